/*
 * Shows the signed-in user's personnel details and head picture. onCreate only sets the layout,
 * while every onResume calls load, which binds the views and starts a fresh fetch. The screen
 * therefore refreshes when the user returns, for example from AtyPZUserInfoModify.
 * LoadUserInfoTask fetches the details in the background, stores them in the userBaseInfo field,
 * the app and the local user table, and fills the text views on the main thread. A separate thread
 * downloads the head picture and reports to handler by message code: 2 with a cached file path, or
 * 3 for the default image.
 */
package com.zentaria.iportal.pz.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.UserBaseInfoResult;
import com.zentaria.iportal.dao.UserDaoImpl;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportalandroid.R;
import com.norratec.parser.PortalResponseParser;

import java.io.File;
import java.net.URLEncoder;

public class AtyPZUserInfo extends AtyBase implements View.OnClickListener {
    private Button btn_back;
    private Button btn_modify;
    private TextView title;
    private TextView tv_office_tel;
    private TextView tv_mobile_tel;
    private TextView tv_short_no;
    private TextView tv_notes;
    private TextView tv_assi_name;
    private TextView tv_assi_tel;
    private TextView tv_assi_notes;
    private TextView tv_in_date;
    private TextView tv_in_years;
    private TextView tv_forein_type;
    private TextView tv_out_type;
    private TextView tv_education;
    private TextView tv_main_country;
    private TextView tv_main_work_factiory;
    private TextView tv_dept_name;
    private TextView tv_post_level;
    private TextView tv_head_ship;
    private TextView tv_post_rank;
    private TextView tv_commitee;
    private TextView tv_live_status;
    private TextView tv_address;
    private ImageView img_head_icon;
    /**
     * Created on the main thread as a field, so it is bound to the main looper and handleMessage
     * can touch img_head_icon; LoadHeadIconRunnable posts to it from a worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("NewApi")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 2:
                    // 加载本地头像
                    if (msg.obj != null) {
                        File file = new File((String) msg.obj);
                        if (file.exists()) {
                            // The file is decoded and processed twice. One copy becomes a
                            // background drawable whose alpha is then set to 0, making it
                            // invisible; the other becomes the foreground bitmap that is actually
                            // seen.
                            BitmapDrawable bd = new BitmapDrawable(
                                    BitmapUtils2.processBitmap(BitmapFactory
                                            .decodeFile((String) msg.obj)));
                            img_head_icon.setBackgroundDrawable(bd);
                            img_head_icon.getBackground().setAlpha(0);
                            img_head_icon.setImageBitmap(BitmapUtils2
                                    .processBitmap(BitmapFactory
                                            .decodeFile((String) msg.obj)));
                        } else {
                            img_head_icon
                                    .setBackgroundResource(R.drawable.a000063);
                        }
                    } else {
                        img_head_icon
                                .setBackgroundResource(R.drawable.a000063);
                    }
                    break;

                // Sent when the download produced no usable file.
                case 3:
                    img_head_icon.setBackgroundResource(R.drawable.a000063);
                    break;
            }

        }
    };

    /**
     * Written by LoadUserInfoTask on its background thread and read on the main thread by
     * initUserInfo and onClick. It is null until a fetch succeeds, and a later failed fetch sets
     * it back to null.
     */
    private UserBaseInfoResult userBaseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pz_aty_user_info);
    }

    /**
     * The details task starts whether or not the device is online, while the picture thread starts
     * only when getNetworkstate() reports a connection; offline, the picture keeps whatever the
     * layout shows.
     */
    private void initData() {
        title.setText("人事信息");
        LoadUserInfoTask task = new LoadUserInfoTask();
        task.execute();

        if (getNetworkstate())
            new Thread(new LoadHeadIconRunnable()).start();
    }

    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(R.id.title);
        btn_modify = (Button) findViewById(R.id.btn_modify);
        img_head_icon = (ImageView) findViewById(R.id.img_head_icon);

        tv_office_tel = (TextView) findViewById(R.id.tv_office_tel);
        tv_mobile_tel = (TextView) findViewById(R.id.tv_mobile_tel);
        tv_short_no = (TextView) findViewById(R.id.tv_short_no);
        tv_notes = (TextView) findViewById(R.id.tv_notes);
        tv_assi_name = (TextView) findViewById(R.id.tv_assi_name);
        tv_assi_tel = (TextView) findViewById(R.id.tv_assi_tel);
        tv_assi_notes = (TextView) findViewById(R.id.tv_assi_notes);
        tv_in_date = (TextView) findViewById(R.id.tv_in_date);
        tv_in_years = (TextView) findViewById(R.id.tv_in_years);
        tv_forein_type = (TextView) findViewById(R.id.tv_forein_type);
        tv_out_type = (TextView) findViewById(R.id.tv_out_type);
        tv_education = (TextView) findViewById(R.id.tv_education);
        tv_main_country = (TextView) findViewById(R.id.tv_main_country);
        tv_main_work_factiory = (TextView) findViewById(R.id.tv_main_work_factiory);
        tv_dept_name = (TextView) findViewById(R.id.tv_dept_name);
        tv_post_level = (TextView) findViewById(R.id.tv_post_level);
        tv_head_ship = (TextView) findViewById(R.id.tv_head_ship);
        tv_post_rank = (TextView) findViewById(R.id.tv_post_rank);
        tv_commitee = (TextView) findViewById(R.id.tv_commitee);
        tv_live_status = (TextView) findViewById(R.id.tv_live_status);
        tv_address = (TextView) findViewById(R.id.tv_address);

        btn_modify.setOnClickListener(this);
        btn_back.setOnClickListener(this);
    }

    /**
     * Requires userBaseInfo to be non-null; it is called only from onPostExecute after a non-null
     * result.
     */
    private void initUserInfo() {
        tv_office_tel.setText(userBaseInfo.getOfficeTEL());
        tv_mobile_tel.setText(userBaseInfo.getMobileTEL());
        tv_short_no.setText(userBaseInfo.getShortTEL());
        tv_notes.setText(userBaseInfo.getGroupEmail());
        tv_assi_name.setText(userBaseInfo.getAssiName());
        tv_assi_tel.setText(userBaseInfo.getAssiTel());
        tv_assi_notes.setText(userBaseInfo.getAssiNotes());
        tv_in_date.setText(userBaseInfo.getInYears());
        tv_in_years.setText(userBaseInfo.getInZentariaDate());
        tv_forein_type.setText(userBaseInfo.getForeinType());
        tv_out_type.setText(userBaseInfo.getOutType());
        tv_education.setText(userBaseInfo.getEducation());
        tv_main_country.setText(userBaseInfo.getMainCountry());
        tv_main_work_factiory.setText(userBaseInfo.getMainWorkFactory());
        tv_dept_name.setText(userBaseInfo.getDeptName());
        tv_post_level.setText(userBaseInfo.getPostLevel());
        tv_head_ship.setText(userBaseInfo.getHeadShip());
        tv_post_rank.setText(userBaseInfo.getPostRank());
        tv_commitee.setText(userBaseInfo.getCommittee());
        tv_live_status.setText(userBaseInfo.getLiveStatus());
        tv_address.setText(userBaseInfo.getLiveAddress());
    }

    /**
     * Runs from onResume, so the views are looked up again and both fetches restart on every
     * resume. initView must come before initData because initData writes to title.
     */
    private void load() {
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.btn_modify: {
                // The edit screen opens only after a successful fetch; before that, or after a
                // failed refetch, the tap does nothing.
                if (userBaseInfo != null) {
                    Intent intent;
                    intent = new Intent(this, AtyPZUserInfoModify.class);
                    startActivity(intent);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Fetches the details with the system user id and a URL-encoded device id.
     */
    protected class LoadUserInfoTask extends
            AsyncTask<Void, Integer, UserBaseInfoResult> {

        @Override
        protected UserBaseInfoResult doInBackground(Void... params) {

            PortalResponseParser parser = new PortalResponseParser();
            // Assigns the field directly, so onClick sees the new value even before onPostExecute
            // runs.
            userBaseInfo = parser.fetchUserBaseInfo(getSysUserID(), URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyPZUserInfo.this)));

            if (userBaseInfo != null) {
                // On success, the app-wide copy and the local user table are both replaced, so any
                // code reading either source sees the new values.
                app.setUserInfo(userBaseInfo);
                new UserDaoImpl().replaceUserInfo(userBaseInfo);
            }
            return userBaseInfo;
        }

        @Override
        protected void onPostExecute(UserBaseInfoResult result) {
            super.onPostExecute(result);
            // On a null result the views keep their previous text.
            if (result != null) {
                initUserInfo();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    private class LoadHeadIconRunnable implements Runnable {
        @Override
        public void run() {
            // The user token selects which picture to download; the returned path is used only
            // after the check below.
            String userToken = App.getInstance().getUserToken();
            String filePath = new ResponseParser()
                    .downloadAndCacheImage(userToken);
            Message msg;

            // Both checks cover a failed download, and either failure sends code 3 so the default
            // picture is shown.
            if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                msg = handler.obtainMessage();
                msg.what = 2;
                msg.obj = filePath;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(3);
            }
        }

    }
}
