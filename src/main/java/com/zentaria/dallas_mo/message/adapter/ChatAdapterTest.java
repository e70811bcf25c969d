/*
 * Drives one chat screen's RecyclerView. getContentItemType maps each ChatMessage's type and
 * sender side to a view-type number, onCreateItemViewHolder inflates the matching inner holder,
 * and bindMessageViewHolder fills that holder and wires its touches. Long presses open
 * FunctionTipView menus that copy, quote, delete or, within two minutes of sending, recall a
 * message; these write through DatabaseManager and post the changed ChatRecord on EventBus. Voice
 * rows share one MediaPlayer, so setPlaybackCallback must run before any playback can be stopped.
 * isMultiSelect, set by the menus or by setSelectMode, shows check boxes and keeps the menus
 * closed.
 */
package com.zentaria.dallas_mo.message.adapter;

import com.zentaria.smack_im.VCardFields;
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
import com.zentaria.dallas_core.ui.view.msgrecyclerview.HeaderAndFooterAdapter;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_core.util.dialog.MsgBackDialog;
import com.zentaria.dallas_core.util.msgutil.MsgTimeUtil;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.adapter.MoreMessagesAdapter;
import com.zentaria.dallas_mo.adapter.TranslateAdapter;
import com.zentaria.dallas_mo.callback.Task;
import com.zentaria.dallas_mo.message.BaseMsgFragment;
import com.zentaria.dallas_mo.message.ChatFragment;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zentaria.dallas_core.ui.view.FunctionTipItem;
import com.zentaria.dallas_core.util.PingTask;
import com.zentaria.dallas_core.util.voice.VoiceToTextTask;
import com.zentaria.dallas_mo.view.ListViewForScrollView;
import org.jivesoftware.smack.util.StringUtils;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.util.dialog.ImagePreviewDialog;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_mo.message.bean.MoreValueBean;
import com.zentaria.dallas_mo.message.bean.ServiceTipsBean;
import com.zentaria.dallas_mo.message.view.MsgContentDialog;
import com.zentaria.dallas_mo.view.ChatEmojiHelper;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import android.graphics.drawable.Drawable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.signature.ObjectKey;
import com.zentaria.dallas_core.bean.msgbean.MoreChatMessage;
import com.zentaria.dallas_core.fragments.ChatWebView;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.ViewHolder;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.digest.ResponseDecoder;
import com.zentaria.dallas_core.util.dialog.PhotoListFragment;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.dallas_mo.adapter.TipsAdapter;
import com.zentaria.dallas_mo.message.bean.LanguageTypeBean;
import com.zentaria.dallas_mo.message.bean.ShareWebBean;
import com.zentaria.dallas_mo.view.LinkMovementHelper;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;
import android.os.Build;
import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.ViewTreeObserver;
import com.zentaria.dallas_core.app.config.PathConfig;
import com.zentaria.dallas_mo.message.view.MyLinearLayout;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import android.widget.ProgressBar;
import com.blankj.utilcode.util.KeyboardUtils;
import com.felipecsl.gifimageview.library.GifImageView;

public class ChatAdapterTest extends HeaderAndFooterAdapter<ChatMessage> {
    /**
     * View-type numbers shared by getContentItemType and onCreateItemViewHolder. Both methods
     * compare literal integers, so a number changed in one place must be changed in the other as
     * well. From 10 to 31, own messages take the even number of each pair and received ones the
     * odd number. Complaint rows reverse this, with 37 for own messages and 36 for received ones.
     */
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
    /**
     * Own call-state rows (26). This is the one type number that onCreateItemViewHolder compares
     * by name; getContentItemType returns the literal 26 for the same case.
     */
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

    /**
     * Line limit handed to showEllipsizedText for file names. A long name fills at most two lines
     * before the extension label is appended.
     */
    private static final int MAX_LINE_COUNT = 2;

    private static final int VIEW_TYPE_0 = 0;
    private static final int VIEW_TYPE_1 = 1;
    private static final int MAX_CONTENT_LENGTH = 14;

    private static final int MAX_PREVIEW_COUNT = 37;

    private static final int DEFAULT_SPAN_SIZE = 24;

    /**
     * The what code of the Message that DownloadThread sends when a download throws anything other
     * than a SocketException. toastHandler and downloadHandler both answer it with the same
     * failure toast.
     */
    protected static final int DOWNLOAD_FAILED = 8;
    /**
     * Equal to the what code 16 that DownloadThread sends after a complete download. The thread
     * writes that number literally, and neither handler reacts to it.
     */
    protected static final int VALUE_16 = 16;

    private String title;
    /**
     * Multi-select mode flag. While it is true, bindSelectBox shows check boxes on most rows, and
     * every long-press listener skips its menu but still consumes the press. The menus' 多选 items
     * set it and rebind the whole list; setSelectMode sets or clears it.
     */
    boolean isMultiSelect;
    /**
     * Dialog of the newest DownloadThread. Its constructor creates and shows it, and run()
     * dismisses and clears it in finally, or earlier on a SocketException.
     */
    private ProgressDialog progressDialog;
    Task task;
    TranslateAdapter translateAdapter;
    private MoreMessagesAdapter moreMessagesAdapter;
    private BaseMsgFragment.ChatListCallback listCallback;
    /**
     * Icon of the voice row queued for automatic playback. It is set just before the message is
     * posted to playbackHandler, and it is also passed as the payload when the previously playing
     * row is refreshed.
     */
    private ImageView playingVoiceView;
    /**
     * One player shared by every voice row. playVoice releases any earlier instance before
     * creating a new one, and stopPlayback and release() stop, release and clear it. A null value
     * therefore means that nothing is prepared or playing.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Speaker routing flag handed to setSpeakerOn. True plays through the loudspeaker in
     * MODE_NORMAL, false through the earpiece. It starts true, the voice menu's first item inverts
     * it, and onPrepared reports it through onLoadingStateChanged.
     */
    private  boolean autoPlay = true;
    /**
     * Set only through setAutoStopOnScroll. While it is true, voice rows skip their avatar and
     * long-press listeners, hide the unread dot and show a static own-voice icon, and the last row
     * may start playing on its own.
     */
    private boolean autoStopOnScroll = false;
    /**
     * Set by setPaused. When autoStopOnScroll is also true, binding the last row of the data list
     * while this flag is true posts that voice to playbackHandler. Setting it false stops any
     * voice that is playing.
     */
    private boolean isPendingPlay = false;
    /**
     * Scratch buffer for call-record text, shared by both call-record holders. It is emptied
     * before each row is built and copied into the view with toString(), so no row keeps a
     * reference to it.
     */
    private StringBuffer callStatusText = new StringBuffer();

    /**
     * 播放录音
     */
    @SuppressLint("HandlerLeak")
    private Handler playbackHandler = new Handler() {
        // Plays a queued voice. msg.obj carries the ChatMessage and arg1 its adapter position.
        // Playback is stopped first, so playVoice finds no player and starts the new voice instead
        // of treating the call as a stop. The old row is refreshed with a payload, which resets
        // only its icon. The message is then marked read and updated in the database.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stopPlayback();
            // playingPosition still names the row that was playing, because playVoice below
            // overwrites it. The non-empty payload sends this rebind down the icon-only path of
            // onBindViewHolder.
            notifyItemChanged(playingPosition, playingVoiceView);
            ChatMessage message = (ChatMessage) msg.obj;
            playVoice(playingVoiceView, message, msg.arg1);
            message.setRead(true);
            DatabaseManager.getInstance().getPrimaryHelper().update(message);
        }
    };
    /**
     * Rounded corners with radius 10, used only for the preview shown in tempImage when a sent
     * image row is refreshed with a payload.
     */
    RoundedCorners roundedCorners = new RoundedCorners(10);
    RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCorners);

    /**
     * Adapter position of the voice that playVoice started last, or -1 before any playback.
     * stopPlayback does not clear it, so it keeps naming the last row to refresh.
     */
    private int playingPosition = -1;
    private boolean enabled = true;
    // 屏幕宽度的三分之二
    private int maxItemWidth = AppUtil.getScreenSizes().get(0) / 3 * 2;
    private int itemWidth = maxItemWidth;
    /**
     * Worker thread reference; release() interrupts it and clears it when it is set.
     */
    WorkThread workThread = null;
    /**
     * Daemon timer (the true argument), so its pending tasks never keep the process alive. Rows of
     * recalled messages schedule refresh tasks on it, and release() cancels it together with every
     * pending task.
     */
    private final Timer recallTimer = new Timer(true);

    /**
     * Built without a Looper argument, so it dispatches on the looper of the thread that creates
     * the adapter. release() clears its queue.
     */
    @SuppressLint("HandlerLeak")
    private Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only DOWNLOAD_FAILED shows the toast; every other message is ignored.
            if (msg.what == DOWNLOAD_FAILED) {
                Toast.makeText(context, "下载失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };
    private StateCallback stateCallback;
    /**
     * Host fragment. The recall, resend and quote calls cast it to ChatFragment, so those menu
     * items need a ChatFragment host. It also starts PhotoListFragment and ChatWebView through
     * getSupportDelegate(), and it is passed to ChatEmojiHelper.parseWithLinks and
     * MsgContentDialog.
     */
    BaseMsgFragment fragment;
    protected ChatUser chatUser;
    Context context;
    /**
     * Parent view given to every FunctionTipView.Builder as the popup's container.
     */
    private ViewGroup container;
    private AudioManager audioManager;
    private RequestOptions imageOptions;
    /**
     * Center crop plus 20 px rounded corners. Every avatar, web icon and app logo that this
     * adapter loads uses these options.
     */
    private RequestOptions avatarOptions;
    /**
     * Base storage directory taken from StoragePaths; the constructor passes it to
     * StoragePaths.ensureDir.
     */
    final String storagePath;

    /**
     * Stores the collaborators, then sets up audio. audioManager is fetched before setSpeakerOn
     * because that method dereferences it. Since autoPlay starts true, a new adapter turns the
     * speakerphone on and sets MODE_NORMAL. The image and avatar request options are built once
     * here and reused on every bind.
     */
    public ChatAdapterTest(BaseMsgFragment fragment, ChatUser chatUser, Context context,
                           List<ChatMessage> messages, ViewGroup container, StateCallback stateCallback) {
        super(messages);
        this.stateCallback = stateCallback;
        this.fragment = fragment;
        this.chatUser = chatUser;
        this.context = context;
        this.container = container;

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // 设置声音的播放
        setSpeakerOn(autoPlay);
        // This local RoundedCorners (radius 24) shadows the radius-10 field. imageOptions also
        // forces a target size of 150 x 150.
        RoundedCorners roundedCorners = new RoundedCorners(24);
        imageOptions = RequestOptions.bitmapTransform(roundedCorners).override(150, 150);
        avatarOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(20));
        storagePath = StoragePaths.BASE_PATH;
        StoragePaths.ensureDir(storagePath);
    }
    private void insertMention(String nickname) {
        stateCallback.onStateChanged("@" + nickname + " ");
    }

    /**
     * Returns null for null input, and the same bitmap for widths up to 800 px. Wider bitmaps come
     * back as a new bitmap one eighth as wide and high. Example: 1600 x 1200 gives newWidth 200
     * and newHeight 150, scale factors of 0.125 each, and a 200 x 150 result. The source bitmap is
     * not freed here; the payload path in onBindViewHolder recycles it after Glide finishes.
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

            // Integer division. An 801 px width gives 100, so the scale is 100/801, just under
            // 1/8, and the height follows its own ratio.
            int newWidth = bitmapWidth / 8;
            int newHeight = bitmapHeight / 8;
// 缩放图片动作 计算缩放比例
            float scaleWidth = ((float) newWidth) / bitmapWidth;
            float scaleHeight = ((float) newHeight) / bitmapHeight;
            Log.d("wersdf", "scaleWidth:" + scaleWidth + "," + "scaleHeight:"
                    + scaleHeight);

            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // The Matrix scale does the resizing, and the filter flag smooths the downsampled
            // pixels.
            Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth,
                    bitmapHeight, matrix, true);
            int resultWidth = newbm.getWidth();
            int resultHeight = newbm.getHeight();
            Log.e("newWidth", "newWidth" + resultWidth);
            Log.e("newHeight", "newHeight" + resultHeight);
            Log.d("wersdf", "newWidth:" + newbm.getWidth() + "," + "newHeight:"
                    + newbm.getHeight());
            return newbm;

        } else {
            return bitmap;
        }
    }


    // 提示
    private void showCopyDeleteMenu(View v, int[] location, ChatMessage message, int position) {
        // Two-item popup anchored at the center of the pressed view. Index 0 copies the message
        // content; any other index deletes the message. Deleting removes the database row and the
        // list entry but leaves the conversation's ChatRecord untouched, which the delete paths of
        // the other menus do not.
        float x = location[0];
        float y = location[1];
        FunctionTipView.Builder builder = new FunctionTipView.Builder(
                context, container, (int) (x + v.getWidth() / 2),
                (int) (y + v.getHeight() / 2));
        FunctionTipItem item = new FunctionTipItem(context.getResources().getString(R.string.copy));
        builder.addItem(item);
        FunctionTipItem deleteItem = new FunctionTipItem(context.getResources().getString(R.string.delete));
        builder.addItem(deleteItem);
        builder.setListener(new FunctionTipView.FunctionTipListener() {
            @Override
            public void onItemSelected(String text, int which) {
                if (which == 0) {
                    ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copy puts the raw content on the clipboard, before any emoji or link
                    // parsing.
                    clip.setText(message.getContent());
                } else {
                    // The database row is deleted before the list entry, so position must still
                    // index this message in getMessages() when the menu item is chosen.
                    DatabaseManager.getInstance().getPrimaryHelper().delete(message);
                    getMessages().remove(position);
                    notifyItemRemoved(position);
                    // Bound listeners keep the position they were bound with, so every row after
                    // the removed one is rebound to refresh its captured position. Without this, a
                    // later menu on those rows would act on the wrong index.
                    notifyItemRangeChanged(position, getMessages().size() - position);
                }

            }

            @Override
            public void dismiss() {

            }
        }).show();
    }

    /**
     * Four-item menu: forward (0), delete or recall (1), quote (2) and multi-select (3). It sits
     * horizontally at the view's center and vertically at location[1] + dy, where dy is the
     * touch's y inside the view. For an own message whose datetime, parsed with "yyyy-MM-dd
     * HH:mm:ss.SSS", is at most 120000 ms (two minutes) old, item 1 becomes recall with the
     * msg_back icon.
     */
    private void showFullMenu(boolean outgoing, View v, int[] location, ChatMessage message, int dy, int position) {
        float x = location[0];
        float y = location[1];
        String mContent = context.getResources().getString(R.string.delete);
        // Delete is the default label and icon. Only a fresh own message switches both to recall.
        Bitmap src = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.icon_delete_message);
        if (outgoing) {
            // Example: a message sent 90 s ago gives 90000, which is not above 120000, so recall
            // is offered. Exactly 120000 still counts as recall because the test is strictly
            // greater. Received messages never reach this test and always get delete.
            if ((System.currentTimeMillis() - MsgTimeUtil
                    .toMillis(message.getDatetime(),
                            "yyyy-MM-dd HH:mm:ss.SSS")) > 120000) {
                mContent = context.getResources().getString(R.string.delete);
            } else {
                src = BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.msg_back);
                mContent = context.getResources().getString(R.string.msg_back);
            }
        }


        // The order matters: onItemSelected tells the actions apart by index, and the label at
        // index 1 decides between recall and delete.
        List<FunctionTipItem> items = new ArrayList<>();
        items.add(new FunctionTipItem("转发", BitmapFactory
                .decodeResource(context.getResources(), R.mipmap.forward_icon), context));
        items.add(new FunctionTipItem(mContent, src, context));
        items.add(new FunctionTipItem("引用", BitmapFactory
                .decodeResource(context.getResources(), R.mipmap.chat_quote), context));
        items.add(new FunctionTipItem("多选", BitmapFactory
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
                        // Index 1 is matched by its label text, because the same slot carries
                        // either the recall string or the delete string.
                        if (index == 1) {
                            if (function
                                    .equals(context
                                            .getResources()
                                            .getString(R.string.msg_back))) {// 撤回
                                // The age is measured again when the item is chosen. A menu opened
                                // at 1:59 and tapped at 2:01 shows MsgBackDialog instead of
                                // recalling.
                                if ((System.currentTimeMillis() - MsgTimeUtil
                                        .toMillis(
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
                                    // Type 9 is set on the in-memory message before ChatFragment
                                    // is called, so resendImageMessage and the ChatRecord update
                                    // below both see the new type.
                                    message.setMessageType(9);
                                    // Group messages (isMulti) only change type locally here;
                                    // one-to-one messages are handed to
                                    // ChatFragment.resendImageMessage.
                                    if (!message.isMulti()) {
                                        ChatFragment chatFragment = (ChatFragment) fragment;
                                        chatFragment.resendImageMessage(message);
                                    }
                                    // The ChatRecord is updated and passed to EventBus q only when
                                    // the recalled message is the last one, even when it is the only one.
                                    if (position == getMessages().size() - 1) {
                                        // The conversation row is looked up by the friend's user
                                        // name, and only its message type is replaced before it is
                                        // updated and posted.
                                        ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().query(ChatRecord.class, "friendUserName=?", new String[]{message.getFriendUsername()}, null, null);
                                        chatRecord.setmMessageType(message.getMessageType());
                                        DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);
                                        EventBus.getDefault().post(chatRecord);
                                    }
                                }
                            } else if (function.equals(context.getResources().getString(R.string.delete))) {// 删除
                                // Delete has three outcomes. Removing the last of several rows
                                // moves the conversation summary to the row before it. Removing
                                // the only row empties the summary. Removing any other row,
                                // including the first of several, leaves the ChatRecord alone and
                                // posts nothing.
                                List<ChatMessage> mes = getMessages();
                                // Example: with five rows, deleting position 4 makes row 3 supply
                                // the record's type, content and send status, and a group row 3
                                // also supplies the nickname. The record is updated before the
                                // message is deleted and removed from the list, and it is posted
                                // last.
                                if(position==(getMessages().size()-1) && position!=0){
                                    ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().query(ChatRecord.class, "friendUserName=?", new String[]{message.getFriendUsername()}, null, null);
                                    chatRecord.setLastMessage(getMessages().get(position - 1).getMessageType(), getMessages().get(position - 1).getContent());
                                    if(getMessages().get(position-1).isMulti()){
                                        String[] split = getMessages().get(position - 1).getMoreMsg().split(",");
                                        // Field 1 of the previous message's moreMsg is used only
                                        // when there are more than two fields: "id,Amy,x" yields
                                        // "Amy", while "id,Amy" yields an empty nickname.
                                        chatRecord.setFriendNickname(split.length > 2 ? split[1] : "");
                                    }
                                    chatRecord.setmMessageType(getMessages().get(position-1).getMessageType());
                                    chatRecord.setSendOk(getMessages().get(position - 1).isSendOk());
                                    DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);
                                    DatabaseManager.getInstance().getPrimaryHelper().delete(message);
                                    getMessages().remove(position);
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, getMessages().size() - position);
                                    EventBus.getDefault().post(chatRecord);
                                }else if(getMessages().size()==1&&position==0){
                                    ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().query(ChatRecord.class, "friendUserName=?", new String[]{message.getFriendUsername()}, null, null);
                                    chatRecord.setLastMessage(message.getMessageType(), "");
                                    chatRecord.setSendOk(true);
                                    DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);
                                    DatabaseManager.getInstance().getPrimaryHelper().delete(message);
                                    getMessages().remove(position);
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, getMessages().size() - position);
                                    EventBus.getDefault().post(chatRecord);
                                }else{
                                    // A middle row, or the first of several, only disappears from
                                    // the database and the list. The conversation summary keeps
                                    // describing the last message.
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
                            // Quoting is offered only for one-to-one messages; for a group message
                            // the tap does nothing.
                            if(!message.isMulti()){
                                ChatFragment chatFragment=(ChatFragment)fragment;
                                chatFragment.showQuote(message);
                            }
                        }else if(index==3){//多选
                            // Enters multi-select. The full rebind lets bindSelectBox show the
                            // check boxes, and the "selectMore" MessageEvent informs EventBus
                            // subscribers.
                            isMultiSelect=true;
                           notifyDataSetChanged();
                           MessageEvent mMessageEvent = new MessageEvent("selectMore");
                           EventBus.getDefault().post(mMessageEvent);
                        }

                    }

                    @Override
                    public void dismiss() {

                    }
                }).show();
    }


    /**
     * Menu of an image message, the two-item variant of showFullMenu with the same two-minute recall rule: index 0 forward,
     * index 1 delete or recall. Its recall path calls sendMergedForward for non-multi messages.
     */
    private void showImageMenu(boolean outgoing, View v, int[] location, ChatMessage message, int dy, int position) {
        float x = location[0];
        float y = location[1];
        String mContent = context.getResources().getString(R.string.delete);
        Bitmap src = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.icon_delete_message);
        if (outgoing) {
            if ((System.currentTimeMillis() - MsgTimeUtil
                    .toMillis(message.getDatetime(),
                            "yyyy-MM-dd HH:mm:ss.SSS")) > 120000) {
                mContent = context.getResources().getString(R.string.delete);
            } else {
                src = BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.msg_back);
                mContent = context.getResources().getString(R.string.msg_back);
            }
        }
        // Only two items, so indices 0 and 1 make up the whole menu. Emotion rows also open this
        // menu from their long press.
        new FunctionTipView.Builder(context, container, (int) (x + v.getWidth() / 2),
                (int) (y + dy))
                .addItem(new FunctionTipItem("转发", BitmapFactory
                        .decodeResource(context.getResources(), R.mipmap.forward_icon), context))
                .addItem(new FunctionTipItem(mContent, src, context))
                .setListener(new FunctionTipView.FunctionTipListener() {

                    @Override
                    public void onItemSelected(String function, int index) {
                        // Index 1 follows the same recall-or-delete test by label as showFullMenu.
                        if (index == 1) {
                            if (function
                                    .equals(context
                                            .getResources()
                                            .getString(R.string.msg_back))) {// 撤回
                                if ((System.currentTimeMillis() - MsgTimeUtil
                                        .toMillis(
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
                                    // Recall marks the message as type 9 before the fragment call,
                                    // and group messages only change locally.
                                    message.setMessageType(9);
                                    if (!message.isMulti()) {
                                        ChatFragment chatFragment = (ChatFragment) fragment;
                                        chatFragment.sendMergedForward(message);
                                    }
                                    // As on the other recall paths, the ChatRecord's type follows
                                    // the recall only when this is the last row.
                                    if (position == getMessages().size() - 1) {
                                        ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().query(ChatRecord.class, "friendUserName=?", new String[]{message.getFriendUsername()}, null, null);
                                        chatRecord.setmMessageType(message.getMessageType());
                                        DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);
                                        EventBus.getDefault().post(chatRecord);
                                    }
                                }
                            } else if (function.equals(context.getResources().getString(R.string.delete))) {// 删除
                                List<ChatMessage> mes = getMessages();
                                // Delete uses the same three cases as showFullMenu: the last row
                                // with a predecessor, the only row, or any other row.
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
                                    EventBus.getDefault().post(chatRecord);
                                }else if(getMessages().size()==1&&position==0){
                                    ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().query(ChatRecord.class, "friendUserName=?", new String[]{message.getFriendUsername()}, null, null);
                                    chatRecord.setLastMessage(message.getMessageType(),"");
                                    chatRecord.setSendOk(true);
                                    DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);
                                    DatabaseManager.getInstance().getPrimaryHelper().delete(message);
                                    getMessages().remove(position);
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, getMessages().size() - position);
                                    EventBus.getDefault().post(chatRecord);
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

    /**
     * Menu for web-share rows and, through showMoreMenu, merged-forward rows. It has the same four
     * items and the same two-minute recall rule as showFullMenu, but it reads rows through
     * getItems(), fetches and writes ChatRecord with queryFirst and save, and its recall path
     * calls ChatFragment.sendShareMessage.
     */
    private void showForwardMenu(boolean isMine, View view, int[] location, ChatMessage chatMessage, int top, int position) {
        float windowX = location[0];
        float windowY = location[1];
        String delete = context.getResources().getString(R.string.delete);
        Bitmap deleteBit = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_delete_message);
        if (isMine) {
            if (System.currentTimeMillis() - MsgTimeUtil.toMillis(chatMessage.getDatetime(), "yyyy-MM-dd HH:mm:ss.SSS") > 120000) {
                delete = context.getResources().getString(R.string.delete);
            } else {
                deleteBit = BitmapFactory.decodeResource(context.getResources(), R.mipmap.msg_back);
                delete = context.getResources().getString(R.string.msg_back);
            }
        }
        // Anchor: the horizontal center of the view, and vertically the view's screen y plus the
        // touch offset recorded on ACTION_DOWN.
        FunctionTipView.Builder functionTipView = new FunctionTipView.Builder(context, container, (int) (windowX + view.getWidth() / 2), (int) (windowY + top));

            // Items are added in index order 0 to 3, and the listener below relies on that order.
            functionTipView.addItem
                    (new FunctionTipItem("转发", BitmapFactory.decodeResource(context.getResources(), R.mipmap.forward_icon), context))
                    .addItem(new FunctionTipItem(delete, deleteBit, context))
                    .addItem(new FunctionTipItem("引用", BitmapFactory.decodeResource(context.getResources(), R.mipmap.chat_quote), context))
                    .addItem(new FunctionTipItem("多选", BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_multi_select_icon), context))
                    .setOnItemClickListener(new FunctionTipView.OnItemClickListener() {
                        @Override
                        public void onItemSelected(String selectedItem, int location) {


                            // location here is the selected index. It shadows the screen-position
                            // array of the enclosing method.
                            if (location == 1) {
                                if (selectedItem.equals(context.getResources().getString(R.string.msg_back))) {
                                    // The age is checked again at tap time, so a menu left open
                                    // past the two-minute mark ends in MsgBackDialog.
                                    if (System.currentTimeMillis() - MsgTimeUtil.toMillis(chatMessage.getDatetime(), "yyyy-MM-dd HH:mm:ss.SSS") > 120000) {
                                        MsgBackDialog msgBackDialog = new MsgBackDialog(context);
                                        msgBackDialog.setListener(new MsgBackDialog.MsgBackListener() {
                                            @Override
                                            public void onConfirm() {

                                            }
                                        });
                                        msgBackDialog.show();
                                    } else {
                                        // Recall sets type 9 and hands one-to-one messages to
                                        // sendShareMessage.
                                        chatMessage.setMessageType(9);
                                        if (!chatMessage.isMulti()) {
                                            ((ChatFragment)fragment).sendShareMessage(chatMessage);
                                        }
                                        // Recall changes the ChatRecord only for the last row, so
                                        // the type shown in the conversation summary follows it.
                                        if(position == getItems().size() - 1){
                                            ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().queryFirst(ChatRecord.class, "friendUserName=?", new String[]{chatMessage.getFriendUsername()}, null, null);
                                            chatRecord.setmMessageType(chatMessage.getMessageType());
                                            DatabaseManager.getInstance().getPrimaryHelper().save(chatRecord);
                                            EventBus.getDefault().post(chatRecord);
                                        }
                                    }
                                } else if (selectedItem.equals(context.getResources().getString(R.string.delete))) {
                                    getItems();
                                    // The same three delete cases as in the other menus. The last
                                    // of several rows moves the summary to the previous row, the
                                    // only row empties it, and any other row leaves it alone.
                                    if (position == getItems().size() - 1 && position != 0) {
                                        ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().queryFirst(ChatRecord.class, "friendUserName=?", new String[]{chatMessage.getFriendUsername()}, null, null);
                                        chatRecord.setLastMessage(getItems().get(position - 1).getMessageType(), getItems().get(position - 1).getContent());
                                        if(getItems().get(position - 1).isMulti()){
                                            String[] split = getItems().get(position - 1).getMoreMsg().split(",");

                                            chatRecord.setFriendNickname(split.length > 2 ? split[1]: "");
                                        }
                                        chatRecord.setmMessageType(getItems().get(position - 1).getMessageType());
                                        chatRecord.setSendOk(getItems().get(position - 1).isSendOk());
                                        // This menu persists the record with save, where
                                        // showFullMenu uses update.
                                        DatabaseManager.getInstance().getPrimaryHelper().save(chatRecord);
                                        DatabaseManager.getInstance().getPrimaryHelper().delete(chatMessage);

                                        getItems().remove(position);

                                        notifyItemRemoved(position);
                                        notifyItemRangeChanged(position, getItems().size() - position);
                                        EventBus.getDefault().post(chatRecord);
                                    } else if (getItems().size() == 1 && position == 0) {
                                        ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().queryFirst(ChatRecord.class, "friendUserName=?", new String[]{chatMessage.getFriendUsername()}, null, null);
                                        chatRecord.setLastMessage(chatMessage.getMessageType(), "");
                                        chatRecord.setSendOk(true);
                                        DatabaseManager.getInstance().getPrimaryHelper().save(chatRecord);
                                        DatabaseManager.getInstance().getPrimaryHelper().delete(chatMessage);

                                        getItems().remove(position);

                                        notifyItemRemoved(position);
                                        notifyItemRangeChanged(position, getItems().size() - position);
                                        EventBus.getDefault().post(chatRecord);
                                    } else {
                                        DatabaseManager.getInstance().getPrimaryHelper().delete(chatMessage);

                                        getItems().remove(position);
                                        notifyItemRemoved(position);
                                        notifyItemRangeChanged(position, getItems().size() - position);
                                    }
                                }
                            } else if (location == 0) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("Photos", (Serializable) getItems());
                                bundle.putInt("Position",position);
                            } else if (location == 2) {

                                if (!chatMessage.isMulti()) {
                                    ((ChatFragment)fragment).showQuote(chatMessage);
                                }
                            }else if(location == 3){
                                // Entering multi-select: a full rebind shows the check boxes, and
                                // then the "selectMore" event is posted.
                                isMultiSelect = true;
                                notifyDataSetChanged();
                                MessageEvent msgEvent = new MessageEvent("selectMore");
                                EventBus.getDefault().post(msgEvent);
                            }
                        }

                        @Override
                        public void dismiss() {
                        }
                    }).show();

    }


    /**
     * Five-item text menu: copy, delete or recall, translate, quote and multi-select, in that
     * order. Clicks go to ChatMenuListener together with the row position, the translation layout
     * and list, and whether the message is the user's own. A change to the item order here has to
     * be matched there.
     */
    private void showChatMenu(boolean isMine, View view, int[] location, ChatMessage chatMessage, int top, final int position, RelativeLayout item, ListViewForScrollView listViewFroTypes) {
        float windowX = location[0];
        float windowY = location[1];
        String delete = context.getResources().getString(R.string.delete);
        Bitmap deleteBit = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_delete_message);
        // Own messages can be recalled within two minutes of sending instead of deleted
        if (isMine) {
            if (System.currentTimeMillis() - MsgTimeUtil.toMillis(chatMessage.getDatetime(), "yyyy-MM-dd HH:mm:ss.SSS") > 120000) {
                delete = context.getResources().getString(R.string.delete);
            } else {
                deleteBit = BitmapFactory.decodeResource(context.getResources(), R.mipmap.msg_back);
                delete = context.getResources().getString(R.string.msg_back);
            }
        }

        List<FunctionTipItem> itemList = new ArrayList<>();
        itemList.add(new FunctionTipItem("复制", BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_copy_message), context));
        itemList.add(new FunctionTipItem(delete, deleteBit, context));
        itemList.add(new FunctionTipItem(context.getResources().getString(R.string.translate), BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_translate_mesage), context));
        itemList.add(new FunctionTipItem("引用", BitmapFactory.decodeResource(context.getResources(), R.mipmap.chat_quote), context));
        itemList.add(new FunctionTipItem("多选", BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_multi_select_icon), context));

        FunctionTipView.Builder menuBuilder = new FunctionTipView.Builder(context, container, (int) (windowX + view.getWidth() / 2), (int) (windowY + top));
        menuBuilder.addItems(itemList)
                .setOnItemClickListener(new ChatMenuListener(this, chatMessage, position, item, isMine, listViewFroTypes)).show();
    }


    /**
     * 语音条目弹出菜单
     **/
    private void showVoiceMenu(boolean isMine, View view, int[] location, final ChatMessage chatMessage, int top, final int position, final TextView voiceStrContent, final ImageView voiceImageView) {
        float windowX = location[0];
        float windowY = location[1];
        String delete = context.getResources().getString(R.string.delete);
        Bitmap deleteBit = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_delete_message);
        if (isMine) {
            if (System.currentTimeMillis() - MsgTimeUtil.toMillis(chatMessage.getDatetime(), "yyyy-MM-dd HH:mm:ss.SSS") > 120000) {
                delete = context.getResources().getString(R.string.delete);
            } else {
                deleteBit = BitmapFactory.decodeResource(context.getResources(), R.mipmap.msg_back);
                delete = context.getResources().getString(R.string.msg_back);
            }
        }
        // The first item names the action a tap will take. With autoPlay true it offers turning
        // the speaker off, with the ear icon; otherwise it offers turning it on, with the
        // loudspeaker icon.
        String strLeft;
        int drawLeft;
        if (!autoPlay) {
            strLeft = context.getResources().getString(R.string.chat_turn_on_speaker);
            drawLeft = R.mipmap.loud_icon;
        } else {
            strLeft = context.getResources().getString(R.string.chat_turn_off_speaker);
            drawLeft = R.mipmap.ear_icon;
        }
        FunctionTipView.Builder functionTipView = new FunctionTipView.Builder(context, container, (int) (windowX + view.getWidth() / 2), (int) (windowY + top));

        // Item order fixes the indices: 0 speaker, 1 voice to text, 2 delete or recall, 3
        // multi-select.
        functionTipView.addItem
                (new FunctionTipItem(strLeft, BitmapFactory.decodeResource(context.getResources(), drawLeft), context))
                .addItem(new FunctionTipItem(context.getResources().getString(R.string.voicetotext), BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_voice_totext), context))
                .addItem(new FunctionTipItem(delete, deleteBit, context))
                .addItem(new FunctionTipItem("多选", BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_multi_select_icon), context))
                .setOnItemClickListener(new FunctionTipView.OnItemClickListener() {
                    @Override
                    public void onItemSelected(String selectedItem, int location) {
                        // Index 1, voice to text, runs only when PingTask reports the network as
                        // reachable. VoiceToTextTask gets the voice source from getContent() and
                        // reports back through onResult.
                        if (location == 1) {
                            if (PingTask.checkNetworkReachable()) {
                                // The text view appears at once with a progress message and stays
                                // visible until onResult fills it or hides it.
                                voiceStrContent.setVisibility(View.VISIBLE);
                                voiceStrContent.setText("正在转换...");
                                String voiceUrl = chatMessage.getContent();
                                new VoiceToTextTask(
                                        voiceUrl, context
                                ) {
                                    @Override
                                    public void onResult(String voiceText) {
                                        // An empty result hides the text view and shows the
                                        // failure toast on the UI thread. A non-empty result is
                                        // stored on the message and written to the database, so
                                        // later binds show it through voiceText.
                                        if (StringUtils.isEmpty(voiceText)) {
                                            ((Activity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    voiceStrContent.setVisibility(View.GONE);
                                                    Toast.makeText(context, context.getResources().getString(R.string.failed_to_convert_text), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        } else {
                                            chatMessage.setVoiceToText(voiceText);
                                            DatabaseManager.getInstance().getPrimaryHelper().update(chatMessage);
                                            voiceStrContent.setText(voiceText);
                                        }
                                    }
                                };
                            } else {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Without network only a toast appears, and the text view
                                        // is not touched.
                                        Toast.makeText(context, "网络不可用", Toast.LENGTH_LONG).show();

                                    }
                                });
                            }
                        } else if (location == 2) {
                            // Index 2 is delete or recall; its label decides which.
                            if (selectedItem.equals(context.getResources().getString(R.string.msg_back))) {
                                if (System.currentTimeMillis() - MsgTimeUtil.toMillis(chatMessage.getDatetime(), "yyyy-MM-dd HH:mm:ss.SSS") > 120000) {
                                    MsgBackDialog msgBackDialog = new MsgBackDialog(context);
                                    msgBackDialog.setListener(new MsgBackDialog.MsgBackListener() {
                                        @Override
                                        public void onConfirm() {

                                        }
                                    });
                                    msgBackDialog.show();

                                } else {
                                    // Recall of a one-to-one voice message is passed to
                                    // resendVoiceMessage(true, message) after its type becomes 9.
                                    chatMessage.setMessageType(9);
                                    if (!chatMessage.isMulti()) {
                                        ((ChatFragment)fragment).resendVoiceMessage(true,chatMessage);
                                    }
                                    // Only a recalled last message (also when it is the only one)
                                    // updates the conversation record's type and posts it.
                                    // Recalling any other message leaves the summary as is.
                                    if(position == getItems().size() - 1){
                                        ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().queryFirst(ChatRecord.class, "friendUserName=?", new String[]{chatMessage.getFriendUsername()}, null, null);
                                        chatRecord.setmMessageType(chatMessage.getMessageType());
                                        DatabaseManager.getInstance().getPrimaryHelper().save(chatRecord);
                                        EventBus.getDefault().post(chatRecord);
                                    }
                                }
                            } else if (selectedItem.equals(context.getResources().getString(R.string.delete))) {
                                getItems();
                                // The delete cases match those of the other menus; the
                                // conversation summary changes only when the last row goes.
                                if (position == getItems().size() - 1 && position != 0) {
                                    ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().queryFirst(ChatRecord.class, "friendUserName=?", new String[]{chatMessage.getFriendUsername()}, null, null);
                                    chatRecord.setLastMessage(getItems().get(position - 1).getMessageType(), getItems().get(position - 1).getContent());
                                    if(getItems().get(position - 1).isMulti()){
                                        String[] split = getItems().get(position - 1).getMoreMsg().split(",");

                                        chatRecord.setFriendNickname(split.length > 2 ? split[1]: "");
                                    }
                                    chatRecord.setmMessageType(getItems().get(position - 1).getMessageType());
                                    chatRecord.setSendOk(getItems().get(position - 1).isSendOk());
                                    DatabaseManager.getInstance().getPrimaryHelper().save(chatRecord);
                                    DatabaseManager.getInstance().getPrimaryHelper().delete(chatMessage);

                                    getItems().remove(position);

                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, getItems().size() - position);
                                    EventBus.getDefault().post(chatRecord);
                                } else if (getItems().size() == 1 && position == 0) {
                                    ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().queryFirst(ChatRecord.class, "friendUserName=?", new String[]{chatMessage.getFriendUsername()}, null, null);
                                    chatRecord.setLastMessage(chatMessage.getMessageType(), "");
                                    chatRecord.setSendOk(true);
                                    DatabaseManager.getInstance().getPrimaryHelper().save(chatRecord);
                                    DatabaseManager.getInstance().getPrimaryHelper().delete(chatMessage);

                                    getItems().remove(position);
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, getItems().size() - position);
                                    EventBus.getDefault().post(chatRecord);
                                } else {
                                    DatabaseManager.getInstance().getPrimaryHelper().delete(chatMessage);

                                    getItems().remove(position);
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, getItems().size() - position);
                                }
                            }
                        } else if (location == 0) {
                            // Index 0 toggles the speaker. Playback stops, autoPlay flips and
                            // setSpeakerOn applies it, and then this voice starts again from the
                            // beginning with the new routing. The message is also marked read and
                            // saved.
                            stopPlayback();
                            autoPlay = !autoPlay;
                            setSpeakerOn(autoPlay);
                            playVoice(voiceImageView, chatMessage, position);
                            chatMessage.setRead(true);
                            DatabaseManager.getInstance().getPrimaryHelper().save(chatMessage);
                        }else if(location == 3){
                            // Index 3 enters multi-select, as in the other menus.
                            isMultiSelect = true;
                            notifyDataSetChanged();
                            MessageEvent msgEvent = new MessageEvent("selectMore");
                            EventBus.getDefault().post(msgEvent);
                        }
                    }

                    @Override
                    public void dismiss() {
                    }
                }).show();

    }

    /**
     * The same number as the view type of own group notices (18).
     */
    private static final int MULTI_NOTICE_SEND_TYPE = 18;

    /**
     * The same object as chatListCallback; setPlaybackCallback sets both. playVoice uses it:
     * onPrepared reports autoPlay through onLoadingStateChanged, and the completion of an own
     * voice calls onItemsChanged.
     */
    private BaseMsgFragment.ChatListCallback playbackCallback;

    //图片最大显示尺寸：屏幕宽度的2/3
    private int maxWidth = com.lib.base.util.AppUtil.getScreenSizes().get(0).intValue() / 3 * 2;
    /**
     * Equal to maxWidth, so images are bounded by a square whose side is two thirds of the screen
     * width.
     */
    private int maxHeight = maxWidth;

    /***************************************语音类型***************************************/
    /**
     * 设置语音长度
     *
     * @param tvVoiceTime
     */
    private void setVoiceDuration(TextView tvVoiceTime, LinearLayout linearLayout, ChatMessage message) {
        // Shows the whole seconds of getVoiceTime(), cut at the first dot and followed by a double
        // quote; "7.4" shows 7". The bubble width grows with the length inside two thirds of the
        // screen width W. Under 3 s it is W/4, from 3 to 60 s it rises linearly, and above 60 s it
        // is W.
        String timeStr;
        if (-1 != message.getVoiceTime().indexOf(".")) {
            timeStr = message.getVoiceTime().substring(0, message.getVoiceTime().indexOf("."));
            tvVoiceTime.setText(timeStr + "\"");
        } else {
            timeStr = message.getVoiceTime();
            tvVoiceTime.setText(message.getVoiceTime() + "\"");
        }

        //设置语音类型布局的宽度
        int screenWidths = com.lib.base.util.AppUtil.getScreenSizes().get(0).intValue() * 2 / 3;
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        // Example on a 1080 px screen, where W is 720: 30 s gives (540 x 28) / 60 + 180 = 432 px,
        // 60 s gives 522 + 180 = 702 px, and 61 s jumps to 720. A voice time that is not a number
        // throws NumberFormatException. bindMessageViewHolder's catch absorbs it, and the rest of
        // that row stays unbound.
        if (Integer.parseInt(timeStr) < 3) {
            params.width = screenWidths / 4;
        } else if (Integer.parseInt(timeStr) >= 3 && Integer.parseInt(timeStr) <= 60) {
            params.width = (screenWidths * 3 / 4) * (Integer.parseInt(timeStr) - 2) / 60 + (screenWidths / 4);
        } else if (Integer.parseInt(timeStr) > 60) {
            params.width = screenWidths;
        }
        linearLayout.setLayoutParams(params);
    }

    /***************************************图片类型-大图片大小设置逻辑***************************************/
    private int[] computeImageSize(String path) {
        // Computes the display size {width, height} for a local image. A bounds-only decode reads
        // the pixel size without loading pixels; when that yields nothing, the EXIF width and
        // length are read instead, with 1 as the default. Images that fit inside maxWidth x
        // maxHeight keep their size. Larger ones are scaled until they touch the box, keeping
        // their aspect ratio, and the short side is raised to at least 55 px.
        int[] size = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A null result is expected here; only options.outWidth and outHeight are read.
        BitmapFactory.decodeFile(path, options);

        int width = options.outWidth;
        int height = options.outHeight;
        int ver;

        // A zero or negative size means the file could not be decoded. An IOException from
        // ExifInterface leaves those values unchanged.
        if (height <= 0 || width <= 0) {
            try {
                ExifInterface exifInterface = new ExifInterface(path);
                ver = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 1);
                height = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 1);
                width = ver;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        int maxWidth = this.maxWidth;
        int maxHeight = this.maxHeight;
        // maxWidth / maxHeight is an integer division done before widening to float. With
        // maxHeight initialized to maxWidth it is 1, so the width branch takes every image that is
        // wider than it is tall.
        float maxRatio = maxWidth / maxHeight;

        if (width > maxWidth || height > maxHeight) {
            float ratio = (float) width / (float) height;
            // Example with a 720 px box: 1440 x 360 has ratio 4 and gives 720 x 180; 360 x 1440
            // has ratio 0.25 and gives 180 x 720; 3000 x 100 gives a height of 24, which is raised
            // to 55.
            if (ratio > maxRatio) {
                width = this.maxWidth;
                height = (int) (width / ratio);
                if (height < 55) {
                    height = 55;
                }
            } else {
                height = this.maxHeight;
                width = (int) (height * ratio);
                if (width < 55) {
                    width = 55;
                }
            }
        }

        size[0] = width;
        size[1] = height;
        options.inJustDecodeBounds = false;
        return size;
    }
    /***************************************语音类型***************************************/

    /**
     * 语音点击播放
     *
     * @param voiceImageView
     * @param message
     */
    private void playVoice(final ImageView voiceImageView, final ChatMessage message, final int position) {
        // A tap while anything is playing only stops playback. The playing row is refreshed and
        // the method returns, so the tapped voice does not start; a second tap starts it.
        int state = mediaPlayer != null && mediaPlayer.isPlaying() ? 1 : 0;

        if (state == 1) {
            notifyItemChanged(playingPosition, voiceImageView);
            stopPlayback();
            return;
        }
        // The position is recorded before playback, so later stops and the handler refresh the
        // right row.
        playingPosition = position;
        if (message.isMeSend()) {//自己发的消息
            //播放自己的动画
            Glide.with(context).load(R.drawable.voice_me_gif_mo).into(voiceImageView);//设置动画
        } else {
            Glide.with(context).load(R.drawable.voice_other_gif).into(voiceImageView);//设置动画
        }

        // Any earlier player is released before a new one is made, since only one voice plays at a
        // time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        // On completion the icon is replaced by a static bitmap decoded from the same drawable,
        // which ends the animation Glide started. Only own voices also call
        // playbackCallback.onItemsChanged.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (message.isMeSend()) {//自己发的消息
                    playbackCallback.onItemsChanged();
                    voiceImageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.voice_me_gif_mo));
                } else {
                    voiceImageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.voice_other_gif));
                }
            }
        });
        try {
            mediaPlayer.reset();
            // getContent() holds the voice's data source. A failure of setDataSource lands in the
            // catch blocks below, and nothing plays.
            mediaPlayer.setDataSource(message.getContent());
            mediaPlayer.prepareAsync();
            // The prepared listener is attached right after prepareAsync. MediaPlayer delivers
            // that event through the looper of the thread that created it, so when this runs on
            // the main thread the listener is in place before the event is handled. The voice
            // starts only in onPrepared.
            mediaPlayer.setLooping(false);
            //设置准备完成的监听
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtils2.debug("setOnPreparedListener", "Prepared----完成");
                    playbackCallback.onLoadingStateChanged(autoPlay);
                    mp.start();
                }
            });

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /***************************************共有***************************************/
    private void bindQuote(ChatMessage message, TextView tvQuotes, final MoreValueBean moreValueBean) {
        //如果引用不为空，则显示引用,否则不显示
        if (moreValueBean != null && !TextUtils.isEmpty(moreValueBean.getQuoteContent())) {
            // Quote strip. The quote content is "type,name,text", split on every comma, and it
            // needs at least three fields. Type 0 shows name:text with emoji and links and opens
            // MsgContentDialog. Type 2 shows name:图片 and previews field 2 in ImagePreviewDialog.
            // Type 15 shows name：text, and a text ending in -图文] or -文字] is cut to its part before
            // the first dash plus ]. Example: "15,Amy,[Note-文字]" shows Amy：[Note].
            LogUtils2.debug("smack=====moreValueBean=====" + message.getJsonMsg() + "--------" + message.getContent());
            tvQuotes.setVisibility(View.VISIBLE);
            final String[] strings = (moreValueBean.getQuoteContent()).split(",");

            // Text after a second comma is dropped: "0,Amy,hi, there" shows Amy:hi. With fewer
            // than three fields, or with an unknown type, the strip is made visible but keeps
            // whatever text and click listener the recycled view had.
            if (strings.length >= 3) {
                if (strings[0].equals("0")) {//文字
                    tvQuotes.setText(ChatEmojiHelper.parseWithLinks(context, strings[1] + ":" + strings[2], fragment));
                    tvQuotes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MsgContentDialog dialog = new MsgContentDialog(context, strings[2], fragment);
                            dialog.show();
                        }
                    });
                } else if (strings[0].equals("2")) {//图片
                    tvQuotes.setText(strings[1] + ":" + "图片");
                    tvQuotes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImagePreviewDialog previewDialog = new ImagePreviewDialog(context, strings[2]);
                            previewDialog.show();
                        }
                    });
                } else if (strings[0].equals("15")) {
                    if (strings[2].endsWith("-图文]") || strings[2].endsWith("-文字]")) {
                        String[] quoteParts = strings[2].split("-");
                        tvQuotes.setText(strings[1] + "：" + quoteParts[0] + "]");
                    } else {
                        tvQuotes.setText(strings[1] + "：" + strings[2]);
                    }

                    tvQuotes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MsgContentDialog dialog = new MsgContentDialog(context, strings[2], fragment);
                            dialog.show();
                        }
                    });
                }
            }

        } else {
            tvQuotes.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the text to ChatFragment.onChatAction when the host is a ChatFragment, and does
     * nothing otherwise. Recall rows call it with the recalled message's content.
     */
    private void forwardToChat(String action) {
        if (fragment instanceof ChatFragment) {
            ((ChatFragment) fragment).onChatAction(action);
        }
    }


    /**
     * Closes the stream when it is non-null and ignores an IOException from close. It can
     * therefore run in a finally block without hiding an earlier exception.
     */
    public static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 是否勾选
     *
     * @param holder
     * @param message
     */
    private void bindSelectBox(CheckBox holder, final ChatMessage message) {
        // Sets the check box's visibility and state for one row. Outside multi-select the box is
        // always hidden. Inside it, merged forwards, service tips, recalls, files, group notices
        // and the person, delete-MUC and agree-add types stay hidden, and every other type shows
        // the box.
        if (isMultiSelect) {
            //这些消息类型不显示勾选框
            if (message.getMessageType() == MessageType.MESSAGE_TYPE_MORE.value() ||
                    message.getMessageType() == MessageType.MESSAGE_TYPE_SERVICE_TIPS.value() ||
                    message.getMessageType() == MessageType.MESSAGE_TYPE_BACK.value() ||
                    message.getMessageType() == MessageType.MESSAGE_TYPE_FILE.value() ||
                    message.getMessageType() == MessageType.MESSAGE_TYPE_MULTI_NOTICE.value() ||
                    message.getMessageType() == MessageType.MESSAGE_TYPE_PERSON.value() ||
                    message.getMessageType() == MessageType.MESSAGE_TYPE_DELETE_MUC.value() ||
                    message.getMessageType() == MessageType.MESSAGE_TYPE_AGREE_ADD.value()) {
                holder.setVisibility(View.GONE);
            } else {
                holder.setVisibility(View.VISIBLE);
            }
        } else {
            holder.setVisibility(View.GONE);
        }

        // A click flips isSelect on the message object itself. setChecked runs after this listener
        // is attached, and that order does no harm because setChecked does not fire click
        // listeners.
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message.setSelect(!message.isSelect());
            }
        });
        holder.setChecked(message.isSelect());
    }

    /**
     * 时间间隔控制
     *
     * @param tvChatTime
     * @param message
     */
    private void bindTimeDivider(TextView tvChatTime, ChatMessage message, ChatMessage messageLast) {
        //比较上条信息和当前消息，做处理
        long currentTime = MsgTimeUtil.toMillis(message.getDatetime(), "yyyy-MM-dd HH:mm:ss.SSS");
        long baseTime = MsgTimeUtil.toMillis(messageLast.getDatetime(), "yyyy-MM-dd HH:mm:ss.SSS");
        // Example: 10:00:00.000 followed by 10:06:00.000 differ by 360000 ms, so the time shows;
        // 10:04:00.000 would hide it. A comparison message that is newer gives a negative
        // difference and also hides the divider.
        long diffTime = currentTime - baseTime;
//        时间间隔超过5分钟或为0时显示
        if (diffTime > 5 * 60 * 1000 || diffTime == 0) {
            tvChatTime.setVisibility(View.VISIBLE);
            tvChatTime.setText(MsgTimeUtil.formatChatTime(context, message.getDatetime()));
        } else {
            tvChatTime.setVisibility(View.GONE);
        }
    }

    /**
     * 好友/群成员名称，有不同的英文名时附在括号中
     *
     * @param userId
     * @param userTv
     */
    private void bindContactName(final TextView userTv, final String userId, final String userName) {
        // Fills a name view from the XMPP VCard, fetched on an IO thread with the lowercased user
        // id. A fresh token is stored as the view's tag, and the result is applied on the main
        // thread only if the tag is still that token. A view rebound to another row in the
        // meantime is therefore not overwritten. A non-empty English name that differs from
        // userName shows as, for example, 张三 (Zhang San).
        final Object token = new Object();
        userTv.setTag(token);
        Observable.create(new Observable.OnSubscribe<VCard>() {
            @Override
            public void call(Subscriber<? super VCard> subscriber) {
                VCard mVCard = XmppManager.getInstance().getVCard(userId.toLowerCase());
                // With no VCard the Observable neither emits nor completes, so nothing is written
                // and the view keeps the text it already had.
                if (mVCard == null) return;
                subscriber.onNext(mVCard);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<VCard>() {
            @Override
            public void call(VCard card) {
                if (userTv.getTag() != token) return;
                if (card != null && !TextUtils.isEmpty(VCardFields.getEnname(card)) && !TextUtils.equals(VCardFields.getEnname(card), userName)) {
                    userTv.setText(userName + " (" + VCardFields.getEnname(card) + ")");
                } else {
                    userTv.setText(userName);
                }
            }
        });
    }


    /**
     * 绑定群组通知类型多种情况
     *
     * @param mNoticeInfos
     * @param chat_item_multi_notice_tv
     */
    private void bindMultiNotice(String[] mNoticeInfos, TextView chat_item_multi_notice_tv) {
        // Builds group-notice text from comma-separated fields. Field 0 is the event code 1 to 8,
        // fields 1 and 2 are the names it mentions, and each code needs two or three fields.
        // Example: "1,Amy,Bob" yields Amy + multi_invite_one + Bob + multi_invite_two. Unknown
        // codes and too few fields hide the view. An array with no fields at all, which is what
        // "," splits into, also clears the text.
        if (mNoticeInfos.length > 0) {
            if (mNoticeInfos[0].equals("1") && mNoticeInfos.length >= 3) {//1 邀请一些人到群组 3
                chat_item_multi_notice_tv.setText(mNoticeInfos[1] + context.getResources().getString(R.string.multi_invite_one) + mNoticeInfos[2] + context.getResources().getString(R.string.multi_invite_two));
            } else if (mNoticeInfos[0].equals("2") && mNoticeInfos.length >= 2) {//2 2被授予管理员权限(创建者权限可变更)
                chat_item_multi_notice_tv.setText(mNoticeInfos[1] + context.getResources().getString(R.string.multi_add_admin_13));
            } else if (mNoticeInfos[0].equals("3") && mNoticeInfos.length >= 3) {//3 2把。。。移除　（3）
                chat_item_multi_notice_tv.setText(mNoticeInfos[1] + context.getResources().getString(R.string.multi_delete_one) + mNoticeInfos[2] + context.getResources().getString(R.string.multi_delete_two));
            } else if (mNoticeInfos[0].equals("4") && mNoticeInfos.length >= 3) {//4 2把群组名称名称改为　　。　。3
                chat_item_multi_notice_tv.setText(mNoticeInfos[1] + context.getResources().getString(R.string.multi_update_name_tips) + mNoticeInfos[2]);
            } else if (mNoticeInfos[0].equals("5") && mNoticeInfos.length >= 2) {//5 2　已退出群  s
                chat_item_multi_notice_tv.setText(mNoticeInfos[1] + context.getResources().getString(R.string.multi_exit_tips));
            } else if (mNoticeInfos[0].equals("6") && mNoticeInfos.length >= 2) {//6 您被２　从群中移除   2
                chat_item_multi_notice_tv.setText(context.getResources().getString(R.string.multi_delete_tips_01) + mNoticeInfos[1] + context.getResources().getString(R.string.multi_delete_tips_02));
            } else if (mNoticeInfos[0].equals("7") && mNoticeInfos.length >= 2) {//7 您被　２　授予管理员权限 2
                chat_item_multi_notice_tv.setText(mNoticeInfos[1] + context.getResources().getString(R.string.multi_add_admin_01));
            } else if (mNoticeInfos[0].equals("8") && mNoticeInfos.length >= 2) {//8 您的管理权限被取消　2
                chat_item_multi_notice_tv.setText(mNoticeInfos[1] + context.getResources().getString(R.string.multi_add_admin_04));
            } else {
                chat_item_multi_notice_tv.setVisibility(View.GONE);
            }
        } else {
            chat_item_multi_notice_tv.setVisibility(View.GONE);
            chat_item_multi_notice_tv.setText("");
        }
    }


    /**
     * 翻译结果
     *
     * @param message
     * @param reltrans
     */
    private void bindTranslation(final ChatMessage message, RelativeLayout reltrans, ListViewForScrollView listViewForScrollView) {
        message.getTransResult();
    }

    /**
     * 判断是否是网页
     *
     * @param urlStr
     * @return
     */
    public boolean isUrl(String urlStr) {
        String pattern = "(((https|http)?://)?([a-z0-9]+[.])|(www.))"
                + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?"
                + "([.][a-z0-9]{0,}+|/?)";
        Pattern p = Pattern.compile(pattern);
        // matches() needs the entire string to fit, so any text around a link makes the result
        // false. A null argument throws from trim().
        Matcher matcher = p.matcher(urlStr.trim());
        boolean isURL = matcher.matches();//若url地址合法，isURL="true"
        if (!isURL) {
            return isURL;
        }
        return true;
    }

    public boolean isSelectMode() {
        return isMultiSelect;
    }

    /** Turns multi-select on or off and rebinds the rows, so the check boxes show or hide. */
    public void setSelectMode(boolean selectMode) {
        isMultiSelect = selectMode;
        notifyDataSetChanged();
    }

    /**
     * The adapter's live message list; in select mode the rows marked isSelect() are the chosen
     * ones (ChatFragment filters them and removes them from this list).
     */
    public List<ChatMessage> getSelectedItems() {
        return getMessages();
    }

    /** Replaces every row. */
    public void setMessages(List<ChatMessage> messages) {
        setItems(messages);
    }

    /** Adds a new message as the last row. */
    public void addMessage(ChatMessage message) {
        getMessages().add(message);
        // notifyItemInserted at the new last index inserts and animates only that row.
        notifyItemInserted(getMessages().size() - 1);
    }

    /**
     * A message whose row is already shown (same uuid, or the same send time of the same chat:
     * an image that finished uploading, a recall) replaces that row; any other one is added.
     */
    public void appendMessage(ChatMessage message) {
        List<ChatMessage> messages = getMessages();
        // Searches from the newest row backwards and replaces the first match. The match nearest
        // the end wins when several rows qualify.
        for (int i = messages.size() - 1; i >= 0; i--) {
            ChatMessage shown = messages.get(i);
            // A null uuid never matches by uuid. The send-time test needs a non-empty send time
            // and the same friend, compared null-safely with TextUtils.equals. notifyItemChanged
            // without a payload rebinds the whole row.
            boolean sameUuid = message.getUuid() != null && message.getUuid().equals(shown.getUuid());
            boolean sameSend = !TextUtils.isEmpty(message.getmSendTime())
                    && message.getmSendTime().equals(shown.getmSendTime())
                    && TextUtils.equals(message.getFriendUsername(), shown.getFriendUsername());
            if (sameUuid || sameSend) {
                messages.set(i, message);
                notifyItemChanged(i);
                return;
            }
        }
        addMessage(message);
    }

    /** The screen is closing: voice playback stops and pending row work is dropped. */
    public void release() {
        // Order: the player stops first, then both handlers drop their queued messages so that a
        // pending automatic playback cannot create a new player, and then the timer cancels every
        // scheduled recall refresh. The speakerphone state and audio mode set by setSpeakerOn are
        // left as they are.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playbackHandler.removeCallbacksAndMessages(null);
        toastHandler.removeCallbacksAndMessages(null);
        recallTimer.cancel();
        if (workThread != null) {
            workThread.interrupt();
            workThread = null;
        }
    }

    /** Long press on a merged-forward record: the menu of forwarded and shared messages. */
    private void showMoreMenu(boolean isMe, View v, int[] location, ChatMessage msg, int dy, int position) {
        showForwardMenu(isMe, v, location, msg, dy, position);
    }

    /**
     * Maps a row to its view type. A welcome message returns 2 before its type is looked at. Text
     * and custom-emotion messages share 10/11, images use 12/13, voice 14/15, files 16/17, group
     * notices 18/19, recalls 20/21, web shares 22/23, call states 26/27, call records 28/29 and
     * merged forwards 30/31. In each pair the first number is for own messages. Complaints return
     * 37 for own messages and 36 for received ones.
     */
    @Override
    public int getContentItemType(int nItemPosition) {
        LogUtils2.debug("smack=====messages==position===" + nItemPosition);
        if (getItem(nItemPosition).isWelcome()) {
            return 2;//欢迎语（系统消息）----头部控件
        } else if (getItem(nItemPosition).getMessageType() == MessageType.MESSAGE_TYPE_TEXT.value()) {//文本类型
            if (getItem(nItemPosition).isMeSend())
                return 10;//自己发的消息
            return 11;//对方发的消息

        } else if (getItem(nItemPosition).getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()) {//图片类型
            if (getItem(nItemPosition).isMeSend())
                return 12;//自己发的消息
            return 13;//对方发的消息

        } else if (getItem(nItemPosition).getMessageType() == MessageType.MESSAGE_TYPE_VOICE.value()) {//语音类型
            if (getItem(nItemPosition).isMeSend())
                return 14;
            return 15;

        } else if (getItem(nItemPosition).getMessageType() == MessageType.MESSAGE_TYPE_FILE.value()) {//文件
            if (getItem(nItemPosition).isMeSend())
                return 16;
            return 17;

        } else if (getItem(nItemPosition).getMessageType() == MessageType.MESSAGE_TYPE_MULTI_NOTICE.value()) {//群组通知类型
            if (getItem(nItemPosition).isMeSend()) {
                return 18;
            } else {
                return 19;
            }

        } else if (getItem(nItemPosition).getMessageType() == MessageType.MESSAGE_TYPE_PERSON.value() || getItem(nItemPosition).getMessageType() == MessageType.MESSAGE_TYPE_DELETE_MUC.value()
                || getItem(nItemPosition).getMessageType() == MessageType.MESSAGE_TYPE_AGREE_ADD.value()) {

            // Person, delete-MUC and agree-add messages use the received-notice layout (19),
            // whichever side sent them.
            return 19;
        } else if (getItem(nItemPosition).getMessageType() == MessageType.MESSAGE_TYPE_BACK.value()) {//被撤回的消息
            if (getItem(nItemPosition).isMeSend()) {
                return 20; //自己撤回
            } else {
                return 21;//别人撤回
            }

        } else if (getItem(nItemPosition).getMessageType() == MessageType.MESSAGE_TYPE_FORWARD_WEB.value()) {        //网页

            if (getItem(nItemPosition).isMeSend()) {
                return 22; //自己发送网页
            } else {
                return 23;//别人发送网页
            }

        } else if (getItem(nItemPosition).getMessageType() == MessageType.MESSAGE_TYPE_MORE.value()) {        //转发多种消息.
            if (getItem(nItemPosition).isMeSend()) {
                return 30; //自己转发多种消息
            } else {
                return 31;//别人转发多种消息
            }
        } else if (getItem(nItemPosition).getMessageType() == MessageType.MESSAGE_TYPE_SERVICE_TIPS.value()) {        //服务提示消息
            // Service tips choose their layout from the JSON field messagType: "0" to "3" give 32
            // to 35. A parse failure is printed and swallowed, and an unknown value matches no
            // branch; both cases end at the final return of 19.
            try {
                ServiceTipsBean serviceTipsBean = JSON.parseObject(getItem(nItemPosition).getContent(), ServiceTipsBean.class);
                if (serviceTipsBean != null && TextUtils.equals(serviceTipsBean.getMessagType(), "0")) {
                    return 32;
                } else if (serviceTipsBean != null && TextUtils.equals(serviceTipsBean.getMessagType(), "1")) {
                    return 33;
                } else if (serviceTipsBean != null && TextUtils.equals(serviceTipsBean.getMessagType(), "2")) {
                    return 34;
                } else if (serviceTipsBean != null && TextUtils.equals(serviceTipsBean.getMessagType(), "3")) {
                    return 35;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (getItem(nItemPosition).getMessageType() == MessageType.MESSAGE_TYPE_EMOTION.value()) {         //自定义的表情
            if (getItem(nItemPosition).isMeSend()) {
                return 10; //自己发送
            } else {
                return 11;//别人发送
            }
        } else if (getItem(nItemPosition).getMessageType() == MessageType.MESSAGE_TYPE_CALL_STATE.value()) {
            if (getItem(nItemPosition).isMeSend()) {
                return 26; //自己发送
            } else {
                return 27;//别人发送
            }

        } else if (getItem(nItemPosition).getMessageType() == MessageType.MESSAGE_TYPE_CALL_RECORD.value()) {
            if (getItem(nItemPosition).isMeSend()) {
                return 28; //自己发送
            } else {
                return 29;//别人发送
            }
        } else if (getItem(nItemPosition).getMessageType() == MessageType.MESSAGE_TYPE_COMPLAINT.value()) {

            if (getItem(nItemPosition).isMeSend()) {
                return 37; //自己发送
            } else {
                return 36;//别人发送
            }

        }

        // Every type not listed above, and any unmatched service tip, becomes 19, the
        // received-notice layout.
        return 19;//不显示逻辑

    }
    /**
     * Callback set by setImageLoadCallback. execute() runs at the end of every
     * bindMessageViewHolder that completes without an exception, and again when a
     * payload-refreshed sent image finishes loading in Glide.
     */
    Task chatPresenter;

    /**
     * Replaced on every merged-forward bind by an adapter over that row's preview entries.
     */
    private MoreMessagesAdapter moreMessageAdapter;
    TranslateAdapter messageHelper;

    private StateCallback msgStore;

    /**
     * Fills one row. msg is the row's message, and message is the one bindTimeDivider compares it
     * with. The holder's class picks the branch, and each branch sets only the views its layout
     * has. The whole body runs inside one try, so a malformed field prints a stack trace, leaves
     * the rest of that row as the recycled holder had it and skips chatPresenter.execute(). Bad
     * JSON or a file name without a dot are examples of such fields.
     */
    @Override
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    public void bindMessageViewHolder(ViewHolder holder, int position, ChatMessage
            msg, ChatMessage message) {
        LogUtils2.error("smack=====messages==moreValueBean===" + msg.getMessageType());
        LogUtils2.error("smack=====currentTimeMillis==5=" + msg.getDatetime() + "---" + msg.getmSendTime() + "---" + msg.getMoreMsg());
        try {
            MoreValueBean moreValueBean;
            // The message's JSON side record: English name, nickname, quote content and, for
            // merged forwards, the list of carried messages. It stays null when getJsonMsg() is
            // empty.
            if (!TextUtils.isEmpty(msg.getJsonMsg())) {
                moreValueBean = JSON.parseObject(msg.getJsonMsg(), MoreValueBean.class);
            } else {
                moreValueBean = null;
            }

            // moreMsg is a comma-separated record of the sender. Field 0 is the avatar key: it
            // names the avatar file, lowercased, and is the id given to BitmapUtils.loadAvatar.
            // Field 1 is the display name. Receiver rows read these fields only when there are at
            // least four, as in "a,b,c,d". With fewer, the name, nick and avatar views keep
            // whatever a recycled holder last showed. An empty moreMsg yields a zero-length array.
            String[] subMessage = {};
            if (!TextUtils.isEmpty(msg.getMoreMsg())) {
                subMessage = msg.getMoreMsg().split(",");
            }
            // 文本消息
            if (holder instanceof ChatViewTextReceiverHolder) {
                final ChatViewTextReceiverHolder itemHolder = (ChatViewTextReceiverHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                bindSelectBox(itemHolder.moreCheckBox,msg);
                // Messages from this fixed account always show the app logo as avatar, and the
                // name and nick views are not touched on that path.
                if (TextUtils.equals(msg.getFriendUsername(), "xxt001")) {
                    Glide.with(context).load(R.mipmap.logo).apply(avatarOptions).into(itemHolder.avatar);
                } else {
                    if(subMessage.length>=4){
                        // Group messages show the sender's name from field 1 of moreMsg, with the
                        // English name from jsonMsg in parentheses when it differs, and the group
                        // nickname below. Example: field 1 李雷 with the English name Lei Li shows
                        // 李雷 (Lei Li).
                        if (msg.isMulti()) {
                            itemHolder.groupName.setVisibility(View.VISIBLE);
                            itemHolder.groupNick.setVisibility(View.VISIBLE);
                            if (moreValueBean != null) {
                                if (!TextUtils.isEmpty(moreValueBean.getEnname())) {
                                    if (TextUtils.equals(subMessage[1],moreValueBean.getEnname())) {
                                        itemHolder.groupName.setText(subMessage[1]);
                                    } else {
                                        itemHolder.groupName.setText(subMessage[1] + " " + "(" + moreValueBean.getEnname() + ")");
                                    }
                                } else {
                                    // An empty English name leaves the name view to
                                    // bindContactName, which fills it once the VCard arrives.
                                    bindContactName(itemHolder.groupName,subMessage[0], subMessage[1]);
                                }
                                if (!TextUtils.isEmpty(moreValueBean.getNickname())) {
                                    itemHolder.groupNick.setText(moreValueBean.getNickname());
                                } else {
                                    itemHolder.groupNick.setVisibility(View.GONE);
                                }
                            } else {
                                itemHolder.groupNick.setVisibility(View.GONE);
                                bindContactName(itemHolder.groupName,subMessage[0], subMessage[1]);
                            }
                        } else {
                            // One-to-one rows hide and clear both views, so a recycled holder
                            // never keeps a group sender's name.
                            itemHolder.groupName.setVisibility(View.GONE);
                            itemHolder.groupNick.setVisibility(View.GONE);
                            itemHolder.groupName.setText("");
                            itemHolder.groupNick.setText("");
                        }
                        // A cached avatar file named by the lowercased key in the avatar directory
                        // takes priority. decodeFile returns null when that file is missing or
                        // cannot be decoded, and the avatar is then requested through
                        // BitmapUtils.loadAvatar instead.
                        Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + subMessage[0].toLowerCase());
                        if (bitmap == null) {
                            LogUtils2.error("smack=====bitmap================================1");
                            BitmapUtils.loadAvatar(subMessage[0], itemHolder.avatar,
                                    avatarOptions, context);
                        } else {
                            LogUtils2.error("smack=====bitmap================================2");
                            // The cached file is re-encoded as PNG bytes for Glide. The signature,
                            // keyed on the current time, gives every bind a new cache key, so a
                            // replaced avatar file is read again instead of being served from
                            // Glide's cache.
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] imageBytes = baos.toByteArray();
                            RequestOptions signature = new RequestOptions()
                                    .signature(new ObjectKey(System.currentTimeMillis()));
                            Glide.with(context).applyDefaultRequestOptions(signature).load(imageBytes)
                                    .apply(avatarOptions).into(itemHolder.avatar);
                        }
                    }
                }

                // 设置头像点击监听
                itemHolder.avatar.setOnClickListener(new ChatItemClickListener(msg));

                // A long press on the avatar of a received group message puts an @mention into the
                // input through stateCallback.
                itemHolder.avatar.setOnLongClickListener(new MultiMsgLongClickListener(msg));
                // The bubble is reset to wrap its text on every bind.
                ViewGroup.LayoutParams params = itemHolder.contentLayout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemHolder.contentLayout.setLayoutParams(params);
                // The ACTION_DOWN y inside the text view, kept in a one-element array so the
                // anonymous listener can write to it. The long-press handler adds it to the view's
                // screen y, which opens the menu at the height where the finger went down.
                final int[] downY = {0};
                itemHolder.contentText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downY[0] = (int) event.getY();
                        }
                        return false; // 返回false，事件将继续传递
                    }
                });
                // The long press returns true, so it is never also counted as a tap on the text or
                // its links.
                itemHolder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        LogUtils2.error("smack==message.getMessageType()========" + msg.getMessageType());
                        // 获取视图在屏幕上的位置
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);

                        // Emotion messages bind into this holder too, because getContentItemType
                        // maps them to the text types. For them this check fails and no menu
                        // opens. In multi-select mode the press is consumed without a menu.
                        if (msg.getMessageType() == MessageType.MESSAGE_TYPE_TEXT.value()) {
                            boolean isMe = msg.isMeSend();
                            if (!isMultiSelect) {
                                showChatMenu(isMe, v, location, msg, downY[0], position, itemHolder.translateView, itemHolder.translateText);
                            }
                        }

                        return true;
                    }
                });
                // The content is parsed for emoji and links; the movement method set below is what
                // makes the link spans respond to taps.
                itemHolder.contentText.setText(ChatEmojiHelper.parseWithLinks(context, msg.getContent(), fragment));
                itemHolder.contentText.setLinkTextColor(context.getResources().getColor(R.color.textview_link_color_core)); // 设置链接颜色
                itemHolder.contentText.setMovementMethod(LinkMovementHelper.getInstance()); // 使TextView可点击
                bindTranslation(msg, itemHolder.translateView, itemHolder.translateText);
                //引用
                bindQuote(msg,itemHolder.quoteLayout, moreValueBean);
            } else if (holder instanceof ChatViewTextMeHolder) {
                final ChatViewTextMeHolder itemHolder = (ChatViewTextMeHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                bindSelectBox(itemHolder.moreCheckBox,msg);
                // My own avatar is keyed by getMeUsername(), lowercased for the file name, and
                // moreMsg is not used. The same order applies as for received rows: the cached
                // file first, then BitmapUtils.loadAvatar.
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + msg.getMeUsername().toLowerCase());
                if (bitmap == null) {
                    BitmapUtils.loadAvatar(msg.getMeUsername(), itemHolder.avatar,
                            avatarOptions, context);
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    RequestOptions signature = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
                    Glide.with(context).applyDefaultRequestOptions(signature).load(imageBytes)
                            .apply(avatarOptions).into(itemHolder.avatar);
                }
                // 设置头像点击监听
                itemHolder.avatar.setOnClickListener(new ChatItemClickListener(msg));
                ViewGroup.LayoutParams params = itemHolder.contentLayout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemHolder.contentLayout.setLayoutParams(params);
                final int[] downY = {0};
                itemHolder.contentText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downY[0] = (int) event.getY();
                        }
                        return false; // 返回false，事件将继续传递
                    }
                });
                itemHolder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        LogUtils2.error("smack==message.getMessageType()========" + msg.getMessageType());
                        // 获取视图在屏幕上的位置
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);

                        if (msg.getMessageType() == MessageType.MESSAGE_TYPE_TEXT.value()) {
                            boolean isMe = msg.isMeSend();
                            if (!isMultiSelect) {
                                showChatMenu(isMe, v, location, msg, downY[0], position, itemHolder.translateView, itemHolder.translateText);
                            }
                        }
                        return true;
                    }
                });
                itemHolder.contentText.setText(ChatEmojiHelper.parseWithLinks(context, msg.getContent(), fragment));
                itemHolder.contentText.setLinkTextColor(context.getResources().getColor(R.color.textview_link_color_core)); // 设置链接颜色
                itemHolder.contentText.setMovementMethod(LinkMovementHelper.getInstance()); // 使TextView可点击
                bindTranslation(msg, itemHolder.translateView, itemHolder.translateText);
                //引用
                bindQuote(msg, itemHolder.quoteLayout, moreValueBean);
                // 根据消息状态显示
                if (msg.getMsgStatus().equals("1")
                        || msg.getMsgStatus().equals("2")) {
                    // Status "1" or "2" hides the failure icon and removes its listener. Status
                    // "3" shows the failure gif with a resend listener. Any other status leaves
                    // the icon as the recycled holder had it.
                    itemHolder.sendFailIcon.setVisibility(View.GONE);
                    itemHolder.sendFailIcon.setOnClickListener(null);
                } else if (msg.getMsgStatus().equals("3")) {
                    itemHolder.sendFailIcon.setVisibility(View.VISIBLE); // 发送失败时显示
                    Glide.with(context).load(R.drawable.es_conversation_icon_failtosend).into(itemHolder.sendFailIcon);
                    itemHolder.sendFailIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 重发消息
                            Glide.with(context).load(R.drawable.es_conversation_icon_sending).into(itemHolder.sendFailIcon);
                            // A tap swaps to the sending gif at once. Only one-to-one messages are
                            // actually sent again, through sendTextMessage with the content, true
                            // and the original message.
                            if (!msg.isMulti()) {
                                ((ChatFragment) fragment).sendTextMessage(msg.getContent(),
                                        true, msg);
                            }
                        }
                    });
                }
            } else if (holder instanceof ChatViewImageReceiverHolder) {
                // 图片消息
                final ChatViewImageReceiverHolder itemHolder = (ChatViewImageReceiverHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                bindSelectBox(itemHolder.moreCheckBox,msg);
                if (TextUtils.equals(msg.getFriendUsername(), "xxt001")) {
                    Glide.with(context).load(R.mipmap.logo).apply(avatarOptions).into(itemHolder.avatar);
                } else {
                    if(subMessage.length>=4){
                        if (msg.isMulti()) {
                            itemHolder.groupName.setVisibility(View.VISIBLE);
                            itemHolder.groupNick.setVisibility(View.VISIBLE);
                            if (moreValueBean != null) {
                                if (!TextUtils.isEmpty(moreValueBean.getEnname())) {
                                    if (TextUtils.equals(subMessage[1],moreValueBean.getEnname())) {
                                        itemHolder.groupName.setText(subMessage[1]);
                                    } else {
                                        itemHolder.groupName.setText(subMessage[1] + " " + "(" + moreValueBean.getEnname() + ")");
                                    }
                                } else {
                                    bindContactName(itemHolder.groupName,subMessage[0], subMessage[1]);
                                }
                                if (!TextUtils.isEmpty(moreValueBean.getNickname())) {
                                    itemHolder.groupNick.setText(moreValueBean.getNickname());
                                } else {
                                    itemHolder.groupNick.setVisibility(View.GONE);
                                }
                            } else {
                                itemHolder.groupNick.setVisibility(View.GONE);
                                bindContactName(itemHolder.groupName,subMessage[0], subMessage[1]);
                            }
                        } else {
                            itemHolder.groupName.setVisibility(View.GONE);
                            itemHolder.groupNick.setVisibility(View.GONE);
                            itemHolder.groupName.setText("");
                            itemHolder.groupNick.setText("");
                        }
                        // The avatar is resolved in the same order as in the text rows: the cached
                        // file when it decodes, otherwise BitmapUtils.loadAvatar.
                        Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + subMessage[0].toLowerCase());
                        if (bitmap == null) {
                            LogUtils2.error("smack=====bitmap================================1");
                            BitmapUtils.loadAvatar(subMessage[0], itemHolder.avatar,
                                    avatarOptions, context);
                        } else {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] imageBytes = baos.toByteArray();
                            RequestOptions signature = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
                            Glide.with(context).applyDefaultRequestOptions(signature).load(imageBytes)
                                    .apply(avatarOptions).into(itemHolder.avatar);
                            LogUtils2.error("smack=====bitmap================================2");
                        }
                    }
                }
                // 设置头像点击事件
                itemHolder.avatar.setOnClickListener(new ChatItemClickListener(msg));

                itemHolder.avatar.setOnLongClickListener(new MultiMsgLongClickListener(msg));
                // Each bind starts a new plain thread that runs ImageMessageLoader with the
                // adapter, the message and the holder. Rebinding the row while one is still
                // running starts another.
                new Thread(new ImageMessageLoader(this, msg, itemHolder)).start();

                // 点击图片查看大图
                itemHolder.contentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Full-screen viewing opens PhotoListFragment with the adapter's whole
                        // data list and this position. Own messages whose status is "1" do not
                        // open it.
                        if (!msg.isMeSend() || !"1".equals(msg.getMsgStatus())) {
                            PhotoListFragment fragment = new PhotoListFragment();
                            Bundle bundle = new Bundle();
                            List<ChatMessage> chatMessages = ChatAdapterTest.this.getDataList();
                            bundle.putSerializable("Photos", (Serializable) chatMessages);
                            bundle.putInt("Position", position);
                            fragment.setArguments(bundle);
                            ChatAdapterTest.this.fragment.getSupportDelegate().start(fragment);
                        }
                    }
                });

                // The touch y is recorded the same way as in the text rows, so the image menu
                // opens where the finger went down.
                final int[] downY = {0};
                itemHolder.contentImage.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downY[0] = (int) event.getY();
                        }
                        return false; // 返回false，事件将继续传递
                    }
                });
                itemHolder.contentImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        LogUtils2.error("smack==message.getMessageType()========" + msg.getMessageType());
                        // 获取视图在屏幕上的位置
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);

                        // Image rows use the two-item image menu. The type check keeps any other
                        // message bound to this holder from opening it.
                        if (msg.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                            boolean isMe = msg.isMeSend();
                            if (!isMultiSelect) {
                                showImageMenu(isMe, v, location, msg, downY[0], position);
                            }
                        }
                        return true; // 返回 true 表示事件已处理
                    }
                });
            } else if (holder instanceof ChatViewImageMeHolder) {
                final ChatViewImageMeHolder itemHolder = (ChatViewImageMeHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                bindSelectBox(itemHolder.moreCheckBox,msg);
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + msg.getMeUsername().toLowerCase());
                if (bitmap == null) {
                    BitmapUtils.loadAvatar(msg.getMeUsername(), itemHolder.avatar,
                            avatarOptions, context);
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    RequestOptions signature = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
                    Glide.with(context).applyDefaultRequestOptions(signature).load(imageBytes)
                            .apply(avatarOptions).into(itemHolder.avatar);
                }
                // 设置头像点击事件
                itemHolder.avatar.setOnClickListener(new ChatItemClickListener(msg));
                // Own image rows start ChatImageLoadTask on a new thread in the same way.
                new Thread(new ChatImageLoadTask(this, msg, itemHolder)).start();
                // 点击图片查看大图
                itemHolder.contentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same rule as in received image rows: own images with status "1" do
                        // not open, and every other case opens the full-screen list at this
                        // position.
                        if (!msg.isMeSend() || !"1".equals(msg.getMsgStatus())) {
                            PhotoListFragment fragment = new PhotoListFragment();
                            Bundle bundle = new Bundle();
                            List<ChatMessage> chatMessages = ChatAdapterTest.this.getDataList();
                            bundle.putSerializable("Photos", (Serializable) chatMessages);

                            bundle.putInt("Position", position);
                            fragment.setArguments(bundle);
                            ChatAdapterTest.this.fragment.getSupportDelegate().start(fragment);
                        }
                    }
                });
                final int[] downY = {0};
                itemHolder.contentImage.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downY[0] = (int) event.getY();
                        }
                        return false; // 返回false，事件将继续传递
                    }
                });
                itemHolder.contentImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        LogUtils2.error("smack==message.getMessageType()========" + msg.getMessageType());
                        // 获取视图在屏幕上的位置
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        if (msg.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()) {
                            boolean isMe = msg.isMeSend();
                            if (!isMultiSelect) {
                                showImageMenu(isMe, v, location, msg, downY[0], position);
                            }
                        }
                        return true;
                    }
                });
            } else if (holder instanceof ChatViewVoiceReceiverHolder) {
                final ChatViewVoiceReceiverHolder itemHolder = (ChatViewVoiceReceiverHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                bindSelectBox(itemHolder.moreCheckBox,msg);
                if (TextUtils.equals(msg.getFriendUsername(), "xxt001")) {
                    Glide.with(context).load(R.mipmap.logo).apply(avatarOptions).into(itemHolder.avatar);
                } else {
                    if(subMessage.length>=4){
                        if (msg.isMulti()) {
                            itemHolder.groupName.setVisibility(View.VISIBLE);
                            itemHolder.groupNick.setVisibility(View.VISIBLE);
                            if (moreValueBean != null) {
                                if (!TextUtils.isEmpty(moreValueBean.getEnname())) {
                                    if (TextUtils.equals(subMessage[1],moreValueBean.getEnname())) {
                                        itemHolder.groupName.setText(subMessage[1]);
                                    } else {
                                        itemHolder.groupName.setText(subMessage[1] + " " + "(" + moreValueBean.getEnname() + ")");
                                    }
                                } else {
                                    bindContactName(itemHolder.groupName,subMessage[0], subMessage[1]);
                                }
                                if (!TextUtils.isEmpty(moreValueBean.getNickname())) {
                                    itemHolder.groupNick.setText(moreValueBean.getNickname());
                                } else {
                                    itemHolder.groupNick.setVisibility(View.GONE);
                                }
                            } else {
                                itemHolder.groupNick.setVisibility(View.GONE);
                                bindContactName(itemHolder.groupName,subMessage[0], subMessage[1]);
                            }
                        } else {
                            itemHolder.groupName.setVisibility(View.GONE);
                            itemHolder.groupNick.setVisibility(View.GONE);
                            itemHolder.groupName.setText("");
                            itemHolder.groupNick.setText("");
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + subMessage[0].toLowerCase());
                        if (bitmap == null) {
                            LogUtils2.error("smack=====bitmap================================1");
                            BitmapUtils.loadAvatar(subMessage[0], itemHolder.avatar,
                                    avatarOptions, context);
                        } else {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] imageBytes = baos.toByteArray();
                            RequestOptions signature = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
                            Glide.with(context).applyDefaultRequestOptions(signature).load(imageBytes)
                                    .apply(avatarOptions).into(itemHolder.avatar);
                            LogUtils2.error("smack=====bitmap================================2");
                        }
                    }
                }
                // 设置头像点击事件
                if (!autoStopOnScroll) {
                    // With autoStopOnScroll on, this bind attaches no click or long-press listener
                    // to received voice avatars, and a recycled holder keeps whatever listeners it
                    // already had.
                    itemHolder.avatar.setOnClickListener(new ChatItemClickListener(msg));
                    itemHolder.avatar.setOnLongClickListener(new MultiMsgLongClickListener(msg));
                }
                // Text from an earlier voice-to-text conversion, stored on the message, is shown
                // under the bubble; otherwise the text view is hidden.
                if (!StringUtils.isEmpty(msg.getVoiceToText())) {
                    itemHolder.voiceText.setVisibility(View.VISIBLE);
                    itemHolder.voiceText.setText(msg.getVoiceToText());
                } else {
                    itemHolder.voiceText.setVisibility(View.GONE);
                }
                // The unread dot shows only for unread messages, and never while autoStopOnScroll
                // is on.
                if (autoStopOnScroll) {
                    itemHolder.unreadDot.setVisibility(View.GONE);
                } else {
                    if (!msg.isRead()) {
                        itemHolder.unreadDot.setVisibility(View.VISIBLE);
                        itemHolder.unreadDot.setImageResource(R.drawable.msg_unread_photo);
                    } else {
                        itemHolder.unreadDot.setVisibility(View.GONE);
                    }
                }
                // Sets the seconds label and scales the bubble width with the duration.
                setVoiceDuration(itemHolder.voiceSecond, itemHolder.voiceLayout, msg);
                // 添加点击监听
                itemHolder.voiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dot is hidden before playback starts. The read flag is then saved,
                        // so the dot stays hidden on later binds.
                        itemHolder.unreadDot.setVisibility(View.GONE);
                        // 播放语音
                        playVoice(itemHolder.voiceIcon, msg, position);
                        msg.setRead(true);
                        DatabaseManager.getInstance().getPrimaryHelper().update(msg);
                    }
                });
                final int[] downY = {0};
                itemHolder.voiceLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downY[0] = (int) event.getY();
                        }
                        return false; // 返回false，事件将继续传递
                    }
                });
                // Long-press menus are attached only while autoStopOnScroll is off.
                if (!autoStopOnScroll) {
                    itemHolder.voiceLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            LogUtils2.error("smack==message.getMessageType()========" + msg.getMessageType());
                            // 获取视图在屏幕上的位置
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);
                            if (msg.getMessageType() == MessageType.MESSAGE_TYPE_VOICE.value()) {
                                boolean isMe = msg.isMeSend();
                                if (!isMultiSelect) {
                                    showVoiceMenu(isMe, v, location, msg, downY[0], position, itemHolder.voiceText, itemHolder.voiceIcon);
                                }
                            }
                            return true;
                        }
                    });
                }
                // Automatic playback of the newest voice. With autoStopOnScroll and isPendingPlay
                // both true, binding the last row of the data list (position 9 of ten rows) posts
                // its message and position to playbackHandler, which stops playback, refreshes,
                // plays and marks the message read. Each such bind posts again.
                if (autoStopOnScroll && isPendingPlay && getDataList().size() - 1 == position) {
                    playingVoiceView = itemHolder.voiceIcon;
                    Message playMessage = new Message();
                    // obj and arg1 carry exactly what playbackHandler reads back.
                    playMessage.obj = msg;
                    playMessage.arg1 = position;
                    playbackHandler.sendMessage(playMessage);
                }
            } else if (holder instanceof ChatViewVoiceMeHolder) {
                final ChatViewVoiceMeHolder itemHolder = (ChatViewVoiceMeHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                bindSelectBox(itemHolder.moreCheckBox,msg);
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + msg.getMeUsername().toLowerCase());
                if (bitmap == null) {
                    BitmapUtils.loadAvatar(msg.getMeUsername(), itemHolder.avatar,
                            avatarOptions, context);
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    RequestOptions signature = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
                    Glide.with(context).applyDefaultRequestOptions(signature).load(imageBytes)
                            .apply(avatarOptions).into(itemHolder.avatar);
                }
                // 设置头像点击事件
                if (!autoStopOnScroll) {
                    // Own voice avatars get a click listener only while autoStopOnScroll is off.
                    // Own voice rows have no unread dot.
                    itemHolder.avatar.setOnClickListener(new ChatItemClickListener(msg));
                }
                if (!StringUtils.isEmpty(msg.getVoiceToText())) {
                    itemHolder.voiceText.setVisibility(View.VISIBLE);
                    itemHolder.voiceText.setText(msg.getVoiceToText());
                } else {
                    itemHolder.voiceText.setVisibility(View.GONE);
                }
                setVoiceDuration(itemHolder.voiceSecond, itemHolder.voiceLayout, msg);
                // 添加点击监听
                itemHolder.voiceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 播放语音
                        playVoice(itemHolder.voiceIcon, msg, position);
                        // A tap plays or stops through playVoice and saves the message as read.
                        msg.setRead(true);
                        DatabaseManager.getInstance().getPrimaryHelper().update(msg);
                    }
                });
                final int[] downY = {0};
                itemHolder.voiceLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downY[0] = (int) event.getY();
                        }
                        return false; // 返回false，事件将继续传递
                    }
                });
                if (!autoStopOnScroll) {
                    itemHolder.voiceLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            LogUtils2.error("smack==message.getMessageType()========" + msg.getMessageType());
                            // 获取视图在屏幕上的位置
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);
                            if (msg.getMessageType() == MessageType.MESSAGE_TYPE_VOICE.value()) {
                                boolean isMe = msg.isMeSend();
                                if (!isMultiSelect) {
                                    showVoiceMenu(isMe, v, location, msg, downY[0], position, itemHolder.voiceText, itemHolder.voiceIcon);
                                }
                            }
                            return true;
                        }
                    });
                } else {
                    // With autoStopOnScroll on, the icon is reset to the static own-voice frame
                    // instead of a menu being attached.
                    itemHolder.voiceIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.voice_me_gif_mo));
                }
            } else if (holder instanceof ChatViewFileReceiverHolder) {
                final ChatViewFileReceiverHolder itemHolder = (ChatViewFileReceiverHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                bindSelectBox(itemHolder.moreCheckBox,msg);
                if (TextUtils.equals(msg.getFriendUsername(), "xxt001")) {
                    Glide.with(context).load(R.mipmap.logo).apply(avatarOptions).into(itemHolder.avatar);
                } else {
                    if(subMessage.length>=4){
                        if (msg.isMulti()) {
                            itemHolder.groupName.setVisibility(View.VISIBLE);
                            itemHolder.groupNick.setVisibility(View.VISIBLE);
                            if (moreValueBean != null) {
                                if (!TextUtils.isEmpty(moreValueBean.getEnname())) {
                                    if (TextUtils.equals(subMessage[1],moreValueBean.getEnname())) {
                                        itemHolder.groupName.setText(subMessage[1]);
                                    } else {
                                        itemHolder.groupName.setText(subMessage[1] + " " + "(" + moreValueBean.getEnname() + ")");
                                    }
                                } else {
                                    bindContactName(itemHolder.groupName,subMessage[0], subMessage[1]);
                                }
                                if (!TextUtils.isEmpty(moreValueBean.getNickname())) {
                                    itemHolder.groupNick.setText(moreValueBean.getNickname());
                                } else {
                                    itemHolder.groupNick.setVisibility(View.GONE);
                                }
                            } else {
                                itemHolder.groupNick.setVisibility(View.GONE);
                                bindContactName(itemHolder.groupName,subMessage[0], subMessage[1]);
                            }
                        } else {
                            itemHolder.groupName.setVisibility(View.GONE);
                            itemHolder.groupNick.setVisibility(View.GONE);
                            itemHolder.groupName.setText("");
                            itemHolder.groupNick.setText("");
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + subMessage[0].toLowerCase());
                        if (bitmap == null) {
                            LogUtils2.error("smack=====bitmap================================1");
                            BitmapUtils.loadAvatar(subMessage[0], itemHolder.avatar,
                                    avatarOptions, context);
                        } else {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] imageBytes = baos.toByteArray();
                            RequestOptions signature = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
                            Glide.with(context).applyDefaultRequestOptions(signature).load(imageBytes)
                                    .apply(avatarOptions).into(itemHolder.avatar);
                            LogUtils2.error("smack=====bitmap================================2");
                        }
                    }
                }
                // 设置头像点击事件
                itemHolder.avatar.setOnClickListener(new ChatItemClickListener(msg));

                itemHolder.avatar.setOnLongClickListener(new MultiMsgLongClickListener(msg));
                // File rows replace the [文件] marker with the localized chat_file label before
                // showing the content.
                String showContent = msg.getContent();
                if (showContent != null && showContent.contains("[文件]")) {
                    showContent = showContent.replace("[文件]", context.getResources().getString(R.string.chat_file));
                }
                // The full text is set at once, so the view has content before layout;
                // showEllipsizedText replaces it afterwards when the text has to be cut.
                itemHolder.fileText.setText(showContent);
                // The extension runs from the first dot to the end. The name tail is the two
                // characters before that dot, or one character when only one precedes it. Example:
                // report_v2.pdf gives .pdf and v2, so the label is v2.pdf. Content without a dot
                // throws from substring, and the outer catch ends the row's binding.
                String type = showContent.substring(showContent.indexOf("."), showContent.length());
                String name;
                try {
                    name = showContent.substring(showContent.indexOf(".") - 2, showContent.indexOf("."));
                } catch (Exception e) {
                    name = showContent.substring(showContent.indexOf(".") - 1, showContent.indexOf("."));
                }

                // Cuts the content to MAX_LINE_COUNT lines and, when it was cut, appends the
                // name-and-extension label in the dark color, so the extension stays visible.
                showEllipsizedText(context,itemHolder.fileText, MAX_LINE_COUNT, showContent, name + type, R.color.day_dark_color_mo, false);
                itemHolder.fileLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else if (holder instanceof ChatViewFileMeHolder) {
                final ChatViewFileMeHolder itemHolder = (ChatViewFileMeHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                bindSelectBox(itemHolder.moreCheckBox,msg);
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + msg.getMeUsername().toLowerCase());
                if (bitmap == null) {
                    BitmapUtils.loadAvatar(msg.getMeUsername(), itemHolder.avatar,
                            avatarOptions, context);
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    RequestOptions signature = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
                    Glide.with(context).applyDefaultRequestOptions(signature).load(imageBytes)
                            .apply(avatarOptions).into(itemHolder.avatar);
                }
                // 设置头像点击事件
                itemHolder.avatar.setOnClickListener(new ChatItemClickListener(msg));
                // Own file rows format the name the same way but attach no click listener to the
                // file layout.
                String showContent = msg.getContent();
                if (showContent != null && showContent.contains("[文件]")) {
                    showContent = showContent.replace("[文件]", context.getResources().getString(R.string.chat_file));
                }
                itemHolder.fileText.setText(showContent);
                String type = showContent.substring(showContent.indexOf("."), showContent.length());
                String name;
                try {
                    name = showContent.substring(showContent.indexOf(".") - 2, showContent.indexOf("."));
                } catch (Exception e) {
                    name = showContent.substring(showContent.indexOf(".") - 1, showContent.indexOf("."));
                }
                showEllipsizedText(context,itemHolder.fileText, MAX_LINE_COUNT, showContent, name + type, R.color.day_dark_color_mo, false);
            } else if (holder instanceof ChatViewNoticeReceiverHolder) {
                ChatViewNoticeReceiverHolder itemHolder = (ChatViewNoticeReceiverHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                // 设置提示信息
                if (msg.getContent().startsWith("{")) {
                    // Notice content is either plain comma-separated fields or JSON with one field
                    // list per language. AppUtil.getLanguage picks enName for English, empName for
                    // TraditionalChinese, and chineseName in every other case, including
                    // SimplifiedChinese.
                    LanguageTypeBean bean = JSON.parseObject(msg.getContent(), LanguageTypeBean.class);
                    if (TextUtils.equals(AppUtil.getLanguage(context), "English")) {
                        bindMultiNotice(bean.getEnName().split(","), itemHolder.noticeMsg);
                    } else if (TextUtils.equals(AppUtil.getLanguage(context), "TraditionalChinese")) {
                        bindMultiNotice(bean.getEmpName().split(","), itemHolder.noticeMsg);
                    } else if (TextUtils.equals(AppUtil.getLanguage(context), "SimplifiedChinese")) {
                        bindMultiNotice(bean.getChineseName().split(","), itemHolder.noticeMsg);
                    } else {
                        bindMultiNotice(bean.getChineseName().split(","), itemHolder.noticeMsg);
                    }
                } else {
                    bindMultiNotice(msg.getContent().split(","), itemHolder.noticeMsg);
                }
            } else if (holder instanceof ChatViewNoticeMeHolder) {
                ChatViewNoticeMeHolder itemHolder = (ChatViewNoticeMeHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                // 设置提示信息
                if (msg.getContent().startsWith("{")) {
                    // Own notices use the same language choice as received ones.
                    LanguageTypeBean bean = JSON.parseObject(msg.getContent(), LanguageTypeBean.class);
                    if (TextUtils.equals(AppUtil.getLanguage(context), "English")) {
                        bindMultiNotice(bean.getEnName().split(","), itemHolder.noticeMsg);
                    } else if (TextUtils.equals(AppUtil.getLanguage(context), "TraditionalChinese")) {
                        bindMultiNotice(bean.getEmpName().split(","), itemHolder.noticeMsg);
                    } else if (TextUtils.equals(AppUtil.getLanguage(context), "SimplifiedChinese")) {
                        bindMultiNotice(bean.getChineseName().split(","), itemHolder.noticeMsg);
                    } else {
                        bindMultiNotice(bean.getChineseName().split(","), itemHolder.noticeMsg);
                    }
                } else {
                    bindMultiNotice(msg.getContent().split(","), itemHolder.noticeMsg);
                }
            } else if (holder instanceof ChatViewBackReceiverHolder) {
                ChatViewBackReceiverHolder itemHolder = (ChatViewBackReceiverHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                // Own recall: the notice text is shown. Within five minutes of the message's
                // datetime, a recalled text message also gets a re-edit link that hands its
                // content to forwardToChat. Past five minutes, or for any other primitive type,
                // the link is blanked and its listener removed.
                if (msg.isMeSend()) {
                    itemHolder.noticeMsg.setText(context.getResources().getString(R.string.others_14));
                    // 获取当前时间戳
                    long currentTimeMillis = System.currentTimeMillis();
                    // 将消息发送时间转换为时间戳
                    String datetime = msg.getDatetime();
                    // Example: a message dated 10:00:00.000 and bound at 10:03:00.000 is 180000 ms
                    // old, so the link shows and a refresh is scheduled 120000 + 100 ms later,
                    // just after the five minutes end. That rebind blanks the link. Every bind
                    // inside the window schedules one more task.
                    long timeInMillis = MsgTimeUtil.toMillis(datetime, "yyyy-MM-dd HH:mm:ss.SSS");
                    // 判断时间间隔是否超过五分钟
                    if (currentTimeMillis - timeInMillis > 5 * 60 * 1000) { // 超过五分钟 空处理
                        // Clearing both the text and the listener matters for recycled holders
                        // that showed the link for another row.
                        itemHolder.reEditText.setText("");
                        itemHolder.reEditText.setOnClickListener(null);
                    } else { // 未超过五分钟
                        // Only messages whose primitive type is text get the link.
                        if (msg.getPrimitiveType() == MessageType.MESSAGE_TYPE_TEXT.value()) {
                            itemHolder.reEditText.setText(context.getResources().getString(R.string.others_15));
                            itemHolder.reEditText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    forwardToChat(msg.getContent());
                                }
                            });
                            // 在剩余的时间结束后安排更新任务
                            TimerTask timerTask = new TimerTask() {
                                // Timer tasks run on the timer's own thread, so the refresh is
                                // posted to the UI thread, where RecyclerView notifications are
                                // made. Any exception from the notification is ignored.
                                @Override
                                public void run() {
                                    // 更新UI
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                ChatAdapterTest.this.notifyItemChanged(position); // 刷新列表项，而非整个适配器
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                                }
                            };
                            // 设置定时器，剩余时间过后执行更新
                            recallTimer.schedule(timerTask, (timeInMillis + 5 * 60 * 1000) - currentTimeMillis + 100);
                        } else {
                            itemHolder.reEditText.setText("");
                            itemHolder.reEditText.setOnClickListener(null);
                        }
                    }
                } else {
                    // A received recall names the sender in quotes, taken from field 1 of moreMsg,
                    // when there are more than two fields; otherwise the notice text is left
                    // unchanged. No re-edit link is offered.
                    String[] split = msg.getMoreMsg().split(",");
                    if (split.length > 2) {
                        itemHolder.noticeMsg.setText("\"" + split[1] + "\"撤回了一条消息");
                    }
                    itemHolder.reEditText.setText("");
                    itemHolder.reEditText.setOnClickListener(null);
                }
            } else if (holder instanceof ChatViewBackMeHolder) {
                ChatViewBackMeHolder itemHolder = (ChatViewBackMeHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                // Own-side recall layout, with the same five-minute re-edit rule and refresh timer
                // as the received-side layout.
                if (msg.isMeSend()) {
                    itemHolder.noticeMsg.setText(context.getResources().getString(R.string.others_14));
                    // 获取当前时间戳
                    long currentTimeMillis = System.currentTimeMillis();
                    // 将消息发送时间转换为时间戳
                    String datetime = msg.getDatetime();
                    long timeInMillis = MsgTimeUtil.toMillis(datetime, "yyyy-MM-dd HH:mm:ss.SSS");
                    if (currentTimeMillis - timeInMillis > 5 * 60 * 1000) { // 超过五分钟
                        itemHolder.reEditText.setText("");
                        itemHolder.reEditText.setOnClickListener(null);
                    } else { // 未超过五分钟
                        if (msg.getPrimitiveType() == MessageType.MESSAGE_TYPE_TEXT.value()) {
                            itemHolder.reEditText.setText(context.getResources().getString(R.string.others_15));
                            itemHolder.reEditText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    forwardToChat(msg.getContent());
                                }
                            });
                            // 在剩余的时间结束后安排更新任务
                            TimerTask timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    // 更新UI
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                ChatAdapterTest.this.notifyItemChanged(position); // 刷新列表项，而非整个适配器
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                                }
                            };
                            // 设置定时器，剩余时间过后执行更新
                            recallTimer.schedule(timerTask, (timeInMillis + 5 * 60 * 1000) - currentTimeMillis + 100);
                        } else {
                            itemHolder.reEditText.setText("");
                            itemHolder.reEditText.setOnClickListener(null);
                        }
                    }
                } else {
                    String[] split = msg.getMoreMsg().split(",");
                    if (split.length > 2) {
                        itemHolder.noticeMsg.setText("\"" + split[1] + "\"撤回了一条消息");
                    }
                    itemHolder.reEditText.setText("");
                    itemHolder.reEditText.setOnClickListener(null);
                }
            } else if (holder instanceof ChatViewWebReceiverHolder) {
                final ChatViewWebReceiverHolder itemHolder = (ChatViewWebReceiverHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                if (TextUtils.equals(msg.getFriendUsername(), "xxt001")) {
                    Glide.with(context).load(R.mipmap.logo).apply(avatarOptions).into(itemHolder.avatar);
                } else {
                    if(subMessage.length>=4){
                        if (msg.isMulti()) {
                            itemHolder.groupName.setVisibility(View.VISIBLE);
                            itemHolder.groupNick.setVisibility(View.VISIBLE);
                            if (moreValueBean != null) {
                                if (!TextUtils.isEmpty(moreValueBean.getEnname())) {
                                    if (TextUtils.equals(subMessage[1],moreValueBean.getEnname())) {
                                        itemHolder.groupName.setText(subMessage[1]);
                                    } else {
                                        itemHolder.groupName.setText(subMessage[1] + " " + "(" + moreValueBean.getEnname() + ")");
                                    }
                                } else {
                                    bindContactName(itemHolder.groupName,subMessage[0], subMessage[1]);
                                }
                                if (!TextUtils.isEmpty(moreValueBean.getNickname())) {
                                    itemHolder.groupNick.setText(moreValueBean.getNickname());
                                } else {
                                    itemHolder.groupNick.setVisibility(View.GONE);
                                }
                            } else {
                                itemHolder.groupNick.setVisibility(View.GONE);
                                bindContactName(itemHolder.groupName,subMessage[0], subMessage[1]);
                            }
                        } else {
                            itemHolder.groupName.setVisibility(View.GONE);
                            itemHolder.groupNick.setVisibility(View.GONE);
                            itemHolder.groupName.setText("");
                            itemHolder.groupNick.setText("");
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + subMessage[0].toLowerCase());
                        if (bitmap == null) {
                            LogUtils2.error("smack=====bitmap================================1");
                            BitmapUtils.loadAvatar(subMessage[0], itemHolder.avatar,
                                    avatarOptions, context);
                        } else {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] imageBytes = baos.toByteArray();
                            RequestOptions signature = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
                            Glide.with(context).applyDefaultRequestOptions(signature).load(imageBytes)
                                    .apply(avatarOptions).into(itemHolder.avatar);
                            LogUtils2.error("smack=====bitmap================================2");
                        }
                    }
                }
                // 设置头像点击事件
                itemHolder.avatar.setOnClickListener(new ChatItemClickListener(msg));
                itemHolder.avatar.setOnLongClickListener(new MultiMsgLongClickListener(msg));
                // Web shares carry a ShareWebBean as JSON content, which supplies the title,
                // description and icon. With empty content, this bind sets nothing in the card and
                // attaches no listeners.
                if (!TextUtils.isEmpty(msg.getContent())) {
                    ShareWebBean shareWebBean = JSON.parseObject(msg.getContent(), ShareWebBean.class);
                    LogUtils2.error("smack========authorizeLogin==***********==" + shareWebBean.getUrlIcon());
                    itemHolder.webTitle.setText(shareWebBean.getTitle());
                    itemHolder.webDesc.setText(shareWebBean.getDescription());
                    Glide.with(context).load(shareWebBean.getUrlIcon()).apply(avatarOptions).into(itemHolder.webIcon);
                    // App badge: a shareAccount equal to the fixed account shows app_name with the
                    // logo, appName 爱口袋 shows the iportal string and icon, any other app name
                    // shows that name and its own icon, and no app name falls back to iportal. The
                    // badge is always made visible.
                    if (!TextUtils.isEmpty(shareWebBean.getShareAccount()) && TextUtils.equals(shareWebBean.getShareAccount(), "xxt001")) {
                        itemHolder.appLayout.setVisibility(View.VISIBLE);
                        itemHolder.appName.setText(context.getResources().getString(R.string.app_name));
                        Glide.with(context).load(context.getResources().getDrawable(R.mipmap.logo)).apply(avatarOptions).into(itemHolder.appLogo);
                    } else if (!TextUtils.isEmpty(shareWebBean.getAppName()) && TextUtils.equals(shareWebBean.getAppName(), "爱口袋")) {
                        itemHolder.appLayout.setVisibility(View.VISIBLE);
                        itemHolder.appName.setText(context.getResources().getString(R.string.iportal));
                        Glide.with(context).load(context.getResources().getDrawable(R.mipmap.iportal)).apply(avatarOptions).into(itemHolder.appLogo);
                    } else if (!TextUtils.isEmpty(shareWebBean.getAppName())) {
                        itemHolder.appLayout.setVisibility(View.VISIBLE);
                        itemHolder.appName.setText(shareWebBean.getAppName());
                        Glide.with(context).load(shareWebBean.getAppIcon()).apply(avatarOptions).into(itemHolder.appLogo);
                    } else {
                        itemHolder.appLayout.setVisibility(View.VISIBLE);
                        itemHolder.appName.setText(context.getResources().getString(R.string.iportal));
                        Glide.with(context).load(context.getResources().getDrawable(R.mipmap.iportal)).apply(avatarOptions).into(itemHolder.appLogo);
                    }
                    itemHolder.webLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChatWebView fragment = new ChatWebView();
                            Bundle bundle = new Bundle();
                            // For shares from the fixed account in that account's chat, the URL
                            // gets the uppercased employee number appended, passed through
                            // ResponseDecoder.encode and then URL-encoded. Every other share opens
                            // getUrlWeb() unchanged in ChatWebView.
                            if (TextUtils.equals(msg.getFriendUsername(), "xxt001")
                                    && !TextUtils.isEmpty(shareWebBean.getShareAccount()) && TextUtils.equals(shareWebBean.getShareAccount(), "xxt001")) {
                                bundle.putString("WEB_URL", shareWebBean.getUrlWeb() + URLEncoder.encode(ResponseDecoder.encode(AppPrefs.getEmpNo().toUpperCase())));
                            } else {
                                bundle.putString("WEB_URL", shareWebBean.getUrlWeb());
                            }
                            fragment.setArguments(bundle);
                            ChatAdapterTest.this.fragment.getSupportDelegate().start(fragment);
                        }
                    });
                    // Web cards record the touch y like the other rows, so the menu opens where
                    // the finger went down.
                    final int[] downY = {0};
                    itemHolder.webLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                downY[0] = (int) event.getY();
                            }
                            return false; // 返回false，事件将继续传递
                        }
                    });
                    itemHolder.webLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // 获取视图在屏幕上的位置
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);
                            if (msg.getMessageType() == MessageType.MESSAGE_TYPE_FORWARD_WEB.value()) {
                                boolean isMe = msg.isMeSend();
                                if (!isMultiSelect) {
                                    // Web shares open showForwardMenu on a long press.
                                    showForwardMenu(isMe, v, location, msg, downY[0], position);
                                }
                            }
                            return true;
                        }
                    });
                }
            } else if (holder instanceof ChatViewWebMeHolder) {
                final ChatViewWebMeHolder itemHolder = (ChatViewWebMeHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + msg.getMeUsername().toLowerCase());
                if (bitmap == null) {
                    BitmapUtils.loadAvatar(msg.getMeUsername(), itemHolder.avatar,
                            avatarOptions, context);
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    RequestOptions signature = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
                    Glide.with(context).applyDefaultRequestOptions(signature).load(imageBytes)
                            .apply(avatarOptions).into(itemHolder.avatar);
                }
                // 设置头像点击事件
                itemHolder.avatar.setOnClickListener(new ChatItemClickListener(msg));
                if (!TextUtils.isEmpty(msg.getContent())) {
                    ShareWebBean shareWebBean = JSON.parseObject(msg.getContent(), ShareWebBean.class);
                    LogUtils2.error("smack========authorizeLogin==***********==" + shareWebBean.getUrlIcon());
                    itemHolder.webTitle.setText(shareWebBean.getTitle());
                    itemHolder.webDesc.setText(shareWebBean.getDescription());
                    Glide.with(context).load(shareWebBean.getUrlIcon()).apply(avatarOptions).into(itemHolder.webIcon);
                    // The sender side compares getAppName, not getShareAccount, with the fixed
                    // account, both for the badge and for the URL suffix on click.
                    if (!TextUtils.isEmpty(shareWebBean.getAppName()) && TextUtils.equals(shareWebBean.getAppName(), "xxt001")) {
                        itemHolder.appLayout.setVisibility(View.VISIBLE);
                        itemHolder.appName.setText(context.getResources().getString(R.string.app_name));
                        Glide.with(context).load(context.getResources().getDrawable(R.mipmap.logo)).apply(avatarOptions).into(itemHolder.appLogo);
                    } else if (!TextUtils.isEmpty(shareWebBean.getAppName()) && TextUtils.equals(shareWebBean.getAppName(), "爱口袋")) {
                        itemHolder.appLayout.setVisibility(View.VISIBLE);
                        itemHolder.appName.setText(context.getResources().getString(R.string.iportal));
                        Glide.with(context).load(context.getResources().getDrawable(R.mipmap.iportal)).apply(avatarOptions).into(itemHolder.appLogo);
                    } else if (!TextUtils.isEmpty(shareWebBean.getAppName())) {
                        itemHolder.appLayout.setVisibility(View.VISIBLE);
                        itemHolder.appName.setText(shareWebBean.getAppName());
                        Glide.with(context).load(shareWebBean.getAppIcon()).apply(avatarOptions).into(itemHolder.appLogo);
                    } else {
                        itemHolder.appLayout.setVisibility(View.VISIBLE);
                        itemHolder.appName.setText(context.getResources().getString(R.string.iportal));
                        Glide.with(context).load(context.getResources().getDrawable(R.mipmap.iportal)).apply(avatarOptions).into(itemHolder.appLogo);
                    }
                    itemHolder.webLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChatWebView fragment = new ChatWebView();
                            Bundle bundle = new Bundle();
                            if (!TextUtils.isEmpty(shareWebBean.getAppName()) && TextUtils.equals(shareWebBean.getAppName(), "xxt001")) {
                                bundle.putString("WEB_URL", shareWebBean.getUrlWeb() + URLEncoder.encode(ResponseDecoder.encode(AppPrefs.getEmpNo().toUpperCase())));
                            } else {
                                bundle.putString("WEB_URL", shareWebBean.getUrlWeb());
                            }
                            fragment.setArguments(bundle);
                            ChatAdapterTest.this.fragment.getSupportDelegate().start(fragment);
                        }
                    });
                    final int[] downY = {0};
                    itemHolder.webLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                downY[0] = (int) event.getY();
                            }
                            return false; // 返回false，事件将继续传递
                        }
                    });
                    itemHolder.webLayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // 获取视图在屏幕上的位置
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);
                            if (msg.getMessageType() == MessageType.MESSAGE_TYPE_FORWARD_WEB.value()) {
                                boolean isMe = msg.isMeSend();
                                if (!isMultiSelect) {
                                    showForwardMenu(isMe, v, location, msg, downY[0], position);
                                }
                            }
                            return true;
                        }
                    });
                }
            } else if (holder instanceof ChatViewEmotionReceiverHolder) {
                final ChatViewEmotionReceiverHolder itemHolder = (ChatViewEmotionReceiverHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                // 设置头像
                if (TextUtils.equals(msg.getFriendUsername(), "xxt001")) {
                    Glide.with(context).load(R.mipmap.logo).apply(avatarOptions).into(itemHolder.avatar);
                } else {
                    if(subMessage.length>=4){
                        if (msg.isMulti()) {
                            itemHolder.groupName.setVisibility(View.VISIBLE);
                            itemHolder.groupNick.setVisibility(View.VISIBLE);
                            if (moreValueBean != null) {
                                if (!TextUtils.isEmpty(moreValueBean.getEnname())) {
                                    if (TextUtils.equals(subMessage[1],moreValueBean.getEnname())) {
                                        itemHolder.groupName.setText(subMessage[1]);
                                    } else {
                                        itemHolder.groupName.setText(subMessage[1] + " " + "(" + moreValueBean.getEnname() + ")");
                                    }
                                } else {
                                    bindContactName(itemHolder.groupName,subMessage[0], subMessage[1]);
                                }
                                if (!TextUtils.isEmpty(moreValueBean.getNickname())) {
                                    itemHolder.groupNick.setText(moreValueBean.getNickname());
                                } else {
                                    itemHolder.groupNick.setVisibility(View.GONE);
                                }
                            } else {
                                itemHolder.groupNick.setVisibility(View.GONE);
                                bindContactName(itemHolder.groupName,subMessage[0], subMessage[1]);
                            }
                        } else {
                            itemHolder.groupName.setVisibility(View.GONE);
                            itemHolder.groupNick.setVisibility(View.GONE);
                            itemHolder.groupName.setText("");
                            itemHolder.groupNick.setText("");
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + subMessage[0].toLowerCase());
                        if (bitmap == null) {
                            LogUtils2.error("smack=====bitmap================================1");
                            BitmapUtils.loadAvatar(subMessage[0], itemHolder.avatar,
                                    avatarOptions, context);
                        } else {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] imageBytes = baos.toByteArray();
                            RequestOptions signature = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
                            Glide.with(context).applyDefaultRequestOptions(signature).load(imageBytes)
                                    .apply(avatarOptions).into(itemHolder.avatar);
                            LogUtils2.error("smack=====bitmap================================2");
                        }
                    }
                }
                // 设置头像点击事件
                itemHolder.avatar.setOnClickListener(new ChatItemClickListener(msg));
                itemHolder.avatar.setOnLongClickListener(new MultiMsgLongClickListener(msg));
                // Emotion rows build the quote strip inline, with the same "type,name,text" rules
                // as bindQuote, and write it to quoteText.
                if (moreValueBean != null && !TextUtils.isEmpty(moreValueBean.getQuoteContent())) {
                    LogUtils2.error("smack=====moreValueBean====="+ msg.getJsonMsg()+"--------"+msg.getContent());
                    itemHolder.quoteText.setVisibility(View.VISIBLE);
                    // Fields are split on every comma, so a quoted text that contains commas keeps
                    // only the part before its first comma.
                    String[] split = moreValueBean.getQuoteContent().split(",");
                    if(split.length >= 3){
                        if(split[0].equals("0")){
                            itemHolder.quoteText.setText(ChatEmojiHelper.parseWithLinks(context, split[1] + ":" + split[2], fragment));
                            itemHolder.quoteText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new MsgContentDialog(context, split[2],fragment).show();
                                }
                            });
                        }else if(split[0].equals("2")){
                            itemHolder.quoteText.setText(split[1] + ":" + "图片");
                            itemHolder.quoteText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new ImagePreviewDialog(context, split[2]).show();
                                }
                            });
                        }else if(split[0].equals("15")){
                            if(split[2].endsWith("-图文]") || split[2].endsWith("-文字]")){
                                String[] quoteParts = split[2].split("-");
                                itemHolder.quoteText.setText(split[1] + "："+ quoteParts[0] + "]");
                            }else{
                                itemHolder.quoteText.setText(split[1] + "："+ split[2]);
                            }
                            itemHolder.quoteText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new MsgContentDialog(context, split[2],fragment).show();
                                }
                            });
                        }
                    }
                } else {
                    itemHolder.quoteText.setVisibility(View.GONE);
                }
                final int[] downY = {0};
                itemHolder.emotionText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downY[0] = (int) event.getY();
                        }
                        return false; // 返回false，事件将继续传递
                    }
                });
                itemHolder.emotionText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        LogUtils2.error("smack==message.getMessageType()========" + msg.getMessageType());
                        // 获取视图在屏幕上的位置
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        if (msg.getMessageType() == MessageType.MESSAGE_TYPE_EMOTION.value()) {
                            boolean isMe = msg.isMeSend();
                            if (!isMultiSelect) {
                                // Emotion rows open the two-item image menu rather than the text
                                // menu.
                                showImageMenu(isMe, v, location, msg, downY[0], position);
                            }
                        }
                        return true; // 返回 true 表示事件已处理
                    }
                });
                // 设置背景透明
                final Drawable chatBg = itemHolder.emotionLayout.getBackground();
                // The bubble's background drawable is made fully transparent so that only the
                // emoticon text shows, and the same Drawable is then set back.
                chatBg.setAlpha(0);
                itemHolder.emotionLayout.setBackground(chatBg);
                itemHolder.emotionText.setText(ChatEmojiHelper.parseWithLinks(context, msg.getContent(), fragment));
                itemHolder.emotionText.setLinkTextColor(context.getResources().getColor(R.color.textview_link_color_core)); // 设置链接颜色
                // This uses the platform LinkMovementMethod, where text rows use
                // LinkMovementHelper.
                itemHolder.emotionText.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (holder instanceof ChatViewEmotionMeHolder) {
                final ChatViewEmotionMeHolder itemHolder = (ChatViewEmotionMeHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + msg.getMeUsername().toLowerCase());
                if (bitmap == null) {
                    BitmapUtils.loadAvatar(msg.getMeUsername(), itemHolder.avatar,
                            avatarOptions, context);
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    RequestOptions signature = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
                    Glide.with(context).applyDefaultRequestOptions(signature).load(imageBytes)
                            .apply(avatarOptions).into(itemHolder.avatar);
                }
                // 设置头像点击事件
                itemHolder.avatar.setOnClickListener(new ChatItemClickListener(msg));
                if (moreValueBean != null && !TextUtils.isEmpty(moreValueBean.getQuoteContent())) {
                    LogUtils2.error("smack=====moreValueBean====="+ msg.getJsonMsg()+"--------"+msg.getContent());
                    itemHolder.quoteText.setVisibility(View.VISIBLE);
                    String[] split = moreValueBean.getQuoteContent().split(",");
                    if(split.length >= 3){
                        if(split[0].equals("0")){
                            itemHolder.quoteText.setText(ChatEmojiHelper.parseWithLinks(context, split[1] + ":" + split[2], fragment));
                            itemHolder.quoteText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new MsgContentDialog(context, split[2],fragment).show();
                                }
                            });
                        }else if(split[0].equals("2")){
                            itemHolder.quoteText.setText(split[1] + ":" + "图片");
                            itemHolder.quoteText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new ImagePreviewDialog(context, split[2]).show();
                                }
                            });
                        }else if(split[0].equals("15")){
                            if(split[2].endsWith("-图文]") || split[2].endsWith("-文字]")){
                                String[] quoteParts = split[2].split("-");
                                itemHolder.quoteText.setText(split[1] + "："+ quoteParts[0] + "]");
                            }else{
                                itemHolder.quoteText.setText(split[1] + "："+ split[2]);
                            }
                            itemHolder.quoteText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new MsgContentDialog(context, split[2],fragment).show();
                                }
                            });
                        }
                    }

                } else{
                    itemHolder.quoteText.setVisibility(View.GONE);
                }
                final int[] downY = {0};
                itemHolder.emotionText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downY[0] = (int) event.getY();
                        }
                        return false; // 返回false，事件将继续传递
                    }
                });
                itemHolder.emotionText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        LogUtils2.error("smack==message.getMessageType()========" + msg.getMessageType());
                        // 获取视图在屏幕上的位置
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        if (msg.getMessageType() == MessageType.MESSAGE_TYPE_EMOTION.value()) {
                            boolean isMe = msg.isMeSend();
                            if (!isMultiSelect) {
                                showImageMenu(isMe, v, location, msg, downY[0], position);
                            }
                        }
                        return true; // 返回 true 表示事件已处理
                    }
                });
                // 设置背景透明
                final Drawable chatBg = itemHolder.emotionLayout.getBackground();
                chatBg.setAlpha(0);
                itemHolder.emotionLayout.setBackground(chatBg);
                itemHolder.emotionText.setText(ChatEmojiHelper.parseWithLinks(context, msg.getContent(), fragment));
                itemHolder.emotionText.setLinkTextColor(context.getResources().getColor(R.color.textview_link_color_core)); // 设置链接颜色
                itemHolder.emotionText.setMovementMethod(LinkMovementMethod.getInstance());
            } else if (holder instanceof ChatViewCallStateReceiverHolder) {
                ChatViewCallStateReceiverHolder itemHolder = (ChatViewCallStateReceiverHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                // 设置提示信息
                if (!TextUtils.isEmpty(msg.getContent())) {
                    // Call-state rows only hide the notice when there is content; nothing from the
                    // content is displayed.
                    itemHolder.noticeMsg.setVisibility(View.GONE);
                }
            } else if (holder instanceof ChatViewCallStateMeHolder) {
                ChatViewCallStateMeHolder itemHolder = (ChatViewCallStateMeHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                // 设置提示信息
                if (!TextUtils.isEmpty(msg.getContent())) {
                    itemHolder.noticeMsg.setVisibility(View.GONE);
                }
            } else if (holder instanceof ChatViewCallRecordReceiverHolder) {
                ChatViewCallRecordReceiverHolder itemHolder = (ChatViewCallRecordReceiverHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                bindSelectBox(itemHolder.moreCheckBox,msg);
                if (TextUtils.equals(msg.getFriendUsername(), "xxt001")) {
                    Glide.with(context).load(R.mipmap.logo).apply(avatarOptions).into(itemHolder.avatar);
                } else {
                    if(subMessage.length>=4){
                        if (msg.isMulti()) {
                            itemHolder.groupName.setVisibility(View.VISIBLE);
                            itemHolder.groupNick.setVisibility(View.VISIBLE);
                            if (moreValueBean != null) {
                                if (!TextUtils.isEmpty(moreValueBean.getEnname())) {
                                    if (TextUtils.equals(subMessage[1],moreValueBean.getEnname())) {
                                        itemHolder.groupName.setText(subMessage[1]);
                                    } else {
                                        itemHolder.groupName.setText(subMessage[1] + " " + "(" + moreValueBean.getEnname() + ")");
                                    }
                                } else {
                                    bindContactName(itemHolder.groupName,subMessage[0], subMessage[1]);
                                }
                                if (!TextUtils.isEmpty(moreValueBean.getNickname())) {
                                    itemHolder.groupNick.setText(moreValueBean.getNickname());
                                } else {
                                    itemHolder.groupNick.setVisibility(View.GONE);
                                }
                            } else {
                                itemHolder.groupNick.setVisibility(View.GONE);
                                bindContactName(itemHolder.groupName,subMessage[0], subMessage[1]);
                            }
                        } else {
                            itemHolder.groupName.setVisibility(View.GONE);
                            itemHolder.groupNick.setVisibility(View.GONE);
                            itemHolder.groupName.setText("");
                            itemHolder.groupNick.setText("");
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + subMessage[0].toLowerCase());
                        if (bitmap == null) {
                            LogUtils2.error("smack=====bitmap================================1");
                            BitmapUtils.loadAvatar(subMessage[0], itemHolder.avatar,
                                    avatarOptions, context);
                        } else {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] imageBytes = baos.toByteArray();
                            RequestOptions signature = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
                            Glide.with(context).applyDefaultRequestOptions(signature).load(imageBytes)
                                    .apply(avatarOptions).into(itemHolder.avatar);
                            LogUtils2.error("smack=====bitmap================================2");
                        }
                    }
                }
                // 设置头像点击事件
                itemHolder.avatar.setOnClickListener(new ChatItemClickListener(msg));

                itemHolder.avatar.setOnLongClickListener(new MultiMsgLongClickListener(msg));
                // Call records hold JSON. Own side: MeAppEmoji, a space, then the text for
                // MeCallType 1 to 4, where 4 appends the call time. Received side: the text for
                // FriendCallType, then a space and FriendAppEmoji. Example: MeAppEmoji X,
                // MeCallType "4" and CallTime 01:23 give X 通话时间 01:23.
                if (!TextUtils.isEmpty(msg.getContent())) {
                    JSONObject parse = JSON.parseObject(msg.getContent());
                    if (parse != null) {
                        // The shared buffer is emptied first, because the previous call-record row
                        // left its text in it.
                        callStatusText.delete(0, callStatusText.length());
                        if (msg.isMeSend()) {
                            callStatusText.append(parse.get("MeAppEmoji")).append(" ");
                            // Call types are compared with "1".equals(value), so only string
                            // values match; a numeric 1 in the JSON shows no status. A missing
                            // emoji key appends the text null.
                            if ("1".equals(parse.get("MeCallType"))) {
                                callStatusText.append("已取消");
                            } else if ("2".equals(parse.get("MeCallType"))) {
                                callStatusText.append("对方已拒绝");
                            } else if ("3".equals(parse.get("MeCallType"))) {
                                callStatusText.append("对方无应答");
                            } else if ("4".equals(parse.get("MeCallType"))) {
                                callStatusText.append("通话时间").append(" ").append(parse.get("CallTime"));
                            }
                        } else {
                            if ("1".equals(parse.get("FriendCallType"))) {
                                callStatusText.append("对方已取消");
                            } else if ("2".equals(parse.get("FriendCallType"))) {
                                callStatusText.append("已拒绝");
                            } else if ("3".equals(parse.get("FriendCallType"))) {
                                callStatusText.append("对方已取消");
                            } else if ("4".equals(parse.get("FriendCallType"))) {
                                callStatusText.append("通话时间").append(" ").append(parse.get("CallTime"));
                            }
                            callStatusText.append(" ").append(parse.get("FriendAppEmoji"));
                        }
                        itemHolder.contentText.setText(ChatEmojiHelper.parseWithLinks(context, callStatusText.toString(), fragment));
                        itemHolder.contentText.setLinkTextColor(context.getResources().getColor(R.color.textview_link_color_core)); // 设置链接颜色
                    }
                }
            } else if (holder instanceof ChatViewCallRecordMeHolder) {
                final ChatViewCallRecordMeHolder itemHolder = (ChatViewCallRecordMeHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                bindSelectBox(itemHolder.moreCheckBox,msg);
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + msg.getMeUsername().toLowerCase());
                if (bitmap == null) {
                    BitmapUtils.loadAvatar(msg.getMeUsername(), itemHolder.avatar,
                            avatarOptions, context);
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    RequestOptions signature = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
                    Glide.with(context).applyDefaultRequestOptions(signature).load(imageBytes)
                            .apply(avatarOptions).into(itemHolder.avatar);
                }
                // 设置头像点击事件
                itemHolder.avatar.setOnClickListener(new ChatItemClickListener(msg));
                // Own call-record rows build the same text into the shared buffer.
                if (!TextUtils.isEmpty(msg.getContent())) {
                    JSONObject parse = JSON.parseObject(msg.getContent());
                    if (parse != null) {
                        callStatusText.delete(0, callStatusText.length());
                        if (msg.isMeSend()) {
                            callStatusText.append(parse.get("MeAppEmoji")).append(" ");
                            if ("1".equals(parse.get("MeCallType"))) {
                                callStatusText.append("已取消");
                            } else if ("2".equals(parse.get("MeCallType"))) {
                                callStatusText.append("对方已拒绝");
                            } else if ("3".equals(parse.get("MeCallType"))) {
                                callStatusText.append("对方无应答");
                            } else if ("4".equals(parse.get("MeCallType"))) {
                                callStatusText.append("通话时间").append(" ").append(parse.get("CallTime"));
                            }
                        } else {
                            if ("1".equals(parse.get("FriendCallType"))) {
                                callStatusText.append("对方已取消");
                            } else if ("2".equals(parse.get("FriendCallType"))) {
                                callStatusText.append("已拒绝");
                            } else if ("3".equals(parse.get("FriendCallType"))) {
                                callStatusText.append("对方已取消");
                            } else if ("4".equals(parse.get("FriendCallType"))) {
                                callStatusText.append("通话时间").append(" ").append(parse.get("CallTime"));
                            }
                            callStatusText.append(" ").append(parse.get("FriendAppEmoji"));

                        }
                        itemHolder.contentText.setText(ChatEmojiHelper.parseWithLinks(context, callStatusText.toString(), fragment));
                        itemHolder.contentText.setLinkTextColor(context.getResources().getColor(R.color.textview_link_color_core)); // 设置链接颜色
                    }
                }
            } else if (holder instanceof ChatViewMoreReceiverHolder) {
                final ChatViewMoreReceiverHolder itemHolder = (ChatViewMoreReceiverHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                bindSelectBox(itemHolder.moreCheckBox,msg);
                if (TextUtils.equals(msg.getFriendUsername(), "xxt001")) {
                    Glide.with(context).load(R.mipmap.logo).apply(avatarOptions).into(itemHolder.avatar);
                } else {
                    if(subMessage.length>=4){
                        if (msg.isMulti()) {
                            itemHolder.groupName.setVisibility(View.VISIBLE);
                            itemHolder.groupNick.setVisibility(View.VISIBLE);
                            if (moreValueBean != null) {
                                if (!TextUtils.isEmpty(moreValueBean.getEnname())) {
                                    if (TextUtils.equals(subMessage[1],moreValueBean.getEnname())) {
                                        itemHolder.groupName.setText(subMessage[1]);
                                    } else {
                                        itemHolder.groupName.setText(subMessage[1] + " " + "(" + moreValueBean.getEnname() + ")");
                                    }
                                } else {
                                    bindContactName(itemHolder.groupName,subMessage[0], subMessage[1]);
                                }
                                if (!TextUtils.isEmpty(moreValueBean.getNickname())) {
                                    itemHolder.groupNick.setText(moreValueBean.getNickname());
                                } else {
                                    itemHolder.groupNick.setVisibility(View.GONE);
                                }
                            } else {
                                itemHolder.groupNick.setVisibility(View.GONE);
                                bindContactName(itemHolder.groupName,subMessage[0], subMessage[1]);
                            }
                        } else {
                            itemHolder.groupName.setVisibility(View.GONE);
                            itemHolder.groupNick.setVisibility(View.GONE);
                            itemHolder.groupName.setText("");
                            itemHolder.groupNick.setText("");
                        }
                        Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + subMessage[0].toLowerCase());
                        if (bitmap == null) {
                            LogUtils2.error("smack=====bitmap================================1");
                            BitmapUtils.loadAvatar(subMessage[0], itemHolder.avatar,
                                    avatarOptions, context);
                        } else {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] imageBytes = baos.toByteArray();
                            RequestOptions signature = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
                            Glide.with(context).applyDefaultRequestOptions(signature).load(imageBytes)
                                    .apply(avatarOptions).into(itemHolder.avatar);
                            LogUtils2.error("smack=====bitmap================================2");
                        }
                    }
                }
                // 设置头像点击事件
                itemHolder.avatar.setOnClickListener(new ChatItemClickListener(msg));

                itemHolder.avatar.setOnLongClickListener(new MultiMsgLongClickListener(msg));
                // Merged forwards list their carried messages in moreValueBean's jsonList. The
                // preview shows the first four entries when there are more than four, otherwise
                // all of them, and the title comes from the first entry. Example: six entries
                // preview entries 0 to 3.
                if (!TextUtils.isEmpty(msg.getJsonMsg())) {
                    List<MoreChatMessage> list = moreValueBean.getJsonList();
                    List<MoreChatMessage> previewMsg = new ArrayList<>();
                    if (list != null && list.size() > 0) {
                        if (list.size() > 4) {
                            previewMsg.add(list.get(0));
                            previewMsg.add(list.get(1));
                            previewMsg.add(list.get(2));
                            previewMsg.add(list.get(3));
                            moreMessageAdapter = new MoreMessagesAdapter(previewMsg, context);
                        } else {
                            moreMessageAdapter = new MoreMessagesAdapter(list, context);
                        }
                        // The preview list's adapter is replaced on each bind. The list view
                        // itself is disabled in the holder, so its entries are for display only.
                        itemHolder.moreList.setAdapter(moreMessageAdapter);
                        itemHolder.moreTitle.setText(list.get(0).getMerageTitle());
                    }
                }

                final int[] downY = {0};
                itemHolder.moreLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downY[0] = (int) event.getY();
                        }
                        return false; // 返回false，事件将继续传递
                    }
                });
                itemHolder.moreLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // 获取视图在屏幕上的位置
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        if (msg.getMessageType() == MessageType.MESSAGE_TYPE_MORE.value()) {
                            boolean isMe = msg.isMeSend();
                            if (!isMultiSelect) {
                                // Merged-forward rows use the forward menu through showMoreMenu.
                                showMoreMenu(isMe, v, location, msg, downY[0], position);
                            }
                        }
                        return true;
                    }
                });
                MoreValueBean finalMoreValueBean = moreValueBean;
                itemHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<MoreChatMessage> list = finalMoreValueBean.getJsonList();
                        Bundle bundle = new Bundle();
                        if (list != null && list.size() > 0) {
                            bundle.putString("title", list.get(0).getMerageTitle());
                            bundle.putString("roomId", list.get(0).getRoomId());
                            bundle.putParcelableArrayList("list", (ArrayList<MoreChatMessage>) list);
                        }
                    }
                });
            } else if (holder instanceof ChatViewMoreMeHolder) {
                final ChatViewMoreMeHolder itemHolder = (ChatViewMoreMeHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                bindSelectBox(itemHolder.moreCheckBox,msg);
                Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.getAvatarDir() + "/" + msg.getMeUsername().toLowerCase());
                if (bitmap == null) {
                    BitmapUtils.loadAvatar(msg.getMeUsername(), itemHolder.avatar,
                            avatarOptions, context);
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    RequestOptions signature = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
                    Glide.with(context).applyDefaultRequestOptions(signature).load(imageBytes)
                            .apply(avatarOptions).into(itemHolder.avatar);
                }
                // 设置头像点击事件
                itemHolder.avatar.setOnClickListener(new ChatItemClickListener(msg));
                if (!TextUtils.isEmpty(msg.getJsonMsg())) {
                    List<MoreChatMessage> list = moreValueBean.getJsonList();
                    List<MoreChatMessage> previewMsg = new ArrayList<>();
                    if (list != null && list.size() > 0) {
                        if (list.size() > 4) {
                            previewMsg.add(list.get(0));
                            previewMsg.add(list.get(1));
                            previewMsg.add(list.get(2));
                            previewMsg.add(list.get(3));
                            moreMessageAdapter = new MoreMessagesAdapter(previewMsg, context);
                        } else {
                            moreMessageAdapter = new MoreMessagesAdapter(list, context);
                        }
                        itemHolder.moreList.setAdapter(moreMessageAdapter);
                        itemHolder.moreTitle.setText(list.get(0).getMerageTitle());
                    }
                }
                final int[] downY = {0};
                itemHolder.moreLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downY[0] = (int) event.getY();
                        }
                        return false; // 返回false，事件将继续传递
                    }
                });
                itemHolder.moreLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // 获取视图在屏幕上的位置
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        if (msg.getMessageType() == MessageType.MESSAGE_TYPE_MORE.value()) {
                            boolean isMe = msg.isMeSend();
                            if (!isMultiSelect) {
                                showMoreMenu(isMe, v, location, msg, downY[0], position);
                            }
                        }
                        return true; // 返回 true 表示事件已处理
                    }
                });
                MoreValueBean finalMoreValueBean = moreValueBean;
                itemHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<MoreChatMessage> list = finalMoreValueBean.getJsonList();
                        Bundle bundle = new Bundle();
                        if (list != null && list.size() > 0) {
                            bundle.putString("title", list.get(0).getMerageTitle());
                            bundle.putString("roomId", list.get(0).getRoomId());
                            bundle.putParcelableArrayList("list", (ArrayList<MoreChatMessage>) list);
                        }
                    }
                });
            } else if (holder instanceof ChatViewServiceTips01ReceiverHolder) {
                final ChatViewServiceTips01ReceiverHolder itemHolder = (ChatViewServiceTips01ReceiverHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                bindSelectBox(itemHolder.moreCheckBox,msg);
                // Service-tip rows load the logo only for the fixed account; this bind loads no
                // avatar for other senders.
                if (TextUtils.equals(msg.getFriendUsername(), "xxt001")) {
                    Glide.with(context).load(R.mipmap.logo).apply(avatarOptions).into(itemHolder.avatar);
                }
                itemHolder.avatar.setOnClickListener(new ChatItemClickListener(msg));
                ServiceTipsBean bean = JSON.parseObject(msg.getContent(), ServiceTipsBean.class);
                // Only messagType "0" fills the text, and it uses the bean's own content field
                // rather than the raw message.
                if (bean != null && TextUtils.equals(bean.getMessagType(), "0")) {
                    ViewGroup.LayoutParams params = itemHolder.contentLayout.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    itemHolder.contentLayout.setLayoutParams(params);
                    final int[] downY = {0};
                    itemHolder.contentText.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                downY[0] = (int) event.getY();
                            }
                            return false; // 返回false，事件将继续传递
                        }
                    });
                    itemHolder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            LogUtils2.error("smack==message.getMessageType()========" + msg.getMessageType());
                            // 获取视图在屏幕上的位置
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);

                            if (msg.getMessageType() == MessageType.MESSAGE_TYPE_TEXT.value()) {
                                boolean isMe = msg.isMeSend();
                                if (!isMultiSelect) {
                                    showChatMenu(isMe, v, location, msg, downY[0], position, itemHolder.translateView, itemHolder.translateText);
                                }
                            }
                            return true;
                        }
                    });
                    itemHolder.contentText.setText(ChatEmojiHelper.parseWithLinks(context, bean.getContent(), fragment));
                    itemHolder.contentText.setLinkTextColor(context.getResources().getColor(R.color.textview_link_color_core)); // 设置链接颜色
                    itemHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } else if (holder instanceof ChatViewServiceTips02ReceiverHolder) {
                final ChatViewServiceTips02ReceiverHolder itemHolder = (ChatViewServiceTips02ReceiverHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                ServiceTipsBean bean = JSON.parseObject(msg.getContent(), ServiceTipsBean.class);
                // Type "1" tips show a title, an optional subtitle and a list; both extra text
                // lines are hidden.
                if (bean != null && TextUtils.equals(bean.getMessagType(), "1")) {
                    itemHolder.tipsTitle.setText(bean.getTitle());
                    itemHolder.tipsText1.setVisibility(View.GONE);
                    itemHolder.tipsText2.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(bean.getSubTitle())) {
                        itemHolder.tipsSubTitle.setVisibility(View.GONE);
                    } else {
                        itemHolder.tipsSubTitle.setVisibility(View.VISIBLE);
                        itemHolder.tipsSubTitle.setText(bean.getSubTitle());
                    }
                    // The tips list keeps its previous adapter when the bean has no list entries.
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        TipsAdapter tipsAdapter = new TipsAdapter(bean.getList(), context);
                        itemHolder.tipsList.setAdapter(tipsAdapter);
                    }
                }
            } else if (holder instanceof ChatViewServiceTips03ReceiverHolder) {
                final ChatViewServiceTips03ReceiverHolder itemHolder = (ChatViewServiceTips03ReceiverHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                ServiceTipsBean bean = JSON.parseObject(msg.getContent(), ServiceTipsBean.class);
                // Type "2" tips also show txt1 and txt2 when they are present.
                if (bean != null && TextUtils.equals(bean.getMessagType(), "2")) {
                    itemHolder.tipsTitle.setText(bean.getTitle());
                    if (TextUtils.isEmpty(bean.getSubTitle())) {
                        itemHolder.tipsSubTitle.setVisibility(View.GONE);
                    } else {
                        itemHolder.tipsSubTitle.setVisibility(View.VISIBLE);
                        itemHolder.tipsSubTitle.setText(bean.getSubTitle());
                    }
                    if (TextUtils.isEmpty(bean.getTxt1())) {
                        itemHolder.tipsText1.setVisibility(View.GONE);
                    } else {
                        itemHolder.tipsText1.setVisibility(View.VISIBLE);
                        itemHolder.tipsText1.setText(bean.getTxt1());
                    }
                    if (TextUtils.isEmpty(bean.getTxt2())) {
                        itemHolder.tipsText2.setVisibility(View.GONE);
                    } else {
                        itemHolder.tipsText2.setVisibility(View.VISIBLE);
                        itemHolder.tipsText2.setText(bean.getTxt2());
                    }
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        TipsAdapter tipsAdapter = new TipsAdapter(bean.getList(), context);
                        itemHolder.tipsList.setAdapter(tipsAdapter);
                    }
                }
            } else if (holder instanceof ChatViewServiceTips04ReceiverHolder) {
                final ChatViewServiceTips04ReceiverHolder itemHolder = (ChatViewServiceTips04ReceiverHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                ServiceTipsBean bean = JSON.parseObject(msg.getContent(), ServiceTipsBean.class);
                // Type "3" tips hide the extra lines as type "1" does. The bottom text below is
                // shown whenever the bean parsed, whatever its type.
                if (bean != null && TextUtils.equals(bean.getMessagType(), "3")) {
                    itemHolder.tipsTitle.setText(bean.getTitle());
                    itemHolder.tipsText1.setVisibility(View.GONE);
                    itemHolder.tipsText2.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(bean.getSubTitle())) {
                        itemHolder.tipsSubTitle.setVisibility(View.GONE);
                    } else {
                        itemHolder.tipsSubTitle.setVisibility(View.VISIBLE);
                        itemHolder.tipsSubTitle.setText(bean.getSubTitle());
                    }
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        TipsAdapter tipsAdapter = new TipsAdapter(bean.getList(), context);
                        itemHolder.tipsList.setAdapter(tipsAdapter);
                    }
                }
                if (bean != null) {
                    if (TextUtils.isEmpty(bean.getButtomTxt())) {
                        itemHolder.bottomText.setVisibility(View.GONE);
                    } else {
                        itemHolder.bottomText.setVisibility(View.VISIBLE);
                        itemHolder.bottomText.setText(bean.getButtomTxt());
                    }
                }
                itemHolder.bottomText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else if (holder instanceof ChatViewComplaintReceiverHolder) { // 投诉消息
                final ChatViewComplaintReceiverHolder itemHolder = (ChatViewComplaintReceiverHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                // Complaint rows show a fixed resource string and ignore the content.
                itemHolder.noticeMsg.setText(context.getResources().getString(R.string.complaint_content));
            } else if (holder instanceof ChatViewComplaintMeHolder) { // 投诉消息
                final ChatViewComplaintMeHolder itemHolder = (ChatViewComplaintMeHolder) holder;
                bindTimeDivider(itemHolder.msgTime,msg,message);
                itemHolder.noticeMsg.setText(context.getResources().getString(R.string.complaint_content));
            }
            // Reached only when no branch above threw.
            chatPresenter.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * 群消息长按监听类
     */
    private class MultiMsgLongClickListener implements View.OnLongClickListener {
        private ChatMessage message;

        public MultiMsgLongClickListener(ChatMessage chatML) {
            this.message = chatML;
        }

        /**
         * Acts only on received group messages: the sender name from field 1 of moreMsg is
         * inserted as a mention. The press is consumed in every case.
         */
        @Override
        public boolean onLongClick(View view) {
            if (!message.isMeSend()) { //不是自己
                if (message.isMulti()) {//是多人消息
                    insertMention(message.getMoreMsg().split(",")[1]);
                }
            }
            return true;
        }
    }

    /**
     * 发送消息的通知布局
     */
    public class ChatViewNoticeMeHolder extends ViewHolder {

        public TextView msgTime;
        public TextView noticeMsg;

        public ChatViewNoticeMeHolder(View view) {
            super(view);
            msgTime = view.findViewById(R.id.tv_chat_msg_time);
            noticeMsg = view.findViewById(R.id.tv_chat_notice_msg);
        }
    }

    /**
     * 接收消息的撤回布局
     */
    public class ChatViewBackReceiverHolder extends ViewHolder {

        public TextView msgTime;
        public TextView noticeMsg;
        public TextView reEditText;

        public ChatViewBackReceiverHolder(View view) {
            super(view);
            msgTime = view.findViewById(R.id.tv_chat_msg_time);
            noticeMsg = view.findViewById(R.id.tv_chat_notice_msg);
            reEditText = view.findViewById(R.id.tv_chat_re_edit);
        }
    }

    /**
     * 发送消息的撤回布局
     */
    public class ChatViewBackMeHolder extends ViewHolder {

        public TextView msgTime;
        public TextView noticeMsg;
        public TextView reEditText;

        public ChatViewBackMeHolder(View view) {
            super(view);
            msgTime = view.findViewById(R.id.tv_chat_msg_time);
            noticeMsg = view.findViewById(R.id.tv_chat_notice_msg);
            reEditText = view.findViewById(R.id.tv_chat_re_edit);
        }
    }

    /**
     * Holder for received call-state rows: the time divider and a notice view.
     */
    public class ChatViewCallStateReceiverHolder extends ViewHolder {

        public TextView msgTime;
        public TextView noticeMsg;

        public ChatViewCallStateReceiverHolder(View view) {
            super(view);
            msgTime = (TextView) view.findViewById(R.id.tv_chat_msg_time);
            noticeMsg = (TextView) view.findViewById(R.id.tv_chat_notice_msg);

        }
    }

    public class ChatViewCallStateMeHolder extends ViewHolder {
        public TextView msgTime;
        public TextView noticeMsg;

        public ChatViewCallStateMeHolder(View view) {
            super(view);
            msgTime = (TextView) view.findViewById(R.id.tv_chat_msg_time);
            noticeMsg = (TextView) view.findViewById(R.id.tv_chat_notice_msg);
        }
    }

    /**
     * Holder for own call-record rows; unlike the received holder it has no name views.
     */
    public class ChatViewCallRecordMeHolder extends ViewHolder {
        public TextView msgTime;
        public CheckBox moreCheckBox;
        public ImageView avatar;
        public TextView contentText;

        public ChatViewCallRecordMeHolder(View view) {
            super(view);
            msgTime = (TextView) view.findViewById(R.id.tv_chat_msg_time);
            moreCheckBox = (CheckBox) view.findViewById(R.id.checkbox_more);
            avatar = (ImageView) view.findViewById(R.id.iv_chat_avatar);
            contentText = (TextView) view.findViewById(R.id.tv_chat_msg_content_text);
        }
    }

    /*****************
     * complaint
     *****************/
    public class ChatViewComplaintReceiverHolder extends ViewHolder {
        public TextView msgTime;
        public TextView noticeMsg;

        public ChatViewComplaintReceiverHolder(View view) {
            super(view);
            msgTime = (TextView) view.findViewById(R.id.tv_chat_msg_time);
            noticeMsg = (TextView) view.findViewById(R.id.tv_chat_notice_msg);

        }
    }

    public class ChatViewComplaintMeHolder extends ViewHolder {
        public TextView msgTime;
        public TextView noticeMsg;

        public ChatViewComplaintMeHolder(View view) {
            super(view);
            msgTime = (TextView) view.findViewById(R.id.tv_chat_msg_time);
            noticeMsg = (TextView) view.findViewById(R.id.tv_chat_notice_msg);

        }
    }

    /**
     * Set together with playbackCallback. stopPlayback calls its onItemsChanged whenever a player
     * exists.
     */
    private BaseMsgFragment.ChatListCallback chatListCallback;
    boolean loopPlayback;


    /**
     * Inflates the layout for a view type returned by getContentItemType. Types 33, 34 and 35 all
     * use the service_tips_02 layout with different holders, and complaints map 37 to the right
     * layout and 36 to the left one. Any other type, including the welcome type 2, returns null
     * here.
     */
    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 10) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_text_right_layout, parent, false);
            return new ChatViewTextMeHolder(view);
        } else if (viewType == 11) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_text_left_layout, parent, false);
            return new ChatViewTextReceiverHolder(view);
        } else if (viewType == 12) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_image_right_layout, parent, false);
            return new ChatViewImageMeHolder(view);
        } else if (viewType == 13) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_image_left_layout, parent, false);
            return new ChatViewImageReceiverHolder(view);
        } else if (viewType == 14) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_voice_right_layout, parent, false);
            return new ChatViewVoiceMeHolder(view);
        } else if (viewType == 15) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_voice_left_layout, parent, false);
            return new ChatViewVoiceReceiverHolder(view);
        } else if (viewType == 16) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_file_right_layout, parent, false);
            return new ChatViewFileMeHolder(view);
        } else if (viewType == 17) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_file_left_layout, parent, false);
            return new ChatViewFileReceiverHolder(view);
        } else if (viewType == 18) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_notice_right_layout, parent, false);
            return new ChatViewNoticeMeHolder(view);
        } else if (viewType == 19) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_notice_left_layout, parent, false);
            return new ChatViewNoticeReceiverHolder(view);
        } else if (viewType == 20) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_back_right_layout, parent, false);
            return new ChatViewBackMeHolder(view);
        } else if (viewType == 21) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_back_left_layout, parent, false);
            return new ChatViewBackReceiverHolder(view);
        } else if (viewType == 22) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_web_right_layout, parent, false);
            return new ChatViewWebMeHolder(view);
        } else if (viewType == 23) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_web_left_layout, parent, false);
            return new ChatViewWebReceiverHolder(view);
        } else if (viewType == 24) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_emotion_right_layout, parent, false);
            return new ChatViewEmotionMeHolder(view);
        } else if (viewType == 25) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_emotion_left_layout, parent, false);
            return new ChatViewEmotionReceiverHolder(view);
        } else if (viewType == VIEW_TYPE_CALL_STATE_ME) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_call_state_right_layout, parent, false);
            return new ChatViewCallStateMeHolder(view);
        } else if (viewType == 27) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_call_state_left_layout, parent, false);
            return new ChatViewCallStateReceiverHolder(view);
        } else if (viewType == 28) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_call_record_right_layout, parent, false);
            return new ChatViewCallRecordMeHolder(view);
        } else if (viewType == 29) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_call_record_left_layout, parent, false);
            return new ChatViewCallRecordReceiverHolder(view);
        } else if (viewType == 30) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_more_right_layout, parent, false);
            return new ChatViewMoreMeHolder(view);
        } else if (viewType == 31) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_more_left_layout, parent, false);
            return new ChatViewMoreReceiverHolder(view);
        } else if (viewType == 32) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_service_tips_01_left_layout, parent, false);
            return new ChatViewServiceTips01ReceiverHolder(view);
        } else if (viewType == 33) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_service_tips_02_left_layout, parent, false);
            return new ChatViewServiceTips02ReceiverHolder(view);
        } else if (viewType == 34) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_service_tips_02_left_layout, parent, false);
            return new ChatViewServiceTips03ReceiverHolder(view);
        } else if (viewType == 35) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_service_tips_02_left_layout, parent, false);
            return new ChatViewServiceTips04ReceiverHolder(view);
        } else if (viewType == 37) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_complaint_right_layout, parent, false);
            return new ChatViewComplaintMeHolder(view);
        } else if (viewType == 36) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_messgae_item_complaint_left_layout, parent, false);
            return new ChatViewComplaintReceiverHolder(view);
        }
        return null;
    }

    /**
     * An empty payload list means a full rebind and goes to the base class. Any payload triggers a
     * partial refresh instead: sent images reload their compressed preview and status icon, sent
     * text updates its failure icon, and voice rows reset their icon to the static frame.
     */
    @java.lang.Override
    public void onBindViewHolder (@NonNull ViewHolder holder, int position, @NonNull List<Object > payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // In this path, position indexes getDataList() directly.
            ChatMessage message = (ChatMessage) getDataList().get(position);
            if (holder instanceof ChatViewImageMeHolder) {
                ChatViewImageMeHolder imageHolder = (ChatViewImageMeHolder) holder;
                imageHolder.loadingBar.setVisibility(View.GONE);
                if(imageHolder.coverImage!=null){
                    imageHolder.coverImage.setVisibility(View.GONE);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // The compressed picture is read from the base storage path plus
                // getPicCompressBase().
                BitmapFactory.decodeFile(com.zentaria.dallas_core.util.storage.StoragePaths.getBasePath()  + getDataList().get(position).getPicCompressBase(), options);
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(com.zentaria.dallas_core.util.storage.StoragePaths.getBasePath()  + getDataList().get(position).getPicCompressBase(), decodeOptions);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // runOnUiThread runs the action at once when it is already on the UI
                        // thread. Glide loads a byte array made from the scaled bitmap, with the
                        // radius-10 corners.
                        Glide.with(context).load(com.zentaria.dallas_core.util.ImageUtils.bitmapToBytes(scaleBitmap(bitmap))).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                chatPresenter.execute();
                                // Once the drawable is ready, chatPresenter is notified and the
                                // decoded bitmap is recycled; Glide was given bytes, not this
                                // bitmap.
                                if (bitmap != null) {
                                    bitmap.recycle();
                                }
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                return false;
                            }
                        }).apply(requestOptions).into(imageHolder.tempImage);
                        // tempImage becomes visible as soon as the load is queued; the progress
                        // bar and cover were hidden before.
                        imageHolder.tempImage.setVisibility(View.VISIBLE);
                    }
                });

                // Status "3" shows the failure gif. Tapping it shows the sending gif and, for
                // one-to-one messages, calls retryImageMessage(true, message). Status "1" or "2"
                // hides the gif.
                if (getDataList().get(position).getMsgStatus().equals("3")) {
                    imageHolder.statusGif.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.es_conversation_icon_failtosend).into(imageHolder.statusGif);
                    imageHolder.statusGif.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Glide.with(context).load(R.drawable.es_conversation_icon_sending).into(imageHolder.statusGif);
                            if(!message.isMulti()){
                                ((ChatFragment) fragment).retryImageMessage(true, message);
                            }

                        }
                    });

                } else if (getDataList().get(position).getMsgStatus().equals("1") || getDataList().get(position).getMsgStatus().equals("2")) {
                    imageHolder.statusGif.setVisibility(View.GONE);
                }

            } else if (holder instanceof ChatViewTextMeHolder) {
                ChatViewTextMeHolder chatMeHolder = (ChatViewTextMeHolder) holder;
                if (getDataList().get(position).getMsgStatus().equals("3")) {
                    // Sent text rows only switch the failure icon here; its click listener comes
                    // from the full bind.
                    chatMeHolder.sendFailIcon.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.es_conversation_icon_failtosend).into(chatMeHolder.sendFailIcon);
                } else if (getDataList().get(position).getMsgStatus().equals("1") || getDataList().get(position).getMsgStatus().equals("2")) {
                    chatMeHolder.sendFailIcon.setVisibility(View.GONE);
                }
            } else if (holder instanceof ChatViewVoiceMeHolder) {
                ChatViewVoiceMeHolder chatVoiceMeHolder = (ChatViewVoiceMeHolder) holder;
                // The frame is chosen by isMeSend, not by the holder class.
                if (getDataList().get(position).isMeSend()) {
                    chatVoiceMeHolder.voiceIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.voice_me_gif_mo));
                } else {
                    chatVoiceMeHolder.voiceIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.voice_other_gif));
                }
            } else if (holder instanceof ChatViewVoiceReceiverHolder) {
                ChatViewVoiceReceiverHolder chatVoiceReceiverHolder = (ChatViewVoiceReceiverHolder) holder;
                if (getDataList().get(position).isMeSend()) {
                    chatVoiceReceiverHolder.voiceIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.voice_me_gif_mo));
                } else {
                    chatVoiceReceiverHolder.voiceIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.voice_other_gif));
                }
            }
        }
    }

    /**
     * 接收通知布局
     */
    public class ChatViewNoticeReceiverHolder extends ViewHolder {

        public TextView msgTime;
        public TextView noticeMsg;

        public ChatViewNoticeReceiverHolder(View view) {
            super(view);
            msgTime = view.findViewById(R.id.tv_chat_msg_time);
            noticeMsg = view.findViewById(R.id.tv_chat_notice_msg);
        }
    }

    /**
     * true turns the loudspeaker on and sets MODE_NORMAL. false turns it off and sets
     * MODE_IN_COMMUNICATION (MODE_IN_CALL before Lollipop), so playback comes out of the earpiece.
     * release() leaves the last mode in place.
     */
    public void setSpeakerOn(boolean isOn) {
        if (isOn) {
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setSpeakerphoneOn(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
        }
    }

    /**
     * Stores the flag as isPendingPlay. Passing false while a voice is playing stops it and
     * refreshes its row's icon; passing true only arms automatic playback of the last voice row.
     */
    public void setPaused(boolean paused) {
        this.isPendingPlay = paused;
        if (mediaPlayer != null && mediaPlayer.isPlaying() && !isPendingPlay) {
            stopPlayback();
            notifyItemChanged(playingPosition, playingVoiceView);
        }
    }

    /**
     * Stores the callback whose execute() bindMessageViewHolder calls after each row.
     */
    public void setImageLoadCallback(com.zentaria.dallas_mo.callback.Task chatPresenter) {
        this.chatPresenter = chatPresenter;
    }

    public void setAutoStopOnScroll(boolean autoStop) {
        this.autoStopOnScroll = autoStop;
    }

    public void setLoopPlayback(boolean b) {
        this.loopPlayback = b;
    }

    /**
     * Both callback fields get the same object. Call this before any playback, because
     * stopPlayback calls chatListCallback whenever a player exists.
     */
    public void setPlaybackCallback(BaseMsgFragment.ChatListCallback callback) {
        this.chatListCallback = callback;
        this.playbackCallback = callback;
    }
    /**
     * Notifies the callback first, then stops, releases and clears the player. playingPosition is
     * kept.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            chatListCallback.onItemsChanged();
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public class ChatViewCallRecordReceiverHolder extends ViewHolder {
        public TextView msgTime;
        public CheckBox moreCheckBox;
        public ImageView avatar;
        public TextView groupName;
        public TextView groupNick;
        public TextView contentText;

        public ChatViewCallRecordReceiverHolder(View view) {
            super(view);
            msgTime = (TextView) view.findViewById(R.id.tv_chat_msg_time);
            moreCheckBox = (CheckBox) view.findViewById(R.id.checkbox_more);
            avatar = (ImageView) view.findViewById(R.id.iv_chat_avatar);
            groupName = (TextView) view.findViewById(R.id.tv_chat_msg_username);
            groupNick = (TextView) view.findViewById(R.id.tv_chat_msg_usernick_name);
            contentText = (TextView) view
                    .findViewById(R.id.tv_chat_msg_content_text);
        }
    }

    public class ChatViewMoreReceiverHolder extends ViewHolder {
        public TextView msgTime;
        public CheckBox moreCheckBox;
        public ImageView avatar;
        public TextView groupName;
        public TextView groupNick;
        public MyLinearLayout moreLayout;
        public TextView moreTitle;
        public ListViewForScrollView moreList;
        public TextView moreDetailView;

        public ChatViewMoreReceiverHolder(View view) {
            super(view);
            msgTime = (TextView) view.findViewById(R.id.tv_chat_msg_time);
            moreCheckBox = (CheckBox) view.findViewById(R.id.checkbox_more);
            avatar = (ImageView) view.findViewById(R.id.iv_chat_avatar);
            groupName = (TextView) view.findViewById(R.id.tv_chat_msg_username);
            groupNick = (TextView) view.findViewById(R.id.tv_chat_msg_usernick_name);
            moreLayout = (MyLinearLayout) view.findViewById(R.id.ly_more_messages);
            // The nested preview list is disabled and unpressed, so it does not handle taps as
            // list clicks. moreLayout, with child clicks switched off, carries the row's
            // listeners.
            moreLayout.setChildClickable(false);
            moreTitle = (TextView) view.findViewById(R.id.tv_more_messages_title);
            moreList = (ListViewForScrollView) view.findViewById(R.id.list_more_messages);
            moreList.setEnabled(false);
            moreList.setPressed(false);
            moreDetailView = (TextView) view.findViewById(R.id.tv_more_messages_detail);
        }
    }

    public class ChatViewMoreMeHolder extends ViewHolder {
        public TextView msgTime;
        public CheckBox moreCheckBox;
        public ImageView avatar;
        public MyLinearLayout moreLayout;
        public TextView moreTitle;
        public ListViewForScrollView moreList;
        public TextView moreDetailView;

        public ChatViewMoreMeHolder(View view) {
            super(view);
            msgTime = (TextView) view.findViewById(R.id.tv_chat_msg_time);
            moreCheckBox = (CheckBox) view.findViewById(R.id.checkbox_more);
            avatar = (ImageView) view.findViewById(R.id.iv_chat_avatar);
            moreLayout = (MyLinearLayout) view.findViewById(R.id.ly_more_messages);
            moreLayout.setChildClickable(false);
            moreTitle = (TextView) view.findViewById(R.id.tv_more_messages_title);

            moreList = (ListViewForScrollView) view.findViewById(R.id.list_more_messages);
            moreList.setEnabled(false);
            moreList.setPressed(false);
            moreDetailView = (TextView) view.findViewById(R.id.tv_more_messages_detail);
        }
    }

    public class ChatViewServiceTips01ReceiverHolder extends ViewHolder {
        public TextView msgTime;
        public CheckBox moreCheckBox;
        public ImageView avatar;
        public TextView groupName;
        public TextView groupNick;
        public TextView contentText;

        public RelativeLayout translateView;
        public ListViewForScrollView translateText;
        private LinearLayout contentLayout;
        private TextView quoteView;

        /**
         * Holder for service tips of type 0. It uses the same view ids as the text rows for
         * avatar, names, content and translation views.
         */
        public ChatViewServiceTips01ReceiverHolder(View view) {
            super(view);
            msgTime = (TextView) view.findViewById(R.id.tv_chat_msg_time);
            moreCheckBox = (CheckBox) view.findViewById(R.id.checkbox_more);
            avatar = (ImageView) view.findViewById(R.id.iv_chat_avatar);
            groupName = (TextView) view.findViewById(R.id.tv_chat_msg_username);
            groupNick = (TextView) view.findViewById(R.id.tv_chat_msg_usernick_name);
            contentText = (TextView) view
                    .findViewById(R.id.tv_chat_msg_content_text);
            translateText = (ListViewForScrollView) view.findViewById(R.id.list_translate);
            translateView = (RelativeLayout) view.findViewById(R.id.lin_tranalate);
            contentLayout = (LinearLayout) view.findViewById(R.id.ll_chat_msg_content_layout);
            quoteView = (TextView) view.findViewById(R.id.tx_quote);
        }
    }

    public class ChatViewServiceTips02ReceiverHolder extends ViewHolder {
        public TextView msgTime;
        public LinearLayout tipsLayout;
        public TextView tipsText1;
        public TextView tipsText2;
        public TextView tipsTitle;
        public TextView tipsSubTitle;
        public ListViewForScrollView tipsList;
        public TextView bottomText;

        /**
         * View lookups for the service_tips_02 layout; the 03 and 04 holders find the same ids.
         */
        public ChatViewServiceTips02ReceiverHolder(View view) {
            super(view);
            msgTime = (TextView) view.findViewById(R.id.tv_chat_msg_time);
            tipsLayout = (LinearLayout) view.findViewById(R.id.ly_tips);
            tipsText1 = (TextView) view.findViewById(R.id.tv_tx1);
            tipsText2 = (TextView) view.findViewById(R.id.tv_tx2);
            tipsTitle = (TextView) view.findViewById(R.id.tv_tips_title);
            tipsSubTitle = (TextView) view.findViewById(R.id.tv_tips_sub_title);
            tipsList = (ListViewForScrollView) view.findViewById(R.id.list_tips);
            bottomText = (TextView) view.findViewById(R.id.tv_tips_detail);
        }
    }

    public class ChatViewServiceTips03ReceiverHolder extends ViewHolder {
        public TextView msgTime;
        public LinearLayout tipsLayout;
        public TextView tipsText1;
        public TextView tipsText2;
        public TextView tipsTitle;
        public TextView tipsSubTitle;
        public ListViewForScrollView tipsList;
        public TextView bottomText;

        public ChatViewServiceTips03ReceiverHolder(View view) {
            super(view);
            msgTime = (TextView) view.findViewById(R.id.tv_chat_msg_time);
            tipsLayout = (LinearLayout) view.findViewById(R.id.ly_tips);
            tipsText1 = (TextView) view.findViewById(R.id.tv_tx1);
            tipsText2 = (TextView) view.findViewById(R.id.tv_tx2);
            tipsTitle = (TextView) view.findViewById(R.id.tv_tips_title);
            tipsSubTitle = (TextView) view.findViewById(R.id.tv_tips_sub_title);
            tipsList = (ListViewForScrollView) view.findViewById(R.id.list_tips);
            bottomText = (TextView) view.findViewById(R.id.tv_tips_detail);
        }
    }

    public class ChatViewServiceTips04ReceiverHolder extends ViewHolder {
        public TextView msgTime;
        public LinearLayout tipsLayout;
        public TextView tipsText1;
        public TextView tipsText2;
        public TextView tipsTitle;
        public TextView tipsSubTitle;
        public ListViewForScrollView tipsList;
        public TextView bottomText;

        public ChatViewServiceTips04ReceiverHolder(View view) {
            super(view);
            msgTime = (TextView) view.findViewById(R.id.tv_chat_msg_time);
            tipsLayout = (LinearLayout) view.findViewById(R.id.ly_tips);
            tipsText1 = (TextView) view.findViewById(R.id.tv_tx1);
            tipsText2 = (TextView) view.findViewById(R.id.tv_tx2);
            tipsTitle = (TextView) view.findViewById(R.id.tv_tips_title);
            tipsSubTitle = (TextView) view.findViewById(R.id.tv_tips_sub_title);
            tipsList = (ListViewForScrollView) view.findViewById(R.id.list_tips);
            bottomText = (TextView) view.findViewById(R.id.tv_tips_detail);
        }
    }

    /**
     * Shows the text cut to at most "max" lines, with the label appended in labelColor when cutting
     * happened. It waits for layout because the view's width is 0 until it has been measured.
     * Empty or null text returns at once and leaves whatever text the view already had.
     */
    public void showEllipsizedText(final Context context, final TextView textView, final int max,
            final String text, final String lable, final int labelColor, final boolean showMore) {
        // Empty or null text returns before any listener is registered.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        ViewTreeObserver vto = textView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (showMore) {
                    textView.setText(text);
                } else {
                    // The width available to the text is the view width minus both paddings, times
                    // max lines, minus an estimate of the label at one text size per character.
                    // Example: width 600, paddings of 20 and 20, two lines and the label v2.pdf at
                    // 40 px give 560 x 2 - 240 = 880 px, and TextUtils.ellipsize cuts the text to
                    // that single-line width.
                    int width = textView.getWidth();
                    int padding = textView.getPaddingLeft();
                    int paddingRight = textView.getPaddingRight();
                    TextPaint paint = textView.getPaint();
                    float lableWidth = textView.getTextSize() * lable.length();
                    float finalWidth = width - padding - paddingRight;
                    float textWidth = finalWidth * max - lableWidth;

                    // Truncate to "max" lines, leaving room for the label
                    CharSequence ellipsizeText = TextUtils.ellipsize(text, paint, textWidth,
                            TextUtils.TruncateAt.END);
                    // Only a shortened result gets the colored label; a text that fits is set
                    // unchanged.
                    if (ellipsizeText.length() < text.length()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(ellipsizeText).append(lable);
                        SpannableStringBuilder ssb = new SpannableStringBuilder(sb);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context
                                .getResources().getColor(labelColor));
                        // The span covers exactly the label's characters at the end of the
                        // builder.
                        ssb.setSpan(colorSpan, sb.length() - lable.length(), sb.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        textView.setText(ssb);
                    } else
                        textView.setText(text);
                }
                // The listener removes itself after its first run, so later layout passes do not
                // cut the text again.
                if (Build.VERSION.SDK_INT >= 16) {
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }
    /**
     * This Handler is built without an explicit Looper, so it runs messages on the looper of the
     * thread that creates the adapter. Only DOWNLOAD_FAILED produces a toast; the success
     * message (what == 16) gets no handling here.
     */
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DOWNLOAD_FAILED) {
                Toast.makeText(context, "下载失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Downloads one URL to filePath on its own thread. The constructor shows a non-cancelable
     * progress dialog, so the thread object must be created on the UI thread.
     */
    public class DownloadThread extends Thread {

        private String filePath;
        private String url;

        public DownloadThread(String filePath, String url) {
            this.filePath = filePath;
            this.url = url;
            // The dialog is stored in the adapter field, so a newer download replaces the
            // reference to an older download's dialog.
            progressDialog = new ProgressDialog(context, 3);
            progressDialog.setMessage("正在下载");
            progressDialog.show();
            progressDialog.setCancelable(false);
        }

        @Override
        public void run() {
            super.run();
            InputStream is = null;
            RandomAccessFile raf = null;
            try {
                // Plain GET with a 30 s read timeout. Only response 200 writes the file; any other
                // code sends no message, and finally just dismisses the dialog.
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");
                connection.setReadTimeout(30000);
                int code = connection.getResponseCode();

                if (!new File(PathConfig.DOWNLOAD_PATH).exists()) {
                    new File(PathConfig.DOWNLOAD_PATH).mkdirs();
                }

                if (code == 200) {
                    is = connection.getInputStream();
                    // Mode "rwd" writes every update of the file content synchronously to storage.
                    // Data arrives in 3 KB chunks until read returns -1, and then the what code 16
                    // with the path is sent to downloadHandler.
                    raf = new RandomAccessFile(filePath, "rwd");
                    byte[] buffer = new byte[3 * 1024];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                        if (len < 0) {
                            LogUtils2.error("len = " + len);
                        }
                        raf.write(buffer, 0, len);
                    }

                    Message message = Message.obtain();
                    message.what = 16;
                    message.obj = filePath;
                    downloadHandler.sendMessage(message);
                    raf.close();
                }

            } catch (SocketException e) {
                // A SocketException only dismisses the dialog; no failure toast is sent.
                e.printStackTrace();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any other failure, including a malformed URL or a write error, sends
                // DOWNLOAD_FAILED with the path, which shows the failure toast.
                Message message = Message.obtain();
                message.what = DOWNLOAD_FAILED;
                message.obj = filePath;
                downloadHandler.sendMessage(message);
            } finally {
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (is != null) {
                    closeQuietly(is);
                }

                // The dialog is dismissed on every path, after both streams are closed.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        }

    }

    /**
     * 发送消息的文字布局
     */
    public class ChatViewTextMeHolder extends ViewHolder {
        public TextView msgTime;//时间
        public CheckBox moreCheckBox;//复选框
        public ImageView avatar;//头像
        public TextView contentText;//内容
        public ListViewForScrollView translateText;//自动翻译显示列表
        public RelativeLayout translateView;//翻译布局
        public GifImageView sendFailIcon;
        private LinearLayout contentLayout;//内容布局
        private TextView quoteLayout; //引用Title

        /**
         * Of the text holders, only the sent one looks up a status gif (img_msg_status).
         * contentLayout and quoteLayout are private but still reachable from the enclosing adapter.
         */
        public ChatViewTextMeHolder(View view) {
            super(view);
            msgTime = view.findViewById(R.id.tv_chat_msg_time);
            moreCheckBox = view.findViewById(R.id.checkbox_more);
            avatar = view.findViewById(R.id.iv_chat_avatar);
            contentText = view.findViewById(R.id.tv_chat_msg_content_text);
            translateText = view.findViewById(R.id.list_translate);
            translateView = view.findViewById(R.id.lin_tranalate);
            contentLayout = view.findViewById(R.id.ll_chat_msg_content_layout);
            quoteLayout = view.findViewById(R.id.tx_quote);
            sendFailIcon = view.findViewById(R.id.img_msg_status);
        }
    }

    /**
     * 接收消息的文字布局
     */
    public class ChatViewTextReceiverHolder extends ViewHolder {
        public TextView msgTime;
        public CheckBox moreCheckBox;
        public ImageView avatar;
        public TextView groupName;
        public TextView groupNick;
        public TextView contentText;
        private LinearLayout contentLayout;
        public ListViewForScrollView translateText;//自动翻译显示列表
        public RelativeLayout translateView;//翻译布局
        private TextView quoteLayout; //引用Title

        public ChatViewTextReceiverHolder(View view) {
            super(view);
            msgTime = view.findViewById(R.id.tv_chat_msg_time);
            moreCheckBox = view.findViewById(R.id.checkbox_more);
            avatar = view.findViewById(R.id.iv_chat_avatar);
            groupName = view.findViewById(R.id.tv_chat_msg_username);
            groupNick = view.findViewById(R.id.tv_chat_msg_usernick_name);
            contentText = view.findViewById(R.id.tv_chat_msg_content_text);
            translateText = view.findViewById(R.id.list_translate);
            translateView = view.findViewById(R.id.lin_tranalate);
            contentLayout = view.findViewById(R.id.ll_chat_msg_content_layout);
            quoteLayout = view.findViewById(R.id.tx_quote);
        }
    }


    /**
     * 发送消息的图片布局
     */
    public class ChatViewImageMeHolder extends ViewHolder {

        public TextView msgTime;
        public CheckBox moreCheckBox;
        public ImageView avatar;
        public ImageView contentImage;
        public ImageView tempImage;
        public ImageView coverImage;
        public ProgressBar loadingBar;
        public GifImageView statusGif;

        public ChatViewImageMeHolder(View view) {
            super(view);
            msgTime = view.findViewById(R.id.tv_chat_msg_time);
            moreCheckBox = view.findViewById(R.id.checkbox_more);
            avatar = view.findViewById(R.id.iv_chat_avatar);
            contentImage = view.findViewById(R.id.iv_chat_msg_content_image);
            tempImage = view.findViewById(R.id.iv_chat_msg_content_image_tem);
            coverImage = view.findViewById(R.id.iv_chat_msg_content_image_cover);
            loadingBar = view.findViewById(R.id.pb_temp_loading);
            statusGif = view.findViewById(R.id.img_img_status);
        }
    }

    /**
     * 接收消息的图片布局
     */
    public class ChatViewImageReceiverHolder extends ViewHolder {
        public TextView msgTime;
        public CheckBox moreCheckBox;
        public ImageView avatar;
        public TextView groupName;
        public TextView groupNick;
        public ImageView contentImage;

        public ChatViewImageReceiverHolder(View view) {
            super(view);
            msgTime = view.findViewById(R.id.tv_chat_msg_time);
            moreCheckBox = view.findViewById(R.id.checkbox_more);
            avatar = view.findViewById(R.id.iv_chat_avatar);
            groupName = view.findViewById(R.id.tv_chat_msg_username);
            groupNick = view.findViewById(R.id.tv_chat_msg_usernick_name);
            contentImage = view.findViewById(R.id.iv_chat_msg_content_image);
        }
    }

    /**
     * 发送消息的语音布局
     */
    public class ChatViewVoiceMeHolder extends ViewHolder {

        public TextView msgTime;
        public CheckBox moreCheckBox;
        public ImageView avatar;
        public ImageView voiceIcon;
        public TextView voiceSecond;
        public TextView voiceText;
        public LinearLayout voiceLayout;

        public ChatViewVoiceMeHolder(View view) {
            super(view);
            msgTime = view.findViewById(R.id.tv_chat_msg_time);
            moreCheckBox = view.findViewById(R.id.checkbox_more);
            avatar = view.findViewById(R.id.iv_chat_avatar);
            voiceIcon = view.findViewById(R.id.iv_chat_msg_content_voice);
            voiceSecond = view.findViewById(R.id.tv_chat_second);
            voiceText = view.findViewById(R.id.tv_chat_msg_voice_translate);
            voiceLayout = view.findViewById(R.id.ll_chat_msg_content_layout);
        }
    }

    /**
     * 接收消息的语音布局
     */
    public class ChatViewVoiceReceiverHolder extends ViewHolder {

        public TextView msgTime;
        public CheckBox moreCheckBox;
        public ImageView avatar;
        public TextView groupName;
        public TextView groupNick;
        public ImageView voiceIcon;
        public TextView voiceSecond;
        public ImageView unreadDot;
        public TextView voiceText;
        public LinearLayout voiceLayout;

        public ChatViewVoiceReceiverHolder(View view) {
            super(view);
            msgTime = view.findViewById(R.id.tv_chat_msg_time);
            moreCheckBox = view.findViewById(R.id.checkbox_more);
            avatar = view.findViewById(R.id.iv_chat_avatar);
            groupName = view.findViewById(R.id.tv_chat_msg_username);
            groupNick = view.findViewById(R.id.tv_chat_msg_usernick_name);
            voiceIcon = view.findViewById(R.id.iv_chat_msg_content_voice);
            voiceSecond = view.findViewById(R.id.tv_chat_second);
            unreadDot = view.findViewById(R.id.iv_chat_unread);
            voiceText = view.findViewById(R.id.tv_chat_msg_voice_translate);
            voiceLayout = view.findViewById(R.id.ll_chat_msg_content_layout);
        }
    }

    /**
     * 接收消息的文件布局
     */
    public class ChatViewFileReceiverHolder extends ViewHolder {

        public TextView msgTime;
        public CheckBox moreCheckBox;
        public ImageView avatar;
        public TextView groupName;
        public TextView groupNick;
        public TextView fileText;
        public LinearLayout fileLayout;

        public ChatViewFileReceiverHolder(View view) {
            super(view);
            msgTime = view.findViewById(R.id.tv_chat_msg_time);
            moreCheckBox = view.findViewById(R.id.checkbox_more);
            avatar = view.findViewById(R.id.iv_chat_avatar);
            groupName = view.findViewById(R.id.tv_chat_msg_username);
            groupNick = view.findViewById(R.id.tv_chat_msg_usernick_name);
            fileText = view.findViewById(R.id.tv_chat_msg_content_text_no);
            fileLayout = view.findViewById(R.id.ll_chat_msg_content_layout_no);
        }
    }

    /**
     * 发送消息的文件布局
     */
    public class ChatViewFileMeHolder extends ViewHolder {

        public TextView msgTime;
        public CheckBox moreCheckBox;
        public ImageView avatar;
        public TextView fileText;
        public LinearLayout fileLayout;

        public ChatViewFileMeHolder(View view) {
            super(view);
            msgTime = view.findViewById(R.id.tv_chat_msg_time);
            moreCheckBox = view.findViewById(R.id.checkbox_more);
            avatar = view.findViewById(R.id.iv_chat_avatar);
            fileText = view.findViewById(R.id.tv_chat_msg_content_text_no);
            fileLayout = view.findViewById(R.id.ll_chat_msg_content_layout_no);
        }
    }

    /**
     * 接收消息的分享布局
     */
    public class ChatViewWebReceiverHolder extends ViewHolder {
        public TextView msgTime;
        public CheckBox moreCheckBox;
        public ImageView avatar;
        public TextView groupName;
        public TextView groupNick;
        public TextView webTitle;
        public TextView webDesc;
        public ImageView webIcon;
        public ImageView appLogo;
        public TextView appName;
        public LinearLayout webLayout;
        public LinearLayout appLayout;

        public ChatViewWebReceiverHolder(View view) {
            super(view);
            msgTime = view.findViewById(R.id.tv_chat_msg_time);
            moreCheckBox = view.findViewById(R.id.checkbox_more);
            avatar = view.findViewById(R.id.iv_chat_avatar);
            groupName = view.findViewById(R.id.tv_chat_msg_username);
            groupNick = view.findViewById(R.id.tv_chat_msg_usernick_name);
            webTitle = view.findViewById(R.id.tv_share_title);
            webDesc = view.findViewById(R.id.tv_share_content);
            webIcon = view.findViewById(R.id.img_share_icon);
            appLogo = view.findViewById(R.id.img_share_web_icon);
            appName = view.findViewById(R.id.tv_share_web_name);
            webLayout = view.findViewById(R.id.ll_chat_msg_share_iportal);
            appLayout = view.findViewById(R.id.lin_app);
        }
    }

    /**
     * 发送消息的分享布局
     */
    public class ChatViewWebMeHolder extends ViewHolder {

        public TextView msgTime;
        public CheckBox moreCheckBox;
        public ImageView avatar;
        public TextView webTitle;
        public TextView webDesc;
        public ImageView webIcon;
        public ImageView appLogo;
        public TextView appName;
        public LinearLayout webLayout;
        public LinearLayout appLayout;

        public ChatViewWebMeHolder(View view) {
            super(view);
            msgTime = view.findViewById(R.id.tv_chat_msg_time);
            moreCheckBox = view.findViewById(R.id.checkbox_more);
            avatar = view.findViewById(R.id.iv_chat_avatar);
            webTitle = view.findViewById(R.id.tv_share_title);
            webDesc = view.findViewById(R.id.tv_share_content);
            webIcon = view.findViewById(R.id.img_share_icon);
            appLogo = view.findViewById(R.id.img_share_web_icon);
            appName = view.findViewById(R.id.tv_share_web_name);
            webLayout = view.findViewById(R.id.ll_chat_msg_share_iportal);
            appLayout = view.findViewById(R.id.lin_app);
        }
    }


    /**
     * 接收消息的表情布局
     */
    public class ChatViewEmotionReceiverHolder extends ViewHolder {
        public TextView msgTime;
        public CheckBox moreCheckBox;
        public ImageView avatar;
        public TextView groupName;
        public TextView groupNick;
        public TextView emotionText;
        public LinearLayout emotionLayout;
        public TextView quoteText;

        public ChatViewEmotionReceiverHolder(View view) {
            super(view);
            msgTime = view.findViewById(R.id.tv_chat_msg_time);
            moreCheckBox = view.findViewById(R.id.checkbox_more);
            avatar = view.findViewById(R.id.iv_chat_avatar);
            groupName = view.findViewById(R.id.tv_chat_msg_username);
            groupNick = view.findViewById(R.id.tv_chat_msg_usernick_name);
            emotionText = view.findViewById(R.id.tv_chat_msg_content_text_two);
            quoteText = view.findViewById(R.id.tx_quote);
            emotionLayout = view.findViewById(R.id.ll_chat_msg_content_layout_two);
        }
    }

    /**
     * 发送消息的表情布局
     */
    public class ChatViewEmotionMeHolder extends ViewHolder {

        public TextView msgTime;
        public CheckBox moreCheckBox;
        public ImageView avatar;
        public TextView emotionText;
        public LinearLayout emotionLayout;
        public TextView quoteText;

        public ChatViewEmotionMeHolder(View view) {
            super(view);
            msgTime = view.findViewById(R.id.tv_chat_msg_time);
            moreCheckBox = view.findViewById(R.id.checkbox_more);
            avatar = view.findViewById(R.id.iv_chat_avatar);
            emotionText = view.findViewById(R.id.tv_chat_msg_content_text_two);
            quoteText = view.findViewById(R.id.tx_quote);
            emotionLayout = view.findViewById(R.id.ll_chat_msg_content_layout_two);
        }
    }

    /**
     * 消息布局点击监听类
     */
    private class ChatItemClickListener implements View.OnClickListener {
        private ChatMessage message;

        public ChatItemClickListener(ChatMessage chatML) {
            this.message = chatML;
        }

        @Override
        public void onClick(View view) {
            // Builds a profile bundle. ChatFlag is 2 for group chats and 1 for one-to-one chats.
            // The id is the own user name for own messages, field 0 of moreMsg for group senders
            // and the friend's user name otherwise. The name is field 1 of moreMsg for every
            // received message, and a nickname from jsonMsg is added when present.
            Bundle bundle = new Bundle();
            if (message.isMulti()) {//多人聊天
                bundle.putString("ChatFlag", "2");
            } else {//单人聊天
                bundle.putString("ChatFlag", "1");
            }
            if (message.isMeSend()) { //是自己
                bundle.putString("empNo", message.getMeUsername());
                bundle.putString("name", message.getMeNickname());
            } else {
                bundle.putString("empNo", message.isMulti() ?
                        message.getMoreMsg().split(",")[0]
                        : message.getFriendUsername());
                bundle.putString("name", message.getMoreMsg().split(",")[1]);
            }
            if (!TextUtils.isEmpty(message.getJsonMsg())) {
                MoreValueBean moreValueBean = JSON.parseObject(message.getJsonMsg(), MoreValueBean.class);
                if (moreValueBean != null) {
                    if (!TextUtils.isEmpty(moreValueBean.getNickname())) {
                        bundle.putString("NickName", moreValueBean.getNickname());
                    }
                }
            }
            // Hides the host activity's soft keyboard.
            KeyboardUtils.hideSoftInput(fragment.getActivity());

        }
    }
}
