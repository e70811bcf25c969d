/*
 * Shows a list of customer-service modules, choosing one of three row layouts from each module's
 * type string: a strip of repair entries, a flow of question tags, or a grid filled by a nested
 * adapter. Rows are recycled through view holders stored as view tags, and each getView call
 * rebuilds the row's children from the module. Clicks pass the item name to ServerRequests and
 * then open AtyWebView, AtyCustomerServiceAutoAnswer or an activity class named by the item,
 * forwarding the site, help URL and menu title given to the constructor.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyCustomerServiceAutoAnswer;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.CustomMenuItem;
import com.zentaria.iportal.bean.CustomModuleBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResourceUtils;
import com.zentaria.iportal.utils.ServerRequests;
import com.zentaria.iportal.utils.ShareUtil;
import com.zentaria.iportal.view.FlowLayout;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class CustomerServiceHomeAdapter extends android.widget.BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Sent as the "site" extra to the auto-answer screen, and as both "site" and "FACTORYID" to
	 * screens opened from repair items.
	 */
	private String site;
	private List<CustomModuleBean> modules;
	/**
	 * Opened by the question icon on repair rows; when it is null or empty, the icon does nothing.
	 */
	private String helpUrl;
	/**
	 * Used as the menu name of the page that helpUrl opens.
	 */
	private String menuTitle;

	/**
	 * Shared by every question row. renderQuestionTags replaces them with each module's colors,
	 * and MenuTagClickListener uses its own module's colors when the tag is clicked.
	 */
	private int selectColor;
	private int deselectColor;
	/**
	 * Must equal the number of distinct values getItemViewType returns (0, 1 and 2), so that
	 * ListView keeps one recycle pool per layout.
	 */
	private static final int VIEW_TYPE_COUNT = 3;

	public CustomerServiceHomeAdapter(Context context,
			List<CustomModuleBean> modules,String site,String helpUrl,String menuTitle) {
		this.context = context;
		this.modules = modules;
		this.site=site;
		this.helpUrl=helpUrl;
		this.menuTitle=menuTitle;
		inflater = LayoutInflater.from(context);
		
		selectColor = Color.YELLOW;
		deselectColor = Color.GRAY;
	}

	@Override
	public int getCount() {
		// A null module list shows zero rows.
		return modules == null ? 0 : modules.size();
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		CustomModuleBean module = modules.get(position);
		// Type "0" maps to repair rows, "1" to question rows, and "2" or "3" to grid rows; any
		// other value, null included, falls back to the question layout. Example: type "3" returns
		// 2.
		if ("0".equals(module.getType()))
			return 0;
		else if ("1".equals(module.getType()))
			return 1;
		else if ("2".equals(module.getType()) || "3".equals(module.getType()))
			return 2;
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The view type decides which holder class convertView's tag holds; ListView passes back
		// only a convertView inflated for the same type, which keeps the casts below valid.
		int type = getItemViewType(position);
		ViewHolder1 holder1 = null;
		ViewHolder2 holder2 = null;
		ViewHolder3 holder3 = null;
		CustomModuleBean module = getItem(position);
		if (type == 0) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.adapter_repair, parent,
						false);
				holder1 = new ViewHolder1(convertView);
				convertView.setTag(holder1);
			} else {
				holder1 = (ViewHolder1) convertView.getTag();
			}
			holder1.tv_repair_type.setText(module.getTitle());
			// A new listener is attached on each bind; it reads helpUrl when the icon is clicked.
			holder1.img_question.setOnClickListener(new HelpDeskClickListener());
			// Children are rebuilt on each bind, so a recycled row never keeps the previous
			// module's entries.
			renderRepairItems(holder1.ll_container, module);
		} else if (1 == type) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.adapter_question,
						parent, false);
				holder2 = new ViewHolder2(convertView);
				convertView.setTag(holder2);
			} else {
				holder2 = (ViewHolder2) convertView.getTag();
			}
			holder2.tv_common_question.setText(module.getTitle());
			renderQuestionTags(holder2.flowLayout, module);
		}else if(2==type){
			if(convertView==null){
				convertView = inflater.inflate(R.layout.adapter_helpdesk, parent, false);
				holder3 = new ViewHolder3(convertView);
				convertView.setTag(holder3);
			}else{
				holder3 = (ViewHolder3) convertView.getTag();
			}
			holder3.tv_help_desk.setText(module.getTitle());
			// setNumColumns is called only on the type "3" path, so a reused grid keeps whatever
			// column count it last had.
			if("2".equals(module.getType())){
				holder3.bottom_menu_container.setAdapter(new CutomerServiceAdapter(context, module));
			}else if("3".equals(module.getType())){
				holder3.bottom_menu_container.setNumColumns(3);
				holder3.bottom_menu_container.setAdapter(new CShelpdeskAdapter(context, module));
			}
		}
		return convertView;
	}

	/**
	 * Opens helpUrl in AtyWebView, passing a GridViewItemInfo with flag 33 and menuTitle under the
	 * "itemInfo" extra; a null or empty helpUrl makes the click do nothing.
	 */
	class HelpDeskClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if(!TextUtils.isEmpty(helpUrl)){
				GridViewItemInfo gridViewItemInfo=new GridViewItemInfo();
				gridViewItemInfo.setFlag(33);
				gridViewItemInfo.setMenuName(menuTitle);
				gridViewItemInfo.setWebURL(helpUrl);
				Intent intent = new Intent(context,
						AtyWebView.class);
				intent.putExtra("itemInfo", gridViewItemInfo);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Handles a tap on the question tag at index position: it sends the item name to
	 * ServerRequests, highlights that tag among the FlowLayout's children, logs the click and
	 * opens AtyCustomerServiceAutoAnswer with the item's type id, name and site.
	 */
	class MenuTagClickListener implements View.OnClickListener {

		CustomModuleBean module;
		int position;
		CustomMenuItem menuItem;
		final FlowLayout flowLayout;

		public MenuTagClickListener(int position, CustomModuleBean module,
				final FlowLayout flowLayout) {
			super();
			this.module = module;
			this.position = position;
			// The item is looked up once, at construction, so position must be a valid index into
			// the module's menu items at that moment.
			menuItem = module.getCustomMenuItems().get(position);
			this.flowLayout = flowLayout;
		}

		@Override
		public void onClick(View v) {
			ServerRequests.sendRequest(context, menuItem.getName());

			if (flowLayout != null) {
				// Colors come from hex strings stored without the '#', so for example "FFCC00" is
				// parsed as "#FFCC00"; a missing or malformed value makes parseColor throw. These
				// locals take precedence over the adapter fields of the same name.
				int selectColor = Color.parseColor("#" + module.getSelectColor());
				int deselectColor = Color.parseColor("#" + module.getDeselectColor());
				int count = flowLayout.getChildCount();
				// Each child is taken to be a TextView with a GradientDrawable background, in the
				// same order as the menu items, as renderQuestionTags adds them; only the child
				// whose index equals position gets the selected colors.
				for (int i = 0; i < count; i++) {
					TextView childTv = (TextView) flowLayout.getChildAt(i);
					GradientDrawable background = (GradientDrawable) childTv
							.getBackground();
					if (position == i) {
						background.setColor(selectColor);
						childTv.setTextColor(Color.WHITE);
					} else {
						background.setColor(deselectColor);
						childTv.setTextColor(context.getResources().getColor(R.color.text_color));
					}
					childTv.setBackgroundDrawable(background);
				}
			}

			Intent intent = new Intent();
			intent.setClass(context, AtyCustomerServiceAutoAnswer.class);
			intent.putExtra("type_id", menuItem.getTypeId());
			intent.putExtra("content", menuItem.getName());
			intent.putExtra("site",site);
			// Passes the app's user code, device code and the item's menu id to
			// ShareUtil.logInsClick before the activity starts.
			ShareUtil.logInsClick(App.getInstance().getUserCode(), App.getInstance().getDeviceCode(), menuItem.getMenuId());
			context.startActivity(intent);
		}

	}

	/**
	 * Rebuilds the tag row of one question module with one label per menu item; the first label is
	 * shown selected and the rest deselected.
	 */
	private void renderQuestionTags(FlowLayout flowLayout, CustomModuleBean module) {
		if (module == null)
			return;

		// removeAllViewsInLayout clears the old tags without requesting a layout pass; the addView
		// calls below request one.
		flowLayout.removeAllViewsInLayout();

		List<CustomMenuItem> customMenuItems = module.getCustomMenuItems();

		selectColor = Color.parseColor("#" + module.getSelectColor());
		deselectColor = Color.parseColor("#" + module.getDeselectColor());
		// If the module has an empty item list, the flow is left empty.
		for (int i = 0; i < customMenuItems.size(); i++) {
			CustomMenuItem menuItem = customMenuItems.get(i);
			View reView= LayoutInflater.from(context).inflate(R.layout.tv_flowlayout_label, flowLayout, false);
			TextView tv  = (TextView) reView;
			tv.setText(menuItem.getName());
			// The tag holds the item's type id; clicks get the item through their listener, not
			// through this tag.
			tv.setTag(menuItem.getTypeId());
			tv.setOnClickListener(new MenuTagClickListener(i, module, flowLayout));

			// mutate gives this label its own drawable state, so setting its color does not
			// recolor other labels inflated from the same background resource.
			GradientDrawable background = (GradientDrawable) tv.getBackground().mutate();

			// Only index 0 starts highlighted; a tap moves the highlight to the tapped tag.
			if (0 == i) {
				background.setColor(selectColor);
				tv.setTextColor(Color.WHITE);
			} else {
				background.setColor(deselectColor);
				tv.setTextColor(context.getResources().getColor(R.color.text_color));
			}

			tv.setBackgroundDrawable(background);

			flowLayout.addView(tv);
		}
	}

	/**
	 * Fills the repair strip with one fixed-width cell per menu item; each cell shows the item's
	 * icon and name and opens the item through MenuItemClickListener.
	 */
	private void renderRepairItems(LinearLayout llContainer, CustomModuleBean module) {
		if (module == null)
			return;
		llContainer.removeAllViews();

		List<CustomMenuItem> customMenuItems = module.getCustomMenuItems();

		// Cell width is a quarter of the screen width left after 15dp margins on both sides.
		// Example: 1080px wide with 15dp as 45px gives (1080 - 90) / 4, which truncates to 247px.
		int itemWidth = (int) ((context.getResources().getDisplayMetrics().widthPixels - ResourceUtils.dpToPxFromApp(15.0F) * 2) / 4 * 1.0F);

		for (int i = 0; i < customMenuItems.size(); i++) {
			CustomMenuItem menuItem = customMenuItems.get(i);
			// The cell is inflated without a parent, so the layout params set next decide its
			// size.
			View item = LayoutInflater.from(context).inflate(R.layout.repair_list_item, null);
			item.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			item.setOnClickListener(new MenuItemClickListener(menuItem));
			
			ImageView ivIcon = (ImageView) item.findViewById(R.id.icon);
			TextView tvTypeName = (TextView) item.findViewById(R.id.repair_type_name);
			tvTypeName.setText(menuItem.getName());

			// Glide loads the icon path into the cell's ImageView asynchronously.
			Glide.with(context).load(menuItem.getIconPath()).into(ivIcon);

			llContainer.addView(item, i);
		}
	}

	/**
	 * Opens a repair menu item: linkType "W" goes to AtyWebView with flag 1, and any other value
	 * starts the activity class named by the item's androidClass.
	 */
	class MenuItemClickListener implements View.OnClickListener {

		CustomMenuItem menuItem;

		public MenuItemClickListener(CustomMenuItem menuItem) {
			super();
			this.menuItem = menuItem;
		}

		@Override
		public void onClick(View v) {
			ServerRequests.sendRequest(context, menuItem.getName());
			if ("W".equals(menuItem.getLinkType())) {
				GridViewItemInfo gridViewItemInfo=new GridViewItemInfo();
				gridViewItemInfo.setFlag(1);
				gridViewItemInfo.setMenuName(menuItem.getName());
				gridViewItemInfo.setWebURL(menuItem.getWebUrl());
				Intent intent = new Intent(context,
						AtyWebView.class);
				intent.putExtra("itemInfo", gridViewItemInfo);
				context.startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.putExtra("site", site);
				intent.putExtra("remark", menuItem.getWebUrl());// 请求url

				// The site is sent twice, under "site" and "FACTORYID", together with the item's
				// type id and name.
				intent.putExtra("FACTORYID", site);
				intent.putExtra("TYPE", menuItem.getTypeId());
				intent.putExtra("NAME", menuItem.getName());

				// CommonUtils.loadClassByName turns the item's androidClass string into the
				// activity class to start.
				intent.setClass(context, CommonUtils.loadClassByName(menuItem.getAndroidClass()));

				context.startActivity(intent);
			}
		}
	}

	@Override
	public CustomModuleBean getItem(int position) {
		// Positions index straight into modules; getCount sets their range.
		return modules.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids change when the list changes.
		return position;
	}



	/**
	 * Views of a repair row, bound by ButterKnife from the view passed to the constructor and kept
	 * in the row's tag for reuse.
	 */
	static class ViewHolder1 {
		@BindView(R.id.tv_repair_type)
		TextView tv_repair_type;
		@BindView(R.id.img_question)
		ImageView img_question;
		@BindView(R.id.ll_container)
		LinearLayout ll_container;

		public ViewHolder1(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Views of a question row: its title and the FlowLayout that renderQuestionTags fills.
	 */
	static class ViewHolder2 {
		@BindView(R.id.tv_common_question)
		TextView tv_common_question;
		@BindView(R.id.flowLayout)
		FlowLayout flowLayout;

		public ViewHolder2(View view) {
			ButterKnife.bind(this, view);
		}
	}
	
	/**
	 * Views of a grid row; the grid's adapter is replaced on each bind.
	 */
	static class ViewHolder3{
		@BindView(R.id.tv_help_desk)
		TextView tv_help_desk;
		@BindView(R.id.bottom_menu_container)
		MyGridView bottom_menu_container;
		public ViewHolder3(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
