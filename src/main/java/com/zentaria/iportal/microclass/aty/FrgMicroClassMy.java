/*
 * Shows the current user's details and a tappable menu of six rows. The account text gets the
 * value of getUserToken and the name text gets getUserAccount. The avatar downloads on a worker
 * thread, and its file path reaches the main thread through handler as a message with what 2.
 * onCreateView binds the views in initViews before loadUserInfo runs, so headIcon exists before
 * that message can arrive. The fragment itself is the click listener for all six rows, and onClick
 * maps the clicked view id to the activity it starts.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportalandroid.R;

import java.io.File;

public class FrgMicroClassMy extends FrgBase {

    /**
     "我的"界面
     */
    private View rootView;
    private App app;
    private TextView accountText,nameText;
    private ImageView backgroundImage,headIcon;
    private RelativeLayout planLayout,creditLayout,
            challengeLayout,courseLayout,vacateLayout, attendanceLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_micro_class_my,container,false);
        app = App.getInstance();
        initViews();
        loadUserInfo();
        return rootView;
    }

    /** 填充当前用户信息 */
    private void loadUserInfo() {
        String empNo = App.getInstance().getUserToken();
        String name = App.getInstance().getUserAccount();
        accountText.setText(empNo);
        nameText.setText(name);

        // 新建线程启动后台任务，加载用户头像并更新UI
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getActivity() is read here, on the worker thread, to look up the user type that
                // goes with the token in the download call.
                String path = new ResponseParser().downloadImage(App.getInstance().getUserToken(),
                        AppPrefs.getUserType(getActivity()));

                // The path is passed on only if it is non-empty and names a file that exists, so a
                // failed download leaves the head icon as it was.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    Message msg = handler.obtainMessage();
                    // The code 2 is the only value handler reacts to; obj carries the path as a
                    // String.
                    msg.what = 2;
                    msg.obj = path;
                    // 头像拉取成功，通知UI刷新
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    private void initViews(){
        planLayout = (RelativeLayout) rootView.findViewById(R.id.micro_my_rlout_plan);
        creditLayout = (RelativeLayout) rootView.findViewById(R.id.micro_my_rlout_credit);
        courseLayout = (RelativeLayout) rootView.findViewById(R.id.micro_my_rlout_course);
        vacateLayout = (RelativeLayout) rootView.findViewById(R.id.micro_my_rlout_vacate);
        attendanceLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_attendance);
        challengeLayout = (RelativeLayout) rootView.findViewById(R.id.micro_my_rlout_challenge);
        accountText = (TextView) rootView.findViewById(R.id.my_tx_account);
        nameText = (TextView) rootView.findViewById(R.id.my_tx_name);
        backgroundImage = (ImageView) rootView.findViewById(R.id.micro_my_img);
        headIcon = (ImageView) rootView.findViewById(R.id.micro_my_icon_head);
        // The background image is as wide as its parent. Its height is element 1 of
        // app.getSelectedIds() divided by 4 in integer arithmetic, e.g. 1921 gives 480.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, app.getSelectedIds().get(1) / 4);
        backgroundImage.setLayoutParams(params);

        // Each row sends its taps to onClick in this fragment, which picks the screen by view id.
        planLayout.setOnClickListener(this);
        creditLayout.setOnClickListener(this);
        courseLayout.setOnClickListener(this);
        vacateLayout.setOnClickListener(this);
        attendanceLayout.setOnClickListener(this);
        challengeLayout.setOnClickListener(this);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 2:
                    // 消息中携带头像文件路径，解码后设置至UI
                    if (msg.obj != null) {
                        // decodeFile turns the stored path back into a Bitmap before it is rounded
                        // and shown.
                        setHeadIcon(BitmapFactory.decodeFile((String) msg.obj));
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public void setHeadIcon(Bitmap bitmap) {
        // The rounded bitmap is set twice: once as the background with alpha 0, so it is
        // invisible, and once as the image. toRoundBitmap runs once for each use, so the bitmap is
        // rounded twice.
        BitmapDrawable drawable = new BitmapDrawable(BitmapUtils2.toRoundBitmap(bitmap));
        headIcon.setBackgroundDrawable(drawable);
        headIcon.getBackground().setAlpha(0);

        headIcon.setImageBitmap(BitmapUtils2.toRoundBitmap(bitmap));
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs before the intent is built, so base-class handling happens for every
        // tap.
        super.onClick(v);
        Intent intent = new Intent();
        // Each case sets only the target activity class; the same Intent, with no extras, is
        // started below.
        switch (v.getId()) {
            case R.id.micro_my_rlout_plan:
                intent.setClass(getActivity(), AtyMicroMyPlan.class);
                break;
            case R.id.micro_my_rlout_credit:
                intent.setClass(getActivity(), AtyMicroMyCredit.class);
                break;
            case R.id.micro_my_rlout_course:
                intent.setClass(getActivity(), AtyMicroMyCourse.class);
                break;
            case R.id.micro_my_rlout_vacate:
                intent.setClass(getActivity(), AtyMicroMyVacate.class);
                break;
            case R.id.rl_my_attendance:
                intent.setClass(getActivity(),AtyMicroMyAttendance.class);
                break;
            case R.id.micro_my_rlout_challenge:
                intent.setClass(getActivity(),AtyMicroMyChallenge.class);
                break;
        }
        startActivity(intent);
    }
}
