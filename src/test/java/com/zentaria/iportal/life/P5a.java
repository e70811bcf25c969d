package com.zentaria.iportal.life;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.AppStatus;
import com.zentaria.iportal.bean.GridViewItemInfo;

import org.robolectric.RuntimeEnvironment;

/**
 * What the p5a tests share. Until Portal.logIn lands, signIn() stores what AtyLogin stores for the seed user
 * zhangsan after a good login (status, login flag, ids, name); menu() builds the intent that AtyGridView.jumpMenu
 * starts for a "Native" menu row of the stand-in's menus table (the row's class, with the row as "itemInfo").
 */
public final class P5a {

    private P5a() {
    }

    public static void signIn() {
        Context c = RuntimeEnvironment.getApplication();
        AppStatus.getInstance().setStatus(2);
        AppPrefs.setLogin(c, true);
        AppPrefs.setUserName(c, "Zhang San");
        AppPrefs.setUserType(c, "1");
        AppPrefs.setUid(c, "10001");
        AppPrefs.setUserId(c, "E10001");
    }

    public static Intent menu(String menuId, String name, String cls) {
        GridViewItemInfo info = new GridViewItemInfo();
        info.setMenuID(menuId);
        info.setMenuName(name);
        info.setAndroidClass(cls);
        info.setType("Native");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("itemInfo", info);
        return intent;
    }

    /** Every text shown under the view, in order, each in brackets. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        texts(v, sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            sb.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
