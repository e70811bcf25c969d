/*
 * Supplies MINA's keep-alive filter with heartbeat packets: it builds the outgoing ping,
 * recognises incoming heartbeat packets by module and command, and answers an incoming request
 * with the same object.
 */
package com.im.heartbeat;

import com.zentaria.iportal.im.message.Packet;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 心跳机制
 *
 */
public class HeartbeatMessageFactory implements KeepAliveMessageFactory {
	private static Logger log = LoggerFactory.getLogger(HeartbeatMessageFactory.class);

	/**
	 * 发送心跳包
	 */
	@Override
	public Object getRequest(IoSession session) {
		Packet packet = new Packet((short) 1, (short) 3, (short) 0);
		return packet;

	}

	/**
	 * 接收的心跳包
	 */
	@Override
	public boolean isRequest(IoSession session, Object message) {
		boolean flag = false;
		if (message instanceof Packet) {
			Packet value = (Packet) message;
			// Module 1 with command 2 counts as a request from the server; anything that is not a
			// Packet is never one.
			flag = value.getModule() == 1 && value.getCmd() == 2;
			if (flag) {
				log.info("正常:   接收到服务器心数据包引发心跳事件                 心跳数据包是》》" + message);
			}
		}
		return flag;

	}

	/**
	 * 客户端发送的数据包
	 */
	@Override
	public boolean isResponse(IoSession session, Object message) {
		boolean flag = false;
		if ((message) instanceof Packet) {
			Packet value = (Packet) message;
			flag = value.getModule() == 1 && value.getCmd() == 3;
			if (flag) {
				log.info("客户端发送数据包中引发心跳事件: " + message);

			}
		}
		return flag;
	}

	/**
	 * 返回客户端信息
	 */
	@Override
	public Object getResponse(IoSession session, Object message) {

		// Echoing the received object makes the reply identical to the request rather than a newly
		// built packet.
		return message;
	}

}
