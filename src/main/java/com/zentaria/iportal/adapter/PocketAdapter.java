/*
 * Shows PocketMakterBean list entries as rows built from the layout resource given to the
 * constructor. getView inflates a row when none can be reused and caches its icon and text views
 * in a PocketViewHolder tag. It then sets the icon through ImageLoader2, along with the title, the
 * subscriber count text and the online time text. The type name view is shown only when the entry
 * has one.
 */
package com.zentaria.iportal.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.bean.pocketManager.PocketMakterBean;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class PocketAdapter extends android.widget.BaseAdapter {
    private Activity activity;
    private int layoutRes;
    private List<PocketMakterBean.ListBeanX.ListBean> beans;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;

    /**
     * Keeps a row's child views in its tag so a recycled row skips the findViewById lookups.
     */
    class PocketViewHolder {
        ImageView icon;
        TextView title;
        TextView typeName;
        TextView subscribeCount;
        TextView onlineTime;
    }

    public PocketAdapter(Activity activity, int layoutRes, List<PocketMakterBean.ListBeanX.ListBean> beans) {
        this.activity = activity;
        this.layoutRes = layoutRes;
        this.beans = beans;
        // The inflater is taken from the activity's system service once and reused for every row.
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.displayOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.ARGB_4444)
                .considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();


    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The entry is read once up front, so every setter below uses the same bean.
        PocketMakterBean.ListBeanX.ListBean bean = beans.get(i);
        PocketViewHolder holder;
        if (view == null) {
            holder = new PocketViewHolder();
            view = inflater.inflate(layoutRes, null);
            holder.icon = (ImageView) view.findViewById(R.id.img_title);
            holder.title = (TextView) view.findViewById(R.id.tv_title_name);
            holder.typeName = (TextView) view.findViewById(R.id.tv_type_name);
            holder.subscribeCount = (TextView) view.findViewById(R.id.tv_dingyue_count);
            holder.onlineTime = (TextView) view.findViewById(R.id.tv_timet);
            view.setTag(holder);
        } else {
            holder = (PocketViewHolder) view.getTag();
        }


        // The icon is set on every bind, so a recycled row gets the icon for its current entry.
        ImageLoader2.getInstance().load(activity, bean.getIcon(), holder.icon);


        holder.title.setText(bean.getTitle());
        // Visibility is set in both branches because a reused row may have hidden this view for an
        // earlier entry that had no type name.
        if (StringUtils2.isEmpty(bean.getTypeName())) {
            holder.typeName.setVisibility(View.GONE);
        } else {
            holder.typeName.setVisibility(View.VISIBLE);
            holder.typeName.setText(bean.getTypeName());
        }

        holder.subscribeCount.setText(bean.getUserCntText());
        holder.onlineTime.setText(bean.getOnlineDtText());
        return view;
    }
}
