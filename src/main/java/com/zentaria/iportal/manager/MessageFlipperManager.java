/*
 * Fills the message section from the view model's Yaodai58 LiveData, which the activity observes.
 * Each update either hides the section or rebuilds a ViewFlipper with one inflated row per message
 * (title, module title, subtitle, icon). Each row's tap first tries the item's Url in
 * AtyWebViewTBS. If Url is empty, it looks up MenuId in the offline database and hands the menu
 * entry to the grid view's clickStartAty. More than one row makes the flipper rotate on a timer.
 */
package com.zentaria.iportal.manager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.Mode58MessageBean;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * Section "58": the Yaodai58 messages (title, module title/subtitle, icon) flipping one after the
 * other. A tap opens the item's Url as a web page, or else the menu named by its MenuId.
 */
public class MessageFlipperManager {
    private FragmentActivity activity;
    private HomeViewModel viewModel;
    private AtyGridView gridView;
    private HomeFirstItem firstItem;

    public MessageFlipperManager(FragmentActivity activity, HomeViewModel viewModel, AtyGridView gridView, HomeFirstItem firstItem) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.gridView = gridView;
        this.firstItem = firstItem;
    }

    public void setupView(final View view) {
        // removeObservers(activity) drops every observer that this activity owns on the LiveData.
        // Repeated setupView calls therefore leave one observer and do not rebuild the flipper
        // several times per update.
        if (viewModel.getYaodai58LiveData().hasObservers()) {
            viewModel.getYaodai58LiveData().removeObservers(activity);
        }
        viewModel.getYaodai58LiveData().observe(activity, new Observer<Mode58MessageBean>() {
            @Override
            public void onChanged(@Nullable Mode58MessageBean bean) {
                // A null bean, a null list or an empty list all hide the section.
                if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                    view.setVisibility(View.VISIBLE);
                    bindFlipper(view, bean.getList());
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        });
    }

    private void bindFlipper(View view, List<Mode58MessageBean.ListBean> list) {
        ViewFlipper flipper = view.findViewById(R.id.view_flipper);
        // The flipper is stopped and emptied first, so a new list replaces the old rows instead of
        // adding to them.
        flipper.stopFlipping();
        flipper.removeAllViews();
        for (final Mode58MessageBean.ListBean item : list) {
            // The flipper is passed for layout params only; attachToRoot is false because the row
            // is added below with addView.
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_yaodai58, flipper, false);
            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            TextView tvModuleTitle = itemView.findViewById(R.id.tv_name);
            TextView tvSubTitle = itemView.findViewById(R.id.tv_sub_title);
            ImageView imgIcon = itemView.findViewById(R.id.img_icon);
            tvTitle.setText(item.getTitle());
            tvModuleTitle.setText(item.getModuleTitle());
            tvSubTitle.setText(item.getModuleSubTitle());
            ImageLoader2.getInstance().load(activity, item.getIcon(), imgIcon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty values arrive as "", so both empty and null do nothing.
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        // When both Url and MenuId are set, Url wins and MenuId is ignored.
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        Intent intent = new Intent(activity, AtyWebViewTBS.class);
                        itemInfo.setWebURL(item.getUrl());
                        itemInfo.setFlag(1);
                        intent.putExtra("itemInfo", itemInfo);
                        activity.startActivity(intent);
                    } else if (!TextUtils.isEmpty(item.getMenuId())) {
                        // A MenuId that is not in the offline database yields null, and the tap
                        // then does nothing.
                        GridViewItemInfo menuGuide = new OfflineDBHelper(activity).queryMenuGuideByMenuId(item.getMenuId());
                        if (menuGuide != null) {
                            gridView.clickStartAty(menuGuide, activity, 0);
                        }
                    }
                }
            });
            flipper.addView(itemView);
        }
        // A single row stays still; with two or more, each shows for 3000 ms before the next.
        if (list.size() > 1) {
            flipper.setFlipInterval(3000);
            flipper.startFlipping();
        }
    }
}
