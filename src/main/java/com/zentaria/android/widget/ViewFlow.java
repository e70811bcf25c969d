/*
 * Pages horizontally through an adapter while holding only a sliding window of loaded items as
 * children, with mLoadedViews in the same order as the child list so a buffer index is also a
 * child index and a screen number. A drag in handleTouch scrolls the view directly. A release,
 * snapToScreen or an auto-flow message starts a Scroller animation, which computeScroll advances
 * on each draw. When the animation ends, postViewSwitched shifts the window one item per step,
 * recycling the dropped child as the new one. setVisibleView then jumps to the current item's new
 * child index, and notifySwitched tells the indicator and the listener. setSelection and adapter
 * changes rebuild the whole window around one position.
 */
package com.zentaria.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * A horizontal pager over an Adapter (the banners): one item fills the view, a swipe or
 * snapToScreen moves to the next, and only the items around the current one are kept as
 * children. The banner adapters report a very large count and wrap the position over the
 * pictures; setmSideBuffer gives the real number of pictures, which CircleFlowIndicator draws.
 * startAutoFlow moves on by one item every timeSpan ms until stopAutoFlow; a touch pauses it.
 */
public class ViewFlow extends AdapterView<Adapter> {

	/**
	 * Fling speed in pixels per second, matching computeCurrentVelocity(1000, ...), above which a
	 * release moves one child instead of snapping to the nearest one.
	 */
	private static final int SNAP_VELOCITY = 1000;
	/**
	 * Value of mNextScreen when no snap is pending; computeScroll switches items only when
	 * mNextScreen holds something else.
	 */
	private static final int INVALID_SCREEN = -1;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	private static final int MSG_AUTO_FLOW = 0;

	/** Items kept loaded on each side of the current one. */
	private static final int BUFFER = 2;

	/**
	 * Loaded items in adapter order, at most 2 * BUFFER + 1 of them, added with addFirst/addLast
	 * exactly as children are added at index 0 or at the end.
	 */
	private LinkedList<View> mLoadedViews;
	/**
	 * Position of the current item in mLoadedViews; together with mCurrentAdapterIndex it converts
	 * the local scroll into the adapter-wide scroll passed to the indicator.
	 */
	private int mCurrentBufferIndex;
	private int mCurrentAdapterIndex;
	private int mViewsCount = 3;
	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchState = TOUCH_STATE_REST;
	private float mLastMotionX;
	private int mTouchSlop;
	private int mMaximumVelocity;
	/**
	 * Child being shown; at rest scrollX equals mCurrentScreen * width.
	 */
	private int mCurrentScreen;
	/**
	 * Child targeted by the running snap animation, committed to mCurrentScreen by computeScroll
	 * once the Scroller finishes.
	 */
	private int mNextScreen = INVALID_SCREEN;
	private boolean mFirstLayout = true;
	private ViewSwitchListener mViewSwitchListener;
	private Adapter mAdapter;
	/**
	 * Signed child difference of the last snapToScreen request; postViewSwitched steps the window
	 * this many items.
	 */
	private int mLastScrollDirection;
	private AdapterDataSetObserver mDataSetObserver;
	private FlowIndicator mIndicator;
	private long timeSpan = 3000;
	/**
	 * The live auto-flow handler, or null when stopped; a message re-posts itself only while it is
	 * still the handler stored here.
	 */
	private Handler handler;

	/** Receives the item that became current. */
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	public ViewFlow(Context context) {
		super(context);
		init();
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ViewFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * The VelocityTracker is not created here but obtained at the first touch.
	 */
	private void init() {
		mLoadedViews = new LinkedList<View>();
		mScroller = new Scroller(getContext());
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		mTouchSlop = configuration.getScaledTouchSlop();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	/** The number of real pictures (the circles of the indicator). */
	public void setmSideBuffer(int count) {
		mViewsCount = count;
		// Lets an indicator that is a View measure and draw again with the new count.
		if (mIndicator instanceof View) {
			((View) mIndicator).requestLayout();
			((View) mIndicator).invalidate();
		}
	}

	public int getViewsCount() {
		return mViewsCount;
	}

	public void setTimeSpan(long timeSpan) {
		this.timeSpan = timeSpan;
	}

	public void startAutoFlowTimer() {
		// Stopping first leaves only one handler posting, and removes any message still queued on
		// the old one.
		stopAutoFlowTimer();
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (getChildCount() > 0) {
					// Moves to the next loaded child, wrapping from the last one to child 0; with
					// 5 children at screen 4, (4 + 1) % 5 = 0.
					snapToScreen((mCurrentScreen + 1) % getChildCount());
				}
				if (handler == this) {
					sendEmptyMessageDelayed(MSG_AUTO_FLOW, timeSpan);
				}
			}
		};
		handler.sendEmptyMessageDelayed(MSG_AUTO_FLOW, timeSpan);
	}

	public void stopAutoFlowTimer() {
		if (handler != null) {
			handler.removeMessages(MSG_AUTO_FLOW);
		}
		handler = null;
	}

	public void startAutoFlow() {
		startAutoFlowTimer();
	}

	public void startAutoScroll() {
		startAutoFlowTimer();
	}

	public void stopAutoFlow() {
		stopAutoFlowTimer();
	}

	/**
	 * Only drops the queued message and keeps the handler, so resumeAutoFlow can restart the cycle
	 * later.
	 */
	private void pauseAutoFlow() {
		if (handler != null) {
			handler.removeMessages(MSG_AUTO_FLOW);
		}
	}

	private void resumeAutoFlow() {
		if (handler != null) {
			// Restarts the full interval, so the next automatic move comes timeSpan ms after the
			// touch ends.
			handler.removeMessages(MSG_AUTO_FLOW);
			handler.sendEmptyMessageDelayed(MSG_AUTO_FLOW, timeSpan);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The handler stays set, so a later touch release or startAutoFlow restarts the cycle.
		pauseAutoFlow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each child is measured exactly as wide as this view. Unless the height is EXACTLY, the
		// view takes the tallest child's height, capped by an AT_MOST limit. With no measured
		// child height, super's size stands.
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int maxHeight = 0;
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, heightMeasureSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && maxHeight > 0) {
			int height = maxHeight;
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(width, height);
		}
		if (mFirstLayout) {
			// A zero-duration scroll that computeScroll applies on the next draw; for screen 2 at
			// width 1080 it starts at 0 and moves by 2160.
			mScroller.startScroll(0, 0, mCurrentScreen * width, 0, 0);
			mFirstLayout = false;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children sit side by side in child order, so child n starts at n * width when every
		// child is as wide as the view.
		int childLeft = 0;
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				final int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
		// A size change keeps the current item in view.
		if (changed && getWidth() > 0 && mScroller.isFinished()) {
			scrollTo(mCurrentScreen * getWidth(), 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return handleTouch(ev, true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return handleTouch(ev, false);
	}

	/**
	 * Serves both interception and touch handling. It returns true while a drag is scrolling, so
	 * interception only takes over once the finger passes the touch slop. Otherwise it returns
	 * !intercept, so onTouchEvent consumes the gesture.
	 */
	private boolean handleTouch(MotionEvent ev, boolean intercept) {
		if (getChildCount() == 0) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		final float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastMotionX = x;
			mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			// Holds the auto flow for the whole touch; ACTION_UP and ACTION_CANCEL resume it.
			pauseAutoFlow();
			break;
		case MotionEvent.ACTION_MOVE:
			final int xDiff = (int) Math.abs(x - mLastMotionX);
			if (xDiff > mTouchSlop) {
				mTouchState = TOUCH_STATE_SCROLLING;
				if (getParent() != null) {
					// Once this is a horizontal drag, parents may no longer take the gesture.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			if (mTouchState == TOUCH_STATE_SCROLLING) {
				// A positive deltaX means the finger moved left, which scrolls toward later
				// children. The scroll is clamped to 0 on the left; at scrollX 100 with deltaX
				// -150 it moves by only -100.
				final int deltaX = (int) (mLastMotionX - x);
				mLastMotionX = x;
				final int scrollX = getScrollX();
				if (deltaX < 0) {
					if (scrollX > 0) {
						scrollBy(Math.max(-scrollX, deltaX), 0);
					}
				} else if (deltaX > 0) {
					// Room left before the last child's right edge; with 5 children of width 1000
					// and scrollX 3900 it is 5000 - 3900 - 1000 = 100.
					final int availableToScroll = getChildAt(getChildCount() - 1).getRight() - scrollX - getWidth();
					if (availableToScroll > 0) {
						scrollBy(Math.min(availableToScroll, deltaX), 0);
					}
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mTouchState == TOUCH_STATE_SCROLLING) {
				final VelocityTracker velocityTracker = mVelocityTracker;
				velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
				// Pixels per second, capped at the system maximum; a positive value means the
				// finger moved right, toward the previous child.
				int velocityX = (int) velocityTracker.getXVelocity();
				if (velocityX > SNAP_VELOCITY && mCurrentScreen > 0) {
					snapToScreen(mCurrentScreen - 1);
				} else if (velocityX < -SNAP_VELOCITY && mCurrentScreen < getChildCount() - 1) {
					snapToScreen(mCurrentScreen + 1);
				} else {
					snapToDestination();
				}
			}
			// The tracker is released after each release, and a new one is obtained on the next
			// event.
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			mTouchState = TOUCH_STATE_REST;
			resumeAutoFlow();
			break;
		case MotionEvent.ACTION_CANCEL:
			// Settles on the nearest child without any fling.
			snapToDestination();
			mTouchState = TOUCH_STATE_REST;
			resumeAutoFlow();
			break;
		default:
			break;
		}
		return !intercept;
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (mIndicator != null) {
			// The scroll as if every adapter item were laid out side by side.
			int hPerceived = h + (mCurrentAdapterIndex - mCurrentBufferIndex) * getWidth();
			// Example: adapter index 10, buffer index 2, width 1080 and local h 2160 give 2160 + 8
			// * 1080 = 10800, which is item 10's offset.
			mIndicator.onScrolled(hPerceived, v, oldh, oldv);
		}
	}

	private void snapToDestination() {
		final int screenWidth = getWidth();
		if (screenWidth == 0) {
			return;
		}
		// Rounds to the nearest child; with width 1000, scrollX 1499 gives (1499 + 500) / 1000 = 1
		// and 1500 gives 2.
		final int whichScreen = (getScrollX() + (screenWidth / 2)) / screenWidth;
		snapToScreen(whichScreen);
	}

	/** Scrolls to the loaded child whichScreen (0 = the first loaded one). */
	public void snapToScreen(int whichScreen) {
		// The direction comes from the unclamped request and is recorded before the busy check; a
		// request made while an animation runs starts no scroll.
		mLastScrollDirection = whichScreen - mCurrentScreen;
		if (!mScroller.isFinished()) {
			return;
		}
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		mNextScreen = whichScreen;
		final int newX = whichScreen * getWidth();
		final int delta = newX - getScrollX();
		// Takes 2 ms per pixel; a move of 1080 px lasts 2160 ms, and no move gives a zero-length
		// animation.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Called during drawing. While the Scroller runs it applies the current offset. After the
		// Scroller finishes, a pending target becomes the current screen and the window is shifted
		// once.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else if (mNextScreen != INVALID_SCREEN) {
			mCurrentScreen = Math.max(0, Math.min(mNextScreen, getChildCount() - 1));
			mNextScreen = INVALID_SCREEN;
			postViewSwitched(mLastScrollDirection);
		}
	}

	/**
	 * Jumps instantly to the given child, so the same item stays on screen after a window shift
	 * changes its child index. Example: after moving right with a full window, child 3 becomes
	 * child 2 and dx = 2w - 3w = -w.
	 */
	private void setVisibleView(int indexInBuffer, boolean uiThread) {
		mCurrentScreen = Math.max(0, Math.min(indexInBuffer, getChildCount() - 1));
		int dx = (mCurrentScreen * getWidth()) - mScroller.getCurrX();
		mScroller.startScroll(mScroller.getCurrX(), mScroller.getCurrY(), dx, 0, 0);
		// With no offset change scrollTo would not call onScrollChanged, so it is called here to
		// update the indicator anyway.
		if (dx == 0) {
			onScrollChanged(mScroller.getCurrX() + dx, mScroller.getCurrY(), mScroller.getCurrX() + dx, mScroller.getCurrY());
		}
		// postInvalidate is used when the caller may be off the UI thread.
		if (uiThread) {
			invalidate();
		} else {
			postInvalidate();
		}
	}

	public void setOnViewSwitchListener(ViewSwitchListener l) {
		mViewSwitchListener = l;
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		setAdapter(adapter, 0);
	}

	public void setAdapter(Adapter adapter, int initialPosition) {
		// The old adapter stops reporting changes here. An empty or null adapter leaves the
		// current children in place.
		if (mAdapter != null && mDataSetObserver != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mDataSetObserver = new AdapterDataSetObserver();
			mAdapter.registerDataSetObserver(mDataSetObserver);
		}
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}
		setSelection(initialPosition);
	}

	@Override
	public View getSelectedView() {
		return mCurrentBufferIndex < mLoadedViews.size() ? mLoadedViews.get(mCurrentBufferIndex) : null;
	}

	@Override
	public int getSelectedItemPosition() {
		return mCurrentAdapterIndex;
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		mIndicator = flowIndicator;
		// Hands this flow to the indicator before it receives any switch or scroll.
		mIndicator.setViewFlow(this);
	}

	@Override
	public void setSelection(int position) {
		// Cancels any pending snap and animation so computeScroll does not shift the rebuilt
		// window.
		mNextScreen = INVALID_SCREEN;
		mScroller.forceFinished(true);
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}
		position = Math.max(position, 0);
		position = Math.min(position, mAdapter.getCount() - 1);

		ArrayList<View> recycleViews = new ArrayList<View>();
		View recycleView;
		// Every loaded child is detached and kept as a convertView for the rebuild.
		while (!mLoadedViews.isEmpty()) {
			recycleViews.add(recycleView = mLoadedViews.remove());
			detachViewFromParent(recycleView);
		}
		View currentView = makeAndAddView(position, true, recycleViews.isEmpty() ? null : recycleViews.remove(0));
		mLoadedViews.addLast(currentView);
		// Offsets 1 to BUFFER add the left and right neighbours that exist. Position 5 of 100
		// loads items 3 to 7 with buffer index 2. Position 0 loads items 0 to 2 with buffer index
		// 0.
		for (int offset = 1; BUFFER - offset >= 0; offset++) {
			int leftIndex = position - offset;
			int rightIndex = position + offset;
			if (leftIndex >= 0) {
				mLoadedViews.addFirst(makeAndAddView(leftIndex, false, recycleViews.isEmpty() ? null : recycleViews.remove(0)));
			}
			if (rightIndex < mAdapter.getCount()) {
				mLoadedViews.addLast(makeAndAddView(rightIndex, true, recycleViews.isEmpty() ? null : recycleViews.remove(0)));
			}
		}
		mCurrentBufferIndex = mLoadedViews.indexOf(currentView);
		mCurrentAdapterIndex = position;
		// Views that were not reused are removed for good.
		for (View view : recycleViews) {
			removeDetachedView(view, false);
		}
		requestLayout();
		setVisibleView(mCurrentBufferIndex, false);
		notifySwitched();
	}

	private void notifySwitched() {
		View current = mLoadedViews.get(mCurrentBufferIndex);
		if (mIndicator != null) {
			mIndicator.onSwitched(current, mCurrentAdapterIndex);
		}
		if (mViewSwitchListener != null) {
			mViewSwitchListener.onSwitched(current, mCurrentAdapterIndex);
		}
	}

	private void postViewSwitched(int direction) {
		if (direction == 0 || mAdapter == null) {
			return;
		}
		// snapToScreen can move by more than one child (auto flow wrapping back to the first):
		// step one item at a time.
		int steps = Math.abs(direction);
		for (int i = 0; i < steps; i++) {
			if (direction > 0) {
				// Movement stops at the last adapter item even if steps remain.
				if (mCurrentAdapterIndex + 1 >= mAdapter.getCount()) {
					break;
				}
				mCurrentAdapterIndex++;
				mCurrentBufferIndex++;
				View recycleView = null;
				// The left side already holds BUFFER items, so the leftmost one is dropped. Moving
				// from 2 to 3 turns items 0 to 4 into 1 to 5, and the buffer index stays 2. Moving
				// from 1 to 2 drops nothing and adds item 4.
				if (mCurrentAdapterIndex > BUFFER) {
					recycleView = mLoadedViews.removeFirst();
					detachViewFromParent(recycleView);
					mCurrentBufferIndex--;
				}
				int newBufferIndex = mCurrentAdapterIndex + BUFFER;
				if (newBufferIndex < mAdapter.getCount()) {
					mLoadedViews.addLast(makeAndAddView(newBufferIndex, true, recycleView));
				} else if (recycleView != null) {
					removeDetachedView(recycleView, false);
				}
			} else {
				if (mCurrentAdapterIndex - 1 < 0) {
					break;
				}
				mCurrentAdapterIndex--;
				mCurrentBufferIndex--;
				View recycleView = null;
				// The right side holds more than BUFFER items, so the rightmost one is dropped.
				// With 100 items, moving from 5 to 4 turns items 3 to 7 into 2 to 6.
				if (mAdapter.getCount() - 1 - mCurrentAdapterIndex > BUFFER) {
					recycleView = mLoadedViews.removeLast();
					detachViewFromParent(recycleView);
				}
				int newBufferIndex = mCurrentAdapterIndex - BUFFER;
				if (newBufferIndex > -1) {
					mLoadedViews.addFirst(makeAndAddView(newBufferIndex, false, recycleView));
					mCurrentBufferIndex++;
				} else if (recycleView != null) {
					removeDetachedView(recycleView, false);
				}
			}
		}
		// After all steps, one relayout, one jump and one notification cover the whole move.
		requestLayout();
		setVisibleView(mCurrentBufferIndex, true);
		notifySwitched();
	}

	private View setupChild(View child, boolean addToEnd, boolean recycle) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			// Default params give a child the full width and its own height.
			p = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 0);
		}
		if (recycle) {
			// A reused view was only detached, so it is attached again. A new view is added
			// instead. Index -1 appends and 0 prepends, which keeps the child order equal to
			// mLoadedViews.
			attachViewToParent(child, addToEnd ? -1 : 0, p);
		} else {
			addViewInLayout(child, addToEnd ? -1 : 0, p, true);
		}
		return child;
	}

	private View makeAndAddView(int position, boolean addToEnd, View convertView) {
		View view = mAdapter.getView(position, convertView, this);
		// The adapter may return a different view than the one offered; the offered view is then
		// detached but unused, so it is removed.
		boolean reused = convertView != null && view == convertView;
		if (convertView != null && !reused) {
			removeDetachedView(convertView, false);
		}
		return setupChild(view, addToEnd, reused);
	}

	class AdapterDataSetObserver extends DataSetObserver {

		@Override
		public void onChanged() {
			// The child at the buffer index is the current item. If an adapter item equals it,
			// that item's index becomes the current position.
			View v = getChildAt(mCurrentBufferIndex);
			if (v != null) {
				for (int index = 0; index < mAdapter.getCount(); index++) {
					if (v.equals(mAdapter.getItem(index))) {
						mCurrentAdapterIndex = index;
						break;
					}
				}
			}
			// Rebuilds around the position; setSelection clamps it if the count shrank and does
			// nothing when the adapter is empty.
			setSelection(mCurrentAdapterIndex);
		}

		@Override
		public void onInvalidated() {
		}
	}
}
