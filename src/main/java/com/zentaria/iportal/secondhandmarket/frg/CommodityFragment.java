/*
 * Shows a two-column grid of second-hand goods, fetched page by page from the remote
 * "Market-getMarketHomeList" call using the filter values stored by setFilter. Pull-to-refresh
 * sets pageIndex to 1 and load-more raises it; both then call loadData, whose callbacks pass the
 * parsed result to handleResult. On page 1 handleResult replaces the shared commodities list; on
 * later pages it appends to it, then notifies the wrapping adapter. Every failure path lowers
 * pageIndex again, so the next load-more asks for the same page, and tapping an item opens the
 * detail screen.
 */
package com.zentaria.iportal.secondhandmarket.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.CommodityDetailAty;
import com.zentaria.iportal.secondhandmarket.adapter.CommodityAdapter;
import com.zentaria.iportal.secondhandmarket.adapter.HeaderWrapperRvAdapter;
import com.zentaria.iportal.secondhandmarket.adapter.LoadMoreRecyclerView;
import com.zentaria.iportal.secondhandmarket.adapter.LoadMoreView;
import com.zentaria.iportal.secondhandmarket.bean.Commodity;
import com.zentaria.iportal.secondhandmarket.bean.CommodityResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyPtrClassicFrameLayout;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportalandroid.R;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 二手市场 - 商品
 */

@SuppressLint("ValidFragment")
public class CommodityFragment extends FrgBase implements PtrClassicDefaultHeader.CurrentPercent, MyScrollView03.ScrollListener {

    @BindView(R.id.my_ptr_frame)
    MyPtrClassicFrameLayout myPtrFrame;

    @BindView(R.id.mRecyclerView)
    LoadMoreRecyclerView mRecyclerView;

    private HeaderWrapperRvAdapter headerAdapter;
    private CommodityAdapter commodityAdapter;

    private Context context;
    private int itemWidth;

    private int position = 0;
    /**
     * One-based page sent as PageIndex; 1 means replace the list, anything higher means append,
     * and rollbacks never take it below 1.
     */
    private int pageIndex = 1;
    private int insertPosition = 0;
    /**
     * The same list instance is handed to CommodityAdapter, so handleResult changes it in place
     * rather than reassigning it.
     */
    private List<Commodity> commodities = new ArrayList<>();

    /**
     * Filter values sent with every request; they stay empty strings until setFilter is called.
     */
    private String typeId = "";
    private String factoryId = "";
    private String lowPrice = "";
    private String highPrice = "";

    Unbinder fragmentUnbinder;
    private Unbinder viewUnbinder;
    private View rootView;

    private ViewPager viewPager;

    /**
     * The ViewPager is kept so newInstance can hand it to the fragments it creates.
     */
    public CommodityFragment(ViewPager vp) {
        viewPager = vp;
    }

    private void handleResult(CommodityResult result) {
        // unbind nulls mRecyclerView, so a response arriving after onDestroyView is dropped here.
        if (mRecyclerView == null) return;
        mRecyclerView.showHidden();
        if (result != null) {
            // Only "1" counts as success; any other value shows the server's msg instead.
            if (result.getIsOk().equals("1")) {
                // 重新获取数据
                if (pageIndex == 1) {
                    // Clearing and notifying before the add means an empty or null first page
                    // still empties the grid.
                    commodities.clear();
                    headerAdapter.notifyDataSetChanged();
                    if (result.getList() != null && !result.getList().isEmpty()) {
                        commodities.addAll(result.getList());
                        headerAdapter.notifyDataSetChanged();
                    }
                }

                // 加载更多数据
                else {
                    // Example: with 20 items shown and a page of 10 returned, the range inserted
                    // is (20, 10) and insertPosition ends at 30.
                    insertPosition = commodities.size();
                    if (result.getList() != null && !result.getList().isEmpty()) {
                        commodities.addAll(result.getList());
                        int num = result.getList().size();
                        headerAdapter.notifyItemRangeInserted(insertPosition, num);
                        insertPosition = commodities.size();

                        mRecyclerView.showHidden();
                    } else {
                        // An empty later page shows the end footer; pageIndex keeps its raised
                        // value.
                        mRecyclerView.showNoMore();
                    }
                }

                // 刷新完成
                myPtrFrame.refreshComplete();
            }
            // 数据获取失败
            else {
                // Roll back the page raised by onLoadMore so that a retry fetches the same page.
                if (pageIndex > 1) pageIndex--;
                ToastUtils2.showShortTextToast(context, result.getMsg());
                myPtrFrame.refreshComplete();
            }
        }

        // 网络异常
        else {
            if (pageIndex > 1) pageIndex--;
            ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            myPtrFrame.refreshComplete();
        }
    }

    // 初始化视图
    private void initViews() {
        myPtrFrame.setLastUpdateTimeRelateObject(CommodityFragment.this);
        myPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 makes handleResult replace the list instead of appending to
                // it.
                pageIndex = 1;
                loadData();
            }
        });
        myPtrFrame.disableWhenHorizontalMove(true);
        myPtrFrame.setResistance(1.7f);
        myPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        myPtrFrame.setDurationToClose(200);
        myPtrFrame.setDurationToCloseHeader(1000);
        // onResume later switches this to true.
        myPtrFrame.setPullToRefresh(false);
        myPtrFrame.setKeepHeaderWhenRefresh(true);

        myPtrFrame.getHeader().setCurrentPercent(CommodityFragment.this);

        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // itemWidth must already be set by onCreateView, because the adapter receives it here.
        commodityAdapter = new CommodityAdapter(context, commodities, itemWidth);
        headerAdapter = new HeaderWrapperRvAdapter(commodityAdapter);
        mRecyclerView.setAdapter(headerAdapter);
        mRecyclerView.setLoadMore(new LoadMoreView(context), new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request; the failure and error callbacks and handleResult
                // lower it again if the load fails.
                pageIndex++;
                LogUtils2.errorWithTag("onLoadMore " + CommodityFragment.this.getClass().getName(), pageIndex + "页");
                loadData();
            }
        });

        commodityAdapter.setItemClickListener(new CommodityAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Commodity comm) {
                Intent intent = new Intent(getActivity(), CommodityDetailAty.class);
                intent.putExtra("GoodsId", comm.getGoodsId());
                getActivity().startActivity(intent);
            }
        });
    }

    // 加载数据
    private void loadData() {

        LogUtils2.error("loadData " + typeId);

        // Func selects the server operation, and SearchTitle is always sent empty from this
        // screen.
        WeakHashMap<String, Object> weakHashMap = new WeakHashMap<>();
        weakHashMap.put("Func", "Market-getMarketHomeList");
        weakHashMap.put("AccountId", App.getUserUid());
        weakHashMap.put("TypeId", typeId);
        weakHashMap.put("SearchTitle", "");
        weakHashMap.put("PageIndex", pageIndex);
        weakHashMap.put("FactoryId", factoryId);
        weakHashMap.put("LowPrice", lowPrice);
        weakHashMap.put("HighPrice", highPrice);

        RestCall.builder().params(weakHashMap).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {

                // 解析返回结果
                String jsonText = CommonUtils.parseResultText(response);

                LogUtils2.errorWithTag("loadData", jsonText);

                CommodityResult result = JSON.parseObject(jsonText, CommodityResult.class);

                handleResult(result);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                // The page is rolled back before the view check, so the counter is restored even
                // if the view is already gone.
                if (pageIndex > 1) pageIndex--;
                if (mRecyclerView == null) return;
                mRecyclerView.showHidden();
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                myPtrFrame.refreshComplete();
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                if (pageIndex > 1) pageIndex--;
                if (mRecyclerView == null) return;
                mRecyclerView.showHidden();
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                myPtrFrame.refreshComplete();
            }
        }).build().request();
    }

    /**
     * 通过 PtrClassicDefaultHeader.CurrentPercent 设置回调接口
     * 获取下拉刷新的实时位置
     */
    @Override
    public void getCurrentPercent(float v) {

        // Maps the header's pull fraction to a scroll position: 0.05 reports (0, 0) and 0.5
        // reports (0, -1).
        if (v < 0.1) {
            onScrollChanged(0, 0);
        } else {
            onScrollChanged(0, -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once and then reused, but the binding, the list setup and the
        // first-page load below run on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frg_commodity, container, false);
        }
        // Binding fills myPtrFrame and mRecyclerView, so it must run before initViews.
        viewUnbinder = ButterKnife.bind(CommodityFragment.this, rootView);
        context = getContext();

        //获取屏幕的宽度
        int width = CommonUtils.getScreenSizeList(getActivity()).get(0);
        // Example: a 1080px screen at a density of 3 gives 40dp = 120px, so each item is (1080 -
        // 120) / 2 = 480px wide.
        itemWidth = (width - CommonUtils.dpToPx(context, 40)) / 2;

        initViews();

        // Loads whatever page pageIndex holds at this point, which is 1 on first creation.
        loadData();

        fragmentUnbinder = ButterKnife.bind(CommodityFragment.this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls both bound views, and the network callbacks check for that before touching them.
        viewUnbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Enables the ptr library's mode in which the refresh begins once the pull passes the
        // threshold, rather than on release.
        myPtrFrame.setPullToRefresh(true);
    }

    @Override
    public void onScrollChanged(int l, int t) {

    }

    /**
     * Builds a new fragment that shares this one's ViewPager and stores the position under
     * "currentPosition".
     */
    public CommodityFragment newInstance(int position) {
        CommodityFragment commodityFragment = new CommodityFragment(viewPager);
        Bundle bundle = new Bundle();
        bundle.putInt("currentPosition", position);
        commodityFragment.setArguments(bundle);
        return commodityFragment;
    }

    // 设置筛选信息
    public void setFilter(int position, String typeId, String factoryId, String lowPrice, String highPrice) {
        this.position = position;
        this.typeId = typeId;
        this.factoryId = factoryId;
        this.lowPrice = lowPrice;
        this.highPrice = highPrice;

        Bundle arg = getArguments();
        if (arg != null) arg.putInt("currentPosition", position);
    }
}
