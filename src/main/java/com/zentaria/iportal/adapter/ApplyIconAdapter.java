/*
 * Binds a list of icon-and-label entries to cells of the item_function_menu layout. Each cell gets
 * its image loaded through ImageLoader2 and shows the entry's button name as text.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.bean.GetApplyIconBean;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class ApplyIconAdapter extends android.widget.BaseAdapter {
	private List<GetApplyIconBean.ListBean> items = new java.util.ArrayList<>();
	private Context context;

	public ApplyIconAdapter(Context context, List<GetApplyIconBean.ListBean> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem and getView still index the list directly, but a
		// list view does not ask for rows when the count is zero.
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
		IconHolder holder = null;
		// The view lookups run only once per inflated view. Recycled views reuse the IconHolder
		// stored in their tag, so only the icon image and the name are rebound on each call.
		if (convertView == null) {
			holder = new IconHolder();
			convertView = View.inflate(context, R.layout.item_function_menu, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_icon);
			
			holder.name = (TextView) convertView
					.findViewById(com.zentaria.dallas_core.R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (IconHolder) convertView.getTag();
		}
		ImageLoader2.getInstance().loadContext(context, items.get(position).getIconImg(), holder.icon);
		holder.name.setText(items.get(position).getBtnName());

		return convertView;
	}

	
	class IconHolder {
		ImageView icon;
		TextView name;

	}
}
