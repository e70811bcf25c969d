/*
 * Reports and watches whether the device is in a power-saving mode. isPowerSaveMode2 chooses by
 * manufacturer between reading a vendor system setting and calling PowerManager.isPowerSaveMode.
 * registerReceiver installs at most one PowerModeReceiver for the platform and vendor power-mode
 * broadcasts, and that receiver only logs the new state.
 */
package com.zentaria.iportal.utils;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

public class PowerSaveMonitor {


    /**
     * Stays null until registerReceiver runs on API 21 or higher; once set, it blocks a second
     * registration.
     */
    private PowerModeReceiver receiver;

    //系统省电模式判断
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Boolean isPowerSaveModeLollipop(Context context){
        // Returns false below API 21 or when no PowerManager service is available.
        boolean isPowerSave = false;
        if (Build.VERSION.SDK_INT >= 21) {
            PowerManager pm = (PowerManager)
                    context.getSystemService(Context.POWER_SERVICE);
            if(pm!=null)
                isPowerSave = pm.isPowerSaveMode();
        }
        return isPowerSave;
    }
    //华为超级省电判断方法
    private Boolean isHuaweiPowerSaveMode(Context context){
        // Reads the SmartModeStatus system setting: 4 gives true and any other value gives false.
        // Only when the setting is missing does the method fall back to the platform check.
        try{
            int mode = Settings.System.getInt(context.getContentResolver(),
                    "SmartModeStatus");
            //Mode==4 为华为的超级省电模式
            if(mode ==4)
                return true;
            else
                return false;
        }catch( Settings.SettingNotFoundException e ){
        }
        return isPowerSaveModeLollipop(context);
    }
    //完整判断
    public Boolean isPowerSaveMode2(Context context){
        //华为的判断
        if
                (Build.MANUFACTURER.equalsIgnoreCase("Huawei")){
            // The manufacturer string is matched ignoring case; every other device uses only the
            // platform check.
            return isHuaweiPowerSaveMode(context);
        }else{
            return isPowerSaveModeLollipop(context);
        }
    }

    //注册监听
    public void registerReceiver(Context context){
        // Below API 21 nothing is registered and receiver stays null. The filter covers the
        // platform power-save change and a vendor power-mode action, plus the battery-optimization
        // settings action from API 23.
        if (Build.VERSION.SDK_INT >= 21) {
            if(receiver != null)
                return;
            receiver = new PowerModeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
            intentFilter.addAction("huawei.intent.action.POWER_MODE_CHANGED_ACTION");
            if
                    (Build.VERSION.SDK_INT >=23 ){
                intentFilter.addAction(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            }
            context.registerReceiver(receiver, intentFilter);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    class PowerModeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isPowerMode = false;
            // The vendor broadcast counts as power saving only when its extras hold state equal to
            // 1. Every other action, including the settings action, rereads
            // PowerManager.isPowerSaveMode.
            if(intent.getAction().equals("huawei.intent.action.POWER_MODE_CHANGED_ACTION")
                    ) {
                Bundle bundle = intent.getExtras();
                if (bundle != null && bundle.containsKey("state")
                        && 1 == intent.getExtras().getInt("state") ) {
                    isPowerMode = true;
                }else{
                    isPowerMode = false;
                }
            }else{
                // android.os.action.POWER_SAVE_MODE_CHANGED
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                isPowerMode = powerManager.isPowerSaveMode();
            }
            // The result is only logged; no field or listener is updated.
            Log.d("MyTag","[powersavechange] isPowerSaveMode? " +  String.valueOf(isPowerMode));
        }
    }

}
