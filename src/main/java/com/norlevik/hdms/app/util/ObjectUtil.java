/*
 * Static helper exposing setPropertys, which accepts a source object and a target object.
 */
package com.norlevik.hdms.app.util;

public class ObjectUtil {

    public static void setPropertys(Object fromObj, Object toObj) {
    }

}
