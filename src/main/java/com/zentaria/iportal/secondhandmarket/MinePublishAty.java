/*
 * Shows the current account's own market listings as one vertical list of sections, each of which
 * is a row in PublishAdapter: an IN section with InAdapter rows, an OUT section with OutAdapter
 * rows, and a trailing NODATA row that loadData always adds. loadData fetches both listing lists
 * on every onResume and rebuilds mList in place, and PublishAdapter reads mList directly. Row
 * labels pick their action from the text bound on them and call updateStatus, which posts a status
 * code and, on success, calls loadData again, so a successful change redraws the whole screen. For
 * some OUT-row changes, openMessage and sendStatus also send a chat message to the other account,
 * and the two share the mChat, mChatUser and chatRecord fields.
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
import com.zentaria.iportal.secondhandmarket.bean.MinePublishBean;
import com.zentaria.iportal.secondhandmarket.bean.MinePublishItemBean;
import com.zentaria.iportal.secondhandmarket.message.ChatAty;
import com.zentaria.iportal.secondhandmarket.message.bean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.ChatDataQuery;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.DatabaseManager;
import com.zentaria.iportal.secondhandmarket.message.manager.XmppManager;
import com.zentaria.iportal.secondhandmarket.message.manager.MarketChatSender;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LoadingDialogUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.CompleteRecyclerView;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.jivesoftware.smack.chat.Chat;

import rx.functions.Action1;

/**
 * 我的发布
 */

public class MinePublishAty extends AtyBase {
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(butterknife.R.id.title)
    TextView title;
    /**
     * Given a close background in initView; its click is handled in onClick together with the back
     * button.
     */
    @BindView(R.id.iv_attendance_rules)
    ImageView iv_attendance_rules;
    @BindView(R.id.rv_publish)
    RecyclerView rv_publish;
    /**
     * Created once in initView over mList itself, so loadData changes that same list and calls
     * notifyDataSetChanged instead of building a new adapter.
     */
    private PublishAdapter publishAdapter;
    /**
     * Set to this activity in onCreate before initView runs. All adapters, toasts, dialogs and
     * intents use it, and it is null before that point.
     */
    private Context context;
    /**
     * These three are filled by openMessage and read later by sendStatus on an io thread, so they
     * always describe the most recent trade message. openMessage must run before sendStatus can
     * use them.
     */
    private Chat mChat;
    private ChatRecord chatRecord;
    protected ChatUser mChatUser;

    /**
     * Shared by InAdapter and OutAdapter for goods pictures: the picture is first center-cropped
     * to the ImageView, then its corners are rounded with a radius of 10 pixels.
     */
    RequestOptions requestOptions =new RequestOptions().transform(new CenterCrop(),new RoundedCorners(10));
    /**
     * Ordered sections that loadData rebuilds. IN comes first if the server's list is non-empty,
     * then OUT if list2 is non-empty, and one NODATA row comes last.
     */
    private List<PublishSection> mList = new ArrayList<>();
    /**
     * Section type tags that PublishAdapter.getItemViewType compares with equals: IN maps to view
     * type 1, OUT to 2 and NODATA to 3.
     */
    private static String IN = "IN";
    private static String OUT = "OUT";
    private static String NODATA = "NODATA";

    /**
     * setContentView must run before ButterKnife.bind so the bound views exist. context must be
     * set before initView because the adapter created there keeps that reference.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.getScreenSizeList(this);

        setContentView(R.layout.mine_publish_aty);
        ButterKnife.bind(this);
        app.registerActivity(this);
        context = this;
        initView();
    }
    /**
     * Fetches the list each time the screen comes back to the foreground, including after screens
     * started from here such as PostEditAty or CommodityDetailAty. The first fetch also happens
     * here, right after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }


    /**
     * Sets up the title bar and attaches PublishAdapter to the still-empty mList; no rows appear
     * until loadData fills the list.
     */
    private void initView() {
        title.setText("我发布的");
        iv_attendance_rules.setVisibility(View.VISIBLE);
        iv_attendance_rules.setBackground(getResources().getDrawable(R.drawable.second_hand_button_close));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv_publish.setLayoutManager(linearLayoutManager);
        publishAdapter = new PublishAdapter(context,mList);
        rv_publish.setAdapter(publishAdapter);
    }

    /**
     * ButterKnife routes both ids here. Back runs the normal back handling and then finish. The
     * close icon hands this package's name to app.finishActivitiesByName, for the app object to
     * which onCreate registered this activity.
     */
    @OnClick({R.id.btn_back, R.id.iv_attendance_rules})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.iv_attendance_rules:
                app.finishActivitiesByName("com.zentaria.iportal.secondhandmarket");
                break;
        }
    }

    /**
     * Outer adapter in which each row is a whole section. IN and OUT rows each hold a nested
     * RecyclerView with a fresh InAdapter or OutAdapter. The NODATA row's content depends on how
     * many sections exist.
     */
    public class PublishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private Context context;
        private List<PublishSection> sections;

        public PublishAdapter(Context context, List<PublishSection> sections) {
            this.context = context;
            this.sections = sections;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType comes from getItemViewType: 1, 2 and 3 inflate the IN, OUT and trailer
            // layouts, and any other value returns null.
            if (viewType == 1){
                return new InViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_publish_in_aty,parent,false));
            }else if (viewType == 2){
                return new OutViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_publish_out_aty,parent,false));
            }else if (viewType == 3){
                return new NoViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_publish_bottom_aty,parent,false));
            }else {
                return null;
            }

        }

        /**
         * loadData sets a type on each section it adds, so sections built from its data always map
         * to 1, 2 or 3, and the 0 fallback is not reached for them.
         */
        @Override
        public int getItemViewType(int position) {
            if (sections.get(position).getType().equals(IN)){
                return 1;
            }else if (sections.get(position).getType().equals(OUT)){
                return 2;
            }else if (sections.get(position).getType().equals(NODATA)){
                return 3;
            }else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PublishSection section =sections.get(position);
            if (holder instanceof InViewHolder){
                InViewHolder inViewHolder = (InViewHolder)holder;
                // The nested list gets a new layout manager and a new adapter on every bind, so a
                // recycled holder shows the items of whichever section is now at this position.
                inViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);

                dividerItemDecoration.setColor(com.zentaria.dallas_mo.R.color.light_gray);
                // Holders are recycled, so the divider is added only when none exists yet. Adding
                // it on every bind would stack one more divider for each rebind.
                if (inViewHolder.recyclerView.getItemDecorationCount() == 0) {
                    inViewHolder.recyclerView.addItemDecoration(dividerItemDecoration);
                }
                List<MinePublishItemBean> items = section.getItems();

                InAdapter adapter = new InAdapter(context,items);
                inViewHolder.recyclerView.setAdapter(adapter);

            }else if (holder instanceof OutViewHolder){
                OutViewHolder outViewHolder = (OutViewHolder)holder;
                outViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // Same guard as the IN branch, so a reused OUT holder keeps a single divider.
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
                dividerItemDecoration.setColor(com.zentaria.dallas_mo.R.color.light_gray);
                if (outViewHolder.recyclerView.getItemDecorationCount() == 0) {
                    outViewHolder.recyclerView.addItemDecoration(dividerItemDecoration);
                }
                List<MinePublishItemBean> items = section.getItems();
                OutAdapter adapter = new OutAdapter(context,items);
                outViewHolder.recyclerView.setAdapter(adapter);

            }else if (holder instanceof NoViewHolder){
                NoViewHolder noViewHolder = (NoViewHolder)holder;
                // More than one section means IN or OUT has items. For example, [IN, NODATA] has
                // size 2, so the text shows and showLayout hides. With only [NODATA], size 1,
                // showLayout shows and the text hides.
                if (sections.size() >1){
                    noViewHolder.showText.setVisibility(View.VISIBLE);
                    noViewHolder.showLayout.setVisibility(View.GONE);
                }else {
                    noViewHolder.showText.setVisibility(View.GONE);
                    noViewHolder.showLayout.setVisibility(View.VISIBLE);
                }
                // Wired on every bind whatever the section count, so this row always opens
                // MinePublishOverAty.
                noViewHolder.goodsOutLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, MinePublishOverAty.class));
                    }
                });
                noViewHolder.goButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts PostAty and finishes this screen, so backing out of PostAty does
                        // not return here.
                        startActivity(new Intent(MinePublishAty.this, PostAty.class));
                        finish();
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // The count is null-safe, but sections is the activity's mList, which is created when
            // the activity is built.
            return sections==null ? 0 : sections.size();
        }

        public class InViewHolder extends RecyclerView.ViewHolder{

            View itemView;
            CompleteRecyclerView recyclerView ;

            public InViewHolder(@NonNull View itemView) {
                super(itemView);
                this.itemView = itemView;
                recyclerView = itemView.findViewById(R.id.recyclerview_in);
            }
        }

        public class OutViewHolder extends RecyclerView.ViewHolder{

            CompleteRecyclerView recyclerView;
            View itemView;

            public OutViewHolder(@NonNull View itemView) {
                super(itemView);
                this.itemView = itemView;
                recyclerView = itemView.findViewById(R.id.recyclerview_out);

            }
        }

        /**
         * showLayout is visible only when the list holds the NODATA row alone, and showText only
         * when IN or OUT rows exist. goodsOutLayout and goButton get new click listeners on every
         * bind.
         */
        public class NoViewHolder extends RecyclerView.ViewHolder{
            LinearLayout showLayout;
            Button goButton;
            TextView showText;
            RelativeLayout goodsOutLayout;
            View itemView;
            public NoViewHolder(@NonNull View itemView) {
                super(itemView);
                this.itemView = itemView;
                showLayout = itemView.findViewById(R.id.ly_show_data);
                goButton = itemView.findViewById(R.id.btn_go);
                showText = itemView.findViewById(R.id.tv_show_text);
                goodsOutLayout = itemView.findViewById(R.id.rl_goods_out);
            }
        }
    }

    /**
     * One row of the outer list: a type tag from IN, OUT or NODATA, plus the server items for IN
     * and OUT. The NODATA section never gets items, so its getItems returns null, and
     * PublishAdapter never reads them.
     */
    public class PublishSection {
        private String type;
        private List<MinePublishItemBean> items;

        public String getType() {
            return type;
        }

        public List<MinePublishItemBean> getItems() {
            return items;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setItems(List<MinePublishItemBean> items) {
            this.items = items;
        }
    }

    /**
     * Requests this account's published goods with TypeId "1" and rebuilds mList from the
     * response's list and list2. onResume and every successful updateStatus call it, so it can run
     * many times; each successful run clears mList first, so sections never duplicate.
     */
    private void loadData(){
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("Func", "Market-getMinePublished");
        map.put("AccountId", App.getUserUid());
        map.put("TypeId","1");
        RestCall.builder()
                .params(map)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {

                        // The raw response is unwrapped by CommonUtils.parseResultText and logged
                        // before it is parsed into MinePublishBean.
                        String text = CommonUtils.parseResultText(response);
                        AppLog.errorWithTag("loadData", text);

                        MinePublishBean bean = JSON.parseObject(text,MinePublishBean.class);
                        // Only IsOk "1" touches mList. Any other value keeps the sections already
                        // on screen and toasts the server's message.
                        if (TextUtils.equals(bean.getIsOk(),"1")){
                            mList.clear();
                            // Notifying right after clear tells the adapter that its count is now
                            // 0 before the new sections are appended and announced.
                            publishAdapter.notifyDataSetChanged();


                            // A null or empty list adds no section. For example, if list has 2
                            // items and list2 is empty, mList becomes [IN, NODATA] and the trailer
                            // shows its text variant.
                            if (bean.getList() != null &&bean.getList().size()>0){
                                PublishSection section = new PublishSection();
                                section.setType(IN);
                                section.setItems(bean.getList());
                                mList.add(section);
                            }

                            if (bean.getList2() != null &&bean.getList2().size()>0){
                                PublishSection section2 = new PublishSection();
                                section2.setType(OUT);
                                section2.setItems(bean.getList2());
                                mList.add(section2);
                            }

                            // The NODATA trailer is added on every successful load, so the outer
                            // list is never empty after one.
                            PublishSection section3 = new PublishSection();
                            section3.setType(NODATA);
                            mList.add(section3);
                            publishAdapter.notifyDataSetChanged();
                            // Jumps back to the first section 500 ms after the refresh instead of
                            // at once, which gives the refreshed rows time to lay out before the
                            // scroll.
                            rv_publish.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rv_publish.scrollToPosition(0);
                                }
                            },500);
                        }else {
                            ToastUtils2.showShortTextToast(context,bean.getMsg());
                        }

                    }
                }).failure(new FailureCallback() {
            // A transport failure and a server error code both show the same network message and
            // leave mList as it was.
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().execute();
    }

    /**
     * Rows of the IN section. Each row has three action labels whose text depends on the item's
     * Status and IsComplete. The click handlers later compare that text, not the status, so the
     * labels set in onBindViewHolder and the strings checked in the handlers must stay in step.
     */
    public class InAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Package-visible so that InActionClickListener and InUpdateStatusClickListener can create
         * their dialogs with it.
         */
        Context context;
        private List<MinePublishItemBean> items;

        public InAdapter(Context context,List<MinePublishItemBean> items){
            this.context = context;
            this.items = items;
        }

        /**
         * Lets the listener classes in their own files reach this activity's updateStatus,
         * mContext and startActivity, which code nested here reaches through MinePublishAty.this.
         */
        MinePublishAty getHostActivity() {
            return MinePublishAty.this;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_publish_in_item_aty, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            final MinePublishItemBean bean = items.get(position);
            if (holder instanceof GoodsViewHolder) {
                GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;

                Glide.with(context)
                        .load(bean.getGoodsShowPic())
                        .apply(requestOptions)
                        .into(goodsHolder.picImage);

                goodsHolder.titleText.setText(bean.getGoodsTitle());
                goodsHolder.contentText.setText(bean.getSubTitle());
                // Status "1" with IsComplete "2" shows all three labels: delete, edit and "上架",
                // with the price views hidden. Their taps lead to a confirm dialog and then status
                // "0", to PostEditAty, and to status "2".
                if (TextUtils.equals(bean.getStatus(),"1")&&TextUtils.equals(bean.getIsComplete(),"2")){
                    goodsHolder.status1Text.setVisibility(View.VISIBLE);
                    goodsHolder.status2Text.setVisibility(View.VISIBLE);
                    goodsHolder.status3Text.setVisibility(View.VISIBLE);
                    goodsHolder.status1Text.setText(MinePublishAty.this.mContext.getResources().getString(com.zentaria.dallas_core.R.string.delete));
                    goodsHolder.status2Text.setText(MinePublishAty.this.mContext.getResources().getString(R.string.edit));
                    goodsHolder.status3Text.setText("上架");
                    goodsHolder.subText.setVisibility(View.GONE);
                    goodsHolder.moneyText.setVisibility(View.GONE);
                    goodsHolder.priceText.setVisibility(View.GONE);
                    goodsHolder.status3Text.setBackground(getResources().getDrawable(R.drawable.market_mine_publish_solid_bg));
                    goodsHolder.status3Text.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
                }else if (TextUtils.equals(bean.getStatus(),"1")&&TextUtils.equals(bean.getIsComplete(),"1")){
                    goodsHolder.status1Text.setVisibility(View.GONE);
                    goodsHolder.status2Text.setVisibility(View.VISIBLE);
                    goodsHolder.status3Text.setVisibility(View.VISIBLE);
                    goodsHolder.status1Text.setText("");
                    goodsHolder.status2Text.setText(MinePublishAty.this.mContext.getResources().getString(com.zentaria.dallas_core.R.string.delete));
                    goodsHolder.status3Text.setText(MinePublishAty.this.mContext.getResources().getString(R.string.edit));
                    goodsHolder.subText.setVisibility(View.GONE);
                    goodsHolder.moneyText.setVisibility(View.GONE);
                    goodsHolder.priceText.setVisibility(View.GONE);
                    goodsHolder.status3Text.setBackground(getResources().getDrawable(R.drawable.market_mine_publish_stroke_bg));
                    goodsHolder.status3Text.setTextColor(getResources().getColor(R.color.tx_mould_title));
                }else if (TextUtils.equals(bean.getStatus(),"6")){
                    goodsHolder.status1Text.setVisibility(View.GONE);
                    goodsHolder.status2Text.setVisibility(View.GONE);
                    goodsHolder.status3Text.setVisibility(View.VISIBLE);
                    goodsHolder.status1Text.setText("");
                    goodsHolder.status2Text.setText("");
                    goodsHolder.status3Text.setText(getResources().getString(R.string.unpublish));
                    goodsHolder.status3Text.setBackground(getResources().getDrawable(R.drawable.market_mine_publish_stroke_bg));
                    goodsHolder.status3Text.setTextColor(getResources().getColor(R.color.tx_mould_title));
                    goodsHolder.moneyText.setVisibility(View.VISIBLE);
                    goodsHolder.priceText.setVisibility(View.VISIBLE);
                    goodsHolder.priceText.setText(bean.getPrice());
                    goodsHolder.contentText.setVisibility(View.GONE);
                    goodsHolder.subText.setVisibility(View.VISIBLE);
                    goodsHolder.subText.setText(MinePublishAty.this.mContext.getResources().getString(com.example.iddfacelibrary.R.string.under_review));
                    goodsHolder.subText.setTextColor(getResources().getColor(R.color.tx_mould_msg));

                }else if (TextUtils.equals(bean.getStatus(),"7")){
                    goodsHolder.status1Text.setVisibility(View.GONE);
                    goodsHolder.status2Text.setVisibility(View.VISIBLE);
                    goodsHolder.status3Text.setVisibility(View.VISIBLE);
                    goodsHolder.status1Text.setText("");
                    goodsHolder.status2Text.setText(MinePublishAty.this.mContext.getResources().getString(com.zentaria.dallas_core.R.string.delete));
                    goodsHolder.status3Text.setText(MinePublishAty.this.mContext.getResources().getString(R.string.edit));
                    goodsHolder.status3Text.setBackground(getResources().getDrawable(R.drawable.market_mine_publish_stroke_bg));
                    goodsHolder.status3Text.setTextColor(getResources().getColor(R.color.tx_mould_title));
                    goodsHolder.moneyText.setVisibility(View.VISIBLE);
                    goodsHolder.priceText.setVisibility(View.VISIBLE);
                    goodsHolder.priceText.setText(bean.getPrice());
                    goodsHolder.contentText.setVisibility(View.GONE);
                    goodsHolder.subText.setVisibility(View.VISIBLE);
                    goodsHolder.subText.setText(bean.getExamine());
                    goodsHolder.subText.setTextColor(getResources().getColor(R.color.second_hand_theme));

                }




                // Listeners are rebuilt on every bind, so each captures the bean now at this
                // position, not the one a recycled holder showed before.
                goodsHolder.status1Text.setOnClickListener(new InUpdateStatusClickListener(this, bean));



                // InActionClickListener gets this holder so it can read the second label's text at
                // tap time and choose between delete and edit.
                goodsHolder.status2Text.setOnClickListener(new InActionClickListener(this, goodsHolder, bean));

                goodsHolder.status3Text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dispatches on the shown label. "上架" posts status "2", the edit resource
                        // opens PostEditAty with GoodsId and Status, and the literal "取消发布" posts
                        // status "1". Status "6" labels this view from R.string.unpublish, so its
                        // tap reaches that last branch only when that resource's text equals this
                        // literal.
                        if (TextUtils.equals(goodsHolder.status3Text.getText().toString(),
                                "上架")) {
                            updateStatus(bean.getGoodsId(), "2");
                        } else if (TextUtils.equals(goodsHolder.status3Text.getText().toString(),
                                MinePublishAty.this.mContext.getResources().getString(R.string.edit))){
                            Intent intent = new Intent(context,PostEditAty.class);
                            intent.putExtra("GoodsId",bean.getGoodsId());
                            intent.putExtra("Status",bean.getStatus());
                            startActivity(intent);
                        }else if (TextUtils.equals(goodsHolder.status3Text.getText().toString(),
                                "取消发布")){
                            updateStatus(bean.getGoodsId(), "1");
                        }
                    }
                });

                goodsHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Statuses "2" through "7" open CommodityDetailAty with the goods id. Any
                        // other status, such as "1", opens PostEditAty with the goods id and
                        // status instead.
                        if (TextUtils.equals(bean.getStatus(),"2") ||
                                TextUtils.equals(bean.getStatus(),"3") ||
                                TextUtils.equals(bean.getStatus(),"4") ||
                                TextUtils.equals(bean.getStatus(),"5") ||
                                TextUtils.equals(bean.getStatus(),"6") ||
                                TextUtils.equals(bean.getStatus(),"7")){
                            Intent intent = new Intent(context,CommodityDetailAty.class);
                            intent.putExtra("GoodsId",bean.getGoodsId());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(context,PostEditAty.class);
                            intent.putExtra("GoodsId",bean.getGoodsId());
                            intent.putExtra("Status",bean.getStatus());
                            startActivity(intent);
                        }
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            return items==null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Looks up each view once per inflated row, so binds only change text, visibility and
         * styling.
         */
        public class GoodsViewHolder extends RecyclerView.ViewHolder{

            View itemView;
            ImageView picImage;
            TextView moneyText;
            TextView priceText;
            TextView titleText;
            TextView contentText;
            TextView subText;
            TextView status2Text;
            TextView status3Text;
            TextView status1Text;
            LinearLayout goLayout;
            LinearLayout detailLayout;

            public GoodsViewHolder(@NonNull View itemView) {
                super(itemView);
                this.itemView = itemView;
                picImage = itemView.findViewById(R.id.img_pic);
                titleText = itemView.findViewById(R.id.tv_goods_title);
                contentText = itemView.findViewById(R.id.tv_content);
                goLayout = itemView.findViewById(R.id.ly_go);
                status3Text = itemView.findViewById(R.id.tv_status_03);
                status2Text= itemView.findViewById(R.id.tv_status_02);
                status1Text = itemView.findViewById(R.id.tv_status_01);
                detailLayout = itemView.findViewById(R.id.ly_goods_detail);
                subText = itemView.findViewById(R.id.tv_sub);
                moneyText = itemView.findViewById(R.id.tv_money_str);
                priceText = itemView.findViewById(R.id.tv_price);

            }
        }
    }

    /**
     * Rows of the OUT section. As in InAdapter, the handlers dispatch on the label text set during
     * bind. Only statuses "2" and "4" get labels here, and the cancel and success actions also
     * message the other account through openMessage.
     */
    public class OutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;
        private List<MinePublishItemBean> items;

        public OutAdapter(Context context,List<MinePublishItemBean> items){
            this.context = context;
            this.items = items;
        }

        /**
         * Lets OutUpdateStatusDialogCallback call updateStatus on this activity through its
         * listener's adapter.
         */
        MinePublishAty getHostActivity() {
            return MinePublishAty.this;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_publish_out_item_aty, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            final MinePublishItemBean bean = items.get(position);
            if (holder instanceof GoodsViewHolder) {
                final GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;

                Glide.with(context)
                        .load(bean.getGoodsShowPic())
                        .apply(requestOptions)
                        .into(goodsHolder.picImage);

                goodsHolder.titleText.setText(bean.getGoodsTitle());
                goodsHolder.priceText.setText(bean.getPrice());
                // Status "2" shows delete, edit and "下架", puts the subtitle in contentText, and
                // hides goLayout, the chat entry.
                if (TextUtils.equals(bean.getStatus(),"2")){
                    goodsHolder.status1Text.setVisibility(View.VISIBLE);
                    goodsHolder.status2Text.setVisibility(View.VISIBLE);
                    goodsHolder.status3Text.setVisibility(View.VISIBLE);
                    goodsHolder.status1Text.setText(MinePublishAty.this.mContext.getResources().getString(com.zentaria.dallas_core.R.string.delete));
                    goodsHolder.status2Text.setText(MinePublishAty.this.mContext.getResources().getString(R.string.edit));
                    goodsHolder.status3Text.setText("下架");
                    goodsHolder.contentText.setVisibility(View.VISIBLE);
                    goodsHolder.subText.setVisibility(View.GONE);
                    goodsHolder.contentText.setText(bean.getSubTitle());
                    goodsHolder.status3Text.setBackground(getResources().getDrawable(R.drawable.market_mine_publish_stroke_bg));
                    goodsHolder.status3Text.setTextColor(getResources().getColor(R.color.tx_mould_title));
                    goodsHolder.goLayout.setVisibility(View.GONE);
                }else if (TextUtils.equals(bean.getStatus(),"4")){
                    goodsHolder.status1Text.setVisibility(View.GONE);
                    goodsHolder.status2Text.setVisibility(View.VISIBLE);
                    goodsHolder.status3Text.setVisibility(View.VISIBLE);
                    goodsHolder.status1Text.setText("");
                    goodsHolder.status2Text.setText("取消交易");
                    goodsHolder.status3Text.setText(getResources().getString(R.string.successful_trade));
                    goodsHolder.contentText.setVisibility(View.GONE);
                    goodsHolder.subText.setVisibility(View.VISIBLE);
                    goodsHolder.subText.setText(bean.getSubTitle());
                    goodsHolder.goLayout.setVisibility(View.VISIBLE);
                    goodsHolder.status3Text.setBackground(getResources().getDrawable(R.drawable.market_mine_publish_solid_bg));
                    goodsHolder.status3Text.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
                }

                // Confirming this dialog posts status "0" through OutUpdateStatusDialogCallback.
                goodsHolder.status1Text.setOnClickListener(new OutUpdateStatusClickListener(this, bean));

                goodsHolder.status2Text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Edit opens PostEditAty. "取消交易" posts status "6" and then sends the other
                        // account a type "5" chat message labelled "2.1" for this goods item. The
                        // status request is asynchronous and not awaited, so the message goes out
                        // whatever that request returns.
                        if (TextUtils.equals(goodsHolder.status2Text.getText().toString(),
                                MinePublishAty.this.mContext.getResources().getString(R.string.edit))) {
                            Intent intent = new Intent(context, PostEditAty.class);
                            intent.putExtra("GoodsId",bean.getGoodsId());
                            intent.putExtra("Status",bean.getStatus());
                            startActivity(intent);
                        }else if (TextUtils.equals(goodsHolder.status2Text.getText().toString(),
                                "取消交易")){
                            updateStatus(bean.getGoodsId(),"6");
                            openMessage(bean.getOtherAccountId(),"[取消交易]卖家取消交易","2.1","5",bean.getGoodsId());
                        }

                    }
                });

                goodsHolder.status3Text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "下架" posts status "3". The literal "交易成功" posts status "5" and sends a
                        // type "6" message labelled "4.1". Status "4" sets this label from
                        // R.string.successful_trade, so the branch matches only when that resource
                        // reads exactly "交易成功".
                        if (TextUtils.equals(goodsHolder.status3Text.getText().toString(),
                                "下架")) {
                            updateStatus(bean.getGoodsId(), "3");
                        } else if (TextUtils.equals(goodsHolder.status3Text.getText().toString(),
                                "交易成功")){
                            updateStatus(bean.getGoodsId(), "5");
                            openMessage(bean.getOtherAccountId(),"[交易成功]","4.1","6",bean.getGoodsId());

                        }
                    }
                });

                goodsHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only statuses "2" to "5" open CommodityDetailAty here. Other statuses
                        // ignore the tap, with no PostEditAty fallback as InAdapter has.
                        if (TextUtils.equals(bean.getStatus(),"2") ||
                                TextUtils.equals(bean.getStatus(),"3") ||
                                TextUtils.equals(bean.getStatus(),"4") ||
                                TextUtils.equals(bean.getStatus(),"5")){
                            Intent intent = new Intent(context,CommodityDetailAty.class);
                            intent.putExtra("GoodsId",bean.getGoodsId());
                            startActivity(intent);
                        }

                    }
                });

                goodsHolder.goLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes ChatAty the goods id and the other account's id, employee number,
                        // role and name from the bean.
                        Intent intent = new Intent(context, ChatAty.class);

                        intent.putExtra("GoodsId",bean.getGoodsId());
                        intent.putExtra("OtherAccountId",bean.getOtherAccountId());
                        intent.putExtra("OtherEmpNo",bean.getOtherEmpNo());
                        intent.putExtra("OtherEmpRole",bean.getOtherEmpRole());
                        intent.putExtra("NickName",bean.getOtherName());
                        startActivity(intent);

                        // Records the chat start on the server after ChatAty is launched. The
                        // request is not awaited, so its outcome never affects the chat screen.
                        insChatLog(bean.getOtherAccountId(),bean.getGoodsId());

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items==null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        public class GoodsViewHolder extends RecyclerView.ViewHolder{

            View itemView;
            ImageView picImage;
            TextView titleText;
            TextView priceText;
            TextView contentText;
            TextView subText;

            TextView status2Text;
            TextView status3Text;
            TextView status1Text;
            LinearLayout goLayout;
            LinearLayout detailLayout;

            public GoodsViewHolder(@NonNull View itemView) {
                super(itemView);
                this.itemView = itemView;
                picImage = itemView.findViewById(R.id.img_pic);
                titleText = itemView.findViewById(R.id.tv_goods_title);
                contentText = itemView.findViewById(R.id.tv_content);
                priceText = itemView.findViewById(R.id.tv_price);
                subText = itemView.findViewById(R.id.tv_sub);
                goLayout = itemView.findViewById(R.id.ly_go);
                status3Text = itemView.findViewById(R.id.tv_status_03);
                status2Text= itemView.findViewById(R.id.tv_status_02);
                status1Text = itemView.findViewById(R.id.tv_status_01);
                detailLayout = itemView.findViewById(R.id.ly_goods_detail);

            }
        }
    }

    /**
     * Posts a new status code for one goods item. The inner adapters call it directly, and the
     * three dialog callbacks call it through getHostActivity, always with "0". It is
     * package-private so those listener classes can reach it.
     */
    final void updateStatus(String goodsId,String statusId) {
        // The loading dialog stays up from here until one of the three outcomes below dismisses
        // it; each outcome does so before showing its toast.
        LoadingDialogUtils.show(context);
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("Func", "Market-updateGoodsStatus");
        map.put("AccountId", App.getUserUid());
        map.put("GoodsId", goodsId);
        map.put("TypeId", statusId);
        RestCall.builder()
                .params(map)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LoadingDialogUtils.dismiss();
                        String text = CommonUtils.parseResultText(response);
                        AppLog.errorWithTag("updateStatus", text);

                        CommonResult result = JSON.parseObject(text, CommonResult.class);
                        // On IsOk "1" the whole list reloads through loadData and the server
                        // message is toasted. Otherwise only the message is shown and the row
                        // keeps its old labels.
                        if (TextUtils.equals(result.getIsOk(), "1")) {
                            loadData();
                            ToastUtils2.showShortTextToast(context, result.getMsg());

                        }else {
                            ToastUtils2.showShortTextToast(context, result.getMsg());

                        }
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                LoadingDialogUtils.dismiss();

                ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                LoadingDialogUtils.dismiss();
                ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().execute();
    }

    /**
     * Tells the server that a chat about goodsId started between this account and otherId. The
     * response is only logged and parsed, and failures and error codes produce no feedback.
     */
    private void insChatLog(String otherId,String goodsId) {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("Func", "Market-insChatStartLog");
        map.put("MyAccountId", App.getUserUid());
        map.put("OtherAccountId", otherId);
        map.put("GoodsId",goodsId);
        RestCall.builder()
                .params(map)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {

                        String text = CommonUtils.parseResultText(response);
                        AppLog.errorWithTag("loadData", text);

                        CommonResult result = JSON.parseObject(text,CommonResult.class);

                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
            }
        }).build().execute();
    }

    /**
     * Prepares the chat with otherId before sending. It looks up the ChatUser by otherId, finds
     * that user's ChatRecord by uuid, and gets a Chat from XmppManager.createChat2 for the user's
     * chat JID. The results are stored in mChatUser, chatRecord and mChat, which sendStatus then
     * reads on a background thread.
     */
    private void openMessage(String otherId, final String content, final String labelBody,
                             final String typeId, final String goodsId) {
        mChatUser = ChatDataQuery.queryChatUser(otherId,
                otherId);
        chatRecord = ChatDataQuery.queryChatRecord(mChatUser.getUuid());
        // When no record exists, a new one is inserted now so that sendStatus has a stored row to
        // update with the last message and time.
        if (chatRecord == null) {
            System.out.println("smack======444=");
            chatRecord = new ChatRecord(mChatUser);
            DatabaseManager.getInstance().getDatabase().insert(chatRecord);
        }
        mChat = XmppManager.getInstance().createChat2(mChatUser.getChatJid());
        sendStatus(content,labelBody,typeId,goodsId);
    }

    /**
     * Sends and stores one trade message off the main thread. The work runs on the Rx io
     * scheduler, sends through MarketChatSender, then saves a ChatMessage and updates chatRecord.
     */
    private void sendStatus(String content,String labelBody,String typeId,String goodsId){
        rx.Observable.just(content)
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        try {
                            MarketChatSender.sendMessage(mChat, s, typeId,labelBody,goodsId,null,null,null);

                            // typeId becomes the numeric message type, for example "5" gives 5. A
                            // non-numeric value throws, which the catch below swallows after the
                            // message was sent but before anything is stored.
                            final ChatMessage chatMessage = new ChatMessage(
                                    Integer.parseInt(typeId), true);
                            chatMessage.setFriendNickname(mChatUser.getFriendNickname());
                            chatMessage.setFriendUsername(mChatUser.getFriendUsername());
                            chatMessage.setMeUsername(mChatUser.getMeUsername());
                            chatMessage.setMeNickname(mChatUser.getMeNickname());
                            chatMessage.setmLableBody(labelBody);
                            chatMessage.setmGoodsId(goodsId);
                            chatMessage.setContent(s);

                            // The stored message carries the same content, label and goods id that
                            // were just sent, with the names copied from mChatUser.
                            DatabaseManager.getInstance().getDatabase().insert(chatMessage);

                            // chatRecord is the field set by openMessage, so the record updated
                            // here belongs to the most recent openMessage call.
                            chatRecord.setChatTime(chatMessage.getDatetime());
                            chatRecord.setLastMessage(chatMessage.getMessageType(),
                                    chatMessage.getContent());
                            DatabaseManager.getInstance().getDatabase()
                                    .update(chatRecord);

                        } catch (Exception e) {
                        }
                    }
                });
    }
}
