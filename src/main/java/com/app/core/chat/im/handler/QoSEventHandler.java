/*
 * Receives the IM delivery-tracking callbacks and only logs them: acknowledgements by message
 * fingerprint, and batches of packets judged undeliverable once tracking ends.
 */
package com.app.core.chat.im.handler;

import com.zentaria.iportal.circle.aty.AtyCircleGroupChat;
import com.zentaria.iportal.circle.delegate.MessageDelegate;
import com.zentaria.iportal.utils.AppLog;

import java.util.ArrayList;

import net.openmob.mobileimsdk.android.event.MessageQoSEvent;
import net.openmob.mobileimsdk.server.protocal.Protocal;

/**
 * 消息送达通知事件的派发实现类。
 */
public class QoSEventHandler implements MessageQoSEvent {

    private final static String TAG = "c";

    // 与聊天界面通信的Activity
    private AtyCircleGroupChat chatActivity = null;
    private MessageDelegate delegate=null;

    public QoSEventHandler(){

    }

    /**
     * Each setter returns this so the handler can be configured in one chained expression.
     */
    public QoSEventHandler setChatActivity(AtyCircleGroupChat activity){
        this.chatActivity = activity;
        return this;
    }

    public QoSEventHandler setDelegate(MessageDelegate delegate){
        this.delegate = delegate;
        return this;
    }
    
	@Override
	public void messagesBeReceived(String theFingerPrint){
        // A null fingerprint produces no log line.
        if(theFingerPrint != null){
			AppLog.debugWithTag(TAG, "【DEBUG_UI】收到对方已收到消息事件的通知，fp=" + theFingerPrint);
        }
	}

	@Override
	public void messagesLost(ArrayList<Protocal> lostMessages){
		// The list must not be null, since its size is read directly; the packets are only
		// counted, not retried or stored.
		AppLog.debugWithTag(TAG, "【DEBUG_UI】收到系统的未实时送达事件通知，当前共有" + lostMessages.size()
				+ "个包QoS保证机制结束，判定为【无法实时送达】！");
	}
}
