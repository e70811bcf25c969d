/*
 * Interpolates linearly between two BigDecimal animation values: for example, start 10, end 20 and
 * fraction 0.5 give (20 − 10) × 0.5 + 10 = 15.
 */
package com.zentaria.iportal.view;

import android.animation.TypeEvaluator;

import java.math.BigDecimal;

class BigDecimalEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        BigDecimal start = (BigDecimal) startValue;
        BigDecimal end = (BigDecimal) endValue;
        BigDecimal result = end.subtract(start);

        return result.multiply(new BigDecimal("" + fraction)).add(start);
    }
}
