/*
 * Feeds a banner carousel: each row shows one banner image through Universal Image Loader, or a
 * bundled drawable when no banner list was given. The adapter reports a nearly endless count and
 * wraps positions back onto the list by modulo. A tap goes through ClickListener, which may first
 * send a click-count request in ClickWebAsync. Then, by the banner's type, it disables the view,
 * opens a web page, starts an in-app screen found in the offline menu database, or calls a server
 * action in ActionClickAsync and shows the answer in a dialog.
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
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.BannerDetail;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.dao.OfflineDBHelper;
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

/**
 * 类说明 ：首页Banner公告图片 Adapter
 */
public class NoticeImageAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	
	private List<BannerDetail> list;
	/**
	 * Fallback images, used only when list is null; the position wraps by their count of three, so
	 * position 4 shows ids[1].
	 */
	private static final int[] ids = { R.drawable.ad_1, R.drawable.ad_4, R.drawable.ad_2 };
	
	/**
	 * Result codes handed to AwardDialogView to choose its success or failure form.
	 */
	private static final int SUCCESS = 1; 
	private static final int FAILED = 0;
	private DisplayImageOptions options;// imageLoader的配置参数
	private UrlUtil UrlUtil = new UrlUtil();
	
	public NoticeImageAdapter(Context mContext,
			List<BannerDetail> list) {
		super();
		this.mContext = mContext;
		this.list=list;
		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Shared loading options: a placeholder while loading, banner1 for an empty URL or a
		// failed load, disk caching, exact scaling, RGB_565 decoding at two bytes per pixel, and a
		// 300 ms fade-in.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(mContext.getResources().getDrawable(R.drawable.banner_default)) // resource or drawable
		.showImageForEmptyUri(R.drawable.banner1) // resource or drawable
		.showImageOnFail(R.drawable.banner1) // resource or drawable
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build(); // 创建配置过得DisplayImageOption对象
	}

	/**
	 * Integer.MAX_VALUE lets the carousel scroll almost without end; getView maps each position
	 * back onto the real banners, so getItem and getItemId just echo the raw position.
	 */
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * With 3 banners, position 7 maps to 7 % 3 = 1, the second banner, and the click listener gets
	 * that same wrapped index; a non-null list must hold at least one banner for the modulo.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imgView = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.image_item, null);
			imgView = (ImageView) convertView.findViewById(R.id.imgView);
			convertView.setTag(new DataWrapper(imgView));
		} else {
			DataWrapper dataWrrapper = (DataWrapper) convertView.getTag();
			imgView = dataWrrapper.img_icon;
		}
		if (list != null) {
			ImageLoader.getInstance().displayImage(list.get(position % list.size()).getPicUrl(), imgView,options);
			imgView.setOnClickListener(new ClickListener(position
					% list.size(), imgView));
		} else {
			imgView.setImageResource(ids[position % ids.length]);
		}
		return convertView;
	}

	/**
	 * Handles a tap for one wrapped banner index, reading the banner from list at tap time rather
	 * than capturing it when the row was bound.
	 */
	protected class ClickListener implements View.OnClickListener {
		private int item;
		private ImageView img;

		public ClickListener(int item, ImageView img) {
			super();
			this.item = item;
			this.img = img;
		}

		@Override
		public void onClick(View v) {
			// Click counting is separate from the type branches below: any banner with isCount "1"
			// sends a record request before its type is handled.
			if (list.get(item).getIsCount().equals("1")){
				ClickWebAsync execute = new ClickWebAsync();
				execute.execute(list.get(item).getId());
			}
			if (list.get(item).getType().equals("1")) { // 1：纯文本
				img.setClickable(false);
			} else if (list.get(item).getType().equals("2")) { // 2:跳转H5
				img.setClickable(true);
				Intent intent=new Intent(mContext,AtyWebView.class);
				// Type 2 passes the link to AtyWebView inside a GridViewItemInfo with flag 1 and a
				// fixed title, under the "itemInfo" extra.
				GridViewItemInfo gridViewItemInfo=new GridViewItemInfo();
				gridViewItemInfo.setFlag(1);
				gridViewItemInfo.setMenuName("公告详情");
				gridViewItemInfo.setWebURL(list.get(item).getLinkUrl());
				Intent intents = new Intent(mContext,
						AtyWebView.class);
				intents.putExtra("itemInfo", gridViewItemInfo);
				mContext.startActivity(intents);
			} else if (list.get(item).getType().equals("3")) { // 3:跳转App内功能
				// For in-app jumps, linkUrl holds a module id that is looked up in the offline
				// menu table. The database is closed before the screen starts, and nothing happens
				// when no row or class name is found.
				if (list.get(item).getIsJumpin().equals("1")) { // 1:Android内部的Module
					img.setClickable(true);
					String moduleId = list.get(item).getLinkUrl();
					String key = list.get(item).getKey();
					OfflineDBHelper oDbHelper = new OfflineDBHelper(mContext);
					TMenuGuide tGuide = oDbHelper
							.queryTMenuGuideByMGID(moduleId);
					oDbHelper.closeDB();
					if (tGuide != null && !TextUtils.isEmpty(tGuide.getClassName())){
						try {
							// The screen is loaded by the class name from the table, so an unknown
							// name only prints a ClassNotFoundException; some module ids and the
							// spike screen add a FLAG or ActivityID extra.
							Intent intent = new Intent(mContext, Class.forName(tGuide.getClassName()));
							if (moduleId.equals("801")) {
								intent.putExtra("FLAG", "SalaryManualSignPersonMain");
							} else if (moduleId.equals("802")) {
								intent.putExtra("FLAG", "SalaryDailyAty");
							}else if (tGuide.getClassName().equals("com.zentaria.iportal.aty.AtyLimitedSpike")) {
								intent.putExtra("ActivityID", "");
							}else if (moduleId.equals("215")) {
								intent.putExtra("FLAG", "AtyPerformanceQuery");
							}else if (moduleId.equals("806")) {
								intent.putExtra("FLAG", "AtyAnnualInOutDetail02");
							}
							if (key != null && !TextUtils.isEmpty(key))
								intent.putExtra("KEY", key);
							mContext.startActivity(intent);
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					}
				} else if (list.get(item).getIsJumpin().equals("0")) { // 0:CS的ActionName及参数
					// 调用CS接口，等待服务器返回结果
					ActionClickAsync execute = new ActionClickAsync();
					// Sends the banner's function name and return name to the server; the reply is
					// handled in onPostExecute on the main thread.
					execute.execute(list.get(item).getFunctionName(), list.get(item).getFunReturnName());
				}
			}
		}

		protected class ActionClickAsync extends AsyncTask<String, Integer, CommonResult> {
			@Override
			protected CommonResult doInBackground(String... params) {
				CommonResult result = new CommonResult();
				JsonAccount jsonAccount = new JsonAccount();
				result = jsonAccount.getCommonResult(params[0], params[1]);
				return result;
			}

			/**
			 * A null result gives a network-error toast; isOk "0" shows a failure dialog, "1" or
			 * "2" a success dialog, and any other value shows nothing.
			 */
			@Override
			protected void onPostExecute(CommonResult result) {
				super.onPostExecute(result);
				if (result == null) {
					AppUtil.makeToast(mContext, mContext.getResources().getString(R.string.network_error));
				} else if (result.getIsOk().equals("0")) {
					AwardDialogView dialogView = new AwardDialogView(mContext, result.getMsg(), FAILED);
					dialogView.show();
					img.setClickable(true);
				} else if (result.getIsOk().equals("1") || result.getIsOk().equals("2")) {
					AwardDialogView dialogView = new AwardDialogView(mContext, result.getMsg(), SUCCESS);
					dialogView.show();
					img.setClickable(true);
				}
			}

		}
		
		class ClickWebAsync extends AsyncTask<String, Integer, CommonResult> {
			private ConnectTimeOut connectTimeOut;
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// 设置一个10分钟的链接超时
				connectTimeOut = new ConnectTimeOut(10 * 60 * 1000, 1000);
				connectTimeOut.start();
			}

			@Override
			protected void onPostExecute(CommonResult result) {
				super.onPostExecute(result);
				// Stopping the timer here keeps onFinish from cancelling a task that has already
				// completed.
				if (connectTimeOut != null) {
					connectTimeOut.cancel();
				}
			}

			@Override
			protected CommonResult doInBackground(String... params) {
				CommonResult result = null;
				try {
					// The URL is filled with the AES-encrypted, URL-encoded user id, the banner id
					// and the encrypted, URL-encoded IMEI. The response is only logged, and the
					// method returns null.
					String data = String.format(UrlUtil.BANNER_CLICK_WEBURL, URLEncoder.encode(AppUtil.getStrByAES(AppSharedPreference.getSysUserID(mContext))), params[0],
							URLEncoder.encode(AppUtil.getIMEIByAes(mContext)));
					JsonAccount jsonAccount = new JsonAccount();
					String json = jsonAccount.initData(data);
					L.d(getClass(), json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			/**
			 * Counts down 600000 ms in 1000 ms ticks and logs the seconds left; on expiry,
			 * cancel(false) marks the task cancelled without interrupting its thread.
			 */
			class ConnectTimeOut extends CountDownTimer {

				public ConnectTimeOut(long millisInFuture, long countDownInterval) {
					super(millisInFuture, countDownInterval);
				}

				@Override
				public void onTick(long millisUntilFinished) {
					L.d(getClass(), "left time : " + millisUntilFinished / 1000);
				}

				@Override
				public void onFinish() {
					ClickWebAsync.this.cancel(false);
				}

			}
		}
	}

	/**
	 * View holder kept as the row's tag so recycled rows skip findViewById.
	 */
	public class DataWrapper {
		ImageView img_icon = null;

		public DataWrapper(ImageView img_icon) {
			super();
			this.img_icon = img_icon;
		}
	}
}
