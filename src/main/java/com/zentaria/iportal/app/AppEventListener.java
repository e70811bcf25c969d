package com.zentaria.iportal.app;

import android.content.Intent;

/**
 * Events from broadcasts: network state changes, received messages such as pushes, and menu
 * refresh requests.
 */
public interface AppEventListener {

	/**
	 * 网络状态事件的处理
	 * 
	 * @param networkstate
	 */
	public void onNetworkChangeEventHandler(Intent intent, boolean networkstate);

	/**
	 * 接收到消息的事件比如收到推送
	 * 
	 * @param intent
	 */
	public void onMessageReceiverEventHandler(Intent intent);

	/**
	 * 刷新菜单的事件
	 * 
	 * @param intent
	 */
	public void onRefreshMenuReceiverEventHandler(Intent intent);
}
