/*
 * Shows a dialog with a tip text and an OK button; tapping OK calls the SignVideoTipsListener with
 * true and dismisses the dialog.
 */
package com.zentaria.iportal.safe.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;

public class NdaVideoTipsDialog implements View.OnClickListener {
    private Dialog dialog;
    private String tips;
    private Context context;
    private SignVideoTipsListener listener;
    private TextView tipsText;
    private TextView okView;


    public NdaVideoTipsDialog(Context context, String tips) {
        this.context = context;
        this.tips = tips;
        this.dialog = new Dialog(context, R.style.Theme_CustomDialog);
    }

    public SignVideoTipsListener getListener() {
        return listener;
    }

    /**
     * Each call inflates a new layout into the same dialog.
     */
    public void showDialog() {
        View view = LayoutInflater.from(context).inflate(com.zentaria.iportalandroid.R.layout.aty_nda_video_tips_dialog, null);
        dialog.setContentView(view);
        tipsText = view.findViewById(com.zentaria.iportalandroid.R.id.tv_tips_str);
        okView = view.findViewById(com.zentaria.iportalandroid.R.id.tv_tips_ok);
        // An empty or null tip keeps the text from the layout.
        if (!TextUtils.isEmpty(tips)) {
            tipsText.setText(tips);
        }
        okView.setOnClickListener(this);

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only OK notifies the listener; closing the dialog another way, such as the back key,
        // does not.
        if (v.getId() == com.zentaria.iportalandroid.R.id.tv_tips_ok) {
            if (listener != null) {
                listener.onTipsResult(true);
            }
            dialog.dismiss();
        }
    }

    public void setOnSignVideoTipsListener(SignVideoTipsListener listener) {
        this.listener = listener;
    }

    public interface SignVideoTipsListener {
        void onTipsResult(boolean isSigned);
    }
}
