/*
 * Turns MINA's accumulated bytes into Packet frames: a magic int, then shorts qos, module and cmd,
 * a 36-byte fp only when qos is 1, a length int, then that many content bytes; any bytes before a
 * magic are skipped.
 */
package com.im.codec;

import com.zentaria.iportal.im.message.Packet;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class PacketDecoder extends CumulativeProtocolDecoder {
	static int MAGIC = 9625;
	public static int HEADER_LENGTH = 14;
	
	@Override
	protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
		while(in.remaining()>=HEADER_LENGTH){
			in.mark();
			// 跳过数据直到找到魔数
			while(in.getInt()!=MAGIC){
				in.reset();
				 in.get();
				in.mark();
				if(in.remaining()<HEADER_LENGTH){
					return true;
				}
			}
			
			Packet packet =new Packet();
			short qos = in.getShort();
			packet.setQos(qos);
			short module = in.getShort();
			packet.setModule(module);
			short cmd = in.getShort();
			packet.setCmd(cmd);
			// qos为1时带有36字节的fp
			if(qos == 1) {
				// 36 fp bytes plus the 4-byte length; each reset rewinds to the mark at the magic,
				// so the whole frame is re-read once more bytes arrive.
				if(in.remaining()<40){
					in.reset();
					return false;
				}
				byte[] fp_array = new byte[36];
				in.get(fp_array);
				packet.setFp(new String(fp_array));
			}

			int len = in.getInt();
			if(len<0){
				session.closeNow();
				return false;
			}else if(len>in.remaining()){
				in.reset();
				return false;
			}
			byte[] content = new byte[len];
			in.get(content);
			packet.setContent(content);
			out.write(packet);
		}
		return false;
	}
}
