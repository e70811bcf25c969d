/*
 * Reads and writes a FlatBuffers table holding one localization result. The root getters locate
 * the table, init stores its position, and each getter reads its slot from the vtable, returning
 * zero when the slot is absent. createResidualsVector must run before
 * createLocalizationResultTable, whose result goes to finishBuffer, since no vector can be built
 * while the table is open.
 */
package com.obvalio.core.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Root table of one localization result, exchanged with the native localization engine
 * (LocationEvaluator.getLocalizationResult): one scalar field per slot in the order of
 * createLocalizationResultTable, then the residuals (three doubles each) in the last slot.
 */
public final class LocalizationResultTable extends Table {
    public static LocalizationResultTable getRootAsLocalizationResultTable(ByteBuffer buffer) {
        return getRootAsLocalizationResultTable(buffer, new LocalizationResultTable());
    }
    /**
     * Takes a reusable accessor so repeated reads need not allocate; as a side effect, the
     * buffer's byte order is set to little-endian.
     */
    public static LocalizationResultTable getRootAsLocalizationResultTable(ByteBuffer buffer, LocalizationResultTable obj) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The four bytes at the buffer position hold the root table's offset, counted from that
        // position.
        return (obj.init(buffer.getInt(buffer.position()) + buffer.position(), buffer));
    }
    public LocalizationResultTable init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
        return this;
    }

    public long getTimestamp() {
        // Slot n sits at vtable offset 4 + 2n: slot 0 here at 4, and slot 21 (residuals) at 4 + 42
        // = 46.
        int o = __offset(4);
        // The builder skips values equal to their default, so a zero read back looks the same
        // whether it was stored or left out.
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }
    public double getPositionX() {
        int o = __offset(6);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0.0;
    }
    public double getPositionY() {
        int o = __offset(8);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0.0;
    }
    public float getPositionZ() {
        // Position Z is a 4-byte float, while X and Y are 8-byte doubles.
        int o = __offset(10);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f;
    }
    public int getFloorId() {
        int o = __offset(12);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }
    public int getBuildingId() {
        int o = __offset(14);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }
    public int getFlags() {
        int o = __offset(16);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }
    public float getScale() {
        int o = __offset(18);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f;
    }
    public float getHeading() {
        int o = __offset(20);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0.0f;
    }
    public int getAccuracy() {
        int o = __offset(22);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }
    public int getEnvironmentState() {
        int o = __offset(24);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }
    public int getResultCode() {
        int o = __offset(26);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }
    public int getSource() {
        int o = __offset(28);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }
    public double getRotationX() {
        int o = __offset(30);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0.0;
    }
    public double getRotationY() {
        int o = __offset(32);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0.0;
    }
    public double getTranslationX() {
        int o = __offset(34);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0.0;
    }
    public double getTranslationY() {
        int o = __offset(36);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0.0;
    }
    public int getFrameId() {
        int o = __offset(38);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }
    public int getMode() {
        int o = __offset(40);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }
    public double getAltitude() {
        int o = __offset(42);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0.0;
    }
    public int getResidualCount() {
        int o = __offset(44);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }
    public double getResidual(int j) {
        int o = __offset(46);
        // Doubles are stored inline, so element j is read 8 × j bytes into the vector with no
        // indirection; j counts doubles, not residuals, and must lie below getResidualsLength().
        return o != 0 ? bb.getDouble(__vector(o) + j * 8) : 0.0;
    }
    public int getResidualsLength() {
        // The length counts doubles. With the three-per-residual layout above, residual k uses
        // indices 3k to 3k + 2, so two residuals give a length of 6.
        int o = __offset(46);
        return o != 0 ? __vector_len(o) : 0;
    }

    public static int createLocalizationResultTable(FlatBufferBuilder builder,
            long timestamp,
            double positionX,
            double positionY,
            float positionZ,
            int floorId,
            int buildingId,
            int flags,
            float scale,
            float heading,
            int accuracy,
            int environmentState,
            int resultCode,
            int source,
            double rotationX,
            double rotationY,
            double translationX,
            double translationY,
            int frameId,
            int mode,
            double altitude,
            int residualCount,
            int residualsOffset) {
        // 22 slots, numbered 0 to 21. Each add call names its slot, so the add calls must use the
        // same slot numbers the getters read.
        builder.startObject(22);
        builder.addLong(0, timestamp, 0L);
        builder.addDouble(1, positionX, 0.0);
        builder.addDouble(2, positionY, 0.0);
        builder.addFloat(3, positionZ, 0.0f);
        builder.addInt(4, floorId, 0);
        builder.addInt(5, buildingId, 0);
        builder.addInt(6, flags, 0);
        builder.addFloat(7, scale, 0.0f);
        builder.addFloat(8, heading, 0.0f);
        builder.addInt(9, accuracy, 0);
        builder.addInt(10, environmentState, 0);
        builder.addInt(11, resultCode, 0);
        builder.addInt(12, source, 0);
        builder.addDouble(13, rotationX, 0.0);
        builder.addDouble(14, rotationY, 0.0);
        builder.addDouble(15, translationX, 0.0);
        builder.addDouble(16, translationY, 0.0);
        builder.addInt(17, frameId, 0);
        builder.addInt(18, mode, 0);
        builder.addDouble(19, altitude, 0.0);
        builder.addInt(20, residualCount, 0);
        // residualsOffset must come from a vector already finished on this builder.
        builder.addOffset(21, residualsOffset, 0);
        return builder.endObject();
    }
    public static int createResidualsVector(FlatBufferBuilder builder, double[] data) {
        // Element size and alignment are both 8 bytes for doubles; adding from the last element
        // puts data[0] first.
        builder.startVector(8, data.length, 8);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addDouble(data[i]);
        }
        return builder.endVector();
    }
    /**
     * Writes the root offset that getRootAsLocalizationResultTable later reads at the buffer's
     * position.
     */
    public static void finishBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
