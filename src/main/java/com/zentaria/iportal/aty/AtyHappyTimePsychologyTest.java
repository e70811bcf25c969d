/*
 * Runs a timed psychology quiz: it loads a set of questions, shows them one at a time, and totals
 * the score of the answers chosen. initData requests the questions through LoadQuestionTask; a
 * status "1" result is stored in questionResult, starts a LimitTimer for the test's time limit,
 * and shows question 0. Each question's answers are listed by AnswerAdapter. Tapping an answer
 * adds its score to allScore, advances flag and calls startQuestion again. When flag passes the
 * last question, or when LimitTimer expires, AtyHappyTimePsychologyTestResult is started with the
 * score and test id as string extras, and this screen finishes. onDestroy sets destroyed and stops
 * the timer so neither path can act after the screen is gone.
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

import com.zentaria.iportal.bean.HappyTimeAnswerList;
import com.zentaria.iportal.bean.HappyTimeQuestionResult;
import com.zentaria.iportal.bean.HappyTimeTopicList;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AtyHappyTimePsychologyTest extends AtyBase implements View.OnClickListener
{
	
	private ProgressBar refresh_ps_test_progressbar;    //刷新列表的环形进度条
	private Button btn_back;                            //返回上一级界面
	private TextView title;		   	        			//标题
	private TextView tv_ps_test_limit_seconds;  //闯关时间秒
	private ImageView image_ps_icon;         //图片
	private TextView tv_ps_test_question; //问题
	private TextView tv_ps_test_now_page;   //当前页
	private TextView tv_ps_test_total_page;  //总页
	private ListView lv_ps_test;       //答案列表
	/**
	 * Zero-based index of the question being shown; it is also the value passed to startQuestion.
	 */
	private int flag = 0;  // 编号
	/**
	 * Sum of the score of each chosen answer; it is sent as a string extra when the quiz ends.
	 */
	private int allScore = 0; //记录总分
	/**
	 * The time limit in seconds, parsed from the loaded result.
	 */
	private int resLen=0;
	private HappyTimeQuestionResult questionResult;  //问题结果
	private DisplayImageOptions options;                 // 加载图片
	/**
	 * Set from the result's test id in startQuestion and sent as the TOPICID extra; it is null
	 * until a question has been shown.
	 */
	private String topicId;  //问题 id
	
    /**
     * 定时任务
     */
    private LimitTimer connectTimeEnd = null;
    /**
     * Set in onDestroy so that a load finishing after the screen closes does not start the timer
     * or show a question.
     */
    private boolean destroyed = false;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_happy_time_psychology_test);
		initView();  //组件初始化
		initData();  //数据初始化
	}
	
	/**
	 * 初始化数据
	 */
	private void initData()
	{
		try {
			UrlConstants urlConstants = new UrlConstants();
			// The literals "10" and "1" are filled into the psychology test URL pattern in that
			// order.
			String url =String.format(urlConstants.psychologyTestUrl,"10","1");
			if (getNetworkstate()) {
				LoadQuestionTask questionTask = new LoadQuestionTask();
				questionTask.execute(url);
			} else {
				// Offline, the task's onPreExecute never runs, but the spinner is still hidden
				// here before the dialog is shown.
				refresh_ps_test_progressbar.setVisibility(View.GONE);
				NetworkErrorDialog dialog = new NetworkErrorDialog(AtyHappyTimePsychologyTest.this);
				dialog.show();
			}
		
		}catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	

	private void initView() {  
		btn_back = (Button) this.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		title = (TextView) this.findViewById(butterknife.R.id.title);
		title.setText(this.getResources().getString(R.string.happy_psychological_test));
		tv_ps_test_limit_seconds =(TextView) this.findViewById(R.id.tv_ps_test_limit_seconds);
		image_ps_icon =(ImageView) this.findViewById(R.id.image_ps_icon);
		refresh_ps_test_progressbar = (ProgressBar)this.findViewById(R.id.refresh_ps_test_progressbar);
		tv_ps_test_question = (TextView) this.findViewById(R.id.tv_ps_test_question);
		tv_ps_test_now_page = (TextView) this.findViewById(R.id.tv_ps_test_now_page);
		tv_ps_test_total_page = (TextView) this.findViewById(R.id.tv_ps_test_total_page);
		lv_ps_test = (ListView) this.findViewById(R.id.lv_ps_test);
	}

	
    //按钮点击事件
	@Override
	public void onClick(View v) {
		// AtyBase's onClick runs before the back button is handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 *开始测试
	 * @param size 题目序号
	 */
	private void startQuestion(int size )
	{  
		// Indexes below the question count show that question; any other index ends the quiz. For
		// example, with 5 questions, indexes 0 to 4 are shown and startQuestion(5) opens the
		// result screen.
		if ( size<questionResult.getHappyTimeTopicList().size()) {
			
		HappyTimeTopicList happyTimeTopicList=questionResult.getHappyTimeTopicList().get(size);
		if (happyTimeTopicList.getTitle()!= null) {
				tv_ps_test_question.setText(happyTimeTopicList.getTitle());   //问题描述
			}
			if(TextUtils.isEmpty(happyTimeTopicList.getPicUrl()))
				   {
				image_ps_icon.setVisibility(View.GONE);
				   }else
				   {
				      image_ps_icon.setVisibility(View.VISIBLE); 
				      // Image options are rebuilt each time a question with a picture is shown; an
				      // empty or failed URL shows banner_default.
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
		              ImageLoader.getInstance().displayImage(happyTimeTopicList.getPicUrl(), image_ps_icon, options);
				   }
			// When a question has no answer list, the previous adapter stays in place.
			if (happyTimeTopicList.getHappyTimeAnswerList() !=null) {
				lv_ps_test.setAdapter(new AnswerAdapter(this, happyTimeTopicList
						.getHappyTimeAnswerList()));       // 问题答案列表
				}
			if (questionResult.getTopicQty()!=null) {
				tv_ps_test_total_page.setText(questionResult.getTopicQty()); //问题总数
			}
			// The page number is shown one-based, so index 0 is displayed as "1".
			String nowTestStr = ("" + (size + 1)).trim();	//“”强转字符串
			tv_ps_test_now_page.setText(nowTestStr);
			if (questionResult.getTestId()!=null) {
				topicId = questionResult.getTestId();   //问题id
			}
		}else
	   {
			
		// The result screen receives the score as a string and the test id. finish() removes the
		// quiz from the back stack.
		Intent intent = new Intent(AtyHappyTimePsychologyTest.this, AtyHappyTimePsychologyTestResult.class);
		String allscore = ("" +allScore).trim();
		intent.putExtra("TOTALSCROE", allscore);
     	intent.putExtra("TOPICID", topicId);
     	startActivity(intent);
		finish();
		}
	}
	
	
	class LoadQuestionTask extends AsyncTask<String, Void, HappyTimeQuestionResult>{

		/**
		 * Ten-minute guard against a slow load; created in onPreExecute and stopped in
		 * onPostExecute.
		 */
		QuestionTimeoutTimer timeoutTimer;
		@Override
		protected HappyTimeQuestionResult doInBackground(String... arg0) {
			String url = arg0[0];
			// An empty URL skips the request and returns null, which is reported as a network
			// error.
			if(TextUtils.isEmpty(url)){
				return null;
			}
			ResponseParser responseParser = new ResponseParser();
			return responseParser.parseHappyTimeQuestionResult(url);
		}

		@Override
		protected void onCancelled(HappyTimeQuestionResult result) {
			// Reached after QuestionTimeoutTimer cancels the task. A late status "1" result is
			// dropped here, so the quiz never starts; other statuses and null show a toast.
			refresh_ps_test_progressbar.setVisibility(View.GONE);
			if (result != null){
				if (!TextUtils.equals(result.getIsOk(), "1")) {
					ToastUtils2.showTextToast(AtyHappyTimePsychologyTest.this, result.getMsg(), 0);
				}
			} else {
				ToastUtils2.showTextToast(AtyHappyTimePsychologyTest.this, getString(R.string.network_connection_abnormal), 0);
			}
		}
		
		@Override
		protected void onPostExecute(HappyTimeQuestionResult result) {
			super.onPostExecute(result);
			refresh_ps_test_progressbar.setVisibility(View.GONE);
			timeoutTimer.cancel();
			// The spinner and timeout timer are cleared before this check, but nothing else runs
			// once the screen is destroyed.
			if (destroyed) {
				return;
			}
			if (result != null){
				if (TextUtils.equals(result.getIsOk(), "1")) {
					questionResult=result;
					// The limit must be a decimal integer string, or parseInt throws. For example,
					// "90" becomes a 90000 ms LimitTimer that starts at 01:30.
					resLen = Integer.parseInt(questionResult.getLimitSeconds());
				    connectTimeEnd = new LimitTimer( resLen * 1000, 1000);
				    connectTimeEnd.start();
					// flag is still 0 here, so the first question is shown.
					startQuestion(flag);
				} else {
					// Status "2" shows a fixed string resource; other non-"1" statuses show the
					// server's message.
					if (TextUtils.equals(result.getIsOk(), "2")) {
						ToastUtils2.showTextToast(AtyHappyTimePsychologyTest.this, getResources().getString(R.string.there_is_currently_no2), 0);
					} else {
						ToastUtils2.showTextToast(AtyHappyTimePsychologyTest.this, result.getMsg(), 0);
					}
				}
			} else {
				ToastUtils2.showTextToast(AtyHappyTimePsychologyTest.this, getString(R.string.network_connection_abnormal), 0);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Unlike the spinner, the answer list stays visible while loading.
			lv_ps_test.setVisibility(View.VISIBLE);
			refresh_ps_test_progressbar.setVisibility(View.VISIBLE);
			timeoutTimer = new QuestionTimeoutTimer(600000L, 1000L);
			timeoutTimer.start();
		}

		/**
		 * The framework's default onCancelled(Result) calls this method, but that override above
		 * does not call super, so this method is not reached by that path.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		
		class QuestionTimeoutTimer extends CountDownTimer {
			public QuestionTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Hides the spinner at timeout. The request keeps running, and its result is later
				// delivered to onCancelled(result).
				refresh_ps_test_progressbar.setVisibility(View.GONE);
				LoadQuestionTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long sec = millisUntilFinished / 1000;
				LogUtils2.debugTagged(QuestionTimeoutTimer.class, "left time : " + sec);
			}
		}
	}
	
	/**
	 * 答案适配器
	 *
	 */
	protected class AnswerAdapter extends BaseAdapter{
		private Context context;
		private List<HappyTimeAnswerList> answers;
		private LayoutInflater inflater;
		/**
		 * Each adapter has its own listener, but the set of URIs already faded in is static and
		 * shared by all of them.
		 */
		private ImageLoadingListener listener = new ImageFadeListener();
	    private DisplayImageOptions options;

		public AnswerAdapter(Context context, List<HappyTimeAnswerList> answers) {
			this.context = context;
			this.answers = answers;
			// Inflates from the activity, not from the context argument.
			inflater = LayoutInflater.from(AtyHappyTimePsychologyTest.this);
			// Built once per adapter and reused for every answer image in the list.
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
		}

		@Override
		public int getCount() {
			return answers.size();
		}

		@Override
		public Object getItem(int position) {
			return answers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView image = null;
			TextView orderText = null;
			TextView descText = null;
			LinearLayout layout = null;
			// New rows inflate the item layout and keep their four views in an AnswerViewHolder
			// tag. Recycled rows read the views back from that tag instead of looking them up
			// again.
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.aty_happy_time_wisdom_stage_pk_item, null);
				image = (ImageView)convertView.findViewById(R.id.wisdom_pk_item_img);
				orderText = (TextView)convertView.findViewById(R.id.wisdom_item_abcd);
				descText = (TextView)convertView.findViewById(R.id.wisdom_item_answer);
				layout = (LinearLayout)convertView.findViewById(R.id.wisdom_item_layout);
				convertView.setTag(new AnswerViewHolder(image, orderText, descText, layout));
			} else {
				AnswerViewHolder holder = (AnswerViewHolder)convertView.getTag();
				image = holder.image;
				orderText = holder.orderText;
				descText = holder.descText;
				layout = holder.layout;
			}
			HappyTimeAnswerList content = answers.get(position);
			// Orders "1" to "7" map to "A、" to "G、". Any other order leaves the label unchanged,
			// which on a recycled row is the previous answer's letter.
			if (content.getOrder() != null) {
				if (content.getOrder().equals("1")) {
					orderText.setText("A、");  
				} else if (content.getOrder().equals("2")) {
					orderText.setText("B、");
				} else if (content.getOrder().equals("3")) {
					orderText.setText("C、");
				} else if (content.getOrder().equals("4")) {
					orderText.setText("D、");
				} else if (content.getOrder().equals("5")) {
					orderText.setText("E、");
				} else if (content.getOrder().equals("6")) {
					orderText.setText("F、");
				} else if (content.getOrder().equals("7")) {
					orderText.setText("G、");
				}
			}
			if (content.getDesc() != null) {
				descText.setText(content.getDesc());        //描述
			}
			// Rows without a picture URL hide the image, so a recycled row does not keep the
			// previous answer's picture.
			if(!TextUtils.isEmpty(content.getPicUrl())){
				image.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(content.getPicUrl(), image, options, listener);
			} else {
				image.setVisibility(View.GONE);
			}
			
			// A new listener is attached on every bind, so a recycled row always reports its
			// current position.
			layout.setOnClickListener(new AnswerClickListener(position, orderText, descText));
			return convertView;
		}
		
		class AnswerViewHolder {
			ImageView image = null;
			TextView orderText = null;
			TextView descText = null;
			LinearLayout layout = null;
			
			public AnswerViewHolder(ImageView image, TextView orderText, TextView descText, LinearLayout layout) {
				this.image = image;
				this.orderText = orderText;
				this.descText = descText;
				this.layout = layout;
			}
		}
		
		private class AnswerClickListener implements View.OnClickListener {
			private int position;
			private TextView orderView;
			private TextView descView;
			
			public AnswerClickListener(int position, TextView orderView, TextView descView) {
				this.position = position;
				this.orderView = orderView;
				this.descView = descView;
			}

			@Override
			public void onClick(View arg0) {
				
				
		        // Advancing first means startQuestion receives the next index, or the completion
		        // index after the last question. Taps after the last question are ignored.
		        if (flag >= questionResult.getHappyTimeTopicList().size()) return;
		        flag++; //下一题标记自增
		
		        HappyTimeAnswerList content = answers.get(position);
		        // The score must be a decimal integer string. For example, tapping an answer
		        // scored "5" while flag is 2 sets flag to 3, adds 5 to allScore and shows the
		        // fourth question.
		        allScore+= Integer.parseInt(content.getScore());   //累加总分
		        startQuestion(flag);
		}
	}
	}
	
	private static class ImageFadeListener extends SimpleImageLoadingListener {
		/**
		 * Shared by every instance for the life of the process. It grows by one entry for each
		 * distinct URI that loads, and is synchronized because loads can complete on different
		 * threads.
		 */
		static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if(loadedImage != null){
				ImageView img = (ImageView)view;
				// Only the first successful load of a URI fades in over 500 ms; later loads of the
				// same URI, such as a recycled row, appear without animation.
				if(!loadedUris.contains(imageUri)){
					FadeInBitmapDisplayer.animate(img, 500);
					loadedUris.add(imageUri);
				}
			}
		}
	}
	
    
    /**
     * 时间限制
     *
     */
    class LimitTimer extends CountDownTimer
    {
  	
  		public LimitTimer(long millisInFuture, long countDownInterval)
  		{
  			super(millisInFuture, countDownInterval);

  		}

  		@Override
  		public void onFinish()
  		{
  			

  			// When time runs out, the result screen is opened the same way as after the last
  			// question, with whatever score has built up so far.
  			Intent intent = new Intent(AtyHappyTimePsychologyTest.this, AtyHappyTimePsychologyTestResult.class);
  			String allscore = ("" +allScore).trim();
  			intent.putExtra("TOTALSCROE", allscore);
  			intent.putExtra("TOPICID", topicId);
  			startActivity(intent);
  			finish();
  			
  		}

		@Override
		public void onTick(long arg0) {
			
			// Formats the time left as mm:ss. For example, 125000 ms gives 125 s, which is i = 2
			// and j = 5, shown as "02:05". Minutes of 10 or more are printed as they are, such as
			// "12:00".
			long left = arg0 / 1000;
			int i = (int) (left / 60);
			int j = (int) (left % 60);
			String str = "";
			if (i < 10 && i > 0)
			{
				str += "0" + Integer.toString(i);
			} else if (i == 0)
			{
				str += "00";
			} else if (i >= 10)
			{
				str += Integer.toString(i);
			}

			str += ":";

			if (j != 0)
			{
				if (j > 0 && j < 10)
				{
					str += "0" + Integer.toString(j);
				} else if (j >= 10)
				{
					str += Integer.toString(j);
				}
			} else
			{
				str += "00";
			}
		    tv_ps_test_limit_seconds.setText(str);
			
		}

    }
    
    

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		destroyed = true;
		// If the last answer already finished the screen, cancelling here stops LimitTimer from
		// opening the result screen a second time.
		if (connectTimeEnd != null)
		{
			connectTimeEnd.cancel();
		}
	}
}
