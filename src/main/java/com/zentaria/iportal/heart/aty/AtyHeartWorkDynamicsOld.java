/*
 * Shows a list of attendance records for the signed-in user and lets rows that still need
 * confirming open a follow-up screen. onCreate reads the user type and id from the launching
 * Intent and binds the views, and each onResume calls initData, which formats a request string
 * from the encrypted token, user type and id and hands it to LoadTask. LoadTask shows a progress
 * dialog and starts a timeout timer, parses the string off the main thread, and then on the main
 * thread refills the shared list and acts on the result code. WorkDynamicsAdapter reads that same
 * list and chooses each row's button label and style from the user type and the record's status.
 */
package com.zentaria.iportal.heart.aty;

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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.heart.bean.AttendanceBean;
import com.zentaria.iportal.heart.bean.HeartBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyHeartWorkDynamicsOld extends AtyBase implements View.OnClickListener {
	private TextView title;
	private Button btn_back;

	private DisplayImageOptions options;
	private ListView listview_work;
	/**
	 * "0" and "1" are the only user types the code branches on; any other value leaves row buttons
	 * with whatever text they already had, and their clicks do nothing.
	 */
	private String userType="";
	/**
	 * The adapter is given this same list instance, so onPostExecute updates rows by changing it
	 * in place and calling notifyDataSetChanged rather than passing in a new list.
	 */
	private List<AttendanceBean> list=new ArrayList<AttendanceBean>();
	/**
	 * Created on the first successful result that has rows and null until then, which is why the
	 * empty-result branch checks it before notifying.
	 */
	private WorkDynamicsAdapter adapter=null;
	private TextView tv_show_msg;
	private String id="";
	private void initData() {
		// Hidden on every load so a message shown for an earlier code "2" result does not stay on
		// screen.
		tv_show_msg.setVisibility(View.GONE);
		// For user type "0" the id taken from the Intent is replaced with an empty string, so that
		// request never carries it.
		if(TextUtils.equals(userType,"0"))
		{
			id="";
		}
		try {
			// The token is AES-encrypted and then URL-encoded before it is placed into the format
			// string together with the user type and id.
			String url = String.format(new UrlConstants().attendanceListUrl,
					URLEncoder.encode(AesUtils
							.encrypt(App.getInstance().getUserToken())),userType,id);
			// With no connection a NetworkErrorDialog is shown instead, and no task starts.
			if (getNetworkstate()) {
				new LoadTask().execute(url);
			} else{
				NetworkErrorDialog dialog=new NetworkErrorDialog(AtyHeartWorkDynamicsOld.this);
	  			dialog.show();
			}
		} catch (Exception e) {
			// An exception while building the string is only printed, so no task starts and the
			// screen keeps its previous rows.
			e.printStackTrace();
		}
	}

	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		btn_back = (Button) findViewById(R.id.btn_back);
		listview_work = (ListView) findViewById(R.id.listview_work);
		tv_show_msg = (TextView) findViewById(R.id.tv_show_msg);
		title.setText(getResources().getString(
				R.string.heart_attendance_updates));
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// The activity is unregistered after super runs, whether it closes through the Back key or
		// through btn_back, which onClick routes here.
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View arg0) {
		// The base class's click handling runs first; btn_back then reuses onBackPressed so both
		// ways out unregister the activity.
		super.onClick(arg0);
		int id = arg0.getId();
		if (id == R.id.btn_back) {
			onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_heart_work_dynamics_old);
		// USERTYPE drives both the request and the row button rules; ID is sent only when USERTYPE
		// is not "0".
		userType=getIntent().getStringExtra("USERTYPE");
		id=getIntent().getStringExtra("ID");
		app.registerActivity(this);
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.life_default_bg)
				.showImageOnFail(R.drawable.life_default_bg)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		// Only views are bound here; data loads in onResume, which runs after onCreate, so
		// tv_show_msg and listview_work already exist when initData uses them.
		initView();
	}

	/**
	 * The framework calls onPreExecute, then doInBackground, then either onPostExecute or
	 * onCancelled(result); both of those stop the timer and dismiss the dialog that onPreExecute
	 * created.
	 */
	class LoadTask extends AsyncTask<String, Void, HeartBean> {
		ProgressDialog progressDialog;
		TimeoutTimer timer;

		@Override
		protected HeartBean doInBackground(String... params) {
			// The first argument goes straight to ResponseParser.parseAttendanceList; an empty
			// string returns null, which onPostExecute reports with the connection-abnormal toast.
			String response = params[0];
			if (TextUtils.isEmpty(response)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			HeartBean hearBean = parser.parseAttendanceList(response);
			return hearBean;
		}

		@Override
		protected void onCancelled(HeartBean result) {
			// Reached after the timer calls cancel(false); cleanup is needed here because
			// onPostExecute is not called for a cancelled task.
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		protected void onPostExecute(HeartBean result) {
			super.onPostExecute(result);
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (result != null) {
				// Code "1" loads rows, "5" opens a LogoutDialog, "2" shows the message inline, and
				// any other code shows the result's message as a toast.
				if (TextUtils.equals(result.getIsOk(),"1")) {
					if(result.getAttendanceList()!=null&&
						result.getAttendanceList().size()>0)
					{
						// Clearing before addAll replaces the rows instead of appending, so
						// repeated loads from onResume do not duplicate records.
						list.clear();
						list.addAll(result.getAttendanceList());
						if(adapter==null)
						{
							adapter=new WorkDynamicsAdapter(AtyHeartWorkDynamicsOld.this,list);
							listview_work.setAdapter(adapter);
						}else {
							adapter.notifyDataSetChanged();
						}
					}
					else {
						// A success with a null or empty list still clears the old rows, so stale
						// records are not left under the no-data toast.
						list.clear();
						if(adapter!=null)
						{
							adapter.notifyDataSetChanged();
						}
						ToastUtils2
						.showTextToast(
								AtyHeartWorkDynamicsOld.this,
								mContext.getResources().getString(R.string.there_is_currently_no2),
								Toast.LENGTH_SHORT);
					}
				} else if (TextUtils.equals(result.getIsOk(),"5")) {
					LogoutDialog logoutDialog = new LogoutDialog(AtyHeartWorkDynamicsOld.this,result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							// Confirming closes the app's activities through App; cancelling
							// leaves this screen as it is.
							App.getInstance().finishAllActivities();
						}
						@Override
						public void onCancel() {
						}
					});
					logoutDialog.show();
				}else if(TextUtils.equals(result.getIsOk(),"2")) {
					// Code "2" puts the message in the on-screen text view instead of a toast;
					// initData hides it again on the next load.
					tv_show_msg.setVisibility(View.VISIBLE);
					tv_show_msg.setText(result.getMsg());
				} else {
					ToastUtils2
							.showTextToast(AtyHeartWorkDynamicsOld.this,
									result.getMsg(),
									Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2
						.showTextToast(
								AtyHeartWorkDynamicsOld.this,
								getString(R.string.network_connection_abnormal),
								Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// this is set the time out for this whole async task .
			timer = new TimeoutTimer(10 * 60 * 1000, 1000);
			// 10 * 60 * 1000 = 600000 ms in total, with one tick every 1000 ms; it is started
			// before the task runs so both finishing callbacks can cancel it.
			timer.start();

			progressDialog = new ProgressDialog(AtyHeartWorkDynamicsOld.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
			// The user can dismiss the dialog with Back, but no cancel listener is attached, so
			// the task keeps running.
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class TimeoutTimer extends CountDownTimer {
			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt doInBackground; it only makes the framework
				// call onCancelled(result) instead of onPostExecute once the background work
				// returns.
				LoadTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division drops the remainder, so 599999 ms left is logged as 599.
				long leftSeconds = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class,
						"left time : " + leftSeconds);
			}
		}
	}

	protected class WorkDynamicsAdapter extends BaseAdapter {
		private Context context;
		private List<AttendanceBean> items;
		private LayoutInflater inflater;

		public WorkDynamicsAdapter(Context context, List<AttendanceBean> items) {
			this.context = context;
			this.items = items;
			inflater = LayoutInflater.from(context);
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
			// The position doubles as the id, so ids do not stay with a record across reloads.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Button button=null;
			CircleImageView avatar=null;
			TextView  date=null;
			TextView  info=null;
			TextView  remark=null;
			// A new row looks up its five views once and stores them in a tag; a recycled row
			// reads them back from the tag instead.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_heart_work_dynamics_old_item, null);
				button = (Button) convertView.findViewById(R.id.btn_agree);
				avatar = (CircleImageView) convertView
						.findViewById(R.id.img_head);
				date = (TextView) convertView.findViewById(R.id.tv_date);
				info = (TextView) convertView.findViewById(R.id.tv_info);
				remark = (TextView) convertView
						.findViewById(R.id.tv_remark);
				convertView.setTag(new ViewHolder2(button,avatar,date,info,remark));
			} else {
				ViewHolder2 holder2=(ViewHolder2) convertView.getTag();
				button=holder2.button;
				avatar=holder2.avatar;
				date=holder2.date;
				info=holder2.info;
				remark=holder2.remark;
			}

			AttendanceBean  attendanceBean = items.get(position);
			date.setText(attendanceBean.getDate());
			info.setText(attendanceBean.getInfo());
			remark.setText(attendanceBean.getRemark());
			// a recycled row may have had its button hidden
			button.setVisibility(View.VISIBLE);
			// For type "1", status "-1" needs confirming and any other status shows as confirmed.
			// For type "0", status "0" needs confirming, "-1" hides the button and any other
			// status shows as confirmed. A view hidden for a "-1" row becomes visible again when
			// it is reused, because of the reset above.
			if(userType.equals("1"))
			{
				if(attendanceBean.getStatus().equals("-1")){
					button.setText(getResources().getString(R.string.heart_please_confirm));
					button.setBackgroundResource(R.drawable.btn_corner_theme);
					button.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
				}else {
					button.setText(mContext.getResources().getString(R.string.confirmed1));
					button.setBackgroundResource(R.drawable.btn_theme_orange_line_corner);
					button.setTextColor(getResources().getColor(R.color.theme_btn));
				}
			}
			else if(userType.equals("0"))
			{
				if(attendanceBean.getStatus().equals("0"))
				{
					button.setText(getResources().getString(R.string.heart_please_confirm));
					button.setBackgroundResource(R.drawable.btn_corner_theme);
					button.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
				}else if(attendanceBean.getStatus().equals("-1")){
					button.setVisibility(View.GONE);
				}else {
					button.setText(mContext.getResources().getString(R.string.confirmed1));
					button.setBackgroundResource(R.drawable.btn_theme_orange_line_corner);
					button.setTextColor(getResources().getColor(R.color.theme_btn));
				}
			}


			// A new listener is made on each bind so it holds this row's position and button, not
			// those of the record the recycled view first showed.
			ItemClickListener itemClickListener=new ItemClickListener(position,button);
			button.setOnClickListener(itemClickListener);
			// The avatar key goes through CommonUtils.encodeText and then URL encoding before it
			// is formatted into avatarUrl, and Glide loads the result into the round image view.
			String url = String.format(new UrlConstants().avatarUrl, URLEncoder
					.encode(CommonUtils.encodeText(attendanceBean.getAvatarKey())));
			Glide.with(context).load(url)
					.into(avatar);
			return convertView;
		}
		/**
		 * Holds the five row views so getView can reuse them from the row's tag.
		 */
		class ViewHolder2 {
			Button button =null;
			CircleImageView avatar =null;
			TextView  date =null;
			TextView  info =null;
			TextView  remark =null;
			public ViewHolder2(Button button,CircleImageView avatar,TextView  date,TextView  info,
                               TextView  remark) {
				this.button=button;
				this.avatar=avatar;
				this.date=date;
				this.info=info;
				this.remark=remark;

			}
		}
		private class ItemClickListener implements View.OnClickListener {
			private int position;
			private Button button;

			public ItemClickListener(int position,Button button) {
				this.position = position;
				this.button = button;
			}

			@Override
			public void onClick(View v) {
				// Whether to act is decided by the button's visible text, so rows labelled
				// confirmed do nothing, and the labels set in getView must keep matching this
				// string.
				if(button.getText().toString().equals(getResources().getString(R.string.heart_please_confirm))) {
					if(userType.equals("1"))
					{
						// Type "1" opens AtyHeartWorkDynamicsOldMsg and type "0" opens
						// AtyHeartWorkDynamicsNew, each given the record's attendance id and the
						// user type.
						Intent  intent =new Intent(AtyHeartWorkDynamicsOld.this,AtyHeartWorkDynamicsOldMsg.class);
						intent.putExtra("ATTENDANCEID", items.get(position).getAttendanceId());
						intent.putExtra("USERTYPE", userType);
						startActivity(intent);
					}else if(userType.equals("0"))
					{
						Intent  intent =new Intent(AtyHeartWorkDynamicsOld.this,AtyHeartWorkDynamicsNew.class);
						intent.putExtra("ATTENDANCEID", items.get(position).getAttendanceId());
						intent.putExtra("USERTYPE", userType);
						startActivity(intent);
					}
				}
			}
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes the statuses each time the screen comes
		// back to the front, such as after a confirmation screen closes.
		initData();
	}
}
