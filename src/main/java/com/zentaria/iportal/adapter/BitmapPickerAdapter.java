/*
 * Shows in-memory bitmaps as a grid of pictures, each with a visible delete badge, and opens a
 * full-screen viewer when one is tapped. Bitmaps come in through addBitmap, addBitmaps or
 * setBitmaps, and each of these calls notifyDataSetChanged so the grid redraws. getView writes
 * every bitmap to a temporary JPEG and loads that Uri with Glide. The four-argument constructor
 * also takes an image limit and an external add button, and the delete handler toggles that
 * button's visibility after each removal.
 */
package com.zentaria.iportal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.aty.certificate.BigPicBitmapActivity;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.utils.ImageHelper;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class BitmapPickerAdapter extends BaseAdapter{

	private Activity activity;
	private ImageActionListener listener;
	/**
	 * The four-argument constructor stores the caller's list itself, so changes made here also
	 * show up in that list. A null list gives a count of zero.
	 */
	private List<Bitmap> bitmaps;
	/**
	 * Only the four-argument constructor sets limit and addButton. With the first constructor,
	 * limit stays 0 and addButton stays null, so the delete handler skips the visibility update.
	 */
	private int limit;
	private ImageView addButton;
	public BitmapPickerAdapter(Activity activity,ImageActionListener listener){
		this.activity = activity;
		this.listener = listener;
		bitmaps = new ArrayList<Bitmap>();
	}
	
	public void addBitmap(Bitmap bitmap){
		bitmaps.add(bitmap);
		notifyDataSetChanged();
	}
	
	/**
	 * Appends the whole batch and refreshes once. A null or empty list adds nothing but still
	 * triggers a refresh.
	 */
	public void addBitmaps(List<Bitmap> bitmaps){
		if(!(bitmaps == null || bitmaps.isEmpty())){
			this.bitmaps.addAll(bitmaps);
		}
		notifyDataSetChanged();
	}
	
	public void removeImage(ImageInfo info){
		if(info == null){
			info = new ImageInfo();
		}
		this.bitmaps.remove(info);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return bitmaps == null?0:bitmaps.size();
	}

	@Override
	public Object getItem(int position) {
		return bitmaps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder = null;
		View view = null;
		if(convertView == null){
			holder = new ViewHolder2();
			view = View.inflate(activity, R.layout.onepic_layout, null);
			holder.picture = (ImageView) view.findViewById(R.id.img_showPic_one);
			holder.deleteButton = (ImageView) view.findViewById(R.id.img_one_delete);
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.picture.setBackgroundResource(R.drawable.bg_ceitificate_front);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (ViewHolder2) view.getTag();
		}
		Bitmap  bitmap = bitmaps.get(position);
		// Every bind writes the bitmap to a temporary JPEG so Glide can load it by Uri. On a
		// recycled view, the new Uri replaces the previous row's picture.
		Uri uri = ImageHelper.saveBitmapToTempJpeg(activity, bitmap);
		Glide.with(activity).load(uri).into(holder.picture);
		holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
				// The viewer is given a fresh Uri extra rather than the Bitmap, along with a type
				// marker of "bitmap".
				Uri uri = ImageHelper.saveBitmapToTempJpeg(activity, bitmaps.get(position));
		    	Intent intent = new Intent(activity, BigPicBitmapActivity.class);
				intent.putExtra("bitmap", uri);
				intent.putExtra("type", "bitmap");
				activity.startActivity(intent);
			}
		});
		holder.deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes the bitmap at the index captured when this row was bound, then
				// refreshes. The add button is hidden while the count equals limit and shown
				// otherwise; for example, with limit 3 and 2 left after removal, it is shown.
				bitmaps.remove(position);
				notifyDataSetChanged();
				if (addButton == null) {
					return;
				}
				if (limit == bitmaps.size()) {
					addButton.setVisibility(View.GONE);
				}else{
					addButton.setVisibility(View.VISIBLE);
				}
			}
		});
		return view;
	}

	class ViewHolder2{
		ImageView picture, deleteButton;
	}

	public List<Bitmap> getBitmaps() {
		return bitmaps == null ? new ArrayList<Bitmap>() :bitmaps;
	}

	/**
	 * Replaces the list only when the new one is non-empty, so null or an empty list keeps the
	 * current bitmaps. The refresh runs in either case.
	 */
	public void setBitmaps(List<Bitmap> bitmaps) {
		if(!(bitmaps == null || bitmaps.isEmpty())){
			this.bitmaps = bitmaps;
		}
		notifyDataSetChanged();
	}

	public BitmapPickerAdapter(Activity activity, List<Bitmap> bitmaps, int imageLimit,ImageView button) {
		this.activity = activity;
		this.listener = listener;
		this.bitmaps = bitmaps;
		this.limit = imageLimit;
		this.addButton = button;
	}
	
}
