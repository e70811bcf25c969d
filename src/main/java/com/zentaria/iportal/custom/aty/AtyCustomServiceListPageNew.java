/*
 * Lists the online customer-service agents and can read that list aloud through the iFlytek speech
 * synthesizer. onCreate sets up the views, the adapter and mTts, then starts CustomerListTask if
 * the network is available. The task's onPostExecute fills customerList, which is the same list
 * object the adapter holds, and builds playStringList. It joins that list into the text given to a
 * new VoicePlayListener on both voice views. Tapping those views starts, pauses or resumes speech,
 * and mTtsListener restores the speaker icon when speech completes. Tapping a list row opens
 * AtyCustomServiceOnline for that agent.
 */
package com.zentaria.iportal.custom.aty;

import com.zentaria.iportal.custom.frg.FrgCustomServiceAnswer;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.aty.AtyCustomServiceOnline;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CustomerListResult;
import com.zentaria.iportal.bean.CustomerService;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ServerRequests;
import com.zentaria.iportalandroid.R;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AtyCustomServiceListPageNew extends AtyBase {
	private static final String TAG = AtyCustomServiceListPageNew.class.getSimpleName();
	private Context context;
	private ListView customer_list;
	private List<CustomerService> customerList;
	private CustomerListAdapter customerListAdapter;
	private TextView no_customer_service;
	private TextView tips;
	private CustomerListTask customerListTask;
	/**
	 * Built from FrgCustomServiceAnswer's BASE_URL; the task passes this string unchanged to
	 * ResponseParser.getServiceList.
	 */
	private String CUSTOMER_LIST_URL = FrgCustomServiceAnswer.BASE_URL + "api/online_service/get";
	private TextView tv_voice_play;
	private ImageView btn_voice_play;

	private VoicePlayListener onVoicePlayListener;
	private AnimationDrawable animationDrawable;
	private SpeechSynthesizer mTts;// 语音合成对象
	/**
	 * Only voicer[0] is applied, by setTtsParams.
	 */
	private String[] voicer = { "xiaoyan", "xiaoyu" };
	/**
	 * Holds the spoken sentences in order; CustomerListTask rebuilds it for every result, and the
	 * synthesizer's completion callback clears it.
	 */
	private List<String> playStringList = new ArrayList<String>();
	/**
	 * Latest buffering and playback percentages, written by mTtsListener's progress callbacks.
	 */
	int mPercentForBuffering = 0;
	int mPercentForPlaying = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_custom_service_list_page_new);
		context = AtyCustomServiceListPageNew.this;

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}

		});

		((TextView) findViewById(butterknife.R.id.title)).setText("客服列表");
		customer_list = (ListView) findViewById(R.id.cutomer_list);
		no_customer_service = (TextView) findViewById(R.id.no_customer_service_tips);
		tips = (TextView) findViewById(com.zentaria.dallas_mo.R.id.tips);
		tv_voice_play = (TextView) findViewById(R.id.tv_voice_play);
		btn_voice_play = (ImageView) findViewById(R.id.btn_voice_play);
		customerList = new ArrayList<CustomerService>();

		// The adapter holds a reference to customerList itself, so the task refreshes the rows by
		// clearing and refilling this list and then calling notifyDataSetChanged.
		customerListAdapter = new CustomerListAdapter(customerList);
		customer_list.setAdapter(customerListAdapter);

		mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);
		setTtsParams();

		// On first creation customerListTask is still null, and closeTask ignores null, so this
		// call has no effect then.
		closeTask(customerListTask);
		// With no network, no task runs, and the voice views never receive a click listener.
		if (NetworkUtils.isNetworkAvailable(AtyCustomServiceListPageNew.this)) {
			customerListTask = new CustomerListTask(AtyCustomServiceListPageNew.this);
			customerListTask.execute(CUSTOMER_LIST_URL);
		}
	}

	@Override
	protected void onDestroy() {
		// Speech is stopped and the synthesizer destroyed before the activity goes away; the list
		// task is cancelled afterwards, so its onPostExecute does not run.
		if (mTts != null) {
			mTts.stopSpeaking();
			mTts.destroy();
		}
		super.onDestroy();
		closeTask(customerListTask);
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	/**
	 * 初始化Listener。
	 */
	private InitListener mTtsInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
		}
	};


	/**
	 * 合成回调监听。
	 */
	private SynthesizerListener mTtsListener = new SynthesizerListener() {

		// Ends the animation and restores the static speaker icon. Clearing playStringList does
		// not affect replay, because VoicePlayListener already holds the joined text.
		@Override
		public void onCompleted(SpeechError arg0) {
			if (animationDrawable != null)
				animationDrawable.stop();
			btn_voice_play.setImageResource(R.drawable.loudspeaker_state_2);
			playStringList.clear();
		}

		@Override
		public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
		}

		@Override
		public void onSpeakBegin() {
		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
			mPercentForBuffering = percent;
		}

		@Override
		public void onSpeakPaused() {
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			mPercentForPlaying = percent;
		}

		@Override
		public void onSpeakResumed() {

		}
	};

	private void setTtsParams() {
		// Passing null for PARAMS clears any previously set parameters before the values below are
		// applied.
		mTts.setParameter(SpeechConstant.PARAMS, null);
		// 设置合成
		mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);

		// 设置发音人
		mTts.setParameter(SpeechConstant.VOICE_NAME, voicer[0]);

		// 设置语速
		mTts.setParameter(SpeechConstant.SPEED, "60");

		// 设置音调
		mTts.setParameter(SpeechConstant.PITCH, "50");

		// 设置音量
		mTts.setParameter(SpeechConstant.VOLUME, "50");

		// 设置播放器音频流类型
		mTts.setParameter(SpeechConstant.STREAM_TYPE, "3");

		// 设置播放合成音频打断音乐播放
		mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");

		// 设置音频保存格式与路径
		mTts.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
		// Synthesized audio is written to the fixed file msc/tts.wav under the external storage
		// root.
		mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH,
				Environment.getExternalStorageDirectory() + "/msc/tts.wav");
	}

	/**
	 * Cancels only a task that exists and has not finished; a null or finished task is left alone.
	 */
	private void closeTask(AsyncTask asyncTask) {
		if (asyncTask != null
				&& !AsyncTask.Status.FINISHED.equals(asyncTask.getStatus())) {
			asyncTask.cancel(true);
		}
	}

	/**
	 * Static, with a WeakReference, so the task does not hold the activity alive. doInBackground
	 * hands the URL to ResponseParser.getServiceList, and onPostExecute updates the activity's
	 * views and speech text.
	 */
	static class CustomerListTask extends AsyncTask<String, Integer, CustomerListResult> {
		private WeakReference<Activity> activityRef;

		public CustomerListTask(Activity activity) {
			activityRef = new WeakReference<Activity>(activity);
		}

		@Override
		protected CustomerListResult doInBackground(String... params) {
			String responseString = params[0];
			ResponseParser parser = new ResponseParser();
			return parser.getServiceList(responseString);
		}

		@Override
		protected void onPostExecute(CustomerListResult result) {
			AtyCustomServiceListPageNew atyCustomServiceListPageNew = (AtyCustomServiceListPageNew) activityRef.get();
			// The speech text always starts with the welcome sentence; what follows depends on the
			// result.
			atyCustomServiceListPageNew.playStringList.clear();
			atyCustomServiceListPageNew.playStringList.add("欢迎咨询在线客服");
			if (result != null) {
				if ("1".equals(result.getIsOk())) {
					// An isOk "1" result with a null or empty list shows the no-service text and
					// queues the no-agent sentence.
					if (result.getCustomerList() == null || result.getCustomerList().isEmpty()) {
						atyCustomServiceListPageNew.customer_list.setVisibility(View.GONE);
						atyCustomServiceListPageNew.no_customer_service.setVisibility(View.VISIBLE);
						atyCustomServiceListPageNew.playStringList.add("当前无客服在线，请稍候重试。");
					} else {
						// Tips are queued for speech as raw text, including any markup, while the
						// tips view renders them through Html.fromHtml.
						atyCustomServiceListPageNew.playStringList.add(TextUtils.isEmpty(result.getTips()) ? "" : result.getTips());
						atyCustomServiceListPageNew.playStringList.add("当前客服在线如下：");
                        for (CustomerService customerService : result.getCustomerList()) {
							StringBuilder sBuilder = new StringBuilder();
							// Each agent becomes one masked sentence: the first two characters,
							// four asterisks, the last two characters, then the count and the
							// service type with no separator. For example, name "ABCDEFG", count
							// "3" and type "X" give "AB****FG3X".
							sBuilder.append(customerService.getService_name().substring(0, 2));
							sBuilder.append("****");
							sBuilder.append(customerService.getService_name().substring(customerService.getService_name().length() - 2,
									customerService.getService_name().length()));
							sBuilder.append(customerService.getCount());
							sBuilder.append(customerService.getService_type());
							atyCustomServiceListPageNew.playStringList.add(sBuilder.toString());
						}
						atyCustomServiceListPageNew.customerList.clear();
						atyCustomServiceListPageNew.customerList.addAll(result.getCustomerList());
						atyCustomServiceListPageNew.customer_list.setVisibility(View.VISIBLE);
						atyCustomServiceListPageNew.no_customer_service.setVisibility(View.GONE);
						atyCustomServiceListPageNew.tips.setText(Html.fromHtml(TextUtils.isEmpty(result.getTips()) ? "" : result.getTips()));
						atyCustomServiceListPageNew.customerListAdapter.notifyDataSetChanged();
					}
				} else {
					// Any isOk other than "1" only toasts the server message; the list and tips
					// keep their current content, and the speech text is just the welcome
					// sentence.
					Toast.makeText(atyCustomServiceListPageNew, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(atyCustomServiceListPageNew, atyCustomServiceListPageNew.getResources().getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT).show();
				atyCustomServiceListPageNew.playStringList.add(atyCustomServiceListPageNew.getResources().getString(R.string.network_connection_abnormal));
			}
			// Sentences are joined with no separator. The new VoicePlayListener replaces the
			// previous one on both views, which also resets the paused state.
			StringBuilder sBuilder = new StringBuilder();
			for (String string : atyCustomServiceListPageNew.playStringList) {
				sBuilder.append(string);
			}
			atyCustomServiceListPageNew.onVoicePlayListener = new VoicePlayListener(atyCustomServiceListPageNew, sBuilder.toString());
			atyCustomServiceListPageNew.btn_voice_play.setOnClickListener(atyCustomServiceListPageNew.onVoicePlayListener);
			atyCustomServiceListPageNew.tv_voice_play.setOnClickListener(atyCustomServiceListPageNew.onVoicePlayListener);

		}
	}

	/**
	 * Inner adapter over the activity's customerList; it uses the activity's context and resources
	 * to inflate and colour the rows.
	 */
	class CustomerListAdapter extends BaseAdapter {
		private List<CustomerService> customerServices;

		public CustomerListAdapter(List<CustomerService> customerServices) {
			this.customerServices = customerServices;
		}

		@Override
		public int getCount() {
			return customerServices == null ? 0 : customerServices.size();
		}

		@Override
		public Object getItem(int position) {
			return customerServices.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View viewCandidate = convertView;
			if (viewCandidate == null) {
				holder = new ViewHolder();
				viewCandidate = LayoutInflater.from(context).inflate(R.layout.simple_textview_item, null);
				holder.textView = (TextView) viewCandidate.findViewById(R.id.textView);
				viewCandidate.setTag(holder);
			} else {
				holder = (ViewHolder) viewCandidate.getTag();
			}

			CustomerService customerService = customerServices.get(position);
			holder.textView.setTextColor(getResources().getColor(R.color.customer_prompt_color));
			holder.textView.setPadding(0, 10, 0, 10);
			String name = customerService.getService_name();
			// Uses the same masking as the spoken text, but with a space before the service type:
			// "ABCDEFG", "3", "X" displays as "AB****FG3 X".
			String head = name.substring(0, 2);
			String tail = name.substring(name.length() - 2, name.length());
			String subscriberCount = customerService.getCount();
			String serviceType = customerService.getService_type();
			String serviceNo = head + "****" + tail + subscriberCount + " " + serviceType;
			holder.textView.setText(serviceNo);
			// A new listener is created on every bind with the current position, so a recycled row
			// opens the agent it now shows.
			holder.textView.setOnClickListener(new ItemClickListener(position));
			return viewCandidate;
		}

		class ViewHolder {
			TextView textView;
		}

		class ItemClickListener implements View.OnClickListener {
			int position;

			public ItemClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				String service_name = customerServices.get(position).getService_name();
				// Only a non-null, non-empty agent name opens the chat screen, and the full
				// unmasked name is passed in the "who" extra.
				if (service_name != null && !("").equals(service_name)) {
					Intent intent = new Intent(context, AtyCustomServiceOnline.class);
					intent.putExtra("who", service_name);
					startActivity(intent);
				}
			}

		}
	}

	/**
	 * Holds the joined speech text and its own paused flag, so pause and resume state belongs to
	 * the listener installed after the latest list load.
	 */
	static class VoicePlayListener implements View.OnClickListener {
		private String text;
		private boolean paused = false;
		private WeakReference<Activity> activityRef;

		public VoicePlayListener(Activity activity, String text) {
			this.text = text;
			activityRef = new WeakReference<Activity>(activity);
		}

		@Override
		public void onClick(View v) {
			AtyCustomServiceListPageNew atyCustomServiceListPageNew = (AtyCustomServiceListPageNew) activityRef.get();
			// Switches the icon to the animation on every tap; onCompleted, or a failed start,
			// restores the static icon.
			atyCustomServiceListPageNew.btn_voice_play.setImageResource(R.drawable.loudspeaker_play);
			atyCustomServiceListPageNew.animationDrawable = (AnimationDrawable) atyCustomServiceListPageNew.btn_voice_play.getDrawable();
			atyCustomServiceListPageNew.animationDrawable.start();
			// Three cases: after a pause, speech resumes; while speaking, speech pauses and the
			// animation just started is stopped again; otherwise speech starts from the beginning
			// of text.
			if (paused) {
				if (atyCustomServiceListPageNew.animationDrawable != null)
					atyCustomServiceListPageNew.animationDrawable.start();
				atyCustomServiceListPageNew.mTts.resumeSpeaking();
				paused = false;
			} else if (atyCustomServiceListPageNew.mTts.isSpeaking()) {
				if (atyCustomServiceListPageNew.animationDrawable != null)
					atyCustomServiceListPageNew.animationDrawable.stop();
				atyCustomServiceListPageNew.mTts.pauseSpeaking();
				paused = true;
			} else {
				int code = atyCustomServiceListPageNew.mTts.startSpeaking(text, atyCustomServiceListPageNew.mTtsListener);
				// A non-success start code shows the code in a toast and puts back the static
				// icon.
				if (code != ErrorCode.SUCCESS) {
					Toast.makeText(atyCustomServiceListPageNew, "语音合成失败,错误码: " + code, Toast.LENGTH_SHORT).show();
					atyCustomServiceListPageNew.animationDrawable.stop();
					atyCustomServiceListPageNew.btn_voice_play.setImageResource(R.drawable.loudspeaker_state_2);
				}
				// The request is posted after every start attempt, whether or not synthesis began.
				ServerRequests.postEncodedRequest(atyCustomServiceListPageNew, "6001", "1");
			}
		}

	}
}
