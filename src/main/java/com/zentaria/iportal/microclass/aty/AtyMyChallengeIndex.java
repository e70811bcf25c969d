/*
 * Shows the user's avatar, name and token next to the current champion of the course passed in the
 * Intent, and lets the user start a challenge. onCreate reads the course id and name. initData
 * then fills the user fields, starts a HeadLoader thread whose downloaded avatar path reaches the
 * UI through handler, and calls getChampionInfo. That method starts a ChampionLoadTask, which
 * parses the reply off the UI thread and then fills the champion panel through refreshView or
 * shows a message. A five-second TimeoutTimer reports a network error if no reply arrives. finish
 * cancels an unfinished task, and the start button opens AtyTestForOnlineCourse with the same
 * course.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.microclass.bean.ChampionInfo;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.net.URLEncoder;

/**
 * 我的挑战主页
 *
 */
public class AtyMyChallengeIndex extends AtyBase implements
View.OnClickListener {
    /**
     * 课程ID
     */
    public static final String COURSE_ID = "course_id";
    /**
     * 课程名称
     */
    public static final String COURSE_NAME = "course_name";
    /**
     * Read once in onCreate from the COURSE_ID extra; it is sent, encrypted, in the champion
     * request and passed on to the challenge screen.
     */
    private String courseId;
    /**
     * Shown as the title and passed on to the challenge screen.
     */
    private String courseName;
    private Button btn_back;
    private ImageView img_close; // 关闭按钮
    private TextView title;
    private ImageView head_icon; // 头像
    private TextView tv_tester_name; // 姓名
    private TextView tv_tester_id; // 工号
    private ProgressBar pb_loading; // 等待进度条
    private TextView tv_no_champion; // 没有冠军时的提醒文字
    private LinearLayout ll_champion; // 冠军信息唯一包裹容器
    private ImageView img_champion; // 左侧冠军加载中图片背景
    private TextView tv_champion_name; // 冠军姓名
    private ImageView img_champion_grade; // 冠军等级图标
    private TextView tv_champion_day;// 冠军连胜天数
    private TextView tv_champion_score;// 冠军单次最高分数
    private TextView tv_champion_win_rate;//获胜率
    private TextView tv_champion_game_time;// 冠军最快通关时间
    private TextView tv_champion_right_rate;// 冠军正确率
    private Button btn_start_challenge; // 马上挑战

    /**
     * Last reply with isOk "1"; refreshView reads only its first champion.
     */
    private ChampionInfo info; // 冠军信息

    /**
     * Created by getChampionInfo; finish cancels it if it is not already cancelled and sets it to
     * null.
     */
    private ChampionLoadTask task; // 获取冠军信息
    private Context context;

    UrlConstants UrlUtil = new UrlConstants();

    /**
     * Created on the first initData and reused; each initData starts a new thread around the same
     * instance.
     */
    private HeadLoader getHead;// 头像加载

    // 等级图标源
    private int[] level = new int[] { R.drawable.fanxing_star_1,
            R.drawable.fanxing_star_2, R.drawable.fanxing_star_3,
            R.drawable.fanxing_star_4, R.drawable.fanxing_star_5,
            R.drawable.fanxing_star_6, R.drawable.fanxing_star_7,
            R.drawable.fanxing_star_8, R.drawable.fanxing_star_9,
            R.drawable.fanxing_star_10, R.drawable.fanxing_star_11,
            R.drawable.fanxing_star_12, R.drawable.fanxing_star_13,
            R.drawable.fanxing_star_14, R.drawable.fanxing_star_15 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_micro_class_challenge_index);

        // Either extra may be absent, in which case getStringExtra leaves that field null.
        Intent intent = getIntent();
        courseId = intent.getStringExtra(COURSE_ID);
        courseName = intent.getStringExtra(COURSE_NAME);

        context = this;

        app.addActivity(this);

        initView();
        initData();
    }

    /**
     * 加载头像、姓名、工号、冠军信息
     */
    private void initData() {
        // The ID field is filled from app.getUserToken(), the same value that is encrypted into
        // the champion request.
        title.setText(courseName);
        tv_tester_name.setText(app.getUserName());// 显示姓名
        tv_tester_id.setText(app.getUserToken());// 显示工号

        if (getHead == null) {// 创建头像加载器
            getHead = new HeadLoader();
        }
        // The avatar download runs on a new thread; the handler shows the result.
        new Thread(getHead).start();// 加载头像

        // 获取冠军信息
        getChampionInfo();
    }

    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        img_close = (ImageView) findViewById(R.id.img_close); // 关闭按钮
        img_close.setOnClickListener(this);

        head_icon = (ImageView) findViewById(R.id.img_head_icon); // 头像
        tv_tester_name = (TextView) findViewById(R.id.tv_tester_name); // 姓名
        tv_tester_id = (TextView) findViewById(R.id.tv_tester_id); // 工号
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading); // 等待进度条
        tv_no_champion = (TextView) findViewById(R.id.tv_no_champion); // 没有冠军时的提醒文字
        ll_champion = (LinearLayout) findViewById(R.id.ll_champion_info); // 冠军信息唯一包裹容器
        img_champion = (ImageView) findViewById(R.id.img_champion); // 左侧冠军加载中图片背景
        tv_champion_name = (TextView) findViewById(R.id.tv_champion_name); // 冠军姓名
        img_champion_grade = (ImageView) findViewById(R.id.img_champion_grade); // 冠军等级图标
        tv_champion_day = (TextView) findViewById(R.id.tv_champion_day);// 冠军连胜天数
        tv_champion_score = (TextView) findViewById(R.id.tv_champion_score);// 冠军单次最高分数
        tv_champion_win_rate = (TextView) findViewById(R.id.tv_champion_win_rate);// 获胜率
        tv_champion_game_time = (TextView) findViewById(R.id.tv_champion_game_time);// 冠军最快通关时间
        tv_champion_right_rate = (TextView) findViewById(R.id.tv_champion_right_rate);// 冠军正确率

        btn_start_challenge = (Button) findViewById(R.id.btn_start_challenge); // 马上挑战
        btn_start_challenge.setOnClickListener(this);

        btn_back.setOnClickListener(this);

    }

    /**
     * 发起网络请求，获得今日冠军信息
     *
     */
    private void getChampionInfo() {
        // Without a network no task is created. The spinner is hidden and only the error dialog
        // appears, so the champion panel and start button are not touched.
        if (getNetworkstate()) { // 判断网络是否正常
            try {
                // The URL takes three values in order: the encrypted token, the device id and the
                // encrypted course id. An exception here is printed and no request starts.
                String url = String.format(UrlUtil.championInfoUrl,
                        URLEncoder.encode(AesUtils.encrypt(app
                                .getUserToken())),
                        URLEncoder.encode(CommonUtils
                                .getEncodedDeviceId(this)), URLEncoder.encode(AesUtils.encrypt(courseId)));// 工号加密后的值,重新进行URL编码
                // An existing task is reused rather than replaced; an AsyncTask can be executed
                // only once, and initData, the only caller, runs once per onCreate.
                if (task == null) {
                    task = new ChampionLoadTask();
                }
                task.execute(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            pb_loading.setVisibility(View.GONE);
            // 没有网络连接的提示
            NetworkErrorDialog mDialog = new NetworkErrorDialog(context);
            mDialog.show();
        }
    }

    /**
     * 更新冠军信息的显示
     */
    private void refreshView() {
        // Assumes a champion list with at least one entry and a level string that parses to 0
        // through 14, the indexes of the fifteen level icons. For example, "0" shows the first
        // icon and "14" the last.
        img_champion.setVisibility(View.GONE);// 显示冠军的背景图片隐藏
        img_champion_grade.setImageResource(level[Integer.parseInt(info
                .getChampions().get(0).getLevel())]); // 显示冠军等级
        tv_champion_name.setText(info.getChampions().get(0).getUserName()); // 冠军姓名
        tv_champion_day.setText(info.getChampions().get(0).getWinDays());// 冠军连胜天数
        tv_champion_score.setText(info.getChampions().get(0).getBestScore());// 冠军单次最高分数
        tv_champion_win_rate.setText(info.getChampions().get(0).getChallengeWinRate());// 获胜率
        tv_champion_right_rate.setText(info.getChampions().get(0).getWinRate());// 冠军正确率

        // The value is treated as seconds. For example, 3725 gives hour 1, min 2 and sec 5 and
        // shows "1:02:05", while 65 drops the zero hour and shows "01:05".
        String time = info.getChampions().get(0).getGameTime();

        long gameTime = Long.parseLong(time);
        long hour = gameTime / 3600;
        long min = (gameTime % 3600) / 60;
        long sec = gameTime % 60;
        time = (hour == 0 ? "" : hour + ":")
                + (min >= 10 ? min : "0" + min) + ":"
                + (sec >= 10 ? sec : "0" + sec);
        tv_champion_game_time.setText(time);// 冠军最快通关时间

        ll_champion.setVisibility(View.VISIBLE);// 显示冠军信息

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close: // 关闭按钮
                app.finishActivitiesByName("com.zentaria.iportal.microclass");
                break;
            case R.id.btn_start_challenge: // 马上挑战
                // The extras use the same "course_id" and "course_name" values as this screen's
                // constants; onBackPressed then finishes this screen, so it is no longer on the
                // back stack.
                Intent intent2 = new Intent(this,
                        AtyTestForOnlineCourse.class);
                intent2.putExtra("course_id",
                        courseId);
                intent2.putExtra("course_name",
                        courseName);
                this.startActivity(intent2);
                this.onBackPressed();
                break;
            case R.id.btn_back:
                this.onBackPressed();
                break;
        }
    }

    @Override
    public void finish() {
        // 取消网络请求
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
            task = null;
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 移除该acitity
        app.removeAty(this);
        finish();
    }

    class ChampionLoadTask extends AsyncTask<String, Void, ChampionInfo> {
        /**
         * Created in onPreExecute; onPostExecute, onCancelled and the timeout all rely on it
         * existing.
         */
        TimeoutTimer timer;//5秒计时器

        @Override
        protected ChampionInfo doInBackground(String... params) {
            // An empty URL yields null, which onPostExecute reports as a connection problem;
            // otherwise the URL goes to the parser.
            if (TextUtils.isEmpty(params[0])) {
                return null;
            } else {
                return new ResponseParser().parseChampionList(params[0]);
            }
        }

        @Override
        protected void onPostExecute(ChampionInfo result) {
            super.onPostExecute(result);
            // The spinner and timer are cleared for every reply before the outcome is chosen.
            pb_loading.setVisibility(View.GONE);
            timer.cancel();
            // isOk "1" fills the champion panel and shows the start button. "2" shows the message
            // and still shows the start button, "0" shows only the message, and "5" offers logout;
            // other values change nothing else.
            if (result != null) {
                if ("0".equals(result.getIsOk())) { // 显示提示信息
                    tv_no_champion.setText(result.getMsg());
                    tv_no_champion.setVisibility(View.VISIBLE);
                } else if ("1".equals(result.getIsOk())) {// 冠军信息正常
                    if (info == null) {
                        info = new ChampionInfo();
                    }
                    info = result;
                    refreshView();// 更新冠军信息显示
                    btn_start_challenge.setVisibility(View.VISIBLE); // 马上挑战按钮显示
                } else if ("2".equals(result.getIsOk())) {
                    tv_no_champion.setText(result.getMsg());
                    tv_no_champion.setVisibility(View.VISIBLE);
                    btn_start_challenge.setVisibility(View.VISIBLE); // 马上挑战按钮显示
                } else if ("5".equals(result.getIsOk())) {
                    // Confirming logs out through app.logout; cancelling does nothing.
                    LogoutDialog mDialog = new LogoutDialog(context, result.getMsg());
                    mDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            app.logout();
                        }
                        @Override
                        public void onCancel() {
                        }
                    });
                    mDialog.show();
                }
            } else {
                // A null result comes from an empty URL or a parser that returned nothing, and it
                // is shown as a network error.
                tv_no_champion.setText(getResources().getString(R.string.network_connection_abnormal));
                tv_no_champion.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            pb_loading.setVisibility(View.GONE);
            timer.cancel();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 5 * 1000 gives 5000 ms with a one-second tick; only onFinish acts.
            timer = new TimeoutTimer(5 * 1000, 1000); // 限制长度为5秒
            timer.start();
        }

        class TimeoutTimer extends CountDownTimer {
            public TimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // Cancelling first means a reply arriving later goes to onCancelled rather than
                // onPostExecute, so it cannot overwrite the error text set next.
                ChampionLoadTask.this.cancel(true); // 取消AsyncTask
                // 超时，网络连接异常
                pb_loading.setVisibility(View.GONE);
                tv_no_champion
                        .setText(getResources().getString(R.string.network_connection_abnormal));
                tv_no_champion.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Nothing to do
            }
        }
    }

    /**
     * 发起网络请求，获得用户自己的头像。
     */
    class HeadLoader implements Runnable {
        /**
         * Runs on a worker thread started by initData and hands the local file path, not a bitmap,
         * to the UI thread. When the download yields no existing file it sends nothing, and the
         * current avatar stays.
         */
        @Override
        public void run() {
            ResponseParser p = new ResponseParser();
            // 下载工号对应头像本地图片path
            String path = p.downloadImage(getSysUserID(),
                    AppPrefs.getUserType(context));
            if (!TextUtils.isEmpty(path) && new File(path).exists()) { // 成功下载头像图片
                Message msg = handler.obtainMessage();
                // 2 is the only message code handleMessage acts on.
                msg.what = 2;
                msg.obj = path;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 更新头像的显示
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Runs on the thread that created the Handler, the main thread during activity
        // construction, so it may update views. The round background gets alpha 0, so only the
        // round image set afterwards is visible.
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message mag) {
            super.handleMessage(mag);
            if (mag.what == 2) {// 设置头像
                if (mag.obj != null) {
                    BitmapDrawable background = new BitmapDrawable(
                            getResources(),
                            BitmapUtils2
                                    .toRoundBitmap(BitmapFactory
                                            .decodeFile((String) mag.obj)));
                    head_icon.setBackground(background);
                    head_icon.getBackground().setAlpha(0);
                    head_icon.setImageBitmap(BitmapUtils2
                            .toRoundBitmap(BitmapFactory
                                    .decodeFile((String) mag.obj))); // 设置下载的具体图片
                }
            }
        }
    };
}
