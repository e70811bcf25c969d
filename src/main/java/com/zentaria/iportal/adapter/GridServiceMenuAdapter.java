/*
 * Supplies service menu cells to an AdapterView from two parallel lists. gridItems drives the
 * count and the icon and title of each cell. homeItems, matched by position, adds a flag picture
 * to the first cells. The type string and the number of items choose which layout a new cell
 * inflates. bindItem then fills the flag, icon and title on every call.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeSecondItem;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class GridServiceMenuAdapter extends BaseAdapter {

    private List<GridViewItemInfo> gridItems;
    private List<HomeSecondItem> homeItems;
    private Context context;
    private String type;

    public GridServiceMenuAdapter(List<GridViewItemInfo> gridItems, List<HomeSecondItem> homeItems, Context context, String type) {
        this.gridItems = gridItems;
        this.homeItems = homeItems;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        // homeItems is not counted here, so it may be shorter than gridItems.
        return gridItems.size();
    }

    @Override
    public Object getItem(int position) {
        return gridItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A type of "old" always uses the old service layout. Otherwise, a single grid item
            // uses its own layout and two or more use a third layout. type must be non-null for
            // equals to work.
            if (type.equals("old")) {
                // The layout is chosen only when a new view is inflated; a recycled view keeps
                // whichever layout it was first inflated with.
                convertView = LayoutInflater.from(context).inflate(R.layout.home_service_view_item, null);
            } else {
                if (gridItems.size() == 1) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.home_gonggao_tianqi_view_item, null);
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.home_service_view_item_one, null);
                }
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindItem((GridViewItemInfo) getItem(position), holder, position);

        return convertView;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void bindItem(GridViewItemInfo item, ViewHolder holder, int position) {
        // The flag is hidden first so a recycled cell does not keep a flag from a position that
        // has none.
        holder.imgFlag.setVisibility(View.GONE);
        // Only positions below homeItems.size() get a flag. For example, with 5 grid items and 2
        // home items, only cells 0 and 1 show one.
        if (position < homeItems.size()) {
            holder.imgFlag.setVisibility(View.VISIBLE);
            // Glide shows the zwtb drawable until the flag picture loads.
            Glide.with(context)
                    .load(homeItems.get(position).getPicUrl())
                    .placeholder(R.drawable.zwtb)
                    .into(holder.imgFlag);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.imgFlag.getLayoutParams();
        // The height is 45 dp scaled by 41/91. If 45 dp comes to 135 px, this gives 135 / 91 × 41
        // ≈ 60.8, which is cut to 60.
        params.height = (int) ((double) CommonUtils.dpToPx(context, 45.0F) / 91.0 * 41.0);

        // The icon is loaded by name through FileImageUtils, as in GridMenuAdapter.
        FileImageUtils.loadImage(context, item.getIconName(), holder.imgIcon);
        holder.tvTitle.setText(item.getMenuName());
    }

    static class ViewHolder {

        @BindView(com.zentaria.dallas_mo.R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.img_icon)
        ImageView imgIcon;
        @BindView(R.id.img_flag)
        ImageView imgFlag;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
