/*
 * Shows work-place tasks in a RecyclerView in one of two modes, chosen by the WorkPlaceTitleItem.
 * In vertical mode each tile is only a background image, sized from a width held by App and the
 * line's maximum item count. In horizontal mode a tile shows a title, count badge, icon, date and
 * person count, and the tile is sized from the screen width. A click in either mode first notifies
 * the optional RefreshListener, then opens a native menu item for link type "M" or a web view
 * otherwise. Holders record their layout defaults, so each rebind can restore what an earlier bind
 * changed.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.TaskList;
import com.zentaria.iportal.bean.WorkPlaceTitleItem;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class HomeWorkRVAdapter extends RecyclerView.Adapter<HomeWorkRVAdapter.WorkViewHolder> {

    private Context context;
    private List<TaskList> taskList;
    /**
     * Only the horizontal mode reads this width.
     */
    private int screenWidth;
    private AtyGridView gridView;
    /**
     * Supplies the mode flag (getIsLengthways) and, for vertical mode, the number of items per
     * line (getLineMaxNum).
     */
    private WorkPlaceTitleItem titleItem;
    private RefreshListener refreshListener;

    public HomeWorkRVAdapter(Context context, List<TaskList> list, int screenWidth, WorkPlaceTitleItem titleItem) {
        this.context = context;
        this.taskList = list;
        this.screenWidth = screenWidth;
        this.titleItem = titleItem;
        // only used as a helper to open native menu items
        gridView = new AtyGridView() {
            @Override
            protected void initData() {

            }
        };
    }

    /**
     * Clears and refills the list given to the constructor, so the caller's list is changed as
     * well. The whole list is then redrawn.
     */
    public void replaceData(List<TaskList> list) {
        taskList.clear();
        taskList.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public WorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WorkViewHolder(LayoutInflater.from(context).inflate(R.layout.home_work_place_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final WorkViewHolder holder, int position) {
        // This final task is captured by the vertical-mode click listener.
        final TaskList task = taskList.get(position);
        int bgWidth;
        // getIsLengthways must be non-null, and only "1" selects vertical mode.
        if (titleItem.getIsLengthways().equals("1")) {  //竖排
            // getLineMaxNum must be numeric, or Integer.valueOf throws NumberFormatException. A
            // value of "0" would make the division below throw ArithmeticException.
            int count = Integer.valueOf(titleItem.getLineMaxNum());
            // Vertical tiles show only the background image, so the title and count views are
            // hidden.
            holder.title.setVisibility(View.GONE);
            holder.countView.setVisibility(View.GONE);
            Glide.with(context).load(task.getBgPic()).into(holder.bgImage);
            // The first entry of App's selected ids is read as the total width, minus 10dp per
            // item plus 20dp. For example, with count 3, a width of 1080 and 50dp converting to
            // 150px, 930 / 3 gives bgWidth 310, and the height is 310 / 2.1, which truncates to
            // 147.
            int itemWidth = (Integer) App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(context, 10 * count + 20);
            bgWidth = itemWidth / count;
            FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) holder.root.getLayoutParams();
            rootParams.width = bgWidth;
            rootParams.height = (int) (bgWidth / 2.1);

            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs before navigation on every click, in both modes.
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                    // Link type must be non-null. For "M", linkTo is a menu id looked up offline
                    // and marked as a work-station item. If the lookup returns null, clickStartAty
                    // still receives null.
                    if (task.getLinkType().equals("M")) {//原生
                        OfflineDBHelper localOfflineDBHelper = new OfflineDBHelper(context);
                        GridViewItemInfo localGridViewItemInfo = localOfflineDBHelper.queryMenuGuideByMenuId(task.getLinkTo());
                        if (null != localGridViewItemInfo)
                            localGridViewItemInfo.setWorkStation(true);
                        gridView.clickStartAty(localGridViewItemInfo, context, 0, task);
                    } else {
                        TMenuGuide localGridViewItemInfo = new GridViewItemInfo();
                        // Vertical-mode web links open AtyWebView02, while horizontal mode uses
                        // AtyWebViewTBS.
                        Intent localIntent = new Intent(context, AtyWebView02.class);
                        localGridViewItemInfo.setWebURL(task.getLinkTo());
                        localIntent.putExtra("itemInfo", localGridViewItemInfo);
                        context.startActivity(localIntent);
                    }
                }
            });
        } else {  //横排
            holder.title.setText(task.getTitle());
            // A recycled holder may still carry the shrunken size, so the size captured at
            // construction is restored first. That value is in pixels, hence COMPLEX_UNIT_PX.
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTitleSize);
            // The line count is known only after layout, so the check is posted. A title longer
            // than two lines drops to 12sp, since setTextSize(float) uses sp.
            holder.title.post(new Runnable() {
                @Override
                public void run() {
                    int lineCount = holder.title.getLineCount();
                    if (lineCount > 2) {
                        holder.title.setTextSize(12);
                    }
                }
            });
            ImageLoader2.getInstance().loadImage(context, task.getBgPic(), holder.bgImage);
            // The count badge, icon and date are each shown only when their text is non-empty, and
            // hidden otherwise.
            if (!TextUtils.isEmpty(task.getValue())) {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(task.getValue());
            } else {
                holder.countView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(task.getIconUrl())) {
                holder.iconView.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadImage(context, task.getIconUrl(), holder.iconView);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(task.getSeTime())) {
                holder.dateView.setVisibility(View.VISIBLE);
                holder.dateView.setText(task.getSeTime());
            } else {
                holder.dateView.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(task.getJoinSum())) {
                holder.personCountView.setVisibility(View.VISIBLE);
                holder.personCountView.setText(task.getJoinSum());
            } else {
                // An empty join sum leaves the view INVISIBLE rather than GONE, so it still takes
                // up its space.
                holder.personCountView.setVisibility(View.INVISIBLE);
            }

            // When a date or join sum shows, the content gets only a 6dp bottom padding. Otherwise
            // the holder's original padding is restored, undoing the change for recycled holders.
            if (!TextUtils.isEmpty(task.getSeTime()) || !TextUtils.isEmpty(task.getJoinSum()))
                holder.contentLayout.setPadding(0, 0, 0, CommonUtils.dpToPx(context, 6f));
            else
                holder.contentLayout.setPadding(holder.defaultPadding[0], holder.defaultPadding[1],
                        holder.defaultPadding[2], holder.defaultPadding[3]);

            // About two tiles fit across the screen after 35dp of margins. For example, with a
            // 1080px screen and 35dp converting to 105px, 975 / 2.1 gives bgWidth 464, and 464 *
            // 0.61 gives a height of 283.
            bgWidth = (int) ((screenWidth - CommonUtils.dpToPx(context, 35)) / 2.1);
            FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) holder.root.getLayoutParams();
            rootParams.width = bgWidth;
            rootParams.height = (int) (bgWidth * 0.61);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.rootView.getLayoutParams();
            // Only the last item gets a 15dp right margin; the others get the margin recorded in
            // the holder. indexOf uses equals, so if an equal task appears earlier, the last item
            // gets the default margin instead.
            if (taskList.indexOf(task) == taskList.size() - 1) {
                params.rightMargin = CommonUtils.dpToPx(context, 15f);
            } else {
                params.rightMargin = holder.defaultRightMargin;
            }
            // The listener reads the task back from countView's tag at click time, not from the
            // captured variable.
            holder.countView.setTag(task);
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                    TaskList tag = (TaskList) holder.countView.getTag();
                    if (tag.getLinkType().equals("M")) {//原生
                        OfflineDBHelper localOfflineDBHelper = new OfflineDBHelper(context);
                        GridViewItemInfo localGridViewItemInfo = localOfflineDBHelper.queryMenuGuideByMenuId(tag.getLinkTo());
                        if (null != localGridViewItemInfo)
                            localGridViewItemInfo.setWorkStation(true);
                        gridView.clickStartAty(localGridViewItemInfo, context, 0, tag);
                    } else {
                        TMenuGuide localGridViewItemInfo = new GridViewItemInfo();
                        Intent localIntent = new Intent(context, AtyWebViewTBS.class);
                        localGridViewItemInfo.setWebURL(tag.getLinkTo());
                        localIntent.putExtra("itemInfo", localGridViewItemInfo);
                        context.startActivity(localIntent);
                    }
                }
            });
        }
    }

    /**
     * Optional; while it is null, clicks navigate without notifying anyone.
     */
    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    /**
     * Views come from three R classes: the app's, com.zentaria.dallas_mo's, and
     * demo.com.fsklibrary's (for root).
     */
    class WorkViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView dateView;
        ImageView bgImage;
        ImageView iconView;
        TextView countView;
        RelativeLayout root;
        TextView personCountView;
        LinearLayout contentLayout;
        View rootView;
        /**
         * These defaults are read once, from the freshly inflated layout, so that horizontal-mode
         * binds can reset text size, padding and right margin on recycled holders.
         */
        float defaultTitleSize;
        int[] defaultPadding;
        int defaultRightMargin;

        public WorkViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
            bgImage = (ImageView) itemView.findViewById(com.zentaria.dallas_mo.R.id.iv_bg);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
            // root's id comes from the demo.com.fsklibrary R class, and its parent must use
            // FrameLayout.LayoutParams for the casts in onBindViewHolder.
            root = (RelativeLayout) itemView.findViewById(demo.com.fsklibrary.R.id.rl);
            personCountView = (TextView) itemView.findViewById(R.id.tv_person_count);
            iconView = (ImageView) itemView.findViewById(R.id.img_icon);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.ly_content);
            rootView = itemView;
            // getTextSize returns pixels.
            defaultTitleSize = title.getTextSize();
            defaultPadding = new int[]{contentLayout.getPaddingLeft(), contentLayout.getPaddingTop(),
                    contentLayout.getPaddingRight(), contentLayout.getPaddingBottom()};
            // itemView already has RecyclerView layout params here, because onCreateViewHolder
            // inflates it against the parent without attaching it.
            defaultRightMargin = ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).rightMargin;
        }
    }

    /**
     * Called at the start of every tile click, before the native or web target opens.
     */
    public interface RefreshListener {
        void onRefresh();
    }
}
