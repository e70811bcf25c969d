/*
 * Shows the menu item passed under the intent extra "itemInfo" as a list of groups. Its groups
 * come from the offline database through queryAllFunctions and fill a one-column grid. Each row
 * holds a group title over a nested grid of that group's entries. GroupAdapter builds a fresh
 * GridViewItemAdapter2 and click listener for the nested grid every time a row is bound. The
 * listener comes from AtyGridView's inner MenuItemClickListener, which needs an enclosing
 * AtyGridView instance.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.adapter.GridViewItemAdapter2;
import com.zentaria.iportal.bean.AllFunctionsViewItemInfo;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class AtySecondMenuByGroup extends AtyGridView {

	private GridViewItemInfo info;
	
	private GroupAdapter frgAllFunctionsAdapter;
	
	private List<AllFunctionsViewItemInfo> list = new ArrayList<AllFunctionsViewItemInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		app.registerActivity(this);
		
		info = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		menuID = info.getMenuID();
		
		initData();
	}

	@Override
	protected void initData() {

		title.setText(info.getMenuName());
		
		OfflineDBHelper dbHelper = new OfflineDBHelper(this);
		list.addAll(dbHelper.queryAllFunctions(menuID));
		
		frgAllFunctionsAdapter = new GroupAdapter(this);
		
		// One column makes each group row span the full width so its title and nested grid fit
		// underneath each other.
		gridview.setNumColumns(1);
		gridview.setAdapter(frgAllFunctionsAdapter);
	}
	
	private class GroupAdapter extends BaseAdapter {
		
		private Context context;
		
		private AtyGridView innerGridView;
		
		@SuppressWarnings("unused")
		private boolean showing = true;
		
		public GroupAdapter(Context context) {
			this.context = context;
			
			// This anonymous AtyGridView with an empty initData is used only as the enclosing
			// instance for the inner MenuItemClickListener created in getView.
			innerGridView = new AtyGridView() {
				
				@Override
				protected void initData() {
					
				}
			};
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
			
			GroupViewHolder viewHolder = null;
			
			TextView titleView = null;
			MyGridView functionsGridView = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.aty_mo_form_sign_item, null);
				titleView = (TextView) convertView.findViewById(R.id.tv_functions_item_tag);
				functionsGridView = (MyGridView) convertView.findViewById(R.id.gv_functions_item);
				
				viewHolder = new GroupViewHolder(titleView, functionsGridView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (GroupViewHolder) convertView.getTag();
				titleView = viewHolder.titleView;
				functionsGridView = viewHolder.functionsGridView;
			}
			
			titleView.setText(list.get(position).getGridViewItemInfo().getMenuName());

			// A new adapter and listener are set on every bind, including on a recycled row. This
			// way a reused nested grid always shows and opens the entries of the group at this
			// position, never the group it was last bound to.
			GridViewItemAdapter2 gridViewItemAdapter = new GridViewItemAdapter2(context, R.layout.grid_view_item,
					list.get(position).getList());

			functionsGridView.setAdapter(gridViewItemAdapter);
			functionsGridView
					.setOnItemClickListener(innerGridView.new MenuItemClickListener(context, list.get(position).getList()));
			
			return convertView;
		}

		private class GroupViewHolder {
			private TextView titleView = null;
			private MyGridView functionsGridView = null;

			public GroupViewHolder(TextView titleView, MyGridView functionsGridView) {
				this.functionsGridView = functionsGridView;
				this.titleView = titleView;
			}
		}
	}
}
