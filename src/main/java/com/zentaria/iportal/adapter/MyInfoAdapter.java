/*
 * Builds a grouped menu list. Each GridViewItemInfo row shows a local icon, a menu name, a status
 * text and an optional remote mark image. It also draws separator lines and an arrow depending on
 * whether the row's parent menu id matches the row above it. The status text colour depends on the
 * status value and falls back to the colour the layout had when the row was first inflated. Views
 * are cached in ViewHolder2 through the tag.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class MyInfoAdapter extends android.widget.BaseAdapter {


    private Context context;
    private List<GridViewItemInfo> items;
    private LayoutInflater inflater;

    // 标记分组
    private String currentGroupId = "";
    private String lastGroupId = "";

    /**
     * Mark images are cached on disk, scaled exactly to the view and faded in over 300 ms.
     * resetViewBeforeLoading clears a recycled view's old bitmap.
     */
    private DisplayImageOptions imageOptions; // 后台配图的加载选项

    public MyInfoAdapter(Context context, List<GridViewItemInfo> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);

        imageOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    @Override
    public int getCount() {
        return items.size();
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
        View view = null;
        ImageView iconView = null;
        ImageView arrowView = null;
        ImageView newIconView = null;
        TextView titleView = null;
        RelativeLayout layout = null;
        TextView flagView = null;
        View topLine = null;
        View bottomLine = null;
        ViewHolder2 holder = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.frg_myinfo_v, null);
            iconView = (ImageView) view.findViewById(R.id.img_my_01);
            arrowView = (ImageView) view.findViewById(R.id.img_my_02);
            newIconView = (ImageView) view.findViewById(R.id.img_new_icon);
            titleView = (TextView) view.findViewById(R.id.tv_my_01);
            layout = (RelativeLayout) view.findViewById(R.id.rl_my_01);
            flagView = (TextView) view.findViewById(R.id.tv_my_flag);
            topLine = view.findViewById(R.id.img_my_top);
            bottomLine = view.findViewById(R.id.img_my_down);
            view.setTag(holder = new ViewHolder2(iconView, arrowView, newIconView, titleView, layout, flagView, topLine, bottomLine));
            // The layout's original text colours are captured before any setTextColor, so later
            // binds of this view can restore them.
            holder.flagDefaultColors = flagView.getTextColors();
        } else {
            view = convertView;
            holder = (ViewHolder2) view.getTag();
            iconView = holder.iconView;
            arrowView = holder.arrowView;
            newIconView = holder.newIconView;
            titleView = holder.titleView;
            layout = holder.layout;
            flagView = holder.flagView;
            topLine = holder.topLine;
            bottomLine = holder.bottomLine;
        }

        GridViewItemInfo item = items.get(position);
        // Grouping compares each row with the row above it. For example, parent ids A, A, B make
        // row 0 a first row, row 1 a continuation, and row 2 the start of a new group.
        // currentGroupId must be non-null, because equals is called on it.
        currentGroupId = item.getParentMenuId();

        // 分组显示
        if (position == 0) {
            // The first row has no top line, shows the arrow, and uses mine_03 for its bottom
            // line.
            topLine.setVisibility(View.GONE);
            arrowView.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            bottomLine.setBackgroundColor(context.getResources().getColor(R.color.mine_03));
            lastGroupId = items.get(0).getParentMenuId();
        } else if (currentGroupId.equals(items.get(position - 1).getParentMenuId())) {
            // A row in the same group as the row above hides its top line and arrow and uses the
            // lighter-coded mine_04 bottom line.
            topLine.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
            bottomLine.setBackgroundColor(context.getResources().getColor(R.color.mine_04));
        } else {
            // A row that starts a new group shows both lines in mine_03 and shows the arrow.
            lastGroupId = currentGroupId;
            topLine.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            topLine.setBackgroundColor(context.getResources().getColor(R.color.mine_03));
            bottomLine.setBackgroundColor(context.getResources().getColor(R.color.mine_03));
        }

        // 图标
        FileImageUtils.loadImage(context, item.getIconName(), iconView);
        // 名称
        titleView.setText(item.getMenuName());

        // 显示信息
        flagView.setText(item.getMyInfoValue());
        // Only these three values set the text colour. Any other value uses the layout's default
        // colour.
        if("異常".equals(item.getMyInfoValue()) || "异常".equals(item.getMyInfoValue())){
            // The first two listed status values both turn the text red.
            flagView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.red));
        }else if("正常".equals(item.getMyInfoValue())){
            // getColor must be a hex colour without the leading '#'. Color.parseColor throws
            // IllegalArgumentException for anything it cannot parse.
            flagView.setTextColor(Color.parseColor("#"+ item.getColor()));
        }else if("有新贺卡".equals(item.getMyInfoValue())){
            flagView.setTextColor(Color.parseColor("#"+ item.getColor()));
        }else{
            // Any other status value restores the colours saved at inflation, so a recycled row
            // does not keep a red or custom colour.
            flagView.setTextColor(holder.flagDefaultColors);
        }

        // 配图
        newIconView.setVisibility(View.GONE);
        // The mark view was hidden just above. It is shown again only when this item has a mark
        // URI, so a recycled row never keeps an earlier mark.
        if (!TextUtils.isEmpty(item.getMark())) {
            ImageLoader.getInstance().displayImage(item.getMark(),
                    newIconView, imageOptions);
            newIconView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Holds the row's views plus the flag text colours taken from the layout at inflation.
     */
    class ViewHolder2 {
        ImageView iconView = null;
        ImageView arrowView = null;
        ImageView newIconView = null;
        TextView titleView = null;
        RelativeLayout layout = null;
        TextView flagView = null;
        View topLine = null;
        View bottomLine = null;
        ColorStateList flagDefaultColors = null;

        public ViewHolder2(ImageView iconView, ImageView arrowView, ImageView newIconView,
                           TextView titleView, RelativeLayout layout, TextView flagView, View topLine, View bottomLine) {
            super();
            this.iconView = iconView;
            this.arrowView = arrowView;
            this.newIconView = newIconView;
            this.titleView = titleView;
            this.layout = layout;
            this.flagView = flagView;
            this.topLine = topLine;
            this.bottomLine = bottomLine;
        }
    }

}
