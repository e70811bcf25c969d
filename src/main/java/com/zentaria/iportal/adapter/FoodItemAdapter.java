/*
 * Binds a list of FoodBaseItem entries to rows inflated from a caller-chosen layout, reusing
 * recycled rows through a holder kept in the view tag. Each row's tv_name shows the item's price,
 * tv_desc1 shows its link, and tv_name's tag carries the item's icon value for code that reads it
 * from the view.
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

public class FoodItemAdapter extends android.widget.BaseAdapter {
	
	private Context context;
	private List<FoodBaseItem> items;
	private int layoutRes;
	private LayoutInflater inflater;
	
	private int normalBg, pressedBg, selectedPos;
	
	public FoodItemAdapter(Context context, int layoutRes, List<FoodBaseItem> items){
		this.context = context;
		this.items = items;
		this.layoutRes = layoutRes;
		initDrawables();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	private void initDrawables(){
		this.normalBg = R.drawable.food_popu_normal;
		this.pressedBg = R.drawable.food_popu_press;
		this.selectedPos = 0;
	}
	
	
	
	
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
		FoodItemHolder holder = null;
		
		TextView nameView, descView;
		// A new row is inflated with a null parent, so the inflater applies no parent layout
		// params. The found views are cached in the holder so recycled rows skip findViewById.
		if(arg1 == null){
			arg1 = inflater.inflate(layoutRes, null);
			nameView = (TextView) arg1.findViewById(com.zentaria.dallas_core.R.id.tv_name);
			descView = (TextView) arg1.findViewById(R.id.tv_desc1);
			holder = new FoodItemHolder(nameView, descView);
			arg1.setTag(holder);
		}else{
			holder = (FoodItemHolder) arg1.getTag();
			nameView = holder.getNameView();
			descView = holder.getDescView();
		}
		
		// Both texts are rewritten on every bind, so recycled rows never keep an earlier item's
		// text.
		nameView.setText(items.get(arg0).getPrice());
		descView.setText(items.get(arg0).getLink());
		
		// The icon value is stored on the name view's tag and overwritten on each bind.
		nameView.setTag(items.get(arg0).getIcon());
		
		return arg1;
	}
	
	
	/**
	 * Keeps the two text views of one row. The constructor fills both through the setters.
	 */
	class FoodItemHolder{

		TextView nameView;
		
		TextView descView;
		
		public TextView getNameView() {
			return nameView;
		}
		public TextView getDescView() {
			return descView;
		}

		public void setDescView(TextView descView) {
			this.descView = descView;
		}
		
		public void setNameView(TextView nameView) {
			this.nameView = nameView;
		}
		public FoodItemHolder(TextView nameView, TextView descView) {
			this.setDescView(descView);
			this.setNameView(nameView);
		}
		
		
	}

}
