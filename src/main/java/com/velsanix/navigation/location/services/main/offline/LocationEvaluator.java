/*
 * Exposes a native localization engine to Java through static methods, loading its library once in
 * the static initializer. Apart from getLocalizationResult, every public method passes its
 * arguments straight to a matching JNI function and returns that function's code, or drops it when
 * the method is void. getLocalizationResult builds a prefilled flatbuffer, has native code fill
 * that byte array, then reads the table back into a PositionResult. The only Java-side state is
 * the static counter mCount, which numbers the summaries that getLocalizationResult produces.
 */
package com.velsanix.navigation.location.services.main.offline;

import android.os.SystemClock;
import android.util.Log;

import com.google.flatbuffers.FlatBufferBuilder;
import com.velsanix.navigation.location.common.PositionResult;
import com.obvalio.core.location.runtime.LocationConfig;

import java.nio.ByteBuffer;

/**
 * 定位引擎  (jni 定位引擎实现)
 */
public class LocationEvaluator {
	public final static String TAG = "LocationEvaluator";

	//定位算法so库加载
	static {
		try {
			// The native library name is read from LocationConfig.logTag, and every native method
			// below needs that library loaded before it is called.
			System.loadLibrary(LocationConfig.logTag);
		} catch (Exception except) {
			Log.e(TAG, except.toString());
		}
	}

	/**
	 * Static and shared by all calls: getLocalizationResult increments it once per call, so the
	 * first summary starts with 0.
	 */
	static int mCount = 0;

	public static native int createConfigOptionsJni(String mapParamId, String configItem);

	public static int createConfigOptions(String mapParamId, String configItem) {
		return createConfigOptionsJni(mapParamId, configItem);
	}

	public static native int setConfigOptionsTextJni(String mapParamId, String configItem, String configItem2);

	public static int setConfigOptionsText(String mapParamId, String configItem, String configItem2) {
		return setConfigOptionsTextJni(mapParamId, configItem, configItem2);
	}

	public static native int setConfigOptionsFloat64Jni(String mapParamId, String configItem, double value);

	public static int setConfigOptionsFloat64(String mapParamId, String configItem, double value) {
		return setConfigOptionsFloat64Jni(mapParamId, configItem, value);
	}

	public static native int setConfigOptionsInteger32Jni(String mapParamId, String configItem, int value);

	public static int setConfigOptionsInteger32(String mapParamId, String configItem, int value) {
		return setConfigOptionsInteger32Jni(mapParamId, configItem, value);
	}

	public static int setConfigOptionsBool(String mapParamId, String configItem, boolean value) {
		// There is no native boolean setter, so a boolean is sent through the 32-bit integer
		// setter as 1 or 0.
		return setConfigOptionsInteger32Jni(mapParamId, configItem, value ? 1 : 0);
	}

	public static native int initializeJni(Object context, String configFilePath);

	public static int initialize(Object context, String configFilePath) {
		return initializeJni(context, configFilePath);
	}

	public static native int launchJni(String buildingId);

	public static int launch(String buildingId) {
		return launchJni(buildingId);
	}

	public static native int startJni();

	public static int start() {
		return startJni();
	}

	public static native int stopJni();

	public static int stop() {
		return stopJni();
	}

	public static native int shutdownJni();

	public static int shutdown() {
		return shutdownJni();
	}

	public static native int finalizeJni();

	/**
	 * Forwards to finalizeJni, and it is the only wrapper whose name differs from its native call.
	 */
	public static int destory() {
		return finalizeJni();
	}

	public static native int setDeviceConfigJni(String deviceInfo, String deviceType);

	public static int setDeviceConfig(String deviceInfo, String deviceType) {
		return setDeviceConfigJni(deviceInfo, deviceType);
	}

	public static native void setPositionRequestJni(String positionRequest);

	public static void setPositionRequest(String positionRequest) {
		setPositionRequestJni(positionRequest);
	}

	public static native int putBeaconScanJni(int bid, byte[] beaconData);

	public static void putBeaconScan(int bid, byte[] beaconData) {
		// The native return code is discarded, so callers get no status for the beacon data they
		// pass in; setConfigFilePath and putSensorData do the same.
		putBeaconScanJni(bid, beaconData);
	}

	public static native int setConfigFilePathJni(String configFilePath);

	public static void setConfigFilePath(String configFilePath) {
		setConfigFilePathJni(configFilePath);
	}

	public static native int putSensorDataJni(int sensorId, int sensorType, byte[] sensorData);

	public static void putSensorData(int sensorId, int sensorType, byte[] sensorData) {
		putSensorDataJni(sensorId, sensorType, sensorData);
	}

	public static native int relocationJni();

	public static int relocation() {
		return relocationJni();
	}

	public static native int matchLocationPointJni(double xParam, double yParam, double zParam, double wParam);

	public static int matchLocationPoint(double xParam, double yParam, double zParam, double wParam) {
		return matchLocationPointJni(xParam, yParam, zParam, wParam);
	}

	public static native int updatePositionResultJni();

	public static int updatePositionResult() {
		return updatePositionResultJni();
	}

	public static native String getPositionResultJni(int isCorrrect);

	public static native String getLastGeofenceNameJni();

	/**
	 * 获取地理围栏名字
	 */
	public static String getLastGeofenceName() {
		return getLastGeofenceNameJni();
	}

	/**
	 * 获取定位最终结果
	 */
	public static String getPositionResult(int isCorrrect) {
		return getPositionResultJni(isCorrrect);
	}

	public static native int getLocalizationResultJni(int isCorrect, byte[] localizationResult);

	public static native int getLocalizationResultJniByteBuffer(ByteBuffer localizationResult);

	/**
	 * 返回最终定位结果(解析flatbuffers封装好的定位结果二进制数组)
	 */
	public static PositionResult getLocalizationResult(int isCorrect) {
		PositionResult positionResult = new PositionResult();
		// The initial capacity of 1 only sets a starting size, because the builder grows its
		// buffer as the table is added.
		FlatBufferBuilder flatBufferBuilder = new FlatBufferBuilder(1);
		long uptimeMillis = SystemClock.uptimeMillis();
		// Forcing defaults writes every field, including the ones given 0 here, so each field has
		// a slot in the bytes handed to native code and read back afterwards.
		flatBufferBuilder.forceDefaults(true);
		// The template table carries the current uptime and placeholder values, and ends with a
		// residual vector of 100 * 3 = 300 zero doubles that follows the count of 100 passed just
		// before it.
		com.obvalio.core.schema.LocalizationResultTable
				.finishBuffer(flatBufferBuilder,
						com.obvalio.core.schema.LocalizationResultTable.createLocalizationResultTable(flatBufferBuilder, uptimeMillis, 128.0, 0.0, 128.0f, 0, 128, 0, 128.0f, 0.0f, 128, 0, 128, 0, 128.0, 0.0, 128.0, 0.0, 128, 0, 128.0, 100,
								com.obvalio.core.schema.LocalizationResultTable.createResidualsVector(flatBufferBuilder, new double[100 * 3])));

		// The builder writes from the end of its buffer backwards; after finishBuffer the buffer
		// is positioned at the start of the data and offset() is its size, so these lines copy
		// exactly the finished bytes.
		ByteBuffer dataBuffer = flatBufferBuilder.dataBuffer();
		byte[] positionBytes = new byte[flatBufferBuilder.offset()];
		dataBuffer.get(positionBytes, 0, flatBufferBuilder.offset());

		// The native return code is ignored, and the fields are read from positionBytes right
		// after this call.
		getLocalizationResultJni(isCorrect, positionBytes);
		com.obvalio.core.schema.LocalizationResultTable localizationResultTable = com.obvalio.core.schema.LocalizationResultTable
				.getRootAsLocalizationResultTable(ByteBuffer.wrap(positionBytes));
		positionResult.positionX = localizationResultTable.getPositionX();
		positionResult.positionY = localizationResultTable.getPositionY();
		positionResult.positionZ = localizationResultTable.getPositionZ();
		positionResult.scale = localizationResultTable.getScale();
		positionResult.heading = localizationResultTable.getHeading();
		positionResult.accuracy = localizationResultTable.getAccuracy();
		positionResult.flags = localizationResultTable.getFlags();
		positionResult.floorId = localizationResultTable.getFloorId();
		positionResult.buildingId = localizationResultTable.getBuildingId();
		positionResult.environmentState = localizationResultTable.getEnvironmentState();
		positionResult.timestamp = localizationResultTable.getTimestamp();
		positionResult.rotationX = localizationResultTable.getRotationX();
		positionResult.rotationY = localizationResultTable.getRotationY();
		positionResult.translationX = localizationResultTable.getTranslationX();
		positionResult.translationY = localizationResultTable.getTranslationY();
		positionResult.resultCode = localizationResultTable.getResultCode();
		positionResult.source = localizationResultTable.getSource();
		positionResult.altitude = localizationResultTable.getAltitude();
		positionResult.frameId = localizationResultTable.getFrameId();

		// Each residual has three doubles, so a count of 100 gives 300 reads, which matches the
		// 300-element vector in the template.
		int residualCount = localizationResultTable.getResidualCount() * 3;
		for (int i = 0; i < residualCount; i++) {
			positionResult.residuals.add(localizationResultTable.getResidual(i));
		}

		// mCount++ puts the old value into the string, so the first summary starts with 0.
		// String.format throws if a %d is given a floating-point field or a %f an integer one, so
		// these specifiers must match the PositionResult field types.
		positionResult.summary = String.format("%d <%f %f %f> <%f %f> ac %d w %d <%f %f> <%f %f> <%d %d>", mCount++, positionResult.positionX, positionResult.positionY, positionResult.positionZ,
				positionResult.scale, positionResult.heading, positionResult.accuracy, positionResult.flags, positionResult.rotationX, positionResult.rotationY, positionResult.translationX, positionResult.translationY, positionResult.resultCode, positionResult.source);
		return positionResult;
	}

	public static native int startRouteMatchJni(String routeName);

	public static int startRouteMatch(String routeName) {
		return startRouteMatchJni(routeName);
	}

	public static native int stopRouteMatchJni();

	public static int stopRouteMatch() {
		return stopRouteMatchJni();
	}

	public static native int getLocationStateJni();

	public static int getLocationState() {
		return getLocationStateJni();
	}
}
