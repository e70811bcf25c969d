/*
 * Base activity that applies the stored language to its base context and wraps runtime permission
 * requests for storage, camera, location, phone state and microphone. Public request methods hand
 * off to AtyPermissionCheckHelper, and system results come back through onRequestPermissionsResult
 * to the same helper; the PermissionsDispatcher annotations mark which method handles a grant, a
 * denial or a never-ask-again answer. Most handlers look up the listener registered in
 * CallbackRegistry for their callback type and report STATE_ALLOW or STATE_REFUSE, doing nothing
 * when no listener is registered. Location, phone state and storage refusals are also saved as
 * flags in AppPrefs.
 */
package com.zentaria.iportal.aty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zentaria.dallas_core.util.LocaleUtil;
import com.zentaria.dallas_core.util.prefs.SpUtils;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.callback.CallbackRegistry;
import com.zentaria.iportal.utils.callback.CallbackType;
import com.zentaria.iportal.utils.callback.ValueCallback2;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public abstract class AtyPermissionCheck extends AppCompatActivity {

	/**
	 * Lets the user proceed with or cancel the pending request; setCancelable(false) means the
	 * dialog cannot be dismissed without choosing one of the two buttons.
	 */
	private void showRationaleDialog(final PermissionRequest request) {
		new AlertDialog.Builder(this).setPositiveButton("同意使用", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				request.proceed();  //去申请权限。
			}
		}).setNegativeButton("拒绝使用", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				request.cancel();
			}
		}).setCancelable(false).setMessage("权限管理").show();

	}

	/**************
	 * 语言设置
	 **********/
	@Override
	protected void attachBaseContext(Context newBase) {
		// Reads the int "user_language" from the "setting" preferences before super is called, so
		// the locale-wrapped context is what the activity uses as its base.
		SpUtils spUtils = SpUtils.getInstance("setting");
		int language = spUtils.getInt("user_language");
		Context context = LocaleUtil.attachLanguage(newBase, language);
		super.attachBaseContext(context);
	}

	public void checkStorageNoCamera() {
		AtyPermissionCheckHelper.requestStorageNoCamera(this);
	}

	/**
	 * Runs once storage is granted and reports STATE_ALLOW to the CHECK_STORAGE listener.
	 */
	@NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	public void checkStorgaeNoCameraPermission() {
		ValueCallback2 callback = CallbackRegistry.getInstance().get(CallbackType.CHECK_STORAGE);
		if (callback != null) {
			callback.onResult(CallbackType.STATE_ALLOW);
		}
	}

	/**
	 * Once storage is granted, starts a camera request through the helper.
	 */
	@NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	public void checkStroagePermission() {
		AtyPermissionCheckHelper.requestCamera(this);
	}

	public void checkStroagePermissionWithCheck() {
		AtyPermissionCheckHelper.requestStorage(this);
	}

	@NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
	void getLocation() {
		ValueCallback2 callback = CallbackRegistry.getInstance().get(CallbackType.ACCESS_FINE_LOCATION);
		if (callback != null) {
			callback.onResult(CallbackType.STATE_ALLOW);
		}

	}

	/**
	 * Checks coarse location directly and, when it is already granted, reports STATE_ALLOW to the
	 * ACCESS_FINE_LOCATION listener without asking; otherwise the helper requests location and the
	 * answer is handled by the methods annotated for ACCESS_FINE_LOCATION.
	 */
	public void getLocationCheck() {

		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

			ValueCallback2 callback = CallbackRegistry.getInstance().get(CallbackType.ACCESS_FINE_LOCATION);
			if (callback != null) {
				callback.onResult(CallbackType.STATE_ALLOW);
			}

		} else {
			AtyPermissionCheckHelper.requestLocation(this);
		}

	}

	@NeedsPermission(Manifest.permission.READ_PHONE_STATE)
	void getPhoneState() {

		ValueCallback2 callback = CallbackRegistry.getInstance().get(CallbackType.CHECK_STORAGE);
		if (callback != null) {
			callback.onResult(CallbackType.STATE_ALLOW);
		}

	}

	/**
	 * Requests only when the permission is denied; when it is already granted nothing is reported
	 * to any listener.
	 */
	public void getPhoneStateWithCheck() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
			AtyPermissionCheckHelper.requestPhoneState(this);
		}
	}

	@NeedsPermission(Manifest.permission.RECORD_AUDIO)
	void getRecordAudio() {
		ValueCallback2 callback = CallbackRegistry.getInstance().get(CallbackType.RECORD_AUDIO);
		if (callback != null) {
			callback.onResult(CallbackType.STATE_ALLOW);
		}
	}

	public void getRecordAudioCheck() {
		AtyPermissionCheckHelper.requestRecordAudio(this);
	}

	/**
	 * Each call resets the returned resources' configuration to a default Configuration, using the
	 * current display metrics, before returning it.
	 */
	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		Configuration configuration = new Configuration();
		configuration.setToDefaults();
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		return resources;
	}

	/**
	 * Denial and never-ask-again for the camera both show a toast and report STATE_REFUSE to the
	 * CHECK_CAMREA listener; unlike storage and location, no refusal flag is stored.
	 */
	@OnPermissionDenied(Manifest.permission.CAMERA)
	void onCameraDenied() {
		ToastUtils2.showShortTextToast(this, "不允许拍照");
		ValueCallback2 callback = CallbackRegistry.getInstance().get(CallbackType.CHECK_CAMREA);
		if (callback != null) {
			callback.onResult(CallbackType.STATE_REFUSE);
		}

	}

	@OnNeverAskAgain(Manifest.permission.CAMERA)
	void onCameraNever() {
		ToastUtils2.showShortTextToast(this, "永久拒绝拍照权限");
		ValueCallback2 callback = CallbackRegistry.getInstance().get(CallbackType.CHECK_CAMREA);
		if (callback != null) {
			callback.onResult(CallbackType.STATE_REFUSE);
		}
	}

	/**
	 * After the normal teardown it requests garbage collection and finalization, then logs.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
		System.runFinalization();
		AppLog.debug("AtyPermissionCheck onDestory");
	}

	/**
	 * Stores "REFUSE_LOCATION" as true before telling the listener, so the refusal persists beyond
	 * the callback.
	 */
	@OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
	void onLocationDenied() {
		ToastUtils2.showShortTextToast(this, "不允许获取位置信息");
		AppPrefs.putPermissionBoolean("REFUSE_LOCATION", true);
		ValueCallback2 callback = CallbackRegistry.getInstance().get(CallbackType.ACCESS_FINE_LOCATION);
		if (callback != null) {
			callback.onResult(CallbackType.STATE_REFUSE);
		}
	}

	@OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
	void onLocationNever() {
		ToastUtils2.showShortTextToast(this, "获取位置信息已被永久拒绝");
		AppPrefs.putPermissionBoolean("REFUSE_LOCATION", true);
		ValueCallback2 callback = CallbackRegistry.getInstance().get(CallbackType.ACCESS_FINE_LOCATION);
		if (callback != null) {
			callback.onResult(CallbackType.STATE_REFUSE);
		}
	}

	/**
	 * A phone-state refusal is recorded as "REFUSE_PHONE_STATE" and then moves on to the storage
	 * request instead of notifying a listener.
	 */
	@OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
	void onPhomeStateDenied() {
		ToastUtils2.showShortTextToast(this, "不允许获取设备信息");
		AppPrefs.putPermissionBoolean("REFUSE_PHONE_STATE", true);
		checkStorageNoCamera();
	}

	@OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
	void onPhoneStateNever() {
		ToastUtils2.showShortTextToast(this, "获取设备信息权限已被永久拒绝");
		AppPrefs.putPermissionBoolean("REFUSE_PHONE_STATE", true);
		checkStorageNoCamera();

	}

	@OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
	void onRecordAudioDenied() {
		ToastUtils2.showShortTextToast(this, "不允许获取麦克风权限");
		ValueCallback2 callback = CallbackRegistry.getInstance().get(CallbackType.RECORD_AUDIO);
		if (callback != null) {
			callback.onResult(CallbackType.STATE_REFUSE);
		}

	}

	@OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
	void onRecordAudioNever() {
		ToastUtils2.showShortTextToast(this, "获取麦克风权限已被永久拒绝");
		ValueCallback2 callback = CallbackRegistry.getInstance().get(CallbackType.RECORD_AUDIO);
		if (callback != null) {
			callback.onResult(CallbackType.STATE_REFUSE);
		}
	}

	/**
	 * Forwards each result, with its request code and grant results, to the helper after the
	 * framework's own handling.
	 */
	@SuppressLint("NeedOnRequestPermissionsResult")
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		AtyPermissionCheckHelper.onRequestPermissionsResult(this, requestCode, grantResults);
	}

	/**
	 * Same pattern as location: the flag "REFUSE_STORAGE" is saved, then STATE_REFUSE goes to the
	 * CHECK_STORAGE listener.
	 */
	@OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	void onStorageDenied() {
		ToastUtils2.showShortTextToast(this, "不允许获取存储权限");
		AppPrefs.putPermissionBoolean("REFUSE_STORAGE", true);
		ValueCallback2 callback = CallbackRegistry.getInstance().get(CallbackType.CHECK_STORAGE);
		if (callback != null) {
			callback.onResult(CallbackType.STATE_REFUSE);
		}
	}

	@OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
	void onStorageNever() {
		ToastUtils2.showShortTextToast(this, "永久拒绝存储权限");
		AppPrefs.putPermissionBoolean("REFUSE_STORAGE", true);
		ValueCallback2 callback = CallbackRegistry.getInstance().get(CallbackType.CHECK_STORAGE);
		if (callback != null) {
			callback.onResult(CallbackType.STATE_REFUSE);
		}

	}

	/**
	 * Reports STATE_ALLOW to the CHECK_CAMREA listener once camera access is granted;
	 * startCameraWithCheck starts that request.
	 */
	@NeedsPermission(Manifest.permission.CAMERA)
	void startCamera() {
		ValueCallback2 callback = CallbackRegistry.getInstance().get(CallbackType.CHECK_CAMREA);
		if (callback != null) {
			callback.onResult(CallbackType.STATE_ALLOW);
		}
	}

	public void startCameraWithCheck() {
		AtyPermissionCheckHelper.requestCamera(this);
	}

}
