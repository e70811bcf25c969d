/*
 * Writes a Packet in the same frame layout PacketDecoder reads; any other object is dropped
 * without output.
 */
package com.im.codec;

import com.zentaria.iportal.im.message.Packet;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class PacketEncoder extends ProtocolEncoderAdapter {
	public static int HEADER_LENGTH = 14;
	static int MAGIC = 9625;

	@Override
	public void encode(IoSession session, Object obj, ProtocolEncoderOutput out) throws Exception {
		if( !(obj instanceof Packet)) return;

		Packet packet = (Packet)obj;
		// Starts at the 14-byte minimum; auto-expand lets the fp and content grow it.
		IoBuffer buff = IoBuffer.allocate(HEADER_LENGTH);
		buff.setAutoExpand(true);
		buff.putInt(MAGIC);
		short qos = packet.getQos();
		buff.putShort(qos);
		buff.putShort(packet.getModule());
		buff.putShort(packet.getCmd());

		if(qos == 1) {
			// Written in the platform default charset, matching the decoder's new String(byte[]).
			buff.put(packet.getFp().getBytes());
		}

		// Null content is sent as length 0 with no body.
		int len = packet.getContent() ==null?0:packet.getContent().length;
		buff.putInt(len);
		if(len>0){
			buff.put(packet.getContent());
		}
		buff.flip();
		out.write(buff);
		buff.free();
	}
}
