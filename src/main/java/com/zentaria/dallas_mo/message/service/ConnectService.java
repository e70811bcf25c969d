/*
 * Keeps the signed-in employee connected to an XMPP chat server and turns incoming chat messages
 * into system notifications. onStartCommand makes this service the ConnectionStateListener
 * callback and, depending on the "Flag" extra, starts registerAndConnect. That method registers
 * the account on an IO thread, or in OpenFire mode only fetches the connection, then decides on
 * the main thread whether to call login; the outcome is reported to
 * MessageBottomFragment.listener. ChatMessage events arrive through EventBus and are filtered by
 * notifyEnabled, call type, sender, chat record and do-not-disturb state before being shown. Group
 * titles and notice texts are localized from the stored language setting.
 */
package com.zentaria.dallas_mo.message.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.LoginResult;
import com.zentaria.dallas_core.bean.msgbean.NoDisturbing;
import com.zentaria.dallas_core.bean.msgbean.User;
import com.zentaria.dallas_core.chat.ConnectionStateListener;
import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_core.database.msgdatabase.ChatDao;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.database.msgdatabase.time.DateUtils2;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.msgutil.MsgTimeUtil;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.MessageBottomFragment;
import com.zentaria.dallas_mo.message.bean.GroupBean;
import com.zentaria.dallas_mo.message.bean.LanguageTypeBean;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConnectService extends Service implements ConnectionStateListener.ConnectionEventCallback {
    /**
     * Static switch checked first by onReceiveChatMessageEvent; while it is false, no incoming
     * message produces a notification.
     */
    public static boolean notifyEnabled;

    /**
     * Set true by onConnectionEvent on "connectionClosedOnErrorReConnect" and reset to false only
     * after a successful login.
     */
    private boolean isReconnecting = false;
    /**
     * Last "Flag" extra from a start intent: "yes" and "no" are handled explicitly, and any other
     * value, including none, is treated like "yes".
     */
    private String flag;
    /**
     * True from onCreate until onDestroy; public static, so other classes can see whether an
     * instance currently exists.
     */
    public static boolean isRunning;
    /**
     * These two action strings form the IntentFilter that floatingReceiver is registered with in
     * onCreate.
     */
    public static String showFloatingAction = "action_show_floating";
    public static String dismissFloatingAction = "action_dismiss_floating";
    public static String lastText = "";
    /**
     * Parsed once in onCreate from the JSON stored in AppPrefs; it stays null when nothing was
     * stored, and then getGroupDisplayName returns every id unchanged.
     */
    private List<GroupBean> groups;

    public ConnectService() {
    }

    /**
     * Binding is refused by returning null, so callers reach the service only through start
     * intents, EventBus and its static fields.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        // The EventBus registration here routes ChatMessage events to onReceiveChatMessageEvent,
        // and onDestroy must undo it. Group data is read only here, so later changes to the stored
        // groups are not seen until the service is recreated.
        super.onCreate();
        LogUtils2.error("smack====onCreate()====");
        EventBus.getDefault().register(this);
        String groupStr = AppPrefs.getGroupData();
        if (!TextUtils.isEmpty(groupStr)) {
            groups = JSON.parseArray(groupStr, GroupBean.class);
        }
        isRunning = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(showFloatingAction);
        filter.addAction(dismissFloatingAction);
        LocalBroadcastManager.getInstance(this).registerReceiver(floatingReceiver, filter);
    }

    /**
     * Runs in two stages. On an IO thread the account is prepared, and the result is a Boolean. On
     * the main thread the connection state decides whether login runs. The Boolean from the first
     * stage only selects a log line; a failed registration still goes on to login.
     */
    public void registerAndConnect(String username) {
        Map<String, String> attr = new HashMap<>();
        attr.put("name", AppPrefs.getEmpName());
        Observable.just(attr)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Map<String, String>, Boolean>() {
                    @Override
                    public Boolean call(Map<String, String> attr) {
                        // The server account is always the lowercase form of the name, which is
                        // also passed as the password; login lowercases the same way so that both
                        // calls use one account.
                        String us = username.toLowerCase();
                        LogUtils2.error("smack===ConnectService===XMPPTCPConnection====username====mConnection" + 11);
                        // In OpenFire mode no registration is attempted: the value of
                        // getConnection is discarded and the stage always reports true.
                        if (AppPrefs.isOpenFire()) {
                            XmppManager.getInstance().getConnection();
                            return true;
                        }
                        return XmppManager.getInstance().registerUser(us, us, attr);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean re) {
                        try {
                            // A connection that exists but has a closed socket skips login and
                            // dismisses the fragment. A missing connection or an open socket leads
                            // to login, with the employee number as both username and nickname.
                            if (XmppManager.getInstance().getConnection() != null && XmppManager.getInstance().getConnection().isSocketClosed()) {
                                LogUtils2.error("smack===ConnectService===Login====username====2" + username);
                                if (MessageBottomFragment.listener != null) {
                                    MessageBottomFragment.listener.onDismiss();
                                }
                            } else {
                                LogUtils2.error("smack===ConnectService===Login====username====1" + username);
                                //登陆人的账号，默认登陆人的昵称是账号
                                login(AppPrefs.getEmpNo(), AppPrefs.getEmpNo());
                            }
                            if (re) {
                                LogUtils2.error("smack=====registerUser======success");
                            } else {
                                LogUtils2.error("smack=====registerUser======fail");
                            }
                        } catch (IllegalStateException e) {
                            LogUtils2.error("smack===ConnectService===Error====username====");
                            if (MessageBottomFragment.listener != null) {
                                MessageBottomFragment.listener.onUserSelected("1");
                            }
                            e.printStackTrace();

                        }
                    }
                });
    }


    /**
     * The username is lowercased and used as both account and password. The nickname is only
     * wrapped into the User emitted first, and the login call does not read it. The blocking
     * XmppManager.login runs on the IO scheduler, and its result is handled on the main thread.
     */
    private void login(final String username, String nickname) {
        LogUtils2.error("smack====ConnectService===Login====username====" + username);
        Observable.just(new User(username, nickname))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<User, Observable<LoginResult>>() {
                    @Override
                    public Observable<LoginResult> call(User user) {
                        String us = username.toLowerCase();
                        return Observable.just(XmppManager.getInstance().login(us, us));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginResult>() {
                    @Override
                    public void call(LoginResult result) {
                        Intent intent = new Intent();
                        intent.setAction("Connect");
                        // A failure shows the server's error text as a toast and sends "1" to the
                        // fragment. A success dismisses the fragment and ends the reconnecting
                        // state.
                        if (!result.isSuccess()) {
                            LogUtils2.error("smack===ConnectService===Login====fail====" + result.getErrorMsg());
                            LogUtils2.error(result.getErrorMsg());
                            ToastUtil.show(ConnectService.this, result.getErrorMsg());
                            if (MessageBottomFragment.listener != null) {
                                MessageBottomFragment.listener.onUserSelected("1");
                            }
                        } else {
                            LogUtils2.error("smack====ConnectService===Login=======success");
                            intent.putExtra("Login", true);
                            if (MessageBottomFragment.listener != null) {
                                MessageBottomFragment.listener.onDismiss();
                            }
                            isReconnecting = false;
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        // Records the logout time, then releases the callback, the local receiver and the EventBus
        // subscription that were taken in onStartCommand and onCreate.
        LogUtils2.error("smack====ConnectService===Logout=======success-----onDestroy");
        AppPrefs.setLogoutAppTime(DateUtils2.nowDateTimeMillis());
        isRunning = false;
        // The static callback is cleared only while it still points to this instance, so a
        // callback set by another instance stays in place.
        if (ConnectionStateListener.callback == this) {
            ConnectionStateListener.callback = null;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(floatingReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * It must be unregistered in onDestroy through the same LocalBroadcastManager it was
     * registered with in onCreate, or the service instance stays referenced.
     */
    private BroadcastReceiver floatingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (showFloatingAction.equals(intent.getAction())) {

            } else if (dismissFloatingAction.equals(intent.getAction())) {

            }
        }
    };

    /**
     * ASYNC mode delivers on a background thread, so the database lookups below do not block the
     * thread that posted the message. A notification is shown only when notifyEnabled is set, the
     * type is not a call state or call record, the message is not sent by this user, a chat record
     * exists, and do-not-disturb is absent or has type id "0".
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onReceiveChatMessageEvent(final ChatMessage message) {
        if (notifyEnabled) {
            if (message.getMessageType() == MessageType.MESSAGE_TYPE_CALL_STATE.value()
                    || message.getMessageType() == MessageType.MESSAGE_TYPE_CALL_RECORD.value()) {
                return;
            }
            LogUtils2.error("smack====ConnectService.getContent()====" + message.getContent() + "===username==" + message.getFriendUsername() + AppPrefs.isShowNotifi());
            // Do-not-disturb settings are keyed by the friend's username; a missing row counts the
            // same as type id "0", which allows notifications.
            NoDisturbing noDisturbing = DatabaseManager.getInstance().getPrimaryHelper().findById(NoDisturbing.class, message.getFriendUsername());
            if (!message.isMeSend()) {
                final ChatRecord chatRecord = findChatRecord(message);
                if (chatRecord != null && (noDisturbing == null || TextUtils.equals(noDisturbing.getTypeId(), "0"))) {
                    // Group chats use the localized group name as the title. Group notices show
                    // only their content, while other group messages get the record's nickname as
                    // a prefix, giving "nickname:content".
                    if (chatRecord.isMulti()) {
                        if (message.getMessageType() == MessageType.MESSAGE_TYPE_MULTI_NOTICE.value()) {
                            showNotification(getPackageName(), getGroupDisplayName(chatRecord.getFriendUsername()), message.getContent(), message.getDatetime(), message.getMessageType());
                        } else {
                            showNotification(getPackageName(), getGroupDisplayName(chatRecord.getFriendUsername()), chatRecord.getFriendNickname() + ":" + message.getContent(), message.getDatetime(), message.getMessageType());
                        }
                    } else {
                        showNotification(getPackageName(), chatRecord.getFriendNickname(), message.getContent(), message.getDatetime(), message.getMessageType());
                    }
                }
            }
        }
    }

    /**
     * Searches groups for the entry whose name equals groupId and picks the field for the language
     * in AppPrefs: English gives the natural name, TraditionalChinese the traditional name,
     * SimplifiedChinese the Chinese name, and any other setting the raw name. With no groups
     * loaded, or no entry matching, groupId itself is returned.
     */
    private String getGroupDisplayName(String groupId) {
        if (groups != null && groups.size() > 0) {
            for (int i = 0; i < groups.size(); i++) {
                if (groups.get(i).getName().equals(groupId)) {
                    if (AppPrefs.getLanguageType().equals("English")) {
                        return groups.get(i).getNaturalname();
                    } else if (AppPrefs.getLanguageType().equals("TraditionalChinese")) {
                        return groups.get(i).getTraditionalName();
                    } else if (AppPrefs.getLanguageType().equals("SimplifiedChinese")) {
                        return groups.get(i).getChineseName();
                    } else if (AppPrefs.getLanguageType().equals("FollowSystem")) {
                        // Joins language and country without a separator. For example, locale
                        // zh_TW gives "zhTW" and the traditional name, while en_GB gives "enGB"
                        // and falls through to the Chinese name.
                        String language = getResources().getConfiguration().locale.getLanguage() + getResources().getConfiguration().locale.getCountry();
                        if (TextUtils.equals(language, "zhCN")) {
                            return groups.get(i).getChineseName();
                        } else if (TextUtils.equals(language, "zhTW")) {
                            return groups.get(i).getTraditionalName();
                        } else if (TextUtils.equals(language, "enUS")) {
                            return groups.get(i).getNaturalname();
                        } else {
                            return groups.get(i).getChineseName();
                        }
                    } else {
                        return groups.get(i).getName();
                    }
                } else {
                    // Reached only for a non-matching entry; at the final index this returns
                    // groupId, the same result as the return after the loop.
                    if (i == groups.size() - 1) {
                        return groupId;
                    }
                }

            }
        }
        return groupId;
    }

    /**
     * Loads every chat record of the current user on each call and returns the first one whose
     * friend username equals the message's, or null if none does. Each incoming message therefore
     * costs a full scan of the records.
     */
    private ChatRecord findChatRecord(ChatMessage message) {
        List<ChatRecord> records = ChatDao.getRecordsForCurrentUser();
        ChatRecord chatRecord = null;

        for (ChatRecord record : records) {

            if (record.getFriendUsername().equals(message.getFriendUsername())) {
                chatRecord = record;
                break;
            }
        }
        return chatRecord;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void showNotification(String channelId, String contentTitle, String contentText, String when, int type) {

        // Offline-call messages never produce a notification. The channel id is whatever the
        // caller passes; onReceiveChatMessageEvent passes the package name.
        if (type != MessageType.MESSAGE_TYPE_CALL_OFFLINE.value()) {
            Intent broadcastIntent = new Intent(this, NotificationClickReceiver.class);
            // Request code 123 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent, which is updated in place each time instead of being duplicated.
            PendingIntent broadcast = PendingIntent.getBroadcast(this, 123, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
            builder.setPriority(NotificationCompat.PRIORITY_MAX)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.iportal)
                    .setTicker(getMessageSummary(contentText, type))
                    .setContentTitle(contentTitle)
                    .setContentText(getMessageSummary(contentText, type))
                    .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS)
                    .setWhen(MsgTimeUtil.toMillis(when, "yyyy-MM-dd HH:mm:ss.SSS"))
                    .setFullScreenIntent(broadcast, false);

            NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // Android O and later drop notifications that have no channel. Recreating an existing
            // channel id leaves its settings as they are, so calling this for every message is
            // harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(channelId);
                NotificationChannel channel = new NotificationChannel(channelId, "聊天通知", NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(channel);
            }
            // A random id gives each message its own entry instead of replacing the previous
            // notification; two ids can still collide by chance.
            manager.notify((new SecureRandom()).nextInt(), builder.build());
        }
    }

    /**
     * Maps a message type to the text shown. Text and back messages show their content, and file,
     * image, voice, forwarded link and service tips show fixed resource strings. Group notices are
     * decoded, and any other type shows its content as is.
     */
    private String getMessageSummary(String content, int type) {
        if (type == MessageType.MESSAGE_TYPE_TEXT.value()) {
            return content;
        } else if (type == MessageType.MESSAGE_TYPE_FILE.value()) {
            return getApplicationContext().getResources().getString(R.string.chat_file);
        } else if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
            return getApplicationContext().getResources().getString(R.string.chat_picture);
        } else if (type == MessageType.MESSAGE_TYPE_VOICE.value()) {
            return getApplicationContext().getResources().getString(R.string.chat_voice);
        } else if (type == MessageType.MESSAGE_TYPE_MULTI_NOTICE.value()) {
            String text = "";
            // Content starting with "{" is JSON holding one notice string per language, and the
            // string picked is then a comma list like a plain notice. The language here comes from
            // AppUtil.getLanguage, while getGroupDisplayName reads AppPrefs; FollowSystem and
            // unknown values fall through to the Chinese name.
            if (content.startsWith("{")) {
                LanguageTypeBean languageTypeBean = JSON.parseObject(content, LanguageTypeBean.class);
                if (TextUtils.equals(AppUtil.getLanguage(getApplicationContext()), "English")) {
                    content = languageTypeBean.getEnName();
                    text = buildMultiNoticeText(content.split(","));
                } else if (TextUtils.equals(AppUtil.getLanguage(getApplicationContext()), "TraditionalChinese")) {
                    content = languageTypeBean.getEmpName();
                    text = buildMultiNoticeText(content.split(","));
                } else if (TextUtils.equals(AppUtil.getLanguage(getApplicationContext()), "SimplifiedChinese")) {
                    content = languageTypeBean.getChineseName();
                    text = buildMultiNoticeText(content.split(","));
                } else {
                    content = languageTypeBean.getChineseName();
                    text = buildMultiNoticeText(content.split(","));
                }
            } else {
                text = buildMultiNoticeText(content.split(","));
            }
            return text;
        } else if (type == MessageType.MESSAGE_TYPE_BACK.value()) {
            return content;
        } else if (type == MessageType.MESSAGE_TYPE_FORWARD_WEB.value()) {
            return getApplicationContext().getResources().getString(R.string.forward_link);
        } else if (type == MessageType.MESSAGE_TYPE_SERVICE_TIPS.value()) {
            return getApplicationContext().getResources().getString(R.string.others_23);
        }
        return content;
    }

    /**
     * Splits into a numeric notice code followed by names. For example, "3,A,B" gives A +
     * multi_delete_one + B + multi_delete_two. A code outside 1–17, or too few entries for the
     * code, leaves the result as an empty string.
     */
    private String buildMultiNoticeText(String[] args) {
        String notice = "";
        if (args.length > 0) {
            // args[0] is the notice code, the following entries are the names put into the localized text
            if (args[0].equals("1") && args.length >= 3) {
                notice = args[1] + getApplicationContext().getResources().getString(R.string.multi_invite_one) + args[2] + getApplicationContext().getResources().getString(R.string.multi_invite_two);
            } else if (args[0].equals("2") && args.length >= 2) {
                notice = args[1] + getApplicationContext().getResources().getString(R.string.multi_add_admin_13);
            } else if (args[0].equals("3") && args.length >= 3) {
                notice = args[1] + getApplicationContext().getResources().getString(R.string.multi_delete_one) + args[2] + getApplicationContext().getResources().getString(R.string.multi_delete_two);
            } else if (args[0].equals("4") && args.length >= 3) {
                notice = args[1] + getApplicationContext().getResources().getString(R.string.multi_update_name_tips) + args[2];
            } else if (args[0].equals("5") && args.length >= 2) {
                notice = args[1] + getApplicationContext().getResources().getString(R.string.multi_exit_tips);
            } else if (args[0].equals("6") && args.length >= 2) {
                notice = getApplicationContext().getResources().getString(R.string.multi_delete_tips_01) + args[1] + getApplicationContext().getResources().getString(R.string.multi_delete_tips_02);
            } else if (args[0].equals("7") && args.length >= 2) {
                notice = args[1] + getApplicationContext().getResources().getString(R.string.multi_add_admin_01);
            } else if (args[0].equals("8") && args.length >= 2) {
                notice = args[1] + getApplicationContext().getResources().getString(R.string.multi_add_admin_04);
            } else if (args[0].equals("9") && args.length >= 2) {
                notice = args[1] + getApplicationContext().getResources().getString(R.string.irecruit_status_01);
            } else if (args[0].equals("10") && args.length >= 2) {
                notice = args[1] + getApplicationContext().getResources().getString(R.string.irecruit_status_03);
            } else if (args[0].equals("11") && args.length >= 2) {
                notice = args[1] + getApplicationContext().getResources().getString(R.string.irecruit_status_04);
            } else if (args[0].equals("12") && args.length >= 2) {
                notice = args[1] + getApplicationContext().getResources().getString(R.string.multi_add_admin_15);
            } else if (args[0].equals("13") && args.length >= 2) {
                notice = args[1] + getApplicationContext().getResources().getString(R.string.multi_add_admin_16);
            } else if (args[0].equals("14") && args.length >= 2) {
                notice = args[1] + getApplicationContext().getResources().getString(R.string.multi_add_admin_22);
            } else if (args[0].equals("15") && args.length >= 2) {
                notice = args[1] + getApplicationContext().getResources().getString(R.string.multi_add_admin_23);
            } else if (args[0].equals("16") && args.length >= 2) {
                notice = args[1] + getApplicationContext().getResources().getString(R.string.multi_add_admin_21);
            } else if (args[0].equals("17") && args.length >= 2) {
                notice = getApplicationContext().getResources().getString(R.string.multi_delete_tips_01) + args[1] + getApplicationContext().getResources().getString(R.string.group_keep_tips);
            }

        }
        return notice;
    }

    /**
     * With no matching record, a new one is built from the message and filled with this user's
     * identity. An existing record changes only when both timestamps are non-empty and its stored
     * chat time is before the message time, so older or undated messages never overwrite the last
     * message.
     */
    private ChatRecord updateChatRecord(ChatMessage message) {
        LogUtils2.error("smack========ConnectService====chatRecord====================================");
        ChatRecord chatRecord = findChatRecord(message);
        if (chatRecord == null) {
            chatRecord = new ChatRecord(message);
            fillSelfInfo(chatRecord);
        } else {
            LogUtils2.error("smack========ConnectService====chatRecord====================================" + message.getDatetime() + "---" + chatRecord.getFriendNickname() + "---" + message.isSendOk());
            if (!TextUtils.isEmpty(message.getDatetime()) && !TextUtils.isEmpty(chatRecord.getChatTime()) && DateUtils2.isBeforeText(chatRecord.getChatTime(), message.getDatetime())) {
                chatRecord.setChatTime(message.getDatetime());
                chatRecord.setLastMessage(message.getMessageType(), message.getContent());
                chatRecord.setSendOk(message.isSendOk());
                if (message.isMulti()) {
                    String names = message.getMoreMsg();
                    // The nickname is the second entry only when there are at least three entries.
                    // For example, "a,b,c" gives "b", while "a,b" gives "".
                    String[] name = names.split(",");
                    chatRecord.setFriendNickname(name.length > 2 ? name[1] : "");
                }
                if (!chatRecord.getFriendUsername().equals(message.getFriendUsername())) {
                    chatRecord.updateUnReadMessageCount();
                }
                chatRecord.setmMessageType(message.getMessageType());
            }
        }
        return chatRecord;
    }

    /**
     * Stores this user's name and the lowercased employee number, the same lowercase form that
     * registerAndConnect and login use as the account name.
     */
    private void fillSelfInfo(ChatRecord chatRecord) {
        chatRecord.setMeNickname(AppPrefs.getEmpName());
        chatRecord.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
    }

    @Override
    public void onConnectionEvent(String cnnStatus) {
        LogUtils2.error("smack===ConnectService====cnnStatus====" + cnnStatus);
        if (cnnStatus.equals("connectionClosedOnErrorReConnect")) {
            isReconnecting = true;
        }
        EventBus.getDefault().post(cnnStatus);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils2.error("smack====onStartCommand()====");
        // The callback is claimed before the Flag check, so even a start with "no" or with no
        // stored employee number still receives connection events.
        ConnectionStateListener.callback = this;
        flag = intent.getStringExtra("Flag");
        // Without a stored employee number nothing happens. "no" is only forwarded to the
        // fragment, while "yes" or any other value runs a full register and login sequence; each
        // start call therefore begins a new one.
        if (!TextUtils.isEmpty(AppPrefs.getEmpNo())) {
            if (!TextUtils.isEmpty(flag) && TextUtils.equals(flag, "yes")) {
                registerAndConnect(AppPrefs.getEmpNo());
            } else if (!TextUtils.isEmpty(flag) && TextUtils.equals(flag, "no")) {
                if (MessageBottomFragment.listener != null) {
                    MessageBottomFragment.listener.onUserSelected(flag);
                }
            } else {
                registerAndConnect(AppPrefs.getEmpNo());
            }
        }
        // START_NOT_STICKY means that if the process is killed, the system does not recreate the
        // service until it is explicitly started again.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

}
