/*
 * Shows the signed-in user's saved second-hand market goods, followed by a two-column grid of
 * recommended goods, in one vertical RecyclerView. loadData fetches the saved list, replaces mList
 * with one head row (COLLECT, or NOTDATA when the list is empty) that carries the raw JSON reply,
 * then chains loadRecommend, which appends a RECOMMEND row. ItemAdapter turns each row into a view
 * by parsing its stored JSON at bind time and filling a nested list through CollectAdapter or
 * CommodityAdapter. Row actions in CollectAdapter either call updateStatus, which reloads
 * everything through loadData on success, or open the search, detail or chat screens; opening chat
 * also sends a log request through insChatLog.
 */
package com.zentaria.iportal.secondhandmarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.livingcircle.ui.DividerItemDecoration;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.adapter.CommodityAdapter;
import com.zentaria.iportal.secondhandmarket.tab.TabSwitchListener;
import com.zentaria.iportal.secondhandmarket.bean.Commodity;
import com.zentaria.iportal.secondhandmarket.bean.CommodityResult;
import com.zentaria.iportal.secondhandmarket.bean.MineCollectBean;
import com.zentaria.iportal.secondhandmarket.bean.MineCollectItemBean;
import com.zentaria.iportal.secondhandmarket.message.ChatAty;
import com.zentaria.iportal.secondhandmarket.view.MineUpdateStatusDialog;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LoadingDialogUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.CompleteRecyclerView;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Registers itself with app on creation, the same object whose finishActivitiesByName the close
 * button uses.
 */
public class MineCollectAty extends AtyBase {

    /**
     * Created in initView, which onCreate runs before loadData, so the network callbacks that call
     * notifyDataSetChanged always find an adapter.
     */
    private ItemAdapter itemAdapter;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.iv_attendance_rules)
    ImageView iv_attendance_rules;
    @BindView(R.id.rv_collect)
    RecyclerView rv_collect;

    /**
     * Row type tags stored in ListItem; ItemAdapter.getItemViewType maps NOTDATA to 0, COLLECT to
     * 1, RECOMMEND to 2, and any other value to 0.
     */
    public static String NOTDATA = "NOTDATA";
    public static String COLLECT = "COLLECT";
    public static String RECOMMEND = "RECOMMEND";
    /**
     * Static and never assigned in this class; when it is null, the empty-state button only
     * finishes this screen.
     */
    public static TabSwitchListener homeChangeListener;

    /**
     * Shared by every CollectAdapter row: Glide center-crops the image first, then rounds its
     * corners with a 10 pixel radius.
     */
    RequestOptions requestOptions = new RequestOptions()
            .transform(new CenterCrop(), new RoundedCorners(10));
    /**
     * After a full load this holds at most two rows, head first and recommendations second,
     * because loadRecommend runs only from inside loadData's success callback.
     */
    private List<ListItem> mList = new ArrayList(); //多条目集合
    private Context context;
    /**
     * Cell size passed to CommodityAdapter for the two-column recommendation grid.
     */
    private int imgWH;

    @Override
    @OnClick({2131362358, 2131364329})
    public void onClick(View v) {
        // Both ids are also listed in the @OnClick binding above, so ButterKnife routes taps on
        // either view here.
        switch (v.getId()) {
            case R.id.btn_back: // 返回
                onBackPressed();
                finish();
                break;
            case R.id.iv_attendance_rules: // 关闭
                // Passes the market package name to app.finishActivitiesByName instead of
                // finishing only this activity.
                app.finishActivitiesByName("com.zentaria.iportal.secondhandmarket");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_collect_aty);
        ButterKnife.bind(this);
        app.registerActivity(this);
        context = this;
        initView(); // 初始化view
        loadData(); // 加载数据
        // Half of the first value from getScreenSizeList after removing 40dp; for example 1080 px
        // with a density of 3 gives 40dp = 120 px, so (1080 - 120) / 2 = 480.
        imgWH = (CommonUtils.getScreenSizeList(this).get(0) - CommonUtils.dpToPx(context, 40)) / 2;
    }

    private void initView() {
        title.setText("我的收藏");
        iv_attendance_rules.setVisibility(View.VISIBLE);
        iv_attendance_rules.setBackground(getResources().getDrawable(R.drawable.second_hand_button_close));
        /*纵向线性布局*/
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv_collect.setLayoutManager(layoutManager);
        // The adapter starts empty; rows appear only once loadData's reply has been handled.
        itemAdapter = new ItemAdapter(context, mList);
        rv_collect.setAdapter(itemAdapter);

    }

    // 记录已经联系用户
    private void insChatLog(String OtherAccountId, String GoodsId) {
        // Sends one request recording that the user contacted the other party about a goods item;
        // it runs after the chat screen has been started, so its result never changes navigation,
        // and its failure and error handlers show no toast.
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("Func", "Market-insChatStartLog");
        param.put("MyAccountId", App.getUserUid()); // 我的accountId
        param.put("OtherAccountId", OtherAccountId); // 对方的accountId
        param.put("GoodsId", GoodsId); // 商品id

        RestCall.builder().params(param).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {

                //正常参数
                String data = CommonUtils.parseResultText(response);
                AppLog.errorWithTag("loadData", data);
                // The reply is parsed into CommonResult, but no branch here depends on it.
                CommonResult record = JSON.parseObject(data, CommonResult.class);

            }
        })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {//服务器异常

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build().request();

    }

    /**
     * Loads the saved-goods list and rebuilds the head row; on success it also triggers
     * loadRecommend, so the recommendation row is refreshed whenever this runs, including after a
     * delete through updateStatus.
     */
    private void loadData() {

        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("Func", "Market-getMineCollect");
        param.put("AccountId", App.getUserUid()); // AccountId

        RestCall.builder().params(param).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {

                //正常参数
                String data = CommonUtils.parseResultText(response);
                AppLog.errorWithTag("loadData", data);
                MineCollectBean record = JSON.parseObject(data, MineCollectBean.class);

                // mList is the same list object the ItemAdapter holds, so clearing and adding here
                // change what the adapter reads directly. The adapter is told about the change
                // once the head row is in place, and again in loadRecommend once the recommend
                // row has been appended.
                mList.clear();
                // A null list and an empty list both lead to the NOTDATA row, which shows the
                // empty-state layout with its go button.
                if (record.getList() != null && record.getList().size() > 0) {
                    // 头部
                    ListItem item = new ListItem();
                    item.setType(COLLECT);
                    // The whole reply is kept as text; ItemAdapter parses it again into
                    // MineCollectBean on every bind.
                    item.setJson(data);
                    mList.add(item);
                } else {
                    ListItem item = new ListItem();
                    item.setType(NOTDATA);
                    item.setJson(data);
                    mList.add(item);
                }

                itemAdapter.notifyDataSetChanged();

                // Because mList was cleared above, a reload removes the old recommendation row and
                // this call appends a new one, so the list returns to exactly two rows rather than
                // growing.
                loadRecommend();

            }
        })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {//服务器异常
                        // On failure mList is left as it was, so any rows from an earlier load
                        // stay on screen and no recommendation request is made.
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build().request();

    }

    /**
     * Fetches recommended goods and appends them as the last row; it relies on loadData having
     * cleared mList first.
     */
    private void loadRecommend() {

        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("Func", "Market-getMarketRecommendList");
        param.put("AccountId", App.getUserUid()); // AccountId
        param.put("GoodsId", ""); // GoodsId
        param.put("ShowType", "1");

        RestCall.builder().params(param).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {

                //正常参数
                String data = CommonUtils.parseResultText(response);
                AppLog.errorWithTag("loadData", data);

                ListItem item = new ListItem();
                item.setType(RECOMMEND);
                item.setJson(data);
                // Appended without clearing, so it lands after the head row that loadData has just
                // placed.
                mList.add(item);
                itemAdapter.notifyDataSetChanged();
            }
        })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {//服务器异常
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build().request();

    }

    /**
     * Asks the server to change the collection status of one goods item; the only caller here
     * passes TypeId "2" after the user confirms the delete dialog.
     */
    final void updateStatus(String goodsId, String TypeId) {
        // A loading dialog stays up until one of the three callbacks below dismisses it; each
        // callback dismisses it before doing anything else.
        LoadingDialogUtils.show(context);
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("Func", "Market-updateCollectStatus");
        param.put("AccountId", App.getUserUid()); // AccountId
        param.put("GoodsId", goodsId); // GoodsId
        param.put("TypeId", TypeId);

        RestCall.builder().params(param).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {

                LoadingDialogUtils.dismiss();

                //正常参数
                String data = CommonUtils.parseResultText(response);
                AppLog.errorWithTag("updateStatus", data);
                CommonResult record = JSON.parseObject(data, CommonResult.class);

                // TextUtils.equals is null-safe, so a missing IsOk counts as failure and only the
                // server message is shown.
                if (TextUtils.equals(record.getIsOk(), "1")) {
                    // A successful change reloads the whole screen, head row and recommendations,
                    // instead of removing the single row locally.
                    loadData();
                    ToastUtils2.showShortTextToast(context, record.getMsg());
                } else {
                    ToastUtils2.showShortTextToast(context, record.getMsg());
                }
            }
        })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {//服务器异常
                        LoadingDialogUtils.dismiss();
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        LoadingDialogUtils.dismiss();
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build().request();

    }

    /**
     * Outer adapter for the page: each ListItem becomes one of three row layouts, and each row
     * hosts its own nested list.
     */
    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<ListItem> items;
        private Context context;

        public ItemAdapter(Context context, List<ListItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every ListItem built in this class has its type set before it is added, so getType()
            // is non-null here.
            if (items.get(position).getType().equals(NOTDATA)) {
                return 0;
            } else if (items.get(position).getType().equals(COLLECT)) {
                return 1;
            } else if (items.get(position).getType().equals(RECOMMEND)) {
                return 2;
            } else
                return 0;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view types match getItemViewType, which only returns 0, 1 or 2, so the final
            // null return is reached only for a value it never produces.
            if (viewType == 0) {
                return new NoViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.mine_collect_no_collect_aty, parent, false));
            } else if (viewType == 1) {
                return new GoodsViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.mine_collect_view_collect_aty, parent, false));
            } else if (viewType == 2) {
                return new FootViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.mine_collect_view_recommend_aty, parent, false));
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            ListItem item = items.get(position);

            // The holder's class, not the position, decides the branch, so each row's JSON is
            // parsed into the bean that matches its layout.
            if (holder instanceof GoodsViewHolder) {

                // 解析json result
                MineCollectBean mineCollectBean = JSON.parseObject(item.getJson(), MineCollectBean.class);
                ((GoodsViewHolder) holder).recyclerView
                        .setLayoutManager(new LinearLayoutManager(context));
                // A new decoration is built on every bind, but the check below adds it only when
                // the nested list has none, so rebinding a recycled holder does not stack
                // dividers.
                DividerItemDecoration decoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
                decoration.setColor(com.zentaria.dallas_mo.R.color.light_gray);
                if (((GoodsViewHolder) holder).recyclerView.getItemDecorationCount() == 0) {
                    ((GoodsViewHolder) holder).recyclerView.addItemDecoration(decoration);
                }
                // A fresh CollectAdapter is attached on each bind, so a reload after updateStatus
                // shows the new list.
                CollectAdapter collectAdapter = new CollectAdapter(context, mineCollectBean.getList());
                ((GoodsViewHolder) holder).recyclerView.setAdapter(collectAdapter);

            } else if (holder instanceof FootViewHolder) {

                // 解析json result
                CommodityResult commodityResult = JSON.parseObject(item.getJson(), CommodityResult.class);

                ((FootViewHolder) holder).recyclerView
                        .setLayoutManager(new GridLayoutManager(context, 2));
                // Two grid columns with imgWH per cell; imgWH was computed as half of the screen
                // value minus the margins.
                CommodityAdapter commodityAdapter = new CommodityAdapter(context, commodityResult.getList(), imgWH);
                ((FootViewHolder) holder).recyclerView.setAdapter(commodityAdapter);
                // A tap on a recommended item opens its detail screen with that item's GoodsId.
                commodityAdapter.setItemClickListener(new CommodityAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, Commodity commodity) {

                        // 跳转闲置详情
                        Intent intent = new Intent(context, CommodityDetailAty.class);
                        intent.putExtra("GoodsId", commodity.getGoodsId());
                        startActivity(intent);

                    }
                });

            } else if (holder instanceof NoViewHolder) {

                ((NoViewHolder) holder).goButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When a listener is set, it is told changeToOne(0) before this screen
                        // closes.
                        if (homeChangeListener != null) {
                            homeChangeListener.changeToOne(0);
                        }
                        finish();
                    }
                });

            }

        }


        /**
         * Holder for the saved-goods row; the layout must contain a CompleteRecyclerView with id
         * mRecyclerView, or the cast fails.
         */
        public class GoodsViewHolder extends RecyclerView.ViewHolder {

            View itemView;
            CompleteRecyclerView recyclerView;

            public GoodsViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                recyclerView = (CompleteRecyclerView) itemView.findViewById(R.id.mRecyclerView);
            }
        }

        /**
         * Holder for the recommendation row; the nested grid must be a CompleteRecyclerView with
         * id recommendRecyclerView.
         */
        public class FootViewHolder extends RecyclerView.ViewHolder {

            View itemView;
            CompleteRecyclerView recyclerView;

            public FootViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                recyclerView = (CompleteRecyclerView) itemView.findViewById(R.id.recommendRecyclerView);
            }
        }

        /**
         * Holder for the empty-state row; only its go button is used.
         */
        public class NoViewHolder extends RecyclerView.ViewHolder {

            View itemView;
            Button goButton;

            public NoViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                goButton = (Button) itemView.findViewById(R.id.btn_go);
            }
        }

    }

    /**
     * Nested adapter for the saved goods, one row per MineCollectItemBean, with a single view
     * type.
     */
    public class CollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;
        private List<MineCollectItemBean> items;

        public CollectAdapter(Context context, List<MineCollectItemBean> items) {
            this.context = context;
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Inside this class GoodsViewHolder resolves to CollectAdapter.GoodsViewHolder, not to
            // the holder of the same name in ItemAdapter.
            return new GoodsViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.mine_collect_item_aty, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof GoodsViewHolder) {

                // 数据
                MineCollectItemBean item = items.get(position);

                // view
                ((GoodsViewHolder) holder).titleText.setText(item.getGoodsTitle());

                Glide.with(context).load(item.getGoodsShowPic())
                        .apply(requestOptions)
                        .into(((GoodsViewHolder) holder).image);

                ((GoodsViewHolder) holder).priceText.setText(item.getPrice());
                ((GoodsViewHolder) holder).statusText.setText(item.getRightTitle());

                ((GoodsViewHolder) holder).subtitleText.setText(item.getSubTitle());

                // Status "2" shows the chat button (goLayout) and normal colors; any other status,
                // null included, hides it and greys out every text. Both branches set every
                // visibility, label and color, so a recycled view never keeps the previous row's
                // look.
                if (TextUtils.equals(item.getStatus(), "2")) {

                    ((GoodsViewHolder) holder).action1Text.setVisibility(View.GONE);
                    ((GoodsViewHolder) holder).action2Text.setVisibility(View.VISIBLE);
                    ((GoodsViewHolder) holder).action3Text.setVisibility(View.VISIBLE);

                    ((GoodsViewHolder) holder).goLayout.setVisibility(View.VISIBLE);

                    ((GoodsViewHolder) holder).action1Text.setText("");

                    ((GoodsViewHolder) holder).action2Text.setText(mContext.getResources().getString(com.zentaria.dallas_core.R.string.delete));

                    ((GoodsViewHolder) holder).action3Text.setText("找相似");


                    ((GoodsViewHolder) holder).titleText.setTextColor(getResources().getColor(R.color.tx_mould_title));
                    ((GoodsViewHolder) holder).statusText.setTextColor(getResources().getColor(R.color.tx_mould_title));
                    ((GoodsViewHolder) holder).subtitleText.setTextColor(getResources().getColor(R.color.tx_mould_msg));

                    ((GoodsViewHolder) holder).priceText.setTextColor(getResources().getColor(R.color.second_hand_theme));
                    ((GoodsViewHolder) holder).moneyText.setTextColor(getResources().getColor(R.color.second_hand_theme));


                } else {

                    ((GoodsViewHolder) holder).action1Text.setVisibility(View.GONE);
                    ((GoodsViewHolder) holder).action2Text.setVisibility(View.VISIBLE);
                    ((GoodsViewHolder) holder).action3Text.setVisibility(View.VISIBLE);

                    ((GoodsViewHolder) holder).goLayout.setVisibility(View.GONE);

                    ((GoodsViewHolder) holder).action1Text.setText("");

                    ((GoodsViewHolder) holder).action2Text.setText(mContext.getResources().getString(com.zentaria.dallas_core.R.string.delete));

                    ((GoodsViewHolder) holder).action3Text.setText("找相似");


                    ((GoodsViewHolder) holder).titleText.setTextColor(getResources().getColor(R.color.tx_mould_msg));
                    ((GoodsViewHolder) holder).statusText.setTextColor(getResources().getColor(R.color.tx_mould_msg));
                    ((GoodsViewHolder) holder).subtitleText.setTextColor(getResources().getColor(R.color.tx_mould_msg));

                    ((GoodsViewHolder) holder).priceText.setTextColor(getResources().getColor(R.color.tx_mould_msg));
                    ((GoodsViewHolder) holder).moneyText.setTextColor(getResources().getColor(R.color.tx_mould_msg));

                }


                // 点击事件
                ((GoodsViewHolder) holder).action2Text.setOnClickListener(new View.OnClickListener() {
                    // Dispatches on the label the button shows, not on its position; with the
                    // labels set above, action2 always shows the delete text and opens the confirm
                    // dialog.
                    @Override
                    public void onClick(View v) {

                        // Compares against the same string resource used when the label was set,
                        // so the match holds in every language.
                        if (TextUtils.equals(((GoodsViewHolder) holder).action2Text.getText().toString(), mContext.getResources().getString(com.zentaria.dallas_core.R.string.delete))) {
                            MineUpdateStatusDialog dialog = new MineUpdateStatusDialog(context);
                            dialog.setCallback(new MineUpdateStatusDialog.ConfirmCallback() {
                                @Override
                                public void onResult(boolean result) {
                                    if (result) {
                                        // Runs only when the dialog reports true; updateStatus
                                        // then reloads the list on success.
                                        updateStatus(item.getGoodsId(), "2");//删除
                                    }
                                }
                            });
                            dialog.show();
                        } else if (TextUtils.equals(((GoodsViewHolder) holder).action2Text.getText().toString(), "找相似")) {
                            Intent intent = new Intent(context, SearchAty.class);
                            // The search screen is seeded with this item's title.
                            intent.putExtra("SearchContent", item.getGoodsTitle());
                            startActivity(intent);
                        }
                    }
                });

                ((GoodsViewHolder) holder).action3Text.setOnClickListener(new View.OnClickListener() {
                    // Mirrors the action2 handler; with the labels set in bind, action3 always
                    // shows 找相似 and takes the search branch.
                    @Override
                    public void onClick(View v) {

                        if (TextUtils.equals(((GoodsViewHolder) holder).action3Text.getText().toString(), mContext.getResources().getString(com.zentaria.dallas_core.R.string.delete))) {
                            MineUpdateStatusDialog dialog = new MineUpdateStatusDialog(context);
                            dialog.setCallback(new MineUpdateStatusDialog.ConfirmCallback() {
                                @Override
                                public void onResult(boolean result) {
                                    if (result) {
                                        updateStatus(item.getGoodsId(), "2");//删除
                                    }
                                }
                            });
                            dialog.show();
                        } else if (TextUtils.equals(((GoodsViewHolder) holder).action3Text.getText().toString(), "找相似")) {
                            Intent intent = new Intent(context, SearchAty.class);
                            intent.putExtra("SearchContent", item.getGoodsTitle());
                            startActivity(intent);
                        }
                    }
                });


                ((GoodsViewHolder) holder).detailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only statuses 2, 3, 4 and 5 open the detail screen; for any other
                        // status, null included, the tap does nothing.
                        if (TextUtils.equals(item.getStatus(), "2") || TextUtils.equals(item.getStatus(), "3") || TextUtils.equals(item.getStatus(), "4") || TextUtils.equals(item.getStatus(), "5")) {

                            // 跳转闲置详情
                            Intent intent = new Intent(context, CommodityDetailAty.class);
                            intent.putExtra("GoodsId", item.getGoodsId());
                            startActivity(intent);

                        }
                    }
                });

                ((GoodsViewHolder) holder).goLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // 跳转聊天
                        Intent intent = new Intent(context, ChatAty.class);
                        intent.putExtra("GoodsId", item.getGoodsId());
                        intent.putExtra("OtherAccountId", item.getOtherAccountId());
                        intent.putExtra("OtherEmpNo", item.getOtherEmpNo());
                        intent.putExtra("OtherEmpRole", item.getOtherEmpRole());
                        intent.putExtra("NickName", item.getOtherName());
                        startActivity(intent);

                        // 记录已经联系用户
                        insChatLog(item.getOtherAccountId(), item.getGoodsId());
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            // A null list from the parsed bean counts as zero rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Row holder for one saved item; every view is looked up once here by id from
         * mine_collect_item_aty.
         */
        public class GoodsViewHolder extends RecyclerView.ViewHolder {

            View itemView;
            ImageView image;
            TextView titleText; // 标题
            TextView statusText; // 状态
            TextView subtitleText;
            TextView priceText; // 价格

            TextView action1Text;
            TextView action2Text;
            TextView action3Text;

            /**
             * Looked up here but not touched by onBindViewHolder.
             */
            RelativeLayout statusLayout;
            TextView moneyText;
            LinearLayout detailLayout;
            LinearLayout goLayout;


            public GoodsViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                image = (ImageView) itemView.findViewById(R.id.img_pic);
                titleText = (TextView) itemView.findViewById(R.id.tv_goods_title);
                statusText = (TextView) itemView.findViewById(R.id.tv_goods_status);
                subtitleText = (TextView) itemView.findViewById(R.id.tv_sub);
                priceText = (TextView) itemView.findViewById(R.id.tv_price);
                action3Text = (TextView) itemView.findViewById(R.id.tv_status_03);
                action2Text = (TextView) itemView.findViewById(R.id.tv_status_02);
                action1Text = (TextView) itemView.findViewById(R.id.tv_status_01);
                statusLayout = (RelativeLayout) itemView.findViewById(R.id.rl_status);
                moneyText = (TextView) itemView.findViewById(R.id.tv_money_str);
                detailLayout = (LinearLayout) itemView.findViewById(R.id.ly_goods_detail);
                goLayout = (LinearLayout) itemView.findViewById(R.id.ly_go);
            }
        }

    }

    /**
     * One page row: a type tag (NOTDATA, COLLECT or RECOMMEND) and the raw JSON reply that
     * ItemAdapter parses when the row is bound.
     */
    public class ListItem {
        private String type;
        private String json;

        public String getJson() {
            return json;
        }

        public void setJson(String json) {
            this.json = json;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

}
