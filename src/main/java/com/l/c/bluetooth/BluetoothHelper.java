/*
 * Logs Bluetooth state: whether an adapter exists and is on, the name and address of each bonded
 * device, and the devices connected on a profile. The profile queries are asynchronous, because
 * getProfileProxy returns at once and its listener logs later. Each listener closes its proxy when
 * it is done. Nothing is returned, so callers see only log output.
 */
package com.l.c.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Set;

public class BluetoothHelper {

    public static void printBluetoothStatus(Context context) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // getDefaultAdapter gives null on hardware without Bluetooth, and the outer else handles
        // that case.
        if (bluetoothAdapter != null) {
            if (bluetoothAdapter.isEnabled()) {
                Log.e("Bluetooth","蓝牙已开启");
                // 判断蓝牙是否已连接
                try {
                    // Bonded means paired, not necessarily connected; when no device is bonded,
                    // all profile checks below are skipped.
                    Set<BluetoothDevice> bluetoothDevices = bluetoothAdapter.getBondedDevices();
                    if (bluetoothDevices.size() > 0) {
                        for (BluetoothDevice device : bluetoothDevices) {
                            String deviceName = device.getName();
                            String address = device.getAddress();
                            Log.e("Bluetooth","蓝牙名称: " + deviceName);
                            Log.e("Bluetooth","蓝牙地址: " + address);
                        }

                        // Each state is one of the BluetoothProfile STATE_ constants, and only
                        // STATE_CONNECTED selects a profile below.
                        int headset = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
                        int a2DP = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
                        int health = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH);

                        // 已连接的 profile 传给 getProfileProxy
                        int profile;
                        // The priority is A2DP, then headset, then health, so with both A2DP and
                        // headset connected only A2DP is queried here; -1 marks that none is
                        // connected.
                        if (a2DP == BluetoothProfile.STATE_CONNECTED) {
                            profile = BluetoothProfile.A2DP;
                        } else if (headset == BluetoothProfile.STATE_CONNECTED){
                            profile = BluetoothProfile.HEADSET;
                        }else if (health == BluetoothProfile.STATE_CONNECTED) {
                            profile = BluetoothProfile.HEALTH;
                        }else{
                            profile = -1;
                        }

                        if (profile != -1) {
                            bluetoothAdapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
                                @Override
                                public void onServiceConnected(int profile, BluetoothProfile proxy) {
                                    // The callback's profile argument shadows the local one, and
                                    // it is used to close this same proxy at the end.
                                    List<BluetoothDevice> mDevices = proxy.getConnectedDevices();
                                    if (mDevices != null && mDevices.size() > 0) {
                                        for(BluetoothDevice mDevice : mDevices){
                                            Log.i("Bluetooth","device name: " + mDevice.getName());
                                        }
                                    } else {
                                        Log.i("Bluetooth","mDevices is null");
                                    }
                                    // The proxy is released right after one listing, so each call
                                    // of printBluetoothStatus opens and closes its own proxies.
                                    bluetoothAdapter.closeProfileProxy(profile, proxy);
                                }


                                @Override
                                public void onServiceDisconnected(int profile) {

                                }

                            }, profile);
                        }

                        // This runs whenever a bonded device exists, whatever the connection
                        // states are, so A2DP devices may be logged twice when A2DP was also
                        // chosen above.
                        bluetoothAdapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
                            @Override
                            public void onServiceConnected(int i, BluetoothProfile bluetoothProfile) {
                                List<BluetoothDevice> bluetoothDeviceList = bluetoothProfile.getConnectedDevices();
                                for (BluetoothDevice device : bluetoothDeviceList) {
                                    String name = device.getName();
                                    String address = device.getAddress();
                                    Log.e("Bluetooth","已连接蓝牙名称: " + name);
                                    Log.e("Bluetooth","已连接蓝牙地址: " + address);
                                }
                                bluetoothAdapter.closeProfileProxy(i, bluetoothProfile);
                            }

                            @Override
                            public void onServiceDisconnected(int i) {}
                        }, BluetoothProfile.A2DP);
                    }else{
                        Log.e("Bluetooth","蓝牙列表里面没有配对或已连接的蓝牙设备");
                    }

                }catch (SecurityException e){
                    Log.e("Bluetooth","获取不到蓝牙权限");
                }
            }else{
                Log.e("Bluetooth","蓝牙未开启");
            }
        } else {
            Log.e("Bluetooth","设备不支持蓝牙功能");
        }
    }
}
