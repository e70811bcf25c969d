/*
 * Opens a grid menu whose title comes from the item passed in the intent and whose entries are the
 * functions of category 8. Tapping an entry is handed to MenuItemClickListener.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zentaria.iportal.adapter.GridViewItemAdapter2;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.utils.AllFunctionsList;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class AtyPocketTreasure extends AtyGridView {

	private GridViewItemInfo info;
	private List<GridViewItemInfo> list = new ArrayList<>();
	@Override
	protected void initData() {
		// Depends on info, so it must be called only after onCreate has read the intent extra.
		title.setText(info.getMenuName());
		list = new AllFunctionsList(this).getCategory8();
		gridview.setAdapter(new GridViewItemAdapter2(AtyPocketTreasure.this,R.layout.grid_view_item, list));
		gridview.setOnItemClickListener(new MenuItemClickListener(list));
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The caller must supply "itemInfo"; without it, the next line's getMenuID call throws.
		info = (GridViewItemInfo) intent.getSerializableExtra("itemInfo");
		menuID = info.getMenuID(); 
		app = App.getInstance();
		// Registers this activity with the app-wide App instance before the grid is filled.
		app.registerActivity(this);		
		initData();
	}
}
