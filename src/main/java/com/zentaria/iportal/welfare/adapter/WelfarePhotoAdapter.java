/*
 * Lists templates that each need one photo, drawing every row from its template's local path,
 * upload URL, first-upload flag and audit result. An empty editable row opens a gallery-or-camera
 * popup. The activity passes the result to onActivityResult, which stores the local path in
 * templates.get(position), sets the first-upload flag and redraws. The next getView shows the file
 * and uploads it through uploadBitmap, whose success writes the returned URL into that same row. A
 * row with a picture can be previewed, uploaded again after a failure, or cleared through
 * ClearPhotoListener.
 */
package com.zentaria.iportal.welfare.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.PhotoDialog;
import com.zentaria.iportal.view.TakePhotoPopWindow;
import com.zentaria.iportal.welfare.bean.ProjectTemplate;
import com.zentaria.iportalandroid.R;
import com.icbc.ifop.idcard.ocr.component.utils.L;

import java.util.List;

public class WelfarePhotoAdapter extends BaseAdapter {

    private List<ProjectTemplate> templates;
    private Context context;
    private AtyBase activity;
    /**
     * SelectPhotoListener reads this and sets pendingImageView and position directly, so these
     * stay package-visible; camera shots go to basePath + "welfare/" + template name + ".jpg".
     */
    String basePath = AppContants.PathConstants.ICACHE_DIR;
    /**
     * Image view of the row that opened the picker; its img_select_path tag holds the capture
     * path, and onActivityResult ignores results while it is null or untagged.
     */
    ImageView pendingImageView;
    /**
     * Index of the row that last opened the picker or retried its upload. onActivityResult and the
     * upload success callback both write into templates.get(position), so it must still name that
     * row when they arrive. getView's parameter of the same name hides this field, hence the
     * qualified assignment in the click handlers.
     */
    int position = 0;
    private boolean editable = true;
    private ProgressDialog progressDialog;

    /**
     * Nulling the field lets the next showProgress create a fresh dialog.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void showLocalImage(ImageView selectImg, String imgPath) {
        Bitmap b = BitmapFactory.decodeFile(imgPath);
        b = BitmapUtils2.adjustBitmap(b, imgPath);
        selectImg.setImageBitmap(b);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showProgress() {
        if (progressDialog == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            else
                progressDialog = new ProgressDialog(context);
            progressDialog
                    .setMessage(context.getResources().getString(R.string.please_wait_the_material));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public WelfarePhotoAdapter(AtyBase activity, Context context,
                               List<ProjectTemplate> templatess) {
        this.templates = templatess;
        this.context = context;
        this.activity = activity;
    }

    public WelfarePhotoAdapter(AtyBase activity, Context context,
                               List<ProjectTemplate> templatess, boolean editable) {
        this.templates = templatess;
        this.context = context;
        this.activity = activity;
        this.editable = editable;
    }

    @Override
    public int getCount() {
        return templates.size();
    }

    @Override
    public Object getItem(int position) {
        return templates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shows the gallery-or-camera popup centred over the activity's content view. photoPath is
     * only where the camera writes; a gallery pick reports its own path in onActivityResult. From
     * Android M on, each action runs inside the PermissionUtils callback, with request codes 7 and
     * 4.
     */
    final void showPickDialog(final String photoPath) {
        TakePhotoPopWindow takePhotoPopWindow = new TakePhotoPopWindow(context);
        takePhotoPopWindow.showAtLocation((View) this.activity.findViewById(android.R.id.content),
                Gravity.CENTER, 0, 0);
        takePhotoPopWindow.setPhotoActionListener(new TakePhotoPopWindow.PhotoActionListener() {

            @SuppressLint("InlinedApi")
            @Override
            public void onPickPhoto() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtils.requestPermission(activity, 7,
                            new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onPermissionResult(int requestCode) {
                                    PhotoPicker.getInstance().pickFromGallery(activity, false);
                                }
                            });
                } else {
                    PhotoPicker.getInstance().pickFromGallery(activity, false);
                }
            }

            @Override
            public void onTakePhoto() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtils.requestPermission(activity, 4,
                            new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onPermissionResult(int requestCode) {
                                    PhotoPicker.getInstance().takePhoto(activity, photoPath, false);
                                }
                            });
                } else {
                    PhotoPicker.getInstance().takePhoto(activity, photoPath, false);
                }
            }
        });
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutinflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        convertView = layoutinflater.inflate(R.layout.welfare_template_photo_item, null);
        TextView meg = (TextView) convertView.findViewById(R.id.tv_certificate);
        final ImageView selectPhoto = (ImageView) convertView
                .findViewById(R.id.img_select_photo);
        final LinearLayout upFaile = (LinearLayout) convertView.findViewById(R.id.ll_up_faile);
        LinearLayout resultLayout = (LinearLayout) convertView.findViewById(R.id.ll_result);
        final ImageView del = (ImageView) convertView.findViewById(R.id.img_del);
        TextView viewExample = (TextView) convertView.findViewById(R.id.tv_view_example);
        Button commitPic = (Button) convertView.findViewById(R.id.btn_upload);
        TextView resultText = (TextView) convertView.findViewById(R.id.tv_result);

        final ProjectTemplate template = templates.get(position);
        meg.setText(template.getTemplateName());
        upFaile.setVisibility(View.GONE);
        del.setVisibility(View.GONE);
        final String url;
        // Set by onActivityResult. The first draw after a pick shows the file and starts the
        // upload, and the flag is cleared at once so the redraw after the response does not upload
        // again.
        if (template.isFistUpload()) {
            Bitmap b = BitmapFactory.decodeFile(template.getLocalPath());
            b = BitmapUtils2.adjustBitmap(b, template.getLocalPath());
            selectPhoto.setImageBitmap(b);
            uploadBitmap(b);
            template.setFistUpload(false);
            url = template.getLocalPath();
        } else {
            // A local file with no URL means the upload returned no URL, so the retry block is
            // shown; e.g. after onFailure the redraw lands here.
            if (!TextUtils.isEmpty(template.getLocalPath()) && TextUtils.isEmpty(template.getUploadUrl())) {
                Bitmap b = BitmapFactory.decodeFile(template.getLocalPath());
                b = BitmapUtils2.adjustBitmap(b, template.getLocalPath());
                selectPhoto.setImageBitmap(b);
                upFaile.setVisibility(View.VISIBLE);
                url = template.getLocalPath();
            } else if(!TextUtils.isEmpty(template.getLocalPath()) && !TextUtils.isEmpty(template.getUploadUrl())){
                Bitmap b = BitmapFactory.decodeFile(template.getLocalPath());
                b = BitmapUtils2.adjustBitmap(b, template.getLocalPath());
                selectPhoto.setImageBitmap(b);
                url = template.getLocalPath();

            } else if (!TextUtils.isEmpty(template.getAuditingResult()) &&template.getAuditingResult().equals("1")) {
                ImageLoader2.getInstance().loadContext(context, template.getAuditingFileUrl(),
                        selectPhoto);
                url = template.getAuditingFileUrl();
            } else if(!TextUtils.isEmpty(template.getUploadUrl())){
                ImageLoader2.getInstance().loadContext(context, template.getUploadUrl(),
                        selectPhoto);
                url = template.getUploadUrl();
            }else {
                url = "";
            }
        }
        viewExample.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TMenuGuide tMenuGuide = new GridViewItemInfo();
                tMenuGuide.setWebURL(template.getFileContent());
                context.startActivity(new Intent(context, AtyWebViewTBS.class)
                        .putExtra("itemInfo", tMenuGuide));
            }
        });

        // Decodes the stored local file again and points the position field at this row before
        // uploading, since the success callback writes to templates.get(position). An unreadable
        // file gives a null bitmap, and uploadBitmap then only shows the select-picture toast.
        upFaile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap b = BitmapFactory.decodeFile(template.getLocalPath());
                b = BitmapUtils2.adjustBitmap(b, template.getLocalPath());
                WelfarePhotoAdapter.this.position = position;
                uploadBitmap(b);
            }
        });
        // In edit mode, a row with neither a local path nor an upload URL opens the picker, even
        // when an audited file URL is on screen. Any other row previews its picture on tap and
        // offers delete.
        if (editable){
            if(TextUtils.isEmpty(template.getLocalPath()) && TextUtils.isEmpty(template.getUploadUrl())){
                selectPhoto.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String selectPath = basePath + "welfare/" + template.getTemplateName() + ".jpg";

                        // 本机上的图片绝对地址

                        selectPhoto.setTag(R.id.img_select_path, selectPath);

                        pendingImageView = selectPhoto;
                        WelfarePhotoAdapter.this.position = position;
                        showPickDialog(selectPath);
                    }
                });
            } else{
                selectPhoto.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoDialog photoDialog = new PhotoDialog(context,url);
                        photoDialog.show();
                    }
                });
                del.setVisibility(View.VISIBLE);
                // ClearPhotoListener empties the template and rewires this image view in place,
                // without a redraw.
                del.setOnClickListener(new ClearPhotoListener(this, template, upFaile, del, selectPhoto, position));
            }
        } else{
            // Read-only rows can only preview.
            selectPhoto.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoDialog photoDialog = new PhotoDialog(context,url);
                    photoDialog.show();
                }
            });
        }

        commitPic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // A non-empty reason shows the result block with that text; otherwise the block is hidden.
        if (!TextUtils.isEmpty(template.getReasion())) {
            resultLayout.setVisibility(View.VISIBLE);
            resultText.setText(template.getReasion());
        } else {
            resultLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Handles only RESULT_OK, and only while pendingImageView carries a capture path. A gallery
     * pick (REQUEST_PICK_PHOTO) uses the path PhotoPicker reports, and any other request code is
     * treated as a camera shot at the tag path. The path goes into the row named by position, and
     * the first-upload flag set before the redraw makes getView start the upload.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (pendingImageView != null && pendingImageView.getTag(R.id.img_select_path) != null) {

                String selectImgPath = (String) pendingImageView.getTag(R.id.img_select_path);
                // 本机上的图片缩略图地址
                String selectImgS = selectImgPath.substring(0, selectImgPath.length() - 4)
                        + "s.jpg";

                String imagePath = selectImgPath;
                if (requestCode == PhotoPicker.REQUEST_PICK_PHOTO) {
                    PhotoPicker.getInstance().handleImageResult(activity,
                            data);
                    imagePath = PhotoPicker.getInstance().getImagePath(activity);
                }
                templates.get(position).setLocalPath(imagePath);
                templates.get(position).setFistUpload(true);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Uploads with Func SvcApi-Upload2 and SftpType SFTP-BoonApply; a null bitmap sends nothing
     * and asks the user to select a picture. The row is read from the position field when the
     * response arrives, not when the call starts.
     */
    private void uploadBitmap(final Bitmap bitmap) {
        if (bitmap != null) {
            showProgress();

            RestCall.builder()
                    .addParam("Func", "SvcApi-Upload2")
                    .addParam("SftpType", "SFTP-BoonApply")
                    .setBitmap(bitmap)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String result) {
                            dismissProgress();
                            CommonResult uploadBean = JSON.parseObject(CommonUtils.parseResultText(result), CommonResult.class);
                            if (uploadBean != null) {
                                // Only isOk "1" counts: the message is stored as the row's upload
                                // URL, and the redraw takes the local-file-and-URL branch. Any
                                // other result, a failure or an error leaves the URL empty, so the
                                // redraw shows the retry block.
                                if (TextUtils.equals(uploadBean.getIsOk(), "1")) {
                                    String msg = uploadBean.getMsg();
                                    templates.get(position).setUploadUrl(msg);
                                    notifyDataSetChanged();
                                    L.d("------" + uploadBean.getMsg());

                                } else {
                                    notifyDataSetChanged();
                                    ToastUtils2.showShortTextToast(context, uploadBean.getMsg());
                                }
                            } else {
                                notifyDataSetChanged();
                            }
                        }
                    }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    dismissProgress();
                    notifyDataSetChanged();
                }
            }).error(new ErrorCallback() {
                @Override
                public void onError(int code, String msg) {
                    dismissProgress();
                    notifyDataSetChanged();
                    ToastUtils2.showShortTextToast(context,
                            msg);
                }
            }).build().start();
        } else {
            ToastUtils2.showShortTextToast(context,
                    context.getResources().getString(R.string.welfare_select_pic));
        }
    }

}
