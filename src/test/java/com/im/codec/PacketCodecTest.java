/*
 * Encodes packets with PacketEncoder into MINA's in-memory ProtocolCodecSession and feeds the
 * bytes to PacketDecoder, checking that module, cmd, qos, fingerprint and content come back as
 * they were written. The encoder's buffers collect in the session's encoder output queue and the
 * decoded packets in its decoder output queue, which each test polls. streamSession gives both
 * sides a stream transport, so the decoder has to keep a partial frame between calls and pick the
 * frame out when it follows a stray byte.
 */
package com.im.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zentaria.iportal.im.message.Packet;

import java.net.SocketAddress;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.junit.Test;

/** The circle IM's frame format: what PacketEncoder writes, PacketDecoder reads back, also when it arrives in pieces. */
public class PacketCodecTest {

    /** A stream transport, which delivers frames in pieces (the decoder must gather them). */
    private static ProtocolCodecSession streamSession() {
        ProtocolCodecSession session = new ProtocolCodecSession();
        // Not connectionless (false) but fragmenting (true): the metadata tells MINA that one
        // frame may be split across reads.
        session.setTransportMetadata(new DefaultTransportMetadata("test", "stream", false, true,
                SocketAddress.class, IoSessionConfig.class, Object.class));
        return session;
    }

    private static IoBuffer encode(ProtocolCodecSession session, Packet packet) throws Exception {
        // The encoder writes into the session's encoder output, which queues buffers instead of
        // sending them; poll takes the first and only buffer, or null if the encoder wrote none.
        new PacketEncoder().encode(session, packet, session.getEncoderOutput());
        return (IoBuffer) session.getEncoderOutputQueue().poll();
    }

    @Test
    public void frameWithFingerprintSurvivesSplitDelivery() throws Exception {
        ProtocolCodecSession session = streamSession();
        // Arguments are module, cmd and qos, in the order the asserts below read them back.
        Packet packet = new Packet((short) 2, (short) 7, (short) 1);
        // A 36-character fingerprint; the length check below counts exactly these 36 bytes after
        // the header.
        packet.setFp("0123456789abcdef0123456789abcdef0123");
        packet.setContent("{\"text\":\"hi\"}".getBytes("UTF-8"));
        IoBuffer frame = encode(session, packet);
        // The frame is the header plus the fingerprint plus the content: with the 13-byte JSON
        // content that is HEADER_LENGTH + 49.
        assertEquals(PacketEncoder.HEADER_LENGTH + 36 + packet.getContent().length, frame.remaining());

        byte[] bytes = new byte[frame.remaining()];
        frame.get(bytes);
        PacketDecoder decoder = new PacketDecoder();
        // Only the first 20 bytes arrive, so no packet may be emitted yet and the decoder must
        // keep them for the next call.
        decoder.decode(session, IoBuffer.wrap(bytes, 0, 20), session.getDecoderOutput());
        assertTrue("half a frame decodes nothing", session.getDecoderOutputQueue().isEmpty());
        decoder.decode(session, IoBuffer.wrap(bytes, 20, bytes.length - 20), session.getDecoderOutput());

        Packet read = (Packet) session.getDecoderOutputQueue().poll();
        assertEquals(2, read.getModule());
        assertEquals(7, read.getCmd());
        assertEquals(1, read.getQos());
        assertEquals(packet.getFp(), read.getFp());
        assertArrayEquals(packet.getContent(), read.getContent());
    }

    @Test
    public void frameWithoutFingerprintCarriesEmptyContent() throws Exception {
        ProtocolCodecSession session = streamSession();
        // With no fingerprint and no content, the frame is the bare header and the fingerprint
        // takes no bytes.
        IoBuffer frame = encode(session, new Packet((short) 1, (short) 3, (short) 0));
        assertEquals(PacketEncoder.HEADER_LENGTH, frame.remaining());
        new PacketDecoder().decode(session, frame, session.getDecoderOutput());
        Packet read = (Packet) session.getDecoderOutputQueue().poll();
        assertEquals(3, read.getCmd());
        // Empty content is read back as a zero-length array, not null.
        assertEquals(0, read.getContent().length);
    }

    @Test
    public void frameAfterOneStrayByteIsStillRead() throws Exception {
        ProtocolCodecSession session = streamSession();
        Packet packet = new Packet((short) 1, (short) 3, (short) 0);
        packet.setContent("hi".getBytes("UTF-8"));
        IoBuffer frame = encode(session, packet);
        IoBuffer in = IoBuffer.allocate(frame.remaining() + 1);
        // One extra byte ahead of the frame, which the decoder has to skip before the frame's
        // header.
        in.put((byte) 0x55);
        in.put(frame);
        // Flip makes the buffer readable from the stray byte through the end of the copied frame.
        in.flip();
        new PacketDecoder().decode(session, in, session.getDecoderOutput());
        Packet read = (Packet) session.getDecoderOutputQueue().poll();
        assertEquals(3, read.getCmd());
        assertArrayEquals(packet.getContent(), read.getContent());
    }
}
