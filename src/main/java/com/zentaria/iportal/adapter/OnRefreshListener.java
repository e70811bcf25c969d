package com.zentaria.iportal.adapter;

/** 
* @ClassName: OnRefreshListener 
* @Description: ListView下拉刷新，上拉加载更多监听
* 
*/
public interface OnRefreshListener {
	// 当手势按下出发刷新
	public void onDownPullRefresh();

	// 当滑动到底部时触发
	public void onLoadingMore();
}
