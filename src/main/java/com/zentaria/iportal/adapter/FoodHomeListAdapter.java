/*
 * Binds a list of home-page modules to rows of a single inflated layout that holds three
 * alternative sections, and shows only one of them depending on each module's type string. Type
 * "1" fills a paged carousel, type "2" fills a header plus three fixed image tiles, and type "3"
 * fills a header plus a strip built entry by entry through getMenuView. The child views of a
 * freshly inflated row are found once and cached in a DataWrapper set as the row's tag, so
 * recycled rows skip the lookups. Headers, tiles and strip entries all get a myOnClick listener
 * built from the module's or item's mode, value and title.
 */
package com.zentaria.iportal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.android.widget.ViewFlow;
import com.zentaria.iportal.food.bean.FoodBaseItem;
import com.zentaria.iportal.food.bean.FoodHomeList;
import com.zentaria.iportal.food.bean.FoodHomeListItem;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.ZoomOutPageTransformer;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class FoodHomeListAdapter extends BaseAdapter {

	private DisplayImageOptions options;
	/**
	 * Backing list read by position in getCount, getItem and getView; the reference passed in is
	 * kept, so changes to that list appear once the list view asks for its rows again.
	 */
	private List<FoodHomeList> modules;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Layout resource inflated for every new row; it must contain every view id looked up in
	 * getView, because the found views are used without null checks whichever type a row has.
	 */
	private int id;

	/**
	 * The context is kept for inflating, for icon loading in getView and getMenuView, and for
	 * starting activities from myOnClick.
	 */
	public FoodHomeListAdapter(Context context, List<FoodHomeList> modules, int id) {
		this.context = context;
		this.modules = modules;
		this.id = id;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(context.getResources().getDrawable(R.drawable.zwtb))
		.showImageForEmptyUri(R.drawable.zwtb).showImageOnFail(R.drawable.zwtb).
		resetViewBeforeLoading(true).cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public int getCount() {
		return modules.size();
	}

	@Override
	public Object getItem(int position) {
		return modules.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids do not follow a module if the list is
		// reordered or changed.
		return position;
	}

	/**
	 * Lint's API-level check is turned off for the whole of this method.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout Rl_type03;
		RelativeLayout Rl_type02;
		TextView tv_type02_area01_subtitle,tv_type02_area02_subtitle ,
				tv_type03_title, tv_type02_area03_title, tv_type01_title ,
				tv_type02_area03_subtitle, tv_type02_area01_title, 
				tv_type02_area02_title, tv_type02_title;
		
		ImageView img_type02_area01, img_type02_area02, img_type02_area03;

		LinearLayout ll_type03,ll_type01_all,ll_type03_all,ll_type02_all;
		
		ViewPager view_pager_type01;

		// A null convertView means there is no row to recycle: the layout is inflated without a
		// parent and every child view is looked up once.
		if (convertView == null) {
			convertView = inflater.inflate(id, null);
			
			Rl_type03 = (RelativeLayout) convertView.findViewById(R.id.rl_type03);
			Rl_type02 = (RelativeLayout) convertView.findViewById(R.id.rl_type02);
			
			tv_type01_title = (TextView) convertView.findViewById(R.id.tv_type01_title);
			
			tv_type02_title = (TextView) convertView.findViewById(R.id.tv_type02_title);
			tv_type03_title = (TextView) convertView.findViewById(R.id.tv_type03_title);

			tv_type02_area01_title = (TextView) convertView.findViewById(R.id.tv_type02_area01_title);
			tv_type02_area01_subtitle = (TextView) convertView.findViewById(R.id.tv_type02_area01_subtitle);
			tv_type02_area02_title = (TextView) convertView.findViewById(R.id.tv_type02_area02_title);
			tv_type02_area02_subtitle = (TextView) convertView.findViewById(R.id.tv_type02_area02_subtitle);
			tv_type02_area03_title = (TextView) convertView.findViewById(R.id.tv_type02_area03_title);
			tv_type02_area03_subtitle = (TextView) convertView.findViewById(R.id.tv_type02_area03_subtitle);

			img_type02_area01 = (ImageView) convertView.findViewById(R.id.img_type02_area01);
			img_type02_area02 = (ImageView) convertView.findViewById(R.id.img_type02_area02);
			img_type02_area03 = (ImageView) convertView.findViewById(R.id.img_type02_area03);

			ll_type03 = (LinearLayout) convertView.findViewById(R.id.ll_type03);
			
			ll_type01_all = (LinearLayout) convertView.findViewById(R.id.ll_type01_all);
			ll_type02_all = (LinearLayout) convertView.findViewById(R.id.ll_type02_all);
			ll_type03_all = (LinearLayout) convertView.findViewById(R.id.ll_type03_all);
			view_pager_type01 = (ViewPager) convertView.findViewById(R.id.view_pager_type01);
			
			// The holder becomes the row's tag so a later call that passes this row back as
			// convertView can take the views from it instead of searching the view tree again.
			convertView.setTag(new DataWrapper(Rl_type03, Rl_type02, 
					tv_type01_title, tv_type02_title,tv_type03_title, 
					tv_type02_area01_title, tv_type02_area01_subtitle,
					tv_type02_area02_title, tv_type02_area02_subtitle, 
					tv_type02_area03_title, tv_type02_area03_subtitle, 
					img_type02_area01, img_type02_area02, img_type02_area03, ll_type03,
					ll_type01_all, ll_type02_all, ll_type03_all, view_pager_type01));
		} else {
			// A recycled row is expected to have been created by the branch above, so its tag is
			// cast to DataWrapper directly.
			DataWrapper data = (DataWrapper) convertView.getTag();
			
			Rl_type03 = data.getRl_type03();
			Rl_type02 = data.getRl_type02();
			
			img_type02_area01 = data.getImg_type02_area01();
			img_type02_area02 = data.getImg_type02_area02();
			img_type02_area03 = data.getImg_type02_area03();
			
			ll_type03 = data.getLl_type03();
			
			tv_type01_title = data.getTv_type01_title();
			
			tv_type02_area01_subtitle = data.getTv_type02_area01_subtitle();
			tv_type02_area01_title = data.getTv_type02_area01_title();
			tv_type02_area02_subtitle = data.getTv_type02_area02_subtitle();
			tv_type02_area02_title = data.getTv_type02_area02_title();
			tv_type02_area03_title = data.getTv_type02_area03_title();
			tv_type02_area03_subtitle = data.getTv_type02_area03_subtitle();

			tv_type02_title = data.getTv_type02_title();
			tv_type03_title = data.getTv_type03_title();
			
			ll_type01_all = data.getLl_type01_all();
			ll_type02_all = data.getLl_type02_all();
			ll_type03_all = data.getLl_type03_all();
			
			view_pager_type01 = data.getView_pager_type01();
		}

		// Only the types "1", "2" and "3" are handled; for any other string nothing below runs, so
		// a recycled row keeps the sections and contents it showed for its previous module.
		String type = modules.get(position).getType();
		if (type.equals("1")) {

			// Every branch sets the visibility of all three containers, because a recycled row may
			// have shown a different type before.
			ll_type01_all.setVisibility(View.VISIBLE);
			ll_type02_all.setVisibility(View.GONE);
			ll_type03_all.setVisibility(View.GONE);
			
			tv_type01_title.setText(modules.get(position).getTitle());
			
			// A new page adapter is built on each bind from the module's items, replacing whatever
			// a recycled row's pager held.
			view_pager_type01.setAdapter(new MyPageAdapter(context, modules.get(position).getItems()));
			// Up to three pages on each side of the current page are kept alive; with five items
			// and the start at index 2, all four other pages lie within that limit.
			view_pager_type01.setOffscreenPageLimit(3);  
            // Passing true makes the pager draw its pages in reverse order while the transformer
            // is applied to them as they scroll.
            view_pager_type01.setPageTransformer(true, new ZoomOutPageTransformer());  
            // The carousel opens on its third page; the pager clamps this to the last page when
            // there are fewer than three items.
            view_pager_type01.setCurrentItem(2);  
            
		} else if (type.equals("2")) {
			
			ll_type01_all.setVisibility(View.GONE);
			ll_type02_all.setVisibility(View.VISIBLE);
			ll_type03_all.setVisibility(View.GONE);
			
			tv_type02_title.setText(modules.get(position).getTitle());
			// The header area gets the module's own mode, value and title; each tile below gets
			// those of its item.
			Rl_type02.setOnClickListener(new myOnClick(modules.get(position).getMode(), modules.get(position).getValue(), modules.get(position).getTitle()));
			
			List<FoodHomeListItem> items02 = modules.get(position).getItems();
			
			// A non-empty list is read at indices 0, 1 and 2, so it needs at least three entries;
			// entries after the third are not shown.
			if(items02 != null && items02.size() != 0){
			
				tv_type02_area01_title.setText(items02.get(0).getTitle());
				tv_type02_area01_subtitle.setText(items02.get(0).getSubTitle());
				
				// Each tile shows its item's icon loaded from the item's URL, with the fixed
				// "/food/" argument given to AppUtil.loadMenuIcon for every icon in this file.
				AppUtil.loadMenuIcon(items02.get(0).getImgUrl(), img_type02_area01, context, "/food/");
				img_type02_area01.setOnClickListener(new myOnClick(items02.get(0).getMode(), items02.get(0).getValue(), items02.get(0).getTitle()));
				
				tv_type02_area02_title.setText(items02.get(1).getTitle());
				tv_type02_area02_subtitle.setText(items02.get(1).getSubTitle());
				AppUtil.loadMenuIcon(items02.get(1).getImgUrl(), img_type02_area02, context, "/food/");
				img_type02_area02.setOnClickListener(new myOnClick(items02.get(1).getMode(), items02.get(1).getValue(), items02.get(1).getTitle()));
				
				tv_type02_area03_title.setText(items02.get(2).getTitle());
				tv_type02_area03_subtitle.setText(items02.get(2).getSubTitle());
				AppUtil.loadMenuIcon(items02.get(2).getImgUrl(), img_type02_area03, context, "/food/");
				img_type02_area03.setOnClickListener(new myOnClick(items02.get(2).getMode(), items02.get(2).getValue(), items02.get(2).getTitle()));
				
			} else {
				// With a null or empty item list every tile's texts, image and click listener are
				// cleared, so nothing from a previously bound row stays visible or clickable.
				tv_type02_area01_title.setText("");
				tv_type02_area01_subtitle.setText("");
				img_type02_area01.setImageDrawable(null);
				img_type02_area01.setOnClickListener(null);
				tv_type02_area02_title.setText("");
				tv_type02_area02_subtitle.setText("");
				img_type02_area02.setImageDrawable(null);
				img_type02_area02.setOnClickListener(null);
				tv_type02_area03_title.setText("");
				tv_type02_area03_subtitle.setText("");
				img_type02_area03.setImageDrawable(null);
				img_type02_area03.setOnClickListener(null);
			}
			
		} else if (type.equals("3")) {
			
			ll_type01_all.setVisibility(View.GONE);
			ll_type02_all.setVisibility(View.GONE);
			ll_type03_all.setVisibility(View.VISIBLE);
			
			tv_type03_title.setText(modules.get(position).getTitle());
			// The header row of this section uses the module's mode, value and title, like the
			// type "2" header.
			Rl_type03.setOnClickListener(new myOnClick(modules.get(position).getMode(), modules.get(position).getValue(), modules.get(position).getTitle()));
			
			List<FoodHomeListItem> items03 = modules.get(position).getItems();
			// Old entries are removed first because a recycled row still holds the strip built for
			// its previous module; without this the strip would keep growing on each bind.
			ll_type03.removeAllViews();
			if(items03 != null && items03.size() != 0){
				// One entry view per item, added in list order; a null or empty list leaves the
				// strip empty after the removal above.
				for (int i = 0; i < items03.size(); i++) {
					ll_type03.addView(getMenuView(items03.get(i)));
				}
			}
			
		}
			
		return convertView;
	}

	/**
	 * Click handler holding one target's mode, value and title; as an inner class it starts
	 * activities through the adapter's context.
	 */
	public class myOnClick implements View.OnClickListener {

		private String mode;
		private String Value;
		private String title;

		public myOnClick(String mode, String Value, String title) {
			this.mode = mode;
			this.Value = Value;
			this.title = title;
		}

		@Override
		public void onClick(View v) {
			// The mode must be non-null, since equals is called on it. For mode "N" the value is
			// resolved to an activity class through AppUtil.classNameToClass and that activity is
			// started.
			if (mode.equals("N")) {
				Class<?> cls = AppUtil.classNameToClass(Value);
				context.startActivity(new Intent(context, cls));

			} else if (mode.equals("W")) {
			} else if (mode.equals("")) {
			}
		}
	}
	
	/**
	 * Per-row holder for the views getView binds; filled once by the constructor from a fresh row
	 * and read back through its getters when the row is recycled.
	 */
	private class DataWrapper {

		private TextView tv_type01_title ,tv_type02_title, tv_type03_title,
				tv_type02_area01_subtitle,tv_type02_area02_subtitle ,
				tv_type02_area01_title, 
				tv_type02_area02_title;
		
		private TextView tv_type02_area03_subtitle;
		private TextView tv_type02_area03_title;
		
		private ImageView img_type02_area01,img_type02_area02,img_type02_area03;
		
		private RelativeLayout Rl_type03;
		private RelativeLayout Rl_type02;

		private LinearLayout ll_type03,ll_type01_all,ll_type03_all,ll_type02_all;
		
		private ViewPager view_pager_type01;
		
		private ViewFlow viewflow;

		/**
		 * The argument order must match the call in getView: many parameters share a type, so a
		 * swapped pair would still compile but bind text or images to the wrong view.
		 */
		public DataWrapper(RelativeLayout Rl_type03, RelativeLayout Rl_type02,
				TextView tv_type01_title , TextView tv_type02_title, 
				TextView tv_type03_title,
				TextView tv_type02_area01_title, TextView tv_type02_area01_subtitle,
				TextView tv_type02_area02_title, TextView tv_type02_area02_subtitle, 
				TextView tv_type02_area03_title, TextView tv_type02_area03_subtitle, 
				ImageView img_type02_area01, ImageView img_type02_area02, ImageView img_type02_area03,
				LinearLayout ll_type03, LinearLayout ll_type01_all,
				LinearLayout ll_type02_all, LinearLayout ll_type03_all, ViewPager view_pager_type01) {
			
			setRl_type03(Rl_type03);
			setRl_type02(Rl_type02);
			
			setImg_type02_area01(img_type02_area01);
			setImg_type02_area02(img_type02_area02);
			setImg_type02_area03(img_type02_area03);
			
			setLl_type03(ll_type03);
			
			setTv_type01_title(tv_type01_title);
			
			setTv_type02_area01_subtitle(tv_type02_area01_subtitle);
			setTv_type02_area01_title(tv_type02_area01_title);
			setTv_type02_area02_subtitle(tv_type02_area02_subtitle);
			setTv_type02_area02_title(tv_type02_area02_title);
			setTv_type02_area03_title(tv_type02_area03_title);
			setTv_type02_area03_subtitle(tv_type02_area03_subtitle);

			setTv_type02_title(tv_type02_title);
			setTv_type03_title(tv_type03_title);
			
			setLl_type01_all(ll_type01_all);
			setLl_type02_all(ll_type02_all);
			setLl_type03_all(ll_type03_all);
			
			setView_pager_type01(view_pager_type01);
			
		}

		public RelativeLayout getRl_type03() {
			return Rl_type03;
		}

		public void setRl_type03(RelativeLayout rl_type03) {
			Rl_type03 = rl_type03;
		}

		public RelativeLayout getRl_type02() {
			return Rl_type02;
		}

		public void setRl_type02(RelativeLayout rl_type02) {
			Rl_type02 = rl_type02;
		}

		public TextView getTv_type01_title() {
			return tv_type01_title;
		}

		public void setTv_type01_title(TextView tv_type01_title) {
			this.tv_type01_title = tv_type01_title;
		}

		public TextView getTv_type02_title() {
			return tv_type02_title;
		}

		public void setTv_type02_title(TextView tv_type02_title) {
			this.tv_type02_title = tv_type02_title;
		}

		public TextView getTv_type03_title() {
			return tv_type03_title;
		}

		public void setTv_type03_title(TextView tv_type03_title) {
			this.tv_type03_title = tv_type03_title;
		}

		public TextView getTv_type02_area01_title() {
			return tv_type02_area01_title;
		}

		public void setTv_type02_area01_title(TextView tv_type02_area01_title) {
			this.tv_type02_area01_title = tv_type02_area01_title;
		}

		public TextView getTv_type02_area01_subtitle() {
			return tv_type02_area01_subtitle;
		}

		public void setTv_type02_area01_subtitle(TextView tv_type02_area01_subtitle) {
			this.tv_type02_area01_subtitle = tv_type02_area01_subtitle;
		}

		public TextView getTv_type02_area02_title() {
			return tv_type02_area02_title;
		}

		public void setTv_type02_area02_title(TextView tv_type02_area02_title) {
			this.tv_type02_area02_title = tv_type02_area02_title;
		}

		public TextView getTv_type02_area02_subtitle() {
			return tv_type02_area02_subtitle;
		}

		public void setTv_type02_area02_subtitle(TextView tv_type02_area02_subtitle) {
			this.tv_type02_area02_subtitle = tv_type02_area02_subtitle;
		}

		public TextView getTv_type02_area03_title() {
			return tv_type02_area03_title;
		}

		public void setTv_type02_area03_title(TextView tv_type02_area03_title) {
			this.tv_type02_area03_title = tv_type02_area03_title;
		}

		public TextView getTv_type02_area03_subtitle() {
			return tv_type02_area03_subtitle;
		}

		public void setTv_type02_area03_subtitle(TextView tv_type02_area03_subtitle) {
			this.tv_type02_area03_subtitle = tv_type02_area03_subtitle;
		}

		public ImageView getImg_type02_area01() {
			return img_type02_area01;
		}

		public void setImg_type02_area01(ImageView img_type02_area01) {
			this.img_type02_area01 = img_type02_area01;
		}

		public ImageView getImg_type02_area02() {
			return img_type02_area02;
		}

		public void setImg_type02_area02(ImageView img_type02_area02) {
			this.img_type02_area02 = img_type02_area02;
		}

		public ImageView getImg_type02_area03() {
			return img_type02_area03;
		}

		public void setImg_type02_area03(ImageView img_type02_area03) {
			this.img_type02_area03 = img_type02_area03;
		}

		public LinearLayout getLl_type03() {
			return ll_type03;
		}

		public void setLl_type03(LinearLayout ll_type03) {
			this.ll_type03 = ll_type03;
		}

		public LinearLayout getLl_type01_all() {
			return ll_type01_all;
		}

		public void setLl_type01_all(LinearLayout ll_type01_all) {
			this.ll_type01_all = ll_type01_all;
		}

		public LinearLayout getLl_type02_all() {
			return ll_type02_all;
		}

		public void setLl_type02_all(LinearLayout ll_type02_all) {
			this.ll_type02_all = ll_type02_all;
		}

		public LinearLayout getLl_type03_all() {
			return ll_type03_all;
		}

		public void setLl_type03_all(LinearLayout ll_type03_all) {
			this.ll_type03_all = ll_type03_all;
		}

		public ViewPager getView_pager_type01() {
			return view_pager_type01;
		}

		public void setView_pager_type01(ViewPager view_pager_type01) {
			this.view_pager_type01 = view_pager_type01;
		}

	}

	/**
	 * Builds one strip entry: the entry layout is inflated without a parent, so wrap-content
	 * layout params are set explicitly before the caller adds it to the LinearLayout.
	 */
	private View getMenuView(FoodBaseItem item) {
		View view = inflater.inflate(R.layout.frg_food_home_list_item_type03, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		
		ImageView img_food_home_type03 = (ImageView) view.findViewById(R.id.img_food_home_type03);
		TextView tv_food_home_type03 = (TextView) view.findViewById(R.id.tv_food_home_type03);

		// The entry shows the item's icon and title, and its click listener carries the item's
		// mode, value and title.
		AppUtil.loadMenuIcon(item.getImgUrl(), img_food_home_type03, context, "/food/");
		tv_food_home_type03.setText(item.getTitle());

		view.setOnClickListener(new myOnClick(item.getMode(), item.getValue(), item.getTitle()));

		return view;
	}

}
