/*
 * Shows a non-cancelable result dialog whose message comes from the constructor and whose title
 * and icon depend on a status code. The constructor only stores the values. The views are looked
 * up and filled in onCreate, which runs on the first show, so initViews must come before
 * applyStatus.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;

/**
 * 获奖弹框
 */
public class AwardDialog extends Dialog implements View.OnClickListener {

    private TextView titleText;
    private TextView contentText;
    private Button confirmButton;
    private ImageView iconView;

    private Context context;
    private String message;
    /**
     * 0 selects the failure look and 1 the success look; any other value leaves the title and icon
     * as the layout defines them.
     */
    private int status;


    private static final int STATUS_FAILED = 0;
    private static final int STATUS_SUCCESS = 1;

    public AwardDialog(Context context, String message, int status) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
        this.message = message;
        this.status = status;
    }

    /**
     * The message is set for every status; only the title and the icon background change with the
     * switch.
     */
    private void applyStatus() {
        contentText.setText(message);
        switch (status) {
            case STATUS_FAILED:
                titleText.setText("失败");
                iconView.setBackgroundResource(com.zentaria.iportalandroid.R.drawable.spike_failed);
                break;
            case STATUS_SUCCESS:
                titleText.setText(context.getResources().getString(com.example.iddfacelibrary.R.string.success));
                iconView.setBackgroundResource(com.zentaria.iportalandroid.R.drawable.spike_success);
                break;
            default:
                break;
        }
    }

    private void initViews() {
        // With cancel turned off, the back key and outside taps do not close the dialog, so the
        // confirm button is the only way out set up here.
        setCancelable(false);
        titleText = (TextView) findViewById(com.zentaria.iportalandroid.R.id.spike_dialog_title);
        contentText = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_award_content);
        confirmButton = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_confirm);
        iconView = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.img_icon);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.zentaria.iportalandroid.R.id.btn_confirm) {
            dismiss();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.award_dialog_view);
        initViews();
        // Must follow initViews, because applyStatus writes to the views that initViews looks up;
        // called earlier, those fields would still be null.
        applyStatus();
    }
}
