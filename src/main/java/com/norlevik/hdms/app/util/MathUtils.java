/*
 * Adds via the doubles' decimal strings, so 0.1 plus 0.2 gives 0.3, not 0.30000000000000004.
 */
package com.norlevik.hdms.app.util;

import java.math.BigDecimal;

/**
 * 精确的小数运算（金额相加）
 */
public class MathUtils {

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
