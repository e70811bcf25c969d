/*
 * Backs a grid of one module's menu items, where each cell is an icon and a label inside a rounded
 * wrapper; the first cell is drawn selected and the others deselected, using the module's hex
 * colors. One shared click listener repaints every sibling as deselected, highlights the tapped
 * cell, then either opens a web page for linkType "W" or looks up the item's menu guide in the
 * offline database and hands it to an AtyGridView instance. The tapped item travels from getView
 * to the listener as a view tag keyed by the wrapper's id.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.CustomMenuItem;
import com.zentaria.iportal.bean.CustomModuleBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.ServerRequests;
import com.zentaria.iportalandroid.R;

public class CutomerServiceAdapter extends android.widget.BaseAdapter {
	private Context context;
	private CustomModuleBean module;
	private View.OnClickListener itemClickListener;
	
	private int selectColor;
	private int deselectColor;
	private AtyGridView gridActivity;

	public CutomerServiceAdapter(Context context, CustomModuleBean module) {
		this.context = context;
		this.module=module;
		
		// module must be non-null here, with colors stored as hex strings without the '#'; a
		// malformed value makes Color.parseColor throw.
		selectColor = Color.parseColor("#"+module.getSelectColor());
		deselectColor = Color.parseColor("#"+module.getDeselectColor());
		// This AtyGridView instance is used only to call clickStartAty for items that are not web
		// links.
		gridActivity=new AtyGridView() {
			@Override
			protected void initData() {
			}
		};
		
		itemClickListener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every sibling of the tapped wrapper is taken to be a cell wrapper whose child at
				// index 1 is its label TextView.
				ViewGroup parent=(ViewGroup) v.getParent();
				int childCount = parent.getChildCount();

				for(int i=0;i<childCount;i++){
					//取消选中
					View childAt = parent.getChildAt(i);
					// The background resource is reset before it is read, which gives a
					// GradientDrawable to recolor.
					childAt.setBackgroundResource(R.drawable.stroke_round_rect_bg);
					GradientDrawable bg = (GradientDrawable) childAt.getBackground();
					bg.setColor(deselectColor);

					ViewGroup child=(ViewGroup) childAt;
					TextView textView= (TextView) child.getChildAt(1);
					textView.setTextColor(context.getResources().getColor(R.color.text_color));
				}

				//选中
				v.setBackgroundResource(R.drawable.yellow_round_rect_bg);
				GradientDrawable bg1 = (GradientDrawable) v.getBackground();
				bg1.setColor(selectColor);

				ViewGroup selectChild=(ViewGroup) v;
				TextView selecttv= (TextView) selectChild.getChildAt(1);
				selecttv.setTextColor(Color.WHITE);

				// Reads the item that getView stored under the wrapper's own id.
				CustomMenuItem menuItem = (CustomMenuItem) v.getTag(v.getId());

				if("W".equals(menuItem.getLinkType())){
					GridViewItemInfo gridViewItemInfo=new GridViewItemInfo();
					gridViewItemInfo.setFlag(1);
					gridViewItemInfo.setMenuName(menuItem.getName());
					gridViewItemInfo.setWebURL(menuItem.getWebUrl());
					Intent intent = new Intent(context,
							AtyWebView.class);
					intent.putExtra("itemInfo", gridViewItemInfo);
					context.startActivity(intent);
				}else{
					OfflineDBHelper offdao=new OfflineDBHelper(context);
					// Items that are not web links are resolved through their menu id to a
					// GridViewItemInfo from OfflineDBHelper.
					GridViewItemInfo gridViewinfo = offdao.queryMenuGuideByMenuId(menuItem.getMenuId());
					
					gridActivity.clickStartAty(gridViewinfo, context, v.getId());
				}
				
				// The item name goes to ServerRequests only after the next screen has been
				// started.
				ServerRequests.sendRequest(context, menuItem.getName());
			}
		};
	}

	@Override
	public CustomMenuItem getItem(int position) {

		return module.getCustomMenuItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return module == null ? 0 : module.getCustomMenuItems().size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CustomMenuItem item = getItem(position);

		LayoutInflater inflater = LayoutInflater.from(context);
		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.customer_service_item,
					parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Glide.with(context).load(item.getIconPath()).into(holder.icon_menu);
		holder.tv_custom_type.setText(item.getName());

		// Only position 0 is drawn selected on each bind, so a cell that scrolls back into view
		// gets the initial highlight again, not the last tapped one.
		if (position == 0) {
			holder.wrap_container
					.setBackgroundResource(R.drawable.yellow_round_rect_bg);
			GradientDrawable bg = (GradientDrawable) holder.wrap_container.getBackground();
			bg.setColor(selectColor);

			holder.tv_custom_type.setTextColor(Color.WHITE);
		} else {
			holder.wrap_container
					.setBackgroundResource(R.drawable.stroke_round_rect_bg);
			GradientDrawable bg = (GradientDrawable) holder.wrap_container.getBackground();
			bg.setColor(deselectColor);
			
			holder.tv_custom_type.setTextColor(context.getResources().getColor(R.color.text_color));
		}

		// Keying the tag by the view id leaves the plain tag free; the click listener reads it
		// back with the same key.
		holder.wrap_container.setTag(holder.wrap_container.getId(), item);
		holder.wrap_container.setOnClickListener(itemClickListener);
		return convertView;
	}

	static class ViewHolder {
		@BindView(R.id.icon_menu)
		ImageView icon_menu;
		@BindView(R.id.tv_custom_type)
		TextView tv_custom_type;
		@BindView(R.id.wrap_container)
		LinearLayout wrap_container;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	

}
