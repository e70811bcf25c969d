/*
 * WebChromeClient that shows the page's alert and confirm boxes as native dialogs and uses the
 * prompt channel as a JavaScript-to-native call path. If the view is a CustomWebView, a prompt
 * first goes to its handleJsInterface. Otherwise the prompt message names a method on the
 * ExtendNativeWebViewProxy given at construction, and the default value carries its argument.
 * Progress above 75 percent posts HIDE_INDICATOR to a Handler that can only be set through
 * setHandler.
 */
package com.icbc.ifop.idcard.ocr.component.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.icbc.ifop.idcard.ocr.component.R;
import com.icbc.ifop.idcard.ocr.component.utils.L;

public class ExtendWebChromeClient extends WebChromeClient {
    private Activity mContext;
    private ExtendNativeWebViewProxy nativeWebViewCoreProxy;
    /**
     * Stays null until setHandler is called; while it is null, onProgressChanged only logs.
     */
    private Handler handler;

    public ExtendWebChromeClient(Activity context, ExtendNativeWebViewProxy params) {
        mContext = context;
        nativeWebViewCoreProxy = params;
    }

    /**
     * this method used to support the old js interface
     */
    protected boolean handleOldJsInterface(WebView view, String message, String defaultValue, JsPromptResult result) {
        // With no proxy, every prompt is confirmed without any action, so the page's prompt call
        // still returns.
        if (nativeWebViewCoreProxy == null) {
            result.confirm();
            return true;
        }
        if ("returnBack".equals(message)){
            nativeWebViewCoreProxy.returnBack();
        } else if (message.equals("startIDCardOCR")) {
            nativeWebViewCoreProxy.startIDCardOCR(defaultValue);
        } else if (message.equals("startBankCardOCR")) {
            nativeWebViewCoreProxy.startBankCardOCR(defaultValue);
        }
        // Unrecognized message names fall through to a plain confirm, so they are ignored rather
        // than reported.
        result.confirm();
        return true;
    }

    /*
    * 此方法是android消息框
    */
    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             final JsResult result) {

        // Because setCancelable(false) makes the button the only way to close the dialog,
        // result.confirm runs and the page's alert call completes.
        new AlertDialog.Builder(mContext)
                .setTitle("温馨提示")
                .setMessage(message)
                .setPositiveButton("确定",
                        new AlertDialog.OnClickListener() {
                            // 确定
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                result.confirm();
                            }
                        }).setCancelable(false)
                .create().show();

        return true;
    }

    /*
    * 此函数为html中confirm控件的处理
    */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               final JsResult result) {
        AlertDialog.Builder b = new AlertDialog.Builder(mContext);
        b.setTitle("温馨提示");
        b.setMessage(message);
        b.setIcon(R.drawable.small_icon);
        b.setPositiveButton("确定", new AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        b.setNeutralButton("取消", new AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The neutral button serves as cancel; result.cancel makes the page's confirm call
                // return false.
                result.cancel();
            }
        });

        // Cancels the result if the dialog is cancelled by a path other than its buttons;
        // setCancelable(false) below blocks back-key and outside-touch cancellation.
        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });

        b.setCancelable(false);

        b.create();
        b.show();
        // Returning true tells WebView that this client shows the dialog itself and will complete
        // result.
        return true;
    }

    /*
     * 此方法为html中prompt控件的处理,JS与原生交互逻辑
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        try {
            // 1、 h5与原生交互处理优先采用
            if ((view instanceof CustomWebView) && ((CustomWebView) view).handleJsInterface(view, url, message, defaultValue, result)) {
                return true;
            }
            //2、 支持旧版 js 接口方式
            return handleOldJsInterface(view, message, defaultValue, result);
        } catch (Exception e) {
            // Any exception, including one thrown from a proxy method, cancels the prompt so the
            // page's call still returns.
            System.out.println(e);
            result.cancel();
            return true;
        }
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // The tag is the context's toString from its last dot onward; for example,
        // "com.example.MainActivity@1a2b" gives ".MainActivity@1a2b".
        String tag=view.getContext().toString().substring(view.getContext().toString().lastIndexOf("."));
        L.i(tag + "  onProgressChanged", progress + "%, " + view.getUrl());
        // Every report above 75 percent, such as 80, 90 and 100, sends another HIDE_INDICATOR;
        // send errors are swallowed.
        if (null != handler && progress > 75) {
            try {
                Message msg = Message.obtain();
                msg.obj = ExtendNativeWebViewProxy.HandleType.HIDE_INDICATOR;
                handler.sendMessage(msg);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Must be called before onProgressChanged can hide the indicator; the proxy keeps its own,
     * separate Handler reference.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }


}
