/*
 * Reports whether the device or app environment allows faked locations or runs this app as a
 * cloned or duplicated instance. Most checks read the installed package list through
 * PackageManager, while getAppUidFromCgroup and isMultiOpenProcessRunning run shell commands
 * through execShellCommand, read the output with readStreamToString and check it with isNumeric.
 * checkVirtualLocation passes to checkVirtualLocationApps, which asks a server named in saved
 * preferences for a list of app names and packages and blocks the activity with a dialog if any of
 * them is installed. checkMockLocationEnvironment runs setting checks and then library checks in
 * order, showing a toast for each hit. The class keeps no state and every method is static.
 */
package com.zentaria.iportal.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.APPRequestUrl;
import com.zentaria.iportal.bean.VirtualAppBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.google.gson.Gson;
import com.mitetor.library.e_2;
import com.mitetor.library.j;
import com.mitetor.library.k;
import com.mitetor.library.l;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Static helpers only; nothing here is instantiated or shared between calls.
 */
public class MockLocationDetector {


    /**
     * 判断是否是分身
     */
    public static boolean isAppCloned(Context context) {
        // A null context counts as not cloned rather than throwing.
        if (context == null) {
            return false;
        }
        try {
            String pkgName = context.getPackageName();
            PackageManager pkgManager = context.getPackageManager();
            // Counts installed entries whose package name equals this app's own; with one normal
            // install the count is 1, and only a count of 2 or more returns true.
            List<PackageInfo> pkgList = pkgManager.getInstalledPackages(0);
            int count = 0;
            Iterator<PackageInfo> iterator = pkgList.iterator();
            while (iterator.hasNext()) {
                if (pkgName.equals(iterator.next().packageName)) {
                    ++count;
                }
            }
            if (count > 1) {
                return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }


    /**
     * 执行命令
     */
    private static String execShellCommand(String command) {
        // Starts a plain "sh" process, writes the command plus a newline to its stdin and returns
        // what it printed, or null if starting, writing or waiting failed.
        Process process = null;
        BufferedInputStream in = null;
        BufferedOutputStream os = null;
        String strLine = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            os = new BufferedOutputStream(process.getOutputStream());
            in = new BufferedInputStream(process.getInputStream());
            os.write(command.getBytes());
            os.write('\n');
            os.flush();
            // Closing stdin here gives the shell end-of-input, so it exits after the one command
            // and waitFor can return.
            os.close();
            // Output is read only after the process exits, so the command must not print more than
            // the pipe holds or waitFor may block.
            process.waitFor();
            strLine = readStreamToString(in);
        } catch (Exception e) {
            strLine = null;
        } finally {
            // The second close of os is repeated on purpose for the paths where an exception hit
            // before the first close; streams are closed and the process destroyed on every path.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return strLine;
    }


    /**
     * Turns a map keyed "front,back" into "count,back,front" entries joined by ";", e.g. {"a,b"=3}
     * gives "3,b,a"; an empty map gives "".
     */
    public static String joinCountMap(HashMap<String, Integer> map) {
        StringBuilder sb = new StringBuilder();

        //键为 "前,后"，每项输出为 "计数,后,前"，以;分隔
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            String sK = entry.getKey();
            // Each key must hold at least one comma, or arrK[1] throws
            // ArrayIndexOutOfBoundsException; text after a second comma is dropped.
            String[] arrK = sK.split(",");
            // Unboxing throws NullPointerException if a value is null.
            int count = entry.getValue();
            //计数
            sb.append(count);
            sb.append(",");
            sb.append(arrK[1]);
            sb.append(",");
            sb.append(arrK[0]);
            sb.append(";");
        }
        if (sb.length() > 0) {
            // Drops the trailing ";" left after the last entry.
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }


    /**
     * 将输入流转换成字符串
     */
    private static String readStreamToString(BufferedInputStream in) {
        // Reads in 512-byte chunks and stops after the first read that returns fewer than 512
        // bytes, so only output available up to the first short read is kept.
        if (in == null) {
            return "";
        }

        byte[] buffer = new byte[512];
        int len;
        StringBuilder sb = new StringBuilder();
        try {
            do {
                len = in.read(buffer);
                if (len > 0) {
                    // Bytes are decoded with the platform default charset per chunk, so a
                    // multi-byte character split across two chunks can be decoded wrongly.
                    sb.append(new String(buffer, 0, len));
                }
            } while (len >= 512);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 从cgroup获取app的uid
     */
    public static String getAppUidFromCgroup() {
        // Reads this process's cgroup lines and turns the uid in the last "uid" entry into a user
        // name of the form "u0_a<n>".
        String info = execShellCommand("cat /proc/self/cgroup");

        if (info == null || info.length() == 0) {
            return null;
        }

        // Uses the last "uid" and the last "/pid" so the final cgroup line wins; without "/pid"
        // the text runs to the end of the output.
        int uidIndexOfInfo = info.lastIndexOf("uid");
        int pidIndexOfInfo = info.lastIndexOf("/pid");
        if (uidIndexOfInfo < 0) {
            return null;
        }
        if (pidIndexOfInfo <= 0) {
            pidIndexOfInfo = info.length();
        }
        // The +4 skips "uid" and one separator; e.g. "uid_10123/pid_4567" yields "10123".
        String uid = info.substring(uidIndexOfInfo + 4, pidIndexOfInfo);
        try {
            // Newlines are removed before the digit check, since the slice can end with a line
            // break when no "/pid" follows.
            uid = uid.replaceAll("\n", "");
            if (isNumeric(uid)) {
                // Subtracts 10000 from the uid, so 10123 becomes "u0_a123"; a digit string too
                // long for int throws and is caught below, giving null.
                return String.format("u0_a%d", Integer.valueOf(uid) - 10000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Builds the request from saved preferences, posts it, and on a good reply compares the
     * returned apps with the installed ones, showing a non-cancelable dialog that finishes the
     * activity on a match.
     */
    public static void checkVirtualLocationApps(Activity activity) {

        // Default Func value used only when no saved request configuration exists; it is also the
        // log tag for the reply.
        final String defaultFunc = new ServerConfig().virtualAppFunc;
        String func = defaultFunc;
        String json = AppPrefs.getRequestUrl(activity);
        String url = null;
        String apiId = null;
        String userKey = null;
        String encrypt = null;
        // Once saved JSON exists, func starts empty, and url, apiId, userKey and encrypt stay null
        // unless an entry with id 17 is found.
        if (!StringUtils2.isEmpty(json)) {
            APPRequestUrl ss = JSON.parseObject(json, APPRequestUrl.class);
            func = "";
            if (null != ss && ss.getIsOK().equals("1")) {
                List<APPRequestUrl.ListBean> list;
                list = ss.getList();
                for (int i = 0; i < list.size(); i++) {
                    // Every entry with id 17 overwrites the earlier values, so the last such entry
                    // wins.
                    if (list.get(i).getId() == 17) {
                        func = list.get(i).getFunc();
                        url = list.get(i).getRequestUrl();
                        encrypt = list.get(i).getEncrpt();
                        // userKey and apiId are only filled when the entry's isIwx flag is exactly
                        // "Y".
                        if (!StringUtils2.isEmpty(list.get(i).getIsIwx())) {
                            if (list.get(i).getIsIwx().equals("Y")) {
                                userKey = list.get(i).getUserKey();
                                apiId = list.get(i).getApiId();
                            }
                        }
                    }
                }
            }

        }

        // The keys are app names and the values are package names. Both are looked up below.
        final Map<String, String> appPackages = new HashMap<>();

        // Request body: the user token from App and the Func value chosen above.
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("UserNo", App.getInstance().getUserToken());
        params.put("Func", func);

        final String finalUrl = url;
        final String finalApiId = apiId;
        final String finalUserKey = userKey;
        final String finalEncrypt = encrypt;
        RestCall.builder()
                .url(finalUrl)
                .apiId(finalApiId)
                .params(params)
                .userKey(finalUserKey)
                .encrypt(finalEncrypt)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply text is parsed once for logging and again for the bean below.
                        String result = CommonUtils.parseResultText(response);
                        LogUtils2.debugWithTag(defaultFunc, result);

                        VirtualAppBean bean = new Gson().fromJson(
                                CommonUtils.parseResultText(response), VirtualAppBean.class);

                        // Only an isOK of "1" with a non-empty list leads to the installed-apps
                        // comparison.
                        if (bean != null && "1".equals(bean.getIsOK())) {
                            List<VirtualAppBean.ListBean> list = bean.getList();
                            if (!ListUtils.isEmpty(list)) {
                                for (int i = 0; i < list.size(); i++) {
                                    VirtualAppBean.ListBean listBean = list.get(i);
                                    String appPackage = listBean.getAppPackage();
                                    String appName = listBean.getAppName();
                                    // Entries without a package name are skipped; entries sharing
                                    // an app name keep the last package.
                                    if (!StringUtils2.isEmpty(appPackage)) {
                                        appPackages.put(appName, appPackage);
                                    }
                                }

                                boolean isMockAppInstalled = false;
                                PackageManager pkManager = activity.getPackageManager();
                                // packs is read but the comparison below uses
                                // installedApplications only.
                                List<PackageInfo> packs = pkManager.getInstalledPackages(0);
                                List<ApplicationInfo> installedApplications = pkManager.getInstalledApplications(0);
                                List<String> matchedPkg = new ArrayList<>();

                                for (int i = 0; i < installedApplications.size(); i++) {
                                    String applicationName = pkManager.getApplicationLabel(installedApplications.get(i)).toString();
                                    String pkgName = installedApplications.get(i).packageName;
                                    // An app matches by its package name against any listed
                                    // package, or by its visible label against any listed app
                                    // name.
                                    if (appPackages.containsValue(pkgName) || appPackages.get(applicationName) != null) {
                                        isMockAppInstalled = true;
                                        matchedPkg.add(pkgName);
                                        // Stops at the first match, so matchedPkg holds at most
                                        // one package.
                                        break;
                                    }
                                }

                                if (isMockAppInstalled) {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setMessage("定位失败，不允许使用虚拟定位软件。为防止信息被窃取，请卸载虚拟定位软件。");
                                    builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The dialog's only button finishes the activity, and
                                            // setCancelable(false) keeps back or outside taps from
                                            // dismissing it.
                                            activity.finish();
                                        }
                                    });
                                    builder.setCancelable(false);
                                    builder.show();
                                    return;
                                }
                            }
                        }

                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int type, String msg) {

                    }
                })
                .createBytesCallback()
                .post();
    }

    /**
     * Keys and values are the same package names, so lookups by key or by value give the same
     * result.
     */
    private static Map<String, String> getMockLocationAppMap() {
        Map<String, String> mockAppMap = new HashMap<>();
        mockAppMap.put("com.lerist.fakelocation", "com.lerist.fakelocation");
        mockAppMap.put("top.a1024bytes.mockloc.ca.pro", "top.a1024bytes.mockloc.ca.pro");
        mockAppMap.put("com.qgwapp.shadowside", "com.qgwapp.shadowside");
        mockAppMap.put("net.superal", "net.superal");
        mockAppMap.put("com.deniu.daniu", "com.deniu.daniu");

        mockAppMap.put("com.deniu.multi", "com.deniu.multi");
        mockAppMap.put("com.txy.anywhere", "com.txy.anywhere");

        mockAppMap.put("de.robv.android.xposed.installer", "de.robv.android.xposed.installer");
        mockAppMap.put("github.tornaco.xposedmoduletest", "github.tornaco.xposedmoduletest");

        mockAppMap.put("top.xuante.moloc", "top.xuante.moloc");
        mockAppMap.put("net.anylocation", "net.anylocation");

        return mockAppMap;
    }

    /**
     * Returns true on API 22 and below when the mock-location setting is on; on newer versions,
     * true when this app can register a GPS test provider.
     */
    public static boolean enableTestLocationProvider(Context context) {
        if (Build.VERSION.SDK_INT <= 22) {
            if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0) {
                return true;
            }
        } else {
            try {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

                // Copies the real GPS provider's properties when one exists, so the test provider
                // describes the same capabilities.
                LocationProvider provider = locationManager.getProvider(LocationManager.GPS_PROVIDER);
                if (provider != null) {
                    locationManager.addTestProvider(provider.getName()
                            , provider.requiresNetwork()
                            , provider.requiresSatellite()
                            , provider.requiresCell()
                            , provider.hasMonetaryCost()
                            , provider.supportsAltitude()
                            , provider.supportsSpeed()
                            , provider.supportsBearing()
                            , provider.getPowerRequirement()
                            , provider.getAccuracy());
                } else {
                    // Without a GPS provider, fixed properties are used: network, satellite,
                    // altitude, speed and bearing, high power, fine accuracy.
                    locationManager.addTestProvider(LocationManager.GPS_PROVIDER, true, true, false, false, true,
                            true, true, Criteria.POWER_HIGH, Criteria.ACCURACY_FINE);
                }
                // On success the test provider is left enabled and marked available, which changes
                // the GPS provider seen by the whole app until it is removed.
                locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
                locationManager.setTestProviderStatus(LocationManager.GPS_PROVIDER, LocationProvider.AVAILABLE, null, System.currentTimeMillis());
                return true;
            } catch (SecurityException e) {
                return false;
            }
        }
        return false;

    }

    /**
     * Runs only the server-driven app-list check; the result arrives asynchronously through a
     * dialog, not a return value.
     */
    public static void checkVirtualLocation(Activity activity) {
        checkVirtualLocationApps(activity);

    }


    /**
     * 检测系统app中有没有虚拟定位app
     */
    @SuppressLint("LongLogTag")
    public static boolean hasMockLocationPermission(Context context) {
        // Below API 23 the secure setting string is read; null or "0" mean off, any other value
        // on.
        if (Build.VERSION.SDK_INT < 23) {
            String mockLocation = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ALLOW_MOCK_LOCATION);
            return mockLocation != null && !"0".equals(mockLocation);
        } else {
            // From API 23 it scans every installed app's requested permissions and returns true on
            // the first other app that asks for ACCESS_MOCK_LOCATION.
            PackageManager pm = context.getPackageManager();
            List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            if (packages != null) {
                for (ApplicationInfo applicationInfo : packages) {
                    try {
                        String[] requestedPermissions = pm.getPackageInfo(applicationInfo.packageName,
                                PackageManager.GET_PERMISSIONS).requestedPermissions;
                        if (requestedPermissions != null) {
                            for (int i = 0; i < requestedPermissions.length; i++) {
                                if (requestedPermissions[i].equals("android.permission" +
                                        ".ACCESS_MOCK_LOCATION")) {
                                    // This app's own request for the permission is ignored.
                                    if (!applicationInfo.packageName.equals(context.getPackageName())) {
                                        return true;
                                    }
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // A package removed between listing and lookup is logged and skipped.
                        Log.e("Mock location check error ", e.getMessage());
                    }
                }
            }
        }
        return false;
    }

    /**
     * Null and empty strings are not numeric; Character.isDigit also accepts non-ASCII digits.
     */
    public static boolean isNumeric(String str) {
        if (str != null && str.length() != 0) {
            for (int i = 0; i < str.length(); i++) {
                if (!Character.isDigit(str.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }


    /**
     * 判断是否有多个app同时在运行
     */
    public static boolean isMultiOpenProcessRunning() {
        // Needs both the "u0_a<n>" name and ps output; either missing gives false.
        String uid = getAppUidFromCgroup();
        String txt = MockLocationDetector.execShellCommand("ps");
        if (uid == null || txt == null || txt.isEmpty()) {
            return false;
        }
        String[] processList = txt.split("\n");
        if (processList != null && processList.length > 0) {
            int eC = 0;//extraCount
            for (int i = 0; i < processList.length; i++) {
                // Lines containing the uid string are taken as this app's processes, and the text
                // after the last space is used as the process name.
                if (processList[i].contains(uid)) {
                    int pna = processList[i].lastIndexOf(" ");
                    pna = pna > 0 ? pna + 1 : 0;
                    String ss = processList[i].substring(pna, processList[i].length());
                    // A process counts only if a /data/data directory named after it exists; the
                    // extra Locale argument has no placeholder and is ignored by format.
                    if (new File(String.format("/data/data/%s", ss, Locale.CHINA)).exists()) {
                        ++eC;
                    }
                }

            }
            // Two or more such processes return true; a single one is the normal case.
            if (eC > 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * 检测是否是模拟器或有虚拟定位软件
     */
    public static boolean checkMockLocationEnvironment(final Context context) {

        // Setting checks come first and return at once; library callbacks are then registered and
        // only show toasts, and the checks after them run in order with the first hit ending the
        // method.
        boolean isOk = false;

        // API 22 and below: the mock-location setting being on returns true.
        if (Build.VERSION.SDK_INT <= 22) {
            isOk = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0;
            if (isOk) {
                Toast.makeText(context, "温馨提示：定位失败，请勿通过开发者调试模式修改位置信息，请关闭再试", Toast.LENGTH_LONG).show();
                return true;
            }
        } else {
            // From API 23 the check is ADB_ENABLED instead, so any device with USB debugging
            // turned on returns true here.
            isOk = android.provider.Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.ADB_ENABLED, 0) > 0;
            if (isOk) {
                Toast.makeText(context, "温馨提示：定位失败，请勿通过开发者调试模式修改位置信息，请关闭开发者模式后再试", Toast.LENGTH_LONG).show();
                return true;
            }
        }

        //通过检测app私有目录
        k.k().h(context, new l() {
            @Override
            public void a() {
                Log.i("双开软件", "通过检测app私有目录，多开后的应用路径会包含多开软件的包名");
                Toast.makeText(context, "定位失败，不允许使用虚拟定位软件。为防止信息被窃取，请卸载虚拟定位软件", Toast.LENGTH_LONG).show();
            }
        });

        k.k().f(context, new l() {
            @Override
            public void a() {
                //Android系统一个app同样的包
                Log.i("双开软件", "Android系统一个app同样的包");
                Toast.makeText(context, "定位失败，不允许使用虚拟定位软件。为防止信息被窃取，请卸载虚拟定位软件", Toast.LENGTH_LONG).show();
            }
        });
        //判断packageName
        k.k().e(new l() {
            @Override
            public void a() {
                //Android系统一个app一个PackageName
                Log.i("双开软件", "Android系统一个app一个PackageName");
                Toast.makeText(context, "定位失败，不允许使用虚拟定位软件。为防止信息被窃取，请卸载虚拟定位软件", Toast.LENGTH_LONG).show();
            }
        });
        //判断Uid
        k.k().d(new l() {
            @Override
            public void a() {
                //Android系统一个app一个Uid
                Log.i("双开软件", "Android系统一个app一个Uid");
                Toast.makeText(context, "定位失败，不允许使用虚拟定位软件。为防止信息被窃取，请卸载虚拟定位软件", Toast.LENGTH_LONG).show();
            }
        });

        //判断Pkg
        e_2.h(context.getPackageName(), new l() {
            @Override
            public void a() {
                Log.i("双开软件", "Android系统一个app一个Apk");
                Toast.makeText(context, "定位失败，不允许使用虚拟定位软件。为防止信息被窃取，请卸载虚拟定位软件", Toast.LENGTH_LONG).show();
            }
        });

        //检查是否有root权限
        if (e_2.f()) {
            Log.i("检查root权限 rooted", "检查root权限 rooted");
            Toast.makeText(context, "请勿通过root权限修改爱口袋，请到市场安装正式的爱口袋", Toast.LENGTH_LONG).show();
            return false;
        }
        if (e_2.d(context)) {
            Toast.makeText(context, "请到应用市场安装正式的爱口袋 ", Toast.LENGTH_LONG).show();
            Log.i("debuggable", "debuggable 请安装正式的爱口袋");
            return true;
        }

        // Both branches of the inner test only choose the log line; a hit on the outer call always
        // shows the toast and returns true.
        if (j.f().c(context)) {
            //usb充电或者是ADB连接
            if (j.f().b()) {
                //adb连接
                Log.i("debugger-connect", "debugger-connect");
            } else {
                Log.i("only-usb-charging", "only-usb-charging");
            }
            Toast.makeText(context, "请到应用市场安装正式的爱口袋！", Toast.LENGTH_LONG).show();
            return true;
        }

        //检测xposed
        if (e_2.i()) {
            Log.i("XposedExist-yes", "XposedExist-yes");
            //试着把xposed框架关闭
            if (e_2.k()) {
                Log.i("XposedExist-是否关闭成功的结果", "XposedExist-是否关闭成功的结果_yes");
            } else {
                //关闭失败
                Log.i("XposedExist-是否关闭成功的结果", "XposedExist-是否关闭成功的结果_no");
            }
            Toast.makeText(context, "检测你使用Xposed,请卸载重试", Toast.LENGTH_LONG).show();
            return true;
        }

        boolean isEmu = e_2.g(context, null);
        //模拟器检测
        if (isEmu) {
            Toast.makeText(context, "模拟器无法定位,请选择安装到真机", Toast.LENGTH_LONG).show();
            // isEmu is true here, so this returns true.
            return isEmu;
        }

        return false;
    }


}
