/*
 * Renders a list of group-buying shops. Each row shows name, score, per-person price, style,
 * location, an icon, a rating bar and a nested voucher list. getView reuses recycled rows through
 * a DataWrapper tag that holds all eight views, then rebinds every one of them from the item at
 * that position. The nested list gets a FoodGroupBuyingItemAdapter built from the item's
 * getItems(), so each shop row carries its own sub-list.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zentaria.iportal.food.bean.FoodGroupBuyingItem;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class FoodGroupBuyingAdapter extends BaseAdapter {

	private Context context;
	private List<FoodGroupBuyingItem> list;
	private LayoutInflater inflater;
	/**
	 * Row layout id; it must contain all eight view ids looked up in getView.
	 */
	private int item;

	public FoodGroupBuyingAdapter(Context context,int item, List<FoodGroupBuyingItem> list) {
		this.context = context;
		this.list = list;
		this.item = item;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView img_shop;
		TextView tv_name, tv_score, tv_price, tv_style, tv_location;
		MyListView lv_voucher;
		RatingBar ratingBar;
		// Only a fresh row pays for inflation and lookups; recycled rows read the cached views
		// back from their tag.
		if (convertView == null) {
			convertView = inflater.inflate(item, null);
			img_shop = (ImageView) convertView.findViewById(R.id.img_shop);
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			tv_style = (TextView) convertView.findViewById(R.id.tv_style);
			tv_location = (TextView) convertView.findViewById(R.id.tv_location);
			lv_voucher = (MyListView) convertView.findViewById(R.id.lv_voucher);
			ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
			convertView.setTag(new DataWrapper(img_shop, tv_name, tv_score, tv_price, tv_style, tv_location,lv_voucher, ratingBar));
		} else {
			DataWrapper datawrapper = (DataWrapper) convertView.getTag();
			img_shop = datawrapper.getImg_shop();
			tv_name = datawrapper.getTv_name();
			tv_score = datawrapper.getTv_score();
			tv_price = datawrapper.getTv_price();
			tv_style = datawrapper.getTv_style();
			tv_location = datawrapper.getTv_location();
			lv_voucher = datawrapper.getLv_voucher();
			ratingBar = datawrapper.getRatingBar();
		}

		tv_name.setText(list.get(position).getName());
		// Score text is the star value followed by 分, e.g. a star of 4.5 shows as "4.5分".
		tv_score.setText(list.get(position).getStar() + "分");
		// Price is prefixed with 人均￥, e.g. a price of 35 shows as "人均￥35".
		tv_price.setText("人均￥" + list.get(position).getPrice());
		tv_style.setText(list.get(position).getStyle());
		tv_location.setText(list.get(position).getLocation());
		//给图片设置背景
		AppUtil.loadMenuIcon(list.get(position).getImgURL(), img_shop,
				context, "/food/");
		// The same star value drives both the score text and the rating bar.
		ratingBar.setRating(Float.valueOf(list.get(position).getStar()));
		// A new nested adapter is created on every bind, recycled rows included, so the voucher
		// list always matches the current item.
		lv_voucher.setAdapter(new FoodGroupBuyingItemAdapter(context,R.layout.aty_food_group_buying_item_subitem,list.get(position).getItems()));
		return convertView;
	}

	/**
	 * View holder kept as the row tag; the constructor fills it through the setters and getView
	 * reads it back through the getters.
	 */
	public class DataWrapper {
		ImageView img_shop;
		TextView tv_name, tv_score, tv_price, tv_style, tv_location;
		MyListView lv_voucher;
		RatingBar ratingBar;

		public DataWrapper(ImageView img_shop, TextView tv_name,
				TextView tv_score, TextView tv_price, TextView tv_style,
				TextView tv_location, MyListView lv_voucher,
				RatingBar ratingBar) {
			setImg_shop(img_shop);
			setLv_voucher(lv_voucher);
			setTv_location(tv_location);
			setTv_name(tv_name);
			setTv_price(tv_price);
			setTv_score(tv_score);
			setTv_style(tv_style);
			setRatingBar(ratingBar);
		}

		public ImageView getImg_shop() {
			return img_shop;
		}

		public void setImg_shop(ImageView img_shop) {
			this.img_shop = img_shop;
		}

		public TextView getTv_name() {
			return tv_name;
		}

		public void setTv_name(TextView tv_name) {
			this.tv_name = tv_name;
		}

		public TextView getTv_score() {
			return tv_score;
		}

		public void setTv_score(TextView tv_score) {
			this.tv_score = tv_score;
		}

		public TextView getTv_price() {
			return tv_price;
		}

		public void setTv_price(TextView tv_price) {
			this.tv_price = tv_price;
		}

		public TextView getTv_style() {
			return tv_style;
		}

		public void setTv_style(TextView tv_style) {
			this.tv_style = tv_style;
		}

		public TextView getTv_location() {
			return tv_location;
		}

		public void setTv_location(TextView tv_location) {
			this.tv_location = tv_location;
		}

		public MyListView getLv_voucher() {
			return lv_voucher;
		}

		public void setLv_voucher(MyListView lv_voucher) {
			this.lv_voucher = lv_voucher;
		}

		public RatingBar getRatingBar() {
			return ratingBar;
		}

		public void setRatingBar(RatingBar ratingBar) {
			this.ratingBar = ratingBar;
		}
	}
}
