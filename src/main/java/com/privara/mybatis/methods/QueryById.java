/*
 * Only the name changes: getMethod ignores its SqlMethod argument, so the SQL built by SelectById
 * stays as it is.
 */
package com.privara.mybatis.methods;

import com.baomidou.mybatisplus.core.enums.SqlMethod;
import com.baomidou.mybatisplus.core.injector.methods.SelectById;

/**
 * MyBatis-Plus's selectById statement, registered under PrivaRaMapper's queryById.
 */
public class QueryById extends SelectById {
    @Override
    public String getMethod(SqlMethod sqlMethod) {
        return "queryById";
    }
}
