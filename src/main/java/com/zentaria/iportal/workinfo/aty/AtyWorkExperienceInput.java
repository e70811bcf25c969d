/*
 * Lets the user edit one company name and hands it back to the screen that opened it. The name
 * arrives in the companyName extra and is shown in the edit field with the cursor at its end. A
 * tap on the check image returns the trimmed text under the same key with RESULT_OK and closes the
 * screen. The back button closes without setting a result.
 */
package com.zentaria.iportal.workinfo.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportalandroid.R;

/**
 * 基本信息，工作经历，输入页
 */

public class AtyWorkExperienceInput extends AtyBase {

    private Button btn_cancel;
    private ImageView img_suspend;
    private TextView title;
    private EditText company_name;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // No result is set on this path, so the opener receives no companyName back.
                onBackPressed();
                this.finish();
                break;
            case com.zentaria.dallas_mo.R.id.img_suspend:
                gotoPrePage();
                break;
        }
    }

    private void gotoPrePage() {
        // Trimming means input made only of spaces comes back as an empty string, not null.
        String experience = company_name.getText().toString().trim();
        Intent intent = new Intent();
        intent.setClass(this, AtyWorkExperienceDetail.class);
        intent.putExtra("companyName", experience);
        setResult(RESULT_OK, intent);
        this.finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_company_name_input);
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText(mContext.getResources().getString(R.string.company_name1));
        btn_cancel = (Button) findViewById(R.id.btn_back);
        company_name = (EditText) findViewById(R.id.company_name);
        img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
        btn_cancel.setOnClickListener(this);
        img_suspend.setOnClickListener(this);
        company_name.setText(getIntent().getStringExtra("companyName"));
        // Puts the cursor after the prefilled text. The caller is expected to always pass the
        // companyName extra, because its length is read here.
        company_name.setSelection(getIntent().getStringExtra("companyName").length());
    }

}
