/*
 * Shows a list of BaoxiaoBean entries for the current user and opens a follow-up screen for the
 * tapped one. The launch data from keyUrl picks one of two request methods, which post to
 * different server functions and, on a reply whose isOK is "1", replace mList and refresh the
 * adapter that wraps it. The request runs in onCreate and again in every onResume, so the list is
 * reloaded each time the screen returns to the front. Each row shows its check result only when
 * one is present, and the tap handler uses that same presence to choose between two target
 * activities.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.BaoxiaoBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LinearLayoutManagerWrapper;
import com.zentaria.iportalandroid.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 报销单
 */

public class BaoxiaoListActivity extends AtyBase {



    /**
     * Chooses the data source: 0 calls _reqData and shows the hint, 1 calls _getshenheData and
     * hides it; any other value sends no request and the list stays empty.
     */
    private int tyep;

    /**
     * EmpNo is the user token, reId and titleName come from keyUrl; all three are sent to the
     * server or forwarded to the next screen.
     */
    private String EmpNo, reId, titleName;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.tv_tishi)
    TextView tvTishi;
    @BindView(R.id.btn_next)
    Button btnNext;

    private BaoxiaoAdapter mAdapter;
    /**
     * The adapter is built on this same list instance, so the request callbacks change what is
     * displayed by clearing and refilling it rather than replacing it.
     */
    private List<BaoxiaoBean.ListBean> mList = new ArrayList<>();

    /**
     * Stays 1 in the code shown and is passed to both request methods.
     */
    private int curpage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoxiao_list);
        ButterKnife.bind(this);

        // keyUrl comes from AtyBase; its content, instance id and menu flag are reused here as the
        // request id, screen title and list mode.
        reId = keyUrl.getContent();
        titleName = keyUrl.getInstanceId();
        tyep = keyUrl.getMenuFlag();

        // Sent as EmpNo in both requests and forwarded to the check-result screen.
        EmpNo = App.getInstance().getUserToken();

        title.setText(titleName);
        mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this, RecyclerView.VERTICAL, false));
        // Separates rows with a gap of common_divider_10dp painted in the activity background
        // color.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.common_divider_10dp).colorResId(R.color.activity_bg).build());


        mAdapter = new BaoxiaoAdapter(R.layout.item_baoxiaolist, mList);
        mRecyclerView.setAdapter(mAdapter);

        // The same branch repeats in onResume, so on first launch the request is sent twice: once
        // here and once in the onResume that follows.
        if (tyep == 0) {
            tvTishi.setVisibility(View.VISIBLE);
            _reqData(true, curpage, 10);
        } else if (tyep == 1) {
            tvTishi.setVisibility(View.GONE);
            _getshenheData(true, curpage, 10);
        }
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Uses mList by position, which matches the adapter because both share the same
                // list instance.
                String applyNo = mList.get(position).getApplyNo();
                // An empty check result opens BaoxiaohospitalActivity with three extras; otherwise
                // CheckResultActivity also gets EmpNo, the fixed type "baoxiao" and the row's
                // CheckResultId, so a row with CheckResultId "3" opens the result screen carrying
                // "3".
                if (StringUtils2.isEmpty(mList.get(position).getCheckResult())) {
                    Intent intent = new Intent(mContext, BaoxiaohospitalActivity.class);
                    intent.putExtra("ReId", reId);
                    intent.putExtra("titleName", titleName);
                    intent.putExtra("applyNo", applyNo);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, CheckResultActivity.class);
                    intent.putExtra("ReId", reId);
                    intent.putExtra("titleName", titleName);
                    intent.putExtra("applyNo", applyNo);
                    intent.putExtra("EmpNo", EmpNo);
                    intent.putExtra("type", "baoxiao");
                    intent.putExtra("CheckResultId", mList.get(position).getCheckResultId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloading here means the list refreshes whenever the user returns from either detail
        // screen.
        super.onResume();

        if (tyep == 0) {
            tvTishi.setVisibility(View.VISIBLE);
            _reqData(true, curpage, 10);
        } else if (tyep == 1) {
            tvTishi.setVisibility(View.GONE);
            _getshenheData(true, curpage, 10);
        }
    }

    /**
     * Binds one BaoxiaoBean.ListBean to an item_baoxiaolist row; the list comes in at construction
     * and is refreshed through setNewInstance in the callbacks.
     */
    private class BaoxiaoAdapter extends QuickAdapter<BaoxiaoBean.ListBean> {
        public BaoxiaoAdapter(int layoutResId, List<BaoxiaoBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BaoxiaoBean.ListBean item) {

            // The colorView background must be a GradientDrawable, otherwise the cast throws; it
            // is recolored to the theme color on every bind.
            View linFlag = helper.getView(R.id.colorView);
            GradientDrawable statedown = (GradientDrawable) linFlag.getBackground();
            statedown.setColor(mContext.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
            linFlag.setBackgroundDrawable(statedown);

            helper.setText(R.id.tv_time, item.getApplyDate());

            helper.setText(R.id.tv_baoxiao_type, item.getApplyType());

            helper.setText(R.id.tv_baoxiao_case, item.getApplyItem());

            helper.setText(R.id.tv_danhao, item.getApplyNo());

            // Rows without a check result hide the whole status area, which is also what routes
            // them to BaoxiaohospitalActivity on tap.
            if (StringUtils2.isEmpty(item.getCheckResult())) {
                helper.getView(R.id.rel_shenhe_state).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.rel_shenhe_state).setVisibility(View.VISIBLE);
                TextView tvState = (TextView) helper.getView(R.id.tv_shenhe_state);
                tvState.setText(item.getCheckResult());

                // Status text color is keyed on CheckResultId: "1" uses the theme color, "3" uses
                // tv_unpass, and any other id such as "2" falls back to
                // heart_decree_item_title_tx.
                if (item.getCheckResultId().equals("1")) {
                    tvState.setTextColor(mContext.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                } else if (item.getCheckResultId().equals("3")) {
                    //不同意
                    tvState.setTextColor(mContext.getResources().getColor(R.color.tv_unpass));
                } else {
                    tvState.setTextColor(mContext.getResources().getColor(com.zentaria.dallas_mo.R.color.heart_decree_item_title_tx));
                }
            }
        }


    }

    /**
     * Posts the shenheListFunc function name with EmpNo and ReId; the page index and size
     * arguments are not added to the parameters, and only the isOldData true path changes the
     * list, which both call sites use.
     */
    private void _getshenheData(boolean isOldData, int mPageIndex, final int pageSize) {

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        UrlConstants urlConstants = new UrlConstants();
        final String funcName = urlConstants.shenheListFunc;
        params.put("Func", funcName);
        params.put("EmpNo", EmpNo);
        params.put("ReId", reId);
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The parsed text is logged under the function name together with the sent
                        // parameters before being parsed again into a BaoxiaoBean with fastjson.
                        String pares = CommonUtils.parseResultText(response);
                        AppLog.debugWithTag("params", params.toString());
                        AppLog.debugWithTag("URL" + funcName, pares);
                        String jsonText = CommonUtils.parseResultText(response);
                        BaoxiaoBean bean = JSON.parseObject(jsonText, BaoxiaoBean.class);
                        // Only a reply whose isOK is "1" touches the list; any other value leaves
                        // the current rows in place without a message.
                        if (bean.getIsOK().equals("1")) {
                            List<BaoxiaoBean.ListBean> lists = bean.getList();
                            if (isOldData) {
                                // The list is cleared and the adapter notified before the new rows
                                // are checked, so an empty reply still wipes rows from an earlier
                                // load.
                                mList.clear();
                                mAdapter.setNewInstance(mList);
                                mAdapter.notifyDataSetChanged();
                                // For an empty or missing list, a placeholder view with the
                                // no_form_record image and the baoxiao_confirm_system text is set
                                // as the adapter's empty view, and both the next button and the
                                // hint are hidden.
                                if (ListUtils.isEmpty(lists)) {
                                    View emptyview = View.inflate(BaoxiaoListActivity.this, R.layout.listview_empty, null);
                                    TextView tvEmpty = (TextView) emptyview.findViewById(R.id.tv_reason);
                                    ImageView imageView = emptyview.findViewById(R.id.iv_pic_no);
                                    imageView.setBackgroundResource(R.drawable.no_form_record);
                                    tvEmpty.setText(getResources().getString(R.string.baoxiao_confirm_system));
                                    mAdapter.setEmptyView(emptyview);
                                    btnNext.setVisibility(View.GONE);
                                    tvTishi.setVisibility(View.GONE);
                                } else {
                                    // Unlike _reqData, this branch leaves the hint visibility as
                                    // it was, so in mode 1 it stays hidden from onCreate and
                                    // onResume.
                                    mList.addAll(lists);
                                    mAdapter.setNewInstance(mList);
                                    mAdapter.notifyDataSetChanged();
                                    ListUtils.isNotEmpty(lists);
                                }
                            }
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(BaoxiaoListActivity.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(BaoxiaoListActivity.this, msg);
                    }
                }).createBytesCallback()
                .post();

    }

    /**
     * Same flow as _getshenheData but posts baoxiaoListFunc and logs only the parsed reply; the
     * one difference in handling is that a non-empty list makes the hint visible again after an
     * earlier empty result hid it.
     */
    private void _reqData(boolean isOldData, int mPageIndex, final int pageSize) {

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        UrlConstants urlConstants = new UrlConstants();
        final String funcName = urlConstants.baoxiaoListFunc;
        params.put("Func", funcName);
        params.put("EmpNo", EmpNo);
        params.put("ReId", reId);
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String pares = CommonUtils.parseResultText(response);
                        AppLog.debugWithTag(funcName, pares);
                        String jsonText = CommonUtils.parseResultText(response);
                        BaoxiaoBean bean = JSON.parseObject(jsonText, BaoxiaoBean.class);
                        if (bean.getIsOK().equals("1")) {
                            List<BaoxiaoBean.ListBean> lists = bean.getList();
                            if (isOldData) {
                                mList.clear();
                                mAdapter.setNewInstance(mList);
                                mAdapter.notifyDataSetChanged();
                                if (ListUtils.isEmpty(lists)) {
                                    View emptyview = View.inflate(BaoxiaoListActivity.this, R.layout.listview_empty, null);
                                    TextView tvEmpty = (TextView) emptyview.findViewById(R.id.tv_reason);
                                    ImageView imageView = emptyview.findViewById(R.id.iv_pic_no);
                                    imageView.setBackgroundResource(R.drawable.no_form_record);
                                    tvEmpty.setText(getResources().getString(R.string.baoxiao_confirm_system));
                                    mAdapter.setEmptyView(emptyview);
                                    btnNext.setVisibility(View.GONE);
                                    tvTishi.setVisibility(View.GONE);
                                } else {
                                    // Restores the hint that the empty-result branch may have
                                    // hidden on a previous load.
                                    tvTishi.setVisibility(View.VISIBLE);
                                    mList.addAll(lists);
                                    mAdapter.setNewInstance(mList);
                                    mAdapter.notifyDataSetChanged();
                                    ListUtils.isNotEmpty(lists);
                                }
                            }
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(BaoxiaoListActivity.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(BaoxiaoListActivity.this, msg);
                    }
                }).createBytesCallback()
                .post();

    }

    /**
     * Registered for both btn_back and btn_next, but the switch acts only on btn_back; for the
     * back button onBackPressed runs first and finish() is then called explicitly.
     */
    @OnClick({R.id.btn_back, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
        }
    }
}
