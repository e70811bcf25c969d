/*
 * Provides the footer row for a pull-up-to-load list: an inflated layout whose content area holds
 * a progress bar and a hint text. The owning list drives it through setState, which picks what to
 * show for each of four states. It also uses setBottomMargin and getBottomMargin to change and
 * read the content area's bottom margin. hide collapses the content area to zero height, and show
 * restores it to its wrapped height.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

public class XPListViewFooter extends LinearLayout {
	
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;
	public final static int STATE_FINISH = 3;
	
	private RelativeLayout mContentView;
	private ProgressBar mProgressBar;
	private TextView mHintView;
	
	public XPListViewFooter(Context context) {
		this(context, null);
	}
	
	public XPListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		LinearLayout moreView = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.xp_lv_footer, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(moreView,params);
		mContentView = (RelativeLayout) moreView.findViewById(R.id.xlistview_footer_content);
		mProgressBar = (ProgressBar) moreView.findViewById(R.id.xlistview_footer_progressbar);
        mHintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
	} 
	
	/**
	 * Each call first hides both the hint and the progress bar, then shows only what the state
	 * needs. READY shows a prompt to release, NORMAL shows a prompt to pull up for more, and
	 * FINISH shows that everything is loaded. LOADING shows only the progress bar. NORMAL makes
	 * the hint clickable and FINISH turns that off, while an unknown value leaves both views
	 * hidden.
	 */
	public void setState(int state)
	{
		mHintView.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
        mHintView.setVisibility(View.INVISIBLE);
        if (state == STATE_READY) {
        	mHintView.setVisibility(View.VISIBLE);
            mHintView.setText("松开立即刷新");
        } else if (state == STATE_LOADING) {
        	mProgressBar.setVisibility(View.VISIBLE);
        } else if(state == STATE_NORMAL)
        {
        	mHintView.setVisibility(View.VISIBLE);
            mHintView.setText("上拉加载更多");
            mHintView.setClickable(true);
        } else if(state == STATE_FINISH)
        {
        	mHintView.setVisibility(View.VISIBLE);
            mHintView.setText("已加载全部");
            mHintView.setClickable(false);
        }
	}
	
	public void setBottomMargin(int height) {
		// A negative height returns without any change, so this method never sets a margin below
		// zero.
		if (height < 0) 
			return ;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mContentView.getLayoutParams();
		lp.bottomMargin = height;
		mContentView.setLayoutParams(lp);
	}
	
	public int getBottomMargin() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mContentView.getLayoutParams();
		return lp.bottomMargin;
	}
	
	/**
	 * normal status
	 */
	public void hide() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mContentView.getLayoutParams();
		lp.height = 0;
		mContentView.setLayoutParams(lp);
	}
	
	/**
	 * loading status 
	 */
	public void show() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mContentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		mContentView.setLayoutParams(lp);
	}
	

}
