/*
 * Base screen for one chat conversation: it reads stored messages for a ChatUser from ChatDao on
 * an IO thread and shows them, oldest first, in a MsgRecyclerView through ChatAdapterXXTTest, and
 * it keeps the input draft in the latest ChatRecord. onCreate settles the ChatUser and clears its
 * unread count, then initView wires the views and listeners and ends with the first loadMessages.
 * Pull-to-refresh paging, the unread-banner jump and the calendar date mode each insert rows at
 * index 0 of the shared messages list and then notify the adapter of those insertions.
 * GroupCalendarFragment.selectedDate switches loading to date mode; it is read once and reset to
 * "0".
 */
package com.zentaria.ichat.frg;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.dallas_core.chat.StateCallback;
import com.zentaria.dallas_core.database.msgdatabase.ChatDao;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.ui.view.keyboard.ChatKeyboardXXT;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.MsgRecyclerView;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_mo.callback.Task;
import com.zentaria.dallas_mo.message.BaseMsgFragment;
import com.zentaria.dallas_mo.message.GroupCalendarFragment;
import com.zentaria.dallas_mo.view.ChatEmojiHelper;
import com.zentaria.ichat.adapter.ChatAdapterXXTTest;
import com.zentaria.iportal.frg.msg.FrgMsgXXT;
import com.zentaria.iportalandroid.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class BaseMsgXXTFragment extends DallasFragment implements ChatKeyboardXXT.KeyboardOperateListener {
    /**
     * Unread count above which the new-messages banner is shown; the static block sets it to 15.
     */
    private static int unreadTipThreshold;
    public static BaseMsgFragment.UnreadCallback currentListener;
    protected ChatAdapterXXTTest adapter;
    protected ChatKeyboardXXT chatKeyboard;
    protected LinearLayoutManager chatLayoutManager;
    protected MsgRecyclerView msgRecyclerView;
    protected TextView newMessagesText;
    public MsgFragmentListener msgFragmentListener;

    protected LinearLayout newMessagesTip;

    private ProgressBar progressBar;

    private ChatRecord chatRecord;

    protected String tag = getClass().getSimpleName();
    protected ChatUser chatUser;

    protected View lineView;

    /**
     * Latest batch read from ChatDao, in the reverse of display order. Loads walk it and insert
     * each item at index 0 of messages, and an empty batch stops further pull-to-refresh.
     */
    protected List<ChatMessage> pageMessages = null;

    /**
     * List handed to the adapter; it is null until the first load finishes.
     */
    List<ChatMessage> messages = null;


    /**
     * Once set, loads and paging keep taking the date branch, even though selectedDate has been
     * reset to "0".
     */
    private boolean dateLoaded = false;

    /**
     * Set after the unread banner has fetched every unread message; paging then skips unreadOffset
     * messages instead of using plain page numbers.
     */
    private boolean unreadLoaded = false;

    /**
     * Cleared after the unread jump, so the next refresh callback only sets it back to true
     * instead of loading a page.
     */
    private boolean allowRefresh = true;

    /**
     * True when no ChatUser came in the arguments and one was built from ChatJid; it is passed on
     * to the adapter.
     */
    private boolean isNewChat = false;

    private boolean hasDraft = false;

    /**
     * scrollTask keeps scheduling scrolls only until the first delayed scroll has run.
     */
    private boolean firstScroll = true;

    /**
     * Turned off by date mode or by using the unread banner, so scrolls triggered by the adapter
     * stop pulling the list to the bottom.
     */
    private boolean autoScrollEnabled = true;

    /**
     * Keeps refreshes from overlapping while a page load waits out its 500 ms delay.
     */
    private boolean refreshIdle = true;

    /**
     * Updated whenever scrolling settles; incoming messages from others scroll the list only while
     * this is true.
     */
    private boolean atBottom = true;

    /**
     * In date mode onScrolled turns stackFromEnd off, so date results are laid out from the top.
     */
    private boolean dateMode = false;

    //current page
    private int page = 1;

    //messages per page
    private int pageSize = 20;

    /**
     * Number of the newest messages already loaded by the unread jump; paging starts after them.
     */
    private int unreadOffset = 0;

    /**
     * "0" means no date filter; otherwise it holds the selected date, with '/' separators replaced
     * by '-'.
     */
    private String dateFilter = "0";

    public static String currentDate;

    protected LinearLayout disbandTip;

    // Scrolls the list to the bottom once the adapter reports new content
    Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            msgRecyclerView.smoothScrollToPosition(msgRecyclerView.getBottom());
            // Clearing firstScroll stops scrollTask from scheduling any further scrolls.
            firstScroll = false;
        }
    };

    /**
     * Stores the input text, or an empty string when clear is true, as the draft of the latest
     * ChatRecord on a new thread. The record is read again first, so the draft lands on the newest
     * stored record. Nothing is written if the keyboard or its input is missing, if hasDraft was
     * never set, or if no record exists. hasDraft stays true once set, so an input that has been
     * emptied still overwrites an earlier draft.
     */
    protected void saveDraft(final boolean clear) {
        chatRecord = ChatDao.getLatestRecord(chatUser);
        if (chatKeyboard != null && chatKeyboard.getmToolBoxView() != null && chatKeyboard.getmToolBoxView().getInputEditText() != null) {
            if (!"".equals(chatKeyboard.getmToolBoxView().getInputEditText().getText().toString())) {
                hasDraft = true;
            }
            if (hasDraft) {
                new Thread(() -> {
                    try {
                        if (chatRecord != null) {
                            String content = "";

                            // Save draft or clear draft based on the 'clear' flag
                            if (!clear) {
                                content += chatKeyboard.getmToolBoxView().getInputEditText().getText().toString();
                            }

                            chatRecord.setDraft(content);
                            // If chatUser is not a ChatRecord the cast below throws, and the catch
                            // swallows that along with any database error.
                            DatabaseManager.getInstance().getPrimaryHelper().updateRecord(chatRecord);
                            ((ChatRecord) chatUser).setDraft(content);
                        }
                    } catch (Exception ignored) {

                    }
                }).start();
            }
        }
    }

    // Appends text to the input field and moves the cursor to its end
    protected StateCallback inputCallback = new StateCallback() {
        @Override
        public void onStateChanged(String data) {
            String message = chatKeyboard.getmToolBoxView().getInputEditText().getText().toString();
            chatKeyboard.getmToolBoxView().getInputEditText().setText(message + data);
            // Moving the cursor to the end lets typing continue after the appended data.
            Selection.setSelection(chatKeyboard.getmToolBoxView().getInputEditText().getText(), chatKeyboard.getmToolBoxView().getInputEditText().getText().length());
        }
    };

    static {
        unreadTipThreshold = 15;
        currentDate = "0";
    }

    public static void setCurrentListener(BaseMsgFragment.UnreadCallback listener) {
        BaseMsgFragment.unreadCallback = listener;

    }

    public static BaseMsgFragment.UnreadCallback getCurrentListener() {
        return currentListener;
    }

    /**
     * Inserts through the adapter without scrolling, unlike addChatMessageView.
     */
    protected void addMessageItem(ChatMessage cm) {
        adapter.insertMessage(cm);
    }

    public interface LoadCallback {
        void onRefreshDone();
    }

    /**
     * The adapter is given this task and calls execute when it reports new content. Removing
     * pending messages before posting collapses bursts, so several calls within 100 ms end in a
     * single scroll.
     */
    Task scrollTask = new Task() {
        @Override
        public void execute() {
            if (firstScroll && autoScrollEnabled) {
                scrollHandler.removeMessages(200);
                scrollHandler.sendEmptyMessageDelayed(200, 100L);
            }
        }
    };

    /**
     * Reads messages on an IO thread, then on the main thread builds a new adapter over them and
     * installs it, so every call replaces the adapter. With no calendar date it reads page number
     * `page` of size pageSize. With a date it enters date mode, reads everything since that date
     * and resets GroupCalendarFragment.selectedDate. It then decides whether to show the unread
     * banner.
     */
    private void loadMessages() {


        Observable.create(new Observable.OnSubscribe<List<ChatMessage>>() {
            @Override
            public void call(Subscriber<? super List<ChatMessage>> subscriber) {
                LogUtils2.error("smack=====currentTimeMillis==2=" + System.currentTimeMillis());

                // The date branch also runs after an earlier date load, so reloadMessages keeps
                // using dateFilter.
                if ("0".equals(GroupCalendarFragment.selectedDate) && !dateLoaded) {
                    pageMessages = ChatDao.getMessagesPage(chatUser, page, pageSize);
                    // Inserting each item at 0 reverses the batch: a batch [c, b, a] becomes [a,
                    // b, c].
                    messages = new ArrayList<>();
                    for (int index = 0; index < pageMessages.size(); index++) {
                        messages.add(0, pageMessages.get(index));
                    }
                    subscriber.onNext(messages);
                    subscriber.onCompleted();
                } else {
                    autoScrollEnabled = false;
                    dateMode = true;
                    dateFilter = GroupCalendarFragment.selectedDate;
                    dateFilter = dateFilter.replaceAll("/", "-");
                    GroupCalendarFragment.selectedDate = "0";
                    dateLoaded = true;
                    pageMessages = ChatDao.getMessagesSince(chatUser, dateFilter);
                    // Unlike the paged path, the date branch keeps an existing list and inserts in
                    // front of it.
                    if (messages == null) {
                        messages = new ArrayList<>();
                    }
                    for (int index = 0; index < pageMessages.size(); index++) {
                        messages.add(0, pageMessages.get(index));
                    }
                    subscriber.onNext(messages);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ChatMessage>>() {
            @Override
            public void call(List<ChatMessage> list) {
                LogUtils2.error("smack=====currentTimeMillis==3=" + System.currentTimeMillis());
                adapter = new ChatAdapterXXTTest(BaseMsgXXTFragment.this, chatUser, getContext(), list, (ViewGroup) msgRecyclerView.getParent().getParent(), inputCallback, BaseMsgXXTFragment.this.getActivity());
                if (isNewChat) adapter.setNewChat(true);
                adapter.setScrollTask(scrollTask);
                adapter.setMsgFragmentListener(msgFragmentListener);
                msgRecyclerView.setAdapter(adapter);
                LogUtils2.error("smack=====currentTimeMillis==4=" + System.currentTimeMillis());
                // Jumps to the last item only when no date filter is set; date results stay at the
                // top.
                if ("0".equals(dateFilter)) {
                    msgRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
                }

                if (FrgMsgXXT.selectedUnreadCount > unreadTipThreshold) {
                    if (newMessagesTip != null) {
                        newMessagesTip.setVisibility(View.VISIBLE);
                    }
                    if (newMessagesText != null) {
                        newMessagesText.setText(String.valueOf(FrgMsgXXT.selectedUnreadCount) + getResources().getString(com.zentaria.dallas_mo.R.string.new_messages));
                    }
                    if (newMessagesTip != null) {
                        newMessagesTip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Scrolls to the first unread message. If it is already loaded,
                                // for example 30 loaded and 20 unread, it goes to position 30 - 20
                                // = 10. Otherwise it fetches every unread message as one page,
                                // drops the first adapterCount items (those already shown) and
                                // inserts the rest at the top. For example, with 20 loaded and 50
                                // unread it inserts 30 rows and scrolls to 0.
                                autoScrollEnabled = false;
                                if (pageMessages.size() != 0) {
                                    int adapterCount = messages.size();
                                    if (FrgMsgXXT.selectedUnreadCount < adapterCount) {
                                        msgRecyclerView.smoothScrollToPosition(adapterCount - FrgMsgXXT.selectedUnreadCount);
                                    } else {
                                        // Load all unread messages and prepend those not shown yet
                                        pageMessages = ChatDao.getMessagesPage(chatUser, 1, FrgMsgXXT.selectedUnreadCount);
                                        // Together these make later paging continue past the
                                        // unread block and skip the next refresh callback once.
                                        unreadLoaded = true;
                                        allowRefresh = false;
                                        unreadOffset = FrgMsgXXT.selectedUnreadCount;
                                        for (int i = 0; i < adapterCount; i++) {
                                            pageMessages.remove(0);
                                        }

                                        for (int index = 0; index < pageMessages.size(); index++) {
                                            messages.add(0, pageMessages.get(index));
                                        }
                                        int interval = FrgMsgXXT.selectedUnreadCount - adapterCount;
                                        int count = 0;
                                        // count starts at 0, so this reports interval rows
                                        // inserted at position 0.
                                        adapter.notifyItemRangeInserted(0, count += interval);
                                        msgRecyclerView.smoothScrollToPosition(0);
                                    }

                                    if (newMessagesTip != null) {
                                        newMessagesTip.setVisibility(View.GONE);
                                    }
                                } else {
                                    msgRecyclerView.smoothScrollToPosition(0);
                                }
                            }
                        });
                    }
                } else {
                    if (newMessagesTip != null) {
                        newMessagesTip.setVisibility(View.GONE);
                    }
                }
                // Shows the input keyboard once messages have been set.
                chatKeyboard.setVisibility(View.VISIBLE);

            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        LogUtils2.info(getClass().getName(), "onBackPressedSupport");
        saveDraft(false);

        if (chatKeyboard != null && chatKeyboard.handleBackPressed()) {
            return false;
        }
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppUtil.recordScreenSize(getActivity());
        dateLoaded = false;
        unreadLoaded = false;
        unreadOffset = 0;
        if (getArguments().getParcelable("ChatUser") != null) {
            chatUser = getArguments().getParcelable("ChatUser");
            isNewChat = false;
        } else {
            isNewChat = true;
            chatUser = new ChatRecord();
            chatUser.setMeNickname(AppPrefs.getEmpName());
            chatUser.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
            chatUser.setFriendNickname(AppPrefs.getEmpName());
            chatUser.setFriendUsername(getArguments().getString("ChatJid"));
            chatUser.setChatJid(getArguments().getString("ChatJid"));
        }
        chatRecord = ChatDao.getLatestRecord(chatUser);
        if (chatRecord != null && chatRecord.getUnReadMessageCount() > 0) {
            chatRecord.resetUnReadMessageCount();
            chatRecord.setAiTe(false);
            DatabaseManager.getInstance().getPrimaryHelper().updateRecord(chatRecord);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Deletes the whole temporary storage directory each time the view is torn down.
        AppUtil.deleteRecursive(new File(StoragePaths.tempPath));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils2.info(getClass().getName(), "onDestroy");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        LogUtils2.info(getClass().getName(), "onPause");
        // Pan mode applies while the chat is not in front; onResume sets resize mode so the window
        // resizes for the soft keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        super.onPause();
    }

    @Override
    public void onResume() {
        LogUtils2.info(getClass().getName(), "onResume");
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        super.onResume();
        //load latest record draft
        if (chatRecord != null) {
            // Restores the saved draft into the input, parsed for emoji and links. It also sets
            // hasDraft, so leaving saves again even if the text is cleared.
            if (!"".equals(chatRecord.getDraft())) {
                hasDraft = true;
                chatKeyboard.getmToolBoxView().getInputEditText().setText(ChatEmojiHelper.parseWithLinks(getActivity(), chatRecord.getDraft(), this));
            } else {
                hasDraft = false;
            }
        }
    }

    @Override
    public void onStart() {
        LogUtils2.info(getClass().getName(), "onStart");
        super.onStart();
        // The guard is needed because nothing unregisters in onStop, and EventBus rejects a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        LogUtils2.info(getClass().getName(), "onStop");

        super.onStop();
    }

    /**
     * Appends a message and scrolls to it when the user sent it, or when the list was near the end
     * the last time scrolling settled; otherwise the position stays where it is.
     */
    protected void addChatMessageView(ChatMessage msg) {
        LogUtils2.debug(getClass(), "addChatMessageView");
        adapter.addMessage(msg);

        if (msg.isMeSend()) {
            chatLayoutManager.scrollToPosition(adapter.getItemCount() - 1);
        } else if (atBottom) {
            chatLayoutManager.scrollToPosition(adapter.getItemCount() - 1);
        }
        LogUtils2.debug(getClass(), "" + adapter.getItemCount());
    }

    /** Reports the earpiece / speaker switch of voice playback to the screen's banner. */
    public interface EarModeListener {
        void onEarLayoutHidden();

        void onSpeakerModeChanged(boolean speaker);
    }

    protected EarModeListener earModeListener;

    /** Shows a received or sent message in the list. */
    protected void updateMessageList(ChatMessage msg) {
        addChatMessageView(msg);
    }

    /** Reloads the first page of the conversation from the database. */
    protected void reloadMessages() {
        // Starting again at page 1 also rebuilds the adapter through loadMessages.
        page = 1;
        loadMessages();
    }

    public interface MsgFragmentListener {
        public void onVisibilityChanged(boolean visible);

        public void onLoadMore();
    }

    /**
     * Replaces what the adapter shows with a new empty list.
     */
    public void clearMessages() {
        ArrayList<ChatMessage> list = new ArrayList<>();
        adapter.setMessages(list);
    }

    /**
     * Hides the input and the divider line and shows the disband tip instead.
     */
    public void showDisbandTip() {
        chatKeyboard.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        disbandTip.setVisibility(View.VISIBLE);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initView(View rootView) {
        newMessagesTip = (LinearLayout) findView(R.id.ll_new_unmessages_onclick);
        newMessagesText = (TextView) findView(R.id.tv_new_unmessages_num);
        disbandTip = (LinearLayout) findView(R.id.ll_tip_disband);
        lineView = findView(com.king.zxing.R.id.line);
        progressBar = (ProgressBar) findView(R.id.progressBar);
        msgRecyclerView = (MsgRecyclerView) findView(R.id.chat_content);
        chatKeyboard = (ChatKeyboardXXT) findView(R.id.ckb_chat_board);
        if (chatKeyboard != null) {
            chatKeyboard.onAttach(getContext(), rootView);
            chatKeyboard.setKeyboardOperateListener(this);
        }

        chatLayoutManager = new LinearLayoutManager(getContext());
        msgRecyclerView.setLayoutManager(chatLayoutManager);
        msgRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (chatKeyboard != null) {
                    // Any touch on the list hides the keyboard; returning false lets the list
                    // still handle the touch.
                    chatKeyboard.onHide();
                }
                return false;
            }
        });

        msgRecyclerView.setOnRefreshListener(new MsgRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Loads the next older page after 500 ms on the main thread and inserts it at the
                // top. Nothing happens while a load is pending or after an empty batch, and one
                // call is skipped after the unread jump.
                if (allowRefresh) {
                    if (pageMessages != null && pageMessages.size() != 0 && refreshIdle) {
                        refreshIdle = false;
                        // The spinner appears only when the list can still scroll down.
                        if (msgRecyclerView.canScrollVertically(1)) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int intervals = 0;
                                page += 1;
                                // On the first refresh page becomes 2, so the unread path asks for
                                // index 0 after the offset and the date path asks for index 1.
                                if ("0".equals(GroupCalendarFragment.selectedDate) && !dateLoaded) {
                                    if (unreadLoaded) {
                                        pageMessages = ChatDao.getMessagePage(chatUser, unreadOffset, page - 2, pageSize);
                                    } else {
                                        pageMessages = ChatDao.getMessagesPage(chatUser, page, pageSize);
                                    }
                                } else {
                                    pageMessages = ChatDao.getMessagesPageBefore(chatUser, dateFilter, page - 1, pageSize);
                                }
                                // intervals tells the adapter exactly how many rows appeared at
                                // the top; an empty batch leaves pageMessages empty, which blocks
                                // later refreshes.
                                if (pageMessages != null && pageMessages.size() != 0) {
                                    for (int index = 0; index < pageMessages.size(); index++) {
                                        messages.add(0, pageMessages.get(index));
                                        intervals++;
                                    }
                                }
                                progressBar.setVisibility(View.GONE);
                                if (adapter != null) {
                                    adapter.notifyItemRangeInserted(0, intervals);
                                }
                                refreshIdle = true;
                            }
                        }, 500L);
                    }
                } else {
                    // This uses up the one skip set by the unread jump.
                    allowRefresh = true;
                }
            }
        });

        msgRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager llayoutManager = (LinearLayoutManager) layoutManager;
                    int lastPos = llayoutManager.findLastVisibleItemPosition();
                    int firstPos = llayoutManager.findFirstVisibleItemPosition();

                    if (messages != null) {
                        // Counts as the bottom when the last visible position is within 4 of the
                        // end: with 50 messages, 46 counts and 45 does not.
                        if (lastPos + 4 < messages.size()) {
                            atBottom = false;
                        } else {
                            atBottom = true;
                        }
                    }
                    if (messages != null) {
                        // Hides the banner once the top of the view reaches the oldest unread
                        // message or earlier: with 50 loaded and 20 unread, that is when firstPos
                        // is 30 or less.
                        if ((firstPos + FrgMsgXXT.selectedUnreadCount) <= messages.size()) {
                            if (newMessagesTip != null) {
                                newMessagesTip.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager llayoutManager = (LinearLayoutManager) layoutManager;
                    int lastPos = llayoutManager.findLastVisibleItemPosition();
                    int firstPos = llayoutManager.findFirstVisibleItemPosition();
                    // Once the first item has scrolled off and the last is not visible, this turns
                    // stackFromEnd off in date mode and on otherwise.
                    if (firstPos > 0) {
                        if (lastPos < messages.size() - 1) {
                            if (dateMode) {
                                chatLayoutManager.setStackFromEnd(false);
                            } else {
                                chatLayoutManager.setStackFromEnd(true);
                            }
                        }
                    }
                }
            }
        });

        // The first load starts only after every view and listener is in place.
        loadMessages();
    }
}
