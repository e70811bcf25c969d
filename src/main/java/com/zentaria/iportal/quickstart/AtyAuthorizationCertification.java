/*
 * Shows an authorization page with an app icon and name, two agreement links, and agree and refuse
 * buttons, all driven by intent extras read in initData. When NeedFace is "1", agreeing opens the
 * face liveness check; otherwise it goes straight on, and a successful check continues the same
 * way in onActivityResult. When PcSpecialLogin is "Y", pcSpecialLogin posts the user token and
 * push id. A positive reply shows a success dialog, dims the page and finishes the activity three
 * seconds later. Refuse and close just finish.
 */
package com.zentaria.iportal.quickstart;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyCheckFaceLiving;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.SucceedDialogGif;
import com.zentaria.iportalandroid.R;

import java.util.Timer;
import java.util.TimerTask;

public class AtyAuthorizationCertification extends AtyBase implements View.OnClickListener {


    private Activity aty;
    private ImageView iv_icon;
    private TextView tv_name,tv_access_content,tv_user_agreement,tv_privacy_agreement,tv_close;
    private Button btn_refuse,btn_agree;


    /**
     * Overwritten in initData: icon, name, needFace, allowPassword and public_param take whatever
     * getStringExtra returns, including null when an extra is absent.
     */
    private String icon = "",name = "",needFace = "",allowPassword = "0",public_param = "";

    /**
     * Unlike the fields above, these keep their defaults "N" and empty unless the intent carries
     * the extra. Without PcSpecialLogin, no login request is sent.
     */
    private String pcSpecialLogin = "N",pushId = "";

    private void initData() {
        aty = this;
        Intent intent = getIntent();
        icon = intent.getStringExtra("Icon");
        name = intent.getStringExtra("Name");
        needFace = intent.getStringExtra("NeedFace");
        allowPassword = intent.getStringExtra("AllowPassword");
        public_param = intent.getStringExtra("PUBLIC_PARAM");
        if(intent.hasExtra("PcSpecialLogin")){
            pcSpecialLogin = intent.getStringExtra("PcSpecialLogin");
        }
        if(intent.hasExtra("PushId")){
            pushId = intent.getStringExtra("PushId");
        }
        Log.d("快捷启动","pcSpecialLogin:"+pcSpecialLogin);
    }

    private void initView() {
        tv_user_agreement = findViewById(R.id.tv_user_agreement);
        tv_privacy_agreement = findViewById(R.id.tv_privacy_agreement);
        tv_close = findViewById(R.id.tv_close);
        btn_refuse = findViewById(R.id.btn_refuse);
        btn_agree = findViewById(R.id.btn_agree);

        iv_icon = findViewById(R.id.iv_icon);
        tv_name = findViewById(com.zentaria.dallas_core.R.id.tv_name);
        tv_access_content = findViewById(R.id.tv_access_content);

        // A face requirement changes the wording of what access is granted.
        if ("1".equals(needFace)){
            tv_access_content.setText("扫描你的面容（获得头像、工号、姓名）");
        }else{
            tv_access_content.setText("(获得头像、工号、姓名)");
        }

        tv_user_agreement.setOnClickListener(this);
        tv_privacy_agreement.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        btn_refuse.setOnClickListener(this);
        btn_agree.setOnClickListener(this);

    }

    /**
     * Posts EmpNo, PushId and the Func name in one request. A reply with isOk "1" leads to the
     * success flow, and any other parsed reply toasts its message and finishes. An unparsable
     * reply toasts a retry message and keeps the page open so the user can agree again. Network
     * errors and failures only toast.
     */
    private void pcSpecialLogin(String pushId){
        RestCall.builder()
                .addParam("EmpNo",App.getInstance().getUserToken())
                .addParam("PushId",pushId)
                .addParam("Func","BgEvent-PcSpecialLogin")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        CommonResult commonResult = JSON.parseObject(CommonUtils.parseResultText(result), CommonResult.class);
                        if(commonResult!=null){
                            if("1".equals(commonResult.getIsOk())){
                                showSucceedAndFinish();
                            }else{
                                ToastUtils2.showTextToast(aty, ""+commonResult.getMsg());
                                finish();
                            }
                        }else{
                            ToastUtils2.showTextToast(aty, "登录失败，请重试！");
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        ToastUtils2.showTextToast(aty, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showTextToast(aty, getResources().getString(R.string.network_connection_abnormal));
                    }
                }).build().post();
    }

    private void setNameAndIcon(String pathOrUrl,String name) {
        Glide.with(aty).load(""+pathOrUrl).into(iv_icon);
        tv_name.setText(""+name);
    }

    /**
     * Alpha ranges from 0.0, transparent, to 1.0, opaque; any exception is swallowed so dimming
     * never stops the success flow.
     */
    private void setWindowAlpha(float alpha) {
        try {
            WindowManager.LayoutParams lp = aty.getWindow().getAttributes();
            lp.alpha = alpha; //0.0-1.0
            aty.getWindow().setAttributes(lp);
        }catch (Exception e){
        }
    }

    private void showAgreement(String urlOrPath, String name){
        TMenuGuide itemInfo = new GridViewItemInfo();
        itemInfo.setWebURL(urlOrPath);
        itemInfo.setMenuName(name);
        startActivity(new Intent(this, AtyWebView02.class).putExtra("itemInfo", itemInfo));
    }

    //显示授权成功的弹窗，3秒后关闭本页面
    private void showSucceedAndFinish() {
        // Disabling the agree button stops a second tap from sending another login request during
        // the three-second wait.
        btn_agree.setBackgroundResource(R.drawable.bg_one_id_login_argee_invalid);
        btn_agree.setClickable(false);
        //暗化本页面
        setWindowAlpha(0.5f);
        Dialog succeedDialog = new SucceedDialogGif(this);
        succeedDialog.show();
        //当dialog关闭时,恢复本页面正常，
        succeedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setWindowAlpha(1.0f);
            }
        });

        timingFinish();

    }

    /**
     * Finishes the activity 3000 ms later. The TimerTask runs on the Timer's own thread, so it
     * cancels the timer to let that thread end after one run. It then hands finish to the UI
     * thread with runOnUiThread, and any exception from finish is ignored.
     */
    private void timingFinish(){
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                aty.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            finish();
                        }catch (Exception e){
                        }
                    }
                });
            }
        },3000);
    }

    private void toFaceCheck() {
        Intent intent = new Intent();
        intent.putExtra("TYPEFACE", "ScanLogin");
        // NATIVEONLYFACE is true only when AllowPassword is "0", and it is passed to the face
        // check along with the ScanLogin type.
        intent.putExtra("NATIVEONLYFACE", allowPassword.equals("0"));
        AtyCheckFaceLiving.action(this, intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 178 with AtyCheckFaceLiving.RESULT_SUCCESS continues to the login
        // request; a failed or cancelled check leaves the page open for another try.
        if(requestCode==178){
            if(resultCode==AtyCheckFaceLiving.RESULT_SUCCESS){
                if("Y".equals(pcSpecialLogin)){
                    pcSpecialLogin(pushId);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_user_agreement == v.getId()) { //用户协议
            showAgreement(URL_USER_AGREEMENT, "用户协议");

        } else if (R.id.tv_privacy_agreement == v.getId()) { //个人隐私协议
            showAgreement(URL_PRIVACY_AGREEMENT, "个人隐私协议");

        } else if (R.id.tv_close == v.getId()||R.id.btn_refuse == v.getId()) { //关闭和拒绝按钮
            finish();

        } else if (R.id.btn_agree == v.getId()) { //同意授权
            // Without a face requirement the login request is sent directly; when PcSpecialLogin
            // is not "Y", agreeing does nothing visible.
            if ("1".equals(needFace)){
                toFaceCheck();
            }else {
                if("Y".equals(pcSpecialLogin)){
                    pcSpecialLogin(pushId);
                }
            }
        }
    }


    /**
     * Both agreement addresses come from UrlConstants and open in AtyWebView02 through
     * showAgreement.
     */
    private static final String URL_USER_AGREEMENT = UrlConstants.userAgreementUrl;

    private static final String URL_PRIVACY_AGREEMENT = UrlConstants.privacyAgreementUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_oneidlogin_view);

        // initData must run first, since initView reads needFace and setNameAndIcon reads icon and
        // name. setNameAndIcon also needs the views that initView finds.
        initData();
        initView();
        setNameAndIcon(icon,name);
    }
}
