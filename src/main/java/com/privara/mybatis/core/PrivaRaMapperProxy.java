/*
 * Puts a second JDK proxy around an existing mapper proxy, and its invoke decides on each call
 * whether the statement is one of the injected PrivaRaMapper methods. Any other call goes to the
 * original handler unchanged. Non-SELECT statements are run by PrivaRaMybatisMapperMethod alone.
 * Reads run through the original handler first, and the result is then converted according to its
 * shape.
 */
package com.privara.mybatis.core;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.privara.mybatis.util.MybatsiUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Optional;

import org.apache.ibatis.binding.MapperMethod;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.session.Configuration;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.ObjectProvider;

/**
 * Wraps MyBatis-Plus's mapper proxy: the PrivaRaMapper statements go through a new
 * PrivaRaMybatisMapperMethod per call, writes filled from the DTO and query results turned into VOs;
 * every other call goes to MyBatis-Plus's own handler.
 */
public class PrivaRaMapperProxy implements InvocationHandler {

    private final InvocationHandler mybatisHandler;

    private final Class<?> mapperInterface;

    private final ObjectProvider<SqlSessionTemplate> sqlSessionTemplate;

    public PrivaRaMapperProxy(InvocationHandler mybatisHandler, Class<?> mapperInterface, ObjectProvider<SqlSessionTemplate> sqlSessionTemplate) {
        this.mybatisHandler = mybatisHandler;
        this.mapperInterface = mapperInterface;
        this.sqlSessionTemplate = sqlSessionTemplate;
    }

    public static Object wrap(Object mapper, ObjectProvider<SqlSessionTemplate> sqlSessionTemplate) {
        // The mapper must be a JDK proxy, since getInvocationHandler throws
        // IllegalArgumentException otherwise; only the first interface of the proxy class is kept.
        Class<?> mapperInterface = mapper.getClass().getInterfaces()[0];
        return Proxy.newProxyInstance(mapperInterface.getClassLoader(), new Class[]{mapperInterface},
                new PrivaRaMapperProxy(Proxy.getInvocationHandler(mapper), mapperInterface, sqlSessionTemplate));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Object methods and default methods have no mapped statement of their own, so they are
        // forwarded before a SqlCommand is built.
        if (Object.class.equals(method.getDeclaringClass()) || method.isDefault()) {
            return this.mybatisHandler.invoke(proxy, method, args);
        }
        // The template is fetched from Spring on every call, not once at wrap time.
        SqlSessionTemplate sqlSession = this.sqlSessionTemplate.getObject();
        Configuration configuration = sqlSession.getConfiguration();
        MapperMethod.SqlCommand command = new MapperMethod.SqlCommand(configuration, this.mapperInterface, method);
        // The statement name is the mapper's full name plus the method, for example
        // a.BookMapper.queryPage. A name such as selectById falls through to MyBatis-Plus.
        if (!MybatsiUtils.hasCustomizeMethod(this.mapperInterface.getName(), command.getName())) {
            return this.mybatisHandler.invoke(proxy, method, args);
        }
        MapperMethod.MethodSignature signature = new MapperMethod.MethodSignature(configuration, this.mapperInterface, method);
        PrivaRaMybatisMapperMethod mapperMethod = new PrivaRaMybatisMapperMethod(this.mapperInterface.getGenericInterfaces(), command, signature);
        // Writes such as save, updateInfoById and deletedById never reach mybatisHandler.
        if (command.getType() != SqlCommandType.SELECT) {
            return mapperMethod.handlerExecute(sqlSession, args, command);
        }
        Object result = this.mybatisHandler.invoke(proxy, method, args);
        // The page check runs first, so a page object is handed whole to pagerHandler.
        if (result instanceof IPage) {
            return mapperMethod.pagerHandler(result);
        }
        if (signature.returnsMany()) {
            return mapperMethod.voListHandler(result);
        }
        // A null result is wrapped rather than returned; the tests expect queryById(-1) to give a
        // VO whose fields are null.
        if (mapperMethod.hasResult(signature.getReturnType())) {
            return mapperMethod.voHandler(Optional.ofNullable(result));
        }
        return result;
    }
}
