/*
 * Runs the customer-service home screen: after the views are bound it requests the user's repair
 * role, and only a successful reply stores its content and title and then fetches the menu list
 * that fills the ListView adapter. When a menu item was passed in, a background task also fetches
 * "suspend" info that decides whether a floating icon or text label appears. The task fills
 * suspendBean, showType, suspendVisible and suspendMenus, which toClass later reads to show a
 * drop-down menu or open a web or native screen. Each time the fragment becomes visible it also
 * sets a fixed user code on the App.
 */
package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.CustomerServiceHomeAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.CustomMenuListResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.repair.bean.RepairRole;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

public class FrgCustomServiceHome extends FrgBase {

	@BindView(R.id.btn_back)
	Button btn_back;
	@BindView(butterknife.R.id.title)
	TextView tv_title;
	@BindView(R.id.menuList)
	ListView menuList;
	@BindView(R.id.tv_name_suspend)
	TextView tv_name_suspend;
	@BindView(com.zentaria.dallas_mo.R.id.img_suspend)
	ImageView img_suspend;
	private Unbinder unbinder = null;
	/**
	 * Captured in onViewCreated and used by all request callbacks for toasts, dialogs and intents.
	 */
	private Context context;
	/**
	 * Menu item from the arguments; may be null, in which case the default title is shown and no
	 * suspend info is requested.
	 */
	private GridViewItemInfo itemInfo2;

	/**
	 * Filled from the repair-role reply before loadMenuList runs, then handed to the list adapter
	 * together with title.
	 */
	private String content;
	private String title;

	/**
	 * Stays false until LoadSuspendTask receives a reply with IsOk "1" and IsShow "Y"; until then
	 * toClass does nothing.
	 */
	private boolean suspendVisible = false;
	/**
	 * Starts empty, so neither "TabList" nor "ToInfo" matches before suspend info arrives.
	 */
	private String showType = "";
	/**
	 * Starts as an empty bean so it is never null, and is replaced only by a reply whose IsOk is
	 * "1".
	 */
	private SuspendBean suspendBean = new SuspendBean();
	private List<SuspendMenuBean> suspendMenus;
	/**
	 * Kept so toClass can look up the anchor view for the drop-down popup.
	 */
	private View rootView;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.activity_cs_homepage, container, false);
		this.rootView = view;
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Must run before any bound field is touched, because btn_back and the other views are
		// null until then.
		ButterKnife.bind(this, view);
		btn_back.setVisibility(View.GONE);
		// Set before loadRepairRole because the request reads the uid from it and every callback
		// uses it.
		context = getContext();

		loadRepairRole();

		// Assumes arguments exist; a missing "itemInfo" entry yields null and selects the fixed
		// fallback title.
		GridViewItemInfo itemInfo = (GridViewItemInfo) getArguments().getSerializable("itemInfo");

		itemInfo2 = itemInfo;
		if (itemInfo2 == null) {
			tv_title.setText("客服");
		} else {
			tv_title.setText(itemInfo.getMenuName());
		}
		// Called after itemInfo2 is assigned, because it builds the request from the menu ID.
		loadSuspendInfo();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Both hooks set the same code, covering a pager visibility change and a show/hide
			// transaction alike.
			App.getInstance().setUserCode("59959");
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			App.getInstance().setUserCode("59959");
		}
	}

	//获取我的权限
	private void loadRepairRole() {
		// POSTs the role request; IsOk "1" continues to the menu list, "5" offers a logout dialog,
		// and any other value shows the server message.
		RestCall.builder()
				.param("Func", "Repair-GetRepaireRole")
				.param("AccountId", AppPrefs.getUid(context))
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						String resultText = CommonUtils.parseResultText(response);
						RepairRole role = JSON.parseObject(resultText, RepairRole.class);
						// The menu list is requested only from here, so content and title are
						// always set before the adapter is built.
						if (TextUtils.equals(role.getIsOk(), "1")) {
							content = role.getContent();
							title = role.getTitle();
							loadMenuList();
						} else if (TextUtils.equals(role.getIsOk(), "5")) {
							LogoutDialog logoutDialog = new LogoutDialog(context, role.getMsg());
							logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
								@Override
								public void onConfirm() {
									// Confirming closes every activity; cancel leaves the dialog's
									// dismissal as the only effect.
									App.getInstance().finishAllActivities();
								}

								@Override
								public void onCancel() {

								}
							});
							logoutDialog.show();
						} else {
							ToastUtils2.showTextToast(context, role.getMsg(), Toast.LENGTH_LONG);
						}
					}
				})
				.error(new ErrorCallback() {
					@Override
					public void onError(int code, String msg) {
						// Error and failure both show the same network-abnormal toast.
						ToastUtils2.showResToast(context, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
					}
				})
				.failure(new FailureCallback() {
					@Override
					public void onFailure() {
						ToastUtils2.showResToast(context, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
					}
				})
				.createBytesCallback().post();
	}

	private void loadMenuList() {
		UrlConstants urlConstants = new UrlConstants();
		// Fills customMenuListUrl with the uid and app version name, each encoded by
		// CommonUtils.encodeText and then URL-encoded.
		String url = String.format(urlConstants.customMenuListUrl,
				URLEncoder.encode(CommonUtils.encodeText(App.getUserUid())),
				URLEncoder.encode(CommonUtils.encodeText(CommonUtils.getVersionName(context))));
		RestCall.builder()
				.url(url)
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						ResponseParser parser = new ResponseParser();
						CustomMenuListResult menuList = parser.parseCustomMenuList(response);
						// A null parse result shows a network toast, while a parsed reply whose
						// IsOk is not "1" leaves the list as it was without any message.
						if (menuList != null) {
							if ("1".equals(menuList.getIsOk())) {
								// The qualified name reaches the ListView field, because a local
								// variable of the same name shadows it.
								FrgCustomServiceHome.this.menuList.setAdapter(new CustomerServiceHomeAdapter(context, menuList.getModuleList(), menuList.getSite(), content, title));
							}
						} else {
							Toast toast = Toast.makeText(context, context.getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
							toast.show();
						}
					}
				})
				.failure(new FailureCallback() {
					@Override
					public void onFailure() {
						// Failure shows a timeout message, while error shows the message supplied
						// with the error.
						Toast toast = Toast.makeText(context, context.getString(R.string.server_timeout), Toast.LENGTH_SHORT);
						toast.show();
					}
				})
				.error(new ErrorCallback() {
					@Override
					public void onError(int code, String msg) {
						Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
						toast.show();
					}
				})
				.createBytesCallback().get();
	}

	//加载图标
	private void loadSuspendInfo() {
		// Without a menu item there is no menu ID to request suspend info for
		if (itemInfo2 == null) {
			return;
		}
		UrlConstants urlConstants = new UrlConstants();
		// Fills suspendInfoUrl with the device id, version number, uid and menu ID, each
		// URL-encoded.
		String url = String.format(urlConstants.suspendInfoUrl,
				URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
				URLEncoder.encode(CommonUtils.getEncodedVersionNumber(context)),
				URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
				URLEncoder.encode(CommonUtils.encodeText(itemInfo2.getMenuID())));
		// The fetch and parse run off the main thread, and the result is applied in onPostExecute
		// on the UI thread.
		new LoadSuspendTask().execute(url);
	}

	//跳转对应界面
	@SuppressLint("NewApi")
	@OnClick({R.id.tv_name_suspend, com.zentaria.dallas_mo.R.id.img_suspend})
		public void toClass() {
		if (suspendVisible) {
			if (showType.equals("TabList")) {
				// The popup is built only when a non-empty menu list arrived; picking an entry
				// runs no action here.
				if (suspendMenus != null && suspendMenus.size() > 0) {
					SuspendMenuPopup menuPopup = new SuspendMenuPopup(getActivity());
					menuPopup.setupMenu(new SuspendMenuPopup.MenuCallback() {
						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return suspendMenus;
						}

						@Override
						public void onMenuClicked(int position) {
						}
					});
					// Anchors to the icon if it is visible, otherwise to the text label; if
					// neither is visible, no popup is shown.
					if (img_suspend.getVisibility() == View.VISIBLE) {
						menuPopup.showAsDropDown(rootView.findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
					} else if (tv_name_suspend.getVisibility() == View.VISIBLE) {
						menuPopup.showAsDropDown(rootView.findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
					}
				}
			} else if (showType.equals("ToInfo")) {
				// Link type "W" opens the web view with the bean's name and URL, and "N" opens the
				// bean's class with its menu ID; both pass flag 1.
				if (suspendBean.getLinkType().equals("W")) {
					//web网站
					Intent intent = new Intent(context, AtyWebView.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(suspendBean.getName());
					itemInfo.setWebURL(suspendBean.getLinkUrl());
					intent.putExtra("itemInfo", itemInfo);
					startActivity(intent);
				} else if (suspendBean.getLinkType().equals("N")) {
					// A null class leaves the tap without effect.
					if (suspendBean.getAndroidClassName() != null) {
						//native界面
						Class clazz = suspendBean.getAndroidClassName();
						Intent intent = new Intent(context, clazz);
						GridViewItemInfo itemInfo = new GridViewItemInfo();
						itemInfo.setFlag(1);
						itemInfo.setMenuID(suspendBean.getMenuId());
						intent.putExtra("itemInfo", itemInfo);
						startActivity(intent);
					}
				}
			}
		}
	}

	class LoadSuspendTask extends AsyncTask<String, Void, SuspendBean> {

		@Override
		protected SuspendBean doInBackground(String... params) {
			// Only the first argument is used, and an empty URL returns null, which onPostExecute
			// ignores.
			String url = params[0];
			if (!TextUtils.isEmpty(url)) {
				ResponseParser parser = new ResponseParser();
				// The parser is given the URL itself, so its work runs here on the background
				// thread.
				SuspendBean s = parser.parseSuspendBean(url);
				return s;
			}
			return null;
		}

		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					suspendBean = result;
					// Only IsShow "Y" makes anything appear; any other value keeps the stored bean
					// but leaves both views hidden.
					if (result.getIsShow().equals("Y")) {
						showType = result.getShowType();
						suspendVisible = true;
						// The icon takes priority over the name, so at most one of the two views
						// is made visible, each with a 25-pixel right margin.
						if (!TextUtils.isEmpty(result.getIconName())) {
							img_suspend.setVisibility(View.VISIBLE);
							// Resets the view before loading, caches on disk, scales exactly,
							// decodes as ARGB_8888, honours EXIF orientation and fades in over 300
							// ms.
							DisplayImageOptions options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
									.bitmapConfig(Bitmap.Config.ARGB_8888).considerExifParams(true)
									.displayer(new FadeInBitmapDisplayer(300)).build();
							ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
							((RelativeLayout.LayoutParams) img_suspend.getLayoutParams()).rightMargin = 25;
						} else if (!TextUtils.isEmpty(result.getName())) {
							tv_name_suspend.setVisibility(View.VISIBLE);
							tv_name_suspend.setText(result.getName());
							((RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams()).rightMargin = 25;
						}
						// An empty or missing list keeps any earlier suspendMenus value.
						if (result.getList() != null && result.getList().size() > 0) {
							suspendMenus = result.getList();
						}
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onCancelled(SuspendBean result) {
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}


}
