/*
 * Extends the MyBatis-Plus default SQL injector so that each mapper class it handles gets the
 * default statement methods plus seven more: Save, QueryOne, QueryById, QueryList, UpdateInfoById,
 * DeletedById and QueryPage. getMethodList takes the base list and appends the list built by of().
 */
package com.privara.mybatis.Injector;

import com.baomidou.mybatisplus.core.injector.AbstractMethod;
import com.baomidou.mybatisplus.core.injector.DefaultSqlInjector;
import com.privara.mybatis.methods.DeletedById;
import com.privara.mybatis.methods.QueryById;
import com.privara.mybatis.methods.QueryList;
import com.privara.mybatis.methods.QueryOne;
import com.privara.mybatis.methods.QueryPage;
import com.privara.mybatis.methods.Save;
import com.privara.mybatis.methods.UpdateInfoById;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class PrivaRaInjector extends DefaultSqlInjector {
    @Override
    public List<AbstractMethod> getMethodList(Class<?> mapperClass) {
        List<AbstractMethod> methodList = super.getMethodList(mapperClass);
        // addAll changes the list returned by the superclass in place, so that list must accept
        // additions.
        methodList.addAll(of());
        return methodList;
    }

    /**
     * Builds new method objects on every call, so separate mapper classes never share instances.
     */
    public List<AbstractMethod> of() {
        return Stream.of(
                new Save(),
                new QueryOne(),
                new QueryById(),
                new QueryList(),
                new UpdateInfoById(),
                new DeletedById(),
                new QueryPage()
        ).collect(Collectors.toList());
    }
}
