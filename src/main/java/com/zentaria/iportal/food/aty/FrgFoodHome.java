/*
 * Builds the food home screen: onCreateView inflates the layout, initViews caches the widgets, and
 * loadData starts two AsyncTasks, one for the home content and one for the area list. Each task
 * starts a ten-minute CountDownTimer in onPreExecute that cancels the task when it runs out, and a
 * cancelled task passes its result to the same onPostExecute as a normal finish. The area task
 * fills the location spinner. The home task fills the banner ViewFlow, appends menu item views
 * built by createMenuItemView and sets the module list adapter. Both tasks branch on the
 * response's isOk code and stop once the fragment is detached.
 */
package com.zentaria.iportal.food.aty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.zentaria.android.widget.CircleFlowIndicator;
import com.zentaria.android.widget.ViewFlow;
import com.zentaria.iportal.adapter.BannerAdapter2;
import com.zentaria.iportal.adapter.FoodHomeAdapter;
import com.zentaria.iportal.adapter.LeaveSimpleAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.food.bean.FoodBaseItem;
import com.zentaria.iportal.food.bean.FoodHome;
import com.zentaria.iportal.food.bean.FoodHomeArea;
import com.zentaria.iportal.food.bean.FoodModule;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * Handles its own back button; each menu item gets a separate MenuItemClickListener.
 */
public class FrgFoodHome extends FrgBase implements OnClickListener {

	private View rootView;
	private Context context;
	private ListView moduleList;
	private ViewFlow bannerFlow;
	private LinearLayout menuLayout;
	private ProgressBar refreshProgress;
	private Spinner locationSpinner;
	private Button backButton;
	/**
	 * Only dismissed by the home timeout when it is showing; nothing here assigns it.
	 */
	private ProgressDialog loadingDialog;

	/**
	 * initViews must run before loadData, because the tasks' result handlers write into the
	 * widgets that initViews looks up.
	 */
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_food_home, container, false);
		initViews();
		loadData();
		return rootView;
	}

	private void initViews() {
		// Kept as a Context for adapters and toasts; it is null if the fragment is not attached
		// when the view is created.
		context = getActivity();
		menuLayout = (LinearLayout) rootView.findViewById(R.id.ll_food_home_menu);
		moduleList = (ListView) rootView.findViewById(R.id.lv_food_home_main);
		// Keeps the list from taking focus away from the other views on the screen.
		moduleList.setFocusable(false);
		bannerFlow = (ViewFlow) rootView.findViewById(R.id.viewflow);
		refreshProgress = (ProgressBar) rootView.findViewById(R.id.refresh_food_home_progressbar);
		locationSpinner = (Spinner) rootView.findViewById(R.id.sp_location);
		backButton = (Button) rootView.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
	}

	public void loadData() {
		// With no network both tasks are still started, each with an empty string in place of a
		// URL, and the method returns before the URLs are built.
		if (!NetworkUtils.isNetworkAvailable(context)) { // 无网络连接
			new FoodHomeTask().execute("");
			new FoodAreaTask().execute("");
			return;
		}

		// Both requests share the AtyFood.FOOD_MART_URL prefix; the home request sends a fixed
		// query string as written.
		String url = AtyFood.FOOD_MART_URL + "FoodMart/Frame.svc/GI?s1=2&s2=CDTFRAME&s3=10FC39EE5&s4=1&s5=&s6=uSVzkTuwVgxgvMyGN6XO2Q%3d%3d&s7=ASmhONa8yLngaYet89VFLw%3d%3d&s8=6Pmn0GC92mI9GjCwcEWsGg%3d%3d";
		new FoodHomeTask().execute(url);

		String areaUrl = AtyFood.FOOD_MART_URL + "FoodMart/Frame.svc/GR";
		new FoodAreaTask().execute(areaUrl);
	}

	/**
	 * Loads the area list off the UI thread through ResponseParser.parseFoodHomeArea and puts it
	 * into locationSpinner.
	 */
	class FoodAreaTask extends AsyncTask<String, Void, FoodHomeArea> {

		AreaTimeoutTimer timer;

		@Override protected FoodHomeArea doInBackground(String... params) {
			return new ResponseParser().parseFoodHomeArea(params[0], getActivity());
		}

		/**
		 * Runs instead of onPostExecute after cancel(); forwarding the result means a timed-out
		 * task still updates the screen, and it also cancels the timer.
		 */
		@Override
		protected void onCancelled(FoodHomeArea beanOfLeave_Area) {
			onPostExecute(beanOfLeave_Area);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 60 * 1000 * 10 = 600000 ms, so the task is cancelled after ten minutes, with a tick
			// each 1000 ms.
			timer = new AreaTimeoutTimer(60 * 1000 * 10, 1000); // 设置十分钟后超时, 时长调整在此处
			timer.start();
		}

		class AreaTimeoutTimer extends CountDownTimer {
			public AreaTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override public void onFinish() {
				// cancel(false) does not interrupt doInBackground; when it returns, the task takes
				// the onCancelled(result) path.
				FoodAreaTask.this.cancel(false);
			}

			/**
			 * Only logs the whole seconds left, for example 599999 ms gives 599.
			 */
			@Override public void onTick(long millisUntilFinished) {
				long second = millisUntilFinished / 1000;
				AppLog.debugTagged(AreaTimeoutTimer.class, "left time : " + second);
			}
		}

		/**
		 * Stops the timer first, so the countdown ends even when the fragment has been detached.
		 */
		@Override protected void onPostExecute(FoodHomeArea result) {
			super.onPostExecute(result);
			timer.cancel();
			if (getActivity() == null) {
				return;
			}
			if (result != null) {
				// isOk "1" fills the spinner, "0" shows the server message, and "5" shows a
				// LogoutDialog whose confirm finishes all activities through App; any other code
				// does nothing.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					LeaveSimpleAdapter leaveSimpleAdapter = new LeaveSimpleAdapter(context, result.getArea());
					locationSpinner.setAdapter(leaveSimpleAdapter);
				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					ToastUtils2.showShortTextToast(context, result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog logoutDialog = new LogoutDialog(context, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override public void onCancel() {
						}
					});
					logoutDialog.show();
				}
			} else {
				ToastUtils2.showShortTextToast(context, getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 * Loads the home content (banners, menus, modules) off the UI thread and renders it; it uses
	 * the same timeout scheme as FoodAreaTask.
	 */
	class FoodHomeTask extends AsyncTask<String, Void, FoodHome> {

		HomeTimeoutTimer timer;

		@Override protected FoodHome doInBackground(String... params) {
			return new ResponseParser().parseFoodHome(params[0], getActivity());
		}

		/**
		 * Forwards to onPostExecute, so a cancelled load is rendered just like one that finished.
		 */
		@Override protected void onCancelled(FoodHome beanOfLeave_Home) {
			onPostExecute(beanOfLeave_Home);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new HomeTimeoutTimer(60 * 1000 * 10, 1000); // 设置十分钟后超时, 时长调整在此处
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class HomeTimeoutTimer extends CountDownTimer {
			public HomeTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			/**
			 * Besides cancelling the task, this closes loadingDialog when it is showing.
			 */
			@Override public void onFinish() {
				FoodHomeTask.this.cancel(false);
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}

			@Override public void onTick(long millisUntilFinished) {
				long second = millisUntilFinished / 1000;
				AppLog.debugTagged(HomeTimeoutTimer.class, "left time : " + second);
			}
		}

		/**
		 * The order matters: the timer stops first, then the detached check, then the isOk
		 * branches, and last the banner indicator and auto-flip setup.
		 */
		@Override protected void onPostExecute(final FoodHome result) {
			super.onPostExecute(result);
			timer.cancel();
			if (getActivity() == null) {
				return;
			}
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// onPostExecute already runs on the UI thread, so runOnUiThread runs this
					// block at once, before the progress bar is hidden.
					getActivity().runOnUiThread(new Runnable() {
						@Override public void run() {
							List<FoodBaseItem> banners = result.getBanners();
							List<FoodBaseItem> menus = result.getMenus();
							List<FoodModule> modules = result.getModules();
							showBanners(banners); // 显示banner
							addMenuItems(menus); // 增加菜单项
							showModules(modules); // 显示模块
						}
					});
					refreshProgress.setVisibility(View.GONE); // 取消Loading页面
				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					refreshProgress.setVisibility(View.GONE); // 取消Loading页面
					// On an error response the banner gets an adapter with a null list and a side
					// buffer of 3.
					bannerFlow.setAdapter(new BannerAdapter2(context, null));
					bannerFlow.setmSideBuffer(3);
					ToastUtils2.showShortTextToast(context, result.getMsg());
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					refreshProgress.setVisibility(View.GONE);
					LogoutDialog logoutDialog = new LogoutDialog(context, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override public void onCancel() {
							
						}
					});
					logoutDialog.show();
				}
				// This part runs for every non-null result, including isOk codes other than "1",
				// "0" and "5", so the indicator and auto-flip start even when no banners were set.
				CircleFlowIndicator indicator = (CircleFlowIndicator) rootView.findViewById(R.id.viewflowindic);
				indicator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				bannerFlow.setFlowIndicator(indicator); // 设置指示器
				bannerFlow.setTimeSpan(3 * 1000); // 设置时间间隔
				// Starts the flow at position 3000 and flips every 3 * 1000 = 3000 ms.
				bannerFlow.setSelection(3000); // 设置初始位置
				bannerFlow.startAutoFlowTimer(); // 开始自动翻页
			} else {
				ToastUtils2.showShortTextToast(context, getString(R.string.network_connection_abnormal));
			}
		}

		/**
		 * 
		 * <i>@function</i> 显示banner
		 * <i>@param banners</i>
		 */
		private void showBanners(List<FoodBaseItem> banners) {
			// With no banners the ViewFlow keeps its current adapter.
			if (banners == null || banners.size() == 0) {
				return;
			}
			BannerAdapter2 bannerAdapter = new BannerAdapter2(context, banners);
			 bannerFlow.setAdapter(bannerAdapter);
			// The side buffer equals the banner count; for example, 4 banners give a buffer of 4.
			bannerFlow.setmSideBuffer(banners.size());
		}

		/**
		 * 
		 * <i>@function</i> 增加菜单项
		 * <i>@param menus</i>
		 */
		private void addMenuItems(List<FoodBaseItem> menus) {
			if (menus == null || menus.size() == 0) {
				return;
			}
			// Adds one view per entry in list order; views already in menuLayout stay.
			for (int i = 0; i < menus.size(); i++) {
				menuLayout.addView(createMenuItemView(menus.get(i)));
			}
		}

		/**
		 * 
		 * <i>@function</i> 显示模块列表
		 * <i>@param modules</i>
		 */
		private void showModules(List<FoodModule> modules) {
			// Unlike banners and menus, the module list is set even when it is null or empty.
			moduleList.setAdapter(new FoodHomeAdapter(context, modules, R.layout.frg_food_home_list_item));
		}
	}

	/**
	 * Needs an attached activity because it uses getActivity() for the inflater and for image
	 * loading.
	 */
	private View createMenuItemView(FoodBaseItem menu) {
		Activity activity = getActivity();
		LayoutInflater layoutInflater = activity.getLayoutInflater();
		// Inflated with no parent, so the layout params are set by hand on the next line.
		View view = layoutInflater.inflate(R.layout.frg_food_home_menu_item, null);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ImageView icon = (ImageView) view.findViewById(R.id.iv_menu);
		TextView tvName = (TextView) view.findViewById(R.id.tv_menu_name);
		// The icon is loaded from the item's code value; the label shows the item's price value.
		String url = menu.getCode(); // 菜单地址
		CommonUtils.loadImageIntoView(url, icon, getActivity(), "/food/"); // 显示图片
		tvName.setText(menu.getPrice());
		view.setOnClickListener(new MenuItemClickListener(menu));
		return view;
	}

	/**
	 * Stores the clicked item, but onClick always opens AtyFoodGroupBuying with an empty Intent.
	 */
	private class MenuItemClickListener implements OnClickListener {

		private FoodBaseItem menu;

		public MenuItemClickListener(FoodBaseItem menu) {
			this.menu = menu;
		}

		@Override public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), AtyFoodGroupBuying.class);
			startActivity(intent);
		}
	}

	/**
	 * Only btn_back is handled: it calls the activity's back handling, then finishes the activity.
	 */
	@Override public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_back) {
			getActivity().onBackPressed();
			getActivity().finish();
		}
	}

}
