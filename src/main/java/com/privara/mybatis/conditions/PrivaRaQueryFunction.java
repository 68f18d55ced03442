package com.privara.mybatis.conditions;

/**
 * Wrapper transformer; unlike PrivaRaLambdaFunction, it is not Serializable.
 */
@FunctionalInterface
public interface PrivaRaQueryFunction<T>  {
    PrivaRaQueryWrapper<T> wrapper(PrivaRaQueryWrapper<T> queryWrapper);
}
