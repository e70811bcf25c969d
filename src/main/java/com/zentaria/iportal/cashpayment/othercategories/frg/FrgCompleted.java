/*
 * Shows the signed-in user's other-category payments with PayStatus "2" as a pull-to-refresh list,
 * and opens a bottom popup with one payment's details when a row is tapped. On first view
 * creation, initViews sets up the tip and the refresh listener and calls loadPaymentList. A parsed
 * list goes to handleListResult, and a failed or rejected response goes to showError. A row tap
 * runs showDetailPopup, which dims the window and calls loadPaymentDetail; on success
 * showPaymentDetails fills the rows and posts a chain of runnables that size the scroll area once
 * layout has measured the views. The refreshing flag, visibleToUser and paymentList are shared by
 * these callbacks.
 */
package com.zentaria.iportal.cashpayment.othercategories.frg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.cashpayment.othercategories.adapter.CompletedAdapter;
import com.zentaria.iportal.cashpayment.othercategories.bean.BaseInfoPaymentDetailsBean;
import com.zentaria.iportal.cashpayment.othercategories.bean.GetOtherPaymentDBean;
import com.zentaria.iportal.cashpayment.othercategories.bean.GetOtherPaymentlistBean;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.laborsupplies.aty.AtyBigPic;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.ViewBackgroundUtils;
import com.zentaria.iportal.utils.WindowDimmer;
import com.zentaria.iportal.view.MaxHeightScrollView;
import com.zentaria.iportal.view.RefreshLayout;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * The lint suppression is needed because the class also declares a constructor that takes a
 * Context.
 */
@SuppressLint("ValidFragment")
public class FrgCompleted extends FrgBase {
    /**
     * The bound views below are assigned in onCreateView and set back to null when onDestroyView
     * unbinds, so network callbacks that arrive afterwards can see null views.
     */
    @BindView(R.id.iv_empty_pic)
    TextView iv_empty_pic;
    @BindView(R.id.ll_tip)
    LinearLayout ll_tip;
    @BindView(R.id.tv_tip_close)
    TextView tv_tip_close;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(com.zentaria.dallas_mo.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    /**
     * Cached across onCreateView calls so the list and its state are built only once per fragment
     * instance.
     */
    private View rootView;
    private Unbinder unbinder;
    /**
     * Holds the last non-empty list from the server, or null when it came back empty. Row clicks
     * index into it, and showError uses it to decide whether to show the empty placeholder.
     */
    private GetOtherPaymentlistBean paymentList;
    private CompletedAdapter adapter;
    /**
     * Replaced with a new popup on every row tap.
     */
    private PopupWindow popupWindow;
    /**
     * Comes from the constructor or from getActivity in onCreateView. It is cast to Activity for
     * dimming and for runOnUiThread, so it must be an Activity.
     */
    Context context;
    /**
     * True from a pull-to-refresh until its response is handled; whichever of onSuccess or
     * showError handles that response calls finishRefresh.
     */
    private boolean refreshing = false;
    /**
     * Mirrors setUserVisibleHint; showError shows toasts only while this is true.
     */
    private boolean visibleToUser = false;

    /**
     * With this constructor, context stays null until onCreateView fills it from getActivity.
     */
    public FrgCompleted() {
    }

    @SuppressLint("ValidFragment")
    public FrgCompleted(Context context) {
        this.context = context;
    }

    /**
     * Needs the fragment to be attached, because it reads resources and uses getActivity for the
     * toast.
     */
    private void finishRefresh() {
        refreshing = false;
        Toast.makeText(getActivity(), getResources().getString(R.string.cashpayment_refresh_completed), Toast.LENGTH_SHORT).show();
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Expects a non-empty list and uses only element 0; loadPaymentDetail checks this before
     * calling.
     */
    private void showPaymentDetails(View contentView, GetOtherPaymentDBean getOtherPaymentDBean) {
        GetOtherPaymentDBean.ListDTO listDTO = getOtherPaymentDBean.getList().get(0);
        List<BaseInfoPaymentDetailsBean> baseInfoList = buildBaseInfo(getOtherPaymentDBean.getList().get(0));
        LinearLayout ll_base_info_container = contentView.findViewById(R.id.ll_base_info_container);
        // Each of the six key/value entries from buildBaseInfo becomes one inflated row, with the
        // value text tinted by that entry's colour string.
        for (int i = 0; i < baseInfoList.size(); i++) {
            View baseItem = View.inflate(context, R.layout.item_base_info_pop_payment_details_other, null);
            ((TextView) baseItem.findViewById(R.id.tv_key)).setText(baseInfoList.get(i).getKey());
            ((TextView) baseItem.findViewById(R.id.tv_value)).setText(baseInfoList.get(i).getValue());
            ((TextView) baseItem.findViewById(R.id.tv_value)).setTextColor(
                    ViewBackgroundUtils.parseColorOrDefault(baseInfoList.get(i).getColor()));
            // The container belongs to a freshly inflated popup, so rows are never appended twice.
            ll_base_info_container.addView(baseItem);
        }
        MaxHeightScrollView sv_content = contentView.findViewById(R.id.sv_content);
        LinearLayout ll_titile = contentView.findViewById(R.id.ll_titile);
        LinearLayout ll_bottom = contentView.findViewById(R.id.ll_bottom);
        LinearLayout ll_payment_voucher = contentView.findViewById(R.id.ll_payment_voucher);
        ImageView iv_payment_voucher = contentView.findViewById(R.id.iv_payment_voucher);
        TextView tv_click_to_view = contentView.findViewById(R.id.tv_click_to_view);
        TextView tv_pay_time = contentView.findViewById(R.id.tv_pay_time);
        TextView tv_payment_method = contentView.findViewById(R.id.tv_payment_method);
        ((TextView) contentView.findViewById(com.zentaria.dallas_mo.R.id.tv_01))
                .setText(getResources().getString(R.string.cashpayment_payment_details));
        ((TextView) contentView.findViewById(com.zentaria.dallas_mo.R.id.tv_02))
                .setText(getResources().getString(R.string.labor_send_time) + "：" + listDTO.getCreatetime());
        ll_payment_voucher.setVisibility(View.VISIBLE);
        String paytype = "";
        tv_pay_time.setText(listDTO.getPaydate() + "");

        // Pay type codes "1", "2" and "3" map to three label strings. Any other code, including
        // null, leaves the method text empty; the constant-first equals avoids a null check.
        if (("1").equals(listDTO.getPaytype())) {
            paytype = getResources().getString(R.string.member_weixin);
        } else if (("2").equals(listDTO.getPaytype())) {
            paytype = getResources().getString(R.string.labor_ali_Pay);
        } else if (("3").equals(listDTO.getPaytype())) {
            paytype = getResources().getString(R.string.labor_bank_Pay);
        }
        tv_payment_method.setText(paytype);
        // The placeholder drawable shows until Glide finishes loading the voucher image.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.literature_club_pic);
        Glide.with(getActivity()).load(listDTO.getPayimg()).apply(options)
                .into(iv_payment_voucher);
        // Posting defers the read until the title has been laid out; read earlier, getHeight would
        // return 0.
        ll_titile.post(new Runnable() {
            @Override
            public void run() {
                int height = ll_titile.getHeight();
                // The bottom bar's height is read in a second post, for the same reason.
                ll_bottom.post(new MaxHeightUpdater(height, ll_bottom, sv_content, contentView));
            }
        });
        // Opens AtyBigPic with the voucher URL in the "url" extra.
        tv_click_to_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AtyBigPic.class);
                intent.putExtra("url", listDTO.getPayimg());
                startActivity(intent);
            }
        });
    }

    /**
     * Runs after ll_bottom's layout. It adds the bottom height to the title height, then posts
     * again so the content view's own height is known. The scroll view's maximum becomes content
     * height minus both; for example, 1200 − (150 + 250) = 800 px.
     */
    class MaxHeightUpdater implements Runnable {
        int height;
        View layout;
        MaxHeightScrollView scrollView;
        View contentView;

        public MaxHeightUpdater(int height, View layout, MaxHeightScrollView scrollView, View contentView) {
            this.height = height;
            this.layout = layout;
            this.scrollView = scrollView;
            this.contentView = contentView;
        }

        @Override
        public void run() {
            // This local holds the bottom bar height; the field of the same name holds the title
            // height.
            int height = layout.getHeight();
            int maxHeight = this.height + height;
            // A further post to contentView makes its height available to ApplyMaxHeight.
            contentView.post(new UiThreadPoster(maxHeight));
        }

        /**
         * Hops onto the UI thread through the activity, which again requires context to be an
         * Activity.
         */
        class UiThreadPoster implements Runnable {

            final int maxHeight;

            UiThreadPoster(int maxHeight) {
                this.maxHeight = maxHeight;
            }

            @Override
            public void run() {
                ((Activity) context).runOnUiThread(new ApplyMaxHeight());
            }

            /**
             * Reveals the sized scroll view and removes the cover only after the maximum height is
             * set, so unsized content is not shown.
             */
            class ApplyMaxHeight implements Runnable {
                @Override
                public void run() {
                    // Despite its name, this holds the full height of the popup content.
                    int newMaxHeight = contentView.getHeight();
                    scrollView.setMaxHeight(newMaxHeight - maxHeight);
                    scrollView.setVisibility(View.VISIBLE);
                    contentView.findViewById(R.id.rl_cover_up).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds a new popup for each tap and keeps the cover and spinner up until the details load.
     */
    private void showDetailPopup(String otherPaymentNo) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_payment_details_other, null, false);
        RelativeLayout rl_cover_up = contentView.findViewById(R.id.rl_cover_up);
        ProgressBar progress_bar = contentView.findViewById(R.id.progress_bar);
        LinearLayout ll_content = contentView.findViewById(R.id.ll_content);
        rl_cover_up.setVisibility(View.VISIBLE);
        progress_bar.setVisibility(View.VISIBLE);
        // The popup is 80% of the window height, truncated by the int cast; for example, 2000 px
        // gives 1600 px.
        int windowHeight = (int) (CommonUtils.getWindowHeight(getActivity()) * 0.8);

        // A focusable popup together with the background drawable set below lets the back key and
        // outside touches dismiss it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, windowHeight, true);
        popupWindow.setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
        // Restores full window alpha whenever the popup closes, undoing the 0.5 dim applied before
        // it is shown.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowDimmer.setBackgroundAlpha(1.0f, (Activity) context);
            }
        });
        // A transparent background drawable; the popup layout supplies its own look.
        ColorDrawable dw = new ColorDrawable(0x0);
        popupWindow.setBackgroundDrawable(dw);
        WindowDimmer.setBackgroundAlpha(0.5f, (Activity) context);
        // The popup is anchored at the bottom via the view with id root inside this fragment's
        // layout.
        popupWindow.showAtLocation((View) rootView.findViewById(R.id.root),
                Gravity.BOTTOM, 0, 0);
        // The detail request starts after the popup is visible, and its callbacks update the
        // popup's own views passed in here.
        loadPaymentDetail(otherPaymentNo, rl_cover_up, progress_bar, contentView);
    }

    /**
     * Called only with a non-empty list. If any order number equals the stored id, it clears the
     * stored id and hides the tip, stopping at the first match.
     */
    private void checkPendingTip(GetOtherPaymentlistBean result) {
        for (int i = 0; i < result.getList().size(); i++) {
            if (result.getList().get(i).getOtherpayno().equals(AppPrefs.getOtherCategoriesId(context))) {
                AppPrefs.setOtherCategoriesId(context, "");
                ll_tip.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * 构造基本信息数据
     */
    private List<BaseInfoPaymentDetailsBean> buildBaseInfo(GetOtherPaymentDBean.ListDTO listDTO) {
        // Six rows are built in a fixed order. Status, name and amount use the font colour; order
        // number, job id and category use the other colour.
        BaseInfoPaymentDetailsBean statusBean = new BaseInfoPaymentDetailsBean(getResources().getString(R.string.state),
                listDTO.getPaystatus(), listDTO.getFontcolor());
        BaseInfoPaymentDetailsBean orderNumberBean = new BaseInfoPaymentDetailsBean(getResources().getString(R.string.cashpayment_order_num),
                listDTO.getOtherpayno(), listDTO.getOthercolor());
        BaseInfoPaymentDetailsBean jobNumberBean = new BaseInfoPaymentDetailsBean(getResources().getString(R.string.job_id),
                listDTO.getEmpno(), listDTO.getOthercolor());
        BaseInfoPaymentDetailsBean nameBean = new BaseInfoPaymentDetailsBean(getResources().getString(R.string.name1),
                listDTO.getEmpname(), listDTO.getFontcolor());
        BaseInfoPaymentDetailsBean depOrPosBean = new BaseInfoPaymentDetailsBean(getResources().getString(R.string.labor_pay_type),
                listDTO.getCategory(), listDTO.getOthercolor());
        BaseInfoPaymentDetailsBean payAmountBean = new BaseInfoPaymentDetailsBean(getResources().getString(R.string.cashpayment_payment_amount),
                listDTO.getMoney(), listDTO.getFontcolor());
        // The insertion order below is the order in which the rows are shown in the popup.
        List<BaseInfoPaymentDetailsBean> baseInfoList = new ArrayList<>();
        baseInfoList.add(statusBean);
        baseInfoList.add(orderNumberBean);
        baseInfoList.add(jobNumberBean);
        baseInfoList.add(nameBean);
        baseInfoList.add(depOrPosBean);
        baseInfoList.add(payAmountBean);
        return baseInfoList;
    }

    private void handleListResult(GetOtherPaymentlistBean result) {
        if (result.getList() != null) {
            if (result.getList().size() != 0) {
                // The tip check runs on the new result before it replaces paymentList.
                checkPendingTip(result);
                this.paymentList = result;
                // A new adapter is created on every load instead of the existing one being
                // updated.
                adapter = new CompletedAdapter(getActivity(), paymentList);
                adapter.setOnItemClickListener(new CompletedAdapter.CompletedItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The click reads the current paymentList field at tap time and uses the
                        // tapped position to get the order number.
                        showDetailPopup(FrgCompleted.this.paymentList.getList().get(position).getOtherpayno());
                    }
                });
                mRecyclerView.setAdapter(adapter);
            } else {
                // With an empty list, paymentList becomes null, so showError shows the empty
                // placeholder along with the no-data message.
                this.paymentList = null;
                adapter = new CompletedAdapter(getActivity(), paymentList);
                mRecyclerView.setAdapter(adapter);
                showError(context.getResources().getString(R.string.there_is_currently_no_data_available1));
            }
        } else {
            // A missing list is handled the same way as an empty one.
            this.paymentList = null;
            adapter = new CompletedAdapter(getActivity(), paymentList);
            mRecyclerView.setAdapter(adapter);
            showError(context.getResources().getString(R.string.there_is_currently_no_data_available1));
        }
    }

    /**
     * Ends any refresh, hides the spinner, shows the placeholder only when no rows are held, and
     * toasts only while the page is visible. The try block swallows any exception, so a call after
     * the views are unbound ends silently.
     */
    private void showError(String message) {
        try {
            if (refreshing) {
                finishRefresh();
            }
            progress_bar.setVisibility(View.GONE);
            // After a failed refresh, earlier rows stay, so the placeholder remains hidden.
            if (!(this.paymentList != null
                    && this.paymentList.getList() != null
                    && this.paymentList.getList().size() != 0)) {
                iv_empty_pic.setVisibility(View.VISIBLE);
            } else {
                iv_empty_pic.setVisibility(View.GONE);
            }
            if (visibleToUser) {
                // The failure and error callbacks pass an empty message, which selects the generic
                // network-error text.
                if ("".equals(message)) {
                    ToastUtils2.showShortTextToast(getActivity(), getActivity().getResources().getString(R.string.network_connection_abnormal));
                } else {
                    ToastUtils2.showShortTextToast(getActivity(), message);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取详情
     */
    private void loadPaymentDetail(String otherPayNo, RelativeLayout rl_cover_up, ProgressBar progress_bar, View contentView) {
        // Sends the order number, the status, the user token as EmpNo and a Func label, and asks
        // for one payment's detail.
        String microserviceRequestUrl = new UrlConstants().microserviceRequestUrl;
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("OtherPaymentNo", otherPayNo);
        params.put("PayStatus", "2");
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("LpNo", "");
        params.put("Func", "其他類繳款-getOtherPaymentD");
        RestCall.builder().url(microserviceRequestUrl)
                .apiId("YOUR_API_ID_PAYMENT_DETAIL")
                .appKey("YOUR_APP_KEY")
                .secretKey("YOUR_SECRET_KEY")
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The response text goes through parseResultTextWithKey with the same key
                        // string given to the builder before JSON parsing.
                        String responseBody = CommonUtils.parseResultTextWithKey(response, "YOUR_SECRET_KEY");
                        GetOtherPaymentDBean result = JSON.parseObject(responseBody, GetOtherPaymentDBean.class);
                        // Content is shown only when the result exists, IsOK is "1" and the list
                        // is non-empty.
                        if (result != null && "1".equals(result.getIsOK())
                                && result.getList() != null
                                && result.getList().size() != 0) {
                            contentView.findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
                            showPaymentDetails(contentView, result);
                        } else {
                            // On rejection the spinner hides but the cover stays. A non-empty
                            // server message is toasted, and the try block absorbs a null result.
                            progress_bar.setVisibility(View.GONE);
                            try {
                                if (!"".equals(result.getMsg())) {
                                    ToastUtils2.showShortTextToast(getActivity(), result.getMsg());
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        try {
                            // The failure and error paths behave the same way: hide the spinner
                            // and toast the network-error text.
                            progress_bar.setVisibility(View.GONE);
                            ToastUtils2.showShortTextToast(getActivity(), getActivity().getResources()
                                    .getString(R.string.network_connection_abnormal));
                        } catch (Exception e) {
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        try {
                            progress_bar.setVisibility(View.GONE);
                            ToastUtils2.showShortTextToast(getActivity(), getActivity().getResources()
                                    .getString(R.string.network_connection_abnormal));
                        } catch (Exception e) {
                        }
                    }
                })
                .build()
                .execute();
    }

    /**
     * 获取其他類繳款费列表数据
     */
    private void loadPaymentList() {
        // Requests the user's list with PayStatus "2".
        String microserviceRequestUrl = new UrlConstants().microserviceRequestUrl;
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("PayStatus", "2");
        params.put("Func", "其他類繳款-getOtherPaymentlist");
        RestCall.builder().url(microserviceRequestUrl)
                .apiId("YOUR_API_ID_PAYMENT_LIST")
                .appKey("YOUR_APP_KEY")
                .secretKey("YOUR_SECRET_KEY")
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // A null progress bar means the views were unbound after onDestroyView, so
                        // the response is dropped.
                        if (progress_bar == null) {
                            return;
                        }
                        if (refreshing) {
                            finishRefresh();
                        }
                        progress_bar.setVisibility(View.GONE);
                        // The placeholder is hidden first; showError shows it again if no rows are
                        // held.
                        iv_empty_pic.setVisibility(View.GONE);
                        String responseBody = CommonUtils.parseResultTextWithKey(response, "YOUR_SECRET_KEY");
                        GetOtherPaymentlistBean result = JSON.parseObject(responseBody, GetOtherPaymentlistBean.class);
                        if (result != null) {
                            // IsOK "1" leads to handleListResult, any other value toasts the
                            // server message, and an unparsable body uses the generic network
                            // error.
                            if ("1".equals(result.getIsOK())) {
                                handleListResult(result);
                            } else {
                                showError(result.getMsg());
                            }
                        } else {
                            showError("");
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        showError("");
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        showError("");
                    }
                })
                .build()
                .execute();
    }

    /**
     * Gives the list a vertical linear layout. A pull sets refreshing and requests the list again.
     */
    private void initRefresh() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                Log.e("MainActivity", "70行-onRefresh(): 正在刷新");
                refreshing = true;
                loadPaymentList();
            }
        });
        mRefreshLayout.setTargetView(mRecyclerView);
    }

    /**
     * Hides the tip only on screen; the stored id stays until a loaded list contains it.
     */
    @OnClick(R.id.tv_tip_close)
    void clickEvent(View v) {
        if (v.getId() == R.id.tv_tip_close) {
            ll_tip.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    private void initViews() {
        // The tip is visible only when a stored other-category id is present.
        ll_tip.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(AppPrefs.getOtherCategoriesId(context))) {
            ll_tip.setVisibility(View.VISIBLE);
        }
        // The spinner shows until the first list response is handled.
        progress_bar.setVisibility(View.VISIBLE);
        initRefresh();
        loadPaymentList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached. Setup and the first list request happen only on the first
        // call; later calls bind the cached view again.
        if (context == null) {
            // Falls back to the host activity when the no-arg constructor was used.
            context = getActivity();
        }
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frg_completed, null);
            unbinder = ButterKnife.bind(this, rootView);
            // Setup and the first load happen only when the view is first inflated.
            initViews();
        } else {
            // Rebinding restores the fields, which onDestroyView cleared through unbind.
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinder.EMPTY marks a no-op unbinder. Setting the field to null keeps unbind from
        // running twice, since a second call would throw.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Records whether this page is the one shown, for showError's toast decision.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (getUserVisibleHint()) {
                visibleToUser = true;
            } else {
                visibleToUser = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
