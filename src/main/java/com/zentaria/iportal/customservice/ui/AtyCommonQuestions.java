/*
 * Shows the common-questions screen. Once the layout is bound, it sets the title from a string
 * resource and sends one request whose success callback is empty. A transport failure shows a
 * short toast, and so does a server error. Back navigation is its only click handling.
 */
package com.zentaria.iportal.customservice.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportalandroid.R;

public class AtyCommonQuestions extends AtyBase {

    @BindView(R.id.question_list)
    ListView question_list;
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(butterknife.R.id.title)
    TextView title;

    /**
     * Reads the bound title view, so it must run after ButterKnife.bind. A failure toasts the
     * server-timeout string, while an error toasts the message text that the error callback
     * receives.
     */
    private void init() {
        title.setText(getResources().getString(R.string.common_problem));
        RestCall.builder().url("").success(new SuccessCallback() {

            @Override
            public void onSuccess(String s) {

            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                Toast.makeText(AtyCommonQuestions.this, getString(R.string.server_timeout), Toast.LENGTH_SHORT).show();
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                Toast.makeText(AtyCommonQuestions.this, s, Toast.LENGTH_SHORT).show();
            }
        }).createBytesCallback().get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before binding, and binding has to finish before init, because
        // init writes to the title field.
        setContentView(R.layout.activity_common_questions);
        ButterKnife.bind(this);
        init();
    }

    @OnClick({R.id.btn_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button calls onBackPressed and then finish, in that order.
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
        }
    }
}
