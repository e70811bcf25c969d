/*
 * Shows a list of reading activities from the server in a fragment hosted by AtyILoveReadingHome.
 * onCreateView binds the views and calls loadActivities, which checks the host's network state and
 * starts LoadActivitiesTask. The task builds an encrypted, URL-encoded request in the background,
 * and onPostExecute switches on the result's isOk code to fill the list, show an empty state,
 * toast a message or offer logout. The fragment and ActivityListAdapter share one activities list,
 * so refilling it in place and calling notifyDataSetChanged updates the rows. Each row loads a
 * banner image, binds a nested list and opens a web page when tapped.
 */
package com.zentaria.iportal.lovereading.aty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.lovereading.bean.LoveReadingActivityDetail;
import com.zentaria.iportal.lovereading.bean.LoveReadingActivityInfo;
import com.zentaria.iportal.lovereading.bean.LoveReadingActivityResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FrgLoveReadParticipationActivities extends FrgBackHandled {

	/**
	 * Host activity, set in onAttach; the cast throws ClassCastException if the fragment is
	 * attached to another activity type. Its network state gates loadActivities.
	 */
	private AtyILoveReadingHome readingActivity;
	private ListView listView;
	private ProgressBar progressBar;
	private ImageView emptyImage;
	private TextView emptyText;
	/**
	 * The latest request, kept so onDestroy can cancel it.
	 */
	private LoadActivitiesTask loadTask;
	private View rootView;
	private ActivityListAdapter adapter;
	/**
	 * Built in the ActivityListAdapter constructor, so it stays null until the first successful
	 * load creates the adapter.
	 */
	private DisplayImageOptions displayOptions;
	private ImageLoadingListener imageListener =new ImageFadeInListener();
	/**
	 * The adapter is given this same list object, so a refresh must change it in place rather than
	 * reassign it, or the rows will not update.
	 */
	private List<LoveReadingActivityInfo> activities = new ArrayList<LoveReadingActivityInfo>();
	private List<LoveReadingActivityDetail> details = new ArrayList<LoveReadingActivityDetail>();
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.readingActivity = (AtyILoveReadingHome) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_love_reading_activity, container,false);
		// Views must be bound before loadActivities runs, because it touches the progress bar and
		// the empty-state views.
		bindViews();
		loadActivities();
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loadTask != null) {
			// Once cancelled, AsyncTask calls onCancelled instead of onPostExecute, so no result
			// is applied to views that are being torn down.
			loadTask.cancel(true);
		}
	}

	/**
	 * Can be called again to refresh. It clears the shared list before checking the network, so
	 * with no network the list is emptied while the error dialog shows.
	 */
	public void loadActivities() {
		activities.clear();
		if (!readingActivity.getNetworkstate()) {
			new NetworkErrorDialog(getActivity()).show();
		} else {
			progressBar.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
			loadTask = new LoadActivitiesTask();
			// The argument is ignored, because doInBackground builds its own URL.
			loadTask.execute("");
		}
	}
	
	public void bindViews() {
		listView = (ListView) rootView.findViewById(R.id.activity_list);
		listView.setVisibility(View.VISIBLE);
		progressBar = (ProgressBar) rootView.findViewById(R.id.refresh_activity_list_progressbar);
		emptyImage = (ImageView) rootView.findViewById(R.id.tv_activity_list_show_nomessage_image);
		emptyText = (TextView) rootView.findViewById(R.id.tv_activity_list_show_nomessage_text);
	}
	protected class LoadActivitiesTask extends AsyncTask<String, Integer, LoveReadingActivityResult> {

		@Override
		protected LoveReadingActivityResult doInBackground(String... params) {
			// On an exception null is returned, so the null branch below also covers a failed
			// request or parse.
			LoveReadingActivityResult result = new LoveReadingActivityResult();
			ResponseParser parser = new ResponseParser();
			try {
				// Fills the trainingLeaveUrl format with three URL-encoded values: the
				// AES-encrypted user token, the encoded user type and the encoded device id.
				String activitiesURL = String.format(apiUrls.trainingLeaveUrl, URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
						URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUserType(getActivity()))),URLEncoder.encode(CommonUtils.getEncodedDeviceId(getActivity())));
				result = parser.parseLoveReadingActivity(activitiesURL);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(LoveReadingActivityResult result) {
			if (result != null) {
				String isOk = result.getIsOk();
				// Handled codes: 0 toasts the server message, 1 shows the list, 2 shows the
				// empty-state image and message and hides the list, and 5 offers logout. Any other
				// code, or an empty one, changes nothing and leaves the progress bar visible.
				if (!TextUtils.isEmpty(isOk)) {
					if ("0".equals(isOk)) {
						progressBar.setVisibility(View.GONE);
						CommonUtils.showToast(getActivity(), result.getMsg());
					} else if ("1".equals(isOk)) {
						
						// The first success creates the adapter around the shared list. Later
						// refreshes refill that same list and notify the existing adapter.
						if (adapter == null) {
							if (activities != null) {
								activities.addAll(result.getLoveReadingActivityInfo_list());
							} else {
								activities = new ArrayList<LoveReadingActivityInfo>();
							}
							adapter = new ActivityListAdapter(getActivity(), activities);
							listView.setAdapter(adapter);
						} else {
							if (activities != null) {
								activities.clear();
								activities.addAll(result.getLoveReadingActivityInfo_list());
							}
							adapter.notifyDataSetChanged();
						}
						progressBar.setVisibility(View.GONE);
						emptyImage.setVisibility(View.GONE);
						emptyText.setVisibility(View.GONE);
					}else if ("2".equals(isOk)) {
						progressBar.setVisibility(View.GONE);
						emptyImage.setVisibility(View.VISIBLE);
						emptyText.setVisibility(View.VISIBLE);
						emptyText.setText(result.getMsg());
						// The list stays hidden after this, because only bindViews makes it
						// visible again, and that runs when the view is recreated.
						listView.setVisibility(View.GONE);
					} else if ("5".equals(isOk)) {
						LogoutDialog logoutDialog = new LogoutDialog(getActivity(), result.getMsg());
						logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
							@Override
							public void onConfirm() {
								// Confirming finishes every activity tracked by App; cancelling
								// does nothing here.
								App.getInstance().finishAllActivities();
							}

							@Override
							public void onCancel() {

							}
						});
						logoutDialog.show();
					}
				}
			} else {
				// Null means the request or the parse threw. It is reported as a connection
				// problem, and the list is left as it was.
				CommonUtils.showToast(getActivity(), getString(R.string.network_connection_abnormal));
				progressBar.setVisibility(View.GONE);
				emptyImage.setVisibility(View.GONE);
				emptyText.setVisibility(View.GONE);
			}
		}
	}
	
	protected class ActivityListAdapter extends BaseAdapter {

		private Context context;

		private List<LoveReadingActivityInfo> items;

		private LayoutInflater inflater;

		/**
		 * Also builds the shared displayOptions: the banner default drawable for an empty or
		 * failed URI, disk caching, exact scaling, RGB_565 bitmaps and a 300 ms fade-in.
		 */
		public ActivityListAdapter(Context context, List<LoveReadingActivityInfo> items) {
			this.context = context;
			this.items = items;
			inflater = LayoutInflater.from(getActivity());
			displayOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.banner_default) // resource or drawable
			.showImageOnFail(R.drawable.banner_default) // resource or drawable
			.resetViewBeforeLoading(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.displayer(new FadeInBitmapDisplayer(300))
			.build();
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
			// The position doubles as the id, so an id is not tied to an item across refreshes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView dateView = null;
			ImageView bannerView = null;
			TextView bannerTitleView = null;
			MyListView itemListView = null;
			FrameLayout itemLayout = null;
			// Holder pattern: a new row looks up its views once and stores them as a ViewHolder2
			// tag, and a recycled row reads them back from that tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.frg_love_reading_activity_item, null);
				dateView = (TextView)convertView.findViewById(R.id.activity_date);
				bannerView = (ImageView)convertView.findViewById(R.id.activity_banner);
				bannerTitleView = (TextView)convertView.findViewById(R.id.activity_banner_titile);
				itemListView = (MyListView)convertView.findViewById(R.id.activity_list_item);
				itemLayout = (FrameLayout) convertView.findViewById(R.id.fl_activity); 
				convertView.setTag(new ViewHolder2(dateView,bannerView,bannerTitleView,itemListView,itemLayout));
			}else {
				ViewHolder2 holder = (ViewHolder2) convertView.getTag();
				 dateView = holder.dateView;
				 bannerView = holder.bannerView;
				 bannerTitleView = holder.bannerTitleView;
				 itemListView = holder.itemListView;
				 itemLayout = holder.itemLayout;
			}
			// Alpha 80 out of 255 makes the title background about 31% opaque.
			bannerTitleView.getBackground().setAlpha(80);
			if(items.get(position).getTitle() != null){
				bannerTitleView.setText(items.get(position).getTitle());
			}else{
				bannerTitleView.setText("");
			}
			
			ImageLoader.getInstance().displayImage(items.get(position).getPicture(),bannerView , displayOptions,imageListener);
			// When the id is null the text is not reset, so a recycled row keeps the text of the
			// item it showed before.
			if(items.get(position).getId() != null){
				dateView.setText(items.get(position).getId());
			}
			// A new LoveReadingInfoAdapter is built on every bind, over the item's own sub-list.
			itemListView.setAdapter(new LoveReadingInfoAdapter(context, R.layout.frg_love_reading_activity_info_item,items.get(position).getItems()));
			// A fresh listener captures this position and replaces the one left from the row's
			// earlier use.
			itemLayout.setOnClickListener(new ItemClickListener(position));
			return convertView;
		}
		
		
		
		class ViewHolder2{
			TextView dateView = null;
			ImageView bannerView = null;
			TextView bannerTitleView = null;
			MyListView itemListView = null;
			FrameLayout itemLayout = null;
			ViewHolder2(TextView dateView,ImageView bannerView,TextView bannerTitleView,MyListView itemListView,FrameLayout itemLayout){
				this.dateView = dateView;
				this.bannerView = bannerView;
				this.bannerTitleView = bannerTitleView;
				this.itemListView = itemListView;
				this.itemLayout = itemLayout;
			}
		}
		private  class ItemClickListener implements View.OnClickListener {
			
			private int position;

			public ItemClickListener(int pos) {
				position = pos;
			}

			@Override
			public void onClick(View v) {
				
				((FrameLayout) v.findViewById(R.id.fl_activity)).startAnimation(AnimationUtils.loadAnimation(FrgLoveReadParticipationActivities.this.getActivity(), R.anim.item_img));
				
				// v is the fl_activity frame itself, so the lookup above returns it and the
				// animation plays on the tapped row. The web screen then receives FLAG "2" and the
				// item's link URL under BANNERINFO.
				Intent intent = new Intent(context, AtyLoveReadingWeb.class);
				intent.putExtra("FLAG", "2");
				intent.putExtra("BANNERINFO", items.get(position).getLinkUrl());
				context.startActivity(intent);
			}
		}
	}
	@Override
	boolean handleBackPressed() {
		// Never consumes the back press, so the host handles it.
		return false;
	}
	
	
	
	
	
	private static class ImageFadeInListener extends SimpleImageLoadingListener {

		/**
		 * Static, so every listener instance in the process shares it. The synchronized wrapper
		 * allows callbacks from more than one thread, and the list gains one entry per new URI.
		 */
		static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Only the first completed load of a URI gets this extra 500 ms fade. Later loads
				// of the same URI, such as when a row is rebound, skip it.
				boolean firstDisplay = !loadedUris.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUris.add(imageUri);
				}
			}
		}
	}

	/**
	 * Supplies trainingLeaveUrl, which is read on the task's background thread.
	 */
	UrlConstants apiUrls = new UrlConstants();
}
