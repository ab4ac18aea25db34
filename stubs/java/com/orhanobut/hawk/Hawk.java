/*
 * Stand-in for the unserved Hawk 1.x library: a key-value store. Values are written as fastjson
 * text with their class names, so get returns objects of the types that were put.
 */
package com.orhanobut.hawk;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * put saves the value as plain fastjson text tagged with its class name, unlike Hawk, which
 * encodes the value and encrypts it unless set to no encryption.
 */
public final class Hawk {
    private static final ParserConfig PARSER = new ParserConfig();
    private static Storage storage;
    private static LogLevel logLevel = LogLevel.NONE;

    static {
        PARSER.setAutoTypeSupport(true);
    }

    public static HawkBuilder init(Context context) {
        return new HawkBuilder(context);
    }

    static void onBuilt(Storage builtStorage, LogLevel level) {
        storage = builtStorage;
        logLevel = level;
    }

    private static void log(String message) {
        if (logLevel == LogLevel.FULL) {
            Log.d("Hawk", message);
        }
    }

    public static <T> boolean put(String key, T value) {
        if (value == null) {
            return remove(key);
        }
        String text = JSON.toJSONString(new Object[]{value}, SerializerFeature.WriteClassName);
        log("put " + key);
        return storage.put(key, text);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        String text = storage.get(key);
        log("get " + key + (text == null ? " (none)" : ""));
        if (text == null) {
            return null;
        }
        Object[] holder = JSON.parseObject(text, Object[].class, PARSER);
        return (T) holder[0];
    }

    public static <T> T get(String key, T defaultValue) {
        T value = get(key);
        return value == null ? defaultValue : value;
    }

    public static boolean contains(String key) {
        return storage.contains(key);
    }

    public static boolean remove(String key) {
        return storage.delete(key);
    }
}
