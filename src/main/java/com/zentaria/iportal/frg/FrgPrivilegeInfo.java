/*
 * Shows the current user's privileges in a ListView, fetched from the server by a background task.
 * loadRights starts a LoadRightsTask, which builds the query URL from the AES-encrypted user token
 * and the encoded device id, parses the response off the UI thread, and in onPostExecute branches
 * on the isOk status code. The task fills the shared rights list, which PrivilegeAdapter reads
 * directly: the adapter is created on the first success, and later successes only replace the list
 * contents and notify it. onCreateView must run before loadRights, because the result handler uses
 * listView and emptyView, and onDestroy cancels the last started task.
 */
package com.zentaria.iportal.frg;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.MyRightResult;
import com.zentaria.iportal.bean.RightDetail;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FrgPrivilegeInfo extends FrgBase {
	private View rootView;
	
	private ListView listView;
	
	private TextView emptyView;
	
	/**
	 * Backing list handed to PrivilegeAdapter, which keeps this same reference, so once the
	 * adapter exists the list is cleared and refilled in place rather than replaced.
	 */
	private List<RightDetail> rights = new ArrayList<RightDetail>();
	
	private PrivilegeAdapter adapter;
	
	/**
	 * Kept so that onDestroy can cancel it; each loadRights call overwrites it, so only the most
	 * recently started task is cancelled.
	 */
	private LoadRightsTask loadTask;
	
	protected class LoadRightsTask extends AsyncTask<String, Integer, MyRightResult> {

		@Override
		protected MyRightResult doInBackground(String... params) {
			// An exception returns null, so the network error dialog appears, as it does when the
			// parser returns null.
			MyRightResult myRightResult = new MyRightResult(); 
			try {
				UrlConstants urlConstants = new UrlConstants();
				// The format string takes two arguments in this order: the URL-encoded encrypted
				// token, then the URL-encoded device id.
				String myRightsUrl = String.format(
						urlConstants.myRightsUrl, 
						URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), 
						URLEncoder.encode(CommonUtils.getEncodedDeviceId(getActivity())));
				ResponseParser parser = new ResponseParser();
				myRightResult = parser.parseMyRights(myRightsUrl);
			} catch (Exception e) {
				e.printStackTrace();
				myRightResult = null;
			}
			return myRightResult;
		}
		
		@Override
		protected void onPostExecute(MyRightResult myRightResult) {
			// Status codes: "0" shows the server message as a toast, "1" shows the list, "2" puts
			// the message in the empty view, and "5" offers a logout dialog; an empty or unknown
			// code does nothing.
			if(myRightResult != null)	{
				String isOk = myRightResult.getIsOk();
				if(!TextUtils.isEmpty(isOk)) {
					if("0".equals(isOk)) {
						CommonUtils.showToast(getActivity(), myRightResult.getMsg());
					} else if("1".equals(isOk)) {
						// On the first success the shared list is filled and a new adapter is
						// attached; on later successes the same list is cleared and refilled, so
						// the existing adapter sees the new rows after notifyDataSetChanged.
						if(adapter == null) {
							if(rights != null) {
								rights.addAll(myRightResult.getList());
							} else {
								rights = new ArrayList<RightDetail>();
							}
							adapter = new PrivilegeAdapter(getActivity(), rights);
							listView.setAdapter(adapter);
						} else {
							if(rights != null) {
								rights.clear();
								rights.addAll(myRightResult.getList());
							}
							adapter.notifyDataSetChanged();
						}
					} else if("2".equals(isOk)) {
						// The text shown in the empty view comes from the server message, not from
						// a local string.
						emptyView.setVisibility(View.VISIBLE);
						emptyView.setText(myRightResult.getMsg());
					} else if("5".equals(isOk)) {
						LogoutDialog dialog = new LogoutDialog(getActivity(), myRightResult.getMsg());
						dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
							@Override
							public void onConfirm() {
								// Confirming closes every activity tracked by App; cancelling does
								// nothing here.
								App.getInstance().finishAllActivities();
							}
							@Override
							public void onCancel() {
							}
						});
						dialog.show();
					}
				}
			} else {
				NetworkErrorDialog dialog = new NetworkErrorDialog(getActivity());
				dialog.show();
			}
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching to the container, because a fragment must return its view
		// unattached.
		rootView = inflater.inflate(com.zentaria.iportalandroid.R.layout.frg_my_equities_view, container,
				false);

		initViews();

		return rootView;
	}

	private void initViews() {
		// The list view id comes from one R class and the empty text view id from another; both
		// ids must exist in frg_my_equities_view.
		listView = (ListView)rootView.findViewById(R.id.listView);
		emptyView = (TextView)rootView.findViewById(com.zentaria.iportalandroid.R.id.tv_no_message);
	}
	
	/**
	 * Each call starts a new fetch; doInBackground ignores the empty string argument.
	 */
	public void loadRights() {
		loadTask = new LoadRightsTask();
		loadTask.execute("");
	}
	
	/**
	 * Binds each RightDetail to a privilege_info_item row and reuses row views through a
	 * PrivilegeViewHolder stored as the view's tag.
	 */
	protected class PrivilegeAdapter extends BaseAdapter {
		private Context context;

		private List<RightDetail> items;

		private LayoutInflater inflater;
		private DisplayImageOptions displayOptions;

		public PrivilegeAdapter(Context context, List<RightDetail> items) {
			this.context = context;
			this.items = items;

			inflater = LayoutInflater.from(getActivity());

			// Missing or failing images fall back to banner_default. The view is reset before each
			// load so that a recycled row does not keep the old picture, and images are cached on
			// disk and decoded as RGB_565, which uses two bytes per pixel instead of four.
			displayOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(com.zentaria.iportalandroid.R.drawable.banner_default)
					.showImageOnFail(com.zentaria.iportalandroid.R.drawable.banner_default)
					.resetViewBeforeLoading(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.displayer(new SimpleBitmapDisplayer()).build();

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
		 * A single listener is shared by all rows; the record of which images have already faded
		 * in is kept in a static list inside it.
		 */
		private ImageLoadingListener imageListener = new FadeInImageListener();

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView iconView = null;
			TextView nameView = null;
			TextView specialView = null;
			LinearLayout levelLayout = null;
			TextView addressView = null;
			TextView rightView = null;
			// A new row looks up its child views once and caches them in the tag; a recycled row
			// reads them back from the holder.
			if (convertView == null) {
				convertView = inflater.inflate(com.zentaria.iportalandroid.R.layout.privilege_info_item, null);

				iconView = (ImageView)convertView.findViewById(com.zentaria.iportalandroid.R.id.img_icon);
				nameView = (TextView)convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				specialView = (TextView)convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_special);
				levelLayout = (LinearLayout)convertView.findViewById(com.zentaria.iportalandroid.R.id.ly_star_level);
				addressView = (TextView)convertView.findViewById(com.zentaria.iportalandroid.R.id.tv_address);
				rightView = (TextView)convertView.findViewById(R.id.tv_right);

				PrivilegeViewHolder holder = new PrivilegeViewHolder(iconView, nameView, 
						specialView, levelLayout, addressView, rightView);

				convertView.setTag(holder);
			} else {
				PrivilegeViewHolder holder = (PrivilegeViewHolder) convertView.getTag();
				iconView = holder.iconView;
				nameView = holder.nameView;
				specialView = holder.specialView;
				levelLayout = holder.levelLayout;
				addressView = holder.addressView;
				rightView = holder.rightView;
			}

			nameView.setText(items.get(position).getName());
			specialView.setText(items.get(position).getSpecial());
			addressView.setText(items.get(position).getAddress());
			// A recycled row still holds the previous item's stars, so they are removed before
			// this item's stars are added.
			levelLayout.removeAllViews();
			// The star level is a string that is parsed on each loop check; for example, "3" adds
			// three 20x20 pixel star images. Integer.valueOf throws NumberFormatException for a
			// null or non-numeric value.
			for(int i=0;i<Integer.valueOf(items.get(position).getStarLevel());i++){
				ImageView imageView = new ImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20,20);
				imageView.setLayoutParams(params);
				imageView.setImageResource(com.zentaria.iportalandroid.R.drawable.star);
				levelLayout.addView(imageView);
			}
			rightView.setText(items.get(position).getRight());

			// The image loads asynchronously into iconView, and imageListener runs when the load
			// completes.
			ImageLoader.getInstance().displayImage(
					items.get(position).getPicURL(), iconView, displayOptions,
					imageListener);

			return convertView;
		}
		
		/**
		 * Caches a row's child views so that getView does not call findViewById on every bind.
		 */
		class PrivilegeViewHolder {
			ImageView iconView = null;
			TextView nameView = null;
			TextView specialView = null;
			LinearLayout levelLayout = null;
			TextView addressView = null;
			TextView rightView = null;

			public PrivilegeViewHolder(ImageView iconView, TextView nameView, 
					TextView specialView, LinearLayout levelLayout, TextView addressView, 
					TextView rightView) {
				this.iconView = iconView;
				this.nameView = nameView;
				this.specialView = specialView;
				this.levelLayout = levelLayout;
				this.addressView = addressView;
				this.rightView = rightView;
			}
		}
	}

	/** 同一图片只做一次淡入动画 */
	private static class FadeInImageListener extends SimpleImageLoadingListener {

		/**
		 * Static, so it remembers URLs across adapters and fragment instances for as long as the
		 * process lives; entries are only added. The synchronized wrapper guards access, and
		 * contains is a linear scan of the linked list.
		 */
		static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>()); 

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {

			// A null bitmap skips the animation and does not record the URL, so a later successful
			// load of that URL still fades in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;

				// Example: the first completed load of a URL fades in over 500 ms and records the
				// URL; later loads of the same URL, such as when scrolling back, appear without
				// animation.
				boolean firstDisplay = !loadedUrls.contains(imageUri);

				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelled with interruption allowed. A cancelled AsyncTask runs onCancelled instead of
		// onPostExecute, so the result handler does not touch the views after destruction.
		if(loadTask != null) {
			loadTask.cancel(true);
		}
	}
}
