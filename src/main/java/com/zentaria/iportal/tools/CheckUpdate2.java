/*
 * Checks for a newer app version through a RestCall POST whose response is parsed with fastjson.
 * An accepted response is stored under the VersionUpdate menu key, so a later construction with
 * the flag off replays it without a request. showUpdate selects a usable context and shows
 * UpdateDialogView2 on the main thread when the server version is newer. Otherwise it clears the
 * stored response, and when a menu item was given it clears that item's need-update mark and opens
 * the item. The one-argument constructor follows the menu flag, while the three-argument one
 * always requests.
 */
package com.zentaria.iportal.tools;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.VersionInfo;
import com.zentaria.iportal.bean.VersionInfoResult;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.ThreadUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.UpdateDialogView2;
import com.zentaria.iportalandroid.R;

import java.io.Serializable;

public class CheckUpdate2 {

    private Context context;
    private UpdateDialogView2 dialog;
    /**
     * Null for the one-argument constructor; when set, it fills the MenuId parameter, makes the
     * dialog's third argument true and triggers the launch after a no-update result.
     */
    private GridViewItemInfo menuItem;
    /**
     * Only passed through to clickStartAty when the item is launched.
     */
    private Serializable extra;

    public CheckUpdate2(Context context) {
        this.context = context;
        this.menuItem = null;
        if (AppPrefs.getMenuBoolean(AppContants.MenuKey.VersionUpdate.toString())) {
            requestVersion();
        } else if (!AppPrefs.getMenuValue(AppContants.MenuKey.VersionUpdate.toString()).isEmpty()) {
            handleVersionResponse(AppPrefs.getMenuValue(AppContants.MenuKey.VersionUpdate.toString()));
        }
    }

    private void handleVersionResponse(String responseText) {
        // The raw responseText, not repText, is what gets stored below, so the replay path at
        // construction runs this same parsing again.
        String repText = CommonUtils.parseResultText(responseText);
        VersionInfoResult result = JSON.parseObject(repText, VersionInfoResult.class);
        if (result != null && (result.getIsOk().equals("1") || result.getIsOk().equals("3"))) {
            AppPrefs.putMenuValue(AppContants.MenuKey.VersionUpdate.toString(), responseText);
            // With an empty list the response is still stored, but no dialog or launch happens.
            if (!ListUtils.isEmpty(result.getList())){
                VersionInfo info = result.getList().get(0);
                // The result's top-level isOk is copied onto the first entry, which showUpdate
                // then receives.
                info.setIsOk(result.getIsOk());
                showUpdate(info);
            }
        }
    }

    private void requestVersion() {
        RestCall
                .newBuilder()
                .putParam("AppId", "1")
                .putParam("MenuId", menuItem == null ? "" : menuItem.getMenuID())
                .putParam("EmpNo", App.getInstance().getUserToken())
                .putParam("OsPhone", Build.MANUFACTURER.toLowerCase())
                .putParam("OsVer", Build.VERSION.RELEASE)
                .putParam("Func", "Frame-GetVersionInfo")
                .setResponseCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String responseText) {
                        handleVersionResponse(responseText);
                    }
                })
                .setResultHandler(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .setResponseHandler(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s) {
                        ToastUtils2.showShortTextToast(context,s);
                    }
                })
                .build()
                .post();
    }

    private void showUpdate(VersionInfo info) {
        // Both version codes are read before the context may be replaced below.
        int curVersion = CommonUtils.getVersionCode(context);
        int newVersion = info.getAndroid_version_code();
        // Fall back to the current activity or the application context when the original context is gone
        if (!CommonUtils.isContextAlive(context)){
            context = CommonUtils.getCurrentActivity();
        }
        // Reached when getCurrentActivity returns null, leaving the application context as the
        // last choice.
        if (context == null){
            context = App.getContext();
        }
        if (curVersion < newVersion) {
            if (context != null) {
                // The dialog is built here but is only shown inside the runnable posted to the
                // main thread.
                dialog = new UpdateDialogView2(context, info, menuItem != null);
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null)
                            dialog.show();
                    }
                });
            }
            AppPrefs.setAppNeedUpdate(context, true);
        } else {
            AppPrefs.putMenuValue(AppContants.MenuKey.VersionUpdate.toString(), "");
            AppPrefs.setAppNeedUpdate(context, false);
            if (menuItem != null) {
                // The stored need-update mark in the offline database and the in-memory "0" are
                // both cleared before the item is opened.
                OfflineDBHelper helper = new OfflineDBHelper(context);
                helper.resetNeedUpdate(menuItem.getMenuID());
                menuItem.setNeedUpdate("0");
                // A throwaway AtyGridView with an empty initData exists only to call clickStartAty
                // with the given item, context, 16 and extra.
                AtyGridView aty = new AtyGridView() {
                    @Override
                    protected void initData() {

                    }
                };
                aty.clickStartAty(menuItem, context, 16, extra);
            }
        }
    }

    /**
     * Unlike the one-argument constructor, this ignores the stored flag and cached response and
     * always requests.
     */
    public CheckUpdate2(Context context, GridViewItemInfo menuItem, Serializable extra) {
        this.context = context;
        this.menuItem = menuItem;
        this.extra = extra;
        requestVersion();
    }

}
