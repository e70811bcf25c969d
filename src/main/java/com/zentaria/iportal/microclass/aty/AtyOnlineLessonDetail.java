/*
 * Shows one online course entry, with its courseware, an action button and two tabs. On create it
 * reads the schedule id from the intent, binds the views and the WebView, then posts a
 * Train-getCourseTestInfo request. The first item of the response goes into lessonDetail and
 * decides whether the courseware shows as a web page or a cover image, and what the button offers.
 * lessonDetail is shared by the button and image click handlers, which open a web page, a
 * page-by-page book reader or the exam screen. A WebView video can go fullscreen in an overlay on
 * the window's decor view, and the back key unwinds that overlay, then the WebView history, then
 * the screen.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyReadPDFOnline;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.microclass.bean.AtyLessonDetail;
import com.zentaria.iportal.microclass.bean.AtyLessonDetailItem;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class AtyOnlineLessonDetail extends AtyBase implements View.OnClickListener{

    private TextView title;
    private WebView webView;
    private Button btn_back, btn_go;
    private ImageView img_01, img_close;
    private TextView tv_detail, tv_comment;
    private LinearLayout ly_detail, ly_comment;
    private View view_detail, view_comment;
    private Fragment fragment_detail, fragment_comment;

    /**
     * Starts as an empty item and is replaced only by the first list item of a successful
     * response, so the click handlers read whatever the last good response held.
     */
    private AtyLessonDetailItem lessonDetail = new AtyLessonDetailItem();

    private String schId = "";
    /**
     * -1 means no exam-type item has been parsed yet; onResume refetches only once this has
     * changed.
     */
    private int testNum = -1;//试卷Item数量

    private void initData() {
        // SchId comes from the intent in onCreate, so setSchId only affects requests made after it
        // is called.
        RestCall.builder()
                .addParam("Func", "Train-getCourseTestInfo")
                .addParam("EmpNo", app.getUserToken())
                .addParam("EmpName", app.getUserAccount())
                .addParam("AccountId", AppPrefs.getUid(this))
                .addParam("SchId", schId)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("Train-getCourseTestInfo==", CommonUtils.parseResultText(result));
                        // The result text is unwrapped with CommonUtils.parseResultText before
                        // fastjson maps it onto AtyLessonDetail.
                        AtyLessonDetail mAtyLessonDetail = JSON.parseObject(CommonUtils.parseResultText(result), AtyLessonDetail.class);
                        // IsOk "1" updates the screen, "5" shows a LogoutDialog with the server
                        // message, and any other value shows that message as a long toast.
                        if (TextUtils.equals(mAtyLessonDetail.getIsOk(), "1")){
                            if (mAtyLessonDetail.getList() != null && mAtyLessonDetail.getList().size()>0 ){
                                // A null or empty list leaves the previous lessonDetail, the
                                // visibility of the views and the button state unchanged.
                                lessonDetail = mAtyLessonDetail.getList().get(0);
                                // Format "1" loads the courseware URL in the WebView and "2" shows
                                // the course image through Glide; INVISIBLE keeps the hidden
                                // view's layout space, and any other format changes neither view.
                                if (lessonDetail.getCoursewareFormat().equals("1")) {//1:网页,2:图书
                                    webView.setVisibility(View.VISIBLE);
                                    img_01.setVisibility(View.INVISIBLE);
                                    webView.loadUrl(lessonDetail.getCoursewareUrl());
                                }else if (lessonDetail.getCoursewareFormat().equals("2")) {
                                    img_01.setVisibility(View.VISIBLE);
                                    webView.setVisibility(View.INVISIBLE);
                                    Glide.with(AtyOnlineLessonDetail.this).load(lessonDetail.getCourseImg()).into(img_01);
                                }
                                //1介绍2考试3综合
                                if (lessonDetail.getStudyType().equals("1")) {
                                    btn_go.setClickable(true);
                                    btn_go.setText(mContext.getResources().getString(R.string.start_learning));
                                    btn_go.setBackgroundColor(getResources().getColor(R.color.micro_purple));
                                }else if (lessonDetail.getStudyType().equals("2")){
                                    // Setting testNum here is what makes later onResume calls
                                    // request the data again; the exam opens only when this parses
                                    // to 0.
                                    testNum = Integer.parseInt(lessonDetail.getTestNum());
                                    btn_go.setClickable(true);
                                    btn_go.setText(mContext.getResources().getString(R.string.take_the_exam));
                                    btn_go.setBackgroundColor(getResources().getColor(R.color.micro_purple));
                                }else {
                                    btn_go.setClickable(false);
                                    btn_go.setText(mContext.getResources().getString(R.string.there_are_currently_no_exams_available));
                                    btn_go.setBackgroundColor(getResources().getColor(R.color.micro_gray));
                                }
                            }
                        } else if (TextUtils.equals(mAtyLessonDetail.getIsOk(), "5")){
                            LogoutDialog logoutDialog = new LogoutDialog(AtyOnlineLessonDetail.this, mAtyLessonDetail.getMsg());
                            // Confirm closes every activity through App, while cancel only
                            // dismisses the dialog and leaves this screen open.
                            logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    App.getInstance().finishAllActivities();
                                }
                                @Override
                                public void onCancel() {}
                            });
                            logoutDialog.show();
                        }else {
                            ToastUtils2.showTextToast(AtyOnlineLessonDetail.this, mAtyLessonDetail.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int statusCode, String errMessage) {
                // Both the error and the failure callback show the same network message, so the
                // user cannot tell the two cases apart.
                ToastUtils2.showResToast(AtyOnlineLessonDetail.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
            }
        }).setFailureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showResToast(AtyOnlineLessonDetail.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
            }
        }).createBytesCallback().post();
    }

    /**
     * Must run before showDetail's fragment calls and before any click, since every listener and
     * both fragments are bound here; webView itself is bound later in onCreate.
     */
    private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_go = (Button) findViewById(R.id.btn_go);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        img_01 = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_01);
        img_close = (ImageView) findViewById(R.id.img_close);
        ly_detail = (LinearLayout) findViewById(R.id.ly_detail);
        ly_comment = (LinearLayout) findViewById(R.id.ly_comment);
        view_detail = findViewById(R.id.view_detail);
        view_comment = findViewById(R.id.view_comment);
        fragment_detail = getSupportFragmentManager().findFragmentById(R.id.fragment_detail);
        fragment_comment = getSupportFragmentManager().findFragmentById(R.id.fragment_comment);

        title.setText(getIntent().getStringExtra("TITLE"));
        btn_back.setOnClickListener(this);
        ly_detail.setOnClickListener(this);
        ly_comment.setOnClickListener(this);
        btn_go.setOnClickListener(this);
        img_01.setOnClickListener(this);
        img_close.setOnClickListener(this);

        // setOnClickListener makes a view clickable, so the button is disabled after it and stays
        // that way until a response with study type "1" or "2" arrives.
        btn_go.setClickable(false);
        // Tag 1 marks a tab whose fragment has not loaded its data yet; the show methods switch it
        // to 2 after the first load.
        ly_detail.setTag(1);
        ly_comment.setTag(1);
        showDetail();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.img_close:
                app.finishActivitiesByName("com.zentaria.iportal.microclass");
                break;
            case R.id.btn_go:
                // Study type "1" with format "1" opens the courseware URL in AtyWebView02, format
                // "2" opens the page reader, and study type "2" opens the exam only when testNum
                // is 0.
                if (lessonDetail.getStudyType().equals("1")) {
                    if (lessonDetail.getCoursewareFormat().equals("1")) {
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setFlag(1);//1:webView跳转.
                        itemInfo.setMenuName("");
                        itemInfo.setWebURL(lessonDetail.getCoursewareUrl());
                        startActivity(new Intent(this, AtyWebView02.class).putExtra("itemInfo", itemInfo));
                    } else if (lessonDetail.getCoursewareFormat().equals("2")) {
                        readBookOnline();
                    }
                } else if (lessonDetail.getStudyType().equals("2")){
                    // Any TestNum other than 0 shows the exams_cannot_be message instead of
                    // opening the exam screen.
                    if (testNum==0){
                        Intent intent = new Intent(this, AtyTestForOnlineCourse.class);
                        // The exam screen receives the course's LibId as course_id and a fixed
                        // display name.
                        intent.putExtra("course_id", lessonDetail.getLibId());
                        intent.putExtra("course_name", "考试");
                        startActivity(intent);
                    }else {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.exams_cannot_be));
                    }
                }
                break;
            // The cover image is only made visible for format "2", and only that format opens the
            // reader from it.
            case com.zentaria.dallas_mo.R.id.img_01:
                if (lessonDetail.getCoursewareFormat().equals("1")) {
                } else if (lessonDetail.getCoursewareFormat().equals("2")) {
                    readBookOnline();
                }
                break;
            case R.id.ly_detail:
                showDetail();
                break;
            case R.id.ly_comment:
                showComment();
                break;
        }
    }

    /**
     * Builds one page URL per page from 1 to CourseSize, filling pageUrlFormat with the courseware
     * name and the page number; a CourseSize of "3" gives pages "1", "2" and "3", and "0" gives an
     * empty list.
     */
    private void readBookOnline() {
        List<String> urls = new ArrayList<>();
        for (int i = 1; i <= Integer.valueOf(lessonDetail.getCourseSize()); i++) {
            // 添加页面路径
            urls.add(String.format(new UrlConstants().pageUrlFormat, lessonDetail.getCoursewareName(), i + ""));
        }
        Intent intent = new Intent(this, AtyReadPDFOnline.class);
        // The cast holds because urls is created as an ArrayList above.
        intent.putStringArrayListExtra("URLS", (ArrayList<String>) urls);
        intent.putExtra("SchId", schId);
        startActivity(intent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first leaves fullscreen video, then steps back in the WebView history, then closes
        // the screen; returning true consumes the key either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (customView != null) {////退出全屏
                hideCustomView();
            } else if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_online_lesson_detail);
        app.registerActivity(this);

        // The schedule id must be set before initData posts the request that uses it.
        this.schId = getIntent().getStringExtra("SCH_ID");
        initView();

        // webView is bound after initView but before initWebView and initData, which both use it,
        // so its settings and clients are in place before the first loadUrl.
        webView = (WebView) findViewById(R.id.webView);
        initWebView();
        initData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removes this screen from the app's activity registry after the default back handling.
        app.unregisterActivity(this);
    }

    public void setSchId(String schId) {
        this.schId = schId;
    }

    public String getSchId() {
        return schId;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onHideKeyboardListener != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (onHideKeyboardListener.intercept(ev)) return false;
        }
        if (getWindow().superDispatchTouchEvent(ev)) return true;
        return super.dispatchTouchEvent(ev);
    }
    private TouchInterceptor onHideKeyboardListener;
    public void setOnHideKeyboardListener(TouchInterceptor onHideKeyboardListener) {
        this.onHideKeyboardListener = onHideKeyboardListener;
    }
    /**
     * Returning true from intercept drops the touch-down event before it reaches the window.
     */
    public interface TouchInterceptor {
        boolean intercept(MotionEvent ev);
    }

    /**************************************** WebView *********************************************/
    private View customView;
    /**
     * Non-null only while a video is fullscreen; set in showCustomView and cleared in
     * hideCustomView.
     */
    private FrameLayout fullscreenContainer;
    /**
     * Stored so that hideCustomView can tell the WebView that the fullscreen view is gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    // 设置全屏参数
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    // 初始化
    public void initWebView() {
        WebChromeClient wvcc = new WebChromeClient();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);  // 支持与js交互
        settings.setUseWideViewPort(true);  // 设置是否使用屏幕宽
        settings.setAllowFileAccess(true); // 设置可以访问文件
        settings.setSupportZoom(true); // 设置是否可以缩放
        settings.setLoadWithOverviewMode(true);  // 设置是否用概览模式加载
        // LOAD_NO_CACHE makes every page load go to the network instead of reusing cached
        // responses.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置缓存模式

        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // setMixedContentMode exists only from API 21. This setting lets HTTPS pages load HTTP
        // images and media, but not scripts or frames.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebChromeClient(wvcc);
        // 不配置，跳浏览器
        WebViewClient wvc = new WebViewClient() {
            // Loads every clicked link in this same WebView and returns true so that no external
            // browser is opened.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        };
        webView.setWebViewClient(wvc);
        // This client routes fullscreen video requests to showCustomView and hideCustomView, and
        // supplies an empty full-size frame as the video loading view.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }
            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
            @Override
            public View getVideoLoadingProgressView() {//视频加载时的进度条
                FrameLayout frameLayout = new FrameLayout(AtyOnlineLessonDetail.this);
                frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }
        });
    }


    private void setStatusBarVisibility(boolean visible) {
        // setFlags only changes the bits in the FLAG_FULLSCREEN mask, so visible clears the flag
        // and hidden sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // 全屏容器界面
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    // 视频播放全屏
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // A second fullscreen request is told at once that its view is hidden, and the current
            // overlay stays.
            callback.onCustomViewHidden();
            return;
        }
        // Added to the decor view so that the overlay covers the whole window, above the layout
        // and the title bar.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(AtyOnlineLessonDetail.this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    // 隐藏视频全屏
    private void hideCustomView() {
        // Does nothing when no video is fullscreen, so the back key and the WebView can both call
        // it without harm.
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // The WebView is notified only after the overlay is removed and the fields are cleared, so
        // the next fullscreen request starts from a clean state.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches only after an exam-type item has set testNum, for example on return from the
        // exam screen, so the button reflects the latest server state.
        if (testNum!= -1)
            initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reloads the current page each time the screen leaves view.
        webView.reload();
    }

    /***************************************** TAB ************************************************/
    //点击切换
    private void showDetail() {
        // Show and hide run as two separate transactions, each committed on its own.
        getSupportFragmentManager().beginTransaction().show(fragment_detail).commit();
        getSupportFragmentManager().beginTransaction().hide(fragment_comment).commit();

        view_detail.setVisibility(View.VISIBLE);
        view_comment.setVisibility(View.INVISIBLE);
        tv_detail.setTextColor(getResources().getColor(R.color.micro_purple));
        tv_comment.setTextColor(getResources().getColor(R.color.heart_help_title_tx));
        // The detail fragment loads its course info only on the first display of this tab; later
        // switches just show it again.
        if (ly_detail.getTag().equals(1)){//如果是第一次切换(读取后台数据)
            ly_detail.setTag(2);
            ((FrgOnlineLessonDetail) fragment_detail).loadCourseInfo();
        }
    }

    private void showComment() {
        getSupportFragmentManager().beginTransaction().hide(fragment_detail).commit();
        getSupportFragmentManager().beginTransaction().show(fragment_comment).commit();
        //更换指示条、修改字体颜色
        view_detail.setVisibility(View.INVISIBLE);
        view_comment.setVisibility(View.VISIBLE);
        tv_detail.setTextColor(getResources().getColor(R.color.heart_help_title_tx));
        tv_comment.setTextColor(getResources().getColor(R.color.micro_purple));
        // The comment fragment loads its comments only on the first display of this tab; later
        // switches just show it again.
        if (ly_comment.getTag().equals(1)){//如果是第一次切换(读取后台数据)
            ly_comment.setTag(2);
            ((FrgOnlineLessonComment) fragment_comment).loadComments();
        }
    }
}
