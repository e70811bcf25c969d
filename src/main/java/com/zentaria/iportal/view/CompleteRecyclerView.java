/*
 * A RecyclerView that measures itself tall enough to show every item at once, so that an enclosing
 * scroll container handles the scrolling.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CompleteRecyclerView extends RecyclerView {
	
	public CompleteRecyclerView(Context context) {
		super(context);
	}

	public CompleteRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}
	
	// 以最大高度测量，使全部条目展开显示
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, since its top two
		// bits hold the mode. AT_MOST lets the view take only the height its items need, and the
		// parent's height constraint is ignored.
		heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthSpec, heightSpec);
	}

}
