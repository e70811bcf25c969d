/*
 * Binds NameAddressBookResult records to list rows inflated from a layout id the caller passes in,
 * showing nine string fields of one record per row. getView inflates a row only when no
 * convertView is given. It then finds that row's nine TextViews by id once and keeps them in a
 * DataWrapper attached as the row's tag, and a recycled row gets the same views back from that
 * tag. Every call writes all nine fields, so no text from the row's previous record survives.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.bean.NameAddressBookResult;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * 按姓名获取通信录 数据适配器
 */
public class NameAddressBookAdapter extends BaseAdapter {
	/**
	 * Held by reference, so the count, the items and the row contents are read from it on each
	 * call; it must not be null.
	 */
	private List<NameAddressBookResult> list;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Layout resource id for new rows; that layout must contain all nine TextView ids looked up in
	 * getView, since every found view gets setText on each bind.
	 */
	private int item;
	
	public NameAddressBookAdapter(Context context,List<NameAddressBookResult> list,int item){
		this.context = context;
		this.list = list;
		this.item = item;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position: row 3 has id 3 whatever record sits there.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_bumen_view,tv_fenji_view,tv_phone_numbers_view,
		tv_duanhao_view,tv_email_view,tv_qq_view,tv_weixinhao_view,
		tv_jinjilianxiren_view,tv_jinjforphonenumber_view;
		// A null convertView means there is no row to recycle, so a new one is built and tagged;
		// otherwise the row must be one this adapter built earlier, since its tag is cast to
		// DataWrapper without a check.
		if(convertView==null){
			// Passing null as parent inflates without attaching, and the root element's XML layout
			// parameters are then not applied.
			convertView = inflater.inflate(item, null);
			  tv_bumen_view = (TextView)convertView.findViewById(R.id.tv_bumen_view);
			  tv_fenji_view = (TextView)convertView.findViewById(R.id.tv_fenji_view);
			  tv_phone_numbers_view = (TextView)convertView.findViewById(R.id.tv_phone_numbers_view);
			  tv_duanhao_view = (TextView)convertView.findViewById(R.id.tv_duanhao_view);
			  tv_email_view = (TextView)convertView.findViewById(R.id.tv_email_view);
			  tv_qq_view = (TextView)convertView.findViewById(R.id.tv_qq_view);
			  tv_weixinhao_view = (TextView)convertView.findViewById(R.id.tv_weixinhao_view);
			  tv_jinjilianxiren_view = (TextView)convertView.findViewById(R.id.tv_jinjilianxiren_view);
			  tv_jinjforphonenumber_view = (TextView)convertView.findViewById(R.id.tv_jinjforphonenumber_view);
			  
			 // The tag is set only here, once per inflated row, which is what lets the else branch
			 // read the views back with no lookup.
			 convertView.setTag(new DataWrapper(tv_bumen_view,tv_fenji_view,tv_phone_numbers_view,
					 tv_duanhao_view,tv_email_view,tv_qq_view,tv_weixinhao_view,tv_jinjilianxiren_view,tv_jinjforphonenumber_view)); 
		}else{
			// These are the same nine views, in the same order, that were stored when this row was
			// first inflated.
			DataWrapper dataWrapper = (DataWrapper)convertView.getTag();
			tv_bumen_view = dataWrapper.getTv_bumen_view();
			tv_fenji_view = dataWrapper.getTv_fenji_view();
			tv_phone_numbers_view = dataWrapper.getTv_phone_numbers_view();
			tv_duanhao_view = dataWrapper.getTv_duanhao_view();
			tv_email_view = dataWrapper.getTv_email_view();
			tv_qq_view = dataWrapper.getTv_qq_view();
			tv_weixinhao_view = dataWrapper.getTv_weixinhao_view();
			tv_jinjilianxiren_view = dataWrapper.getTv_jinjilianxiren_view();
			tv_jinjforphonenumber_view = dataWrapper.getTv_jinjforphonenumber_view();
		}
		
		// Each field is set when it is non-null. A null field clears the TextView.
		NameAddressBookResult nbr  = list.get(position);
		
		// The empty-string branch matters because a recycled row still shows the previous record's
		// text; if row A had an email and row B's email is null, skipping setText would leave A's
		// email on B's row.
		if(nbr.getBumen()!=null){
			tv_bumen_view.setText(nbr.getBumen());
		}else{
			tv_bumen_view.setText("");
		}
		if(nbr.getOffice_number()!=null){
			tv_fenji_view.setText(nbr.getOffice_number());
		}else{
			tv_fenji_view.setText("");
		}
		if(nbr.getPhone_number()!=null){
			tv_phone_numbers_view.setText(nbr.getPhone_number());
		}else{
			tv_phone_numbers_view.setText("");
		}
		if(nbr.getShort_number()!=null){
			tv_duanhao_view.setText(nbr.getShort_number());
		}else{
			tv_duanhao_view.setText("");
		}
		if(nbr.getEmail()!=null){
			tv_email_view.setText(nbr.getEmail());
		}else{
			tv_email_view.setText("");
		}
		if(nbr.getQq()!=null){
			tv_qq_view.setText(nbr.getQq());
		}else{
			tv_qq_view.setText("");
		}
		if(nbr.getWeixin()!=null){
			tv_weixinhao_view.setText(nbr.getWeixin());
		}else{
			tv_weixinhao_view.setText("");
		}
		if(nbr.getUrgent_man()!=null){
			tv_jinjilianxiren_view.setText(nbr.getUrgent_man());
		}else{
			tv_jinjilianxiren_view.setText("");
		}
		if(nbr.getUrgent_number()!=null){
			tv_jinjforphonenumber_view.setText(nbr.getUrgent_number());
		}else{
			tv_jinjforphonenumber_view.setText("");
		}
		
		return convertView;
	}
	
	/**
	 * Private holder of one row's nine TextViews; being a non-static inner class, each instance
	 * also keeps a reference to the enclosing adapter.
	 */
	private class DataWrapper{
		
		private TextView tv_bumen_view,tv_fenji_view,tv_phone_numbers_view,tv_duanhao_view,tv_email_view,tv_qq_view,tv_weixinhao_view,
		tv_jinjilianxiren_view,tv_jinjforphonenumber_view;

		public DataWrapper(TextView tv_bumen_view, TextView tv_fenji_view,
				TextView tv_phone_numbers_view, TextView tv_duanhao_view,
				TextView tv_email_view, TextView tv_qq_view,
				TextView tv_weixinhao_view, TextView tv_jinjilianxiren_view,
				TextView tv_jinjforphonenumber_view) {
			super();
			// The setters only assign fields, so this order has no effect; in the code shown they
			// are called only from this constructor.
			setTv_bumen_view(tv_bumen_view);
			setTv_fenji_view(tv_fenji_view);
			setTv_phone_numbers_view(tv_phone_numbers_view);
			setTv_duanhao_view(tv_duanhao_view);
			setTv_email_view(tv_email_view);
			setTv_qq_view(tv_qq_view);
			setTv_weixinhao_view(tv_weixinhao_view);
			setTv_jinjilianxiren_view(tv_jinjilianxiren_view);
			setTv_jinjforphonenumber_view(tv_jinjforphonenumber_view);
		}

		/**
		 * Each getter returns the TextView stored at construction, which getView reads back for
		 * recycled rows.
		 */
		public TextView getTv_bumen_view() {
			return tv_bumen_view;
		}

		public void setTv_bumen_view(TextView tv_bumen_view) {
			this.tv_bumen_view = tv_bumen_view;
		}

		public TextView getTv_fenji_view() {
			return tv_fenji_view;
		}

		public void setTv_fenji_view(TextView tv_fenji_view) {
			this.tv_fenji_view = tv_fenji_view;
		}

		public TextView getTv_phone_numbers_view() {
			return tv_phone_numbers_view;
		}

		public void setTv_phone_numbers_view(TextView tv_phone_numbers_view) {
			this.tv_phone_numbers_view = tv_phone_numbers_view;
		}

		public TextView getTv_duanhao_view() {
			return tv_duanhao_view;
		}

		public void setTv_duanhao_view(TextView tv_duanhao_view) {
			this.tv_duanhao_view = tv_duanhao_view;
		}

		public TextView getTv_email_view() {
			return tv_email_view;
		}

		public void setTv_email_view(TextView tv_email_view) {
			this.tv_email_view = tv_email_view;
		}

		public TextView getTv_qq_view() {
			return tv_qq_view;
		}

		public void setTv_qq_view(TextView tv_qq_view) {
			this.tv_qq_view = tv_qq_view;
		}

		public TextView getTv_weixinhao_view() {
			return tv_weixinhao_view;
		}

		public void setTv_weixinhao_view(TextView tv_weixinhao_view) {
			this.tv_weixinhao_view = tv_weixinhao_view;
		}

		public TextView getTv_jinjilianxiren_view() {
			return tv_jinjilianxiren_view;
		}

		public void setTv_jinjilianxiren_view(TextView tv_jinjilianxiren_view) {
			this.tv_jinjilianxiren_view = tv_jinjilianxiren_view;
		}

		public TextView getTv_jinjforphonenumber_view() {
			return tv_jinjforphonenumber_view;
		}

		public void setTv_jinjforphonenumber_view(
				TextView tv_jinjforphonenumber_view) {
			this.tv_jinjforphonenumber_view = tv_jinjforphonenumber_view;
		}
		
		
	}

}
