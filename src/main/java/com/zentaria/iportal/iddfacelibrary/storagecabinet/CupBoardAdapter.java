/*
 * Backs a grid or list of cabinet cells, turning each CupBoardBean into one row whose single text
 * view shows a coloured background and, for some types, the cell number. The adapter holds the
 * caller's list by reference, and setItems swaps in a new list and asks attached views to redraw.
 * getView reuses recycled rows through a ViewHolder2 stored in the view tag. The constructor logs
 * the list's toString, so the list passed in must not be null.
 */
package com.zentaria.iportal.iddfacelibrary.storagecabinet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.iddfacelibrary.log.Logger2;
import com.zentaria.iportal.iddfacelibrary.bean.CupBoardBean;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;

public class CupBoardAdapter extends BaseAdapter{

    /**
     * Held by reference, so changes the caller makes to this list show up on the next redraw.
     */
    private ArrayList<CupBoardBean> items;
    private Context context;


    public CupBoardAdapter(Context context , ArrayList<CupBoardBean> arrayList) {
        this.context = context;
        this.items = arrayList;
        Logger2.log("arrayList=",arrayList.toString());
    }
    /**
     * Replaces the whole list and calls notifyDataSetChanged so the attached view rebuilds its
     * rows.
     */
    public void setItems(ArrayList<CupBoardBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The position doubles as the id, so an id names a slot rather than a bean and can point at
     * another bean after setItems.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        View view ;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // holder is stored as the tag; otherwise the holder is read back from that tag.
        if(convertView==null){
            holder = new ViewHolder2();
            view = LayoutInflater.from(context).inflate(R.layout.item_cup_board, null);
            holder.numberView = (TextView)view.findViewById(R.id.tv_num_and_type);
            view.setTag(holder);
        } else{
            view = convertView;
            holder = (ViewHolder2)view.getTag();
        }
        // Strips the "number" prefix, so a num of "number5" becomes "5"; a null num or type throws
        // here or in the checks below.
        String nums = items.get(position).getNum().replace("number","");
        String type = items.get(position).getType();
        // This check runs first, so cell "22" or type "4" is always blank white, even when its
        // type is "0" or "1".
        if (nums.equals("22") || type.equals("4")){
            holder.numberView.setBackground(context.getResources().getDrawable(com.example.iddfacelibrary.R.drawable.bg_cabint_white));
            holder.numberView.setText("");
        }else if (type.equals("2")){
            holder.numberView.setBackground(context.getResources().getDrawable(com.example.iddfacelibrary.R.drawable.bg_cabint_pink));
            holder.numberView.setText("");
        }else if (type.equals("1")){
            // Type "1" shows the number, e.g. "number5" becomes a blue cell reading "5".
            holder.numberView.setBackground(context.getResources().getDrawable(com.example.iddfacelibrary.R.drawable.bg_cabint_bule));
            holder.numberView.setText(""+nums);
            holder.numberView.setTextColor(context.getResources().getColor(com.example.iddfacelibrary.R.color.changeing_one));
        }else if (type.equals("0")){
            holder.numberView.setBackground(context.getResources().getDrawable(com.example.iddfacelibrary.R.drawable.bg_cabint_green));
            holder.numberView.setText(""+nums);
            holder.numberView.setTextColor(context.getResources().getColor(com.example.iddfacelibrary.R.color.changeing_two));
        }else{
            holder.numberView.setBackground(context.getResources().getDrawable(com.example.iddfacelibrary.R.drawable.bg_cabint_gray));
            holder.numberView.setText("");
        }


        return view;
    }
    class ViewHolder2{
        TextView numberView;
    }

}
