/*
 * Shows a list of employee-info groups in which each row is a titled nested list. The row holds a
 * MyListView whose header carries the group title and whose items are key/value pairs from that
 * group. Each bind reuses or inflates the row, reuses the header cached on the nested list, then
 * builds a fresh EmpInfoAdapter over the group's entries and attaches it.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentaria.iportal.bean.EmpGroupList;
import com.zentaria.iportal.bean.EmpInfoList;
import com.zentaria.iportal.utils.ViewFinder;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class EmpGroupAdapter extends android.widget.BaseAdapter {

    private LayoutInflater inflater;

    private Context context;

    private List<EmpGroupList> groups;

    public EmpGroupAdapter(Context context, List<EmpGroupList> groups) {
        this.context = context;
        this.groups = groups;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.aty_user_info_parent, null);
        }
        MyListView childlistView = ViewFinder.findViewCached(convertView,
                R.id.parent_lv);
        String groupNames = groups.get(position).getTitle();

        //加载headerview

        View headerView = (View) childlistView.getTag(R.id.textView1);
        if (headerView == null) {
            headerView = inflater.inflate(R.layout.info_dynamic_header,childlistView,false);
            childlistView.setTag(R.id.textView1, headerView);
        }
        TextView tv_top_title = (TextView) headerView.findViewById(R.id.textView1);
        tv_top_title.setText(groupNames);
        // A recycled row's nested list already carries the header; adding it only when the count
        // is zero keeps a second copy from stacking.
        if (childlistView.getHeaderViewsCount() == 0) {
            childlistView.addHeaderView(headerView);
        }
        // A new child adapter is made on every bind, so the nested list shows the entries of the
        // group at this position, not those of the group the recycled row last held.
        EmpInfoAdapter childAdapter = new EmpInfoAdapter(context, groups
                .get(position).getEmpInfoList_list());
        childlistView.setAdapter(childAdapter);
        return convertView;
    }

    private class EmpInfoAdapter extends android.widget.BaseAdapter {
        private LayoutInflater inflater;

        private Context context;

        private List<EmpInfoList> infoItems;

        public EmpInfoAdapter(Context context, List<EmpInfoList> infoItems) {
            this.context = context;
            this.infoItems = infoItems;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return infoItems.size();
        }

        @Override
        public Object getItem(int position) {
            return infoItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_user_info_child,
                        null);
            }
            TextView title_tv = ViewFinder.findViewCached(convertView,
                    R.id.tv_info_title);
            TextView content_tv = ViewFinder.findViewCached(convertView,
                    R.id.tv_info_content);
            title_tv.setText(infoItems.get(position).getKey());
            content_tv.setText(infoItems.get(position).getValue());
            // A TextView set to marquee ellipsizing scrolls only while selected; without this,
            // long values stay static.
            content_tv.setSelected(true);
            return convertView;
        }
    }
}
