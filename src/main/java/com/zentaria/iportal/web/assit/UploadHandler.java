/*
 * Turns a web page's file-input request into an Android picker or capture flow and hands the
 * chosen Uri to the WebView's ValueCallback. openFileChooser or openFileChooserLollipop stores the
 * callback. handleAcceptTypes then parses the accept type and capture hint to choose a photo
 * popup, a direct capture intent or a general dialog. Each activity started here uses
 * ActivityHolder.REQUEST_CODE, and its result must be passed back through handleActivityResult.
 * That method resolves either the returned data Uri or the photo file named by cameraPhotoPath.
 * The popup listeners, permission callbacks and result handler share cameraPhotoPath,
 * fallbackPending and the two callbacks.
 */
package com.zentaria.iportal.web.assit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.view.TakePhotoPopWindow;
import com.zentaria.iportal.view.TakePhotoPopWindow2;
import com.zentaria.iportalandroid.R;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class UploadHandler {

    /**
     * Supplies the Activity used to show popups and start activities. getActivity casts the
     * enclosing handler's context, so that context must be an Activity or each launch throws
     * ClassCastException.
     */
    public class ActivityHolder {
        Activity getActivity() {
            return (Activity)context;
        }

        /**
         * Request code passed to every startActivityForResult call in this class.
         */
        public static final int REQUEST_CODE = 4;
    }

    /**
     * Single-Uri callback. When it is set, handleActivityResult delivers to it instead of the
     * array callback, and openFileChooser ignores new requests.
     */
    private ValueCallback<android.net.Uri> uploadMessage;
    /**
     * handleActivityResult uses this whenever uploadMessage is null.
     */
    private ValueCallback<Uri[]> uploadMessageLollipop;
    /**
     * Absolute path the camera was told to write to. handleActivityResult reads it when the camera
     * returns OK with no data. It is reset to null on each new request.
     */
    private String cameraPhotoPath;
    private Context context;
    private ActivityHolder activityHolder;
    /**
     * Set when handleActivityResult delivers a value past its early returns; read through
     * isFileChosen.
     */
    private boolean fileChosen;
    /**
     * Set when a capture app was missing and the general dialog was shown instead. A later cancel
     * result is then ignored once without answering the callback. Dismissing either popup clears
     * the flag.
     */
    private boolean fallbackPending;

    /**
     * Creates its own ActivityHolder over the given context.
     */
    public UploadHandler(Context context) {
        this.context = context;
        this.activityHolder = new ActivityHolder();
    }

    private Intent createVideoCaptureIntent() {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        return takeVideoIntent;
    }
    /**
     * As a side effect, sets cameraPhotoPath to a new DCIM/browser-photos/<millis>.jpg path,
     * replacing any earlier one. The output extra is a plain file Uri.
     */
    private Intent createImageCaptureIntent() {
        App.keepActivities = true;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // create folder if required
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File imageStorageDir = new File(
                folder.getAbsolutePath() + File.separator + "browser-photos");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        // create image file
        cameraPhotoPath = imageStorageDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        File file = new File(cameraPhotoPath);
        // create file URI to save image
        Uri imageUri = Uri.fromFile(file);
        // add uri to camera intent
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        return takePictureIntent;
    }

    /**
     * Wraps the given intents as EXTRA_INITIAL_INTENTS of a system chooser with a fixed title. The
     * caller adds EXTRA_INTENT as the main option.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "请选择要上传的文件");
        return chooser;
    }

    /**
     * Offers any openable file through GET_CONTENT, alongside image picking and photo, video and
     * audio capture. Building it also sets cameraPhotoPath through createImageCaptureIntent.
     */
    private Intent createFileChooserIntent() {
        App.keepActivities = true;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        Intent chooser = createChooserIntent(createPickImageIntent(), createImageCaptureIntent(), createVideoCaptureIntent(), createAudioCaptureIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        return chooser;
    }

    private Intent createPickImageIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        return intent;
    }

    private Intent createGetContentIntent(String _type) {
        App.keepActivities = true;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(_type);
        return i;
    }

    private Intent createAudioCaptureIntent() {
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    /**
     * Shows the general popup centred over the activity content. mimeType is used only by its pick
     * option.
     */
    private void showCaptureDialog(final String mimeType) {
        TakePhotoPopWindow2 takePhotoPopWindow = new TakePhotoPopWindow2(context,"");
        takePhotoPopWindow.showAtLocation((android.view.View) activityHolder.getActivity().findViewById(android.R.id.content),
                Gravity.CENTER, 0, 0);
        takePhotoPopWindow.setDismissListener(new TakePhotoPopWindow2.DismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal answers only the array callback, with null. The single-Uri callback is
                // not touched here.
                if (uploadMessageLollipop != null) {
                    uploadMessageLollipop.onReceiveValue(null);
                }
                fallbackPending = false;
            }
        });
        takePhotoPopWindow.setPhotoSourceListener(new TakePhotoPopWindow2.PhotoSourceListener() {

            @SuppressLint("InlinedApi")
            @Override
            public void onPickPhoto() {
                // WRITE_EXTERNAL_STORAGE is requested before picking. On denial nothing is
                // launched and no callback is answered here.
                new TedPermission(context)
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setRationaleMessage(context.getString(R.string.rationale_camera))
                        .setDeniedCloseButtonText(context.getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
                        .setGotoSettingButtonText(context.getResources().getString(R.string.set_up))
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                            }

                            @Override
                            public void onPermissionGranted() {
                                App.keepActivities = true;
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType(mimeType);
                                activityHolder.getActivity().startActivityForResult(intent, activityHolder.REQUEST_CODE);
                            }
                        })
                        .check();
            }

            @Override
            public void onTakePhoto() {
                new TedPermission(context)
                        .setPermissions(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setRationaleMessage(context.getString(R.string.rationale_camera))
                        .setDeniedCloseButtonText(context.getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
                        .setGotoSettingButtonText(context.getResources().getString(R.string.set_up))
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                            }

                            @Override
                            public void onPermissionGranted() {
                                // create folder if required
                                File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                                File imageStorageDir = new File(
                                        folder.getAbsolutePath() + File.separator + "browser-photos");
                                if (!imageStorageDir.exists()) {
                                    imageStorageDir.mkdirs();
                                }
                                // create image file
                                cameraPhotoPath = imageStorageDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                                File file = new File(cameraPhotoPath);
                                try {
                                    // The file is recreated empty before capture, so it exists
                                    // when the camera returns and an OK result resolves to it.
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    file.createNewFile();
                                }catch (IOException e) {
                                    e.printStackTrace();
                                }
                                Uri imageUri;
                                if (Build.VERSION.SDK_INT < 24) {
                                    imageUri = Uri.fromFile(file);
                                }else {
                                    imageUri = FileProvider.getUriForFile(context,
                                            context.getResources().getString(R.string.fileprovider),
                                            file);
                                }

                                App.keepActivities = true;
                                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                activityHolder.getActivity().startActivityForResult(takePictureIntent, activityHolder.REQUEST_CODE);
                            }
                        })
                        .check();
            }

            @Override
            public void onPickFile() {
                // Opens the system document picker for any type, without a permission check.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                activityHolder.getActivity().startActivityForResult(intent, activityHolder.REQUEST_CODE);
            }
        });
    }

    private void handleAcceptTypes(String acceptType, String _capture) {
        // The part before the first ';' is the MIME type. An empty acceptType gives [""], which
        // falls to the final else and shows the image dialog.
        String[] AcceptTypeList = acceptType.split(";");
        String mimeType = AcceptTypeList[0];
        String[] nAcceptTypeList;
        String capture;
        // An empty hint defaults to "filesystem". Because the scan below tests the original
        // _capture, an inline capture= is read only when "filesystem" is passed explicitly.
        // _capture must be non-null, since length() is called on it.
        if(_capture.length()>0){
            capture=_capture;
        }else{
            capture="filesystem";
        }
         if((_capture.equals("filesystem"))) {
            for (String anAcceptTypeList : AcceptTypeList) {
                nAcceptTypeList = anAcceptTypeList.split("=");//是否有capture判断
                // Only key=value pairs count, and a later capture= entry overrides an earlier one.
                if (nAcceptTypeList.length == 2) {
                    if ("capture".equals(nAcceptTypeList[0])) {
                        capture = nAcceptTypeList[1];// 用来来决定是文件库还是摄像头
                    }
                }
            }// end for
        }

        // Cleared so that an OK result without data is not matched to a photo from an earlier
        // request. The camera options set it again.
        cameraPhotoPath = null;

        // Besides the standard wildcards, the literal types image/camera and image/photo force the
        // camera-only or photos-only popup. Any other type gets the general dialog for images.
        if (mimeType.equals("image/*")) {
            if (capture.equals("gallery")) {
                showTakePhotoPopup("onlyPhotos");
            }else if (capture.equals("camera")) {
                showTakePhotoPopup("onlyCamera");
            }else {
                showTakePhotoPopup("");
            }
        } else if (mimeType.equals("video/*")) {
            if (capture.equals("camcorder")) {
                startIntentOrFallback(createVideoCaptureIntent()); // 摄像
            }else{
                showCaptureDialog(mimeType);
            }
        } else if (mimeType.equals("audio/*")) {
            if (capture.equals("microphone")) {
                startIntentOrFallback(createAudioCaptureIntent()); // 录音
            }else{
                showCaptureDialog(mimeType);
            }
        } else if (mimeType.equals("image/camera")) {
            showTakePhotoPopup("onlyCamera");
        } else if (mimeType.equals("image/photo")) {
            showTakePhotoPopup("onlyPhotos");
        } else {
            showCaptureDialog("image/*");
        }
    }

    /**
     * Starts the intent directly. If no app handles it, asks for READ_EXTERNAL_STORAGE and, once
     * granted, shows the general image dialog with fallbackPending set. If the permission request
     * itself throws ActivityNotFoundException, an upload-failed toast is shown.
     */
    private void startIntentOrFallback(Intent intent) {
        try {
            activityHolder.getActivity().startActivityForResult(intent, activityHolder.REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            try {
                new TedPermission(context)
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .setRationaleMessage(context.getString(R.string.rationale_photo))
                        .setDeniedCloseButtonText(context.getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
                        .setGotoSettingButtonText(context.getResources().getString(R.string.set_up))
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                            }

                            @Override
                            public void onPermissionGranted() {
                                fallbackPending = true;
                                showCaptureDialog("image/*");
                            }
                        }).check();
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(activityHolder.getActivity(), context.getResources().getString(R.string.upload_failed), Toast.LENGTH_LONG).show();
            }
        }
    }

    public String getCameraPhotoPath() {
        return this.cameraPhotoPath;
    }

    boolean isFileChosen() {
        return fileChosen;
    }

    /**
     * Cases in order: a cancel during a fallback is ignored; an OK result with data delivers that
     * Uri; an OK result without data falls back to the camera file; a non-OK result with no intent
     * delivers null and returns early. Every other case delivers result, which may be null.
     */
    public void handleActivityResult(int resultCode, Intent intent) {
        Uri result = null;
        if (resultCode == Activity.RESULT_CANCELED && fallbackPending) {
            fallbackPending = false;
            return;
        }
        if (intent != null && resultCode == Activity.RESULT_OK) {
            result = intent.getData();
        }
        // OK with no data means the camera wrote to cameraPhotoPath through EXTRA_OUTPUT. If
        // that file is missing, result stays null and null is delivered below.
        if (result == null && cameraPhotoPath != null && resultCode == Activity.RESULT_OK) {
            File cameraFile = new File(cameraPhotoPath);
            if (cameraFile.exists()) {
                result = Uri.fromFile(cameraFile);
                // Scan for the file
                activityHolder.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
            }
        }
        else if (result == null && intent == null && resultCode != Activity.RESULT_OK) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            }
            else {
                uploadMessageLollipop.onReceiveValue(null);
            }
            return;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
        }
         else {
            // A null result is delivered as null, for example when OK or cancel comes with an
            // intent that has no data.
            uploadMessageLollipop.onReceiveValue(result == null ? null : new Uri[]{result});
        }
        // Reached for every delivery except the two early returns.
        fileChosen = true;
        fallbackPending = false;
    }

    /**
     * Keeps the first single-Uri callback. A call made while one is held returns without showing
     * anything.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String _capture) {
        if (uploadMessage != null) {
            return;
        }
        uploadMessage = uploadMsg;
        handleAcceptTypes(acceptType, _capture);
    }

    /**
     * Works like openFileChooser, but for the Uri[] callback, with the same guard against a held
     * callback.
     */
    public void openFileChooserLollipop(ValueCallback<Uri[]> filePathCallback, String acceptType, String _capture) {
        if (uploadMessageLollipop != null) {
            return;
        }
        uploadMessageLollipop = filePathCallback;
        handleAcceptTypes(acceptType, _capture);
    }

    /**
     * Shows the photo popup. The mode chosen by handleAcceptTypes ("onlyPhotos", "onlyCamera" or
     * "") is passed to TakePhotoPopWindow unchanged.
     */
    public void showTakePhotoPopup(String mode){
        TakePhotoPopWindow mTakePhotoPopWin = new TakePhotoPopWindow(context,mode);

        //弹窗显示在屏幕中间
        mTakePhotoPopWin.showAtLocation((android.view.View) activityHolder.getActivity().findViewById(android.R.id.content),
                Gravity.CENTER, 0, 0);
        mTakePhotoPopWin.setDismissListener(new TakePhotoPopWindow.DismissListener() {
            @Override
            public void onDismiss() {
                if (uploadMessageLollipop != null) {
                    uploadMessageLollipop.onReceiveValue(null);
                }
                fallbackPending = false;
            }
        });
        mTakePhotoPopWin.setPhotoActionListener(new TakePhotoPopWindow.PhotoActionListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onPickPhoto() {
                new TedPermission(context)
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setRationaleMessage(context.getString(R.string.rationale_camera))
                        .setDeniedCloseButtonText(context.getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
                        .setGotoSettingButtonText(context.getResources().getString(R.string.set_up))
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                            }

                            @Override
                            public void onPermissionGranted() {

                                App.keepActivities = true;
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("image/*");
                                activityHolder.getActivity().startActivityForResult(intent, activityHolder.REQUEST_CODE);
                            }
                        })
                        .check();
            }

            @Override
            public void onTakePhoto() {
                new TedPermission(context)
                        .setPermissions(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setRationaleMessage(context.getString(R.string.rationale_camera))
                        .setDeniedCloseButtonText(context.getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
                        .setGotoSettingButtonText(context.getResources().getString(R.string.set_up))
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                            }

                            // Follows the same steps as the general dialog's camera option: a new
                            // timestamped file, recreated empty, with a FileProvider Uri from API
                            // 24.
                            @Override
                            public void onPermissionGranted() {
                                // create folder if required
                                File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                                File imageStorageDir = new File(
                                        folder.getAbsolutePath() + File.separator + "browser-photos");
                                if (!imageStorageDir.exists()) {
                                    imageStorageDir.mkdirs();
                                }
                                // create image file
                                cameraPhotoPath = imageStorageDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                                File file = new File(cameraPhotoPath);
                                try {
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    file.createNewFile();
                                }catch (IOException e) {
                                    e.printStackTrace();
                                }
                                Uri imageUri;
                                if (Build.VERSION.SDK_INT < 24) {
                                    imageUri = Uri.fromFile(file);
                                }else {
                                    imageUri = FileProvider.getUriForFile(context,
                                            context.getResources().getString(R.string.fileprovider),
                                            file);
                                }

                                App.keepActivities = true;
                                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                activityHolder.getActivity().startActivityForResult(takePictureIntent, activityHolder.REQUEST_CODE);
                            }
                        })
                        .check();
            }
        });
    }

    /**
     * Uses the given holder. Its getActivity casts the context of the UploadHandler that created
     * it, which need not be this one.
     */
    public UploadHandler(Context context, ActivityHolder activityHolder) {
        this.context = context;
        this.activityHolder = activityHolder;
    }
}
