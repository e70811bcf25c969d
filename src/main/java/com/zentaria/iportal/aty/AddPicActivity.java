/*
 * Screen where the user gathers images for one attachment entry of a HospitalPicUpBean and sends
 * them back. Images arrive three ways: an EventBus ImageList, a broadcast with action
 * MyBroadcastReceiver, and the activity result for request code 489. Each path optionally
 * compresses the images, removes the entries with an empty path, appends the new ones and then
 * adds one fresh empty ImageInfo. The grid therefore ends with a placeholder, which is why every
 * count subtracts one. On upload the placeholder is dropped and the list is posted as a sticky
 * HospitalPicItem carrying the entry and its position.
 */
package com.zentaria.iportal.aty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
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
import com.zentaria.iportal.bean.HospitalPicUpBean;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.utils.ImagePickerHelper;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.HospitalPicItem;
import com.zentaria.iportal.event.ImageList;
import com.evvavio.utlis.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddPicActivity extends AtyBase {

    /**
     * Upper limit on images for this entry, read from the bean's attachment count and handed to
     * imageUtil as its maximum.
     */
    private int MaxNum;
    private HospitalPicUpBean.ListBean bean;
    /**
     * Index of the entry in the caller's list, read from the "position" extra (0 if absent) and
     * echoed back unchanged in the HospitalPicItem.
     */
    private int position;
    private String type;
    private String name;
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
     * Replaced by the caller's list only when the entry is already marked as uploaded.
     */
    private ArrayList<ImageInfo> selectPics = new ArrayList<>();
    private ImagePickerAdapter imageAdapter;
    private ImageReceiver receiver;
    private boolean compress = true;//是否压缩
    private boolean albumPermission = true;//是否允许访问相簿
    private ImagePickerHelper imageUtil;


    /**
     * EventBus subscriber. A null event or an empty image list leaves the grid and label
     * untouched.
     */
    @Subscribe
    public void getPicMessage(ImageList event){
        if (event == null)
            return;
        ArrayList<ImageInfo> messages = new ArrayList<>();
        messages.addAll(event.images);

        if(messages.size() > 0){
            if (compress) {
                for(ImageInfo ii : messages){
                    // When compress is set, each incoming image is replaced by the path of its
                    // compressed copy before it is shown.
                    ii.setFilePath(imageUtil.compressImageFile(ii.getFilePath(), ii.getFileName()).getFilePath());
                }
            }
            // Removes every placeholder, meaning any entry with an empty file path, so the one
            // added after the new images is the only one and sits last.
            List<ImageInfo> list = imageAdapter.getImages();
            for(ImageInfo ii : list){
                if(StringUtils2.isEmpty(ii.getFilePath())){
                    imageAdapter.removeImage(ii);
                }
            }
            imageAdapter.addImages(messages);
            ImageInfo imageInfo = new ImageInfo();
            imageAdapter.addImage(imageInfo);
            // The label leaves out the placeholder. With three images plus the placeholder,
            // getCount is 4 and the label shows 3.
            tvSelectCount.setText(mContext.getResources().getString(R.string.selected_image)+"（"+(imageAdapter.getCount()-1)+mContext.getResources().getString(R.string.piece1)+"）");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // For request code 489 the image comes from imageUtil.takePendingImageInfo. A null
                // result leaves the grid unchanged.
                case 489:
                    ImageInfo imageInfo = imageUtil.takePendingImageInfo();
                    if (imageInfo != null) {
                        if (compress)
                            imageInfo.setFilePath(imageUtil.compressImageFile(imageInfo.getFilePath(), imageInfo.getFileName()).getFilePath());
                        List<ImageInfo> lists = imageAdapter.getImages();
                        for (ImageInfo ii : lists) {
                            if (StringUtils2.isEmpty(ii.getFilePath())) {
                                imageAdapter.removeImage(ii);
                            }
                        }
                        imageAdapter.addImage(imageInfo);
                        ImageInfo imageInfo1 = new ImageInfo();
                        imageAdapter.addImage(imageInfo1);
                        tvSelectCount.setText(mContext.getResources().getString(R.string.selected_image)+"（"+(imageAdapter.getCount()-1)+mContext.getResources().getString(R.string.piece1)+"）");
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
        receiver = new ImageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MyBroadcastReceiver");
        // On Android 13 and later the receiver is registered as not exported. Older versions
        // instead require senders to hold the package-scoped permission named in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // imageUtil must exist before the adapter callbacks and setMaxImageCount below use it.
        imageUtil = new ImagePickerHelper(this);
        position = getIntent().getIntExtra("position", 0);
        // bean is dereferenced a few lines later without a check, so callers must always supply
        // the "bean" extra.
        bean = (HospitalPicUpBean.ListBean) getIntent().getSerializableExtra("bean");
        type = getIntent().getStringExtra("type");

        compress = getIntent().getBooleanExtra("compress", true); //默认是压缩
        albumPermission = getIntent().getBooleanExtra("albumPermission", true);//默认是允许访问
        name = bean.getAttachmentType();
        // Keeps the text after the first dot, so "3.X-ray" becomes "X-ray". With no dot, indexOf
        // gives -1 and the whole string is kept.
        name = name.substring(name.indexOf(".") + 1, name.length());
        title.setText(name);
        title.setMaxEms(10);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        imageAdapter = new ImagePickerAdapter(this, new ImageActionListener() {
            @Override
            public void onImageAction(int index) {
                // Refreshes the label after the adapter reports an action on an image, again
                // leaving out the placeholder.
                tvSelectCount.setText(mContext.getResources().getString(R.string.selected_image)+"（"+(imageAdapter.getCount()-1)+mContext.getResources().getString(R.string.piece1)+"）");
            }

            @Override
            public void onAddImage() {
                // Passes the number of real images (adapter count minus the placeholder), the
                // label view and the albumPermission flag to the picker popup.
                imageUtil.showImagePickerPopup(imageAdapter.getCount() - 1, tvSelectCount,albumPermission);
            }
        });
        MaxNum = bean.getAttachmentNum();
        mGridImg.setAdapter(imageAdapter);
        imageUtil.setMaxImageCount(MaxNum);
        // Starts the label at zero; the block below overwrites it when earlier images are
        // restored.
        tvSelectCount.setText(mContext.getResources().getString(R.string.selected_image)+"（0"+mContext.getResources().getString(R.string.piece1)+"）");

        // For an entry already uploaded, the earlier selection is restored. The code calls size()
        // on the "selectPics" extra, so that extra must be present in this case.
        if (bean.isup()) {
            selectPics = getIntent().getParcelableArrayListExtra("selectPics");
            imageAdapter.addImages(selectPics);
            tvSelectCount.setText(mContext.getResources().getString(R.string.selected_image)+"（" + selectPics.size()+mContext.getResources().getString(R.string.piece1)+"）");
        }
        // The placeholder is added after any restored images so that it stays last.
        ImageInfo imageInfo = new ImageInfo();
        imageAdapter.addImage(imageInfo);
    }


    @Override
    protected void onDestroy() {
        imageUtil = null;
        // Both registrations end here, so no more events or broadcasts reach this screen once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
        super.onDestroy();
    }




    /**
     * Handles the MyBroadcastReceiver broadcast. Its "selectItems" extra is a serialized ArrayList
     * of ImageInfo, and it goes through the same compress, placeholder and count steps as
     * getPicMessage.
     */
    private class ImageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<ImageInfo> messages = (ArrayList<ImageInfo>) intent
                    .getSerializableExtra("selectItems");
            if (messages != null && messages.size() > 0) {
                if (compress) {
                    for (ImageInfo ii : messages) {
                        ii.setFilePath(imageUtil.compressImageFile(ii.getFilePath(), ii.getFileName()).getFilePath());
                    }
                }
                List<ImageInfo> list = imageAdapter.getImages();
                for (ImageInfo ii : list) {
                    if (StringUtils2.isEmpty(ii.getFilePath())) {
                        imageAdapter.removeImage(ii);
                    }
                }
                imageAdapter.addImages(messages);
                ImageInfo imageInfo = new ImageInfo();
                imageAdapter.addImage(imageInfo);
                tvSelectCount.setText(mContext.getResources().getString(R.string.selected_image)+"（" + (imageAdapter.getCount() - 1)+mContext.getResources().getString(R.string.piece1)+"）");
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // On a grant, the camera request opens the camera and the storage request opens the
        // gallery. A denial only shows a toast.
        if (requestCode == ImagePickerHelper.REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imageUtil.capturePhoto();
            } else {
                Toast.makeText(AddPicActivity.this, "相机权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == ImagePickerHelper.REQUEST_READ_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imageUtil.openGallery();
            } else {
                Toast.makeText(AddPicActivity.this, "图库权限被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
        // The result is handled first, then passed on to the superclass.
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

                List<ImageInfo> imageInfos = imageAdapter.getImages();
                // A size of 1 means only the placeholder is present, so a prompt is shown and
                // nothing is sent.
                if (imageInfos.size()==1) {
                    MessageUtils.show(mContext,mContext.getResources().getString(R.string.please_add_pictures));
                    return;
                }
                // Drops the trailing placeholder. This relies on every add path appending the
                // placeholder after the images.
                imageInfos.remove(imageInfos.size() - 1);
                bean.setIsup(true);
                // Records the number of real images, so 4 adapter items give a selectCount of 3.
                bean.setSelectCount(imageInfos.size());
                HospitalPicItem hospitalPicItem = new HospitalPicItem();
                hospitalPicItem.setListBean(bean);
                hospitalPicItem.setIndex(position);
                hospitalPicItem.setImages(imageInfos);
                // Posted as a sticky event, so a subscriber that registers after this activity
                // finishes still receives it.
                EventBus.getDefault().postSticky(hospitalPicItem);
                finish();
                break;
        }
    }
}
