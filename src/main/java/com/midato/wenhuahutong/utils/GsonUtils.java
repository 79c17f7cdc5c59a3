/*
 * Wraps one shared Gson instance for turning objects into JSON and back, with a list reader that
 * never returns null.
 */
package com.midato.wenhuahutong.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gson 序列化。空串或 null 解析为 null，列表除外：没有存过的列表解析为空列表
 */
public class GsonUtils {
    /**
     * A single Gson with default settings serves every method here.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        // getParameterized builds the List<cls> type at run time, so elements come back as cls
        // objects instead of Gson's generic maps.
        List<T> list = GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        return list != null ? list : new ArrayList<>();
    }

    /**
     * 数字解析为 Double，字符串为 String
     */
    public static <V> Map<String, V> fromJsonToMap(String json) {
        // The result is typed Map<String, V> for any V, but its values are whatever Gson builds
        // for Object: Double, String, Boolean, nested maps or lists.
        return GSON.fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
    }
}
