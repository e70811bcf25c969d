/*
 * Shows a list of leave-application choices of any type in a dialog and reports the tapped item to
 * an optional listener before closing. LeaveApplicationAdapter renders the rows with the
 * leavesimapleitem layout. The list is fixed by the constructor and read by both the adapter and
 * the click handler.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zentaria.iportal.adapter.LeaveApplicationAdapter;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class LeaveChoiceDialogView extends Dialog {
	private Context context;
	//审批项目列表
	private ListView listView;
	private List<Object> datas = new ArrayList<Object>();
	private LeaveApplicationAdapter leaveApplicationAdapter;
	private OnLeaveChoiceItemClick choiceItemClick;
	public LeaveChoiceDialogView(Context context, List<Object> datas) {
		super(context, R.style.Theme_CustomDialog);
		this.context = context;
		this.datas = datas;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leavesimapledialog);
		initView();
	}
	
	private void initView(){
		listView = (ListView) findViewById(R.id.leave_application_simaple_lv);
		leaveApplicationAdapter = new LeaveApplicationAdapter(context, datas,R.layout.leavesimapleitem);
		listView.setAdapter(leaveApplicationAdapter);
		listView.setOnItemClickListener(new MyOnItemClickListener());
	}
	

	public OnLeaveChoiceItemClick getChoiceItemClick() {
		return choiceItemClick;
	}

	public void setChoiceItemClick(OnLeaveChoiceItemClick choiceItemClick) {
		this.choiceItemClick = choiceItemClick;
	}

	class MyOnItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The tapped position indexes the constructor's list; the dialog dismisses after the
			// optional callback, so the listener runs while it is still showing.
			Object obj = datas.get(position);
			if(choiceItemClick != null){
				choiceItemClick.onLeaveChoiceItemClick(obj);
			}
			dismiss();
		}
		
	}
	
	public interface OnLeaveChoiceItemClick{
		/**
		 * The item arrives as a plain Object, so the receiver must cast it to the type the caller
		 * put in the list.
		 */
		public void onLeaveChoiceItemClick(Object item);
	}

}
