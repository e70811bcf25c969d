/*
 * A ListView that adds a pull-down refresh header and a pull-up load-more footer, and reports
 * which rows enter and leave the screen. onTouchEvent drives both. Its first switch moves the
 * header through idle, pull, release and refreshing and pads it by a third of the drag. Its second
 * switch grows the footer from raw-Y deltas and, on release, starts a load when the footer was
 * pulled past its content height. Scroll callbacks store firstVisible and totalItemCount for the
 * touch handler and feed onVisibleRangeChanged. Callers end a refresh with stopRefreshing or
 * setOnRefreshComplete, and a load with onLoadMoreFinished.
 */
package com.zentaria.lib.charon.pulltorefreshlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.zentaria.iportal.tools.VisibleRangeTracker;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.view.FirstSetpView;
import com.zentaria.iportal.view.SecondStepView;
import com.zentaria.iportalandroid.R;

import java.text.SimpleDateFormat;

public class MyNoticeListView extends ListView implements
		AbsListView.OnScrollListener {

	private int lastLastVisible;// 上一次最后显示的item位置
	private VisibleRangeTracker.ItemVisibilityListener scrollStatusListener;// 统计item显示的监听回调
	private int firstVisible;// 当前可见区域的第一条
	private int totalItemCount;// ListView的总条数
	/**
	 * Header states advanced in onTouchEvent: idle keeps the header collapsed, pull is entered as
	 * soon as a drag starts at the top, release once the padded header would reach full height,
	 * and refreshing lasts until setOnRefreshComplete.
	 */
	private static final int STATE_IDLE = 0;
	private static final int STATE_PULL = STATE_IDLE + 1;
	private static final int STATE_RELEASE = STATE_PULL + 1;
	private static final int STATE_REFRESHING = STATE_RELEASE + 1;

	/**
	 * computeScroll copies the scroller position into the footer height only in FOOTER_SCROLL_SNAP
	 * mode, which resetFooter sets; stopRefreshing switches to FOOTER_SCROLL_RESET so a running
	 * footer animation stops moving the footer.
	 */
	private static final int FOOTER_SCROLL_RESET = 1;
	private static final int FOOTER_SCROLL_SNAP = 2;
	private static final int FOOTER_SCROLL_HOLD = 3;

	private Scroller scroller;// Scroller对象
	/**
	 * footer全部高度
	 */
	private int footerContentHeight;
	// 最后的RawY坐标
	private float lastRawY = -1;

	// 底部内容布局
	private RelativeLayout footerContent;

	// 底部布局
	private MyListViewFooter footerView;

	/**
	 * header的真实高度
	 */
	private int headerHeight;

	private Animation fadeAnimation;

	private FrameLayout loadingFrame;
	private FirstSetpView firstStepView;
	private SecondStepView secondStepView;
	private AnimationDrawable loadingDrawable;
	private TextView tipText;
	private MyNoticeRefreshListener refreshListener;

	/**
	 * Y where the current header pull began, set on the first down or move event while row 0 is
	 * first visible; moveDistance is measured from it.
	 */
	private float downY;

	/**
	 * 移动距离
	 */
	private float moveDistance;

	/**
	 * Holds one of the STATE_ constants; updateHeaderState only changes views, so every transition
	 * sets this field as well.
	 */
	private int refreshState;

	/**
	 * True from the first touch event at the top of the list until ACTION_UP; header transitions
	 * only happen while it is set.
	 */
	private boolean pulling;

	private boolean canRefresh;

	private LinearLayout headerView;

	/**
	 * -1 until the first range with at least two visible rows arrives, which makes
	 * onVisibleRangeChanged report every visible row as shown once.
	 */
	private int lastFirstVisible = -1;

	private SimpleDateFormat dateFormat;

	/**
	 * When false, the footer can still be dragged, but its state is not switched and release never
	 * starts a load.
	 */
	private boolean enableLoadMore;

	private boolean hasRefreshListener;

	/**
	 * Set when a footer release starts a load and cleared by onLoadMoreFinished; while set, drags
	 * leave the footer alone and resetFooter holds it open.
	 */
	private boolean loadingMore;
	
	private int footerScrollMode;
	
	public MyNoticeListView(Context context) {
		super(context);
		init(context);
	}
	
	public MyNoticeListView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		init(paramContext);
	}

	public MyNoticeListView(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		init(paramContext);
	}
	
	/**
	 * 更新刷新的状态
	 * 
	 * @param state
	 */
	private void updateHeaderState(int state) {
		// Only changes the header's views. The padding for pull and release comes from
		// onTouchEvent, and only idle collapses the header by padding it up by its full height.
		// Refreshing stops the loading animation before starting it, so it always restarts from
		// its first frame.
		switch (state) {

		case STATE_PULL:
			tipText.setText(getResources().getString(
			R.string.pull_to_refresh_pull_label));
			firstStepView.setVisibility(View.VISIBLE);
			loadingDrawable.stop();
			secondStepView.setVisibility(View.GONE);
			break;

		case STATE_RELEASE:
			tipText.setText(getResources().getString(
					R.string.release_to_refresh));
			break;

		case STATE_REFRESHING:
			tipText.setText(getResources().getString(
					R.string.refreshing));
			firstStepView.setVisibility(View.GONE);
			secondStepView.setVisibility(View.VISIBLE);
			loadingDrawable.stop();
			loadingDrawable.start();
			break;
		case STATE_IDLE:
			headerView.setPadding(0, -headerHeight, 0, 0);
			firstStepView.setVisibility(View.VISIBLE);
			loadingDrawable.stop();
			secondStepView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Compares the new first and last visible positions with the stored ones and reports each row
	 * that crossed an edge. A range whose last position equals its first is ignored and leaves the
	 * stored positions unchanged. Example: stored 3..8 and new 5..10 give hidden 3 and 4 at the
	 * top edge and shown 9 and 10 at the bottom edge.
	 */
	private void onVisibleRangeChanged(int firstVisibleItem, int lastVisibleItem) {
		if (lastVisibleItem - firstVisibleItem > 0) {

			if (lastFirstVisible == -1) { // 初始化时
				lastFirstVisible = firstVisibleItem;
				lastLastVisible = lastVisibleItem;
				// 初始化时，回调一次显示
				for (int i = firstVisibleItem; i < lastLastVisible + 1; i++) {
					if (scrollStatusListener != null) {
						scrollStatusListener.onItemShown(i);
					}
				}

			} else {
				// 开始显示的第一条发生变化
				if (firstVisibleItem != lastFirstVisible) {
					if (firstVisibleItem > lastFirstVisible) { // 向下滑动
						// 表示移出屏幕
						for (int i = lastFirstVisible; i < firstVisibleItem; i++) {
							if (scrollStatusListener != null) {
								scrollStatusListener.onItemHidden(i);
							}
						}
					} else {
						// 向上滑动
						for (int i = firstVisibleItem; i < lastFirstVisible; i++) {
							if (scrollStatusListener != null) {
								scrollStatusListener.onItemShown(i);
							}
						}
					}
					lastFirstVisible = firstVisibleItem;
				}

				// The bottom edge uses i + 1 because the rows that changed lie after the old last
				// position when growing and after the new last position when shrinking.
				if (lastVisibleItem != lastLastVisible) {
					if (lastVisibleItem > lastLastVisible) {
						// 加1，表示显示该条
						for (int i = lastLastVisible; i < lastVisibleItem; i++) {
							if (scrollStatusListener != null) {
								scrollStatusListener.onItemShown(i + 1);
							}
						}
					} else {
						// 加1,表示隐藏该条
						for (int i = lastVisibleItem; i < lastLastVisible; i++) {
							if (scrollStatusListener != null) {
								scrollStatusListener.onItemHidden(i + 1);
							}
						}
					}
					lastLastVisible = lastVisibleItem;
				}

			}
		}
	}

	@SuppressLint("NewApi")
	private void init(Context paramContext) {

		// The list is its own scroll listener, so calling setOnScrollListener on it later replaces
		// onScroll and stops both the visibility callbacks and the firstVisible and totalItemCount
		// updates the touch handler reads.
		setOverScrollMode(OVER_SCROLL_NEVER);
		setOnScrollListener(this);

		scroller = new Scroller(paramContext, new DecelerateInterpolator());

		// 加载顶部刷新视图
		headerView = (LinearLayout) LayoutInflater.from(paramContext)
				.inflate(R.layout.home_view_item, null, false);
		tipText = (TextView) headerView.findViewById(R.id.tv_pull_to_refresh);
		firstStepView = (FirstSetpView) headerView
				.findViewById(R.id.first_step_view);
		secondStepView = (SecondStepView) headerView
				.findViewById(R.id.second_step_view);
		secondStepView.setBackgroundResource(R.drawable.second_step_animation);
		loadingDrawable = (AnimationDrawable) secondStepView.getBackground();
		// Measured before layout so headerHeight is known at once; padding the top by minus that
		// height hides the header above the first row.
		measureView(headerView);
		addHeaderView(headerView);
		// 计算真实的高度
		headerHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -headerHeight, 0, 0);
		refreshState = STATE_IDLE;
		canRefresh = true;
		hasRefreshListener = false;

		// 底部加载更多
		footerView = new MyListViewFooter(paramContext);
		footerContent = (RelativeLayout) footerView
				.findViewById(R.id.my_header_content);
		addFooterView(footerView);

		// footerContentHeight stays 0 until the first layout pass, so before then any footer pull
		// counts as past the content height.
		footerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						footerContentHeight = footerContent.getHeight();
						MyNoticeListView.this.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
					}
				});
	}

	/**
	 * 测量子视图,以便取得其高度
	 */
	private void measureView(View child) {
		// Measures with no parent limit: the width spec comes from the params against a zero-size
		// parent, and the height is exact only for a fixed positive height, otherwise unspecified
		// so the view takes its content height. A view without params is treated as match-width,
		// wrap-height.
		ViewGroup.LayoutParams p = child.getLayoutParams();
		AppLog.infoWithTag("tester", "ppp=" + p);
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Animates the footer over 180 ms, closed by default, or to exactly footerContentHeight when a
	 * load is running and the footer was pulled past it. Example: visible 150, content 100,
	 * loading: the scroll runs from 150 by -50 to 100. A footer already at 0, or a loading one at
	 * or below its content height, is left alone.
	 */
	private void resetFooter() {
		int currFooterVisibleHeight = footerView.getVisiableHeight();
		if (currFooterVisibleHeight == 0) {
			// already normal, no need reset
			return;
		}
		if (loadingMore && currFooterVisibleHeight <= footerContentHeight) {
			// loading more, still show footer
			return;
		}
		int finalHeight = 0; // default: scroll back to dismiss footer.
		if (loadingMore && currFooterVisibleHeight > footerContentHeight) {
			// when loading more, should show full footer.
			finalHeight = footerContentHeight;
		}
		footerScrollMode = FOOTER_SCROLL_SNAP;
		scroller.startScroll(0, currFooterVisibleHeight, 0, finalHeight
				- currFooterVisibleHeight, 180);
		// The invalidate leads to computeScroll, which steps the animation frame by frame.
		invalidate();
	}

	/**
	 * Grows the footer by deltaY; outside a load it switches the footer to state 2 once the height
	 * exceeds footerContentHeight and to 1 otherwise, the same comparison that decides on release
	 * whether a load starts.
	 */
	private void moveFooter(float deltaY) {
		footerView.setVisiableHeight((int) deltaY
				+ footerView.getVisiableHeight());

		if (enableLoadMore && !loadingMore) // not in loading state
		{
			if (footerView.getVisiableHeight() > footerContentHeight) {
				footerView.setState(2);
			} else {
				footerView.setState(1);
			}
		}
		footerView.setTime();
	}

	@Override
	public void computeScroll() {
		// While the scroller runs, each frame copies its Y into the footer height in snap mode and
		// posts another invalidate to get the next frame.
		if (scroller.computeScrollOffset()) {
			if (footerScrollMode == FOOTER_SCROLL_SNAP) {
				footerView.setVisiableHeight(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	/**
	 * Does nothing unless a load is running. Clearing loadingMore before resetFooter lets the
	 * footer close fully instead of being held at its content height.
	 */
	public void onLoadMoreFinished() {
		if (loadingMore) {
			loadingMore = false;
			resetFooter();
			footerView.setState(1);
		}
	}

	/**
	 * Resets the header to idle and jumps the list back to its first row.
	 */
	public void stopRefreshing() {
		footerScrollMode = FOOTER_SCROLL_RESET;
		setOnRefreshComplete();
		setSelection(0);
	}

	// 滑动的监听
	@Override
	public void onScroll(AbsListView paramAbsListView, int firstVisibleItem,
			int paramInt2, int totalItemCount) {
		// firstVisible gates the start of a header pull and totalItemCount tells the footer code
		// whether the last row is on screen.
		firstVisible = firstVisibleItem;
		this.totalItemCount = totalItemCount;
		onVisibleRangeChanged(paramAbsListView.getFirstVisiblePosition(),
				paramAbsListView.getLastVisiblePosition());		
	}

	@Override
	public void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {
		if (scrollStatusListener != null) {
			scrollStatusListener.onItemReset(paramInt);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {

		// First pass handles the header; a pull only starts while row 0 is first visible and lasts
		// until ACTION_UP.
		switch (paramMotionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (firstVisible == 0 && pulling == false) {
				pulling = true;
				downY = paramMotionEvent.getY();
			}
			break;

		case MotionEvent.ACTION_MOVE:

			float currentMoveY = paramMotionEvent.getY();
			if (firstVisible == 0 && pulling == false) {
				pulling = true;
				downY = currentMoveY;
			}
			if ((refreshState != STATE_REFRESHING) && pulling) {
				// The header offset is -headerHeight + moveDistance / 3, so the finger must travel
				// three header heights to show it fully. f1 is that offset over headerHeight plus
				// one, capped at 1: with headerHeight 60 and a 90 px drag the offset is -30 and f1
				// is 0.5.
				moveDistance = currentMoveY - downY;
				// 缩放比例
				float f1 = (-headerHeight + moveDistance / 3.0F) / headerHeight + 1.0F;
				if (f1 >= 1.0F) {
					f1 = 1.0F;
				}
				if ((refreshState == STATE_RELEASE) && pulling) {
					// setSelection(0) keeps the list pinned at its top while the header is being
					// dragged.
					setSelection(0);
					// 如果小于真实的高度就把状态改成下拉刷新
					if (-headerHeight + moveDistance / 3.0F < 0) {
						refreshState = STATE_PULL;
						updateHeaderState(STATE_PULL);
						
					} else {
						if (moveDistance <= 0) {
							refreshState = STATE_IDLE;
							updateHeaderState(STATE_IDLE);
						}
					}
				}
				if ((refreshState == STATE_PULL) && (pulling)) {
					setSelection(0);
					if (-headerHeight + moveDistance / 3.0F >= 0) {
						refreshState = STATE_RELEASE;
						updateHeaderState(STATE_RELEASE);
					} else {
						if (moveDistance <= 0.0F) {
							refreshState = STATE_IDLE;
							updateHeaderState(STATE_IDLE);
						}
					}
				}
				// 初始状态,或拉到显示headerView时显示下拉刷新
				if (refreshState == STATE_IDLE && pulling) {
					if (moveDistance >= 0) {
						refreshState = STATE_PULL;
						updateHeaderState(STATE_PULL);
					}
				}
				// Pull and release both pad the header by the live offset so it follows the
				// finger; idle keeps the collapsed padding set by updateHeaderState.
				if (refreshState == STATE_PULL) {
					headerView.setPadding(0,
							(int) (-headerHeight + moveDistance / 3.0F), 0, 0);
					firstStepView.setCurrentProgress(f1);
					firstStepView.postInvalidate();
				}
				if (refreshState == STATE_RELEASE) {
					headerView.setPadding(0,
							(int) (-headerHeight + moveDistance / 3.0F), 0, 0);
					firstStepView.setCurrentProgress(f1);
					firstStepView.postInvalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (refreshState == STATE_PULL) {
				refreshState = STATE_IDLE;
				updateHeaderState(STATE_IDLE);
			}

			// refreshListener is called with no null check, so setMyListViewListener must run
			// before the first pull can be released.
			if (refreshState == STATE_RELEASE) {
				refreshState = STATE_REFRESHING;
				updateHeaderState(STATE_REFRESHING);
				refreshListener.onRefresh();
			}
			pulling = false;
			break;
		default:
			break;
		}

		// Second pass handles the footer using raw screen Y, so deltas are not affected by the
		// list scrolling under the finger. lastRawY is -1 between gestures and is seeded by the
		// first event of each gesture.
		if ((lastRawY == -1.0F)) {
			lastRawY = paramMotionEvent.getRawY();
		}
		switch (paramMotionEvent.getAction()) {
		// 0, 2 and 1 are the MotionEvent codes for down, move and up.
		case 0:
			lastRawY = paramMotionEvent.getRawY();
			break;
		case 2:
			float positionY = paramMotionEvent.getRawY();
			// Upward moves give a negative delta, which becomes footer growth damped by 1.8: a 36
			// px upward move adds 20 px.
			float deltaY = positionY - lastRawY;
			lastRawY = paramMotionEvent.getRawY();

			// 底部加载的在整个布局最底端才生效,或者顶部刷新布局高度大于0拉下才生效
			if (!loadingMore
					&& getLastVisiblePosition() == totalItemCount - 1
					&& ((headerView.getLayoutParams() != null &&
							headerView.getLayoutParams().height > 0) 
							|| deltaY < 0)) {
				// scroll footer
				moveFooter(-deltaY / 1.8f);
			}
			break;
		case 1:
			// Back to -1 so the next gesture starts from its own first position.
			lastRawY = -1.0F;
			// A load starts only if the last row is visible, loading is enabled and the footer was
			// pulled past its content height; resetFooter then holds the footer at that height or
			// closes it.
			if (getLastVisiblePosition() == totalItemCount - 1 && !loadingMore) {

				// invoke load more.
				if (enableLoadMore
						&& footerView.getVisiableHeight() > footerContentHeight) {
					loadingMore = true;
					footerView.setState(3);
					if (refreshListener != null) {
						refreshListener.onLoadMore();
					}
				}
				resetFooter();
			}
			break;
		default:
			break;

		}
		// The event always reaches ListView, so normal scrolling keeps working alongside the
		// header and footer.
		return super.onTouchEvent(paramMotionEvent);
	}

	/**
	 * INVISIBLE hides the footer but keeps its space at the end of the list.
	 */
	public void setEnableLoadMore(boolean paramBoolean) {
		this.enableLoadMore = paramBoolean;
		if (this.enableLoadMore)
			this.footerView.setVisibility(View.VISIBLE);
		else
			this.footerView.setVisibility(View.INVISIBLE);
	}

	public void setMyListViewListener(MyNoticeRefreshListener paramMyNoticeRefreshListener) {
		this.refreshListener = paramMyNoticeRefreshListener;
		hasRefreshListener = true;
	}

	/**
	 * Returning to idle collapses the header and stops the loading animation.
	 */
	public void setOnRefreshComplete() {
		canRefresh = true;
		refreshState = STATE_IDLE;
		updateHeaderState(refreshState);

	}

	// 设置滑动监听回调
	public void setOnScrollStatusListener(
			VisibleRangeTracker.ItemVisibilityListener statusListener) {
		this.scrollStatusListener = statusListener;
	}
	
	public void setEnablePullRefresh(boolean enable) {
	}
	
	public void setRepairPullRefresh(boolean enable) {
		// INVISIBLE keeps the header's space, so any padding it has still takes room at the top.
		headerView.setVisibility(View.INVISIBLE);
	}

	/**
	 * onRefresh fires on releasing a header pull in the release state, onLoadMore on releasing a
	 * footer pulled past its content height.
	 */
	public static interface MyNoticeRefreshListener {
		public abstract void onRefresh();
		public abstract void onLoadMore();		
	}
}
