/*
 * Renders a numeric captcha into a 100×50 bitmap and keeps the digits so a caller can check what
 * the user types. createBitmap() resets the cursor, draws a new code with generateCode(), styles
 * each digit with applyRandomTextStyle(), and then draws noise lines with drawNoiseLine();
 * getCode() then returns those digits. Callers sharing the getInstance() object also share the
 * code from the most recent createBitmap() call.
 */
package com.zentaria.iportal.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 验证码.
 */
public class CaptchaGenerator {

	/**
	 * These bound the bitmap and the random endpoints of the noise lines, so both must stay
	 * positive for Random.nextInt.
	 */
	private int width = 100, height = 50; // 图片的宽度和高度
	private static final int DEFAULT_WIDTH = 100;

	private static final int DEFAULT_HEIGHT = 50;

	private static final int DEFAULT_FONT_SIZE = 23; // 默认字体大小

	private static final int DEFAULT_LINE_COUNT = 2; // 默认干扰线数量

	private static final int DEFAULT_X_OFFSET = 10;

	private static final int DEFAULT_X_RANGE = 15;

	private static final int DEFAULT_Y_OFFSET = 30;

	private static final int DEFAULT_Y_RANGE = 20;

	private static final int DEFAULT_CODE_LENGTH = 4; // 默认验证码长度

	/**
	 * The ranges are passed to Random.nextInt, so each must be greater than zero.
	 */
	private int xOffset, yOffset, xRange, yRange; // 验证码随机摆放偏移量，范围
	private int codeLength; // 验证码长度
	private int lineCount; // 干扰线数量

	private int fontSize; // 验证码上显示的字体大小

	/**
	 * Stays null until the first createBitmap() call, and each later call replaces it.
	 */
	private String code; // 验证码的文字

	private int cursorX;

	private int cursorY;

	private Random random;

	private static CaptchaGenerator instance;

	public CaptchaGenerator() {
		xOffset = DEFAULT_X_OFFSET;
		xRange = DEFAULT_X_RANGE;
		yOffset = DEFAULT_Y_OFFSET;
		yRange = DEFAULT_Y_RANGE;
		codeLength = DEFAULT_CODE_LENGTH;
		lineCount = DEFAULT_LINE_COUNT;
		fontSize = DEFAULT_FONT_SIZE;
		random = new Random();
	}

	/**
	 * 随机生成验证码文字.
	 *
	 * @return String
	 */
	private String generateCode() {
		StringBuilder sb = new StringBuilder();
		int ran;
		// The result is a String, so leading zeros are kept; "0072" is a valid code.
		for (int i = 0; i < codeLength; i++) {
			// nextInt(10) yields 0 to 9, so with four characters there are 10^4 = 10000 possible
			// codes.
			ran = random.nextInt(10);
			sb.append(ran);
		}
		return sb.toString();
	}

	/**
	 * 画干扰线.
	 *
	 * @param canvas the canvas
	 * @param paint  the paint
	 */
	private void drawNoiseLine(Canvas canvas, Paint paint) {
		// 干扰线的颜色
		int color = randomColor();
		// With the 100×50 size, the endpoints fall anywhere in x 0–99 and y 0–49, so a line can
		// cross the digits.
		int startX = random.nextInt(width);
		int startY = random.nextInt(height);
		int endX = random.nextInt(width);
		int endY = random.nextInt(height);
		paint.setStrokeWidth(1);
		paint.setColor(color);
		canvas.drawLine(startX, startY, endX, endY, paint);
	}

	/**
	 * Creates the instance lazily on first use; later calls return that same object.
	 */
	public static CaptchaGenerator getInstance() {
		if (instance == null) {
			instance = new CaptchaGenerator();
		}
		return instance;
	}

	/**
	 * 随机一种颜色.
	 *
	 * @return int
	 */
	private int randomColor() {
		return randomColor(1);
	}

	/**
	 * Each channel is divided by rate: rate 1 keeps 0–255, while rate 2 limits it to 0–127, giving
	 * darker colours.
	 */
	private int randomColor(int rate) {
		int red = random.nextInt(256) / rate;
		int green = random.nextInt(256) / rate;
		int blue = random.nextInt(256) / rate;
		return Color.rgb(red, green, blue);
	}

	/**
	 * 计算字符位置，进行随机的偏移，产生忽上忽下的效果.
	 */
	private void advanceCursor() {
		// cursorX adds 10–24 on each call, counting from the 0 set in createBitmap(); cursorY is
		// replaced with 30–49.
		cursorX += xOffset + random.nextInt(xRange);
		cursorY = yOffset + random.nextInt(yRange);
	}

	/**
	 * 随机字符颜色、加粗、倾斜度，并加删除线
	 *
	 * @param paint the paint
	 */
	private void applyRandomTextStyle(Paint paint) {
		paint.setColor(randomColor());
		paint.setFakeBoldText(random.nextBoolean());// true 为粗体，false为非粗体
		// nextInt(11)/10 gives 0.0–1.0 in steps of 0.1; the sign flip on the next line widens this
		// to −1.0…1.0.
		float skewX = random.nextInt(11) / (float) 10;
		skewX = random.nextBoolean() ? skewX : -skewX;
		paint.setTextSkewX(skewX); // float类型参数，负数表示右斜，正数左斜
		paint.setStrikeThruText(true);
	}

	/**
	 * 生成验证码图片.
	 *
	 * @return Bitmap
	 */
	public Bitmap createBitmap() {
		// Resets the accumulation in advanceCursor() so that each image starts again from the
		// left.
		cursorX = 0;
		Bitmap bp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bp);
		// A new code comes before any drawing, so getCode() afterwards matches the digits in this
		// image.
		code = generateCode();
		// 把画布填充为白色
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		paint.setTextAlign(Paint.Align.CENTER);
		// 逐个描绘验证码的字符
		for (int i = 0; i < code.length(); i++) {
			applyRandomTextStyle(paint);
			advanceCursor();
			// With CENTER alignment, x is the middle of the glyph; for i = 0…3 this gives x = 10,
			// 35, 60, 85, all on baseline 30.
			canvas.drawText("" + code.charAt(i), xOffset + i * 25, yOffset, paint);
		}
		// 绘制干扰线
		for (int i = 0; i < lineCount; i++) {
			// The lines are drawn after the text so they lie over the digits; drawNoiseLine sets
			// its own colour and stroke width on the shared paint.
			drawNoiseLine(canvas, paint);
		}

		canvas.save();
		canvas.restore();
		return bp;
	}

	public String getCode() {
		return code;
	}
}
