/*
 * Turns a home section's second items into an image banner. setupBanner hides the banner when
 * there are no items. Otherwise it installs a click listener, shows the indicator only for several
 * pages, and gives the items to the banner with a holder factory before starting it. A tap uses
 * the item's LinkUrl as a menu id in the offline database, and passes a found entry to the grid
 * view's clickStartAty. NavViewHolder makes one centre-cropped ImageView per page and loads the
 * item's picture into it.
 */
package com.zentaria.iportal.manager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomeSecondItem;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.holder.MZHolderCreator;
import com.zentaria.iportal.holder.MZViewHolder;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.view.MZBannerView;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * Park-navigation section (园区导航): the section's second items shown as a picture banner; a tap
 * opens the menu whose id the item carries in LinkUrl.
 */
public class YuanquDaohangManager {
    private FragmentActivity activity;
    private HomeFirstItem firstItem;
    private AtyGridView gridView;
    private MZBannerView<HomeSecondItem> banner;

    public YuanquDaohangManager(FragmentActivity activity, HomeFirstItem firstItem, AtyGridView gridView) {
        this.activity = activity;
        this.firstItem = firstItem;
        this.gridView = gridView;
    }

    public void setupBanner(View view) {
        banner = view.findViewById(R.id.banner);
        final List<HomeSecondItem> items = firstItem.getHomeSecondItems();
        // No second items: nothing to navigate to, so the banner is hidden.
        if (items == null || items.isEmpty()) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        // The click position indexes the same items list that is passed to setPages below, so page
        // and item stay aligned.
        banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View v, int position) {
                // LinkUrl is looked up as a menu id; an id that is not in the offline database
                // yields null, and the tap is ignored.
                GridViewItemInfo menuGuide = new OfflineDBHelper(activity).queryMenuGuideByMenuId(items.get(position).getLinkUrl());
                if (menuGuide != null) {
                    gridView.clickStartAty(menuGuide, activity, 0);
                }
            }
        });
        // A single page shows no indicator; two or more show it.
        banner.setIndicatorVisible(items.size() > 1);
        banner.setPages(items, new MZHolderCreator<NavViewHolder>() {
            @Override
            public NavViewHolder createViewHolder() {
                return new NavViewHolder();
            }
        });
        banner.start();
    }

    private static class NavViewHolder implements MZViewHolder<HomeSecondItem> {
        /**
         * Set by createView and used by onBind, so createView must run before onBind on the same
         * holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void onBind(Context context, int position, HomeSecondItem data) {
            ImageLoader2.getInstance().loadResourceCache(context, data.getPicUrl(), imageView);
        }
    }
}
