/*
 * Shows a new employee's distribution record and shoe cabinet assignment on one screen. onCreate
 * only binds views; data appears once the guide image is tapped, which calls showDistribute.
 * showDistribute uses beans passed in the launching Intent when present; otherwise it starts two
 * background queries whose URLs are built from the encrypted user token and the device id. Each
 * query task starts a 600-second CountDownTimer that cancels the task when it runs out, and
 * replies are routed by their isOk status string to fill views, show a message, offer a logout
 * dialog or toast. The shoebean field is written by the shoe query or the Intent and read by the
 * shoe row click, which opens a web page built from its fields.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.DistributeBean;
import com.zentaria.iportal.bean.GetGuidePicResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.ShoeQueryResult;
import com.zentaria.iportal.bean.ShoeQueryResultDetail;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

/**
 * The activity is the single click listener for the back button, the guide text, the guide image
 * and the shoe row, all dispatched by view id in onClick.
 */
public class AtyDistribute extends AtyBase implements View.OnClickListener {

	/**
	 * Container for the detail fields; it is shown only for status "1". distribute_show_tx is
	 * shown in its place for status "2".
	 */
	private LinearLayout distribute_lout;
	private ProgressBar distribute_progressbar;
	private TextView distribute_show_tx;
	private Button btn_back;
	private TextView title;

	/**
	 * guide picture
	 */
	private TextView tv_guide;
	private ImageView img_guide;

	private TextView empno;
	private TextView empname;
	private TextView empsex;
	private TextView training_pos;
	private TextView indate;
	private TextView distribute_date;
	private TextView distribute_span;
	private TextView dept_code;
	private TextView dept_name;
	private TextView work_floor;
	private TextView hr_dri;
	private TextView hr_dri_tel;

	/**
	 * shoebean is null until ShoeQueryTask succeeds or showDistribute reads it from the Intent.
	 * The shoe row click dereferences it.
	 */
	private LinearLayout shoe;
	private ShoeQueryResultDetail shoebean = null;
	private TextView tv_shoe1;
	private TextView tv_shoe2;
	private TextView tv_shoe3;
	private TextView tv_shoe4;
	private TextView tv_shoe5;
	private TextView tv_shoe6;
	private TextView tv_shoe7;
	private TextView tv_shoe8;

	/**
	 * Shoe panel, kept hidden until a cabinet record has been put into the tv_shoe views.
	 */
	private LinearLayout ly_show;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_distribute);

		// Registering with App lets finishAllActivities, called from the logout dialogs, close
		// this screen too. onBackPressed removes it again.
		app = App.getInstance();
		app.registerActivity(this);

		// No request is made here. Loading waits for the guide image click, through
		// showDistribute.
		initView();

	}

	/**
	 * Hides both result areas and shows the spinner before querying, so only the spinner is
	 * visible while the request runs. A DistributeQueryTask outcome or the offline branch hides
	 * the spinner again.
	 */
	private void initData() {
		distribute_show_tx.setVisibility(View.GONE);
		distribute_lout.setVisibility(View.GONE);

		distribute_progressbar.setVisibility(View.VISIBLE);
		String formatUrl = new UrlConstants().distributeQueryUrl;
		try {
			String userToken = app.getUserToken();

			// The token is AES-encrypted and then URL-encoded so that the ciphertext's characters
			// survive as a query-string value.
			String mEmpNo = URLEncoder.encode(AesUtils.encrypt(userToken));
			String mLanguage = "1";
			String deviceId = CommonUtils.getEncodedDeviceId(this);
			deviceId = URLEncoder.encode(deviceId);
			// The arguments must match the order of the placeholders in distributeQueryUrl:
			// employee value, language, device id.
			String url = String.format(formatUrl, mEmpNo, mLanguage, deviceId);
			if (getNetworkstate())
				new DistributeQueryTask().execute(url);
			else {
				// Offline path. The spinner is hidden here because no task will run to hide it.
				distribute_progressbar.setVisibility(View.GONE);
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the same three parameters as initData for the shoe query. It does not touch the
	 * spinner, and a failed reply shows nothing.
	 */
	private void initDataBox() {
		
		String formatUrl = new UrlConstants().shoeQueryUrl;

		try {
			String userToken = app.getUserToken();

			String mEmpNo = URLEncoder.encode(AesUtils.encrypt(userToken));
			String mLanguage = "1";
			String deviceId = CommonUtils.getEncodedDeviceId(this);
			deviceId = URLEncoder.encode(deviceId);
			String url = String.format(formatUrl, mEmpNo, mLanguage, deviceId);
			if (getNetworkstate())
				new ShoeQueryTask().execute(url);
			else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		distribute_progressbar = (ProgressBar) findViewById(R.id.distribute_progressbar);
		distribute_lout = (LinearLayout) findViewById(R.id.distribute_lout);
		distribute_show_tx = (TextView) findViewById(R.id.distribute_show_tx);
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(R.id.title);

		empno = (TextView) findViewById(R.id.empno);
		empname = (TextView) findViewById(R.id.empname);
		empsex = (TextView) findViewById(R.id.empsex);
		training_pos = (TextView) findViewById(R.id.training_pos);
		indate = (TextView) findViewById(R.id.indate);
		distribute_date = (TextView) findViewById(R.id.distribute_date);
		distribute_span = (TextView) findViewById(R.id.distribute_span);
		dept_code = (TextView) findViewById(R.id.dept_code);
		dept_name = (TextView) findViewById(R.id.dept_name);
		work_floor = (TextView) findViewById(R.id.work_floor);
		hr_dri = (TextView) findViewById(R.id.hr_dri);
		hr_dri_tel = (TextView) findViewById(R.id.hr_dri_tel);
		
		tv_shoe1 = (TextView) findViewById(R.id.tv_shoe1);
		tv_shoe2 = (TextView) findViewById(R.id.tv_shoe2);
		tv_shoe3 = (TextView) findViewById(R.id.tv_shoe3);
		tv_shoe4 = (TextView) findViewById(R.id.tv_shoe4);
		tv_shoe5 = (TextView) findViewById(R.id.tv_shoe5);
		tv_shoe6 = (TextView) findViewById(R.id.tv_shoe6);
		tv_shoe7 = (TextView) findViewById(R.id.tv_shoe7);
		tv_shoe8 = (TextView) findViewById(R.id.tv_shoe8);
		
		shoe = (LinearLayout) findViewById(R.id.shoe);
		
		ly_show = (LinearLayout) findViewById(R.id.ly_show);

		title.setText(getResources().getString(R.string.new_employee_distribution));
		// The shoe panel starts hidden and is revealed only by ShoeQueryTask or by showDistribute
		// when a shoe bean is available.
		ly_show.setVisibility(View.GONE);

		btn_back.setOnClickListener(this);

		/*
		 * guide picture
		 */
		tv_guide = (TextView) findViewById(R.id.tv_guide);
		tv_guide.setText(R.string.guide_distribute);
		tv_guide.setOnClickListener(this);
		
		img_guide = (ImageView) findViewById(R.id.img_guide);
		img_guide.setOnClickListener(this);
		
		shoe.setOnClickListener(this);
	}

	/**
	 * Copies each non-null field into its view. A null field is skipped, so that view keeps
	 * whatever text it already had.
	 */
	private void setData(DistributeBean distribute) {
		if (distribute.getEmpno() != null)
			empno.setText(distribute.getEmpno());

		if (distribute.getEmpname() != null)
			empname.setText(distribute.getEmpname());

		if (distribute.getEmpsex() != null)
			empsex.setText(distribute.getEmpsex());

		if (distribute.getTraining_pos() != null)
			training_pos.setText(distribute.getTraining_pos());

		if (distribute.getIndate() != null)
			indate.setText(distribute.getIndate());

		if (distribute.getDistribute_date() != null)
			distribute_date.setText(distribute.getDistribute_date());

		if (distribute.getDistribute_span() != null)
			distribute_span.setText(distribute.getDistribute_span());

		if (distribute.getDept_code() != null)
			dept_code.setText(distribute.getDept_code());

		if (distribute.getDept_name() != null)
			dept_name.setText(distribute.getDept_name());

		if (distribute.getWork_floor() != null)
			work_floor.setText(distribute.getWork_floor());

		if (distribute.getHr_dri() != null)
			hr_dri.setText(distribute.getHr_dri());

		if (distribute.getHr_dri_tel() != null)
			hr_dri_tel.setText(distribute.getHr_dri_tel());
	}
	
	/**
	 * Maps the eight cabinet fields, in order, onto tv_shoe1 to tv_shoe8, skipping null values
	 * just as setData does.
	 */
	private void setData2(ShoeQueryResultDetail shoebean2) {
		if (shoebean2.getShoeNumber() != null)
			tv_shoe1.setText(shoebean2.getShoeNumber());

		if (shoebean2.getShoeAddress() != null)
			tv_shoe2.setText(shoebean2.getShoeAddress());

		if (shoebean2.getShoeFloorNumber() != null)
			tv_shoe3.setText(shoebean2.getShoeFloorNumber());

		if (shoebean2.getShoeRowsNumber() != null)
			tv_shoe4.setText(shoebean2.getShoeRowsNumber());

		if (shoebean2.getShoeLockType() != null)
			tv_shoe5.setText(shoebean2.getShoeLockType());

		if (shoebean2.getShoeKeyBorrow() != null)
			tv_shoe6.setText(shoebean2.getShoeKeyBorrow());

		if (shoebean2.getShoeStartDays() != null)
			tv_shoe7.setText(shoebean2.getShoeStartDays());

		if (shoebean2.getShoeEndDays() != null)
			tv_shoe8.setText(shoebean2.getShoeEndDays());
		
	}

	/**
	 * Runs the distribution request off the UI thread. The timer it owns bounds how long the
	 * spinner waits.
	 */
	class DistributeQueryTask extends AsyncTask<String, Void, DistributeBean> {
		DistributeQueryTimer distributeTimer;

		@Override
		protected DistributeBean doInBackground(String... params) {
			String distributeUrl = params[0];
			if (TextUtils.isEmpty(distributeUrl)) {
				return null;
			}
			ResponseParser rp = new ResponseParser();
			return rp.parseDistributeInfo(distributeUrl);
		}

		@Override
		protected void onCancelled(DistributeBean result) {
			/**
			 * If you invoke the cancel() method then the onCancelled(Object)
			 * method will be invoked instead of onPostExecute(Object)
			 * after doInBackground(Object[]) returns.
			 * To ensure that a task is cancelled as quickly as possible,
			 * you should always check the return value of isCancelled()
			 * periodically from doInBackground(Object[]), if possible (inside a loop for instance.)
			 */
			distributeTimer.cancel();
			// Reached instead of onPostExecute when the timer's cancel(false) fired while the
			// request was running. A late reply is still shown, using the same branches as
			// onPostExecute except that there is no "5" case, so a logout status ends up in the
			// toast branch.
			distribute_progressbar.setVisibility(View.GONE);
			if (null != result) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					distribute_show_tx.setVisibility(View.GONE);
					distribute_lout.setVisibility(View.VISIBLE);
					setData(result);

				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					distribute_show_tx.setVisibility(View.VISIBLE);
					distribute_lout.setVisibility(View.GONE);
					distribute_show_tx.setText(result.getMsg());
				} else {
					distribute_lout.setVisibility(View.GONE);
					ToastUtils2.showTextToast(AtyDistribute.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				distribute_lout.setVisibility(View.GONE);
				ToastUtils2.showTextToast(AtyDistribute.this, getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPostExecute(DistributeBean result) {
			super.onPostExecute(result);

			// Stopping the timer here keeps its onFinish from later hiding the spinner and
			// toasting a network error over a result that is already shown.
			distributeTimer.cancel();
			distribute_progressbar.setVisibility(View.GONE);
			if (null != result) {
				// Status "1": the filled detail layout replaces the message text.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					distribute_show_tx.setVisibility(View.GONE);
					distribute_lout.setVisibility(View.VISIBLE);
					setData(result);

				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					// Status "2": the server's message is shown in the text view instead of the
					// details.
					distribute_show_tx.setVisibility(View.VISIBLE);
					distribute_lout.setVisibility(View.GONE);
					distribute_show_tx.setText(result.getMsg());
				}
				// logout error
				else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog logoutDialog = new LogoutDialog(AtyDistribute.this, result.getMsg());
					// Confirming closes every registered activity. Cancelling only dismisses the
					// dialog.
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					logoutDialog.show();
				} else {
					distribute_lout.setVisibility(View.GONE);
					ToastUtils2.showTextToast(AtyDistribute.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				distribute_lout.setVisibility(View.GONE);
				ToastUtils2.showTextToast(AtyDistribute.this, getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// 600 * 1000 = 600000 ms, which is ten minutes, with a tick every 1000 ms, so onTick
			// logs about 600 times if the request never returns.
			distributeTimer = new DistributeQueryTimer(600 * 1000, 1000);
			distributeTimer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class DistributeQueryTimer extends CountDownTimer {
			public DistributeQueryTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				distribute_progressbar.setVisibility(View.GONE);
				ToastUtils2.showTextToast(AtyDistribute.this, getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
				// cancel(false) does not interrupt doInBackground. The request keeps running, and
				// whatever it returns goes to onCancelled(result) rather than onPostExecute.
				DistributeQueryTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division drops the milliseconds, e.g. 599400 ms left logs as 599.
				long leftTime = millisUntilFinished / 1000;
				LogUtils2.debugTagged(DistributeQueryTimer.class, "left time : " + leftTime);
			}
		}
	}
	
	/**
	 * Fetches the shoe cabinet record. Unlike DistributeQueryTask, it gives no user feedback for
	 * errors or timeouts.
	 */
	class ShoeQueryTask extends AsyncTask<String, Void, ShoeQueryResult> {
		ShoeQueryTimer shoeTimer;

		@Override
		protected ShoeQueryResult doInBackground(String... params) {
			String shoeUrl = params[0];
			if (TextUtils.isEmpty(shoeUrl)) {
				return null;
			}
			ResponseParser rp = new ResponseParser();
			return rp.parseShoeBoxInfo(shoeUrl);
		}

		/**
		 * Left empty, so a reply arriving after the timer cancelled the task is dropped without
		 * any UI change.
		 */
		@Override
		protected void onCancelled(ShoeQueryResult result) {
			
		}

		@Override
		protected void onPostExecute(ShoeQueryResult result) {
			super.onPostExecute(result);

			shoeTimer.cancel();
			
			if (null != result) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// Only the first entry of the list is used. A null or empty list, any status
					// other than "1", or a null result leaves the panel hidden with no message.
					if (null != result.getShoeQueryResultList() && result.getShoeQueryResultList().size() > 0) {
						shoebean = (ShoeQueryResultDetail) result.getShoeQueryResultList().get(0);
						
						setData2(shoebean);
						ly_show.setVisibility(View.VISIBLE);
					}
					

				}
				
			} 
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Same ten-minute limit with one-second ticks as the distribution query.
			shoeTimer = new ShoeQueryTimer(600 * 1000, 1000);
			shoeTimer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class ShoeQueryTimer extends CountDownTimer {
			public ShoeQueryTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Cancels silently: nothing is shown, and onCancelled(result) discards the late
				// reply.
				ShoeQueryTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftTime = millisUntilFinished / 1000;
				LogUtils2.debugTagged(ShoeQueryTimer.class, "left time : " + leftTime);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Unregisters after the superclass handles back, balancing registerActivity in onCreate.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		// AtyBase gets the click first. The switch then handles this screen's own ids.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			// onBackPressed already unregisters the activity before finish() is called.
			onBackPressed();
			finish();
			break;
		case R.id.tv_guide:
			// The guide text stays unclickable until GuidePicTask.onPostExecute re-enables it, so
			// repeated taps cannot start parallel requests.
			tv_guide.setClickable(false);
			String url = String.format(new UrlConstants().guidePicUrlFormat, "2");
			new GuidePicTask().execute(url);
			break;
		case R.id.img_guide:
			// The guide image acts as a gate: tapping it hides the image and loads or shows the
			// data.
			img_guide.setVisibility(View.GONE);
			showDistribute();
			break;
		case R.id.shoe:
			img_guide.setVisibility(View.GONE);
			// Requires shoebean to be non-null, which holds only after a successful shoe query or
			// a "shoe" extra has been read.
			Intent intent1 = new Intent(AtyDistribute.this, AtyWebViewTemporary.class);
			GridViewItemInfo gridview = new GridViewItemInfo();
			String atyTitle = getResources().getString(R.string.shoe_cabinet_path);
			gridview.setMenuName(atyTitle);
			String formatUrl = new UrlConstants().shoeWebUrlFormat;
			// The same shoeWebUrlFormat is filled once with the route value for the page URL, and
			// once with the map value for the mark.
			String url1 = String.format(formatUrl, shoebean.getShoeBoxWay());
			gridview.setWebURL(url1);
			gridview.setMark(String.format(formatUrl, shoebean.getShoeBoxMap()));
			gridview.setFlag(1);
			intent1.putExtra("itemInfo", gridview);
			startActivity(intent1);

			break;
		default:
			break;
		}
	}

	/**
	 * Fetches the URL of the guide page. It has no timer, so the guide text stays disabled until
	 * the request returns.
	 */
	class GuidePicTask extends AsyncTask<String, Void, GetGuidePicResult> {

		@Override
		protected GetGuidePicResult doInBackground(String... params) {
			if (TextUtils.isEmpty(params[0])) {
				return null;
			}
			ResponseParser rp = new ResponseParser();
			return rp.parseGuidePic(params[0]);
		}

		@Override
		protected void onPostExecute(GetGuidePicResult result) {
			super.onPostExecute(result);
			// Re-enabled before any branch runs, so every outcome, including a null result,
			// restores the click.
			tv_guide.setClickable(true);
			if (null != result) {
				if (TextUtils.equals(result.getIsOk(), "1")) {

					// Status "1" opens the returned URL in AtyWebView, passing a GridViewItemInfo
					// under the "itemInfo" key.
					Intent intent = new Intent(AtyDistribute.this, AtyWebView.class);
					GridViewItemInfo gridview = new GridViewItemInfo();
					String atyTitle = getResources().getString(R.string.guide_distribute);
					gridview.setMenuName(atyTitle);
					gridview.setWebURL(result.getUrl());
					gridview.setFlag(1);
					intent.putExtra("itemInfo", gridview);
					startActivity(intent);

				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog logoutDialog = new LogoutDialog(AtyDistribute.this, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					logoutDialog.show();
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					// Status "2" and any other status both toast the server's message. Only "1"
					// and "5" behave differently.
					ToastUtils2.showTextToast(AtyDistribute.this, result.getMsg(), Toast.LENGTH_SHORT);

				} else {
					ToastUtils2.showTextToast(AtyDistribute.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyDistribute.this, getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}
		}
	}
	/**
	 * Prefers data passed in the launching Intent under "distribute" and "shoe" over querying the
	 * server.
	 */
	private void showDistribute() {
		Intent mintent = getIntent();
		DistributeBean mdistribute = (DistributeBean) mintent.getSerializableExtra("distribute");
		shoebean = (ShoeQueryResultDetail) mintent.getSerializableExtra("shoe");
		
		if (mdistribute != null) {
			setData(mdistribute);
			
			// The "shoe" extra is applied only when a "distribute" bean is also present. Otherwise
			// both queries run, and a successful shoe query overwrites shoebean.
			if (shoebean != null){
				setData2(shoebean);
				ly_show.setVisibility(View.VISIBLE);
			}

		} else {
			// The two queries run independently, and their replies may arrive in either order
			// because each task updates only its own views.
			initData();
			initDataBox();
		}

	}
}
