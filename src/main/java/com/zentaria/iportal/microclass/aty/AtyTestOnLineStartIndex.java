/*
 * Start page for an online exam that shows the user's name and id, together with the exam's title,
 * time limit, question count, pass score and reminder. The exam data comes from a "BEAN" intent
 * extra that may hold either of two bean types. Each setData overload fills the same views and
 * sets LIB_ID and schId, which the start button passes to AtyTestOnLineForTraining before this
 * page closes. A worker thread fetches the user's photo into a file and posts the file path
 * through handler, which decodes the photo and shows it.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.android.widget.sweetalert.SweetAlertDialog;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.microclass.bean.MicroClassMyCourseDetail;
import com.zentaria.iportal.microclass.bean.TestOnlineLists;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.io.Serializable;

public class AtyTestOnLineStartIndex extends AtyBase {
    private TextView tester_name;
    private TextView tester_account;
    private TextView test_title;
    private TextView test_time;
    private TextView test_nums;
    private TextView test_standard;
    private TextView kindly_reminder;
    private TextView title;
    private Button btn_start_test;
    private Button btn_back;
    private Context context;
    private SweetAlertDialog sDialog;

    /**
     * Stays null when the intent extra is neither supported bean type, and the start button then
     * sends null ids.
     */
    private String LIB_ID;// 试卷id

    private ImageView head_icon;  //头像 icon

    private String schId;
    private ImageView img_close;

    private void initData() {

        title.setText("我要考试");
        tester_name.setText(app.getUserAccount());
        tester_account.setText(getSysUserID());

        //智能匹配标题及数据
        Serializable serializable = getIntent().getSerializableExtra("BEAN");
        // instanceof is also false for a missing extra, so no exam fields are filled in that case.
        if (serializable instanceof TestOnlineLists.ListBean){
            setData((TestOnlineLists.ListBean) serializable);
        }else if (serializable instanceof MicroClassMyCourseDetail){
            setData((MicroClassMyCourseDetail)serializable);
        }

        // 头像
        new Thread(new HeadIconLoader()).start();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Only what == 2, which HeadIconLoader sends, carries a photo path.
            if (message.what == 2) {
                if (message.obj != null) {
                    Bitmap bm = BitmapFactory.decodeFile((String) message.obj); // 拿头像
                    BitmapDrawable bd = new BitmapDrawable(BitmapUtils2.processBitmap(bm));
                    head_icon.setBackgroundDrawable(bd);
                    // The processed bitmap is set as the background and then made fully
                    // transparent, so only the image set on the next line is visible.
                    head_icon.getBackground().setAlpha(0); // 设置alpha值(0~255)
                    head_icon.setImageBitmap(BitmapUtils2.processBitmap(BitmapFactory.decodeFile((String) message.obj))); // 显示头像
                }
            }
        }
    };

    private void initView() {
        btn_start_test = (Button) findViewById(R.id.btn_start_test);
        test_title = (TextView) findViewById(R.id.test_title);
        title = (TextView) findViewById(butterknife.R.id.title);
        test_time = (TextView) findViewById(R.id.test_times);
        test_nums = (TextView) findViewById(R.id.test_nums);
        test_standard = (TextView) findViewById(R.id.test_standard);
        kindly_reminder = (TextView) findViewById(R.id.kindly_reminder);
        tester_name = (TextView) findViewById(R.id.tv_tester_name);
        tester_account = (TextView) findViewById(R.id.tv_tester_id);
        btn_back = (Button) findViewById(R.id.btn_back);
        head_icon = (ImageView) findViewById(R.id.img_head_icon);
        img_close = (ImageView) findViewById(R.id.img_close);

        img_close.setOnClickListener(this);
        btn_back.setOnClickListener(this);  // 返回
        btn_start_test.setOnClickListener(this); // 开始考试
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.img_close:
                app.finishActivitiesByName("com.zentaria.iportal.microclass");
                break;
            // The exam screen is started and this page then runs onBackPressed, so going back from
            // the exam does not return here.
            case R.id.btn_start_test:
                Intent intent = new Intent(context, AtyTestOnLineForTraining.class);
                intent.putExtra("LIB_ID", LIB_ID);
                intent.putExtra("SCH_ID",schId);
                startActivity(intent);
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_online_index);
        context = this;
        app.registerActivity(this);
        initView();
        initData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unregisters this screen from the app's activity list after the default back handling,
        // then finishes it.
        app.unregisterActivity(this);
        finish();
    }

    private void setData(TestOnlineLists.ListBean listBean){
        test_title.setText(listBean.getCourseName());
        // Each field shows the raw value followed by a unit string, for example a pass score of 60
        // is shown as 60 followed by the branch string.
        test_time.setText(listBean.getOnlineTestTimes() + mContext.getResources().getString(com.example.iddfacelibrary.R.string.minute)) ;
        test_nums.setText(listBean.getTopicNum() + getResources().getString(R.string.questions_s));
        test_standard.setText(listBean.getPassScore() + getResources().getString(R.string.branch));
        kindly_reminder.setText(listBean.getTestComment());
        LIB_ID = listBean.getLibId();// 试卷id
        // The schedule id is passed to the exam screen as SCH_ID.
        schId = listBean.getScheduleId();// 学习进度表id
    }

    private void setData(MicroClassMyCourseDetail mcmcd){
        test_title.setText(mcmcd.getCourseName());
        test_time.setText(mcmcd.getTest_limit_time() + mContext.getResources().getString(com.example.iddfacelibrary.R.string.minute)) ;
        test_nums.setText(mcmcd.getTopic_num() + getResources().getString(R.string.questions_s));
        test_standard.setText(mcmcd.getPass_score() + getResources().getString(R.string.branch));
        // A null or empty reminder shows as empty text.
        kindly_reminder.setText(TextUtils.isEmpty(mcmcd.getTestComment())?"":mcmcd.getTestComment());
        LIB_ID = mcmcd.getTest_lib_id();// 试卷id
        schId = mcmcd.getSch_id();// 学习进度表id
    }

    /**
     * Runs on the worker thread and posts to handler only when downloadImage returns a non-empty
     * path to an existing file; otherwise the default avatar stays.
     */
    class HeadIconLoader implements Runnable {
        @Override
        public void run() {
            ResponseParser parser = new ResponseParser();
            String photoAddr = parser.downloadImage(getSysUserID(), AppPrefs.getUserType(AtyTestOnLineStartIndex.this));
            if(!TextUtils.isEmpty(photoAddr) && new File(photoAddr).exists()) {
                Message message = handler.obtainMessage();
                message.what = 2;
                message.obj = photoAddr;
                handler.sendMessage(message);
            }
        }
    }
}
