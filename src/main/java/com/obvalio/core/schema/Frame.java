/*
 * Reads and writes a FlatBuffers table with a long timestamp in slot 0 and a pose in slot 1 that
 * points to a Vector3 table. Slot n maps to vtable offset 4 + 2n, so the getters read offsets 4
 * and 6. The pose has to be finished in the same builder before the frame object starts, since
 * FlatBuffers does not allow nested object construction.
 */
package com.obvalio.core.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Frame extends Table {
    /**
     * A value equal to the default 0 need not be written, and getTimestamp then returns 0L, so a
     * zero timestamp and an absent one read alike.
     */
    public static void addTimestamp(FlatBufferBuilder builder, long timestamp) {
        builder.addLong(0, timestamp, 0);
    }
    public static void addPose(FlatBufferBuilder builder, int poseOffset) {
        builder.addOffset(1, poseOffset, 0);
    }
    public static int createFrame(FlatBufferBuilder builder,
                                  long timestamp,
                                  int poseOffset
    ) {
        builder.startObject(2);
        Frame.addTimestamp(builder, timestamp);
        Frame.addPose(builder, poseOffset);
        return Frame.endFrame(builder);
    }
    public static int endFrame(FlatBufferBuilder builder) {
        int o = builder.endObject();
        return o;
    }
    public static Frame getRootAsFrame(ByteBuffer buffer) { return getRootAsFrame(buffer, new Frame()); }
    /**
     * Reads the root offset stored at the buffer's position and adds that position to find the
     * table, so the buffer must come from a finished builder.
     */
    public static Frame getRootAsFrame(ByteBuffer buffer, Frame obj) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return (obj.init(buffer.getInt(buffer.position()) + buffer.position(), buffer));
    }
    public static void startFrame(FlatBufferBuilder builder) { builder.startObject(2); }
    public Frame init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
        return this;
    }
    
    public long getTimestamp() {
        int o = __offset(4);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }
    public Vector3 getPose() { return getPose(new Vector3()); }
    /**
     * Returns null when no pose was stored. Passing obj reuses that accessor instead of allocating
     * a new one.
     */
    public Vector3 getPose(Vector3 obj) {
        int o = __offset(6);
        return o != 0 ? obj.init(__indirect(o + bb_pos), bb) : null;
    }
    
}
