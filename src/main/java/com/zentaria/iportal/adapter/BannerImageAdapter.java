/*
 * Supplies banner rows from a list of Mode58MessageBean.ListBean entries, one entry per row.
 * getView reuses a BannerItemHolder kept in the row's tag, loads the entry's icon through
 * Universal Image Loader with rounded corners, shows or hides a title bar from the entry's
 * showTitle value, sizes the row to the width and height given to the constructor, and attaches a
 * click that reports the position to the listener set with setOnItemClickListener. setItems swaps
 * the list and asks attached views to redraw.
 */
package com.zentaria.iportal.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.bean.Mode58MessageBean;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 描述：图片列表适配器
 *
 */
public class BannerImageAdapter extends BaseAdapter {


	/**
	 * On API 17 and above getView casts this to Activity to check isDestroyed, so it has to be an
	 * Activity there.
	 */
	public Context context;
	private List<Mode58MessageBean.ListBean> items ;
	/**
	 * getCount and the left index in getView derive from this; with 1, the row index equals the
	 * entry index.
	 */
	private static final int ITEMS_PER_ROW = 1;
	/**
	 * Pixel size given to every row's item layout as FrameLayout params in getView.
	 */
	private int	itemWidth;
	private int	itemHeight;
	private RequestOptions requestOptions;
	public BannerImageAdapter(Context context,List<Mode58MessageBean.ListBean> images,int w,int h){
		this.context = context;
		this.items = images;
		itemHeight = h;
		itemWidth = w;
		// 使用Glide圆角化图片
		requestOptions =  new RequestOptions()
			.transforms(new CenterCrop(), new RoundedCorners(10));
	}
	
	/**
	 * 描述：适配器刷新数据
	 *
	 */
	public void setItems(List<Mode58MessageBean.ListBean> list){
		this.items = list;
		// notifyDataSetChanged makes attached views call getCount and getView again against the
		// new list.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		if(items == null || items.size() == 0) return 0;
		// With ITEMS_PER_ROW at 1 this is size / 1 + size % 1, so 5 entries give 5 + 0 = 5 rows.
		return  (items.size() / ITEMS_PER_ROW + items.size() % ITEMS_PER_ROW);
	}

	@Override
	public Object getItem(int position) {
		if(items == null) return null;
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final BannerItemHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_happy_img_type6,null);
			holder = new BannerItemHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (BannerItemHolder) convertView.getTag();
		}

		// left is this row's entry and right the one after it; for position 2, left is 2 and right
		// is 3, and path2 is read only when at least four entries exist.
		int left = position * ITEMS_PER_ROW;
		int right = left + 1;

		int size =0;
		if (items != null && items.size()>0){
			size = items.size();
		}
		String  path1 = null;
		String  path2 = null;

		if(size>left){
			path1 = items.get(left).getIcon();
		}
		if(size>right){
			path2 = items.get(right).getIcon();
		}

		Mode58MessageBean.ListBean mode58MessageItemResult1 = items.get(left);
		holder.imageView.setTag(position);

		// The image view is hidden only when neither this entry nor the next has a non-null icon
		// path.
		if (path1 == null && path2 == null){
			holder.imageView.setVisibility(View.GONE);
		}else{
			holder.imageView.setVisibility(View.VISIBLE);
		}
		String iconUrl = null;
		if (mode58MessageItemResult1 != null) {
			iconUrl = mode58MessageItemResult1.getIcon();
			if(!StringUtils2.isEmpty(iconUrl)){
				// isDestroyed needs API 17, so on older devices no image load is started and a
				// recycled view keeps the picture it showed before.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					if(context != null && !((Activity)context).isDestroyed()){
						// The options object is rebuilt on every bind rather than kept in a field.
						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.showImageOnLoading(context.getResources().getDrawable(R.drawable.banner_default))		//设置图片在下载期间显示的图片
								.showImageForEmptyUri(R.drawable.banner1)//设置图片Uri为空或是错误的时候显示的图片
								.showImageOnFail(R.drawable.banner1)		//设置图片加载/解码过程中错误时候显示的图片
								.resetViewBeforeLoading(true)//设置图片在加载前是否重置、复位
								.cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
								.imageScaleType(ImageScaleType.EXACTLY)//设置图片以如何的编码方式显示
								.bitmapConfig(Bitmap.Config.ARGB_8888)//设置图片的解码类型
								.considerExifParams(true)
								.displayer(new RoundedBitmapDisplayer(10))//圆角显示
								.build();
						ImageLoader.getInstance().displayImage(iconUrl,holder.imageView,options);
				}else{
					Log.i("PaomadengAdapter","Picture loading failed,context is null");
				}
				}
			}
			String title = mode58MessageItemResult1.getShowTitle();
			holder.bottomLayout.setVisibility(View.GONE);
			if(!StringUtils2.isEmpty(title)){
				// A showTitle of "1" shows the title bar and any other non-empty value hides it.
				// An empty or null value hides it too, so a reused view keeps no earlier title bar.
				if(title.equals("1")){
					holder.bottomLayout.setVisibility(View.VISIBLE);
					holder.titleView.setText(mode58MessageItemResult1.getTitle());
				}else{
					holder.bottomLayout.setVisibility(View.GONE);
				}
			}

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth,itemHeight);
			params.gravity = Gravity.CENTER;
			Log.e("TAG","K"+itemWidth+"@@@@G"+itemHeight);
			holder.itemLayout.setLayoutParams(params);
			// A new listener replaces the old one on each bind; it captures this row's final
			// position and reports a click only if a listener is registered when the click
			// happens.
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (listener != null) {
						listener.onItemClick(arg0, position);
					}
				}
			});
		}
		return convertView;
	}
	
	/**
	 * 描述：在activity中给item设置点击事件
	 *
	 */
	public void setOnItemClickListener(OnItemClickListener mListener) {
		listener = mListener;
	}

	/**
	 * Read at click time, not at bind time, so registering it after rows are drawn still takes
	 * effect.
	 */
	private OnItemClickListener listener;

	class BannerItemHolder {
		RelativeLayout itemLayout;
		ImageView imageView;
		RelativeLayout bottomLayout;
		TextView titleView;
		public  BannerItemHolder(View view){
			// Ids come from item_happy_img_type6; the item view has to be a RelativeLayout or this
			// cast throws.
			itemLayout = (RelativeLayout) view.findViewById(R.id.item);
			imageView = (ImageView) view.findViewById(R.id.img_pic);
			bottomLayout = view.findViewById(R.id.rel_bottom);
			titleView = view.findViewById(R.id.tv_bottom_title);
		}
	}
	
	/**
	 * 点击事件接口
	 */
	public interface OnItemClickListener {
		/**
		 * position is the row index, equal to the entry index while ITEMS_PER_ROW is 1.
		 */
		void onItemClick(View view, int position);
	}

}
