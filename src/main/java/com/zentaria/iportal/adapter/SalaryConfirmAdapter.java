/*
 * Binds SalaryConfirmResult entries to rows and routes taps on those rows. Pro1 holds the month,
 * Pro4 the status, and Pro2 and Pro3 the two time values. ItemClickListener turns the month text
 * into a six-digit year and month. It then either messages the caller's Handler, opens a web menu
 * entry through AtyGridView, or starts SalaryPwdLoginActivity with a flag chosen by the status.
 * The path taken depends on the row's position and on the type stored for menu id 801 in
 * OfflineDBHelper.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SalaryConfirmResult;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class SalaryConfirmAdapter extends android.widget.BaseAdapter {

	private Context context = null;
	private List<SalaryConfirmResult> salaryList = null;
	private LayoutInflater inflater = null;
	// 自定义布局文件ID
	private int layoutRes;
	/**
	 * Receives empty message 2 when a row at position 3 or later is tapped.
	 */
	private Handler handler;
	private String tabName;
	private GridViewItemInfo itemInfo;
	private String label;

	public SalaryConfirmAdapter(Context context,
			List<SalaryConfirmResult> datas, int layoutRes, String tbName,
			Handler handler, GridViewItemInfo itemInfo) {
		this.context = context;
		this.salaryList = datas;
		this.layoutRes = layoutRes;
		this.handler = handler;
		this.tabName = tbName;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemInfo = itemInfo;
	}

	/**
	 * 获取数据总数
	 */
	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is not asked to bind any.
		return salaryList == null ? 0 : salaryList.size();
	}

	/**
	 * 根据索引获取数据对象
	 */
	@Override
	public Object getItem(int position) {
		return salaryList.get(position);
	}

	/**
	 * 获取数据索引
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取根据索引位置获取item视图
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_month = null;
		TextView tv_state = null;
		TextView tv_get_time = null;
		TextView tv_issue_time = null;
		LinearLayout ly_parent = null;
		ViewHolder2 holder = null;
		// The views are found once on inflation and then reused through the ViewHolder2 tag.
		if(null==convertView){
			convertView=inflater.inflate(layoutRes, null);
			tv_month = (TextView) convertView.findViewById(R.id.tv_month);
			tv_state = (TextView) convertView.findViewById(R.id.tv_status);
			tv_get_time = (TextView) convertView
					.findViewById(R.id.tv_get_time);
			tv_issue_time = (TextView) convertView
					.findViewById(R.id.tv_issue_time);
			ly_parent=(LinearLayout)convertView.findViewById(R.id.ly_parent);
			holder = new ViewHolder2(tv_month,tv_state,tv_get_time, tv_issue_time, ly_parent);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder2) convertView.getTag();
			tv_month = holder.monthView;
			tv_state = holder.statusView;
			tv_get_time = holder.getTimeView;
			tv_issue_time = holder.issueTimeView;
			ly_parent=holder.layout;
		}
		// This guard mirrors getCount; with no data, the row is returned unchanged.
		if (null != salaryList && salaryList.size() > 0) {
			// When Pro1 is empty, the row's texts and click listener are cleared and a toast is shown. The
			// toast appears again on every bind of such a row.
			if(!TextUtils.isEmpty(salaryList.get(position).getPro1())){
				// The month text is the label from the string resource, then a full-width colon,
				// then Pro1.
				tv_month.setText(context.getResources().getString(R.string.salary_item_month)+"："+salaryList.get(position).getPro1());
				tv_state.setText(salaryList.get(position).getPro4());
				tv_get_time.setText(salaryList.get(position).getPro2());
				tv_issue_time.setText(salaryList.get(position).getPro3());
				
				// A new listener on each bind captures this row's position, Pro1 and Pro4.
				ly_parent.setOnClickListener(new ItemClickListener(ly_parent,position,salaryList.get(position).getPro1(),salaryList.get(position).getPro4()));
				
				// Pro4 must be non-null here. The status "待确认" is drawn red by a span over the
				// whole text; any other status uses the theme color.
				if(salaryList.get(position).getPro4().equals("待确认")){
					SpannableStringBuilder builder = new SpannableStringBuilder(tv_state.getText().toString());
					ForegroundColorSpan se= new ForegroundColorSpan(Color.RED);
					builder.setSpan(se, 0, tv_state.getText().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
					tv_state.setText(builder);
				}else{
					tv_state.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));		
				}
			}else{
				tv_month.setText("");
				tv_state.setText("");
				tv_get_time.setText("");
				tv_issue_time.setText("");
				ly_parent.setOnClickListener(null);
				ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.there_is_currently_no_data_available1));
			}
		}
		return convertView;
	}
	
	protected class ItemClickListener implements View.OnClickListener{
		
		LinearLayout layout;
		int position;
		String month;
		String status;
		public ItemClickListener(LinearLayout ly_parent,int position,String dateTime,String status){
			layout=ly_parent;
			this.position=position;
			this.status = status;
			if(!TextUtils.isEmpty(dateTime)){
				// Characters 0 to 3 form the year. The text from index 5 up to, but not including,
				// the last character is the month, padded to two digits. For "2015x3x" that gives
				// 2015 and 3, so month becomes 201503; "2015x12x" gives 201512. An empty dateTime
				// leaves month null.
				String year = dateTime.substring(0, 4);
				String date = dateTime.substring(5, dateTime.length()-1);
				if(date.length() == 1){
					date = "0"+date;
				}
				month = year+date;
			}
		}
		@Override
		public void onClick(View v) {
			
			// Only ly_parent is given this listener, so this check passes for its clicks.
			if (v.getId() == R.id.ly_parent) {
				
				// Only the first three rows open details; later rows hand off to the handler.
				if(position >= 3){
					handler.sendEmptyMessage(2);
				}else{
					OfflineDBHelper dbHelper = new OfflineDBHelper(context);
					// The menu entry for id 801 decides the route. Type "Web" goes through
					// AtyGridView, and any other type opens SalaryPwdLoginActivity.
					GridViewItemInfo gvItem = dbHelper.queryMenuGuideByMenuId("801");
					String type = gvItem.getType();
					if(type.equals("Web")){
						// An anonymous AtyGridView with an empty initData is built only to call
						// inig with the menu entry and this context.
						new AtyGridView(){
							@Override
							protected void initData() {
								
							}
						}.inig(gvItem, context, 0, "");
					}else{
						// Both branches pass the same position, converted month and menu entry;
						// only the FLAG extra differs with the status.
						if(status.equals("待确认")){
							Intent intent = new Intent(context, SalaryPwdLoginActivity.class);
							intent.putExtra("FLAG", "薪资单领取确认单未签核");
					    	intent.putExtra("position", position);
					    	intent.putExtra("Pro1", month);
					    	intent.putExtra("itemInfo", gvItem);
					    	context.startActivity(intent);
						}else{
							Intent intent = new Intent(context, SalaryPwdLoginActivity.class);
							intent.putExtra("FLAG", "薪资单领取确认单已签核");
					    	intent.putExtra("position", position);
					    	intent.putExtra("Pro1", month);
					    	intent.putExtra("itemInfo", gvItem);
					    	context.startActivity(intent);
						}
					}
				}
			}
			
		}
		
	}
	
	/**
	 * Keeps the row's four text views and its clickable layout, so recycled rows skip
	 * findViewById.
	 */
	public class ViewHolder2{
			TextView monthView = null;
	    	TextView statusView = null;
	    	TextView getTimeView = null;
	    	TextView issueTimeView = null;
	    	LinearLayout layout = null;
			public ViewHolder2(TextView monthView,TextView statusView,TextView getTimeView,TextView issueTimeView,LinearLayout layout){
				this.monthView = monthView;
				this.statusView = statusView;
				this.getTimeView = getTimeView;
				this.issueTimeView = issueTimeView;
				this.layout = layout;
			}
	}

}
