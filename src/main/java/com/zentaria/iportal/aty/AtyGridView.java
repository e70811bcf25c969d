/*
 * Base screen for menu grids: it inflates a grid with a back button, a title and an ad image, and
 * subclasses supply the items through initData. A tap goes from MenuItemClickListener to
 * clickStartAty and then inig, which checks clickability, repeat taps, the all-functions item,
 * forced updates, login and the validation mode. Items that pass validation reach jumpMenu, which
 * picks a path by item type: web view, native class, another app, a mini-program, or a server
 * lookup run by MenuActionTask, EWalletMenuTask and AccountOpenTask. The mineType and eventID
 * fields, set by subclasses, change the intent extras, the web URLs and the click-log call on the
 * way.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.EWalletMenuResult;
import com.zentaria.iportal.bean.GetApplet;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.OtherApp;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.iddfacelibrary.util.AuthTokenUtils;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.tools.CheckUpdate2;
import com.zentaria.iportal.tools.RepeatGuard;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ShareUtil;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must implement initData; onCreate sets the layout and binds the views, so gridview,
 * title and img_ad are usable only after super.onCreate has returned.
 */
public abstract class AtyGridView extends AtyBase implements View.OnClickListener {
	protected GridView gridview;

	private Button btn_back;
	protected TextView title;
	protected ImageView img_ad;
	protected DisplayImageOptions options;

	/**
	 * A pool of 20 worker threads is created with each instance and is reachable from subclasses.
	 */
	protected ExecutorService executorService = Executors.newFixedThreadPool(20);
	/**
	 * The methods below use their own local or parameter named menuID, not this field.
	 */
	protected String menuID = "";
	/**
	 * A non-empty value steers the click-log event in jumpMenu, and the value 114231 adds
	 * isGuessIntent=1 on the validation and Native paths; getMineType reads null as empty.
	 */
	private String mineType = "";
	/**
	 * When this equals 12, Web items get &DataSource=114222 appended to their URL before the web
	 * view opens.
	 */
	private String eventID = "";

	/**
	 * Looks up the mini-program bound to a menu for the current account and launches it; a network
	 * failure shows the localized abnormal-connection toast, and a server error shows the server's
	 * own message.
	 */
	private void getApplet(String menuID, Context mContext) {
		RestCall.builder()
				.param("AccountId", App.getUserUid())
				.param("MenuId", menuID)
				.param("Func", "AppApplet-GetAppletList")
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String result) {
						String parseResultText = CommonUtils.parseResultText(result);
						GetApplet parseObject = JSON.parseObject(parseResultText, GetApplet.class);
						// Both the OK flag and a non-empty list are required; only the first
						// applet in the list is launched, and otherwise nothing happens.
						if (parseObject.getIsOk().equals("1") && parseObject.getList().size() > 0) {
							final GetApplet.GetAppletInfo appletInfo = parseObject.getList().get(0);
							shartXCX_S(mContext, appletInfo.getProgramId(), appletInfo.getPath(), appletInfo.getMiniprogramType());
						}
					}
				}).failure(new FailureCallback() {
			@Override
			public void onFailure() {
				ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
			}
		}).error(new ErrorCallback() {
			@Override
			public void onError(int errorCode, String errorMsg) {
				ToastUtils2.showShortTextToast(mContext, errorMsg);
			}
		}).build().execute();
	}

	/**
	 * Hook for loading grid items; nothing in this class calls it, so each subclass chooses when
	 * it runs.
	 */
	protected abstract void initData();

	/**
	 * Must run after setContentView, because findViewById searches the inflated aty_grid_view
	 * layout.
	 */
	private void initView() {
		gridview = (GridView) findViewById(R.id.gridview);

		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		img_ad = (ImageView) findViewById(R.id.img_ad);

		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// onBackPressed also unregisters the activity from the app, and finish then closes the
			// screen.
			onBackPressed();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up the views.
		setContentView(R.layout.aty_grid_view);
		initView();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Removes this screen from the application's activity registry after normal back handling.
		app.unregisterActivity(this);
	}

	@Override
	public void onmygc() {
		// Drops the grid reference; later code that touches gridview must allow for null.
		if (gridview != null) {
			gridview = null;
		}
	}

	public void clickStartAty(GridViewItemInfo info, Context mContext, int position) {
		// The empty-string literal stands for no value, so setExtras adds no VALUE extra.
		inig(info, mContext, position, "");

	}

	public void clickStartAty(GridViewItemInfo info, Context mContext, int position, Serializable values) {
		inig(info, mContext, position, values);

	}

	public String getEventId() {
		return eventID;
	}

	public void setEventId(String tag) {
		eventID = tag;
	}

	public String getMineType() {
		return mineType == null ? "" : mineType;
	}

	public void setMineType(String tag) {
		mineType = tag;
	}

	/**
	 * Adds extras only when the item names an Android class, testing in order with the first match
	 * winning. For example, menu 801 gets FLAG SalaryManualSignPersonMain even if its class is a
	 * password page. The last branch sends the intent to SalaryPwdLoginActivity with the menu ID
	 * as FLAG when isValidate is 1.
	 */
	private void setExtras(GridViewItemInfo info, Intent intent, Context mContext, Serializable values) {
		String menuid = info.getMenuID();
		if (!TextUtils.isEmpty(info.getAndroidClass())) {
			// menuid is compared directly, so an item with a class name needs a non-null menu ID.
			if (menuid.equals("801")) {
				intent.putExtra("FLAG", "SalaryManualSignPersonMain");
			} else if (menuid.equals("10806")) {
				intent.putExtra("FLAG", "SalaryDetailsNewA");
			} else if (menuid.equals("802")) {
				intent.putExtra("FLAG", "SalaryDailyAty");
			} else if (info.getAndroidClass().equals("com.zentaria.iportal.aty.AtyLimitedSpike")) {
				intent.putExtra("ActivityID", "");
			} else if (menuid.equals("215")) {
				intent.putExtra("FLAG", "AtyPerformanceQuery");
			} else if (menuid.equals("805")) {
				intent.putExtra("FLAG", "AtyTaxQuery");
			} else if (menuid.equals("10")) {
				intent.putExtra("FLAG", "AtyMOFormSign");
			} else if (menuid.equals("408")) {
				intent.putExtra("FROM", "幸运扫一扫");
			} else if (menuid.equals("1304")) {
				intent.putExtra("FLAG", "AtyPZPerformanceQuery");
			} else if (menuid.equals("1319")) {
				intent.putExtra("FLAG", "AtyPZPerformanceQuery");
			} else if (menuid.equals("809")) {
				intent.putExtra("FLAG", "SalaryManualSignPersonMain");
			} else if (info.getAndroidClass().equals("com.zentaria.iportal.pz.aty.CheckPwdLoginActivity")) {
				// 密码登录页面本身

			} else if (info.getAndroidClass().equals("com.zentaria.iportal.aty.SalaryPwdLoginActivity")) {
				// 密码登录页面本身
			} else if (info.getIsValidate() == 1) {
				// 先进行密码验证
				intent.setClass(mContext, SalaryPwdLoginActivity.class);
				intent.putExtra("FLAG", menuid);
			}
		}
		// values goes in as VALUE unless it is null or the empty-string literal passed by the
		// four-argument overload.
		if (values != null && values != "") {
			intent.putExtra("VALUE", values);
		}
	}

	/**
	 * Runs the gates in order: clickability, repeat tap, the ADD item, forced update, login, then
	 * workstation or validation routing. Each early return also skips the click logging at the end
	 * of jumpMenu.
	 */
	public void inig(GridViewItemInfo info, Context context, int position, Serializable values) {
		if (!StringUtils2.isNullOrEmpty(info.getAndroidClass())) {
			// Logs the item's class, or its web URL when there is no class, with the calling
			// screen's name.
			AppLog.errorWithTag("AKDLog", context.getClass().getSimpleName() + "-" + info.getMenuID() + "-" + info.getChMenuName() + "-" + info
					.getMenuName() + "-" + info.getAndroidClass());
		} else if (!StringUtils2.isNullOrEmpty(info.getWebURL())) {
			AppLog.errorWithTag("AKDLog", context.getClass().getSimpleName() + "-" + info.getMenuID() + "-" + info.getChMenuName() + "-" + info
					.getMenuName() + "-" + info.getWebURL());
		}

		// Items marked not clickable ignore taps.
		if (info == null || !info.isClickable) {
			return;
		}
		// 1、检测点击间隔
		// 2、检测是否已经登录
		// 3、检测是否进行 人脸验证

		String menuID = info.getMenuID();

		// RepeatGuard is keyed on the grid position; a tap it reports as a repeat for that
		// position is dropped.
		if (RepeatGuard.isRepeat(position)) {
			return;
		}

		// The ADD pseudo-item opens the all-functions page, or the login choice page when no user
		// ID is stored; it bypasses all later checks.
		if (!TextUtils.isEmpty(menuID) && menuID.equals("ADD")) {
			// 全部功能
			if (AppPrefs.getUserId(context).isEmpty()) {
				context.startActivity(new Intent(context, AtyLoginSelect.class));
			} else {
				context.startActivity(new Intent(context, AtyAllFucntion.class));
			}
			return;
		}

		// A NeedUpdate of 1 hands the item and values to CheckUpdate2, and nothing else runs here.
		if (info.getNeedUpdate() != null && info.getNeedUpdate().equals("1")) {
			// 在线 自动更新检测
			new CheckUpdate2(context, info, values);
			return;
		}

		// An item needing login with no stored user ID opens login selection; otherwise the menu
		// ID and name are recorded as the session pair before routing.
		if (info.getIsLogin().equals("Y") && AppPrefs.getUserId(context).isEmpty()) {
			// 需要登录
			context.startActivity(new Intent(context, AtyLoginSelect.class));
		} else {
			App.getInstance().setSessionPair(menuID, info.getMenuName());
			// Workstation items on a workstation device skip every validation mode and go straight
			// to jumpMenu.
			if ((info.isWorkStation() && AppPrefs.isWorkStation(mContext))) {
				jumpMenu(info, context, values, menuID);
			} else {
				// 是否进行 人脸验证
				if (info.getIsValidate() == 1) {
					// 密码验证
					Intent intent = new Intent();
					// isValidate 1 means a password check; setExtras runs before setClass, so the
					// target stays SalaryPwdLoginActivity whatever setExtras chose.
					intent.putExtra("itemInfo", info);
					intent.putExtra("FLAG", info.getMenuID());
					setExtras(info, intent, context, values);
					intent.setClass(context, SalaryPwdLoginActivity.class);
					if (!StringUtils2.isNullOrEmpty(getMineType())) {
						if (mineType.equals("114231")) {
							intent.putExtra("isGuessIntent", "1");
						}
					}
					context.startActivity(intent);
				} else if (info.getIsValidate() == 2) {
					// 人脸密码登录
					Intent intent = new Intent();
					intent.putExtra("itemInfo", info);
					intent.putExtra("FLAG", info.getMenuID());
					// Face-plus-password mode passes the workstation and pocket-manager flags so
					// the face page can continue the right path.
					if (info.isWorkStation()) {
						intent.putExtra("workStation", true);
					} else {
						intent.putExtra("workStation", false);
					}
					if (info.ispocketmanagerStation()) {
						intent.putExtra("pocketmanager", true);
					} else {

						intent.putExtra("pocketmanager", false);
					}

					setExtras(info, intent, context, values);
					// setClass comes after setExtras, so AtyCheckFaceLiving stays the target even
					// if setExtras pointed the intent at the password page.
					intent.setClass(context, AtyCheckFaceLiving.class);
					if (!StringUtils2.isNullOrEmpty(getMineType())) {
						if (mineType.equals("114231")) {
							intent.putExtra("isGuessIntent", "1");
						}
					}
					context.startActivity(intent);

				} else if (info.getIsValidate() == 3) {
					// 纯人脸登陆
					Intent intent = new Intent();
					intent.putExtra("itemInfo", info);
					intent.putExtra("FLAG", info.getMenuID());
					if (info.isWorkStation()) {
						intent.putExtra("workStation", true);
					} else {
						intent.putExtra("workStation", false);
					}

					if (info.ispocketmanagerStation()) {
						intent.putExtra("pocketmanager", true);
					} else {
						intent.putExtra("pocketmanager", false);
					}

					setExtras(info, intent, context, values);

					// This extra is the only thing that separates face-only mode 3 from
					// face-plus-password mode 2; the other extras match.
					intent.putExtra("NATIVEONLYFACE", true);
					if (!StringUtils2.isNullOrEmpty(getMineType())) {
						if (mineType.equals("114231")) {
							intent.putExtra("isGuessIntent", "1");
						}
					}
					intent.setClass(context, AtyCheckFaceLiving.class);
					context.startActivity(intent);
				} else {
					// 正常登录
					jumpMenu(info, context, values, menuID);
				}

			}

		}
	}

	// 页面跳转
	private void jumpMenu(final GridViewItemInfo info, final Context context, Serializable values, String menuID) {
		// Web is tested by its own if, and the other types form one if-else chain from WebPara on.
		// Every path that does not return early reaches the click logging at the bottom. getType
		// must be non-null.
		if (info.getType().equals("Web")) {
			// Web链接，App应用内浏览器打开网页
			Intent intent = new Intent();
			info.setFlag(1);
			intent.setClass(context, AtyWebViewTBS.class);
			// Empty section fields get defaults: item 3102 with neither set opens with section
			// type 8 and section ID 3102.
			info.setSectionType(TextUtils.isEmpty(info.getSectionType()) ? "8" : info.getSectionType());
			info.setSectionId(TextUtils.isEmpty(info.getSectionId()) ? info.getMenuID() : info.getSectionId());
			if ("12".equals(eventID)) {
				// info itself is changed, so the changed URL is what the web view receives.
				info.setWebURL(info.getWebURL() + "&DataSource=114222");
			}
			intent.putExtra("itemInfo", info);
			context.startActivity(intent);
		}
		// The location placeholder takes longitude,latitude; for example 121.4 and 31.2 give
		// 121.4,31.2. If either is missing, the whole app_coords=[AppPara_LongitudeLatitude]&
		// segment is removed, and that match needs the trailing ampersand.
		if (info.getType().equals("WebPara")) {
			Intent intent = new Intent();
			info.setFlag(1);
			intent.setClass(context, AtyWebViewTBS.class);
			String urlString = "";
			Log.e("经纬度=", AppPrefs.getLongitude(mContext) + "####" + AppPrefs.getLatitude(mContext));
			if (StringUtils2.isNullOrEmpty(AppPrefs.getLongitude(mContext)) || StringUtils2.isNullOrEmpty(AppPrefs.getLatitude(mContext))) {
				// 无坐标时去掉坐标参数
				urlString = info.getWebURL().replace("app_coords=[AppPara_LongitudeLatitude]&", "");
				info.setWebURL(info.getWebURL().replace("app_coords=[AppPara_LongitudeLatitude]&", ""));
			} else {
				urlString = info.getWebURL().replace("[AppPara_LongitudeLatitude]", (AppPrefs.getLongitude(mContext) + "," + AppPrefs.getLatitude(mContext)));
				info.setWebURL(info.getWebURL().replace("[AppPara_LongitudeLatitude]", (AppPrefs.getLongitude(mContext) + "," + AppPrefs.getLatitude(mContext))));
			}
			intent.putExtra("itemInfo", info);
			if ("10810".equals(info.getMenuID())) {
				intent.putExtra("title", "在线点餐");
			}
			context.startActivity(intent);

			// After the page opens, the final URL is logged with &T= plus the current millisecond
			// timestamp and the suffix Android.
			ShareUtil.addJumpLog(urlString + "&T=" + new DateUtils3().formatCurrentTimestampMillis() + "Android");

		} else if (info.getType().equals("Service")) {
			// 服务菜单，根据业务ID处理
			if (AppPrefs.isNetworkState(context)) {
				// Menu 41 runs the e-wallet check with the menu name, menu 3102 fetches the
				// work-plan page, and every other Service item asks the server for its next
				// action.
				if ("41".equals(menuID)) {
					// 电子钱包
					EWalletMenuTask task = new EWalletMenuTask(context);
					task.execute(info.getMenuName());
				} else if ("3102".equals(menuID)) {
					// 工作计划
					loadWorkPlan(context, info);
				} else {
					MenuActionTask task = new MenuActionTask(context, "Service");
					task.execute(info);
				}
			} else {
				new NetworkErrorDialog(context).show();
			}
		} else if (info.getType().equals("Native")) {
			// App应用内直接 打开Native
			if (!TextUtils.isEmpty(info.getAndroidClass())) {
				// The class is loaded by name; setExtras can still redirect to
				// SalaryPwdLoginActivity when isValidate is 1, which reaches here only for
				// workstation items that skipped validation in inig.
				Intent intent = new Intent(context, CommonUtils.loadClassByName(info.getAndroidClass()));
				intent.putExtra("itemInfo", info);
				if (!StringUtils2.isNullOrEmpty(getMineType())) {
					if (mineType.equals("114231")) {
						intent.putExtra("isGuessIntent", "1");
					}
				}
				setExtras(info, intent, context, values);
				context.startActivity(intent);
			}
		} else if (info.getType().equals("App")) {
			// 其他App,需要打开ClassName(即包名)或者 WebURL
			if (!TextUtils.isEmpty(info.getAndroidClass())) {
				// openIRecruit and openiPocketGo are keywords in the class field; any other value
				// is treated as a package name to launch.
				if (info.getAndroidClass().equals("openIRecruit")) {
					openIRecurit(info.getWebURL(), context);
				} else if (info.getAndroidClass().equals("openiPocketGo")) {
					MenuActionTask task = new MenuActionTask(context, "App");
					task.execute(info);
				} else {
					openOtherApp(info, context);
				}
			}
		} else if (info.getType().equals("OtherApp")) {
			if (!StringUtils2.isNullOrEmpty(info.getArgs())) {
				new com.google.gson.Gson();

				// Args holds a JSON array, and only its first element is used.
				OtherApp otherApp = (OtherApp) JSON.parseArray(info.getArgs(), OtherApp.class).get(0);
				if (!StringUtils2.isNullOrEmpty(otherApp.getJumpType())) {
					if (otherApp.getJumpType().equals("1")) {
						// Jump type 1 sends a JSON payload, encoded with the item's key and
						// prefixed with its scheme, as the data URI of the target package's launch
						// intent.
						JSONObject obj = new JSONObject();
						try {
							obj.put("UserNo", com.zentaria.dallas_core.util.prefs.AppPrefs.getEmpNo());
							obj.put("ClassName", otherApp.getAndroidClassName());
							obj.put("MenuId", otherApp.getAndroidMenuId());
							obj.put("StoryBoard", "");
							obj.put("Identity", "");
							obj.put("JumpType", otherApp.getJumpType());
							obj.put("ExtraValue", otherApp.getExtraValue());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						String param = obj.toString();
						PackageManager packageManager = context.getPackageManager();
						Intent intent = packageManager.getLaunchIntentForPackage(otherApp.getAndroidPackageName());
						if (intent != null) {// 判断手机是否存在该应用的包名，true为存在
							String dyParam = CommonUtils.encodeTextWithSecret(param, otherApp.getEncryptKey());
							dyParam = otherApp.getScheme() + dyParam;
							intent.setData(Uri.parse(dyParam));
							// CLEAR_TOP makes a running instance of the target receive the new
							// intent rather than start a second copy.
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 如果该应用已经启动，触发onNewIntent方法
							startActivity(intent);
						} else {
							ToastUtil.show(mContext, "你还没有安装" + otherApp.getAppName(), 0);
						}
					} else if (otherApp.getJumpType().equals("2")) {
						// Jump type 2 needs a stored secret; without one it shows a toast and
						// returns, which also skips the click logging.
						String packageName = otherApp.getAndroidPackageName();
						String userId = AppPrefs.getUserId(context);
						String authToken = AuthTokenUtils.createToken(userId);
						if (StringUtils2.isNullOrEmpty(AppPrefs.getSecret(context))) {
							ToastUtil.show(mContext, "请重新登录爱口袋", 0);
							return;
						}
						String secret = AppPrefs.getSecret(context);
						String codeUrl = "https://partner.example:8080/itapp/";
						CommonUtils.launchPartnerApp(context, packageName, AppPrefs.getUserId(context), secret, authToken, codeUrl);
					}
				}
			}
		} else if (info.getType().equals("Miniprogram")) {
			// The mini-program lookup runs asynchronously, so the click logging below happens
			// before the launch.
			getApplet(menuID, context);

		}

		// TYPE_1, TYPE_3 and TYPE_4 log the same event, TYPE_2 adds source 114178, and 114231 uses
		// its own event. Any other non-empty mineType logs nothing, and an empty one logs a plain
		// app click.
		if (!StringUtils2.isNullOrEmpty(getMineType())) {
			if (mineType.equals("TYPE_1")) {
				ShareUtil.logInsClickWith("59958", "", menuID);
			} else if (mineType.equals("TYPE_2")) {
				ShareUtil.logInsClickWith("59958", "114178", menuID);
			} else if (mineType.equals("TYPE_3")) {
				ShareUtil.logInsClickWith("59958", "", menuID);
			} else if (mineType.equals("TYPE_4")) {
				ShareUtil.logInsClickWith("59958", "", menuID);
			} else if (mineType.equals("114231")) {
				ShareUtil.logInsClickWith("59959", "114231", menuID);
			}
		} else {
			ShareUtil.logClickFromApp(menuID);
		}

	}

	/**
	 * Opens a fixed package when it is installed, or else opens the fallback URL in a viewer; any
	 * exception, such as no app able to handle the URL, is only printed.
	 */
	private void openiPocketGo(String webURL, Context mContext) {
		try {
			PackageManager pm = mContext.getPackageManager();
			Intent startIntent = new Intent();
			startIntent = pm.getLaunchIntentForPackage("com.wta.NewCloudApp.jiuwei99802");
			if (startIntent != null) {
				mContext.startActivity(startIntent);
			} else if (!TextUtils.isEmpty(webURL)) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webURL));
				mContext.startActivity(intent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The item's class field is used as the package name; the launched app receives a Key marker,
	 * the user ID as EmpNo, and the Uid.
	 */
	private void openOtherApp(GridViewItemInfo info, Context mContext) {
		try {
			PackageManager pm = mContext.getPackageManager();
			Intent startIntent = new Intent();
			startIntent = pm.getLaunchIntentForPackage(info.getAndroidClass());
			if (startIntent != null) {
				startIntent.putExtra("Key", "Iportal");
				startIntent.putExtra("EmpNo", AppPrefs.getUserId(mContext));
				startIntent.putExtra("Uid", AppPrefs.getUid(mContext));
				mContext.startActivity(startIntent);
			} else if (!TextUtils.isEmpty(info.getWebURL())) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getWebURL()));
				mContext.startActivity(intent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same fallback pattern as the other launchers, but it passes the login state instead of the
	 * user ID.
	 */
	private void openIRecurit(String webURL, Context mContext) {
		try {
			PackageManager pm = mContext.getPackageManager();
			Intent startIntent = new Intent();
			startIntent = pm.getLaunchIntentForPackage("com.zentaria.irecruit");
			if (startIntent != null) {
				startIntent.putExtra("Key", "Iportal");
				startIntent.putExtra("IsLogin", AppPrefs.isLogin(mContext));
				startIntent.putExtra("Uid", AppPrefs.getUid(mContext));
				mContext.startActivity(startIntent);
			} else if (!TextUtils.isEmpty(webURL)) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webURL));
				mContext.startActivity(intent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The server replies with a class name in Url, which is loaded and opened with the item; a
	 * reply missing any of IsOK, Msg or Url throws JSONException, which is only printed, so
	 * nothing opens.
	 */
	private void loadWorkPlan(final Context mContext, final GridViewItemInfo info) {
		String emp = App.getInstance().getUserToken();
		RestCall.builder()
				.param("EmpNo", emp)
				.param("Func", "Job-getPostLevelToUrl")
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String result) {
						try {
							String parse = CommonUtils.parseResultText(result);
							JSONObject obj = new JSONObject(parse);
							CommonResult ccd = new CommonResult();
							ccd.setIsOk(obj.getString("IsOK"));
							ccd.setMsg(obj.getString("Msg"));
							ccd.setPro1(obj.getString("Url"));

							if (ccd.getIsOk().equals("1")) {
								Intent intent = new Intent(mContext, CommonUtils.loadClassByName(ccd.getPro1()));
								intent.putExtra("itemInfo", info);
								mContext.startActivity(intent);
							} else {
								ToastUtils2.showShortTextToast(mContext, ccd.getMsg());
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}).failure(new FailureCallback() {
			@Override
			public void onFailure() {
				ToastUtils2.showShortResToast(mContext, R.string.network_connection_abnormal);
			}
		}).error(new ErrorCallback() {
			@Override
			public void onError(int errorCode, String errorMsg) {
				ToastUtils2.showShortResToast(mContext, R.string.network_connection_abnormal);

			}
		}).build().execute();
	}

	/**
	 * Fetches a menu's next action in the background; Service mode opens it as a page, and App
	 * mode uses it as the fallback URL for the pocket app.
	 */
	class MenuActionTask extends AsyncTask<GridViewItemInfo, Void, CommonResult> {
		TimeoutCountDownTimer timer;
		GridViewItemInfo info;
		Context context;
		String actionType;

		public MenuActionTask(Context context, String actionType) {
			this.context = context;
			this.actionType = actionType;
		}

		@Override
		protected CommonResult doInBackground(GridViewItemInfo... params) {
			// The item is kept in a field so onPostExecute can read its menu ID and update it.
			info = params[0];
			String token = App.getInstance().getUserToken();
			UrlConstants urls = new UrlConstants();

			String urlString = "";
			try {
				// The token, menu ID and platform name are AES-encrypted and URL-encoded, and the
				// user type is inserted raw; if building fails, urlString stays empty and the
				// parser receives "".
				urlString = String.format(urls.webMenuUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), URLEncoder.encode(AesUtils
								.encrypt(token)), URLEncoder.encode(AesUtils.encrypt(info.getMenuID())), URLEncoder.encode(AesUtils.encrypt
								("Android")),
						AppPrefs.getUserType(context), URLEncoder.encode(CommonUtils.getDefaultEncodedValue(context)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			ResponseParser parser = new ResponseParser();
			// A null result leads onPostExecute to show the abnormal-connection toast.
			CommonResult cr = parser.parseWebMenuUrl(urlString);
			return cr;

		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			// onPreExecute always runs on the UI thread before the background work, so timer is
			// set by this point.
			timer.cancel();
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {

					if (actionType.equals("Service")) { // 跳转后台方法链接

						// A NextAction of the text "null" or an empty string leaves the user where
						// they are.
						if (result.getNextAction().equals("null")) {

						} else if (result.getNextAction().equals("")) {

						} else {
							// Menu 6004 opens a native service page with the URL; all others load
							// the URL into the item and open the web view.
							if (info.getMenuID().equals("6004")) {
								// 打开原生页面
								Intent intent = new Intent(context, AtyIntelligentCustomService.class);
								intent.putExtra("WEBURL", result.getNextAction());
								context.startActivity(intent);
							} else {
								info.setFlag(1);
								Intent intent = new Intent(context, AtyWebViewTBS.class);
								info.setWebURL(result.getNextAction());
								intent.putExtra("itemInfo", info);
								context.startActivity(intent);
							}

						}
					} else if (actionType.equals("App")) {
						openiPocketGo(result.getNextAction(), context);
					}
				} else {
					ToastUtils2.showTextToast(context, result.getMsg(), 0);
				}
			} else {
				ToastUtils2.showTextToast(context, context.getResources().getString(R.string.network_connection_abnormal),
						0);
			}

			// A ten-minute (600000 ms) timer whose one-second ticks only log the seconds left.
			LogCountDownTimer a = new LogCountDownTimer(600000, 1000);
			a.start();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// If 600 seconds pass before the work ends, onFinish calls cancel(false); the running
			// work is not interrupted, and AsyncTask then calls the empty onCancelled(result)
			// instead of onPostExecute.
			timer = new TimeoutCountDownTimer(600000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(CommonResult result) {

		}

		class TimeoutCountDownTimer extends CountDownTimer {

			/**
			 * @param millisInFuture
			 *            表示以毫秒为单位 倒计时的总数
			 *            <p>
			 *            例如 millisInFuture=1000 表示1秒
			 * @param countDownInterval
			 *            表示 间隔 毫秒
			 *            <p>
			 *            例如 countDownInterval=1000 表示每1000毫秒调用一次onTick()
			 */
			public TimeoutCountDownTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates: 599500 ms left logs 599.
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(this.getClass(), "left time : " + left);
			}

			@Override
			public void onFinish() {// 计时完毕时触发
				// 取消任务
				MenuActionTask.this.cancel(false);
			}
		}

		class LogCountDownTimer extends CountDownTimer {

			/**
			 * @param millisInFuture
			 *            表示以毫秒为单位 倒计时的总数
			 *            <p>
			 *            例如 millisInFuture=1000 表示1秒
			 * @param countDownInterval
			 *            表示 间隔 毫秒
			 *            <p>
			 *            例如 countDownInterval=1000 表示每1000毫秒调用一次onTick()
			 */
			public LogCountDownTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(this.getClass(), "left time : " + left);
			}

			@Override
			public void onFinish() {// 计时完毕时触发

			}
		}
	}

	/**
	 * Builds a launch request from the original ID and page path; type "0" opens the release
	 * build, "1" the test build, and anything else, including null, the preview build.
	 */
	private void shartXCX_S(final Context mContext, final String wxAppID, final String webURL, String miniprogramType) {

        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        //原始id
        req.userName = wxAppID;
        //拉起的小程序的路径
        req.path = webURL;
        if (TextUtils.equals(miniprogramType, "0")) {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        } else if (TextUtils.equals(miniprogramType, "1")) {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;// 可选打开 开发版，体验版和正式版
        } else {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;// 可选打开 开发版，体验版和正式版
        }
        api.sendReq(req);
    }


	/**
	 * 电子钱包菜单跳转，在验证是否开户
	 */
	class EWalletMenuTask extends AsyncTask<String, Void, EWalletMenuResult> {
		/**
		 * Shown in onPreExecute and dismissed in onPostExecute.
		 */
		private ProgressDialog progressDialog;
		private Context context;
		private String menuName;

		public EWalletMenuTask(Context context) {
			this.context = context;
		}

		@Override
		protected EWalletMenuResult doInBackground(String... params) {
			menuName = params[0];
			String token = App.getInstance().getUserToken();
			UrlConstants urls = new UrlConstants();
			// Device ID, encoded token, platform name and the token again fill the e-wallet URL
			// format in that order.
			String urlString = String
					.format(urls.eWalletMenuUrl,
							URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
							URLEncoder.encode(CommonUtils.encodeText(token)),
							URLEncoder.encode(CommonUtils.encodeText("Android")),
							URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())));
			EWalletMenuResult result = new ResponseParser().parseHomeType2(urlString);
			return result;
		}

		@Override
		protected void onPostExecute(EWalletMenuResult result) {
			super.onPostExecute(result);
			// A null context returns before the dialog is dismissed.
			if (context == null) {
				return;
			}
			progressDialog.dismiss();
			if (result != null) {
				if ("1".equals(result.getIsOk())) {
					String status = result.getStatus();
					// For bank type 39909 the task ends without opening anything or showing a
					// message.
					if (result.getBankType().equals("39909")) {

					} else {
						// Status 1 with a link opens the web view using a new item that carries
						// only the name and URL. Status -1 opens the page class, and status 0
						// opens it with PRO_ACCOUNT. Status 3 starts account opening, and any
						// other status shows Msg.
						if ("1".equals(status) && !TextUtils.isEmpty(result.getLinkUrl())) {
							Intent intent = new Intent(context, AtyWebViewTBS.class);
							TMenuGuide tMenuGuide = new GridViewItemInfo();
							tMenuGuide.setMenuName(menuName);
							tMenuGuide.setWebURL(result.getLinkUrl());
							intent.putExtra("itemInfo", tMenuGuide);
							context.startActivity(intent);
						} else if ("-1".equals(status) && !TextUtils.isEmpty(result.getPageClass())) {
							Intent intent = new Intent(context, CommonUtils.loadClassByName(result.getPageClass()));
							context.startActivity(intent);
						} else if ("0".equals(status) && !TextUtils.isEmpty(result.getPageClass())
								&& !TextUtils.isEmpty(result.getProAccount())) {
							Intent intent = new Intent(context, CommonUtils.loadClassByName(result.getPageClass()));
							intent.putExtra("PRO_ACCOUNT", result.getProAccount());
							context.startActivity(intent);
						} else if ("3".equals(status)) {
							AccountOpenTask accountTask = new AccountOpenTask(context);
							accountTask.execute(result.getChannelJnNo(), result.getPageClass());
						} else {
							ToastUtils2.showShortTextToast(context, result.getMsg());
						}
					}
				} else {
					ToastUtils2.showShortTextToast(context, result.getMsg());
				}
			} else {
				ToastUtils2.showShortResToast(context, R.string.network_connection_abnormal);
			}
		}

		@SuppressLint("InlinedApi")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage("请求中，请稍后");
			progressDialog.show();
		}
	}

	/**
	 * 开户
	 */
	class AccountOpenTask extends AsyncTask<String, Void, CommonResult> {
		/**
		 * The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
		 */
		private ProgressDialog progressDialog;
		Context context;

		public AccountOpenTask(Context context) {
			this.context = context;
		}

		@Override
		protected CommonResult doInBackground(String... params) {
			try {
				UrlConstants urls = new UrlConstants();

				// The user token fills two slots and params[0], the channel journal number, fills
				// the last one.
				String urlString = String.format(urls.openAccountUrl,
						URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyGridView.this)),
						URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),
						URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),
						URLEncoder.encode(CommonUtils.encodeText(params[0])));

				ResponseParser parser = new ResponseParser();
				String json = parser.requestRaw(urlString);
				if (json != null) {
					CommonResult commonResult = new CommonResult();
					// The reply is wrapped in GetOpenAccResultResult; a missing key or bad JSON
					// ends in the catch below and returns null, which shows the
					// abnormal-connection toast.
					JSONObject obj = new JSONObject(json).getJSONObject("GetOpenAccResultResult");
					commonResult.setIsOk(obj.getString("IsOK"));
					commonResult.setMsg(obj.getString("Msg"));
					return commonResult;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if (result == null) {
				ToastUtils2.showShortResToast(AtyGridView.this, R.string.network_connection_abnormal);
			} else {
				String isOk = result.getIsOk();
				// 00 means the account was opened, and Msg is passed on as PRO_ACCOUNT; 02 and
				// every other code just show Msg.
				if ("00".equals(isOk)) {
					// 开户成功
					Intent intent = new Intent(AtyGridView.this, AtyEWalletResult.class);
					intent.putExtra("PRO_ACCOUNT", result.getMsg());
					context.startActivity(intent);
				} else if ("02".equals(isOk)) {
					// 已开户成功
					ToastUtils2.showShortTextToast(AtyGridView.this, result.getMsg());
				} else {
					// 开户失败
					ToastUtils2.showShortTextToast(AtyGridView.this, result.getMsg());
				}
			}
		}

		@SuppressLint("InlinedApi")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Unlike EWalletMenuTask, this dialog is bound to the enclosing activity rather than
			// the given context.
			progressDialog = new ProgressDialog(AtyGridView.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(getResources().getString(R.string.checking_account_opening));
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
	}

	/**
	 * Turns grid taps into clickStartAty calls; the constructors set the context (defaulting to
	 * this activity), an optional header offset, and an optional tag.
	 */
	public class MenuItemClickListener implements AdapterView.OnItemClickListener {
		Context context;
		List<GridViewItemInfo> items;
		boolean hasHeaderOffset = false;
		String tag = "";

		public MenuItemClickListener(Context context, List<GridViewItemInfo> items) {
			super();
			this.context = context;
			this.items = items;
		}

		public MenuItemClickListener(List<GridViewItemInfo> items) {
			super();

			this.context = AtyGridView.this;
			this.items = items;
		}

		public MenuItemClickListener(Context context, List<GridViewItemInfo> items, boolean hasHeaderOffset) {
			super();
			this.context = context;
			this.items = items;
			this.hasHeaderOffset = hasHeaderOffset;
		}

		public MenuItemClickListener(Context context, List<GridViewItemInfo> items, String tag) {
			super();
			this.context = context;
			this.items = items;
			this.tag = tag;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			// A non-empty tag is stored as the device code on every tap, before the item is
			// handled.
			if (!TextUtils.isEmpty(tag)) {
				App.getInstance().setDeviceCode(tag);
			}

			// 有头部时位置减一
			if (hasHeaderOffset) {
				// With a header, position 1 maps to items index 0, and the shifted index is also
				// what RepeatGuard receives.
				GridViewItemInfo lip = items.get(position - 1);
				clickStartAty(lip, context, position - 1);
			} else {
				GridViewItemInfo lip = items.get(position);
				clickStartAty(lip, context, position);

			}

		}
	}
}
