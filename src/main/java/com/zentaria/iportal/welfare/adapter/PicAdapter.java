/*
 * Backs a list of picture slots, where each PicBean is drawn in one of three ways. An item with no
 * file url and no local path is an empty slot whose tap asks the PicListener to pick a picture. An
 * item with a local path shows the decoded file; tapping it uploads the file if it has no upload
 * url yet, or otherwise opens BigPicActivity. An item with a file url is loaded with Glide and
 * opens the viewer on tap. Uploads go through RestCall behind one shared progress dialog, and
 * success writes the returned url onto the bean. Deleting and picking are handed to the listener
 * by row position; the caller then changes the list through addPic, removePic, setPics or
 * clearPics, each of which refreshes the view.
 */
package com.zentaria.iportal.welfare.adapter;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.bean.SvcApiUploadBean;
import com.zentaria.iportal.bean.oneRun.AttachTypeBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.BigPicActivity;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.welfare.bean.PicBean;
import com.zentaria.iportalandroid.R;
import com.evvavio.utlis.MessageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class PicAdapter extends BaseAdapter {

    /**
     * At most one dialog exists at a time: showProgress creates it only when this is null, and
     * dismissProgress nulls it. Two overlapping uploads share one dialog, which the first response
     * to arrive closes.
     */
    private ProgressDialog progressDialog;
    /**
     * Row data, indexed by list position. setPics can replace this with the caller's own list, and
     * after that both sides see the same changes.
     */
    private List<PicBean> picBeans;
    private Context context;
    private int type;
    /**
     * Only rows that have a file url read this flag; rows with a local file always show the delete
     * icon.
     */
    private boolean deletable;

    private List<AttachTypeBean.ListBeanX.ListBean> attachTypes;
    private String label;

    /**
     * The list starts empty. Most click handlers call the listener without a null check, so a
     * listener is needed whenever rows can be tapped.
     */
    public PicAdapter(Context context, int type, boolean deletable, PicListener listener, String label) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.label = label;
        this.deletable = deletable;
        picBeans = new ArrayList<>();
    }
    private PicListener listener;
    /**
     * Caches the row's child views and is stored as the row's tag, so recycled rows skip the
     * findViewById lookups.
     */
    class ViewHolder2 {
        ImageView imageView;
        ImageView deleteView;
        TextView nameView;
        TextView statusView;
        LinearLayout failView;
    }
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    // Uploads the picture and stores the returned url on the item at the given position
    private void uploadPic(Bitmap b, final int position) {
        // Read before the request starts, so an index that changes meanwhile cannot send the url
        // to another item.
        final PicBean target = picBeans.get(position);
        showProgress();
        final String api = new UrlConstants().uploadFunc;
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The form params carry the upload function name and the SFTP target type, and the bitmap
        // is attached through the builder.
        params.put("Func", api);
        params.put("SftpType", "SFTP-BoonApply");

       RestCall.builder()
                .params(params)
                .bitmap(b)
                .success(new SuccessCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onSuccess(String response) {
                        dismissProgress();
                        // The raw response is first unwrapped by parseResultText. A null result or
                        // an IsOk other than "1" counts as failure: the view is still refreshed,
                        // and since the bean keeps an empty upload url, its row goes on showing
                        // the retry marker.
                        SvcApiUploadBean resultFromApiSvc = JSON.parseObject(CommonUtils.parseResultText(response),SvcApiUploadBean.class);
                        if(resultFromApiSvc == null || !"1".equals(resultFromApiSvc.getIsOk())){
                            notifyDataSetChanged();
                            ToastUtils2.showTextToast(context, context.getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
                            return;
                        }
                        // An empty message is treated like a failed upload, with the same toast.
                        if (!"".equals(resultFromApiSvc.getMsg())) {
                            String url = resultFromApiSvc.getMsg();
                            // The item was fixed when the upload started, so the url stays with it
                            // even if items are added or removed before the response arrives.
                            target.setUploadUrl(url);
                            notifyDataSetChanged();
                        } else {
                            notifyDataSetChanged();
                            ToastUtils2.showTextToast(context, context.getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
                        }
                    }
                })
                .failure(new FailureCallback() {
                    // Transport failure and server error only close the dialog. No toast is shown
                    // and the bean is unchanged, so tapping the row again retries the upload.
                    @Override
                    public void onFailure() {
                        dismissProgress();
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        dismissProgress();
                    }
                })
                .build()
                .upload();
    }

    /**
     * Creates and shows the dialog only when none is open. On API level 11 and above, the
     * constructor that also takes a theme argument is used.
     */
    @TargetApi(11)
    private void showProgress() {
        if (progressDialog == null) {
            if (Build.VERSION.SDK_INT >= 11) {
                progressDialog = new ProgressDialog(context, 3);
            } else {
                progressDialog = new ProgressDialog(context);
            }
            progressDialog.setMessage(context.getResources().getString(R.string.please_wait_the_material));
            progressDialog.show();
        }
    }

    /**
     * A null bean becomes a blank PicBean, which is drawn as an empty upload slot at the end of
     * the list.
     */
    public void addPic(PicBean bean){
        if(bean == null){
            bean = new PicBean();
        }
        picBeans.add(bean);
        this.notifyDataSetChanged();
    }

    /**
     * Null or empty input discards every current item by swapping in a new empty list, unlike
     * setPics, which ignores such input.
     */
    public void addPics(List<PicBean> beans){
        if(beans == null || beans.isEmpty()){
            picBeans = new ArrayList<>();
        }else{
            picBeans.addAll(beans);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The null check keeps the count at zero if the list field was ever null.
        return picBeans == null ? 0 : picBeans.size() ;
    }

    @Override
    public Object getItem(int position) {
        return picBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Branches on the item's state: having a file url wins, then having a local path, and
        // otherwise the row is an empty upload slot.
        ViewHolder2 viewHolder2;
        // Recycled rows keep the state of their previous item, so each branch resets what it shows.
        if (convertView == null) {
            viewHolder2 = new ViewHolder2();
            convertView = View.inflate(context, R.layout.item_fuli_img, null);
            viewHolder2.imageView = convertView.findViewById(R.id.ivImage);
            viewHolder2.deleteView = convertView.findViewById(R.id.ivDel);
            viewHolder2.nameView = convertView.findViewById(R.id.tv_pic_name);
            viewHolder2.failView = convertView.findViewById(R.id.lin_up_faile);
            viewHolder2.statusView = convertView.findViewById(R.id.tv_uploadStatue);
            convertView.setTag(viewHolder2);
        }else{
            viewHolder2 = (ViewHolder2) convertView.getTag();
        }
        final PicBean bean = picBeans.get(position);
        if (position < picBeans.size()) {
            // With no file url and no local path, the row becomes a placeholder whose tap hands
            // the index to listener.onUpload.
            if(StringUtils2.isEmpty(bean.getFileUrl())){
                if(StringUtils2.isEmpty(bean.getFilePath())){
                    viewHolder2.nameView.setText(context.getResources().getString(R.string.welfare_click_upload_pic));
                    viewHolder2.deleteView.setVisibility(View.GONE);
                    viewHolder2.failView.setVisibility(View.GONE);
                    viewHolder2.statusView.setVisibility(View.GONE);
                    viewHolder2.imageView.setImageDrawable(null);
                    viewHolder2.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onUpload(position);
                        }
                    });
                    viewHolder2.imageView.setBackgroundResource(R.drawable.bg_leave_photo);
                }else{
                    viewHolder2.statusView.setVisibility(View.GONE);
                    viewHolder2.nameView.setText("");
                    if (StringUtils2.isEmpty(bean.getUploadUrl())) {
                        // The fail marker marks a local picture that has no upload url yet,
                        // whether the upload failed or never ran.
                        viewHolder2.failView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder2.failView.setVisibility(View.GONE);
                    }
                    viewHolder2.deleteView.setVisibility(View.VISIBLE);
                    String path = "file://" + bean.getFilePath();
                    // The file is decoded at full size on every bind; a null return leaves the
                    // image empty.
                    Bitmap bm = BitmapFactory.decodeFile(bean.getFilePath());
                    viewHolder2.imageView.setImageBitmap(bm);
                    viewHolder2.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The choice between retrying the upload and opening the viewer is
                            // made at tap time, so a url that arrived after the bind is taken into
                            // account.
                            if (StringUtils2.isEmpty(bean.getUploadUrl())) {
                                Bitmap bm = BitmapFactory.decodeFile(bean.getFilePath());
                                uploadPic(bm, position);
                            } else {
                                List<ImageInfo> picurl = new ArrayList<>();
                                ArrayList<String> mPicList = new ArrayList<>();
                                // The viewer list prefers the local path and falls back to the
                                // file url. Items with neither are left out, so "point" is the
                                // tapped item's index in that filtered list.
                                int point = 0;
                                for (int i = 0; i < picBeans.size(); i++) {
                                    ImageInfo imageInfo = new ImageInfo();
                                    if (!StringUtils2.isEmpty(picBeans.get(i).getFilePath())) {
                                        imageInfo.setFilePath(picBeans.get(i).getFilePath());
                                    } else {
                                        if (!StringUtils2.isEmpty(picBeans.get(i).getFileUrl())) {
                                            imageInfo.setFilePath(picBeans.get(i).getFileUrl());
                                        }
                                    }

                                    // Example: with items [pathA, empty, pathB] and a tap on
                                    // position 2, item 1 is skipped, so point becomes 1 and the
                                    // list sent is [pathA, pathB].
                                    if (i == position) {
                                        point = mPicList.size();
                                    }
                                    if (!StringUtils2.isEmpty(imageInfo.getFilePath())) {
                                        picurl.add(imageInfo);
                                        mPicList.add(imageInfo.getFilePath());
                                    }
                                }
                                Intent intent4 = new Intent(context, BigPicActivity.class);
                                // The viewer receives the ordered path list, the start index and
                                // an isDelete flag set to false.
                                intent4.putStringArrayListExtra("picurl", mPicList);
                                intent4.putExtra("point", point);
                                intent4.putExtra("isDelete", false);
                                context.startActivity(intent4);
                            }
                        }
                    });
                    viewHolder2.deleteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the index is passed; the listener must remove the item itself,
                            // for example with removePic.
                            listener.onDelete(position);
                        }
                    });
                }
            }else{
                // Remote item: the status label replaces the upload markers, and the image is
                // loaded from the file url.
                viewHolder2.failView.setVisibility(View.GONE);
                viewHolder2.nameView.setText("");
                if(!StringUtils2.isEmpty(bean.getUploadStatue())){
                    viewHolder2.statusView.setVisibility(View.VISIBLE);
                    // A status of X is shown as "(X)"; an empty status hides the label.
                    viewHolder2.statusView.setText("(" + bean.getUploadStatue() + ")");
                }else{
                    viewHolder2.statusView.setVisibility(View.GONE);
                }
                Glide.with(context).load(bean.getFileUrl()).into(viewHolder2.imageView);
                // Whether a remote picture can be deleted follows the constructor flag.
                if(deletable){
                    viewHolder2.deleteView.setVisibility(View.VISIBLE);
                }else{
                    viewHolder2.deleteView.setVisibility(View.GONE);
                }
                viewHolder2.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<ImageInfo> picurl = new ArrayList<>();
                        ArrayList<String> urls = new ArrayList<>();
                        // Builds the viewer list from file urls first. A local path is used only
                        // for items that also have an upload url, so local pictures that were
                        // never uploaded are left out.
                        if (!StringUtils2.isEmpty(bean.getFileUrl())) {
                            int point = 0;
                            for (int i = 0; i < picBeans.size(); i++) {
                                ImageInfo imageInfo = new ImageInfo();
                                if (!StringUtils2.isEmpty(picBeans.get(i).getFileUrl())) {
                                    imageInfo.setFilePath(picBeans.get(i).getFileUrl());
                                } else {
                                    if (!StringUtils2.isEmpty(picBeans.get(i).getUploadUrl())) {
                                        imageInfo.setFilePath(picBeans.get(i).getFilePath());
                                    }
                                }

                                // Example: with items [urlA, local not uploaded, urlB] and a tap
                                // on position 2, the middle item is skipped, so point is 1 and the
                                // list is [urlA, urlB].
                                if (i == position) {
                                    point = urls.size();
                                }
                                if (!StringUtils2.isEmpty(imageInfo.getFilePath())) {
                                    picurl.add(imageInfo);
                                    urls.add(imageInfo.getFilePath());
                                }
                            }
                            Intent intent4 = new Intent(context, BigPicActivity.class);
                            intent4.putStringArrayListExtra("picurl", urls);
                            intent4.putExtra("point", point);
                            intent4.putExtra("isDelete", false);
                            context.startActivity(intent4);
                        } else {
                            if (StringUtils2.isEmpty(bean.getUploadUrl())) {
                                Bitmap bm = BitmapFactory.decodeFile(bean.getFilePath());
                                uploadPic(bm, position);
                            } else {
                                // On this path only local paths are listed, and the raw row
                                // position is passed as point, not an index into the filtered
                                // list.
                                for (int i = 0; i < picBeans.size(); i++) {
                                    ImageInfo imageInfo = new ImageInfo();
                                    imageInfo.setFilePath(picBeans.get(i).getFilePath());
                                    if (!StringUtils2.isEmpty(imageInfo.getFilePath())) {
                                        picurl.add(imageInfo);
                                        urls.add(imageInfo.getFilePath());
                                    }
                                }
                                Intent intent4 = new Intent(context, BigPicActivity.class);
                                intent4.putStringArrayListExtra("picurl", urls);
                                intent4.putExtra("point", position);
                                intent4.putExtra("isDelete", false);
                                context.startActivity(intent4);
                            }
                        }

                    }
                });
                viewHolder2.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onDelete(position);
                    }
                });
            }
        }else{
            viewHolder2.nameView.setText(context.getResources().getString(R.string.welfare_click_upload_pic));
            viewHolder2.deleteView.setVisibility(View.GONE);
            viewHolder2.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onUpload(position);
                    }else{
                        MessageUtils.showMessage(context, context.getResources().getString(R.string.welfare_default));
                    }

                }
            });

        }

        return convertView;
    }

    /**
     * Clears in place, so a list handed in through setPics is emptied for its owner too.
     */
    public void clearPics(){
        picBeans.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to the bean under its equals method. A null argument is
     * first replaced by a new blank PicBean.
     */
    public void removePic(PicBean bean){
        if(bean == null){
            bean = new PicBean();
        }
        picBeans.remove(bean);
        this.notifyDataSetChanged();
    }
    /**
     * Returns the live list rather than a copy, and the view does not refresh when a caller edits
     * it until notifyDataSetChanged runs.
     */
    public List<PicBean> getPics(){

        return picBeans == null ? new ArrayList<PicBean>() : picBeans;
    }
    /**
     * Both callbacks receive the row index as drawn at bind time, which the receiver should check
     * against the current list.
     */
    public interface PicListener{
        void onDelete(int position);
        void onUpload(int position);
    }

    /**
     * Null or empty input keeps the current items, but the view is still refreshed.
     */
    public void setPics(List<PicBean> pics) {
        if(pics != null && !pics.isEmpty()){
            this.picBeans = pics;
        }
        this.notifyDataSetChanged();
    }
}
