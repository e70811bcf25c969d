/*
 * Measures every group and child row of an ExpandableListView at its natural height. It then sets
 * the view's layout height to their sum plus dividers, so the list is laid out at its full length.
 */
package com.zentaria.iportal.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class CalculateListViewRealHeight {

	/**
	 * 计算ExpandableListView的真实高度
	 * 
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(
			ExpandableListView listView) {
		// 获取ListView对应的Adapter
		ExpandableListAdapter listAdapter = listView
				.getExpandableListAdapter();
		// Without an adapter, the layout params are left unchanged.
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getGroupCount(); i++) {
			View listgroupItem = listAdapter.getGroupView(i, true, null,
					listView);
			// measure(0, 0) passes MeasureSpec UNSPECIFIED with size 0, so each row reports its
			// own natural height.
			listgroupItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listgroupItem.getMeasuredHeight(); // 统计所有子项的总高度
			System.out.println("height : group" + i + "次" + totalHeight);
			// All children of every group are counted, whether or not the group is expanded.
			for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
				View listchildItem = listAdapter.getChildView(i, j, false,
						null, listView);
				listchildItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listchildItem.getMeasuredHeight(); // 统计所有子项的总高度
				System.out
						.println("height :group:" + i + " child:" + j + "次"
								+ totalHeight);
			}
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// For example, with three groups, two divider heights are added to the summed row heights.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));

		listView.setLayoutParams(params);

	}
}
