/*
 * Shows the list of online customer-service agents and can read a spoken summary of it aloud.
 * onCreateView wires an adapter to the customerServices list and sets up a speech synthesizer. If
 * the network is connected, it then starts CustomerListTask, which fetches the list off the main
 * thread. onPostExecute refills that list, sets the tips text and joins speechTexts into one
 * string. A VoicePlayListener holds that string and passes it to the synthesizer when the speaker
 * button or its label is tapped. Tapping an agent's text opens the chat screen for that name, and
 * onDestroy stops the synthesizer and cancels the task.
 */
package com.zentaria.iportal.frg;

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

import com.zentaria.iportal.aty.AtyCustomServiceOnline;
import com.zentaria.iportal.bean.CustomerListResult;
import com.zentaria.iportal.bean.CustomerService;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ServerRequests;
import com.zentaria.iportal.utils.ToastUtils2;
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
 * 在线客服列表页
 */
public class FrgCustomerListPage extends FrgBase
{
	private static final String TAG = FrgCustomerListPage.class.getSimpleName();

	/**
	 * The service path is appended to the online service base URL, and the result is passed to
	 * CustomerListTask as params[0].
	 */
	private static final String CUSTOMER_LIST_URL = UrlConstants.onlineServiceBaseUrl + "api/online_service/get";

	private ListView customerListView; // 在线客服列表
	private TextView noServiceTipsView; // 当前无在线客服
	private TextView tipsView; // 提示信息
	private TextView voicePlayTextView; // 播放语音
	private ImageView voicePlayButton; // 播放按钮

	private List<CustomerService> customerServices;
	private CustomerServiceAdapter customerAdapter;

	/**
	 * Static so that the static nested task and listener classes can reach it for toasts and
	 * requests; it is set from the application context in onCreateView, not from the Activity.
	 */
	private static Context appContext;
	private CustomerListTask customerListTask;
	private View rootView;
	private SpeechSynthesizer synthesizer; // 语音合成对象
	/**
	 * configureSynthesizer reads only the first entry.
	 */
	private String[] voiceNames = new String[] { "xiaoyan", "xiaoyu" };
	private VoicePlayListener voicePlayListener;
	/**
	 * Pieces of the spoken summary; onPostExecute fills them in order and joins them with no
	 * separator, and onCompleted empties the list.
	 */
	private List<String> speechTexts = new ArrayList<String>();

	/** 语音合成初始化监听器 **/
	private InitListener initListener = new InitListener()
	{
		@Override
		public void onInit(int sessionId)
		{

		}
	};
	/**
	 * 语音缓存进度
	 */
	int bufferProgress;
	/**
	 * 语音播放进度
	 */
	int speakProgress;
	/**
	 * 语音动画播放器
	 */
	private AnimationDrawable voiceAnimation;
	/**
	 * 语音合成对象的相关监听事件
	 */
	private SynthesizerListener synthesizerListener = new SynthesizerListener()
	{

		/** 开始播放语音 */
		@Override
		public void onSpeakBegin()
		{

		}

		/** 语音播放暂停 */
		@Override
		public void onSpeakPaused()
		{

		}

		/** 语音播放恢复 */
		@Override
		public void onSpeakResumed()
		{

		}

		/** 语音缓存进度 */
		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos, String info)
		{

			bufferProgress = percent;
		}

		/** 语音播放完成 */
		@Override
		public void onCompleted(SpeechError error)
		{
			// voiceAnimation is only assigned after a tap in VoicePlayListener, so it can still be
			// null here.
			if (voiceAnimation != null)
			{
				voiceAnimation.stop();
			}
			voicePlayButton.setImageResource(R.drawable.loudspeaker_state_2);

			// VoicePlayListener already holds the joined string, so clearing this list does not
			// change what a later tap speaks.
			speechTexts.clear();
		}

		/** 语音播放进度 */
		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos)
		{
			speakProgress = percent;
		}

		/** 合成事件 */
		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle extras)
		{
	
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.customer_service_list_header, container, false);
		appContext = getContext().getApplicationContext();
		View leftButton = rootView.findViewById(R.id.btn_back);
		leftButton.setVisibility(View.INVISIBLE);
		TextView title = (TextView) rootView.findViewById(butterknife.R.id.title);
		title.setText("客服列表");

		customerListView = (ListView) rootView.findViewById(R.id.cutomer_list);
		noServiceTipsView = (TextView) rootView.findViewById(R.id.no_customer_service_tips);
		tipsView = (TextView) rootView.findViewById(com.zentaria.dallas_mo.R.id.tips);
		voicePlayTextView = (TextView) rootView.findViewById(R.id.tv_voice_play);
		voicePlayButton = (ImageView) rootView.findViewById(R.id.btn_voice_play);

		/** 初始化在线客服列表和Adapter */
		customerServices = new ArrayList<CustomerService>();
		// The adapter keeps this same list object, so onPostExecute must refill it with clear and
		// addAll rather than assign a new list, then call notifyDataSetChanged.
		customerAdapter = new CustomerServiceAdapter(customerServices);
		customerListView.setAdapter(customerAdapter);

		/** 初始化语音合成组件 */
		this.synthesizer = SpeechSynthesizer.createSynthesizer(appContext, initListener);
		// The synthesizer is built on the application context and given its parameters at once,
		// before any tap can call startSpeaking.
		this.configureSynthesizer();

		// Any unfinished earlier fetch is cancelled first. When offline, no task runs, so the
		// speaker button and label never get a click listener.
		cancelTask(customerListTask);
		if (NetworkUtils.isConnected(appContext))
		{
			customerListTask = new CustomerListTask(this);
			customerListTask.execute(CUSTOMER_LIST_URL);
		}

		return rootView;
	}

	/** 取消进行中的Task */
	private void cancelTask(AsyncTask task)
	{
		// Finished tasks are skipped; cancel(true) may interrupt the background thread of a
		// running one.
		if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus()))
		{
			task.cancel(true);
		}
	}

	/** 客服名称脱敏 */
	private static String maskName(String name)
	{
		if (name == null || name.length() < 2)
		{
			return "****";
		}
		// For a two-character name such as "AB", both substrings are the whole name, giving
		// "AB****AB".
		return name.substring(0, 2) + "****" + name.substring(name.length() - 2);
	}

	/** 配置语音合成组件参数 */
	private void configureSynthesizer()
	{
		// 清空参数
		this.synthesizer.setParameter("params", null);
		// 使用云端合成引擎
		this.synthesizer.setParameter("engine_type", "cloud");
		// 设置发音人
		this.synthesizer.setParameter("voice_name", voiceNames[0]);
		// 设置语速
		this.synthesizer.setParameter("speed", "60");
		// 设置音调
		this.synthesizer.setParameter("pitch", "50");
		// 设置音量
		this.synthesizer.setParameter("volume", "50");
		// 设置播放器音频流类型
		this.synthesizer.setParameter("stream_type", "3");
		// 设置播放合成音频打断音乐播放
		this.synthesizer.setParameter("request_audio_focus", "true");
		// 设置合成音频格式及保存路径
		this.synthesizer.setParameter("audio_format", "wav");
		// The synthesized audio is also written as a WAV file under msc in the external storage
		// root.
		this.synthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onDestroy()
	{
		// 释放语音合成资源
		if (null != this.synthesizer)
		{
			// Speech is stopped before the synthesizer is destroyed. The fetch is cancelled after
			// super.onDestroy so that no late result is delivered to the finished fragment.
			this.synthesizer.stopSpeaking();
			this.synthesizer.destroy();
		}
		super.onDestroy();
		cancelTask(customerListTask);
	}

	/**
	 * Static, holding the fragment only through a WeakReference, so a pending fetch does not keep
	 * the fragment alive; onPostExecute casts it back to FrgCustomerListPage.
	 */
	protected static class CustomerListTask extends AsyncTask<String, Integer, CustomerListResult>
	{
		private WeakReference<FrgBase> activityRef;

		public CustomerListTask(FrgBase atyCustomerList)
		{
			activityRef = new WeakReference<FrgBase>(atyCustomerList);
		}

		@Override
		protected CustomerListResult doInBackground(String... params)
		{
			// Network access and parsing run in the background. A null result is treated in
			// onPostExecute as a network failure.
			return (new ResponseParser()).getServiceList(params[0]);
		}

		@Override
		protected void onPostExecute(CustomerListResult result)
		{
			FrgCustomerListPage atyCustomerList = (FrgCustomerListPage) activityRef.get();
			// The summary is rebuilt from scratch on every fetch, and the greeting always comes
			// first.
			atyCustomerList.speechTexts.clear();
			atyCustomerList.speechTexts.add("欢迎咨询在线客服");
			if (result != null)
			{

				// Only an isOk of "1" updates the list; any other value toasts the server's msg
				// and leaves the summary as the greeting alone.
				if ("1".equals(result.getIsOk()))
				{
					if (result.getCustomerList() != null && !result.getCustomerList().isEmpty())
					{
						// The tips are spoken as raw text here, while tipsView renders the same
						// string as HTML.
						atyCustomerList.speechTexts.add(result.getTips());
						atyCustomerList.speechTexts.add("当前客服在线如下：");
						List<CustomerService> customerServices = result.getCustomerList();
						for (CustomerService customerService : customerServices)
						{
							StringBuilder builder = new StringBuilder();
							// Masks the name as first two characters + "****" + last two, for
							// example "ABCDEF" gives "AB****EF". Shorter or null names give just
							// "****"; a three-character name "ABC" gives "AB****BC".
							builder.append(maskName(customerService.getService_name()));
							// The count and type follow the masked name with no spaces, unlike the
							// list row, which puts a space before the type.
							builder.append(customerService.getCount());
							builder.append(customerService.getService_type());
							atyCustomerList.speechTexts.add(builder.toString());
						}

						/** 更新客服列表 */
						atyCustomerList.customerServices.clear();
						atyCustomerList.customerServices.addAll(result.getCustomerList());
						atyCustomerList.customerListView.setVisibility(View.VISIBLE);
						atyCustomerList.noServiceTipsView.setVisibility(View.GONE);
						// Empty or null tips become "", so Html.fromHtml is never passed null.
						atyCustomerList.tipsView.setText(Html.fromHtml(TextUtils.isEmpty(result.getTips())?"":result.getTips()));
						atyCustomerList.customerAdapter.notifyDataSetChanged();
						
					}
					else
					{
						// 有可能出现空列表
						atyCustomerList.customerListView.setVisibility(View.GONE);
						// The spoken summary then says that no agent is online.
						atyCustomerList.noServiceTipsView.setVisibility(View.VISIBLE);
						atyCustomerList.speechTexts.add("当前无客服在线，请稍候重试。");
					}
				}
				else
				{
					ToastUtils2.showShortTextToast(appContext, result.getMsg());
				}
			}
			else
			{
				// The same network-error string is both toasted and spoken.
				ToastUtils2.showShortTextToast(appContext, atyCustomerList.getResources().getString(R.string.network_connection_abnormal));
				atyCustomerList.speechTexts.add(atyCustomerList.getResources().getString(R.string.network_connection_abnormal));
			}
			// For example, two agents give greeting + tips + header + agent one + agent two as one
			// unbroken string.
			StringBuilder builder = new StringBuilder();
			for (String text : atyCustomerList.speechTexts)
			{
				builder.append(text);
			}
			// Each completed fetch replaces the listener, so the paused flag starts again at
			// false.
			atyCustomerList.voicePlayListener = new VoicePlayListener(atyCustomerList, builder.toString());
			atyCustomerList.voicePlayButton.setOnClickListener(atyCustomerList.voicePlayListener);
			atyCustomerList.voicePlayTextView.setOnClickListener(atyCustomerList.voicePlayListener);
		}
	}

	/**
	 * Cycles between start, pause and resume. The first tap starts speaking because nothing is
	 * speaking; a tap during speech pauses and sets paused; the next tap resumes and clears it.
	 */
	protected static class VoicePlayListener implements android.view.View.OnClickListener
	{
		private String text;
		private boolean paused = false;
		private WeakReference<FrgBase> activityRef;

		public VoicePlayListener(FrgBase atyCustomerList, String text)
		{
			this.text = text;
			activityRef = new WeakReference<FrgBase>(atyCustomerList);
		}

		@Override
		public void onClick(View v)
		{
			FrgCustomerListPage atyCustomerList = (FrgCustomerListPage) activityRef.get();
			// Every tap first switches to the animated drawable and starts it; the pause branch
			// then stops it again.
			atyCustomerList.voicePlayButton.setImageResource(R.drawable.loudspeaker_play);
			atyCustomerList.voiceAnimation = (AnimationDrawable) atyCustomerList.voicePlayButton.getDrawable();
			atyCustomerList.voiceAnimation.start();

			if (paused)
			{
				if (atyCustomerList.voiceAnimation != null)
				{
					atyCustomerList.voiceAnimation.start();
				}

				atyCustomerList.synthesizer.resumeSpeaking();
				paused = false;
			}
			else
			{
				if (atyCustomerList.synthesizer.isSpeaking())
				{
					if (atyCustomerList.voiceAnimation != null)
					{
						atyCustomerList.voiceAnimation.stop();
					}
					atyCustomerList.synthesizer.pauseSpeaking();
					paused = true;
				}
				else
				{
					// A non-zero return code from startSpeaking is shown in a toast.
					int code = atyCustomerList.synthesizer.startSpeaking(text, atyCustomerList.synthesizerListener);
					if (code != 0)
					{
						ToastUtils2.showShortTextToast(appContext, "语音合成失败,错误码: " + code);
					}
					// The request is posted after every start attempt, including one whose code
					// was non-zero.
					ServerRequests.postEncodedRequest(appContext, "6001", "1");
				}
			}
		}

	}

	class CustomerServiceAdapter extends BaseAdapter
	{

		private List<CustomerService> services;

		public CustomerServiceAdapter(List<CustomerService> customerServices)
		{
			this.services = customerServices;
		}

		@Override
		public int getCount()
		{
			// A null list counts as empty.
			return services == null ? 0 : services.size();
		}

		@Override
		public Object getItem(int position)
		{
			return services.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder = null;
			View view = null;
			// Rows are recycled. A new row is inflated with its ViewHolder stored as the tag, and
			// a reused row takes its holder back from the tag.
			if (convertView == null)
			{
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_textview_item, null);
				viewHolder.textView = (TextView) view.findViewById(R.id.textView);
				view.setTag(viewHolder);
			}
			else
			{
				view = convertView;
				viewHolder = (ViewHolder) view.getTag();
			}
			final CustomerService customerService = services.get(position);
			// The colour and padding are reapplied on every bind, whether the row is new or
			// reused.
			viewHolder.textView.setTextColor(getResources().getColor(R.color.customer_prompt_color));
			viewHolder.textView.setPadding(0, 10, 0, 10);

			String org_customer_name = customerService.getService_name();
			String customer_name = maskName(org_customer_name);
			String customer_count = customerService.getCount();
			String customer_tips = customerService.getService_type();
			viewHolder.textView.setText(customer_name + customer_count + " " + customer_tips);
			// Each bind attaches a fresh listener holding this position, so a recycled row never
			// opens the agent of its earlier position.
			viewHolder.textView.setOnClickListener(new ServiceClickListener(position));

			return view;
		}

		class ViewHolder
		{
			TextView textView;
		}

		class ServiceClickListener implements View.OnClickListener
		{

			int position;

			public ServiceClickListener(int position)
			{
				this.position = position;
			}

			@Override
			public void onClick(View v)
			{
				CustomerService customerService = services.get(position);
				String who = customerService.getService_name();
				// A null or empty name does not navigate. The unmasked name is sent as the "who"
				// extra, while the row shows only the masked form.
				if (who != null && !"".equals(who))
				{
					startActivity(new Intent(appContext, AtyCustomServiceOnline.class).putExtra("who", who));
				}
			}

		}

	}

}
