/*
 * Lists second-hand items waiting for review and opens the detail screen for the row that is
 * tapped. onCreate binds the views, registers with the default EventBus, attaches an adapter
 * backed by mList and calls getdate, which fetches the pending list with the user token and
 * refills mList or shows an empty view. When the detail screen approves an item it posts "refush",
 * and getResufsh turns that into another getdate. onDestroy removes the bus registration made in
 * onCreate.
 */
package com.zentaria.iportal.secondhandmarket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.bean.UncheckBean;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LinearLayoutManagerWrapper;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.MessageEvent2;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UncheckListActivity extends AtyBase {

    @BindView(R.id.btn_back)
    Button btnBack;

    @BindView(butterknife.R.id.title)
    TextView title;

    @BindView(R.id.iv_attendance_rules)
    ImageView ivAttendanceRules;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private UncheckAdapter mAdapter;
    /**
     * Shared by the adapter and the click listener, so a row position indexes the same entry in
     * both.
     */
    private List<UncheckBean.ListBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uncheck_list);
        ButterKnife.bind(this);
        // Registration lets getResufsh receive the refresh event posted by the detail screen.
        EventBus.getDefault().register(this);
        app.registerActivity(this);
        title.setText(getResources().getString(R.string.pending_review));
        ivAttendanceRules.setVisibility(View.VISIBLE);
        ivAttendanceRules.setBackground(getResources().getDrawable(R.drawable.second_hand_button_close));
        mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this, OrientationHelper.VERTICAL, false));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).sizeResId(com.zentaria.dallas_mo.R.dimen.dp1).colorResId(R.color.activity_bg).build());
        mAdapter = new UncheckAdapter(R.layout.tem_unchecklist, mList);
        mRecyclerView.setAdapter(mAdapter);
        getdate();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(mContext, UncheckGoodsDetailActivity.class);
                // Concatenating "" turns the id into a String, e.g. 42 becomes "42"; the key must
                // match the one the detail screen reads.
                intent.putExtra("GoodsId", mList.get(position).getGoodsId()+"");
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the pending list. The list is changed only when IsOK is "1"; any other value is
     * ignored without a message.
     */
    private void getdate() {
        final String func = new UrlConstants().uncheckListFunc;
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", func);
        params.put("EmpNo", App.getInstance().getUserToken());
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String decodeResponse = CommonUtils.decode(response);
                        LogUtils2.errorWithTag(func, decodeResponse);
                        UncheckBean detailBean = JSON.parseObject(CommonUtils.decode(response), UncheckBean.class);
                        if (detailBean.getIsOK().equals("1")) {
                            List<UncheckBean.ListBean> list = detailBean.getList();
                            // Cleared first, so a reload replaces the rows instead of appending
                            // duplicates.
                            mList.clear();
                            // With an empty list the adapter has no rows and shows this view, with
                            // its action button hidden.
                            if(ListUtils.isEmpty(list)){
                                View notDataView = View.inflate(mContext, R.layout.mine_collect_no_collect_aty, null);
                                TextView tv_reason = notDataView.findViewById(R.id.tv_reason);
                                Button btn_go = notDataView.findViewById(R.id.btn_go);
                                btn_go.setVisibility(View.GONE);
                                tv_reason.setText("没有待审核商品");
                                mAdapter.setEmptyView(notDataView);
                                mAdapter.notifyDataSetChanged();
                            }else {
                                mList.addAll(list);
                                mAdapter.setList(mList);
                                mAdapter.notifyDataSetChanged();
                            }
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
     * Reloads the list only for a non-null event whose message is "refush"; other messages are
     * ignored.
     */
    @Subscribe
    public void getResufsh(MessageEvent2 messageEvent) {
        if (messageEvent ==null) {
            return;
        }
        if (messageEvent.message.equals("refush")) {
            getdate();
        }
    }

    @OnClick({R.id.btn_back, R.id.iv_attendance_rules})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.iv_attendance_rules:
                app.finishActivitiesByName("com.zentaria.iportal.secondhandmarket");
                break;
        }
    }

    /**
     * Binds each pending item to a row in tem_unchecklist.
     */
    private class UncheckAdapter extends QuickAdapter<UncheckBean.ListBean> {

        public UncheckAdapter(int layoutResId, List<UncheckBean.ListBean> list) {
            super(layoutResId, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, UncheckBean.ListBean item) {

            // The picture is center-cropped and then given corners with a radius of 10 px; the
            // options are rebuilt for each row.
            RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10));

            Glide.with(UncheckListActivity.this.mContext).load(item.getGoodsShowPic()).apply(requestOptions).into((ImageView) helper.getView(R.id.img_pic));

            helper.setText(R.id.tv_goods_title,item.getGoodsTitle());
            // The price string is set as returned, with no currency sign added.
            helper.setText(R.id.tv_price,item.getPrice());

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on teardown, so the bus no longer calls getdate on a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
