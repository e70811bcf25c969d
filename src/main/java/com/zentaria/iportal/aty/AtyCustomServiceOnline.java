/*
 * Runs an online customer-service chat screen. Text goes out over one WebSocket, and replies come
 * back on it, are parsed by json2Bean and are handed to MessageHandler on the main thread, which
 * appends them to contentList for ChatAdapter2 to draw. A second socket only logs what it
 * receives. Past messages are loaded once by HistoryTask on the shared thread pool. Photos from
 * the camera or gallery pass through handleImageFromPath: a sending placeholder is posted as
 * MSG_IMG, the upload runs on the pool, and MSG_IMG_REFRESH marks the placeholder at index flag as
 * sent or failed. Hold-to-talk speech recognition fills the text box, and initView must build the
 * list, adapter and handler before the sockets connect.
 */
package com.zentaria.iportal.aty;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.ChatHistoryMessage;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.CustomServiceChatContent;
import com.zentaria.iportal.frg.FrgFullImage;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.FileUploader;
import com.zentaria.iportal.utils.FileUtils2;
import com.zentaria.iportal.utils.KeyboardUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ResultParser;
import com.zentaria.iportal.utils.ServerRequests;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.callback.CallbackRegistry;
import com.zentaria.iportal.utils.callback.CallbackType;
import com.zentaria.iportal.utils.callback.ValueCallback2;
import com.zentaria.iportal.view.ChatBottomMenuView;
import com.zentaria.iportal.view.CommonDialog;
import com.zentaria.iportal.view.HtmlImageGetter;
import com.zentaria.iportal.view.HtmlTextView;
import com.zentaria.iportal.view.IatRecognizeDialog;
import com.zentaria.iportalandroid.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import companybank.util.RandomStringUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:在线客服的界面，支持文本聊天和语音聊天，语音聊天实际上是通过讯飞语音来识别转换为文本聊天
 */
public class AtyCustomServiceOnline extends AtyBase {

    /**
     * Computed once when the class is initialised, from a fresh UrlConstants instance; sendImage
     * posts every photo upload to this address.
     */
    private static final String UPLOAD_IMAGE_URL = String.format(new UrlConstants().uploadImageUrl);
    private static final String TAG = AtyCustomServiceOnline.class.getSimpleName();
    /**
     * Resolved once when the class is initialised. The official flag picks a fixed host and port;
     * otherwise the value is read from preferences under key "37". A preference change made later
     * in the process does not reach these URLs until the class is loaded again.
     */
    private static final String BASE_URL = AppPrefs.isUrlOfficial() ? "203.0.113.10:8002/" : AppPrefs.getDomainValue("37");
    private static final String uri_talk = "ws://" + BASE_URL + "talk?user=%s&who=%s";
    private static final String uri_inform = "ws://" + BASE_URL + "inform?user=%s&who=%s";
    /**
     * userid receives the AES-encrypted empNo and v receives the app version name; get_more is
     * always 0, so only one page of history is requested.
     */
    private static final String history_message = "http://" + BASE_URL + "api/chat/history?userid=%s&get_more=0&v=%s";
    /**
     * VOICE_INPUT and TEXT_INPUT are the two values of input_type that switchInputState flips
     * between, and they are also stored as the voice button's tag.
     */
    private static final int VOICE_INPUT = 1;
    private static final int TEXT_INPUT = 0;
    /**
     * The three what codes handled by MessageHandler: MSG_TEXT adds an incoming chat item, MSG_IMG
     * adds a local image placeholder, and MSG_IMG_REFRESH applies an upload result.
     */
    private static final int MSG_TEXT = 274;
    private static final int MSG_IMG = 273;
    private static final int MSG_IMG_REFRESH = 275;
    /**
     * Position in contentList of the image whose upload result is awaited. It is set when MSG_IMG
     * adds an image or when a failed image is tapped to resend, and MSG_IMG_REFRESH reads it. It
     * holds one position at a time, so the next image overwrites it.
     */
    private int flag;
    private Bundle bundle = new Bundle();
    private Bundle _bundle = new Bundle();
    /**
     * Tracks which input is on screen, the text box or the hold-to-talk button; only
     * switchInputState changes it.
     */
    private int input_type = TEXT_INPUT; // 默认软键盘为文本输入
    private ChatAdapter2 adapter;
    private List<CustomServiceChatContent> contentList;
    private EditText et_input_text;
    private TextView title;
    private ListView dialogue_list;
    private ChatBottomMenuView bottomMenuView;
    private LinearLayout bottomInput;
    private RelativeLayout rlMainLayout;
    private Button btn_back;
    private ImageView btn_add;
    private String empNo;
    private String accountId;
    private String empName;
    private String role;
    private ImageView btn_send, iv_voice_record;
    private Button btn_hold_on_speak; // 按住说话的按钮
    private String who;
    private WebSocketClient socket_inform;
    private WebSocketClient webSocketClient;
    private Context context;
    private SimpleDateFormat sdf;
    /**
     * Built on the main thread in initView, so everything it handles runs on the UI thread, even
     * when posted from socket or pool threads.
     */
    private MessageHandler messageHandler;
    private HistoryTask historyMessageTask;
    // 声明线程池
    private ExecutorService executorService = Executors.newFixedThreadPool(4);
    /**
     * Scaled copy of the last chosen picture. The resend click on a failed image goes ahead only
     * when both this and local_pic_path are non-null.
     */
    private Bitmap localBitmap;
    /**
     * Set by openCamera before the camera starts, or from the gallery result URI; onActivityResult
     * passes it to handleImageFromPath.
     */
    private String local_pic_path; // 本地图片路径
    private ProgressDialog pDialog;// 加载框
    private boolean CAN_WRITE_EXTERNAL_STORAGE = true;
    // 软键盘是否显示的标识
    private boolean showKeyBoard = false;
    /**
     * Starts true and is set by the RECORD_AUDIO callback. Releasing the hold-to-talk button ends
     * recognition only while this is true.
     */
    private boolean isHaveRecordPermission = true; // 有录音的权限
    /******************************************
     * 语音识别相关 将语音集成到文本输入的软键盘上
     ******************************************/
    private SpeechRecognizer mIat;
    private Toast mToast;
    private IatRecognizeDialog iatDialog;
    // 用HashMap存储听写结果
    private Map<String, String> mIatResults = new LinkedHashMap<String, String>();

    // 引擎类型
    private String mEngineType = "cloud";
    // 是否进行录音语言翻译
    private boolean mTranslateEnable = false;
    // 听写结果
    private int listenResult = 0;
    // 手指点击的Y轴坐标
    private int startY;
    /**
     * Reports recognizer setup: a code other than 0 is a failed start and is shown through
     * showTip.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            AppLog.debugWithTag(TAG, "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                showTip("初始化失败,错误码：" + code);
            }
        }
    };
    /******************************************
     * 语音合成相关
     ******************************************/

    // 语音合成对象
    private SpeechSynthesizer mTts;
    // 默认发音人
    private String voicer = "xiaoyan";

    /**
     * Same check for the speech synthesizer created in onCreate.
     */
    private InitListener mTtsInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            AppLog.debugWithTag(TAG, "InitListener init() code = " + code);
            if (code != 0) {
                showTip("初始化失败,错误码：" + code);
            }
        }
    };

    /**
     * Dismisses the loading dialog and clears the field, so the next showDialog call builds a new
     * dialog instead of finding the old one.
     */
    private void closeDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Cancels a task only when it exists and has not finished, so null or completed tasks are
     * ignored. Used before a new history task starts and in onDestroy.
     */
    private void closeTask(final AsyncTask task) {
        if (task != null && !task.getStatus().equals(AsyncTask.Status.FINISHED)) {
            task.cancel(true);
        }
    }

    /**
     * SocketConnector runs on its own plain thread rather than on executorService, so building the
     * URIs and starting both socket connections stays off the UI thread.
     */
    private void connectService() {
        // 与websocket建立连接
        Thread connSocketThread = new Thread(new SocketConnector());
        connSocketThread.start();
    }

    /**
     * When the chat socket is open, the user must confirm in a dialog, and its confirm button
     * finishes the activity. Otherwise onBackPressed runs first; since that may only close the
     * menu or keyboard, finish is then called directly.
     */
    private void exit() {
        if (webSocketClient != null && webSocketClient.isOpen()) {
            showDialog(mContext.getResources().getString(R.string.kind_reminder), "当前你正在与客服进行对话，是否结束对话？");
        } else {
            onBackPressed();
            AtyCustomServiceOnline.this.finish();
        }
    }

    // 获得历史对话的任务
    static class HistoryTask extends AsyncTask<String, Void, ChatHistoryMessage> {
        /**
         * The task holds the activity only through a WeakReference, so a request still running
         * does not keep the activity reachable after it is destroyed.
         */
        private WeakReference<Activity> activityRef;

        public HistoryTask(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        protected ChatHistoryMessage doInBackground(String... params) {
            ChatHistoryMessage message;
            String res = new ResponseParser().requestRaw(params[0]);
            message = parseHistory(res);

            return message;
        }

        @Override
        protected void onPostExecute(ChatHistoryMessage message) {
            super.onPostExecute(message);
            // Runs on the UI thread and first closes the loading dialog that onPreExecute opened.
            // Each message whose user equals empNo becomes an own message: type 5 for "<img"
            // content, type 3 for text. Every other message becomes a received one: type 2 for
            // images, type 0 for text. Each is appended to contentList.
            AtyCustomServiceOnline atyCustomServiceOnline = (AtyCustomServiceOnline) activityRef.get();
            atyCustomServiceOnline.closeDialog();
            if (message != null) {
                // IsOK "1" means success; any other value shows the server's message text.
                if ("1".equals(message.getIsOK())) {
                    List<ChatHistoryMessage.HistoryMessage> messageList = message.getMessageList();
                    for (ChatHistoryMessage.HistoryMessage chatMsg : messageList) {
                        String user = chatMsg.getUser();
                        String content = chatMsg.getContent();
                        String date = chatMsg.getDate();
                        CustomServiceChatContent chatContent = new CustomServiceChatContent();
                        // 判断是我自己发的还是对方发的
                        if (atyCustomServiceOnline.empNo.equals(user)) {
                            // Own images from history get send_image_type 0, so the adapter loads
                            // them from the network address in the tag and shows no send-status
                            // icon.
                            if (chatMsg.getContent().startsWith("<img")) {
                                chatContent.setMessage_type(5);
                                chatContent.setSend_image_type(0);
                            } else {
                                chatContent.setMessage_type(3);
                            }
                            // The head URL is filled with the role first, then the user id.
                            chatContent.setHead_path(String.format(new UrlConstants().userHeadUrl, atyCustomServiceOnline.role, atyCustomServiceOnline.empNo));
                        } else {
                            if (content.startsWith("<img")) {
                                chatContent.setMessage_type(2);
                            } else {
                                chatContent.setMessage_type(0);
                            }
                            chatContent.setHead_path("drawable://2131231729");
                        }
                        chatContent.setMessage_time(date);
                        chatContent.setContent(content);
                        chatContent.setUser_name(user);
                        atyCustomServiceOnline.contentList.add(chatContent);
                        // The list is notified and scrolled to the bottom after each message, so
                        // the last history item ends up in view.
                        atyCustomServiceOnline.adapter.notifyDataSetChanged();
                        atyCustomServiceOnline.dialogue_list.setSelection(atyCustomServiceOnline.contentList.size() - 1);
                    }
                } else {
                    // msg holds the "message" field that parseHistory stores when IsOK is not "1".
                    atyCustomServiceOnline.showTip(message.getMsg());
                }
            } else {
                atyCustomServiceOnline.showTip("获取历史对话失败");
            }
        }

        @Override
        protected void onPreExecute() {
            ((AtyCustomServiceOnline) activityRef.get()).showDialog();

        }

        /**
         * 解析历史对话消息
         */
        private ChatHistoryMessage parseHistory(String res) {
            // Expects
            // {"OnlineHistoryResult":{"obj":{"IsOK":...},"list":[{"content","date","user"}]}}. A
            // null reply returns null at once.
            ChatHistoryMessage message = null;
            JSONObject jsonObject;
            JSONObject obj;
            if (null == res) {
                return message;
            }
            try {
                message = new ChatHistoryMessage();
                jsonObject = new JSONObject(res);
                JSONObject result = jsonObject.getJSONObject("OnlineHistoryResult");

                // 获取历史消息的内容
                obj = result.getJSONObject("obj");
                // "list" is read before IsOK is checked, so a reply without it fails to parse even
                // when it reports an error, and the caller then shows the generic failure tip.
                JSONArray jsonArray = result.getJSONArray("list");

                message.setIsOK(obj.getString("IsOK"));

                if ("1".equals(message.getIsOK())) {
                    // On success "history" must be present, and every list entry needs content,
                    // date and user; any missing key throws and makes the whole result null.
                    message.setHistory(obj.getString("history"));

                    List<ChatHistoryMessage.HistoryMessage> messageList = new ArrayList<ChatHistoryMessage.HistoryMessage>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ChatHistoryMessage.HistoryMessage m = new ChatHistoryMessage.HistoryMessage();
                        JSONObject object = jsonArray.getJSONObject(i);
                        m.setContent(object.getString("content"));
                        m.setDate(object.getString("date"));
                        m.setUser(object.getString("user"));
                        messageList.add(m);
                    }
                    message.setMessageList(messageList);
                } else {
                    // On failure only the server's "message" is kept, for onPostExecute to show.
                    message.setMsg(obj.getString("message"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Any JSON error discards the partly filled object, so the caller sees null and
                // shows its generic failure tip.
                message = null;
            }
            return message;
        }
    }

    /**
     * 连接webSocket服务端的任务
     */
    class SocketConnector implements Runnable {


        @Override
        public void run() {
            try {
                // The notification socket is built first; its handlers only log, so nothing it
                // receives reaches the chat list.
                String url = String.format(uri_inform, empNo, who);
                socket_inform = new WebSocketClient(new URI(url)) {
                    @Override
                    public void onClose(int i, String s, boolean b) {
                    }

                    @Override
                    public void onError(Exception e) {

                    }

                    @Override
                    public void onMessage(String s) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            AppLog.infoWithTag("Marlow", "s = " + jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onOpen(ServerHandshake handshake) {
                        AppLog.infoWithTag("Marlow", "websocket-inform onOpen");

                    }
                };
                // 连接到通知服务器。
                socket_inform.connect();
                // The same user id and who are reused for the chat socket, which carries both
                // outgoing text and incoming replies.
                url = String.format(uri_talk, empNo, who);
                // 链接到消息发送的服务器
                webSocketClient = new WebSocketClient(new URI(url)) {
                    /**
                     * WebSocket关闭时的处理
                     */
                    @Override
                    public void onClose(int code, String reason, boolean remote) {
                        AppLog.infoWithTag("Marlow", "websocket onClose " + "i = " + code + "s = " + reason + "b = " + remote);
                    }

                    @Override
                    public void onError(Exception ex) {
                        AppLog.infoWithTag("Marlow", "websocket onError = " + ex);
                    }

                    // 消息从服务器传送过来时处理
                    @Override
                    public void onMessage(String s) {
                        // Runs on the socket's own thread, so the parsed item travels inside a
                        // Message to messageHandler instead of touching the list or adapter here.
                        Bundle bundle = new Bundle();
                        CustomServiceChatContent chatObj = json2Bean(s);
                        // 如果是<img开头，并且from 是自己那就不处理
                        if (chatObj == null || (chatObj.getContent().startsWith("<img") && empNo.equals(chatObj.getUser_name()))) {
                            return;
                        }
                        bundle.putSerializable("chatObj", chatObj);
                        // Message.obtain takes a pooled message already aimed at messageHandler
                        // with MSG_TEXT as its what code.
                        Message msg = Message.obtain(messageHandler, MSG_TEXT);
                        msg.setData(bundle);
                        messageHandler.sendMessage(msg);
                    }

                    @Override
                    public void onOpen(ServerHandshake handshake) {
                        AppLog.infoWithTag("Marlow", "websocket onOpen");
                    }
                };
                AppLog.infoWithTag("Marlow", "websocket 建立连接");

                // 连接到聊天服务器。
                webSocketClient.connect();
            } catch (URISyntaxException e1) {
                // A bad URI stops the setup where it occurs: if the first URI fails no socket is
                // made, and if the second fails only the notification socket was started.
                e1.printStackTrace();
                AppLog.infoWithTag("Marlow", "出现未知错误");

            }
        }
    }

    /**
     * 采用弱引用的Handler类来进行关联
     */
    static class MessageHandler extends Handler {
        /**
         * Weak link back to the activity; each case below reads and changes the activity's list,
         * adapter and flag directly.
         */
        WeakReference<Activity> activityRef;

        public MessageHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AtyCustomServiceOnline atyCustomServiceOnline = (AtyCustomServiceOnline) activityRef.get();
            switch (msg.what) {
                case MSG_TEXT:
                    // An incoming message is appended as it arrived from json2Bean; after the
                    // switch the list scrolls to the newest item.
                    CustomServiceChatContent chatContent = (CustomServiceChatContent) msg.getData().getSerializable("chatObj");
                    atyCustomServiceOnline.contentList.add(chatContent);
                    atyCustomServiceOnline.adapter.notifyDataSetChanged();
                    break;
                case MSG_IMG:
                    // 如果输入的是图片，就会添加到聊天消息列表中来
                    CustomServiceChatContent chatImage = (CustomServiceChatContent) msg.getData().getSerializable("chatImage");
                    // send_image_type 1 makes the adapter show the local file with a status icon.
                    // flag then records this new last position, so the coming upload result
                    // updates this item.
                    chatImage.setSend_image_type(1);
                    atyCustomServiceOnline.contentList.add(chatImage);
                    atyCustomServiceOnline.flag = atyCustomServiceOnline.contentList.size() - 1;
                    atyCustomServiceOnline.adapter.notifyDataSetChanged();

                    break;
                case MSG_IMG_REFRESH:
                    // 根据上传结果更新图片的发送状态
                    if (atyCustomServiceOnline.flag >= 0 && atyCustomServiceOnline.flag < atyCustomServiceOnline.contentList.size()) {
                        CustomServiceChatContent item = atyCustomServiceOnline.contentList.get(atyCustomServiceOnline.flag);
                        // 如果上传成功，就把图片地址发送给客服
                        if (msg.getData().getSerializable("uploadResult") != null) {
                            CommonResult result = (CommonResult) msg.getData().getSerializable("uploadResult");
                            if (result != null) {
                                if ("1".equals(result.getIsOk())) {
                                    item.setState(1);
                                    if (atyCustomServiceOnline.webSocketClient != null && atyCustomServiceOnline.webSocketClient.isOpen()) {
                                        atyCustomServiceOnline.webSocketClient.send(result.getPro1());
                                    } else {
                                        Toast.makeText(atyCustomServiceOnline.context, "未与在线客服人员进行连接", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    item.setState(2);
                                }
                            } else {
                                item.setState(2);
                            }
                        } else {
                            item.setState(2);
                        }
                    }
                    // Redraws only the row at flag, and only if it is on screen; other rows pick
                    // up the new state when getView binds them.
                    atyCustomServiceOnline.adapter.refreshItem(atyCustomServiceOnline.flag);
                    break;
            }
            // Every message type ends by scrolling to the last item, so new content is always
            // brought into view.
            atyCustomServiceOnline.dialogue_list.setSelection(atyCustomServiceOnline.contentList.size() - 1);
        }

    }

    /**
     * Shares the activity's contentList object instead of a copy, so items added by the handler or
     * HistoryTask appear once notifyDataSetChanged is called.
     */
    class ChatAdapter2 extends BaseAdapter {
        List<CustomServiceChatContent> contents;
        LayoutInflater inflater;
        // 设置网络图片的加载属性
        DisplayImageOptions imageOptions;
        // 设置用户头像加载属性
        DisplayImageOptions headOptions;
        private Animation loadingAnimation;

        public ChatAdapter2(Context context, List<CustomServiceChatContent> contents) {
            this.contents = contents;
            inflater = LayoutInflater.from(context);

            // Both option sets use one placeholder for loading, failure and empty addresses, cache
            // in memory and on disk, and decode as RGB_565 to halve memory per pixel; chat images
            // get a corner radius of 10 and heads 90.
            imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(context.getResources().getDrawable(R.drawable.a000063))
                    .showImageOnFail(context.getResources().getDrawable(R.drawable.a000063))
                    .showImageForEmptyUri(context.getResources().getDrawable(R.drawable.a000063))
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new RoundedBitmapDisplayer(10)) // 圆角
                    .build();
            // 设置用户头像加载属性
            headOptions = new DisplayImageOptions.Builder().showImageOnLoading(context.getResources().getDrawable(R.drawable.a000063))
                    .showImageOnFail(context.getResources().getDrawable(R.drawable.a000063))
                    .showImageForEmptyUri(context.getResources().getDrawable(R.drawable.a000063))
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new RoundedBitmapDisplayer(90)) // 圆角
                    .build();
        }

        /**
         * 更新消息的发送状态
         */
        private void updateSendState(final ViewHolder2 holder, final int position) {
            // Draws the status icon from the item's state: 1 hides it, 2 shows the failure icon
            // with a resend tap, 0 shows a loading icon animated without end.
            int state = contents.get(position).getState();
            switch (state) {
                case 1:
                    holder.stateIcon.clearAnimation();
                    holder.stateIcon.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.stateIcon.clearAnimation();
                    holder.stateIcon.setImageResource(R.mipmap.msg_state_fail_resend_pressed);
                    holder.stateIcon.setVisibility(View.VISIBLE);
                    holder.stateIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Resend works only after a picture was chosen in this session. It
                            // makes this row the pending one, shows it as sending, and uploads
                            // again from the path stored in the item, scaled to at most 480 by
                            // 800.
                            if (null != local_pic_path && null != localBitmap) {
                                flag = position;
                                contents.get(flag).setState(0);
                                refreshItem(flag);
                                sendImage(BitmapUtils2.loadScaledBitmap(contents.get(position).getContent(), 480, 800));
                            }
                        }
                    });
                    break;
                case 0:
                    // The animation is reloaded and set to repeat without end with a linear
                    // interpolator, so the loading icon keeps moving until state 1 or 2 clears it.
                    loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.update_loading_progressbar_anim);
                    LinearInterpolator lin = new LinearInterpolator();
                    loadingAnimation.setInterpolator(lin);
                    loadingAnimation.setRepeatCount(Animation.INFINITE);
                    holder.stateIcon.setImageResource(R.mipmap.chat_loading);
                    holder.stateIcon.startAnimation(loadingAnimation);
                    loadingAnimation.startNow();
                    holder.stateIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        /**
         * 刷新指定位置的item，用于更新图片的发送状态等
         */
        public void refreshItem(int flag) {

            // 第一个可见的位置
            int firstVisiblePosition = dialogue_list.getFirstVisiblePosition();
            // 最后一个可见的位置
            int lastVisiblePosition = dialogue_list.getLastVisiblePosition();

            // 在看见范围内才更新，不可见的滑动后自动会调用getView方法更新
            if (flag >= firstVisiblePosition && flag <= lastVisiblePosition) {
                // 获取指定位置view对象
                View view = dialogue_list.getChildAt(flag - firstVisiblePosition);
                // The visible child index is the position minus the first visible position; for
                // example, with rows 10 to 15 on screen, position 12 is child 2. Its tag is the
                // ViewHolder2 that getView stored.
                ViewHolder2 viewHolder = (ViewHolder2) view.getTag();
                // 更新状态
                updateSendState(viewHolder, flag);
            }
        }

        @Override
        public int getCount() {
            // A null list counts as empty rather than failing.
            return contents == null ? 0 : contents.size();
        }

        @Override
        public Object getItem(int position) {
            // Unlike getCount, this expects a non-null list and a position inside it.
            return contents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 获取item的类型，根据type的值来判断
         */
        @Override
        public int getItemViewType(int position) {
            // Maps message_type to a layout: 3 is sent text (0), 0 is received text (1), 2 is a
            // received image (2), and any other value, including 5 for sent images, is a sent
            // image (3).
            CustomServiceChatContent item = contents.get(position);
            if (item.getMessage_type() == 3) {
                return 0;
            } else if (item.getMessage_type() == 0) {
                return 1;
            } else if (item.getMessage_type() == 2) {
                return 2;
            } else {
                return 3;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Must match the four values getItemViewType returns, so the ListView only recycles a
            // row into a row of the same layout.
            return 4;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder2 holder;

            // A new row is inflated for its type. Only the image layouts have contentImage, and
            // only the sent-image layout has stateIcon. A recycled row keeps the holder it was
            // given when first created.
            if (convertView == null) {
                holder = new ViewHolder2();
                // type为0，发送的文字消息
                if (getItemViewType(position) == 0) {
                    convertView = inflater.inflate(R.layout.chat_send_to, null);
                } else if (1 == getItemViewType(position)) {
                    convertView = inflater.inflate(R.layout.chat_receive_from, null);
                } else if (2 == getItemViewType(position)) {
                    convertView = inflater.inflate(R.layout.chat_image_receive_from, null);
                    holder.contentImage = (ImageView) convertView.findViewById(R.id.image_content);

                } else if (3 == getItemViewType(position)) {
                    convertView = inflater.inflate(R.layout.chat_image_send_to, null);
                    holder.contentImage = (ImageView) convertView.findViewById(R.id.image_content);
                    holder.stateIcon = (ImageView) convertView.findViewById(R.id.img_state);
                }

                // Every layout is read for htmlContent: text rows show their message in it, and
                // image rows use it to parse the <img> tag.
                if (null != convertView) { // 加载的可以是文字，又可以是图片
                    holder.htmlContent = (HtmlTextView) convertView.findViewById(R.id.htmlContent);
                }
                holder.userInfo = (TextView) convertView.findViewById(R.id.user_info);
                holder.headIcon = (ImageView) convertView.findViewById(R.id.icon_head);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_message_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            final CustomServiceChatContent chatObj = (CustomServiceChatContent) getItem(position);


            // Types 2 and 3 are images, and types 0 and 1 are text rendered with Html.fromHtml.
            if (this.getItemViewType(position) != 0 && 1 != this.getItemViewType(position)) {
                if (2 == this.getItemViewType(position)) {
                    // The <img> markup is set into the HtmlTextView, and the source address its
                    // HtmlImageGetter recorded is then loaded into contentImage; the full-screen
                    // viewer gets the same address marked "network".
                    holder.htmlContent.setHtmlFromString(chatObj.getContent(), false);
                    String imagePath = ((HtmlImageGetter) holder.htmlContent.getImageGetter()).getSource();
                    ImageLoader.getInstance().displayImage(imagePath, holder.contentImage, imageOptions);
                    AppLog.infoWithTag("Marlow", "<img> = " + chatObj.getContent());
                    Bundle arg1 = new Bundle();
                    arg1.putString("bitmapPath", imagePath);
                    arg1.putString("type", "network");
                    FullImageClickListener listener = new FullImageClickListener(arg1);
                    holder.contentImage.setOnClickListener(listener);
                } else {
                    Bundle arg = new Bundle();
                    // 先判断是从网络来的还是本地的图片
                    if (chatObj.getSend_image_type() == 0) {
                        holder.stateIcon.setVisibility(View.GONE);
                        holder.htmlContent.setHtmlFromString(chatObj.getContent(), false);
                        String imagePath2 = ((HtmlImageGetter) holder.htmlContent.getImageGetter()).getSource();
                        ImageLoader.getInstance().displayImage(imagePath2, holder.contentImage, imageOptions);
                        arg.putString("bitmapPath", imagePath2);
                        arg.putString("type", "network");
                    } else if (1 == chatObj.getSend_image_type()) {
                        holder.stateIcon.setVisibility(View.VISIBLE);
                        updateSendState(holder, position);
                        ImageLoader.getInstance().displayImage("file:///" + chatObj.getContent(), holder.contentImage, imageOptions);
                        arg.putString("bitmapPath", chatObj.getContent());
                        arg.putString("type", "local");
                    }
                    FullImageClickListener listener = new FullImageClickListener(arg);
                    holder.contentImage.setOnClickListener(listener);
                }
            } else {
                holder.htmlContent.setText(Html.fromHtml(chatObj.getContent()));
            }
            // Time, name and head are set for every type; heads use the round display options.
            holder.timeText.setText(chatObj.getMessage_time());


            holder.userInfo.setText(chatObj.getUser_name());
            ImageLoader.getInstance().displayImage(chatObj.getHead_path(), holder.headIcon, headOptions);
            return convertView;
        }

        /**
         * Opens FrgFullImage as a dialog, passing bitmapPath plus a type of "network" or "local"
         * so it knows how to load the picture.
         */
        class FullImageClickListener implements View.OnClickListener {
            Bundle args;

            public FullImageClickListener(Bundle args) {
                this.args = args;
            }

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onClick(View v) {
                FrgFullImage instance = FrgFullImage.newInstance(context, args);
                instance.show(getFragmentManager(), "1"); // 显示图片
            }
        }

        /**
         * 点击后朗读、暂停或继续朗读指定位置的消息内容
         */
        class TtsClickListener implements View.OnClickListener {
            /**
             * Each tap moves on one step: when paused it resumes; when speaking it pauses; when
             * idle it starts reading the content of its row, and a return code other than 0 is
             * shown as a synthesis failure.
             */
            private boolean paused = false;
            int position;

            public TtsClickListener(int i) {
                this.position = i;
            }

            @Override
            public void onClick(View v) {
                if (paused) {
                    mTts.resumeSpeaking();
                    paused = false;
                } else {
                    if (mTts.isSpeaking()) {
                        mTts.pauseSpeaking();
                        paused = true;
                    } else {
                        CustomServiceChatContent chatContent = contents.get(position);
                        int code = mTts.startSpeaking(chatContent.getContent(), mTtsListener);
                        if (code != 0) {
                            showTip("语音合成失败,错误码: " + code);
                        }
                    }
                }
            }
        }

        /**
         * Holds the views looked up once per row; contentImage and stateIcon stay null for layouts
         * that lack them.
         */
        class ViewHolder2 {
            ImageView contentImage;
            ImageView headIcon;
            TextView userInfo;
            TextView timeText;
            ImageView stateIcon;
            HtmlTextView htmlContent;
        }
    }

    /**
     * 创建自定义消息体
     *
     * @param text 消息内容
     * @param type 消息类型
     * @param time 消息时间
     * @return 自定义消息体
     */
    private CustomServiceChatContent generateChatBean(String text, int type, String time, String userName, String headPath) {
        // Builds a chat item from its five parts; the send state and image source are left at the
        // bean's defaults.
        CustomServiceChatContent content = new CustomServiceChatContent();
        content.setMessage_type(type);
        content.setContent(text);
        content.setMessage_time(time);
        content.setUser_name(userName);
        content.setHead_path(headPath);
        return content;
    }

    /**
     * 获取图片缓存路径
     *
     * @return 保存路径
     */
    private String getSavePicPath() {
        // Each upload gets its own file under image_data in FileUtils2.baseDir, named by the
        // current milliseconds plus ".png", for example "123.png". If the directory cannot be
        // created, the error is only logged.
        String basePath = FileUtils2.baseDir + "image_data/";
        try {
            FileUtils2.createDirectory(basePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String picPath = basePath + String.valueOf(System.currentTimeMillis() + ".png");
        return picPath;
    }

    /**
     * 通过反射获取状态栏的高度
     *
     * @param context 上下文对象
     * @return 状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        // The status bar dimension's resource id is read by reflection from the platform's
        // internal R$dimen, then converted to pixels. Any failure yields 0, which makes the
        // keyboard check compare against the full hidden height.
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 传入图片路径，将图片加载处理后发送
     *
     * @param imagePath 图片的路径
     */
    private void handleImageFromPath(String imagePath) {
        // A picture is accepted only while the chat socket is open; otherwise a toast is shown and
        // nothing is uploaded.
        if (webSocketClient != null && webSocketClient.isOpen()) {

            CustomServiceChatContent arg0 = new CustomServiceChatContent();
            // Type 5 with state 0 draws as a sent image that is still sending; its content is the
            // local path, which getView loads and which resend reads again.
            arg0.setMessage_type(5);
            arg0.setState(0);
            arg0.setMessage_time(sdf.format(new Date()));
            // Scaled to at most 480 by 800 before the upload, and kept in the field so a later
            // resend is allowed.
            localBitmap = BitmapUtils2.loadScaledBitmap(imagePath, 480, 800);
            arg0.setContent(imagePath);

            // With no account name a fixed nickname is shown. The head is a bundled drawable when
            // empNo is empty, otherwise the server head URL for this role and id.
            if (TextUtils.isEmpty(empName)) {
                arg0.setUser_name("爱喝橙汁的monkey");
            } else {
                arg0.setUser_name(empName);
            }
            if (TextUtils.isEmpty(empNo)) {
                arg0.setHead_path("drawable://2131230755");
            } else {
                UrlConstants urlConstants = new UrlConstants();
                String format = String.format(urlConstants.userHeadUrl, role, empNo);
                arg0.setHead_path(format);// 设置头像路径
            }

            Bundle _bundle = new Bundle();
            _bundle.putSerializable("chatImage", arg0);
            Message msg = messageHandler.obtainMessage(MSG_IMG);
            msg.setData(_bundle);
            // The placeholder is posted 200 ms later, while the upload below starts at once on the
            // pool.
            messageHandler.sendMessageDelayed(msg, 200);
            // 发送图片的请求
            sendImage(localBitmap);
        } else {
            Toast.makeText(context, "未与在线客服人员进行连接", Toast.LENGTH_SHORT).show();
        }
    }

    private void initView() {
        context = this;
        empNo = app.getUserToken();
        // Local timestamps, hours through seconds, for received messages and picked images.
        sdf = new SimpleDateFormat("HH:mm:ss");
        // 没有编号时生成一个访客编号
        if (TextUtils.isEmpty(empNo)) {
            StringBuilder sb = new StringBuilder("guest");
            for (int i = 0; i < 5; i++) {
                sb.append(RandomStringUtils.generate(10));
            }
            empNo = sb.toString();
        }
        empName = app.getUserAccount();
        accountId = App.getUserUid();
        role = AppPrefs.getUserType(context);
        // 获取view对象
        dialogue_list = (ListView) findViewById(R.id.dialogue_list);
        et_input_text = (EditText) findViewById(R.id.et_input_text);
        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_add = (ImageView) findViewById(R.id.btn_add);
        btn_send = (ImageView) findViewById(R.id.btn_send);
        iv_voice_record = (ImageView) findViewById(R.id.iv_voice_record);
        btn_hold_on_speak = (Button) findViewById(R.id.btn_hold_on_speak);
        bottomMenuView = (ChatBottomMenuView) findViewById(R.id.bottom_menu);
        bottomInput = (LinearLayout) findViewById(R.id.bottomInput);
        rlMainLayout = (RelativeLayout) findViewById(R.id.rl_container);
        iatDialog = new IatRecognizeDialog(this, R.style.like_toast_dialog_style);

        // 设置顶部标题
        title.setText("在线客服");
        // 设置点击事件监听器
        btn_back.setOnClickListener(this);
        btn_add.setOnClickListener(this);

        iv_voice_record.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        // The layout listener tracks whether the keyboard is open by measuring the visible window
        // after every layout pass.
        rlMainLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        /**
         * 为底部的实时动态菜单设置点击事件的监听器
         */
        bottomMenuView.setOnBottomItemClickListener(new ChatBottomMenuView.OnBottomItemClickListener() {
            @Override
            public void onItemClick(int requestCode) {
                // Code 1 opens the camera and 2 the gallery; the same numbers are used again as
                // activity and permission request codes.
                switch (requestCode) {
                    case 1:
                        openCamera();
                        break;
                    case 2:
                        openLocalImages();
                        break;
                }
            }
        });

        /**
         * 为编辑框设置文字改变的监听器，让出现发送按钮时隐藏“+”号，否则出现“+”号
         */
        TextWatcher watcher = new TextWatcher() {
            // 实时更新当前编辑框中内容的长度 ,当编辑框文字变化时结算编辑框中内容长度
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty box swaps the "+" button for send, so send can only be tapped with
                // some text present.
                if (s.length() > 0) {
                    btn_add.setVisibility(View.GONE);
                    btn_send.setVisibility(View.VISIBLE);
                } else {
                    btn_send.setVisibility(View.GONE);
                    btn_add.setVisibility(View.VISIBLE);
                }
            }

            // 编辑框的内容改变前的回调方法 s:变化前的内容 start:开始改变的位置
            // count：将要改变的数据长度 after：改变后新的数据长度
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // 编辑框的内容改变以后，用这个方法，效果和onTextChange一样
            public void afterTextChanged(Editable s) {
            }
        };
        et_input_text.addTextChangedListener(watcher);
        // Any touch on the list hides the keyboard and the bottom menu. Returning false lets the
        // list still scroll and handle item clicks.
        dialogue_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        et_input_text.clearFocus();
                        bottomInput.requestFocus();
                        KeyboardUtils2.hideKeyboard(AtyCustomServiceOnline.this.context, et_input_text);
                        bottomMenuView.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }

                return false;
            }
        });

        // Touching the text box only closes the bottom menu; false is returned so the box still
        // takes focus and opens the keyboard.
        et_input_text.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    bottomMenuView.setVisibility(View.GONE);
                }

                return false;
            }
        });

        // 按住说话的监听
        btn_hold_on_speak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A RECORD_AUDIO callback is registered on each press, and then
                        // getRecordAudioCheck is called. On STATE_ALLOW the button turns into its
                        // release-to-recognise look, the press Y and old partial results are
                        // reset, and listening starts; on STATE_REFUSE the permission flag is
                        // cleared.
                        CallbackRegistry.getInstance().register(CallbackType.RECORD_AUDIO, new ValueCallback2<CallbackType>() {
                            @Override
                            public void onResult(@NonNull CallbackType result) {
                                if (result == CallbackType.STATE_ALLOW) {
                                    isHaveRecordPermission = true;
                                    btn_hold_on_speak.setBackgroundResource(R.drawable.roundcorner_whitebg_grayborder_pressed);
                                    btn_hold_on_speak.setText("松 开 识 别");
                                    startY = (int) event.getY();
                                    mIatResults.clear();
                                    // 开始语音识别
                                    listenResult = mIat.startListening(mRecognizerListener);
                                    if (listenResult != 0) {
                                        showTip("听写失败,错误码：" + listenResult);
                                    }
                                    // 录音权限记录
                                    ServerRequests.postEncodedRequest(context, "6001", "2");
                                } else if (result == CallbackType.STATE_REFUSE) {
                                    isHaveRecordPermission = false ;
                                }
                            }
                        });

                        getRecordAudioCheck();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release with permission, the button is restored and listening stops.
                        // If the finger moved up more than 30 pixels since the press, for example
                        // from Y 500 to 460, the recognition is also cancelled and its dialog
                        // closed.
                        if (isHaveRecordPermission) {
                            btn_hold_on_speak.setBackgroundResource(R.drawable.roundcorner_whitebg_grayborder);
                            btn_hold_on_speak.setText("按 住 说 话");
                            mIat.stopListening();
                            // 当按指针的位置往屏幕上移动了超过三十个像素点后就取消识别了
                            if (startY - event.getY() > 30) {
                                mIat.cancel();
                                if (null != iatDialog) {
                                    iatDialog.dismiss();
                                }
                            }
                        }

                        break;
                }
                return false;
            }
        });

        // 设置ListView选项点击的监听器
        dialogue_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row takes focus from the text box and hides the bottom menu.
                AppLog.infoWithTag("Marlow", "listview的第" + position + "项被点击了");
                et_input_text.clearFocus(); // 软键盘不显示而底部的动态菜单显示
                bottomMenuView.setVisibility(View.GONE); // 底部的主菜单消失
            }
        });


        // The list, adapter and handler must exist before connectService, since socket callbacks
        // post to the handler and the handler writes to the list.
        contentList = new ArrayList<CustomServiceChatContent>();
        adapter = new ChatAdapter2(AtyCustomServiceOnline.this, contentList);
        messageHandler = new MessageHandler(AtyCustomServiceOnline.this);
        dialogue_list.setAdapter(adapter);
        // who is "" with no intent, and null if the intent lacks the extra.
        who = (getIntent() == null) ? "" : getIntent().getStringExtra("who"); // 获取传入的who参数
        connectService(); // 与Java的WebSocket服务器连接并处理消息的收发
        // Any earlier history task is cancelled and a new one runs on the pool with the encrypted
        // user id and app version. If encryption throws, the error is logged and no history is
        // loaded.
        if (!TextUtils.isEmpty(empNo)) {
            closeTask(historyMessageTask);
            historyMessageTask = new HistoryTask(AtyCustomServiceOnline.this);
            try {
                historyMessageTask.executeOnExecutor(executorService, String.format(history_message, AesUtils.encrypt(empNo), AppUtils.getVersionName(AtyCustomServiceOnline.this))); // 根据工号获取历史消息
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its window
     * rectangle. The bounds are strict, so a touch exactly on an edge counts as outside: with left
     * 0 and width 100, X 0 hides the keyboard.
     */
    private boolean isShouldHideKeyBoard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击了输入框
                return false;
            } else {
                // 点击了其他地方
                return true;
            }
        }
        return false;
    }

    /**
     * 解析消息的json，并获取消息的内容，转换为消息对象
     *
     * @param json 消息的json
     * @return 消息对象
     */
    private CustomServiceChatContent json2Bean(String json) {
        // Returns null for null input, text that is not JSON, or missing "message", "type" or
        // "user" fields. The message time is the local time of receipt, not a server time.
        CustomServiceChatContent chatBean = null;
        if (json == null) {
            return chatBean;
        }
        chatBean = new CustomServiceChatContent();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        // 对聊天内容进行解析
        try {
            AppLog.infoWithTag("Marlow", "message = " + jsonObject.toString());
            chatBean.setContent(jsonObject.getString("message"));
            if (jsonObject.getString("type") != null) {
                if ("user".equals(jsonObject.getString("type"))) { // 用户发的消息
                    // A "user" message from this user's own id shows as sent text, type 3, with
                    // the head from the server URL.
                    if (empNo.equals(jsonObject.getString("user"))) {
                        chatBean.setMessage_type(3);
                        chatBean.setUser_name(jsonObject.getString("user"));
                        if (TextUtils.isEmpty(empNo)) {
                            chatBean.setHead_path("drawable://2131230755");
                        } else {
                            UrlConstants urlConstants = new UrlConstants();
                            String format = String.format(urlConstants.userHeadUrl, role, empNo);
                            chatBean.setHead_path(format);
                        }
                    } else {
                        // 如果是图片
                        if (chatBean.getContent().startsWith("<img")) {
                            chatBean.setMessage_type(2);
                        } else {
                            chatBean.setMessage_type(0);
                        }
                        chatBean.setUser_name("客服");
                        chatBean.setHead_path("drawable://2131231729");
                    }
                } else {
                    // Any type other than "user" is shown as received text from the system.
                    chatBean.setMessage_type(0);
                    chatBean.setUser_name("系统");
                    chatBean.setHead_path("drawable://2131233994");
                }
            }
            chatBean.setMessage_time(sdf.format(new Date()));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return chatBean;
    }

    /**
     * 打开相机，拍一张照片，然后把照片发送出去
     */
    private void openCamera() {
        Intent intent_camera = null;
        // A fixed file is deleted and created again before each capture so the camera writes into
        // an empty file, and its path is kept for onActivityResult.
        File file = new File(AppContants.PathConstants.BASE_DIR, "output_image.jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            // 将本地照片路径保存下来，以便发送时使用
            local_pic_path = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri imageUri = null;
        // From API 24 on, the camera gets a content URI from FileProvider, with the authority
        // taken from a string resource. Without both camera and storage permission, they are
        // requested with code 1 and this method returns; onRequestPermissionsResult calls it again
        // when the first result is granted.
        if (Build.VERSION.SDK_INT >= 24) { // SDK 24及以上需要通过FileProvider获取Uri
            if (ContextCompat.checkSelfPermission(AtyCustomServiceOnline.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                imageUri = FileProvider.getUriForFile(context, getResources().getString(R.string.fileprovider), file);
            } else {
                ActivityCompat.requestPermissions(AtyCustomServiceOnline.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return;
            }
        } else {
            imageUri = Uri.fromFile(file);
        }
        App.keepActivities = true;
        intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Request code 1 makes onActivityResult upload the file at local_pic_path.
        AtyCustomServiceOnline.this.startActivityForResult(intent_camera, 1);
    }

    /**
     * 打开系统自己的相册进行图片的选择
     */
    private void openLocalImages() {
        Intent intent_gallery = null;
        // Without storage permission it is requested with code 2, and onRequestPermissionsResult
        // reopens the gallery once the first result is granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {// 动态申请
            ActivityCompat.requestPermissions(AtyCustomServiceOnline.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);

        } else {
            String sdStatus = Environment.getExternalStorageState();
            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(AtyCustomServiceOnline.this, "没有SD卡",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            App.keepActivities = true;
            intent_gallery = new Intent();
            // Before KITKAT GET_CONTENT is used; later, OPEN_DOCUMENT with the openable category,
            // plus crop and scale extras for pickers that honour them. Request code 2 makes
            // onActivityResult turn the returned URI into a path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent_gallery.setAction(Intent.ACTION_GET_CONTENT);
            } else {
                intent_gallery.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent_gallery.addCategory(Intent.CATEGORY_OPENABLE);
                intent_gallery.putExtra("crop", "true");// 发送裁剪信号
                intent_gallery.putExtra("scale", "true");
                intent_gallery.putExtra("scaleUpIfNeeded", true);

            }
            intent_gallery.setType("image/*");
            this.startActivityForResult(intent_gallery, 2);
        }
    }

    /**
     * 解析听写结果，按sn保存识别出的文本片段
     */
    private void printResult(RecognizerResult results) {
        // The text of this partial result is stored under its sn. optString gives "" when sn is
        // absent, and a parse failure leaves sn null, which the LinkedHashMap also accepts as a
        // key.
        String text = ResultParser.parseResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

    }

    private void printTransResult(RecognizerResult results) {
        // Both the translated dst and the source src must be present; if either is empty a hint
        // about the translation service is shown, otherwise both are only logged.
        String trans = ResultParser.parseField(results.getResultString(), "dst");
        String oris = ResultParser.parseField(results.getResultString(), "src");

        if (TextUtils.isEmpty(trans) || TextUtils.isEmpty(oris)) {
            showTip("解析结果失败，请确认是否已开通翻译功能。");
        } else {
            AppLog.infoWithTag("Marlow", "原始语言:\n" + oris + "\n目标语言:\n" + trans);
        }
    }

    /**
     * Runs on the pool. The bitmap is compressed, saved to a new file and uploaded with the
     * account id and platform. The parsed reply, or null on failure, returns to the handler as
     * MSG_IMG_REFRESH. If saving fails nothing is posted, so the item stays in its sending state.
     */
    private void sendImage(final Bitmap bitmap) {
        Runnable sendImageTask = new Runnable() {

            @Override
            public void run() {
                String picPath = getSavePicPath();
                Bitmap bitmap2 = bitmap;

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("name", accountId);
                params.put("type", "Android");
                // 压缩后保存到本地
                bitmap2 = BitmapUtils2.compressBitmap(bitmap2, 350);
                boolean isOk = BitmapUtils2.saveBitmap(bitmap2, picPath) != null;
                File f = new File(picPath);
                if (isOk && f.exists()) { // 文件存在，才上传

                    final String response = FileUploader.uploadFile(UPLOAD_IMAGE_URL, f, params);

                    Bundle _bundle = new Bundle();
                    final CommonResult obj = parseUploadResult(response);
                    _bundle.putSerializable("uploadResult", obj);
                    Message msg = messageHandler.obtainMessage(MSG_IMG_REFRESH);
                    msg.setData(_bundle);
                    messageHandler.sendMessage(msg);
                } else {
                    AppLog.infoWithTag("Marlow", "你要上传的文件不存在");
                }
            }

            /**
             * 解析图片上传的结果
             *
             * @return 应答体
             */
            private CommonResult parseUploadResult(String response) {
                // Expects {"UploadImgResult":{"IsOK":...,"IMG":...}}. A null reply or bad JSON
                // gives null, which MSG_IMG_REFRESH treats as a failed upload; IMG is the value
                // later sent to the agent.
                CommonResult obj = null;
                JSONObject jsonObject;
                if (response != null) {
                    obj = new CommonResult();
                    try {
                        jsonObject = new JSONObject(response);
                        JSONObject result = jsonObject.getJSONObject("UploadImgResult");
                        obj.setIsOk(result.getString("IsOK"));
                        obj.setPro1(result.getString("IMG"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        obj = null;
                    }

                }
                return obj;
            }
        };
        // 放入线程池中执行上传的任务
        executorService.execute(sendImageTask);
    }
    // ------------ 客服系统相关 --------->

    /**
     * 向服务器发送消息
     *
     * @param text 文本内容
     */
    private void sendMessage(String text) {
        // The raw text goes out over the chat socket and the box is cleared only when the socket
        // is open. Nothing is added to the list here; the message appears when the server echoes
        // it and json2Bean marks it as one of this user's own.
        if (webSocketClient != null && webSocketClient.isOpen()) {
            webSocketClient.send(text);
            et_input_text.setText("");
        } else {
            Toast.makeText(this, "未与客服进行连线", Toast.LENGTH_SHORT).show();
        }
    }

    /******************************************
     * 语音识别相关 将语音集成到文本输入的软键盘上
     ******************************************/
    public void setIatParam() {
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写领域
        mIat.setParameter("domain", "iat");
        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        // 设置语言
        mIat.setParameter("language", "zh_cn");
        // 设置语言区域
        mIat.setParameter("accent", "mandarin");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "5000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "1800");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("audio_format", "wav");
        // The recognizer stops after 5000 ms of silence before speech or 1800 ms after it, adds
        // punctuation, and saves the recorded audio as WAV to one fixed path under the external
        // storage root.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            if (null != iatDialog) {
                iatDialog.show();
                // The dialog shown here gets its cancel-capable recording view once the recorder
                // is ready.
                iatDialog.showRecordingWithCancel();
            }

        }

        @Override
        public void onError(SpeechError error) {
            // Any recognition error closes the dialog and shows the recognizer's description.
            if (null != iatDialog) {
                iatDialog.dismiss();// 标示停止录音，动画切换，关闭对话框
            }
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                showTip(error.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                showTip(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            if (null != iatDialog) {
                // The dialog changes to its recognising view once the end of speech is detected.
                iatDialog.showRecognizing();
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {

            // Each partial result is stored by printResult. On the last one the pieces are joined
            // in arrival order, for example sn 1 "你好" and sn 2 "。" give "你好。", put into the text
            // box with the cursor at its end, and switchInputState leaves voice mode so the text
            // can be edited or sent.
            String text = results.getResultString();
            AppLog.debugWithTag(TAG, text);
            printResult(results);

            if (isLast) {
                // 最后的结果
                StringBuilder resultBuffer = new StringBuilder();
                for (String key : mIatResults.keySet()) {
                    resultBuffer.append(mIatResults.get(key));
                }
                et_input_text.setText(resultBuffer.toString());
                et_input_text.setSelection(resultBuffer.toString().length());
                et_input_text.requestFocus();
                switchInputState();
                AppLog.infoWithTag("Marlow", "讯飞识别的文本为：" + resultBuffer.toString());
                // Cleared so the next hold-to-talk session starts with no leftover pieces.
                mIatResults.clear();
                if (null != iatDialog) {
                    iatDialog.dismiss();// 标示停止录音，动画切换，关闭对话框
                }
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            AppLog.debugWithTag(TAG, "返回音频数据：" + data.length);
        }

    };

    /**
     * Latest buffering and playback percentages reported by the synthesizer listener below.
     */
    private int mPercentForBuffering = 0;
    private int mPercentForPlaying = 0;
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
            // 合成进度
            mPercentForBuffering = percent;
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            // 播放进度
            mPercentForPlaying = percent;

        }

        @Override
        public void onCompleted(SpeechError error) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 设置语音合成的参数
     */
    private void setTtsParams() {
        // 清空参数
        mTts.setParameter("params", null);
        // Cloud synthesis with the voicer speaker at speed, pitch and volume 50. It requests audio
        // focus, and the audio is saved as WAV to a fixed path under external storage.
        mTts.setParameter("engine_type", "cloud");
        // 设置在线合成发音人
        mTts.setParameter("voice_name", voicer);
        //设置合成语速
        mTts.setParameter("speed", "50");
        //设置合成音调
        mTts.setParameter("pitch", "50");
        //设置合成音量
        mTts.setParameter("volume", "50");
        // 设置播放器音频流类型
        mTts.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mTts.setParameter("audio_format", "wav");
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    /**
     * 显示加载框
     */
    @TargetApi(11)
    private void showDialog() {
        // A dialog is built only when none is showing, so repeated calls do not stack dialogs;
        // closeDialog clears the field again.
        if (pDialog == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                pDialog = new ProgressDialog(context, 3);
            } else {
                pDialog = new ProgressDialog(context);
            }
            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
        }
    }

    /**
     * 显示简单提示信息
     *
     * @param message 提示内容
     */
    private void showTip(final String message) {
        // Posted to the UI thread because it is called from speech callbacks and background tasks.
        // The one Toast is reused, so a new tip replaces the text of the old one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToast.setText(message);
                mToast.show();
            }
        });

    }

    /**
     * 切换软键盘与语音输入
     */
    private void switchInputState() {
        // Text mode changes to voice mode by hiding the box and keyboard and showing the hold
        // button; voice mode reverses this and opens the keyboard. The button tag mirrors the
        // mode, and the bottom menu is closed in both cases.
        switch (input_type) {
            case TEXT_INPUT:
                // 设置为语音输入
                this.input_type = VOICE_INPUT;
                iv_voice_record.setTag(VOICE_INPUT);
                et_input_text.setVisibility(View.GONE);
                btn_hold_on_speak.setVisibility(View.VISIBLE);
                iv_voice_record.setImageResource(R.drawable.icon_keyboard);
                KeyboardUtils2.hideKeyboard(this, et_input_text);
                break;
            case VOICE_INPUT:
                // 设置为文本输入
                this.input_type = TEXT_INPUT;
                iv_voice_record.setTag(TEXT_INPUT);
                et_input_text.setVisibility(View.VISIBLE);
                btn_hold_on_speak.setVisibility(View.GONE);
                iv_voice_record.setImageResource(R.drawable.icon_voice_record);
                KeyboardUtils2.showKeyboard(this, et_input_text);
                break;
        }
        if (bottomMenuView.getVisibility() == View.VISIBLE) {
            bottomMenuView.setVisibility(View.GONE);
        }
    }

    // ------------- 系统相关 ----------->

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, before any child sees it, the keyboard is hidden if the focused text
        // box was touched outside; the event is then delivered as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyBoard(v, ev)) {
                KeyboardUtils2.hideKeyboard(this, et_input_text);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results count. Code 1 uploads the camera file recorded before capture;
        // code 2 resolves the gallery URI to a path first and skips a null intent.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    handleImageFromPath(local_pic_path);
                    break;
                case 2:
                    if (null != data) {
                        local_pic_path = FileUtils2.getPathFromUri(this, data.getData());
                        handleImageFromPath(local_pic_path);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the bottom menu first, then the keyboard, and only after that leaves the
        // screen.
        if (bottomMenuView.getVisibility() == View.VISIBLE) {
            bottomMenuView.setVisibility(View.GONE);
            return;
        }
        if (showKeyBoard) {
            KeyboardUtils2.hideKeyboard(context, et_input_text);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Routes the buttons registered in initView: back may ask for confirmation, "+" toggles
        // the menu, the microphone switches input mode, and send transmits the box's text.
        switch (v.getId()) {
            case R.id.btn_back:
                exit();
                break;

            case R.id.btn_add:
                showBottomMenu();
                break;
            case R.id.iv_voice_record:
                switchInputState();
                break;
            case R.id.btn_send:
                sendMessage(et_input_text.getText().toString());
                break;
            default:
                break;
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // 获取当前可视区域的高度
            Rect rect = new Rect();
            // 获取根布局
            rlMainLayout.getWindowVisibleDisplayFrame(rect);
            // 获取状态栏的高度
            int screenHeight = getStatusBarHeight(context);
            // Hidden height is the root view height minus the visible frame, less the status bar.
            // It must cross 150 pixels to flip the flag: a 1920 root with a frame from 60 to 1000
            // and a 60 bar gives 920, keyboard open; a frame from 60 to 1920 gives 0, closed.
            int mainInvisibleHeight = rlMainLayout.getRootView().getHeight() - (rect.bottom - rect.top);
            // 实际 的值长度应该减去状态栏的高度

            if (showKeyBoard) {
                // 不可见高度小于150，表示软键盘被隐藏起来了
                if ((mainInvisibleHeight - screenHeight) < 150) {
                    showKeyBoard = false;

                }
            } else {
                // 表示输入法已经被调出来了 150是一个预估小于软键盘高度的数据
                if ((mainInvisibleHeight - screenHeight) > 150) {
                    showKeyBoard = true;

                }
            }
        }
    };

    /**
     * 在切换底部菜单时，关闭软键盘
     */
    private void showBottomMenu() {
        // Opening the menu hides the keyboard and the hold button and shows the text box without
        // focus. Closing it gives the box focus and opens the keyboard.
        if (bottomMenuView.getVisibility() == View.GONE) {
            KeyboardUtils2.hideKeyboard(this, et_input_text);
            btn_hold_on_speak.setVisibility(View.GONE);
            et_input_text.setVisibility(View.VISIBLE);
            bottomMenuView.setVisibility(View.VISIBLE);
            et_input_text.clearFocus();
            bottomInput.requestFocus();

        } else {
            btn_hold_on_speak.setVisibility(View.GONE);
            bottomMenuView.setVisibility(View.GONE);
            et_input_text.setVisibility(View.VISIBLE);
            et_input_text.requestFocus();
            KeyboardUtils2.showKeyboard(this, et_input_text);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs first because it sets context, which the recognizer uses, and builds the
        // list before sockets connect. setIatParam and setTtsParams need the recognizer and
        // synthesizer created just above.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_customservice_online);
        initView();
        // 语音相关的操作
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);

        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);

        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        setIatParam();
        setTtsParams();

    }

    @Override
    protected void onDestroy() {
        // Both sockets are closed and cleared, speech work is cancelled and released, and after
        // the parent's teardown the history task is cancelled. shutdown accepts no new pool work
        // but lets uploads already submitted finish.
        if (webSocketClient != null && !webSocketClient.isClosed()) {
            webSocketClient.close();
            webSocketClient = null;
        }

        if (socket_inform != null && !socket_inform.isClosed()) {
            socket_inform.close();
            socket_inform = null;
        }
        if (null != mIat) {
            // 退出时释放连接
            mIat.cancel();
            mIat.destroy();
        }

        if (null != mTts) {
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
        }
        super.onDestroy();
        closeTask(historyMessageTask);
        executorService.shutdown();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes match those used by openCamera and openLocalImages; only the first grant result is
        // checked before retrying the action, and a denial shows a toast.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    Toast.makeText(context, "你拒绝了获取相机的权限，请开启该权限", Toast.LENGTH_SHORT).show();
                }
                break;

            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openLocalImages();
                } else {
                    Toast.makeText(context, "你拒绝了获取相册的权限，请开启该权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The confirm button finishes the activity; cancel does nothing here.
     */
    private void showDialog(String title, String content) {
        final CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setDialogTitle(title);
        commonDialog.setContent(content);
        commonDialog.setBtnListener(new CommonDialog.ButtonListener() {
            @Override
            public void onConfirm(View view) {
                AtyCustomServiceOnline.this.finish();
            }

            @Override
            public void onCancel(View view) {
            }
        });

        if (!commonDialog.isShowing()) {
            commonDialog.show();
        }
    }
}
