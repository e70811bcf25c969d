/*
 * Static Android UI helpers: shared colour constants, dip-to-pixel conversion, rounded-rectangle
 * shape and layout builders, Chinese-language distance and duration formatters, and loaders that
 * wrap bitmaps as AMap map descriptors. The conversion methods read the static density field,
 * which starts at 1.0 and changes only in initDensity. Until initDensity has run with a Context,
 * dipToPx and dipToPxInt return the dip value unscaled.
 */
package com.evvavio.utlis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.velsanix.foundation.utils.DXBitmapFactory;

import java.util.ArrayList;

public class UiUtils {

	public static int grayColor = Color.rgb(200, 200, 200);
	public static int blueColor = Color.rgb(36, 157, 221);
	/**
	 * Default of 1.0 makes pixel conversion an identity until initDensity stores the real display
	 * factor.
	 */
	public static float density = 1.0f;
	public static int whiteColor = Color.WHITE;
	
	/**
	 * Each corner flag switches that corner between its radius and 0, for both the outer edge and
	 * the inner hole. Every corner fills two array slots (x and y radius) in the order top-left,
	 * top-right, bottom-right, bottom-left.
	 */
	public static RoundRectShape createRoundRectShape(float outerRadius, float innerRadius, boolean applyInnerRadiusToAll, 
													  boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
		
		float[] outerRoundOutRadius = new float[8];
		outerRoundOutRadius[0] = outerRoundOutRadius[1] = topLeft ? outerRadius : 0;
		outerRoundOutRadius[2] = outerRoundOutRadius[3] = topRight ? outerRadius : 0;
		outerRoundOutRadius[4] = outerRoundOutRadius[5] = bottomRight ? outerRadius : 0;
		outerRoundOutRadius[6] = outerRoundOutRadius[7] = bottomLeft ? outerRadius : 0;

		// When applyInnerRadiusToAll is false, inRect stays null and RoundRectShape draws no inner
		// hole, so the inner radii below have no visible effect.
		RectF inRect = null;
		if( applyInnerRadiusToAll ) {
			// The inset on every side is outer radius minus inner radius, truncated to int; for
			// example, outerRadius 10 and innerRadius 4 give an inset of 6 on all four sides.
			int inner = (int)(outerRadius - innerRadius);
			inRect = new RectF(inner, inner, inner, inner);
		}
		
		
		float[] outerRoundInRadius = new float[8];
		outerRoundInRadius[0] = outerRoundInRadius[1] = topLeft ? innerRadius : 0;
		outerRoundInRadius[2] = outerRoundInRadius[3] = topRight ? innerRadius : 0;
		outerRoundInRadius[4] = outerRoundInRadius[5] = bottomRight ? innerRadius : 0;
		outerRoundInRadius[6] = outerRoundInRadius[7] = bottomLeft ? innerRadius : 0;

		return new RoundRectShape(outerRoundOutRadius, inRect, outerRoundInRadius);
	}

	/**
	 * Adding 0.5 before truncating rounds positive results to the nearest pixel; for example, 3
	 * dip at density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
	 */
	public static int dipToPx(float dip) {
		return (int) (dip * density + 0.5f);
	}

	public static int dipToPxInt(int dip) {
		return (int) ((float)dip * density + 0.5f);
	}

	public static ArrayList<String> wrapInList(String str) {
		ArrayList<String> list = new ArrayList<String>();
		list.add(str);
		return list;
	}

	public static LinearLayout createLinearLayout(Context context, int width, int height) {
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		layout.setLayoutParams(params);
		return layout;
	}

	public static LinearLayout.LayoutParams createLinearLayoutParams(int width, int height) {
		return new LinearLayout.LayoutParams(width, height);
	}

	public static RelativeLayout createRelativeLayout(Context context, int width, int height) {
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		layout.setLayoutParams(params);
		return layout;
	}

	public static RelativeLayout.LayoutParams createRelativeLayoutParams(int width, int height) {
		return new RelativeLayout.LayoutParams(width, height);
	}

	/**
	 * Values of 1000 or more are shown in kilometres as a float string, so 2500 gives "2.5公里" and
	 * 1000 gives "1.0公里". Smaller values are truncated to whole metres, so 999.9 gives "999米".
	 */
	public static String formatDistance(float value) {
		if (value >= 1000) {
			return Float.toString(value / 1000) + "公里";
		} else {
			return Integer.toString((int) value) + "米";
		}
	}

	/**
	 * All three loaders fetch a Bitmap from the DXBitmapFactory singleton and wrap it with
	 * BitmapDescriptorFactory.fromBitmap. They differ only in which load variant they call.
	 */
	public static BitmapDescriptor loadBitmapDescriptor(String fileName) {
		Bitmap bitmap = DXBitmapFactory.getInstance().loadBitmap(fileName);
		return BitmapDescriptorFactory.fromBitmap(bitmap);
	}

	public static BitmapDescriptor loadScaledBitmapDescriptor(String fileName, int width, int height) {
		Bitmap bitmap = DXBitmapFactory.getInstance().loadBitmap(fileName, width, height);
		return BitmapDescriptorFactory.fromBitmap(bitmap);
	}

	public static BitmapDescriptor loadUnscaledBitmapDescriptor(String fileName) {
		Bitmap bitmap = DXBitmapFactory.getInstance().loadBitmapNoScale(fileName);
		return BitmapDescriptorFactory.fromBitmap(bitmap);
	}

	/**
	 * The value is treated as seconds and cast to int, and leftover seconds are dropped. Anything
	 * under one minute reads "1分钟" rather than zero. For example, 3725 gives "1小时2分钟", 125 gives
	 * "2分钟", and 3600 gives "1小时0分钟".
	 */
	public static String formatDuration(long value) {
		int totalSeconds = (int)value;
		int totalHours = totalSeconds / 3600;
		int totalMinutes = (totalSeconds % 3600) / 60;
		
		String totalTime;
		if (totalHours == 0) {
			if (totalMinutes == 0) {
				totalTime = "1分钟";
			} else {
				totalTime = Integer.toString(totalMinutes) + "分钟";
			}
		} else {
			totalTime = Integer.toString(totalHours) + "小时" + Integer.toString(totalMinutes) + "分钟";
		}

		return totalTime;
	}

	/**
	 * Call this before any dip conversion that needs real sizes. It overwrites the shared static
	 * density for every caller.
	 */
	public static void initDensity(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		density = metrics.density;
	}
}
