/*
 * Feeds one page of a paged PocketAssistantItem list to a four-column grid, where page and
 * pageSize turn grid positions into list indexes. getView inflates or reuses a ButterKnife
 * ViewHolder for the grid_view_item_pocket_assisant_new layout and sizes the background and icon
 * from the window width. It loads both images with Glide and sets a click that looks the menu up
 * in OfflineDBHelper and starts it through a local AtyGridView.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.PocketAssistantItem;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * 口袋助手适配器
 */
public class PocketAssisantAdapterNew extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PocketAssistantItem> items;
	private Context context;
	private int page;
	private int pageSize;

	private AtyGridView gridView;

	public PocketAssisantAdapterNew(Context context, List<PocketAssistantItem> items, int page, int pageSize) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
		this.page = page;
		this.pageSize = pageSize;
		// This AtyGridView instance has an empty initData and is kept only so clicks can call
		// clickStartAty.
		gridView = new AtyGridView() {
			@Override
			protected void initData() {

			}
		};
	}

	@Override
	public int getCount() {
		// Gives a full page when more items follow and otherwise the remainder. With 10 items and
		// pageSize 4, pages 0 and 1 get 4 each and page 2 gets 10 - 8 = 2.
		return items.size() > (page + 1) * pageSize ? pageSize : items.size() - page * pageSize;
	}

	@Override
	public Object getItem(int position) {
		// Positions are relative to the page, so adding page * pageSize gives the list index:
		// position 1 on page 2 with pageSize 4 is item 9.
		return items.get(position + page * pageSize);
	}

	@Override
	public long getItemId(int position) {
		return position + page * pageSize;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_view_item_pocket_assisant_new, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final int index = position + page * pageSize;
		RelativeLayout.LayoutParams layoutParams1= (RelativeLayout.LayoutParams) holder.ivBg.getLayoutParams();
		// Four tiles share the window width minus 20 dp, and the background's height is 1.5/2.3 of
		// its width. A width of 240 px gives 240 / 2.3 * 1.5 = 156 px.
		int width = (int) ((CommonUtils.getWindowWidth(context) - CommonUtils.dpToPx(context, 20.0F)) / 4.0);
		layoutParams1.width = width;
		layoutParams1.height = (int) (width / 2.3 * 1.5);
		LinearLayout.LayoutParams layoutParams2=(LinearLayout.LayoutParams)holder.ivIcon.getLayoutParams();
		// The icon is a square of half the background height minus 10 dp, and in this layout its
		// parent must be a LinearLayout for the cast to succeed.
		layoutParams2.width=layoutParams2.height=layoutParams1.height/2-CommonUtils.dpToPx(context,10.0F);
		holder.tvTitle.setText(items.get(index).getTitle());
		Glide.with(context).load(items.get(index).getBackgroundIcon()).into(holder.ivBg);
		Glide.with(context).load(items.get(index).getIcon()).into(holder.ivIcon);
		holder.rlRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OfflineDBHelper helper = new OfflineDBHelper(context);
				GridViewItemInfo info = helper.queryMenuGuideByMenuId(items.get(index).getMenuId());
				// The absolute list index, not the grid position, is what clickStartAty receives.
				gridView.clickStartAty(info, context, index);

			}
		});
		return convertView;
	}

	static class ViewHolder {
		@BindView(R.id.rl_root)
		RelativeLayout rlRoot;
		/**
		 * These ids come from com.zentaria.dallas_mo.R and the others from the app's R. The binding
		 * class must use the same ones.
		 */
		@BindView(com.zentaria.dallas_mo.R.id.iv_bg)
		ImageView ivBg;
		@BindView(R.id.iv_icon)
		ImageView ivIcon;
		@BindView(com.zentaria.dallas_mo.R.id.tv_title)
		TextView tvTitle;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
