/*
 * Wraps one shared Jackson ObjectMapper for turning objects into JSON and back. The static block
 * configures the mapper before any method can use it. Failures are logged and reported as null
 * rather than thrown. The instance fromJson builds generic types such as a List of a given class
 * and caches them per JsonUtils object.
 */
package com.torlavik.base.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonUtils
{

    private static final Logger LOGGER = LoggerFactory.getLogger(JsonUtils.class);

    private static final ObjectMapper JSON_MAPPER = new ObjectMapper();


    /**
     * Unknown JSON fields are skipped instead of failing, beans without properties serialize as
     * {}, and null fields are left out of the output.
     */
    static
    {   
        // 忽略目标对象结构与JSON字符串不一致的问题
        JSON_MAPPER.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        //序列化时,遇到空的Bean不会抛出异常
        JSON_MAPPER.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
        //只序列化非空字段
        JSON_MAPPER.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

    public static <T> T fromJson(String s, Class<T> tClass)
    {
        try
        {
            return JSON_MAPPER.readValue(s, tClass);
        }
        catch (IOException e)
        {
            LOGGER.error("fromJson fail,oriString [{}]", s, e);
            return null;
        }
    }

    /**
     * The cache is an instance field, so each JsonUtils object keeps its own. ConcurrentHashMap
     * lets several threads share one object.
     */
    private Map<String, JavaType> typeMap = new ConcurrentHashMap<String, JavaType>();

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public <T> T fromJson(String s, Class<T> tClass, Class... parameterClasses)
    {
        // The key joins class names with "_", so Map with String and Integer gives
        // "java.util.Map_java.lang.String_java.lang.Integer". The parameters apply directly to
        // tClass, so nested generics cannot be expressed.
        StringBuilder builder = new StringBuilder(tClass.getName());
        for (Class parameterClass : parameterClasses)
        {
            builder.append("_").append(parameterClass.getName());
        }
        String key = builder.toString();
        JavaType type = typeMap.get(key);
        if (null == type)
        {
            type = TypeFactory.defaultInstance().constructParametricType(tClass, parameterClasses);
            // Two threads may build the same type at once. putIfAbsent keeps the first, and the
            // re-read below makes both threads use that stored instance.
            typeMap.putIfAbsent(key, type);
        }

        type = typeMap.get(key);

        try
        {
            return JSON_MAPPER.readValue(s, type);
        }
        catch (IOException e)
        {
            LOGGER.error("fromJson fail,oriString [{}]", s, e);
            return null;
        }
    }

    public static String toJson(Object obj)
    {
        try
        {
            return JSON_MAPPER.writeValueAsString(obj);
        }
        catch (IOException e)
        {
            LOGGER.error("toJson fail", e);
            return null;
        }
    }

}
