/*
 * Reads and writes a FlatBuffers table holding a long timestamp in slot 0, an int revision in slot
 * 1 and a vector of Frame offsets in slot 2, read at vtable offsets 4, 6 and 8. To build one,
 * create each Frame, then the frames vector, then the trajectory, then call finishBuffer. Each
 * child must be finished before its parent starts.
 */
package com.obvalio.core.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Trajectory extends Table {
    public static void addFrames(FlatBufferBuilder builder, int framesOffset) {
        builder.addOffset(2, framesOffset, 0);
    }
    public static void addTimestamp(FlatBufferBuilder builder, long timestamp) {
        builder.addLong(0, timestamp, 0);
    }
    public static void addRevision(FlatBufferBuilder builder, int revision) {
        builder.addInt(1, revision, 0);
    }
    /**
     * Adds the offsets from last to first because the builder writes back to front, which leaves
     * data[0] as element 0. Each element is a 4-byte offset with 4-byte alignment.
     */
    public static int createFramesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }
    /**
     * The slot for each value comes from the first argument of its add call, so the order of the
     * adds does not change where a field lands.
     */
    public static int createTrajectory(FlatBufferBuilder builder,
                                       long timestamp,
                                       int revision,
                                       int framesOffset
    ) {
        builder.startObject(3);
        Trajectory.addTimestamp(builder, timestamp);
        Trajectory.addFrames(builder, framesOffset);
        Trajectory.addRevision(builder, revision);
        return Trajectory.endTrajectory(builder);
    }
    public static int endTrajectory(FlatBufferBuilder builder) {
        int o = builder.endObject();
        return o;
    }
    /**
     * Writes the root offset that getRootAsTrajectory later reads, and must run after the
     * trajectory is ended.
     */
    public static void finishBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
    public static Trajectory getRootAsTrajectory(ByteBuffer buffer) { return getRootAsTrajectory(buffer, new Trajectory()); }
    public static Trajectory getRootAsTrajectory(ByteBuffer buffer, Trajectory obj) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return (obj.init(buffer.getInt(buffer.position()) + buffer.position(), buffer));
    }
    public static void startFramesVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
    public static void startTrajectory(FlatBufferBuilder builder) { builder.startObject(3); }
    public Trajectory init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
        return this;
    }
    
    public Frame getFrames(int j) { return getFrames(new Frame(), j); }
    /**
     * Element j sits j * 4 bytes into the vector and is followed through its offset, so j must be
     * below getFramesLength(). For example, j = 2 reads the offset 8 bytes past the vector start.
     */
    public Frame getFrames(Frame obj, int j) {
        int o = __offset(8);
        return o != 0 ? obj.init(__indirect(__vector(o) + j * 4), bb) : null;
    }
    /**
     * Returns 0 when the frames vector was never added.
     */
    public int getFramesLength() {
        int o = __offset(8);
        return o != 0 ? __vector_len(o) : 0;
    }
    public long getTimestamp() {
        int o = __offset(4);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }
    public int getRevision() {
        int o = __offset(6);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }
    
}
