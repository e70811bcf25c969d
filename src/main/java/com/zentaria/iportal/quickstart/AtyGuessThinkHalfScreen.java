/*
 * Shows a bottom-anchored window whose height comes from two values in
 * App.getInstance().getSelectedIds(), hosting a fragment in fl_fragment_container under either a
 * half-screen or a full-screen title bar. onCreate sizes the window, binds the views, then reads
 * the EventData extra. Without that extra the page shows a toast and finishes. Otherwise both
 * titles are set, and event id "1" adds the punch-time map fragment while other ids are only
 * logged. The expand icon animates the window up to the index-1 height and swaps the title bars,
 * and each close path shown here goes through the overridden finish so the slide-out animation
 * plays.
 */
package com.zentaria.iportal.quickstart;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.quickstart.bean.EventData;
import com.zentaria.iportal.quickstart.fragment.FrgPunchTimeMap;
import com.zentaria.iportal.quickstart.view.GuessThinkDialog;
import com.zentaria.iportalandroid.R;

/**
 * @ClassName AtyGuessThinkHalfScreen
 * @Description 快捷启动半屏页面
 */
public class AtyGuessThinkHalfScreen extends AtyBase {
    private static final String TAG = "快捷启动";
    private static final String EVENT_DATA_KEY = "eventData";
    private TextView tvHalfScreenTitle;//半屏标题
    private TextView tvFullScreenTitle;//全屏标题
    /**
     * These containers are what showFullScreen hides or shows; the TextViews above only carry the
     * title text.
     */
    private View llHalfScreenTitle;//半屏标题
    private View rlFullScreenTitle;//全屏标题
    /**
     * Set once in initData from the intent extra; code that reads the title, menu id or event id
     * assumes it is non-null, which holds only after initData returns normally.
     */
    private EventData mEventData;

    /**
     * 半屏高度偏移（比例：480/1000）
     */
    private static final int HALF_SCREEN_HEIGHT_OFFSET = 480;
    /**
     * 全屏动画时长(ms)
     */
    private static final int FULL_SCREEN_ANIMATION_DURATION = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guess_think_half_screen_popupwindow);
        // This enter animation pairs with the exit animation set in finish.
        overridePendingTransition(R.anim.slide_in_bottom, 0);
        //设置半屏页面高度
        setHalfScreenHeight();
        // Views are bound before initData because updateTitleViews writes into the title
        // TextViews.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 切换模块
     */
    public void switchModule(Fragment fragment) {
        // replace removes whatever fragment is already in the container, unlike punchTimeCard
        // which adds; commit only schedules the transaction, so the swap happens on a later
        // main-thread pass.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_fragment_container, fragment, null)
                .commit();
    }

    private void setHalfScreenHeight() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置dialog背景为透明，覆盖原来的灰色背景
        window.setBackgroundDrawable(new ColorDrawable(0));
        // 设置弹出框的位置（处于底部）
        params.gravity = Gravity.BOTTOM;
        // 设置宽，高参数：全屏
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Example: with index 0 = 1000 and index 1 = 2000, the height is 2000 - 480 = 1520 pixels.
        params.height = calculateHalfScreenHeight();
        window.setAttributes(params);
    }

    private FrgPunchTimeMap createPunchTimeMapFragment() {
        FrgPunchTimeMap fragment = new FrgPunchTimeMap();
        Bundle args = new Bundle();
        // keyUrl is not declared in this class, so it comes from the base class; menuId needs
        // mEventData, so calling this before initData has loaded it fails.
        args.putSerializable("keyUrl", keyUrl);
        args.putString("menuId", mEventData.getMenuId());
        fragment.setArguments(args);
        return fragment;
    }
////////////////////////////////////对外提供方法/////////////////////////////////////////////////////

    public void switchModuleMap() {
        // Replaces the current module with a fresh map fragment, so it is only usable after
        // initData has set mEventData.
        this.switchModule(createPunchTimeMapFragment());//切换打卡地图页面
    }

/////////////////////////////////////初始化操作/////////////////////////////////////////////////////

    private void initView() {
        tvHalfScreenTitle = (TextView) findViewById(R.id.tv_halfscreen_title);
        tvFullScreenTitle = (TextView) findViewById(R.id.tv_fullscreen_title);
        llHalfScreenTitle = (View) findViewById(R.id.ll_halfscreen_title);
        rlFullScreenTitle = (View) findViewById(R.id.rl_fullscreen_title);
        (findViewById(R.id.iv_close_half_screen)).setOnClickListener(this);//关闭
        (findViewById(R.id.iv_full_screen)).setOnClickListener(this);//半屏切换全屏
        (findViewById(R.id.btn_back_full_screen)).setOnClickListener(this);//全屏后退
    }

    private void initData() {
        //检测必要参数
        mEventData = (EventData) getIntent().getSerializableExtra(EVENT_DATA_KEY);
        if (mEventData == null) {
            handleMissingEventData();
            // finish does not stop this method, so the return keeps the title and event steps from
            // dereferencing the null event data.
            return;
        }
        Log.d(TAG, "mEventData:" + mEventData.toString());
        //初始化标题
        updateTitleViews();
        processEvent();
    }

    private void updateTitleViews() {
        tvHalfScreenTitle.setText(mEventData.getTitle());
        tvFullScreenTitle.setText(mEventData.getTitle());
    }

    private void processEvent() {
        // TextUtils.equals accepts a null event id, which falls through to the log branch.
        if (TextUtils.equals("1", mEventData.getEventId())) {//考勤打卡
            punchTimeCard();
        } else {
            Log.d(TAG, "未实现事件id：" + mEventData.getEventId());
        }
    }

    /**
     * 考勤打卡
     */
    private void punchTimeCard() {
        // Uses add rather than replace, because this is the first fragment placed in the container
        // at startup.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment_container, createPunchTimeMapFragment()).commit();
    }

    /**
     * 必要参数缺失
     */
    private void handleMissingEventData() {
        Toast.makeText(app, "必要参数缺失", Toast.LENGTH_SHORT).show();
        finish();
    }

/////////////////////////////////////回调事件相应操作///////////////////////////////////////////////

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //请求码1111且返回成功时关闭页面
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            // Request code 1111 with RESULT_OK closes this page as well; any other result leaves
            // it open.
            finish();
        }
    }

/////////////////////////////////负责页面相该控制//////////////////////////////////////////////////

    @Override
    public void onBackPressed() {
        // Back press never uses the default behaviour; it always closes the page through
        // showCloseTipDialog.
        showCloseTipDialog();
    }

    @Override
    public void finish() {
        // The exit animation is set right after super.finish, so every caller of finish gets the
        // slide-down.
        super.finish();
        //设置退出动画
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so the base-class click handling still applies before these ids
        // are matched.
        super.onClick(v);
        if (v.getId() == R.id.iv_close_half_screen) {
            showCloseTipDialog();
        } else if (v.getId() == R.id.iv_full_screen) {
            showFullScreen();
        } else if (v.getId() == R.id.btn_back_full_screen) {
            finish();
        }
    }

    private void showCloseTipDialog() {
        // Closes directly, without showing any dialog.
        finish();
    }

    /**
     * Animates the window from its current layout height to the index-1 value over 100 ms, writing
     * each frame's height into the window. For example, it grows from 1520 to 2000 when the values
     * from the calculateHalfScreenHeight example are used.
     */
    private void showFullScreen() {
        // 创建属性动画
        final ValueAnimator objectAnimator = ObjectAnimator.ofInt(getCurrentWindowHeight(), App.getInstance().getSelectedIds().get(1));
        // 动画时长
        objectAnimator.setDuration(FULL_SCREEN_ANIMATION_DURATION);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int windowHeight = (Integer) animation.getAnimatedValue();
                updateLayoutHeight(windowHeight);
            }
        });
        objectAnimator.start();
        // The title bars are swapped at once, not when the animation ends.
        llHalfScreenTitle.setVisibility(View.GONE);
        rlFullScreenTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 获取半屏高度（全屏高度-handleHeight/1000*HALF_SCREEN_HEIGHT_OFFSET）
     */
    private int calculateHalfScreenHeight() {
        int handleHeight = App.getInstance().getSelectedIds().get(0);//设置高度参数
        int totlaHeight = App.getInstance().getSelectedIds().get(1);//屏幕高度参数
        // Dividing in double keeps the fraction before the multiply. With index 0 = 1500 and index
        // 1 = 2400, 1500/1000*480 = 720, giving 1680, whereas integer division would give 1*480 =
        // 480.
        return totlaHeight - (int) (((double) handleHeight) / 1000 * HALF_SCREEN_HEIGHT_OFFSET);
    }

    /**
     * 获取当前窗口高度
     */
    private int getCurrentWindowHeight() {
        // Returns the requested layout height, either from setHalfScreenHeight or from the last
        // animation frame, not a measured size.
        return getWindow().getAttributes().height;
    }

    private void updateLayoutHeight(int windowHeight) {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Called on every animation frame; writing the attributes back makes the window apply the
        // new height.
        params.height = windowHeight;
        window.setAttributes(params);
    }


//////////////////////////////////////////////////////////////////////////////////////////////////

    private void showTipDialog(String tips) {
        // Passes this activity both as the context and as the second argument, along with the
        // current event id, so mEventData must be non-null.
        GuessThinkDialog dialog = new GuessThinkDialog(this, tips, this, mEventData.getEventId());
        dialog.show();
    }

    public App getApp() {
        // app is the inherited field that initData's error toast also uses.
        return app;
    }

}
