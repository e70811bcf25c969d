/*
 * Fragment that fetches the signed-in user's unfinished orders from the server in one POST, shows
 * them in a RecyclerView and opens a payment-result screen when a row is tapped. onCreateView
 * inflates the view once and calls loadData, which sets up the list and pull-to-refresh and then
 * sends the request. Each response path ends in showOrderList or showMessage, which hide the
 * progress bar, end any refresh and toggle the empty view. Two flags are shared between these
 * paths: refreshing, set by the pull listener and cleared by finishRefresh, and visibleToUser,
 * which decides whether toasts appear. Coming back from the result screen with result code 222
 * reloads the list.
 */
package com.zentaria.iportal.cashpayment.othercategories.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.cashpayment.othercategories.adapter.UnFinishedAdapter;
import com.zentaria.iportal.cashpayment.othercategories.aty.AtyOtherCategoriesPaymentResult;
import com.zentaria.iportal.cashpayment.othercategories.bean.GetUnfinishOrderListBean;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.RefreshLayout;
import com.zentaria.iportalandroid.R;

@SuppressLint("ValidFragment")
public class FrgUnFinished extends FrgBase {
    /**
     * These fields are filled by FrgUnFinished_ViewBinding when ButterKnife.bind runs and set back
     * to null by unbind, so callbacks check progress_bar for null to tell whether the view still
     * exists.
     */
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.iv_empty_pic)
    TextView iv_empty_pic;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    /**
     * The id comes from another module's R class, not this app's R.
     */
    @BindView(com.zentaria.dallas_mo.R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * The view is cached across onDestroyView, so inflation and the first load happen once per
     * fragment instance.
     */
    private View rootView;
    /**
     * True only while a pull-to-refresh request is pending, so the response handlers know to stop
     * the spinner.
     */
    private boolean refreshing = false;
    private boolean visibleToUser = false;
    private Unbinder unbinder;
    private UnFinishedAdapter adapter;
    /**
     * Holds the last non-empty result; item clicks index into its list, and showMessage checks it
     * to choose the empty view.
     */
    private GetUnfinishOrderListBean orderBean;

    private Context context;
    /**
     * Stores a context early; onAttach overwrites it, and the no-argument constructor relies on
     * onAttach alone.
     */
    @SuppressLint("ValidFragment")
    public FrgUnFinished(Context context) {
        this.context = context;
    }

    public FrgUnFinished() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


//==================列表点击=====================

    //打开缴费结果
    private void openPaymentResult(GetUnfinishOrderListBean.ListDTO unfinishOrderListBean) {
        // The order id goes under the key "socialsecurityno" and "needtopay" is "no"; request code
        // 666 is the one onActivityResult matches.
        Intent intent = new Intent(context,AtyOtherCategoriesPaymentResult.class);
        intent.putExtra("socialsecurityno",unfinishOrderListBean.getOrderId());
        intent.putExtra("needtopay","no");
        intent.putExtra("empNo",unfinishOrderListBean.getEmpNo());
        intent.putExtra("name",unfinishOrderListBean.getEmpName());
        startActivityForResult(intent,666);
    }


//==================发送网络拉取===========================

    //未完成订单列表
    private void requestOrderList(){
        // Sends EmpNo as the user token plus the Func name. Every outcome ends in showOrderList or
        // showMessage, and an empty message means the generic network toast.
        RestCall.builder()
                .addParam("EmpNo", App.getInstance().getUserToken())
                .addParam("Func", "Other-GetUnfinishOrderList")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // A null field means the views were unbound after onDestroyView, so the
                        // late response is dropped.
                        if (progress_bar == null) {
                            return;
                        }
                        if (refreshing) {
                            finishRefresh();
                        }
                        progress_bar.setVisibility(View.GONE);
                        iv_empty_pic.setVisibility(View.GONE);
                        // isOK "1" means success; any other value shows the server's msg, and a
                        // null parse result falls back to the network message.
                        GetUnfinishOrderListBean result = JSON.parseObject(CommonUtils.parseResultText(response), GetUnfinishOrderListBean.class);
                        if(result!= null){
                            if ("1".equals(result.getIsOK())) {
                                showOrderList(result);
                            }else {
                                showMessage(result.getMsg());
                            }
                        }else {
                            showMessage("");
                        }
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        // Failures and errors ignore their details and show the generic network
                        // message.
                        showMessage("");
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        showMessage("");
                    }
                })
                .createBytesCallback()
                .post();
    }


//============================绑定视图控件=========================

    //=========显示订单信息
    private void showOrderList(GetUnfinishOrderListBean result) {
        // For a null or empty list, orderBean is cleared so showMessage shows the empty view, and
        // a new adapter is still set so earlier rows disappear.
        if (result.getList() == null || result.getList().size() == 0) {
            orderBean = null;
            adapter = new UnFinishedAdapter(getActivity(),orderBean);
            mRecyclerView.setAdapter(adapter);
            showMessage(context.getResources().getString(R.string.there_is_currently_no_data_available1)
            );
        }else {
            orderBean = result;
            adapter = new UnFinishedAdapter(getActivity(),orderBean);
            adapter.setOnItemClickListener(new UnFinishedAdapter.UnFinishedItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Reads orderBean when the click happens; it is replaced on every successful
                    // load, so the position maps into the latest list.
                    openPaymentResult(orderBean.getList().get(position));
                }
            });
            mRecyclerView.setAdapter(adapter);
        }
    }


//===========请求回调==============

    private void showMessage(String msg) {
        // Exceptions are swallowed, for example when getActivity() returns null after detach.
        try {
            if (refreshing) {
                finishRefresh();
            }
            progress_bar.setVisibility(View.GONE);
            // The empty view depends on the stored orderBean, not on msg, so a failed refresh over
            // a loaded list keeps its rows and hides the empty view.
            if(orderBean==null || orderBean.getList()==null || orderBean.getList().size() == 0){
                iv_empty_pic.setVisibility(View.VISIBLE);
            }else {
                iv_empty_pic.setVisibility(View.GONE);
            }
            if(visibleToUser) {
                // Failure paths pass "", so the toast shows the network_connection_abnormal
                // string; other texts are shown as given.
                if("".equals(msg)){
                    ToastUtils2.showShortTextToast(getActivity(), getActivity().getResources().getString(R.string.network_connection_abnormal));
                }else {
                    ToastUtils2.showShortTextToast(getActivity(), msg);
                }

            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Called only when refreshing is true; it clears the flag, shows a completion toast, then
     * stops the spinner.
     */
    private void finishRefresh() {
        refreshing = false;
        Toast.makeText(getActivity(), getResources().getString(R.string.cashpayment_refresh_completed), Toast.LENGTH_SHORT).show();
        mRefreshLayout.setRefreshing(false);
    }

    //===========加载数据=================

    private void loadData(){
        // The progress bar is shown, the list set up, then the request sent; this runs only on the
        // first onCreateView.
        progress_bar.setVisibility(View.VISIBLE);
        setupRecyclerView();
        requestOrderList();
    }

    //==============滚动视图基本设置===============

    private void setupRecyclerView() {
        //创建默认的线性LayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 下拉刷新监听
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e("MainActivity", "70行-onRefresh(): 正在刷新");
                // Set before the request so the response handlers stop the refresh indicator.
                refreshing = true;
                requestOrderList();
            }
        });
        //绑定对应的Recyclerview
        mRefreshLayout.attachRecyclerView(mRecyclerView);
    }

    //接收缴费结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 666 matches openPaymentResult, and result code 222 reloads the list without showing the
        // progress bar.
        if (requestCode == 666 && resultCode == 222) {
            requestOrderList();
        }
    }

//=========================Fragment生命周期===========================

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and loaded only once per fragment instance. Later calls
        // rebind and return the cached view.
        if(rootView==null){
            rootView = inflater.inflate(R.layout.frg_completed,null);
            unbinder = ButterKnife.bind(this,rootView);
            //=====加载数据========
            loadData();
        }else if(unbinder==null){
            // When the cached view returns after onDestroyView, the fields are rebound so they are
            // non-null again, with no reload.
            unbinder = ButterKnife.bind(this,rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinder.EMPTY has nothing to clear; nulling unbinder tells onCreateView to rebind next
        // time.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            this.unbinder = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint( isVisibleToUser);
        try {
            // The flag is read back from super's hint rather than from the argument.
            if (getUserVisibleHint()) {
                visibleToUser = true;
            }else{
                visibleToUser= false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
