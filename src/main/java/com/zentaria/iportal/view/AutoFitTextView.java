/*
 * Shrinks the text size after drawing when the text runs past two lines. It lowers the size one
 * pixel at a time until a single-line measurement fits the padding-free width. Calling setTextSize
 * triggers another layout and draw, which runs the check again at the smaller size.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoFitTextView extends AppCompatTextView {

	private Paint paint;
	private float currentTextSize;

	public AutoFitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoFitTextView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		String text = getText().toString();

		// Here getWidth() only guards against an unlaid-out view. autoFitText replaces the value
		// with the measured text width.
		autoFitText(text,getWidth());
	}

	private void autoFitText(String text, int textWidth) {

		if (text == null || textWidth <= 0) {
			return;
		}
		paint = new Paint();
		// The copy lets the loop try smaller sizes without changing the view's own paint until the
		// final setTextSize.
		paint.set(getPaint());
		int noPaddingWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
		float[] widths = new float[text.length()];
		Rect bounds = new Rect(); // 获取文字宽高
		paint.getTextBounds(text, 0, text.length(), bounds);
		textWidth = bounds.width();

		currentTextSize = this.getTextSize();

		// Only text spanning more than two lines is shrunk. Text on one or two lines keeps its
		// size.
		if (this.getLineCount() > 2) {

			while (textWidth > noPaddingWidth) {
				currentTextSize--;
				paint.setTextSize(currentTextSize);
				// Width scales roughly with size. Worked example: text 500 px wide at 40 px in a
				// 400 px space ends near 32 px.
				textWidth = (int) paint.measureText(text);
			}

			setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);

		}

	}
}
