/*
 * Adds a pull-down header above a scrolling child; as the user drags down at the top of the child,
 * the header is revealed by changing its top margin, and it switches between pull, release,
 * refreshing and done looks. onInterceptTouchEvent decides when a downward drag starts a pull and
 * takes over the event stream. handleHeadElastic then moves the header on each move and chooses
 * the outcome on release or cancel. The states are the ints 0 release to refresh, 1 pull to
 * refresh, 2 refreshing and 3 done, shared by the touch handling, changeHeaderViewByState and
 * finishRefresh. setPullDownElastic and setRefreshListener must both be called before a pull can
 * start, and once a refresh begins the owner must call finishRefresh to leave state 2.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zentaria.iportal.utils.L;

public class PullDownLoadMore extends LinearLayout {

	private static final String TAG = "PullDownScrollView";
	private IPullDownElastic mElastic;
	private PullDownListener pullDownListener;// 对外部公开的下拉事件
	private RefreshListener refreshListener;// 对外部公开的刷新监听

	private RotateAnimation animation;
	private RotateAnimation reverseAnimation;
	/**
	 * Starts at 0, which the first move of a pull turns into 1.
	 */
	private int state;
	private int headContentHeight;
	/**
	 * With a 60 px header, state 0 is reached at a 120 px drag (120/2 >= 60), while the header
	 * margin, which moves at a third of the drag, is still 120/3-60 = -20.
	 */
	private final static int RATIO = 2;

	/** 下拉刷新对应的坐标值 */
	private int refreshTargetTop = -60;
	/** 开始下拉时的y坐标 */
	private float startY;
	/** 下拉距离 */
	private float offsetY;

	/** 按下时的Y坐标 */
	private float preY = 0;
	/** 是否处于下拉状态 */
	private boolean isElastic = false;
	private String note_release_to_refresh = "松开刷新";
	private String note_pull_to_refresh = "下拉刷新";
	private String note_refreshing = "正在刷新...";

	public PullDownLoadMore(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullDownLoadMore(Context context) {
		super(context);
	}

	public void setRefreshListener(RefreshListener l) {
		this.refreshListener = l;
	}

	public void setPullDownListener(PullDownListener l) {
		this.pullDownListener = l;
	}

	/**
	 * Without an elastic no pull starts. The header goes in at index 0 with a top margin of minus
	 * its height, so it starts hidden and the content becomes child 1, which canScroll inspects.
	 */
	public void setPullDownElastic(IPullDownElastic elastic) {
		mElastic = elastic;
		headContentHeight = mElastic.getRefreshViewHeight();
		refreshTargetTop = -headContentHeight;
		LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headContentHeight);
		lay.topMargin = refreshTargetTop;
		addView(mElastic.getElasticLayout(), 0, lay);

	}

	public void setRefreshTips(String note_pull_to_refresh, String note_release_to_refresh, String note_refreshing) {
		this.note_pull_to_refresh = note_pull_to_refresh;
		this.note_release_to_refresh = note_release_to_refresh;
		this.note_refreshing = note_refreshing;
	}

	/**
	 * Takes the gesture only on a move more than 10 px below the press while the child is at its
	 * top and both the refresh listener and the elastic are set.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		L.d(TAG, "onInterceptTouchEvent");
		printMotionEvent(ev);

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			this.preY = ev.getY();
		}

		if (ev.getAction() == MotionEvent.ACTION_MOVE){
			// 如果Y坐标的偏移值大于10, 但可以下拉, 且有监听器和下拉arrow,则正式进入下拉状态; 否则,认为move事件无效
			L.d(TAG, "isElastic:" + isElastic + " canScroll:" + canScroll() + " ev.getY() - preY:" + (ev.getY() - preY));
			// isElastic keeps a pull from starting twice in one gesture.
			if(ev.getY() - preY > 0 && !isElastic && canScroll() && (((int)ev.getY() - preY) > 10) && refreshListener != null && mElastic != null){				
				isElastic = true;
				onPullDown();
				// Later offsets count from here, so the header starts hidden instead of jumping by
				// the first 10 px.
				this.startY = ev.getY();// 记录初始位置.
				L.i(TAG, "在move时候记录下位置startY:"+this.startY);
				return true;
			}
		}

		L.d(TAG, "onInterceptTouchEvent  ===  " + super.onInterceptTouchEvent(ev));
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		L.d(TAG, "onTouchEvent");
		printMotionEvent(event);
		handleHeadElastic(event);
		return super.onTouchEvent(event);
	}

	/**
	 * Moves and ups are ignored while state is 2, so only finishRefresh ends a running refresh.
	 */
	private void handleHeadElastic(MotionEvent event) {
		if(refreshListener != null && mElastic !=null){
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:// 按下
				L.i(TAG, "down");
				break;
			case MotionEvent.ACTION_UP: {
				L.i(TAG, "up");
				// State 3 just collapses; state 1 collapses to done and tells the pull listener
				// false; state 0 shows the whole header and starts the refresh.
				if (state != 2 && isElastic) {
					if (state == 3) {
						setMargin(refreshTargetTop);
					}
					if (state == 1) {// 当前状态为下拉刷新
						state = 3;
						setMargin(refreshTargetTop);// 直接恢复初始状态
						changeHeaderViewByState(state, false);
						isElastic = false;
						onPullDown();
						L.i(TAG, "由下拉刷新状态，到done状态");
					}
					if (state == 0) {// 当前状态为松开刷新,调出onRefresh()函数
						state = 2;
						setMargin(0);
						changeHeaderViewByState(state, false);
						onRefresh();
						L.i(TAG, "由松开刷新状态，到done状态");
					}
				}
				isElastic = false;// 放手后，关闭isElastic
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				// A cancelled pull collapses the header without starting a refresh.
				if (state != 2 && isElastic) {
					state = 3;
					setMargin(refreshTargetTop);
					changeHeaderViewByState(state, false);
					isElastic = false;
					onPullDown();
				}
				isElastic = false;
				break;
			}
			case MotionEvent.ACTION_MOVE: {// 移动
				L.i(TAG, "move");
				float tempY = event.getY();
				if (state != 2 && isElastic) {// 如果非正在刷新且处于下拉中，则执行移动动作
					offsetY = tempY - startY;
					// With a 60 px header, a 90 px drag gives -60+30 = -30 and progress 1-30/60 =
					// 0.5. Progress is capped at 1 and only passed on in states 0 and 1, which a
					// move keeps only for a positive drag.
					float currentHeight = -mElastic.getRefreshViewHeight()+offsetY/3;
					float currentProgress = 1+ currentHeight /mElastic.getRefreshViewHeight();
					currentProgress = currentProgress>=1?1:currentProgress;
					if (state == 0) {
						// Back under the threshold returns to 1 with isBack true; back to or above
						// the start point ends in 3.
						if ((tempY - startY) / RATIO < headContentHeight && (tempY - startY) > 0) {
							state = 1;
							changeHeaderViewByState(state, true);
							L.i(TAG, "由松开刷新状态转变到下拉刷新状态");
						} else if (tempY - startY <= 0) {// 一下子推到顶了
							state = 3;
							changeHeaderViewByState(state, false);
							L.i(TAG, "由松开刷新状态转变到done状态");
						}
					}
					if (state == 3 && tempY - startY > 0) {
						state = 1;
						changeHeaderViewByState(state, false);
					}
					if (state == 1) {
						// Because this follows the branches above, one long move can go from 3
						// through 1 straight to 0.
						if ((tempY - startY) / RATIO >= headContentHeight) {
							state = 0;
							changeHeaderViewByState(state, false);
							L.i(TAG, "由done或者下拉刷新状态转变到松开刷新");
						} else if (tempY - startY <= 0) {// 由done或者下拉刷新状态转变到done状态
							state = 3;
							changeHeaderViewByState(state, false);
							L.i(TAG, "由DOne或者下拉刷新状态转变到done状态");
						}
					}
					if ((tempY - startY) > 0) {
						setMargin((int)(tempY - startY)/3+refreshTargetTop);
					}
					if (state == 1){
						mElastic.setCurrentProgress(currentProgress);
					}
					if (state == 0){
						mElastic.setCurrentProgress(currentProgress);
					}
				}
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * The cast holds because setPullDownElastic added the header with LinearLayout.LayoutParams.
	 */
	private void setMargin(int marginTop){
		LayoutParams layoutParams=(LayoutParams) mElastic.getElasticLayout().getLayoutParams();
		layoutParams.topMargin=marginTop;
		mElastic.getElasticLayout().setLayoutParams(layoutParams);
		mElastic.getElasticLayout().invalidate();
	}

	/**
	 * The elastic gets the state and isBack before the tips, step views and animation are set.
	 */
	private void changeHeaderViewByState(int state, boolean isBack) {
		mElastic.changeElasticState(state,isBack);
		switch (state) {
		case 0:// 当前状态，松开刷新
			mElastic.setTips(note_release_to_refresh);
			L.i(TAG, "当前状态，松开刷新");
			break;
		case 1:// 当前状态下拉刷新
			mElastic.setTips(note_pull_to_refresh);
			mElastic.setFirstStepViewStatus(View.VISIBLE);
			mElastic.clearAnimation();
			mElastic.setSecondStepViewStatus(View.GONE);
			L.i(TAG, "当前状态，下拉刷新");
			break;
		case 2:// 当前状态,正在刷新...
			mElastic.setFirstStepViewStatus(View.GONE);
			mElastic.setSecondStepViewStatus(View.VISIBLE);
			mElastic.clearAnimation();
			mElastic.startAnimation();
			mElastic.setTips(note_refreshing);

			L.i(TAG, "当前状态,正在刷新...");
			break;
		case 3:// 当前状态，done
			mElastic.getRefreshView().setPadding(0, -mElastic.getElasticHeight(), 0, 0);
			mElastic.setFirstStepViewStatus(View.VISIBLE);
			mElastic.setSecondStepViewStatus(View.GONE);
			mElastic.clearAnimation();
			L.i(TAG, "当前状态，done");
			break;
		default:
			break;
		}
	}

	/**
	 * 正在刷新时的函数，通知刷新监听
	 */
	private void onRefresh() {
		if (refreshListener != null)
			refreshListener.onRefresh(this);
	}

	/**
	 * 在下拉或者取消下拉时的动作，通知下拉监听
	 */
	private void onPullDown() {
		if (pullDownListener != null)
			pullDownListener.onPullDown(isElastic);
	}

	/**
	 * 供外部获取下拉刷新完成后，告知下拉成功
	 */
	public void finishRefresh() {
		// Before setPullDownElastic this only returns.
		if(mElastic == null){
			L.e(TAG, "finishRefresh mElastic:" + mElastic);
			return;
		}
		// A repeated call is reported but still resets the header.
		if (state == 3) {
			L.e(TAG, "==> finishRefresh state has already done");
		}
		state = 3;
		changeHeaderViewByState(state, false);
		setMargin(refreshTargetTop);
	}

	/**
	 * True when the content is at its top: an AbsListView with no child views, one showing
	 * position 0 with its first child within 3 px of the top padding, or a ScrollView at scroll Y
	 * 0. Anything else defers to canScroll(PullDownLoadMore).
	 */
	private boolean canScroll() {
		View childView;
		if (this.getChildCount() > 1) {
			childView = this.getChildAt(1);
			if (childView instanceof AbsListView) {
				View firstChild = ((AbsListView) childView).getChildAt(0);
				// 列表为空时视为已在顶部
				if (firstChild == null) {
					return true;
				}
				int top = firstChild.getTop();
				int pad = ((AbsListView) childView).getListPaddingTop();
				if ((Math.abs(top - pad)) < 3
						&& ((AbsListView) childView).getFirstVisiblePosition() == 0) {
					return true;
				} else {
					return false;
				}
			} else if (childView instanceof ScrollView) {
				if (((ScrollView) childView).getScrollY() == 0) {
					return true;
				} else {
					return false;
				}
			}
		}
		return canScroll(this);
	}

	/**
	 * Returns false, so other content never starts a pull unless a subclass overrides this.
	 */
	public boolean canScroll(PullDownLoadMore pullDownScrollView) {
		return false;
	}

	public interface RefreshListener {
		void onRefresh(PullDownLoadMore view);
	}

	/**
	 * Gets true when a pull starts and false when it ends without a refresh.
	 */
	public interface PullDownListener{
		void onPullDown(boolean flag);
	}

	private void printMotionEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:// 按下
			L.d(TAG, "down");
			break;
		case MotionEvent.ACTION_UP:
			L.d(TAG, "up");
			break;
		case MotionEvent.ACTION_MOVE:// 移动
			L.d(TAG, "move");
			break;
		}
	}
}
