/*
 * String-column counterpart of the lambda wrapper. setEntity builds the query entity from a DTO
 * through PrivaRaWrapperImpl and stores the DTO, and getPage derives a page from it, so setEntity
 * must come before getPage.
 */
package com.privara.mybatis.conditions;

import com.baomidou.mybatisplus.core.conditions.query.Query;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.concurrent.Callable;

public class PrivaRaQueryWrapper<T>
        extends QueryWrapper<T>
        implements Query<QueryWrapper<T>, T, String> {
     private Object dto;

    private PrivaRaWrapper privaRaWrapper = new PrivaRaWrapperImpl<>();

    public void setEntity(Object dto, Callable<T> callable) {
        super.setEntity((T) this.privaRaWrapper.wrapper(dto, callable));
        this.dto = dto;
    }

    public Page getPage(){
        return this.privaRaWrapper.getPage(this.dto);
    }
}
