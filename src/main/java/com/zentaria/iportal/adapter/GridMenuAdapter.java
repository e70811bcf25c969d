/*
 * Feeds one page of home menu entries to an AdapterView, usually a grid. page and pageSize select
 * a slice of the shared menuItems list, and every position is turned into an absolute index.
 * getView reuses cells through the tag on each view. It fills the cell with the name and icon and
 * then picks one of two looks. The ADD entry gets a grey add icon and the apply-all text. Every
 * other entry shows its mark image only when a mark is set.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class GridMenuAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<GridViewItemInfo> menuItems;

    private int page = 0;
    private int pageSize = 0;

    public GridMenuAdapter(Context context, List<GridViewItemInfo> menuItems, int page, int pageSize) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.menuItems = menuItems;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // This uses the same rule for page length as FuncListAdapter. For example, with 10 items
        // and pageSize 8, page 0 reports 8 and page 1 reports 2.
        return menuItems.size() <= (page + 1) * pageSize ? menuItems.size() - page * pageSize : pageSize;
    }

    @Override
    public Object getItem(int position) {
        // Returns the item at its absolute index, so the caller's position is counted from the
        // start of this page.
        return menuItems.get(position + page * pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + page * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridMenuAdapter.ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_view_item_frg_home, parent, false);
            holder = new GridMenuAdapter.ViewHolder(convertView);
            // The holder is stored in the tag so a recycled view skips the findViewById work in
            // ButterKnife.bind.
            convertView.setTag(holder);
        } else {
            holder = (GridMenuAdapter.ViewHolder) convertView.getTag();
        }

        int index = position + page * pageSize;
        holder.tv.setText(menuItems.get(index).getMenuName());
        // The icon loaded here is replaced straight after for the ADD entry.
        FileImageUtils.loadImage(context, menuItems.get(index).getIconName(), holder.iv);

        // getMenuID is called with equals, so every item must have a non-null menu id.
        if (menuItems.get(index).getMenuID().equals("ADD")) {
            holder.aa.setVisibility(View.VISIBLE);
            holder.imgAdd.setVisibility(View.GONE);
            holder.imgPlan.setVisibility(View.GONE);
            holder.iv.setImageResource(R.drawable.add_gray_new);
            holder.tv.setText(context.getResources().getString(R.string.apply_all));
        } else {
            // Both branches set aa and imgAdd explicitly because a recycled cell may keep the
            // visibility left by the previous item.
            holder.aa.setVisibility(View.VISIBLE);
            holder.imgAdd.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(menuItems.get(index).getMark())) {
                // Glide loads the mark into imgPlan asynchronously; an empty or null mark hides
                // imgPlan instead.
                Glide.with(context)
                        .load(menuItems.get(index).getMark())
                        .into(holder.imgPlan);
                holder.imgPlan.setVisibility(View.VISIBLE);
            } else {
                holder.imgPlan.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.img_icon)
        ImageView iv;
        @BindView(R.id.tv_icon_content)
        TextView tv;
        @BindView(R.id.img_plan)
        ImageView imgPlan;
        @BindView(R.id.img_add)
        ImageView imgAdd;
        @BindView(R.id.aa)
        LinearLayout aa;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
