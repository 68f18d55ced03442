/*
 * Only the name changes; the UpdateById SQL is kept, and the tests expect fields left null in the
 * DTO to keep their stored values.
 */
package com.privara.mybatis.methods;

import com.baomidou.mybatisplus.core.enums.SqlMethod;
import com.baomidou.mybatisplus.core.injector.methods.UpdateById;

/**
 * MyBatis-Plus's updateById statement, registered under PrivaRaMapper's updateInfoById.
 */
public class UpdateInfoById extends UpdateById {
    @Override
    public String getMethod(SqlMethod sqlMethod) {
        return "updateInfoById";
    }
}
