/*
 * Lists key post allowance records. Each row shows the month, confirmation status, k value,
 * confirmation date and send date of a KeyPostAllowanceInfo. Row views are cached in a holder on
 * the row tag and reused when a row is recycled. The status text takes a different colour for one
 * status value, and a separator line shows only under the last row. A tap on a row's status area
 * starts AtyKeyPostAllowanceConfirmBook with that record attached as an extra.
 */
package com.zentaria.iportal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyKeyPostAllowanceConfirmBook;
import com.zentaria.iportal.bean.KeyPostAllowanceInfo;
import com.zentaria.iportalandroid.R;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class KeyPostAllowanceAdapter extends android.widget.BaseAdapter {

    private Context context;
    private List<KeyPostAllowanceInfo> items;
    private int layoutRes;
    private LayoutInflater inflater;

    public KeyPostAllowanceAdapter(Context context,
                                   List<KeyPostAllowanceInfo> items,int layoutRes) {
        super();
        this.context = context;
        this.items = items;
        this.layoutRes=layoutRes;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item;
        TextView statusView = null;;
        TextView monthView = null;;
        TextView kView = null;;
        TextView date1View = null; 
        TextView date2View = null; 
        LinearLayout layout=null; 
        View lineView=null;
        
        // A new row is inflated and its seven views are saved in a holder; a recycled row takes
        // them from its tag.
        if(convertView==null){
            item=inflater.inflate(layoutRes, null);
            statusView = (TextView)item.findViewById(R.id.tv_key_post_allowance_status);
            monthView = (TextView)item.findViewById(R.id.tv_key_post_allowance_month);
            kView = (TextView)item.findViewById(R.id.tv_key_post_allowance_k);
            date1View = (TextView)item.findViewById(R.id.tv_key_post_allowance_date1);
            date2View = (TextView)item.findViewById(R.id.tv_key_post_allowance_date2);
            layout = (LinearLayout)item.findViewById(R.id.ll_key_post_allowance_status);
            
            lineView = (View)item.findViewById(R.id.key_post_allowance_line);
            item.setTag(new ViewHolder2(statusView,monthView,kView,date1View,date2View,layout,lineView));
        }else{
            ViewHolder2 holder2 = (ViewHolder2)convertView.getTag();
            statusView = holder2.statusView;;
            monthView = holder2.monthView;;
            kView = holder2.kView;;
            date1View = holder2.date1View; 
            date2View = holder2.date2View; 
            layout=holder2.layout; 
            lineView=holder2.lineView;
            item=convertView;
        }
        
        // A new listener is attached on every bind, so a recycled row's click always refers to the
        // position it now shows.
        layout.setOnClickListener(new ItemClickListener(position));
        KeyPostAllowanceInfo  keyPostAllowanceInfo=items.get(position);
        
        
        // A null field clears its text view, so a recycled row does not keep the previous
        // item's text.
        if(keyPostAllowanceInfo.getMonth()!=null){
            monthView.setText(keyPostAllowanceInfo.getMonth());
        }else{
            monthView.setText("");
        }
        if(keyPostAllowanceInfo.getConfirmStatus()!=null){
        	statusView.setText(keyPostAllowanceInfo.getConfirmStatus());
        	// Text colour is set on every path, including a null status, so a recycled row never
        	// keeps the colour of the status it showed before.
        	if(keyPostAllowanceInfo.getConfirmStatus().equals("待確認")){
        		statusView.setTextColor(context.getResources().getColor(R.color.overtime_agree_item));
        	}else{
        		statusView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
        	}
        }else{
        	statusView.setText("");
        	statusView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
        }
        if(keyPostAllowanceInfo.getConfirmDate()!=null){
            date1View.setText(keyPostAllowanceInfo.getConfirmDate());
        }else{
            date1View.setText("");
        }
        if(keyPostAllowanceInfo.getSendDate()!=null){
            date2View.setText(keyPostAllowanceInfo.getSendDate());
        }else{
            date2View.setText("");
        }
        if(keyPostAllowanceInfo.getK()!=null){
            kView.setText(keyPostAllowanceInfo.getK());
        }else{
            kView.setText("");
        }
        // Only the last row shows the line: with three items, position 2 gives 2 + 1 == 3.
        if(position + 1 == this.getCount()){
        	lineView.setVisibility(View.VISIBLE);
       }else{
         lineView.setVisibility(View.GONE);
       }
        return item;
    }
    private class ItemClickListener implements View.OnClickListener {
        
        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
        	// The record is read from items at click time, so it reflects the list as it is then,
        	// not as it was when the row was bound.
        	KeyPostAllowanceInfo keyPostAllowanceInfo = items.get(position);
            if(keyPostAllowanceInfo!=null){
                Intent intent = new Intent(context,AtyKeyPostAllowanceConfirmBook.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // putExtra accepts the record only because it is Serializable or Parcelable; it is
                // stored under the key keyPostAllowanceInfo.
                intent.putExtra("keyPostAllowanceInfo", keyPostAllowanceInfo);
                context.startActivity(intent);
            }
        }
        
    }
    /**
     * Holds the row's views so that recycled rows skip findViewById.
     */
    private class ViewHolder2{
        TextView statusView = null;;
        private TextView monthView = null;;
        private TextView kView = null;;
        private TextView date1View = null; 
        private TextView date2View = null; 
        private LinearLayout layout=null; 
        private View lineView=null;

        public ViewHolder2(TextView statusView, TextView monthView, TextView kView, TextView date1View,
                TextView date2View, LinearLayout layout, View lineView) {
            super();
            this.statusView = statusView;
            this.monthView = monthView;
            this.kView = kView;
            this.date1View = date1View;
            this.date2View = date2View;
            this.layout = layout;
            this.lineView = lineView;
        }
        
    }
}
