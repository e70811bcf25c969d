/*
 * Variant of the ID card photo screen with its own layout. onCreate inflates that layout, and
 * initView sets the title and registers this activity on the back, previous and next buttons.
 * onClick has an empty body, so clicks on those buttons change nothing. The two image views are
 * wired through the generated binding class. Only the back-side handler acts, setting the shared
 * App flag to false; the front-side handler is empty.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.zentaria.iportal.app.App;
import com.zentaria.iportalandroid.R;

public class AtyReportOnlineInputIDCardSociety extends AtyBase implements View.OnClickListener {
    private TextView title;
    private Button btn_back;
    private Button bt_up_page01_IdCard, bt_next_page02_ICard;

    private ImageView request_front_idcard, request_back_idcard;

    public static final String TEMPTAG = "TempBrand/";

    private String IDCARD_FRONT_PATH = null;

    private String IDCARD_BACK_PATH = null;

    private String IDCARD_FRONT_PATH_S = "";
    private String IDCARD_BACK_PATH_S = "";

    private static String idcardStr;

    private int flag = 1;

    private void initView() {

        // Resolved from the butterknife R class rather than the app's R.
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText(getResources().getString(R.string.report_add_id_pic));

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
        // Must come before initView so the lookups find views of this layout.
        setContentView(R.layout.activity_aty_report_online_input_idcard_society);
        initView();
        initData();
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    @OnClick(R.id.request_front_idcard)
    void onRequestFrontIdcard() {
    }

    @OnClick(R.id.request_back_idcard)
    void onRequestBackIdcard() {
        App.getInstance();
        // False marks the back side, the same value the other ID card screen stores for its back
        // photo.
        App.setFlagQ(false);
    }
}
