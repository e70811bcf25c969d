/*
 * Holds one BLE scan sample keyed by the hex text of its raw scan record, and can be passed
 * through a Parcel. BeaconManager adds repeated samples into rssi and count, then divides to get
 * the average, so rssi is a running sum until the records are drained.
 */
package com.velsanix.navigation.location.services.sensors.beacon;

import android.os.Parcel;
import android.os.Parcelable;

import com.velsanix.foundation.utils.MapDataManager;

/**
 * 简单封装蓝牙扫描记录(十六进制)及RSS信号强度
 */
public class BeaconMacRssRecord implements Parcelable {

	/**
	 * Fields are read in the same order writeToParcel writes them (string, int, int, long), and
	 * changing one side means changing the other.
	 */
	BeaconMacRssRecord(Parcel in) {
		this.mac = in.readString();
		this.rssi = in.readInt();
		this.count = in.readInt();
		this.timestamp = in.readLong();
	}

	BeaconMacRssRecord(String mac, int rssi) {
		this.mac = mac;
		this.rssi = rssi;
		// A fresh sample counts as one reading, so dividing rssi by count gives the sample's own
		// value back.
		this.count = 1;
		this.timestamp = System.currentTimeMillis();
	}

	/**
	 * 扫描记录的十六进制串, 用作记录键
	 */
	public String mac = null;
	/**
	 * 信号强度
	 */
	public int rssi = 0;

	/**
	 * 平均值因子
	 */
	public int count = 0;

	/**
	 * 记录时间
	 */
	public long timestamp = 0;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mac);
		dest.writeInt(rssi);
		dest.writeInt(count);
		dest.writeLong(timestamp);
	}

	public static final Parcelable.Creator<BeaconMacRssRecord> CREATOR = new Parcelable.Creator<BeaconMacRssRecord>() {
		@Override
		public BeaconMacRssRecord createFromParcel(Parcel source) {
			return new BeaconMacRssRecord(source);
		}

		@Override
		public BeaconMacRssRecord[] newArray(int size) {
			return new BeaconMacRssRecord[size];
		}
	};

	@Override
	public String toString() {
		// Hex characters 50–53 and 54–57 are decoded as two 16-bit numbers. This needs a key of at
		// least 58 characters, which is a scan record of 29 or more bytes; a shorter key makes
		// substring throw.
		String substring = mac.substring(50, 54);
		String substring2 = mac.substring(54, 58);
		int parseInt = Integer.parseInt(substring, 16);
		int parseInt2 = Integer.parseInt(substring2, 16);
		return MapDataManager.formatCurrentTime("MM-dd HH:mm:ss") + ";" + rssi + "<" + parseInt + ":" + parseInt2 + ">" + "\n";
	}
}
