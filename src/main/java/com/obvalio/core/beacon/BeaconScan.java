/*
 * Reads and builds the root table of a beacon scan buffer. getRootAsBeaconScan locates the table,
 * and the records vector holds offsets to BeaconRecord tables. Building goes records first, then
 * createRecordsVector, then createBeaconScan, then finishBeaconScanBuffer, since FlatBuffers
 * objects cannot be nested while one is open.
 */
package com.obvalio.core.beacon;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Root table of one beacon scan handed to the native localization engine: timestamp (slot 0),
 * sensor type (1) and the records, strongest first (2).
 */
public final class BeaconScan extends Table {
    public static BeaconScan getRootAsBeaconScan(ByteBuffer buffer) {
        // Switches the caller's buffer to little-endian, then adds the root offset stored at the
        // buffer position to that position.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return new BeaconScan().init(buffer.getInt(buffer.position()) + buffer.position(), buffer);
    }
    public BeaconScan init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
        return this;
    }
    public long getTimestamp() {
        int o = __offset(4);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }
    public int getType() {
        int o = __offset(6);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }
    public BeaconRecord getRecords(int j) {
        int o = __offset(8);
        // Each element is a 4-byte relative offset that __indirect follows to the record; j must
        // lie below getRecordsLength().
        return o != 0 ? new BeaconRecord().init(__indirect(__vector(o) + j * 4), bb) : null;
    }
    public int getRecordsLength() {
        int o = __offset(8);
        return o != 0 ? __vector_len(o) : 0;
    }
    public static int createRecordsVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        // The builder grows toward the front, so adding from the last element keeps data[0] as
        // element 0.
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }
    public static int createBeaconScan(FlatBufferBuilder builder, long timestamp, int type, int recordsOffset) {
        builder.startObject(3);
        builder.addLong(0, timestamp, 0L);
        builder.addOffset(2, recordsOffset, 0);
        builder.addInt(1, type, 0);
        return builder.endObject();
    }
    public static void finishBeaconScanBuffer(FlatBufferBuilder builder, int offset) {
        builder.finish(offset);
    }
}
