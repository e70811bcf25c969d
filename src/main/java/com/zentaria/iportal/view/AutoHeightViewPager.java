/*
 * Adjusts a ViewPager's height to each page's own content. The measured map records which pages
 * already have a stored height, and heights holds those heights in pixels. resetState must be
 * called with the page count first, because each lookup unboxes measured.get(...), and an unknown
 * key yields null there. onMeasure either uses a stored height or measures the children's tallest
 * natural height into pageHeight. When the page changes, updateHeightForPosition saves that value
 * for the page being left and applies the stored height of the new page.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AutoHeightViewPager extends ViewPager {
	private int pageHeight = 0;     //用于存放当前pager的高度
	private int currentPosition = 0;    //用于存放当前页面的position
	private int currentItem =0;     //用于存放当前是第几个标签(pageItem)
	private HashMap<Integer, Integer> heights = new LinkedHashMap<>();  //用来储存每个页面的高度
	private HashMap<Integer, Boolean> measured = new LinkedHashMap<>(); //用来存储每个页面是否被测量过
	private boolean scrollable = true;
	public AutoHeightViewPager(@NonNull Context context) {
		super(context);
	}

	public AutoHeightViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	private void saveCurrentHeight() {
		// The first height recorded for a page is kept, and later visits do not overwrite it until
		// resetState clears the flags.
		if(!measured.get(currentPosition)){//判断当前页面是否被测量过
			measured.put(currentPosition, true);    //标记一下，被测量过了
			heights.put(currentPosition, pageHeight);   //标记当前页面的高度大小
		}
	}

	/**
	 * 重置相应参数
	 * @param pageItemCount  pagerItem总数
	 */
	public void resetState(int pageItemCount) {
		pageHeight = 0;
		currentPosition = 0;
		currentItem = 0;
		// Only the flags are cleared. Old entries in heights remain but are not read until their
		// page is marked measured again.
		for (int i = 0; i < pageItemCount; ++i) {
			measured.put(i, false);
		}
	}

	public boolean isScrollable() {
		return scrollable;
	}

	public void setScrollble(boolean scrollable) {
		this.scrollable = scrollable;
	}

	public void updateHeightForPosition(int position) {
		currentItem = position;

		if (measured.size() > 0) {
			// This saves pageHeight under the page being left, which is currentPosition, before
			// currentPosition moves to the new page.
			saveCurrentHeight();
			if (measured.get(position)) {   //检查当前页面是否被测量过
				int height = 0;
				if (heights.get(position) != null) {    //如果当前页高度存在，则使用
					height = heights.get(position);
				}
				//动态调整viewpager的高度
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.getLayoutParams();
				if(lp==null){
					 lp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
				}else{
					lp.height = height;
				}
				this.setLayoutParams(lp);
			}
			// Worked example: page 0 measured 600 px. Switching to 1 stores heights[0] = 600.
			// Switching back to 0 sets the layout height to 600.
			currentPosition = position;
		}
	}

	public int gethight() {
		return pageHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//复写onMeasure 调整高度


		int height = 0;
		// With no pages registered by resetState, height stays 0, and the EXACTLY spec below makes
		// the pager zero pixels tall.
		if (measured.size() > 0) {  //计算测量参数

			if(measured.get(currentItem)){
				int xxx = heights.get(currentItem);
				height =xxx;
			}else{
				// Children are all pages the pager currently holds, so the tallest attached page
				// sets the height, not only the visible one.
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					// An UNSPECIFIED height spec lets each child report its natural content
					// height.
					child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					int h = child.getMeasuredHeight();
					if (h > height) {
						height = h;
					}
				}
				pageHeight = height;
			}
		}
		// EXACTLY forces the pager to the chosen height, whatever its layout params say.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);



	}
}
