/*
 * Shows the ongoing brand payment as at most one card. The first ListDTO supplies the number,
 * time, location, payment method and voucher image, and List2 feeds a nested
 * HandlingDetailsAdapter timeline. A button tap in that timeline yields a status code, which opens
 * a confirmation dialog. Confirming posts a status update and, when the server reports success,
 * asks FrgOngoing to reload. One progress dialog is shown while the request runs and is dismissed
 * in the success, failure and error callbacks.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.cashpayment.brandreplacement.bean.GetBrandPaymentDBean;
import com.zentaria.iportal.cashpayment.brandreplacement.bean.UpdateStatusBean;
import com.zentaria.iportal.cashpayment.brandreplacement.frg.FrgOngoing;
import com.zentaria.iportal.laborsupplies.aty.AtyBigPic;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.ViewBackgroundUtils;
import com.zentaria.iportalandroid.R;

import java.util.List;
import java.util.WeakHashMap;

public class IngAdapter extends RecyclerView.Adapter<IngAdapter.ViewHolder> {

    private Context context;
    private GetBrandPaymentDBean payment;
    /**
     * Set only while a submit is in progress; null means no dialog is open, which lets
     * showProgressDialog avoid stacking dialogs.
     */
    private ProgressDialog progressDialog;
    /**
     * Used only to call reload() after an update the server accepts.
     */
    private FrgOngoing fragment;

    public IngAdapter(Context c, GetBrandPaymentDBean payment, FrgOngoing fragment) {
        this.context = c;
        this.payment = payment;
        this.fragment = fragment;
    }

    private void dismissProgressDialog() {
        // Resetting to null lets the next submit create a fresh dialog. The onDismiss listener
        // below does the same when the dialog is closed any other way.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void showProgressDialog() {
        // An open dialog is reused, so a second submit while one is pending does not open another.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(context.getResources().getString(R.string.cashpayment_submiting));
            progressDialog.show();
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    progressDialog = null;
                }
            });
        }
    }

    /**
     * Status "6" shows both text lines and "5" only the second; any other value keeps the layout's
     * own text. Three views are looked up through com.zentaria.dallas_mo.R and one through the app
     * R, so the inflated layout must carry all four ids.
     */
    private void showConfirmDialog(String brandPaymentNo, String status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View mView = LayoutInflater.from(context).inflate(R.layout.tip_dialog_view_ing_adapter, null);
        TextView tv_one = (TextView) mView.findViewById(com.zentaria.dallas_mo.R.id.tv_one);
        TextView tv_two = (TextView) mView.findViewById(com.zentaria.dallas_mo.R.id.tv_two);
        Button btn_cancel = (Button) mView.findViewById(com.zentaria.dallas_mo.R.id.btn_cancel);
        Button btn_determine = (Button) mView.findViewById(R.id.btn_determine);

        if ("6".equals(status)) {
            tv_one.setText(context.getResources().getString(R.string.cashpayment_the_refund_will));
            tv_two.setText(context.getResources().getString(R.string.cashpayment_confirm_the_chargeback));
            tv_one.setVisibility(View.VISIBLE);
        } else if ("5".equals(status)) {
            tv_one.setText("");
            tv_two.setText(context.getResources().getString(R.string.cashpayment_receive_the_brand));
            tv_one.setVisibility(View.GONE);
        }

        // AlertDialog installs its own layout when first shown, so the custom view is set on the
        // window after show(); setting it earlier would be replaced.
        Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(mView);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation closes before the request starts, leaving only the progress
                // dialog on screen.
                dialog.dismiss();
                submitStatusUpdate(brandPaymentNo, status);
            }
        });

    }

    private void submitStatusUpdate(String brandPaymentNo, String status) {
        // An empty status, which HandlingDetailsAdapter sends for step statuses other than "1" and
        // "4", skips the request and only shows the status-code error toast.
        if (!TextUtils.isEmpty(status)) {
            showProgressDialog();

            String url = new UrlConstants().microserviceRequestUrl;
            // Sends the user token as EmpNo, the payment number, the new status and a fixed Func
            // value.
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("EmpNo", App.getInstance().getUserToken());
            params.put("BrandPaymentNo", brandPaymentNo);
            params.put("Status", status);
            params.put("Func", "厂牌办理-updateStatus");

            // The same value passed as secretKey is used in onSuccess to decode the response text.
            RestCall.builder().url(url)
                    .appId("YOUR_APP_ID")
                    .appKey("YOUR_APP_KEY")
                    .secretKey("YOUR_SECRET_KEY")
                    .params(params)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // The progress dialog is dismissed before parsing, so it closes even
                            // when the reply cannot be used.
                            dismissProgressDialog();
                            // The response is decoded to JSON text and mapped to UpdateStatusBean.
                            // isOK "1" reloads the fragment, and the server's msg is toasted
                            // whether or not the update succeeded.
                            String result = CommonUtils.parseResultTextWithKey(response, "YOUR_SECRET_KEY");
                            UpdateStatusBean bean = JSON.parseObject(result, UpdateStatusBean.class);
                            if (bean != null) {
                                if ("1".equals(bean.getIsOK())) {
                                    fragment.reload();
                                }
                                ToastUtils2.showShortTextToast(context, bean.getMsg());
                            } else {
                                // A null bean is reported with the same network-abnormal toast as
                                // a transport failure, and any exception while showing it is
                                // ignored.
                                try {
                                    ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                                } catch (Exception e) {

                                }
                            }
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            // Transport failures and server error codes both end with the progress
                            // dialog dismissed and the network-abnormal toast; exceptions while
                            // doing this are ignored.
                            try {
                                dismissProgressDialog();
                                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                            } catch (Exception e) {

                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            try {
                                dismissProgressDialog();
                                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                            } catch (Exception e) {

                            }
                        }
                    }).createBytesCallback()
                    .post();
        } else {
            // Uses a plain Toast here, unlike the ToastUtils2 calls in the request callbacks.
            Toast.makeText(context, context.getResources().getString(R.string.cashpayment_status_code_exception), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ing_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // At most one card is shown: 1 when the payment has a non-empty list, otherwise 0. This
        // also guarantees that the get(0) calls in onBindViewHolder have an element.
        return payment != null && payment.getList() != null && payment.getList().size() != 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position is not used; the single row always reads the first ListDTO.
        GetBrandPaymentDBean.ListDTO item = payment.getList().get(0);
        holder.tvDetails.get(0).setText(item.getBrandpayno());
        holder.tvDetails.get(0).setTextColor(ViewBackgroundUtils.parseColorOrDefault(item.getFontcolor()));
        holder.tvDetails.get(1).setText(item.getCreatetime());
        holder.tvDetails.get(1).setTextColor(ViewBackgroundUtils.parseColorOrDefault(item.getOthercolor()));
        holder.tvDetails.get(2).setText(item.getLocation());
        holder.tvDetails.get(2).setTextColor(ViewBackgroundUtils.parseColorOrDefault(item.getOthercolor()));

        holder.tv_pay_time.setText(item.getPaydate());
        // Pay types "1", "2" and "3" map to the three payment-method strings; any other value
        // leaves the method text empty.
        String paymentMethod = "";
        if ("1".equals(item.getPaytype())) {
            paymentMethod = context.getResources().getString(R.string.member_weixin);
        } else if ("2".equals(item.getPaytype())) {
            paymentMethod = context.getResources().getString(R.string.labor_ali_Pay);
        } else if ("3".equals(item.getPaytype())) {
            paymentMethod = context.getResources().getString(R.string.labor_bank_Pay);
        }
        holder.tv_payment_method.setText(paymentMethod);
        RequestOptions requestOptions = new RequestOptions();
        // The placeholder drawable is shown until Glide finishes loading the voucher image.
        requestOptions.placeholder(R.drawable.literature_club_pic);
        Glide.with(context).load(item.getPayimg()).apply(requestOptions).into(holder.iv_payment_voucher);

        // With no steps, the whole details section is hidden and no nested adapter is created.
        if (payment.getList2() == null || payment.getList2().size() == 0) {
            holder.ll_handling_details.setVisibility(View.GONE);
        } else {
            holder.ll_handling_details.setVisibility(View.VISIBLE);
            holder.rc_handling_details.setLayoutManager(new LinearLayoutManager(context));
            // Nested scrolling is turned off so the inner list does not scroll on its own inside
            // the outer list.
            holder.rc_handling_details.setNestedScrollingEnabled(false);
            // The first ListDTO's statusid becomes the record status that the nested adapter
            // compares each step against, and true turns on status-based connector colours.
            HandlingDetailsAdapter adapter = new HandlingDetailsAdapter(context, payment.getList2(),
                    payment.getList().get(0).getStatusid(), true);
            // The listener is set before setAdapter, so it is already in place when the nested
            // rows are bound and their buttons get click handlers.
            adapter.setOnClickListener(new HandlingDetailsAdapter.StatusClickListener() {
                @Override
                public void onStatusSelected(String status) {
                    showConfirmDialog(item.getBrandpayno(), status);
                }
            });
            holder.rc_handling_details.setAdapter(adapter);
        }

        // Opens AtyBigPic with the voucher image address passed as the "url" extra.
        holder.tv_click_to_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AtyBigPic.class);
                intent.putExtra("url", item.getPayimg());
                context.startActivity(intent);
            }
        });
    }

    //ViewHolder(内部类)
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_pay_time)
        TextView tv_pay_time;
        @BindView(R.id.tv_payment_method)
        TextView tv_payment_method;
        @BindView(R.id.iv_payment_voucher)
        ImageView iv_payment_voucher;
        @BindView(R.id.tv_click_to_view)
        TextView tv_click_to_view;
        @BindView(R.id.rc_handling_details)
        RecyclerView rc_handling_details;
        @BindView(R.id.ll_content)
        LinearLayout ll_content;
        @BindView(R.id.ll_handling_details)
        LinearLayout ll_handling_details;

        @BindViews({R.id.tv_1_value, R.id.tv_2_value, R.id.tv_3_value})
        List<TextView> tvDetails;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
