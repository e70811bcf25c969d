/*
 * Runs an Android screen for filing a residence repair request. On every resume, ResideTask
 * fetches the page state, a contact phone and a flat list of big/small repair types. It groups
 * that list into big-type entries, each holding its own small types, and preselects the first of
 * each. Picks from the selection dialogs go through dispatcherChoiceItem, which reads
 * currentTaskId to learn which selector opened the dialog. Submitting first checks the fields and
 * then opens a password screen; when that screen returns, SubmitTask sends the encoded form and
 * opens the detail screen on success.
 */
package com.zentaria.iportal.life.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.life.bean.LifeResiceRepair;
import com.zentaria.iportal.life.bean.LifeResiceRepairItem;
import com.zentaria.iportal.life.bean.LifeResiceRepairList;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.AES256Cipher;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.L;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportal.view.ExitDialog;
import com.zentaria.iportal.view.ExitDialog.OnConfirmCancelDialogListener;
import com.zentaria.iportal.view.LeaveChoiceDialogView;
import com.zentaria.iportal.view.LeaveChoiceDialogView.OnLeaveChoiceItemClick;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyAreaLifeResideRepair extends AtyBase implements OnClickListener {
	private Button btn_back, btn_agree;
	private TextView title, tv_desc, tv_no, tv_name, tv_big, tv_small;
	private RelativeLayout rl_big, rl_small;
	private EditText edt_room, edt_content, edt_tel;
	private LinearLayout ly_bg;
	private ImageView img_show;
	private WebView webview_life;
	private WebSettings setting;

	/**
	 * Serves as both the request code for the password screen and the result code that
	 * onActivityResult expects back before it submits.
	 */
	private static final int RESULT_CLOTH = 1;
	/**
	 * These values are stored in currentTaskId so dispatcherChoiceItem can tell whether the chosen
	 * object came from the big-type or the small-type dialog.
	 */
	public final int req_maintype11 = 11;
	public final int req_maintype12 = 12;
	private String pwd = "";
	private String factoryId = "";
	/**
	 * list keeps the flat entries from the last response and listItem keeps them grouped by big
	 * type. item is the small-type list of the selected big type, and the rl_small dialog shows
	 * it.
	 */
	private List<LifeResiceRepairItem> list = new ArrayList<LifeResiceRepairItem>();
	private List<LifeResiceRepairItem> listItem = new ArrayList<LifeResiceRepairItem>();
	private List<LifeResiceRepairList> item = new ArrayList<LifeResiceRepairList>();
	/**
	 * The selected ids that go into the submit URL, both set by the defaults in ResideTask or by
	 * dialog picks.
	 */
	private String bigId = "", smallId = "";
	/**
	 * Stays 0 until a selector is tapped, and dispatcherChoiceItem does nothing for 0.
	 */
	private int currentTaskId = 0;
	/**
	 * The field has the same name as its class, so by Java's name rules every UrlUtil.X below is
	 * read through this field.
	 */
	UrlUtil UrlUtil = new UrlUtil();
	private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_area_life_reside_repair);
		// 使用DisplayImageOptions.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.banner_default).showImageOnFail(R.drawable.banner_default)
				.resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		// Registers the screen in the app's activity list, and onBackPressed removes it again.
		app.addActivityList(this);
		factoryId = getIntent().getStringExtra("FACTORYID");
		initView();
	}

	/**
	 * Reloads on every resume, so coming back from the detail or password screen refetches the
	 * data and resets the selections to the first group. onActivityResult runs before onResume, so
	 * the submit URL is built from the user's selections before this reset happens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	@SuppressLint("NewApi")
	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_agree = (Button) findViewById(R.id.btn_agree);
		title = (TextView) findViewById(R.id.title);
		tv_no = (TextView) findViewById(R.id.tv_no);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		rl_big = (RelativeLayout) findViewById(R.id.rl_big);
		rl_small = (RelativeLayout) findViewById(R.id.rl_small);
		tv_big = (TextView) findViewById(R.id.tv_big);
		tv_small = (TextView) findViewById(R.id.tv_small);
		edt_room = (EditText) findViewById(R.id.edt_room);
		edt_content = (EditText) findViewById(R.id.edt_content);
		edt_tel = (EditText) findViewById(R.id.edt_tel);
		ly_bg = (LinearLayout) findViewById(R.id.ly_bg);
		img_show = (ImageView) findViewById(R.id.img_show);
		webview_life = (WebView) findViewById(R.id.webview_life);

		title.setText("我要报修");
		tv_no.setText(getSysUserID());
		tv_name.setText(app.getSysUserName());
		btn_back.setOnClickListener(this);
		btn_agree.setOnClickListener(this);
		rl_big.setOnClickListener(this);
		rl_small.setOnClickListener(this);
		img_show.setOnClickListener(this);
		
		// The overlay and image stay hidden and fully transparent until a response with pageStatus
		// "2" reveals them.
		img_show.setVisibility(View.GONE);
		ly_bg.setVisibility(View.GONE);
		ly_bg.setAlpha(0);

		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webview_life.setWebViewClient(new WebViewClient());
		setting = webview_life.getSettings();
		webview_life.setWebChromeClient(new MyWebChromeClient());
		setting.setJavaScriptEnabled(true);
		setting.setBuiltInZoomControls(true);// 设置支持缩放
		setting.setDisplayZoomControls(false);
		setting.setLayoutAlgorithm(LayoutAlgorithm.NORMAL);
		setting.setSupportZoom(false);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setSupportMultipleWindows(false);
		setting.setRenderPriority(RenderPriority.HIGH);
		// LOAD_NO_CACHE makes the description page load from the network each time.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);

	}

	private void initData() {
		// The agree button stays unclickable until a response with pageStatus "1" turns it back
		// on. If formatting fails or the network is down, it stays off.
		btn_agree.setClickable(false);
		String url = "";
		try {
			// The format arguments follow the placeholder order: URL-encoded AES IMEI, "Android",
			// URL-encoded AES user id, user type, factoryId. An exception is only printed, and no
			// request is sent.
			url = String.format(UrlUtil.LIFE_RESIDE_REPAIR, URLEncoder.encode(AppUtil.getIMEIByAes(this)), "Android", URLEncoder
							.encode(AES256Cipher.AES_Encode(App.getInstance().getSysUserID())),
					AppSharedPreference.getUserType(this), factoryId);
			if (getNetworkstate()) {
				new ResideTask().execute(url);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showDialog(Object obj) {
		// The cast is unchecked. It receives listItem or item, and the dialog returns the element
		// the user tapped.
		List<Object> datas = (List<Object>) obj;
		LeaveChoiceDialogView choiceDialogView = new LeaveChoiceDialogView(AtyAreaLifeResideRepair.this, datas);
		choiceDialogView.setChoiceItemClick(new OnLeaveChoiceItemClick() {

			@Override
			public void onLeaveChoiceItemClick(Object choicedItem) {
				dispatcherChoiceItem(choicedItem);
			}
		});
		if (!choiceDialogView.isShowing()) {
			choiceDialogView.show();
		}
	}

	/**
	 * The instanceof checks make a pick of the wrong type do nothing for the current selector. A
	 * big-type pick swaps item for that group's small list and preselects its first entry, so
	 * smallId always belongs to the chosen big type. If no group id matches, item keeps its
	 * previous list.
	 */
	protected void dispatcherChoiceItem(Object obj) {
		LifeResiceRepairItem repairItem;
		LifeResiceRepairList repairList;
		switch (currentTaskId) {
		case req_maintype11:
			if(obj instanceof LifeResiceRepairItem){
				repairItem = (LifeResiceRepairItem) obj;
				bigId = repairItem.getBigTypeId();
				tv_big.setText(repairItem.getBigTypeName());
				for (int i = 0; i < listItem.size(); i++) {
					if(bigId.equals(listItem.get(i).getBigTypeId())){
						item = listItem.get(i).getList();
					}
				}
				// Each group built in ResideTask gets a small entry when it is created, so index 0
				// exists for those groups.
				smallId = item.get(0).getSmallTypeId();
				tv_small.setText(item.get(0).getSmallTypeName());
			}
			break;
		case req_maintype12:
			if(obj instanceof LifeResiceRepairList){
				repairList = (LifeResiceRepairList) obj;
				smallId = repairList.getSmallTypeId();
				tv_small.setText(repairList.getSmallTypeName());
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Submission goes ahead only when both the request code and the result code equal
		// RESULT_CLOTH. Any other result, such as the user backing out of the password screen,
		// sends nothing. In that case the extras must carry "PWD".
		switch (requestCode) {
		case RESULT_CLOTH:
			switch (resultCode) {
			case RESULT_CLOTH:
				pwd = data.getExtras().getString("PWD");
				initDataSubmit();
				break;
			}
			break;
		}
	}

	private void initDataSubmit() {
		String url = "";
		try {
			// The argument order must match the placeholders in LIFE_RESIDE_REPAIR_SUBMIT. The
			// room is trimmed and URL-encoded, while phone, content and password are AES-encoded and
			// then URL-encoded.
			url = String.format(UrlUtil.LIFE_RESIDE_REPAIR_SUBMIT, URLEncoder.encode(AppUtil.getIMEIByAes(this)), "Android", URLEncoder
							.encode(AES256Cipher.AES_Encode(App.getInstance().getSysUserID())),
					AppSharedPreference.getUserType(this), factoryId, bigId, smallId, URLEncoder.encode(edt_room.getText().toString()
							.trim()), URLEncoder.encode(AES256Cipher.AES_Encode(edt_tel.getText().toString().trim())),
					URLEncoder.encode(AES256Cipher.AES_Encode(edt_content.getText().toString().trim())),
					URLEncoder.encode(AES256Cipher.AES_Encode(pwd)));
			// Without a network, the same error dialog as the load is shown, and the entered
			// password stays in pwd.
			if (getNetworkstate()) {
				new SubmitTask().execute(url);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Removal runs after super.onBackPressed, which has already started finishing the screen.
		app.removeAtyList(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_agree:
			// The checks run in order, and the first empty value shows its toast and stops. tv_big
			// and tv_small are filled by server defaults, so they are empty only if no list ever
			// arrived.
			if (tv_big.getText().toString().trim().equals("")) {
				T.show(AtyAreaLifeResideRepair.this, "请选择所在小区", Toast.LENGTH_SHORT);
				return;
			}
			if (tv_small.getText().toString().trim().equals("")) {
				T.show(AtyAreaLifeResideRepair.this, "请选择所在楼栋", Toast.LENGTH_SHORT);
				return;
			}
			if (edt_room.getText().toString().trim().equals("")) {
				T.show(AtyAreaLifeResideRepair.this, "请输入所在房间号", Toast.LENGTH_SHORT);
				return;
			}
			if (edt_content.getText().toString().trim().equals("")) {
				T.show(AtyAreaLifeResideRepair.this, "请输入报修内容", Toast.LENGTH_SHORT);
				return;
			}
			if (edt_tel.getText().toString().trim().equals("")) {
				T.show(AtyAreaLifeResideRepair.this, "请输入手机号", Toast.LENGTH_SHORT);
				return;
			}
			// The password screen is opened for a result, with FLAG naming this screen. The actual
			// submit waits for onActivityResult.
			intent = new Intent();
			intent.setClass(AtyAreaLifeResideRepair.this, SalaryPwdLoginActivity.class);
			intent.putExtra("FLAG", "AtyAreaLifeResideRepair");
			startActivityForResult(intent, RESULT_CLOTH);
			break;
		case R.id.img_show:
			// Tapping does something only while the overlay is showing. It opens the detail screen
			// and hides the overlay again; the next resume reapplies whatever the server returns.
			if(img_show.getVisibility() == View.VISIBLE){
				intent = new Intent(this, AtyAreaLifeResideRepairDetail.class);
				intent.putExtra("FACTORYID", factoryId);
				startActivity(intent);
				img_show.setVisibility(View.GONE);
				ly_bg.setVisibility(View.GONE);
				ly_bg.setAlpha(0);
			}
			break;
		case R.id.rl_big:
			currentTaskId = req_maintype11;
			// No dialog opens until a response has filled the groups.
			if(listItem.size()>0){
				showDialog(listItem);
			}
			break;
		case R.id.rl_small:
			currentTaskId = req_maintype12;
			if(item.size()>0){
				showDialog(item);
			}
			break;
		}
	}

	/**
	 * Loads the page state and type list once per resume, and applies the result on the UI thread.
	 */
	class ResideTask extends AsyncTask<String, Void, LifeResiceRepair> {

		ConnectTimeOut connectTimeOut;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 10 * 60 * 1000 = 600000 ms, so the timer runs ten minutes and logs the seconds left
			// once every 1000 ms.
			connectTimeOut = new ConnectTimeOut(10 * 60 * 1000, 1000);
			connectTimeOut.start();
		}

		@Override
		protected LifeResiceRepair doInBackground(String... params) {
			String url = params[0];
			LifeResiceRepair resideList = null;
			// An empty URL returns null, which onPostExecute reports as a server error.
			if (TextUtils.isEmpty(url)) {
				return null;
			} else {
				JsonAccount jsonAccount = new JsonAccount();
				resideList = jsonAccount.getResideRepair(url);
			}
			return resideList;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(LifeResiceRepair result) {
			super.onPostExecute(result);
			connectTimeOut.cancel();
			if (result != null) {
				// isOk "1" applies the data. "5" shows an ExitDialog whose confirm button closes
				// the app's activities. Any other value only shows the server message.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// pageStatus "1" enables submitting. "2" greys the button and shows the
					// overlay image, whose tap opens the detail screen. Any other value greys the
					// button and shows exceptionDesc. Only case "1" makes the button clickable.
					if (result.getPageStatus().equals("1")) {
						btn_agree.setBackgroundResource(R.drawable.submit_btn_click);
						btn_agree.setClickable(true);
					} else if (result.getPageStatus().equals("2")) {
						btn_agree.setBackgroundResource(R.color.micro_bg_gray);
						img_show.setVisibility(View.VISIBLE);
						ly_bg.setVisibility(View.VISIBLE);
						ly_bg.setAlpha(0.5f);
						// The image is skipped when picUrl is null, empty or the literal text
						// "null", so the placeholder options apply only to URLs that get through.
						if (null != result.getPicUrl() && !"".equals(result.getPicUrl()) && !"null".equals(result.getPicUrl())) {
							ImageLoader.getInstance().displayImage(result.getPicUrl(), img_show, options);
						}
					} else {
						btn_agree.setBackgroundResource(R.color.micro_bg_gray);
						tv_desc.setText(result.getExceptionDesc());
					}
					webview_life.loadUrl(result.getDescUrl());
					edt_tel.setText(result.getTelephone());
					// An empty or missing list leaves the previous grouping and selections as they
					// were.
					if(result.getList() != null && result.getList().size() > 0){
						list.clear();
						list.addAll(result.getList());
						listItem.clear();
						// Group the flat entries by big type; tempId holds the big type ids seen so far
						String tempId = "";
						for (int i = 0; i < list.size(); i++) {
							// Example: entries (A,x), (B,y), (A,z) move tempId from "" to "A," to
							// "A,B,". For the third entry, ",A,B," contains ",A,", so z is added
							// to group A, giving A:[x,z] and B:[y]. The leading comma lets the
							// first id match, and the trailing one stops id "1" from matching
							// inside ",12,".
							if(("," + tempId).contains("," + list.get(i).getBigTypeId() + ",")){
								for (int j = 0; j < listItem.size(); j++) {
									if(listItem.get(j).getBigTypeId().equals(list.get(i).getBigTypeId())){
										LifeResiceRepairList r = new LifeResiceRepairList();
										r.setSmallTypeId(list.get(i).getSmallTypeId());
										r.setSmallTypeName(list.get(i).getSmallTypeName());
										listItem.get(j).getList().add(r);
									}
								}
							}else{
								tempId += list.get(i).getBigTypeId()+",";
								LifeResiceRepairItem l = new LifeResiceRepairItem();
								// This local item hides the field of the same name and gives each
								// new group its own list.
								List<LifeResiceRepairList> item = new ArrayList<LifeResiceRepairList>();
								l.setBigTypeId(list.get(i).getBigTypeId());
								l.setBigTypeName(list.get(i).getBigTypeName());
								LifeResiceRepairList r = new LifeResiceRepairList();
								r.setSmallTypeId(list.get(i).getSmallTypeId());
								r.setSmallTypeName(list.get(i).getSmallTypeName());
								item.add(r);
								l.setList(item);
								listItem.add(l);
							}
						}
						// The first group and its first small type become the defaults. The field
						// item now points at that group's list, which the rl_small dialog uses.
						bigId = listItem.get(0).getBigTypeId();
						tv_big.setText(listItem.get(0).getBigTypeName());
						item = listItem.get(0).getList();
						smallId = item.get(0).getSmallTypeId();
						tv_small.setText(item.get(0).getSmallTypeName());
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					ExitDialog dialog = new ExitDialog(AtyAreaLifeResideRepair.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new OnConfirmCancelDialogListener() {

						@Override
						public void dialog_Confirm() {
							App.getInstance().closeAty();
						}

						@Override
						public void cancel_Confirm() {
						}
					});
					dialog.show();
					return;
				} else {
					T.show(AtyAreaLifeResideRepair.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				T.show(AtyAreaLifeResideRepair.this, getString(R.string.server_error), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(LifeResiceRepair result) {
			connectTimeOut.cancel();
		}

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
				// cancel(false) does not interrupt the fetch that is running. It only marks the
				// task, so its result goes to onCancelled(result) rather than onPostExecute.
				ResideTask.this.cancel(false);
			}
		}
	}

	/**
	 * Sends the filled form once through getResideRepairSubmit, with the same ten-minute timer and
	 * isOk handling as ResideTask.
	 */
	class SubmitTask extends AsyncTask<String, Void, LifeResiceRepair> {

		ConnectTimeOut connectTimeOut;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			connectTimeOut = new ConnectTimeOut(10 * 60 * 1000, 1000);
			connectTimeOut.start();
		}

		@Override
		protected LifeResiceRepair doInBackground(String... params) {
			String url = params[0];
			LifeResiceRepair resideList = null;
			if (TextUtils.isEmpty(url)) {
				return null;
			} else {
				JsonAccount jsonAccount = new JsonAccount();
				resideList = jsonAccount.getResideRepairSubmit(url);
			}
			return resideList;
		}

		@Override
		protected void onPostExecute(LifeResiceRepair result) {
			super.onPostExecute(result);
			connectTimeOut.cancel();
			if (result != null) {
				// On success, this screen stays under the detail screen. Returning to it triggers
				// onResume, which reloads the page state.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					T.show(AtyAreaLifeResideRepair.this, "提交成功", Toast.LENGTH_SHORT);
					Intent intent = new Intent(AtyAreaLifeResideRepair.this, AtyAreaLifeResideRepairDetail.class);
					intent.putExtra("FACTORYID", factoryId);
					startActivity(intent);
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					ExitDialog dialog = new ExitDialog(AtyAreaLifeResideRepair.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new OnConfirmCancelDialogListener() {

						@Override
						public void dialog_Confirm() {
							App.getInstance().closeAty();
						}

						@Override
						public void cancel_Confirm() {
						}
					});
					dialog.show();
					return;
				} else {
					T.show(AtyAreaLifeResideRepair.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				T.show(AtyAreaLifeResideRepair.this, getString(R.string.server_error), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(LifeResiceRepair result) {
			connectTimeOut.cancel();
		}

		/**
		 * This is the same countdown as in ResideTask, but it cancels SubmitTask instead.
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
				SubmitTask.this.cancel(false);
			}
		}
	}

	/**
	 * Only defers to WebChromeClient, so the page's progress changes have no visible effect here.
	 */
	public class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}
}
