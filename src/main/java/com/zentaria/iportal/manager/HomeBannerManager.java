/*
 * Fills the home page's center banner carousel from the advertising LiveData of a HomeViewModel.
 * initView must run first: it sizes the banner from the first value of App's getSelectedIds and
 * the first item's args, then observes the LiveData with the activity as lifecycle owner. Each
 * AdvertisingResult that arrives goes to bindBanner, which installs a click handler for that
 * result's list and then passes the same list to setupBanner to build and start the pages. A click
 * opens either a menu entry found in the offline database through the AtyGridView, or an in-app
 * web page.
 */
package com.zentaria.iportal.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.AdvertisingItemResult;
import com.zentaria.iportal.bean.AdvertisingResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.view.MZCenterBannerView;
import com.zentaria.iportal.view.RadiuImageView;
import com.zentaria.iportalandroid.R;
import com.l.c.viewholder.ItemRenderer;
import com.l.c.viewholder.ViewHolderFactory;

import java.util.List;

public class HomeBannerManager {
    /**
     * The constructor sets these collaborators once and nothing reassigns them, so the observer
     * and the click handlers always use the same activity, view model and grid view.
     */
    private FragmentActivity activity;
    private HomeViewModel viewModel;
    private HomeFirstItem firstItem;
    private AtyGridView gridView;

    public HomeBannerManager(FragmentActivity activity, HomeViewModel viewModel, HomeFirstItem firstItem, AtyGridView gridView) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.firstItem = firstItem;
        this.gridView = gridView;
    }

    public void initView(View view) {
        final MZCenterBannerView banner = view.findViewById(R.id.banner);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // A non-empty args is parsed as a float ratio. For example, a first selected-id value of
        // 1080, 22dp at 66px and args "0.4" give (1080 - 66) * 0.4 = 405.6, cast to 405.
        // Non-numeric args make Float.parseFloat throw NumberFormatException.
        if (!TextUtils.isEmpty(firstItem.getArgs())) {
            layoutParams.height = (int) ((App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(activity, 22)) * Float.parseFloat(firstItem.getArgs()));
        } else {
            // Without args the height uses a fixed 380/1000 ratio after a 30dp margin: 1080 minus
            // 90px gives 990 / 1000 * 380 = 376.2, cast to 376.
            layoutParams.height = (int) (((App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(activity, 30)) / 1000.0) * 380.0);
        }
        // This removes every observer the activity owns on the advertising LiveData, including any
        // added by other code for the same owner. A repeated initView therefore does not leave
        // older observers binding results to a banner from an earlier layout.
        if (viewModel.getAdvertisingLiveData().hasObservers()) {
            viewModel.getAdvertisingLiveData().removeObservers(activity);
        }
        viewModel.getAdvertisingLiveData().observe(activity, new Observer<AdvertisingResult>() {
            @Override
            public void onChanged(@Nullable AdvertisingResult advertisingResult) {
                bindBanner(banner, advertisingResult);
            }
        });
    }

    /**
     * The click listener captures this exact result, so a click position indexes the same list
     * that setupBanner renders.
     */
    private void bindBanner(MZCenterBannerView bannerView, final AdvertisingResult advertisingResult) {
        bannerView.setBannerPageClickListener(new MZCenterBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Only link types "N" and "W" are handled; with any other value a click does
                // nothing.
                if (advertisingResult.getList().get(position).getLinkType().equals("N")) {
                    //内部链接
                    OfflineDBHelper dbHelper = new OfflineDBHelper(activity);
                    // A menu id with no row in the offline database yields null, and the click is
                    // then ignored.
                    GridViewItemInfo itemInfo = dbHelper.queryMenuGuideByMenuId(advertisingResult.getList().get(position).getMenuId());
                    if (itemInfo != null) {
                        gridView.inig(itemInfo, activity, 0,"");
                    }
                } else if (advertisingResult.getList().get(position).getLinkType().equals("W")) {
                    //外部链接
                    Intent intent = new Intent(activity, AtyWebViewTBS.class);
                    // Flag 1 and the link URL are the only fields set on the item passed to the
                    // web activity under the "itemInfo" extra.
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setWebURL(advertisingResult.getList().get(position).getLinkUrl());
                    intent.setClass(activity, AtyWebViewTBS.class);
                    intent.putExtra("itemInfo", itemInfo);
                    activity.startActivity(intent);
                }
            }
        });
        setupBanner(bannerView, advertisingResult.getList());
    }

    private void setupBanner(MZCenterBannerView bannerView, List<AdvertisingItemResult> bannerItems) {
        bannerView.setRadianConfigure(false);
        // The factory returns a new holder on each call, because each holder keeps the image view
        // of the page it inflated.
        bannerView.setPages(bannerItems, new ViewHolderFactory<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        bannerView.start();
    }

    /**
     * Each page gets its own holder. createView must run before render on the same holder, because
     * render writes to the image view that createView cached.
     */
    private static class BannerViewHolder implements ItemRenderer<AdvertisingItemResult> {
        private RadiuImageView bannerImage;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_center_item, null);
            bannerImage = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void render(Context context, int position, AdvertisingItemResult data) {
            // All four corners get the same 10dp radius before the icon is loaded.
            bannerImage.setLeftBottomRadius(CommonUtils.dpToPx(context, 10));
            bannerImage.setRightBottomRadius(CommonUtils.dpToPx(context, 10));
            bannerImage.setRightTopRadius(CommonUtils.dpToPx(context, 10));
            bannerImage.setLeftTopRadius(CommonUtils.dpToPx(context, 10));
            ImageLoader2.getInstance().loadContext(context, data.getIcon(), bannerImage);
        }
    }
}
