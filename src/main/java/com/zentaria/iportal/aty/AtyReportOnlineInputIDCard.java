/*
 * Screen for adding ID card photos in the online report flow. onCreate inflates the layout, and
 * initView looks up the title, the guide text, three buttons and two image views, registering this
 * activity as the click listener on the buttons. Clicks on the two image views reach
 * onRequestFrontIdcard and onRequestBackIdcard through the generated binding class. Each handler
 * sets the shared App flag for its side and builds a cache file path for that side's photo.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportalandroid.R;

public class AtyReportOnlineInputIDCard extends AtyBase implements View.OnClickListener {
    private TextView title;
    private TextView tv_guide;
    private Button btn_back;
    private Button bt_up_page01_IdCard, bt_next_page02_ICard;

    private ImageView request_front_idcard, request_back_idcard;

    /**
     * Base directory for both photo paths; TEMPTAG and a side suffix are appended to it.
     */
    private String cachePath = AppContants.PathConstants.ICACHE_DIR;

    public static final String TEMPTAG = "TempBrand/";

    /**
     * Stays null until the front image view is first clicked.
     */
    private String IDCARD_FRONT_PATH = null;

    private String IDCARD_BACK_PATH = null;

    private String IDCARD_FRONT_PATH_S = "";
    private String IDCARD_BACK_PATH_S = "";

    private static String idcardStr;

    private int flag = 1;

    private void initView() {
        // The title id is resolved from the butterknife R class, not the app's R.
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText(getResources().getString(R.string.report_add_id_pic));

        tv_guide = (TextView) findViewById(R.id.tv_guide);
        tv_guide.setVisibility(View.GONE);

        btn_back = (Button) findViewById(R.id.btn_back);

        bt_up_page01_IdCard = (Button) findViewById(R.id.bt_up_page01_IdCard);
        bt_next_page02_ICard = (Button) findViewById(R.id.bt_next_page02_ICard);
        btn_back.setOnClickListener(this);
        bt_next_page02_ICard.setOnClickListener(this);
        bt_up_page01_IdCard.setOnClickListener(this);
        request_front_idcard = (ImageView) findViewById(R.id.request_front_idcard);
        request_back_idcard = (ImageView) findViewById(R.id.request_back_idcard);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aty_report_online_input_idcard);
        // initView must follow setContentView, because findViewById only finds views of the
        // inflated layout.
        initView();
        initData();
    }

    private void initData() {
    }

    @OnClick(R.id.request_front_idcard)
    void onRequestFrontIdcard() {
        App.getInstance();
        // True marks the front side; onRequestBackIdcard stores false.
        App.setFlagQ(true);
        // Built by plain concatenation: cachePath + "TempBrand/" + "_front" + ".jpg" gives
        // cachePath followed by TempBrand/_front.jpg, so every click yields the same file name.
        IDCARD_FRONT_PATH = cachePath + TEMPTAG + "_front" + ".jpg";
    }

    @OnClick(R.id.request_back_idcard)
    void onRequestBackIdcard() {
        App.getInstance();
        App.setFlagQ(false);
        // Same scheme as the front path, ending in TempBrand/_back.jpg.
        IDCARD_BACK_PATH = cachePath + TEMPTAG + "_back" + ".jpg";
    }
}
