/*
 * Supplies a looping banner carousel: getCount reports Integer.MAX_VALUE so the host view can keep
 * scrolling, and getView maps each position back onto the banner list with position % size. The
 * runtime type of the sample object passed to the constructor decides three things: which of three
 * banner bean kinds the list holds, which field gives the image URL, and what a click does. Images
 * load through ImageLoader with one set of options built at construction. When list is null, three
 * bundled drawables cycle instead and no click handling is set. Clicks go to ClickListener, which
 * may start a click-count request, open a web page or a screen named in the offline menu table, or
 * fetch a message shown in an award dialog.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.BannerDetail;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.lovereading.aty.AtyLoveReadingWeb;
import com.zentaria.iportal.lovereading.bean.LoveReadingBannerInfo;
import com.zentaria.iportal.microclass.aty.AtyMicroClassDetail;
import com.zentaria.iportal.microclass.bean.BannerInfo;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.L;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportal.view.AwardDialogView;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

public class ImageAdapter extends BaseAdapter {	
	private LayoutInflater mInflater;
	private List<Object> list;
	/**
	 * Only the runtime type of this sample is read; getView and ClickListener branch on it, and
	 * its contents are never used.
	 */
	private Object object;	
	private UrlUtil UrlUtil = new UrlUtil();
	private Context mContext;
	private DisplayImageOptions options;	
	private final static int SUCCESS = 1;
	private final static int FAILED = 0;
	/**
	 * Used only when list is null and cycled with position % 3, so position 4 shows the second
	 * drawable.
	 */
	private static final int ids[] = 
		{
		R.drawable.ad_1,
		R.drawable.ad_4,	
		R.drawable.ad_2   
		};
	
	/**
	 * The list must be non-empty whenever it is non-null, because getView takes position modulo
	 * its size and a size of 0 throws ArithmeticException.
	 */
	public ImageAdapter(Context context, List<Object> list,Object object){
		this.mContext = context;
		this.list = list;
		this.object = object;
		this.mInflater = LayoutInflater.from(context);
		//图片默认显示
		this.options = new DisplayImageOptions.Builder()
		.showImageOnLoading(mContext.getResources().getDrawable(R.drawable.banner_default))
		.showImageForEmptyUri(R.drawable.banner1)
		.showImageOnFail(R.drawable.banner1)
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
	}	
	
	@Override
	public int getCount() {
		// Both branches report Integer.MAX_VALUE, so the count never depends on the list and
		// positions can be far larger than its size.
		if(list!=null) {
			return Integer.MAX_VALUE;
		}else{
			return Integer.MAX_VALUE;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not a banner bean; callers needing the banner must apply the
		// same modulo as getView.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * View holder kept in the row's tag, so a recycled row reuses its ImageView without another
	 * findViewById.
	 */
	public class DataWrapper{
		 ImageView img_icon = null;
		public DataWrapper(ImageView img_icon ){
			this.img_icon = img_icon;
		 }
	 }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		ImageView img = null;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.image_item, null);
			img = (ImageView) convertView.findViewById(R.id.imgView);
			convertView.setTag(new DataWrapper(img));
		}else{
			DataWrapper dataWrrapper = (DataWrapper) convertView.getTag();
			img = dataWrrapper.img_icon;
		}
		// Worked example: with 3 banners, position 7 gives 7 % 3 = 1, so the second banner is
		// shown and wired to clicks.
		if(list!=null){
			if(object instanceof BannerDetail){
				List<BannerDetail> bannerDetails = (List<BannerDetail>)(List)list;
				// A new ClickListener is attached on every call, so a recycled row always acts on
				// the banner it currently shows.
				ImageLoader.getInstance().displayImage(bannerDetails.get(position % bannerDetails.size()).getPicUrl(), img, options);		
				//图片点击
				img.setOnClickListener(new ClickListener((bannerDetails.get(position % list.size())), img));		
			}else if (object instanceof BannerInfo.BannerDetail) {
				List<BannerInfo.BannerDetail> bannerDetails = (List<BannerInfo.BannerDetail>)(List)list;
				// This bean exposes its image URL as the public field picUrl rather than through a
				// getter.
				ImageLoader.getInstance().displayImage(bannerDetails.get(position % bannerDetails.size()).picUrl, img, options);
				img.setOnClickListener(new ClickListener((bannerDetails.get(position % list.size())), img));
			}else if (object instanceof LoveReadingBannerInfo.BannerItem) {
				// The love-reading banner keeps LINK_URL in id and PIC_URL in title (ResponseParser).
				List<LoveReadingBannerInfo.BannerItem> bannerDetails = (List<LoveReadingBannerInfo.BannerItem>)(List)list;
				ImageLoader.getInstance().displayImage(bannerDetails.get(position % bannerDetails.size()).title, img, options);
				img.setOnClickListener(new ClickListener((bannerDetails.get(position % list.size())), img));
			}
		}else{
			// No click listener is set on this path.
			img.setImageResource(ids[position%ids.length]);
		}	
		return convertView;
	}  
	
	/**
	 * Keeps the banner bean and its ImageView; the view is kept so its clickable state can be
	 * switched from onClick and from ActionClickAsync.
	 */
	protected class ClickListener implements View.OnClickListener{ 
		private Object banner;
		private int item;
		private ImageView img;
		public ClickListener(Object banner,ImageView img){						
			this.banner = banner;
			this.img = img;
		}
		@Override
		public void onClick(View v) {			
			if(banner instanceof BannerDetail){
				// getIsCount, getType and, for type "3", getIsJumpin must be non-null, since
				// equals is called on each; the click count is sent before the type is handled.
				BannerDetail bannerDetail = (BannerDetail)banner;	
				//banner点击计数
				if(bannerDetail.getIsCount().equals("1")){
					//在异步方法中进行banner点击计数
					new ClickWebAsync().execute(bannerDetail.getId());
				}
				//type = 1 :无跳转
				if(bannerDetail.getType().equals("1")){
					// Touches stop reaching the listener until getView next calls
					// setOnClickListener, which makes the view clickable again.
					img.setClickable(false);
				}					
				//type = 2 :跳转到网页 根据：isCount = 1:进行点击计数 =0 :不进行点击计数
			    if(bannerDetail.getType().equals("2")){	
			    	img.setClickable(true);
					// The target page reads everything from the "itemInfo" extra: flag 1, the page
					// title, the link, and section type "1" with the banner id as section id.
					Intent intent = new Intent(mContext, AtyWebView02.class);										
					GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
					gridViewItemInfo.setFlag(1);
					//banner详情页名称
					gridViewItemInfo.setMenuName("公告详情");
					gridViewItemInfo.setWebURL(bannerDetail.getLinkUrl());				
					//SectionType = 1 banner 公告SectionID = banner的ID
					gridViewItemInfo.setSectionType("1");
					gridViewItemInfo.setSectionId(bannerDetail.getId());
					// Share settings are copied only when getShare is non-null; otherwise the item
					// keeps its defaults.
					if(bannerDetail.getShare()!=null){
						gridViewItemInfo.setShare(bannerDetail.getShare());//是否显示分享按钮
						gridViewItemInfo.setShareDes(bannerDetail.getShareDes());//分享的介绍
						gridViewItemInfo.setShareIcon(bannerDetail.getShareIcon());//分享的Logo图片
						gridViewItemInfo.setShareTitle(bannerDetail.getShareTitle());//分享的标题
					}							
					intent.putExtra("itemInfo", gridViewItemInfo);
					mContext.startActivity(intent);				
				}
					//type = 3 :跳转到原生页面或者弹出积分提示框 根据：isCount = 1:进行点击计数 =0 :不进行点击计数
				    if(bannerDetail.getType().equals("3")){	
				    	//原生页面
						if(bannerDetail.getIsJumpin().equals("1")){	
							// For this type the link URL holds a module id; the offline menu table
							// maps it to an activity class name, and the database is closed before
							// anything is started.
							img.setClickable(true);
							String moduleId = bannerDetail.getLinkUrl();
							String key = bannerDetail.getKey();
							OfflineDBHelper oDbHelper = new OfflineDBHelper(mContext);
							TMenuGuide tGuide = oDbHelper.queryTMenuGuideByMGID(moduleId);
							oDbHelper.closeDB();
							if (tGuide != null) {
								if (!TextUtils.isEmpty(tGuide.getClassName())) {
									try {
										// The class is loaded by name, so an unknown name is only
										// logged and nothing opens. Module ids 801, 802, 215 and
										// 806 each get a FLAG extra. The limited-spike class gets
										// an empty ActivityID, but only when the module id is not
										// 801 or 802, because those checks come first.
										Intent intent = new Intent(mContext,Class.forName(tGuide.getClassName()));
										if (moduleId.equals("801")) {
											intent.putExtra("FLAG","SalaryManualSignPersonMain");
										} else if (moduleId.equals("802")) {
											intent.putExtra("FLAG","SalaryDailyAty");
										} else if (tGuide.getClassName().equals("com.zentaria.iportal.aty.AtyLimitedSpike")) {
											intent.putExtra("ActivityID", "");
										}else if (moduleId.equals("215")) {
											intent.putExtra("FLAG","AtyPerformanceQuery");
										}else if (moduleId.equals("806")){
											intent.putExtra("FLAG","AtyAnnualInOutDetail02");
										}
										if(key!=null && !TextUtils.isEmpty(key)){
											intent.putExtra("KEY",key);
										}
										mContext.startActivity(intent);
									} catch (ClassNotFoundException e) {
										e.printStackTrace();
									}
								}
							}
				    	//跳出积分提示框
						}else if(bannerDetail.getIsJumpin().equals("0")){
							// Function name and return name go to the server call, whose result
							// decides which dialog appears.
							ActionClickAsync actionClickAsync = new ActionClickAsync();
							actionClickAsync.execute(bannerDetail.getFunctionName(),bannerDetail.getFunReturnName());
						}					
				    }
			}else if (banner instanceof BannerInfo.BannerDetail) {
				BannerInfo.BannerDetail bannerDetail = (BannerInfo.BannerDetail)banner;	
				// Opens the course detail page only when a link exists; the link, data id and
				// school id are passed as extras.
				if (!TextUtils.isEmpty(bannerDetail.linkUrl)) {
					Intent intent = new Intent(mContext, AtyMicroClassDetail.class);
					intent.putExtra("COURSE_DETAIL_URL", bannerDetail.linkUrl);
					intent.putExtra("COURSE_ID", bannerDetail.dataId);
					intent.putExtra("SCH_ID", bannerDetail.schId);
					mContext.startActivity(intent);
				}
			}else if (banner instanceof LoveReadingBannerInfo.BannerItem) {
				LoveReadingBannerInfo.BannerItem bannerDetail = (LoveReadingBannerInfo.BannerItem)banner;
				// Per the bean's mapping, id holds the link URL, so an empty id means no
				// navigation.
				if (!TextUtils.isEmpty(bannerDetail.id)) {
					Intent intent = new Intent(mContext, AtyLoveReadingWeb.class);
					intent.putExtra("BANNERHOMEURL", bannerDetail.id);
					intent.putExtra("FLAG", "3");
					mContext.startActivity(intent);
				}
			}
		}	
		
		/**
		 * 行为触发的接口
		 */
		protected class ActionClickAsync extends AsyncTask<String,Integer,CommonResult> {			
			/**
			 * Runs off the main thread; params[0] is the function name and params[1] the return
			 * name passed to getCommonResult.
			 */
			@Override
			protected CommonResult doInBackground(String... params) {
				CommonResult out = new CommonResult();
				JsonAccount jsonAccount = new JsonAccount();
				out = jsonAccount.getCommonResult(params[0], params[1]);
				return out;
			}		
			@Override
			protected void onPostExecute(CommonResult result) {
				super.onPostExecute(result);
				// A null result shows the network error toast. IsOk "0" opens the dialog in mode
				// 0, "1" or "2" in mode 1, and any other value shows nothing.
				if (result==null) {
					AppUtil.makeToast(mContext, mContext.getResources().getString(R.string.network_error));
				} else {
					//弹出积分提示框
					if(result.getIsOk().equals("0")){
						AwardDialogView view = new AwardDialogView(mContext, result.getMsg(), 0);
						view.show();
						img.setClickable(true);
					}else if(result.getIsOk().equals("1")||result.getIsOk().equals("2")){
						AwardDialogView view = new AwardDialogView(mContext, result.getMsg(), 1);
						view.show();
						img.setClickable(true);
				    }							
				}				
			}				
		}							
		
		/**
		 * banner点击计数
		 *
		 */
		class ClickWebAsync extends AsyncTask<String, Integer, CommonResult>{
			/**
			 * Watchdog timer that cancels this task if the request runs too long.
			 */
			private ConnectTimeOut connectTimeOut;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// 1000 * 60 * 10 = 600000 ms, so the task is cancelled after ten minutes, with a
				// log line each 1000 ms.
				connectTimeOut = new ConnectTimeOut(1000*60*10, 1000);
				connectTimeOut.start();
			}
			@Override
			protected void onPostExecute(CommonResult result) {
				super.onPostExecute(result);
				if (connectTimeOut != null) {
					connectTimeOut.cancel();
				}
			}
			@Override
			protected CommonResult doInBackground(String... params) {
				CommonResult out = null;
				try {
					String tempURL = UrlUtil.BANNER_CLICK_WEBURL;
					// The URL template is filled with the URL-encoded, AES-encrypted user id, the
					// banner id and the URL-encoded, AES-encrypted IMEI. The response is only
					// logged and out stays null, so onPostExecute just stops the timer.
					tempURL = String.format(tempURL,
							URLEncoder
									.encode(AppUtil.getStrByAES(AppSharedPreference
											.getSysUserID(mContext))), params[0], URLEncoder.encode(
											AppUtil.getIMEIByAes(mContext)));
					String json = new JsonAccount().initData(tempURL);
					L.d(getClass(), json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return out;
			}
			class ConnectTimeOut extends CountDownTimer{
				public ConnectTimeOut(long millisInFuture, long countDownInterval) {
					//参数1:总的时间   参数2:时间的间隔,以毫秒为单位  
					super(millisInFuture, countDownInterval);
				}
				@Override
				public void onTick(long millisUntilFinished) {
					L.d(getClass(), "left time : "+millisUntilFinished / 1000);
				}
				/**
				 * cancel(false) does not interrupt the running request; it marks the task
				 * cancelled, so AsyncTask skips onPostExecute.
				 */
				@Override
				public void onFinish() {
					//限定的毫秒时间用完时就会调用一次
					ClickWebAsync.this.cancel(false);
				}
			}
		}
	}
}
