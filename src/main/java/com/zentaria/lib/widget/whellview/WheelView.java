/*
 * The wheel's position is currentItem plus scrollingOffset, the px the rows are shifted from rest.
 * Touch moves past the slop start a scroll and feed each move's distance to doScroll, which turns
 * whole item heights into item changes and keeps the remainder as the offset. On release a
 * Scroller fling is stepped by flingRunnable, posted on the UI thread, through the same doScroll
 * until it stops; finishScrolling then snaps and ends the scroll. onDraw only reads this state.
 */
package com.zentaria.lib.widget.whellview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical picker wheel: the items of its adapter are drawn in a column, the middle row is the
 * current item (drawn in the strong colour, followed by the label), and dragging or flinging
 * turns the wheel; on release it snaps to the nearest item. A cyclic wheel wraps around.
 * Listeners hear every change of the current item and the start and end of each scroll.
 * textSize and itemHeight (px) may be set before the wheel is laid out.
 */
public class WheelView extends View {

	private static final int DEF_VISIBLE_ITEMS = 5;
	private static final int ITEMS_TEXT_COLOR = 0xFF888888;
	private static final int VALUE_TEXT_COLOR = 0xFF222222;
	private static final int LINE_COLOR = 0xFFDDDDDD;

	/** The text size in px; 0 takes 18sp. */
	public int textSize;

	/** The row height in px; 0 takes 2.2 times the text size. */
	public int itemHeight;

	private WheelAdapter adapter;
	/**
	 * Index into the adapter; setAdapter, setCurrentItem and doScroll keep it among the adapter's
	 * items (0 for an empty adapter).
	 */
	private int currentItem;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private boolean cyclic;
	private String label;

	private final Paint itemsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	/** The drag offset from the current item, in px. */
	private int scrollingOffset;
	/**
	 * Set by the first move past touchSlop and cleared in finishScrolling, so each scroll sends
	 * one start and one end notification.
	 */
	private boolean isScrollingPerformed;
	private float lastTouchY;
	/**
	 * Distance in px a finger must move from downY before a drag turns the wheel, so a tap does
	 * not.
	 */
	private int touchSlop;
	private float downY;
	private android.view.VelocityTracker velocityTracker;
	private Scroller scroller;
	/**
	 * The fling's previous y: the Scroller reports positions counted from 0, so doScroll gets the
	 * difference between steps.
	 */
	private int lastScrollY;

	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		linePaint.setColor(LINE_COLOR);
		// Lines are one density-independent pixel thick, but never under 1 px.
		linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// A shorter adapter pulls the current item to its last item and notifies; an empty one
		// gives 0. The offset is dropped and the wheel re-measured, since its width depends on the
		// adapter's maximum length.
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			int old = currentItem;
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
			if (old != currentItem) {
				notifyChangingListeners(old, currentItem);
			}
		}
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		// Changes the measured height (rows times item height) and how many rows onDraw paints.
		requestLayout();
		invalidate();
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String newLabel) {
		label = newLabel;
		invalidate();
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		// Listeners are called over a copy, so one may add or remove listeners from its callback.
		for (OnWheelChangedListener listener : new LinkedList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	protected void notifyScrollingListenersAboutStart() {
		for (OnWheelScrollListener listener : new LinkedList<OnWheelScrollListener>(scrollingListeners)) {
			listener.onScrollingStarted(this);
		}
	}

	protected void notifyScrollingListenersAboutEnd() {
		for (OnWheelScrollListener listener : new LinkedList<OnWheelScrollListener>(scrollingListeners)) {
			listener.onScrollingFinished(this);
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/** Animation is not drawn: the wheel moves to the item at once. */
	public void setCurrentItem(int index, boolean animated) {
		// With no items there is nothing to select.
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (cyclic) {
				// Wraps both ways: with 10 items, -1 gives ((-1 % 10) + 10) % 10 = 9 and 12 gives
				// 2.
				index = ((index % count) + count) % count;
			} else {
				return;
			}
		}
		// Moving to the same item sends no change and keeps any drag offset.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			scrollingOffset = 0;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	private int getTextSizePx() {
		// 18 sp in px: with scaledDensity 3 this is 54 px, and the default row height is 54 * 2.2
		// = 118.8, cut to 118.
		return textSize > 0 ? textSize : (int) (18 * getResources().getDisplayMetrics().scaledDensity);
	}

	private int getItemHeight() {
		return itemHeight > 0 ? itemHeight : (int) (getTextSizePx() * 2.2f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width;
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			itemsPaint.setTextSize(getTextSizePx());
			// An unknown (-1) or short maximum length counts as 2 characters. The width is that
			// many '0' widths plus the label, the padding and one text size of room: '0' 30 px
			// wide, length 2, no label, no padding and text 54 px give 114.
			int maxLength = adapter != null ? Math.max(adapter.getMaximumLength(), 2) : 2;
			width = (int) (itemsPaint.measureText("0") * maxLength
					+ (label != null ? itemsPaint.measureText(label) : 0))
					+ getPaddingLeft() + getPaddingRight() + getTextSizePx();
			if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(width, widthSize);
			}
		}
		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			// Room for visibleItems rows: 5 rows of 118 px give 590 px plus padding.
			height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * Null for rows beyond the ends of a non-cyclic wheel, which onDraw then skips; a cyclic wheel
	 * wraps the index.
	 */
	private String itemText(int index) {
		if (adapter == null) {
			return null;
		}
		int count = adapter.getItemsCount();
		if (count == 0) {
			return null;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return null;
			}
			index = ((index % count) + count) % count;
		}
		return adapter.getItem(index);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null) {
			return;
		}
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		itemsPaint.setTextSize(getTextSizePx());
		itemsPaint.setColor(ITEMS_TEXT_COLOR);
		itemsPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setTextSize(getTextSizePx());
		valuePaint.setColor(VALUE_TEXT_COLOR);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setFakeBoldText(true);

		// The rows around the current one, shifted by the drag offset.
		int half = visibleItems / 2 + 1;
		Paint.FontMetrics fm = itemsPaint.getFontMetrics();
		// drawText places the baseline and ascent is negative, so this shift puts the middle of
		// the glyphs on the row's centre.
		float baselineShift = -(fm.ascent + fm.descent) / 2f;
		// half is one row more than each side shows, so a row sliding in while dragged is drawn: 5
		// visible rows give half 3 and rows -3 to 3.
		for (int i = -half; i <= half; i++) {
			String text = itemText(currentItem + i);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollingOffset + baselineShift;
			// Only the resting current row is drawn in bold with the label; while the offset is
			// not 0, every row is drawn plain.
			if (i == 0 && scrollingOffset == 0) {
				String value = label != null && label.length() > 0 ? text + label : text;
				canvas.drawText(value, centerX, y, valuePaint);
			} else {
				canvas.drawText(text, centerX, y, itemsPaint);
			}
		}
		// The lines around the selection row.
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events are always consumed, even when nothing can turn, so they do not reach the views
		// below.
		if (adapter == null || adapter.getItemsCount() == 0 || !isEnabled()) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = android.view.VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch stops a running fling so the finger takes the wheel.
			scroller.forceFinished(true);
			downY = lastTouchY = event.getY();
			if (getParent() != null) {
				// Keeps a scrolling parent from taking the vertical drag away.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			// The slop is measured from the down point, while each doScroll gets only the move
			// since the previous event.
			if (!isScrollingPerformed && Math.abs(y - downY) > touchSlop) {
				startScrolling();
			}
			if (isScrollingPerformed) {
				doScroll((int) (y - lastTouchY));
			}
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isScrollingPerformed) {
				// Velocity in px per second.
				velocityTracker.computeCurrentVelocity(1000);
				int velocityY = (int) velocityTracker.getYVelocity();
				lastScrollY = 0;
				// The fling starts at 0, hence lastScrollY 0; a non-cyclic wheel cannot fling
				// further than the whole list's height either way, while a cyclic one is
				// practically unbounded.
				int maxY = cyclic ? 0x7FFFFFFF : getItemHeight() * adapter.getItemsCount();
				scroller.fling(0, 0, 0, velocityY, 0, 0, -maxY, maxY);
				// Releasing while scrolling always goes through the fling, so finishScrolling runs
				// and snaps even after a slow release.
				post(flingRunnable);
			}
			// The tracker is returned to the system; the next event obtains a new one.
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		default:
			break;
		}
		return true;
	}

	private final Runnable flingRunnable = new Runnable() {
		@Override
		public void run() {
			// Reposts itself until the scroller is done, turning each step into a doScroll.
			if (scroller.computeScrollOffset()) {
				int currY = scroller.getCurrY();
				int delta = currY - lastScrollY;
				lastScrollY = currY;
				if (delta != 0) {
					doScroll(delta);
				}
				post(this);
			} else {
				finishScrolling();
			}
		}
	};

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			notifyScrollingListenersAboutStart();
		}
	}

	/** Moves the wheel by delta px; each whole item height passed changes the current item. */
	private void doScroll(int delta) {
		// A positive delta moves the rows down, toward lower items. With item height 100, current
		// item 5 and offset 0, a delta of 250 gives count 2, item 3 and offset 50; a delta of -150
		// gives count -1 (division truncates toward zero), item 6 and offset -50.
		scrollingOffset += delta;
		int itemHeight = getItemHeight();
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		int itemsCount = adapter.getItemsCount();
		if (cyclic && itemsCount > 0) {
			pos = ((pos % itemsCount) + itemsCount) % itemsCount;
		} else if (pos < 0) {
			// At the first item the count is cut to the items really passed and the fling stops:
			// current 1, offset 350 and height 100 give count 1, item 0 and offset 250, which the
			// end check below sets to 0.
			count = currentItem;
			pos = 0;
			scroller.forceFinished(true);
		} else if (pos >= itemsCount) {
			// Likewise at the last item: current 8 of 10 with offset -300 gives count -1, item 9
			// and offset -200, which is set to 0 below.
			count = currentItem - itemsCount + 1;
			pos = itemsCount - 1;
			scroller.forceFinished(true);
		}
		// Saved before notifying, since a listener calling setCurrentItem resets scrollingOffset;
		// the remainder is computed from this saved value.
		int offset = scrollingOffset;
		if (pos != currentItem) {
			int old = currentItem;
			currentItem = pos;
			notifyChangingListeners(old, currentItem);
		}
		scrollingOffset = offset - count * itemHeight;
		// A non-cyclic wheel never shows space beyond its first or last item.
		if (!cyclic && ((currentItem == 0 && scrollingOffset > 0)
				|| (currentItem == itemsCount - 1 && scrollingOffset < 0))) {
			scrollingOffset = 0;
		}
		invalidate();
	}

	private void finishScrolling() {
		// Snaps to the nearest item.
		int itemHeight = getItemHeight();
		// Past half a row the wheel finishes the move to the next item: with height 100, offset 70
		// scrolls 30 more to 100, moving to the item before with offset 0; offset -70 scrolls -30
		// to the item after. Smaller offsets fall back to the current item.
		if (Math.abs(scrollingOffset) > itemHeight / 2) {
			doScroll(scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset);
		}
		scrollingOffset = 0;
		invalidate();
		// The end is only reported for a scroll whose start was reported.
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			notifyScrollingListenersAboutEnd();
		}
	}
}
