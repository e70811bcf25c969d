/*
 * Binds monthly overtime confirmation records to rows that show the month, the status, three hour
 * buckets, two dates and a watermark of the current user. getView inflates the layout id given to
 * the constructor once per row, caches its views in a DataWrapper tag, and refills every view on
 * each call so a recycled row carries no stale data. Tapping the status area of a row that has a
 * status opens AtyAffirmAgreeBook with that row's record.
 */
package com.zentaria.iportal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyAffirmAgreeBook;
import com.zentaria.iportal.bean.OTConfirmStatus;
import com.zentaria.iportalandroid.R;

import java.util.List;

@SuppressLint("ResourceAsColor") public class AffirmAgreeAdapter extends BaseAdapter{
	
	private List<OTConfirmStatus> list;
	private Context context;
	/**
	 * Layout resource id inflated for each new row; it must contain every view id looked up in
	 * getView.
	 */
	private int item;
	private LayoutInflater inflater;
    
	
    public AffirmAgreeAdapter(Context context, List<OTConfirmStatus> list, int item) {
    	this.context = context;
        this.list = list;
        this.item =item;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		TextView affirm_state;
		TextView affirm_month;
		TextView affirm_g1_time;
		TextView affirm_g2_time;
		TextView affirm_g3_time;
		TextView affirm_close;
		TextView affirm_publish;
		TextView tv_water_mark1, tv_water_mark2;
		LinearLayout affirm_state_ll;
		// First use of a row: inflate and look up each view once, then store them in the tag so
		// later recycles skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(item, null);
			
			affirm_state_ll = (LinearLayout) convertView.findViewById(R.id.affirm_state_ll);
			
			affirm_month = (TextView) convertView.findViewById(R.id.affirm_month);
			affirm_state = (TextView) convertView.findViewById(R.id.affirm_state);
			affirm_g1_time = (TextView) convertView.findViewById(R.id.affirm_g1_time);
			affirm_g2_time = (TextView) convertView.findViewById(R.id.affirm_g2_time);
			affirm_g3_time = (TextView) convertView.findViewById(R.id.affirm_g3_time);
			affirm_close = (TextView) convertView.findViewById(R.id.affirm_close);
			affirm_publish = (TextView) convertView.findViewById(R.id.affirm_publish);
			tv_water_mark1 = (TextView) convertView.findViewById(R.id.tv_water_mark1);
			tv_water_mark2 = (TextView) convertView.findViewById(R.id.tv_water_mark2);
			
			convertView.setTag(new DataWrapper(affirm_month,affirm_state,affirm_g1_time,affirm_g2_time,affirm_g3_time,affirm_close,affirm_publish,tv_water_mark1,tv_water_mark2,affirm_state_ll));
		} else {
			// Recycled row: the tag set when it was inflated holds the same views.
			DataWrapper dataWrapper = (DataWrapper) convertView.getTag();
			
			affirm_month = dataWrapper.affirm_month ;
			affirm_state = dataWrapper.affirm_state ;
			affirm_g1_time = dataWrapper.affirm_g1_time ;
			affirm_g2_time = dataWrapper.affirm_g2_time ;
			affirm_g3_time = dataWrapper.affirm_g3_time ;
			affirm_close = dataWrapper.affirm_close ;
			affirm_publish = dataWrapper.affirm_publish ;
			affirm_state_ll = dataWrapper.linearLayout;
			tv_water_mark1 = dataWrapper.tv_water_mark1;
			tv_water_mark2 = dataWrapper.tv_water_mark2;
		}
		OTConfirmStatus oTConfirmStatus = list.get(position);
		// Every field is written on each bind, blank when null, because a recycled row would
		// otherwise keep the previous record's text.
		if (oTConfirmStatus.getSalaryMonth() != null) {
			affirm_month.setText(oTConfirmStatus.getSalaryMonth());
		} else {
			affirm_month.setText("");
		}
		if (oTConfirmStatus.getConfirmStatus() != null) {
			affirm_state.setText(oTConfirmStatus.getConfirmStatus());
			// A new listener is attached on each bind so the click opens the record at this
			// position, not the one the row showed before.
			affirm_state_ll.setOnClickListener(new AffirmItemClickListener(position));
			// The status literal 待確認 gets the overtime_agree_item color and any other status gets
			// black; both branches leave the area enabled.
			if (oTConfirmStatus.getConfirmStatus().equals("待確認")) {
				affirm_state.setTextColor(context.getResources().getColor(R.color.overtime_agree_item));
				affirm_state_ll.setEnabled(true);
			} else {
				affirm_state.setTextColor(context.getResources().getColor(R.color.black));
				affirm_state_ll.setEnabled(true);
			}
		} else {
			affirm_state.setText("");
			// A row without a status opens nothing, as a new row does.
			affirm_state_ll.setOnClickListener(null);
		}
		// Hour buckets: null gives a blank cell, an empty string gives 0H, and any other value
		// gets an H suffix, so 2.5 becomes 2.5H.
		if (oTConfirmStatus.getG1() != null) {
			if (TextUtils.isEmpty(oTConfirmStatus.getG1())) {
				affirm_g1_time.setText("0H");
			} else {
				affirm_g1_time.setText(oTConfirmStatus.getG1()+"H");
			}
		} else {
			affirm_g1_time.setText("");
		}
		if (oTConfirmStatus.getG2() != null) {
			if (TextUtils.isEmpty(oTConfirmStatus.getG2())) {
				affirm_g2_time.setText("0H");
			} else {
				affirm_g2_time.setText(oTConfirmStatus.getG2()+"H");
			}
		} else {
			affirm_g2_time.setText("");
		}
		if (oTConfirmStatus.getG3() != null) {
			if (TextUtils.isEmpty(oTConfirmStatus.getG3())) {
				affirm_g3_time.setText("0H");
			} else {
				affirm_g3_time.setText(oTConfirmStatus.getG3()+"H");
			}
		} else {
			affirm_g3_time.setText("");
		}
		if (oTConfirmStatus.getConfirmDate() != null) {
			affirm_close.setText(oTConfirmStatus.getConfirmDate());
		} else {
			affirm_close.setText("");
		}
		if (oTConfirmStatus.getSendDate() != null) {
			affirm_publish.setText(oTConfirmStatus.getSendDate());
		} else {
			affirm_publish.setText("");
		}
		
		// Watermark shows the current user's ID and name
		String watermark_text = new StringBuilder().append(App.getInstance().getSysUserID()).append(" ").append(App.getInstance().getSysUserName()).toString();
		
		// The watermark string is rebuilt on each bind from App, joining ID and name with one
		// space, and the same text goes to both watermark views.
		tv_water_mark1.setText(watermark_text);
		tv_water_mark2.setText(watermark_text);
		return convertView;
	}

	/**
	 * View holder stored as a row's tag; it keeps the ten looked-up views so a recycled row needs
	 * no view lookups.
	 */
	private class DataWrapper {  
		private TextView
    		affirm_month,affirm_state,affirm_g1_time,affirm_g2_time,
    		affirm_g3_time,affirm_close,affirm_publish,
    		tv_water_mark1, tv_water_mark2;
		
		private LinearLayout linearLayout;
		
        public DataWrapper( TextView affirm_month,TextView affirm_state,TextView affirm_g1_time,TextView affirm_g2_time,TextView affirm_g3_time,TextView affirm_close,TextView affirm_publish,TextView tv_water_mark1,TextView tv_water_mark2,LinearLayout linearLayout) {
             this.affirm_month = affirm_month ;
             this.affirm_state = affirm_state ;
             this.affirm_g1_time = affirm_g1_time ;
             this.affirm_g2_time = affirm_g2_time ;
             this.affirm_g3_time = affirm_g3_time ;
             this.affirm_close = affirm_close ;
             this.affirm_publish = affirm_publish ;
             this.tv_water_mark1 = tv_water_mark1 ;
             this.tv_water_mark2 = tv_water_mark2 ;
             
             this.linearLayout = linearLayout;
        }

	}
	
	/**
	 * Click handler for a row's status area; it keeps only the position, so the record is read
	 * from the list when the tap happens.
	 */
	private class AffirmItemClickListener implements android.view.View.OnClickListener{
		
		private int postion;
		
		
		public AffirmItemClickListener(int postion) {
			this.postion = postion;
		}


		@Override
		public void onClick(View v) {
			
			// Reads the list at tap time; if the list changed since the bind, this is whatever
			// record now sits at that position.
			OTConfirmStatus oTConfirmStatus = list.get(postion);
			
			if (oTConfirmStatus != null) {
				Intent intent = new Intent(context, AtyAffirmAgreeBook.class);
				// Needed for startActivity when context is not an Activity, such as the
				// application context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The whole record travels as an extra under the key OTConfirmStatus, so the bean
				// must be Serializable or Parcelable for putExtra to take it.
				intent.putExtra("OTConfirmStatus", oTConfirmStatus);
				context.startActivity(intent);
			}
		}
		
	}

}
