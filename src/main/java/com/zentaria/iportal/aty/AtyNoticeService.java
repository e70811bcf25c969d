/*
 * Shows a grid titled "公告速递" of the service items from DataProvider plus one notice item appended
 * last, with taps handled by NoticeItemClickListener.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;

import com.zentaria.iportal.R;
import com.zentaria.iportal.adapter.FunctionGridAdapter;
import com.zentaria.iportal.bean.ServiceItem;
import com.zentaria.iportal.util.DataProvider;

import java.util.ArrayList;
import java.util.List;

public class AtyNoticeService extends AtyGridView {

	List<ServiceItem> list = new ArrayList<ServiceItem>();
	private FunctionGridAdapter gridViewAdapter;

	protected void initData() {
		title.setText("公告速递");
		list = new DataProvider().getServiceItems();
		list.add(new DataProvider().getNoticeItem());
		gridViewAdapter = new FunctionGridAdapter(this,
				R.layout.panel_function_gridview_item, list);
		gridview.setAdapter(gridViewAdapter);
		gridview.setOnItemClickListener(new NoticeItemClickListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData writes to the inherited title and gridview, so it is called only after
		// super.onCreate.
		initData();
	}

}
