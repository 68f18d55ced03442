/*
 * Only the statement name changes; getMethod ignores SqlMethod, so the list SQL built by
 * SelectList is kept.
 */
package com.privara.mybatis.methods;

import com.baomidou.mybatisplus.core.enums.SqlMethod;
import com.baomidou.mybatisplus.core.injector.methods.SelectList;

/**
 * MyBatis-Plus's selectList statement, registered under PrivaRaMapper's queryList.
 */
public class QueryList extends SelectList {
    @Override
    public String getMethod(SqlMethod sqlMethod) {
        return "queryList";
    }
}
