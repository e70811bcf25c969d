/*
 * Base chat screen that pages a conversation's stored messages into a RecyclerView and keeps the
 * keyboard, the input draft and the scroll position in step with them. onCreate resolves the
 * ChatUser and its latest ChatRecord. initViews wires the views and then calls loadHistory, which
 * shows the newest 20 messages; pull-to-refresh moves further batches of 20 from historyMessages
 * to the front of displayedMessages. Scroll callbacks keep isAtBottom current, and that flag
 * decides whether a received message scrolls the list. A debounced handler makes one smooth scroll
 * to the end once images load, and EventBus registration lasts from onStart until back navigation
 * or onDestroy.
 */
package com.zentaria.dallas_mo.message;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.util.Log;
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
import com.zentaria.dallas_core.ui.view.keyboard.ChatKeyboard;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.MsgRecyclerView;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.callback.Task;
import com.zentaria.dallas_mo.message.adapter.ChatAdapterTest;
import com.zentaria.dallas_mo.view.ChatEmojiHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * initViews has to run after onCreate has set chatUser, because loadHistory reads it; the view
 * fields stay null until initViews runs.
 */
public abstract class BaseMsgFragment extends DallasFragment implements ChatKeyboard.KeyboardOperateListener {
    ProgressBar progressBar;
    protected MsgRecyclerView chatRecyclerView;
    protected ChatUser chatUser;
    protected ChatAdapterTest chatAdapter;
    protected ChatKeyboard chatKeyboard;
    protected LinearLayoutManager layoutManager;
    protected LinearLayout newMessagesLayout;
    protected TextView newMessagesNumView;
    /**
     * Set in onCreate, and true only when no ChatUser argument was passed; in that case the
     * adapter is built with auto-stop on scroll turned on.
     */
    private boolean isNewChat = false;
    /**
     * Cleared by the first delayed scroll, so image-load callbacks can cause at most one automatic
     * scroll to the end for each fragment instance.
     */
    private boolean needsScrollToBottom = true;

    /**
     * Reads the whole conversation on an io thread and keeps the newest 20 in displayedMessages
     * and the older rest in historyMessages. It then builds and attaches the adapter on the main
     * thread; both list fields are written before onNext, so they are ready when the adapter is
     * created.
     */
    private void loadHistory() {
        Observable.create(new Observable.OnSubscribe<List<ChatMessage>>() {
            @Override
            public void call(Subscriber<? super List<ChatMessage>> subscriber) {
                LogUtils2.error("smack=====currentTimeMillis==2=" + System.currentTimeMillis());
                historyMessages = ChatDao.getMessagesForUser(chatUser);
                LogUtils2.error("smack=====messages=====" + historyMessages.size());

                displayedMessages = new ArrayList<>();

                // 从历史末尾取出最近的最多20条消息
                for (int i = 0; i < 20; i++) {
                    if (historyMessages.size() >= 1) {
                        displayedMessages.add(0, historyMessages.get(historyMessages.size() - 1));
                        historyMessages.remove(historyMessages.size() - 1);
                    }
                }
                subscriber.onNext(displayedMessages);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new Action1<List<ChatMessage>>() {
                    @Override
                    public void call(List<ChatMessage> allMessages) {
                        LogUtils2.error("smack=====currentTimeMillis==3=" + System.currentTimeMillis());
                        // allMessages is displayedMessages itself. The recycler's grandparent is
                        // cast to ViewGroup, so the layout has to nest the list two levels inside
                        // a ViewGroup.
                        chatAdapter =  new ChatAdapterTest(BaseMsgFragment.this, chatUser, getContext(), allMessages, (ViewGroup) chatRecyclerView.getParent().getParent(), emojiInputListener);
                                if (isNewChat) {
                                    chatAdapter.setAutoStopOnScroll(true);
                        }
                        // Image loads report through scrollListener, which schedules the deferred
                        // scroll to the end; chatListCallback is whatever was assigned to the
                        // public field by then.
                        chatAdapter.setImageLoadCallback(scrollListener);
                        chatAdapter.setPlaybackCallback(chatListCallback);
                        chatRecyclerView.setAdapter(chatAdapter);
                        LogUtils2.error("smack=====currentTimeMillis==4=" + System.currentTimeMillis());
                        // With the default target "0" the list jumps to its last item; any other
                        // target skips that jump once and is reset to "0".
                        if ("0".equals(scrollTargetId)) {
                            chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                        } else {
                            scrollTargetId = "0";
                        }
                        if (newMessagesLayout != null)
                            newMessagesLayout.setVisibility(View.GONE);
                    }
                });
    }

    protected void appendChatMessage(ChatMessage message) {
        chatAdapter.appendMessage(message);
    }

    /**
     * Own messages always scroll to the end, while received ones scroll only when isAtBottom
     * holds, so a user reading older rows is not moved.
     */
    protected void showChatMessage(ChatMessage message) {
        LogUtils2.debug(getClass(), "addChatMessageView");
        chatAdapter.addMessage(message);
        if (message.isMeSend()) {
            layoutManager.scrollToPosition(chatAdapter.getItemCount() - 1);
        } else {
            if (isAtBottom) {
                layoutManager.scrollToPosition(chatAdapter.getItemCount() - 1);
            }
        }
        LogUtils2.debug(getClass(), String.valueOf(chatAdapter.getItemCount()));
    }

    /**
     * Debounces image-load notifications: each call cancels any pending message 200 and posts a
     * new one 100 ms later. Loads finishing at 0, 40 and 90 ms therefore give a single scroll at
     * about 190 ms.
     */
    Task scrollListener = new Task() {
        @Override
        public void execute() {
            if (!needsScrollToBottom || !autoScrollEnabled) {
                return;
            }
            scrollHandler.removeMessages(200);
            scrollHandler.sendEmptyMessageDelayed(200, 100);
        }
    };
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment, and it handles the debounced scroll posted by scrollListener.
     */
    Handler scrollHandler =new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Math.max keeps the target at 0 for an empty adapter instead of -1.
            chatRecyclerView.smoothScrollToPosition(Math.max(chatRecyclerView.getAdapter().getItemCount() - 1, 0));
            needsScrollToBottom = false;
        }
    };
    private boolean autoScrollEnabled=true;
    public ChatListCallback chatListCallback;

    public interface ChatListCallback {

        void onLoadingStateChanged(boolean silent);

        void onItemsChanged();
    }
    /**
     * False while a delayed page load is pending, so repeated refresh gestures within the 500 ms
     * delay start only one load.
     */
    private boolean canLoadMore=true;
    /**
     * Gives the adapter a new empty list; historyMessages and displayedMessages keep their
     * contents.
     */
    public void clearChatMessages() {
        ArrayList<ChatMessage> data = new ArrayList<>();
        chatAdapter.setMessages(data);
    }

    /**
     * Static hook shared by every instance. onCreate reports the friend's username through
     * onChatUnread when the latest record has unread messages.
     */
    public static interface UnreadCallback {
        public void onChatUnread(String key);

        public void onUnreadCleared();
    }

    public static UnreadCallback unreadCallback;

    public static UnreadCallback getUnreadCallback() {
        return unreadCallback;
    }

    public static void setUnreadCallback(UnreadCallback callback) {
        unreadCallback = callback;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initViews(View Allview) {
        newMessagesLayout = findView(R.id.ll_new_unmessages_onclick);
        newMessagesNumView = findView(R.id.tv_new_unmessages_num);
        progressBar = findView(R.id.progressBar);

        chatRecyclerView = findView(R.id.chat_content);
        chatKeyboard = findView(R.id.ckb_chat_board);
        if (chatKeyboard != null) {
            chatKeyboard.initKeyboard(getContext(), Allview);
            chatKeyboard.setKeyboardOperateListener(this);
        }
        layoutManager = new LinearLayoutManager(getContext());
        chatRecyclerView.setLayoutManager(layoutManager);
        // Any touch on the list hides the keyboard, and returning false lets the list still handle
        // the touch and scroll.
        chatRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (chatKeyboard != null) {
                    chatKeyboard.hideKeyboard();
                }
                return false;
            }
        });
        chatRecyclerView.setOnRefreshListener(new MsgRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Nothing older is loaded or left, so no spinner or delayed load is started.
                if(historyMessages == null || historyMessages.size()==0){
                    return;
                }
                if(canLoadMore){
                    canLoadMore=false;
                    progressBar.setVisibility(View.VISIBLE);

                    // The batch is moved after a 500 ms delay on the handler of the thread running
                    // onRefresh, with the progress bar showing meanwhile.
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    int num=0;
                                    // Uses the same batching as loadHistory but counts the moves.
                                    // With 7 messages left, num ends at 7 and historyMessages is
                                    // empty, so the next refresh returns at once.
                                    for (int i = 0; i < 20; i++) {
                                        if (historyMessages.size() >= 1) {
                                            displayedMessages.add(0, historyMessages.get(historyMessages.size() - 1));
                                            historyMessages.remove(historyMessages.size() - 1);
                                            num++;
                                        }
                                    }
                                    progressBar.setVisibility(View.GONE);
                                    RecyclerView.Adapter adapter=chatAdapter;
                                    if(adapter!=null){
                                        // New rows only go to the front, so the inserted range is
                                        // positions 0 to num-1; chatAdapter may be null after back
                                        // navigation released it.
                                        adapter.notifyItemRangeInserted(0,num);
                                    }
                                    canLoadMore=true;
                                }
                            }
                    ,500);

                }
            }
        });
        loadHistory();
        chatRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if(layoutManager instanceof LinearLayoutManager){
                    LinearLayoutManager manager= (LinearLayoutManager) layoutManager;
                    int lastVisibleItem=manager.findLastVisibleItemPosition();
                    int firstVisibleItem=manager.findFirstVisibleItemPosition();

                    Log.d("ggwer",lastVisibleItem+"   "+firstVisibleItem);
                    // The list counts as at the bottom when the last visible position is within
                    // four of the end. With 30 shown messages, a last visible position of 25 gives
                    // 29 < 30 and isAtBottom is false, while 26 gives 30 and isAtBottom is true.
                    if(displayedMessages!=null){
                        //计算自动加载到底
                        if(lastVisibleItem+4<displayedMessages.size()){
                            isAtBottom=false;
                        }else{
                            isAtBottom=true;
                        }
                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    int lastVisibleItem = manager.findLastVisibleItemPosition();
                    int firstVisibleItem = manager.findFirstVisibleItemPosition();
                    // Only when neither the first item nor the last shown message is visible does
                    // stackFromEnd get set to the opposite of isStackFromEnd.
                    if (firstVisibleItem > 0 && lastVisibleItem < displayedMessages.size() - 1) {
                        if (isStackFromEnd) {
                            BaseMsgFragment.this.layoutManager.setStackFromEnd(false);
                        } else {
                            BaseMsgFragment.this.layoutManager.setStackFromEnd(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reloads chatRecord from the database. Once the input has held text, it writes the draft to
     * that record on a new thread and copies it onto chatUser; nothing is written when no record
     * exists or the input box is missing.
     */
    protected void saveDraft(boolean omitInput) {
        chatRecord = ChatDao.getLatestRecord(chatUser);
        if (chatKeyboard != null && chatKeyboard.getmToolBoxView() != null && chatKeyboard.getmToolBoxView().getInputEditText() != null) {
            // draftChanged stays true once set, so typing and then clearing the box still writes
            // the now empty draft over the stored one.
            if (!"".equals(chatKeyboard.getmToolBoxView().getInputEditText().getText().toString())) {
                draftChanged = true;
            }

            if (draftChanged) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (chatRecord != null) {
                                // With omitInput the stored draft becomes "" whatever the box
                                // holds; otherwise the text is read on the worker thread when it
                                // runs, not when saveDraft was called.
                                String draft = omitInput ? "" : "" + chatKeyboard.getmToolBoxView().getInputEditText().getText().toString();
                                chatRecord.setDraft(draft);
                                DatabaseManager.getInstance().getPrimaryHelper().updateRecord(chatRecord);
                                ((ChatRecord) chatUser).setDraft(draft);
                            }
                        } catch (Exception e) {
                        }
                    }
                }).start();
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        LogUtils2.debug(getClass().getName(), "onBackPressedSupport");
        // Back first closes an open keyboard panel and consumes the event; only otherwise are
        // EventBus and the adapter released before the screen closes.
        if (chatKeyboard != null && chatKeyboard.closeIfOpen()) {
            return true;
        }
        EventBus.getDefault().unregister(this);
        if (chatAdapter != null) {
            chatAdapter.release();
            chatAdapter = null;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments have to be present. A ChatUser parcel opens an existing chat; otherwise a
        // ChatRecord is built from the "ChatJid" argument, with the signed-in employee's name as
        // both nicknames and the lowercased employee number as the own username.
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
        // Loaded before super.onCreate, so chatRecord is ready for the unread check below and for
        // the draft that onResume restores.
        chatRecord = ChatDao.getLatestRecord(chatUser);
        ChatDao.getRecordsForCurrentUser();
        if (chatRecord != null) {
            // The hook fires only when a record exists, its unread count is above zero and a
            // callback is registered.
            if (chatRecord.getUnReadMessageCount() > 0 && unreadCallback != null)
                unreadCallback.onChatUnread(chatUser.getFriendUsername());
        }
        super.onCreate(savedInstanceState);
    }

    /** "1" when the server's chat settings allow sharing from the app (set by the message tab). */
    public static String isAppShare = "0";

    public static String defaultId = "0";

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils2.debug(getClass().getName(), "onDestroy");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        LogUtils2.debug(getClass().getName(), "onResume");
        // Pausing puts the window back in pan mode, while onResume switches to resize so the
        // layout is fitted above the keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onPause();
    }

    @Override
    public void onResume() {
        LogUtils2.debug(getClass().getName(), "onResume");
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onResume();
        // A stored draft other than "" is put back into the input box, run through
        // ChatEmojiHelper.parseWithLinks first.
        if (chatRecord != null && !"".equals(chatRecord.getDraft())) {
            chatKeyboard.getmToolBoxView().getInputEditText().setText(ChatEmojiHelper.parseWithLinks(getActivity(), chatRecord.getDraft(), this));
        }
    }

    @Override
    public void onStart() {
        LogUtils2.debug(getClass().getName(), "onStart");
        super.onStart();
        // Registration is kept across onStop, so later starts find the fragment already
        // registered; the check avoids EventBus's error on a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        LogUtils2.debug(getClass().getName(), "onStop");
        super.onStop();
    }

    private ChatRecord chatRecord;
    /**
     * Starts true, so messages received before any scrolling keep the list at its end.
     */
    private boolean isAtBottom = true;
    /**
     * Older messages not yet shown, taken from the end 20 at a time; null until the background
     * read in loadHistory has run.
     */
    protected List<ChatMessage> historyMessages = null;
    /**
     * Messages in the list, newest last; loadHistory fills it and each refresh grows it at index
     * 0.
     */
    List<ChatMessage> displayedMessages = null;
    private String scrollTargetId = "0";

    private boolean isStackFromEnd = false;
    /**
     * Appends the emitted text to the input box and then moves the cursor to the end of the new
     * text, since setText does not leave it there.
     */
    StateCallback emojiInputListener = new StateCallback() {
        @Override
        public void onStateChanged(String str) {
            String mainIds = chatKeyboard.getmToolBoxView().getInputEditText().getText().toString();
            chatKeyboard.getmToolBoxView().getInputEditText().setText(mainIds + str);
            Selection.setSelection(chatKeyboard.getmToolBoxView().getInputEditText().getText(), chatKeyboard.getmToolBoxView().getInputEditText().getText().length());
        }
    };

    private boolean draftChanged = false;
}
