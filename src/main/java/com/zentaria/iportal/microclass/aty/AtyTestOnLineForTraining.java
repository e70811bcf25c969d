/*
 * Runs a timed online test with one question shown at a time. On creation it reads the library and
 * schedule ids from the launching intent and fetches the question set in a background task. It
 * then shows the current topic's options in a list. Option taps change the shared questionInfo
 * model (each option's selected flag and each topic's answer list), so paging back and forth keeps
 * earlier choices. Submitting joins every answered topic into answerSumit, asks for confirmation,
 * and posts it through SubmitExamTask, which opens the result screen on success. A Handler-driven
 * runnable counts the test time down, and onResume counts resumes, auto-submitting on the third.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.android.widget.sweetalert.SweetAlertDialog;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.microclass.bean.MicroClassAnswerOptionInfo;
import com.zentaria.iportal.microclass.bean.MicroClassQuestionInfoResult;
import com.zentaria.iportal.microclass.bean.MicroClassTopicInfo;
import com.zentaria.iportal.microclass.bean.TestResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.ConfirmCancelDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.WatermarkView;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微型课程在线考试
 */
public class AtyTestOnLineForTraining extends AtyBase {
	private Button btn_back;
	private Context context;
	private Button btn_prev_question;
	private Button btn_next_question;
	private LinearLayout ll_testpaper_submit;
	private TextView tv_test_online_question;
	private ProgressBar refresh_test_online_progressbar;
	private ListView lv_question;
	/**
	 * Loaded test data; null until the question load returns IsOk "1", and every page view, click
	 * listener and submit reads topics from it.
	 */
	public MicroClassQuestionInfoResult questionInfo;
	private TextView question_now_num;
	private TextView question_total_num;
	private LinearLayout ll_exam_online_stage;
	/**
	 * One-based number of the shown topic; prev/next keep it within 1..pageNumTotal, and list
	 * lookups subtract 1.
	 */
	private int pageNumNow = 1;
	/**
	 * Topic count from the response's topic_num; it is the upper bound the next button checks
	 * against.
	 */
	private int pageNumTotal = 0;
	/**
	 * Test length in minutes as parsed from online_test_times; recLen holds the same length in
	 * seconds.
	 */
	private int resLen = 0;
	private LinearLayout ll_exam_online;
	private LinearLayout ll_now_vs_ttl;
	private TextView tv_on_info;
	private TextView count_time;
	private ExamCountDownTimer connectTimeEnd = null;
	private String url2 = null;
	private String LIB_ID;
	private String schId;
	boolean ii = true;
	/**
	 * Answer text built when submit is tapped; the third-resume auto-submit in onResume sends
	 * whatever was last built here, which is empty if submit was never tapped.
	 */
	private String answerSumit = "";
	private ProgressDialog progressDialog;
	private String account = "";
	UrlConstants UrlUtil = new UrlConstants();
	String test_type;
	String is_necceary;
	private WatermarkView watermarkView1;
	private WatermarkView watermarkView2;
	/**
	 * Seconds left on the on-screen countdown, decremented once per runnable run.
	 */
	private int recLen = 0;// 计时总时长
	/**
	 * Created during activity construction, so it posts to the main thread's looper and runnable
	 * may update views directly.
	 */
	Handler handler = new Handler();
	private SweetAlertDialog sDialog;
	private SubmitExamTask examTask;
	/**
	 * Counts down one second per run and formats the rest as hours:minutes:seconds, e.g. recLen
	 * 3725 after the decrement gives hour 1, minuter 2, seconds 5 and shows 01:02:05.
	 */
	Runnable runnable = new Runnable() {  
		@Override  
		public void run() {  
			// Decrement comes first, so the first run after loading a 30-minute test shows 1799
			// seconds, formatted as 0:29:59 because a zero hour gets no leading zero.
			recLen--;  
			if(recLen < 1){  
				// Once the count reaches zero, the run is not reposted, so the chain stops and the
				// text keeps its last value.
				handler.removeCallbacks(runnable);  
			}else{  
					int hour =recLen/60/60;
					int minuter = (recLen/60)%60;
					int seconds = recLen - (hour*60*60+minuter*60);
					String result="",string="",string1="";
					result +="00:00:00";
					if(hour>0 && hour<10){
						string="0"+Integer.toString(hour);
					}else{string=Integer.toString(hour);}
					if(minuter<10 && minuter>0){
						string1="0"+Integer.toString(minuter);
					}else if(minuter==0 || minuter<10){
						string1="00";
					}else{string1=Integer.toString(minuter);}
					string+=":"+string1;
					String string2="";
					if(seconds!=0){
						if(seconds>0 && seconds<10){
							string2="0"+Integer.toString(seconds);
						}else if(seconds>=10){string2=Integer.toString(seconds);}
					}else{string2="00";}
					string+=":"+string2;
					String t = "倒计时"+string;
				count_time.setText(t);  
				// Reposting itself is what keeps the countdown going, one step per second.
				handler.postDelayed(this, 1000);  
			}  
		}  
	};
	/**
	 * Number of resumes counted by onResume; the third one triggers automatic submission.
	 */
	private int count=0;


	/**
	 * 获得试题
	 */
	class QuestionLoadTask extends
			AsyncTask<String, Integer, MicroClassQuestionInfoResult> {
		/**
		 * Watchdog created in onPreExecute; it is cancelled in onPostExecute, or it shows the
		 * network error text and cancels the task after ten minutes.
		 */
		TimeoutTimer timer;

		@Override
		protected MicroClassQuestionInfoResult doInBackground(String... uris) {
			// An empty URL skips the request, and onPostExecute then shows the network error text.
			if (TextUtils.isEmpty(uris[0])) {
				return null;
			}
			return new ResponseParser().parseMicroClassQuestion(uris[0]);
		}

		@Override
		protected void onPostExecute(MicroClassQuestionInfoResult result) {
			super.onPostExecute(result);
			// Progress and watchdog are stopped before branching, so every result code leaves the
			// spinner hidden.
			refresh_test_online_progressbar.setVisibility(View.GONE);
			timer.cancel();
			if (result != null) {
					// Result codes: "0" and "2" show the server message, "1" carries questions,
					// "5" asks to log out, and any other code only hides the spinner.
					if ("0".equals(result.getIsOk())) {
					// 描述信息还是noinfo
					tv_on_info.setText(result.getMsg());
					// 设置文字可见
					tv_on_info.setVisibility(View.VISIBLE);
				// 如果是含有数据
				} else if ("1".equals(result.getIsOk())) {
					//考试数据题目信息
					questionInfo = result;
					String time = questionInfo.getOnline_test_times();
					// The minutes value must be an integer string; for "30" recLen becomes 1800
					// and the first countdown update comes one second later.
					resLen = Integer.parseInt(time);
					recLen = resLen*60;
					handler.postDelayed(runnable, 1000); 
					// 试题的总题目数
					pageNumTotal = Integer.valueOf(result.getTopic_num());
					// 显示第一道题目
					initAnswerView();
				} else if ("2".equals(result
						.getIsOk())) {
					// 无相关数据
					tv_on_info.setText(result.getMsg());
					// 设置文字可见
					tv_on_info.setVisibility(View.VISIBLE);
				} else if ("5".equals(result
						.getIsOk())) {
					// Confirming the logout dialog finishes all activities registered with the app
					// object; cancelling leaves the screen as it is.
					LogoutDialog logoutDialog = new LogoutDialog(context,
							result.getMsg());
					logoutDialog
							.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

								@Override
								public void onConfirm() {
									app.finishAllActivities();
								}

								@Override
								public void onCancel() {
								}
							});
					logoutDialog.show();
				}
			} else {
				// A null result means the request gave no parsed response, so the generic network
				// error text is shown.
				tv_on_info.setText(getResources().getString(R.string.network_connection_abnormal));
				tv_on_info.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			refresh_test_online_progressbar.setVisibility(View.VISIBLE);
			// Ten minutes in milliseconds; ticks are ignored, and only onFinish matters.
			timer = new TimeoutTimer(600000, 1000);
			timer.start();
		}

		class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				tv_on_info.setText(getResources().getString(
						R.string.network_connection_abnormal));
				tv_on_info.setVisibility(View.VISIBLE);
				refresh_test_online_progressbar.setVisibility(View.GONE);
				// Once cancelled, AsyncTask skips onPostExecute, so the message and hidden spinner
				// set here are the final state.
				QuestionLoadTask.this.cancel(true);
			}

			public void onTick(long millisUntilFinished) {
			}
		}
	}

	/**
	 * 提交答案任务
	 */
	class SubmitExamTask extends AsyncTask<String, Integer, TestResult> {

		TimeoutTimer timer;

		@Override
		protected TestResult doInBackground(String... uris) {
			// Returned as built so far if JSON parsing fails partway, so fields after the failing
			// key stay unset.
			TestResult testResult = new TestResult();
			ResponseParser parser = new ResponseParser();
			String result = parser.requestRaw(uris[0]);
			if (result != null) {
				try {
					// Expects a top-level AddExamResultResult object with IsOK and Msg; EMP_NO,
					// EXAMRESULT and SCHEDULE_ID are read only when IsOK is "1".
					JSONObject json = new JSONObject(result)
							.getJSONObject("AddExamResultResult");
					testResult.setIsOk(json.getString("IsOK"));
					testResult.setMsg(json.getString("Msg"));
					if ("1"
							.equals(testResult.getIsOk())) {
						testResult.setEmpNo(json.getString("EMP_NO"));
						testResult.setExamResult(json
								.getString("EXAMRESULT"));
						testResult.setSchId(json
								.getString("SCHEDULE_ID"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// A null raw response becomes a null result, which onPostExecute reports as a
				// network error toast.
				testResult = null;
			}
			return testResult;
		}

		@Override
		@SuppressLint("NewApi")
		protected void onCancelled(TestResult result) {
			// A cancelled task still has its background result delivered here and forwarded to
			// onPostExecute, so a watchdog timeout still reports the outcome; timer cancel and
			// dialog dismiss then run a second time.
			super.onCancelled(result);
			timer.cancel();
			onPostExecute(result);
		}

		@Override
		protected void onPostExecute(TestResult result) {
			super.onPostExecute(result);
			timer.cancel();
			// Dismisses the dialog that this task's onPreExecute stored in the shared
			// progressDialog field.
			progressDialog.dismiss();
			if (result != null) {
				if ("0".equals(result.getIsOk())) {
					ToastUtils2.showShortTextToast(context, result.getMsg());
				} else if ("1".equals(result.getIsOk())) {
					// TestResult is passed as an intent extra for the result screen, then this
					// test screen is closed and unregistered through onBackPressed.
					Intent intent = new Intent(context, AtyTestResult.class);
					intent.putExtra("test_result", result);
					startActivity(intent);
					onBackPressed();
				} else if ("2".equals(result.getIsOk())) {
					ToastUtils2.showShortTextToast(context, result.getMsg());
				} else if ("5".equals(result.getIsOk())) {
					LogoutDialog logoutDialog = new LogoutDialog(context, result.getMsg());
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
				}
			} else {
				ToastUtils2.showShortTextToast(context,
						getResources().getString(R.string.network_connection_abnormal));
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Ten-minute submit watchdog; each one-second tick only logs the seconds left.
			timer = new TimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();
			// A new dialog per submission replaces the field, so the watchdog and onPostExecute
			// dismiss the one for the running task.
			progressDialog = new ProgressDialog(context,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage("正在为您提交，请稍候……");
			progressDialog.show();
		}

		class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				progressDialog.dismiss();
				// cancel(false) does not interrupt the request; its result then arrives through
				// onCancelled.
				SubmitExamTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long remaining = millisUntilFinished / 1000;
				AppLog.debugTagged(SubmitExamTask.TimeoutTimer.class,
						"left time : " + remaining);
			}
		}
	}

	/**
	 * Renders the topic at index pageNumNow-1 and swaps the loading panel for the question panels;
	 * it requires questionInfo to be loaded and pageNumNow within 1..pageNumTotal.
	 */
	private void initAnswerView() {
		// For pageNumNow 3 the label is the section prefix, then "3", then the questions suffix.
		question_now_num.setText(getResources().getString(R.string.section)+String.valueOf(pageNumNow)+getResources().getString(R.string.questions_s));
		question_total_num.setText(mContext.getResources().getString(R.string.common)+pageNumTotal+getResources().getString(R.string.questions_s));
		tv_test_online_question
				.setText(questionInfo.getTopicInfos().get(pageNumNow-1)
						.getSubject_desc());

		// A new adapter per page binds the list to that topic's options.
		AnswerAdapter adapter = new AnswerAdapter(
				context, pageNumNow-1);
		lv_question.setAdapter(adapter);

		ll_exam_online.setVisibility(View.GONE);
		ll_now_vs_ttl.setVisibility(View.VISIBLE);
		ll_testpaper_submit.setVisibility(View.VISIBLE);
		tv_test_online_question.setVisibility(View.VISIBLE);
		ll_exam_online_stage.setVisibility(View.VISIBLE);
	}

	/**
	 * listview——Adapter
	 */
	class AnswerAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;

		/**
		 * Options of the topic at the index given to the constructor, looked up once.
		 */
		private List<MicroClassAnswerOptionInfo> options = null;
		private int topicIndex;


		/**
		 * i is the zero-based topic index, i.e. pageNumNow-1.
		 */
		public AnswerAdapter(Context context, int i) {
			this.topicIndex = i;
			this.options = questionInfo.getTopicInfos().get(i)
					.getOptions();
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return options.size();
		}

		@Override
		public Object getItem(int arg0) {
			return options.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		class ViewHolder {
			TextView answerText = null;
			ImageView answerIcon = null;
			RelativeLayout answerLayout = null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder = null;
			// A view holder caches row lookups so recycled rows skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = inflater.inflate(
						R.layout.aty_microclass_answer_item, null);

				holder.answerText = (TextView) convertView
						.findViewById(R.id.choice_item_answer);
				holder.answerIcon = (ImageView) convertView
						.findViewById(R.id.iv_choice_item_answer);
				holder.answerLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_choice_item_answer);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The listener is rebuilt on every bind because a recycled row may have served another
			// position.
			holder.answerLayout.setOnClickListener(new OptionClickListener(
					topicIndex, position));

			MicroClassAnswerOptionInfo optionInfo = options.get(position);

			if (optionInfo.getOption_name() != null) {
				holder.answerText.setText(optionInfo.getOption_name());
			}
			// The icon reflects the option's selected flag, which the click listener changes
			// before calling notifyDataSetChanged.
			if (optionInfo.isSelected()) {
				holder.answerIcon
						.setBackgroundResource(R.drawable.a00003);
			} else {
				holder.answerIcon
						.setBackgroundResource(R.drawable.a00002);
			}
			return convertView;
		}

		class OptionClickListener implements View.OnClickListener {

			private MicroClassAnswerOptionInfo option;
			private MicroClassTopicInfo topic;
			private int topicIndex;
			private int optionIndex;

			/**
			 * @param topicIndex  题数 0,1
			 * @param optionIndex  答案数 0,1,2,3
			 */
			public OptionClickListener(int topicIndex, int optionIndex) {
				// Indexes are resolved against questionInfo at construction, so the listener acts
				// on the model objects rather than on the row view.
				this.topicIndex = topicIndex;
				this.optionIndex = optionIndex;
				this.option = questionInfo.getTopicInfos()
						.get(topicIndex).getOptions().get(optionIndex);
				topic = questionInfo.getTopicInfos().get(topicIndex);
			}

			@Override
			public void onClick(View v) {
				// Single choice: a tap on an unselected option clears every flag, selects this one
				// and replaces the answer list with its id; e.g. with B chosen, tapping C leaves
				// only C selected and the answer as C's id.
				if (topic.getTest_type().equals("1")) {

					// Tapping the option that is already selected does nothing, so a single-choice
					// topic cannot be emptied once answered.
					if (!option.isSelected()) {
						int size = topic.getOptions().size();
						ArrayList<String> answer = topic.getAnswer();

						for (int i = 0; i < size; i++) {
							topic.getOptions().get(i)
									.setSelected(false);
						}
						option.setSelected(true);

						answer.clear();
						answer.add(option.getOption_id());

						topic.setAnswer(answer);
						notifyDataSetChanged();
					}
					// 多选
				} else if (topic.getTest_type().equals("2")) {

					// Multiple choice: tapping an unselected option appends its id to the answer
					// list, and tapping a selected one removes the first matching id.
					ArrayList<String> answer = topic
							.getAnswer();
					if (!option.isSelected()) {
						answer.add(option.getOption_id());
					} else {
						for (int i = 0; i < answer.size(); i++) {
							if (option.getOption_id().equals(
									answer.get(i))) {
								answer.remove(i);
								option.setSelected(false);
								break;
							}
						}
					}
					// The flag is set from the option's current state, so an option that was
					// unselected before the tap becomes selected.
					topic.getOptions().get(
							optionIndex).setSelected(
							!option.isSelected());
					notifyDataSetChanged();
				} else if (topic.getTest_type().equals("3")) {

				}
			}
		}
	}

	private void initData() {
		Intent in = this.getIntent();
		// Extras LIB_ID and SCH_ID come from the launching intent; LIB_ID picks the question set
		// and schId is sent back with the answers.
		LIB_ID = in.getStringExtra("LIB_ID");
		schId = in.getStringExtra("SCH_ID");

		account = getSysUserID();
		
		try {
			if (getNetworkstate()) {

				// The question URL carries the AES-encrypted user token, the encoded device id and
				// LIB_ID, filled into the urlGetTestQuestions pattern in that order.
				String url02 = String
						.format(UrlUtil.urlGetTestQuestions,
								URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
								URLEncoder.encode(CommonUtils
										.getEncodedDeviceId(AtyTestOnLineForTraining.this)),
								LIB_ID);
				QuestionLoadTask questionLoadTask = new QuestionLoadTask();
				questionLoadTask.execute(url02);

			} else {

				// When offline, no task starts; the spinner is hidden and a network dialog shown,
				// with no retry.
				refresh_test_online_progressbar.setVisibility(View.GONE);
				NetworkErrorDialog netDialog = new NetworkErrorDialog(this);
				netDialog.show();
			}
		} catch (Exception e) {
			// Any failure while building the URL is only logged, and no load task is started.
			e.printStackTrace();
		}
	}

	private void initView() {
		tv_test_online_question = (TextView) findViewById(R.id.tv_test_online_question);
		count_time = (TextView) findViewById(R.id.count_time);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_prev_question = (Button) findViewById(R.id.btn_prev_question);
		btn_next_question = (Button) findViewById(R.id.btn_next_question);
		ll_testpaper_submit = (LinearLayout) findViewById(R.id.ll_testpaper_submit);
		refresh_test_online_progressbar = (ProgressBar) findViewById(R.id.refresh_test_online_progressbar);
		ll_exam_online_stage = (LinearLayout) findViewById(R.id.ll_exam_online_stage);
		lv_question = (ListView) findViewById(R.id.lv_question);
		question_now_num = (TextView) findViewById(R.id.question_now_num);
		question_total_num = (TextView) findViewById(R.id.question_total_num);
		ll_exam_online = (LinearLayout) findViewById(R.id.ll_exam_online);
		ll_now_vs_ttl = (LinearLayout) findViewById(R.id.ll_now_vs_ttl);
		tv_on_info = (TextView) findViewById(R.id.tv_no_info);
		watermarkView1 = (WatermarkView) findViewById(R.id.water_mark_view1);
		watermarkView2 = (WatermarkView) findViewById(R.id.water_mark_view2);
		// Both watermarks show the user token followed by the account.
		watermarkView1.setContent(App.getInstance().getUserToken()+App.getInstance().getUserAccount());
		watermarkView2.setContent(App.getInstance().getUserToken()+App.getInstance().getUserAccount());
		// The activity itself handles clicks for submit, back, prev and next; see onClick.
		ll_testpaper_submit.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_prev_question.setOnClickListener(this);
		btn_next_question.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// Also called after a successful submit and by both auto-submit paths, so each exit
		// cancels the exam timer and unregisters the activity.
		super.onBackPressed();
		if (connectTimeEnd != null) {
			connectTimeEnd.cancel();
		}
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_prev_question:
			// Stays on the first topic rather than going below page 1.
			if (pageNumNow > 1) {
				pageNumNow--;
				initAnswerView();
			} else {
				ToastUtils2.showShortTextToast(this, "已经是第一题了");
			}
			break;

		case R.id.btn_next_question:
			// Before questions load pageNumTotal is 0, so next only shows the last-question toast.
			if (pageNumNow < pageNumTotal) {
				pageNumNow++;
				initAnswerView();
			} else {
				ToastUtils2.showShortTextToast(this, "已经是最后一题了");
			}

			break;

		case R.id.ll_testpaper_submit:
			// Rebuilds the answer text from scratch on every submit tap; topics with a null answer
			// list are neither sent nor counted as unanswered.
			answerSumit = "";
			List<MicroClassTopicInfo> topicList = questionInfo.getTopicInfos();
			int unchecked =0;
			for (int k = 0; k < topicList.size(); k++) {
				//判断是否为空
				if(topicList.get(k).getAnswer()!=null){
					if(topicList.get(k).getAnswer().size()!=0){
						answerSumit += topicList.get(k).toString();
					}else{
						unchecked++;
					}
				}
			}
			// Drops the last character of the joined text; a single answered topic whose toString
			// is five characters sends four.
			if(answerSumit.length()>0){
				answerSumit = answerSumit.substring(0, answerSumit.length()-1);
			}
			String msg1="";
			// With two empty topics the prompt starts with "2" and warns that two questions are
			// unanswered.
			if (unchecked == 0) {
				msg1 ="您确定要交卷吗?";
			}else {
				msg1 =String.valueOf(unchecked) + "道题未做答，您确定要交卷吗?";
			}
			ConfirmCancelDialog confclDialog = new ConfirmCancelDialog(this, "提交答案", msg1);
			confclDialog.setButtonListener(new ConfirmCancelDialog.ConfirmCancelListener() {
				@Override
				public void onConfirm() {
					if (getNetworkstate()) {
						
						// The submit URL fills urlAddExamResult with the encoded account, device
						// id, LIB_ID, encoded answers and schId, in that order.
						String url3 = String.format(
								UrlUtil.urlAddExamResult,
								URLEncoder.encode(CommonUtils.encodeText(account)),
								URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
								LIB_ID,
								URLEncoder.encode(CommonUtils.encodeText(answerSumit)),
								schId);
						// The field keeps the latest task; each confirm creates a new one, because
						// an AsyncTask can execute only once.
						examTask = new SubmitExamTask();
						examTask.execute(url3);

					} else {
						NetworkErrorDialog netDialog = new NetworkErrorDialog(context);
						netDialog.show();
					}
				}

				@Override
				public void onCancel() {
				}
			});
			confclDialog.show();

			break;

		default:
			break;
		}

	}

	/**
	 * Exam timer that, when it finishes, submits url2 and closes the screen; each tick shows the
	 * remaining time in count_time.
	 */
	class ExamCountDownTimer extends CountDownTimer {
		public ExamCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {

			// A fresh task is needed because an AsyncTask can execute only once.
			examTask = new SubmitExamTask();

			if (getNetworkstate()) {
				ToastUtils2.showLongTextToast(AtyTestOnLineForTraining.this, "时间到,系统自动交卷");
				examTask.execute(url2);
				// The screen closes right after the task starts; the task's callbacks still run
				// afterwards.
				onBackPressed();
			} else {
				NetworkErrorDialog netDialog = new NetworkErrorDialog(
						AtyTestOnLineForTraining.this);
				netDialog.show();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Same formatting as runnable but from milliseconds: 90500 becomes 90 seconds and
			// shows 0:01:30.
			long remaining = millisUntilFinished / 1000;
			int hour = (int) ((remaining / 60) / 60);
			int minuter = (int) ((remaining / 60) % 60);
			int seconds = (int) (remaining - (hour * 60 * 60 + minuter * 60));
			String result = "", string = "", string1 = "";
			result += "00:00:00";
			if (hour > 0 && hour < 10) {
				string = "0" + Integer.toString(hour);
			} else {
				string = Integer.toString(hour);
			}
			if (minuter < 10 && minuter > 0) {
				string1 = "0" + Integer.toString(minuter);
			} else if (minuter == 0 || minuter < 10) {
				string1 = "00";
			} else {
				string1 = Integer.toString(minuter);
			}
			string += ":" + string1;
			String string2 = "";
			if (seconds != 0) {
				if (seconds > 0 && seconds < 10) {
					string2 = "0" + Integer.toString(seconds);
				} else if (seconds >= 10) {
					string2 = Integer.toString(seconds);
				}
			} else {
				string2 = "00";
			}
			string += ":" + string2;
			String t = "倒计时" + string;
			count_time.setText(t);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up views, and initView must run before
		// initData because the load task's callbacks use those views.
		setContentView(R.layout.aty_edu_prac_test);
		context = this;
		app = App.getInstance();
		// Registration lets finishAllActivities close this screen and lets onBackPressed
		// unregister it.
		app.registerActivity(this);
		//初始化View加载
		initView();
		//初始化数据加载
		initData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Only resumes while the app reports exactly one started activity are counted; each
		// counted resume shows a warning with the running count.
		if (App.getInstance().getStartedActivityCount() == 1) {
			count++;
			// Type argument 3 is passed through to the dialog library as given.
			sDialog = new SweetAlertDialog(this, 3);
			sDialog.setTitleText("切出屏幕提醒")
				.setContentText(getResources().getString(R.string.switched_off_the_screen)+count+getResources().getString(R.string.screen_cuts))
				.setConfirmText(getResources().getString(com.yc.video.R.string.confirm))
				.showCancelButton(false)
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sDialog) {
						sDialog.dismiss();
					}
				});
			sDialog.show();		
			// On exactly the third counted resume, the current answerSumit is submitted with the
			// same URL layout as a manual submit and the screen closes.
			if(count==3){
				ToastUtils2.showLongTextToast(AtyTestOnLineForTraining.this, "你已切出屏幕3次，考试结束系统自动交卷");
				String url3 = String.format(
						UrlUtil.urlAddExamResult,
						URLEncoder.encode(CommonUtils.encodeText(account)),
						URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
						LIB_ID,
						URLEncoder.encode(CommonUtils.encodeText(answerSumit)),
						schId);
				examTask = new SubmitExamTask();
				examTask.execute(url3);
				onBackPressed();
			}
		}

	}
	@Override
	protected void onStop() {
		super.onStop();
		// Only the CountDownTimer field is cancelled here; the handler countdown keeps its own
		// schedule.
		if (connectTimeEnd != null) {
			connectTimeEnd.cancel();
		}
	}
}
