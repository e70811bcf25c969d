/*
 * Maps each message to one of eight view types by its kind and sender, inflates the matching left
 * or right layout into a holder, and binds it in two steps: the shared parts (time line, select
 * box, group nickname) through ChatViewRowHolder, then the parts of its own kind, chosen by holder
 * class. Each row is compared with the previous message to decide on a time line. The screen feeds
 * state in through setters and release clears its callbacks; the image tasks, menu and file
 * listeners receive this adapter and reach its package-private fields.
 */
package com.zentaria.ichat.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.dallas_core.chat.StateCallback;
import com.zentaria.dallas_core.ui.view.FunctionTipItem;
import com.zentaria.dallas_core.ui.view.FunctionTipView;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.HeaderAndFooterAdapter;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.ViewHolder;
import com.zentaria.dallas_core.util.dialog.PhotoListFragment;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.msgutil.MsgTimeUtil;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.adapter.TranslateAdapter;
import com.zentaria.dallas_mo.callback.Task;
import com.zentaria.dallas_mo.view.ListViewForScrollView;
import com.zentaria.ichat.frg.BaseMsgXXTFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Message list adapter of the XXT chat screens (one-to-one, group, team, alarm assistant), built by
 * BaseMsgXXTFragment. Rows: text, image, file and recalled messages, sent (right) or received
 * (left); other kinds show their text content. Images load through ImageLoadTask (sent) and
 * LoadImageTask (received) on worker threads, files open through FileClickListener, and a long
 * press shows the copy / forward / recall-or-delete / translate / quote / multi-select menu handled
 * by MessageMenuListener (the item order is the index it switches on).
 */
public class ChatAdapterXXTTest extends HeaderAndFooterAdapter<ChatMessage> {
    /**
     * View types come in sent/received pairs: text 10/11, image 12/13, file 16/17, recalled 20/21;
     * getContentItemType picks them and onCreateItemViewHolder switches on the same values.
     */
    private static final int VIEW_TYPE_TEXT_ME = 10;
    private static final int VIEW_TYPE_TEXT_RECEIVER = 11;
    private static final int VIEW_TYPE_IMAGE_ME = 12;
    private static final int VIEW_TYPE_IMAGE_RECEIVER = 13;
    private static final int VIEW_TYPE_FILE_ME = 16;
    private static final int VIEW_TYPE_FILE_RECEIVER = 17;
    private static final int VIEW_TYPE_BACK_ME = 20;
    private static final int VIEW_TYPE_BACK_RECEIVER = 21;
    /** Rows more than five minutes apart get a time line. */
    private static final long TIME_DIVIDER_GAP = 5 * 60 * 1000;
    /**
     * Format used to parse message datetimes in bindTime and showMenu; a datetime in another form
     * throws there and each caller handles that on its own.
     */
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
    private static final Pattern URL_PATTERN = Pattern.compile("^(https?|ftp)://[^\\s]+$", Pattern.CASE_INSENSITIVE);

    /** Called when an image of a row has been loaded. */
    public interface ImageLoadCallback {
        void onImageLoaded();
    }

    /** Called when a sent image has been shown. */
    public interface LoadCallback {
        void onLoaded();
    }

    final BaseMsgXXTFragment fragment;
    final ChatUser chatUser;
    final Context context;
    final ViewGroup container;
    final StateCallback stateCallback;
    final Activity activity;
    /**
     * Read once in the constructor, so a later change of screen width is not picked up here.
     */
    final int screenWidth;
    /**
     * Passed to getPlaceholderRes and getHorPlaceholderRes, which return the same drawable for any
     * value.
     */
    int placeholderType = 0;
    /**
     * Read by bindSelectBox on every bind; setSelectMode does not notify the list, so only rows
     * bound afterwards show or hide their boxes unless the screen refreshes.
     */
    boolean selectMode = false;
    boolean fileClickable = true;
    boolean fileOpening = true;
    TranslateAdapter translateAdapter;
    /**
     * Only stored and returned here.
     */
    private boolean newChat = false;
    /**
     * Null until the screen sets it and again after release; every use in this class checks for
     * null before execute.
     */
    private Task scrollTask;
    private BaseMsgXXTFragment.MsgFragmentListener msgFragmentListener;

    // Loaded images change the row height, so the list is scrolled again while the screen opens.
    final ImageLoadCallback imageLoadCallback = new ImageLoadCallback() {
        @Override
        public void onImageLoaded() {
            if (scrollTask != null) {
                scrollTask.execute();
            }
        }
    };
    /**
     * Same null-checked re-scroll as imageLoadCallback, kept as a separate callback type for the
     * sent-image path.
     */
    final LoadCallback loadCallback = new LoadCallback() {
        @Override
        public void onLoaded() {
            if (scrollTask != null) {
                scrollTask.execute();
            }
        }
    };

    public ChatAdapterXXTTest(BaseMsgXXTFragment fragment, ChatUser chatUser, Context context, List<ChatMessage> messages,
                              ViewGroup container, StateCallback stateCallback, Activity activity) {
        super(messages);
        this.fragment = fragment;
        this.chatUser = chatUser;
        this.context = context;
        this.container = container;
        this.stateCallback = stateCallback;
        this.activity = activity;
        // Pixel width, used with getPortraitSize and getLandscapeSize to size images.
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public void setNewChat(boolean newChat) {
        this.newChat = newChat;
    }

    public boolean isNewChat() {
        return newChat;
    }

    public void setScrollTask(Task scrollTask) {
        this.scrollTask = scrollTask;
    }

    public void setMsgFragmentListener(BaseMsgXXTFragment.MsgFragmentListener listener) {
        this.msgFragmentListener = listener;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /** Same switch as setSelectMode, under the name the one-to-one screen uses. */
    public void setSelectMore(boolean selectMore) {
        this.selectMode = selectMore;
    }

    public void setMessages(List<ChatMessage> messages) {
        // Replaces the items through the base adapter's setItems.
        setItems(messages);
    }

    public void addMessage(ChatMessage message) {
        mItems.add(message);
        // Only the new last row is announced, so the rows before it are not rebound.
        notifyItemInserted(mItems.size() - 1);
    }

    /** Adds a message at the end and scrolls to it. */
    public void insertMessage(ChatMessage message) {
        // Unlike addMessage, this also scrolls, and only if a scroll task is set.
        addMessage(message);
        if (scrollTask != null) {
            scrollTask.execute();
        }
    }

    /** Drops the callbacks to the screen when it closes. */
    public void release() {
        // Image loads that finish after this find scrollTask null and skip scrolling instead of
        // calling into the closed screen.
        scrollTask = null;
        msgFragmentListener = null;
    }

    public boolean isUrl(String urlStr) {
        return !TextUtils.isEmpty(urlStr) && URL_PATTERN.matcher(urlStr.trim()).matches();
    }

    /** True when a compressed-picture value is a server address to download from. */
    public boolean isValidUrl(String url) {
        return isUrl(url);
    }

    /** Display size of a portrait image, from the screen width. */
    int getPortraitSize(int screenWidth) {
        // e.g. a 1080 px wide screen gives 360 px.
        return screenWidth / 3;
    }

    /** Display size of a landscape image, from the screen width. */
    int getLandscapeSize(int screenWidth) {
        // e.g. a 1080 px wide screen gives 540 px.
        return screenWidth / 2;
    }

    int getPlaceholderRes(int type) {
        // The type argument is ignored; every type gets the same drawable, and likewise in
        // getHorPlaceholderRes.
        return com.zentaria.iportalandroid.R.drawable.bg_image_placeholder;
    }

    int getHorPlaceholderRes(int type) {
        return com.zentaria.iportalandroid.R.drawable.bg_image_placeholder_hor;
    }

    @Override
    public int getContentItemType(int position) {
        ChatMessage message = getItem(position);
        boolean me = message.isMeSend();
        int type = message.getMessageType();
        if (type == MessageType.MESSAGE_TYPE_IMAGE.value()) {
            return me ? VIEW_TYPE_IMAGE_ME : VIEW_TYPE_IMAGE_RECEIVER;
        } else if (type == MessageType.MESSAGE_TYPE_FILE.value()) {
            return me ? VIEW_TYPE_FILE_ME : VIEW_TYPE_FILE_RECEIVER;
        } else if (type == MessageType.MESSAGE_TYPE_BACK.value()) {
            return me ? VIEW_TYPE_BACK_ME : VIEW_TYPE_BACK_RECEIVER;
        }
        // Any other message type, known or not, falls back to the text pair and shows its content
        // as text.
        return me ? VIEW_TYPE_TEXT_ME : VIEW_TYPE_TEXT_RECEIVER;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case VIEW_TYPE_IMAGE_ME:
                return new ChatViewImageMeHolder(inflater.inflate(R.layout.chat_messgae_item_image_right_layout, parent, false));
            case VIEW_TYPE_IMAGE_RECEIVER:
                return new ChatViewImageReceiverHolder(inflater.inflate(R.layout.chat_messgae_item_image_left_layout, parent, false));
            case VIEW_TYPE_FILE_ME:
                // Both file sides share one holder class and differ only in layout; the recalled
                // rows below do the same.
                return new ChatViewFileHolder(inflater.inflate(R.layout.chat_messgae_item_file_right_layout, parent, false));
            case VIEW_TYPE_FILE_RECEIVER:
                return new ChatViewFileHolder(inflater.inflate(R.layout.chat_messgae_item_file_left_layout, parent, false));
            case VIEW_TYPE_BACK_ME:
                return new ChatViewBackHolder(inflater.inflate(R.layout.chat_messgae_item_back_right_layout, parent, false));
            case VIEW_TYPE_BACK_RECEIVER:
                return new ChatViewBackHolder(inflater.inflate(R.layout.chat_messgae_item_back_left_layout, parent, false));
            case VIEW_TYPE_TEXT_ME:
                return new ChatViewTextHolder(inflater.inflate(R.layout.chat_messgae_item_text_right_layout, parent, false));
            // Covers VIEW_TYPE_TEXT_RECEIVER and any value not listed above.
            default:
                return new ChatViewTextHolder(inflater.inflate(R.layout.chat_messgae_item_text_left_layout, parent, false));
        }
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, final int position, final ChatMessage message, ChatMessage previous) {
        // Recalled rows use ChatViewBackHolder, which is not a row holder, so they skip this block
        // and set their time line in their own branch.
        if (holder instanceof ChatViewRowHolder) {
            ChatViewRowHolder row = (ChatViewRowHolder) holder;
            bindTime(row.msgTime, message, previous);
            bindSelectBox(row.moreCheckBox, message);
            bindSender(row, message);
        }
        if (holder instanceof ChatViewTextHolder) {
            final ChatViewTextHolder textHolder = (ChatViewTextHolder) holder;
            textHolder.contentText.setText(message.getContent());
            // Layouts without the content layout fall back to the text view, so the long press
            // always has a view to attach to.
            View anchor = textHolder.contentLayout != null ? textHolder.contentLayout : textHolder.contentText;
            anchor.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Passes the row's translate views so the translate item can show its result
                    // under this bubble; image rows pass null for both.
                    showMenu(v, message, position, textHolder.translateView, textHolder.translateText);
                    return true;
                }
            });
        } else if (holder instanceof ChatViewImageMeHolder) {
            final ChatViewImageMeHolder imageHolder = (ChatViewImageMeHolder) holder;
            boolean portrait = isPortrait(message);
            // A placeholder of the matching orientation is shown first, so the row has a size
            // before the worker thread delivers the picture.
            imageHolder.contentImage.setImageResource(portrait ? getPlaceholderRes(placeholderType) : getHorPlaceholderRes(placeholderType));
            // A new plain thread is started on every bind; the task receives this adapter, which
            // carries the scroll callbacks, along with the holder to fill.
            new Thread(new ImageLoadTask(this, message, true, imageHolder, false, portrait, portrait, portrait)).start();
            imageHolder.contentImage.setOnClickListener(new ImageClickListener(this, message, imageHolder, portrait, holder));
            imageHolder.contentImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMenu(v, message, position, null, null);
                    return true;
                }
            });
        } else if (holder instanceof ChatViewImageReceiverHolder) {
            final ChatViewImageReceiverHolder imageHolder = (ChatViewImageReceiverHolder) holder;
            final boolean portrait = isPortrait(message);
            imageHolder.contentImage.setImageResource(portrait ? getPlaceholderRes(placeholderType) : getHorPlaceholderRes(placeholderType));
            // Received images go through LoadImageTask instead, again on a new thread per bind.
            new Thread(new LoadImageTask(this, message, portrait, imageHolder, portrait, portrait, portrait, portrait)).start();
            final ViewHolder viewHolder = holder;
            imageHolder.contentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoListFragment photoBrowseFragment = new PhotoListFragment();
                    Bundle bundle = new Bundle();
                    // The whole message list is handed over, cast to Serializable; Position is
                    // read when the image is tapped, not when the row was bound.
                    bundle.putSerializable("Photos", (Serializable) getMessages());
                    bundle.putInt("Position", viewHolder.getLayoutPosition());
                    photoBrowseFragment.setArguments(bundle);
                    fragment.getSupportDelegate().start(photoBrowseFragment);
                }
            });
            imageHolder.contentImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMenu(v, message, position, null, null);
                    return true;
                }
            });
        } else if (holder instanceof ChatViewFileHolder) {
            ChatViewFileHolder fileHolder = (ChatViewFileHolder) holder;
            fileHolder.fileText.setText(message.getContent());
            // A sent file whose upload has not finished ("1") cannot be opened yet.
            boolean inProgress = message.isMeSend() && "1".equals(message.getMsgStatus());
            // Falls back to the text view when the layout has no file container, as the text rows
            // do.
            View target = fileHolder.fileLayout != null ? fileHolder.fileLayout : fileHolder.fileText;
            // Received rows get FileClickListener2; for them inProgress is always false, since it
            // requires isMeSend.
            if (message.isMeSend()) {
                target.setOnClickListener(new FileClickListener(this, inProgress, message));
            } else {
                target.setOnClickListener(new FileClickListener2(this, inProgress, message));
            }
        } else if (holder instanceof ChatViewBackHolder) {
            ChatViewBackHolder backHolder = (ChatViewBackHolder) holder;
            // Recalled rows set their time line here because they bypass the row-holder block.
            bindTime(backHolder.msgTime, message, previous);
            backHolder.noticeMsg.setText(message.getContent());
        }
    }

    private boolean isPortrait(ChatMessage message) {
        // With no local path the image is treated as portrait.
        if (TextUtils.isEmpty(message.getPicPath())) {
            return true;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the size, without allocating pixels; if decoding fails Android sets both
        // sizes to -1, which compares equal and so counts as portrait. A 1200x800 file is
        // landscape, while a square one counts as portrait.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(message.getPicPath(), options);
        return options.outHeight >= options.outWidth;
    }

    private void bindTime(TextView msgTime, ChatMessage message, ChatMessage previous) {
        if (msgTime == null) {
            return;
        }
        // The first row, having no previous message, always shows its time.
        boolean show = previous == null;
        if (!show) {
            try {
                long now = MsgTimeUtil.toMillis(message.getDatetime(), TIME_PATTERN);
                long before = MsgTimeUtil.toMillis(previous.getDatetime(), TIME_PATTERN);
                // Strictly greater: messages at 10:00:00 and 10:05:00 differ by exactly 300000 ms
                // and hide the line, while 10:05:01 shows it.
                show = now - before > TIME_DIVIDER_GAP;
            } catch (Exception e) {
                // An unparseable datetime shows the line rather than hiding it.
                show = true;
            }
        }
        if (show && !TextUtils.isEmpty(message.getDatetime())) {
            String time = message.getDatetime();
            // Keeps the first 16 characters, i.e. yyyy-MM-dd HH:mm, dropping seconds and
            // milliseconds.
            msgTime.setText(time.length() > 16 ? time.substring(0, 16) : time);
            msgTime.setVisibility(View.VISIBLE);
        } else {
            msgTime.setVisibility(View.GONE);
        }
    }

    private void bindSelectBox(CheckBox checkBox, final ChatMessage message) {
        if (checkBox == null) {
            return;
        }
        // The listener is removed before setChecked so restoring a recycled box does not write
        // into the message it was bound to before.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(message.isSelect());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                message.setSelect(isChecked);
            }
        });
    }

    /** In a group, received rows show the sender's nickname (second field of moreMsg). */
    private void bindSender(ChatViewRowHolder row, ChatMessage message) {
        if (row.groupNick == null) {
            return;
        }
        // moreMsg is split on commas, and the second field is the nickname; e.g. "a,Alice" shows
        // Alice, while null or a single field hides it.
        String[] fields = message.getMoreMsg() == null ? new String[0] : message.getMoreMsg().split(",");
        // Only received rows in a multi-user chat show a nickname; sent rows and one-to-one chats
        // hide it.
        if (chatUser != null && chatUser.isMulti() && !message.isMeSend() && fields.length > 1) {
            row.groupNick.setText(fields[1]);
            row.groupNick.setVisibility(View.VISIBLE);
        } else {
            row.groupNick.setVisibility(View.GONE);
        }
    }

    private void showMenu(View view, ChatMessage message, int position, RelativeLayout translateView, ListViewForScrollView translateList) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        String delete = context.getResources().getString(R.string.delete);
        int deleteIcon = R.mipmap.icon_delete_message;
        // Own messages can be recalled within two minutes of sending instead of deleted
        if (message.isMeSend()) {
            try {
                // The window is inclusive: a message sent 90 s or 120 s ago offers recall, one
                // sent 121 s ago offers delete, and an unparseable datetime leaves delete.
                if (System.currentTimeMillis() - MsgTimeUtil.toMillis(message.getDatetime(), TIME_PATTERN) <= 120000) {
                    delete = context.getResources().getString(R.string.msg_back);
                    deleteIcon = R.mipmap.msg_back;
                }
            } catch (Exception ignored) {
            }
        }
        // Fixed order: copy 0, forward 1, delete or recall 2, translate 3, quote 4, multi-select
        // 5; inserting or removing an item shifts every later index MessageMenuListener relies on.
        List<FunctionTipItem> items = new ArrayList<>();
        items.add(new FunctionTipItem("复制", BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_copy_message), context));
        items.add(new FunctionTipItem("转发", BitmapFactory.decodeResource(context.getResources(), R.mipmap.forward_icon), context));
        items.add(new FunctionTipItem(delete, BitmapFactory.decodeResource(context.getResources(), deleteIcon), context));
        items.add(new FunctionTipItem(context.getResources().getString(R.string.translate), BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_translate_mesage), context));
        items.add(new FunctionTipItem("引用", BitmapFactory.decodeResource(context.getResources(), R.mipmap.chat_quote), context));
        items.add(new FunctionTipItem("多选", BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_multi_select_icon), context));
        // The menu is anchored at the horizontal middle of the pressed view's top edge, in window
        // coordinates.
        new FunctionTipView.Builder(context, container, location[0] + view.getWidth() / 2, location[1])
                .addItems(items)
                .setOnItemClickListener(new MessageMenuListener(this, message, position, translateView, message.isMeSend(), translateList))
                .show();
    }

    /** Views every message row has (time line, multi-select box, sender name in groups). */
    public class ChatViewRowHolder extends ViewHolder {
        public TextView msgTime;
        public CheckBox moreCheckBox;
        public ImageView avatar;
        public TextView groupName;
        public TextView groupNick;

        public ChatViewRowHolder(View view) {
            super(view);
            // findViewById gives null where a layout lacks an id; bindTime, bindSelectBox and
            // bindSender check their views for null and return.
            msgTime = view.findViewById(R.id.tv_chat_msg_time);
            moreCheckBox = view.findViewById(R.id.checkbox_more);
            avatar = view.findViewById(R.id.iv_chat_avatar);
            groupName = view.findViewById(R.id.tv_chat_msg_username);
            groupNick = view.findViewById(R.id.tv_chat_msg_usernick_name);
        }
    }

    public class ChatViewTextHolder extends ChatViewRowHolder {
        public TextView contentText;
        public LinearLayout contentLayout;
        public ListViewForScrollView translateText;
        public RelativeLayout translateView;

        public ChatViewTextHolder(View view) {
            super(view);
            contentText = view.findViewById(R.id.tv_chat_msg_content_text);
            contentLayout = view.findViewById(R.id.ll_chat_msg_content_layout);
            translateText = view.findViewById(R.id.list_translate);
            translateView = view.findViewById(R.id.lin_tranalate);
        }
    }

    /** A sent image: the picture, the sending spinner and mask, and the failed-send status icon. */
    public class ChatViewImageMeHolder extends ChatViewRowHolder {
        public ImageView contentImage;
        public ImageView imageView;
        public ImageView sendingMask;
        public ProgressBar sendingView;
        public ImageView statusIcon;

        public ChatViewImageMeHolder(View view) {
            super(view);
            contentImage = view.findViewById(R.id.iv_chat_msg_content_image);
            // Same ImageView as contentImage under a second name, so changes through either one
            // affect the single view.
            imageView = contentImage;
            sendingMask = view.findViewById(R.id.iv_chat_msg_content_image_cover);
            sendingView = view.findViewById(R.id.pb_temp_loading);
            statusIcon = view.findViewById(R.id.img_img_status);
        }
    }

    public class ChatViewImageReceiverHolder extends ChatViewRowHolder {
        public ImageView contentImage;
        public ImageView imageView;

        public ChatViewImageReceiverHolder(View view) {
            super(view);
            contentImage = view.findViewById(R.id.iv_chat_msg_content_image);
            imageView = contentImage;
        }
    }

    public class ChatViewFileHolder extends ChatViewRowHolder {
        public TextView fileText;
        public LinearLayout fileLayout;

        public ChatViewFileHolder(View view) {
            super(view);
            fileText = view.findViewById(R.id.tv_chat_msg_content_text_no);
            fileLayout = view.findViewById(R.id.ll_chat_msg_content_layout_no);
        }
    }

    /**
     * Extends ViewHolder directly, so a recall notice gets no select box or nickname, and its time
     * line is bound in its own branch of onBindItemViewHolder.
     */
    public class ChatViewBackHolder extends ViewHolder {
        public TextView msgTime;
        public TextView noticeMsg;

        public ChatViewBackHolder(View view) {
            super(view);
            msgTime = view.findViewById(R.id.tv_chat_msg_time);
            noticeMsg = view.findViewById(R.id.tv_chat_notice_msg);
        }
    }
}
