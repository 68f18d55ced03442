/*
 * Converts request DTOs for the query wrappers. wrapper asks the callable for a new entity, copies
 * the DTO's matching bean properties into it, then sets a delFlag field to 0 when the entity class
 * or a superclass declares one. getPage builds a PageDTO from pageIndex and pageSize fields. It
 * first looks in the object held in the DTO's page field, and when that field is missing or null
 * it looks in the DTO itself. Values that are not found keep PageDTO's defaults.
 */
package com.privara.mybatis.conditions;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.plugins.pagination.PageDTO;

import java.lang.reflect.Field;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Callable;

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.util.Assert;
import org.springframework.util.ReflectionUtils;

public class PrivaRaWrapperImpl<T> implements PrivaRaWrapper {

    private static final Logger log = LoggerFactory.getLogger(PrivaRaWrapperImpl.class);

    /**
     * Written into delFlag as an Integer. This works for Integer or int fields; for other field
     * types field.set throws.
     */
    private final Integer NOT_DELETED = 0;

    @Override
    @SneakyThrows
    public T wrapper(Object dto, Callable callable) {
        Assert.notNull(dto, "DTO对象实体不能为null");
        T entity = (T) callable.call();
        Assert.notNull(entity, "Entity对象不能设置为null");
        // Properties are copied by matching name. delFlag is set after this copy, so a delFlag
        // value from the DTO is always replaced with 0.
        BeanUtils.copyProperties(dto, entity);
        log.info("将DTO字段转换为实体对象值: Entity参数{}", entity);
        // findField also searches superclasses, so an inherited delFlag is reset too.
        Field field = ReflectionUtils.findField(entity.getClass(), "delFlag");
        if (Objects.isNull(field)) {
            log.info("该{}对象没有Del_flag字段不设置默认值", entity.getClass().getName());
        }
        if (Objects.nonNull(field)) {
            field.setAccessible(true);
            field.set(entity, this.NOT_DELETED);
        }
        return entity;
    }

    @Override
    public Page getPage(Object dto) {
        Assert.notNull(dto, "DTO对象实体不能为null");
        Page pageDTO = new PageDTO();
        try {
            // A DTO with no page field falls through with object still null.
            Field field = ReflectionUtils.findField(dto.getClass(), "page");
            Object object = null;
            if (Objects.nonNull(field)) {
                field.setAccessible(true);
                object = field.get(dto);
            }
            // Null here covers both a missing page field and a null page value. For example, page
            // = {pageIndex 2, pageSize 20} gives current 2 and size 20, while a DTO with its own
            // pageIndex 3 and no page field gives current 3 and the default size.
            if (Objects.isNull(object)){
                return dtoPage(dto);
            }
            pageIndex(dto, pageDTO, object);
            pageSize(dto, pageDTO, object);
        } catch (Exception e) {
            log.error("result page dto exception:{}", e);
        }
        return pageDTO;
    }

    /**
     * The field may hold any Number; a missing field or a null value keeps PageDTO's default size.
     */
    private void pageSize(Object dto, Page pageDTO, Object object) throws IllegalAccessException {
        Field pageSizeFiled = ReflectionUtils.findField(object.getClass(), "pageSize");
        if (Objects.nonNull(pageSizeFiled)) {
            pageSizeFiled.setAccessible(true);
            Optional.ofNullable((Number) pageSizeFiled.get(object)).ifPresent(size -> pageDTO.setSize(size.longValue()));
        } else {
            log.info("该对象{}没有设置pageSize字段", dto.getClass().getName());
        }
    }

    /**
     * Same rule as pageSize; a missing field or a null value keeps PageDTO's default current page.
     */
    private void pageIndex(Object dto, Page pageDTO, Object object) throws IllegalAccessException {
        Field pageIndexFiled = ReflectionUtils.findField(object.getClass(), "pageIndex");
        if (Objects.nonNull(pageIndexFiled)) {
            pageIndexFiled.setAccessible(true);
            Optional.ofNullable((Number) pageIndexFiled.get(object)).ifPresent(index -> pageDTO.setCurrent(index.longValue()));
        } else {
            log.info("该对象{}没有设置pageIndex字段", dto.getClass().getName());
        }
    }

    /**
     * Treats the DTO itself as the holder of pageIndex and pageSize.
     */
    private Page dtoPage(Object dto){
        Page pageDTO = new PageDTO();
        try {
            pageIndex(dto, pageDTO, dto);
            pageSize(dto, pageDTO, dto);
        } catch (IllegalAccessException e) {
            log.error("result page dto exception:{}", e);
        }
        return pageDTO;
    }
}
