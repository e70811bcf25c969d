/*
 * Binds FoodFilterLocation entries to single-text rows and highlights one selected row. Rows come
 * from a caller-chosen layout and are recycled through a holder in the view tag. Each bind sets
 * the row's text, stores the location's value in the text view's tag, and picks pressed or normal
 * styling by comparing the position with selectedPos, which starts at 0.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentaria.iportal.food.bean.FoodFilterLocation;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class FoodLocationAdapter extends android.widget.BaseAdapter {
	
	private Context context;
	private List<FoodFilterLocation> items;
	private int layoutRes;
	private LayoutInflater inflater;
	
	private int normalBg, pressedBg, selectedPos;
	
	public FoodLocationAdapter(Context context, int layoutRes, List<FoodFilterLocation> items){
		this.context = context;
		this.items = items;
		this.layoutRes = layoutRes;
		initDrawables();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Sets the two background resources and selects row 0 initially.
	 */
	private void initDrawables(){
		this.normalBg = R.drawable.food_popu_normal;
		this.pressedBg = R.drawable.food_popu_press;
		this.selectedPos = 0;
	}
	
	
	
	
	/**
	 * Only stores the index, so the caller must call notifyDataSetChanged for the highlight to
	 * move. A position outside the list leaves every row unhighlighted.
	 */
	public void setSelectedPosition(int selectedPos){
		this.selectedPos = selectedPos;
	}
	

	@Override
	public int getCount() {
		// The list must be non-null, since size() is called on it directly.
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		FoodLocationHolder holder = null;
		
		TextView textView;
		if(arg1 == null){
			arg1 = inflater.inflate(layoutRes, null);
			textView = (TextView) arg1.findViewById(com.zentaria.dallas_core.R.id.tv_name);
			holder = new FoodLocationHolder(textView);
			arg1.setTag(holder);
		}else{
			holder = (FoodLocationHolder) arg1.getTag();
			textView = holder.getTextView();
		}
		
		textView.setText(items.get(arg0).getText());
		// The location's value is stored on the text view's tag so a click handler can read it
		// from the view.
		textView.setTag(items.get(arg0).getValue());
		
		// Both branches set background and text colour, because a recycled row may have been the
		// highlighted one.
		if(arg0 == selectedPos){
           textView.setBackgroundResource(pressedBg);
           textView.setTextColor(context.getResources().getColor(R.color.food_main));
		}else{
           textView.setBackgroundResource(normalBg);
           textView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
		}
		return arg1;
	}
	
	
	/**
	 * Caches the row's single text view so recycled rows skip findViewById.
	 */
	class FoodLocationHolder{

		TextView textView;
		
		public TextView getTextView() {
			return textView;
		}

		public void setTextView(TextView nameView) {
			this.textView = nameView;
		}
		
		public FoodLocationHolder(TextView textView) {
			this.setTextView(textView);
		}
		
		
	}

}
