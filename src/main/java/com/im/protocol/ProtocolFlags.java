/*
 * Two single-bit flags, 1 and 2, that can be OR-ed into one int.
 */
package com.im.protocol;

public final class ProtocolFlags {

    public static int FLAG_ONE = 0x01 << 0;
    public static int FLAG_TWO = 0x01 << 1;
}
