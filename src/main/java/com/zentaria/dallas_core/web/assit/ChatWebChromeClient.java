/*
 * Handles the WebView's browser-level events. Each override first offers the event to an optional
 * ChromeEventListener. Only when no listener is set, or the listener returns false, does it use
 * its own default: finishing the host Activity, showing an allow/deny location dialog, or showing
 * a modal alert. Progress and title updates are only forwarded, with no default. Each file-chooser
 * request, through the older openFileChooser overloads or onShowFileChooser, builds a fresh
 * UploadHandler and keeps it, so a later handleActivityResult call can hand the chooser's result
 * to it.
 */
package com.zentaria.dallas_core.web.assit;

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

import com.zentaria.dallas_core.fragments.ChatWebView;

//控制WebChromeClient 的功能处理
public class ChatWebChromeClient extends WebChromeClient
{
    /**
     * Used to build dialogs and cast to Activity in onCloseWindow, so the close fallback needs an
     * Activity here.
     */
    private Context context;//上下文
    /**
     * May be null, in which case the UploadHandler is built from the context alone.
     */
    private ChatWebView webView;//文件上传时使用
    private ChromeEventListener listener;//回调事件监听
    /**
     * Replaced on every chooser request and null until the first one.
     */
    private UploadHandler uploadHandler;//添加上传的功能

    /**
     * No listener is set here, so every hook uses its default behaviour until setListener is
     * called.
     */
    public ChatWebChromeClient(Context context, ChatWebView webView)
    {
        this.context = context;
        this.webView = webView;
    }

    //获取事件监听
    public ChromeEventListener getListener()
    {
        return listener;
    }

    /**
     * Only request code 4 reaches the upload handler and any other code is ignored. A result that
     * arrives before any chooser was opened is dropped, because uploadHandler is still null.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode != 4)
        {
            return;
        }
        if (uploadHandler != null)
        {
            uploadHandler.onActivityResult(resultCode, data);
        }
    }

    public void setListener(ChromeEventListener listener)
    {
        this.listener = listener;
    }

    //显示定位权限的提示框
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showLocationDialog(final String origin, final GeolocationPermissions.Callback callback)
    {
        AlertDialog.Builder dialog;
        // Uses the holo light theme from HONEYCOMB on and the default dialog theme below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        } else
        {
            dialog = new AlertDialog.Builder(context);
        }
        dialog.setMessage("允许访问位置信息 ?");
        DialogInterface.OnClickListener dialogBtnLis = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {

                // The arguments are origin, allow and retain, so "allow" is granted and
                // remembered. Any other button, including "deny", refuses and does not remember
                // the choice.
                switch (which)
                {
                    case DialogInterface.BUTTON_POSITIVE:
                        callback.invoke(origin, true, true);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                    default:
                        callback.invoke(origin, false, false);
                }
            }
        };
        dialog.setPositiveButton("允许", dialogBtnLis);
        dialog.setNegativeButton("拒绝", dialogBtnLis);
        dialog.create().show();
    }

    /**
     * 使当前HTML页面关闭自身
     */
    @Override
    public void onCloseWindow(WebView window)
    {
        // Stays false when no listener is set, so the default below runs.
        boolean handled = false;
        if (listener != null)
        {
            handled = listener.onCloseWindow(window);
        }
        // Finishes the hosting Activity unless the listener reports the close as handled. super is
        // called on both paths.
        if (!handled)
        {
            ((Activity) context).finish();
        }
        super.onCloseWindow(window);
    }

    /**
     * 用来将JavaScript 的定位权限提示框输出到一个Dialog上
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
    {
        // The fallback repeats showLocationDialog's logic inline: a themed builder, and only the
        // positive button grants permission.
        boolean handled = false;
        if (listener != null)
        {
            handled = listener.onGeolocationPermissionsShowPrompt(origin, callback);
        }
        if (!handled)
        {
            AlertDialog.Builder dialog;
            DialogInterface.OnClickListener dialogBtnLis = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    switch (which)
                    {
                        case DialogInterface.BUTTON_POSITIVE:
                            callback.invoke(origin, true, true);
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                        default:
                            callback.invoke(origin, false, false);
                    }
                }
            };
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
            } else
            {
                dialog = new AlertDialog.Builder(context);
            }
            dialog.setMessage("允许访问位置信息")
                    .setPositiveButton("允许", dialogBtnLis)
                    .setNegativeButton("拒绝", dialogBtnLis)
                    .create()
                    .show();
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    /**
     * 对Alert 类型的警告框的处理
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
    {
        boolean handled = false;
        if (listener != null)
        {
            handled = listener.onJsAlert(view, url, message, result);
        }
        if (!handled)
        {
            // The dialog is not cancelable, so the page's alert can only be dismissed through OK,
            // which confirms the JsResult.
            AlertDialog.Builder dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    result.confirm();
                }
            };
            dialog.setMessage(message)
                    .setPositiveButton(android.R.string.ok, clickListener)
                    .setCancelable(false)
                    .create().show();
        }
        // Returns true on both paths, telling WebView the alert is being handled. A listener that
        // returns true must therefore confirm or cancel the result itself.
        return true;
    }

    /**
     * 用于WebView 页面加载进度的回调。
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        // The listener's boolean return value is ignored here and in onReceivedTitle.
        if (listener != null)
        {
            listener.onProgressChanged(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        if (listener != null)
        {
            listener.onReceivedTitle(title);
        }
        super.onReceivedTitle(view, title);
    }

    /**
     * The overloads chain down to the three-argument form: no accept type becomes "", and no
     * capture becomes "filesystem".
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg)
    {
        openFileChooser(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType)
    {
        openFileChooser(uploadMsg, acceptType, "filesystem");
    }

    /**
     * Each call builds a new UploadHandler that replaces any earlier one, so only the latest
     * request receives results through handleActivityResult.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
    {
        if (this.webView != null)
        {
            this.uploadHandler = new UploadHandler(this.context, webView);
        } else
        {
            this.uploadHandler = new UploadHandler(this.context);
        }
        this.uploadHandler.startFileChooser(uploadMsg, acceptType, capture);
    }

    /**
     * Builds the handler from the field, not from the webView parameter. Only the first accept
     * type is passed on, capture is fixed to "filesystem", and returning true tells WebView the
     * handler will deliver files through filePathCallback.
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams)
    {
        if (this.webView != null)
        {
            this.uploadHandler = new UploadHandler(this.context, this.webView);
        } else
        {
            this.uploadHandler = new UploadHandler(this.context);
        }
        this.uploadHandler.startFileChooserArray(filePathCallback, fileChooserParams.getAcceptTypes()[0], "filesystem");
        return true;
    }

    /**
     * WebChromeClient的事件的监听接口
     */
    public interface ChromeEventListener
    {
        /**
         * 使当前HTML页面关闭自身
         *
         * @return 如果未处理，则返回false, 由框架自动关闭Activity
         */
        boolean onCloseWindow(WebView window);

        /**
         * @see WebChromeClient#onGeolocationPermissionsShowPrompt(String, GeolocationPermissions.Callback)
         */
        boolean onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback);

        /**
         * @see WebChromeClient#onJsAlert(WebView, String, String, JsResult)
         */
        boolean onJsAlert(WebView view, String url, String message, final JsResult result);

        /**
         * 用于WebView 页面加载进度的回调
         */
        boolean onProgressChanged(int newProgress);

        /**
         * 用于定义WebView标题的回调
         */
        boolean onReceivedTitle(String title);
    }
}
