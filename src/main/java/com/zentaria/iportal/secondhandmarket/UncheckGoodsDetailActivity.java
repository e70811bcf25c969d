/*
 * Shows one second-hand market item that is waiting for review and lets the reviewer approve it.
 * onCreate sets up the sticky scroll container and the title bar, reads the goods id from the
 * launching intent, shows a placeholder image and requests the item. On success the placeholder is
 * hidden and addGoodsInfo builds a detail view from the first list entry and appends it to the
 * container. The pass button sends an examine request for the same id with result "1"; on success
 * the screen closes and posts a "refush" event. The cancel button opens a dialog given that id, so
 * fetch, approve and cancel all depend on the id being read first.
 */
package com.zentaria.iportal.secondhandmarket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.BaseBean;
import com.zentaria.iportal.livingcircle.ui.DividerItemDecoration;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.adapter.DetailPhotoAdapter;
import com.zentaria.iportal.secondhandmarket.bean.GoodsInfoResult;
import com.zentaria.iportal.secondhandmarket.view.UncheckCancelDialog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.CompleteRecyclerView;
import com.zentaria.iportal.view.StickLayout;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.MessageEvent2;

import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

public class UncheckGoodsDetailActivity extends AtyBase {

    @BindView(R.id.btn_back)
    Button btn_back;

    @BindView(butterknife.R.id.title)
    TextView title;

    @BindView(R.id.iv_attendance_rules)
    ImageView iv_attendance_rules;

    @BindView(R.id.img_yulan)
    ImageView imgYulan;

    @BindView(R.id.sl)
    StickLayout sl;

    private Context context;
    private CommodityDetailAty.CommodityDetailAdapter adapter;
    /**
     * Starts empty and is replaced in onCreate by the "GoodsId" intent extra, which is null when
     * the extra is absent; fetchData, commit and the cancel dialog all send this value.
     */
    private String GoodsId = "";

    /**
     * Holds the first list entry once addGoodsInfo has run, and stays null when the response list
     * is empty.
     */
    private GoodsInfoResult.GoodsInfo tempGoodsInfo;

    /**
     * Starts at -1 so the first scroll callback always differs from it; the callback stores the
     * clamped position here.
     */
    private int currentPosition = -1;
    /**
     * Passed to StickLayout as its first position and subtracted from scrollX in the scroll
     * listener.
     */
    private int firstPosition = 1;
    public static Integer screenWidth;

    /**
     * Circle-cropped Glide options, used only for the seller's head image.
     */
    RequestOptions requestOptions = new RequestOptions().circleCrop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uncheck_goods_detail);
        ButterKnife.bind(this);
        // Registers this screen with the application object, which the close button later asks to
        // finish activities by package name.
        app.registerActivity(this);
        context = this;
        // Must follow ButterKnife.bind, because it reads sl, title and iv_attendance_rules, which
        // are null until binding.
        initRecyclerView();
        // Read before fetchData, since the request sends this id.
        GoodsId = getIntent().getStringExtra("GoodsId");
        imgYulan.setVisibility(View.VISIBLE);
        fetchData();
    }

    /**
     * Inflates detail_commodity with sl as the parent for layout params but without attaching,
     * fills it from the first entry of the result, and adds it to sl only when the list is
     * non-empty. With an empty list nothing is added and the screen stays blank, because the
     * placeholder is already hidden. Each call appends another view, so calling it twice shows two
     * copies.
     */
    private void addGoodsInfo(GoodsInfoResult goodsInfoResult) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.detail_commodity, sl, false);
        TextView tv_factory  = view.findViewById(com.example.iddfacelibrary.R.id.tv_factory);
        TextView tv_name = view.findViewById(com.zentaria.dallas_core.R.id.tv_name);
        ImageView iv_head_img =view.findViewById(R.id.iv_head_img);
        TextView tv_huobi = view.findViewById(R.id.tv_huobi);
        TextView tv_price = view.findViewById(R.id.tv_price);
        TextView tv_former_price = view.findViewById(R.id.tv_former_price);
        TextView tv_title = view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
        TextView tv_detail = view.findViewById(R.id.tv_detail);
        CompleteRecyclerView mRecyclerView = view.findViewById(R.id.mRecyclerView);

        if(!ListUtils.isEmpty(goodsInfoResult.getList())){
            // The head image is loaded only for a non-empty URL; otherwise the view keeps whatever
            // its layout sets.
            if(!StringUtils2.isEmpty(goodsInfoResult.getList().get(0).getHeadImg())) {
                Glide.with(context).load(goodsInfoResult.getList().get(0).getHeadImg()).apply(requestOptions).into(iv_head_img);
            }
            tv_factory.setText(goodsInfoResult.getList().get(0).getFactoryDesc());
            tv_name.setText(goodsInfoResult.getList().get(0).getNickName());

            GoodsInfoResult.GoodsInfo goodsInfo = goodsInfoResult.getList().get(0);
            tempGoodsInfo = goodsInfo;
            tv_detail.setText(goodsInfo.getGoodsContent());
            // The old price is shown after a fixed prefix, e.g. OldPrice "99" is shown as the
            // prefix followed by 99.
            tv_former_price.setText("原价￥" + goodsInfo.getOldPrice());
            // Strike-through is added to the paint flags already set on this text, keeping the
            // existing ones.
            tv_former_price.getPaint().setFlags(tv_former_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_huobi.setText("￥");
            // The price string is shown exactly as returned, with the currency sign in its own
            // view.
            tv_price.setText(goodsInfo.getPrice());
            tv_title.setText(goodsInfo.getGoodsTitle());


            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
            dividerItemDecoration.setDrawable(R.drawable.transparent_recycler_divider);
            mRecyclerView.addItemDecoration(dividerItemDecoration);

            // picture URLs are separated by ';'
            List<String> goodsPic = Arrays.asList(goodsInfo.getGoodsPic().split(";"));
            // For example "a.jpg;b.jpg" gives two entries and a trailing ';' adds nothing, while
            // an empty string gives one empty entry. The picture string must be non-null, and the
            // list is fixed-size, so the adapter cannot add or remove items.
            DetailPhotoAdapter detailPhotoAdapter = new DetailPhotoAdapter(context, goodsPic);
            mRecyclerView.setAdapter(detailPhotoAdapter);

            // Added last, after every field is filled, so the container receives a complete view.
            sl.addView(view);
        }
    }

    /**
     * Sends the approval for the current item: ExamineResult "1" with empty ExamineContent, signed
     * with the user token as EmpNo. The decoded response is judged by IsOK: "1" shows the message,
     * closes the screen and posts the refresh event, while any other value only shows the message
     * and keeps the screen open. A transport failure shows the network message, and a server error
     * shows its own message.
     */
    private void commit() {
        final String func = new UrlConstants().examineGoodsFunc;
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", func);
        params.put("GoodsId", GoodsId);
        params.put("ExamineResult", "1");
        params.put("ExamineContent", "");
        params.put("EmpNo", App.getInstance().getUserToken());
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String decodeResponse = CommonUtils.decode(response);
                        LogUtils2.debugWithTag(func,decodeResponse);
                        BaseBean baseBean = JSON.parseObject(CommonUtils.decode(response), BaseBean.class);
                        if (baseBean.getIsOK().equals("1")){
                            ToastUtils2.show(mContext, baseBean.getMsg());
                            // finish only schedules closing, so the post below still runs;
                            // UncheckListActivity's subscriber reloads its list on this message.
                            finish();
                            EventBus.getDefault().post(new MessageEvent2("refush"));
                        }else{
                            ToastUtils2.show(mContext, baseBean.getMsg());
                        }
                    }
                }).failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.show(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                }).error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.show(mContext, msg);
                    }
                }).build()
                .execute();
    }

    /**
     * Requests the item by GoodsId for the current account with a fixed Func name. On success the
     * placeholder is hidden before parsing, so it disappears even when the list turns out empty.
     * On error or failure the placeholder stays visible and a message is shown.
     */
    private void fetchData() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("AccountId", App.getUserUid());
        params.put("GoodsId", GoodsId);
        params.put("Func", "Market-getGoodsInfoById");
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        imgYulan.setVisibility(View.GONE);
                        String decodeResponse = CommonUtils.decode(response);
                        LogUtils2.errorWithTag("fetchData", decodeResponse);
                        // The decoded body must parse into GoodsInfoResult, and addGoodsInfo then
                        // reads its list.
                        GoodsInfoResult goodsInfoResult = JSON.parseObject(decodeResponse, GoodsInfoResult.class);
                        addGoodsInfo(goodsInfoResult);
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                LogUtils2.errorWithTag("fetchData", msg);
                ToastUtils2.show(context, msg);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                LogUtils2.errorWithTag("fetchData", "onFailure");
                ToastUtils2.show(context, getResources().getString(R.string.data_anomaly));
            }
        }).build()
                .execute();
    }

    /**
     * Despite its name, this configures the StickLayout and the title bar, and does not set up a
     * RecyclerView.
     */
    @SuppressLint("NewApi")
    private void initRecyclerView() {
        sl.setStickEnabled(true);

        sl.setSmoothScrollingEnabled(true);
        // The -40dp offset is converted to pixels for the current screen density before it is
        // passed to the layout.
        sl.setOffSet(CommonUtils.dp2px(this, -40.0F));
        sl.setFirstPosition(firstPosition);
        title.setText("商品详情");
        iv_attendance_rules.setVisibility(View.VISIBLE);
        iv_attendance_rules.setBackground(getResources().getDrawable(R.drawable.second_hand_button_close));

        sl.setOnScrollChangeListener(new StickLayout.OnScrollChangeListener() {
            @Override
            public void onScrollChange(StickLayout stickLayout, View child, int scrollX, int scrollY, int oldScrollX, int oldScrollY, int maxScrollY) {
                LogUtils2.debugWithTag("TAG", "" + scrollX + ":" + scrollY + " : " + oldScrollX + " : " + oldScrollY + " : " + maxScrollY);
                // Clamps the position at zero: with firstPosition 1, scrollX 5 gives 4, and
                // scrollX 0 gives -1, which becomes 0.
                int currentPositionSlowly = scrollX - firstPosition >= 0 ? scrollX - firstPosition : 0;
                if (currentPosition != currentPositionSlowly) {
                    currentPosition = currentPositionSlowly;
                }
            }
        });
    }

    /**
     * One handler for four ids; ButterKnife's generated binding forwards each click here.
     */
    @OnClick({R.id.btn_back, R.id.iv_attendance_rules,R.id.tv_check_cancel,R.id.tv_pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.iv_attendance_rules:
                // Asks the application object to finish registered activities by this package
                // name, which closes the market screens rather than only this one.
                app.finishActivitiesByName("com.zentaria.iportal.secondhandmarket");
                break;
            case R.id.tv_check_cancel:
                // The dialog receives the goods id so that it can act on this item.
                new UncheckCancelDialog(mContext,GoodsId).show();
                break;
            case R.id.tv_pass:
                commit();
                break;
        }
    }
}
