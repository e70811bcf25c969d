package com.zentaria.iportal.aty.pocketManager;

import android.os.Bundle;

import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.GridViewItemInfo;

/**
 * Web page of the pocket manager ("more" page, chart links, permission-apply links), opened with
 * the extras "url", "FullsrcBtn", "ScreenShotBtn" (and "MailBtn"). It is the web screen of
 * AtyWebView02 for that url: the url is handed on as the "itemInfo" that AtyWebView02 reads.
 */
public class PocketManagerTwoWebActivity extends AtyWebView02 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getSerializableExtra("itemInfo") == null) {
            GridViewItemInfo itemInfo = new GridViewItemInfo();
            itemInfo.setMenuName("");
            itemInfo.setWebURL(getIntent().getStringExtra("url"));
            getIntent().putExtra("itemInfo", itemInfo);
        }
        super.onCreate(savedInstanceState);
    }
}
