/*
 * Binds a list of LoveReadingDetailResult items to list rows that each show a title and a picture.
 * getView reuses row views through a DataWrapper kept in the view's tag, and loads each picture
 * with Universal Image Loader using options built once in the constructor. Tapping a row plays an
 * animation and opens AtyLoveReadingWeb with that item's activity URL. A static list of picture
 * URIs, shared by every adapter instance, tracks which pictures have already had the extra
 * first-show fade.
 */
package com.zentaria.iportal.lovereading.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.lovereading.bean.LoveReadingDetailResult;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LoveReadingActivityAdapter extends BaseAdapter {
	private List<LoveReadingDetailResult> loveReadingDetailResult = new ArrayList<LoveReadingDetailResult>();
    private LayoutInflater inflater;
    private Context context;
    private int item;
	/**
	 * The list reference is stored as given, so getCount and getItem read the caller's list. The
	 * image options are built once here and reused for every row.
	 */
	public LoveReadingActivityAdapter(Context context, int item, List<LoveReadingDetailResult> loveReadingDetailResult) {
		this.context = context;
		this.item = item;
		this.loveReadingDetailResult = loveReadingDetailResult;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//初始化模板
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.banner_default)
				.showImageOnFail(R.drawable.banner_default)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();// 设置图片的显示方式--淡入
	}

	public int getCount() {
		return loveReadingDetailResult.size();
	}

	public Object getItem(int position) {
		return loveReadingDetailResult.get(position);
	}

	/**
	 * The id is just the position, so it changes whenever items are inserted or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		TextView News_Title1;
		ImageView News_Pic1;
		RelativeLayout ll_item_info;
		// A new row is inflated and its three views are cached in the tag. A recycled row reads
		// them back, so any reused view must have been created by this branch.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.frg_love_reading_activity_info_item, null);
			News_Title1  = (TextView) convertView.findViewById(R.id.News_Title1);
			News_Pic1 = (ImageView) convertView.findViewById(R.id.News_Pic1);
			ll_item_info = (RelativeLayout) convertView.findViewById(R.id.ll_item_info);

			convertView.setTag(new DataWrapper(News_Title1, News_Pic1,ll_item_info));
		} else {
			DataWrapper dataWrapper = (DataWrapper) convertView.getTag();
			News_Title1 = dataWrapper.News_Title1;
			News_Pic1 = dataWrapper.News_Pic1;
			ll_item_info = dataWrapper.ll_item_info;
		}
		//设置标题
		if(loveReadingDetailResult.get(position).getActivityTitle()!=null){
			News_Title1.setText(loveReadingDetailResult.get(position).getActivityTitle());
		}else{
			News_Title1.setText("");
		}
		//设置图片
		
		ImageLoader.getInstance().displayImage(loveReadingDetailResult.get(position).getPicUrl(), News_Pic1, options,
				animateFirstListener);
		//点击事件
		ll_item_info.setOnClickListener(new ReadingActivityClickListener(position));
		
		return convertView;

	}

	class DataWrapper {

		TextView News_Title1 = null;
		ImageView News_Pic1 = null;
		RelativeLayout ll_item_info = null;
		
		public DataWrapper(TextView News_Title1, ImageView News_Pic1,RelativeLayout ll_item_info) {
			this.News_Title1 = News_Title1;
			this.News_Pic1 = News_Pic1;
			this.ll_item_info = ll_item_info;
		}

	}
	
	
	private class ReadingActivityClickListener implements View.OnClickListener {
		private int postion;

		public ReadingActivityClickListener(int postion) {
			super();
			this.postion = postion;
		}

		public void onClick(View v) {
			// v is the clicked ll_item_info, and findViewById returns the view itself when its own
			// id matches.
			RelativeLayout ll_item_info = (RelativeLayout) v.findViewById(R.id.ll_item_info);
				
				Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.item_img);
				ll_item_info.startAnimation(animation1);
					Intent intent = new Intent(context,AtyLoveReadingWeb.class);
					intent.putExtra("FLAG", "2");
					// The URL is read when the row is tapped, so it uses whatever item sits at
					// that index at click time.
					intent.putExtra("BANNERINFO", loveReadingDetailResult.get(postion).getActivityUrl());
					context.startActivity(intent);
			}
	}

	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	private DisplayImageOptions options;


	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static, so it is shared by all adapters. It grows by one entry per new URI, and nothing
		 * here removes entries.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// The first completed load of URI A gets a 500 ms fade and records A. Later loads
				// of A, such as after scrolling back, skip this extra fade.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
