/*
 * Adapter that shows LoveReadingActivityDetail items as rows with a title and a cover image loaded
 * through Universal Image Loader. getView reuses rows through a view holder and sets a click
 * listener on each row's container; a tap animates the container and opens AtyLoveReadingWeb with
 * FLAG "2" and the item's URL under BANNERINFO.
 */
package com.zentaria.iportal.lovereading.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.lovereading.bean.LoveReadingActivityDetail;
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

public class LoveReadingInfoAdapter extends BaseAdapter {
    private int layoutResId;
    /**
     * Replaced in the constructor by the caller's list, which is kept by reference, not copied.
     */
    private List<LoveReadingActivityDetail> items = new ArrayList<LoveReadingActivityDetail>();
    private LayoutInflater inflater;
    private Context context;
    //图片加载参数
    private DisplayImageOptions displayOptions;
    /**
     * Records loaded URIs separately from the fragment's listener, so a fade shown there does not
     * suppress one here.
     */
    private ImageLoadingListener imageListener = new InfoImageListener();
    
	/**
	 * The inflater is obtained from the given context's system service; the image options show
	 * banner_default for empty or failed URLs, cache on disk and decode to RGB_565.
	 */
	public LoveReadingInfoAdapter(Context app, int res, List<LoveReadingActivityDetail> items) {
		this.context = app;
        this.layoutResId = res;
        this.items = items;
        inflater = (LayoutInflater) app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        
        //图片加载参数
        displayOptions = new DisplayImageOptions
                .Builder()
                .showImageForEmptyUri(R.drawable.banner_default)
                .showImageOnFail(R.drawable.banner_default)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

		
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	class InfoViewHolder {
		TextView titleView = null;
		ImageView imageView = null;
		RelativeLayout container = null;

		public InfoViewHolder(TextView title, ImageView img, RelativeLayout container) {
			this.titleView = title;
			this.imageView = img;
			this.container = container;
		}
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView title = null;
		ImageView img = null;
		RelativeLayout container = null;
		View view = null;
		InfoViewHolder viewHolder = null;

		// A new row stores its child views in a holder tag; a recycled row reads them back from
		// that tag.
		if (convertView == null) {
			view = inflater.inflate(R.layout.frg_love_reading_activity_info_item, null);

			title = (TextView) view.findViewById(R.id.News_Title1);
			img = (ImageView) view.findViewById(R.id.News_Pic1);
			container = (RelativeLayout) view.findViewById(R.id.ll_item_info);

			viewHolder = new InfoViewHolder(title, img, container);
			view.setTag(viewHolder);
		} else {
			view = convertView;

			viewHolder = (InfoViewHolder) view.getTag();
			title = viewHolder.titleView;
			img = viewHolder.imageView;
			container = viewHolder.container;
		}

		// A null title clears a recycled row's previous text.
		if (items.get(position).getTitle() != null) {
			title.setText(items.get(position).getTitle());
		} else {
			title.setText("");
		}
		// A null or empty image URL falls back to banner_default instead of leaving the recycled
		// image.
		ImageLoader.getInstance().displayImage(items.get(position).getImageUrl(), img, displayOptions, imageListener);
		// The listener is replaced on every bind, so a recycled row opens the item now at its
		// position.
		container.setOnClickListener(new InfoClickListener(position));
		return view;
	}
	private class InfoClickListener implements View.OnClickListener {
		private int position;
		
		public InfoClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			RelativeLayout container = null;
			Intent intent = null;
			// v is the container itself, because findViewById returns the view when its own id
			// matches.
			container = (RelativeLayout) v.findViewById(R.id.ll_item_info);
			container.startAnimation(AnimationUtils.loadAnimation(context, R.anim.item_img));
			
			intent = new Intent(context, AtyLoveReadingWeb.class);
			
			// FLAG "2" tells the web screen to read the URL from the BANNERINFO extra.
			intent.putExtra("FLAG", "2");
			intent.putExtra("BANNERINFO", items.get(position).getUrl());
			context.startActivity(intent);
			
		}
		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Fades each URI in for 500 ms only on its first successful load in the process, using a
	 * static synchronized list of seen URIs.
	 */
	private static class InfoImageListener extends SimpleImageLoadingListener {

        static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedUris.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUris.add(imageUri);
                }
            }
        }
    }

}
