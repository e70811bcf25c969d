// Stand-in for the DDPush UDP client (org.ddpush.im.v1.client.appuser), which no registry serves.
// A DDPush packet: version, app id, command, UUID (16 bytes), content length, then the data.
package org.ddpush.im.v1.client.appuser;

import java.net.SocketAddress;

public class Message {
    public static final int CMD_0x00 = 0;
    public static final int CMD_0x10 = 16;
    public static final int CMD_0x11 = 17;
    public static final int CMD_0x20 = 32;
    public static final int CMD_0xff = 255;
    public static final int SERVER_MESSAGE_MIN_LENGTH = 5;
    public static final int CLIENT_MESSAGE_MIN_LENGTH = 21;

    private final SocketAddress address;
    private final byte[] data;

    public Message(SocketAddress address, byte[] data) {
        this.address = address;
        this.data = data;
    }

    public SocketAddress getSocketAddress() { return address; }
    public byte[] getData() { return data; }

    public int getVersion() {
        return data == null || data.length < 1 ? 0 : data[0] & 0xff;
    }

    public int getCmd() {
        return data == null || data.length < 3 ? -1 : data[2] & 0xff;
    }

    public int getContentLength() {
        return data == null || data.length < 5 ? 0 : ((data[3] & 0xff) << 8) | (data[4] & 0xff);
    }

    public boolean checkFormat() {
        return data != null && data.length >= SERVER_MESSAGE_MIN_LENGTH
                && data.length == SERVER_MESSAGE_MIN_LENGTH + getContentLength();
    }
}
