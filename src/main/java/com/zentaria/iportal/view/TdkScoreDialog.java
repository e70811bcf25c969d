/*
 * Wraps a plain Dialog in the TDKdialog style that shows a message with a single save button. The
 * dialog object is created once in the constructor. showDialog inflates a fresh content view on
 * each call, fills in the message and registers this object as the click handler. Pressing save
 * notifies the optional listener and then dismisses the dialog.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

/**
 * TDK评分提示对话框
 */
public class TdkScoreDialog implements View.OnClickListener {
    private Dialog dialog;
    private OnSignTDKListener listener;
    private String message;
    private Context context;

    public TdkScoreDialog(Context context, String message) {
        this.context = context;
        this.message = message;
        dialog = new Dialog(context, R.style.TDKdialog);
    }

    @SuppressLint("InflateParams")
    public void showDialog() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.aty_tdk_score_dialog, null);
        dialog.setContentView(view);
        TextView content = view.findViewById(R.id.tdk_dialog_content);
        Button save = view.findViewById(R.id.tdk_dialog_save);

        // A null message leaves whatever text the layout defines.
        if (message != null) {
            content.setText(message);
        }

        save.setOnClickListener(this);

        dialog.show();
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the save button is handled; it reports false to the listener, then closes the
        // dialog even when no listener is set.
        if (i == R.id.tdk_dialog_save) {
            if (listener != null) {
                listener.onSignResult(false);
            }
            dialog.dismiss();
        }
    }

    public void setOnSignTDKListener(OnSignTDKListener listener) {
        this.listener = listener;
    }

    public interface OnSignTDKListener {
        void onSignResult(boolean isSuccess);
    }
}
