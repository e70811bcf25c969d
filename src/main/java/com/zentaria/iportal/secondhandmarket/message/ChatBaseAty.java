/*
 * Base for chat screens: it loads a conversation's stored messages off the main thread and shows
 * them in a RecyclerView with a chat keyboard. A subclass sets mChatUser and its content view,
 * then calls init(), which wires the list and keyboard and starts the load. When the load finishes
 * on the main thread it builds mAdapter, and addChatMessageView appends later messages. EventBus
 * registration follows onStart and back or destroy, and onDestroy cancels a load still running.
 */
package com.zentaria.iportal.secondhandmarket.message;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.secondhandmarket.message.adapter.ChatAdapter;
import com.zentaria.iportal.secondhandmarket.message.bean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.ChatDataQuery;
import com.zentaria.iportal.secondhandmarket.message.keyboard.ChatKeyboard;
import com.zentaria.iportal.secondhandmarket.message.msgrecyclerview.MsgRecyclerView;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportalandroid.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public abstract class ChatBaseAty extends AtyBase implements ChatKeyboard.KeyboardOperateListener {


    /**
     * Identifies the conversation; it is read on the IO thread during the load and again on the
     * main thread, so it must be set before init().
     */
    protected ChatUser mChatUser;
    /**
     * Null until the background load delivers its result, so addChatMessageView and testA need the
     * load to have finished.
     */
    protected ChatAdapter mAdapter;
    MsgRecyclerView mChatMessageRecyclerView;
    ChatKeyboard mChatKyboard;

    protected LinearLayoutManager mLayoutManager;

    /**
     * Assigned on the IO thread by the load and read by the scroll listener; it holds the rows as
     * first loaded, not later appended ones.
     */
    private List<ChatMessage> messages;

    private Subscription mLoadSubscription;

    /**
     * The two avatar paths and cache path are only passed on to the ChatAdapter.
     */
    private void initData(String avatarPath1, String avatarPath2,String cachePath) {

        /**
         * 读取本地聊天记录，然后在主线程创建适配器
         */
        mLoadSubscription = rx.Observable.create(new rx.Observable.OnSubscribe<List<ChatMessage>>() {
                    @Override
                    public void call(Subscriber<? super List<ChatMessage>> subscriber) {
                        // Runs on Schedulers.io() because of subscribeOn, so the database query
                        // never blocks the UI thread.
                        messages = ChatDataQuery.queryMessages(mChatUser);
                        AppLog.debug("smack======1555=" + messages.size());
                        for (ChatMessage message : messages) {
                            AppLog.debug("smack======555=");
                            // Each stored row gets both nicknames from mChatUser, so names come
                            // from the current conversation, not from what was saved.
                            message.setFriendNickname(mChatUser.getFriendNickname());
                            message.setMeNickname(mChatUser.getMeNickname());
                        }
                        subscriber.onNext(messages);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChatMessage>>() {
                    @Override
                    public void call(List<ChatMessage> result) {
                        // The adapter gets the RecyclerView's grandparent as its container view.
                        mAdapter = new ChatAdapter(ChatBaseAty.this, result,
                                (ViewGroup) mChatMessageRecyclerView.getParent().getParent(), avatarPath1, avatarPath2,cachePath);

                        mChatMessageRecyclerView.setAdapter(mAdapter);
                        AppLog.debug("smack===mLayoutManager=========" + mAdapter.getItemCount());
                        AppLog.debug("smack===mLayoutManager=========" + mLayoutManager.findLastVisibleItemPosition());
                        AppLog.debug("smack===mLayoutManager=========" + mLayoutManager.findLastCompletelyVisibleItemPosition());
                    }
                });
    }

    /**
     * Fills in both nicknames like the loader does, appends, then scrolls to the new last index;
     * with 10 rows after the add it scrolls to position 9.
     */
    protected void addChatMessageView(ChatMessage message) {
        message.setFriendNickname(mChatUser.getFriendNickname());
        message.setMeNickname(mChatUser.getMeNickname());
        mAdapter.addMessage(message);
        mLayoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    /**
     * Must run after the content view holding chat_content and ckb_chat_board is set. The layout
     * manager is installed before initData so the adapter lands on a list that can already lay
     * out.
     */
    public void init(String pica, String picb, String cachePath) {
        mChatMessageRecyclerView = (MsgRecyclerView) findViewById(R.id.chat_content);
        mChatKyboard = (ChatKeyboard) findViewById(R.id.ckb_chat_board);
        mChatKyboard.setKeyboardOperateListener(this);

        mLayoutManager = new LinearLayoutManager(this);
        mChatMessageRecyclerView.setLayoutManager(mLayoutManager);
        mChatMessageRecyclerView.setOnTouchListener(new OnKeyboardTouch());
        mChatMessageRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    // Stacks from the end only when the last visible row is strictly between 0 and
                    // the last loaded index: with 20 messages, a last visible row of 12 sets it
                    // true, and 19 or 0 set it false.
                    if (lastVisibleItemPosition < messages.size() - 1 && lastVisibleItemPosition > 0) {
                        mLayoutManager.setStackFromEnd(true);
                    } else {
                        mLayoutManager.setStackFromEnd(false);
                    }
                }

            }
        });

        initData(pica, picb,cachePath);

    }

    @Override
    public void onBackPressed() {
        // A back press that only closes the keyboard is consumed and leaves the screen open.
        if (mChatKyboard.hideKeyboardIfShowing()) {
            return;
        }
        // Unregisters before leaving so no more messages are delivered to this screen during its
        // exit.
        EventBus.getDefault().unregister(this);
        mAdapter = null;
        super.onBackPressed();
    }

    protected void testA() {
        mLayoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Cancels a load still in flight, so the main-thread callback cannot build an adapter for
        // a destroyed activity.
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        // Resize mode is set while in the foreground so the window shrinks above the keyboard; pan
        // mode is restored when leaving.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onPause();
    }

    @Override
    public void onResume() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception, when onStart runs again after onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private class OnKeyboardTouch implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mChatKyboard.hideKeyboard();
            // Returning false leaves the touch unconsumed, so the list still scrolls while the
            // keyboard is hidden.
            return false;
        }
    }
}
