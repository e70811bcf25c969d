/*
 * Pages a list of image records as zoomable full-size views inside a dialog. When the source
 * object is an ImageInfo, each bound cell asks Glide to download the record's file path to a local
 * file. It then hands that file to a SubsamplingScaleImageView, which can pan and zoom. A tap on
 * the image dismisses the owning dialog. Cells are reused through a holder kept in the view tag.
 */
package com.zentaria.iportal.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.List;

@SuppressWarnings("deprecation")
public class BigImageAdapter extends BaseAdapter{
	
    private final static int VIEW_TYPE_NORMAL = 0;
    private final static int VIEW_TYPE_LOADING = 1;
    
    private static final int DEFAULT_BANNERS[] = {R.drawable.banner_default, R.drawable.banner_default, R.drawable.banner_default};

	private Context context;
	
	/**
	 * Must hold ImageInfo records whenever source is an ImageInfo, because getView casts each
	 * element to that type.
	 */
	private List<?> items;
	
	private LayoutInflater inflater;
	
	private DisplayImageOptions displayOptions;
	
	private RequestOptions glideOptions;
	
	/**
	 * The dialog that ImageClickListener closes when an image is tapped.
	 */
	private Dialog dialog;
	
	/**
	 * Only its type is checked here. Anything other than an ImageInfo leaves every cell without an
	 * image or a click handler.
	 */
	private Object source;
	
	@SuppressWarnings("deprecation")
	public BigImageAdapter(final Dialog dialog,Context context, List<?> items,Object source) {
		super();
		this.context = context;
		this.items = items;
		this.source = source;
		this.dialog = dialog;
		inflater = LayoutInflater.from(context);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(this.context.getResources()
						.getDrawable(R.drawable.banner_default))
				.showImageForEmptyUri(R.drawable.banner1)
				.showImageOnFail(R.drawable.banner1)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.considerExifParams(true).displayer(new FadeInBitmapDisplayer(300))
				.build();
		// Center-crop first, then round the corners with a radius of 15 pixels.
		glideOptions = new RequestOptions()
				.transform(new CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(15));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		
		
		// Returns the boxed position, the same value getItemId gives, not the list element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		SubsamplingScaleImageView imageView = null;
		
		if (null == convertView) {
			
			convertView = inflater.inflate(R.layout.fuli_big_image_item, null);
			
			imageView = (SubsamplingScaleImageView) convertView.findViewById(R.id.imgView);
			
			// The holder keeps the scale view so recycled rows skip the lookup on later binds.
			convertView.setTag(new ImageViewHolder(imageView));
			
		} else {
			
			ImageViewHolder imageViewHolder = (ImageViewHolder)convertView.getTag();
			
			imageView = imageViewHolder.imageView;
		}
		
		if (null != items && source instanceof ImageInfo) {
			
			// The modulo keeps the index in range: with 3 items, positions 0 to 2 map to
			// themselves and position 3 would map back to 0.
			String realUrl = ((ImageInfo)items.get(position % items.size())).getFilePath();
			
			Glide.with(context)
					.asBitmap()
					.load(realUrl)
					.apply(glideOptions)
					.into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
						}
					});
			
			// imageView is assigned in two branches, so it is not effectively final. This copy is
			// what the anonymous target below can capture.
			SubsamplingScaleImageView scaleView = imageView;
			
			Glide.with(context)
					.download(realUrl)
					.apply(glideOptions)
					.downloadOnly(new SimpleTarget<File>() {
						@Override
						public void onResourceReady(File resource,
								Transition<? super File> transition) {
							// The downloaded file is given to the scale view as a file uri, so the
							// view decodes the image itself rather than receiving a bitmap.
							scaleView.setImage(ImageSource.uri(Uri.fromFile(resource)));
						}
					});
			
			// A new listener is set on every bind, replacing the one a recycled view carried for
			// its earlier item.
			imageView.setOnClickListener(new ImageClickListener(items.get(position % items.size()),imageView));
			
		}
		
		return convertView;
	}
	
	public class ImageViewHolder{
		
		SubsamplingScaleImageView imageView = null;

		public ImageViewHolder(SubsamplingScaleImageView imageView) {
			super();
			this.imageView = imageView;
		}
	}
	
	public class ImageClickListener implements View.OnClickListener{

		private Object item;
		
		private SubsamplingScaleImageView imageView;
		
		public ImageClickListener(Object object,SubsamplingScaleImageView imageView) {
			
			this.item = object;
			this.imageView = imageView;
			
		}
		
		@Override
		public void onClick(View v) {

			// Only ImageInfo items close the dialog; for any other item the tap does nothing.
			if (item instanceof ImageInfo) {
				
				dialog.dismiss();
				
			}
		}
		
	}
}
