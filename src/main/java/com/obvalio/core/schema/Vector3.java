/*
 * Reads and writes a FlatBuffers table of three floats, x, y and z, in slots 0 to 2, read back at
 * vtable offsets 4, 6 and 8. It is used as the pose of a Frame and can also be the root of its own
 * buffer through getRootAsVector3.
 */
package com.obvalio.core.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Vector3 extends Table {
    public static void addX(FlatBufferBuilder builder, float x) {
        builder.addFloat(0, x, 0);
    }
    public static void addY(FlatBufferBuilder builder, float y) {
        builder.addFloat(1, y, 0);
    }
    public static void addZ(FlatBufferBuilder builder, float z) {
        builder.addFloat(2, z, 0);
    }
    public static int createVector3(FlatBufferBuilder builder,
                                    float x,
                                    float y,
                                    float z
    ) {
        // The adds run in the order z, y, x, but each value still goes to its own slot, so x lands
        // in slot 0 whatever the order.
        builder.startObject(3);
        Vector3.addZ(builder, z);
        Vector3.addY(builder, y);
        Vector3.addX(builder, x);
        return Vector3.endVector3(builder);
    }
    public static int endVector3(FlatBufferBuilder builder) {
        int o = builder.endObject();
        return o;
    }
    public static Vector3 getRootAsVector3(ByteBuffer buffer) { return getRootAsVector3(buffer, new Vector3()); }
    /**
     * Sets little-endian order on the buffer passed in, which FlatBuffers data always uses, then
     * locates the table through the root offset at the current position.
     */
    public static Vector3 getRootAsVector3(ByteBuffer buffer, Vector3 obj) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return (obj.init(buffer.getInt(buffer.position()) + buffer.position(), buffer));
    }
    public static void startVector3(FlatBufferBuilder builder) { builder.startObject(3); }
    public Vector3 init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
        return this;
    }
    
    /**
     * A component equal to the default 0 need not be stored, and every getter returns 0.0f when
     * its field is absent, so zero and absent components look the same.
     */
    public float getX() {
        int o = __offset(4);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f;
    }
    public float getY() {
        int o = __offset(6);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f;
    }
    public float getZ() {
        int o = __offset(8);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f;
    }
    
}
