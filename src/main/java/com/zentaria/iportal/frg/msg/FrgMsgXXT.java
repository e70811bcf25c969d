/*
 * Runs the chat conversation list screen. It loads stored conversation records into a RecyclerView
 * adapter with pinned records first, fetches server settings and starts ConnectService, and once
 * onDismiss reports a login it syncs offline single and group messages, the group list, system
 * notices and contacts. ChatRecord, ChatMessage, ChatRecordList, NoDisturbing and
 * connection-status String events arrive through EventBus on the main thread; each is merged into
 * the adapter's list and the same change is written to the database. Pinned records stay at the
 * front in descending msgOrder, and updated or new records go to the first unpinned slot found by
 * findFirstNonTopIndex, with a msgOrder one below the last pinned record. Offline sync waits on a
 * CountDownLatch of two, one count per request, then re-sorts the list on the UI thread; EventBus
 * registration lasts from onViewCreated to onDestroyView, after which the adapter is null and
 * several handlers check for that.
 */
package com.zentaria.iportal.frg.msg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.bean.GetSingleOfflineMsgUtc2;
import com.zentaria.dallas_core.bean.msgbean.CancelRecord;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.ChatRecordList;
import com.zentaria.dallas_core.bean.msgbean.GroupFriendsBean;
import com.zentaria.dallas_core.bean.msgbean.NoDisturbing;
import com.zentaria.dallas_core.chat.ChatRecordSync;
import com.zentaria.dallas_core.chat.MultiChatManager;
import com.zentaria.dallas_core.chat.MultiChatMessageListener;
import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_core.database.msgdatabase.ChatDao;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.database.msgdatabase.time.DateUtils2;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.ErrorCallback;
import com.zentaria.dallas_core.net.callback.FailureCallback;
import com.zentaria.dallas_core.net.callback.SuccessCallback;
import com.zentaria.dallas_core.ui.view.decoration.CommonItemDecoration;
import com.zentaria.dallas_core.ui.view.keyboard.KeyBoardMoreFunViewXXT;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.HeaderAndFooterAdapter;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.MsgRecyclerView;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.NetworkUtils;
import com.zentaria.dallas_core.util.digest.ResponseDecoder;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_mo.message.BaseMsgFragment;
import com.zentaria.dallas_mo.message.MessageBottomFragment;
import com.zentaria.dallas_mo.message.MessageBottomListener;
import com.zentaria.dallas_mo.message.bean.ChatLastTimeBean;
import com.zentaria.dallas_mo.message.bean.GroupBean;
import com.zentaria.dallas_mo.message.bean.LanguageTypeBean;
import com.zentaria.dallas_mo.message.service.ConnectService;
import com.zentaria.ichat.adapter.ChatRecordAdapter;
import com.zentaria.ichat.aty.AtyChatPage;
import com.zentaria.ichat.bean.ChatSettingBean;
import com.zentaria.ichat.bean.GetGroupOfflineMsg2;
import com.zentaria.ichat.bean.GroupImageDataBean;
import com.zentaria.ichat.bean.TeamUpdateMessageBean;
import com.zentaria.ichat.frg.ChatTeamFragment;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.frg.FrgNotificationNew3;
import com.zentaria.iportal.secondhandmarket.message.addressbook.entity.ContactEntityAddress;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportalandroid.R;
import com.lib.base.report.StatisticsReporter;
import com.lib.base.util.AppUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import com.zentaria.smack_im.VCardFields;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 消息主页
 */
@SuppressLint("ValidFragment")
public class FrgMsgXXT extends FrgBase implements MessageBottomListener, BaseMsgFragment.UnreadCallback {
    /**
     * Static, so it keeps the unread count of the last clicked conversation across instances;
     * itemClickListener writes it just before it opens the chat page and before the click's
     * background thread resets the record's count.
     */
    public static int selectedUnreadCount; //选中会话的未读数
    List<MultiUserChat> multiChats = new ArrayList<>();

    @SuppressLint("ValidFragment")
    public FrgMsgXXT(FrgNotificationNew3 notificationFragment, FragmentActivity parentActivity) {
        this.notificationFragment = notificationFragment;
        this.parentActivity = parentActivity;
    }

    /**
     * Static and true at start, so the first time onHiddenChanged shows the fragment it calls
     * getServerInfo. It is cleared when a settings fetch starts (onHiddenChanged, the retry
     * button) and set back to true by onUserSelected, so the next time the fragment is shown the
     * fetch runs again.
     */
    public static boolean needReconnect = true;
    /**
     * Static flag kept in step with onHiddenChanged: true while the fragment is shown, false while
     * hidden.
     */
    public static boolean isFragmentVisible = false;
    /**
     * Set to true by whichever offline-message callback gets a non-empty list; syncOfflineMessages
     * clears it before sending its requests and reads it on the UI thread after the latch opens to
     * decide whether the whole list must be re-sorted.
     */
    private boolean needRefresh = false;

    /**
     * Starts the chat session steps once a connection exists; onDismiss and the
     * "reconnectionSuccessful" status both call it. Offline sync and the group list request go out
     * first, then the multi-user chat manager is set up, the reconnect counter is reset to 0,
     * message carbons are requested and the chat listeners are started.
     */
    private void startXmppSession() {
        syncOfflineMessages();
        LogUtils2.debug("smack===multichat=====listener2--addListener---");
        loadGroupChatList(true);
        MultiChatManager.init();
        XmppManager.getInstance().setReconnectCount(0);
        // The boolean result only decides whether a debug line is logged; a false result does not
        // stop the steps that follow.
        if (XmppManager.getInstance().sendCarbonsIq()) {
            LogUtils2.debug("smack===multichat=====listener2--sendCarbonsIq---");
        }
        XmppManager.getInstance().startChatListeners();
    }

    /**
     * Asks the server for the user's group chat list. The raw response is parsed on a new thread
     * by GroupFriendsRefreshTask, which gets this fragment, the response and the update flag.
     * Failures and errors are ignored, so the list simply stays as it was. Callers pass true from
     * session start, PERSON messages and onUnreadCleared, and false after group notices and
     * DELETE_MUC messages.
     */
    private void loadGroupChatList(boolean update) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "聊天业务-Better-getGroupChatList");
        params.put("EmpNo", AppPrefs.getEmpNo());
        RestClient.builder()
                .params(params)
                .apiId("ffff-1663579580591-10195227226-0252")
                .encrypt(true)
                .success(s -> new Thread(new GroupFriendsRefreshTask(this, s, update)).start())
                .failure(() -> {
                })
                .error((code, msg) -> {
                })
                .build()
                .post();
    }

    /**
     * Handed to AtyChatPage.start together with the clicked record in itemClickListener.
     */
    GroupFriendsBean groupFriends;
    List<GroupBean> groupBeans;

    /**
     * Runs on the UI thread and edits the adapter's list directly. It follows the same placement
     * rules as onReceiveChatMessageEvent but sends no per-item change notifications. The latch
     * counts down once after the loop, even when the fragment is removing or the adapter is null
     * and every record is skipped.
     */
    private void mergeOfflineRecords(List<ChatRecord> allRecords, CountDownLatch count) {
        // The merge runs on the UI thread because it edits the adapter's backing list, which the
        // RecyclerView also reads from that thread.
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < allRecords.size(); i++) {

                    ChatRecord record = allRecords.get(i);
                    if (!isRemoving() && recordAdapter != null) {
                        if (record != null) {
                            // Records are matched through ChatRecord's equals via contains and
                            // indexOf. The incoming record takes the listed record's no-disturbing
                            // flag, so replacing the entry keeps the user's current setting.
                            if (recordAdapter.getDataList().contains(record)) {
                                int temp = recordAdapter.getDataList().indexOf(record);
                                record.setNoDisturbing(recordAdapter.getDataList().get(temp).isNoDisturbing());
                                // The incoming record replaces the listed one only if it has the
                                // same chat time, a later chat time, or is a recall
                                // (MESSAGE_TYPE_BACK). For example, listed 10:00 and incoming
                                // 09:58 that is not a recall: the record is skipped and nothing is
                                // written to the database.
                                if (recordAdapter.getDataList().get(temp)
                                        .getChatTime().equals(record.getChatTime()) || DateUtils2.isBefore(recordAdapter.getDataList().get(temp)
                                        .getChatTime(), record.getChatTime()) || record.getmMessageType() == MessageType.MESSAGE_TYPE_BACK.value()) {
                                    int posi = 0;
                                    // An unpinned record moves to the first unpinned slot. If
                                    // pinned records sit before it, its msgOrder becomes the last
                                    // pinned one's minus 1 (pinned 10 and 9 give 8). With no
                                    // pinned records it gets the first item's msgOrder plus 1. A
                                    // pinned record keeps its place and its msgOrder.
                                    if (!record.isTop()) {
                                        posi = findFirstNonTopIndex();
                                        if (posi == 0) {
                                            record.setMsgOrder(recordAdapter.getDataList().get(posi).getMsgOrder() + 1);
                                        } else {
                                            record.setMsgOrder(recordAdapter.getDataList().get(posi - 1).getMsgOrder() - 1);
                                        }
                                        // Example: list [A pinned, B, C] and C arrives: posi is 1
                                        // and temp is 2, so C is taken out and put back at 1,
                                        // giving [A, C, B]. If the record is already in the first
                                        // unpinned slot it is just overwritten in place.
                                        if (temp == posi) {
                                            recordAdapter.getDataList()
                                                    .set(temp, record);
                                        } else {
                                            recordAdapter.getDataList().remove(temp);
                                            recordAdapter.addData(record, posi);
                                        }

                                    } else {
                                        recordAdapter.getDataList()
                                                .set(temp, record);

                                    }
                                    // The changed order and content are saved so that the next
                                    // loadChatRecords rebuilds the same list from the database.
                                    DatabaseManager.getInstance().getPrimaryHelper().update(record);
                                }
                            } else {
                                // A record not in the list goes to the first unpinned slot. When
                                // the list is empty, posi is 0 and there is no neighbour to copy
                                // from, so the record keeps the msgOrder it came with.
                                int posi = findFirstNonTopIndex();
                                if (posi == 0) {
                                    if (recordAdapter.getDataList().size() > 0) {
                                        record.setMsgOrder(recordAdapter.getDataList().get(posi).getMsgOrder() + 1);
                                    }
                                } else {
                                    record.setMsgOrder(recordAdapter.getDataList().get(posi - 1).getMsgOrder() - 1);
                                }
                                // The stored NoDisturbing row for this conversation, looked up by
                                // friend username, decides the flags: a type id other than "0"
                                // turns on no-disturbing and an isMute of "1" turns on muting.
                                // Without a row, and for other values, the record's own flags stay
                                // unchanged.
                                NoDisturbing msgSet = DatabaseManager.getInstance()
                                        .getPrimaryHelper()
                                        .findById(NoDisturbing.class, record.getFriendUsername());
                                if (msgSet != null) {
                                    if (!TextUtils.equals(msgSet.getTypeId(), "0")) {
                                        record.setNoDisturbing(true);
                                    }
                                    if (TextUtils.equals(msgSet.getIsMute(), "1")) {
                                        record.setMuteMessage(true);
                                    }
                                }
                                // The list has not changed since posi was worked out, so this
                                // index is the same first unpinned slot.
                                recordAdapter.addData(record, findFirstNonTopIndex());
                                LogUtils2.error("smack========mGroupImageDataBeanList===44=");
                                DatabaseManager.getInstance().getPrimaryHelper().insert(record);
                            }
                        }
                    }
                }
                // Counted down once per call after the loop, even when every record was skipped,
                // so the thread waiting in syncOfflineMessages is always released by this merge.
                count.countDown();

            }
        });
    }

    /**
     * Clears the cached group avatar of the message's conversation. Work happens only if an avatar
     * file for that username exists and decodes, and only the first entry with the same name is
     * removed from the stored image list. After the list is saved, the adapter reloads its group
     * image cache and the file is deleted.
     */
    private void removeGroupImage(ChatMessage chatMessage) {
        if (!TextUtils.isEmpty(chatMessage.getFriendUsername())) {
            Bitmap oldBitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + chatMessage.getFriendUsername());
            if (oldBitmap != null) {
                String json = AppPrefs.getGroupImageData();
                if (!TextUtils.isEmpty(json)) {
                    List<GroupImageDataBean> data = JSON.parseArray(json, GroupImageDataBean.class);
                    if (data != null && data.size() != 0) {
                        for (int j = 0; j < data.size(); j++) {
                            if (chatMessage.getFriendUsername().equals(data.get(j).getName())) {
                                data.remove(j);
                                AppPrefs.setGroupImageData(JSON.toJSON(data).toString());
                                // The adapter's cache is reloaded right after the stored list
                                // changes, so rows bound after this no longer use the removed
                                // image.
                                recordAdapter.loadGroupImageCache();
                                BitmapUtils.deleteImageFile(StoragePaths.getAvatarDir() + "/" + chatMessage.getFriendUsername(), appContext);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Banner shown while the chat connection is down; it holds the retry button and statusText.
     */
    private RelativeLayout loginLayout;//xmpp再次连接界面
    private TextView statusText;//逻辑状态显示
    private ImageView headerImage;
    private FrgMsgXXT self;
    /**
     * Set in initViews; background threads use it to post work back to the UI thread through
     * runOnUiThread.
     */
    private Activity hostActivity; //宿主Activity（context）
    private Context appContext;

    private MsgRecyclerView recordRecyclerView;//消息列表
    /**
     * Null until loadChatRecords delivers its first result, and set to null again in onDestroyView
     * and onDestroy; handlers that run after that must check it first.
     */
    private ChatRecordAdapter recordAdapter;//消息适配器
    private Activity parentActivity;
    private FrgNotificationNew3 notificationFragment;

    /**
     * Reloads the whole conversation list from the database. On an IO thread it drops
     * walkie-talkie records, sets each record's no-disturbing and mute flags from the stored
     * NoDisturbing rows, sorts, and puts pinned records in front. The result is delivered on the
     * main thread, where the adapter is either created or has its data replaced.
     */
    private void loadChatRecords() {
        Observable.create((Observable.OnSubscribe<List<ChatRecord>>) subscriber -> {
            List<ChatRecord> allRecords = ChatDao.getRecordsForCurrentUser();
            if (allRecords != null && allRecords.size() != 0) {
                List<NoDisturbing> msgSetList = DatabaseManager.getInstance().getPrimaryHelper().queryAll(NoDisturbing.class);
                Iterator<ChatRecord> iterator = allRecords.iterator();
                while (iterator.hasNext()) {
                    ChatRecord record = iterator.next();
                    // Records marked "1" as walkie-talkie are removed through the iterator, so
                    // they never reach the list or the later sorting.
                    if (record.getWalkieTalkie() != null && "1".equals(record.getWalkieTalkie())) {
                        iterator.remove();
                        continue;
                    }
                    LogUtils2.debug("smack=====getMsgOrder++++" + record.getFriendUsername() + "----" + record.getMsgOrder());
                    // Flags are set both ways here, unlike in the merge paths: a record with no
                    // matching row gets both flags false. Matching uses contains and indexOf with
                    // the record as argument, so it depends on ChatRecord's equals when compared
                    // with a NoDisturbing row. Type id other than "0" means no-disturbing; isMute
                    // "1" means muted.
                    if (msgSetList == null || msgSetList.size() == 0) {
                        record.setNoDisturbing(false);
                        record.setMuteMessage(false);
                    } else if (msgSetList.contains(record)) {
                        NoDisturbing chatNoticeBean = msgSetList.get(msgSetList.indexOf(record));
                        if (!TextUtils.equals(chatNoticeBean.getTypeId(), "0")) {
                            record.setNoDisturbing(true);
                        } else {
                            record.setNoDisturbing(false);
                        }
                        if (TextUtils.equals(chatNoticeBean.getIsMute(), "1")) {
                            record.setMuteMessage(true);
                        } else {
                            record.setMuteMessage(false);
                        }
                    } else {
                        record.setNoDisturbing(false);
                        record.setMuteMessage(false);
                    }
                }

                // The natural order from ChatRecord's compareTo decides the order of unpinned
                // records. The records are then split into pinned and unpinned lists, and only the
                // pinned ones are re-sorted by msgOrder.
                Collections.sort(allRecords);
                List<ChatRecord> recordToals = new ArrayList<>();
                List<ChatRecord> recordSingles = new ArrayList<>();
                for (int i = 0; i < allRecords.size(); i++) {
                    if (allRecords.get(i).isTop()) {
                        recordToals.add(allRecords.get(i));
                    } else {
                        recordSingles.add(allRecords.get(i));
                    }
                }
                // Sorts pinned records by descending msgOrder: with values 3 and 7, the 7 record
                // comes first, matching the "first item's msgOrder plus 1" rule used when a record
                // is pinned.
                Collections.sort(recordToals, new Comparator<ChatRecord>() {
                    @Override
                    public int compare(ChatRecord t1, ChatRecord t2) {
                        return t2.getMsgOrder() - t1.getMsgOrder();
                    }
                });

                allRecords.clear();
                for (int i = 0; i < recordToals.size(); i++) {
                    allRecords.add(recordToals.get(i));
                }
                for (int i = 0; i < recordSingles.size(); i++) {
                    allRecords.add(recordSingles.get(i));
                }
                recordToals.clear();
                recordSingles.clear();
            }
            // The list is emitted even when it is null or empty, so the adapter is still created
            // on first load.
            subscriber.onNext(allRecords);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(chatRecords -> {
            // The first result builds the adapter and attaches it to the RecyclerView; later
            // reloads only swap the adapter's data.
            if (recordAdapter == null) {
                recordAdapter = new ChatRecordAdapter(self, appContext, chatRecords, parentActivity);
                recordRecyclerView.setAdapter(recordAdapter);
            } else {

                recordAdapter.replaceData(chatRecords);
            }
        });
    }

    /**
     * Works out the time from which offline messages are fetched. It takes the send time of the
     * listed record with the latest chat time, compares it with the time stored for this user
     * under the chat-last-time preference, and uses the later one. It then starts the single and
     * group offline requests, which share one latch, and a thread that re-sorts the list once both
     * have counted down.
     */
    private void syncOfflineMessages() {
        HeaderAndFooterAdapter mChatViewAdapter;
        String lastChatTime = "";
        String sendTime = "";
        // Scans every listed record with a non-empty chat time and keeps the send time of the
        // latest one. With no adapter yet, or no timed records, sendTime stays empty.
        if (recordAdapter != null && recordAdapter.getDataList() != null) {

            mChatViewAdapter = recordAdapter;

            if (mChatViewAdapter.getDataList() != null) {
                for (int i = 0; i < mChatViewAdapter.getDataList().size(); i++) {
                    if (!TextUtils.isEmpty(recordAdapter.getDataList().get(i).getChatTime())) {
                        if (TextUtils.isEmpty(lastChatTime)) {
                            lastChatTime = recordAdapter.getDataList().get(i).getChatTime();
                            sendTime = recordAdapter.getDataList().get(i).getmSendTime();
                        } else {
                            if (DateUtils2.isBefore(lastChatTime, recordAdapter.getDataList().get(i).getChatTime())) {
                                lastChatTime = recordAdapter.getDataList().get(i).getChatTime();
                                sendTime = recordAdapter.getDataList().get(i).getmSendTime();
                            }
                        }
                    }
                }
            }
        }
        // The preference holds a JSON array of ChatLastTimeBean entries, one per employee number.
        // With no stored value, an entry with the current time is written and the fetch starts
        // from the newest listed send time, or from now if the list had none.
        String chatLastTime = AppPrefs.getChatLastTime();
        String lastOfflineMessageDate = sendTime;
        List<ChatLastTimeBean> chatLastTimeBeans = new ArrayList<>();
        if (TextUtils.isEmpty(chatLastTime)) {
            ChatLastTimeBean chatLastTimeBean = new ChatLastTimeBean();
            chatLastTimeBean.setEmpNo(AppPrefs.getEmpNo());
            chatLastTimeBean.setTime(DateUtils2.getCurrentTime());
            chatLastTimeBeans.add(chatLastTimeBean);
            AppPrefs.setChatLastTime(JSON.toJSON(chatLastTimeBeans).toString());
            if (TextUtils.isEmpty(sendTime)) {
                lastOfflineMessageDate = chatLastTimeBean.getTime();
            } else {
                lastOfflineMessageDate = sendTime;
            }
        } else {
            chatLastTimeBeans = JSON.parseArray(chatLastTime, ChatLastTimeBean.class);

            if (chatLastTimeBeans != null && chatLastTimeBeans.size() > 0) {
                String historyTime = "";
                // The loop does not stop at a match, so if several entries share this employee
                // number the last one decides historyTime.
                for (int i = 0; i < chatLastTimeBeans.size(); i++) {
                    if (TextUtils.equals(chatLastTimeBeans.get(i).getEmpNo(), AppPrefs.getEmpNo())) {
                        historyTime = chatLastTimeBeans.get(i).getTime();
                    }
                }
                // First time for this employee in an existing array: the entry is appended with
                // the current time, and the same fallback as above applies.
                if (TextUtils.isEmpty(historyTime)) {
                    ChatLastTimeBean chatLastTimeBean = new ChatLastTimeBean();
                    chatLastTimeBean.setEmpNo(AppPrefs.getEmpNo());
                    chatLastTimeBean.setTime(DateUtils2.getCurrentTime());
                    chatLastTimeBeans.add(chatLastTimeBean);
                    AppPrefs.setChatLastTime(JSON.toJSON(chatLastTimeBeans).toString());
                    if (TextUtils.isEmpty(sendTime)) {
                        lastOfflineMessageDate = chatLastTimeBean.getTime();
                    } else {
                        lastOfflineMessageDate = sendTime;
                    }

                } else {
                    // Uses the later of the two times. For example, send time 10:05 and stored
                    // 10:00 gives 10:05; an empty send time gives the stored time. If the stored
                    // array parses to null or empty, neither branch runs and the fetch starts from
                    // sendTime.
                    if (TextUtils.isEmpty(sendTime) || DateUtils2.isBefore(DateUtils2.convertTime(sendTime), DateUtils2.convertTime(historyTime))) {
                        lastOfflineMessageDate = historyTime;
                    } else {
                        lastOfflineMessageDate = sendTime;
                    }
                }
            }
        }
        // Cleared before the requests go out, so only results from this round can ask for the
        // re-sort below.
        needRefresh = false;
        // One count for the single-chat request and one for the group request. Every callback path
        // of each request either counts down itself or passes the latch to a task.
        CountDownLatch c = new CountDownLatch(2);
        getSingleOfflineMsg(lastOfflineMessageDate, c);
        getGroupOfflineMsg(lastOfflineMessageDate, c);

        // The wait happens on its own thread so the UI thread is not blocked while both requests
        // finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    c.await();
                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs only if at least one request returned messages. It rebuilds the
                            // list in the same order as loadChatRecords (natural sort, then pinned
                            // records first by descending msgOrder) and redraws everything with
                            // one notifyDataSetChanged.
                            if (needRefresh) {
                                needRefresh = false;
                                List<ChatRecord> mRecordList = recordAdapter.getDataList();
                                Collections.sort(mRecordList);
                                List<ChatRecord> recordToals = new ArrayList<>();
                                List<ChatRecord> recordSingles = new ArrayList<>();
                                for (int i = 0; i < mRecordList.size(); i++) {
                                    if (mRecordList.get(i).isTop()) {
                                        recordToals.add(mRecordList.get(i));
                                    } else {
                                        recordSingles.add(mRecordList.get(i));
                                    }
                                }
                                Collections.sort(recordToals, new Comparator<ChatRecord>() {
                                    @Override
                                    public int compare(ChatRecord t1, ChatRecord t2) {
                                        return t2.getMsgOrder() - t1.getMsgOrder();
                                    }
                                });
                                mRecordList.clear();
                                for (int i = 0; i < recordToals.size(); i++) {
                                    mRecordList.add(recordToals.get(i));
                                }
                                for (int i = 0; i < recordSingles.size(); i++) {
                                    mRecordList.add(recordSingles.get(i));
                                }
                                recordToals.clear();
                                recordSingles.clear();
                                recordAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Opens the clicked conversation and clears its unread state. The chat page is started at
     * once; the database lookup and update run on a background thread, and the row is refreshed on
     * the UI thread afterwards.
     */
    MsgRecyclerView.OnItemClickListener itemClickListener = new MsgRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(HeaderAndFooterAdapter adapter, int pos, View view) {
            // A long press also produces a click; the flag makes that click do nothing and is
            // reset at the end, so the next real click works. Fast repeated clicks are dropped by
            // AppUtil.isRapidClick.
            if (!longPressed) {
                if (AppUtil.isRapidClick()) {
                    return;
                }
                final ChatRecord chatRecord = recordAdapter.getItem(pos);
                // Marks this conversation as the open one; onReceiveChatMessageEvent plays no
                // sound for records from lastSender, and onResume clears it when the list is shown
                // again.
                MultiChatMessageListener.lastSender = chatRecord.getFriendUsername();
                selectedUnreadCount = chatRecord.getUnReadMessageCount();
                AtyChatPage.start(getActivity(), chatRecord, groupFriends);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The latest stored record for this pair supplies the notice id and
                        // notice-shown state, so those values on the in-memory record match the
                        // database before it is saved.
                        ChatRecord record = ChatDao.getLatestRecordFor(chatRecord.getMeUsername(), chatRecord.getFriendUsername());
                        if (record != null) {
                            //消息免打扰重置Id
                            chatRecord.setNoticeId(record.getNoticeId());
                            chatRecord.setNoticeIsShow(record.getNoticeIsShow());
                        }
                        // The unread count and the AiTe flag are cleared on the same object the
                        // adapter holds; saving it and then calling refreshItem on the UI thread
                        // keeps the row and the database the same.
                        chatRecord.resetUnReadMessageCount();
                        chatRecord.setAiTe(false);
                        DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);
                        hostActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recordAdapter.refreshItem(chatRecord);

                            }
                        });

                    }
                }).start();

            }
            longPressed = false;

        }
    };

    private boolean longPressed = false;

    /**
     * Saves the raw screen position of the touch so showItemOptionPopup can place the menu next to
     * the finger, gives a 30 ms vibration, and opens the menu. A failing vibration is ignored so
     * the menu still opens.
     */
    MsgRecyclerView.OnItemLongClickListener itemLongClickListener = new MsgRecyclerView.OnItemLongClickListener() {
        @Override
        public void onItemLongClick(HeaderAndFooterAdapter adapter, int pos, View itemView, MotionEvent event) {
            longPressed = true;
            touchRawX = event.getRawX();
            touchRawY = event.getRawY();
            try {
                //振动提醒
                vibrator.vibrate(30);
            } catch (Exception e) {

            }
            showItemOptionPopup(itemView, pos);
        }
    };

    /**
     * Requests group offline messages newer than the given time, which is converted with
     * DateUtils2.toServerTime first. A reply with IsOK "1" always starts GroupOfflineMsgTask; if
     * it also has entries, needRefresh is set and GroupOfflineMsgLatchTask takes this request's
     * latch count. Every other path (IsOK not "1", empty list, an exception, failure, error)
     * counts down here.
     */
    private void getGroupOfflineMsg(String date, CountDownLatch c) {
        String offlineMsgData = DateUtils2.toServerTime(date);
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "聊天业务-Message-getGroupOfflineMsg2");
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("OffineDate", offlineMsgData);
        RestClient.builder()
                .params(params)
                .apiId("ffff-1666666049478-10195227226-2748")
                .encrypt(true)
                .success(s -> {
                    try {
                        String json = ResponseDecoder.decode(s);
                        LogUtils2.debug("smack===getMultiOfflineMsg=====listener1===" + json);
                        GetGroupOfflineMsg2 offlineMsg = JSON.parseObject(json, GetGroupOfflineMsg2.class);
                        if (TextUtils.equals(offlineMsg.getIsOK(), "1")) {
                            if (offlineMsg.getList() != null && offlineMsg.getList().size() > 0) {
                                needRefresh = true;
                                // Inside the lambda, this is the fragment, so the task gets the
                                // fragment, the parsed reply and the shared latch.
                                new Thread(new GroupOfflineMsgLatchTask(this, offlineMsg, c)).start();
                            } else {
                                c.countDown();
                            }
                            new Thread(new GroupOfflineMsgTask(this, offlineMsg)).start();
                        } else {
                            c.countDown();
                        }
                    } catch (Exception e) {
                        c.countDown();
                        e.printStackTrace();
                    }
                })
                .failure(() -> {
                    c.countDown();
                })
                .error((code, msg) -> {
                    c.countDown();
                })
                .build()
                .post();
    }

    /**
     * Returns the index of the first unpinned record, or the list size when every record is
     * pinned, or 0 for a null or empty list. Examples: [pinned, pinned, unpinned] gives 2;
     * [pinned, pinned] gives 2; [unpinned] gives 0; [] gives 0.
     */
    private int findFirstNonTopIndex() {
        if (recordAdapter.getDataList() != null && recordAdapter.getDataList().size() > 0) {
            for (int i = 0; i < recordAdapter.getDataList().size(); i++) {
                if (recordAdapter.getDataList().get(i).isTop()) {
                    if (i == recordAdapter.getDataList().size() - 1) {
                        return i + 1;
                    }
                } else {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Replaces the local NoDisturbing table with the server's list. The user token is sent as the
     * employee number. Only a reply with IsOK "1" changes anything; every other reply, failure or
     * error leaves the table as it was.
     */
    private void loadShieldList() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("Func", "聊天业务-AppMessegeAddressBook-getShieldList");

        RestClient.builder()
                .params(params)
                .apiId("ffff-1599184121784-10195227226-0214")
                .encrypt(true)
                .success(s -> {
                    try {
                        String json = ResponseDecoder.decode(s);
                        JSONObject datas = new JSONObject(json);
                        if ("1".equals(datas.getString("IsOK"))) {
                            // All stored rows are deleted before the new ones are inserted, so
                            // settings the server no longer returns do not stay behind. An
                            // exception after this point leaves the table partly filled or empty.
                            DatabaseManager.getInstance().getPrimaryHelper().deleteAll(NoDisturbing.class);
                            Collection<NoDisturbing> contacts = new ArrayList<>();
                            JSONArray contactsArr = new JSONArray(datas.getString("List"));
                            for (int i = 0; i < contactsArr.length(); i++) {
                                NoDisturbing dataItem = JSON.parseObject(contactsArr.getJSONObject(i).toString(), NoDisturbing.class);
                                contacts.add(dataItem);
                            }
                            DatabaseManager.getInstance().getPrimaryHelper().insertAll(contacts);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .failure(() -> {

                })
                .error((code, msg) -> {

                })
                .build()
                .post();
    }

    /**
     * Requests single-chat offline messages newer than the given time. The time is sent unchanged,
     * unlike the group request, and client type "1" is sent with it. Callback handling matches
     * getGroupOfflineMsg: IsOK "1" always starts SingleOfflineMsgTask, a non-empty list also sets
     * needRefresh and hands the latch to SingleOfflineMsgLatchTask, and every other path counts
     * down here.
     */
    private void getSingleOfflineMsg(String date, CountDownLatch c) {
        LogUtils2.error("smack=====getSingleOfflineMsg===1--" + date);

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "框架-Message-getSingleOfflineMsgUtc2");
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("ClientType", "1");
        params.put("OffineDate", date);
        RestClient.builder()
                .params(params)
                .apiId("ffff-1663230543569-10195227226-0564")
                .encrypt(true)
                .success(s -> {
                    try {
                        String json = ResponseDecoder.decode(s);
                        LogUtils2.debug("smack===getSingleOfflineMsg=====listener1===" + json);
                        GetSingleOfflineMsgUtc2 offlineMsg = JSON.parseObject(json, GetSingleOfflineMsgUtc2.class);
                        if (TextUtils.equals(offlineMsg.getIsOK(), "1")) {
                            if (offlineMsg.getList() != null && offlineMsg.getList().size() > 0) {
                                needRefresh = true;
                                new Thread(new SingleOfflineMsgLatchTask(this, offlineMsg, c)).start();
                            } else {
                                c.countDown();
                            }
                            new Thread(new SingleOfflineMsgTask(this, offlineMsg)).start();
                        } else {
                            c.countDown();
                        }
                    } catch (Exception e) {
                        c.countDown();
                        e.printStackTrace();
                    }
                })
                .failure(() -> {
                    c.countDown();
                })
                .error((code, msg) -> {
                    c.countDown();
                })
                .build()
                .post();

    }

    /**
     * 系统公告提醒
     */
    private void fetchSystemNotice() {
        // Fetches system update notices for Android and passes each returned stanza to
        // XmppManager.processMessage, as if it had arrived over the chat connection. Failures,
        // errors and parse problems are ignored.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "框架-SystemNotice-GetUpdateMessage");
        params.put("EmpNo", AppPrefs.getEmpNo());
        params.put("DeviceType", "ANDROID");
        params.put("VersionType", "1");
        RestClient.builder()
                .params(params)
                .apiId("ffff-1608717983395-10195227226-0459")
                .encrypt(true)
                .success(s -> {
                    try {
                        String json = ResponseDecoder.decode(s);
                        LogUtils2.error("smack=getSystemNotice===mChatUser.getMeUsername()====" + json);
                        TeamUpdateMessageBean teamUpdateMessageBean = JSON.parseObject(json, TeamUpdateMessageBean.class);
                        if (teamUpdateMessageBean != null && TextUtils.equals(teamUpdateMessageBean.getIsOK(), "1")) {
                            if (teamUpdateMessageBean.getList() != null && teamUpdateMessageBean.getList().size() > 0) {
                                for (int i = 0; i < teamUpdateMessageBean.getList().size(); i++) {
                                    // Each list item holds raw stanza XML; Smack's
                                    // PacketParserUtils turns it into a Message before it is
                                    // handed on.
                                    Message message = PacketParserUtils.parseMessage(PacketParserUtils.getParserFor(teamUpdateMessageBean.getList().get(i).getStanza()));
                                    XmppManager.getInstance().processMessage(message);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .failure(() -> {
                })
                .error((code, msg) -> {

                })
                .build()
                .post();
    }

    /**
     * Starts ConnectService with a Flag extra. getServerInfo sends "yes" when it has a server
     * address and port, "2" with no network, "3" on a timeout, "4" on a bad or unusable reply, and
     * "5" when IsOK is "0".
     */
    private void startConnectService(String flag) {
        Intent intent = new Intent(getContext(), ConnectService.class);
        intent.putExtra("Flag", flag);
        getContext().startService(intent);
    }

    private PopupWindow optionPopup;
    private View optionView;
    private float touchRawX, touchRawY;

    /**
     * Shows the long-press menu for the record at pos. The view and the popup are built once and
     * reused. Labels follow the record: unread above 0 shows "mark as read", otherwise "mark as
     * unread"; a pinned record shows "unpin", otherwise "pin". The menu is placed beside the touch
     * point saved by the long-click listener.
     */
    private void showItemOptionPopup(View parentView, final int pos) {
        if (optionView == null) {
            optionView = View.inflate(getContext(), R.layout.item_list_option_pop, null);
        }
        TextView deleteRecord = optionView.findViewById(R.id.tv_delete_record);
        TextView readedRecord = optionView.findViewById(R.id.tv_readed);
        TextView settingTop = optionView.findViewById(R.id.tv_setting_top);
        if (recordAdapter.getDataList().size() > 0) {
            if (recordAdapter.getDataList().get(pos).getUnReadMessageCount() > 0) {
                readedRecord.setText("标为已读");
            } else {
                readedRecord.setText("标为未读");
            }
            if (recordAdapter.getDataList().get(pos).isTop()) {
                settingTop.setText("取消置顶");
            } else {
                settingTop.setText("置顶聊天");
            }
        }
        // Measuring with UNSPECIFIED specs gives the view its natural size, which the position
        // maths below needs before the popup is on screen.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        optionView.measure(width, height);

        int popWidth = optionView.getMeasuredWidth();
        int popHeight = optionView.getMeasuredHeight();
        int screenWidth;
        int screenHeight;

        screenWidth = AppUtil.getScreenWidth(getActivity().getWindow().getDecorView().getContext());
        screenHeight = AppUtil.getScreenHeight(getActivity().getWindow().getDecorView().getContext());

        LogUtils2.error("IQService-" + screenWidth);
        LogUtils2.error("IQService-" + screenHeight);

        // Focusable, with its width fixed to the first measured width. A background drawable is
        // set together with outside-touchable so touches outside the popup can dismiss it.
        if (optionPopup == null) {
            optionPopup = new PopupWindow(optionView, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        optionPopup.setOutsideTouchable(true);
        optionPopup.setBackgroundDrawable(new BitmapDrawable());

        float x, y;
        // Left half of the screen: the menu opens 20 px to the right of the finger, otherwise it
        // ends 20 px to its left. Top third: it opens at the finger's height, otherwise above it.
        // Example: screen 1080x1920, touch (300, 1500), menu 400x300: x = 320, y = 1500 - 300 - 20
        // = 1180, with the right-top animation.
        if (touchRawX <= screenWidth >> 1) {
            x = touchRawX + 20;
            if (touchRawY < (screenHeight / 3.0)) {
                y = touchRawY;
                optionPopup.setAnimationStyle(R.style.pop_animation_right_bottom);
            } else {
                y = touchRawY - popHeight - 20;
                optionPopup.setAnimationStyle(R.style.pop_animation_right_top);
            }
        } else {
            x = touchRawX - popWidth - 20;
            if (touchRawY < (screenHeight / 3.0)) {
                y = touchRawY;
                optionPopup.setAnimationStyle(R.style.pop_animation_left_bottom);
            } else {
                y = touchRawY - popHeight;
                optionPopup.setAnimationStyle(R.style.pop_animation_left_top);
            }
        }
        optionPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, (int) x, (int) y);

        // Listeners are set again on every show, so each one captures this call's pos and not the
        // pos of an earlier long press.
        settingTop.setOnClickListener(v -> {
            optionPopup.dismiss();
            // Pinning moves the record to index 0 with msgOrder one above the current first item
            // (12 becomes 13). Unpinning puts it in the first unpinned slot with msgOrder one
            // below the last pinned record, or with its msgOrder unchanged when nothing stays
            // pinned. The record is removed before the slot is worked out so its own flag does not
            // count.
            if (recordAdapter.getDataList().size() > 0) {
                int postion = 0;
                ChatRecord record = recordAdapter.getDataList().get(pos);
                recordAdapter.getDataList().remove(pos);
                recordAdapter.notifyItemRemoved(pos);
                postion = findFirstNonTopIndex();
                if (record.isTop()) {
                    record.setTop(false);
                    if (postion == 0) {
                        recordAdapter.insertData(record, postion);
                    } else {
                        record.setMsgOrder(recordAdapter.getDataList().get(postion - 1).getMsgOrder() - 1);
                        recordAdapter.insertData(record, postion);
                    }

                } else {
                    record.setTop(true);
                    if (recordAdapter.getDataList().size() > 0) {
                        record.setMsgOrder(recordAdapter.getDataList().get(0).getMsgOrder() + 1);
                    }
                    recordAdapter.insertData(record, 0);
                }
                DatabaseManager.getInstance().getPrimaryHelper().update(record);
            }
        });

        // Deletes the conversation. A single chat's avatar file is removed as well. The stored
        // chat-last-time for this employee is moved up to the conversation's send time, and then
        // all stored records and messages for the pair are deleted. The item is taken out of the
        // adapter last because every step before reads it through get(pos).
        deleteRecord.setOnClickListener(v -> {
            optionPopup.dismiss();
            if (!recordAdapter.getDataList().get(pos).isMulti()) {
                BitmapUtils.deleteImageFile(StoragePaths.getAvatarDir() + "/" + recordAdapter.getDataList().get(pos).getFriendUsername(), appContext);
            }
            // Single chats write the time field, which syncOfflineMessages reads as the lower
            // bound for offline fetches; group chats write the multi time field instead. An
            // existing entry is moved only when its stored time is before the conversation's chat
            // time.
            String chatLastTime = AppPrefs.getChatLastTime();
            List<ChatLastTimeBean> chatLastTimeBeans = new ArrayList<>();

            if (TextUtils.isEmpty(chatLastTime)) {
                ChatLastTimeBean chatLastTimeBean = new ChatLastTimeBean();
                chatLastTimeBean.setEmpNo(AppPrefs.getEmpNo());
                if (!recordAdapter.getDataList().get(pos).isMulti()) {
                    chatLastTimeBean.setTime(recordAdapter.getDataList().get(pos).getmSendTime());
                } else {

                    chatLastTimeBean.setMultiTime(recordAdapter.getDataList().get(pos).getmSendTime());
                }
                chatLastTimeBeans.add(chatLastTimeBean);
                AppPrefs.setChatLastTime(JSON.toJSON(chatLastTimeBeans).toString());
            } else {
                chatLastTimeBeans = JSON.parseArray(chatLastTime, ChatLastTimeBean.class);

                if (chatLastTimeBeans != null && chatLastTimeBeans.size() > 0) {
                    boolean isHave = false;
                    for (int i = 0; i < chatLastTimeBeans.size(); i++) {

                        if (TextUtils.equals(chatLastTimeBeans.get(i).getEmpNo(), AppPrefs.getEmpNo())) {
                            isHave = true;
                            if (DateUtils2.isBefore(DateUtils2.convertTime(chatLastTimeBeans.get(i).getTime()), recordAdapter.getDataList().get(pos).getChatTime())) {
                                if (!recordAdapter.getDataList().get(pos).isMulti()) {
                                    chatLastTimeBeans.get(i).setTime(recordAdapter.getDataList().get(pos).getmSendTime());
                                } else {

                                    chatLastTimeBeans.get(i).setMultiTime(recordAdapter.getDataList().get(pos).getmSendTime());
                                }
                                AppPrefs.setChatLastTime(JSON.toJSON(chatLastTimeBeans).toString());
                            }
                        }
                    }
                    if (!isHave) {

                        ChatLastTimeBean chatLastTimeBean = new ChatLastTimeBean();
                        chatLastTimeBean.setEmpNo(AppPrefs.getEmpNo());
                        if (!recordAdapter.getDataList().get(pos).isMulti()) {
                            chatLastTimeBean.setTime(recordAdapter.getDataList().get(pos).getmSendTime());
                        } else {

                            chatLastTimeBean.setMultiTime(recordAdapter.getDataList().get(pos).getmSendTime());
                        }

                        chatLastTimeBeans.add(chatLastTimeBean);
                        AppPrefs.setChatLastTime(JSON.toJSON(chatLastTimeBeans).toString());
                    }
                }
            }

            // The employee number is lower-cased here, so the delete matches records stored under
            // the lower-case owner name.
            DatabaseManager.getInstance().getPrimaryHelper().delete(ChatRecord.class, "meUserName=? and friendUserName=?", new String[]{AppPrefs.getEmpNo().toLowerCase(), recordAdapter.getDataList().get(pos).getFriendUsername()});
            DatabaseManager.getInstance().getPrimaryHelper().delete(ChatMessage.class, "meUserName=? and friendUserName=?", new String[]{AppPrefs.getEmpNo().toLowerCase(), recordAdapter.getDataList().get(pos).getFriendUsername()});
            recordAdapter.getDataList().remove(pos);
            recordAdapter.notifyItemRemoved(pos);

        });
        // Toggles the unread state. A count above 0 is reset; a count of exactly 0 is handed to
        // updateUnReadMessageCount. The record is then written back into the list, redrawn at pos
        // and saved.
        readedRecord.setOnClickListener(v -> {
            optionPopup.dismiss();
            ChatRecord record = recordAdapter.getItem(pos);

            if (record.getUnReadMessageCount() > 0) {
                record.resetUnReadMessageCount();
            } else if (record.getUnReadMessageCount() == 0) { //标为未读
                record.updateUnReadMessageCount();
            }
            recordAdapter.getDataList().set(pos, record);
            recordAdapter.updateItem(record, pos);
            DatabaseManager.getInstance().getPrimaryHelper().update(record);
            boolean isNoDisturbing = record.isNoDisturbing();
        });
        // Dismissing the menu in any way clears the long-press flag, so the next tap opens the
        // conversation.
        optionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                longPressed = false;
            }
        });

    }

    protected AudioManager audioManager;
    protected Vibrator vibrator;

    /**
     * 初始化视图
     *
     * @param rootView
     */
    private void initViews(View rootView) {
        // Sets up references, buttons and the list, then loads data. The fragment registers itself
        // in the static unreadCallback and listener fields, so those callbacks now come to this
        // instance. The shield list request and the record load are started before the audio and
        // vibrator services are fetched; the vibrator is only used later in callbacks.
        Log.d("测试_讯小通植入爱口袋", "initView");
        hostActivity = getActivity();
        self = this;
        appContext = getContext();
        //初始化一些页面空间
        loginLayout = (RelativeLayout) rootView.findViewById(R.id.rl_xmpp_login);
        statusText = (TextView) rootView.findViewById(R.id.tv_xmpp_again_login_status);

        recordRecyclerView = (MsgRecyclerView) rootView.findViewById(R.id.recycler_message_record);

        rootView.findViewById(R.id.tv_xmpp_again_login).setOnClickListener(this);

        rootView.findViewById(R.id.iv_search).setOnClickListener(this);
        rootView.findViewById(R.id.iv_address_book).setOnClickListener(this);

        BaseMsgFragment.unreadCallback = this;
        MessageBottomFragment.listener = this;

        loadShieldList();

        //设置适配器
        recordRecyclerView.setLayoutManager(new LinearLayoutManager(appContext));
        recordRecyclerView.addItemDecoration(new CommonItemDecoration());
        recordRecyclerView.setOnItemClickListener(itemClickListener);
        recordRecyclerView.setOnItemLongClickListener(itemLongClickListener);
        // Runs on an IO thread; the adapter exists only after the result arrives on the main
        // thread, so the other handlers check recordAdapter for null.
        loadChatRecords();

        audioManager = (AudioManager) appContext
                .getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) appContext
                .getSystemService(Context.VIBRATOR_SERVICE);

    }

    /**
     * Static cache filled by loadContactList with everything in the contacts table after it is
     * rebuilt.
     */
    public static List<ContactEntityAddress> contactAddressList;

    //通讯录数据整理
    private void fillContactAddresses(List<ContactEntityAddress> contactAddressList) {
        Set<RosterEntry> entries = XmppManager.getInstance().getRosterEntries();
        if (entries == null)
            return;
        for (RosterEntry entry : entries) {
            if (entry.getType().ordinal() != 3) {
                continue;
            }
            ContactEntityAddress entity = new ContactEntityAddress(entry.getUser(), entry.getName(), String.valueOf(entry.getType().ordinal()),
                    XmppManager.getInstance().getRoster().getPresence(entry.getUser()).isAvailable(), null);
            entity.setGroupName(entry.getGroups().isEmpty() ? "" : entry.getGroups().get(0).getName());
            VCard vCard = XmppManager.getInstance().getVCard(entity.getUser().substring(0, entity.getUser().indexOf("@")));
            if (vCard == null) continue;
            entity.setPhotoPath(VCardFields.getRoleid(vCard));
            entity.setName(VCardFields.getUsername(vCard));
            entity.setChineseName(VCardFields.getChinesename(vCard));
            entity.setEnName(VCardFields.getEnname(vCard));
            contactAddressList.add(entity);
        }
        RosterEntry entry = XmppManager.getInstance().getRosterEntry(AppPrefs.getEmpNo().toLowerCase());
        ContactEntityAddress entity;
        if (entry == null) {
            entity = new ContactEntityAddress(XmppManager.getInstance().buildChatJid(AppPrefs.getEmpNo().toLowerCase(), false), AppPrefs.getEmpName(), "3",
                    true, null);
            entity.setGroupName("");
        } else {
            entity = new ContactEntityAddress(entry.getUser(), entry.getName(), String.valueOf(entry.getType().ordinal()),
                    XmppManager.getInstance().getRoster().getPresence(entry.getUser()).isAvailable(), null);
            entity.setGroupName(entry.getGroups().isEmpty() ? "" : entry.getGroups().get(0).getName());
        }
        VCard vCard = XmppManager.getInstance().getVCard(AppPrefs.getEmpNo().toLowerCase());
        if (vCard != null) {
            entity.setPhotoPath(VCardFields.getRoleid(vCard));
            // The current user's display name gets the literal prefix "aa" before the vCard user
            // name.
            entity.setName("aa" + VCardFields.getUsername(vCard));
            entity.setChineseName(VCardFields.getChinesename(vCard));
            entity.setEnName(VCardFields.getEnname(vCard));
            contactAddressList.add(entity);
        }
    }

    private MediaPlayer mediaPlayer;

    @SuppressLint("MissingPermission")
    private void playMessageTip(Context context, int resid) {

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int modle = audioManager.getRingerMode();
        LogUtils2.debug("smack===AudioManager============" + modle);
        switch (modle) {
            case AudioManager.RINGER_MODE_NORMAL://普通模式
                try {
                    // Pattern with no repeat (-1): wait 0 ms, vibrate 180 ms, pause 80 ms, vibrate
                    // 120 ms.
                    long[] pattern = {0, 180, 80, 120};
                    vibrator.vibrate(pattern, -1);

                    // Only one player is kept: the previous one is released before a new one is
                    // built, and onDestroy releases the last.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = new MediaPlayer();
                    AssetFileDescriptor fileDescriptor = context.getResources().openRawResourceFd(resid);
                    try {
                        // The raw resource is read through its file descriptor with offset and
                        // length, because the resource is stored inside the APK.
                        mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                        if (!mediaPlayer.isPlaying()) {
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            mediaPlayer.setLooping(false);
                        }
                    } catch (IOException e) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    } finally {
                        fileDescriptor.close();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case AudioManager.RINGER_MODE_VIBRATE://震动
                vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
                break;
            case AudioManager.RINGER_MODE_SILENT://静音
                break;
        }
    }

    /**
     * Fetches the app's chat settings and starts ConnectService with a flag for the outcome. A
     * usable reply stores the head-image URL template, the employee number and name, the server
     * host and port, and the feature switches. Each unusable outcome is also sent to
     * StatisticsReporter, and exceptions, failures and errors set Ptalk to false.
     */
    public void getServerInfo() {
        Log.d("324324efds","框架-Better-getHomeSetting");
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "框架-Better-getHomeSetting");
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("ClientType", "ANDROID");
        params.put("Version", "V" + CommonUtils.getVersionName(appContext));
        params.put("VersionType", "1");
        params.put("Type", "J");
        // Taken before the request so every report below can include the exact parameters that
        // were sent.
        String requestParams = params.toString();
        RestClient.builder()
                .params(params)
                .apiId("ffff-1663744237032-10195227226-0406")
                .encrypt(true)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            String json = ResponseDecoder.decode(s);
                            LogUtils2.error("smack=getServerInfo====" + json);
                            Log.d("fdsfsdfsd","smack=getServerInfo====" + json);
                            ChatSettingBean chatSettingBean = JSON.parseObject(json, ChatSettingBean.class);
                            if (chatSettingBean != null) {
                                if (TextUtils.equals(chatSettingBean.getIsOK(), "1")) {
                                    if (chatSettingBean.getList() != null && chatSettingBean.getList().size() > 0) {
                                        // The user's own id appears in the head URL in encoded,
                                        // URL-escaped form; replacing it with "{UserNo}" stores a
                                        // template that can be filled for any user. If that exact
                                        // string is not in the URL, the URL is stored unchanged.
                                        String encodedEmpNo = URLEncoder.encode(ResponseDecoder.encode(AppPrefs.getEmpNo()));
                                        AppPrefs.setHeadUrl(chatSettingBean.getList().get(0).getHeadUrl().replace(encodedEmpNo, "{UserNo}"));
                                        // The employee number is overwritten with the user token,
                                        // which is also what the shield list and this request send
                                        // as EmpNo.
                                        AppPrefs.setEmpNo(App.getInstance().getUserToken());
                                        AppPrefs.setEmpName(com.zentaria.iportal.app.AppPrefs.getUserName(appContext));
                                        // Server address and port are only set when both are
                                        // non-empty; a non-numeric port throws
                                        // NumberFormatException, which ends in the catch below
                                        // with flag "4".
                                        if (!TextUtils.isEmpty(chatSettingBean.getList().get(0).getXmppServerIp()) && !TextUtils.isEmpty(chatSettingBean.getList().get(0).getXmppServerPort())) {
                                            XmppManager.serverPort = Integer.parseInt(chatSettingBean.getList().get(0).getXmppServerPort());
                                            XmppManager.serverHost = chatSettingBean.getList().get(0).getXmppServerIp();
                                            startConnectService("yes");
                                        } else {
                                            startConnectService("4");
                                            StatisticsReporter.report("4", "接口调用异常", String.format("入参:%s,出参:%s", requestParams, s), appContext);
                                        }
                                        // These static switches are only ever turned on here; a
                                        // reply without "1" leaves an earlier value as it was.
                                        if (TextUtils.equals(chatSettingBean.getList().get(0).getIsSendFile(), "1")) {
                                            KeyBoardMoreFunViewXXT.keepFileItem = true;
                                        }
                                        if (TextUtils.equals(chatSettingBean.getList().get(0).getIsAppShare(), "1")) {

                                            BaseMsgFragment.isAppShare = "1";
                                        }
                                        ChatTeamFragment.team_idea_url = chatSettingBean.getList().get(0).getFeedbackUrl();
                                        ChatTeamFragment.questionList = chatSettingBean.getList2();
                                    } else {
                                        startConnectService("4");
                                        StatisticsReporter.report("4", "接口调用异常", String.format("入参:%s,出参:%s", requestParams, s), appContext);
                                    }
                                } else if (TextUtils.equals(chatSettingBean.getIsOK(), "0")) {
                                    Toast.makeText(getActivity(), "" + chatSettingBean.getMsg(), Toast.LENGTH_SHORT).show();
                                    startConnectService("5");
                                    StatisticsReporter.report("5", "isok=0", String.format("入参:%s,出参:%s", requestParams, s), appContext);
                                } else {
                                    startConnectService("4");
                                    StatisticsReporter.report("4", "接口调用异常", String.format("入参:%s,出参:%s", requestParams, s), appContext);
                                }

                            } else {
                                startConnectService("4");
                                StatisticsReporter.report("4", "接口调用异常", String.format("入参:%s,出参:%s", requestParams, s), appContext);
                            }
                        } catch (Exception e) {
                            Log.d("fdsfsdfsd","smack=getServerInfo===="+e.toString());
                            startConnectService("4");
                            StatisticsReporter.report("4", "接口调用异常", String.format("入参:%s,出参:%s", requestParams, s), appContext);
                            AppPrefs.setPtalk(false);
                            e.printStackTrace();
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        Log.d("fdsfsdfsd","smack=getServerInfo====onFailure");
                        // A failure while the network is available is reported as a timeout ("3");
                        // with no network the service gets "2" and nothing is reported.
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            startConnectService("3");
                            StatisticsReporter.report("3", "接口超时", String.format("入参:%s", requestParams), appContext);
                        } else {
                            //网络不可用
                            startConnectService("2");
                        }
                        AppPrefs.setPtalk(false);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s) {
                        Log.d("fdsfsdfsd","smack=getServerInfo===="+s);
                        // HTTP 408 and 504 are both handled as timeouts (flag "3"); every other
                        // error code gets "4" and is reported with the server's message.
                        if (408 == i) {
                            startConnectService("3");
                            StatisticsReporter.report("3", "接口超时", String.format("入参:%s,code:%d", requestParams, i), appContext);
                        } else if (504 == i) {
                            startConnectService("3");
                            StatisticsReporter.report("3", "接口超时", String.format("入参:%s,code:%d", requestParams, i), appContext);
                        } else {
                            startConnectService("4");
                            StatisticsReporter.report("4", "接口调用异常", String.format("入参:%s,接口异常信息:%s", requestParams, s), appContext);
                        }
                        AppPrefs.setPtalk(false);
                    }
                })
                .build()
                .post();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    public void changeNoDisturbing(NoDisturbing noDisturbing) {
        if (recordAdapter.getDataList().contains(noDisturbing)) {
            int pos = recordAdapter.getDataList().indexOf(noDisturbing);
            recordAdapter.getDataList().get(pos).setNoDisturbing(!TextUtils.equals(noDisturbing.getTypeId(), "0"));
            recordAdapter.getDataList().get(pos).setMuteMessage(!TextUtils.equals(noDisturbing.getIsMute(), "0"));
            recordAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onChatUnread(String pepJid) {
    }

    @Override
    public void onUnreadCleared() {

        loadGroupChatList(true);
    }

    public FrgMsgXXT() {
    }

    @Override
    public void onUserSelected(String type) {
        needReconnect = true;
        Log.d("测试_讯小通植入爱口袋", "xmpp登录失败");
        loginLayout.setVisibility(View.VISIBLE);
        if ("1".equals(type)) {
            statusText.setText("服务连接异常");
        } else if ("2".equals(type)) {
            statusText.setText("网络连接不可用");
        } else if ("3".equals(type)) {
            statusText.setText("网络连接超时");
        } else if ("4".equals(type)) {
            statusText.setText("获取配置信息异常");
        } else if ("5".equals(type)) {
            loginLayout.setVisibility(View.GONE);
            statusText.setText("");
        }
    }


    @Override
    public void onDismiss() {
        Log.d("测试_讯小通植入爱口袋", "xmpp登录成功");
        loginLayout.setVisibility(View.GONE);

        statusText.setText("网络连接不可用");
        LogUtils2.debug("smack===MsgHome===onLoginXmppSuccess");
        String chatLastTime = AppPrefs.getChatLastTime();
        List<ChatLastTimeBean> chatLastTimeBeans = new ArrayList<>();

        // With no stored array, or no entry for this employee, an entry with the current time is
        // created and saved; an existing entry is left unchanged.
        if (TextUtils.isEmpty(chatLastTime)) {
            ChatLastTimeBean chatLastTimeBean = new ChatLastTimeBean();
            chatLastTimeBean.setEmpNo(AppPrefs.getEmpNo());
            chatLastTimeBean.setTime(DateUtils2.getCurrentTime());
            chatLastTimeBean.setMultiTime(DateUtils2.getCurrentTime());
            chatLastTimeBeans.add(chatLastTimeBean);
            AppPrefs.setChatLastTime(JSON.toJSON(chatLastTimeBeans).toString());
            AppPrefs.setUserLoginFirstForChat(true);
        } else {

            chatLastTimeBeans = JSON.parseArray(chatLastTime, ChatLastTimeBean.class);

            if (chatLastTimeBeans != null && chatLastTimeBeans.size() > 0) {
                boolean isHave = false;
                for (int i = 0; i < chatLastTimeBeans.size(); i++) {
                    if (TextUtils.equals(chatLastTimeBeans.get(i).getEmpNo(), AppPrefs.getEmpNo())) {
                        isHave = true;
                    }
                }
                if (!isHave) {
                    ChatLastTimeBean chatLastTimeBean = new ChatLastTimeBean();
                    chatLastTimeBean.setEmpNo(AppPrefs.getEmpNo());
                    chatLastTimeBean.setTime(DateUtils2.getCurrentTime());
                    chatLastTimeBean.setMultiTime(DateUtils2.getCurrentTime());
                    chatLastTimeBeans.add(chatLastTimeBean);
                    AppPrefs.setChatLastTime(JSON.toJSON(chatLastTimeBeans).toString());
                    AppPrefs.setUserLoginFirstForChat(true);
                }
            }
        }
        // Switches the adapter's record type to "1" and rebinds every row with the nickname view
        // id as payload, so only that part of each row is redrawn.
        if (recordAdapter != null) {
            recordAdapter.setRecordType("1");
            recordAdapter.notifyItemRangeChanged(0, recordAdapter.getItemCount(), com.zentaria.dallas_mo.R.id.chat_friend_nickname);
        }
        startXmppSession();
        fetchSystemNotice();

        loadContactList();
    }

    /**
     * Rebuilds the contacts table from the roster only when the table is empty; otherwise nothing
     * happens. The roster and vCard reads run away from the UI thread. The table is cleared,
     * refilled, and read back into the static contactAddressList.
     */
    private void loadContactList() {
        List<ContactEntityAddress> entities = DatabaseManager.getInstance()
                .getPrimaryHelper()
                .queryAll(ContactEntityAddress.class);
        // 当发现本地数据库中通讯录数据为空的时候, 从网络读取.
        if (entities == null || entities.size() == 0)
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Observable.create(new Observable.OnSubscribe<List<ContactEntityAddress>>() {
                        @Override
                        public void call(Subscriber<? super List<ContactEntityAddress>> subscriber) {
                            List<ContactEntityAddress> contactEntityList = new ArrayList<>();
                            fillContactAddresses(contactEntityList);
                            subscriber.onNext(contactEntityList);
                            subscriber.onCompleted();
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io()).doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    }).subscribe(new Action1<List<ContactEntityAddress>>() {
                        @Override
                        public void call(List<ContactEntityAddress> entities) {
                            try {
                                // A failing delete is ignored so the insert still runs.
                                DatabaseManager.getInstance().getPrimaryHelper().deleteAll(ContactEntityAddress.class);
                            } catch (Exception e) {

                            }
                            DatabaseManager.getInstance().getPrimaryHelper().insertAll(entities);
                            contactAddressList = DatabaseManager.getInstance().getPrimaryHelper().queryAll(ContactEntityAddress.class);
                            Log.d("测试_讯小通植入爱口袋", "通讯录成功");
                        }
                    });
                }
            }).start();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout and sets everything up at once; the record load started in initViews
        // finishes later on the main thread.
        View rootView = inflater.inflate(R.layout.frg_msg_xxt, container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * Public entry point that can be called from any thread. On the UI thread it reloads the
     * adapter's group bean cache and rebinds every row with the "refreshGroupName" payload, so
     * only the group names are redrawn. Nothing happens while there is no adapter.
     */
    public void refreshGroupNames() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (recordAdapter != null) {
                    recordAdapter.loadGroupBeanCache();
                    LogUtils2.debug("smack===multichat=====listener2-----notifyItemRangeChanged");
                    recordAdapter.notifyItemRangeChanged(0, recordAdapter.getItemCount(), "refreshGroupName");
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here and unregistering in onDestroyView limits event delivery to the time
        // the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cleared after unregistering, so the list can no longer be changed through the old view's
        // adapter; code still holding the fragment finds null and skips its work.
        recordAdapter = null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils2.info(FrgMsgXXT.class, "onDestroy");
        // Releases the alert player so its native resources are freed when the fragment goes away.
        recordAdapter = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCnnStatus(String cnnStatus) {
        Log.d("324324efds","onCnnStatus:"+cnnStatus);
        switch (cnnStatus) {
            case "connectionClosedOnError":
                LogUtils2.debug("smack=====Logout++++");
                loginLayout.setVisibility(View.VISIBLE);
                statusText.setText("讯小通(未连接)");
                break;
            case "reconnectionFailed":
                loginLayout.setVisibility(View.VISIBLE);
                statusText.setText("讯小通(未连接)");
                break;
            case "reconnectionSuccessful":
                loginLayout.setVisibility(View.GONE);
                startXmppSession();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelRecordEvent(CancelRecord cancelRecord) {
        Log.d("测试_讯小通植入爱口袋", "onCancelRecordEvent");
        loadChatRecords();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageIsMe(final ChatMessage chatMessage) {
        if (!isRemoving() && recordAdapter != null) {
            if (chatMessage.getWalkieTalkie() != null && "1".equals(chatMessage.getWalkieTalkie())) {
                return;
            }
            if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_CALL_OFFLINE.value()) {
                return;
            }
            if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_MULTI_NOTICE.value()) {
                LogUtils2.error("smack==getMessageType======getMessageType====chatRecord=============");
                Boolean leaveMuc = false;
                // Group notice content is JSON whose enName field is a comma-separated list; its
                // first element selects the action below. A content string that does not parse
                // throws out of this handler.
                String[] types = JSON.parseObject(chatMessage.getContent(), LanguageTypeBean.class).getEnName().split(",");
                if (types.length > 0) {
                    // Code "6" leaves the room in every case. Code "5" leaves it only when moreMsg
                    // has at least four comma-separated parts, the first equals this employee
                    // number ignoring case, and the fourth is "pc", "glasses" or "app". For both
                    // codes the group avatar is removed, and the group list is reloaded without
                    // update when another user sent the notice.
                    if (types[0].equals("6")) {
                        leaveMuc = true;
                        removeGroupImage(chatMessage);

                        if (!chatMessage.isMeSend()) {
                            loadGroupChatList(false);
                        }
                    } else if (types[0].equals("5")) {
                        removeGroupImage(chatMessage);

                        if (!chatMessage.isMeSend()) {
                            loadGroupChatList(false);
                        }

                        String[] names = chatMessage.getMoreMsg().split(",");
                        if (names.length>=4){
                            if (names[0].equalsIgnoreCase(AppPrefs.getEmpNo())&&names[3].equals("pc")) {
                                //移出group
                                leaveMuc = true;
                            } else if (names[0].equalsIgnoreCase(AppPrefs.getEmpNo())&&names[3].equals("glasses")) {
                                //移出group
                                leaveMuc = true;
                            } else if (names[0].equalsIgnoreCase(AppPrefs.getEmpNo())&&names[3].equals("app")) {
                                //移出group
                                leaveMuc = true;
                            }
                        }

                    } else if ((types[0].equals("12"))&&types.length>= 2){

                        NoDisturbing chatNoticeBean = DatabaseManager.getInstance().getPrimaryHelper().findById(NoDisturbing.class,
                                chatMessage.getFriendUsername());
                        if (chatNoticeBean != null) {
                            chatNoticeBean.setIsMute("1");
                            DatabaseManager.getInstance().getPrimaryHelper().update(chatNoticeBean);
                        } else {
                            chatNoticeBean = new NoDisturbing();
                            chatNoticeBean.setJidNode(AppPrefs.getEmpNo().toLowerCase());
                            chatNoticeBean.setShieldId(chatMessage.getFriendUsername());
                            chatNoticeBean.setTypeId("0");
                            chatNoticeBean.setIsMute("1");
                            DatabaseManager.getInstance().getPrimaryHelper().insert(chatNoticeBean);
                        }

                        for (int i = 0; i < recordAdapter.getDataList().size(); i++) {
                            if (recordAdapter.getDataList().get(i).getFriendUsername().equals(chatMessage.getFriendUsername())) {
                                ChatRecord record = recordAdapter.getDataList().get(i);
                                record.setMuteMessage(true);
                                DatabaseManager.getInstance().getPrimaryHelper().update(record);
                                // Posting a ChatRecord from the main thread reaches
                                // onReceiveChatMessageEvent of this fragment at once, so the row
                                // is redrawn with its new mute flag.
                                EventBus.getDefault().post(record);
                            }
                        }
                    }  else if ((types[0].equals("13"))&&types.length>= 2){
                        NoDisturbing chatNoticeBean = DatabaseManager.getInstance().getPrimaryHelper().findById(NoDisturbing.class,
                                chatMessage.getFriendUsername());
                        if (chatNoticeBean != null) {
                            chatNoticeBean.setIsMute("0");
                            DatabaseManager.getInstance().getPrimaryHelper().update(chatNoticeBean);
                        } else {
                            chatNoticeBean = new NoDisturbing();
                            chatNoticeBean.setJidNode(AppPrefs.getEmpNo().toLowerCase());
                            chatNoticeBean.setShieldId(chatMessage.getFriendUsername());
                            chatNoticeBean.setTypeId("0");
                            chatNoticeBean.setIsMute("0");
                            DatabaseManager.getInstance().getPrimaryHelper().insert(chatNoticeBean);
                        }

                        for (int i = 0; i < recordAdapter.getDataList().size(); i++) {
                            if (recordAdapter.getDataList().get(i).getFriendUsername().equals(chatMessage.getFriendUsername())) {
                                ChatRecord record = recordAdapter.getDataList().get(i);
                                record.setMuteMessage(false);
                                DatabaseManager.getInstance().getPrimaryHelper().update(record);
                                EventBus.getDefault().post(record);
                            }
                        }
                    }

                }


                // Leaves the group room named by the message's friend username; a
                // NotConnectedException is only logged.
                if (leaveMuc) {
                    MultiUserChat multiUserChat = XmppManager.getInstance().getMultiUserChat(XmppManager.getInstance().getRoomJid(chatMessage.getFriendUsername()));
                    try {
                        LogUtils2.error("smack==getMessageType===muc===getMessageType====chatRecord============="+chatMessage.getFriendUsername());
                        multiUserChat.leave();
                    } catch (SmackException.NotConnectedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A PERSON message triggers a full group list refresh and another offline-message
            // sync.
            if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_PERSON.value()) {
                LogUtils2.error("smack==getMessageType======getMessageType====chatRecord=============");
                loadGroupChatList(true);
                syncOfflineMessages();
            } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_DELETE_MUC.value()) {
                loadGroupChatList(false);
                LogUtils2.error("smack==getMessageType======getMessageType====chatRecord=============");
                MultiUserChat multiUserChat1 = XmppManager.getInstance().getMultiUserChat(XmppManager.getInstance().getRoomJid(chatMessage.getContent()));
                try {
                    multiUserChat1.leave();
                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                }
            } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_AGREE_ADD.value()) {
                LogUtils2.error("smack==getMessageType===return===getMessageType====chatRecord=============");

            } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_BACK.value()) {
                for (int i = 0; i < recordAdapter.getDataList().size(); i++) {
                    if (recordAdapter.getDataList().get(i).getFriendUsername().equals(chatMessage.getFriendUsername())
                        && recordAdapter.getDataList().get(i).getChatTime().equals(chatMessage.getDatetime())) {
                        LogUtils2.error("smack==MsgHome======getMessageType====chatMessage=============**" + chatMessage.getFriendUsername());
                        ChatRecord chatRecord = recordAdapter.getDataList().get(i);
                        chatRecord.setmMessageType(MessageType.MESSAGE_TYPE_BACK.value());
                        EventBus.getDefault().post(chatRecord);
                    }

                }
            } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_SERVICE_TIPS.value()) {
                return;
            } else {
                // Only the user's own messages are applied here; records for received messages
                // come in as ChatRecord events.
                if (chatMessage.isMeSend()) {
                    ChatRecordSync.updateOrInsertRecord(chatMessage);
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChatMessageEvent(final ChatRecord chatRecord) {
        if (!isRemoving() && recordAdapter != null) {

            LogUtils2.error("smack========msghome====44"+MultiChatMessageListener.lastSender+"--"+chatRecord.getChatTime());
            if (recordAdapter.getDataList().contains(chatRecord)) {
                int temp = recordAdapter.getDataList().indexOf(chatRecord);

                chatRecord.setNoDisturbing(recordAdapter.getDataList().get(temp).isNoDisturbing());
                if (recordAdapter.getDataList().get(temp)
                        .getChatTime().equals(chatRecord.getChatTime()) ||DateUtils2.isBefore(recordAdapter.getDataList().get(temp)
                        .getChatTime(),chatRecord.getChatTime()) || chatRecord.getmMessageType() == MessageType.MESSAGE_TYPE_BACK.value()) {
                    int posi = 0;
                    // A pinned record is replaced in place and keeps its msgOrder; an unpinned one
                    // goes to the first unpinned slot with a msgOrder taken from its neighbour, as
                    // in the merge.
                    if (chatRecord.isTop()) {
                        recordAdapter.getDataList()
                                .set(temp, chatRecord);
                        recordAdapter.updateItem(chatRecord, temp);
                    } else {
                        posi = findFirstNonTopIndex();
                        if (posi == 0) {
                            chatRecord.setMsgOrder(recordAdapter.getDataList().get(posi).getMsgOrder() + 1);
                        } else {
                            chatRecord.setMsgOrder(recordAdapter.getDataList().get(posi - 1).getMsgOrder() - 1);
                        }
                        if (temp == posi) {
                            recordAdapter.getDataList()
                                    .set(temp, chatRecord);
                            recordAdapter.updateItem(chatRecord, temp);
                        } else {
                            // The remove and the insert are notified separately so the
                            // RecyclerView shows the record moving instead of redrawing
                            // everything.
                            recordAdapter.getDataList().remove(temp);
                            recordAdapter.notifyItemRemoved(temp);
                            recordAdapter.insertData(chatRecord, posi);

                        }

                    }
                    DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);
                } else {
                    return;
                }
            } else {
                int posi = findFirstNonTopIndex();
                if (posi == 0) {
                    if (recordAdapter.getDataList().size() > 0) {
                        chatRecord.setMsgOrder(recordAdapter.getDataList().get(posi).getMsgOrder() + 1);
                    }
                } else {
                    chatRecord.setMsgOrder(recordAdapter.getDataList().get(posi - 1).getMsgOrder() - 1);
                }
                NoDisturbing msgSet = DatabaseManager.getInstance()
                        .getPrimaryHelper()
                        .findById(NoDisturbing.class, chatRecord.getFriendUsername());
                if (msgSet != null) {
                    if (!TextUtils.equals(msgSet.getTypeId(), "0")) {
                        chatRecord.setNoDisturbing(true);
                    }
                    if (TextUtils.equals(msgSet.getIsMute(), "1")) {
                        chatRecord.setMuteMessage(true);
                    }
                }

                recordAdapter.addData(chatRecord, findFirstNonTopIndex());
                LogUtils2.error("smack========mGroupImageDataBeanList===44=");
                DatabaseManager.getInstance().getPrimaryHelper().insert(chatRecord);


            }
            // The alert plays only if all of these hold: the record was not sent by the user, its
            // conversation is not the one marked in lastSender, no-disturbing is off, the type is
            // not a group notice, PERSON, DELETE_MUC, AGREE_ADD or recall, and AppUtil.isRapidTap
            // does not report a burst.
            if (!chatRecord.ismIsMeSend() && !chatRecord.getFriendUsername().equals(MultiChatMessageListener.lastSender)) {
                if (!chatRecord.isNoDisturbing() && chatRecord.getmMessageType() != MessageType.MESSAGE_TYPE_MULTI_NOTICE.value()
                        && chatRecord.getmMessageType() != MessageType.MESSAGE_TYPE_PERSON.value()
                        && chatRecord.getmMessageType() != MessageType.MESSAGE_TYPE_DELETE_MUC.value()
                        && chatRecord.getmMessageType() != MessageType.MESSAGE_TYPE_AGREE_ADD.value()
                        && chatRecord.getmMessageType() != MessageType.MESSAGE_TYPE_BACK.value()) {
                    if (!AppUtil.isRapidTap())
                        playMessageTip(appContext, com.zentaria.dallas_mo.R.raw.msg_tips_02);
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChatRecordList(final ChatRecordList list) {
        // The merge runs on the UI thread and counts down the latch carried by the event.
        mergeOfflineRecords(list.getChatRecordList(), list.getLatch());
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_xmpp_again_login) {
            statusText.setText("网络连接中...");
            needReconnect = false;
            //获取服务器地址
            getServerInfo();

        } else if (i == R.id.iv_search) {
            AtyChatPage.startWithType(getActivity(), 0);

        } else if (i == R.id.iv_address_book) {
            AtyChatPage.startWithType(getActivity(), 1);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("324324efds","onPause:");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAdded() && isVisible()) {
            MultiChatMessageListener.lastSender = "";
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("324324efds","isVisibleToUser："+isVisibleToUser);
        if (getUserVisibleHint()) {
            Log.d("324324efds","显示");
        } else {
            Log.d("324324efds","不显示");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d("测试_讯小通植入爱口袋", "onHiddenChanged");
        super.onHiddenChanged(hidden);

        if (!hidden) {
            Log.d("测试_讯小通植入爱口袋", "可见");
            isFragmentVisible = true;
            if (!needReconnect && XmppManager.getInstance().isConnected()) {
                Log.d("测试_讯小通植入爱口袋", "已连接");
            } else {
                needReconnect = false;
                Log.d("测试_讯小通植入爱口袋", "未连接");
                getServerInfo();
            }

        } else {
            isFragmentVisible = false;
            Log.d("测试_讯小通植入爱口袋", "不可见");
        }
    }
}
