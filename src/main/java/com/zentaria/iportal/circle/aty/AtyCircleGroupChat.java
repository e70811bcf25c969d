/*
 * Runs one group chat screen. Stored messages for the intent's group ID fill a list that the
 * RecyclerView adapter shares. Outgoing text and images are added to that list at once and sent as
 * packets through PacketSender. Incoming packets arrive through the ClientIoHandler listener list
 * and reach the list by way of a main-thread Handler, which also takes finished image uploads from
 * a pool thread. Typing "@" opens a contact picker whose choice sets the recipient ID for the next
 * packet. A hold-to-talk button fills the input box with text from the iFlytek recognizer.
 * Entering and leaving are reported to the server.
 */
package com.zentaria.iportal.circle.aty;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.OnTouch;

import com.alibaba.fastjson.JSON;
import com.l.c.c.im.socket.LoginHelper;
import com.im.heartbeat.ClientIoHandler;
import com.im.heartbeat.MessageListener2;
import com.im.protocol.JsonUtils;
import com.im.protocol.PacketSender;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyCustomServiceOnline;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.circle.adapter.ChatMessageRecyclerAdapter;
import com.zentaria.iportal.circle.bean.AtUserList;
import com.zentaria.iportal.circle.bean.ChatRecordResult;
import com.zentaria.iportal.circle.bean.IMMessage;
import com.zentaria.iportal.dao.chat.ChatMessageHelper;
import com.zentaria.iportal.im.message.Packet;
import com.zentaria.iportal.im.model.ChatMessage;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.photopicker.PhotoPicker;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.FileUploader;
import com.zentaria.iportal.utils.KeyboardUtils2;
import com.zentaria.iportal.utils.ResultParser;
import com.zentaria.iportal.utils.StatusBarHelper;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.callback.CallbackRegistry;
import com.zentaria.iportal.utils.callback.CallbackType;
import com.zentaria.iportal.utils.callback.ValueCallback2;
import com.zentaria.iportal.view.ChatBottomMenuView;
import com.zentaria.iportal.view.IatRecognizeDialog;
import com.zentaria.iportalandroid.R;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's image long-click callback to prefill a mention, and MessageListener2 so
 * the socket layer can hand packets to onReceiveMessage, which forwards them to the handler.
 */
public class AtyCircleGroupChat extends AtyBase implements ChatMessageRecyclerAdapter.OnImgLongClickListener, MessageListener2 {

    private static final String TAG = AtyCustomServiceOnline.class.getSimpleName();

    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.btn_send)
    Button btnSend;
    LinearLayoutManager linearLayoutManager;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.bottom_menu)
    ChatBottomMenuView bottomMenu;
    @BindView(R.id.img_voice_record)
    ImageView imgVoiceRecord;
    @BindView(R.id.btn_hold_on_speak)
    Button btnHoldOnSpeak;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ly_input)
    LinearLayout lyInput;
    @BindView(R.id.ly_bottom_bar)
    LinearLayout lyBottomBar;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.img_suspend)
    ImageView imgSuspend;

    private ChatMessageRecyclerAdapter adapter;

    /**
     * Y of the press on the hold-to-talk button, compared with the release point to detect an
     * upward swipe that cancels recognition.
     */
    private int touchDownY;

    /**
     * The same list object is given to the adapter, so every add or clear here must be followed by
     * a notify call; all changes to it happen on the main thread, either directly or through the
     * handler.
     */
    private List<IMMessage> messages = new ArrayList<>();

    /**
     * Set by openCamera before the capture intent starts and read back in onActivityResult for
     * request code 1.
     */
    private String local_pic_path; //拍照图片的本地路径

    //返回给上一界面的结果码
    private int resultCode = 0;
    //statusBar高度
    private int statusBarHeight = 0;
    //输入法是否显示
    private boolean keyboardShow = false;
    /**
     * Empty when GROUP_ID is missing. Used to pick stored messages, to filter incoming messages in
     * setReceiveMsg, and as ToGid in every packet.
     */
    private String groupId;
    private String groupName;  //群名称
    private String userNames;

    private int chatRecordPosition = 0;

    /**
     * privateContactId goes out as ToJid in doSendMessage, and initPrivateChat clears it after
     * each send.
     */
    private String privateContactId = "";   //私聊用户ID，为空的时候就是群消息
    //设置私聊标志，为false的时候无法继续私聊，在onActivityResult处设置为false
    private boolean canPrivateChat = true;
    private String privateChatName = "";    //私聊成员昵称
    /**
     * Stays 0 until the first layout pass, so before that dispatchTouchEvent treats no touch as
     * above the list.
     */
    private int rvMsgBottom = 0; //recyclerView的bottom值，用来判断软键盘收起、显示

    private LoginHelper imManage;

    /**
     * From the CMD extra, default 102. It becomes the packet command and the message type. Only
     * 102 enables the "@" picker, and 101 hides the group detail icon.
     */
    private short cmd;

    /**
     * Starts true and is then set by each permission callback. A release only stops or cancels
     * recognition when it is true.
     */
    private boolean isHaveRecordPermission = true;

    private SpeechRecognizer mIat;
    private SpeechSynthesizer mTts;

    private IatRecognizeDialog iatDialog;

    private String mEngineType = "cloud";
    private String voicer = "xiaoyan";
    private boolean mTranslateEnable = false;

    /**
     * Partial recognition texts keyed by their sn value. LinkedHashMap keeps insertion order, so
     * joining the values in onResult follows the order the pieces arrived. Cleared on each press
     * and after the last result.
     */
    private Map<String, String> mIatResults = new LinkedHashMap<String, String>();

    private int ret = 0;

    /**
     * Infers whether the soft keyboard is open from how much space lies below the message list,
     * because the layout moves the list up when the keyboard appears.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    rvMsgBottom = rvMsg.getBottom();

                    // Example: root height 2000, list bottom 1200, status bar 60, 2dp at density 3
                    // is 6, so 2000-1200-60-6 = 734. With an input bar of height 150 the threshold
                    // is 330, so the keyboard counts as shown. With the list bottom at 1784 the
                    // result is 150, which counts as hidden.
                    int visibleBottom = rootView.getRootView().getHeight() - rvMsgBottom - statusBarHeight - CommonUtils.dpToPx(AtyCircleGroupChat.this, 2.0F);
                    // The flag changes only on a transition, so the scroll to the last message
                    // runs once each time the keyboard opens, not on every layout pass.
                    if (visibleBottom <= (lyInput.getHeight() * 2.2) && keyboardShow) {
                        keyboardShow = false;
                    } else if (visibleBottom > (lyInput.getHeight() * 2.2) && !keyboardShow) {
                        keyboardShow = true;
                        rvMsg.scrollToPosition(messages.size() - 1);
                    }
                }
            };

    /**
     * The handler also receives socket command values as msg.what (101 and 102), so these local
     * codes must stay distinct from them.
     */
    private final static int UPDADE_IMG_SUCCESS = 1;
    private final static int RECEIVE_MSG = 2;
    private final static int ERROR = 0;
    private final static int SEND_ERROR = 3;
    /**
     * Built while the activity is constructed, so it runs on the main thread. Upload threads and
     * socket callbacks touch the list and views only through it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDADE_IMG_SUCCESS:
                    Bundle data = msg.getData();
                    CommonResult result = (CommonResult) data.getSerializable("RESULT");
                    String time = data.getString("TIME");
                    // The upload carries its own placeholder in msg.obj. That message is found in
                    // the list by identity, updated, and the loop returns.
                    for (IMMessage message : messages) {
                        // Matched by object identity because the placeholder has no other unique
                        // key. If the list was cleared before the upload finished, nothing matches
                        // and the image is never sent.
                        if (message == msg.obj) {
                            // The local placeholder now holds the server's image address, taken
                            // from the IMG field via getPro1.
                            message.setContent(result.getPro1());
                            sendReceiver(message);
                            updateOne(messages.indexOf(message));
                            // The scale is appended after "?scale=". saveChatMsg on the receiving
                            // side splits at the last occurrence of that marker.
                            doSendMessage(message.getContent() + "?scale=" + message.getScale(), 2, time);
                            return;
                        }
                    }
                    break;
                case RECEIVE_MSG:
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case SEND_ERROR:
                    //发送失败时重新登录
                    new LoginHelper().login(AtyCircleGroupChat.this, AppPrefs.getUid(AtyCircleGroupChat.this));
                    break;
                // Socket packets carry their command as msg.what. Both commands are parsed the
                // same way in saveChatMsg.
                case 101:
                case 102:
                    saveChatMsg((short) msg.what, (String) msg.obj);
                    break;
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press above the list bottom closes the menu and keyboard and resets keyboardShow. The
        // event is still dispatched so the list scrolls and clicks normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getY() < rvMsgBottom) {
            keyboardShow = false;
            //关闭输入工具框
            bottomMenu.setVisibility(View.GONE);
            //关闭键盘
            KeyboardUtils2.hideKeyboard(AtyCircleGroupChat.this, etInput);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aty_circle_group_chat);

        statusBarHeight = StatusBarHelper.getStatusBarHeight(this);

        // Must run before any bound view is used, including the adapter setup in onResume.
        ButterKnife.bind(this);
        // Removed again in onBackPressed or onDestroy. Until then, every incoming chat packet
        // reaches onReceiveMessage.
        ClientIoHandler.chatListeners.add(this);

        // Both engines report a nonzero init code through a toast. The parameter setters below
        // call setParameter on them, so they must come after creation.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);

        iatDialog = new IatRecognizeDialog(this, R.style.like_toast_dialog_style);

        setIatParam();

        setTtsParams();

        this.groupId = getIntent().getStringExtra("GROUP_ID") == null ? "" : getIntent().getStringExtra("GROUP_ID");
        this.userNames = getIntent().getStringExtra("NAMES") != null ? getIntent().getStringExtra("NAMES") : "";
        this.groupName = getIntent().getStringExtra("GROUP_NAME") == null ? mContext.getResources().getString(R.string.group_chat) : getIntent().getStringExtra("GROUP_NAME");
        // Read as a short. If the extra is missing, the default 102 applies and enables group
        // behaviour.
        this.cmd = getIntent().getShortExtra("CMD", (short) 102);

        imgSuspend.setImageResource(R.drawable.circle_group_detail);
        imgSuspend.setVisibility(cmd == 101 ? View.GONE : View.VISIBLE);
        title.setText(groupName);

        // Item 1 opens the camera once CAMERA and WRITE_EXTERNAL_STORAGE are granted. Item 2 opens
        // the gallery once READ_EXTERNAL_STORAGE is granted. A denial does nothing further.
        bottomMenu.setOnBottomItemClickListener(new ChatBottomMenuView.OnBottomItemClickListener() {
            @Override
            public void onItemClick(int which) {
                bottomMenu.setVisibility(View.GONE);

                switch (which) {
                    case 1:
                        TedPermission tp = new TedPermission(mContext);
                        tp.setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .setDeniedMessage(getString(R.string.rationale_camera))
                                .setDeniedCloseButtonText(getResources().getString(R.string.cancel))
                                .setGotoSettingButtonText(mContext.getResources().getString(R.string.set_up))
                                .setPermissionListener(new PermissionListener() {

                                    @Override
                                    public void onPermissionGranted() { //request camera successful
                                        openCamera();
                                    }

                                    @Override
                                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                                    }
                                })
                                .check();
                        break;
                    case 2:
                        TedPermission tp2 = new TedPermission(mContext);
                        tp2.setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .setDeniedMessage(mContext.getString(R.string.rationale_photo))
                                .setDeniedCloseButtonText(getResources().getString(R.string.cancel))
                                .setGotoSettingButtonText(mContext.getResources().getString(R.string.set_up))
                                .setPermissionListener(new PermissionListener() {

                                    @Override
                                    public void onPermissionGranted() { //request read permission successful
                                        openLocalImages();
                                    }

                                    @Override
                                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                                    }
                                })
                                .check();
                        break;
                }
            }
        });

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        //点击backspace删除键时，若输入框以私聊名称结尾，则删除输入框中的私聊名称
        etInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On DEL key-down, if the text ends with the mention, every occurrence of it is
                // removed. For example, "hi @Ann " with mention "@Ann " becomes "hi ". Returning
                // false lets the view's own key handling still run.
                if ((keyCode == KeyEvent.KEYCODE_DEL)
                        && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (canPrivateChat && !privateChatName.isEmpty()
                            && etInput.getText().toString().endsWith(privateChatName))
                        etInput.setText((etInput.getText().toString()).replace(privateChatName, ""));
                    return false;
                }

                return false;
            }
        });

        // Paired with the "out" call in onBackPressed or onDestroy.
        updateAccountInfo("in");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list and adapter are built only on the first resume. Later resumes, such as
        // returning from the camera or picker, keep the existing list and any messages added
        // meanwhile.
        if (adapter == null) {
            initOthers();
            initMsgList();
        }
    }

    private void initOthers() {
    }

    private void initMsgList() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvMsg.setLayoutManager(linearLayoutManager);
        // Messages that setReceiveMsg added before this point stay ahead of the stored ones in the
        // list.
        messages.addAll(ChatMessageHelper.getMessagesByGroupId(this, groupId));
        adapter = new ChatMessageRecyclerAdapter(this, messages);
        adapter.setImgLongClickListener(this);
        rvMsg.setAdapter(adapter);
        rvMsg.scrollToPosition(messages.size() - 1);
        chatRecordPosition = messages.size();
    }

    private void loadChatRecord() {
        RestCall.builder().addParam("AccountId", AppPrefs.getUid(this))
                .addParam("GroupId", "")
                .addParam("Func", "Circle-GetGroupChatList")
                .setCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        ChatRecordResult chatRecordResult = JSON.parseObject(CommonUtils.parseResultText(response), ChatRecordResult.class);
                        if (chatRecordResult.getIsOk().equals("1")) {
                            ChatMessageHelper.insertMessages(AtyCircleGroupChat.this, chatRecordResult.getList());
                        }
                    }
                })
                .build().post();
    }

    /**
     * Rebinds every row, then jumps to the newest message at the end of the list.
     */
    private void adapterNotifyChanged() {
        adapter.notifyDataSetChanged();
        rvMsg.scrollToPosition(messages.size() - 1);
    }


    /**
     * Resets mention state and re-allows the picker. Called after each send, when the input
     * empties, and when the text no longer contains "@".
     */
    private void initPrivateChat() {
        privateChatName = "";
        privateContactId = "";
        canPrivateChat = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 comes from openCamera and uses the path it saved. The PhotoPicker code
        // returns up to nine paths, and each gets its own placeholder and upload.
        if (RESULT_OK == resultCode) {  //成功
            switch (requestCode) {
                case 1:
                    upLoadImage(local_pic_path, new DateUtils3().formatCurrentTimestampMillis());
                    break;

                case PhotoPicker.REQUEST_CODE:
                    if (data != null) {
                        // Each selected photo gets its own placeholder and upload.
                        for (String photoPath : data.getStringArrayListExtra("SELECTED_PHOTOS")) {
                            String date = String.valueOf(System.currentTimeMillis());
                            upLoadImage(photoPath, new DateUtils3().formatCurrentTimestampMillis());
                        }
                    }
                    break;
            }
        } else if (requestCode == 102 && resultCode == 16) {
            Bundle bundle = data.getExtras();
            this.title.setText(bundle.getString("IS_ALTER").equals("0") ? "群聊(" + bundle.getString("GROUP_SIZE") + ")" : bundle.getString("修改群名称"));
            this.resultCode = resultCode;
        } else if (requestCode == 102 && resultCode == AtyCircleGroupDetail.EXIT_GROUP) {
            this.resultCode = resultCode;
            setResult(resultCode);
            finish();
        } else if (requestCode == 102 && resultCode == AtyCircleGroupDetail.CLEAR_RECORD) {
            messages.clear();
            adapterNotifyChanged();
        } else if (requestCode == 200) {
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 100);
            // The user already typed "@", so only the nickname and a space are appended, while
            // privateChatName is stored as "@nick " so the backspace check can match it. That
            // trailing space also keeps onTextChanged from reopening the picker.
            if (resultCode == AtyCircleContact.RESULT_CODE_SUCCESS) {  //点击了某一个联系人
                //为群消息的@添加功能
                AtUserList.AtUserItem contactItem = (AtUserList.AtUserItem) data.getExtras().getSerializable("CONTACT_INFO");
                privateContactId = contactItem.getAccountId();
                privateChatName = "@" + contactItem.getUserNick() + " ";
                etInput.setText(etInput.getText().toString() + contactItem.getUserNick() + " ");
                etInput.setSelection(etInput.getText().toString().length());
            } else {  //没有点击直接返回
                // A cancelled pick blocks the picker on later "@" until initPrivateChat runs
                // again, which happens when the input empties, loses its "@", or a message is
                // sent.
                canPrivateChat = false;
            }
        }
    }


    @OnClick(R.id.back_arrow)
    void onBackClick() {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        // Removing the listener here makes the check in onDestroy fail, so "out" is not reported
        // twice.
        ClientIoHandler.chatListeners.remove(this);
        setResult(resultCode);
        updateAccountInfo("out");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // remove returns true only while still registered, so "out" is sent once whether the
        // screen closes by back press or is destroyed directly.
        if (ClientIoHandler.chatListeners.remove(this)) {
            updateAccountInfo("out");
        }
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        if (mTts != null) {
            mTts.stopSpeaking();
            mTts.destroy();
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_send)
    void send(View v) {
        // The local copy stores URL-encoded text via Uri.encode, while the packet sent below
        // carries the raw input.
        IMMessage message = new IMMessage();
        message.setFromUserId(AppPrefs.getUid(this));
        message.setFromName(AppPrefs.getUserName(this));
        message.setConType("1");
        message.setTimeStamp(new DateUtils3().formatCurrentTimestampMillis());
        message.setContent(Uri.encode(etInput.getText().toString()));
        message.setGroupId(groupId);
        message.setScale("0");
        message.setType(cmd);
        message.setChatDate(DateUtils3.formatMillis(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));
        message.setTimeStamp(new DateUtils3().formatCurrentTimestampMillis());
        // Shown right away. The server echo of this message is dropped in setReceiveMsg because
        // its sender is the current user.
        messages.add(message);
        adapterNotifyChanged();
        sendReceiver(message);
        // Type 1 marks text. doSendMessage clears the mention afterwards, so a mention applies to
        // this one message only.
        doSendMessage(etInput.getText().toString(), 1, message.getTimeStamp());
        // Clearing the text fires onTextChanged with empty input, which swaps the send button back
        // to the add button.
        etInput.setText("");
    }

    @Override
    public void onReceiveMessage(short cmd, String receive) {
        android.os.Message m = new android.os.Message();
        m.obj = receive;
        m.what = cmd;
        this.handler.sendMessage(m);
    }

    private void saveChatMsg(short cmd, String chatMsg) {
        // Turns a received packet into a list message. For command 102 the group is the packet's
        // target group, otherwise it is the sender ID.
        ChatMessage cm = JSON.parseObject(chatMsg, ChatMessage.class);
        String msg = cm.getMsg();
        IMMessage message = new IMMessage();
        message.setConType(String.valueOf(cm.getType()));
        message.setFromUserId(cm.getFromJid());
        message.setFromName(cm.getFromName());
        message.setGroupId(cmd == 102 ? cm.getToGid() : cm.getFromJid());
        // Only image messages (type 2) are split. For example, "a.jpg?scale=0.75" gives content
        // "a.jpg" and scale "0.75", since 7 is the length of "?scale=". Text, or an image without
        // the marker, keeps the whole content with scale "0".
        int scaleIndex = (cm.getType() == 2 && msg != null) ? msg.lastIndexOf("?scale=") : -1;
        message.setScale(scaleIndex >= 0 ? msg.substring(scaleIndex + 7, msg.length()) : "0");
        message.setContent(scaleIndex >= 0 ? msg.substring(0, scaleIndex) : msg);
        // Both date fields use the time of receipt on this device, not the sender's time.
        message.setChatDate(DateUtils3.formatMillis(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));
        message.setTimeStamp(new DateUtils3().formatCurrentTimestampMillis());
        setReceiveMsg(message);
    }

    @Override
    public void onImgLongClick(String contactName, String contactId) {
        privateContactId = contactId;
        privateChatName = contactName;
        etInput.setText(contactName);
        etInput.setSelection(etInput.getText().toString().length());
        etInput.requestFocus();
        //显示软键盘
        KeyboardUtils2.showKeyboard(AtyCircleGroupChat.this, etInput);
    }

    @OnClick(R.id.img_voice_record)
    void onClickVoicRecord() {
        switchInputState();
    }

    /**
     * The selected state of the voice icon means voice mode. onResult calls this after
     * recognition, when the screen is in voice mode, so it returns to text input with the keyboard
     * shown.
     */
    private void switchInputState() {
        if (imgVoiceRecord.isSelected()) {
            imgVoiceRecord.setSelected(false);
            etInput.setVisibility(View.VISIBLE);
            btnHoldOnSpeak.setVisibility(View.GONE);
            bottomMenu.setVisibility(View.GONE);

            KeyboardUtils2.showKeyboard(AtyCircleGroupChat.this, etInput);
        } else {
            imgVoiceRecord.setSelected(true);
            etInput.setVisibility(View.GONE);
            btnHoldOnSpeak.setVisibility(View.VISIBLE);
            KeyboardUtils2.hideKeyboard(AtyCircleGroupChat.this, etInput);
        }
    }

    /**
     * Typing "hi @" in a 102 chat opens the picker with request 200. Deleting back to "hi " clears
     * the mention because no "@" remains.
     */
    @RequiresApi(api = 24)
    @OnTextChanged(value = R.id.et_input, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s) {
        if (etInput.getText().toString().isEmpty()) {
            imgAdd.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.GONE);
            initPrivateChat();
        } else {
            imgAdd.setVisibility(View.GONE);
            btnSend.setVisibility(View.VISIBLE);
            if ((s.toString().substring(s.toString().length() - 1, s.length()).equals("@")) & canPrivateChat & cmd == 102) {
                startActivityForResult(new Intent(this, AtyCircleContact.class).putExtra("GROUP_ID", groupId),
                        200);
            } else if (!s.toString().contains("@"))
                initPrivateChat();
        }
    }

    @OnClick(R.id.img_add)
    void onAddImg() {
        // Toggles between the attachment menu, with the keyboard hidden and focus cleared, and
        // plain text input with the keyboard shown.
        if (bottomMenu.getVisibility() == View.GONE) {
            KeyboardUtils2.hideKeyboard(AtyCircleGroupChat.this, etInput);
            etInput.setVisibility(View.VISIBLE);
            bottomMenu.setVisibility(View.VISIBLE);
            btnHoldOnSpeak.setVisibility(View.GONE);
            etInput.clearFocus();
        } else {
            bottomMenu.setVisibility(View.GONE);
            btnHoldOnSpeak.setVisibility(View.GONE);
            etInput.setVisibility(View.VISIBLE);
            etInput.requestFocus();
            KeyboardUtils2.showKeyboard(AtyCircleGroupChat.this, etInput);
        }
    }

    /**
     * Request 102 ties the detail screen's results to the rename, exit and clear branches in
     * onActivityResult.
     */
    @OnClick(R.id.suspend)
    void onGroupDetail() {
        startActivityForResult(new Intent(this, AtyCircleGroupDetail.class)
                .putExtra("GROUP_ID", groupId), 102);
    }

    @OnTouch(R.id.et_input)
    boolean onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            bottomMenu.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Results come back under PhotoPicker.REQUEST_CODE as a list of paths.
     */
    private void openLocalImages() {
        PhotoPicker.builder()
                .setPhotoCount(9)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(true)
                .start(AtyCircleGroupChat.this, PhotoPicker.REQUEST_CODE);
    }

    /**
     * Always reuses one file, output_image.jpg under BASE_DIR, deleting and recreating it each
     * time. On API 24 and up the URI comes from FileProvider using the authority in
     * R.string.fileprovider.
     */
    private void openCamera() {
        File picturePath = new File(AppContants.PathConstants.BASE_DIR, "output_image.jpg");
        try {
            if (picturePath.exists()) {
                picturePath.delete();
            }
            picturePath.createNewFile();
            local_pic_path = picturePath.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Uri photoUri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            //版本高于等于7.0
            //1.检查该权限是否已经获取
            int i = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            int j = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            //2.权限是否已经 授权 GRANTED---授权  DINIED---拒绝
            if (i != PackageManager.PERMISSION_GRANTED || j != PackageManager.PERMISSION_GRANTED) {
                //3.如果没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1/*自己定义请求码*/);
            } else {
                photoUri = FileProvider.getUriForFile(this, getResources().getString(R.string.fileprovider), picturePath);
            }
        } else {
            photoUri = Uri.fromFile(picturePath);
        }
        App.keepActivities = true;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Request code 1 matches the camera branch in onActivityResult, which reads
        // local_pic_path.
        startActivityForResult(intent, 1);
    }

    /**
     * Broadcasts sent messages, meaning text and finished image uploads, under a fixed action.
     * Received messages are not broadcast here.
     */
    private void sendReceiver(IMMessage message) {
        Intent intent = new Intent();
        intent.setAction("com.zentaria.iportal.circle.delegate.MessageDelegate");
        intent.putExtra("IMMessage", message);
        sendBroadcast(intent);
    }

    /**
     * Drops messages for other groups and echoes of the user's own messages. Before the adapter
     * exists, the message stays in the list and appears once the adapter is built.
     */
    public void setReceiveMsg(IMMessage msg) {
        if (!msg.getGroupId().equals(this.groupId) || msg.getFromUserId().equals(AppPrefs.getUid(this)))
            return;
        messages.add(msg);
        if (adapter != null) {
            adapterNotifyChanged();
        }
    }

    /**
     * Redraws one row, used after an upload swaps the placeholder's content for the server
     * address.
     */
    private void updateOne(int index) {
        adapter.notifyItemChanged(index);
    }

    /**
     * Reports "in" or "out" for this group through Circle-UpdateAccountInfo. No callback is set,
     * so the response is not read.
     */
    private void updateAccountInfo(String type) {
        RestCall.builder().addParam("AccountId", AppPrefs.getUid(this))
                .addParam("GroupId", groupId)
                .addParam("Do", type)
                .addParam("Func", "Circle-UpdateAccountInfo")
                .build().post();
    }

    /**
     * 上传图片
     *
     */
    protected void upLoadImage(final String path, final String timeStamp) {
        //创建消息出来
        final IMMessage message = new IMMessage();
        // Adds a placeholder at once, holding the local file so the row can show it, then uploads
        // on executorService. The image packet goes out only after a successful upload.
        message.setFromUserId(AppPrefs.getUid(this));
        message.setFromName(AppPrefs.getUserName(this));
        message.setConType("2");
        message.setFile(new File(path));
        message.setType(cmd);
        message.setTimeStamp(timeStamp);
        message.setGroupId(groupId);
        message.setChatDate(DateUtils3.formatMillis(System.currentTimeMillis(), "yyyy/MM/dd HH:mm"));
        messages.add(message);
        adapterNotifyChanged();
        final Runnable uploadTask = new Runnable() {
            @Override
            public void run() {
                // Form fields sent with the file: the user ID as name and the fixed type
                // "Android".
                Map<String, Object> param = new HashMap<>();
                param.put("name", AppPrefs.getUid(AtyCircleGroupChat.this));
                param.put("type", "Android");

                String uploadResult = FileUploader.uploadFile(new UrlConstants().uploadImageUrl, new File(path), param);
                if (uploadResult != null) {
                    CommonResult result = new CommonResult();
                    // The response must hold UploadImgResult with IsOK and IMG. A parse failure
                    // leaves IsOk unset, and the check below then skips sending.
                    try {
                        JSONObject object = new JSONObject(uploadResult);
                        result.setIsOk(object.getJSONObject("UploadImgResult").getString("IsOK"));
                        result.setPro1(object.getJSONObject("UploadImgResult").getString("IMG"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Null-tolerant comparison. Any other value, or a null upload result, leaves
                    // the placeholder in the list and sends nothing.
                    if ("1".equals(result.getIsOk())) {
                        android.os.Message msg = new android.os.Message();
                        msg.what = UPDADE_IMG_SUCCESS;
                        // The placeholder object travels to the handler so it can be found by
                        // identity there.
                        msg.obj = message;
                        Bundle data = new Bundle();
                        data.putString("TIME", timeStamp);
                        data.putSerializable("RESULT", result);
                        msg.setData(data);
                        handler.sendMessage(msg);
                    }
                }
            }
        };
        executorService.execute(uploadTask);//提交到线程池去执行
    }


    public void doSendMessage(String contents, int type, String time) {
        // Module 100 with QoS 1. The command comes from the cmd field, so group and other chats
        // share this path.
        Packet pac = new Packet();
        pac.setModule((short) 100);
        pac.setCmd(cmd);
        pac.setQos((short) 1);
        ChatMessage cm = new ChatMessage();
        cm.setFromJid(AppPrefs.getUid(this));
        cm.setToGid(groupId);
        // Empty when no mention is active.
        cm.setToJid(privateContactId);
        cm.setMsg(contents);
        // 1 for text, 2 for an image address with the scale suffix.
        cm.setType(type);
        pac.setContent(JsonUtils.toBytes(cm));
        PacketSender.sendRaw(pac);
        // Resets mention state after every packet, whether text or image.
        initPrivateChat();
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        // Logs the init code and toasts any nonzero code.
        @Override
        public void onInit(int code) {
            AppLog.debugWithTag(TAG, "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                showTip("初始化失败,错误码：" + code);
            }
        }
    };

    /**
     * 初始化监听器。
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
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        // Dictation flow: the dialog shows recording on speech start and recognizing at speech
        // end. It is dismissed on error or on the last result.
        @Override
        public void onBeginOfSpeech() {
            if (iatDialog != null) {
                iatDialog.show();
                iatDialog.showRecordingWithCancel();
            }
        }

        @Override
        public void onError(SpeechError error) {
            if (iatDialog != null) {
                iatDialog.dismiss();
            }

            // Error code 14002 with translation enabled gets an extra hint about the translation
            // feature.
            if (mTranslateEnable && error.getErrorCode() == 14002) {
                showTip(error.getPlainDescription(true) + "\n请确认是否已开通翻译功能");
            } else {
                showTip(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEndOfSpeech() {
            if (iatDialog != null) {
                iatDialog.showRecognizing();
            }
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Every piece is stored by printResult. Only the final one builds the text.
            AppLog.debugWithTag(TAG, results.getResultString());
            printResult(results);

            if (isLast) {
                StringBuilder resultBuffer = new StringBuilder();
                // Joins the pieces in key order, so a repeated sn replaces its earlier text
                // instead of adding to it.
                for (String key : mIatResults.keySet()) {
                    resultBuffer.append(mIatResults.get(key));
                }

                // Setting the text fires onTextChanged, so a recognized "@" can open the picker as
                // typed text would.
                etInput.setText(resultBuffer.toString());
                etInput.setSelection(resultBuffer.toString().length());
                etInput.requestFocus();

                switchInputState();
                AppLog.infoWithTag("Chou", "讯飞识别的文本为：" + resultBuffer.toString());

                // Cleared so the next press starts from nothing.
                mIatResults.clear();

                if (iatDialog != null) {
                    iatDialog.dismiss();
                }
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            AppLog.debugWithTag(TAG, "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Stores the parsed text under the result's sn. If the JSON cannot be read, sn stays null and
     * such pieces share the null key, overwriting each other.
     */
    private void printResult(RecognizerResult results) {
        String text = ResultParser.parseIatResult(results.getResultString());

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
        String trans = ResultParser.parseTransResult(results.getResultString(), "dst");
        String oris = ResultParser.parseTransResult(results.getResultString(), "src");

        if (TextUtils.isEmpty(trans) || TextUtils.isEmpty(oris)) {
            showTip("解析结果失败，请确认是否已开通翻译功能。");
        } else {
            AppLog.infoWithTag("Chou", "原始语言:\n" + oris + "\n目标语言:\n" + trans);
        }
    }


    /**
     * Posts the toast to the UI thread so recognizer and init callbacks can call it from any
     * thread.
     */
    private void showTip(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils2.showShortTextToast(AtyCircleGroupChat.this, str);
            }
        });
    }

    /**
     * 语音转文字的参数设置
     */
    public void setIatParam() {
        // Setting params to null clears earlier settings first. The rest selects cloud Mandarin
        // dictation with JSON results and saves the audio as wav under msc on external storage.
        mIat.setParameter("params", null);
        mIat.setParameter("domain", "iat");
        mIat.setParameter("engine_type", mEngineType);
        mIat.setParameter("result_type", "json");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin");

        mIat.setParameter("vad_bos", "5000");
        mIat.setParameter("vad_eos", "1800");
        mIat.setParameter("asr_ptt", "1");
        mIat.setParameter("audio_format", "wav");
        mIat.setParameter("asr_audio_path",
                Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * 文字转语音的参数设置
     */
    private void setTtsParams() {
        // Same reset first, then cloud synthesis with the chosen voice, and output saved as wav
        // under msc.
        mTts.setParameter("params", null);
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("voice_name", voicer);
        mTts.setParameter("speed", "50");
        mTts.setParameter("pitch", "50");
        mTts.setParameter("volume", "50");
        mTts.setParameter("stream_type", "3");
        mTts.setParameter("request_audio_focus", "true");
        mTts.setParameter("audio_format", "wav");
        mTts.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    @OnTouch(R.id.btn_hold_on_speak)
    boolean onSpeanInput(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                CallbackRegistry.getInstance().register(CallbackType.RECORD_AUDIO, new ValueCallback2<CallbackType>() {
                    @Override
                    public void onResult(@NonNull CallbackType callbackType) {
                        if (callbackType == CallbackType.STATE_ALLOW) {
                            isHaveRecordPermission = true;

                            btnHoldOnSpeak.setBackgroundResource(R.drawable.roundcorner_whitebg_grayborder_pressed);
                            btnHoldOnSpeak.setText("松 开 识 别");
                            touchDownY = (int) event.getY();
                            mIatResults.clear();

                            ret = mIat.startListening(mRecognizerListener);
                            if (ret != 0) {
                                showTip("听写失败,错误码：" + ret);
                            }
                        } else if (callbackType == CallbackType.STATE_REFUSE) {
                            isHaveRecordPermission = false;
                        }
                    }
                });
                getRecordAudioCheck();
                break;
            // On release, listening stops. Example: press at y=200 and release at y=150 gives 50,
            // which exceeds 30, so recognition is cancelled and the dialog dismissed.
            case MotionEvent.ACTION_UP:
                if (isHaveRecordPermission) {
                    btnHoldOnSpeak.setBackgroundResource(R.drawable.roundcorner_whitebg_grayborder);
                    btnHoldOnSpeak.setText("按 住 说 话");

                    mIat.stopListening();

                    //上滑超过30像素则取消识别
                    if ((touchDownY - event.getY()) > 30) {
                        mIat.cancel();

                        if (iatDialog != null) {
                            iatDialog.dismiss();
                        }
                    }
                }

                break;
        }
        // Returning false leaves the button's own touch handling in place.
        return false;
    }

}
