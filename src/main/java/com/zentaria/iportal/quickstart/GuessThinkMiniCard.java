/*
 * Builds a dialog themed with Dialog_guess_think that leaves the content behind it undimmed and is
 * not dismissed by outside taps; onCreate inflates the mini card layout, while the content setup
 * and the click handler hold no logic.
 */
package com.zentaria.iportal.quickstart;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.zentaria.iportalandroid.R;

public class GuessThinkMiniCard extends Dialog implements View.OnClickListener {

    public GuessThinkMiniCard(Context context) {
        super(context, R.style.Dialog_guess_think);
        // The window flag is cleared in the constructor, before show creates the content.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//取消背景变暗
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mini_card_guess_think);
        initContentView();
    }
    @Override
    public void show() {
        super.show();
    }
    private void initContentView() {
    }

    @Override
    public void onClick(View v) {
    }

}
