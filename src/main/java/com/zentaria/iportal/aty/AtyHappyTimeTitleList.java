/*
 * Shows a paged list of tests that the user can open, like, and scroll to load more, plus an
 * optional floating shortcut that the server configures. onCreate reads the intent, builds the
 * views, and starts TitleLoadTask for page 1 and SuspendLoadTask for the floating entry. The
 * load-more listener advances page and calls initData again, and each successful page is appended
 * to list1, which TitleListAdapter renders. A like updates its row at once, and PraiseTask sends
 * the request and reverts the row if the server does not confirm or the request times out. A
 * result code of 10 from the test screen makes this screen close itself when it resumes.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HappyTimePraiseResult;
import com.zentaria.iportal.bean.HappyTimeTitleList;
import com.zentaria.iportal.bean.HappyTimeTitleListInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ServerConfig;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.LoadMoreListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Row taps arrive through OnItemClickListener, while views registered with
 * setOnClickListener(this) reach onClick, so the click-listener role comes from AtyBase.
 */
@SuppressLint("ResourceAsColor") public class AtyHappyTimeTitleList extends AtyBase implements AdapterView.OnItemClickListener {
	private Button														btn_back;
	private LoadMoreListView											lv_happy_time_title_list;
	private TextView													title;
	private TitleLoadTask												async;
	private TitleListAdapter											pAdapter				= null;
	/**
	 * Backing list shared with TitleListAdapter; pages are appended in order, so a row's index is
	 * its position in the list view.
	 */
	private List<HappyTimeTitleListInfo>								list1					= new ArrayList<HappyTimeTitleListInfo>();
	private ProgressBar													refresh_happy_time_title_list_progressbar;
	/**
	 * Page of the last request, starting at 1; the load-more listener raises it and failures lower
	 * it again, never below 1.
	 */
	private int															page					= 1;
	private GridViewItemInfo											gInfo					= null;
	/**
	 * Set true only when SuspendLoadTask gets an ok result whose isShow is Y; toClass does nothing
	 * until then.
	 */
	private boolean														isShow					= false;									//悬浮窗

	/**
	 * Chooses the toClass branch: ToInfo opens a screen, TabList opens a popup menu, and any other
	 * value does nothing.
	 */
	private String														showType				= "";
	private SuspendBean													bean					= new SuspendBean();
	private TextView													tv_name_suspend;
	private ImageView													img_suspend;
	private DisplayImageOptions											options;
	/**
	 * Entries for the TabList popup; it is only replaced when the server sends a non-empty list,
	 * and while null the popup is skipped.
	 */
	private List<SuspendMenuBean>										list;
	/**
	 * Sent to the test screen as ISSHOWHOME; initView sets Y when no itemInfo extra arrived and N
	 * otherwise.
	 */
	private String														isShowHome				= "Y";
	/**
	 * ID extra from the intent, or empty when absent; it is the last argument of the title list
	 * URL.
	 */
	private String														id						= "";
	private GridViewItemInfo											itemInfo;
	ArrayList<HashMap<String, Object>>									mData;
	ImageView															im_title_praise;
	LinearLayout														ll_title_praise;
	private LoadMoreListView.OnLoadMoreListener	loadMore	= new LoadMoreListView.OnLoadMoreListener() {

															@Override
															public void onLoadMore() {
																// page is advanced before the request so
																// TitleLoadTask asks for the next page. It is
																// stepped back when that load fails.
																page++;
																initData();
															}

														};
	/**
	 * Set by onActivityResult when the test screen returns result code 10; onResume then closes
	 * this screen.
	 */
	private boolean	closeFlag	=false;
	
	/**
	 * Starts a TitleLoadTask for the current page when the network is up, keeping it in async so
	 * onDestroy can cancel it. Without network, a load-more step is undone, so page 3 goes back to
	 * 2 and the next scroll asks for page 3 again, while page 1 stays 1.
	 */
	private void initData() {
		if (getNetworkstate() == true) {
			async = new TitleLoadTask();
			async.execute(page + "");
		} else {
			if (page > 1) {
				page--;
			}
			NetworkErrorDialog ne = new NetworkErrorDialog(this);
			ne.show();
		}
	}

	/**
	 * Builds the floating entry request from the URL-encoded device id, version, user uid and
	 * encrypted menu id of itemInfo. itemInfo must be assigned first, which onCreate does just
	 * before the call; any exception here, including one from an absent itemInfo, is only printed,
	 * and the floating entry stays hidden.
	 */
	private void initDataMore() {
		try {
			ServerConfig config = new ServerConfig();
			String url = String.format(config.suspendInfoUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
					URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
					URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));
			if (getNetworkstate() == true) {
				new SuspendLoadTask().execute(url);
			} else {
				NetworkErrorDialog ne = new NetworkErrorDialog(this);
				ne.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches and parses the floating entry settings off the main thread, then shows either an
	 * icon or a text label for it.
	 */
	class SuspendLoadTask extends AsyncTask<String, Void, SuspendBean> {

		@Override
		protected SuspendBean doInBackground(String... params) {
			// An empty URL gives null, which onPostExecute ignores.
			if (TextUtils.isEmpty(params[0]))
				return null;
			ResponseParser parser = new ResponseParser();

			return parser.parseSuspendBean(params[0]);

		}

		@Override
		protected void onCancelled(SuspendBean result) {

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

		}

		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);

			// Only a result with isOk 1 replaces bean; anything else keeps the empty default, so
			// toClass stays inactive.
			if (result == null || !TextUtils.equals(result.getIsOk(), "1")) {
				return;
			}
			bean = result;
			if (bean.getIsShow().equals("Y")) {
				showType = bean.getShowType();
				isShow = true;
				// The icon takes precedence over the text label; if both are empty, neither view
				// is shown, yet isShow is still true.
				if (!TextUtils.isEmpty(result.getIconName())) {
					img_suspend.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
					// Gives whichever view is shown a right margin of 25 pixels through its
					// RelativeLayout params.
					lp.rightMargin = 25;
				} else if (!TextUtils.isEmpty(result.getName())) {
					tv_name_suspend.setVisibility(View.VISIBLE);
					tv_name_suspend.setText(result.getName());
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
					lp.rightMargin = 25;
				}
				// Keeps the earlier menu unless the new list has items.
				if (result.getList() != null && result.getList().size() > 0) {
					list = result.getList();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}
	}

	/**
	 * Finds and wires the views; it must run before initData because TitleLoadTask.onPreExecute
	 * uses the progress bar.
	 */
	private void initView() {
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
	
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		title = (TextView) findViewById(butterknife.R.id.title);
		// Falls back to a fixed string when the screen was opened without an itemInfo extra.
		title.setText(null == gInfo ? getResources().getString(R.string.question_bank_list) : gInfo.getMenuName());
		lv_happy_time_title_list = (LoadMoreListView) findViewById(R.id.lv_happy_time_title_list);
		lv_happy_time_title_list.setOnLoadMoreListener(loadMore);
		lv_happy_time_title_list.setOnItemClickListener(AtyHappyTimeTitleList.this);
		refresh_happy_time_title_list_progressbar = (ProgressBar) findViewById(R.id.refresh_happy_time_title_list_progressbar);
		refresh_happy_time_title_list_progressbar.setVisibility(View.GONE);
		if (null == gInfo) {
			isShowHome = "Y";
		} else {
			isShowHome = "N";
		}
	}

	/**
	 * Handles a tap on the floating entry using the bean and showType saved by SuspendLoadTask.
	 * For ToInfo, link type W opens AtyWebView with the entry's name and URL, and N opens the
	 * screen class given by the bean with its menu id; other link types do nothing.
	 */
	@SuppressLint("NewApi")
	private void toClass() {
		if (isShow) {
			if (showType.equals("ToInfo")) {
				if (bean.getLinkType().equals("W")) {
					Intent intent = new Intent(this, AtyWebView.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(bean.getName());
					itemInfo.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", itemInfo);
					startActivity(intent);
				} else if (bean.getLinkType().equals("N")) {
					if (bean.getAndroidClassName() != null) {
						Intent intent = new Intent(this, bean.getAndroidClassName());
						GridViewItemInfo itemInfo = new GridViewItemInfo();
						itemInfo.setFlag(1);
						itemInfo.setMenuID(bean.getMenuId());
						intent.putExtra("itemInfo", itemInfo);
						this.startActivity(intent);
					}
				}
			} else if (showType.equals("TabList")) {
				// TabList shows the menu in a popup below whichever of the icon or the label is
				// visible, trying the icon first.
				if (list != null && list.size() > 0) {
					SuspendMenuPopup menuPopup = new SuspendMenuPopup(AtyHappyTimeTitleList.this);
					menuPopup.setupMenu(new SuspendMenuPopup.MenuCallback() {

						@Override
						public void onMenuClicked(int menuId) {

						}

						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return list;
						}
					});
					if (img_suspend.getVisibility() == View.VISIBLE)
						menuPopup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
					else if (tv_name_suspend.getVisibility() == View.VISIBLE)
						menuPopup.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
				}
			}
		}
	}

	/**
	 * Result code 10, whatever the request code, only sets closeFlag; Android calls this before
	 * onResume, where the flag closes the screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 10:
			closeFlag	=true;
			break;
		default:
			break;
		}
	}
	/**
	 * Unregisters from the app after the default back handling; both the back button and the
	 * closeFlag path come through here.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	/**
	 * Both floating entry views lead to toClass; the back button goes through onBackPressed so
	 * that unregistering always runs.
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_back) {
			onBackPressed();
		} else if (viewId == com.zentaria.dallas_mo.R.id.img_suspend) {
			toClass();
		} else if (viewId == R.id.tv_name_suspend) {
			toClass();
		}
	}

	/**
	 * Order matters: app must be set before registering, initView must run before initData because
	 * the load task touches views, and itemInfo must be read before initDataMore uses it. options
	 * is built before the floating request, so the icon has display settings when the result
	 * arrives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_happy_time_title_list);
		app = App.getInstance();
		app.registerActivity(this);
		// gInfo decides the title and isShowHome; the same extra is read again into itemInfo for
		// the floating request.
		gInfo = null == this.getIntent() ? null : (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		id = null == getIntent().getStringExtra("ID") ? "" : getIntent().getStringExtra("ID");
		initView();
		initData();
		itemInfo = (GridViewItemInfo) this.getIntent().getSerializableExtra("itemInfo");
		// Display settings for the floating icon: a placeholder on an empty URI or on failure, a
		// disk cache, exact scaling, RGB_565 bitmaps and a 300 ms fade-in.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.life_default_bg).showImageOnFail(R.drawable.life_default_bg)
				.resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		initDataMore();
	}

	/**
	 * Only the title list task is cancelled; cancel(true) interrupts its thread and keeps its
	 * onPostExecute from running.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (async != null) {
			async.cancel(true);
		}
	}

	/**
	 * Marks the row read and raises its local test count before opening the test, so the list
	 * shows the new state at once; a count of " 12" is trimmed, parsed and stored as 13. Positions
	 * at or past the end of list1 are ignored. The test screen starts with request code 10 and
	 * receives the row's type id, test id, type name and isShowHome.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < list1.size()) {
			list1.get(position).setHaveReadRead(true);
			int	newTestTimes	=Integer.parseInt(list1.get(position).getTestTimes().trim())+1;
			list1.get(position).setTestTimes(""+newTestTimes);
			pAdapter.notifyDataSetChanged();
			Intent intent = new Intent(AtyHappyTimeTitleList.this, AtyHappyTimeIQTest.class);
			String typeID = list1.get(position).getTypeId();
			String testID = list1.get(position).getTestId();
			String testName= list1.get(position).getTypeName();
			intent.putExtra("TYPEID", typeID);
			intent.putExtra("TESTID", testID);
			intent.putExtra("TYPENAME", testName);
			intent.putExtra("ISSHOWHOME", isShowHome);
			startActivityForResult(intent, 10);
		}
	}

	/**
	 * Loads one page of titles; its single parameter is the page number as text.
	 */
	protected class TitleLoadTask extends AsyncTask<String, Integer, HappyTimeTitleList> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The full-screen progress bar appears only for the first page; later pages leave it
			// hidden.
			if (page > 1) {
				refresh_happy_time_title_list_progressbar.setVisibility(View.GONE);
			} else {
				refresh_happy_time_title_list_progressbar.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected HappyTimeTitleList doInBackground(String... params) {
			HappyTimeTitleList result = new HappyTimeTitleList();
			try {
				ServerConfig config = new ServerConfig();
				// Fills titleListUrl with the encrypted and encoded user token, a fixed 1, the
				// page, the encoded device id and the ID extra, in that order.
				String url = String.format(config.titleListUrl, URLEncoder.encode(AesUtils.encrypt(app.getUserToken())), "1", params[0],
						URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyHappyTimeTitleList.this)), id);
				result = new ResponseParser().parseTestListPage(url);
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception becomes null, which onPostExecute handles as a network failure.
				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(HappyTimeTitleList result) {
			// Branches on isOk: 0 shows the server message and undoes the page step, 1 adds the
			// rows, 2 ends paging, and 5 offers logout.
			if (null != result) {
				String isOk = result.getIsOk();
				if (!TextUtils.isEmpty(isOk)) {
					if ("0".equals(isOk)) {
						if (page > 1) {
							page--;
						}
						lv_happy_time_title_list.finishLoadMore();
						refresh_happy_time_title_list_progressbar.setVisibility(View.GONE);
						CommonUtils.showToast(AtyHappyTimeTitleList.this, result.getMsg());
					} else if ("1".equals(isOk)) {
						// The first successful load creates the adapter over list1; later loads
						// append to that same list and notify, so the adapter never needs a new
						// reference.
						if (pAdapter == null) {
							if (list1 != null) {
								list1.addAll(result.getHappyTimeTitleInfolist());
							} else {
								list1 = new ArrayList<HappyTimeTitleListInfo>();
							}
							pAdapter = new TitleListAdapter(AtyHappyTimeTitleList.this, list1);
							lv_happy_time_title_list.setAdapter(pAdapter);
						} else {
							List<HappyTimeTitleListInfo> results = result.getHappyTimeTitleInfolist();
							if (null != list1) {
								for (HappyTimeTitleListInfo hTitleListInfo : results) {
									list1.add(hTitleListInfo);
								}
							}
							lv_happy_time_title_list.finishLoadMore();
							pAdapter.notifyDataSetChanged();
						}
						refresh_happy_time_title_list_progressbar.setVisibility(View.GONE);
					} else if ("2".equals(isOk)) {
						CommonUtils.showToast(AtyHappyTimeTitleList.this, result.getMsg());
						// No more rows: on the first page the footer is hidden, and otherwise the
						// list shows its end marker.
						if (page == 1) {
							lv_happy_time_title_list.hideFooter();
						} else {
							lv_happy_time_title_list.showOver();
						}
						refresh_happy_time_title_list_progressbar.setVisibility(View.GONE);
					} else if ("5".equals(isOk)) {
						// Confirming finishes every activity registered with the app; cancelling
						// just closes the dialog.
						LogoutDialog logoutDialog = new LogoutDialog(AtyHappyTimeTitleList.this, result.getMsg());
				        logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
				            @Override
				            public void onConfirm() {
				            	app.finishAllActivities();
				            }

				            @Override
				            public void onCancel() {}
				        });
				        logoutDialog.show();
					}
				}
			} else {
				// A null result gets the same recovery as isOk 0, but with a generic network
				// message.
				refresh_happy_time_title_list_progressbar.setVisibility(View.GONE);
				if (page > 1) {
					page--;
				}
				ToastUtils2.showTextToast(AtyHappyTimeTitleList.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
				lv_happy_time_title_list.finishLoadMore();
			}
		}
	}

	/**
	 * Runs after onActivityResult when the user returns from the test screen, so a pending
	 * closeFlag closes this screen at once.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(closeFlag){
			onBackPressed();
		}
	}
	/**
	 * Renders the rows of list1 and owns the like flow: PraiseClickListener updates a row at once,
	 * submitPraise sends the request, and PraiseTask reverts the row when the server does not
	 * confirm.
	 */
	protected class TitleListAdapter extends BaseAdapter {
		private List<HappyTimeTitleListInfo>	items;
		private Context							context;
		private LayoutInflater					inflater;

		public TitleListAdapter(Context context, List<HappyTimeTitleListInfo> items) {
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(AtyHappyTimeTitleList.this);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView through ViewHolder2 to avoid repeated view lookups. Rows are numbered
		 * from 1, so position 0 with test name Quiz shows 1.Quiz, and the like icon, text color
		 * and new icon follow the row's flags.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			TextView nameView;
			TextView typeView;
			TextView praiseCountView;
			TextView testTimesView;
			LinearLayout praiseLayout;
			LinearLayout itemLayout1;
			ImageView praiseIcon;
			if (null == convertView) {
				view = inflater.inflate(R.layout.aty_happy_time_title_list_item, null);
				nameView = (TextView) view.findViewById(R.id.tv_happy_time_title_name);
				typeView = (TextView) view.findViewById(R.id.tv_happy_time_title_type);
				testTimesView = (TextView) view.findViewById(R.id.tv_happy_time_user_number);
				praiseCountView = (TextView) view.findViewById(R.id.tv_happy_time_praise);
				praiseLayout = (LinearLayout) view.findViewById(R.id.ll_title_praise);
				praiseIcon = (ImageView) view.findViewById(R.id.im_title_praise);
				itemLayout1 = (LinearLayout) view.findViewById(R.id.ll_happy_time_title_list);
				ViewHolder2 holder = new ViewHolder2(nameView, typeView, testTimesView, praiseCountView, praiseLayout, praiseIcon, itemLayout1);
				view.setTag(holder);
			} else {
				ViewHolder2 holder = (ViewHolder2) view.getTag();
				nameView = holder.nameView;
				typeView = holder.typeView;
				testTimesView = holder.testTimesView;
				praiseCountView = holder.praiseCountView;
				praiseLayout = holder.praiseLayout;
				praiseIcon = holder.praiseIcon;
				itemLayout1 = holder.itemLayout;
			}
			if (items.get(position).getTestName() != null) {
				nameView.setText((position + 1) + "." + items.get(position).getTestName());
			}
			if (items.get(position).getTypeName() != null) {
				typeView.setText(items.get(position).getTypeName());
			}
			if (items.get(position).getTestTimes() != null) {
				testTimesView.setText(items.get(position).getTestTimes());
			}
			if (items.get(position).getPraiseTimes() != null) {
				praiseCountView.setText(items.get(position).getPraiseTimes());
			}
			/* 判断是否点过赞 */
			if (items.get(position).getPraiseFlag().equals("0")) {
				praiseIcon.setBackgroundResource(R.drawable.great01);
			} else {
				praiseIcon.setBackgroundResource(R.drawable.great02);
			}
			// 判断是否看过
			if (!items.get(position).getHaveRead()) {
				nameView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
			} else {
				nameView.setTextColor(getResources().getColor(R.color.notice_time_c));
			}
			/* 判断是否新建(图标) */
			if (items.get(position).getIsNew().equals("0")) {
				nameView.setCompoundDrawables(null, null, null, null);
			} else if (items.get(position).getIsNew().equals("1")) {
				Drawable drawable = getResources().getDrawable(R.drawable.new_icon);
				// setCompoundDrawables draws nothing without bounds, so they are taken from the
				// drawable's minimum size; the icon sits on the right.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				nameView.setCompoundDrawables(null, null, drawable, null);
			}
			// A new listener is made on each bind and holds this row's position and views.
			praiseLayout.setOnClickListener(new PraiseClickListener(praiseCountView, nameView, position, praiseLayout, itemLayout1, praiseIcon, testTimesView));
			return view;
		}

		class ViewHolder2 {
			TextView		nameView		= null;
			TextView		typeView		= null;
			TextView		testTimesView	= null;
			TextView		praiseCountView	= null;
			LinearLayout	praiseLayout	= null;
			ImageView		praiseIcon		= null;
			LinearLayout	itemLayout		= null;

			public ViewHolder2(TextView nameView, TextView typeView, TextView testTimesView, TextView praiseCountView, LinearLayout praiseLayout,
					ImageView praiseIcon, LinearLayout itemLayout) {
				this.nameView = nameView;
				this.typeView = typeView;
				this.testTimesView = testTimesView;
				this.praiseCountView = praiseCountView;
				this.praiseLayout = praiseLayout;
				this.praiseIcon = praiseIcon;
				this.itemLayout = itemLayout;
			}
		}

		/**
		 * Sends one like request off the main thread; pos names the row to revert. A 600000 ms
		 * timer started in onPreExecute cancels the task after ten minutes, and Android then calls
		 * onCancelled(result) instead of onPostExecute.
		 */
		class PraiseTask extends AsyncTask<String, Void, HappyTimePraiseResult> {

			PraiseTimer	timer;
			int			pos		= -1;

			@Override
			protected HappyTimePraiseResult doInBackground(String... params) {
				if (TextUtils.isEmpty(params[0]))
					return null;
				ResponseParser parser = new ResponseParser();

				return parser.parsePraiseResult2(params[0]);

			}

			@Override
			protected void onCancelled(HappyTimePraiseResult result) {
				// A cancelled task reverts unless it already holds a result with isOk 1, then
				// shows the server message or a network message.
				if (result == null || !TextUtils.equals(result.getIsOk(), "1")) {
					revertPraise();
				}
				if (result != null) {
					if (!TextUtils.equals(result.getIsOk(), "1")) {
						ToastUtils2.showTextToast(AtyHappyTimeTitleList.this, result.getMsg(), Toast.LENGTH_SHORT);
					}
				} else {
					ToastUtils2.showTextToast(AtyHappyTimeTitleList.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
				}
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			@Override
			protected void onPostExecute(HappyTimePraiseResult result) {
				super.onPostExecute(result);
				// Stops the timeout timer, which has nothing left to do once a result has arrived.
				timer.cancel();
				if (result != null) {
					// isOk 1 keeps the optimistic change and shows a toast only when resFlag is
					// also 1; isOk 5 reverts and offers logout; any other isOk or a null result
					// reverts.
					if (TextUtils.equals(result.getIsOk(), "1")) {
						if (TextUtils.equals(result.getResFlag(), "1")) {
							ToastUtils2.showTextToast(AtyHappyTimeTitleList.this, mContext.getResources().getString(R.string.like_successful), Toast.LENGTH_SHORT);
						}
					} else if (TextUtils.equals(result.getIsOk(), "5")) {
						revertPraise();
						LogoutDialog logoutDialog = new LogoutDialog(AtyHappyTimeTitleList.this, result.getMsg());
				        logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
				            @Override
				            public void onConfirm() {
				            	app.finishAllActivities();
				            }

				            @Override
				            public void onCancel() {}
				        });
				        logoutDialog.show();
					} else {
						revertPraise();
						ToastUtils2.showTextToast(AtyHappyTimeTitleList.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
					}
				} else {
					revertPraise();
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				timer = new PraiseTimer(600000, 1000);
				timer.start();
			}

			/**
			 * Undoes the optimistic like on row pos: the flag goes back to 0 and the count drops
			 * by one, so a shown 8 returns to 7. Out-of-range positions, including the default of
			 * -1, are ignored.
			 */
			private void revertPraise() {
				if (pos < 0 || pos >= items.size()) {
					return;
				}
				items.get(pos).setPraiseFlag("0");
				items.get(pos).setPraiseTimes("" + (Integer.parseInt(items.get(pos).getPraiseTimes().trim()) - 1));
				pAdapter.notifyDataSetChanged();
			}

			class PraiseTimer extends CountDownTimer {
				public PraiseTimer(long millisInFuture, long countDownInterval) {
					super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
				}

				@Override
				public void onFinish() {
					// 计时完毕时触发
					PraiseTask.this.cancel(false);
				}

				@Override
				public void onTick(long millisUntilFinished) {
					// 计时过程显示
					long secondsLeft = millisUntilFinished / 1000;
					AppLog.debugTagged(PraiseTimer.class, "left time : " + secondsLeft);
				}

			}
		}

		/**
		 * Builds the like URL from the encrypted token, a fixed 1, the row's test id and type id,
		 * and the encoded device id, then runs a PraiseTask bound to pos. Without network, only a
		 * dialog is shown; errors while building the URL are printed.
		 */
		private void submitPraise(int pos) {
			try {
				String token = app.getUserToken();
				String voteid;
				String sourceid;
				voteid = null != items.get(pos).getTestId() ? items.get(pos).getTestId() : null;
				sourceid = null != items.get(pos).getTypeId() ? items.get(pos).getTypeId() : null;

				ServerConfig config = new ServerConfig();
				String url = String.format(config.praiseUrl, URLEncoder.encode(AesUtils.encrypt(token)), "1", voteid, sourceid, URLEncoder
						.encode(CommonUtils.getEncodedDeviceId(AtyHappyTimeTitleList.this)));
				if (getNetworkstate()) {
					PraiseTask task = new PraiseTask();
					task.pos = pos;
					task.execute(url);
				} else {
					NetworkErrorDialog ne = new NetworkErrorDialog(AtyHappyTimeTitleList.this);
					ne.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 点赞事件
		 */
		private class PraiseClickListener implements View.OnClickListener {
			private TextView		praiseCountView;
			private TextView		nameView;
			private int				position;
			private LinearLayout	praiseLayout;
			private LinearLayout itemLayout;
			private ImageView		praiseIcon;
			private TextView testTimesView;
			/**
			 * Guards this listener against a second request: it starts at 0 and becomes 1 after
			 * the first tap. getView makes a new listener on every bind, so this guard lasts only
			 * until the row is redrawn, after which the row's like flag blocks repeats.
			 */
			private String praiseState = "0";

			public PraiseClickListener(TextView praiseCountView, TextView nameView, int position, LinearLayout praiseLayout, LinearLayout itemLayout,
					ImageView praiseIcon, TextView testTimesView) {
				this.praiseCountView = praiseCountView;
				this.nameView = nameView;
				this.position = position;
				this.praiseLayout = praiseLayout;
				this.itemLayout = itemLayout;
				this.praiseIcon = praiseIcon;
				this.testTimesView = testTimesView;
			}

			/**
			 * Optimistic like: the request is sent first, then the count shown in the view is
			 * raised by one and written back to both the view and the row, and the flag becomes 1,
			 * so 7 becomes 8. A row that is already flagged, or a repeat tap on this listener,
			 * only shows the already-liked message.
			 */
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.ll_title_praise) {
					if (praiseState.equals("0")) {
						if (items.get(position).getPraiseFlag().equals("0")) {
							praiseState = "1";
							submitPraise(position);
							praiseIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.praise_scale));
							int praiseCount = Integer.parseInt(praiseCountView.getText().toString().trim()) + 1;
							praiseCountView.setText(Integer.toString(praiseCount));
							items.get(position).setPraiseTimes(""+praiseCount);
							items.get(position).setPraiseFlag("1");
							pAdapter.notifyDataSetChanged();
						} else {
							praiseState = "1";
							ToastUtils2.showTextToast(AtyHappyTimeTitleList.this, getResources().getString(R.string.you_have_liked_it), Toast.LENGTH_SHORT);
						}
					} else {
						ToastUtils2.showTextToast(AtyHappyTimeTitleList.this, getResources().getString(R.string.you_have_liked_it), Toast.LENGTH_SHORT);
					}
				}
			}

		}
	}
}
