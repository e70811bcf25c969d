/*
 * Binds a list of GridViewItemInfo entries to grid cells. It inflates the caller's layout only
 * when no recycled view is supplied, and keeps the child views in a GridViewHolder stored as the
 * view tag. For an entry that isn't clickable, getView blanks the cell on white and returns early.
 * For other entries it loads the icon, sizes the label, and then uses the corner image view in one
 * of two ways: outside manage mode it shows the entry's mark image through the shared ImageLoader,
 * and in manage mode it shows a selected or an add badge. Tapping an add badge reaches the
 * listener given to setManageListener, passing the item and this adapter.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class GridViewItemAdapter2 extends android.widget.BaseAdapter {
	private Context context;
	/**
	 * Set only by the five-argument constructor and false otherwise; it picks which corner-badge
	 * branch getView runs for every clickable cell.
	 */
	private boolean manageMode = false;
	private boolean compactMode = false;
	/**
	 * Stays null until setManageListener is called, and until then taps on add badges do nothing.
	 */
	private OnManageIconClickListener manageListener = null;
	private int layoutId;
	/**
	 * Held by reference rather than copied, so a caller that changes this list must call
	 * notifyDataSetChanged.
	 */
	private List<GridViewItemInfo> items;
	private LayoutInflater inflater;
	private DisplayImageOptions imageOptions;

	public interface OnManageIconClickListener {
		void onManageIconClick(GridViewItemInfo info, GridViewItemAdapter2 adapter);
	}

	public class GridViewHolder {
		LinearLayout container = null;
		ImageView iconView = null;
		ImageView planView = null;
		TextView contentView = null;
		FrameLayout badgeLayout = null;
		TextView badgeCount = null;
		/**
		 * Both defaults are captured from a freshly inflated cell so that a recycled cell can be
		 * put back after a placeholder or a long label changed it.
		 */
		float defaultTextSize = 0f;
		Drawable defaultBackground = null;

		public GridViewHolder(LinearLayout container, ImageView iconView, ImageView planView, 
				TextView contentView, FrameLayout badgeLayout, TextView badgeCount) {
			this.container = container;
			this.iconView = iconView;
			this.planView = planView;
			this.contentView = contentView;
			this.badgeLayout = badgeLayout;
			this.badgeCount = badgeCount;
		}
	}

	public GridViewItemAdapter2(Context context, int layoutId,
			List<GridViewItemInfo> items) {
		this.context = context;
		this.layoutId = layoutId;
		this.items = items;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Mark images clear the view before loading, so a recycled cell never shows the previous
		// item's mark. They are cached on disk, decoded as ARGB_4444 at two bytes per pixel, and
		// faded in over 300 ms.
		this.imageOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_4444).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	/**
	 * Same setup as the three-argument constructor, but it also fixes both mode flags for the life
	 * of the adapter.
	 */
	public GridViewItemAdapter2(Context context, int layoutId,
			List<GridViewItemInfo> items, boolean manageMode, boolean compactMode) {
		this.context = context;
		this.layoutId = layoutId;
		this.items = items;

		this.manageMode = manageMode;
		this.compactMode = compactMode;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_4444)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
	}
	
	public void setManageListener(OnManageIconClickListener l) {
		this.manageListener = l;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder viewHolder = null;
		View view = null;

		if (convertView == null) {
			view = inflater.inflate(layoutId, null);
			LinearLayout container = (LinearLayout) view.findViewById(R.id.aa);
			ImageView iconView = (ImageView) view.findViewById(R.id.img_icon);
			ImageView planView = (ImageView) view.findViewById(R.id.img_plan);
			TextView contentView = (TextView) view
					.findViewById(R.id.tv_icon_content);
			FrameLayout badgeLayout = (FrameLayout) view
					.findViewById(R.id.fl_msg_count);
			TextView badgeCount = (TextView) view
					.findViewById(R.id.tv_msg_count);
			viewHolder = new GridViewHolder(container, iconView, planView, contentView, badgeLayout, badgeCount);
			// getTextSize reports pixels, which is why the restore below passes COMPLEX_UNIT_PX
			// rather than the default sp unit.
			viewHolder.defaultTextSize = contentView.getTextSize();
			viewHolder.defaultBackground = view.getBackground();
			view.setTag(viewHolder);
		} else {
			viewHolder = (GridViewHolder) convertView.getTag();
			view = convertView;
		}
		
		LinearLayout container = viewHolder.container;
		ImageView iconView = viewHolder.iconView;
		ImageView planView = viewHolder.planView;
		TextView contentView = viewHolder.contentView;
		FrameLayout badgeLayout = viewHolder.badgeLayout;
		TextView badgeCount = viewHolder.badgeCount;

		final GridViewItemInfo itemInfo = items.get(position);

		//占位的图标
		if(!itemInfo.isClickable) {
			// INVISIBLE keeps the icon's space, so a placeholder cell keeps the size of real
			// cells. The other children are cleared because a recycled cell may still hold a real
			// item's content.
			iconView.setVisibility(View.INVISIBLE);
			contentView.setText("");
			planView.setVisibility(View.GONE);
			badgeLayout.setVisibility(View.GONE);
			
			view.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			return view;
		}
		
		// Restores the background saved at inflation, undoing the white fill if this recycled cell
		// last showed a placeholder.
		view.setBackgroundDrawable(viewHolder.defaultBackground);
		iconView.setVisibility(View.VISIBLE);
		FileImageUtils.loadImage(context, itemInfo.getIconName(), iconView);
		// Names longer than six characters drop to 12 sp. For example, a seven-character name gets
		// 12 sp, while a six-character name gets the layout's original pixel size back, which also
		// undoes a shrink left on a recycled cell.
		if (itemInfo.getMenuName().length() > 6) {
			contentView.setTextSize(12.0f);
		} else {
			contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.defaultTextSize);
		}
		contentView.setText(itemInfo.getMenuName());
		// Hidden first, and each mode below decides whether it reappears.
		planView.setVisibility(View.GONE);
			if (!manageMode) {
				container.setBackgroundColor(Color.parseColor("#00FFFFFF"));
				if (!TextUtils.isEmpty(itemInfo.getMark())) {
					// The mark string is passed to the image loader as an image URI; an empty or
					// null mark keeps the badge hidden.
					ImageLoader.getInstance().displayImage(itemInfo.getMark(), planView, imageOptions);
					planView.setVisibility(View.VISIBLE);
				} else {
					planView.setVisibility(View.GONE);
				}
			} else {
				container.setBackgroundColor(context.getResources().getColor(R.color.gray_page_bg));
				// A usrOdr other than -1 shows the selected badge with clicking turned off. A
				// value of -1 shows the add badge and attaches a click handler for this item.
				if (itemInfo.getUsrOdr() != -1) {
					planView.setImageDrawable(context.getResources().getDrawable(R.drawable.manage_selected));
					planView.setClickable(false);
				} else {
					// A new listener is made on every bind so that it holds the current item, and
					// a recycled badge never reports an earlier one.
					planView.setOnClickListener(new ManageAddClickListener(itemInfo));
					planView.setImageDrawable(context.getResources().getDrawable(R.drawable.manage_add));
				}
				planView.setVisibility(View.VISIBLE);
			}

		return view;
	}
	
	/**
	 * Reads manageListener at click time, so a listener set after the cells were bound still
	 * receives the clicks.
	 */
	private class ManageAddClickListener implements View.OnClickListener {
		GridViewItemInfo item;
		public ManageAddClickListener(GridViewItemInfo info) {
			this.item = info;
		}
		@Override
		public void onClick(View v) {
			if (GridViewItemAdapter2.this.manageListener != null) {
				GridViewItemAdapter2.this.manageListener.onManageIconClick(item, GridViewItemAdapter2.this);
			}
		}
	}
}
