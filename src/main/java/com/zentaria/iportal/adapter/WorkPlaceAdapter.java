/*
 * Fills a work-place grid with image tiles sized from the screen width and the column count. Each
 * tile loads its background with Glide and hides its title and count. A tap first records the
 * adapter's source tag on the application. For a menu link, it then opens the menu entry found in
 * the offline database by the task's link, through a helper AtyGridView; for any other link, it
 * opens AtyWebView02 with the link as its URL.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.TaskList;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class WorkPlaceAdapter extends BaseAdapter {

    private Context context;
    private List<TaskList> tasks;
    private String sourceTag;
    private int columns;
    private AtyGridView gridView;

    public WorkPlaceAdapter(Context context, List<TaskList> tasks, String sourceTag, int columns) {
        this.context = context;
        this.tasks = tasks;
        this.sourceTag = sourceTag;
        this.columns = columns;
        // Anonymous subclass with an empty initData, kept only so that clickStartAty can be called
        // for menu links.
        gridView = new AtyGridView() {
            @Override
            protected void initData() {
            }
        };
    }

    private void bindItem(TaskList item, WorkPlaceViewHolder holder) {
        // 8 is View.GONE, so the title and count never show.
        holder.title.setVisibility(8);
        holder.count.setVisibility(8);
        Glide.with(context).load(item.getBgPic()).into(holder.background);
        // The first entry of the app's selected ids is read as the screen width in pixels; it must
        // be set before any tile binds.
        int screenWidth = ((Integer) App.getInstance().getSelectedIds().get(0)).intValue();
        //单个item 宽 x:[(screenWidth-dp(20+columns*10))/columns] //屏幕宽减去左右边距,再减去item间的距离,再除以item的个数
        //单个item 高 y:[x/2.1]
        int itemWidth = (screenWidth - CommonUtils.dpToPx(context, columns * 10 + 20)) / columns;
        int itemHeight = (int) (itemWidth / 2.1);
        // The container must sit in a FrameLayout, or this cast throws; the params are changed in
        // place.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.container.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The source tag is stored on the app before either branch runs.
                App.getInstance().setDeviceCode(sourceTag);
                // Link type "M" treats getLinkTo as a menu id; any other type treats it as a web
                // URL.
                if (item.getLinkType().equals("M")) {
                    OfflineDBHelper offlineDBHelper = new OfflineDBHelper(context);
                    GridViewItemInfo tmpItemInfo = offlineDBHelper.queryMenuGuideByMenuId(item.getLinkTo());
                    gridView.clickStartAty(tmpItemInfo, context, 0, item);

                } else {
                    TMenuGuide tempMenu = new GridViewItemInfo();
                    Intent intent = new Intent(context, AtyWebView02.class);
                    tempMenu.setWebURL(item.getLinkTo());
                    intent.putExtra("itemInfo", tempMenu);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is built once per inflated view, and every call then binds through bindItem.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_work_place_item, null);
            convertView.setTag(new WorkPlaceViewHolder(convertView));
        }
        WorkPlaceViewHolder holder = (WorkPlaceViewHolder) convertView.getTag();
        bindItem((TaskList) getItem(position), holder);
        return convertView;
    }

    protected class WorkPlaceViewHolder {
        private RelativeLayout container;
        private ImageView background;
        private TextView title;
        private TextView count;

        public WorkPlaceViewHolder(View v) {
            container = (RelativeLayout) v.findViewById(demo.com.fsklibrary.R.id.rl);
            background = (ImageView) v.findViewById(com.zentaria.dallas_mo.R.id.iv_bg);
            title = (TextView) v.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
            count = (TextView) v.findViewById(R.id.tv_count);
        }
    }
}
