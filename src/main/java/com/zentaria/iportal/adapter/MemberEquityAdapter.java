/*
 * Lists MemberEquityInfo entries as one line of text each, using the layout supplied at
 * construction. The text view is found once per inflated row and cached in a ViewHolder tag, so
 * recycled rows skip the lookup.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentaria.iportal.bean.MemberEquityInfo;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class MemberEquityAdapter extends android.widget.BaseAdapter {
	private List<MemberEquityInfo> items;
	private LayoutInflater inflater;
	private Context context;
	private int layoutRes;
	
	public MemberEquityAdapter(Context context, List<MemberEquityInfo> items, int layoutRes) {
		super();
		this.context = context;
		this.items = items;
		this.layoutRes = layoutRes;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The list must be non-null, because its size is read directly.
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
		TextView tv=null;
		if(convertView == null){
			// The view is inflated only when no recycled row is supplied. The layout given at
			// construction must contain tv_member_equity.
			convertView = inflater.inflate(layoutRes, null);
			tv = (TextView) convertView.findViewById(R.id.tv_member_equity);
			ViewHolder vh = new ViewHolder(tv);
			convertView.setTag(vh);
		}else{
			// A recycled row carries the ViewHolder attached when it was first inflated, so this
			// cast holds for rows this adapter made.
			tv = ((ViewHolder)convertView.getTag()).getTextView();
		}
		MemberEquityInfo info = items.get(position);
		// Text is set from non-null content. Otherwise the row's text is cleared, so a
		// recycled row does not keep an earlier item's text.
		if(info.getContent() !=null){
			tv.setText(info.getContent());
		}else{
			tv.setText("");
		}
		return convertView;
	}
	
	/**
	 * Keeps the text view found at inflation, so later binds reuse it.
	 */
	private class ViewHolder{
		
		public ViewHolder(TextView textView) {
			super();
			this.textView = textView;
		}
		private TextView textView;

		public TextView getTextView() {
			return textView;
		}

		public void setTextView(TextView textView) {
			this.textView = textView;
		}
		
	}

}
