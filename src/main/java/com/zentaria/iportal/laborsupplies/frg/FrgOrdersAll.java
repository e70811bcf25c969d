/*
 * Shows the labor-supply orders returned for one status, or an empty-state layout when there are
 * none. loadOrders stores its status, container layout and order type and requests the order list.
 * onResume repeats that request with the stored arguments, and so does the adapter's confirmed
 * callback. The fragment also listens on EventBus for WeChat SDK responses and asks the activity
 * to select a tab when one succeeds.
 */
package com.zentaria.iportal.laborsupplies.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.laborsupplies.aty.AtyLaborSupplies;
import com.zentaria.iportal.laborsupplies.bean.OrderBean;
import com.zentaria.iportal.laborsupplies.bean.OrderItemBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.l.c.h.labor.adapter.OrderAdapter;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FrgOrdersAll extends FrgBase {
    private View rootView;
    private AtyLaborSupplies activity;

    private LinearLayout containerLayout;
    private LinearLayout emptyLayout;
    /**
     * Arguments of the latest loadOrders call, reused by onResume and the confirmed callback.
     */
    private String status;
    private String orderType;
    private boolean ordersRequested;

    private ListView listView;
    private OrderAdapter orderAdapter = null;
    /**
     * One list object shared with the adapter; it is cleared and refilled in place so
     * notifyDataSetChanged shows the new data.
     */
    private List<OrderItemBean> orderItems = new ArrayList<>();

    private void initViews() {
        listView = rootView.findViewById(R.id.lv_order);
        emptyLayout = rootView.findViewById(R.id.ly_show_result);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AtyLaborSupplies) context;
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frg_orders_all, null);
            initViews();
        }
        // Registered on each view creation and unregistered in onDestroyView, keeping the pair
        // balanced; EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reuses the arguments stored by the last loadOrders call. Before any such call nothing is
        // requested.
        if (ordersRequested) {
            loadOrders(status, containerLayout, orderType);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void applyResult(BaseResp resp) {
        // errCode 0 is the SDK's success code; other results are ignored.
        if (resp.errCode == 0) {
            activity.selectTab();
        }
    }

    public void loadOrders(final String status, final LinearLayout containerLayout, final String orderType) {
        this.containerLayout = containerLayout;
        this.status = status;
        this.orderType = orderType;
        this.ordersRequested = true;
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("Func", "LabourProtection-GetOrderList");
        map.put("EmpNo", App.getInstance().getUserToken());
        map.put("Status", status);

        RestCall.builder().params(map).onSuccess(response -> {
            try {
                String result = CommonUtils.parseResultText(response);
                LogUtils2.errorWithTag("loadData", result);
                OrderBean orderBean = JSON.parseObject(result, OrderBean.class);
                if (TextUtils.equals(orderBean.getIsOk(), "1")) {
                    // Red points are updated from every successful response, including an empty
                    // list.
                    activity.setRedPoints(orderBean.getList(), status);
                    //添加现有的orders
                    if (orderBean.getList() != null && orderBean.getList().size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        orderItems.clear();
                        orderItems.addAll(orderBean.getList());
                        // The adapter is created once, with the container layout and order type of
                        // that call; later calls only replace its data.
                        if (orderAdapter == null) {
                            orderAdapter = new OrderAdapter(containerLayout, getActivity(), getContext(), orderItems, orderType);
                            // Reloads using the fields, so it always uses the latest arguments
                            // rather than those captured at creation.
                            orderAdapter.setConfirmedListener(() -> loadOrders(this.status, this.containerLayout, this.orderType));
                            listView.setAdapter(orderAdapter);
                        } else {
                            orderAdapter.notifyDataSetChanged();
                        }
                    } else {
                        listView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any isOk other than "1" hides the list and shows the server message.
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    ToastUtils2.showTextToast(getContext(), orderBean.getMsg());
                }
            } catch (Exception e) {
                // Any exception while parsing or binding, such as a null parse result, is logged
                // and leaves the views as they were.
                Log.e("GetOrderList", e.getMessage());
            }
        }).onFailure(() -> {
            // Skips the toast once the fragment is no longer attached to a context.
            if (getContext() == null) {
                return;
            }
            ToastUtils2.showTextToast(getContext(), getContext().getResources().getString(R.string.network_connection_abnormal));
        }).onError((code, message) -> {
            if (getContext() == null) {
                return;
            }
            ToastUtils2.showTextToast(getContext(), getContext().getResources().getString(R.string.network_connection_abnormal));
        }).build().request();
    }
}
