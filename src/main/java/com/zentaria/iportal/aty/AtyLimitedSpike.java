/*
 * Shows the list of limited flash-sale entries and lets the user join one of them. onCreate reads
 * an optional "ActivityID" extra. initData then runs SpikeListLoadTask and, when that id is
 * non-empty, also starts an ActivityJoinTask for it. The list task's result code decides whether
 * the user sees a toast, a bound SpikeListAdapter, a no-sale image or a logout dialog, and each
 * joinable row's button starts its own ActivityJoinTask. After a join returns code 0, 1 or 2, the
 * task clears activityID and calls initData again, so the list reloads without joining a second
 * time.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.LimitedSpikeResult;
import com.zentaria.iportal.bean.SpikeList;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.AwardDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.LogoutDialog.OnConfirmCancelListener;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 限量秒杀
 */
public class AtyLimitedSpike extends AtyBase implements OnClickListener {

	/**
	 * Result kinds handed to AwardDialog: SUCCESS for join codes 1 and 2, FAILED for join code 0.
	 */
	private final static int SUCCESS = 1;
	
	private final static int FAILED = 0;
	
	private TextView title;
	
	private Button btn_back;
	
	private TextView tv_name_suspend;
	
	private ImageView img_no_spike;
	
	private ListView lv_spike_list;
	
	/**
	 * Optional activity id from the launching intent; when non-empty, initData joins it straight
	 * away. It is set to "" after each join result, so later reloads only refresh the list.
	 */
	private String activityID;
	
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_limited_spike);
		app = App.getInstance(); 
		app.registerActivity(this); 
		activityID = this.getIntent().getStringExtra("ActivityID");
		initView();
		initData();
	}

	private void initView(){
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		btn_back = (Button) findViewById(R.id.btn_back);
		img_no_spike = (ImageView) findViewById(R.id.img_no_spike);
		lv_spike_list = (ListView) findViewById(R.id.lv_spike_list);
		
		title.setText(mContext.getResources().getString(R.string.limited_edition_flash_sale));
		tv_name_suspend.setOnClickListener(this);
		btn_back.setOnClickListener(this);
	}
	
	private void initData(){
		SpikeListLoadTask task = new SpikeListLoadTask();
		try {
			String url = new UrlConstants().limitedSpikeListUrl;
			// The list URL takes the AES-encrypted user token and the encoded device id, each
			// URL-encoded, in that order into the placeholders of limitedSpikeListUrl.
			String SythyToken = AesUtils.encrypt(app.getUserToken());
			url = String.format(url, URLEncoder.encode(SythyToken), URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyLimitedSpike.this)));
			// Without a network only the error dialog appears and the list task never runs, but
			// the join block below is outside this check and still runs.
			if(getNetworkstate()){
				task.execute(url);
			}else{
				NetworkErrorDialog dialog = new NetworkErrorDialog(AtyLimitedSpike.this);
				dialog.show();
			}
		} catch (Exception e) {
			// Any exception while building the URL is only printed; the user sees nothing and the
			// list stays empty.
			e.printStackTrace();
		}
		
		// TextUtils.isEmpty covers both a missing extra (null) and the "" set after a join.
		if(!TextUtils.isEmpty(activityID)){
			ActivityJoinTask    task1 = new ActivityJoinTask ();
			task1.execute(activityID);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.tv_name_suspend:
			startActivity(new Intent(AtyLimitedSpike.this, AtySeckillRecord.class));
			break;
			
		default:
			break;
		}
		
	}
	
	/**
	 * 秒杀列表数据加载异步任务
	 * 
	 */
	protected class SpikeListLoadTask extends AsyncTask<String, Integer, LimitedSpikeResult> {

		/**
		 * ResponseParser fetches and parses the URL on the worker thread; onPostExecute treats a
		 * null result as a network failure.
		 */
		@Override
		protected LimitedSpikeResult doInBackground(String... url) {
			LimitedSpikeResult result;
			ResponseParser parser = new ResponseParser();
			result = parser.parseLimitedSpike(url[0]);
			return result;
		}

		@Override
		protected void onPostExecute(LimitedSpikeResult result) {
			super.onPostExecute(result);
			if (null == result) {
				NetworkErrorDialog dialog = new NetworkErrorDialog(AtyLimitedSpike.this);
				dialog.show();
			}else if(result.getIsOk().equals("0")){
				CommonUtils.showToast(AtyLimitedSpike.this, result.getMsg());
			}else if(result.getIsOk().equals("1")){
				SpikeListAdapter adapter = new SpikeListAdapter(result.getList());	
				lv_spike_list.setAdapter(adapter);
			}else if(result.getIsOk().equals("2")){
				// Only "en" and "vi" get their own no-sale drawable; any other language keeps the
				// image set in the layout, which is made visible either way.
				String language = getResources().getConfiguration().locale.getLanguage();
				if ("en".equals(language)) {
					img_no_spike.setImageDrawable(getResources().getDrawable(R.drawable.no_spike_en));
				} else if ("vi".equals(language)) {
					img_no_spike.setImageDrawable(getResources().getDrawable(R.drawable.no_spike_vi));
				}
				img_no_spike.setVisibility(View.VISIBLE);
			}else if(result.getIsOk().equals("5")){
				// Confirming calls finishAllActivities on the app; the cancel callback does
				// nothing.
				final LogoutDialog dialog = new LogoutDialog(AtyLimitedSpike.this,result.getMsg());
				dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {

					// 确定
					@Override
					public void onConfirm() {
						app.finishAllActivities();
					}

					@Override
					public void onCancel() {
						
					}
				});

				dialog.show();
			}
		}
	}
	
	/**
	 * 限量秒杀列表适配器
	 * 
	 */
	protected class SpikeListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		/**
		 * Row data straight from the list result; getCount, getItem and getView all index into it.
		 */
		private List<SpikeList> spikes;
		
		/** 当前待按下的按钮 */
		private Button pendingButton;

		private DisplayImageOptions displayOptions;
		
		 private ImageLoadingListener imageListener = new FadeInImageListener();

		// 界面控件的控制类
		class SpikeViewHolder {
			ImageView adImage = null;
			TextView titleView = null;
			TextView contentView = null;
			TextView maxNumView = null;
			TextView restNumView = null;
			ProgressBar progressBar = null;
			Button startButton = null;
			/**
			 * The button's layout background and label, captured when the row is inflated, so a
			 * recycled row that was grayed out can be restored for status "1".
			 */
			Drawable startBackground = null;
			CharSequence startText = null;

			public SpikeViewHolder(ImageView adImage, TextView titleView,
					TextView contentView, TextView maxNumView, TextView restNumView,
					ProgressBar progressBar, Button startButton) {
				this.adImage = adImage;
				this.titleView = titleView;
				this.contentView = contentView;
				this.maxNumView = maxNumView;
				this.restNumView = restNumView;
				this.progressBar = progressBar;
				this.startButton = startButton;
			}
		}

		public SpikeListAdapter(List<SpikeList> spikes) {
			this.spikes = spikes;
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Shows banner_default while loading and banner1 for an empty URI or a failure. Images
			// are cached on disk, decoded as RGB_565 and faded in over 300 ms.
			// resetViewBeforeLoading clears a recycled row's old ad before the new one arrives.
			displayOptions = new DisplayImageOptions.Builder()
	        .showImageOnLoading(getResources().getDrawable(R.drawable.banner_default))
			.showImageForEmptyUri(R.drawable.banner1)
			.showImageOnFail(R.drawable.banner1)
			.resetViewBeforeLoading(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.displayer(new FadeInBitmapDisplayer(300))
			.build();
		}

		private Button getPendingButton() {
			return pendingButton;
		}

		private void setPendingButton(Button pendingButton) {
			this.pendingButton = pendingButton;
		}

		@Override
		public int getCount() {
			return this.spikes.size();
		}

		@Override
		public Object getItem(int position) {
			return this.spikes.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable ids, so the position stands in as the id.
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			SpikeViewHolder holder = null;

			// New rows are inflated once and keep their views in a holder tag; recycled rows reuse
			// that holder instead of calling findViewById again.
			if (null == view) {
				view = inflater.inflate(R.layout.limited_spike_item, null);
				ImageView ad = (ImageView) view.findViewById(R.id.img_ad);
				TextView title = (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
				TextView content = (TextView) view.findViewById(R.id.tv_content);
				TextView maxNum = (TextView) view.findViewById(R.id.tv_max_num);
				TextView restNum = (TextView) view.findViewById(R.id.tv_rest_num);
				ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb_loading);
				Button button = (Button) view.findViewById(R.id.btn_start);
				holder = new SpikeViewHolder(ad, title, content, maxNum, restNum, pb, button);
				holder.startBackground = button.getBackground();
				holder.startText = button.getText();
				view.setTag(holder);
			} else {
				holder = (SpikeViewHolder) view.getTag();
			}

			SpikeList curr = this.spikes.get(position);

			holder.titleView.setText(curr.getActivityName());
			holder.contentView.setText(curr.getActivityDetail());
			holder.maxNumView.setText(curr.getMaxNum());
			holder.restNumView.setText(curr.getRestNum());
			
			// Every handled status sets background, text and listener together, so a recycled row
			// never keeps another row's listener. Status "2" (ended) and "0" both gray the button
			// and remove its listener, but with different labels. A status outside these three
			// leaves the button exactly as the recycled view had it.
			if(spikes.get(position).getActivityStatus().equals("2")){  //过期
				holder.startButton.setBackgroundResource(R.drawable.button_gray);
				holder.startButton.setText(getResources().getString(R.string.flash_sale_ends));
				holder.startButton.setOnClickListener(null);
			}else if(spikes.get(position).getActivityStatus().equals("1")){  //可参加
				holder.startButton.setBackgroundDrawable(holder.startBackground);
				holder.startButton.setText(holder.startText);
				 // A new listener is bound on every getView call for a joinable row.
				 // setOnClickListener also makes the button clickable again after an earlier tap
				 // disabled it.
				 holder.startButton.setOnClickListener(new SpikeClickListener(holder.startButton, curr.getActivityID()));
			}else if(spikes.get(position).getActivityStatus().equals("0")){
				holder.startButton.setBackgroundResource(R.drawable.button_gray);
				holder.startButton.setText(mContext.getResources().getString(R.string.instant_flash_sale1));
				holder.startButton.setOnClickListener(null);
			}

	        ImageLoader.getInstance().displayImage(curr.getActivityURL(), holder.adImage,displayOptions);

			return view;
		}

		class SpikeClickListener implements OnClickListener {

			private String activityId;

			public SpikeClickListener(Button clickedButton, String activityId) {
				// Runs at bind time, not at click time, so the pending button tracks the last
				// bound joinable row.
				setPendingButton(clickedButton);
				this.activityId = activityId;
			}

			@Override
			public void onClick(View v) {
				// Disabling the tapped button stops a second join request from being sent while
				// this one is in flight.
				v.setClickable(false);
				ActivityJoinTask task = new ActivityJoinTask();
				task.execute(activityId);
			}
		}
	}
	
	private static class FadeInImageListener extends SimpleImageLoadingListener {

		  /**
		   * Static and synchronized, so it is shared by every listener instance and records which
		   * URIs have already faded in. A URI fades in only the first time it is shown during the
		   * process's life.
		   */
		  static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

		  @Override
		  public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
		    if (loadedImage != null) {
		      ImageView imageView = (ImageView) view;
		      boolean firstDisplay = !loadedUris.contains(uri);
		      if (firstDisplay) {
		        FadeInBitmapDisplayer.animate(imageView, 500);
		        loadedUris.add(uri);
		      }
		    }
		  }

		}
	
	/**
	 * 秒杀参加操作异步任务
	 * 
	 */
	protected class ActivityJoinTask extends AsyncTask<String, Integer, CommonResult> {

		@Override
		protected CommonResult doInBackground(String... params) {
			// Starts as an empty CommonResult rather than null, so if building the URL or parsing
			// throws, the empty object is returned and the null branch in onPostExecute is not
			// reached.
			CommonResult result = new CommonResult();
			ResponseParser parser = new ResponseParser();

			try {
				UrlConstants urlC = new UrlConstants();
				String url = urlC.spikeJoinUrl;
				// Token and activity id pass through CommonUtils.encodeText and then URL-encoding.
				// They fill the three placeholders of spikeJoinUrl in the order token, activity
				// id, device id.
				String SythyToken = CommonUtils.encodeText(app.getUserToken());
				String sActID = CommonUtils.encodeText(params[0]);
				url = String.format(url,
						URLEncoder.encode(SythyToken),
						URLEncoder.encode(sActID),URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyLimitedSpike.this)));
				result = parser.parseActionSeckill(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			if (result == null) {
				NetworkErrorDialog dialog = new NetworkErrorDialog(AtyLimitedSpike.this);
				dialog.show();
			} else if (result.getIsOk().equals("0")) {
				AwardDialog awardDlg = new AwardDialog(AtyLimitedSpike.this,
						result.getMsg(),
						FAILED);
				awardDlg.show();
				
				// Clearing activityID before initData stops the reload from joining the same
				// activity again; the list is then fetched again so the rows show the server's
				// state after the attempt.
				activityID = "";
				initData();
				
			} else if(result.getIsOk().equals("1") || result.getIsOk().equals("2")){
				AwardDialog awardDlg = new AwardDialog(AtyLimitedSpike.this,
						result.getMsg(),
						SUCCESS);
				awardDlg.show();
				
				activityID = "";
				initData();
			}else if(result.getIsOk().equals("5")){
				final LogoutDialog dialog = new LogoutDialog(AtyLimitedSpike.this,result.getMsg());
				dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {

					// 确定
					@Override
					public void onConfirm() {
						app.finishAllActivities();
					}

					@Override
					public void onCancel() {
						
					}
				});

				dialog.show();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// The activity is unregistered from the app only after the default back handling has run.
		super.onBackPressed();
		app.unregisterActivity(this);
	}
}
