/*
 * getMethod returns a fixed name whatever SqlMethod it gets; SelectOne still builds the SQL
 * unchanged.
 */
package com.privara.mybatis.methods;

import com.baomidou.mybatisplus.core.enums.SqlMethod;
import com.baomidou.mybatisplus.core.injector.methods.SelectOne;

/**
 * MyBatis-Plus's selectOne statement, registered under PrivaRaMapper's queryOne.
 */
public class QueryOne extends SelectOne {
    @Override
    public String getMethod(SqlMethod sqlMethod) {
        return "queryOne";
    }
}
