/*
 * Binds a list of GridViewItemInfo entries to rows that show an image, loaded with Glide from the
 * item's icon name, above a title taken from its extra name. Each getView call inflates a new row
 * and ignores convertView.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class ExtraItemAdapter extends BaseAdapter {

	private List<GridViewItemInfo> items;

	private LayoutInflater inflater;

	private Context context;

	public ExtraItemAdapter(Context context,List<GridViewItemInfo> items) {
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// The list must be non-null. An empty list gives no rows.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The row is inflated against the parent with attachToRoot false, so the parent's layout
		// params apply but the ListView still owns attaching it.
		View view = inflater.inflate(R.layout.item_baoxiao_message, parent, false);
		ImageView iv = (ImageView) view.findViewById(R.id.img_pic);
		//加载图片
		Glide.with(context).load(items.get(position).getIconName()).into(iv);


		// The title id comes from the com.zentaria.dallas_mo resource class, not the app's own R.
		TextView tv = (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
		tv.setText(items.get(position).getExtraName());

		return view;
	}
	
}
