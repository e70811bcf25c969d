/*
 * Shows a completion screen whose title, message and button label come from the "TITLE", "CONTENT"
 * and "BTN" extras, with fixed defaults when an extra is missing or empty. A non-empty TITLE
 * changes how the screen closes: leaving opens AtyLogin. Without one, both buttons start
 * IportalMenuIntentService before closing.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportal.service.IportalMenuIntentService;
import com.zentaria.iportalandroid.R;

/**
 * @description 完成认证
 */
public class AtyPerfectInfoOver extends AtyBase implements View.OnClickListener {
    private Button btn_back;
    private Button btn_ok;
    private TextView title;
    private TextView tv_content;

    /**
     * These start empty. onCreate replaces them with the extras, which are null when absent, so
     * every check tests for both null and "".
     */
    private String titleBack = "";
    private String contentBack = "";
    private String btnBack = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_perfect_info_over);
        titleBack = getIntent().getStringExtra("TITLE");
        contentBack = getIntent().getStringExtra("CONTENT");
        btnBack = getIntent().getStringExtra("BTN");
        initView();
        initData();
    }

    private void initData() {


    }

    private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // Each of the three texts falls back separately. A title alone, for example, still gets
        // the default content and button text.
        if (titleBack != null && !titleBack.equals("")){
            title.setText(titleBack);
        }else {
            title.setText("认证完成");
        }
        if (contentBack != null && !contentBack.equals("")){
            tv_content.setText(contentBack);
        }else {
            tv_content.setText("完成认证");
        }
        if (btnBack != null && !btnBack.equals("")){
            btn_ok.setText(btnBack);
        }else {
            btn_ok.setText(getResources().getString(com.yc.video.R.string.confirm));
        }
        btn_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes this screen first. A non-empty title then starts the login screen, so the
        // user lands on AtyLogin.
        if (titleBack != null && !titleBack.equals("")){
            startActivity(new Intent(AtyPerfectInfoOver.this,AtyLogin.class));
        }
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.btn_back) {
            // The menu service runs only in the default flow, that is, with no custom title. In
            // the custom-title flow, onBackPressed opens AtyLogin instead.
            if (titleBack == null || titleBack.equals("")){
                // 更新导航界面数据
                Intent intent = new Intent(AtyPerfectInfoOver.this, IportalMenuIntentService.class);
                startService(intent);
            }
            onBackPressed();

        } else if (i == R.id.btn_ok) {
            // Does the same as the back button, so either button ends the screen the same way.
            if (titleBack == null || titleBack.equals("")){
                // 更新导航界面数据
                Intent intent = new Intent(AtyPerfectInfoOver.this, IportalMenuIntentService.class);
                startService(intent);
            }
            onBackPressed();
        }
    }
}
