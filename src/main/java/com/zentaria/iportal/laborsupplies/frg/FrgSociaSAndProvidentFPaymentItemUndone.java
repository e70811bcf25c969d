/*
 * Shows the signed-in employee's unfinished social security and provident fund payment orders as a
 * list. The first onCreateView inflates the layout once, binds the views, shows the progress bar
 * and sends a request with the employee number and the function name
 * "Social-GetUnfinishOrderList". The success callback parses the reply into a bean and then either
 * binds a new adapter or shows the empty picture, sometimes with a toast. Each row's details link
 * opens AtySocialSecurityAndProvidentFundPaymentSuccess with request code 666. A result code of
 * 111 for that request reloads the list through refresh().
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.laborsupplies.aty.AtySocialSecurityAndProvidentFundPaymentSuccess;
import com.zentaria.iportal.laborsupplies.bean.SocialGetUnfinishOrderListBean;
import com.zentaria.iportal.net.RestClient;
import com.zentaria.iportal.net.callback.IError;
import com.zentaria.iportal.net.callback.IFailure;
import com.zentaria.iportal.net.callback.ISuccess;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

/**
 * The lint suppression allows the Context constructor. When Android recreates the fragment it uses
 * the no-argument constructor, so context stays null until onCreateView falls back to the host
 * activity.
 */
@SuppressLint("ValidFragment")
public class FrgSociaSAndProvidentFPaymentItemUndone extends FrgBase {

    /**
     * The Context from construction, or the host activity after a restore, supplies the employee
     * number, the currency suffix string and the target of the details Intent.
     */
    private Context context;

    private ImageView emptyPic;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * A new adapter is built on each successful load, and refresh() detaches the old one from the
     * list first.
     */
    private UnfinishOrderAdapter adapter;
    /**
     * The view is kept across view recreations so that onCreateView inflates it and starts a load
     * only once per fragment instance.
     */
    private View rootView;


    public FrgSociaSAndProvidentFPaymentItemUndone() {
    }

    @SuppressLint("ValidFragment")
    public FrgSociaSAndProvidentFPaymentItemUndone(Context context) {
        this.context = context;
    }


    /**
     * Runs asynchronously, and only one of the three callbacks runs; each one hides the progress
     * bar. The method needs bindViews to have set the views and context to be non-null, because
     * context supplies EmpNo.
     */
    private void loadUnfinishOrders() {
        RestClient.builder()
                .params("EmpNo", AppPrefs.getEmpNo(context))
                .params("Func", "Social-GetUnfinishOrderList")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String data) {
                        // Exceptions in the callbacks are dropped; here the empty picture and the
                        // connection toast are shown where possible. An example is getActivity()
                        // returning null once the fragment is detached.
                        try {
                            progressBar.setVisibility(View.GONE);
                            emptyPic.setVisibility(View.GONE);
                            // The raw reply is first passed through CommonUtils.parseResultText,
                            // and fastjson maps the result onto the bean. A null bean takes the
                            // connection-error branch below.
                            SocialGetUnfinishOrderListBean bean = JSON.parseObject(CommonUtils.parseResultText(data),
                                    SocialGetUnfinishOrderListBean.class);

                            if (bean != null) {
                                // Only an IsOK of "1" counts as success. Any other value shows the
                                // empty picture and toasts the server's Msg.
                                if ("1".equals(bean.getIsOK())) {
                                    // A null list and an empty list are handled the same way: the
                                    // empty picture is shown instead of an adapter.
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
                            emptyPic.setVisibility(View.VISIBLE);
                            // The toast is wrapped again so that a null getActivity() cannot throw
                            // out of the catch block. The empty picture is already visible by this
                            // point.
                            try {
                                ToastUtils2.showShortTextToast(getActivity(), getActivity().getResources().getString(R.string.network_connection_abnormal));
                            } catch (Exception ignored) {}
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int errorNo, String strMsg) {
                        // The error and failure callbacks behave the same way: they show the empty
                        // picture and the connection toast and swallow any exception, for example
                        // when the fragment is detached.
                        try {
                            progressBar.setVisibility(View.GONE);
                            emptyPic.setVisibility(View.VISIBLE);
                            ToastUtils2.showShortTextToast(getActivity(), getActivity().getResources().getString(R.string.network_connection_abnormal));
                        } catch (Exception e) {}
                    }
                }).failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        try {
                            progressBar.setVisibility(View.GONE);
                            emptyPic.setVisibility(View.VISIBLE);
                            ToastUtils2.showShortTextToast(getActivity(), getActivity().getResources().getString(R.string.network_connection_abnormal));
                        } catch (Exception e) {}
                    }
                })
                .build()
                .execute();
    }

    /**
     * A fresh layout manager and adapter are set on each load. The adapter keeps the bean, so rows
     * are read from its list by position.
     */
    private void bindList(SocialGetUnfinishOrderListBean bean) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new UnfinishOrderAdapter(bean);
        recyclerView.setAdapter(adapter);

    }

    @SuppressLint("ResourceAsColor")
    private void bindViews() {


        emptyPic = (ImageView) rootView.findViewById(R.id.iv_empty_pic);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        // This id comes from com.zentaria.dallas_mo.R, not from the app's own R class.
        recyclerView = (RecyclerView) rootView.findViewById(com.zentaria.dallas_mo.R.id.recyclerView);

        // The progress bar is shown before the request, and whichever callback arrives hides it
        // again.
        progressBar.setVisibility(View.VISIBLE);
        loadUnfinishOrders();
    }

    /**
     * Adapts the bean's order list. It is created only when the list is non-empty, but its item
     * count still returns 0 for a null bean or list.
     */
    class UnfinishOrderAdapter extends RecyclerView.Adapter<UnfinishOrderAdapter.UnfinishOrderViewHolder> {

        SocialGetUnfinishOrderListBean bean;

        public UnfinishOrderAdapter(SocialGetUnfinishOrderListBean bean) {
            this.bean = bean;
        }

        @Override
        public UnfinishOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            UnfinishOrderViewHolder u = new UnfinishOrderViewHolder(LayoutInflater.from(FrgSociaSAndProvidentFPaymentItemUndone.this.getActivity())
                    .inflate(R.layout.item_social_security_and_provident_fund_payment, parent, false));
            return u;
        }

        @Override
        public void onBindViewHolder(UnfinishOrderViewHolder holder, int position) {
            // The position comes from getItemCount. A null entry skips every setter and the
            // listener for that holder.
            SocialGetUnfinishOrderListBean.ListDTO data = bean.getList().get(position);
            if (data != null) {
                holder.timeView.setText(data.getApplyTime());
                holder.typeView.setText(data.getEventkeystone());
                holder.peopleView.setText(data.getEmpName());
                holder.numberView.setText(data.getExtraParam());
                // Amount text is Dallar followed by the R.string.element string from context. For
                // example, Dallar "120" becomes "120" plus that suffix.
                holder.amountView.setText(data.getDallar() + context.getResources().getString(R.string.element));
                holder.reasonView.setText(data.getUnfinishReason());
                // One UnfinishColor value tints the number, amount and reason views. If it fails
                // to parse, parseColorOrDefault's fallback colour is used.
                holder.numberView.setTextColor(parseColorOrDefault(data.getUnfinishColor()));
                holder.amountView.setTextColor(parseColorOrDefault(data.getUnfinishColor()));
                holder.reasonView.setTextColor(parseColorOrDefault(data.getUnfinishColor()));
                // The listener is reassigned on every bind, so a recycled holder always opens the
                // order it currently shows. The captured data is effectively final.
                holder.detailsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPaymentSuccess(data);
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            // Any exception, such as a null bean or list, yields 0 items instead of crashing the
            // RecyclerView.
            try {
                return bean.getList().size();

            } catch (Exception e) {
                return 0;
            }
        }

        /**
         * Looks up each row widget once per inflated item, so binding only sets text, colour and
         * the click listener.
         */
        class UnfinishOrderViewHolder extends RecyclerView.ViewHolder {
            TextView timeView, typeView, peopleView, numberView, amountView, reasonView, detailsView;
            RelativeLayout reasonLayout;

            public UnfinishOrderViewHolder(View itemView) {
                super(itemView);

                timeView = (TextView) itemView.findViewById(R.id.tv_time);
                typeView = (TextView) itemView.findViewById(R.id.tv_type);
                peopleView = (TextView) itemView.findViewById(R.id.tv_people);
                numberView = (TextView) itemView.findViewById(R.id.tv_number);
                amountView = (TextView) itemView.findViewById(R.id.tv_payment_amount);
                reasonView = (TextView) itemView.findViewById(R.id.tv_incomplete_reason);
                reasonLayout = (RelativeLayout) itemView.findViewById(R.id.rl_incomplete_reason);
                detailsView = (TextView) itemView.findViewById(R.id.tv_check_the_details);
            }
        }
    }


    /**
     * Built from context, so context must be set. Request code 666 is what onActivityResult
     * matches. The "empNo" extra carries ExtraParam, the same value shown in numberView.
     */
    private void openPaymentSuccess(SocialGetUnfinishOrderListBean.ListDTO data) {
        Intent values = new Intent(context, AtySocialSecurityAndProvidentFundPaymentSuccess.class);
        values.putExtra("socialsecurityno", data.getOrderId()); // 发起缴费的OrderID
        values.putExtra("needtopay", "no"); //是否需要缴费
        values.putExtra("empNo", data.getExtraParam()); // 员工号码
        values.putExtra("name", data.getEmpName()); // 员工姓名
        values.putExtra("form", "其他"); // 跳转来源
        startActivityForResult(values, 666);
    }

    /**
     * Returns the colour for any string Color.parseColor accepts. Null or malformed input throws
     * inside the call and falls back to the constant.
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
     * Resets the screen to its loading state and detaches the old adapter before reloading.
     * Exceptions are swallowed, for example when it is called before onCreateView has bound the
     * views.
     */
    public void refresh() {
        try {
            emptyPic.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(null);
            loadUnfinishOrders();
        } catch (Exception e) {}
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and loads only on the first call; later calls return the same root view.
        if (rootView == null) {
            // Covers the no-argument constructor path, where context would otherwise be null for
            // AppPrefs.getEmpNo and the adapter's string lookup.
            if (context == null) {
                context = getActivity();
            }
            rootView = inflater.inflate(R.layout.frg_pending_payment, null);

            bindViews();
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Reloads only for request 666 from openPaymentSuccess, and only when that activity
        // returns 111. Every other result leaves the list as it is.
        if(resultCode == 111 && requestCode == 666){
            Log.d("rwerewr", "data again");
            refresh();
        }
    }
}
