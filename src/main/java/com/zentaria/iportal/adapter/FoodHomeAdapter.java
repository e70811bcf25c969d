/*
 * Binds a list of FoodModule entries to rows built from one inflated layout that holds three
 * alternative panels, and the module's type string "1", "2" or "3" picks which panel is visible.
 * getView either inflates the layout and caches its child views in a FoodViewHolder stored as the
 * row's tag, or takes that holder back from a recycled row. It then fills the chosen panel: a
 * paged carousel for type 1, three fixed image areas for type 2, or a container rebuilt item by
 * item through buildType03Item for type 3. Clicks on modules and items go to FoodClickListener,
 * which for action "N" resolves the target as a class name and starts it as an activity.
 */
package com.zentaria.iportal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zentaria.android.widget.ViewFlow;
import com.zentaria.iportal.food.bean.FoodBaseItem;
import com.zentaria.iportal.food.bean.FoodModule;
import com.zentaria.iportal.food.bean.FoodModuleItem;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ZoomOutPageTransformer;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class FoodHomeAdapter extends BaseAdapter {
	/**
	 * Used to inflate views, to load images through AppUtils and to start the activities that
	 * FoodClickListener resolves.
	 */
	private Context context;
	/**
	 * Held by reference, not copied, so callers that change this list must notify the adapter;
	 * every position passed to getView indexes straight into it.
	 */
	private List<FoodModule> foods;
	private LayoutInflater inflater;
	/**
	 * Row layout inflated for each new row; it must contain every view id looked up in getView,
	 * because each lookup is cast and used with no null check.
	 */
	private int layoutId;
	private DisplayImageOptions imageOptions;
	/**
	 * The list must be non-null, since getCount reads its size directly.
	 */
	public FoodHomeAdapter(Context context, List<FoodModule> foods,
			int layoutId) {
		super();
		this.context = context;
		this.foods = foods;
		this.layoutId = layoutId;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Loading, empty-URI and failure states all show zwtb; images are cached on disk, decoded
		// as RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888), scaled exactly to the view
		// and faded in over 300 ms.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(context.getResources().getDrawable(R.drawable.zwtb))
				.showImageForEmptyUri(R.drawable.zwtb).showImageOnFail(R.drawable.zwtb)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public int getCount() {
		return foods.size();
	}

	@Override
	public Object getItem(int position) {
		return foods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they are not stable when entries are inserted or removed.
		return position;
	}

	/**
	 * Builds one child view for the type-3 container from a single item, with its own image, title
	 * and click target.
	 */
	private View buildType03Item(FoodBaseItem baseItem) {
		// Inflating with a null root drops the layout params of the XML root, so explicit
		// WRAP_CONTENT params are set next; they are LinearLayout params because the view is added
		// to a LinearLayout.
		View view = inflater.inflate(R.layout.frg_food_home_list_item_type03,
				null);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		final ImageView image = (ImageView) view
				.findViewById(R.id.img_food_home_type03);
		final TextView title = (TextView) view
				.findViewById(R.id.tv_food_home_type03);
		AppUtils.loadImageIntoView(baseItem.getImageUrl(), image, context, "/food/");
		title.setText(baseItem.getTitle());
		view.setOnClickListener(new FoodClickListener(baseItem.getLinkType(), baseItem
				.getLinkTarget(), baseItem.getTitle()));
		return view;
	}

	/**
	 * Reuses convertView when the list offers one, so anything set for an earlier position must be
	 * overwritten or cleared on every bind. A module whose type is not "1", "2" or "3" matches no
	 * branch, and the row keeps whatever panels and content it had; the type must be non-null, as
	 * equals is called on it.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FoodViewHolder type = null;
		RelativeLayout type03Layout;
		RelativeLayout type02Layout;
		ImageView area01Image;
		ImageView area02Image;
		ImageView area03Image;
		LinearLayout type03Container;
		TextView type01Title;
		TextView area01Subtitle;
		TextView area01Title;
		TextView area02Subtitle;
		TextView area02Title;
		TextView area03Subtitle;
		TextView area03Title;
		TextView type02Title;
		TextView type03Title;
		LinearLayout type01Container;
		LinearLayout type02Container;
		LinearLayout type03Container01;
		ViewPager viewPager;
		if (convertView == null) {
			// A fresh row is inflated without a parent; the list attaches it after getView
			// returns.
			convertView = inflater.inflate(layoutId, null);
			type03Layout = (RelativeLayout) convertView
					.findViewById(R.id.rl_type03);
			type02Layout = (RelativeLayout) convertView
					.findViewById(R.id.rl_type02);
			type01Title = (TextView) convertView
					.findViewById(R.id.tv_type01_title);
			type02Title = (TextView) convertView
					.findViewById(R.id.tv_type02_title);
			type03Title = (TextView) convertView
					.findViewById(R.id.tv_type03_title);
			area01Title = (TextView) convertView
					.findViewById(R.id.tv_type02_area01_title);
			area01Subtitle = (TextView) convertView
					.findViewById(R.id.tv_type02_area01_subtitle);
			area02Title = (TextView) convertView
					.findViewById(R.id.tv_type02_area02_title);
			area02Subtitle = (TextView) convertView
					.findViewById(R.id.tv_type02_area02_subtitle);
			area03Title = (TextView) convertView
					.findViewById(R.id.tv_type02_area03_title);
			area03Subtitle = (TextView) convertView
					.findViewById(R.id.tv_type02_area03_subtitle);
			area01Image = (ImageView) convertView
					.findViewById(R.id.img_type02_area01);
			area02Image = (ImageView) convertView
					.findViewById(R.id.img_type02_area02);
			area03Image = (ImageView) convertView
					.findViewById(R.id.img_type02_area03);
			type03Container = (LinearLayout) convertView
					.findViewById(R.id.ll_type03);
			type01Container = (LinearLayout) convertView
					.findViewById(R.id.ll_type01_all);
			type02Container = (LinearLayout) convertView
					.findViewById(R.id.ll_type02_all);
			type03Container01 = (LinearLayout) convertView
					.findViewById(R.id.ll_type03_all);
			viewPager = (ViewPager) convertView
					.findViewById(R.id.view_pager_type01);
			type = new FoodViewHolder(type03Layout, type02Layout, type01Title,
					type02Title, type03Title, area01Title, area01Subtitle,
					area02Title, area02Subtitle, area03Title, area03Subtitle,
					area01Image, area02Image, area03Image, type03Container,
					type01Container, type02Container, type03Container01,
					viewPager);
			// Storing the holder as the tag lets later binds of this recycled view skip all
			// nineteen findViewById lookups.
			convertView.setTag(type);
		} else {
			type = (FoodViewHolder) convertView.getTag();
			type03Layout = type.getType03Layout();
			type02Layout = type.getType02Layout();
			area01Image = type.getArea01Image();
			area02Image = type.getArea02Image();
			area03Image = type.getArea03Image();
			type03Container = type.getType03Container();
			type01Title = type.getType01Title();
			area01Subtitle = type.getArea01Subtitle();
			area01Title = type.getArea01Title();
			area02Subtitle = type.getArea02Subtitle();
			area02Title = type.getArea02Title();
			area03Subtitle = type.getArea03Subtitle();
			area03Title = type.getArea03Title();
			type02Title = type.getType02Title();
			type03Title = type.getType03Title();
			type01Container = type.getType01Container();
			type02Container = type.getType02Container();
			// The outer type-3 panel, whose visibility is toggled, as opposed to type03Container,
			// which holds the generated item views.
			type03Container01 = type.getType03Panel();
			viewPager = type.getViewPager();
		}
		String type_str = foods.get(position).getType();
		if (type_str.equals("1")) {
			type01Container.setVisibility(View.VISIBLE);
			type02Container.setVisibility(View.GONE);
			type03Container01.setVisibility(View.GONE);
			type01Title.setText(foods.get(position).getTitle());
			// A new MyPageAdapter is set on every bind, so a recycled row never shows pages from
			// the module it displayed before.
			viewPager.setAdapter(new MyPageAdapter(context, foods.get(position).getItems()));
			// Keeps up to three pages on each side of the current one attached; with current page
			// 2 and seven pages, pages 0 to 5 stay in memory.
			viewPager.setOffscreenPageLimit(3);
			// The true argument asks the pager to draw pages in reverse order while
			// ZoomOutPageTransformer animates them.
			viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
			// Opens on the third page; ViewPager clamps the index, so with only two items it lands
			// on the last one.
			viewPager.setCurrentItem(2);
		} else if (type_str.equals("2")) {
			type01Container.setVisibility(View.GONE);
			type02Container.setVisibility(View.VISIBLE);
			type03Container01.setVisibility(View.GONE);
			type02Title.setText(foods.get(position).getTitle());
			// The module header area opens the module's own link, separate from the per-item links
			// set on the three area images.
			type02Layout.setOnClickListener(new FoodClickListener(foods.get(
					position).getLinkType(), foods.get(position).getLinkTarget(), foods.get(position)
					.getTitle()));
			List<FoodModuleItem> items = foods.get(position).getItems();
			// Type 2 fills three fixed areas from items 0, 1 and 2; an area with no item of its own
			// is emptied, as are all three for an empty list.
			if(items != null && items.size() != 0){
				area01Title.setText(items.get(0).getTitle());
				area01Subtitle.setText(items.get(0).getSubtitle());
				AppUtils.loadImageIntoView(items.get(0).getImageUrl(), area01Image, context, "/food/");
				area01Image.setOnClickListener(new FoodClickListener(items
						.get(0).getLinkType(), items.get(0).getLinkTarget(), items.get(0).getTitle()));
				if (items.size() > 1) {
					area02Title.setText(items.get(1).getTitle());
					area02Subtitle.setText(items.get(1).getSubtitle());
					AppUtils.loadImageIntoView(items.get(1).getImageUrl(), area02Image, context, "/food/");
					area02Image.setOnClickListener(new FoodClickListener(items
							.get(1).getLinkType(), items.get(1).getLinkTarget(), items.get(1).getTitle()));
				} else {
					// Clearing the text, the drawable and the listener keeps a recycled row from
					// showing or opening the item that used to sit in this area.
					area02Title.setText("");
					area02Subtitle.setText("");
					area02Image.setImageDrawable(null);
					area02Image.setOnClickListener(null);
				}
				if (items.size() > 2) {
					area03Title.setText(items.get(2).getTitle());
					area03Subtitle.setText(items.get(2).getSubtitle());
					AppUtils.loadImageIntoView(items.get(2).getImageUrl(), area03Image, context, "/food/");
					area03Image.setOnClickListener(new FoodClickListener(items
							.get(2).getLinkType(), items.get(2).getLinkTarget(), items.get(2).getTitle()));
				} else {
					area03Title.setText("");
					area03Subtitle.setText("");
					area03Image.setImageDrawable(null);
					area03Image.setOnClickListener(null);
				}
			} else {
				area01Title.setText("");
				area01Subtitle.setText("");
				area01Image.setImageDrawable(null);
				area01Image.setOnClickListener(null);
				area02Title.setText("");
				area02Subtitle.setText("");
				area02Image.setImageDrawable(null);
				area02Image.setOnClickListener(null);
				area03Title.setText("");
				area03Subtitle.setText("");
				area03Image.setImageDrawable(null);
				area03Image.setOnClickListener(null);
			}
			
		} else if (type_str.equals("3")) {
			type01Container.setVisibility(View.GONE);
			type02Container.setVisibility(View.GONE);
			type03Container01.setVisibility(View.VISIBLE);
			type03Title.setText(foods.get(position).getTitle());
			// As for type 2, the header area opens the module's own link.
			type03Layout.setOnClickListener(new FoodClickListener(foods.get(
					position).getLinkType(), foods.get(position).getLinkTarget(), foods.get(position)
					.getTitle()));
			
			// a recycled row still holds the items of its previous binding
			type03Container.removeAllViews();
			// Each item gets a newly inflated view on every bind, so the cost of a bind grows with
			// the item count; a null or empty list leaves the container empty after the removal
			// above.
			List<FoodModuleItem> item03 = foods.get(position).getItems();
			if(item03 != null && item03.size() != 0){
				for(int i =0;i<item03.size();i++){
					View itemView  = buildType03Item(item03.get(i));
					type03Container.addView(itemView);
				}
			}
		}

		return convertView;
	}

	/**
	 * A non-static inner class so that it can start activities through the adapter's context; each
	 * instance carries the link fields of one module or item.
	 */
	public class FoodClickListener implements View.OnClickListener {
		private String action;
		private String target;
		private String title;

		public FoodClickListener(String action, String target, String title) {
			super();
			this.action = action;
			this.target = target;
			this.title = title;
		}

		@Override
		public void onClick(View v) {
			// The action must be non-null; for "N" the target is a class name, and the loaded
			// class becomes the explicit component of the Intent.
			if (action.equals("N")) {
				Class targetAty = AppUtils.loadClassByName(target);
				context.startActivity(new Intent(context, targetAty));
			} else if (action.equals("W")) {

			} else if (action.equals("")) {

			}
		}
	}
	
	/**
	 * Caches a row's child views once per inflated layout and lives in that view's tag; its
	 * setters are called only from its own constructor.
	 */
	private class FoodViewHolder {
		private RelativeLayout type03Layout;
		private RelativeLayout type02Layout;
		private ImageView area01Image;
		private ImageView area02Image;
		private ImageView area03Image;
		private LinearLayout type03Container;
		private LinearLayout type01Container;
		private LinearLayout type02Container;
		private LinearLayout type03Container01;
		private TextView type01Title;
		private TextView type02Title;
		private TextView type03Title;
		private TextView area01Subtitle;
		private TextView area01Title;
		private TextView area02Subtitle;
		private TextView area02Title;
		private TextView area03Subtitle;
		private TextView area03Title;
		private ViewFlow viewFlow;
		private ViewPager viewPager;

		/**
		 * Several arguments share a type, for example eight TextViews, so swapping two in the call
		 * from getView would compile and fill the wrong views; the caller must follow this
		 * parameter order exactly.
		 */
		public FoodViewHolder(RelativeLayout type03Layout,
				RelativeLayout type02Layout, TextView type01Title,
				TextView type02Title, TextView type03Title,
				TextView area01Title, TextView area01Subtitle,
				TextView area02Title, TextView area02Subtitle,
				TextView area03Title, TextView area03Subtitle,
				ImageView area01Image, ImageView area02Image,
				ImageView area03Image, LinearLayout type03Conatiner,
				LinearLayout type01Conatiner, LinearLayout type02Conatiner,
				LinearLayout type03Conatiner01, ViewPager mViewPager) {
			super();
			setType03Layout(type03Layout);
			setType02Layout(type02Layout);
			setArea01Image(area01Image);
			setArea02Image(area02Image);
			setArea03Image(area03Image);
			setType03Container(type03Conatiner);
			setType01Title(type01Title);
			setArea01Subtitle(area01Subtitle);
			setArea01Title(area01Title);
			setArea02Subtitle(area02Subtitle);
			setArea02Title(area02Title);
			setArea03Subtitle(area03Subtitle);
			setArea03Title(area03Title);
			setType02Title(type02Title);
			setType03Title(type03Title);
			setType01Container(type01Conatiner);
			setType02Container(type02Conatiner);
			// The outer type-3 panel is stored under the Panel accessors to keep it apart from the
			// item container.
			setType03Panel(type03Conatiner01);
			setViewPager(mViewPager);
		}

		public void setType03Layout(RelativeLayout type03Layout) {
			this.type03Layout = type03Layout;
		}

		public void setType02Layout(RelativeLayout type02Layout) {
			this.type02Layout = type02Layout;
		}

		public void setType01Title(TextView type01Title) {
			this.type01Title = type01Title;
		}

		public void setArea01Subtitle(TextView area01Subtitle) {
			this.area01Subtitle = area01Subtitle;
		}

		public void setArea01Title(TextView area01Title) {
			this.area01Title = area01Title;
		}

		public void setArea02Subtitle(TextView area02Subtitle) {
			this.area02Subtitle = area02Subtitle;
		}

		public void setArea02Title(TextView area02Title) {
			this.area02Title = area02Title;
		}

		public void setArea03Subtitle(TextView area03Subtitle) {
			this.area03Subtitle = area03Subtitle;
		}

		public void setArea03Title(TextView area03Title) {
			this.area03Title = area03Title;
		}

		public void setType02Title(TextView type02Title) {
			this.type02Title = type02Title;
		}

		public void setType03Title(TextView type03Title) {
			this.type03Title = type03Title;
		}

		public void setViewPager(ViewPager mViewPager) {
			this.viewPager = mViewPager;
		}

		public ImageView getArea01Image() {
			return this.area01Image;
		}

		public ImageView getArea02Image() {
			return this.area02Image;
		}

		public ImageView getArea03Image() {
			return this.area03Image;
		}

		public LinearLayout getType01Container() {
			return this.type01Container;
		}

		public LinearLayout getType02Container() {
			return this.type02Container;
		}

		public LinearLayout getType03Container() {
			return this.type03Container;
		}

		public LinearLayout getType03Panel() {
			return this.type03Container01;
		}

		public RelativeLayout getType02Layout() {
			return this.type02Layout;
		}

		public RelativeLayout getType03Layout() {
			return this.type03Layout;
		}

		public TextView getType01Title() {
			return this.type01Title;
		}

		public TextView getArea01Subtitle() {
			return this.area01Subtitle;
		}

		public TextView getArea01Title() {
			return this.area01Title;
		}

		public TextView getArea02Subtitle() {
			return this.area02Subtitle;
		}

		public TextView getArea02Title() {
			return this.area02Title;
		}

		public TextView getArea03Subtitle() {
			return this.area03Subtitle;
		}

		public TextView getArea03Title() {
			return this.area03Title;
		}

		public TextView getType02Title() {
			return this.type02Title;
		}

		public TextView getType03Title() {
			return this.type03Title;
		}

		public ViewPager getViewPager() {
			return this.viewPager;
		}

		public void setArea01Image(ImageView area01Image) {
			this.area01Image = area01Image;
		}

		public void setArea02Image(ImageView area02Image) {
			this.area02Image = area02Image;
		}

		public void setArea03Image(ImageView area03Image) {
			this.area03Image = area03Image;
		}

		public void setType01Container(LinearLayout type01Conatiner) {
			this.type01Container = type01Conatiner;
		}

		public void setType02Container(LinearLayout type02Container) {
			this.type02Container = type02Container;
		}

		public void setType03Container(LinearLayout type03Container) {
			this.type03Container = type03Container;
		}

		public void setType03Panel(LinearLayout type03Conatiner01) {
			this.type03Container01 = type03Conatiner01;
		}
	}
}
