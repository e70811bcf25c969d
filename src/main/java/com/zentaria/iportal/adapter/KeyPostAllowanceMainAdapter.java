/*
 * Binds a list of KeyPostAllowanceInfo records to list rows, inflating the row layout given by the
 * item resource id and keeping the row's child views in a DataWrapper set as the view's tag, so a
 * recycled row skips the findViewById lookups. getView fills month, status, k and two dates,
 * colours the status, shows the bottom line only under the last row, and puts a MyOnClickListener
 * on the status area. A click looks the record up again by position and starts
 * AtyKeyPostAllowanceConfirmBook with that record as an intent extra. The caller's list is held by
 * reference, not copied, so every call reads its current contents.
 */
package com.zentaria.iportal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyKeyPostAllowanceConfirmBook;
import com.zentaria.iportal.bean.KeyPostAllowanceInfo;
import com.zentaria.iportalandroid.R;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class KeyPostAllowanceMainAdapter extends BaseAdapter {
	/**
	 * Layout resource id inflated for every new row; that layout must contain all seven view ids
	 * looked up in getView.
	 */
	private int item;
	private List<KeyPostAllowanceInfo> list;
	private Context context;
	private LayoutInflater inflater;

	public KeyPostAllowanceMainAdapter(Context context,List<KeyPostAllowanceInfo> list,int item) {
		this.context=context;
		this.list=list;
		this.item=item;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		// The list must be non-null by the time the list widget asks for the count.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow row order and change when records are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_key_post_allowance_status=null;
		TextView tv_key_post_allowance_month=null;
		TextView tv_key_post_allowance_k = null;
		TextView tv_key_post_allowance_date1=null;
		TextView tv_key_post_allowance_date2=null;
		LinearLayout ll_key_post_allowance_status=null;
		View key_post_allowance_line = null;
		// 获得记录集及其他控件
		if (convertView == null) {
			convertView = inflater.inflate(item, null);
			tv_key_post_allowance_status=(TextView) convertView.findViewById(R.id.tv_key_post_allowance_status);
			tv_key_post_allowance_month=(TextView) convertView.findViewById(R.id.tv_key_post_allowance_month);
			tv_key_post_allowance_k =(TextView) convertView.findViewById(R.id.tv_key_post_allowance_k);
			tv_key_post_allowance_date1=(TextView) convertView.findViewById(R.id.tv_key_post_allowance_date1);
			tv_key_post_allowance_date2=(TextView) convertView.findViewById(R.id.tv_key_post_allowance_date2);
			ll_key_post_allowance_status=(LinearLayout) convertView.findViewById(R.id.ll_key_post_allowance_status);
			key_post_allowance_line=(View) convertView.findViewById(R.id.key_post_allowance_line);
			// The holder is attached only to views this method inflates; the else branch relies on
			// every recycled view having come from here, or the tag cast fails.
			convertView.setTag(new DataWrapper(tv_key_post_allowance_status, tv_key_post_allowance_month,tv_key_post_allowance_k, tv_key_post_allowance_date1, tv_key_post_allowance_date2,ll_key_post_allowance_status,key_post_allowance_line));
		} else {
			DataWrapper dataWrapper = (DataWrapper) convertView.getTag();
			tv_key_post_allowance_status=dataWrapper.tv_key_post_allowance_status;
			tv_key_post_allowance_month=dataWrapper.tv_key_post_allowance_month;
			tv_key_post_allowance_k=dataWrapper.tv_key_post_allowance_k;
			tv_key_post_allowance_date1=dataWrapper.tv_key_post_allowance_date1;
			tv_key_post_allowance_date2=dataWrapper.tv_key_post_allowance_date2;
			ll_key_post_allowance_status=dataWrapper.ll_key_post_allowance_status;
			key_post_allowance_line=dataWrapper.key_post_allowance_line;
		}
		// A fresh listener is set on every bind, replacing the one from the row's previous
		// position, so a click opens the record the row now shows.
		ll_key_post_allowance_status.setOnClickListener(new MyOnClickListener(position));
		KeyPostAllowanceInfo keyPostAllowanceInfo=list.get(position);
		// Each field is written in both branches because a recycled row still holds the last
		// record's text; a null value must clear it rather than leave it stale.
		if(keyPostAllowanceInfo.getMonth()!=null){
			tv_key_post_allowance_month.setText(keyPostAllowanceInfo.getMonth());
		}else{
			tv_key_post_allowance_month.setText("");
		}
		// Only the exact text 待確認 gets the overtime_agree_item colour, and any other status is
		// black. A null status clears the text and sets black.
		if(keyPostAllowanceInfo.getConfirmStatus()!=null){
			tv_key_post_allowance_status.setText(keyPostAllowanceInfo.getConfirmStatus());
			if(keyPostAllowanceInfo.getConfirmStatus().equals("待確認")){
				tv_key_post_allowance_status.setTextColor(context.getResources().getColor(R.color.overtime_agree_item));
			}else{
				tv_key_post_allowance_status.setTextColor(context.getResources().getColor(R.color.black));
			}
		}else{
			tv_key_post_allowance_status.setText("");
			tv_key_post_allowance_status.setTextColor(context.getResources().getColor(R.color.black));
		}
		if(keyPostAllowanceInfo.getConfirmDate()!=null){
			tv_key_post_allowance_date1.setText(keyPostAllowanceInfo.getConfirmDate());
		}else{
			tv_key_post_allowance_date1.setText("");
		}
		if(keyPostAllowanceInfo.getSendDate()!=null){
			tv_key_post_allowance_date2.setText(keyPostAllowanceInfo.getSendDate());
		}else{
			tv_key_post_allowance_date2.setText("");
		}
		if(keyPostAllowanceInfo.getK()!=null){
			tv_key_post_allowance_k.setText(keyPostAllowanceInfo.getK());
		}else{
			tv_key_post_allowance_k.setText("");
		}
		//设置线的显示与隐藏
		if(position+1==getCount()){
			key_post_allowance_line.setVisibility(View.VISIBLE);
		}else{
			key_post_allowance_line.setVisibility(View.GONE);
		}
		return convertView;
	}
	private class DataWrapper {
		TextView tv_key_post_allowance_status=null;
		TextView tv_key_post_allowance_month=null;
		TextView tv_key_post_allowance_k=null;
		TextView tv_key_post_allowance_date1=null;
		TextView tv_key_post_allowance_date2=null;
		LinearLayout ll_key_post_allowance_status=null;
		View key_post_allowance_line=null;
		public DataWrapper(TextView tv_key_post_allowance_status,TextView tv_key_post_allowance_month,TextView tv_key_post_allowance_k,
				TextView tv_key_post_allowance_date1,
				TextView tv_key_post_allowance_date2,
				LinearLayout ll_key_post_allowance_status,
				View key_post_allowance_line) {
			this.tv_key_post_allowance_status=tv_key_post_allowance_status;
			this.tv_key_post_allowance_month=tv_key_post_allowance_month;
			this.tv_key_post_allowance_k=tv_key_post_allowance_k;
			this.tv_key_post_allowance_date1=tv_key_post_allowance_date1;
			this.tv_key_post_allowance_date2=tv_key_post_allowance_date2;
			this.ll_key_post_allowance_status=ll_key_post_allowance_status;
			this.key_post_allowance_line=key_post_allowance_line;
		}
	}
	private class MyOnClickListener implements  View.OnClickListener{
		/**
		 * Position captured at bind time; onClick reads the list at click time, so the record
		 * fetched is whatever sits at that index then.
		 */
		private int postion;

		public MyOnClickListener(int postion) {
			this.postion = postion;
		}

		@Override
		public void onClick(View v) {
			KeyPostAllowanceInfo keyPostAllowanceInfo=list.get(postion);
			// A null element in the list makes the click do nothing.
			if(keyPostAllowanceInfo!=null){
				Intent intent=new Intent(context,AtyKeyPostAllowanceConfirmBook.class);
				// NEW_TASK lets startActivity work when the context is not an Activity, such as an
				// application context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The target activity must read the record back under this same key string.
				intent.putExtra("keyPostAllowanceInfo",keyPostAllowanceInfo);
				context.startActivity(intent);
			}
		}
	}
}
