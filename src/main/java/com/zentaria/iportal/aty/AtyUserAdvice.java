/*
 * Collects a feedback message with an optional category, an optional mood tag and up to three
 * photos, and then posts it. On confirm, the photo upload and the submit form one chain:
 * initDataPic uploads the image for the current slot; each successful upload appends the returned
 * path to urlPic, advances flag and calls initDataPic again; submitMessage runs at the first slot
 * with no image. The fields flag, fileFlag1-3, fileName1-3, picSlot and urlPic are shared by the
 * click handlers, onActivityResult, the compression callback and that chain. At creation the
 * activity also fetches a floating entry configuration in the background, which toClass later uses
 * to show a menu or open a screen. Speech recognition appends the recognised text to the detail
 * field.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.zentaria.iportalandroid.R;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.Emoji;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.bean.SvcApiUploadBean;
import com.zentaria.iportal.bean.UpbaoxiaoPicBean;
import com.zentaria.iportal.net.RestClient;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.DialogUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ServerRequests;
import com.zentaria.iportal.utils.SpeechRecognitionManager;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.callback.CallbackRegistry;
import com.zentaria.iportal.utils.callback.CallbackType;
import com.zentaria.iportal.utils.callback.ValueCallback2;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportal.view.TakePhotoPopWindow;
import com.zentaria.iportal.utils.FileStorageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * app, itemInfo, getNetworkstate and getRecordAudioCheck are not declared here and come from
 * AtyBase. Every view wired with setOnClickListener(this) is routed through onClick below.
 */
public class AtyUserAdvice extends AtyBase {
    private TextView title;
    private Button btn_back;
    private Button btn_confirm;
    private Dialog mWeiboDialog;
    private Context mContext;
    private EditText et_problem_theme;
    private EditText et_problem_detail;
    private RadioGroup feed_radio_group;
    private ImageView emoji_radio_one;
    private ImageView emoji_radio_two;
    private ImageView emoji_radio_three;
    private ImageView emoji_radio_four;
    private ImageView emoji_radio_five;
    /**
     * The five mood images in order one to five. Each carries an Integer tag: 1 means the image is
     * enlarged and selected, 0 means it is not.
     */
    private List<ImageView> Emojis;
    /**
     * The mood text prepended to the detail on submit. It is empty when no mood image is selected.
     */
    private String emoji = "";
    /**
     * The category code "1" to "4" from the radio group, sent as ContentType. It stays "1" until
     * the user picks another category.
     */
    private String flag1 = "1";
    private ImageView img_add_one;
    private ImageView img_add_two;
    private ImageView img_add_three;
    private RelativeLayout rl_02;
    private RelativeLayout rl_03;
    /**
     * The file names under cache_path for slots one to three. A new name is generated each time
     * the matching add image is tapped.
     */
    private String fileName1 = "";
    private String fileName2 = "";
    private String fileName3 = "";
    /**
     * Set to true once a slot holds an image. The upload chain uploads a slot only while its flag
     * is true.
     */
    private boolean fileFlag1 = false;
    private boolean fileFlag2 = false;
    private boolean fileFlag3 = false;
    /**
     * The slot number the upload chain is working on. It starts at 1, grows past 3 once all slots
     * are uploaded, and goes back to 1 only after a successful submit.
     */
    private int flag = 1;
    private String cache_path = "";
    private String filePathFront = "";
    private String diviceId = "";
    private String empNo = "";
    private String urlPic = "";
    /**
     * The slot ("1" to "3") of the most recent add-image tap. Gallery results and the compression
     * callback read it to decide which slot's file and view to fill.
     */
    private String picSlot = "0";
    private boolean fromGallery = false;
    SpeechRecognitionManager speechRecognizerUtil;
    private ImageView iv_voice_record;
    private TextView tv_name_suspend;
    private ImageView img_suspend;
    /**
     * The menu entries from the floating entry configuration. It is replaced only when the server
     * sends a non-empty list.
     */
    private List<SuspendMenuBean> listSuspend;
    private DisplayImageOptions options;
    /**
     * Set from the floating entry configuration. toClass does nothing while isShow is false, and
     * showType picks between "TabList" and "ToInfo".
     */
    private boolean isShow = false;
    private String showType = "";
    /**
     * The last configuration answered with IsOk "1". It starts as an empty SuspendBean until the
     * background load succeeds.
     */
    private SuspendBean bean = new SuspendBean();

    @SuppressLint("NewApi")
    private void emojiScale(View view) {
        Boolean hasChanged = false;
        // Compares the tag with the boxed Integer 1. initEmojiView must have set every tag first,
        // because a null tag would throw here.
        if (view.getTag().equals(1)) {
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            view.setTag(0);
        } else {
            view.setScaleX(1.5f);
            view.setScaleY(1.5f);
            view.setTag(1);
        }
        // Shrinks and untags every other image, so selecting a new mood drops the previous one.
        for (int i = 0; i < Emojis.size(); i++) {
            if (!Emojis.get(i).equals(view)) {
                Emojis.get(i).setTag(0);
                Emojis.get(i).setScaleX(1.0f);
                Emojis.get(i).setScaleY(1.0f);
            }
        }

        // Scans for any image still selected. After a deselect none is, and the branch below
        // empties the mood text.
        for (int i = 0; i < Emojis.size(); i++) {
            if (Emojis.get(i).getTag().equals(1)) {
                hasChanged = true;
            }
        }
        if (!hasChanged) {
            emoji = "";
        }
    }

    private void feedBack() {
        // A user who is not logged in is sent to login selection, and nothing is submitted.
        if (!AppPrefs.isLogin(mContext)) {
            Intent intent = new Intent(mContext, AtyLoginSelect.class);
            startActivity(intent);
        } else {
            String title = et_problem_theme.getText().toString().replace("'", "").trim();
            // Apostrophes are stripped and the text is trimmed before the emptiness check, so a
            // detail made only of spaces or apostrophes is rejected.
            String detail = et_problem_detail.getText().toString().replace("'", "").trim();
            if (TextUtils.isEmpty(detail)) {
                Toast.makeText(mContext, "请输入内容", Toast.LENGTH_SHORT).show();
            } else {
                // The loading dialog is shown and the button disabled before the network check.
                // The offline branch undoes both itself; on the online branch every outcome
                // callback of the upload chain undoes them.
                mWeiboDialog = DialogUtils.showLoadingDialog(mContext, "提交中...");
                btn_confirm.setClickable(false);
                if (getNetworkstate()) {
                    // Starts the chain at the current flag. This is 1 on a first submit, but after
                    // a failed upload it resumes at the slot that failed.
                    initDataPic();
                } else {
                    new NetworkErrorDialog(mContext).show();
                    DialogUtils.closeDialog(mWeiboDialog);
                    btn_confirm.setClickable(true);
                }
            }
        }
    }

    private void initDataMore() {
        UrlConstants urlConstants = new UrlConstants();
        // Fills the configuration URL template with the device id, the app version, the encrypted
        // user uid and the encrypted menu id, each URL-encoded.
        String url_more = String.format(urlConstants.suspendMenuUrl, new Object[]{URLEncoder.encode(CommonUtils.getDeviceId(this)), URLEncoder.encode(CommonUtils.getAppVersion(this)), URLEncoder.encode(CommonUtils.encrypt(App.getInstance().getUserUid())), URLEncoder.encode(CommonUtils.encrypt(itemInfo.getMenuID()))});
        if (getNetworkstate()) {
            // The network fetch and parsing run in LoadSuspendTask's background thread. Only the
            // UI update happens in onPostExecute.
            new LoadSuspendTask().execute(new String[]{url_more});
        } else {
            new NetworkErrorDialog(this).show();
        }
    }

    private void initDataPic() {
        // Uploads the slot named by flag if it holds an image. Trace with slots one and two
        // filled: flag 1 uploads, flag 2 uploads, then at flag 3 fileFlag3 is false, so the else
        // branch submits with urlPic holding two paths. With all three filled, flag reaches 4
        // before submitting.
        if (flag == 1 && fileFlag1) {
            // Reads the compressed copy that setPicToImageView saved under cache_path + fileName1.
            // This holds for gallery picks too, since they are also saved to that name.
            Bitmap sourceBitmap = BitmapFactory.decodeFile(this.cache_path + this.fileName1);
            scvApiUpload(sourceBitmap);
        } else if (flag == 2 && fileFlag2) {
            Bitmap sourceBitmap2 = BitmapFactory.decodeFile(this.cache_path + this.fileName2);
            scvApiUpload(sourceBitmap2);
        } else if (flag == 3 && fileFlag3) {
            Bitmap sourceBitmap3 = BitmapFactory.decodeFile(this.cache_path + this.fileName3);
            scvApiUpload(sourceBitmap3);
        } else {
            String title = et_problem_theme.getText().toString().replace("'", "").trim();
            String detail = et_problem_detail.getText().toString().replace("'", "").trim();
            // The content is the mood text joined directly to the detail. For example, "[smile]"
            // and "hello" give "[smile]hello".
            submitMessage(emoji + detail);
        }
    }

    private void initEmojiView() {
        // The list order one to five matches the order emojiScale and resetEmoji loop through.
        Emojis = new ArrayList<>();
        Emojis.add(emoji_radio_one);
        Emojis.add(emoji_radio_two);
        Emojis.add(emoji_radio_three);
        Emojis.add(emoji_radio_four);
        Emojis.add(emoji_radio_five);
        // Tags start as Integer 0, so the equals(1) checks never meet a null tag.
        emoji_radio_one.setTag(0);
        emoji_radio_two.setTag(0);
        emoji_radio_three.setTag(0);
        emoji_radio_four.setTag(0);
        emoji_radio_five.setTag(0);
    }

    private void initView() {
        mContext = this;
        title = findViewById(butterknife.R.id.title);
        btn_back = findViewById(R.id.btn_back);
        btn_confirm = findViewById(R.id.btn_confirm);
        et_problem_theme = findViewById(R.id.et_problem_theme);
        et_problem_detail = findViewById(R.id.et_problem_detail);
        feed_radio_group = findViewById(R.id.feed_radio_group);
        emoji_radio_one = findViewById(R.id.emoji_radio_one);
        emoji_radio_two = findViewById(R.id.emoji_radio_two);
        emoji_radio_three = findViewById(R.id.emoji_radio_three);
        emoji_radio_four = findViewById(R.id.emoji_radio_four);
        emoji_radio_five = findViewById(R.id.emoji_radio_five);
        img_add_one = findViewById(R.id.img_add_one);
        img_add_two = findViewById(R.id.img_add_two);
        img_add_three = findViewById(R.id.img_add_three);
        rl_03 = findViewById(R.id.rl_03);
        rl_02 = findViewById(R.id.rl_02);
        iv_voice_record = findViewById(R.id.iv_voice_record);
        iv_voice_record.setOnClickListener(this);
        tv_name_suspend = findViewById(R.id.tv_name_suspend);
        img_suspend = findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
        tv_name_suspend.setOnClickListener(this);
        img_suspend.setOnClickListener(this);
        // The second and third slots stay hidden until the slot before them gets an image. This
        // makes slots fill in order, which the upload chain depends on.
        rl_02.setVisibility(View.GONE);
        rl_03.setVisibility(View.GONE);
        cache_path = AppContants.PathConstants.ICACHE_DIR;
        diviceId = CommonUtils.getDeviceId(this);
        // The encrypted user token, sent by UploadPicTask together with diviceId.
        empNo = CommonUtils.encrypt(App.getInstance().getUserToken());
        initEmojiView();
        // Maps the checked radio button to the category code in flag1. Any other id leaves the
        // previous code unchanged.
        feed_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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
        btn_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        emoji_radio_one.setOnClickListener(this);
        emoji_radio_two.setOnClickListener(this);
        emoji_radio_three.setOnClickListener(this);
        emoji_radio_four.setOnClickListener(this);
        emoji_radio_five.setOnClickListener(this);
        img_add_one.setOnClickListener(this);
        img_add_two.setOnClickListener(this);
        img_add_three.setOnClickListener(this);
        // itemInfo must already be set by AtyBase, or this line and initDataMore would fail.
        title.setText(itemInfo.getMenuName());
    }

    @SuppressLint("NewApi")
    private void resetEmoji() {
        // Shrinks any selected mood image back to normal size and clears the mood text.
        for (int i = 0; i < Emojis.size(); i++) {
            if (Emojis.get(i).getTag().equals(1)) {
                Emojis.get(i).setScaleX(1.0f);
                Emojis.get(i).setScaleY(1.0f);
            }
        }
        emoji = "";
    }

    private void scvApiUpload(Bitmap sourceBitmap) {
        // The two params pick the upload function and the storage area on the server. The bitmap
        // travels separately through the builder.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "SvcApi-Upload2");
        params.put("SftpType", "SFTP-CustomerService");
        RestClient.builder().params(params).bitmap(sourceBitmap).success(new SuccessCallback() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onSuccess(String response) {
                // The response is encrypted. It is decrypted first and then parsed with fastjson.
                String string = CommonUtils.decrypt(response);
                SvcApiUploadBean svcApiUploadBean = JSON.parseObject(string, SvcApiUploadBean.class);
                // The chain continues only when IsOk is "1" and Msg is non-empty. Msg is taken as
                // the stored path and appended with a trailing comma, for example "p1," and then
                // "p1,p2,".
                if (svcApiUploadBean != null && "1".equals(svcApiUploadBean.getIsOk())) {
                    if (!"".equals(svcApiUploadBean.getMsg())) {
                        flag++;
                        urlPic += svcApiUploadBean.getMsg() + ",";
                        initDataPic();
                    } else {
                        // On any stop, flag and urlPic keep their values. A later confirm resumes
                        // at the same slot without uploading earlier slots again.
                        DialogUtils.closeDialog(mWeiboDialog);
                        btn_confirm.setClickable(true);
                        ToastUtils2.showTextToast(AtyUserAdvice.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
                    }
                } else {
                    DialogUtils.closeDialog(mWeiboDialog);
                    btn_confirm.setClickable(true);
                    ToastUtils2.showTextToast(AtyUserAdvice.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                DialogUtils.closeDialog(mWeiboDialog);
                btn_confirm.setClickable(true);
                ToastUtils2.showTextToast(AtyUserAdvice.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                DialogUtils.closeDialog(mWeiboDialog);
                btn_confirm.setClickable(true);
                ToastUtils2.showTextToast(AtyUserAdvice.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }).build().post();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Marks slot one as filled, reveals slot two, then compresses and displays the photo. The
        // compression callback saves the compressed version back over the same file.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            fileFlag1 = true;
            rl_02.setVisibility(View.VISIBLE);
            filePathFront = cache_path + fileName1;
            try {
                File fileFront = new File(filePathFront);
                setPicToImageView(img_add_one, fileFront);
            } catch (Exception e) {
            }
        } else if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            fileFlag2 = true;
            rl_03.setVisibility(View.VISIBLE);
            filePathFront = cache_path + fileName2;
            try {
                File fileFront = new File(filePathFront);
                setPicToImageView(img_add_two, fileFront);
            } catch (Exception e) {
            }
        } else if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            fileFlag3 = true;
            filePathFront = cache_path + fileName3;
            try {
                File fileFront = new File(filePathFront);
                setPicToImageView(img_add_three, fileFront);
            } catch (Exception e) {
            }
        } else if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursorabc = null;
            try {
                // If the query returns null, moveToFirst throws, the catch takes it, and no slot
                // changes.
                cursorabc = getContentResolver().query(data.getData(), proj, null, null, null);
                if (cursorabc.moveToFirst()) {
                    int column_indexabc = cursorabc.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String imagePath = cursorabc.getString(column_indexabc);
                    if (null == imagePath) {
                        imagePath = FileStorageUtils.getFilePathFromUri(getApplicationContext(), data.getData());
                    }
                    // The picked file is only the source. setPicToImageView then writes a
                    // compressed copy to the slot's cache name, which the upload reads.
                    if (picSlot.equals("1")) {
                        fileFlag1 = true;
                        filePathFront = imagePath;
                        rl_02.setVisibility(View.VISIBLE);
                        File fileFront = new File(filePathFront);
                        setPicToImageView(img_add_one, fileFront);
                    } else if (picSlot.equals("2")) {
                        fileFlag2 = true;
                        filePathFront = imagePath;
                        rl_03.setVisibility(View.VISIBLE);
                        File fileFront = new File(filePathFront);
                        setPicToImageView(img_add_two, fileFront);
                    } else if (picSlot.equals("3")) {
                        fileFlag3 = true;
                        filePathFront = imagePath;
                        File fileFront = new File(filePathFront);
                        setPicToImageView(img_add_three, fileFront);
                    }

                }
            } catch (Exception e) {
            } finally {
                // The cursor is closed on every path, including after an exception.
                if (cursorabc != null) {
                    cursorabc.close();
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removes this activity from the App registry it joined in onCreate, before finishing.
        app.unregisterActivity(this);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_confirm:
                feedBack();
                break;
            // Each mood case sets its text before emojiScale. If the tap deselects the image,
            // emojiScale clears that text again.
            case R.id.emoji_radio_five:
                emoji = "[crying]";
                emojiScale(v);
                break;
            case R.id.emoji_radio_four:
                emoji = "[distrust]";
                emojiScale(v);
                break;
            case R.id.emoji_radio_one:
                emoji = "[smile]";
                emojiScale(v);
                break;
            case R.id.emoji_radio_three:
                emoji = "[crazy]";
                emojiScale(v);
                break;
            case R.id.emoji_radio_two:
                emoji = "[angry]";
                emojiScale(v);
                break;
            case R.id.img_add_one:
                // The name is a 14-digit timestamp from the pattern "yyyyMMddHHmmss", followed by
                // the user token and ".jpg". A new tap on the same slot therefore writes a new
                // file name.
                fileName1 = DateUtils3.formatDateWithPattern(Calendar.getInstance().getTimeInMillis(), "yyyyMMddHHmmss") + App.getInstance().getUserToken() + ".jpg";
                picSlot = "1";
                fromGallery = false;
                // Request code 10 tags a camera result as slot one. A gallery pick always returns
                // 14 and relies on picSlot set just above.
                showPopFormBottom(fileName1, 10);
                break;
            case R.id.img_add_two:
                fileName2 = DateUtils3.formatDateWithPattern(Calendar.getInstance().getTimeInMillis(), "yyyyMMddHHmmss") + App.getInstance().getUserToken() + ".jpg";
                picSlot = "2";
                fromGallery = false;
                showPopFormBottom(fileName2, 11);
                break;
            case R.id.img_add_three:
                fileName3 = DateUtils3.formatDateWithPattern(Calendar.getInstance().getTimeInMillis(), "yyyyMMddHHmmss") + App.getInstance().getUserToken() + ".jpg";
                picSlot = "3";
                fromGallery = false;
                showPopFormBottom(fileName3, 12);
                break;
            case R.id.iv_voice_record:
                // The callback is registered before the permission check so that it is in place
                // when the check reports. Recognition starts only on STATE_ALLOW.
                CallbackRegistry.getInstance().register(CallbackType.RECORD_AUDIO, new ValueCallback2<CallbackType>() {
                    @Override
                    public void onResult(@NonNull CallbackType callbackStatus) {
                        if (callbackStatus == CallbackType.STATE_ALLOW) {
                            speechRecognizerUtil.startRecognition();
                            ServerRequests.postEncodedRequest(AtyUserAdvice.this, "5022", "2");
                        }
                    }
                });
                getRecordAudioCheck();
                break;
            case R.id.tv_name_suspend:
                toClass();
                break;
            // The image and the text views both lead to the same floating entry action.
            case com.zentaria.dallas_mo.R.id.img_suspend:
                toClass();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before the speech listener and initDataMore, because both touch
        // them.
        setContentView(R.layout.aty_custom_feedback);
        app = App.getInstance();
        app.registerActivity(this);
        initView();
        speechRecognizerUtil = SpeechRecognitionManager.getInstance();
        speechRecognizerUtil.init2(AtyUserAdvice.this);
        speechRecognizerUtil.setListener(new SpeechRecognitionManager.SpeechResultCallback() {
            @Override
            public void onResult2(String originalText) {
                String str = et_problem_detail.getText().toString() + originalText;
                et_problem_detail.setText(str);
                et_problem_detail.setSelection(str.length());
            }
        });
        // These display options are used by LoadSuspendTask to load the floating icon, so they are
        // built before initDataMore starts it.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.life_default_bg)
                .showImageOnFail(R.drawable.life_default_bg)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        initDataMore();
    }

    @Override
    protected void onDestroy() {
        // Frees the shared recognizer before the activity is torn down.
        speechRecognizerUtil.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        speechRecognizerUtil.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        speechRecognizerUtil.onResume();
        super.onResume();
    }

    /**
     * Puts emojicon at the very start of the trimmed detail and draws it as the given drawable.
     * When CommonUtils.findEmoji returns a match in the text, every occurrence of that match's
     * text is removed first, so only one marker leads the text.
     */
    public void replaceText(int resEmoji, String emojicon) {
        Drawable drawable = getResources().getDrawable(resEmoji);
        // An ImageSpan needs explicit bounds. The drawable's intrinsic size is used.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        String m = et_problem_detail.getText().toString().trim();
        Emoji mEmoji = CommonUtils.findEmoji(m);
        if (mEmoji == null) {
            SpannableString spannableString = new SpannableString(emojicon + m);
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            // The span covers exactly the emojicon characters. For "[smile]" that is the range 0
            // to 7, so the rest of the text stays plain.
            spannableString.setSpan(span, 0, emojicon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            et_problem_detail.setText(spannableString);
        } else {
            m = m.replace(mEmoji.getText(), "");
            SpannableString spannableString = new SpannableString(emojicon + m);
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(span, 0, emojicon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            et_problem_detail.setText(spannableString);
        }
        Editable et = et_problem_detail.getText();
        //获取EditText的文字数
        int len = et.length();
        //将输入框的焦点与输入框文字的结尾对齐
        Selection.setSelection(et, len);

    }

    @SuppressLint("NewApi")
    private void setPicToImageView(final ImageView img, final File f) {
        // Luban compresses the file in the background and leaves files smaller than 600 KB as they
        // are. The result comes back through the listener.
        Luban.with(this).load(f).ignoreBy(600).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable e) {
                // If compression fails, the original file is decoded and saved instead.
                onSuccess(f);
            }

            @Override
            public void onSuccess(File file) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                try {
                    // The target slot is read from picSlot when the callback runs, not from the
                    // img argument. For a camera photo this overwrites the captured file with the
                    // compressed one.
                    if (picSlot.equals("1")) {
                        CommonUtils.saveBitmap(bitmap, cache_path + fileName1);
                    } else if (picSlot.equals("2")) {
                        CommonUtils.saveBitmap(bitmap, cache_path + fileName2);
                    } else if (picSlot.equals("3")) {
                        CommonUtils.saveBitmap(bitmap, cache_path + fileName3);
                    }
                    // Shows the bitmap stretched to fill the slot's view.
                    img.setImageBitmap(bitmap);
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                } catch (Exception e) {
                }
            }

        }).launch();
    }

    /**
     * The argument is sent as Content. urlPic goes as ImgList, either empty or comma-separated
     * with a trailing comma, and flag1 goes as ContentType.
     */
    private void submitMessage(String url) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String func = new UrlConstants().feedbackFunc;
        params.put("Func", func);
        params.put("AccountNo", App.getInstance().getUserToken());
        params.put("Subject", "");
        params.put("Content", url);
        params.put("DeviceNo", CommonUtils.getDeviceId(mContext));
        params.put("ContentType", flag1);
        params.put("NewBigId", "");
        params.put("NewSmallId", "");
        params.put("ImgList", urlPic);
        params.put("AppId", "1");
        params.put("AccountId", App.getUserUid());
        RestClient.builder().params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                String string = CommonUtils.decrypt(response);
                // Logs the sent params and the decrypted reply under the function name.
                AppLog.debugWithTag("Params", params.toString());
                AppLog.debugWithTag(func, string);
                UpbaoxiaoPicBean bean = JSON.parseObject(CommonUtils.decrypt(response), UpbaoxiaoPicBean.class);
                // On success, the form and the upload state are reset so the next message starts
                // at slot one with no images. The file names are left as they are.
                if (bean != null && "1".equals(bean.getIsOK())) {
                    et_problem_detail.setText("");
                    et_problem_theme.setText("");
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
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    DialogUtils.closeDialog(mWeiboDialog);
                    btn_confirm.setClickable(true);
                } else {
                    DialogUtils.closeDialog(mWeiboDialog);
                    btn_confirm.setClickable(true);
                    // When the reply cannot be parsed, a generic network message is shown in place
                    // of the server's message.
                    ToastUtils2.showShortTextToast(mContext, bean != null ? bean.getMsg() : mContext.getResources().getString(R.string.network_connection_abnormal));
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                DialogUtils.closeDialog(mWeiboDialog);
                btn_confirm.setClickable(true);
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }

        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                DialogUtils.closeDialog(mWeiboDialog);
                btn_confirm.setClickable(true);
                ToastUtils2.showShortTextToast(mContext, msg);
            }
        }).build().post();
    }

    @SuppressLint("NewApi")
    private void toClass() {
        // Nothing happens until LoadSuspendTask has set isShow from a configuration with IsShow
        // "Y".
        if (isShow) {
            if (showType.equals("TabList")) {
                // The menu is offered only when the configuration carried a non-empty list.
                if (listSuspend != null && listSuspend.size() > 0) {
                    // 创建菜单弹窗
                    SuspendMenuPopup menuPopup = new SuspendMenuPopup(this);
                    menuPopup.setupMenu(new SuspendMenuPopup.MenuCallback() {
                        @Override
                        public List<SuspendMenuBean> getMenuItems() {
                            return listSuspend;
                        }

                        @Override
                        public void onMenuClicked(int position) {
                        }
                    });
                    // The popup is anchored under the image if it is visible, otherwise under the
                    // text. If neither is visible, it is not shown.
                    if (img_suspend.getVisibility() == View.VISIBLE) {
                        menuPopup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
                    } else if (tv_name_suspend.getVisibility() == View.VISIBLE) {
                        menuPopup.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
                    }
                }
            } else if (showType.equals("ToInfo")) {
                // "W" opens the configured URL in the web view screen with the configured title.
                // "N" opens the activity class from the configuration, passing its menu id.
                if (bean.getLinkType().equals("W")) {
                    Intent it = new Intent(this, AtyWebView.class);
                    GridViewItemInfo item = new GridViewItemInfo();
                    item.setFlag(1);
                    item.setMenuName(bean.getName());
                    item.setWebURL(bean.getLinkUrl());
                    it.putExtra("itemInfo", item);
                    startActivity(it);
                } else if (bean.getLinkType().equals("N")) {
                    if (bean.getAndroidClassName() != null) {
                        Intent it_N = new Intent(this, bean.getAndroidClassName());
                        GridViewItemInfo item = new GridViewItemInfo();
                        item.setFlag(1);
                        item.setMenuID(bean.getMenuId());
                        it_N.putExtra("itemInfo", item);
                        startActivity(it_N);
                    }
                }
            }
        }
    }

    /**
     * Fetches and parses the floating entry configuration off the main thread, then shows the
     * entry on the main thread.
     */
    class LoadSuspendTask extends AsyncTask<String, Void, SuspendBean> {

        @Override
        protected SuspendBean doInBackground(String... params) {
            String url = params[0];
            SuspendBean bean = null;
            // An empty URL returns null, which onPostExecute ignores.
            if (TextUtils.isEmpty(url)) {
                return bean;
            }
            bean = new ResponseParser().parseSuspendBean(url);
            return bean;
        }

        @Override
        protected void onPostExecute(SuspendBean s) {
            super.onPostExecute(s);
            // A null result or an IsOk other than "1" leaves the entry hidden and bean unchanged.
            if (s == null) {
                return;
            }
            if (!TextUtils.equals(s.getIsOk(), "1")) {
                return;
            } else {
                bean = s;
                if (s.getIsShow().equals("Y")) {
                    showType = s.getShowType();
                    isShow = true;
                    // The icon is preferred. The name text is shown only when no icon name is
                    // given.
                    if (!TextUtils.isEmpty(s.getIconName())) {
                        img_suspend.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(s.getIconName(), img_suspend, options);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
                        // Sets the right margin to 25 pixels on the existing layout params of the
                        // view being shown.
                        params.rightMargin = 25;
                    } else if (!TextUtils.isEmpty(s.getName())) {
                        tv_name_suspend.setVisibility(View.VISIBLE);
                        tv_name_suspend.setText(s.getName());
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
                        params.rightMargin = 25;
                    }
                    if (s.getList() != null && s.getList().size() > 0) {
                        listSuspend = s.getList();
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onCancelled(SuspendBean s) {

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }

    /**
     * Shows the camera or gallery choice. The camera writes to cache_path under filename and
     * returns requestcode, while the gallery always returns 14.
     */
    public void showPopFormBottom(final String filename, final int requestcode) {
        TakePhotoPopWindow takePhotoPopWindow = new TakePhotoPopWindow(this);
        takePhotoPopWindow.showAtLocation((View) findViewById(R.id.main_view), Gravity.CENTER, 0, 0);
        takePhotoPopWindow.setPhotoActionListener(new TakePhotoPopWindow.PhotoActionListener() {
            @Override
            public void onTakePhoto() {
                File file = new File(cache_path, filename);
                try {
                    // Deletes and recreates the file so that the camera writes into an empty file
                    // under that name.
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Uri imageUri = null;
                // Before API 24 a plain file URI is passed. From 24 on, a FileProvider content URI
                // is used, because passing file URIs to other apps throws there.
                if (Build.VERSION.SDK_INT < 24) {
                    imageUri = Uri.fromFile(file);
                } else {
                    imageUri = FileProvider.getUriForFile(AtyUserAdvice.this, getResources().getString(R.string.fileprovider), file);
                }
                // Set before leaving for the camera. The same is done before the gallery.
                App.keepActivities = true;
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(openCameraIntent, requestcode);
            }

            @SuppressLint("InlinedApi")
            @Override
            public void onPickPhoto() {
                App.keepActivities = true;
                fromGallery = true;
                Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                // From API 19 the document picker is used; earlier versions keep
                // ACTION_GET_CONTENT.
                if (Build.VERSION.SDK_INT < 19) {
                    innerIntent.setAction(Intent.ACTION_GET_CONTENT);
                } else {
                    innerIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                }
                innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
                innerIntent.setType("image/*");
                // Asks the picker for a 1:1 crop of 80x80 and inline data. The result handler
                // still reads the image through its URI.
                innerIntent.putExtra("crop", "true");
                innerIntent.putExtra("aspectX", 1);
                innerIntent.putExtra("aspectY", 1);
                innerIntent.putExtra("outputX", 80);
                innerIntent.putExtra("outputY", 80);
                innerIntent.putExtra("return-data", true);
                startActivityForResult(innerIntent, 14);
            }
        });
    }

    /**
     * Uploads a bitmap through ResponseParser.uploadImage3 with empNo and diviceId. It advances
     * the same chain as scvApiUpload: on IsOk "1" it appends Msg to urlPic, increments flag and
     * calls initDataPic.
     */
    protected class UploadPicTask extends AsyncTask<Bitmap, Integer, CommonResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CommonResult doInBackground(Bitmap... params) {
            ResponseParser rp = new ResponseParser();
            CommonResult commonResult = rp.uploadImage3(params[0], empNo, diviceId);
            return commonResult;
        }

        @Override
        protected void onPostExecute(CommonResult commonResult) {
            super.onPostExecute(commonResult);
            if (commonResult != null) {
                // On a rejected upload, the server's message is shown and flag and urlPic keep
                // their values.
                if (TextUtils.equals(commonResult.getIsOk(), "1")) {
                    flag++;
                    urlPic += commonResult.getMsg() + ",";
                    initDataPic();
                } else {
                    DialogUtils.closeDialog(mWeiboDialog);
                    btn_confirm.setClickable(true);
                    ToastUtils2.showTextToast(AtyUserAdvice.this, commonResult.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                DialogUtils.closeDialog(mWeiboDialog);
                btn_confirm.setClickable(true);
                ToastUtils2.showTextToast(AtyUserAdvice.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }
    }
}
