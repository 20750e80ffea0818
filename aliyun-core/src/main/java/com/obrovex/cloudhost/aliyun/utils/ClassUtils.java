/*
 * Copies field values between objects by field name through reflection, turning SDK response
 * objects into caller classes that need no getters or setters. copyV2 maps every non-static source
 * field name onto itself and hands the work to copyByMap. copyByMap builds the target through its
 * no-arg constructor and sets each mapped pair that exists on both sides. The list overloads
 * repeat this for each element in list order, and the private fields helper gathers fields up the
 * superclass chain; no state is kept between calls.
 */
package com.obrovex.cloudhost.aliyun.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对象属性复制
 * SDK 响应类转换为调用方的实体类，按字段名读写，不需要 getter/setter
 */
public class ClassUtils {

    /**
     * 复制同名属性到新的目标对象
     *
     * @param source      源对象
     * @param targetClass 目标类型
     * @param <T>         目标类型
     * @return 目标对象
     */
    public static <T> T copyV2(Object source, Class<T> targetClass) {
        // Identity mapping: a source with regionId and localName copied into a target that has
        // only regionId fills regionId, and localName is dropped because the target has no such
        // field.
        Map<String, String> attributeMap = new HashMap<String, String>();
        for (Field field : fields(source.getClass()).values()) {
            attributeMap.put(field.getName(), field.getName());
        }
        return copyByMap(source, targetClass, attributeMap);
    }

    /**
     * 列表逐个复制同名属性
     */
    public static <T> List<T> copyV2(List<?> sourceList, Class<T> targetClass) {
        List<T> targetList = new ArrayList<T>();
        for (Object source : sourceList) {
            targetList.add(copyV2(source, targetClass));
        }
        return targetList;
    }

    /**
     * 按映射表复制属性
     *
     * @param source       源对象
     * @param targetClass  目标类型
     * @param attributeMap 源属性名 =&gt; 目标属性名 比如 localName =&gt; regionName
     * @param <T>          目标类型
     * @return 目标对象 两边都有且类型相容的属性才复制
     */
    public static <T> T copyByMap(Object source, Class<T> targetClass, Map<String, String> attributeMap) {
        try {
            // Needs an accessible no-arg constructor; otherwise the InstantiationException or
            // IllegalAccessException is rethrown below as IllegalArgumentException.
            T target = targetClass.newInstance();
            Map<String, Field> sourceFields = fields(source.getClass());
            Map<String, Field> targetFields = fields(targetClass);
            for (Map.Entry<String, String> entry : attributeMap.entrySet()) {
                Field from = sourceFields.get(entry.getKey());
                Field to = targetFields.get(entry.getValue());
                if (null != from && null != to) {
                    try {
                        // Field.set unboxes and widens, so an int source fills a long target, but
                        // an Integer into a Long field or a null into a primitive throws
                        // IllegalArgumentException and only that pair is skipped.
                        to.set(target, from.get(source));
                    } catch (IllegalArgumentException e) {
                        // 类型不相容的属性不复制
                    }
                }
            }
            return target;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("无法创建 " + targetClass.getName(), e);
        }
    }

    /**
     * 列表逐个按映射表复制属性
     */
    public static <T> List<T> copyByMap(List<?> sourceList, Class<T> targetClass, Map<String, String> attributeMap) {
        List<T> targetList = new ArrayList<T>();
        for (Object source : sourceList) {
            targetList.add(copyByMap(source, targetClass, attributeMap));
        }
        return targetList;
    }

    /**
     * 类及其父类声明的字段，子类的同名字段优先
     */
    private static Map<String, Field> fields(Class<?> clazz) {
        Map<String, Field> fields = new HashMap<String, Field>();
        // Walks from the class itself upward and stops before Object, or at null when there is no
        // superclass, so Object's own fields are never collected.
        for (Class<?> c = clazz; null != c && Object.class != c; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Subclasses are visited first, so containsKey keeps the subclass field when a
                // parent declares the same name; static fields such as constants are never copied.
                if (!java.lang.reflect.Modifier.isStatic(field.getModifiers()) && !fields.containsKey(field.getName())) {
                    field.setAccessible(true);
                    fields.put(field.getName(), field);
                }
            }
        }
        return fields;
    }
}
