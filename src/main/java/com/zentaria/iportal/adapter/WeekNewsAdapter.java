/*
 * Lists weekly news items with title, source, date and a cover image loaded through the Universal
 * Image Loader. Tapping a row opens AtyWeekNewsDetail with a URL built from baseUrl and the item's
 * period, plus the item's title. The image view's tag holds the last URL loaded into it, so
 * rebinding a row to the same item does not reload the image.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyWeekNewsDetail;
import com.zentaria.iportal.bean.WeekNewsResultDetail;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class WeekNewsAdapter extends android.widget.BaseAdapter {

    private Context context;
    private List<WeekNewsResultDetail> items;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    /**
     * Prefix for the detail URL. The click handler appends "period=" directly, so the value must
     * already end where a query parameter can follow.
     */
    private String baseUrl;

    public WeekNewsAdapter(Context context, List<WeekNewsResultDetail> items, String baseUrl) {

        this.context = context;
        this.items = items;
        this.baseUrl = baseUrl;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only a loading placeholder is set, so empty URIs and failed loads use the library's
        // defaults for those cases.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(context.getResources().getDrawable(R.drawable.banner_default))
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    @Override
    public int getCount() {

        // A null list is shown as empty. getItem and getView still assume a non-null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        WeekNewsViewHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.aty_week_news_item, null);
            holder = new WeekNewsViewHolder();
            holder.imageView = (ImageView)convertView.findViewById(R.id.img);
            holder.titleView = (TextView)convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
            holder.sourceView = (TextView)convertView.findViewById(R.id.tv_source);
            holder.dateView = (TextView)convertView.findViewById(R.id.tv_date);
            // Caches the four child views so recycled rows skip findViewById.
            convertView.setTag(holder);
        } else {

            holder = (WeekNewsViewHolder)convertView.getTag();

        }

        WeekNewsResultDetail data = items.get(position);

        // 填充文字
        holder.titleView.setText(data.getTitle());
        holder.sourceView.setText(data.getSource());
        holder.dateView.setText(data.getDate());

        // 填充图片
        if (TextUtils.isEmpty((String)holder.imageView.getTag())
                || !data.getImg_url().equals(holder.imageView.getTag())) {

            ImageLoader.getInstance().displayImage(data.getImg_url(), holder.imageView, displayOptions);
            // Records the URL so the check above can skip the next rebind of the same item.
            holder.imageView.setTag(data.getImg_url());
        }

        // 设置点击事件
        convertView.setOnClickListener(new WeekNewsClickListener(data.getPeriod(), data.getTitle()));

        return convertView;
    }

    static class WeekNewsViewHolder {

        ImageView imageView;
        TextView titleView;
        TextView sourceView;
        TextView dateView;
    }

    class WeekNewsClickListener implements View.OnClickListener {

        String period;
        String title;

        public WeekNewsClickListener(String period, String title) {

            super();
            this.period = period;
            this.title = title;
        }

        @Override
        public void onClick(View v) {

            Intent intent = new Intent();
            // For example, baseUrl "X?" and period "12" give the URL "X?period=12".
            intent.putExtra("url", baseUrl + "period=" + period);
            intent.putExtra("content_title", title);
            // Started from the adapter's context. If that context is not an activity, Android
            // requires the new-task flag, which is not set here.
            intent.setClass(context, AtyWeekNewsDetail.class);
            context.startActivity(intent);
        }
    }
}
