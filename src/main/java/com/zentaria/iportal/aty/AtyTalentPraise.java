/*
 * Fills a grid screen with one fixed menu category. onCreate reads the GridViewItemInfo passed
 * under "itemInfo", keeps its menu ID, registers the activity with the App singleton and then
 * calls initData. initData titles the screen, binds the category-4 items from AllFunctionsList to
 * a GridViewItemAdapter2 and routes taps through MenuItemClickListener. When the network is up it
 * also builds the image display options.
 */
package com.zentaria.iportal.aty;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.zentaria.iportal.adapter.GridViewItemAdapter2;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.utils.AllFunctionsList;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 人才表彰
 */
public class AtyTalentPraise extends AtyGridView {
	private List<GridViewItemInfo> list = new ArrayList<>();
	private GridViewItemInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry "itemInfo"; without it info is null and the next line throws a
		// NullPointerException.
		info = (GridViewItemInfo)getIntent().getSerializableExtra("itemInfo");
		menuID = info.getMenuID();
		app = App.getInstance();
		app.registerActivity(this);
		initData();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	@Override
	protected void initData() {
		title.setText(getResources().getString(R.string.talent_praise));
		AllFunctionsList af = new AllFunctionsList(this);
		// The same list instance goes to the adapter and to the click listener, so a tapped
		// position maps to the item shown at that position.
		list=af.getCategory4();
		GridViewItemAdapter2 adapter = new GridViewItemAdapter2(this,
				R.layout.grid_view_item, list);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new MenuItemClickListener(list));
		if (getNetworkstate()) {
			// Options are built only on the online path. ARGB_4444 stores 2 bytes per pixel
			// instead of the 4 of ARGB_8888, and an empty URI or a failed load falls back to
			// banner1.
			options = new DisplayImageOptions.Builder().showImageOnLoading(getResources().getDrawable(R.drawable.banner_default)) // 设置图片下载期间显示的图片
					.showImageForEmptyUri(R.drawable.banner1) // 设置图片Uri为空或是错误的时候显示的图片
					.showImageOnFail(R.drawable.banner1) // 设置图片加载或解码过程中发生错误显示的图片
					.resetViewBeforeLoading(true) 
					.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.ARGB_4444)
					.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
					.displayer(new FadeInBitmapDisplayer(300)) // 是否图片加载好后渐入的动画时间
					.build(); // 构建完成
			UrlConstants uc = new UrlConstants();
			String url = String.format(uc.rewardInfoUrl,
					URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyTalentPraise.this)),
					URLEncoder.encode(CommonUtils.encodeText("4")));
		} else {
			// The grid adapter is already set above, so the menu stays usable offline and only
			// this dialog is added.
			new NetworkErrorDialog(this).show();
		}
	}
	
}
