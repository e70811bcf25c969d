/*
 * Edits either the group name or the user's nickname in a group, and sends the change over the IM
 * socket. onCreate reads the title, group id and current text from the intent extras and registers
 * the activity in ClientIoHandler.listeners. The confirm button builds a request in update(). The
 * reply reaches onReceiveMessage, handler posts it to the main thread, and update(String) parses
 * it. On success onBackPressed returns UPDATE_SUCCESS together with the title, so the caller can
 * tell which field changed.
 */
package com.zentaria.iportal.circle.aty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.circle.util.CircleImManager;
import com.zentaria.iportal.im.entry.DBResult;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.im.heartbeat.ClientIoHandler;
import com.im.heartbeat.MessageListener2;

public class AtyCircleModifyGroupDetail extends AtyBase implements MessageListener2 {
    /**
     * Keys for the extras read in onCreate. TITLE is also the key under which onBackPressed hands
     * the title back.
     */
    public final static String TITLE = "TITLE";
    public final static String GROUP_ID = "GROUP_ID";
    public final static String MODIFY_CONTENT = "MODIFY_CONTENT";
    /**
     * The title must equal one of these two strings exactly for update() to fill the matching
     * field. Any other title sends both fields as empty strings.
     */
    public final static String GROUP_NAME = "修改群名称";
    public final static String NICK_NAME = "修改群昵称";
    /**
     * Result code handed to setResult once the server confirms the change.
     */
    public final static int UPDATE_SUCCESS = 16;
    private String titleStr;
    private String groupId;
    /**
     * Stays RESULT_CANCELED unless a reply with isOk "1" arrives, so leaving through cancel or
     * back reports no change.
     */
    private int resultCode = RESULT_CANCELED;
    @BindView(R.id.et_content) EditText etContent;
    @BindView(com.zentaria.dallas_mo.R.id.tv_title) TextView tvTitle;

    @OnClick(R.id.btn_confirm)
    void onBtnConfirmClick() {
        update();
    }

    @OnClick(R.id.btn_cancle)
    void onBtnCancleClick() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_circle_modify_info_item);
        ButterKnife.bind(this);
        // getExtras returns null when the intent has no extras, so callers must always pass at
        // least TITLE and GROUP_ID or the next line fails.
        Bundle bundle = getIntent().getExtras();
        titleStr = bundle.getString(TITLE);
        groupId = bundle.getString(GROUP_ID);
        tvTitle.setText(titleStr);
        etContent.setText(bundle.getString(MODIFY_CONTENT));
        // Puts the cursor after the existing text so the user can append to it or delete from the
        // end.
        etContent.setSelection(etContent.getText().toString().length());
        // Registers for socket replies before anything is sent. onBackPressed and onDestroy remove
        // it again.
        ClientIoHandler.listeners.add(this);
    }

    @OnClick(R.id.img_clear)
    void onEditClear() {
        etContent.setText("");
    }

    private void update() {
        DBResult data = new DBResult();
        data.setUserId(AppPrefs.getUid(this));
        data.setGroupId(groupId);
        // Only the field that matches the title carries the edited text. For example, title
        // GROUP_NAME with text "Team A" sends groupName "Team A" and userNick "".
        data.setGroupName(titleStr.equals(GROUP_NAME)?etContent.getText().toString():"");
        data.setUserNick(titleStr.equals(NICK_NAME)?etContent.getText().toString():"");
        // the response arrives in onReceiveMessage with subtype 304
        CircleImManager.sendPacket(data,
                (short) 300,
                (short) 304);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, titleStr);
        intent.putExtras(bundle);
        setResult(resultCode, intent);
        ClientIoHandler.listeners.remove(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        ClientIoHandler.listeners.remove(this);
        // Drops replies that are still queued so update(String) never runs on a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onReceiveMessage(short type, String message) {
        // Replies of any other type are ignored by this screen.
        if (type == 304) {
            Message msg = new Message();
            msg.obj = message;
            handler.sendMessage(msg);
        }
    }

    // hands the received response over to the main thread
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            update((String) msg.obj);
        }
    };

    private void update(String json) {
        CommonResult result = JSON.parseObject(json, CommonResult.class);
        // "1" shows a toast and closes the screen, "0" shows the server's message and keeps the
        // screen open for another try, and any other value does nothing.
        if (result.getIsOk().equals("1")) {
            ToastUtils2.showShortTextToast(
                    this,
                    mContext.getResources().getString(R.string.modified_successfully));
            resultCode = UPDATE_SUCCESS;
            // Closes through onBackPressed so the result code is handed back in one place.
            onBackPressed();
        } else if (result.getIsOk().equals("0")) {
            ToastUtils2.showShortTextToast(this, result.getMsg());
        }
    }
}
