/*
 * Shows a notice-64 block on a home screen: a title, a header image, and a horizontal row of icon
 * buttons. initView creates one adapter over the shared items list and observes the HomeViewModel
 * notice-64 LiveData. Each update refills that list, or hides the whole block when the list is
 * empty. The header image and each icon navigate by linkType: "Native" looks up a menu entry in
 * OfflineDBHelper and passes it to the grid view to start, and "Web" opens AtyWebViewTBS with the
 * URL.
 */
package com.zentaria.iportal.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomeNotice64Result;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class Notice64Manager {
    private RelativeLayout rootLayout;
    private RecyclerView recyclerView;
    private Notice63Adapter adapter;
    /**
     * The same list object backs the adapter for the manager's whole lifetime. Updates clear and
     * refill it in place.
     */
    public List<HomeNotice64Result.ListBean> items = new ArrayList<>();
    private TextView titleView;
    private ImageView picView;
    private Activity activity;
    private String label;
    private HomeViewModel viewModel;
    private AtyGridView gridView;
    private HomeFirstItem firstItem;

    public Notice64Manager(Activity activity, HomeViewModel viewModel, AtyGridView gridView, HomeFirstItem firstItem) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.gridView = gridView;
        this.firstItem = firstItem;
    }


    /**
     * The activity must implement LifecycleOwner because it is cast to one. layout is the view
     * shown or hidden on each update.
     */
    public void initView(View layout) {
        titleView = layout.findViewById(R.id.tv_title);
        picView = layout.findViewById(com.zentaria.iportalandroid.R.id.img_pic);
        recyclerView = layout.findViewById(com.zentaria.iportalandroid.R.id.recycle_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Created once, over the still-empty shared list. Later updates refresh this adapter
        // instead of replacing it.
        adapter = new Notice63Adapter(items, activity);
        recyclerView.setAdapter(adapter);

        // Drops this activity's earlier observers, so calling initView again does not leave two
        // subscriptions updating the same views.
        if (viewModel.getNotice64LiveData().hasObservers()) {
            viewModel.getNotice64LiveData().removeObservers((LifecycleOwner) activity);
        }

        viewModel.getNotice64LiveData().observe((LifecycleOwner) activity, new Observer<HomeNotice64Result>() {
            @Override
            public void onChanged(@Nullable HomeNotice64Result result) {
                titleView.setText(result.getTitle());
                // The header image and its click listener are refreshed on every update, even when
                // the list turns out empty and the block is then hidden.
                ImageLoader2.getInstance().load(activity, result.getTitleUrl(), picView);
                picView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both linkType and linkTo must be non-empty. A linkType other than
                        // "Native" or "Web" makes the tap do nothing.
                        if (!TextUtils.isEmpty(result.getLinkType()) && !TextUtils.isEmpty(result.getLinkTo())) {
                            if (TextUtils.equals(result.getLinkType(), "Native")) {
                                OfflineDBHelper helper = new OfflineDBHelper(activity);
                                // linkTo is used as a menu id here. The entry found locally is
                                // handed to the grid view together with the activity.
                                GridViewItemInfo info = helper.queryMenuGuideByMenuId(result.getLinkTo());
                                gridView.clickStartAty(info, activity, 0);
                            } else if (TextUtils.equals(result.getLinkType(), "Web")) {
                                GridViewItemInfo info = new GridViewItemInfo();
                                Intent intent = new Intent(activity, AtyWebViewTBS.class);
                                info.setWebURL(result.getLinkTo());
                                info.setFlag(1);
                                intent.putExtra("itemInfo", info);
                                activity.startActivity(intent);
                            }
                        }
                    }
                });
                if (!ListUtils.isEmpty(result.getList())) {
                    items.clear();
                    items.addAll(result.getList());
                    // items is already the adapter's list, so setItems passes back the same
                    // reference. notifyDataSetChanged is what makes the refilled contents appear.
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                    layout.setVisibility(View.VISIBLE);
                } else {
                    // An empty or null list hides the whole block, header included. The adapter
                    // keeps the items from the last non-empty update.
                    layout.setVisibility(View.GONE);
                }

            }
        });
    }

    private class Notice63Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<HomeNotice64Result.ListBean> items;
        private Context context;

        public Notice63Adapter(List<HomeNotice64Result.ListBean> items, Context context) {
            this.items = items;
            this.context = context;
        }

        public List<HomeNotice64Result.ListBean> getItems() {
            return items;
        }

        /**
         * Returns null only when the list is null. An index out of range still throws.
         */
        public HomeNotice64Result.ListBean getItem(int postion) {
            if (items == null) {
                return null;
            }
            return items.get(postion);
        }

        public void setItems(List<HomeNotice64Result.ListBean> items) {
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
                HomeNotice64Result.ListBean item = items.get(position);
                // Each icon shows the bean's btnUrl image. Its tap follows the same linkType rules
                // as the header image, with the adapter's context standing in for the activity.
                ImageLoader2.getInstance().loadContext(context, item.getBtnUrl(), adapterHolder.iconView);
                adapterHolder.iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.getLinkType()) && !TextUtils.isEmpty(item.getLinkTo())) {
                            if (TextUtils.equals(item.getLinkType(), "Native")) {
                                OfflineDBHelper helper = new OfflineDBHelper(context);
                                GridViewItemInfo info = helper.queryMenuGuideByMenuId(item.getLinkTo());
                                gridView.clickStartAty(info, context, 0);
                            } else if (TextUtils.equals(item.getLinkType(), "Web")) {
                                GridViewItemInfo info = new GridViewItemInfo();
                                Intent intent = new Intent(context, AtyWebViewTBS.class);
                                info.setWebURL(item.getLinkTo());
                                info.setFlag(1);
                                intent.putExtra("itemInfo", info);
                                context.startActivity(intent);
                            }
                        }

                    }
                });
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflaterView = LayoutInflater.from(context).inflate(com.zentaria.iportalandroid.R.layout.notice_item_64_1, parent, false);
            Adapter1Holder holder = new Adapter1Holder(inflaterView);

            return holder;
        }

        public class Adapter1Holder extends RecyclerView.ViewHolder {
            ImageView iconView;

            public Adapter1Holder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(com.zentaria.iportalandroid.R.id.img_icon);
            }
        }
    }
}
