/*
 * A GridView that paints a tiled background bitmap behind its items and, unless haveScrollbar is
 * set, measures itself at full content height. dispatchDraw draws the tiles before letting the
 * superclass draw the children, so the items appear on top of the texture.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.GridView;

import com.zentaria.iportalandroid.R;

/**
 * @Des 本GridView主要用于设置一种典型的纹理背景
 */

public class ContentGridView extends GridView{

	/*---- 
	 * 是否需要显示带有滚动条样式的GridView
	 * */
	public boolean haveScrollbar = false;
	
	/**
	 * Decoded and scaled once, on the first draw that has items, then reused. It keeps the view
	 * width and row height from that moment.
	 */
	private Bitmap background;
	
	public void setHaveScrollbar(boolean haveScrollbar) {
		this.haveScrollbar = haveScrollbar;
	}
	
	public void refresh() {
	}
	
	
	public ContentGridView(Context context) {
		super(context);
	}

	public ContentGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ContentGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Tiling starts at the first visible child's top, so the texture moves with the rows when
		// the grid scrolls.
		int top = 0;
		int childCount = getChildCount();
		if (childCount > 0) {
			top = getChildAt(0).getTop();
		}
		int width = getWidth();
		int height = getHeight();
		int itemCount = getCount();
		if (itemCount > 0) {
			// Rows are counted for three columns. For example, 7 items give 7/3 = 2 rows plus one
			// for the remainder, so 3 rows; a view 600 pixels tall then gets 200-pixel tiles.
			int margin = itemCount % 3;
			int rows = itemCount / 3;
			if (margin != 0) rows++;
			int rowHeight = height / rows;
			if (background == null) {
				background = BitmapFactory.decodeResource(getResources(), R.drawable.book_bg);
				background = Bitmap.createScaledBitmap(background, width, rowHeight, true);
			}
			
			int bw = background.getWidth();
			int bh = background.getHeight();
			
			// Tiles are laid left to right, then top to bottom, until the view is covered. A
			// negative starting top fills in from above the visible edge.
			while(top < height) {
				int left = 0;
				while (left < width) {
					canvas.drawBitmap(background, left, top, null);
					left += bw;
				}
				top += bh;
			}
		}
		super.dispatchDraw(canvas);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Changing haveScrollbar takes effect only at the next measure, because the setter does
		// not request a layout.
		if (!haveScrollbar) {
			// 以最大高度测量，使全部条目展开显示
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		}else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
}
