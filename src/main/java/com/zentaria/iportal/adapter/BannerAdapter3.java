/*
 * Feeds an endlessly scrolling banner carousel from a list of banner beans and opens a target
 * screen when a banner is tapped. The runtime class of bannerSource picks the branch in both
 * getView and onClick, and that branch casts every element of items to the same class. Images load
 * through Universal Image Loader, except HomeSecondItem banners, which load through Glide. Tapping
 * a BannerDetail can start background tasks: ClickCountTask reports a click count, and
 * FunctionCallTask calls a server function and shows the reply in an AwardDialog.
 */
package com.zentaria.iportal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.BannerDetail;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HappyMessageBean;
import com.zentaria.iportal.bean.HomeSecondItem;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.lovereading.aty.AtyLoveReadingWeb;
import com.zentaria.iportal.lovereading.bean.LoveReadingBannerInfo;
import com.zentaria.iportal.microclass.aty.AtyMicroClassDetail;
import com.zentaria.iportal.microclass.bean.BannerInfo;
import com.zentaria.iportal.microclass.bean.HomeBanner;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.AwardDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

/**
 * @Description: 设置首页上的广告，持续轮播
 */
public class BannerAdapter3 extends android.widget.BaseAdapter {

	//成员变量
	private Context context;
	/**
	 * Every element is cast to the class of bannerSource, so the list must hold only that type.
	 * When it is null, getView cycles through DEFAULT_IMAGES instead.
	 */
	private List<Object> items;
	private LayoutInflater inflater;
	private static final int VIEW_TYPE_EMPTY = 0;
	private static final int VIEW_TYPE_IMAGE = 1;
	/**
	 * Three placeholder images used when no list is given; position % 3 picks one.
	 */
	private static final int[] DEFAULT_IMAGES = new int[] { R.drawable.banner_default, R.drawable.banner_default, R.drawable.banner_default };
	/**
	 * Only the runtime type of this object is read, to choose the branch in getView.
	 */
	private Object bannerSource; //广告种类（资源）
	private DisplayImageOptions displayOptions;
	/**
	 * Glide options used only for HomeSecondItem banners: a center crop followed by rounded
	 * corners.
	 */
	private RequestOptions requestOptions;
	private UrlConstants urls = new UrlConstants();
	//精彩播报flag
	private String flag;
	//精彩播报跳转所用
	private AtyGridView gridView;

	/** 精彩播报构造 */
	public BannerAdapter3(Context context, List<Object> items, Object bannerSource, String flag, AtyGridView gridView) {
		//初始化
		this.context = context;
		this.items = items;
		this.bannerSource = bannerSource;
		this.flag = flag;
		this.gridView = gridView;
		inflater = LayoutInflater.from(this.context);
		// Shared Universal Image Loader options. The placeholder shows while loading, banner1
		// shows on an empty URI or a failure, and the image fades in over 300 ms.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(this.context.getResources().getDrawable(R.drawable.banner_default))
				.showImageForEmptyUri(R.drawable.banner1).showImageOnFail(R.drawable.banner1)
				.resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_8888).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build(); // 设置图片显示为淡入效果
		// The corner radius is 10 here and 15 in the three-argument constructor.
		requestOptions = new RequestOptions().transform(new CenterCrop(),
				new com.bumptech.glide.load.resource.bitmap.RoundedCorners(10));
	}

	/** 其他广告构造 */
	public BannerAdapter3(Context context, List<Object> items, Object bannerSource) {
		//初始化
		this.context = context;
		this.items = items;
		this.bannerSource = bannerSource;
		// flag and gridView stay null with this constructor. HappyMessage sources call
		// flag.equals, and HomeSecondItem or HappyMessage clicks call gridView, so those need the
		// five-argument constructor.
		inflater = LayoutInflater.from(this.context);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(this.context.getResources().getDrawable(R.drawable.banner_default))
				.showImageForEmptyUri(R.drawable.banner1).showImageOnFail(R.drawable.banner1)
				.resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_8888).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build(); // 设置图片显示为淡入效果
		requestOptions = new RequestOptions().transform(new CenterCrop(),
				new com.bumptech.glide.load.resource.bitmap.RoundedCorners(15));
	}

	//轮播实现
	@Override
	public int getCount() {
		// An effectively unbounded count lets the carousel scroll forever; getView maps each
		// position back into the list with a modulo.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw position rather than a bean, because the bean is only found through
		// position % items.size().
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = null;
		BannerViewHolder bannerViewHolder = null;
		RelativeLayout rel_bottom = null;
		TextView tv_bottom_title = null;
		// View-holder pattern: new rows cache their child views in a tag, and recycled rows read
		// them back instead of calling findViewById again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.image_item, null);
			imageView = (ImageView) convertView.findViewById(R.id.imgView);
			rel_bottom = (RelativeLayout) convertView.findViewById(R.id.rel_bottom);
			tv_bottom_title = (TextView) convertView.findViewById(R.id.tv_bottom_title);
			bannerViewHolder = new BannerViewHolder(imageView, rel_bottom, tv_bottom_title);
			convertView.setTag(bannerViewHolder);
		} else {
			BannerViewHolder bannerViewHolder02 = (BannerViewHolder) convertView.getTag();
			imageView = bannerViewHolder02.imageView;
			rel_bottom = bannerViewHolder02.titleLayout;
			tv_bottom_title = bannerViewHolder02.titleView;
		}

		// For example, with 3 items position 7 shows item 7 % 3 = 1. A non-null but empty list
		// makes the modulo divide by zero, so callers pass null or a non-empty list.
		if (items != null) {
			// 判断广告的信息来源

			//给值过程
			if (bannerSource instanceof BannerDetail) {
				ImageLoader.getInstance().displayImage(((BannerDetail) items.get(position % items.size())).getPicUrl(),
						imageView, displayOptions);
				imageView.setOnClickListener(new BannerClickListener(items.get(position % this.items.size()), imageView));
			} else if (bannerSource instanceof BannerInfo.BannerDetail) {
				ImageLoader.getInstance().displayImage(
						((BannerInfo.BannerDetail) items.get(position % items.size())).picUrl, imageView,
						displayOptions);
				imageView.setOnClickListener(new BannerClickListener(items.get(position % this.items.size()), imageView));
			} else if (bannerSource instanceof LoveReadingBannerInfo.BannerItem) {
				ImageLoader.getInstance().displayImage(
						((LoveReadingBannerInfo.BannerItem) items.get(position % items.size())).title, imageView,
						displayOptions);
				imageView.setOnClickListener(new BannerClickListener(items.get(position % this.items.size()), imageView));
			} else if (bannerSource instanceof HomeBanner) {
				ImageLoader.getInstance().displayImage(
						((HomeBanner) items.get(position % items.size())).getPicUrl(), imageView,
						displayOptions);
				imageView.setOnClickListener(new BannerClickListener(items.get(position % this.items.size()), imageView));
			} else if (bannerSource instanceof HomeSecondItem) {
				// Loaded with Glide instead of the shared loader, so this branch uses the rounded
				// crop in requestOptions.
				String url = ((HomeSecondItem) items.get(position %  items.size())).getPicUrl();
				Glide.with(context).
						load(url).
						apply(requestOptions).
						into(imageView);
				imageView.setOnClickListener(new BannerClickListener(items.get(position % this.items.size()), imageView));
			} else if (bannerSource instanceof HappyMessageBean.ListBeanX.ListBean) {

				// With flag "3" the icon loads with the plain shared options and the title bar is
				// left untouched.
				if (flag.equals("3")) {
					ImageLoader.getInstance().displayImage(((HappyMessageBean.ListBeanX.ListBean) items.get(position % items.size())).getIcon(), imageView, displayOptions);
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					// Hidden first so that a recycled row shows a title only if this item asks for
					// one.
					rel_bottom.setVisibility(View.GONE);
					// The context is cast to Activity, so this adapter must be built with an
					// Activity. Loading is skipped for a destroyed one.
					if (context != null && !((Activity) context).isDestroyed()) {
						// 设置图片边角是圆形
						DisplayImageOptions roundedOptions = new DisplayImageOptions.Builder()
								.showImageOnLoading(context.getResources().getDrawable(R.drawable.banner_default))
								.showImageForEmptyUri(R.drawable.banner1).showImageOnFail(R.drawable.banner1)
								.resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
								.bitmapConfig(Bitmap.Config.ARGB_8888).considerExifParams(true)
								.displayer(new RoundedBitmapDisplayer(10)).build();

						ImageLoader.getInstance().displayImage(((HappyMessageBean.ListBeanX.ListBean) items.get(position % items.size())).getIcon(), imageView, roundedOptions);
						// The title bar is shown only when showTitle is "1", with the item title;
						// otherwise it stays hidden.
						if(!StringUtils2.isEmpty(((HappyMessageBean.ListBeanX.ListBean) items.get(position % items.size())).getShowTitle())){
							//如果是１，显示标题
							if(((HappyMessageBean.ListBeanX.ListBean) items.get(position % items.size())).getShowTitle().equals("1")){
								rel_bottom.setVisibility(View.VISIBLE);
								tv_bottom_title.setText(((HappyMessageBean.ListBeanX.ListBean) items.get(position % items.size())).getTitle());
							}else {
								//否则隐藏
								rel_bottom.setVisibility(View.GONE);
							}
						}
					} else {
						Log.i("happymessagebean","Picture loading failed,context is null");
					}
				}

				// Attached in every HappyMessage case, including when no image was loaded.
				imageView.setOnClickListener(
						new BannerClickListener(items.get(position % this.items.size()), imageView));
			}
		} else {  // 如果上级传下来的图片集合为空，就使用默认的图片
			// No list given: the placeholder images cycle by position.
			imageView.setImageResource(DEFAULT_IMAGES[position % DEFAULT_IMAGES.length]);
		}
		return convertView;
	}

	// 广告位的点击监听
	public class BannerClickListener implements View.OnClickListener {

		private int position;
		private Object item;
		private ImageView imageView;

		/**
		 * @param item
		 *            广告位的数据对象
		 * @param imageView
		 *            广告位的背景ImageView
		 */
		public BannerClickListener(Object item, ImageView imageView) {
			this.item = item;
			this.imageView = imageView;
		}

		@Override
		public void onClick(View v) {
			// Dispatches on the item's runtime type. Each branch either starts a screen, starts a
			// background task, or returns without doing anything.
			if (item instanceof BannerDetail) {
				BannerDetail banner = (BannerDetail) item;

				// 判断是否需要点击数
				if (banner.getIsCount().equals("1")) {
					// The banner id is the only parameter; ClickCountTask reads it as params[0].
					String params[] = new String[1];
					params[0] = banner.getId();
					new ClickCountTask().execute(params);
				}

				// Type "1" is image-only and disables clicks. Type "2" opens a web page. Type "3"
				// opens an app menu, or calls a server function when isJumpin is "0".
				if (banner.getType().equals("1")) { // 纯图片显示
					imageView.setClickable(false);
				} else if (banner.getType().equals("2")) { // URL
					imageView.setClickable(true);
					// 应该启动的视图界面
					Intent intent = new Intent(context, AtyWebView02.class);
					// Passed to AtyWebView02 as "itemInfo", with section type "1" and the banner
					// id as the section id.
					GridViewItemInfo mItem = new GridViewItemInfo();
					mItem.setFlag(1);
					mItem.setMenuName("公告详情");
					mItem.setWebURL(banner.getLinkUrl());
					mItem.setSectionType("1");
					mItem.setSectionId(banner.getId());
					// 分享信息
					if (banner.getShare() != null) {
						// Share fields are copied only when getShare is non-null; otherwise they
						// stay at their defaults.
						mItem.setShare(banner.getShare());
						mItem.setShareDes(banner.getShareDes());
						mItem.setShareIcon(banner.getShareIcon());
						mItem.setShareTitle(banner.getShareTitle());
					}
					intent.putExtra("itemInfo", mItem);
					context.startActivity(intent); // 启动对应界面
				} else if (banner.getType().equals("3")) { // 应用菜单，走配置好的menuID来进行跳转
					if (banner.getIsJumpin().equals("1")) { // 可以跳转的
						imageView.setClickable(true);
						// For type "3", linkUrl holds a menu id, not a URL.
						String menuID = banner.getLinkUrl();
						String key = banner.getKey();
						// 从数据库中取得menuGuide对象
						OfflineDBHelper dbHelper = new OfflineDBHelper(context);
						// The menu guide is read from the local offline database. With no row, or
						// an empty class name, the tap does nothing.
						TMenuGuide guideInfo = dbHelper.queryMenuGuideByMenuId(menuID);//根据ID查询数据库
						// 需要跳转的逻辑
						if (guideInfo != null && !TextUtils.isEmpty(guideInfo.getAndroidClass())) {
							try {
								// The screen class is loaded by its stored name through
								// reflection.
								Intent intent = new Intent(context, Class.forName(guideInfo.getAndroidClass()));
								// Some menu ids add a FLAG extra, and the AtyLimitedSpike class
								// gets an empty ActivityID. Ids not listed here start the screen
								// with no extra.
								if (menuID.equals("801")) { 		// 考勤页面标识
									intent.putExtra("FLAG", "SalaryManualSignPersonMain");//考勤页面标识
								} else if (menuID.equals("802")) {
									intent.putExtra("FLAG", "SalaryDailyAty");
								} else if (guideInfo.getAndroidClass().equals("com.zentaria.iportal.aty.AtyLimitedSpike")) {
									intent.putExtra("ActivityID", "");
								} else if (menuID.equals("215")) {
									intent.putExtra("FLAG", "AtyPerformanceQuery");
								}else if(menuID.equals("806")){
									intent.putExtra("FLAG","AtyAnnualInOutDetail02");
								}
								if (key != null && !TextUtils.isEmpty(key)) {
									intent.putExtra("KEY", key);
								}
								context.startActivity(intent); // 启动对应界面
							} catch (ClassNotFoundException e) {
								// An unknown class name is only printed; no screen opens.
								e.printStackTrace();
							}
						}
					} else if (banner.getIsJumpin().equals("0")) { // 不需要跳转
						// 调用一个http请求，直接返回一些消息
						new FunctionCallTask().execute(banner.getFunctionName(), banner.getFunReturnName());
					}
				}
			} else if (item instanceof BannerInfo.BannerDetail) {
				BannerInfo.BannerDetail bannerInfo = (BannerInfo.BannerDetail) item;
				// Opens the course detail screen only when a link is present, passing the link,
				// data id and school id.
				if (!TextUtils.isEmpty(bannerInfo.linkUrl)) {// 有线路的情况下处理
					Intent itCourse = new Intent(context, AtyMicroClassDetail.class);
					itCourse.putExtra("COURSE_DETAIL_URL", bannerInfo.linkUrl);
					itCourse.putExtra("COURSE_ID", bannerInfo.dataId);
					itCourse.putExtra("SCH_ID", bannerInfo.schId);
					context.startActivity(itCourse);
				}

			} else if (item instanceof LoveReadingBannerInfo.BannerItem) {
				LoveReadingBannerInfo.BannerItem bannerInfo = (LoveReadingBannerInfo.BannerItem) item;
				if (!TextUtils.isEmpty(bannerInfo.id)) {// 有线路的情况下处理
					// The banner's id is passed as the BANNERHOMEURL extra, with FLAG "3".
					Intent itCourse = new Intent(context, AtyLoveReadingWeb.class);
					itCourse.putExtra("BANNERHOMEURL", bannerInfo.id);//跳转链接
					itCourse.putExtra("FLAG", "3");
					context.startActivity(itCourse);
				}

			}  else if (item instanceof HomeBanner) {
				HomeBanner homeBanner = (HomeBanner) item;
				if (!TextUtils.isEmpty(homeBanner.getLinkUrl())) {// 有线路的情况下处理
					Intent itCourse = new Intent(context, AtyMicroClassDetail.class);
					itCourse.putExtra("COURSE_DETAIL_URL", homeBanner.getLinkUrl());
					itCourse.putExtra("COURSE_ID", homeBanner.getDataId());
					itCourse.putExtra("SCH_ID", homeBanner.getSchId());
					context.startActivity(itCourse);
				}

			} else if (item instanceof HomeSecondItem) {

				HomeSecondItem firstItem = (HomeSecondItem) item;
				String tempString = firstItem.getLinkUrl();
				// An empty link means no menu to open, so the tap is ignored.
				if (StringUtils2.isEmpty(tempString)) {
					return;
				}

				// The section id is stored on the App singleton before the menu screen starts.
				App.getInstance().setDeviceCode(firstItem.getSectionId());
				OfflineDBHelper dbHelper = new OfflineDBHelper(context);
				GridViewItemInfo mItem = dbHelper.queryMenuGuideByMenuId(tempString);
				// gridView is null unless the five-argument constructor was used.
				gridView.clickStartAty(mItem, context, 0);

			} else if ( item instanceof HappyMessageBean.ListBeanX.ListBean ) {

				HappyMessageBean.ListBeanX.ListBean listBean = (HappyMessageBean.ListBeanX.ListBean) item;

				// An empty link type ignores the tap. Link type "0" opens a web page, "1" opens a
				// menu found in the offline database, and any other value does nothing.
				if ( StringUtils2.isEmpty(listBean.getLinkType()) )  {
					return;
				}
				if ( listBean.getLinkType().equals("0") ) { //正常url
					// Section type "10" and the item id are passed with the URL and menu id in
					// "itemInfo".
					Intent intent = new Intent(context, AtyWebViewTBS.class);

					GridViewItemInfo mItem = new GridViewItemInfo();
					mItem.setFlag(1);
					mItem.setMenuName("精彩播报");
					mItem.setMenuID(listBean.getMenuId());
					mItem.setWebURL(listBean.getUrl());
					mItem.setSectionType("10");
					mItem.setSectionId(listBean.getId());
					intent.putExtra("itemInfo", mItem);
					context.startActivity(intent);

				}else if ( listBean.getLinkType().equals("1") ) {  //功能菜单
					String tempString = listBean.getMenuId();
					if (StringUtils2.isEmpty(tempString)) {
						return;
					}
					OfflineDBHelper dbHelper = new OfflineDBHelper(context);
					// The menu id is looked up in the offline database the same way as for
					// HomeSecondItem.
					GridViewItemInfo mItem = dbHelper.queryMenuGuideByMenuId(tempString);
					gridView.clickStartAty(mItem, context, 0);
				}

			}

		}

		// 非阻塞式地执行广告的点击数
		class ClickCountTask extends AsyncTask<String, Integer, CommonResult> {

			/**
			 * Started in onPreExecute and cancelled once the task finishes or is cancelled, so it
			 * never outlives the task.
			 */
			private CancelTimer cancelTimer;

			@Override
			protected CommonResult doInBackground(String... params) {
				try {
					// The click-count URL template is filled with the encoded user id, the banner
					// id, the encoded device id and an empty fourth value.
					String url = String.format(urls.clickCountUrl,
							URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUserId(context))), params[0],
							URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), "");
					ResponseParser parser = new ResponseParser();
					String json = parser.requestRaw(url);
					AppLog.debugTagged(getClass(), json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The response is only logged, so the result is always null and onPostExecute just
				// stops the timer.
				return null;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// A 10-minute countdown that ticks every second.
				cancelTimer = new CancelTimer(10 * 60 * 1000, 1000);
				cancelTimer.start();
			}

			@Override
			protected void onPostExecute(CommonResult result) {
				super.onPostExecute(result);
				if (cancelTimer != null) {
					cancelTimer.cancel();
				}
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				if (cancelTimer != null) {
					cancelTimer.cancel();
				}
			}

			// 计时器，10分钟后自动取消该task实例
			class CancelTimer extends CountDownTimer {

				public CancelTimer(long millisInFuture, long countDownInterval) {
					super(millisInFuture, countDownInterval);
				}

				@Override
				public void onFinish() {
					// cancel(false) does not interrupt a running request. It marks the task
					// cancelled, so onCancelled runs instead of onPostExecute once doInBackground
					// returns.
					ClickCountTask.this.cancel(false);
				}

				@Override
				public void onTick(long millisUntilFinished) {
					// Remaining time in whole seconds, for the debug log only.
					long left_time = millisUntilFinished / 1000;
					AppLog.debugTagged(CancelTimer.class, "left time : " + left_time);
				}
			}
		}

		// 点击广告后，需要根据返回内容显示提示的任务类
		protected class FunctionCallTask extends AsyncTask<String, Integer, CommonResult> {

			@Override
			protected CommonResult doInBackground(String... param) {
				CommonResult result = new CommonResult();
				ResponseParser parser = new ResponseParser();
				// param[0] is the banner's function name and param[1] its return name, as passed
				// from onClick.
				result = parser.parseSignCountResult(param[0], param[1]);
				return result;
			}

			@Override
			protected void onPostExecute(CommonResult result) {
				super.onPostExecute(result);
				// 根据需要处理请求后的业务逻辑
				if (result == null) {
					// A null result means the request failed, so a network error toast is shown.
					CommonUtils.showToast(context, context.getResources().getString(com.zentaria.dallas_mo.R.string.network_error));
				} else if (result.getIsOk().equals("0")) {
					// isOk "0" shows the dialog in mode 0; "1" or "2" shows it in mode 1. Any
					// other value shows nothing.
					new AwardDialog(context, result.getMsg(), 0).show();
					imageView.setClickable(true);
				} else if (result.getIsOk().equals("1") || result.getIsOk().equals("2")) {
					new AwardDialog(context, result.getMsg(), 1).show();
					imageView.setClickable(true);
				}
			}
		}
	}

	/**
	 * Holds the image, title bar and title text of one carousel row, stored in the row's tag.
	 */
	public class BannerViewHolder {
		ImageView imageView = null;
		RelativeLayout titleLayout = null;
		TextView titleView = null;

		public BannerViewHolder(ImageView imageView,RelativeLayout titleLayout,TextView titleView) {
			this.imageView = imageView;
			this.titleLayout=titleLayout;
			this.titleView=titleView;
		}
	}
}
