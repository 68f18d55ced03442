/*
 * Only the name changes; SelectPage's SQL is kept, and it needs a pagination interceptor to get
 * real pages.
 */
package com.privara.mybatis.methods;

import com.baomidou.mybatisplus.core.enums.SqlMethod;
import com.baomidou.mybatisplus.core.injector.methods.SelectPage;

/**
 * MyBatis-Plus's selectPage statement, registered under PrivaRaMapper's queryPage.
 */
public class QueryPage extends SelectPage {
    @Override
    public String getMethod(SqlMethod sqlMethod) {
        return "queryPage";
    }
}
