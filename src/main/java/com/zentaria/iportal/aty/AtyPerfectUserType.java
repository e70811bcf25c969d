/*
 * Shows a selectable list of user types loaded from the account service and returns the one the
 * user chooses to the calling screen. onCreate builds the views, then posts an
 * "Account-GetUserTypeList" request, whose success callback fills the shared list and marks the
 * entry whose ID matches the "TYPEID" extra. Tapping a row marks it alone, sets result 101 with
 * that bean under "USERTYPE" and closes the screen. The back button returns the marked bean the
 * same way, or result 102 when nothing is marked. A second loading path, an AsyncTask fed by a
 * formatted URL, applies the same response handling and adds a countdown that cancels it.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.PerfectBean;
import com.zentaria.iportal.bean.PerfectCommonTypeBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyPerfectUserType extends AtyBase implements View.OnClickListener {
	
	/**
	 * ID to preselect. When null or empty, no row is marked until the user taps one.
	 */
	private String typeId;
	
	private TextView title;
	private Button btn_back;
	
	private ListView listview_type;
	
	/**
	 * Same instance the adapter reads, so clearing and refilling it followed by
	 * notifyDataSetChanged redraws the rows without creating a new adapter.
	 */
	private List<PerfectCommonTypeBean> list = new ArrayList<PerfectCommonTypeBean>();
	private TypeAdapter adapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_perfect_user_type);
		typeId = getIntent().getStringExtra("TYPEID");
		
		// Views must exist before the request, because the success callback writes into
		// listview_type.
		initView();
		accountGetUserTypeList();
	}
	
	private void accountGetUserTypeList(){
		if(getNetworkstate()){
			final ProgressDialog dialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
			dialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait)); 
			// The dialog can be dismissed by the user, but the request keeps running and its
			// callback still fills the list.
			dialog.setCancelable(true); 
			dialog.show(); 
			RestCall.builder()
				.url(UrlConstants.ACCOUNT_SERVICE_URL)
				.param("AccountId", AppPrefs.getUid(this))
				.param("Func", "Account-GetUserTypeList")
				.success(new SuccessCallback() {

					@Override
					public void onSuccess(String result) {
						
						// Dismissal sits in its own try/catch so an error there cannot skip the
						// parsing below.
						try {
							if(dialog.isShowing()){
								dialog.dismiss();
							}
						} catch (Exception e) {
						}
						
						// Any exception while parsing or binding shows the network error toast,
						// and the list keeps its previous content.
						try {
							String str = CommonUtils.parseResultText(result);
							// An empty parsed text ends the callback silently, with no toast and
							// no change to the list.
							if(!TextUtils.isEmpty(str)){
								PerfectBean bean = JSON.parseObject(str, PerfectBean.class);
								
								if(bean != null){
									if(TextUtils.equals(bean.getIsOk(), "1")){
										// The old content is replaced only by a non-empty list; an
										// isOk of "1" with no items leaves the rows as they were.
										if(bean.getList() != null && bean.getList().size()> 0){
											list.clear();
											list.addAll(bean.getList());
											// Marks exactly the matching entry. For example, with
											// IDs A, B, C and TYPEID B, only B gets "1".
											if(typeId != null && !typeId.equals("")) {
												for(int i=0;i<list.size();i++){
													if(typeId.equals(list.get(i).getTypeID())) {
														list.get(i).setIsSelect("1");
													}else{
														list.get(i).setIsSelect("0");
													}
												}
											}
											// The adapter is created once and bound to list; later
											// loads only refresh it.
											if(adapter == null){
												adapter = new TypeAdapter(AtyPerfectUserType.this, list);
												listview_type.setAdapter(adapter);
											}else{
												adapter.notifyDataSetChanged();
											}		
										}
									} else if(TextUtils.equals(bean.getIsOk(), "5")) {
										// For code "5" the server message appears in a logout
										// dialog; confirming finishes every activity of the app,
										// and cancelling does nothing.
										LogoutDialog v = new LogoutDialog(AtyPerfectUserType.this, bean.getMsg());
										v.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
										
											@Override
											public void onConfirm() {
												App.getInstance().finishAllActivities();
											}
											@Override
											public void onCancel() {
											}
										});
										v.show();
									} else if(TextUtils.equals(bean.getIsOk(), "2")) {
										ToastUtils2.showTextToast(AtyPerfectUserType.this, bean.getMsg(),Toast.LENGTH_SHORT);
									} else {
										ToastUtils2.showTextToast(AtyPerfectUserType.this, bean.getMsg(),Toast.LENGTH_SHORT);
									}
								}else{
									ToastUtils2.showTextToast(AtyPerfectUserType.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
								}										
							}							
						} catch (Exception e) {
							ToastUtils2.showTextToast(AtyPerfectUserType.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
						}
					}
				}).error(new ErrorCallback() {

					@Override
					public void onError(int errorCode, String msg) {
						try {
							if(dialog.isShowing()){
								dialog.dismiss();
							}
						} catch (Exception e) {
						}
						ToastUtils2.showTextToast(AtyPerfectUserType.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
					}
				}).failure(new FailureCallback() {

					@Override
					public void onFailure() {
						try {
							if(dialog.isShowing()){
								dialog.dismiss();
							}
						} catch (Exception e) {
						}
						ToastUtils2.showTextToast(AtyPerfectUserType.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);						
					}
				}).build().post();
		}else{
			new NetworkErrorDialog(this).show();
		}
	}
	
	private void initData(){
		try{
			// Encrypts the user ID, URL-encodes it and places it in the user-type URL format. Any
			// exception here is printed, and then no request is made.
			String url = String.format(new UrlConstants().userTypeUrlFormat, URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUid(this))));
			if (getNetworkstate()) {
				new LoadUserTypeTask().execute(url);
			} else {
				new NetworkErrorDialog(this).show();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		
		title = (TextView) findViewById(butterknife.R.id.title);
		
		btn_back = (Button) findViewById(R.id.btn_back);
		
		listview_type = (ListView) findViewById(R.id.listview_type);
		
		title.setText("选择用户类型");
		
		btn_back.setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			
			PerfectCommonTypeBean bean = null;
			// Keeps the last entry marked "1". Preselection and row taps reset all other entries
			// to "0", so normally only one can match.
			for(int i=0;i<list.size();i++){
				if(list.get(i).getIsSelect().equals("1")){
					bean = list.get(i);
				}
			}
			if(bean != null){
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("USERTYPE", bean);
				intent.putExtras(bundle);
				setResult(101, intent);
			}else{
				// Result 102 carries no extras, signalling that no type was chosen.
				setResult(102);
			}
			
			onBackPressed();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Binds each PerfectCommonTypeBean to a row with its name and a check icon. Its items
	 * reference is the activity's list, so selection changes made here are what the back button
	 * reads.
	 */
	protected class TypeAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<PerfectCommonTypeBean> items;
		private Context context;
		
		public TypeAdapter(Context context,List<PerfectCommonTypeBean> items) {
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(context);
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
			// The row position doubles as its ID, as the data has no stable numeric key.
			return position;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RelativeLayout layout = null;
			ImageView selectIcon = null;
			TextView nameView = null;
			
			// A new row inflates its views once and caches them in a ViewHolder2 tag. A recycled
			// row reuses the cached views instead of searching again.
			if (convertView == null) {
				
				convertView = inflater.inflate(R.layout.aty_perfect_user_type_item, null);
				
				layout = (RelativeLayout) convertView.findViewById(R.id.rl_01);
				selectIcon = (ImageView) convertView.findViewById(R.id.img_select);

				nameView = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				
				ViewHolder2 holder = new ViewHolder2(layout, selectIcon, nameView);
				convertView.setTag(holder);
			} else {
				ViewHolder2 holder = (ViewHolder2) convertView.getTag();
				layout = holder.layout;
				selectIcon = holder.selectIcon;
				nameView = holder.nameView;
			}
			final PerfectCommonTypeBean bean = items.get(position);
          
			nameView.setText(bean.getTypeName());
			
			// Both branches set the icon and the colour, so a recycled row never keeps the look of
			// the item it showed before.
			if(bean.getIsSelect().equals("1")){
				selectIcon.setVisibility(View.VISIBLE);
				nameView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
			}else{
				selectIcon.setVisibility(View.GONE);
				nameView.setTextColor(Color.parseColor("#000000"));
			}
			
			// A fresh listener is attached on every bind so that it always carries the position
			// the row now shows.
			layout.setOnClickListener(new ItemClickListener(position));
			
			return convertView;
		}
		
		class ViewHolder2 {
			public ViewHolder2(RelativeLayout layout, ImageView selectIcon,
					TextView nameView) {
				super();
				this.layout = layout;
				this.selectIcon = selectIcon;
				this.nameView = nameView;
			}
			RelativeLayout layout = null;
			ImageView selectIcon = null;
			TextView nameView = null;
		}
		
		private class ItemClickListener implements View.OnClickListener {
			private int position;
			
			public ItemClickListener(int position) {
				this.position = position;
			}
			
			@Override
			public void onClick(View v) {
				// Marks the tapped entry and clears all others, keeping the selection exclusive.
				for(int i=0; i<items.size(); i++) {
					if (i == position) {
						items.get(i).setIsSelect("1");
					} else {
						items.get(i).setIsSelect("0");
					}
				}
				// Refreshes the rows, then returns result 101 with the tapped bean and closes at
				// once, without waiting for the back button.
				adapter.notifyDataSetChanged();
				
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("USERTYPE", items.get(position));
				intent.putExtras(bundle);
				setResult(101, intent);
				
				onBackPressed();
			}
		}

	}
	
	/**
	 * Loads the user types on a background thread through ResponseParser. It shows a progress
	 * dialog and starts a countdown that cancels the task when it runs out. The response codes are
	 * handled the same way as in the RestCall path.
	 */
	class LoadUserTypeTask extends AsyncTask<String, Void, PerfectBean> {
		
		ProgressDialog progressDialog;
		TimeCounter timer;
		
		@Override
		protected PerfectBean doInBackground(String... params) {
			String url = params[0];

			// An empty URL yields null, which onPostExecute reports with the network error toast.
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			PerfectBean bean = parser.parsePerfectUserTypes(url);
			
			return bean;
		}
		
		@Override
		protected void onCancelled(PerfectBean result) {
			// After cancel, AsyncTask calls this instead of onPostExecute, so the timer and the
			// dialog must be cleaned up here as well.
			timer.cancel();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}
		@Override
		protected void onPostExecute(PerfectBean bean) {
			super.onPostExecute(bean);
			// Stops the countdown so it cannot cancel a task that has already finished.
			timer.cancel();
			
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			
			if(bean != null){
				if(TextUtils.equals(bean.getIsOk(), "1")){
					
					if(bean.getList() != null && bean.getList().size()> 0){
						list.clear();
						list.addAll(bean.getList());
						if(typeId != null && !typeId.equals("")) {
							for(int i=0;i<list.size();i++){
								if(typeId.equals(list.get(i).getTypeID())) {
									list.get(i).setIsSelect("1");
								}else{
									list.get(i).setIsSelect("0");
								}
							}
						}
						if(adapter == null){
							adapter = new TypeAdapter(AtyPerfectUserType.this, list);
							listview_type.setAdapter(adapter);
						}else{
							adapter.notifyDataSetChanged();
						}		
					}
				} else if(TextUtils.equals(bean.getIsOk(), "5")) {					
					LogoutDialog v = new LogoutDialog(AtyPerfectUserType.this, bean.getMsg());
					v.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
					
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}
						@Override
						public void onCancel() {
						}
					});
					v.show();
				} else if(TextUtils.equals(bean.getIsOk(), "2")) {
					ToastUtils2.showTextToast(AtyPerfectUserType.this, bean.getMsg(),Toast.LENGTH_SHORT);
				} else {
					ToastUtils2.showTextToast(AtyPerfectUserType.this, bean.getMsg(),Toast.LENGTH_SHORT);
				}
			}else{
				ToastUtils2.showTextToast(AtyPerfectUserType.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// 600000 ms with a 1000 ms interval gives a ten-minute limit with a tick every second.
			timer = new TimeCounter(600000, 1000);
			timer.start();
			
			progressDialog = new ProgressDialog(AtyPerfectUserType.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait)); 
			progressDialog.setCancelable(true); 
			progressDialog.show(); 		
		}

		// Cancels the task once the countdown runs out
		class TimeCounter extends CountDownTimer {
			public TimeCounter(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the running download. It only makes AsyncTask
				// deliver onCancelled(result) instead of onPostExecute once the download returns.
				LoadUserTypeTask.this.cancel(false);
			}
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division drops the remainder. For example, 599400 ms logs as 599.
				long second = millisUntilFinished / 1000;
				String time = String.valueOf(second);
				AppLog.debugTagged(TimeCounter.class, "left time : " + time);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}	
		
	};
	
	
}
