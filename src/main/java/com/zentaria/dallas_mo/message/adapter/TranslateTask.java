/*
 * Translates a message's content on a background thread into the app language the user chose, and
 * stores the raw response on the message in the database. It then posts either the parsed result
 * list or a failure toast to the UI thread.
 */
package com.zentaria.dallas_mo.message.adapter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.util.LocaleUtil;
import com.zentaria.dallas_core.util.prefs.SpUtils;
import com.zentaria.dallas_mo.translate.TransResult;
import com.zentaria.dallas_mo.translate.TranslateClient;

import java.util.List;
import java.util.Locale;

class TranslateTask implements Runnable {
    final TranslateClient translateClient;
    final ChatMenuListener menuListener;

    TranslateTask(ChatMenuListener chatMenuListener, TranslateClient translateClient) {
        this.menuListener = chatMenuListener;
        this.translateClient = translateClient;
    }

    @Override
    public void run() {
        // The target comes from the saved "user_language" setting, not from the device locale.
        Locale locale = LocaleUtil.getLocale(SpUtils.getInstance("setting").getInt("user_language"));
        locale.getDisplayLanguage();
        String string3 = locale.getLanguage();
        // traditional Chinese uses its own target code
        String string = locale.toString().equals("zh_TW") ? "cht" : string3;


        // The source language is left to detection; e.g. a zh_CN setting sends "zh" as the target.
        String string4 = this.translateClient.translate(this.menuListener.message.getContent(), "auto", string);
        // The response is saved before it is checked, so a null response also replaces any earlier
        // stored result.
        this.menuListener.message.setTransResult(string4);
        DatabaseManager.getInstance().getPrimaryHelper().save(this.menuListener.message);

        if (string4 != null) {
            TransResult transResult = JSON.parseObject(string4, TransResult.class);
            List<TransResult.TransResultBean> list = transResult.getTrans_result();
            // A response that parses but holds no results shows neither the list nor the failure
            // toast.
            if (list != null && list.size() > 0) {
                ((Activity) this.menuListener.adapter.context).runOnUiThread(new TranslateResultUpdater(this, list));
            }
        } else {
            ((Activity) this.menuListener.adapter.context).runOnUiThread(new TranslateFailedToast(this));
        }

    }
}
