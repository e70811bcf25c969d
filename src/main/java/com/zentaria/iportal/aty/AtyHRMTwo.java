/*
 * Runs one step of a multi-step form, where the user edits a list of education-background rows and
 * passes them on inside a serialized HrmBean under the "HRM" extra. If the incoming bean has no
 * list, onCreate loads one from the server with LoadHrmDataTask. Otherwise it shows the bean's
 * list directly. HrmTwoAdapter draws each row, and its ItemClickListener stores the row index in
 * positionFlag before it opens a picker or text-entry activity; onActivityResult later writes the
 * returned value into the row at that index. checkData validates every row by its educationFlag,
 * which comes from itemCfgList, before a row is added or the next step opens. Going back returns
 * the bean with result 10011, and a confirmed exit returns 10010.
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
import com.zentaria.iportal.bean.HrmTwoItemCfg;
import com.zentaria.iportal.bean.HrmTwoList;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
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

/**
 * 教育背景
 */
public class AtyHRMTwo extends AtyBase implements View.OnClickListener {
	private Button btn_back, btn_up, btn_go;
	private TextView title;
	private MyListView mylistview;
	private LinearLayout ly_add;

	private HrmTwoAdapter twoAdapter = null; // 列表区域的adapter
	/**
	 * Rows shown by the list. The adapter holds this same list object, so once the adapter exists,
	 * changes must be made in place (add, remove, clear/addAll) and followed by
	 * notifyDataSetChanged, not by reassigning this field.
	 */
	private List<HrmTwoList> hrmTwoList = new ArrayList<HrmTwoList>();
	/**
	 * Maps an education value (key) to a flag "1", "2" or "3" that drives validation and which row
	 * fields are editable. It starts empty and is replaced only when a server load returns a
	 * non-empty config. When onCreate takes the list from the incoming bean, no load runs and it
	 * stays empty.
	 */
	private List<HrmTwoItemCfg> itemCfgList = new ArrayList<HrmTwoItemCfg>();
	private Calendar newCalendar = Calendar.getInstance();
	/**
	 * Index of the row whose picker, text entry or delete dialog was opened last. It is set by
	 * ItemClickListener.onClick and read by onActivityResult to know which row to update.
	 */
	private int positionFlag = 0;
	/**
	 * Form bean carried across the steps. It is replaced from the "HRM" extra in onCreate and from
	 * the bean AtyHRMThree returns with result 10021.
	 */
	private HrmBean hrmBean = new HrmBean();

	/**
	 * Appends a blank row marked "待驗證" with status icon "0" and itemCtrl "1", so the row is
	 * editable and deletable. Because educationVal is "", the loop sets a flag only if some config
	 * key is also ""; otherwise this method leaves the flag unset. A row whose flag is not "1",
	 * "2" or "3" gets no field listeners from getView, and checkData skips it.
	 */
	private void addOne() {
		HrmTwoList two = new HrmTwoList();
		two.setCertificateNo("");
		two.setCheckStatus("待驗證");
		two.setCheckStatusIcon("0");
		two.setEducationText("");
		two.setEducationVal("");
		two.setEducationTypeText("");
		two.setEducationTypeVal("");
		two.setEndDate("");
		two.setId("");
		two.setItemCtrl("1");
		two.setMajorText("");
		two.setMajorVal("");
		two.setSchool("");
		two.setStartDate("");
		for (int i = 0; i < itemCfgList.size(); i++) {
			if (two.getEducationVal().equals(itemCfgList.get(i).getKey())) {
				two.setEducationFlag(itemCfgList.get(i).getValue());
			}
		}
		hrmTwoList.add(two);
		// The adapter is created on the first added row when nothing has been loaded yet; after
		// that a refresh is enough because the adapter already holds hrmTwoList.
		if (twoAdapter == null) {
			twoAdapter = new HrmTwoAdapter(AtyHRMTwo.this, hrmTwoList);
			mylistview.setAdapter(twoAdapter);
		} else {
			twoAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Turns a date into a yyyymmdd integer so two dates compare in calendar order. Calendar.MONTH
	 * is zero-based, hence the +1, and month and day are zero-padded to two digits. Example: 5
	 * March 2019 gives "2019"+"03"+"05" = 20190305, which is greater than 31 December 2018 =
	 * 20181231. Without padding, 2019/3/5 would give 201935 and compare wrongly.
	 */
	private int calendarToInt(Calendar cal) {
		String year = "", month = "", day = "";
		year = Integer.toString(cal.get(Calendar.YEAR));
		if ((cal.get(Calendar.MONTH) + 1) < 10) {
			month = "0" + Integer.toString(cal.get(Calendar.MONTH) + 1);
		} else {
			month = Integer.toString(cal.get(Calendar.MONTH) + 1);
		}
		if (cal.get(Calendar.DAY_OF_MONTH) < 10) {
			day = "0" + Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
		} else {
			day = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
		}
		return Integer.parseInt((year + month + day));
	}

	/**
	 * Checks rows in list order and stops at the first missing or wrong field, showing a toast and
	 * returning false. Flag "1" requires education, education type, major, certificate number,
	 * start date, end date, and a start not after the end. Flag "2" requires the same except major
	 * and certificate number. Flag "3" requires only the education. Rows with any other flag pass
	 * unchecked, and an empty list returns true.
	 */
	private boolean checkData() {
		for (int i = 0; i < hrmTwoList.size(); i++) {
			if(TextUtils.equals(hrmTwoList.get(i).getEducationFlag(), "1")){
				if (TextUtils.isEmpty((hrmTwoList.get(i).getEducationText()))) {
					ToastUtils2.showShortTextToast(AtyHRMTwo.this, "请选择学历!");
					return false;
				}
				if (TextUtils.isEmpty((hrmTwoList.get(i).getEducationTypeText()))) {
					ToastUtils2.showShortTextToast(AtyHRMTwo.this, "请选择学历类型!");
					return false;
				}
				if ("1".equals(hrmTwoList.get(i).getEducationFlag())) {
					if (TextUtils.isEmpty((hrmTwoList.get(i).getMajorText()))) {
						ToastUtils2.showShortTextToast(AtyHRMTwo.this, "请选择专业!");
						return false;
					}
					if (TextUtils.isEmpty((hrmTwoList.get(i).getCertificateNo()))) {
						ToastUtils2.showShortTextToast(AtyHRMTwo.this, "请填写证书编号!");
						return false;
					}
				} 
				if (TextUtils.isEmpty((hrmTwoList.get(i).getStartDate()))) {
					ToastUtils2.showShortTextToast(AtyHRMTwo.this, "请选择入学时间!");
					return false;
				}
				if (TextUtils.isEmpty((hrmTwoList.get(i).getEndDate()))) {
					ToastUtils2.showShortTextToast(AtyHRMTwo.this, "请选择毕业时间!");
					return false;
				}
				// The stored dates are the slash-separated strings written by the date pickers in
				// ItemClickListener.
				Calendar calS = DateUtils3.parseSlashDate(hrmTwoList.get(i)
						.getStartDate());
				Calendar calE = DateUtils3.parseSlashDate(hrmTwoList.get(i)
						.getEndDate());
				// Only a start strictly after the end fails, so the same day for both passes
				// (20190305 > 20190305 is false).
				if (calendarToInt(calS) > calendarToInt(calE)) {
					ToastUtils2.showShortTextToast(AtyHRMTwo.this, "入学时间不能大于毕业时间!");
					return false;
				}
			}else if(TextUtils.equals(hrmTwoList.get(i).getEducationFlag(), "2")){
				if (TextUtils.isEmpty((hrmTwoList.get(i).getEducationText()))) {
					ToastUtils2.showShortTextToast(AtyHRMTwo.this, "请选择学历!");
					return false;
				}
				if (TextUtils.isEmpty((hrmTwoList.get(i).getEducationTypeText()))) {
					ToastUtils2.showShortTextToast(AtyHRMTwo.this, "请选择学历类型!");
					return false;
				}
				if (TextUtils.isEmpty((hrmTwoList.get(i).getStartDate()))) {
					ToastUtils2.showShortTextToast(AtyHRMTwo.this, "请选择入学时间!");
					return false;
				}
				if (TextUtils.isEmpty((hrmTwoList.get(i).getEndDate()))) {
					ToastUtils2.showShortTextToast(AtyHRMTwo.this, "请选择毕业时间!");
					return false;
				}
				Calendar calS = DateUtils3.parseSlashDate(hrmTwoList.get(i)
						.getStartDate());
				Calendar calE = DateUtils3.parseSlashDate(hrmTwoList.get(i)
						.getEndDate());
				if (calendarToInt(calS) > calendarToInt(calE)) {
					ToastUtils2.showShortTextToast(AtyHRMTwo.this, "入学时间不能大于毕业时间!");
					return false;
				}
			}else if(TextUtils.equals(hrmTwoList.get(i).getEducationFlag(), "3")){
				if (TextUtils.isEmpty((hrmTwoList.get(i).getEducationText()))) {
					ToastUtils2.showShortTextToast(AtyHRMTwo.this, "请选择学历!");
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * A new blank row is added only when every existing row passes checkData, so an incomplete
	 * entry must be finished first. An empty list adds a row without checking.
	 */
	private void checkList() {
		if (hrmTwoList != null && hrmTwoList.size() > 0) {
			if (checkData()) {
				addOne();
			}
		} else {
			addOne();
		}
	}

	/**
	 * Fills hrmTwoUrlFormat with six URL-encoded values in a fixed order: device id, the encrypted
	 * platform string, device model, OS version, app version name and the encrypted user token.
	 * That order must match the placeholders in the format. Any exception while building the URL
	 * is only printed, and no request is sent.
	 */
	@SuppressWarnings("static-access")
	private void initData() {
		try {
			UrlConstants urlConstance = new UrlConstants();
			String url = String.format(urlConstance.hrmTwoUrlFormat,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(AesUtils.encrypt("Android")),
					URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
					URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
					URLEncoder.encode(CommonUtils.getEncodedVersionName(this)),
					URLEncoder.encode(AesUtils.encrypt(app.getUserToken())));
			// Without a connection, the error dialog appears and the list stays as it is.
			if (getNetworkstate()) {
				new LoadHrmDataTask().execute(url);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initAgoData() {
	}

	/**
	 * Binds the screen's views and sends clicks on back, previous, next and the add area to this
	 * activity's onClick.
	 */
	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_up = (Button) findViewById(R.id.btn_up);
		btn_go = (Button) findViewById(R.id.btn_go);
		title = (TextView) findViewById(butterknife.R.id.title);
		mylistview = (MyListView) findViewById(R.id.mylistview);
		ly_add = (LinearLayout) findViewById(R.id.ly_add);

		title.setText(mContext.getResources().getString(
				R.string.information_census));

		btn_back.setOnClickListener(this);
		btn_up.setOnClickListener(this);
		btn_go.setOnClickListener(this);
		ly_add.setOnClickListener(this);
	}

	/**
	 * Loads the list on a background thread and applies it on the UI thread. onPreExecute shows a
	 * progress dialog and starts a 10-minute timer that cancels the task when it runs out.
	 * onPostExecute then acts on the response's isOk code.
	 */
	class LoadHrmDataTask extends AsyncTask<String, Void, HrmBean> {
		ProgressDialog pd;
		LoadTimeoutTimer timer;

		/**
		 * Ticks once a second and logs the seconds left. onFinish calls cancel(false), which does
		 * not interrupt the running request; when doInBackground returns, AsyncTask then calls
		 * onCancelled instead of onPostExecute, so a late response is dropped.
		 */
		class LoadTimeoutTimer extends CountDownTimer {
			public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				LoadHrmDataTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, so for example 599500 ms left logs 599.
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(LoadTimeoutTimer.class, "left time : "
						+ leftTime);
			}
		}

		@Override
		protected HrmBean doInBackground(String... params) {
			String url = params[0];

			// An empty URL gives a null result, which onPostExecute reports as the network error
			// toast.
			if (TextUtils.isEmpty(url)) {
				return null;
			}

			ResponseParser parser = new ResponseParser();
			return parser.parseHrmTwoResult(url);
		}

		/**
		 * Runs after the timeout cancel. It stops the timer and closes the dialog, and the result
		 * is discarded, so the list does not change.
		 */
		@Override
		protected void onCancelled(HrmBean result) {
			timer.cancel();
			if (pd.isShowing()) {
				pd.dismiss();
			}
		}

		@Override
		protected void onPostExecute(HrmBean result) {
			super.onPostExecute(result);
			// The timer is stopped first so it cannot cancel a task that has already delivered its
			// result.
			timer.cancel();
			if (pd.isShowing()) {
				pd.dismiss();
			}

			// isOk "1" applies the data, "5" offers a logout, "0" shows the message and can close
			// the screen, and any other code shows the server message as a toast. A null result
			// shows the network error string.
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// The config is replaced only by a non-empty one; otherwise the previous
					// mapping stays.
					if(result.getItemCfgList() != null && result.getItemCfgList().size() > 0){
						itemCfgList = result.getItemCfgList();
					}
					// Rows are replaced in place only when the server returns at least one. An
					// empty or missing list leaves the current rows, and in that case no adapter
					// is created here.
					if (result.getHrmTwoList() != null
							&& result.getHrmTwoList().size() > 0) {
						hrmTwoList.clear();
						hrmTwoList.addAll(result.getHrmTwoList());
						// Gives each row the flag of the config entry whose key equals its
						// educationVal. If several keys match, the last one wins; if none match,
						// the flag stays as parsed. educationVal must be non-null, since equals is
						// called on it.
						for(int i=0;i<hrmTwoList.size();i++){
							
							for(int q=0;q<itemCfgList.size();q++){
								if(hrmTwoList.get(i).getEducationVal().equals(itemCfgList.get(q).getKey())){
									hrmTwoList.get(i).setEducationFlag(itemCfgList.get(q).getValue());
								}
							}
						}
						
						if (twoAdapter == null) {
							twoAdapter = new HrmTwoAdapter(AtyHRMTwo.this,
									hrmTwoList);
							mylistview.setAdapter(twoAdapter);
						} else {
							twoAdapter.notifyDataSetChanged();
						}
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					// On confirm, App closes all of its registered activities; cancel does
					// nothing, and the screen stays open.
					LogoutDialog logout = new LogoutDialog(AtyHRMTwo.this,
							result.getMsg());
					logout.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					logout.show();

				} else if (TextUtils.equals(result.getIsOk(), "0")) {
					// Confirming the message hands result 10010 to the previous screen and leaves
					// this one.
					ConfirmDialog3 confirmDialog = new ConfirmDialog3(
							AtyHRMTwo.this, result.getMsg());
					confirmDialog.setOnSignTDKListener(new ConfirmDialog3.OnResultListener() {
						@Override
						public void onResult(boolean isSuccess) {
							if (isSuccess) {
								setResult(10010);
								onBackPressed();
							}
						}
					});
					confirmDialog.showDialog();
				} else {
					ToastUtils2.showTextToast(AtyHRMTwo.this, result.getMsg(),
							Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyHRMTwo.this,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 10 * 60 * 1000 = 600000 ms, which is ten minutes, ticking every 1000 ms.
			timer = new LoadTimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();

			pd = new ProgressDialog(AtyHRMTwo.this, ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage(mContext.getResources().getString(
					R.string.loading_please_wait));
			// The dialog can be dismissed with back, but no cancel listener is attached, so the
			// task keeps running and still applies its result.
			pd.setCancelable(true);
			pd.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

	}

	/**
	 * Applies results to the row at positionFlag. Request 1 comes from AtyHRMSelect, with a
	 * HrmSelectItemBean under "ResultValue". Request 2 comes from AtyHRMText, with a string under
	 * "VALUE". Request 1002 comes from AtyHRMThree. Result codes not listed, including a plain
	 * cancel, change nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			case 13:
				// Stores the chosen education, then recomputes the row's flag from the config,
				// because the flag decides validation and which fields stay editable.
				HrmSelectItemBean educationBean = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
				hrmTwoList.get(positionFlag).setEducationText(educationBean.getText());
				hrmTwoList.get(positionFlag).setEducationVal(educationBean.getValue());
				for(int i=0;i<itemCfgList.size();i++){
					if(hrmTwoList.get(positionFlag).getEducationVal().equals(itemCfgList.get(i).getKey())){
						hrmTwoList.get(positionFlag).setEducationFlag(itemCfgList.get(i).getValue());
						// When the new flag is "3", every other field of the row is blanked and
						// its status, icon, id and itemCtrl are reset as in addOne, so only the
						// education remains. A change to "1" or "2" keeps the existing fields.
						if(itemCfgList.get(i).getValue().equals("3")){
							hrmTwoList.get(positionFlag).setCertificateNo("");
							hrmTwoList.get(positionFlag).setCheckStatus("待驗證");
							hrmTwoList.get(positionFlag).setCheckStatusIcon("0");
							hrmTwoList.get(positionFlag).setEducationTypeText("");
							hrmTwoList.get(positionFlag).setEducationTypeVal("");
							hrmTwoList.get(positionFlag).setEndDate("");
							hrmTwoList.get(positionFlag).setId("");
							hrmTwoList.get(positionFlag).setItemCtrl("1");
							hrmTwoList.get(positionFlag).setMajorText("");
							hrmTwoList.get(positionFlag).setMajorVal("");
							hrmTwoList.get(positionFlag).setSchool("");
							hrmTwoList.get(positionFlag).setStartDate("");
						}
					}
				}
				// twoAdapter exists here because a row had to be shown for its click to start this
				// request.
				twoAdapter.notifyDataSetChanged();
				break;
			case 14:
				HrmSelectItemBean bean = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
				hrmTwoList.get(positionFlag).setMajorText(bean.getText());
				hrmTwoList.get(positionFlag).setMajorVal(bean.getValue());
				twoAdapter.notifyDataSetChanged();
				break;
			case 27:
				HrmSelectItemBean educationTypeBean = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
				hrmTwoList.get(positionFlag).setEducationTypeText(educationTypeBean.getText());
				hrmTwoList.get(positionFlag).setEducationTypeVal(educationTypeBean.getValue());
				twoAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			break;
		case 2:
			switch (resultCode) {
			case 43:// 毕业院校
				hrmTwoList.get(positionFlag).setSchool(data.getStringExtra("VALUE"));
				twoAdapter.notifyDataSetChanged();
				break;
			case 44:// 专业（学位）
				hrmTwoList.get(positionFlag).setMajorText(data.getStringExtra("VALUE"));
				// Free-text major: the same string is stored as both text and value, since there
				// is no list value.
				hrmTwoList.get(positionFlag).setMajorVal(data.getStringExtra("VALUE"));
				twoAdapter.notifyDataSetChanged();
				break;
			case 45:// 证书编号
				hrmTwoList.get(positionFlag).setCertificateNo(data.getStringExtra("VALUE"));
				twoAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			break;
		case 1002:
			switch (resultCode) {
			// AtyHRMThree asked for the whole form to close, so 10010 is passed on to the screen
			// before this one.
			case 10020:// 关闭界面
				setResult(10010);
				onBackPressed();
				break;
			// The user stepped back from AtyHRMThree; the bean it returns replaces hrmBean and is
			// sent again, with this list, on the next "next".
			case 10021:
				hrmBean = (HrmBean) data.getSerializableExtra("HRMRESULT");
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Registers with App so finishAllActivities can close this screen. The "HRM" extra must be
	 * present, since getHrmTwoList is called on it. If the bean carries a list, that same list
	 * object becomes hrmTwoList, so edits also change the bean's list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_hrm_two);
		app = App.getInstance();
		app.registerActivity(AtyHRMTwo.this);
		hrmBean = (HrmBean) getIntent().getSerializableExtra("HRM");
		initView();
		if (hrmBean.getHrmTwoList() == null) {
			initData();
		} else {
			hrmTwoList = hrmBean.getHrmTwoList();
			twoAdapter = new HrmTwoAdapter(AtyHRMTwo.this, hrmTwoList);
			mylistview.setAdapter(twoAdapter);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed (returning true) so it never leaves the screen directly. Only a
		// confirmed dialog sets 10010 and goes back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ConfirmDialog3 dialog = new ConfirmDialog3(AtyHRMTwo.this, "确认退出信息普查!");
			dialog.setOnSignTDKListener(new ConfirmDialog3.OnResultListener() {
				@Override
				public void onResult(boolean isSuccess) {
					if (isSuccess) {
						setResult(10010);
						onBackPressed();
					}
				}
			});
			dialog.showDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each way out of this screen in this code goes through here, so the activity is always
	 * unregistered from App when it closes.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(AtyHRMTwo.this);
	}

	@Override
	public void onClick(View v) {
		// "Next" opens AtyHRMThree only when at least one row exists and all rows pass checkData.
		// "Previous" returns the bean with 10011 without validating, so unfinished rows still go
		// back.
		super.onClick(v);
		switch (v.getId()) {
		// 返回
		case R.id.btn_back:
			ConfirmDialog3 dialog = new ConfirmDialog3(AtyHRMTwo.this, "确认退出信息普查!");
			dialog.setOnSignTDKListener(new ConfirmDialog3.OnResultListener() {
				@Override
				public void onResult(boolean isSuccess) {
					if (isSuccess) {
						setResult(10010);
						onBackPressed();
					}
				}
			});
			dialog.showDialog();
			break;
		// 下一步
		case R.id.btn_go:
			if (hrmTwoList != null && hrmTwoList.size() > 0) {
				if (checkData()) {
					Intent intent = new Intent(AtyHRMTwo.this,
							AtyHRMThree.class);
					// The list is put into the bean before it is sent, so the next step and the
					// return trip through 10021 both carry these edits.
					hrmBean.setHrmTwoList(hrmTwoList);
					intent.putExtra("HRM", hrmBean);
					// Request code 1002 is the one onActivityResult uses to handle 10020 and 10021
					// from that step.
					startActivityForResult(intent, 1002);
				}
			} else {
				ToastUtils2.showShortTextToast(AtyHRMTwo.this, "请添加教育背景!");
			}
			break;
		// 添加
		case R.id.ly_add:
			checkList();
			break;
		// 上一步
		case R.id.btn_up:
			hrmBean.setHrmTwoList(hrmTwoList);
			// The previous screen reads the updated bean from "HRMRESULT" along with result 10011.
			setResult(10011, new Intent().putExtra("HRMRESULT", hrmBean));
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Binds each entry of items, the same list as hrmTwoList, to an aty_hrm_two_item view. It
	 * caches the child views in a holder stored in the view's tag and attaches one
	 * ItemClickListener per clickable field.
	 */
	protected class HrmTwoAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<HrmTwoList> items;

		public HrmTwoAdapter(Context context, List<HrmTwoList> items) {
			super();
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
			// The row id is simply its position, so ids shift when a row is deleted.
			return position;
		}

		/**
		 * Inflates a new row view or reuses convertView, fills in the row's texts and status icon,
		 * and then sets click listeners and required-field marks from the row's itemCtrl and
		 * educationFlag.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = convertView;
			// Holds one row view's child views so a reused view does not need its findViewById
			// lookups repeated.
			class ItemViewHolder {
				RelativeLayout titleLayout = null;
				TextView numberText = null;
				ImageView deleteIcon = null;
				RelativeLayout educationLayout = null;
				TextView educationText = null;
				RelativeLayout schoolLayout = null;
				TextView schoolText = null;
				RelativeLayout majorLayout = null;
				TextView majorText = null;
				RelativeLayout startDateLayout = null;
				TextView startDateText = null;
				RelativeLayout endDateLayout = null;
				TextView endDateText = null;
				RelativeLayout certificateLayout = null;
				TextView certificateText = null;
				RelativeLayout checkStatusLayout = null;
				TextView checkStatusText = null;
				ImageView checkStatusIcon = null;
				TextView majorRequiredMark = null;
				TextView certificateRequiredMark = null;
				RelativeLayout educationTypeLayout = null;
				TextView educationTypeText = null;
				TextView educationTypeRequiredMark = null;
				TextView schoolRequiredMark = null;
				TextView startDateRequiredMark = null;
				TextView endDateRequiredMark = null;

				public ItemViewHolder(RelativeLayout titleLayout,
						TextView numberText, ImageView deleteIcon,
						RelativeLayout educationLayout, TextView educationText,
						RelativeLayout schoolLayout, TextView schoolText,
						RelativeLayout majorLayout, TextView majorText,
						RelativeLayout startDateLayout,
						TextView startDateText, RelativeLayout endDateLayout,
						TextView endDateText, RelativeLayout certificateLayout,
						TextView certificateText,
						RelativeLayout checkStatusLayout,
						TextView checkStatusText, ImageView checkStatusIcon, TextView majorRequiredMark, 
						TextView certificateRequiredMark, RelativeLayout educationTypeLayout,TextView educationTypeText,
						TextView educationTypeRequiredMark,TextView schoolRequiredMark,TextView startDateRequiredMark,TextView endDateRequiredMark) {
					this.titleLayout = titleLayout;
					this.numberText = numberText;
					this.deleteIcon = deleteIcon;
					this.educationLayout = educationLayout;
					this.educationText = educationText;
					this.schoolLayout = schoolLayout;
					this.schoolText = schoolText;
					this.majorLayout = majorLayout;
					this.majorText = majorText;
					this.startDateLayout = startDateLayout;
					this.startDateText = startDateText;
					this.endDateLayout = endDateLayout;
					this.endDateText = endDateText;
					this.certificateLayout = certificateLayout;
					this.certificateText = certificateText;
					this.checkStatusLayout = checkStatusLayout;
					this.checkStatusText = checkStatusText;
					this.checkStatusIcon = checkStatusIcon;
					this.majorRequiredMark = majorRequiredMark;
					this.certificateRequiredMark = certificateRequiredMark;
					this.educationTypeLayout = educationTypeLayout;
					this.educationTypeText = educationTypeText;
					this.educationTypeRequiredMark = educationTypeRequiredMark;
					this.schoolRequiredMark = schoolRequiredMark;
					this.startDateRequiredMark = startDateRequiredMark;
					this.endDateRequiredMark = endDateRequiredMark;
				}
			}

			RelativeLayout titleLayout = null;
			TextView numberText = null;
			ImageView deleteIcon = null;
			RelativeLayout educationLayout = null;
			TextView educationText = null;
			RelativeLayout schoolLayout = null;
			TextView schoolText = null;
			RelativeLayout majorLayout = null;
			TextView majorText = null;
			RelativeLayout startDateLayout = null;
			TextView startDateText = null;
			RelativeLayout endDateLayout = null;
			TextView endDateText = null;
			RelativeLayout certificateLayout = null;
			TextView certificateText = null;
			RelativeLayout checkStatusLayout = null;
			TextView checkStatusText = null;
			ImageView checkStatusIcon = null;
			TextView majorRequiredMark = null;
			TextView certificateRequiredMark = null;
			RelativeLayout educationTypeLayout = null;
			TextView educationTypeText = null;
			TextView educationTypeRequiredMark = null;
			TextView schoolRequiredMark = null;
			TextView startDateRequiredMark = null;
			TextView endDateRequiredMark = null;

			if (view == null) {
				view = inflater.inflate(R.layout.aty_hrm_two_item, null);
				// 标题
				titleLayout = (RelativeLayout) view
						.findViewById(R.id.rl_title);
				// 标题
				numberText = (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_01);
				// 删除按钮
				deleteIcon = (ImageView) view.findViewById(com.zentaria.dallas_mo.R.id.img_01);
				// 学历
				educationLayout = (RelativeLayout) view
						.findViewById(R.id.rl_education);
				educationText = (TextView) view
						.findViewById(R.id.tv_education);
				// 毕业院校
				schoolLayout = (RelativeLayout) view
						.findViewById(R.id.rl_school);
				schoolText = (TextView) view
						.findViewById(R.id.tv_school);
				// 专业（学位）
				majorLayout = (RelativeLayout) view
						.findViewById(R.id.rl_major);
				majorText = (TextView) view
						.findViewById(R.id.tv_major);
				// 入学时间
				startDateLayout = (RelativeLayout) view
						.findViewById(R.id.rl_start_date);
				startDateText = (TextView) view
						.findViewById(R.id.tv_start_date);
				// 毕业时间
				endDateLayout = (RelativeLayout) view
						.findViewById(R.id.rl_end_date);
				endDateText = (TextView) view
						.findViewById(R.id.tv_end_date);
				// 证书编号
				certificateLayout = (RelativeLayout) view
						.findViewById(R.id.rl_certificate_no);
				certificateText = (TextView) view
						.findViewById(R.id.tv_certificate_no);
				// 验证状态
				checkStatusLayout = (RelativeLayout) view
						.findViewById(R.id.rl_check_status);
				checkStatusText = (TextView) view
						.findViewById(R.id.tv_check_status);
				checkStatusIcon = (ImageView) view
						.findViewById(R.id.img_08);
				
				// 专业必填标记
				majorRequiredMark = (TextView) view
						.findViewById(R.id.tv_major_xing);
				
				// 证书编号必填标记
				certificateRequiredMark = (TextView) view
						.findViewById(R.id.tv_certificate_xing);
				
				// 学历类型
				educationTypeLayout = (RelativeLayout) view
						.findViewById(R.id.rl_education_type);
				educationTypeText = (TextView) view
						.findViewById(R.id.tv_education_type);
				// 学历类型必填标记
				educationTypeRequiredMark = (TextView) view
						.findViewById(R.id.tv_100);
				
				// 毕业院校必填标记
				schoolRequiredMark = (TextView) view
						.findViewById(R.id.tv_101);
				
				// 入学时间必填标记
				startDateRequiredMark = (TextView) view
						.findViewById(R.id.tv_102);
				
				// 毕业时间必填标记
				endDateRequiredMark = (TextView) view
						.findViewById(R.id.tv_103);
				// The holder is built once per inflated view. Its constructor arguments must stay
				// in the same order as its fields, because the reuse branch reads the views back
				// by field.
				view.setTag(new ItemViewHolder(titleLayout, numberText,
						deleteIcon, educationLayout, educationText,
						schoolLayout, schoolText, majorLayout, majorText,
						startDateLayout, startDateText, endDateLayout,
						endDateText, certificateLayout, certificateText,
						checkStatusLayout, checkStatusText, checkStatusIcon, 
						majorRequiredMark, certificateRequiredMark,
						educationTypeLayout,educationTypeText,educationTypeRequiredMark,
						schoolRequiredMark,startDateRequiredMark,endDateRequiredMark));
			} else {
				titleLayout = ((ItemViewHolder) view.getTag()).titleLayout;
				numberText = ((ItemViewHolder) view.getTag()).numberText;
				deleteIcon = ((ItemViewHolder) view.getTag()).deleteIcon;
				educationLayout = ((ItemViewHolder) view.getTag()).educationLayout;
				educationText = ((ItemViewHolder) view.getTag()).educationText;
				schoolLayout = ((ItemViewHolder) view.getTag()).schoolLayout;
				schoolText = ((ItemViewHolder) view.getTag()).schoolText;
				majorLayout = ((ItemViewHolder) view.getTag()).majorLayout;
				majorText = ((ItemViewHolder) view.getTag()).majorText;
				startDateLayout = ((ItemViewHolder) view.getTag()).startDateLayout;
				startDateText = ((ItemViewHolder) view.getTag()).startDateText;
				endDateLayout = ((ItemViewHolder) view.getTag()).endDateLayout;
				endDateText = ((ItemViewHolder) view.getTag()).endDateText;
				certificateLayout = ((ItemViewHolder) view.getTag()).certificateLayout;
				certificateText = ((ItemViewHolder) view.getTag()).certificateText;
				checkStatusLayout = ((ItemViewHolder) view.getTag()).checkStatusLayout;
				checkStatusText = ((ItemViewHolder) view.getTag()).checkStatusText;
				checkStatusIcon = ((ItemViewHolder) view.getTag()).checkStatusIcon;
				majorRequiredMark = ((ItemViewHolder) view.getTag()).majorRequiredMark;
				certificateRequiredMark = ((ItemViewHolder) view.getTag()).certificateRequiredMark;
				educationTypeLayout = ((ItemViewHolder) view.getTag()).educationTypeLayout;
				educationTypeText = ((ItemViewHolder) view.getTag()).educationTypeText;
				educationTypeRequiredMark = ((ItemViewHolder) view.getTag()).educationTypeRequiredMark;
				schoolRequiredMark = ((ItemViewHolder) view.getTag()).schoolRequiredMark;
				startDateRequiredMark = ((ItemViewHolder) view.getTag()).startDateRequiredMark;
				endDateRequiredMark = ((ItemViewHolder) view.getTag()).endDateRequiredMark;
			}
			final HrmTwoList hrmTwoItem = items.get(position);
			// The label is 1-based: the row at position 0 shows the educational_background string
			// followed by 1.
			numberText.setText(mContext.getResources().getString(R.string.educational_background)+(position+1));
			educationText.setText(hrmTwoItem.getEducationText());
			educationTypeText.setText(hrmTwoItem.getEducationTypeText());
			schoolText.setText(hrmTwoItem.getSchool());
			majorText.setText(hrmTwoItem.getMajorText());
			startDateText.setText(hrmTwoItem.getStartDate());
			endDateText.setText(hrmTwoItem.getEndDate());
			certificateText.setText(hrmTwoItem.getCertificateNo());
			checkStatusText.setText(hrmTwoItem.getCheckStatus());
			// Icon values "0", "1" and "2" pick hrm_00, hrm_01 and hrm_02 from the skin resources.
			// Any other value leaves the image's background as it was.
			if(TextUtils.equals(hrmTwoItem.getCheckStatusIcon(), "0")){
				checkStatusIcon.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.hrm_00));
			}else if(TextUtils.equals(hrmTwoItem.getCheckStatusIcon(), "1")){
				checkStatusIcon.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.hrm_01));
			}else if(TextUtils.equals(hrmTwoItem.getCheckStatusIcon(), "2")){
				checkStatusIcon.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.hrm_02));
			}
			// itemCtrl "0" hides the delete button, and this branch clears the row's click
			// handlers.
			if (hrmTwoItem.getItemCtrl().equals("0")) {
				deleteIcon.setVisibility(View.INVISIBLE);
				deleteIcon.setOnClickListener(null);
				educationLayout.setOnClickListener(null);
				educationTypeLayout.setOnClickListener(null);
				schoolLayout.setOnClickListener(null);
				majorLayout.setOnClickListener(null);
				startDateLayout.setOnClickListener(null);
				endDateLayout.setOnClickListener(null);
				certificateLayout.setOnClickListener(null);
			} else {
				// Editable rows always keep delete. Each listener is a new ItemClickListener bound
				// to this position, and the id of the clicked view decides what it opens.
				deleteIcon.setVisibility(View.VISIBLE);
				deleteIcon.setOnClickListener(new ItemClickListener(position,
						deleteIcon, educationLayout, schoolLayout, majorLayout,
						startDateLayout, endDateLayout, certificateLayout,
						schoolText, majorText, certificateText, startDateText,
						endDateText, educationTypeLayout));
				// Flag "1": every field opens its editor, and every required mark shows, matching
				// checkData's checks for "1".
				if(TextUtils.equals(hrmTwoItem.getEducationFlag(), "1")){
					//全部可修改，必填标记全部显示
					majorRequiredMark.setVisibility(View.VISIBLE);
					certificateRequiredMark.setVisibility(View.VISIBLE);
					educationLayout.setOnClickListener(new ItemClickListener(position,
							deleteIcon, educationLayout, schoolLayout, majorLayout,
							startDateLayout, endDateLayout, certificateLayout,
							schoolText, majorText, certificateText, startDateText,
							endDateText, educationTypeLayout));
					schoolLayout.setOnClickListener(new ItemClickListener(position,
							deleteIcon, educationLayout, schoolLayout, majorLayout,
							startDateLayout, endDateLayout, certificateLayout,
							schoolText, majorText, certificateText, startDateText,
							endDateText, educationTypeLayout));
					majorLayout.setOnClickListener(new ItemClickListener(position,
							deleteIcon, educationLayout, schoolLayout, majorLayout,
							startDateLayout, endDateLayout, certificateLayout,
							schoolText, majorText, certificateText, startDateText,
							endDateText, educationTypeLayout));
					startDateLayout.setOnClickListener(new ItemClickListener(position,
							deleteIcon, educationLayout, schoolLayout, majorLayout,
							startDateLayout, endDateLayout, certificateLayout,
							schoolText, majorText, certificateText, startDateText,
							endDateText, educationTypeLayout));
					endDateLayout.setOnClickListener(new ItemClickListener(position,
							deleteIcon, educationLayout, schoolLayout, majorLayout,
							startDateLayout, endDateLayout, certificateLayout,
							schoolText, majorText, certificateText, startDateText,
							endDateText, educationTypeLayout));
					certificateLayout.setOnClickListener(new ItemClickListener(position,
							deleteIcon, educationLayout, schoolLayout, majorLayout,
							startDateLayout, endDateLayout, certificateLayout,
							schoolText, majorText, certificateText, startDateText,
							endDateText, educationTypeLayout));
					educationTypeLayout.setOnClickListener(new ItemClickListener(position,
							deleteIcon, educationLayout, schoolLayout, majorLayout,
							startDateLayout, endDateLayout, certificateLayout,
							schoolText, majorText, certificateText, startDateText,
							endDateText, educationTypeLayout));
					educationTypeRequiredMark.setVisibility(View.VISIBLE);
					schoolRequiredMark.setVisibility(View.VISIBLE);
					startDateRequiredMark.setVisibility(View.VISIBLE);
					endDateRequiredMark.setVisibility(View.VISIBLE);
				}else if(TextUtils.equals(hrmTwoItem.getEducationFlag(), "2")){
					//专业、证书编号不显示必填标记
					majorRequiredMark.setVisibility(View.INVISIBLE);
					certificateRequiredMark.setVisibility(View.INVISIBLE);
					educationLayout.setOnClickListener(new ItemClickListener(position,
							deleteIcon, educationLayout, schoolLayout, majorLayout,
							startDateLayout, endDateLayout, certificateLayout,
							schoolText, majorText, certificateText, startDateText,
							endDateText, educationTypeLayout));
					schoolLayout.setOnClickListener(new ItemClickListener(position,
							deleteIcon, educationLayout, schoolLayout, majorLayout,
							startDateLayout, endDateLayout, certificateLayout,
							schoolText, majorText, certificateText, startDateText,
							endDateText, educationTypeLayout));
					majorLayout.setOnClickListener(new ItemClickListener(position,
							deleteIcon, educationLayout, schoolLayout, majorLayout,
							startDateLayout, endDateLayout, certificateLayout,
							schoolText, majorText, certificateText, startDateText,
							endDateText, educationTypeLayout));
					startDateLayout.setOnClickListener(new ItemClickListener(position,
							deleteIcon, educationLayout, schoolLayout, majorLayout,
							startDateLayout, endDateLayout, certificateLayout,
							schoolText, majorText, certificateText, startDateText,
							endDateText, educationTypeLayout));
					endDateLayout.setOnClickListener(new ItemClickListener(position,
							deleteIcon, educationLayout, schoolLayout, majorLayout,
							startDateLayout, endDateLayout, certificateLayout,
							schoolText, majorText, certificateText, startDateText,
							endDateText, educationTypeLayout));
					certificateLayout.setOnClickListener(new ItemClickListener(position,
							deleteIcon, educationLayout, schoolLayout, majorLayout,
							startDateLayout, endDateLayout, certificateLayout,
							schoolText, majorText, certificateText, startDateText,
							endDateText, educationTypeLayout));
					educationTypeLayout.setOnClickListener(new ItemClickListener(position,
							deleteIcon, educationLayout, schoolLayout, majorLayout,
							startDateLayout, endDateLayout, certificateLayout,
							schoolText, majorText, certificateText, startDateText,
							endDateText, educationTypeLayout));
					educationTypeRequiredMark.setVisibility(View.VISIBLE);
					schoolRequiredMark.setVisibility(View.VISIBLE);
					majorRequiredMark.setVisibility(View.INVISIBLE);
					startDateRequiredMark.setVisibility(View.VISIBLE);
					endDateRequiredMark.setVisibility(View.VISIBLE);
					certificateRequiredMark.setVisibility(View.INVISIBLE);
				}else if(TextUtils.equals(hrmTwoItem.getEducationFlag(), "3")){
					//除了学历和删除按钮，其他都不可修改
					educationLayout.setOnClickListener(new ItemClickListener(position,
							deleteIcon, educationLayout, schoolLayout, majorLayout,
							startDateLayout, endDateLayout, certificateLayout,
							schoolText, majorText, certificateText, startDateText,
							endDateText, educationTypeLayout));
					// Listeners are cleared explicitly because a reused view may still carry
					// listeners bound while it showed a row with another flag.
					educationTypeLayout.setOnClickListener(null);
					schoolLayout.setOnClickListener(null);
					majorLayout.setOnClickListener(null);
					startDateLayout.setOnClickListener(null);
					endDateLayout.setOnClickListener(null);
					certificateLayout.setOnClickListener(null);
					educationTypeRequiredMark.setVisibility(View.INVISIBLE);
					schoolRequiredMark.setVisibility(View.INVISIBLE);
					majorRequiredMark.setVisibility(View.INVISIBLE);
					startDateRequiredMark.setVisibility(View.INVISIBLE);
					endDateRequiredMark.setVisibility(View.INVISIBLE);
					certificateRequiredMark.setVisibility(View.INVISIBLE);
				}
			}
			return view;
		}

		/**
		 * Click handler for one row field. It keeps the row's position and the views it needs,
		 * records positionFlag, and then branches on the clicked view's id.
		 */
		protected class ItemClickListener implements View.OnClickListener {
			private int position;
			private ImageView deleteIcon;
			private RelativeLayout educationLayout;
			private RelativeLayout schoolLayout;
			private RelativeLayout majorLayout;
			private RelativeLayout startDateLayout;
			private RelativeLayout endDateLayout;
			private RelativeLayout certificateLayout;
			private TextView schoolText;
			private TextView majorText;
			private TextView certificateText;
			private TextView startDateText;
			private TextView endDateText;
			private RelativeLayout educationTypeLayout;

			public ItemClickListener(int position, ImageView deleteIcon,
					RelativeLayout educationLayout,
					RelativeLayout schoolLayout, RelativeLayout majorLayout,
					RelativeLayout startDateLayout,
					RelativeLayout endDateLayout,
					RelativeLayout certificateLayout, TextView schoolText,
					TextView majorText, TextView certificateText,
					TextView startDateText, TextView endDateText,
					RelativeLayout educationTypeLayout) {
				super();
				this.position = position;
				this.deleteIcon = deleteIcon;
				this.educationLayout = educationLayout;
				this.schoolLayout = schoolLayout;
				this.majorLayout = majorLayout;
				this.startDateLayout = startDateLayout;
				this.endDateLayout = endDateLayout;
				this.certificateLayout = certificateLayout;
				this.schoolText = schoolText;
				this.majorText = majorText;
				this.certificateText = certificateText;
				this.startDateText = startDateText;
				this.endDateText = endDateText;
				this.educationTypeLayout = educationTypeLayout;
			}

			@Override
			public void onClick(View v) {
				// Set before anything opens so that onActivityResult, which runs later, updates
				// this row.
				positionFlag = position;
				HrmTwoList twoList = items.get(position);
				switch (v.getId()) {
				case com.zentaria.dallas_mo.R.id.img_01:// 删除
					ConfirmDialog3 dialog = new ConfirmDialog3(AtyHRMTwo.this,
							"确认删除!");
					dialog.setOnSignTDKListener(new ConfirmDialog3.OnResultListener() {
						@Override
						public void onResult(boolean isSuccess) {
							if (isSuccess) {
								// Removes the row at the position captured when the view was
								// bound. The refresh rebinds every row with new positions and
								// labels; positionFlag itself is not adjusted.
								items.remove(position);
								twoAdapter.notifyDataSetChanged();
							}
						}
					});
					dialog.showDialog();
					break;
				case R.id.rl_education:// 学历
					Intent intent = new Intent(AtyHRMTwo.this,
							AtyHRMSelect.class);
					// TYPEID chooses which list AtyHRMSelect shows, and "Value" passes the current
					// choice. The reply comes back under request 1, where result 13 writes the
					// education fields.
					intent.putExtra("TYPEID", "12");
					intent.putExtra("Value", twoList.getEducationVal());
					intent.putExtra("TITLE", mContext.getResources().getString(
							R.string.educational_background));
					startActivityForResult(intent, 1);
					break;
				case R.id.rl_education_type:// 学历类型
					Intent educationTypeIntent = new Intent(AtyHRMTwo.this,
							AtyHRMSelect.class);
					// Same picker with another TYPEID; onActivityResult writes result 27 into the
					// education type fields.
					educationTypeIntent.putExtra("TYPEID", "20");
					educationTypeIntent.putExtra("Value", twoList.getEducationTypeVal());
					educationTypeIntent.putExtra("TITLE", mContext.getResources().getString(
							R.string.education_type1));
					startActivityForResult(educationTypeIntent, 1);
					break;
				case R.id.rl_school:// 毕业院校
					Intent schoolIntent = new Intent(AtyHRMTwo.this,
							AtyHRMText.class);
					schoolIntent.putExtra("TITLE", "毕业院校");
					// The current text is passed as CONTENT to prefill the editor; the reply comes
					// back as request 2, result 43.
					schoolIntent.putExtra("CONTENT", schoolText.getText().toString());
					startActivityForResult(schoolIntent, 2);
					break;
				case R.id.rl_major:// 专业
					// Flag "1" picks the major from a list (request 1, result 14), and flag "2"
					// types it as free text (request 2, result 44). Other flags open nothing; flag
					// "3" rows have no listener on this field anyway.
					if (twoList.getEducationFlag().equals("1")) {
						Intent majorIntent = new Intent(AtyHRMTwo.this,
								AtyHRMSelect.class);
						majorIntent.putExtra("TYPEID", "11");
						majorIntent.putExtra("Value", twoList.getMajorVal());
						majorIntent.putExtra("TITLE", mContext.getResources()
								.getString(R.string.major));
						startActivityForResult(majorIntent, 1);
					} else if (twoList.getEducationFlag().equals("2")) {
						Intent majorIntent = new Intent(AtyHRMTwo.this,
								AtyHRMText.class);
						majorIntent.putExtra("TITLE", mContext.getResources()
								.getString(R.string.major));
						majorIntent.putExtra("CONTENT", majorText.getText().toString());
						startActivityForResult(majorIntent, 2);
					}
					break;
				case R.id.rl_certificate_no:// 证书编号
					Intent certificateIntent = new Intent(AtyHRMTwo.this,
							AtyHRMText.class);
					// The reply comes back as request 2, result 45, which sets the certificate
					// number.
					certificateIntent.putExtra("TITLE", "证书编号");
					certificateIntent.putExtra("CONTENT",
							certificateText.getText().toString());
					startActivityForResult(certificateIntent, 2);
					break;
				case R.id.rl_start_date:// 入学时间
					DatePickerDialog start = new DatePickerDialog(AtyHRMTwo.this);
					start.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(int year, int month, int dayOfMonth) {
							// Builds "year/month/day" from the picker's numbers with no zero
							// padding, for example 2019, 3, 5 giving "2019/3/5". This is the form
							// checkData parses back before comparing.
							String date = Integer.toString(year) + "/"
									+ Integer.toString(month) + "/"
									+ Integer.toString(dayOfMonth);
							// The visible text and the row are both updated directly, so no
							// adapter refresh is needed for the new date to show.
							startDateText.setText(date);
							items.get(position).setStartDate(date);
						}
					});
					start.show();
					break;
				case R.id.rl_end_date:// 毕业时间
					DatePickerDialog end = new DatePickerDialog(AtyHRMTwo.this);
					end.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(int year, int month, int dayOfMonth) {
							// Same format as the start date, so checkData can compare the two
							// after parsing.
							String date = Integer.toString(year) + "/"
									+ Integer.toString(month) + "/"
									+ Integer.toString(dayOfMonth);
							endDateText.setText(date);
							items.get(position).setEndDate(date);
						}
					});
					end.show();
					break;
				default:
					break;
				}
			}
		}
	}
}
