/*
 * Lists every file in one asset folder as gallery cells, decoding each image straight from the
 * asset stream when its cell is bound. The constructor builds the path list once and finds the
 * preselected index. getView reuses each cell's holder, sets the image, and shows the select icon
 * on the row equal to selectedPosition, which callers can move with setSelectedPosition.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zentaria.iportalandroid.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

public class AssetImageAdapter extends BaseAdapter{

	private Context context;
	
	private LayoutInflater inflater;
	
	/**
	 * Full asset paths (folder plus file name) in the order the asset manager listed them; getItem
	 * hands these strings back.
	 */
	private List<String> imagePaths = new LinkedList<String>();
	
	/**
	 * Index into imagePaths, or -1 when the preselected image was not found.
	 */
	private int selectedPosition;
	
	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public AssetImageAdapter(Context context,String base,Gallery gallery,String selectedImage) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		try {
			String[] paths = context.getAssets().list(base);
			// For base "bg" with entries "a.png" and "b.png", the list becomes "bg/a.png" and
			// "bg/b.png".
			for(String path : paths){
				imagePaths.add(base + "/" + path);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// selectedImage only matches in the same folder-prefixed form: "bg/b.png" gives 1, while a
		// bare "b.png" or null gives -1.
		selectedPosition = imagePaths.indexOf(selectedImage);
		
	}

	@Override
	public int getCount() {
		return imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return imagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		GalleryItemHolder galleryItemHolder = null;
		
		if(null == convertView){
			
			convertView = inflater.inflate(R.layout.pop_gallery_item, null);
			
			// The holder is stored in the view tag, so recycled cells reach both image views
			// without another findViewById.
			galleryItemHolder = new GalleryItemHolder();
			galleryItemHolder.coverView = (ImageView) convertView.findViewById(R.id.bgCover);
			galleryItemHolder.selectIcon = (ImageView) convertView.findViewById(R.id.bgSelectIcon);
			convertView.setTag(galleryItemHolder);
			
		}else{
			
			galleryItemHolder = (GalleryItemHolder)convertView.getTag();
			
		}
		
		Drawable draw = null;
		InputStream in = null;
		  
		try {
			in = context.getAssets().open(imagePaths.get(position));
			// createFromStream returns null when decoding fails, and setImageDrawable(null) then
			// leaves the cover empty. The stream is closed below once the drawable is built.
			draw = Drawable.createFromStream(in, "");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		galleryItemHolder.coverView.setImageDrawable(draw);
		
		if(position == selectedPosition){
			galleryItemHolder.selectIcon.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	public final class GalleryItemHolder{
		
		private ImageView selectIcon = null;
		
		private ImageView coverView = null;
		
	}
	
}
