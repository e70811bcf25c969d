/*
 * Loads a list of items through the view model and binds them into a module view: a ViewPager with
 * one three-column grid page per item, dots when there are several pages, and a header showing the
 * current item's title, type, date, view count and like state. The header views, items and
 * currentIndex are package-visible state. PageChangeListener, the click listeners and their
 * success callbacks read and update them. loadData must run first, and each LiveData change
 * rebuilds the whole view through bindView.
 */
package com.zentaria.iportal.manager;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zentaria.iportal.adapter.Module54Adapter;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.GetModule54Data;
import com.zentaria.iportal.bean.GetModule54Item;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class Module54Manager implements Module54Adapter.ItemClickListener {
    private FragmentActivity activity;
    private TextView titleView;
    TextView typeView;
    TextView subtitleView;
    TextView dateView;
    TextView likeCountView;
    TextView watchCountView;
    /**
     * Index of the page whose item fills the header. It is reset to 0 on each bind and set by
     * PageChangeListener. The click listeners and callbacks read it to choose which item to like.
     */
    int currentIndex = 0;
    private HomeViewModel viewModel;
    /**
     * The last non-empty list bound. An empty or null list hides the module but keeps the previous
     * items.
     */
    List<GetModule54Item> items;
    private ImageView watchIcon;
    LinearLayout likeLayout;
    ImageView likeIcon;
    /**
     * Its funcName carries two function names joined by a comma: loading uses the part before it,
     * liking the part after.
     */
    HomeFirstItem homeItem;
    private AtyGridView gridContainer;

    public Module54Manager(FragmentActivity activity, HomeViewModel viewModel,
                           HomeFirstItem homeItem, AtyGridView gridContainer) {
        super();
        this.activity = activity;
        this.viewModel = viewModel;
        this.homeItem = homeItem;
        this.gridContainer = gridContainer;
    }

    private void bindView(final View moduleView, List<GetModule54Item> m54Items) {
        titleView = (TextView) moduleView.findViewById(R.id.tv_new_title);
        subtitleView = (TextView) moduleView.findViewById(R.id.tv_new_title_s);
        typeView = (TextView) moduleView.findViewById(R.id.tv_type);
        dateView = (TextView) moduleView.findViewById(R.id.tv_date);
        watchCountView = (TextView) moduleView.findViewById(R.id.tv_watch);
        likeCountView = (TextView) moduleView.findViewById(R.id.tv_like);
        watchIcon = (ImageView) moduleView.findViewById(R.id.img_watch);
        likeIcon = (ImageView) moduleView.findViewById(R.id.img_like);
        likeLayout = (LinearLayout) moduleView.findViewById(R.id.ll_like);
        titleView.setText("");
        if (m54Items != null && m54Items.size() > 0) {
            items = m54Items;
            moduleView.setVisibility(View.VISIBLE);
            List<View> pages = new ArrayList<View>();
            ViewPager viewPager = (ViewPager) moduleView.findViewById(com.zentaria.dallas_mo.R.id.viewpager);
            for (int i = 0; i < m54Items.size(); i++) {
                // Page i gets an adapter over item i alone, so page positions and item indices
                // match, which currentIndex relies on.
                GridView view = (MyGridView) LayoutInflater.from(activity).inflate(R.layout.gridview, viewPager, false);
                view.setNumColumns(3);
                view.setHorizontalSpacing(CommonUtils.dpToPx(activity, 5.0F));
                Module54Adapter adapter = new Module54Adapter(activity,
                        m54Items.get(i));
                adapter.setItemClickListener(this);
                view.setAdapter(adapter);
                pages.add(view);
            }
            // GridView高度
            int columnWidth = (int) ((CommonUtils.getWindowWidth(activity) - CommonUtils.dpToPx(activity, 60.0F)) / 3.0);
            // Example: a 1080 px window with 60 dp at 180 px gives (1080 - 180) / 3 = 300, and 300
            // / 5.4 * 3.7 = 205.5, truncated to 205 px. The cast below needs the pager to sit in a
            // ConstraintLayout.
            int pagerHeight = (int) (columnWidth / 5.4 * 3.7);
            ((ConstraintLayout.LayoutParams)viewPager.getLayoutParams()).height = pagerHeight;

            ViewPagerAdapter adapter = new ViewPagerAdapter(pages);
            viewPager.setAdapter(adapter);
            // Dots appear only for more than one page. With a single page no page listener is
            // installed, and currentIndex is reset to 0 here.
            if (m54Items.size() > 1) {
                LinearLayout dots = (LinearLayout) moduleView.findViewById(R.id.ll_dot);
                dots.setVisibility(View.VISIBLE);
                // setupDots also sets currentIndex to 0 and installs the PageChangeListener that
                // keeps the header in step with the pages.
                setupDots(dots, viewPager, m54Items);
            } else {
                LinearLayout dots = (LinearLayout) moduleView.findViewById(R.id.ll_dot);
                dots.setVisibility(View.GONE);
                currentIndex = 0;
            }

            subtitleView.setText(m54Items.get(0).getTitle());
            typeView.setText(m54Items.get(0).getTypeName());
            dateView.setText(m54Items.get(0).getPublishDate());
            try {
                // The view count must parse as an int. Text that does not parse throws into the
                // empty catch, which leaves the count view with its old text while the like row
                // below is still bound.
                if (!StringUtils2.isEmpty(items.get(0).getLookTimes())) {
                    int wt = Integer.parseInt(items.get(0).getLookTimes());
                    if (wt >= 10000) {
                        int head = wt / 10000;
                        String tail = String.valueOf(wt);
                        items.get(0).setLookTimes(String.valueOf(wt));
                        // Counts from 10000 up are shown in units of ten thousand with one
                        // truncated decimal: 123456 gives head 12 and the fourth character from
                        // the end, '3', so 12.3w.
                        watchCountView.setText(head + "." + tail.charAt(tail.length() - 4) + "w");
                    } else {
                        items.get(0).setLookTimes(String.valueOf(wt));
                        watchCountView.setText(String.valueOf(wt));
                    }
                }
            } catch (Exception e) {

            }

            likeCountView.setText(m54Items.get(0).getUpTimes());
            // An item already liked gets the finished icon and no click listener. Otherwise a tap
            // sends an upvote for the item at currentIndex.
            if (m54Items.get(0).getIsUpvote().equals("1")) {
                likeIcon.setImageResource(R.drawable.sanhua_icon_zan_finish);
                likeLayout.setOnClickListener(null);
            } else {
                likeIcon.setImageResource(R.drawable.sanhua_icon_zan);
                likeLayout.setOnClickListener(new UpvoteClickListener(this, m54Items));

            }


        } else {
            moduleView.setVisibility(View.GONE);
        }
    }

    /**
     * Works on the item at currentIndex: adds one to its view count and stores it back, so the
     * header shows it again when the page is reselected. Example: 9999 becomes 10000, shown as
     * 1.0w.
     */
    @Override
    public void onItemClick(GetModule54Item item) {
        try {
            if (!StringUtils2.isEmpty(items.get(currentIndex).getLookTimes())) {
                int wt = Integer.parseInt(items.get(currentIndex).getLookTimes()) + 1;
                if (wt >= 10000) {
                    int head = wt / 10000;
                    String tail = String.valueOf(wt);
                    items.get(currentIndex).setLookTimes(String.valueOf(wt));
                    watchCountView.setText(head + "." + tail.charAt(tail.length() - 4) + "w");
                } else {
                    items.get(currentIndex).setLookTimes(String.valueOf(wt));
                    watchCountView.setText(String.valueOf(wt));
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Serves the prebuilt grid pages. instantiateItem adds the stored view and returns it as the
     * page key, which isViewFromObject matches by identity.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        private List<View> pages;

        public ViewPagerAdapter(List<View> pages) {
            super();
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (container == null) {
                return;
            }
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            if (pages == null) {
                return 0;
            }
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every page as removed on notifyDataSetChanged
            // and instantiate them again.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * funcName must contain a comma; without one, indexOf returns -1 and substring(0, -1) throws.
     * The observer is tied to the activity's lifecycle, so bindView runs only while the activity
     * is started.
     */
    public void loadData(final View moduleView) {
        // funcName holds the load func before the comma and the upvote func after it
        viewModel.loadModule54(false, homeItem.getFuncName().substring(0, homeItem.getFuncName().indexOf(",")));
        viewModel.getModule54LiveData().observe(activity, new Observer<GetModule54Data>() {
            @Override
            public void onChanged(@Nullable GetModule54Data getModule54Data) {
                bindView(moduleView, getModule54Data.getList());
            }
        });

    }

    @SuppressLint("InflateParams")
    public void setupDots(final LinearLayout layout, ViewPager viewPager, final List<GetModule54Item> items) {
        layout.removeAllViews();
        currentIndex = 0;
        for (int i = 0; i < items.size(); i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.dot, null);
            layout.addView(view);
        }
        // Clearing the old dots first keeps one dot per item on a rebind. The first dot is then
        // selected to match currentIndex 0.
        layout.getChildAt(currentIndex).findViewById(R.id.v_dot)
                .setBackgroundResource(R.drawable.dot_selected);
        // setOnPageChangeListener holds a single listener, so the one from a previous bind is
        // replaced.
        viewPager.setOnPageChangeListener(new PageChangeListener(this, layout, items));
    }


}
