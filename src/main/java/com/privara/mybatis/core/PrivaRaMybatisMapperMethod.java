/*
 * Runs write statements for mapper methods and turns query results into VO objects. It builds on
 * PrivaRaMyBatisResultHandler, whose fields method and types and helpers getClass, getId,
 * resultInsertParam and resultUpdateParam are used here. handlerExecute dispatches on the command
 * type and uses returnForm to shape the affected-row count into the declared return type.
 * pagerHandler, voHandler and voListHandler copy results into new instances of the VO class named
 * by types[VO_INDEX]. hasResult checks a result class against that VO class.
 */
package com.privara.mybatis.core;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.privara.mybatis.handler.PrivaRaMyBatisResultHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.apache.ibatis.binding.BindingException;
import org.apache.ibatis.binding.MapperMethod;
import org.apache.ibatis.session.SqlSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.util.CollectionUtils;

public class PrivaRaMybatisMapperMethod extends PrivaRaMyBatisResultHandler {
    private static final Logger log = LoggerFactory.getLogger(PrivaRaMybatisMapperMethod.class);

    /**
     * The handlers below read the base-class fields method and types rather than these arguments
     * directly.
     */
    public PrivaRaMybatisMapperMethod(Type[] genericInterfaces, MapperMethod.SqlCommand command, MapperMethod.MethodSignature method) {
        super(genericInterfaces, command, method);
    }

    @Override
    public Object handlerExecute(SqlSession sqlSession, Object[] args, MapperMethod.SqlCommand command) {
        Object result;
        // SELECT has no case here, so a select command reaches default and throws a
        // BindingException.
        switch (command.getType()) {
            case INSERT: {
                // Collapses the argument array into the single parameter object that MyBatis binds
                // to the statement.
                Object param = method.convertArgsToSqlCommandParam(args);
                // Insert and update parameters pass through base-class hooks before execution;
                // delete passes its parameter unchanged.
                int count = sqlSession.insert(command.getName(), resultInsertParam(param));
                result = returnForm(count).getReturnValue();
                break;
            }
            case UPDATE: {
                Object param = method.convertArgsToSqlCommandParam(args);
                int count = sqlSession.update(command.getName(), resultUpdateParam(param));
                result = returnForm(count).getReturnValue();
                break;
            }
            case DELETE: {
                Object param = method.convertArgsToSqlCommandParam(args);
                int count = sqlSession.delete(command.getName(), param);
                result = returnForm(count).getReturnValue();
                break;
            }
            case FLUSH:
                // Returns the batch results, not a row count, so returnForm is not applied.
                result = sqlSession.flushStatements();
                break;
            default:
                throw new BindingException("PrivaRaMybatisMapperMethod Unknown execution method for: " + command.getName());
        }
        // A null result could not be unboxed into a primitive return value, so it is reported as a
        // binding error.
        if (result == null && method.getReturnType().isPrimitive() && !method.returnsVoid()) {
            throw new BindingException("PrivaRaMybatisMapperMethod Mapper method '" + command.getName()
                    + " attempted to return null from a method with a primitive return type (" + method.getReturnType() + ").");
        }
        return result;
    }

    /**
     * Maps the affected-row count to the declared type. For example, count 0 gives 0 for int or
     * Integer, -1L for Long, and false for anything else.
     */
    private ReturnType returnForm(int count) {
        ReturnType returnType = new ReturnType();
        // A declared int or Integer gets the raw count.
        if (this.method.getReturnType().isAssignableFrom(int.class) || Integer.class.equals(this.method.getReturnType())) {
            returnType.setReturnValue(count);
            return returnType;
        }
        // isAssignableFrom(Long.class) also matches Number, Object and Serializable return types.
        // With count 1 these get getId() as a long; with count 0 they get -1L.
        if (this.method.getReturnType().isAssignableFrom(Long.class)) {
            //大部分情况方法返回id
            returnType.setReturnValue(count > 0 ? getId().longValue() : -1L);
        } else {
            // Any other type, such as boolean, gets whether any row changed. For example, count 2
            // gives true.
            returnType.setReturnValue(count > 0);
        }
        return returnType;
    }

    /**
     * Each element is copied into a new VO instance; if the VO class cannot be loaded, the error is
     * logged and thrown as an IllegalArgumentException instead of dropping the element.
     */
    private <E> List<E> handlerList(List<E> records) {
        // Returns a new list; the input records are not modified.
        List<E> voList = new ArrayList<>();
        for (E e : records) {
            try {
                // The VO class is resolved again for each element.
                Class voClass = getClass(this.types[VO_INDEX].getTypeName());
                E voE = (E) BeanUtils.instantiateClass(voClass);
                // Properties the VO lacks are dropped, and VO properties with no source keep their
                // defaults.
                BeanUtils.copyProperties(e, voE);
                voList.add(voE);
            } catch (ClassNotFoundException classNotFoundException) {
                log.error("PrivaRaMybatisMapperMethod class not found :{},class :{}", classNotFoundException.getMessage(), this.types[VO_INDEX].getTypeName());
                throw new IllegalArgumentException("PrivaRaMybatisMapperMethod class not found :" + this.types[VO_INDEX].getTypeName(), classNotFoundException);
            }
        }
        return voList;
    }

    @Override
    public <E> Object pagerHandler(Object executeForIPage) {
        IPage<E> page = (IPage<E>) executeForIPage;
        // Null or empty records become an empty list, so callers of the page never see null
        // records.
        if (CollectionUtils.isEmpty(page.getRecords())) {
            page.setRecords(new ArrayList<>());
            return page;
        }
        if (page.getRecords() instanceof List) {
            // Only the records are replaced; total, size and current stay as the query set them.
            page.setRecords(handlerList(page.getRecords()));
        } else if (page.getRecords() instanceof Map) {
            handlerMap();
        }
        return page;
    }

    private void handlerMap() {

    }

    @Override
    public <E> Object voHandler(Optional<Object> result) {
        //返回单体对象
        Class voClass = null;
        try {
            voClass = getClass(this.types[VO_INDEX].getTypeName());
        } catch (ClassNotFoundException e) {
            log.error(" class not found :{},class :{}", e.getMessage(), this.types[VO_INDEX].getTypeName());
        }
        // An empty result gives a new VO with default values rather than null.
        if (!result.isPresent()) {
            return BeanUtils.instantiateClass(voClass);
        }
        Object obj = result.get();
        E voE = (E) BeanUtils.instantiateClass(voClass);
        BeanUtils.copyProperties(obj, voE);
        return voE;
    }


    /**
     * Returns null when the VO class cannot be loaded; the error is only logged.
     */
    public Class getVoClass(){
        Class voClass = null;
        try {
            voClass = getClass(this.types[VO_INDEX].getTypeName());
        } catch (ClassNotFoundException e) {
            log.error(" class not found :{},class :{}", e.getMessage(), this.types[VO_INDEX].getTypeName());
        }
        return voClass;
    }

    @Override
    public <E> Object voListHandler(Object list) {
        // Both null input and input that is not a List give an empty list.
        if (Objects.isNull(list)) {
            return new ArrayList<>();
        }
        if (list instanceof List) {
            //List
            return handlerList((List<Object>) list);
        }
        return new ArrayList<>();
    }

    @Override
    public boolean hasResult(Class resultClass) {
        Class voClass = getVoClass();
        // True when resultClass is the VO class or a subtype of it.
        if (voClass.isAssignableFrom(resultClass)){
            return true;
        }
        return false;
    }

    @Getter
    @Setter
    @EqualsAndHashCode
    @ToString
    public class ReturnType {
        private Object returnValue;
    }
}
