/*
 * Screen where the user writes and submits feedback. onCreate inflates the layout, binds the views
 * through ButterKnife and then attaches a text watcher to the input box. Across activity
 * recreation, the typed text is saved and restored under the key "feedback". Submitting first
 * checks that some text was entered and then builds and runs a RestCall request with success,
 * failure and error callbacks.
 */
package com.zentaria.iportal.customservice.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportalandroid.R;

public class AtyFeedBackNew extends AtyBase {

    @BindView(R.id.img_satisfied)
    AppCompatImageView img_satisfied;
    @BindView(R.id.img_unsatisfied)
    AppCompatImageView img_unsatisfied;
    @BindView(R.id.et_feedback) AppCompatEditText et_feedback;
    @BindView(R.id.word_count_label)
    AppCompatTextView word_count_label;
    @BindView(R.id.btn_submit) AppCompatButton btn_submit;

    private boolean satisfied = true;

    private void init() {
        et_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yunwen_feedback);
        // Must follow setContentView because the binding searches the window's decor view. init
        // must come after it because et_feedback is null until bound.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onRestoreInstanceState(Bundle saveInstanceState) {
        super.onRestoreInstanceState(saveInstanceState);
        if (saveInstanceState != null) {
            String str = saveInstanceState.getString("feedback");
            if (!TextUtils.isEmpty(str)) {
                et_feedback.setText(str);
                et_feedback.setSelection(str.length());
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onRestoreInstanceState. An empty box saves "", which
        // the restore step skips.
        outState.putString("feedback", et_feedback.getText().toString());
    }

    @OnClick(R.id.btn_submit)
    public void submit(View view) {
        // isEmpty is true for null or zero length only, so text made of spaces still passes and
        // goes on to the request.
        if(TextUtils.isEmpty(et_feedback.getText())) {
            Toast.makeText(this, "请输入反馈问题或者建议后再提交", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request is built and started only when the check above passes; an empty input
        // returns after the toast.
        RestCall.builder()
                .setJsonString("")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String data) {

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .execute();

    }

}
