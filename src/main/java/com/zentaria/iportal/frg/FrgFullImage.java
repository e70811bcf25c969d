/*
 * Shows a single image full screen in a dialog, loaded with Universal Image Loader from a local
 * file or a URL. newInstance hands out one shared dialog, built by a private constructor that
 * reads "bitmapPath" and "type" from the bundle and prepares the display options. onCreate applies
 * the full-screen style, and onCreateView caps the image at the screen size and starts the load.
 * Tapping the image or its background dismisses the dialog, and both onClick and onDismiss clear
 * the shared instance.
 */
package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zentaria.dallas_mo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

@TargetApi(11)
public class FrgFullImage extends DialogFragment implements View.OnClickListener {
 
	private String imagePath;
	private String imageType;
	private DisplayImageOptions displayOptions;
 
	/**
	 * Process-wide single instance. newInstance ignores a new context or bundle until the dialog
	 * is dismissed, which clears this field.
	 */
	private static FrgFullImage instance;
 
	public FrgFullImage() 
	{
	}
 
	public static FrgFullImage newInstance(Context context, Bundle bundle) 
	{
		if (instance == null) {
			instance = new FrgFullImage(context, bundle);
		}
		return instance;
	}
 
	@SuppressLint("ValidFragment")
	private FrgFullImage(Context context, Bundle bundle) 
	{
 
		this.imagePath = bundle.getString("bitmapPath");
		this.imageType=bundle.getString("type");
        // The options give a placeholder while loading, memory and disk caching, exact scaling,
        // RGB_565 bitmaps, EXIF orientation and a 300 ms fade-in.
        displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(context.getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.default_cover_5x4))
			.resetViewBeforeLoading(true).cacheInMemory(true)
			.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
			.displayer(new FadeInBitmapDisplayer(300))
			.build();
	}
 
	@Override
	public void onClick(View v) 
	{
		// The dialog is dismissed only if it is showing, but the shared instance is cleared in
		// every case.
		if (this.isVisible()) 
		{
			this.dismiss();
		}
		instance = null;
	}
 
	@Override
	public void onDismiss(DialogInterface dialog) 
	{
		super.onDismiss(dialog);
		// Closed with the back key or by a touch outside as well, so the next newInstance builds
		// a dialog with the new bundle.
		instance = null;
	}
 
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
	}
 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
 
		// 获取布局文件并设置点击事件
		View containerView = inflater.inflate(com.zentaria.iportalandroid.R.layout.fullview_layout,(ViewGroup) getDialog().getWindow().findViewById(com.zentaria.iportalandroid.R.id.ll_large_head),false);
		ImageView imageView = (ImageView) containerView.findViewById(com.zentaria.iportalandroid.R.id.head_large);
		LinearLayout lLayout = (LinearLayout) containerView.findViewById(com.zentaria.iportalandroid.R.id.ll_large_head);
		//获取本地屏幕尺寸,设置大图片允许最大尺寸
		DisplayMetrics dm=new DisplayMetrics();
		// The image's maximum width and height are set to the display's pixel size.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		imageView.setMaxHeight(dm.heightPixels);
		imageView.setMaxWidth(dm.widthPixels);
		if (imagePath != null && !imagePath.equals("")) 
		{
			if(imageType!=null)
			    if("local".equals(imageType))
			        ImageLoader.getInstance().displayImage("file:///"+imagePath, imageView, displayOptions);         //本地   
			    else
			    	ImageLoader.getInstance().displayImage(imagePath, imageView, displayOptions);            //网络
		
		} 
		else 
		{
			// A null or empty path gives only this toast; the dialog still opens and can be
			// dismissed by a tap.
			Toast.makeText(getActivity(), "图片路径存在错误",Toast.LENGTH_SHORT).show();
		}
 
		lLayout.setOnClickListener(this);
		imageView.setOnClickListener(this);
		return containerView;
	}
 
}
