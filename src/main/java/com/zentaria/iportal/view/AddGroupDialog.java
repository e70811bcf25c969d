/*
 * Shows a dialog that lists the user's group names from the offline database, one check box per
 * row, plus an add row that opens a second dialog for typing a new group name. onCreate sizes the
 * dialog, loads the names into groupNames and only then attaches the adapter, because the adapter
 * reads groupNames and the views that initView finds. Checking a row records its name in the
 * adapter and reports it through OnDialogItemClickListener when one is set.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class AddGroupDialog extends Dialog implements android.view.View.OnClickListener {

	private LinearLayout ly;
	private Context context;
	private int width;
	private int height;
	private ListView lv_list_group;
	private List<String> groupNames;
	private LinearLayout ly_add_group;
	private PopupWindow popupWindow;
	
	public AddGroupDialog(Context context) {
		super(context, R.style.Theme_CustomDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_add_group);
		initView();
		initData();
		setListData();
	}

	private void initView() {

		// Index 0 of getWindowWH is read as the width and index 1 as the height.
		width = (Integer) App.getInstance().getWindowWH().get(0);
		height = (Integer) App.getInstance().getWindowWH().get(1);
		
		ly = (LinearLayout) findViewById(R.id.ly);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ly.getLayoutParams();
		// The division runs before the multiply. A 1080 by 1920 screen gives 1080/4*3 = 810 wide
		// and 1920/3 = 640 tall. The cast requires ly's parent to be a FrameLayout.
		lp.width = width / 4 * 3;
		lp.height = height / 3;
		
		ly_add_group = (LinearLayout) findViewById(R.id.ly_add_group);
		lv_list_group = (ListView) findViewById(R.id.lv_list_group);
		
		ly_add_group.setOnClickListener(this);
	}

	private void initData() {

		OfflineDBHelper offlineDBHelper = new OfflineDBHelper(context);
		groupNames = offlineDBHelper.queryMyGroupName();
		// A null query result becomes an empty list, so getCount returns 0 instead of throwing.
		if (groupNames == null) {

			groupNames = new ArrayList<String>();
		}
	}
	
	private GroupNameAdapter groupNameAdapter=null;
	
	private void setListData() {
		
		// The first call attaches a new adapter and later calls only refresh it, so the checked
		// names held by the adapter survive a refresh.
		if (groupNameAdapter == null) {
			
			groupNameAdapter = new GroupNameAdapter();
			lv_list_group.setAdapter(groupNameAdapter);
		}else {
			
			groupNameAdapter.notifyDataSetChanged();
		}
	}
	
	private class GroupNameAdapter extends BaseAdapter{

		/**
		 * Check state is keyed by name, not by position, so a row keeps its state when its view is
		 * recycled. Equal names in groupNames share one state.
		 */
		private List<String> checkedNames = new ArrayList<String>();

		@Override
		public int getCount() {
			return groupNames.size();
		}

		@Override
		public Object getItem(int position) {

			return groupNames.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			class DataWrapper{
				TextView tv_group_name=null;
				CheckBox cb_check_group=null;
				public DataWrapper(TextView tv_group_name,CheckBox cb_check_group){
					this.tv_group_name=tv_group_name;
					this.cb_check_group=cb_check_group;
				}
			}
			TextView tv_group_name = null;
			CheckBox cb_check_group = null;
			if (convertView == null) {
				
				convertView = LayoutInflater.from(context).inflate(R.layout.dialog_add_group_item, null);
				tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
				cb_check_group = (CheckBox) convertView.findViewById(R.id.cb_check_group);
				DataWrapper dataWrapper = new DataWrapper(tv_group_name, cb_check_group);
				convertView.setTag(dataWrapper);
			}else {
				DataWrapper dataWrapper = (DataWrapper) convertView.getTag();
				tv_group_name = dataWrapper.tv_group_name;
				cb_check_group = dataWrapper.cb_check_group;
			}
			// The listener must be detached first. A recycled row still carries its previous
			// name's listener, and setChecked would fire it, adding or removing that other name or
			// reporting it.
			cb_check_group.setOnCheckedChangeListener(null);
			cb_check_group.setChecked(checkedNames.contains(groupNames.get(position)));
			cb_check_group.setOnCheckedChangeListener(new CBOnCheckedChangeListener(groupNames.get(position)));
			return convertView;
		}
		
		private class CBOnCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener{

			String groupName;
			public CBOnCheckedChangeListener(String groupName) {

				this.groupName = groupName;
			}
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Only checking reports a name; unchecking only clears the stored state.
				if (isChecked) {
					checkedNames.add(groupName);
					
					if (dClickListener != null) {

						dClickListener.onItemClick(groupName);
					}
				} else {
					checkedNames.remove(groupName);
				}
			}
		}
	}

	public void setOnDailogItemClickListener(
			OnDialogItemClickListener dClickListener) {

		this.dClickListener = dClickListener;
	}

	/**
	 * Stays null until setOnDailogItemClickListener is called. Until then checks are recorded but
	 * not reported.
	 */
	private OnDialogItemClickListener dClickListener = null;

	public interface OnDialogItemClickListener {

		void onItemClick(Object item);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.ly_add_group:
			
			new DialogBuildGroup(context).show();
			break;
		}
	}
	
	/**
	 * 输入群组名称Dialog
	 */
	protected class DialogBuildGroup extends Dialog implements android.view.View.OnClickListener{

		private LinearLayout ly;
		private EditText et_group_name;
		private Button btn_cancel;
		private Button btn_confirm;
		
		public DialogBuildGroup(Context context) {
			super(context, R.style.Theme_CustomDialog);
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_build_group);
			
			ly = (LinearLayout) findViewById(R.id.ly);
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ly.getLayoutParams();
			// Reuses the outer dialog's width, which initView has already filled by the time the
			// add row can be tapped, so both dialogs are three quarters of the screen wide.
			lp.width = width / 4 * 3;
			
			et_group_name = (EditText) findViewById(R.id.et_group_name);
			btn_cancel = (Button) findViewById(R.id.btn_cancel);
			btn_confirm = (Button) findViewById(R.id.btn_confirm);
			
			btn_cancel.setOnClickListener(this);
			btn_confirm.setOnClickListener(this);
		}
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.btn_cancel:
				
				// Closes only the input dialog, and the group list stays open.
				this.dismiss();
				break;

			default:
				break;
			}
		}
		
	}

}
