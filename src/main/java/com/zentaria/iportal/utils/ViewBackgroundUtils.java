package com.zentaria.iportal.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 设置View背景颜色的工具类
 * Tool class for setting View background color.
 */
public class ViewBackgroundUtils {

	/**
	 * 设置View背景颜色（背景为实心）
	 * @param view view对象
	 * @param color 颜色字符串
	 */
	public static void setBackgroundColor(View view, String color){
		// The background must already be a GradientDrawable, or the cast throws.
		GradientDrawable drawable = (GradientDrawable) view.getBackground().mutate();
		drawable.setColor(parseColorOrDefault(color));
	}

	/**
	 * 设置View的边框颜色
	 * @param view view对象
	 * @param color 颜色字符串
	 * @param context 上下文
	 */
	public static void setBorder(View view, String color, Context context){
		GradientDrawable gd = (GradientDrawable) view.getBackground().mutate();
		// The 1dp stroke is converted to pixels for the screen density.
		int strokeWidth = DensityUtils2.dip2px(context, 1.0F);
		gd.setStroke(strokeWidth, parseColorOrDefault(color));
	}

	public static int parseColorOrDefault(String color) {
		int colorInt;
		try {
			colorInt = Color.parseColor(color);
		} catch (Exception e) {
			// A null or unparseable colour falls back to opaque dark grey.
			colorInt = 0xff333333;
		}
		return colorInt;
	}
}
