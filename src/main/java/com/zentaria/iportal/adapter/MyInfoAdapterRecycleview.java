/*
 * Binds each GridViewItemInfo to one row of a list built on QuickAdapter. Each row shows an icon,
 * the menu name, a status text colored by its value, an optional remote badge image and a divider
 * that is hidden on the last row. The badge display options are built once in the constructor and
 * reused for every row. convert also tracks the parent menu id of the current row and of the
 * nearest earlier row with a different parent.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class MyInfoAdapterRecycleview extends QuickAdapter<GridViewItemInfo> {
    /**
     * convert indexes this list with positions from getItemPosition, so it must line up with the
     * adapter's data.
     */
    private List<GridViewItemInfo> items;
    private LayoutInflater inflater;
    private Context context;
    private String parentMenuId="";
    private String previousParentMenuId="";
    private DisplayImageOptions imageOptions;
    /**
     * Taken from the first bound row's flag text, so values without a special color can undo a
     * color left on a recycled row.
     */
    private ColorStateList defaultFlagColors;
    public MyInfoAdapterRecycleview(int layoutResId, List<GridViewItemInfo> items, Context context) {
        super(layoutResId, items);
        this.items = items;
        this.context = context;
        // Badge images are reset before loading, cached on disk, scaled exactly, decoded as
        // ARGB_8888 and faded in over 300 ms.
        imageOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))//动画时长，动画效果
                .build();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final GridViewItemInfo item) {
        ImageView img_my_01 = (ImageView) helper.getView(R.id.img_my_01);
        ImageView img_my_02 = (ImageView) helper.getView(R.id.img_my_02);
        ImageView img_new_icon = (ImageView) helper.getView(R.id.img_new_icon);
        TextView text_my_01= (TextView) helper.getView(R.id.tv_my_01);
        RelativeLayout rlMy01 = (RelativeLayout) helper.getView(R.id.rl_my_01);
        TextView textFlag = (TextView) helper.getView(R.id.tv_my_flag);
        helper.getView(R.id.img_my_top);
        helper.getView(R.id.img_my_down);
        parentMenuId = item.getParentMenuId();
        // At position 0, the previous parent id comes from the first item. Further down, it
        // changes only when this item's parent id differs from the parent id of the item just
        // before it.
        if(getItemPosition(item)==0){
            previousParentMenuId = items.get(0).getParentMenuId();
        }else{
            if(!parentMenuId.equals(items.get(getItemPosition(item)-1).getParentMenuId())){
                previousParentMenuId=parentMenuId;
            }
        }
        FileImageUtils.loadImage(context,item.getIconName(),img_my_01);
        text_my_01.setText(item.getMenuName());
        textFlag.setText(item.getMyInfoValue());
        // Read only once; every later row reuses the captured colors.
        if (defaultFlagColors == null) {
            defaultFlagColors = textFlag.getTextColors();
        }
        // Both script forms of the abnormal value get the red resource. The normal and
        // greeting-card values use the item's own color, which must be hex digits without '#',
        // because parseColor throws IllegalArgumentException on anything it cannot parse.
        if ("异常".equals(item.getMyInfoValue()) || "異常".equals(item.getMyInfoValue())) {
            textFlag.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.red));
        }else if("正常".equals(item.getMyInfoValue())){
            textFlag.setTextColor(Color.parseColor("#" + item.getColor()));
        }else if("有新贺卡".equals(item.getMyInfoValue())){
            textFlag.setTextColor(Color.parseColor("#" + item.getColor()));
        }else{
            // Any other value restores the captured default color.
            textFlag.setTextColor(defaultFlagColors);
        }
        // Hidden first, so a recycled row never keeps an earlier badge; it is shown again only
        // when the item has a non-empty mark.
        img_new_icon.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getMark())) {
            ImageLoader.getInstance().displayImage(item.getMark(), img_new_icon, imageOptions);
            img_new_icon.setVisibility(View.VISIBLE);
        }
        View deiveLine = helper.getView(R.id.deive_line);
        // hide the divider under the last item
        if (getItemPosition(item) == getData().size()-1) {
            deiveLine.setVisibility(View.GONE);
        } else {
            // Set back to visible explicitly, because a recycled row may have been bound earlier
            // as the last row.
            deiveLine.setVisibility(View.VISIBLE);
        }
    }
}
