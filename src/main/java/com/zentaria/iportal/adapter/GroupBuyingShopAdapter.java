/*
 * Binds a list of group-buying shops to rows whose layout the caller supplies, reusing row widgets
 * through a holder stored in the view's tag. Each bind fills the text fields, loads the shop image
 * and sets the star rating. It also gives the row's nested voucher list a fresh
 * GroupBuyingSubItemAdapter over that shop's sub-items.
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
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class GroupBuyingShopAdapter extends BaseAdapter {

	private Context context;
	private List<FoodGroupBuyingItem> shops;
	private LayoutInflater inflater;
	/**
	 * Layout inflated for each new row; it must contain img_shop, tv_name, tv_score, tv_price,
	 * tv_style, tv_location, lv_voucher and ratingBar, or the lookups below return null and the
	 * setters that follow throw.
	 */
	private int itemLayoutId;

	public GroupBuyingShopAdapter(Context context, int itemLayoutId,
			List<FoodGroupBuyingItem> shops) {
		this.context = context;
		this.shops = shops;
		this.itemLayoutId = itemLayoutId;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The shop list must be non-null, because there is no guard here.
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView shopImage;
		TextView name;
		TextView style;
		TextView score;
		TextView price;
		TextView location;
		MyListView voucherList;
		RatingBar ratingBar;
		// On first use of a row, all eight widgets are found once and stored in a FoodViewHolder;
		// recycled rows read them back from the tag instead of searching again.
		if (convertView == null) {
			convertView = inflater.inflate(itemLayoutId, null);
			shopImage = (ImageView) convertView.findViewById(R.id.img_shop);
			name = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
			score = (TextView) convertView.findViewById(R.id.tv_score);
			price = (TextView) convertView.findViewById(R.id.tv_price);
			style = (TextView) convertView.findViewById(R.id.tv_style);
			location = (TextView) convertView.findViewById(R.id.tv_location);
			voucherList = (MyListView) convertView.findViewById(R.id.lv_voucher);
			ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
			
			convertView.setTag(new FoodViewHolder(shopImage, name, score, price, style, location, voucherList, ratingBar));
		} else {
			shopImage = ((FoodViewHolder)convertView.getTag()).getShopImage();
			name = ((FoodViewHolder)convertView.getTag()).getName();
			score = ((FoodViewHolder)convertView.getTag()).getScore();
			price = ((FoodViewHolder)convertView.getTag()).getPrice();
			style = ((FoodViewHolder)convertView.getTag()).getStyle();
			location = ((FoodViewHolder)convertView.getTag()).getLocation();
			voucherList = ((FoodViewHolder)convertView.getTag()).getVoucherList();
			ratingBar = ((FoodViewHolder)convertView.getTag()).getRatingBar();
		}
		//设置数据
		name.setText(shops.get(position).getIcon());
		score.setText(shops.get(position).getSold() +context.getResources().getString(R.string.branch));
		price.setText("人均￥"+shops.get(position).getPrice());
		style.setText(shops.get(position).getDeadline());
		location.setText(shops.get(position).getTitle());
		// The shop image is looked up by the item's id under the "/food/" path.
		CommonUtils.loadImageIntoView(shops.get(position).getId(), shopImage, context, "/food/");
		// The same sold value drives both the score text and the star rating.
		ratingBar.setRating( Float.valueOf((shops.get(position).getSold())));
		
		//设置子条目的数据
		GroupBuyingSubItemAdapter adapter = new GroupBuyingSubItemAdapter(context, R.layout.aty_food_group_buying_item_subitem, shops.get(position).getItems());
		voucherList.setAdapter(adapter);
		return convertView;
	}
	
	/**
	 * Caches the eight child widgets of one row so they are searched for only when the row is
	 * first inflated.
	 */
	public class FoodViewHolder{
		ImageView shopImage;
		TextView name;
		TextView score;
		TextView price;
		TextView style;
		TextView location;
		MyListView  voucherList;
		RatingBar ratingBar;
		
		/**
		 * Stores each passed widget through its setter; no view is searched here.
		 */
		public FoodViewHolder(ImageView shopImage, TextView name, TextView score, TextView price, TextView style, 
				TextView location, MyListView voucherList, RatingBar ratingBar) {
			setShopImage(shopImage);
			setVoucherList(voucherList);
			setLocation(location);
			setName(name);
			setPrice(price);
			setScore(score);
			setStyle(style);
			setRatingBar(ratingBar);
		
		}
		public ImageView getShopImage() {
			return shopImage;
		}
		public MyListView getVoucherList() {
			return voucherList;
		}
		public RatingBar getRatingBar() {
			return ratingBar;
		}
		public TextView getLocation() {
			return location;
		}
		public TextView getName() {
			return name;
		}
		public TextView getPrice() {
			return price;
		}
		public TextView getScore() {
			return score;
		}
		public TextView getStyle() {
			return style;
		}
		public void setShopImage(ImageView shopImage) {
			this.shopImage = shopImage;
		}
		public void setVoucherList(MyListView voucherList) {
			this.voucherList = voucherList;
		}
		public void setRatingBar(RatingBar ratingBar) {
			this.ratingBar = ratingBar;
		}
		public void setLocation(TextView location) {
			this.location = location;
		}
		public void setName(TextView name) {
			this.name = name;
		}
		public void setPrice(TextView price) {
			this.price = price;
		}
		public void setScore(TextView score) {
			this.score = score;
		}
		public void setStyle(TextView style) {
			this.style = style;
		}
		
		
	
	}

}
