/*
 * Lambda-column query wrapper whose entity is built from a DTO. setEntity and entity pass the DTO
 * and an entity factory to PrivaRaWrapperImpl, set the result as the query entity and keep the
 * DTO. getPage later reads paging values from that same DTO, so one of the entity setters must run
 * first, or the null-DTO assertion fails.
 */
package com.privara.mybatis.conditions;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.Query;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.concurrent.Callable;

public class PrivaRaLambdaQueryWrapper<T>
        extends LambdaQueryWrapper<T>
        implements Query<LambdaQueryWrapper<T>, T, SFunction<T, ?>> {

    /**
     * The DTO from the last setEntity or entity call; getPage reads it.
     */
    private Object dto;

    private PrivaRaWrapper privaRaWrapper = new PrivaRaWrapperImpl<>();

    public void setEntity(Object dto, Callable<T> callable) {
        super.setEntity((T) this.privaRaWrapper.wrapper(dto, callable));
        this.dto = dto;
    }

    /**
     * Same work as setEntity, but returns this so that conditions can be chained after it.
     */
    public PrivaRaLambdaQueryWrapper entity(Object dto, Callable<T> callable) {
        super.setEntity((T) this.privaRaWrapper.wrapper(dto, callable));
        this.dto = dto;
        return this;
    }

    @Override
    public PrivaRaLambdaQueryWrapper<T> eq(SFunction<T, ?> column, Object val) {
        return (PrivaRaLambdaQueryWrapper<T>) super.eq(true, column, val);
    }

    public Page<T> getPage() {
        return this.privaRaWrapper.getPage(this.dto);
    }
}
