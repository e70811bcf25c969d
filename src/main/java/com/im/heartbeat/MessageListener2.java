package com.im.heartbeat;

/**监听消息类
 * 
 *
 */
public interface MessageListener2 {
	/**
	 * 收到消息
	 * 
	 * @param  message
	 */

	void onReceiveMessage(short cmd,String message);
}
