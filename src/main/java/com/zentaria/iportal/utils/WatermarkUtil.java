/*
 * Tiles short watermark text over bitmaps by rotating a canvas and drawing staggered rows of the
 * given strings, with each public method choosing its own angle, size, alpha and spacing. Rows
 * start left of the image at a negative x and run past its edges, so tiles still cover the corners
 * after rotation. Each variant draws onto a copy or a new bitmap and leaves src unchanged.
 * toPixels converts dp or sp sizes for them, and addSecretWatermarkAndSave also passes its result
 * to saveBitmapToFile, which writes it to the external storage root.
 */
package com.zentaria.iportal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.text.TextPaint;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WatermarkUtil {
    /**
     * 将dip或sp转换为px
     *
     * @param conversion
     *            如果为true的话，为dip-->px ；false-->sp-->px
     * @param valve
     *            对应valve的值，dip或sp的值
     * @return px的值
     */
    private static int toPixels(Context context, boolean conversion, int valve) {
        // The cast truncates toward zero; for example, 15dp at density 2.75 is 41.25px and becomes
        // 41.
        int value = valve;
        if (conversion) {// dip---> px
            value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    valve, context.getResources().getDisplayMetrics());
        } else {
            value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    valve, context.getResources().getDisplayMetrics());
        }
        return value;
    }

        /**
     * 根据传入图片生成对角线 水印。注意：这里没有做异常处理，要注意传入图片的长和宽，以免没办法很好的显示水印
     *
     * @param context
     * @param src
     *            用于生成水印的图片
     * @param eff
     *            用于生成水印的文字描述
     * @param eff1
     *            用于生成水印的文字描述
     * @return
     */
    public static Bitmap drawDiagonalWatermark(Context context, Bitmap src, String eff, String eff1) {
        // 水印的文字
        List words = new ArrayList();
        // 将需要生成水印的文字加入链表中
        words.add(eff);
        words.add(eff1);
        // 源图片的宽和高
        int bmpW = src.getWidth();
        int bmpH = src.getHeight();
        // 得到新的图片
        Bitmap watermarkImage = src;
        // 得到图片的类型
        Bitmap.Config bmpConfig = watermarkImage.getConfig();
        // getConfig can return null for some formats, in which case ARGB_8888 is used for the
        // mutable copy.
        if (bmpConfig == null) {
            bmpConfig = Bitmap.Config.ARGB_8888;
        }
        // 新建一个图片，这里最重要要是RGB 的通道和水印图一样，可以减少失真。
        watermarkImage = src.copy(bmpConfig, true);
        // 画布
        Canvas canvas = new Canvas(watermarkImage);
        // 这里需要对弄好画布
        canvas.drawBitmap(watermarkImage, 0, 0, null);
        // 旋转画布,-35度
        canvas.rotate(-35);

        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // 设置颜色
        paint.setColor(Color.parseColor("#AEAEAE"));
        // The text is 6dp, so its size follows screen density and not the bitmap's size.
        paint.setTextSize(toPixels(context, true, 6));
        paint.setDither(true);
        paint.setAntiAlias(true);
        // 得到文字的宽
        float textWidth = paint.measureText(((String) words.get(0)));
        // A zero width for eff, such as an empty string, falls back to eff1's width; if both are
        // zero, no text is drawn at all.
        if (textWidth <= 0) {
            textWidth = paint.measureText(((String) words.get(1)));
        }
        // 文字的高
        int textHeight = bmpH / 10;
        // Rows start one tenth of the height down and step by bmpH/10 + 120px; for bmpH 1000 the
        // baselines are 100, 320, 540, 760 and 980.
        int indexY = textHeight;
        int lineNum = 0;
        while (indexY <= bmpH) {
            // Odd rows shift right by one text width so tiles alternate like bricks, and the
            // negative start fills the area the -35 degree rotation swings into view.
            float indexX = -bmpW;
            indexX += ((lineNum) % 2) * textWidth;
            lineNum++;
            // Horizontal spacing comes from the width of eff (of eff1 only when eff is empty); the
            // length of eff1 does not otherwise change it.
            while (indexX < bmpW && textWidth > 0) {
                // Without the textWidth > 0 guard, x would never advance and the loop would not
                // end. Each tile draws eff and then eff1 50px lower.
                int Yoffe = 0;
                // 画很多行文字
                for (String ss : (List<String>) words) {
                    // 文字 X，Y，画笔
                    canvas.drawText(ss, indexX, indexY + Yoffe, paint);
                    Yoffe += 50;
                }
                // 每次移动三倍文字宽度
                indexX += textWidth * 3;

            }
            indexY += textHeight + 120;
        }
        // 存储
        canvas.save();
        canvas.restore();
        // The canvas rotation affects only where text was drawn, not the size of the returned
        // copy.
        return watermarkImage;

    }

    /**
     * Encodes at JPEG quality 100 into memory, then writes the bytes to a file named after the
     * current milliseconds in the external storage root. IO failures are only printed, and the
     * File is returned whether or not it was written.
     */
    private static File saveBitmapToFile(Bitmap bitmap) {

        //将Bitmap 转换成字节数组

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

        byte[] bytes = byteArrayOutputStream.toByteArray();

        //将字节数组写入到文件中

        File mCurrentFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".png");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(mCurrentFile);
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
            fileOutputStream.close();


        } catch (FileNotFoundException e) {

            e.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return mCurrentFile;
    }

    /**
     * 根据传入图片生成对角线 水印。注意：这里没有做异常处理，要注意传入图片的长和宽，以免没办法很好的显示水印
     *
     * @param context
     * @param src
     * @param eff
     * @param eff1
     * @return
     */
    public static Bitmap drawAlphaWatermark(Context context, Bitmap src, String eff, String eff1) {
        // 水印的文字
        List words = new ArrayList();
        // 将需要生成水印的文字加入链表中
        words.add(eff);
        words.add(eff1);
        // 源图片的宽和高
        int bmpW = src.getWidth();
        int bmpH = src.getHeight();
        // 新建一个图片
        Bitmap canvasBmp = Bitmap.createBitmap(bmpW, bmpH, Bitmap.Config.ARGB_8888);
        // 新建一画布，将原图先画到上面。
        Canvas canvas = new Canvas(canvasBmp);
        canvas.drawBitmap(src, 0, 0, null);
        // 画笔用来画文字
        Paint paint = new Paint();
        // 设置颜色
        paint.setColor(Color.parseColor("#AEAEAE"));
        // 设置透明度，数字越小就越透明
        paint.setAlpha(80);
        // Alpha 80 out of 255 leaves the text about 31% opaque; it is set after setColor, which
        // would otherwise reset it.
        paint.setAntiAlias(true);
        // 设置文字大小
        paint.setTextSize(com.azhon.appupdate.utils.DensityUtil.dip2px(context, 16 / 4f));
        // 预先保存画布
        canvas.save();
        //画布旋转角度。
        canvas.rotate(-50);

        // 得到文字的宽
        float textWidth = paint.measureText(((String) words.get(0)));
        if (textWidth <= 0) {
            textWidth = paint.measureText(((String) words.get(1)));
        }
        //初次位置需要单独判断
        int startY = -com.azhon.appupdate.utils.DensityUtil.dip2px(context, 120f / 4);
        // Baselines start 30dp (120/4) above the top and step by 30dp, so rows still reach the top
        // corner after the -50 degree turn.
        int lineNum = 0;
        while (startY <= bmpH) {

            float x = 0;
            // x begins at -0.58 times the height, for example -580 for a 1000px-tall image; odd
            // rows shift by one text width, and tiles step by five widths.
            x += bmpH * (-0.58f);
            x += ((lineNum) % 2) * textWidth;
            lineNum++;
            // The textWidth > 0 check keeps the loop finite when both strings measure zero.
            while (x < bmpW && textWidth > 0) {
                // eff1 is drawn 20px below eff in each tile.
                int Yoffe = 0;
                // 画很多行文字
                for (String ss : (List<String>) words) {
                    // 文字 X，Y，画笔
                    canvas.drawText(ss, x, startY + Yoffe, paint);
                    Yoffe += 20;
                }
                // 每次移动五倍文字宽度
                x += textWidth * 5;

            }

            startY += com.azhon.appupdate.utils.DensityUtil.dip2px(context, 120f / 4);

        }
        canvas.restore();
        return canvasBmp;

    }

    /**
     * 根据传入图片生成对角线 水印并保存到文件
     *
     * @param context  上下文
     * @param src      源图片
     * @param eff1      文件属性
     * @return 水印图片文件
     */
    public static File addSecretWatermarkAndSave(Context context, Bitmap src, String eff1) {

        // A null src returns null without drawing anything.
        if (src != null) {
            // 水印的文字
            List words = new ArrayList();
            // 将需要生成水印的文件属性加入链表中
            words.add("机密文件 禁止外传");
            // The first line is fixed text and only eff1 comes from the caller; eachTextWidth
            // below is measured from the fixed line.
            words.add(eff1);

            int textColor = Color.parseColor("#AEAEAE");

            // Offsets and spacing are in dp: tiles shift 15dp right and 40dp down, lines are 14dp
            // apart, and groupSpacing for two lines is 2*12+10 = 34dp.
            int startX = WatermarkUtil.toPixels(context, true, 15);
            int startY = WatermarkUtil.toPixels(context, true, 40);
            // 行间距
            int textLineSpacing = WatermarkUtil.toPixels(context, true, 14);
            // 每组文字之间的间距
            int groupSpacing = WatermarkUtil.toPixels(context, true, words.size() * 12 + 10);

            //旋转尺寸
            int bmpW = src.getWidth();
            int bmpH = src.getHeight();

            // Side of a square covering the image's diagonal, taken from the longer side; for
            // example, 1000x800 gives sqrt(2000000) = 1414.
            int rotateLength = 0;
            if (bmpW > bmpH) {
                rotateLength = (int) Math.sqrt(bmpW * bmpW * 2);
            } else {
                rotateLength = (int) Math.sqrt(bmpH * bmpH * 2);
            }

            //绘制文字
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Rect eff1Bounds = new Rect();
            float textSize = 12;//12sp
            // 12sp, converted and truncated by toPixels.
            textPaint.setTextSize(WatermarkUtil.toPixels(context, false, (int) textSize));//注意此处要将sp转换成px

            int textWidth = eff1Bounds.width();
            int textHeight = eff1Bounds.height();
            Bitmap.Config bmpConfig = src.getConfig();
            Bitmap watermarkImage = null;
            textPaint.setDither(true);
            textPaint.setFilterBitmap(true);

            // 设置颜色
            textPaint.setColor(textColor);
            // Alpha 50 out of 255 is set after setColor because setColor replaces the alpha too.
            textPaint.setAlpha(50);
            if (bmpConfig == null) {
                bmpConfig = Bitmap.Config.ARGB_8888;
            }


            try {
                // A mutable copy in src's config, or ARGB_8888 if that is unknown, receives the
                // text, and src is left as is.
                watermarkImage = src.copy(bmpConfig, true);

                // 画布
                Canvas canvas = new Canvas(watermarkImage);

                canvas.save();

                //旋转 画布
                canvas.rotate(-45);
                //计算文字的宽度
                float eachTextWidth = textPaint.measureText((String) words.get(0));
                int indexX = 0;
                if (indexX <= rotateLength) {
                    int indexY = 0;
                    int cycle = 0;
                    // Rows run until indexY passes rotateLength, so they reach the far corner of
                    // the rotated image.
                    while (indexY <= rotateLength) {
                        float x = -bmpW;
                        x += ((cycle) % 2) * eachTextWidth;
                        cycle++;
                        // Tiles span x from -bmpW to bmpW, and odd rows start one eachTextWidth
                        // later.
                        while (x < bmpW) {
                            // 画很多行文字
                            int lineNum = 0;
                            // lineNum here is a pixel offset that grows by textLineSpacing per
                            // line, not a count.
                            for (String line : (List<String>) words) {
                                // 文字 X，Y，画笔
                                canvas.drawText(line, x + startX, indexY + lineNum + startY, textPaint);
                                lineNum += textLineSpacing;
                            }
                            // 每次移动两个（当前）文字的width
                            x += eachTextWidth * 2;
                        }
                        indexY += textHeight + groupSpacing;
                    }
                    indexX += textWidth + groupSpacing;
                }
                canvas.restore();

            } catch (OutOfMemoryError e) {
                // On OutOfMemoryError, the partial copy is recycled and null is returned without
                // writing a file.
                if (null != watermarkImage && !watermarkImage.isRecycled()) {
                    watermarkImage.recycle();
                    watermarkImage = null;
                }
            }

            //保存文件
            return watermarkImage == null ? null : saveBitmapToFile(watermarkImage);

        } else {
            return null;
        }
    }

    /**
     * 图片水印添加入口
     *
     * @param context
     * @param src
     * @param eff
     * @param eff1
     * @return
     */
    public static Bitmap addWatermarkBitmap(Context context, Bitmap src, String eff, String eff1) {


        // A null src skips drawing and returns null.
        if (src != null) {
            // 水印的文字
            List words = new ArrayList();
            // 将需要生成水印的文字加入链表中
            words.add(eff);
            words.add(eff1);

            int textColor = Color.parseColor("#AEAEAE");

            // Same layout as addSecretWatermarkAndSave but smaller and fainter: 4dp line spacing,
            // groupSpacing 2*2+10 = 14dp, 2sp text and alpha 15 out of 255.
            int startX = WatermarkUtil.toPixels(context, true, 15);
            int startY = WatermarkUtil.toPixels(context, true, 40);
            // 行间距
            int textLineSpacing = WatermarkUtil.toPixels(context, true, 4);
            // 每组文字之间的间距
            int groupSpacing = WatermarkUtil.toPixels(context, true, words.size() * 2 + 10);

            //旋转尺寸
            int bmpW = src.getWidth();
            int bmpH = src.getHeight();

            int rotateLength = 0;
            if (bmpW > bmpH) {
                rotateLength = (int) Math.sqrt(bmpW * bmpW * 2);
            } else {
                rotateLength = (int) Math.sqrt(bmpH * bmpH * 2);
            }

            //绘制文字
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Rect eff1Bounds = new Rect();
            float textSize = 2;//2sp
            textPaint.setTextSize(WatermarkUtil.toPixels(context, false, (int) textSize));//注意此处要将sp转换成px

            int textWidth = eff1Bounds.width();
            int textHeight = eff1Bounds.height();
            Bitmap.Config bmpConfig = src.getConfig();
            Bitmap watermarkImage = null;
            textPaint.setDither(true);
            textPaint.setFilterBitmap(true);

            // 设置颜色
            textPaint.setColor(textColor);
            textPaint.setAlpha(15);
            if (bmpConfig == null) {
                // Unknown configs fall back to ARGB_4444 here, which keeps alpha at a lower colour
                // depth than ARGB_8888.
                bmpConfig = Bitmap.Config.ARGB_4444;
            }


            try {
                watermarkImage = src.copy(bmpConfig, true);

                // 画布
                Canvas canvas = new Canvas(watermarkImage);

                canvas.save();

                //旋转 画布
                canvas.rotate(-45);
                //计算文字的宽度
                float eachTextWidth = textPaint.measureText((String) words.get(0));
                int indexX = 0;
                if (indexX <= rotateLength) {
                    int indexY = 0;
                    int cycle = 0;
                    while (indexY <= rotateLength) {
                        float x = -bmpW;
                        x += ((cycle) % 2) * eachTextWidth;
                        cycle++;
                        while (x < bmpW) {
                            // 画很多行文字
                            int Yoffe = 0;
                            for (String line : (List<String>) words) {
                                // 文字 X，Y，画笔
                                canvas.drawText(line, x + startX, indexY + Yoffe + startY, textPaint);
                                Yoffe += textLineSpacing;
                            }
                            // 每次移动两个（当前）文字的width
                            x += eachTextWidth * 2;
                        }
                        indexY += textHeight + groupSpacing;
                    }
                    indexX += textWidth + groupSpacing;
                }
                canvas.restore();
                // Returns the mutable copy; src itself is not drawn on.
                return watermarkImage;
            } catch (OutOfMemoryError e) {
                // If the copy itself ran out of memory, watermarkImage is still null and null is
                // returned; otherwise the copy is recycled and the method falls through to return
                // null.
                if (null == watermarkImage || watermarkImage.isRecycled()) {
                    return watermarkImage;
                }
                watermarkImage.recycle();
            }

        }
        return null;
    }


}
