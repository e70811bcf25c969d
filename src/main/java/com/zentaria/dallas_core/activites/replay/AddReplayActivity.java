/*
 * Screen for writing a new quick reply or editing an existing one, whose id and text arrive as
 * intent extras. Typing is capped by a length filter and mirrored in a character counter, and the
 * save button sends the text to the server through RestClient. When the reply has isOK "1", the
 * screen closes and posts a ReplayEvent with the text and id, plus an "addfinish" MessageEvent, so
 * a listening list screen can update itself. Other outcomes show a toast and re-enable the save
 * button, and leaving by back arrow or back key posts "editfinish" instead.
 */
package com.zentaria.dallas_core.activites.replay;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.activites.PermissionCheckActivity;
import com.zentaria.dallas_core.bean.CommonResult;
import com.zentaria.dallas_core.bean.MessageEvent;
import com.zentaria.dallas_core.bean.ReplayEvent;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.ErrorCallback;
import com.zentaria.dallas_core.net.callback.FailureCallback;
import com.zentaria.dallas_core.net.callback.SuccessCallback;
import com.zentaria.dallas_core.util.digest.ResponseDecoder;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.google.gson.Gson;

import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.util.StringUtils;

public class AddReplayActivity extends PermissionCheckActivity implements View.OnClickListener{
    private ImageView backView;
    private TextView titleView;
    private TextView rightView;
    private TextView applyView;
    private EditText contentEdit;
    private TextView countView;

    private LinearLayout rootLayout ;
    /**
     * Upper bound on input characters, applied as an InputFilter by setMaxLength; 200 unless
     * changed.
     */
    private int maxLength = 200;
    private String replyContent;
    /**
     * Overwritten from the intent in initView, so it holds whatever the caller passed; it is sent
     * unchanged as ReplyId and echoed back in the ReplayEvent.
     */
    private String replyId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_replay);
        initView();
    }

    private void initView(){
        backView = findViewById(R.id.img_back);
        titleView = findViewById(R.id.title);
        rightView = findViewById(R.id.tv_right);
        applyView = findViewById(R.id.tv_apply);
        contentEdit = findViewById(R.id.et_context);
        countView = findViewById(R.id.tv_shuliang);

        backView.setOnClickListener(this);
        rightView.setOnClickListener(this);

        titleView.setText(getResources().getString(R.string.fastreplay_add_content));
        rightView.setText(getResources().getString(R.string.fastreplay_save));
        // The extras decide the mode: the row edit action in EditReplayActivity supplies both
        // replyId and ReplyContent, while its add button starts this screen with neither.
        replyId = getIntent().getStringExtra("replyId");
        replyContent = getIntent().getStringExtra("ReplyContent");
        // Prefill only when content was passed, and colour the counter as the watcher does for
        // non-blank text, because this setText runs before the watcher is attached.
        if (!StringUtils.isNullOrEmpty(replyContent)){
            contentEdit.setText(replyContent);
            countView.setText(""+contentEdit.getText().toString().length());
            countView.setTextColor(getResources().getColor(R.color.theme_core));
        }


        // Applied after the prefill text has been set.
        setMaxLength(maxLength);

        // 对内容输入框增加监听器
        contentEdit.addTextChangedListener(new TextWatcher(){

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

            @Override
            public void afterTextChanged(Editable arg0) {
                // The blank check trims, so whitespace-only text shows "0" in the muted colour
                // (three spaces display "0"), while any other text shows its full untrimmed
                // length, spaces included.
                if(StringUtils.isEmpty(contentEdit.getText().toString().trim())){
                    countView.setTextColor(AddReplayActivity.this.getResources().getColor(R.color.group_popup_tx_core));
                    countView.setText("0");
                }else{
                    countView.setText(""+contentEdit.getText().toString().length());
                    countView.setTextColor(AddReplayActivity.this.getResources().getColor(R.color.theme_core));
                }
            }

        });
    }

    /**
     * Replaces all filters on the input with a single LengthFilter, so a second call swaps the
     * limit rather than stacking filters.
     */
    public void setMaxLength(int maxLength){
        this.maxLength = maxLength;
        contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(this.maxLength)});
    }

    /**
     * Sends the current field text, not the prefilled replyContent, together with replyId to one
     * endpoint that serves both adding and editing; only the ReplyId value tells the two apart.
     */
    private void submitReply(){
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "聊天业务-Reply-addQuickReply");
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("ReplyId", replyId);
        params.put("ReplyContent", contentEdit.getText().toString());
        RestClient.builder()
                .params(params)
                .apiId("YOUR_API_ID_ADD_QUICK_REPLY")
                .appKey("YOUR_APP_KEY")
                .success(new SuccessCallback() {

                    @Override
                    public void onSuccess(String response) {
                        if (!StringUtils.isEmpty(response)) {
                            LogUtils2.error("聊天业务-Reply-addQuickReply"+ ResponseDecoder.decode(response));
                            // The body is decoded once for the log and again for parsing; isOK
                            // equal to "1" is the success marker.
                            CommonResult result= new Gson().fromJson(ResponseDecoder.decode(response), CommonResult.class);
                            if (result.getIsOK().equals("1")) {
                                // finish only schedules closing, so the text field is still
                                // readable for the event posted next.
                                AddReplayActivity.this.finish();
                                EventBus.getDefault().post(new ReplayEvent(contentEdit.getText().toString(),replyId));
                                EventBus.getDefault().post(new MessageEvent("addfinish"));
                                KeyboardUtils.hideSoftInput(AddReplayActivity.this);

                            } else {
                                ToastUtil.show(AddReplayActivity.this, result.getMsg());
                                rightView.setClickable(true);
                                rightView.setEnabled(true);
                            }
                        }
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtil.show(AddReplayActivity.this, getResources().getString(R.string.server_error));
                rightView.setClickable(true);
                rightView.setEnabled(true);
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.show(AddReplayActivity.this, getResources().getString(R.string.server_error));
                rightView.setClickable(true);
                rightView.setEnabled(true);

            }
        }).build().post();
    }

    @Override
    public void onBackPressed() {
        // Posts "editfinish" just as the back arrow does, so a listener gets the same exit signal
        // whichever way the screen was left.
        super.onBackPressed();
        this.finish();
        KeyboardUtils.hideSoftInput(this);
        EventBus.getDefault().post(new MessageEvent("editfinish"));

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            this.finish();
            KeyboardUtils.hideSoftInput(this);
            EventBus.getDefault().post(new MessageEvent("editfinish"));

        } else if (v.getId() == R.id.tv_right) {
            // Only zero-length text is blocked here; whitespace-only text counts as content even
            // though the counter shows 0 for it.
            if(StringUtils.isEmpty(contentEdit.getText().toString())){
                ToastUtil.show(this, "请输入内容");
            }else {
                // Disabled before the request so repeated taps cannot send duplicates; the error
                // paths turn it back on, while success closes the screen instead.
                rightView.setClickable(false);
                rightView.setEnabled(false);
                submitReply();
            }

        }

    }
}
