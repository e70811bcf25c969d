/*
 * Base activity that applies the saved user language to its context and offers public entry points
 * for runtime permission checks on storage, location, phone state, microphone and camera. Each
 * entry point hands off to PermissionRequests, which either calls the matching granted method at
 * once or asks the system. The system's answer comes back through onRequestPermissionsResult and
 * is routed to a granted, denied or never-ask-again method. Those methods report the outcome to
 * whichever Callback2 is registered in the shared CallbackRegistry under the matching
 * CallbackType, so a caller must register its callback before invoking an entry point.
 */
package com.zentaria.dallas_core.activites;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zentaria.dallas_core.util.prefs.SpUtils;
import com.zentaria.dallas_core.util.LocaleUtil;
import com.zentaria.dallas_core.util.callback.CallbackRegistry;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_core.util.callback.Callback2;
import com.zentaria.dallas_core.util.toast.ToastUtil;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Activity父类，提供多语言和运行时权限检查的功能
 */
@RuntimePermissions
public abstract class PermissionCheckActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        // This runs before onCreate, so the locale has to be wrapped in here; the int stored under
        // "user_language" in the "setting" preferences is handed to LocaleUtil, which returns the
        // context this activity then uses.
        super.attachBaseContext(LocaleUtil.applyLanguage(base ,SpUtils.getInstance("setting").getInt("user_language")));
    }

    private void showRationaleDialog(final PermissionRequest request) {
        //提示对话框
        new AlertDialog.Builder(this)
                .setPositiveButton("同意使用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝使用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)//设置用户是否可以点击空白区域取消对话框
                .setMessage("权限管理")
                .show();
    }

    /**
     * Reached when storage access is already held or has just been granted. Unlike the other
     * granted methods it passes an empty string rather than STATE_ALLOW, and there is no refusal
     * path for storage, so a CHECK_STORAGE callback hears only of success.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void checkStroagePermission() {
        Callback2 callback = CallbackRegistry.getInstance().getCallback(CallbackType.CHECK_STORAGE);
        if (callback != null) {
            callback.onResult("");
        }
    }

    /**
     * The result is not a return value; it arrives through the CHECK_STORAGE callback, either
     * during this call or after the system dialog closes.
     */
    public void checkStroagePermissionWithCheck() {
        PermissionRequests.requestStoragePermission(this);
    }

    /**
     * Package-private so that PermissionRequests, in the same package, can call it after a grant;
     * with no registered callback the grant simply goes unreported.
     */
    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void getLocation() {
        Callback2 callback = CallbackRegistry.getInstance().getCallback(CallbackType.ACCESS_FINE_LOCATION);
        if (callback != null) {
            callback.onResult(CallbackType.STATE_ALLOW);
        }
    }

    /**
     * Delivers STATE_ALLOW or STATE_REFUSE to the ACCESS_FINE_LOCATION callback, possibly after a
     * system dialog.
     */
    public void getLocationCheck() {
        PermissionRequests.requestLocationPermission(this);
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void getPhoneState() {
        Callback2 callback = CallbackRegistry.getInstance().getCallback(CallbackType.PHONE_STATE);
        if (callback != null) {
            callback.onResult(CallbackType.STATE_ALLOW);
        }
    }

    /**
     * Outcome goes to the PHONE_STATE callback, either at once when already granted or after the
     * system dialog.
     */
    public void getPhoneStateWithCheck() {
        PermissionRequests.requestPhoneStatePermission(this);
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void getRecordAudio() {
        Callback2 callback = CallbackRegistry.getInstance().getCallback(CallbackType.RECORD_AUDIO);
        if (callback != null) {
            callback.onResult(CallbackType.STATE_ALLOW);
        }
    }

    /**
     * Outcome goes to the RECORD_AUDIO callback, either at once when already granted or after the
     * system dialog.
     */
    public void getRecordAudioCheck() {
        PermissionRequests.requestRecordAudioPermission(this);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void startCamera() {
        Callback2 callback = CallbackRegistry.getInstance().getCallback(CallbackType.CHECK_CAMREA);
        if (callback != null) {
            callback.onResult(CallbackType.STATE_ALLOW);
        }
    }

    /**
     * Outcome goes to the CHECK_CAMREA callback, either at once when already granted or after the
     * system dialog.
     */
    public void startCameraWithCheck() {
        PermissionRequests.requestCameraPermission(this);
    }

    /**
     * The lint suppression is needed because the annotation library's generated dispatcher is
     * never called here; PermissionRequests does that routing by hand.
     */
    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Calls super first to keep the base class's own handling, then passes the request code
        // and grant results on so that codes 0 to 4 reach the methods below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // delegate the permission handling to PermissionRequests
        PermissionRequests.dispatchPermissionResult(this, requestCode, grantResults);

    }

    /**
     * Runs when location is refused but the system would still prompt again next time; the user
     * sees a toast and the callback gets STATE_REFUSE.
     */
    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void onLocationDenied() {
        ToastUtil.show(this, "不允许获取位置信息");
        Callback2 callback = CallbackRegistry.getInstance().getCallback(CallbackType.ACCESS_FINE_LOCATION);
        if (callback != null) {
            callback.onResult(CallbackType.STATE_REFUSE);
        }
    }
    /**
     * Same pattern as the location denial: a toast followed by STATE_REFUSE to the PHONE_STATE
     * callback.
     */
    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void onPhomeStateDenied() {
        ToastUtil.show(this, "不允许获取设备信息");
        Callback2 callback = CallbackRegistry.getInstance().getCallback(CallbackType.PHONE_STATE);
        if (callback != null) {
            callback.onResult(CallbackType.STATE_REFUSE);
        }
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void onRecordAudioDenied() {
        ToastUtil.show(this, "不允许获取麦克风权限");
        Callback2 callback = CallbackRegistry.getInstance().getCallback(CallbackType.RECORD_AUDIO);
        if (callback != null) {
            callback.onResult(CallbackType.STATE_REFUSE);
        }
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraDenied() {
        ToastUtil.show(this, "不允许拍照");
        Callback2 callback = CallbackRegistry.getInstance().getCallback(CallbackType.CHECK_CAMREA);
        if (callback != null) {
            callback.onResult(CallbackType.STATE_REFUSE);
        }
    }

    /**
     * Chosen when the camera is refused and the system no longer offers a rationale. The callback
     * receives the same STATE_REFUSE as a plain denial, so callers cannot tell the two cases
     * apart; only the toast text differs.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNever() {
        ToastUtil.show(this, "永久拒绝权限");
        Callback2 callback = CallbackRegistry.getInstance().getCallback(CallbackType.CHECK_CAMREA);
        if (callback != null) {
            callback.onResult(CallbackType.STATE_REFUSE);
        }
    }

    /**
     * Only forwards to super; the system calls this two-argument variant instead of
     * onCreate(Bundle) only for activities declared with a persistable mode.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Never-ask-again case for phone state; it reports STATE_REFUSE exactly as a plain denial
     * does.
     */
    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    void onPhoneStateNever() {
        ToastUtil.show(this, "获取设备信息权限已被永久拒绝");
        Callback2 callback = CallbackRegistry.getInstance().getCallback(CallbackType.PHONE_STATE);
        if (callback != null) {
            callback.onResult(CallbackType.STATE_REFUSE);
        }
    }

    /**
     * Never-ask-again case for the microphone; it reports STATE_REFUSE exactly as a plain denial
     * does.
     */
    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    void onRecordAudioNever() {
        ToastUtil.show(this, "获取麦克风权限已被永久拒绝");
        Callback2 callback = CallbackRegistry.getInstance().getCallback(CallbackType.RECORD_AUDIO);
        if (callback != null) {
            callback.onResult(CallbackType.STATE_REFUSE);
        }
    }

    /**
     * Never-ask-again case for location; it reports STATE_REFUSE exactly as a plain denial does.
     */
    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void onLocationNever() {
        ToastUtil.show(this, "获取位置信息已被永久拒绝");
        Callback2 callback = CallbackRegistry.getInstance().getCallback(CallbackType.ACCESS_FINE_LOCATION);
        if (callback != null) {
            callback.onResult(CallbackType.STATE_REFUSE);
        }
    }

}
