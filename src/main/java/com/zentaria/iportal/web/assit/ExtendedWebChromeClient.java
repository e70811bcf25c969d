/*
 * Lets an optional ChromeListener handle page close, geolocation prompts and JavaScript alerts
 * first, and falls back to its own action only when no listener is set or the listener returns
 * false. The default actions are finishing the host activity, an allow/refuse dialog and an
 * OK-only alert. Progress and title changes are forwarded, and the listener's return value is
 * ignored for them. File pickers are handed to a new UploadHandler each time, and the host must
 * pass request code 4 results to handleActivityResult so they reach that handler.
 */
package com.zentaria.iportal.web.assit;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zentaria.iportalandroid.R;

/**
 * 默认的浏览器处理逻辑
 */
public class ExtendedWebChromeClient extends WebChromeClient {
    /**
     * Must be an Activity, because onCloseWindow casts it to finish; it also hosts every dialog.
     */
    private Context context;
    private ChromeListener listener;
    /**
     * Replaced on each file-chooser request, so only the latest request can receive a result.
     */
    private UploadHandler uploadHandler;

    public ExtendedWebChromeClient(Context context) {
        super();
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showGeolocationDialog(final String origin, final GeolocationPermissions.Callback callback){
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setMessage("允许访问位置信息 ?");
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any answer other than the positive button denies access; the third argument
                // decides whether the choice is kept for later prompts.
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    callback.invoke(origin, false, false);
                } else {
                    callback.invoke(origin, true, true);
                }
            }
        };
        builder.setPositiveButton("允许", listener);
        builder.setNegativeButton(context.getResources().getString(R.string.refuse),listener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public ChromeListener getListener() {
        return listener;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent intent){
        // Results with other request codes, or arriving before any chooser was opened, are
        // dropped.
        if(requestCode == 4){
            if (uploadHandler != null) {
                uploadHandler.handleActivityResult(resultCode, intent);
            }
        }
    }

    public void setListener(ChromeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCloseWindow(WebView webView) {
        // Unless the listener takes the event, the host activity closes; super is called in both
        // cases.
        if (listener == null || !listener.onCloseWindow(webView)) {
            ((Activity) context).finish();
        }
        super.onCloseWindow(webView);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // Passing true, true grants access and keeps the choice for this origin; the refuse button
        // and any other button deny without keeping it.
        if (listener == null || !listener.onGeolocationPermissionsShowPrompt(origin, callback)) {
            DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which != DialogInterface.BUTTON_POSITIVE) {
                        callback.invoke(origin, false, false);
                    } else {
                        callback.invoke(origin, true, true);
                    }
                }
            };

            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
            } else {
                builder = new AlertDialog.Builder(context);
            }
            builder.setMessage("允许访问位置信息")
                    .setPositiveButton("允许", btnListener)
                    .setNegativeButton(context.getResources().getString(R.string.refuse), btnListener)
                    .create()
                    .show();
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // If the listener takes the alert, it must confirm or cancel the result itself, or the
        // page's script stays blocked.
        if (listener == null || !listener.onJsAlert(view, url, message, result)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
            builder.setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        }
        // Returning true tells the WebView the alert is handled here, so it shows no dialog of its
        // own.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (listener != null) {
            listener.onProgressChanged(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (listener != null) {
            listener.onReceivedTitle(title);
        }
        super.onReceivedTitle(view, title);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        uploadHandler = new UploadHandler(context);
        // Only the first accept type is passed on, so the array must hold at least one entry;
        // capture is always "filesystem".
        uploadHandler.openFileChooserLollipop(filePathCallback, fileChooserParams.getAcceptTypes()[0],"filesystem");
        // Returning true means the callback is now owned by the upload handler, which must answer
        // it.
        return true;
    }

    /**
     * These three overloads are not overrides of WebChromeClient's public methods; each fills a
     * default, "" for the accept type and "filesystem" for capture, and passes to the last one.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile) {
        String acceptType = "";
        openFileChooser(uploadFile, acceptType);
    }


    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        String capture = "filesystem";
        openFileChooser(uploadFile, acceptType, capture);
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadHandler = new UploadHandler(context);
        uploadHandler.openFileChooser(uploadFile, acceptType, capture);
    }

    /**
     * For the three boolean-returning events that have a default, returning true suppresses the
     * default dialog or close. Returns from the progress and title methods are ignored.
     */
    public interface ChromeListener {
        /**
         * Web页面通知关闭Web窗口
         *
         * @return true,该事件已被监听者处理，默认动作被拦截
         * false，该事件未被监听者处理，默认动作被放行
         */
        boolean onCloseWindow(WebView view);

        /**
         * Web页面请求授权使用定位功能，可与JS H5 Geolocation联合使用。
         *
         * @return true,该事件已被监听者处理，默认动作被拦截
         * false，该事件未被监听者处理，默认动作被放行
         */
        boolean onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback);

        /**
         * Web页面通知触发alert
         *
         * @return true,该事件已被监听者处理，默认动作被拦截
         * false，该事件未被监听者处理，默认动作被放行
         */
        boolean onJsAlert(WebView view, String url, String message, JsResult result);

        /**
         * Web页面加载进度改变
         */
        boolean onProgressChanged(int newProgress);


        /**
         * Web页面标题改变
         */
        boolean onReceivedTitle(String title);

    }
}
