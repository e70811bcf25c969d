/*
 * Runs a keyword search of second-hand market listings and shows the results in one vertical list.
 * A query comes either from the "SearchContent" intent extra at start-up or from the keyboard's
 * search action. loadSearchData sends it through RestCall and, on success, rebuilds mList as a few
 * SearchItem rows, each holding the whole response JSON tagged HEADER, SEARCH or NOTDATA.
 * SearchResultAdapter shares mList by reference, maps the tags to view types and parses the JSON
 * again per row. It renders a message header, a nested two-column commodity grid whose taps open
 * CommodityDetailAty, or a fixed end-of-list footer.
 */
package com.zentaria.iportal.secondhandmarket;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.adapter.CommodityAdapter;
import com.zentaria.iportal.secondhandmarket.bean.Commodity;
import com.zentaria.iportal.secondhandmarket.bean.CommodityResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DialogUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.CompleteRecyclerView;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportalandroid.R;
import com.evvavio.utlis.MessageUtils;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class SearchAty extends AtyBase implements PtrClassicDefaultHeader.CurrentPercent, MyScrollView03.ScrollListener {

    /**
     * Row tag for the message header; getItemViewType maps it to view type 0, which is also the
     * fallback for unknown tags.
     */
    public static String HEADER = "HEADER";
    private Context context;


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    LinearLayout headerView;
    TextView tv_null_baobei;
    LinearLayout ll_null_search;
    /**
     * Holds the same list instance as mList, so rows change as soon as mList does and the adapter
     * must be notified after each rebuild.
     */
    private SearchResultAdapter searchResultAdapter;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Both back controls reach this method through SearchAty_ViewBinding. iv_back closes every
     * activity the app registered under the market package name, while btn_back runs the normal
     * back handling and then finishes this screen.
     */
    @OnClick({R.id.iv_back, R.id.btn_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                app.finishActivitiesByName("com.zentaria.iportal.secondhandmarket");
                break;
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
        }
    }

    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.ll_before_search)
    LinearLayout ll_before_search;
    @BindView(R.id.et_search)
    EditText et_search;


    /**
     * Sent as PageIndex with every request and reset to 1 before each keyboard search.
     */
    private int page = 1;
    private int preTotalCount = 0;

    private String searchContent;

    /**
     * Rows for SearchResultAdapter; each row carries the raw response JSON rather than parsed
     * commodities.
     */
    private List<SearchItem> mList = new ArrayList<>();
    private View view;
    /**
     * NOTDATA tags the end-of-list footer row (view type 2) and SEARCH tags the nested goods grid
     * row (view type 1).
     */
    public static String NOTDATA = "NOTDATA";
    public static String SEARCH = "SEARCH";

    private void assignmentWidgets(CommodityResult commodityResult) {
        if (page == 1) {
            mList.clear();
            if (commodityResult.getList() == null || commodityResult.getList().isEmpty()) {
                ToastUtils2.showShortTextToast(context, commodityResult.getMsg());
            }
        } else {
            preTotalCount = mList.size();
            if (commodityResult.getList() == null || commodityResult.getList().isEmpty()) {
                ToastUtils2.showShortTextToast(context, commodityResult.getMsg());
            } else {
                int size = commodityResult.getList().size();
                preTotalCount = mList.size();
            }
        }
    }


    /**
     * Needs mRecyclerView to be bound already, so it runs after ButterKnife.bind in onCreate.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        searchResultAdapter = new SearchResultAdapter(context, mList);
        mRecyclerView.setAdapter(searchResultAdapter);
    }

    private Dialog mWeiboDialog;

    private void loadSearchData(String searchContent) {
        // An empty query shows a prompt asking for a category, brand or model, and returns before
        // any dialog opens or any request is sent.
        if (StringUtils2.isEmpty(searchContent)) {
            MessageUtils.showMessage(mContext, "请输入你要搜索的品类，品牌或型号");
            return;
        }
        // The loading dialog opened here is closed in each of the success, failure and error
        // callbacks.
        mWeiboDialog = DialogUtils.createLoadingDialog(context, "搜索中...");
        // Request parameters: Func selects the server call, AccountId is the current user, TypeId
        // is fixed at "0", SearchTitle is the query and PageIndex is the current page.
        WeakHashMap<String, Object> nameValuePairs = new WeakHashMap<>();
        nameValuePairs.put("Func", "Market-getMarketHomeList");
        nameValuePairs.put("AccountId", App.getUserUid());
        nameValuePairs.put("TypeId", "0");
        nameValuePairs.put("SearchTitle", searchContent);
        nameValuePairs.put("PageIndex", page);
        RestCall
                .builder()
                .params(nameValuePairs)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        DialogUtils.closeDialog(mWeiboDialog);
                        // The response is unwrapped by CommonUtils.parseResultText before being
                        // parsed into CommodityResult; the same unwrapped JSON is stored in every
                        // row built below.
                        String resultJson = CommonUtils.parseResultText(response);
                        AppLog.errorWithTag("loadSearchData", resultJson);
                        CommodityResult result = JSON.parseObject(resultJson, CommodityResult.class);


                        // After the first answer the pre-search panel gives way to the results
                        // list.
                        ll_before_search.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // Cleared on every response, so each search replaces the earlier rows
                        // instead of appending to them.
                        mList.clear();
                        // IsOk "1" with commodities builds [SEARCH, NOTDATA]: the grid followed by
                        // the end-of-list footer.
                        if (result.getIsOk().equals("1") && result.getList().size() > 0) {
                            SearchItem goodsItem = new SearchItem();
                            goodsItem.setType(SEARCH);
                            goodsItem.setContent(resultJson);
                            mList.add(goodsItem);

                            SearchItem footerItem = new SearchItem();
                            footerItem.setType(NOTDATA);
                            footerItem.setContent(resultJson);
                            mList.add(footerItem);

                            searchResultAdapter.notifyDataSetChanged();
                        } else if (result.getIsOk().equals("2") && result.getList().size() > 0) {
                            SearchItem headerItem = new SearchItem();
                            headerItem.setType(HEADER);
                            headerItem.setContent(resultJson);
                            mList.add(headerItem);

                            SearchItem goodsItem = new SearchItem();
                            goodsItem.setType(SEARCH);
                            goodsItem.setContent(resultJson);
                            mList.add(goodsItem);

                            searchResultAdapter.notifyDataSetChanged();
                        } else if (result.getIsOk().equals("2")) {
                            SearchItem headerItem = new SearchItem();
                            headerItem.setType(HEADER);
                            headerItem.setContent(resultJson);
                            mList.add(headerItem);

                            searchResultAdapter.notifyDataSetChanged();
                        } else {
                            searchResultAdapter.notifyDataSetChanged();
                        }

                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                DialogUtils.closeDialog(mWeiboDialog);
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                DialogUtils.closeDialog(mWeiboDialog);
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().execute();
    }

    /**
     * Set once in onCreate and passed to every CommodityAdapter built in onBindViewHolder. For a
     * 1080 px wide screen at 3x density, 20dp is 60 px, so imgWH = (1080 - 60) / 2 = 510.
     */
    private int imgWH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app.registerActivity(this);
        CommonUtils.getScreenSizeList(this);
        setContentView(R.layout.commodity_search);
        context = this;
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // half of the screen width minus 20dp, used as the size of each commodity image
        imgWH = (CommonUtils.getScreenSizeList(this).get(0) - CommonUtils.dpToPx(context, 20)) / 2;
        ll_before_search.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        initRecyclerView();

        // Shows a search key on the keyboard. The listener returns false, so the editor's default
        // handling still runs after the search starts.
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    loadSearchData(et_search.getText().toString());
                }
                return false;
            }
        });

        // A query handed over by the starting screen is put in the field and searched at once,
        // with page still at its initial 1.
        searchContent = getIntent().getStringExtra("SearchContent");
        if (!TextUtils.isEmpty(searchContent)) {
            et_search.setText(searchContent);
            loadSearchData(searchContent);
        }

    }

    @Override
    public void getCurrentPercent(float currentPercent) {
        // A pull below 10% maps to dy 0 and any larger one to dy -1; for example, 0.05 gives (0,
        // 0) and 0.5 gives (0, -1).
        if (currentPercent < 0.1) {
            onScrollChanged(0, 0);
        } else {
            onScrollChanged(0, -1);
        }
    }


    @Override
    public void onScrollChanged(int dx, int dy) {

    }

    /**
     * One row of the results list: type is one of HEADER, SEARCH or NOTDATA, and content is the
     * full response JSON that onBindViewHolder parses again.
     */
    public class SearchItem {
        private String type;
        private String content;


        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setType(String type) {
            this.type = type;
        }

    }


    public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private List<SearchItem> items;

        public SearchResultAdapter(Context context, List<SearchItem> list) {
            this.context = context;
            this.items = list;

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return null == items ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (items.get(position).getType().equals(HEADER)) {
                return 0;
            } else if (items.get(position).getType().equals(SEARCH)) {
                return 1;
            } else if (items.get(position).getType().equals(NOTDATA)) {
                return 2;
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Every row is parsed again from the JSON on each bind; rows from one response share
            // the same content, so header, grid and footer all read the same result.
            final CommodityResult result = JSON.parseObject(items.get(position).getContent(), CommodityResult.class);
            if (viewHolder instanceof HeaderHolder) {
                HeaderHolder holder = (HeaderHolder) viewHolder;
                holder.titleView.setText(result.getMsg());
            } else if (viewHolder instanceof GoodsViewHolder) {
                GoodsViewHolder holder = (GoodsViewHolder) viewHolder;
                // A new GridLayoutManager and CommodityAdapter are made on each bind. The two
                // columns match imgWH being half the usable screen width.
                holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                CommodityAdapter adapter = new CommodityAdapter(context, result.getList(), imgWH);
                holder.recyclerView.setAdapter(adapter);
                // Tapping a commodity opens CommodityDetailAty with that item's GoodsId. This
                // position is the index in the inner grid and hides the outer row's position.
                adapter.setItemClickListener(new CommodityAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, Commodity item) {
                        Intent intent = new Intent(context, CommodityDetailAty.class);
                        intent.putExtra("GoodsId", item.getGoodsId());
                        startActivity(intent);
                    }
                });
            } else if (viewHolder instanceof FootViewHolder) {
                FootViewHolder holder = (FootViewHolder) viewHolder;

                holder.messageView.setText("没有更多宝贝了哦~");
            }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.commodity_search_header, parent, false));
            } else if (viewType == 1) {
                return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_collect_view_collect_aty, parent, false));
            } else if (viewType == 2) {
                return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_foot_text_view, parent, false));
            } else return null;
        }


        /**
         * Shows the server message from CommodityResult.getMsg in the tv_null_baobei text view.
         */
        public class HeaderHolder extends RecyclerView.ViewHolder {
            View rootView;
            TextView titleView;

            public HeaderHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                titleView = itemView.findViewById(R.id.tv_null_baobei);
            }
        }

        public class FootViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            TextView messageView;

            public FootViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                messageView = itemView.findViewById(R.id.tv_msg);
            }
        }

        /**
         * Looks up a CompleteRecyclerView with id mRecyclerView inside the row's own layout,
         * separate from the activity's list of the same id.
         */
        public class GoodsViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            CompleteRecyclerView recyclerView;

            public GoodsViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                recyclerView = itemView.findViewById(R.id.mRecyclerView);
            }
        }
    }

}
