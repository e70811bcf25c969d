/*
 * Binds a list of GridViewItemInfo menu entries to grid cells inflated from the layout resource
 * passed as item, and reuses cells through a DataWrapper holder kept in each view's tag. getView
 * first reuses or inflates a cell, then either blanks it for a non-clickable entry or fills in the
 * icon, name, message badge and a corner image. The icon comes from a PNG under the configured
 * menu icon directory, then from a drawable with the icon's name, then from a fallback drawable.
 * In normal mode the corner image is a hot or new marker loaded by Universal Image Loader with the
 * shared options. In manage mode it is a selected or add marker, and taps on add go to the
 * ManageClickListener set through setOnManageIconClickListener.
 */
package com.zentaria.iportal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

	private List<GridViewItemInfo> list;
	private LayoutInflater inflater;
	
	private Context context;
	private int item;
	
	private DisplayImageOptions options;
	
	/**
	 * -1 means not yet read; it is filled in pixels from the first inflated label and used to
	 * restore the size after a long name has shrunk the text on a reused cell.
	 */
	private float defaultTextSize = -1;
	
	/**
	 * Only the four-argument constructor can set this true; it decides whether the corner image
	 * shows hot/new markers or manage icons.
	 */
	private boolean isManage = false; 
	/**
	 * Stays null until setOnManageIconClickListener is called; taps on an add icon do nothing
	 * while it is null.
	 */
	private ManageClickListener manageClickListener = null; 
	public GridViewAdapter(Context context, int item, List<GridViewItemInfo> list) {
		this.context = context;
		this.item = item;
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Resetting the view before loading keeps a reused cell from showing an earlier entry's
		// marker while the new one loads; images are cached on disk and fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(true)		
		.cacheOnDisk(true)					
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.considerExifParams(true)		
		.displayer(new FadeInBitmapDisplayer(300))	
		.build();											
		 
		
	}
   
	/**
	 * Same setup as the three-argument constructor, with the mode flag taken from the caller.
	 */
	public GridViewAdapter(Context context, int item, List<GridViewItemInfo> list,boolean isManage) {
		this.context = context;
		this.item = item;
		this.list = list;
		this.isManage=isManage;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		options = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(true)		
		.cacheOnDisk(true)					
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.considerExifParams(true)		
		.displayer(new FadeInBitmapDisplayer(300))	
		.build();											
		 
		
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LinearLayout aa = null;
		ImageView img_icon = null;
		ImageView img_plan = null;
		TextView tv_icon_content = null;

		View view = convertView;
		DataWrapper dataWrrapper=null;
		
		FrameLayout fl_msg_count = null;
		TextView tv_msg_count = null;

		
		
		if (view == null) {
			
			// Inflated without a parent, so the grid attaches it and applies the layout params.
			view = inflater.inflate(item, null);
			   
			aa = (LinearLayout) view.findViewById(R.id.aa);
			img_icon = (ImageView) view.findViewById(R.id.img_icon);
			img_plan = (ImageView) view.findViewById(R.id.img_plan);
			tv_icon_content = (TextView) view.findViewById(R.id.tv_icon_content);
			fl_msg_count = (FrameLayout) view.findViewById(R.id.fl_msg_count);
			tv_msg_count = (TextView) view.findViewById(R.id.tv_msg_count);
			// Read only once, from the first cell ever inflated, so every later cell shares the
			// same default size.
			if (defaultTextSize < 0) {
				defaultTextSize = tv_icon_content.getTextSize();
			}
			
			dataWrrapper=new DataWrapper(aa, img_icon, img_plan, tv_icon_content, fl_msg_count, tv_msg_count);
			// The layout's own background is saved so that a cell reused after showing a blank
			// white item can get it back.
			dataWrrapper.defaultBackground = view.getBackground();
			view.setTag(dataWrrapper);			
		} else {
			dataWrrapper = (DataWrapper) view.getTag();
			aa = dataWrrapper.aa;
			img_icon = dataWrrapper.img_icon;
			img_plan = dataWrrapper.img_plan;
			tv_icon_content = dataWrrapper.tv_icon_content;
			fl_msg_count = dataWrrapper.fl_msg_count;
			tv_msg_count = dataWrrapper.tv_msg_count;
			
		}
		
		GridViewItemInfo info = list.get(position);
		if (!info.isClickable) { //不可点击的项显示为空白
			// INVISIBLE rather than GONE, so the blank cell keeps the same size as its neighbours.
			img_icon.setVisibility(4);
			tv_icon_content.setText("");
			img_plan.setVisibility(View.GONE);
			fl_msg_count.setVisibility(View.GONE);
			
			view.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		} else {
			view.setBackgroundDrawable(dataWrrapper.defaultBackground);
			img_icon.setVisibility(0);
			//获取本地资源目录下图片
			
			Bitmap bit = AppUtil.showBitmap(AppContants.SYS_DIR_CONF.Menu_Icon_dirpath + info.getIconName() + ".png");
			// A null bitmap means no PNG was found at that path, and the icon falls back to
			// resources.
			if(bit != null){
				img_icon.setImageBitmap(bit);
			}else{
				// getIdentifier returns 0 when no drawable has that name; for example, an icon
				// name with neither a file nor a drawable ends up showing zwtb.
				int resid = this.context.getResources().getIdentifier(info.getIconName(), "drawable", this.context.getPackageName());
				if(resid == 0){
					resid = R.drawable.zwtb;
				}
				img_icon.setImageResource(resid);
			}		
			// A name of 7 or more characters drops to 12 sp; shorter names reset to the saved
			// pixel size, because a reused cell may still be at 12.
			if (info.getMenuName().length() > 6) {
				tv_icon_content.setTextSize(12);
			} else if (defaultTextSize > 0) {
				tv_icon_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
			}
			
			tv_icon_content.setText(info.getMenuName());
			//显示消息数目
			if(info.getMsgCount()!=0){
				// Any nonzero count shows the badge, with the count as its text.
				fl_msg_count.setVisibility(View.VISIBLE);
				tv_msg_count.setText(list.get(position).getMsgCount()+"");
			}else{
				fl_msg_count.setVisibility(View.GONE);
			}
			// Hidden first, so in normal mode an entry with neither a hot nor a new path shows no
			// stale marker.
			img_plan.setVisibility(View.GONE);
			if (!isManage) { //普通模式：显示热门或新标记
				aa.setBackgroundColor(Color.parseColor("#00FFFFFF"));
				// The hot path wins: the new path is used only when the hot path is empty.
				if (!TextUtils.isEmpty(info.getHotPath())) {
					ImageLoader.getInstance().displayImage(info.getHotPath(), img_plan, options);
					img_plan.setVisibility(View.VISIBLE);
				} else {
					if (!TextUtils.isEmpty(info.getNewPath())) {
						ImageLoader.getInstance().displayImage(info.getNewPath(), img_plan, options);
						img_plan.setVisibility(View.VISIBLE);
					}
				}
			} else { //管理模式：显示已选或添加图标
				aa.setBackgroundColor(context.getResources().getColor(R.color.gray_page_bg));
				// An entry marked "Y" gets a non-clickable selected icon; equals is called on the
				// value, so it must not be null here.
				if (info.getMyMenu().equals("Y")) {
					img_plan.setImageDrawable(context.getResources().getDrawable(R.drawable.manage_selected));
					img_plan.setClickable(false);
				} else {
					// A new listener is made on each bind, holding the entry for this position.
					img_plan.setOnClickListener(new ImgPlanOnClick(info));
					img_plan.setImageDrawable(context.getResources().getDrawable(R.drawable.manage_add));
				}
				img_plan.setVisibility(View.VISIBLE);
			}

		}

		return view;

	}
	
	/**
	 * Caches the cell's child views and its original background, so a reused cell skips
	 * findViewById.
	 */
	public class DataWrapper{
		LinearLayout aa = null;
		ImageView img_icon = null;
		ImageView img_plan = null;
		TextView tv_icon_content = null;
		
		FrameLayout fl_msg_count = null;
		TextView tv_msg_count = null;
		android.graphics.drawable.Drawable defaultBackground = null;
		
		public DataWrapper(LinearLayout aa, ImageView img_icon, ImageView img_plan, TextView tv_icon_content, FrameLayout fl_msg_count, TextView tv_msg_count) {
			super();
			this.aa = aa;
			this.img_icon = img_icon;
			this.img_plan = img_plan;
			this.tv_icon_content = tv_icon_content;
			this.fl_msg_count = fl_msg_count;
			this.tv_msg_count = tv_msg_count;
		}	
	}
	
	/**
	 * Receives the tapped entry together with the adapter that showed it.
	 */
	public interface ManageClickListener {
		public void onManageIconClick(GridViewItemInfo gridViewItemInfo, GridViewAdapter gridViewAdaptere);
	}
	
	public void setOnManageIconClickListener(ManageClickListener manageClickListener) {
		this.manageClickListener = manageClickListener;
	}
	
	private class ImgPlanOnClick implements View.OnClickListener {
		GridViewItemInfo gridViewItemInfo;
		public ImgPlanOnClick(GridViewItemInfo gridViewItemInfo) {
			this.gridViewItemInfo = gridViewItemInfo;
		}
		@Override
		public void onClick(View paramView) {
			// Taps are dropped when no listener has been registered.
			if (manageClickListener != null) {
				manageClickListener.onManageIconClick(gridViewItemInfo, GridViewAdapter.this);
			}
		}
		
	}
	
	
	
}
