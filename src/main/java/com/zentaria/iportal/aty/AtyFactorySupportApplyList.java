/*
 * Lists factory support demands fetched with Support-GetDemandList and opens the detail screen for
 * the one the user taps. initData runs from onCreate and again from every onResume. It refills one
 * shared list that the adapter also holds, then switches between the list and an empty-state
 * placeholder. A tap saves the row position in nowDemandLoc, so that the reload after coming back
 * scrolls to that row.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.FactorySupportAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.DemandList;
import com.zentaria.iportal.bean.GetDemandList;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.QuickSlipLinearLayoutManager;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 工厂支援
 */
public class AtyFactorySupportApplyList extends AtyBase {
    /**
     * ButterKnife binds these after setContentView in onCreate.
     */
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.rv_support)
    RecyclerView rvSupport;
    /**
     * The container shown in place of the list when no demands come back.
     */
    @BindView(R.id.viewStub)
    LinearLayout viewStub;
    private Context context;
    private ProgressDialog pDialog;
    /**
     * This one instance is handed to the adapter, so clear and addAll change the rows the adapter
     * shows without building a new list.
     */
    private List<DemandList> demandLists = new ArrayList<>();
    private QuickSlipLinearLayoutManager layoutManager;
    private FactorySupportAdapter adapter;
    /**
     * Position of the demand last opened; it starts at 0 and is where the list scrolls after each
     * reload.
     */
    private Integer nowDemandLoc = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_factory_support_apply_list);
        context = this;
        ButterKnife.bind(this);
        app = App.getInstance();
        app.registerActivity(this);
        initView();
        initData();
    }

    /**
     * 加载中View
     */
    private void showDialog() {
        // Same single-dialog guard as on the detail screen: the dismiss listener resets the field
        // so that the next load can show a new dialog.
        if (pDialog == null) {
            pDialog = new ProgressDialog(context, 3);
            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    pDialog = null;
                }
            });
        }
    }

    /**
     * 取消加载中View
     */
    private void hideDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Looked up by hand in initView, not through ButterKnife.
     */
    ImageView iv_nodata;

    private void initView() {
        title.setText(getResources().getString(R.string.factory_support_registration));
        iv_nodata = (ImageView) this.findViewById(R.id.iv_nodata);
        // Chooses the empty-state picture by locale language: "en" and "vi" have their own
        // picture, and any other language uses the default.
        String language = mContext.getResources().getConfiguration().locale.getLanguage();
        if ("en".equals(language)) {
            iv_nodata.setBackgroundResource(R.drawable.no_factory_support_en);
        } else if ("vi".equals(language)) {
            iv_nodata.setBackgroundResource(R.drawable.no_factory_support_vi);
        } else {
            iv_nodata.setBackgroundResource(R.drawable.no_factory_support);
        }
    }

    private void initData() {
        if (getNetworkstate()) {
            showDialog();
            RestCall.builder()
                    .param("AccountId", App.getUserUid())
                    .param("EmpNo", App.getInstance().getUserToken())
                    .param("Func", "Support-GetDemandList")
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            hideDialog();
                            GetDemandList result = JSON.parseObject(CommonUtils.parseResultText(response), GetDemandList.class);
                            if (result.getIsOk().equals("1")) {
                                // Each successful load sets up a new layout manager, and the
                                // scroll call below uses that instance.
                                layoutManager = new QuickSlipLinearLayoutManager(context);
                                rvSupport.setLayoutManager(layoutManager);
                                demandLists.clear();
                                demandLists.addAll(result.getDemandList());
                                // An empty result hides the list and shows the placeholder
                                // instead.
                                if (demandLists.size() == 0) {
                                    viewStub.setVisibility(View.VISIBLE);
                                    rvSupport.setVisibility(View.GONE);
                                } else {
                                    viewStub.setVisibility(View.GONE);
                                    rvSupport.setVisibility(View.VISIBLE);
                                    // The adapter and the divider are created only once, so
                                    // loading again on each resume does not add further divider
                                    // decorations.
                                    if (adapter == null) {
                                        adapter = new FactorySupportAdapter(context, rvSupport, demandLists, myListener);
                                        rvSupport.setAdapter(adapter);
                                        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
                                        Drawable drawable = getResources().getDrawable(R.drawable.support_apply);
                                        divider.setDrawable(drawable);
                                        rvSupport.addItemDecoration(divider);
                                    }
                                    // Needed even on the first load, because the shared list was
                                    // refilled after any earlier binding.
                                    adapter.notifyDataSetChanged();
                                    LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(context) {
                                        @Override
                                        protected int getVerticalSnapPreference() {
                                            return LinearSmoothScroller.SNAP_TO_START;
                                        }
                                    };
                                    // Scrolls to the last opened demand so the user comes back to
                                    // the same place; after tapping row 4, the next load scrolls
                                    // to 4.
                                    layoutManager.setSpeedFactor(0.01f);
                                    layoutManager.smoothScrollToPosition(rvSupport, null, nowDemandLoc);
                                }
                            } else {
                                ToastUtils2.showShortTextToast(context, result.getMsg());
                            }
                        }
                    }).error(new ErrorCallback() {
                @Override
                public void onError(int code, String msg) {
                    hideDialog();
                    ToastUtils2.showShortTextToast(context, getString(R.string.network_connection_abnormal));
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    hideDialog();
                    ToastUtils2.showShortTextToast(context, getString(R.string.network_connection_abnormal));
                }
            }).build().execute();
        } else {
            new NetworkErrorDialog(context).show();
        }

    }

    /**
     * Reads the position from the tapped view's Integer tag and uses it to index demandLists, so
     * the tag must match the current list.
     */
    private FactorySupportAdapter.OnItemClickListener myListener = new FactorySupportAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v) {
            nowDemandLoc = (Integer) v.getTag();
            Intent intent = new Intent(context, AtyFactorySupportApply.class);
            intent.putExtra("DemandId", demandLists.get(nowDemandLoc).getDamandId());
            context.startActivity(intent);
        }
    };

    /**
     * Loading again on every resume shows changes to enrollment made on the detail screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back: // 返回
                onBackPressed();
                finish();
                break;
            default:
                break;
        }
    }
}
