/*
 * Adds two Doubles through BigDecimals built from their decimal strings, so 0.1 + 0.2 gives 0.3
 * instead of 0.30000000000000004.
 */
package com.obrovex.cloudhost.aliyun.ecs.utils;

import java.math.BigDecimal;

/**
 * 精确的浮点数运算
 */
public class DoubleUtil {

    /**
     * 加法 比如 0.1 + 0.2 = 0.3
     */
    public static Double add(Double v1, Double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
