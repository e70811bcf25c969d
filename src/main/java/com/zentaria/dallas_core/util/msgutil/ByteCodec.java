package com.zentaria.dallas_core.util.msgutil;

/**
 * Bytes as hexadecimal text, so that serialized objects fit in a preferences string.
 */
public final class ByteCodec {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private ByteCodec() {
    }

    public static String encode(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = DIGITS[(bytes[i] >> 4) & 0x0f];
            out[2 * i + 1] = DIGITS[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    /** The bytes of hexadecimal text; an odd length or a non-hex digit throws IllegalArgumentException. */
    public static byte[] decode(char[] hex) {
        if (hex.length % 2 != 0) {
            throw new IllegalArgumentException("odd number of hex digits");
        }
        byte[] out = new byte[hex.length / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex[2 * i], 16);
            int lo = Character.digit(hex[2 * i + 1], 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not a hex digit at " + (2 * i));
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
