package com.zentaria.iportal.utils;

import java.math.BigDecimal;

/**
 * Exact sums and products of prices (decimal, not binary, arithmetic).
 */
public class MathUtils {

    public static double add(double a, double b) {
        return new BigDecimal(Double.toString(a)).add(new BigDecimal(Double.toString(b))).doubleValue();
    }

    public static double multiply(double a, double b) {
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
    }
}
