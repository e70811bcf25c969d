/*
 * Remembers, per fingerprint, when a QoS-1 packet was received, so that isAcked can tell whether
 * the same fingerprint has been seen recently. Entries go into a concurrent map stamped with the
 * current time, and a timer started by start() drops them once they reach the expiry age. The
 * single instance comes from getInstance(); start() must be called for eviction to run, and stop()
 * cancels it.
 */
package com.im.store;

import com.zentaria.iportal.im.message.Packet;
import com.im.listener.MessageStatusCallback;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 本地缓存
 *
 */
public class AckTracker {
    private static AckTracker instance;

    private static Logger log = LoggerFactory.getLogger(AckTracker.class);

    /**
     * The eviction pass runs every 300000 ms and removes entries at least 600000 ms old, so a
     * fingerprint recorded just after a pass is dropped by the third pass, about 900000 ms later.
     */
    private int checkIntervalMillis = 300000;
    private int expireMillis = 600000;


    private MessageStatusCallback callback = null;


    private ConcurrentHashMap<String, Long> ackTimes = new ConcurrentHashMap();

    /**
     * 定时清理过期记录
     */
    private Timer timer = null;

    private AckTracker() {
    }


    private void evictExpired() {
        // 防止嵌套堆栈
        if (!cleaning) {
            cleaning = true;

            // Removing entries during this loop is allowed because ConcurrentHashMap iterators
            // never throw ConcurrentModificationException.
            for(Map.Entry<String,Long> entry:ackTimes.entrySet()){
                String fp=entry.getKey();
                long time=entry.getValue();
                        // 超过时间则移除
                if(System.currentTimeMillis()-time>=expireMillis){
                    ackTimes.remove(fp);
                }
            }
        }
        cleaning = false;
    }

    boolean cleaning = false;

    public static AckTracker getInstance() {
        if (instance == null) {
            instance = new AckTracker();
        }
        return instance;
    }


    private void putAckTime(String fp) {
        // fp 不为空时缓存
        if (fp != null) {
            // A repeated fingerprint overwrites its timestamp, which restarts its expiry age.
            ackTimes.put(fp,System.currentTimeMillis());
        }
        System.out.println("client-receive--put==="+ackTimes);
    }

    /**
     * 收到消息时，用于判断是否需要“确定”
     *
     * @param packet
     */
    public void onPacketReceived(Packet packet) {
        if (packet != null && packet.getQos() == 1) {
            recordAck(packet.getFp());
        }
    }


    public void recordAck(String fp) {
        // 没有则不缓存
        if (fp == null) {
            return;
        }
        // 本地缓存
        putAckTime(fp);
    }

    public MessageStatusCallback getCallback() {
        return callback;
    }


    public boolean isAcked(String fp) {
        return ackTimes.containsKey(fp);
    }



    
    public void setCallback(MessageStatusCallback callback) {
        this.callback = callback;
    }

    public AckTracker start() {
        stop();

        // Re-putting each existing key stamps it with the current time, so entries kept from
        // before a restart get a full expiry period again.
        if (ackTimes != null && ackTimes.size()>0) {
            for (String fp : ackTimes.keySet()) {
                putAckTime(fp);
            }
        }

        timer = new java.util.Timer();
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                evictExpired();
            }
        }, checkIntervalMillis, checkIntervalMillis);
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
