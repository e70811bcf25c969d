/*
 * Shows a web page in a popup over an activity and dims the activity while the popup is visible.
 * Nothing is built in the constructor. showUrl must be called first: it reads the address from a
 * UrlProvider, inflates the layout and sets up the WebView in initLayout, starts loading, and then
 * sizes and configures the popup. showAtLocation lowers the activity window's alpha to 0.6, and
 * onDismiss restores it to 1 whichever way the popup closes. The cancel button also finishes the
 * hosting activity.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportalandroid.R;

public class CertificateUploadPopup extends PopupWindow implements
        View.OnClickListener, PopupWindow.OnDismissListener {



    private UrlProvider urlProvider;
    private View layoutView;
    private Activity activity;
    private float density;
    private WebView webView;
    private String url = "";
    private WebSettings webSettings;
    private TextView okButton;
    private TextView cancelButton;
    private LinearLayout buttonBar;

    private boolean showButtons;

  /**
   * Only records the activity, its display density and whether the button bar is shown; the
   * content view is created later in showUrl.
   */
  public CertificateUploadPopup(Activity activity, boolean showButtons) {
        super(activity);
        this.activity = activity;
        this.density = activity.getResources().getDisplayMetrics().density;
        this.showButtons = showButtons;
    }

    @SuppressLint("InflateParams")
    private void initLayout(Activity activity) {
        layoutView = activity.getLayoutInflater().inflate(
                R.layout.popuwindo_certificate_upload, null);
        webView = (WebView) layoutView.findViewById(R.id.webView);
        okButton =(TextView) layoutView.findViewById(R.id.btn_ok);
        buttonBar= (LinearLayout) layoutView.findViewById(com.zentaria.dallas_mo.R.id.lin);
        cancelButton =(TextView)layoutView.findViewById(R.id.btn_canlen);
        // The flag decides whether the OK/cancel bar takes space at all; GONE removes it from the
        // layout rather than just hiding it.
        if (showButtons == true){
          buttonBar.setVisibility(View.VISIBLE);
        } else {
          buttonBar.setVisibility(View.GONE);
        }
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webSettings = webView.getSettings();
        // JavaScript is on, and the page is fitted to overview width with pinch zoom but no
        // on-screen zoom buttons; LOAD_NO_CACHE sends every load to the network instead of the
        // cache.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setDisplayZoomControls(false);
        }
        webSettings.setUseWideViewPort(true); // 关键点
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
         okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        this.setContentView(layoutView);
    }

    @SuppressWarnings("deprecation")
    private void configurePopup() {
        /*调整高度和宽度大小*/
        this.setHeight(CommonUtils.getScreenSizeList(activity).get(1)/3*2);
        // Height is two thirds of entry 1 of getScreenSizeList and width four fifths of entry 0.
        // Integer division runs first, so 1920 gives 640*2 = 1280 and 1080 gives 216*4 = 864.
        this.setWidth(CommonUtils.getScreenSizeList(activity).get(0)/5*4 );

        /*设置锁可以获取焦点*/
        this.setFocusable(true);
        /*设置窗口可以点击*/
      this.setOutsideTouchable(true);
        /*设置窗口显示的触发事件*/
        layoutView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Measured on each touch: lifting a finger above the top edge of the ll_share view
                // dismisses the popup. Returning true consumes every touch on the layout, so none
                // is passed on.
                int height = layoutView.findViewById(R.id.ll_share).getTop();
                float y = event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        /*设置窗口的动画*/
        this.setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
        /*设置窗口背景色*/
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // With the popup as its own dismiss listener, onDismiss restores the window alpha however
        // it closes, including outside touches and the back key.
        this.setOnDismissListener(this);
    }

    /*设置透明度 */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams windowParams = activity.getWindow()
                .getAttributes();
        windowParams.alpha = alpha;
        // Exactly 1f counts as fully opaque and clears the dim flag; any other value, such as the
        // 0.6f used on show, adds FLAG_DIM_BEHIND.
        if (alpha == 1f) {
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(windowParams);
    }

  /**
   * 传递带参数的url
   */
 public  void showUrl(UrlProvider urlProvider) {
       // A null provider returns without inflating, loading or configuring anything.
       this.urlProvider= urlProvider;
      if (urlProvider !=null){
        url = urlProvider.getUrl();
        // Each call inflates a fresh layout and WebView and replaces the content view, so a second
        // call discards the first page.
        initLayout(activity);
        webView.loadUrl(url);
        configurePopup();
      }
    }

    /*点击事件监听 */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
          case R.id.btn_ok:
            dismiss();
            break;
          case R.id.btn_canlen:
            dismiss();
            // Cancel dismisses first, which runs onDismiss and restores the alpha, and then closes
            // the hosting activity.
            activity.finish();


        }
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1f);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the activity before showing; the matching reset is in onDismiss.
        setWindowAlpha(0.6f);
        super.showAtLocation(parent, gravity, x, y);
    }

  /**
   * 接口传递url地址
   */
   public interface UrlProvider {
       String getUrl();
  }

}
