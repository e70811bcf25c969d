/*
 * Extends the X5 WebChromeClient so that an optional ChromeEventListener sees page events first,
 * with built-in dialogs or Activity behaviour used when the listener declines. For close,
 * geolocation and JavaScript alert events, the listener can suppress the default by returning
 * true. Progress, title and custom view events are only forwarded to it. Each file-chooser request
 * creates a fresh UploadHandler, and the hosting Activity must pass its results through
 * handleActivityResult so that handler can finish the pick. onShowFileChooser opens a chooser only
 * after storage read permission is granted.
 */
package com.zentaria.iportal.webTBS.assit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.GeolocationPermissions;

import com.zentaria.iportalandroid.R;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

public class ExtendedWebChromeClient extends WebChromeClient {
    /**
     * Used for dialogs, resources and permission requests; it is cast to Activity when the
     * listener does not handle a window close.
     */
    private Context context;
    /**
     * Replaced on every chooser request and read later by handleActivityResult, so only the most
     * recent request receives a result.
     */
    private UploadHandler uploadHandler;
    /**
     * Optional; while it is null, every event takes the default path.
     */
    private ChromeEventListener listener;

    public ChromeEventListener getListener() {
        return listener;
    }

    /**
     * For onCloseWindow, onGeolocationPermissionsShowPrompt and onJsAlert, returning true replaces
     * the default handling; the results of the other methods are ignored.
     */
    public interface ChromeEventListener {
        boolean onCloseWindow(WebView webView);

        boolean onGeolocationPermissionsShowPrompt(String original, GeolocationPermissionsCallback callback);

        boolean onHideCustomView();

        boolean onJsAlert(WebView webView, String url, String message, JsResult result);

        boolean onProgressChanged(int newProgress);

        boolean onReceivedTitle(String title);

        boolean onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback);
    }

    public ExtendedWebChromeClient(Context context) {
        this.context = context;
    }

    /**
     * Asks whether origin may use location, with the Holo light theme on Honeycomb and later; any
     * button other than Allow denies.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showLocationPermissionDialog(final String origin, final GeolocationPermissions.Callback callback) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        } else {
            builder = new AlertDialog.Builder(context);
        }

        builder.setMessage("允许访问位置信息 ?");

        final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Grants access and asks for the decision to be retained for this origin.
                        callback.invoke(origin, true, true);
                        break;
                    default:
                        callback.invoke(origin, false, false);
                }
            }
        };

        builder.setPositiveButton("允许", onClickListener);
        builder.setNegativeButton(context.getResources().getString(R.string.refuse), onClickListener);
        builder.create().show();
    }

    /**
     * Must be called from the hosting Activity's onActivityResult; only request code 4 is
     * forwarded, and nothing happens before a chooser has created the handler.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 4 &&
                uploadHandler != null) {
            uploadHandler.onActivityResult(resultCode, intent);
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // A new handler on each call drops any earlier pending request.
        uploadHandler = new UploadHandler(context);
        uploadHandler.openFileChooser(uploadMsg, acceptType, capture);
    }

    public void openDefaultFileChooser(ValueCallback<Uri> uploadFile) {
        openFileChooserWithType(uploadFile, "");
    }

    /**
     * openDefaultFileChooser ends up calling openFileChooser(uploadFile, "", "filesystem").
     */
    public void openFileChooserWithType(ValueCallback<Uri> uploadFile, String imageType) {
        openFileChooser(uploadFile, imageType, "filesystem");
    }

    public void setListener(ChromeEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCloseWindow(WebView webView) {
        // With no listener, or when it returns false, the hosting Activity is finished; super runs
        // in both cases.
        if (listener == null || !listener.onCloseWindow(webView))
            ((Activity) context).finish();
        super.onCloseWindow(webView);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String original, final GeolocationPermissionsCallback callback) {
        // The dialog appears only when the listener declines; super is still called right after it
        // is shown, and the user's answer arrives later through the click listener.
        if (listener == null || !listener.onGeolocationPermissionsShowPrompt(original, callback)) {
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Allow grants and retains the decision; refuse or any other button
                            // denies without retaining it.
                            callback.invoke(original, true, true);
                            break;
                        default:
                            callback.invoke(original, false, false);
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
                    .setPositiveButton("允许", onClickListener)
                    .setNegativeButton(context.getResources().getString(R.string.refuse), onClickListener)
                    .create()
                    .show();
        }
        super.onGeolocationPermissionsShowPrompt(original, callback);
    }

    @Override
    public void onHideCustomView() {
        // The listener's result has no effect, and super always runs.
        if (listener != null)
            listener.onHideCustomView();
        super.onHideCustomView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onJsAlert(WebView webView, String url, String message, final JsResult result) {
        // Because true is always returned, the engine treats the alert as handled here; if the
        // listener claims it, the listener must confirm result itself.
        if (listener == null || !listener.onJsAlert(webView, url, message, result)) {
            new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The dialog cannot be cancelled, so OK is the only way to
                                    // close it and to release the waiting alert.
                                    result.confirm();
                                }
                            }).setCancelable(false)
                    .create()
                    .show();
        }
        return true;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        if (listener != null)
            listener.onProgressChanged(newProgress);
        super.onProgressChanged(webView, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (listener != null)
            listener.onReceivedTitle(title);
        super.onReceivedTitle(webView, title);
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // The listener gets the full-screen view and its callback but cannot stop super from
        // running.
        if (listener != null)
            listener.onShowCustomView(view, callback);
        super.onShowCustomView(view, callback);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
        // The chooser opens only after READ_EXTERNAL_STORAGE is granted; TedPermission shows the
        // rationale and offers a settings button when access is refused.
        new TedPermission(context)
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .setRationaleMessage(context.getString(R.string.rationale_storage))
                .setDeniedCloseButtonText(context.getResources().getString(com.zentaria.dallas_mo.R.string.cancel))
                .setGotoSettingButtonText(context.getResources().getString(R.string.set_up))
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        uploadHandler = new UploadHandler(context);
                        // Only the first accept type is passed on, with filesystem as the capture
                        // value.
                        uploadHandler.onShowFileChooser(filePathCallback, fileChooserParams.getAcceptTypes()[0],
                                "filesystem");
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        // Answering null completes the page's request with no files, so the
                        // callback is not left waiting.
                        filePathCallback.onReceiveValue(null);

                    }
                })
                .check();
        // True means this client owns filePathCallback and answers it on both permission paths.
        return true;
    }
}
