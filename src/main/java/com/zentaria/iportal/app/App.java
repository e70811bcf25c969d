package com.zentaria.iportal.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.BookAgenda;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportal.dao.IportalDBHelper;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.lock.LockPatternUtils;
import com.zentaria.iportal.receiver.IportalBroadcastReceiver;
import com.zentaria.iportal.tools.CrashHandler;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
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

/**
 * Process-wide state holder: activity registries, cached user identity, home menu and flags. It
 * also relays broadcast events to every registered AtyBase.
 */
public class App extends FBReaderApplication implements IportalBroadcastReceiver.EventHandler {

	private static Context context;

	private static int mainThreadId;

	private static Handler handler;

	private static final int DEFAULT_THREAD_SIZE = 3;

	private static App mInstance;

	private LockPatternUtils mLockPatternUtils;

	private UserBaseInfoResult userBaseInfoResult = null;
	/**
	 * There are two separate registries. mLists receives broadcast events and is emptied by
	 * clearActivityList; activities drives closeTopAty and closeAty.
	 */
	private List<AtyBase> mLists = new LinkedList<AtyBase>();
	private List<Activity> activities = new ArrayList<Activity>();
	protected ExecutorService executorService = Executors.newFixedThreadPool(DEFAULT_THREAD_SIZE);
	private boolean userInfoisChanged = false;

	private String sysUserID = "";
	private String sysUserName = "";

	private List<List<GridViewItemInfo>> homeMenu = null;
	private boolean isActive = false;
	private Activity aty = null;

	/**
	 * Before onCreate runs, this builds a bare instance; onCreate then replaces it with the
	 * instance the system created.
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
		CrashHandler crashHandler = CrashHandler.getInstance();

		// 注册crashHandler
		crashHandler.init(this);

		// Must run before any class packaged in libs.apk is loaded, since it changes where the app
		// class loader looks first.
		dexTool();

		// 监听网络
		IportalBroadcastReceiver.mListeners.add(this);

		mInstance = this;

		mLockPatternUtils = new LockPatternUtils(this);

		sysUserID = AppSharedPreference.getSysUserID(this);

		initImageLoader(this);

		// These statics stay unset until onCreate finishes. The handler is created here on the
		// main thread, so it posts to the main looper.
		context = getApplicationContext();
		mainThreadId = android.os.Process.myTid();
		handler = new Handler();
	}

	/**
	 * Copies the asset libs.apk into files/dlibs and inserts a DexClassLoader for it above the app
	 * class loader. Classes in libs.apk then win over same-named classes in the app's own dex. Any
	 * I/O or reflection failure aborts startup with a RuntimeException.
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
			// The copy happens only when the sizes differ; a file of the same length is kept as
			// is.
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
			throw new RuntimeException(e);
		}

		ClassLoader cl = getClassLoader();
		ApplicationInfo ai = getApplicationInfo();
		String nativeLibraryDir = null;
		// ApplicationInfo.nativeLibraryDir exists only from API 9.
		if (Build.VERSION.SDK_INT > 8) {
			nativeLibraryDir = ai.nativeLibraryDir;
		} else {
			nativeLibraryDir = "/data/data/" + ai.packageName + "/lib/";
		}
		// Its parent is the old parent, so boot classes are still found before its own dex.
		DexClassLoader dcl = new DexClassLoader(dexFile.getAbsolutePath(),
				dexOpt.getAbsolutePath(),// 释放dex的路径
				nativeLibraryDir, cl.getParent());

		// 修改classloader的parent
		try {
			// ClassLoader has no public setter for its private parent field, so reflection is
			// used.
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
		if (null != activities && activities.size() > 0) {
			// The last one added counts as the top activity.
			Activity aty = activities.get(activities.size() - 1);
			aty.finish();
		}
	}

	/**
	 * 关闭所有Activity及主界面
	 */
	public void closeAty() {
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
	 * The finally block kills the process even if closing fails. The 500 ms pause lets the finish
	 * calls proceed, and the analytics agent is told before the kill.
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

	public UserBaseInfoResult getUserBaseInfoResult() {

		// The changed flag is not reset here, so every call re-queries the database until
		// setUserInfoisChanged(false).
		if (null == userBaseInfoResult || userInfoisChanged) {
			IportalDBHelper iportalDBHelper = new IportalDBHelper();
			userBaseInfoResult = iportalDBHelper
					.queryUserBaseInfoById(sysUserID);
			if (null != userBaseInfoResult)
				return userBaseInfoResult;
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
	 * Needs a non-null result; its employee number becomes the stored sys user ID.
	 */
	public void setUserBaseInfoResult(UserBaseInfoResult userBaseInfoResult) {
		AppSharedPreference
		.setSysUserID(this,userBaseInfoResult.getEmpNo());
		this.userBaseInfoResult = userBaseInfoResult;
	}

	@Override
	public void onNetworkChangeEventHandler(Intent intent, boolean networkstate) {
		// Null entries are skipped; each event reaches every registered activity in insertion
		// order.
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

	public String getSysUserID() {

		// The stored preference wins: the cached ID is refreshed whenever it differs.
		if (TextUtils.isEmpty(sysUserID)
				|| !sysUserID.equals(AppSharedPreference.getSysUserID(this)))
			sysUserID = AppSharedPreference.getSysUserID(this);
		return sysUserID;
	}

	public String getSysUserName() {

		// Read from preferences only while the cached name is empty.
		if (TextUtils.isEmpty(sysUserName))
			sysUserName = AppSharedPreference.getSysUserName(this);
		return sysUserName;
	}

	public void setSysUserName(String userName) {
		AppSharedPreference.setSysUserName(this, userName);
		sysUserName = userName;
	}

	public void clearSysUserID() {
		if (!TextUtils.isEmpty(sysUserID)) {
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
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		// Thread.NORM_PRIORITY is 5, so loader threads run at priority 3.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.discCacheFileNameGenerator(new Md5FileNameGenerator());
		// 50 * 1024 * 1024 = 52,428,800 bytes.
		config.discCacheSize(50 * 1024 * 1024); // 50 Mb

		// LIFO: the most recently requested image loads first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.discCache(new UnlimitedDiskCache(new File(
				AppContants.SYS_DIR_CONF.Icon_Cache_dirpath)));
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
		// The same list object is cleared and refilled, so callers holding it see the reload. A
		// null query result leaves it empty.
		if (homeMenu == null) {
			homeMenu = new ArrayList<List<GridViewItemInfo>>();
		} else
			homeMenu.clear();
		List<List<GridViewItemInfo>> list = new OfflineDBHelper(this)
				.queryHomeTMenu("0");
		if (list != null)
			homeMenu.addAll(list);
	}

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
	 * Percent signs are doubled for use as a format template. For example, %2B in the encoded text
	 * becomes %%2B, which String.format prints as %2B.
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

}
