/*
 * Shows the four timing stages of an intent guess: the open time, the start and end of guessing,
 * and the show time. It reads them from the shared static AtyBase.guessIntentLogBean and formats
 * each with DateUtils3.formatTimestamp. The btn button closes the dialog.
 */
package com.zentaria.iportal.quickstart.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportalandroid.R;

/**
 * 显示猜测意图各阶段时间的弹窗
 */
public class CustomDialog extends Dialog implements View.OnClickListener {
    private Context context;

    public CustomDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Only the btn button dismisses. Clicks on any other view that uses this listener are
        // ignored.
        if (view.getId() == R.id.btn) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would find nothing.
        setContentView(R.layout.custom_dialog_guess_intent);
        // The times are read once, when the dialog is created. If guessIntentLogBean changes while
        // the dialog is open, the text does not update.
        findViewById(R.id.btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv1)).setText(DateUtils3.formatTimestamp(AtyBase.guessIntentLogBean.getOpenTime()));
        ((TextView) findViewById(R.id.tv2)).setText(DateUtils3.formatTimestamp(AtyBase.guessIntentLogBean.getStartGuessIntentTime()));
        ((TextView) findViewById(R.id.tv3)).setText(DateUtils3.formatTimestamp(AtyBase.guessIntentLogBean.getEndGuessIntentTime()));
        ((TextView) findViewById(R.id.tv4)).setText(DateUtils3.formatTimestamp(AtyBase.guessIntentLogBean.getShowTime()));
    }
}
