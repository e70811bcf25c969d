/*
 * Grid screen that registers itself with app, reads its GridViewItemInfo from the "itemInfo" extra
 * and copies that item's menu id into the inherited menuID before calling initData, which is empty
 * here.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;

import com.zentaria.iportal.bean.AllFunctionsViewItemInfo;
import com.zentaria.iportal.bean.GridViewItemInfo;

import java.util.ArrayList;
import java.util.List;

public class AtyMobileOfficing extends AtyGridView {
	private List<AllFunctionsViewItemInfo> list = new ArrayList<AllFunctionsViewItemInfo>();
	private GridViewItemInfo info;

	/**
	 * @see AtyGridView#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app.registerActivity(this);
		info = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		// A missing "itemInfo" extra leaves info null and throws here.
		menuID = info.getMenuID();
		initData();
	}

	@Override
	protected void initData() {
	}

}
