/*
 * Shows one page of a production list in a grid. The adapter holds the whole list but exposes only
 * the slice that starts at page * pageSize. Each cell loads an icon with Glide, applies optional
 * title and number colors and sizes from the item, and highlights part of the number text. It also
 * shows a choice button that reports the item's full-list index to the listener given to
 * setOnChoiceListener.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.bean.GetHumanProductionListBean;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class ManpowerGridAdapter extends android.widget.BaseAdapter {

    private LayoutInflater inflater;
    private List<GetHumanProductionListBean.ListBeanX.ListBean> items;
    public interface ChoiceListener {
        void onChoice(int index);
    }
    public ManpowerAdapter.OnItemChoiceListener listener;
    public void setOnChoiceListener(ManpowerAdapter.OnItemChoiceListener listener){
        this.listener=listener;
    }
    private int page;
    private int pageSize;
    private Context context;
    public ManpowerGridAdapter(Context context, List<GetHumanProductionListBean.ListBeanX.ListBean> items, int page, int pageSize) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.page = page;
        this.pageSize = pageSize;
        this.context=context;

    }

    /**
     * The count is pageSize when more items lie beyond this page, otherwise whatever remains. With
     * 10 items and pageSize 8, page 0 gives 8 and page 1 gives 10 - 8 = 2.
     */
    @Override
    public int getCount() {
        return items.size() > (page + 1) * pageSize ? pageSize
                : (items.size() - page * pageSize);

    }

    @Override
    public Object getItem(int position) {
        return items.get(position + page * pageSize);
    }

    /**
     * The id is the item's index in the full list, not its position within the page.
     */
    @Override
    public long getItemId(int position) {
        return position + page * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ManpowerViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_manpower_production, parent, false);
            holder = new ManpowerViewHolder();
            holder.iconView = convertView.findViewById(R.id.iv_icon);
            holder.screenView = convertView.findViewById(R.id.iv_screen);
            holder.titleView= convertView.findViewById(R.id.tv_icon);
            holder.numView= convertView.findViewById(R.id.tv_test);
            convertView.setTag(holder);
        } else {
            holder = (ManpowerViewHolder) convertView.getTag();
        }
        // position is page-relative; adding page * pageSize turns it into the full-list index, so
        // position 1 on page 1 with pageSize 8 gives 9.
        int index = (position + page * pageSize);
        Glide.with(context).load(items.get(index).getIcon()).into(holder.iconView);
        // Color and size are applied only when the item supplies them; otherwise the view keeps
        // what it had, which for a recycled cell is the previous item's style. Color.parseColor
        // throws IllegalArgumentException on a string it cannot read, and Float.valueOf throws
        // NumberFormatException.
        if(items.get(index).getTitleColor()!=null&&!items.get(index).getTitleColor().equals("")){
            holder.titleView.setTextColor(Color.parseColor(items.get(index).getTitleColor()));
        }
        if(items.get(index).getTitleFont()!=null&&!items.get(index).getTitleFont().equals("")){
            holder.titleView.setTextSize(Float.valueOf(items.get(index).getTitleFont()));
        }
        holder.titleView.setText(items.get(index).getTitle());
        if(items.get(index).getNumColor()!=null&&!items.get(index).getNumColor().equals("")){
            holder.numView.setTextColor(Color.parseColor(items.get(index).getNumColor()));
        }
        if(items.get(index).getNumFont()!=null&&!items.get(index).getNumFont().equals("")){
            holder.numView.setTextSize(Float.valueOf(items.get(index).getNumFont()));
        }

        SpannableString spannableString=new SpannableString(items.get(index).getNum());
        // The highlight spec is start,length, so 2,3 colors characters 2 through 4 and ends at
        // exclusive index 5. Both parts must be integers that fall within the number text, and the
        // highlight color must parse.
        if(!TextUtils.isEmpty(items.get(index).getValueHighIndex())){
            String[] list  = items.get(index).getValueHighIndex().split(",");
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(items.get(index).getValueHighColor()));
            spannableString.setSpan(span,Integer.parseInt(list[0]),Integer.parseInt(list[0])+Integer.parseInt(list[1]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.numView.setText(spannableString);
        // An isChoice of 1 shows the button and wires it to the full-list index. A value other
        // than 1 or 0 leaves the visibility from the view's last use.
        if("1".equals(items.get(index).getIsChoice())){
            holder.screenView.setVisibility(View.VISIBLE);
            holder.screenView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemChoice(index);
                }
            });
        }else  if("0".equals(items.get(index).getIsChoice())) {
            holder.screenView.setVisibility(View.GONE);
        }
        return convertView;
    }
    class ManpowerViewHolder {
        ImageView iconView;
        ImageView screenView;
        TextView titleView;
        TextView numView;
    }
}
