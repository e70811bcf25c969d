/*
 * Fetches a list of online support agents in the background, shows them in a list with masked
 * names, and builds a spoken summary that a play button reads aloud through a speech synthesizer.
 * onCreate wires the views, binds the adapter to customerList, configures the synthesizer and
 * starts CustomerListTask only when a network is available. The task's onPostExecute fills
 * playStringList and customerList, shows either the list or the empty-state text, and installs a
 * VoicePlayListener that holds the joined summary. That listener cycles through start, pause and
 * resume on each click, and the synthesis callback resets the icon when speech ends. Tapping a row
 * opens a chat screen for that agent's full, unmasked name.
 */
package com.zentaria.iportal.aty;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.bean.CustomerListResult;
import com.zentaria.iportal.bean.CustomerService;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ServerRequests;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 在线客服
 * 
 */

public class AtyCustomerListPage extends AtyBase {
	
	private static final String TAG = AtyCustomerListPage.class.getSimpleName();
	
	/**
	 * Passed as the only parameter to CustomerListTask, which reads params[0].
	 */
	private static final String CUSTOMER_LIST_URL = UrlConstants.BASE_URL + "api/online_service/get";
	
	private SpeechSynthesizer mTts;
	
	private Context context;
	
	private ListView customer_list;
	private TextView no_customer_service,tips;
	private CustomerAdapter customerListAdapter;
	private List<CustomerService> customerList;
	
	private TextView tv_voice_play;
	private ImageView btn_voice_play;
	
	private AnimationDrawable animationDrawable;
	
	private VoicePlayListener onVoicePlayListener;
	
	private CustomerListTask customerListTask;
	
	/**
	 * Only the first entry is read, in setTtsParams.
	 */
	private String[] voicer = {
			"xiaoyan",
			"xiaoyu"
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_service_list_header);
		// Kept so the inner adapter and row listener can inflate views and start activities.
		this.context = this;
		findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(butterknife.R.id.title)).setText("客服列表");
		customer_list     = (ListView) findViewById(R.id.cutomer_list);
		no_customer_service     = (TextView) findViewById(R.id.no_customer_service_tips);
		tips     = (TextView) findViewById(com.zentaria.dallas_mo.R.id.tips);
		tv_voice_play     = (TextView) findViewById(R.id.tv_voice_play);
		btn_voice_play     = (ImageView) findViewById(R.id.btn_voice_play);
		
		customerList = new ArrayList<CustomerService>();
		// The adapter holds this same list instance, so the later clear and addAll followed by
		// notifyDataSetChanged refresh the rows.
		customerListAdapter = new CustomerAdapter(customerList);
		customer_list.setAdapter(customerListAdapter);
		
		mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);
		// Must follow createSynthesizer because setTtsParams dereferences mTts.
		setTtsParams();
		
		closeTask(customerListTask);
		// Without a network no task runs, so the list stays empty and the play controls never get
		// a click listener.
		if (NetworkUtils.isNetworkAvailable(this)) {
			customerListTask = new CustomerListTask(this);
			customerListTask.execute(new String[] {CUSTOMER_LIST_URL});
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// Speech is stopped before the synthesizer is destroyed so playback does not outlive the
		// screen.
		if (null != mTts) {
			mTts.stopSpeaking();
			// 退出时释放连接
			mTts.destroy();
		}
		super.onDestroy();
		// A fetch that is still pending or running is cancelled, so its onPostExecute does not run
		// against a destroyed screen.
		closeTask(customerListTask);
	}
	
	/**
	 * Null is tolerated, and only tasks not yet FINISHED are cancelled, with interruption allowed.
	 */
	private void closeTask(AsyncTask asyncTask) {
		if (asyncTask != null && !AsyncTask.Status.FINISHED.equals(asyncTask.getStatus())) {
			asyncTask.cancel(true);
		}
	}
	
	/**
	 * Static and holding the activity through a WeakReference, so a pending fetch does not keep
	 * the activity strongly reachable.
	 */
	static class CustomerListTask extends AsyncTask<String, Integer, CustomerListResult> {
		
		private WeakReference<Activity> activityRef;
		
		public CustomerListTask(Activity activity) {
			activityRef = new WeakReference<Activity>(activity);
		}
		
		@Override
		protected CustomerListResult doInBackground(String... params) {
			// The request and parsing run off the UI thread, and a null result is treated as a
			// connection failure in onPostExecute.
			return new ResponseParser().getServiceList(params[0]);
		}
		
		@Override
		protected void onPostExecute(CustomerListResult result) {
			StringBuilder playText;
			AtyCustomerListPage aty = (AtyCustomerListPage) activityRef.get();
			// The spoken text is rebuilt from scratch and always begins with the greeting.
			aty.playStringList.clear();
			aty.playStringList.add("欢迎咨询在线客服");
			if (null != result) {
				// "1" marks success. Any other value toasts the server message, so the spoken text
				// is only the greeting.
				if ("1".equals(result.getIsOk())) {
					if (null != result.getCustomerList() && !result.getCustomerList().isEmpty()) {
						if (!TextUtils.isEmpty(result.getTips())) {
							// Tips may contain HTML, so fromHtml strips the markup before the text
							// is spoken.
							aty.playStringList.add(Html.fromHtml(result.getTips()).toString());
						}
						aty.playStringList.add("当前客服在线如下：");
						for (CustomerService customerService : result.getCustomerList()) {
							playText = new StringBuilder();
							// Each agent is spoken as masked name, then count, then type, with no
							// separators. For example, "zhangsan", "3" and "sales" become
							// "zh****an3sales".
							playText.append(maskName(customerService.getService_name()));
							playText.append(customerService.getCount());
							playText.append(customerService.getService_type());
							aty.playStringList.add(playText.toString());
						}
						aty.customerList.clear();
						aty.customerList.addAll(result.getCustomerList());
						aty.customer_list.setVisibility(View.VISIBLE);
						aty.no_customer_service.setVisibility(View.GONE);
						// Tips are shown on screen only when agents exist.
						aty.tips.setText(Html.fromHtml(TextUtils.isEmpty(result.getTips()) ? "" : result.getTips()));
						aty.customerListAdapter.notifyDataSetChanged();
					}
					else {
						aty.customer_list.setVisibility(View.GONE);
						aty.no_customer_service.setVisibility(View.VISIBLE);
						aty.playStringList.add("当前无客服在线，请稍候重试。");
					}
				} else {
					Toast.makeText(aty, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(aty, aty.getResources().getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT).show();
				aty.playStringList.add(aty.getResources().getString(R.string.network_connection_abnormal));
			}
			// All segments are joined without separators into one utterance.
			playText = new StringBuilder();
			for (String listItem : aty.playStringList) {
				playText.append(listItem);
			}
			// A fresh listener replaces any earlier one, so its paused flag starts out false.
			aty.onVoicePlayListener = new VoicePlayListener(aty, playText.toString());
			aty.btn_voice_play.setOnClickListener(aty.onVoicePlayListener);
			aty.tv_voice_play.setOnClickListener(aty.onVoicePlayListener);
		}
		
	}
	
	private List<String> playStringList = new ArrayList<String>();
	
	/**
	 * Keeps the first two and last two characters around four asterisks, so "zhangsan" becomes
	 * "zh****an". Three-character names overlap, so "abc" becomes "ab****bc". Null becomes "", and
	 * a single character is returned unchanged.
	 */
	private static String maskName(String name) {
		if (null == name || name.length() < 2) {
			return null == name ? "" : name;
		}
		return name.substring(0, 2) + "****" + name.substring(name.length() - 2);
	}
	
	static class VoicePlayListener implements OnClickListener {
		
		private WeakReference<Activity> activityRef;
		
		private String text;
		/**
		 * True only after this listener paused playback, so the next click resumes instead of
		 * starting over.
		 */
		private boolean paused = false;
		
		public VoicePlayListener(Activity activity, String playText) {
			this.text = playText;
			this.activityRef = new WeakReference<Activity>(activity);
		}
		
		@Override
		public void onClick(View v) {
			AtyCustomerListPage aty = (AtyCustomerListPage) activityRef.get();
			// Each click resets the image and starts its animation before branching. The pause
			// branch then stops it right away.
			aty.btn_voice_play.setImageResource(R.drawable.loudspeaker_play);
			aty.animationDrawable = (AnimationDrawable) aty.btn_voice_play.getDrawable();
			aty.animationDrawable.start();
			if (paused) {
				if (null != aty.animationDrawable)  aty.animationDrawable.start();
				aty.mTts.resumeSpeaking();
				paused = false;
			}
			else {
				// Speaking and not paused means this click pauses.
				if (aty.mTts.isSpeaking()) {
					if (null != aty.animationDrawable)  aty.animationDrawable.stop();
					aty.mTts.pauseSpeaking();
					paused = true;
				}
				else {
					// A nonzero return is an error code, which is shown in a toast. Callbacks go
					// to mTtsListener.
					int result = aty.mTts.startSpeaking(text, aty.mTtsListener);
					if (0 != result) {
						Toast.makeText(aty,"语音合成失败,错误码: " + result,Toast.LENGTH_SHORT).show();
					}
					// Sent after every start attempt, whatever the result.
					ServerRequests.postEncodedRequest(aty, "6001", "1");
				}
			}
		}
		
	}
	
	/**
	 * Caches the row's TextView on the recycled view so that findViewById runs only when a row is
	 * inflated.
	 */
	static class ItemHolder {
		TextView itemText;
	}
	
	class ItemClickListener implements OnClickListener {
		
		/**
		 * Captured when the row is bound, and getView installs a new listener on each bind, so a
		 * recycled row always carries its current position.
		 */
		int position;
		
		public ItemClickListener(int position) {
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			// The full, unmasked name is passed as the "who" extra, and null or empty names open
			// nothing.
			String serviceName = customerList.get(position).getService_name();
			if (null != serviceName && !"".equals(serviceName)) {
				startActivity(new Intent(context, AtyCustomServiceOnline.class).putExtra("who", serviceName));
			}
		}
		
	}
	
	class CustomerAdapter extends BaseAdapter {
		
		private List<CustomerService> customerServices;
		
		public CustomerAdapter(List<CustomerService> customerServices) {
			this.customerServices = customerServices;
		}
		
		@Override
		public int getCount() {
			// A null list reports zero rows instead of throwing.
			return null == customerServices ? 0 : customerServices.size();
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
			ItemHolder holder = null;
			if (convertView == null) {
				holder = new ItemHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.simple_textview_item, null);
				holder.itemText = (TextView) convertView.findViewById(R.id.textView);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			CustomerService customerService = customerServices.get(position);
			holder.itemText.setTextColor(getResources().getColor(R.color.customer_prompt_color));
			holder.itemText.setPadding(0, 10, 0, 10);
			String name = customerService.getService_name();
			String maskedName = maskName(name);
			String serviceCount = customerService.getCount();
			String serviceType = customerService.getService_type();
			// Unlike the spoken text, the displayed text puts a space between the count and the
			// type.
			holder.itemText.setText(maskedName + serviceCount + " " + serviceType);
			holder.itemText.setOnClickListener(new ItemClickListener(position));
			return convertView;
		}
		
	}
	
	//参数设置
	private void setTtsParams() {
		// Clears earlier parameters before the individual settings below are applied.
		mTts.setParameter("params", null);
		mTts.setParameter("engine_type", "cloud");
		
		// 设置发音人
		mTts.setParameter("voice_name", voicer[0]);
		
		//设置合成语速
		String speedText = "60";
		mTts.setParameter("speed", speedText);
		
		//设置合成音调
		String pitchText = "50";
		mTts.setParameter("pitch", pitchText);
		
		//设置合成音量
		String volumeText = "50";
		mTts.setParameter("volume", volumeText);
		
		//设置人声/机器声的播放设备
		mTts.setParameter("stream_type", "3");
		
		//申请音频焦点
		mTts.setParameter("request_audio_focus","true");
		
		mTts.setParameter("audio_format","wav");
		// The synthesized audio is also saved as a wav file under external storage.
		mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory()+"/msc/tts.wav");
	}

	/**
	 * The init result code is ignored.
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
		@Override
		public void onSpeakBegin() {
		}
		
		@Override
		public void onSpeakPaused() {
		}
		
		@Override
		public void onSpeakResumed() {
		}
		
		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
			// Stores the latest buffering and playing percentages reported by the synthesizer.
			mPercentForBuffering = percent;
		}
		
		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			mPercentForPlaying = percent;
		}
		
		@Override
		public void onCompleted(SpeechError error) {
			// Runs when speech finishes, with or without an error. The summary text is already
			// captured in VoicePlayListener, so clearing playStringList does not stop a replay.
			if (null != animationDrawable)  animationDrawable.stop();
			btn_voice_play.setImageResource(R.drawable.loudspeaker_state_2);
			playStringList.clear();
		}
		
		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};
	
	int mPercentForBuffering;
	int mPercentForPlaying;
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
