/*
 * Turns the channel list published by the HomeViewModel into a row of tappable icon-and-name
 * entries inside a given section view. observeChannels registers one observer tied to the
 * activity's lifecycle. Each non-empty list shows the section and rebuilds all entries, and a null
 * or empty result hides it. A tap reads the channel's link type and link target when it fires, not
 * when the entry is built, and either opens a menu looked up in the offline database through the
 * grid view or opens the web-view activity.
 */
package com.zentaria.iportal.manager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.ChannelResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * Section "66" (招募): one entry (icon and name) per channel of the module-66 data. LinkType
 * "Native" opens the menu whose id is LinkTo, "Web" opens LinkTo as a web page.
 */
public class ZhaoMu66Manager {
    private FragmentActivity activity;
    private HomeViewModel viewModel;
    private AtyGridView gridView;
    private HomeFirstItem firstItem;

    public ZhaoMu66Manager(FragmentActivity activity, HomeViewModel viewModel, AtyGridView gridView, HomeFirstItem firstItem) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.gridView = gridView;
        this.firstItem = firstItem;
    }

    public void observeChannels(final View view) {
        // Observers tied to this activity are dropped first, so calling observeChannels again
        // replaces the observer instead of adding a second one that would rebuild the row twice
        // per update.
        if (viewModel.getChannelLiveData().hasObservers()) {
            viewModel.getChannelLiveData().removeObservers(activity);
        }
        viewModel.getChannelLiveData().observe(activity, new Observer<ChannelResult>() {
            @Override
            public void onChanged(@Nullable ChannelResult result) {
                // A null result, a null list and a list of size 0 all end here in the GONE branch,
                // so the section never shows an empty row.
                if (result != null && result.getList() != null && result.getList().size() > 0) {
                    view.setVisibility(View.VISIBLE);
                    bindChannels(view, result.getList());
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Rebuilds the row from scratch, one inflated entry per list element in list order; the
     * section view passed in must contain ll_channel.
     */
    private void bindChannels(View view, List<ChannelResult.ListBean> list) {
        LinearLayout container = view.findViewById(R.id.ll_channel);
        // Clearing first makes each emission replace the entries; without it every update would
        // append another copy of the whole list.
        container.removeAllViews();
        for (final ChannelResult.ListBean channel : list) {
            // Inflating with attachToRoot false applies the container's layout params without
            // attaching, so the single addView at the end of the loop is the only attach.
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_channel_66, container, false);
            ImageView imgIcon = itemView.findViewById(R.id.img_icon);
            TextView tvName = itemView.findViewById(R.id.tv_name);
            ImageLoader2.getInstance().load(activity, channel.getIcon(), imgIcon);
            tvName.setText(channel.getChannelName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing link type or target makes the tap do nothing; a type other than
                    // exactly "Native" or "Web" (the match is case-sensitive, so "web" fails) also
                    // falls through both branches and does nothing.
                    if (TextUtils.isEmpty(channel.getLinkType()) || TextUtils.isEmpty(channel.getLinkTo())) {
                        return;
                    }
                    if (TextUtils.equals(channel.getLinkType(), "Native")) {
                        // LinkTo is used as a menu id, a fresh database helper is opened for each
                        // tap, and the found item is handed to the grid view's clickStartAty to
                        // open.
                        GridViewItemInfo itemInfo = new OfflineDBHelper(activity).queryMenuGuideByMenuId(channel.getLinkTo());
                        gridView.clickStartAty(itemInfo, activity, 0);
                    } else if (TextUtils.equals(channel.getLinkType(), "Web")) {
                        // The web item is built on the spot with only the URL and flag 1 set, and
                        // it travels to AtyWebViewTBS under the "itemInfo" extra.
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        Intent intent = new Intent(activity, AtyWebViewTBS.class);
                        itemInfo.setWebURL(channel.getLinkTo());
                        itemInfo.setFlag(1);
                        intent.putExtra("itemInfo", itemInfo);
                        activity.startActivity(intent);
                    }
                }
            });
            container.addView(itemView);
        }
    }
}
