/*
 * Binds a list of banner items to one-image rows for an AdapterView. Each row loads the item's
 * icon as a rounded image, shows an optional title bar, sizes its item layout to the width and
 * height given at construction, and passes taps to a registered ItemClickListener with the row
 * position. setItems replaces the list and calls notifyDataSetChanged, so the view asks getCount
 * and getView again. Inflated rows are reused through a ViewHolder2 kept in each view's tag.
 */
package com.zentaria.iportal.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.bean.HappyMessageBean;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class BannerAdapter extends android.widget.BaseAdapter {
    public Context context;
    /**
     * The list is held by reference, not copied. A null or empty list gives a count of zero, and
     * setItems swaps the list out.
     */
    private List<HappyMessageBean.ListBeanX.ListBean> items;

    /**
     * The number of items per row. getView reads the row's first item at position * COLUMN_COUNT.
     */
    private static final int COLUMN_COUNT = 1;

    private RequestOptions requestOptions;
    /**
     * These are passed straight to FrameLayout.LayoutParams in getView, so they are pixel sizes or
     * the MATCH_PARENT/WRAP_CONTENT constants.
     */
    private int itemHeight,itemWidth;

    public BannerAdapter(Context context, List<HappyMessageBean.ListBeanX.ListBean> list, int itemWidth, int itemHeight) {
        this.context = context;
        this.items = list;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10));//圆角
    }

    public void setItems(List<HappyMessageBean.ListBeanX.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With one column this is size / 1 + size % 1, which is just the item count. For example,
        // 5 items give 5 + 0 = 5 rows.
        return items == null || items.size() == 0 ? 0 : items.size() / COLUMN_COUNT + items.size() % COLUMN_COUNT;
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder2 holder = null;
        // The layout is inflated only for a new view. Recycled views get their holder back from
        // the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_happy_img_type6, null);
            holder = new ViewHolder2(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();
        }
        // p1 is this row's item and p2 is the next one. For example, with 3 items at position 2,
        // p1 = 2 and p2 = 3, and count 3 makes image2 null.
        int p1 = position * COLUMN_COUNT;
        int p2 = p1 + 1;
        int count = items == null || items.size() <= 0 ? 0 : items.size();
        String image1 = count > p1 ? items.get(p1).getIcon() : null;
        String image2 = count > p2 ? items.get(p2).getIcon() : null;
        final HappyMessageBean.ListBeanX.ListBean item1 =  items.get(position * COLUMN_COUNT);

        holder.imageView.setTag(position);
        // The image view is hidden only when both this item's icon and the next item's icon are
        // null.
        if (image1 == null && image2 == null) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
        }
        if (item1 != null) {
            String image = item1.getIcon();
            // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so the load is
            // skipped on older devices and when the icon is empty.
            if (!StringUtils2.isEmpty(image) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // ImageLoader显示网络图片
                if (context != null && !((Activity)context).isDestroyed()) {
                    // banner_default shows while loading and banner1 shows for an empty or failed
                    // URI. The bitmap is cached on disk, scaled exactly to the view and drawn with
                    // corners of radius 10.
                    DisplayImageOptions options3 = new DisplayImageOptions.Builder()
                            .showImageOnLoading(context.getResources().getDrawable(R.drawable.banner_default))
                            .showImageForEmptyUri(R.drawable.banner1)          // 设置图片Uri为空或是错误的时候显示的图片
                            .showImageOnFail(R.drawable.banner1).resetViewBeforeLoading(true)
                            .cacheOnDisk(true)
                            .imageScaleType(ImageScaleType.EXACTLY)
                            .bitmapConfig(Bitmap.Config.ARGB_8888)
                            .considerExifParams(true)
                            .displayer(new RoundedBitmapDisplayer(10)) // 设置成圆角图片
                            .build();
                    ImageLoader.getInstance().displayImage(image, holder.imageView, options3);
                }else
                    Log.i("PaomadengAdapter", "Picture loading failed,context is null");
            }
            String showTitle = item1.getShowTitle();
            // The title bar changes only when showTitle is set: "1" shows it with the item title,
            // and any other value or an empty one hides it.
            holder.bottomLayout.setVisibility(View.GONE);
            if (!StringUtils2.isEmpty(showTitle)){
                if (showTitle.equals("1")){
                    holder.bottomLayout.setVisibility(View.VISIBLE);
                    holder.titleView.setText(item1.getTitle());
                }else {
                    holder.bottomLayout.setVisibility(View.GONE);
                }
            }
            // Each bind applies the width and height from the constructor to the item layout,
            // centred inside its parent.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth,itemHeight);
            layoutParams.gravity = Gravity.CENTER;
            Log.e("TAG","K"+itemWidth+"@@@@G"+itemHeight);
            holder.itemLayout.setLayoutParams(layoutParams);
            // A new listener is set on every bind, so a recycled view reports the position it
            // currently shows.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Caches the four views looked up once from item_happy_img_type6.
     */
    class ViewHolder2 {
        RelativeLayout itemLayout;
        ImageView imageView;
        RelativeLayout bottomLayout;
        TextView titleView;


        public ViewHolder2(View v) {
            itemLayout = (RelativeLayout) v.findViewById(R.id.item);
            imageView = (ImageView) v.findViewById(R.id.img_pic);
            bottomLayout = (RelativeLayout) v.findViewById(R.id.rel_bottom);
            titleView = (TextView) v.findViewById(R.id.tv_bottom_title);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * This stays null until setOnItemClickListener is called, and until then taps do nothing.
     */
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
