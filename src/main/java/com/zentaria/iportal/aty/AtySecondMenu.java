/*
 * Opens a submenu grid for the menu item passed under the intent extra "itemInfo". It takes that
 * item's menu ID, loads its child menu entries from the offline database into the inherited grid,
 * and handles taps with AtyGridView's MenuItemClickListener.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;

import com.zentaria.iportal.adapter.GridViewItemAdapter2;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class AtySecondMenu extends AtyGridView {

	private GridViewItemInfo info;

	private GridViewItemAdapter2 gridViewAdapter;
	
	private List<GridViewItemInfo> list = new ArrayList<GridViewItemInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The intent must carry a GridViewItemInfo under "itemInfo"; without it info is null and
		// the next line throws.
		info = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		menuID = info.getMenuID();

		app = App.getInstance();
		app.registerActivity(this);

		initData();
	}

	@Override
	protected void initData() {
		title.setText(info.getMenuName());

		OfflineDBHelper dbHelper = new OfflineDBHelper(this);
		// addAll appends, so running initData a second time would show every child entry twice.
		list.addAll(dbHelper.queryGroup1MenuGuidesByParent(info.getMenuID()));

		gridViewAdapter = new GridViewItemAdapter2(this, R.layout.grid_view_item, list);

		gridview.setAdapter(gridViewAdapter);

		gridview.setOnItemClickListener(new MenuItemClickListener(list));
	}
}
