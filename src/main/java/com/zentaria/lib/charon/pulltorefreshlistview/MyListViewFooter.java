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
 * States: 1 pull up to load, 2 release to load, 3 loading (for a header: refresh).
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
		initView(context, R.layout.my_listview_footer);
	}

	/**
	 * For the entrance list's footer and header (MyListViewFooterEntrance/HeaderEntrance): their
	 * own layout; a header grows from the bottom and speaks of refreshing.
	 */
	protected MyListViewFooter(Context context, int layoutRes, boolean header) {
		super(context);
		this.header = header;
		initView(context, layoutRes);
	}

	private boolean header;

	private void initView(Context context, int layoutRes) {
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(layoutRes, null);
		// Starts hidden: the list grows it while pulled.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		addView(mContainer, lp);
		setGravity(header ? android.view.Gravity.BOTTOM : android.view.Gravity.TOP);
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
			mHintView.setText(header ? "正在刷新..." : "正在加载...");
		} else if (state == STATE_READY) {
			mProgressBar.setVisibility(View.INVISIBLE);
			mHintView.setText(header ? "松开刷新" : "松开加载更多");
		} else {
			mProgressBar.setVisibility(View.INVISIBLE);
			mHintView.setText(header ? "下拉刷新" : "上拉加载更多");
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
