/*
 * An Android screen loads one clothing-list response for a factory and lays it out as two wrapping
 * groups: tappable blocks and picture tiles. onCreate reads the intent extras and builds the image
 * options, initView sets the title, and initData builds the request URL and starts LoadClothesTask
 * only when the network is up. The task shows a modal progress dialog and a ten-minute timer while
 * ResponseParser fetches the result. onPostExecute then branches on the isOk code, rebuilding
 * blockList, picList and their layouts. onDestroy stops the task, the timer and the dialog.
 */
package com.zentaria.iportal.life.aty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.life.bean.LifeClothesBean;
import com.zentaria.iportal.life.bean.LifeClothesBlockBean;
import com.zentaria.iportal.life.bean.LifeClothesPicShowBean;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.WarpLinearLayout;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyAreaLifeClothesList extends AtyBase implements View.OnClickListener {
	
    private Button btn_back;
    private TextView title;
    private TextView tv_show_name;
    private TextView tv_show_clothes;
    private WarpLinearLayout ly_block;
    private WarpLinearLayout ly_picshow;
    
    /**
     * Read from the "factoryId" extra; it is placed in the request URL and forwarded to block
     * targets under the key "FACTORYID".
     */
    private String factoryId = "";
    
    private DisplayImageOptions options;  //imageLoader显示图片的属性
    
    /**
     * Both lists mirror the child views of ly_block and ly_picshow, and each is cleared before
     * being refilled from a result.
     */
    private List<LifeClothesBlockBean> blockList = new ArrayList<LifeClothesBlockBean>();
    private List<LifeClothesPicShowBean> picList = new ArrayList<LifeClothesPicShowBean>();
    
    /**
     * Optional title override; when it is null or empty, initView falls back to the
     * life_labor_insurance string.
     */
    private String funText = "";
    
    /**
     * Kept so onDestroy can cancel it; stays null when initData found no network.
     */
    private LoadClothesTask loadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_area_life_clothes_list);
		app.registerActivity(this);
		
		// keyUrl decides which of the two URL formats initData builds.
		factoryId = getIntent().getStringExtra("factoryId");
		keyUrl = (KeyUrl) getIntent().getSerializableExtra("KEY_URL");
		funText = getIntent().getStringExtra("FunText");
		
		
		// Empty or failed image URIs show banner_default; RGB_565 uses 2 bytes per pixel instead
		// of 4, and images fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.banner_default)
		.showImageOnFail(R.drawable.banner_default) 
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		
		// Views are looked up before initData, because onPreExecute runs inside execute() on this
		// thread and onPostExecute later writes to these views.
		initView();
        initData();
	}
	
	private void initView() {
		
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(R.id.title);
		
		tv_show_name = (TextView) findViewById(R.id.tv_show_name);
		tv_show_clothes = (TextView) findViewById(R.id.tv_show_clothes);
		
		ly_block = (WarpLinearLayout) findViewById(R.id.ly_block);
		ly_picshow = (WarpLinearLayout) findViewById(R.id.ly_picshow);
		
		if (TextUtils.isEmpty(funText)) {
			title.setText(getResources()
					.getString(R.string.life_labor_insurance));
		} else {
			title.setText(funText);
		}
		
		btn_back.setOnClickListener(this);
	}
	
	private void initData() {
		
		String urlStr = "";
		// Without keyUrl, clothesListUrl is formatted with seven values (device id, "Android",
		// token, user type, factoryId, "0", "1"). With keyUrl, four values are each encoded with
		// keyUrl's key, URL-encoded and appended to keyUrl.getGetUrl().
		if(keyUrl == null){
        	urlStr = String.format(new UrlConstants().clothesListUrl
                    , URLEncoder.encode(CommonUtils.getEncodedDeviceId(this))
                    , "Android"
                    , URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken()))
                    , AppPrefs.getUserType(this)
                    , factoryId
                    , "0"
                    , "1");
        } else {
        	urlStr = keyUrl.getGetUrl() + String.format(new UrlConstants().clothesListKeyUrl
                    , URLEncoder.encode(CommonUtils.encodeTextByMode(App.getInstance().getUserToken(), keyUrl.getKey()))
                    , URLEncoder.encode(CommonUtils.encodeTextByMode(factoryId, keyUrl.getKey()))
                    , URLEncoder.encode(CommonUtils.encodeTextByMode("0", keyUrl.getKey()))
                    , URLEncoder.encode(CommonUtils.encodeTextByMode("1", keyUrl.getKey())));
        }
		
		final String url = urlStr;
		// Without network only the error dialog appears; no request is made.
		if(getNetworkstate()){
			loadTask = new LoadClothesTask();
			loadTask.execute(url);
		} else {
			new NetworkErrorDialog(this).show();
		}
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The activity is unregistered only on this path, after super has started finishing it.
		app.unregisterActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		// cancel(false) does not interrupt doInBackground, and onCancelled only runs once the
		// background call returns, so the timer and dialog are stopped here directly.
		if (loadTask != null) {
			loadTask.cancel(false);
			if (loadTask.timer != null) {
				loadTask.timer.cancel();
			}
			if (loadTask.progressDialog != null && loadTask.progressDialog.isShowing()) {
				loadTask.progressDialog.dismiss();
			}
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		// AtyBase's own click handling runs first for every view.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Bound to one block per view. funType "1" opens the web view at cloURL when it is non-empty,
	 * "2" starts the block's intent class, and any other value does nothing.
	 */
	private class BlockClickListener implements View.OnClickListener{
		
		private LifeClothesBlockBean block;
		
		public BlockClickListener(LifeClothesBlockBean blockBean) {
			block = blockBean;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			if (block.getFunType().equals("1")) {
				
				if (!block.getCloURL().equals("")) {
					Intent intent = new Intent(AtyAreaLifeClothesList.this,
							AtyWebViewTBS.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					// The web view receives flag 1, the block name as menu name and cloURL, packed
					// in one GridViewItemInfo under "itemInfo".
					itemInfo.setFlag(1);
					itemInfo.setMenuName(block.getCloName());
					itemInfo.setWebURL(block.getCloURL());
					intent.putExtra("itemInfo", itemInfo);
					startActivity(intent);
				}
				
			} else if (block.getFunType().equals("2")) {
				
				if (block.getIntentClass() != null) {
					Intent intent = new Intent(AtyAreaLifeClothesList.this,
							block.getIntentClass());
					
					intent.putExtra("FACTORYID", factoryId);
					
					startActivity(intent);
				}
			}
		}
		
	}
	
	// 动态加载区块
	private View getBlockView(LifeClothesBlockBean block, int i) {
		
		// Inflated with no parent, so layout params must be set by hand.
		View view = getLayoutInflater().inflate(R.layout.frg_area_life_clothes_block, null);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		ImageView img_icon_block = (ImageView) view
				.findViewById(R.id.img_icon_block); // 标签图标
		TextView tv_name_block = (TextView) view.findViewById(R.id.tv_name_block); // 标签名称

		LinearLayout ly_block_chothes = (LinearLayout) view
				.findViewById(R.id.ly_block_chothes);
		
		ImageView img01 = (ImageView) view.findViewById(R.id.img01);
		ImageView img02 = (ImageView) view.findViewById(R.id.img02);
		ImageView img03 = (ImageView) view.findViewById(R.id.img03);
		ImageView img04 = (ImageView) view.findViewById(R.id.img04);
		
		// Width is half of the first getSelectedIds() value; for example 1080 gives 540.
		int width = App.getInstance().getSelectedIds().get(0) / 2;
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ly_block_chothes.setLayoutParams(params);

		tv_name_block.setText(block.getCloName());
		
		ImageLoader.getInstance().displayImage(block.getCloIcon(), img_icon_block, options);
		
		// i is zero-based: i=0 gives 1%2=1, so img02/img03 are hidden; i=1 gives 2%2=0, so
		// img01/img04 are hidden. Blocks therefore alternate between the two image pairs.
		if ((i + 1) % 2 == 0) { // 偶数项显示图02和03
			
			img01.setVisibility(View.GONE);
			img04.setVisibility(View.GONE);
		} else {                // 奇数项显示图01和04
			
			img02.setVisibility(View.GONE);
			img03.setVisibility(View.GONE);

		}
		
		// The whole block view is the tap target.
		view.setOnClickListener(new BlockClickListener(block));
		
		return view;
	}
	
	// 动态加载图片
		private View getPicView(LifeClothesPicShowBean picBean) {
			
			final LifeClothesPicShowBean pic = picBean;
			
			View view = getLayoutInflater().inflate(R.layout.frg_area_life_clothes_pic, null);
			view.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			
			RelativeLayout rl_pic_clothes = (RelativeLayout) view
					.findViewById(R.id.rl_pic_clothes); // 图片区域
			ImageView img_pic = (ImageView) view.findViewById(R.id.img_pic); // 图片
			
			// Tiles are square at a third of the same value, for example 1080 gives 360×360. No
			// click listener is attached to tiles.
			int width = App.getInstance().getSelectedIds().get(0) / 3;
			int height = App.getInstance().getSelectedIds().get(0) / 3;
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
					height);
			rl_pic_clothes.setLayoutParams(params);

			ImageLoader.getInstance().displayImage(pic.getCloPicURL(), img_pic, options);
			
			return view;
		}
		
	/**
	 * timer and progressDialog are package-visible so onDestroy can reach them; both are set in
	 * onPreExecute, before any other callback uses them.
	 */
	class LoadClothesTask extends AsyncTask<String, Void, LifeClothesBean> {
		
		LoadingTimer timer;
		ProgressDialog progressDialog;

		@Override
		protected LifeClothesBean doInBackground(String... params) {
			
			String url = params[0];
			// An empty URL yields null, which onPostExecute reports as a network error toast.
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			
			ResponseParser parser = new ResponseParser();
			
			return parser.parseClothesInfo(url);

		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(LifeClothesBean result) {
			super.onPostExecute(result);
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			// The message line is hidden on every result and shown again only for code "2".
			tv_show_clothes.setVisibility(View.GONE);

			if (result != null) {
				// isOk "1" fills blocks and pictures, "5" offers a logout dialog, "2" shows blocks
				// plus the message, and any other code toasts the message; a null result toasts a
				// network error.
				if (TextUtils.equals(result.getIsOk(), "1")) { // 信息显示成功

					tv_show_name.setText(result.getPicShowTitle());

					// Clearing first makes a reload replace the earlier content instead of
					// appending to it. Index i is passed so the image pairs alternate.
					blockList.clear();
					ly_block.removeAllViews();
					
					if (result.getBlockList() != null
							&& result.getBlockList().size() != 0) {
						blockList.addAll(result.getBlockList());
						for (int i = 0; i < blockList.size(); i++) {
							ly_block.addView(getBlockView(blockList.get(i), i));
						}
						
					}
					
					picList.clear();
					ly_picshow.removeAllViews();
					
					if (result.getPicList() != null && result.getPicList().size() != 0) {
						picList.addAll(result.getPicList());
						for (int i = 0; i < picList.size(); i++) {
							ly_picshow.addView(getPicView(picList.get(i)));
						}
					}
					
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
				
					final LogoutDialog mLogoutDialog = new LogoutDialog(AtyAreaLifeClothesList.this, result.getMsg());
					mLogoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
						    // Confirm finishes every activity registered with App; cancel only
						    // closes the dialog and leaves this screen as it is.
						    App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					mLogoutDialog.show();
				} else if (TextUtils.equals(result.getIsOk(), "2")) { // 只显示区块数据

					// Only blocks are rebuilt here, and pictures are cleared, so stale tiles from
					// an earlier "1" result disappear.
					blockList.clear();
					ly_block.removeAllViews();
					
					if (result.getBlockList() != null
							&& result.getBlockList().size() != 0) {
						blockList.addAll(result.getBlockList());
						for (int i = 0; i < blockList.size(); i++) {
							ly_block.addView(getBlockView(blockList.get(i), i));
						}
						
					}
					
					picList.clear();
					ly_picshow.removeAllViews();
					
					tv_show_clothes.setVisibility(View.VISIBLE);
					tv_show_clothes.setText(result.getMsg());
				} else { // 信息显示不成功

					ToastUtils2.showTextToast(AtyAreaLifeClothesList.this, result.getMsg(), Toast.LENGTH_SHORT);

				}
			} else {
				ToastUtils2.showTextToast(AtyAreaLifeClothesList.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 10 * 60 * 1000 = 600000 ms, ticking every 1000 ms, so about 600 ticks are logged
			// before onFinish.
			timer = new LoadingTimer(10 * 60 * 1000, 1000);
			timer.start();
			progressDialog = new ProgressDialog(AtyAreaLifeClothesList.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(
					R.string.loading_please_wait));
			// Not cancelable by the user. It closes only on a result, cancellation, timer expiry
			// or onDestroy.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(LifeClothesBean result) {
			// Runs instead of onPostExecute when the task was cancelled, so none of the result is
			// shown.
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		class LoadingTimer extends CountDownTimer {
			public LoadingTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// On timeout the dialog closes and the task is cancelled without interrupting it,
				// so a late result is sent to onCancelled and dropped.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				LoadClothesTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds remaining, truncated: 59500 ms logs 59.
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(LoadingTimer.class, "left time : " + left);
			}
		}
	}
}
