/* Stand-in for the unserved utdid library: its string helper (null or empty test). */
package com.ta.utdid2.android.utils;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
