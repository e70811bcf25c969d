/*
 * Shows welfare projects as rows holding an icon, loaded from each item's data URL, and the
 * project name. A shared status string gives every row a closed-looking background when it is "2".
 */
package com.zentaria.iportal.welfare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.welfare.bean.WelfareProject;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class WelfareProjectAdapter extends BaseAdapter {
	private List<WelfareProject.WelfareProjectItem> items;

	private Context context;

	private LayoutInflater inflater;

	/**
	 * Must be non-null before rows are drawn, since getView calls equals on it.
	 */
	private String status;

	public WelfareProjectAdapter(Context context,
			List<WelfareProject.WelfareProjectItem> items, String status) {
		this.items = items;
		this.context = context;
		this.status = status;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Changing the status notifies the list at once, so all visible rows are rebound with the new
	 * background.
	 */
	public void setStatus(String status) {
		this.status = status;
		this.notifyDataSetChanged();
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
		// Each row is freshly inflated, so only status "2" needs a background set; other statuses
		// keep the layout's default.
		convertView = inflater.inflate(R.layout.aty_welfare_project_item, null);

		ImageView img_icon = (ImageView) convertView
				.findViewById(R.id.img_icon);
		TextView tv_name = (TextView) convertView
				.findViewById(com.zentaria.dallas_core.R.id.tv_name);
		LinearLayout ll_parent = (LinearLayout) convertView
				.findViewById(R.id.ll_parent);

		ImageLoader2.getInstance().loadContext(context,
				items.get(position).getDataUrl(), img_icon);

		tv_name.setText(items.get(position).getProjectName());

		if (status.equals("2")) {
			ll_parent.setBackground(context.getResources().getDrawable(
					R.mipmap.welfare_project_item_bg_close));
		}
		return convertView;
	}
}
