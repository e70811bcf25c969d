/*
 * Shows the screen reached after a second-hand item is posted. It reads the goods id and picture
 * from the launching intent, loads that picture and a fixed cover image, and turns clicks into
 * navigation. onCreate must set the layout, bind the views and assign context before initView
 * runs, because initView uses all three.
 */
package com.zentaria.iportal.secondhandmarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.utils.Bounds;
import com.zentaria.iportal.utils.MediaImageUtils;
import com.zentaria.iportalandroid.R;

public class PostSuccessAty extends AtyBase {
    private Context context;
    @BindView(R.id.btn_back) Button btn_back;
    @BindView(butterknife.R.id.title) TextView title;
    @BindView(R.id.iv_attendance_rules) ImageView iv_attendance_rules;
    @BindView(R.id.img_bg) ImageView img_bg;
    @BindView(R.id.btn_go) Button btn_go;
    @BindView(com.zentaria.dallas_mo.R.id.iv_cover) ImageView iv_cover;
    private String goodsId;
    private String pic;

    /**
     * Center-crops the picture, then rounds its corners with a 10-pixel radius. The order matters
     * because Glide applies the transforms in sequence, so the rounding shapes the already-cropped
     * area.
     */
    RequestOptions requestOptions = new RequestOptions()
            .transform(new CenterCrop(), new RoundedCorners(10));
    Bounds transformation = new Bounds(0, 0, 10, 10);
    RequestOptions requestOptions2 = new RequestOptions()
            .transform(transformation);

    private void initView() {
        title.setText("发布成功");
        iv_attendance_rules.setVisibility(View.VISIBLE);
        iv_attendance_rules.setBackground(getResources().getDrawable(R.drawable.second_hand_button_close));
        // Both extras come from the starting intent and are null when absent; goodsId is passed on
        // unchanged when the picture is tapped.
        goodsId = getIntent().getStringExtra("GoodsId");
        pic = getIntent().getStringExtra("PIC");
        Glide.with(context).load(pic).apply(requestOptions).into(img_bg);
        Glide.with(context).load(MediaImageUtils.getResourceUri(R.drawable.secondhand_album_backgroud_fm)).apply(requestOptions2).into(iv_cover);
    }

    @Override
    @OnClick({R.id.btn_back, R.id.iv_attendance_rules, R.id.img_bg, R.id.btn_go})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Runs the normal back handling and then calls finish as well.
                onBackPressed();
                finish();
                break;
            case R.id.iv_attendance_rules:
                // Hands this package's name to the app object, which also received this activity
                // through addActivity in onCreate.
                app.finishActivitiesByName("com.zentaria.iportal.secondhandmarket");
                break;
            case R.id.btn_go:
                startActivity(new Intent(context, PostAty.class));
                finish();
                break;
            case R.id.img_bg:
                // Opens the detail screen for the item just posted, then finishes so back
                // navigation skips this screen.
                Intent intent = new Intent(context, CommodityDetailAty.class);
                intent.putExtra("GoodsId", goodsId);
                startActivity(intent);
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_success_aty);
        // Binding must follow setContentView, since the views are found in the content that was
        // just set.
        ButterKnife.bind(this);
        app.addActivity(this);
        context = this;
        initView();
    }
}
