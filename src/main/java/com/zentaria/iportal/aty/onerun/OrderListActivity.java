/*
 * Shows a list of result groups, each group rendering its own nested list of key/value rows, and
 * opens ResultActivity for a tapped group. onCreate reads the ReId, Name, urlFunc, TypeId and type
 * extras and sets up the outer list with OneListAdapter over mList. With type 1 it hides the tip
 * and loads data through _getshenheData; with type 0 it shows the tip and loads nothing. A
 * successful load stores the response's Func in netFunc, which the item click handler later
 * forwards. The load also refills mList in place or shows an empty view.
 */
package com.zentaria.iportal.aty.onerun;

import android.content.Intent;
import android.graphics.Color;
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
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.oneRun.ResultListBean;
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
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class OrderListActivity extends AtyBase {

    /**
     * Filled by ButterKnife.bind in onCreate. It is null before that call and after unbinding.
     */
    @BindView(butterknife.R.id.title)
    TextView title;

    @BindView(R.id.btn_next)
    Button btnNext;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_tishi)
    TextView tvTishi;
    private OneListAdapter oneListAdapter;

    private String reId;
    private String titleName;
    private String urlFunc;
    private int type;
    private String EmpNo;
    private String typeId;
    /**
     * The same list instance the outer adapter displays, so loads clear and refill it instead of
     * replacing it. The click handler indexes into it by adapter position.
     */
    private List<ResultListBean.ListBeanX> mList = new ArrayList<>();
    private int curpage = 1;
    /**
     * Func value from the last successful load. It stays null until a response with IsOK "1"
     * arrives and is passed to ResultActivity as "func".
     */
    private String netFunc;
    /**
     * Reassigned every time a group row is bound, so it refers only to the inner adapter of the
     * row bound most recently.
     */
    private ResultDetailAdapter mAdapter;
    private String typeName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        reId = getIntent().getStringExtra("ReId");
        titleName = getIntent().getStringExtra("Name");
        urlFunc = getIntent().getStringExtra("urlFunc");
        // Taken from the app's user token, not from the intent. It is sent as EmpNo in the request
        // and forwarded to ResultActivity.
        EmpNo = App.getInstance().getUserToken();
        typeId = getIntent().getStringExtra("TypeId");
        // Defaults to 0 when the extra is absent. Any value other than 0 or 1 leaves the tip as
        // the layout sets it and loads nothing.
        type = getIntent().getIntExtra("type",0);
        title.setText(titleName);
        mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).sizeResId(R.dimen.common_divider_10dp).colorResId(R.color.activity_bg).build());
        oneListAdapter = new OneListAdapter(R.layout.item_onelist, mList);
        mRecyclerView.setAdapter(oneListAdapter);
        if (type == 0) {
            tvTishi.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            tvTishi.setVisibility(View.GONE);
            // isRefresh is true, so the response replaces whatever mList holds.
            _getshenheData(true,curpage,10);
        }

        oneListAdapter.setOnItemClickListener(new OnItemClickListener() {
             @Override
             public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                 // The tapped group's CheckResultId is passed along with the screen-wide values.
                 // ApplyId is typeId, func is netFunc, and type is the fixed string "baoxiao".
                 Intent intent = new Intent(mContext, ResultActivity.class);
                 intent.putExtra("ApplyId",typeId);
                 intent.putExtra("func",netFunc);
                 intent.putExtra("titleName",titleName);
                 intent.putExtra("ReId",reId);
                 intent.putExtra("EmpNo",EmpNo);
                 intent.putExtra("type","baoxiao");
                 intent.putExtra("CheckResultId",mList.get(position).getCheckResultId());
                 startActivity(intent);
             }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick({R.id.btn_back, R.id.btn_next})
    public void onViewClicked(View view) {
        // Back button: runs the normal back handling and then finish ends the activity.
        if (view.getId() == R.id.btn_back) {
            onBackPressed();
            finish();
        }
    }

    /**
     * Renders one result group per row by tinting its colour strip and filling a nested vertical
     * list with that group's key/value entries.
     */
    private class OneListAdapter extends QuickAdapter<ResultListBean.ListBeanX> {

        public OneListAdapter(int layoutResId, List<ResultListBean.ListBeanX> list) {
            super(layoutResId, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResultListBean.ListBeanX listBean) {
            View colorView = helper.getView(R.id.colorView);
            // The colorView background must be a GradientDrawable, such as a shape drawable;
            // otherwise this cast throws ClassCastException.
            GradientDrawable gradientDrawable = (GradientDrawable) colorView.getBackground();
            gradientDrawable.setColor(OrderListActivity.this.mContext.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
            colorView.setBackgroundDrawable(gradientDrawable);

            List<ResultListBean.ListBeanX.ListBean> list = listBean.getList();


            // A new inner adapter is made on each bind, so a recycled holder shows the current
            // group's rows rather than those of its previous group.
            mAdapter = new ResultDetailAdapter(R.layout.item_resultlist, list);
            RecyclerView recyclerView = helper.getView(R.id.mRecyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(OrderListActivity.this, RecyclerView.VERTICAL, false));
            // a recycled holder already carries its divider
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(OrderListActivity.this).sizeResId(com.zentaria.dallas_mo.R.dimen.dp2).colorResId(com.zentaria.dallas_mo.R.color.white).build());
            }
            recyclerView.setAdapter(mAdapter);
        }
    }


    /**
     * Renders one key/value entry and colours the value with the entry's own colour string.
     */
    private class ResultDetailAdapter extends QuickAdapter<ResultListBean.ListBeanX.ListBean> {

        public ResultDetailAdapter(int layoutResId, List<ResultListBean.ListBeanX.ListBean> list) {
            super(layoutResId, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResultListBean.ListBeanX.ListBean item) {
            helper.setText(com.zentaria.dallas_mo.R.id.tv_title, item.getKey());
            helper.setText(R.id.tv_value, item.getValue());
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws on a
            // malformed string, which would fail this row's binding.
            helper.setTextColor(R.id.tv_value, Color.parseColor(item.getValueColor()));
        }
    }

    /**
     * Posts Func, EmpNo and TypeId through RestCall and updates the list from the response.
     */
    private void _getshenheData(boolean isRefresh, int curPage, int pageOffset) {


        final WeakHashMap<String, Object> params = new WeakHashMap<String, Object>();

        // Used only to tag the log line below.
        String urlTag = new UrlConstants().logUrl;
        params.put("Func", urlFunc);
        params.put("EmpNo", EmpNo);
        params.put("TypeId", typeId);
        RestCall
                .builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        final String responseText = CommonUtils.parseResultText(response);
                        AppLog.errorWithTag("params", params.toString());
                        AppLog.errorWithTag("URL" + urlTag, responseText);
                        ResultListBean resultListBean = JSON.parseObject(CommonUtils.parseResultText(response), ResultListBean.class);

                        // Only IsOK "1" changes anything. Any other value leaves the list as it
                        // was and shows no message.
                        if (resultListBean.getIsOK().equals("1")) {
                            netFunc = resultListBean.getFunc();
                            List<ResultListBean.ListBeanX> list = resultListBean.getList();
                            // With isRefresh false a successful response only updates netFunc.
                            if (isRefresh) {
                                // Clearing and notifying first removes stale rows even when the
                                // new response turns out to be empty.
                                mList.clear();
                                oneListAdapter.setNewInstance(mList);
                                oneListAdapter.notifyDataSetChanged();
                                // An empty list shows the server's Msg in an empty-state view and
                                // hides both the next button and the tip.
                                if (ListUtils.isEmpty(list)) {
                                    View emptyView = View.inflate(OrderListActivity.this, R.layout.listview_empty, null);
                                    TextView tvReason = emptyView.findViewById(R.id.tv_reason);
                                    ImageView ivPic = emptyView.findViewById(R.id.iv_pic_no);
                                    ivPic.setBackgroundResource(R.drawable.no_form_record);
                                    tvReason.setText(resultListBean.getMsg());
                                    oneListAdapter.setEmptyView(emptyView);
                                    btnNext.setVisibility(View.GONE);
                                    tvTishi.setVisibility(View.GONE);
                                } else {
                                    // Refills the shared list instance and hands that same
                                    // instance back to the adapter before redrawing.
                                    mList.addAll(list);
                                    oneListAdapter.setNewInstance(mList);
                                    oneListAdapter.notifyDataSetChanged();
                                }
                            }
                        }


                    }
                })

                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        // On a network failure a generic toast is shown and the list keeps its
                        // previous contents.
                        ToastUtils2.showShortTextToast(OrderListActivity.this, getResources().getString(R.string.network_connection_abnormal));

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // On a server error the message passed with the code is shown as a toast.
                        ToastUtils2.showShortTextToast(OrderListActivity.this, msg);
                    }
                })

                .prepare()
                .post();

    }




 }
