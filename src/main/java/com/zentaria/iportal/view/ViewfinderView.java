/*
 * Draws a darkened mask around a centred frame with a 1.585 width-to-height ratio, then marks the
 * frame's corners with thick lines. Frame geometry comes from the width and height given to the
 * constructor. The canvas size only picks the layout branch and bounds the mask. The portrait
 * branch, taken when the canvas is not wider than it is tall or when forcePortrait is set, uses a
 * top margin of one fifth and fixed 100 px corner arms. The landscape branch uses one tenth,
 * corner arms derived from the frame top, and optional full edges switched on through the four
 * setters.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Draws a viewfinder frame and darkens the area outside it.
 */
public final class ViewfinderView extends View {

	/**
	 * Milliseconds passed to postInvalidateDelayed at the end of each draw.
	 */
	private static final long INVALIDATE_DELAY = 10L;

	private final Paint maskPaint;
	private final Paint framePaint;
	private final int maskColor;

	private final int resultColor;

	private final int frameColor;

	private final int laserColor;

	private Rect frameRect;
	private int lineOffset;
	
	/**
	 * These are the sizes passed to the constructor, and all frame and corner coordinates use them
	 * rather than the canvas size. The mask lines up with the frame only when they match the
	 * canvas.
	 */
	int viewWidth;
	int viewHeight;

	public ViewfinderView(Context context, int equalWidth, int equalHeight,
			boolean isRightIntent) {
		super(context);

		// Initialize these once for performance rather than calling them every
		// time in onDraw().

		this.viewWidth = equalWidth;
		this.viewHeight = equalHeight;
		// When true, onDraw takes the portrait layout whatever the canvas shape.
		this.forcePortrait = isRightIntent;

		maskPaint = new Paint();
		framePaint = new Paint();

		Resources resources = getResources();
		// Colours are looked up by name in the app's package. If a name is missing, getIdentifier
		// returns 0 and getColor throws Resources.NotFoundException, so construction fails.
		int res = resources.getIdentifier("viewfinder_mask_bank", "color",
				context.getPackageName());
		maskColor = resources.getColor(res);

		res = resources.getIdentifier("result_view_bank", "color",
				context.getPackageName());

		resultColor = resources.getColor(res);

		res = resources.getIdentifier("viewfinder_frame_bank", "color",
				context.getPackageName());
		frameColor = resources.getColor(res);

		res = resources.getIdentifier("viewfinder_laser_bank", "color",
				context.getPackageName());
		laserColor = resources.getColor(res);
		lineOffset = 0;
	}

	@Override
	public void onDraw(Canvas canvas) {
		int equalWidth = canvas.getWidth();
		int equalHeight = canvas.getHeight();
		// Frame with a 1.585 width to height ratio, centered horizontally
		if (equalWidth <= equalHeight || forcePortrait) {
			// For example, with viewWidth 1200 and viewHeight 1000: the margin is 200 and the
			// frame height 600. Then 600 * 1.585 = 951, so the side margin is (1200 - 951) / 2 =
			// 124. After the 30 and 19 px paddings the rect is (154, 219, 1046, 781).
			int marginTopAndBottom = viewHeight / 5;
			int borderPaddingTopAndBottom = 19;
			int borderPaddingLeftAndRight = 30;

			int height = viewHeight - 2 * marginTopAndBottom;
			int marginLeftAndRight = (viewWidth - (int) (height * 1.585)) / 2;

			frameRect = new Rect(borderPaddingLeftAndRight
					+ marginLeftAndRight, marginTopAndBottom
					+ borderPaddingTopAndBottom, viewWidth
					- borderPaddingLeftAndRight - marginLeftAndRight,
					viewHeight - marginTopAndBottom - borderPaddingTopAndBottom);

		} else {
			// For example, with viewWidth 1920 and viewHeight 1080: the margin is 108 and the
			// frame height 864. 864 * 1.585 truncates to 1369, the side margin is 275, and the
			// rect is (305, 127, 1615, 953). If the scaled height exceeds viewWidth, the side
			// margin goes negative and the frame widens past the padding.
			int marginTopAndBottom = viewHeight / 10;
			int borderPaddingTopAndBottom = 19;
			int borderPaddingLeftAndRight = 30;

			int height = viewHeight - 2 * marginTopAndBottom;
			int marginLeftAndRight = (viewWidth - (int) (height * 1.585)) / 2;

			frameRect = new Rect(borderPaddingLeftAndRight
					+ marginLeftAndRight, marginTopAndBottom
					+ borderPaddingTopAndBottom, viewWidth
					- borderPaddingLeftAndRight - marginLeftAndRight,
					viewHeight - marginTopAndBottom - borderPaddingTopAndBottom);

		}
		// The mask spans the whole canvas, while the frame inside it was placed using viewWidth
		// and viewHeight.
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Draw the exterior (i.e. outside the framing rect) darkened
		maskPaint.setColor(maskColor);
		// Four bands are drawn: full-width strips above and below the frame, and side strips
		// between them. The right and lower bands start one pixel past frameRect.right and
		// frameRect.bottom, so those edge pixels stay undarkened.
		canvas.drawRect(0, 0, width, frameRect.top, maskPaint);
		canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom + 1,
				maskPaint);
		canvas.drawRect(frameRect.right + 1, frameRect.top, width,
				frameRect.bottom + 1, maskPaint);
		canvas.drawRect(0, frameRect.bottom + 1, width, height, maskPaint);

		// This is the same test as the frame layout above, negated, so the corner style and the
		// frame margins always come from the same branch.
		if (equalWidth > equalHeight && !forcePortrait) {

			framePaint.setColor(frameColor);
			framePaint.setStrokeWidth(8);
			framePaint.setAntiAlias(true);

			// The frame is symmetric, so viewWidth minus left equals frameRect.right and
			// viewHeight minus top equals frameRect.bottom; the lines below mirror the two insets.
			// Some arms start 4 px beyond the corner, half the 8 px stroke, which fills the corner
			// square. With a top of 127 the arms are 87 px long.
			int borderPaddingLeftAndRight = frameRect.left;
			int borderPaddingTopAndBottom = frameRect.top;
			// corner marks are as long as the frame's top offset less 40px
			int cornerLength = frameRect.top - 40;

			// top
			canvas.drawLine(borderPaddingLeftAndRight - 4,
					borderPaddingTopAndBottom, borderPaddingLeftAndRight
							+ cornerLength,
					borderPaddingTopAndBottom, framePaint);
			canvas.drawLine(borderPaddingLeftAndRight,
					borderPaddingTopAndBottom, borderPaddingLeftAndRight,
					borderPaddingTopAndBottom
							+ cornerLength,
					framePaint);
			canvas.drawLine(
					viewWidth - borderPaddingLeftAndRight,
					borderPaddingTopAndBottom,
					viewWidth - borderPaddingLeftAndRight
							- cornerLength,
					borderPaddingTopAndBottom, framePaint);
			canvas.drawLine(viewWidth - borderPaddingLeftAndRight,
					borderPaddingTopAndBottom - 4, viewWidth
							- borderPaddingLeftAndRight,
					borderPaddingTopAndBottom
							+ cornerLength,
					framePaint);

			// bottom
			canvas.drawLine(borderPaddingLeftAndRight - 4, viewHeight
					- borderPaddingTopAndBottom, borderPaddingLeftAndRight
					+ cornerLength,
					viewHeight - borderPaddingTopAndBottom, framePaint);
			canvas.drawLine(borderPaddingLeftAndRight, viewHeight
					- borderPaddingTopAndBottom, borderPaddingLeftAndRight,
					viewHeight - borderPaddingTopAndBottom
							- cornerLength,
					framePaint);
			canvas.drawLine(viewWidth - borderPaddingLeftAndRight, viewHeight
					- borderPaddingTopAndBottom, viewWidth
					- borderPaddingLeftAndRight
					- cornerLength,
					viewHeight - borderPaddingTopAndBottom, framePaint);
			canvas.drawLine(viewWidth - borderPaddingLeftAndRight, viewHeight
					- borderPaddingTopAndBottom + 4, viewWidth
					- borderPaddingLeftAndRight, viewHeight
					- borderPaddingTopAndBottom
					- cornerLength, framePaint);

			// Each full edge is drawn only when its flag is exactly 1. The flags start at 0, and
			// only this landscape branch reads them.
			if (leftLine == 1) {
				canvas.drawLine(borderPaddingLeftAndRight, borderPaddingTopAndBottom, borderPaddingLeftAndRight, viewHeight
						- borderPaddingTopAndBottom, framePaint);
			}

			if (rightLine == 1) {
				canvas.drawLine(viewWidth - borderPaddingLeftAndRight, borderPaddingTopAndBottom, viewWidth - borderPaddingLeftAndRight, viewHeight -  borderPaddingTopAndBottom, framePaint);
			}
			
			if (topLine == 1) {
				canvas.drawLine(borderPaddingLeftAndRight, borderPaddingTopAndBottom, viewWidth - borderPaddingLeftAndRight, borderPaddingTopAndBottom, framePaint);
			}
			
			if (bottomLine == 1) {
				canvas.drawLine(borderPaddingLeftAndRight, viewHeight -  borderPaddingTopAndBottom, viewWidth - borderPaddingLeftAndRight, viewHeight -  borderPaddingTopAndBottom, framePaint);
			}

		} else {

			framePaint.setColor(frameColor);
			framePaint.setStrokeWidth(8);
			framePaint.setAntiAlias(true);

			int borderPaddingLeftAndRight = frameRect.left;
			int borderPaddingTopAndBottom = frameRect.top;
			// Portrait corner arms are a fixed 100 px along each edge, not scaled to the frame or
			// to screen density.
			int PaddingTopAndBottom_0 = 100;
			int PaddingLeftAndRight = PaddingTopAndBottom_0;

			// right top
			canvas.drawLine(
					viewWidth - borderPaddingLeftAndRight
							- PaddingLeftAndRight, borderPaddingTopAndBottom,
					viewWidth - borderPaddingLeftAndRight,
					borderPaddingTopAndBottom, framePaint);
			canvas.drawLine(viewWidth - borderPaddingLeftAndRight,
					borderPaddingTopAndBottom,
					viewWidth - borderPaddingLeftAndRight,
					borderPaddingTopAndBottom + PaddingTopAndBottom_0,
					framePaint);

			// right bottom
			canvas.drawLine(viewWidth - borderPaddingLeftAndRight,
					viewHeight - borderPaddingTopAndBottom
							- PaddingTopAndBottom_0, viewWidth
							- borderPaddingLeftAndRight, viewHeight
							- borderPaddingTopAndBottom, framePaint);
			canvas.drawLine(
					viewWidth - borderPaddingLeftAndRight
							- PaddingTopAndBottom_0, viewHeight
							- borderPaddingTopAndBottom, viewWidth
							- borderPaddingLeftAndRight, viewHeight
							- borderPaddingTopAndBottom, framePaint);

			// left top
			canvas.drawLine(
					borderPaddingLeftAndRight + PaddingLeftAndRight,
					borderPaddingTopAndBottom, borderPaddingLeftAndRight,
					borderPaddingTopAndBottom, framePaint);
			canvas.drawLine(borderPaddingLeftAndRight, borderPaddingTopAndBottom
					+ PaddingTopAndBottom_0, borderPaddingLeftAndRight,
					borderPaddingTopAndBottom, framePaint);

			// left bottom
			canvas.drawLine(borderPaddingLeftAndRight,
					viewHeight - borderPaddingTopAndBottom
							- PaddingTopAndBottom_0,
					borderPaddingLeftAndRight, viewHeight
							- borderPaddingTopAndBottom, framePaint);
			canvas.drawLine(borderPaddingLeftAndRight,
					viewHeight - borderPaddingTopAndBottom,
					borderPaddingLeftAndRight + PaddingLeftAndRight,
					viewHeight - borderPaddingTopAndBottom, framePaint);
		}

		if (frameRect == null) {
			return;
		}

		// Requests another draw 10 ms later, so the view keeps redrawing continuously.
		postInvalidateDelayed(INVALIDATE_DELAY);
	}

	/**
	 * Each setter only stores its flag. The change shows on the next draw, which the delayed
	 * invalidate already schedules.
	 */
	public void setBottomLine(int bottomLine) {
		this.bottomLine = bottomLine;
	}

	public void setLeftLine(int leftLine) {
		this.leftLine = leftLine;
	}

	public void setRightLine(int rightLine) {
		this.rightLine = rightLine;
	}

	public void setTopLine(int topLine) {
		this.topLine = topLine;
	}

	private int topLine = 0;
	private int rightLine = 0;
	private int leftLine = 0;
	private int bottomLine = 0;
	/**
	 * Package-visible and false by default; only the four-argument constructor sets it.
	 */
	boolean forcePortrait = false;

	/**
	 * Same setup as the other constructor, but it leaves forcePortrait false, so the layout branch
	 * follows the canvas shape.
	 */
	public ViewfinderView(Context context, int equalWidth, int equalHeight) {
		super(context);

		// Initialize these once for performance rather than calling them every
		// time in onDraw().

		this.viewWidth = equalWidth;
		this.viewHeight = equalHeight;

		maskPaint = new Paint();
		framePaint = new Paint();

		Resources resources = getResources();
		int res = resources.getIdentifier("viewfinder_mask_bank", "color",
				context.getPackageName());
		maskColor = resources.getColor(res);

		res = resources.getIdentifier("result_view_bank", "color",
				context.getPackageName());
		resultColor = resources.getColor(res);

		res = resources.getIdentifier("viewfinder_frame_bank", "color",
				context.getPackageName());
		frameColor = resources.getColor(res);

		res = resources.getIdentifier("viewfinder_laser_bank", "color",
				context.getPackageName());
		laserColor = resources.getColor(res);
		lineOffset = 0;
	}

}
