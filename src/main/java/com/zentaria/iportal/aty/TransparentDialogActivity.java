/*
 * Dialog-style activity that shows the message of the inherited keyUrl and, on confirm, copies
 * keyUrl's content to the clipboard and opens another installed app by its package name. The
 * confirm label can come from the "go" intent extra, and cancel, confirm or a touch outside all
 * finish the activity.
 */
package com.zentaria.iportal.aty;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

public class TransparentDialogActivity extends AtyBase {

    private TextView title;
    private TextView cancel;
    private TextView go;
    private GridViewItemInfo info;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the framework rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_transparent_dialog);
        setFinishOnTouchOutside(true);
        title = (TextView) findViewById(butterknife.R.id.title);
        cancel = (TextView) findViewById(R.id.cancel);
        go = (TextView) findViewById(R.id.go);
        info = (GridViewItemInfo) getIntent()
                .getSerializableExtra("itemInfo");
        // Optional extra; when it is absent the confirm button keeps the label from the layout.
        String tag=getIntent().getStringExtra("go");
        if (tag!=null){
            setGo(tag);
        }
        // keyUrl is not declared in this class and is inherited from AtyBase; when it is null the
        // title keeps the layout's text.
        if(null!=keyUrl){
            title.setText(keyUrl.getMsg());
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(keyUrl.getContent()); // 复制文本到剪切板
                PackageManager packageManager = getPackageManager();
                // Returns null when the package is not installed or has no launchable activity,
                // which leads to the toast.
                Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                if (null != intent) {
                    startActivity(intent);
                } else {
                    ToastUtils2.showShortTextToast(TransparentDialogActivity.this, "检查到您的手机还没安装微信，请安装后在使用此功能");
                }
                // Finishes in both branches; the copied text stays on the clipboard.
                finish();
            }
        });

    }

    public void setGo(CharSequence charSequence) {
        this.go.setText(charSequence);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }
}
