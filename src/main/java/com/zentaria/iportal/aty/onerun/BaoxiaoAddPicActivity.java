/*
 * Lets the user collect images for one reimbursement attachment type and hands the chosen set back
 * through EventBus. Images arrive by four paths: an ImageList event, an activity result, a bitmap
 * from CardCameraActivity's static listener, and a broadcast. Each path optionally compresses the
 * files, removes entries with an empty file path, appends the new images, and then appends a fresh
 * empty ImageInfo. That empty entry is the grid's add tile, so the adapter count is one more than
 * the number of real images and the count labels subtract one. Pressing btn_up drops the last
 * entry and posts the rest as a sticky HospitalPicItem.
 */
package com.zentaria.iportal.aty.onerun;

import android.os.Build;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentaria.iportal.adapter.ImageActionListener;
import com.zentaria.iportal.adapter.ImagePickerAdapter;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.certificate.CardCameraActivity;
import com.zentaria.iportal.bean.HospitalPicUpBean;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.utils.CardPhotoHelper;
import com.zentaria.iportal.utils.MediaImageUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.HospitalPicItem;
import com.zentaria.iportal.event.ImageList;
import com.evvavio.utlis.MessageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//报销   添加图集
public class BaoxiaoAddPicActivity extends AtyBase {

    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.mGrid_img)
    MyGridView mGridImg;
    @BindView(R.id.btn_up)
    TextView btn_up;
    @BindView(com.zentaria.dallas_mo.R.id.rl_bg_title)
    RelativeLayout rlBgTitle;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    /**
     * Filled from the intent only when bean.isup() is true; otherwise it stays empty.
     */
    private ArrayList<ImageInfo> selectPics = new ArrayList<>();
    private ImagePickerAdapter imageAdapter;
    /**
     * Largest number of images the picker allows, taken from the bean's attachment number and
     * passed to the helper.
     */
    private int MaxNum;
    private SelectItemsReceiver receiver;
    /**
     * When true, each incoming image's path is replaced by the path of its compressed copy from
     * CardPhotoHelper before it is added.
     */
    private boolean compress=true;
    private boolean albumPermission=true;
    private String name;
    private String type;
    private String reId;
    private int position;
    private HospitalPicUpBean.ListBean bean;
    private CardPhotoHelper imageUtil;
    /**
     * Holds "path;name" for the last camera bitmap written to disk, the form handed to
     * parseImageInfo.
     */
    private String cameraImageFilePath;

    /**
     * 添加图片
     */
    @Subscribe
    public void getPicMessage(ImageList imageList){
        // Works on a copy of the event's list, but the ImageInfo objects are shared, so
        // compression rewrites their paths in the event too; an empty event leaves the adapter
        // unchanged.
        if(imageList==null)return;
        ArrayList<ImageInfo> imagesList = new ArrayList<>();
        imagesList.addAll(imageList.images);
        if(imagesList.size()>0){
            for (ImageInfo img : imagesList) {
                if (compress) img.setFilePath(imageUtil.compressImage(img.getFilePath(), img.getFileName()).getFilePath());
            }
            List<ImageInfo> resList =imageAdapter.getImages();
            // Drops the add tile, the entry with an empty path, so that it can be re-added after
            // the new images.
            for (ImageInfo img : resList) {
                if (StringUtils2.isEmpty(img.getFilePath())) {
                    imageAdapter.removeImage(img);
                }
            }
            imageAdapter.addImages(imagesList);
            ImageInfo addObject = new ImageInfo();
            imageAdapter.addImage(addObject);
            // Example: two earlier images plus three new ones and the tile give a count of 6,
            // shown as （5张）.
            tvSelectCount.setText(mContext.getResources().getString(R.string.selected_image)+"（"+(imageAdapter.getCount()-1)+"张）");

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 489 is handled; the image comes from
        // CardPhotoHelper's saved info rather than from the intent, and a null info leaves the
        // grid unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 489
                ) { //相机拍照
                ImageInfo imageInfo = imageUtil.getSavedImageInfo();
                if (imageInfo != null) {
                    if (compress) imageInfo.setFilePath(imageUtil.compressImage(imageInfo.getFilePath(), imageInfo.getFileName()).getFilePath());
                    List<ImageInfo> resList = imageAdapter.getImages();
                    for (ImageInfo img : resList) {
                        if (StringUtils2.isEmpty(img.getFilePath())) {
                            imageAdapter.removeImage(img);
                        }
                    }
                    imageAdapter.addImage(imageInfo);
                    ImageInfo addObject = new ImageInfo();
                    imageAdapter.addImage(addObject);
                    tvSelectCount.setText(mContext.getResources().getString(R.string.selected_image)+"（"+(imageAdapter.getCount()-1)+"张）");
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoxiao_add_pic);
        ButterKnife.bind(this);
        // The receiver listens for the "MyBroadcastReceiver" action only.
        receiver = new SelectItemsReceiver();
        IntentFilter contactIntentFilter = new IntentFilter();
        contactIntentFilter.addAction("MyBroadcastReceiver");
        // From Android 13 the receiver is registered as not exported; on older versions, senders
        // must hold the package-specific permission named here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, contactIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, contactIntentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

        reId=getIntent().getStringExtra("reId");
        position=getIntent().getIntExtra("position",0);
        // The bean supplies the title, the helper's type and the image limit below.
        bean= (HospitalPicUpBean.ListBean) getIntent().getSerializableExtra("bean");
        type=getIntent().getStringExtra("type");
        compress=getIntent().getBooleanExtra("compress",true);
        albumPermission =getIntent().getBooleanExtra("albumPermission",true);
        name=bean.getAttachmentType();
        // Keeps the text after the first dot: "3.Invoice" gives "Invoice"; with no dot, indexOf
        // returns -1 and the whole string is kept.
        name=name.substring(name.indexOf(".")+1,name.length());
        title.setText(name);
        // The title is held to one line about 10 ems wide and ends in an ellipsis when longer.
        title.setMaxEms(10);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);

        imageUtil=new CardPhotoHelper(BaoxiaoAddPicActivity.this,bean.getTypeA(),reId);

        // Any image action refreshes the count label, and tapping the add tile opens the helper's
        // popup with the number of real images so far.
        imageAdapter = new ImagePickerAdapter(this, new ImageActionListener() {
            @Override
            public void onImageAction(int type) {
                tvSelectCount.setText(mContext.getResources().getString(R.string.selected_image)+"（"+(imageAdapter.getCount()-1)+"张）");
            }

            @Override
            public void onAddImage() {
                imageUtil.showPopup(imageAdapter.getCount()-1,tvSelectCount,albumPermission);
            }
        });
        MaxNum=bean.getAttachmentNum();
        mGridImg.setAdapter(imageAdapter);
        imageUtil.setMaxCount(MaxNum);
        tvSelectCount.setText(mContext.getResources().getString(R.string.selected_image)+"（0张）");

        // Restores an earlier selection; the label uses selectPics.size() directly because the add
        // tile is not yet in the adapter.
        if (bean.isup()) {
            selectPics = getIntent().getParcelableArrayListExtra("selectPics");
            imageAdapter.addImages(selectPics);
            tvSelectCount.setText(mContext.getResources().getString(R.string.selected_image)+"（"+(selectPics.size())+"张）");
        }
        // The add tile goes in last, after any restored images; btn_up relies on this when it
        // removes the final entry.
        ImageInfo addObject = new ImageInfo();
        imageAdapter.addImage(addObject);
        // The listener is static on CardCameraActivity, so any later registration replaces it, and
        // onDestroy clears it.
        CardCameraActivity.setImageResultListener(new CardCameraActivity.ResultListener() {
            @Override
            public void onResult(Bitmap bm) {
                Date date = new Date();
                // The name is a fourteen-digit timestamp, so two captures in the same second map
                // to the same file.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                String imgName = sdf.format(date) + ".png";
                String filePath = MediaImageUtils.getImageCacheDir(mContext, "") + "/" + imgName;
                cameraImageFilePath = filePath + ";" + imgName;

                //存入到本地
                File file = new File(filePath);
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file);
                    // Written as JPEG at quality 100; if compress reports failure or writing
                    // throws, the bitmap is dropped and the grid is unchanged.
                    boolean saved = bm.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    if (!saved) {
                        return;
                    }
                    Log.d("Save Bitmap", "The picture is save to your phone!");
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                ImageInfo imageInfo = imageUtil.parseImageInfo(cameraImageFilePath);
                if (compress) imageInfo.setFilePath(imageUtil.compressImage(imageInfo.getFilePath(), imageInfo.getFileName()).getFilePath());
                if (imageInfo != null) {
                    List<ImageInfo> resList = imageAdapter.getImages();
                    for (ImageInfo img : resList) {
                        if (StringUtils2.isEmpty(img.getFilePath())) {
                            imageAdapter.removeImage(img);
                        }
                    }
                    imageAdapter.addImage(imageInfo);
                    ImageInfo addObject = new ImageInfo();
                    imageAdapter.addImage(addObject);
                    tvSelectCount.setText(mContext.getResources().getString(R.string.selected_image)+"（"+(imageAdapter.getCount()-1)+"张）");
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clearing the static listener stops CardCameraActivity from calling into this activity
        // after it is gone; the receiver is unregistered to match its registration in onCreate.
        CardCameraActivity.setImageResultListener((CardCameraActivity.ResultListener) null);
        imageUtil=null;
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
        super.onDestroy();
    }
    @OnClick({R.id.btn_back, R.id.btn_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.btn_up:
                //添加图片完成
                List<ImageInfo> images= imageAdapter.getImages();
                // A single entry is only the add tile, so nothing has been chosen yet.
                if(images.size()==1){
                    MessageUtils.showToast(mContext,"请添加图片！");
                    return;
                }else{
                    // Removes the add tile, which sits last.
                    images.remove(images.size()-1);
                }

                // Marks the bean as uploaded and records how many images were chosen before it
                // travels in the event.
                bean.setIsup(true);
                bean.setSelectCount(images.size());
                HospitalPicItem hospitalPicItem=new HospitalPicItem();
                hospitalPicItem.setListBean(bean);
                hospitalPicItem.setIndex(position);
                hospitalPicItem.setImages(images);
                // A sticky post keeps the event available to a subscriber that registers after
                // this activity has finished.
                EventBus.getDefault().postSticky(hospitalPicItem);
                finish();
                break;
        }
    }


    private class SelectItemsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The images come as a serializable "selectItems" extra; a missing or empty list is
            // ignored.
            ArrayList<ImageInfo> imagesList = (ArrayList<ImageInfo>) intent.getSerializableExtra("selectItems");
            if (imagesList!=null && imagesList.size()>0){
                for (ImageInfo img : imagesList) {
                    if (compress) img.setFilePath(imageUtil.compressImage(img.getFilePath(), img.getFileName()).getFilePath());
                }
                List<ImageInfo> resList =imageAdapter.getImages();
                for (ImageInfo img : resList) {
                    if (StringUtils2.isEmpty(img.getFilePath())) {
                        imageAdapter.removeImage(img);
                    }
                }
                imageAdapter.addImages(imagesList);
                ImageInfo addObject = new ImageInfo();
                imageAdapter.addImage(addObject);
                tvSelectCount.setText(mContext.getResources().getString(R.string.selected_image)+"（"+(imageAdapter.getCount()-1)+"张）");

            }
        }
    }
}
