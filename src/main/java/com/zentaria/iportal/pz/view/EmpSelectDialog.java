/*
 * Shows a list of employees in a dialog, one row per entry with name, number, department and mail.
 * Tapping a row hands that entry to an optional listener and then dismisses the dialog. The list
 * given to the constructor is read directly by the adapter, so it must not be null. Views are
 * built in onCreate, so the list view only exists once the dialog is shown.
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

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.pz.bean.EmpBaseInfo;

import java.util.List;

public class EmpSelectDialog extends Dialog implements AdapterView.OnItemClickListener{

	private Context context;
	private List<EmpBaseInfo.EmpInfo> employees;
	private OnItemSelectListener itemClickListener = null;

	private ListView listView;
	private EmpAdapter adapter;

	public EmpSelectDialog(Context context, List<EmpBaseInfo.EmpInfo> employees)
	{
		super(context, R.style.Theme_CustomDialog);
		this.context = context;
		this.employees = employees;
	}

	/**
	 * Runs from onCreate after setContentView; before that findViewById would find no list view.
	 */
	private void initList() {
		listView = (ListView) findViewById(com.zentaria.iportalandroid.R.id.activity_application_simaple_lv);
		adapter = new EmpAdapter();

		listView.setAdapter(adapter);

		// The dialog itself handles row clicks; see onItemClick.
		listView.setOnItemClickListener(this);
	}

	/**
	 * The chosen entry arrives typed as Object; it is an EmpBaseInfo.EmpInfo taken from the
	 * dialog's list.
	 */
	public interface OnItemSelectListener {
		public void onItemSelected(Object item);
	}

	public OnItemSelectListener getItemClickListener() {
		return itemClickListener;
	}

	public void setItemClickListener(OnItemSelectListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.activity_simaple_dialog);
		initList();
	}

	/**
	 * Reads straight from the dialog's employees list, so getCount and getView always reflect that
	 * same list object.
	 */
	protected class EmpAdapter extends BaseAdapter
	{

		private LayoutInflater inflater;

		public EmpAdapter() {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return employees.size();
		}

		@Override
		public Object getItem(int position) {
			return employees.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, since the entries carry no key used here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView nameView, empNoView, deptView, mailView;
			// A new row is inflated and its four text views are cached in a ViewHolder2 tag; a
			// recycled row takes the cached views from its tag instead of searching the layout
			// again.
			if (convertView == null){
				convertView = inflater.inflate(com.zentaria.iportalandroid.R.layout.pz_aty_emp_info_item, null);

				nameView = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				empNoView = (TextView) convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_empNo);
				deptView = (TextView) convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_demp);
				mailView = (TextView) convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_mail);

				convertView.setTag(new ViewHolder2(nameView, empNoView, deptView, mailView));
			}else{
				ViewHolder2 holder = (ViewHolder2) convertView.getTag();
				nameView = holder.nameView;
				empNoView = holder.empNoView;
				deptView = holder.deptView;
				mailView = holder.mailView;
			}

			// Data is bound on every call, for new and recycled rows alike, so a recycled row
			// never keeps the previous employee's text.
			EmpBaseInfo.EmpInfo employee = employees.get(position);

			nameView.setText(employee.empName);
			empNoView.setText(employee.empNo);
			deptView.setText(employee.deptName);
			mailView.setText(employee.empMail);

			return convertView;
		}

		class ViewHolder2{
			TextView nameView = null;
			TextView empNoView = null;
			TextView deptView = null;
			TextView mailView = null;

			public ViewHolder2(TextView nameView, TextView empNoView, TextView deptView,
					TextView mailView) {
				super();
				this.nameView = nameView;
				this.empNoView = empNoView;
				this.deptView = deptView;
				this.mailView = mailView;
			}

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The listener is optional; without one a click only closes the dialog.
		if(itemClickListener != null)
		{
			itemClickListener.onItemSelected(employees.get(position));
		}

		// Runs on every click, whether or not a listener was set.
		dismiss();
	}
}
