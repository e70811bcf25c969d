/*
 * Provides a form for logging hours against one task. It receives the task record and a
 * "CLICKYESORNO" flag through the intent, fills the read-only task fields, and loads the
 * selectable work stages. LoadListTask fills the stage list shown by LeaveListDialog; choosing an
 * entry stores its value in subType, which initSubmit requires and SubmitTask sends. Both tasks
 * start a ten-minute CountDownTimer that cancels the task if it is still running when the timer
 * ends. The over image opens AtyToDayOver for a result; a success code from it is passed back and
 * closes this screen.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.ToDayEveryDay;
import com.zentaria.iportal.bean.ToDayEveryDayList;
import com.zentaria.iportal.bean.ToDayHomeList;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AtyToDayEveryDay extends AtyBase implements View.OnClickListener{
	/**
	 * Result codes returned to the caller. RESULT_TODAY is the request code for AtyToDayOver, and
	 * it equals RESULT_SUCCESS_TODAY_HOME at 1.
	 */
	public static final int RESULT_SUCCESS_TODAY_HOME = 1;
	public static final int RESULT_FAILED_TODAY_HOME = 0;
	private static final int RESULT_TODAY = 1;
	
	private TextView title, everyday_name_tv, everyday_type_tv, everyday_time_tv,
			everyday_plan_time_tv;
	private Button btn_back,everyday_submit_btn;
	private EditText everyday_describe_edit,everyday_datetime_edit, everyday_stage_edit,
	everyday_hours_edit,everyday_content_edit;
	private ImageView everyday_over_img;

	/**
	 * Task record from the "TODAY" extra. It fills the header fields, supplies the work type for
	 * the stage request and the task number for submission, and is passed on to AtyToDayOver.
	 */
	private ToDayHomeList result = null;
	/**
	 * Starts at the current date and is replaced when the user picks a date; the date field shows
	 * it as yyyy-MM-dd.
	 */
	private Calendar newCalendar = Calendar.getInstance();
	/**
	 * Value of the chosen stage, not its label. Empty means no stage is chosen, which blocks
	 * submission; it is cleared again after a successful submit.
	 */
	private String subType = "";
	/**
	 * Only the exact string "YES" enables the over image and the submit button.
	 */
	private String clickYesOrNo;
	/**
	 * Stage options. The list stays empty until a load returns entries, and tapping the stage
	 * field while it is empty triggers a reload.
	 */
	private List<ToDayEveryDayList> list = new ArrayList<ToDayEveryDayList>();
	/**
	 * Message for the load progress dialog. initView sets the loading text, a reload replaces it
	 * with the retry text, and it keeps that text afterwards.
	 */
	private String flag = "";// 进度条提示信息

	/**
	 * 调用接口
	 */
	private void initData(){
		try {
			// Fills the init URL template with the device id, the encrypted user token and the
			// encrypted work type of result. If result is null, the exception is caught and
			// printed and no request is made.
			String url = String.format(
					new UrlConstants().everydayInitUrl,
					URLEncoder.encode(AppUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
					URLEncoder.encode(AesUtils.encrypt(result.getWorkType())));
         	
			if (getNetworkstate()) {
				    new LoadListTask().execute(url);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 提交数据
	 */
	private void initSubmit(){
		
		// Checks are made in order and the first failure shows a toast and returns. For example,
		// hours "abc" fails the format check, "24" fails the range check and "7.5" passes.
		if(everyday_datetime_edit.getText().toString().trim().equals("")){
			ToastUtils2.showTextToast(this, "工作日期不能为空!", 0);
			return;
		}else if(subType.equals("")){
			ToastUtils2.showTextToast(this, "工作阶段不能为空!", 0);
			return;
		}else if(everyday_hours_edit.getText().toString().trim().equals("")){
			ToastUtils2.showTextToast(this, "工作时数不能为空!", 0);
			return;
		}else if(everyday_content_edit.getText().toString().trim().equals("")){
			ToastUtils2.showTextToast(this, "工作内容不能为空!", 0);
			return;
		}else if(!isValidHours(everyday_hours_edit.getText().toString().trim())){
			ToastUtils2.showTextToast(this, "工作时数格式不正确!", 0);
			return;
		}else if(Float.parseFloat(everyday_hours_edit.getText().toString().trim()) >= 24){
			ToastUtils2.showTextToast(this, "工作时数不能大于等于24小时!", 0);
			return;
		}else{
			if (getNetworkstate()) {
				new SubmitTask().execute();
			}else{
				new NetworkErrorDialog(this).show();
			}
			
		}
	}
	
	/**
	 * Returns whether Float.parseFloat accepts the text: "8" and "7.5" give true, "8h" gives
	 * false.
	 */
	private boolean isValidHours(String text){
		try {
			Float.parseFloat(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		// flag must be set here, before initData runs, because LoadListTask shows it in its
		// progress dialog.
		flag = mContext.getResources().getString(R.string.loading_please_wait);
			
			title = (TextView) findViewById(R.id.title);
			everyday_name_tv = (TextView) findViewById(R.id.everyday_name_tv);
			everyday_type_tv = (TextView) findViewById(R.id.everyday_type_tv);
			everyday_time_tv = (TextView) findViewById(R.id.everyday_time_tv);
			everyday_plan_time_tv = (TextView) findViewById(R.id.everyday_plan_time_tv);
			btn_back = (Button) findViewById(R.id.btn_back);
			everyday_submit_btn = (Button) findViewById(R.id.everyday_submit_btn);
			everyday_describe_edit = (EditText)findViewById(R.id.everyday_describe_edit);
			everyday_datetime_edit = (EditText)findViewById(R.id.everyday_datetime_edit);
			everyday_stage_edit = (EditText)findViewById(R.id.everyday_stage_edit);
			everyday_hours_edit = (EditText)findViewById(R.id.everyday_hours_edit);
			everyday_content_edit = (EditText)findViewById(R.id.everyday_content_edit);
			everyday_over_img = (ImageView)findViewById(R.id.everyday_over_img);
			
			title.setText("每日工时");
			// The field shows a placeholder until a stage is picked; subType stays empty
			// meanwhile, so a submit is rejected.
			everyday_stage_edit.setText(mContext.getResources().getString(R.string.please_select));
			everyday_datetime_edit.setText(DateUtils3.formatMillis(newCalendar.getTimeInMillis(),"yyyy-MM-dd"));
			if(result != null){
				everyday_name_tv.setText(result.getSubject());
				String taskDesc = result.getTaskDesc();
				// A literal "null" in any case, even with surrounding spaces, is shown as an empty
				// description.
				if(TextUtils.isEmpty(taskDesc) || "null".equalsIgnoreCase(taskDesc.trim())){
					taskDesc = "";
				}
				everyday_describe_edit.setText(taskDesc);
				everyday_type_tv.setText(result.getWorkType());
				// Takes the first ten characters of each date and turns dashes into slashes, so a
				// value starting yyyy-MM-dd shows as yyyy/MM/dd. Both values need at least ten
				// characters.
				everyday_time_tv.setText(result.getExpectStartDt().substring(0, 10).replace("-", "/") + "-" + result.getExpectFinishDt().substring(0, 10).replace("-", "/"));
				// Shows logged against estimated hours, e.g. 12 and 40 give "12H/40H".
				everyday_plan_time_tv.setText(result.getTotalWorkingHours()+"H"+"/"+result.getEstimateHours()+"H");
			}
			
			btn_back.setOnClickListener(this);
			everyday_submit_btn.setOnClickListener(this);
			everyday_over_img.setOnClickListener(this);
			everyday_datetime_edit.setOnClickListener(this);
			everyday_stage_edit.setOnClickListener(this);
			everyday_content_edit.setOnClickListener(this);
		
	}

	/**
	 * 选择日期
	 */
	private void selectDate(final int id) {
		DatePickerDialog dialog = new DatePickerDialog(this);
		dialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(int year, int month, int day) {
				// Joins the picked year, month and day with slashes, parses them through
				// DateUtils3, and rewrites the date field as yyyy-MM-dd.
				String dateText = Integer.toString(year) + "/"
						+ Integer.toString(month) + "/" + Integer.toString(day);
				newCalendar = DateUtils3.parseSlashDate(dateText);
				everyday_datetime_edit.setText(DateUtils3.formatMillis(newCalendar.getTimeInMillis(),"yyyy-MM-dd"));
				
			}
		});
		dialog.show();
	}
	
	/**
	 * 显示选择阶段的弹出框
	 * 
	 * @param typeList
	 */
	private void showDialog(Object typeList) {
		// The argument must be a List of ToDayEveryDayList, since it is cast without a check.
		List<ToDayEveryDayList>arraylist = (List<ToDayEveryDayList>) typeList;
		LeaveListDialog dialog = new LeaveListDialog(this,arraylist);
		dialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
			@Override
			public void onItemSelected(Object data) {
				dispatcherChoiceItem(data);
			}
		});
		
		// The dialog is built fresh on each call, so it is always shown here.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
	/**
	 * 退出当前页面
	 */
	public void atyFinish() {
		// Unregisters before finishing, pairing with the registration in onCreate.
		app.unregisterActivity(this);
		this.finish();
	}

	/**
	 * 选择完后回调方法，把数据列表中选中的数据对应参数保存好，注意是源数据，非文本。
	 * 
	 * @param data
	 */
	protected void dispatcherChoiceItem(Object data) {
		// Ignores any other type. The label goes into the stage field and the value into subType,
		// which is what gets submitted.
		if(data instanceof ToDayEveryDayList){
			ToDayEveryDayList bean = (ToDayEveryDayList) data;
			everyday_stage_edit.setText(bean.getText());
			subType = bean.getValue();
		}
	}
	
	/**
	 * 跳转过来的页面关闭，回调时的处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only a success result from AtyToDayOver is passed to this screen's caller and closes it;
		// any other result leaves the screen open.
		if(requestCode == RESULT_TODAY && resultCode == RESULT_SUCCESS_TODAY_HOME){
			setResult(RESULT_SUCCESS_TODAY_HOME);
			atyFinish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			// Runs the default back handling, then unregisters and finishes through atyFinish.
			onBackPressed();
			atyFinish();
			break;
		case R.id.everyday_datetime_edit:
			selectDate(R.id.everyday_datetime_edit);
			break;
		case R.id.everyday_stage_edit:
			// With no stages loaded yet, a tap reloads them under the retry message instead of
			// opening the dialog.
			if(list.size()!=0){
				showDialog(list);
			}else{
				flag = "正在重新获取……";
				initData();
			}
			break;
	
		case R.id.everyday_over_img:
			// Passes the task record as "TODAYOVER" and waits for a result under RESULT_TODAY.
			if(clickYesOrNo.equals("YES")){
				Intent intent = new Intent(this,AtyToDayOver.class);
				Bundle bundle = new Bundle();
			    bundle.putSerializable("TODAYOVER", result);
			    intent.putExtras(bundle);
				startActivityForResult(intent,RESULT_TODAY);
			}else{
				ToastUtils2.showTextToast(this, "该任务未开始或已结束!", 0);
			}
			break;
			
		case R.id.everyday_submit_btn:
			if(clickYesOrNo.equals("YES")){
				initSubmit();
			}else{
				ToastUtils2.showTextToast(this, "该任务未开始或已结束!", 0);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_today_everyday);
		app = App.getInstance();
		app.registerActivity(this);
		// Both extras are read before initView, which fills the fields from result.
		result = (ToDayHomeList) getIntent().getSerializableExtra("TODAY");
		clickYesOrNo =  getIntent().getStringExtra("CLICKYESORNO");
		/**
		 * 初始化
		 */
		initView();
		initData();
	}
	
	/**
	 * 异步请求，加载数据
	 */
	class LoadListTask extends AsyncTask<String, Void, ToDayEveryDay> {

		/**
		 * Both are created in onPreExecute and used by onPostExecute and by the timer.
		 */
		ProgressDialog progressDialog;
		LoadTimeoutTimer timeoutTimer;

		@Override
		protected ToDayEveryDay doInBackground(String... params) {
			String url = params[0];

			if (TextUtils.isEmpty(url)) {
				return null;
			}else{
				ResponseParser rp = new ResponseParser();
				ToDayEveryDay resultData = rp.parseTaskTypes(url);
				return resultData; 
			}
		}

		@Override
		protected void onPostExecute(ToDayEveryDay resultData) {
			super.onPostExecute(resultData);
			// Stopping the timer first keeps it from cancelling a task that has already finished.
			timeoutTimer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (resultData != null) {
				// isOk "1" with a non-empty list replaces the stage list. "5" does nothing, "2"
				// and other codes show the server message, and null shows the network error text.
				if (TextUtils.equals(resultData.getIsOk(), "1")) { // 有数据返回
					if(resultData.getList() != null && resultData.getList().size() != 0){
						list = resultData.getList();	
					}
				} else if (TextUtils.equals(resultData.getIsOk(), "5")) {
					
				} else if (TextUtils.equals(resultData.getIsOk(), "2")) {
					ToastUtils2.showTextToast(AtyToDayEveryDay.this, resultData.getMsg(), 0);
				} else {
					ToastUtils2.showTextToast(AtyToDayEveryDay.this, resultData.getMsg(), 0);
				}
			} else {
				// 网络异常，无数据返回
				ToastUtils2.showTextToast(AtyToDayEveryDay.this, getString(R.string.network_connection_abnormal), 0);
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 10 * 60 * 1000 = 600000 ms, so the timeout runs ten minutes and ticks once a second.
			timeoutTimer = new LoadTimeoutTimer(10 * 60 * 1000 , 1000);
			timeoutTimer.start();
			progressDialog = new ProgressDialog(AtyToDayEveryDay.this,ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(flag);
			// Not cancelable, so only onPostExecute or the timer closes it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onCancelled(ToDayEveryDay result) {
		}
		
		class LoadTimeoutTimer extends CountDownTimer {
			public LoadTimeoutTimer(long millisInFuture,long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			@Override
			public void onFinish() {
				// On timeout, closes the dialog and cancels the task without interrupting its
				// thread.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				LoadListTask.this.cancel(false);
			}
			@Override
			public void onTick(long millisUntilFinished) {
				// Logs the whole seconds left, e.g. 599500 ms logs 599.
				long time = millisUntilFinished / 1000;
				AppLog.debugTagged(LoadTimeoutTimer.class, "left time : " + time);
			}
		}
	}
	
	/**
	 * 异步请求，提交数据
	 */
	class SubmitTask extends AsyncTask<String, Void, CommonResult> {


		SubmitTimeoutTimer timeoutTimer;

		@Override
		protected CommonResult doInBackground(String... params) {
			CommonResult resultData;
			
			// Collects the token, the trimmed hours, content and date, the task number and the
			// stage value, and passes them to submitWorkLog.
			String token = App.getInstance().getUserToken();
			String hours = everyday_hours_edit.getText().toString().trim();
			String description = everyday_content_edit.getText().toString().trim();
			String workDate = everyday_datetime_edit.getText().toString().trim();
			String taskNo =  result.getTaskNo();
			// Reads the outer subType explicitly, the stage value stored by dispatcherChoiceItem.
			String subType = AtyToDayEveryDay.this.subType;
			ResponseParser rp = new ResponseParser();
			resultData = rp.submitWorkLog(token,hours,description,workDate,taskNo,subType);
			return resultData;
		}

		@Override
		protected void onPostExecute(CommonResult resultData) {
			super.onPostExecute(resultData);
			timeoutTimer.cancel();
			// On success, clears content, hours and stage but keeps the date and description,
			// ready for the next entry.
			if (resultData != null) {
				if (resultData.getIsOk().equals("1")) { // 数据ok
					ToastUtils2.showTextToast(AtyToDayEveryDay.this, "提交成功!", 0);
					everyday_content_edit.setText("");
					everyday_hours_edit.setText("");
					everyday_stage_edit.setText(mContext.getResources().getString(R.string.please_select));
					subType = "";
				} else { 
					ToastUtils2.showTextToast(AtyToDayEveryDay.this, "提交失败!", 0);
				}
			} else {
				ToastUtils2.showTextToast(AtyToDayEveryDay.this, getString(R.string.network_connection_abnormal), 0);// 网络异常提示
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Uses the same ten-minute timeout as LoadListTask, but shows no progress dialog.
			timeoutTimer = new SubmitTimeoutTimer(10 * 60 * 1000, 1000);
			timeoutTimer.start();

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(CommonResult result) {
		}

		class SubmitTimeoutTimer extends CountDownTimer {

			public SubmitTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Cancels without interrupting the running request thread.
				SubmitTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long time = millisUntilFinished / 1000;
				AppLog.debugTagged(SubmitTimeoutTimer.class, "left time : " + time);
			}
		}
	}

}
