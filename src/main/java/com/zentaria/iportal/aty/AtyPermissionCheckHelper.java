/*
 * Requests single Android runtime permissions for an AtyPermissionCheck activity and sends each
 * outcome to one of its callbacks. Each request method calls its granted callback at once if the
 * permission is already held; otherwise it asks the system, using that permission's own request
 * code. The activity must pass its onRequestPermissionsResult arguments to the static method here.
 * That method maps the code back to the same granted callback, or to a Never callback when no
 * rationale would be shown, or to a Denied callback. The class holds no state; every member is
 * static.
 */
package com.zentaria.iportal.aty;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AtyPermissionCheckHelper {
    /**
     * Request codes link each request to its branch in onRequestPermissionsResult, so they must
     * stay distinct. Any other code falls to the default case and is ignored.
     */
    private static final int REQUEST_STORAGE_NO_CAMERA = 1;
    private static final int REQUEST_STORAGE = 2;
    private static final int REQUEST_LOCATION = 3;
    private static final int REQUEST_PHONE_STATE = 4;
    private static final int REQUEST_RECORD_AUDIO = 5;
    private static final int REQUEST_CAMERA = 6;


    /**
     * The two storage arrays hold the same permission. They differ only by request code, which
     * decides whether checkStorgaeNoCameraPermission or checkStroagePermission runs after a grant.
     */
    private static final String[] PERMISSIONS_STORAGE_NO_CAMERA = {Manifest.permission.WRITE_EXTERNAL_STORAGE}; //存储
    private static final String[] PERMISSIONS_STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE}; //存储
    private static final String[] PERMISSIONS_LOCATION = { Manifest.permission.ACCESS_FINE_LOCATION }; //地理位置权限
    private static final String[] PERMISSIONS_PHONE_STATE = { Manifest.permission.READ_PHONE_STATE }; //手机识别号码权限
    private static final String[] PERMISSIONS_RECORD_AUDIO = { Manifest.permission.RECORD_AUDIO }; //录音权限
    private static final String[] PERMISSIONS_CAMERA = { Manifest.permission.CAMERA}; //照相权限


    /**
     * Static helpers only; no instance is ever created.
     */
    private AtyPermissionCheckHelper() {
    }

    /**
     * The target is passed to ActivityCompat.requestPermissions, so AtyPermissionCheck must be an
     * Activity. When a request is needed, the system answers later through that activity's
     * onRequestPermissionsResult.
     */
    static void requestStorageNoCamera(AtyPermissionCheck target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_STORAGE_NO_CAMERA)) {
            //已经获得了有关权限
            target.checkStorgaeNoCameraPermission();
        } else {
            //判断上述方法为false，则说明还没被权限或者权限没有完全
            ActivityCompat.requestPermissions(target, PERMISSIONS_STORAGE_NO_CAMERA,REQUEST_STORAGE_NO_CAMERA);//根据具体情形判断获取权限
        }
    }



    /**
     * Works like requestStorageNoCamera but uses code REQUEST_STORAGE, so a grant leads to
     * checkStroagePermission.
     */
    static void requestStorage(AtyPermissionCheck target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_STORAGE)) {
            target.checkStroagePermission();
        } else{
            ActivityCompat.requestPermissions(target, PERMISSIONS_STORAGE,REQUEST_STORAGE);//根据具体情形判断获取权限
        }
    }


    static void requestLocation(AtyPermissionCheck target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_LOCATION)) {
            target.getLocation();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS_LOCATION,REQUEST_LOCATION);//根据具体情形判断获取权限
        }
    }


    static void requestPhoneState(AtyPermissionCheck target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_PHONE_STATE)) {
            target.getPhoneState();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS_PHONE_STATE,REQUEST_PHONE_STATE);//根据具体情形判断获取权限
        }
    }

//录音功能
    static void requestRecordAudio(AtyPermissionCheck target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_RECORD_AUDIO)) {
            target.getRecordAudio();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS_RECORD_AUDIO,REQUEST_RECORD_AUDIO);//根据具体情形判断获取权限
        }
    }


    /**
     * Only grantResults is checked for a grant; the permission names are not passed in, so each
     * branch relies on its request code alone. Each branch returns right after its callback, so
     * exactly one callback runs for each known code.
     */
    static void onRequestPermissionsResult(AtyPermissionCheck target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // Both storage codes share onStorageNever and onStorageDenied; only the grant callback
            // differs between them.
            case REQUEST_STORAGE_NO_CAMERA: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkStorgaeNoCameraPermission();
                    return;
                }
                //此处判断两种情况 用户点击拒绝，并且希望不在提示，下次弹出的权限，如果不允许，随后则不会弹出权限提示框，而直接进入，之前已设置回调
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target,PERMISSIONS_STORAGE_NO_CAMERA)) {//判断是否拒绝弹出
                    target.onStorageNever();
                    return;
                }
                //用户拒绝权限提示（只是拒绝，没有希望不在提示）
                target.onStorageDenied();
            }
            break;
            case REQUEST_STORAGE: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkStroagePermission();
                    return;
                }

                if (!PermissionUtils.shouldShowRequestPermissionRationale(target,PERMISSIONS_STORAGE)) {//判断是否拒绝弹出
                    target.onStorageNever();
                    return;
                }
                //用户拒绝权限提示（只是拒绝，没有希望不在提示）
                target.onStorageDenied();
            }
            break;

            // getLocation runs both here and in requestLocation when the permission is already
            // held, so it must cope with being reached either way.
            case REQUEST_LOCATION: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getLocation();
                    return;
                }
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target,PERMISSIONS_LOCATION)) {//判断是否拒绝弹出
                    target.onLocationNever();
                    return;
                }
                //用户拒绝权限提示
                target.onLocationDenied();
            }
            break;

            case REQUEST_PHONE_STATE: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getPhoneState();
                    return;
                }
                //此处判断两种情况：用户点击拒绝，并且希望不在提示，下次弹出的权限，如果不允许，随后则不会弹出权限提示框，而直接进入，之前已设置回调
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target,PERMISSIONS_PHONE_STATE)) {//判断是否拒绝弹出
                    target.onPhoneStateNever();
                    return;
                }
                //用户拒绝权限提示
                target.onPhomeStateDenied();
            }
            break;

            case REQUEST_RECORD_AUDIO: {//录音
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getRecordAudio();
                    return;
                }
                //此处判断两种情况 用户点击拒绝，并且希望不在提示，下次弹出的权限，如果不允许，随后则不会弹出权限提示框，而直接进入，之前已设置回调
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target,PERMISSIONS_RECORD_AUDIO)) {//判断是否拒绝弹出
                    target.onRecordAudioNever();
                    return;
                }
                //用户拒绝权限提示（只是拒绝，没有希望不在提示）
                target.onRecordAudioDenied();
            }
            break;
            // startCamera is the grant callback both here and in requestCamera.
            case REQUEST_CAMERA: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    //用户同意 摄影权限
                    target.startCamera();
                    return;
                }
                //此处判断两种情况 用户点击拒绝，并且希望不在提示，下次弹出的权限，如果不允许，随后则不会弹出权限提示框，而直接进入，之前已设置回调
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target,PERMISSIONS_CAMERA)) {//判断是否拒绝弹出
                    target.onCameraNever();
                    return;
                }
                //用户拒绝权限提示（只是拒绝，没有希望不在提示）
                target.onCameraDenied();
            }
            break;
            default:
                break;
        }
    }


    static void requestCamera(AtyPermissionCheck target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_CAMERA)) {
            //已经获得了有关权限
            target.startCamera();
        } else {
            //判断上述方法为false，则说明还没被权限或者权限没有完全
            ActivityCompat.requestPermissions(target, PERMISSIONS_CAMERA,REQUEST_CAMERA);//根据具体情形判断获取权限
        }
    }

}
