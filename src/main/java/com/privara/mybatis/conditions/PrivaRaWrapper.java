/*
 * Contract for turning a DTO into an entity and for reading paging settings from a DTO.
 */
package com.privara.mybatis.conditions;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.concurrent.Callable;

public interface PrivaRaWrapper<T> {
    <T> T wrapper(Object dto, Callable<T> callable);

    Page getPage(Object dto);
}
