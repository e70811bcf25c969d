/*
 * Binds HappyMessageBean entries into fixed-size image cards for a RecyclerView that loops without
 * end, mapping each adapter position onto the list by modulo. Each bind loads the icon with
 * Universal Image Loader, shows or hides a title bar, sizes the root to the width and height given
 * at construction, and installs a click handler. A click first reports the raw position to the
 * OnItemClickListener and then follows the link type. Type "0" opens AtyWebViewTBS, and type "1"
 * starts a menu from OfflineDBHelper through the supplied AtyGridView.
 */
package com.zentaria.iportal.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HappyMessageBean;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class PaomaRecyAdapter extends RecyclerView.Adapter<PaomaRecyAdapter.ItemViewHolder> implements View.OnClickListener{
	private List<HappyMessageBean.ListBeanX.ListBean> items;
	private Context context;
	private int itemWidth, itemHeight;
	private RequestOptions requestOptions;
	private OnItemClickListener secondaryClickListener;
	private OnItemClickListener itemClickListener;
	private AtyGridView gridView;

	public PaomaRecyAdapter(Context context, AtyGridView gridView, List<HappyMessageBean.ListBeanX.ListBean> items, int itemWidth, int itemHeight) {
		this.context = context;
		this.items = items;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		this.gridView = gridView;
		requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10));
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_happy_img_type2, parent, false);
		ItemViewHolder holder = new ItemViewHolder(view);
		// The listener set here is replaced as soon as onBindViewHolder installs its own listener
		// on the same item view.
		view.setOnClickListener(this);
		return holder;
	}

	@Override
	public void onBindViewHolder(final ItemViewHolder holder, @SuppressLint("RecyclerView") int position) {
		// Positions run up to Integer.MAX_VALUE, so the modulo picks the entry: position 10 with 4
		// items binds item 2. An empty list makes the modulo throw ArithmeticException.
		int index = position % items.size();
		final HappyMessageBean.ListBeanX.ListBean item = items.get(index);
		if (item != null) {
			String url = item.getIcon();
			// With an empty icon URL nothing is loaded and the recycled cell's image is cleared.
			if (StringUtils2.isEmpty(url)) {
				ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
				holder.imageView.setImageDrawable(null);
			}
			if (!StringUtils2.isEmpty(url)) {
				// Activity.isDestroyed needs API 17, hence the version guard. The context must be
				// an Activity or the cast throws ClassCastException, and a destroyed activity gets
				// a log line instead of an image.
				if (Build.VERSION.SDK_INT >= 17) {
					if (context != null && !((Activity) context).isDestroyed()) {
						// The options are rebuilt on every bind. They give a placeholder while
						// loading, a fallback image for empty or failed URLs, a reset of the
						// recycled view, disk caching, and 10-pixel rounded corners.
						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.showImageOnLoading(context.getResources().getDrawable(R.drawable.banner_default))
								.showImageForEmptyUri(R.drawable.banner1)
								.showImageOnFail(R.drawable.banner1)
								.resetViewBeforeLoading(true)
								.cacheOnDisk(true)
								.imageScaleType(ImageScaleType.EXACTLY)
								.bitmapConfig(Bitmap.Config.ARGB_8888).considerExifParams(true)
								.displayer(new RoundedBitmapDisplayer(10))
								.build();
						ImageLoader.getInstance().displayImage(url, holder.imageView, options);
					} else {
						Log.i("PaomadengAdapter", "Picture loading failed,context is null");
					}
				}
			}

			String arg = item.getShowTitle();
			// Only "1" shows the bottom title bar, and any other non-empty value hides it. An
			// empty value leaves the bar as the recycled view last had it.
			if (!StringUtils2.isEmpty(arg)) {
				if (arg.equals("1")) {
					holder.bottomLayout.setVisibility(View.VISIBLE);
					holder.titleView.setText(item.getTitle());
				} else {
					holder.bottomLayout.setVisibility(View.GONE);
				}
			}
		}

		ViewGroup.LayoutParams layoutParams = holder.rootLayout.getLayoutParams();
		layoutParams.width = itemWidth;
		layoutParams.height = itemHeight;
		Log.e("TAG","K"+itemWidth+"@@@@G"+itemHeight);
		holder.rootLayout.setLayoutParams(layoutParams);
		// The tag holds the raw adapter position, not the wrapped index, so the listener can
		// receive values far larger than the list size.
		holder.rootLayout.setTag(position);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(v, (int) holder.rootLayout.getTag());
				}
				String type = item.getLinkType();
				if (!StringUtils2.isEmpty(type)) {
					v.setClickable(true);
					// Type "0" passes flag 1, section type "10", the item's menu id, URL and id,
					// and a fixed menu name inside a GridViewItemInfo under the "itemInfo" extra.
					if (type.equals("0")) {
						Intent intent = new Intent(context, AtyWebViewTBS.class);
						GridViewItemInfo iteminfo = new GridViewItemInfo();
						iteminfo.setFlag(1);
						iteminfo.setMenuName("口袋视角");
						iteminfo.setMenuID(item.getMenuId());
						iteminfo.setWebURL(item.getUrl());
						iteminfo.setSectionType("10");
						iteminfo.setSectionId(item.getId());
						intent.putExtra("itemInfo", iteminfo);
						context.startActivity(intent);
					} else if (type.equals("1")) {
						String menuID = item.getMenuId();
						if (!StringUtils2.isEmpty(menuID)) {
							OfflineDBHelper dbHelper = new OfflineDBHelper(context);
							GridViewItemInfo menuGuideByMenuId = dbHelper.queryMenuGuideByMenuId(menuID);
							gridView.clickStartAty(menuGuideByMenuId,context,0);
						}
					}
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return Integer.MAX_VALUE;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public interface OnItemChildClickListener {
		void onChildClick(View view, int position);
	}

	private OnItemChildClickListener childClickListener;

	public void setOnItemChildClickListener(OnItemChildClickListener listener) {
		this.childClickListener = listener;
	}

	@Override
	public void onClick(View view) {
		if (itemClickListener != null) {
			itemClickListener.onItemClick(view, (int) view.getTag());
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * Holds the root, image, bottom bar and title views, each looked up once per inflated
	 * item_happy_img_type2 layout.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {
		ImageView imageView;
		RelativeLayout rootLayout,bottomLayout;
		TextView titleView;

		public ItemViewHolder(View itemView) {
			super(itemView);
			rootLayout=itemView.findViewById(R.id.item);
			imageView = itemView.findViewById(R.id.img_pic);
			bottomLayout=itemView.findViewById(R.id.rel_bottom);
			titleView=itemView.findViewById(R.id.tv_bottom_title);
		}

	}
}
