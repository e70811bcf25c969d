/*
 * Fills grid cells from GridViewItemInfo entries with an icon, a menu name and a corner image
 * (planView) whose use depends on mode. In manage mode the corner shows either a selected mark or
 * an add button that reports taps to the registered OnManageIconClickListener. Otherwise it shows
 * the item's mark image, if any, through Universal Image Loader. Cells are reused through
 * GridViewHolder, which also saves each cell's inflated background and text size. Those saved
 * values restore a cell after a non-clickable item or a long name changed it.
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
import android.widget.BaseAdapter;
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

/**
 * GridView的适配器，支持管理模式（图标定制）
 */
public class GridViewItemAdapter extends BaseAdapter {

	private Context context = null;
	private List<GridViewItemInfo> items = null;
	private int layoutId;

	private LayoutInflater inflater;
	/**
	 * Fixed at construction. The three-argument constructor leaves it false.
	 */
	private boolean manageMode = false;
	private boolean highlighted = false;

	/**
	 * Caches the six views of a grid cell and its inflated background and text size. They are
	 * filled at inflation and read back from the tag.
	 */
	public class GridViewHolder {

		LinearLayout layoutContainer = null;
		ImageView iconView = null;
		ImageView planView = null;
		TextView contentText = null;
		FrameLayout countContainer = null;
		TextView countText = null;
		Drawable defaultBackground = null;
		float defaultTextSize = 0;

		public GridViewHolder(LinearLayout layoutContainer, ImageView iconView,
				ImageView planView, TextView contentText,
				FrameLayout countContainer, TextView countText) {
			super();
			this.layoutContainer = layoutContainer;
			this.iconView = iconView;
			this.planView = planView;
			this.contentText = contentText;
			this.countContainer = countContainer;
			this.countText = countText;
		}
	}

	/**
	 * Used only for mark images outside manage mode. It clears the view before loading and fades
	 * the image in over 300 ms.
	 */
	private DisplayImageOptions imageOptions;

	// 管理模式图标点击的回调
	public interface OnManageIconClickListener {
		public void onManageIconClick(GridViewItemInfo item,
				GridViewItemAdapter adapter);
	}

	/**
	 * Read at click time, not at bind time, so a listener set after binding still receives clicks
	 * from existing add buttons.
	 */
	private OnManageIconClickListener manageClickListener = null;

	public void setManageClickListener(OnManageIconClickListener onmcl) {
		this.manageClickListener = onmcl;
	}

	// 管理模式下添加图标的点击处理
	private class ManageIconClickHandler implements View.OnClickListener {

		/**
		 * Captured when the cell is bound. Each rebind into the add state installs a new handler
		 * holding the current item.
		 */
		GridViewItemInfo item;

		public ManageIconClickHandler(GridViewItemInfo item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			if (manageClickListener != null) {
				manageClickListener.onManageIconClick(this.item,
						GridViewItemAdapter.this);
			}
		}

	}

	/**
	 * The manageMode and highlighted flags stay false with this constructor.
	 */
	public GridViewItemAdapter(Context context, int layoutId,
			List<GridViewItemInfo> items) {

		super();
		this.context = context;
		this.layoutId = layoutId;
		this.items = items;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.imageOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_4444).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	public GridViewItemAdapter(Context context, int layoutId,
			List<GridViewItemInfo> items, boolean manageMode,
			boolean highlighted) {

		super();
		this.context = context;
		this.layoutId = layoutId;
		this.items = items;
		this.manageMode = manageMode;
		this.highlighted = highlighted;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.imageOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_4444).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LinearLayout layoutContainer = null;
		ImageView iconView = null;
		ImageView planView = null;
		TextView contentText = null;
		FrameLayout countContainer = null;
		TextView countText = null;

		if (convertView == null) {
			// The holder's saved background and text size come from this fresh inflation, before
			// any per-item change.
			convertView = inflater.inflate(layoutId, null);

			layoutContainer = (LinearLayout) convertView
					.findViewById(R.id.aa);
			iconView = (ImageView) convertView.findViewById(R.id.img_icon);
			planView = (ImageView) convertView.findViewById(R.id.img_plan);
			contentText = (TextView) convertView
					.findViewById(R.id.tv_icon_content);
			countContainer = (FrameLayout) convertView
					.findViewById(R.id.fl_msg_count);
			countText = (TextView) convertView.findViewById(R.id.tv_msg_count);
			GridViewHolder holder = new GridViewHolder(layoutContainer, iconView,
					planView, contentText, countContainer, countText);
			// Saved because non-clickable items replace the background with white, and clickable
			// items must get the original back.
			holder.defaultBackground = convertView.getBackground();
			holder.defaultTextSize = contentText.getTextSize();
			convertView.setTag(holder);
		} else {

			GridViewHolder holder = (GridViewHolder) convertView.getTag();
			layoutContainer = holder.layoutContainer;
			iconView = holder.iconView;
			planView = holder.planView;
			contentText = holder.contentText;
			countContainer = holder.countContainer;
			countText = holder.countText;
		}

		GridViewItemInfo item = items.get(position);
		// A non-clickable item becomes a blank white cell with no icon, text, corner image or
		// count. It returns early, so none of the binding below runs.
		if (!item.isClickable) {
			iconView.setVisibility(View.INVISIBLE);
			contentText.setText("");
			planView.setVisibility(View.GONE);
			countContainer.setVisibility(View.GONE);
			convertView.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			return convertView;
		}

		GridViewHolder holder = (GridViewHolder) convertView.getTag();
		// This undoes any white background left by an earlier non-clickable item in this recycled
		// cell.
		convertView.setBackgroundDrawable(holder.defaultBackground);
		iconView.setVisibility(View.VISIBLE);
		FileImageUtils.loadImage(context, item.getIconName(), iconView);

		// setTextSize(12) is in sp, while the saved size from getTextSize is in pixels, hence the
		// explicit unit. For example, a 7-character name gets 12 sp and a 6-character name gets
		// the inflated size.
		if (item.getMenuName().length() > 6)
			contentText.setTextSize(12);
		else
			contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					holder.defaultTextSize);

		contentText.setText(item.getMenuName());

		// The corner image is hidden first so each branch below starts from a known state.
		planView.setVisibility(View.GONE);

		if (manageMode) {
			// A user order of -1 gets the add image and a click handler. Any other value gets the
			// selected mark and is made non-clickable, which also stops a handler left by an
			// earlier binding from firing.
			if (item.getUsrOdr() != -1) {
				planView.setImageDrawable(context.getResources().getDrawable(
						R.drawable.manage_selected)); // 设定是否已定制
				planView.setClickable(false);
			} else {
				planView.setOnClickListener(new ManageIconClickHandler(item));
				planView.setImageDrawable(context.getResources().getDrawable(
						R.drawable.mine_center_icon_add));
			}
			planView.setVisibility(View.VISIBLE);
		} else {
			// The mark is passed straight to ImageLoader as an image URI. An empty or null mark
			// hides the corner image.
			if (!TextUtils.isEmpty(item.getMark())) {
				ImageLoader.getInstance().displayImage(item.getMark(),
						planView, imageOptions);
				planView.setVisibility(View.VISIBLE);
			} else {
				planView.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

}
