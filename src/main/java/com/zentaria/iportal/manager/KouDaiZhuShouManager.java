/*
 * Shows the pocket-assistant list from HomeViewModel as swipeable pages of three-column grids
 * inside the rl_my container, with a row of page-indicator dots. observeData registers a LiveData
 * observer, and each emission calls showPocketItems. That method sizes the container, builds one
 * GridView per page and hands the pages to the nested ViewPagerAdapter. When there is more than
 * one page it also calls setupDots. The only state setupDots shares with its page listener is
 * currentPosition, the index of the highlighted dot.
 */
package com.zentaria.iportal.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.adapter.PocketAssisantAdapter;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.PocketAssistantItem;
import com.zentaria.iportal.bean.PocketAssistantResult;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class KouDaiZhuShouManager {

    private HomeViewModel viewModel;
    private Activity activity;
    private HomeFirstItem homeFirstItem;
    private AtyGridView gridView;
    private int currentPosition = 0;

    public KouDaiZhuShouManager(Activity activity, HomeViewModel viewModel, AtyGridView gridView, HomeFirstItem homeFirstItem) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.gridView = gridView;
        this.homeFirstItem = homeFirstItem;
    }

    public void observeData(View view) {
        // The activity must implement LifecycleOwner or this cast throws ClassCastException. The
        // observer follows that lifecycle and stops receiving updates once the activity is
        // destroyed.
        viewModel.getPocketAssistantLiveData().observe((LifecycleOwner) activity, new Observer<PocketAssistantResult>() {
            @Override
            public void onChanged(@Nullable PocketAssistantResult result) {
                showPocketItems(view.findViewById(com.zentaria.iportalandroid.R.id.rl_my), result.getList());
            }
        });
    }

    private void showPocketItems(RelativeLayout rl_my, List<PocketAssistantItem> list) {
        if (list != null && list.size() > 0) {
            rl_my.setVisibility(View.VISIBLE);
            // Each page holds three items, rounded up: 7 items give ceil(7 / 3.0) = 3 pages, and
            // the last page holds one item.
            int numPage = (int) Math.ceil(list.size() * 1.0 / 3);
            List<View> viewList = new ArrayList<>();
            ViewPager viewPager = rl_my.findViewById(R.id.viewpager);
            for (int i = 0; i < numPage; i++) {
                GridView gridview = (MyGridView) LayoutInflater.from(activity).inflate(com.zentaria.iportalandroid.R.layout.gridview, viewPager, false);
                gridview.setNumColumns(3);
                // Each page gets the full list plus its page index and the page size 3. That size
                // must match the divisor used for numPage.
                gridview.setAdapter(new PocketAssisantAdapter(activity, list, i, 3));
                viewList.add(gridview);
            }
            // The container height comes from one item's width. With a 1080 px window and a 20 dp
            // margin of 60 px, itemWidth = (1080 - 60) / 3 = 340 and item height = 340 / 2.3 * 1.3
            // ≈ 192.2, so totalH = 192 plus the pixels for 80 dp.
            int itemWidth = (int) ((AppUtils.getWindowWidth(activity) - AppUtils.dpToPx(activity, 20.0F)) / 3.0);
            double itemHeight = itemWidth / 2.3 * 1.3;
            int totalH = (int) itemHeight + AppUtils.dpToPx(activity, 80.0F);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_my.getLayoutParams();
            params.height = totalH;

            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(viewList);
            // A new adapter is built on every emission, so the pager starts again at page 0. That
            // is why setupDots resets the highlight to the first dot.
            viewPager.setAdapter(viewPagerAdapter);

            if (numPage > 1) {
                LinearLayout ll_dot = rl_my.findViewById(com.zentaria.iportalandroid.R.id.ll_dot);
                ll_dot.setVisibility(View.VISIBLE);
                setupDots(ll_dot, viewPager, numPage);
            } else {
                LinearLayout ll_dot = rl_my.findViewById(com.zentaria.iportalandroid.R.id.ll_dot);
                ll_dot.setVisibility(View.GONE);
            }
        } else {
            rl_my.setVisibility(View.GONE);
        }
    }

    @SuppressLint("InflateParams")
    public void setupDots(final LinearLayout ll_dot, ViewPager viewPager, int numPage) {
        // Clearing the old dots first keeps repeated data updates from stacking extra indicators.
        ll_dot.removeAllViews();
        currentPosition = 0;
        for (int i = 0; i < numPage; i++) {
            View view = LayoutInflater.from(activity).inflate(com.zentaria.iportalandroid.R.layout.dot, null);
            ll_dot.addView(view);
        }
        View view2 = ll_dot.getChildAt(currentPosition).findViewById(com.zentaria.iportalandroid.R.id.v_dot);
        view2.setBackgroundResource(com.zentaria.iportalandroid.R.drawable.dot_selected);
        // setOnPageChangeListener replaces any earlier listener instead of adding one, so only the
        // listener for the newest dot row stays bound.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The old dot is reset before the new one is lit. Both indexes stay below numPage
                // because the pager has exactly numPage pages, one per dot.
                View view = ll_dot.getChildAt(currentPosition).findViewById(com.zentaria.iportalandroid.R.id.v_dot);
                view.setBackgroundResource(com.zentaria.iportalandroid.R.drawable.dot_normal);
                View view2 = ll_dot.getChildAt(position).findViewById(com.zentaria.iportalandroid.R.id.v_dot);
                view2.setBackgroundResource(com.zentaria.iportalandroid.R.drawable.dot_selected);
                currentPosition = position;
            }


            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
    }

    public class ViewPagerAdapter extends PagerAdapter {

        private List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (container != null) {
                // The view to remove is looked up by position instead of taken from object. Both
                // refer to the same view, because instantiateItem returns the list entry itself as
                // the page key.
                container.removeView(views.get(position));
            }
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            //加上这段代码才能动态的去刷新view pager,不然数据改变了view不会重新加载
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }


}
