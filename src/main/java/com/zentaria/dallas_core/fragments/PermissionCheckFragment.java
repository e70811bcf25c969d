/*
 * Base fragment that asks for runtime permissions through PermissionCheckFragmentHelper. It turns
 * each outcome into a toast, a result sent to a callback looked up in CallbackRegistry by
 * CallbackType, or both. It also runs an image flow. Once storage is granted it opens a picker,
 * either ImageStorageHelper.openPicker or the ImagePicker grid. onActivityResult then watermarks a
 * gallery image or rotates a camera image, hands the file to IMGEditActivity under request code
 * 69, and finally sends the edited file's Uri to the ON_CROP callback. The handlers are
 * non-private because the helper calls them directly by name.
 */
package com.zentaria.dallas_core.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.zentaria.dallas_core.app.AppContextHolder;
import com.zentaria.dallas_core.database.msgdatabase.time.DateUtils2;
import com.zentaria.dallas_core.ui.camera.CaptureUriHolder;
import com.zentaria.dallas_core.ui.camera.ImageStorageHelper;
import com.zentaria.dallas_core.ui.imagepicker.GlideImageLoader;
import com.zentaria.dallas_core.ui.imagepicker.ImagePicker;
import com.zentaria.dallas_core.ui.imagepicker.bean.ImageItem;
import com.zentaria.dallas_core.ui.imagepicker.ui.ImageGridActivity;
import com.zentaria.dallas_core.ui.imagepicker.view.CropImageView;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_core.util.WatermarkUtils;
import com.zentaria.dallas_core.util.callback.Callback2;
import com.zentaria.dallas_core.util.callback.CallbackRegistry;
import com.zentaria.dallas_core.util.callback.CallbackType;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.storage.StoragePaths;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import me.minetsh.imaging.IMGEditActivity;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The PermissionsDispatcher annotations mark the handler methods, but in the code shown
 * PermissionCheckFragmentHelper makes the checks and calls these handlers itself. Renaming or
 * changing the visibility of a handler therefore means editing the helper too.
 */
@RuntimePermissions
public abstract class PermissionCheckFragment extends BaseFragment {

    /**
     * Result code ImagePicker.RESULT_CODE_ITEMS is only read under this request code, and only
     * then are the picked items turned into ON_CROP callbacks.
     */
    public static final int IMAGE_GRID_REQUEST_CODE = 1101;
    /**
     * Used with result code ImagePicker.RESULT_CODE_BACK, which only stores the returned items; no
     * callback fires.
     */
    public static final int IMAGE_ITEMS_REQUEST_CODE = 1102;
    /**
     * Static, so it is shared by every instance: setting it in one fragment changes the picker
     * choice for all of them. It is read only in onStorageAllowedForPick, where true selects
     * ImageStorageHelper.openPicker and the default false selects the built-in ImagePicker grid.
     */
    public static boolean imagePickerEnabled = false;
    public boolean pendingFlag = false;
    /**
     * Null until a picker result arrives. It is replaced by the RESULT_CODE_ITEMS and
     * RESULT_CODE_BACK branches of onActivityResult, and read by the background thread that emits
     * ON_CROP callbacks.
     */
    ArrayList<ImageItem> selectedImageItems = null;

    /**
     * With the helper's request objects, the positive button re-issues the system permission
     * request and the negative button routes to the matching denied handler. The dialog is
     * non-cancelable, so back or an outside touch cannot dismiss it without a choice. If the
     * fragment is detached, no dialog appears and neither proceed nor cancel ever runs.
     */
    private void showRationaleDialog(final PermissionRequest request) {
        if (getContext() != null) {
            new AlertDialog.Builder(getContext())
                    .setPositiveButton("允许", (dialog, which) -> request.proceed())
                    .setNegativeButton("拒绝", (dialog, which) -> request.cancel())
                    .setCancelable(false).setMessage("权限管理")
                    .show();
        }
    }

    /**
     * ImagePicker is a singleton, so these settings stay in force for any later user of it, not
     * just this launch. The crop frame is 800x800 and the saved output is 1000x1000. The chosen
     * items come back through onActivityResult under IMAGE_GRID_REQUEST_CODE.
     */
    private void openImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);                      //单选模式
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                            //允许裁剪
        imagePicker.setSelectLimit(3);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度
        imagePicker.setFocusHeight(800);                      //裁剪框的高度
        imagePicker.setOutPutX(1000);                         //保存文件的宽度
        imagePicker.setOutPutY(1000);                         //保存文件的高度
        ImagePicker.getInstance().setSelectLimit(3);

        // The grid returns its own result code, RESULT_CODE_ITEMS, not RESULT_OK. It is therefore
        // handled after the RESULT_OK switch in onActivityResult.
        Intent intent = new Intent(getContext(), ImageGridActivity.class);
        startActivityForResult(intent, IMAGE_GRID_REQUEST_CODE);
    }

    /**
     * Writes a full-quality JPEG named "<currentTimeMillis>.jpg" into the app's own Pictures
     * folder. Errors are printed and null is returned in that case.
     */
    private static File saveBitmapToFile(Bitmap bitmap) {
        // The whole JPEG is encoded in memory at quality 100 before any file is opened, so a
        // failed open never leaves a half-compressed image on disk.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

        // The name is the current time in milliseconds. For example, a clock reading of 123456789
        // gives 123456789.jpg. Two saves in the same millisecond get the same name, and the second
        // overwrites the first.
        File file = new File(AppContextHolder.getInstance().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        // Declared outside the try so the finally block can reach it and close it.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            try {
                fos.write(outputStream.toByteArray());
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                // Returning here still runs the finally block, so the stream is closed before the
                // caller sees null.
                return null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The close runs on the success path and on both early returns.
            if (fos != null) {
                closeQuietly(fos);
            }
        }

        return file;
    }

    /**
     * Closes the stream and swallows any IOException, so a failure during close cannot replace the
     * caller's result. A null argument is ignored.
     */
    public static void closeQuietly(FileOutputStream fileOutputStream) {
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 获取原图的Uri
     */
    public static Uri getFileUri(String picturePath) {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // A Uri is returned only if the path exists at call time; otherwise the result is null.
        // The picker thread passes that null unchanged to the ON_CROP callback.
        File picture = new File(picturePath);
        if (picture.exists()) {
            return Uri.fromFile(picture);
        }
        return null;
    }

    /**
     * Looks up a MediaStore image by display name, using only the text after the last '/'. For
     * example, "/a/b/c.jpg" is searched as "c.jpg", and a path with no '/' gives lastIndexOf -1,
     * so the whole string is used. The first returned row wins, so same-named images in different
     * folders are not told apart. The cursor is closed on both the match and no-match paths.
     */
    public static Uri getImageUriByName(Context context, String path) {
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(queryUri, null, "_display_name= ?", new String[]{path.substring(path.lastIndexOf("/") + 1)}, null);
        if (cursor.moveToFirst()) {
            Uri uri = ContentUris.withAppendedId(queryUri, cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)));
            cursor.close();
            return uri;
        }
        cursor.close();
        return null;
    }

    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void onRecordAudioAllowed() {
        // Reached either straight from the helper when the permission is already held, or after a
        // grant. It does nothing if no RECORD_AUDIO callback is registered.
        Callback2 onPhoneState = CallbackRegistry.getInstance().getCallback(CallbackType.RECORD_AUDIO);
        if (onPhoneState != null) {
            onPhoneState.onResult(CallbackType.STATE_ALLOW);
        }
    }

    /**
     * 申请录音权限
     */
    public void requestRecordAudioPermission() {
        // The helper has no rationale step for audio. When the permission is missing, it goes
        // straight to the system request with its audio request code.
        PermissionCheckFragmentHelper.requestRecordAudioPermission(this);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraDenied() {
        // Camera denial only shows a toast; no callback is told. CameraRequest.cancel also lands
        // here when the rationale dialog is declined.
        ToastUtils.showShort("不允许拍照");
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    public void onCameraNeverAskAgain() {
        ToastUtils.showShort("永久拒绝权限");
    }

    /**
     * The helper passes a CameraRequest here, so proceed re-asks for CAMERA and cancel reaches
     * onCameraDenied.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(PermissionRequest request) {
        showRationaleDialog(request);
    }

    @OnPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION)
    void onLocationDenied() {
        ToastUtils.showShort("不允许获取位置信息");

        Callback2 onLocation = CallbackRegistry.getInstance().getCallback(CallbackType.ACCESS_FINE_LOCATION);
        if (onLocation != null) {
            onLocation.onResult(CallbackType.STATE_REFUSE);
        }
    }

    @OnNeverAskAgain(Manifest.permission.ACCESS_FINE_LOCATION)
    void onLocationNeverAskAgain() {
        ToastUtils.showShort("获取位置信息已被永久拒绝");

        // Same STATE_REFUSE as a plain denial, so the callback cannot tell the two cases apart;
        // only the toast text differs.
        Callback2 onLocation = CallbackRegistry.getInstance().getCallback(CallbackType.ACCESS_FINE_LOCATION);
        if (onLocation != null) {
            onLocation.onResult(CallbackType.STATE_REFUSE);
        }
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void onPhoneStateDenied() {
        // Phone-state refusal shows a toast but sends nothing to any callback.
        ToastUtils.showShort("不允许获取");
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    void onPhoneStateNeverAskAgain() {
        ToastUtils.showShort("永久拒绝权限");
    }

    /**
     * A plain denial and never-ask-again both send STATE_REFUSE.
     */
    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    void onRecordAudioDenied() {
        Callback2 onPhoneState = CallbackRegistry.getInstance().getCallback(CallbackType.RECORD_AUDIO);
        if (onPhoneState != null) {
            onPhoneState.onResult(CallbackType.STATE_REFUSE);
        }
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    void onRecordAudioNeverAskAgain() {
        // Of the two audio refusal paths, only this one shows a toast.
        ToastUtils.showShort("获取麦克风权限已被永久拒绝");
        Callback2 onPhoneState = CallbackRegistry.getInstance().getCallback(CallbackType.RECORD_AUDIO);
        if (onPhoneState != null) {
            onPhoneState.onResult(CallbackType.STATE_REFUSE);
        }
    }

    /**
     * 存储被禁止提示
     */
    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageDenied() {
        // Reached from the pick, check and save storage flows, on a system denial or when their
        // rationale dialog is declined. No callback is notified, so a CHECK_STORAGE listener hears
        // nothing on refusal.
        ToastUtils.showShort("存储权限已拒绝");
    }

    /**
     * 存储被永久禁止提示
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onStorageNeverAskAgain() {
        // Like the plain denial, this only shows a toast.
        ToastUtils.showShort("存储权限已被永久拒绝");

    }

    /**
     * 显示存储权限说明弹框
     */
    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void showRationaleForStorage(final PermissionRequest request) {
        // Shared by the pick, check and save flows. The request object passed in decides which of
        // the three storage request codes proceed re-issues.
        showRationaleDialog(request);
    }

    /**
     * 拍照授权成功回调
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void onCameraAllowed() {
        // A camera grant chains into the storage-for-pick request. The picker opens only when
        // CAMERA and WRITE_EXTERNAL_STORAGE are both held; if storage is then refused, the camera
        // grant alone opens nothing.
        PermissionCheckFragmentHelper.requestPickImagePermission(this);
    }

    /**
     * 通过权限验证打开照相机
     */
    public void requestCameraPermission() {
        // Entry point of the whole image chain: camera check, then rationale, then
        // onCameraAllowed, then the storage check, then onStorageAllowedForPick, then the picker.
        PermissionCheckFragmentHelper.requestCameraPermission(this);
    }

    /**
     * For a file Uri, the decoded path is replaced by the DATA value of a matching MediaStore row
     * when one exists. For a content Uri, the DATA column of the first row is used. Any other
     * scheme, or no path found, returns null.
     */
    public File getFileFromUri(Uri uri, Context context) {

        if ("file".equals(uri.getScheme())) {
            String localFilePath = uri.getEncodedPath();
            if (localFilePath != null) {
                // Decoding makes the path match the DATA column; for example, "/a/my%20pic.jpg"
                // becomes "/a/my pic.jpg".
                localFilePath = Uri.decode(localFilePath);

                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.Media.DATA).append("=")
                        .append("?")
                        .append(")");

                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                        buff.toString(),
                        new String[]{localFilePath},
                        null);
                int index = 0;
                int dataIdx = 0;
                // When several rows match, the last row's id and path are kept. With no rows,
                // index stays 0 and localFilePath stays the decoded path.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media._ID));
                    dataIdx = cur.getColumnIndex(MediaStore.Images.Media.DATA);
                    localFilePath = cur.getString(dataIdx);
                }
                cur.close();
                // The id is used only to build and print a content Uri; the method still returns a
                // File.
                if (index != 0) {
                    Uri uri_temp = Uri
                            .parse("content://media/external/images/media/"
                                    + index);
                    System.out.println("temp uri is :" + uri_temp);
                }
            }
            // A file Uri yields a File whenever a path is known, whether or not the file exists on
            // disk.
            if (localFilePath != null) {
                File file = new File(localFilePath);
                return file;
            }

        } else if ("content".equals(uri.getScheme())) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null,
                    null, null);
            String path = null;

            // With no row, path stays null and the method returns null. If the provider has no
            // DATA column, getColumnIndexOrThrow throws IllegalArgumentException instead.
            if (cursor.moveToFirst()) {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(column_index);
            }
            cursor.close();

            if (path != null) {
                File file = new File(path);
                return file;
            }
        }

        return null;
    }

    /**
     * The try-with-resources blocks below need API 19 on Android, and the annotation declares that
     * level.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reaches the request-code switch; the picker's own result codes are
        // handled after it.
        if (resultCode == Activity.RESULT_OK) {
            // Read before the switch and passed to IMGEditActivity as IMAGE_SAVE_PATH. Case 69
            // reads the same key back from the returned extras to build the ON_CROP Uri.
            String savedImagePath = ImageStorageHelper.getInstance().getPath();
            switch (requestCode) {
                // The watermark text is AppPrefs.getEmpNo(), a space, then the time as
                // yyyyMMddHHmmss. For example, A7 gives "A7 " followed by 14 digits. The
                // watermarked file, not the original, is handed to the editor under request code
                // 69.
                case 5: // 图库
                    if (data != null) {
                        Uri imageUri = data.getData();
                        // The stream is closed even when decoding or watermarking throws. Such an
                        // IOException is only printed, and the editor is not opened.
                        try (InputStream inputStream = getContext().getContentResolver().openInputStream(imageUri)) {
                            Bitmap originalBitmap = BitmapFactory.decodeStream(inputStream);
                            String wstr = AppPrefs.getEmpNo() + " " + DateUtils2.formatNow("yyyyMMddHHmmss");
                            File file = WatermarkUtils.addWatermarkAndSave(getContext(), originalBitmap, wstr, StoragePaths.getPathFromUri(getContext(), imageUri));
                            if (file.getAbsolutePath() != null && getContext() != null) {
                                Intent intent = new Intent(getContext(), IMGEditActivity.class);
                                intent.putExtra("IMAGE_URI", Uri.fromFile(new File(file.getAbsolutePath())));
                                intent.putExtra("IMAGE_SAVE_PATH", savedImagePath);
                                startActivityForResult(intent, 69);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case 4: // 拍照
                    // The Uri comes from CaptureUriHolder rather than the result Intent, so this
                    // case never reads data.
                    Uri uri = CaptureUriHolder.getInstance().getUri();
                    if (getContext() != null) {

                        // 加载原图
                        try (InputStream inputStream = getContext().getContentResolver().openInputStream(uri)) {
                            Bitmap originalBitmap = BitmapFactory.decodeStream(inputStream);
                            // 按需旋转图片
                            Bitmap rotatedBitmap = BitmapUtils.rotateIfNeeded(originalBitmap, StoragePaths.getPathFromUri(getContext(), uri));
                            // 保存图片到应用的 Pictures 目录下
                            File savedFile = saveBitmapToFile(rotatedBitmap);
                            // Turning a failed save into an IOException sends control to the
                            // catch, which shows the failure toast and skips deleting the
                            // original.
                            if (savedFile == null) {
                                throw new IOException("图片保存失败");
                            }
                            // 保存后删除原图
                            BitmapUtils.deleteImageFile(StoragePaths.getPathFromUri(getContext(), uri), getContext());

                            Intent intent = new Intent(getContext(), IMGEditActivity.class);
                            intent.putExtra("IMAGE_URI", Uri.fromFile(new File(savedFile.getAbsolutePath())));
                            intent.putExtra("IMAGE_SAVE_PATH", savedImagePath);
                            startActivityForResult(intent, 69);

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort("图片处理失败");
                        }
                    }
                    break;
                // The editor's result carries the saved path back. The ON_CROP callback then
                // receives that path as a file Uri, on the calling thread.
                case 69: // 图片编辑完成
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        if (bundle.containsKey("IMAGE_SAVE_PATH")) {
                            String imagePath = bundle.getString("IMAGE_SAVE_PATH");
                            Uri newPhotoUriUri = Uri.fromFile(new File(imagePath));
                            Callback2 onCrop = CallbackRegistry.getInstance().getCallback(CallbackType.ON_CROP);
                            if (onCrop != null) {
                                onCrop.onResult(newPhotoUriUri);
                            }
                        }
                    }
                    break;
                case 96:
                    // This request code only shows an error toast; no callback is told.
                    ToastUtils.showShort("裁剪出错！");
                    break;
            }
        }

        // The picker's own result codes are checked outside the RESULT_OK block.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            ImageStorageHelper.getInstance().getPath();

            // The items are read only when the request code is IMAGE_GRID_REQUEST_CODE. The same
            // result code under any other request code is ignored.
            if (data != null && requestCode == IMAGE_GRID_REQUEST_CODE) {
                selectedImageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (selectedImageItems != null) {

                    // The callbacks run on a new thread, so on this path ON_CROP receivers are
                    // called off the main thread, unlike case 69. One call is made per item, in
                    // list order.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // The loop reads the field on each pass, so a later result that
                            // replaces selectedImageItems changes the list mid-loop.
                            for (int i = 0; i < selectedImageItems.size(); i++) {
                                Uri newPhotoUriUri = getFileUri(selectedImageItems.get(i).path);
                                Callback2 onCrop = CallbackRegistry.getInstance().getCallback(CallbackType.ON_CROP);
                                if (onCrop != null) {
                                    onCrop.onResult(newPhotoUriUri);

                                }
                            }
                        }
                    }).start();
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == IMAGE_ITEMS_REQUEST_CODE) {
                selectedImageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
            }
        }
    }

    /**
     * 读写授权成功回调
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void onStorageAllowedForPick() {
        // Both the direct grant path and the post-dialog grant path land here. The static flag
        // decides which picker opens.
        if (imagePickerEnabled) {
            ImageStorageHelper.openPicker(this);
        } else {
            openImagePicker();
        }
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void onStorageAllowedForCheck() {
        // The only success signal is an empty string. Refusals go to onStorageDenied or
        // onStorageNeverAskAgain, which send nothing to this callback.
        Callback2 onCheckPermission = CallbackRegistry.getInstance().getCallback(CallbackType.CHECK_STORAGE);
        if (onCheckPermission != null) {
            onCheckPermission.onResult("");
        }
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void onStorageAllowedForSave() {
        // A save grant chains into the check-storage flow. Since the same permission is now held,
        // the helper's check passes and calls onStorageAllowedForCheck straight away.
        PermissionCheckFragmentHelper.requestCheckStoragePermission(this);
    }


    public Uri getImageUriFromFile(Context context, File file) {

        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {

            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else if (file.exists()) {
            if (cursor != null) {
                cursor.close();
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    @NeedsPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    void onLocationAllowed() {
        // Gets the same ACCESS_FINE_LOCATION callback that the refusal handlers send STATE_REFUSE
        // to.
        Callback2 onLocationRequest = CallbackRegistry.getInstance().getCallback(CallbackType.ACCESS_FINE_LOCATION);
        if (onLocationRequest != null) {
            onLocationRequest.onResult(CallbackType.STATE_ALLOW);
        }
    }

    /**
     * 申请定位权限
     */
    public void requestLocationPermission() {
        // The helper has no rationale step for location; a missing permission goes straight to the
        // system request.
        PermissionCheckFragmentHelper.requestLocationPermission(this);
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void onPhoneStateAllowed() {

        // A phone-state grant continues into the location request. The caller therefore ends up
        // with the ACCESS_FINE_LOCATION callback's answer, and phone state itself reports to no
        // callback.
        PermissionCheckFragmentHelper.requestLocationPermission(this);
    }

    /**
     * 获取手机状态
     */
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    public void requestPhoneStatePermission() {
        // This entry point is reached directly, and also from the helper's retry path when its
        // permission is held or granted. In both cases the helper ends in onPhoneStateAllowed once
        // READ_PHONE_STATE is held.
        PermissionCheckFragmentHelper.requestPhoneStatePermission(this);
    }
}
