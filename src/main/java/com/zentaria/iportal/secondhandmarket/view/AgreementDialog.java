/*
 * Shows a web page in a dialog and records the user's acceptance of it with the server. The
 * constructor only stores the URL, and onCreate sets the layout before initViews binds the views,
 * because initViews looks them up. The confirm button sends the "Market-getAgreeDisclaimer"
 * request only while the checkbox is ticked. A reply whose IsOk is "1" reports onAgreed(true) to
 * the registered listener and then closes the dialog. The close button just dismisses.
 */
package com.zentaria.iportal.secondhandmarket.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;

import java.util.WeakHashMap;

public class AgreementDialog extends Dialog implements View.OnClickListener {
    private WebView webView;
    private TextView confirmButton;
    private ImageView closeButton;
    private CheckBox checkBox;
    private String url;
    /**
     * Kept so the checkbox listener can resolve theme colours from resources.
     */
    private Context context;

    private void requestAgreement() {
        // The account id comes from App.getUserUid() at call time, so each tap sends the current
        // user.
        WeakHashMap<String,Object> param = new WeakHashMap<>();
        param.put("Func", "Market-getAgreeDisclaimer");
        param.put("AccountId", App.getUserUid());
        RestCall.builder().params(param).success(new SuccessCallback() {

            @Override
            public void onSuccess(String response) {
                // The raw reply is unwrapped by CommonUtils before JSON parsing. CommonResult must
                // then carry the IsOk field.
                response = CommonUtils.parseResultText(response);

                AppLog.errorWithTag("loadData", response);
                CommonResult commonResult = JSON.parseObject(response, CommonResult.class);
                // Only IsOk equal to "1" counts as agreement. A null result, a missing IsOk or any
                // other value leaves the dialog open and the listener uncalled.
                if (commonResult != null && TextUtils.equals(commonResult.getIsOk(), "1")) {
                    if (visiter != null) {
                        visiter.onAgreed(true);
                    }
                    // Dismisses even when no listener is set, so acceptance still closes the
                    // dialog.
                    dismiss();
                }

            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {

            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {

            }
        }).createBytesCallback().post();

    }

    public AgreementDialog(Context context, String url) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
        this.url = url;

    }

    private void initViews() {

        // These lookups return views only after setContentView in onCreate, which is why initViews
        // runs from there.
        webView = (WebView) findViewById(com.zentaria.iportalandroid.R.id.webView);
        confirmButton = (TextView) findViewById(com.zentaria.iportalandroid.R.id.btn_confirm);
        checkBox = (CheckBox) findViewById(com.zentaria.iportalandroid.R.id.check_box_statement);
        closeButton = (ImageView)findViewById(com.zentaria.iportalandroid.R.id.img_close);
        closeButton.setOnClickListener(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        // Removes these three named JavaScript interfaces from the WebView before loadUrl runs on
        // the next lines.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.loadUrl(url);
        confirmButton.setOnClickListener(this);
        // The colour change is only a visual cue. onClick checks isChecked again, so an unticked
        // box blocks the request whatever the button looks like. Until the box is first toggled,
        // the button keeps the background set in the layout.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    // The cast needs the button's background in the layout to be a
                    // GradientDrawable. Any other drawable type throws ClassCastException on the
                    // first toggle.
                    GradientDrawable gDrawable = (GradientDrawable) confirmButton
                            .getBackground();
                    gDrawable.setColor(context.getResources().getColor(
                            com.zentaria.iportalandroid.R.color.second_hand_theme));
                    confirmButton.setBackground(gDrawable);
                } else {
                    GradientDrawable gDrawable = (GradientDrawable) confirmButton
                            .getBackground();
                    gDrawable.setColor(context.getResources().getColor(
                            com.zentaria.iportalandroid.R.color.second_hand_theme_disabled));
                    confirmButton.setBackground(gDrawable);
                }

            }
        });

    }

    public interface AgreeListener {
        void onAgreed(boolean agreed);
    }

    /**
     * Null until setListener is called. requestAgreement checks for null before reporting.
     */
    private AgreeListener visiter;

    public AgreeListener getListener() {
        return visiter;
    }

    public void setListener(AgreeListener visiter) {
        this.visiter = visiter;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the confirm and close views register this dialog as their click listener, so one of
        // these branches is taken.
        if (id == com.zentaria.iportalandroid.R.id.btn_confirm) {
            if (checkBox.isChecked()) {
                requestAgreement();
            }
        } else if (id == com.zentaria.iportalandroid.R.id.img_close) {
            dismiss();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.statement_dialog);
        initViews();
    }


}
