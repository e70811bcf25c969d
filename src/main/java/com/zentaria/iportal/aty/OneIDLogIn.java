/*
 * Shows the confirmation screen opened after a PC web page is scanned, where the signed-in user
 * approves or refuses that page's login. initData reads the icon, name, face and password flags
 * and a comma-separated parameter from the launching Intent, and initView then binds the views and
 * picks the prompt text by the face flag. Agreeing either goes to face check first, with the login
 * sent from onActivityResult after success, or calls pcScanLogin directly. A server IsOK of "1"
 * dims the window, shows a success animation dialog and closes the screen three seconds later. The
 * bottom text holds two tappable agreement links that open in a web view screen.
 */
package com.zentaria.iportal.aty;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.bean.AgreementItem;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.PcScanLoginBean;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.SucceedDialogGif;
import com.zentaria.iportalandroid.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
 - Describe: 与web_pc扫描后弹窗时的界面
 */
public class OneIDLogIn extends AtyBase implements View.OnClickListener {

    private Button btn_refuse;
    private Button btn_agree;
    private TextView tv_access_content;
    private ImageView iv_icon;
    private TextView tv_name;
    private TextView tv_close;
    private TextView tv_user_agreement;
    /**
     * Holds this activity so the callbacks, the span listeners and the timer task can reach it. It
     * is set first in initData, so nothing may use it before that.
     */
    private Activity aty;
    private String icon = "";
    private String name = "";
    private String needFace = "";
    /**
     * Starts as "0", but initData replaces it with the AllowPassword extra, and toFaceCheck
     * compares that value to "0".
     */
    private String allowPassword = "0";//是否支持密码
    /**
     * Comma-separated value from the launching Intent. Only its second field, index 1, is sent as
     * Param, so it must contain at least one comma.
     */
    private String public_param = "";//response的Param
    private static final String URL_USER_AGREEMENT = UrlConstants.userAgreementUrl;
    private static final String URL_PRIVACY_AGREEMENT = UrlConstants.privacyPolicyUrl;



    /**
     * Order matters: initData sets aty and needFace, which initView and setNameAndIcon read, and
     * initView binds iv_icon and tv_name before setNameAndIcon fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_oneidlogin_view1);
        initData();
        initView();
        setNameAndIcon(icon, name);
    }

    /*
     * 设置用户名和照片
     * */
    private void setNameAndIcon(String icon, String name) {
        // Glide loads the icon asynchronously, tied to this activity's lifecycle.
        Glide
                .with(aty)
                .load("" + icon)
                .into(iv_icon);
        tv_name.setText("" + name);
    }

    /*
       初始化变量
    * */
    private void initData() {
        aty = this;
        Intent re_intent = getIntent();
        icon = re_intent.getStringExtra("Icon");
        name = re_intent.getStringExtra("Name");
        needFace = re_intent.getStringExtra("NeedFace");
        allowPassword = re_intent.getStringExtra("AllowPassword");
        public_param = re_intent.getStringExtra("PUBLIC_PARAM");
    }

    /*
       初始化视图
    * */
    private void initView() {
        tv_user_agreement = (TextView) findViewById(R.id.tv_user_agreement);
        tv_close = (TextView) findViewById(R.id.tv_close);
        btn_refuse = (Button) findViewById(R.id.btn_refuse);
        btn_agree = (Button) findViewById(R.id.btn_agree);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        // The name view's id comes from com.zentaria.dallas_core.R rather than the app's own R
        // class.
        tv_name = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_name);
        tv_access_content = (TextView) findViewById(R.id.tv_access_content);
          /*
          进行活体登录
         */
        if ("1".equals(needFace)) {
            // Only NeedFace "1" shows the face-scan prompt; any other value, null included, shows
            // the alternative text because the constant is on the left of equals.
            tv_access_content.setText(mContext.getResources().getString(R.string.scan_your_face));
        } else {
            tv_access_content.setText(mContext.getResources().getString(R.string.scan_your_face1));
        }
        tv_user_agreement.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        btn_refuse.setOnClickListener(this);
        btn_agree.setOnClickListener(this);

        // Builds the two agreement links once tv_user_agreement has been bound.
        showTermsBook();
    }

    @Override
    public void onClick(View v) {
        // Closing and refusing both just finish the screen, and no request is sent to the server.
        if (R.id.tv_close == v.getId() || R.id.btn_refuse == v.getId()) {
            finish();
        } else if (R.id.btn_agree == v.getId()) {
            if ("1".equals(needFace)) {
                toFaceCheck();
            } else {
                // Without face check, agreeing sends the login at once with the stored user token.
                pcScanLogin(app.getUserToken(), public_param.split(",")[1]);
            }
        }
    }


    /**
     * Starts face liveness checking, with NATIVEONLYFACE true only when AllowPassword is "0". The
     * login is not sent here; onActivityResult sends it after a successful result.
     */
    private void toFaceCheck() {
        Intent intent = new Intent();
        intent.putExtra("TYPEFACE", "ScanLogin");
        intent.putExtra("NATIVEONLYFACE", allowPassword.equals("0"));
        AtyCheckFaceLiving.action(this, intent);
    }

    private void pcScanLogin(final String User, String Param) {
        // Posts Func "Account-PcScanLogin" with the token and parameter. The callbacks only give
        // feedback, so on any failure the screen stays open and agree can be tapped again.
        RestCall.builder()
                .addParam("User", User)
                .addParam("Param", Param)
                .addParam("Func", "Account-PcScanLogin")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // The body is unwrapped by CommonUtils.parseResultText and then mapped
                        // onto PcScanLoginBean. Only IsOK "1" counts as success; any other value
                        // shows the server's Msg, and a null bean shows a fixed retry message.
                        String loginResultStr = CommonUtils.parseResultText(data);
                        PcScanLoginBean scanLoginBe = JSON.parseObject(loginResultStr, PcScanLoginBean.class);
                        if (scanLoginBe != null) {
                            if ("1".equals(scanLoginBe.getIsOK())) {
                                showSucceedAndFinish();
                            } else {
                                ToastUtils2.showShortTextToast(aty, "" + scanLoginBe.getMsg());
                            }
                        } else {
                            ToastUtils2.showShortTextToast(aty, "登录失败，请重试！");
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        // The error and failure callbacks both show the same network-problem
                        // toast.
                        ToastUtils2.showShortTextToast(aty, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(aty, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .createBytesCallback()
                .post();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //活体检测结果
        if (requestCode == 178) {
            // Only request code 178 with RESULT_SUCCESS sends the login. Any other result leaves
            // the screen open with agree still usable.
            if (resultCode == AtyCheckFaceLiving.RESULT_SUCCESS) {
                pcScanLogin(app.getUserToken(), public_param.split(",")[1]);
            }
        }
    }


    /*
    设置窗口透明度
    * */
    private void setWindowAlpha(float windowAlpha) {
        // Alpha applies to the whole window: 0.5 dims it and 1 restores it. Any exception is
        // swallowed so the success flow keeps going.
        try {
            Window window = aty.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = windowAlpha;
            window.setAttributes(layoutParams);
        } catch (Exception ignored) {
        }
    }

    //显示登录成功动画然后finish（多久后）
    private void showSucceedAndFinish() {
        // The agree button is greyed and made unclickable so a second tap cannot send another
        // login while the dialog shows.
        btn_agree.setBackgroundResource(R.drawable.bg_one_id_login_argee_invalid);
        btn_agree.setClickable(false);
        //灰化背景
        setWindowAlpha(0.5f);
        SucceedDialogGif dialog = new SucceedDialogGif(this);
        dialog.show();
        // Full opacity comes back only when the dialog is dismissed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //取消灰化背景
                setWindowAlpha(1f);
            }
        });
        //等多久后自动关闭页面
        timingFinish();
    }

    //等待多久停留该界面
    private void timingFinish() {
        // Timer tasks run on a background thread, so finish is posted to the UI thread. The 3000
        // ms delay counts from when the success dialog is shown.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                aty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            finish();
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        }, 3000);
    }

    //==========显示条款书=====================================================================================//
    private class AgreementClickableSpan extends ClickableSpan {
        /**
         * Wraps a plain click listener in a span so part of the text can be tapped; onClick hands
         * the tapped widget straight to it.
         */
        private final View.OnClickListener listener;

        public AgreementClickableSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false); // 不显示下划线
            ds.setColor(getResources().getColor(R.color.blue02)); // 设置链接颜色
        }
    }

    //  AgreementItem协议条款实体
    private class AgreementItemClickListener implements View.OnClickListener {

        private AgreementItem item;

        public AgreementItemClickListener(AgreementItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View widget) {
            // Opens the item's URL in AtyWebView02, titled with the item's name, by passing a
            // GridViewItemInfo as the "itemInfo" extra.
            TMenuGuide mag = new GridViewItemInfo();
            mag.setWebURL(item.getUrl());
            mag.setMenuName(item.getName());
            startActivity(new Intent(OneIDLogIn.this, AtyWebView02.class).putExtra("itemInfo", mag));
        }
    }

    /**
     * Needs at least two items, and only the first two names go into the text: check + first name
     * + and + second name. Each item's span covers the first occurrence of its name. For example,
     * with names 《A》 and 《B》 and one-character joining words X and Y, the text X《A》Y《B》 gets spans
     * 1–4 and 5–8.
     */
    private void agreement(List<AgreementItem> items) {
        String msg = mContext.getResources().getString(R.string.check);
        msg += items.get(0).getName();
        msg += mContext.getResources().getString(R.string.and);
        msg += items.get(1).getName();

        SpannableString ss = new SpannableString(msg);

        for (AgreementItem item : items) {
            ss.setSpan(new AgreementClickableSpan(new AgreementItemClickListener(item)), msg.indexOf(item.getName()), msg.indexOf(item.getName()) + item.getName().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv_user_agreement.setText(ss);
        // LinkMovementMethod delivers taps to the ClickableSpans; without it the links do not
        // react.
        tv_user_agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Same web view launch as AgreementItemClickListener, but from a URL and title given directly.
     */
    private void showAgreement(String url, String name) {
        TMenuGuide mag = new GridViewItemInfo();
        mag.setWebURL(url);
        mag.setMenuName(name);
        startActivity(new Intent(this, AtyWebView02.class).putExtra("itemInfo", mag));
    }

    private void showTermsBook() {
        // Order is fixed, with the user agreement first and the privacy policy second, because
        // agreement reads indexes 0 and 1. The names are wrapped in 《》 so indexOf finds them
        // exactly as they appear in the built text.
        List<AgreementItem> items = new ArrayList<>();
        AgreementItem item = new AgreementItem();
        item.setName("《" + mContext.getResources().getString(R.string.user_agreement) + "》");
        item.setUrl(URL_USER_AGREEMENT);
        items.add(item);

        item = new AgreementItem();
        item.setName("《" + mContext.getResources().getString(R.string.personal_privacy_policy) + "》");
        item.setUrl(URL_PRIVACY_AGREEMENT);
        items.add(item);

        agreement(items);
    }

}
