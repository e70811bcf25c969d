/*
 * Shows the user's application-record history as three tabs, each loading a form list from the
 * server with the tab's Type value ("J", "Y" or "ALL"). A tab click hides the empty-result panel
 * and the list, highlights the tab, sets isShowFirst and calls getData. getData sends EmpNo, Type
 * and Func through RestCall and parses the reply with fastjson into PocketMyFormBean. A non-empty
 * list gets a fresh TraceFormAdapter, which draws each form's key/value rows, a tip line, a cancel
 * button and a route timeline. Cancelling calls cancelForm, which removes the row on success; one
 * shared progress dialog is shown before each request and cancelled in its callbacks.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.pocket.PocketExpandableAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.pocketManager.PocketMyFormBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.groupedadapter.ExpandableDataBuilder;
import com.zentaria.iportal.view.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.zentaria.iportal.view.groupedadapter.holder.BaseViewHolder;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the back button and the three tabs; all view and dialog state lives in the
 * fields below and is touched on the UI thread by the RestCall callbacks.
 */
public class PocketMakterSqHistoryActivity extends AtyBase implements View.OnClickListener {


    private Context mContext;
    /**
     * Shared by getData and cancelForm; each request shows it and every callback path cancels it.
     */
    private ProgressDialog mPd;
    private TextView title;
    private Button btn_back;
    private TextView mTvUnderway, mTvAccomplish, mTvAll;
    private RecyclerView mRvUnderway;
    private LinearLayout mLlRoot;
    /**
     * Gate read by ShowList; set true by each tab click and in onCreate.
     */
    private boolean isShowFirst;
    /**
     * Empty-result panel, shown when a load returns no forms or the last form is cancelled away.
     */
    private RelativeLayout mRlShowResult;


    /**
     * The dialog must exist before initData, because getData shows it at once, and initView must
     * run first so the callbacks find mRvUnderway and mRlShowResult bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pocket_makter_sq_history);
        app = App.getInstance();
        app.registerActivity(this);
        mContext = this;
        mPd = new ProgressDialog(mContext);
        // The user can dismiss the dialog by back or an outside touch; the request callbacks still
        // run afterwards and call cancel on it.
        mPd.setCancelable(true);
        mPd.setCanceledOnTouchOutside(true);
        mPd.setMessage("正在加载...");
        isShowFirst = true;
        initView();
        initData();
    }

    /**
     * The first load uses the "ALL" type without calling setLabel, so the tab colours stay as the
     * layout defines them.
     */
    private void initData() {
        getData("ALL");
    }

    private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        mTvUnderway = (TextView) findViewById(R.id.tv_underway);
        mTvAccomplish = (TextView) findViewById(R.id.tv_accomplish);
        mTvAll = (TextView) findViewById(R.id.tv_all);
        mRvUnderway = (RecyclerView) findViewById(R.id.rv_underway);
        mLlRoot = (LinearLayout) findViewById(R.id.ll_root);
        mRlShowResult = findViewById(R.id.forms_trace_show_result);
        title.setText(mContext.getResources().getString(R.string.application_record));
        btn_back.setOnClickListener(this);
        mTvUnderway.setOnClickListener(this);
        mTvAccomplish.setOnClickListener(this);
        mTvAll.setOnClickListener(this);
    }


    /**
     * Each tab branch runs the same steps in the same order: clear the empty panel, set the gate,
     * recolour the tabs, hide the old list, then request. Hiding first means stale results are not
     * seen while the new data loads.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_underway:
                mRlShowResult.setVisibility(View.GONE);
                isShowFirst = true;
                setLabel(mTvUnderway);
                HideAllList();

                getData("J");
                break;
            case R.id.tv_accomplish:
                mRlShowResult.setVisibility(View.GONE);
                // With this true, ShowList shows the list after the "Y" data arrives. The
                // empty-result panel can still appear.
                isShowFirst = true;
                setLabel(mTvAccomplish);
                HideAllList();

                getData("Y");
                break;
            case R.id.tv_all:
                mRlShowResult.setVisibility(View.GONE);
                isShowFirst = true;
                setLabel(mTvAll);
                HideAllList();

                getData("ALL");
                break;
        }
    }

    private void HideAllList() {
        mRvUnderway.setVisibility(View.GONE);
    }

    /**
     * The list only becomes visible while isShowFirst is true. Every tab sets it before loading.
     */
    private void ShowList() {
        if (isShowFirst)
            mRvUnderway.setVisibility(View.VISIBLE);
    }

    /**
     * Resets all three tabs before colouring the chosen one, so only one tab is highlighted at a
     * time whichever was active before.
     */
    private void setLabel(TextView textView) {
        setLabelTodefault();
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setBackgroundColor(Color.parseColor("#029D94"));
    }

    private void setLabelTodefault() {
        mTvUnderway.setTextColor(Color.parseColor("#000000"));
        mTvAccomplish.setTextColor(Color.parseColor("#000000"));
        mTvAll.setTextColor(Color.parseColor("#000000"));
        mTvUnderway.setBackgroundColor(Color.parseColor("#FEFEFE"));
        mTvAccomplish.setBackgroundColor(Color.parseColor("#FEFEFE"));
        mTvAll.setBackgroundColor(Color.parseColor("#FEFEFE"));
    }


    /**
     * Shows the dialog, posts the three parameters, then on success either installs a new adapter,
     * shows the empty panel or toasts the server message. Failure and error both give the same
     * network toast.
     */
    private void getData(final String type) {
        mPd.show();
        final String func = new UrlConstants().pocketFormHistoryFunc;
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("Type", type);
        params.put("Func", func);
        RestCall.builder().params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                mPd.cancel();
                String result = CommonUtils.parseResultText(response);
                AppLog.infoWithTag(func, result);
                PocketMyFormBean form = JSON.parseObject(CommonUtils.parseResultText(response), PocketMyFormBean.class);
                // A reply that parses to null leaves the screen as the tab click left it, with
                // both list and panel hidden.
                if (form != null) {
                    String is_ok = form.getIsOK();
                    String msg = form.getMsg();
                    // Only an IsOK of exactly "1" counts as success; any other value, including
                    // null, shows the server's Msg.
                    if ("1".equals(is_ok)) {
                        if (form.getList() != null && form.getList().size() != 0) {
                            // A new layout manager and adapter are set on each load, so the
                            // previous tab's adapter and its rows are dropped.
                            mRvUnderway.setLayoutManager(new LinearLayoutManager(mContext));
                            mRvUnderway.setAdapter(new TraceFormAdapter(form));
                            ShowList();
                        } else {
                            // The list stays hidden here because the tab click already hid it.
                            mRlShowResult.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils2.showShortTextToast(mContext, msg);
                    }
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                mPd.cancel();
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                mPd.cancel();
            }
        }).build().request();
    }

    /**
     * 创建进行中和取消状态表单的可展开列表
     */
    private void showTraceFormUnderwayAndCancel(PocketMyFormBean form) {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        GroupedRecyclerViewAdapter mAdapter = new PocketExpandableAdapter(this, new ExpandableDataBuilder().buildPocketGroups(10, 5, form), form);
        // Clicking a group header toggles that group between expanded and collapsed.
        mAdapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                PocketExpandableAdapter pocketExpandableAdapter = (PocketExpandableAdapter) adapter;
                if (pocketExpandableAdapter.isGroupExpanded(groupPosition)) {
                    pocketExpandableAdapter.collapseGroup(groupPosition);
                } else {
                    pocketExpandableAdapter.expandGroup(groupPosition);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        LinearLayout.LayoutParams form_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        form_params.setMargins(0, CommonUtils.dpToPx(mContext, 10), 0, 0);
        ShowList();

    }

    /**
     * Asks the server to cancel one form by FormCode and FormId; the employee number comes from
     * getSysUserID, not the token used by getData.
     */
    private void cancelForm(final TraceFormAdapter self, String key_code, String key_id, final int position) {
        mPd.show();
        final String func = new UrlConstants().pocketFormCancelFunc;
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", getSysUserID());
        params.put("FormCode", key_code);
        params.put("FormId", key_id);
        params.put("Func", func);
        RestCall.builder().params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                mPd.cancel();
                String result = CommonUtils.parseResultText(response);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only IsOK "1" removes the row; the server's Msg is toasted whether or not it
                    // succeeded.
                    if ("1".equals(jsonObject.getString("IsOK"))) {
                        self.removeItem(position);
                    }
                    ToastUtils2.showShortTextToast(mContext, jsonObject.getString("Msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    mPd.cancel();
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                mPd.cancel();
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                mPd.cancel();
            }
        }).build().request();
    }

    /**
     * Owns the PocketMyFormBean and mutates its list on removal; self lets the cancel click
     * listeners pass this adapter into cancelForm.
     */
    class TraceFormAdapter extends RecyclerView.Adapter {

        private PocketMyFormBean form;
        private TraceFormAdapter self;

        public TraceFormAdapter(PocketMyFormBean form) {
            this.form = form;
            this.self = this;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_form_trace_underway, parent, false);
            return new FormViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Assumes getList is non-null, which getData checks before creating the adapter.
            return form.getList().size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FormViewHolder viewHolder = (FormViewHolder) holder;
            // Holders are recycled, so rows added by an earlier binding must be cleared before new
            // ones are added.
            viewHolder.contentLayout.removeAllViews();
            PocketMyFormBean.ListBeanX item = form.getList().get(position);
            viewHolder.titleView.setText(item.getFornKdgj());
            List<View> hiddenViews = new ArrayList<>();
            // "LineFeed" rows use their own layout; "Text" and any other KeyType use the plain
            // line layout.
            for (int j = 0; j < item.getList().size(); j++) {
                View trace_item;
                if ("Text".equals(item.getList().get(j).getKeyType())) {
                    trace_item = View.inflate(mContext, R.layout.item_trace_form_line, null);
                } else if ("LineFeed".equals(item.getList().get(j).getKeyType())) {
                    trace_item = View.inflate(mContext, R.layout.item_trace_form_line_feed, null);
                } else {
                    trace_item = View.inflate(mContext, R.layout.item_trace_form_line, null);
                }
                ((TextView) trace_item.findViewById(R.id.tv_key)).setText(item.getList().get(j).getKey());
                // Values containing a newline get a line spacing multiplier of 2.
                if (item.getList().get(j).getVal().contains("\n")) {
                    ((TextView) trace_item.findViewById(R.id.tv_value)).setLineSpacing(0, 2);
                }
                ((TextView) trace_item.findViewById(R.id.tv_value)).setText(item.getList().get(j).getVal());
                ((TextView) trace_item.findViewById(R.id.tv_value)).setTextColor(Color.parseColor(item.getList().get(j).getValColor()));
                // Rows from index 6 on start hidden, so the first six show; with 9 rows, indices
                // 6, 7 and 8 go into hiddenViews.
                if (j > 5) {
                    trace_item.setVisibility(View.GONE);
                    hiddenViews.add(trace_item);
                }
                viewHolder.contentLayout.addView(trace_item);
            }
            // The show-more row is added only when some rows were hidden, that is, when there are
            // more than six.
            if (item.getList().size() > 6) {
                final View trace_item = View.inflate(mContext, R.layout.item_trace_form_line, null);
                trace_item.findViewById(R.id.tv_key).setVisibility(View.GONE);
                trace_item.findViewById(R.id.tv_value).setVisibility(View.GONE);
                trace_item.findViewById(R.id.rl_show_more).setVisibility(View.VISIBLE);
                trace_item.findViewById(R.id.iv_show_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips each hidden row on its own and sets the icon on every pass, so the
                        // icon ends up matching the last row's new state.
                        for (int j = 0; j < hiddenViews.size(); j++) {
                            if (hiddenViews.get(j).getVisibility() == View.GONE) {
                                hiddenViews.get(j).setVisibility(View.VISIBLE);
                                trace_item.findViewById(R.id.iv_show_more).setBackgroundResource(R.drawable.icon_gray_fold);
                            } else {
                                hiddenViews.get(j).setVisibility(View.GONE);
                                trace_item.findViewById(R.id.iv_show_more).setBackgroundResource(R.drawable.icon_gray_spread);
                            }
                        }
                    }
                });
                viewHolder.contentLayout.addView(trace_item);
            }
            // A non-empty tip is drawn as a key-only line in red, with the value view hidden.
            if (item.getTipText() != null && !item.getTipText().equals("")) {
                View trace_item = View.inflate(mContext, R.layout.item_trace_form_line, null);
                ((TextView) trace_item.findViewById(R.id.tv_key)).setText(item.getTipText());
                ((TextView) trace_item.findViewById(R.id.tv_key)).setTextColor(Color.parseColor("#ff1e31"));
                trace_item.findViewById(R.id.tv_value).setVisibility(View.GONE);
                viewHolder.contentLayout.addView(trace_item);
            }
            View trace = View.inflate(mContext, R.layout.trace_form, null);
            // Appending "" turns getIsCancle into a string whatever its type; "0" hides the cancel
            // button.
            if ("0".equals(item.getIsCancle() + "")) {
                trace.findViewById(R.id.tv_cancel_form).setVisibility(View.GONE);
            }
            trace.findViewById(R.id.tv_cancel_form).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time; after a removal, removeItem's range
                    // notify rebinds later rows, so their listeners get updated positions.
                    cancelForm(self, form.getList().get(position).getFormCode(), form.getList().get(position).getFormId() + "", position);
                }
            });
            LinearLayout ll_trace = trace.findViewById(R.id.ll_trace);
            // Stays 0 when no node has RouteFlag "1". For flags 0,0,1,2 it becomes 2.
            int finish_dot = 0;//最后一个 RouteFlag 为 1 的节点位置
            for (int i = 0; i < form.getList().get(position).getList2().size(); i++) {
                if ("1".equals(form.getList().get(position).getList2().get(i).getRouteFlag())) {
                    finish_dot = i;
                }
            }
            // With finish_dot 2 and four nodes, nodes 0 and 1 get both connectors darkened, node 2
            // only its top line, and node 3 keeps the layout colours. Node 0 hides its top line
            // and the last node drops its bottom line.
            for (int i = 0; i < form.getList().get(position).getList2().size(); i++) {
                View trace_point = View.inflate(mContext, R.layout.item_trace_form, null);
                if (i == 0) {
                    trace_point.findViewById(R.id.tvTopLine).setVisibility(View.INVISIBLE);
                }
                if (i == form.getList().get(position).getList2().size() - 1) {
                    trace_point.findViewById(R.id.tvBottom).setVisibility(View.GONE);
                }
                //该节点之前的连线着色
                if (i < finish_dot) {
                    trace_point.findViewById(R.id.tvTopLine).setBackgroundColor(Color.parseColor("#333333"));
                    trace_point.findViewById(R.id.tvBottom).setBackgroundColor(Color.parseColor("#333333"));
                }
                if (i == finish_dot) {
                    trace_point.findViewById(R.id.tvTopLine).setBackgroundColor(Color.parseColor("#333333"));
                }
                //颜色
                ((TextView) trace_point.findViewById(R.id.tvAcceptStation)).setTextColor(Color.parseColor(form.getList().get(position).getList2().get(i).getFontColor()));
                ((TextView) trace_point.findViewById(R.id.tvAcceptTime)).setTextColor(Color.parseColor(form.getList().get(position).getList2().get(i).getFontColor()));

                ((TextView) trace_point.findViewById(R.id.tvAcceptStation)).setText(form.getList().get(position).getList2().get(i).getRouteDesc());
                ((TextView) trace_point.findViewById(R.id.tvAcceptTime)).setText(form.getList().get(position).getList2().get(i).getOptTime());
                //根据 RouteFlag 设置节点样式
                if ("0".equals(form.getList().get(position).getList2().get(i).getRouteFlag())) {
                    trace_point.findViewById(R.id.tvDot).setBackgroundResource(R.drawable.shape_trace_dot_finish);
                } else if ("1".equals(form.getList().get(position).getList2().get(i).getRouteFlag())) {
                    trace_point.findViewById(R.id.tvDot).setBackgroundResource(R.drawable.shape_trace_dot_underway);
                } else if ("2".equals(form.getList().get(position).getList2().get(i).getRouteFlag())) {
                    trace_point.findViewById(R.id.tvDot).setBackgroundResource(R.drawable.shape_trace_dot_normal);
                }
                ll_trace.addView(trace_point);
            }
            viewHolder.contentLayout.addView(trace);
        }

        /**
         * Removes from the bean's list, then notifies the removal and a change from position to
         * the new count, so rows that moved up rebind with their new index. When the list becomes
         * empty, the empty-result panel is shown.
         */
        private void removeItem(int position) {
            form.getList().remove(position);
            this.notifyItemRemoved(position);
            this.notifyItemRangeChanged(position, getItemCount());
            if (form.getList() == null || form.getList().size() == 0) {
                mRlShowResult.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Caches the title view and the container that onBindViewHolder fills with rows and the
         * timeline.
         */
        class FormViewHolder extends RecyclerView.ViewHolder {

            TextView titleView;
            LinearLayout contentLayout;

            public FormViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_form_title);
                contentLayout = itemView.findViewById(R.id.ll_form_content);
            }
        }
    }

}
