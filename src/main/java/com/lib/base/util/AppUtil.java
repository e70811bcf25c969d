/*
 * Static helpers for an Android app: dp/px conversion, recursive file deletion, bitmap encoding
 * and saving, colour parsing, device, locale and package information, foreground detection, click
 * debouncing and opening the app's store page. Most methods stand alone. parseColor delegates to
 * parseColorOrDefault, renameAndDelete to deleteRecursive, and getDeviceUuid to getDeviceName. The
 * shared static state is two debounce timestamps and a screen-size list that recordScreenSize
 * appends to and getScreenSizes hands out. Methods without a Context parameter read the
 * application context from AppContextHolder.
 */
package com.lib.base.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.zentaria.dallas_core.app.AppContextHolder;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.prefs.AppPrefs;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Util class
 */
public class AppUtil {

    private static final String tag = "";
    public static final String emptyText = "";

    /**
     * Epoch milliseconds of the last click that isRapidClick let through; starting at 0 means the
     * first call always passes.
     */
    private static long lastClickTime;
    /**
     * Separate timestamp for isRapidTap, so taps and clicks are throttled independently of each
     * other.
     */
    private static long lastTapTime;

    public static String defaultPassword = "YOUR_DEFAULT_PASSWORD";

    /**
     * Callback whose run() is timed by runAndLogTime.
     */
    public interface Task {
        void run();
    }

    /**
     * Returns null for null or empty input, for the two listed names, and when the class cannot be
     * loaded; the ClassNotFoundException is printed, not thrown.
     */
    public static Class<?> forName(String className) {
        Class<?> clz = null;
        if (className == null || TextUtils.isEmpty(className) || className.equals("openIRecruit") || className.equals("openiPocketGo")) {

        } else {
            try {
                clz = Class.forName(className);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return clz;
    }

    /**
     * Wall-clock milliseconds around task.run(); if run() throws, the exception propagates and
     * nothing is logged.
     */
    public static void runAndLogTime(Task task, String message) {
        long startTime = System.currentTimeMillis();
        task.run();
        long endTime = System.currentTimeMillis();
        Log.i("testcountTime", String.format("", message, (endTime - startTime)));
    }

    /**
     * Depth-first: a file is deleted at once, and a directory has every child deleted before
     * itself. A null listFiles result is handled like an empty directory. A path that is neither a
     * file nor a directory is left alone, and delete results are ignored.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
            return;
        }

        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            if (files == null || files.length == 0) {
                fileOrDirectory.delete();
            } else {
                for (File child : files) {
                    deleteRecursive(child);
                }
                fileOrDirectory.delete();
            }
        }
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 10dp at
     * density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
     */
    public static int dp2px(Context context, float v) {
        float scale = context.getResources().getDisplayMetrics().density;
        int result = (int) (v * scale + 0.5f);
        return result;
    }

    public static float px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5 is added but the result stays a float, so it is shifted rather than rounded:
        // 28px at density 2.75 gives 10.18 + 0.5 = 10.68.
        return (float) (pxValue / scale + 0.5);
    }

    /**
     * Renames to the absolute path with the current millis appended (".../cache" becomes
     * ".../cache<millis>") and then deletes that. If the rename fails, the temp path does not
     * exist, deleteRecursive does nothing, and the original stays.
     */
    public static void renameAndDelete(File targetFile) {
        File temp = new File(targetFile.getAbsolutePath() + System.currentTimeMillis());
        targetFile.renameTo(temp);
        deleteRecursive(temp);
    }

    /**
     * JPEG at quality 100 drops any alpha channel; NO_WRAP keeps the Base64 text on a single line.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Null or empty gives black; a malformed string still throws from Color.parseColor.
     */
    public static int parseColor(String colorStr) {
        return parseColorOrDefault(colorStr, Color.BLACK);
    }

    /**
     * save bitmap to the path
     *
     * @param path store full path
     */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        // A null bitmap returns without creating the file or its directories.
        if (bitmap == null) {
            return;
        }

        BufferedOutputStream outputStream = null;

        try {

            File bitmapFile = new File(path);

            // The directory is everything before the last separator; a path with no separator
            // makes lastIndexOf return -1, and substring throws.
            String dirPath = path.substring(0, path.lastIndexOf(File.separator));
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            // createNewFile returns false if the file already exists, and the stream below
            // truncates it anyway.
            bitmapFile.createNewFile();

            outputStream = new BufferedOutputStream(new FileOutputStream(bitmapFile));

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

        } finally {
            // Only close errors are caught and logged; failures while creating or writing
            // propagate to the caller as IOException.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e1) {
                    LogUtils2.error(tag, e1.getMessage());
                }
            }
        }
    }

    public static String getDeviceName() {
        new Build();
        // The result is manufacturer and model joined by a hyphen, e.g. "maker-model", and it is
        // logged before being returned.
        String deviceName = Build.MODEL;
        try {
            deviceName = Build.MANUFACTURER + "-" + deviceName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils2.debug(emptyText + deviceName);
        return deviceName;
    }

    public static String getLanguage(Context context) {
        // The three explicit preference values are returned as they are; any unrecognised
        // preference value falls through to SimplifiedChinese.
        if (AppPrefs.getLanguageType().equals("English")) {
            return "English";
        } else if (AppPrefs.getLanguageType().equals("TraditionalChinese")) {
            return "TraditionalChinese";
        } else if (AppPrefs.getLanguageType().equals("SimplifiedChinese")) {
            return "SimplifiedChinese";
        } else if (AppPrefs.getLanguageType().equals("FollowSystem")) {

            // In FollowSystem mode the locale's language and country codes are concatenated, e.g.
            // "zh" + "TW" gives "zhTW"; a value matching none of the branches yields
            // SimplifiedChinese.
            String localLanguage = context.getResources().getConfiguration().locale.getLanguage() + context.getResources().getConfiguration().locale.getCountry();

            if (TextUtils.equals(localLanguage, emptyText)) {
                return "SimplifiedChinese";
            } else if (TextUtils.equals(localLanguage, emptyText)) {
                return "TraditionalChinese";
            } else if (TextUtils.equals(localLanguage, emptyText)) {
                return "English";
            } else {
                return "SimplifiedChinese";
            }
        } else {
            return "SimplifiedChinese";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
    public static int getScreenHeight(Context context) {
        // Metrics of the default display, read through the WINDOW_SERVICE of the given context.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Only null or empty input gets the default. A missing '#' is prepended, so "FF0000" and
     * "#FF0000" both give red, and a malformed value throws.
     */
    public static int parseColorOrDefault(String colorStr, int defaultValue) {
        if (TextUtils.isEmpty(colorStr) || colorStr == null) {
            return defaultValue;
        } else {
            if (colorStr.startsWith("#")) {
                return Color.parseColor(colorStr);
            } else {
                return Color.parseColor("#" + colorStr);
            }
        }
    }

    /**
     * On Android 10 (Q) and later the three parts are the device name, a pseudo-ID and ANDROID_ID;
     * below that they are the telephony device ID, the SIM serial and ANDROID_ID. Each part's
     * String hashCode feeds the UUID.
     */
    @SuppressLint("MissingPermission")
    public static UUID getDeviceUuid(Context context) {
        UUID uuid = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice, tmSerial, androidId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){

            tmDevice = emptyText + getDeviceName();
            // The pseudo-ID is "35" followed by thirteen digits, each the length of one Build
            // field modulo 10, e.g. a BOARD of length 12 contributes 2.
            String m_szDevIDShort ="35" +
                    Build.BOARD.length()%10 + Build.BRAND.length()%10 + Build.CPU_ABI.length()%10 +
                    Build.DEVICE.length()%10 + Build.DISPLAY.length()%10 + Build.HOST.length()%10 +
                    Build.ID.length()%10 +Build.MANUFACTURER.length()%10 + Build.MODEL.length()%10 +
                    Build.PRODUCT.length()%10 +Build.TAGS.length()%10 +Build.TYPE.length()%10 +
                    Build.USER.length()%10;
            tmSerial = emptyText + m_szDevIDShort;
            androidId = emptyText + Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }else {
            tmDevice = emptyText + tm.getDeviceId();
            tmSerial = emptyText + tm.getSimSerialNumber();
            androidId = emptyText + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        long l_androidId = (long) androidId.hashCode();
        // The ANDROID_ID hash becomes the high 64 bits, and the device hash shifted into the top
        // 32 bits is ORed with the serial hash for the low 64 bits. Because the int is
        // sign-extended, a negative serial hash fills the top 32 bits with ones, and the device
        // hash then has no effect.
        long l_tmDevice = ((long) tmDevice.hashCode()) << 32;
        long l_tmSerial = (long) tmSerial.hashCode();

        uuid = new UUID(l_androidId, l_tmDevice | l_tmSerial);

        LogUtils2.info("uuid", uuid.toString());
        return uuid;
    }

    /**
     * Returns 0 when the package cannot be found; the exception is printed.
     */
    public static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            LogUtils2.debug("AppUtil", emptyText + packInfo.versionCode);
            return packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /** The app's versionName ("" when the package cannot be read). */
    public static String getVersionName() {
        Context context = AppContextHolder.getContext();
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return emptyText;
    }

    /** The bitmap as PNG bytes (quality 100). */
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** True when the text is already a server address (http:// or https://). */
    public static boolean isMatchingPattern(String text) {
        return text != null && Pattern.compile("^https?://.+", Pattern.CASE_INSENSITIVE).matcher(text).matches();
    }

    /**
     * A flat list with width then height appended on every recordScreenSize call, so index 2k is a
     * width and 2k+1 its height; it is never cleared.
     */
    private static List<Integer> screenSizes = new ArrayList<>();

    public static List<Integer> getScreenSizes() {
        // Returns the live list itself, so callers see later additions and any change they make.
        return screenSizes;
    }

    /* 是否在前台 */
    @SuppressWarnings("deprecation")
    public static boolean isAppInForeground() {
        // True when a process named like the package has importance 100, the value of
        // RunningAppProcessInfo.IMPORTANCE_FOREGROUND; count is only logged.
        ActivityManager am = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = AppContextHolder.getContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null, which is treated as not in foreground.
        if (appProcessInfos == null) {
            return false;
        }
        int count = 0;
        for (ActivityManager.RunningAppProcessInfo process : appProcessInfos) {
            LogUtils2.debug("APPProcess", process.processName + " = " + process.importance);
            if (process.processName.equals(packageName) && process.importance == 100) {
                LogUtils2.debug("APPProcess", count + "");
                return true;
            }
            count++;
        }
        return false;
    }

    /* 防快速點擊 */
    public static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        // A call within 1000 ms of the last accepted click returns true without updating the
        // timestamp. For example, accepted at 0, a call at 600 is rapid, and a call at 1200 passes
        // and becomes the new reference.
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /* 防快速點擊 */
    public static boolean isRapidTap() {
        long time = System.currentTimeMillis();
        // Same one-second window as isRapidClick, measured against lastTapTime.
        if (time - lastTapTime < 1000) {
            return true;
        }
        lastTapTime = time;
        return false;
    }

    /* 檢查輸入是否匹配規則 */
    public static boolean isValidInput(String input) {

        String spec = "";
        Pattern p = Pattern.compile(spec);
        // Input is trimmed before matching, so surrounding whitespace never affects the result;
        // null input throws.
        Matcher m = p.matcher(input.trim());

        boolean isValid;

        isValid = m.matches();

        return isValid;
    }

    /* 打開Market */
    public static void openMarket(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            intent.setPackage("com.android.vending");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                // With no store app to resolve it, the web details page is tried with no package
                // set, so any browser can handle it; if nothing resolves, the method does nothing.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        } catch (ActivityNotFoundException anfe) {
            LogUtils2.error("GoogleMarket Intent not found");
        }
    }

    public static void recordScreenSize(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        // Metrics come from the activity's own WindowManager, not from the application context.
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        screenSizes.add(width);
        screenSizes.add(height);
    }
}
