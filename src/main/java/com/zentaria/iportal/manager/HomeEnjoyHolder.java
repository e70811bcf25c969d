/*
 * Fills a home-screen section from the view model's Enjoy62 LiveData, with a check-in summary and
 * a four-image grid. bindViews finds the views and subscribes, and each emission binds the
 * check-in part from the first entry of getList and the grid from the first entry of getList2. The
 * check-in part includes a horizontal strip of days drawn by EnjoyAdapter. Clicks either open
 * AtyWebViewTBS with a URL or, for native links, look up a menu entry in the offline database and
 * start it through the AtyGridView. bindViews must run before any data is delivered, because both
 * binders use the view fields it sets.
 */
package com.zentaria.iportal.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeEnjoy62ItemItem2Result;
import com.zentaria.iportal.bean.HomeEnjoy62ItemItemResult;
import com.zentaria.iportal.bean.HomeEnjoy62Result;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class HomeEnjoyHolder {
    private FragmentActivity activity;

    private HomeViewModel viewModel;
    private HomeFirstItem firstItem;
    private AtyGridView gridView;

    private TextView titleText1;
    private TextView pointsText;
    private TextView clockCountText;
    private ImageView checkInImage;
    private TextView titleText2;
    private RecyclerView recyclerView;

    private ImageView image01;
    private ImageView image02;
    private ImageView image03;
    private ImageView image04;

    private EnjoyAdapter adapter;

    /**
     * Stores the collaborators. The activity is both the Context and the LifecycleOwner for the
     * observer, and gridView is used only by openItem to start native menu entries.
     */
    public HomeEnjoyHolder(FragmentActivity activity, HomeViewModel viewModel, HomeFirstItem firstItem, AtyGridView gridView) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.firstItem = firstItem;
        this.gridView = gridView;
    }

    public void bindViews(View view) {
        titleText1 = view.findViewById(R.id.tv_title1);
        pointsText = view.findViewById(R.id.tv_points_ttl);
        clockCountText = view.findViewById(R.id.tv_clock_cnt);
        checkInImage = view.findViewById(R.id.img_check_in);
        titleText2 = view.findViewById(R.id.tv_title2);
        recyclerView = view.findViewById(R.id.recycle_view);

        image01 = view.findViewById(com.zentaria.dallas_mo.R.id.img_01);
        image02 = view.findViewById(com.zentaria.dallas_mo.R.id.img_02);
        image03 = view.findViewById(R.id.img_03);
        image04 = view.findViewById(R.id.img_04);

        // Clears observers before subscribing so that calling bindViews again does not stack a
        // second callback. removeObservers(activity) drops every observer registered with that
        // activity as owner, not only the one added here.
        if (viewModel.getEnjoy62LiveData().hasObservers()) {
            viewModel.getEnjoy62LiveData().removeObservers(activity);
        }
        viewModel.getEnjoy62LiveData().observe(activity, new Observer<HomeEnjoy62Result>() {
            @Override
            public void onChanged(@Nullable HomeEnjoy62Result data) {
                // The two halves are bound independently. A null or empty list leaves that half's
                // views showing whatever they held before.
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    bindCheckIn(data);
                }
                if (data != null && data.getList2() != null && data.getList2().size() > 0) {
                    bindGridItems(data);
                }
            }
        });
    }


    /**
     * Reads only element 0 of getList. For example, a points total of 120 is shown as "120分".
     */
    private void bindCheckIn(HomeEnjoy62Result data) {
        // 积分
        pointsText.setText(data.getList().get(0).getPointsTtl() + "分");
        clockCountText.setText(data.getList().get(0).getClockCnt());
        // 图片
        ImageLoader2.getInstance().load(activity, data.getList().get(0).getIconUrl(), checkInImage);
        // The listener captures this emission's data and reads the link when tapped. A later
        // emission replaces the listener with one bound to the new data.
        checkInImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AtyWebViewTBS.class);
                GridViewItemInfo item = new GridViewItemInfo();
                // Wraps the URL in a GridViewItemInfo with flag 1 under the "itemInfo" extra, the
                // same shape openItem builds for "Web" links.
                item.setFlag(1);
                item.setWebURL(data.getList().get(0).getLinkTo());
                intent.setClass(activity, AtyWebViewTBS.class);
                intent.putExtra("itemInfo", item);
                activity.startActivity(intent);
            }
        });
        // When the nested day list is null or empty, no new adapter is set, so the strip keeps the
        // previous emission's days.
        if (data.getList().get(0).getList() != null && data.getList().get(0).getList().size() > 0) {
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            adapter = new EnjoyAdapter(data.getList().get(0).getList(), activity);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Draws one cell per day and keeps the list reference it is given, so getItemCount follows
     * that list's current size.
     */
    private class EnjoyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<HomeEnjoy62ItemItemResult> items;
        private Context context;

        public EnjoyAdapter(List<HomeEnjoy62ItemItemResult> list, Context context) {
            items = list;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DayViewHolder dayHolder = (DayViewHolder) holder;
            dayHolder.dateText.setText(items.get(position).getMonDate());
            // A clock flag of exactly "Y" shows a blank cell on the selected background. Any other
            // value, including null, shows the day's points on the default background.
            if (TextUtils.equals(items.get(position).getClockFlag(), "Y")) {
                dayHolder.dayText.setText("");
                dayHolder.dayText.setBackgroundResource(R.drawable.enjoy_day_bg_selected);
            } else {
                dayHolder.dayText.setText(items.get(position).getEmpPoints());
                dayHolder.dayText.setBackgroundResource(R.drawable.enjoy_day_bg_default);
            }

            // A date flag of "0", "1" or "2" picks the date colour. Any other value sets no
            // colour, so a recycled view keeps the colour from its earlier binding.
            if (TextUtils.equals(items.get(position).getDateFlag(), "0")) {
                dayHolder.dateText.setTextColor(context.getResources().getColor(R.color.gray888));
            } else if (TextUtils.equals(items.get(position).getDateFlag(), "1")) {
                dayHolder.dateText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
            } else if (TextUtils.equals(items.get(position).getDateFlag(), "2")) {
                dayHolder.dateText.setTextColor(context.getResources().getColor(R.color.tx_mould_title));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.enjoy_item, parent, false);
            RecyclerView.ViewHolder holder = new DayViewHolder(v);

            // Spread the days evenly across the row
            int width = parent.getWidth();
            // Integer division, so a 700px parent with 7 days gives 100px cells, and a 703px
            // parent also gives 100px with 3px left over. The width is fixed when the holder is
            // created, not when it is bound.
            holder.itemView.getLayoutParams().width = width / items.size();

            return holder;
        }

        /**
         * Caches the day and date text views so that onBindViewHolder needs no lookups.
         */
        private class DayViewHolder extends RecyclerView.ViewHolder {
            TextView dayText;
            TextView dateText;

            public DayViewHolder(@NonNull View itemView) {
                super(itemView);
                dayText = itemView.findViewById(R.id.tv_day);
                dateText = itemView.findViewById(R.id.tv_mondate);
            }
        }
    }


    /**
     * Binds the title and images from the first entry of getList2 only.
     */
    private void bindGridItems(HomeEnjoy62Result data) {
        titleText2.setText(data.getList2().get(0).getShowName());
        // The base width is the first value from App's getSelectedIds less 50dp converted to
        // pixels. Every image size below is scaled from this base.
        int width = App.getInstance().getSelectedIds().get(0) - AppUtils.dpToPx(activity, 50.0F);
        // Runs only with more than three entries and uses exactly the first four. With three or
        // fewer, the images keep their earlier size, picture and listener.
        if (data.getList2().get(0).getList().size() > 3) {

            image01.setScaleType(ImageView.ScaleType.FIT_XY);
            image02.setScaleType(ImageView.ScaleType.FIT_XY);
            image03.setScaleType(ImageView.ScaleType.FIT_XY);
            image04.setScaleType(ImageView.ScaleType.FIT_XY);

            ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) image01.getLayoutParams();
            // Width is the base times widthscale, and height is that width times imgscale; both
            // scales are strings parsed as floats. For example, a base of 1000, a widthscale of
            // "0.5" and an imgscale of "0.6" give 500 by 300. A non-numeric string throws
            // NumberFormatException. The casts drop the fraction.
            params1.width = (int) (width * Float.parseFloat(data.getList2().get(0).getList().get(0).getWidthscale()));
            params1.height = (int) (params1.width * Float.valueOf(data.getList2().get(0).getList().get(0).getImgscale()));
            image01.setLayoutParams(params1);

            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) image02.getLayoutParams();
            params2.width = (int) (width * Float.parseFloat(data.getList2().get(0).getList().get(1).getWidthscale()));
            params2.height = (int) (params2.width * Float.valueOf(data.getList2().get(0).getList().get(1).getImgscale()));
            image02.setLayoutParams(params2);

            ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams) image03.getLayoutParams();
            params3.width = (int) (width * Float.parseFloat(data.getList2().get(0).getList().get(2).getWidthscale()));
            params3.height = (int) (params3.width * Float.valueOf(data.getList2().get(0).getList().get(2).getImgscale()));
            image03.setLayoutParams(params3);

            ConstraintLayout.LayoutParams params4 = (ConstraintLayout.LayoutParams) image04.getLayoutParams();
            params4.width = (int) (width * Float.parseFloat(data.getList2().get(0).getList().get(3).getWidthscale()));
            params4.height = (int) (params4.width * Float.valueOf(data.getList2().get(0).getList().get(3).getImgscale()));
            image04.setLayoutParams(params4);

            // Pictures load only after the sizes are set, and FIT_XY stretches each one to the
            // computed box.
            ImageLoader2.getInstance().loadResourceCache(activity, data.getList2().get(0).getList().get(0).getImageUrl(), image01);
            ImageLoader2.getInstance().loadResourceCache(activity, data.getList2().get(0).getList().get(1).getImageUrl(), image02);
            ImageLoader2.getInstance().loadResourceCache(activity, data.getList2().get(0).getList().get(2).getImageUrl(), image03);
            ImageLoader2.getInstance().loadResourceCache(activity, data.getList2().get(0).getList().get(3).getImageUrl(), image04);

            // Each listener looks up its entry by index at click time from the captured data, so
            // image01 to image04 map to entries 0 to 3.
            image01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(data.getList2().get(0).getList().get(0));
                }
            });
            image02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(data.getList2().get(0).getList().get(1));
                }
            });
            image03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(data.getList2().get(0).getList().get(2));
                }
            });
            image04.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openItem(data.getList2().get(0).getList().get(3));
                }
            });
        }
    }

    /**
     * Dispatches on the exact link type. "Native" looks up a menu entry by menu id in the offline
     * database and hands it to gridView.clickStartAty with 0. "Web" opens AtyWebViewTBS with the
     * link. Any other value, including null, does nothing.
     */
    private void openItem(HomeEnjoy62ItemItem2Result item) {
        if (TextUtils.equals(item.getLinkToType(), "Native")) {
            OfflineDBHelper helper = new OfflineDBHelper(activity);
            GridViewItemInfo itemInfo = helper.queryMenuGuideByMenuId(item.getMenuId());
            gridView.clickStartAty(itemInfo, activity, 0);
        } else if (TextUtils.equals(item.getLinkToType(), "Web")) {
            Intent intent = new Intent(activity, AtyWebViewTBS.class);
            GridViewItemInfo info = new GridViewItemInfo();
            info.setFlag(1);
            info.setWebURL(item.getLinkTo());
            intent.setClass(activity, AtyWebViewTBS.class);
            intent.putExtra("itemInfo", info);
            activity.startActivity(intent);
        }
    }
}
