/*
 * Shows EntranceExceptionItem entries as title/value text rows, using the layout resource passed
 * in, which must contain exception_title and exception_value TextViews. An ExceptionViewHolder
 * kept in each view's tag holds both TextViews, so recycled rows skip findViewById.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentaria.iportal.bean.EntranceExceptionItem;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * 异常信息列表适配器
 *
 */
public class ExceptionAdapter extends android.widget.BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private int layoutRes;
	/**
	 * This must be non-null, because getCount calls size on it directly.
	 */
	private List<EntranceExceptionItem> items;

	public ExceptionAdapter(Context context, List<EntranceExceptionItem> items,
                            int layoutRes) {
		this.context = context;
		this.items = items;
		this.layoutRes = layoutRes;
		inflater = (LayoutInflater) context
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
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		TextView titleView = null;
		TextView valueView = null;
		ExceptionViewHolder holder = null;
		if (convertView == null) {
			view = inflater.inflate(layoutRes, null);
			titleView = (TextView) view.findViewById(R.id.exception_title);
			valueView = (TextView) view.findViewById(R.id.exception_value);
			view.setTag(holder = new ExceptionViewHolder(titleView, valueView));
		} else {
			view = convertView;
			holder = (ExceptionViewHolder) view.getTag();
			titleView = holder.titleView;
			valueView = holder.valueView;
		}

		EntranceExceptionItem item = items.get(position);
		// Only non-null fields are written. A null title or value leaves the text the view already
		// had.
		if(item.getTitle() != null){
			titleView.setText(item.getTitle());
		}
		if(item.getValue() != null){
			valueView.setText(item.getValue());
		}

		return view;
	}

	/**
	 * 异常信息ViewHolder
	 * 
	 */
	private class ExceptionViewHolder {
		private TextView titleView;
		private TextView valueView;

		/**
		 * Holds the two TextViews found when the row was inflated.
		 */
		public ExceptionViewHolder(TextView titleView, TextView valueView){
			this.titleView = titleView;
			this.valueView = valueView;
		}
	}

}
