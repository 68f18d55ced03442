package com.privara.mybatis.configuration;

import com.privara.mybatis.Injector.PrivaRaInjector;
import com.privara.mybatis.core.PrivaRaMapperProxy;
import com.privara.mybatis.mapper.PrivaRaMapper;

import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class PrivaRaInject {
    /**
     * Exposes the injector as a Spring bean so MyBatis-Plus picks it up for mappers.
     */
    @Bean
    public PrivaRaInjector privaRaInjector(){
        return new PrivaRaInjector();
    }

    /**
     * Wraps every PrivaRaMapper bean in PrivaRaMapperProxy; static, and the session template taken
     * on first call, so that the mappers are not created before the post-processor.
     */
    @Bean
    public static BeanPostProcessor privaRaMapperPostProcessor(ObjectProvider<SqlSessionTemplate> sqlSessionTemplate) {
        return new BeanPostProcessor() {
            @Override
            public Object postProcessAfterInitialization(Object bean, String beanName) {
                return bean instanceof PrivaRaMapper ? PrivaRaMapperProxy.wrap(bean, sqlSessionTemplate) : bean;
            }
        };
    }
}
