/*
 * Shown after a forward or share, offering to stay or go back to the app that started the share,
 * and reports the choice through ForwardResultListener. The return button's label and the app name
 * passed back both come from stored share preferences, read once in initViews.
 */
package com.zentaria.ichat.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_mo.message.bean.ShareIportalBean;
import com.zentaria.iportalandroid.R;

public class ForwardResultDialog extends Dialog {
    private Button okButton, cancelButton;
    private TextView contentText;
    private final Context context;
    private ForwardResultListener listener;
    private LinearLayout rootLayout;
    private ShareIportalBean shareBean;

    public ForwardResultDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        rootLayout = findViewById(com.zentaria.dallas_mo.R.id.root_view);
        contentText = findViewById(R.id.tv_content);
        okButton = findViewById(R.id.btn_ok);
        cancelButton = findViewById(com.zentaria.dallas_mo.R.id.btn_cancel);
        String shareAppName = AppPrefs.getShareAppName();
        // When a share app name is stored, it labels the return button and the share content is
        // parsed for the app pocket name. Otherwise the label uses the parsed bean's type. With no
        // stored content, the button keeps its layout text and shareBean stays null.
        if(!TextUtils.isEmpty(shareAppName)){
            cancelButton.setText(context.getResources().getString(R.string.return1)+shareAppName);
            shareBean = JSON.parseObject(AppPrefs.getShareContent(), ShareIportalBean.class);
        } else {
            String shareContent = AppPrefs.getShareContent();
            if(!TextUtils.isEmpty(shareContent)) {
                shareBean = JSON.parseObject(shareContent, ShareIportalBean.class);
                cancelButton.setText(context.getResources().getString(R.string.return1)+shareBean.getType());
            }
        }
        cancelButton.setOnClickListener(view -> {
            // Neither button does anything without a listener. The dialog is not cancelable, so
            // setListener must be called before show.
            if(listener != null){
                // Passes null when no share content was parsed.
                listener.onReturn(shareBean != null ? shareBean.getAppPocketName() : null);
                dismiss();
            }
        });
        okButton.setOnClickListener(view -> {
            if(listener != null){
                listener.onOk();
                dismiss();
            }
        });
    }

    public ForwardResultListener getListener() {
        return listener;
    }

    public void setListener(ForwardResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forward_result_dialog);
        setCancelable(false);
        initViews();
    }

    @Override
    public void show() {
        super.show();
    }

    public interface ForwardResultListener {
        void onReturn(String appName);

        void onOk();
    }
}
