/*
 * Reads and writes one beacon record table in a FlatBuffers buffer. init points the accessor at a
 * table position, and each getter looks its slot up in the vtable. createRecord writes the four
 * fields into an object that must then be placed inside a larger buffer.
 */
package com.obvalio.core.beacon;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/** One beacon of a BeaconScan: timestamp (slot 0), count (1), mac string (2), rssi (3). */
public final class BeaconRecord extends Table {
    public BeaconRecord init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
        return this;
    }
    public long getTimestamp() {
        // The vtable offset is 4 + 2 × slot; a result of 0 means the field was not written, so the
        // default comes back.
        int o = __offset(4);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }
    public int getCount() {
        int o = __offset(6);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }
    public String getMac() {
        int o = __offset(8);
        // Null when no mac string was stored.
        return o != 0 ? __string(o + bb_pos) : null;
    }
    public int getRssi() {
        int o = __offset(10);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }
    /** The mac string must be created before this call (no nested objects). */
    public static int createRecord(FlatBufferBuilder builder, long timestamp, int count, int macOffset, int rssi) {
        builder.startObject(4);
        builder.addLong(0, timestamp, 0L);
        builder.addOffset(2, macOffset, 0);
        builder.addInt(1, count, 0);
        builder.addInt(3, rssi, 0);
        return builder.endObject();
    }
}
