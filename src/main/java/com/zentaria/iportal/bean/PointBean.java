/*
 * Plain mutable holder for a float x, a RectF and the dushu string.
 */
package com.zentaria.iportal.bean;

import android.graphics.RectF;

public class PointBean {

    public float x;

    public RectF rectF;

    public String dushu;


}
