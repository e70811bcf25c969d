/*
 * Feeds a grid of production figures in which each cell shows a Glide-loaded icon, a title and a
 * number, with colour and text size taken from the item when given. Items flagged as choosable
 * show a screen button that reports the cell position to the OnItemChoiceListener registered
 * through setListener. setItems swaps the backing list without calling notifyDataSetChanged, so
 * the caller has to request the refresh.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.bean.GetHumanProductionListBean;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class ManpowerAdapter extends android.widget.BaseAdapter {
    private List<GetHumanProductionListBean.ListBeanX.ListBean> items = new java.util.ArrayList<>();
    private Context context;
    public   OnItemChoiceListener listener;

    public List<GetHumanProductionListBean.ListBeanX.ListBean> getItems() {
        return items;
    }

    public void setItems(List<GetHumanProductionListBean.ListBeanX.ListBean> items) {
        this.items = items;
    }
/**
 * Callback for the screen button. It receives the adapter position of the tapped cell.
 */
public interface OnItemChoiceListener{
     void onItemChoice(int pos);
}

    public void setListener(OnItemChoiceListener listener) {
        this.listener = listener;
    }

    public ManpowerAdapter(Context context, List<GetHumanProductionListBean.ListBeanX.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ManpowerHolder holder;
        View view;
        if (convertView == null) {
            holder = new ManpowerHolder();
            view = View.inflate(context, R.layout.item_manpower_production, null);
            holder.iconView=(ImageView)view.findViewById(R.id.iv_icon);
            holder.screenView=(ImageView)view.findViewById(R.id.iv_screen);
            holder.titleView = (TextView) view.findViewById(R.id.tv_icon);
            holder.numView=(TextView)view.findViewById(R.id.tv_test);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ManpowerHolder) convertView.getTag();
        }
        //load图片
        Glide.with(context)
                .load(items.get(position).getIcon())
                .into(holder.iconView);
        holder.titleView.setText(items.get(position).getTitle());
        // Colour strings go to Color.parseColor, which accepts forms such as #RRGGBB or #AARRGGBB
        // and throws on anything it cannot read. An empty or null value keeps the view's current
        // colour, which on a recycled cell is the previous item's.
        if (items.get(position).getTitleColor()!=null&&!items.get(position).getTitleColor().equals("")) {
            holder.titleView.setTextColor(Color.parseColor(items.get(position).getTitleColor()));
        }
        if (items.get(position).getTitleFont()!=null&&!items.get(position).getTitleFont().equals("")) {
            // The font value is parsed as a float and applied in scaled pixels, the unit
            // TextView.setTextSize(float) uses. A non-numeric value throws NumberFormatException.
            holder.titleView.setTextSize(Float.valueOf(items.get(position).getTitleFont()));
        }
        holder.numView.setText(items.get(position).getNum());
        if (items.get(position).getNumColor()!=null&&!items.get(position).getNumColor().equals("")) {
            holder.numView.setTextColor(Color.parseColor(items.get(position).getNumColor()));
        }
        if (items.get(position).getNumFont()!=null&&!items.get(position).getNumFont().equals("")){
            holder.numView.setTextSize(Float.valueOf(items.get(position).getNumFont()));
        }
        // The click listener is attached only for isChoice 1 and calls listener directly, so
        // setListener must run before such a cell is tapped. Values other than 1 or 0 leave
        // visibility as the recycled cell had it.
        if("1".equals(items.get(position).getIsChoice())){
            holder.screenView.setVisibility(View.VISIBLE);
            holder.screenView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemChoice(position);
                }
            });
        }
        else if("0".equals(items.get(position).getIsChoice())){
            holder.screenView.setVisibility(View.GONE);
        }
        return view;
    }
    class ManpowerHolder {
        ImageView iconView;
        ImageView screenView;
        TextView titleView;
        TextView numView;
    }

}
