/*
 * Null-tolerant helpers for raw Lists: trim from the front or back down to a target size, remove
 * or read the last element, test for emptiness, and join strings.
 */
package com.norlevik.hdms.app.util;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {
    public ListUtil () {}

    public static void removeObjectFromBeginUntilIsCount(List list, int count) {
        if (count < 0 || list == null) return;
        // Loops while more than count elements remain. Example: size 5 with count 2 removes index
        // 0 three times and keeps the last two. A negative count or a null list does nothing.
        while (list.size() - 1 >= count) {
            if (list.size() >= 1) {
                list.remove(0);
            }
        }
    }

    public static void removeObjectFromEndUntilIsCount(List list, int count) {
        if (count < 0 || list == null) return;
        // Same bound, but removing from the end: size 5 with count 2 keeps the first two.
        while (list.size() - 1 >= count) {
            if (list.size() >= 1) {
                removeLastObject(list);
            }
        }
    }

    public static void removeLastObject(List list) {
        if (list == null) return;
        if (list.size() - 1 >= 0) {
            list.remove(list.size() - 1);
        }
    }

    public static Boolean isNotEmpty(List list) {
        return list != null && list.size() > 0;
    }

    public static Boolean isEmpty(List list) {
        return list == null || list.isEmpty() || !(list.size() > 0);
    }

    /**
     * The unchecked cast lets the caller choose T, so a wrong T fails with ClassCastException only
     * where the result is assigned.
     */
    public static <T> T lastObject(List list) {
        if (list == null || list.size() == 0) return null;
        if (list.size() == 1) return (T)list.get(0);
        return (T)list.get(list.size() - 1);
    }

    public static String join(ArrayList al, String separator) {
        // Returns "" for a null or empty list, and also as soon as an element is not a String,
        // including a null element. Example: ["a","b"] with "," gives "a,b".
        if (al == null || al.size() <= 0) return "";
        if (separator == null) separator = "";
        String output = "";
        for (int i = 0; i < al.size(); i++) {
            Object object = al.get(i);
            if (!(object instanceof String)) {
                return "";
            }
            String part = (String)object;
            output += part;
            if (i < al.size() - 1) output += separator;
        }
        return output;
    }
}
