/*
 * Shows a horizontally scrolling strip of activity cards on a home screen and handles the card
 * actions: opening a card's page, signing up for an activity and liking it. initView must run
 * first: it finds the views, sets up the horizontal list and observes the HomeViewModel notice-63
 * LiveData. Each update sets the header title and link, then either fills the shared items list
 * and attaches a new adapter, shows only a background image, or hides the whole block. The
 * adapter's click handlers call registerActivity and addLike. Those methods send RestCall requests
 * and, on success, change the same list beans and refresh the adapter that is showing them.
 */
package com.zentaria.iportal.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomeNotice63Result;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.view.RadiuImageView;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动
 */
public class Notice63Manager {
    private RelativeLayout rootLayout;
    private RecyclerView recyclerView;
    private Notice63Adapter adapter;
    /**
     * The list is shared: each update clears and refills it, and the new adapter keeps this same
     * reference. Changes that registerActivity and addLike make to a bean therefore appear on the
     * next notifyDataSetChanged.
     */
    public List<HomeNotice63Result.ListBean> items = new ArrayList<>();
    private TextView titleView;
    private TextView linkNameView;
    private Activity activity;
    private String label;
    private HomeViewModel viewModel;
    private RadiuImageView bgImageView;
    private AtyGridView gridView;
    private HomeFirstItem firstItem;

    /**
     * Only stores the collaborators. No view is looked up and nothing is observed until initView
     * is called.
     */
    public Notice63Manager(Activity activity, HomeViewModel viewModel, AtyGridView gridView, HomeFirstItem firstItem) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.gridView = gridView;
        this.firstItem = firstItem;


    }

    /**
     * Sends the sign-up request for one activity, using the user token as EmpNo and the bean id as
     * ActivityId. It relies on the adapter field, which is set only after an update has brought a
     * non-empty list.
     */
    public void registerActivity(HomeNotice63Result.ListBean bean){
        RestCall.builder()
                .addParam("EmpNo", App.getInstance().getUserToken())
                .addParam("ActivityId", bean.getId())
                .addParam("Func", "Activity-AddActivity")
                .onSuccess(rsp -> {
                    String json = AppUtils.parseResultText(rsp);
                    LogUtils2.infoWithTag("AKDLog", "请求结果-" + json);
                    if (!TextUtils.isEmpty(json)) {
                        final CommonResult commonResult = JSON.parseObject(json, CommonResult.class);
                        // Any non-empty response text marks the card as registered; the parsed
                        // CommonResult is not consulted. The card's status field is left
                        // unchanged, so its badge keeps the same colours after the refresh.
                        bean.setActivityStatus(activity.getResources().getString(R.string.registered));
                        adapter.notifyDataSetChanged();
                    }
                }).onError((code, message) -> {
            LogUtils2.errorWithTag("AKDLog", "请求异常-" + code + "-" + message);
        }).onFailure(() -> {
            LogUtils2.errorWithTag("AKDLog", "请求失败");
        }).build().execute();
    }

    /**
     * Records a like of the given type for one activity. The adapter calls it with type "3" from
     * both the like icon and the like count.
     */
    public void addLike(HomeNotice63Result.ListBean bean, String type) {
        // The flag is set before the request goes out. Both click handlers act only when likeFlag
        // is "0", so a second tap while the request is pending sends nothing more.
        bean.setLikeFlag("1");

        RestCall.builder()
                .addParam("EmpNo", App.getInstance().getUserToken())
                .addParam("Type", type)
                .addParam("ActivityId", bean.getId())
                .addParam("Func", "Activity-AddCollections")
                .onSuccess(rsp -> {
                    try {
                        String json = AppUtils.parseResultText(rsp);
                        LogUtils2.infoWithTag("AKDLog", "请求结果-" + json);
                        if (!TextUtils.isEmpty(json)) {
                            final CommonResult commonResult = JSON.parseObject(json, CommonResult.class);
                            // The count is raised and the list refreshed only when isOk is "1".
                            // Otherwise the flag stays "1" and the list is not rebound, so the
                            // icon changes only at the next bind.
                            if (commonResult.getIsOk().equals("1")) {
                                bean.setLikeFlag("1");
                                // A capped display value such as "99+" is left as it is. A plain
                                // number is incremented, for example "41" becomes "42".
                                if (!bean.getLikeNum().contains("+")) {
                                    bean.setLikeNum(Integer.toString(Integer.parseInt(bean.getLikeNum()) + 1));
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                bean.setLikeFlag("1");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).onError((code, message) -> {
            LogUtils2.errorWithTag("AKDLog", "请求异常-" + code + "-" + message);
        }).onFailure(() -> {
            LogUtils2.errorWithTag("AKDLog", "请求失败");
        }).build().execute();
    }

    /**
     * Binds to the block's layout and subscribes to notice-63 updates. The activity must implement
     * LifecycleOwner because it is cast to one, and layout is the view whose visibility every
     * update sets.
     */
    public void initView(View layout) {
        titleView = layout.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
        linkNameView = layout.findViewById(com.zentaria.iportalandroid.R.id.tv_link_name);
        recyclerView = layout.findViewById(com.zentaria.iportalandroid.R.id.recycle_view);
        bgImageView = layout.findViewById(com.zentaria.iportalandroid.R.id.img_pic_bg);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Clears this activity's earlier observers, so calling initView again leaves one
        // subscription instead of adding one per call.
        if (viewModel.getNotice63LiveData().hasObservers()) {
            viewModel.getNotice63LiveData().removeObservers((LifecycleOwner) activity);
        }

        viewModel.getNotice63LiveData().observe((LifecycleOwner) activity, new Observer<HomeNotice63Result>() {
            @Override
            public void onChanged(@Nullable HomeNotice63Result result) {
                // The result is read without a null check, so the LiveData is expected to deliver
                // non-null values.
                titleView.setText(result.getTitle());
                linkNameView.setText(result.getLinkName());
                linkNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty or null linkTo makes the header link do nothing. Otherwise the
                        // page opens in AtyWebViewTBS with an itemInfo whose flag is 1.
                        if (!TextUtils.isEmpty(result.getLinkTo())) {
                            GridViewItemInfo info = new GridViewItemInfo();
                            Intent intent = new Intent(activity, AtyWebViewTBS.class);
                            info.setWebURL(result.getLinkTo());
                            info.setFlag(1);
                            intent.putExtra("itemInfo", info);
                            activity.startActivity(intent);
                        }
                    }
                });
                if (!ListUtils.isEmpty(result.getList())) {
                    items.clear();
                    items.addAll(result.getList());
                    // A new adapter is built for every non-empty update rather than reused. The
                    // adapter field that registerActivity and addLike refresh always points to the
                    // latest one.
                    adapter = new Notice63Adapter(items, activity);
                    recyclerView.setAdapter(adapter);
                    bgImageView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.VISIBLE);
                } else {
                    // With an empty list, controlFlag "0" keeps the block visible and shows only
                    // the background image, with 10dp top corners and 1dp bottom corners. Any
                    // other value, including null, hides the whole block.
                    if (TextUtils.equals(result.getControlFlag(), "0")) {
                        layout.setVisibility(View.VISIBLE);
                        bgImageView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        bgImageView.setLeftBottomRadius(AppUtils.dpToPx(activity, 1.0F));
                        bgImageView.setRightBottomRadius(AppUtils.dpToPx(activity, 1.0F));
                        bgImageView.setRightTopRadius(AppUtils.dpToPx(activity, 10.0F));
                        bgImageView.setLeftTopRadius(AppUtils.dpToPx(activity, 10.0F));
                        ImageLoader2.getInstance().load(activity, result.getBackgroundImage(), bgImageView);
                    } else {
                        layout.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    /**
     * Binds each activity bean to a card. The visible text comes directly from the bean's string
     * fields, and the three click handlers act on that same bean.
     */
    private class Notice63Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<HomeNotice63Result.ListBean> items;
        private Context context;

        public Notice63Adapter(List<HomeNotice63Result.ListBean> items, Context context) {
            this.items = items;
            this.context = context;
        }

        public List<HomeNotice63Result.ListBean> getItems() {
            return items;
        }

        /**
         * Returns null only when the list itself is null. An index outside the list still throws.
         */
        public HomeNotice63Result.ListBean getItem(int postion) {
            if (items == null) {
                return null;
            }
            return items.get(postion);
        }

        public void setItems(List<HomeNotice63Result.ListBean> items) {
            this.items = items;
        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            if (holder instanceof Adapter1Holder) {
                Adapter1Holder adapterHolder = (Adapter1Holder) holder;
                HomeNotice63Result.ListBean item = items.get(position);
                // The cover image uses 12dp top corners and 1dp bottom corners, converted to
                // pixels for this context.
                adapterHolder.picView.setLeftBottomRadius(AppUtils.dpToPx(context, 1.0F));
                adapterHolder.picView.setRightBottomRadius(AppUtils.dpToPx(context, 1.0F));
                adapterHolder.picView.setRightTopRadius(AppUtils.dpToPx(context, 12.0F));
                adapterHolder.picView.setLeftTopRadius(AppUtils.dpToPx(context, 12.0F));
                ImageLoader2.getInstance().loadContext(context, item.getCoverUrl(), adapterHolder.picView);
                adapterHolder.typeText.setText(item.getActivityType());
                adapterHolder.startText.setText(item.getActivityStatus());
                adapterHolder.lookNumText.setText(item.getBrowseNum());
                adapterHolder.praiseNumText.setText(item.getLikeNum());
                adapterHolder.timeText.setText(item.getPublishDate());

                // Cancels the flag-image request still owned by this recycled holder. Without
                // this, a late result from an earlier item could paint its flag behind this item's
                // time text.
                if (adapterHolder.flagTarget != null) {
                    Glide.with(context).clear(adapterHolder.flagTarget);
                }
                // The layout's default background is restored first, so the time text keeps it
                // when the new flag image is missing or fails to load.
                adapterHolder.timeText.setBackground(adapterHolder.timeDefaultBg);
                adapterHolder.flagTarget = new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        adapterHolder.timeText.setBackground(resource);
                    }
                };
                Glide.with(context).asDrawable().load(item.getFlagImage()).into(adapterHolder.flagTarget);

                // Only "0" shows the not-liked icon. "1", null or any other value shows the liked
                // icon.
                if (TextUtils.equals(item.getLikeFlag(), "0")) {
                    Glide.with(context).load(R.drawable.sanhua_icon_zan).into(adapterHolder.praiseIcon);
                } else {
                    Glide.with(context).load(R.drawable.sanhua_icon_zan_finish).into(adapterHolder.praiseIcon);
                }

                // "0" gets the white-on-notice_63_0 style and "1" the theme-coloured style. "2"
                // and any other value, including null, share the notice_63_2 style.
                if (TextUtils.equals(item.getStatus(), "0")) {
                    adapterHolder.startText.setBackgroundResource(R.drawable.notice_63_0);
                    adapterHolder.startText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
                } else if (TextUtils.equals(item.getStatus(), "1")) {
                    adapterHolder.startText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                    adapterHolder.startText.setBackgroundResource(R.drawable.notice_63_1);
                } else if (TextUtils.equals(item.getStatus(), "2")) {
                    adapterHolder.startText.setTextColor(context.getResources().getColor(R.color.tx_mould_msg));
                    adapterHolder.startText.setBackgroundResource(R.drawable.notice_63_2);
                } else {
                    adapterHolder.startText.setTextColor(context.getResources().getColor(R.color.tx_mould_msg));
                    adapterHolder.startText.setBackgroundResource(R.drawable.notice_63_2);
                }

                // An empty linkTo does nothing. Otherwise the page opens and the browse count
                // shown is raised on this device only, with no request sent.
                adapterHolder.picView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.getLinkTo())) {
                            GridViewItemInfo info = new GridViewItemInfo();
                            Intent intent = new Intent(context, AtyWebViewTBS.class);
                            info.setWebURL(item.getLinkTo());
                            info.setFlag(1);
                            intent.putExtra("itemInfo", info);
                            context.startActivity(intent);

                            // A capped value such as "99+" stays as it is. A plain number goes up
                            // by one, for example "12" becomes "13".
                            if (!item.getBrowseNum().contains("+")) {
                                item.setBrowseNum(Integer.toString(Integer.parseInt(item.getBrowseNum()) + 1));
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                adapterHolder.startText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sign-up is offered only for a card with an id whose status is "0". Taps
                        // on cards in any other status are ignored.
                        if (!TextUtils.isEmpty(item.getId()) && TextUtils.equals(item.getStatus(), "0")) {
                            registerActivity(item);
                        }
                    }
                });
                adapterHolder.praiseNumText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals(item.getLikeFlag(), "0")) {
                            // The like count and the like icon both lead here with type "3", and
                            // only while the item is not yet liked.
                            addLike(item, "3");
                        }
                    }
                });
                adapterHolder.praiseIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals(item.getLikeFlag(), "0")) {
                            addLike(item, "3");
                        }
                    }
                });
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflaterView = LayoutInflater.from(context).inflate(R.layout.notice_item_63_1, parent, false);
            Adapter1Holder holder = new Adapter1Holder(inflaterView);
            int width = parent.getWidth();
            //得到平分后的item的宽度
            holder.itemView.getLayoutParams().width = width / 3;

            return holder;
        }

        public class Adapter1Holder extends RecyclerView.ViewHolder {
            View dividerView;
            ConstraintLayout rootLayout;
            RadiuImageView picView;
            TextView typeText;
            TextView startText;
            TextView lookNumText;
            ImageView praiseIcon;
            TextView praiseNumText;
            TextView timeText;
            /**
             * Holds the pending flag-image request so the next bind can cancel it.
             */
            SimpleTarget<Drawable> flagTarget;
            Drawable timeDefaultBg;

            public Adapter1Holder(@NonNull View itemView) {
                super(itemView);
                dividerView = itemView.findViewById(com.zentaria.iportalandroid.R.id.view1);
                rootLayout = itemView.findViewById(com.zentaria.iportalandroid.R.id.ll_root);
                picView = itemView.findViewById(com.zentaria.iportalandroid.R.id.img_pic);
                typeText = itemView.findViewById(com.zentaria.iportalandroid.R.id.tv_type);
                startText = itemView.findViewById(com.zentaria.iportalandroid.R.id.tv_start);
                lookNumText = itemView.findViewById(com.zentaria.iportalandroid.R.id.tv_look_num);
                praiseIcon = itemView.findViewById(com.zentaria.iportalandroid.R.id.img_praise);
                praiseNumText = itemView.findViewById(com.zentaria.iportalandroid.R.id.tv_praise_num);
                timeText = itemView.findViewById(com.zentaria.iportalandroid.R.id.tv_time);
                // Captured once, when the holder is created, before any flag image replaces the
                // time text's background, so each bind can restore it.
                timeDefaultBg = timeText.getBackground();
            }
        }
    }
}
