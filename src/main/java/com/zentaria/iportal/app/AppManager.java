/*
 * Performs a full local sign-out for the given App: it clears the lock pattern, the cached user,
 * the stored user record, all preferences and the local file tree, then finishes the AtyBase
 * screens.
 */
package com.zentaria.iportal.app;

import android.content.Context;

import com.zentaria.iportal.dao.IportalDBHelper;
import com.zentaria.iportal.utils.AppUtil;

import java.io.File;

public class AppManager {
	private Context context;
	private App app = null;

	public AppManager(Context context, App app) {
		this.context = context;
		this.app = app;
	}

	/**
	 * 本地注销：清除手势锁、用户信息、数据库记录、偏好设置和本地文件
	 */
	public void userLocalLogout() {
		app.getLockPatternUtils().clearLock();
		app.clearAllSysUserInfo();

		IportalDBHelper iportalDBHelper = new IportalDBHelper();
		iportalDBHelper.deleteUserBaseInfo("");
		AppSharedPreference.clearAllSharedPreference(context);

		AppUtil.deleteFile(new File(AppContants.SYS_DIR_CONF.LocalHost_dirpath_complete));
		// Recreates the directory tree just deleted, so later file writes find their folders.
		AppContants.SYS_DIR_CONF.createFileDirectory();

		app.clearActivityList();
	}

}
