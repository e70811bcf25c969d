/*
 * A confirmation dialog for deleting a listing, which reports the user's choice through
 * ConfirmCallback. The caller creates it, sets the callback and calls show. onCreate then inflates
 * the layout and wires the cancel and confirm buttons. Each button reports false or true
 * respectively and then dismisses the dialog.
 */
package com.zentaria.iportal.secondhandmarket.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;

public class MineUpdateStatusDialog extends Dialog implements View.OnClickListener {
    private ConfirmCallback callback;

    private TextView contentText;
    private TextView cancelText;
    private TextView confirmText;



    public interface ConfirmCallback {

        void onResult(boolean confirm);//参数true表示确定，false表示取消
    }

    public MineUpdateStatusDialog(Context context) {
        super(context, R.style.Theme_CustomDialog);
    }

    /**
     * Must run after setContentView in onCreate, because findViewById searches the dialog's
     * content. The ids come from two different R classes, matching the ones used in onClick's
     * switch.
     */
    private void bindViews() {
        contentText = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_content);
        cancelText = (TextView) findViewById(R.id.btn_cancel);
        confirmText = (TextView) findViewById(com.zentaria.iportalandroid.R.id.btn_confirm);

        // The prompt text is fixed here, so every use of this dialog asks about deletion.
        contentText.setText("确认删除该条清单吗?删除后不可恢复哦");

        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);
    }

    public ConfirmCallback getCallback() {
        return callback;
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Closing the dialog any other way than with these two buttons never reaches the callback.
        switch (v.getId()) {
            case R.id.btn_cancel: {
                // A null callback is allowed: the dialog then only dismisses.
                if (callback != null) {
                    callback.onResult(false);
                }
                dismiss();
                break;
            }
            case com.zentaria.iportalandroid.R.id.btn_confirm: {
                if (callback != null) {
                    callback.onResult(true);
                }
                dismiss();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.mine_update_status_dialog);
        bindViews();
    }



}
