/*
 * Lists function groups for a form-signing menu in a one-column grid, each group a tag heading
 * over its own grid of function items. onCreate reads the menu item from the Intent, copies its
 * menu id into the inherited menuID, loads the groups from the offline database with the key "10",
 * and then calls initData to bind FunctionsAdapter to the inherited grid. The adapter reads the
 * activity's list directly and gives each inner grid the click listener class defined inside
 * AtyGridView.
 */
package com.zentaria.iportal.pz.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.adapter.GridViewItemAdapter2;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.AllFunctionsViewItemInfo;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"HandlerLeak", "InflateParams"})
public class AtyNewMOFormSign extends AtyGridView {
	
	private GridViewItemInfo info = null;
	// Filled once in onCreate; FunctionsAdapter reads it by reference, so later changes show after
	// notifyDataSetChanged.
	private List<AllFunctionsViewItemInfo> list = new ArrayList<AllFunctionsViewItemInfo>();
	private FunctionsAdapter frgAllFunctionsAdapter = null;
	@Override
	protected void initData() {
		// Runs from onCreate after info is set; title and gridview are inherited from AtyGridView.
		title.setText(info.getMenuName());
		frgAllFunctionsAdapter = new FunctionsAdapter(this);
        gridview.setNumColumns(1);
        gridview.setAdapter(frgAllFunctionsAdapter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.btn_back) {
			onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		info = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
        // Reading info here means a missing itemInfo extra fails before the database query is
        // made.
        menuID = info.getMenuID();
        OfflineDBHelper helper = new OfflineDBHelper(this);
		list.addAll(helper.queryAllFunctions("10"));
		initData();
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only what == 0 does anything: it refreshes the grid once the adapter exists. Other
			// codes are ignored.
			switch (msg.what) {
			case 0:
				if (frgAllFunctionsAdapter != null) {
					frgAllFunctionsAdapter.notifyDataSetChanged();
				}
				break;
			}
		}

	};

	protected class FunctionsAdapter extends BaseAdapter {
		private AtyGridView gridView;
		private Context context;
		private boolean enabled = true;

		public FunctionsAdapter(Context context) {
			super();
			this.context = context;
            // This anonymous AtyGridView exists only as the enclosing object needed to create its
            // inner MenuItemClickListener in getView; its initData does nothing.
            gridView = new AtyGridView() {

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
			TextView tagView = null;
			MyGridView gridView = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.aty_mo_form_sign_item, null);
				tagView = (TextView) convertView
						.findViewById(R.id.tv_functions_item_tag);
				gridView = (MyGridView) convertView
						.findViewById(R.id.gv_functions_item);
				convertView.setTag(new FunctionsHolder(tagView, gridView));
			} else {
				FunctionsHolder holder = (FunctionsHolder) convertView.getTag();
				tagView = holder.tagView;
				gridView = holder.gridView;
			}
			tagView.setText(list.get(position).getFunctionTag());
			// Each bind gives the inner grid a fresh adapter and listener over this group's items,
			// so a recycled row never keeps another group's items.
			gridView.setAdapter(new GridViewItemAdapter2(context,
					R.layout.grid_view_item, list.get(position).getList()));
			// this.gridView is the adapter's AtyGridView field, not the local MyGridView of the
			// same name declared above.
			gridView.setOnItemClickListener(this.gridView.new MenuItemClickListener(
					context, list.get(position).getList()));
			return convertView;
		}

		/**
		 * 菜单Holder
		 */
		private class FunctionsHolder {
			private TextView tagView = null;
			private MyGridView gridView = null;

			public FunctionsHolder(TextView tagView, MyGridView gridView) {
				this.gridView = gridView;
				this.tagView = tagView;
			}
		}
	}
}
