/*
 * Registers AuthorizeInterceptor with Spring MVC for every request path, since no path patterns
 * are given.
 */
package com.torlavik.base.auth;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 鉴权配置
 */
@Configuration("TrainAuthorConfig")
public class AuthorizeConfig implements WebMvcConfigurer
{

    @Override
    public void addInterceptors(InterceptorRegistry registry)
    {
        // Calling the @Bean method rather than using new returns the container-managed instance,
        // whose appName field Spring has injected.
        registry.addInterceptor(authorizeInterceptor());
    }

    @Bean
    public AuthorizeInterceptor authorizeInterceptor()
    {
        return new AuthorizeInterceptor();
    }
}
