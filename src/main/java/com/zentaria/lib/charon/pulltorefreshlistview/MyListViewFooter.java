package com.zentaria.lib.charon.pulltorefreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The pull-up "load more" footer of MyNoticeListView. Its visible height is the height of the
 * container around the content (R.id.my_header_content), grown while the list is pulled up.
 * States: 1 pull up to load, 2 release to load, 3 loading.
 */
public class MyListViewFooter extends LinearLayout {

	public final static int STATE_NORMAL = 1;
	public final static int STATE_READY = 2;
	public final static int STATE_LOADING = 3;

	private LinearLayout mContainer;
	private ProgressBar mProgressBar;
	private TextView mHintView;
	private TextView mTimeView;
	private int mState = STATE_NORMAL;

	public MyListViewFooter(Context context) {
		this(context, null);
	}

	public MyListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.my_listview_footer, null);
		// Starts hidden: the list grows it while pulled up.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		addView(mContainer, lp);
		setGravity(android.view.Gravity.TOP);
		mProgressBar = (ProgressBar) mContainer.findViewById(R.id.my_footer_progressbar);
		mHintView = (TextView) mContainer.findViewById(R.id.my_footer_hint_textview);
		mTimeView = (TextView) mContainer.findViewById(R.id.my_footer_time);
		setState(STATE_NORMAL);
	}

	public void setState(int state) {
		if (state == mState && mHintView.getText().length() > 0) {
			return;
		}
		if (state == STATE_LOADING) {
			mProgressBar.setVisibility(View.VISIBLE);
			mHintView.setText("正在加载...");
		} else if (state == STATE_READY) {
			mProgressBar.setVisibility(View.INVISIBLE);
			mHintView.setText("松开加载更多");
		} else {
			mProgressBar.setVisibility(View.INVISIBLE);
			mHintView.setText("上拉加载更多");
		}
		mState = state;
	}

	/** Shows the time of the current pull. */
	public void setTime() {
		if (mTimeView != null) {
			mTimeView.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
		}
	}

	public void setVisiableHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		return mContainer.getLayoutParams().height;
	}
}
