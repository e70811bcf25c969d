/*
 * Shows one repair order by fetching the worker's whole order list for the passed status and
 * copying the entry with the matching number into four text views, then lets the worker take a
 * status "0" order. onCreate reads the two extras, binds the views and starts the load; the
 * start-repair button calls takeOrder. Both requests use the RestCall builder and toast on a
 * server message, an error or a failure, and both send the orderNo and orderStatus read in
 * onCreate.
 */
package com.zentaria.iportal.repair.aty;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.repair.bean.RepairManageDetail;
import com.zentaria.iportal.repair.bean.WorkerOrder;
import com.zentaria.iportal.repair.bean.WorkerOrderList;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;

/**
 * The worker's order detail, opened by AtyWorkerOrder for an order of its tabs 0 to 2 with the extras ORDERNO and
 * ORDERSTATUS (request 10). It shows the order as the worker's list of that status serves it; on tab 0 the worker
 * takes the order here (Type "2", as the list's single-order button), and result 11 has the list reload its tabs.
 */
public class AtyWorkerDetail extends AtyBase implements View.OnClickListener {

    /**
     * Order number from the ORDERNO extra, used as the title, as the match key in loadOrder and as
     * OrderNos in takeOrder.
     */
    private String orderNo;
    /**
     * Status from the ORDERSTATUS extra; sent as OrderStatus and decides whether the take button
     * shows.
     */
    private String orderStatus;
    private TextView orderNoView;
    private TextView locationView;
    private TextView repairTypeView;
    private TextView repairDateView;
    private Button startRepairButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.aty_worker_detail);
        orderNo = getIntent().getStringExtra("ORDERNO");
        orderStatus = getIntent().getStringExtra("ORDERSTATUS");
        ((TextView) findViewById(butterknife.R.id.title)).setText(orderNo);
        orderNoView = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_order_no);
        locationView = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_location);
        repairTypeView = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_repair_type);
        repairDateView = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_repair_date);
        startRepairButton = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_start_repair);
        findViewById(com.zentaria.iportalandroid.R.id.btn_back).setOnClickListener(this);
        startRepairButton.setOnClickListener(this);
        // Only status "0" shows the take button; any other value, including a missing extra
        // (null), hides it, so takeOrder cannot be reached for those orders.
        startRepairButton.setVisibility(TextUtils.equals(orderStatus, "0") ? View.VISIBLE : View.GONE);
        // Loading starts after the views are bound, because the success callback writes into them.
        loadOrder();
    }

    /**
     * Fetches the list for orderStatus rather than one order; e.g. with orderNo "R2" and a list of
     * R1, R2 and R3, only R2's fields reach the views.
     */
    private void loadOrder() {
        RestCall.builder()
                .param("Func", "Repair-GetWorkerRepairOrder")
                .param("AccountId", AppPrefs.getUid(this))
                .param("OrderStatus", orderStatus)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The response text is unwrapped by CommonUtils.parseResultText before
                        // fastjson maps it to WorkerOrder.
                        WorkerOrder bean = JSON.parseObject(CommonUtils.parseResultText(response), WorkerOrder.class);
                        // Needs both IsOk "1" and a non-null list; otherwise the server's Msg is
                        // toasted and the views keep their layout text.
                        if (TextUtils.equals(bean.getIsOk(), "1") && bean.getList() != null) {
                            // The loop does not stop at a match: if several entries share the
                            // number the last one wins, and if none match the views stay unchanged
                            // with no message.
                            for (WorkerOrderList item : bean.getList()) {
                                if (TextUtils.equals(item.getOrderNo(), orderNo)) {
                                    orderNoView.setText(item.getOrderNo());
                                    locationView.setText(item.getLocation());
                                    repairTypeView.setText(item.getRepairType());
                                    repairDateView.setText(item.getRepairDate());
                                }
                            }
                        } else {
                            ToastUtils2.showTextToast(AtyWorkerDetail.this, bean.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorNo, String strMsg) {
                        // Error and failure both show the same generic network message; errorNo
                        // and strMsg are not shown.
                        ToastUtils2.showResToast(AtyWorkerDetail.this,
                                com.zentaria.iportalandroid.R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showResToast(AtyWorkerDetail.this,
                        com.zentaria.iportalandroid.R.string.network_connection_abnormal, Toast.LENGTH_LONG);
            }
        }).createBytesCallback().post();
    }

    /**
     * Receives only this order, since OrderNos holds one number, with Type "2"; the worker id
     * comes from AppPrefs as in loadOrder.
     */
    private void takeOrder() {
        RestCall.builder()
                .param("Func", "Repair-ReceiveWorkerOrder")
                .param("AccountId", AppPrefs.getUid(this))
                .param("OrderNos", orderNo)
                .param("Type", "2")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        RepairManageDetail bean = JSON.parseObject(CommonUtils.parseResultText(response), RepairManageDetail.class);
                        // Msg is toasted whatever IsOk is, so the worker also sees the server's
                        // reply on a refusal; only IsOk "1" closes the screen.
                        ToastUtils2.showTextToast(AtyWorkerDetail.this, bean.getMsg(), Toast.LENGTH_LONG);
                        if (TextUtils.equals(bean.getIsOk(), "1")) {
                            // AtyWorkerOrder reloads its tabs on result 11
                            setResult(11);
                            // finish comes after setResult so the caller receives 11; on any other
                            // outcome the screen stays open for another try.
                            finish();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorNo, String strMsg) {
                        ToastUtils2.showResToast(AtyWorkerDetail.this,
                                com.zentaria.iportalandroid.R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showResToast(AtyWorkerDetail.this,
                        com.zentaria.iportalandroid.R.string.network_connection_abnormal, Toast.LENGTH_LONG);
            }
        }).createBytesCallback().post();
    }

    @Override
    public void onClick(View v) {
        // AtyBase gets the click first; after that only the two ids bound in onCreate are handled
        // here.
        super.onClick(v);
        if (v.getId() == com.zentaria.iportalandroid.R.id.btn_back) {
            // Leaving by back sets no result, so the caller does not get 11.
            onBackPressed();
        } else if (v.getId() == com.zentaria.iportalandroid.R.id.btn_start_repair) {
            takeOrder();
        }
    }
}
