/*
 * Runs a timed multiple-choice quiz. onCreate reads the test and type ids from the intent, builds
 * a request URL and fetches all questions at once with QuestionLoadTask, which a ten-minute
 * LoadingTimeoutTimer can cancel. After a successful load, one QuestionCountdownTimer is started
 * for the whole quiz and startQuestion shows the question at index flag. Each answer tap adds that
 * answer's score to allScore, appends "topicId:answerId;" to strOptions, advances flag and shows
 * the next question. The quiz ends when the last question is answered or the countdown finishes:
 * either way the result activity is launched with the same extras and this screen closes through
 * onBackPressed.
 */
package com.zentaria.iportal.aty;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.HappyTimeAnswerList;
import com.zentaria.iportal.bean.HappyTimeQuestionResult;
import com.zentaria.iportal.bean.HappyTimeTopicList;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AtyHappyTimeIQTest  extends AtyBase implements View.OnClickListener{
	private Button btn_back;
	
	private ListView lv_iq_test;
	
	private TextView title,
					 tv_iq_test_question,			//题目	
					 tv_iq_test_now_page,			//当前页数
					 tv_iq_test_total_page,			//总页数
					 tv_iq_test_limit_seconds;		//剩余时间
	
	private ImageView image_iq_icon;				//图片附件
	
	private ProgressBar refresh_iq_test_progressbar;
	
	private HappyTimeQuestionResult questionResult;
	
	private DisplayImageOptions options;
	/**
	 * Both the index of the question on screen and the number of answers given; once it equals the
	 * topic list size, startQuestion ends the quiz.
	 */
	private int flag = 0,			//回答题目计数
				allScore = 0; 		//总分数
	private LinearLayout ll_happy_time_iq_page;
	
	/**
	 * Created only after a successful load, so it stays null when loading fails; every cancel call
	 * checks for null first.
	 */
	private QuestionCountdownTimer       connectTimeEnd = null;	//答题倒计时
	
	private QuestionLoadTask loadTask = null;
	/**
	 * Set in onDestroy so that onCancelled, which may run after the activity is gone, returns
	 * before touching any view.
	 */
	private boolean destroyed = false;
	
	/**
	 * topicId holds the id of the question now shown; it is replaced only by a non-null id, so a
	 * question without one keeps the previous id. strOptions starts empty and grows by one
	 * "topicId:answerId;" entry per answer.
	 */
	private String  url,
				    topicId,
				    strOptions = "",
				    isShowHome;
	/**
	 * Read from the intent extras and forwarded unchanged to the result screen.
	 */
	String testId,
		   typeId,
		   typeName;
	
	/**
	 * Time limit in seconds for the whole quiz, not per question: the countdown is started once
	 * with resLen*1000 ms, so a limit of "90" gives 90000 ms.
	 */
	private int resLen 				= 0; 		//题目剩余答题时间；
	
	
	//初始化布局控件
	private void initView() {
		testId = getIntent().getStringExtra("TESTID");
		typeId = getIntent().getStringExtra("TYPEID");
		typeName = getIntent().getStringExtra("TYPENAME");
		isShowHome = getIntent().getStringExtra("ISSHOWHOME");
		
		btn_back = (Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		
		title = (TextView)findViewById(butterknife.R.id.title);
		title.setText(typeName);
		image_iq_icon = (ImageView)findViewById(R.id.image_iq_icon);
		refresh_iq_test_progressbar = (ProgressBar)findViewById(R.id.refresh_iq_test_progressbar);
		tv_iq_test_question = (TextView)findViewById(R.id.tv_iq_test_question);
		tv_iq_test_now_page = (TextView)findViewById(R.id.tv_iq_test_now_page);
		tv_iq_test_total_page = (TextView)findViewById(R.id.tv_iq_test_total_page);
		tv_iq_test_limit_seconds = (TextView)findViewById(R.id.tv_iq_test_limit_seconds);
		lv_iq_test = (ListView)findViewById(R.id.lv_iq_test);
		
		ll_happy_time_iq_page = (LinearLayout)findViewById(R.id.ll_happy_time_iq_page);
	}
	
	//获取题
	private void initData() {
		// Any exception while building the URL is printed and swallowed, so no task starts and no
		// questions are shown.
		try {
			String UserID = getSysUserID();

			// Fills the URL template with typeId, the literal "1", testId, the encrypted user id
			// and the encoded device id; the last two are URL-encoded so that characters in them
			// cannot break the query string.
			String requestUrl = String.format(new UrlConstants().happyTimeIqTestUrl,typeId,"1",testId,
					URLEncoder.encode(AesUtils.encrypt(UserID)),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
			// When offline no task is created, so loadTask stays null, which onDestroy allows for.
			if (getNetworkstate()) {
				loadTask = new QuestionLoadTask();
				loadTask.execute(requestUrl);
			}else {
				refresh_iq_test_progressbar.setVisibility(View.GONE);
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows question i while i is inside the topic list; any i past the end submits the results
	 * instead. Each call replaces the answer adapter, so the rows are rebuilt for every question.
	 */
	private void startQuestion(int i) {
		if (i < questionResult.getHappyTimeTopicList().size())		//测试试题
		{
			HappyTimeTopicList mHappyTimeTopicList = (HappyTimeTopicList) questionResult.getHappyTimeTopicList().get(i);		//取出当前题目选项
			
			if (mHappyTimeTopicList.getTitle() != null) {
				tv_iq_test_question.setText(mHappyTimeTopicList.getTitle());			//题目
			}
			if (TextUtils.isEmpty(mHappyTimeTopicList.getPicUrl())) {
				image_iq_icon.setVisibility(View.GONE);
			} else {
				image_iq_icon.setVisibility(View.VISIBLE);
				// The image options are rebuilt each time a question has a picture; an empty URL
				// hides the image view so a picture from an earlier question does not stay on
				// screen.
				options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.banner_default)
				.showImageOnFail(R.drawable.banner_default)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
				ImageLoader.getInstance().displayImage(mHappyTimeTopicList.getPicUrl(),image_iq_icon, options);
			}
			// If a topic has no answer list, the list view keeps its previous adapter.
			if (mHappyTimeTopicList.getHappyTimeAnswerList() != null) {
				lv_iq_test.setAdapter(new AnswerListAdapter(this, mHappyTimeTopicList.getHappyTimeAnswerList()));
			}
			if (mHappyTimeTopicList.getTopicId() != null) {
				topicId = mHappyTimeTopicList.getTopicId();
			}
			// The total shown comes from the server's topicQty string, not from the size of the
			// loaded list.
			if (questionResult.getTopicQty() != null) {
				tv_iq_test_total_page.setText(questionResult.getTopicQty());
			}
			// Pages are numbered from one: index 0 is shown as "1".
			String pageNumber=(i+1)+""; 
			tv_iq_test_now_page.setText(pageNumber.trim());
		}else{
			// Builds the same extras as QuestionCountdownTimer.onFinish; a change to either place
			// has to be copied to the other.
			Intent intent = new Intent(this,AtyHappyTimeIQTestResult.class);
			final String totalScore=allScore+"";
			intent.putExtra("TOTALSCROE", totalScore.trim());
			intent.putExtra("TOPICID", topicId);
			intent.putExtra("TESTID", testId);
			intent.putExtra("TYPEID", typeId);
			intent.putExtra("TYPENAME", typeName);
			intent.putExtra("STROPTIONS", strOptions);
			intent.putExtra("ISSHOWHOME", isShowHome);
			startActivity(intent);
			// The result code is set before onBackPressed finishes the activity, so the caller
			// receives 10.
			setResult(10);
			// onBackPressed also cancels the countdown, so its onFinish cannot launch the result
			// screen a second time.
			this.onBackPressed();
		}
	}

	
	
	
	@Override
	public void onBackPressed() {
		// The default back handling finishes the activity; the countdown is then stopped and the
		// activity removed from the App's registry.
		super.onBackPressed();
		if (connectTimeEnd != null) {
			connectTimeEnd.cancel();
		}
		app.unregisterActivity(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back: 
			this.onBackPressed();
			break;
		default:
			break;
		}
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initView looks up views, and initData runs after initView
		// because it reads typeId and testId and uses the progress bar.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_happy_time_iq_test);
		app = App.getInstance();
		app.registerActivity(this);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// The flag is set first; then the load task is interrupted, and its timeout and the quiz
		// countdown are stopped so no timer callback reaches views after destruction.
		destroyed = true;
		if (loadTask != null) {
			loadTask.cancel(true);
			if (loadTask.timeoutTimer != null) {
				loadTask.timeoutTimer.cancel();
			}
		}
		if (connectTimeEnd != null) {
			connectTimeEnd.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Fades in an answer image only the first time its URL finishes loading; the list is static,
	 * so it is shared by all adapters and kept across questions and screens.
	 */
	private static class ImageFadeInListener extends SimpleImageLoadingListener {
		static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean isFirstDisplay = !loadedUrls.contains(imageUri);
				if (isFirstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}
	}
	
	/**
	 * onPreExecute shows the progress bar and starts the timeout, and doInBackground fetches and
	 * parses the URL. onPostExecute handles the normal result; if the timeout cancels the task
	 * first, onCancelled(result) runs instead and still uses any result that arrived.
	 */
	class QuestionLoadTask extends AsyncTask<String, Void, HappyTimeQuestionResult> {
		LoadingTimeoutTimer timeoutTimer;
		
		@Override
		protected HappyTimeQuestionResult doInBackground(String... params) {
			String url = params[0];
			// An empty URL yields null, which is reported as a network error.
			if (TextUtils.isEmpty(url)) return null;
			return new ResponseParser().parseHappyTimeQuestionResult(url);
		}
		@Override
		protected void onCancelled(HappyTimeQuestionResult result) {
			if (destroyed) return;
			refresh_iq_test_progressbar.setVisibility(View.GONE);
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					questionResult = result;
					// Integer.parseInt throws NumberFormatException on a missing or non-numeric
					// limit, and nothing here catches it.
					resLen=Integer.parseInt(questionResult.getLimitSeconds());
					// resLen*1000 is an int product, so a limit above 2147483 seconds overflows
					// before it is widened to long.
					connectTimeEnd = new QuestionCountdownTimer( resLen*1000, 1000);
					connectTimeEnd.start();
					startQuestion(flag);
				}else{
					ToastUtils2.showTextToast(AtyHappyTimeIQTest.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			}else{
				ToastUtils2.showTextToast(AtyHappyTimeIQTest.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}}

		@Override
		protected void onPostExecute(HappyTimeQuestionResult result) {
			super.onPostExecute(result);
			refresh_iq_test_progressbar.setVisibility(View.GONE);
			// Never null here, because onPreExecute creates it before the background work starts.
			timeoutTimer.cancel();
			if (result != null) {
				// Status "1" loads the quiz; "5" opens a dialog whose confirm closes every
				// registered activity; "2" and any other status show the server message.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					questionResult = result;
					resLen=Integer.parseInt(questionResult.getLimitSeconds());
					connectTimeEnd = new QuestionCountdownTimer( resLen*1000, 1000);
					connectTimeEnd.start();
					startQuestion(flag);
				}else if(TextUtils.equals(result.getIsOk(), "2")){
					ToastUtils2.showTextToast(AtyHappyTimeIQTest.this, result.getMsg(), Toast.LENGTH_SHORT);
				}else if(TextUtils.equals(result.getIsOk(), "5")){
					LogoutDialog view=new LogoutDialog(AtyHappyTimeIQTest.this,result.getMsg());
					view.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}
						@Override public void onCancel() { }
					});
					view.show();
				}else{
					ToastUtils2.showTextToast(AtyHappyTimeIQTest.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			}else{
				ToastUtils2.showTextToast(AtyHappyTimeIQTest.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			lv_iq_test.setVisibility(View.VISIBLE);
			refresh_iq_test_progressbar.setVisibility(View.VISIBLE);
			// 600000 ms is ten minutes; the ticks only log the seconds left.
			timeoutTimer = new LoadingTimeoutTimer(600000/*10min*/, 1000);
			timeoutTimer.start();
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		class LoadingTimeoutTimer extends CountDownTimer {
			
			public LoadingTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			
			@Override
			public void onFinish() {
				refresh_iq_test_progressbar.setVisibility(View.GONE);
				// cancel(false) does not interrupt the background fetch; when it returns,
				// onCancelled(result) is called in place of onPostExecute.
				QuestionLoadTask.this.cancel(false);
			}
			
			@Override
			public void onTick(long millisUntilFinished) {
				long leftTime = millisUntilFinished / 1000;
				LogUtils2.debugTagged(LoadingTimeoutTimer.class, "left time : " + leftTime);
			}
		}
	}
	
	/**
	 * Counts down the limit for the whole quiz and updates the mm:ss label once a second.
	 */
	class QuestionCountdownTimer extends CountDownTimer {   
        public QuestionCountdownTimer(long millisInFuture, long countDownInterval) {   
            super(millisInFuture, countDownInterval);   
        }   
           
        /**
         * Time is up: the current score and the answers given so far are submitted; unanswered
         * questions add nothing.
         */
        public void onFinish() { 
        	Intent intent = new Intent(AtyHappyTimeIQTest.this,AtyHappyTimeIQTestResult.class);
			final String totalScore=allScore+"";
			intent.putExtra("TOTALSCROE", totalScore.trim());
			intent.putExtra("TOPICID", topicId);
			intent.putExtra("TESTID", testId);
			intent.putExtra("TYPEID", typeId);
			intent.putExtra("TYPENAME", typeName);
			intent.putExtra("STROPTIONS", strOptions);
			intent.putExtra("ISSHOWHOME", isShowHome);
			startActivity(intent);
			setResult(10);
			AtyHappyTimeIQTest.this.onBackPressed();
        }   
        
        public void onTick(long millisUntilFinished) {   
        	// Example: 125000 ms left gives 125 s, minute 2 and seconds 5, shown as "02:05"; a
        	// zero minute or second part is shown as "00".
        	long tiemstart = millisUntilFinished / 1000; 	// 计算剩余时间
        	long minute = tiemstart / 60;
        	long seconds = tiemstart % 60;
        	String minites = "";
        	if(minute < 10&&minute>0){
        		minites ="0"+ Long.toString(minute);
        	}else if(minute == 0){
        		minites = "00";
        	}else if(minute >= 10){
        		minites = Long.toString(minute);
        	}
        	String second = "";
        	if(seconds !=0){
        		if(seconds>0&&seconds < 10){
            	   second ="0"+  Long.toString(seconds);
            	}else if(seconds >= 10){
            		second = Long.toString(seconds);
            	}
        	}else{
        		second = "00" 	;
        	}
        	final String timesampString = minites + ":" + second;
            tv_iq_test_limit_seconds.setText(timesampString); 				//显示倒计时的值  
            
            // The page row is set visible from the first tick on.
            ll_happy_time_iq_page.setVisibility(View.VISIBLE);
        }   
    }   
	
	protected class AnswerListAdapter extends BaseAdapter {
		
		private Context context;
		private List<HappyTimeAnswerList> answers;
		private LayoutInflater inflater;
		private DisplayImageOptions displayOptions;
		private ImageLoadingListener loadingListener = new ImageFadeInListener();
		public AnswerListAdapter(Context context, List<HappyTimeAnswerList> answers) {
			super();
			this.context = context;
			this.answers = answers;
			// The inflater is taken from the activity, not from the context argument.
			inflater = LayoutInflater.from(AtyHappyTimeIQTest.this);
			displayOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.banner_default)
			.showImageOnFail(R.drawable.banner_default)
			.resetViewBeforeLoading(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.displayer(new FadeInBitmapDisplayer(300))
			.build();
		}
		
		@Override
		public int getCount() {
			return answers.size();
		}
		@Override
		public Object getItem(int position) {
			return answers.get(position);
		}
		@Override public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The row views are found once when a row is inflated and cached in an
			// AnswerViewHolder tag, so recycled rows skip findViewById.
			ImageView imageView = null;
			TextView labelView = null;
			TextView answerView = null;
			LinearLayout layout = null;
			
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_happy_time_wisdom_stage_pk_item, null);
				imageView = (ImageView)convertView.findViewById(R.id.wisdom_pk_item_img);
				labelView = (TextView)convertView.findViewById(R.id.wisdom_item_abcd);
				answerView = (TextView)convertView.findViewById(R.id.wisdom_item_answer);
				layout = (LinearLayout)convertView.findViewById(R.id.wisdom_item_layout);
				convertView.setTag(new AnswerViewHolder(imageView,labelView,answerView,layout));
			} else {
				AnswerViewHolder holder = (AnswerViewHolder)convertView.getTag();
				imageView = holder.imageView;
				labelView = holder.labelView;
				answerView = holder.answerView;
				layout = holder.layout;
			}

			HappyTimeAnswerList answer = answers.get(position);
			// Orders "1" to "14" map to labels A to N; any other order leaves the label as it was,
			// which on a recycled row is the previous row's label.
			if (answer.getOrder() != null) {
				if (answer.getOrder().equals("1")) {
					labelView.setText("A、");
				}else if(answer.getOrder().equals("2")){
					labelView.setText("B、");
				}else if(answer.getOrder().equals("3")){
					labelView.setText("C、");
				}else if(answer.getOrder().equals("4")){
					labelView.setText("D、");
				}else if(answer.getOrder().equals("5")){
					labelView.setText("E、");
				}else if(answer.getOrder().equals("6")){
					labelView.setText("F、");
				}else if(answer.getOrder().equals("7")){
					labelView.setText("G、");
				}else if(answer.getOrder().equals("8")){
					labelView.setText("H、");
				}else if(answer.getOrder().equals("9")){
					labelView.setText("I、");
				}else if(answer.getOrder().equals("10")){
					labelView.setText("J、");
				}else if(answer.getOrder().equals("11")){
					labelView.setText("K、");
				}else if(answer.getOrder().equals("12")){
					labelView.setText("L、");
				}else if(answer.getOrder().equals("13")){
					labelView.setText("M、");
				}else if(answer.getOrder().equals("14")){
					labelView.setText("N、");
				}
			}
			if (answer.getDesc() != null) {
				answerView.setText(answer.getDesc());
			}
			if (!TextUtils.isEmpty(answer.getPicUrl())) {
				imageView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(answer.getPicUrl(), imageView, displayOptions, loadingListener);
			} else {
				imageView.setVisibility(View.GONE);
			}
			
			// A new listener is attached on every bind, so a recycled row always answers for its
			// current position.
			layout.setOnClickListener(new AnswerClickListener(position,labelView,answerView));
			
			return convertView;
		}
		
		class AnswerViewHolder {
			ImageView imageView = null;
			TextView labelView = null;
			TextView answerView = null;
			LinearLayout layout = null;
			public AnswerViewHolder(ImageView imageView, TextView labelView, TextView answerView, LinearLayout layout) {
				super();
				this.imageView = imageView;
				this.labelView = labelView;
				this.answerView = answerView;
				this.layout = layout;
			}
		}
		
		/**
		 * Captures the row position; the two text views are stored but the answer is read from the
		 * list by position.
		 */
		private class AnswerClickListener implements View.OnClickListener {
			private int position;
			private TextView labelView;
			private TextView answerView;
			public  AnswerClickListener(int i, TextView mTextView, TextView answerView) {
				position = i;
				labelView = mTextView;
				this.answerView = answerView;
			}
			@Override public void onClick(View v) {
				// Ignores taps once every question is answered, such as a second tap before the
				// result screen opens.
				if (flag >= questionResult.getHappyTimeTopicList().size()) return;
				flag++;
				// The id is copied before startQuestion moves topicId to the next question.
				String currentTopicId=topicId;
				HappyTimeAnswerList mHappyTimeAnswerList = answers.get(position);
				// The answer score must be numeric; Integer.parseInt throws on anything else.
				allScore = allScore + Integer.parseInt(mHappyTimeAnswerList.getScore());
				String answerIds = mHappyTimeAnswerList.getAnswerId();
				// Example: topic "t7" with answer "a2" appends "t7:a2;" to the accumulated string.
				strOptions = strOptions + currentTopicId +":"+answerIds+";";
				startQuestion(flag);
			}
		}
	}
}
