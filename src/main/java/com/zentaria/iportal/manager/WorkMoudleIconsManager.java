/*
 * Builds a swipeable grid of menu icons from the offline database, eight per page in four columns,
 * with a dot indicator when there is more than one page. bindView captures the layout and loads
 * the icons. The constructor registers a receiver for the refresh.owner broadcast, which reloads
 * them, and unregisters it when the activity is destroyed. Each page gets its own adapter and a
 * click listener over just that page's slice of the items.
 */
package com.zentaria.iportal.manager;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.adapter.GridMenuAdapter;
import com.zentaria.iportal.adapter.ViewPagerAdapter;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class WorkMoudleIconsManager {
    private FragmentActivity activity;
    private ViewPager pager;
    private LinearLayout dotLayout;
    /**
     * Index of the page whose dot is highlighted. setupDots resets it to 0 and the page listener
     * updates it.
     */
    private int currentPage = 0;
    private HomeFirstItem firstItem;
    private AtyGridView gridView;
    /**
     * Set by bindView. loadIcons reads the pager, the dots and the height from it, so bindView
     * must run before any refresh broadcast is handled.
     */
    private RelativeLayout myLayout;
    private RefreshShowHomeReceiver refreshReceiver;

    public WorkMoudleIconsManager(FragmentActivity activity, HomeFirstItem firstItem, AtyGridView gridView) {
        this.activity = activity;
        this.firstItem = firstItem;
        this.gridView = gridView;

        registerReceiver();
    }

    private void registerReceiver() {
        refreshReceiver = new RefreshShowHomeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zentaria.iportal.frg.refresh.owner");
        activity.registerReceiver(refreshReceiver, intentFilter);
        // On ON_DESTROY this unregisters the receiver and removes the observer itself, so the
        // receiver lives exactly as long as the activity.
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    activity.unregisterReceiver(refreshReceiver);
                    source.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    public class RefreshShowHomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.zentaria.iportal.frg.refresh.owner")) {
                loadIcons();
            }
        }
    }

    private void loadIcons() {
        List<GridViewItemInfo> allItems = new ArrayList<>();

        OfflineDBHelper dbHelper = new OfflineDBHelper(activity);
        // A null result leaves the current pages untouched; an empty list builds zero pages.
        List<GridViewItemInfo> items = dbHelper.queryGroup2MenuGuides();
        if (items != null) {
            allItems.addAll(items);

            int PAGE_NUM = 8;
            // The page count rounds up: 17 items give ceil(17 / 8.0) = 3 pages.
            int PAGE_SIZE = (int) Math.ceil(allItems.size() * 1.0 / PAGE_NUM);

            List<View> pageViews = new ArrayList<>();
            ViewPager pager = myLayout.findViewById(R.id.viewpager);

            for (int i = 0; i < PAGE_SIZE; i++) {
                View pageView = LayoutInflater.from(activity).inflate(com.zentaria.iportalandroid.R.layout.gridview,
                        pager, false);
                MyGridView page = (MyGridView) pageView;
                page.setNumColumns(4);
                // Each adapter gets the full list plus its page index and page size.
                page.setAdapter(new GridMenuAdapter(activity,
                        allItems, i, PAGE_NUM));
                pageViews.add(page);

                // Earlier pages take a full slice of 8 and the last page takes the rest. With 17
                // items, page 2 gets indices 16 to 17, which is one item.
                if (i < PAGE_SIZE - 1) {
                    page.setOnItemClickListener(gridView.new
                            MenuItemClickListener(activity, allItems.subList(i * PAGE_NUM,
                                    (i + 1) * PAGE_NUM), "59966"));
                } else {
                    page.setOnItemClickListener(gridView.new
                            MenuItemClickListener(activity, allItems.subList(i * PAGE_NUM,
                                    allItems.size()), "59966"));
                }
            }

            // 图标不足一行时使用较低的高度
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) myLayout.getLayoutParams();
            // At four columns per row, fewer than 5 icons fit in one row, which gets 105 dp; more
            // get 215 dp.
            if (allItems.size() < 5) {
                params.height = CommonUtils.dpToPx(activity, 105.0F);
            } else {
                params.height = CommonUtils.dpToPx(activity, 215.0F);
            }
            pager.setAdapter(new ViewPagerAdapter(pageViews));

            // This is the same LayoutParams object, so it adjusts the height just set, making it
            // even and 20 px smaller: 301 becomes (150 - 10) * 2 = 280.
            LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) myLayout.getLayoutParams();
            params3.height = (params3.height / 2 - 10) * 2;

            if (PAGE_SIZE > 1) {
                LinearLayout dotLayout = myLayout.findViewById(com.zentaria.iportalandroid.R.id.ll_dot);
                dotLayout.setVisibility(View.VISIBLE);
                setupDots(dotLayout, pager, PAGE_SIZE);
                // Adds 10 px back to leave room for the dot row.
                params3.height = params3.height + 10;
            } else {
                LinearLayout dotLayout = myLayout.findViewById(com.zentaria.iportalandroid.R.id.ll_dot);
                dotLayout.setVisibility(View.GONE);
            }
        }
    }

    public void bindView(View view) {
        pager = view.findViewById(R.id.viewpager);
        dotLayout = view.findViewById(com.zentaria.iportalandroid.R.id.ll_dot);
        myLayout = view.findViewById(com.zentaria.iportalandroid.R.id.rl_my);

        loadIcons();
    }

    @SuppressLint("InflateParams")
    public void setupDots(final LinearLayout dotLayout, final ViewPager pager, int count) {
        dotLayout.removeAllViews();

        // 默认为第一张
        currentPage = 0;
        for (int i = 0; i < count; i++) {
            View dotView = LayoutInflater.from(activity).inflate(com.zentaria.iportalandroid.R.layout.dot,
                    null);
            dotLayout.addView(dotView);
        }
        View view = dotLayout.getChildAt(currentPage).findViewById(com.zentaria.iportalandroid.R.id.v_dot);

        view.setBackgroundResource(com.zentaria.iportalandroid.R.drawable.dot_selected);
        // Replaces any earlier page listener. Moving the selected background from currentPage to
        // the new position keeps exactly one dot highlighted.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                View oldView = dotLayout.getChildAt(currentPage).findViewById(com.zentaria.iportalandroid.R.id.v_dot);
                View newView = dotLayout.getChildAt(position).findViewById(com.zentaria.iportalandroid.R.id.v_dot);
                oldView.setBackgroundResource(com.zentaria.iportalandroid.R.drawable.dot_normal);
                newView.setBackgroundResource(com.zentaria.iportalandroid.R.drawable.dot_selected);
                currentPage = position;
            }
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }
}
