/*
 * Shows a safety home screen: a row of factory tabs taken from the hosting AtySafe, and a WebView
 * that loads the first parent menu's URL returned for the selected factory. Picking a tab stores
 * its id, requests the menu list through RestCall with the user token, the factory and the menu id
 * from the "itemInfo" argument, then rebuilds every tab so the highlight moves. Inner adapter
 * classes render parent menus, a grid of child menus and a list of items with praise and read
 * counts, and clicks open AtyWebView or an activity class carried in the menu bean. Every response
 * handler treats status "1" as success, shows a LogoutDialog on "5" whose confirm finishes all
 * activities, and toasts the message otherwise. The fragment fields factoryId, childList,
 * selectedChildPos and childAdapter are the state that the listeners, adapters and tasks share.
 */
package com.zentaria.iportal.safe.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.life.bean.FactoryItemBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.safe.bean.ChildListBean;
import com.zentaria.iportal.safe.bean.ChildMenuBean;
import com.zentaria.iportal.safe.bean.ParentMenuBean;
import com.zentaria.iportal.safe.bean.SafeBean;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ShareUtil;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class FrgSafeHome extends FrgBase
{
	private View rootView = null;
	private Context context = null;
	private WebView webView = null;
	private WebSettings webSettings = null;
	private LinearLayout factoryContainer = null;
	private ListView listView = null;
	private GridViewItemInfo menuInfo = null;
	private List<FactoryItemBean> factories = new ArrayList<FactoryItemBean>();
	/**
	 * Id of the selected factory, "" until a factory exists; ParentClickListener reads it when a
	 * menu is clicked, not when the row is bound.
	 */
	private String factoryId = "";
	/**
	 * Number of tabs, used when the whole tab row is rebuilt after a click.
	 */
	private int factoryCount = 0;
	/**
	 * Index of the highlighted tab; starting at 0 makes the first factory the selected one on
	 * first display.
	 */
	private int selectedFactoryIndex = 0;
	private ParentMenuAdapter parentAdapter = null;
	private List<ParentMenuBean> parentMenus = new ArrayList<ParentMenuBean>();
	/**
	 * Holds the items of the type "2" parent that was bound last, and is edited by the read and
	 * praise tasks.
	 */
	private List<ChildListBean> childList = new ArrayList<ChildListBean>();
	/**
	 * Index into childList of the item last clicked, read by ReadCountTask and PraiseTask when
	 * their results arrive.
	 */
	private int selectedChildPos = 0;
	/**
	 * Adapter created for the type "2" parent bound last; the tasks call notifyDataSetChanged on
	 * it after editing childList.
	 */
	private ChildListAdapter childAdapter = null;
	UrlConstants urlConstants = new UrlConstants();

	/**
	 * Only forwards progress to the base WebChromeClient, so the WebView still has a chrome client
	 * set.
	 */
	public class ProgressChromeClient extends WebChromeClient
	{
		@Override
		public void onProgressChanged(WebView view, int progress)
		{
			super.onProgressChanged(view , progress);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState)
	{
		// Inflated with attachToRoot false because the fragment manager adds the returned view to
		// the container itself.
		rootView = inflater.inflate(R.layout.frg_safe_home , container , false);
		context = getActivity();
		Bundle bundle = this.getArguments();
		// Arguments must be present and hold a GridViewItemInfo under "itemInfo", or this throws;
		// its menu id is sent as FunType on every menu request.
		menuInfo = (GridViewItemInfo) bundle.getSerializable("itemInfo");

		// Must run before populateFactories, which adds tabs to factoryContainer and, through
		// loadMenuList, uses webView.
		initWebView();
		populateFactories();

		return rootView;
	}

	private void initWebView()
	{
		factoryContainer = (LinearLayout) rootView.findViewById(R.id.ly_factory_list);
		listView = (ListView) rootView.findViewById(R.id.listview_home);

		webView = (WebView) rootView.findViewById(R.id.webview_home);
		// A plain WebViewClient keeps link navigation inside this WebView instead of passing URLs
		// to another app.
		webView.setWebViewClient(new WebViewClient());

		webSettings = webView.getSettings();
		webView.setWebChromeClient(new ProgressChromeClient());
		webSettings.setJavaScriptEnabled(true);
		// Pinch zoom stays on while the on-screen zoom buttons are hidden.
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setSupportZoom(true);
		// Wide viewport with overview mode makes pages open zoomed out to fit the screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportMultipleWindows(false);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Every load goes to the network and ignores cached copies.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Removing these names means loaded pages cannot reach any objects registered under them.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
	}

	private void populateFactories()
	{
		// Casts the host activity, so this fragment only works inside AtySafe.
		List<FactoryItemBean> list = ((AtySafe) getActivity()).getFactoryList();
		factories = list;
		// A null or empty list adds no tabs and sends no request, leaving factoryId as "".
		if (list != null && list.size() > 0)
		{
			factoryCount = factories.size();
			for (int idx = 0; idx < factoryCount; ++idx)
			{
				factoryContainer.addView(createFactoryItemView(factories.get(idx) , factoryCount , idx));
			}

			// The first factory is loaded because selectedFactoryIndex starts at 0, so the
			// highlighted tab and the loaded menu agree.
			factoryId = factories.get(0).getFactoryID();
			loadMenuList(factories.get(0).getFactoryID());
		}
	}

	private View createFactoryItemView(FactoryItemBean bean , int count , int idx)
	{
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflating with a null parent drops the layout parameters of the XML root, which is why
		// the next line sets them.
		View view = inflater.inflate(R.layout.frg_area_life_factory_item , null);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView textView = (TextView) view.findViewById(R.id.tv_factory_item);
		int width;
		// Tab width is the first value of getSelectedIds minus 20, shared among up to four tabs;
		// for example 1080 with three tabs gives (1080 - 20) / 3 = 353 by integer division, and
		// five or more tabs still use a quarter each.
		if (count == 1)
		{
			width = (App.getInstance().getSelectedIds().get(0) - 20);
		}
		else if (count == 2)
		{
			width = (App.getInstance().getSelectedIds().get(0) - 20) / 2;
		}
		else if (count == 3)
		{
			width = (App.getInstance().getSelectedIds().get(0) - 20) / 3;
		}
		else
		{
			width = (App.getInstance().getSelectedIds().get(0) - 20) / 4;
		}

		textView.setLayoutParams(new LinearLayout.LayoutParams(width , LinearLayout.LayoutParams.WRAP_CONTENT));
		textView.setText(bean.getFactoryName());
		// The tab whose index equals selectedFactoryIndex gets the theme background with white
		// text; all others are white with black text.
		if (selectedFactoryIndex == idx)
		{
			textView.setBackgroundColor(this.getResources().getColor(R.color.safe_theme));
			textView.setTextColor(this.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
		}
		else
		{
			textView.setBackgroundColor(this.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
			textView.setTextColor(this.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
		}

		view.setOnClickListener(new FactoryClickListener(bean , idx));

		return view;
	}

	private class FactoryClickListener implements View.OnClickListener
	{
		private FactoryItemBean factory = null;
		private int position = 0;
		public FactoryClickListener(FactoryItemBean bean , int pos)
		{
			factory = bean;
			position = pos;
		}

		public void onClick(View v)
		{
			// factoryId is updated first so parent menu clicks after this tap send the new
			// factory.
			factoryId = factory.getFactoryID();
			
			loadMenuList(factory.getFactoryID());
			// The request is asynchronous, so setting the index after starting it still happens
			// before any response; clearing and re-adding all tabs is how the highlight moves.
			selectedFactoryIndex = position;
			factoryContainer.removeAllViews();
			for (int i = 0; i < factoryCount; i++)
			{
				factoryContainer.addView(createFactoryItemView(factories.get(i) , factoryCount , i));
			}
		}
	}

	/**
	 * Parses a raw response string in the background and applies the same status handling as
	 * loadMenuList, with a ten-minute timer that cancels it.
	 */
	class MenuLoadTask extends AsyncTask<String, Void, SafeBean>
	{
		/**
		 * Created in onPreExecute and closed by the result, the cancel path or the timer.
		 */
		ProgressDialog dialog = null;
		TimeoutTimer timer = null;

		class TimeoutTimer extends CountDownTimer
		{
			public TimeoutTimer(long millisInFuture , long countDownInterval)
			{
				super(millisInFuture , countDownInterval);
			}

			/**
			 * cancel(false) does not interrupt doInBackground; it makes the framework call
			 * onCancelled(result) instead of onPostExecute.
			 */
			public void onFinish()
			{
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}
				MenuLoadTask.this.cancel(false);
			}

			public void onTick(long millisUntilFinished)
			{
				// Integer division, so 59999 ms left logs 59.
				long seconds = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class , "left time : " + seconds);
			}
		}

		protected SafeBean doInBackground(String ... params)
		{
			// params[0] is the response text itself; an empty string yields null, which
			// onPostExecute reports as a network error.
			String result = params[0];
			if (TextUtils.isEmpty(result))
			{
				return null;
			}
			ResponseParser parser = new ResponseParser();
			SafeBean bean = parser.parseMenuList2(result);

			return bean;
		}

		/**
		 * Runs instead of onPostExecute once the task is cancelled, so the timer and dialog must
		 * be closed here too.
		 */
		protected void onCancelled(SafeBean result)
		{
			timer.cancel();
			if (dialog.isShowing())
			{
				dialog.dismiss();
			}
		}

		protected void onPostExecute(SafeBean result)
		{
			super.onPostExecute(result);
			timer.cancel();
			if (dialog.isShowing())
			{
				dialog.dismiss();
			}

			if (result != null)
			{
				if ("1".equals(result.getIsOk()))
				{
					// Only the first parent's URL decides the page; with status "1" but no parents
					// the WebView keeps its current visibility.
					if (result.getParentList() != null && result.getParentList().size() > 0)
					{
						if (result.getParentList().get(0).getMenuUrl() != null && !result.getParentList().get(0).getMenuUrl().equals(""))
						{
							webView.setVisibility(View.VISIBLE);
							webView.loadUrl(result.getParentList().get(0).getMenuUrl());
						}else{
							webView.setVisibility(View.GONE);
						}
					}
				}
				else
				{
					// Status "5" is handled apart from other failures by asking the user to
					// confirm before every activity is finished.
					if (TextUtils.equals(result.getIsOk(), "5"))
					{
						// 弹出提示dialog
						LogoutDialog logoutDialog = new LogoutDialog(context, result.getMsg());
						logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener()
						{
							public void onConfirm()
							{
								App.getInstance().finishAllActivities();
							}

							// Cancelling only closes the dialog and leaves the screen as it is.
							@Override
							public void onCancel()
							{
							}
						});
						logoutDialog.show();

					}
					else
					{
						ToastUtils2.showTextToast(context , result.getMsg() , 0);
					}
				}
			}
			else
			{
				ToastUtils2.showTextToast(context , getString(R.string.network_connection_abnormal) , 0);
			}
		}

		protected void onPreExecute()
		{
			super.onPreExecute();
			// 10 * 60 * 1000 = 600000 ms, ten minutes, ticking once per second; the dialog is
			// created right after, long before onFinish can read it.
			timer = new TimeoutTimer(10 * 60 * 1000 , 1000);
			timer.start();
			dialog = new ProgressDialog(context , ProgressDialog.THEME_HOLO_LIGHT);
			dialog.setMessage(context.getResources().getString(R.string.loading_please_wait));
			// Not cancelable, so the back key cannot close it while the request runs.
			dialog.setCancelable(false);
			dialog.show();
		}

		protected void onCancelled()
		{
			super.onCancelled();
		}
	}

	private void loadMenuList(String factoryId)
	{
		// Hidden first so the previous factory's page is not shown while loading; it stays hidden
		// unless a non-empty URL arrives.
		webView.setVisibility(View.GONE);
		
		// Each call makes its own dialog that only its own callbacks dismiss, so two quick taps
		// show two dialogs that close separately.
		final ProgressDialog dialog = new ProgressDialog(context , ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage(context.getResources().getString(R.string.loading_please_wait));
		dialog.setCancelable(false);
		dialog.show();
		
		// Request sends the user token as EmpNo, the factory id, the fragment's menu id as
		// FunType, the function name and the app version number.
		RestCall.builder().param("EmpNo", App.getInstance().getUserToken()).param("Factory", factoryId).param("FunType", this.menuInfo.getMenuID())
		.param("Func", "SafetyEnvironment-GetMenuList")
		.param("AppVer", CommonUtils.getVersionNumberOnly(this.context))
		.success(new SuccessCallback()
		{
			@Override
			public void onSuccess(String response)
			{
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}
				// The reply is passed through parseResultText before fastjson maps it onto
				// SafeBean.
				response = CommonUtils.parseResultText(response);
				SafeBean bean = JSON.parseObject(response, SafeBean.class);

				if (bean != null)
				{
					if ("1".equals(bean.getIsOk()))
					{
						// With status "1" and an empty parent list the WebView remains hidden from
						// the start of this method.
						if (bean.getParentList() != null && bean.getParentList().size() > 0)
						{
							if (bean.getParentList().get(0).getMenuUrl() != null && !bean.getParentList().get(0).getMenuUrl().equals(""))
							{
								webView.setVisibility(View.VISIBLE);
								webView.loadUrl(bean.getParentList().get(0).getMenuUrl());
							}else{
								webView.setVisibility(View.GONE);
							}
						}
					}
					else
					{
						if (TextUtils.equals(bean.getIsOk(), "5"))
						{
							// 弹出提示dialog
							LogoutDialog logoutDialog = new LogoutDialog(context, bean.getMsg());
							logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener()
							{
								public void onConfirm()
								{
									App.getInstance().finishAllActivities();
								}

								@Override
								public void onCancel()
								{
								}
							});
							logoutDialog.show();

						}
						else
						{
							ToastUtils2.showTextToast(context , bean.getMsg() , 0);
						}
					}
				}
				else
				{
					ToastUtils2.showTextToast(context , getString(R.string.network_connection_abnormal) , 0);
				}
			}
		}).error(new ErrorCallback()
		{
			// Error callbacks show the message text they are given; transport failures get the
			// generic network message below.
			@Override
			public void onError(int code, String message)
			{
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}
				ToastUtils2.showTextToast(context , message , 0);
			}
		}).failure(new FailureCallback()
		{
			@Override
			public void onFailure()
			{
				if (dialog.isShowing())
				{
					dialog.dismiss();
				}

				ToastUtils2.showTextToast(context , getString(R.string.network_connection_abnormal) , 0);
			}
		}).build().start();
	}

	protected class ParentMenuAdapter extends BaseAdapter
	{
		private Context context = null;
		private List<ParentMenuBean> parents = null;
		private LayoutInflater inflater = null;
		private DisplayImageOptions options = null;

		public ParentMenuAdapter(Context ctx , List<ParentMenuBean> items)
		{
			context = ctx;
			parents = items;
			inflater = LayoutInflater.from(ctx);
			// Empty or failing icon URLs show life_default_bg; resetting before loading stops a
			// recycled row from showing the previous icon, and images are disk cached, scaled
			// exactly, decoded as RGB_565 and faded in over 300 ms.
			options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.life_default_bg) // resource
																										// or
																										// drawable
					.showImageOnFail(R.drawable.life_default_bg) // resource or
																	// drawable
					.resetViewBeforeLoading(true)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300))
					.build();
		}

		public int getCount()
		{
			return parents.size();
		}

		public Object getItem(int pos)
		{
			return parents.get(pos);
		}

		public long getItemId(int pos)
		{
			return pos;
		}

		class ParentViewHolder
		{
			RelativeLayout layout = null;
			ImageView iconView = null;
			TextView nameView = null;
			ImageView arrowView = null;
			MyGridView gridView = null;
			MyListView listView = null;
			View divider = null;
			TextView moreView = null;

			public ParentViewHolder(RelativeLayout layout , ImageView icon , TextView tv , ImageView arrow ,
					MyGridView grid , MyListView list , View view , TextView more)
			{
				this.layout = layout;
				iconView = icon;
				nameView = tv;
				arrowView = arrow;
				gridView = grid;
				listView = list;
				divider = view;
				moreView = more;
			}
		}

		public View getView(int pos , View view , ViewGroup viewGroup)
		{
			// Views and their holder are built once per row view and reused when the list recycles
			// it.
			if (view == null)
			{
				view = inflater.inflate(R.layout.frg_safe_produce_parent , null);

				RelativeLayout layout = (RelativeLayout) view.findViewById(com.zentaria.dallas_mo.R.id.rl_parent);
				ImageView iconView = (ImageView) view.findViewById(R.id.img_icon);
				TextView nameView = (TextView) view.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				ImageView arrowView = (ImageView) view.findViewById(R.id.img_togo);
				MyGridView gridView = (MyGridView) view.findViewById(R.id.gridview_child);
				MyListView listView = (MyListView) view.findViewById(R.id.listview_child);
				View divider = (View) view.findViewById(R.id.view_safe);
				TextView moreView = (TextView) view.findViewById(R.id.tv_more);
				view.setTag(new ParentViewHolder(layout , iconView , nameView , arrowView , gridView , listView ,
						divider , moreView));
			}

			ParentViewHolder holder = (ParentViewHolder) view.getTag();

			ParentMenuBean parent = parents.get(pos);

			ImageLoader.getInstance().displayImage(parent.getMenuIcon() , holder.iconView , options);
			holder.nameView.setText(parent.getMenuName());
			// menuType "0" hides the arrow; these equals calls throw if the bean returns null.
			if (parent.getMenuType().equals("0"))
			{
				holder.arrowView.setVisibility(View.GONE);
			}
			else
			{
				holder.arrowView.setVisibility(View.VISIBLE);
			}

			// childType "0" shows no children, "1" a grid, "2" a list with divider and more label;
			// any other value keeps the visibility the recycled view already had.
			if (parent.getChildType().equals("0"))
			{
				holder.gridView.setVisibility(View.GONE);
				holder.listView.setVisibility(View.GONE);
				holder.divider.setVisibility(View.GONE);
				holder.moreView.setVisibility(View.GONE);
			}
			else if (parent.getChildType().equals("1"))
			{
				holder.gridView.setVisibility(View.VISIBLE);
				holder.listView.setVisibility(View.GONE);
				holder.divider.setVisibility(View.GONE);
				holder.moreView.setVisibility(View.GONE);

				if (parent.getChildList() != null && parent.getChildList().size() > 0)
				{
					// Columns are capped at three: two children give two columns, five give three
					// columns over two rows.
					if (parent.getChildList().size() >= 3)
					{
						holder.gridView.setNumColumns(3);
					}
					else
					{
						holder.gridView.setNumColumns(parent.getChildList().size());
					}

					// A new ChildMenuAdapter is built on every bind of this row.
					holder.gridView.setAdapter(new ChildMenuAdapter(context , parent.getChildList()));
				}
				else
				{
					holder.gridView.setVisibility(View.GONE);
				}
			}
			else if (parent.getChildType().equals("2"))
			{
				holder.gridView.setVisibility(View.GONE);
				holder.listView.setVisibility(View.VISIBLE);
				holder.divider.setVisibility(View.VISIBLE);
				holder.moreView.setVisibility(View.VISIBLE);

				if (parent.getList() != null && parent.getList().size() > 0)
				{
					// childList is a single fragment field, so binding a type "2" parent empties
					// it, refills it with that parent's items and replaces childAdapter. Each
					// row's adapter holds that parent's own list, and the praise and read
					// callbacks update the item they were created for.
					childList.clear();
					childList.addAll(parent.getList());
					childAdapter = new ChildListAdapter(context , parent.getList());
					holder.listView.setAdapter(childAdapter);

				}
				else
				{
					// Clearing the adapter removes rows left from a recycled view when this parent
					// has no items.
					holder.listView.setAdapter(null);
				}
			}

			// A fresh listener is attached on each bind so a recycled row always acts for the
			// parent now shown.
			holder.layout.setOnClickListener(new ParentClickListener(parent));

			return view;
		}

		private class ParentClickListener implements View.OnClickListener
		{
			private ParentMenuBean parent = null;

			public ParentClickListener(ParentMenuBean p)
			{
				parent = p;
			}

			public void onClick(View v)
			{
				// Type "1" opens AtyWebView when the URL is not empty, types "2" and "3" start the
				// bean's activity class with FACTORYID, and any other type does nothing.
				if (parent.getMenuType().equals("1"))
				{
					if (!parent.getMenuUrl().equals(""))
					{
						Intent intent = new Intent(context , AtyWebView.class);
						GridViewItemInfo item = new GridViewItemInfo();
						item.setFlag(1);
						item.setMenuName(parent.getMenuName());
						item.setWebURL(parent.getMenuUrl());
						// Passed under "itemInfo", the same key onCreateView reads; flag 1 is set
						// before the URL and title.
						intent.putExtra("itemInfo" , item);
						context.startActivity(intent);
					}
				}
				else if (parent.getMenuType().equals("2"))
				{
					if (parent.getAndroidClass() != null)
					{
						Intent intent = new Intent(context , parent.getAndroidClass());
						// factoryId is read from the fragment at click time, so it reflects the
						// tab selected last.
						intent.putExtra("FACTORYID" , factoryId);
						context.startActivity(intent);
					}
				}
				else if (parent.getMenuType().equals("3"))
				{
					if (parent.getAndroidClass() != null)
					{
						Intent intent = new Intent(context , parent.getAndroidClass());
						intent.putExtra("FACTORYID" , factoryId);
						context.startActivity(intent);
					}
				}
			}
		}
	}

	protected class ChildMenuAdapter extends BaseAdapter
	{
		private Context context = null;
		private List<ChildMenuBean> menus = null;
		private LayoutInflater inflater = null;
		private DisplayImageOptions options = null;

		public ChildMenuAdapter(Context ctx , List<ChildMenuBean> items)
		{
			context = ctx;
			menus = items;
			inflater = LayoutInflater.from(ctx);
			options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.life_default_bg) // resource
																										// or
																										// drawable
					.showImageOnFail(R.drawable.life_default_bg) // resource or
																	// drawable
					.resetViewBeforeLoading(true)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300))
					.build();
		}

		public int getCount()
		{
			return menus.size();
		}

		public Object getItem(int pos)
		{
			return menus.get(pos);
		}

		public long getItemId(int pos)
		{
			return pos;
		}

		class ChildMenuViewHolder
		{
			LinearLayout layout = null;
			ImageView icon = null;
			TextView nameView = null;

			public ChildMenuViewHolder(LinearLayout layout , ImageView icon , TextView textView)
			{
				this.layout = layout;
				this.icon = icon;
				this.nameView = textView;
			}
		}

		/**
		 * Reuses the holder stored in the tag; the click target is the ly_togo layout, re-bound to
		 * the current menu each time.
		 */
		public View getView(int pos , View convertView , ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.frg_safe_produce_child , null);
				LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.ly_togo);
				ImageView icon = (ImageView) convertView.findViewById(R.id.img_icon);
				TextView textView = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				convertView.setTag(new ChildMenuViewHolder(layout , icon , textView));
			}

			ChildMenuViewHolder holder = (ChildMenuViewHolder) convertView.getTag();
			ChildMenuBean menu = menus.get(pos);
			ImageLoader.getInstance().displayImage(menu.getMenuIcon() , holder.icon , options);
			holder.nameView.setText(menu.getMenuName());
			holder.layout.setOnClickListener(new MenuClickListener(menu));

			return convertView;
		}

		private class MenuClickListener implements View.OnClickListener
		{
			private ChildMenuBean menu = null;

			public MenuClickListener(ChildMenuBean m)
			{
				menu = m;
			}

			public void onClick(View v)
			{
				// Only types "1" and "2" act; unlike parent menus, type "2" starts its class
				// without a FACTORYID extra.
				if (menu.getMenuType().equals("1"))
				{
					if (!menu.getMenuUrl().equals(""))
					{
						Intent intent = new Intent(context , AtyWebView.class);
						GridViewItemInfo item = new GridViewItemInfo();
						item.setFlag(1);
						item.setMenuName(menu.getMenuName());
						item.setWebURL(menu.getMenuUrl());
						intent.putExtra("itemInfo" , item);
						context.startActivity(intent);
					}
				}
				else if (menu.getMenuType().equals("2"))
				{
					if (menu.getAndroidClass() != null)
					{
						Intent intent = new Intent(context , menu.getAndroidClass());
						context.startActivity(intent);
					}
				}
			}
		}
	}

	protected class ChildListAdapter extends BaseAdapter
	{
		private Context context = null;
		private List<ChildListBean> items = null;
		private LayoutInflater inflater = null;

		public ChildListAdapter(Context ctx , List<ChildListBean> items)
		{
			context = ctx;
			this.items = items;
			inflater = LayoutInflater.from(ctx);
		}

		public int getCount()
		{
			return items.size();
		}

		public Object getItem(int pos)
		{
			return items.get(pos);
		}

		public long getItemId(int pos)
		{
			return pos;
		}

		class ChildViewHolder
		{
			TextView descView = null;
			TextView toGoView = null;
			View divider = null;
			TextView praiseView = null;
			TextView readView = null;
			TextView dateView = null;
			LinearLayout praiseLayout = null;
			ImageView goodIcon = null;

			public ChildViewHolder(TextView desc , TextView togo , View divider , TextView praise , TextView read ,
					TextView date , LinearLayout praiseLayout , ImageView good)
			{
				descView = desc;
				toGoView = togo;
				this.divider = divider;
				praiseView = praise;
				readView = read;
				dateView = date;
				this.praiseLayout = praiseLayout;
				goodIcon = good;
			}
		}

		/**
		 * The locals come either from a freshly inflated view or from the holder in a recycled
		 * view's tag.
		 */
		public View getView(int pos , View convertView , ViewGroup parent)
		{
			TextView descView = null;
			TextView toGoView = null;
			View divider = null;
			TextView praiseView = null;
			TextView readView = null;
			TextView dateView = null;
			LinearLayout praiseLayout = null;
			ImageView goodIcon = null;

			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.frg_safe_police_item , null);
				descView = (TextView) convertView.findViewById(R.id.tv_desc);
				toGoView = (TextView) convertView.findViewById(R.id.tv_togo);
				divider = (View) convertView.findViewById(R.id.view_01);
				praiseView = (TextView) convertView.findViewById(R.id.tv_praise);
				readView = (TextView) convertView.findViewById(R.id.tv_read);
				dateView = (TextView) convertView.findViewById(R.id.tv_date);
				praiseLayout = (LinearLayout) convertView.findViewById(R.id.ly_praise);
				goodIcon = (ImageView) convertView.findViewById(R.id.img_good);
				
				convertView.setTag(new ChildViewHolder(descView , toGoView , divider , praiseView , readView , dateView,
						praiseLayout , goodIcon));
			}
			else
			{
				ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
				descView = holder.descView;
				toGoView = holder.toGoView;
				divider = holder.divider;
				praiseView = holder.praiseView;
				readView = holder.readView;
				dateView = holder.dateView;
				praiseLayout = holder.praiseLayout;
				goodIcon = holder.goodIcon;
			}

			ChildListBean bean = items.get(pos);
			// The item's type appears inside brackets in a blue font, followed by its description,
			// rendered as HTML.
			descView.setText(Html.fromHtml("【<font color='#0080FF'>" + bean.getType() + "</font>】" + bean.getDesc()));
			praiseView.setText(bean.getPraiseCount());
			readView.setText(bean.getReadCount());
			dateView.setText(bean.getPublishDate());
			// Both the description and the praise area get a listener, and onClick tells them
			// apart by view id.
			descView.setOnClickListener(new ChildClickListener(pos , praiseLayout , descView ,toGoView , bean));
			praiseLayout.setOnClickListener(new ChildClickListener(pos , praiseLayout , descView , toGoView , bean));
			
			// Only the exact value "N" shows the not-yet-praised icon; any other value counts as
			// praised.
			if(bean.getIsPraise().equals("N"))
			{
				goodIcon.setBackgroundResource(R.drawable.nous_good);
			}
			else
			{
				goodIcon.setBackgroundResource(R.drawable.noticeuptwo);
			}

			// The last row hides its divider; with four items only position 3 has none.
			if (pos == (items.size() - 1))
			{
				divider.setVisibility(View.GONE);
			}
			else
			{
				divider.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		private class ChildClickListener implements View.OnClickListener
		{
			private ChildListBean bean = null;
			private TextView descView = null;
			private TextView toGoView = null;
			private LinearLayout layout = null;
			private int position = 0;

			public ChildClickListener(int pos , LinearLayout layout , TextView desc , TextView togo , ChildListBean bean)
			{
				this.bean = bean;
				descView = desc;
				toGoView = togo;
				this.layout = layout;
				position = pos;
			}

			/**
			 * Position and bean are fixed when the row is bound, so a click always refers to the
			 * item shown at that time.
			 */
			public void onClick(View v)
			{
				int id = v.getId();
				if (id == R.id.ly_praise)
				{
					// The position is stored on the fragment for the tasks. The callback below
					// updates this listener's bean.
					selectedChildPos = position;
					// Praising is requested only when not praised; a praised item just shows the
					// like_it toast.
					if(bean.getIsPraise().equals("N"))
					{
						ShareUtil.praiseCommonSense(bean.getId() ,context ,new ShareUtil.OnSuccessListener(){

							@Override
                            public void onSuccess()
                            {
								bean.setIsPraise("Y");
								// The count is stored as a string: "7" becomes "8"; a non-numeric
								// value would throw NumberFormatException.
								bean.setPraiseCount(Integer.toString(Integer.parseInt(bean.getPraiseCount()) + 1));
								// notifyDataSetChanged rebinds the rows, updating the icon and
								// count from the edited bean.
								ChildListAdapter.this.notifyDataSetChanged();
								ToastUtils2.showTextToast(context, context.getResources().getString(R.string.like_successful), 0);
                            }
							
						});
					}
					else
					{
						ToastUtils2.showTextToast(context, context.getResources().getString(R.string.like_it), 0);
					}
				}
				else if (id == R.id.tv_desc)
				{
					selectedChildPos = position;
					// An empty detail URL does nothing on click, though selectedChildPos has
					// already been set.
					if (!bean.getDetailUrl().equals(""))
					{
						Intent intent = new Intent(context , AtyWebView.class);
						GridViewItemInfo item = new GridViewItemInfo();
						item.setFlag(1);
						item.setMenuName(bean.getType());
						item.setWebURL(bean.getDetailUrl());
						intent.putExtra("itemInfo" , item);
						context.startActivity(intent);
						
						// The read count is reported only after the detail page is started, and
						// the shown count rises only when that call succeeds.
						ShareUtil.addReadTimes(bean.getId(), "C" ,context, new ShareUtil.OnSuccessListener(){

							@Override
                            public void onSuccess()
                            {
								bean.setReadCount(Integer.toString(Integer.parseInt(bean.getReadCount()) + 1));
								ChildListAdapter.this.notifyDataSetChanged();
                            }
						});
					}
				}
			}
		}

		/**
		 * Parses a read-count response and, on "1", adds one to the read count of childList at
		 * selectedChildPos; a ten-minute timer cancels it.
		 */
		class ReadCountTask extends AsyncTask<String, Void, CommonResult>
		{
			TimeoutTimer timer = null;

			class TimeoutTimer extends CountDownTimer
			{
				public TimeoutTimer(long millisInFuture , long countDownInterval)
				{
					super(millisInFuture , countDownInterval);
				}

				/**
				 * Cancelling routes the result to onCancelled(result), which only stops the timer,
				 * so nothing is shown.
				 */
				public void onFinish()
				{

					ReadCountTask.this.cancel(false);
				}

				public void onTick(long millisUntilFinished)
				{
					long seconds = millisUntilFinished / 1000;
					AppLog.debugTagged(TimeoutTimer.class , "left time : " + seconds);
				}
			}

			@Override
			protected CommonResult doInBackground(String ... params)
			{
				String result = params[0];
				if (TextUtils.isEmpty(result))
				{
					return null;
				}
				ResponseParser parser = new ResponseParser();
				CommonResult bean = parser.parseNewReadCount(result);

				return bean;
			}

			protected void onCancelled(CommonResult result)
			{
				timer.cancel();
			}

			@Override
			protected void onPostExecute(CommonResult result)
			{
				super.onPostExecute(result);
				timer.cancel();

				if (result != null)
				{
					if ("1".equals(result.getIsOk()))
					{
						// Works because childList shares the bean objects that childAdapter
						// displays, so the increment shows after notifyDataSetChanged.
						childList.get(selectedChildPos).setReadCount(Integer.toString(Integer.parseInt(childList.get(selectedChildPos).getReadCount()) + 1));
						childAdapter.notifyDataSetChanged();
					}
					else
					{
						if (TextUtils.equals(result.getIsOk(), "5"))
						{
							// 弹出提示dialog
							LogoutDialog logoutDialog = new LogoutDialog(context, result.getMsg());
							logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener()
							{
								public void onConfirm()
								{
									App.getInstance().finishAllActivities();
								}

								@Override
								public void onCancel()
								{
								}
							});
							logoutDialog.show();

						}
						else
						{
							ToastUtils2.showTextToast(context , result.getMsg() , 0);
						}
					}
				}
				else
				{
					ToastUtils2.showTextToast(context , getString(R.string.network_connection_abnormal) , 0);
				}
			}

			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
				// Same ten-minute, one-second timer as the other tasks; these tasks show no
				// progress dialog.
				timer = new TimeoutTimer(10 * 60 * 1000 , 1000);
				timer.start();
			}

			@Override
			protected void onCancelled()
			{
				super.onCancelled();
			}
		}
		
		/**
		 * Parses a praise response and, on "1", marks the item at selectedChildPos as praised,
		 * adds one to its count and shows the success toast.
		 */
		class PraiseTask extends AsyncTask<String, Void, CommonResult>
		{
			TimeoutTimer timer = null;

			class TimeoutTimer extends CountDownTimer
			{
				public TimeoutTimer(long millisInFuture , long countDownInterval)
				{
					super(millisInFuture , countDownInterval);
				}

				public void onFinish()
				{

					PraiseTask.this.cancel(false);
				}

				public void onTick(long millisUntilFinished)
				{
					long seconds = millisUntilFinished / 1000;
					AppLog.debugTagged(TimeoutTimer.class , "left time : " + seconds);
				}
			}

			@Override
			protected CommonResult doInBackground(String ... params)
			{
				String result = params[0];
				if (TextUtils.isEmpty(result))
				{
					return null;
				}
				ResponseParser parser = new ResponseParser();
				CommonResult bean = parser.praiseCommonSense(result);

				return bean;
			}

			protected void onCancelled(CommonResult result)
			{
				timer.cancel();
			}

			@Override
			protected void onPostExecute(CommonResult result)
			{
				super.onPostExecute(result);
				timer.cancel();

				if (result != null)
				{
					if ("1".equals(result.getIsOk()))
					{
						// Uses selectedChildPos as set by the last click, and childAdapter as
						// replaced by the last type "2" bind.
						childList.get(selectedChildPos).setIsPraise("Y");
						childList.get(selectedChildPos).setPraiseCount(Integer.toString(Integer.parseInt(childList.get(selectedChildPos).getPraiseCount()) + 1));
						childAdapter.notifyDataSetChanged();
						ToastUtils2.showTextToast(context, context.getResources().getString(R.string.like_successful), 0);
					}
					else
					{
						if (TextUtils.equals(result.getIsOk(), "5"))
						{
							// 弹出提示dialog
							LogoutDialog logoutDialog = new LogoutDialog(context, result.getMsg());
							logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener()
							{
								public void onConfirm()
								{
									App.getInstance().finishAllActivities();
								}

								@Override
								public void onCancel()
								{
								}
							});
							logoutDialog.show();

						}
						else
						{
							ToastUtils2.showTextToast(context , result.getMsg() , 0);
						}
					}
				}
				else
				{
					ToastUtils2.showTextToast(context , getString(R.string.network_connection_abnormal) , 0);
				}
			}

			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
				timer = new TimeoutTimer(10 * 60 * 1000 , 1000);
				timer.start();
			}

			@Override
			protected void onCancelled()
			{
				super.onCancelled();
			}
		}
		
	}
}
