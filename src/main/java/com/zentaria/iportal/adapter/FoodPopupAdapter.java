/*
 * Lists food options as text items in a popup and highlights the one selected item. The caller
 * sets the index with setSelectedPosition, and the next getView pass paints that row with the
 * pressed background and an accent color. The accent color depends on whether the hosting context
 * is AtyPersonalTailor. Each row shows the item's price, and the item's icon value is stored in
 * the text view's tag.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentaria.iportal.food.aty.AtyPersonalTailor;
import com.zentaria.iportal.food.bean.FoodBaseItem;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class FoodPopupAdapter extends android.widget.BaseAdapter {
	
	private Context context;
	private List<FoodBaseItem> items;
	private LayoutInflater inflater;
	
	//资源
	private int normalBackground;
	private int pressedBackground;
	/**
	 * -1 means nothing is selected, so every row uses the normal background.
	 */
	private int selectedPosition;
	private int itemLayoutRes;

	public FoodPopupAdapter(Context context, int itemLayoutRes, List<FoodBaseItem> items) {
		super();
		this.context = context;
		this.items = items;
		this.itemLayoutRes = itemLayoutRes;
		// Sets the default backgrounds and clears the selection before the inflater is created.
		initResources();
	//加载精灵
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private void initResources() {
		normalBackground = R.drawable.food_popu_normal;
		pressedBackground =R.drawable.food_popu_press;
		selectedPosition = -1;
	}
	
	public void setSelectedPosition(int position) {
		// Only stored here; rows repaint on the next getView call.
		this.selectedPosition = position;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView nameView = null;
		if (convertView == null) {
			// The layout passed to the constructor must contain tv_name, which is cached in a
			// holder tag.
			convertView = inflater.inflate(this.itemLayoutRes, null);
			nameView = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
			FoodViewHolder holder = new FoodViewHolder(nameView);
			convertView.setTag(holder);
		} else {
			FoodViewHolder holder = (FoodViewHolder) convertView.getTag();
			nameView = holder.getNameView();
		}
		
		//赋值过程
		nameView.setText(items.get(position).getPrice());
		// The icon value rides on the tag so click code can read it from the view.
		nameView.setTag(items.get(position).getIcon());
		// Both the background and the text color are set in each branch, so a recycled row never
		// keeps an old highlight.
		if (position == selectedPosition) {
			nameView.setBackgroundResource(pressedBackground);
			if(context instanceof AtyPersonalTailor){
				nameView.setTextColor(context.getResources().getColor(R.color.personal_tailor));
			}else{
				nameView.setTextColor(context.getResources().getColor(R.color.food_main));
			}
			
		} else {
			nameView.setBackgroundResource(normalBackground);
			nameView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
		}
		
		return convertView;
	}
	
	class FoodViewHolder {
		//条目名称
		private TextView nameView;

		public FoodViewHolder(TextView nameView) {
			super();
			setNameView(nameView);
		}

		public TextView getNameView() {
			return nameView;
		}

		public void setNameView(TextView nameView) {
			this.nameView = nameView;
		}
	}
}
