/*
 * Shows the review outcome of one application. onCreate reads the mode ("baobei" or "baoxiao") and
 * ids from the launching Intent, sets the overall status banner in "baoxiao" mode, and fetches the
 * per-item detail list from the server. The reply fills mList, which the inner ResultAdapter draws
 * as one timeline row per item colored by its check result; the reply also sets the title, phone
 * and tip text. The change button collects the items whose check result is 2 and hands them, with
 * ids gathered earlier, to PicUpActivity. An EventBus subscription, registered in onCreate and
 * removed in onDestroy, closes the screen on a "guanbi" message.
 */
package com.zentaria.iportal.aty.onerun;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.oneRun.ResultDetailBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LinearLayoutManagerWrapper;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.zentaria.iportal.event.MessageEvent2;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ResultActivity extends AtyBase {

    /**
     * Rows shown by mAdapter; _reqData clears and refills it on a refresh, and onViewClicked reads
     * it to pick the failed items.
     */
    private List<ResultDetailBean.ListBean> mList = new ArrayList<>();
    private ResultAdapter mAdapter;
    /**
     * Starting page handed to the first _reqData call in onCreate.
     */
    private int curpage = 1;

    private String EmpNo;
    private String applyType;
    private String applyTypeName;
    /**
     * Func value from the detail reply, forwarded to PicUpActivity as "urlFunc".
     */
    private String nextFunc;
    private String applyId;
    private String ApplylyId;
    private String func;
    private String reId;
    /**
     * TypeId from the detail reply, forwarded to PicUpActivity only in "baoxiao" mode.
     */
    private String hospitalTypeId;
    private String type;
    private String titleName;
    private String applyNo;
    /**
     * Overall status from the Intent in "baoxiao" mode. "1", "2" and "3" each pick a banner; any
     * other value leaves the views as laid out and clears the left icon.
     */
    private String CheckResultId;

    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.tv_shenhe_state)
    TextView tvShenheState;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_zhixun_phone)
    TextView tvZhixunPhone;
    @BindView(R.id.lin_zhixun)
    LinearLayout linZhixun;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.lin_tips)
    LinearLayout linTips;
    @BindView(R.id.btn_to_change)
    Button btnToChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // Binding must come before any view field is used below, or tvShenheState and the others
        // are still null.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy so that getmessage can close this screen.
        EventBus.getDefault().register(this);

        // "type" decides which extras are read here and which branch the change button takes; only
        // "baobei" and "baoxiao" are handled.
        type = getIntent().getStringExtra("type");
        // EmpNo comes from the app's stored user token, not from the Intent, and is both sent with
        // the request and forwarded to PicUpActivity.
        EmpNo = App.getInstance().getUserToken();
        if (type.equals("baobei")) {

            // In this branch only the apply type extras are read; func, applyId and the status
            // banner are left untouched.
            applyType = getIntent().getStringExtra("applyType");
            applyTypeName = getIntent().getStringExtra("applyTypeName");

        } else if (type.equals("baoxiao")) {
            reId = getIntent().getStringExtra("ReId");
            applyId = getIntent().getStringExtra("ApplyId");
            titleName = getIntent().getStringExtra("titleName");
            func = getIntent().getStringExtra("func");

            CheckResultId = getIntent().getStringExtra("CheckResultId");
            Drawable drawable = null;
            // "1" shows the contact row and tips and hides the change button; "2" shows the change
            // button and hides the tips; "3" has the same layout as "1" with the pending text and
            // icon.
            if (CheckResultId.equals("1")) {
                tvShenheState.setText(getResources().getString(R.string.approved_s));
                drawable = getResources().getDrawable(R.drawable.icon_shenhe_pass);
                linZhixun.setVisibility(View.VISIBLE);
                btnToChange.setVisibility(View.GONE);
                linTips.setVisibility(View.VISIBLE);
            } else if (CheckResultId.equals("2")) {
                tvShenheState.setText(getResources().getString(R.string.review_failed));
                drawable = getResources().getDrawable(R.drawable.icon_shenhe_unpass);
                linZhixun.setVisibility(View.VISIBLE);
                btnToChange.setVisibility(View.VISIBLE);
                linTips.setVisibility(View.GONE);
            } else if (CheckResultId.equals("3")) {
                tvShenheState.setText(getResources().getString(R.string.pending_review));
                drawable = getResources().getDrawable(R.drawable.icon_unshenhe);
                linZhixun.setVisibility(View.VISIBLE);
                btnToChange.setVisibility(View.GONE);
                linTips.setVisibility(View.VISIBLE);
            }
            // Places the chosen icon left of the status text; a null drawable removes any left
            // icon.
            tvShenheState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this, OrientationHelper.VERTICAL, false));

        mAdapter = new ResultAdapter(R.layout.item_shenheresultlist, mList);
        mRecyclerView.setAdapter(mAdapter);

        // The first load is a refresh, so the list is cleared before the new rows are added.
        _reqData(true, curpage, 10);
    }


    /**
     * Posts Func, EmpNo and SelectTypeId to the result detail URL and parses the unwrapped reply
     * text into a ResultDetailBean. When IsOK is "1" it keeps Func and TypeId for the change
     * button, sets the title, and on a refresh replaces the list rows. A network failure shows a
     * fixed toast, and a server error shows the message it carries.
     */
    private void _reqData(final boolean isRefresh, int curpage, int pageSize) {
        // Declared final so the success callback can log it after the reply arrives.
        final WeakHashMap<String, String> params = new WeakHashMap<>();
        final String url = new UrlConstants().resultDetailUrl;

        params.put("Func", func);
        params.put("EmpNo", EmpNo);
        params.put("SelectTypeId", applyId);


        RestCall.builder().params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                String responseText = CommonUtils.parseResultText(response);
                AppLog.errorWithTag("params", params.toString());
                AppLog.errorWithTag("URL" + url, responseText);
                ResultDetailBean resultDetailBean = new Gson().fromJson(CommonUtils.parseResultText(response), ResultDetailBean.class);
                // Any IsOK other than "1" leaves the screen as it is and shows no message.
                if (resultDetailBean.getIsOK().equals("1")) {
                    nextFunc = resultDetailBean.getFunc();
                    hospitalTypeId = resultDetailBean.getTypeId();
                    title.setText(resultDetailBean.getTypeName());
                    List<ResultDetailBean.ListBean> data = resultDetailBean.getList();
                    // Only a refresh rewrites the rows; the phone number and tip below are set on
                    // every reply whose IsOK is "1".
                    if (isRefresh) {//刷新
                        // The list is cleared and the adapter notified before the empty check, so
                        // no stale rows stay when a refresh returns no items.
                        mList.clear();
                        mAdapter.setList(mList);
                        mAdapter.notifyDataSetChanged();

                        // With no items, the empty layout with the no_form_record picture is
                        // shown, the server's type name is replaced by the Intent's titleName, and
                        // the phone text is hidden.
                        if (ListUtils.isEmpty(data)) {
                            //没有更多数据，或者第一次加载数据
                            View noDataView = View.inflate(ResultActivity.this, R.layout.listview_empty, null);
                            TextView tvReason = (TextView) noDataView.findViewById(R.id.tv_reason);
                            ImageView ivNoData = (ImageView) noDataView.findViewById(R.id.iv_pic_no);
                            ivNoData.setBackgroundResource(R.drawable.no_form_record);
                            mAdapter.setEmptyView(noDataView);

                            title.setText(titleName);
                            tvZhixunPhone.setVisibility(View.GONE);
                        } else {
                            mList.addAll(data);
                            mAdapter.setList(mList);
                            mAdapter.notifyDataSetChanged();

                            // The phone text is visible only when the reply has at least one row.
                            tvZhixunPhone.setVisibility(View.VISIBLE);
                        }
                    }

                    tvZhixunPhone.setText(resultDetailBean.getPhoneNo());
                    tvTips.setText(resultDetailBean.getTip());
                }
            }
        })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(ResultActivity.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(ResultActivity.this, msg);
                    }
                }).build().request();
    }


    @Subscribe
    public void getmessage(MessageEvent2 event) {
        // Only the exact message "guanbi" finishes the activity; any other message is ignored.
        if (event == null) {
            return;
        }
        if (event.message.equals("guanbi")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding and calling this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Both buttons share one handler, switched on the clicked view's id.
     */
    @OnClick({R.id.btn_back, R.id.btn_to_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                this.finish();
                break;
            case R.id.btn_to_change:
                // Both branches keep only the rows whose check result is 2, the failed ones drawn
                // red in the list, and send them as "list" to PicUpActivity; with no failed row an
                // empty list is sent.
                if (type.equals("baobei")) {
                    ArrayList<ResultDetailBean.ListBean> resultArray = new ArrayList<>();
                    for (int i = 0; i < mList.size(); i++) {
                        // Prefixing "" turns the numeric id into text, so an id of 2 matches "2".
                        if ("2".equals("" + mList.get(i).getCheckResultId())) {
                            resultArray.add(mList.get(i));
                        }
                    }
                    Intent intent = new Intent(mContext, PicUpActivity.class);
                    intent.putExtra("applyType", applyType);
                    intent.putExtra("urlFunc", nextFunc);
                    intent.putExtra("EmpNo", EmpNo);
                    intent.putExtra("ApplylyId", ApplylyId);
                    // "baobei" mode opens PicUpActivity as "baobei_Edit" with the apply type,
                    // while "baoxiao" mode below sends hospital and apply data as "Edit".
                    intent.putExtra("type", "baobei_Edit");
                    intent.putParcelableArrayListExtra("list", resultArray);
                    startActivity(intent);
                } else if (type.equals("baoxiao")) {
                    ArrayList<ResultDetailBean.ListBean> resultArray = new ArrayList<>();
                    for (int i = 0; i < mList.size(); i++) {
                        if ("2".equals("" + mList.get(i).getCheckResultId())) {
                            resultArray.add(mList.get(i));
                        }
                    }

                    Intent intent = new Intent(mContext, PicUpActivity.class);
                    intent.putExtra("hospitalTypeId", hospitalTypeId);
                    intent.putExtra("urlFunc", nextFunc);
                    // The hospital name is always sent as an empty string here.
                    intent.putExtra("hospitalName", "");
                    intent.putExtra("applyNo", applyNo);
                    intent.putExtra("ReId", reId);

                    intent.putExtra("EmpNo", EmpNo);
                    intent.putExtra("type", "Edit");
                    intent.putParcelableArrayListExtra("list", resultArray);
                    startActivity(intent);
                }
                break;
        }
    }


    /**
     * Binds one ResultDetailBean.ListBean to one row of item_shenheresultlist.
     */
    private class ResultAdapter extends QuickAdapter<ResultDetailBean.ListBean> {

        public ResultAdapter(int layoutResId, List<ResultDetailBean.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResultDetailBean.ListBean item) {
            ImageView imgYuan = (ImageView) helper.getView(R.id.img_yuan);
            ImageView imgLine = (ImageView) helper.getView(R.id.img_line);
            ImageView imgState = (ImageView) helper.getView(R.id.img_state);
            TextView tvUnpassContent = (TextView) helper.getView(R.id.tv_unpass_contont);

            if (item.getCheckResultId() == 1) {
                imgYuan.setBackgroundResource(R.drawable.shape_cyclo_theme);
                imgLine.setBackgroundResource(com.zentaria.dallas_mo.R.color.theme);
                imgState.setBackgroundResource(R.drawable.icon_pass);
                // The content text is hidden in every branch except 2, because row views are
                // reused and could still hold text from a failed item.
                tvUnpassContent.setVisibility(View.GONE);
            } else if (item.getCheckResultId() == 2) {
                imgYuan.setBackgroundResource(R.drawable.shape_cyclo_red);
                imgLine.setBackgroundResource(R.color.tv_unpass);
                imgState.setBackgroundResource(R.drawable.icon_unpass);

                tvUnpassContent.setVisibility(View.VISIBLE);
                tvUnpassContent.setText(item.getContent());
            } else {
                tvUnpassContent.setVisibility(View.GONE);
                imgYuan.setBackgroundResource(R.drawable.shape_cyclo_gray);
                imgLine.setBackgroundResource(R.color.recharge_bottom_bg);
                imgState.setBackgroundResource(R.drawable.icon_uncheck);
            }
            helper.setText(R.id.tv_type_name, item.getAttachmentType());
        }
    }
}
