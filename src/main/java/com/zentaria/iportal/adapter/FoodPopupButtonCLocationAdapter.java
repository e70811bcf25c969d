/*
 * Displays location groups, each row holding an optional group heading and a nested MyListView
 * whose items come from FoodPopupButtonCLocationItemAdapter. getView builds a fresh child adapter
 * and a MyOnItemClickListener carrying the group index on every bind. Tapping a child item puts
 * its title on btn_filter_02, installs a hide listener that toasts the item's title and value,
 * then hides the popup. Group and child items are looked up in the current list by index at bind
 * and click time.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.food.bean.FoodFilterLocationChild;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.PopupButton;
import com.zentaria.iportal.view.PopupButtonListener;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class FoodPopupButtonCLocationAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<FoodFilterLocationChild> list;
	private int resource;
	private int normalBg;
	private int pressBg;
	private int selection;
	/**
	 * Popup button shared by every row; each child click rewrites its text and replaces its
	 * listener.
	 */
	private PopupButton btn_filter_02;
	public FoodPopupButtonCLocationAdapter(Context context, int resource, List<FoodFilterLocationChild> list,
			PopupButton btn_filter_02) {
		this.context = context;
		this.list = list;
		this.resource = resource;
		this.btn_filter_02 = btn_filter_02;
		initParams();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

	private void initParams() {
		normalBg = R.drawable.food_popu_normal;
		pressBg = R.drawable.food_popu_press;
		selection = 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		MyListView lv_view_child = null;
		TextView tv_group_name = null;
		if(convertView == null){
			// Inflated with no parent, so the layout root's own layout params are not applied.
			convertView = inflater.inflate(resource, null);
			lv_view_child = (MyListView) convertView.findViewById(R.id.lv_view_child);
			tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
			vh = new ViewHolder(lv_view_child, tv_group_name);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
			lv_view_child = vh.getLv_view_child();
			tv_group_name = vh.getTv_group_name();
		}
		
		// A new child adapter is created on each bind, recycled rows included, so the nested list
		// always shows the items of this position rather than those of the row the view last held.
		FoodPopupButtonCLocationItemAdapter adapter = new FoodPopupButtonCLocationItemAdapter(context,
				R.layout.food_popupbtn_view02_item_child_item, list.get(position).getFoodBaseItem());
		lv_view_child.setAdapter(adapter);
		// The child list reports only the child index, so the group index is captured here for the
		// handler to resolve the tapped item.
		lv_view_child.setOnItemClickListener(new MyOnItemClickListener(position));
		// TextUtils.isEmpty treats null and "" alike, so a group with either value gets no visible
		// heading.
		if(TextUtils.isEmpty(list.get(position).getGroup())){
			tv_group_name.setVisibility(View.GONE);
		}else{
			tv_group_name.setVisibility(View.VISIBLE);
			tv_group_name.setText(list.get(position).getGroup());
		}
		
		return convertView;
	}
	
	class ViewHolder {
		MyListView lv_view_child;
		TextView tv_group_name;
		public ViewHolder(MyListView lv_view_child, TextView tv_group_name) {
			super();
			setLv_view_child(lv_view_child);
			setTv_group_name(tv_group_name);
		}
		public MyListView getLv_view_child() {
			return lv_view_child;
		}
		public void setLv_view_child(MyListView lv_view_child) {
			this.lv_view_child = lv_view_child;
		}
		public TextView getTv_group_name() {
			return tv_group_name;
		}
		public void setTv_group_name(TextView tv_group_name) {
			this.tv_group_name = tv_group_name;
		}
		
	}

	public void setPressPostion(int position) {
		selection = position;
	}

	/**
	 * Only swaps the reference; the caller must refresh the list for the new data to show, and
	 * existing click handlers read the new list on their next click.
	 */
	public void addList(List<FoodFilterLocationChild> list) {
		this.list = list;
	}

	public class MyOnItemClickListener implements AdapterView.OnItemClickListener{
		private int pPosition = 0;
		public MyOnItemClickListener(int pPosition) {
			super();
			this.pPosition = pPosition;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			list.get(pPosition).getFoodBaseItem().get(position).getValue();
			btn_filter_02.setText(list.get(pPosition).getFoodBaseItem().get(position).getTitle());
			// 设置popupButton隐藏事件监听
			btn_filter_02.setListener(new PopupButtonListener() {

				@Override
				public void onShow() {

				}

				@Override
				public void onHide() {
					T.showShort(context, 
							list.get(pPosition).getFoodBaseItem().get(position).getTitle() + "===========" + list.get(pPosition).getFoodBaseItem().get(position).getValue());
				}
			});
			// Called after setListener so the new listener is already in place when the popup
			// hides.
			btn_filter_02.hidePopup();
		}
		
	}
}
