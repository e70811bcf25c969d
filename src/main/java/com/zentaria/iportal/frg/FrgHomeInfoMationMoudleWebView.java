package com.zentaria.iportal.frg;

import android.os.Bundle;

/**
 * A module page of the information home tab (FrgHomeInformation): the web page of FrgWebView for
 * the module's URL. HomeInfoBitmapPermissionListener saves pictures with its context.
 */
public class FrgHomeInfoMationMoudleWebView extends FrgWebView {

    public FrgHomeInfoMationMoudleWebView() {
    }

    public FrgHomeInfoMationMoudleWebView(String url) {
        // FrgWebView reads the page from the "url" argument.
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }
}
