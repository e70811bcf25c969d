/*
 * Holds sent QoS-1 packets by fingerprint until something removes them, resending each
 * unacknowledged one from a timer and reporting those that run out of retries. addPending records
 * the packet and its send time, removePending clears both maps, and retryPending walks the queue
 * on each timer tick. Packets given up in a pass reach the callback as clones, in one list, after
 * the pass ends.
 */
package com.im.store;

import com.zentaria.iportal.im.message.Packet;
import com.im.listener.MessageStatusCallback;
import com.im.protocol.PacketSender;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消息重发缓存
 *
 */

public class RetryQueue {
	private static RetryQueue instance;
	
	private static Logger log = LoggerFactory.getLogger(RetryQueue.class);

	/**
	 * A pass runs every 5000 ms; a packet is resent only when more than 2000 ms have passed since
	 * addPending stamped it, and it is given up once its retry count reaches 1. A packet added
	 * with count 0 is resent on the first pass that comes more than 2000 ms after it was added,
	 * and reported lost on the next pass.
	 */
	private int retryIntervalMillis = 5000;
	private int ackTimeoutMillis = 2000;
	private int maxRetries = 1;


    private ConcurrentHashMap<String, Packet> pending = new ConcurrentHashMap();

    /**
     * Holds the time from addPending only; resends do not update it, so the 2000 ms check always
     * measures from the first send.
     */
    private ConcurrentHashMap<String, Long> sendTimes = new ConcurrentHashMap();

    private Timer timer = null;

	private RetryQueue() {
	}

	private void retryPending() {
		if (checking) {
			return;
		}

        ArrayList<Packet> fps = new ArrayList();

		checking = true;
        // An exception skips only its own packet and is logged; the pass goes on with the rest.
        	for(Map.Entry<String,Packet> entry:pending.entrySet()){
        	try {
        		String key=entry.getKey();
        		Packet packet=entry.getValue();
        		if(packet!=null&&packet.getQos()==1){
        			if(packet.getRetryCount()>=maxRetries){
        				fps.add((Packet)packet.clone());
        				// 从重发缓存列表中移除
        				removePending(packet.getFp());
        				continue;
        			}else{
						// 比较当前时间与最后发送时间
                        long last = sendTimes.get(key);
						long period = System.currentTimeMillis() - last;
						if (period <= ackTimeoutMillis) {
							continue;
						}
						
						//重发
						PacketSender.sendRaw(packet);
						packet.increaseRetryCount();
						
        			}
        		}else{
        			// Entries that are null or not QoS 1 are removed without being resent or
        			// reported.
        			removePending(key);
        		}
        	} catch (Exception e) {
        		log.error("retry failed for " + entry.getKey(), e);
        	}
        	}

		// 通知客户端消息发送失败
		if (fps.size() > 0) {
			notifyLost(fps);
		}

		checking = false;
	}

	boolean checking = false;

	public static RetryQueue getInstance() {
		if (instance == null) {
			instance = new RetryQueue();
		}
		return instance;
	}

	/**
	 * 是否在重发缓存中
	 * 
	 * @param fp
	 * @return
	 */
	public boolean isPending(String fp) {
		return pending.get(fp) != null;
	}

	public MessageStatusCallback getCallback() {
		return callback;
	}


	protected void notifyLost(ArrayList<Packet> fps) {
		// 通知即可,无需实现具体的失败处理逻辑
		if (callback != null) {
			callback.messagesLost(fps);
		}
	}

	public void addPending(Packet packet){
		if(packet==null){
			return;
		}else if(packet.getFp()==null){
			return;
		}else if(packet.getQos()==0){
			return;
		}
		else if(pending.get(packet.getFp())!=null){
			// A fingerprint already queued keeps its first packet and send time.
			return;
		}
		pending.put(packet.getFp(), packet);
        sendTimes.put(packet.getFp(), System.currentTimeMillis());
        System.out.println("client-send--put===" +sendTimes);
	}

	private MessageStatusCallback callback = null;

	public void removePending(String fp){
		try{
			// ConcurrentHashMap throws on a null key, and the empty catch absorbs that, so removal
			// never passes an exception to the caller.
			sendTimes.remove(fp);
            Object messageId = pending.remove(fp);
			log.debug(String.valueOf(messageId));
			
		}catch(Exception e){
			
		}

        System.out.println("client-send--remove===" + sendTimes);
	}

	
	
	public void setCallback(MessageStatusCallback callback) {
		this.callback = callback;
	}

	public RetryQueue start(boolean immediately) {

		// Cancelling any earlier timer first leaves one running. With immediately true, the first
		// pass runs at once; otherwise it runs after one interval.
		stop();
		timer = new java.util.Timer();
		timer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				retryPending();
			}
		}, immediately ? 0 : retryIntervalMillis, retryIntervalMillis);
		return this;
	}

	public void stop() {
		if (timer != null) {
			try {
				timer.cancel();
			} finally {
				timer = null;
			}
		}
	}

}
