package com.zentaria.iportal.quickstart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.GridViewItemInfo;

/**
 * The web page of a temporary event (AtyBase.launchWebView): AtyWebView on the event's link
 * (extra itemInfo, only webURL set), titled with the event's name (extra "title"); with
 * isFullScreen "1" it shows without the status bar and title bar.
 */
public class AtyWebViewEventTemporary extends AtyWebView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean fullScreen = "1".equals(getIntent().getStringExtra("isFullScreen"));
        GridViewItemInfo itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
        String title = getIntent().getStringExtra("title");
        if (itemInfo != null && !TextUtils.isEmpty(title)) {
            itemInfo.setMenuName(title);
            getIntent().putExtra("itemInfo", itemInfo);
        }
        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        if (fullScreen) {
            View titleBar = findViewById(com.zentaria.dallas_mo.R.id.rl_bg_title);
            if (titleBar != null) {
                titleBar.setVisibility(View.GONE);
            }
        }
    }
}
