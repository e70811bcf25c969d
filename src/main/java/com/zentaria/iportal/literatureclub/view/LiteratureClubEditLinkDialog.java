/*
 * A themed dialog that collects a link name and address and passes both to an OnConfirmListener.
 * Views are bound in onCreate. Cancel only dismisses. Confirm calls onConfirm and then dismisses,
 * but only when a listener is set and both fields are filled, so setConfirmListener must be called
 * before the user taps confirm.
 */
package com.zentaria.iportal.literatureclub.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

public class LiteratureClubEditLinkDialog extends Dialog {
    private Context context;

    @BindView(R.id.et_link_name)EditText etLinkName;
    @BindView(R.id.et_link_address)EditText etLinkAddress;

    private OnConfirmListener confirmListener = null;

    /**
     * 文艺社编辑页面添加超链接的回调接口
     */
    public interface OnConfirmListener {
        void onConfirm(String linkName, String linkAddress);
    }

    public LiteratureClubEditLinkDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.literature_club_edit_link_dialog);
        // Binding must follow setContentView, because the binder looks views up in the window's
        // decor view and throws if a required id is missing.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_cancel)
    void onBtnCancel() {
        this.dismiss();
    }

    @OnClick(R.id.btn_confirm)
    void onBtnConcirm() {
        // The listener check comes first, so with no listener a tap neither validates nor shows a
        // toast. When validation fails, the dialog stays open so the user can correct the input.
        if(confirmListener != null && validateInput()) {
            // 用户点击确定按钮，向其实现者回调添加超链接
            confirmListener.onConfirm(etLinkName.getText().toString(), etLinkAddress.getText().toString());

            // 关闭对话框
            this.dismiss();
        }
    }

    /**
     * The check uses isEmpty only, so a name or address made of spaces passes. The first empty
     * field found shows its toast and ends the check.
     */
    private boolean validateInput() {
        String linkName = etLinkName.getText().toString();
        String linkAddress = etLinkAddress.getText().toString();

        if(linkName.isEmpty()) {
            ToastUtils2.showShortTextToast(context, "请输入链接名称");
            return false;
        }

        if(linkAddress.isEmpty()) {
            ToastUtils2.showShortTextToast(context, "请输入链接地址");
            return false;
        }

        return true;
    }

    /**
     * 设置用户点击确定按钮时调用的回调
     * @param confirmListener 文艺社编辑页面添加超链接的回调接口
     */
    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
