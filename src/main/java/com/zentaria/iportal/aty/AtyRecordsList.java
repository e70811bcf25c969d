/*
 * Fetches the signed-in user's activity registration records in the background and shows them in a
 * list, with a back button that closes the screen. onCreate registers the activity with the App,
 * binds the views, then starts LoadRecordsTask if the network is up, or shows a network-error
 * dialog if not. The task builds a request URL from the encrypted user token and the device id,
 * and hands it to ResponseParser. Its onPostExecute acts on the result's status code: it shows a
 * toast, fills RecordsAdapter, shows an empty-state text or offers logout. RecordsAdapter binds
 * each record to a recycled row through a tag-stored view holder.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.ActivityRecordList;
import com.zentaria.iportal.bean.GetActivityRecordResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

/**
 * 个人报名记录列表
 */
public class AtyRecordsList extends AtyBase implements View.OnClickListener
{
	private Button btn_back;
	private TextView title;
	private ListView listView;
	private ProgressBar refresh_activityrecord_title_list_progressbar;
	/**
	 * Created only when a status "1" response carries a non-empty record list, so it stays null on
	 * every other outcome.
	 */
	private RecordsAdapter adapter;
	private TextView tv_activityrecord_list_show_nomessage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_activity_register_record);
		this.app = App.getInstance();
		// Registering lets app.finishAllActivities, called from the logout dialog, close this
		// screen as well; onBackPressed undoes it with unregisterActivity.
		this.app.registerActivity(this);
		// initView must run first, because initData sets the title text and the task's callbacks
		// use the progress bar, list and no-message text.
		initView();
		initData();
	}
	
	@Override
	public void onmygc(){}
		
	private void initView()
	{
		btn_back = (Button)findViewById(R.id.btn_back);
		listView = (ListView)findViewById(R.id.activity_record_list);
		tv_activityrecord_list_show_nomessage = (TextView)findViewById(R.id.tv_activityrecord_list_show_nomessage);
		refresh_activityrecord_title_list_progressbar = (ProgressBar)findViewById(R.id.refresh_activityrecord_title_list_progressbar);
		title = (TextView)findViewById(butterknife.R.id.title);
		
		btn_back.setOnClickListener(this);
	}
	
	private void initData()
	{
		title.setText(mContext.getResources().getString(R.string.registration_record));
		
		// When offline, no request is sent and the list stays empty behind the error dialog.
		if(getNetworkstate())
		{
			new LoadRecordsTask().execute();
		}
		else
		{
			NetworkErrorDialog errorDialog = new NetworkErrorDialog(this);
			errorDialog.show();
		}
	}
	
	class LoadRecordsTask extends AsyncTask<String, Integer, GetActivityRecordResult> {

		@Override
		protected GetActivityRecordResult doInBackground(String... params) {
			// If any step below throws, null is returned, so the network-error dialog in
			// onPostExecute appears, as it does when the parser itself returns null.
			GetActivityRecordResult result = new GetActivityRecordResult();
			try {
				String token = App.getInstance().getUserToken();
				// The token is encrypted first and URL-encoded second, so the encrypted text goes
				// into the URL intact; the device id is only URL-encoded.
				token = AesUtils.encrypt(token);
				token = URLEncoder.encode(token);
				String deviceId = URLEncoder.encode(CommonUtils
						.getEncodedDeviceId(AtyRecordsList.this));
				UrlConstants uc = new UrlConstants();
				String url_base = uc.activityRecordUrl;
				// The template's placeholders are filled in order, with the token first and the
				// device id second.
				String url = String.format(url_base, token, deviceId);
				ResponseParser parser = new ResponseParser();
				result = parser.parseActivityRecord(url);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}
		
		@SuppressLint("NewApi") @Override
		protected void onCancelled(GetActivityRecordResult result) {
			super.onCancelled(result);
			// Routing a cancelled run through onPostExecute still hides the progress bar, and a
			// null result then shows the network-error dialog.
			onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			refresh_activityrecord_title_list_progressbar
					.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(GetActivityRecordResult result) {
			
			// Hidden first, so the spinner clears on every outcome, including a null result.
			refresh_activityrecord_title_list_progressbar.setVisibility(View.GONE);
			if (result != null) {
				String isOk = result.getIsOk();
				if (!TextUtils.isEmpty(isOk)) {// 获取到返回值
					// Status codes handled: "0" toasts the server message, "1" fills the list, "2"
					// shows the message in place of a list and "5" offers logout; an empty or any
					// other code changes nothing beyond hiding the spinner.
					if ("0".equals(isOk)) {
						CommonUtils.showToast(AtyRecordsList.this,
								result.getMsg());
						
					} else if ("1".equals(isOk)) {
						// A status "1" response with a null or empty list leaves the ListView
						// without an adapter, and the no-message text stays hidden.
						if (result.getActivityRecords() != null
								&& result.getActivityRecords().size() > 0) {
							adapter = new RecordsAdapter(AtyRecordsList.this,
									result.getActivityRecords());
							listView.setAdapter(adapter);
						}
					}else if("2".equals(isOk)){
						tv_activityrecord_list_show_nomessage.setVisibility(View.VISIBLE);
						tv_activityrecord_list_show_nomessage.setText(result.getMsg());
					}else if("5".equals(isOk)){// 确认后退出软件
						LogoutDialog logoutDialog=new LogoutDialog(AtyRecordsList.this, result.getMsg());
						logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
							@Override
							public void onConfirm() {
								// Confirming closes every activity registered with the App,
								// including this one; cancelling takes no further action here.
								app.finishAllActivities();
							}
							@Override
							public void onCancel() {}
						});
						logoutDialog.show();
					}
				}
			} else {
				NetworkErrorDialog netErrorDialog = new NetworkErrorDialog(
						AtyRecordsList.this);
				netErrorDialog.show();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		// The back button's click also comes through here, so both ways out of the screen
		// unregister it.
		this.app.unregisterActivity(this);
	}

	@Override
	public void onClick(View view) 
	{
		int id = view.getId();
		if(id == R.id.btn_back)
		{
			// Going through onBackPressed keeps the back button's behaviour the same as the system
			// back key's.
			onBackPressed();
		}
	}
	
	public class RecordsAdapter extends BaseAdapter
	{
		private LayoutInflater inflater = null;
		private Context context = null;
		private List<ActivityRecordList> records = null;
		private DisplayImageOptions displayOptions = null;
		
		/**
		 * Holds the list it is given and reads it directly for count, item and row binding.
		 */
		public RecordsAdapter(Context context,List<ActivityRecordList> records)
		{
			this.context = context;
			this.records = records;
			this.inflater = LayoutInflater.from(context);
			// Rows whose image URL is empty or fails to load show the default banner;
			// resetViewBeforeLoading clears a recycled row's old picture before the new load;
			// RGB_565 uses 2 bytes per pixel against ARGB_8888's 4; images fade in over 300 ms.
			RecordsAdapter.this.displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.banner_default)
				.showImageOnFail(R.drawable.banner_default)
				.resetViewBeforeLoading(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		}
		
		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id, since records carry no id of their own here.
			return position;
		}
		
		/**
		 * Caches a row's eight child views in its tag, so a recycled row skips the findViewById
		 * lookups.
		 */
		class RecordViewHolder
		{
			TextView themeName = null;
			TextView activityItemName = null;
			ImageView icon = null;
			TextView time = null;
			TextView location = null;
			TextView holder = null;
			TextView entryTime = null;
			TextView contacts = null;
			public RecordViewHolder(TextView themeName,
					TextView activityItemName, ImageView icon, TextView time,
					TextView location, TextView holder, TextView entryTime,
					TextView contacts)
			{
				super();
				this.themeName = themeName;
				this.activityItemName = activityItemName;
				this.icon = icon;
				this.time = time;
				this.location = location;
				this.holder = holder;
				this.entryTime = entryTime;
				this.contacts = contacts;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			TextView themeName = null;
			TextView activityItemName = null;
			ImageView icon = null;
			TextView time = null;
			TextView location = null;
			TextView holder = null;
			TextView entryTime = null;
			TextView contacts = null;
			
			// A fresh row is inflated without a parent and tagged with its holder. A recycled row
			// must be one this adapter tagged, since its tag is cast straight to RecordViewHolder.
			if(convertView == null)
			{
				convertView = inflater.inflate(R.layout.activity_record_detail, null);
				
				icon = (ImageView)convertView.findViewById(R.id.img_icon);
				themeName = (TextView)convertView.findViewById(R.id.tv_theme_name);
				activityItemName = (TextView)convertView.findViewById(R.id.tv_activityitem_name);
				time = (TextView)convertView.findViewById(R.id.tv_time);
				location = (TextView)convertView.findViewById(R.id.tv_location);
				holder = (TextView)convertView.findViewById(R.id.tv_holder);
				entryTime = (TextView)convertView.findViewById(R.id.tv_entrytime);
				contacts = (TextView)convertView.findViewById(R.id.tv_contacts);
				
				RecordViewHolder holder_ = new RecordViewHolder(themeName, activityItemName, icon, time, location, holder, entryTime, contacts);
				convertView.setTag(holder_);
			}
			else
			{
				RecordViewHolder holder_ = (RecordViewHolder)convertView.getTag();
				icon = holder_.icon;
				themeName = holder_.themeName;
				activityItemName = holder_.activityItemName;
				time = holder_.time;
				location = holder_.location;
				holder = holder_.holder;
				entryTime = holder_.entryTime;
				contacts = holder_.contacts;
			}
					
			// Every field is set on every call, so a recycled row never keeps text from the record
			// it showed before.
			ActivityRecordList record = this.records.get(position);
			themeName.setText(record.getTitle());
			activityItemName.setText(record.getActivity_item_name());
			time.setText(record.getStart_time());
			location.setText(record.getPlace());
			holder.setText(record.getHost_unit());
			entryTime.setText(record.getEnroll_time());
			contacts.setText(record.getContacts());
			// The image loads asynchronously into the row's ImageView, using the placeholder and
			// fade options built in the constructor.
			ImageLoader.getInstance().displayImage(record.getActivity_pic(), icon,this.displayOptions);
			return convertView;
		}
	}
}
