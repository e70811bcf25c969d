/*
 * Lays out a list of items as text buttons and highlights at most one of them. The highlighted
 * position is held in selection, set through setPressPostion and compared in getView. The
 * highlighted row gets the pressed background and a text colour that depends on whether the
 * context is an AtyPersonalTailor; every other row gets the normal background and black text.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.food.aty.AtyPersonalTailor;
import com.zentaria.iportal.food.bean.FoodBaseItem;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class FoodPopupButtonAdapter extends BaseAdapter {

	private List<FoodBaseItem> list;

	private LayoutInflater inflater;
	
	private int pressBg;
	
	private int normalBg;
	
	/**
	 * Position drawn as pressed; the -1 set in initParams matches no row, so nothing is
	 * highlighted at first.
	 */
	private int selection;
	
	private Context context;
	
	private int resource;
	
	public FoodPopupButtonAdapter(Context context,int resource, List<FoodBaseItem> list) {
		this.context = context;
		this.list = list;
		this.resource= resource;
		initParams();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Fixes the two background drawables and clears the selection; the constructor calls it before
	 * any row is drawn.
	 */
	private void initParams(){
		normalBg = R.drawable.food_popu_normal;
		pressBg = R.drawable.food_popu_press;
		selection = -1;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_name = null;
		if (convertView == null) {
			convertView = inflater.inflate(resource, null);
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(new ViewHolder(tv_name));
		} else {
			ViewHolder holder = (ViewHolder) convertView.getTag();
			tv_name = holder.getTv_name();
		}
		tv_name.setText(list.get(position).getTitle());
		// The item's value is stored as the text view's tag, so code holding the view can read the
		// value back.
		tv_name.setTag(list.get(position).getValue());
		// Both branches set background and text colour, because a recycled row may have been drawn
		// highlighted before.
		if(position == selection){
			tv_name.setBackgroundResource(pressBg);
			if(context instanceof AtyPersonalTailor){ 
				tv_name.setTextColor(context.getResources().getColor(R.color.personal_tailor));
			}else{
				tv_name.setTextColor(context.getResources().getColor(R.color.food_main));
			}
		}else{
			tv_name.setBackgroundResource(normalBg);
			tv_name.setTextColor(context.getResources().getColor(R.color.black));
		}
		return convertView;
	}
	
	/**
	 * Only stores the position; the new highlight appears the next time the list asks for its
	 * rows, for example after notifyDataSetChanged.
	 */
	public void setPressPostion(int postion){
		this.selection = postion;
	}
	
	 class ViewHolder {

		TextView tv_name ;
		
		public ViewHolder(TextView tv_name){
			setTv_name(tv_name);
		}

		public TextView getTv_name() {
			return tv_name;
		}

		public void setTv_name(TextView tv_name) {
			this.tv_name = tv_name;
		}
		
		
		
	}
	

}
