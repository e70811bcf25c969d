/*
 * Shows a grid of menu entries under a fixed title, opened from another menu entry. onCreate reads
 * the launching GridViewItemInfo to get its menu ID, registers the activity with the App
 * singleton, then calls initData, which fills the inherited grid from
 * AllFunctionsList.getSpiritFood() and wires clicks through MenuItemClickListener.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;

import com.zentaria.iportal.adapter.GridViewAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.utils.AllFunctionsList;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class AtySpiritFoodService extends AtyGridView {
	
	private List<GridViewItemInfo> list = new ArrayList<GridViewItemInfo>();  
	
	private GridViewAdapter gridViewAdapter; 
	private GridViewItemInfo info;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The caller must put a GridViewItemInfo under the "itemInfo" extra, since its menu ID is
		// read right away.
		info = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		menuID = info.getMenuID();
		
		app = App.getInstance();
		app.addActivityList(this);
		
		initData();
	}
	
	@Override
	protected void initData() {
		
		title.setText("精神食粮");
	
		list = new AllFunctionsList(this).getSpiritFood();
		gridViewAdapter = new GridViewAdapter(this, R.layout.grid_view_item, list);
		gridview.setAdapter(gridViewAdapter);
		// The listener gets the same list as the adapter, so a clicked position maps to the item
		// shown there.
		gridview.setOnItemClickListener(new MenuItemClickListener(list));
	}
}
