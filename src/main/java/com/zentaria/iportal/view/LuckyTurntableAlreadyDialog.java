/*
 * A non-cancelable dialog with an award image and two info texts that closes only through its
 * close icon. onCreate sets the layout and replaces the window background with an empty
 * BitmapDrawable. It then looks up the views, and only the close icon gets a click handler.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;

public class LuckyTurntableAlreadyDialog extends Dialog implements View.OnClickListener {
    private ImageView closeView;
    private ImageView awardView;
    private TextView awardInfoView;
    private TextView noAwardInfoView;
    private Context context;

    public LuckyTurntableAlreadyDialog(Context context) {
        super(context, R.style.Theme_CustomDialog);

        this.context = context;
    }

    private void initViews () {
        closeView = findViewById(com.zentaria.iportalandroid.R.id.img_close);
        awardView = findViewById(com.zentaria.iportalandroid.R.id.img_award);
        awardInfoView = findViewById(com.zentaria.iportalandroid.R.id.tv_award_info);
        noAwardInfoView = findViewById(com.zentaria.iportalandroid.R.id.tv_no_award_info);

        closeView.setOnClickListener(this);

        // With cancelable false the back key does nothing, so the close icon's cancel call is the
        // only way this class closes the dialog.
        setCancelable(false);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if(id == com.zentaria.iportalandroid.R.id.img_close) {
            cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.lucky_turntable_already_dialog);
        // A BitmapDrawable with no bitmap draws nothing, so the window shows no background of its
        // own behind the layout.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        initViews();
    }

    @Override
    public void show() {
        super.show();
    }
}
