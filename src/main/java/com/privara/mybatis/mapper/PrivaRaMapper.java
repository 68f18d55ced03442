package com.privara.mybatis.mapper;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.privara.mybatis.conditions.PrivaRaLambdaFunction;
import com.privara.mybatis.conditions.PrivaRaLambdaQueryWrapper;
import com.privara.mybatis.conditions.PrivaRaQueryFunction;
import com.privara.mybatis.conditions.PrivaRaQueryWrapper;

import java.io.Serializable;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * T is the type wrappers and pages are built on, S the save and update parameter, U the query
 * result. The names of save, queryById, queryList, queryOne, queryPage, updateInfoById and
 * deletedById are also listed in MybatsiUtils.methodNames, so renaming one means changing that
 * list too.
 */
public interface PrivaRaMapper<T, S, U> extends BaseMapper {

    /**
     * 根据实体类新增
     *
     * @param obj 参数
     * @return 新增结果
     */
    Long save(S obj);

    /**
     * 根据Wrapper条件,查询一条记录
     *
     * @param queryWrapper 实体对象封装操作类
     * @return 查询结果
     */
    U queryOne(@Param(Constants.WRAPPER) Wrapper<T> queryWrapper);

    /**
     * 根据Wrapper条件,查询一条记录 - Lambda表达式
     *
     * @param privaRaLambdaFunction 实体对象封装操作类
     * @return 查询结果
     */
    default U queryLambdaOne(PrivaRaLambdaFunction<T> privaRaLambdaFunction) {
        // Each call hands the function a fresh wrapper and queries with whatever wrapper it
        // returns.
        return queryOne(privaRaLambdaFunction.wrapper(new PrivaRaLambdaQueryWrapper<>()));
    }

    /**
     * 根据Wrapper条件,查询一条记录 - 自定义Function
     *
     * @param privaRaFunction 实体对象封装操作类
     * @return 查询结果
     */
    default U queryOne(PrivaRaQueryFunction<T> privaRaFunction) {
        return queryOne(privaRaFunction.wrapper(new PrivaRaQueryWrapper<>()));
    }

    /**
     * 根据条件ID查询详情
     *
     * @param id 主键ID
     * @return 查询后的数据
     */
    U queryById(Serializable id);

    /**
     * 根据Wrapper条件,查询全部记录
     *
     * @param queryWrapper 实体对象封装操作类
     * @return 查询结果
     */
    List<U> queryList(@Param(Constants.WRAPPER) Wrapper<T> queryWrapper);

    /**
     * 根据Wrapper条件,查询全部记录 - Lambda表达式
     *
     * @param privaRaLambdaFunction 实体对象封装操作类
     * @return 查询结果
     */
    default List<U> queryLambdaList(PrivaRaLambdaFunction<T> privaRaLambdaFunction) {
        return queryList(privaRaLambdaFunction.wrapper(new PrivaRaLambdaQueryWrapper<>()));
    }

    /**
     * 根据 entity 条件，查询全部记录（并翻页）
     *
     * @param page         分页查询条件
     * @param queryWrapper 实体对象封装操作类
     * @param <P>          分页插件参数
     * @return 查询结果
     */
    <P extends IPage<U>> P queryPage(Page<T> page, @Param(Constants.WRAPPER) Wrapper<T> queryWrapper);

    /**
     * 根据 entity 条件，查询全部记录（并翻页） - Lambda表达式
     *
     * @param privaRaLambdaFunction 自定义Lambda表达式封装操作类
     * @return 查询结果
     */
    default <P extends IPage<U>> P queryLambdaPage(PrivaRaLambdaFunction<T> privaRaLambdaFunction) {
        PrivaRaLambdaQueryWrapper<T> privaRaLambdaQueryWrapper = privaRaLambdaFunction.wrapper(new PrivaRaLambdaQueryWrapper<>());
        // The page is taken from the returned wrapper, so paging must be set inside the lambda.
        return queryPage(privaRaLambdaQueryWrapper.getPage(), privaRaLambdaQueryWrapper);
    }

    /**
     * 根据条件ID修改
     *
     * @param obj 要修改的数据
     * @return 是否修改成功
     */
    boolean updateInfoById(S obj);


    /**
     * 根据条件ID删除
     *
     * @param id 条件ID
     * @return 是否删除成功
     */
    boolean deletedById(Serializable id);

}
