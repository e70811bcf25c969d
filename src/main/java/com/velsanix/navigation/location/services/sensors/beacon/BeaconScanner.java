/*
 * Moves BLE scan results off the scan-callback thread. scanCallback packs each result into a
 * Message bundle and sends it to a handler on a separate looper thread. That handler turns the raw
 * scan record into a hex-keyed BeaconMacRssRecord and passes it to BeaconManager.addRecord.
 * startLooperThread starts that thread once, and until its Looper is ready looperHandler stays
 * null.
 */
package com.velsanix.navigation.location.services.sensors.beacon;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velsanix.foundation.utils.HexUtils;
import com.velsanix.foundation.utils.MapDataManager;

@SuppressLint("NewApi")
public class BeaconScanner {

	public static final String TAG = "BeaconScanner";
	static Handler looperHandler;
	static boolean started;

	// async to save main thread
	public static void startLooperThread() {
		// started stops later callbacks from creating more threads, since scanCallback calls this
		// on every scan result.
		if (started)
			return;
		Thread looperThread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (null == looperHandler) {
					Looper.prepare();
					looperHandler = new Handler(Looper.myLooper()) {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							if (0 == msg.what) {
								Bundle bundle = msg.getData();
								String name = bundle.getString("beacon_name");
								String macAddress = bundle.getString("beacon_mac");
								int type = bundle.getInt("type");

								// The record key comes from the raw scan record bytes, not the
								// device address, so the name is used only to filter logging.
								BeaconMacRssRecord record = RecordFactory.create(null, bundle.getInt("rssi"), bundle.getByteArray("beacon_req"), true);

								BeaconManager.getInstance().addRecord(record);

								// Only devices whose name contains "DAXI" are logged to
								// beaconlog.txt, and toString needs a key of at least 58 hex
								// characters.
								if (null != name && name.contains("DAXI")) {
									MapDataManager.appendLog(MapDataManager.getMapDataDir(), "beaconlog.txt", record.toString());
								}
							}
						};
					};
					Looper.loop();
				}
			}
		});
		looperThread.start();
		started = true;

	}

	public static BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			startLooperThread();
			// Results that arrive before the looper thread has created its handler are dropped.
			if (null != looperHandler) {
				final Message message = new Message();
				final Bundle bundle = new Bundle();
				bundle.putString("beacon_name", device.getName());
				bundle.putString("beacon_mac", device.getAddress());
				bundle.putInt("beacon_type", device.getType());
				bundle.putInt("rssi", rssi);
				bundle.putByteArray("beacon_req", scanRecord);
				message.what = 0;
				message.setData(bundle);
				looperHandler.sendMessage(message);
			}
		}
	};



	public static class RecordFactory {

		public static BeaconMacRssRecord create(BluetoothDevice device, int rssi, byte[] scanRecord, boolean considerMetaData) {
			// Only scanRecord is used to build the key; device and considerMetaData do not change
			// the result.
			String key = HexUtils.toHexString(scanRecord);
			return new BeaconMacRssRecord(key, rssi);
		}
	}

}
