/*
 * Lets the user pick one or more recent chats and forwards content to them. The content is either
 * chat messages passed in the arguments or something shared in from another app: an image, a web
 * card or a file. The recent-chat list is read from ChatDao on an RxJava io thread into
 * allRecords. In multi-select mode (mode "1"), tapping a row toggles it into selectedRecords,
 * which a horizontal strip shows. Sending always passes through a ForwardMsgDialog, whose onSend
 * picks a send method; each method calls ChatSender, stores every sent ChatMessage through
 * DatabaseManager and posts it on EventBus. When forwarding messages in multi-select, both the
 * one-to-one and the group variant run, each handling only its own kind of target, while
 * countSentMessage tallies their sends to decide when the extra text goes out and the page closes;
 * images and files are first uploaded through RestClient.
 */
package com.zentaria.ichat.frg;

import com.zentaria.smack_im.VCardFields;
import com.zentaria.smack_im.ChatSender;
import com.zentaria.smack_im.SmackStringUtils;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.LauncherActivity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zentaria.dallas_core.app.AppActivityManager;
import com.zentaria.dallas_core.bean.MessageEvent;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.MoreChatMessage;
import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_core.database.msgdatabase.ChatDao;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.database.msgdatabase.time.DateUtils2;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.net.RestClient;
import com.zentaria.dallas_core.net.callback.ErrorCallback;
import com.zentaria.dallas_core.net.callback.FailureCallback;
import com.zentaria.dallas_core.net.callback.ResponseCallback;
import com.zentaria.dallas_core.net.callback.SuccessCallback;
import com.zentaria.dallas_core.ui.view.keyboard.KeyBoardMoreFunView;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.HeaderAndFooterAdapter;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.MsgRecyclerView;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.ViewHolder;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.ParamEncoder;
import com.zentaria.dallas_core.util.storage.FileSizeUtils;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.zentaria.dallas_mo.message.bean.GroupBean;
import com.zentaria.dallas_mo.message.bean.MoreValueBean;
import com.zentaria.dallas_mo.message.bean.ShareIportalBean;
import com.zentaria.dallas_mo.message.bean.ShareWebBean;
import com.zentaria.dallas_mo.message.multiHead.MultiHeadBuilder;
import com.zentaria.ichat.bean.GroupChatItemBean;
import com.zentaria.ichat.bean.GroupImageDataBean;
import com.zentaria.ichat.bean.UrlsBean;
import com.zentaria.ichat.dialog.ForwardMsgDialog;
import com.zentaria.ichat.dialog.ForwardResultDialog;
import com.zentaria.ichat.dialog.ForwardTipsDialog;
import com.zentaria.ichat.view.GridDividerItemDecoration;
import com.zentaria.ichat.view.RoundCornerImageView;
import com.zentaria.iportal.secondhandmarket.message.addressbook.entity.ContactEntityAddress;
import com.google.gson.Gson;
import com.lib.base.app.ActivityCallback;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Also serves as the click listener for the header buttons and the search and selection rows, and
 * onClick tells them apart by view id.
 */
public class ForwardImageFragment extends DallasFragment implements View.OnClickListener {

    /**
     * Read by the countdown handler: when the countdown ends while this is true and
     * KeyBoardMoreFunView.initialized is false, a toast is shown and the page closes. Being
     * static, one value is shared by every instance of the page.
     */
    public static boolean sForwardInProgress;
    /**
     * The only message code countdownHandler reacts to; countdownRunnable sends it once the
     * counter drops below 1.
     */
    private static final int MSG_COUNTDOWN_DONE = 1;
    /**
     * Index into photoMessages taken from the "Position" argument; it is read only when the page
     * isn't in "MORE" mode, to pick currentMessage.
     */
    private int position;
    /**
     * Value of the "TYPE" argument; "MORE" switches the page to forwarding a selection of messages
     * instead of the single currentMessage.
     */
    private String type;
    /**
     * Group metadata parsed from AppPrefs group data in onInitView, with null entries removed;
     * stays null when no group data is stored, which getDisplayName and getRoomIdByName handle by
     * returning their fallbacks.
     */
    private List<GroupBean> groupList;
    /**
     * When non-null the page forwards content shared in from another app instead of chat messages,
     * and showForwardDialog branches on its share type.
     */
    private ShareIportalBean shareBean;
    /**
     * Forwarding style read from "MORE_TYPE": "合并转发" sends one merged card, "逐条转发" sends each
     * message separately. countSentMessage reads this field, while the send methods take a
     * parameter of the same name that shadows it.
     */
    private String moreType;
    /**
     * Value of the "FORM" argument; "MultiChat" or "Chat" picks which title the merged-history
     * summary gets.
     */
    private String form;
    /**
     * Created in onInitView and shown before image and file uploads; the upload callbacks dismiss
     * it, so it must exist before any send method runs.
     */
    private ProgressDialog progressDialog;
    private SelectedChatAdapter selectedAdapter;
    private ForwardImageFragment fragmentSelf;
    Context context;
    private Button btnBack;
    private TextView titleView;
    private TextView cancelView;
    private TextView moreView;
    private RecyclerView recyclerView;
    private LinearLayout createChatLayout;
    private LinearLayout searchLayout;
    private LinearLayout selectChatLayout;
    private LinearLayout selectMultiLayout;
    private MsgRecyclerView checkedRecycler;
    /**
     * The single message being forwarded when type isn't "MORE"; stays null when Position falls
     * outside photoMessages.
     */
    private ChatMessage currentMessage;
    /**
     * Messages passed in the "Photos" argument; in "MORE" mode the ones flagged isSelect are
     * copied into selectedMessages when the dialog opens.
     */
    private List<ChatMessage> photoMessages;
    /**
     * Comma-separated sender tag built in onInitView and sent with every forwarded packet; it is
     * also stored as moreMsg on every saved row.
     */
    private String senderTag = "";
    /**
     * Rebuilt each time showForwardDialog opens in "MORE" mode; its size fixes the last index for
     * one-by-one sends and the expected total in countSentMessage.
     */
    private List<ChatMessage> selectedMessages = new ArrayList<>();
    private List<Integer> selectedIndexes = new ArrayList<>();
    /**
     * Carries the user's English name, set in onInitView; sendWxImage sends its toString as the
     * payload of web cards and stores it as their jsonMsg.
     */
    private MoreValueBean moreValueBean = new MoreValueBean();
    /**
     * "0" means one target, chosen by tapping a row; "1" means multi-select, where rows toggle
     * into selectedRecords and the header button opens the dialog for all of them. Every send
     * method checks it together with a non-empty selection.
     */
    String mode = "0";
    /**
     * Assigned in onAttach only when the host activity implements ActivityCallback; the countdown
     * handler calls onCountdownFinished on it.
     */
    private ActivityCallback activityCallback = null;
    private ChatListAdapter chatAdapter = null;
    /**
     * The chosen targets in multi-select, at most nine, kept in tap order; the strip adapter is
     * built from it, and the send methods loop over it instead of the record argument.
     */
    List<ChatRecord> selectedRecords = new ArrayList<>();
    /**
     * Rows of the chat list, filled once by loadRecentChats and sorted; a row's noDisturbing flag
     * is used on this page as its checked state.
     */
    private List<ChatRecord> allRecords = new ArrayList<>();
    /**
     * Glide options shared by list and strip avatars: centre-crop, then round the corners with
     * radius 20.
     */
    RequestOptions glideOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(20));
    /**
     * Number of sends reported to countSentMessage in the current multi-select forward; reset to 0
     * once the expected total is reached.
     */
    private int sentCount = 0;
    /**
     * False until the first onSupportVisible call, so the check marks are only rebuilt when the
     * page becomes visible again later.
     */
    private boolean firstResumeDone = false;

    /**
     * Ticks once a second: each run lowers countdown and reposts itself until the value drops
     * below 1, then sends MSG_COUNTDOWN_DONE to countdownHandler. Starting from 2, as set by
     * startCountdown, the first run leaves 1 and reposts, the second leaves 0 and sends, so the
     * message arrives about two seconds after the start.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown -= 1;
            if (countdown < 1) {
                // removeCallbacks drops any still-pending copy of this runnable before the done
                // message is sent, so this chain ends here.
                countdownHandler.removeCallbacks(countdownRunnable);
                Message msg = countdownHandler.obtainMessage(MSG_COUNTDOWN_DONE);
                countdownHandler.sendMessage(msg);
            } else {
                countdownHandler.postDelayed(this, 1000L);
            }
        }
    };

    /**
     * Counter shared by countdownRunnable and the handler; startCountdown overwrites the initial
     * value with 2 before each run.
     */
    private int countdown = 4;
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the fragment; it only acts on MSG_COUNTDOWN_DONE.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_COUNTDOWN_DONE) {
                // activityCallback holds a value only when the host activity implements
                // ActivityCallback, as set up in onAttach.
                activityCallback.onCountdownFinished();
                countdown = 0;
                // The page closes with the share_file_0 toast only when a forward is flagged in
                // progress and KeyBoardMoreFunView reports it isn't initialized; in every other
                // case the countdown just ends and the page stays open.
                if (!KeyBoardMoreFunView.initialized && sForwardInProgress) {
                    Toast.makeText(context, context.getResources().getString(com.zentaria.dallas_mo.R.string.share_file_0), Toast.LENGTH_SHORT).show();
                    closeFragment();
                }
            }
        }
    };

    /**
     * Builds an intent that opens the launcher activity of another installed app. It queries every
     * activity that answers ACTION_MAIN with CATEGORY_LAUNCHER and takes the class name of the
     * first one from the requested package. It returns null when that package has no launcher
     * entry, so callers must check; otherwise the same intent comes back with its component
     * pinned.
     */
    public static Intent createLaunchIntent(Context context, String packageName) {
        String className = null;
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK lets a non-activity context start the intent; RESET_TASK_IF_NEEDED brings the
        // target app's task forward in its launch state.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.GET_META_DATA);
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = list.get(i);
            // The loop stops at the first matching package, so if a package has several launcher
            // activities, the later ones are ignored.
            if (info.activityInfo.packageName.equals(packageName)) {
                className = info.activityInfo.name;
                break;
            }
        }
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        intent.setComponent(new ComponentName(packageName, className));
        return intent;
    }

    // Group names are shown in the language chosen in the settings
    private String getDisplayName(String name) {
        // Looks the name up in groupList and returns the localized name of the first entry whose
        // getName matches. A null or empty list, or no match, returns the input unchanged. A
        // language setting other than the four handled values returns the entry's plain name.
        if (groupList != null && groupList.size() > 0) {
            for (int i = 0; i < groupList.size(); i++) {
                if (groupList.get(i).getName().equals(name)) {
                    if (AppPrefs.getLanguageType().equals("English")) {
                        return groupList.get(i).getNaturalname();
                    }
                    if (AppPrefs.getLanguageType().equals("TraditionalChinese")) {
                        return groupList.get(i).getTraditionalName();
                    }
                    if (AppPrefs.getLanguageType().equals("SimplifiedChinese")) {
                        return groupList.get(i).getChineseName();
                    }
                    if (AppPrefs.getLanguageType().equals("FollowSystem")) {
                        // Joins the system locale's language and country, e.g. language "zh" and
                        // country "TW" give "zhTW", which picks the traditional name. Any key
                        // other than zhCN, zhTW and enUS falls back to the simplified Chinese
                        // name. getActivity() is used here, so this branch needs the fragment
                        // attached.
                        String locale = getActivity().getResources().getConfiguration().locale.getLanguage()
                                + getActivity().getResources().getConfiguration().locale.getCountry();
                        if (TextUtils.equals(locale, "zhCN")) {
                            return groupList.get(i).getChineseName();
                        }
                        if (TextUtils.equals(locale, "zhTW")) {
                            return groupList.get(i).getTraditionalName();
                        }
                        if (TextUtils.equals(locale, "enUS")) {
                            return groupList.get(i).getNaturalname();
                        }
                        return groupList.get(i).getChineseName();
                    }
                    return groupList.get(i).getName();
                }
                // Reached only on the last entry when nothing matched, and gives the same result
                // as the fall-through after the loop.
                if (i == groupList.size() - 1) {
                    return name;
                }
            }
        }
        return name;
    }

    /**
     * Gives a Context for the named package: the passed context itself when it names this app,
     * otherwise one from createPackageContext with CONTEXT_INCLUDE_CODE and
     * CONTEXT_IGNORE_SECURITY. An unknown package prints the exception and returns null, which
     * launchApp treats as failure.
     */
    public static Context contextForPackage(Context context, String packageName) {
        if (!context.getPackageName().equals(packageName)) {
            try {
                context = context.createPackageContext(packageName,
                        Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                context = null;
            }
        }
        return context;
    }

    /**
     * Returns the roomid of the first groupList entry whose name equals the given name, and ""
     * when the list is null or empty or has no match. The merged-history builders store this on
     * each summary entry when form is "MultiChat".
     */
    private String getRoomIdByName(String name) {
        if (groupList != null && groupList.size() > 0) {
            for (int i = 0; i < groupList.size(); i++) {
                if (groupList.get(i).getName().equals(name)) {
                    return groupList.get(i).getRoomid();
                } else if (i == groupList.size() - 1) {
                    return "";
                }
            }
        }
        return "";
    }

    /**
     * Inserts the letter "A" after the first 19 characters. A 25-character input becomes 26
     * characters, with "A" at index 19 and the old characters 19 to 24 moved to 20 to 25. The
     * input must hold at least 19 characters, or substring throws StringIndexOutOfBoundsException.
     */
    private String insertMarkerAt19(String input) {
        String firstPart = input.substring(0, 19) + "A";
        String secondPart = input.substring(19);
        return firstPart + secondPart;
    }

    /**
     * Reads the current user's chat records on an io thread and drops the system accounts. On the
     * main thread it appends the remaining records to allRecords, sorts them and installs a new
     * ChatListAdapter with a divider. It runs once, from onInitView, and nothing is shown until
     * the result arrives.
     */
    private void loadRecentChats() {
        Observable.create(new Observable.OnSubscribe<List<ChatRecord>>() {
            @Override
            public void call(Subscriber<? super List<ChatRecord>> subscriber) {
                List<ChatRecord> list = ChatDao.getRecordsForCurrentUser();
                // system accounts are not offered as forward targets
                for (int i = 0; i < list.size(); i++) {
                    // Only the contains check dereferences the username; the three equality checks
                    // use TextUtils.equals, which accepts null on either side.
                    if (TextUtils.equals(list.get(i).getFriendUsername(), "xxt001")
                            || TextUtils.equals(list.get(i).getFriendUsername(), "xxt002")
                            || list.get(i).getFriendUsername().contains("xxtserve")
                            || TextUtils.equals(list.get(i).getFriendUsername(), "warn")) {
                        // Removing a record shifts the following ones down by one, so the index
                        // steps back to examine the record that moved into slot i. Without the
                        // step back, a system record right after another one would stay in the
                        // list.
                        list.remove(i);
                        i--;
                    }
                }
                LogUtils2.error("smack========authorizeLogin==66666666666666==");
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
            }
        }).doOnNext(new Action1<List<ChatRecord>>() {
            @Override
            public void call(List<ChatRecord> list) {
                // An empty or null result leaves the RecyclerView without an adapter and
                // chatAdapter null; onClick checks for that, so cancelling or switching mode still
                // works with no chats.
                if (list != null && list.size() != 0) {
                    allRecords.addAll(list);
                    LogUtils2.error("smack========authorizeLogin==7777777777777==");
                    // Sorting after the append orders the rows by ChatRecord's compareTo, whatever
                    // order ChatDao returned them in.
                    Collections.sort(allRecords);
                    LogUtils2.error("smack========authorizeLogin==8888888888888==");
                    chatAdapter = new ChatListAdapter(allRecords);
                    LinearLayoutManager llm = new LinearLayoutManager(context);
                    recyclerView.setLayoutManager(llm);
                    // The decoration is added once, together with the adapter, so it isn't stacked
                    // by repeated refreshes of the same list.
                    recyclerView.addItemDecoration(new GridDividerItemDecoration(1,
                            context.getResources().getColor(com.zentaria.dallas_mo.R.color.gray_item_bg)));
                    recyclerView.setAdapter(chatAdapter);
                }
            }
        }).subscribe(new Action1<List<ChatRecord>>() {
            // The list work is done in doOnNext; this empty onNext exists because nothing runs
            // until the Observable is subscribed.
            @Override
            public void call(List<ChatRecord> list) {
            }
        });
    }

    /**
     * Starts the launcher activity of the given package through a context for that package. It
     * returns false without launching when either the package context or the launch intent can't
     * be built, and true once startActivity has been called. The return choice in showResultDialog
     * uses it to switch back to the app the content was shared from.
     */
    public static boolean launchApp(Context context, String packageName) {
        Context packContext = contextForPackage(context, packageName);
        Intent launch = createLaunchIntent(context, packageName);
        if (packContext == null || launch == null) {
            return false;
        } else {
            packContext.startActivity(launch);
            return true;
        }
    }

    /**
     * Keeps the selected-chat strip and the header count in step with a check or an uncheck. "add"
     * appends through SelectedChatAdapter.addItem and scrolls the strip to its last chip. "delete"
     * removes the entries whose username matches and reports each removal. Any other action only
     * refreshes the label. Afterwards the header shows the group_setting_03 text with the count in
     * parentheses, e.g. "(3)" for three selections, or the bare text with the strip hidden when
     * nothing is left.
     */
    private void updateSelectedList(ChatRecord item, String delete) {
        if (TextUtils.equals(delete, "add")) {
            selectedAdapter.addItem(item);
            // Scrolling to the last index brings the newest chip into view, since chips are added
            // at the end.
            checkedRecycler.scrollToPosition(selectedRecords.size() - 1);
        } else if (TextUtils.equals(delete, "delete")) {
            for (int i = 0; i < selectedRecords.size(); i++) {
                if (TextUtils.equals(selectedRecords.get(i).getFriendUsername(), item.getFriendUsername())) {
                    // Each match is removed and reported at its own index, so RecyclerView removes
                    // exactly that chip instead of rebinding the whole strip.
                    selectedRecords.remove(i);
                    selectedAdapter.notifyItemRemoved(i);
                }
            }
        }
        if (selectedRecords != null && selectedRecords.size() > 0) {
            checkedRecycler.setVisibility(View.VISIBLE);
            moreView.setText(getResources().getString(com.zentaria.dallas_mo.R.string.group_setting_03) + "(" + selectedRecords.size() + ")");
        } else {
            moreView.setText(getResources().getString(com.zentaria.dallas_mo.R.string.group_setting_03));
            checkedRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards the list to one-to-one chats as one merged-history card. The vCard of the first
     * message's chat partner is fetched on an io thread. Back on the main thread, a
     * MoreChatMessage summary is built per message and wrapped, with the user's English name, in a
     * MoreValueBean. The bean is serialized with Gson and sent with body "合并转发" and type code
     * "14". s is the optional extra text typed in the dialog.
     */
    private void sendMergedHistory(ChatRecord record, List<ChatMessage> list, String s) {
        Observable.create(new Observable.OnSubscribe<VCard>() {
            @Override
            public void call(Subscriber<? super VCard> subscriber) {
                // The list must be non-empty, because its first message's friend username,
                // lowercased, names the vCard. When getVCard returns null the Observable neither
                // emits nor completes, so no card is built and nothing is sent.
                VCard vCard = XmppManager.getInstance().getVCard(list.get(0).getFriendUsername().toLowerCase());
                if (vCard == null) {
                    return;
                }
                subscriber.onNext(vCard);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VCard>() {
                    @Override
                    public void call(VCard vCard) {
                        // Every message gets an entry, but only the first four (indexes 0 to 3)
                        // carry content, title, type and sender name; later entries carry only the
                        // send time. Forwarding six messages, for example, gives six entries, the
                        // last two holding nothing but a time.
                        List<MoreChatMessage> jsMsgList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            String realMsg = "";
                            MoreChatMessage m = new MoreChatMessage();
                            String content = list.get(i).getContent();
                            if (i <= 3) {
                                // The preview text goes through SmackStringUtils.cutString with
                                // 30. Voice and image messages are summarized by the fixed
                                // placeholders "[语音]" and "[图片]" instead of their stored content.
                                content = SmackStringUtils.cutString(content, 30);
                                if (list.get(i).getMessageType() == MessageType.MESSAGE_TYPE_VOICE.value()) {
                                    m.setContent("[语音]");
                                } else if (list.get(i).getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                    m.setContent("[图片]");
                                } else {
                                    m.setContent(content);
                                }
                                String moreMsg = list.get(i).getMoreMsg();
                                // moreMsg holds the sender tag of the original message, laid out
                                // "empNo,nickname,role,app". Field 1 is therefore the sender's
                                // nickname. For messages received from others a tag with fewer
                                // than two fields gives "". The group variant instead checks for
                                // more than two fields and falls back to "".
                                String[] moreStrArray = moreMsg.split(",");
                                // For "MultiChat" the title is fixed and each entry carries the
                                // group's room id, looked up by the message's friend username. For
                                // "Chat" the title joins the user's name, the "and" string, the
                                // partner's name and the "chat_history_of" string. Any other form
                                // leaves the title unset.
                                if (form.equals("MultiChat")) {
                                    m.setMerageTitle("群聊的聊天记录");
                                    m.setRoomId(getRoomIdByName(list.get(i).getFriendUsername()));
                                } else if (form.equals("Chat")) {
                                    // The vCard's username is preferred, and the first message's
                                    // friend nickname is used when it is empty; vCard is never
                                    // null at this point because the Observable only emits
                                    // non-null values.
                                    if (vCard != null && !TextUtils.isEmpty(VCardFields.getUsername(vCard))) {
                                        m.setMerageTitle(AppPrefs.getEmpName() + context.getResources().getString(com.zentaria.iportalandroid.R.string.and) + VCardFields.getUsername(vCard) + context.getResources().getString(com.zentaria.iportalandroid.R.string.chat_history_of));
                                    } else {
                                        m.setMerageTitle(AppPrefs.getEmpName() + context.getResources().getString(com.zentaria.iportalandroid.R.string.and) + list.get(0).getFriendNickname() + context.getResources().getString(com.zentaria.iportalandroid.R.string.chat_history_of));
                                    }
                                }
                                m.setMsgType("" + list.get(i).getMessageType());
                                if (list.get(i).isMeSend()) {
                                    m.setName(list.get(i).getMeNickname());
                                } else {
                                    m.setName(moreStrArray.length > 1 ? moreStrArray[1] : "");
                                }
                            }
                            // The time is kept only when it ends in "Z", and then that one
                            // character is dropped; any other format leaves the entry's time as
                            // "". A 20-character time ending in "Z", for example, is stored as its
                            // first 19 characters.
                            if (list.get(i).getmSendTime().endsWith("Z")) {
                                realMsg = list.get(i).getmSendTime().substring(0, list.get(i).getmSendTime().length() - 1);
                            }
                            m.setSendTime(realMsg);
                            jsMsgList.add(m);
                        }
                        // This local bean shadows the field of the same name; only the summary
                        // list and the English name are set on it before it is serialized.
                        MoreValueBean moreValueBean = new MoreValueBean();
                        moreValueBean.setJsonList(jsMsgList);
                        moreValueBean.setEnname(AppPrefs.getEnName());
                        // In multi-select with at least one target, every selected one-to-one chat
                        // gets the card and groups are skipped, since sendMergedHistoryMulti
                        // handles those. Otherwise the record passed in is the only target.
                        if (selectedRecords != null && selectedRecords.size() > 0 && TextUtils.equals(mode, "1")) {
                            for (int i = 0; i < selectedRecords.size(); i++) {
                                if (!selectedRecords.get(i).isMulti()) {
                                    Chat chat = XmppManager.getInstance().getChat(selectedRecords.get(i).getFriendUsername());
                                    // A missing chat for any target shows the disconnect toast and
                                    // returns from the whole callback, so later targets get
                                    // nothing and countSentMessage isn't called for them.
                                    if (chat == null) {
                                        Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    try {
                                        // One UTC timestamp string is used for both the packet and
                                        // the stored row; it is also converted to local
                                        // milliseconds for the row's datetime.
                                        String local_date_time = DateUtils2.utcNowIso();
                                        String str = new Gson().toJson(moreValueBean, MoreValueBean.class);
                                        // The body "合并转发" and type code "14" mark the packet as a
                                        // merged record, and the serialized bean, carrying the
                                        // summaries, travels as the last argument.
                                        ChatSender.sendMessageText(chat, "合并转发", "14", senderTag, null, null, null, local_date_time, str);
                                        ChatMessage message = new ChatMessage(MessageType.MESSAGE_TYPE_MORE.value(), true);
                                        message.setFriendNickname(selectedRecords.get(i).getFriendNickname());
                                        message.setFriendUsername(selectedRecords.get(i).getFriendUsername());
                                        message.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
                                        message.setMeNickname(AppPrefs.getEmpName());
                                        message.setMoreMsg(senderTag);
                                        message.setmSendTime(local_date_time);
                                        message.setContent("合并转发");
                                        message.setDatetime(DateUtils2.utcToLocalMillis(local_date_time));
                                        message.setRead(true);
                                        message.setSendOk(true);
                                        // Stored as already read and sent, with status "2", the
                                        // same status used for the extra text rows.
                                        message.setMsgStatus("2");
                                        message.setJsonMsg(str);
                                        DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message);
                                        // Inserted before it is posted, so a subscriber that reads
                                        // the database when this event arrives already finds the
                                        // row.
                                        EventBus.getDefault().post(message);
                                        // Each target reports one send. In merged mode
                                        // countSentMessage finishes once the count equals the
                                        // number of selected chats, groups included, because
                                        // sendMergedHistoryMulti reports its own targets to the
                                        // same counter.
                                        countSentMessage(s);
                                    } catch (SmackException.NotConnectedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // Single target: the chat is looked up by the record's chat JID, not
                            // by its username as in the multi-select loop.
                            Chat chat = XmppManager.getInstance().getChat(record.getChatJid());
                            if (chat == null) {
                                Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                                closeFragment();
                                return;
                            }
                            try {
                                String local_date_time = DateUtils2.utcNowIso();
                                String str = new Gson().toJson(moreValueBean, MoreValueBean.class);
                                ChatSender.sendMessageText(chat, "合并转发", "14", senderTag, null, null, null, local_date_time, str);
                                ChatMessage message = new ChatMessage(MessageType.MESSAGE_TYPE_MORE.value(), true);
                                message.setFriendNickname(record.getFriendNickname());
                                message.setFriendUsername(record.getFriendUsername());
                                // In single-target mode the own username and nickname come from
                                // the record, which forwardToContact and loadRecentChats fill.
                                message.setMeUsername(record.getMeUsername());
                                message.setMeNickname(record.getMeNickname());
                                message.setMoreMsg(senderTag);
                                message.setmSendTime(local_date_time);
                                message.setContent("合并转发");
                                message.setDatetime(DateUtils2.utcToLocalMillis(local_date_time));
                                message.setRead(true);
                                message.setSendOk(true);
                                message.setMsgStatus("2");
                                message.setJsonMsg(str);
                                DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message);
                                EventBus.getDefault().post(message);
                                // Single-target mode doesn't go through countSentMessage, so
                                // "forward_finish" is posted here, directly after the card.
                                EventBus.getDefault().post(new MessageEvent("forward_finish"));
                                // The optional extra text goes out after the card as a separate
                                // plain text message (type "0"), with an empty MoreValueBean's
                                // toString as payload.
                                if (!TextUtils.isEmpty(s)) {
                                    String local_date_time2 = DateUtils2.utcNowIso();
                                    ChatSender.sendMessageText(chat, s, "0", senderTag, null, null, null, local_date_time2, new MoreValueBean().toString());
                                    ChatMessage message1 = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                                    message1.setFriendNickname(record.getFriendNickname());
                                    message1.setFriendUsername(record.getFriendUsername());
                                    message1.setMeUsername(record.getMeUsername());
                                    message1.setMeNickname(record.getMeNickname());
                                    message1.setMoreMsg(senderTag);
                                    message1.setmSendTime(local_date_time2);
                                    message1.setContent(s);
                                    message1.setDatetime(DateUtils2.utcToLocalMillis(local_date_time2));
                                    message1.setRead(true);
                                    message1.setSendOk(true);
                                    message1.setMsgStatus("2");
                                    EventBus.getDefault().post(message1);
                                    DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message1);
                                }
                                // The page closes only after the sends succeed; a
                                // NotConnectedException is printed and leaves it open.
                                closeFragment();
                            } catch (SmackException.NotConnectedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Forwards one message to one-to-one targets, picking the ChatSender call and the stored type
     * from the source message's type. It is called once per message for one-by-one forwarding,
     * with that message's index as idxStr, and once with empty moreType and idxStr for a single
     * forwarded message. In multi-select only non-group targets are handled here, and
     * sendMessageOneByOneMulti covers groups; otherwise record is the only target and must be
     * non-null.
     */
    private void sendMessageOneByOne(ChatRecord record, ChatMessage chatMessage, String moreType, String idxStr, String s) {
        if (selectedRecords != null && selectedRecords.size() > 0 && TextUtils.equals(mode, "1")) {
            for (int i = 0; i < selectedRecords.size(); i++) {
                if (!selectedRecords.get(i).isMulti()) {
                    Chat chat = XmppManager.getInstance().getChat(selectedRecords.get(i).getFriendUsername());
                    // A missing chat shows the toast and calls closeFragment but the loop
                    // continues with the other targets, and this target is never counted.
                    if (chat == null) {
                        Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                        closeFragment();
                    } else {
                        try {
                            String local_date_time = DateUtils2.utcNowIso();
                            ChatMessage message;
                            // Type mapping: an image is sent as "2" with its original and
                            // compressed picture URLs, text as "0", a merged record as "14", a web
                            // card as "13" and an emotion as "15" through the image call. Voice is
                            // sent as a "0" text and stored as a text row. Any other type sends
                            // nothing, yet a text row is still built, stored and counted.
                            if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                ChatSender.sendMessageImage(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_picture), "2", senderTag, chatMessage.getContent(), chatMessage.getPicCompress(), null, null, local_date_time, chatMessage.getJsonMsg());
                                message = new ChatMessage(MessageType.MESSAGE_TYPE_IMAGE.value(), true);
                                message.setJsonMsg(chatMessage.getJsonMsg());
                            } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_TEXT.value()) {
                                ChatSender.sendMessageText(chat, chatMessage.getContent(), "0", senderTag, null, null, null, local_date_time, chatMessage.getJsonMsg());
                                message = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                            } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_VOICE.value()) {
                                ChatSender.sendMessageText(chat, chatMessage.getContent(), "0", senderTag, null, null, null, local_date_time, chatMessage.getJsonMsg());
                                message = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                            } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_MORE.value()) {
                                ChatSender.sendMessageText(chat, "合并转发", "14", senderTag, null, null, null, local_date_time, chatMessage.getJsonMsg());
                                message = new ChatMessage(MessageType.MESSAGE_TYPE_MORE.value(), true);
                                message.setContent("[聊天记录]");
                            } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_FORWARD_WEB.value()) {
                                ChatSender.sendMessageText(chat, chatMessage.getContent(), "13", senderTag, null, null, null, local_date_time, chatMessage.getJsonMsg());
                                message = new ChatMessage(MessageType.MESSAGE_TYPE_FORWARD_WEB.value(), true);
                            } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_EMOTION.value()) {
                                ChatSender.sendMessageImage(chat, chatMessage.getContent(), "15", senderTag, chatMessage.getContent(), chatMessage.getPicCompress(), null, null, local_date_time, chatMessage.getJsonMsg());
                                message = new ChatMessage(MessageType.MESSAGE_TYPE_EMOTION.value(), true);
                            } else {
                                message = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                            }
                            // Stored content: voice rows show "[语音]", merged rows keep the source
                            // JSON next to the "[聊天记录]" text set above, and every other type
                            // copies the source content.
                            if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_VOICE.value()) {
                                message.setContent("[语音]");
                            } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_MORE.value()) {
                                message.setJsonMsg(chatMessage.getJsonMsg());
                            } else {
                                message.setContent(chatMessage.getContent());
                            }

                            message.setFriendNickname(selectedRecords.get(i).getFriendNickname());
                            message.setFriendUsername(selectedRecords.get(i).getFriendUsername());
                            // In multi-select the own username and nickname come from AppPrefs,
                            // because the selected records describe the targets, not the current
                            // user.
                            message.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
                            message.setMeNickname(AppPrefs.getEmpName());
                            message.setMoreMsg(senderTag);
                            message.setPicCompress(chatMessage.getPicCompress());
                            // The base64 preview is copied only when the source has one, so the
                            // new message keeps its default otherwise.
                            if (!TextUtils.isEmpty(chatMessage.getPicCompressBase())) {
                                message.setPicCompressBase(chatMessage.getPicCompressBase());
                            }
                            message.setmSendTime(local_date_time);
                            message.setDatetime(DateUtils2.utcToLocalMillis(local_date_time));
                            message.setRead(true);
                            message.setSendOk(true);
                            // The event is posted while the status is "1". The same object is then
                            // set to "2" before it is stored, so the database row holds "2".
                            message.setMsgStatus("1");
                            EventBus.getDefault().post(message);
                            message.setMsgStatus("2");
                            DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message);
                            // One count per target for this message. With "逐条转发" the forward
                            // finishes after selected chats times selected messages calls,
                            // counting both variants.
                            countSentMessage(s);

                        } catch (SmackException.NotConnectedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // Single target: besides the types above, a file is forwarded with code "1" and the
            // source file body. Any other type closes the page without sending anything.
            Chat chat = XmppManager.getInstance().getChat(record.getChatJid());
            if (chat == null) {
                Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                closeFragment();
                return;
            }
            try {
                String local_date_time = DateUtils2.utcNowIso();
                ChatMessage message = null;
                if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                    ChatSender.sendMessageImage(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_picture), "2", senderTag, chatMessage.getContent(), chatMessage.getPicCompress(), null, null, local_date_time, chatMessage.getJsonMsg());
                    message = new ChatMessage(MessageType.MESSAGE_TYPE_IMAGE.value(), true);
                    message.setJsonMsg(chatMessage.getJsonMsg());
                } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_TEXT.value()) {
                    ChatSender.sendMessageText(chat, chatMessage.getContent(), "0", senderTag, null, null, null, local_date_time, chatMessage.getJsonMsg());
                    message = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_VOICE.value()) {
                    ChatSender.sendMessageText(chat, chatMessage.getContent(), "0", senderTag, null, null, null, local_date_time, chatMessage.getJsonMsg());
                    message = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_MORE.value()) {
                    ChatSender.sendMessageText(chat, "合并转发", "14", senderTag, null, null, null, local_date_time, chatMessage.getJsonMsg());
                    message = new ChatMessage(MessageType.MESSAGE_TYPE_MORE.value(), true);
                    message.setContent("[聊天记录]");
                } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_FORWARD_WEB.value()) {
                    ChatSender.sendMessageText(chat, chatMessage.getContent(), "13", senderTag, null, null, null, local_date_time, chatMessage.getJsonMsg());
                    message = new ChatMessage(MessageType.MESSAGE_TYPE_FORWARD_WEB.value(), true);
                } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_EMOTION.value()) {
                    ChatSender.sendMessageImage(chat, chatMessage.getContent(), "15", senderTag, chatMessage.getContent(), chatMessage.getPicCompress(), null, null, local_date_time, chatMessage.getJsonMsg());
                    message = new ChatMessage(MessageType.MESSAGE_TYPE_EMOTION.value(), true);
                } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_FILE.value()) {
                    ChatSender.sendMessageFile(chat, chatMessage.getContent(), "1", senderTag, chatMessage.getFileBody(), local_date_time, chatMessage.getJsonMsg());
                    message = new ChatMessage(MessageType.MESSAGE_TYPE_FILE.value(), true);
                } else {
                    closeFragment();
                    return;
                }
                // A file row keeps content, JSON and file body from the source, so the forwarded
                // copy opens the same uploaded file.
                if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_VOICE.value()) {
                    message.setContent("[语音]");
                } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_MORE.value()) {
                    message.setJsonMsg(chatMessage.getJsonMsg());
                } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_FILE.value()) {
                    message.setContent(chatMessage.getContent());
                    message.setJsonMsg(chatMessage.getJsonMsg());
                    message.setFileBody(chatMessage.getFileBody());
                } else {
                    message.setContent(chatMessage.getContent());
                }

                message.setFriendNickname(record.getFriendNickname());
                message.setFriendUsername(record.getFriendUsername());
                message.setMeUsername(record.getMeUsername());
                message.setMeNickname(record.getMeNickname());
                message.setMoreMsg(senderTag);
                message.setPicCompress(chatMessage.getPicCompress());
                if (!TextUtils.isEmpty(chatMessage.getPicCompressBase())) {
                    message.setPicCompressBase(chatMessage.getPicCompressBase());
                }
                message.setmSendTime(local_date_time);
                message.setDatetime(DateUtils2.utcToLocalMillis(local_date_time));
                message.setRead(true);
                message.setSendOk(true);
                // This path posts and stores status "4", unlike the "1"/"2" pair used for multiple
                // targets.
                message.setMsgStatus("4");
                EventBus.getDefault().post(message);
                DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message);


                // Empty moreType marks a single forwarded message, so the extra text follows at
                // once and the page closes. In one-by-one mode, only the call for the last
                // message, where idxStr equals selectedMessages.size() - 1, sends the extra text,
                // closes the page and posts "forward_finish". With three messages that is idxStr
                // "2".
                if (StringUtils.isEmpty(moreType)) {
                    if (!TextUtils.isEmpty(s)) {
                        String local_date_time2 = DateUtils2.utcNowIso();
                        ChatSender.sendMessageText(chat, s, "0", senderTag, null, null, null, local_date_time2, new MoreValueBean().toString());
                        ChatMessage message1 = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                        message1.setFriendNickname(record.getFriendNickname());
                        message1.setFriendUsername(record.getFriendUsername());
                        message1.setMeUsername(record.getMeUsername());
                        message1.setMeNickname(record.getMeNickname());
                        message1.setMoreMsg(senderTag);
                        message1.setContent(s);
                        message1.setmSendTime(local_date_time2);
                        message1.setDatetime(DateUtils2.utcToLocalMillis(local_date_time2));
                        message1.setRead(true);
                        message1.setSendOk(true);
                        message1.setMsgStatus("2");
                        EventBus.getDefault().post(message1);
                        DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message1);
                    }
                    closeFragment();
                } else {
                    // idxStr must parse as an integer here; showForwardDialog passes the loop
                    // index as a string whenever moreType is non-empty.
                    if (Integer.valueOf(idxStr) == selectedMessages.size() - 1) {
                        if (!TextUtils.isEmpty(s)) {
                            String local_date_time2 = DateUtils2.utcNowIso();
                            ChatSender.sendMessageText(chat, s, "0", senderTag, null, null, null, local_date_time2, new MoreValueBean().toString());
                            ChatMessage message1 = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                            message1.setFriendNickname(record.getFriendNickname());
                            message1.setFriendUsername(record.getFriendUsername());
                            message1.setMeUsername(record.getMeUsername());
                            message1.setMeNickname(record.getMeNickname());
                            message1.setMoreMsg(senderTag);
                            message1.setmSendTime(local_date_time2);
                            message1.setContent(s);
                            message1.setDatetime(DateUtils2.utcToLocalMillis(local_date_time2));
                            message1.setRead(true);
                            message1.setSendOk(true);
                            message1.setMsgStatus("2");
                            EventBus.getDefault().post(message1);
                            DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message1);
                        }
                        closeFragment();
                        EventBus.getDefault().post(new MessageEvent("forward_finish"));
                    }
                }
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts sends in multi-select and finishes the forward once the expected total is reached.
     * The total is selected chats times selected messages for "逐条转发", and the number of selected
     * chats for "合并转发" or a single forwarded message. On completion the counter resets to 0, the
     * extra text s goes to every selected chat, and the page closes. Three chats and two messages
     * sent one by one, for example, finish on the sixth call.
     */
    private void countSentMessage(String s) {
        sentCount += 1;
        // moreType here is the field read from the arguments, not the send methods' parameter of
        // the same name.
        if (TextUtils.equals(moreType, "逐条转发")) {
            //逐条数量=选择消息的个数X选择聊天的个数
            if (sentCount == selectedRecords.size() * selectedMessages.size()) {
                EventBus.getDefault().post(new MessageEvent("forward_finish"));
                LogUtils2.error("smack=====sendMsgNums==逐条转发===" + sentCount);
                // Resetting before the extra text and the close means a send that arrives after
                // the forward has finished starts a new count from zero instead of adding to the
                // old total.
                sentCount = 0;
                sendExtraText(s);
                closeFragment();
            }
        } else if (TextUtils.equals(moreType, "合并转发")) {
            //合并数量为选择聊天的个数
            if (sentCount == selectedRecords.size()) {
                EventBus.getDefault().post(new MessageEvent("forward_finish"));
                LogUtils2.error("smack=====sendMsgNums==合并转发===" + sentCount);
                sentCount = 0;
                sendExtraText(s);
                closeFragment();
            }
        } else {
            //单条转发
            if (sentCount == selectedRecords.size()) {
                LogUtils2.error("smack=====sendMsgNums=====" + sentCount);
                sentCount = 0;
                sendExtraText(s);
                closeFragment();
            }
        }
    }

    //发送单独输入框的文本
    private void sendExtraText(String s) {
        // Sends the dialog's extra text as a plain text message (type "0") to every selected chat,
        // through MultiUserChat for groups and Chat for one-to-one targets, and stores and posts a
        // row for each. An empty or null s sends nothing. It runs once per forward, from
        // countSentMessage.
        if (!TextUtils.isEmpty(s)) {
            for (int i = 0; i < selectedRecords.size(); i++) {
                //群聊
                if (selectedRecords.get(i).isMulti()) {
                    MultiUserChat muc = XmppManager.getInstance().getMultiUserChat(selectedRecords.get(i).getFriendUsername());
                    MoreValueBean moreValueBean = new MoreValueBean();
                    // A missing group room stops the whole loop, so later targets get no text. A
                    // missing one-to-one chat only shows the toast, calls closeFragment and moves
                    // on to the next target.
                    if (muc == null) {
                        Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        String local_date_time = DateUtils2.utcNowIso();
                        ChatSender.sendMessage(muc, s, "0", senderTag, null, null, null, local_date_time, new MoreValueBean().toString());

                        ChatMessage message = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                        message.setFriendNickname(selectedRecords.get(i).getFriendNickname());
                        message.setFriendUsername(selectedRecords.get(i).getFriendUsername());
                        message.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
                        message.setMeNickname(AppPrefs.getEmpName());
                        message.setMoreMsg(senderTag);
                        // Group rows are flagged multi so they are stored against the room rather
                        // than a person.
                        message.setMulti(true);
                        message.setRead(true);
                        message.setmSendTime(local_date_time);
                        message.setDatetime(DateUtils2.utcToLocalMillis(local_date_time));
                        message.setContent(s);
                        message.setSendOk(true);
                        message.setMsgStatus("2");
                        EventBus.getDefault().post(message);
                        DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // One-to-one targets are looked up by username here, while the single-target
                    // paths use the record's chat JID.
                    Chat chat = XmppManager.getInstance().getChat(selectedRecords.get(i).getFriendUsername());
                    if (chat == null) {
                        Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                        closeFragment();
                    } else {
                        try {
                            String local_date_time = DateUtils2.utcNowIso();
                            ChatSender.sendMessageText(chat, s, "0", senderTag, null, null, null, local_date_time, new MoreValueBean().toString());

                            ChatMessage message = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                            message.setFriendNickname(selectedRecords.get(i).getFriendNickname());
                            message.setFriendUsername(selectedRecords.get(i).getFriendUsername());
                            message.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
                            message.setMeNickname(AppPrefs.getEmpName());
                            message.setMoreMsg(senderTag);
                            message.setmSendTime(local_date_time);
                            message.setContent(s);
                            message.setDatetime(DateUtils2.utcToLocalMillis(local_date_time));
                            message.setRead(true);
                            message.setSendOk(true);
                            message.setMsgStatus("2");
                            EventBus.getDefault().post(message);
                            DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Group version of sendMergedHistory: it builds the same merged-history summary, sends it
     * through MultiUserChat and stores rows flagged multi. In multi-select it handles only group
     * targets; otherwise the record's chat JID names the single room. The vCard of the first
     * message's partner is fetched first, and a null vCard stops everything, as in the one-to-one
     * version.
     */
    private void sendMergedHistoryMulti(ChatRecord record, List<ChatMessage> list, String s) {
        Observable.create(new Observable.OnSubscribe<VCard>() {
            @Override
            public void call(Subscriber<? super VCard> subscriber) {
                VCard vCard = XmppManager.getInstance().getVCard(list.get(0).getFriendUsername().toLowerCase());
                if (vCard == null) {
                    return;
                }
                subscriber.onNext(vCard);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VCard>() {
                    @Override
                    public void call(VCard vCard) {
                        List<MoreChatMessage> jsMsgList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            String realMsg = "";
                            MoreChatMessage m = new MoreChatMessage();
                            String content = list.get(i).getContent();
                            // Only the first four messages get content, title, type and sender
                            // name; from index 4 on an entry carries only its send time.
                            if (i <= 3) {
                                content = SmackStringUtils.cutString(content, 30);
                                m.setContent(content);
                                if (list.get(i).getMessageType() == MessageType.MESSAGE_TYPE_VOICE.value()) {
                                    m.setContent("[语音]");
                                } else if (list.get(i).getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                    m.setContent("[图片]");
                                } else {
                                    m.setContent(content);
                                }
                                if (form.equals("MultiChat")) {
                                    m.setMerageTitle("群聊的聊天记录");
                                    m.setRoomId(getRoomIdByName(list.get(i).getFriendUsername()));
                                } else if (form.equals("Chat")) {
                                    if (vCard != null && !TextUtils.isEmpty(VCardFields.getUsername(vCard))) {
                                        m.setMerageTitle(AppPrefs.getEmpName() + context.getResources().getString(com.zentaria.iportalandroid.R.string.and) + VCardFields.getUsername(vCard) + context.getResources().getString(com.zentaria.iportalandroid.R.string.chat_history_of));
                                    } else {
                                        m.setMerageTitle(AppPrefs.getEmpName() + context.getResources().getString(com.zentaria.iportalandroid.R.string.and) + list.get(0).getFriendNickname() + context.getResources().getString(com.zentaria.iportalandroid.R.string.chat_history_of));
                                    }
                                }
                                m.setMsgType("" + list.get(i).getMessageType());
                                String moreMsg = list.get(i).getMoreMsg();
                                String[] moreStrArray = moreMsg.split(",");
                                if (moreStrArray.length > 2) {
                                    m.setName(moreStrArray[1]);
                                } else {
                                    m.setName("");
                                }
                            }
                            // Same time rule as the one-to-one version: a time ending in "Z" loses
                            // that character, any other format becomes "".
                            if (list.get(i).getmSendTime().endsWith("Z")) {
                                realMsg = list.get(i).getmSendTime().substring(0, list.get(i).getmSendTime().length() - 1);
                            }
                            m.setSendTime(realMsg);
                            jsMsgList.add(m);
                        }
                        MoreValueBean moreValueBean = new MoreValueBean();
                        moreValueBean.setJsonList(jsMsgList);
                        moreValueBean.setEnname(AppPrefs.getEnName());
                        // In multi-select only group targets are sent to here; one-to-one targets
                        // are left to sendMergedHistory, which showForwardDialog calls right
                        // after.
                        if (selectedRecords != null && selectedRecords.size() > 0 && TextUtils.equals(mode, "1")) {
                            for (int i = 0; i < selectedRecords.size(); i++) {
                                if (selectedRecords.get(i).isMulti()) {
                                    MultiUserChat muc = XmppManager.getInstance().getMultiUserChat(selectedRecords.get(i).getFriendUsername());
                                    // A missing room returns at once, so the remaining selected
                                    // groups are skipped and not counted.
                                    if (muc == null) {
                                        Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    try {
                                        String local_date_time = DateUtils2.utcNowIso();
                                        String str = new Gson().toJson(moreValueBean, MoreValueBean.class);
                                        ChatSender.sendMessage(muc, "合并转发", "14", senderTag, null, null, null, local_date_time, str);
                                        ChatMessage message = new ChatMessage(MessageType.MESSAGE_TYPE_MORE.value(), true);
                                        message.setFriendNickname(selectedRecords.get(i).getFriendNickname());
                                        message.setFriendUsername(selectedRecords.get(i).getFriendUsername());
                                        message.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
                                        message.setMeNickname(AppPrefs.getEmpName());
                                        message.setMoreMsg(senderTag);
                                        message.setJsonMsg(str);
                                        message.setMulti(true);
                                        message.setRead(true);
                                        message.setmSendTime(local_date_time);
                                        message.setContent("合并转发");
                                        message.setDatetime(DateUtils2.utcToLocalMillis(local_date_time));
                                        message.setSendOk(true);
                                        message.setMsgStatus("2");
                                        DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message);
                                        EventBus.getDefault().post(message);
                                        // Group sends report to the same counter as the one-to-one
                                        // ones, so the merged total is reached only when both
                                        // variants have sent to all their targets.
                                        countSentMessage(s);

                                    } catch (SmackException.NotConnectedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // In single-target mode a missing room shows the toast and returns
                            // without closing the page.
                            MultiUserChat muc = XmppManager.getInstance().getMultiUserChat(record.getChatJid());
                            if (muc == null) {
                                Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            try {
                                String local_date_time = DateUtils2.utcNowIso();
                                String str = new Gson().toJson(moreValueBean, MoreValueBean.class);
                                ChatSender.sendMessage(muc, "合并转发", "14", senderTag, null, null, null, local_date_time, str);
                                ChatMessage message = new ChatMessage(MessageType.MESSAGE_TYPE_MORE.value(), true);
                                message.setFriendNickname(record.getFriendNickname());
                                message.setFriendUsername(record.getFriendUsername());
                                message.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
                                message.setMeNickname(AppPrefs.getEmpName());
                                message.setMoreMsg(senderTag);
                                message.setJsonMsg(str);
                                message.setMulti(true);
                                message.setRead(true);
                                message.setmSendTime(local_date_time);
                                message.setContent("合并转发");
                                message.setDatetime(DateUtils2.utcToLocalMillis(local_date_time));
                                message.setSendOk(true);
                                message.setMsgStatus("2");
                                DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message);
                                EventBus.getDefault().post(message);
                                // As in the one-to-one version, "forward_finish" is posted right
                                // after the card when there is only one target.
                                EventBus.getDefault().post(new MessageEvent("forward_finish"));
                                //如果有单独输入框消息输入，就作为单独的消息发出
                                if (!TextUtils.isEmpty(s)) {
                                    String local_date_time2 = DateUtils2.utcNowIso();
                                    ChatSender.sendMessage(muc, s, "0", senderTag, null, null, null, local_date_time2, new MoreValueBean().toString());
                                    ChatMessage message1 = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                                    message1.setFriendNickname(record.getFriendNickname());
                                    message1.setFriendUsername(record.getFriendUsername());
                                    message1.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
                                    message1.setMeNickname(AppPrefs.getEmpName());
                                    message1.setMoreMsg(senderTag);
                                    message1.setMulti(true);
                                    message1.setRead(true);
                                    message1.setmSendTime(local_date_time2);
                                    message1.setContent(s);
                                    message1.setDatetime(DateUtils2.utcToLocalMillis(local_date_time2));
                                    message1.setSendOk(true);
                                    message1.setMsgStatus("2");
                                    DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message1);
                                    EventBus.getDefault().post(message1);

                                }
                                // The page closes only when the card and any extra text were sent
                                // without a NotConnectedException.
                                closeFragment();
                            } catch (SmackException.NotConnectedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Group version of sendMessageOneByOne: it forwards one message to group rooms through
     * MultiUserChat with the same type codes. For images it attaches a payload carrying the
     * picture's size. In multi-select only group targets are handled; otherwise the record's chat
     * JID names the room. Call order and idxStr rules match the one-to-one version.
     */
    private void sendMessageOneByOneMulti(ChatRecord record, ChatMessage chatMessage, String moreType, String idxStr, String s) {
        if (selectedRecords != null && selectedRecords.size() > 0 && TextUtils.equals(mode, "1")) {
            for (int i = 0; i < selectedRecords.size(); i++) {
                if (selectedRecords.get(i).isMulti()) {
                    MultiUserChat muc = XmppManager.getInstance().getMultiUserChat(selectedRecords.get(i).getFriendUsername());
                    // A fresh bean per target; for images it gets the English name and picture
                    // size, and its toString becomes the stored row's jsonMsg, while for most
                    // other types it stays empty.
                    MoreValueBean moreValueBean = new MoreValueBean();
                    if (muc == null) {
                        Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                        // A missing room returns at once, skipping the remaining groups; unlike
                        // the one-to-one loop, no closeFragment is called here.
                        return;
                    }
                    try {
                        String local_date_time = DateUtils2.utcNowIso();
                        ChatMessage message;
                        if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                            // The picture size is read by parsing the source message's jsonMsg
                            // with fastjson as a MoreValueBean, so jsonMsg must hold that JSON; a
                            // null parse result makes the getter calls throw. The sent payload and
                            // the stored payload get the same English name, height and width.
                            MoreValueBean moreValueBeanPic = new MoreValueBean();
                            moreValueBeanPic.setEnname(AppPrefs.getEnName());
                            moreValueBeanPic.setImageHeight(JSON.parseObject(chatMessage.getJsonMsg(), MoreValueBean.class).getImageHeight());
                            moreValueBeanPic.setImageWidth(JSON.parseObject(chatMessage.getJsonMsg(), MoreValueBean.class).getImageWidth());
                            moreValueBean.setEnname(AppPrefs.getEnName());
                            moreValueBean.setImageHeight(JSON.parseObject(chatMessage.getJsonMsg(), MoreValueBean.class).getImageHeight());
                            moreValueBean.setImageWidth(JSON.parseObject(chatMessage.getJsonMsg(), MoreValueBean.class).getImageWidth());
                            ChatSender.sendMessage(muc, getResources().getString(com.zentaria.dallas_core.R.string.chat_picture), "2", senderTag, chatMessage.getContent(), chatMessage.getPicCompress(), null, null, local_date_time, moreValueBeanPic.toString());
                            message = new ChatMessage(MessageType.MESSAGE_TYPE_IMAGE.value(), true);
                        } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_TEXT.value()) {
                            ChatSender.sendMessage(muc, chatMessage.getContent(), "0", senderTag, null, null, null, local_date_time, moreValueBean.toString());
                            message = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                        } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_VOICE.value()) {
                            ChatSender.sendMessage(muc, chatMessage.getContent(), "0", senderTag, null, null, null, local_date_time, moreValueBean.toString());
                            message = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                        } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_FORWARD_WEB.value()) {
                            ChatSender.sendMessage(muc, chatMessage.getContent(), "13", senderTag, null, null, null, local_date_time, moreValueBean.toString());
                            message = new ChatMessage(MessageType.MESSAGE_TYPE_FORWARD_WEB.value(), true);
                        } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_MORE.value()) {
                            // A merged record is passed on with its original JSON, so recipients
                            // can open the same summary.
                            ChatSender.sendMessage(muc, "合并转发", "14", senderTag, null, null, null, local_date_time, chatMessage.getJsonMsg());
                            message = new ChatMessage(MessageType.MESSAGE_TYPE_MORE.value(), true);
                        } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_EMOTION.value()) {
                            ChatSender.sendMessage(muc, chatMessage.getContent(), "15", senderTag, chatMessage.getContent(), chatMessage.getPicCompress(), null, null, local_date_time, moreValueBean.toString());
                            message = new ChatMessage(MessageType.MESSAGE_TYPE_EMOTION.value(), true);
                        } else {
                            // Any other type sends nothing to the room, yet a text row is still
                            // built, stored and counted.
                            message = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                        }

                        message.setFriendNickname(selectedRecords.get(i).getFriendNickname());
                        message.setFriendUsername(selectedRecords.get(i).getFriendUsername());
                        message.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
                        message.setMeNickname(AppPrefs.getEmpName());
                        message.setMoreMsg(senderTag);
                        message.setMulti(true);
                        message.setRead(true);
                        message.setPicCompress(chatMessage.getPicCompress());
                        if (!TextUtils.isEmpty(chatMessage.getPicCompressBase())) {
                            message.setPicCompressBase(chatMessage.getPicCompressBase());
                        }
                        message.setmSendTime(local_date_time);
                        message.setDatetime(DateUtils2.utcToLocalMillis(local_date_time));
                        // Stored content and JSON: voice shows "[语音]" with the local bean, a
                        // merged record shows "[聊天记录]" with the source JSON, and every other type
                        // keeps the source content with the local bean.
                        if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_VOICE.value()) {
                            message.setContent("[语音]");
                            message.setJsonMsg(moreValueBean.toString());
                        } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_MORE.value()) {
                            message.setContent("[聊天记录]");
                            message.setJsonMsg(chatMessage.getJsonMsg());
                        } else {
                            message.setJsonMsg(moreValueBean.toString());
                            message.setContent(chatMessage.getContent());
                        }

                        message.setSendOk(true);
                        // Posted while the status is "1", then the same object is set to "2"
                        // before it is stored.
                        message.setMsgStatus("1");
                        EventBus.getDefault().post(message);
                        message.setMsgStatus("2");
                        DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message);
                        countSentMessage(s);

                    } catch (SmackException.NotConnectedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Single target: the room is looked up by the record's chat JID, and a missing room
            // toasts, closes the page and returns.
            MultiUserChat muc = XmppManager.getInstance().getMultiUserChat(record.getChatJid());
            MoreValueBean moreValueBean = new MoreValueBean();
            if (muc == null) {
                Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                closeFragment();
                return;
            }
            try {
                String local_date_time = DateUtils2.utcNowIso();
                ChatMessage message = null;
                if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                    MoreValueBean moreValueBeanPic = new MoreValueBean();
                    moreValueBeanPic.setEnname(AppPrefs.getEnName());
                    moreValueBeanPic.setImageHeight(JSON.parseObject(chatMessage.getJsonMsg(), MoreValueBean.class).getImageHeight());
                    moreValueBeanPic.setImageWidth(JSON.parseObject(chatMessage.getJsonMsg(), MoreValueBean.class).getImageWidth());
                    moreValueBean.setEnname(AppPrefs.getEnName());
                    moreValueBean.setImageHeight(JSON.parseObject(chatMessage.getJsonMsg(), MoreValueBean.class).getImageHeight());
                    moreValueBean.setImageWidth(JSON.parseObject(chatMessage.getJsonMsg(), MoreValueBean.class).getImageWidth());

                    ChatSender.sendMessage(muc, getResources().getString(com.zentaria.dallas_core.R.string.chat_picture), "2", senderTag, chatMessage.getContent(), chatMessage.getPicCompress(), null, null, local_date_time, moreValueBeanPic.toString());
                    message = new ChatMessage(MessageType.MESSAGE_TYPE_IMAGE.value(), true);
                } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_TEXT.value()) {
                    ChatSender.sendMessage(muc, chatMessage.getContent(), "0", senderTag, null, null, null, local_date_time, moreValueBean.toString());
                    message = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_VOICE.value()) {
                    ChatSender.sendMessage(muc, chatMessage.getContent(), "0", senderTag, null, null, null, local_date_time, moreValueBean.toString());
                    message = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_FORWARD_WEB.value()) {
                    ChatSender.sendMessage(muc, chatMessage.getContent(), "13", senderTag, null, null, null, local_date_time, moreValueBean.toString());
                    message = new ChatMessage(MessageType.MESSAGE_TYPE_FORWARD_WEB.value(), true);
                } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_MORE.value()) {
                    ChatSender.sendMessage(muc, "合并转发", "14", senderTag, null, null, null, local_date_time, chatMessage.getJsonMsg());
                    message = new ChatMessage(MessageType.MESSAGE_TYPE_MORE.value(), true);
                } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_EMOTION.value()) {
                    ChatSender.sendMessage(muc, chatMessage.getContent(), "15", senderTag, chatMessage.getContent(), chatMessage.getPicCompress(), null, null, local_date_time, moreValueBean.toString());
                    message = new ChatMessage(MessageType.MESSAGE_TYPE_EMOTION.value(), true);
                } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_FILE.value()) {
                    // Files are forwarded only in single-target mode, with code "1" and the source
                    // file body.
                    ChatSender.sendMessageFile(muc, chatMessage.getContent(), "1", senderTag, chatMessage.getFileBody(), local_date_time, chatMessage.getJsonMsg());
                    message = new ChatMessage(MessageType.MESSAGE_TYPE_FILE.value(), true);
                } else {
                    // Types with no mapping close the page without sending.
                    closeFragment();
                    return;
                }

                message.setFriendNickname(record.getFriendNickname());
                message.setFriendUsername(record.getFriendUsername());
                message.setMeUsername(record.getMeUsername());
                message.setMeNickname(record.getMeNickname());
                message.setMoreMsg(senderTag);
                message.setMulti(true);
                message.setRead(true);
                message.setPicCompress(chatMessage.getPicCompress());
                if (!TextUtils.isEmpty(chatMessage.getPicCompressBase())) {
                    message.setPicCompressBase(chatMessage.getPicCompressBase());
                }
                message.setmSendTime(local_date_time);
                message.setDatetime(DateUtils2.utcToLocalMillis(local_date_time));
                if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_VOICE.value()) {
                    message.setContent("[语音]");
                    message.setJsonMsg(moreValueBean.toString());
                } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_MORE.value()) {
                    message.setContent("[聊天记录]");
                    message.setJsonMsg(chatMessage.getJsonMsg());
                } else if (chatMessage.getMessageType() == MessageType.MESSAGE_TYPE_FILE.value()) {
                    message.setContent(chatMessage.getContent());
                    message.setJsonMsg(chatMessage.getJsonMsg());
                    message.setFileBody(chatMessage.getFileBody());

                } else {
                    message.setJsonMsg(moreValueBean.toString());
                    message.setContent(chatMessage.getContent());
                }

                message.setSendOk(true);
                message.setMsgStatus("1");
                EventBus.getDefault().post(message);

                message.setMsgStatus("2");
                DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message);


                // Same ending rule as the one-to-one version: a single message sends the extra
                // text at once, while one-by-one waits for the last index before sending it,
                // closing and posting "forward_finish".
                if (StringUtils.isEmpty(moreType)) {
                    if (!TextUtils.isEmpty(s)) {
                        String local_date_time2 = DateUtils2.utcNowIso();
                        ChatSender.sendMessage(muc, s, "0", senderTag, null, null, null, local_date_time2, new MoreValueBean().toString());
                        ChatMessage message1 = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                        message1.setFriendNickname(record.getFriendNickname());
                        message1.setFriendUsername(record.getFriendUsername());
                        message1.setMeUsername(record.getMeUsername());
                        message1.setMeNickname(record.getMeNickname());
                        message1.setMoreMsg(senderTag);
                        message1.setJsonMsg(moreValueBean.toString());
                        message1.setMulti(true);
                        message1.setRead(true);
                        message1.setmSendTime(local_date_time2);
                        message1.setDatetime(DateUtils2.utcToLocalMillis(local_date_time2));
                        message1.setContent(s);
                        message1.setSendOk(true);
                        message1.setMsgStatus("2");
                        EventBus.getDefault().post(message1);
                        DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message1);
                    }
                    closeFragment();
                } else {
                    if (Integer.valueOf(idxStr) == selectedMessages.size() - 1) {
                        if (!TextUtils.isEmpty(s)) {
                            String local_date_time2 = DateUtils2.utcNowIso();
                            ChatSender.sendMessage(muc, s, "0", senderTag, null, null, null, local_date_time2, new MoreValueBean().toString());
                            ChatMessage message1 = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                            message1.setFriendNickname(record.getFriendNickname());
                            message1.setFriendUsername(record.getFriendUsername());
                            message1.setMeUsername(record.getMeUsername());
                            message1.setMeNickname(record.getMeNickname());
                            message1.setMoreMsg(senderTag);
                            message1.setMulti(true);
                            message1.setRead(true);
                            message1.setmSendTime(local_date_time2);
                            message1.setDatetime(DateUtils2.utcToLocalMillis(local_date_time2));
                            message1.setContent(s);
                            message1.setSendOk(true);
                            message1.setMsgStatus("2");
                            EventBus.getDefault().post(message1);
                            DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message1);
                        }
                        closeFragment();
                        EventBus.getDefault().post(new MessageEvent("forward_finish"));
                    }
                }
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends shared web content as a web card with type code "13". The share bean's content, title,
     * icon, url, thumbnail and type are copied into a ShareWebBean, whose fastjson string becomes
     * the message body, and the field moreValueBean's toString is the payload. Groups and
     * one-to-one chats are both handled here, followed by showResultDialog. Any exception is
     * printed and the dialog doesn't open.
     */
    private void sendWxImage(ChatRecord chatRecord, ShareIportalBean webShare, String translatorStr) {
        try {
            ShareWebBean mShareWebBean = new ShareWebBean();
            mShareWebBean.setDescription(webShare.getContent());
            mShareWebBean.setTitle(webShare.getTitle());
            mShareWebBean.setUrlIcon(webShare.getIcon());
            mShareWebBean.setUrlWeb(webShare.getUrl());
            // The share account is sent empty and the share bean's type is sent as the app name.
            mShareWebBean.setShareAccount("");
            mShareWebBean.setAppIcon(webShare.getThumbImage());
            mShareWebBean.setAppName(webShare.getType());

            // One ChatMessage instance serves every target in the loop: each pass overwrites its
            // target fields, stores it and posts it, so after the loop the object holds the last
            // target's values.
            ChatMessage message = new ChatMessage(MessageType.MESSAGE_TYPE_FORWARD_WEB.value(), true);
            if (selectedRecords != null && selectedRecords.size() > 0 && TextUtils.equals(mode, "1")) {
                for (int i = 0; i < selectedRecords.size(); i++) {
                    String local_date_time = DateUtils2.utcNowIso();
                    if (selectedRecords.get(i).isMulti()) {
                        MultiUserChat muc = XmppManager.getInstance().getMultiUserChat(selectedRecords.get(i).getFriendUsername());
                        // A missing room returns without the result dialog and skips later
                        // targets; a missing one-to-one chat only shows the toast and the loop
                        // moves on.
                        if (muc == null) {
                            Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JSON.toJSONString(mShareWebBean);
                        ChatSender.sendMessage(muc, JSON.toJSONString(mShareWebBean), "13", senderTag, null, null, null, local_date_time, moreValueBean.toString());
                        message.setMulti(true);
                        message.setFriendNickname(selectedRecords.get(i).getFriendNickname());
                        message.setFriendUsername(selectedRecords.get(i).getFriendUsername());
                        message.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
                        message.setMeNickname(AppPrefs.getEmpName());
                        message.setMoreMsg(senderTag);
                        message.setJsonMsg(moreValueBean.toString());
                        message.setRead(true);
                        message.setmSendTime(local_date_time);
                        message.setDatetime(DateUtils2.utcToLocalMillis(local_date_time));
                        message.setContent(JSON.toJSONString(mShareWebBean));
                        message.setSendOk(true);
                        message.setMsgStatus("2");
                        DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message);
                        EventBus.getDefault().post(message);
                        // The extra text follows each card as a separate text message (type "0")
                        // in the same room or chat.
                        if (!TextUtils.isEmpty(translatorStr)) {
                            String local_date_time2 = DateUtils2.utcNowIso();
                            ChatSender.sendMessage(muc, translatorStr, "0", senderTag, null, null, null, local_date_time2, new MoreValueBean().toString());
                            ChatMessage message1 = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                            message1.setMulti(true);
                            message1.setFriendNickname(selectedRecords.get(i).getFriendNickname());
                            message1.setFriendUsername(selectedRecords.get(i).getFriendUsername());
                            message1.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
                            message1.setMeNickname(AppPrefs.getEmpName());
                            message1.setMoreMsg(senderTag);
                            message1.setRead(true);
                            message1.setmSendTime(local_date_time2);
                            message1.setDatetime(DateUtils2.utcToLocalMillis(local_date_time2));
                            message1.setContent(translatorStr);
                            message1.setSendOk(true);
                            message1.setMsgStatus("2");
                            DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message1);
                            EventBus.getDefault().post(message1);
                        }

                    } else {
                        Chat chat = XmppManager.getInstance().getChat(selectedRecords.get(i).getFriendUsername());
                        if (chat != null) {
                            ChatSender.sendMessageText(chat, JSON.toJSONString(mShareWebBean), "13", senderTag, null, null, null, local_date_time, moreValueBean.toString());
                            message.setMulti(false);
                            message.setFriendNickname(selectedRecords.get(i).getFriendNickname());
                            message.setFriendUsername(selectedRecords.get(i).getFriendUsername());
                            message.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
                            message.setMeNickname(AppPrefs.getEmpName());
                            message.setMoreMsg(senderTag);
                            message.setJsonMsg(moreValueBean.toString());
                            message.setRead(true);
                            message.setmSendTime(local_date_time);
                            message.setDatetime(DateUtils2.utcToLocalMillis(local_date_time));
                            message.setContent(JSON.toJSONString(mShareWebBean));
                            message.setSendOk(true);
                            message.setMsgStatus("2");
                            DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message);
                            EventBus.getDefault().post(message);
                            if (!TextUtils.isEmpty(translatorStr)) {
                                String local_date_time2 = DateUtils2.utcNowIso();
                                ChatSender.sendMessageText(chat, translatorStr, "0", senderTag, null, null, null, local_date_time2, new MoreValueBean().toString());
                                ChatMessage message1 = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                                message1.setMulti(false);
                                message1.setFriendNickname(selectedRecords.get(i).getFriendNickname());
                                message1.setFriendUsername(selectedRecords.get(i).getFriendUsername());
                                message1.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
                                message1.setMeNickname(AppPrefs.getEmpName());
                                message1.setMoreMsg(senderTag);
                                message1.setRead(true);
                                message1.setmSendTime(local_date_time2);
                                message1.setDatetime(DateUtils2.utcToLocalMillis(local_date_time2));
                                message1.setContent(translatorStr);
                                message1.setSendOk(true);
                                message1.setMsgStatus("2");
                                DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message1);
                                EventBus.getDefault().post(message1);
                            }
                        } else {
                            Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else {
                String local_date_time = DateUtils2.utcNowIso();
                // Single target: the record's multi flag picks MultiUserChat or Chat, looked up by
                // chat JID. A missing one toasts and returns without the result dialog.
                if (chatRecord.isMulti()) {
                    MultiUserChat muc = XmppManager.getInstance().getMultiUserChat(chatRecord.getChatJid());
                    if (muc == null) {
                        Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ChatSender.sendMessage(muc, JSON.toJSONString(mShareWebBean), "13", senderTag, null, null, null, local_date_time, moreValueBean.toString());
                    message.setMulti(true);
                } else {
                    Chat chat = XmppManager.getInstance().getChat(chatRecord.getChatJid());
                    if (chat == null) {
                        Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ChatSender.sendMessageText(chat, JSON.toJSONString(mShareWebBean), "13", senderTag, null, null, null, local_date_time, moreValueBean.toString());
                    message.setMulti(false);
                }
                message.setFriendNickname(chatRecord.getFriendNickname());
                message.setFriendUsername(chatRecord.getFriendUsername());
                message.setMeUsername(chatRecord.getMeUsername());
                message.setMeNickname(chatRecord.getMeNickname());
                message.setMoreMsg(senderTag);
                message.setJsonMsg(moreValueBean.toString());
                message.setRead(true);
                message.setmSendTime(local_date_time);
                message.setDatetime(DateUtils2.utcToLocalMillis(local_date_time));
                message.setContent(JSON.toJSONString(mShareWebBean));
                message.setSendOk(true);
                message.setMsgStatus("2");
                DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message);
                EventBus.getDefault().post(message);
                // The extra text repeats the room or chat lookup for the same record before
                // sending.
                if (!TextUtils.isEmpty(translatorStr)) {
                    ChatMessage message1 = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                    String local_date_time2 = DateUtils2.utcNowIso();
                    if (chatRecord.isMulti()) {
                        MultiUserChat muc = XmppManager.getInstance().getMultiUserChat(chatRecord.getChatJid());
                        if (muc == null) {
                            Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ChatSender.sendMessage(muc, translatorStr, "0", senderTag, null, null, null, local_date_time2, new MoreValueBean().toString());
                        message1.setMulti(true);
                    } else {
                        Chat chat = XmppManager.getInstance().getChat(chatRecord.getChatJid());
                        if (chat == null) {
                            Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ChatSender.sendMessageText(chat, translatorStr, "0", senderTag, null, null, null, local_date_time2, new MoreValueBean().toString());
                        message1.setMulti(false);
                    }
                    message1.setFriendNickname(chatRecord.getFriendNickname());
                    message1.setFriendUsername(chatRecord.getFriendUsername());
                    message1.setMeUsername(chatRecord.getMeUsername());
                    message1.setMeNickname(chatRecord.getMeNickname());
                    message1.setMoreMsg(senderTag);
                    message1.setRead(true);
                    message1.setmSendTime(local_date_time2);
                    message1.setDatetime(DateUtils2.utcToLocalMillis(local_date_time2));
                    message1.setContent(translatorStr);
                    message1.setSendOk(true);
                    message1.setMsgStatus("2");
                    DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message1);
                    EventBus.getDefault().post(message1);
                }
            }
            // Reached only when every send above completed; the dialog then offers to stay or go
            // back to the sharing app.
            showResultDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Called by the compress tasks from their worker thread when an image can't be prepared for sending. */
    void showImageSendFailed() {
        // Posting to the main looper moves the toast onto the UI thread. getContext() is checked
        // when the toast runs, so nothing is shown once the fragment has lost its context.
        new Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null) {
                    Toast.makeText(getContext(), "图片发送失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows the result dialog after shared content has been sent. Both choices clear the three
     * share entries in AppPrefs and close the page. "Return" first launches the app named by the
     * stored share content's appPocketName, then clears the activity stack down to
     * LauncherActivity.
     */
    private void showResultDialog() {
        ForwardResultDialog d = new ForwardResultDialog(getContext());
        d.setListener(new ForwardResultDialog.ForwardResultListener() {
            @Override
            public void onOk() {
                // Clearing the share entries keeps onResume from starting the countdown again for
                // content that has already been sent.
                AppPrefs.setShareContent("");
                AppPrefs.setShareType("");
                AppPrefs.setSharePath("");
                closeFragment();
            }

            @Override
            public void onReturn(String translatorStr) {
                // The share content is read again from AppPrefs and the shareBean field replaced
                // with its parsed value. Empty content skips the launch but still clears the
                // stack.
                String shareContent = AppPrefs.getShareContent();
                if (!TextUtils.isEmpty(shareContent)) {
                    shareBean = JSON.parseObject(shareContent, ShareIportalBean.class);
                    String packageName = shareBean.getAppPocketName();
                    launchApp(getContext(), packageName);
                }
                AppActivityManager.getInstance().clearTaskTo(LauncherActivity.class);
                AppPrefs.setShareContent("");
                AppPrefs.setShareType("");
                AppPrefs.setSharePath("");
                closeFragment();
            }
        });
        d.show();
    }

    /**
     * Uploads the image at imgPath through RestClient, then forwards it to the targets using the
     * returned URLs. The response is decoded with ParamEncoder.decode and parsed with fastjson.
     * When IsOK is "1", Imgs becomes the message content (urls index 0) and ImgsCompress the
     * preview (index 1). base64 and filePath are stored on each row for local display, and type is
     * the stored message type.
     */
    final void uploadImageAndSend(ChatRecord record, String imgPath, final int type, String filePath, final String base64, String s) {
        WeakHashMap<String, Object> map1 = new WeakHashMap<>();
        map1.put("Func", "聊天业务-AppMessegeAddressBook-UpImgs3");
        map1.put("UserId", AppPrefs.getEmpNo());

        RestClient.builder().params(map1).apiId("ffff-1626168573371-10195227226-0544").file(imgPath).showLoading(true).
                success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // progressDialog is dismissed first on every successful response,
                        // including one whose IsOK isn't "1".
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {

                            JSONObject obj = JSON.parseObject(ParamEncoder.decode(response));
                            if (obj != null) {
                                String is_ok = obj.getString("IsOK");
                                obj.getString("Msg");
                                String imgsOriginalPath = obj.getString("Imgs");
                                String imgsCompressPath = obj.getString("ImgsCompress");
                                List<String> urls = new ArrayList<>();
                                urls.add(imgsOriginalPath);
                                urls.add(imgsCompressPath);
                                // Any IsOK other than "1" ends here: no message is sent and
                                // neither a dialog nor a toast appears.
                                if ("1".equals(is_ok)) {

                                    Observable.create(new Observable.OnSubscribe<Bitmap>() {
                                        @Override
                                        public void call(Subscriber<? super Bitmap> subscriber) {
                                            // Up to 10 attempts to read the preview URL. A stream
                                            // that opens but decodes to null counts one attempt
                                            // and retries at once, with no pause. A decoded
                                            // bitmap, or an exception while opening or reading,
                                            // ends the loop through the break. A URL that keeps
                                            // returning undecodable data thus gives 10 tries and a
                                            // null bitmap, and one that throws gives a single try.
                                            int number = 0;
                                            Bitmap bitmap = null;
                                            // retry while the uploaded picture cannot be decoded yet
                                            while (number < 10) {
                                                try (InputStream in = new URL(imgsCompressPath).openStream()) {
                                                    LogUtils2.error("smack===UploadImgs=====2----" + number);
                                                    bitmap = BitmapFactory.decodeStream(in);
                                                    if (bitmap == null) {
                                                        number++;
                                                        continue;
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                            }
                                            // The bitmap is emitted even when null, and the
                                            // main-thread step decides whether to send.
                                            subscriber.onNext(bitmap);
                                            subscriber.onCompleted();

                                        }
                                    }).subscribeOn(Schedulers.io()).
                                            observeOn(AndroidSchedulers.mainThread()).
                                            subscribe(new Action1<Bitmap>() {
                                                @Override
                                                public void call(Bitmap bitmap) {
                                                    // For an image, a null bitmap stops here with
                                                    // nothing sent or shown; other message types go
                                                    // ahead without a preview check.
                                                    if (bitmap != null || type != MessageType.MESSAGE_TYPE_IMAGE.value()) {
                                                        try {
                                                            // In multi-select both kinds of target are handled
                                                            // in this one loop: rooms through MultiUserChat and
                                                            // people through Chat, each looked up by username.
                                                            if (selectedRecords != null && selectedRecords.size() > 0 && TextUtils.equals(mode, "1")) {
                                                                for (int i = 0; i < selectedRecords.size(); i++) {
                                                                    String local_date_time = DateUtils2.utcNowIso();
                                                                    // A new row per target; its type comes from the type
                                                                    // parameter, which shadows the String field of the
                                                                    // same name.
                                                                    ChatMessage message = new ChatMessage(type, true);
                                                                    if (selectedRecords.get(i).isMulti()) {
                                                                        MultiUserChat chat = XmppManager.getInstance().getMultiUserChat(selectedRecords.get(i).getFriendUsername());
                                                                        if (chat == null) {
                                                                            // A missing room or chat returns from the whole
                                                                            // callback, skipping the remaining targets and the
                                                                            // result dialog.
                                                                            Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                                                                            return;
                                                                        }
                                                                        ChatSender.sendMessage(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_picture), "2", senderTag, urls.get(0), urls.get(1), null, null, local_date_time, new MoreValueBean().toString());
                                                                        message.setMulti(true);
                                                                        message.setFriendNickname(selectedRecords.get(i).getFriendNickname());
                                                                        message.setFriendUsername(selectedRecords.get(i).getFriendUsername());
                                                                        message.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
                                                                        message.setMeNickname(AppPrefs.getEmpName());
                                                                        message.setmSendTime(local_date_time);
                                                                        message.setDatetime(DateUtils2.utcToLocalMillis(local_date_time));
                                                                        message.setMoreMsg(senderTag);
                                                                        message.setRead(true);
                                                                        message.setSendOk(true);
                                                                        message.setMsgStatus("2");
                                                                        // The same base64 string fills both the full and the
                                                                        // compressed local preview, while the server URLs go
                                                                        // into content and picCompress.
                                                                        message.setPicBase(base64);
                                                                        message.setPicCompressBase(base64);
                                                                        message.setContent(urls.get(0));
                                                                        message.setPicCompress(urls.get(1));
                                                                        message.setFilePath(filePath);
                                                                        message.setPicPath("");
                                                                        // Each row also gets the fixed "在线" line status and
                                                                        // an empty picPath.
                                                                        message.setMsgLineStatus("在线");
                                                                        DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message);
                                                                        EventBus.getDefault().post(message);
                                                                        if (!TextUtils.isEmpty(s)) {
                                                                            String local_date_time2 = DateUtils2.utcNowIso();
                                                                            ChatSender.sendMessage(chat, s, "0", senderTag, null, null, null, null, local_date_time2, new MoreValueBean().toString());
                                                                            ChatMessage message1 = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                                                                            message1.setMulti(true);
                                                                            message1.setFriendNickname(selectedRecords.get(i).getFriendNickname());
                                                                            message1.setFriendUsername(selectedRecords.get(i).getFriendUsername());
                                                                            message1.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
                                                                            message1.setMeNickname(AppPrefs.getEmpName());
                                                                            message1.setMoreMsg(senderTag);
                                                                            message1.setmSendTime(local_date_time2);
                                                                            message1.setContent(s);
                                                                            message1.setDatetime(DateUtils2.utcToLocalMillis(local_date_time2));
                                                                            message1.setRead(true);
                                                                            message1.setSendOk(true);
                                                                            message1.setMsgStatus("2");
                                                                            EventBus.getDefault().post(message1);
                                                                            DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message1);
                                                                        }
                                                                    } else {
                                                                        Chat chat = XmppManager.getInstance().getChat(selectedRecords.get(i).getFriendUsername());
                                                                        if (chat == null) {
                                                                            Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                                                                            return;
                                                                        }
                                                                        // The payload is the new row's jsonMsg as it is
                                                                        // right after construction, since nothing has been
                                                                        // set on the message yet.
                                                                        ChatSender.sendMessageImage(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_picture), "2", senderTag, urls.get(0), urls.get(1), null, null, local_date_time, message.getJsonMsg());
                                                                        message.setMulti(false);
                                                                        message.setFriendNickname(selectedRecords.get(i).getFriendNickname());
                                                                        message.setFriendUsername(selectedRecords.get(i).getFriendUsername());
                                                                        message.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
                                                                        message.setMeNickname(AppPrefs.getEmpName());
                                                                        message.setmSendTime(local_date_time);
                                                                        message.setDatetime(DateUtils2.utcToLocalMillis(local_date_time));
                                                                        message.setMoreMsg(senderTag);
                                                                        message.setRead(true);
                                                                        message.setSendOk(true);
                                                                        message.setMsgStatus("2");
                                                                        message.setPicBase(base64);
                                                                        message.setPicCompressBase(base64);
                                                                        message.setContent(urls.get(0));
                                                                        message.setPicCompress(urls.get(1));
                                                                        message.setFilePath(filePath);
                                                                        message.setPicPath("");
                                                                        message.setMsgLineStatus("在线");
                                                                        DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message);
                                                                        EventBus.getDefault().post(message);
                                                                        if (!TextUtils.isEmpty(s)) {
                                                                            String local_date_time2 = DateUtils2.utcNowIso();
                                                                            // For one-to-one targets the extra text goes through
                                                                            // sendMessageImage with type "0" and no picture
                                                                            // URLs.
                                                                            ChatSender.sendMessageImage(chat, s, "0", senderTag, null, null, null, null, local_date_time2, message.getJsonMsg());
                                                                            ChatMessage message1 = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                                                                            message1.setMulti(false);
                                                                            message1.setFriendNickname(selectedRecords.get(i).getFriendNickname());
                                                                            message1.setFriendUsername(selectedRecords.get(i).getFriendUsername());
                                                                            message1.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
                                                                            message1.setMeNickname(AppPrefs.getEmpName());
                                                                            message1.setMoreMsg(senderTag);
                                                                            message1.setmSendTime(local_date_time2);
                                                                            message1.setContent(s);
                                                                            message1.setDatetime(DateUtils2.utcToLocalMillis(local_date_time2));
                                                                            message1.setRead(true);
                                                                            message1.setSendOk(true);
                                                                            message1.setMsgStatus("2");
                                                                            EventBus.getDefault().post(message1);
                                                                            DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message1);
                                                                        }
                                                                    }

                                                                }

                                                            } else {
                                                                // Single target. A missing group room or one-to-one
                                                                // chat returns before anything is stored.
                                                                String local_date_time = DateUtils2.utcNowIso();
                                                                ChatMessage message = new ChatMessage(type, true);
                                                                if (record.isMulti()) {
                                                                    MultiUserChat chat = XmppManager.getInstance().getMultiUserChat(record.getChatJid());
                                                                    if (chat == null) {
                                                                        Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                                                                        return;
                                                                    }
                                                                    ChatSender.sendMessage(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_picture), "2", senderTag, urls.get(0), urls.get(1), null, null, local_date_time, new MoreValueBean().toString());
                                                                    message.setMulti(true);
                                                                } else {
                                                                    Chat chat = XmppManager.getInstance().getChat(record.getChatJid());
                                                                    if (chat != null) {
                                                                        ChatSender.sendMessageImage(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_picture), "2", senderTag, urls.get(0), urls.get(1), null, null, local_date_time, message.getJsonMsg());
                                                                        message.setMulti(false);
                                                                    } else {
                                                                        Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                                                                        return;
                                                                    }
                                                                }
                                                                // Own username and nickname come from the record
                                                                // here, not from AppPrefs as in the multi-select
                                                                // loop.
                                                                message.setFriendNickname(record.getFriendNickname());
                                                                message.setFriendUsername(record.getFriendUsername());
                                                                message.setMeUsername(record.getMeUsername());
                                                                message.setMeNickname(record.getMeNickname());
                                                                message.setmSendTime(local_date_time);
                                                                message.setDatetime(DateUtils2.utcToLocalMillis(local_date_time));
                                                                message.setMoreMsg(senderTag);
                                                                message.setRead(true);
                                                                message.setSendOk(true);
                                                                message.setMsgStatus("2");
                                                                message.setPicBase(base64);
                                                                message.setPicCompressBase(base64);
                                                                message.setContent(urls.get(0));
                                                                message.setPicCompress(urls.get(1));
                                                                message.setFilePath(filePath);
                                                                message.setPicPath("");
                                                                message.setMsgLineStatus("在线");
                                                                DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message);
                                                                EventBus.getDefault().post(message);
                                                                // The extra text looks the room or chat up again. A
                                                                // missing one-to-one chat here only toasts, and the
                                                                // text row is still stored and posted.
                                                                if (!TextUtils.isEmpty(s)) {
                                                                    ChatMessage message1 = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                                                                    String local_date_time2 = DateUtils2.utcNowIso();
                                                                    if (record.isMulti()) {
                                                                        MultiUserChat chat = XmppManager.getInstance().getMultiUserChat(record.getChatJid());
                                                                        if (chat == null) {
                                                                            Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                                                                            return;
                                                                        }
                                                                        ChatSender.sendMessage(chat, s, "0", senderTag, null, null, null, null, local_date_time2, new MoreValueBean().toString());
                                                                        message1.setMulti(true);
                                                                    } else {
                                                                        Chat chat = XmppManager.getInstance().getChat(record.getChatJid());
                                                                        if (chat != null) {
                                                                            ChatSender.sendMessageImage(chat, s, "0", senderTag, null, null, null, null, local_date_time2, message1.getJsonMsg());
                                                                            message1.setMulti(false);
                                                                        } else {
                                                                            Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                                                                        }

                                                                    }
                                                                    message1.setFriendNickname(record.getFriendNickname());
                                                                    message1.setFriendUsername(record.getFriendUsername());
                                                                    message1.setMeUsername(record.getMeUsername());
                                                                    message1.setMeNickname(record.getMeNickname());
                                                                    message1.setMoreMsg(senderTag);
                                                                    message1.setmSendTime(local_date_time2);
                                                                    message1.setContent(s);
                                                                    message1.setDatetime(DateUtils2.utcToLocalMillis(local_date_time2));
                                                                    message1.setRead(true);
                                                                    message1.setSendOk(true);
                                                                    message1.setMsgStatus("2");
                                                                    EventBus.getDefault().post(message1);
                                                                    DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message1);
                                                                }
                                                            }

                                                            // Any exception inside the send block skips this
                                                            // dialog and shows the "error" toast instead.
                                                            showResultDialog();

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }

                                                }
                                            });

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                // On upload failure or error the page stays open, with no message sent and no
                // toast shown.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }).build().post();
    }

    /**
     * Uploads a file as a JSON body holding the employee number, the fixed type "android" and
     * base64EncoderImg, then forwards it as a file message (type "1"). On IsOK "1", ImgsCompress
     * is the file body that is sent and stored, the MoreValueBean carries fileSize, and the
     * content is the chat_file string followed by the file name. Every other outcome dismisses the
     * progress dialog and shows an "error" toast.
     */
    private void uploadFileAndSend(ChatRecord record, String fileName, String base64, String fileSize, String s) {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("empNo", AppPrefs.getEmpNo());
        map.put("type", "android");
        map.put("base64EncoderImg", base64);
        // The map entries are copied into an org.json object one by one; a JSONException drops
        // only that entry and the upload goes ahead.
        org.json.JSONObject obj = new org.json.JSONObject();
        for (Map.Entry<String, Object> item : map.entrySet()) {
            try {
                obj.put(item.getKey(), item.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // With showLoading(false), the progressDialog that sendFile opened is the only progress
        // shown for this upload.
        RestClient.builder().
                        showLoading(false).
                        apiId("ffff-1660180846218-10195227226-1953").
                        body(obj.toString()).
                        success(new SuccessCallback() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    // Unlike the image upload, this response is parsed directly,
                                    // without ParamEncoder.decode.
                                    JSONObject obj = JSON.parseObject(response);

                                    if (obj != null) {
                                        String is_ok = obj.getString("IsOK");
                                        String imgsCompressPath = obj.getString("ImgsCompress");
                                        List<String> urls = new ArrayList<>();
                                        urls.add(imgsCompressPath);
                                        if ("1".equals(is_ok)) {
                                            MoreValueBean moreValueBean = new MoreValueBean();
                                            // fileSize is the size string that
                                            // FileSizeUtils.checkSize returned in sendFile, passed
                                            // through unchanged.
                                            moreValueBean.setFileSize(fileSize);
                                            if (selectedRecords != null && selectedRecords.size() > 0 && TextUtils.equals(mode, "1")) {
                                                for (int i = 0; i < selectedRecords.size(); i++) {
                                                    String local_date_time = DateUtils2.utcNowIso();
                                                    ChatMessage message = new ChatMessage(MessageType.MESSAGE_TYPE_FILE.value(), true);
                                                    if (selectedRecords.get(i).isMulti()) {
                                                        MultiUserChat chat = XmppManager.getInstance().getMultiUserChat(selectedRecords.get(i).getFriendUsername());
                                                        if (chat == null) {
                                                            Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                                                            return;
                                                        }
                                                        ChatSender.sendMessageFile(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_file) + fileName, "1", senderTag, urls.get(0), local_date_time, moreValueBean.toString());
                                                        message.setFriendNickname(selectedRecords.get(i).getFriendNickname());
                                                        message.setFriendUsername(selectedRecords.get(i).getFriendUsername());
                                                        // In multi-select, file rows take the own username
                                                        // and nickname from the selected record, and no
                                                        // msgStatus is set on them.
                                                        message.setMeUsername(selectedRecords.get(i).getMeUsername());
                                                        message.setMeNickname(selectedRecords.get(i).getMeNickname());
                                                        message.setmSendTime(local_date_time);
                                                        message.setDatetime(DateUtils2.utcToLocalMillis(local_date_time));
                                                        message.setMoreMsg(senderTag);
                                                        message.setContent(getResources().getString(com.zentaria.dallas_core.R.string.chat_file) + fileName);
                                                        message.setMulti(true);
                                                        message.setJsonMsg(moreValueBean.toString());
                                                        message.setFileBody(urls.get(0));
                                                        message.setRead(true);
                                                        message.setSendOk(true);
                                                        DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message);
                                                        EventBus.getDefault().post(message);
                                                        if (!TextUtils.isEmpty(s)) {
                                                            String local_date_time2 = DateUtils2.utcNowIso();
                                                            ChatSender.sendMessage(chat, s, "0", senderTag, null, null, null, null, local_date_time2, new MoreValueBean().toString());
                                                            ChatMessage message1 = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                                                            message1.setMulti(true);
                                                            message1.setFriendNickname(selectedRecords.get(i).getFriendNickname());
                                                            message1.setFriendUsername(selectedRecords.get(i).getFriendUsername());
                                                            message1.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
                                                            message1.setMeNickname(AppPrefs.getEmpName());
                                                            message1.setMoreMsg(senderTag);
                                                            message1.setmSendTime(local_date_time2);
                                                            message1.setContent(s);
                                                            message1.setDatetime(DateUtils2.utcToLocalMillis(local_date_time2));
                                                            message1.setRead(true);
                                                            message1.setSendOk(true);
                                                            message1.setMsgStatus("2");
                                                            EventBus.getDefault().post(message1);
                                                            DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message1);
                                                        }
                                                    } else {
                                                        Chat chat = XmppManager.getInstance().getChat(selectedRecords.get(i).getFriendUsername());
                                                        if (chat == null) {
                                                            Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                                                            return;
                                                        }
                                                        ChatSender.sendMessageFile(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_file) + fileName, "1", senderTag, urls.get(0), local_date_time, moreValueBean.toString());
                                                        message.setFriendNickname(selectedRecords.get(i).getFriendNickname());
                                                        message.setFriendUsername(selectedRecords.get(i).getFriendUsername());
                                                        message.setMeUsername(selectedRecords.get(i).getMeUsername());
                                                        message.setMeNickname(selectedRecords.get(i).getMeNickname());
                                                        message.setmSendTime(local_date_time);
                                                        message.setDatetime(DateUtils2.utcToLocalMillis(local_date_time));
                                                        message.setMoreMsg(senderTag);
                                                        message.setContent(getResources().getString(com.zentaria.dallas_core.R.string.chat_file) + fileName);
                                                        message.setJsonMsg(moreValueBean.toString());
                                                        message.setFileBody(urls.get(0));
                                                        message.setRead(true);
                                                        message.setSendOk(true);
                                                        DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message);
                                                        EventBus.getDefault().post(message);
                                                        if (!TextUtils.isEmpty(s)) {
                                                            String local_date_time2 = DateUtils2.utcNowIso();
                                                            // For one-to-one targets the extra text goes out
                                                            // through sendMessageImage with type "0" and no
                                                            // picture data, carrying the file row's JSON as
                                                            // payload.
                                                            ChatSender.sendMessageImage(chat, s, "0", senderTag, null, null, null, null, local_date_time2, message.getJsonMsg());
                                                            ChatMessage message1 = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                                                            message1.setMulti(false);
                                                            message1.setFriendNickname(selectedRecords.get(i).getFriendNickname());
                                                            message1.setFriendUsername(selectedRecords.get(i).getFriendUsername());
                                                            message1.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
                                                            message1.setMeNickname(AppPrefs.getEmpName());
                                                            message1.setMoreMsg(senderTag);
                                                            message1.setmSendTime(local_date_time2);
                                                            message1.setContent(s);
                                                            message1.setDatetime(DateUtils2.utcToLocalMillis(local_date_time2));
                                                            message1.setRead(true);
                                                            message1.setSendOk(true);
                                                            message1.setMsgStatus("2");
                                                            EventBus.getDefault().post(message1);
                                                            DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message1);
                                                        }
                                                    }

                                                }
                                            } else {
                                                String local_date_time = DateUtils2.utcNowIso();
                                                ChatMessage message = new ChatMessage(MessageType.MESSAGE_TYPE_FILE.value(), true);
                                                if (record.isMulti()) {
                                                    MultiUserChat chat = XmppManager.getInstance().getMultiUserChat(record.getChatJid());
                                                    if (chat == null) {
                                                        Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    ChatSender.sendMessageFile(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_file) + fileName, "1", senderTag, urls.get(0), local_date_time, moreValueBean.toString());
                                                    message.setMulti(true);
                                                } else {
                                                    Chat chat = XmppManager.getInstance().getChat(record.getChatJid());
                                                    if (chat == null) {
                                                        Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    ChatSender.sendMessageFile(chat, getResources().getString(com.zentaria.dallas_core.R.string.chat_file) + fileName, "1", senderTag, urls.get(0), local_date_time, moreValueBean.toString());
                                                    message.setMulti(false);
                                                }
                                                message.setFriendNickname(record.getFriendNickname());
                                                message.setFriendUsername(record.getFriendUsername());
                                                message.setMeUsername(record.getMeUsername());
                                                message.setMeNickname(record.getMeNickname());
                                                message.setmSendTime(local_date_time);
                                                message.setDatetime(DateUtils2.utcToLocalMillis(local_date_time));
                                                message.setMoreMsg(senderTag);
                                                message.setContent(getResources().getString(com.zentaria.dallas_core.R.string.chat_file) + fileName);
                                                message.setJsonMsg(moreValueBean.toString());
                                                message.setFileBody(urls.get(0));
                                                message.setRead(true);
                                                message.setSendOk(true);
                                                DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message);
                                                EventBus.getDefault().post(message);
                                                if (!TextUtils.isEmpty(s)) {
                                                    ChatMessage message1 = new ChatMessage(MessageType.MESSAGE_TYPE_TEXT.value(), true);
                                                    String local_date_time2 = DateUtils2.utcNowIso();
                                                    if (record.isMulti()) {
                                                        MultiUserChat chat = XmppManager.getInstance().getMultiUserChat(record.getChatJid());
                                                        if (chat == null) {
                                                            Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                                                            return;
                                                        }
                                                        ChatSender.sendMessage(chat, s, "0", senderTag, null, null, null, null, local_date_time2, new MoreValueBean().toString());
                                                        message1.setMulti(true);
                                                    } else {
                                                        Chat chat = XmppManager.getInstance().getChat(record.getChatJid());
                                                        if (chat != null) {
                                                            ChatSender.sendMessageImage(chat, s, "0", senderTag, null, null, null, null, local_date_time2, message1.getJsonMsg());
                                                            message1.setMulti(false);
                                                        } else {
                                                            Toast.makeText(getActivity(), "断开连接", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                    message1.setFriendNickname(record.getFriendNickname());
                                                    message1.setFriendUsername(record.getFriendUsername());
                                                    message1.setMeUsername(record.getMeUsername());
                                                    message1.setMeNickname(record.getMeNickname());
                                                    message1.setMoreMsg(senderTag);
                                                    message1.setmSendTime(local_date_time2);
                                                    message1.setContent(s);
                                                    message1.setDatetime(DateUtils2.utcToLocalMillis(local_date_time2));
                                                    message1.setRead(true);
                                                    message1.setSendOk(true);
                                                    message1.setMsgStatus("2");
                                                    EventBus.getDefault().post(message1);
                                                    DatabaseManager.getInstance().getPrimaryHelper().insertMessage(message1);
                                                }

                                            }
                                            // Reached only after every target was sent to; a
                                            // missing room or chat returned earlier and left the
                                            // page without the dialog.
                                            showResultDialog();
                                        } else {
                                            Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
                                    }

                                } catch (Exception e) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    e.printStackTrace();
                                    Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
            }
        }).build().post();
    }

    /**
     * Checks or unchecks a chat, for example from a chip's close button in the strip. It sets the
     * noDisturbing flag, used on this page as a row's checked state, on the first allRecords row
     * with the same username, and refreshes that row. Then updateSelectedList updates
     * selectedRecords and the header, even when no row matched. chatAdapter must already exist
     * when a row matches.
     */
    public void updateRecordCheck(ChatRecord chatRecord, String delete) {
        for (int i = 0; i < allRecords.size(); i++) {
            if (TextUtils.equals(allRecords.get(i).getFriendUsername(), chatRecord.getFriendUsername())) {
                if (TextUtils.equals(delete, "add")) {
                    allRecords.get(i).setNoDisturbing(true);
                } else if (TextUtils.equals(delete, "delete")) {
                    allRecords.get(i).setNoDisturbing(false);
                }
                chatAdapter.notifyItemChanged(i);
                break;
            }
        }
        updateSelectedList(chatRecord, delete);
    }

    /**
     * Resets the counter to 2 and schedules the runnable one second later. It counts down to 1 and
     * reschedules, then to 0 a second later and sends MSG_COUNTDOWN_DONE, so the handler fires
     * about two seconds after this call. Each call schedules another runnable on the shared
     * counter.
     */
    public void startCountdown() {
        countdown = 2;
        countdownHandler.postDelayed(countdownRunnable, 1000L);
    }

    /**
     * Builds a target ChatRecord for a contact or group picked outside the list and opens the
     * forward dialog for it. For a group, nickName is used as the room name for the JID, the
     * username and the nickname. For a person, the part of getUser() before "@" is the username,
     * so "u1001@host" gives "u1001"; getUser() must contain "@".
     */
    public void forwardToContact(boolean isMulti, ContactEntityAddress contactEntityAddress, String nickName) {
        ChatRecord record = new ChatRecord();
        record.setMulti(isMulti);
        record.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
        record.setMeNickname(AppPrefs.getEmpName());
        if (isMulti) {
            record.setChatJid(XmppManager.getInstance().buildChatJid(nickName, true));
            record.setFriendUsername(nickName);
            record.setFriendNickname(nickName);
        } else {
            record.setChatJid(XmppManager.getInstance().buildChatJid(contactEntityAddress.getUser().substring(0, contactEntityAddress.getUser().indexOf("@")), false));
            record.setFriendUsername(contactEntityAddress.getUser().substring(0, contactEntityAddress.getUser().indexOf("@")));
            record.setFriendNickname(contactEntityAddress.getName());
        }
        showForwardDialog(record);
    }

    //发送图片
    public void sendImageUri(ChatRecord chatRecord, Uri uri, int type, String s) {
        // Shows progressDialog, then hands the uri, the target, the message type and the extra
        // text to a UriCompressTask on a new thread, so the work runs off the main thread.
        progressDialog.show();
        new Thread(new UriCompressTask(this, uri, chatRecord, type, s)).start();
    }

    public void sendFile(ChatRecord chatRecord, String folderPath, String s) {
        // Files over 20971520 bytes (20 MiB) are refused with a toast, as FileSizeUtils.checkSize
        // reports by returning "limit"; otherwise the returned size string is passed on as
        // fileSize.
        String sizeStr = FileSizeUtils.checkSize(folderPath, 20971520L);
        if ("limit".equals(sizeStr)) {
            ToastUtil.show(context, context.getResources().getString(com.zentaria.dallas_mo.R.string.chat_file_04));
        } else {
            progressDialog.show();
            // The file name is the text after the last "/", so "/storage/docs/a.pdf" gives
            // "a.pdf". The whole file is read as base64 on the calling thread, and the upload
            // string joins name and base64 with a comma.
            String fileName = folderPath.substring(folderPath.lastIndexOf("/") + 1, folderPath.length());
            String imgContent = BitmapUtils.fileToBase64(folderPath);
            DateUtils2.utcNowIso();
            uploadFileAndSend(chatRecord, fileName, fileName + "," + imgContent, sizeStr, s);
        }
    }

    public void sendImagePath(ChatRecord chatRecord, String path, int type, String s) {
        // Same as sendImageUri, but the image comes from a file path and is handed to a
        // PathCompressTask.
        progressDialog.show();
        new Thread(new PathCompressTask(this, path, chatRecord, type, s)).start();
    }

    /**
     * Opens ForwardMsgDialog for a target and connects its onSend to the matching send path.
     * chatRecord is null when the multi-select header opens the dialog; the send methods then use
     * selectedRecords instead. With shareBean set, its share type picks the path: "img" sends the
     * image uri, "web" a web card, "file" the file and "wxImg" the image at the file path. Any
     * other share type does nothing.
     */
    public void showForwardDialog(ChatRecord chatRecord) {
        if (shareBean != null) {
            ForwardMsgDialog d = new ForwardMsgDialog(getContext(), mode, selectedRecords, shareBean, chatRecord, currentMessage, null, null);
            d.setListener(new ForwardMsgDialog.ForwardMsgListener() {
                @Override
                public void onSend(String translatorStr) {

                    if (TextUtils.equals(shareBean.getShareType(), "img")) {
                        sendImageUri(chatRecord, Uri.parse(shareBean.getImgStr()), MessageType.MESSAGE_TYPE_IMAGE.value(), translatorStr);
                    } else if (TextUtils.equals(shareBean.getShareType(), "web")) {
                        sendWxImage(chatRecord, shareBean, translatorStr);
                    } else if (TextUtils.equals(shareBean.getShareType(), "file")) {
                        sendFile(chatRecord, shareBean.getFilePath(), translatorStr);
                    } else if (TextUtils.equals(shareBean.getShareType(), "wxImg")) {
                        sendImagePath(chatRecord, shareBean.getFilePath(), MessageType.MESSAGE_TYPE_IMAGE.value(), translatorStr);
                    }
                }

                @Override
                public void cancel() {
                }
            });
            d.show();
        } else {
            ForwardMsgDialog forwardDialog;
            // For "MORE", selectedMessages is rebuilt from the messages flagged isSelect, and the
            // dialog gets their count and moreType instead of a single message.
            if ("MORE".equals(type)) {
                selectedMessages.clear();
                for (int i = 0; i < photoMessages.size(); i++) {
                    if (photoMessages.get(i).isSelect()) {
                        selectedMessages.add(photoMessages.get(i));
                    }
                }
                forwardDialog = new ForwardMsgDialog(getContext(), mode, selectedRecords, shareBean, chatRecord, null, "" + selectedMessages.size(), moreType);
            } else {
                forwardDialog = new ForwardMsgDialog(getContext(), mode, selectedRecords, shareBean, chatRecord, currentMessage, null, null);
            }
            forwardDialog.setListener(new ForwardMsgDialog.ForwardMsgListener() {
                @Override
                public void onSend(String translatorStr) {
                    if ("MORE".equals(type)) {
                        if (moreType.equals("合并转发")) {
                            // In multi-select both the group and the one-to-one variant run, and
                            // each skips the other kind of target, so every selected chat gets one
                            // merged card and one count.
                            if (selectedRecords != null && selectedRecords.size() > 0 && TextUtils.equals(mode, "1")) {
                                sendMergedHistoryMulti(chatRecord, selectedMessages, translatorStr);
                                sendMergedHistory(chatRecord, selectedMessages, translatorStr);
                            } else {
                                if (chatRecord.isMulti()) {
                                    sendMergedHistoryMulti(chatRecord, selectedMessages, translatorStr);
                                } else {
                                    sendMergedHistory(chatRecord, selectedMessages, translatorStr);
                                }
                            }
                        } else if (moreType.equals("逐条转发")) {
                            // Each message is sent through the variants with its loop index as
                            // idxStr, so the single-target path can tell when it has reached the
                            // last message.
                            for (int i = 0; i < selectedMessages.size(); i++) {
                                if (selectedRecords != null && selectedRecords.size() > 0 && TextUtils.equals(mode, "1")) {
                                    sendMessageOneByOneMulti(chatRecord, selectedMessages.get(i), moreType, "" + i, translatorStr);
                                    sendMessageOneByOne(chatRecord, selectedMessages.get(i), moreType, "" + i, translatorStr);
                                } else {
                                    if (chatRecord.isMulti()) {
                                        sendMessageOneByOneMulti(chatRecord, selectedMessages.get(i), moreType, "" + i, translatorStr);
                                    } else {
                                        sendMessageOneByOne(chatRecord, selectedMessages.get(i), moreType, "" + i, translatorStr);
                                    }
                                }
                            }
                        }

                    } else {
                        // A single message goes out with empty moreType and idxStr, which the send
                        // methods treat as the single-message case.
                        if (selectedRecords != null && selectedRecords.size() > 0 && TextUtils.equals(mode, "1")) {
                            sendMessageOneByOneMulti(chatRecord, currentMessage, "", "", translatorStr);
                            sendMessageOneByOne(chatRecord, currentMessage, "", "", translatorStr);
                        } else {
                            if (chatRecord.isMulti()) {
                                sendMessageOneByOneMulti(chatRecord, currentMessage, "", "", translatorStr);
                            } else {
                                sendMessageOneByOne(chatRecord, currentMessage, "", "", translatorStr);
                            }
                        }

                    }

                }

                @Override
                public void cancel() {
                }
            });
            forwardDialog.show();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // refresh the check marks when coming back, skipping the first time the page is shown
        if (firstResumeDone && TextUtils.equals(mode, "1")) {
            // Each row is cleared, then marked and refreshed when a selected record has the same
            // username; a row with no match stays cleared. With nothing selected, every row is
            // cleared and refreshed. The work is rows times selections, with at most nine
            // selections.
            for (int i = 0; i < allRecords.size(); i++) {
                allRecords.get(i).setNoDisturbing(false);
                if (selectedRecords.size() > 0) {
                    for (int j = 0; j < selectedRecords.size(); j++) {
                        if (allRecords.get(i).getFriendUsername().equals(selectedRecords.get(j).getFriendUsername())) {
                            allRecords.get(i).setNoDisturbing(true);
                            chatAdapter.notifyItemChanged(i);
                            break;
                        }
                        if (j == selectedRecords.size() - 1 && allRecords.get(i).isNoDisturbing()) {
                            allRecords.get(i).setNoDisturbing(false);
                            chatAdapter.notifyItemChanged(i);
                        }
                    }
                } else {
                    chatAdapter.notifyItemChanged(i);
                }
            }
            // Header label and strip visibility follow the same count rule as updateSelectedList.
            if (TextUtils.equals(mode, "1") && selectedRecords.size() > 0) {
                checkedRecycler.setVisibility(View.VISIBLE);
                moreView.setText(getResources().getString(com.zentaria.dallas_mo.R.string.group_setting_03) + "(" + selectedRecords.size()
                        + ")");
            } else {
                moreView.setText(getResources().getString(com.zentaria.dallas_mo.R.string.group_setting_03));
                checkedRecycler.setVisibility(View.GONE);
            }
            // The whole strip is rebound, since selectedRecords may have changed in several places
            // while the page was hidden.
            selectedAdapter.notifyDataSetChanged();
        } else {
            firstResumeDone = true;
        }
    }

    /**
     * Reads the forward arguments, builds the sender tag and wires up the views. The arguments are
     * "Photos" (message list), "SHARE" (shared content, may be null) and "TYPE", plus "MORE_TYPE"
     * and "FORM" in "MORE" mode or "Position" otherwise. progressDialog, senderTag and
     * selectedAdapter are set only here, so no send can run before this.
     */
    @Override
    public void onInitView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        fragmentSelf = this;
        context = getContext();
        photoMessages = (List<ChatMessage>) getArguments().getSerializable("Photos");
        shareBean = (ShareIportalBean) getArguments().getSerializable("SHARE");
        type = getArguments().getString("TYPE");
        if ("MORE".equals(type)) {
            moreType = getArguments().getString("MORE_TYPE");
            form = getArguments().getString("FORM");
        } else {
            // currentMessage becomes the message at Position; an index outside the list, or an
            // empty or null list, leaves it null.
            position = getArguments().getInt("Position");
            if (photoMessages != null && photoMessages.size() > 0) {
                for (int i = 0; i < photoMessages.size(); i++) {
                    if (i == position) {
                        currentMessage = photoMessages.get(i);
                    }
                }
            }
        }

        if (shareBean != null) {
            LogUtils2.error("smack========authorizeLogin==55555555555555==" + shareBean.getType());
        }
        LogUtils2.error("smack========authorizeLogin==55555555555555==");
        progressDialog = new ProgressDialog(context);

        // Group data feeds getDisplayName and getRoomIdByName. Null entries are removed so the
        // name comparisons never reach a null bean.
        String json = AppPrefs.getGroupData();

        if (!TextUtils.isEmpty(json)) {
            groupList = JSON.parseArray(json, GroupBean.class);
            groupList.removeAll(Collections.singleton(null));
        }
        // A fixed fallback role is used when no role id is stored. The tag joins employee number,
        // name, role and "app" with commas.
        String role = TextUtils.isEmpty(AppPrefs.getRoleId()) ? "30567" : AppPrefs.getRoleId();
        senderTag = AppPrefs.getEmpNo() + "," + AppPrefs.getEmpName() + ","
                + role + "," + "app";
        moreValueBean.setEnname(AppPrefs.getEnName());

        btnBack = (Button) findView(com.zentaria.iportalandroid.R.id.btn_back);
        titleView = (TextView) findView(butterknife.R.id.title);
        cancelView = (TextView) findView(com.zentaria.dallas_core.R.id.tv_cancel);
        moreView = (TextView) findView(com.zentaria.iportalandroid.R.id.tv_more);
        recyclerView = (RecyclerView) findView(com.zentaria.iportalandroid.R.id.recycler_item);
        searchLayout = (LinearLayout) findView(com.zentaria.iportalandroid.R.id.ly_search);
        selectChatLayout = (LinearLayout) findView(com.zentaria.iportalandroid.R.id.ll_select_chat);
        selectMultiLayout = (LinearLayout) findView(com.zentaria.iportalandroid.R.id.ll_select_multi);
        checkedRecycler = (MsgRecyclerView) findView(com.zentaria.iportalandroid.R.id.recycler_checked);
        createChatLayout = (LinearLayout) findView(com.zentaria.iportalandroid.R.id.ll_create_chat);

        // Six views get this fragment as their listener, and onClick routes their taps by id.
        createChatLayout.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        selectChatLayout.setOnClickListener(this);
        selectMultiLayout.setOnClickListener(this);

        titleView.setText(getResources().getString(com.zentaria.dallas_mo.R.string.forward_select_chat));

        // The chat list loads asynchronously; until it arrives, allRecords is empty and
        // chatAdapter is null.
        loadRecentChats();

        // The selected strip scrolls horizontally, with a transparent divider drawable between
        // chips.
        LinearLayoutManager llh = new LinearLayoutManager(context);
        llh.setOrientation(LinearLayoutManager.HORIZONTAL);
        checkedRecycler.setLayoutManager(llh);
        DividerItemDecoration divider1 = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
        divider1.setDrawable(getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.transparent_width_5dp));
        checkedRecycler.addItemDecoration(divider1);

        // The strip adapter is built from selectedRecords, the list that updateSelectedList and
        // the send methods read.
        selectedAdapter = new SelectedChatAdapter(context, selectedRecords);
        checkedRecycler.setAdapter(selectedAdapter);
    }

    @Override
    public Object getLayoutId() {
        return com.zentaria.iportalandroid.R.layout.fragment_forward_image;
    }

    /**
     * Keeps the activity as activityCallback only when it implements ActivityCallback; otherwise
     * the field stays null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ActivityCallback) {
            activityCallback = (ActivityCallback) activity;
        }
    }

    /**
     * 系统返回键
     */
    @Override
    public boolean onBackPressedSupport() {
        // Clearing the three share entries before the default back handling means the next
        // onResume finds no share content and starts no countdown.
        AppPrefs.setShareContent("");
        AppPrefs.setShareType("");
        AppPrefs.setSharePath("");
        return super.onBackPressedSupport();
    }

    @Override
    public void onClick(View view) {
        // The back button drops the pending share and closes the page.
        if (view.getId() == com.zentaria.iportalandroid.R.id.btn_back) {
            AppPrefs.setShareContent("");
            AppPrefs.setShareType("");
            AppPrefs.setSharePath("");
            closeFragment();
        } else if (view.getId() == com.zentaria.iportalandroid.R.id.ll_create_chat) {
        } else if (view.getId() == com.zentaria.iportalandroid.R.id.ly_search) {

        } else if (view.getId() == com.zentaria.iportalandroid.R.id.ll_select_chat) {

        } else if (view.getId() == com.zentaria.iportalandroid.R.id.ll_select_multi) {
        } else if (view.getId() == com.zentaria.dallas_core.R.id.tv_cancel) {
            // Cancel closes the page in single mode. In multi-select it returns to single mode,
            // restores the close and select-more labels, and refreshes the check column with the
            // contact_check payload so only the partial bind runs. It then clears the selection
            // and the rows' checked flags.
            if (TextUtils.equals(mode, "0")) {
                closeFragment();
            } else if (TextUtils.equals(mode, "1")) {
                mode = "0";
                cancelView.setVisibility(View.VISIBLE);
                moreView.setVisibility(View.VISIBLE);
                cancelView.setText(getResources().getString(com.zentaria.dallas_mo.R.string.forward_close));
                moreView.setText(getResources().getString(com.zentaria.dallas_mo.R.string.selectmore));
                if (chatAdapter != null) {
                    chatAdapter.notifyItemRangeChanged(0, allRecords.size(), com.zentaria.iportalandroid.R.id.contact_check);
                }
                if (selectedRecords != null && selectedRecords.size() > 0) {
                    selectedRecords.clear();
                    if (selectedAdapter != null) {
                        selectedAdapter.notifyDataSetChanged();
                    }
                    for (int i = 0; i < allRecords.size(); i++) {
                        allRecords.get(i).setNoDisturbing(false);
                    }
                }
            }
        } else if (view.getId() == com.zentaria.iportalandroid.R.id.tv_more) {
            // From single mode this button enters multi-select, clearing any earlier selection and
            // its marks. In multi-select it opens the forward dialog for the selection, or a tip
            // when nothing is selected.
            if (TextUtils.equals(mode, "0")) {
                mode = "1";
                cancelView.setVisibility(View.VISIBLE);
                moreView.setVisibility(View.VISIBLE);
                cancelView.setText(getResources().getString(com.zentaria.dallas_mo.R.string.forward_cancel));
                moreView.setText(getResources().getString(com.zentaria.dallas_mo.R.string.group_setting_03));
                if (selectedRecords != null && selectedRecords.size() > 0) {
                    selectedRecords.clear();
                    if (selectedAdapter != null) {
                        selectedAdapter.notifyDataSetChanged();
                    }
                    for (int i = 0; i < allRecords.size(); i++) {
                        allRecords.get(i).setNoDisturbing(false);
                    }
                }
                if (chatAdapter != null) {
                    chatAdapter.notifyItemRangeChanged(0, allRecords.size(), com.zentaria.iportalandroid.R.id.contact_check);
                }
            } else if (TextUtils.equals(mode, "1")) {
                if (selectedRecords != null && selectedRecords.size() > 0) {
                    showForwardDialog(null);
                } else {
                    ForwardTipsDialog dialog = new ForwardTipsDialog(context, "最少需要选择1个聊天");
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pending share content in AppPrefs starts the two-second countdown each time the page
        // resumes.
        if (!TextUtils.isEmpty(AppPrefs.getShareContent())) {
            startCountdown();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    /**
     * Adapter for the horizontal strip of selected chats. Chips are added through addItem and
     * removed when their close icon is tapped, which goes through updateRecordCheck.
     */
    private class SelectedChatAdapter extends HeaderAndFooterAdapter<ChatRecord> {
        private Context context;

        public SelectedChatAdapter(Context context, List<ChatRecord> records) {
            super(records);
            this.context = context;
        }

        public void addItem(ChatRecord record) {
            // Appends and reports only the new last slot, so the existing chips keep their views.
            mItems.add(record);
            notifyItemInserted(mItems.size() - 1);
        }

        @Override
        public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(
                    com.zentaria.iportalandroid.R.layout.msg_create_multi_chat_checked_item_frg, parent, false);
            return new CheckedViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(ViewHolder holder, int pos, ChatRecord item, ChatRecord headerItem) {
            if (holder instanceof CheckedViewHolder) {
                CheckedViewHolder itemHolder = (CheckedViewHolder) holder;
                // Groups, and records without a username, show the localized group name and a
                // cached avatar file named by the raw username. People show their nickname, and
                // their network avatar loads only when a cached file under the lowercased username
                // decodes.
                if (TextUtils.isEmpty(item.getFriendUsername()) || item.isMulti()) {
                    itemHolder.name.setText(getDisplayName(item.getFriendUsername()));
                    Bitmap bm = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + item.getFriendUsername());
                    if (bm != null) {
                        Glide.with(getActivity()).load(bm).apply(glideOptions).into(itemHolder.avatar);
                    }
                } else {
                    itemHolder.name.setText(item.getFriendNickname());
                    if (BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + item.getFriendUsername().toLowerCase()) != null) {
                        BitmapUtils.loadNetworkImage(item.getFriendUsername(), itemHolder.avatar, glideOptions, getActivity());
                    }
                }
                // Closing a chip unchecks the matching list row and removes the chip through
                // updateSelectedList.
                itemHolder.close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateRecordCheck(item, "delete");
                    }
                });
            }
        }

        private class CheckedViewHolder extends ViewHolder {

            private ImageView avatar;
            private ImageView close;
            private TextView name;

            public CheckedViewHolder(View root) {
                super(root);
                avatar = (ImageView) root.findViewById(com.zentaria.dallas_core.R.id.iv_chat_avatar);
                close = (ImageView) root.findViewById(com.zentaria.iportalandroid.R.id.img_close);
                name = (TextView) root.findViewById(com.zentaria.dallas_mo.R.id.chat_friend_nickname);
            }
        }
    }

    /**
     * Adapter for the recent-chat list, built on allRecords. A full bind sets avatar, name and
     * check icon, while a bind with a payload only updates the check icon. Tapping a row opens the
     * forward dialog in single mode and toggles the selection in multi-select.
     */
    private class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Group image metadata loaded once from AppPrefs in the constructor; a group row uses a
         * cached avatar only when its name appears here.
         */
        private List<GroupImageDataBean> groupImages = new ArrayList<>();
        private List<ChatRecord> records;
        /**
         * English names from vCards, by username, so binding the same row again doesn't fetch the
         * vCard again. A stored value may be empty when the vCard has none.
         */
        private final Map<String, String> enNameCache = new HashMap<>();

        public ChatListAdapter(List<ChatRecord> records) {
            this.records = records;
            loadGroupImages();
        }

        /**
         * Downloads one member's avatar through Glide, using the head-URL template from AppPrefs
         * with {UserNo} replaced by the URL-encoded, ParamEncoder-encoded member number. It saves
         * the image under the lowercased number and runs combineAvatars again. Each missing member
         * costs one more pass: three missing avatars mean three downloads and four passes. A
         * failed download never calls back, so the group image is not built.
         */
        private void loadGroupAvatar(List<GroupChatItemBean> avatars, String avatar, ImageView view, String itemData) {
            String newImgUrls = AppPrefs.getHeadUrl()
                    .replace("{UserNo}", URLEncoder.encode(ParamEncoder.encode(avatar)));
            Glide.with(getActivity()).asBitmap().load(newImgUrls).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    BitmapUtils.saveBitmap(bitmap, StoragePaths.getAvatarDir() + "/" + avatar.toLowerCase());
                    combineAvatars(avatars, view, itemData);
                }
            });
        }

        /**
         * Fetches a member avatar through RestClient, sending a fixed role and the encoded member
         * number as query parameters. The bitmap decoded from the response body is saved when
         * non-null, and combineAvatars runs again either way. Failure and error callbacks do
         * nothing.
         */
        private void loadMemberAvatars(List<GroupChatItemBean> avatars, String avatar, ImageView view, String itemData) {
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("role", URLEncoder.encode(ParamEncoder.encode("30567")));
            params.put("userno", URLEncoder.encode(ParamEncoder.encode(avatar)));
            RestClient.builder().
                    showLoading(false).
                    queryParams(params).
                    apiId("ffff-1599118312178-10195227226-0103").
                    response(new ResponseCallback() {
                        @Override
                        public void onResponse(ResponseBody body) {
                            Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                            if (bitmap != null) {
                                BitmapUtils.saveBitmap(bitmap, StoragePaths.getAvatarDir() + "/" + avatar.toLowerCase());
                            }
                            combineAvatars(avatars, view, itemData);
                        }
                    }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                }
            }).error(new ErrorCallback() {
                @Override
                public void onError(int code, String msg) {
                }
            }).build().get();
        }

        // Builds a group avatar from up to nine cached member avatars, fetching missing ones first
        private void combineAvatars(List<GroupChatItemBean> avatars, ImageView view, String itemData) {
            // Groups of nine or more use only their first nine members. The first member without a
            // cached file triggers a download and ends this pass. Bitmaps are placed by each
            // member's index from UrlsBean, and MultiHeadBuilder composes them at size 45 with gap
            // 2, keyed by itemData.
            if (avatars.size() >= 9) {
                List<UrlsBean> beans = new ArrayList<>();
                for (int t = 0; t < 9; t++) {
                    Bitmap bm = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + avatars.get(t).getEmpNo().toLowerCase());
                    if (bm != null) {
                        beans.add(new UrlsBean(t, StoragePaths.getAvatarDir() + "/" + avatars.get(t).getEmpNo().toLowerCase()));
                    } else {
                        loadGroupAvatar(avatars, avatars.get(t).getEmpNo(), view, itemData);
                        return;
                    }
                }
                // Always true when reached, because a missing file returned earlier; the check
                // guards the fixed nine-slot array.
                if (beans.size() == 9) {
                    Bitmap[] bitmaps = new Bitmap[9];
                    for (int i = 0; i < beans.size(); i++) {
                        bitmaps[beans.get(i).getNum()] = BitmapFactory.decodeFile(beans.get(i).getUrl());
                    }
                    MultiHeadBuilder.with(getActivity())
                            .setLayoutManager(new com.othershe.combinebitmap.layout.WechatLayoutManager())
                            .setSize(45)
                            .setGap(2)
                            .setBackgroundColor(Color.parseColor("#C9C9C9"))
                            .setPlaceholder(com.zentaria.iportalandroid.R.drawable.friends_group_list)
                            .setBitmaps(bitmaps)
                            .setImageView(view)
                            .setKey(itemData)
                            .build();
                }

            } else {
                // Groups of fewer than nine use every member, with an array sized to the member
                // count; an empty member list yields an empty array.
                List<UrlsBean> beans = new ArrayList<>();
                for (int t = 0; t < avatars.size(); t++) {
                    Bitmap bm = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + avatars.get(t).getEmpNo().toLowerCase());
                    if (bm != null) {
                        beans.add(new UrlsBean(t, StoragePaths.getAvatarDir() + "/" + avatars.get(t).getEmpNo().toLowerCase()));
                    } else {
                        loadGroupAvatar(avatars, avatars.get(t).getEmpNo(), view, itemData);
                        return;
                    }
                }
                if (beans.size() == avatars.size()) {
                    Bitmap[] bitmaps = new Bitmap[avatars.size()];
                    for (int i = 0; i < avatars.size(); i++) {
                        bitmaps[beans.get(i).getNum()] = BitmapFactory.decodeFile(beans.get(i).getUrl());
                    }
                    MultiHeadBuilder.with(getActivity())
                            .setLayoutManager(new com.othershe.combinebitmap.layout.WechatLayoutManager())
                            .setSize(45)
                            .setGap(2)
                            .setBackgroundColor(Color.parseColor("#C9C9C9"))
                            .setPlaceholder(com.zentaria.iportalandroid.R.drawable.friends_group_list)
                            .setBitmaps(bitmaps)
                            .setImageView(view)
                            .setKey(itemData)
                            .build();
                }
            }
        }

        /**
         * Replaces groupImages with the list parsed from AppPrefs group image data; empty data
         * keeps the empty list from the field initializer.
         */
        public void loadGroupImages() {
            String jsonStr = AppPrefs.getGroupImageData();
            if (!TextUtils.isEmpty(jsonStr)) {
                groupImages = JSON.parseArray(jsonStr, GroupImageDataBean.class);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list, so the adapter can be built before there are records.
            return records != null ? records.size() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                     int pos, @NonNull List<Object> payloads) {
            // An empty payload means a full bind, handed to the two-argument onBindViewHolder
            // through the base class.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, pos, payloads);
                return;
            }
            // A non-empty payload, such as the contact_check id sent by onClick, only refreshes
            // the check icon from mode and the row's noDisturbing flag, leaving avatar and name as
            // they are.
            ChatItemViewHolder itemHolder = (ChatItemViewHolder) holder;
            if (TextUtils.equals(mode, "0")) {
                itemHolder.check.setVisibility(View.GONE);
            } else if (TextUtils.equals(mode, "1")) {
                itemHolder.check.setVisibility(View.VISIBLE);
                if (records.get(pos).isNoDisturbing()) {
                    itemHolder.check.setImageResource(com.zentaria.dallas_mo.R.drawable.circle_check_yes);
                } else {
                    itemHolder.check.setImageResource(com.zentaria.dallas_mo.R.drawable.circle_check_no);
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ChatItemViewHolder(LayoutInflater.from(context).inflate(
                    com.zentaria.iportalandroid.R.layout.item_forward_image, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            if (holder instanceof ChatItemViewHolder) {
                ChatRecord item = records.get(position);
                if (TextUtils.equals(mode, "0")) {
                    ((ChatItemViewHolder) holder).check.setVisibility(View.GONE);
                } else if (TextUtils.equals(mode, "1")) {
                    ((ChatItemViewHolder) holder).check.setVisibility(View.VISIBLE);
                    if (item.isNoDisturbing()) {
                        ((ChatItemViewHolder) holder).check.setImageResource(com.zentaria.dallas_mo.R.drawable.circle_check_yes);
                    } else {
                        ((ChatItemViewHolder) holder).check.setImageResource(com.zentaria.dallas_mo.R.drawable.circle_check_no);
                    }
                }

                // A person's row shows "Chinese name (English name)" when both are set and differ,
                // and the Chinese name alone when they are equal. Otherwise the cached English
                // name is appended to the nickname when it is non-empty and differs from it, and
                // only a cache miss fetches the vCard.
                if (!TextUtils.isEmpty(item.getFriendUsername()) && !item.isMulti()) {
                    BitmapUtils.loadAvatar(item.getFriendUsername(), ((ChatItemViewHolder) holder).avatar, glideOptions, getActivity());
                    if (!TextUtils.isEmpty(item.getFriendChName()) && !TextUtils.isEmpty(item.getFriendEnName())) {
                        ((ChatItemViewHolder) holder).nameText.setText(TextUtils.equals(item.getFriendChName(),
                                item.getFriendEnName()) ? item.getFriendChName() :
                                item.getFriendChName() + " (" + item.getFriendEnName() + ")");
                    } else if (enNameCache.containsKey(item.getFriendUsername())) {
                        String enName = enNameCache.get(item.getFriendUsername());
                        ((ChatItemViewHolder) holder).nameText.setText(!TextUtils.isEmpty(enName) && !TextUtils.equals(enName, item.getFriendNickname())
                                ? item.getFriendNickname() + " (" + enName + ")" : item.getFriendNickname());
                    } else {
                        // The vCard is fetched on an io thread. A null vCard never emits, so the
                        // row keeps the name text it had before.
                        Observable.create(new Observable.OnSubscribe<VCard>() {
                            @Override
                            public void call(Subscriber<? super VCard> subscriber) {
                                VCard vCard = XmppManager.getInstance().getVCard(item.getFriendUsername());
                                if (vCard == null) {
                                    return;
                                }
                                subscriber.onNext(vCard);
                                subscriber.onCompleted();
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<VCard>() {
                                    @Override
                                    public void call(VCard vCard) {
                                        if (vCard != null) {
                                            // The result is cached even if the row has scrolled
                                            // away meanwhile, so the next bind of that user
                                            // doesn't fetch again.
                                            enNameCache.put(item.getFriendUsername(), VCardFields.getEnname(vCard));
                                        }
                                        // The position captured at bind time is compared with the
                                        // holder's current adapter position, so a holder recycled
                                        // for another row is left alone.
                                        if (holder.getAdapterPosition() != position) {
                                            return;
                                        }
                                        if (vCard != null && !TextUtils.isEmpty(VCardFields.getEnname(vCard)) && !TextUtils.equals(VCardFields.getEnname(vCard), item.getFriendNickname())) {
                                            ((ChatItemViewHolder) holder).nameText.setText(item.getFriendNickname() + " (" + VCardFields.getEnname(vCard) + ")");
                                        } else {
                                            ((ChatItemViewHolder) holder).nameText.setText(item.getFriendNickname());
                                        }
                                    }
                                });
                    }
                } else {
                    // Group rows start with the default group drawable and the localized name from
                    // getDisplayName.
                    Glide.with(context).load(com.zentaria.iportalandroid.R.drawable.friends_group_list).into(((ChatItemViewHolder) holder).avatar);
                    ((ChatItemViewHolder) holder).nameText.setText(getDisplayName(item.getFriendUsername()));
                    if (groupImages != null && groupImages.size() != 0) {
                        for (int i = 0; i < groupImages.size(); i++) {
                            // A group avatar replaces the default only when the group's name
                            // appears in groupImages and a cached file named by the group name
                            // decodes.
                            if (item.getFriendUsername().equals(groupImages.get(i).getName())) {
                                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + item.getFriendUsername());
                                if (bitmap == null) {
                                    break;
                                }
                                Glide.with(getActivity()).load(bitmap).apply(glideOptions).into(((ChatItemViewHolder) holder).avatar);
                                break;
                            }
                            groupImages.size();
                        }
                    }
                }
                ((ChatItemViewHolder) holder).parentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In single mode the tapped row is the forward target; in multi-select the
                        // tap toggles its checked flag and updates the strip.
                        if (TextUtils.equals(mode, "0")) {
                            showForwardDialog(item);
                        } else if (TextUtils.equals(mode, "1")) {
                            if (item.isNoDisturbing()) {
                                // The position captured at bind time indexes allRecords, which is
                                // the list this adapter was built on.
                                allRecords.get(position).setNoDisturbing(false);
                                chatAdapter.notifyItemChanged(position);
                                updateSelectedList(item, "delete");
                            } else {
                                // At most nine chats can be selected; tapping a tenth shows a tip
                                // and changes nothing.
                                if (selectedRecords.size() == 9) {
                                    ForwardTipsDialog dialog = new ForwardTipsDialog(context, "最多只能选择9个聊天");
                                    dialog.show();
                                    return;
                                }
                                allRecords.get(position).setNoDisturbing(true);
                                chatAdapter.notifyItemChanged(position);
                                updateSelectedList(item, "add");
                            }
                        }
                    }
                });

            }
        }

        /**
         * Holds the row views: avatar, name, the tappable parent layout and the check icon that
         * only shows in multi-select.
         */
        class ChatItemViewHolder extends RecyclerView.ViewHolder {

            private RoundCornerImageView avatar;
            private TextView nameText;
            private LinearLayout parentLayout;
            private ImageView check;

            public ChatItemViewHolder(View root) {
                super(root);
                avatar = (RoundCornerImageView) root.findViewById(com.zentaria.dallas_mo.R.id.chat_friend_avatar);
                nameText = (TextView) root.findViewById(com.zentaria.dallas_mo.R.id.chat_friend_nickname);
                parentLayout = (LinearLayout) root.findViewById(com.zentaria.iportalandroid.R.id.ly_parent);
                check = (ImageView) root.findViewById(com.zentaria.iportalandroid.R.id.contact_check);
            }
        }
    }
}
