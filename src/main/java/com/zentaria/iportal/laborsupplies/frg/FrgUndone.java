/*
 * Lists the signed-in employee's unfinished orders fetched with the function
 * "Penalty-GetUnfinishOrderList". The first onCreateView inflates the layout once, binds the
 * views, shows the progress bar and starts the request. The success callback parses the reply into
 * a bean, then binds an adapter or shows the empty picture and a toast. Each row's details link
 * opens AtyReceivePaymentForCodeAndSuccess with that order's id, menu id, Eventkeystone and Dallar
 * under request code 666. A result of 999 for that request reloads the list via refresh().
 */
package com.zentaria.iportal.laborsupplies.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.laborsupplies.aty.AtyReceivePaymentForCodeAndSuccess;
import com.zentaria.iportal.laborsupplies.bean.GetUnfinishOrderListBean;
import com.zentaria.iportal.net.RestClient;
import com.zentaria.iportal.net.callback.IError;
import com.zentaria.iportal.net.callback.IFailure;
import com.zentaria.iportal.net.callback.ISuccess;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

/**
 * The suppression allows the Context constructor. After Android recreates the fragment through the
 * no-argument constructor, onAttach supplies the context instead.
 */
@SuppressLint("ValidFragment")
public class FrgUndone extends FrgBase {

    private Context context;

    private ImageView emptyPic;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * Replaced on each successful load; refresh() sets the list's adapter to null before
     * reloading.
     */
    private UndoneOrderAdapter adapter;
    /**
     * Kept across view recreations so that inflation and the initial load happen only once per
     * instance.
     */
    private View rootView;


    public FrgUndone() {
    }

    @SuppressLint("ValidFragment")
    public FrgUndone(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a context given to the constructor. The attached context is used only when none
        // was passed, so context is set before onCreateView triggers the request.
        if (this.context == null) {
            this.context = context;
        }
    }


    /**
     * Uses getActivity() rather than context as the Intent's source. Request code 666 ties the
     * result back to onActivityResult.
     */
    private void openReceivePayment(String orderId, String menuId, String Eventkeystone, String Dallar) {
        Intent data = new Intent();
        data.setClass(getActivity(), AtyReceivePaymentForCodeAndSuccess.class);
        data.putExtra("orderId", orderId);
        data.putExtra("menuId", menuId);
        data.putExtra("Eventkeystone", Eventkeystone);
        data.putExtra("Dallar", Dallar);
        startActivityForResult(data, 666);
    }


    /**
     * Asynchronous: exactly one of the success, error or failure callbacks runs, and each hides
     * the progress bar. The views must already be bound and context set, since context supplies
     * EmpNo.
     */
    private void loadUnfinishOrders() {
        RestClient.builder()
                .params("EmpNo", AppPrefs.getEmpNo(context))
                .params("Func", "Penalty-GetUnfinishOrderList")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String data) {
                        // Exceptions here show the empty picture and, while attached, a
                        // connection toast.
                        try {
                            progressBar.setVisibility(View.GONE);

                            emptyPic.setVisibility(View.GONE);

                            GetUnfinishOrderListBean bean = null;
                            // CommonUtils.parseResultText unwraps the raw reply before fastjson
                            // maps it. A null bean is treated like a connection error.
                            bean = JSON.parseObject(CommonUtils.parseResultText(data),
                                    GetUnfinishOrderListBean.class);
                            if (bean != null) {
                                // Only IsOK equal to "1" is success. Any other value shows the
                                // empty picture and toasts the server's Msg.
                                if ("1".equals(bean.getIsOK())) {
                                    // A null list and an empty list both show the empty picture
                                    // instead of binding.
                                    if (bean.getList() != null && bean.getList().size() != 0) {
                                        bindList(bean);
                                    } else {
                                        emptyPic.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    emptyPic.setVisibility(View.VISIBLE);
                                    ToastUtils2.showShortTextToast(getActivity(), bean.getMsg());
                                }
                            } else {
                                emptyPic.setVisibility(View.VISIBLE);
                                ToastUtils2.showShortTextToast(getActivity(), getActivity().getResources().getString(R.string.network_connection_abnormal));
                            }
                        } catch (Exception e) {
                            // This branch hides the progress bar itself, because an exception may
                            // come from before the first line of the try block ran. The toast is
                            // skipped when the fragment has no activity.
                            progressBar.setVisibility(View.GONE);
                            emptyPic.setVisibility(View.VISIBLE);
                            if (getActivity() != null) {
                                ToastUtils2.showShortTextToast(getActivity(), getActivity().getResources().getString(R.string.network_connection_abnormal));
                            }
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int errorNo, String strMsg) {
                        // Error and failure callbacks both end in the empty picture plus the
                        // connection toast, and any exception is swallowed.
                        try {
                            progressBar.setVisibility(View.GONE);
                            emptyPic.setVisibility(View.VISIBLE);
                            ToastUtils2.showShortTextToast(getActivity(), getActivity().getResources().getString(R.string.network_connection_abnormal));
                        } catch (Exception e) {

                        }
                    }
                }).failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        try {
                            progressBar.setVisibility(View.GONE);
                            emptyPic.setVisibility(View.VISIBLE);
                            ToastUtils2.showShortTextToast(getActivity(), getActivity().getResources().getString(R.string.network_connection_abnormal));
                        } catch (Exception e) {

                        }
                    }
                })
                .build()
                .execute();

    }

    /**
     * Installs a fresh layout manager and adapter per load. The adapter holds the bean and reads
     * rows from its list.
     */
    private void bindList(GetUnfinishOrderListBean bean) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new UndoneOrderAdapter(bean);
        recyclerView.setAdapter(adapter);

    }

    @SuppressLint("ResourceAsColor")
    private void bindViews() {


        emptyPic = (ImageView) rootView.findViewById(R.id.iv_empty_pic);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        // The list's id comes from com.zentaria.dallas_mo.R, not from the app's own R class.
        recyclerView = (RecyclerView) rootView.findViewById(com.zentaria.dallas_mo.R.id.recyclerView);

        // The progress bar is shown before the request, and the callback that answers hides it.
        progressBar.setVisibility(View.VISIBLE);
        loadUnfinishOrders();
    }

    /**
     * Maps each list entry to a row, showing the order id, order info and the unfinished reason
     * tinted with the entry's colour.
     */
    class UndoneOrderAdapter extends RecyclerView.Adapter<UndoneOrderAdapter.UndoneOrderViewHolder> {

        GetUnfinishOrderListBean bean;

        public UndoneOrderAdapter(GetUnfinishOrderListBean bean) {
            this.bean = bean;
        }

        @Override
        public UndoneOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            UndoneOrderViewHolder u = new UndoneOrderViewHolder(LayoutInflater.from(FrgUndone.this.getActivity())
                    .inflate(R.layout.item_manu_facturer_illegal_payment_undone, parent, false));
            return u;
        }

        @Override
        public void onBindViewHolder(UndoneOrderViewHolder holder, int position) {
            // The position is within getItemCount's range. A null entry leaves the holder without
            // new text or listener.
            GetUnfinishOrderListBean.ListDTO data = bean.getList().get(position);
            if (data != null) {
                holder.caseTimeView.setText(data.getOrderId());
                holder.nameView.setText(data.getOrderInfo());
                holder.amountView.setText(data.getUnfinishReason());
                // An unparseable or null UnfinishColor falls back to parseColorOrDefault's
                // constant.
                holder.amountView.setTextColor(parseColorOrDefault(data.getUnfinishColor()));
                // The listener is rebound on every bind, so a recycled row always passes the
                // values of the entry now shown.
                holder.detailsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openReceivePayment(data.getOrderId(), data.getMenuId(), data.getEventkeystone(), data.getDallar());
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 instead of throwing when the bean or its list is null.
            try {
                return bean.getList().size();

            } catch (Exception e) {
                return 0;
            }
        }

        class UndoneOrderViewHolder extends RecyclerView.ViewHolder {
            TextView caseTimeView, nameView, amountView, detailsView;

            public UndoneOrderViewHolder(View itemView) {
                super(itemView);

                caseTimeView = (TextView) itemView.findViewById(R.id.tv_case_time);
                // The name view's id comes from com.zentaria.dallas_core.R, unlike the other ids
                // in this row.
                nameView = (TextView) itemView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                amountView = (TextView) itemView.findViewById(R.id.tv_payment_amount);
                detailsView = (TextView) itemView.findViewById(R.id.tv_check_the_details);
            }
        }
    }


    /**
     * Returns Color.parseColor's result when it accepts the string. Otherwise, including for null,
     * the caught exception yields the fixed fallback.
     */
    private int parseColorOrDefault(String strColor) {
        try {
            return Color.parseColor(strColor);
        } catch (Exception e) {
            // opaque #333333
            return -13421773;
        }
    }


    /**
     * Puts the screen back into its loading state, drops the current adapter and reloads. Any
     * exception is swallowed, for example when the views are not yet bound.
     */
    public void refresh() {
        try {
            emptyPic.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            recyclerView.setAdapter(null);
            loadUnfinishOrders();
        } catch (Exception e) {

        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later view recreations reuse the already-loaded root view instead of reinflating and
        // requesting again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frg_pending_payment, null);

            bindViews();
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Reloads only for request 666 from openReceivePayment, and only when that activity
        // returns 999.
        if (resultCode == 999 && requestCode == 666) {
            Log.d("rwerewr", "data again");
            refresh();
        }
    }
}
