/*
 * Edits one text value (name, mailbox, QQ, WeChat or microblog) and returns the trimmed text under
 * "VALUE" when the screen closes. The result code is chosen by matching the "TITLE" extra. The
 * starting text comes from the "CONTENT" extra, and the clear icon empties the box.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

/**
 * @description 修改姓名，邮箱，QQ等信息
 */
public class AtyPerfectModifyMsg extends AtyBase implements View.OnClickListener {
    private Button btn_back;
    private ImageView img_clean;
    private TextView title;
    private TextView tv_title;
    private EditText edit_content;
    private String titleTx;
    private String contentTx;
    /**
     * Set in initView from the title: 20 to 24 for the five known fields. It stays 0 when the
     * title matches none of them.
     */
    private int resultCode = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_perfect_modify_msg);
        titleTx = getIntent().getStringExtra("TITLE");
        contentTx = getIntent().getStringExtra("CONTENT");
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        tv_title = (TextView) findViewById(com.zentaria.dallas_mo.R.id.tv_title);
        edit_content = (EditText) findViewById(R.id.edit_content);
        img_clean = (ImageView) findViewById(R.id.img_clean);
        btn_back = (Button) findViewById(R.id.btn_back);
        title.setText(titleTx);
        tv_title.setText(titleTx);
        edit_content.setText(contentTx);
        btn_back.setOnClickListener(this);
        img_clean.setOnClickListener(this);
        // Compared against two fixed strings and three string resources. For example, a title of
        // "QQ" gives 22 and the name title gives 20.
        if (titleTx.equals("姓名")){
            resultCode = 20;
        }else if (titleTx.equals(mContext.getResources().getString(com.example.iddfacelibrary.R.string.mailbox))){
            resultCode = 21;
        }else if (titleTx.equals("QQ")){
            resultCode = 22;
        }else if (titleTx.equals(mContext.getResources().getString(com.example.iddfacelibrary.R.string.wechat))){
            resultCode = 23;
        }else if (titleTx.equals(mContext.getResources().getString(R.string.micro_blog))){
            resultCode = 24;
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it. The back button and system back both come here. The text is trimmed, so "
        // abc " is returned as "abc".
        Intent intent = new Intent();
        intent.putExtra("VALUE",edit_content.getText().toString().trim());
        setResult(resultCode,intent);
        app.unregisterActivity(this);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.btn_back) {
            onBackPressed();
        } else if (i == R.id.img_clean) {
            // Clears only the text box. Leaving afterwards returns an empty string under "VALUE".
            edit_content.setText("");
        }
    }
}
