package com.zentaria.iportal.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that redraws the loaded bitmap with rounded corners at the source's own
 * size. The corner radius is fixed in pixels when the object is built, and transform delegates to
 * roundBitmap, which takes its target bitmap from Glide's pool when one is available.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private float radius = 0f;

    public GlideRoundTransform(Context context) {
        // Uses the default radius of 4 dp.
        this(context, 4);
    }


    public GlideRoundTransform(Context context, int dp) {
        // Converts dp with the system display density, so density 3.0 and 4 dp give a 12 px
        // radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }


    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The result always matches the source's width and height, whatever outWidth and outHeight
        // ask for.
        return roundBitmap(pool, toTransform);
    }


    //将输入的bitmap绘制为圆角bitmap，优先复用bitmap池中的对象
    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        Bitmap result;

        // Uses ARGB_4444 because it keeps an alpha channel for the transparent corners; a bitmap
        // of the same size from the pool is used when there is one, otherwise a new one is
        // allocated.
        result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        }

        Canvas canvas = new Canvas(result);
        //创建画笔
        Paint paint = new Paint();
        //创建bitmap渲染器
        BitmapShader bitmapShader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        //画笔设置渲染器
        paint.setShader(bitmapShader);
        //设置抗锯齿
        paint.setAntiAlias(true);
        //设置画笔颜色
        paint.setColor(Color.WHITE);
        //画一个圆角矩形，rx,ry则是圆角的横向和纵向半径
        RectF roundRectF = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(roundRectF, radius, radius, paint);

        return result;
    }
}
