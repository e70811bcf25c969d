/*
 * Shows a help web page inside a dimmed popup four fifths of the screen wide, and answers two
 * kinds of JavaScript bridge messages from that page. A caller builds it with an activity, then
 * calls setUrlSupplier before showing it; that call reads the address, inflates the layout, starts
 * loading and applies the window style. showAtLocation dims the activity window and onDismiss
 * restores it, so the two always pair. The page's getCall messages either open a nested WebPopup,
 * limited to the same host, or show a result popup that closes itself after three seconds; both
 * are posted to the UI thread.
 */
package com.zentaria.iportal.view.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.webTBS.ExtendedWebView;
import com.zentaria.iportal.webTBS.assit.JsBridge;
import com.zentaria.iportal.webTBS.assit.WebChromeListener;
import com.zentaria.iportalandroid.R;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpWebPopup extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener, JsBridge, WebChromeListener {
    private View contentView;
    private ExtendedWebView webView;
    /**
     * Address of the help page, taken from the supplier in setUrlSupplier; it is also the
     * reference host that getCall checks nested addresses against.
     */
    private String url = "";
    private float density;
    private Activity activity;
    private UrlSupplier urlSupplier;
    private KeyUrl keyUrl;
    ImageView emptyImage;
    RelativeLayout emptyLayout;

    /**
     * Only stores the activity and key and reads the screen density; no view exists until
     * setUrlSupplier receives a non-null supplier.
     */
    public HelpWebPopup(Activity activity, KeyUrl keyURL) {
        super(activity);
        this.activity = activity;
        this.keyUrl = keyURL;
        density = activity.getResources().getDisplayMetrics().density;
    }

    @SuppressLint("InflateParams")
    private void initView(Activity activity) {
        // Inflated with a null parent because the popup window, not a view hierarchy, holds this
        // layout; the views found here are reused by the progress callbacks.
        contentView = activity.getLayoutInflater().inflate(R.layout.pocket_pop_wenhao, null);
        webView = (ExtendedWebView) contentView.findViewById(R.id.webView);
        emptyImage = (ImageView) contentView.findViewById(R.id.img_web_empty);
        emptyLayout = (RelativeLayout) contentView.findViewById(R.id.rel_web_empty);
        contentView.findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Registering this popup as observer and bridge sends page progress events to
        // onPageStarted and onProgressChanged, and page script messages to getCall.
        webView.setObserver(this);
        webView.setIndicatorVisibility(View.GONE);//隐藏进度指示器
        webView.setJsBridge(this);
        // Loading starts before the content view is attached, so url must already hold the
        // supplier's address at this point.
        loadUrl();
        setContentView(contentView);


    }

    private void loadUrl() {
        emptyLayout.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.VISIBLE);
        StringBuffer params = new StringBuffer();
        // Builds a request description from the current user id with empty Parms and Funcs and
        // hands it to StringUtils2.processParams; the page itself is loaded from the stored url
        // through loadUrlWithToken.
        params.append("{\"Parms\":\"\"" + ",\"AccountId\":\"" + App.getUserUid()+"\""+",\"Funcs\":[]}");
        StringUtils2.processParams(params.toString());
        webView.loadUrlWithToken(url);
    }

    private void applyStyle() {
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Integer division runs before the multiply, so a 1080 pixel wide screen gives 1080 / 5 *
        // 4 = 864 and a 1079 pixel one gives 215 * 4 = 860.
        setWidth(activity.getResources().getDisplayMetrics().widthPixels / 5 * 4);
        setFocusable(true);
        setOutsideTouchable(true);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch that ends above the top of the ll_share view closes the popup, so the
                // area above that view acts as a tap-to-close zone.
                int height = contentView.findViewById(R.id.ll_share).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getY() < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every event that reaches the content view, including
                // those that do not dismiss.
                return true;
            }
        });
        setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void feedback() {

    }

    /**
     * Dims the host activity window: an alpha of exactly 1 clears FLAG_DIM_BEHIND, and any other
     * value, such as the 0.6 used by showAtLocation, sets it along with the new alpha.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1);
    }

    /**
     * Passing null only stores null and skips setup; a non-null supplier is read once here, and
     * calling this again inflates and loads a fresh view.
     */
    public void setUrlSupplier(UrlSupplier urlSupplier) {
        this.urlSupplier = urlSupplier;
        if (urlSupplier != null) {
            this.url = urlSupplier.getUrl();
            initView(activity);
            applyStyle();
        }

    }

    /**
     * Entry point for page scripts; the argument is a JSON object whose type field selects the
     * action, and an unknown or absent type does nothing.
     */
    @JavascriptInterface
    @Override
    public void getCall(String funname) {
        try {
            JSONObject jsonObject = new JSONObject(funname);
            if (jsonObject.has("type")) {
                String type = jsonObject.getString("type");
                // openInfoDialog needs both url and parms strings; if either key is missing,
                // getString throws, the catch below prints it and no popup opens.
                if (type.equals("openInfoDialog")) {
                    String text = jsonObject.getString("url");
                    String parms = jsonObject.getString("parms");
                    parms = StringUtils2.convertParams(parms);
                    String finalText = text;
                    String finalParms = parms;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only an address on the host of this popup's page gets the token and the bridge.
                            String host = Uri.parse(finalText + finalParms).getHost();
                            // Only hosts are compared, ignoring case; a target with no host, or a
                            // page url whose host is null, is rejected because
                            // equalsIgnoreCase(null) returns false.
                            if (host == null || !host.equalsIgnoreCase(Uri.parse(url).getHost())) {
                                return;
                            }
                            // The nested popup gets the joined address through its content
                            // provider and is anchored at the bottom of the activity's decor view.
                            WebPopup webPopup = new WebPopup(activity, "zhiji");
                            webPopup.setContentProvider(new WebPopup.ContentProvider2() {
                                @Override
                                public String getContent() {
                                    return finalText + finalParms;
                                }
                            });
                            webPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

                        }
                    });


                } else if (type.equals("openSuccessDialog")) {
                    String status = jsonObject.getString("status");
                    String value = jsonObject.getString("title");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommitResultPopup commitResultPopup = new CommitResultPopup(activity, status, "window");
                            commitResultPopup.setTextSource(new CommitResultPopup.TextSource() {
                                @Override
                                public String getText() {
                                    // The img_beijing backdrop in this popup is shown when the
                                    // result popup asks for its text and hidden again by the timer
                                    // below.
                                    contentView.findViewById(R.id.img_beijing).setVisibility(View.VISIBLE);
                                    return value;
                                }
                            });
                            commitResultPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            // Three seconds after showing, the timer hides the backdrop and
                            // dismisses the result popup; the 10 ms ticks do nothing.
                            new CountDownTimer(3000, 10) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    contentView.findViewById(R.id.img_beijing).setVisibility(View.GONE);
                                    commitResultPopup.dismiss();
                                }
                            }.start();

                        }
                    });

                }

            }

        } catch (JSONException e) {
            // Malformed JSON or a missing field ends the call here, with only a printed stack
            // trace.
            e.printStackTrace();
        }
    }

    @Override
    public void h5Call(String funname) {

    }

    @Override
    public void openLocalWeb(String url) {

    }

    @Override
    public void request() {

    }

    @Override
    public void response() {

    }

    @Override
    public void request(Object... params) {

    }

    @Override
    public void response(Object... params) {

    }

    @Override
    public boolean onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        return false;
    }

    @Override
    public boolean onHideCustomView() {
        return false;
    }

    @Override
    public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
        return false;
    }

    @Override
    public boolean onGeolocationPermissionsShowPrompt(String s, GeolocationPermissionsCallback geolocationPermissionsCallback) {
        return false;
    }

    @Override
    public boolean onCloseWindow(WebView webView) {
        return false;
    }

    @Override
    public boolean onReceivedTitle(String title) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView s, WebResourceRequest webResourceRequest) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView s, String url) {
        return false;
    }

    @Override
    public boolean onPageFinished(String url) {
        return false;
    }

    @Override
    public boolean onReceivedError(WebView webView, int i, String s, String s1) {
        return false;
    }

    /**
     * Each new page load hides the empty layout and shows the web view again, the same reset that
     * loadUrl performs.
     */
    @Override
    public boolean onPageStarted(String s, Bitmap bitmap) {
        emptyLayout.setVisibility(View.INVISIBLE);
        webView.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Any value below 100 shows the placeholder image over the page and loads it through Glide
     * again on each progress change; reaching 100 hides it.
     */
    @Override
    public boolean onProgressChanged(int newProgress) {
        if (newProgress == 100) {
            emptyImage.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.INVISIBLE);
        } else {
            emptyImage.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            if (activity != null) {
                Glide.with(activity)
                        .asDrawable()
                        .load(R.drawable.bg_pocket_web_empty)
                        .into(emptyImage);
            }
        }
        return false;
    }


    /**
     * The activity is dimmed before the window appears and restored in onDismiss, so each show
     * must end in a dismiss to bring the activity back to full alpha.
     */
    @Override
    public void showAtLocation(View anchor, int gravity, int x, int y) {
        setWindowAlpha(0.6f);
        super.showAtLocation(anchor, gravity, x, y);
    }

    public interface UrlSupplier {
        String getUrl();
    }
}
