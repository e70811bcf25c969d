/*
 * Runs a dedicated looper thread whose handler carries every lifecycle, sensor, beacon and result
 * call into LocationEvaluator, one message at a time. Static entry points post messages to the
 * single shared mLocalizationHandler, and handleMessage dispatches them on that thread. A static
 * mRuntimeState tracks the lifecycle. Sensor, beacon and result messages are dropped unless the
 * state is RUNTIME_STARTED. Launch needs RUNTIME_INITIALIZED and shutdown needs RUNTIME_STOPED.
 * Sensor values are packed into FlatBuffers Trajectory buffers and beacon lists into BeaconScan
 * buffers before they reach the evaluator. initialize must run first, because the static senders
 * return without posting while the instance is null.
 */
package com.velsanix.navigation.location.services.main.offline;

import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;

import com.google.flatbuffers.FlatBufferBuilder;
import com.velsanix.navigation.location.common.PositionResult;
import com.velsanix.navigation.location.services.sensors.beacon.BeaconMacRssRecord;
import com.obvalio.core.beacon.BeaconRecord;
import com.obvalio.core.beacon.BeaconScan;
import com.obvalio.core.location.manager.LocationManager2;
import com.obvalio.core.schema.Frame;
import com.obvalio.core.schema.Trajectory;
import com.obvalio.core.schema.Vector3;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LocalizationHandler extends Handler {

    public final static String TAG = "LocalizationHandler";

    /**
     * Message codes switched on in handleMessage; putSensorData passes its sensorId straight
     * through as msg.what, so the MSG_PUT_SENSORS_* values double as sensor message ids.
     */
    public static final int MSG_LOCATION_UPDATE = 14;
    public static final int MSG_RUNTIME_RELOCATION = 110;
    public static final int MSG_RUNTIME_INITIALIZE = 1;
    public static final int MSG_RUNTIME_START = 2;
    public static final int MSG_RUNTIME_STOP = 3;
    public static final int MSG_RUNTIME_DESTORY = 4;
    public static final int MSG_GET_LOCALIZATION_RESULT = 10;
    public static final int MSG_PUT_SENSORS_ACCELEROMETER = 5;
    public static final int MSG_PUT_SENSORS_PRESSURE = 6;
    public static final int MSG_PUT_SENSORS_ORIENTATION = 7;
    public static final int MSG_PUT_SENSORS_MAGNETICS = 8;
    public static final int MSG_PUT_BEACONS = 9;
    public static final int MSG_RUNTIME_LAUNCH = 11;
    public static final int MSG_RUNTIME_SHUTDOWN = 12;

    /**
     * Shared lifecycle state, written by the on* handlers on the looper thread: INITIALIZED, then
     * LAUNCHED (only from INITIALIZED), STARTED, STOPED, then SHUTDOWN (only from STOPED), and
     * FINALIZED after destroy.
     */
    public static int mRuntimeState;
    public static int RUNTIME_UNINITIALIZED = 0;
    public static int RUNTIME_INITIALIZED = 1;
    public static int RUNTIME_LAUNCHED = 2;
    public static int RUNTIME_STARTED = 3;
    public static int RUNTIME_STOPED = 4;
    public static int RUNTIME_SHUTDOWN = 5;
    public static int RUNTIME_FINALIZED = 6;

    /**
     * Type codes written into the FlatBuffer payloads and passed to
     * LocationEvaluator.putSensorData; they differ from the message ids, e.g. accelerometer data
     * arrives as message 5 but is tagged type 1.
     */
    public static int ACCELEROMETER_TYPE = 1;
    public static int BEACON_TYPE = 2;
    public static int ORIENTATION_TYPE = 3;
    public static int PRESSURE_TYPE = 4;
    public static int MAGNETIC_TYPE = 5;

    /**
     * Set by the looper thread inside initialize; null before that and again after quit, which
     * turns every static sender into a no-op.
     */
    public static LocalizationHandler mLocalizationHandler = null;

    /**
     * Looper of the handler thread; onDestory quits it, which makes Looper.loop in initialize
     * return.
     */
    public Looper mLooper = null;
    LocalizationHandler() {
    }

    /**
     * May return null before initialize or after the thread has ended.
     */
    public static LocalizationHandler getInstance() {
        return mLocalizationHandler;
    }

    /**
     * Wraps the list in a Bundle under key and posts it; returns false when there is no handler or
     * the queue refuses the message.
     */
    public static boolean sendParcelableArray(int type, String key, ArrayList<? extends Parcelable> data) {
        if (mLocalizationHandler != null) {
            Message msg = mLocalizationHandler.obtainMessage(type);
            Bundle bl = new Bundle();
            bl.putParcelableArrayList(key, data);
            msg = mLocalizationHandler.obtainMessage(type);
            msg.setData(bl);
            return mLocalizationHandler.sendMessage(msg);
        }
        return false;
    }

    /**
     * The "Floats" key is the one the putFor* sensor handlers read back.
     */
    public static boolean sendFloatArray(float[] data, int type) {
        if (mLocalizationHandler != null) {
            Message msg = mLocalizationHandler.obtainMessage(type);
            Bundle bl = new Bundle();
            bl.putFloatArray("Floats", data);
            msg.setData(bl);
            return mLocalizationHandler.sendMessage(msg);
        }
        return false;
    }

    public static void destory() {

    }

    /**
     * Runs on the handler thread after Looper.loop returns; clearing the static reference makes
     * later static calls return without posting.
     */
    private static void quit() {
        if (mLocalizationHandler != null) {
            mLocalizationHandler.sendEmptyMessage(MSG_RUNTIME_DESTORY);
            mLocalizationHandler = null;
        }
    }

    public static void relocation() {
        if (mLocalizationHandler != null) {
            mLocalizationHandler.sendEmptyMessage(MSG_RUNTIME_RELOCATION);
        }
    }

    /**
     * The first call starts the looper thread and waits for its handler; every call then posts
     * MSG_RUNTIME_INITIALIZE with the config path, so calling again re-initializes with a new
     * path.
     */
    public static void initialize(String zipPath) {

        if (mLocalizationHandler == null) {
            final ConditionVariable condition = new ConditionVariable();
            // Closed so that block below waits until the new thread has created the handler.
            condition.close();
            new Thread() {

                @Override
                public void run() {
                    try {
                        Looper.prepare();
                        // Created after Looper.prepare, so the handler is bound to this thread's
                        // looper and all messages run here.
                        mLocalizationHandler = new LocalizationHandler(); // the handler for user to call
                        condition.open();
                        // Posting before this line is harmless: messages wait in the queue until
                        // Looper.loop starts.
                        mLocalizationHandler.setLooper(Looper.myLooper());
                        Looper.loop();
                        LocalizationHandler.quit();
                    } catch (Throwable e){
                        LocationEvaluator.stop();
                        LocationEvaluator.destory();
                        mLocalizationHandler = null;
                        Log.d(TAG, e.toString());
                        e.printStackTrace();
                    }
                }
            }.start();

            // Guarantees mLocalizationHandler is non-null before the initialize message is sent on
            // it.
            condition.block();
            Message msg = new Message();
            msg.what = MSG_RUNTIME_INITIALIZE;
            Bundle bl = new Bundle();
            bl.putString("config_path", zipPath);

            msg.setData(bl);
            mLocalizationHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = MSG_RUNTIME_INITIALIZE;
            Bundle bl = new Bundle();
            bl.putString("config_path", zipPath);

            msg.setData(bl);
            mLocalizationHandler.sendMessage(msg);
        }
    }

    /**
     * Passes this handler to the evaluator and sets INITIALIZED whatever the previous state was.
     */
    private void onInitialized(Message msg) {

        Log.d(TAG, String.format("Thread %d initialized", Thread.currentThread().getId()));
        LocationEvaluator.initialize(this, msg.getData().getString("config_path"));
        mRuntimeState = RUNTIME_INITIALIZED;
    }

    /**
     * The mLooper null check makes a second destroy message a no-op; quitting the looper ends the
     * thread's loop.
     */
    private void onDestory(Message msg) {
        if (mLooper != null) {
            Log.d(TAG, String.format("Thread %d destoried", Thread.currentThread().getId()));
            LocationEvaluator.destory();
            mLooper.quit();
            mLooper = null;
            mRuntimeState = RUNTIME_FINALIZED;
        }
    }

    /**
     * Ignored in any state but INITIALIZED, so launch must follow initialize and precede start.
     */
    private void onLaunch(Message msg) {
        if (mRuntimeState == RUNTIME_INITIALIZED) {
            LocationEvaluator.launch("main");
            mRuntimeState = RUNTIME_LAUNCHED;
        }
    }

    /**
     * Called directly, not through the queue, so it runs on the caller's thread; results are
     * posted only while STARTED.
     */
    public static void onLocalizationUpdated() {
        if (mRuntimeState == RUNTIME_STARTED) {
            LocationEvaluationService.postLocalizationResult();
        }
    }

    /**
     * Ignored unless the runtime was stopped first.
     */
    private void onShutdown(Message msg) {
        if (mRuntimeState == RUNTIME_STOPED) {
            LocationEvaluator.shutdown();
            mRuntimeState = RUNTIME_SHUTDOWN;
        }
    }

    /**
     * No state check: start is accepted from any state, including before launch.
     */
    private void onStart(Message msg) {
        Log.d(TAG, String.format("Thread %d started", Thread.currentThread().getId()));
        LocationEvaluator.start();
        mRuntimeState = RUNTIME_STARTED;
    }

    private void onStop(Message msg) {
        Log.d(TAG, String.format("Thread %d stopped", Thread.currentThread().getId()));
        LocationEvaluator.stop();
        mRuntimeState = RUNTIME_STOPED;
    }

    private void onRelocation(Message msg) {
        LocationEvaluator.relocation();
    }

    void setLooper(Looper looper) {
        mLooper = looper;
    }

    public static void start() {
        if (mLocalizationHandler != null) {
            mLocalizationHandler.sendEmptyMessage(MSG_RUNTIME_START);
        }
    }

    public static void stop() {

        if (mLocalizationHandler != null) {
            mLocalizationHandler.sendEmptyMessage(MSG_RUNTIME_STOP);
        }
    }

    public static void launch() {
        if (mLocalizationHandler != null) {
            mLocalizationHandler.sendEmptyMessage(MSG_RUNTIME_LAUNCH);
        }
    }

    public static void shutdown() {
        if (mLocalizationHandler != null) {
            mLocalizationHandler.sendEmptyMessage(MSG_RUNTIME_SHUTDOWN);
        }
    }

    /**
     * Returns false without an instance; otherwise the handler thread runs
     * updateForLocationPosition and discards its return value.
     */
    public static boolean updateLocationPosition() {
        if (mLocalizationHandler == null) return false;
        return mLocalizationHandler.sendEmptyMessage(MSG_LOCATION_UPDATE);
    }

    /**
     * Calls the evaluator on the caller's thread, bypassing the queue and the state checks.
     */
    public static int updateForLocationPosition() {
        return LocationEvaluator.updatePositionResult();
    }

    /**
     * Reads result slot 0 and forwards it to LocationManager2 only while STARTED.
     */
    private void getLocalizationResult(Message msg) {
        if (mRuntimeState != RUNTIME_STARTED) return;

        PositionResult r = LocationEvaluator.getLocalizationResult(0);
        LocationManager2.getInstance().dispatchPosition(r);
    }

    /**
     * The "beacons" key must match the one putForBeaconsScan reads.
     */
    public static boolean putBeaconScanData(ArrayList<BeaconMacRssRecord> records) {
        return sendParcelableArray(MSG_PUT_BEACONS, "beacons", records);
    }

    /**
     * sensorId must be a MSG_PUT_SENSORS_* value, e.g. MSG_PUT_SENSORS_PRESSURE (6) reaches
     * putForPressure and is tagged PRESSURE_TYPE (4); a *_TYPE value would be dispatched as some
     * other message.
     */
    public static boolean putSensorData(float [] data, int sensorId) {
        return sendFloatArray(data, sensorId);
    }

    float[] getFloatArray(String key, Message msg) {
        Bundle b = msg.getData();
        return b.getFloatArray(key);
    }

    <T extends Parcelable> ArrayList<T> getParcelableArray(String key, Message msg) {
        // Returns null when the message has no list under key.
        Bundle b = msg.getData();
        return b.getParcelableArrayList(key);
    }

    /**
     * An empty beacon list makes toByteArray return null, so nothing is sent to the evaluator.
     */
    private void putForBeaconsScan(Message msg) {
        if (mRuntimeState != RUNTIME_STARTED) return;

        ArrayList<BeaconMacRssRecord> beacons = getParcelableArray("beacons", msg);

        byte [] data = toByteArray(beacons);
        if (data == null) return;

        LocationEvaluator.putBeaconScan(1, data);
    }

    /**
     * The float array must hold at least three values, which toByteArray reads as x, y, z.
     */
    private void putForAccelerometer(Message msg) {
        if (mRuntimeState != RUNTIME_STARTED) return;

        float [] floats = getFloatArray("Floats", msg);
        byte [] data = toByteArray(floats, ACCELEROMETER_TYPE);
        LocationEvaluator.putSensorData(ACCELEROMETER_TYPE, 1, data);
    }

    private void putForMagnetics(Message msg) {
        if (mRuntimeState != RUNTIME_STARTED) return;

        float [] floats = getFloatArray("Floats", msg);
        byte [] data = toByteArray(floats, MAGNETIC_TYPE);
        LocationEvaluator.putSensorData(MAGNETIC_TYPE, 1, data);
    }

    private void putForPressure(Message msg) {
        if (mRuntimeState != RUNTIME_STARTED) return;
        float [] floats = getFloatArray("Floats", msg);
        byte [] data = toByteArray(floats, PRESSURE_TYPE);
        LocationEvaluator.putSensorData(PRESSURE_TYPE, 1, data);
    }

    private void putForOrientation(Message msg) {
        if (mRuntimeState != RUNTIME_STARTED) return;
        float [] floats = getFloatArray("Floats", msg);
        byte [] data = toByteArray(floats, ORIENTATION_TYPE);
        LocationEvaluator.putSensorData(ORIENTATION_TYPE, 1, data);
    }

    /**
     * Packs the first three floats into one Frame pose inside a Trajectory tagged with the sensor
     * type, with both stamped with the same wall-clock milliseconds; values past index 2 are
     * ignored, and fewer than three throw ArrayIndexOutOfBoundsException.
     */
    private byte[] toByteArray(float[] rotationValues, int sensor) {
        FlatBufferBuilder builder = new FlatBufferBuilder(1);
        long timestamp = System.currentTimeMillis();

        int [] frameOffsets = new int [1];
        int pose = Vector3.createVector3(builder, rotationValues[0], rotationValues[1], rotationValues[2]);

        Frame.startFrame(builder);
        Frame.addTimestamp(builder, timestamp);
        Frame.addPose(builder, pose);
        int frame = Frame.endFrame(builder);
        frameOffsets[0] = frame;

        int frames = Trajectory.createFramesVector(builder, frameOffsets);
        int trajectory = Trajectory.createTrajectory(builder, timestamp, sensor, frames);
        Trajectory.finishBuffer(builder, trajectory);

        ByteBuffer buf = builder.dataBuffer();

        // FlatBuffers builds from the buffer's end backwards; dataBuffer is positioned at the
        // start of the finished data and offset() is its size, so exactly the built bytes are
        // copied.
        byte [] data = new byte[builder.offset()];
        buf.get(data, 0, builder.offset());

        return data;
    }

    /**
     * Sorts the caller's list in place, then serializes every record into a BeaconScan stamped
     * with uptimeMillis (time since boot), unlike the wall-clock stamp used for sensor data.
     */
    private byte[] toByteArray(ArrayList<BeaconMacRssRecord> beacons) {

        FlatBufferBuilder builder = new FlatBufferBuilder(1);

        if (beacons.size() == 0) return null;

        // strongest signal first
        Collections.sort(beacons, new Comparator() {
            @Override
            public int compare(Object arg0, Object arg1) {
                BeaconMacRssRecord m1 = (BeaconMacRssRecord) arg0;
                BeaconMacRssRecord m2 = (BeaconMacRssRecord) arg1;
                // Returns 1 when m1 is weaker, so higher RSSI sorts first: for -60 and -75, -60 >
                // -75 gives -1 and -60 comes first.
                return m1.rssi < m2.rssi ? 1 : (m1.rssi > m2.rssi ? -1 : 0);
            }
        });

        int [] offsets = new int [beacons.size()];
        for (int i = 0; i < beacons.size(); i++) {
            BeaconMacRssRecord record = beacons.get(i);
            // The MAC string has to be created before createRecord starts the record table, since
            // FlatBuffers cannot build a string while a table is open.
            int mac = builder.createString(record.mac);
            int offset = BeaconRecord.createRecord(builder, record.timestamp, record.count, mac, record.rssi);
            offsets[i] = offset;
        }
        int _offset = BeaconScan.createRecordsVector(builder, offsets);
        int offset = BeaconScan.createBeaconScan(builder, SystemClock.uptimeMillis(), BEACON_TYPE, _offset);
        BeaconScan.finishBeaconScanBuffer(builder, offset);

        ByteBuffer buf = builder.dataBuffer();

        byte [] data = new byte[builder.offset()];
        buf.get(data, 0, builder.offset());

        return data;
    }


    /**
     * Runs on the looper thread; an unknown msg.what is silently ignored.
     */
    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case MSG_RUNTIME_INITIALIZE:
                onInitialized(msg);
                break;
            case MSG_RUNTIME_START:
                onStart(msg);
                break;
            case MSG_RUNTIME_STOP:
                onStop(msg);
                break;
            case MSG_PUT_BEACONS:
                putForBeaconsScan(msg);
                break;
            case MSG_PUT_SENSORS_ACCELEROMETER:
                putForAccelerometer(msg);
                break;
            case MSG_PUT_SENSORS_MAGNETICS:
                putForMagnetics(msg);
                break;
            case MSG_PUT_SENSORS_ORIENTATION:
                putForOrientation(msg);
                break;
            case MSG_PUT_SENSORS_PRESSURE:
                putForPressure(msg);
                break;
            case MSG_LOCATION_UPDATE:
                updateForLocationPosition();
                break;
            case MSG_GET_LOCALIZATION_RESULT:
                getLocalizationResult(msg);
                break;
            case MSG_RUNTIME_DESTORY:
                onDestory(msg);
                break;
            case MSG_RUNTIME_LAUNCH:
                onLaunch(msg);
                break;
            case MSG_RUNTIME_SHUTDOWN:
                onShutdown(msg);
                break;
            case MSG_RUNTIME_RELOCATION:
                onRelocation(msg);
                break;
        }
    }
}
