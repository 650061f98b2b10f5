package com.torlavik.base.auth;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 鉴权注解
 * 
 */
@Target(ElementType.METHOD)
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
public @interface Authorize
{
    /**
     * 通过对比用户携带的角色判断是否有访问权限，有一个通过，通过
     * 
     * @return 允许访问的角色
     */
    String[] value();
}
