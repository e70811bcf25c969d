/*
 * Backs a row of single-choice filter buttons built from FoodBaseItem entries. Each button's text
 * is the item's price value, and its view tag holds the item's icon value. The button at
 * selectedIndex (position 0 at first) gets the pressed background with white text; every other
 * button gets the normal background with black text. setSelectedIndex only stores the index, so
 * the highlight moves the next time the list redraws its rows.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentaria.iportal.food.bean.FoodBaseItem;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class FilterButtonAdapter extends android.widget.BaseAdapter {
    private Context          context;
    private List<FoodBaseItem> items;
    /**
     * Matched against each position in getView; a negative or out-of-range value highlights no
     * button.
     */
    private int              selectedIndex;
    private int              layoutRes;

    private LayoutInflater   inflater;

    private int              mSelectedBackground;
    private int              mNormalBackground;

    public FilterButtonAdapter(Context context, int layoutRes, List<FoodBaseItem> items)
    {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
        this.initStyles();
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void initStyles()
    {
        this.mNormalBackground = R.drawable.food_filter_sbtn;
        this.mSelectedBackground = R.drawable.food_filter_sbtn_press;
        this.selectedIndex = 0;
    }

    public void setSelectedIndex(int index)
    {
        this.selectedIndex = index;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View item;
        TextView textview;
        // New rows are inflated from layoutRes and keep their TextView in a holder on the row tag;
        // recycled rows take it back from there.
        if(convertView==null){
            item=inflater.inflate(this.layoutRes, null);
           textview = (TextView)item.findViewById(R.id.tv_single_item);
            item.setTag(new ViewHolder2( textview));
        } else {
            ViewHolder2 holder2= (ViewHolder2)convertView.getTag();
            item=convertView;
            textview=holder2.getTextView();
        }

        textview.setText(items.get(position).getPrice());
        // This tag sits on the TextView, separate from the holder tag on the row, so the two do
        // not overwrite each other.
        textview.setTag(items.get(position).getIcon());

        // Background and text colour are set in both branches, so a recycled button never keeps
        // the look of an earlier selection.
        if (position == selectedIndex) {
            textview.setBackgroundResource(mSelectedBackground);
            textview.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
        }else{
            textview.setBackgroundResource(mNormalBackground);
            textview.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
        }

        return item;
    }
    class  ViewHolder2{
        TextView textView;


        public ViewHolder2(TextView textView) {
            this.setTextView(textView);
        }


        public TextView getTextView() {
            return textView;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }
    }
}
