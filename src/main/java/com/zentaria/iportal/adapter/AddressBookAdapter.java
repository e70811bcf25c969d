/*
 * Supplies list rows from a list of NameAddressBookResult entries, each row showing nine text
 * fields of one entry in a layout picked by resource id. getView inflates that layout only when no
 * recycled view is offered, caches the nine TextViews in an AddressBookHolder stored as the view's
 * tag, and on reuse reads them back from that tag before writing the entry's values. The list is
 * kept by reference, so getCount and getView see whatever the caller's list holds at the moment
 * they run.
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

public class AddressBookAdapter extends BaseAdapter{
	/**
	 * Backing entries; row n of the list view is items.get(n), with no filtering or reordering.
	 */
	private List<NameAddressBookResult> items;
	private LayoutInflater inflater;
	/**
	 * Layout inflated for each new row; it has to contain all nine TextView ids looked up in
	 * getView, because findViewById returns null for a missing id and the later setText call would
	 * then fail.
	 */
	private int layoutResId;

	private Context context;

	public AddressBookAdapter(Context context, List<NameAddressBookResult> items,int layoutResId) {
		this.context = context;
		this.items = items;
		this.layoutResId = layoutResId;
		// The inflater is fetched once from the context's system service and reused for every row.
		this.inflater = (LayoutInflater) context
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
		// The row id is the position itself, so an entry's id changes when entries are inserted or
		// removed before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The nine locals are filled either from a fresh inflation or from the holder, so the
		// binding code after the branch is the same on both paths.
		AddressBookHolder holder = null;
		TextView bumenView = null;
		TextView officeNumberView = null;
		TextView phoneNumberView = null;
		TextView shortNumberView = null;
		TextView emailView = null;
		TextView qqView = null;
		TextView weixinView = null;
		TextView urgentManView = null;
		TextView urgentNumberView = null;
		if(convertView == null){
			// Inflating with a null parent means the root's layout_ attributes are not resolved
			// against the list view.
			convertView = inflater.inflate(layoutResId,null);
			bumenView = (TextView)convertView.findViewById(R.id.tv_bumen_view);
			officeNumberView = (TextView)convertView.findViewById(R.id.tv_fenji_view);
			phoneNumberView = (TextView)convertView.findViewById(R.id.tv_phone_numbers_view);
			shortNumberView = (TextView)convertView.findViewById(R.id.tv_duanhao_view);
			emailView = (TextView)convertView.findViewById(R.id.tv_email_view);
			qqView = (TextView)convertView.findViewById(R.id.tv_qq_view);
			weixinView = (TextView)convertView.findViewById(R.id.tv_weixinhao_view);
			urgentManView = (TextView)convertView.findViewById(R.id.tv_jinjilianxiren_view);
			urgentNumberView = (TextView)convertView.findViewById(R.id.tv_jinjforphonenumber_view);
			holder = new AddressBookHolder(bumenView, officeNumberView, phoneNumberView, shortNumberView, emailView, qqView, weixinView, urgentManView, urgentNumberView);
			// Storing the holder as the tag is what lets the else branch skip the nine
			// findViewById calls when this view comes back for reuse.
			convertView.setTag(holder);
		}else{
			// A recycled view is expected to come from this adapter, so its tag is an
			// AddressBookHolder; any other tag makes this cast throw.
			holder = (AddressBookHolder)convertView.getTag();
			bumenView = holder.getBumen();
			officeNumberView = holder.getOfficeNumber();
			phoneNumberView = holder.getPhoneNumber();
			shortNumberView = holder.getShortNumber();
			emailView = holder.getEmail();
			qqView = holder.getQq();
			weixinView = holder.getWeixin();
			urgentManView = holder.getUrgentMan();
			urgentNumberView = holder.getUrgentNumber();
		}
		NameAddressBookResult result = items.get(position);
		// A null field clears its view, so a reused view does not keep text from another row.
		if(result.getBumen() != null){
			bumenView.setText(result.getBumen());
		}else{
			bumenView.setText("");
		}
		if(result.getOffice_number() != null){
			officeNumberView.setText(result.getOffice_number());
		}else{
			officeNumberView.setText("");
		}
		if(result.getPhone_number() != null){
			phoneNumberView.setText(result.getPhone_number());
		}else{
			phoneNumberView.setText("");
		}
		if(result.getShort_number() != null){
			shortNumberView.setText(result.getShort_number());
		}else{
			shortNumberView.setText("");
		}
		if(result.getEmail() != null){
			emailView.setText(result.getEmail());
		}else{
			emailView.setText("");
		}
		if(result.getQq() != null){
			qqView.setText(result.getQq());
		}else{
			qqView.setText("");
		}
		if(result.getWeixin() != null){
			weixinView.setText(result.getWeixin());
		}else{
			weixinView.setText("");
		}
		if(result.getUrgent_man() != null){
			urgentManView.setText(result.getUrgent_man());
		}else{
			urgentManView.setText("");
		}
		if(result.getUrgent_number() != null){
			urgentNumberView.setText(result.getUrgent_number());
		}else{
			urgentNumberView.setText("");
		}
		return convertView;
	}
/**
 * 需要显示的内容类
 *
 */
	private class AddressBookHolder{
		private TextView bumen;
		private TextView officeNumber;
		private TextView phoneNumber;
		private TextView shortNumber;
		private TextView email;
		private TextView qq;
		private TextView weixin;
		private TextView urgentMan;
		private TextView urgentNumber;
		/**
		 * Each view goes through its setter, so after construction every field refers to the view
		 * found for the matching id in getView.
		 */
		public AddressBookHolder(TextView bumen,TextView officeNumber,TextView phoneNumber,
				TextView shortNumber,TextView email,TextView qq,TextView weixin,TextView urgentMan,TextView urgentNumber){
			setBumen(bumen);
			setOfficeNumber(officeNumber);
			setPhoneNumber(phoneNumber);
			setShortNumber(shortNumber);
			setEmail(email);
			setQq(qq);
			setWeixin(weixin);
			setUrgentMan(urgentMan);
			setUrgentNumber(urgentNumber);
		}
		public TextView getBumen() {
			return bumen;
		}
		public TextView getShortNumber() {
			return shortNumber;
		}
		public TextView getEmail() {
			return email;
		}
		public TextView getOfficeNumber() {
			return officeNumber;
		}
		public TextView getUrgentNumber() {
			return urgentNumber;
		}
		public TextView getUrgentMan() {
			return urgentMan;
		}
		public TextView getPhoneNumber() {
			return phoneNumber;
		}
		public TextView getQq() {
			return qq;
		}
		public TextView getWeixin() {
			return weixin;
		}
		public void setBumen(TextView bumen) {
			this.bumen = bumen;
		}
		public void setShortNumber(TextView shortNumber) {
			this.shortNumber = shortNumber;
		}
		public void setEmail(TextView email) {
			this.email = email;
		}
		public void setOfficeNumber(TextView officeNumber) {
			this.officeNumber = officeNumber;
		}
		public void setUrgentNumber(TextView urgentNumber) {
			this.urgentNumber = urgentNumber;
		}
		public void setUrgentMan(TextView urgentMan) {
			this.urgentMan = urgentMan;
		}
		public void setPhoneNumber(TextView phoneNumber) {
			this.phoneNumber = phoneNumber;
		}
		public void setQq(TextView qq) {
			this.qq = qq;
		}
		public void setWeixin(TextView weixin) {
			this.weixin = weixin;
		}
		
	}
}
