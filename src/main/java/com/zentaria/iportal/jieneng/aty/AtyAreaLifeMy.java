/*
 * Shows the signed-in user's page for the area-life section: the user's number and account name,
 * an avatar fetched in the background, and three rows that open the car record, consumption and
 * suggestion-result screens. initData starts a worker thread that downloads the avatar. Only if a
 * file exists at the returned path does the thread post that path to handler, which decodes it on
 * the main thread and passes it to setIcon. The activity registers itself with the app in onCreate
 * and unregisters on back.
 */
package com.zentaria.iportal.jieneng.aty;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.R;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyConsumer;
import com.zentaria.iportal.life.aty.AtyAreaIdeaResult;
import com.zentaria.iportal.life.aty.AtyAreaLifeCarRecord;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.ResponseParser;

import java.io.File;

public class AtyAreaLifeMy extends AtyBase implements View.OnClickListener {

    private TextView title;
    private Button btn_back;
    private ImageView img_bg_life_my;
    private ImageView img_head_life_my;
    private TextView tv_account_life_my;
    private TextView tv_name_life_my;
    private RelativeLayout rl_car_life_my;
    private RelativeLayout rl_consume_life_my;
    private RelativeLayout rl_suggest_life_my;
    private String titleName;

    private void initData() {
        String empNo = App.getInstance().getUserToken();
        String empName = App.getInstance().getUserAccount();
        tv_account_life_my.setText(empNo);
        tv_name_life_my.setText(empName);
        // The download runs off the main thread, so views are only touched later through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String filePath = new ResponseParser().downloadImage(App.getInstance().getUserToken(), AppPrefs.getUserType(AtyAreaLifeMy.this));
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        Message msg = handler.obtainMessage();
                        // what = 2 is the code handleMessage checks; any other value would be
                        // ignored.
                        msg.what = 2;
                        msg.obj = filePath;
                        handler.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

    private void initView() {
        // Because butterknife.R is imported as R, the bare R here refers to that class; every
        // other id and layout is written with the full iportalandroid R class.
        title = findViewById(R.id.title);
        btn_back = findViewById(com.zentaria.iportalandroid.R.id.btn_back);
        img_bg_life_my = findViewById(com.zentaria.iportalandroid.R.id.img_bg_life_my);
        img_head_life_my = findViewById(com.zentaria.iportalandroid.R.id.img_head_life_my);
        tv_account_life_my = findViewById(com.zentaria.iportalandroid.R.id.tv_account_life_my);
        tv_name_life_my = findViewById(com.zentaria.iportalandroid.R.id.tv_name_life_my);
        rl_car_life_my = findViewById(com.zentaria.iportalandroid.R.id.rl_car_life_my);
        rl_consume_life_my = findViewById(com.zentaria.iportalandroid.R.id.rl_consume_life_my);
        rl_suggest_life_my = findViewById(com.zentaria.iportalandroid.R.id.rl_suggest_life_my);
        title.setText(getResources().getString(com.zentaria.iportalandroid.R.string.energy_conservation));

        // The cast applies to get(1) before the division, so the height is a quarter of that value
        // with integer division: 1922 gives 480.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int) App.getInstance().getSelectedIds().get(1) / 4);
        img_bg_life_my.setLayoutParams(lp);
        rl_car_life_my.setOnClickListener(this);
        rl_consume_life_my.setOnClickListener(this);
        rl_suggest_life_my.setOnClickListener(this);
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity and unregistering follows. btn_back also
        // routes here, so both back paths unregister.
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.zentaria.iportalandroid.R.id.btn_back:
                onBackPressed();
                break;
            case com.zentaria.iportalandroid.R.id.rl_car_life_my:
                startActivity(new Intent(this, AtyAreaLifeCarRecord.class));
                break;
            case com.zentaria.iportalandroid.R.id.rl_consume_life_my:
                startActivity(new Intent(this, AtyConsumer.class));
                break;
            case com.zentaria.iportalandroid.R.id.rl_suggest_life_my:
                startActivity(new Intent(this, AtyAreaIdeaResult.class));

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.aty_area_life_my);
        app.registerActivity(this);
        titleName = getIntent().getStringExtra("title");
        initView();
        initData();
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there and setIcon may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                if (msg.obj != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile((String) msg.obj);
                    setIcon(bitmap);
                }
            }
        }
    };

    @SuppressWarnings("deprecation")
    public void setIcon(Bitmap bitmap) {
        // The processed bitmap is set both as the background and as the image. The background's
        // alpha is then set to 0, so only the image shows.
        BitmapDrawable bmpDraw = new BitmapDrawable(BitmapUtils2.processBitmap(bitmap));
        img_head_life_my.setBackgroundDrawable(bmpDraw);
        img_head_life_my.getBackground().setAlpha(0);
        img_head_life_my.setImageBitmap(BitmapUtils2.processBitmap(bitmap));
    }

}
