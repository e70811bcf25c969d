/*
 * Supplies the views for an endless home banner. Rows are recycled through a DataWrapper tag. When
 * the list has entries, each image is loaded with AppUtil.loadMenuIcon and given a ClickListener
 * for its banner; a banner in mode "W" opens AtyWebView with its title and value. ClickListener
 * also declares two AsyncTasks: one requests a click-report URL under a ten-minute timer, and one
 * turns a CommonResult into an award dialog or an error toast.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.food.bean.FoodBaseItem;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.L;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportal.view.AwardDialogView;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

/**
 * Endless banner: getCount reports Integer.MAX_VALUE and getView wraps the position onto the list,
 * or onto the built-in drawables when the list is null or empty.
 */
public class FoodHomeBannerAdapter extends BaseAdapter {
	/**
	 * Fallback drawables, used only when the adapter was built with a null or empty list.
	 */
	private static final int[] ids = { 
		R.drawable.ad_1,
		R.drawable.ad_4,R.drawable.ad_2, };

	private List<FoodBaseItem> list;
	/**
	 * FAILED and SUCCESS are passed to AwardDialogView as the kind of result to show.
	 */
	private final static int FAILED=0;
	private final static int SUCCESS=1;
	private Context mContext;
	/**
	 * This field shares its class's name, and Java resolves UrlUtil.BANNER_CLICK_WEBURL below to
	 * this field.
	 */
	private UrlUtil UrlUtil;
	private DisplayImageOptions options;
	private LayoutInflater mInflater;

	public FoodHomeBannerAdapter(Context context, List<FoodBaseItem> list) {
		this.UrlUtil = new UrlUtil();
		this.mContext = context;
		this.list=list;
		this.mInflater = LayoutInflater.from(context);
		// Load options: banner_default while loading, ad_1 for an empty URI or a failure, disk
		// caching, exact scaling and a 300 ms fade-in. ARGB_4444 takes two bytes per pixel, half
		// of ARGB_8888.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(mContext.getResources().getDrawable(R.drawable.banner_default))
		.showImageForEmptyUri(R.drawable.ad_1)
		.showImageOnFail(R.drawable.ad_1)
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.ARGB_4444)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
	}

	public int getCount() {
		return Integer.MAX_VALUE;
	}

	public Object getItem(int position) {
		// Returns the raw position, not a banner; mapping to a banner needs position % list.size()
		// as in getView.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.image_item, null);
			imageView = (ImageView) convertView.findViewById(R.id.imgView);
			convertView.setTag(new DataWrapper(imageView));
		} else {
			DataWrapper dataWrrapper = (DataWrapper)convertView.getTag();
			imageView = dataWrrapper.img_icon;
		}
		// An empty list falls back to the drawables, as position % list.size() would divide by zero. With
		// 3 banners, position 7 shows banner 1.
		if(list != null && !list.isEmpty()){
		AppUtil.loadMenuIcon(list.get(position%list.size()).getImgUrl(), imageView, mContext, "/food/");
		// Each bind sets a new listener for the banner now shown, replacing any listener the
		// recycled view carried.
		imageView.setOnClickListener(new ClickListener(list.get(position%list.size()), imageView));
		}else{
			// With three drawables, position 4 gives 4 % 3 = 1 and shows ad_4.
			imageView.setImageResource(ids[position % ids.length]);
		}
		return convertView;
	}

	/**
	 * Click handler bound to one banner and the image view that shows it.
	 */
	protected class ClickListener implements View.OnClickListener {
		private int item;
		private FoodBaseItem banner;
		private ImageView img;

		public ClickListener(FoodBaseItem banner, ImageView img) {
			this.banner = banner;
			this.img = img;
		}

		@Override
		public void onClick(View v) {
				// Mode "W" opens AtyWebView with flag 1, the banner title as menu name and its
				// value as URL. Mode "N", or any other mode, does nothing.
				if (banner.getMode().equals("W")) {
					img.setClickable(true);
					Intent intent = new Intent(mContext, AtyWebView.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(banner.getTitle());
					itemInfo.setWebURL(banner.getValue());
					intent = new Intent(mContext, AtyWebView.class);
					intent.putExtra("itemInfo", itemInfo);
					mContext.startActivity(intent);
				} else if (banner.getMode().equals("N")) {
				}
		}
		/**
		 * Builds the click URL from the AES-encrypted, URL-encoded user id, params[0] and the
		 * AES-encrypted IMEI. It fetches the response through JsonAccount.initData and logs it,
		 * and doInBackground returns null. onPostExecute only stops the timer.
		 */
		class ClickWebAsync extends AsyncTask<String, Integer, CommonResult> {
			private ConnectTimeOut timer;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// 600000 ms with a 1000 ms tick cancels the task after ten minutes and logs the
				// remaining seconds each second; it is cancelled when the request ends.
				timer = new ConnectTimeOut(600000, 1000);
				timer.start();
			}

			@Override
			protected void onPostExecute(CommonResult result) {
				super.onPostExecute(result);
				if (timer != null) {
					timer.cancel();
				}
			}

			@Override
			protected CommonResult doInBackground(String... params) {
				CommonResult result = null;
				try {
					String url = String.format(UrlUtil.BANNER_CLICK_WEBURL,
							URLEncoder.encode(AppUtil.getStrByAES(AppSharedPreference.getSysUserID(mContext))),
							params[0],
							URLEncoder.encode(AppUtil.getIMEIByAes(mContext)));
					JsonAccount jsonAccount = new JsonAccount();
					String json = jsonAccount.initData(url);
					L.d(getClass(), json);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			/** 计时器 */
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
					// cancel(false) does not interrupt a running doInBackground; AsyncTask then
					// calls onCancelled instead of onPostExecute, so this timer is never cancelled
					// there.
					ClickWebAsync.this.cancel(false);
				}
			}
		}

		/**
		 * Passes params[0] and params[1] to JsonAccount.getCommonResult. On completion, a null
		 * result shows a network-error toast; isOk "0" shows a failure dialog and "1" or "2" a
		 * success dialog, both re-enabling clicks on the image. Any other isOk value does nothing.
		 */
		protected class ActionClickAsync extends AsyncTask<String, Integer, CommonResult> {

			@Override
			protected CommonResult doInBackground(String... params) {
				CommonResult result = new CommonResult();
				JsonAccount ja = new JsonAccount();
				result = ja.getCommonResult(params[0], params[1]);
				return result;
			}

			@Override
			protected void onPostExecute(CommonResult result) {
				super.onPostExecute(result);
				if (result == null) {
					AppUtil.makeToast(mContext,mContext.getResources().getString(R.string.network_error));
				} else if (result.getIsOk().equals("0")) {
					AwardDialogView dialogView = new AwardDialogView(mContext, result.getMsg(), FAILED);
					dialogView.show();
					img.setClickable(true);
				} else if (result.getIsOk().equals("1")||result.getIsOk().equals("2")) {
					AwardDialogView dialogView = new AwardDialogView(mContext, result.getMsg(), SUCCESS);
					dialogView.show();
					img.setClickable(true);
				}
			}
		}
	}
	/**
	 * View holder kept as the banner row tag, holding its image view.
	 */
	public class DataWrapper {
		ImageView img_icon;
		public DataWrapper(ImageView img_icon) {
			this.img_icon = img_icon;
		}
	}
}
