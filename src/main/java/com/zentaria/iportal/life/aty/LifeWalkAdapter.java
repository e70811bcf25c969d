/*
 * Shows a list of LifeWalkBaseBean entries as rows inflated from frg_area_life_walk_base, each
 * showing one of two layouts chosen by the entry's fun type. getView reuses recycled rows through
 * a ViewHolder2 kept in the view tag, and loads each icon through the shared ImageLoader using one
 * options set built in the constructor. Only the clickable layout gets an ItemClickListener. On
 * click, that listener re-reads the entry and, by fun type, opens a web page, starts the entry's
 * own activity class with factory and key-URL extras, or looks up an offline menu entry and hands
 * it to an AtyGridView to launch.
 */
package com.zentaria.iportal.life.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.life.bean.LifeWalkBaseBean;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class LifeWalkAdapter extends BaseAdapter {

	private Context context = null;

	private List<LifeWalkBaseBean> items = null;
	private AtyGridView gridView = null;
    /**
     * Sent as the "factoryId" extra on type "2" clicks. It is read when the click happens, so a
     * later setFactoryId call also affects rows that are already bound.
     */
    private String factoryId =  "" ;
    private LayoutInflater inflater;
    private KeyUrl keyUrl = null;

    public void setFactoryId(String factoryId) {
		this.factoryId = factoryId;
	}
    
    private DisplayImageOptions displayOptions = null;

	public LifeWalkAdapter(Context context, List<LifeWalkBaseBean> items, String fac_id,KeyUrl _keyUrl) {
		this.context = context;
		this.items = items;
		this.factoryId = fac_id;
		this.keyUrl = _keyUrl;
		this.inflater = LayoutInflater.from(this.context);
		// Built once and reused for every row's icon load, so getView never rebuilds options per
		// row.
		this.displayOptions = new DisplayImageOptions.Builder()
				// 设置图片Uri为空或是错误的时候显示的图片

				.showImageForEmptyUri(R.drawable.banner_default)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(R.drawable.banner_default)
				// 设置图片在下载前是否重置，复位
				.resetViewBeforeLoading(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)
				// 按EXIF信息调整图片方向
				.considerExifParams(true)
				
				.displayer(new FadeInBitmapDisplayer(300))// 是否图片加载好后渐入的动画时间
				.build();// 构建完成
		
		// This instance is never displayed. It exists so type "3" clicks can call clickStartAty,
		// and it overrides initData with an empty body.
		this.gridView = new AtyGridView() {
			
			@Override
			protected void initData() {
				
			}
		};
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int item) {
		return this.items.get(item);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return arg0;
	}

	// 创建view
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		ViewHolder2 holder = null;
		LinearLayout noWalkLayout = null;
		RelativeLayout yesWalkLayout = null;
		ImageView noWalkImage = null;
		ImageView yesWalkImage = null;
		TextView noWalkText = null;
		TextView yesWalkText = null;
		// A row is inflated only when nothing is recycled. Its six child views are looked up once
		// and stored in the tag, so reused rows skip findViewById.
		if (convertView == null) {
			// 获得view
			view = this.inflater.inflate(R.layout.frg_area_life_walk_base, null);

		        noWalkLayout = (LinearLayout) view.findViewById(R.id.ly_base_walk);
		        yesWalkLayout = (RelativeLayout) view.findViewById(R.id.rl_base_walk);
		        noWalkImage = (ImageView) view.findViewById(R.id.img_no_walk);
		        yesWalkImage = (ImageView) view.findViewById(R.id.img_yes_walk);
		        noWalkText = (TextView) view.findViewById(R.id.tv_no_walk);
		        yesWalkText = (TextView) view.findViewById(R.id.tv_yes_walk);
			// 创建一个持有类
			holder = new ViewHolder2(noWalkLayout,yesWalkLayout,noWalkImage,yesWalkImage,noWalkText,yesWalkText);
			view.setTag(holder);
		} else {
			// 打开，把上次缓存的View显示出来
			view = convertView;
			// Relies on the tag set by the inflate branch above.
			holder = (ViewHolder2) view.getTag();

			noWalkLayout = holder.noWalkLayout;
			yesWalkLayout = holder.yesWalkLayout;
			noWalkImage = holder.noWalkImage;
			yesWalkImage = holder.yesWalkImage;
			noWalkText = holder.noWalkText;
			yesWalkText = holder.yesWalkText;
		}

		// 给每个View设置显示内容
		LifeWalkBaseBean aBean = items.get(position);
		
	    // Both visibilities are set on every bind because a recycled row may have shown the other
	    // layout. Only exactly "0" selects the plain, non-clickable layout; "1", "2", "3", null or
	    // any other value selects the clickable one.
	    if (TextUtils.equals(aBean.getFunType(), "0")) {
	    	noWalkLayout.setVisibility(View.VISIBLE);
	    	yesWalkLayout.setVisibility(View.GONE);
	    	ImageLoader.getInstance().displayImage(aBean.getFunIconUrl(), noWalkImage, this.displayOptions);
	    	noWalkText.setText(aBean.getFunText());
		}else{
			yesWalkLayout.setVisibility(View.VISIBLE);
			noWalkLayout.setVisibility(View.GONE);
			
			ImageLoader.getInstance().displayImage(aBean.getFunIconUrl(), yesWalkImage, this.displayOptions);
	    	yesWalkText.setText(aBean.getFunText());
			
	    	// Each bind sets a fresh listener, replacing the one from the row's previous position.
	    	// Type "0" rows set none, but their clickable layout is hidden.
	    	yesWalkLayout.setOnClickListener(new ItemClickListener(position));
		}
	    
        return view;

	}

	class ViewHolder2 {

		 LinearLayout noWalkLayout = null;
		 RelativeLayout yesWalkLayout = null;
		 ImageView noWalkImage = null;
		 ImageView yesWalkImage = null;
		 TextView noWalkText = null;
		 TextView yesWalkText = null;
		 

		public ViewHolder2(LinearLayout noWalkLayout,
                RelativeLayout yesWalkLayout, ImageView noWalkImage,
                ImageView yesWalkImage, TextView noWalkText, TextView yesWalkText) {
			super();
			this.noWalkLayout = noWalkLayout;
			this.yesWalkLayout = yesWalkLayout;
			this.noWalkImage = noWalkImage;
			this.yesWalkImage = yesWalkImage;
			this.noWalkText = noWalkText;
			this.yesWalkText = yesWalkText;
		}
	}

	/**
	 * Stores only the position and reads the entry again at click time, so it acts on whatever the
	 * list holds at that index then.
	 */
	private class ItemClickListener implements View.OnClickListener {

		private int position;

		public ItemClickListener(int i) {
			this.position = i;
		}

		@Override
		public void onClick(View arg0) {
			LifeWalkBaseBean aBean = LifeWalkAdapter.this.items.get(this.position);
			// Type "1" opens the detail URL in AtyWebViewTBS through a flag-1 GridViewItemInfo. An
			// empty URL makes the click do nothing.
			if("1".equals(aBean.getFunType())){//是H5
				if(!aBean.getFunDetailUrl().equals("")){
					Intent intent = null;
					intent = new Intent(LifeWalkAdapter.this.context,
							AtyWebViewTBS.class);
					GridViewItemInfo info = new GridViewItemInfo();
					info.setFlag(1);
					info.setMenuName(aBean.getFunText());
					info.setWebURL(aBean.getFunDetailUrl());
					intent.putExtra("itemInfo", info);
					LifeWalkAdapter.this.context.startActivity(intent);
				}
			}else if ("2".equals(aBean.getFunType())) {//是原生app
				//跳转指定界面
				// the parser keeps a type "2" entry's class as its intent class (its class name only for type "3")
				if (aBean.getIntentClass() != null) {
					 
					// The target activity receives the factory id, the key URL and the entry's
					// text as extras. A null intent class skips the launch.
					Intent intent = new Intent(LifeWalkAdapter.this.context, aBean.getIntentClass());
					 intent.putExtra("factoryId",LifeWalkAdapter.this.factoryId);
					 intent.putExtra("KEY_URL",LifeWalkAdapter.this.keyUrl);
					 intent.putExtra("FunText",aBean.getFunText());
					LifeWalkAdapter.this.context.startActivity(intent);
				}
				
			}else if("3".equals(aBean.getFunType())){
				// Type "3" looks up a stored menu entry by the entry's Android class string and
				// lets the helper AtyGridView start it with the clicked view's id. Any other fun
				// type falls through with no action.
				OfflineDBHelper offlineDBHelper = new OfflineDBHelper(
						LifeWalkAdapter.this.context);
				GridViewItemInfo info = offlineDBHelper
						.queryMenuGuideByMenuId(aBean.getAndroidClass());
				LifeWalkAdapter.this.gridView.clickStartAty(info,
						LifeWalkAdapter.this.context, arg0.getId());
			}
		}

	}
}
