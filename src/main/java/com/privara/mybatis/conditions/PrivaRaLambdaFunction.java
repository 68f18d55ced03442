/*
 * Serializable hook that takes a PrivaRaLambdaQueryWrapper and returns a wrapper of the same
 * entity type.
 */
package com.privara.mybatis.conditions;

import java.io.Serializable;

@FunctionalInterface
public interface PrivaRaLambdaFunction<T> extends Serializable {
    PrivaRaLambdaQueryWrapper<T> wrapper(PrivaRaLambdaQueryWrapper<T> queryWrapper);
}
