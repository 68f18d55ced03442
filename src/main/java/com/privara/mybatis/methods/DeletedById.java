package com.privara.mybatis.methods;

import com.baomidou.mybatisplus.core.enums.SqlMethod;
import com.baomidou.mybatisplus.core.injector.methods.DeleteById;

/**
 * MyBatis-Plus's deleteById statement, registered under PrivaRaMapper's deletedById. It stays a
 * DELETE only while the entity has no logic-delete field, as PrivaRaMybatisMapperMethod expects.
 */
public class DeletedById extends DeleteById {
    @Override
    public String getMethod(SqlMethod sqlMethod) {
        return "deletedById";
    }
}
