/*
 * Binds calendar menu entries to cells of item_function_menu_48, each holding a RadiuImageView
 * loaded through ImageLoader2 and a button name. It rounds the outer bottom corner of the first
 * and last cells.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentaria.iportal.bean.GetMyCalendarBean;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.view.RadiuImageView;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class MenuIconAdapter extends android.widget.BaseAdapter {
	private List<GetMyCalendarBean.ListBean2> items = new java.util.ArrayList<>();
	private Context context;
	
	public MenuIconAdapter(Context context,List<GetMyCalendarBean.ListBean2> items) {
		this.context = context;
		this.items = items;
	}


	@Override
	public int getCount() {
		// A null list counts as empty, so getView is not asked for any row then.
		return items == null ? 0 : items.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder = null;
		// Views are inflated and looked up only once. Later calls reuse the ViewHolder2 stored in
		// the view's tag.
		if (convertView == null) {
			holder = new ViewHolder2();
			convertView = View.inflate(context, R.layout.item_function_menu_48,
					null);
			holder.icon = (RadiuImageView) convertView
					.findViewById(R.id.iv_icon);
			

			holder.name = (TextView) convertView
					.findViewById(com.zentaria.dallas_core.R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		// Corner rounding of 10 dp is chosen on every bind: bottom-left for the
		// first cell, bottom-right for the last. With a single item, only the left corner is
		// rounded.
		if (position == 0) {
			holder.icon.setLeftBottomRadius(AppUtils.dpToPx(context, 10));
			holder.icon.setRightBottomRadius(0);
		} else if (position == getCount() - 1) {
			holder.icon.setLeftBottomRadius(0);
			holder.icon.setRightBottomRadius(AppUtils.dpToPx(context, 10));
		} else {
			holder.icon.setLeftBottomRadius(0);
			holder.icon.setRightBottomRadius(0);
		}
		ImageLoader2.getInstance().loadContext(context,
				items.get(position).getIconImg(), holder.icon);
		holder.name.setText(items.get(position).getBtnName());

		return convertView;
	}

	class ViewHolder2 {
		RadiuImageView icon;
		TextView name;
	}

}
