package com.privara.mybatis.util;

import com.alibaba.druid.util.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helper that tells whether a mapped statement name refers to one of seven built-in method
 * names of the given mapper class. The check is an exact string match of the class name plus a
 * method suffix against the command name.
 */
public final class MybatsiUtils {

    private static final Logger log = LoggerFactory.getLogger(MybatsiUtils.class);

    private MybatsiUtils() {
    }

    /**
     * 默认的方法名称数组
     */
    private final static String[] methodNames = {".deletedById", ".queryById", ".queryList", ".queryOne", ".queryPage", ".save", ".updateInfoById"};

    /**
     * 判断是否有自定义实现
     *
     * @param className
     * @param commandName
     * @return 有 true, 无 false
     */
    public static boolean hasCustomizeMethod(String className, String commandName) {
        // For className "a.B", a commandName of "a.B.save" matches the suffix ".save" and returns
        // true, while "a.B.saveAll" matches no suffix and returns false. className must be
        // non-null because concat is called on it.
        for (String methodName : methodNames) {
            log.debug("className.concat(methodName):{},-------->{}", className.concat(methodName), commandName);
            if (StringUtils.equals(className.concat(methodName), commandName)) {
                return true;
            }
        }
        return false;
    }

}
