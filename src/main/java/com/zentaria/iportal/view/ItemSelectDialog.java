/*
 * Displays a list of ActivityEnrollItemDetail entries in a dialog and hands the tapped entry to an
 * optional listener before closing. The list comes from the constructor or setData, and onCreate
 * builds an ActivityEntryAdapter over whichever list is set at that point.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zentaria.iportal.adapter.ActivityEntryAdapter;
import com.zentaria.iportal.bean.ActivityEnrollItemDetail;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class ItemSelectDialog extends Dialog {
	private Context context;
	private ListView listView;
	private List<ActivityEnrollItemDetail> datas;
	private ActivityEntryAdapter adapter;
	private OnActivityChoiceItemClick choiceItemClick;
	public ItemSelectDialog(Context context, List<ActivityEnrollItemDetail> datas) {
		super(context, R.style.Theme_CustomDialog);
		this.context = context;
		this.datas = datas;
	}
	
	/**
	 * Only replaces the field; once onCreate has built the adapter, the new list is used for click
	 * lookups but is not given to the adapter.
	 */
	public void setData(List<ActivityEnrollItemDetail> datas){
		this.datas = datas;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simaple_dialog);
		initView();
	}
	
	private void initView(){
		listView = (ListView) findViewById(R.id.activity_application_simaple_lv);
		adapter = new ActivityEntryAdapter(context, datas);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyOnItemClickListener());
	}
	

	public OnActivityChoiceItemClick getChoiceItemClick() {
		return choiceItemClick;
	}

	public void setChoiceItemClick(OnActivityChoiceItemClick choiceItemClick) {
		this.choiceItemClick = choiceItemClick;
	}

	class MyOnItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Looks up the tapped entry by its position in datas; the dialog closes whether or not
			// a listener is set.
			ActivityEnrollItemDetail obj = datas.get(position);
			if(choiceItemClick != null){
				choiceItemClick.onActivityChoiceItemClick(obj);
			}
			dismiss();
		}
		
	}
	
	public interface OnActivityChoiceItemClick{
		public void onActivityChoiceItemClick(ActivityEnrollItemDetail item);
	}

	public ActivityEntryAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Only stores the field; the ListView keeps the adapter attached in initView.
	 */
	public void setAdapter(ActivityEntryAdapter adapter) {
		this.adapter = adapter;
	}

}
