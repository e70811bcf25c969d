/*
 * Shows a list of EmpInfo records in a themed dialog and reports the tapped record to an optional
 * listener. The constructor keeps the caller's list. onCreate inflates the layout, and initView
 * attaches the inner adapter, which reads that same list for the row count, the items and the row
 * text. A tap looks up the record by position, passes it to the listener if one is set, and then
 * dismisses the dialog either way.
 */
package com.zentaria.iportal.pz.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.pz.bean.EmpBaseInfo.EmpInfo;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class AtyEmpInfoListDialog extends Dialog implements AdapterView.OnItemClickListener {
	
	private Context context;
	/**
	 * Shared with the adapter, which reads it directly, so a row position in the list view is the
	 * same as an index here.
	 */
	private List<EmpInfo> empInfos;
	private ListView listView;
	private EmpInfoAdapter empInfoAdapter;
	
	/**
	 * Optional; while it is null, a tap only closes the dialog.
	 */
	private OnEmpInfoChoiceClick choiceItemClick = null;
	
	public AtyEmpInfoListDialog(Context context, List<EmpInfo> empInfos) {
		super(context, R.style.Theme_CustomDialog);
		this.context = context;
		this.empInfos = empInfos;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simaple_dialog);
		initView();
	}

	private void initView() {
		// Must run after setContentView in onCreate, since the list view only exists once the
		// layout is inflated.
		listView = (ListView) findViewById(R.id.activity_application_simaple_lv);
		empInfoAdapter = new EmpInfoAdapter();
		listView.setAdapter(empInfoAdapter);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(choiceItemClick != null) {
			// The position equals the list index because the adapter serves rows straight from
			// empInfos; for example, tapping the third row passes empInfos.get(2).
			choiceItemClick.onEmpInfoChoiceClick(empInfos.get(position));
		}
		// Runs whether or not a listener is set, so every tap closes the dialog.
		dismiss();
	}

	public OnEmpInfoChoiceClick getChoiceItemClick() {
		return choiceItemClick;
	}

	public void setOnChoiceItemClick(OnEmpInfoChoiceClick choiceItemClick) {
		this.choiceItemClick = choiceItemClick;
	}

	public interface OnEmpInfoChoiceClick {
		/**
		 * Receives the EmpInfo typed as Object, so the receiver has to cast it back.
		 */
		public void onEmpInfoChoiceClick(Object empInfo);
	}
	
	protected class EmpInfoAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;
		
		public EmpInfoAdapter() {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return empInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return empInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position; the records supply no stable ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			TextView tv_name, tv_empNo, tv_demp, tv_mail;
			// A recycled row carries its four TextViews in its tag, so findViewById runs only when
			// a row is first inflated.
			if(convertView == null) {
				// Inflated without a parent, so the layout_ attributes on the item layout's root
				// are not applied.
				convertView = inflater.inflate(R.layout.pz_aty_emp_info_item, null);
				tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				tv_empNo = (TextView) convertView.findViewById(R.id.tv_empNo);
				tv_demp = (TextView) convertView.findViewById(R.id.tv_demp);
				tv_mail = (TextView) convertView.findViewById(R.id.tv_mail);
				convertView.setTag(new DataWrapper(tv_name, tv_empNo, tv_demp, tv_mail));
			} else {
				DataWrapper dataWrapper = (DataWrapper) convertView.getTag();
				tv_name = dataWrapper.tv_name;
				tv_empNo = dataWrapper.tv_empNo;
				tv_demp = dataWrapper.tv_demp;
				tv_mail = dataWrapper.tv_mail;
			}
			
			// Every row is refilled from its record, which overwrites whatever text a recycled
			// view still showed.
			EmpInfo empInfo = empInfos.get(position);
			tv_name.setText(empInfo.empName);
			tv_empNo.setText(empInfo.empNo);
			tv_demp.setText(empInfo.deptName);
			tv_mail.setText(empInfo.empMail);
			
			return convertView;
		}
		
		class DataWrapper {
			
			TextView tv_name = null, tv_empNo = null, tv_demp = null, tv_mail = null;
			public DataWrapper(TextView tv_name, TextView tv_empNo, 
					TextView tv_demp, TextView tv_mail) {
				
				this.tv_name = tv_name;
				this.tv_empNo = tv_empNo;
				this.tv_demp = tv_demp;
				this.tv_mail = tv_mail;
			}
		}
	}
}
