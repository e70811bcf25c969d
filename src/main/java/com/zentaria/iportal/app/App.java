/*
 * Serves as the process-wide Application object and the store of state that screens share.
 * onCreate registers a crash handler, adds classes from an apk bundled in assets to the
 * class-loader chain, subscribes to network, message and menu broadcasts, and sets up lifecycle
 * counting, the image loader and the static context and main-thread handler. Two activity
 * registries exist side by side: AtyBase screens in mLists get broadcast events forwarded to them,
 * while plain activities in activities are used for closing screens. The signed-in user's id, name
 * and base info are cached in fields backed by AppSharedPreference and a local database, while
 * other getters read AppPrefs directly.
 */
package com.zentaria.iportal.app;

import com.zentaria.dallas_core.app.AppContextHolder;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.SQLiteDBConfig;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.SQLiteDBConfigProvider;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.BookAgenda;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportal.dao.IportalDBHelper;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.lock.LockPatternUtils;
import com.zentaria.iportal.receiver.IportalBroadcastReceiver;
import com.zentaria.iportal.tools.CrashHandler2;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.danikula.videocache.HttpProxyCacheServer;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.geometerplus.android.fbreader.FBReaderApplication;
import org.json.JSONException;
import org.json.JSONObject;

public class App extends FBReaderApplication implements IportalBroadcastReceiver.EventHandler,
		SQLiteDBConfigProvider {

	/**
	 * Set at the end of onCreate; static helpers such as getUid and getUserToken read preferences
	 * through it, so they need onCreate to have run first.
	 */
	private static Context context;

	private static int mainThreadId;

	/**
	 * Created with the no-argument constructor in onCreate, so it is bound to the main thread's
	 * looper; getHandler and getMainHandler both return it.
	 */
	private static Handler handler;

	private static final int DEFAULT_THREAD_SIZE = 3;

	private static App mInstance;

	private LockPatternUtils mLockPatternUtils;

	private UserBaseInfoResult userBaseInfoResult = null;
	private List<AtyBase> mLists = new LinkedList<AtyBase>();
	private List<Activity> activities = new ArrayList<Activity>();
	protected ExecutorService executorService = Executors.newFixedThreadPool(DEFAULT_THREAD_SIZE);
	/**
	 * While true, each getUserBaseInfoResult call queries the database again instead of using the
	 * cache; nothing in this class sets it back to false.
	 */
	private boolean userInfoisChanged = false;

	private String sysUserID = "";
	private String sysUserName = "";

	private List<List<GridViewItemInfo>> homeMenu = null;
	private boolean isActive = false;
	private Activity aty = null;

	/**
	 * Returns the object onCreate stored; the lazy branch runs only when called before onCreate
	 * has assigned mInstance.
	 */
	public static synchronized App getInstance() {
		if (null == mInstance) {
			mInstance = new App();
		}
		return mInstance;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler2 crashHandler = CrashHandler2.getInstance();

		// 注册crashHandler
		crashHandler.init(this);

		// Runs before the rest of setup so that classes resolved later through the app class
		// loader can already be found in the asset apk.
		dexTool();

		// 监听网络
		IportalBroadcastReceiver.mListeners.add(this);

		mInstance = this;

		// The chat module's context and per-user chat database config.
		AppContextHolder.init(this);

		// Registered in onCreate, before any activity starts, so every onActivityStarted is paired
		// with its onActivityStopped in the count.
		registerStartedCounter();

		mLockPatternUtils = new LockPatternUtils(this);

		sysUserID = AppSharedPreference.getSysUserID(this);

		initImageLoader(this);

		// Assigned last, so code run earlier in onCreate that calls getContext, getHandler or
		// getMainThreadId would see unset values.
		context = getApplicationContext();
		mainThreadId = android.os.Process.myTid();
		handler = new Handler();
	}

	/**
	 * Copies assets/libs.apk to files/dlibs/libs.apk and opens it with a DexClassLoader, which
	 * then becomes the new parent of the app loader. Since loaders ask their parent first, a class
	 * found in libs.apk is used in place of a same-named class in the app's own dex.
	 */
	private void dexTool() {
		// 使用dexClassLoader加载dex文件
		File dexDir = new File(getFilesDir(), "dlibs");// data/data/包名/files/dlibs/
		dexDir.mkdir();// 如果没有dlibs文件夹，则创建这个文件夹

		File dexFile = new File(dexDir, "libs.apk");// /data/data/包名/files/dlibs/libs.apk
		File dexOpt = new File(dexDir, "opt");
		dexOpt.mkdir();

		try {
			InputStream ins = getAssets().open("libs.apk");
			// The copy runs only when the stored file's length differs from the asset stream's
			// available() count: on first launch the file is missing, so its length is 0 and a
			// non-empty asset is copied; an equal length skips the copy.
			if (dexFile.length() != ins.available()) {
				FileOutputStream fos = new FileOutputStream(dexFile);
				byte[] buf = new byte[4096];
				int l = -1;
				while ((l = ins.read(buf)) != -1) {
					fos.write(buf, 0, l);
				}
				fos.close();
			}
			ins.close();
		} catch (Exception e) {
			// Any failure to copy is rethrown unchecked, so it propagates out of onCreate.
			throw new RuntimeException(e);
		}

		ClassLoader cl = getClassLoader();
		ApplicationInfo ai = getApplicationInfo();
		String nativeLibraryDir = null;
		// Above API level 8 the platform reports the native library folder; older levels fall back
		// to the fixed /data/data/<package>/lib/ path.
		if (Build.VERSION.SDK_INT > 8) {
			nativeLibraryDir = ai.nativeLibraryDir;
		} else {
			nativeLibraryDir = "/data/data/" + ai.packageName + "/lib/";
		}
		// Parented on cl.getParent(), not on cl itself, so after the swap below the chain runs app
		// loader, this loader, original parent, with no loop.
		DexClassLoader dcl = new DexClassLoader(dexFile.getAbsolutePath(),
				dexOpt.getAbsolutePath(),// 释放dex的路径
				nativeLibraryDir, cl.getParent());

		// 修改classloader的parent
		try {
			// ClassLoader keeps its parent in a private field named parent, and there is no public
			// setter, so reflection replaces it; any failure is rethrown unchecked.
			Field f = ClassLoader.class.getDeclaredField("parent");
			f.setAccessible(true);
			f.set(cl, dcl);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static Context getContext() {
		return context;
	}

	public static int getMainThreadId() {
		return mainThreadId;
	}

	public static Handler getHandler() {
		return handler;
	}

	public LockPatternUtils getLockPatternUtils() {
		return mLockPatternUtils;
	}

	/**
	 * Registry of AtyBase screens that receive network, message and menu events; duplicates are
	 * not filtered, so adding a screen twice forwards each event to it twice.
	 */
	public void addActivity(AtyBase activity) {
		if (mLists != null) {
			mLists.add(activity);
		}
	}

	public List<AtyBase> getActivity() {
		return mLists;
	}

	public void addActivityList(Activity activity) {
		if (activities != null) {
			activities.add(activity);
		}
	}

	public void removeAtyList(Activity activity) {
		if (null != activities && activities.size() > 0) {
			activities.remove(activity);
		}
	}

	/**
	 * 关闭最顶层的Activity
	 */
	public void closeTopAty() {
		// The last added activity counts as the top; it stays in the list until
		// onActivityDestroyed calls removeAtyList.
		if (null != activities && activities.size() > 0) {
			Activity aty = activities.get(activities.size() - 1);
			aty.finish();
		}
	}

	/**
	 * 关闭所有Activity及主界面
	 */
	public void closeAty() {
		// Finishes every registered activity, then the main screen stored by setAtyMain, which
		// must have been set before this is called.
		for (Activity activity : activities) {
			activity.finish();
		}
		getAtymain().finish();
	}

	public void removeAty(AtyBase activity) {
		if (mLists != null && mLists.size() > 0) {
			mLists.remove(activity);
		}
	}

	/**
	 * Closes all screens and waits 500 ms for them to finish. Then, in finally, it tells the
	 * analytics agent the process is ending and kills its own process, even when closing threw.
	 */
	public void exit() {

		try {
			closeAty();
			Thread.sleep(500);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			MobclickAgent.onKillProcess(getApplicationContext());
			int pid = android.os.Process.myPid();
			android.os.Process.killProcess(pid);
		}
	}

	/**
	 * Finishes each AtyBase screen and empties mLists; the plain activity registry is left as it
	 * is.
	 */
	public void clearActivityList() {
		try {
			for (AtyBase activity : mLists) {
				if (activity != null)
					activity.finish();
			}
			mLists.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}

	/**
	 * Queries the local database by getSysUserID when nothing is cached or userInfoisChanged is
	 * set. A null query result keeps the previous cached value, so this can still return null when
	 * both are absent.
	 */
	public UserBaseInfoResult getUserBaseInfoResult() {

		if (null == userBaseInfoResult || userInfoisChanged) {
			IportalDBHelper iportalDBHelper = new IportalDBHelper();
			UserBaseInfoResult result = iportalDBHelper
					.queryUserBaseInfoById(getSysUserID());
			if (null != result)
				userBaseInfoResult = result;
		}
		return userBaseInfoResult;
	}

	@SuppressWarnings("unused")
	private UserBaseInfoResult getUserBaseInfo(String userId) {
		final JsonAccount jsonAccount = new JsonAccount();
		executorService.submit(new Runnable() {

			@Override
			public void run() {
				UserBaseInfoResult baseInfoResult = jsonAccount.getUserBaseInfo(sysUserID,
						AppUtil.getIMEIByAes(getApplicationContext()));
				if (null != baseInfoResult) {

					AppSharedPreference.setSysUserID(mInstance,
							baseInfoResult.getEmpNo());
					setUserBaseInfoResult(baseInfoResult);
					IportalDBHelper iportalDBHelper = new IportalDBHelper();
					iportalDBHelper.insertUserBaseInfo(baseInfoResult);
				} else
					App.this.userBaseInfoResult = null;

			}
		});
		return userBaseInfoResult;
	}

	/**
	 * Stores the info's EmpNo as the system user id in preferences, so getSysUserID follows the
	 * new user; the argument must not be null, since getEmpNo is called on it.
	 */
	public void setUserBaseInfoResult(UserBaseInfoResult userBaseInfoResult) {
		AppSharedPreference
		.setSysUserID(this,userBaseInfoResult.getEmpNo());
		this.userBaseInfoResult = userBaseInfoResult;
	}

	@Override
	public void onNetworkChangeEventHandler(Intent intent, boolean networkstate) {
		// Forwards the event to each non-null registered AtyBase in list order; the two handlers
		// below follow the same pattern.
		for (AtyBase activity : mLists) {
			if (null != activity) {
				activity.onNetworkChangeEventHandler(intent, networkstate);
			}
		}
	}

	@Override
	public void onMessageReceiverEventHandler(Intent intent) {
		for (AtyBase activity : mLists) {
			if (null != activity) {
				activity.onMessageReceiverEventHandler(intent);
			}
		}
	}

	@Override
	public void onRefreshMenuReceiverEventHandler(Intent intent) {
		for (AtyBase activity : mLists) {
			if (null != activity) {
				activity.onRefreshMenuReceiverEventHandler(intent);
			}
		}
	}

	/**
	 * Reloads from preferences when the field is empty or differs, so the result always matches
	 * the stored id: if preferences hold "A" and the field holds "B", the field becomes "A" and
	 * "A" is returned.
	 */
	public String getSysUserID() {

		if (TextUtils.isEmpty(sysUserID)
				|| !sysUserID.equals(AppSharedPreference.getSysUserID(this)))
			sysUserID = AppSharedPreference.getSysUserID(this);
		return sysUserID;
	}

	public String getSysUserName() {

		if (TextUtils.isEmpty(sysUserName))
			sysUserName = AppSharedPreference.getSysUserName(this);
		return sysUserName;
	}

	public void setSysUserName(String userName) {
		AppSharedPreference.setSysUserName(this, userName);
		sysUserName = userName;
	}

	/**
	 * Writes empty strings to preferences and the field only when an id is present; the check goes
	 * through getSysUserID, so a stale field is refreshed first.
	 */
	public void clearSysUserID() {
		if (!TextUtils.isEmpty(getSysUserID())) {
			AppSharedPreference.setSysUserID(this, "");
			sysUserID = "";
		}
	}

	public void clearSysUserInfo() {
		if (null != userBaseInfoResult) {
			userBaseInfoResult = null;
		}
	}

	public void clearSysUserName() {
		if (!TextUtils.isEmpty(sysUserName)) {
			AppSharedPreference.setSysUserName(this, "");
			sysUserName = "";
		}
	}

	public void clearAllSysUserInfo() {
		clearSysUserID();
		clearSysUserName();
		clearSysUserInfo();
	}

	public boolean isUserInfoisChanged() {
		return userInfoisChanged;
	}

	public void setUserInfoisChanged(boolean userInfoisChanged) {
		this.userInfoisChanged = userInfoisChanged;
	}

	private List<Integer> list;

	public void setWindowWH(List<Integer> list) {
		this.list = list;

	}

	public List<Integer> getWindowWH() {
		return list;

	}

	// 图片管理
	public static void initImageLoader(Context context) {
		// Builds the global image loader with thread priority NORM_PRIORITY - 2, that is 5 - 2 =
		// 3, one size per image in memory, newest requests first, and a 50 MB disk cache
		// (52,428,800 bytes) of MD5-named files.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.discCacheFileNameGenerator(new Md5FileNameGenerator());
		config.discCacheSize(50 * 1024 * 1024); // 50 Mb

		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		try {
			// Creating the LRU disk cache can throw IOException; the loader is then still
			// initialized, only without this cache.
			config.discCache(new LruDiskCache(new File(
					AppContants.SYS_DIR_CONF.Icon_Cache_dirpath),
					new Md5FileNameGenerator(), 50 * 1024 * 1024));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}

	public void setAtyMain(Activity aty) {
		this.aty = aty;
	}

	public Activity getAtymain() {
		return aty;
	}

	// 发布日程

	private List<BookAgenda> bookAgendas = null;

	public void setBookAgendas(List<BookAgenda> bookAgendas) {
		this.bookAgendas = new ArrayList<BookAgenda>();
		this.bookAgendas = bookAgendas;

	}

	public List<BookAgenda> getBookAgendas() {
		return bookAgendas;
	}

	// 是否需要弹出对话框

	private boolean malfeasanceIsDialog = true;

	public boolean isMalfeasanceIsDialog() {
		return malfeasanceIsDialog;
	}

	public void setMalfeasanceIsDialog(boolean malfeasanceIsDialog) {
		this.malfeasanceIsDialog = malfeasanceIsDialog;
	}

	private static boolean isFront = true;

	public static boolean isFront() {
		return isFront;
	}

	public static void setFront(boolean isFront) {
		App.isFront = isFront;
	}

	private static boolean isBack = true;

	public static boolean isBack() {
		return isBack;
	}

	public static void setBack(boolean isBack) {
		App.isBack = isBack;
	}

	/**
	 * 从离线数据库重新加载首页菜单
	 */
	public void setHomeMenu() {
		// Reuses the existing list object and refills it, so screens holding the list from
		// getHomeMenu see the reloaded menu; a null query result leaves the list empty.
		if (homeMenu == null) {
			homeMenu = new ArrayList<List<GridViewItemInfo>>();
		} else
			homeMenu.clear();
		List<List<GridViewItemInfo>> list = new OfflineDBHelper(this)
				.queryHomeTMenu("0");
		if (list != null)
			homeMenu.addAll(list);
	}

	/**
	 * Loads from the offline database on first use only; later calls return the cached list until
	 * setHomeMenu reloads it.
	 */
	public List<List<GridViewItemInfo>> getHomeMenu() {
		if (homeMenu == null) {
			setHomeMenu();
		}
		return homeMenu;
	}

	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public static String getUid() {
		return AppSharedPreference.getUid(context);
	}

	/**
	 * Wraps the stored uid as {"Uid": ...}, encrypts it with AppUtil.getStrByAES and URL-encodes
	 * it with the platform default charset. Each % is then doubled, for example %2B becomes %%2B,
	 * which a format-string call prints back as %2B.
	 */
	public static String getUidByAESFormat() {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Uid", AppSharedPreference.getUid(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String sss = URLEncoder.encode(AppUtil.getStrByAES(jsonObject.toString()));
		String replace = sss.replace("%", "%%");

		return replace;
	}

	// ---- Process-wide flags that screens set and read ----

	/** Set before handing over to an outside app (camera, picker), so returning keeps the stack. */
	public static boolean keepActivities = false;
	/** Set before leaving a salary screen, so its follow-up screen closes on exit. */
	public static boolean finishOnExit = false;
	/** Directory that holds the face models (face_detector.csta, ...). */
	public static String cachedText = "";
	/** Set by IportalUploadService once the face models are copied. */
	public static String faceModelDir = "";
	public static boolean pendingRelogin = false;
	public static boolean isReturning = false;
	public static boolean isTrackingReturn = false;
	public static boolean isFromBackground = false;
	public static boolean menuStateRefreshed = false;
	public static boolean needRefreshMenuState = false;
	public static boolean isBackPressed = false;
	public static boolean isHomeLoading = false;
	public static boolean isFaceInitFinish = false;
	public static boolean flagS = false;
	public boolean flagP = false;
	public boolean isCircleLoaded = false;
	/** 1 while the circle screen (AtyCircleMain) is open, else 0. */
	private int circleState = 0;
	public List<String> imageList = new ArrayList<String>();

	private static boolean flagQ = false;
	private static boolean frontSide = true;
	private static boolean idCardFront = false;
	private static boolean idCardBack = false;

	private Activity currentActivity = null;
	private int startedActivityCount = 0;
	private boolean offline = false;
	private boolean imLoggedIn = false;
	private int currentPage = 0;
	private String currentPageId = "";
	/** Menu id and section id of the screen in use; ShareUtil.logInsClick sends them. */
	private String userCode = "";
	private String deviceCode = "";
	private String thirdPartyAction = "";
	private String sessionPair = "";
	private String imei = "";
	/**
	 * One instance is returned to every caller of getLayoutParams, so changes made by one screen
	 * are seen by the others.
	 */
	private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
	private static HttpProxyCacheServer proxyCacheServer;

	public static boolean isFlagQ() {
		return flagQ;
	}

	public static void setFlagQ(boolean flag) {
		flagQ = flag;
	}

	/** Which side of the ID card is being captured or cropped. */
	public static boolean isFrontSide() {
		return frontSide;
	}

	public static void setFrontSide(boolean isFront) {
		frontSide = isFront;
	}

	public static boolean isIdCardFront() {
		return idCardFront;
	}

	public static void setIdCardFront(boolean done) {
		idCardFront = done;
	}

	public static boolean isIdCardBack() {
		return idCardBack;
	}

	public static void setIdCardBack(boolean done) {
		idCardBack = done;
	}

	// ---- The signed-in user (kept in AppPrefs by the login screens) ----

	/** The employee number (UserNO) that requests send as EmpNo. */
	public static String getUserToken() {
		return AppPrefs.getUserId(context);
	}

	/** The account uid that requests send as AccountId. */
	public static String getUserUid() {
		return AppPrefs.getUid(context);
	}

	public static String getAccountId() {
		return getUserUid();
	}

	public static String getAccount() {
		return getUserToken();
	}

	/**
	 * getEmpNo, getUserNo, getLoginUser and getEmpno, like getAccount, all return the same
	 * AppPrefs user id as getUserToken.
	 */
	public String getEmpNo() {
		return getUserToken();
	}

	public String getUserNo() {
		return getUserToken();
	}

	public String getLoginUser() {
		return getUserToken();
	}

	/**
	 * These four name getters read AppPrefs, a different store from the AppSharedPreference name
	 * behind getSysUserName.
	 */
	public String getUserAccount() {
		return AppPrefs.getUserName(context);
	}

	public String getUserName() {
		return AppPrefs.getUserName(context);
	}

	public String getEmpName() {
		return AppPrefs.getUserName(context);
	}

	public String getLoginName() {
		return AppPrefs.getUserName(context);
	}

	public static String getAccessToken() {
		return AppPrefs.getToken(context);
	}

	public void setUserBaseInfo(UserBaseInfoResult userBaseInfoResult) {
		setUserBaseInfoResult(userBaseInfoResult);
	}

	public void setUserInfo(UserBaseInfoResult userBaseInfoResult) {
		setUserBaseInfoResult(userBaseInfoResult);
	}

	public String getEmpno() {
		return getUserToken();
	}

	/** The second-hand market's chat store: the default folder and file of SQLiteDBConfig. */
	@Override
	public SQLiteDBConfig getConfig() {
		return new SQLiteDBConfig(this);
	}

	public static UserBaseInfoResult getUserInfo() {
		return getInstance().getUserBaseInfoResult();
	}

	public static String getLanguageCode() {
		return AppPrefs.getLocalLanguageType(context);
	}

	/** The encrypted Parms value of the URL-table requests (see getUidByAESFormat). */
	public static String buildRequestParams() {
		return getUidByAESFormat();
	}

	public String getImei() {
		return imei;
	}

	// ---- Click-log state (ShareUtil.logInsClick) ----

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String menuId) {
		this.userCode = menuId;
	}

	public void setCurrentMenuId(String menuId) {
		setUserCode(menuId);
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public void setDeviceCode(String sectionId) {
		this.deviceCode = sectionId;
	}

	public void setSectionId(String sectionId) {
		setDeviceCode(sectionId);
	}

	public void setCurrentSectionId(String sectionId) {
		setDeviceCode(sectionId);
	}

	public void setThirdPartyAction(String action) {
		this.thirdPartyAction = action;
	}

	public void setCurrentPage(int page) {
		this.currentPage = page;
	}

	public void setCurrentPageId(String pageId) {
		this.currentPageId = pageId;
	}

	/** Login session label pair, sent with face-check logs as "first,second". */
	public String getSessionPair() {
		return sessionPair;
	}

	public void setSessionPair(String first, String second) {
		this.sessionPair = first + "," + second;
	}

	public void onEvent(String eventId) {
		MobclickAgent.onEvent(this, eventId);
	}

	public boolean isOffline() {
		return offline;
	}

	public void setOffline(boolean offline) {
		this.offline = offline;
	}

	public boolean isImLoggedIn() {
		return imLoggedIn;
	}

	public void setCircleState(int circleState) {
		this.circleState = circleState;
	}

	public int getDisplayMode() {
		return getResources().getConfiguration().orientation;
	}

	// ---- Screens ----

	public List<Integer> getSelectedIds() {
		return getWindowWH();
	}

	public List<Integer> getScreenSize() {
		return getWindowWH();
	}

	public List<Integer> getScreenSizeList() {
		return getWindowWH();
	}

	public void setScreenSize(List<Integer> list) {
		setWindowWH(list);
	}

	public void registerActivity(Activity activity) {
		addActivityList(activity);
	}

	public void unregisterActivity(Activity activity) {
		removeAtyList(activity);
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(Activity activity) {
		this.currentActivity = activity;
	}

	/** Activities between onStart and onStop, counted by the lifecycle callbacks of onCreate. */
	public int getStartedActivityCount() {
		return startedActivityCount;
	}

	/** Closes every registered activity of both registries. */
	public void finishAllActivities() {
		// Iterates over a copy, so removals from the list during the loop cannot break the
		// iteration, then empties the list and also finishes and clears the AtyBase registry.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity != null) {
				activity.finish();
			}
		}
		activities.clear();
		clearActivityList();
	}

	/**
	 * Closes every registered activity (both registries) whose class lies under packagePrefix,
	 * e.g. all screens of one module.
	 */
	public void finishActivitiesByName(String packagePrefix) {
		// A null prefix closes nothing. Matching is by plain string start, so "com.a.b" also
		// matches classes in "com.a.bc".
		if (packagePrefix == null) {
			return;
		}
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity != null && activity.getClass().getName().startsWith(packagePrefix)) {
				activity.finish();
				activities.remove(activity);
			}
		}
		for (AtyBase activity : new ArrayList<AtyBase>(mLists)) {
			if (activity != null && activity.getClass().getName().startsWith(packagePrefix)) {
				activity.finish();
				mLists.remove(activity);
			}
		}
	}

	/** Idle time after which the hidden chat tab gives up its XMPP connection. */
	private static final long CHAT_LOGOUT_DELAY = 5 * 60 * 1000L;

	/**
	 * Bound to the main looper explicitly, so the timer can be started or cancelled from any
	 * thread; it is static, so the static cancel call can reach it.
	 */
	private static final Handler chatLogoutHandler = new Handler(android.os.Looper.getMainLooper());

	/** Drops the chat connection; the chat tab reconnects when it is shown again. */
	private static final Runnable chatLogoutTask = new Runnable() {
		@Override
		public void run() {
			com.zentaria.iportal.frg.msg.FrgMsgXXT.needReconnect = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					com.zentaria.dallas_core.chat.XmppManager.getInstance().disconnect();
				}
			}).start();
		}
	};

	/** Started when the chat tab is hidden; cancelLogoutTimer when it is shown again. */
	public void startLogoutTimer(Context context) {
		// Cancels first, so a repeated call restarts the five-minute window instead of queuing a
		// second logout.
		cancelLogoutTimer();
		chatLogoutHandler.postDelayed(chatLogoutTask, CHAT_LOGOUT_DELAY);
	}

	public static void cancelLogoutTimer() {
		chatLogoutHandler.removeCallbacks(chatLogoutTask);
	}

	public void finishTopActivity() {
		closeTopAty();
	}

	public void exitApp() {
		exit();
	}

	/** Forgets the signed-in user's cached id, name and base info. */
	public void clearUserSession() {
		clearAllSysUserInfo();
	}

	/**
	 * Clears the cached user and finishes all registered screens; unlike
	 * AppManager.userLocalLogout it keeps the lock pattern, database rows and other preferences.
	 */
	public void logout() {
		clearAllSysUserInfo();
		finishAllActivities();
	}

	public WindowManager.LayoutParams getLayoutParams() {
		return layoutParams;
	}

	public int getStatusBarHeight() {
		int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
	}

	public static Handler getMainHandler() {
		return handler;
	}

	/** One audio cache proxy for the whole process (PlayMp3Service, PlayAudioService). */
	public static synchronized HttpProxyCacheServer getProxyCacheServer(Context context) {
		if (proxyCacheServer == null) {
			proxyCacheServer = new HttpProxyCacheServer(context.getApplicationContext());
		}
		return proxyCacheServer;
	}

	public static HttpProxyCacheServer getProxy(Context context) {
		return getProxyCacheServer(context);
	}

	/**
	 * Runs once the user has agreed to the privacy policy (WelcomeFirstPager): the analytics
	 * agent starts tracking only from here.
	 */
	public void initSdks() {
		MobclickAgent.setDebugMode(false);
		MobclickAgent.openActivityDurationTrack(false);
	}

	/**
	 * Counts started screens: onStart adds one, onStop subtracts one and sets isFromBackground
	 * when the count reaches 0. With one screen open the count is 1; pressing Home stops it, the
	 * count drops to 0 and the flag becomes true. The next onStart raises the count without
	 * resetting the flag.
	 */
	private void registerStartedCounter() {
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
				startedActivityCount++;
			}

			@Override
			public void onActivityResumed(Activity activity) {
				currentActivity = activity;
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
				startedActivityCount--;
				isFromBackground = startedActivityCount == 0;
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				// Only the plain registry is pruned on destroy; AtyBase entries in mLists stay
				// until removeAty or clearActivityList.
				removeAtyList(activity);
				if (currentActivity == activity) {
					currentActivity = null;
				}
			}
		});
	}

}
