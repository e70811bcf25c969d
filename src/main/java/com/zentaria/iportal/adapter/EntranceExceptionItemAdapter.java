/*
 * Binds a list of exception entries, each with a title and a value, to rows built from a layout
 * resource id the caller supplies. That layout must contain the exception_title and
 * exception_value text views. A newly inflated row stores its two text views in a holder set as
 * the view's tag. A recycled row reads them back from the tag instead of looking them up again.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.bean.EntranceExceptionItem;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class EntranceExceptionItemAdapter extends BaseAdapter{

	private LayoutInflater inflater; 
	private Context context; 
	private List<EntranceExceptionItem> list;
	/**
	 * Layout resource id inflated for every new row.
	 */
	private int item;

	public EntranceExceptionItemAdapter(Context context, List<EntranceExceptionItem> list,int item) {
		this.context = context;  
		this.list = list; 
		this.item = item;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The list must not be null here, unlike in an adapter that guards the count.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView exception_title, exception_value;
 
		if(convertView == null)
		{
			// With a null parent, the layout_ attributes on the item layout's root are not
			// applied.
			convertView = inflater.inflate(item,null);
			exception_title = (TextView)convertView.findViewById(R.id.exception_title); 
			exception_value = (TextView)convertView.findViewById(R.id.exception_value); 
			convertView.setTag(new DataWrapper(exception_title, exception_value));
		}
		else
		{
			// The tag holds the holder stored when this row was first inflated.
			DataWrapper dataWrapper = (DataWrapper) convertView.getTag(); 
			exception_title = dataWrapper.exception_title; 
			exception_value = dataWrapper.exception_value; 
		} 
		EntranceExceptionItem eet = list.get(position);
		// A null field is skipped, so a recycled row keeps the text from the entry it showed
		// before.
		if(eet.getTitle() != null)
		{
			exception_title.setText(eet.getTitle());
		}
		if(eet.getValue() != null)
		{
			exception_value.setText(eet.getValue());
		} 
		return convertView;
	}

	/**
	 * Holds one row's two text views so each bind can skip findViewById.
	 */
	private class DataWrapper {

		private TextView exception_title, exception_value;
 
		public DataWrapper(TextView exception_title, TextView exception_value) {
			this.exception_title = exception_title; 
			this.exception_value = exception_value; 
		} 
	}
}
