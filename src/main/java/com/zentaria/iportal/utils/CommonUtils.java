/*
 * Static helpers for the app's device and app identity (version, model, device ids and hashes),
 * request payloads, string encryption, screen and system-bar metrics, bitmap and file I/O, image
 * caching and dialogs, followed by a long run of alias methods. Most encode and decode helpers end
 * in AesUtils through encodeText, encodeTextByMode, encodeTextPlain, encodeTextWithSecret and the
 * matching decode methods. Each of these turns a null input into an empty string and returns its
 * input unchanged when the cipher throws. Server replies are expected as JSON with the payload
 * under "r", which parseResultText and its variants extract and decrypt. Shared static state is
 * appContext (stored by displayCachedImage for its load callback), the per-orientation realSizes
 * cache filled by getRealScreenHeight, and longScreen, which every isLongScreen call rewrites.
 * Some methods block on network or disk on the calling thread, while sendAppStatistics and the
 * post-load image save run on threads of their own.
 */
package com.zentaria.iportal.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zentaria.android.widget.sweetalert.SweetAlertDialog;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.Emoji;
import com.zentaria.iportal.bean.GetConfigPara;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.pocketManager.PocketMakterBean;
import com.zentaria.iportal.circle.bean.PhoneContact;
import com.zentaria.iportal.iddfacelibrary.crypto.CipherUtils;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.algorithm.MD5;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一些常用的工具方法
 */
@SuppressLint("NewApi")
public class CommonUtils {

	private static final String logTag = "c";
	/**
	 * Stored by displayCachedImage just before loading and read back inside its load-complete
	 * callback to build the save path; each later call overwrites it, so a pending callback uses
	 * whichever context was stored last.
	 */
	public static Context appContext;
	private static final String HARMONY_BRAND = "harmony";
	public static final String PACKAGE_IPORTAL = "com.zentaria.iportal";
	public static final String PACKAGE_IPORTAL_ANDROID = "com.zentaria.iportalandroid";
	/**
	 * Slot indexes into realSizes: portrait measurements go in slot 0 and every other orientation
	 * shares slot 1.
	 */
	private static final int INDEX_PORTRAIT = 0;
	private static final int INDEX_LANDSCAPE = 1;
	private static volatile boolean screenChecked;
	/**
	 * Result of the latest isLongScreen call; that method resets it to false at its start and sets
	 * it only when the ratio test passes.
	 */
	private static volatile boolean longScreen;
	/**
	 * Resource entry name that hasNavigationBar compares against the ids of the decor view's
	 * direct children.
	 */
	private static final String NAVIGATION_BAR_ID_NAME = "navigationBarBackground";
	// 按屏幕方向缓存的真实屏幕尺寸
	@NonNull
	private static volatile Point[] realSizes = new Point[2];
	
	/**
	 * 获取软件版本名称
	 * 
	 * @param context
	 *            上下文
	 * @return 软件版本名称
	 */
	public static String getVersionName(Context context) {
		// A null context skips the lookup, and a package-manager miss is printed; both give the
		// empty string.
		if (context != null) {
			PackageManager pm = context.getPackageManager();
			try {
				// Flag 0 requests no extra package data, because only versionName is read.
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
				LogUtils2.debugWithTag("AppUtil", pi.versionName);

				return pi.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		return "";
	}

	/**
	 * 获取经加密的APP版本名称
	 * 
	 * @param context
	 *            上下文
	 * @return APP版本名称
	 */
	public static String getEncodedVersionName(Context context) {
		// Encrypts with encodeText's fixed mode 0, so whatever getVersionName returns, including
		// its fallback, is what gets encrypted.
		return CommonUtils.encodeText(getVersionName(context));
	}

	public static String getDefaultEncodedValue(Context context) {
		String value = "";

		// If AesUtils.encrypt throws, the stack trace is printed and the initial value is returned
		// unchanged.
		try {
			value = AesUtils.encrypt("");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return value;
	}

	/**
	 * 发送统计信息
	 * 
	 * @param context
	 *            上下文
	 */
	public static void sendAppStatistics(Context context) {
		// Fills the five placeholders of statisticsUrl in this order: platform, device id, app
		// version, device model, OS version. Each value is encrypted first and then URL-encoded so
		// it can sit in the query string. All of this runs on the calling thread, including
		// getDeviceId, which may generate and persist a new id.
		final String url = String.format(new UrlConstants().statisticsUrl, URLEncoder.encode(CommonUtils.encodeText("Android")),
				URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), URLEncoder.encode(CommonUtils.getEncodedVersionName(context)),
				URLEncoder.encode(CommonUtils.getEncodedDeviceModel()), URLEncoder.encode(getEncodedOsVersion()));

		// The request runs on a throwaway thread so the caller never waits on the network; the
		// return value of requestRaw is not used.
		new Thread(new Runnable() {
			@Override
			public void run() {
				new ResponseParser().requestRaw(url);
			}
		}).start();
	}

	/**
	 * 获取软件版本号码
	 * 
	 * @param context
	 *            上下文
	 * @return 软件版本号码
	 */
	public static int getVersionCode(Context context) {
		// Unlike getVersionName there is no null check on context; a NameNotFoundException is
		// printed and yields 0.
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			LogUtils2.debugWithTag("AppUtil", pi.versionCode + "");

			return pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 根据设备号、SIM卡序列号与android_id生成uuid
	 * 
	 * @return uuid
	 */
	@SuppressLint("MissingPermission")
	public static UUID getDeviceUuid(Context context) {
		// Concatenating each value with "" turns a null result into the four-letter text null, so
		// every part still has a hash code.
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice, tmSerial, androidId;
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// The android_id hash fills the high 64 bits. The low 64 bits are the device-id hash
		// shifted left 32 bits, ORed with the SIM-serial hash. The same three inputs therefore
		// always give the same UUID.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		Log.d("IportalUUID", deviceUuid.toString());
		return deviceUuid;
	}

	/**
	 * 获取经加密的设备uuid
	 */
	public static String getEncodedDeviceUuid(Context context) {
		// Each call rebuilds the UUID from the telephony and settings values and encrypts its
		// string form with mode 0.
		return encodeText(getDeviceUuid(context).toString());
	}

	/**
	 * 滚动RecyclerView至当前视图中，并显示在顶部
	 * 
	 * @param mLayoutManager
	 * @param recyclerView
	 * @param position
	 */
	public static void scrollRecyclerTo(LinearLayoutManager mLayoutManager, RecyclerView recyclerView, int position) {
		// Three cases follow: at or above the first visible item, inside the visible range, or
		// below the last visible item.
		int firstItem = mLayoutManager.findFirstVisibleItemPosition();
		int lastItem = mLayoutManager.findLastVisibleItemPosition();
		if (position <= firstItem) {
			recyclerView.scrollToPosition(position);
		} else if (position <= lastItem) {
			// This treats child index position - firstItem as the target row. For example, first
			// visible 5 and position 8 give child 3, and scrolling by that child's top, say 240
			// px, moves it to the top edge.
			int top = recyclerView.getChildAt(position - firstItem).getTop();
			recyclerView.scrollBy(0, top);
		} else {
			// Items past the visible range are left to scrollToPosition's own placement, without
			// the top alignment of the middle branch.
			recyclerView.scrollToPosition(position);
		}
	}

	/**
	 * 獲取app 版本號
	 * */
	public static String getVersionNumberOnly(Context context) {
		String appVersionOnlyNum = "";
		String appVersion = getVersionName(context);
		// Drops exactly the first character of the version name, whatever it is; for example,
		// "V3.1.0" becomes "3.1.0".
		appVersionOnlyNum = appVersion.substring(1, appVersion.length());
		LogUtils2.debug("   =====  appVersionOnlyNum  " + appVersionOnlyNum);
		return appVersionOnlyNum;
	}

	/**
	 * 獲取經加密的app 版本號
	 * */
	public static String getEncodedVersionNumber(Context context) {
		String encodedAppVersion = "";
		String appVersion = getVersionName(context);
		// Same one-character trim as getVersionNumberOnly, then mode-0 encryption of the trimmed
		// text.
		String appVersionOnlyNum = appVersion.substring(1, appVersion.length());
		encodedAppVersion = encodeText(appVersionOnlyNum);
		LogUtils2.debug("   =====  appVersionOnlyNum  " + appVersionOnlyNum);
		return encodedAppVersion;
	}

	/**
	 * 獲取手機型號
	 * */
	public static String getDeviceModel()
	{
		new Build();
		String  model = android.os.Build.MODEL;
		try {
			// The result reads manufacturer, hyphen, model; for example, manufacturer "Acme" and
			// model "X1" give "Acme-X1".
			model = android.os.Build.MANUFACTURER +"-"+ model;
		}catch (Exception e){
			e.printStackTrace();
		}

		LogUtils2.debug("   型号  ==  " + model);

		return  model;
	}

	/**
	 * 獲取经加密的手機型號
	 * */
	public static String getEncodedDeviceModel() {
		return encodeText(getDeviceModel());
	}

	/**
	 * 獲取手機系統版本號
	 * 
	 * @return
	 */
	public static String getOsVersion() {
		String osVersion = android.os.Build.VERSION.RELEASE;

		LogUtils2.debug("   =====  osVersion  " + osVersion);

		return osVersion;
	}

	/**
	 * 獲取經加密的手機系統版本號
	 * 
	 * @return
	 */
	public static String getEncodedOsVersion() {
		return CommonUtils.encodeText(getOsVersion());
	}

	/**
	 * 獲取手機系統類型
	 * 
	 * @return
	 */
	public static String getOsType() {
		String phoneType = "Android";

		LogUtils2.debug("   =====  osType  " + phoneType);

		return phoneType;
	}

	/**
	 * 判断是否为鸿蒙系统
	 */
	public static boolean isHarmonyOs() {
		boolean isHarmony = false;
		try {
			// Looks up the vendor BuildEx class by reflection. On devices without it,
			// Class.forName throws, the exception is swallowed, and the method reports false.
			Class buildExClass = Class.forName("com.huawei.system.BuildEx");
			Method osBrandMethod = buildExClass.getMethod("getOsBrand");
			ClassLoader classLoader = buildExClass.getClassLoader();
			System.out.println("classLoader: " + classLoader);
			// The brand is only read when the class's loader has no parent, which on Android holds
			// for the boot class loader and not for the app's own loader.
			if (classLoader != null && classLoader.getParent() == null) {
				// getOsBrand is invoked as a static method, so the class object passed as receiver
				// is ignored; the returned brand must equal HARMONY_BRAND exactly, with case
				// counting.
				isHarmony = HARMONY_BRAND.equals(osBrandMethod.invoke(buildExClass));
			}
		} catch (Exception e) {
			// 获取失败时视为非鸿蒙系统
		}
		return isHarmony;
	}

	/**
	 * 是否处于省电模式（华为机型读取智能模式状态）
	 */
	public static Boolean isPowerSaving(Context context) {
		// Build.MANUFACTURER is compared ignoring case. The one vendor named here reads its own
		// setting first, and every other device goes straight to PowerManager.
		if (Build.MANUFACTURER.equalsIgnoreCase("Huawei")) {
			return isHuaweiPowerSaveMode(context);
		}
		return isSystemPowerSaveMode(context);
	}

	public static boolean isPowerSaveModeOn(Context context) {
		// Unlike isSystemPowerSaveMode, this has no SDK check and no null check on the service.
		return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isPowerSaveMode();
	}

	@TargetApi(21)
	private static Boolean isSystemPowerSaveMode(Context context) {
		PowerManager powerManager;
		boolean powerSaveMode;
		// PowerManager.isPowerSaveMode exists from API 21; older releases and a missing service
		// both report false.
		if (Build.VERSION.SDK_INT >= 21 && (powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE)) != null) {
			powerSaveMode = powerManager.isPowerSaveMode();
		} else {
			powerSaveMode = false;
		}
		return powerSaveMode;
	}

	private static Boolean isHuaweiPowerSaveMode(Context context) {
		try {
			// Reads the vendor setting SmartModeStatus, and only the value 4 counts as power
			// saving. When the setting does not exist, the standard PowerManager answer is used
			// instead.
			return Settings.System.getInt(context.getContentResolver(), "SmartModeStatus") == 4;
		} catch (Settings.SettingNotFoundException e) {
			return isSystemPowerSaveMode(context);
		}
	}

	public static int getScreenHeight(@Nullable Context context) {
		// Long screens (see isLongScreen) report the real display height including system-bar
		// areas, while other screens report the DisplayMetrics height.
		return isLongScreen() ? getRealScreenHeight(context) : getDisplayMetricsHeight(context);
	}

	public static int getDisplayMetricsHeight(@Nullable Context context) {
		// A null context gives 0 rather than throwing.
		return context != null ? context.getResources().getDisplayMetrics().heightPixels : 0;
	}

	/**
	 * 获取包含虚拟按键区域的真实屏幕高度，按屏幕方向缓存
	 */
	public static int getRealScreenHeight(@Nullable Context context) {
		// Display.getRealSize exists from API 17, so older releases fall back to the
		// DisplayMetrics height.
		if (Build.VERSION.SDK_INT < 17) {
			return getDisplayMetricsHeight(context);
		}
		// A null context falls back to App.getContext() both for the orientation and, below, for
		// the window service.
		int orientation = context != null ? context.getResources().getConfiguration().orientation
				: App.getContext().getResources().getConfiguration().orientation;
		int index = INDEX_LANDSCAPE;
		// 1 is Configuration.ORIENTATION_PORTRAIT; landscape and undefined orientations share the
		// landscape slot.
		if (orientation == 1) {
			index = INDEX_PORTRAIT;
		}
		// Each slot is measured once and reused afterwards; realSizes is private and written only
		// here, so the first measurement per orientation stays for the rest of the process.
		if (realSizes[index] == null) {
			WindowManager wm = (WindowManager) (context != null ? context : App.getContext()).getSystemService(Context.WINDOW_SERVICE);
			if (wm == null) {
				// A missing window service returns the DisplayMetrics height without filling the
				// slot, so the next call measures again.
				return getDisplayMetricsHeight(context);
			}
			Display display = wm.getDefaultDisplay();
			Point point = new Point();
			display.getRealSize(point);
			realSizes[index] = point;
		}
		return realSizes[index].y;
	}

	/**
	 * 判断是否为长宽比不小于1.97的长屏幕
	 */
	public static boolean isLongScreen() {
		// The shared flag is cleared first, so a pre-21 device or a missing window service both
		// return false and leave false stored.
		longScreen = false;
		if (Build.VERSION.SDK_INT < 21) {
			return false;
		}
		// Uses App.getInstance() rather than a caller's context, so it needs no argument.
		WindowManager wm = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
		if (wm != null) {
			Display display = wm.getDefaultDisplay();
			Point point = new Point();
			display.getRealSize(point);
			int x = point.x;
			int y = point.y;
			float shortSide;
			float longSide;
			// Sorting the two sides into short and long makes the test the same in portrait and
			// landscape.
			if (x < y) {
				shortSide = x;
				longSide = y;
			} else {
				longSide = x;
				shortSide = y;
			}
			// Both sides are floats, so the ratio is a real division. For example, 1080 x 2340
			// gives about 2.17 (long screen), and 1080 x 1920 gives about 1.78 (not long).
			if (longSide / shortSide >= 1.97F) {
				longScreen = true;
			}
		}
		return longScreen;
	}

	/**
	 * 沉浸式状态栏（仅适用于Activity）
	 *
	 * @param activity
	 */
	public static void setTransparentStatusBar(Activity activity) {
		// 19或者以上
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 5.0及其以上
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// From API 21 the layout flags let content draw under the status bar, and
				// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take
				// effect. Below API 19 the method does nothing.
				Window window = activity.getWindow();
				View decorView = window.getDecorView();
				decorView.setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
			}
			// 4.4以上，5.0以下
			else {
				// API 19 and 20 lack setStatusBarColor, so the translucent-status flag is ORed
				// into the current window attributes, keeping their other flags.
				Window window = activity.getWindow();
				WindowManager.LayoutParams attributes = window.getAttributes();
				int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
				attributes.flags |= flagTranslucentStatus;
				window.setAttributes(attributes);
			}
		}
	}

	/**
	 * 設置全屏状态更新為沉浸式
	 *
	 * @param window
	 */
	public static void setImmersiveStatusBar(Window window) {
		int flag;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// From API 19, IMMERSIVE_STICKY keeps the bars hidden and lets a swipe reveal them
			// only briefly. Older releases get LOW_PROFILE in its place.
			flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		} else {
			flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
		}

		// 添加系统全屏显示标签
		window.getDecorView().setSystemUiVisibility(flag);
	}

	/**
	 * 判断系统配置是否显示导航栏
	 */
	public static boolean isNavigationBarShown(Context context) {
		Resources resources = context.getResources();
		// config_showNavigationBar is a framework bool looked up by name; an identifier of 0 means
		// the resource is absent, and the answer starts as false.
		int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
		boolean hasNavBar;
		if (identifier > 0) {
			hasNavBar = resources.getBoolean(identifier);
		} else {
			hasNavBar = false;
		}
		try {
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			// android.os.SystemProperties is reached by reflection, and get is static, so the
			// receiver is ignored. The qemu.hw.mainkeys property overrides the resource: "1"
			// forces false, "0" forces true, and any other value or a reflection failure keeps the
			// resource answer.
			String mainKeys = (String) systemPropertiesClass.getMethod("get", String.class).invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			if ("1".equals(mainKeys)) {
				hasNavBar = false;
			} else if ("0".equals(mainKeys)) {
				hasNavBar = true;
			}
		} catch (Exception e) {
			// 读取失败时沿用资源配置
		}
		return hasNavBar;
	}

	/**
	 * 判断Activity的DecorView中是否存在导航栏背景
	 */
	public static boolean hasNavigationBar(@NonNull Activity activity) {
		// Only direct children of the decor view that carry an id are checked. The first one whose
		// resource entry name is navigationBarBackground returns true.
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		if (decorView != null) {
			for (int i = 0; i < decorView.getChildCount(); i++) {
				decorView.getChildAt(i).getContext().getPackageName();
				if (decorView.getChildAt(i).getId() != View.NO_ID && NAVIGATION_BAR_ID_NAME
						.equals(activity.getResources().getResourceEntryName(decorView.getChildAt(i).getId()))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 獲取app包名
	 * 
	 * @param context
	 *            上下文
	 * @return app包名
	 */
	public static String getPackageName2(Context context) {
		return context.getPackageName();
	}

	/**
	 * 获取DeviceId
	 * 
	 * @param context
	 * @return
	 */
	@SuppressLint({ "NewApi", "MissingPermission" })
	public static String getDeviceId(Context context) {

		String imei = "";
		// A non-empty id already held by App wins. Otherwise a new one is generated, and each
		// generation differs because it includes the current time.
		Context c = App.getContext();
		if (c != null && !App.getInstance().getImei().isEmpty()) {
			imei = App.getInstance().getImei();
		} else {
			imei = generateDeviceId(context);
		}

		return imei;
	}

	/**
	 * 生成DeviceId
	 *
	 * @param context
	 * @return
	 */
	@SuppressLint({ "NewApi", "MissingPermission" })
	public static String generateDeviceId(Context context) {

		String imei = "";
		try {
			// The seed is model, brand and DateUtils3.now(), and its SystemUtils.md5Hex digest
			// becomes the id. If hashing throws, the raw time value is used instead.
			String addMsg = Build.MODEL + Build.BRAND + DateUtils3.now();
			LogUtils2.debug("   =====  imei  " + addMsg);
			imei = SystemUtils.md5Hex(addMsg);

		} catch (Exception e) {
			e.printStackTrace();
			imei = String.valueOf(DateUtils3.now());
		}
		// Every generated id is written under the key IMEI through AppPrefs.putPermissionString
		// with the caller's context.
		AppPrefs.putPermissionString(context, "IMEI", imei);

		return imei;
	}

	/**
	 * 由DeviceId中间部分与用户信息生成MD5
	 */
	public static String getDeviceHash(Context context) {
		String deviceId = getDeviceId(context);
		// Takes the eight characters around the middle of the device id, four on each side,
		// appends the stored user id, and hashes the result with the imported MD5 helper. For
		// example, a 32-character id has middle 16, giving substring(12,16) + substring(16,20),
		// characters 12 through 19. The id needs at least eight characters; a shorter one throws
		// StringIndexOutOfBoundsException.
		return MD5.getMD5(deviceId.substring(deviceId.length() / 2 - 4, deviceId.length() / 2)
				+ deviceId.substring(deviceId.length() / 2, deviceId.length() / 2 + 4) + AppPrefs.getUserId(context));
	}

	public static String buildRequestId() {
		// Token, the word Android and the current millisecond are joined with no separator, so two
		// calls in the same millisecond with the same token give the same id.
		return App.getInstance().getUserToken() + "Android" + System.currentTimeMillis();
	}

	/**
	 * 隨機生成的UUID
	 */
	public static String generateRandomUuid() {
		// The high bits are the current time in milliseconds and the low bits a random int in [0,
		// Integer.MAX_VALUE). The string form is upper-cased.
		long mostSigBits = System.currentTimeMillis();
		long leastSigBits = (int) (Math.random() * Integer.MAX_VALUE);
		return new UUID(mostSigBits, leastSigBits).toString().toUpperCase();
	}

	/**
	 * 获取经加密的deviceId
	 * 
	 * @param context
	 *            上下文
	 * @return 经加密的deviceId
	 */
	public static String getEncodedDeviceId(Context context) {
		return encodeText(getDeviceId(context));
	}

	/**
	 * 獲取签名信息的SHA-1值
	 * 
	 * @param context
	 * @return
	 * @throws PackageManager.NameNotFoundException
	 * @throws NoSuchAlgorithmException
	 */
	public static String getSignatureSha1(Context context) throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
		String packageName = getPackageName2(context);

		// Only the first signing certificate in the package info is digested.
		byte[] cert = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0].toByteArray();

		MessageDigest md = MessageDigest.getInstance("SHA1");
		byte[] publicKey = md.digest(cert);
		StringBuilder hexString = new StringBuilder();
		for (int i = 0; i < publicKey.length; i++) {
			// Each byte is masked to 0–255 and written as upper-case hex, and a single digit gets
			// a leading zero, so 0x0A becomes "0A". SHA-1 yields 20 bytes, so the result is always
			// 40 characters.
			String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase();

			if (appendString.length() == 1)
				hexString.append("0");

			hexString.append(appendString);
		}

		return hexString.toString();
	}

	/**
	 * 獲取当前时间, 返回加密编码形式
	 * 
	 * @return 時間格式為(yyyy-MM-dd HH:mm:ss)加密編碼形式
	 */
	public static String getEncodedTimestamp() {
		// The order is: format now as yyyy-MM-dd HH:mm:ss, encrypt with mode 0, then URL-encode
		// the ciphertext.
		return URLEncoder.encode(encodeText(DateUtils3.formatMillisAt(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd HH:mm:ss")));
	}

	@SuppressLint("SimpleDateFormat")
	public static int getCurrentYear() {

		String currentYear = "";
		Date nowTime = new Date();
		// Formats only the year in the default time zone and parses that text back to an int.
		SimpleDateFormat currentY = new SimpleDateFormat("yyyy");
		currentYear = currentY.format(nowTime);
		return Integer.parseInt(currentYear);

	}

	/**
	 * 获取当前时间，格式为yyyy-MM-dd HH:mm:ss
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getCurrentTime() {
		// A new SimpleDateFormat is built on every call, so no formatter instance is shared
		// between threads; the default locale and time zone apply.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 获取经加密的当前时间，格式为yyyy-MM-dd HH:mm:ss
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getEncodedCurrentTime() {
		return encodeText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	}

	/**
	 * 生成设备信息JSON字符串
	 * 
	 * @return
	 */
	public static String buildDeviceInfoJson() {

		String result = "";

		// Any exception while building the JSON or reading the language table leaves the result as
		// the empty string.
		try {
			JSONObject json = new JSONObject();
			json.put("DeviceId", getDeviceId(App.getContext()));
			// String.replace removes every capital V, not just a leading one; for example,
			// "V1.2.3" gives "1.2.3".
			json.put("AppVer", getVersionName(App.getContext()).replace("V", ""));
			json.put("Os", "Android");
			json.put("DeviceType", "Phone");
			json.put("PackageName", getPackageName2(App.getContext()));

			String osLanguage = AppPrefs.getSystemLanguage(App.getContext());
			String language = "";

			// The language table is the cached UpdateLanguage menu value parsed with fastjson into
			// GetConfigPara. It is consulted only when IsOK is "1" and List2 has entries.
			if (!AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()).isEmpty()) {
				GetConfigPara getConfigPara = JSON.parseObject(AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()), GetConfigPara.class);
				if (getConfigPara != null && "1".equals(getConfigPara.getIsOK()) && getConfigPara.getList2() != null && getConfigPara.getList2().size() != 0) {
					for (GetConfigPara.List2Bean bean : getConfigPara.getList2()) {
						// The first entry whose Android language equals the stored system language
						// supplies Lang; with no match, the Lang key is left out of the JSON.
						if (bean.getAndroidLanguage().equals(osLanguage)) {
							language = bean.getAkdLanguage();
							break;
						}
					}
				}
			}

			if (!TextUtils.isEmpty(language)) {
				json.put("Lang", language);
			}

			result = json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 下载bitmap
	 * 
	 * @param picPathURL
	 * @return
	 */
	public static Bitmap downloadBitmap(String picPathURL) {
		final String imageUrl = picPathURL;
		// A one-element array lets the worker thread hand the bitmap back, since the anonymous
		// Runnable can only capture effectively final locals.
		final Bitmap[] resultBitmap = {null};
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				URL imgUrl = null;
				try {
					imgUrl = new URL(imageUrl);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				if (imgUrl == null) {
					return;
				}
				try {
					HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
					conn.setDoInput(true);
					conn.connect();
					InputStream is = conn.getInputStream();
					resultBitmap[0] = BitmapFactory.decodeStream(is);
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

		// join makes the caller wait for the whole download. A malformed URL, an IO error or an
		// undecodable body leaves null, and an interrupt returns whatever the array holds at that
		// moment.
		thread.start();
		try {
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return resultBitmap[0];
	}

	/**
	 * 根据文件路径读取Bitmap
	 * 
	 * @param picPath
	 * @return
	 */
	public static Bitmap decodeBitmapFromPath(String picPath) {

		Bitmap resultBitmap = null;

		if (!TextUtils.isEmpty(picPath)) {
			// An empty or null path returns null without touching the file system, and decodeFile
			// itself returns null for a file it cannot decode.
			resultBitmap = BitmapFactory.decodeFile(picPath);
		}

		return resultBitmap;
	}

	/**
	 * 文件存在时读取Bitmap
	 */
	public static Bitmap decodeBitmapIfExists(String picPath) {
		// There is no empty-string check here, and new File(null) throws NullPointerException, so
		// picPath must be non-null.
		return new File(picPath).exists() ? BitmapFactory.decodeFile(picPath) : null;
	}

	/**
	 * 将Bitmap以Base64格式的字符串,以png格式编码
	 * 
	 * @param bitmap
	 * @return
	 */
	public static String encodeBitmapPng(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument 100 is ignored; NO_WRAP keeps the Base64 text
		// on one line.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] byteArray = stream.toByteArray();
		String string64 = Base64.encodeToString(byteArray, Base64.NO_WRAP);

		return string64;
	}

	/**
	 * 将Bitmap以Base64格式的字符串,以jpeg格式编码
	 * 
	 * @param bitmap
	 * @return
	 */
	public static String encodeBitmapJpeg(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// JPEG stays lossy even at quality 100; the Base64 output is on a single line as with
		// encodeBitmapPng.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		byte[] byteArray = stream.toByteArray();
		String string64 = Base64.encodeToString(byteArray, Base64.NO_WRAP);

		return string64;
	}

	/**
	 * 通过URI获取照片
	 * 
	 * @return
	 */
	public static Bitmap getBitmapFromUri(Context ac, Uri uri) {
		try {// 读取uri所在的图片
			// Loads the full-size image through the content resolver; an IOException, such as an
			// unreadable URI, is printed and gives null.
			Bitmap bitmap = MediaStore.Images.Media.getBitmap(ac.getContentResolver(), uri);
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取网络时间，格式为yyyy-MM-dd HH:mm:ss.SSS
	 * 
	 * @return
	 */
	public static String getNetworkTime() {
		final String uri = "https://api.portal.example";
		try {
			// Only the Date response header is used, and getDate returns 0 when the header is
			// absent, which formats as the epoch instant in local time. Connect and read each time
			// out after 5000 ms.
			URL url = new URL(uri);
			URLConnection uc = url.openConnection();// 生成连接对象
			uc.setReadTimeout(5000);/* 设置超时ms */
			uc.setConnectTimeout(5000);
			// The connection runs on the calling thread, and any failure, including a timeout, is
			// printed and yields the empty string.
			uc.connect();// 发出连接
			long ld = uc.getDate();// 取得网站日期时间（时间戳）
			final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"); // 輸出單位格式
			final Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(ld);
			return format.format(cal.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";

	}

	/**
	 * 检查是否安装了指定的应用
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean isInstalled = false;
		PackageManager pm = context.getPackageManager();
		// Every installed package is compared by name ignoring case, and the loop keeps going
		// after a match.
		List<PackageInfo> packageList = pm.getInstalledPackages(0);
		if (packageList != null) {
			for (int i = 0; i < packageList.size(); i++) {
				if (packageList.get(i).packageName.toLowerCase().equals(packageName.toLowerCase())) {
					isInstalled = true;
				}
			}
		}
		return isInstalled;
	}

	/**
	 * 判断本应用进程是否在前台
	 */
	public static boolean isAppInForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getApplicationContext().getPackageName();
		// Only a process whose name equals the package name counts, and it must be at
		// IMPORTANCE_FOREGROUND; a null process list means false.
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			if (info.processName.equals(packageName)
					&& info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 根据栈顶Activity判断应用是否在前台运行
	 */
	public static boolean isRunningForeground(Context context) {
		String packageName = getPackageName2(context);
		String topActivityClassName = getTopActivityClassName(context);
		System.out.println("packageName=" + packageName + ",topActivityClassName=" + topActivityClassName);
		// Foreground here means the top task's activity class name starts with this app's package
		// name; a null from either lookup means background.
		if (packageName != null && topActivityClassName != null && topActivityClassName.startsWith(packageName)) {
			System.out.println("---> isRunningForeGround");
			return true;
		}
		System.out.println("---> isRunningBackGround");
		return false;
	}

	public static String getTopActivityClassName(Context context) {
		// getRunningTasks(1) asks for at most one task, the most recent one.
		List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningTasks(1);
		return runningTasks != null ? runningTasks.get(0).topActivity.getClassName() : null;
	}

	public static void renameAndDelete(File FolderPath) {
		// FolderPath是你要遍历的文件夹路径
		File newFilepath = new File(FolderPath.getAbsolutePath() + System.currentTimeMillis());
		FolderPath.renameTo(newFilepath);

		deleteRecursively(newFilepath);
	}

	/**
	 * 删除文件夹
	 *
	 * @param file
	 */
	public static void deleteRecursively(File file) {

		LogUtils2.debug("file===1" + file.getAbsolutePath());
		// A plain file is deleted and that branch of the recursion ends.
		if (file.isFile()) {
			LogUtils2.debug("file===2" + file.getAbsolutePath());
			file.delete();
			return;
		} else {
			LogUtils2.debug("file===3" + file.getAbsolutePath());
		}

		// Children are removed before their directory because File.delete only removes empty
		// directories; a path that is neither a file nor a directory, such as a missing one, is
		// left alone.
		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			// listFiles gives null when the directory cannot be listed; then, as with an empty
			// directory, only the directory itself is deleted.
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}
			for (File childFile : childFiles) {
				deleteRecursively(childFile);
			}
			file.delete();
		}
	}

	public static String readFileToString(String filePath) {

		String content = "";
		StringBuffer stringBuffer = new StringBuffer();

		try {
			FileInputStream in = new FileInputStream(filePath);

			// Bytes are gathered in 1 KB chunks and decoded as UTF-8 once at the end, so a
			// multi-byte character split across two reads still decodes correctly. Any failure
			// returns the empty string.
			byte[] b = new byte[1024];
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int n;
			while ((n = in.read(b)) > 0) {
				bytes.write(b, 0, n);
			}
			stringBuffer.append(new String(bytes.toByteArray(), "UTF-8"));

			content = stringBuffer.toString();

			in.close();
		} catch (Exception e) {

			e.printStackTrace();
		}

		return content;
	}

	/**
	 * 将Bitmap以jpeg格式保存到指定路径
	 */
	public static void saveBitmapToFile(Bitmap bitmap, String filePath) throws IOException {
		BufferedOutputStream stream = null;
		try {
			File file = new File(filePath);
			// The parent directory is everything before the last File.separator, and it is created
			// with mkdirs when missing.
			String dirPath = filePath.substring(0, filePath.lastIndexOf(File.separator));
			File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			file.createNewFile();
			stream = new BufferedOutputStream(new FileOutputStream(file));
			// JPEG at quality 100. A failed close in the finally block is logged under logTag and
			// not rethrown, while IOExceptions from the steps above reach the caller.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					LogUtils2.errorWithTag(logTag, e.getMessage());
				}
			}
		}
	}

	/**
	 * dp转像素
	 *
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to nearest; for example, 10 dp at
		// density 2.75 gives 27.5 + 0.5 = 28 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 像素转dp
	 *
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public static int pxToDp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse; for example, 28 px at density 2.75 gives about 10.18 + 0.5,
		// cast to 10 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * sp转像素
	 *
	 * @param context
	 * @param spValue
	 * @return
	 */
	public static int spToPx(Context context, float spValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// scaledDensity includes the user's font-size setting; for example, 14 sp at a scaled
		// density of 3.0 gives 42 px.
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * 像素转sp
	 *
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public static int pxToSp(Context context, float pxValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		// The 0.5 here is a double, so the sum is computed in double before the cast; rounding
		// otherwise matches pxToDp.
		return (int) (pxValue / fontScale + 0.5);
	}

	/**
	 * 颜色字符串转color值
	 *
	 * @param color
	 * @return
	 */
	public static int parseColor(String color) {
		// Falls back to Color.BLACK when the string is empty or cannot be parsed.
		return parseColorOrDefault(color, Color.BLACK);
	}

	/**
	 * 颜色字符串转color值
	 *
	 * @param color
	 * @param defaultColor
	 * @return
	 */
	public static int parseColorOrDefault(String color, int defaultColor) {
		try {
			if (!TextUtils.isEmpty(color) && color != null) {
				// A missing leading # is added, so "FF0000" and "#FF0000" both parse. Only hex
				// forms work: a colour name such as red becomes "#red", which parseColor rejects,
				// and the default is returned.
				if (color.startsWith("#")) {
					return Color.parseColor(color);
				} else {
					return Color.parseColor("#" + color);
				}
			}
		} catch (Exception e) {
			// 解析失败时返回默认颜色
		}
		return defaultColor;
	}

	/**
	 * 解析文字大小
	 *
	 * @param context
	 * @param size
	 * @param defaultSize
	 * @return
	 */
	public static int parseSizeOrDefault(Context context, String size, float defaultSize) {
		try {
			if (!TextUtils.isEmpty(size) && size != null) {
				// A non-numeric size such as "14sp" throws NumberFormatException and takes the
				// default path. The default is a pixel value converted to sp by pxToSp.
				return Integer.parseInt(size);
			} else {
				return pxToSp(context, defaultSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return pxToSp(context, defaultSize);
		}
	}

	/**
	 * 获取窗口高度
	 *
	 * @param context
	 * @return
	 */
	public static int getWindowHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		// getMetrics reports the display area available to the app, which can leave out system
		// bars; getRealScreenHeight measures the full display instead.
		wm.getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		return screenHeight;
	}

	/**
	 * 获取窗口宽度
	 *
	 * @param context
	 * @return
	 */
	public static int getWindowWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}

	/**
	 * 获取屏幕宽高并保存到App中
	 */
	public static List<Integer> getScreenSize(Activity activity) {
		WindowManager wm = activity.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int widthPixels = dm.widthPixels;
		int heightPixels = dm.heightPixels;
		// The list is [width, height] in pixels, and the same list instance is handed to
		// App.setScreenSize and returned.
		List<Integer> list = new ArrayList<>();
		list.add(Integer.valueOf(widthPixels));
		list.add(Integer.valueOf(heightPixels));
		App.getInstance().setScreenSize(list);
		return list;
	}

	/**
	 * 向文件中写入内容
	 * 
	 * @param content
	 * @param filePath
	 */
	public static boolean appendToFile(String content, String filePath) {
		try {
			File dir = new File(filePath);
			if (!dir.exists()) {
				LogUtils2.debugWithTag(logTag, "Create the file:");
				// Creates the file when missing but not its parent directories; a missing parent
				// makes createNewFile throw, and the method returns false.
				dir.createNewFile();
			}
			RandomAccessFile randomFile = new RandomAccessFile(dir, "rw");
			// Seeking to the current length makes the write an append; content.getBytes() uses the
			// platform default charset.
			long fileLength = dir.length();
			// 将写文件指针移到文件尾。
			randomFile.seek(fileLength);
			randomFile.write(content.getBytes());
			randomFile.close();
			return true;
		} catch (Exception e) {
			LogUtils2.debugWithTag("TestFile", "Error on write File.");
		}

		return false;
	}

	/**
	 * Same JSON as buildDeviceInfoJson except that the package goes under the key Package. The
	 * finished text is encrypted with encodeTextByMode using stype, and any exception gives the
	 * empty string.
	 */
	public static String buildEncodedDeviceInfo(int stype) {

		String result = "";
		try {
			JSONObject json = new JSONObject();
			json.put("DeviceId", getDeviceId(App.getContext()));
			json.put("AppVer", getVersionName(App.getContext()).replace("V", ""));
			json.put("Os", "Android");
			json.put("DeviceType", "Phone");
			json.put("Package", getPackageName2(App.getContext()));

			String osLanguage = AppPrefs.getSystemLanguage(App.getContext());
			String language = "";

			if (!AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()).isEmpty()) {
				GetConfigPara getConfigPara = JSON.parseObject(AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()), GetConfigPara.class);
				if (getConfigPara != null && "1".equals(getConfigPara.getIsOK()) && getConfigPara.getList2() != null && getConfigPara.getList2().size() != 0) {
					for (GetConfigPara.List2Bean bean : getConfigPara.getList2()) {
						if (bean.getAndroidLanguage().equals(osLanguage)) {
							language = bean.getAkdLanguage();
							break;
						}
					}
				}
			}

			if (!TextUtils.isEmpty(language)) {
				json.put("Lang", language);
			}

			result = encodeTextByMode(json.toString(), stype);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Same fields as buildEncodedDeviceInfo, but the JSON text is encrypted with the caller's
	 * signature as the key through encodeTextWithSecret.
	 */
	public static String buildSignedDeviceInfo(String signature) {

		String result = "";
		try {
			JSONObject json = new JSONObject();
			json.put("DeviceId", getDeviceId(App.getContext()));
			json.put("AppVer", getVersionName(App.getContext()).replace("V", ""));
			json.put("Os", "Android");
			json.put("DeviceType", "Phone");
			json.put("Package", getPackageName2(App.getContext()));

			String osLanguage = AppPrefs.getSystemLanguage(App.getContext());
			String language = "";

			if (!AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()).isEmpty()) {
				GetConfigPara getConfigPara = JSON.parseObject(AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()), GetConfigPara.class);
				if (getConfigPara != null && "1".equals(getConfigPara.getIsOK()) && getConfigPara.getList2() != null && getConfigPara.getList2().size() != 0) {
					for (GetConfigPara.List2Bean bean : getConfigPara.getList2()) {
						if (bean.getAndroidLanguage().equals(osLanguage)) {
							language = bean.getAkdLanguage();
							break;
						}
					}
				}
			}

			if (!TextUtils.isEmpty(language)) {
				json.put("Lang", language);
			}

			result = encodeTextWithSecret(json.toString(), signature);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static JSONObject encodeJsonPayload(JSONObject body) {
		// Wraps a request body: s holds the encrypted JSON text of body, o the encrypted platform
		// name and u the encrypted user token, all through encodeTextPlain.
		JSONObject root = new JSONObject();
		String encodedPayload = encodeTextPlain(body.toString());

		try {
			root.put("s", encodedPayload);
			root.put("o", encodeTextPlain("Android"));
			root.put("u", encodeTextPlain(App.getInstance().getUserToken()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root;
	}

	/**
	 * 加密字符串
	 * 
	 * @param text
	 *            明文字符串
	 * @return 密文字符串
	 */
	public static String encodeTextWithSecret(String text, String signature) {
		// Uses AesUtils.encryptWithKey with the caller's signature as the key.
		text = text != null ? text : "";
		String result = text;
		try {
			result = AesUtils.encryptWithKey(text, signature);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 加密字符串
	 * 
	 * @param text
	 *            明文字符串
	 * @return 密文字符串
	 */
	public static String encodeText(String text) {
		text = text != null ? text : "";
		String result = text;
		try {
			// Always mode 0 of encryptWithDynamicKey; encodeTextByMode makes the same call with a
			// caller-chosen stype.
			result = AesUtils.encryptWithDynamicKey(text, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 加密字符串
	 * 
	 * @param text
	 *            明文字符串
	 * @return 密文字符串
	 */
	public static String encodeTextPlain(String text) {
		text = text != null ? text : "";
		String result = text;
		try {
			// Uses AesUtils.encryptWithRecruitKey, whose counterpart on the decrypt side is
			// decodeTextAlt.
			result = AesUtils.encryptWithRecruitKey(text);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 加密字符串
	 *
	 * @param text
	 *            明文字符串
	 * @param stype
	 *            加密类型
	 * @return 密文字符串
	 */
	public static String encodeTextByMode(String text, int stype) {
		text = text != null ? text : "";
		String result = text;
		try {
			result = AesUtils.encryptWithDynamicKey(text, stype);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 解密字符串
	 * 
	 * @param text
	 *            密文字符串
	 * @return 明文字符串
	 */
	public static String decodeText(String text) {
		// Mode-0 decryption, the counterpart of encodeText.
		return decodeTextSafe(text, 0);
	}

	/**
	 * 解密字符串
	 * 
	 * @param text
	 *            密文字符串
	 * @return 明文字符串
	 */
	public static String decodeTextSafe(String text, int stype) {
		// decodeTextSafe and decodeTextByMode make the same decryptWithDynamicKey call with the
		// caller's stype.
		text = text != null ? text : "";
		String result = text;
		try {
			result = AesUtils.decryptWithDynamicKey(text, stype);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 解密字符串
	 *
	 * @param text
	 *            密文字符串
	 * @param stype
	 *            加密类型
	 * @return 明文字符串
	 */
	public static String decodeTextByMode(String text, int stype) {
		text = text != null ? text : "";
		String result = text;
		try {
			result = AesUtils.decryptWithDynamicKey(text, stype);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 解密字符串
	 * 
	 * @param text
	 *            密文字符串
	 * @return 明文字符串
	 */
	public static String decodeTextAlt(String text) {
		text = text != null ? text : "";
		String result = text;
		try {
			result = AesUtils.decryptWithRecruitKey(text);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 解析字符串
	 * 
	 * @param text
	 *            密文字符串
	 * @return 明文字符串
	 */
	public static String parseResultText(String text) {
		return parseResultTextByMode(text, 0);
	}

	/**
	 * 解析字符串
	 *
	 * @param text
	 *            密文字符串
	 * @param stype
	 *            加密类型
	 * @return 明文字符串
	 */
	public static String parseResultTextByMode(String text, int stype) {
		String result = "";

		try {
			// The reply must be a JSON object whose "r" string holds the ciphertext. Malformed
			// JSON or a missing "r" gives the empty string, while a decryption failure returns r's
			// raw text.
			JSONObject json = new JSONObject(text);

			result = json.getString("r");
			result = decodeTextByMode(result, stype);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 轉換為字符串
	 * 
	 * @param text
	 *            密文字符串
	 * @param digKey
	 *            加密密钥
	 * @return 明文字符串
	 */
	public static String parseResultTextWithKey(String text, String digKey) {
		String result = "";
		try {
			// Same extraction as parseResultTextByMode, but r is decrypted with the caller's
			// digKey through decodeTextWithKey.
			JSONObject json = new JSONObject(text);

			result = json.getString("r");
			result = decodeTextWithKey(result, digKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 解密字符串
	 * 
	 * @param text
	 *            密文字符串
	 * @param digKey
	 *            加密密钥
	 * @return 明文字符串
	 */
	public static String decodeTextWithKey(String text, String digKey) {
		text = text != null ? text : "";
		String result = text;
		try {
			// decodeTextWithKey and decodeTextWithKeySafe make the same AesUtils.decryptWithKey
			// call.
			result = AesUtils.decryptWithKey(text, digKey);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 解密字符串
	 *
	 * @param text
	 *            密文字符串
	 * @param digKey
	 *            加密密钥
	 * @return 明文字符串
	 */
	public static String decodeTextWithKeySafe(String text, String digKey) {
		text = text != null ? text : "";
		String result = text;
		try {
			result = AesUtils.decryptWithKey(text, digKey);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 启动Web view
	 * 
	 * @param context
	 * @param flag
	 * @param title
	 * @param url
	 * @param iconResId
	 */
	public static void openWebView(Context context, int flag, String title, String url, int iconResId) {
		Intent intent = new Intent(context, AtyWebView.class);
		// GridViewItemInfo carries the flag, title, URL and the icon resource id (stored through
		// setColorId), and travels as the itemInfo extra.
		GridViewItemInfo taskInfo = new GridViewItemInfo();
		taskInfo.setFlag(flag);
		taskInfo.setMenuName(title);
		taskInfo.setWebURL(url);
		taskInfo.setColorId(iconResId);
		intent.putExtra("itemInfo", taskInfo);
		// No FLAG_ACTIVITY_NEW_TASK is added here, unlike launchAppWithCredentials, so the context
		// is expected to be an Activity.
		context.startActivity(intent);
	}

	/**
	 * 启动已安装的应用并传入加密后的账号密码，未安装时打开下载地址
	 */
	public static void launchAppWithCredentials(Context context, String packageName, String account, String password, String key, String downloadUrl) {
		try {
			// getPackageInfo serves as the installed test, and its NameNotFoundException sends the
			// user to downloadUrl instead.
			context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// The launch target is fixed to the class LaunchActivity inside the given package, and
			// NEW_TASK lets a non-Activity context start it.
			intent.setComponent(new ComponentName(packageName, packageName + ".LaunchActivity"));
			// Account and password are encrypted with CipherUtils under key before being put in
			// the intent, and the key itself goes in the key extra.
			String encryptedAccount = CipherUtils.encrypt(account, key);
			String encryptedPassword = CipherUtils.encrypt(password, key);
			intent.putExtra("empNu", encryptedAccount);
			intent.putExtra("empPwd", encryptedPassword);
			intent.putExtra("fromType", "aiduoduoJane");
			intent.putExtra("key", key);
			intent.putExtra("isBeginAiDuoDuo", true);
			context.startActivity(intent);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("YourTag", "\u5e94\u7528\u672a\u627e\u5230: " + packageName, e);
			Uri uri = Uri.parse(downloadUrl);
			// The download URL is opened with ACTION_VIEW by whatever app handles it.
			context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
	}

	/**
	 * 获得上下文件所在的Activity
	 * 
	 * @return 上下文件所在的Activity
	 */
	public static Activity getCurrentActivity() {
		Activity currentActivity = null;

		try {
			// Reads ActivityThread's private mActivities map by reflection and returns the first
			// record whose paused flag is false; when several activities are unpaused, the map's
			// iteration order decides. The caught reflection failures and the no-match case both
			// give null.
			Class activityThreadClass = Class.forName("android.app.ActivityThread");
			Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
			Field activitiesField = activityThreadClass.getDeclaredField("mActivities");

			activitiesField.setAccessible(true);

			Map<Object, Object> mActivities = (Map<Object, Object>) activitiesField.get(activityThread);

			for (Object activityRecord : mActivities.values()) {
				Class activityRecordClass = activityRecord.getClass();
				Field pausedField = activityRecordClass.getDeclaredField("paused");

				pausedField.setAccessible(true);
				if (!pausedField.getBoolean(activityRecord)) {
					Field activityField = activityRecordClass.getDeclaredField("activity");

					activityField.setAccessible(true);
					currentActivity = (Activity) activityField.get(activityRecord);

					break;
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return currentActivity;
	}

	/**
	 * 判断Activity是否为空、正在结束或已销毁
	 */
	public static boolean isActivityDead(Activity activity) {
		// Activity.isDestroyed exists from API 17, so older releases rely on isFinishing alone;
		// null counts as dead.
		return activity == null || activity.isFinishing() || Build.VERSION.SDK_INT >= 17 && activity.isDestroyed();
	}

	/**
	 * 读取通讯录中的联系人
	 */
	public static List<PhoneContact> getPhoneContacts(Context context) {
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		// Rows come from the phone-number table sorted by sort_key, one row per number, and data1
		// is that table's number column; reading it requires the READ_CONTACTS permission.
		Cursor cursor = context.getContentResolver()
				.query(uri, new String[]{"display_name", "sort_key", "contact_id", "data1"}, null, null, "sort_key");
		List<PhoneContact> list = new ArrayList<>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			PhoneContact contact = new PhoneContact();
			contact.setName(cursor.getString(cursor.getColumnIndex("display_name")));
			// Spaces are stripped from each number; a contact with several numbers yields several
			// list entries.
			contact.setPhoneNum(cursor.getString(cursor.getColumnIndex("data1")).replaceAll(" ", ""));
			list.add(contact);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}

	/**
	 * 获取本机号码的后11位
	 */
	@SuppressLint("MissingPermission")
	public static String getPhoneNumber(Context context) {
		String number = "";
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String line1Number;
		try {
			// getLine1Number can throw, for example without the phone-state permission, and that
			// case is treated as no number.
			line1Number = tm.getLine1Number();
		} catch (Exception e) {
			e.printStackTrace();
			line1Number = "";
		}
		// Null and numbers of four or fewer characters give the empty string; longer ones keep at
		// most their last 11 characters, so a 14-character number drops its first 3.
		return line1Number != null && line1Number.length() > 4
				? line1Number.substring(Math.max(0, line1Number.length() - 11), line1Number.length()) : number;
	}

	/**
	 * 根据文字中的表情标记获取表情
	 */
	public static Emoji parseEmoji(String text) {
		// Tags are tested in a fixed order, and the first one found anywhere in the text wins; for
		// example, "[angry] then [smile]" returns the smile emoji.
		if (text.contains("[smile]")) {
			Emoji emoji = new Emoji();
			emoji.setResid(R.drawable.wx_01);
			emoji.setText("[smile]");
			return emoji;
		}
		if (text.contains("[angry]")) {
			Emoji emoji = new Emoji();
			emoji.setResid(R.drawable.wx_02);
			emoji.setText("[angry]");
			return emoji;
		}
		if (text.contains("[crazy]")) {
			Emoji emoji = new Emoji();
			emoji.setResid(R.drawable.wx_03);
			emoji.setText("[crazy]");
			return emoji;
		}
		if (text.contains("[distrust]")) {
			Emoji emoji = new Emoji();
			emoji.setResid(R.drawable.wx_04);
			emoji.setText("[distrust]");
			return emoji;
		}
		if (text.contains("[crying]")) {
			Emoji emoji = new Emoji();
			emoji.setResid(R.drawable.wx_05);
			emoji.setText("[crying]");
			return emoji;
		}
		return null;
	}

	/**
	 * 判断life图片是否已缓存，未缓存时清空该目录
	 */
	public static boolean isLifeImageCached(Context context, String url) {
		// The cache file name is the URL with every slash removed, kept in one flat directory
		// under basePath.
		String fileName = url.replaceAll("/", "");
		String basePath = AppContants.ImagePaths.basePath;
		String filePath = basePath + "/lifeimg/" + fileName;
		File dir = new File(basePath + "/lifeimg/");
		// A missing directory is created and counts as a miss.
		if (!dir.exists()) {
			dir.mkdirs();
			return false;
		}
		if (!new File(filePath).exists()) {
			// On a miss every entry in the directory is deleted, so images cached for an earlier
			// URL are discarded; File.delete leaves non-empty subdirectories in place.
			File[] files = new File(basePath + "/lifeimg/").listFiles();
			for (File file : files) {
				file.delete();
			}
			return false;
		}
		return true;
	}

	/**
	 * 判断screen图片是否已缓存，未缓存时清空该目录
	 */
	public static boolean isScreenImageCached(Context context, String url) {
		// Same cache rules as isLifeImageCached, applied to the screenimg directory.
		String fileName = url.replaceAll("/", "");
		String basePath = AppContants.ImagePaths.basePath;
		String filePath = basePath + "/screenimg/" + fileName;
		File dir = new File(basePath + "/screenimg/");
		if (!dir.exists()) {
			dir.mkdirs();
			return false;
		}
		if (!new File(filePath).exists()) {
			File[] files = new File(basePath + "/screenimg/").listFiles();
			for (File file : files) {
				file.delete();
			}
			return false;
		}
		return true;
	}

	/**
	 * 判断欢迎页图片是否已缓存，未缓存时清空该目录
	 */
	public static boolean isWelcomeImageCached(Context context, String url) {
		// Same cache rules as isLifeImageCached, applied to the welimg directory.
		String fileName = url.replaceAll("/", "");
		String basePath = AppContants.ImagePaths.basePath;
		String filePath = basePath + "/welimg/" + fileName;
		File dir = new File(basePath + "/welimg/");
		if (!dir.exists()) {
			dir.mkdirs();
			return false;
		}
		if (!new File(filePath).exists()) {
			File[] files = new File(basePath + "/welimg/").listFiles();
			for (File file : files) {
				file.delete();
			}
			return false;
		}
		return true;
	}

	/**
	 * 判断图片是否已缓存在应用图片目录的子目录中
	 */
	public static boolean isImageCached(Context context, String url, String subDir) {
		String fileName = url.replaceAll("/", "");
		// Files live under the app's external Pictures directory, and subDir is concatenated
		// without separators, so it must begin and end with one, e.g. "/icons/". Unlike the three
		// methods above, a miss deletes nothing.
		String absolutePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
		String filePath = absolutePath + subDir + fileName;
		File dir = new File(absolutePath + subDir);
		boolean cached;
		if (!dir.exists()) {
			dir.mkdirs();
			cached = false;
		} else {
			cached = new File(filePath).exists();
		}
		return cached;
	}

	public static Bitmap getCachedImage(Context context, String url, String subDir) {
		// The decode path comes from AppContants.ImagePaths.getImagePath, while the existence
		// check builds its own path inside isImageCached.
		String filePath = AppContants.ImagePaths.getImagePath(context, url, subDir);
		return isImageCached(context, url, subDir) ? BitmapFactory.decodeFile(filePath) : null;
	}

	/**
	 * 获取欢迎页图片，未缓存时下载并保存
	 */
	public static Bitmap getWelcomeImage(Context context, String url) {
		// The path must match the one isWelcomeImageCached checks so a saved image is found next
		// time. On a miss that call has already emptied welimg; the image is then fetched with
		// HttpHelper.fetchBitmap and saved with BitmapUtils2.saveBitmap only when a bitmap came
		// back.
		String filePath = AppContants.ImagePaths.basePath + "/welimg/" + url.replaceAll("/", "");
		Bitmap bitmap;
		if (isWelcomeImageCached(context, url)) {
			bitmap = BitmapFactory.decodeFile(filePath);
		} else {
			bitmap = new HttpHelper().fetchBitmap(url);
			if (bitmap != null) {
				BitmapUtils2.saveBitmap(bitmap, filePath);
			}
		}
		return bitmap;
	}

	/**
	 * 获取screen图片，未缓存时下载并保存
	 */
	public static Bitmap getScreenImage(Context context, String url) {
		// Same flow as getWelcomeImage, under the screenimg directory.
		String filePath = AppContants.ImagePaths.basePath + "/screenimg/" + url.replaceAll("/", "");
		Bitmap bitmap;
		if (isScreenImageCached(context, url)) {
			bitmap = BitmapFactory.decodeFile(filePath);
		} else {
			bitmap = new HttpHelper().fetchBitmap(url);
			if (bitmap != null) {
				BitmapUtils2.saveBitmap(bitmap, filePath);
			}
		}
		return bitmap;
	}

	/**
	 * 优先显示本地缓存图片，否则加载网络图片并在加载完成后缓存
	 */
	public static void displayCachedImage(String url, ImageView imageView, Context context, final String subDir) {
		// An empty URL does nothing, and the view keeps its current image.
		if (!TextUtils.isEmpty(url)) {
			appContext = context;
			// Placeholder zwtb is shown while loading, for an empty URI and on failure. The view
			// is reset before loading, and the result is disk-cached, scaled EXACTLY, decoded as
			// ARGB_8888, rotated per EXIF data and faded in over 300 ms.
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.zwtb)
					.showImageForEmptyUri(R.drawable.zwtb).showImageOnFail(R.drawable.zwtb).resetViewBeforeLoading(true)
					.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.ARGB_8888)
					.considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
			// A local copy found by getCachedImage is shown directly, and ImageLoader is skipped.
			Bitmap bitmap = getCachedImage(appContext, url, subDir);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				ImageLoader.getInstance().displayImage(url, imageView, options, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
						// The save path is derived from the loaded URI and the shared appContext;
						// saving runs on a new thread so the callback returns at once, and an
						// empty path skips the save.
						final String savePath = AppContants.ImagePaths.getImagePath(CommonUtils.appContext, imageUri, subDir);
						if (!TextUtils.isEmpty(savePath)) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									BitmapUtils2.saveBitmap(loadedImage, savePath);
								}
							}).start();
						}
					}
				});
			}
		}
	}

	public static void showEditTextError(String errorString, EditText editText) {
		// The whole error text is coloured with the red resource, and focus is requested first so
		// the error popup appears on this field.
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(editText.getContext().getResources().getColor(com.zentaria.dallas_mo.R.color.red));
		SpannableStringBuilder error = new SpannableStringBuilder(errorString);

		error.setSpan(colorSpan, 0, errorString.length(), 0);

		editText.requestFocus();
		editText.setError(error);
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showConfirmDialog(Context context, String title, String content) {
		// Only title, content and the confirm label are set, and no click listener is attached.
		SweetAlertDialog dialog = new SweetAlertDialog(context, 1);
		dialog.setTitleText(title);
		dialog.setContentText(content);
		dialog.setConfirmText(context.getResources().getString(com.yc.video.R.string.confirm));
		dialog.show();
	}

	public static void showConfirmWithAction(Context context, String title, String content, Boolean isNeedToQuit) {
		String hint = content;
		String yes = context.getResources().getString(com.yc.video.R.string.confirm);
		SweetAlertDialog sd = new SweetAlertDialog(context, 2);
		sd.setTitleText(title);
		sd.setContentText(hint);
		sd.setConfirmText(yes);

		// Only when isNeedToQuit is true does the right button finish the top activity through
		// App, and the left-button callback does nothing; otherwise no listener is set.
		if (isNeedToQuit) {
			sd.setButtonClickListener(new SweetAlertDialog.OnButtonClickListener() {
				@Override
				public void onClickRight() {
					App.getInstance().finishTopActivity();
				}

				@Override
				public void onClickleft() {

				}
			});
		}

		sd.show();
	}

	public static void showWarningDialog(Context context, String title, String content) {
		// Same content as showConfirmDialog with dialog type 3, set through the chained setters.
		SweetAlertDialog dialog = new SweetAlertDialog(context, 3);
		dialog.setTitleText(title).setContentText(content).setConfirmText(context.getResources().getString(com.yc.video.R.string.confirm)).show();
	}

	/**
	 * 给List中添加空白数据，用于填充GridView最后一行占位
	 *
	 * @param colnums
	 *            每行的数据数量
	 * @param items
	 *            数据列表
	 */
	public static void padGridItems(int colnums, List<GridViewItemInfo> items) {
		int size = items.size();
		// rem is how many cells the last row lacks, and when size is already a multiple it equals
		// colnums and nothing is added. For example, 4 columns with 10 items give rem 2 (padding
		// to 12), while 8 items give rem 4 and no padding. colnums must be positive, since 0
		// throws ArithmeticException.
		int rem = colnums - size % colnums;

		if (rem != colnums) {
			for (int i = 0; i < rem; i++) {
				GridViewItemInfo gridItem = new GridViewItemInfo();
				// Filler items are appended after the real ones, marked non-clickable and given an
				// empty menu id.
				gridItem.isClickable = false;
				gridItem.setMenuID("");
				items.add(gridItem);
			}
		}
	}

	/**
	 * 给List中添加空白数据，用于填充GridView最后一行占位
	 * 
	 * @param colnums
	 *            每行的数据数量
	 * @param items
	 *            数据列表
	 */
	public static void padPocketItems(int colnums, List<PocketMakterBean.ListBeanX.ListBean> items) {
		int size = items.size();
		// Same arithmetic as padGridItems; the fillers here are default-constructed beans.
		int rem = colnums - size % colnums;

		if (rem != colnums) {
			for (int i = 0; i < rem; i++) {
				items.add(new PocketMakterBean.ListBeanX.ListBean());
			}
		}
	}

	/**
	 * 检查当前Activity是否可再执行后续逻辑
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isContextAlive(Context context) {
		// An AtyBase activity counts while it is not finishing, and the App instance always
		// counts; null and every other Context type, including activities not derived from
		// AtyBase, give false.
		if (context != null) {
			if (context instanceof AtyBase) {
				return !((AtyBase) context).isFinishing();
			} else if (context instanceof App) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 根据组件名字加载加载类
	 * 
	 * @param className
	 *            组件名字
	 * @return
	 */
	public static Class<?> loadClassByName(String className) {
		Class<?> cls = null;

		// Null or empty names, and the two reserved names below, give null without a lookup.
		// Otherwise Class.forName runs, which also runs the class's static initialiser, and a
		// missing class gives null.
		if (className == null || TextUtils.isEmpty(className))
			return cls;

		if (className.equals("openIRecruit")) {
			return null;
		} else if (className.equals("openiPocketGo")) {
			return null;
		} else {
			try {
				cls = Class.forName(className);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		return cls;
	}

	/**
	 * 组件名字不为空时返回一个空白Fragment
	 *
	 * @param className
	 *            组件名字
	 * @return
	 */
	public static Fragment createFragment(String className) {
		// Any non-empty name yields a new blank Fragment; the name does not select a class.
		if (className != null && !TextUtils.isEmpty(className)) {
			return new Fragment();
		}
		return null;
	}

	// ---- Other names that callers use for the helpers above (same behaviour) ----

	/** Decodes a server reply; same as parseResultText. */
	public static String decodeResponse(String text) {
		return parseResultText(text);
	}

	/**
	 * Takes a whole {"r": ...} reply and decrypts r with the given stype mode.
	 */
	public static String decodeResponseWithKey(String text, int stype) {
		return parseResultTextByMode(text, stype);
	}

	/**
	 * Whole reply with its r field decrypted under digKey; decryptText below takes bare ciphertext
	 * instead.
	 */
	public static String decryptResponse(String text, String digKey) {
		return parseResultTextWithKey(text, digKey);
	}

	public static String encrypt(String text) {
		// encrypt, encryptString, encodeParam and encode are all mode-0 encodeText.
		return encodeText(text);
	}

	public static String encryptString(String text) {
		return encodeText(text);
	}

	public static String encodeParam(String text) {
		return encodeText(text);
	}

	public static String encode(String text) {
		return encodeText(text);
	}

	public static String encodeTextWithKey(String text, int stype) {
		// With an int second argument, Java overload resolution picks this stype version, and a
		// String picks the signature version below.
		return encodeTextByMode(text, stype);
	}

	public static String encryptWithKey(String text, int stype) {
		return encodeTextByMode(text, stype);
	}

	public static String encodeWithKey(String text, int stype) {
		return encodeTextByMode(text, stype);
	}

	public static String encodeTextWithKey(String text, String signature) {
		// String-key variant: AES with the given signature through encodeTextWithSecret.
		return encodeTextWithSecret(text, signature);
	}

	/** A whole reply ({"r": ...}), as parseResultText: the callers pass RestCall's answer. */
	public static String decode(String text) {
		return parseResultText(text);
	}

	/** AES with the given key (e.g. a form API's AesKey). */
	public static String aesEncrypt(String text, String key) {
		return encodeTextWithSecret(text, key);
	}

	/** A whole reply ({"r": ...}) decoded with the given key: the callers pass RestCall's answer. */
	public static String aesDecrypt(String text, String key) {
		return parseResultTextWithKey(text, key);
	}

	/** A whole reply ({"r": ...}), as parseResultText: the callers pass RestCall's answer. */
	public static String decrypt(String text) {
		return parseResultText(text);
	}

	public static String decrypt(String text, int stype) {
		// Overload of decrypt with a mode: whole reply, r decrypted with stype.
		return parseResultTextByMode(text, stype);
	}

	public static String decryptText(String text, String digKey) {
		// Takes bare ciphertext, not a whole {"r": ...} reply.
		return decodeTextWithKey(text, digKey);
	}

	public static String getCurrentDateTimeEncoded() {
		return getEncodedCurrentTime();
	}

	/** Screen width and height of the activity's display, as getScreenSize gives them. */
	public static List<Integer> getScreenSizeList(Activity activity) {
		return getScreenSize(activity);
	}

	public static int dip2px(Context context, float dpValue) {
		// dip2px and dp2px round exactly as dpToPx does.
		return dpToPx(context, dpValue);
	}

	public static int dp2px(Context context, float dpValue) {
		return dpToPx(context, dpValue);
	}

	public static int parseTextSize(Context context, String size, float defaultSize) {
		return parseSizeOrDefault(context, size, defaultSize);
	}

	public static void loadImageIntoView(String url, ImageView imageView, Context context, String subDir) {
		displayCachedImage(url, imageView, context, subDir);
	}

	/** The device's hash (middle of the device id with the user id, MD5), e.g. as a local key. */
	public static String getDeviceSignature(Context context) {
		return getDeviceHash(context);
	}

	/** The device info JSON as a query value: already URL-encoded, since the password gate's callers put it in the URL as it is. */
	public static String getDeviceInfoParam() {
		return URLEncoder.encode(buildDeviceInfoJson());
	}

	public static String getDeviceInfo() {
		// getDeviceInfo, getRequestParam, getDeviceSerial and getEncodedDeviceInfo all return the
		// plain JSON of buildDeviceInfoJson, neither encrypted nor URL-encoded.
		return buildDeviceInfoJson();
	}

	public static String getDeviceInfo(Context context) {
		return buildDeviceInfoJson();
	}

	public static String generateRequestId() {
		return buildRequestId();
	}

	public static Class<?> getClassByName(String className) {
		return loadClassByName(className);
	}

	public static int getScreenWidth(Context context) {
		// Width from DisplayMetrics; unlike getScreenHeight, there is no long-screen switch to the
		// real size.
		return getWindowWidth(context);
	}

	public static String parseResult(String text) {
		return parseResultText(text);
	}

	/** The system language code as the language table names it (see AppPrefs.getSystemLanguage). */
	public static String getLanguage(Context context) {
		return AppPrefs.getSystemLanguage(context);
	}

	public static String getAppPackageName() {
		// Reads the package through App.getContext(), so no caller context is needed.
		return getPackageName2(App.getContext());
	}

	public static String getAppVersion(Context context) {
		return getVersionName(context);
	}

	public static String getAppVersion() {
		return getVersionName(App.getContext());
	}

	public static String getModelNo() {
		return getDeviceModel();
	}

	public static Class<?> classForName(String className) {
		return loadClassByName(className);
	}

	public static boolean isActivityDestroyed(Activity activity) {
		return isActivityDead(activity);
	}

	/** The account uid in the encoded form the URL tables take. */
	public static String encodeUid(String uid) {
		return encodeText(uid);
	}

	/** The emoji the text starts with, or null (see parseEmoji). */
	public static Emoji findEmoji(String text) {
		return parseEmoji(text);
	}

	/** Saves the bitmap to filePath (see saveBitmapToFile); a failure is printed. */
	public static void saveBitmap(Bitmap bitmap, String filePath) {
		try {
			// Any IOException from directory creation, file creation or writing is printed and not
			// passed on, so the caller gets no failure signal.
			saveBitmapToFile(bitmap, filePath);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The current time, yyyy-MM-dd HH:mm:ss, not encoded (getEncodedTimestamp encodes it). */
	public static String getRawTimestamp() {
		return getCurrentTime();
	}

	public static void launchPartnerApp(Context context, String packageName, String account, String password, String key, String downloadUrl) {
		launchAppWithCredentials(context, packageName, account, password, key, downloadUrl);
	}

	/** The client id the query URLs send first: this device's encoded id. */
	public static String getClientId(Context context) {
		return getEncodedDeviceId(context);
	}

	/** The signed-in account (uid), encoded for a request URL. */
	public static String getAccountParam(Context context) {
		// Encrypted with mode 0 only, not URL-encoded, unlike getEncodedChannel and
		// getEncodedDeviceToken.
		return encodeParam(AppPrefs.getAccountId(context));
	}

	/** The stored login token, encoded for a request URL (like getAccountParam). */
	public static String getTokenParam(Context context) {
		return encodeParam(AppPrefs.getToken(context));
	}

	/** The channel ("Android") encoded; already URL-encoded, since the callers put it in the URL as it is. */
	public static String getEncodedChannel() {
		return URLEncoder.encode(encodeText("Android"));
	}

	/** The stored login token encoded; already URL-encoded, since the callers put it in the URL as it is. */
	public static String getEncodedDeviceToken() {
		// Reads the token through App.getContext(), encrypts it with mode 0 and URL-encodes the
		// result.
		return URLEncoder.encode(encodeText(AppPrefs.getToken(App.getContext())));
	}

	/** The device info JSON the reading pages take as their request parameter (see buildDeviceInfoJson). */
	public static String getRequestParam() {
		return buildDeviceInfoJson();
	}

	/** The device info JSON (device id, version, OS) the reading pages send in the device place. */
	public static String getDeviceSerial() {
		return buildDeviceInfoJson();
	}

	public static String getEncodedDeviceInfo() {
		return buildDeviceInfoJson();
	}

	/** The platform ("Android") encoded and URL-encoded, as the account URL takes it. */
	public static String getPlatformParam() {
		return getEncodedChannel();
	}

	/** The text encoded with the key mode a KeyUrl names (see encodeTextByMode). */
	public static String encodeTextByKey(String text, int stype) {
		return encodeTextByMode(text, stype);
	}

	/** The signed-in user's id (AppPrefs.getUserId). */
	public static String getUserId(Context context) {
		return AppPrefs.getUserId(context);
	}

	/** True when the app is not in the foreground. */
	public static boolean isBackground(Context context) {
		// True whenever the main process is not at foreground importance, including when the
		// process list is null.
		return !isAppInForeground(context);
	}
}
