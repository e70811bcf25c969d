/*
 * Displays the reward rules for inviting friends and relatives. The invite threshold, prize count
 * and prize type arrive as string extras and are copied into three text views. onCreate registers
 * the activity with App, binds the views and then fills them. Leaving through the back button
 * finishes the screen and unregisters it.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportalandroid.R;

public class AtyAwardRule extends AtyBase implements View.OnClickListener {
    private TextView rule_invite_number;
    private TextView rule_prize_number;
    private TextView rule_prize_type;
    private TextView title;
    private Intent intent;

    private String invite_standard_num;
    private String invite_prize_num;
    private String invite_prize_type;

    private Button btn_back;

    private void initData() {
        title.setText("邀请亲友");
        intent = getIntent();
        // A missing extra gives null here, which the TextView then shows as empty text.
        invite_standard_num = intent.getStringExtra("invite_standard_num");
        invite_prize_num = intent.getStringExtra("invite_prize_num");
        invite_prize_type = intent.getStringExtra("invite_prize_type");
        rule_invite_number.setText(invite_standard_num);
        rule_prize_number.setText(invite_prize_num);
        rule_prize_type.setText(invite_prize_type);
    }

    private void initView() {
        rule_invite_number = findViewById(R.id.rule_invite_number);
        rule_prize_number = findViewById(R.id.rule_prize_number);
        rule_prize_type = findViewById(R.id.rule_prize_type);
        title = findViewById(R.id.title);
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
    }


    /**
     * Replaces the default back handling and does not call super, so that finishing also removes
     * this activity from the App registry it joined in onCreate.
     */
    @Override
    public void onBackPressed() {
        this.finish();
        this.app.unregisterActivity(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_award_rule);
        this.app = App.getInstance();
        this.app.registerActivity(this);
        initView();
        initData();
    }
}
