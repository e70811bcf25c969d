/*
 * Shows the result of a turntable draw in a dialog that cannot be cancelled by back press or
 * outside taps. onCreate inflates the layout, initView binds the views and the close button, and
 * initData loads the prize picture through the shared ImageLoader and fills the texts according to
 * whether the draw won. The result object comes in through the constructor and is read only in
 * initData.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.bean.LuckyTurntableAwardResultInfo;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * 转盘dialog
 */
public class LuckyTurntableDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private ImageView img_close,img_award;      //关闭按钮
	private DisplayImageOptions options;
	private LuckyTurntableAwardResultInfo intInfo;
	private TextView tv_award_info,tv_no_award_info,tv_award_itme;

	public LuckyTurntableDialog(Context context,
			LuckyTurntableAwardResultInfo intInfo) {
		super(context, R.style.Theme_CustomDialog);
		this.context = context;
		this.intInfo = intInfo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lucky_turntable_dialog);
		Window window = getWindow();
		// An empty BitmapDrawable draws nothing, so no default dialog background shows behind the
		// layout.
		window.setBackgroundDrawable(new BitmapDrawable());
		// initView must run first because initData writes to the views it looks up.
		initView();
		initData();
	}

	private void initView() {
		img_close = (ImageView) findViewById(R.id.img_close);
		img_award = (ImageView) findViewById(R.id.img_award);
		tv_award_info = (TextView) findViewById(R.id.tv_award_info);
		tv_no_award_info = (TextView) findViewById(R.id.tv_no_award_info);
		tv_award_itme = (TextView) findViewById(R.id.tv_award_itme);
		img_close.setOnClickListener(this);
		// Back press and outside taps no longer close the dialog, which leaves the close button as
		// the only way out.
		this.setCancelable(false);
	}

	private void initData() {
		// 初始化ImageLoader
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(context.getResources().getDrawable(
				R.drawable.no_lucky_dog))
		.showImageForEmptyUri(R.drawable.no_lucky_dog)
		.showImageOnFail(R.drawable.no_lucky_dog)
		.resetViewBeforeLoading(true).cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300)).build();
		// The no_lucky_dog drawable stands in while loading, for an empty URI and on failure.
		// RGB_565 uses 2 bytes per pixel instead of 4, and the picture fades in over 300 ms.
		ImageLoader.getInstance().displayImage(intInfo.getAwardPic(), img_award, options);
		// Only the exact string "1" counts as a win. Any other value takes the no-prize branch,
		// where tv_award_info keeps the visibility set in its layout.
		if (intInfo.getIs_award().equals("1")) {
			tv_award_itme.setText("恭喜您获得");
			tv_award_info.setVisibility(View.VISIBLE);
			tv_award_info.setText(intInfo.getAwardName());
		}else {
			tv_no_award_info.setText("怎么没中奖？");
			tv_award_itme.setText("下次您再来试试吧！");
		}
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void cancel() {
		super.cancel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_close:
			cancel();
			break;
		}
	}
}
