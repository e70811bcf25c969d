/*
 * Lists templates that each take several pictures. Each photo the user picks or shoots is
 * uploaded, and its returned URL is appended to the row that opened the picker. getView builds
 * each row with a PicAdapter grid whose callbacks either delete a picture after confirmation or
 * record clickedPosition and open ImagePickerHelper's popup. The hosting activity passes picker
 * results to onPicksResult and camera results to onCameraResult. Both compress each image and call
 * uploadPic, whose success callback writes into templates.get(clickedPosition) and redraws, while
 * a second, read-only grid shows the template's getList2 pictures.
 */
package com.zentaria.iportal.welfare.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.bean.SvcApiUploadBean;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DensityUtils2;
import com.zentaria.iportal.utils.ImagePickerHelper;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.CommonDialog;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.welfare.AtyWelfareBase;
import com.zentaria.iportal.welfare.bean.PicBean;
import com.zentaria.iportal.welfare.bean.ProjectTemplate;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MultiPhotoAdapter extends BaseAdapter {

    private List<ProjectTemplate> templates;
    private Context context;
    private AtyBase activity;
    /**
     * Shared by all rows: onUpload opens its popup, and both result handlers use it to compress
     * files, with onCameraResult also fetching the pending camera image from it.
     */
    public ImagePickerHelper imageHelper;
    private String basePath = AppContants.PathConstants.ICACHE_DIR;
    private ProgressDialog progressDialog;
    private CommonDialog deleteDialog;
    /**
     * Reassigned on every getView call, so each field holds the adapter of the row built most
     * recently, not of any particular row.
     */
    private PicAdapter picAdapter,extraPicAdapter;
    /**
     * Row whose grid last asked for a picture; results come back without a row, so uploadPic's
     * success appends to templates.get(clickedPosition). It starts at 0, so an upload with no
     * prior onUpload lands on the first row.
     */
    private int clickedPosition = 0;
    private int lastIndex;
    private int position = 0;
    private boolean editable = true;

    /**
     * Nulling the field lets the next showProgress build a new dialog instead of finding a
     * dismissed one.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showProgress() {
        if (progressDialog == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            else
                progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getResources().getString(R.string.attempting_to_load_please));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Leaves editable at its default of true, so every row gets the extra add entry.
     */
    public MultiPhotoAdapter(AtyWelfareBase activity, Context context,
                             List<ProjectTemplate> templatess) {
        this.templates = templatess;
        this.context = context;
        this.activity = activity;
        imageHelper = new ImagePickerHelper(activity);
    }

    public MultiPhotoAdapter(AtyWelfareBase activity, Context context,
                             List<ProjectTemplate> templatess,boolean editable) {
        this.templates = templatess;
        this.context = context;
        this.activity = activity;
        this.editable = editable;
        imageHelper = new ImagePickerHelper(activity);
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
     * Inflates a new row on every call and ignores convertView, so grids, spans and listeners are
     * rebuilt from the templates on each notifyDataSetChanged.
     */
    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {

        LayoutInflater layoutinflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutinflater.inflate(R.layout.welfare_template_photo_item_more, null);
        TextView meg = (TextView) view.findViewById(R.id.tv_certificate);
        final LinearLayout resultLayout = (LinearLayout) view.findViewById(R.id.ll_result);
        final TextView resultText = (TextView) view.findViewById(R.id.tv_result);
        final MyGridView mGrid = (MyGridView) view.findViewById(R.id.mGrid_img);
        final GridView mGrid2 = (MyGridView) view.findViewById(R.id.mGrid_img2);
        View viewLine = view.findViewById(com.zentaria.dallas_mo.R.id.view_line);

        final ProjectTemplate template = templates.get(position);
        String megContent =template.getTemplateName() + this.context.getResources().getString(R.string.see_example);
        SpannableString spanString = new SpannableString(megContent);
        // The last six characters are styled as the see_example suffix, at 12 and
        // light_notes_color, and the rest at 15 and text_333; e.g. a 4-character name plus a
        // 6-character suffix gives spans 0–4 and 4–10.
        spanString.setSpan(new AbsoluteSizeSpan(DensityUtils2.toPx(this.context,15.0F)), 0, megContent.length() - 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(DensityUtils2.toPx(this.context,12.0F)), megContent.length() - 6, megContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置颜色
         spanString.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(com.zentaria.dallas_mo.R.color.text_333)), 0, megContent.length() - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.light_notes_color)), megContent.length() - 6, megContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        meg.setText(spanString);
        // Tapping the title opens the template's file content as the URL of a web view page,
        // passed in a GridViewItemInfo under the itemInfo extra.
        meg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TMenuGuide tMenuGuide = new GridViewItemInfo();
                tMenuGuide.setWebURL(template.getFileContent());
                context.startActivity(new Intent(context, AtyWebViewTBS.class)
                        .putExtra("itemInfo", tMenuGuide));
            }
        });
        // A non-empty reason shows the result block and its divider; otherwise both are hidden.
        if (!TextUtils.isEmpty(template.getReasion())) {
            resultLayout.setVisibility(View.VISIBLE);
            resultText.setText(template.getReasion());
            viewLine.setVisibility(View.VISIBLE);
        } else {
            resultLayout.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
        mGrid.setAdapter(picAdapter = new PicAdapter((Activity) context,
                position, editable, new PicAdapter.PicListener() {
            @Override
            public void onDelete(final int index) {
                    // The confirm dialog is built once and shared by every row; only its listener
                    // is replaced, so confirming acts on the index and template of the latest
                    // onDelete.
                    if (deleteDialog == null) {
                        deleteDialog = new CommonDialog(context, context.getResources().getString(com.yc.video.R.string.confirm), context.getResources().getString(R.string.welfare_delete_pic));
                        deleteDialog.setLayoutId(R.layout.common_dialog_layout2);
                    }
                    if (!deleteDialog.isShowing()) {
                        deleteDialog.show();
                    }
                    deleteDialog.setBtnListener(new CommonDialog.ButtonListener() {
                        @Override
                        public void onCancel(View v) {
                        }

                        @Override
                        public void onConfirm(View v) {
                            // Removes from the template's own list; the picture leaves the screen
                            // only because the redraw rebuilds the grid from that list.
                            template.getList().remove(index);
                            notifyDataSetChanged();
                        }
                    });
            }

            @Override
            public void onUpload(int selectCount) {
                // The row must be recorded before the popup opens, because the chosen images
                // arrive later through onPicksResult or onCameraResult with no row attached.
                clickedPosition = position;
                imageHelper.showImagePickerPopup(
                        ((PicAdapter) mGrid.getAdapter()).getCount() - 1, mGrid,true);
            }
        }, ""));
        if(!ListUtils.isEmpty(template.getList())){
            picAdapter.addPics(template.getList());
        }

        if (editable) {
            // In edit mode an empty PicBean is added after the template's pictures as an extra
            // grid entry.
            PicBean picBean = new PicBean();
            picAdapter.addPic(picBean);
            if (picAdapter.getPics().size() == 1){ //当只有一张图片时需判断是否是动图，默认占满一行
                if (StringUtils2.isGif(picAdapter.getPics().get(0).getFilePath())){
                    mGrid.setNumColumns(1);
                }else{
                    mGrid.setNumColumns(4);
                }
            }else{
                mGrid.setNumColumns(4);
            }
        }else{
            mGrid.setNumColumns(4);
        }

        // The second grid is built with editable false and callbacks that do nothing, and is shown
        // only when getList2 has pictures.
        mGrid2.setAdapter(extraPicAdapter = new PicAdapter((Activity) context,
                position, false, new PicAdapter.PicListener() {
            @Override
            public void onDelete(final int index) {

            }

            @Override
            public void onUpload(int selectCount) {

            }
        }, ""));

        if(!ListUtils.isEmpty(template.getList2())){
            extraPicAdapter.addPics(template.getList2());
            mGrid2.setVisibility(View.VISIBLE);
            mGrid2.setNumColumns(4);
        }else{
            mGrid2.setVisibility(View.GONE);
        }
        return view;
    }
    /**
     * Expects the chosen images as a serializable ImageInfo list under selectItems; a null intent
     * or an empty list does nothing. Each image is compressed, decoded and uploaded on its own, so
     * choosing three images starts three requests and each success appends one PicBean to the
     * clicked row.
     */
    public void onPicksResult(Context context,Intent data ){
        if (data != null) {
            List<ImageInfo> imageInfos = (ArrayList<ImageInfo>) data.getSerializableExtra("selectItems");
            if (imageInfos != null && imageInfos.size() > 0){
                for (int i = 0; i < imageInfos.size();i++){
                    // The compressed copy's path replaces the original in the ImageInfo and in the
                    // PicBean, so the row keeps a reference to the compressed file.
                    ImageInfo img = imageHelper.compressImageFile(imageInfos.get(i).getFilePath(),imageInfos.get(i).getFileName());
                    imageInfos.get(i).setFilePath(img.getFilePath());
                    Bitmap b = BitmapFactory.decodeFile(img
                            .getFilePath());
                    PicBean picBean = new PicBean();
                    picBean.setFilePath(img.getFilePath());
                    uploadPic(b,picBean);
                }
            }

        }
    }
    /**
     * Acts only on RESULT_OK with request code 489; the photo's details come from imageHelper's
     * pending image rather than the intent, and a null pending image ends the call.
     */
    public void onCameraResult(int requestCode,int resultCode,Intent data){
        if (resultCode == Activity.RESULT_OK
                && requestCode == 489) {
            ImageInfo info = imageHelper.takePendingImageInfo();

            if (info != null) {
                ImageInfo img = imageHelper.compressImageFile(info.getFilePath(),info.getFileName());
                info.setFilePath(img.getFilePath());
                Bitmap b = BitmapFactory.decodeFile(img
                        .getFilePath());
                PicBean picBean = new PicBean();
                picBean.setFilePath(info.getFilePath());
                uploadPic(b,picBean);
            }

        }
    }

    /**
     * Sends the bitmap with the Func name from UrlConstants and SftpType SFTP-BoonApply. picBean
     * carries the local path, and on success the response message becomes its upload URL.
     */
    public void uploadPic(final Bitmap bitmap, final PicBean picBean) {
        showProgress();
        UrlConstants urlConstants = new UrlConstants();
        String funcName = urlConstants.funcName;
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", funcName);
        params.put("SftpType", "SFTP-BoonApply");
        RestCall.builder()
                .addParams(params)
                .setBitmap(bitmap)
                .success(new SuccessCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onSuccess(String result) {
                        dismissProgress();
                        SvcApiUploadBean uploadBean = JSON.parseObject(CommonUtils.parseResultText(result), SvcApiUploadBean.class);
                        // Success needs isOk equal to "1". A non-empty message is stored as the
                        // URL and the bean is appended to the clicked row, with a new list created
                        // when the row's list is null or empty. An empty message only redraws and
                        // toasts that message, and a null or unsuccessful result toasts the
                        // network error.
                        if (uploadBean != null && "1".equals(uploadBean.getIsOk())) {
                            if(!"".equals(uploadBean.getMsg())){
                                String msg = uploadBean.getMsg();
                                picBean.setUploadUrl(msg);
                                List<PicBean> beans = new ArrayList<>();
                                beans.add(picBean);
                                if(ListUtils.isEmpty(templates.get(clickedPosition).getList())){
                                    templates.get(clickedPosition).setList(beans);
                                }else{
                                    templates.get(clickedPosition).getList().addAll(beans);
                                }
                                notifyDataSetChanged();
                            }else{
                                notifyDataSetChanged();
                                ToastUtils2.showTextToast(context, uploadBean.getMsg(), 0);
                            }
                        } else {
                            notifyDataSetChanged();
                            ToastUtils2.showTextToast(context,
                                    context.getString(R.string.network_connection_abnormal), 0);
                        }

                    }
                })
                .failure(new FailureCallback() {
                    // Failure and error only dismiss the dialog and toast the network error; they
                    // do not redraw, and no picture is added.
                    @Override
                    public void onFailure() {
                        dismissProgress();
                        ToastUtils2.showTextToast(context,
                                context.getString(R.string.network_connection_abnormal), 0);
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                dismissProgress();
                ToastUtils2.showTextToast(context,
                        context.getString(R.string.network_connection_abnormal), 0);
            }
        }).build().start();
    }

}
