/*
 * A popup window that shows a web page with an OK button and dims the host activity while it is
 * open. The constructor builds nothing. setDataSource, given a non-null source, inflates the
 * layout, configures the WebView, loads the source's URL and sizes the window. Everything else,
 * including setButtonText and showing, depends on that call. showAtLocation sets the activity's
 * alpha to 0.6, and onDismiss restores it to 1.0. The language sent in the user agent comes from a
 * mapping table stored in AppPrefs.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GetConfigPara;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportalandroid.R;

/**
 * 网页弹窗
 */
public class WebPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    private WebView webView;
    private Button okButton;
    private ImageView lineImage;
    private View contentView;
    private Activity activity;
    private WebSettings webSettings;

    private String url = "";
    private float density;
    /**
     * The data source is read only once, in setDataSource, to get the URL.
     */
    private WebPopupDataSource callback;


    public WebPopupWindow(Activity activity) {
        super(activity);

        this.activity = activity;
        density = activity.getResources().getDisplayMetrics().density;
    }

    @SuppressLint("InflateParams")
    private void initWebView(Activity activity) {
        //网页布局
        contentView = activity.getLayoutInflater().inflate(R.layout.aty_leave_upload_popup_window, null);
        webView = (WebView) contentView.findViewById(R.id.webView);
        okButton = (Button) contentView.findViewById(R.id.btn_ok);
        lineImage = (ImageView) contentView.findViewById(R.id.img_line);


        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        webSettings = webView.getSettings();
        // Only Chinese gets the country appended. For example, language zh with country CN becomes
        // "zhCN", while English stays "en".
        String androidLanguage = activity.getResources().getConfiguration().locale.getLanguage();//获取系统语言
        if ("zh".equals(androidLanguage)) {
            androidLanguage = androidLanguage + activity.getResources().getConfiguration().locale.getCountry();//获取系统国家
        }
        String fddLanguage = androidLanguage;
        // The stored JSON is parsed into GetConfigPara. Only when isOK is "1" and list2 is
        // non-empty does the first entry whose androidLanguage equals the computed code supply
        // akdLanguage. For example, "zhCN" is replaced by the akdLanguage of the entry that lists
        // "zhCN". Otherwise the system code is used.
        String UpdateLanguage = AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString());//在线更新语言表
        if (!UpdateLanguage.isEmpty()) {
            GetConfigPara getConfigPara = JSON.parseObject(UpdateLanguage, GetConfigPara.class);
            if (getConfigPara != null && "1".equals(getConfigPara.getIsOK()) && getConfigPara.getList2() != null && getConfigPara.getList2().size() != 0) {
                for (GetConfigPara.List2Bean list2Bean : getConfigPara.getList2()) {
                    if (list2Bean.getAndroidLanguage().equals(androidLanguage)) {
                        fddLanguage = list2Bean.getAkdLanguage();
                        break;
                    }
                }
            }
        }
        // The custom fields are appended directly to the default user agent with no leading
        // separator. Inside that text they are separated by semicolons.
        webSettings.setUserAgentString(
                webSettings.getUserAgentString() +
                        "iportal;deviceModel=" +
                        CommonUtils.getDeviceModel() +
                        ";language=" + fddLanguage +
                        ";theme=DefaltCyan" +
                        ";iportal=" + CommonUtils.getVersionName(activity) +
                        "fdd_authentication"); //自定义UA信息

        //启用支持Javascript
        webSettings.setJavaScriptEnabled(true);

        //设置是否允许访问文件数据
        webSettings.setAllowFileAccessFromFileURLs(true);

        //缩放操作
        //启用支持缩放
        webSettings.setSupportZoom(true);
        //启用内置缩放
        webSettings.setBuiltInZoomControls(true);
        //判断系统API版本号
        if (Build.VERSION.SDK_INT >= 11) {
            //隐藏网页缩放图标
            webSettings.setDisplayZoomControls(false);
        }

        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //设置是否允许多窗口，使用Javascript代码window.open()
        webSettings.setSupportMultipleWindows(false);
        //排版方式：NORMAL正常排版
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //缓存模式：不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //接口安全
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        //初始化监听事件
        okButton.setOnClickListener(this);

        //设置内容视图
        setContentView(contentView);
    }

    private void setupWindow() {
        //设置窗
        //宽高
        int windowHeight = (Integer) CommonUtils.getScreenSizeList(activity).get(1) / 3 * 2;
        setHeight(windowHeight);
        setWidth((Integer) CommonUtils.getScreenSizeList(activity).get(0) / 5 * 4);
        //焦点
        setFocusable(true);
        //外部可触摸
        setOutsideTouchable(false);
        //触摸事件
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // When a touch is released with its y above the top of ll_share, the popup is
                // dismissed. Returning true consumes every touch on the content view.
                int height = contentView.findViewById(R.id.ll_share).getTop();
                float y = event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        //动画效果
        setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
        //设置背景
        setBackgroundDrawable(new ColorDrawable(0));
        //关闭事件
        setOnDismissListener(this);
    }

    /**
     * 设置背景变灰/不变灰的效果
     *
     * @param bgAlpha 0-1.0，1.0根据场景自己试，1背景不黑
     */
    public void setWindowAlpha(float bgAlpha) {
        //获取窗口属性
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        //设置透明度
        attributes.alpha = bgAlpha;
        //表示不处于灰度的时候
        if (bgAlpha == 1) {
            //移除变暗标记
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            //添加变暗标记
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        //设置窗属性
        activity.getWindow().setAttributes(attributes);
    }

    public void setDataSource(WebPopupDataSource callback) {
        this.callback = callback;

        // A null source leaves the popup unbuilt: webView, okButton and contentView stay null.
        if (this.callback != null) {
            url = this.callback.getUrl();

            //初始化WebView
            initWebView(activity);

            //加载网页
            webView.loadUrl(url);

            //设置窗口
            setupWindow();
        }
    }

    /**
     * This turns the OK button into a plain label in the theme color at 20 sp and shows the
     * divider line. It must be called after setDataSource, because okButton is null before that.
     */
    public void setButtonText(String text) {
        //按钮
        okButton.setText(text);
        // This comes after setOnClickListener, so clicks no longer reach onClick. The popup then
        // closes only through a touch above ll_share or another call to dismiss.
        okButton.setClickable(false);
        okButton.setBackground(null);
        okButton.setTextColor(activity.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        okButton.setTextSize(20);
        //直线
        lineImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                dismiss();
                break;
        }
    }

    /**
     * The dim is cleared however the popup was closed, whether by the OK button or by the touch
     * handler.
     */
    @Override
    public void onDismiss() {
        //恢复窗口
        setWindowAlpha(1.0f);
    }

    /**
     * Only this show method dims the activity. Other PopupWindow show methods leave the alpha
     * unchanged, although onDismiss still resets it to 1.0.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        //设置窗口变灰
        setWindowAlpha(0.6f);

        //显示
        super.showAtLocation(parent, gravity, x, y);
    }

    public interface WebPopupDataSource {
        String getUrl();
    }
}
