/*
 * Checks whether a newer app version exists and, if so, shows an update dialog. Each constructor
 * starts the check itself: when the VersionUpdate menu flag is set, an AsyncTask fetches version
 * info from the server; otherwise, any version text already stored under that key is parsed and
 * used directly. showUpdateDialog compares the installed version code with the server's, then
 * either shows the dialog or clears the stored text. The two constructors differ only in the extra
 * parameter sent with the request.
 */
package com.zentaria.iportal.tools;

import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.VersionInfo;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.view.UpdateDialogView;

import java.net.URLEncoder;

public class CheckUpdate {

	private Context context;
	/**
	 * Empty in the one-argument constructor; it is encoded with CommonUtils.encodeText, then
	 * URL-encoded, and sent as the last request argument.
	 */
	private String extraParam;
	private UpdateDialogView dialog;

	public CheckUpdate(Context context) {
		this.context = context;
		this.extraParam = "";
		if (AppPrefs.getMenuBoolean(AppContants.MenuKey.VersionUpdate.toString())) {
			new VersionCheckTask().execute();
		} else if (!AppPrefs.getMenuValue(AppContants.MenuKey.VersionUpdate.toString()).isEmpty()) {
			VersionInfo info = ResponseParser.parseVersionInfo(context, AppPrefs.getMenuValue(AppContants.MenuKey.VersionUpdate.toString()));
			showUpdateDialog(info);
		}
	}
	private void showUpdateDialog(VersionInfo info) {
		// For example, installed 12 and server 13 shows the dialog and sets the need-update flag,
		// while 13 against 13 takes the else branch.
		if (CommonUtils.getVersionCode(context) < info.getAndroid_version_code()) {
			dialog = new UpdateDialogView(context);
			dialog.show();
			dialog.setVersionInfo(info);
			AppPrefs.setAppNeedUpdate(context, true);
		} else {
			// Clearing the stored text means a later construction with the flag off finds nothing
			// to re-parse.
			AppPrefs.putMenuValue(AppContants.MenuKey.VersionUpdate.toString(), "");
			AppPrefs.setAppNeedUpdate(context, false);
		}
	}

	public CheckUpdate(Context context, String extraParam) {
		this.context = context;
		this.extraParam = extraParam;
		if (AppPrefs.getMenuBoolean(AppContants.MenuKey.VersionUpdate.toString())) {
			new VersionCheckTask().execute();
		} else if (!AppPrefs.getMenuValue(AppContants.MenuKey.VersionUpdate.toString()).isEmpty()) {
			VersionInfo info = ResponseParser.parseVersionInfo(context, AppPrefs.getMenuValue(AppContants.MenuKey.VersionUpdate.toString()));
			showUpdateDialog(info);
		}
	}

	protected class VersionCheckTask extends AsyncTask<Void, Integer, VersionInfo> {

		@Override
		protected VersionInfo doInBackground(Void... params) {
			ResponseParser parser = new ResponseParser();
			return parser.getVersionInfo(context, App.getInstance().getUserToken(),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
					URLEncoder.encode(CommonUtils.encodeText(extraParam)));
		}

		@Override
		protected void onPostExecute(VersionInfo result) {
			super.onPostExecute(result);
			// Only isOk values "1" and "3" reach the dialog; a null result or any other value
			// leaves the stored state unchanged.
			if (result != null && (result.getIsOk().equals("1") || result.getIsOk().equals("3"))) {
				showUpdateDialog(result);
			}
		}

	}

}
