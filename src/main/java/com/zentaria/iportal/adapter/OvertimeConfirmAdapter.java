/*
 * Binds OTConfirmStatus entries to rows showing the salary month, the confirm status, three hour
 * totals, and the confirm and send dates. Each row also gets two watermark lines built from the
 * app's user token and account. The views are found once per inflated row and kept in a
 * ViewHolder2 tag. A row with a status gets an AgreeBookClickListener on its state area, which
 * opens AtyAffirmAgreeBook with that entry when tapped.
 */
package com.zentaria.iportal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyAffirmAgreeBook;
import com.zentaria.iportal.bean.OTConfirmStatus;
import com.zentaria.iportalandroid.R;

import java.util.List;

@SuppressLint("ResourceAsColor") public class OvertimeConfirmAdapter extends android.widget.BaseAdapter {
	private Context context;
	//数据源
	private List<OTConfirmStatus> statusList = null;
	//自定义布局文件id
	private int layoutRes;
	
	private LayoutInflater inflater;
	
	
	/**
	 * layoutRes must contain every view id that getView looks up.
	 */
	public OvertimeConfirmAdapter(Context context,List<OTConfirmStatus> statusList,int layoutRes){
		this.context = context;
		this.statusList = statusList;
		this.layoutRes = layoutRes;
		inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// statusList must be non-null, and its size is the row count.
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
		TextView monthView =null;
		TextView stateView=null;
		TextView g1TimeView=null;
		TextView g2TimeView=null;
		TextView g3TimeView=null;
		TextView closeView=null;
		TextView publishView=null;
		LinearLayout stateLayout=null;
		TextView waterMark1View = null;
		TextView waterMark2View = null;
		ViewHolder2 holder=null;
		
		// On first inflation each of the ten views is looked up once; later binds take them from
		// the tag.
		if(null == convertView){
			convertView = inflater.inflate(layoutRes, null);
			stateLayout=(LinearLayout)convertView.findViewById(R.id.affirm_state_ll);
			monthView = (TextView)convertView.findViewById(R.id.affirm_month);
			stateView = (TextView)convertView.findViewById(R.id.affirm_state);
			g1TimeView = (TextView)convertView.findViewById(R.id.affirm_g1_time);
			g2TimeView = (TextView)convertView.findViewById(R.id.affirm_g2_time);
			g3TimeView = (TextView)convertView.findViewById(R.id.affirm_g3_time);
			closeView = (TextView)convertView.findViewById(R.id.affirm_close);
			publishView = (TextView)convertView.findViewById(R.id.affirm_publish);
			waterMark1View = (TextView)convertView.findViewById(R.id.tv_water_mark1);
			waterMark2View = (TextView)convertView.findViewById(R.id.tv_water_mark2);
			holder = new ViewHolder2(monthView, stateView, g1TimeView, g2TimeView, g3TimeView, closeView, publishView,waterMark1View,waterMark2View,stateLayout);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder2) convertView.getTag();
			monthView = holder.monthView;
			stateView = holder.stateView;
			g1TimeView = holder.g1TimeView;
			g2TimeView = holder.g2TimeView;
			g3TimeView = holder.g3TimeView;
			closeView = holder.closeView;
			publishView = holder.publishView;
			stateLayout=holder.stateLayout;
			waterMark1View = holder.waterMark1View;
			waterMark2View = holder.waterMark2View;
		}
		OTConfirmStatus st = statusList.get(position);
		if(st.getSalaryMonth() != null){
			monthView.setText(st.getSalaryMonth());
		}
		if(st.getConfirmStatus() != null){
			stateView.setText(st.getConfirmStatus());
			// A new listener is attached on every bind and captures this position, so a recycled
			// row does not open its previous item.
			stateLayout.setOnClickListener(new AgreeBookClickListener(position));
			// The status "待確認" gets the highlight color and every other status gets black. In both
			// branches the state area stays enabled.
			if(st.getConfirmStatus().equals("待確認")){
				stateView.setTextColor(context.getResources().getColor(R.color.overtime_agree_item));
				stateLayout.setEnabled(true);
			}else{
				stateView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
				stateLayout.setEnabled(true);
			}
		}else{
			// With no status the listener is removed, so tapping a recycled row does nothing.
			stateLayout.setOnClickListener(null);
		}
		if(st.getG1() != null){
			// An empty hour value shows as 0H; otherwise H is appended, so 2.5 becomes 2.5H. G2
			// and G3 follow the same rule.
			if(TextUtils.isEmpty(st.getG1())){
				g1TimeView.setText("0H");
			}else{
				g1TimeView.setText(st.getG1()+"H");
			}
		}
		if(st.getG2() != null){
			if(TextUtils.isEmpty(st.getG2())){
				g2TimeView.setText("0H");
			}else{
				g2TimeView.setText(st.getG2()+"H");
			}
		}
		if(st.getG3() != null){
			if(TextUtils.isEmpty(st.getG3())){
				g3TimeView.setText("0H");
			}else{
				g3TimeView.setText(st.getG3()+"H");
			}
		}
		if(st.getConfirmDate() != null){
			closeView.setText(st.getConfirmDate());
		}
		if(st.getSendDate() != null){
			publishView.setText(st.getSendDate());
		}
		
		// The token and account are joined with one space and written to both watermark views on
		// every bind.
		String mark_str = App.getInstance().getUserToken()+" "+App.getInstance().getUserAccount();
		waterMark1View.setText(mark_str);
		waterMark2View.setText(mark_str);
		
		return convertView;
	}
	
	/**
	 * Caches the row's ten views, so getView skips findViewById on recycled rows.
	 */
	private class ViewHolder2{
		private TextView monthView ;
		private TextView stateView ;
		private TextView g1TimeView ;
		private TextView g2TimeView ;
		private TextView g3TimeView ;
		private TextView closeView ;
		private TextView publishView ;
		private TextView waterMark1View ;
		private TextView waterMark2View ;
		private LinearLayout stateLayout;
		public ViewHolder2(TextView monthView,TextView stateView,TextView g1TimeView,TextView g2TimeView,TextView g3TimeView,TextView closeView,TextView publishView,TextView waterMark1View,TextView waterMark2View,LinearLayout stateLayout) {
			this.monthView = monthView;
			this.stateView = stateView;
			this.g1TimeView = g1TimeView;
			this.g2TimeView = g2TimeView;
			this.g3TimeView = g3TimeView;
			this.closeView = closeView;
			this.publishView = publishView;
			this.waterMark1View = waterMark1View;
			this.waterMark2View = waterMark2View;
			this.stateLayout = stateLayout;
		}
	}

	/**
	 * Stores only the position. onClick reads the list again at tap time, so it sends whichever
	 * entry sits at that index then.
	 */
	private class AgreeBookClickListener implements View.OnClickListener{

		private int position;
		public AgreeBookClickListener(int position){
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			OTConfirmStatus status = statusList.get(position);
			if(null != status){
				Intent intent = new Intent(context,AtyAffirmAgreeBook.class);
				// FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Passing the entry as an extra requires OTConfirmStatus to be Serializable or
				// Parcelable.
				intent.putExtra("OTConfirmStatus", status);
				context.startActivity(intent);
			}
		}
	}
}
