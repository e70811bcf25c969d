/*
 * Shows a web page in a full-width bottom popup and acts as the bridge between that page's
 * JavaScript and the app. setContentProvider takes the URL, inflates the layout, registers this
 * class as both the web view's observer and its JS bridge, starts the load with a token, and then
 * configures the window; until it runs, the view fields are null. Page messages come in through
 * h5Call and getCall. h5Call checks the JSON and routes "control" requests to handleAction (voice
 * input, pocket selection) and "getMsg" requests to returnEmpInfo (user details sent back through
 * callH5). getCall opens a nested WebPopup on the same host or a CommitResultPopup. Progress
 * callbacks show a placeholder until loading reaches 100, and showing and dismissing dim and
 * restore the activity window.
 */
package com.zentaria.iportal.view.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.listener.SpeechResultListener;
import com.zentaria.iportal.utils.SpeechRecognitionAssistant;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.webTBS.ExtendedWebView;
import com.zentaria.iportal.webTBS.assit.JsBridge;
import com.zentaria.iportal.webTBS.assit.WebChromeListener;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.PocketSelectEvent;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WebPopup extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener, JsBridge, WebChromeListener {

    /**
     * url is set only by setContentProvider. source decides whether the cancel icon is shown and
     * whether dismissing restores the window alpha.
     */
    private String url = "", source;
    private View contentView;
    private Activity activity;
    private ExtendedWebView webView;
    private ContentProvider2 contentProvider;
    private TextView titleView;     // 标题

    private AtyGridView gridView;

    ImageView emptyImage;
    RelativeLayout emptyLayout;

    public WebPopup(Activity activity, String source) {
        super(activity);
        this.activity = activity;
        this.source = source;
        density = this.activity.getResources().getDisplayMetrics().density;//手机屏幕分辨率
        gridView = new AtyGridView() {
            @Override
            protected void initData() {

            }
        };
    }

    @SuppressLint("InflateParams")
    private void initView(Activity activity) {
        contentView = activity.getLayoutInflater().inflate(R.layout.pocket_pop_function, null);
        webView = (ExtendedWebView) contentView.findViewById(R.id.webView);
        // A background color of 0 plus a zero drawable alpha makes the web view see-through, so
        // the popup layout shows behind the page.
        webView.setBackgroundColor(0);//Alpha为0,背景为透明
        webView.getBackground().setAlpha(0);
        titleView = (TextView) contentView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);

        // When StringUtils2.isEmpty reports source as empty, the cancel icon is hidden and the
        // popup can only be closed by touch or the back key.
        if (StringUtils2.isEmpty(source)) {
            contentView.findViewById(R.id.iv_cancle).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.iv_cancle).setVisibility(View.VISIBLE);
        }

        emptyImage = (ImageView) contentView.findViewById(R.id.img_web_empty);
        emptyLayout = (RelativeLayout) contentView.findViewById(R.id.rel_web_empty);

        contentView.findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The observer receives the WebChromeListener callbacks below, such as progress and page
        // start, and the bridge receives h5Call and getCall.
        webView.setObserver(this);
        webView.setIndicatorVisibility(View.GONE);

        webView.setJsBridge(this);

        // Must run after emptyLayout and webView are looked up, because loadWebContent uses both.
        loadWebContent();

        setContentView(contentView);
    }

    /**
     * functionName and params come from h5Call. Unknown names do nothing, and a params string that
     * is not JSON or lacks a needed key only prints a stack trace.
     */
    private void handleAction(String functionName, String params) {
        switch (functionName) {
            case "openVoice":
                try {
                    JSONObject object = new JSONObject(params);
                    String flag = object.getString("flag");
                    // startTime is the creation time of this popup, not of the voice request, and
                    // is passed as a string. Each recognition result is sent back to the page with
                    // the user token as empNo.
                    SpeechRecognitionAssistant.start(activity, activity.getResources().getString(R.string.please_say_you_want), flag, String.valueOf(startTime), new SpeechResultListener() {
                        @Override
                        public void onResult(int type, String data) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("key", data);
                                object.put("empNo", App.getInstance().getUserToken());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // JSONObject.quote turns the JSON text into a JavaScript string
                            // literal, so {"key":"hi"} reaches callH5 as "{\"key\":\"hi\"}" and
                            // the page has to parse it.
                            activity.runOnUiThread(() -> webView.loadUrl("javascript:callH5(" + JSONObject.quote(object.toString()) + ")"));
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // JavascriptInterface methods are called off the main thread, so posting the event and
            // dismissing the popup are moved onto the UI thread.
            case "homePocket":
                try {
                    JSONObject object = new JSONObject(params);
                    String typeId = object.getString("typeId");
                    String selectId = object.getString("selectId");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PocketSelectEvent event = new PocketSelectEvent(typeId, selectId, "baping");
                            EventBus.getDefault().post(event);
                            WebPopup.this.dismiss();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Only "getEmpNo" maps to code 0; any other function name returns without answering the page.
     */
    private void returnEmpInfo(String function, String params) {
        int code = -1;

        switch (function) {
            case "getEmpNo":
                code = 0;
                break;

            default:
                break;
        }

        switch (code) {
            case 0:
                // If a put throws, the trace is printed and whatever fields were already added are
                // still sent.
                JSONObject object = new JSONObject();
                try {
                    object.put("key", "YOUR_H5_KEY");
                    object.put("EmpNo", AesUtils.encrypt(App.getInstance().getUserToken()));
                    object.put("accountId", App.getUserUid());
                    object.put("empName", App.getInstance().getUserAccount());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                activity.runOnUiThread(() -> {
                    webView.loadUrl("javascript:callH5(" + JSONObject.quote(object.toString()) + ")");
                });
                break;

            default:
                break;
        }
    }


    /**
     * Expects JSON such as {"type":"control","funcName":"homePocket","parm":"..."}. An empty
     * value, or a missing or empty type or funcName, shows a toast and stops; parm is optional and
     * defaults to "".
     */
    @Override
    @JavascriptInterface
    public void h5Call(final String value) {
        if (TextUtils.isEmpty(value)) {
            ToastUtils2.showTextToast(activity, activity.getResources().getString(R.string.request_data_is_empty), Toast.LENGTH_SHORT);
            return;
        }

        String parm;
        try {
            JSONObject object = new JSONObject(value);

            if (!object.has("type") || TextUtils.isEmpty(object.getString("type"))) {
                ToastUtils2.showTextToast(activity, "type关键字段异常", Toast.LENGTH_SHORT);
                return;
            }

            if (!object.has("funcName") || TextUtils.isEmpty(object.getString("funcName"))) {
                ToastUtils2.showTextToast(activity, "funcName关键字段异常", Toast.LENGTH_SHORT);
                return;
            }

            if (object.has("parm")) {
                parm = object.getString("parm");
            } else {
                parm = "";
            }

            switch (object.getString("type")) {
                case "control":
                    handleAction(object.getString("funcName"), parm);
                    break;

                case "getMsg":
                    returnEmpInfo(object.getString("funcName"), parm);
                    break;

                default:
                    ToastUtils2.showTextToast(activity, "无效的请求type", Toast.LENGTH_SHORT);
                    break;
            }
        } catch (JSONException e) {
            ToastUtils2.showTextToast(activity, activity.getResources().getString(R.string.data_parsing_exception), Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void request() {

    }

    @Override
    public void request(Object... params) {

    }

    @Override
    public void response() {

    }

    @Override
    public void response(Object... objects) {

    }

    @Override
    public void feedback() {

    }

    @Override
    public void openLocalWeb(String path) {

    }

    /**
     * A message without "type" is ignored, as is any type other than the two handled below; JSON
     * errors only print a stack trace.
     */
    @Override
    @JavascriptInterface
    public void getCall(String value) {
        try {
            JSONObject object = new JSONObject(value);

            if (!object.has("type")){
                return;
            }

            String type = object.getString("type");
            if (type.equals("openInfoDialog")) {//"{\"type\":\"openInfoDialog\",\"url\":\"url\",\"parms\":\"parms\"}"弹出详情框 （传一个url）
                String infoUrl = object.getString("url");
                String parms = StringUtils2.formatParams(object.getString("parms"));

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only an address on the host of this popup's page gets the token and the bridge.
                        String host = Uri.parse(infoUrl + parms).getHost();
                        if (host == null || !host.equalsIgnoreCase(Uri.parse(url).getHost())) {
                            return;
                        }
                        // With source "zhiji" the nested popup shows its cancel icon, and its
                        // onDismiss leaves the alpha alone, so the window stays dimmed for this
                        // popup, which is still open.
                        WebPopup infoPopup = new WebPopup(activity, "zhiji");
                        infoPopup.setContentProvider(new ContentProvider2() {
                            @Override
                            public String getContent() {
                                return infoUrl + parms;
                            }
                        });
                        // The nested popup's showAtLocation sets the window alpha to 0.6 again.
                        infoPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    }
                });
            } else if (type.equals("openSuccessDialog")) {//"{\"type\":\"openSuccessDialog\",\"status\":\"0/1\",\"title\":\"成功/失败\"}"//打开成功提交弹框(1时提交成功)（0时弹失败框）
                String status = object.getString("status");
                String title = object.getString("title");

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Mode "window" keeps the 0.6 dim after the result popup closes, matching
                        // this popup underneath it.
                        CommitResultPopup commitResultPopup = new CommitResultPopup(activity, status, "window");
                        commitResultPopup.setTextSource(new CommitResultPopup.TextSource() {
                            @Override
                            public String getText() {
                                // getText is called from inside setTextSource, so the img_beijing
                                // backdrop in this popup becomes visible as soon as the result
                                // popup is built.
                                contentView.findViewById(R.id.img_beijing).setVisibility(View.VISIBLE);
                                return title;
                            }
                        });
                        commitResultPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        // Ticks are ignored; after 3000 ms the backdrop is hidden and the result
                        // popup is dismissed.
                        new CountDownTimer(3000, 10) {
                            public void onTick(long millisUntilFinished) {
                            }
                            public void onFinish() {
                                contentView.findViewById(R.id.img_beijing).setVisibility(View.GONE);
                                commitResultPopup.dismiss();
                            }
                        }.start();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private float density;

    /**
     * Hides the placeholder and shows the web view before loading. The user-info JSON carries only
     * the user id and is handed to StringUtils2.processUserInfo; the page itself is loaded through
     * loadUrlWithToken.
     */
    private void loadWebContent() {
        emptyLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        String userInfo = "{\"Parms\":\"\",\"AccountId\":\"" + App.getUserUid() + "\",\"Funcs\":[]}";
        StringUtils2.processUserInfo(userInfo);
        webView.loadUrlWithToken(url);
    }

    private void configWindow() {
        // The height is five sixths of the second selected value, truncated before the multiply:
        // 2340 / 6 = 390, times 5 = 1950 pixels.
        setHeight(App.getInstance().getSelectedIds().get(1) / 6 * 5);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A release above the top of ll_share dismisses the popup; every touch on the content view
        // is consumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = contentView.findViewById(R.id.ll_share).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getY() < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);//动画样式
        setBackgroundDrawable(new ColorDrawable(0x000000));//实例化一个ColorDrawable颜色为透明
        setOnDismissListener(this);
    }

    /**
     * Exactly 1 clears FLAG_DIM_BEHIND and any other value sets it; the attributes only apply once
     * they are written back.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }

    public interface ContentProvider2 {
        String getContent();
    }

    /**
     * The URL is read once and the page starts loading right away. A non-null provider must be set
     * before showAtLocation, because the window settings and content view are created here.
     */
    public void setContentProvider(ContentProvider2 contentProvider) {
        this.contentProvider = contentProvider;
        if (contentProvider != null) {
            this.url = contentProvider.getContent();
            initView(activity);
            configWindow();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Any source other than "zhiji" restores full opacity; "zhiji" popups leave the dim for
        // the popup beneath them.
        if (!source.equals("zhiji")) {
            if (source.equals("title")) {
                setWindowAlpha(1.0f);
            } else {
                setWindowAlpha(1.0f);
            }
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the activity window before the popup appears.
        setWindowAlpha(0.6f);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public boolean onProgressChanged(int newProgress) {
        // Until progress reaches 100 the placeholder image, loaded through Glide, covers the page;
        // at 100 it is hidden.
        if (newProgress == 100) {
            emptyImage.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyImage.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            if (activity != null) {
                Glide.with(activity).asDrawable().load(R.drawable.bg_pocket_web_empty).into(emptyImage);
            }
        }
        return false;
    }

    /**
     * Initialized when the popup object is created and never updated afterwards.
     */
    private long startTime = System.currentTimeMillis();

    @Override
    public boolean onPageFinished(String url) {
        return false;
    }

    @Override
    public boolean onPageStarted(String url, Bitmap favicon) {
        // Hides the empty layout when a page starts; onProgressChanged shows it again until
        // loading completes.
        emptyLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        return false;
    }

    @Override
    public boolean onReceivedTitle(String s) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    @Override
    public boolean onJsAlert(WebView view, String s, String s1, JsResult jsResult) {
        return false;
    }

    @Override
    public boolean onGeolocationPermissionsShowPrompt(String s, GeolocationPermissionsCallback geolocationPermissionsCallback) {
        return false;
    }

    @Override
    public boolean onCloseWindow(WebView window) {
        return false;
    }

    @Override
    public boolean onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        return false;
    }

    @Override
    public boolean onHideCustomView() {
        return false;
    }
}
