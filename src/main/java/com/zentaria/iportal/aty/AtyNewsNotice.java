/*
 * Shows a grid menu built from AllFunctionsList category 27 under the news follow title. onCreate
 * reads the launching item, copies its menu id into the inherited menuID, registers the activity,
 * and then fills the grid in initData.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;

import com.zentaria.iportal.adapter.GridViewItemAdapter2;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.utils.AllFunctionsList;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class AtyNewsNotice extends AtyGridView {

	/*************控件初始化*************/
	private GridViewItemInfo info;
	private List<GridViewItemInfo> list=new ArrayList<GridViewItemInfo>();
	private GridViewItemAdapter2 gridViewAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing "itemInfo" extra makes the next line throw.
		info =(GridViewItemInfo)getIntent().getSerializableExtra("itemInfo");
		menuID=info.getMenuID();
		app.registerActivity(this);
		initData();
	}

	/*************数据初始化*************/
	@Override
	protected void initData() {
		title.setText(getResources().getString(R.string.news_follow));
		
		AllFunctionsList list2 = new AllFunctionsList(this);
		list=list2.getCategory27();
		
		gridViewAdapter = new GridViewItemAdapter2(this, R.layout.grid_view_item,list);
		gridview.setAdapter(gridViewAdapter);
		// The click listener gets the same list as the adapter, so grid positions map to the same
		// entries.
		gridview.setOnItemClickListener(new MenuItemClickListener(this, list));
	}
	
	@Override
	public void onmygc() {
		super.onmygc();
		if(gridViewAdapter!=null){
			gridViewAdapter=null;
		}
	}
}
