/*
 * Feeds a marquee view built on BaseMarqueeAdapter, where each position is a group of home
 * messages shown as one view with up to two entries. createView inflates a fresh home_msg_item
 * view on every call, fills icon, type name, title and push time for the first entry and, when the
 * group has more than one, for the second, and attaches click handlers. Clicking an entry whose
 * event type is "N" looks up a menu guide by the event arguments through OfflineDBHelper and
 * passes it to the AtyGridView's clickStartAty; any other type opens AtyWebViewTBS with the
 * arguments as its web URL.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeMsgItemResult;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.marqueeview.BaseMarqueeAdapter;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class HomeMsgAdapter extends BaseMarqueeAdapter {

    /**
     * Each inner list is one marquee page and has to hold at least one entry, since createView
     * reads get(0) unconditionally; entries past the second are not shown.
     */
    private List<List<HomeMsgItemResult>> groups;
    /**
     * Used only to start the menu target of entries whose event type is "N".
     */
    private AtyGridView gridView;


    public HomeMsgAdapter(List<List<HomeMsgItemResult>> groups, AtyGridView gridView) {
        this.groups = groups;
        this.gridView = gridView;
    }


    @Override
    public View createView(int position, Context context, ViewGroup parent) {
        // No view is recycled here, so a holder is created and all ten lookups run on every call.
        View convertView = LayoutInflater.from(context).inflate(R.layout.home_msg_item, null);
        HomeMsgHolder holder = new HomeMsgHolder(convertView);

        List<HomeMsgItemResult> items = groups.get(position);
        // A group of two or more fills both slots from entries 0 and 1; a group of one fills only
        // the first slot and leaves the second slot's views as the layout defines them.
        if (items.size() > 1) {
            // Icons load through ImageLoader2 with a corner value of 3f.
            ImageLoader2.getInstance().loadRoundedCorners(context, items.get(0).getIcon(), holder.icon1, 3f);
            holder.name1.setText(items.get(0).getBigTypeName());
            holder.content1.setText(items.get(0).getTitle());
            holder.time1.setText(items.get(0).getPushTime());
            holder.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The intent and an item with flag 1 and the menu name shown are built before
                    // the branch, but only the web branch uses them; for type "N" the item is
                    // replaced by the database result.
                    Intent intent = new Intent(context, AtyWebViewTBS.class);
                    GridViewItemInfo item = new GridViewItemInfo();
                    item.setFlag(1);
                    item.setMenuName("公告详情");
                    // The event type has to be non-null for equals; "N" selects the offline menu
                    // lookup and every other value opens the web page.
                    if (items.get(0).getEventType().equals("N")) {
                        item = new OfflineDBHelper(context).queryMenuGuideByMenuId(items.get(0).getEventArgs());
                        gridView.clickStartAty(item, context, 0);
                    } else {
                        item.setWebURL(items.get(0).getEventArgs());
                        intent.setClass(context, AtyWebViewTBS.class);
                        // The item travels under the "itemInfo" extra with its web URL set to the
                        // event arguments.
                        intent.putExtra("itemInfo", item);
                        context.startActivity(intent);
                    }

                }
            });

            ImageLoader2.getInstance().loadRoundedCorners(context, items.get(1).getIcon(), holder.icon2, 3f);
            holder.name2.setText(items.get(1).getBigTypeName());
            holder.content2.setText(items.get(1).getTitle());
            holder.time2.setText(items.get(1).getPushTime());
            holder.layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, AtyWebViewTBS.class);
                    GridViewItemInfo item = new GridViewItemInfo();
                    item.setFlag(1);
                    item.setMenuName("公告详情");
                    if (items.get(1).getEventType().equals("N")) {
                        item.setMenuID(items.get(1).getEventArgs());
                        item = new OfflineDBHelper(context).queryMenuGuideByMenuId(items.get(1).getEventArgs());
                        gridView.clickStartAty(item, context, 0);
                    } else {
                        item.setWebURL(items.get(1).getEventArgs());
                        intent.setClass(context, AtyWebViewTBS.class);
                        intent.putExtra("itemInfo", item);
                        context.startActivity(intent);
                    }

                }
            });
        } else {
            ImageLoader2.getInstance().loadRoundedCorners(context, items.get(0).getIcon(), holder.icon1, 3f);
            holder.name1.setText(items.get(0).getBigTypeName());
            holder.content1.setText(items.get(0).getTitle());
            holder.time1.setText(items.get(0).getPushTime());
            // Same handling as the first slot in the two-entry branch.
            holder.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, AtyWebViewTBS.class);
                    GridViewItemInfo item = new GridViewItemInfo();
                    item.setFlag(1);
                    item.setMenuName("公告详情");
                    if (items.get(0).getEventType().equals("N")) {
                        item = new OfflineDBHelper(context).queryMenuGuideByMenuId(items.get(0).getEventArgs());
                        gridView.clickStartAty(item, context, 0);
                    } else {
                        item.setWebURL(items.get(0).getEventArgs());
                        intent.setClass(context, AtyWebViewTBS.class);
                        intent.putExtra("itemInfo", item);
                        context.startActivity(intent);
                    }

                }
            });
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // The marquee pages through groups, so the count is the number of pages, not of messages.
        return groups.size();
    }

    class HomeMsgHolder {
        ConstraintLayout layout1;
        ImageView icon1;
        TextView name1;
        TextView content1;
        TextView time1;
        ConstraintLayout layout2;
        ImageView icon2;
        TextView name2;
        TextView content2;
        TextView time2;

        HomeMsgHolder(View view) {
            // Views are looked up once per created view and used only while createView binds it.
            layout1 = (ConstraintLayout) view.findViewById(R.id.c_layout_01);
            icon1 = (ImageView) view.findViewById(R.id.img_icon);
            // Only this field uses an id from com.zentaria.dallas_core.R.
            name1 = (TextView) view.findViewById(com.zentaria.dallas_core.R.id.tv_name);
            content1 = (TextView) view.findViewById(R.id.tv_content);
            time1 = (TextView) view.findViewById(R.id.tv_time);
            layout2 = (ConstraintLayout) view.findViewById(R.id.c_layout_02);
            icon2 = (ImageView) view.findViewById(R.id.img_icon_1);
            // Second-slot ids carry a _1 suffix and are looked up even when only one entry is
            // shown.
            name2 = (TextView) view.findViewById(R.id.tv_name_1);
            content2 = (TextView) view.findViewById(R.id.tv_content_1);
            time2 = (TextView) view.findViewById(R.id.tv_time_1);
        }
    }

}
