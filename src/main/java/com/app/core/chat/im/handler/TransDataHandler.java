/*
 * Turns each incoming IM payload into an IMMessage. It parses the group id, content and sender
 * name from JSON, and for type 2 it splits off an image scale suffix. It then stamps the receive
 * time, saves the message locally and pushes it to whichever of the chat screen and delegate are
 * set. The delegate's context is preferred for saving; with neither set, the message is built but
 * goes nowhere.
 */
package com.app.core.chat.im.handler;

import android.net.Uri;

import com.zentaria.iportal.circle.aty.AtyCircleGroupChat;
import com.zentaria.iportal.circle.bean.IMMessage;
import com.zentaria.iportal.circle.delegate.MessageDelegate;
import com.zentaria.iportal.dao.chat.ChatMessageHelper;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.DateUtils3;

import net.openmob.mobileimsdk.android.event.ChatTransDataEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息收发的通知事件的派发实现类。
 */
public class TransDataHandler implements ChatTransDataEvent {

	private final static String TAG = "b";

	private AtyCircleGroupChat chatActivity = null;
	private MessageDelegate delegate=null;

	public TransDataHandler() {
	}

	public TransDataHandler setChatActivity(AtyCircleGroupChat activity) {
		this.chatActivity = activity;
		return this;
	}

	public TransDataHandler setDelegate(MessageDelegate delegate) {
		this.delegate = delegate;
		return this;
	}
	
	@Override
	public void onErrorResponse(int errorCode, String errorMsg) {
		AppLog.debugWithTag(TAG, "【DEBUG_UI】收到服务端错误消息，errorCode=" + errorCode + ", errorMsg=" + errorMsg);
	}

	@Override
	public void onTransBuffer(String fingerPrint, String fromUserId, String content, int typeu){
		AppLog.debugWithTag(TAG, "【DEBUG_UI】[typeu=" + typeu + "]收到来自用户" + fromUserId + "的消息:" + content);


		// Keys are read in the order g, m, f; a failure keeps the values read so far, leaves the
		// rest empty, and the message is still built.
		String filename = "";
		String groupId = "";
		String fromName = "";
		try {
			JSONObject jsonObject = new JSONObject(content);
			groupId = jsonObject.getString("g");
			// The m value is percent-decoded, so %20 becomes a space.
			filename = Uri.decode(jsonObject.getString("m"));
			fromName = jsonObject.getString("f");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		IMMessage messageBean = new IMMessage();
		messageBean.setConType(String.valueOf(typeu));
		messageBean.setFromUserId(fromUserId);
		messageBean.setFromName(fromName);
		messageBean.setGroupId(groupId);

		// 类型2的内容末尾带有"?scale="参数
		int scaleIndex = typeu == 2 ? filename.lastIndexOf("?scale=") : -1;
		messageBean.setScale( scaleIndex >= 0 ? filename.substring(scaleIndex + 7, filename.length()) : "0" );
		messageBean.setContent( scaleIndex >= 0 ? filename.substring(0, scaleIndex) : filename );

		String timestamp = DateUtils3.formatMillis(System.currentTimeMillis(), "yyyy/MM/dd HH:mm");
		messageBean.setChatDate(timestamp);
		//保存TIMESTAMP
		messageBean.setTimeStamp(new DateUtils3().formatCurrentTimestampMillis());
		//保存到本地数据库
		if(delegate != null || chatActivity != null)
		{
			ChatMessageHelper.saveMessage(delegate != null ? delegate.getContext() : chatActivity,messageBean);
		}
		if(chatActivity != null)
		{
			//聊天界面的消息列表中添加
			chatActivity.setReceiveMsg(messageBean);
		}

		if(delegate!=null){
			delegate.handleIMMessage(messageBean);
		}

	}
}
