/*
 * Supplies rows for a list-style widget in which each row holds a nested MyGridView filled from
 * the sub-list of one AllFunctionsViewItemInfo. getView inflates the caller-chosen layoutId only
 * for a new row and caches its child views in a FunctionItemHolder stored as the view's tag. It
 * then gives the nested grid a fresh GridViewItemAdapter2 and a click listener built from the
 * single AtyGridView held by the adapter. The functions list is kept by reference, so getCount and
 * getItem follow the caller's later changes to it.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.AllFunctionsViewItemInfo;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class FunctionGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<AllFunctionsViewItemInfo> functions;
	private AtyGridView gridView;
	private UrlConstants helper = new UrlConstants();
	private boolean enabled = true;
	private int layoutId;

	public FunctionGridAdapter(Context context, List<AllFunctionsViewItemInfo> functions, int layoutId) {
		super();
		this.context = context;
		this.functions = functions;
		this.layoutId = layoutId;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The anonymous AtyGridView with an empty initData serves as the enclosing instance that
		// the inner MenuItemClickListener needs in getView. One instance is shared by every row.
		gridView = new AtyGridView() {

			@Override
			protected void initData() {

			}
		};
	}

	public int getCount() {
		return functions.size();
	}

	public Object getItem(int position) {
		return functions.get(position);
	}

	/**
	 * The position doubles as the id, so ids are not stable if the list is reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		MyGridView itemGridView;
		// Only a new row is inflated and searched for its children. A recycled convertView already
		// carries its FunctionItemHolder as its tag, which the else branch reads back.
		if (convertView == null) {
			// Inflating with a null parent means the layout params on the root of layoutId are not
			// resolved against the list.
			convertView = inflater.inflate(layoutId, null);

			TextView tagView = (TextView) convertView.findViewById(R.id.tv_functions_item_tag);
			TextView contentView = (TextView) convertView.findViewById(R.id.tv_functions_item_content);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.img_content);
			itemGridView = (MyGridView) convertView.findViewById(R.id.gv_functions_item);

			convertView.setTag(new FunctionItemHolder(tagView, contentView, imageView, itemGridView));
		} else {
			FunctionItemHolder itemHolder = (FunctionItemHolder) convertView.getTag();
			itemHolder.getTagView();
			itemHolder.getContentView();
			itemHolder.getImageView();
			itemGridView = itemHolder.getGridView();
		}

		// A new adapter and listener are built on every bind, recycled or not, so the nested grid
		// always shows the sub-list of the current position. Both take the same getList() result
		// for that position.
		itemGridView.setAdapter(new GridViewItemAdapter2(context, R.layout.grid_view_item, functions.get(position).getList()));
		itemGridView.setOnItemClickListener(gridView.new MenuItemClickListener(context, functions.get(position).getList()));
		return convertView;
	}

	/**
	 * Caches the four child views of a row so that recycled rows skip findViewById. It keeps only
	 * those references and no item data.
	 */
	private class FunctionItemHolder {
		private TextView tagView = null;
		private TextView contentView = null;
		private MyGridView gridView = null;
		private ImageView imageView = null;

		public FunctionItemHolder(TextView tagView, TextView contentView, ImageView imageView, MyGridView gridView) {
			setGridView(gridView);
			setContentView(contentView);
			setImageView(imageView);
			setTagView(tagView);
		}

		public MyGridView getGridView() {
			return gridView;
		}

		public ImageView getImageView() {
			return imageView;
		}

		public TextView getContentView() {
			return contentView;
		}

		public TextView getTagView() {
			return tagView;
		}

		public void setGridView(MyGridView gridView) {
			this.gridView = gridView;
		}

		public void setImageView(ImageView imageView) {
			this.imageView = imageView;
		}

		public void setContentView(TextView contentView) {
			this.contentView = contentView;
		}

		public void setTagView(TextView tagView) {
			this.tagView = tagView;
		}
	}
}
