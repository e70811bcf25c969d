/*
 * Answers a WebView file-input request by showing a picker popup or launching a capture or picker
 * activity, then returns the chosen file to the page. openFileChooser or onShowFileChooser stores
 * the page's callback and calls processAcceptParams, which reads the accept type and capture hint
 * and picks a popup or an intent. Every activity is started with ActivityProvider.REQUEST_CODE;
 * onActivityResult, given that result, turns it into a Uri, or into the camera file at imagePath,
 * and hands it to the stored callback. Dismissing a popup answers the callback with null, and
 * fallbackPending makes onActivityResult skip one cancel after a failed launch.
 */
package com.zentaria.iportal.webTBS.assit;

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

/**
 * 文件上传
 */
public class UploadHandler {

    /**
     * Supplies the Activity that starts the pickers; getActivity casts the enclosing handler's
     * context, so that context must be an Activity or each launch throws ClassCastException.
     */
    public class ActivityProvider {
        /**
         * Request code passed to every startActivityForResult call in this class.
         */
        public final static int REQUEST_CODE = 4;

        Activity getActivity() {
            return (Activity) context;
        }
    }
    private ActivityProvider activityProvider;
    private Context context;
    /**
     * Callback for the single-Uri form, set by openFileChooser; onActivityResult and the dismiss
     * handlers answer it in preference to uploadMessageAboveL.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback for the Uri-array form, set by onShowFileChooser; onActivityResult gives it null or
     * a one-element array.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Set only when onActivityResult reaches its final delivery; the early returns leave it
     * unchanged.
     */
    private boolean resultDelivered;


    // 启动页面失败后改为弹出选择窗口时置位，此时忽略一次取消结果
    private boolean fallbackPending;
    /**
     * Camera output path, set when a capture is prepared and cleared by processAcceptParams;
     * onActivityResult reads it when the result carries no data Uri.
     */
    private String imagePath;

    /**
     * Creates its own ActivityProvider, whose Activity is this same context.
     */
    public UploadHandler(Context context) {
        this.context = context;
        activityProvider = new ActivityProvider();
    }

    /**
     * ActivityProvider is an inner class, so the supplied one must itself have been created from
     * an UploadHandler instance.
     */
    public UploadHandler(Context context, ActivityProvider activityProvider) {
        this.context = context;
        this.activityProvider = activityProvider;
    }

    public String getImagePath() {
        return imagePath;
    }

    boolean isResultDelivered() {
        return resultDelivered;
    }

    private Intent createVideoCaptureIntent() {
        Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        return i;
    }

    /**
     * EXTRA_OUTPUT and imagePath are set only inside the grant callback, so the returned intent
     * carries an output file only once permission has been granted; on denial it has none.
     */
    private Intent createImageCaptureIntent() {
        App.keepActivities = true;
        final Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        new TedPermission(context)
                .setPermissions(Manifest.permission.CAMERA)
                .setRationaleMessage(context.getString(R.string.rationale_camera))
                .setDeniedCloseButtonText(context.getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
                .setGotoSettingButtonText(context.getResources().getString(R.string.set_up))
                .setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                File imageStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                // Photos go to DCIM/browser-photos, created on first use, under a name built from
                // the current time in milliseconds, such as ".../browser-photos/<millis>.jpg".
                File file = new File(imageStorageDir.getAbsolutePath() + File.separator + "browser-photos");
                if (!file.exists()) {
                    file.mkdirs();
                }
                imagePath = file.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";

                i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));

            }

            @Override
            public void onPermissionDenied(ArrayList<String> arrayList) {

            }
        }).check();
        return i;
    }

    /**
     * The given intents become extra options of a system chooser titled with the upload prompt;
     * the caller must add the main intent as EXTRA_INTENT.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "请选择要上传的文件");
        return chooser;
    }

    private Intent createFileChooserIntent() {

        App.keepActivities = true;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // The chooser's main option is the any-type content picker, with gallery, camera, video
        // and audio recorders as extra choices; building the camera intent already starts a camera
        // permission request.
        Intent chooser = createChooserIntent(createImagePickIntent(), createImageCaptureIntent(), createVideoCaptureIntent(), createAudioCaptureIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, intent);
        return chooser;
    }

    private Intent createImagePickIntent() {
        return new Intent(Intent.ACTION_PICK).setType("image/*");
    }

    private Intent createContentIntent(String type) {
        App.keepActivities = true;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type);
        return intent;
    }

    private Intent createAudioCaptureIntent() {
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    /**
     * Shows the generic popup centred on the activity's content view; mediaType is the MIME filter
     * its pick choice uses.
     */
    private void showMediaChooserPopup(final String mediaType) {

        TakePhotoPopWindow2 takePhotoPopWindow = new TakePhotoPopWindow2(context, "");
        takePhotoPopWindow.showAtLocation(
                (android.view.View) activityProvider.getActivity().findViewById(android.R.id.content),
                Gravity.CENTER, 0, 0);
        takePhotoPopWindow.setDismissListener(new TakePhotoPopWindow2.DismissListener() {
            @Override
            public void onDismiss() {
                // Dismissal answers the pending callback with null and clears the fallback
                // flag.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                } else if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                }
                fallbackPending = false;
            }
        });
        takePhotoPopWindow.setPhotoSourceListener(new TakePhotoPopWindow2.PhotoSourceListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onPickPhoto() {
                // Picking from storage first asks for write-storage permission; the empty denial
                // handler launches nothing and sends nothing to the callback.
                new TedPermission(context)
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setRationaleMessage(context.getString(R.string.rationale_camera))
                        .setDeniedCloseButtonText(context.getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
                        .setGotoSettingButtonText(context.getResources().getString(R.string.set_up))
                        .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        App.keepActivities = true;
                        Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        getContentIntent.setType(mediaType);
                        activityProvider.getActivity().startActivityForResult(getContentIntent, ActivityProvider.REQUEST_CODE);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> arrayList) {

                    }
                }).check();
            }

            @Override
            public void onTakePhoto() {
                // Camera and write-storage permissions are requested together, and the still-image
                // camera is launched whatever mediaType is.
                new TedPermission(context)
                        .setPermissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .setRationaleMessage(context.getString(R.string.rationale_camera))
                        .setDeniedCloseButtonText(context.getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
                        .setGotoSettingButtonText(context.getResources().getString(R.string.set_up))
                        .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // 相机图片保存路径
                        File imageStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                        File file = new File(imageStorageDir.getAbsolutePath() + File.separator + "browser-photos");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        imagePath = file.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                        // 创建图片文件
                        final File imageFile = new File(imagePath);
                        try {
                            if (imageFile.exists()) {
                                // Any leftover file at the path is replaced by an empty one; a
                                // creation failure is only printed and the camera is still
                                // launched.
                                imageFile.delete();
                            }
                            imageFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Uri imageFileUri;
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            imageFileUri = Uri.fromFile(imageFile);
                        } else {//针对7.0以上系统,getUriForFile的第二个参数与Manifest的provider中的authorities保持一致
                            imageFileUri = FileProvider.getUriForFile(context,
                                    context.getResources().getString(R.string.fileprovider),
                                    imageFile);
                        }
                        App.keepActivities = true;
                        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
                        activityProvider.getActivity().startActivityForResult(captureIntent, ActivityProvider.REQUEST_CODE);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> arrayList) {

                    }
                }).check();
            }

            @Override
            public void onPickFile() {
                // Picking a document asks for no permission and accepts any MIME type.
                final Intent documents = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                documents.setType("*/*");
                documents.addCategory(Intent.CATEGORY_OPENABLE);
                activityProvider.getActivity().startActivityForResult(documents, ActivityProvider.REQUEST_CODE);
            }
        });
    }

    /**
     * Both arguments must be non-null. The first ";" segment of acceptTypes is the MIME type,
     * compared exactly, and capType falls back to "filesystem" when capture is empty.
     */
    private void processAcceptParams(String acceptTypes, final String capture) {
        String[] splitTypes = acceptTypes.split(";");
        String acceptType = splitTypes[0];

        String capType = capture.length() > 0 ? capture : "filesystem";

        if (capture.equals("filesystem")) {
            for (String keyValue : splitTypes) {
                String[] split = keyValue.split("=");
                if (split.length == 2) {
                    if ("capture".equals(split[0])) {
                        capType = split[1];
                    }
                }
            }
        }

        // Cleared before each new request so onActivityResult cannot deliver an earlier photo for
        // this one.
        imagePath = null;
        if (acceptType.equals("image/*")) {
            if (capType.equals("gallery"))
                showImageChooserPopup("onlyPhotos");
            else if (capType.equals("camera"))
                showImageChooserPopup("onlyCamera");
            else
                showImageChooserPopup("");

        } else if (acceptType.equals("video/*")) {
            // Only the camcorder hint launches the video recorder directly; any other hint shows
            // the generic popup filtered to video.
            if (capType.equals("camcorder")) {
                launchWithStoragePermission(createVideoCaptureIntent());
            } else {
                showMediaChooserPopup("video/*");
            }
        } else if (acceptType.equals("audio/*")) {
            if (capType.equals("microphone")) {
                launchWithStoragePermission(createAudioCaptureIntent());
            } else {
                showMediaChooserPopup("audio/*");
            }
        } else if (acceptType.equals("image/camera")) {
            showImageChooserPopup("onlyCamera");
        } else if (acceptType.equals("image/photo")) {
            showImageChooserPopup("onlyPhotos");
        } else {
            showMediaChooserPopup("image/*");
        }
    }

    /**
     * If no activity can handle the intent, fallbackPending is set before the image popup opens;
     * the toast shows only if opening that popup throws ActivityNotFoundException.
     */
    private void launchWithStoragePermission(final Intent intent) {
        // 获取文件存储空间权限
        new TedPermission(context)
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .setRationaleMessage(context.getString(R.string.rationale_photo))
                .setDeniedCloseButtonText(context.getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
                .setGotoSettingButtonText(context.getResources().getString(R.string.set_up))
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        try {
                            activityProvider.getActivity().startActivityForResult(intent, ActivityProvider.REQUEST_CODE);
                        } catch (ActivityNotFoundException e) {
                            try {
                                fallbackPending = true;
                                showMediaChooserPopup("image/*");
                            } catch (ActivityNotFoundException e2) {
                                Toast.makeText(activityProvider.getActivity(), context.getResources().getString(R.string.upload_failed), Toast.LENGTH_LONG).show();

                            }
                        }
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> arrayList) {

                    }
                }).check();

    }

    /**
     * Requires that openFileChooser or onShowFileChooser has stored a callback first;
     * uploadMessage is answered when set, otherwise uploadMessageAboveL.
     */
    public void onActivityResult(int resultCode, Intent data) {
        Uri result = null;
        // A cancel, resultCode 0, while fallbackPending is set is consumed once and delivers
        // nothing, leaving the answer to the popup that replaced the failed launch.
        if (0 == resultCode && fallbackPending) {
            fallbackPending = false;
            return;
        }
        // Pickers return the chosen item as the data Uri of an OK result.
        if (data != null && Activity.RESULT_OK == resultCode) {
            result = data.getData();
        }
        // A camera given EXTRA_OUTPUT returns no data Uri, so the file at imagePath is used. If
        // that file is missing, result stays null and null is delivered below.
        if (result == null && imagePath != null && Activity.RESULT_OK == resultCode) {
            File cameraFile = new File(imagePath);
            // Example: RESULT_OK, data null and imagePath ".../browser-photos/<millis>.jpg"
            // created by onTakePhoto; the file exists, so its file Uri is delivered and announced
            // to the media scanner.
            if (cameraFile.exists()) {
                result = Uri.fromFile(cameraFile);
                // Broadcast to the media scanner that we have a new photo
                // so it will be added into the gallery for the user.
                activityProvider.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
            }
        } else if (result == null && data == null && Activity.RESULT_OK != resultCode) {
            // A non-OK result without data answers null and returns early, leaving resultDelivered
            // and fallbackPending unchanged.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
            } else {
                uploadMessageAboveL.onReceiveValue(null);
            }
            return;
        }
        // A non-OK result that does carry data also ends here and delivers null; the array
        // callback gets null rather than an empty array when nothing was chosen.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
        } else {
            uploadMessageAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
        }
        resultDelivered = true;
        fallbackPending = false;
    }


    /**
     * html表单 接收到选择文件请求
     *
     * @param uploadFile 上传选择文件
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // Returns without showing anything while a single-Uri callback is already stored.
        if (uploadMessage != null) {
            return;
        }
        uploadMessage = uploadFile;
        processAcceptParams(acceptType, capture);
    }

    /**
     * 接收到选择文件请求，结果以 Uri 数组回调
     *
     * @param filePathCallback 上传选择文件
     */
    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, String acceptType, String capture) {
        // Returns without showing anything while an array callback is already stored.
        if (uploadMessageAboveL != null) {
            return;
        }
        uploadMessageAboveL = filePathCallback;
        processAcceptParams(acceptType, capture);
    }

    /**
     * Shows the image popup; flag is passed to it unchanged, and processAcceptParams supplies
     * "onlyPhotos", "onlyCamera" or "".
     */
    public void showImageChooserPopup(String flag) {
        TakePhotoPopWindow takePhotoPopWindow = new TakePhotoPopWindow(context, flag);
        takePhotoPopWindow.showAtLocation(
                (android.view.View) activityProvider.getActivity().findViewById(android.R.id.content),
                Gravity.CENTER, 0, 0);
        takePhotoPopWindow.setDismissListener(new TakePhotoPopWindow.DismissListener() {
            @Override
            public void onDismiss() {
                // Answers the pending callback with null and clears the fallback flag.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                } else if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                }
                fallbackPending = false;
            }
        });
        takePhotoPopWindow.setPhotoActionListener(new TakePhotoPopWindow.PhotoActionListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onPickPhoto() {

                // The gallery choice asks for write-storage permission, then opens a content
                // picker for any image type.
                new TedPermission(context)
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .setRationaleMessage(context.getString(R.string.rationale_camera))
                        .setDeniedCloseButtonText(context.getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
                        .setGotoSettingButtonText(context.getResources().getString(R.string.set_up))
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                App.keepActivities = true;
                                Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                                getContentIntent.setType("image/*");
                                activityProvider.getActivity().startActivityForResult(getContentIntent, ActivityProvider.REQUEST_CODE);
                            }

                            @Override
                            public void onPermissionDenied(ArrayList<String> arrayList) {

                            }
                        }).check();
            }

            @Override
            public void onTakePhoto() {
                // Same camera flow as showMediaChooserPopup: a fresh empty file under
                // DCIM/browser-photos whose path is kept in imagePath for onActivityResult.
                new TedPermission(context)
                        .setPermissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .setRationaleMessage(context.getString(R.string.rationale_camera))
                        .setDeniedCloseButtonText(context.getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
                        .setGotoSettingButtonText(context.getResources().getString(R.string.set_up))
                        .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // 相机图片保存路径
                        File imageStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                        File file = new File(imageStorageDir.getAbsolutePath() + File.separator + "browser-photos");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        imagePath = file.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                        // 创建图片文件
                        final File imageFile = new File(imagePath);
                        try {
                            if (imageFile.exists()) {
                                imageFile.delete();
                            }
                            imageFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Uri imageFileUri;
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            imageFileUri = Uri.fromFile(imageFile);
                        } else {//针对7.0以上系统,getUriForFile的第二个参数与Manifest的provider中的authorities保持一致
                            imageFileUri = FileProvider.getUriForFile(context,
                                    context.getResources().getString(R.string.fileprovider),
                                    imageFile);
                        }
                        App.keepActivities = true;
                        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
                        activityProvider.getActivity().startActivityForResult(captureIntent, ActivityProvider.REQUEST_CODE);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> arrayList) {

                    }
                }).check();
            }
        });
    }
}
