/*
 * Shows a row of factory tabs taken from the hosting AtyAreaLife activity and, when a tab is
 * tapped, fetches that factory's life-home entries in the background and shows them as a list of
 * images. A tap stores the tab's factory id and index, starts LifeHomeLoadTask, then rebuilds the
 * whole tab row so the highlight follows selectedIndex. The task shows a blocking progress dialog
 * guarded by a countdown timer and parses the response off the UI thread. On success it refills
 * lifeHomeItems, which LifeHomeAdapter shares by reference. Tapping an image opens
 * AtyAreaLifeHomeNewBig with that entry and the selected factory id.
 */
package com.zentaria.iportal.life.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.life.bean.FactoryItemBean;
import com.zentaria.iportal.life.bean.LifeHomeBean;
import com.zentaria.iportal.life.bean.LifeHomeItemBean;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResourceUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FrgAreaLifeHomeNew extends FrgBase {

	private Context context;
	private View rootView;
	private LinearLayout factoryContainer;

	/**
	 * Filled only by loadFactories; selectedIndex stays -1 until a tab is tapped, so no tab is
	 * highlighted at first.
	 */
	private List<FactoryItemBean> factories = new ArrayList<FactoryItemBean>();
	private int factoryCount = 0;
	private int selectedIndex = -1;

	private ListView listView;

	/**
	 * Empty until a tab is tapped; it is sent to the detail screen as FACTORYID.
	 */
	private String selectedFactoryId = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_area_life_home_new, container, false);
		context = this.getActivity();
		// findViews must run first, because loadFactories adds tab views to factoryContainer.
		findViews();
		loadFactories();
		return rootView;
	}

	/**
	 * The hub's factories (AtyAreaLife loads them before it shows a tab) as the tab row; none is
	 * selected and no list loads until one is tapped.
	 */
	private void loadFactories() {
		List<FactoryItemBean> list = ((AtyAreaLife) getActivity()).getFactoryList();
		// A null or empty list leaves the row empty and factoryCount at 0, so there is no tab to
		// tap and nothing ever loads.
		if (list != null && list.size() > 0) {
			factories = list;
			factoryCount = factories.size();
			for (int i = 0; i < factoryCount; i++) {
				factoryContainer.addView(createFactoryView(factories.get(i), factoryCount, i));
			}
		}
	}

	/**
	 * 加载工厂
	 */
	private View createFactoryView(FactoryItemBean item, int count, int index) {
		View view = this.getActivity().getLayoutInflater().inflate(R.layout.frg_area_life_factory_item, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(params);
		TextView tvFactory = (TextView) view.findViewById(R.id.tv_factory_item);
		// Tab width is the first value from getSelectedIds() less 20, split evenly among up to
		// four tabs; five or more tabs each still get a quarter. Example: a value of 1080 with
		// three tabs gives (1080 - 20) / 3 = 353 pixels per tab.
		int wx = 0;
		if (count == 1) {
			wx = App.getInstance().getSelectedIds().get(0) - 20;
		} else if (count == 2) {
			wx = (App.getInstance().getSelectedIds().get(0) - 20) / 2;
		} else if (count == 3) {
			wx = (App.getInstance().getSelectedIds().get(0) - 20) / 3;
		} else {
			wx = (App.getInstance().getSelectedIds().get(0) - 20) / 4;
		}

		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(wx, LinearLayout.LayoutParams.WRAP_CONTENT);
		tvFactory.setLayoutParams(params1);
		tvFactory.setText(item.getFactoryName());
		// The selected tab gets the theme background with white text, and every other tab gets a
		// white background with black text.
		if (selectedIndex == index) {
			tvFactory.setBackgroundColor(getResources().getColor(R.color.arealife_theme));
			tvFactory.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
		} else {
			tvFactory.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
			tvFactory.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
		}
		// Each tab's listener captures its own bean and position.
		view.setOnClickListener(new FactoryClickListener(item, index));
		return view;
	}

	/**
	 * 工厂点击事件
	 *
	 */
	private class FactoryClickListener implements View.OnClickListener {
		private FactoryItemBean item;
		private int index;

		public FactoryClickListener(FactoryItemBean item, int index) {
			this.item = item;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// The request starts before selectedIndex changes. Both steps finish on the UI thread
			// before any result can arrive, so this order does not change what is shown.
			selectedFactoryId = item.getFactoryID();
			loadLifeHome(selectedFactoryId);
			selectedIndex = index;
			// Rebuilding every tab is what moves the highlight, because createFactoryView reads
			// selectedIndex when it styles each tab.
			factoryContainer.removeAllViews();
			for (int i = 0; i < factoryCount; i++) {
				factoryContainer.addView(createFactoryView(factories.get(i), factoryCount, i));
			}
		}
	}

	/**
	 *
	 * 加载生活home 列表
	 */
	private List<LifeHomeItemBean> lifeHomeItems = new ArrayList<LifeHomeItemBean>();
	/**
	 * Created on the first successful non-empty result and reused afterwards; it holds the same
	 * list object as lifeHomeItems.
	 */
	private LifeHomeAdapter adapter = null;
	UrlConstants urlConfig = new UrlConstants();

	private void loadLifeHome(String factoryId) {
		try {
			// The device id and the AES-encrypted user token are URL-encoded before they go into
			// the query.
			String encodedDeviceId = URLEncoder.encode(com.zentaria.iportal.utils.AppUtils.getEncodedDeviceId(context));
			String encodedToken = URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken()));

			// lifeHomeUrl is a format string taking, in order, device id, platform, token, app
			// version name and factory id.
			String address = String.format(urlConfig.lifeHomeUrl, encodedDeviceId, "Android", encodedToken,
					com.zentaria.iportal.utils.CommonUtils.getVersionName(context), factoryId);

			// Without a network an error dialog is shown and no task starts.
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				LifeHomeLoadTask task = new LifeHomeLoadTask();
				task.execute(address);
			} else {
				new NetworkErrorDialog(context).show();
			}
		} catch (Exception e) {
			// Any exception while building the address is printed and swallowed, so no request is
			// made and no message is shown.
			e.printStackTrace();
		}
	}

	/**
	 * A new task is created for each tap, since an AsyncTask instance can be executed only once.
	 */
	class LifeHomeLoadTask extends AsyncTask<String, Void, LifeHomeBean> {

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The timeout runs for 10 × 60 × 1000 = 600000 ms, ten minutes, ticking every second.
			timer = new LoadTimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();
			progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(context.getResources().getString(R.string.loading_please_wait));
			// Not cancelable, so only the result, a cancellation or the timer closes it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected LifeHomeBean doInBackground(String... params) {
			String address = params[0];
			// A null result is reported in onPostExecute as a network error toast.
			if (TextUtils.isEmpty(address))
				return null;

			// Runs off the UI thread; a null from the parser takes the same network-error path.
			LifeHomeBean bean = new ResponseParser().parseAreaList(address);

			return bean;
		}

		@Override
		protected void onCancelled(LifeHomeBean result) {
			// Runs instead of onPostExecute once the timer has cancelled the task, so any result
			// that arrives is dropped.
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		/**
		 * Created in onPreExecute and stopped in both onPostExecute and onCancelled, so it does
		 * not fire after the task has ended.
		 */
		private LoadTimeoutTimer timer;

		// 定义Timer类
		class LoadTimeoutTimer extends CountDownTimer {
			// 带两个参数的Constructor，millisInFuture表示总时间，countDownInterval表示间隔时间，两个参数都是毫秒
			public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// 超时：关闭进度框并取消任务
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// cancel(false) does not interrupt the running request. When doInBackground
				// returns, onCancelled(result) runs instead of onPostExecute.
				LifeHomeLoadTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// 记录剩余秒数
				long time = millisUntilFinished / 1000;
				LogUtils2.debugTagged(LoadTimeoutTimer.class, "left time : " + time);
			}
		}

		@Override
		protected void onPostExecute(LifeHomeBean bean) {
			super.onPostExecute(bean);
			// Stopping the timer first keeps onFinish from cancelling a task that has already
			// finished.
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// "1" means success and "5" asks the user to quit the app. Any other code toasts the
			// server message. A success with an empty or null list clears the previous entries.
			if (bean != null) {
				if ("1".equals(bean.getIsOk())) {
					// Clearing and notifying at once drops the previous factory's entries before
					// the new list is checked.
					lifeHomeItems.clear();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					if (bean.getList() != null && bean.getList().size() > 0) {
						lifeHomeItems.addAll(bean.getList());
						// Each entry is given 66 dp; for example, three entries need 198 dp,
						// converted to pixels.
						int needHeight = lifeHomeItems.size() * ResourceUtils.dpToPxFromApp(66.0F);
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
						// If that fits under the second getSelectedIds() value less 40 dp, the
						// list is sized to its content. Otherwise height -1 (MATCH_PARENT) lets it
						// fill its parent and scroll.
						if (needHeight < (App.getInstance().getSelectedIds().get(1) - ResourceUtils.dpToPxFromApp(40.0F))) {
							params.height = needHeight;
						} else {
							params.height = -1;
						}
						// Because the adapter holds lifeHomeItems itself, a notify is enough to
						// show the refilled list.
						if (adapter == null) {
							adapter = new LifeHomeAdapter(context, lifeHomeItems);
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					}
				} else {
					if (TextUtils.equals(bean.getIsOk(), "5")) {
						LogoutDialog dialog = new LogoutDialog(context, bean.getMsg());
						dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
							@Override
							public void onCancel() {
							}

							@Override
							public void onConfirm() {
								App.getInstance().finishAllActivities();// 退出程序
							}
						});
						dialog.show();
						// Returns after showing the logout dialog; confirming finishes every
						// activity, while cancelling does nothing.
						return;
					} else {
						ToastUtils2.showTextToast(context, bean.getMsg(), Toast.LENGTH_SHORT);
					}
				}
			} else {
				ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

	}

	/**
	 * Binds each entry to one image view and loads its icon URL through the shared ImageLoader,
	 * with a default drawable for an empty or failed URL.
	 */
	protected class LifeHomeAdapter extends BaseAdapter {
		private Context context;
		private List<LifeHomeItemBean> items;
		private LayoutInflater inflater = null;
		private DisplayImageOptions displayOptions;

		public LifeHomeAdapter(Context context, List<LifeHomeItemBean> items) {
			super();
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(context);
			// Images are cached on disk and reset before each load so a recycled row does not show
			// its previous icon; they are decoded as RGB_565 and faded in over 300 ms.
			displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.life_default_bg)
					.showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300)).build();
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

		class ImageViewHolder {
			ImageView imageView = null;

			public ImageViewHolder(ImageView imageView) {
				super();
				this.imageView = imageView;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView v = null;
			// Only new rows are inflated and tagged with a holder; recycled rows reuse the tagged
			// ImageView.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.frg_area_life_home_new_item, null);
				v = (ImageView) convertView.findViewById(R.id.img_new);
				ImageViewHolder holder = new ImageViewHolder(v);
				convertView.setTag(holder);
			} else {
				v = ((ImageViewHolder) convertView.getTag()).imageView;
			}
			LifeHomeItemBean bean = items.get(position);
			ImageLoader.getInstance().displayImage(bean.getIconURL(), v, displayOptions);
			// The listener is replaced on every bind, so a recycled row opens its current entry
			// and not the one it showed before.
			v.setOnClickListener(new ItemClickListener(bean));

			return convertView;
		}

		private class ItemClickListener implements View.OnClickListener {
			LifeHomeItemBean item;

			public ItemClickListener(LifeHomeItemBean item) {
				this.item = item;
			}

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AtyAreaLifeHomeNewBig.class);
				// The icon name is sent both as ID and as titleName.
				intent.putExtra("ID", item.getIconName());
				// selectedFactoryId is read when the image is tapped, not when the row was bound.
				intent.putExtra("FACTORYID", selectedFactoryId);
				intent.putExtra("titleName", item.getIconName());
				context.startActivity(intent);
			}
		}

	}

	private void findViews() {
		factoryContainer = (LinearLayout) rootView.findViewById(R.id.ly_factory_list);

		listView = (ListView) rootView.findViewById(R.id.listview_home);
	}

}
