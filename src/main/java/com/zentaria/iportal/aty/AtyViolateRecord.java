/*
 * Shows the violation-record page in a WebView and lets the user sign that they have read it. On
 * creation it loads the page and asks the server for the user's read record. It also fetches an
 * optional floating shortcut for the top-right corner. Signing opens either a face check or a
 * password screen for a result, and a success result sends the sign request. When the server
 * accepts it, the read record is reloaded so the confirm button gives way to the reader name and
 * read time. SuspendLoadTask fills the shared fields isShow, showType, list and bean, and toClass
 * reads them when the shortcut is tapped.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

/**
 * Serves as the click listener for the confirm button, the back button and both shortcut views;
 * onClick routes each of them.
 */
public class AtyViolateRecord extends AtyBase implements View.OnClickListener {
    private Button btn_back, btn_confirm;
    /**
     * Display options for the shortcut icon: a default background for an empty or failed URI, disk
     * caching, RGB_565 bitmaps and a 300 ms fade-in.
     */
    DisplayImageOptions options;
    /**
     * Request code for the password screen. The face screen uses VIOLATE + 10, which is 178, so
     * onActivityResult can tell the two results apart.
     */
    public static final int VIOLATE = 168;
    private TextView title,tv_name,tv_time;
    private WebView webView;
    private ImageView img_suspend;  //右上角悬浮框logo
    private TextView tv_name_suspend; //右上角悬浮框logo文字
    private boolean isShow = false; //右上角悬浮框logo 是否显示
    private String showType = "";   //判断右上角悬浮框点击跳转方式
    private List<SuspendMenuBean> list; //右上角悬浮框点击跳转Tablist
    private SuspendBean bean = new SuspendBean(); //右上角悬浮框ToInfo跳转
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_viotale_record);
        app = App.getInstance();
        // Registered here and unregistered in onBackPressed.
        app.registerActivity(this);
        // initView must run before initData, because ReadRecordTask.onPostExecute writes to the
        // tv_time, tv_name and btn_confirm views that initView looks up.
        initView();
        initData();
        // Built before initDataMore starts SuspendLoadTask, because that task's onPostExecute
        // passes these options to ImageLoader.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.life_default_bg).showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
        initDataMore();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // VIOLATE is the request code confirm() uses for the password screen. The face screen
        // uses VIOLATE + 10, checked below.
        if (requestCode == VIOLATE) {// 密碼驗證
            // Only a success result sends the sign request; any other result code leaves the page
            // unchanged.
            if (resultCode == SalaryPwdLoginActivity.RESULT_SUCCESS_AVS) {
                // Fills the placeholders of signRewardUrl in order, with the password taken from
                // the PWD extra. Each argument is URL-encoded, and most first pass through
                // CommonUtils. The last argument marks the check type.
                RestCall.builder()
                        .url(String.format(new UrlConstants().signRewardUrl,
                                URLEncoder.encode(CommonUtils.encodeText(getSysUserID())),
                                URLEncoder.encode(CommonUtils.encodeText(data.getExtras().getString("PWD"))),
                                URLEncoder.encode(CommonUtils.encodeText("Android")), // platform
                                URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                                URLEncoder.encode(CommonUtils.getEncodedVersionName(this)),
                                URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
                                URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
                                URLEncoder.encode(CommonUtils.getDefaultEncodedValue(this)),
                                URLEncoder.encode("1")// 密碼 1  人臉 2
                                ))
                        .success(new SuccessCallback() {
                            @Override
                            public void onSuccess(String response) {
                                AppLog.debugWithTag("CONFIRM", response);
                                // The response wraps the result as a JSON string under
                                // SignRewardResult, so it is parsed twice: first the outer object,
                                // then that string into a CommonResult.
                                CommonResult result = JSON.parseObject(JSON.parseObject(response)
                                        .getString("SignRewardResult"), CommonResult.class);
                                ToastUtils2.showShortTextToast(AtyViolateRecord.this, result.getMsg());
                                // isOk "1" means the sign was accepted. Reloading the read record
                                // then lets ReadRecordTask hide the confirm button once a read
                                // time comes back. Any other value only shows the message.
                                if (result.getIsOk().equals("1")) {
                                    initData();
                                }
                            }
                        })
                        .error(new ErrorCallback() {
                            @Override
                            public void onError(int code, String msg) {
                                // Server-side error: the callback's message is shown as given.
                                ToastUtils2.showShortTextToast(AtyViolateRecord.this, msg);
                            }
                        })
                        .failure(new FailureCallback() {
                            @Override
                            public void onFailure() {
                                ToastUtils2.showShortTextToast(AtyViolateRecord.this,
                                        getResources().getString(R.string.network_connection_abnormal));
                            }
                        })
                        .build()
                        .get();
            }
        } else if (requestCode == VIOLATE + 10) {// 人臉驗證
            // Same request as the password branch, except the password comes from the face
            // screen's "password" string extra and the type argument is 2.
            if (resultCode == AtyCheckFaceLiving.RESULT_SUCCESS) {
                RestCall.builder()
                        .url(String.format(new UrlConstants().signRewardUrl,
                                URLEncoder.encode(CommonUtils.encodeText(getSysUserID())),
                                URLEncoder.encode(CommonUtils.encodeText(data.getStringExtra("password"))),
                                URLEncoder.encode(CommonUtils.encodeText("Android")), // platform
                                URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                                URLEncoder.encode(CommonUtils.getEncodedVersionName(this)),
                                URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
                                URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
                                URLEncoder.encode(CommonUtils.getDefaultEncodedValue(this)),
                                URLEncoder.encode("2")// 密碼 1  人臉 2
                                ))
                        .success(new SuccessCallback() {
                            @Override
                            public void onSuccess(String response) {
                                AppLog.debugWithTag("CONFIRM", response);
                                CommonResult result = JSON.parseObject(JSON.parseObject(response)
                                        .getString("SignRewardResult"), CommonResult.class);
                                ToastUtils2.showShortTextToast(AtyViolateRecord.this, result.getMsg());
                                if (result.getIsOk().equals("1")) {
                                    initData();
                                }
                            }
                        })
                        .error(new ErrorCallback() {
                            @Override
                            public void onError(int code, String msg) {
                                ToastUtils2.showShortTextToast(AtyViolateRecord.this, msg);
                            }
                        })
                        .failure(new FailureCallback() {
                            @Override
                            public void onFailure() {
                                ToastUtils2.showShortTextToast(AtyViolateRecord.this,
                                        getResources().getString(R.string.network_connection_abnormal));
                            }
                        })
                        .build()
                        .get();
            }
        }
    }

    /**
     * Looks up the views, wires the click listeners and starts loading the page. The shortcut
     * views are only made visible later by SuspendLoadTask.
     */
    private void initView() {
        tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
        img_suspend = (ImageView) findViewById(R.id.img_suspend);
        tv_name_suspend.setOnClickListener(this);
        img_suspend.setOnClickListener(this);
        webView=(WebView) findViewById(R.id.wv_service_terms_book);
        //移除js 的Interface
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // The page content comes straight from violateRecordPageUrl; the read state is fetched
        // separately in initData.
        webView.loadUrl(new UrlConstants().violateRecordPageUrl);

        title=(TextView) findViewById(R.id.title);
        // itemInfo is not declared in this class. Its menu name becomes the title, and its menu ID
        // is sent in initDataMore.
        title.setText(itemInfo.getMenuName());
        tv_name=(TextView) findViewById(R.id.tv_name);
        // The reader's account is filled in now, but ReadRecordTask decides whether this label is
        // shown.
        tv_name.setText("阅读人："+app.getUserAccount());
        tv_time=(TextView) findViewById(R.id.tv_time);
        btn_back = (Button)findViewById(R.id.btn_back);
        btn_confirm = (Button)findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        btn_back.setOnClickListener(this);
    }

    /**
     * 显示信息
     */
    private void initData() {
        // The read-record URL carries the encoded user ID and the encoded device ID.
        String url=String.format(new UrlConstants().readRecordUrl,URLEncoder.encode(CommonUtils.encodeText(getSysUserID())), URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));

        // Without a network the task is not started and a dialog is shown instead, so the views
        // keep their current state.
        if(getNetworkstate()){
            new ReadRecordTask().execute(url);
        }else {
            new NetworkErrorDialog(this).show();
        }
    }
    /**
     * Requests the floating shortcut configuration for this menu, sending the device ID, version
     * number, user UID and the menu ID from itemInfo.
     */
    private void initDataMore() {
        String url=String.format(new UrlConstants().suspendMenuUrl,URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
                URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
                URLEncoder.encode(CommonUtils.encodeText(itemInfo.getMenuID()))
        );

        if(getNetworkstate()){
            new SuspendLoadTask().execute(url);
        }else {
            new NetworkErrorDialog(this).show();
        }
    }
    @Override
    public void onBackPressed() {
        // Unregisters after the default back handling. btn_back also routes through here, so both
        // ways of leaving unregister.
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    @SuppressLint("NewApi")
    private void toClass(){
        if (isShow) {
            if (showType.equals("TabList")) {
                // list is only set when the server sent a non-empty list, so a TabList
                // configuration without items does nothing on tap.
                if (list != null && list.size() > 0) {
                    SuspendMenuPopup menu =new SuspendMenuPopup(this);
                    menu.setupMenu(new SuspendMenuPopup.MenuCallback() {
                        @Override
                        public List<SuspendMenuBean> getMenuItems() {
                            return list;
                        }

                        @Override
                        public void onMenuClicked(int itemPos) {
                        }
                    });
                    // 0 is View.VISIBLE. The menu is anchored under whichever shortcut view
                    // SuspendLoadTask made visible, checking the icon first as that task does.
                    if (0 == img_suspend.getVisibility()) {
                        menu.showAsDropDown(findViewById(R.id.img_suspend), 0, 0, Gravity.BOTTOM);
                    } else if (0 == tv_name_suspend.getVisibility()) {
                        menu.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
                    }
                }
            } else if (showType.equals("ToInfo")) {
                // Link type W opens the link URL in AtyWebView under the shortcut's name. N opens
                // the screen class named by the server and passes the menu ID. Any other type, or
                // N with no class, does nothing.
                if (bean.getLinkType().equals("W")) {
                    Intent intent = new Intent(this, AtyWebView.class);
                    GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
                    gridViewItemInfo.setFlag(1);
                    gridViewItemInfo.setMenuName(bean.getName());
                    gridViewItemInfo.setWebURL(bean.getLinkUrl());
                    intent.putExtra("itemInfo", gridViewItemInfo);
                    startActivity(intent);
                } else if (bean.getLinkType().equals("N") && bean.getAndroidClassName() != null) {
                    Intent intent = new Intent(this, bean.getAndroidClassName());
                    GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
                    gridViewItemInfo.setFlag(1);
                    gridViewItemInfo.setMenuID(bean.getMenuId());
                    intent.putExtra("itemInfo", gridViewItemInfo);
                    startActivity(intent);
                }
            }
        }
    }

    // 簽署
    private void confirm() {
        // Chooses the check from the FaceRecognition menu code. If that code contains 1, the face
        // screen opens with request code 178; otherwise the password screen opens with 168. Either
        // way, onActivityResult sends the sign request after a success result.
        Intent intent = new Intent();
        if (AppPrefs.getMenuCode(AppContants.MenuKey.FaceRecognition.toString()).contains("1")) {
            intent.putExtra("TYPEFACE", "F-WJCLGDXDS");
            intent.setClass(this, AtyCheckFaceLiving.class);
            startActivityForResult(intent, VIOLATE + 10);
            // The custom slide animation applies only when the face screen is opened.
            overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
        } else {
            intent.setClass(this, SalaryPwdLoginActivity.class);
            intent.putExtra("FLAG", "AtyFactorySupportApply");
            startActivityForResult(intent, VIOLATE);
        }
    }

    @Override
    public void onClick(View view) {
        // Both shortcut views lead to the same handler, and SuspendLoadTask makes at most one of
        // them visible.
        switch (view.getId()) {
            case R.id.btn_confirm:// 簽署
                confirm();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.img_suspend:
                toClass();
                break;
            case R.id.tv_name_suspend:
                toClass();
                break;
            default:
                break;
        }
    }
    
    @Override
	public void onmygc() {
	}

	/**
	 * Fetches and parses the shortcut configuration in the background, then applies it to the
	 * views on the UI thread.
	 */
	class SuspendLoadTask extends AsyncTask<String, Void, SuspendBean> {

        @Override
        protected SuspendBean doInBackground(String... params) {
            // params[0] is the request URL built in initDataMore, handed to parseSuspendBean. An
            // empty string yields null, which onPostExecute ignores.
            String htmlSourceCode = params[0];
            // This local bean shadows the activity field of the same name; the field is only set
            // in onPostExecute.
            SuspendBean bean;
            if (TextUtils.isEmpty(htmlSourceCode)) {
                return null;
            } else {
                ResponseParser parser = new ResponseParser();
                bean = parser.parseSuspendBean(htmlSourceCode);
            }
            return bean;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(SuspendBean result) {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(SuspendBean result) {
            super.onPostExecute(result);

            // Nothing is applied unless the result exists and isOk is 1. On any other result
            // isShow stays false, so taps on the shortcut are ignored.
            if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
                // Stored in the activity field so that toClass can later read the link type, URL,
                // name, menu ID and class.
                bean = result;
                if (bean.getIsShow().equals("Y")) {
                    showType = bean.getShowType();
                    isShow = true;
                    // An icon URL takes priority, and the text label is used only when there is no
                    // icon but there is a name. With neither, isShow is still true but no view is
                    // shown to tap.
                    if (!TextUtils.isEmpty(bean.getIconName())) {
                        img_suspend.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(bean.getIconName(), img_suspend, options);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
                        // Sets a right margin of 25 pixels on the view being shown.
                        params.rightMargin = 25;
                    } else if (!TextUtils.isEmpty(bean.getName())) {
                        tv_name_suspend.setVisibility(View.VISIBLE);
                        tv_name_suspend.setText(bean.getName());
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
                        params.rightMargin = 25;
                    }
                    // A previously stored list is kept when the new one is empty or missing.
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        list = bean.getList();
                    }
                }
            }
        }

    }

    /**
     * Loads whether and when the user has read this record. ReadTimeoutTimer cancels the task if
     * no result has arrived within ten minutes.
     */
    private class ReadRecordTask extends AsyncTask<String, Integer, CommonResult> {
        ReadTimeoutTimer timer;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The timer runs 600000 ms in total (10 × 60 × 1000) and ticks every 1000 ms.
            timer = new ReadTimeoutTimer(10 * 60 * 1000, 1000);
            timer.start();
        }

        @Override
        protected CommonResult doInBackground(String... params) {
            String rewardSignUrl = params[0];
            ResponseParser parser = new ResponseParser();
            // params[0] is the read-record URL from initData; onPostExecute treats a null result
            // as a network failure.
            CommonResult result = parser.getRewardSign(rewardSignUrl);
            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            // Stops the timer so it cannot cancel a task that has already finished.
            timer.cancel();
            if (result != null) {
                // For isOk 1 the message is the read time. An empty time means the record is not
                // yet read, so only the confirm button shows. A non-empty time means it is already
                // read, so the reader and time show and signing is hidden.
                if (TextUtils.equals(result.getIsOk(), "1")) {

                    tv_time.setText("阅读时间："+result.getMsg());
                    if (TextUtils.isEmpty(result.getMsg())) {
                        btn_confirm.setVisibility(View.VISIBLE);
                        tv_name.setVisibility(View.GONE);
                        tv_time.setVisibility(View.GONE);
                    }else{
                        btn_confirm.setVisibility(View.GONE);
                        tv_name.setVisibility(View.VISIBLE);
                        tv_time.setVisibility(View.VISIBLE);
                    }

                } else if (TextUtils.equals(result.getIsOk(), "0")) {
                    ToastUtils2.showTextToast(AtyViolateRecord.this, result.getMsg(),
                            Toast.LENGTH_SHORT);
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    // isOk 5 offers a logout: confirming calls app.logout, and cancelling keeps
                    // the user on this page. Any isOk value other than 1, 0 or 5 changes nothing.
                    LogoutDialog dialog = new LogoutDialog(AtyViolateRecord.this, result.getMsg());
                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            app.logout();
                        }

                        @Override
                        public void onCancel() {
                            // Do nothing
                        }
                    });
                    dialog.show();
                }
            } else {
                ToastUtils2.showTextToast(AtyViolateRecord.this,
                        getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        private class ReadTimeoutTimer extends CountDownTimer {

            public ReadTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) does not interrupt the running request. It marks the task
                // cancelled, so onPostExecute is not called when the request returns and the views
                // stay as they were.
                ReadRecordTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down; for example, 599500 ms is logged as 599.
                long left = millisUntilFinished / 1000;
                AppLog.debugTagged(ReadTimeoutTimer.class, "left time : " + left);
            }

        }

    }
}
