/*
 * Shows the title of each FoodBaseItem as one row of the fixed leavesimapleitem layout. Count and
 * items come straight from the list held since construction.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.food.bean.FoodBaseItem;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class FoodAreaSpinnerAdapter extends BaseAdapter {
	private Context context;
	private List<FoodBaseItem> FoodBaseItems;
	private LayoutInflater inflater;

	public FoodAreaSpinnerAdapter(Context context, List<FoodBaseItem> FoodBaseItems) {
		this.context = context;
		this.FoodBaseItems = FoodBaseItems;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return FoodBaseItems.size();
	}

	@Override
	public Object getItem(int position) {
		return FoodBaseItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so ids change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no rows are reused.
		View view = inflater.inflate(R.layout.leavesimapleitem, null);
		TextView tv_item = (TextView) view.findViewById(R.id.leave_application_simaple_item_tv);
		tv_item.setText(FoodBaseItems.get(position).getTitle());
		return view;
	}

}
