/*
 * Shows one activity screen chosen by an id passed in the launching intent, styling its title,
 * background image and score button from a remote activity list. onCreate sets the layout,
 * registers with the app, then initView reads the id and finds the views before initData issues
 * the request, because the success callback writes to those views and reads appid. The response is
 * matched against appid, falling back to the first entry, and the chosen id is what the score
 * button later forwards to the score list screen. Any request failure or non-OK reply ends in a
 * toast.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GetTdkActivityInfoBean;
import com.zentaria.iportal.bean.workstation.ExtendParams;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.List;
import java.util.WeakHashMap;

public class AtyTDKSystem extends AtyBase implements View.OnClickListener {

    private TextView tv_tdk_score;
    private ImageView iv_back_pic, iv_tdk_score;
    private String appid;
    private ProgressDialog pDialog;

    /**
     * Nulling the field after dismissing lets a later showDialog create a fresh dialog instead of
     * reusing a dismissed one.
     */
    private void closeDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initData() {
        // The request carries the user token as EmpNo and the function name selecting the
        // activity-info call.
        WeakHashMap<String, Object> resource = new WeakHashMap<String, Object>();
        resource.put("EmpNo", App.getInstance().getUserToken());
        resource.put("Func", "TDK2-GetTdkActivityInfo");
        RestCall.builder().params(resource).success(result -> {
            closeDialog();
            // The raw result is unwrapped by CommonUtils before fastjson maps it onto the bean; a
            // null bean is treated like a network error.
            String resultStr = CommonUtils.parseResultText(result);
            GetTdkActivityInfoBean json = JSON.parseObject(resultStr, GetTdkActivityInfoBean.class);
            if (json != null) {
                String isOk = json.getIsOk();
                // Only an isOk of exactly "1" counts as success; any other value, including null,
                // shows the server's message.
                if ("1".equals(isOk)) {
                    List<GetTdkActivityInfoBean.ListBean> list = json.getList();
                    if (list != null && list.size() != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            GetTdkActivityInfoBean.ListBean listBean = list.get(i);
                            String id = listBean.getId();
                            // On a match the loop breaks, so the fallback branch below never runs.
                            // For example, with ids A, B, C and appid B, index 1 matches and
                            // stops; with appid Z, no index matches and at index 2 the first entry
                            // A is used.
                            if (id.equals(appid)) {
                                ((TextView) findViewById(butterknife.R.id.title)).setText(listBean.getActivityName());
                                Glide.with(this).load(listBean.getImgBg()).thumbnail(0.1f).into(iv_back_pic);
                                int iv_color1 = Color.parseColor(listBean.getButtonColorVal01());
                                int iv_color2 = Color.parseColor(listBean.getButtonColorVal02());
                                // The two server colours become a left-to-right gradient with 10px
                                // corners, used as the button's resting background.
                                int[] value = new int[]{iv_color1, iv_color2};
                                GradientDrawable background = new GradientDrawable();
                                background.setColors(value);
                                background.setCornerRadius(10);
                                background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                                iv_tdk_score.setBackground(background);
                                Drawable tdk_score_home_but = ContextCompat.getDrawable(this, R.drawable.tdk_score_home_but);
                                Drawable[] arr = new Drawable[]{background, tdk_score_home_but};
                                // The layer list draws the home-button drawable over the same
                                // gradient; it is swapped in on ACTION_DOWN and the plain gradient
                                // restored on ACTION_UP, giving a pressed look.
                                LayerDrawable layerDrawable = new LayerDrawable(arr);
                                tv_tdk_score.setOnTouchListener((view, event) -> {
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        iv_tdk_score.setBackground(background);
                                    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        iv_tdk_score.setBackground(layerDrawable);
                                    }
                                    // Returning false leaves the event unconsumed, so the click
                                    // listener still fires and opens the score list.
                                    return false;
                                });
                                break;
                            }
                            // No entry matched the requested id: fall back to the first one
                            if (i == list.size() - 1) {
                                GetTdkActivityInfoBean.ListBean listBean1 = list.get(0);
                                // appid is overwritten with the fallback entry's id so onClick
                                // passes the screen that is actually shown.
                                appid = listBean1.getId();
                                ((TextView) findViewById(butterknife.R.id.title)).setText(listBean1.getActivityName());
                                Glide.with(this).load(listBean1.getImgBg()).thumbnail(0.1f).into(iv_back_pic);
                                int iv_color1 = Color.parseColor(listBean1.getButtonColorVal01());
                                int iv_color2 = Color.parseColor(listBean1.getButtonColorVal02());
                                int[] value = new int[]{iv_color1, iv_color2};
                                GradientDrawable background = new GradientDrawable();
                                background.setColors(value);
                                background.setCornerRadius(10);
                                background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                                iv_tdk_score.setBackground(background);
                                Drawable tdk_score_home_but = ContextCompat.getDrawable(this, R.drawable.tdk_score_home_but);
                                Drawable[] arr = new Drawable[]{background, tdk_score_home_but};
                                LayerDrawable layerDrawable = new LayerDrawable(arr);
                                tv_tdk_score.setOnTouchListener((view, event) -> {
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        iv_tdk_score.setBackground(background);
                                    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        iv_tdk_score.setBackground(layerDrawable);
                                    }
                                    return false;
                                });
                            }
                        }
                    } else {
                        ToastUtils2.showShortTextToast(this, json.getMsg());
                    }
                    // The score button becomes visible whenever isOk is "1", even when the list
                    // was empty and only a toast was shown.
                    tv_tdk_score.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils2.showShortTextToast(this, json.getMsg());
                }
            } else {
                ToastUtils2.showShortTextToast(this, getResources().getString(R.string.network_connection_abnormal));
            }
        }).failure(() -> {
            closeDialog();
            ToastUtils2.showShortTextToast(this, getResources().getString(R.string.network_connection_abnormal));
        }).error((code, msg) -> {
            closeDialog();
            ToastUtils2.showShortTextToast(this, getResources().getString(R.string.network_connection_abnormal));
        }).build().execute();
    }

    private void initView() {
        // The serialized ExtendParams extra under "VALUE" supplies the activity id used to pick
        // the list entry; the title shows the app name until the response replaces it.
        ExtendParams intent = (ExtendParams) getIntent().getSerializableExtra("VALUE");
        appid = intent.getActivityId();
        TextView title = findViewById(butterknife.R.id.title);
        title.setText(getResources().getString(com.yc.video.R.string.app_name));
        iv_back_pic = findViewById(R.id.iv_back_pic);
        tv_tdk_score = findViewById(R.id.tv_tdk_score);
        tv_tdk_score.setOnClickListener(this);
        iv_tdk_score = findViewById(R.id.iv_tdk_score);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @SuppressLint("InlinedApi")
    private void showDialog() {
        // Creating the dialog only when none exists keeps repeated calls from stacking several
        // dialogs.
        if (pDialog == null) {
            pDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // After the normal back handling, the activity is removed from the app's registry and
        // pending Glide loads for this screen are paused.
        super.onBackPressed();
        app.unregisterActivity(this);
        Glide.with(this).pauseRequests();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_tdk_score:
                // The current appid, possibly replaced by the fallback in initData, is passed
                // under the "appid" extra.
                startActivity(new Intent(this, AtyTDKSystemScoreListNew.class).putExtra("appid", appid));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_tdk_system);

        // Registration here pairs with the unregisterActivity call in onBackPressed.
        App.getInstance().registerActivity(this);

        this.initView();
        // initData must follow initView, since its callbacks use the views and appid that initView
        // sets up.
        this.initData();
    }
}
