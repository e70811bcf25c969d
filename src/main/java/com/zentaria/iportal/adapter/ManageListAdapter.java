/*
 * Lists manageable entries, each with an icon, a title and a state marker. Entries whose isSelect
 * is "1" show a selected marker that cannot be tapped. The rest show an add marker, and a tap on
 * it is forwarded, together with the entry and this adapter, to a listener the screen registers.
 * Icons load through Glide, and row widgets are cached in a ManageItemViewHolder kept in the
 * view's tag.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.bean.GetHumanProductionListBean.ListBeanX.ListBean;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的管理条目adapter
 */
public class ManageListAdapter extends BaseAdapter {

	private Context context; 		//构建的上下文
	/**
	 * Starts empty, but the constructor and setItems replace it with the caller's list reference,
	 * which the adapter then reads directly.
	 */
	private List<ListBean> items = new ArrayList<ListBean>(); 	//条目数据
	private int itemLayoutId; 		//条目布局ID
	private LayoutInflater inflater;
	private OnManageIconClickListener manageIconClickListener = null;
	private DisplayImageOptions displayOptions;// imageloader 显示配置

	public ManageListAdapter(Context context, int itemLayoutId,
							 List<ListBean> items) {
		this.context = context;
		this.itemLayoutId = itemLayoutId;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		displayOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)	//设置在加载图片前是否重设置
				.cacheOnDisk(true)				//设置是否支持缓存,默认缓存路径
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_4444)
				.considerExifParams(true)		//设置是否处理图片,支持解析jpeg和tiff格式
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
	}

	/**
	 * Only swaps the list; the caller must call notifyDataSetChanged for the rows to redraw with
	 * the new data.
	 */
	public void setItems(List<ListBean> items) {
		this.items = items;
	}

	/**
	 * The listener may stay null, in which case taps on the add marker do nothing.
	 */
	public void setOnManageIconClickListener(OnManageIconClickListener listener) {
		this.manageIconClickListener = listener;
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
		ImageView iconView;// 图标
		ImageView deleteIconView;
		ImageView planIconView;
		TextView titleView;// 标题
		// 优化
		if (convertView == null) {
			convertView = inflater.inflate(itemLayoutId, null);
			iconView = (ImageView) convertView
					.findViewById(R.id.img_icon);
			deleteIconView = (ImageView) convertView
					.findViewById(R.id.img_manage_delect);
			planIconView = (ImageView) convertView.findViewById(R.id.img_plan);
			titleView = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
			convertView
					.setTag(new ManageItemViewHolder(iconView,
							deleteIconView, planIconView, titleView));
		} else {
			iconView = ((ManageItemViewHolder) convertView.getTag()).iconView;
			deleteIconView = ((ManageItemViewHolder) convertView.getTag()).deleteIconView;
			planIconView = ((ManageItemViewHolder) convertView.getTag()).planIconView;
			titleView = ((ManageItemViewHolder) convertView.getTag()).titleView;
		}
		ListBean model = items.get(position);
		Glide.with(context).load(model.getIcon()).into(iconView);
		// 设置条目数据
		titleView.setText(model.getSubclassName());
		// Calling equals on the "1" literal also handles a null isSelect, which falls into the add
		// branch.
		if ("1".equals(model.getIsSelect())) {
			//已被选则显示已选标识
			planIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.manage_selected));
			// Disabling clicks matters on recycled rows, where an add listener from an earlier
			// entry may still be attached.
			planIconView.setClickable(false);
		} else {
			//未被选择则显示添加标识
			planIconView.setOnClickListener(new ManageAddClickListener(model));
			planIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.manage_add));
		}
		// Every row hides the delete icon and shows the marker, resetting whatever a recycled view
		// had before.
		deleteIconView.setVisibility(View.GONE);
		planIconView.setVisibility(View.VISIBLE);
		return convertView;
	}
		
	/**
	 * 添加
	 */
	private class ManageAddClickListener implements View.OnClickListener {
		ListBean item;
		public ManageAddClickListener(ListBean item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			if (manageIconClickListener != null) {
				// The adapter is passed along so the receiver can change the entry and refresh
				// this list.
				manageIconClickListener.onManageIconClick(item, ManageListAdapter.this);
			}
		}
	}
	// 创建标识tag
	public class ManageItemViewHolder {
		ImageView iconView = null;
		ImageView deleteIconView = null;
		ImageView planIconView = null;
		TextView titleView = null;

		public ManageItemViewHolder(ImageView iconView,
				ImageView deleteIconView, ImageView planIconView, TextView titleView) {

			this.iconView = iconView;
			this.deleteIconView = deleteIconView;
			this.planIconView = planIconView;
			this.titleView = titleView;

		}
	}

	/**
	 * Implemented by the screen to act when the add marker of an unselected entry is tapped.
	 */
	public interface OnManageIconClickListener {
		void onManageIconClick(ListBean item, ManageListAdapter adapter);
	}
	
}
