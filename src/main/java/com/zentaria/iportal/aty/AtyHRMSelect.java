/*
 * Lets the user pick one entry from a server-supplied list and returns it to the calling activity.
 * onCreate reads the list type, title, current value and parent id from the intent; initView sets
 * the title and the result code for that type; initData encrypts the request fields into a URL and
 * starts HrmSelectTask. The task fills selectList with everything received and selectListItem with
 * the subset to show, marks the entry matching the current value, and binds SelectAdapter. Tapping
 * a row or the header back button runs ok(), which puts the last selected item in the result and
 * closes the screen.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.HrmSelectBean;
import com.zentaria.iportal.bean.HrmSelectItemBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.LogoutDialog.OnConfirmCancelListener;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyHRMSelect extends AtyBase implements OnClickListener {

	// title
	private TextView title;

	// title back
	private Button btn_back;

	/**
	 * Bound to SelectAdapter only once a successful response arrives.
	 */
	private ListView listview_select;

	// type of list to select, passed in by the caller
	private String typeId = "";

	private String titleTx = "";

	/**
	 * From the "ParentId" extra; for types "00" and "001" only items whose parent value equals it
	 * are shown.
	 */
	private String parentId = "";

	/**
	 * From the "Value" extra; any shown item whose value equals it starts out selected.
	 */
	private String value = "";

	/**
	 * Every item from the last successful response; ok() searches it for children of the chosen
	 * item.
	 */
	private List<HrmSelectItemBean> selectList = new ArrayList<HrmSelectItemBean>();

	/**
	 * Items actually displayed; the adapter holds this same list object, so marking an item here
	 * changes what is drawn after notifyDataSetChanged.
	 */
	private List<HrmSelectItemBean> selectListItem = new ArrayList<HrmSelectItemBean>();

	private SelectAdapter selectAdapter = null;

	/**
	 * Sent with setResult when an item is returned; stays 0 for an empty or unlisted type.
	 */
	private int resultCode = 0;

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// ok() also closes through here, so that path unregisters from App as well.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		int id = v.getId();

		// The header back button does not just close: it runs ok(), so a preselected item is still
		// returned to the caller.
		if (id == R.id.btn_back) {
			ok();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aty_hrm_select);
		app = App.getInstance();
		app.registerActivity(this);

		typeId = getIntent().getStringExtra("TYPEID");
		titleTx = getIntent().getStringExtra("TITLE");
		value = getIntent().getStringExtra("Value");
		parentId = getIntent().getStringExtra("ParentId");

		// initView must run first: it sets resultCode and finds listview_select, which the task's
		// onPostExecute uses.
		initView();
		initData();
	}

	private void initData() {		
		// map the select type to the type sent to the server
		String type = "1";
		if (TextUtils.equals(typeId, "00")) {
			type = "1";
		} else if (TextUtils.equals(typeId, "001")) {
			type = "4";
		} else if (TextUtils.equals(typeId, "002")) {
			type = "1";
		} else {
			type = typeId;
		}
		
		try {
			// Device id, user token and type are encrypted and then URL-encoded so the cipher text
			// fits as query values in hrmSelectUrl.
			String url = String.format(new UrlConstants().hrmSelectUrl, //
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),//
					URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),//
					URLEncoder.encode(AesUtils.encrypt(type)));

			// Offline, only the error dialog shows and no task starts, so the list stays empty and
			// ok() sets code 12.
			if (this.getNetworkstate()) {
				new HrmSelectTask().execute(url);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			// A failure while building the URL is only printed; the screen stays empty.
			e.printStackTrace();
		}
	}

	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		btn_back = (Button) findViewById(R.id.btn_back);
		listview_select = (ListView) findViewById(R.id.listview_select);

		title.setText(titleTx);
		btn_back.setOnClickListener(this);

		// result code returned to the caller for each select type
		if (!TextUtils.isEmpty(typeId)) {
			if (typeId.equals("9")) {
				resultCode = 10;

			} else if (typeId.equals("10")) {
				resultCode = 11;
			} else if (typeId.equals("11")) {
				resultCode = 14;

			} else if (typeId.equals("12")) {
				resultCode = 13;

			} else if (typeId.equals("13")) {
				resultCode = 15;

			} else if (typeId.equals("14")) {
				resultCode = 16;

			} else if (typeId.equals("15")) {
				resultCode = 17;

			} else if (typeId.equals("1")) {
				resultCode = 18;

			} else if (typeId.equals("3")) {
				resultCode = 19;

			} else if (typeId.equals("00")) {
				resultCode = 20;

			} else if(typeId.equals("002")) {	
				resultCode = 19;			
			} else if(typeId.equals("4")) {		
				resultCode = 21;
			} else if(typeId.equals("001")) {				
				resultCode = 22;
			} else if(typeId.equals("16")) {				
				resultCode = 23;
			} else if(typeId.equals("17")) {				
				resultCode = 26;
			} else if(typeId.equals("18")) {				
				resultCode = 24;
			} else if(typeId.equals("19")) {				
				resultCode = 25;
			} else if(typeId.equals("20")) {				
				resultCode = 27;
			} else if(typeId.equals("21")) {				
				resultCode = 111;
			} else if(typeId.equals("22")) {				
				resultCode = 112;
			} else if(typeId.equals("23")) {				
				resultCode = 113;
			} else if(typeId.equals("24")) {				
				resultCode = 114;
			} else if(typeId.equals("25")) {				
				// Unlike the checks above, the last three match by suffix, so any id ending in 26,
				// 27 or 28 not matched earlier gives 116.
				resultCode = 115;
			} else if(typeId.endsWith("26")) {				
				resultCode = 116;
			} else if(typeId.endsWith("27")) {				
				resultCode = 116;
			} else if(typeId.endsWith("28")) {				
				resultCode = 116;
			}

		}
	}

	/**
	 * Runs one load: onPreExecute starts a ten-minute timer and a progress dialog, doInBackground
	 * parses, and onPostExecute or onCancelled stops both.
	 */
	class HrmSelectTask extends AsyncTask<String, Void, HrmSelectBean> {

		LoadTimer timer;
		ProgressDialog progressDialog;

		@Override
		protected HrmSelectBean doInBackground(String... params) {

			String response = params[0];

			HrmSelectBean result = null;

			// An empty argument yields null, which onPostExecute reports with the network error
			// toast.
			if (TextUtils.isEmpty(response)) {
				return null;
			} else {
				ResponseParser parser = new ResponseParser();
				result = parser.parseHrmSelect(response);
			}

			return result;
		}

		@Override
		protected void onCancelled(HrmSelectBean result) {
			timer.cancel();

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(HrmSelectBean result) {
			super.onPostExecute(result);
			timer.cancel();

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {

					
				
					// A missing or empty list leaves the earlier contents and adapter untouched.
					if (result.getSelectList() != null && result.getSelectList().size()>0 ) {
						
						// Cleared first so a repeated response does not duplicate entries.
						selectList.clear();
						selectList.addAll(result.getSelectList());

						// Types "1" and "4" show only items with an empty parent value; their
						// children are used later by ok().
						if (TextUtils.equals(typeId, "1")
								|| TextUtils.equals(typeId, "4")) {
							for (int i = 0; i < selectList.size(); i++) {
								if (selectList.get(i).getParentValue().equals("")) {
									selectListItem.add(selectList.get(i));
								}
							}
						} else if(TextUtils.equals(typeId, "00")
								|| TextUtils.equals(typeId, "001")) {
							
							// Types "00" and "001" show the items whose parent value equals
							// parentId.
							for (int i = 0; i < selectList.size(); i++) {
								if (TextUtils.equals(selectList.get(i).getParentValue(),parentId)) {
									selectListItem.add(selectList.get(i));
								}
							}							
						} else if(TextUtils.equals(typeId, "002")) {				
							
							// Type "002" shows the items whose type value is "3".
							for (int i = 0; i < selectList.size(); i++) {
								if (TextUtils.equals(selectList.get(i).getTypeValue(), "3")) {
									selectListItem.add(selectList.get(i));
								}
							}	
						}else {
							// Other types show everything; selectListItem then refers to the same
							// list object as selectList.
							selectListItem = selectList;
						}									
						
						
				

						// preselect the item matching the value passed in
						if (!TextUtils.isEmpty(value)) {
							// Every matching item is marked; if several match, ok() returns the
							// last one.
							for (int i = 0; i < selectListItem.size(); i++) {
								if (value.equals(selectListItem.get(i).getValue())) {
									selectListItem.get(i).setSelect(true);
								}

							}
						}

						// The adapter is created once around selectListItem; later loads only
						// notify it.
						if (selectAdapter == null) {

							selectAdapter = new SelectAdapter(
									AtyHRMSelect.this, selectListItem);
							listview_select.setAdapter(selectAdapter);
						} else {
							selectAdapter.notifyDataSetChanged();
						}		
					}					
					
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					// On "5" the server message appears in a logout dialog; confirming closes
					// every activity registered with App, cancelling leaves this screen open.
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyHRMSelect.this, result.getMsg());
					logoutDialog
							.setConfirmCancelDialogListener(new OnConfirmCancelListener() {
								@Override
								public void onConfirm() {
									App.getInstance().finishAllActivities();
								}

								@Override
								public void onCancel() {
								}
							});
					logoutDialog.show();
				} else {
					ToastUtils2.showTextToast(AtyHRMSelect.this,
							result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyHRMSelect.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}

		}

		/**
		 * Acts as a load timeout: when it runs out the task is cancelled without interrupting its
		 * thread, which leads to onCancelled(result) instead of onPostExecute.
		 */
		class LoadTimer extends CountDownTimer {
			public LoadTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				HrmSelectTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left, e.g. 59999 ms logs 59.
				long left = millisUntilFinished / 1000;
				AppLog.debugTagged(LoadTimer.class, "left time : " + left);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// 10 * 60 * 1000 = 600000 ms, ten minutes, ticking once a second.
			timer = new LoadTimer(10 * 60 * 1000, 1000);
			timer.start();

			progressDialog = new ProgressDialog(AtyHRMSelect.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(
					R.string.loading_please_wait));
			// Dismissing the dialog does not cancel the task or the timer; nothing here links
			// them.
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	private void ok() {
		// Keeps the last selected item in selectListItem; with none, code 12 is set without data.
		HrmSelectItemBean result = null;

		for (int i = 0; i < selectListItem.size(); i++) {
			if (selectListItem.get(i).isSelect()) {
				result = selectListItem.get(i);
			}
		}

		if (result != null) {
			// For types "1" and "4", the first item in the full list whose parent value is the
			// chosen value supplies the chosen item's parent value and type value. E.g. choosing
			// "A" with a child {value "A1", text "X", parent "A"} returns parentValue "A1",
			// typeValue "X"; the listed item itself is changed.
			if (TextUtils.equals(typeId, "1")
					|| TextUtils.equals(typeId, "4")) {
				for (int i = 0; i < selectList.size(); i++) {
					if (TextUtils.equals(result.getValue(),
							selectList.get(i).getParentValue())) {						
						result.setParentValue(selectList.get(i).getValue());						
						result.setTypeValue(selectList.get(i).getText());
						break;
					}
				}
			}

			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			// The caller reads the item under "ResultValue" together with the code set in
			// initView.
			bundle.putSerializable("ResultValue", result);
			resultIntent.putExtras(bundle);

			setResult(resultCode, resultIntent);
		} else {
			setResult(12);
		}

		onBackPressed();
	}

	/**
	 * Binds each item to a row with a name and a check icon; items is the very list passed in, not
	 * a copy.
	 */
	protected class SelectAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;
		private List<HrmSelectItemBean> items;

		public SelectAdapter(Context context,
				List<HrmSelectItemBean> selectList) {
			this.context = context;
			items = selectList;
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
			return position;
		}

		/**
		 * Single choice: a tap marks only this row, redraws, and at once returns the item through
		 * ok().
		 */
		private class ItemClickListener implements OnClickListener {

			private int position;

			public ItemClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View view) {

				for (int i = 0; i < items.size(); i++) {
					if (i == position) {
						items.get(i).setSelect(true);
					} else {
						items.get(i).setSelect(false);
					}
				}

				selectAdapter.notifyDataSetChanged();
				ok();
			}
		}

		class ViewHolder2 {
			RelativeLayout rootLayout;
			ImageView selectIcon;
			TextView nameView;

			public ViewHolder2(RelativeLayout rootLayout, ImageView selectIcon,
					TextView nameView) {
				this.rootLayout = rootLayout;
				this.selectIcon = selectIcon;
				this.nameView = nameView;
			}
		}

		@Override
		@SuppressLint("ResourceAsColor")
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder2 holder = null;
			// Recycled rows keep their views in a ViewHolder2 tag, so findViewById runs only when
			// a row is first inflated.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.aty_perfect_company_type_item, null);

				RelativeLayout rootLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_01);
				ImageView selectIcon = (ImageView) convertView
						.findViewById(R.id.img_select);
				TextView nameView = (TextView) convertView
						.findViewById(com.zentaria.dallas_core.R.id.tv_name);

				holder = new ViewHolder2(rootLayout, selectIcon, nameView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}

			RelativeLayout rootLayout = holder.rootLayout;
			ImageView selectIcon = holder.selectIcon;
			TextView nameView = holder.nameView;

			HrmSelectItemBean item = items.get(position);
			nameView.setText(item.getText());

			// Both branches set icon and colour on every bind, since a recycled row may have shown
			// a selected item before.
			if (item.isSelect()) {
				selectIcon.setVisibility(View.VISIBLE);
				nameView.setTextColor(getResources().getColor(
						com.zentaria.dallas_mo.R.color.theme));
			} else {
				selectIcon.setVisibility(View.GONE);
				nameView.setTextColor(Color.parseColor("#000000"));
			}

			// A new listener each bind, because a recycled row now stands for a different
			// position.
			ItemClickListener listener = new ItemClickListener(position);
			rootLayout.setOnClickListener(listener);

			return convertView;
		}
	}
}
