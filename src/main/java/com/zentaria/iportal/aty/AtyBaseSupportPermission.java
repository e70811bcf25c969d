/*
 * Base activity that asks for the microphone permission through the PermissionsDispatcher library
 * and passes the outcome to a callback kept in CallbackRegistry. A caller first registers a
 * callback under CallbackType.RECORD_AUDIO and then calls getRecordAudioCheck. The dispatcher
 * either runs getRecordAudio at once or requests the permission, and onRequestPermissionsResult
 * hands the system's answer back to it. The annotated methods then report STATE_ALLOW or
 * STATE_REFUSE to that callback.
 */
package com.zentaria.iportal.aty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.callback.CallbackRegistry;
import com.zentaria.iportal.utils.callback.CallbackType;
import com.zentaria.iportal.utils.callback.ValueCallback2;

import me.yokeyword.fragmentation.SupportActivity;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public abstract class AtyBaseSupportPermission extends SupportActivity {

    private void showRationaleDialog(final PermissionRequest request) {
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
                .setCancelable(false)
                .setMessage("权限管理")
                .show();
    }

    /**
     * Runs once the permission is held, and it is package-private so the dispatcher class in this
     * package can call it. If no callback is registered, the grant goes unreported.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void getRecordAudio() {
        ValueCallback2 valueCallback2 = CallbackRegistry.getInstance().get(CallbackType.RECORD_AUDIO);
        if(valueCallback2 != null){
            valueCallback2.onResult(CallbackType.STATE_ALLOW);
        }
    }

    public void getRecordAudioCheck() {
        AtyBaseSupportPermissionPermissionsDispatcher.getRecordAudioWithPermissionCheck(this);
    }

    /**
     * Denied this time but can still be asked again later; shows a toast and reports STATE_REFUSE.
     */
    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void onRecordAudioDenied() {
        ToastUtils2.showShortTextToast(this, "不允许获取麦克风权限");
        ValueCallback2 valueCallback2 = CallbackRegistry.getInstance().get(CallbackType.RECORD_AUDIO);
        if(valueCallback2 != null){
            valueCallback2.onResult(CallbackType.STATE_REFUSE);
        }
    }

    /**
     * Permanently refused; the callback gets the same STATE_REFUSE as a plain denial, and only the
     * toast text differs.
     */
    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    void onRecordAudioNever() {
        ToastUtils2.showShortTextToast(this, "获取麦克风权限已被永久拒绝");
        ValueCallback2 valueCallback2 = CallbackRegistry.getInstance().get(CallbackType.RECORD_AUDIO);
        if(valueCallback2 != null){
            valueCallback2.onResult(CallbackType.STATE_REFUSE);
        }
    }

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding the dispatcher never learns the user's answer, and none of the
        // annotated methods run.
        AtyBaseSupportPermissionPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
