/*
 * Lists welfare projects and the user's own welfare records on one screen. The top tab bar sets
 * projectType, the SelectView row sets status, and loadList sends a RestCall built from both
 * fields. On tabs 0 and 1 the result goes into lv_item, and on tab 2 it goes into lv_mine. A
 * MessageEvent2 whose action is "reLoadList" repeats the query with whatever projectType and
 * status are current. Each result list is cleared and refilled in place, so its adapter keeps the
 * same list reference.
 */
package com.zentaria.iportal.welfare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.event.MessageEvent2;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.welfare.SelectView;
import com.zentaria.iportal.view.welfare.TabLineLayout;
import com.zentaria.iportal.welfare.bean.GetSingleStatu;
import com.zentaria.iportal.welfare.bean.SingleStatu;
import com.zentaria.iportal.welfare.bean.WelfareProject;
import com.zentaria.iportal.welfare.adapter.WelfareMineAdapter;
import com.zentaria.iportal.welfare.adapter.WelfareProjectAdapter;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AtyWelfareMain extends AtyBase implements SelectView.OnTabClickListener {
    private Button btn_back;
    private TextView title;
    private TabLineLayout tbl_center;
    private SelectView sv_status;
    /**
     * Shows the project rows for tabs 0 and 1. Only one of lv_item and lv_mine is visible at a
     * time, because loadList hides the other one before each request.
     */
    private ListView lv_item;
    private ListView lv_mine;
    /**
     * Empty panel, shown instead of the active list when a request returns no rows, reports an
     * error or fails.
     */
    private LinearLayout ll_no_value;

    // 福利项目列表，用于前两个tab页
    private List<WelfareProject.WelfareProjectItem> welfareProjectItemList = new ArrayList<>();
    /**
     * Created on the first successful project load and reused after that, so it must stay bound to
     * welfareProjectItemList.
     */
    private WelfareProjectAdapter welfareProjectAdapter;
    // 当前选中的tab页码，默认第一页
    private String projectType = "0";
    // 当前页的列表状态
    private String status = "1";
    /**
     * Adapter for lv_mine, created lazily on the first my-benefits result and bound to
     * singleStatus for the whole life of the screen.
     */
    private WelfareMineAdapter singleStatuAdapter;
    private List<SingleStatu> singleStatus = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_welfare_main);

        // Registration has to happen before any reLoadList event can arrive, and onDestroy removes
        // it.
        EventBus.getDefault().register(this);

        initView();
    }


    private void initView() {
        btn_back = findViewById(R.id.btn_back);
        title = findViewById(butterknife.R.id.title);
        tbl_center = findViewById(R.id.tbl_center);
        sv_status = findViewById(R.id.sv_status);
        lv_item = findViewById(R.id.lv_item);
        lv_mine = findViewById(R.id.lv_mine);
        ll_no_value = findViewById(R.id.ll_no_value);


        btn_back.setOnClickListener(this);

        // The title comes from itemInfo, which this class never assigns, so it has to be set
        // before initView runs.
        title.setText(itemInfo.getMenuName());

        // Tab order fixes the projectType codes: position 0, 1 or 2 becomes "0", "1" or "2" in
        // onTabSelected.
        tbl_center.addTab(tbl_center.newTab().setText(mContext.getResources().getString(R.string.government_welfare)), true);
        tbl_center.addTab(tbl_center.newTab().setText(mContext.getResources().getString(R.string.union_welfare)), false);
        tbl_center.addTab(tbl_center.newTab().setText(mContext.getResources().getString(R.string.my_benefits)), false);
        tbl_center.setTabMode(1);
        tbl_center.addOnTabSelectedListener(new TabLineLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLineLayout.Tab tab) {
                // Only the tab code changes here, and no request is sent. For example, choosing
                // the second tab stores "1", and the next onTabClick or reLoadList uses it.
                projectType = "" + (tbl_center.getSelectedTabPosition());
                // The my-benefits tab gets four status labels, while the project tabs get three.
                if (tbl_center.getSelectedTabPosition() == 2) {
                    String[] scopes = {mContext.getResources().getString(com.example.iddfacelibrary.R.string.under_review), mContext.getResources().getString(R.string.approved1),
                            mContext.getResources().getString(R.string.canceled), mContext.getResources().getString(R.string.assistant)};
                    sv_status.setText(scopes);
                } else {
                    String[] scopes = {mContext.getResources().getString(R.string.to_begin), mContext.getResources().getString(R.string.in_progress), mContext.getResources().getString(R.string.ended)};
                    sv_status.setText(scopes);
                }
            }

            @Override
            public void onTabUnselected(TabLineLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLineLayout.Tab tab) {

            }
        });

        // Clicks on a status label reach onTabClick, which is the path that triggers loading.
        sv_status.setOnTabClickListener(this);
        // The first tab is selected by default, so the label row starts with the project-tab
        // labels.
        String[] scopes = {mContext.getResources().getString(R.string.to_begin), mContext.getResources().getString(R.string.in_progress), mContext.getResources().getString(R.string.ended)};
        sv_status.setText(scopes);

        lv_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes welfareProjectItemList, which only holds project rows.
                // The STATUS extra is the status current when the row is clicked.
                startActivity(new Intent(AtyWelfareMain.this, AtyWelfareProjectIntroduce.class)
                        .putExtra("PROJECTID", welfareProjectItemList.get(position).getId())
                        .putExtra("WELFARETYPE", welfareProjectItemList.get(position).getWelfareType())
                        .putExtra("TITLE", welfareProjectItemList.get(position).getProjectName())
                        .putExtra("STATUS", status)
                );
            }
        });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Handles only the back button here. Any other view is left to AtyBase.onClick.
        if (view.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }

    @Override
    public void onTabClick(String status) {
        // The status value from SelectView is stored so that later reloads and item clicks reuse
        // it.
        this.status = status;
        loadList();
    }

    // projectType：0 government_welfare 1 union_welfare 2 my_benefits
    private void loadList() {
        // 判断当前页是否属于我的福利tab页
        if (projectType.equals("2")) {
            // lv_item is hidden before the request, so a project list from the other tabs does not
            // remain on screen.
            lv_item.setVisibility(View.GONE);
            // Type and Empno are sent for both my-benefits functions. A status of "3" asks for
            // Welfare-GetHelpInfo, and any other status asks for Welfare-GetSingleStatu.
            RestCall
                    .builder()
                    .addParam("Type", status)
                    .addParam("Empno", app.getEmpNo())
                    .addParam("Func", status.equals("3") ? "Welfare-GetHelpInfo" : "Welfare-GetSingleStatu")
                    .setSuccessCallback(new SuccessCallback() {
                        @Override
                        public void onSuccess(String result) {
                            AppUtils.parseResultText(result);
                            // The response text is unwrapped by AppUtils.parseResultText and then
                            // parsed into GetSingleStatu.
                            GetSingleStatu getSingleStatu = JSON.parseObject(AppUtils.parseResultText(result), GetSingleStatu.class);

                            // Clearing comes first, so a rejected or empty response leaves no old
                            // rows in the adapter.
                            singleStatus.clear();
                            // An IsOk of "1" marks a successful answer. Anything else shows the
                            // server's Msg as a toast and the empty panel.
                            if (getSingleStatu.getIsOk().equals("1")) {
                                if (getSingleStatu.getList().size() > 0) {
                                    singleStatus.addAll(getSingleStatu.getList());
                                    lv_mine.setVisibility(View.VISIBLE);
                                    ll_no_value.setVisibility(View.GONE);
                                } else {
                                    ll_no_value.setVisibility(View.VISIBLE);
                                    lv_mine.setVisibility(View.GONE);
                                }
                            } else {
                                ll_no_value.setVisibility(View.VISIBLE);
                                lv_mine.setVisibility(View.GONE);
                                ToastUtils2.showShortTextToast(AtyWelfareMain.this, getSingleStatu.getMsg());
                            }
                            // The adapter is built only once. Later results refresh the same
                            // singleStatus list through notifyDataSetChanged, after the new status
                            // has been passed on.
                            if (singleStatuAdapter == null) {
                                singleStatuAdapter = new WelfareMineAdapter(AtyWelfareMain.this, singleStatus);
                                singleStatuAdapter.setStatus(status);
                                lv_mine.setAdapter(singleStatuAdapter);
                            } else {
                                singleStatuAdapter.setStatus(status);
                                singleStatuAdapter.notifyDataSetChanged();
                            }
                        }
                    })
                    .setErrorCallback(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            // Unlike a failure, an error reply shows the empty panel without a
                            // toast.
                            ll_no_value.setVisibility(View.VISIBLE);
                            lv_mine.setVisibility(View.GONE);
                        }
                    })
                    .setFailureCallback(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            // Transport failure shows the empty panel and a network-error toast.
                            ll_no_value.setVisibility(View.VISIBLE);
                            lv_mine.setVisibility(View.GONE);
                            ToastUtils2.showShortTextToast(AtyWelfareMain.this,
                                    getString(R.string.network_connection_abnormal));
                        }
                    })
                    .build()
                    .run();

        } else {
            // This branch covers projectType "0" and "1". lv_mine is hidden so only the project
            // list can appear.
            lv_mine.setVisibility(View.GONE);
            // ProjectType and ProjectStatu carry the current tab code and status label code to
            // Welfare-GetWelfareProject.
            RestCall
                    .builder()
                    .addParam("ProjectType", projectType)
                    .addParam("ProjectStatu", status)
                    .addParam("Empno", app.getEmpNo())
                    .addParam("Func", "Welfare-GetWelfareProject")
                    .setSuccessCallback(new SuccessCallback() {
                        @Override
                        public void onSuccess(String result) {
                            // Parsed the same way as the my-benefits result, but into
                            // WelfareProject.
                            WelfareProject welfareProject = JSON.parseObject(AppUtils.parseResultText(result), WelfareProject.class);
                            // The list is emptied before the IsOk check, so a failed answer leaves
                            // the list and the item-click indexes empty.
                            welfareProjectItemList.clear();

                            // IsOk "1" with rows shows the list. "1" with no rows, or any other
                            // value, shows the empty panel, and the server message is also toasted
                            // for other values.
                            if (welfareProject.getIsOk().equals("1")) {
                                if (welfareProject.getList().size() > 0) {
                                    welfareProjectItemList.addAll(welfareProject.getList());
                                    lv_item.setVisibility(View.VISIBLE);
                                    ll_no_value.setVisibility(View.GONE);
                                } else {
                                    ll_no_value.setVisibility(View.VISIBLE);
                                    lv_item.setVisibility(View.GONE);
                                }
                            } else {
                                ll_no_value.setVisibility(View.VISIBLE);
                                lv_item.setVisibility(View.GONE);
                                ToastUtils2.showShortTextToast(AtyWelfareMain.this, welfareProject.getMsg());
                            }
                            // The status is given to the adapter when it is created. Later loads
                            // attach the same adapter to lv_item again, so the ListView re-queries
                            // the refilled list, and then update its status.
                            if (welfareProjectAdapter == null) {
                                welfareProjectAdapter = new WelfareProjectAdapter(AtyWelfareMain.this, welfareProjectItemList, status);
                                lv_item.setAdapter(welfareProjectAdapter);
                            } else {
                                lv_item.setAdapter(welfareProjectAdapter);
                                welfareProjectAdapter.setStatus(status);
                            }
                        }
                    })
                    .setErrorCallback(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            // An error reply hides the project list and shows the empty panel with
                            // no message.
                            ll_no_value.setVisibility(View.VISIBLE);
                            lv_item.setVisibility(View.GONE);
                        }
                    })
                    .setFailureCallback(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            // A failed call hides the project list, shows the empty panel and
                            // toasts the network-error text.
                            ll_no_value.setVisibility(View.VISIBLE);
                            lv_item.setVisibility(View.GONE);
                            ToastUtils2.showShortTextToast(AtyWelfareMain.this,
                                    getString(R.string.network_connection_abnormal));
                        }
                    })
                    .build()
                    .run();
        }


    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering reLoadList to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this public subscriber when a MessageEvent2 is posted. Only the "reLoadList"
     * action causes a reload.
     */
    @Subscribe
    public void reLoadList(MessageEvent2 event) {
        // A null event is ignored.
        if (event == null) {
            return;
        }
        // The reload uses the stored projectType and status, so it repeats the last query without
        // any tab being touched.
        if (event.action.equals("reLoadList")) {
            loadList();
        }
    }
}
