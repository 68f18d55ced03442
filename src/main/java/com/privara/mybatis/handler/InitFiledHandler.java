/*
 * Immutable holder that pairs an entity field name with the value to write into it and the SQL
 * command type, insert or update, for which that write applies.
 */
package com.privara.mybatis.handler;

import org.apache.ibatis.mapping.SqlCommandType;

public class InitFiledHandler {

    private String filedName;

    private Object filedValue;

    /**
     * A fill runs only when this equals the command type being processed.
     */
    private SqlCommandType sqlCommandType;

    public InitFiledHandler(String filedName, Object filedValue,
                            SqlCommandType sqlCommandType) {
        super();
        this.filedName = filedName;
        this.filedValue = filedValue;
        this.sqlCommandType = sqlCommandType;
    }

    public String getFiledName() {
        return filedName;
    }

    public Object getFiledValue() {
        return filedValue;
    }

    public SqlCommandType getSqlCommandType() {
        return sqlCommandType;
    }

}
