/*
 * Shows background images from an asset folder in a gallery and marks the one the user currently
 * has. The constructor lists the folder once and stores each entry as "folder/name"; getView
 * decodes the asset for its position every time a row is bound.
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

/** 
* @ClassName: PopGalleryAdapter 
* @Description: 窗口背景选择框适配器
*  
*/ 
public class PopGalleryAdapter extends BaseAdapter {
	private List<String> wallPapers = new LinkedList<String>();
	private LayoutInflater inflater;
	private int userIndex;
	private Context context;

	public PopGalleryAdapter(Context context, String chatBgFolder, Gallery homeBgGallery, String chatFileName) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		try {
			String[] wallPaperArray = context.getAssets().list(chatBgFolder);
			for (String wallPaper : wallPaperArray) {
				wallPapers.add(chatBgFolder + "/" + wallPaper);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// indexOf gives -1 when chatFileName is absent; it must be in the same "folder/name" form
		// to match, and with no match no item gets the tick.
		userIndex = wallPapers.indexOf(chatFileName);
	}

	public int getCount() {
		return wallPapers.size();
	}

	public Object getItem(int position) {
		return wallPapers.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public int getUserIndex() {
		return userIndex;
	}

	public void setUserIndex(int userIndex) {
		this.userIndex = userIndex;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pop_gallery_item, null);
			viewHolder = new ViewHolder();
			viewHolder.img = (ImageView) convertView.findViewById(R.id.bgCover);
			viewHolder.choose = (ImageView) convertView.findViewById(R.id.bgSelectIcon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Drawable drawable = null;
		try {
			// The stream is closed in finally even if decoding throws; on an IOException drawable
			// stays null and the image view is cleared.
			InputStream ins = context.getAssets().open(wallPapers.get(position));
			try {
				drawable = Drawable.createFromStream(ins, "");
			} finally {
				ins.close();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		viewHolder.img.setImageDrawable(drawable);

		// The tick is shown only for the position equal to userIndex, which setUserIndex can
		// change before the gallery is redrawn.
		if (position == userIndex) {
			viewHolder.choose.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Per-row holder stored as the view tag; img shows the wallpaper and choose the selection
	 * icon.
	 */
	public final class ViewHolder {
		private ImageView choose = null;

		private ImageView img = null;
	}
}
