/*
 * Runs a two-tab support screen. One tab sends a written feedback message with an optional mood
 * tag, a problem type and up to three photos; the other loads and saves a star rating with a
 * comment. A confirm tap goes through feedBack and then initDataPic, which uploads filled photo
 * slots in order through scvApiUpload. Each upload success appends the returned string to urlPic,
 * bumps flag and calls initDataPic again, until a slot without a photo is reached and
 * submitMessage posts the text with the collected list. Photo picks start in onClick, which
 * records the target slot in picSlot before opening the picker, and come back through
 * onActivityResult, which stores the file path and sets that slot's fileFlag. The rating tab
 * inflates its layout the first time it is selected and then queries the saved rating once.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetSatisfy;
import com.zentaria.iportal.bean.SvcApiUploadBean;
import com.zentaria.iportal.bean.UpbaoxiaoPicBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.DialogUtils;
import com.zentaria.iportal.utils.PhotoPicker;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.TakePhotoPopWindow;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import skin.support.content.res.SkinCompatResources;

/**
 * 工厂支持,申诉提交等
 */
public class AtyFactorySupportAppeal extends AtyBase {

    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.et_problem_detail)
    EditText et_problem_detail;
    /**
     * The five faces in order; onClick maps them to the tags "[smile]" through "[crying]" before
     * emojiScale decides whether the tag stays.
     */
    @BindView(R.id.emoji_radio_one)
    ImageView emoji_radio_one;
    @BindView(R.id.emoji_radio_two)
    ImageView emoji_radio_two;
    @BindView(R.id.emoji_radio_three)
    ImageView emoji_radio_three;
    @BindView(R.id.emoji_radio_four)
    ImageView emoji_radio_four;
    @BindView(R.id.emoji_radio_five)
    ImageView emoji_radio_five;
    /**
     * Its checked button sets flag1, which submitMessage sends as ContentType.
     */
    @BindView(R.id.feed_radio_group)
    RadioGroup feed_radio_group;//常见问题等问题
    /**
     * Photo slot buttons; a tap opens the camera or gallery popup, and the chosen image is later
     * shown on the same view.
     */
    @BindView(R.id.img_add_one)
    ImageView img_add_one;
    @BindView(R.id.img_add_two)
    ImageView img_add_two;
    @BindView(R.id.img_add_three)
    ImageView img_add_three;
    @BindView(com.zentaria.dallas_mo.R.id.rl_bg_title)
    RelativeLayout rl_bg_title;
    @BindView(com.zentaria.dallas_mo.R.id.img_suspend)
    ImageView img_suspend;
    @BindView(R.id.tv_name_suspend)
    TextView tv_name_suspend;
    /**
     * Tab group that switches between the advice form in sv_advice and the lazily inflated rating
     * layout.
     */
    @BindView(R.id.rg_tab)
    RadioGroup rg_tab;
    @BindView(R.id.rb_advice)
    RadioButton rb_advice;
    @BindView(R.id.rb_satisfy)
    RadioButton rb_satisfy;
    @BindView(R.id.sv_advice)
    ScrollView sv_advice;
    /**
     * Rows holding the second and third photo slots. They are hidden at start and after a
     * successful submit, and shown one at a time as the slot before them gets filled in
     * onActivityResult.
     */
    @BindView(R.id.rl_02)
    RelativeLayout rl_02;
    @BindView(R.id.rl_03)
    RelativeLayout rl_03;
    @BindView(R.id.appeal_satisfaction)
    ViewStub appeal_satisfaction;
    /**
     * Null until the rating tab is first selected; the tab listener uses null to decide whether to
     * inflate the rating layout and load the saved rating.
     */
    private ViewStub viewstub;
    private Context context;
    /**
     * The rating tab's controls are looked up only after the stub is inflated, so they stay null
     * until the rating tab is first shown; getSatisfy and saveSatisfy run only after that lookup.
     */
    private TextView btn_confirm2;
    private EditText et_satisfy;
    private RatingBar ratingBar;
    /**
     * Directory prefix for camera files, set in initData; each slot's file name appends a
     * timestamp, the user token and ".jpg".
     */
    private String cache_path;
    /**
     * Progress dialog for saveSatisfy; it is non-null only while it exists on screen, so
     * showDialog never stacks a second one.
     */
    private ProgressDialog pDialog;
    private String flag1 = "1";  //问题类型标志位
    /**
     * Mood tag such as "[smile]", prepended to the message text in initDataPic; empty when no face
     * is selected.
     */
    private String emoji = "";
    /**
     * Set in initData and left null if that setup throws; only PicUploadTask reads them.
     */
    private String diviceId;
    private String empNo;
    private String filePathFront;
    /**
     * 1代表第一张，2代表第二张，。。。。。。
     */
    private String picSlot = "0";
    private String fileName1;
    private String fileName2;
    private String fileName3;
    /**
     * A slot's flag is set when a pick for that slot returns RESULT_OK and its image is handled
     * without an exception, and cleared after a successful submit or a failed handling.
     * initDataPic uploads a slot only while its flag is true.
     */
    private boolean fileFlag1 = false;
    private boolean fileFlag2 = false;
    private boolean fileFlag3 = false;
    /**
     * The five face views, filled by initEmojiView; emojiScale and resetEmoji walk this list, so
     * it must be built before any face is tapped.
     */
    private List<ImageView> Emojis;
    /**
     * Next photo slot to try uploading. It runs from 1 to 3 and reaches 4 after slot 3 uploads,
     * which sends initDataPic straight to submitMessage. It is reset to 1 only after a successful
     * submit.
     */
    private int flag = 1;
    /**
     * Wait dialog spanning the whole upload-and-submit chain; every ending path dismisses it and
     * makes btn_confirm clickable again.
     */
    private Dialog mWeiboDialog;//加载等待框
    /**
     * Comma-terminated list of the strings returned by uploads, e.g. "A,B," after two photos. It
     * is sent as ImgList and cleared only after a successful submit.
     */
    private String urlPic = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before initData, which reads the bound views.
        setContentView(R.layout.aty_factory_support_appeal);
        context = this;
        ButterKnife.bind(this);
        app = App.getInstance();
        app.registerActivity(this);
        initData();
    }

    /**
     * Toggles the tapped face. Tag 1 marks it selected at 1.5× scale, tag 0 unselected at normal
     * size, and every other face is forced back to 0. onClick sets emoji before calling, so a
     * second tap on the same face clears its tag, and with no face left at 1, emoji is emptied.
     * The local flag shadows the upload-slot field of the same name.
     */
    @SuppressLint("NewApi")
    private void emojiScale(View v) {
        Boolean flag = false;
        // Tags are boxed Integers set in initEmojiView, so equals(1) compares against the boxed
        // value.
        if (v.getTag().equals(1)) {
            v.setScaleX(1.0f);
            v.setScaleY(1.0f);
            v.setTag(0);
        } else {
            v.setScaleX(1.5f);
            v.setScaleY(1.5f);
            v.setTag(1);
        }
        for (int i = 0; i < Emojis.size(); i++) {
            if (!Emojis.get(i).equals(v)) {
                Emojis.get(i).setTag(0);
                Emojis.get(i).setScaleX(1.0f);
                Emojis.get(i).setScaleY(1.0f);
            }
        }
        for (int i = 0; i < Emojis.size(); i++) {
            if (Emojis.get(i).getTag().equals(1)) {
                flag = true;
            }
        }
        if (!flag) {
            emoji = "";
        }
    }

    /**
     * Gatekeeps a submit. An account that is not logged in is sent to the login screen, and text
     * that is empty after dropping apostrophes and trimming only shows a toast. Otherwise the wait
     * dialog is shown and btn_confirm is made unclickable until a callback in the chain ends,
     * which keeps a second tap from starting a parallel chain.
     */
    private void feedBack() {
        if (!AppPrefs.isLogin(context)) {
            Intent intent = new Intent(context, AtyLoginSelect.class);
            startActivity(intent);
        } else {
            if (TextUtils.isEmpty(et_problem_detail.getText().toString().replace("'", "").trim())) {
                Toast.makeText(context, getResources().getString(R.string.factory_enter_content), Toast.LENGTH_SHORT).show();
                return;
            }
            mWeiboDialog = DialogUtils.showWaitDialog(mContext, getResources().getString(R.string.please_wait_the_material));
            btn_confirm.setClickable(false);
            // Without a network no callback will ever run, so the dialog and button are restored
            // here.
            if (getNetworkstate()) {
                //提交反馈信息的方法
                initDataPic();
            } else {  //网络不可用
                NetworkErrorDialog dialog = new NetworkErrorDialog(context);
                dialog.show();
                DialogUtils.dismissWaitDialog(mWeiboDialog);
                btn_confirm.setClickable(true);
            }
        }
    }

    /**
     * 拼接反馈请求接口
     */
    private String getFeedBackURL(String userToken, String theme, String detail, String flag) {
        // Each text argument goes through CommonUtils.encodeText and is then URL-encoded before it
        // fills the format; the flag argument is inserted as given.
        String feedBackUrlPath = String.format(new UrlConstants().feedBackUrlFormat, URLEncoder.encode(CommonUtils.encodeText(userToken)),
                URLEncoder.encode(CommonUtils.encodeText("Support")), URLEncoder.encode(CommonUtils.encodeText(detail)),
                URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), flag, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), URLEncoder.encode(CommonUtils.encodeText(urlPic)));
        return feedBackUrlPath;
    }

    /**
     * 获取用户满意度评分
     */
    private void getSatisfy() {
        // Loads the saved rating. With no network nothing is sent, and on a network error only a
        // toast appears, so the freshly inflated controls keep their five-star, empty-comment
        // defaults and stay editable.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("AccountId", App.getUserUid());
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("Func", "Support-GetSatisfy");
        if (getNetworkstate()) {
            RestCall.builder()
                    .withParams(params)
                    .setSuccessCallback(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            GetSatisfy getSatisfy = JSON.parseObject(CommonUtils.parseResultText(response), GetSatisfy.class);
                            // An IsOk other than "1" shows the server message and leaves the
                            // controls as preset.
                            if (getSatisfy.getIsOk().equals("1")) {
                                // An empty score means no rating is saved yet, so the controls
                                // stay editable with five stars preset. Otherwise the saved
                                // comment and score are shown and every control is disabled, so
                                // the screen offers no second save.
                                if (getSatisfy.getScore().equals("")) {
                                    et_satisfy.setEnabled(true);
                                    et_satisfy.setHint(getResources().getString(R.string.factory_idea));
                                    btn_confirm2.setEnabled(true);
                                    ratingBar.setRating(5.0f);
                                } else {
                                    et_satisfy.setEnabled(false);
                                    et_satisfy.setText(getSatisfy.getComment());
                                    // The score text is parsed as a float, e.g. "4.5" shows four
                                    // and a half stars.
                                    ratingBar.setRating(TextUtils.isEmpty(getSatisfy.getScore()) ? 0 : Float.valueOf(getSatisfy.getScore()));
                                    ratingBar.setEnabled(false);
                                    btn_confirm2.setEnabled(false);
                                }
                            } else {
                                ToastUtils2.showShortTextToast(context, getSatisfy.getMsg());
                            }
                        }
                    })
                    .setFailureCallback(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .setErrorCallback(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .createBytesCallback()
                    .post();
        }
    }

    private void hideDialog() {
        // Only a dialog that is showing is dismissed here; the dismiss listener set in showDialog
        // also nulls the field.
        if (this.pDialog != null) {
            if (this.pDialog.isShowing()) {
                this.pDialog.dismiss();
                this.pDialog = null;
            }
        }
    }

    private void hideSoftInput(View mEditText) {
        // Any view attached to the window supplies the token; the tab listener uses this to close
        // the keyboard when switching tabs.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * One step of the upload chain. flag picks the slot to try; if that slot's fileFlag is set,
     * its file is decoded and uploaded, and the upload success calls back here with flag one
     * higher. Trace with slots 1 and 2 filled: flag 1 uploads file 1, flag 2 uploads file 2, and
     * flag 3 finds fileFlag3 clear and submits the message.
     */
    private void initDataPic() {
        if (flag == 1 && fileFlag1) {
            Bitmap bm = BitmapFactory.decodeFile(fileName1);
            scvApiUpload(bm);
        } else if (flag == 2 && fileFlag2) {
            Bitmap bm = BitmapFactory.decodeFile(fileName2);
            scvApiUpload(bm);
        } else if (flag == 3 && fileFlag3) {
            Bitmap bm = BitmapFactory.decodeFile(fileName3);
            scvApiUpload(bm);
        } else {
            // Apostrophes are dropped before trimming, matching the emptiness check in feedBack;
            // e.g. "it's slow " becomes "its slow", and with emoji "[smile]" the content sent is
            // "[smile]its slow".
            String detail = et_problem_detail.getText().toString().replace("'", "").trim();
            submitMessage(emoji + detail);
        }
    }

    private void initEmojiView() {
        // Every face starts with tag 0, so the getTag().equals checks in emojiScale and resetEmoji
        // never see a null tag.
        Emojis = new ArrayList<>();
        Emojis.add(emoji_radio_one);
        Emojis.add(emoji_radio_two);
        Emojis.add(emoji_radio_three);
        Emojis.add(emoji_radio_four);
        Emojis.add(emoji_radio_five);
        emoji_radio_one.setTag(0);
        emoji_radio_two.setTag(0);
        emoji_radio_three.setTag(0);
        emoji_radio_four.setTag(0);
        emoji_radio_five.setTag(0);
    }

    /**
     * 恢复emoji表情包的样式
     */
    @SuppressLint("NewApi")
    private void resetEmoji() {
        for (int i = 0; i < Emojis.size(); i++) {
            if (Emojis.get(i).getTag().equals(1)) {
                Emojis.get(i).setScaleX(1.0f);
                Emojis.get(i).setScaleY(1.0f);
            }
        }
        emoji = "";
    }

    /**
     * 提交用户满意度评分
     */

    private void saveSatisfy() {
        // Posts the rating and comment. The score is sent as the float's text, so five stars is
        // "5.0" and three and a half is "3.5". The server message is toasted either way, and only
        // an IsOk of "1" disables the controls. Each callback hides the progress dialog first.
        if (getNetworkstate()) {
            showDialog();
            RestCall.builder()
                    .addParam("AccountId", App.getUserUid())
                    .addParam("EmpNo", app.getUserToken())
                    .addParam("Score", String.valueOf(ratingBar.getRating()))
                    .addParam("Comment", et_satisfy.getText().toString())
                    .addParam("Func", "Support-SaveSatisfy")
                    .setSuccessCallback(new SuccessCallback() {
                        @Override
                        public void onSuccess(String json) {
                            hideDialog();
                            CommonResult commonResult = JSON.parseObject(CommonUtils.parseResultText(json), CommonResult.class);
                            ToastUtils2.showShortTextToast(context, commonResult.getMsg());
                            if (commonResult.getIsOk().equals("1")) {
                                btn_confirm2.setEnabled(false);
                                et_satisfy.setEnabled(false);
                                ratingBar.setEnabled(false);
                            }
                        }
                    })
                    .setErrorCallback(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            hideDialog();
                            ToastUtils2.showShortResToast(context, R.string.network_connection_abnormal);
                        }
                    })
                    .setFailureCallback(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            hideDialog();
                            ToastUtils2.showShortResToast(context, R.string.network_connection_abnormal);
                        }
                    })
                    .createBytesCallback()
                    .post();
        } else {
            NetworkErrorDialog dialog = new NetworkErrorDialog(context);
            dialog.show();
        }
    }

    /**
     * 新的多张图片提交Api接口
     */
    private void scvApiUpload(Bitmap bitmap) {
        // Uploads one decoded photo. A success with IsOk "1" and a non-empty Msg appends Msg plus
        // a comma to urlPic, moves flag on and re-enters initDataPic. Every other outcome ends the
        // chain with the wait dialog dismissed and the button re-enabled. flag and urlPic keep
        // their values on those paths, so the next confirm resumes at the slot that did not upload
        // and keeps the earlier results.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "SvcApi-Upload");
        params.put("SftpType", "");
        RestCall.builder().withParams(params).setBitmap(bitmap)
                .setSuccessCallback(new SuccessCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onSuccess(String json) {
                        SvcApiUploadBean uploadBean = JSON.parseObject(CommonUtils.parseResultText(json), SvcApiUploadBean.class);
                        // A missing bean or an IsOk other than "1" ends the chain the same way as
                        // a network failure.
                        if (uploadBean != null && "1".equals(uploadBean.getIsOk())) {
                            if (!"".equals(uploadBean.getMsg())) {
                                flag++;
                                urlPic = urlPic + uploadBean.getMsg() + ",";
                                initDataPic();
                            } else {
                                DialogUtils.dismissWaitDialog(mWeiboDialog);
                                btn_confirm.setClickable(true);
                                ToastUtils2.showTextToast(mContext, getString(R.string.network_connection_abnormal), 0);
                            }
                        } else {
                            DialogUtils.dismissWaitDialog(mWeiboDialog);
                            btn_confirm.setClickable(true);
                            ToastUtils2.showTextToast(mContext, getString(R.string.network_connection_abnormal), 0);
                        }
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        DialogUtils.dismissWaitDialog(mWeiboDialog);
                        btn_confirm.setClickable(true);
                        ToastUtils2.showTextToast(mContext, getString(R.string.network_connection_abnormal), 0);
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        DialogUtils.dismissWaitDialog(mWeiboDialog);
                        btn_confirm.setClickable(true);
                        ToastUtils2.showTextToast(mContext, getString(R.string.network_connection_abnormal), 0);
                    }
                })
                .createBytesCallback()
                .post();
    }

    private void showDialog() {
        // A new dialog is created only when none exists. The dismiss listener clears the field
        // however the dialog is closed, so the next call can build a fresh one.
        if (this.pDialog == null) {
            this.pDialog = new ProgressDialog(this.context, 3);
            this.pDialog.setMessage(this.mContext.getResources().getString(R.string.attempting_to_load_please));
            this.pDialog.show();
            this.pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    AtyFactorySupportAppeal.this.pDialog = null;
                }
            });
        }
    }

    /**
     * 显示拍照、相册选择框
     */
    private void showPopFormBottom(String fileName) {
        // Each call builds a new popup whose PhotoPickCallback is bound to this slot's file path,
        // which the camera choice writes to.
        TakePhotoPopWindow mPopWindow = new TakePhotoPopWindow(this);
        mPopWindow.showAtLocation(et_problem_detail, Gravity.CENTER, 0, 0);
        //进行适配不同平台的相机和相册步骤
        mPopWindow.setPhotoActionListener(new PhotoPickCallback(AtyFactorySupportAppeal.this, fileName));
    }

    /**
     * Shows the picked image in img and compresses the file onto itself. A camera result uses the
     * path it was given, while a gallery result replaces it with the path PhotoPicker reports; the
     * returned path is the one initDataPic decodes later. Any other request code leaves img and
     * the name as they were.
     */
    private String setPicToImageView(ImageView img, String fileName, int requestCode, Intent data) {
        switch (requestCode) {
            case PhotoPicker.REQUEST_TAKE_PHOTO:
                PhotoPicker.getInstance().showImage(img, new File(fileName), false);
                PhotoPicker.getInstance().saveCompressedImage(new File(fileName), new File(fileName), false);
                break;
            case PhotoPicker.REQUEST_PICK_PHOTO:
                PhotoPicker.getInstance().handleImageResult(this, data);
                fileName = PhotoPicker.getInstance().getImagePath(this);
                PhotoPicker.getInstance().showImage(img, new File(fileName), false);
                PhotoPicker.getInstance().saveCompressedImage(new File(fileName), new File(fileName), false);
                break;
        }
        return fileName;
    }

    /**
     * 异步任务 提交反馈信息
     */
    protected class FeedBackTask extends AsyncTask<Map<String, String>, Integer, CommonResult> {

        /**
         * Builds the request from the first map's theme, detail and flag entries and runs it off
         * the main thread.
         */
        @Override
        protected CommonResult doInBackground(Map<String, String>... params) {
            // 初始化一个响应解析类
            ResponseParser parser = new ResponseParser();
            // 得到服务器返回的响应结果类
            return parser.parseInsertMessageResult(getFeedBackURL(App.getInstance().getUserToken(), params[0].get("theme"), params[0].get("detail"), params[0].get("flag")));

        }

        @Override
        protected void onPostExecute(CommonResult result) {
            // btn_confirm is re-enabled and the faces reset whatever the outcome. IsOk "0" shows
            // the server message; "1" clears the text and the first photo and hides rows 2 and 3;
            // "5" opens a LogoutDialog whose confirm finishes every registered activity. A null
            // result shows a network error toast.
            super.onPostExecute(result);
            btn_confirm.setClickable(true);
            resetEmoji();
            if (result != null) {
                if (result.getIsOk().equals("0")) {  //提交失败
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_LONG).show();
                } else if (result.getIsOk().equals("1")) {  //提交成功
                    et_problem_detail.setText("");
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                    img_add_one.setImageBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.btn_add)).getBitmap());
                    rl_02.setVisibility(View.GONE);
                    rl_03.setVisibility(View.GONE);
                } else if (result.getIsOk().equals("5")) {
                    LogoutDialog dialog = new LogoutDialog(context, result.getMsg());
                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();

                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.show();
                }
            } else {
                ToastUtils2.showShortTextToast(context, getString(R.string.netWork_error));
            }
        }
    }

    /**
     * 图片上传的异步任务类
     */
    protected class PicUploadTask extends AsyncTask<Bitmap, Integer, CommonResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Uploads params[0] together with the encrypted token and device id prepared in initData.
         */
        @Override
        protected CommonResult doInBackground(Bitmap... params) {
            // 初始化一个响应解析类
            ResponseParser parser = new ResponseParser();
            // 得到服务器返回的响应结果类
            return parser.uploadImage3(params[0], empNo, diviceId);
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            // On IsOk "1" this follows the same step as scvApiUpload: the message is appended to
            // urlPic and the chain continues with the next slot. Any other result only shows a
            // toast.
            super.onPostExecute(result);
            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1")) {  //如果图片上传成功,提交反馈信息
                    flag++;
                    urlPic = urlPic + result.getMsg() + ",";
                    initDataPic();
                } else {
                    ToastUtils2.showTextToast(AtyFactorySupportAppeal.this, result.getMsg(), 0);
                }
            } else {
                ToastUtils2.showTextToast(AtyFactorySupportAppeal.this, getString(R.string.network_connection_abnormal), 0);
            }
        }
    }

    /**
     * Sends the final message, with ContentType taken from flag1 and ImgList from urlPic. On IsOK
     * "1" the slot images, flag, fileFlags and urlPic return to their start state and rows 2 and 3
     * hide, ready for a new message. On any failure only the dialog and button are restored, so
     * the text, photos and uploaded list stay in place for a retry.
     */
    private void submitMessage(String detail) {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();
        // func is final so the success callback can use it as the log tag.
        final String func = new UrlConstants().submitFunc;
        params.put("Func", func);
        params.put("AccountNo", App.getInstance().getUserToken());
        params.put("Subject", "");
        params.put("Content", detail);
        params.put("DeviceNo", CommonUtils.getEncodedDeviceId(mContext));
        params.put("ContentType", flag1);
        params.put("NewBigId", "");
        params.put("NewSmallId", "");
        params.put("ImgList", urlPic);
        params.put("AppId", "1");
        params.put("AccountId", App.getUserUid());
        RestCall.builder()
                .withParams(params)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String json) {
                        String result = CommonUtils.parseResultText(json);
                        AppLog.debugWithTag("Params", params.toString());
                        AppLog.debugWithTag(func, result);
                        UpbaoxiaoPicBean upbaoxiaoPicBean = JSON.parseObject(CommonUtils.parseResultText(json), UpbaoxiaoPicBean.class);
                        if (upbaoxiaoPicBean.getIsOK().equals("1")) {
                            et_problem_detail.setText("");
                            img_add_one.setImageBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.btn_add)).getBitmap());
                            img_add_two.setImageBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.btn_add)).getBitmap());
                            img_add_three.setImageBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.btn_add)).getBitmap());
                            urlPic = "";
                            flag = 1;
                            fileFlag1 = false;
                            fileFlag2 = false;
                            fileFlag3 = false;
                            rl_02.setVisibility(View.GONE);
                            rl_03.setVisibility(View.GONE);
                            Toast.makeText(mContext, upbaoxiaoPicBean.getMsg(), Toast.LENGTH_SHORT).show();
                            DialogUtils.dismissWaitDialog(mWeiboDialog);
                            btn_confirm.setClickable(true);
                        } else {
                            DialogUtils.dismissWaitDialog(mWeiboDialog);
                            btn_confirm.setClickable(true);
                            ToastUtils2.showShortTextToast(mContext, upbaoxiaoPicBean.getMsg());
                        }
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        DialogUtils.dismissWaitDialog(mWeiboDialog);
                        btn_confirm.setClickable(true);
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        DialogUtils.dismissWaitDialog(mWeiboDialog);
                        btn_confirm.setClickable(true);
                        ToastUtils2.showShortTextToast(mContext, msg);
                    }
                })
                .createBytesCallback()
                .post();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * One handler for all bound clicks. Each photo tap makes a fresh file name from cache_path,
     * the time as yyyyMMddHHmmss, the user token and ".jpg", and records picSlot so that
     * onActivityResult knows which slot the result fills.
     */
    @Override
    @OnClick({R.id.img_add_one, R.id.img_add_three, R.id.img_add_two, R.id.emoji_radio_one, R.id.emoji_radio_two, R.id.emoji_radio_three,
            R.id.emoji_radio_four, R.id.emoji_radio_five, R.id.btn_confirm, R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                feedBack();
                break;

            // The tag is set before emojiScale runs, because a deselecting tap relies on
            // emojiScale to clear it again.
            case R.id.emoji_radio_one:
                emoji = "[smile]";
                emojiScale(v);
                break;
            case R.id.emoji_radio_two:
                emoji = "[angry]";
                emojiScale(v);
                break;
            case R.id.emoji_radio_three:
                emoji = "[crazy]";
                emojiScale(v);
                break;
            case R.id.emoji_radio_four:
                emoji = "[distrust]";
                emojiScale(v);
                break;
            case R.id.emoji_radio_five:
                emoji = "[crying]";
                emojiScale(v);
                break;
            case R.id.img_add_one:
                fileName1 = cache_path + DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyyMMddHHmmss") + App.getInstance().getUserToken() + ".jpg";
                picSlot = "1";
                showPopFormBottom(fileName1);
                break;
            case R.id.img_add_two:
                fileName2 = cache_path + DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyyMMddHHmmss") + App.getInstance().getUserToken() + ".jpg";
                picSlot = "2";
                showPopFormBottom(fileName2);
                break;
            case R.id.img_add_three:
                fileName3 = cache_path + DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyyMMddHHmmss") + App.getInstance().getUserToken() + ".jpg";
                picSlot = "3";
                showPopFormBottom(fileName3);
                break;
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
        }
    }

    /**
     * Sets the screen's start state: rows 2 and 3 hidden, cache path set, face list built and both
     * radio groups wired. The device id and encrypted token are read inside a try, so a failure
     * there leaves them null without stopping the rest of setup.
     */
    public void initData() {
        rl_02.setVisibility(View.GONE);
        rl_03.setVisibility(View.GONE);
        cache_path = AppContants.PathConstants.ICACHE_DIR;
        try {
            diviceId = CommonUtils.getEncodedDeviceId(this);
            empNo = AesUtils.encrypt(App.getInstance().getUserToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        initEmojiView();
        feed_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unknown id keeps the previous flag1.
                switch (checkedId) {
                    case R.id.feed_radio_one:
                        flag1 = "1";
                        break;
                    case R.id.feed_radio_two:
                        flag1 = "2";
                        break;
                    case R.id.feed_radio_three:
                        flag1 = "3";
                        break;
                    case R.id.feed_radio_four:
                        flag1 = "4";
                        break;
                    default:
                        break;
                }

            }
        });

        //添加点击页卡切换事件
        rb_advice.setChecked(true);
        // The advice tab starts checked. The selected tab's text is white and the other tab's text
        // uses the theme color.
        rb_advice.setTextColor(SkinCompatResources.getColor(mContext, com.zentaria.dallas_mo.R.color.white));
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_advice:
                        hideSoftInput(rb_advice);
                        rb_advice.setTextColor(SkinCompatResources.getColor(mContext, com.zentaria.dallas_mo.R.color.white));
                        rb_satisfy.setTextColor(SkinCompatResources.getColor(mContext, com.zentaria.dallas_mo.R.color.theme));
                        // Before the rating layout exists there is nothing to hide here; sv_advice
                        // is hidden only by the rating branch, which always inflates the stub
                        // first.
                        if (viewstub != null) {
                            viewstub.setVisibility(View.GONE);
                            sv_advice.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.rb_satisfy:
                        hideSoftInput(rb_satisfy);
                        rb_satisfy.setTextColor(SkinCompatResources.getColor(mContext, com.zentaria.dallas_mo.R.color.white));
                        rb_advice.setTextColor(SkinCompatResources.getColor(mContext, com.zentaria.dallas_mo.R.color.theme));
                        sv_advice.setVisibility(View.GONE);
                        // On the first visit the stub is inflated, its controls are looked up,
                        // five stars and an empty comment are preset, and the save button is wired
                        // before getSatisfy asks for any saved rating that may replace those
                        // defaults. Later visits only show the layout again, so getSatisfy runs
                        // once per screen.
                        if (viewstub == null) {
                            viewstub = (ViewStub) findViewById(R.id.appeal_satisfaction);
                            viewstub.inflate();
                            ratingBar = (RatingBar) findViewById(com.zentaria.iportalandroid.R.id.ratingBar);
                            et_satisfy = (EditText) findViewById(com.zentaria.iportalandroid.R.id.et_satisfy);
                            btn_confirm2 = (TextView) findViewById(com.zentaria.iportalandroid.R.id.btn_confirm2);
                            ratingBar.setRating(5.0f);
                            et_satisfy.setHint("");
                            et_satisfy.setText("");
                            btn_confirm2.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    saveSatisfy();
                                }
                            });
                            getSatisfy();
                        } else {
                            viewstub.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // picSlot tells which slot this result belongs to, and a pick that was not RESULT_OK
        // leaves the slot unchanged. Filling slot 1 shows row 2, and filling slot 2 shows row 3;
        // slot 3 opens nothing more. An exception while showing the image clears the slot's flag.
        if (picSlot.equals("1") && resultCode == Activity.RESULT_OK) {
            // The next row is shown before the try, so it stays visible even if handling the image
            // throws.
            rl_02.setVisibility(View.VISIBLE);
            try {
                fileName1 = setPicToImageView(img_add_one, fileName1, requestCode, data);
                fileFlag1 = true;
            } catch (Exception e) {
                fileFlag1 = false;
            }
        } else if (picSlot.equals("2") && resultCode == Activity.RESULT_OK) {
            rl_03.setVisibility(View.VISIBLE);
            try {
                fileName2 = setPicToImageView(img_add_two, fileName2, requestCode, data);
                fileFlag2 = true;
            } catch (Exception e) {
                fileFlag2 = false;
            }
        } else if (picSlot.equals("3") && resultCode == Activity.RESULT_OK) {
            try {
                fileName3 = setPicToImageView(img_add_three, fileName3, requestCode, data);
                fileFlag3 = true;
            } catch (Exception e) {
                fileFlag3 = false;
            }
        }
    }
}
