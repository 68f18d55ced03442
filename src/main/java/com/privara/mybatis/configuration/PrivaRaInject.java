package com.privara.mybatis.configuration;

import com.privara.mybatis.Injector.PrivaRaInjector;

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
}
