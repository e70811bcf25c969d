/*
 * Shows option names in a side-slip grid. Each cell gets a highlighted background when its option
 * is chosen and a gray one otherwise. Cell text views are cached in a holder stored in the view's
 * tag.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.bean.GetHumanProductionListBean;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class SideslipOptionAdapter extends BaseAdapter {

    private Context context;
    private List<GetHumanProductionListBean.ListBeanX.ListBean.ListBeanXX.ListBeanXXX> options = new ArrayList<>();

    public SideslipOptionAdapter(Context context, List<GetHumanProductionListBean.ListBeanX.ListBean.ListBeanXX.ListBeanXXX> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid shows nothing instead of throwing.
        return options == null ? 0 : options.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null guard here; the grid only asks for positions below getCount.
        return options.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OptionViewHolder holder = null;
        if (convertView == null) {
            holder = new OptionViewHolder();
            convertView = View.inflate(context, R.layout.item_home_gv_sideslip, null);
            holder.optionText = (TextView) convertView.findViewById(R.id.tv_choice);
            convertView.setTag(holder);
        } else {
            holder = (OptionViewHolder) convertView.getTag();
        }
        holder.optionText.setText(options.get(position).getOptionName());
        // Both branches set a background, so a recycled cell never keeps the previous option's
        // state.
        if (options.get(position).isChick()) {
            holder.optionText.setBackgroundResource(R.mipmap.home_sideslip);
        } else {
            holder.optionText.setBackgroundResource(R.mipmap.home_sideslip_gray);
        }
        return convertView;
    }

    /**
     * Holds the single text view of one cell.
     */
    class OptionViewHolder {
        private TextView optionText;
    }

}
