/*
 * Converts a mapper call's argument into the mapper's entity type and fills default fields before
 * an insert or update. The constructor takes the type arguments of the first given interface and
 * registers fill rules: id, creation dates and delete flag for INSERT, and update dates for
 * UPDATE. resultInsertParam and resultUpdateParam both instantiate the entity, copy matching bean
 * properties from the argument, then apply the rules for their command type. The update path also
 * wraps the entity in a parameter map under the "et" and "ew" keys. An id written into the entity
 * is kept for getId, and subclasses supply result mapping and execution through the abstract
 * methods.
 */
package com.privara.mybatis.handler;

import com.github.yitter.idgen.YitIdHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.ibatis.binding.MapperMethod.MethodSignature;
import org.apache.ibatis.binding.MapperMethod.ParamMap;
import org.apache.ibatis.binding.MapperMethod.SqlCommand;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.session.SqlSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.util.Assert;
import org.springframework.util.ReflectionUtils;

import sun.reflect.generics.reflectiveObjects.ParameterizedTypeImpl;

public abstract class PrivaRaMyBatisResultHandler {

    private static final Logger log = LoggerFactory.getLogger(PrivaRaMyBatisResultHandler.class);

    //获取泛型对象中的真实类型
    protected Type[] types;

    /**
     * For type arguments <A, B, C>, index 0 selects A, the entity class that is instantiated.
     */
    private final Integer ENTITY_INDEX = 0;

    /**
     * Index 2 selects the third type argument, C in <A, B, C>.
     */
    protected final Integer VO_INDEX = 2;

    private List<InitFiledHandler> initFiledHandlerList = new ArrayList<>();

    protected SqlCommand command;

    protected MethodSignature method;

    private final String ID = "id";

    /**
     * Set only when an insert fill finds an "id" field on the entity, and null until then.
     */
    protected Long id;


    /**
     * Each fill value is computed once here, so every call on the same instance writes the same id
     * and the same timestamps.
     */
    public PrivaRaMyBatisResultHandler(Type[] genericInterfaces, SqlCommand command, MethodSignature method) {
        this.types = init(genericInterfaces);
        this.command = command;
        this.method = method;

        //新增的时候设置默认算法生成的ID
        this.initFiledHandlerList.add(new InitFiledHandler(ID, YitIdHelper.nextId(), SqlCommandType.INSERT));

        //新增的时候设置创建时间
        this.initFiledHandlerList.add(new InitFiledHandler("createDate", new Date(), SqlCommandType.INSERT));

        //新增的时候设置创建时间
        this.initFiledHandlerList.add(new InitFiledHandler("createTime", new Date(), SqlCommandType.INSERT));

        //新增的时候设置未被删除
        this.initFiledHandlerList.add(new InitFiledHandler("delFlag", 0, SqlCommandType.INSERT));

        //修改的时候设置修改时间
        this.initFiledHandlerList.add(new InitFiledHandler("updateTime", new Date(), SqlCommandType.UPDATE));

        //修改的时候设置修改时间
        this.initFiledHandlerList.add(new InitFiledHandler("updateDate", new Date(), SqlCommandType.UPDATE));
    }

    /**
     * 初始化泛型真实类型对象
     *
     * @param genericInterfaces
     * @return
     */
    private Type[] init(Type[] genericInterfaces) {
        return typeClass(genericInterfaces);
    }

    /**
     * 转换成对应的实体类对象
     *
     * @param param
     * @return
     */
    public Object resultInsertParam(Object param) {

        Object entityObject = null;

        // Any failure in this block, including a null types array, is logged and thrown as an
        // IllegalArgumentException, so nothing is inserted.
        try {

            // The class is loaded by name from the first resolved type argument.
            Class<?> entityClass = getClass(types[ENTITY_INDEX].getTypeName());

            Assert.notNull(entityClass, "实体类对象不能为空");

            entityObject = BeanUtils.instantiateClass(entityClass);

            BeanUtils.copyProperties(param, entityObject);

            // Defaults are applied after copyProperties, so they replace any values copied from
            // the argument for the same fields.
            insertFill(entityObject, entityObject.getClass(), SqlCommandType.INSERT);

        } catch (Exception e) {
            log.error("新增DTO转换为实体出现异常:{}", e.getMessage());
            throw new IllegalArgumentException("新增DTO转换为实体出现异常", e);
        }

        log.info("end PrivaRaMyBatisResultHandler 新增DTO转换为实体:{}", entityObject);

        return entityObject;

    }

    /**
     * 转换成对应的实体类对象
     *
     * @param param
     * @return
     */
    public Object resultUpdateParam(Object param) {

        Class<?> entityClass = null;

        try {

            // A missing class is only logged here, which leaves entityClass null so that the
            // following assertion throws IllegalArgumentException.
            entityClass = getClass(types[ENTITY_INDEX].getTypeName());

        } catch (ClassNotFoundException e) {
            log.error("更新DTO转换为实体出现异常:{}", e.getMessage());
        }

        Assert.notNull(entityClass, "实体类对象不能为空");

        Object entityObject = BeanUtils.instantiateClass(entityClass);

        BeanUtils.copyProperties(param, entityObject);

        insertFill(entityObject, entityObject.getClass(), SqlCommandType.UPDATE);

        // The return value is a parameter map, not the bare entity as in the insert path.
        return addMybatisParameterAlias(param, entityObject);

    }

    /**
     * 设置mp的参数别名
     *
     * @param param
     * @param entityObject
     * @return
     */
    private ParamMap addMybatisParameterAlias(Object param, Object entityObject) {
        // A plain argument yields a map with only "et". A ParamMap argument keeps its own "et" if
        // present and copies "ew" when given.
        ParamMap paramMap = new ParamMap();
        if (param instanceof ParamMap) {
            etAndewPut(entityObject, paramMap, (ParamMap) param);
        } else {
            paramMap.put("et", entityObject);
        }
        return paramMap;
    }

    private void etAndewPut(Object entityObject, ParamMap paramMap, ParamMap givenParamMap) {
        // An "et" entry already in the caller's map is passed through unchanged, and the converted
        // entity is used only when that key is absent.
        if (!givenParamMap.containsKey("et")) {
            paramMap.put("et", entityObject);
        } else {
            paramMap.put("et", givenParamMap.get("et"));
        }
        if (givenParamMap.containsKey("ew")) {
            paramMap.put("ew", givenParamMap.get("ew"));
        }
    }

    /**
     * 根据新增和修改的方式设置默认的值
     *
     * @param entityObject
     * @param entityClass
     * @param sqlCommandType
     */
    private void insertFill(Object entityObject, Class<?> entityClass, SqlCommandType sqlCommandType) {
        //执行自动插入值到POJO对象中,设置默认的ID值
        for (InitFiledHandler initFiledHandler : initFiledHandlerList) {
            // findField also searches superclasses and returns null when no field has that name.
            // Such a rule is skipped, so an entity without updateDate still gets updateTime.
            Field field = ReflectionUtils.findField(entityClass, initFiledHandler.getFiledName());
            // Enum compareTo returns 0 only for the same constant, so INSERT rules never run
            // during an update and UPDATE rules never run during an insert.
            if (sqlCommandType.compareTo(initFiledHandler.getSqlCommandType()) == 0) {
                insertType(entityObject, initFiledHandler, field);
            }
        }
    }

    /**
     * 设置自定义值的填充
     *
     * @param entityObject
     * @param initFiledHandler
     * @param field
     */
    private void insertType(Object entityObject, InitFiledHandler initFiledHandler, Field field) {

        //通过反射执行字段赋值
        if (Objects.nonNull(field) && ID.equals(initFiledHandler.getFiledName())) {
            // The id is recorded before the reflective write, so getId returns it even when
            // field.set fails.
            setId(initFiledHandler.getFiledValue());
        }

        if (Objects.nonNull(field)) {
            field.setAccessible(true);
            try {
                // A value whose type does not fit the field, such as the Integer 0 for a String
                // delFlag, throws here. That failure is logged and the field keeps its copied
                // value.
                field.set(entityObject, initFiledHandler.getFiledValue());
            } catch (Exception e) {
                log.error("PrivaRaMyBatisResultHandler 设置默认值失败:{}", e.getMessage());
            }
        }

    }

    private void setId(Object filedValue) {

        // The value is the boxed long produced by YitIdHelper.nextId in the constructor.
        this.id = (Long) filedValue;

    }

    private Type[] typeClass(Type[] types) {
        if (typeisNotNull(types)) {
            // Only the first interface is inspected. Any other type, or an empty or null array,
            // gives null, and the insert path later turns that into IllegalArgumentException.
            if (types[0] instanceof ParameterizedTypeImpl) {
                ParameterizedTypeImpl parameterizedType = (ParameterizedTypeImpl) types[0];
                return parameterizedType.getActualTypeArguments();
            }
        }
        return null;
    }

    private boolean typeisNotNull(Type[] types) {
        return types != null && types.length > 0;
    }

    /**
     * Resolution uses Class.forName with the caller's class loader rules. An unknown name throws
     * ClassNotFoundException, which is left to the callers.
     */
    protected Class<?> getClass(String clas) throws ClassNotFoundException {
        return Class.forName(clas);
    }

    public abstract <E> Object pagerHandler(Object result);

    public abstract <E> Object voListHandler(Object result);

    public abstract <E> Object voHandler(Optional<Object> result);

    public abstract boolean hasResult(Class<?> returnType);

    /**
     * The command is passed in explicitly even though the instance also holds one from
     * construction.
     */
    public abstract Object handlerExecute(SqlSession session, Object[] args, SqlCommand command);

    /**
     * Returns null unless an insert has filled an "id" field on this instance.
     */
    public Long getId() {
        return this.id;
    }

}
