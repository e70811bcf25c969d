/*
 * Shows and edits a list of license records as one step of a multi-screen form that passes a
 * serialized HrmBean between activities. onCreate either reuses the list already in the incoming
 * bean or fetches it with LoadHrmSixTask, which a ten-minute CountDownTimer cancels if it runs too
 * long. LicenseAdapter draws each record, and one ItemClickListener per row opens a select screen,
 * a text screen, a date dialog or a delete confirmation. Values come back through onActivityResult
 * into the row stored in positionFlag. The buttons validate rows with checkData, then either
 * return the bean to the caller or pass it on to AtyHRMSeven.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.HrmBean;
import com.zentaria.iportal.bean.HrmSelectItemBean;
import com.zentaria.iportal.bean.HrmSixList;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.ConfirmDialog3;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AtyHRMSix extends AtyBase implements View.OnClickListener {
	private Button btn_back;
	private Button btn_go;
	private Button btn_up;
	private TextView title;

	private MyListView mylistview;
	private LinearLayout ly_add;

	/**
	 * Created lazily by onCreate, onPostExecute or addOne, whichever runs first; it always wraps
	 * the same list object as hrmSixList.
	 */
	private LicenseAdapter sixAdapter = null;
	/**
	 * Shared with the adapter and written back into hrmBean before leaving, so edits are changed
	 * in place rather than by replacing the list.
	 */
	private List<HrmSixList> hrmSixList = new ArrayList<HrmSixList>();

	private Calendar newCalendar = Calendar.getInstance();

	/**
	 * Index of the row whose field was last clicked; onActivityResult reads it to know which
	 * record a returned value belongs to.
	 */
	private int positionFlag = 0;

	/**
	 * Carries the whole form between steps; onCreate replaces it with the bean from the "HRM"
	 * extra.
	 */
	private HrmBean hrmBean = new HrmBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_hrm_six);

		app = App.getInstance();
		app.registerActivity(this);

		Intent intent = getIntent();
		hrmBean = (HrmBean) intent.getSerializableExtra("HRM");

		initView();

		// A null list means this step has not been filled yet, so it is loaded from the server.
		// Otherwise the bean's own list is reused, so the adapter edits the object that is sent
		// back later.
		if (hrmBean.getHrmSixList() == null) {
			initData();
		} else {
			hrmSixList = hrmBean.getHrmSixList();
			sixAdapter = new LicenseAdapter(this, hrmSixList);
			mylistview.setAdapter(sixAdapter);
		}
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_go = (Button) findViewById(R.id.btn_go);
		btn_up = (Button) findViewById(R.id.btn_up);
		title = (TextView) findViewById(R.id.title);

		mylistview = (MyListView) findViewById(R.id.mylistview);
		ly_add = (LinearLayout) findViewById(R.id.ly_add);

		title.setText(mContext.getResources().getString(R.string.information_census));

		btn_back.setOnClickListener(this);
		btn_up.setOnClickListener(this);
		btn_go.setOnClickListener(this);

		ly_add.setOnClickListener(this);
	}

	/**
	 * Builds the request URL by formatting the template with six URL-encoded values, five of them
	 * device or app details and the user token, several passed through AesUtils.encrypt. It starts
	 * the load only when a network is present and shows NetworkErrorDialog otherwise. Any
	 * exception while building the URL is printed and no request is made.
	 */
	private void initData() {
		try {

			UrlConstants constants = new UrlConstants();

			String url = String.format(constants.initDataUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(AesUtils.encrypt("Android")),
					URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
					URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
					URLEncoder.encode(CommonUtils.getEncodedVersionName(this)),
					URLEncoder.encode(AesUtils.encrypt(app.getUserToken())));

			if (getNetworkstate()) {
				new LoadHrmSixTask().execute(url);
			} else {
				NetworkErrorDialog dialog = new NetworkErrorDialog(this);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loads the license list off the main thread. onPreExecute starts the timeout timer and a
	 * cancelable progress dialog. Then doInBackground parses the server response, and
	 * onPostExecute or onCancelled stops the timer and closes the dialog.
	 */
	class LoadHrmSixTask extends AsyncTask<String, Void, HrmBean> {

		ProgressDialog loadingDialog;

		@Override
		protected HrmBean doInBackground(String... params) {
			// An empty URL skips the request and yields null, which onPostExecute reports as a
			// connection error.
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			HrmBean hrmBean = parser.parseVIData(url);
			return hrmBean;
		}

		/**
		 * Runs instead of onPostExecute once the task has been cancelled, for example by the
		 * timer, so the result is dropped and only the timer and dialog are cleaned up.
		 */
		@Override
		protected void onCancelled(HrmBean result) {
			timer.cancel();
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(HrmBean result) {
			super.onPostExecute(result);
			timer.cancel();
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// Branches on the server status string: "1" fills the list, "5" offers to close all
			// activities, "0" asks to leave this step, and any other status just shows the server
			// message.
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// A success with a null or empty list leaves the current rows untouched.
					if (result.getHrmSixList() != null && result.getHrmSixList().size() > 0) {

						// Clearing and refilling keeps the same list instance the adapter holds,
						// so notifyDataSetChanged is enough to redraw it.
						hrmSixList.clear();
						hrmSixList.addAll(result.getHrmSixList());

						if (sixAdapter == null) {
							// create adpater for new list
							sixAdapter = new LicenseAdapter(AtyHRMSix.this, hrmSixList);
							mylistview.setAdapter(sixAdapter);
						} else {
							sixAdapter.notifyDataSetChanged();
						}
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(AtyHRMSix.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					dialog.show();
				} else if (TextUtils.equals(result.getIsOk(), "0")) {

					ConfirmDialog3 dialog = new ConfirmDialog3(AtyHRMSix.this, result.getMsg());
					dialog.setOnSignTDKListener(new ConfirmDialog3.OnResultListener() {

						@Override
						public void onResult(boolean result) {
							if (result) {
								// The same result code as the back button, so the caller sees this
								// the same way as a confirmed exit.
								setResult(10050);
								AtyHRMSix.this.onBackPressed();
							}
						}
					});
					dialog.showDialog();

				} else {
					ToastUtils2.showTextToast(AtyHRMSix.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyHRMSix.this, getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		/**
		 * Created in onPreExecute, so it exists before either onPostExecute or onCancelled can
		 * cancel it.
		 */
		TimeoutTimer timer;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// cancels the task when the ten minutes run out
			timer = new TimeoutTimer(1000 * 60 * 10, 1000);
			timer.start();

			// Drawn with the holo light theme; setCancelable(true) lets the user dismiss the
			// dialog, but that only hides it and leaves the task running.
			loadingDialog = new ProgressDialog(AtyHRMSix.this, ProgressDialog.THEME_HOLO_LIGHT);
			loadingDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
			loadingDialog.setCancelable(true);
			loadingDialog.show();

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

		}

		/**
		 * Counts down on the main thread; when it finishes it cancels the task without
		 * interrupting the background thread, so a slow parse finishes its work but its result
		 * goes to onCancelled.
		 */
		class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				LoadHrmSixTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left, for example 599400 ms logs 599.
				long second = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + second);
			}
		}
	}

	/**
	 * Binds each HrmSixList record to a reusable row view. Its items field is the activity's
	 * hrmSixList, so rows added or removed in either place show up after notifyDataSetChanged.
	 */
	protected class LicenseAdapter extends BaseAdapter {

		private List<HrmSixList> items;
		private LayoutInflater inflater;
		private Context context;

		public LicenseAdapter(Context context, List<HrmSixList> items) {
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
			// The position doubles as the id because rows have no stable key; deleting a row
			// shifts the ids of every row after it.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder2 viewHolder = null;

			// Views are found once when a row is inflated and cached in the tag; recycled rows
			// only reuse the ViewHolder2 and are rebound below.
			if (view == null) {
				view = inflater.inflate(R.layout.aty_hrm_six_item, null);

				RelativeLayout titleLayout = (RelativeLayout) view.findViewById(R.id.rl_title);
				TextView titleView = (TextView) view.findViewById(R.id.tv_01);
				ImageView deleteIcon = (ImageView) view.findViewById(R.id.img_01);

				RelativeLayout licenseTypeLayout = (RelativeLayout) view.findViewById(R.id.rl_license_type);
				TextView licenseTypeView = (TextView) view.findViewById(R.id.tv_license_type);

				RelativeLayout licenseNameLayout = (RelativeLayout) view.findViewById(R.id.rl_license_name);
				TextView licenseNameView = (TextView) view.findViewById(R.id.tv_license_name);

				RelativeLayout issuingAgencyLayout = (RelativeLayout) view.findViewById(R.id.rl_issuing_agency);
				TextView issuingAgencyView = (TextView) view.findViewById(R.id.tv_issuing_agency);

				RelativeLayout licenseNoLayout = (RelativeLayout) view.findViewById(R.id.rl_license_no);
				TextView licenseNoView = (TextView) view.findViewById(R.id.tv_license_no);

				RelativeLayout expiryDateLayout = (RelativeLayout) view.findViewById(R.id.rl_expiry_date);
				TextView expiryDateView = (TextView) view.findViewById(R.id.tv_expiry_date);

				RelativeLayout checkStatusLayout = (RelativeLayout) view.findViewById(R.id.rl_check_status);
				TextView checkStatusView = (TextView) view.findViewById(R.id.tv_check_status);
				ImageView checkStatusIcon = (ImageView) view.findViewById(R.id.img_07);

				viewHolder = new ViewHolder2(titleLayout, titleView, deleteIcon, licenseTypeLayout, licenseTypeView,
						licenseNameLayout, licenseNameView, issuingAgencyLayout, issuingAgencyView, licenseNoLayout,
						licenseNoView, expiryDateLayout, expiryDateView, checkStatusLayout, checkStatusView,
						checkStatusIcon);

				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder2) view.getTag();
			}

			HrmSixList item = items.get(position);

			// Rows are numbered from one, so position 0 shows the label followed by 1; after a
			// delete the titles renumber on redraw.
			viewHolder.titleView.setText(mContext.getResources().getString(R.string.license_information)+(position + 1));
			viewHolder.licenseTypeView.setText(item.getLicenseTypeText());
			viewHolder.licenseNameView.setText(item.getLicenseNameText());
			viewHolder.issuingAgencyView.setText(item.getIssuingAgencyText());
			viewHolder.licenseNoView.setText(item.getLicenseNo());
			viewHolder.expiryDateView.setText(item.getExpiryDate());
			viewHolder.checkStatusView.setText(item.getCheckStatus());

			// Only "0", "1" and "2" pick a drawable through the skin library; any other value sets
			// nothing, so a recycled view keeps the icon from its last binding.
			if (TextUtils.equals(item.getCheckStatusIcon(),"0")) {
				viewHolder.checkStatusIcon.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.hrm_00));
			} else if (TextUtils.equals(item.getCheckStatusIcon(),"1")) {
				viewHolder.checkStatusIcon.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.hrm_01));
			} else if (TextUtils.equals(item.getCheckStatusIcon(),"2")) {
				viewHolder.checkStatusIcon.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.hrm_02));
			}

			// An item control of "0" marks a read-only row. The delete icon is hidden and the row's
			// click listeners are cleared in this branch. Rows made by addOne always use "1", so
			// they stay editable.
			if (item.getItemCtrl().equals("0")) {
				viewHolder.deleteIcon.setVisibility(View.INVISIBLE);
				viewHolder.deleteIcon.setOnClickListener(null);
				viewHolder.licenseTypeLayout.setOnClickListener(null);
				viewHolder.licenseNameLayout.setOnClickListener(null);
				viewHolder.issuingAgencyLayout.setOnClickListener(null);
				viewHolder.licenseNoLayout.setOnClickListener(null);
				viewHolder.expiryDateLayout.setOnClickListener(null);
			} else {
				// A fresh listener is created on every binding because it captures the position;
				// reusing the one from a recycled view would edit the wrong record.
				viewHolder.deleteIcon.setVisibility(View.VISIBLE);

				ItemClickListener deleteListener = new ItemClickListener(position, viewHolder.deleteIcon,
						viewHolder.licenseTypeLayout, viewHolder.licenseNameLayout, viewHolder.issuingAgencyLayout,
						viewHolder.licenseNoLayout, viewHolder.expiryDateLayout, viewHolder.expiryDateView);
				viewHolder.deleteIcon.setOnClickListener(deleteListener);

				viewHolder.licenseTypeLayout.setOnClickListener(deleteListener);
				viewHolder.licenseNameLayout.setOnClickListener(deleteListener);
				viewHolder.issuingAgencyLayout.setOnClickListener(deleteListener);
				viewHolder.licenseNoLayout.setOnClickListener(deleteListener);
				viewHolder.expiryDateLayout.setOnClickListener(deleteListener);

			}

			return view;
		}

		/**
		 * One instance serves the delete icon and all five field layouts of a row, telling them
		 * apart by view id in onClick.
		 */
		protected class ItemClickListener implements View.OnClickListener {

			private int position;
			private ImageView deleteIcon;

			private RelativeLayout licenseTypeLayout;
			private RelativeLayout licenseNameLayout;
			private RelativeLayout issuingAgencyLayout;
			private RelativeLayout licenseNoLayout;
			private RelativeLayout expiryDateLayout;
			private TextView expiryDateView;

			public ItemClickListener(int position, ImageView deleteIcon, RelativeLayout licenseTypeLayout,
					RelativeLayout licenseNameLayout, RelativeLayout issuingAgencyLayout, RelativeLayout licenseNoLayout,
					RelativeLayout expiryDateLayout, TextView expiryDateView) {
				this.position = position;
				this.deleteIcon = deleteIcon;
				
				this.licenseTypeLayout = licenseTypeLayout;
				this.licenseNameLayout = licenseNameLayout;
				this.issuingAgencyLayout = issuingAgencyLayout;
				this.licenseNoLayout = licenseNoLayout;
				this.expiryDateLayout = expiryDateLayout;

				this.expiryDateView = expiryDateView;
			}

			@Override
			public void onClick(View v) {
				// Recorded before any screen is started so onActivityResult can find the row when
				// the result returns.
				positionFlag = position;
				HrmSixList model = items.get(position);
				Intent intent;
				switch (v.getId()) {
				// Request code 1 is shared with the name picker; onActivityResult tells the two
				// apart by result code.
				case R.id.rl_license_type:
					intent = new Intent(AtyHRMSix.this, AtyHRMSelect.class);
					intent.putExtra("TYPEID", "4");
					intent.putExtra("Value", model.getLicenseTypeVal());
					intent.putExtra("TITLE", mContext.getResources().getString(R.string.license_category1));
					startActivityForResult(intent, 1);
					break;
				case R.id.rl_license_name:
					// The name list is filtered by the chosen category, passed as ParentId, so a
					// category must be chosen first.
					if (TextUtils.isEmpty(model.getLicenseTypeVal())) {
						ToastUtils2.showShortTextToast(AtyHRMSix.this, "请先选择证照类别!");
						return;
					}
					intent = new Intent(AtyHRMSix.this, AtyHRMSelect.class);
					intent.putExtra("TYPEID", "001");
					intent.putExtra("Value", model.getLicenseNameVal());
					intent.putExtra("ParentId", model.getLicenseTypeVal());
					intent.putExtra("TITLE", "证照名称");
					startActivityForResult(intent, 1);
					break;
				case R.id.rl_issuing_agency:
					intent = new Intent(AtyHRMSix.this, AtyHRMText.class);
					intent.putExtra("TITLE", mContext.getResources().getString(R.string.issuing_institution));
					intent.putExtra("CONTENT", model.getIssuingAgencyText());
					// Issuing agency and license number both use request code 2 with the same text
					// screen; onActivityResult tells them apart only by the result code that
					// screen returns.
					startActivityForResult(intent, 2);
					break;
				case R.id.rl_license_no:
					intent = new Intent(AtyHRMSix.this, AtyHRMText.class);
					intent.putExtra("TITLE", "证书编号");
					intent.putExtra("CONTENT", model.getLicenseNo());
					startActivityForResult(intent, 2);
					break;
				case R.id.rl_expiry_date:
					// The date is written straight into the row and its view, without going
					// through onActivityResult or notifyDataSetChanged.
					DatePickerDialog mDateDialog = new DatePickerDialog(AtyHRMSix.this);
					mDateDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(int year, int month, int day) {
							// Parts are joined with slashes and not zero-padded, so single-digit
							// months and days stay one digit.
							String date = Integer.toString(year) + "/" + Integer.toString(month) + "/"
									+ Integer.toString(day);
							expiryDateView.setText(date);
							items.get(position).setExpiryDate(date);
						}
					});
					mDateDialog.show();
					break;
				case R.id.img_01:
					ConfirmDialog3 politicalDelDialog = new ConfirmDialog3(AtyHRMSix.this, "确认删除!");
					politicalDelDialog.setOnSignTDKListener(new ConfirmDialog3.OnResultListener() {

						@Override
						public void onResult(boolean result) {
							if (result) {
								// Removes by the bound position, then redraws so the rows after it
								// move up and renumber.
								items.remove(position);
								sixAdapter.notifyDataSetChanged();
							}
						}
					});
					politicalDelDialog.showDialog();
					break;
				}
			}
		}

		/**
		 * Caches one row's child views so getView does not search the layout again for recycled
		 * rows.
		 */
		class ViewHolder2 {
			RelativeLayout titleLayout = null;
			TextView titleView = null;
			ImageView deleteIcon = null;

			RelativeLayout licenseTypeLayout = null;
			TextView licenseTypeView = null;

			RelativeLayout licenseNameLayout = null;
			TextView licenseNameView = null;

			RelativeLayout issuingAgencyLayout = null;
			TextView issuingAgencyView = null;
			
			
			RelativeLayout licenseNoLayout = null;
			TextView licenseNoView = null;

			RelativeLayout expiryDateLayout = null;
			TextView expiryDateView = null;
			
			RelativeLayout checkStatusLayout = null;
			TextView checkStatusView = null;
			ImageView checkStatusIcon = null;
			
			public ViewHolder2(RelativeLayout titleLayout, TextView titleView, ImageView deleteIcon, RelativeLayout licenseTypeLayout,
					TextView licenseTypeView, RelativeLayout licenseNameLayout, TextView licenseNameView,
					RelativeLayout issuingAgencyLayout, TextView issuingAgencyView, RelativeLayout licenseNoLayout,
					TextView licenseNoView, RelativeLayout expiryDateLayout, TextView expiryDateView,
					RelativeLayout checkStatusLayout, TextView checkStatusView,
					ImageView checkStatusIcon) {
				super();
				this.titleLayout = titleLayout;
				this.titleView = titleView;
				this.deleteIcon = deleteIcon;
				this.licenseTypeLayout = licenseTypeLayout;
				this.licenseTypeView = licenseTypeView;
				this.licenseNameLayout = licenseNameLayout;
				this.licenseNameView = licenseNameView;
				this.issuingAgencyLayout = issuingAgencyLayout;
				this.issuingAgencyView = issuingAgencyView;
				this.licenseNoLayout = licenseNoLayout;
				this.licenseNoView = licenseNoView;
				this.expiryDateLayout = expiryDateLayout;
				this.expiryDateView = expiryDateView;
				this.checkStatusLayout = checkStatusLayout;
				this.checkStatusView = checkStatusView;
				this.checkStatusIcon = checkStatusIcon;
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 comes from the select screen, 2 from the text screen and 1006 from
		// AtyHRMSeven; each result writes into the row at positionFlag and redraws.
		switch (requestCode) {
		case 1:
			if (resultCode == 21) {
				HrmSelectItemBean licenseItem = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
				hrmSixList.get(positionFlag).setLicenseTypeText(licenseItem.getText());
				hrmSixList.get(positionFlag).setLicenseTypeVal(licenseItem.getValue());

				// A category result also fills the license name from the item's type and parent
				// values, so picking a category can replace the name in one step.
				hrmSixList.get(positionFlag).setLicenseNameText(licenseItem.getTypeValue());
				hrmSixList.get(positionFlag).setLicenseNameVal(licenseItem.getParentValue());

				sixAdapter.notifyDataSetChanged();
			} else if (resultCode == 22) {
				HrmSelectItemBean licenseItem = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
				hrmSixList.get(positionFlag).setLicenseNameText(licenseItem.getText());
				hrmSixList.get(positionFlag).setLicenseNameVal(licenseItem.getValue());

				sixAdapter.notifyDataSetChanged();
			}
			break;
		case 2:
			if (resultCode == 23) {
				hrmSixList.get(positionFlag).setIssuingAgencyText(data.getStringExtra("VALUE"));
				sixAdapter.notifyDataSetChanged();
			} else if (resultCode == 45) {
				hrmSixList.get(positionFlag).setLicenseNo(data.getStringExtra("VALUE"));
				sixAdapter.notifyDataSetChanged();
			}
			break;
		case 1006:
			// 10060 from the next step is passed on as 10050 and closes this screen too, so the
			// exit reaches the caller. 10061 only replaces hrmBean with the bean the next step
			// returned.
			if (resultCode == 10060) {
				setResult(10050);
				onBackPressed();
			} else if (resultCode == 10061) {
				hrmBean = (HrmBean) data.getSerializableExtra("HRMRESULT");
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Unregisters after the activity has handled back, so App no longer tracks it.
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		// The base class gets the click first, then the switch handles this screen's buttons.
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_back:
			ConfirmDialog3 backDialog = new ConfirmDialog3(this, "确认退出信息普查!");
			backDialog.setOnSignTDKListener(new ConfirmDialog3.OnResultListener() {

				@Override
				public void onResult(boolean result) {
					if (result) {
						setResult(10050);
						onBackPressed();
					}
				}
			});
			backDialog.showDialog();
			break;
		// Stores the current rows in the bean and returns it to the caller with result 10051
		// without validating.
		case R.id.btn_up:
			hrmBean.setHrmSixList(hrmSixList);
			intent = new Intent().putExtra("HRMRESULT", hrmBean);
			setResult(10051, intent);
			onBackPressed();
			break;
		case R.id.btn_go:

			// An empty list moves on without validation; a non-empty one must pass checkData
			// first.
			if (hrmSixList != null && hrmSixList.size() > 0) {
				if (checkData()) {

					intent = new Intent(this, AtyHRMSeven.class);
					hrmBean.setHrmSixList(hrmSixList);
					intent.putExtra("HRM", hrmBean);
					startActivityForResult(intent, 1006);
				}
			} else {
				intent = new Intent(this, AtyHRMSeven.class);
				hrmBean.setHrmSixList(hrmSixList);
				intent.putExtra("HRM", hrmBean);
				startActivityForResult(intent, 1006);
			}
			break;
		case R.id.ly_add:
			checkList();
			break;
		}
	}

	/**
	 * Stops at the first incomplete row and shows one toast. For each row it checks type, name,
	 * issuing agency and license number in that order; the expiry date is not checked.
	 */
	private boolean checkData() {

		for (int i = 0; i < hrmSixList.size(); i++) {

			if (TextUtils.isEmpty(hrmSixList.get(i).getLicenseTypeText())) {
				ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.please_select_the_type));
				return false;
			}
			if (TextUtils.isEmpty(hrmSixList.get(i).getLicenseNameText())) {
				ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.please_select_the_name));
				return false;
			}
			if (TextUtils.isEmpty(hrmSixList.get(i).getIssuingAgencyText())) {
				ToastUtils2.showShortTextToast(this, "请选择发证机构!");
				return false;
			}
			if (TextUtils.isEmpty(hrmSixList.get(i).getLicenseNo())) {
				ToastUtils2.showShortTextToast(this, "请填写证书编号!");
				return false;
			}
		}
		return true;
	}

	/**
	 * Turns the hardware back key into the same confirm-before-exit dialog as btn_back; returning
	 * true consumes the key so the activity is not closed directly.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ConfirmDialog3 backDialog = new ConfirmDialog3(this, "确认退出信息普查!");
			backDialog.setOnSignTDKListener(new ConfirmDialog3.OnResultListener() {

				@Override
				public void onResult(boolean result) {
					if (result) {
						setResult(10050);
						onBackPressed();
					}
				}
			});
			backDialog.showDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A new row is added only once every existing row is complete, so at most one unfinished row
	 * exists at a time; an empty list adds one directly.
	 */
	private void checkList() {

		if (hrmSixList != null && hrmSixList.size() > 0) {
			if (checkData()) {
				addOne();
			}
		} else {
			addOne();
		}
	}

	/**
	 * Every text field starts as an empty string, so checkData treats it as unfilled and getView
	 * shows blanks. ItemCtrl "1" keeps the row editable, and status icon "0" selects the first
	 * status drawable.
	 */
	private void addOne() {

		HrmSixList model = new HrmSixList();
		model.setId("");
		model.setItemCtrl("1");
		model.setCheckStatus("待驗證");
		model.setCheckStatusIcon("0");
		model.setExpiryDate("");
		model.setIssuingAgencyText("");
		model.setLicenseNameText("");
		model.setLicenseNameVal("");
		model.setLicenseNo("");
		model.setLicenseTypeText("");
		model.setLicenseTypeVal("");
		hrmSixList.add(model);

		// The first added row may have to create the adapter, because onCreate starts a server
		// load when the bean had no list, and a failed load never sets one.
		if (sixAdapter == null) {
			// create adpater for new list
			sixAdapter = new LicenseAdapter(this, hrmSixList);
			mylistview.setAdapter(sixAdapter);
		} else {
			sixAdapter.notifyDataSetChanged();
		}
	}
}
