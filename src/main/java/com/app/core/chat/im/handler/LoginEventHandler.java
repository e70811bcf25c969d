/*
 * Receives IM connection callbacks, logs login results and link closures, and passes each login
 * result code to a one-shot Observer if one is set.
 */
package com.app.core.chat.im.handler;

import com.zentaria.iportal.circle.aty.AtyCircleGroupChat;
import com.zentaria.iportal.circle.delegate.MessageDelegate;
import com.zentaria.iportal.utils.AppLog;

import java.util.Observer;

import net.openmob.mobileimsdk.android.event.ChatBaseEvent;

/**
 * 聊天登陆变化通知事件的派发实现类。
 */
public class LoginEventHandler implements ChatBaseEvent {

	private final static String TAG = "a";

	// 与聊天界面通信的Activity
	private AtyCircleGroupChat chatActivity = null;
	private MessageDelegate delegate=null;
	private Observer observer = null;

	/**
	 * The observer hears only the next onLoginMessage call; set it again to learn of a later login
	 * or reconnect.
	 */
	public void setObserver(Observer observer)
	{
		this.observer = observer;
	}

	public LoginEventHandler(){

	}

    public LoginEventHandler setChatActivity(AtyCircleGroupChat activity){
		this.chatActivity = activity;
		return this;
	}

	public LoginEventHandler setDelegate(MessageDelegate delegate){
		this.delegate = delegate;
		return this;
	}

    @Override
    public void onLinkCloseMessage(int code) {
		AppLog.errorWithTag(TAG, "【DEBUG_UI】与IM服务器的网络连接出错关闭了，error：" + code);
    }

	@Override
	public void onLoginMessage(int errorCode){
		// Zero means the login or reconnect succeeded; any other code is logged as a failure.
		if(errorCode == 0){
			AppLog.infoWithTag(TAG, "【DEBUG_UI】IM服务器登录/重连成功！");
			if(chatActivity != null){
			}
		}
		else {
			AppLog.errorWithTag(TAG, "【DEBUG_UI】IM服务器登录/连接失败，错误代码：" + errorCode);
		}

		// 只通知一次，随后释放观察者
		if( observer != null )
		{
			// The code arrives boxed as an Integer with a null Observable; clearing the field
			// stops later calls from notifying it again.
			observer.update(null,errorCode);
			observer = null;
		}


    }
}
