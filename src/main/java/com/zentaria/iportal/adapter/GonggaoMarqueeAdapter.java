/*
 * Supplies views to a marquee widget, one per Gonggao.ListBean. Each view shows the bean's title
 * in its own parsed color, with the share title beside it. Every createView call inflates a fresh
 * view, and no view is reused.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentaria.iportal.bean.Gonggao;
import com.zentaria.iportal.marqueeview.BaseMarqueeAdapter;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class GonggaoMarqueeAdapter extends BaseMarqueeAdapter {
    private List<Gonggao.ListBean> marqueeList;

    public GonggaoMarqueeAdapter(List<Gonggao.ListBean> marqueeList) {
        this.marqueeList = marqueeList;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return marqueeList.size();
    }

    @Override
    public View createView(int position, Context mContext, ViewGroup parent) {
        // Inflated with no parent, so the root layout params from the XML are not applied here.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gonggao_marquee, null);
        ViewHolder holder = new ViewHolder(convertView);
        Gonggao.ListBean listBean = marqueeList.get(position);
        holder.titleView.setText(listBean.getTitle());
        holder.titleView.setTextColor(CommonUtils.parseColor(listBean.getTitleColor()));
        holder.shareTitleView.setText(listBean.getSharetitle());
        return convertView;
    }

    /**
     * Holds the two text views found in one inflated view. A new one is made on each createView
     * call and is never stored as a tag.
     */
    class ViewHolder {
        TextView titleView;
        TextView shareTitleView;

        ViewHolder(View convertView) {
            titleView = (TextView) convertView.findViewById(R.id.tv_sign);
            shareTitleView = (TextView) convertView.findViewById(R.id.tv_Sharetitle);
        }
    }
}
