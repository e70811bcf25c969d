/*
 * Shows a confirmation screen after a welfare submission, with a back button and a title taken
 * from the TITLE extra or from the app name.
 */
package com.zentaria.iportal.welfare;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.yc.video.R;

public class AtyWelfareProjectSuccess extends AtyBase {

    /** 标题栏 */
    private TextView title;
    private Button btn_back;

    private String strTitle;

    /**
     * 获取传递过来的数据
     */
    private void getIntentData() {
        // Falls back to the app_name string when the caller passes no TITLE extra.
        strTitle = getIntent().getStringExtra("TITLE") != null ? getIntent().getStringExtra("TITLE") : getString(R.string.app_name);
    }

    /**
     * 初始化顶部导航条
     */
    private void initView() {
        // 标题
        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
        // 初始化导航条
        title.setText(strTitle);
        // Caps the title at 11 ems on one line and ends it with an ellipsis when it is cut.
        title.setMaxEms(11);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);

        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == com.zentaria.iportalandroid.R.id.btn_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView looks up its views, and getIntentData runs before
        // initView so strTitle is ready for the title.
        setContentView(com.zentaria.iportalandroid.R.layout.aty_welfare_project_success);

        getIntentData();
        initView();
    }
}
