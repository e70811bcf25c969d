/*
 * Runs a smash-the-golden-egg screen. On creation it binds the views, then starts two background
 * requests: one for the game's title picture, remaining-try count, activity id and rules, and one
 * for an optional floating shortcut button. The remaining count lives in hitEggResult, which
 * starts at "0" and gates the hammer, so taps do nothing until the first request succeeds. A
 * hammer tap plays a sound, vibrates and runs a bounce animation; after a half-second timer it
 * opens HitEggDialog with the shared hitEggResult, and cancelling that dialog refreshes the count
 * and re-enables the hammer. When a KeyUrl arrives in the intent, both requests and the
 * prize-record target switch to it.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HitEggInit;
import com.zentaria.iportal.bean.HitEggResult;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.HitEggDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

/**
 * 砸金蛋
 */
public class AtyHitGoldenEgg extends AtyBase implements
		android.view.View.OnClickListener {
	private Button btn_back;					//返回
	private Button btn_exit;					//退出
	private Button btn_prize_records;			//中奖纪录
	private Button btn_event_details;			//活动细则
	private TextView tv_hit_egg_details;		//默认的活动细则
	private TextView tv_hit_egg_count;			//拥有砸金蛋的次数
	private TextView title;						// 标题
	private LinearLayout ll_event_details;		//活动详情
	/**
	 * Created anew at the end of each hammer animation and cancelled in onDestroy, so a pending
	 * dialog is not opened after the screen is gone.
	 */
	private EggAnimationTimer connectTimeOut;	//砸金蛋的倒计时
	/**
	 * Shared with each HitEggDialog; its resttimes string is what the hammer check and the count
	 * label read.
	 */
	public HitEggResult hitEggResult;			//砸金蛋结果
	private String key;							//Key
	private ImageView iv_hammer;				//锤子
	private ImageView iv_egg_title;				//砸金蛋的第一屏title图标
	private ImageView iv_egg_bg;				//第一屏图标
	private RelativeLayout rl_hit_egg;			//砸金蛋主界面布局
	private ProgressBar progressbar;			//主界面显示progressBar
	private GridViewItemInfo itemInfo;
	private DisplayImageOptions options;

	private TranslateAnimation tAnimation;
	/**
	 * Activity id taken from the init response and passed to HitEggDialog; stays null until the
	 * init request returns isOk "1".
	 */
	private String actId;

	private MediaPlayer music;
	private Vibrator vibrator;
	private ImageView img_suspend;//悬浮球图片
	/**
	 * isShow, showType, bean and list are filled only by SuspendMenuTask and read by toClass;
	 * until then a tap on the floating views does nothing.
	 */
	private boolean isShow = false;
	private String showType = "";//显示类型
	private SuspendBean bean = new SuspendBean();//悬浮球
	private List<SuspendMenuBean> list;
	private TextView tv_name_suspend;//悬浮球显示名称
	private View view_hit_egg_center;
	private KeyUrl mKeyUrl;
	private ImageView iv_dian;

	private void initData() {
		// A missing "VALUE" extra becomes an empty string, so the formatted URL gets an empty
		// segment rather than the text "null".
		key = getIntent().getStringExtra("VALUE");
		if (key == null) {
			key = "";
		}
		// Seeding the count with "0" keeps the hammer inert, since onClick needs a count above
		// zero, until the init response supplies a real value.
		hitEggResult = new HitEggResult();
		hitEggResult.setResttimes("0");
		// Shared by the title picture, the floating icon and the dialog; empty or failed URLs show
		// dialog_bg, and bitmaps are decoded as RGB_565 and faded in over 300 ms.
		options=new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.dialog_bg)
				.showImageOnFail(R.drawable.dialog_bg).resetViewBeforeLoading(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();

		// title is bound in initView, so onCreate must call initView before this method.
		title.setText(mContext.getResources().getString(R.string.smashing_golden_eggs));

		if (getNetworkstate()) {
			String url = "";
			// Without a KeyUrl the full init URL template is used; with one, its base is prepended
			// to a path-only template. Both take the encoded user token, the key and the encoded
			// device id in that order.
			if (keyUrl == null) {
				url = String.format(new UrlConstants().hitEggInitUrl, URLEncoder.encode(CommonUtils
								.encodeText(app.getUserToken())), key,
						URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
			} else {
				url = keyUrl.getGetUrl()
						+ String.format(new UrlConstants().hitEggInitKeyUrlFormat, URLEncoder
								.encode(CommonUtils.encodeText(app.getUserToken())), key,
						URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
			}

			new HitEggInitTask().execute(url);
		} else {
			// Offline, no request is made, so the count stays "0" and the hammer never fires.
			new NetworkErrorDialog(this).show();
		}
	}

	/**
	 * 获取悬浮球数据
	 */
	private void initDataMore() {
		String url = new UrlConstants().hitEggMoreUrl;

		// Placeholders are filled in order with the device id, version number, user uid and menu
		// id; the menu id is empty when itemInfo is null.
		url = String.format(url, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
				URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
				URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
				URLEncoder.encode(CommonUtils.encodeText(itemInfo != null ? itemInfo.getMenuID()
						: "")));
		
		if(keyUrl!=null){
			// Swaps the default base address for the KeyUrl one, so both requests target the same
			// host.
			url=url.replace(UrlConstants.BASE_URL, keyUrl.getGetUrl());
		}
		
		if (getNetworkstate()) {
			new SuspendMenuTask().execute(url);
		} else {
			new NetworkErrorDialog(this).show();
		}
	}

	private void initView() {
        tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		// Taps on the icon and on the name both reach toClass through onClick.
		img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);

		iv_dian=(ImageView) findViewById(R.id.iv_dian);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_exit = (Button) findViewById(R.id.btn_exit);

		btn_exit.setOnClickListener(this);

		title = (TextView) findViewById(butterknife.R.id.title);
		tv_hit_egg_details = (TextView) findViewById(R.id.tv_hit_egg_details);
		tv_hit_egg_count = (TextView) findViewById(R.id.tv_hit_egg_count);
		btn_back.setOnClickListener(this);
		btn_prize_records = (Button) findViewById(R.id.btn_prize_records);
		btn_prize_records.setOnClickListener(this);
		btn_event_details = (Button) findViewById(R.id.btn_event_details);
		btn_event_details.setOnClickListener(this);

		iv_hammer = (ImageView) findViewById(R.id.iv_hammer);
		iv_hammer.setOnClickListener(this);

		iv_egg_title = (ImageView) findViewById(R.id.iv_egg_title);

		iv_egg_bg = (ImageView) findViewById(R.id.iv_egg_bg);

		ll_event_details = (LinearLayout) findViewById(R.id.ll_event_details);

		rl_hit_egg = (RelativeLayout) findViewById(R.id.rl_hit_egg);
		progressbar = (ProgressBar) findViewById(R.id.refresh_overtime_working_progressbar);
		// Shown by HitEggInitTask.onPreExecute and hidden again only on isOk "1", isOk "0" or a
		// null result; other outcomes leave it spinning.
		progressbar.setVisibility(View.GONE);

		view_hit_egg_center = findViewById(R.id.view_hit_egg_center);
		
		// Picks the dot image by language code: "en" and "vi" have their own drawables, and any
		// other language gets the default one.
		String lang = mContext.getResources().getConfiguration().locale.getLanguage();
		if ("en".equals(lang)) {
			iv_dian.setImageDrawable(mContext.getResources().getDrawable(R.drawable.egg_09_en));
		} else if ("vi".equals(lang)) {
			iv_dian.setImageDrawable(mContext.getResources().getDrawable(R.drawable.egg_09_vi));
		}else{
			iv_dian.setImageDrawable(mContext.getResources().getDrawable(R.drawable.egg_09));
		}
	}

	/**
	 * 开始砸蛋
	 */
	@SuppressWarnings("deprecation")
	private void startHitEggAnimation() {
		// Releasing the previous player before creating a new one keeps a single MediaPlayer alive
		// instead of one per tap.
		if (music != null) {
			music.release();
		}
		music = MediaPlayer.create(AtyHitGoldenEgg.this, R.raw.demopage_effect_pop);
		music.start();
		WindowManager wm = this.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		// Moves the hammer from a quarter of its own size minus 20 px to 200 px left and 200 px
		// down; a 160x160 hammer starts at (20, 20). Because fillAfter is false, it snaps back
		// after 500 ms of bouncing.
		tAnimation = new TranslateAnimation(iv_hammer.getWidth() / 4 - 20, -200, iv_hammer
				.getHeight() / 4 - 20, 200);
		BounceInterpolator bi = new BounceInterpolator();
		tAnimation.setInterpolator(bi);
		tAnimation.setDuration(500);
		tAnimation.setFillAfter(false);
		iv_hammer.startAnimation(tAnimation);
		// Attached after startAnimation; the animation only begins on a later frame, so
		// onAnimationEnd still fires.
		tAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// Switches to the second egg background, which the dialog's cancel listener
				// restores to egg_bg01.
				iv_egg_bg.setBackgroundResource(R.drawable.egg_bg02);

				// A 500 ms span with a 1000 ms interval, so this acts as a half-second delay
				// before onFinish opens the result dialog.
				connectTimeOut = new EggAnimationTimer(500, 1000);
				connectTimeOut.start();
			}
		});
	}

	class EggAnimationTimer extends CountDownTimer {
		public EggAnimationTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			HitEggDialog hitEggDialog = new HitEggDialog(AtyHitGoldenEgg.this, hitEggResult,
					app.getUserToken(), actId, options, keyUrl);
			hitEggDialog.setCancelDialogListener(new HitEggDialog.CancelDialogListener() {
				@Override
				public void cancel() {
					// The label, egg background and hammer are restored only when the count is
					// non-null; a null count leaves the hammer disabled.
					if (hitEggResult.getResttimes() != null) {
						tv_hit_egg_count.setText(getResources().getString(R.string.egg_have)
								+ hitEggResult.getResttimes()
								+ getResources().getString(R.string.egg_chance));
						iv_egg_bg.setBackgroundResource(R.drawable.egg_bg01);
						iv_hammer.setEnabled(true);
					}
				}
			});
			hitEggDialog.show();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds remaining, used only for the log line.
			long left = millisUntilFinished / 1000;
			AppLog.debugTagged(EggAnimationTimer.class, "left time : " + left);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_hit_golden_egg);
		app = App.getInstance();
		app.registerActivity(this);
		
		// A KeyUrl extra overrides keyUrl; without it, keyUrl keeps whatever value it already had.
		mKeyUrl= (KeyUrl) getIntent().getSerializableExtra("KEY_URL");
		if (mKeyUrl!= null) {
			keyUrl = mKeyUrl;
		}
		
		// Order matters: views must be bound before initData sets the title and before either
		// task's callbacks touch them.
		initView();
		initData();
		initDataMore();
	}

	@Override
	public void onBackPressed() {
		// Unregisters only on back, whether from the key or btn_back; onDestroy does not
		// unregister.
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Stops a pending dialog timer and frees the player so neither outlives the activity.
		if (connectTimeOut != null) {
			connectTimeOut.cancel();
		}
		if (music != null) {
			music.release();
			music = null;
		}
		super.onDestroy();
	}

	/**
	 * 初始化砸金蛋数据
	 */
	public class HitEggInitTask extends AsyncTask<String, Integer, HitEggInit> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 设置超时机制
			timeoutTimer = new TimeoutTimer(600 * 1000, 1000);
			timeoutTimer.start();
			progressbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected HitEggInit doInBackground(String... params) {
			String url = params[0];
			ResponseParser parser = new ResponseParser();
			return parser.parseHitEggInit(url);
		}

		@Override
		protected void onCancelled(HitEggInit result) {
			super.onCancelled(result);
			// cancel(false) does not interrupt doInBackground, so its result arrives here when it
			// returns; forwarding it to onPostExecute handles a late result the same way as a
			// normal one.
			this.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(HitEggInit result) {
			super.onPostExecute(result);
			// Stops the ten-minute watchdog on every path, including the cancelled one.
			timeoutTimer.cancel();
			if (result != null) {
				if (result.getIsOk() != null) {
					String isOk = result.getIsOk();
					// isOk "1" loads the title picture, shows the count and rules, reveals the
					// game layout and copies actId and the count into the state the hammer uses.
					if (isOk.equals("1")) {
						ImageLoader.getInstance().displayImage(result.getTitlepic(),
								iv_egg_title, options);
						tv_hit_egg_count.setText(getResources().getString(R.string.egg_have)
								+ result.getResttimes()
								+ getResources().getString(R.string.egg_chance));
						progressbar.setVisibility(View.GONE);
						rl_hit_egg.setVisibility(View.VISIBLE);

						actId = result.getActId();
						// This copy is what unlocks the hammer: onClick parses it and needs a
						// value above zero.
						hitEggResult.setResttimes(result.getResttimes());
						tv_hit_egg_details.setText(result.getRegulardesc());

					} else if (isOk.equals("0")) {
						progressbar.setVisibility(View.GONE);
						ToastUtils2.showShortTextToast(AtyHitGoldenEgg.this, result.getMsg());
					} else if (isOk.equals("5")) {
						// isOk "5" offers a logout prompt; confirming finishes all registered
						// activities, and cancelling does nothing.
						LogoutDialog dialog = new LogoutDialog(AtyHitGoldenEgg.this, result.getMsg());
						dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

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
			} else {
				// A null result, such as a failed parse, maps to the generic network error toast.
				progressbar.setVisibility(View.GONE);
				ToastUtils2.showShortTextToast(AtyHitGoldenEgg.this, getResources().getString(R.string.network_connection_abnormal));
			}

		}

		/**
		 * Created in onPreExecute, so onPostExecute relies on onPreExecute having run first.
		 */
		TimeoutTimer timeoutTimer;

		class TimeoutTimer extends CountDownTimer {
			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Passing false lets the running request finish; its result then reaches
				// onCancelled(result).
				HitEggInitTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + left);
			}
		}
	}
	
	

	/**
	 * Fetches the floating shortcut settings; the results are stored in fields that toClass reads
	 * later.
	 */
	class SuspendMenuTask extends AsyncTask<String, Void, SuspendBean> {

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected SuspendBean doInBackground(String... params) {
			String url = params[0];
			// An empty URL short-circuits to null, which onPostExecute ignores.
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			return parser.parseSuspendBean(url);
		}

		/**
		 * Empty and without a super call, so a cancelled fetch's result is dropped and the
		 * shortcut stays hidden.
		 */
		@Override
		protected void onCancelled(SuspendBean result) {
		}


		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);
			if (result != null) {
				// Only isOk "1" replaces bean, so toClass keeps the default SuspendBean otherwise.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					bean = result;
					// "Y" turns the shortcut on. The icon is shown when an icon URL is given,
					// otherwise the name text is shown, each 25 px from the right edge.
					if (result.getIsShow().equals("Y")) {
						showType = result.getShowType();
						isShow = true;
						if (!TextUtils.isEmpty(result.getIconName())) {
							img_suspend.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
							layoutParams.rightMargin = 25;
						} else {
							if (!TextUtils.isEmpty(result.getName())) {
								tv_name_suspend.setVisibility(View.VISIBLE);
								tv_name_suspend.setText(result.getName());
								RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
								layoutParams2.rightMargin = 25;
							}
						}
						// An empty or missing list leaves list unchanged, and toClass then ignores
						// a "TabList" tap.
						if (result.getList() != null && result.getList().size() > 0) {
							list = result.getList();
						}
					}
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_hammer:
			// The hammer fires only with a positive count and the rules panel closed. Disabling it
			// blocks repeat taps until the dialog's cancel listener re-enables it.
			if (!TextUtils.isEmpty(hitEggResult.getResttimes())) {
				int resttime = Integer.parseInt(hitEggResult.getResttimes());
				if (resttime > 0 && ll_event_details.getVisibility() != View.VISIBLE) {
					startHitEggAnimation();
					iv_hammer.setEnabled(false);
					vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
					// Pattern means wait 10 ms, then vibrate 500 ms; -1 means no repeat.
					vibrator.vibrate(new long[] { 10, 500 }, -1);
				}
			}

			break;
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_exit:
			ll_event_details.setVisibility(View.GONE);
			break;
		case R.id.btn_prize_records:
			// Without a KeyUrl the native record screen opens; with one, a web page opens, built
			// from a fixed address plus the stored uid as AccountId.
			if (keyUrl == null) {
				Intent intent = new Intent(this, AtyPrizeRecords.class);
				startActivity(intent);
			} else {
				GridViewItemInfo itemInfo = new GridViewItemInfo();
				String url=  "http://lottery.example/h5/recordNew.html?AccountId="+AppPrefs.getUid(this);
				itemInfo.setWebURL(url);
				startActivity(new Intent(this, AtyWebView02.class).putExtra("itemInfo", itemInfo));
			}

			break;
		case R.id.btn_event_details:
			// Toggles the rules panel; btn_exit only closes it.
			if (ll_event_details.getVisibility() == View.VISIBLE) {
				ll_event_details.setVisibility(View.GONE);
			} else {
				ll_event_details.setVisibility(View.VISIBLE);
			}

			break;
		case com.zentaria.dallas_mo.R.id.img_suspend:
			toClass();
			break;
		case R.id.tv_name_suspend:
			toClass();
			break;
		default:
			break;
		}
	}

	// 跳到相应的悬浮球
	@SuppressLint("NewApi")
	private void toClass() {
		// Does nothing until SuspendMenuTask has turned the shortcut on.
		if (isShow) {
			// "TabList" opens a popup menu of list under whichever floating view is visible,
			// preferring the icon.
			if (showType.equals("TabList")) {
				if (list != null && list.size() > 0) {
					SuspendMenuPopup popup = new SuspendMenuPopup(AtyHitGoldenEgg.this);
					popup.setupMenu(new SuspendMenuPopup.MenuCallback() {
						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return list;
						}

						@Override
						public void onMenuClicked(int postion) {
						}
					});
					if(img_suspend.getVisibility()==View.VISIBLE){
						popup.showAsDropDown(
								AtyHitGoldenEgg.this.findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
					}else if(tv_name_suspend.getVisibility()==View.VISIBLE){
						popup.showAsDropDown(
								AtyHitGoldenEgg.this.findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
					}
					
				}
			} else if (showType.equals("ToInfo")) {
				// "ToInfo" follows bean's link: "W" opens the web view with the name and URL, "N"
				// opens the class given by the bean with its menu id, and other link types do
				// nothing.
				if (bean.getLinkType().equals("W")) {
					Intent intent = new Intent(this, AtyWebView.class);
					GridViewItemInfo item = new GridViewItemInfo();
					item.setFlag(1);
					item.setMenuName(bean.getName());
					item.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", item);
					startActivity(intent);
				} else if (bean.getLinkType().equals("N")) {
					if (bean.getAndroidClassName() != null) {
						Intent intent = new Intent(this, bean.getAndroidClassName());
						GridViewItemInfo item = new GridViewItemInfo();
						item.setFlag(1);
						item.setMenuID(bean.getMenuId());
						intent.putExtra("itemInfo", item);
						startActivity(intent);
					}
				}
			}
		}
	}
}
