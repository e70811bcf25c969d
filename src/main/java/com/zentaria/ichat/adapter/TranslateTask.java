/*
 * Translates one message on a worker thread. The target language comes from the saved
 * user_language setting, and the client is called with automatic source detection. The raw result
 * is saved on the message and in the database. A TranslateResultUpdater or a TranslateFailedToast
 * is then posted to the UI thread.
 */
package com.zentaria.ichat.adapter;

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
    final MessageMenuListener menuListener;
    final TranslateClient client;
    TranslateTask(MessageMenuListener menuListener, TranslateClient client) {
        this.menuListener = menuListener;
        this.client = client;
    }

    @Override
    public void run() {

        Locale locale = LocaleUtil.getLocale(SpUtils.getInstance("setting").getInt("user_language"));
        locale.getDisplayLanguage();
        String lang = locale.getLanguage();//获取语言的简写
        // Traditional Chinese is recognised by the full locale string, because its language code
        // alone would be "zh"; it is sent as "cht".
        if (locale.toString().equals("zh_TW")) {
            lang = "cht";//这里特殊处理繁体
        }

        String transResult = client.translate(menuListener.message.getContent(), "auto", lang);
        menuListener.message.setTransResult(transResult);
        // The result is saved before it is checked, so a null result from a failed call is stored
        // as well.
        DatabaseManager.getInstance().getPrimaryHelper().update(menuListener.message);

        if (transResult != null) {
            TransResult bean = JSON.parseObject(transResult, TransResult.class);
            List<TransResult.TransResultBean> translations = bean.getTrans_result();

            // A parsed result whose trans_result list is missing or empty posts nothing, so
            // neither translations nor the failure toast appear.
            if (translations != null && translations.size() > 0) {
                ((Activity) menuListener.adapter.context).runOnUiThread(new TranslateResultUpdater(TranslateTask.this, translations));
            }
        } else {
            ((Activity) menuListener.adapter.context).runOnUiThread(new TranslateFailedToast(TranslateTask.this));
        }
    }
}
