/*
 * Lets the user edit their avatar, nickname and signature, starting from a MineInfoResult passed
 * in under "MINE_INFO". The avatar goes through a chain of results: a photo picker, then a Durban
 * square crop, then the cropped file is decoded to a Bitmap and UploadAvatarTask uploads it in the
 * background, showing the local file on success. Nickname and signature are each edited in
 * AtyLiteratureClubModifyMineInfoItem, started with a TITLE that comes back in the result.
 * onActivityResult routes every step by request code, and for item edits it uses the returned
 * title to pick the text view to update.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.literatureclub.bean.MineInfoResult;
import com.zentaria.iportal.secondhandmarket.photopicker.PhotoPicker;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AtyLiteratureClubModifyMineInfo extends AtyBase {

    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.img_icon)
    CircleImageView imgIcon;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.rl_icon)
    RelativeLayout rlIcon;
    private MineInfoResult mineInfoResult;
    /**
     * Request codes for the crop step and the item editor; the picker step uses
     * PhotoPicker.REQUEST_CODE.
     */
    private static int DURBAN_REQUEST_CODE = 200;
    private static int MODIFY_REQUEST_CODE = 300;
    /**
     * Path of the cropped image. It is set before the upload starts and read in onPostExecute to
     * show the new avatar.
     */
    private String imgPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.literature_club_edit_mine_info);
        // Read before binding and used right away below, so the extra has to be present.
        mineInfoResult = (MineInfoResult) getIntent().getSerializableExtra("MINE_INFO");
        ButterKnife.bind(this);
        Glide.with(this)
                .load(mineInfoResult.getIcon())
                .into(imgIcon);
        tvNickName.setText(mineInfoResult.getNickName());
        tvSignature.setText(mineInfoResult.getpSignature());
        title.setText(getResources().getString(R.string.modifying_information));
    }

    //返回
    @OnClick(R.id.btn_back)
    void onBtnCancleClick() {
        onBackPressed();
    }

    @OnClick(2131366762)
    void onEditIcon() {
        // Allows one photo, with the camera enabled, GIFs hidden and preview on; the result comes
        // back under PhotoPicker.REQUEST_CODE.
        PhotoPicker.builder()//启动相册浏览
                .setPhotoCount(1)//最多选择数
                .showCamera(true)//是否打开相机
                .showGif(false)
                .enablePreview(true)
                .start(this, PhotoPicker.REQUEST_CODE);
    }

    @OnClick(2131366813)
    void onModifyNickName() {
        Bundle bundle = new Bundle();
        // The TITLE value also serves as the key that onActivityResult matches to decide which
        // field came back.
        bundle.putString("TITLE", "修改昵称");
        bundle.putString("MODIFY_CONTENT", tvNickName.getText().toString());
        startActivityForResult(new Intent(this, AtyLiteratureClubModifyMineInfoItem.class).putExtras(bundle), MODIFY_REQUEST_CODE);
    }

    @OnClick(2131366864)
    void onModifySignature() {
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", "修改签名");
        bundle.putString("MODIFY_CONTENT", tvSignature.getText().toString());
        startActivityForResult(new Intent(this, AtyLiteratureClubModifyMineInfoItem.class).putExtras(bundle), MODIFY_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The RESULT_OK branch covers the picker and the crop. Item edits return result code 16
        // and are handled in the else branch.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE) {
                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    for (String path : photos) {
                        // Crops to a 1:1 aspect at most 500 by 500 pixels, quality 90, with the
                        // controller bar disabled, and returns under DURBAN_REQUEST_CODE.
                        Durban.with(this)
                                .title("图片裁剪")
                                .statusBarColor(ContextCompat.getColor(this, R.color.__picker_black_40))
                                .toolBarColor(ContextCompat.getColor(this, R.color.__picker_black_40))
                                .navigationBarColor(ContextCompat.getColor(this, R.color.__picker_black_40))
                                .inputImagePaths(photos)
                                .maxWidthHeight(500, 500)
                                .aspectRatio(1.0f, 1.0f)
                                .compressFormat(0)
                                .compressQuality(90)
                                .gesture(3)
                                .controller(Controller.newBuilder()
                                        .enable(false)
                                        .rotation(false)
                                        .rotationTitle(false)
                                        .scale(false)
                                        .scaleTitle(false)
                                        .build())
                                .requestCode(DURBAN_REQUEST_CODE)
                                .start();
                    }
                }
            } else if (requestCode == DURBAN_REQUEST_CODE) {
                if (data != null) {
                    // Only the first cropped path is used. It is decoded to a Bitmap on the UI
                    // thread and handed to the upload task.
                    ArrayList<String> pathList = Durban.parseResult(data);
                    imgPath = pathList.get(0);
                    new UploadAvatarTask().execute(BitmapFactory.decodeFile(imgPath));
                }
            }
        } else if (requestCode == MODIFY_REQUEST_CODE && resultCode == 16) {
            Bundle bundle = data.getExtras();
            String title = bundle.getString("TITLE");
            if (title.equals("修改昵称")) {
                tvNickName.setText(bundle.getString("MODIFY_CONTENT"));
            } else if (title.equals("修改签名")) {
                tvSignature.setText(bundle.getString("MODIFY_CONTENT"));
            }
        }

    }

    /**
     * onPreExecute shows a progress dialog the user cannot dismiss, doInBackground uploads the
     * bitmap with the user id through ResponseParser, and onPostExecute reports the outcome and
     * closes the dialog.
     */
    private class UploadAvatarTask extends AsyncTask<Bitmap, Integer, CommonResult> {
        private ProgressDialog progressDialog;

        @Override
        protected CommonResult doInBackground(Bitmap... bitmaps) {
            ResponseParser parser = new ResponseParser();
            return parser.uploadUserPhoto(AppPrefs.getUid(AtyLiteratureClubModifyMineInfo.this), bitmaps[0]);
        }

        @Override
        protected void onPostExecute(CommonResult commonResult) {
            super.onPostExecute(commonResult);
            if (commonResult != null) {
                if (commonResult.getIsOk().equals("1")) {
                    // Shows the local cropped file rather than reloading the avatar from the
                    // server.
                    imgIcon.setImageURI(Uri.parse(imgPath));
                    ToastUtils2.showShortTextToast(AtyLiteratureClubModifyMineInfo.this, commonResult.getMsg());
                } else if (commonResult.getIsOk().equals("0")) {
                    ToastUtils2.showShortTextToast(AtyLiteratureClubModifyMineInfo.this, commonResult.getMsg());
                }
            } else {
                // A null result from the upload is reported as a network problem.
                ToastUtils2.showShortTextToast(AtyLiteratureClubModifyMineInfo.this, getResources().getString(R.string.network_connection_abnormal));
            }
            // Dismissed on every path, so the dialog, which cannot be cancelled, never stays on
            // screen.
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AtyLiteratureClubModifyMineInfo.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(getResources().getString(R.string.uploading_avatar));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

}
