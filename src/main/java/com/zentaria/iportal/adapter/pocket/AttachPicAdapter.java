/*
 * Manages a list of attachment photo slots, each of which has one of three states. An empty slot
 * asks the host for a picture. A slot with a local file uploads it and stores the returned URL. A
 * slot with an upload URL shows the image from the server. getView picks the state by checking
 * which of uploadUrl, filePath and picUrl are empty. Uploads go through RestCall while a single
 * progress dialog is shown. Their callbacks write the resulting URL into the slot at the captured
 * position and redraw. The host is told about picture requests and deletions through
 * OnPicActionListener. All views and callbacks share the items list.
 */
package com.zentaria.iportal.adapter.pocket;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.aty.BigPicViewPagerActivity;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.bean.SvcApiUploadBean;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.oneRun.AttachTypeBean;
import com.zentaria.iportal.bean.oneRun.AttachTypeBean.ListBeanX.ListBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.BigPicActivity;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;
import com.evvavio.utlis.MessageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class AttachPicAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, build dialogs, show toasts and start the preview and web activities.
     */
    private Activity activity;
    private List<AttachTypeBean.ListBeanX.ListBean> items;

    /**
     * Called to ask for a picture and to report deletions. Some click paths check it for null and
     * others call it directly.
     */
    private OnPicActionListener listener;
    private int type;
    /**
     * Sent as the "SftpType" parameter with every upload.
     */
    private String sftpType;

    public AttachPicAdapter(Activity activity, int type, OnPicActionListener listener, String sftpType) {
        super();
        this.activity = activity;
        this.listener = listener;
        this.type = type;
        this.sftpType = sftpType;

        items = new ArrayList<>();
    }


    /**
     * 上传图片进度条
     */
    private ProgressDialog progressDialog;

    private void dismissProgress() {
        // Does nothing when no dialog is open, so every upload callback can call it.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    //上传图片
    private void uploadPicture(final Bitmap  bitmap, int type, final int position) {

        // The dialog stays up until one of the success, failure or error callbacks dismisses it.
        showProgress();
        UrlConstants urlConstants = new UrlConstants();
        String func = urlConstants.uploadPicFunc;
        WeakHashMap<String, Object> args = new WeakHashMap<>();
        // The request names its server function through "Func", taken from
        // UrlConstants.uploadPicFunc, and sends the bitmap as the upload body.
        args.put("Func", func);
        args.put("SftpType",sftpType);
        RestCall.builder()
                .params(args)
                .bitmap(bitmap)
                .success(new SuccessCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onSuccess(String response) {
                        dismissProgress();
                        // The raw response is first unwrapped by CommonUtils.parseResultText and
                        // then mapped onto SvcApiUploadBean.
                        SvcApiUploadBean result = JSON.parseObject(CommonUtils.parseResultText(response), SvcApiUploadBean.class);
                        // Only an isOk of "1" counts as success. Anything else, or a response that
                        // cannot be parsed, shows the generic network-error toast and leaves
                        // picUrl empty.
                        if (result == null || !"1".equals(result.getIsOk())) {
                            // 接口报错
                            notifyDataSetChanged();
                            ToastUtils2.showTextToast(activity, activity.getString(R.string.network_connection_abnormal),
                                    Toast.LENGTH_SHORT);
                        } else {
                            // On success the message holds the stored picture URL. A non-empty
                            // value marks the slot as uploaded.
                            if (!"".equals(result.getMsg())) {
                                String res = result.getMsg();
                                // The position is the index captured when the upload started, so
                                // the list must not shift before the response arrives.
                                items.get(position).setPicUrl(res);
                                notifyDataSetChanged();
                            } else {
                                notifyDataSetChanged();
                                ToastUtils2.showTextToast(activity, result.getMsg(),
                                        Toast.LENGTH_SHORT);
                            }
                        }
                    }
                  
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        dismissProgress();
                        // A transport failure leaves the slot's data unchanged and redraws it with
                        // the failed overlay.
                        notifyDataSetChanged();
                        ToastUtils2.showTextToast(activity, activity.getString(R.string.network_connection_abnormal),
                                Toast.LENGTH_SHORT);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        dismissProgress();
                        notifyDataSetChanged();
                        ToastUtils2.showTextToast(activity, activity.getString(R.string.network_connection_abnormal),
                                Toast.LENGTH_SHORT);
                    }
                })
                .build().upload();
    }
    //上传图片进度条
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showProgress() {
        // A new dialog is created only when none is open, so overlapping uploads share one dialog
        // and the first callback to finish closes it.
        if (progressDialog == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                //如果版本大于或等于11则实例化的时候使用3个参数的ProgressDialog
                progressDialog = new ProgressDialog(activity,
                        ProgressDialog.THEME_HOLO_LIGHT);
            } else {
                //如果版本小于11则实例化的时候使用两个参数的ProgressDialog
                progressDialog = new ProgressDialog(activity);
            }
            progressDialog.setMessage("上传中，请稍后");
            progressDialog.show();
        }
    }

    /**
     * onPicClick asks the host to supply a picture for an empty slot. onCountChanged receives
     * items.size() after a delete.
     */
    public interface  OnPicActionListener{

        void onCountChanged(int size);
        void onPicClick(int position);
    }

    @Override
    public int getCount() {
        // Counts every slot, including empty ones.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are plain positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        PicViewHolder holder;
        View view;
        // Recycles rows through the holder stored in the view tag. Every branch below must
        // therefore reset any state it relies on.
        if (convertView == null) {

            holder = new PicViewHolder();
            view = View.inflate(activity, R.layout.item_leave_upload_img, null);
            holder.picView = view.findViewById(R.id.ivImage);
            holder.deleteView = view.findViewById(R.id.ivDel);
            holder.nameView = view.findViewById(R.id.tv_pic_name);
            holder.seeInfoView = view.findViewById(R.id.tv_see_info);
            holder.failedLayout = view.findViewById(R.id.lin_up_faile);
            view.setTag(holder);
        } else {
            holder = (PicViewHolder) convertView.getTag();
            view = convertView;
        }
        final ListBean item = items.get(position);
        // "See info" wraps the slot's modelUrl in a GridViewItemInfo and opens it in AtyWebViewTBS
        // as the "itemInfo" extra.
        holder.seeInfoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                TMenuGuide child = new GridViewItemInfo();
                child.setWebURL(item.getModelUrl());
                activity.startActivity(new Intent(
                        activity, AtyWebViewTBS.class).putExtra(
                        "itemInfo", child));
            }
        });
        if (position < items.size()) {

            //预览传入地址为空，拍照上传
            if (StringUtils2.isEmpty(item.getUploadUrl())) {

                if (StringUtils2.isEmpty(item.getFilePath())) {

                    // Shows the attachment type as the label, or a default upload prompt if the
                    // type is empty.
                    if (!StringUtils2.isEmpty(item.getAttachmentType())) {
                        holder.nameView.setText(item.getAttachmentType());
                    }else {
                        holder.nameView.setText(activity.getResources().getString(R.string.temp_brand_upload_pic));
                    }
                    holder.deleteView.setVisibility(View.GONE);
                    holder.picView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty slot hands the click to the host, which is expected to fill
                            // filePath.
                            listener.onPicClick(position);
                        }
                    });
                    holder.picView.setBackgroundResource(R.drawable.bg_leave_photo);
                    // Clears any image left on a recycled view by a previous slot.
                    holder.picView.setImageDrawable(null);
                    holder.failedLayout.setVisibility(View.GONE);
                } else {
                    //图片未上传成功
                    if (StringUtils2.isEmpty(item.getPicUrl())) {
                        holder.failedLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.failedLayout.setVisibility(View.GONE);
                    }
                    holder.deleteView.setVisibility(View.VISIBLE);
                    String imageUri = "file://" + item.getFilePath();
                    Glide.with(activity).load(imageUri).into(holder.picView);
                    //点击相机图片，上传图片操作
                    holder.picView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //重新上传图片
                            if (StringUtils2.isEmpty(item.getPicUrl())) {
                                Bitmap bmp = BitmapFactory.decodeFile(item.getFilePath());
                                uploadPicture(bmp, type, position);

                            } else {
                                //预览图片
                                Intent intent2 = new Intent(activity, BigPicViewPagerActivity.class);
                                intent2.putExtra("point", position);
                                // The preview gets one ImageInfo per slot, empty slots included.
                                // For example, three slots with a photo only in the second give
                                // three entries, two with empty paths, starting at this slot's
                                // index.
                                ArrayList<ImageInfo> imageUrlList = new ArrayList<>();
                                for (int i = 0; i < items.size(); i++) {
                                    ImageInfo imageInfo = new ImageInfo();
                                    imageInfo.setFilePath(items.get(i).getFilePath());
                                    imageUrlList.add(imageInfo);
                                }
                                intent2.putParcelableArrayListExtra("imageUrlList", imageUrlList);
                                // Deleting in the preview is offered only when a listener exists.
                                if (listener != null) {
                                    intent2.putExtra("isDelete", true);
                                } else {
                                    intent2.putExtra("isDelete", false);
                                }
                                activity.startActivity(intent2);
                            }
                        }
                    });
                    holder.deleteView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deleting clears the local path and picUrl but keeps the slot, so it
                            // goes back to the empty state and the count is unchanged.
                            items.get(position).setFilePath("");
                            items.get(position).setPicUrl("");
                            listener.onCountChanged(items.size());
                            notifyDataSetChanged();

                        }
                    });
                }
            } else {

                    // The slot already has a server image, which Glide loads straight from
                    // uploadUrl.
                    Glide.with(activity).load(item.getUploadUrl() ).into(holder.picView);
                    holder.failedLayout.setVisibility(View.GONE);
                    holder.nameView.setText(item.getAttachmentType());
                // opStatus "1" hides delete and "0" shows it. Any other value leaves the
                // visibility the recycled view already had.
                if (item.getOpStatus().equals("1")) {
                    holder.deleteView.setVisibility(View.GONE);
                } else if (item.getOpStatus().equals("0")) {
                    holder.deleteView.setVisibility(View.VISIBLE);
                }
                final PicViewHolder currentHolder = holder;
                holder.picView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Status "1" opens BigPicViewPagerActivity and "0" opens BigPicActivity.
                        // Both get a one-element "picurl" list with deletion off.
                        if (item.getOpStatus().equals("1")) {
                            currentHolder.deleteView.setVisibility(View.GONE);
                            // 进入大图浏览界面
                            Intent intent = new Intent(activity,
                                    BigPicViewPagerActivity.class);
                            intent.putExtra("point", position);
                            ArrayList<String> imageUrlList = new ArrayList<>();
                            imageUrlList.add(item.getUploadUrl());

                            intent.putStringArrayListExtra("picurl", imageUrlList);
                            intent.putExtra("isDelete", false);
                            //start Activity
                            activity.startActivity(intent);
                        } else if (item.getOpStatus().equals("0")) {
                            currentHolder.deleteView.setVisibility(View.VISIBLE);
                            if (!StringUtils2.isEmpty(item.getUploadUrl())) {
                                // 进入大图浏览界面
                                Intent intent = new Intent(activity,
                                        BigPicActivity.class);
                                intent.putExtra("point", position);
                                ArrayList<String> imageUrlList = new ArrayList<>();
                                imageUrlList.add(item.getUploadUrl());

                                intent.putStringArrayListExtra("picurl", imageUrlList);
                                intent.putExtra("isDelete", false);
                                //start Activity
                                activity.startActivity(intent);
                            }

                        }

                    }
                });

                // Also clears uploadUrl, so the next bind treats the slot as empty, or as
                // local-only if filePath were set.
                holder.deleteView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        items.get(position).setFilePath("");
                        items.get(position).setUploadUrl("");
                        items.get(position).setPicUrl("");
                        if (listener != null) {
                            listener.onCountChanged(items.size());
                        }
                        notifyDataSetChanged();

                    }
                });
            }
        } else {
            if (!StringUtils2.isEmpty(item.getAttachmentType())) {
                holder.nameView.setText(item.getAttachmentType());
            }else {
                holder.nameView.setText("上传照片");
            }
            holder.deleteView.setVisibility(View.GONE);
            holder.picView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPicClick(position);
                    } else {
                        MessageUtils.showToast(activity, "已上传不用修改信息");
                    }
                }
            });
        }
        return view;
    }

    /**
     * A null argument adds a blank ListBean, which shows up as an empty upload slot.
     */
    public void addItem(ListBean info) {

        ListBean temparamImage = info;
        if (null == info) {
            temparamImage = new ListBean();
        }
        items.add(temparamImage);
        notifyDataSetChanged();
    }

    public void addItems(List<ListBean> items) {

        // A null or empty list adds nothing but still redraws.
        if (items != null && !items.isEmpty()) {

            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {

        this.items.clear();
        notifyDataSetChanged();
    }

    public void removeItem(ImageInfo info) {

        if (null == info) {
            info = new ImageInfo();
        }

        items.remove(info);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy. Changes made through it appear only after
     * a notifyDataSetChanged.
     */
    public List<ListBean> getItems() {
        if (this.items == null) {
            return new ArrayList<>();
        }
        return this.items;
    }

    public void setItems(List<ListBean> items) {

        // A null or empty list is ignored and the current slots are kept. Otherwise the caller's
        // list becomes the adapter's list.
        if (items != null && !items.isEmpty()) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views so a recycled row skips findViewById.
     */
    class PicViewHolder {
        ImageView picView;
        ImageView deleteView;
        TextView nameView;
        TextView seeInfoView;
        LinearLayout failedLayout;
    }
    /**
     * Another upload path that runs ResponseParser.uploadImage on a background thread with the
     * user token and encoded device id. It applies the same isOk "1" rule to the slot at the
     * stored position.
     */
    private class UploadPicTask extends AsyncTask<Bitmap, Integer, CommonResult> {

        int uploadType;
        int position;
        public UploadPicTask(Integer uploadType, Integer position) {
            this.uploadType = uploadType;
            this.position = position;
        }

        @Override
        protected CommonResult doInBackground(Bitmap... bitmaps) {
            return new ResponseParser().uploadImage(
                    bitmaps[0],
                    App.getInstance().getUserToken(),
                    CommonUtils.getEncodedDeviceId(activity));
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            dismissProgress();

            // A null result means the request gave no parsable response and is reported as a
            // network error.
            if (result == null ) {
                // 接口报错
                notifyDataSetChanged();
                ToastUtils2.showTextToast(activity, activity.getString(R.string.network_connection_abnormal),
                        Toast.LENGTH_SHORT);
            } else {
                if (TextUtils.equals(result.getIsOk(), "1")) {

                    String res = result.getMsg();
                    items.get(position).setPicUrl(res);
                    notifyDataSetChanged();
                } else {
                    notifyDataSetChanged();
                    ToastUtils2.showTextToast(activity, result.getMsg(),
                            Toast.LENGTH_SHORT);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the dialog appears before the
            // upload starts.
            showProgress();
        }
    }

}
