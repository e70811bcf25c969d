/*
 * Lets the user collect photos for one attachment entry, watermark them and hand them back to the
 * previous screen. Images arrive by three paths: an EventBus ImageList, an activity result with
 * request code 489, and a broadcast with action "MyBroadcastReceiver". Each path compresses the
 * file, decodes it, saves a watermarked copy made from the user token, and adds it to the grid
 * adapter. Each path also keeps one empty ImageInfo at the end of the adapter as the add tile, so
 * the shown count is getCount() minus one. Tapping upload drops that tile and posts a
 * HospitalPicItem with the list, the bean and the caller's position, then closes.
 */
package com.zentaria.iportal.aty;

import android.os.Build;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentaria.iportal.adapter.ImageActionListener;
import com.zentaria.iportal.adapter.ImagePickerAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.HospitalPicUpBean;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.utils.ImagePickerHelper;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.WatermarkUtil;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.HospitalPicItem;
import com.zentaria.iportal.event.ImageList;
import com.evvavio.utlis.MessageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
 * 照片上传界面
 * */
public class OpcvManActivity extends AppCompatActivity {
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.mGrid_img)
    MyGridView mGridImg;
    /**
     * Filled from the "selectPics" extra only when the bean is marked as uploaded; otherwise it
     * stays empty.
     */
    private ArrayList<ImageInfo> selectedPics = new ArrayList<>();//已选择的图片
    private ImagePickerHelper photoHelper;
    private ImagePickerAdapter imageAdapter;
    @BindView(R.id.btn_up)
    TextView btn_up;
    private String type;
    /**
     * Sent back as the HospitalPicItem index so the caller can find its row.
     */
    private int position;//当前位置(上一个界面的item位置)
    /**
     * Bean from the "bean" extra. It supplies the title and the maximum count, and is updated and
     * sent back on upload.
     */
    private HospitalPicUpBean.ListBean attachment;
    private PicUpdateReceiver receiver;
    private int attachmentNum;//最多几张照片
    private String attachmentType;
    @BindView(com.zentaria.dallas_mo.R.id.rl_bg_title)
    RelativeLayout rlBgTitle;
    /**
     * Passed to the picker popup, and defaults to true when the extra is absent.
     */
    private boolean albumPermission = true;//图库权限

    //接收另一界面的请求图片路径
    @Subscribe
    public void getPicMessage(ImageList images) {
        //图片选择器
        if (images == null) {
            return;
        }
        // The images are copied into a new list, but they are the same ImageInfo objects, so
        // setting the path also changes the event's entries. Each one is compressed, decoded to a
        // Bitmap, saved again with a watermark, and its path replaced by the saved file.
        ArrayList<ImageInfo> message = new ArrayList<>();
        message.addAll(images.images);
        if (message.size() > 0) {
            //给他们添加水印
            for (ImageInfo mediaImage : message) {
                Bitmap bitmap = BitmapFactory.decodeFile(photoHelper.compressImageFile(mediaImage.getFilePath(), mediaImage.getFileName()).getFilePath());//重新设置图片路径
                File filePath = WatermarkUtil.addSecretWatermarkAndSave(App.getInstance(), bitmap, App.getInstance().getUserToken());
                mediaImage.setFilePath(filePath.getAbsolutePath());
            }
            // Removing every entry with an empty path drops the add tile before new images go in;
            // a fresh tile is then appended so it stays last. For example, two pictures plus the
            // tile (count 3) and two new images give count 5, and the label shows 4.
            for (ImageInfo image : imageAdapter.getImages()) {
                if (StringUtils2.isEmpty(image.getFilePath())) {
                    imageAdapter.removeImage(image);
                }
            }
            imageAdapter.addImages(message);
            ImageInfo imageInfo1 = new ImageInfo();
            imageAdapter.addImage(imageInfo1);
            tvSelectCount.setText(getResources().getString(R.string.selected_image) + "（" + (imageAdapter.getCount() - 1) + "张）");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 489 is handled. The image comes from photoHelper's
        // pending entry, and a null entry changes nothing; otherwise it follows the same compress,
        // watermark and tile steps as the other paths.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 489:
                    ImageInfo imageInfo = photoHelper.takePendingImageInfo();
                    if (imageInfo != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(photoHelper.compressImageFile(imageInfo.getFilePath(), imageInfo.getFileName()).getFilePath());//重新设置图片路径
                        File filePath = WatermarkUtil.addSecretWatermarkAndSave(OpcvManActivity.this, bitmap, App.getInstance().getUserToken());
                        imageInfo.setFilePath(filePath.getAbsolutePath());
                        for (ImageInfo image : imageAdapter.getImages()) {
                            if (StringUtils2.isEmpty(image.getFilePath())) {
                                imageAdapter.removeImage(image);
                            }
                        }
                        imageAdapter.addImage(imageInfo);
                        ImageInfo imageInfo1 = new ImageInfo();
                        imageAdapter.addImage(imageInfo1);
                        tvSelectCount.setText(getResources().getString(R.string.selected_image) + "（" + (imageAdapter.getCount() - 1) + "张）");
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pic);
        ButterKnife.bind(this);
        // EventBus and the broadcast receiver are registered here and released in onDestroy, so
        // images can arrive only while this screen exists.
        EventBus.getDefault().register(this);
        receiver = new PicUpdateReceiver();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("MyBroadcastReceiver");
        // From API 33 the receiver is registered as not exported. Below that, senders must hold
        // this package's DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentfilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentfilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

        photoHelper = new ImagePickerHelper(this);

        position = getIntent().getIntExtra("position", 0);
        attachment = (HospitalPicUpBean.ListBean) getIntent().getSerializableExtra("bean");
        type = getIntent().getStringExtra("type");
        albumPermission = getIntent().getBooleanExtra("albumPermission", true);

        attachmentType = attachment.getAttachmentType();
        // Keeps the text after the first dot, so "A.B" becomes "B". With no dot, indexOf gives -1,
        // so the whole string is kept.
        attachmentType = attachmentType.substring(attachmentType.indexOf(".") + 1, attachmentType.length());
        title.setText(attachmentType);
        // The title is limited to a single line of about 10 ems and ends with an ellipsis when
        // longer.
        title.setMaxEms(10);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        imageAdapter = new ImagePickerAdapter(this, new ImageActionListener() {
            @Override
            public void onImageAction(int badge) {
                // Any adapter action refreshes the label with the count that leaves out the add
                // tile.
                tvSelectCount.setText(getResources().getString(R.string.selected_image) + "（" + (imageAdapter.getCount() - 1) + "张）");
            }

            @Override
            public void onAddImage() {
                // The picker gets the current picture count, leaving out the add tile.
                photoHelper.showImagePickerPopup(imageAdapter.getCount() - 1, tvSelectCount, albumPermission);
            }
        });
        attachmentNum = attachment.getAttachmentNum();
        photoHelper.setMaxImageCount(attachmentNum);//最大图片张数
        mGridImg.setAdapter(imageAdapter);

        tvSelectCount.setText(getResources().getString(R.string.selected_image) + "（0张）");
        if (attachment.isup()) {//已经上传过的文件
            // Earlier pictures come back from the "selectPics" extra, and the label shows their
            // count; the add tile is appended after them below.
            selectedPics = getIntent().getParcelableArrayListExtra("selectPics");
            imageAdapter.addImages(selectedPics);
            tvSelectCount.setText(getResources().getString(R.string.selected_image) + "（" + selectedPics.size() + "张）");
        }

        // The add tile goes in last in both cases, so the adapter starts with it at the end.
        ImageInfo imageInfo1 = new ImageInfo();
        imageAdapter.addImage(imageInfo1);
    }

    @Override
    protected void onDestroy() {
        photoHelper = null;
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked. A grant starts the camera or gallery action that
        // asked for it, and a denial shows a toast.
        if (requestCode == ImagePickerHelper.REQUEST_CAMERA_PERMISSION) {//相机
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                photoHelper.capturePhoto();
            } else {
                Toast.makeText(this, "相机权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == ImagePickerHelper.REQUEST_READ_STORAGE) {//图库
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                photoHelper.openGallery();
            } else {
                Toast.makeText(this, "图库权限被拒绝", Toast.LENGTH_SHORT).show();
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick({R.id.btn_up, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_up:
                List<ImageInfo> images = imageAdapter.getImages();
                // A size of 1 means only the add tile is present, so upload is refused with a
                // prompt.
                if (images.size() == 1) {
                    MessageUtils.showMessage(App.getInstance(), "请添加图片！");
                    return;
                }
                // The last entry is the add tile, so it is dropped before the list is sent. The
                // bean is then marked as uploaded with the remaining count, and the event carries
                // the bean, the list and the caller's position.
                images.remove(images.size() - 1);
                attachment.setIsup(true);//是否上传过图片
                attachment.setSelectCount(images.size());//把选择的图片大小传过去
                HospitalPicItem item = new HospitalPicItem();
                item.setListBean(attachment);
                item.setIndex(position);
                item.setImages(images);
                EventBus.getDefault().post(item);//bean 和index
                finish();
                break;
            case R.id.btn_back:
                // Back runs the normal back handling, then finish.
                onBackPressed();
                finish();
                break;
        }
    }


    //广播接收
    private class PicUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The "selectItems" extra is cast to an ArrayList of ImageInfo; a missing or empty
            // list does nothing. Otherwise the images go through the same steps as getPicMessage.
            ArrayList<ImageInfo> items = (ArrayList<ImageInfo>) intent.getSerializableExtra("selectItems");
            if (items != null && items.size() > 0) {
                for (ImageInfo image : items) {
                    Bitmap bitmap = BitmapFactory.decodeFile(photoHelper.compressImageFile(image.getFilePath(), image.getFileName()).getFilePath());//重新设置图片路径
                    File filePath = WatermarkUtil.addSecretWatermarkAndSave(App.getInstance(), bitmap, App.getInstance().getUserToken());
                    image.setFilePath(filePath.getAbsolutePath());
                }
                for (ImageInfo image : imageAdapter.getImages()) {
                    if (StringUtils2.isEmpty(image.getFilePath())) {
                        imageAdapter.removeImage(image);
                    }
                }
                imageAdapter.addImages(items);
                ImageInfo imageInfo1 = new ImageInfo();
                imageAdapter.addImage(imageInfo1);
                tvSelectCount.setText(getResources().getString(R.string.selected_image) + "（" + (imageAdapter.getCount() - 1) + "张）");
            }
        }
    }


}
