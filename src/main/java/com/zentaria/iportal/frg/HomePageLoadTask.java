/*
 * Loads the home page for FrgHome as a FrgBase.BaseTask. requestInBackground asks ResponseParser
 * for the page using the first parameter, and onRequestDone then calls the fragment's
 * onScrollChanged(0, 0). The other callbacks store and render a successful result, show failure
 * and warning messages as short toasts, and set the HomePage menu boolean in AppPrefs: true on
 * failure or no result, false on success.
 */
package com.zentaria.iportal.frg;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.HomePageResult;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;

class HomePageLoadTask extends FrgBase.BaseTask {
    final FrgHome fragment;
    final boolean checkNetwork;

    HomePageLoadTask(FrgHome fragment, Context context, boolean checkNetwork) {
        // BaseTask is an inner class of FrgBase, so the fragment is passed as the enclosing
        // instance of the superclass.
        fragment.super(context);
        this.fragment = fragment;
        this.checkNetwork = checkNetwork;
    }

    @Override
    public Object requestInBackground(String... params) {
        ResponseParser instance = new ResponseParser();
        // params[0] is required; calling with no parameters throws ArrayIndexOutOfBoundsException.
        return instance.getHomePage(fragment.context, params[0]);
    }

    @Override
    public void onRequestDone() {
        super.onRequestDone();
        fragment.onScrollChanged(0, 0);
    }

    @Override
    public void onFailure(String message) {
        super.onFailure(message);
        AppPrefs.putMenuBoolean(AppContants.MenuKey.HomePage.toString(), true);
        ToastUtils2.showShortTextToast(fragment.context, message);
    }

    @Override
    public void onWarning(String message) {
        super.onWarning(message);
        ToastUtils2.showShortTextToast(fragment.context, message);
    }

    @Override
    public void onNoResult() {
        super.onNoResult();
        AppPrefs.putMenuBoolean(AppContants.MenuKey.HomePage.toString(), true);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onSuccess(Object obj) {
        AppPrefs.putMenuBoolean(AppContants.MenuKey.HomePage.toString(), false);
        fragment.homePageResult = (HomePageResult) obj;
        fragment.renderHomePage(fragment.homePageResult);
        // Inside this branch checkNetwork is true, so showItemView receives true only when no
        // network is available.
        if (checkNetwork && Build.VERSION.SDK_INT >= 23) {
            fragment.showItemView(!NetworkUtils.isNetworkAvailable(fragment.context) || !checkNetwork);
        }
    }
}
