/*
 * Keeps app-wide user, session, location and UI flags as key-value pairs in one private
 * preferences file named SYS_SHAREDPREF, through static getter and setter pairs that each take a
 * Context. Each accessor reopens the file and puts the handle in the shared static field before it
 * reads or writes, and each setter saves with commit(). Getters return a fixed default when a key
 * is absent, so callers need no first-run setup. needShowAD links several keys: on a version
 * change it may wipe the whole file, then stores the new version code, which also sets the login
 * flag when a user ID exists and blanks the menu version.
 */
package com.zentaria.iportal.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zentaria.iportal.utils.AppUtil;

public class AppSharedPreference {

	/**
	 * Holds the handle from the most recent open; every method overwrites it before using it, so
	 * nothing carries over between calls.
	 */
	private static SharedPreferences settings;

	/**
	 * Opens SYS_SHAREDPREF in private mode; all accessors except the news-count pair come through
	 * here, so they share one key space.
	 */
	private static SharedPreferences getSP(Context c) {
		return c.getSharedPreferences("SYS_SHAREDPREF", Context.MODE_PRIVATE);
	}

	public static long getLastLoginTime(Context c) {
		settings = getSP(c);
		// When no login time has been saved, the current clock time is returned, so a first read
		// reports "now" rather than zero.
		return settings.getLong("LAST_LOGIN_TIME", System.currentTimeMillis());
	}

	public static void setLastLoginTime(Context c, long loginTime) {
		settings = getSP(c);
		// commit() writes synchronously on the calling thread before returning, as in every setter
		// here.
		settings.edit().putLong("LAST_LOGIN_TIME", loginTime).commit();
	}

	public static Boolean getIsFirstLogin(Context c) {
		settings = getSP(c);
		// Reads as true until a value has been stored.
		return settings.getBoolean("IS_FIRST_LOGIN", true);
	}

	public static void setIsFirstLogin(Context c, Boolean flag) {
		settings = getSP(c);
		settings.edit().putBoolean("IS_FIRST_LOGIN", flag).commit();
	}

	public static int getLastVersonCode(Context c) {
		settings = getSP(c);
		// 0 means no version was stored; needShowAD treats 0 specially and skips the wipe for it.
		return settings.getInt("LAST_VERSON_CODE", 0);
	}

	/**
	 * Besides storing the version code, marks the user as logged in when a user ID is stored and
	 * resets the menu version to an empty string.
	 */
	public static void setLastVersonCode(Context c, int versonCode) {
		settings = getSP(c);
		// The editor is taken before the two calls below, which commit their own edits separately;
		// only the version code goes through this editor.
		SharedPreferences.Editor editor = settings.edit();
		// An empty or absent USER_ID leaves IS_LOGIN as it was.
		if (!TextUtils.isEmpty(getSysUserID(c))){
			setIsLogin(c,true);
		}
		setMenuVersion(c,"");
		editor.putInt("LAST_VERSON_CODE", versonCode);
		editor.commit();
	}

	public static boolean getCurrentNetworkState(Context c) {
		settings = getSP(c);
		return settings.getBoolean("NETWORK_STATE", true);
	}

	public static void setCurrentNetworkState(Context c, boolean flag) {
		settings = getSP(c);
		settings.edit().putBoolean("NETWORK_STATE", flag).commit();
	}

    /**
     * Returns true on the first start after the app version changed. In that
     * case the new version code is stored and the manage guide is enabled;
     * preferences of versions up to 49 are cleared first.
     */
    public static boolean needShowAD(Context c) {
        // The checks below read the version through getLastVersonCode, which reopens the file
        // itself.
        settings = getSP(c);
        boolean needShow;

        // Equal codes mean this version has already run; a code that was never stored reads as 0
        // and counts as a change unless the installed code is also 0.
        if (getLastVersonCode(c) == AppUtil.getVersionCode(c)) {
            needShow = false;
        } else {
            // Example: stored 45, installed 60, so the file is wiped, 60 is stored and the method
            // returns true. A stored 0 skips the wipe, which covers a fresh install or a file
            // wiped earlier.
            if (getLastVersonCode(c) <= 49 && getLastVersonCode(c) != 0) {
                // The wipe happens before the new code is stored, so that code survives it; the
                // wipe also removes USER_ID, so setLastVersonCode will not set IS_LOGIN
                // afterwards.
                clearAllSharedPreference(c);
            }
            needShow = true;
            setLastVersonCode(c, AppUtil.getVersionCode(c));
            // Runs on every version change, so the manage guide flag is true after an upgrade even
            // if it had been switched off.
            setIsShowManageGuide(c, true);
        }

        return needShow;
    }

	public static boolean getIsAppNeedUpdate(Context c) {
		settings = getSP(c);
		return settings.getBoolean("IS_APPNEED_UPDATE", false);
	}

	public static void setIsAppNeedUpdate(Context c, boolean flag) {
		settings = getSP(c);
		settings.edit().putBoolean("IS_APPNEED_UPDATE", flag).commit();
	}

	public static boolean getIsGuideUser(Context c) {
		settings = getSP(c);
		return settings.getBoolean("IS_GUIDE_USER", false);
	}

	public static void setIsGuideUser(Context c, boolean flag) {
		settings = getSP(c);
		settings.edit().putBoolean("IS_GUIDE_USER", flag).commit();
	}

	public static void setIsLockDevice(Context c, Boolean flag) {
		settings = getSP(c);
		settings.edit().putBoolean("IS_DEVICE_LOCK", flag).commit();
	}

	public static Boolean getIsLockDevice(Context c) {
		settings = getSP(c);
		return settings.getBoolean("IS_DEVICE_LOCK", false);
	}

	public static Boolean getSecurityNeedAuthorized(Context c) {
		settings = getSP(c);
		return settings.getBoolean("IS_SECURITY_AUTHORIZED", false);
	}

	public static void setSecurityNeedAuthorized(Context c, Boolean is_need) {
		settings = getSP(c);
		settings.edit().putBoolean("IS_SECURITY_AUTHORIZED", is_need).commit();
	}

	public static String getSysUserID(Context c) {
		settings = getSP(c);
		// An empty string means no user ID; setLastVersonCode tests for it with TextUtils.isEmpty,
		// and getUid falls back to this value.
		return settings.getString("USER_ID", "");
	}

	public static void setSysUserID(Context c, String userID) {
		settings = getSP(c);
		settings.edit().putString("USER_ID", userID).commit();
	}

	public static String getResideMenuUserInfo(Context c) {
		settings = getSP(c);
		return settings.getString("RESIDEMENUUSERINFO_CACHE", "");
	}

	public static void setResideMenuUserInfo(Context c,
			String resideMenuUserInfo) {
		settings = getSP(c);
		settings.edit()
				.putString("RESIDEMENUUSERINFO_CACHE", resideMenuUserInfo)
				.commit();
	}

	/**
	 * Removes every key in SYS_SHAREDPREF, including the version code, user ID and the news count
	 * stored through the multi-process handle, since it is the same file; later getters return
	 * their defaults.
	 */
	public static void clearAllSharedPreference(Context c) {
		settings = getSP(c);
		settings.edit().clear().commit();
	}

	public static void setIsSignDialog(Context c, Boolean flag) {
		settings = getSP(c);
		settings.edit().putBoolean("IS_SIGN_DIALOG", flag).commit();
	}

	public static Boolean getIsSignDialog(Context c) {
		settings = getSP(c);
		return settings.getBoolean("IS_SIGN_DIALOG", false);
	}

	public static void setIsAgreeServiceTerms(Context c, Boolean flag) {
		settings = getSP(c);
		settings.edit().putBoolean("IsAgreeServiceTerms", flag).commit();
	}

	public static Boolean getIsAgreeServiceTerms(Context c) {
		settings = getSP(c);
		return settings.getBoolean("IsAgreeServiceTerms", false);
	}

	public static void setIsMalfeasanceAgree(Context c, Boolean flag) {
		settings = getSP(c);
		settings.edit().putBoolean("IsMalfeasanceAgree", flag).commit();
	}

	public static Boolean getIsMalfeasanceAgree(Context c) {
		settings = getSP(c);
		return settings.getBoolean("IsMalfeasanceAgree", false);
	}

	public static void setIsMyBookclear(Context c, Boolean flag) {
		settings = getSP(c);
		settings.edit().putBoolean("IsMyBookClear", flag).commit();
	}

	public static Boolean getIsMyBookclear(Context c) {
		settings = getSP(c);
		return settings.getBoolean("IsMyBookClear", false);
	}

	public static void setSignTime(Context c, String signTime) {
		settings = getSP(c);
		settings.edit().putString("SIGN_TIME", signTime).commit();
	}

	public static String getSignTime(Context c) {
		settings = getSP(c);
		return settings.getString("SIGN_TIME", "");
	}
	
	public static void setSignGradeUrl(Context c, String urlList) {
		settings = getSP(c);
		settings.edit().putString("SIGN_URL", urlList).commit();
	}

	public static String getSignGradeUrl(Context c) {
		settings = getSP(c);
		return settings.getString("SIGN_URL", "");
	}

	// The news count is shared across processes.
	public static void setHaveNews(Context c, int haveNews) {
		// Opens the same SYS_SHAREDPREF file as getSP, so HAVE_NEWS shares its key space with the
		// other accessors.
		settings = c.getSharedPreferences("SYS_SHAREDPREF",
				Context.MODE_MULTI_PROCESS);
		settings.edit().putInt("HAVE_NEWS", haveNews).commit();
	}

	public static int getHaveNews(Context c) {
		// Opens the file in the same multi-process mode as setHaveNews; returns 0 when no count
		// was stored.
		settings = c.getSharedPreferences("SYS_SHAREDPREF",
				Context.MODE_MULTI_PROCESS);
		return settings.getInt("HAVE_NEWS", 0);
	}

	public static void setIsConnectServer(Context c, boolean isConnect) {
		settings = getSP(c);
		settings.edit().putBoolean("IS_CONNECT_SERVER", isConnect).commit();
	}

	public static boolean isConnectServer(Context c) {
		settings = getSP(c);
		return settings.getBoolean("IS_CONNECT_SERVER", false);
	}

	public static void setDynamicPwdTime(Context c, long time) {
		settings = getSP(c);
		settings.edit().putLong("DYNAMIC_PWD_TIME", time).commit();
	}

	public static long getDynamicPwdTime(Context c) {
		settings = getSP(c);
		// Returns 0 when no time was stored, as do the open-app and login-password time getters
		// below.
		return settings.getLong("DYNAMIC_PWD_TIME", 0);
	}

	public static void setOpenAppTime(Context c, long time) {
		settings = getSP(c);
		settings.edit().putLong("OPEN_APP_TIME", time).commit();
	}

	public static long getOpenAppTime(Context c) {
		settings = getSP(c);
		return settings.getLong("OPEN_APP_TIME", 0);
	}

	public static void setUseLoginPwdTime(Context c, long time) {
		settings = getSP(c);
		settings.edit().putLong("USE_LOGIN_PWD_TIME", time).commit();
	}

	public static long getUseLoginPwdTime(Context c) {
		settings = getSP(c);
		return settings.getLong("USE_LOGIN_PWD_TIME", 0);
	}

	public static void setMicroClassStartCount(Context c, int time) {
		settings = getSP(c);
		settings.edit().putInt("MICRO_CLASS_START_COUNT", time).commit();
	}

	public static int getMicroClassStartCount(Context c) {
		settings = getSP(c);
		// Starts at 3 when no count has been stored.
		return settings.getInt("MICRO_CLASS_START_COUNT", 3);
	}

	public static void setIsLogin(Context c, Boolean isLogin) {
		settings = getSP(c);
		settings.edit().putBoolean("IS_LOGIN", isLogin).commit();
	}

	public static Boolean isLogin(Context c) {
		settings = getSP(c);
		// Besides setIsLogin, setLastVersonCode also sets this flag to true when a user ID is
		// present.
		return settings.getBoolean("IS_LOGIN", false);
	}

	public static void setIsLife(Context c, Boolean isLife) {
		settings = getSP(c);
		settings.edit().putBoolean("LIFE_NEW", isLife).commit();
	}

	public static Boolean isLife(Context c) {
		settings = getSP(c);
		// Reads as true until a value has been stored.
		return settings.getBoolean("LIFE_NEW", true);
	}

	public static void setSysUserName(Context c, String userName) {
		settings = getSP(c);
		settings.edit().putString("USER_NAME", userName).commit();
	}

	public static String getSysUserName(Context c) {
		settings = getSP(c);
		return settings.getString("USER_NAME", "");
	}

	public static void setUserType(Context c, String userType) {
		settings = getSP(c);
		settings.edit().putString("USER_TYPE", userType).commit();
	}

	public static String getUserType(Context c) {
		settings = getSP(c);
		// Returns the fixed default string when no user type has been saved.
		return settings.getString("USER_TYPE", "30565");
	}
	
		
	public static void setMenuVersion(Context c, String menuVersion) {
		settings = getSP(c);
		settings.edit().putString("MENU_VERSION", menuVersion).commit();
	}

	public static String getMenuVersion(Context c) {
		settings = getSP(c);
		return settings.getString("MENU_VERSION", "");
	}

	public static void setUserTelNum(Context c, String telNum) {
		settings = getSP(c);
		settings.edit().putString("USER_TEL_NUM", telNum).commit();
	}

	public static String getUserTelNum(Context c) {
		settings = getSP(c);
		return settings.getString("USER_TEL_NUM", "");
	}

	public static void setArea(Context c, String place) {
		settings = getSP(c);
		settings.edit().putString("PLACE", place).commit();
	}

	public static String getArea(Context c) {
		settings = getSP(c);
		// Returns the fixed default string when no area has been saved.
		return settings.getString("PLACE", "0371");
	}

	public static void setRunner(Context c, Boolean isRunner) {
		settings = getSP(c);
		settings.edit().putBoolean("IS_RUNNER", isRunner).commit();
	}

	public static Boolean isRunner(Context c) {
		settings = getSP(c);
		return settings.getBoolean("IS_RUNNER", false);
	}

	public static void setChangeUser(Context c, Boolean isChange) {
		settings = getSP(c);
		settings.edit().putBoolean("IS_CHANGE_USER", isChange).commit();
	}

	public static boolean isChangeUser(Context c) {
		settings = getSP(c);
		return settings.getBoolean("IS_CHANGE_USER", false);
	}

	public static String getIDCard(Context c) {
		settings = getSP(c);
		return settings.getString("IDCARD", "");
	}

	public static void setIDCard(Context c, String iDCard) {
		settings = getSP(c);
		settings.edit().putString("IDCARD", iDCard).commit();
	}

	// Falls back to the system user ID when no Uid was stored.
	public static String getUid(Context c) {
		settings = getSP(c);
		// The fallback is read on each call, so after setSysUserID changes the ID, getUid follows
		// it until setUid stores a value of its own.
		return settings.getString("Uid", getSysUserID(c));
	}

	public static void setUid(Context c, String Uid) {
		settings = getSP(c);
		settings.edit().putString("Uid", Uid).commit();
	}

	public static String getProvince(Context c) {
		settings = getSP(c);
		return settings.getString("Province", "");
	}

	public static void setProvince(Context c, String Province) {
		settings = getSP(c);
		settings.edit().putString("Province", Province).commit();
	}

	public static String getCity(Context c) {
		settings = getSP(c);
		return settings.getString("City", "");
	}

	public static void setCity(Context c, String City) {
		settings = getSP(c);
		settings.edit().putString("City", City).commit();
	}

	public static String getDistrict(Context c) {
		settings = getSP(c);
		return settings.getString("District", "");
	}

	public static void setDistrict(Context c, String District) {
		settings = getSP(c);
		settings.edit().putString("District", District).commit();
	}

	public static String getLatitude(Context c) {
		settings = getSP(c);
		return settings.getString("Latitude", "");
	}

	public static void setLatitude(Context c, String Latitude) {
		settings = getSP(c);
		settings.edit().putString("Latitude", Latitude).commit();
	}

	public static String getLongitude(Context c) {
		settings = getSP(c);
		return settings.getString("Longitude", "");
	}

	public static void setLongitude(Context c, String Longitude) {
		settings = getSP(c);
		settings.edit().putString("Longitude", Longitude).commit();
	}

	public static boolean isShowManageApplyGuide(Context c) {
		settings = getSP(c);
		// False until set; needShowAD sets it to true on each version change.
		return settings.getBoolean("IS_SHOW_MANANGE_GUIDE", false);
	}
	
	/**
	 * Writes the same key string that isShowManageApplyGuide reads, so both must keep its spelling
	 * exactly as it is.
	 */
	public static void setIsShowManageGuide(Context c, boolean isShow) {
		settings = getSP(c);
		settings.edit().putBoolean("IS_SHOW_MANANGE_GUIDE", isShow).commit();
	}
}
