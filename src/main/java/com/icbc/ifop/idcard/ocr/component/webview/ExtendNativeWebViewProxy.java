/*
 * Bridge object exposed to page JavaScript whose methods do one of three things: post a HandleType
 * message to the Handler supplied at construction, finish the host Activity, or launch a scanning
 * Activity for a result. Indicator calls go through the Handler because WebView runs JavaScript
 * interface methods on a background thread, not the UI thread. The OCR launchers parse a JSON
 * callback object sent by the page. For bank-card scanning, the callback name is kept in a static
 * field shared by every instance.
 */
package com.icbc.ifop.idcard.ocr.component.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.ebdp.scancardnum.ScanCardNumActivity;
import com.icbc.ifop.idcard.ocr.component.RefusePermissionCallBack;
import com.icbc.ifop.idcard.ocr.component.service.ICBCUploadPhotoService;
import com.icbc.ifop.ocr.ui.CameraActivity;

import java.util.HashMap;

public class ExtendNativeWebViewProxy {

    /**
     * Request code passed to startActivityForResult for bank-card scanning, so the host Activity's
     * onActivityResult sees this value for that scan.
     */
    public static final int OCR_BANK_CODE_REQUESTCODE = 1111;
    /**
     * Callback name from the most recent startBankCardOCR call; static, so all instances share it
     * and each new request overwrites it.
     */
    public static String OCR_BANK_CODE_CALLBACK;

    private Activity mContext = null;
    private WebView mWebView = null;

    /**
     * Receives indicator messages; the HandleType travels in Message.obj rather than what, so the
     * receiving Handler must inspect obj.
     */
    private Handler extendHandler = null;

    /**
     * 处理类型枚举
     */
    public enum HandleType {
        SHOW_INDICATOR,
        HIDE_INDICATOR,
        Inject,
        InjectLogin,
        GROWTHEXP,
        RETURNMAINMENU
    }

    /**
     * 构造方法
     *
     * @param context 上下文对象
     */
    public ExtendNativeWebViewProxy(Activity context, WebView webView, Handler handler) {
        this.mContext = context;
        this.mWebView = webView;
        this.extendHandler = handler;
    }


    /**
     * 显示加载指示器
     */
    @JavascriptInterface
    public void showIndicator() {
        // Message.obtain reuses a pooled Message; sending it to the Handler moves the indicator
        // change onto that Handler's thread.
        Message msg = Message.obtain();
        msg.obj = HandleType.SHOW_INDICATOR;
        extendHandler.sendMessage(msg);
    }

    /**
     * 隐藏加载指示器
     */
    @JavascriptInterface
    public void hideIndicator() {

        Message msg = Message.obtain();
        msg.obj = HandleType.HIDE_INDICATOR;
        extendHandler.sendMessage(msg);
    }

    /**
     * 返回
     */
    @JavascriptInterface
    public void returnBack() {
        // returnBack, returnMenu and returnLogin all only finish the Activity, so which one the
        // page calls makes no native difference.
        mContext.finish();
    }

    /**
     * 返回
     */
    @JavascriptInterface
    public void returnMenu() {
        mContext.finish();
    }

    /**
     * 返回
     */
    @JavascriptInterface
    public void returnLogin() {
        mContext.finish();
    }


    @JavascriptInterface
    public void startIDCardOCR(String callback) {
        try {
            // The callback argument is parsed as a JSON object into a string map; a parse failure
            // is caught below and only printed, so the page gets no reply.
            HashMap<String, String> map = JSON.parseObject(callback, new TypeReference<HashMap<String, String>>() {
            });
            ICBCUploadPhotoService photoService = new ICBCUploadPhotoService(mContext, map, mWebView);
            Intent intent = new Intent(mContext, CameraActivity.class);
            // Extras read by CameraActivity; 7777 is the request code the host Activity receives
            // back for this capture.
            intent.putExtra("nMainId", 2);
            //隐藏导入
            intent.putExtra("ifopOcrHideImport", true);
            mContext.startActivityForResult(intent, 7777);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void startBankCardOCR(String callback) {
        //直接打开银行卡扫描能力
        try {
            HashMap<String, String> map = JSON.parseObject(callback, new TypeReference<HashMap<String, String>>() {
            });
            // If the key is absent, null is stored here, replacing any earlier callback name.
            ExtendNativeWebViewProxy.OCR_BANK_CODE_CALLBACK = map.get("queryCardInfoForOCRCallBack");
            Intent intent = new Intent(mContext, ScanCardNumActivity.class);
            // putExtra only accepts Serializable or Parcelable objects, so
            // RefusePermissionCallBack must be one of these.
            intent.putExtra("RefusePermissionCallBack", new RefusePermissionCallBack());
            mContext.startActivityForResult(intent, OCR_BANK_CODE_REQUESTCODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
