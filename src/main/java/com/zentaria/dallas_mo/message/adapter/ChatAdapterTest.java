package com.zentaria.dallas_mo.message.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.dallas_core.bean.MessageEvent;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.dallas_core.chat.StateCallback;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.ui.view.FunctionTipView;
import com.zentaria.dallas_core.ui.view.MenuItem;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.HeaderAndFooterAdapter;
import com.zentaria.dallas_core.util.AppUtil;
import com.zentaria.dallas_core.util.dialog.MsgBackDialog;
import com.zentaria.dallas_core.util.msgutil.MsgTimeUtil;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.b.MoreMessagesAdapter;
import com.zentaria.dallas_mo.b.TranslateAdapter;
import com.zentaria.dallas_mo.c.Task;
import com.zentaria.dallas_mo.message.BaseMsgFragment;
import com.zentaria.dallas_mo.message.ChatFragment;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Adapter over the chat's ChatMessage list. It holds voice playback state and the long-press menus
 * that delete or recall messages while keeping the conversation's ChatRecord in step.
 */
public class ChatAdapterTest extends HeaderAndFooterAdapter<ChatMessage> {
    private static final int VIEW_TYPE_10 = 10;
    private static final int VIEW_TYPE_11 = 11;
    private static final int VIEW_TYPE_12 = 12;
    private static final int VIEW_TYPE_13 = 13;

    private static final int VIEW_TYPE_15 = 15;
    private static final int VIEW_TYPE_16 = 16;
    private static final int VIEW_TYPE_17 = 17;
    private static final int VIEW_TYPE_18 = 18;
    private static final int VIEW_TYPE_19 = 19;
    private static final int VIEW_TYPE_20 = 20;
    private static final int VIEW_TYPE_21 = 21;
    private static final int VIEW_TYPE_22 = 22;
    private static final int VIEW_TYPE_23 = 23;

    private static final int VIEW_TYPE_25 = 25;
    private static final int VIEW_TYPE_CALL_STATE_ME = 26;
    private static final int VIEW_TYPE_27 = 27;
    private static final int VIEW_TYPE_28 = 28;
    private static final int VIEW_TYPE_29 = 29;
    private static final int VIEW_TYPE_30 = 30;
    private static final int VIEW_TYPE_31 = 31;

    private static final int VIEW_TYPE_32 = 32;
    private static final int VIEW_TYPE_33 = 33;
    private static final int VIEW_TYPE_34 = 34;

    private static final int VIEW_TYPE_35 = 35;
    private static final int VIEW_TYPE_36 = 36;

    private static final int MAX_LINE_COUNT = 2;

    private static final int VIEW_TYPE_0 = 0;
    private static final int VIEW_TYPE_1 = 1;
    private static final int MAX_CONTENT_LENGTH = 14;

    private static final int MAX_PREVIEW_COUNT = 37;

    private static final int DEFAULT_SPAN_SIZE = 24;

    protected static final int DOWNLOAD_FAILED = 8;
    protected static final int VALUE_16 = 16;

    private String title;
    boolean isMultiSelect;
    private ProgressDialog progressDialog;
    Task task;
    TranslateAdapter translateAdapter;
    private MoreMessagesAdapter moreMessagesAdapter;
    private BaseMsgFragment.ChatListCallback listCallback;
    private ImageView playingVoiceView;
    public MediaPlayer mediaPlayer;
    private  boolean autoPlay = true;
    private boolean autoStopOnScroll = false;
    private boolean isPendingPlay = false;
    private StringBuffer callStatusText = new StringBuffer();

    /**
     * 播放录音
     */
    @SuppressLint("HandlerLeak")
    private Handler playbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Order matters here: playingPosition and playingVoiceView still point at the previous
            // item, so playback is stopped and that row refreshed before the next voice starts.
            // msg.obj must be a ChatMessage, and arg1 is passed straight to playVoice.
            stopPlayback();
            notifyItemChanged(playingPosition, playingVoiceView);
            ChatMessage message = (ChatMessage) msg.obj;
            playVoice(playingVoiceView, message, msg.arg1);
            // The message is marked read only after playback has been started, and the change is
            // written back to the database at once.
            message.setRead(true);
            DatabaseManager.getInstance().getPrimaryHelper().update(message);
        }
    };
    RoundedCorners roundedCorners = new RoundedCorners(10);
    RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCorners);

    /**
     * Stays -1 until a voice item has played.
     */
    private int playingPosition = -1;
    private boolean enabled = true;
    // 屏幕宽度的三分之二
    private int maxItemWidth = ((Integer) AppUtil.getScreenSize().get(0)) / 3 * 2;
    /**
     * maxItemWidth divides before it multiplies, so it is rounded down: a 1000 px wide screen
     * gives 333 * 2 = 666, not 666.67.
     */
    private int itemWidth = maxItemWidth;
    WorkThread workThread = null;

    @SuppressLint("HandlerLeak")
    private Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 8, the same value as DOWNLOAD_FAILED, shows the toast; every other
            // message is ignored.
            if (msg.what == 8) {
                Toast.makeText(context, "下载失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };
    private StateCallback stateCallback;
    BaseMsgFragment fragment;
    protected ChatUser chatUser;
    Context context;
    private ViewGroup container;
    private AudioManager audioManager;
    private RequestOptions imageOptions;
    private RequestOptions avatarOptions;
    final String storagePath;

    public ChatAdapterTest(BaseMsgFragment fragment, ChatUser chatUser, Context context,
                           List<ChatMessage> messages, ViewGroup container, StateCallback stateCallback) {
        super(messages);
        this.stateCallback = stateCallback;
        this.fragment = fragment;
        this.chatUser = chatUser;
        this.context = context;
        this.container = container;

        // audioManager has to be fetched before setSpeakerOn runs, which uses the initial autoPlay
        // value of true.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // 设置声音的播放
        setSpeakerOn(autoPlay);
        // This local radius of 24 shadows the field radius of 10. Chat images get the 24 radius
        // and are overridden to 150 x 150.
        RoundedCorners roundedCorners = new RoundedCorners(24);
        imageOptions = RequestOptions.bitmapTransform(roundedCorners).override(150, 150);
        avatarOptions = new RequestOptions().b1(new CenterCrop(), new RoundedCorners(20));
        storagePath = StoragePaths.ROOT_DIR;
        StoragePaths.ensureDirectory(storagePath);
    }
    private void insertMention(String nickname) {
        stateCallback.onStateChanged("@" + nickname + " ");
    }

    /**
     * Returns null for null input. Only the width is checked: a bitmap 800 px wide or less comes
     * back as the same instance, even if it is very tall. Wider bitmaps are scaled to one eighth
     * on each side.
     */
    final Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (bitmapWidth > 800) {
            Log.e("width", "width:" + bitmapWidth);
            Log.e("height", "height:" + bitmapHeight);
            Log.d("wersdf",
                    "width:" + bitmapWidth + "," + "height:" + bitmapHeight);

            // Integer division happens first. A 1600 x 1200 bitmap gives 200 / 1600 = 0.125 on
            // both axes and a 200 x 150 result. An 801 px width gives 100 / 801, which is about
            // 0.1248.
            int newWidth = bitmapWidth / 8;
            int newHeight = bitmapHeight / 8;
// 缩放图片动作 计算缩放比例
            float scaleWidth = ((float) newWidth) / bitmapWidth;
            float scaleHeight = ((float) newHeight) / bitmapHeight;
            Log.d("wersdf", "scaleWidth:" + scaleWidth + "," + "scaleHeight:"
                    + scaleHeight);

            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth,
                    bitmapHeight, matrix, true);
            int newWidth1 = newbm.getWidth();
            int newHeight1 = newbm.getHeight();
            Log.e("newWidth", "newWidth" + newWidth1);
            Log.e("newHeight", "newHeight" + newHeight1);
            Log.d("wersdf", "newWidth:" + newbm.getWidth() + "," + "newHeight:"
                    + newbm.getHeight());
            return newbm;

        } else {
            return bitmap;
        }
    }


    // 提示
    private void showCopyDeleteMenu(View v, int[] location, ChatMessage message, int position) {
        float x = location[0];
        float y = location[1];
        FunctionTipView.Builder builder = new FunctionTipView.Builder(
                context, container, (int) (x + v.getWidth() / 2),
                (int) (y + v.getHeight() / 2));
        MenuItem item = new MenuItem(context.getResources().getString(R.string.copy));
        builder.addItem(item);
        MenuItem item2 = new MenuItem(context.getResources().getString(R.string.delete));
        builder.addItem(item2);
        builder.setListener(new FunctionTipView.FunctionTipListener() {
            @Override
            public void onItemSelected(String text, int which) {
                if (which == 0) {
                    ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setText(message.getContent());
                } else {
                    // The row is deleted from the database before it is removed from the list. The
                    // captured position must still be this message's index when the item is
                    // picked.
                    DatabaseManager.getInstance().getPrimaryHelper().delete(message);
                    getMessages().remove(position);
                    notifyItemRemoved(position);
                    // Rows after the removed one shift up, and their click handlers hold old
                    // positions, so they are rebound. With 10 items and position 3, 9 remain and
                    // rows 3 to 8 are refreshed.
                    notifyItemRangeChanged(position, getMessages().size() - position);
                }

            }

            @Override
            public void dismiss() {

            }
        }).show();
    }

    /**
     * An outgoing message younger than 120000 ms (two minutes) gets the recall label and icon in
     * place of delete. Its age comes from getDatetime parsed as "yyyy-MM-dd HH:mm:ss.SSS".
     * Incoming messages always get delete. dy is added to y, unlike the half height used by
     * showCopyDeleteMenu.
     */
    private void showFullMenu(boolean outgoing, View v, int[] location, ChatMessage message, int dy, int position) {
        float x = location[0];
        float y = location[1];
        String mContent = context.getResources().getString(R.string.delete);
        Bitmap src = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.icon_delete_message);
        if (outgoing) {
            if ((System.currentTimeMillis() - MsgTimeUtil
                    .parseMillis(message.getDatetime(),
                            "yyyy-MM-dd HH:mm:ss.SSS")) > 120000) {
                mContent = context.getResources().getString(R.string.delete);
            } else {
                src = BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.msg_back);
                mContent = context.getResources().getString(R.string.msg_back);
            }
        }


        // The listener dispatches on index, so this order must stay: 0 forward, 1 delete or
        // recall, 2 quote, 3 multi-select.
        List<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem("转发", BitmapFactory
                .decodeResource(context.getResources(), R.mipmap.forward_icon), context));
        items.add(new MenuItem(mContent, src, context));
        items.add(new MenuItem("引用", BitmapFactory
                .decodeResource(context.getResources(), R.mipmap.chat_quote), context));
        items.add(new MenuItem("多选", BitmapFactory
                .decodeResource(context.getResources(), R.mipmap.icon_multi_select_icon), context));

        new FunctionTipView.Builder(
                context,
                container,
                (int) (x + v.getWidth() / 2),
                (int) (y + dy))
                .addItems(items)
                .setListener(new FunctionTipView.FunctionTipListener() {

                    @Override
                    public void onItemSelected(String function, int index) {
                        if (index == 1) {
                            // Index 1 is told apart only by its label text. The labels must
                            // therefore come from the same string resources used here.
                            if (function
                                    .equals(context
                                            .getResources()
                                            .getString(R.string.msg_back))) {// 撤回
                                // The age is checked again at selection time, because the menu can
                                // stay open past the two-minute window. A message that is too old
                                // shows MsgBackDialog instead.
                                if ((System.currentTimeMillis() - MsgTimeUtil
                                        .parseMillis(
                                                message.getDatetime(),
                                                "yyyy-MM-dd HH:mm:ss.SSS")) > 120000) {
                                    MsgBackDialog backDialog = new MsgBackDialog(
                                            context);
                                    backDialog
                                            .setListener(new MsgBackDialog.MsgBackListener() {

                                                @Override
                                                public void onConfirm() {
                                                }
                                            });
                                    backDialog.show();
                                } else {
                                    // The type is changed on the in-memory message. The fragment
                                    // is cast only for non-multi messages, so it must be a
                                    // ChatFragment in that case or the cast throws.
                                    message.setMessageType(9);
                                    if (!message.isMulti()) {
                                        ChatFragment chatFragment = (ChatFragment) fragment;
                                        chatFragment.resendImageMessage(message);
                                    }
                                    // The ChatRecord is updated and passed to EventBus q only when
                                    // the recalled message is the last one and not at position 0.
                                    if (position == getMessages().size() - 1 && position != 0) {
                                        ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().query(ChatRecord.class, "friendUserName=?", new String[]{message.getFriendUsername()}, null, null);
                                        chatRecord.setmMessageType(message.getMessageType());
                                        DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);
                                        EventBus.getDefault().q(chatRecord);
                                    }
                                }
                            } else if (function.equals(context.getResources().getString(R.string.delete))) {// 删除
                                List<ChatMessage> mes = getMessages();
                                // Delete has three cases: the last of several messages, the only
                                // message, and any other message.
                                if(position==(getMessages().size()-1) && position!=0){
                                    ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().query(ChatRecord.class, "friendUserName=?", new String[]{message.getFriendUsername()}, null, null);
                                    // The previous message becomes the conversation preview. It is
                                    // read through position - 1 before the removal, while the
                                    // indices are still valid.
                                    chatRecord.setLastMessage(getMessages().get(position - 1).getMessageType(), getMessages().get(position - 1).getContent());
                                    if(getMessages().get(position-1).isMulti()){
                                        String[] split = getMessages().get(position - 1).getMoreMsg().split(",");
                                        // The nickname is the second comma-separated field of
                                        // getMoreMsg, used only when there are at least three
                                        // fields. "a,b,c" gives "b", and "a,b" gives "".
                                        chatRecord.setFriendNickname(split.length > 2 ? split[1] : "");
                                    }
                                    chatRecord.setmMessageType(getMessages().get(position-1).getMessageType());
                                    chatRecord.setSendOk(getMessages().get(position - 1).isSendOk());
                                    DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);
                                    // The record is written before the message is deleted and the
                                    // list changed. The record is then passed to EventBus q.
                                    DatabaseManager.getInstance().getPrimaryHelper().delete(message);
                                    getMessages().remove(position);
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, getMessages().size() - position);
                                    EventBus.getDefault().q(chatRecord);
                                }else if(getMessages().size()==1&&position==0){
                                    // For the only message, the preview is cleared to empty
                                    // content, keeps the deleted message's type, and is marked
                                    // sent.
                                    ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().query(ChatRecord.class, "friendUserName=?", new String[]{message.getFriendUsername()}, null, null);
                                    chatRecord.setLastMessage(message.getMessageType(), "");
                                    chatRecord.setSendOk(true);
                                    DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);
                                    DatabaseManager.getInstance().getPrimaryHelper().delete(message);
                                    getMessages().remove(position);
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, getMessages().size() - position);
                                    EventBus.getDefault().q(chatRecord);
                                }else{
                                    // When another message follows, the ChatRecord is left
                                    // untouched.
                                    DatabaseManager.getInstance().getPrimaryHelper().delete(message);
                                    getMessages().remove(position);
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, getMessages().size() - position);
                                }
                            }
                        }else if(index==0){//转发
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Photos", (Serializable) getMessages());
                            bundle.putInt("Position", position);
                        }else if(index==2){//引用
                            // Quoting is offered to the fragment only for non-multi messages.
                            if(!message.isMulti()){
                                ChatFragment chatFragment=(ChatFragment)fragment;
                                chatFragment.showQuote(message);
                            }
                        }else if(index==3){//多选
                            // isMultiSelect is set before the full rebind, so every row is redrawn
                            // in multi-select mode. Then a "selectMore" MessageEvent is passed to
                            // EventBus q.
                            isMultiSelect=true;
                           notifyDataSetChanged();
                           MessageEvent mMessageEvent = new MessageEvent("selectMore");
                           EventBus.getDefault().q(mMessageEvent);
                        }

                    }

                    @Override
                    public void dismiss() {

                    }
                }).show();
    }

    /**
     * Two-item variant of showFullMenu with the same two-minute recall rule: index 0 forward,
     * index 1 delete or recall. Its recall path calls sendMergedForward for non-multi messages.
     */
    private void showForwardMenu(boolean outgoing, View v, int[] location, ChatMessage message, int dy, int position) {
        float x = location[0];
        float y = location[1];
        String mContent = context.getResources().getString(R.string.delete);
        Bitmap src = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.icon_delete_message);
        if (outgoing) {
            if ((System.currentTimeMillis() - MsgTimeUtil
                    .parseMillis(message.getDatetime(),
                            "yyyy-MM-dd HH:mm:ss.SSS")) > 120000) {
                mContent = context.getResources().getString(R.string.delete);
            } else {
                src = BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.msg_back);
                mContent = context.getResources().getString(R.string.msg_back);
            }
        }
        new FunctionTipView.Builder(context, container, (int) (x + v.getWidth() / 2),
                (int) (y + dy))
                .addItem(new MenuItem("转发", BitmapFactory
                        .decodeResource(context.getResources(), R.mipmap.forward_icon), context))
                .addItem(new MenuItem(mContent, src, context))
                .setListener(new FunctionTipView.FunctionTipListener() {

                    @Override
                    public void onItemSelected(String function, int index) {
                        if (index == 1) {
                            if (function
                                    .equals(context
                                            .getResources()
                                            .getString(R.string.msg_back))) {// 撤回
                                // As in showFullMenu, the age is checked again when the item is
                                // picked, not when the menu opened.
                                if ((System.currentTimeMillis() - MsgTimeUtil
                                        .parseMillis(
                                                message.getDatetime(),
                                                "yyyy-MM-dd HH:mm:ss.SSS")) > 120000) {
                                    MsgBackDialog backDialog = new MsgBackDialog(
                                            context);
                                    backDialog
                                            .setListener(new MsgBackDialog.MsgBackListener() {

                                                @Override
                                                public void onConfirm() {
                                                }
                                            });
                                    backDialog.show();
                                } else {
                                    message.setMessageType(9);
                                    if (!message.isMulti()) {
                                        ChatFragment chatFragment = (ChatFragment) fragment;
                                        chatFragment.sendMergedForward(message);
                                    }
                                    if (position == getMessages().size() - 1 && position != 0) {
                                        ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().query(ChatRecord.class, "friendUserName=?", new String[]{message.getFriendUsername()}, null, null);
                                        chatRecord.setmMessageType(message.getMessageType());
                                        DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);
                                        EventBus.getDefault().q(chatRecord);
                                    }
                                }
                            } else if (function.equals(context.getResources().getString(R.string.delete))) {// 删除
                                List<ChatMessage> mes = getMessages();
                                // This uses the same three delete cases as showFullMenu, and the
                                // preview is read from position - 1 before the removal.
                                if(position==(getMessages().size()-1) && position!=0){
                                    ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().query(ChatRecord.class, "friendUserName=?", new String[]{message.getFriendUsername()}, null, null);
                                    chatRecord.setLastMessage(getMessages().get(position - 1).getMessageType(), getMessages().get(position - 1).getContent());
                                    if(getMessages().get(position-1).isMulti()){
                                        String[] split = getMessages().get(position - 1).getMoreMsg().split(",");
                                        chatRecord.setFriendNickname(split.length > 2 ? split[1] : "");
                                    }
                                    chatRecord.setmMessageType(getMessages().get(position-1).getMessageType());
                                    chatRecord.setSendOk(getMessages().get(position - 1).isSendOk());
                                    DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);
                                    DatabaseManager.getInstance().getPrimaryHelper().delete(message);
                                    getMessages().remove(position);
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, getMessages().size() - position);
                                    EventBus.getDefault().q(chatRecord);
                                }else if(getMessages().size()==1&&position==0){
                                    ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().query(ChatRecord.class, "friendUserName=?", new String[]{message.getFriendUsername()}, null, null);
                                    chatRecord.setLastMessage(message.getMessageType(),"");
                                    chatRecord.setSendOk(true);
                                    DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);
                                    DatabaseManager.getInstance().getPrimaryHelper().delete(message);
                                    getMessages().remove(position);
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, getMessages().size() - position);
                                    EventBus.getDefault().q(chatRecord);
                                }else{
                                    DatabaseManager.getInstance().getPrimaryHelper().delete(message);
                                    getMessages().remove(position);
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, getMessages().size() - position);
                                }
                            }
                        }else if(index==0){//转发
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Photos", (Serializable) getMessages());
                            bundle.putInt("Position", position);
                        }

                    }

                    @Override
                    public void dismiss() {

                    }
                }).show();
    }
}
