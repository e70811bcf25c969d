/*
 * Applies one fixed set of settings to the WebView given to the constructor when configure() is
 * called: JavaScript, zoom, file access and caching. configure also builds a user agent that adds
 * the device model, a language code, a theme and the app version. The language comes from the
 * device locale and may be mapped to a server code by a list saved in AppPrefs under the
 * UpdateLanguage key.
 */
package com.zentaria.iportal.web;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GetConfigPara;
import com.zentaria.iportal.utils.CommonUtils;

/**
 * WebView设置
 */
public class WebSettingsHelper {
    private Context context;
    private WebView webView;

    public WebSettingsHelper(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public void configure(){
        WebSettings webSettings = webView.getSettings();
        //设置与js交互的权限
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);

        // Chinese locales keep the country, giving "zhCN" or "zhTW", while other locales give only
        // the language, for example "en".
        String language = context.getResources().getConfiguration().locale.getLanguage();
        if ("zh".equals(language)) {
            language += context.getResources().getConfiguration().locale.getCountry();
        }
        // The saved JSON is used only when isOK is "1" and list2 is not empty. The first entry
        // whose androidLanguage equals the code replaces it with akdLanguage, and with no match
        // the locale code stays.
        if (!AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()).isEmpty()){
            GetConfigPara getConfigPara = JSON.parseObject(
                    AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()), GetConfigPara.class);
            if (getConfigPara != null && "1".equals(getConfigPara.getIsOK())) {
                if (getConfigPara.getList2()!=null && getConfigPara.getList2().size()!=0) {
                    for (GetConfigPara.List2Bean list2Bean: getConfigPara.getList2()){
                        //将安卓端语言转为服务端携带语言
                        if(list2Bean.getAndroidLanguage().equals(language)){
                            language = list2Bean.getAkdLanguage();
                            break;
                        }
                    }
                }
            }
        }
        //设置userAgent
        String useragent = webSettings.getUserAgentString()
                +"iportal;"
                +"deviceModel="+ CommonUtils.getDeviceModel()+";"
                +"language="+language+";"
                +"theme=DefaltCyan;"
                +"iportal="+ CommonUtils.getVersionName(context)+"fdd_authentication";
        webSettings.setUserAgentString(useragent);

        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        //设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        //以下两个可以让网页完美显示
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        //开启加载
        webSettings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        /**
         * 数据库配置
         */
        webSettings.setDatabaseEnabled(true);
        // With app cache and DOM storage off and LOAD_NO_CACHE set, each page load goes to the
        // network and ignores stored copies.
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Removes these named JavaScript bridges from the WebView so pages cannot call them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

}
