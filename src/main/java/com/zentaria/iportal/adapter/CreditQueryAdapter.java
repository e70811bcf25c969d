/*
 * Feeds a list of CreditQueryList records to an Android list widget, one row per record, by
 * inflating a caller-chosen layout and filling five text views from each record. getView inflates
 * a row only when it is not handed a recycled view. It caches that row's looked-up views in a
 * CreditViewHolder stored as the view's tag, and reads them back on later calls. getCount, getItem
 * and getView all read the list instance passed to the constructor, so later edits to that list
 * are what the adapter reports.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentaria.iportal.bean.CreditQueryList;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class CreditQueryAdapter extends android.widget.BaseAdapter {
	private Context context;
	private List<CreditQueryList> creditQueries;
	private LayoutInflater inflater;
	/**
	 * Layout resource inflated for every row; it must contain the five TextView ids looked up in
	 * getView, or findViewById returns null and the setText calls below throw.
	 */
	private int layout;

	public CreditQueryAdapter(Context context,
			List<CreditQueryList> creditQueries, int layout) {
		this.context = context;
		this.creditQueries = creditQueries;
		this.layout = layout;
		// The inflater is fetched once here and reused for every row instead of being looked up
		// per call.
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return creditQueries.size();
	}

	@Override
	public Object getItem(int position) {
		return creditQueries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so a record's id shifts whenever items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView creditClass = null, creditType = null, creditCount = null, creditTime = null, creditYesOrNo = null;
		if (convertView == null) {
			// Passing a null parent means the XML root's layout parameters are not resolved
			// against the list.
			convertView = inflater.inflate(layout, null);
			creditClass = (TextView) convertView
					.findViewById(R.id.credit_class);
			creditType = (TextView) convertView
					.findViewById(R.id.credit_class_type);
			creditCount = (TextView) convertView
					.findViewById(R.id.credit_count);
			creditTime = (TextView) convertView
					.findViewById(R.id.credit_time);
			creditYesOrNo = (TextView) convertView
					.findViewById(R.id.credit_yesorno);
			// Storing the holder as the tag lets a recycled row skip the five findViewById
			// lookups.
			convertView.setTag(new CreditViewHolder(creditClass, creditType,
					creditCount, creditTime, creditYesOrNo));
		} else {
			// A recycled view is expected to have been inflated by this adapter; any other tag
			// type makes this cast throw ClassCastException.
			CreditViewHolder holder = (CreditViewHolder) convertView.getTag();
			creditClass = holder.getCreditClass();
			creditType = holder.getCreditType();
			creditCount = holder.getCreditCount();
			creditTime = holder.getCreditTime();
			creditYesOrNo = holder.getCreditYesOrNo();
		}

		CreditQueryList info = creditQueries.get(position);
		// Null fields are set to an empty string rather than skipped, because a recycled row would
		// otherwise keep showing the previous record's text.
		if(info.getCreditClass()!=null){
			creditClass.setText(info.getCreditClass());
		}else{
			creditClass.setText("");
		}
		if(info.getCreditType()!=null){
			creditType.setText(info.getCreditType());
		}else{
			creditType.setText("");
		}
		if(info.getCreditCount()!=null){
			creditCount.setText(info.getCreditCount());
		}else{
			creditCount.setText("");
		}
		if(info.getCreditTime()!=null){
			creditTime.setText(info.getCreditTime());
		}else{
			creditTime.setText("");
		}
		if(info.getCreditYesOrNo()!=null){
			creditYesOrNo.setText(info.getCreditYesOrNo());
		}else{
			creditYesOrNo.setText("");
		}
		return convertView;
	}

	/**
	 * Holds one inflated row's five TextViews so each view is looked up once per inflation rather
	 * than once per bind.
	 */
	private class CreditViewHolder {
		private TextView creditClass, creditType, creditCount, creditTime,
				creditYesOrNo;

		public CreditViewHolder(TextView creditClass, TextView creditType,
				TextView creditCount, TextView creditTime, TextView creditYesOrNo) {
			this.creditClass = creditClass;
			this.creditType = creditType;
			this.creditCount = creditCount;
			this.creditTime = creditTime;
			this.creditYesOrNo = creditYesOrNo;
		}

		public TextView getCreditClass() {
			return creditClass;
		}

		public TextView getCreditType() {
			return creditType;
		}

		public TextView getCreditCount() {
			return creditCount;
		}

		public TextView getCreditTime() {
			return creditTime;
		}

		public TextView getCreditYesOrNo() {
			return creditYesOrNo;
		}

		public void setCreditClass(TextView creditClass) {
			this.creditClass = creditClass;
		}

		public void setCreditType(TextView creditType) {
			this.creditType = creditType;
		}

		public void setCreditCount(TextView creditCount) {
			this.creditCount = creditCount;
		}

		public void setCreditTime(TextView creditTime) {
			this.creditTime = creditTime;
		}

		public void setCreditYesOrNo(TextView creditYesOrNo) {
			this.creditYesOrNo = creditYesOrNo;
		}
	}
}
