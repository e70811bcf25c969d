/*
 * Admin form for searching shoe-case repair records. On start, LoadQueryTask fetches three option
 * lists: factory areas, repair states and repair types. Tapping one of these fields opens a
 * SimpleListDialog for the matching list; the chosen item's value is shown on screen and its key
 * is kept in a separate id field, while the two date fields are filled from a DatePickerDialog.
 * The query button checks that a factory and both dates are set, then starts AtyShoeCaseQueryShow
 * with the criteria as intent extras. The load task uses a ten-minute CountDownTimer that cancels
 * it, and onDestroy cancels it if it is unfinished.
 */
package com.zentaria.iportal.life.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.R;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.SimpleKeyValue;
import com.zentaria.iportal.life.bean.ShoeCaseManagerQuery;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SimpleListDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 管理員鞋箱報修查詢界面
 */
public class AtyShoesBoxRepairQuery extends AtyBase{
	
	private TextView title;

	private Button btn_back;
	
	private Context context;
	
	/** 廠區跳出form */
	private TextView factory_id;
	
	/** 廠區ID  */
	private String factoryId;
	
	/** 工號 */
	private TextView emp_no;
	
	/** 鞋箱編號 */
	private TextView shoecase_no;
	
	/** 報修類型    */
	private TextView repair_type;
	
	/** 報修狀態 */
	private TextView repair_state;
	
	/** 報修時間起       */
	private TextView repair_time_f;
	
	/** 報修時間迄   */
	private TextView repair_time_e;

	/** 查詢按鈕 */
	private Button btn_query;
	
	/** 廠區集合  */
	private List<SimpleKeyValue> factoryList;
	
	/** 報修狀態集合 */
	private List<SimpleKeyValue> repairStateList;
	
	/** 報修類型集合 */
	private List<SimpleKeyValue> repairTypeList;
	
	/** 報修狀態ID */
	private String repairStateId;
	
	/** 報修類型ID */
	private String repairTypeId;
	
	/** 介面地址 */
	private UrlConstants urlUtil;
	
	/** 加載廠區、報修狀態和報修類型 */
	private LoadQueryTask initTask;
	
	/**
	 * 加載管理員鞋箱報修查詢條件集合
	 */
	private void initData(){
		urlUtil = new UrlConstants();
		String url = null ;
		try {
			// Two placeholders: the URL-encoded device id and the URL-encoded, AES-encrypted user
			// token.
			url = String.format(urlUtil.shoeCaseManagerQueryUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyShoesBoxRepairQuery.this)),
					URLEncoder.encode(AesUtils.encrypt(app.getUserToken())));
		} catch (InvalidKeyException | UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException
				| InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
			e.printStackTrace();
		}
		// When offline only the error dialog appears, and the three option lists stay null until a
		// later successful load.
		if (NetworkUtils.isNetworkAvailable(context)) {
			initTask = new LoadQueryTask();
			initTask.execute(url);
		} else
			new NetworkErrorDialog(context).show();
	}
	
	private void initView(){
		context = AtyShoesBoxRepairQuery.this;
		title = (TextView)findViewById(R.id.title);
		btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
		factory_id = (TextView) findViewById(com.zentaria.iportalandroid.R.id.factory_id);
		emp_no = (TextView) findViewById(com.zentaria.iportalandroid.R.id.emp_no);
		shoecase_no = (TextView) findViewById(com.zentaria.iportalandroid.R.id.shoecase_no);
		repair_type = (TextView) findViewById(com.zentaria.iportalandroid.R.id.repair_type);
		repair_state = (TextView) findViewById(com.zentaria.iportalandroid.R.id.repair_state);
		repair_time_f = (TextView) findViewById(com.zentaria.iportalandroid.R.id.repair_time_f);
		repair_time_e = (TextView) findViewById(com.zentaria.iportalandroid.R.id.repair_time_e);
		btn_query = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_query);
		
		factory_id.setOnClickListener(this);
		repair_type.setOnClickListener(this);
		repair_state.setOnClickListener(this);
		repair_time_f.setOnClickListener(this);
		repair_time_e.setOnClickListener(this);
		btn_query.setOnClickListener(this);
		
		// A caller can supply the screen title through the "title" extra; an empty or missing
		// extra falls back to the default string.
		String titleText = getIntent().getStringExtra("title");
		if (TextUtils.isEmpty(titleText)) {
			titleText = getResources().getString(com.zentaria.iportalandroid.R.string.life_repair_inquiry);
		}
		title.setText(titleText);
		btn_back.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case com.zentaria.iportalandroid.R.id.btn_back:
			onBackPressed();
			break;
		case com.zentaria.iportalandroid.R.id.factory_id:
			// The view id is passed along so the shared selection callback knows which field and
			// which id to fill.
			showChoiceDialog(com.zentaria.iportalandroid.R.id.factory_id, factoryList);
			break;
		case com.zentaria.iportalandroid.R.id.repair_state:
			showChoiceDialog(com.zentaria.iportalandroid.R.id.repair_state, repairStateList);
			break;
		case com.zentaria.iportalandroid.R.id.repair_type:
			showChoiceDialog(com.zentaria.iportalandroid.R.id.repair_type, repairTypeList);
			break;
		case com.zentaria.iportalandroid.R.id.repair_time_f:
			showDateDialog(repair_time_f);
			break;
		case com.zentaria.iportalandroid.R.id.repair_time_e:
			showDateDialog(repair_time_e);
			break;
		case com.zentaria.iportalandroid.R.id.btn_query:
			repairQuery();
			break;
		default:
			break;
		}
	}
	
	/** 
	 * 跳出時間選擇框
	 * @param textView
	 */
	private void showDateDialog(final TextView textView) {
		DatePickerDialog dialog = new DatePickerDialog(AtyShoesBoxRepairQuery.this);
		dialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(int year, int month, int day) {
				// The date is joined as year-month-day with no zero padding, so single-digit
				// months and days stay one character long. The parts are written exactly as the
				// dialog reports them.
				String s = Integer.toString(year)+"-"+Integer.toString(month)+"-"+Integer.toString(day);
				textView.setText(s);
			}
		});
		dialog.show();
	}
	
	/**
	 * 根據id設置對應的list
	 * @param viewId      R.id
	 * @param showList     dialog要顯示的集合
	 */
	private void showChoiceDialog(final int viewId, List<SimpleKeyValue> showList) {
		SimpleListDialog dialog = new SimpleListDialog(context, showList);
		dialog.setListener(new SimpleListDialog.OnItemSelectListener() {
			
			@Override
			public void onItemSelected(SimpleKeyValue item) {
				// Each case stores the displayed value in the field and the key in the matching
				// id, which is what repairQuery sends. Choosing again overwrites both.
				switch (viewId) {
				case com.zentaria.iportalandroid.R.id.factory_id:
					factory_id.setText(item.getValue());
					factoryId = item.getKey();
					break;
				case com.zentaria.iportalandroid.R.id.repair_state:
					repair_state.setText(item.getValue());
					repairStateId = item.getKey();
					break;
				case com.zentaria.iportalandroid.R.id.repair_type:
					repair_type.setText(item.getValue());
					repairTypeId = item.getKey();
					break;
				}
			}
		});
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
	
	/**
	 * 鞋箱報修查詢
	 */
	private void repairQuery(){
		//檢測廠區
		if (factoryId == null) {
			ToastUtils2.showShortTextToast(context, getResources().getString(com.zentaria.iportalandroid.R.string.life_select_factory_area));
			return;
		}
		//報修時間起和報修時間迄不能為空
		if (TextUtils.isEmpty(repair_time_f.getText().toString().trim()) || TextUtils.isEmpty(repair_time_e.getText().toString().trim())) {
			ToastUtils2.showShortTextToast(context, getResources().getString(com.zentaria.iportalandroid.R.string.life_select_repair_date));
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, AtyShoeCaseQueryShow.class);
		intent.putExtra("factoryId",factoryId);
		intent.putExtra("repairStateId",repairStateId);
		intent.putExtra("repairTypeId",repairTypeId);
		// Employee number and shoe-case number are free text, trimmed, and may be empty strings.
		intent.putExtra("empNo",emp_no.getText().toString().trim());
		intent.putExtra("shoecaseNo",shoecase_no.getText().toString().trim());
		intent.putExtra("date_f",repair_time_f.getText().toString().trim());
		intent.putExtra("date_e",repair_time_e.getText().toString().trim());
		startActivity(intent);
		
	}

	@TargetApi(14)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.aty_shoecase_manager_query);
		initView();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		// cancel(true) interrupts the request, and onCancelled dismisses the dialog and stops the
		// timer.
		if (initTask != null && !initTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
			initTask.cancel(true);
			initTask = null;
		}
		super.onDestroy();
	}




	/**
	 * 加載廠區、報修狀態和報修類型集合的Task
	 */
	class LoadQueryTask extends AsyncTask<String, Integer, ShoeCaseManagerQuery> {
		
		ProgressDialog progressDialog;
		
		LoadQueryTimer timer;
		
		@Override
		protected ShoeCaseManagerQuery doInBackground(String... params) {
			ResponseParser parser = new ResponseParser();
			return parser.parseShoeBoxAdminQuery(params[0]);
		}

		@Override
		@SuppressLint("NewApi")
		protected void onCancelled(ShoeCaseManagerQuery result) {
			// Reached either from onDestroy or when the timer finishes. The option lists keep
			// whatever they held before.
			timer.cancel();
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			super.onCancelled(result);
		}

		@Override
		protected void onPostExecute(ShoeCaseManagerQuery result) {
			progressDialog.dismiss();
			timer.cancel();
			if (result != null) {
				// "1" stores the three lists, "0" shows the server's message, and any other value
				// changes nothing and shows no message.
				if ("1".equals(result.getIsOk())) {
					factoryList = result.getFactoryList();
					repairStateList = result.getRepairStateList();
					repairTypeList = result.getRepairTypeList();
				} else if("0".equals(result.getIsOk())){
					ToastUtils2.showShortTextToast(context, result.getMsg());
				}
			} else {
				ToastUtils2.showShortTextToast(context, getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
			}
		}

		@TargetApi(11)
		@Override
		protected void onPreExecute() {
			// Ten minutes, logged each second. The dialog is created only if this task instance
			// does not already have one, then shown with the loading text.
			timer = new LoadQueryTimer(600000, 1000);
			timer.start();
			if(progressDialog==null){
				progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			}
			progressDialog.setMessage(getResources().getString(com.zentaria.iportalandroid.R.string.loading_please_wait));
			progressDialog.show();
			
		}

		class LoadQueryTimer extends CountDownTimer{

			public LoadQueryTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Cancelling without interrupting lets the request finish in the background, but
				// its result is discarded and onCancelled runs instead of onPostExecute.
				LoadQueryTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long left = millisUntilFinished / 1000;
				AppLog.log(LoadQueryTimer.class.getSimpleName(),"left time : " + left);
			}
			
		}
	}
}
