/*
 * Shows a list of registrable events fetched from a server, where each row opens either a details
 * page or a registration screen. onCreate registers with the App, wires the views and calls
 * initData, which builds a request URL from the encrypted user token and encoded device id and
 * starts a LoadActivitiesTask; onRestart repeats the load. The task hides the list behind a
 * progress bar, parses the response off the main thread, then branches on the isOk status to fill
 * an ActivityAdapter, show a message or show a logout dialog. A ten-second LoadingCountdown
 * cancels a slow task, and onDestroy cancels any unfinished one.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.ActivityInfoDetail;
import com.zentaria.iportal.bean.ActivityInfoItem;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyShowActivity extends AtyBase
		implements View.OnClickListener
{
	
	private Button							btn_back;
	private ListView						listView;
	private ActivityAdapter					adapter			= null;
	private ProgressBar						refresh_entryactivity_title_list_progressbar;
	/**
	 * Holds the most recent load; initData replaces it, and the task's onCancelled compares
	 * against it to decide whether a cancelled task still owns the views.
	 */
	private com.zentaria.iportal.aty.AtyShowActivity.LoadActivitiesTask	getActivityAsync;
	private TextView						title, link_text;
	private TextView						tv_entryactivity_list_show_nomessage;
	private Context mContext;
	
	
	/**
	 * Both values are URL-encoded after encoding or encryption so they can be put into the query
	 * template, whose two placeholders String.format fills in order. Any exception here is only
	 * printed, so no load is started.
	 */
	@SuppressLint("NewApi")
	private void initData()
	{
		try
		{
			// Token is encrypted with AesUtils before URL encoding.
			String userToken = URLEncoder.encode(AesUtils.encrypt(App.getInstance()
					.getUserToken()));
			String device_id = URLEncoder.encode(CommonUtils.getEncodedDeviceId(this));
			String url = String.format(new UrlConstants().X2, userToken,
					device_id);
			// Without a connection no request is made and only the NetworkErrorDialog appears.
			if (getNetworkstate())
			{
				// An earlier load still pending or running is cancelled first, so at most one task
				// drives the views; by the time its onCancelled runs on the main thread,
				// getActivityAsync already points at the new task.
				if (getActivityAsync != null
						&& (getActivityAsync.getStatus() == AsyncTask.Status.PENDING || getActivityAsync
								.getStatus() == AsyncTask.Status.RUNNING))
				{
					getActivityAsync.cancel(true);
				}
				getActivityAsync = new LoadActivitiesTask();
				getActivityAsync.execute(url);
			}
			else {
				NetworkErrorDialog ned = new NetworkErrorDialog(this);
				ned.show();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	
	public void initView()
	{
		// Kept for the link_text handler and for toasts raised from the task.
		mContext = this;
		title = (TextView) findViewById(butterknife.R.id.title);
		link_text = (TextView) findViewById(R.id.link_text);
		listView = (ListView) findViewById(R.id.activity_list);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_entryactivity_list_show_nomessage = (TextView) 
		   findViewById(R.id.tv_entryactivity_list_show_nomessage);
		refresh_entryactivity_title_list_progressbar = (ProgressBar) findViewById(R.id.refresh_entryactivity_title_list_progressbar);
		
		title.setText(getResources().getString(R.string.event_registration));
		btn_back.setOnClickListener(this);
		link_text.setOnClickListener(this);
		// Lets the row buttons take focus inside list items.
		listView.setItemsCanFocus(true);
		// Row clicks do nothing; rows act only through their two buttons.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
			}
			
		});
	}
	
	/**
	 * Unregisters from App after the default back handling, matching registerActivity in onCreate;
	 * btn_back also routes here.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		
		app.unregisterActivity(this);
	}
	
	/**
	 * Binds each ActivityInfoDetail to an activity_registration_item row, reusing rows through
	 * ViewHolder2 tags.
	 */
	public class ActivityAdapter extends BaseAdapter
	{
		private LayoutInflater			inflater					= null;
		private ArrayList<ActivityInfoDetail>	activities	= null;
		private Context					context						= null;
		
		private DisplayImageOptions		options;
		
		public ActivityAdapter(Context context,
				List<ActivityInfoDetail> activities)
		{
			super();
			this.context = context;
			this.activities = (ArrayList<ActivityInfoDetail>) activities;
			this.inflater = LayoutInflater.from(context);
			// Empty or failed icon URLs show banner_default, a recycled view is cleared before
			// loading so an old row's image does not linger, RGB_565 uses two bytes per pixel, and
			// images fade in over 300 ms.
			this.options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.banner_default)
					.showImageOnFail(R.drawable.banner_default)
					.resetViewBeforeLoading(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300)).build();
		}
		
		@Override
		public int getCount()
		{
			return activities.size();
		}
		
		@Override
		public Object getItem(int position)
		{
			return activities.get(position);
		}
		
		@Override
		public long getItemId(int position)
		{
			// The position doubles as the id, since rows carry no other key here.
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = null;
			ViewHolder2 holder = null;
			
			// A fresh row is inflated and its child views looked up once and cached in the tag; a
			// recycled convertView reuses that holder instead of calling findViewById again.
			if (convertView == null)
			{
				ImageView icon = null;
				TextView theme = null;
				TextView time = null;
				TextView location = null;
				ImageView personIcon = null;
				TextView personNum = null;
				Button detailButton = null;
				Button registButton = null;
				
				//获取view布局
				view = inflater.inflate(R.layout.activity_registration_item,
						null);
				
				icon = (ImageView) view.findViewById(R.id.img_icon);
				theme = (TextView) view.findViewById(R.id.theme_name);
				time = (TextView) view.findViewById(butterknife.R.id.time);
				location = (TextView) view.findViewById(R.id.location);
				personIcon = (ImageView) view.findViewById(R.id.person_icon);
				personNum = (TextView) view.findViewById(R.id.person_num);
				detailButton = (Button) view.findViewById(R.id.btn_activity_detail);
				registButton = (Button) view.findViewById(R.id.btn_activity_regist);
				
				holder = new ViewHolder2(icon, theme, time, location, 
						personIcon, personNum, detailButton, registButton);
				view.setTag(holder);
			}
			else
			{
				view = convertView;
				holder = (ViewHolder2) view.getTag();
				
			}

			ImageView iconView = holder.icon;
			TextView themeView = holder.theme;
			TextView timeView = holder.time;
			TextView locationView = holder.location;
			ImageView personIconView = holder.personIcon;
			TextView personNumView = holder.personNum;
			Button detailButton = holder.detailButton;
		    Button registButton = holder.registButton;
		    
			ActivityInfoDetail activity = activities.get(position);
			themeView.setText(activity.getTheme());
			timeView.setText(activity.getStart_time());
			locationView.setText(activity.getLocation());
			// The people count shows getLook_times(); personIcon is held but not set here.
			personNumView.setText(activity.getLook_times());
			
			ImageLoader.getInstance().displayImage(
					activity.getActivity_icon(),
					iconView,
					options);
			
			// A new listener per bind captures the current position, so a recycled row's buttons
			// act on the item now shown, not the one it first held.
			ButtonClickListener btnLinster = new ButtonClickListener(position);
			
			detailButton.setOnClickListener(btnLinster);
			registButton.setOnClickListener(btnLinster);
			
			return view;
		}
		
		/**
		 * Dispatches on the clicked view's id, so one instance serves both buttons of a row.
		 */
		class ButtonClickListener implements View.OnClickListener
		{

			int position;

			int pendingIndex, pendingCount;
			
			public ButtonClickListener(int position)
			{
				super();
				this.position = position;
			}

			@Override
			public void onClick(View v)
			{
				int id = v.getId();
				if (id == R.id.btn_activity_detail)
				{
					String activity_id = activities.get(position).getId();
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(context.getResources().getString(
							R.string.event_details));
					// Details URL is the b3 prefix with the activity id appended, passed to
					// AtyWebView inside a GridViewItemInfo with flag 1.
					itemInfo.setWebURL(new UrlConstants().b3 + activity_id);
					Intent it = new Intent(AtyShowActivity.this, AtyWebView.class);
					it.putExtra("itemInfo", itemInfo);
					startActivity(it);
				}
				else if (id == R.id.btn_activity_regist)
				{
					// Registration passes the theme and id as the extras activity_title_name and
					// activity_title_id.
					ActivityInfoDetail actInfo = activities.get(position);
					String activity_title_name = actInfo.getTheme();
					String activity_title_id = actInfo.getId();
					Intent intent = new Intent();
					intent.setClass(context, AtyWantEnrollActivity.class);
					intent.putExtra("activity_title_name", activity_title_name);
					intent.putExtra("activity_title_id", activity_title_id);
					startActivity(intent);
				}
				
			}

		}
		
		/**
		 * Caches one row's child views so binding needs no lookups.
		 */
		class ViewHolder2 {
			
			ImageView icon = null;
			TextView theme = null;
			TextView time = null;
			TextView location = null;
			ImageView personIcon = null;
			TextView personNum = null;
			Button detailButton = null;
			Button registButton = null;
			
			public ViewHolder2(ImageView icon, TextView theme,
					TextView time, TextView location, ImageView personIcon,
					TextView personNum, Button detailButton, Button registButton) {
				super();
				this.icon = icon;
				this.theme = theme;
				this.time = time;
				this.location = location;
				this.personIcon = personIcon;
				this.personNum = personNum;
				this.detailButton = detailButton;
				this.registButton = registButton;
			}
			
		}
	}
	
	/**
	 * The back button runs the same path as hardware back, including unregistering; link_text
	 * opens AtyRecordsList.
	 */
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.btn_back)
		{
			onBackPressed();
		}
		else if (id == R.id.link_text)
		{
			Intent it = new Intent();
			it.setClass(mContext, AtyRecordsList.class);
			startActivity(it);
		}
	}
	
	/**
	 * app must be set before registerActivity, and initView must run before initData because the
	 * task's onPreExecute touches listView and the progress bar.
	 */
	@Override
	protected void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		setContentView(R.layout.activity_registration);
		app = App.getInstance();
		app.registerActivity(this);
		initView();
		initData();
	}
	
	/**
	 * cancel(true) interrupts the worker; a cancelled task gets onCancelled instead of
	 * onPostExecute, so no result is bound after destruction.
	 */
	@Override
	protected void onDestroy()
	{
		if (getActivityAsync != null
				&& !getActivityAsync.getStatus().equals(AsyncTask.Status.FINISHED))
		{
			getActivityAsync.cancel(true);
			getActivityAsync = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Reloads whenever the activity returns from being stopped, so coming back from a pushed
	 * screen refreshes the list.
	 */
	@Override
	protected void onRestart()
	{
		super.onRestart();
		initData();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	public void onmygc()
	{
	}
	
	/**
	 * Each instance runs once; initData creates a new one per load and LoadingCountdown bounds its
	 * time.
	 */
	protected class LoadActivitiesTask
			extends AsyncTask<String, Integer, ActivityInfoItem>
	{
		LoadingCountdown	loadingTimer	= null;
		
		@Override
		protected ActivityInfoItem doInBackground(String... params)
		{
			ResponseParser rp = new ResponseParser();
			return rp.parseActivityInfo(params[0]);
		}
		
		@Override
		protected void onCancelled()
		{
			super.onCancelled();
		}
		
		/**
		 * Reached on timeout, on replacement by a newer load and on destroy; the timer is stopped
		 * first so it cannot fire again.
		 */
		@SuppressLint("NewApi")
		@Override
		protected void onCancelled(ActivityInfoItem atyInfo)
		{
			loadingTimer.cancel();
			// Only the current load may change the views; a replaced load leaves them to it.
			if (getActivityAsync == this)
			{
				refresh_entryactivity_title_list_progressbar.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				ToastUtils2.showShortTextToast(mContext, 
						getResources().getString(R.string.network_connection_abnormal));
			}
		}
		
		/**
		 * isOk "0" toasts msg, "1" with a non-empty list installs a new adapter, "2" shows msg in
		 * the no-message view, "5" shows a logout dialog whose confirm finishes all activities.
		 * Other codes, or "1" with a null or empty list, leave the list blank with no message.
		 */
		@Override
		protected void onPostExecute(ActivityInfoItem atyInfo)
		{
			loadingTimer.cancel();
			refresh_entryactivity_title_list_progressbar.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			
			if (atyInfo != null)
			{
				//如果提交状态不为空
				String isOk = atyInfo.getIsOk();
				if (!TextUtils.isEmpty(isOk))
				{
					//0表示提交不成功
					if ("0".equals(isOk))
					{
						CommonUtils.showToast(AtyShowActivity.this, atyInfo.getMsg());
						
					}
					//1表示成功
					else if ("1".equals(isOk))
					{
						if (atyInfo.getActivityInfoDetail() != null
								&& atyInfo.getActivityInfoDetail().size() > 0)
						{
							
							// A new adapter is built for each successful load rather than updating
							// the old one.
							adapter = new ActivityAdapter(AtyShowActivity.this,
									atyInfo.getActivityInfoDetail());
							listView.setAdapter(adapter);
						}
					}
					else if ("2".equals(isOk))
					{
						tv_entryactivity_list_show_nomessage.setVisibility(View.VISIBLE);
						tv_entryactivity_list_show_nomessage.setText(atyInfo.getMsg());
					}
					else if ("5".equals(isOk))
					{
						LogoutDialog logoutDialog = new LogoutDialog(
								AtyShowActivity.this,
								atyInfo.getMsg());
						logoutDialog
								.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener()
								{
									@Override
									public void onConfirm()
									{
										app.finishAllActivities();
									}
									
									@Override
									public void onCancel()
									{
									}
								});
						logoutDialog.show();
					}
				}
				
				//atyInfo不为空
			}
			else
			{
				// A null parse result is reported as a network problem.
				ToastUtils2.showShortTextToast(mContext, 
						getResources().getString(R.string.network_connection_abnormal));
			}
		}
		
		/**
		 * Runs on the main thread before the background work, so the progress bar is visible
		 * before the request starts.
		 */
		@Override
		protected void onPreExecute()
		{
			listView.setVisibility(View.GONE);
			refresh_entryactivity_title_list_progressbar.setVisibility(View.VISIBLE);
			// 10000 ms total with 1000 ms ticks; onTick logs whole seconds left, e.g. 9500 ms left
			// logs 9 because the division truncates.
			loadingTimer = new LoadingCountdown(10000L, 1000L);
			loadingTimer.start();
		}
		
		class LoadingCountdown extends CountDownTimer
		{
			
			public LoadingCountdown(long millisInFuture, long countDownInterval)
			{
				super(millisInFuture, countDownInterval);
			}
			
			@Override
			public void onFinish()
			{
				// Cancelling here makes onCancelled restore the views and toast a network error,
				// since this task is still the current one.
				LoadActivitiesTask.this.cancel(true);
			}
			
			@Override
			public void onTick(long millisUntilFinished)
			{
				long second = millisUntilFinished / 1000;
				LogUtils2.debugTagged(LoadingCountdown.class,
						"left time : " + second);
			}
			
		}
		
	}
	
}
