/*
 * Shows a flat list of items as rows with an icon and a title, loading each icon through Universal
 * Image Loader with the options built in the constructor. getView inflates a row only when no
 * recycled view is passed in, caches its two child views in a DataWrapper tag, and sets both views
 * on every call.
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

import com.zentaria.iportal.food.bean.FoodBaseItem;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class FoodHomeListType03Adapter extends BaseAdapter {

	private DisplayImageOptions options;
	private List<FoodBaseItem> items;
	private LayoutInflater inflater;
	private Context context;
	private int id;

	public FoodHomeListType03Adapter(Context context, List<FoodBaseItem> items, int id) {
		this.context = context;
		this.items = items;
		this.id = id;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A placeholder drawable shows while loading, for an empty URI and on failure; the view is
		// reset before each load, so a recycled row does not briefly show its old image; images
		// are cached on disk, scaled exactly to the target, decoded as RGB_565 (2 bytes per pixel,
		// against 4 for ARGB_8888) and faded in over 300 ms.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(context.getResources().getDrawable(R.drawable.zwtb))
		.showImageForEmptyUri(R.drawable.zwtb).showImageOnFail(R.drawable.zwtb).
		resetViewBeforeLoading(true).cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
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
		// The row id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView img_food_home_type03;
		TextView tv_food_home_type03;
		if (convertView == null) {
			// The row layout must contain both view ids used below, because the found views are
			// used without null checks.
			convertView = inflater.inflate(id, null);

			img_food_home_type03 = (ImageView) convertView.findViewById(R.id.img_food_home_type03);
			tv_food_home_type03 = (TextView) convertView.findViewById(R.id.tv_food_home_type03);

			convertView.setTag(new DataWrapper(img_food_home_type03, tv_food_home_type03));
		} else {
			DataWrapper data = (DataWrapper) convertView.getTag();
			img_food_home_type03 = data.getIv_menu();
			tv_food_home_type03 = data.getTv_menu_name();
		}

		// Both views are set on every call, recycled or not, so a reused row never keeps the
		// previous item's icon or title.
		ImageLoader.getInstance().displayImage(items.get(position).getImgUrl(), img_food_home_type03, options);
		tv_food_home_type03.setText(items.get(position).getTitle());
		return convertView;
	}


	/**
	 * Holds the icon and title views of one row; the getter and setter names differ from the field
	 * names, but each pair reads and writes the field of the same view type.
	 */
	private class DataWrapper {

		private ImageView img_food_home_type03;
		private TextView tv_food_home_type03;

		public DataWrapper(ImageView iv_menu, TextView tv_menu_name) {
			setIv_menu(iv_menu);
			setTv_menu_name(tv_menu_name);
		}

		public ImageView getIv_menu() {
			return img_food_home_type03;
		}

		public void setIv_menu(ImageView iv_menu) {
			this.img_food_home_type03 = iv_menu;
		}

		public TextView getTv_menu_name() {
			return tv_food_home_type03;
		}

		public void setTv_menu_name(TextView tv_menu_name) {
			this.tv_food_home_type03 = tv_menu_name;
		}

	}
}
