/*
 * Grid adapter for help-desk menu entries taken from a CustomModuleBean: getView fills each row's
 * icon and label and tags its container with the item, and one shared click listener reads that
 * tag back to open either a web page or a named activity, then reports the click to the server by
 * item name.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.CustomMenuItem;
import com.zentaria.iportal.bean.CustomModuleBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ServerRequests;
import com.zentaria.iportalandroid.R;

/**
 * 功能描述: 客服功能adapter
 */
public class CShelpdeskAdapter extends android.widget.BaseAdapter {
    private Context context;

    private View.OnClickListener clickListener;
    private CustomModuleBean moduleBean;

    public CShelpdeskAdapter(final Context context, CustomModuleBean moduleBean) {
        this.context = context;
        this.moduleBean = moduleBean;
        // Built once and shared by every row; it depends on getView storing the item on the
        // clicked view under that view's own id.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomMenuItem moduleItem = (CustomMenuItem) v.getTag(v.getId());
                // Link type "W" opens AtyWebView with a GridViewItemInfo that carries the item's
                // name and URL, with flag set to 1; any other type opens the class named by
                // getAndroidClass, and nothing opens when that name is null or empty.
                if ("W".equals(moduleItem.getLinkType())) {
                    GridViewItemInfo item = new GridViewItemInfo();
                    item.setFlag(1);
                    item.setMenuName(moduleItem.getName());
                    item.setWebURL(moduleItem.getWebUrl());
                    Intent intent = new Intent(context, AtyWebView.class);
                    intent.putExtra("itemInfo", item);
                    context.startActivity(intent);
                } else {
                    if (moduleItem.getAndroidClass() != null && !moduleItem.getAndroidClass().isEmpty()) {
                        Class clz = CommonUtils.loadClassByName(moduleItem.getAndroidClass());
                        context.startActivity(new Intent(context, clz));
                    }
                }
                // Runs after either branch, including when no activity was started.
                ServerRequests.sendRequest(context, moduleItem.getName());
            }
        };
    }

    @Override
    public CustomMenuItem getItem(int arg0) {
        return (CustomMenuItem) moduleBean.getCustomMenuItems().get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public int getCount() {
        // A null bean counts as zero rows; otherwise the count is the size of its menu item list.
        return moduleBean == null ? 0 : moduleBean.getCustomMenuItems().size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomMenuItem moduleItem = getItem(position);
        ViewHolder holder = null;
        LayoutInflater flater = LayoutInflater.from(context);
        // A new row is inflated and gets a ViewHolder kept in its tag; a recycled row reuses that
        // holder, so every field shown below must be set again for the new position.
        if (convertView == null) {
            convertView = flater.inflate(R.layout.customer_help_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Glide.with(context).load(moduleItem.getIconPath()).into(holder.icon_menu);
        holder.tv_custom_type.setText(moduleItem.getName());
        // Keyed by the container's id so the click listener can find the item again through
        // v.getId().
        holder.wrap_container.setTag(holder.wrap_container.getId(), moduleItem);
        holder.wrap_container.setOnClickListener(clickListener);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.icon_help)
        AppCompatImageView icon_menu;
        @BindView(R.id.help_label)
        TextView tv_custom_type;
        @BindView(R.id.wrap_container)
        LinearLayout wrap_container;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
