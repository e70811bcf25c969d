/*
 * Shows the detail lines of one reimbursement claim chosen on the expense list. initData reads the
 * SelfInsuranceItem passed under "selfInsuranceItem", keeps its id and sets up the list. fetchData
 * then requests the detail for that id together with the user token. A successful reply refills
 * detailItems, which DetailAdapter reads directly, and a non-empty reminder appears in tips.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.DetailItem;
import com.zentaria.iportal.bean.SelfInsuranceDetail;
import com.zentaria.iportal.bean.SelfInsuranceMain;
import com.zentaria.iportal.literatureclub.adapter.BaseAdapter;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class AtySelfInsuranceExpenseDetail extends AtyBase {

    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.tv_name_suspend)
    TextView tv_name_suspend;
    @BindView(R.id.rv_detail)
    RecyclerView rv_detail;
    @BindView(com.zentaria.dallas_mo.R.id.tips)
    TextView tips;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(com.zentaria.dallas_mo.R.id.img_suspend)
    ImageView img_suspend;
    private ProgressDialog pDialog;
    /**
     * Shared by reference with DetailAdapter and refilled in place, so the adapter always reads
     * the current rows.
     */
    List<DetailItem> detailItems = new ArrayList<>();
    /**
     * Holds the claim id taken from the passed item. It is sent as Id in the detail request.
     */
    private String id;
    private Context context;
    private DetailAdapter detailAdapter;

    @Override
    @OnClick({R.id.btn_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_self_insurance_expense_detail);
        ButterKnife.bind(this);
        // initData has to run before fetchData, because it sets context and id, which showDialog
        // and the request use.
        initData();
        initView();
        fetchData();
    }

    private void initData() {
        this.context = this;
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The screen must be started with a SelfInsuranceItem under this key, as
        // AtySelfInsuranceExpense does. Otherwise getExtras or the cast will not yield an item.
        SelfInsuranceMain.SelfInsuranceItem selfInsuranceItem = (SelfInsuranceMain.SelfInsuranceItem) extras.getSerializable("selfInsuranceItem");
        id = selfInsuranceItem.getId();
        // The list setup happens here rather than in initView. It has to finish before the first
        // reply sets the adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_detail.setLayoutManager(linearLayoutManager);
        rv_detail.getItemAnimator().setChangeDuration(0);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.gray_linear_decoration));
        rv_detail.addItemDecoration(dividerItemDecoration);
    }
    private void initView() {
        title.setText(mContext.getResources().getString(R.string.self_insurance_reimbursement));
    }

    /**
     * Only one dialog exists at a time, and the dismiss listener clears pDialog so a later call
     * can show a new one.
     */
    private void showDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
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
     * Acts only when the dialog is showing, then drops the reference.
     */
    private void hideDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    private void fetchData() {
        // Without network, no request is made and the list stays empty.
        if (getNetworkstate()) {
            showDialog();
            WeakHashMap<String, Object> parameters = new WeakHashMap<>();
            parameters.put("EmpNo", App.getInstance().getUserToken());
            parameters.put("Id", id);

            // Func selects the detail operation; the token and the claim id travel alongside it.
            parameters.put("Func", "SelfInsurance-GetPaymentDetail");

            RestCall.builder()
                    .params(parameters)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            hideDialog();
                            String parseResultText = CommonUtils.parseResultText(response);
                            SelfInsuranceDetail selfInsuranceDetail = JSON.parseObject(parseResultText, SelfInsuranceDetail.class);
                            // A null parse result only hides the dialog: no toast appears and the
                            // list stays as it was.
                            if (selfInsuranceDetail != null) {
                                if (selfInsuranceDetail.getIsOk().equals("1")) {
                                    // A missing or empty item list leaves the previous rows and
                                    // tips unchanged.
                                    if (selfInsuranceDetail.getDetailItems() != null && selfInsuranceDetail.getDetailItems().size() > 0) {
                                        detailItems.clear();
                                        detailItems.addAll(selfInsuranceDetail.getDetailItems());
                                        if (detailAdapter == null) {
                                            detailAdapter = new DetailAdapter(context,detailItems);
                                            rv_detail.setAdapter(detailAdapter);
                                        }
                                        detailAdapter.notifyDataSetChanged();
                                        // Nothing here hides tips again. It appears only when the
                                        // reminder is non-empty.
                                        if(!TextUtils.isEmpty(selfInsuranceDetail.getReminder())){
                                            tips.setVisibility(View.VISIBLE);
                                            tips.setText(selfInsuranceDetail.getReminder());
                                        }
                                    }
                                } else {
                                    ToastUtils2.showShortTextToast(context,selfInsuranceDetail.getMsg());
                                }
                            }
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            hideDialog();
                            ToastUtils2.showShortTextToast(context,getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            hideDialog();
                            ToastUtils2.showShortTextToast(context,getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .build()
                    .execute();
        }
    }

    /**
     * This is an inner class, so it holds the activity. It reads rows from the list passed in, and
     * its setData is empty.
     */
    public class DetailAdapter extends BaseAdapter<RecyclerView.ViewHolder> {

        private final Context context;
        private final List<DetailItem> item;
        /**
         * Created from the context passed in and used in onCreateViewHolder to inflate each row.
         */
        private final LayoutInflater inflater2;

        public DetailAdapter(Context context, List<DetailItem> item) {
            super(context);
            this.context = context;
            this.item = item;
            this.inflater2 = LayoutInflater.from(context);
        }

        @Override
        public void setData(List<?> list) {
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = inflater2.inflate(R.layout.insurance_detail_item,parent, false);
            DetailViewHolder detailViewHolder = new DetailViewHolder(inflate);
            return detailViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DetailItem detailItem = item.get(position);

            // The cast needs no check, because onCreateViewHolder only ever creates
            // DetailViewHolder.
            DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
            // The key cell shows the item's getId and the value cell shows its getName.
            detailViewHolder.key.setText(detailItem.getId());
            detailViewHolder.value.setText(detailItem.getName());

            detailViewHolder.key.setTag(position);
        }

        @Override
        public int getItemCount() {
            return item.size();
        }

        /**
         * ButterKnife fills key and value from the row layout when the holder is constructed.
         */
        class DetailViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.key)
            TextView key;
            @BindView(R.id.value)
            TextView value;

            public DetailViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
