/*
 * Full-screen dialog showing one web page, with a toolbar to copy the URL, widen the activity
 * window, call the page's hybrid() script and collapse or expand the operation bar. Links on the
 * page's own host stay in the WebView; other links go to an external ACTION_VIEW intent. The page
 * talks back through the "android" JavaScript object. It can send a data-URI image, which is saved
 * as a temporary JPEG and opened in H5IMGEditActivity, or question and cfgid values, which are
 * kept in fields. Closing with the cancel icon or the back key posts MessageEvent2 "shouyekaiqi"
 * on EventBus.
 */
package com.zentaria.iportal.frg.pocketManager;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.aty.pocketManager.H5IMGEditActivity;
import com.zentaria.iportal.bean.pocketManager.H5PicBean;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.ImageHelper;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.view.NestedScrollWebView;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.zentaria.iportal.event.MessageEvent2;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class WebviewBottomDialogFragment extends DialogFragment implements View.OnClickListener {

    private String url;
    private NestedScrollWebView webView;
    WebSettings webSettings;
    private LinearLayout moreLayout;
    private LinearLayout operationLayout;
    CoordinatorLayout webContainer;

    private ImageView landscapeButton;
    private ImageView emailButton;
    private ImageView screenshotButton;
    private ImageView openButton;

    /**
     * Set only by JsBridge.getData; a key missing from the page's JSON leaves the previous value.
     */
    private String question;
    private String cfgid;
    /**
     * Tracks the open button toggle: false means the operation bar was last made visible.
     */
    private boolean collapsed = false;

    /**
     * onCreateDialog reads "url" from the arguments, so the fragment must be created here; a
     * fragment with no arguments would fail there.
     */
    public static WebviewBottomDialogFragment newInstance(String urlStr) {
        WebviewBottomDialogFragment fragment = new WebviewBottomDialogFragment();
        Bundle args = new Bundle();
        args.putString("url", urlStr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here because the dialog and its window already exist by this point in the lifecycle.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomDialogAnimation;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.web_bottom__img_pocket_hengping:
                // Widens the host activity's window, not the dialog's, to the display width and
                // anchors it to the bottom.
                Display d = getActivity().getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
                WindowManager.LayoutParams p = getActivity().getWindow().getAttributes(); // 获取窗口当前的参数值
                p.width = d.getWidth(); // 宽度设置为屏幕宽度
                getActivity().getWindow().setAttributes(p);
                getActivity().getWindow().setGravity(Gravity.BOTTOM);
                break;
            case R.id.web_bottom_img_pocket_jietu:
                // Calls the page's global hybrid() function; nothing is returned here, so any
                // result has to come back through JsBridge.
                webView.loadUrl("javascript:hybrid()");
                break;
            case R.id.web_bottom_img_pocket_open:
                // Each tap flips the bar's visibility, swaps the icon and inverts collapsed, so
                // the three stay in step.
                if (collapsed) {
                    operationLayout.setVisibility(View.VISIBLE);
                    openButton.setBackgroundResource(R.drawable.pocket_icon_close);
                    collapsed = false;
                } else {
                    operationLayout.setVisibility(View.GONE);
                    openButton.setBackgroundResource(R.drawable.pocket_icon_open);
                    collapsed = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        url = getArguments().getString("url");
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.dialog_web, null);
        webView = view.findViewById(R.id.webview);
        ImageView iv_close = view.findViewById(R.id.img_copyWeburl);
        // Copies the dialog's URL, not the page currently shown after in-site navigation.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringUtils2.copyToClipboard(getContext(), url);
            }
        });
        webContainer = view.findViewById(R.id.webcontain);
        moreLayout = view.findViewById(R.id.web_bottom_lin_more);
        operationLayout = view.findViewById(R.id.web_bottom__lin_operation);
        landscapeButton = view.findViewById(R.id.web_bottom__img_pocket_hengping);
        landscapeButton.setOnClickListener(this);
        emailButton = view.findViewById(R.id.web_bottom_img_pocket_email);
        emailButton.setOnClickListener(this);
        screenshotButton = view.findViewById(R.id.web_bottom_img_pocket_jietu);
        screenshotButton.setOnClickListener(this);
        openButton = view.findViewById(R.id.web_bottom_img_pocket_open);
        openButton.setOnClickListener(this);
        openButton.setBackgroundResource(R.drawable.pocket_icon_open);

        ImageView img_web_empty = view.findViewById(R.id.img_web_empty);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setSaveFormData(true); // 保存表单数据
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webSettings.setDatabaseEnabled(true);
        // Images stay blocked until LoadingWebViewClient.onPageFinished unblocks them, so text
        // renders first.
        webSettings.setBlockNetworkImage(true);
        // Offline, cached content is used even when stale; online, normal HTTP cache rules apply.
        if (NetworkUtils.isNetworkConnected(getContext())) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // The same directory holds both the app cache and the web databases.
        String cacheDirPath = getContext().getCacheDir().getAbsolutePath() + "/webviewCache";
        webSettings.setAppCachePath(cacheDirPath);
        Log.i("webviewdb", "cacheDirPath=" + cacheDirPath);
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setAllowFileAccess(true);
        // 8 MB, that is 8 × 1024 × 1024 = 8,388,608 bytes.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setAppCacheEnabled(true);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new LoadingWebViewClient(img_web_empty));
        // Exposes JsBridge to page scripts as window.android; the three removals keep those
        // interface names hidden, so "android" is the only object added here.
        webView.addJavascriptInterface(new JsBridge(getActivity()), "android");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // Shows a placeholder image while loading and hides it at 100 percent; the getContext()
        // check skips Glide when the fragment is no longer attached.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                if (newProgress == 100) {
                    img_web_empty.setVisibility(View.GONE);
                } else {
                    img_web_empty.setVisibility(View.VISIBLE);
                    if (getContext() != null) {
                        Glide.with(getContext()).load(R.drawable.bg_pocket_web_empty).into(img_web_empty);
                    }
                }
            }
        });
        // 设置焦点，能通过键盘或体感设备选中
        webView.requestFocus(View.FOCUS_DOWN);
        // 激活
        webView.setEnabled(true);
        // Loaded only after every setting, client and bridge is in place, so the first request
        // already uses them.
        webView.loadUrl(url);
        builder.setView(view);
        final Dialog dialog = builder.create();
        // The event is posted before dismissing so its listeners are told whenever this button
        // closes the dialog.
        view.findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageEvent2 msg = new MessageEvent2("shouyekaiqi");
                EventBus.getDefault().post(msg);
                dialog.dismiss();
            }
        });
        // Back is consumed after posting the same event as the cancel icon; the menu key is
        // swallowed; other keys return false for default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    MessageEvent2 msg = new MessageEvent2("shouyekaiqi");
                    EventBus.getDefault().post(msg);
                    dismiss();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_MENU) {

                    return true; // 拦截菜单键
                }
                return false;
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is already built by onCreateDialog here; the view from AlertDialog.Builder
        // supplies the content, so the default super result is returned.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.white);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Applies full-screen size again on resume, after onStart has already done so.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.FILL);

    }

    @Override
    public void onStart() {
        super.onStart();

        // Skipped when no dialog was created, e.g. when the fragment is embedded rather than shown
        // as a dialog.
        if (getDialog() == null) return;

        Window window = getDialog().getWindow();

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // AlertDialog can set this flag when its content has no text field; clearing it lets the
        // soft keyboard open for inputs inside the page.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        window.setGravity(Gravity.FILL);
    }

    /**
     * Hides the placeholder and re-enables images when a page finishes, and decides where each
     * clicked link opens.
     */
    private class LoadingWebViewClient extends WebViewClient {

        private ImageView loadingView;

        public LoadingWebViewClient(ImageView loadingView) {
            this.loadingView = loadingView;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.getSettings().setBlockNetworkImage(false);
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri target = Uri.parse(url);
            String host = WebviewBottomDialogFragment.this.url == null ? null : Uri.parse(WebviewBottomDialogFragment.this.url).getHost();
            if (host != null && host.equalsIgnoreCase(target.getHost())) {
                view.loadUrl(url);
            } else {
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, target));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Consumes every URL; the branches above already loaded it or handed it off.
            return true;
        }


    }

    private class JsBridge {
        private Context context;

        /**
         * JS调用Native代码的接口类
         *
         * @param context 上下文对象
         */
        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void getCall(String str) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                if (jsonObject.has("imgStr")) {
                    Gson gson = new Gson();
                    H5PicBean h5PicBean = gson.fromJson(str, H5PicBean.class);

                    Bitmap base64Bitmap = ImageHelper.decodeDataUriBitmap(h5PicBean.getImgStr());

                    Uri mUri = ImageHelper.saveBitmapToTempJpeg(getActivity(), base64Bitmap);
                    Intent intent = new Intent(getActivity(), H5IMGEditActivity.class);
                    intent.putExtra("EXTRA_IMAGE_URI", mUri);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void getData(String str) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                if (jsonObject.has("question")) {
                    question = jsonObject.getString("question");
                }
                if (jsonObject.has("cfgid")) {
                    cfgid = jsonObject.getString("cfgid");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

}
