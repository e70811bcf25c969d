package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zentaria.dallas_mo.R;

/**
 * Dialog shown when a request fails for lack of network: the network_error_dialog layout with its
 * title; a tap anywhere on it, or the back key, closes it.
 */
public class NetworkErrorDialog extends Dialog implements View.OnClickListener {
    private Context context;

    public NetworkErrorDialog(Context context) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.network_error_dialog);
        setCanceledOnTouchOutside(true);
        View title = findViewById(com.zentaria.iportalandroid.R.id.network_error_dialog_title);
        if (title != null) {
            title.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
