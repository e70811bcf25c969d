/*
 * Shortcuts for unit conversion, resource lookup, number checks and main-thread work. Conversions
 * scale by the display density or the scaled density. Most lookups go through the application
 * context held by App, so they work without an Activity but use app-level configuration.
 * Main-thread detection compares App's recorded main thread id with the current thread id.
 */
package com.zentaria.iportal.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import com.zentaria.iportal.app.App;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ResourceUtils {

	
	/**
	 * dp转px
	 * @param context
	 * @param dpVal
	 * @return
	 */
	public static int dpToPx(Context context, int dpVal) {
		// Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
		// density 2.75 gives 27.5 + 0.5 = 28 px.
		return (int)(dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * px转dp
	 * @param context
	 * @param pxVal
	 * @return
	 */
	public static float pxToDp(Context context, int pxVal) {
		// No rounding is done here: 100 px at density 3 gives 33.333 dp.
		return pxVal / context.getResources().getDisplayMetrics().density;
	}
	
	/**
	 * 格式化百分比
	 * @param fenzi
	 * @param fenmu
	 * @param limitNum
	 * @return
	 */
	public static String formatPercent(double fenzi, double fenmu, int limitNum) {
		// getInstance follows the default locale, so decimal and grouping symbols vary. For
		// example, 1 of 3 with limitNum 2 gives 33.333…, rounded half-up to 33.33%. A zero
		// denominator gives infinity or NaN, which is formatted, not thrown.
		DecimalFormat format = (DecimalFormat)NumberFormat.getInstance();
		format.setMaximumFractionDigits(limitNum);//小数点后面几位自动四舍五入
		format.setRoundingMode(RoundingMode.HALF_UP);
		double percent = fenzi / fenmu * 100;
		String percentStr = format.format(percent);
		
		return percentStr + "%";
	}
	
	
	/**
	 * 将dp转换成px
	 * @param dpVal
	 * @return
	 */
	public static int dpToPxFromApp(float dpVal) {
		return (int) (dpVal * App.getContext().getResources().getDisplayMetrics().density + 0.5);
	}
	
	/**
	 * 获取颜色
	 * 
	 * @param id
	 * @return
	 */
	public static int getColor3(int id) {
		return App.getContext().getResources().getColor(id);
	}

	/**
	 * 获取颜色组
	 * 
	 * @param id
	 * @return
	 */
	public static ColorStateList getColorStateList2(int id) {
		return App.getContext().getResources().getColorStateList(id);
	}

	/**
	 * 获取上下文
	 * 
	 * @return
	 */
	public static Context getAppContext() {
		return App.getContext();
	}

    /**
     * 获取尺寸
     * 
     * @param id
     * @return
     */
    public static int getDimensionPixelSize2(int id) {
        return App.getContext().getResources().getDimensionPixelSize(id);
    }
    
    /**
     * 获取Drawable
     * 
     * @param id
     * @return
     */
    public static Drawable getDrawable2(int id) {
        return App.getContext().getResources().getDrawable(id);
    }
    
    /**
     * 获取应用主线程handler
     *
     * @return
     * 
     */
    public static Handler getMainHandler() {
        return App.getMainHandler();
    }
    
    /**
     * 获取主线程id
     * 
     * @return
     */
    public static int getMainThreadId() {
        return App.getMainThreadId();
    }
    
    
    /**
     * 获取字符串
     * 
     * @param id
     * @return
     */
    public static String getString3(int id) {
        return App.getContext().getResources().getString(id);
    }
    
    /**
     * 获取字符串组
     * 
     * @param id
     * @return
     */
    public static String[] getStringArray2(int id) {
        return App.getContext().getResources().getStringArray(id);
    }
    
    /**
     * 填充view 
     * 
     * @param layoutResId
     * @return
     */
    public static View inflateView(int layoutResId) {
        return View.inflate(App.getContext(), layoutResId, null);
    }
    
    /**
     * 判断字符串是否是数值
     * 
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        try {
            // BigDecimal accepts signs, decimals and exponents, so -2.5 and 1e3 count as numeric.
            // Surrounding spaces, an empty string or null make the constructor throw, and any
            // exception means false.
            new BigDecimal(str);
            
            return true;
        }
        catch (Exception e) {
        }

        return false;
    }
    
    /**
     * 判断是否是主线程
     * 
     * @return
     */
    public static boolean isMainThread() {
        return getMainThreadId() == android.os.Process.myTid();
    }
    
    /**
     * 将px转换成dp
     * @param pxVal
     * @return
     */
    public static float pxToDpFromApp(float pxVal) {
        return pxVal / App.getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * 将px转换成sp
     * @param pxVal
     * @return
     */
    public static int pxToSp(float pxVal) {
        // Rounds half up like the dp helpers: 30 px at scaled density 2 gives 15.5, truncated to
        // 15 sp.
        return (int) (pxVal / App.getContext().getResources().getDisplayMetrics().scaledDensity + 0.5);
    }
    
    /**
     * 把Runnable在主线程执行，当前已是主线程则直接执行
     *
     * @param r Runnable.
     */
    public static void runOnMainThread(Runnable r) {
        // On the main thread the runnable runs at once, before this method returns. From any other
        // thread it is posted and runs later, so callers can't assume it has finished.
        if (isMainThread()) {
            r.run();
        } else {
            getMainHandler().post(r);
        }
    }
    
    /**
     * 将sp转换成px
     * @param spVal
     * @return
     */
    public static int spToPx(float spVal) {
        return (int) (spVal * App.getContext().getResources().getDisplayMetrics().scaledDensity + 0.5);
    }
}
