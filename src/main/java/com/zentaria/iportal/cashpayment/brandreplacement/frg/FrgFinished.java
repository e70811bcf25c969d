/*
 * Lists the current user's finished brand payment records and, when a row is tapped, opens a
 * bottom popup with that record's details. onCreateView inflates and binds once, and initView then
 * shows the spinner, sets up pull-to-refresh and calls loadList. Each loadList reply is decoded
 * and handed either to bindList, which fills a FinishedAdapter, or to showEmptyState, which shows
 * a placeholder picked by language. A row tap calls showDetailPopup, which opens a dimmed popup
 * and runs loadDetail; its reply goes to bindDetails or showError. isRefreshing, visibleToUser and
 * listBean are shared between these callbacks.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.frg;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.cashpayment.brandreplacement.adapter.FinishedAdapter;
import com.zentaria.iportal.cashpayment.brandreplacement.adapter.HandlingDetailsAdapter;
import com.zentaria.iportal.cashpayment.brandreplacement.bean.GetBrandPaymentDBean;
import com.zentaria.iportal.cashpayment.brandreplacement.bean.GetBrandPaymentlistBean;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.laborsupplies.aty.AtyBigPic;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ViewBackgroundUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.WindowDimmer;
import com.zentaria.iportal.view.RefreshLayout;
import com.zentaria.iportalandroid.R;

import java.util.WeakHashMap;

public class FrgFinished extends FrgBase {

    private View rootView;
    private Unbinder unbinder; //视图绑定者

    /**
     * 详情List页面
     * 列表使用的数据
     */
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    /**
     * Set by the pull-to-refresh listener. When true, the next load result stops the indicator and
     * shows the completed toast.
     */
    private boolean isRefreshing = false;
    @BindView(com.zentaria.dallas_mo.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.iv_empty_pic)
    ImageView iv_empty_pic; //默认为空的图

    /**
     * Mirrors setUserVisibleHint; showEmptyState toasts errors only while this is true, so a
     * hidden fragment stays silent.
     */
    private boolean visibleToUser = false; //判断当前frg是否显示

    /**
     * Holds the last reply that had rows, or null after an empty one. Row taps index into it, and
     * showEmptyState uses it to decide whether the placeholder shows.
     */
    private GetBrandPaymentlistBean listBean;
    private FinishedAdapter adapter;
    /**
     * Only the most recently opened detail popup is referenced; opening another replaces it.
     */
    private PopupWindow popupWindow;

    /**
     * Resets the flag first, so a later result does not stop the refresh or toast a second time.
     */
    private void onRefreshCompleted() {
        isRefreshing = false;
        Toast.makeText(getActivity(), getResources().getString(R.string.cashpayment_refresh_completed), Toast.LENGTH_SHORT).show();
        mRefreshLayout.setRefreshing(false);
    }


    /**
     * 调用接口显示
     * getBrandPaymentD
     */
    private void showDetailPopup(String no) {
        // Inflated fresh on each call with no parent, since the popup window hosts it; details
        // from an earlier record never carry over.
        View viewCity = LayoutInflater.from(getActivity()).inflate(R.layout.pop_finished_brand_replacement, null, false);
        RelativeLayout rl_cover_up = viewCity.findViewById(R.id.rl_cover_up);
        ProgressBar progress_bar = viewCity.findViewById(R.id.progress_bar);
        LinearLayout ll_content = viewCity.findViewById(R.id.ll_content);
        // The cover and spinner hide the content until bindDetails gets a record to show.
        rl_cover_up.setVisibility(View.VISIBLE);
        progress_bar.setVisibility(View.VISIBLE);

        // For example, a window height of 2001 px gives 1600.8, which the cast truncates to a 1600
        // px popup.
        int windowSize = (int) (CommonUtils.getWindowHeight(getActivity()) * 0.8);
        // Passing true makes the popup focusable, so it takes key events such as back, which
        // dismisses it.
        popupWindow = new PopupWindow(viewCity, ViewGroup.LayoutParams.MATCH_PARENT, windowSize, true);
        popupWindow.setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
        // Restores full opacity on dismissal, undoing the 0.5 dim applied just below.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowDimmer.setBackgroundAlpha(1f, getActivity());
            }
        });
        // A fully transparent background, so the popup draws no visible frame around its layout.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        WindowDimmer.setBackgroundAlpha(0.5f, getActivity());
        // Anchored to the bottom edge through the view with id root inside rootView.
        popupWindow.showAtLocation((View) rootView.findViewById(R.id.root), Gravity.BOTTOM, 0, 0);
        // The request starts after the popup is on screen, so the spinner shows while it runs.
        loadDetail(no, viewCity);
    }


    private void bindDetails(GetBrandPaymentDBean resultBean, View viewCity) {
        // A missing or empty list counts as no data. showError hides the spinner and toasts a
        // message, but rl_cover_up keeps its visible state.
        if (resultBean.getList() == null || resultBean.getList().size() == 0) {
            showError(viewCity, getActivity().getResources().getString(R.string.there_is_currently_no_data_available1));
            return;
        } else {
            viewCity.findViewById(R.id.rl_cover_up).setVisibility(View.GONE);
            viewCity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        }
        TextView tv_01 = viewCity.findViewById(com.zentaria.dallas_mo.R.id.tv_01);
        TextView tv_02 = viewCity.findViewById(com.zentaria.dallas_mo.R.id.tv_02);

        TextView tv_title_single_number = viewCity.findViewById(R.id.tv_title_single_number);
        TextView tv_content_single_number = viewCity.findViewById(R.id.tv_content_single_number);

        TextView tv_1 = viewCity.findViewById(R.id.tv_1);
        TextView tv_03 = viewCity.findViewById(R.id.tv_03);
        TextView tv_2 = viewCity.findViewById(R.id.tv_2);
        TextView tv_04 = viewCity.findViewById(R.id.tv_04);
        TextView tv_3 = viewCity.findViewById(R.id.tv_3);
        TextView tv_05 = viewCity.findViewById(R.id.tv_05);
        TextView tv_4 = viewCity.findViewById(R.id.tv_4);
        TextView tv_06 = viewCity.findViewById(R.id.tv_06);

        TextView tv_pay_time = viewCity.findViewById(R.id.tv_pay_time);
        TextView tv_payment_method = viewCity.findViewById(R.id.tv_payment_method);
        // 支付凭证
        ImageView iv_payment_voucher = viewCity.findViewById(R.id.iv_payment_voucher);
        TextView tv_click_to_view = viewCity.findViewById(R.id.tv_click_to_view);
        // 办理详情
        RecyclerView rc_handling_details = viewCity.findViewById(R.id.rc_handling_details);
        TextView tv_title_handling_details = viewCity.findViewById(R.id.tv_title_handling_details);
        // Only the first record is shown; any further entries in the list are not displayed.
        final GetBrandPaymentDBean.ListDTO detail = resultBean.getList().get(0);

        tv_01.setText(getResources().getString(R.string.cashpayment_factory_reissue_details));
        // 文字本地化设置
        String beMailed = String.format(getResources().getString(R.string.labor_send_time) + "：%s", detail.getCreatetime());

        tv_02.setText(beMailed);
        tv_title_single_number.setText(getResources().getString(R.string.cashpayment_order_num));
        tv_content_single_number.setText(detail.getBrandpayno());
        // Order number, status and job id use fontcolor; name and location use othercolor.
        tv_content_single_number.setTextColor(ViewBackgroundUtils.parseColorOrDefault(detail.getFontcolor()));

        tv_1.setText(getActivity().getResources().getString(R.string.state));
        tv_03.setText(detail.getStatus());
        tv_03.setTextColor(ViewBackgroundUtils.parseColorOrDefault(detail.getFontcolor()));

        tv_2.setText(getActivity().getResources().getString(R.string.name1));
        tv_04.setText(detail.getEmpname());
        tv_04.setTextColor(ViewBackgroundUtils.parseColorOrDefault(detail.getOthercolor()));

        tv_3.setText(getActivity().getResources().getString(R.string.job_id));
        tv_05.setText(detail.getEmpno());
        tv_05.setTextColor(ViewBackgroundUtils.parseColorOrDefault(detail.getFontcolor()));

        tv_4.setText(getResources().getString(R.string.pick_up_location));
        tv_06.setText(detail.getLocation());
        tv_06.setTextColor(ViewBackgroundUtils.parseColorOrDefault(detail.getOthercolor()));

        tv_pay_time.setText(detail.getPaydate());

        // 支付方式
        String payment_method = "";
        // Pay type codes "1", "2" and "3" map to three labels. Any other value, including null,
        // leaves the text empty.
        if ("1".equals(detail.getPaytype())) {
            payment_method = getResources().getString(R.string.member_weixin);
        } else if ("2".equals(detail.getPaytype())) {
            payment_method = getResources().getString(R.string.labor_ali_Pay);
        } else if ("3".equals(detail.getPaytype())) {
            payment_method = getResources().getString(R.string.labor_bank_Pay);
        }
        tv_payment_method.setText(payment_method);
        // 设置图片
        RequestOptions options = new RequestOptions();
        // The placeholder shows while Glide loads the voucher image from payimg.
        options.placeholder(R.drawable.literature_club_pic);
        Glide.with(getActivity()).load(detail.getPayimg()).apply(options).into(iv_payment_voucher);
        // list2 处理详细信息
        if (resultBean.getList2() == null || resultBean.getList2().size() == 0) {
            rc_handling_details.setVisibility(View.GONE);
            tv_title_handling_details.setVisibility(View.GONE);
        } else {
            rc_handling_details.setLayoutManager(new LinearLayoutManager(getActivity()));
            rc_handling_details.setNestedScrollingEnabled(false);
            // The adapter receives the handling records, the first record's status id and a false
            // flag.
            rc_handling_details.setAdapter(new HandlingDetailsAdapter(getActivity(), resultBean.getList2(), resultBean.getList().get(0).getStatusid(), false));
        }
        // 查看大图
        tv_click_to_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AtyBigPic.class);
                intent.putExtra("url",detail.getPayimg());
                startActivity(intent);
            }
        });

    }

    /**
     * 显示数据
     *
     * @param resultBean
     */
    private void bindList(GetBrandPaymentlistBean resultBean) {
        // Both branches build a new adapter. In the empty branch listBean is cleared first, so
        // FinishedAdapter gets null and showEmptyState shows the placeholder.
        if (resultBean.getList() == null || resultBean.getList().size() == 0) {
            listBean = null;
            adapter = new FinishedAdapter(getActivity(), listBean);
            mRecyclerView.setAdapter(adapter);
            showEmptyState(getActivity().getResources().getString(R.string.there_is_currently_no_data_available1));
        } else {
            listBean = resultBean;
            adapter = new FinishedAdapter(getActivity(), listBean);
            // A tap looks the row up in listBean, which was just set to this reply, and opens the
            // popup for its brandpayno.
            adapter.setOnItemClickListener(new FinishedAdapter.OnFinishedItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    showDetailPopup(listBean.getList().get(pos).getBrandpayno());
                }
            });
            mRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * @param no
     * @param viewCity 获取详情页面的数据 getBrandPaymentD
     */
    private void loadDetail(String no, View viewCity) {
        String baseUrl = new UrlConstants().microserviceRequestUrl;
        // Sends the user token as EmpNo, the tapped record's number and the same PayStatus that
        // loadList uses.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("BrandPaymentNo", no);
        params.put("PayStatus", "2");
        params.put("Func", "厂牌办理-getBrandPaymentD");

        RestCall.builder().url(baseUrl)
                .setApiId("YOUR_DETAIL_API_ID")
                .setToken("YOUR_API_TOKEN")
                .setUserKey("YOUR_USER_KEY")
                .setParams(params)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply is decoded with the user key before JSON parsing. A null bean,
                        // a failure and an error all reach showError with an empty message, which
                        // shows the generic network toast.
                        String parsedR = CommonUtils.parseResultTextWithKey(response, "YOUR_USER_KEY");
                        GetBrandPaymentDBean resultBean = JSON.parseObject(parsedR, GetBrandPaymentDBean.class);
                        if (resultBean == null) {
                            showError(viewCity, "");
                            return;
                        } else if ("1".equals(resultBean.getIsOK())) {
                            bindDetails(resultBean, viewCity);
                        } else {
                            showError(viewCity, resultBean.getMsg());
                        }
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        showError(viewCity, "");
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        showError(viewCity, "");
                    }
                }).build().request();
    }


    /**
     * An empty msg means no usable reply, so the generic network text is shown. Exceptions are
     * caught and ignored, so a reply that arrives after the fragment has left its activity does
     * not crash.
     */
    private void showError(View viewCity, String msg) {
        try {

            viewCity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            if ("".equals(msg)) {
                ToastUtils2.showShortTextToast(getActivity(), getActivity().getResources().getString(R.string.network_connection_abnormal));
            } else {
                ToastUtils2.showShortTextToast(getActivity(), msg);
            }
        } catch (Exception e) {

        }

    }


    private void loadList() {

        String baseUrl = new UrlConstants().microserviceRequestUrl;
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("PayStatus", "2");
        params.put("Func", "厂牌办理-getBrandPaymentlist");

        RestCall.builder().url(baseUrl)
                .setApiId("YOUR_LIST_API_ID")
                .setToken("YOUR_API_TOKEN")
                .setUserKey("YOUR_USER_KEY")
                .setParams(params)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Bound fields are null after onDestroyView unbinds them, so a reply that
                        // arrives then is dropped.
                        if (progress_bar == null) {
                            return;
                        }

                        if (isRefreshing) {
                            onRefreshCompleted();
                        }

                        progress_bar.setVisibility(View.GONE);
                        // The placeholder is hidden before parsing; showEmptyState shows it again
                        // if there is still nothing to list.
                        iv_empty_pic.setVisibility(View.GONE);
                        String parsedR = CommonUtils.parseResultTextWithKey(response, "YOUR_USER_KEY");
                        GetBrandPaymentlistBean resultBean = JSON.parseObject(parsedR, GetBrandPaymentlistBean.class);
                        if (resultBean == null) {
                            showEmptyState("");
                            return;
                        } else if ("1".equals(resultBean.getIsOK())) {
                            bindList(resultBean);
                        } else {
                            // On a failed reply listBean is not changed, so rows from an earlier
                            // load stay on screen.
                            showEmptyState(resultBean.getMsg());
                        }
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        showEmptyState("");
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        showEmptyState("");
                    }
                }).build().request();

    }

    private void showEmptyState(String msg) {
        // 设置默认界面
        try {

            if (isRefreshing) {
                onRefreshCompleted();
            }
            progress_bar.setVisibility(View.GONE);
            // The placeholder appears only when no earlier reply with rows is held. Otherwise the
            // existing list stays visible and only the toast reports the problem.
            if (listBean == null || listBean.getList() == null || listBean.getList().size() == 0) {

                // The placeholder is chosen by the locale's language: "en" and "vi" have their own
                // drawables, and any other language uses the default one.
                String languages = getActivity().getResources().getConfiguration().locale.getLanguage();
                if ("en".equals(languages)) {
                    iv_empty_pic.setBackgroundResource(R.drawable.bg_default_page_brand_replacement_en);
                } else if ("vi".equals(languages)) {
                    iv_empty_pic.setBackgroundResource(R.drawable.bg_default_page_brand_replacement_vi);
                } else {
                    iv_empty_pic.setBackgroundResource(R.drawable.bg_default_page_brand_replacement);
                }
                iv_empty_pic.setVisibility(View.VISIBLE);
            } else {
                iv_empty_pic.setVisibility(View.GONE);
            }
            // 是否显示提示
            if (visibleToUser) {
                if ("".equals(msg)) {
                    ToastUtils2.showShortTextToast(getActivity(), getActivity().getResources().getString(R.string.network_connection_abnormal));
                } else {
                    ToastUtils2.showShortTextToast(getActivity(), msg);
                }

            }


        } catch (Exception e) {
        }

    }


    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The flag is set before reloading so the result handlers know to stop the refresh
        // indicator.
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e("MainActivity", "70行-onRefresh(): 正在刷新");
                isRefreshing = true;
                loadList();
            }
        });
        //刷新控件关联 RecyclerView
        mRefreshLayout.attachRecyclerView(mRecyclerView);

    }

    private void initView() {
        // The spinner shows before the first load, and every load handler hides it again.
        progress_bar.setVisibility(View.VISIBLE);
        initRecyclerView();
        loadList();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and loaded only once. Later calls return the cached rootView,
        // binding it again if onDestroyView unbound it.
        if (rootView == null) {
            // initView runs only here, so the first load and the refresh listener setup happen
            // once per fragment instance, however often the view is recreated.
            rootView = inflater.inflate(R.layout.frg_finished, null);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        } else if (unbinder == null) {
            // Binding the kept view again restores the field references that unbind cleared.
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinder.EMPTY is skipped because it binds nothing. Setting unbinder to null tells
        // onCreateView to bind again.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            //true，可见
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
