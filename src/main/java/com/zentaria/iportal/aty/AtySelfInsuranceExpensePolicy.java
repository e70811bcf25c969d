/*
 * Shows the reimbursement policy list. onCreate binds the views, sets up a vertical RecyclerView,
 * then asks the server for the policy list. A reply whose isOk is "1" is handed to a
 * PolicyAdapter, which shows each policy's title and picture and opens AtyWebView02 with the
 * policy's link when a row is tapped. A ProgressDialog covers the request and is dismissed on
 * success, failure and error alike, and no request is made when getNetworkstate returns false.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.bean.GetPolicyList;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.Policy;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.literatureclub.adapter.BaseAdapter;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.List;
import java.util.WeakHashMap;

public class AtySelfInsuranceExpensePolicy extends AtyBase {
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.rv_policy)
    RecyclerView rv_policy;

    /**
     * Set to this in onCreate before initView and initData run, because both of them use it.
     */
    private Context context;
    /**
     * Non-null only while a loading dialog is tracked; showDialog and hideDialog use it to avoid
     * opening a second dialog.
     */
    private ProgressDialog pDialog;
PolicyAdapter policyAdapter;
    @Override
    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            onBackPressed();
            finish();
        }
    }
    private void initView() {
        title.setText(mContext.getResources().getString(R.string.reimbursement_policy));
        LinearLayoutManager layoutManager=new LinearLayoutManager(context,RecyclerView.VERTICAL,false);
        rv_policy.setLayoutManager(layoutManager);
        // A zero change duration removes the cross-fade played when an item changes, so a rebound
        // row is redrawn directly.
        rv_policy.getItemAnimator().setChangeDuration(0);

    }
    private void initData() {
        // Without a network the request is skipped and the list stays empty.
        if (getNetworkstate()) {
            showDialog();
            WeakHashMap<String, Object> params = new WeakHashMap<String, Object>();
            params.put("Func", "SelfInsurance-GetPolicyList");
            RestCall.builder()
                    .params(params)
                    .success(new SuccessCallback() {//请求成功，更新UI
                        @Override
                        public void onSuccess(String response) {
                            // Dismissed before parsing, so the dialog closes even when parsing
                            // throws or isOk is not "1".
                            hideDialog();
                            GetPolicyList getPolicyList = JSON.parseObject(CommonUtils.parseResultText(response), GetPolicyList.class);
                            // Only an isOk of exactly "1" fills the list; any other value leaves
                            // the RecyclerView without an adapter.
                            if (getPolicyList.getIsOk().equals("1")) {
                                policyAdapter = new PolicyAdapter(context, getPolicyList.getPolicies());
                                rv_policy.setAdapter(policyAdapter);
                            }

                        }
                    })
                    .failure(new FailureCallback() {//请求失败,关闭加载条，提示用户网络异常
                        @Override
                        public void onFailure() {
                           hideDialog();
                            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));

                        }
                    })
                    .error(new ErrorCallback() {//请求错误
                        @Override
                        public void onError(int code, String msg) {
                            // The error code and message are not shown; the user gets the same
                            // network text as on failure.
                            hideDialog();
                            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .build()
                    .start();
        }

    }
    private void showDialog(){
        // The null check stops repeated calls from opening a second dialog while one is tracked.
        if(pDialog == null){
            pDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
            // Clearing pDialog on every dismissal, including a cancel by the back key, lets the
            // next showDialog create a new dialog.
            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    pDialog = null;
                }
            });
        }
    }
    private void hideDialog(){
        if(pDialog != null && pDialog.isShowing()){
            pDialog.dismiss();
            // The dismiss listener also clears pDialog; setting it here as well makes the null
            // immediate.
            pDialog = null;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the ids up in this window's
        // views.
        setContentView(R.layout.aty_self_insurance_expense_policy);
        ButterKnife.bind(this);
        context=this;
        initView();
      initData();
    }
    /**
     * An inner class, so row taps can start AtyWebView02 from the enclosing activity.
     */
    public class PolicyAdapter extends BaseAdapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private final Context context;
    private final List<Policy> policies;


    public PolicyAdapter(Context context, List<Policy> policies) {
        super(context);
        this.context = context;
        this.policies = policies;
    }

    @Override
    public void setData(List<?> list) {
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list given to the constructor, so that list must not be
        // null.
        return policies.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final Policy policy=policies.get(i);

                if (viewHolder instanceof PolicyViewHolder) {
                    PolicyViewHolder holder = (PolicyViewHolder) viewHolder;
                  holder.tv_policy_title.setText(policy.getPolicy());
                    // Glide loads the tip picture into the row image without blocking the bind.
                    Glide.with(context)
                            .load(policy.getTipPicUrl())
                            .into(holder.img_pic_url);

                    // A new listener is set on every bind, so after a row is recycled the captured
                    // policy matches the row now shown.
                    holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(AtySelfInsuranceExpensePolicy.this,AtyWebView02.class);
                            // A GridViewItemInfo is built only to carry the policy's link as its
                            // web URL under the "itemInfo" extra.
                            TMenuGuide info=new GridViewItemInfo();
                            info.setWebURL(policy.getLinkTo());
                            intent.putExtra("itemInfo", info);
                             startActivity(intent);
                        }
                    });
                }

            }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row to the list itself.
        View v = getInflater().inflate(R.layout.policy_item, viewGroup, false);

                return new PolicyViewHolder(v);

    }
    public class PolicyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_policy_title)
        TextView tv_policy_title;
        @BindView(R.id.img_pic_url)
        ImageView img_pic_url;
        @BindView(R.id.linearLayout)
        LinearLayout linearLayout;

        public PolicyViewHolder(View v) {
            super(v);
            // Binds the three annotated fields to this row's own view, not the activity window.
            ButterKnife.bind(this, v);

        }
    }

    @Override
    public void onClick(View view) {

    }
}
}
