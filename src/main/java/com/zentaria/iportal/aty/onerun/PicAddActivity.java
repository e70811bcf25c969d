/*
 * Lets the user gather photos for one attachment entry and hands them back to the caller as an
 * event. Images arrive from a camera result, an EventBus ImageList message or a broadcast with
 * action MyBroadcastReceiver. Each path compresses every incoming image, removes the blank entry
 * at the end of the grid adapter, appends the new images and then appends a fresh blank entry,
 * which the grid shows as its add cell. Because that blank entry sits last, the real image count
 * is the adapter count minus one, and both the count label and the upload step rely on it.
 * Pressing upload drops the blank entry, marks the bean as uploaded and posts a PicUpItem with the
 * bean, its list position and the images.
 */
package com.zentaria.iportal.aty.onerun;

import android.os.Build;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentaria.iportal.adapter.ImageActionListener;
import com.zentaria.iportal.adapter.ImagePickerAdapter;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.bean.oneRun.PicUpBean;
import com.zentaria.iportal.utils.ImagePickerHelper;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.ImageList;
import com.zentaria.iportal.event.PicUpItem;
import com.evvavio.utlis.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PicAddActivity extends AtyBase {

    @BindView(R.id.mGrid_img)
    MyGridView mGridImg;
    @BindView(R.id.btn_up)
    TextView btn_up;
    @BindView(com.zentaria.dallas_mo.R.id.rl_bg_title)
    RelativeLayout rlBgTitle;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;

    /**
     * Handles the MyBroadcastReceiver action; it is registered in onCreate and unregistered in
     * onDestroy, so the two calls must stay paired.
     */
    private SelectItemsReceiver receiver;
    private ImagePickerAdapter imageAdapter;
    /**
     * Limit read from the bean's attachment number and passed to the picker helper.
     */
    private int MaxNum;
    private ArrayList<ImageInfo> selectPics = new ArrayList<>();
    /**
     * Attachment entry from intent extra bean; it supplies the title, the image limit and whether
     * images were already chosen, and it is sent back on upload.
     */
    private PicUpBean.ListBean bean;
    /**
     * Index from intent extra position, echoed back unchanged in the posted PicUpItem.
     */
    private int position;
    private ImagePickerHelper imageUtil;
    private boolean compress = true;
    private boolean albumPermission = true;
    private String type;
    @BindView(butterknife.R.id.title)
    TextView title;
    private String name;

    /**
     * Handles an ImageList event: each image's path is replaced by the compressed file's path
     * before it enters the grid, and a null or empty list changes nothing.
     */
    @Subscribe
    public void getPicMessage(ImageList images) {
        if (images == null) return;
        ArrayList<ImageInfo> imageLists = new ArrayList<>();
        imageLists.addAll(images.images);
        if (imageLists.size() > 0) {
            for (ImageInfo imageInfo : imageLists) {
                //压缩选中的图片
                imageInfo.setFilePath(imageUtil.compressImageFile(imageInfo.getFilePath(), imageInfo.getFileName()).getFilePath());
            }
            //移除末尾的空白添加项
            for (ImageInfo imageInfo : imageAdapter.getImages()) {
                // The blank add entry is removed before appending, so it ends up last again once
                // the new images are added.
                if (StringUtils2.isEmpty(imageInfo.getFilePath())) {
                    imageAdapter.removeImage(imageInfo);
                }
            }


            imageAdapter.addImages(imageLists);
            // Re-append the blank entry that the grid shows as the add cell.
            ImageInfo info = new ImageInfo();
            imageAdapter.addImage(info);

            // The count leaves out the trailing blank entry: two photos plus the blank give an
            // adapter count of 3, so the label ends in （2张）.
            tvSelectCount.setText(mContext.getResources().getString(R.string.selected_image) + "（" + (imageAdapter.getCount() - 1) + "张）");

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 489 with RESULT_OK is handled, and the photo comes from the helper's
        // pending image rather than from data; any other result leaves the grid untouched.
        if (resultCode == RESULT_OK && requestCode == 489) {
            //获取拍照返回的图片
            ImageInfo takeImageInfo = imageUtil.takePendingImageInfo();
            // A null pending image means nothing was captured, so the grid stays as it is.
            if (takeImageInfo != null) {
                //压缩图片
                takeImageInfo.setFilePath(imageUtil.compressImageFile(takeImageInfo.getFilePath(), takeImageInfo.getFileName()).getFilePath());
                for (ImageInfo imageInfo : imageAdapter.getImages()) {
                    if (StringUtils2.isEmpty(imageInfo.getFilePath())) {
                        imageAdapter.removeImage(imageInfo);
                    }
                }

                imageAdapter.addImage(takeImageInfo);
                ImageInfo info = new ImageInfo();
                imageAdapter.addImage(info);

                tvSelectCount.setText(mContext.getResources().getString(R.string.selected_image) + "（" + (imageAdapter.getCount() - 1) + "张）");

            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_add);
        ButterKnife.bind(this);
        receiver = new SelectItemsReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MyBroadcastReceiver");
        // From API 33 a receiver registered at runtime must state whether it is exported, and
        // RECEIVER_NOT_EXPORTED limits it to this app; on older versions only senders that hold
        // the package-named permission can reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }


        imageUtil = new ImagePickerHelper(this);
        position = getIntent().getIntExtra("position", 0);
        // Extras position, bean, type, compress and albumPermission come from the caller; bean
        // must be present because its methods are called right away.
        bean = (PicUpBean.ListBean) getIntent().getSerializableExtra("bean");

        type = getIntent().getStringExtra("type");
        compress = getIntent().getBooleanExtra("compress", true);
        albumPermission = getIntent().getBooleanExtra("albumPermission", true);
        name = bean.getAttachmentTypeName();
        // Keeps the text after the first dot: 2.Front photo becomes Front photo, and with no dot
        // indexOf returns -1, so the whole name is kept.
        name = name.substring(name.indexOf(".") + 1, name.length());
        title.setText(name);
        title.setMaxEms(10);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        // Any image action refreshes the count label, and tapping the add cell opens the picker
        // with the current real image count.
        imageAdapter = new ImagePickerAdapter(this, new ImageActionListener() {
            @Override
            public void onImageAction(int position) {
                tvSelectCount.setText(mContext.getResources().getString(R.string.selected_image) + "（" + (imageAdapter.getCount() - 1) + "张）");

            }

            @Override
            public void onAddImage() {
                //跳转选择图片
                imageUtil.showImagePickerPopup(imageAdapter.getCount() - 1, tvSelectCount, albumPermission);
            }
        });
        MaxNum = bean.getAttachmentNum();
        mGridImg.setAdapter(imageAdapter);
        imageUtil.setMaxImageCount(MaxNum);
        tvSelectCount.setText(mContext.getResources().getString(R.string.selected_image) + "（0张）");
        // For an entry that was already uploaded, the earlier selection comes back in extra
        // selectPics and is shown again; its size is used directly because the blank entry is only
        // added below.
        if (bean.isup()) {

            selectPics = getIntent().getParcelableArrayListExtra("selectPics");
            imageAdapter.addImages(selectPics);
            tvSelectCount.setText(mContext.getResources().getString(R.string.selected_image) + "（" + (selectPics.size()) + "张）");

        }
        // The blank add entry must go last, after any restored images.
        ImageInfo info = new ImageInfo();
        imageAdapter.addImage(info);
    }

    @Override
    protected void onDestroy() {
        imageUtil = null;
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);//用完记得反注册
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Once camera or storage permission is granted, the pending capture or gallery pick
        // continues at once; a denial only shows a toast.
        if (requestCode == ImagePickerHelper.REQUEST_CAMERA_PERMISSION) {
            //用户在授权完成后直接进行拍照。
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imageUtil.capturePhoto();
            } else {
                Toast.makeText(this, "相机权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == ImagePickerHelper.REQUEST_READ_STORAGE) {
            //用户在授权完成后直接进行相册选择。
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imageUtil.openGallery();
            } else {
                Toast.makeText(this, "图库权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick({R.id.btn_back, R.id.btn_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.btn_up:
                List<ImageInfo> imgs = imageAdapter.getImages();
                // A single entry is only the blank add cell, so there is nothing to upload.
                if (imgs.size() == 1) {
                    MessageUtils.show(mContext, "请添加图片！");
                    return;
                }
                // Drops the trailing blank entry so that only real images are counted and sent.
                imgs.remove(imgs.size() - 1);
                bean.setIsup(true);
                bean.setSelectCount(imgs.size());
                PicUpItem item = new PicUpItem();
                item.setListBean(bean);
                item.setIndex(position);
                item.setImages(imgs);
                // The caller gets the updated bean, its position and the images through EventBus,
                // and then this screen closes.
                EventBus.getDefault().post(item);
                finish();
                break;

        }
    }

    /**
     * Takes picked images from extra selectItems and runs the same compress, remove-blank, append
     * and re-add steps as getPicMessage; a missing or empty list is ignored.
     */
    private class SelectItemsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<ImageInfo> images = (ArrayList<ImageInfo>) intent.getSerializableExtra("selectItems");
            if (images != null && images.size() > 0) {
                for (ImageInfo imageInfo : images) {
                    //压缩选中的图片
                    imageInfo.setFilePath(imageUtil.compressImageFile(imageInfo.getFilePath(), imageInfo.getFileName()).getFilePath());
                }
                for (ImageInfo imageInfo : imageAdapter.getImages()) {
                    if (StringUtils2.isEmpty(imageInfo.getFilePath())) {
                        imageAdapter.removeImage(imageInfo);
                    }
                }
                imageAdapter.addImages(images);

                ImageInfo info = new ImageInfo();
                imageAdapter.addImage(info);
                tvSelectCount.setText(mContext.getResources().getString(R.string.selected_image) + "（" + (imageAdapter.getCount() - 1) + "张）");


            }
        }
    }

}
