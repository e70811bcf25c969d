/*
 * Shows one row per overtime confirmation record, with the salary month, confirmation status,
 * confirmation date and send date. Tapping the status area opens AtyOverTimeAgreebook with that
 * record. Rows are recycled through OvertimeViewHolder, and getView clears the click listener
 * before it may set a new one. The listener stores only the row position and reads the record from
 * statusList at tap time.
 */
package com.zentaria.iportal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyOverTimeAgreebook;
import com.zentaria.iportal.bean.OTConfirmStatus;
import com.zentaria.iportalandroid.R;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class OvertimeConfirmAdapter2 extends android.widget.BaseAdapter {

	private Context context;
	private List<OTConfirmStatus> statusList;
	private LayoutInflater inflater;
	private int itemLayoutRes;

	public OvertimeConfirmAdapter2(Context context, List<OTConfirmStatus> statusList,
			int itemLayoutRes) {
		super();
		this.context = context;
		this.statusList = statusList;
		this.itemLayoutRes = itemLayoutRes;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return statusList.size();
	}

	@Override
	public Object getItem(int position) {
		return statusList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView monthView=null;
		 TextView stateView=null;
		 TextView timeView=null;
		 TextView closeView=null;
		 LinearLayout stateLayout=null;
			
		if(convertView==null){
			// New rows look up the five child views once and keep them in an OvertimeViewHolder
			// tag; recycled rows read them back.
			convertView=inflater.inflate(itemLayoutRes, null);
			  monthView=(TextView) convertView.findViewById(R.id.overtime_agree_month);		
			  stateView=(TextView) convertView.findViewById(R.id.overtime_agree_state);
			  timeView=(TextView) convertView.findViewById(R.id.overtime_agree_time); 
			  closeView=(TextView) convertView.findViewById(R.id.overtime_agree_close);
			  //状态View
			  stateLayout=(LinearLayout) convertView.findViewById(R.id.overtime_state_ll);	
			OvertimeViewHolder overTimeViewHolder=new OvertimeViewHolder(monthView,stateView, 
					timeView,closeView,stateLayout);
			convertView.setTag(overTimeViewHolder);
		}else{
			OvertimeViewHolder overTimeViewHolder=(OvertimeViewHolder)convertView.getTag();
			 monthView=overTimeViewHolder.getMonthView();
			 stateView=overTimeViewHolder.getStateView();
			 timeView=overTimeViewHolder.getTimeView();
			 closeView=overTimeViewHolder.getCloseView();
			 stateLayout=overTimeViewHolder.getStateLayout();	
		}
		
		//赋值过程
		OTConfirmStatus Confirmbean=statusList.get(position);
	// A null field leaves the text view unchanged.
	if(Confirmbean.getSalaryMonth()!=null){
		monthView.setText(Confirmbean.getSalaryMonth());	
	}
	// Cleared first so a recycled row whose status is null keeps no listener from an earlier
	// record.
	stateLayout.setOnClickListener(null);
	if(Confirmbean.getConfirmStatus()!=null){
		stateView.setText(Confirmbean.getConfirmStatus());
		
		//状态监听监听
		stateLayout.setOnClickListener(new OvertimeClickListener(position));
		
		//颜色不同
		if(Confirmbean.getConfirmStatus().equals("待確認")){		
		// The pending-confirmation status uses the highlight color; every other status is black.
		// Both cases leave the layout enabled.
		stateView.setTextColor(context.getResources().getColor(R.color.overtime_agree_item));
		//可以点击
		stateLayout.setEnabled(true);
		}else{
			stateView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
			stateLayout.setEnabled(true);
		}	
	}
	if(Confirmbean.getConfirmDate()!=null){
		timeView.setText(Confirmbean.getConfirmDate());
	}
	if(Confirmbean.getSendDate()!=null){
		closeView.setText(Confirmbean.getSendDate());
	}

		return convertView;
	}
	
	
	

	//绑定监听
private class OvertimeClickListener implements View.OnClickListener {	
	/**
	 * Row index used to fetch the record from statusList when the row is tapped.
	 */
	private int position;

	public OvertimeClickListener(int position) {
		super();
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		//监听,点击进入加班契约书
		OTConfirmStatus overTimeBean=statusList.get(position);
		if(overTimeBean!=null){
			Intent OT_Itent=new Intent(context,AtyOverTimeAgreebook.class);
			// NEW_TASK lets the screen start even when the adapter's context is not an Activity.
			OT_Itent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The whole OTConfirmStatus record is passed as the "OTConfirmStatus" extra.
			OT_Itent.putExtra("OTConfirmStatus", overTimeBean);
			context.startActivity(OT_Itent);
		}
		
		
	}
	  
}
	
	//加班item装载
   private class OvertimeViewHolder {

	   /**
	    * Cached child views of one row, filled once when the row is inflated.
	    */
	   private TextView monthView;						
		 private TextView stateView;
		 private TextView timeView;
		 private TextView closeView;
		 private LinearLayout stateLayout;
		 
		 
		public OvertimeViewHolder(TextView monthView, TextView stateView, TextView timeView,
				 TextView closeView,LinearLayout stateLayout) {
			super();
			setMonthView(monthView);
			setStateView(stateView);
			setTimeView(timeView);
			setCloseView(closeView);
			setStateLayout(stateLayout);
		}


		public TextView getCloseView() {
			return closeView;
		}

		public TextView getMonthView() {
			return monthView;
		}

		public TextView getStateView() {
			return stateView;
		}

		public TextView getTimeView() {
			return timeView;
		}
		
		public LinearLayout getStateLayout() {
			return stateLayout;
		}

		public void setCloseView(TextView closeView) {
			this.closeView = closeView;
		}

		public void setMonthView(TextView monthView) {
			this.monthView = monthView;
		}

		public void setStateView(TextView stateView) {
			this.stateView = stateView;
		}

		public void setTimeView(TextView timeView) {
			this.timeView = timeView;
		}

		public void setStateLayout(LinearLayout stateLayout) {
			this.stateLayout = stateLayout;
		}

   
   }
	    

}
