/*
 * Runs BLE scanning as a singleton through BluetoothAdapter's LE scan, with
 * BeaconScanner.scanCallback feeding addRecord. addRecord merges samples that share a hex key and,
 * at most once per flushInterval, sends the averaged results to
 * LocalizationHandler.putBeaconScanData through drainRecords. A watchdog posted on the handler
 * restarts scanning when no flush has happened for scanTimeout milliseconds. initialize must run
 * before start or stop, because both use context, and start also uses adapter.
 */
package com.velsanix.navigation.location.services.sensors.beacon;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.velsanix.foundation.utils.DeviceConfig;
import com.velsanix.navigation.location.services.main.offline.LocalizationHandler;
import com.obvalio.core.location.runtime.LocationConfig;
import com.obvalio.core.location.runtime.sensors.base.BeaconSensor;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
@TargetApi(5)
public class BeaconManager implements BeaconSensor {

	private static final String TAG = "BeaconManager";

	private static BeaconManager instance;

	/**
	 * Written by addRecord and by the watchdog. A value of 0 means no flush has happened yet, and
	 * the watchdog never restarts scanning in that state.
	 */
	long lastFlushTime = 0;

	int flushInterval = 1000;

	int checkInterval = 3000;

	int scanTimeout = 20000;

	private HashMap<String, BeaconMacRssRecord> records = new HashMap<String, BeaconMacRssRecord>();

	private Context context = null;

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so the
	 * first getInstance call has to run on a thread that has a Looper.
	 */
	Handler handler = new Handler() {
	};

	// 超时未上报扫描数据时重启扫描, 否则继续定时检查
	Runnable scanWatchdog = new Runnable() {
		@Override
		public void run() {
			long now = System.currentTimeMillis();
			// Example: with lastFlushTime 10000 and now 31000, the gap of 21000 is over 20000, so
			// scanning restarts. Otherwise the check is posted again after checkInterval (3000
			// ms). After a restart, start posts the watchdog again.
			if (now - lastFlushTime > scanTimeout && 0 != lastFlushTime) {
				// This is reset before restart so the watchdog that start posts again does not see
				// the same gap 200 ms later and restart at once.
				lastFlushTime = now;
				restart();
			} else {
				handler.postDelayed(this, checkInterval);
			}
		}
	};

	public static BeaconManager getInstance() {
		if (null == instance) {
			instance = new BeaconManager();
		}
		return instance;
	}

	private IntentFilter buildStateFilter() {
		IntentFilter stateChangeFilter = new IntentFilter();
		stateChangeFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

		return stateChangeFilter;
	}

	private BluetoothAdapter adapter = null;

	/**
	 * 初始化蓝牙扫描器
	 * 
	 * @return 0 成功, 1 不支持
	 */
	@Override
	@SuppressLint("NewApi")
	public int initialize(Context context) {
		this.context = context;
		if (isSupported(context)) {
			adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();

			return 0;
		}
		return 1;
	}

	/**
	 * 判断SDK/设备支持
	 * 
	 * @return
	 */
	@Override
	public boolean isSupported(Context context) {
		if (!hasBleFeature(context)) {// 判断硬件设备支持
			Log.e(TAG, " ?????\ufffd\u6ca1?????????\u8bbe\ufffd??!");
			return false;
		} else if (!isSdkSupported()) {
			Log.e(TAG, " ?????\ufffd\ufffd??????????????4.0!");
			return false;
		} else if (DeviceConfig.getInstance().scanMode == 0 && !isBluetoothReady(context) && !enableBluetooth(context)) {
			Log.e(TAG, "???\ufffd???????\u8bbe\ufffd??\u5931\u8d25!");
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean isEnabled() {
		return LocationConfig.enableWifi;
	}

	@SuppressLint("NewApi") public boolean hasPermissions(Context context) {
		PackageManager pm = context.getPackageManager();

		int bluetoothPermissionStatus = pm.checkPermission(permission.BLUETOOTH, context.getPackageName());// 检查传进来的权限是不是有效的

		int bluetoothAdminPermissionStatus = pm.checkPermission(permission.BLUETOOTH_ADMIN, context.getPackageName());// 检查传进来的权限是不是有效的

		// Both BLUETOOTH and BLUETOOTH_ADMIN must be granted.
		return bluetoothPermissionStatus == PackageManager.PERMISSION_GRANTED && bluetoothAdminPermissionStatus == PackageManager.PERMISSION_GRANTED;
	}

	@SuppressLint("NewApi") @TargetApi(5)
	public boolean enableBluetooth(Context context) {
		BluetoothAdapter mBtAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		if (mBtAdapter.getState() != BluetoothAdapter.STATE_ON) {
			// enable() only starts the switch-on, so true means the request was accepted, not that
			// the adapter is already on.
			if (!mBtAdapter.enable()) {
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	/**
	 * 判断设备是否支持蓝牙4.0
	 * 
	 * @param context
	 * @return
	 */
	@SuppressLint("NewApi")
	public boolean hasBleFeature(Context context) {
		String bluetoothLePkg = PackageManager.FEATURE_BLUETOOTH_LE;
		return context.getPackageManager().hasSystemFeature(bluetoothLePkg);
	}

	/**
	 * 判断蓝牙功能是否可就绪(具备蓝牙权限且蓝牙已开启)
	 * 
	 * @param context
	 * @return
	 */
	@SuppressLint("NewApi") @TargetApi(5)
	public boolean isBluetoothReady(Context context) {
		if (!hasPermissions(context)) {
			return false;
		}

		BluetoothAdapter mBtAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		if (mBtAdapter == null || !mBtAdapter.isEnabled()) {
			return false;
		}

		return true;
	}

	/**
	 * Synchronized because scan samples arrive on BeaconScanner's looper thread, while
	 * drainRecords and start may run elsewhere.
	 */
	public synchronized void addRecord(BeaconMacRssRecord record) {
		String key = record.mac;
		if (records.containsKey(key)) {
			BeaconMacRssRecord existRecord = records.get(key);
			// rssi keeps the sum and count the number of samples until drainRecords averages them.
			existRecord.rssi += record.rssi;
			existRecord.timestamp = record.timestamp;
			existRecord.count++;
		} else {
			records.put(key, record);
		}

		long now = System.currentTimeMillis();
		// A flush happens only when a sample arrives more than 1000 ms after the last flush, and
		// it drains every key, including the sample just added.
		if (now - lastFlushTime > flushInterval) {
			LocalizationHandler.putBeaconScanData(drainRecords());
			lastFlushTime = now;
		}

	}

	/**
	 * Example: samples of -75 and -85 are stored as -160 with count 2 and drained as -80. Integer
	 * division rounds toward zero, so -161/2 also gives -80. The map is then cleared, so the
	 * returned records are no longer shared with it.
	 */
	public synchronized ArrayList<BeaconMacRssRecord> drainRecords() {
		ArrayList<BeaconMacRssRecord> drainedRecords = new ArrayList<BeaconMacRssRecord>();
		for (String key : records.keySet()) {
			BeaconMacRssRecord record = records.get(key);
			// A count of 0 would divide by zero, so such a record is skipped and lost when the map
			// is cleared.
			if (0 != record.count) {
				record.rssi = record.rssi / record.count;
				record.count = 1;
				drainedRecords.add(record);
			}

		}
		records.clear();

		return drainedRecords;
	}

	public int restart() {
		// start runs even if stop fails, and the result is 0 only when both return 0.
		int result = stop();
		if (0 == start() && 0 == result) {
			return 0;
		}
		return 1;
	}

	/**
	 * 判断SDK是否支持(API 18及以上)
	 * 
	 * @return
	 */
	public boolean isSdkSupported() {
		// JELLY_BEAN_MR2 is API 18, the level that startLeScan/stopLeScan require.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
	}

	@Override
	@TargetApi(18)
	public int start() {
		synchronized (this) {
			// Samples left over from the previous session are dropped so they are not merged into
			// the new one.
			records.clear();
		}
		// The watchdog first runs 200 ms later, and then every checkInterval.
		handler.postDelayed(scanWatchdog, 200);
		// Each start registers this receiver and each stop unregisters it; because unregistering a
		// receiver that is not registered throws, start and stop calls must alternate.
		context.registerReceiver(stateReceiver, buildStateFilter());
		if (isSupported(context)) {
			// Returns 0 when scanning started, 1 when the adapter refused, and 2 when unsupported.
			// The receiver and watchdog stay in place in all three cases, so stop is still needed
			// afterwards.
			if (adapter.startLeScan(BeaconScanner.scanCallback)) {
				return 0;
			} else {
				return 1;
			}
		} else {
			return 2;
		}
	}

	@Override
	public int stop() {
		if (null != adapter) {
			adapter.stopLeScan(BeaconScanner.scanCallback);
		}
		handler.removeCallbacks(scanWatchdog);
		context.unregisterReceiver(stateReceiver);
		return 0;
	}

	private BroadcastReceiver stateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
			}
		}

	};

	@Override
	public String getName() {
		return TAG;
	}
}
