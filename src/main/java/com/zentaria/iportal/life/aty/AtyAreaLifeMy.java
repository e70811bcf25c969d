/*
 * Shows the signed-in user's profile page: two text fields filled from App, a background image
 * sized from a stored value, a head image fetched in the background, and three rows that open
 * other screens. onCreate must call initView before initData, because initData writes into the
 * views that initView looks up. A worker thread downloads the head image and passes the file path
 * to the UI-thread handler in a message with what == 2, and setIcon then shows the decoded bitmap.
 * Both the back button and the system back key go through onBackPressed, which also unregisters
 * the activity from App.
 */
package com.zentaria.iportal.life.aty;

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
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.ResponseParser;

import java.io.File;

public class AtyAreaLifeMy extends AtyBase implements View.OnClickListener {
    private TextView title;
    private Button btn_back;
    private ImageView img_bg_life_my, img_head_life_my;
    private TextView tv_account_life_my, tv_name_life_my;
    private RelativeLayout rl_car_life_my, rl_consume_life_my, rl_suggest_life_my;
    private String titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.zentaria.iportalandroid.R.layout.aty_area_life_my);
        // Registered with App here and unregistered in onBackPressed, so the two calls stay paired
        // for each visit that ends through back.
        app.registerActivity(this);
        titleName = getIntent().getStringExtra("title");
        initView();
        initData();
    }

    private void initData() {
        String account = App.getInstance().getUserToken();
        String usertype = App.getInstance().getUserAccount();
        // The account field shows the value returned by getUserToken, and the name field shows the
        // value returned by getUserAccount, as read into the locals above.
        tv_account_life_my.setText(account);
        tv_name_life_my.setText(usertype);
        // The download runs off the UI thread, so no view is touched here and the result travels
        // back through handler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                ResponseParser parser = new ResponseParser();
                String userToken = App.getInstance().getUserToken();
                String userType = AppPrefs.getUserType(AtyAreaLifeMy.this);
                String filePath = parser.downloadImage(userToken, userType);

                // A path is posted only if it is non-empty and the file exists; otherwise nothing
                // is sent and the head image keeps what the layout gives it.
                if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    msg.obj = filePath;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * This field is initialized while the activity is constructed on the main thread, so this
     * no-argument Handler delivers messages on the UI thread, where setIcon may change views.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    if (msg.obj != null) {
                        String filePath = (String) msg.obj;
                        Bitmap bmp = BitmapFactory.decodeFile(filePath);

                        setIcon(bmp);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void setIcon(Bitmap bitmap) {
        // The bitmap goes through processBitmap twice: once for a background drawable whose alpha
        // is then set to 0 so it stays invisible, and once for the image itself.
        BitmapDrawable bmpDraw = new BitmapDrawable(BitmapUtils2.processBitmap(bitmap));
        img_head_life_my.setBackgroundDrawable(bmpDraw);
        img_head_life_my.getBackground().setAlpha(0);
        img_head_life_my.setImageBitmap(BitmapUtils2.processBitmap(bitmap));
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
        img_bg_life_my = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.img_bg_life_my);
        img_head_life_my = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.img_head_life_my);
        tv_account_life_my = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_account_life_my);
        tv_name_life_my = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_name_life_my);
        rl_car_life_my = (RelativeLayout) findViewById(com.zentaria.iportalandroid.R.id.rl_car_life_my);
        rl_consume_life_my = (RelativeLayout) findViewById(com.zentaria.iportalandroid.R.id.rl_consume_life_my);
        rl_suggest_life_my = (RelativeLayout) findViewById(com.zentaria.iportalandroid.R.id.rl_suggest_life_my);

        title.setText(itemInfo.getMenuName());
        // The background image fills the parent's width, and its height is the second entry of
        // getSelectedIds divided by 4 with integer division; for example, 1920 gives 480 and 1002
        // gives 250. The cast throws if that entry is not an Integer.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, ((Integer) App.getInstance().getSelectedIds().get(1)) / 4);
        img_bg_life_my.setLayoutParams(params);
        rl_car_life_my.setOnClickListener(this);
        rl_consume_life_my.setOnClickListener(this);
        rl_suggest_life_my.setOnClickListener(this);
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unregistering follows super.onBackPressed, so it runs whether the back press came from
        // the system key or from btn_back in onClick.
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
}
