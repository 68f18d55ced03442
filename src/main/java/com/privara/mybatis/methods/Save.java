package com.privara.mybatis.methods;

import com.baomidou.mybatisplus.core.enums.SqlMethod;
import com.baomidou.mybatisplus.core.injector.methods.Insert;

/**
 * MyBatis-Plus's insert statement, registered under PrivaRaMapper's save.
 */
public class Save extends Insert {
    @Override
    public String getMethod(SqlMethod sqlMethod) {
        return "save";
    }
}
