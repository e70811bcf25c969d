/*
 * Drives one step of a multi-step census form in which the user keeps a list of family members and
 * edits each member's fields. The shared HrmBean arrives in the "HRM" extra. Its member list is
 * reused if present; otherwise LoadMembersTask fetches it. MemberAdapter shows the list, and
 * MemberClickListener opens a picker, text editor, date dialog or delete confirmation for the
 * tapped row, recording that row in positionFlag. onActivityResult writes each returned value into
 * that row. The buttons then return the list to the previous step, or validate it and pass it on
 * to AtyHRMFour.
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
import com.zentaria.iportal.bean.HrmThreeList;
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
import java.util.List;

/**
 * 家属信息
 *
 */

public class AtyHRMThree extends AtyBase implements View.OnClickListener  {

	/**
	 * btn_up returns to the previous step, btn_go advances to the next one, and btn_back asks
	 * before leaving the census.
	 */
	private Button btn_back, btn_up, btn_go;
	private TextView title;
	private MyListView mylistview;
	private LinearLayout ly_add;
	/**
	 * Created lazily by addOne, onCreate or onPostExecute, whichever first has rows to show;
	 * notifyDataSetChanged is only reached after one of these has set it.
	 */
	private MemberAdapter threeAdapter = null;
	/**
	 * The adapter holds this same list object, so code that changes the rows must mutate it in
	 * place rather than assign a new list, or the screen stops following the data.
	 */
	private List<HrmThreeList> hrmThreeList = new ArrayList<HrmThreeList>();
	/**
	 * Index of the row whose field is being edited; MemberClickListener sets it before launching
	 * an editor, and onActivityResult reads it to know which row receives the returned value.
	 */
	private int positionFlag = 0;
	/**
	 * Carries the data of every census step; it is replaced from the launching intent in onCreate
	 * and from the next step's result under request code 1003.
	 */
	private HrmBean hrmBean = new HrmBean();


	/**
	 * Appends one blank, editable member and shows it, creating the adapter on first use so an
	 * empty screen can gain its first row.
	 */
	private void addOne() {

		// Every text field is set to an empty string, so the validation and binding code read
		// empty text rather than null.
		HrmThreeList item = new HrmThreeList();
		item.setAddress("");
		item.setBirthday("");
		item.setEducationText("");
		item.setEducationVal("");
		item.setId("");
		// "1" makes getView bind the delete icon and field click listeners, so a user-added row
		// can always be edited or removed.
		item.setItemCtrl("1");
		item.setJobPosition("");
		item.setKinshipText("");
		item.setKinshipVal("");
		item.setMarriageStatusText("");
		item.setMarriageStatusVal("");
		item.setName("");
		item.setNationalityText("");
		item.setNationalityVal("");
		item.setTel("");
		item.setWorkUnit("");

		hrmThreeList.add(item);
		if (threeAdapter == null){
			threeAdapter = new MemberAdapter(this, hrmThreeList);
			mylistview.setAdapter(threeAdapter);
		} else {
			threeAdapter.notifyDataSetChanged();
		}
	}


	/**
	 * Walks the rows in order and checks ten fields in a fixed order, stopping at the first empty
	 * one with a toast for that field. For example, if row 0 is complete and row 1 lacks only
	 * nationality, rows 0 and 1 pass kinship and name, row 1 fails nationality, and the method
	 * returns false. An empty list returns true.
	 */
	private boolean checkData() {
		for (int i = 0; i < hrmThreeList.size(); i++) {
			if (TextUtils.isEmpty(hrmThreeList.get(i).getKinshipText())) {
				ToastUtils2.showShortTextToast(this, "请选择与本人关系!");
				return false;
			}
			if (TextUtils.isEmpty(hrmThreeList.get(i).getName())) {
				ToastUtils2.showShortTextToast(this, "请填写姓名!");
				return false;
			}
			if (TextUtils.isEmpty(hrmThreeList.get(i).getNationalityText())) {
				ToastUtils2.showShortTextToast(this, "请选择民族!");
				return false;
			}
			if (TextUtils.isEmpty(hrmThreeList.get(i).getEducationText())) {
				ToastUtils2.showShortTextToast(this, "请选择学历!");
				return false;
			}
			if (TextUtils.isEmpty(hrmThreeList.get(i).getMarriageStatusText())) {
				ToastUtils2.showShortTextToast(this, "请选择婚姻状况!");
				return false;
			}
			if (TextUtils.isEmpty(hrmThreeList.get(i).getAddress())) {
				ToastUtils2.showShortTextToast(this, "请填写现居地址!");
				return false;
			}
			if (TextUtils.isEmpty(hrmThreeList.get(i).getWorkUnit())) {
				ToastUtils2.showShortTextToast(this, "请填写工作单位!");
				return false;
			}
			if (TextUtils.isEmpty(hrmThreeList.get(i).getJobPosition())) {
				ToastUtils2.showShortTextToast(this, "请填写工作岗位!");
				return false;
			}
			if (TextUtils.isEmpty(hrmThreeList.get(i).getBirthday())) {
				ToastUtils2.showShortTextToast(this, "请选择出生日期!");
				return false;
			}
			if (TextUtils.isEmpty(hrmThreeList.get(i).getTel())) {
				ToastUtils2.showShortTextToast(this, "请填写联系电话!");
				return false;
			}
		}
		// Reached only when every field of every row is non-empty, or when there are no rows.
		return true;
	}

	/**
	 * Allows a new row only after every existing row passes checkData, so at most one incomplete
	 * row can be added at a time; an empty or null list gets its first row without checks.
	 */
	private void checkList() {

		if (hrmThreeList != null && hrmThreeList.size() > 0) {
			if (checkData())
				addOne();
		} else {
			addOne();
		}
	}

	private void initData() {
		try {
			// The six encoded arguments fill the placeholders of hrmInfoUrl in order: device id,
			// the encrypted platform name, model, OS version, app version name and the encrypted
			// user token. Changing the order here requires the same change in the URL template.
			String url = String.format(new UrlConstants().hrmInfoUrl, URLEncoder.encode(
					CommonUtils.getEncodedDeviceId(this)), URLEncoder.encode(AesUtils.encrypt("Android")),
					URLEncoder.encode(CommonUtils.getEncodedDeviceModel()), URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
					URLEncoder.encode(CommonUtils.getEncodedVersionName(this)), URLEncoder.encode(AesUtils.encrypt(app.getUserToken())));
			// With no network, only the error dialog is shown and no request is made, so the list
			// stays empty until the user adds rows.
			if (getNetworkstate()) {
				new LoadMembersTask().execute(url);
			} else {
				NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(
						AtyHRMThree.this);
				networkErrorDialog.show();
			}
		} catch (Exception e) {
			// Any failure while building the URL is only printed, and no task is started.
			e.printStackTrace();
		}
	}

	/**
	 * Binds the header views and makes this activity the click handler for the three buttons and
	 * the add row, all dispatched in onClick.
	 */
	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_up = (Button) findViewById(R.id.btn_up);
		btn_go = (Button) findViewById(R.id.btn_go);
		title = (TextView) findViewById(butterknife.R.id.title);
		mylistview = (MyListView) findViewById(R.id.mylistview);
		ly_add = (LinearLayout) findViewById(R.id.ly_add);

		title.setText(mContext.getResources().getString(R.string.information_census));

		btn_back.setOnClickListener(this);
		btn_up.setOnClickListener(this);
		btn_go.setOnClickListener(this);
		ly_add.setOnClickListener(this);
	}

	/**
	 * Applies values returned by the editors to the row at positionFlag. Request code 1 is the
	 * choice list, which returns an HrmSelectItemBean under "ResultValue". Request code 2 is the
	 * text editor, which returns a string under "VALUE". Request code 1003 is the next step.
	 * Result codes not listed leave the data unchanged and never read the intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// The result code chooses the field: 15 kinship, 11 marriage status, 13 education and
			// 16 nationality. Each stores both the display text and the value.
			case 1:
				switch (resultCode) {
					case 15: {
						HrmSelectItemBean iterm = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
						hrmThreeList.get(positionFlag).setKinshipText(iterm.getText());
						hrmThreeList.get(positionFlag).setKinshipVal(iterm.getValue());
						threeAdapter.notifyDataSetChanged();
					}
					break;
					case 11: {
						HrmSelectItemBean iterm = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
						hrmThreeList.get(positionFlag).setMarriageStatusText(iterm.getText());
						hrmThreeList.get(positionFlag).setMarriageStatusVal(iterm.getValue());
						threeAdapter.notifyDataSetChanged();
					}
					break;
					case 13: {
						HrmSelectItemBean iterm = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
						hrmThreeList.get(positionFlag).setEducationText(iterm.getText());
						hrmThreeList.get(positionFlag).setEducationVal(iterm.getValue());
						threeAdapter.notifyDataSetChanged();
					}
					break;
					case 16: {
						HrmSelectItemBean iterm = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
						hrmThreeList.get(positionFlag).setNationalityText(iterm.getText());
						hrmThreeList.get(positionFlag).setNationalityVal(iterm.getValue());
						threeAdapter.notifyDataSetChanged();
						break;
					}
				}
				break;
			// The result code chooses the text field: 46 name, 48 job position, 40 address, 41
			// phone and 47 work unit.
			case 2:
				switch (resultCode) {
					case 46:
						hrmThreeList.get(positionFlag).setName((data.getStringExtra("VALUE")));
						threeAdapter.notifyDataSetChanged();
						break;
					case 48:
						hrmThreeList.get(positionFlag).setJobPosition((data.getStringExtra("VALUE")));
						threeAdapter.notifyDataSetChanged();
						break;
					case 40:
						hrmThreeList.get(positionFlag).setAddress((data.getStringExtra("VALUE")));
						threeAdapter.notifyDataSetChanged();
						break;
					case 41:
						hrmThreeList.get(positionFlag).setTel((data.getStringExtra("VALUE")));
						threeAdapter.notifyDataSetChanged();
						break;
					case 47:
						hrmThreeList.get(positionFlag).setWorkUnit((data.getStringExtra("VALUE")));
						threeAdapter.notifyDataSetChanged();
						break;
				}
				break;
			case 1003:
				switch (resultCode) {
					// The next step asked to leave the whole census, so the same code is passed
					// back to this step's caller before closing.
					case 10030:
						setResult(10020);
						onBackPressed();
						break;
					// Replacing hrmBean keeps the next step's edits, and btn_up or btn_go write
					// the current member list into it again before sending it on.
					case 10031: {
						hrmBean = (HrmBean) data.getSerializableExtra("HRMRESULT");
					}
					break;
				}
				break;
		}
	}

	/**
	 * Unregisters only after the normal back handling, so every path that closes the screen
	 * through this method also removes it from the app's activity list.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		// AtyBase sees the click first; the switch below handles only this screen's own views.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_back:
				// Leaving requires confirmation, and on yes result 10020 is set before closing so
				// the caller receives it.
				final ConfirmDialog3 exitDialog = new ConfirmDialog3(this, "确认退出信息普查!");
				exitDialog.setOnSignTDKListener(new ConfirmDialog3.OnResultListener() {
					@Override
					public void onResult(boolean result) {
						if (result) {
							setResult(10020);
							onBackPressed();
						}
					}
				});
				exitDialog.showDialog();
				break;
			case R.id.ly_add:
				checkList();
				break;

			// Goes back without validating, sending the current list in the bean as result 10021
			// under "HRMRESULT".
			case R.id.btn_up:
				hrmBean.setHrmThreeList(hrmThreeList);
				setResult(10021, new Intent().putExtra("HRMRESULT", hrmBean));
				onBackPressed();
				break;
			case R.id.btn_go:
				// Advancing requires at least one member and a complete set of fields for every
				// member; the next step's outcome returns through request code 1003.
				if (hrmThreeList != null && hrmThreeList.size() > 0) {
					if (checkData()) {
						Intent intent = new Intent(this, AtyHRMFour.class);
						hrmBean.setHrmThreeList(hrmThreeList);
						intent.putExtra("HRM", hrmBean);
						startActivityForResult(intent, 1003);
					}
				} else {
					ToastUtils2.showShortTextToast(this, "请添加家庭成员!");
				}
				break;
		}
	}

	/**
	 * Registers with App before anything else, then either reuses the member list already in the
	 * bean or loads it from the server.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_hrm_three);
		app = App.getInstance();
		app.registerActivity(this);
		hrmBean = (HrmBean) getIntent().getSerializableExtra("HRM");
		initView();
		// A null list means this step has not been filled yet. A non-null list, even an empty one,
		// is shown as is, and the field then shares the list object with hrmBean.
		if (hrmBean.getHrmThreeList() == null) {
			initData();
		} else {
			hrmThreeList = hrmBean.getHrmThreeList();
			threeAdapter = new MemberAdapter(this, hrmThreeList);
			mylistview.setAdapter(threeAdapter);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key shows the exit confirmation and is consumed; other keys are passed to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final ConfirmDialog3 exitDialog = new ConfirmDialog3(this, "确认退出信息普查!");
			exitDialog.setOnSignTDKListener(new ConfirmDialog3.OnResultListener() {
				@Override
				public void onResult(boolean result) {
					if (result) {
						setResult(10020);
						onBackPressed();
					}
				}
			});
			exitDialog.showDialog();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * load members task
	 *
	 */
	class LoadMembersTask extends AsyncTask<String, Void, HrmBean> {

		/**
		 * Limits how long the load may run; it is started in onPreExecute and cancelled when the
		 * task finishes or is cancelled.
		 */
		TimeoutTimer timer;
		ProgressDialog progressDialog;

		/**
		 * Runs off the UI thread and leaves the request and parsing to ResponseParser. Both an
		 * empty URL and a failed parse give null, which onPostExecute reports as a connection
		 * problem.
		 */
		@Override
		protected HrmBean doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url))
				return null;
			HrmBean listResult = new ResponseParser().parseHrmThreeResult(url);
			return listResult;
		}

		/**
		 * Runs instead of onPostExecute once the timer has cancelled the task, so the dialog is
		 * closed and no result is applied. The no-argument onCancelled is not reached from here
		 * because super is not called.
		 */
		@Override
		protected void onCancelled(HrmBean HrmBean) {
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		/**
		 * Interprets the server's isOk code: "1" loads the members, "5" offers to close every
		 * activity, "0" offers to leave the census with the server's message, and any other code
		 * shows that message as a toast.
		 */
		@Override
		protected void onPostExecute(HrmBean Result) {
			super.onPostExecute(Result);
			// Stopping the timer first prevents it from later cancelling a task that has already
			// delivered its result.
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (Result != null) {
				if (TextUtils.equals(Result.getIsOk(), "1")) {
					// An empty or missing list from the server leaves the current rows untouched,
					// so the user starts from an empty screen.
					if (Result.getHrmThreeList() != null && Result.getHrmThreeList().size() > 0) {
						// The rows are replaced in place rather than assigned, so an adapter built
						// on this list keeps showing the current rows.
						hrmThreeList.clear();
						hrmThreeList.addAll(Result.getHrmThreeList());
						if (threeAdapter == null) {
							threeAdapter = new MemberAdapter(AtyHRMThree.this, hrmThreeList);
							mylistview.setAdapter(threeAdapter);
						} else {
							threeAdapter.notifyDataSetChanged();
						}
					}
				} else if (TextUtils.equals(Result.getIsOk(), "5")) {
					// Confirming finishes every registered activity through App; cancelling only
					// closes the dialog.
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyHRMThree.this, Result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
					});
					logoutDialog.show();
				} else if (TextUtils.equals(Result.getIsOk(), "0")) {
					// On yes the screen closes with result 10020, just as the back button's
					// confirmation does.
					ConfirmDialog3 exitDialog = new ConfirmDialog3(
							AtyHRMThree.this, Result.getMsg());
					exitDialog.setOnSignTDKListener(new ConfirmDialog3.OnResultListener() {
						@Override
						public void onResult(boolean result) {
							if (result) {
								setResult(10020);
								onBackPressed();
							}
						}
					});
					exitDialog.showDialog();
				} else {
					ToastUtils2.showTextToast(AtyHRMThree.this,
							Result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				// A null result, from an empty URL or a failed parse, shows the network-error
				// text.
				ToastUtils2.showTextToast(AtyHRMThree.this, AtyHRMThree.this.getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		/**
		 * Starts a 600000 ms timeout that ticks every 1000 ms, ten minutes in all, and shows a
		 * progress dialog while the load runs.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new TimeoutTimer(600000L, 1000L);
			timer.start();
			progressDialog = new ProgressDialog(AtyHRMThree.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
			// The dialog can be dismissed by the user, but nothing here links that to cancelling
			// the task, so the load keeps running.
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * Counts down the load's time limit and cancels the enclosing task when the time runs out.
		 */
		class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			/**
			 * cancel(false) does not interrupt doInBackground; it only makes AsyncTask call
			 * onCancelled instead of onPostExecute when the work ends.
			 */
			@Override
			public void onFinish() {
				LoadMembersTask.this.cancel(false);
			}

			/**
			 * Logs the remaining whole seconds, for example 599000 ms gives "left time : 599".
			 */
			@Override
			public void onTick(long millisUntilFinished) {
				AppLog.debugTagged(TimeoutTimer.class, "left time : "
						+ millisUntilFinished / 1000);
			}

		}
	}


	/**
	 * members adapter
	 *
	 */
	protected class MemberAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		/**
		 * The same list object as hrmThreeList, so removals made here change the activity's data
		 * directly.
		 */
		private List<HrmThreeList> members;
		private Context context;

		public MemberAdapter(Context context, List<HrmThreeList> members) {
			this.context = context;
			this.members = members;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return members.size();
		}

		@Override
		public Object getItem(int position) {
			return members.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id, so ids shift when a row above is deleted.
			return position;
		}

		/**
		 * Binds one member row and attaches the click handling for it. Because rows are recycled,
		 * both itemCtrl branches reset the delete icon's visibility and every listener, so a
		 * reused view never keeps the previous row's handlers.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final MemberViewHolder holder;
			// Inflates a new row only when there is no recycled view, and stores the holder in the
			// tag so later binds skip the findViewById lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_hrm_three_item,  null);
				holder = new MemberViewHolder(
						(RelativeLayout) convertView.findViewById(R.id.rl_title),
						(TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_01),
						(ImageView) convertView.findViewById(com.zentaria.dallas_mo.R.id.img_01),
						(RelativeLayout) convertView.findViewById(R.id.rl_kin_ship),
						(TextView) convertView.findViewById(R.id.tv_kin_ship),
						(RelativeLayout) convertView.findViewById(R.id.rl_name),
						(TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name),
						(RelativeLayout) convertView.findViewById(R.id.rl_nationality),
						(TextView) convertView.findViewById(R.id.tv_nationality),
						(RelativeLayout) convertView.findViewById(R.id.rl_education),
						(TextView) convertView.findViewById(R.id.tv_education),
						(RelativeLayout) convertView.findViewById(R.id.rl_marriage),
						(TextView) convertView.findViewById(R.id.tv_marriage),
						(RelativeLayout) convertView.findViewById(R.id.rl_address),
						(TextView) convertView.findViewById(R.id.tv_address),
						(RelativeLayout) convertView.findViewById(R.id.rl_job),
						(TextView) convertView.findViewById(R.id.tv_job),
						(RelativeLayout) convertView.findViewById(R.id.rl_work),
						(TextView) convertView.findViewById(R.id.tv_work),
						(RelativeLayout) convertView.findViewById(R.id.rl_birthday),
						(TextView) convertView.findViewById(R.id.tv_birthday),
						(RelativeLayout) convertView.findViewById(R.id.rl_tel),
						(TextView) convertView.findViewById(R.id.tv_tel)
						);
						convertView.setTag(holder);
			} else {
				holder = (MemberViewHolder) convertView.getTag();
			}
			HrmThreeList member = members.get(position);
			// Numbers rows from one, so position 0 shows the member label followed by 1; after a
			// delete, the rows below are renumbered on the next bind.
			holder.memberLabel.setText(mContext.getResources().getString(R.string.member) + (position + 1));
			holder.kinshipText.setText(member.getKinshipText());
			holder.nameText.setText(member.getName());
			holder.nationalityText.setText(member.getNationalityText());
			holder.educationText.setText(member.getEducationText());
			holder.marriageText.setText(member.getMarriageStatusText());
			holder.addressText.setText(member.getAddress());
			holder.jobText.setText(member.getJobPosition());
			holder.workText.setText(member.getWorkUnit());
			holder.birthdayText.setText(member.getBirthday());
			holder.telText.setText(member.getTel());
			// itemCtrl "0" marks a read-only row: the delete icon is hidden and the row's click
			// listeners are cleared in this bind. Rows made by addOne always carry "1".
			if (member.getItemCtrl().equals("0")) {
				holder.deleteIcon.setVisibility(View.INVISIBLE);
				holder.deleteIcon.setOnClickListener(null);
				holder.kinshipLayout.setOnClickListener(null);
				holder.nameLayout.setOnClickListener(null);
				holder.nationalityLayout.setOnClickListener(null);
				holder.educationLayout.setOnClickListener(null);
				holder.marriageLayout.setOnClickListener(null);
				holder.addressLayout.setOnClickListener(null);
				holder.jobLayout.setOnClickListener(null);
				holder.workLayout.setOnClickListener(null);
				holder.birthdayLayout.setOnClickListener(null);
				holder.telLayout.setOnClickListener(null);
			} else {
				// Each view gets its own listener carrying the position at bind time.
				// notifyDataSetChanged after add or delete rebinds the rows, keeping that captured
				// position current.
				holder.deleteIcon.setVisibility(View.VISIBLE);
				holder.deleteIcon.setOnClickListener(
						new MemberClickListener(position, holder.deleteIcon, holder.kinshipLayout, holder.nameLayout,
								holder.nationalityLayout, holder.educationLayout, holder.marriageLayout, holder.addressLayout,
								holder.jobLayout, holder.workLayout, holder.birthdayLayout, holder.telLayout, holder.birthdayText));

				holder.kinshipLayout.setOnClickListener(
						new MemberClickListener(position, holder.deleteIcon, holder.kinshipLayout, holder.nameLayout,
								holder.nationalityLayout, holder.educationLayout, holder.marriageLayout, holder.addressLayout,
								holder.jobLayout, holder.workLayout, holder.birthdayLayout, holder.telLayout, holder.birthdayText));
				holder.nameLayout.setOnClickListener(
						new MemberClickListener(position, holder.deleteIcon, holder.kinshipLayout, holder.nameLayout,
								holder.nationalityLayout, holder.educationLayout, holder.marriageLayout, holder.addressLayout,
								holder.jobLayout, holder.workLayout, holder.birthdayLayout, holder.telLayout, holder.birthdayText));
				holder.nationalityLayout.setOnClickListener(
						new MemberClickListener(position, holder.deleteIcon, holder.kinshipLayout, holder.nameLayout,
								holder.nationalityLayout, holder.educationLayout, holder.marriageLayout, holder.addressLayout,
								holder.jobLayout, holder.workLayout, holder.birthdayLayout, holder.telLayout, holder.birthdayText));
				holder.educationLayout.setOnClickListener(
						new MemberClickListener(position, holder.deleteIcon, holder.kinshipLayout, holder.nameLayout,
								holder.nationalityLayout, holder.educationLayout, holder.marriageLayout, holder.addressLayout,
								holder.jobLayout, holder.workLayout, holder.birthdayLayout, holder.telLayout, holder.birthdayText));
				holder.marriageLayout.setOnClickListener(
						new MemberClickListener(position, holder.deleteIcon, holder.kinshipLayout, holder.nameLayout,
								holder.nationalityLayout, holder.educationLayout, holder.marriageLayout, holder.addressLayout,
								holder.jobLayout, holder.workLayout, holder.birthdayLayout, holder.telLayout, holder.birthdayText));
				holder.addressLayout.setOnClickListener(
						new MemberClickListener(position, holder.deleteIcon, holder.kinshipLayout, holder.nameLayout,
								holder.nationalityLayout, holder.educationLayout, holder.marriageLayout, holder.addressLayout,
								holder.jobLayout, holder.workLayout, holder.birthdayLayout, holder.telLayout, holder.birthdayText));
				holder.jobLayout.setOnClickListener(
						new MemberClickListener(position, holder.deleteIcon, holder.kinshipLayout, holder.nameLayout,
								holder.nationalityLayout, holder.educationLayout, holder.marriageLayout, holder.addressLayout,
								holder.jobLayout, holder.workLayout, holder.birthdayLayout, holder.telLayout, holder.birthdayText));
				holder.workLayout.setOnClickListener(
						new MemberClickListener(position, holder.deleteIcon, holder.kinshipLayout, holder.nameLayout,
								holder.nationalityLayout, holder.educationLayout, holder.marriageLayout, holder.addressLayout,
								holder.jobLayout, holder.workLayout, holder.birthdayLayout, holder.telLayout, holder.birthdayText));
				holder.birthdayLayout.setOnClickListener(
						new MemberClickListener(position, holder.deleteIcon, holder.kinshipLayout, holder.nameLayout,
								holder.nationalityLayout, holder.educationLayout, holder.marriageLayout, holder.addressLayout,
								holder.jobLayout, holder.workLayout, holder.birthdayLayout, holder.telLayout, holder.birthdayText));
				holder.telLayout.setOnClickListener(
						new MemberClickListener(position, holder.deleteIcon, holder.kinshipLayout, holder.nameLayout,
								holder.nationalityLayout, holder.educationLayout, holder.marriageLayout, holder.addressLayout,
								holder.jobLayout, holder.workLayout, holder.birthdayLayout, holder.telLayout, holder.birthdayText));
			}

			return convertView;
		}

		/**
		 * Caches the row's views by field so getView can fill them without searching the layout
		 * again.
		 */
		class MemberViewHolder {
			RelativeLayout titleLayout = null;
			TextView memberLabel = null;
			ImageView deleteIcon = null;
			RelativeLayout kinshipLayout = null;
			TextView kinshipText = null;
			RelativeLayout nameLayout = null;
			TextView nameText = null;
			RelativeLayout nationalityLayout = null;
			TextView nationalityText = null;
			RelativeLayout educationLayout = null;
			TextView educationText = null;
			RelativeLayout marriageLayout = null;
			TextView marriageText = null;
			RelativeLayout addressLayout = null;
			TextView addressText = null;
			RelativeLayout jobLayout = null;
			TextView jobText = null;
			RelativeLayout workLayout = null;
			TextView workText = null;
			RelativeLayout birthdayLayout = null;
			TextView birthdayText = null;
			RelativeLayout telLayout = null;
			TextView telText = null;

			public MemberViewHolder(RelativeLayout titleLayout, TextView memberLabel, ImageView deleteIcon,
									RelativeLayout kinshipLayout, TextView kinshipText,
									RelativeLayout nameLayout, TextView nameText,
									RelativeLayout nationalityLayout, TextView nationalityText,
									RelativeLayout educationLayout, TextView educationText,
									RelativeLayout marriageLayout, TextView marriageText,
									RelativeLayout addressLayout, TextView addressText,
									RelativeLayout jobLayout, TextView jobText,
									RelativeLayout workLayout, TextView workText,
									RelativeLayout birthdayLayout, TextView birthdayText,
									RelativeLayout telLayout, TextView telText
			) {
				this.titleLayout = titleLayout;
				this.memberLabel = memberLabel;
				this.deleteIcon = deleteIcon;
				this.kinshipLayout = kinshipLayout;
				this.kinshipText = kinshipText;
				this.nameLayout = nameLayout;
				this.nameText = nameText;
				this.nationalityLayout = nationalityLayout;
				this.nationalityText = nationalityText;
				this.educationLayout = educationLayout;
				this.educationText = educationText;
				this.marriageLayout = marriageLayout;
				this.marriageText = marriageText;
				this.addressLayout = addressLayout;
				this.addressText = addressText;
				this.jobLayout = jobLayout;
				this.jobText = jobText;
				this.workLayout = workLayout;
				this.workText = workText;
				this.birthdayLayout = birthdayLayout;
				this.birthdayText = birthdayText;
				this.telLayout = telLayout;
				this.telText = telText;
			}
		}

		/**
		 * Handles taps on one row's delete icon and field areas, choosing the action by the id of
		 * the tapped view. It keeps the row's layouts and the birthday text so the date dialog can
		 * update the row directly.
		 */
		protected class MemberClickListener implements View.OnClickListener {

			private int position;
			private ImageView deleteIcon;
			private RelativeLayout kinshipLayout;
			private RelativeLayout nameLayout;
			private RelativeLayout nationalityLayout;
			private RelativeLayout educationLayout;
			private RelativeLayout marriageLayout;
			private RelativeLayout addressLayout;
			private RelativeLayout jobLayout;
			private RelativeLayout workLayout;
			private RelativeLayout birthdayLayout;
			private RelativeLayout telLayout;
			private TextView birthdayText;

			public MemberClickListener(int position, ImageView deleteIcon,
								RelativeLayout kinshipLayout,
								RelativeLayout nameLayout,
								RelativeLayout nationalityLayout,
								RelativeLayout educationLayout,
								RelativeLayout marriageLayout,
								RelativeLayout addressLayout,
								RelativeLayout jobLayout,
								RelativeLayout workLayout,
								RelativeLayout birthdayLayout,
								RelativeLayout telLayout, TextView birthdayText) {
				this.position = position;
				this.deleteIcon = deleteIcon;
				this.kinshipLayout = kinshipLayout;
				this.nameLayout = nameLayout;
				this.nationalityLayout = nationalityLayout;
				this.educationLayout = educationLayout;
				this.marriageLayout = marriageLayout;
				this.addressLayout = addressLayout;
				this.jobLayout = jobLayout;
				this.workLayout = workLayout;
				this.birthdayLayout = birthdayLayout;
				this.telLayout = telLayout;
				this.birthdayText = birthdayText;
			}

			@Override
			public void onClick(View v) {
				// Recorded before any editor starts, so onActivityResult writes the returned value
				// into this row.
				positionFlag = position;
				HrmThreeList member = members.get(position);
				switch (v.getId()) {
					// Deletion happens only after confirmation, and it removes the element at the
					// position captured at bind time.
					case com.zentaria.dallas_mo.R.id.img_01: //删除
						ConfirmDialog3 exitDialog = new ConfirmDialog3(AtyHRMThree.this, "确认删除!");
						exitDialog.setOnSignTDKListener(new ConfirmDialog3.OnResultListener() {
							@Override
							public void onResult(boolean result) {
								if (result) {
									members.remove(position);
									threeAdapter.notifyDataSetChanged();
								}
							}
						});
						exitDialog.showDialog();
						break;
					case R.id.rl_kin_ship:
						// Choice fields open AtyHRMSelect with a TYPEID and the row's current
						// value, and all use request code 1. onActivityResult tells the fields
						// apart by the result code the picker returns.
						Intent intent = new Intent(AtyHRMThree.this, AtyHRMSelect.class);
						intent.putExtra("TYPEID", "13"); //与本人关系
						intent.putExtra("Value", member.getKinshipVal());
						intent.putExtra("TITLE", mContext.getResources().getString(R.string.relationship_with_myself1));
						startActivityForResult(intent, 1);
						break;
					case R.id.rl_name:
						// Free-text fields open AtyHRMText with a title and the current text, and
						// all use request code 2; the result code returned decides which field is
						// updated.
						Intent nameIntent = new Intent(AtyHRMThree.this, AtyHRMText.class);
						nameIntent.putExtra("TITLE", "姓名");
						nameIntent.putExtra("CONTENT", member.getName());
						startActivityForResult(nameIntent, 2);
						break;
					case R.id.rl_nationality:
						Intent nationalityIntent = new Intent(AtyHRMThree.this, AtyHRMSelect.class);
						nationalityIntent.putExtra("TYPEID", "14"); //选择民族
						nationalityIntent.putExtra("Value", member.getNationalityVal());
						nationalityIntent.putExtra("TITLE", mContext.getResources().getString(R.string.nation));
						startActivityForResult(nationalityIntent, 1);
						break;
					case R.id.rl_education:
						Intent educationIntent = new Intent(AtyHRMThree.this, AtyHRMSelect.class);
						educationIntent.putExtra("TYPEID", "12"); //选择学历
						educationIntent.putExtra("Value", member.getEducationVal());
						educationIntent.putExtra("TITLE", mContext.getResources().getString(R.string.educational_background));
						startActivityForResult(educationIntent, 1);
						break;
					case R.id.rl_marriage:
						Intent marriageIntent = new Intent(AtyHRMThree.this, AtyHRMSelect.class);
						marriageIntent.putExtra("TYPEID", "10"); //婚姻状况
						marriageIntent.putExtra("Value", member.getMarriageStatusVal());
						marriageIntent.putExtra("TITLE", mContext.getResources().getString(R.string.marital_status));
						startActivityForResult(marriageIntent, 1);
						break;
					case R.id.rl_address:
						Intent addressIntent = new Intent(AtyHRMThree.this, AtyHRMText.class);
						addressIntent.putExtra("TITLE", "现居地址");
						addressIntent.putExtra("CONTENT", member.getAddress());
						startActivityForResult(addressIntent, 2);
						break;
					case R.id.rl_job:
						Intent workUnitIntent = new Intent(AtyHRMThree.this, AtyHRMText.class);
						workUnitIntent.putExtra("TITLE", "工作单位");
						workUnitIntent.putExtra("CONTENT", member.getWorkUnit());
						startActivityForResult(workUnitIntent, 2);
						break;
					case R.id.rl_work:
						Intent jobPositionIntent = new Intent(AtyHRMThree.this, AtyHRMText.class);
						jobPositionIntent.putExtra("TITLE", mContext.getResources().getString(R.string.job_position1));
						jobPositionIntent.putExtra("CONTENT", member.getJobPosition());
						startActivityForResult(jobPositionIntent, 2);
						break;
					case R.id.rl_birthday: //选择生日
						// The birthday is edited in place without starting an activity, so
						// positionFlag is not used for it.
						final DatePickerDialog dlg = new DatePickerDialog(AtyHRMThree.this);
						dlg.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(int year, int month, int day) {
								// Joins the three numbers with "/" and no zero padding, so year
								// 1990, month 3 and day 7 give "1990/3/7".
								String birthday = Integer.toString(year) + "/" + Integer.toString(month) + "/" + Integer.toString(day);
								// Writes both the visible text and the model directly, without
								// notifyDataSetChanged, so the row shows the date at once and
								// checkData sees it.
								birthdayText.setText(birthday);
								members.get(position).setBirthday(birthday);
							}
						});
						dlg.show();
						break;
					case R.id.rl_tel:
						Intent telIntent = new Intent(AtyHRMThree.this, AtyHRMText.class);
						telIntent.putExtra("TITLE", mContext.getResources().getString(R.string.contact_phone_number));
						telIntent.putExtra("CONTENT", member.getTel());
						startActivityForResult(telIntent, 2);
						break;
				}
			}
		}
	}
}
