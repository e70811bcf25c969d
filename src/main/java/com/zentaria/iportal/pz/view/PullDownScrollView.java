/*
 * A vertical LinearLayout that inserts a refresh header at index 0, hidden by a negative top
 * margin equal to its height, and lets the user drag it into view while the content child below is
 * at its top. onInterceptTouchEvent takes over a downward drag, then handleTouch moves between
 * pull, release, refreshing and done while shifting the header margin by half the finger distance.
 * Letting go past the header height shows the header in full and calls the listener.
 * setPullDownElastic and setRefreshListener must both be called before any drag is handled, and
 * finishRefresh ends refreshing and hides the header again.
 */
package com.zentaria.iportal.pz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zentaria.iportal.utils.AppLog;

public class PullDownScrollView extends LinearLayout {

	private static final String TAG = "PullDownScrollView";

	/**
	 * The finger distance is divided by this, so the header moves half as far as the finger.
	 */
	private static final int HEADER_FACTOR = 2;

	/**
	 * Placeholder until setPullDownElastic replaces it with minus the header height.
	 */
	private int hiddenMargin = -60;
	/**
	 * Y of the last ACTION_DOWN; used to measure how far the finger moved before the drag is taken
	 * over.
	 */
	private int preY = 0;

	/**
	 * 當前的下來刷新狀態
	 */
	private int state;
	/**
	 * True while this view owns the current drag; set when intercepting, cleared on up or cancel.
	 */
	private boolean isElastic = false;
	/**
	 * Y where the drag was taken over; every later distance is measured from here.
	 */
	private int downY;
	private int elasticHeight;
	private PullDownElastic elastic;
    private OnRefreshListener refreshListener;
	/**
	 * tipPull is shown in STATE_RELEASE and tipRelease in STATE_PULL; setRefreshTips fills them in
	 * that way.
	 */
	private String tipPull = "鬆開加載";
	private String tipRelease = "下拉加載";
	private String tipRefreshing = "正在加載...";
	// 由往上松开到向下刷新
	private RotateAnimation rotateDown;
	// 小黑箭头翻转，卷上去的动画
	private RotateAnimation rotateUp;

	@Override
	public void computeScroll() {
    }

	/**
	 * Fallback for when the only child is the header, or the content is neither a list nor a
	 * ScrollView; returning false blocks pulling unless a subclass overrides it.
	 */
	public boolean canScrollChild(PullDownScrollView scrollLayout) {
        return false;
    }

	public PullDownScrollView(Context context) {
		super(context);
		initAnimations();
	}

	public PullDownScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimations();
	}

	private void initAnimations() {
		// rotateUp flips the arrow from 0 to -180 degrees about its center in 250 ms, and
		// rotateDown turns it back in 200 ms; setFillAfter keeps the end angle once each finishes.
		rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		rotateUp.setDuration(250);
		rotateUp.setFillAfter(true);

		rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF,
				0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		rotateDown.setDuration(200);
		rotateDown.setFillAfter(true);
	}

	private boolean canPullDown() {
		// Child 0 is the header added by setPullDownElastic, so the content is child 1.
		if (getChildCount() <= 1)
		{
			return canScrollChild(this);
		}

		View child = getChildAt(1);


		if (child instanceof AbsListView) {
			AbsListView absListView = (AbsListView) child;

			// An empty list has no first child and is treated as being at the top.
			if (absListView.getChildCount() == 0)
				return true;

			// At the top when the first visible item is item 0 and its top lies within 3 px of the
			// list's top padding; for example, top 12 with padding 10 differs by 2 and counts as
			// top.
			return (Math.abs(absListView.getChildAt(0).getTop() - absListView
					.getListPaddingTop()) < 3 && absListView
					.getFirstVisiblePosition() == 0);
		} else if (child instanceof ScrollView) {
			ScrollView scrollView = (ScrollView) child;
			return scrollView.getScrollY() == 0;
		} else
			return canScrollChild(this);
	}

	private void updateState(int state , boolean hasArrowAnimation) {
		// The header's own hook runs first, then the parts are set here.
		elastic.onStateChanged(state, hasArrowAnimation);
        switch (state) {
            case PullDownElastic.STATE_RELEASE:
                elastic.setArrowVisibility(View.VISIBLE);
                elastic.setProgressVisibility(View.GONE);
                elastic.setTimeVisibility(View.VISIBLE);
                elastic.setHintText(this.tipPull);
                elastic.clearArrowAnimation();
                elastic.startArrowAnimation(this.rotateUp);
                AppLog.infoWithTag(TAG, "当前状态，松开刷新");
                break;
            case PullDownElastic.STATE_PULL:
                elastic.setArrowVisibility(View.VISIBLE);
                elastic.setProgressVisibility(View.GONE);
                elastic.setTimeVisibility(View.VISIBLE);
                elastic.setHintText(this.tipRelease);
                elastic.clearArrowAnimation();
                // rotateDown is used only on the way back from release (handleTouch passes true
                // only there); from done the arrow is already unrotated.
                if (hasArrowAnimation)
                    elastic.startArrowAnimation(this.rotateDown);
                AppLog.infoWithTag(TAG, "当前状态，下拉刷新");
                break;
            case PullDownElastic.STATE_REFRESHING:
                elastic.setArrowVisibility(View.GONE);
                elastic.setProgressVisibility(View.VISIBLE);
                elastic.setTimeVisibility(View.GONE);
                elastic.setHintText(this.tipRefreshing);
                elastic.clearArrowAnimation();
                AppLog.infoWithTag(TAG, "当前状态,正在刷新...");
                break;
            // Done only hides the progress bar and stops the arrow; arrow, time and hint keep
            // their last state, and finishRefresh shows arrow and time again.
            case PullDownElastic.STATE_DONE:
                elastic.setProgressVisibility(View.GONE);
                elastic.clearArrowAnimation();
                AppLog.infoWithTag(TAG, "当前状态，done");
                break;
            default:
        }
	}

	private void notifyRefresh() {
        if (this.refreshListener != null)
            this.refreshListener.onRefresh(this);
    }

	private void setMargin(int marginTop) {
        // The cast holds because setPullDownElastic adds the header to this LinearLayout with
        // LinearLayout params.
        LinearLayout.LayoutParams lp2 = (LayoutParams) elastic.getView()
                .getLayoutParams();
        lp2.topMargin = marginTop;
        elastic.getView().setLayoutParams(lp2);
        elastic.getView().invalidate();
    }

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		AppLog.debugWithTag(TAG, "onInterceptTouchEvent");
		logTouch(ev);

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			preY = (int) ev.getY();
		}

		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			AppLog.debugWithTag(TAG, "isElastic:" + isElastic + " canScroll:" + canPullDown()
					+ " ev.getY() - preY:" + (ev.getY() - preY));
			// Takes over only when no drag is active, the content is at its top, the finger has
			// moved down at least a sixth of the header height since ACTION_DOWN, and both
			// listener and header are set; a 138 px header needs 23 px. Returning true sends the
			// rest of the gesture to onTouchEvent.
			if (!isElastic && canPullDown() && ((int) ev.getY() - preY) >= (elasticHeight / 6) && refreshListener != null && elastic != null) {
	            isElastic = true;
	            downY = (int) ev.getY();
	            AppLog.infoWithTag(TAG, "在move時候記錄下位置startY:" + downY);
	            return true;
	        }
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		AppLog.debugWithTag(TAG, "onTouchEvent");
		logTouch(event);

		handleTouch(event);

		return super.onTouchEvent(event);
	}

	private void logTouch(MotionEvent ev){
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			AppLog.debugWithTag(TAG, "down");
			break;
		case MotionEvent.ACTION_MOVE:
			AppLog.debugWithTag(TAG, "move");
			break;
		case MotionEvent.ACTION_UP:
			AppLog.debugWithTag(TAG, "up");
			break;

		default:
			break;
		}
	}

	private void handleTouch(MotionEvent ev){
		// Nothing is tracked until both the header and the listener are set.
		if(refreshListener == null || elastic == null)
			return;

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			AppLog.infoWithTag(TAG, "down");

			break;
		case MotionEvent.ACTION_MOVE:
			AppLog.infoWithTag(TAG, "move");

			int startLocY = (int) ev.getY();

			// Moves are ignored while refreshing, so the header stays fully shown at margin 0.
			if (state != PullDownElastic.STATE_REFRESHING && isElastic) {

				if (state == PullDownElastic.STATE_RELEASE) {
					// From release: if the header is back under its full height but still below
					// the start point, go to pull with the arrow turning back; at or above the
					// start point, go to done. With a 138 px header, a 200 px drag gives 100 <
					// 138, so pull.
					if ((startLocY - downY) / HEADER_FACTOR < elasticHeight && (startLocY - downY > 0)) {
						state = PullDownElastic.STATE_PULL;
						updateState(state , true);
						AppLog.infoWithTag(TAG, "由松开刷新状态转变到下拉刷新状态");
					} else if (startLocY - downY <= 0) {
						state = PullDownElastic.STATE_DONE;
                        updateState(state , false);
                        AppLog.infoWithTag(TAG, "由松开刷新状态转变到done状态");
					}
				}


				// The checks run one after another, so a single move can pass through several
				// states, such as done to pull to release after a fast long drag.
				if (state == PullDownElastic.STATE_DONE) {
					if(startLocY - downY > 0){
						state = PullDownElastic.STATE_PULL;
						updateState(state , false);
					}
				}

				if (state == PullDownElastic.STATE_PULL) {
					// 往下移
					if ((startLocY - downY ) / HEADER_FACTOR >= elasticHeight) {
						state = PullDownElastic.STATE_RELEASE;
						updateState(state , false);
						AppLog.infoWithTag(TAG, "由done或者下拉刷新状态转变到松开刷新");
					} else if (startLocY - downY <= 0) {
						state = PullDownElastic.STATE_DONE;
                        updateState(state , false);
                        AppLog.infoWithTag(TAG, "由DOne或者下拉刷新状态转变到done状态");
					}

				}

				// The margin follows half the distance from hidden: 100 px of travel gives -138 +
				// 50 = -88. Moves above the start point leave the last margin in place.
				if(startLocY - downY > 0)
					setMargin(hiddenMargin + (startLocY - downY)/HEADER_FACTOR);

			}
			break;
		case MotionEvent.ACTION_UP:
			AppLog.infoWithTag(TAG, "up");

			// On lift, done and pull hide the header; release switches to refreshing, shows the
			// header in full and notifies the listener.
			if (state != PullDownElastic.STATE_REFRESHING && isElastic) {
				if(state == PullDownElastic.STATE_DONE){
					setMargin(hiddenMargin);
				}

				if(state == PullDownElastic.STATE_PULL){
					state = PullDownElastic.STATE_DONE;
					setMargin(hiddenMargin);
					updateState(state , false);
					AppLog.infoWithTag(TAG, "由下拉刷新状态，到done状态");
				}

				// The view stays in refreshing, ignoring drags, until finishRefresh is called.
				if (state == PullDownElastic.STATE_RELEASE) {
					state = PullDownElastic.STATE_REFRESHING;
					setMargin(0);
					updateState(state , false);
					notifyRefresh();
					AppLog.infoWithTag(TAG, "由松开刷新状态，到done状态");
				}


			}

			// Cleared on every lift so the next drag needs a new interception.
			isElastic = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture is treated like a short pull and hides the header, unless a
			// refresh is already running.
			if (state != PullDownElastic.STATE_REFRESHING && isElastic) {
				state = PullDownElastic.STATE_DONE;
				setMargin(hiddenMargin);
				updateState(state , false);
			}

			isElastic = false;
			break;

		default:
			break;
		}
	}

	/**
	 * 重新整理清單完成
	 * **/
	public void finishRefresh(String time){
		// Without a header this only logs; when already done it logs and still resets everything
		// below. A null time keeps the previous time text.
		if(elastic == null){
			AppLog.errorWithTag(TAG, "finishRefresh mElastic:" + elastic);
			return;
		}

		if(state == PullDownElastic.STATE_DONE){
			AppLog.errorWithTag(TAG,"==> finishRefresh state has already done");
		}

		state = PullDownElastic.STATE_DONE;
		if(time != null){
			elastic.setTimeText(time);
		}
		updateState(state , false);
		AppLog.infoWithTag(TAG,"==>执行了=====finishRefresh " + time);
		// Shows the arrow and time again after refreshing hid them, since done in updateState does
		// not restore them.
		elastic.setArrowVisibility(View.VISIBLE);
        elastic.setTimeVisibility(View.VISIBLE);
        setMargin(hiddenMargin);
	}

	public void setPullDownElastic(PullDownElastic pullDownElastic) {
        this.elastic = pullDownElastic;
		// The height is read once; its negative hides the header just above the content.
		this.elasticHeight = pullDownElastic.getRefreshHeight();
		this.hiddenMargin = -this.elasticHeight;

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, elasticHeight);
        lp1.topMargin = hiddenMargin;
        // Index 0 is the position canPullDown relies on, with the content as the next child.
        this.addView(this.elastic.getView(), 0, lp1);
	}

	/**
	 * 設置列表下拉重新加載監聽器
	 * @param refreshListener 加載監聽器
	 */
	public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

	/**
	 * pullText is shown while pulling (STATE_PULL) and releaseText once past the threshold
	 * (STATE_RELEASE).
	 */
	public void setRefreshTips(String pullText, String releaseText, String refreshText){
		this.tipRelease = pullText;
		this.tipPull = releaseText;
		this.tipRefreshing = refreshText;
	}


	/**
	 * Called once each time the user lets go past the threshold.
	 */
	public interface OnRefreshListener{
		public void onRefresh(PullDownScrollView view);
	}

}
