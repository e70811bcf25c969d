/*
 * Edits one text item of the literature club profile (a nickname, a signature or a folder name)
 * and reports the new value back to the screen that opened it. onCreate reads the TITLE and
 * MODIFY_CONTENT extras into the header and the edit box, and the header text then decides which
 * request the confirm button sends. When the server answers with IsOk "1", resultCode becomes
 * UPDATE_SUCCESS and the screen closes through onBackPressed, which packs the title and edited
 * text into the result Intent. Any other way out returns the bare code 0.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

/**
 * 文学社修改个人信息
 */
public class AtyLiteratureClubModifyMineInfoItem extends AtyBase {
    /**
     * Extra keys read in onCreate and written again into the result Intent, so the caller gets
     * back the same TITLE it sent, paired with the edited MODIFY_CONTENT.
     */
    public static final String TITLE = "TITLE";
    public static final String MODIFY_CONTENT = "MODIFY_CONTENT";
    /**
     * These header texts double as mode selectors: onBtnConfirmClick compares the shown title with
     * them, so a caller must pass one of these exact strings as TITLE or confirm does nothing.
     */
    public static final String NICK_NAME = "修改昵称";
    public static final String SIGNATURE = "修改签名";
    public static final String CLASSIFY_NAME = "分类标题";

    /**
     * Result code 16 marks a saved change; it differs from both RESULT_OK (-1) and RESULT_CANCELED
     * (0), so the caller must test for this value.
     */
    public static final int UPDATE_SUCCESS = 0x10;

    @BindView(com.zentaria.dallas_mo.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * Title received from the caller, kept so it can be echoed in the success result.
     */
    private String titleStr;
    /**
     * Starts at 0, the same value as RESULT_CANCELED, and becomes UPDATE_SUCCESS only after the
     * server confirms a change.
     */
    private int resultCode = 0;

    @OnClick(R.id.btn_cancle)
    void onBtnCancleClick() {
        onBackPressed();
    }

    @OnClick(R.id.btn_confirm)
    void onBtnConfirmClick() {
        if (tvTitle.getText().toString().equals(NICK_NAME)) {//昵称
            update("Name", "Ltrt-UpdNickname");
        } else if (tvTitle.getText().toString().equals(SIGNATURE)) {
            update("Content", "Ltrt-SubmitSignature");
        } else if (tvTitle.getText().toString().equals(CLASSIFY_NAME)) {
            updateClassifyName();
        }
    }

    @OnClick(R.id.img_clear)
    void onClearContent() {
        etContent.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_literature_club_modify_info_item);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        titleStr = bundle.getString(TITLE);
        tvTitle.setText(titleStr);
        etContent.setText(bundle.getString(MODIFY_CONTENT));
        // Puts the cursor after the existing text (for example after the fifth character of a
        // five-character nickname), so typing appends.
        etContent.setSelection(etContent.getText().toString().length());
    }

    /**
     * Sends the edit box text under the given parameter key, with the given Func name and the
     * current account id; the nickname and signature modes share this and differ only in these two
     * strings.
     */
    private void update(String key, String func) {
        RestCall.builder().addParam("AccountId", AppPrefs.getUid(this))
                .addParam(key, etContent.getText().toString())
                .addParam("Func", func)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String data) {
                        CommonResult result = JSON.parseObject(
                                CommonUtils.parseResultText(data),
                                CommonResult.class);
                        // Only "1" counts as saved. "0" shows the server message and keeps the
                        // screen open for another try, and any other value is ignored.
                        if (result.getIsOk().equals("1")) {
                            ToastUtils2.showShortTextToast(
                                    AtyLiteratureClubModifyMineInfoItem.this,
                                    mContext.getResources().getString(R.string.modified_successfully));
                            // Set before onBackPressed so the result Intent carries the new text.
                            resultCode = UPDATE_SUCCESS;
                            onBackPressed();
                        } else if (result.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(
                                    AtyLiteratureClubModifyMineInfoItem.this, result.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    // Error and failure both show the same network toast and leave resultCode
                    // unchanged, so the user can retry or back out with code 0.
                    @Override
                    public void onError(int i, String msg) {
                        ToastUtils2.showShortResToast(
                                AtyLiteratureClubModifyMineInfoItem.this,
                                R.string.network_connection_abnormal);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortResToast(
                                AtyLiteratureClubModifyMineInfoItem.this,
                                R.string.network_connection_abnormal);
                    }
                })
                .build().execute();
    }

    /**
     * Folder-name mode posts FolderName with Func Ltrt-CreateFolder; the result handling matches
     * update, except that the success toast uses the submitted string.
     */
    private void updateClassifyName() {
        RestCall.builder().addParam("AccountId", AppPrefs.getUid(this))
                .addParam("FolderName", etContent.getText().toString())
                .addParam("Func", "Ltrt-CreateFolder")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String data) {
                        CommonResult result = JSON.parseObject(
                                CommonUtils.parseResultText(data),
                                CommonResult.class);
                        if (result.getIsOk().equals("1")) {
                            ToastUtils2.showShortTextToast(
                                    AtyLiteratureClubModifyMineInfoItem.this,
                                    mContext.getResources().getString(R.string.submitted_successfully));
                            resultCode = UPDATE_SUCCESS;
                            onBackPressed();
                        } else if (result.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(
                                    AtyLiteratureClubModifyMineInfoItem.this, result.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String msg) {
                        ToastUtils2.showShortResToast(
                                AtyLiteratureClubModifyMineInfoItem.this,
                                R.string.network_connection_abnormal);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortResToast(
                                AtyLiteratureClubModifyMineInfoItem.this,
                                R.string.network_connection_abnormal);
                    }
                })
                .build().execute();
    }

    @Override
    public void onBackPressed() {
        // Both cancel and the system back key come here, and only a confirmed save attaches data:
        // after renaming to "abc" the caller receives TITLE equal to NICK_NAME and MODIFY_CONTENT
        // "abc" with code 16.
        if (resultCode == UPDATE_SUCCESS) {
            Bundle bundle = new Bundle();
            bundle.putString(TITLE, titleStr);
            bundle.putString(MODIFY_CONTENT, etContent.getText().toString());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(resultCode, intent);
        } else {
            setResult(resultCode);
        }
        super.onBackPressed();
    }
}
