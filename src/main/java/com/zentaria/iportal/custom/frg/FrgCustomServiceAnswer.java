/*
 * Runs a chatbot-style customer service screen. Questions reach it as typed text, as a typeahead
 * suggestion, as a question picked on the FAQ screen, or as speech dictated through the iFlytek
 * recognizer. Each one is appended to the shared messages list as a user row and sent as a GET
 * request, and a ChatReplyTask parses the reply into a robot row that ChatAdapter2 renders. Only
 * one reply task is meant to run at a time, because every send path cancels replyTask before it
 * starts a new one. onCreateView has to create views, listeners, speech objects and the adapter in
 * a fixed order, since each later step uses fields the earlier steps set. Answer rows can also be
 * read aloud, rated, or used to ask for a human agent.
 */
package com.zentaria.iportal.custom.frg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentaria.iportal.adapter.ClickableListAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.custom.aty.AtyCustomServiceIdea;
import com.zentaria.iportal.custom.aty.AtyCustomServiceListPageNew;
import com.zentaria.iportal.aty.AtyCustomServiceOnline;
import com.zentaria.iportal.custom.aty.AtyCustomServiceQuestion;
import com.zentaria.iportal.custom.aty.AtyUserLeaveMsg;
import com.zentaria.iportal.custom.bean.QuestionItemBean;
import com.zentaria.iportal.custom.bean.QuestionResultBean;
import com.zentaria.iportal.custom.bean.ReplyBean;
import com.zentaria.iportal.custom.bean.RobotAnswerBean;
import com.zentaria.iportal.custom.bean.TypeaheadBean;
import com.zentaria.iportal.custom.bean.UserInfoBean2;
import com.zentaria.iportal.custom.view.FacePopupWindow;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.KeyboardUtils2;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ResultParser;
import com.zentaria.iportal.utils.ServerRequests;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.callback.CallbackRegistry;
import com.zentaria.iportal.utils.callback.CallbackType;
import com.zentaria.iportal.utils.callback.ValueCallback2;
import com.zentaria.iportal.view.IatRecognizeDialog;
import com.zentaria.iportal.view.NestFullListView;
import com.zentaria.iportalandroid.R;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.l.c.viewholder.ViewHolderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import companybank.util.RandomStringUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fragment whose fields hold both the view references and the conversation state. The anonymous
 * listeners and inner classes below read and write those fields directly, not through parameters,
 * so the order of calls decides what each one sees.
 */
public class FrgCustomServiceAnswer extends FrgBase{
	/**
	 * APIs
	 */
	public static final String SERVER_HOST = AppPrefs.isUrlOfficial() ? "203.0.113.10:9008/" : AppPrefs.getDomainValue("38");
	/**
	 * 测试服务器地址
	 */
	public static final String TEST_SERVER_URL = "http://203.0.113.20:8007/";
	/**
	 * Shared prefix for every chat, history, feedback, in/out and recruit request in this class;
	 * the designate request is the exception and uses SERVER_HOST.
	 */
	public static final String BASE_URL = UrlConstants.gatewayBaseUrl;
	private static final String RECRUIT_URL_FORMAT = BASE_URL +"api/recruit/test?msg=%s&strAccountNO=%s&roleId=%s&typeid=%s&subtypeid=%s&thirdtypeid=%s&factory=%s";
	/**
	 * requestTypeahead fills this in order with the encodeText form of the employee number, the
	 * URL-encoded input text and the app version name.
	 */
	private static final String TYPEAHEAD_URL_FORMAT = BASE_URL+"api/chat_robot/typeahead?emp_no=%s&q=%s&v=%s";
	/**
	 * loadHistory always fills the page number with 0, so only the first page of history is
	 * requested.
	 */
	private static final String HISTORY_URL_FORMAT = BASE_URL + "api/chat_robot/history?emp_no=%s&pn=%s";
	/**
	 * submitFeedback fills the ten placeholders in order and URL-encodes every one of them; it
	 * passes sysNum and sourceId as empty strings.
	 */
	private static final String QUESTION_HK_URL_FORMAT = BASE_URL + "api/chat_robot/questionhk?aId=%s&cluid=%s&sysNum=%s&sourceId=%s&reasonType=%s&content=%s&status=%s&chatUserId=%s&emp_no=%s&v=%s";
	/**
	 * reportInOut fills the six placeholders; it passes sourceId as an empty string and status as
	 * "0" on entering or "1" on leaving.
	 */
	private static final String INOUT_URL_FORMAT = BASE_URL + "api/chat_robot/inout?sysNum=%s&sourceId=%s&chatUserId=%s&status=%s&emp_no=%s&v=%s";
	/**
	 * Built with a plain http scheme in front of SERVER_HOST; requestDesignate supplies the token
	 * and the version.
	 */
	private static final String DESIGNATE_URL_FORMAT = "http://"+SERVER_HOST+"api/designate?emp_no=%s&v=%s";
	private View rootView;
	private ListView dialogueList;
	private TextView titleView;
	private EditText inputText;
	private TextView sendButton;
	private Button holdSpeakButton;
	private LinearLayout optionLayout1;
	private LinearLayout optionLayout2;
	private LinearLayout optionLayout3;
	private LinearLayout optionLayout4;
	private ImageView voiceIcon;
	private ImageView suspendImage;
	private static final String TAG = FrgCustomServiceAnswer.class.getSimpleName();
	private Context context;
	private Activity activity;
	private SpeechRecognizer recognizer;
	private SpeechSynthesizer synthesizer;
	/**
	 * In MODE_VOICE the text field is visible. toggleInputMode switches to MODE_KEYBOARD, which
	 * hides the text field and shows the hold-to-speak button, and switching back reverses this.
	 */
	private static final int MODE_VOICE = 0;
	private static final int MODE_KEYBOARD = 1;
	private String engineType = "cloud";
	private  boolean translateEnabled = false;
	// 按 sn 顺序存储听写结果
	private Map<String, String> resultMap = new LinkedHashMap<String, String>();
	// 底部消息栏
	private LinearLayout bottomLayout;
	/**
	 * Holds the return code of the last startListening call; any value other than
	 * ErrorCode.SUCCESS is shown in a toast.
	 */
	private int listenErrorCode = 0;
	private IatRecognizeDialog recognizeDialog ;
	/**
	 * Starts in MODE_VOICE, which matches the initial layout where the text field is shown.
	 */
	private int inputMode = MODE_VOICE;
	private AnimationDrawable speakerAnimation;
	private ImageView speakerImage;
	private ProgressDialog loadingDialog;
	/**
	 * The one conversation list. initRecognizer passes this same instance to ChatAdapter2, so
	 * adding to it and calling notifyDataSetChanged is how any path shows a row. Entries with
	 * hasMore false render as user bubbles; entries with hasMore true render as robot answers.
	 */
	private List<RobotAnswerBean> messages;
	/**
	 * The latest trimmed text from the TextWatcher. InputDebounceTimer.onFinish reads it when it
	 * fires, so a typeahead request uses whatever was typed last, not the text present when the
	 * timer started.
	 */
	String inputContent = "";
	private RelativeLayout mainLayout;
	private String[] voiceNames = { "xiaoyan", "xiaoyu" };
	/**
	 * A reused buffer for the pieces of text to be spoken. SpeakClickListener clears it and
	 * refills it on each new playback.
	 */
	private List<String> speakTexts = new ArrayList<>();
	/**
	 * One reason string shared by every answer row. The radio group listener sets it, getView
	 * resets it when a row shows the reason form, and the submit button reads it at click time.
	 */
	private String feedbackReason = "";
	/**
	 * The Y position of the ACTION_DOWN that started dictation. ACTION_UP compares the release
	 * point with it to decide whether the swipe-up cancel applies.
	 */
	private int touchStartY;
	private ChatAdapter2 chatAdapter;
	private SimpleDateFormat timeFormat;
	private String requestUrl;
	private Toast toast;
	private boolean voicePermitted = true;
	/**
	 * The reply request currently in flight. Every send path passes it to cancelTask before
	 * replacing it, so a reply that has been superseded is not appended.
	 */
	private ChatReplyTask replyTask;
	private String sysNum;
	private String category;
	private String factory;
	private String roleId;
	private String empNo;
	/**
	 * Set to true before asking for details of a chosen question. ChatReplyTask.onPostExecute
	 * copies it into the reply's resolved flag and then resets it. Resolved replies hide their
	 * question title in ChatAdapter2.
	 */
	boolean fromUserQuery = false;
	/**
	 * Reused by extractChineseChars, which clears it and returns this same list, so every call
	 * overwrites the previous result.
	 */
	List<String> chineseChars = new ArrayList<>();
	/**
	 * The debounce timer for typeahead. Each text change restarts it, so a request is sent only
	 * after typing has paused for its 500 ms run.
	 */
	InputDebounceTimer inputTimer;
	/**
	 * Created in initViews. The TextWatcher sets its width, position and margin, and
	 * requestTypeahead applies it to suggestList when it shows suggestions.
	 */
	private RelativeLayout.LayoutParams suggestParams;
	/**
	 * A single instance that requestTypeahead overwrites with every response.
	 */
	TypeaheadBean typeaheadBean;
	ListView suggestList;
	/**
	 * Reassigned for each highlighted character in bindQuestion. It and highlightText act only as
	 * scratch values during binding.
	 */
	ForegroundColorSpan highlightSpan;
	SpannableString highlightText;
	/**
	 * Binds typeahead suggestions. Rows are numbered from 1, every character that also appears in
	 * the current input is drawn in red, and tapping a row sends that question.
	 */
	protected class LvAdapter extends BaseAdapter{
		private final List<QuestionItemBean> questions;
		public LvAdapter(List<QuestionItemBean> items) {
			this.questions = items;

		}
		@Override
		public int getCount() {
			// A null list counts as zero rows, so the adapter can be set before any suggestions
			// exist.
			return questions == null?0:questions.size();
		}
		@Override
		public Object getItem(int position) {
			return questions.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are inflated once and reused; the ViewHolder is kept in the view's tag so
			// later binds skip the view lookups.
			if (convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.one_textview, null);
				convertView.setTag(new ViewHolder(convertView));
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();

			QuestionItemBean item = questions.get(position);
			bindQuestion(item,holder,position);
			return convertView;
		}
		/**
		 * Rebuilds the row text on every bind. The highlight follows whatever is in the input
		 * field at that moment.
		 */
		private void bindQuestion(final QuestionItemBean item, ViewHolder holder,final int index) {
			// Reads the live field, not the query that produced the suggestions, so later typing
			// changes which characters turn red.
			String inputTextString = inputText.getText().toString().trim();
			holder.tvContent.setTextColor(ContextCompat.getColor(context, com.zentaria.dallas_mo.R.color.thin_black));
			holder.tvContent.setGravity(Gravity.LEFT);
			holder.tvContent.setTextSize(16);
			SpannableStringBuilder builder = new SpannableStringBuilder();
			// The number prefix is the position plus one, so position 0 shows as "1.".
			builder.append((index+1)+".");
			// 获取输入关键字的数组
			char[] keyOfInput =inputTextString.toCharArray();
			String qusetionContent = item.getQuestion();
			// 获取问题的字符数组
		    char[]  arrayWords = qusetionContent.toCharArray();
			// Each question character is appended exactly once. When there are no keywords, the
			// check below appends it. Otherwise the inner loop either appends it in red on the
			// first matching keyword character and breaks, or appends it plain on the last keyword
			// when nothing matched. For example, input "ab" and question "cab" give "1." then
			// plain c, red a and red b.
			for (int i = 0; i < arrayWords.length; i++) {
				// With an empty input the inner loop runs zero times, so this is the only append
				// for the character.
				if (keyOfInput.length == 0) { // 无关键字，直接添加
					builder.append(arrayWords[i]);
				}
                for (int j = 0; j < keyOfInput.length; j++) {
                	if (Character.valueOf(arrayWords[i]).equals(keyOfInput[j])){
                		highlightSpan = new ForegroundColorSpan(getResources().getColor(com.zentaria.dallas_mo.R.color.red));
                		highlightText = new SpannableString(Character.valueOf(arrayWords[i]).toString());
                		// The span covers the single character in the new SpannableString, indices
                		// 0 to 1.
                		highlightText.setSpan(highlightSpan,0,1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						builder.append(highlightText);
						break;
					}  else if (j == keyOfInput.length-1) { // 与所有关键字都不相同，不高亮添加
						builder.append(arrayWords[i]);
					}
				}
			}
			holder.tvContent.setText(builder);
			holder.tvContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends the suggestion with entry type "typeahead", then clears the field.
					// Clearing runs the TextWatcher, which also hides the list because the text is
					// now empty.
					sendQuestionItem(item,"typeahead");
					inputText.setText("");
					suggestList.setVisibility(View.GONE);
				}
			});
		}
		class ViewHolder {
			@BindView(R.id.tv_content)
			TextView tvContent;

			ViewHolder(View v){
				ButterKnife.bind(this,v);
			}
		}
	}
	/**
	 * 点击问题时发送问题并请求答案详情
	 * 
	 * @param item 选中的问题
	 * @param apiType 入口类型
	 */
   private void sendQuestionItem(final QuestionItemBean item, String apiType) {
	   // Appends the chosen question as a user row stamped HH:mm:ss and refreshes the list. It
	   // then requests the answer by solution id through the details endpoint, with apiType as the
	   // enter value ("typeahead" or "faq"). It cancels the previous reply, marks the reply as a
	   // user-chosen question, and cancels the debounce timer.
	   RobotAnswerBean  answer;
			answer = new RobotAnswerBean();
			answer.setHasMore(false);
			answer.setType(item.getQuestion());
			// On user rows the url field holds the display time, which ChatAdapter2 puts in
			// timeText.
			answer.setUrl(timeFormat.format(new Date()));
			messages.add(answer);
			chatAdapter.notifyDataSetChanged();
			String detailsUrlFormat = BASE_URL + "api/chat_robot/details?strAccountNO=%s&source=db&id=%s&roleId=%s&factory=%s&emp_no=%s&v=%s&enter=%s";
			requestUrl = String.format(detailsUrlFormat, AppPrefs.getUid(context), item.getSolutionId(), roleId, factory, CommonUtils.encodeText(empNo), CommonUtils.getVersionName(context),apiType);
		// Only spaces are escaped here. The other values are inserted as produced, some after
		// encodeText and some raw.
		requestUrl = requestUrl.replaceAll(" ", "%20");
		cancelTask(replyTask);
		// Makes the coming reply resolved, which hides the repeated question title in its answer
		// row.
		fromUserQuery = true;
		inputTimer.cancel();
		replyTask = new ChatReplyTask();
		replyTask.execute(requestUrl);
		inputText.setText("");
	}


  /**
	 * 发送文本消息
	 */
	private void sendQuery(String msg, String image) {
		// Rejected only when both the text and the image name are empty. The text is not trimmed,
		// so a message of spaces still goes through.
		if ("".equals(msg) && "".equals(image)) {
			Toast.makeText(context, "发送信息内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		feedbackReason = "";
		RobotAnswerBean answer;
			answer = new RobotAnswerBean();
			answer.setHasMore(false);
			answer.setType(msg);
			// On user rows the updateTime field carries a face drawable name; a non-empty value
			// makes ChatAdapter2 show an image instead of text.
			answer.setUpdateTime(image);
			answer.setUrl(timeFormat.format(new Date()));
			// The list is not refreshed here. The new bubble appears when the reply task's
			// onPostExecute calls notifyDataSetChanged.
			messages.add(answer);
		try {
			// Unlike the details request, this one encodes the message with URLEncoder as UTF-8
			// and sends emp_no through AesUtils.encrypt.
			requestUrl = BASE_URL + "api/chat_robot/query?msg=" + URLEncoder.encode(msg, "UTF-8") + "&strAccountNO=" + AppPrefs.getUid(context) + "&roleId=" + roleId + "&factory=" + factory + "&emp_no=" + AesUtils.encrypt(empNo) + "&v=" + CommonUtils.getVersionName(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestUrl = requestUrl.replaceAll(" ", "%20");

		cancelTask(replyTask);
		replyTask = new ChatReplyTask();
		replyTask.execute(requestUrl);
		inputText.setText("");
	}

	/**
	 * Wires the text watcher, the keyboard-detection layout listener and the hold-to-speak touch
	 * handling. It must run after initViews, because it uses the views, suggestParams and
	 * inputTimer created there.
	 */
	private void bindListeners() {
		voiceIcon.setOnClickListener(this);
		mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		inputText.addTextChangedListener(new TextWatcher() {
			@Override
			@SuppressLint("NewApi")
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The suggestion width is App.getInstance().getSelectedIds().get(0) minus the
				// widths of the voice icon and the send button, minus 10 more. The list is placed
				// above the bottom bar and indented by the icon width less 10.
				int wight = App.getInstance().getSelectedIds().get(0)  - voiceIcon.getWidth() - sendButton.getWidth()-10;
					suggestParams.width = wight;
					suggestParams.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
					suggestParams.setMargins(voiceIcon.getWidth()-10, 0, 0, 0);
				inputContent = s.toString().trim();
				// This is the debounce. Cancelling and restarting on every change means onFinish
				// runs only once 500 ms pass with no further edits.
				inputTimer.cancel();
				inputTimer.start();
				// An empty field hides the suggestions at once, although the timer restarted above
				// still runs.
				if ("".equals(inputContent)){
					suggestList.setVisibility(View.GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		sendButton.setOnClickListener(this);
		holdSpeakButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The handler returns false for every action, so the button's own touch handling
				// still runs.
				switch (event.getAction()){
				// Dictation starts only inside the permission callback. A RECORD_AUDIO listener is
				// registered, and then the host, which must be an AtyMain because of the cast, is
				// asked to check the permission. STATE_ALLOW starts listening; STATE_REFUSE clears
				// voicePermitted, so MOVE and UP do nothing.
				case MotionEvent.ACTION_DOWN:
						//request audio
						CallbackRegistry.getInstance().register(CallbackType.RECORD_AUDIO, new ValueCallback2<CallbackType>() {
							@Override
							public void onResult(@NonNull CallbackType value) {
								// Before listening, any text-to-speech playback and its speaker
								// animation are stopped, and the button switches to its pressed
								// look and its release-to-recognize label.
								if (value == CallbackType.STATE_ALLOW) {
									voicePermitted = true;
									if (synthesizer != null&&synthesizer.isSpeaking()) {
										synthesizer.stopSpeaking();
									}
									if (speakerAnimation != null) {
										speakerAnimation.stop();
									}
									holdSpeakButton.setBackgroundResource(R.drawable.roundcorner_whitebg_grayborder_pressed);
									holdSpeakButton.setText("松 开 识 别");
									touchStartY = (int) event.getY();
									// 进入识别...
									resultMap.clear();

									// 开启语音识别
									listenErrorCode = recognizer.startListening(recognizerListener);
									// A non-success code from startListening is only reported in a
									// toast. After the check a usage event is posted through
									// ServerRequests, with "2" as the second argument where
									// playback uses "1".
									if (listenErrorCode != ErrorCode.SUCCESS) {
										showToast("听写失败,错误码：" + listenErrorCode);
									}
									// 发送记录
									ServerRequests.postEncodedRequest(context, "6004", "2"); // 语音
								} else if (value == CallbackType.STATE_REFUSE) {
									voicePermitted = false;
								}
							}
						});
						((AtyMain)getActivity()).getRecordAudioCheck();
						break;
				// While the finger moves, the button keeps its pressed background only if
				// permission was granted.
				case MotionEvent.ACTION_MOVE:
						if(voicePermitted){
							holdSpeakButton.setBackgroundResource(R.drawable.roundcorner_whitebg_grayborder_pressed);
						}
				 break;
				// Release always stops listening, which asks the engine for the final result. If
				// the finger ended more than 30 px above where it went down, the session is
				// cancelled instead and the dialog dismissed. For example, down at y=400 and up at
				// y=350 gives 50, so the session is cancelled.
				case MotionEvent.ACTION_UP:
					if(voicePermitted){
						holdSpeakButton.setBackgroundResource(R.drawable.roundcorner_whitebg_grayborder);
						holdSpeakButton.setText("按 住 说 话");
						recognizer.stopListening();
						if (touchStartY - event.getY() > 30) {
							recognizer.cancel();
							if (recognizeDialog != null) {
								recognizeDialog.dismiss();
							}
						}
				   }
					break;
				}
			return false;
			}
		});
	}



	/**
	 * Infers whether the soft keyboard is visible. It takes the root height minus the visible
	 * frame height, minus the status bar; more than 150 px counts as shown and less than 150 as
	 * hidden. Exactly 150 leaves the state unchanged.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			Rect r = new Rect();
			mainLayout.getWindowVisibleDisplayFrame(r);
			int statusBarHeight = getStatusBarHeight(context);// 状态栏高度
			int screenHeight = mainLayout.getRootView().getHeight();// 屏幕高度
			// Example: root 1920, visible frame from 72 to 1100. The difference is 1920 - 1028 =
			// 892, and minus a 72 px status bar that leaves 820, so the keyboard counts as shown.
			// With the frame from 72 to 1920 the result is 72 - 72 = 0, so it counts as hidden.
			int heightDifference = screenHeight - (r.bottom - r.top);
			int allHeight = heightDifference - statusBarHeight;

			if (keyboardShown) {
				if (allHeight < 150) {
					keyboardShown = false;
				}
			} else {
				if (allHeight > 150) {
					keyboardShown = true;
				}

			}
		}
	};

	/**
	 * A failed recognizer initialization is only logged and shown in a toast; later calls on the
	 * recognizer go ahead regardless.
	 */
	private InitListener recognizerInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			LogUtils2.debugWithTag(TAG, "SpeechRecognizer init() code = " + code);
			if (code != ErrorCode.SUCCESS) {
				showToast("初始化失败,错误码：" + code);
			}
		}
	};
	private InitListener synthesizerInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			LogUtils2.debugWithTag(TAG, "InitListener init() code = " + code);
			if (code != ErrorCode.SUCCESS) {
				showToast("初始化失败,错误码：" + code);
			}
		}
	};
	/**
	 * Clearing PARAMS first drops any earlier parameters, then the cloud engine and the first
	 * entry of voiceNames are set. It must run after initRecognizer has created the synthesizer,
	 * as onCreateView arranges.
	 */
	private void configureSynthesizer() {
		// 清空参数
		synthesizer.setParameter(SpeechConstant.PARAMS, null);
		// 根据合成引擎设置相应参数
		synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, "cloud");
		// 设置在线合成发音人
		synthesizer.setParameter(SpeechConstant.VOICE_NAME, voiceNames[0]);
		// 设置合成语速
		synthesizer.setParameter(SpeechConstant.SPEED, "60");
		//设置合成音调
		synthesizer.setParameter(SpeechConstant.PITCH, "50");
		// Speed, pitch and volume are passed as strings because the iFlytek setParameter API takes
		// string values.
		synthesizer.setParameter(SpeechConstant.VOLUME, "50");
		// 设置播放器音频流类型
		synthesizer.setParameter(SpeechConstant.STREAM_TYPE, "3");
		// 设置播放合成音频打断音乐播放
		synthesizer.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");

		// 设置音频保存格式和路径
		synthesizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
		// Synthesized audio is also written as a wav file under msc on external storage; that path
		// must be writable for the save to happen.
		synthesizer.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/tts.wav");
	}
	/**
	 * Creates and shows a dialog only when none exists. The dismiss listener clears the field, so
	 * the next call builds a new dialog rather than reusing a dismissed one.
	 */
	private void showLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			loadingDialog.setMessage(context.getResources().getString(R.string.attempting_to_load_please));
			loadingDialog.show();
			loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					loadingDialog = null;
				}
			});
		}
	}
	/**
	 * Posts to the UI thread so speech callbacks and other callers can use it from any thread. It
	 * reuses the single toast from initViews, so a new message replaces the text of the old one.
	 */
	private void showToast(final String msg) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				toast.setText(msg);
				toast.show();
			}
		});
	}
	/**
	 * Flips inputMode and swaps the text field with the hold-to-speak button. The keyboard is
	 * hidden when the field goes and shown when it comes back.
	 */
	private void toggleInputMode() {
		switch (inputMode) {
			case MODE_VOICE:
				inputMode = MODE_KEYBOARD;
				inputText.setVisibility(View.GONE);
				holdSpeakButton.setVisibility(View.VISIBLE);
				voiceIcon.setImageResource(R.drawable.icon_keyboard);
				KeyboardUtils2.hideSoftKeyboard(context, inputText);
				break;
			case MODE_KEYBOARD:
				inputMode = MODE_VOICE;
				inputText.setVisibility(View.VISIBLE);
				holdSpeakButton.setVisibility(View.GONE);
				voiceIcon.setImageResource(R.drawable.icon_voice_record);
				KeyboardUtils2.showSoftKeyboard(context, inputText);
				break;
		}
	}

	/**
	 * The user token goes through encodeText and then URLEncoder before being sent.
	 * ServiceCheckTask decides from the reply whether to open the online agent screen.
	 */
	private void requestDesignate() {
		String emp_token = App.getInstance().getUserToken();
		String url = String.format(DESIGNATE_URL_FORMAT, URLEncoder.encode(CommonUtils.encodeText(emp_token)),
				URLEncoder.encode(CommonUtils.getVersionName(context)));
		new ServiceCheckTask().execute(url);

	}
	/**
	 * Tasks that are null or already FINISHED are left alone. cancel(true) also interrupts the
	 * background thread, and by the AsyncTask contract a cancelled task calls onCancelled instead
	 * of onPostExecute, so its result is never appended.
	 */
	private void cancelTask(AsyncTask task){
		if (task != null && !task.getStatus().equals(AsyncTask.Status.FINISHED)) {
			task.cancel(true);
		}
	}
	/**
	 * 提取中文
	 * @param text 原文本
	 * @return 非空白且非 ASCII 的字符列表
	 */
	private List<String> extractChineseChars(String text){
		// Keeps every character that is neither whitespace nor within 0 to 127, one string per
		// character. For example, "a中 b文" yields ["中", "文"]. The list is the shared chineseChars
		// field, so callers must copy it if they need it after the next call.
		chineseChars.clear();
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (!Character.isWhitespace(chars[i])){
				if (chars[i] > 127 ){
					chineseChars.add(String.valueOf(chars[i]));
				}
			}
		}
		return chineseChars;
	}

	/**
	 * 加载聊天记录
	 */
	private void loadHistory() {
		// Shows the loading dialog and requests the first page of history. Each entry adds two
		// rows, a question and an answer. An empty list or an IsOK other than "1" instead sends
		// the in/out call through ChatReplyTask, so that reply becomes the first answer row. Parse
		// errors are only logged.
		showLoadingDialog();
		RestCall.builder().setUrl(String.format(HISTORY_URL_FORMAT, CommonUtils.encodeText(empNo), 0)).setSuccessCallback(new SuccessCallback() {
			@Override
			public void onSuccess(String result) {
				dismissLoadingDialog();
				try {
					JSONObject resultObject = new JSONObject(result).getJSONObject("CustomServiceResult");
					// Any IsOK other than "1" takes the same path as an empty history.
					if (resultObject.getString("IsOK").equals("1")) {
						JSONArray qaArray = resultObject.getJSONArray("list");
						if (qaArray.length() > 0) {
							// The loop walks from the last array element to the first, so the
							// element at index 0 becomes the bottom-most pair in the chat.
							for (int i = qaArray.length()-1; i >= 0; i--) {
								RobotAnswerBean questionItem = new RobotAnswerBean();
								questionItem.setHasMore(false);
								questionItem.setType(qaArray.getJSONObject(i).getString("question"));
								questionItem.setUrl(qaArray.getJSONObject(i).getString("dateTime"));
								messages.add(questionItem);

								// History answers set hasMore true so ChatAdapter2 renders them as
								// robot rows. Their answer HTML is stored as the detail id, which
								// the adapter loads into the WebView because these rows have no
								// related questions.
								RobotAnswerBean answerItem = new RobotAnswerBean();
								answerItem.setHasMore(true);
								RobotAnswerBean.AnswerItemBean detail = new RobotAnswerBean.AnswerItemBean();
								// Footnote "0" is the not-yet-rated state, but kind stays unset,
								// so it is not "db" and getView hides the rating bar on history
								// answers.
								detail.setFootnote("0");
								answerItem.setDetail(detail);
								answerItem.getDetail().setId(qaArray.getJSONObject(i).getString("answer"));
								answerItem.setUrl(qaArray.getJSONObject(i).getString("dateTime"));
								messages.add(answerItem);
							}
							chatAdapter.notifyDataSetChanged();
							// Selecting an index equal to the list size moves the view to the end
							// of the conversation.
							dialogueList.setSelection(messages.size());
                        } else {
							// The in/out URL is built by hand here with status 0, and the reply
							// goes through ChatReplyTask rather than InOutReportTask, so a valid
							// reply is shown as an answer.
							requestUrl = BASE_URL + "api/chat_robot/inout?sysNum=" + factory + "&sourceId=&chatUserId=" + AppPrefs.getUid(context) + "&status=0&emp_no=" + CommonUtils.encodeText(App.getInstance().getUserToken()) + "&v=" + CommonUtils.getVersionName(context);
							cancelTask(replyTask);
							replyTask = new ChatReplyTask();
							replyTask.execute(requestUrl);
						}
					} else {
						requestUrl = BASE_URL + "api/chat_robot/inout?sysNum=" + factory + "&sourceId=&chatUserId=" + AppPrefs.getUid(context) + "&status=0&emp_no=" + CommonUtils.encodeText(App.getInstance().getUserToken()) + "&v=" + CommonUtils.getVersionName(context);
						cancelTask(replyTask);
						replyTask = new ChatReplyTask();
						replyTask.execute(requestUrl);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).setErrorCallback(new ErrorCallback() {
			@Override
			public void onError(int errorCode, String errorMessage) {
				// Server errors and network failures each dismiss the dialog and show a toast; no
				// greeting request is made in these cases.
				dismissLoadingDialog();
				ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
			}
		}).setFailureCallback(new FailureCallback() {
			@Override
			public void onFailure() {
				dismissLoadingDialog();
				ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
			}
		}).createBytesCallback().get();
	}

	/**
	 * Maintained only by layoutListener; hideKeyboardListener and onHiddenChanged read it to
	 * decide whether to hide the keyboard.
	 */
	private boolean keyboardShown = false;
	/**
	 * Reads the status_bar_height id from the internal dimen class by reflection and resolves it
	 * to pixels. Any exception is logged and 0 is returned, and layoutListener then subtracts
	 * nothing for the status bar.
	 */
	public static int getStatusBarHeight(Context pContext) {
		int result = 0;
		try {
			Class<?> cls = Class.forName("com.android.internal.R$dimen");
			Object object = cls.newInstance();
			Field field = cls.getField("status_bar_height");
			int height = Integer.parseInt(field.get(object).toString());
			result = pContext.getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}



	/**
	 * 点击其他可以隐藏软键盘
	 */
	View.OnClickListener hideKeyboardListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (keyboardShown) {
				KeyboardUtils2.hideSoftKeyboard(context, inputText);
			}
		}
	};


	/**
	 * Closes the dialog only if it is showing and clears the field so showLoadingDialog can build
	 * a new one.
	 */
	private void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}

	}



	/**
	 * Sends the input text to the typeahead endpoint. It fills typeaheadBean with Msg, time, IsOK
	 * and one QuestionItemBean per list entry (hit_question and solution_id). The list is shown
	 * only when IsOK is "1".
	 */
	private void requestTypeahead(CharSequence text) {

		RestCall.builder()
		.setUrl(String.format(TYPEAHEAD_URL_FORMAT,
				CommonUtils.encodeText(empNo),URLEncoder.encode(text.toString()),CommonUtils.getVersionName(context)))
		.setSuccessCallback(new SuccessCallback() {
				@Override
				public void onSuccess(String result) {
					try {
						// A JSONException is logged and parsing stops, but the IsOK check below
						// still runs against the shared bean.
						JSONObject resultObject = new JSONObject(result).getJSONObject("result");
						typeaheadBean.setMsg(resultObject.getString("Msg"));
						typeaheadBean.setTime(resultObject.getString("time"));
						typeaheadBean.setIsOk(resultObject.getString("IsOK"));
						JSONArray qaArray = resultObject.getJSONArray("list");
						List<QuestionItemBean> items = new ArrayList<>();
						for (int i = 0; i < qaArray.length(); i++) {
							JSONObject itemObject = qaArray.getJSONObject(i);
							QuestionItemBean item = new QuestionItemBean();
							item.setQuestion(itemObject.getString("hit_question"));
							item.setSolutionId(itemObject.getString("solution_id"));
							items.add(item);
						}
						typeaheadBean.setList(items);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (typeaheadBean.getIsOk().equals("1")) {
						// The layout parameters prepared in the TextWatcher are applied here, and
						// a new LvAdapter is built for each response.
						suggestList.setLayoutParams(suggestParams);
						suggestList.setAdapter(new LvAdapter(typeaheadBean.getList()));
						suggestList.setVisibility(View.VISIBLE);
					}
				}
			}).setErrorCallback(new ErrorCallback() {
				@Override
				public void onError(int errorCode, String errorMessage) {
					ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
				}
			}).setFailureCallback(new FailureCallback() {
				@Override
				public void onFailure() {
					ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
				}
			}).createBytesCallback().get();
	}
	/**
	 * 上报IN OUT 接口
	 * @param status 0(in聊天) 1(out)离开聊天
	 */
	private void reportInOut(String status){
		// Every argument is URL-encoded and sourceId is sent empty. InOutReportTask ignores the
		// reply apart from parsing it.
		String url = String.format(INOUT_URL_FORMAT, URLEncoder.encode(factory), URLEncoder.encode(""), URLEncoder.encode(AppPrefs.getUid(context)), URLEncoder.encode(status), URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())), URLEncoder.encode(CommonUtils.getVersionName(context)));
		new InOutReportTask().execute(url);
	}
	/**
	 * 初始化语音对象和聊天列表
	 */
	private void initRecognizer() {
		// 创建语音识别对象
		recognizer = SpeechRecognizer.createRecognizer(context, recognizerInitListener);
		// Creates the speech recognizer, the synthesizer and the recognition dialog; dismissing
		// the dialog cancels the current recognition. It then sets the title from the "title"
		// argument, so the fragment must be created with arguments, builds messages, the time
		// format and the adapter, and finally loads history. It must run after initViews.
		synthesizer = SpeechSynthesizer.createSynthesizer(context, synthesizerInitListener);
		recognizeDialog = new IatRecognizeDialog(context, R.style.like_toast_dialog_style);

		recognizeDialog.setOnDismissListener(new IatRecognizeDialog.DismissListener() {
			@Override
			public void onCancel() {
				if (recognizer != null) {
					recognizer.cancel();
				}
			}
		});
		titleView.setText(getArguments().getString("title"));
		messages = new ArrayList<>();
		timeFormat = new SimpleDateFormat("HH:mm:ss");
		chatAdapter = new ChatAdapter2(context, messages);
		dialogueList.setAdapter(chatAdapter);
		loadHistory();
	}

	/**
	 * 初始化views
	 */
	private void initViews() {
		// Assigns the context, the reusable toast and the fixed sysNum, category and factory
		// values, then looks up the views and creates the suggestion list, its parameters and the
		// debounce timer. bindListeners and initRecognizer depend on all of these.
		context = getContext();
		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		sysNum = "4";
		category = "员工关系";
		factory = "4466";
		roleId = AppPrefs.getUserType(context);
		empNo = App.getInstance().getUserToken();
		// With no user token the employee number becomes "guest" followed by five randomString(10)
		// results, so requests still carry an identifier.
		if (TextUtils.isEmpty(empNo)) {
			StringBuilder nameBuilder = new StringBuilder("guest");
			for (int i = 0; i < 5; i++) {
				nameBuilder.append(RandomStringUtils.randomString(10));
			}
			empNo = nameBuilder.toString();
		}
		roleId = AppPrefs.getUserType(context);
		dialogueList = (ListView) rootView.findViewById(R.id.dialogue_list);
		titleView = (TextView) rootView.findViewById(butterknife.R.id.title);
		inputText = (EditText) rootView.findViewById(R.id.et_input_text);
		holdSpeakButton = (Button) rootView.findViewById(R.id.btn_hold_on_speak);
		bottomLayout = (LinearLayout) rootView.findViewById(R.id.ly_bottom);
		voiceIcon = (ImageView) rootView.findViewById(R.id.iv_voice_record);
		mainLayout = (RelativeLayout) rootView.findViewById(R.id.rlMainLayout);
		sendButton = (TextView) rootView.findViewById(R.id.iv_send_message);
		optionLayout1 = (LinearLayout) rootView.findViewById(R.id.ly_01);
		optionLayout2 = (LinearLayout) rootView.findViewById(R.id.ly_02);
		optionLayout3 = (LinearLayout) rootView.findViewById(R.id.ly_03);
		optionLayout4 = (LinearLayout) rootView.findViewById(R.id.ly_04);
		suspendImage = (ImageView) rootView.findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		optionLayout1.setOnClickListener(this);
		optionLayout2.setOnClickListener(this);
		optionLayout3.setOnClickListener(this);
		optionLayout4.setOnClickListener(this);
		// The suggestion list is created in code and added to mainLayout; it gets its real layout
		// parameters only when requestTypeahead shows results.
		suggestList = new ListView(context);
		highlightSpan = new ForegroundColorSpan(getResources().getColor(com.zentaria.dallas_mo.R.color.red));
		mainLayout.addView(suggestList);
		suggestParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		suggestList.setBackgroundResource(R.drawable.rectangle_card);
		typeaheadBean = new TypeaheadBean();
		// Runs for 500 ms with a 1000 ms tick interval. The interval is longer than the run, so
		// onTick fires about once before onFinish.
		inputTimer = new InputDebounceTimer(500, 1000);
	}

	/**
	 * Returns true only when v is an EditText and the event point falls outside the view's window
	 * rectangle. The comparisons are strict, so a point exactly on an edge counts as outside. Any
	 * other view returns false.
	 */
	private boolean isTouchOutsideEditText(View v, MotionEvent event) {
		if ((v != null && (v instanceof EditText))) {
			int[] l = {0, 0};
			v.getLocationInWindow(l);
			int left = l[0],
					top = l[1],
					right = left + v.getWidth(),
					bottom = top + v.getHeight();
			boolean isInEt = event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom;
			return !isInEt;
		} else
			return false;
	}

	/**
	 * 问题反馈接口，满意度接口
	 * @param flag 反馈状态
	 * @param item Question
	 * @param reason 反馈的原因
	 * @param contentBody 内容
	 */
	private void submitFeedback(String flag, RobotAnswerBean item, String reason, String contentBody) {
		// Sends the rating. aId and cluid both take the detail's url value, flag is "1" for
		// satisfied or "0" from the reason form, and reason and contentBody come from the
		// listener. FeedbackSubmitTask shows the server message or a network error.
		String url = String.format(QUESTION_HK_URL_FORMAT,
				URLEncoder.encode(item.getDetail().getUrl()),
				URLEncoder.encode(item.getDetail().getUrl()),
				URLEncoder.encode(""),
				URLEncoder.encode(""),
				URLEncoder.encode(reason),
				URLEncoder.encode(contentBody),
				URLEncoder.encode(flag),
				URLEncoder.encode(AppPrefs.getUid(context)),
				URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),
				URLEncoder.encode(CommonUtils.getVersionName(context)));
		new FeedbackSubmitTask().execute(url);
	}

	/**
	 * Stores one partial dictation result keyed by its sn value. Because resultMap is a
	 * LinkedHashMap, onResult can join the texts in arrival order, and a repeated sn replaces the
	 * earlier text but keeps the first position.
	 */
	private void appendRecognizedResult(RecognizerResult results) {
		String text = ResultParser.parseRecognizerText(results.getResultString());
		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			// If the result is not valid JSON, sn stays null and the text is stored under a null
			// key.
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		resultMap.put(sn,text);
	}

	/**
	 * 点击事件
	 * @param v 被点击的控件
	 */
	@Override
	public void onClick(View v) {
		// Dispatches by view id. The bottom option areas open the face picker, the FAQ list, the
		// idea screen or the leave-a-message screen.
		switch (v.getId()) {
			case com.zentaria.dallas_mo.R.id.img_suspend: // 进入客服聊天列表
				Intent intent = new Intent(context, AtyCustomServiceListPageNew.class);
				startActivity(intent);
				break;
			// The raw field text is sent with an empty image name, so sendQuery's empty check
			// decides whether anything goes out.
			case R.id.iv_send_message: // 发送消息
				sendQuery(inputText.getText().toString(), "");
				break;
			case R.id.iv_voice_record: // 输入模式改变
				toggleInputMode();
				break;
			case R.id.ly_01: // 输入表情
				FacePopupWindow menuWindow = new FacePopupWindow(getActivity());
				menuWindow.setCallback(new FacePopupWindow.FaceSelectListener() {

					@Override
					public void onFaceSelected(CommonResult info) {
						// A selected face is sent through sendQuery with its text and image name,
						// so it becomes a user row that shows the image.
						sendQuery(info.getPro1(), info.getImgs());

					}

					@Override
					public int getFaceIndex() {
						return 0;
					}

					@Override
					public String getFaceName() {
						return null;
					}
				});
				menuWindow.showAsDropDown(rootView.findViewById(R.id.ly_01), 0, 0, Gravity.TOP);
				break;
			case R.id.ly_02:  /*自定义 常见问题*/
				// 进入后台已有问题列表
				Intent commonQuestionIntent = new Intent(context, AtyCustomServiceQuestion.class);
				// Started through the activity with request code 10; onActivityResult matches that
				// code and sends the returned question with entry type "faq".
				activity.startActivityForResult(commonQuestionIntent, 10);
				break;
			case R.id.ly_03: /*自定义 我有好主意*/
				Intent ideaIntent = new Intent(context, AtyCustomServiceIdea.class);
				startActivity(ideaIntent);
				break;
			case R.id.ly_04: /*自定义 用户留言*/
				Intent questionIntent = new Intent(context, AtyUserLeaveMsg.class);
				startActivity(questionIntent);
				break;

		}

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The order matters. initViews sets fields that bindListeners and initRecognizer use, and
		// configureRecognizer and configureSynthesizer need the objects initRecognizer creates.
		// Entry into the chat is reported before the speech setup.
		rootView = inflater.inflate(R.layout.frg_custom_service_answer, container, false);
		initViews();
		bindListeners();
		initRecognizer();
		reportInOut("0");// 进入客服聊天窗口
		configureRecognizer();
		configureSynthesizer();
		return rootView;
	}
	/**
	 * Resets the recognizer parameters, then sets dictation with JSON results, which
	 * appendRecognizedResult needs to read sn. It also sets the engine type, Mandarin Chinese,
	 * front and back silence limits in milliseconds, punctuation, and a wav copy of the audio.
	 */
	public void configureRecognizer(){
			// 清空参数
			recognizer.setParameter(SpeechConstant.PARAMS, null);
			// 设置听写引擎
			recognizer.setParameter(SpeechConstant.DOMAIN, "iat");
			// 设置返回结果格式
			recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
			// 设置引擎类型
			recognizer.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
			//设置语言
			recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
			// VAD_BOS and VAD_EOS are timeouts in milliseconds: 5000 ms of leading silence or 1800
			// ms of trailing silence ends a session.
			recognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
			// 设置语音前端点
			recognizer.setParameter(SpeechConstant.VAD_BOS, "5000");
			// 设置语音后端点
			recognizer.setParameter(SpeechConstant.VAD_EOS, "1800");
			// 设置标点符号
			recognizer.setParameter(SpeechConstant.ASR_PTT, "1");
			recognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
			recognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory()+"/msc/iat.wav");
	}
	/**
	 * Drives dictation. Partial results are collected in resultMap and joined when the last one
	 * arrives, errors close the dialog with a toast, and the speech start and end events switch
	 * the dialog between its recording and recognizing states.
	 */
	private RecognizerListener recognizerListener = new RecognizerListener(){

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			LogUtils2.debugWithTag(TAG, "返回音频数据："+data.length);
		}

		// Each call stores one fragment. On the last one the fragments are joined in key order,
		// placed in the text field with the cursor at the end, and the mode is toggled back to the
		// text field. The map is cleared for the next session. For example, sn "1" "hello" and sn
		// "2" " world" give "hello world".
		@Override
		public void onResult(RecognizerResult result, boolean isLast) {
			LogUtils2.debugWithTag(TAG, result.getResultString());
			appendRecognizedResult(result);
			if (isLast) {
				StringBuilder resultBuffer = new StringBuilder();
				for (String key : resultMap.keySet()) {
					resultBuffer.append(resultMap.get(key));
				}
				inputText.setText(resultBuffer.toString());
				inputText.setSelection(resultBuffer.toString().length());
				inputText.requestFocus();
				toggleInputMode();
				LogUtils2.infoWithTag("Chou", "讯飞识别的文本为："+resultBuffer.toString());
				resultMap.clear();
				if (recognizeDialog != null){
					recognizeDialog.dismiss();
				}
			}

		}

		// The dialog is closed first, so an error never leaves it on screen. The extra hint is
		// added only when translateEnabled is set and the error code is 14002.
		@Override
		public void onError(SpeechError error) {
			if (recognizeDialog != null) {
				recognizeDialog.dismiss();
			}
			if (translateEnabled && error.getErrorCode() == 14002) {
				showToast(error.getPlainDescription(true)+"\n请确认是否已开通翻译功能");
			} else {
				showToast(error.getPlainDescription(true));
			}
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

		}


		// The dialog appears only once the engine reports that speech has begun, not when the
		// button is pressed.
		@Override
		public void onBeginOfSpeech() {
			if (recognizeDialog != null) {
				recognizeDialog.show();
				recognizeDialog.showRecordingWithCancel();
			}
		}

		@Override
		public void onEndOfSpeech() {
			if (recognizeDialog != null) {
				recognizeDialog.showRecognizing();
			}
		}
	};


	/**
	 * Progress values are only recorded. speakingPosition is -1 when no row is playing;
	 * SpeakClickListener sets it, and getView uses it to restart the animation on the playing row.
	 */
	private int bufferProgress = 0;
	private int speakProgress = 0;
	private int speakingPosition = -1;
	private SynthesizerListener synthesizerListener = new SynthesizerListener() {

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
		public void onBufferProgress(int percent, int beginPos, int endPos,
				String info) {
			bufferProgress = percent;
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			speakProgress = percent;
		}

		// Stops the speaker animation and resets the icon whether or not there was an error. Only
		// a clean finish clears speakingPosition; after an error the position is kept and a toast
		// is shown.
		@Override
		public void onCompleted(SpeechError error) {
			if (speakerAnimation != null){
				speakerAnimation.stop();
			}
			if (speakerImage != null){
				speakerImage.setImageResource(R.drawable.loudspeaker_state_2);
			}
			if(error == null){
				speakingPosition = -1;
			}else if(error != null){
				showToast(error.getPlainDescription(true));
			}
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

		}
	};
	@Override
	public void onDestroy() {
		// The recognizer is cancelled before being destroyed, and the synthesizer is stopped
		// before being destroyed, so neither session is left running when the fragment goes. The
		// reply task is cancelled after super.onDestroy.
		if (null != recognizer) {
			// 退出时释放连接
			recognizer.cancel();
			recognizer.destroy();
		}
		if (null != synthesizer) {
			synthesizer.stopSpeaking();
			// 退出时释放连接
			synthesizer.destroy();
		}
		super.onDestroy();
		cancelTask(replyTask);
	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		// Hiding the fragment closes the keyboard if it is open and reports leaving the chat with
		// "1"; showing it again reports entering with "0".
		super.onHiddenChanged(hidden);
		if (hidden) {
			if (keyboardShown) {
				KeyboardUtils2.hideSoftKeyboard(context, inputText);
			}

			 reportInOut("1");// 离开聊天
		} else {
			reportInOut("0");// 进入客服聊天窗口
		}

	}

	@Override
	public void onPause() {
		(activity = getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Also stores the host activity, which the FAQ option uses to start its screen. ADJUST_PAN
		// is restored while the fragment is paused.
		super.onPause();
	}

	@Override
	public void onResume() {
		(activity = getActivity()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// ADJUST_RESIZE lets the window shrink around the keyboard, which is what layoutListener
		// measures to detect it.
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 10 with a non-null intent is handled. The "CONTENT" extra is cast to
		// QuestionItemBean and sent with entry type "faq".
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10 && data != null) {
			QuestionItemBean item = (QuestionItemBean) data.getSerializableExtra("CONTENT");
						sendQuestionItem(item,"faq");
		}
	}



	/**
	 * 上报 in/out 接口，返回数据不使用
	 */
	class InOutReportTask extends AsyncTask<String, Void, QuestionResultBean> {
		/**
		 * Maps the "result" object's message, data, status and time into a bean. A null body or
		 * malformed JSON yields null.
		 */
		private QuestionResultBean parseInOutResult(String objectString) {
			if (objectString == null) {
				return null;
			}
			try {
				QuestionResultBean resultBean = new QuestionResultBean();
				JSONObject resultObject = new JSONObject(objectString).getJSONObject("result");
				resultBean.setMessage(resultObject.getString("message"));
				resultBean.setData(resultObject.getString("data"));
				resultBean.setStatus(resultObject.getString("status"));
				resultBean.setTime(resultObject.getString("time"));
				return resultBean;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Runs the request on the background thread and parses it there; onPostExecute does
		 * nothing with the result.
		 */
		@Override
		protected QuestionResultBean doInBackground(String... params) {
			ResponseParser parser = new ResponseParser();
			String responseBody = parser.requestRaw(params[0]);
			return parseInOutResult(responseBody);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(QuestionResultBean resultBean) {
			super.onPostExecute(resultBean);
		}

		/**
		 * When it runs out it cancels the enclosing task without interrupting it; each tick logs
		 * the remaining whole seconds.
		 */
		class InOutReportTimer extends CountDownTimer {
			public InOutReportTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				InOutReportTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftTime = millisUntilFinished / 1000;
				LogUtils2.debugTagged(InOutReportTimer.class, "left time : "
						+ leftTime);
			}
		}
	}

	/**
	 * 上报问题反馈接口数据
	 */
	class FeedbackSubmitTask extends AsyncTask<String, Void, QuestionResultBean> {
		/**
		 * Uses the same mapping as the in/out parser: message, data, status and time from
		 * "result", or null on a null body or bad JSON.
		 */
		private QuestionResultBean parseSubmitResult(String objectString) {
			if (objectString == null) {
				return null;
			}
			try {
				QuestionResultBean resultBean = new QuestionResultBean();
				JSONObject resultObject = new JSONObject(objectString).getJSONObject("result");
				resultBean.setMessage(resultObject.getString("message"));
				resultBean.setData(resultObject.getString("data"));
				resultBean.setStatus(resultObject.getString("status"));
				resultBean.setTime(resultObject.getString("time"));
				return resultBean;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected QuestionResultBean doInBackground(String... params) {
			ResponseParser parser = new ResponseParser();
			String responseBody = parser.requestRaw(params[0]);
			return parseSubmitResult(responseBody);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * A parsed reply shows the server's message; a null result, from a failed request or a
		 * parse error, shows the network error text.
		 */
		@Override
		protected void onPostExecute(QuestionResultBean resultBean) {
			super.onPostExecute(resultBean);
			if (resultBean != null) {
				ToastUtils2.showShortTextToast(context, resultBean.getMessage());
			} else {
				ToastUtils2.showShortTextToast(context, getString(R.string.network_connection_abnormal));
			}
		}

		/**
		 * When it runs out it cancels the feedback task without interrupting it; ticks log the
		 * remaining whole seconds.
		 */
		class FeedbackSubmitTimer extends CountDownTimer {
			public FeedbackSubmitTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				FeedbackSubmitTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftTime = millisUntilFinished / 1000;
				LogUtils2.debugTagged(FeedbackSubmitTimer.class, "left time : " + leftTime);
			}

		}
	}
	/**
	 * 查询是否有可转接的人工客服
	 */
	class ServiceCheckTask extends AsyncTask<String, Void, UserInfoBean2>{

		/**
		 * Asks whether a human agent is available and either opens the online chat or shows the
		 * server's prompt.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		/**
		 * Reuses UserInfoBean2 fields as plain holders: id holds IsOK, name holds available, phone
		 * holds servicename and email holds prompt.
		 */
		private UserInfoBean2 parseServiceResult(String resultString) {
			if(resultString == null){
				return null;
			}
			try{
				UserInfoBean2 userInfo = new UserInfoBean2();

				JSONObject receiveObj= new JSONObject(resultString);
				JSONObject resultObj = receiveObj.getJSONObject("result");

				userInfo.setId(resultObj.getString("IsOK"));
				userInfo.setName(resultObj.getString("available"));
				userInfo.setPhone(resultObj.getString("servicename"));
				userInfo.setEmail(resultObj.getString("prompt"));
				return userInfo;
			}catch(JSONException e){
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected UserInfoBean2 doInBackground(String... params) {
			ResponseParser client = new ResponseParser();
			String resultString = client.requestRaw(params[0]);
			return parseServiceResult(resultString);
		}
		@Override
		protected void onPostExecute(UserInfoBean2 result) {
			super.onPostExecute(result);
			// Nothing happens unless IsOK is "1". Then available "1" opens AtyCustomServiceOnline
			// with servicename as the "who" extra; any other value shows the prompt text.
			if(result != null && TextUtils.equals(result.getId(), "1")){
				if(TextUtils.equals(result.getName(), "1")){ // 有客服：
					//转人工客服
					startActivity(new Intent(context, AtyCustomServiceOnline.class).putExtra("who", result.getPhone()));
				}else{
					ToastUtils2.showShortTextToast(context, result.getEmail());
				}
			}
		}
		/**
		 * When it runs out it cancels the check without interrupting it; ticks log the remaining
		 * whole seconds.
		 */
		class ServiceCheckTimer extends CountDownTimer{

			public ServiceCheckTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			@Override
			public void onFinish() {
				ServiceCheckTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftTime = millisUntilFinished / 1000;
				LogUtils2.debugTagged(ServiceCheckTimer.class, "left time : " + leftTime);
			}
		}
	}
	/**
	 * Fetches and parses one robot reply and appends it to the conversation on the UI thread.
	 */
	class ChatReplyTask extends AsyncTask<String, Integer, RobotAnswerBean> {
		/**
		 * Top-level fields are mapped as IsOK to id, Msg to name, code to content and transfer to
		 * source. A detail object is built only when IsOK is "1" and transfer is "0". With
		 * transfer "1" the detail stays null, and ChatAdapter2 shows only the contact-agent button
		 * for that row.
		 */
		private RobotAnswerBean parseChatReply(String objectString) {
			if (objectString == null) {
				return null;
			}
			try {
				RobotAnswerBean answer = new RobotAnswerBean();
				answer.setHasMore(true);

				JSONObject resultObject = new JSONObject(objectString).getJSONObject("CustomServiceResult");
				// The bean is returned even when IsOK is not "1"; onPostExecute drops it in that
				// case.
				answer.setId(resultObject.getString("IsOK"));
				answer.setName(resultObject.getString("Msg"));
				answer.setContent(resultObject.getString("code"));
				answer.setSource(resultObject.getString("transfer"));


				if ("1".equals(answer.getId())) {
					if ("0".equals(answer.getSource())) {
						RobotAnswerBean.AnswerItemBean item = new RobotAnswerBean.AnswerItemBean();
						JSONObject answerObject = resultObject.getJSONObject("obj");
						item.setLinkUrl(answerObject.getString("messageType"));
						item.setFootnote("0");
						// The isRoober branch fills the answer and its related questions. content
						// goes to id, source to kind and id to body. A "list" reply also takes
						// tips and questionTitle, and a "text" reply takes question as its title.
						if (answerObject.has("isRoober") && answerObject.getBoolean("isRoober")) { // 相关问题(list)或者文本答案(text)
							item.setVisible(answerObject.getBoolean("isRoober"));
							item.setId(answerObject.getString("content"));
							item.setLinkUrl(answerObject.getString("messageType"));
							item.setKind(answerObject.getString("source"));
							item.setBody(answerObject.getString("id"));
							if ("list".equals(item.getLinkUrl())) {
								item.setRemark(answerObject.getString("tips"));
								item.setName(answerObject.getString("questionTitle"));
							} else if ("text".equals(item.getLinkUrl())) {
								item.setName(answerObject.getString("question"));
							}
							List<ReplyBean> dataArray = new ArrayList<>();
							JSONArray jsonArray = resultObject.getJSONArray("list");
							for (int i = 0; i < jsonArray.length(); i++) {
								ReplyBean relatedItem = new ReplyBean();
								JSONObject relatedObject = jsonArray.getJSONObject(i);
								relatedItem.setCode(relatedObject.getString("id"));
								relatedItem.setMessage(relatedObject.getString("question"));
								// The second setMessage replaces the first, so the message becomes
								// the 1-based number, "、", then the question; code keeps the raw
								// id.
								relatedItem.setMessage((i + 1) +"、" + relatedObject.getString("question"));
								relatedItem.setType(relatedObject.getString("source"));
								dataArray.add(relatedItem);
							}
							answer.setRelatedQuestions(dataArray);
						}
						// The isRecruit branch runs after isRoober. When both flags are true it
						// overwrites the id, name and related-question list set above.
						if (answerObject.has("isRecruit") && answerObject.getBoolean("isRecruit")) {
							item.setEnabled(answerObject.getBoolean("isRecruit"));
							if ("list".equals(item.getLinkUrl())) {
								item.setImageUrl(answerObject.getString("level"));
							}
							// level drives the next request. "thirdtype" stores subtype_id in
							// startTime, and "largetext" stores thirdtypeid in endTime;
							// GuideClickListener reads these back.
							if (item.getImageUrl() != null) {
								if ("thirdtype".equals(item.getImageUrl())) {
									item.setStartTime(answerObject.getString("subtype_id"));
								} else if ("largetext".equals(item.getImageUrl())) {
									item.setEndTime(answerObject.getString("thirdtypeid"));
								}
								}
							item.setId(answerObject.getString("content"));
							item.setName(answerObject.getString("questionTitle"));
							item.setLabel(answerObject.getString("type_id"));

							List<ReplyBean> dataArray = new ArrayList<>();
							JSONArray jsonArray = resultObject.getJSONArray("list");
							for (int i = 0; i < jsonArray.length(); i++) {
								ReplyBean relatedItem = new ReplyBean();
								JSONObject relatedObject = jsonArray.getJSONObject(i);
								relatedItem.setCode(relatedObject.getString("id"));
								relatedItem.setMessage(relatedObject.getString("content"));
								// Related entries get a 1-based "n、" prefix only when the entry id
								// does not start with a digit. For example, id "ab" and content
								// "Pay" at index 0 give "1、Pay", while id "12" keeps "Pay".
								if (!Character.isDigit(relatedItem.getCode().charAt(0))) {//判断是否为数字
									relatedItem.setMessage((i + 1) +"、" + relatedObject.getString("content"));
								}
								dataArray.add(relatedItem);
							}
							answer.setRelatedQuestions(dataArray);
						}
						answer.setDetail(item);
					}
				}
				return answer;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Any JSONException returns null, which onPostExecute ignores.
			return null;
		}

		/**
		 * Runs the request and the parsing on the background thread; requestRaw's body goes
		 * straight to the parser, and a null body gives a null result.
		 */
		@Override
		protected RobotAnswerBean doInBackground(String... params) {
			ResponseParser parser = new ResponseParser();
			String responseBody = parser.requestRaw(params[0]);

			return parseChatReply(responseBody);
		}
		@Override
		protected void onPostExecute(RobotAnswerBean result) {
			// Failed, unparsed or non-OK replies are dropped silently, with no row and no toast.
			if (result == null || !"1".equals(result.getId())) {
				return;
			}
			// The resolved flag follows fromUserQuery, so answers to a chosen question hide their
			// title. The flag is reset so the next reply starts out unresolved.
			if (fromUserQuery) {
				result.setResolved(true);
			} else {
				result.setResolved(false);
			}
			fromUserQuery = false;
				// Adding here is what makes any user row queued by the sender visible too, because
				// notifyDataSetChanged redraws the whole list.
				messages.add(result);

			chatAdapter.notifyDataSetChanged();
			dialogueList.setSelection(messages.size());

			// After jumping to the end, the list scrolls back up by 20 dp 300 ms later. The
			// Handler is created in onPostExecute, so it posts to the UI thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					dialogueList.scrollBy(0, -CommonUtils.dpToPx(context, 20));
				}
			}, 300);
		}

	}

	/**
	 * One holder type serves both row layouts; each layout fills only the fields it looks up, and
	 * the rest stay null.
	 */
	static class ChatViewHolder{
		TextView timeText; // 聊天对话框中时间文本
		TextView backUpText;
		TextView reloadText;
		NestFullListView suggestionListView; // 相关问题列表
		RelativeLayout containerLayout;
		LinearLayout yesLayout;
		LinearLayout noLayout;
		EditText feedbackInput; // 问题反馈内容文本框
		RadioButton option4Radio;
		RadioButton option3Radio;
		RadioButton option2Radio;
		RadioButton option1Radio;
		Button submitButton; // 提交按钮
		RadioGroup feedbackGroup; // 反馈原因选项
		LinearLayout peopleLayout;
		ImageView headIcon; // 头像
		TextView userInfoText;
		ImageView sendImage; // 表情图片
		LinearLayout sendLayout;
		WebView answerWebView;
		TextView questionTitle;
		TextView contentText;
		TextView aboutQuestionText;
		ImageView voicePlayIcon;
		TextView voicePlayText;
		LinearLayout priceLayout; // 满意度选项布局
		LinearLayout noDetailLayout; // 不满意原因布局
		LinearLayout chatContainer;
	}

	/**
	 * 问题自动回复适配器
	 */
	class ChatAdapter2 extends BaseAdapter{

		/**
		 * The same list instance as the fragment's messages, so positions here match the indexes
		 * that AnswerActionListener uses.
		 */
		private List<RobotAnswerBean> messages;
		private LayoutInflater inflater;
		private DisplayImageOptions imageOptions;
		private String avatarUrl;

		public ChatAdapter2(Context context, List<RobotAnswerBean> messages){
			this.messages = messages;
			inflater = LayoutInflater.from(context);
			// Image options for circular images with a 90 px corner radius, using zwtb as the
			// placeholder while loading, for empty URIs and on failure.
			imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(context.getResources().getDrawable(R.drawable.zwtb))
			.showImageForEmptyUri(R.drawable.zwtb)
			.showImageOnFail(R.drawable.zwtb)
			.resetViewBeforeLoading(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(90))
			.build();
			// avatarUrl is formatted once from roleId and empNo; it is set when the adapter is
			// built, which happens after initViews has assigned both values.
			avatarUrl = String.format(new UrlConstants().chatRobotUrlFormat, roleId, empNo);
		}
		/**
		 * Type 0 is a robot answer and type 1 a user bubble. Together with getViewTypeCount
		 * returning 2, this keeps the list from handing a user layout to an answer row.
		 */
		@Override
		public int getItemViewType(int position) {
			if (messages.get(position).isHasMore()) {
				return 0;
			} else {
				return 1;
			}
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getCount() {
			return messages == null?0:messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Binds either a user bubble or a robot answer. Answer rows choose between the agent
		 * button, a related-question list or a WebView answer, and show the rating bar or the
		 * reason form according to the detail's footnote state.
		 */
		@Override
		public View getView(int position, View convertView, final ViewGroup parent) {
			final ChatViewHolder holder;
			final RobotAnswerBean message = messages.get(position);

			if (!message.isHasMore()){ // 显示问题
				if (convertView == null) {
					holder = new ChatViewHolder();
					convertView = inflater.inflate(R.layout.aty_custom_service_answer_chat_send_to, null);
					holder.contentText = (TextView) convertView.findViewById(R.id.htmlContent); // 用户发送的文本
					holder.headIcon = (ImageView) convertView.findViewById(R.id.icon_head);  // 用户头像
					holder.userInfoText = (TextView) convertView.findViewById(R.id.user_info); // 聊天中的用户信息
					holder.timeText = (TextView) convertView.findViewById(R.id.tv_message_time); // 聊天中的时间显示
					holder.sendLayout = (LinearLayout) convertView.findViewById(R.id.ly_send);
					holder.sendImage = (ImageView) convertView.findViewById(R.id.img_send);
					convertView.setTag(holder);
				} else {
					holder = (ChatViewHolder) convertView.getTag();
				}
				// An empty updateTime means a text message; otherwise it names a face drawable.
				if (TextUtils.isEmpty(message.getUpdateTime())) { // 若是文字消息 图片地址不存在
					holder.sendLayout.setVisibility(View.VISIBLE);
					holder.sendImage.setVisibility(View.GONE);
					holder.contentText.setText(Html.fromHtml(message.getType()));
					// -1 as an ARGB int is opaque white.
					holder.contentText.setTextColor(-1);
				} else {
					holder.sendLayout.setVisibility(View.GONE);
					holder.sendImage.setVisibility(View.VISIBLE);
					// The drawable is looked up by name at runtime; an unknown name returns 0 and
					// falls back to zwtb.
					int id = context.getResources().getIdentifier(message.getUpdateTime(), "drawable", context.getPackageName());
					holder.sendImage.setImageResource(id == 0 ? R.drawable.zwtb:id);
				}
				holder.timeText.setText(message.getUrl());
				holder.userInfoText.setText("我");
				// The avatar is decoded from the local head-icon file on every bind when it
				// exists; otherwise zwtb is shown.
				File temp_file = new File(AppContants.PathConstants.getHeadIconPath(empNo));
				if (!temp_file.exists()){ // 头像文件是否存在
					holder.headIcon.setImageDrawable(getResources().getDrawable(R.drawable.zwtb));
				}else{
					holder.headIcon.setImageBitmap(BitmapFactory.decodeFile(AppContants.PathConstants.getHeadIconPath(empNo)));
				}

			} else { // 展示问题答案
				if (convertView == null) {
					holder = new ChatViewHolder();
					convertView = inflater.inflate(R.layout.aty_custom_service_answer_auto_answer,null);
					holder.questionTitle = (TextView) convertView.findViewById(R.id.tv_question_title);
					holder.aboutQuestionText = (TextView) convertView.findViewById(R.id.tv_about_question);
					holder.contentText = (TextView) convertView.findViewById(R.id.answer_content);
					holder.answerWebView = (WebView) convertView.findViewById(R.id.mWebView);
					holder.suggestionListView = (NestFullListView) convertView.findViewById(com.zentaria.dallas_mo.R.id.listView);
					holder.voicePlayIcon = (ImageView) convertView.findViewById(R.id.btn_voice_play);
					holder.voicePlayText = (TextView) convertView.findViewById(R.id.tv_voice_play);
					holder.backUpText = (TextView) convertView.findViewById(R.id.tv_back_up);
					holder.reloadText = (TextView) convertView.findViewById(R.id.tv_load_again);
					holder.yesLayout = (LinearLayout) convertView.findViewById(R.id.ly_yes);
					holder.noLayout = (LinearLayout) convertView.findViewById(R.id.ly_no);
					holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.ly_price);
					holder.noDetailLayout = (LinearLayout) convertView.findViewById(R.id.ly_no_detail);
					holder.feedbackGroup = (RadioGroup) convertView.findViewById(R.id.radio_group);
					holder.option1Radio = (RadioButton  ) convertView.findViewById(R.id.radio_button_01);
					holder.option2Radio = (RadioButton) convertView.findViewById(R.id.radio_button_02);
					holder.option3Radio = (RadioButton) convertView.findViewById(R.id.radio_button_03);
					holder.option4Radio = (RadioButton) convertView.findViewById(R.id.radio_button_04);
					holder.feedbackInput = (EditText) convertView.findViewById(R.id.edittext);
					holder.submitButton = (Button) convertView.findViewById(R.id.btn_submit);
					holder.containerLayout = (RelativeLayout) convertView.findViewById(R.id.rl_container);
					holder.peopleLayout = (LinearLayout) convertView.findViewById(R.id.ly_people);
					holder.chatContainer = (LinearLayout) convertView.findViewById(R.id.chat_container);
					convertView.setTag(holder);
				} else {
					holder = (ChatViewHolder) convertView.getTag();
				}
				// Software rendering is forced on the answer text view on every bind.
				holder.contentText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				// A transfer value of "1" hides the whole answer body and shows only the
				// contact-agent button. Its listener reaches requestDesignate through the
				// ly_people id.
				if (TextUtils.equals(message.getSource(), "1")){ // 转人工客服
					holder.peopleLayout.setVisibility(View.VISIBLE); // 底部联系客服按钮
					holder.chatContainer.setVisibility(View.GONE);
					holder.peopleLayout.setOnClickListener(new AnswerActionListener(position, feedbackReason, holder.feedbackInput.getText().toString().trim(), "1", message, holder.yesLayout, holder.noLayout, holder.submitButton, holder.peopleLayout));
				}else{
					holder.peopleLayout.setVisibility(View.GONE);
					holder.chatContainer.setVisibility(View.VISIBLE);
					final RobotAnswerBean.AnswerItemBean answer = message.getDetail();
					// The question title is shown only for unresolved replies, and a null name
					// renders as empty text.
					if (!message.isResolved()){ // 是否显示问题标题
						holder.questionTitle.setVisibility(View.VISIBLE);
						holder.questionTitle.setText(Html.fromHtml(TextUtils.isEmpty(answer.getName())?"":answer.getName()));

					} else {
						holder.questionTitle.setVisibility(View.GONE);
					}
					holder.contentText.setVisibility(View.GONE);
					holder.answerWebView.setVisibility(View.GONE);

					// With related questions, the intro text (detail id, treated as "" when null)
					// and a clickable GuideItemAdapter list are shown. Otherwise the detail id is
					// loaded as HTML into the WebView.
					if(message.getRelatedQuestions() != null && !message.getRelatedQuestions().isEmpty()){
						holder.answerWebView.setVisibility(View.GONE);
						holder.suggestionListView.setVisibility(View.VISIBLE); // 显示相关问题
						holder.aboutQuestionText.setVisibility(View.VISIBLE);
						if (message.getDetail().getId() == null){
							message.getDetail().setId("");
						}
						holder.aboutQuestionText.setText(Html.fromHtml(message.getDetail().getId()));
						holder.suggestionListView.setAdapter(new GuideItemAdapter(R.layout.simple_textview_item, message.getRelatedQuestions(), message));
					} else {
						holder.suggestionListView.setVisibility(View.GONE);
						holder.aboutQuestionText.setVisibility(View.GONE);
						holder.answerWebView.setVisibility(View.VISIBLE); // 显示webview
						WebSettings webSettings = holder.answerWebView.getSettings();
						webSettings.setJavaScriptEnabled(true);//如果访问的页面中有Javascript，则webview必须设置支持Javascript。否则显示空白页面。
						webSettings.setDefaultFixedFontSize(13);
						webSettings.setDefaultTextEncodingName("UTF-8");
						webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
						holder.answerWebView.setDrawingCacheEnabled(false);
						// Mixed-content mode is set only above API 20, because the method exists
						// from API 21.
						if (Build.VERSION.SDK_INT > 20) {
							webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
						}
						webSettings.setDomStorageEnabled(true);// 设置DOM储存
						webSettings.setJavaScriptEnabled(true);// 设置使用JS
						webSettings.setBlockNetworkImage(false); //能否加载Webview内的网络图片
						// 解除JavaScript注入漏洞.
						holder.answerWebView.removeJavascriptInterface("searchBoxJavaBridge_");
						holder.answerWebView.removeJavascriptInterface("accessibility");
						holder.answerWebView.removeJavascriptInterface("accessibilityTraversal");
						webSettings.setTextSize(WebSettings.TextSize.NORMAL); // Sets the text size for the WebView.
						// A null base URL is passed, so the answer HTML is loaded without a page
						// origin.
						holder.answerWebView.loadDataWithBaseURL(null, message.getDetail().getId(), "text/html", "UTF-8", null);//直接显示答案内容
					}

					// Footnote states: "0" is not yet rated and shows the rating bar only for kind
					// "db" answers of type "text" or "largetext". "1" is rated and hides both
					// parts. Any other value, such as the "2" set by the no button, shows the
					// reason form.
					if(TextUtils.equals(answer.getFootnote(),"0")){ // 尚未评价
						holder.noDetailLayout.setVisibility(View.GONE);
						if(TextUtils.equals(answer.getKind(), "db")){
							if(TextUtils.equals(answer.getLinkUrl(),"text") || TextUtils.equals(answer.getLinkUrl(),"largetext")){
								holder.priceLayout.setVisibility(View.VISIBLE);
							}else{
								holder.priceLayout.setVisibility(View.GONE);
							}
						}else{
							holder.priceLayout.setVisibility(View.GONE);
						}

					} else if (TextUtils.equals(answer.getFootnote(),"1")){
						holder.priceLayout.setVisibility(View.GONE);
						holder.noDetailLayout.setVisibility(View.GONE);
					}else {
						// Each bind of a row in the reason-form state resets the shared reason to
						// the first option's text.
						feedbackReason = "回答与问题不匹配";
						holder.priceLayout.setVisibility(View.GONE);
						holder.noDetailLayout.setVisibility(View.VISIBLE);
					}

					// Maps the checked option to its reason text in the shared feedbackReason,
					// which the submit button reads at click time.
					holder.feedbackGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) {
							switch (checkedId){
								case R.id.radio_button_01:
									feedbackReason = "回答与问题不匹配";
									break;
								case R.id.radio_button_02:
									feedbackReason = "答案表述模糊";
									break;
								case R.id.radio_button_03:
									feedbackReason = "没有解决我的问题";
									break;
								case R.id.radio_button_04:
									feedbackReason = "其他原因,可在下方留言";
									break;
								default:
									break;
							}
						}
					});
					holder.containerLayout.setOnClickListener(hideKeyboardListener);
					// A new speak listener is made on every bind, so its paused flag starts as
					// false again after the row is rebound.
					SpeakClickListener listener = new SpeakClickListener(position, message, holder);
					holder.voicePlayIcon.setOnClickListener(listener);
					holder.voicePlayText.setOnClickListener(listener);


					// A recycled view loses the running animation. If this row is the one playing
					// and the synthesizer is still speaking, the animation is restarted on this
					// row's icon and speakerAnimation is pointed at it.
					if (speakingPosition != -1 && speakingPosition == position) {
						if (speakerAnimation != null) {
							speakerAnimation.stop();
						}
						if (synthesizer.isSpeaking()) {
							holder.voicePlayIcon.setImageResource(R.drawable.loudspeaker_play);
							speakerAnimation = (AnimationDrawable) holder.voicePlayIcon.getDrawable();
							speakerAnimation.start();
						}
					}


					// The yes listener sends flag "1" with the reason and feedback text as they
					// are at bind time. The no listener's empty flag is never sent, because ly_no
					// only changes the footnote.
					holder.yesLayout.setOnClickListener(new AnswerActionListener(position, feedbackReason, holder.feedbackInput.getText().toString().trim(), "1", message, holder.yesLayout, holder.noLayout, holder.submitButton, holder.peopleLayout));
					holder.noLayout.setOnClickListener(new AnswerActionListener(position, feedbackReason, holder.feedbackInput.getText().toString().trim(), "", message, holder.yesLayout, holder.noLayout, holder.submitButton, holder.peopleLayout));
					AnswerActionListener submitListener = new AnswerActionListener(position, feedbackReason, holder.feedbackInput.getText().toString().trim(),"0", message, holder.yesLayout, holder.noLayout, holder.submitButton, holder.peopleLayout);
					// The submit listener gets the input field itself, so it reads the typed text
					// at click time instead of the bind-time copy.
					submitListener.feedbackInput = holder.feedbackInput;
					holder.submitButton.setOnClickListener(submitListener);
				}
			}
			return convertView;
		}
	}
	/**
	 * One click handler for the yes, no, agent and submit controls of an answer row, told apart by
	 * view id. Rating changes are written into the row's detail footnote, and the list is redrawn.
	 */
	class AnswerActionListener implements View.OnClickListener{

		private int position;
		private String reason;
		private String inputContent;
		private String resultType;
		private RobotAnswerBean message;
		private LinearLayout yesLayout;
		private LinearLayout noLayout;
		private Button submitButton;
		private LinearLayout peopleLayout;
		/**
		 * Set only on the submit listener; when null, btn_submit sends the inputContent captured
		 * at construction.
		 */
		EditText feedbackInput; // 反馈内容输入框

		public AnswerActionListener(int position, String reason, String inputContent, String resultType, RobotAnswerBean message, LinearLayout yesLayout, LinearLayout noLayout, Button submitButton, LinearLayout peopleLayout) {
			this.position = position;
			this.reason = reason;
			this.inputContent = inputContent;
			this.resultType = resultType;
			this.message = message;
			this.yesLayout = yesLayout;
			this.noLayout = noLayout;
			this.submitButton = submitButton;
			this.peopleLayout = peopleLayout;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// Marks the row rated so the rating bar disappears, and sends the flag captured
				// when the row was bound.
				case R.id.ly_yes: // 点击满意
					messages.get(position).getDetail().setFootnote("1"); // 点击后让条目不显示
					submitFeedback(resultType, message, reason, inputContent);
					chatAdapter.notifyDataSetChanged();
					break;
				// No request is sent here; footnote "2" only makes getView show the reason form on
				// the next redraw.
				case R.id.ly_no: // 点击不满意，显示原因选项
					messages.get(position).getDetail().setFootnote("2");
					chatAdapter.notifyDataSetChanged();
					break;

				case R.id.ly_people:
					requestDesignate();
					break;
				case R.id.btn_submit:
					// The reason and text are refreshed from the shared reason and the live field
					// before the row is marked rated and the feedback is sent.
					reason = feedbackReason;
					if (feedbackInput != null) {
						inputContent = feedbackInput.getText().toString().trim();
					}
					messages.get(position).getDetail().setFootnote("1"); // 点击后让条目不显示
					submitFeedback(resultType, message, reason, inputContent);
					chatAdapter.notifyDataSetChanged();
					break;
				default:
					break;
			}
		}
	}
	/**
	 * 点击相关问题，请求对应答案
	 */
	class GuideClickListener implements View.OnClickListener{

		/**
		 * The answer row whose related-question list was tapped; its detail decides between the
		 * recruit endpoint and the details endpoint.
		 */
		RobotAnswerBean message;
		int index;

		public GuideClickListener(RobotAnswerBean message, int index) {
			this.message = message;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// Marks the coming reply as resolved, then picks the URL. Recruit answers (enabled) go
			// to recruit/test: a "thirdtype" level sends the stored startTime as subtypeid and the
			// tapped entry's message as thirdtypeid, and other levels send the message as
			// subtypeid with an empty thirdtypeid.
			fromUserQuery = true;
			if (message.getDetail().isEnabled()) { // isRecruit 为 true 时走招聘接口
				if("thirdtype".equals(message.getDetail().getImageUrl())){
					try {
						requestUrl = String.format(BASE_URL + "api/recruit/test?msg=1&strAccountNO=%s&roleId=%s&typeid=%s&subtypeid=%s&thirdtypeid=%s&factory=%s&v=%s", AesUtils.encrypt(empNo), roleId, message.getDetail().getLabel(), message.getDetail().getStartTime(), message.getRelatedQuestions().get(index).getMessage(), factory, CommonUtils.getVersionName(context));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						requestUrl = String.format(BASE_URL + "api/recruit/test?msg=1&strAccountNO=%s&roleId=%s&typeid=%s&subtypeid=%s&thirdtypeid=&factory=%s&v=%s", AesUtils.encrypt(empNo), roleId, message.getDetail().getLabel(), message.getRelatedQuestions().get(index).getMessage(), factory, CommonUtils.getVersionName(context));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				// Non-recruit answers request details with the entry's type as source, its message
				// as id, and enter=guide.
				try {
					requestUrl = BASE_URL + "api/chat_robot/details?strAccountNO=" + AppPrefs.getUid(context) + "&source=" + message.getRelatedQuestions().get(index).getType() + "&id=" + message.getRelatedQuestions().get(index).getMessage() + "&roleId=" + roleId + "&factory=" + factory + "&emp_no=" + AesUtils.encrypt(empNo) + "&v=" + CommonUtils.getVersionName(context) + "&enter=guide";
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The tapped entry's code becomes the user bubble text; it becomes visible when the
			// reply task refreshes the list.
			RobotAnswerBean answer = new RobotAnswerBean();
			answer.setUrl(timeFormat.format(new Date()));
			answer.setHasMore(false);
			answer.setType(message.getRelatedQuestions().get(index).getCode());
			messages.add(answer);

			cancelTask(replyTask);
			replyTask = new ChatReplyTask();
			replyTask.execute(requestUrl);
		}
	}

	class SpeakClickListener implements View.OnClickListener{
		int position;
		ChatViewHolder holder;
		RobotAnswerBean message;
		/**
		 * The listener's own pause state, used only when the tapped row is already the speaking
		 * row.
		 */
		boolean paused = false;
		StringBuilder speakBuilder;
		public SpeakClickListener(int position, RobotAnswerBean message, ChatViewHolder holder) {
			this.position = position;
			this.holder = holder;
			this.message = message;
			speakBuilder = new StringBuilder();
		}
		@Override
		public void onClick(View v) {
			// Tapping a different row stops any current speech and starts this one. The spoken
			// text is the title plus "。", then either the intro text and each related entry's
			// code, or the answer detail id. Tapping the same row again toggles pause and resume.
			if (speakingPosition != position) {
				if (synthesizer.isSpeaking()) {
					synthesizer.stopSpeaking();
					if (speakerAnimation != null) {
						speakerAnimation.stop();
					}
				}
				speakingPosition = position;
				speakerImage = holder.voicePlayIcon;
				holder.voicePlayIcon.setImageResource(R.drawable.loudspeaker_play);
				speakerAnimation = (AnimationDrawable) holder.voicePlayIcon.getDrawable();
				speakerAnimation.start();
				speakTexts.clear();
				// The title is read from the TextView rather than the bean, so a resolved row,
				// whose title was not set in this bind, contributes whatever text the view already
				// holds.
				speakTexts.add(holder.questionTitle.getText().toString() + "。");
				if (message.getRelatedQuestions() != null && !message.getRelatedQuestions().isEmpty() ) {
					speakTexts.add(holder.aboutQuestionText.getText().toString());
					for (int i = 0; i < message.getRelatedQuestions().size(); i++) {
						ReplyBean guide = message.getRelatedQuestions().get(i);
						speakTexts.add(guide.getCode() + "。");
					}
				} else {
					speakTexts.add(message.getDetail().getId());
				}
				for (String text : speakTexts) {
					speakBuilder.append(text);
				}
				LogUtils2.infoWithTag("Chou",speakBuilder.toString());
				// A non-success return code is shown in a toast; the animation started above keeps
				// running in that case.
				int errorCode = synthesizer.startSpeaking(speakBuilder.toString(), synthesizerListener);
				if (errorCode != ErrorCode.SUCCESS) {
					showToast("语音合成失败,错误码: " + errorCode);
				}
				// The builder is emptied after each start so the next playback does not repeat
				// earlier text.
				speakBuilder.delete(0,speakBuilder.length());
				// A usage event is posted with "1"; dictation uses "2".
				ServerRequests.postEncodedRequest(context, "6004", "1"); // 语音播放
			} else {
				// Example: the first tap on a row starts speech, the second pauses it and stops
				// the animation, the third resumes both. If speech has already ended, a tap does
				// nothing.
				if (paused) {
					if (speakerAnimation != null) {
						speakerAnimation.start();
					}
					synthesizer.resumeSpeaking();
					paused = false;
				} else if (synthesizer.isSpeaking()){
					if (speakerAnimation != null) {
						speakerAnimation.stop();
					}
					synthesizer.pauseSpeaking();
					paused = true;
				}
			}
		}
	}
	/**
	 * 输入防抖定时器
	 */
	class InputDebounceTimer extends CountDownTimer{
		/**
		 * Used as a debounce: the TextWatcher cancels and restarts it on each edit, so onFinish
		 * fires only after a quiet 500 ms.
		 */
		public InputDebounceTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		/**
		 * Requests suggestions for the latest inputContent, including an empty string when the
		 * field was just cleared.
		 */
		@Override
		public void onFinish() {
			requestTypeahead(inputContent);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Dividing by 100 logs the remaining time in tenths of a second.
			long leftTime  =  millisUntilFinished / 100;
			LogUtils2.debugTagged(InputDebounceTimer.class, "left time : " + leftTime);
		}
	}
/**
 * 相关问题列表适配器
 */
	class GuideItemAdapter extends ClickableListAdapter<ReplyBean>{
		private RobotAnswerBean message;
		StringBuilder builder;
		/**
		 * This constructor leaves message null; GuideClickListener needs a non-null message, so
		 * ChatAdapter2 uses the three-argument form.
		 */
		public GuideItemAdapter(int viewType, List<ReplyBean> datas) {
			super(viewType, datas);
		}

		public GuideItemAdapter(int viewType, List<ReplyBean> datas, RobotAnswerBean message) {
			super(viewType, datas);
			this.message = message;
			builder = new StringBuilder();
		}

		/**
		 * Each entry shows its code as the row text, and tapping it passes the answer and the
		 * tapped position to GuideClickListener.
		 */
		@Override
		public void bind(int position, ReplyBean item, ViewHolderHelper helper) {
			TextView textView = (TextView) helper.findView(R.id.textView);
			textView.setPadding(0, 10, 0, 10); // 设置问题的padding
			textView.setTextColor(context.getResources().getColor(R.color.customer_prompt_color)); // 建议文字颜色

			helper.setText5(textView, item.getCode());
			helper.setOnClickListener3(R.id.textView, new GuideClickListener(message, position));
		}
	}

}
