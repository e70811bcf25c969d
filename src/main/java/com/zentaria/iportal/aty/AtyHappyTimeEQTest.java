/*
 * Runs a timed multiple-choice EQ quiz: it loads the question set, shows one topic at a time, adds
 * up the score of each tapped answer and opens the result screen with the total. onCreate binds
 * the views and starts QuestionLoadTask, whose own ten-minute timer cancels the load if it runs
 * too long. On success, onPostExecute stores the result, starts TestCountdownTimer from the set's
 * time limit and shows the first topic. startQuestion, the answer tap listener and the countdown
 * share flag (the current topic index), allScore and topicId. The quiz ends when flag passes the
 * last topic or when the countdown finishes; both paths send the same extras and then finish.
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

import com.zentaria.iportal.bean.HappyTimeAnswerList;
import com.zentaria.iportal.bean.HappyTimeQuestionResult;
import com.zentaria.iportal.bean.HappyTimeTopicList;
import com.zentaria.iportal.utils.AppLog;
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

/**
 * EQ测试
 */
public class AtyHappyTimeEQTest extends AtyBase implements View.OnClickListener {

	private String topicId;
	/**
	 * Index of the topic on screen; goes up by one for each answer tap.
	 */
	private int flag = 0;

	private Button btn_back;
	private TextView title;

	private ImageView image_eq_icon;
	//圈圈加载
	private ProgressBar refresh_eq_test_progressbar;
	//问题列表
	private TextView tv_eq_test_question;
	private TextView tv_eq_test_now_page;
	private TextView tv_eq_test_total_page;
	private TextView tv_eq_test_limit_seconds;
	private ListView lv_eq_test;

	private DisplayImageOptions options;
	private HappyTimeQuestionResult questionResult;

	/**
	 * Quiz countdown, created only after a successful load and null until then, hence the check in
	 * onDestroy.
	 */
	TestCountdownTimer connectTimeEnd = null;
	/**
	 * Running total of the tapped answers' scores, sent as TOTALSCROE.
	 */
	private int allScore;
	/**
	 * Time limit in seconds, taken from the loaded set.
	 */
	private int resLen = 0;

	/**
	 * The URL template is filled with "2" and "1" through String.format. With no network, the
	 * spinner is hidden, an error dialog is shown and no request runs. Any exception here is only
	 * printed.
	 */
	private void initData() {
		try {
			String httpUrl =
					String.format(new UrlConstants().happyTimeQuestionUrl, "2", "1");
			boolean ifNetOk = getNetworkstate();
			if (ifNetOk) {
				new QuestionLoadTask().execute(httpUrl);
			} else {
				refresh_eq_test_progressbar.setVisibility(View.GONE);
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);

		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText(getResources().getString(R.string.happy_eq_test));

		image_eq_icon = (ImageView) findViewById(R.id.image_eq_icon);
		refresh_eq_test_progressbar = (ProgressBar) findViewById(R.id.refresh_eq_test_progressbar);
		tv_eq_test_question = (TextView) findViewById(R.id.tv_eq_test_question);
		tv_eq_test_now_page = (TextView) findViewById(R.id.tv_eq_test_now_page);
		tv_eq_test_total_page = (TextView) findViewById(R.id.tv_eq_test_total_page);
		tv_eq_test_limit_seconds = (TextView) findViewById(R.id.tv_eq_test_limit_seconds);
		lv_eq_test = (ListView) findViewById(R.id.lv_eq_test);

	}

	/**
	 * Shows topic tag, or ends the quiz once tag reaches the topic count. For example, with 10
	 * topics, tag 9 shows the last topic as page "10" and tag 10 opens the result screen. Each
	 * call builds a new adapter for that topic's answers.
	 */
	private void startQuestion(int tag) {
		if (tag < questionResult.getHappyTimeTopicList().size()) {
			HappyTimeTopicList topicItem =
					questionResult.getHappyTimeTopicList().get(tag);
			//题目
			if (topicItem.getTitle() != null) {

				tv_eq_test_question.setText(topicItem.getTitle());

			}
			//图片
			if (TextUtils.isEmpty(topicItem.getPicUrl())) {
				image_eq_icon.setVisibility(View.GONE);
			} else {
				image_eq_icon.setVisibility(View.VISIBLE);
				options =
						new DisplayImageOptions.Builder()
								.showImageForEmptyUri(R.drawable.banner_default)
								.showImageOnFail(R.drawable.banner_default)
								.resetViewBeforeLoading(true).cacheOnDisk(true)
								.imageScaleType(ImageScaleType.EXACTLY)
								.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
								.displayer(new FadeInBitmapDisplayer(300)).build();
				
				ImageLoader.getInstance().displayImage(topicItem.getPicUrl(),
						image_eq_icon, options);
			}

			if (topicItem.getHappyTimeAnswerList() != null) {
				EqAnswerAdapter adapter =
						new EqAnswerAdapter(this, topicItem.getHappyTimeAnswerList());
				lv_eq_test.setAdapter(adapter);
			}

			if (questionResult.getTopicQty() != null) {
				tv_eq_test_total_page.setText(questionResult.getTopicQty());
			}

			// Page numbers start at one: tag 0 shows "1".
			String nowPageNum = ((tag + 1) + "");
			String temp = nowPageNum.toString().trim();
			tv_eq_test_now_page.setText(temp);

			// topicId takes the set's test id and is later sent as TOPICID.
			if (questionResult.getTestId() != null) {
				topicId = questionResult.getTestId();
			}

		} else {
			// finish closes the quiz so that back from the result screen does not return to it.
			Intent intent =
					new Intent(AtyHappyTimeEQTest.this, AtyHappyTimeEQTestResult.class);
			String temp = ("" + allScore).toString().trim();
			intent.putExtra("TOTALSCROE", temp);
			intent.putExtra("TOPICID", topicId);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Builds a HappyTimeQuestionResult from its string argument on a background thread and updates
	 * the views on the main thread. A LoadTimeoutTimer started in onPreExecute cancels the task
	 * after ten minutes.
	 */
	class QuestionLoadTask extends AsyncTask<String, Void, HappyTimeQuestionResult> {

		LoadTimeoutTimer timer;

		@Override
		protected HappyTimeQuestionResult doInBackground(String... httpUrl) {

			String strResult = null;

			strResult = httpUrl[0];

			// An empty argument gives null, which onPostExecute reports as a network error.
			if (TextUtils.isEmpty(strResult)) {

				return null;

			}

			ResponseParser parser = new ResponseParser();

			HappyTimeQuestionResult randomPage = parser.parseHappyTimeQuestionResult(strResult);

			return randomPage;

		}

		/**
		 * Runs instead of onPostExecute after cancel, as from the load timeout. It hides the
		 * spinner and shows the server message unless isOk is "1", or shows a network error when
		 * result is null.
		 */
		@Override
		protected void onCancelled(HappyTimeQuestionResult result) {

			refresh_eq_test_progressbar.setVisibility(View.GONE);

			if (result != null) {

				boolean ifSuccess = TextUtils.equals(result.getIsOk(), "1");
				if (!ifSuccess) {
					ToastUtils2.showTextToast(AtyHappyTimeEQTest.this, result.getMsg(),
							Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyHappyTimeEQTest.this,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);
			}

		}

		@Override
		protected void onPostExecute(HappyTimeQuestionResult result) {

			super.onPostExecute(result);

			refresh_eq_test_progressbar.setVisibility(View.GONE);

			// The load timer is stopped before the isDestroyed check, so it is cancelled even when
			// the activity is already gone.
			timer.cancel();
			if (isDestroyed()) {
				return;
			}

			if (result != null) {

				// isOk "1" means success, "2" shows the no-test-available message, and any other
				// value shows the server message.
				boolean ifSuccess = TextUtils.equals(result.getIsOk(), "1");
				if (ifSuccess) {
					//请求成功
					//设置数据
					questionResult = result;

					// limitSeconds must be an integer string, or parseInt throws. resLen * 1000 is
					// computed in int: a 90-second limit gives a 90000 ms countdown ticking each
					// second, while limits above 2147483 seconds overflow.
					resLen = Integer.parseInt(questionResult.getLimitSeconds());

					connectTimeEnd =
							new TestCountdownTimer(resLen * 1000, 1 * 1000);

					connectTimeEnd.start();

					// flag is still 0 here, so the first topic is shown.
					startQuestion(flag);

				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					ToastUtils2.showTextToast(AtyHappyTimeEQTest.this,
							getResources().getString(R.string.there_is_currently_no2),
							Toast.LENGTH_SHORT);
				} else {
					ToastUtils2.showTextToast(AtyHappyTimeEQTest.this, result.getMsg(),
							Toast.LENGTH_SHORT);

				}

			} else {
				ToastUtils2.showTextToast(AtyHappyTimeEQTest.this,
						getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT);

			}

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			lv_eq_test.setVisibility(View.VISIBLE);

			refresh_eq_test_progressbar.setVisibility(View.VISIBLE);

			// 600000 ms is ten minutes, with one-second ticks that only log.
			timer = new LoadTimeoutTimer(600000, 1000);

			timer.start();

		}

		class LoadTimeoutTimer extends CountDownTimer {

			public LoadTimeoutTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {

				refresh_eq_test_progressbar.setVisibility(View.GONE);
				// cancel(false) does not interrupt the background work; the task then delivers
				// onCancelled(result) instead of onPostExecute.
				QuestionLoadTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {

				long intSeconds = millisUntilFinished / 1000;
				AppLog.debugTagged(LoadTimeoutTimer.class, "left time : "
						+ intSeconds);
			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:

			onBackPressed();
			finish();

			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_happy_time_eq_test);

		initView();
		initData();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the quiz countdown so its onFinish cannot open the result screen after the
		// activity is destroyed.
		if (connectTimeEnd != null) {
			connectTimeEnd.cancel();
		}

	}

	/**
	 * Lists one topic's answers. Rows are recycled through the AnswerViewHolder kept in each row's
	 * tag, and each bind attaches a click listener that holds the row's position.
	 */
	protected class EqAnswerAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;
		private List<HappyTimeAnswerList> answers;
		private DisplayImageOptions displayOptions;
		private ImageLoadingListener loadingListener =
				new EqImageLoadListener();

		public EqAnswerAdapter(Context context,
				List<HappyTimeAnswerList> answers) {
			this.context = context;
			this.answers = answers;

			// Inflates with the activity, not with the context argument.
			inflater = LayoutInflater.from(AtyHappyTimeEQTest.this);

			displayOptions =
					new DisplayImageOptions.Builder()
							.showImageForEmptyUri(R.drawable.banner_default)
							.showImageOnFail(R.drawable.banner_default)
							.resetViewBeforeLoading(true).cacheOnDisk(true)
							.imageScaleType(ImageScaleType.EXACTLY)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.considerExifParams(true)
							.displayer(new FadeInBitmapDisplayer(300)).build();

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
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			AnswerViewHolder viewHolder = null;

			// Child views are looked up once when a row is inflated, then reused through the tag.
			if (convertView == null) {

				convertView =
						inflater.inflate(
								R.layout.aty_happy_time_wisdom_stage_pk_item,
								null);

				ImageView icon =
						(ImageView) convertView.findViewById(R.id.wisdom_pk_item_img);
				TextView orderText =
						(TextView) convertView.findViewById(R.id.wisdom_item_abcd);
				TextView descText =
						(TextView) convertView.findViewById(R.id.wisdom_item_answer);
				LinearLayout layout =
						(LinearLayout) convertView.findViewById(R.id.wisdom_item_layout);
				viewHolder =
						new AnswerViewHolder(icon, orderText, descText, layout);
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (AnswerViewHolder) convertView.getTag();
			}

			ImageView icon = viewHolder.icon;

			TextView orderText = viewHolder.orderText;

			TextView descText = viewHolder.descText;

			final LinearLayout layout = viewHolder.layout;
			
			
			HappyTimeAnswerList answer = answers.get(position);
			if (answer.getOrder() != null) {

				// Order values "1" to "7" become the letters A to G; for example, "3" gives "C、".
				if (answer.getOrder().equals("1")) {
					
					orderText.setText("A、");
					
				} else if (answer.getOrder().equals("2")) {
					
					orderText.setText("B、");
					
				} else if (answer.getOrder().equals("3")) {
					
					orderText.setText("C、");
					
				} else if (answer.getOrder().equals("4")) {
					
					orderText.setText("D、");
					
				} else if (answer.getOrder().equals("5")) {
					
					orderText.setText("E、");
					
				} else if (answer.getOrder().equals("6")) {
					
					orderText.setText("F、");
					
				} else if (answer.getOrder().equals("7")) {
					
					orderText.setText("G、");
					
				}

			}

			if (answer.getDesc() != null) {

				descText.setText(answer.getDesc());

			}

			if (!TextUtils.isEmpty(answer.getPicUrl())) {

				icon.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(answer.getPicUrl(),
						icon, displayOptions, loadingListener);

			} else {
				icon.setVisibility(View.GONE);
			}

			// A new listener is set on every bind, so a recycled row always reports its current
			// position.
			layout.setOnClickListener(new AnswerClickListener(position,
					orderText, descText));

			return convertView;
		}

		class AnswerViewHolder {
			ImageView icon = null;
			TextView orderText = null;
			TextView descText = null;
			LinearLayout layout = null;

			public AnswerViewHolder(ImageView icon, TextView orderText,
					TextView descText, LinearLayout layout) {
				this.icon = icon;
				this.orderText = orderText;
				this.descText = descText;
				this.layout = layout;

			}

		}

		private class AnswerClickListener implements View.OnClickListener {

			private int position;
			private TextView orderView;
			private TextView descView;

			public AnswerClickListener(int position, TextView orderView,
					TextView descView) {
				this.position = position;
				this.orderView = orderView;
				this.descView = descView;

			}

			@Override
			public void onClick(View v) {

				// Each tap moves to the next topic and adds the tapped answer's score. Score must
				// be an integer string, or parseInt throws. Taps after the last topic are ignored.
				if (flag >= questionResult.getHappyTimeTopicList().size()) return;
				// flag goes up before startQuestion, so the next topic is shown; when flag reaches
				// the topic count, startQuestion opens the result screen instead.
				flag += 1;
				
				HappyTimeAnswerList answer = answers.get(position);
				
				allScore += Integer.parseInt(answer.getScore());
				
				startQuestion(flag);
			}

		}

	}

	/**
	 * Fades an answer image in over 500 ms the first time each URI finishes loading. loadedUrls is
	 * static and synchronized, so every instance shares it, and later loads of the same URI appear
	 * without the animation.
	 */
	private static class EqImageLoadListener extends
			SimpleImageLoadingListener {

		static final List<String> loadedUrls =
				Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}

	}

	/**
	 * Quiz time limit. When it runs out, onFinish ends the quiz with the score gathered so far,
	 * sending the same extras as the end path in startQuestion.
	 */
	class TestCountdownTimer extends CountDownTimer {

		public TestCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			Intent intent =
					new Intent(AtyHappyTimeEQTest.this, AtyHappyTimeEQTestResult.class);
			String temp = ("" + allScore).toString().trim();
			intent.putExtra("TOTALSCROE", temp);
			intent.putExtra("TOPICID", topicId);
			startActivity(intent);
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Remaining time is cut to whole seconds and shown as mm:ss. For example, 89999 ms
			// gives 89 seconds, which is 1 minute and 29 seconds, shown as "01:29"; 600000 ms
			// shows "10:00".
			long intSeconds = millisUntilFinished / 1000;
			AppLog.debugTagged(TestCountdownTimer.class, "left time : "
					+ intSeconds);
			
			
			int seconds = (int) (intSeconds % 60);
			int minutes = (int) (intSeconds / 60);
			String secondsStr = "";
			String minutesStr = "";
			// Minutes below 10 are zero-padded to two digits; 10 or more are shown as they are, so
			// 125 minutes shows "125".
			if (minutes < 10 && minutes > 0) {
				minutesStr += "0" + Integer.toString(minutes);
			} else if (minutes == 0) {
				minutesStr += "00";
			} else if (minutes >= 10) {
				minutesStr += Integer.toString(minutes);
			} else {
				minutesStr += "";
			}

			if (seconds == 0) {
				secondsStr += "00";
			} else if (seconds > 0 && seconds < 10) {
				secondsStr += "0" + Integer.toString(seconds);
			} else if (seconds >= 10) {
				secondsStr += Integer.toString(seconds);
			} else {
				secondsStr += "";
			}

			String seconds_order = minutesStr + ":" + secondsStr;

			tv_eq_test_limit_seconds.setText(seconds_order);

		}

	}

}
