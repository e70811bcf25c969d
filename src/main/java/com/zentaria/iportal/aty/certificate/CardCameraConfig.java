/*
 * Holds the look and behaviour settings for a card-capture camera screen: the top title bar, the
 * dimmed area and corner lines around the viewfinder, the shutter, flash and overlay images, the
 * result preview with its cancel and save buttons, and the output file limits. Callers chain the
 * setters, which all return this, and the screen reads values back through the getters. Images
 * arrive as Drawables and are stored as PNG byte arrays, then decoded back to Bitmaps on each
 * getter call. This matters because every field is a primitive, String, byte array or the nested
 * enum, so default Java serialization covers the whole object, while Drawable and Bitmap are not
 * Serializable.
 */
package com.zentaria.iportal.aty.certificate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.zentaria.iportal.app.App;
import com.zentaria.iportalandroid.R;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

/**
 * 自定义相机Config
 */
public class CardCameraConfig implements Serializable {

    //camera
    private CardType mCardType = null;
    /**
     * Two independent card-type values live side by side: the enum above, set by
     * setCardType(CardType), and this float, set by setCardType(float). Neither setter touches the
     * other. If only one is set, the other keeps its default, which is null for the enum and 0f
     * for the float.
     */
    private float cardType = 0f;

    /**
     * Starts false and changes only through setIsRotating; getIsRotating returns it unchanged.
     */
    private boolean isRotating = false;

    //camera title
    private int titleBgColor = Color.parseColor("#00000000");//相机顶部背景色
    /**
     * Sizes and margins here are plain ints with no unit conversion in this class; whatever reads
     * them decides the unit.
     */
    private int titleHeight = 40;//相币顶部高
    private String titleText = "请将文件放入取景框内";//相机顶部标题
    private int titleTextColor = Color.parseColor("#ffffff");//相机顶部标题字体色
    private int titleTextSize = 19;//相机顶部标题字体大小
    /**
     * Null until setTitleBackImage succeeds, so getTitleBackImage returns null by default and the
     * reader must handle a missing image.
     */
    private byte[] titleBackImage = null;//相机顶部返回键图片
    private int titleBackWidth = 40;//相机顶部返回键宽
    private int titleBackMarLeft = 10;//相机顶部返回键左边距
    private int titleBackLRPad = 5;//相机顶部返回键左右内边距
    private int titleBackTBPad = 0;//相机顶部返回键上下内边距

    //取景框外半透明bg，框边线，take按钮，result的配置
    //bg
    private int borderBgTranColor = Color.parseColor("#bb000000");//相机边框背景色
    /**
     * The default of 10 equals the lower bound declared on setBorderBgMarLR, so the default
     * already sits inside the range the setter advertises.
     */
    private int borderBgMarLR = 10;//相机边框宽高相对屏幕的左右间距
    //border line
    private int borderLineLength = 25;//相机边框边线长度
    private int borderLineWidth = 2;//相机边框边线宽度
    private int borderLineColor = Color.parseColor("#029D94");//相机边框边线色
    //take button
    private byte[] takePictureButtonImg = null;//相机拍摄按钮图片
    /**
     * This initializer runs in the constructor and reads a string resource through
     * App.getContext(), so an instance can only be built once that context is usable. On Java
     * deserialization a Serializable class's own field initializers are not rerun, so a restored
     * object keeps the serialized text rather than re-reading the resource.
     */
    private String takePictureButtonText = App.getContext().getResources().getString(R.string.photograph);//相机拍摄按钮文字
    private int takePictureButtonTextColor = Color.parseColor("#029D94");//相机拍摄按钮文字色
    private int takePictureButtonTextSize = 19;//相机拍摄按钮文字大小
    private int takePictureButtonBgColor = Color.parseColor("#ffffff");//相机拍摄按钮背景色
    private int takePictureButtonBgRadius = 10;//相机拍摄按钮背景圆角半径
    private int takePictureButtonBgStrokeWidth = 0;//相机拍摄按钮描边宽
    private int takePictureButtonBgStrokeColor = Color.parseColor("#ffffff");//相机拍摄按钮描边色
    /**
     * Defaults to 0, and setTakePictureButtonWidth also allows 0, unlike the height, whose setter
     * declares a floor of 10.
     */
    private int takePictureButtonWidth = 0;//相机拍摄按钮宽
    private int takePictureButtonHeight = 45;//相机拍摄按钮高
    private int takePictureButtonMarLR = 10;//相机拍摄按钮左右边距
    private int takePictureButtonMarTop = 10;//相机拍摄按钮上边距
    private int takePictureButtonMarBottom = 20;//相机拍摄按钮下边距
    //flash light
    private byte[] flashLightOnImg = null;//相机弹光键打开后图片
    /**
     * The on and off images are stored and decoded separately, so either can be null while the
     * other is set.
     */
    private byte[] flashLightOffImg = null;//相机弹光键关闭后图片
    private int flashLightImgWidth = 0;//相机弹光键宽
    private int flashLightImgHeight = 30;//相机弹光键高
    private int flashLightImgMarTop = 5;//相机弹光键上边距
    //floating box
    private byte[] floatingBoxImg = null;//相机悬浮框图片
    /**
     * Uses android.view.Gravity flags, CENTER by default; the getter is spelled
     * getFloatBoxImgGravity, unlike the floatingBox naming of its neighbours.
     */
    private int floatBoxImgGravity = Gravity.CENTER;//相机悬浮框图片位置Gravity
    private int floatingBoxImgWidth = 0;//相机悬浮框图片宽
    private int floatingBoxImgMarLeft = 0;//相机悬浮框图片左边距
    private int floatingBoxImgMarTop = 0;//相机悬浮框图片上边距
    private int floatingBoxImgMarRight = 0;//相机悬浮框图片右边距
    private int floatingBoxImgMarBottom = 0;//相机悬浮框图片下边距

    /**
     * Like the other byte-array images, it stays null until setCustomBorderImg converts a
     * Drawable, and getCustomBorderImg then decodes it anew on every call.
     */
    private byte[] customBorderImg = null;//自定义的边框图片

    //result image
    private boolean isShowResultImg = false;//是否显示生成的图片
    //result title
    private int resultBgColor =  Color.parseColor("#ffffff");//结果顶部"是否使用该照片" 背景色
    private int resultTitleHeight = 45;//结果顶部"是否使用该照片" 高
    private String resultTitleText =  "是否使用该照片";//结果顶部"是否使用该照片" text
    private int resultTitleTextColor = Color.parseColor("#000000");//结果顶部"是否使用该照片" 字体色
    private int resultTitleTextSize = 19;//结果顶部"是否使用该照片" 字体大小
    //result buttons
    private int buttonsBgColor = Color.parseColor("#00000000");//cancel和save背景色
    private int buttonsBgHeight = 45;//cancel和save背景高
    private byte[] cancelButtonImg = null;//cancel按钮图片
    private byte[] saveButtonImg = null;//save按钮图片
    private int cancelButtonImgLRPad = 0;//cancel按钮左右内边距
    private int cancelButtonImgTBPad = 5;//cancel按钮上下内边距
    private int saveButtonImgLRPad = 0;//save按钮左右内边距
    private int saveButtonImgTBPad = 5;//save按钮上下内边距
    private String cancelButtonText = "重拍";//cancel按钮文字
    private String saveButtonText = "保存"; //save按钮文字
    private int cancelButtonTextSize = 19;//cancel按钮文字大小
    private int cancelButtonTextColor = Color.parseColor("#029D94"); //cancel按钮文字色
    private int saveButtonTextSize = 19;//save按钮文字大小
    private int saveButtonTextColor = Color.parseColor("#029D94"); //save按钮文字色
    private int cancelButtonBgColor = Color.parseColor("#00000000");//cancel按钮背景色
    private int saveButtonBgColor = Color.parseColor("#00000000"); //save按钮背景色
    /**
     * Defaults to true, the only result-button flag that starts enabled; it is read through
     * getButtonsIsInTheImg.
     */
    private boolean buttonsIsInTheImg = true;//结果的buttons是否在生成的图片里

    //result save
    private String resultFileNullTip = "照片获取异常,请重试";//生成的文件异常提示
    /**
     * The default of 0 is the value the field comment calls "no processing", but setFileMaxSize
     * declares a lint floor of 10. So 0 is normally reached only by leaving the default in place,
     * though lint annotations do not stop it at run time.
     */
    private int fileMaxSize = 0; //生成文件大小上限，0为不处理
    /**
     * Starts false and is only read back through isNeedScanResult.
     */
    private boolean needScanResult = false;

    /**
     * Rasterises a Drawable at its intrinsic size into a new Bitmap and returns it PNG-encoded. It
     * returns null when the drawable is null or conversion throws. Every image setter stores this
     * result directly, so a failed conversion overwrites any image set earlier with null.
     */
    private byte[] drawableToBytes(Drawable drawable) {
        if (drawable != null) {
            // Drawables without a natural size, such as plain colour drawables, report -1 here.
            // Bitmap.createBitmap then throws IllegalArgumentException, which the catch below
            // turns into a null result.
            int width = drawable.getIntrinsicWidth();// 取drawable的长宽
            int height = drawable.getIntrinsicHeight();
            // Only a drawable reporting PixelFormat.OPAQUE gets RGB_565, which has no alpha
            // channel. Translucent or transparent ones get ARGB_8888 so their transparency
            // survives into the PNG.
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                    : Bitmap.Config.RGB_565;// 取drawable的颜色格式
            try {
                Bitmap bitmap = Bitmap.createBitmap(width, height, config);// 建立对应bitmap
                Canvas canvas = new Canvas(bitmap);// 建立对应bitmap的画布
                // Drawing uses the drawable's bounds; without setting them to the bitmap size a
                // drawable with empty bounds would paint nothing, or could paint at a stale size.
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);// 把drawable内容画到画布中
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 has no effect. The bytes keep
                // the alpha that ARGB_8888 captured.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                return baos.toByteArray();
            } catch (Exception e) {
                // Failures are only logged; the method falls through to return null, and the
                // calling setter stores that null.
                Log.e("bitmap转成数组传递", e.getMessage());
            }
        }
        return null;
    }

    /**
     * Inverse of drawableToBytes, used by every image getter. It decodes the stored bytes into a
     * fresh Bitmap, or returns null for null or empty input or on failure.
     */
    private Bitmap bytesToBitmap(byte[] data) {
        // Checks for an empty array as well as null, so a zero-length array is treated the same as
        // no image.
        if (data != null && data.length > 0) {
            try {
                // BitmapFactory returns null rather than throwing when the bytes cannot be
                // decoded, so null can come back from here as well as from the guard.
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (Exception e) {
                Log.e("数组转成bitmap", e.getMessage());
            }
        }
        return null;
    }

    /**
     * Returns the raw limit; 0 is the default and is not translated into any other value here.
     */
    public int getFileMaxSize() {
        return fileMaxSize;
    }

    public boolean isNeedScanResult() {
        return needScanResult;
    }

    public int getTitleBgColor() {
        return titleBgColor;
    }

    public int getTitleHeight() {
        return titleHeight;
    }

    public String getTitleText() {
        return titleText;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    /**
     * Each call decodes the bytes again and returns a distinct Bitmap, so a caller that needs the
     * image repeatedly should keep its own reference instead of calling again.
     */
    public Bitmap getTitleBackImage() {
        return bytesToBitmap(titleBackImage);
    }

    public int getTitleBackWidth() {
        return titleBackWidth;
    }

    public int getTitleBackMarLeft() {
        return titleBackMarLeft;
    }

    public int getTitleBackLRPad() {
        return titleBackLRPad;
    }

    public int getTitleBackTBPad() {
        return titleBackTBPad;
    }

    public int getBorderBgTranColor() {
        return borderBgTranColor;
    }

    public int getBorderBgMarLR() {
        return borderBgMarLR;
    }

    public int getBorderLineLength() {
        return borderLineLength;
    }

    public int getBorderLineWidth() {
        return borderLineWidth;
    }

    public int getBorderLineColor() {
        return borderLineColor;
    }

    /**
     * Null when no shutter image was set or decoding fails. A reader can then fall back to the
     * text, colour and radius settings, which always have values.
     */
    public Bitmap getTakePictureButtonImg() {
        return bytesToBitmap(takePictureButtonImg);
    }

    public String getTakePictureButtonText() {
        return takePictureButtonText;
    }

    public int getTakePictureButtonTextColor() {
        return takePictureButtonTextColor;
    }

    public int getTakePictureButtonTextSize() {
        return takePictureButtonTextSize;
    }

    public int getTakePictureButtonBgColor() {
        return takePictureButtonBgColor;
    }

    public int getTakePictureButtonBgRadius() {
        return takePictureButtonBgRadius;
    }

    public int getTakePictureButtonBgStrokeWidth() {
        return takePictureButtonBgStrokeWidth;
    }

    public int getTakePictureButtonBgStrokeColor() {
        return takePictureButtonBgStrokeColor;
    }

    public int getTakePictureButtonWidth() {
        return takePictureButtonWidth;
    }

    public int getTakePictureButtonHeight() {
        return takePictureButtonHeight;
    }

    public int getTakePictureButtonMarLR() {
        return takePictureButtonMarLR;
    }

    public int getTakePictureButtonMarTop() {
        return takePictureButtonMarTop;
    }

    public int getTakePictureButtonMarBottom() {
        return takePictureButtonMarBottom;
    }

    public Bitmap getFlashLightOnImg() {
        return bytesToBitmap(flashLightOnImg);
    }

    public Bitmap getFlashLightOffImg() {
        return bytesToBitmap(flashLightOffImg);
    }

    public int getFlashLightImgWidth() {
        return flashLightImgWidth;
    }

    public int getFlashLightImgHeight() {
        return flashLightImgHeight;
    }

    public int getFlashLightImgMarTop() {
        return flashLightImgMarTop;
    }

    public Bitmap getFloatingBoxImg() {
        return bytesToBitmap(floatingBoxImg);
    }

    public int getFloatBoxImgGravity() {
        return floatBoxImgGravity;
    }

    public int getFloatingBoxImgWidth() {
        return floatingBoxImgWidth;
    }

    public int getFloatingBoxImgMarLeft() {
        return floatingBoxImgMarLeft;
    }

    public int getFloatingBoxImgMarTop() {
        return floatingBoxImgMarTop;
    }

    public int getFloatingBoxImgMarRight() {
        return floatingBoxImgMarRight;
    }

    public int getFloatingBoxImgMarBottom() {
        return floatingBoxImgMarBottom;
    }

    public boolean isShowResultImg() {
        return isShowResultImg;
    }

    public int getResultBgColor() {
        return resultBgColor;
    }

    public int getResultTitleHeight() {
        return resultTitleHeight;
    }

    public String getResultTitleText() {
        return resultTitleText;
    }

    public int getResultTitleTextColor() {
        return resultTitleTextColor;
    }

    public int getResultTitleTextSize() {
        return resultTitleTextSize;
    }

    public int getButtonsBgColor() {
        return buttonsBgColor;
    }

    public int getButtonsBgHeight() {
        return buttonsBgHeight;
    }

    /**
     * A boolean getter using the get prefix rather than is, matching setResultButtonsIsInTheImg.
     */
    public boolean getButtonsIsInTheImg() {
        return buttonsIsInTheImg;
    }

    public Bitmap getCancelButtonImg() {
        return bytesToBitmap(cancelButtonImg);
    }

    public Bitmap getSaveButtonImg() {
        return bytesToBitmap(saveButtonImg);
    }

    public int getCancelButtonImgLRPad() {
        return cancelButtonImgLRPad;
    }

    public int getCancelButtonImgTBPad() {
        return cancelButtonImgTBPad;
    }

    public int getSaveButtonImgLRPad() {
        return saveButtonImgLRPad;
    }

    public int getSaveButtonImgTBPad() {
        return saveButtonImgTBPad;
    }

    public String getCancelButtonText() {
        return cancelButtonText;
    }

    public String getSaveButtonText() {
        return saveButtonText;
    }

    public int getCancelButtonTextSize() {
        return cancelButtonTextSize;
    }

    public int getCancelButtonTextColor() {
        return cancelButtonTextColor;
    }

    public int getSaveButtonTextSize() {
        return saveButtonTextSize;
    }

    public int getSaveButtonTextColor() {
        return saveButtonTextColor;
    }

    public int getCancelButtonBgColor() {
        return cancelButtonBgColor;
    }

    public int getSaveButtonBgColor() {
        return saveButtonBgColor;
    }

    public Bitmap getCustomBorderImg() {
        return bytesToBitmap(customBorderImg);
    }

    public String getResultFileNullTip() {
        return resultFileNullTip;
    }

    /**
     * Every setter assigns one field and returns this, so calls can be chained in any order; a
     * later call for the same field overwrites an earlier one. Colour parameters are packed ARGB
     * ints as produced by Color.parseColor.
     */
    public CardCameraConfig setTitleBgColor(@ColorInt int titleBgColor) {
        this.titleBgColor = titleBgColor;
        return this;
    }

    public CardCameraConfig setTitleHeight(@IntRange(from = 0) int titleHeight) {
        this.titleHeight = titleHeight;
        return this;
    }

    public CardCameraConfig setTitleText(@NonNull String titleText) {
        this.titleText = titleText;
        return this;
    }

    public CardCameraConfig setTitleTextColor(@ColorInt int titleTextColor) {
        this.titleTextColor = titleTextColor;
        return this;
    }

    /**
     * Text-size setters declare a floor of 13, while the defaults are 19.
     */
    public CardCameraConfig setTitleTextSize(@IntRange(from = 13) int titleTextSize) {
        this.titleTextSize = titleTextSize;
        return this;
    }

    public CardCameraConfig setTitleBackImage(@NonNull Drawable drawable) {
        this.titleBackImage = drawableToBytes(drawable);
        return this;
    }

    public CardCameraConfig setTitleBackWidth(@IntRange(from = 10) int titleBackWidth) {
        this.titleBackWidth = titleBackWidth;
        return this;
    }

    public CardCameraConfig setTitleBackMarLeft(int titleBackMarLeft) {
        this.titleBackMarLeft = titleBackMarLeft;
        return this;
    }

    public CardCameraConfig setTitleBackLRPad(@IntRange(from = 0) int titleBackLRPad) {
        this.titleBackLRPad = titleBackLRPad;
        return this;
    }

    public CardCameraConfig setTitleBackTBPad(@IntRange(from = 0) int titleBackTBPad) {
        this.titleBackTBPad = titleBackTBPad;
        return this;
    }

    public CardCameraConfig setBorderBgTranColor(@ColorInt int borderBgTranColor) {
        this.borderBgTranColor = borderBgTranColor;
        return this;
    }

    /**
     * Values below 10 are flagged only by lint; the field accepts any int.
     */
    public CardCameraConfig setBorderBgMarLR(@IntRange(from = 10) int borderBgMarLR) {
        this.borderBgMarLR = borderBgMarLR;
        return this;
    }

    public CardCameraConfig setBorderLineLength(@IntRange(from = 10) int borderLineLength) {
        this.borderLineLength = borderLineLength;
        return this;
    }

    public CardCameraConfig setBorderLineWidth(@IntRange(from = 1) int borderLineWidth) {
        this.borderLineWidth = borderLineWidth;
        return this;
    }

    public CardCameraConfig setBorderLineColor(@ColorInt int borderLineColor) {
        this.borderLineColor = borderLineColor;
        return this;
    }

    public CardCameraConfig setTakePictureButtonImg(@NonNull Drawable drawable) {
        this.takePictureButtonImg = drawableToBytes(drawable);
        return this;
    }

    public CardCameraConfig setTakePictureButtonText(@NonNull String takePictureButtonText) {
        this.takePictureButtonText = takePictureButtonText;
        return this;
    }

    public CardCameraConfig setTakePictureButtonTextColor(@ColorInt int takePictureButtonTextColor) {
        this.takePictureButtonTextColor = takePictureButtonTextColor;
        return this;
    }

    public CardCameraConfig setTakePictureButtonTextSize(@IntRange(from = 13) int takePictureButtonTextSize) {
        this.takePictureButtonTextSize = takePictureButtonTextSize;
        return this;
    }

    public CardCameraConfig setTakePictureButtonBgColor(@ColorInt int takePictureButtonBgColor) {
        this.takePictureButtonBgColor = takePictureButtonBgColor;
        return this;
    }

    public CardCameraConfig setTakePictureButtonBgRadius(@IntRange(from = 1) int takePictureButtonBgRadius) {
        this.takePictureButtonBgRadius = takePictureButtonBgRadius;
        return this;
    }

    public CardCameraConfig setTakePictureButtonBgStrokeWidth(@IntRange(from = 0) int takePictureButtonBgStrokeWidth) {
        this.takePictureButtonBgStrokeWidth = takePictureButtonBgStrokeWidth;
        return this;
    }

    public CardCameraConfig setTakePictureButtonBgStrokeColor(@ColorInt int takePictureButtonBgStrokeColor) {
        this.takePictureButtonBgStrokeColor = takePictureButtonBgStrokeColor;
        return this;
    }

    public CardCameraConfig setTakePictureButtonWidth(@IntRange(from = 0) int takePictureButtonWidth) {
        this.takePictureButtonWidth = takePictureButtonWidth;
        return this;
    }

    public CardCameraConfig setTakePictureButtonHeight(@IntRange(from = 10) int takePictureButtonHeight) {
        this.takePictureButtonHeight = takePictureButtonHeight;
        return this;
    }

    /**
     * Unlike most margin setters, this one has no range annotation, so negative values pass even
     * lint.
     */
    public CardCameraConfig setTakePictureButtonMarLR(int takePictureButtonMarLR) {
        this.takePictureButtonMarLR = takePictureButtonMarLR;
        return this;
    }

    public CardCameraConfig setTakePictureButtonMarTop(@IntRange(from = 0) int takePictureButtonMarTop) {
        this.takePictureButtonMarTop = takePictureButtonMarTop;
        return this;
    }

    public CardCameraConfig setTakePictureButtonMarBottom(@IntRange(from = 0) int takePictureButtonMarBottom) {
        this.takePictureButtonMarBottom = takePictureButtonMarBottom;
        return this;
    }

    public CardCameraConfig setFlashLightOnImg(@NonNull Drawable drawable) {
        this.flashLightOnImg = drawableToBytes(drawable);
        return this;
    }

    public CardCameraConfig setFlashLightOffImg(@NonNull Drawable drawable) {
        this.flashLightOffImg = drawableToBytes(drawable);
        return this;
    }

    public CardCameraConfig setFlashLightImgWidth(@IntRange(from = 10) int flashLightImgWidth) {
        this.flashLightImgWidth = flashLightImgWidth;
        return this;
    }

    public CardCameraConfig setFlashLightImgHeight(@IntRange(from = 10) int flashLightImgHeight) {
        this.flashLightImgHeight = flashLightImgHeight;
        return this;
    }

    public CardCameraConfig setFlashLightImgMarTop(@IntRange(from = 0) int flashLightImgMarTop) {
        this.flashLightImgMarTop = flashLightImgMarTop;
        return this;
    }

    /**
     * Sets the is-prefixed field directly; isShowResultImg reads it back.
     */
    public CardCameraConfig setShowResultImg(boolean showResultImg) {
        isShowResultImg = showResultImg;
        return this;
    }

    public CardCameraConfig setResultBgColor(@ColorInt int resultBgColor) {
        this.resultBgColor = resultBgColor;
        return this;
    }

    public CardCameraConfig setResultTitleHeight(@IntRange(from = 0) int resultTitleHeight) {
        this.resultTitleHeight = resultTitleHeight;
        return this;
    }

    public CardCameraConfig setResultTitleText(@NonNull String resultTitleText) {
        this.resultTitleText = resultTitleText;
        return this;
    }

    public CardCameraConfig setResultTitleTextColor(@ColorInt int resultTitleTextColor) {
        this.resultTitleTextColor = resultTitleTextColor;
        return this;
    }

    public CardCameraConfig setResultTitleTextSize(@IntRange(from = 13) int resultTitleTextSize) {
        this.resultTitleTextSize = resultTitleTextSize;
        return this;
    }

    /**
     * Result-screen setters carry a Result prefix, while their fields and getters do not, for
     * example setResultButtonsBgColor writes buttonsBgColor, which getButtonsBgColor returns.
     */
    public CardCameraConfig setResultButtonsBgColor(@ColorInt int buttonsBgColor) {
        this.buttonsBgColor = buttonsBgColor;
        return this;
    }

    /**
     * Declares a floor of 20 for the button strip height, against a default of 45.
     */
    public CardCameraConfig setResultButtonsBgHeight(@IntRange(from = 20) int buttonsBgHeight) {
        this.buttonsBgHeight = buttonsBgHeight;
        return this;
    }

    public CardCameraConfig setResultButtonsIsInTheImg(boolean buttonsIsInTheImg) {
        this.buttonsIsInTheImg = buttonsIsInTheImg;
        return this;
    }

    public CardCameraConfig setResultCancelButtonImg(@NonNull Drawable drawable) {
        this.cancelButtonImg = drawableToBytes(drawable);
        return this;
    }

    public CardCameraConfig setResultSaveButtonImg(@NonNull Drawable drawable) {
        this.saveButtonImg = drawableToBytes(drawable);
        return this;
    }

    public CardCameraConfig setResultCancelButtonImgLRPad(@IntRange(from = 0) int cancelButtonImgLRPad) {
        this.cancelButtonImgLRPad = cancelButtonImgLRPad;
        return this;
    }

    public CardCameraConfig setResultCancelButtonImgTBPad(@IntRange(from = 0) int cancelButtonImgTBPad) {
        this.cancelButtonImgTBPad = cancelButtonImgTBPad;
        return this;
    }

    public CardCameraConfig setResultSaveButtonImgLRPad(@IntRange(from = 0) int saveButtonImgLRPad) {
        this.saveButtonImgLRPad = saveButtonImgLRPad;
        return this;
    }

    public CardCameraConfig setResultSaveButtonImgTBPad(@IntRange(from = 0) int saveButtonImgTBPad) {
        this.saveButtonImgTBPad = saveButtonImgTBPad;
        return this;
    }

    public CardCameraConfig setResultCancelButtonText(@NonNull String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
        return this;
    }

    public CardCameraConfig setResultSaveButtonText(@NonNull String saveButtonText) {
        this.saveButtonText = saveButtonText;
        return this;
    }

    public CardCameraConfig setResultCancelButtonTextSize(@IntRange(from = 13) int cancelButtonTextSize) {
        this.cancelButtonTextSize = cancelButtonTextSize;
        return this;
    }

    public CardCameraConfig setResultCancelButtonTextColor(@ColorInt int cancelButtonTextColor) {
        this.cancelButtonTextColor = cancelButtonTextColor;
        return this;
    }

    public CardCameraConfig setResultSaveButtonTextSize(@IntRange(from = 13) int saveButtonTextSize) {
        this.saveButtonTextSize = saveButtonTextSize;
        return this;
    }

    public CardCameraConfig setResultSaveButtonTextColor(@ColorInt int saveButtonTextColor) {
        this.saveButtonTextColor = saveButtonTextColor;
        return this;
    }

    public CardCameraConfig setResultCancelButtonBgColor(@ColorInt int cancelButtonBgColor) {
        this.cancelButtonBgColor = cancelButtonBgColor;
        return this;
    }

    public CardCameraConfig setResultSaveButtonBgColor(@ColorInt int saveButtonBgColor) {
        this.saveButtonBgColor = saveButtonBgColor;
        return this;
    }

    /**
     * Same conversion as the other image setters; a drawable without intrinsic size stores null
     * here.
     */
    public CardCameraConfig setCustomBorderImg(@NonNull Drawable drawable) {
        this.customBorderImg = drawableToBytes(drawable);
        return this;
    }

    public CardCameraConfig setResultFileNullTip(@NonNull String resultFileNullTip) {
        this.resultFileNullTip = resultFileNullTip;
        return this;
    }

    /**
     * Any call with a value of 10 or more replaces the default 0.
     */
    public CardCameraConfig setFileMaxSize(@IntRange(from = 10) int fileMaxSize) {
        this.fileMaxSize = fileMaxSize;
        return this;
    }

    public CardCameraConfig setNeedScanResult(boolean needScanResult) {
        this.needScanResult = needScanResult;
        return this;
    }

    /**
     * The boolean is stored as given; getIsRotating returns it.
     */
    public CardCameraConfig setIsRotating(boolean isRotating) {
        this.isRotating = isRotating;
        return this;
    }

    /**
     * Overload chosen by argument type: a CardType argument lands in mCardType and leaves the
     * float untouched.
     */
    public CardCameraConfig setCardType(@NonNull CardType cardType) {
        this.mCardType = cardType;
        return this;
    }

    public CardCameraConfig setCardType(@FloatRange(from = 0) float cardType) {
        this.cardType = cardType;
        return this;
    }

    /**
     * Returns the float value, 0f unless setCardType(float) was called.
     */
    public float getCardType() {
        return cardType;
    }

    /**
     * Returns Java null, not CardType.NULL, when setCardType(CardType) was never called, so
     * readers must check for both.
     */
    public CardType getCardTypeEnum() {
        return mCardType;
    }

    public boolean getIsRotating() {
        return isRotating;
    }


    /**
     * Java serialization writes enum constants by name, so renaming a constant breaks reading any
     * instance serialized before the rename, while reordering does not.
     */
    public enum CardType {

        /**
         * A real constant distinct from the Java null that mCardType holds by default.
         */
        NULL,

        ID_CARD_H,

        ID_CARD_V,

        MARRIAGE_LICENSE_V,

        MARRIAGE_LICENSE_H,

        TAIWAN_CARD_V,

        TAIWAN_CARD_H,

        A4_V,

        A4_H,

        DEGREE_CERTIFICATE_H,

        DEGREE_CERTIFICATE_V,

        CARS_CARD_H,

        CARS_CARD_V,

        NATIONAL_TAX_H,

        NATIONAL_TAX_V,

        /**
         * The only constant besides NULL without an _H and _V pair.
         */
        SHE_BAO_CARD

    }
}
