/*
 * Turns a ListView into a pull-to-refresh and pull-to-load-more list by stretching a header and
 * footer view with the finger. onTouchEvent converts vertical drags into visible-height changes of
 * the header at the top or the footer at the bottom. On release it starts a refresh or load when
 * the pull passed the measured content height and that feature is enabled. One Scroller, with
 * scrollMode choosing the view, animates it back to zero or its resting height frame by frame
 * through computeScroll; stopRefresh and stopLoadMore collapse it again.
 */
package com.zentaria.lib.charon.pulltorefreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.zentaria.iportalandroid.R;

/**
 * 使用说明：（自定义ListView ）
 * 1. 添加刷新和加载监听器，需要实现{@link RefreshLoadListener}接口
 * 2. 重写 @onRefresh 和 @onLoadMore 方法
 * */
public class MyEntranceListView extends ListView implements AbsListView.OnScrollListener{

	/**
	 * -1 marks no drag in progress; onTouchEvent seeds it from the first event it sees even when
	 * that is not ACTION_DOWN.
	 */
	private float lastRawY = -1;
	private static final int HEADER_MODE = 1;
	private static final int FOOTER_MODE = 2;
	//滚动模式中的进入方式，（footer）或者（header）
	private int scrollMode;
	//listView的item个数
	private int totalItemCount;
	
	private MyListViewHeaderEntrance headerView;
	private RelativeLayout headerContent;
	private int headerHeight;
	private MyListViewFooterEntrance footerView;
	private RelativeLayout footerContent;
	private int footerHeight;
	
	private Scroller scroller;
	private RefreshLoadListener listener;
	
	private boolean pullRefreshEnabled = false;
	private boolean refreshing = false;
	private boolean loadMoreEnabled = false;
	private boolean loadingMore = false;

	public MyEntranceListView(Context context) {
		super(context);
		init(context);
	}

	public MyEntranceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyEntranceListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * 初始化
	 * @param context
	 */
	private void init(Context context){
		super.setOnScrollListener(this);
		scroller = new Scroller(context, new DecelerateInterpolator());
		//header
		headerView = new MyListViewHeaderEntrance(context);
		addHeaderView(headerView);
		headerContent = (RelativeLayout) headerView.findViewById(R.id.entrance_header_content);
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			// The content height after layout becomes the threshold: pulling the header beyond it
			// arms a refresh, and a running refresh rests at it.
			@Override
			public void onGlobalLayout() {
				// 设置headerHeight的高度为全局的高度
				headerHeight = headerContent.getHeight();
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
		//footer
		footerView = new MyListViewFooterEntrance(context);
		addFooterView(footerView);
		footerContent = (RelativeLayout) footerView.findViewById(R.id.entrance_footer_content);
		footerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// 设置footerHeight的高度为全局的高度
				footerHeight = footerContent.getHeight();
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
				
			}
		});
	}
	
	//////////////////////////// 滚动处理相关的方法 start ///////////////////////
	
	/**
	 * 底部动画
	 */
	private void animateFooter(){
		int footerViewHeight = footerView.getVisiableHeight();
		// Nothing to animate when the footer is collapsed, and a running load already at or under
		// its resting height stays where it is.
		if(footerViewHeight == 0){
			return;
		}
		if(loadingMore && footerViewHeight <= footerHeight){
			return;
		}
		
		// Target is 0 unless a load is running with the footer over-pulled. Example: visible 250,
		// footerHeight 100 and loading gives a 180 ms scroll from 250 by -150 to 100; not loading
		// scrolls by -250 to 0.
		int destHeight = 0;
		if(loadingMore && footerViewHeight > footerHeight){
			destHeight = footerHeight;
		}
		
		scrollMode = FOOTER_MODE;
		scroller.startScroll(0, footerViewHeight, 0, destHeight - footerViewHeight, 180);
		invalidate();
	}

	/**
	 * 头部动画
	 */
	private void animateHeader(){
		int headerViewHeight = headerView.getVisiableHeight();
		if(headerViewHeight == 0){
			return;
		}
		if(refreshing && headerViewHeight <= headerHeight){
			return;
		}
		
		int destHeight = 0;
		if(refreshing && headerViewHeight > headerHeight){
			destHeight = headerHeight;
		}
		
		scrollMode = HEADER_MODE;
		scroller.startScroll(0, headerViewHeight, 0, destHeight - headerViewHeight, 180);
		invalidate();
	}
	
	/**
	 * 更新footer区域的高度
	 * @param delta
	 */
	private void updateFooterHeight(float delta){
		// delta arrives already damped and sign-adjusted by onTouchEvent, positive meaning the
		// footer grows.
		footerView.setVisiableHeight((int) delta + footerView.getVisiableHeight());
		//判断状态。准备加载更多||松手加载更多
		if(loadMoreEnabled && !loadingMore){
			// States change only while load-more is enabled and idle: 2 when pulled past
			// footerHeight, 1 otherwise.
			if(footerView.getVisiableHeight() > footerHeight){
				footerView.setState(2);
			}else{
				footerView.setState(1);
			}
		}
		footerView.setTime();
	}

	/**
	 * 更新头部的高度
	 * @param delta
	 */
	private void updateHeaderHeight(float delta){
		headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
		//判断状态：下拉刷新||松手刷新
		if(pullRefreshEnabled && !refreshing){
			if(headerView.getVisiableHeight() > headerHeight){
				headerView.setState(2);
			}else{
				headerView.setState(1);
			}
		}
		headerView.setTime();
		// Keeps the list at its top while the header grows, so the first row is not scrolled away
		// under the finger.
		setSelection(0);
	}

	
	@Override
	public void computeScroll() {
		// Each frame applies the Scroller's current y as the visible height of the view chosen by
		// scrollMode, then posts another invalidate until the scroll ends.
		if(scroller.computeScrollOffset()){
			if(scrollMode == HEADER_MODE){
				headerView.setVisiableHeight(scroller.getCurrY());
			}else{
				footerView.setVisiableHeight(scroller.getCurrY());
			}
			postInvalidate();
			
		}
		super.computeScroll();
	}

	/**
	 * 停止加载更多
	 */
	public void stopLoadMore(){
		if(loadingMore == true){
			// Cleared before animateFooter so the footer collapses to 0 rather than to its resting
			// height; stopRefresh uses the same order for the header.
			loadingMore = false;
			animateFooter();
			footerView.setState(1);
		}
	}
	
	/**
	 * 停止刷新
	 */
	public void stopRefresh(){
		if(refreshing == true){
			refreshing = false;
			animateHeader();
			headerView.setState(1);
		}
	}
	
	////////////////////////////// 滚动处理相关的方法 end /////////////////////////////

	
	
	////////////////////////////// 事件处理 start /////////////////////////////////
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(lastRawY == -1){
			lastRawY = ev.getRawY();
		}
		
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastRawY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE://滑动
			final float deltaY = ev.getRawY() - lastRawY;
			lastRawY = ev.getRawY();
			
			// Header branch: at the top and either already open or dragging down. Finger movement
			// is divided by 1.8, so an 18 px drag grows the header by 10 px.
			if(!refreshing && getFirstVisiblePosition() == 0 && 
					(headerView.getVisiableHeight() > 0 || deltaY > 0)){
				Log.i("move", "" + getFirstVisiblePosition());
				updateHeaderHeight(deltaY / 1.8f);
			}else if(!loadingMore && getLastVisiblePosition() == totalItemCount -1 &&
					(footerView.getVisiableHeight() > 0 || deltaY < 0)){
				// Tried only when the header branch fails; an upward drag gives negative deltaY,
				// negated here so it grows the footer.
				updateFooterHeight(-deltaY / 1.8f);
			}
			break;

		case MotionEvent.ACTION_UP://松手
			lastRawY = -1;
			//排查滑动位置
			if(getFirstVisiblePosition() == 0 && !refreshing && headerView.getVisiableHeight() > 0){
				// Releasing past the measured height starts a refresh, otherwise animateHeader
				// just collapses it; with pull refresh disabled the header still stretches but
				// never triggers.
				if(pullRefreshEnabled && headerView.getVisiableHeight() > headerHeight){
					refreshing = true;
					headerView.setState(3);
					if(listener != null){
						listener.onRefresh();
					}
				}
				animateHeader();
			}else if(getLastVisiblePosition() == totalItemCount - 1 && !loadingMore){
				// Checked only when the header branch did not apply, mirroring it for the footer
				// and onLoadMore.
				if(loadMoreEnabled && footerView.getVisiableHeight() > footerHeight){
					loadingMore = true;
					footerView.setState(3);
					if(listener != null){
						listener.onLoadMore();
					}
				}
				animateFooter();
			}
			break;
		default:
			break;
		}
		
		// Every event still reaches ListView, so normal scrolling and clicks continue alongside
		// the stretching.
		return super.onTouchEvent(ev);
	}
	
	////////////////////////////// 事件处理 end /////////////////////////////////
	
	
	/**
	 * 是否开启加载更多功能
	 * @param enable
	 */
	public void setEnableLoadMore(boolean enable){
		loadMoreEnabled = enable;
		if(enable){
			footerView.setVisibility(View.VISIBLE);
		}else{
			footerView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 是否开启下拉刷新功能
	 * @param enable
	 */
	public void setEnablePullRefresh(boolean enable){
		pullRefreshEnabled = enable;
		if(enable){
			headerView.setVisibility(View.VISIBLE);
		}else{
			headerView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 设置刷新和加载事件监听器
	 * @param listener
	 */
	public void setMyListViewListener(RefreshLoadListener listener){
		this.listener = listener;
	}
	
	/**
	 * 刷新和加载监听器
	 * 使用方法：
	 * 设置监听器 listView.setMyListViewListener(listener)
	 * 在onRefresh()和onLoadMore()中添加回调事件
	 */
	public interface RefreshLoadListener{
		//刷新事件
		public void onRefresh();
		
		//在底部加载更多
		public void onLoadMore();
	}
}
