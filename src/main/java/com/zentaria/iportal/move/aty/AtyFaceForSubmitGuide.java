/*
 * Shows the guide screen a user sees before face capture for clock-in. It fetches a tip text from
 * the server, renders it in a WebView, and keeps the next button disabled until an agreement
 * checkbox is ticked. onCreate takes the user ID and name from the intent, or from app values when
 * they are missing, then initView wires the views, builds the agreement sentence with clickable
 * links and starts the tip request. The checkbox state lives in the tag of its row layout and
 * decides whether next is clickable. Leaving the screen posts EventBus strings, chosen by the
 * entry flags and by whether next was pressed.
 */
package com.zentaria.iportal.move.aty;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.R;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.move.bean.FaceCollecttionTipBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlConstants;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe: 打卡人脸录入引导页面  AtyFaceForSubmitGuide
 */

public class AtyFaceForSubmitGuide extends AtyBase {

    private TextView title, tvTipName;
    private WebView wb_tip;
    private Button btnNext;
    private String sysUerID, sysUserName;
    private ImageView iv_service_terms_book;
    private LinearLayout ll_service_terms_book;     // 协议勾选
    private TextView tv_service_terms_book;         // 协议 字样
    private boolean mIsHomeFaceVerification;// 是否从首页人脸验证进入
    private boolean mGuessThink;// 是从猜你想要界面进入的
    /**
     * HTML tip text from the server, replaced only on a successful response.
     */
    private String mUserInfo = "";
    /**
     * Prefix for the agreement sentence, set in showTermsBook before agreement() appends the names
     * to a copy of it.
     */
    private String mProtocol = "";
    private List<FaceCollecttionTipBean.ListBean> agreementItems; // 拼接字符串：协议名
    /**
     * Set once next is pressed, so onBackPressed skips the guessThink event when the screen closes
     * on the way to capture.
     */
    private boolean isNext=false;


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(com.zentaria.iportalandroid.R.layout.aty_face_for_submit_guide);
        // Intent extras take priority, and a missing extra falls back to the value held by app.
        if (getIntent().getStringExtra("SYS_USER_ID") != null) {
            sysUerID = getIntent().getStringExtra("SYS_USER_ID");
        } else {
            sysUerID = app.getSysUserID();
        }
        if (getIntent().getStringExtra("SYS_USER_NAME") != null) {
            sysUserName = getIntent().getStringExtra("SYS_USER_NAME");
        } else {
            sysUserName = app.getSysUserName();
        }
        mIsHomeFaceVerification = getIntent().getBooleanExtra("isHomeFaceVerification", false);
        mGuessThink = getIntent().getBooleanExtra("guessThink", false);
        initView();
    }


    /**
     * Views must be found before showTermsBook and FaceCollecttionTip touch them, and next starts
     * disabled to match the unchecked tag.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        // Any exception raised while reading the menu name is ignored, and the title keeps its
        // layout text.
        try {
            title.setText(itemInfo.getMenuName());
        } catch (Exception e) {
        }

        tvTipName = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_tip_name);

        ll_service_terms_book = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ll_service_terms_book);
        iv_service_terms_book = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.iv_service_terms_book);
        // Tag "1" means unchecked and "2" means checked, and serviceTermsBook flips between them.
        ll_service_terms_book.setTag("1");                    // 协议（默认没同意）
        ll_service_terms_book.setOnClickListener(this);
        tv_service_terms_book = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_service_terms_book);

        wb_tip = (WebView) findViewById(com.zentaria.iportalandroid.R.id.wb_tip);

        btnNext = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_next);
        btnNext.setOnClickListener(this);

        findViewById(com.zentaria.iportalandroid.R.id.btn_back).setOnClickListener(this);

        btnNext.setClickable(false);
        // The cast expects the button background to be a GradientDrawable, and the colour has
        // alpha 0x4D (about 30%) so the button looks disabled.
        GradientDrawable myGrad2 = (GradientDrawable) btnNext.getBackground();
        myGrad2.setColor(Color.parseColor("#4D029D94"));

        showTermsBook();
        FaceCollecttionTip();
    }

    // 切换协议勾选状态
    private void serviceTermsBook() {
        // Tag "1" becomes "2": the pressed radio image shows, and next is enabled and painted in
        // the theme colour. Any other tag goes back to "1", with the unchecked image, the
        // translucent colour and next disabled.
        if (ll_service_terms_book.getTag().equals("1")) {
            ll_service_terms_book.setTag("2");
            iv_service_terms_book.setImageResource(com.zentaria.iportalandroid.R.drawable.radio_btn_pressed);

            btnNext.setClickable(true);
            GradientDrawable myGrad2 = (GradientDrawable) btnNext.getBackground();
            myGrad2.setColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        } else {
            ll_service_terms_book.setTag("1");
            iv_service_terms_book.setImageResource(com.zentaria.iportalandroid.R.drawable.a000067);

            btnNext.setClickable(false);
            GradientDrawable myGrad2 = (GradientDrawable) btnNext.getBackground();
            myGrad2.setColor(Color.parseColor("#4D029D94"));
        }
    }

    private void FaceCollecttionTip() {
        String postUrl = null, Func = null;
        // The stored menu code for UseAwxInterface picks the route: if it contains "0", the URL
        // stays null and Func is the plain name. Otherwise the gateway URL is used with a prefixed
        // Func name.
        String code = AppPrefs.getMenuCode(AppContants.MenuKey.UseAwxInterface.toString());
        if (code.contains("0")) {
            postUrl = null;
            Func = "MobileCard-FaceCollecttionTip";
        } else {
            postUrl = "https://microservice.example/api/gateway/v2/request";
            Func = "移动打卡-MobileCard-FaceCollecttionTip";
        }
        RestCall.builder()
                .url(postUrl)
                .appKey("YOUR_APP_KEY")
                .addParam("EmpNo", sysUerID)
                .addParam("Func", Func)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // CommonUtils decodes the response before fastjson maps it. Only IsOk "1"
                        // updates the views, and any other result leaves the tip as it was.
                        FaceCollecttionTipBean faceCollecttionTipBean = JSON.parseObject(CommonUtils.decodeResponse(response), FaceCollecttionTipBean.class);

                        if (null != faceCollecttionTipBean) {
                            if (faceCollecttionTipBean.getIsOk().equals("1")) {
                                mUserInfo = faceCollecttionTipBean.getUserInfo();
                                // The same string is set as plain text on tvTipName and rendered
                                // as HTML in the WebView, with no base URL.
                                tvTipName.setText(mUserInfo);
                                wb_tip.loadDataWithBaseURL(null, mUserInfo, "text/html", "UTF-8", null);
                                wb_tip.getSettings().setJavaScriptEnabled(true);
                                WebSettings webSettings = wb_tip.getSettings();
                                webSettings.setLoadsImagesAutomatically(true);
                                webSettings.setJavaScriptEnabled(true);
                                wb_tip.setHorizontalScrollBarEnabled(false);
                                wb_tip.setVerticalScrollBarEnabled(false);
                                wb_tip.requestFocus();
                                // Links tapped in the tip load inside this WebView rather than
                                // being handed to another app.
                                wb_tip.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        view.loadUrl(url);
                                        return true;
                                    }
                                });
                            }
                        }
                    }
                })
                .failure(new FailureCallback() {
                    // Failure and error results do nothing, so the tip stays blank while the
                    // agreement checkbox still controls next.
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorNo, String strMsg) {

                    }
                })
                .build()
                .execute();

    }

    /**
     * Wraps each name in 《》 and joins the names after the prefix with 、 and a final 及. It ends the
     * sentence with 。 and makes each name a clickable span. With A, B, C the text is prefix +
     * 《A》、《B》及《C》。, and with the two items from showTermsBook it is prefix + 《P》及《U》。
     */
    private void agreement() {//完整的描述内容

        // Names are rewritten in the list items themselves, so the wrapped names are what the
        // click listeners later pass on as menu titles.
        for (int j = 0; j < agreementItems.size(); j++) {
            agreementItems.get(j).setName("《" + agreementItems.get(j).getName() + "》");
        }

        // 在前缀文字的副本上拼接，字段本身不变
        String mProtocol = this.mProtocol;

        // An empty list falls to the else branch, where the loop adds nothing, giving prefix + 。.
        if (agreementItems.size() == 1) {
            mProtocol += agreementItems.get(0).getName();
        } else if (agreementItems.size() == 2) {
            mProtocol += agreementItems.get(0).getName() + "及" + agreementItems.get(1).getName();
        } else {
            for (int i = 0; i < agreementItems.size(); i++) {
                if (i == agreementItems.size() - 2) {
                    mProtocol += agreementItems.get(i).getName() + "及";
                } else if (i == agreementItems.size() - 1) {
                    mProtocol += agreementItems.get(i).getName();
                } else {
                    mProtocol += agreementItems.get(i).getName() + "、";
                }
            }
        }

        mProtocol += "。";

        SpannableString spannableString = new SpannableString(mProtocol);

        for (FaceCollecttionTipBean.ListBean agreementItem : agreementItems) {
            // Span bounds come from indexOf, which finds the first occurrence of the wrapped name
            // anywhere in the full sentence, prefix included.
            spannableString.setSpan(new LinkClickSpan(new AgreementClickListener(agreementItem)), mProtocol.indexOf(agreementItem.getName()), mProtocol.indexOf(agreementItem.getName()) + agreementItem.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv_service_terms_book.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        tv_service_terms_book.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // 字符串 中间替换***，idMask(s, 2, 1) 显示 前2后1 的***。
    public static String idMask(String data, int showNum1, int showNum2) {
        // Empty input returns an empty string. A null data passes this check and throws
        // NullPointerException at data.length().
        if ("".equals(data))
            return "";

        int sumShowNum = showNum1 + showNum2;
        // Returns null when the kept characters outnumber the length or when either count is
        // negative.
        if (sumShowNum > data.length()) return null;

        if (showNum1 < 0 || showNum2 < 0)
            return null;

        int needCover = data.length() - sumShowNum;

        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < needCover; i++)
            stringBuffer.append("*");


        // The middle group needs at least one word character, so nothing matches when showNum1 +
        // showNum2 equals the length, and data comes back unchanged. For example, abcdef with 2,1
        // gives ab***f, while abc with 2,1 stays abc.
        String reg_group = "(\\w{" + String.valueOf(showNum1) + "})(\\w+)(\\w{" + String.valueOf(showNum2) + "})";

        String s = data.replaceAll(reg_group, "$1" + stringBuffer + "$3");

        return s;
    }

    /**
     * Builds the two fixed entries, privacy policy first and user agreement second, with URLs from
     * UrlConstants. It takes the prefix from a string resource and renders them through
     * agreement().
     */
    private void showTermsBook() {
        iv_service_terms_book.setVisibility(View.VISIBLE);
        ll_service_terms_book.setVisibility(View.VISIBLE);
        agreementItems = new ArrayList<>();
        FaceCollecttionTipBean.ListBean listBeanPrivacyPolicy = new FaceCollecttionTipBean.ListBean();
        listBeanPrivacyPolicy.setName(getResources().getString(com.zentaria.iportalandroid.R.string.personal_privacy_policy));
        listBeanPrivacyPolicy.setUrl(UrlConstants.PRIVACY_POLICY_URL);

        FaceCollecttionTipBean.ListBean listBeanUserAgreement = new FaceCollecttionTipBean.ListBean();
        listBeanUserAgreement.setName(getResources().getString(com.zentaria.iportalandroid.R.string.user_agreement));
        listBeanUserAgreement.setUrl(UrlConstants.USER_AGREEMENT_URL);
        agreementItems.add(listBeanPrivacyPolicy);
        agreementItems.add(listBeanUserAgreement);
        mProtocol = getResources().getString(com.zentaria.iportalandroid.R.string.calendar_cirform_info);
        agreement();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and the events are posted afterwards for listeners on
        // EventBus.
        super.onBackPressed();
        if (mIsHomeFaceVerification){
            EventBus.getDefault().post("face_collection_guide_page");
        }
        // guessThink is posted only when the user leaves without pressing next.
        if (mGuessThink&&!isNext){
            EventBus.getDefault().post("guessThink");

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == com.zentaria.iportalandroid.R.id.btn_back) {
            onBackPressed();
        } else if (id == com.zentaria.iportalandroid.R.id.btn_next) {
            // isNext is set and the home flag cleared before onBackPressed, so closing the guide
            // after starting AtyFaceForSubmit posts neither event. The original flag values still
            // go into the intent.
            isNext=true;
            startActivity(new Intent(this, AtyFaceForSubmit.class).putExtra("itemInfo", itemInfo).putExtra("SYS_USER_ID", sysUerID).putExtra("SYS_USER_NAME", sysUserName).putExtra("isHomeFaceVerification", mIsHomeFaceVerification).putExtra("guessThink", mGuessThink));
            mIsHomeFaceVerification = false;
            onBackPressed();
        } else if (id == com.zentaria.iportalandroid.R.id.ll_service_terms_book) {
            // 协议勾选
            serviceTermsBook();
        }
    }


    /**
     * Forwards span taps to the given listener and draws the link in blue02 without an underline.
     */
    private class LinkClickSpan extends ClickableSpan {

        private final View.OnClickListener listener;

        public LinkClickSpan(View.OnClickListener listener) {
            super();
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        /**
         * 去掉下划线并设置链接颜色
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            // 去掉超链接形式的下划线
            ds.setColor(getResources().getColor(com.zentaria.iportalandroid.R.color.blue02));
            // 设置文本颜色
        }
    }

    /**
     * Opens AtyWebView02 for one agreement with a new GridViewItemInfo whose URL and menu name
     * come from the bean. The name already carries the 《》 added in agreement().
     */
    private class AgreementClickListener implements View.OnClickListener {

        private FaceCollecttionTipBean.ListBean bean;

        public AgreementClickListener(FaceCollecttionTipBean.ListBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            TMenuGuide itemInfo = new GridViewItemInfo();
            itemInfo.setWebURL(bean.getUrl());
            itemInfo.setMenuName(bean.getName());
            startActivity(new Intent(AtyFaceForSubmitGuide.this, AtyWebView02.class).putExtra("itemInfo", itemInfo));
        }
    }
}
