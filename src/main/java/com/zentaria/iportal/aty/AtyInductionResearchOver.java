/*
 * Shows a closing screen for the survey, titled from the NAME extra, with a back button as its
 * only action. It joins the app's activity registry in onCreate and leaves it in onBackPressed,
 * which the back button also calls.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.R;

public class AtyInductionResearchOver extends AtyBase implements View.OnClickListener {
    private Button btn_back;
    private TextView title;
    private String name ="";

    /**
     * Must run after setContentView in onCreate, once name has been read, so the views exist and
     * the title is set.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
        title.setText(name);
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.zentaria.iportalandroid.R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.aty_induntion_research_over);
        name = getIntent().getStringExtra("NAME");
        app.registerActivity(this);
        initView();
        initData();
    }

    private void initData() {

    }
}
