package com.zentaria.dallas_mo.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.m;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.HeaderAndFooterAdapter;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.ViewHolder;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.BaseMsgFragment;
import com.zentaria.dallas_mo.message.ChatFragment;
import java.util.List;

/**
 * Builds one holder per chat message view type. From 10 to 31 each even type inflates a right-side
 * "Me" layout and the next odd type the left-side receiver layout. The complaint pair breaks this:
 * 36 is the receiver and 37 is "Me".
 */
public class ChatAdapterTest extends HeaderAndFooterAdapter<ChatMessage> {

    public MediaPlayer mediaPlayer;
    RequestOptions requestOptions = RequestOptions.bitmapTransform(bitmapTransformation = new m(10));
    private boolean isPendingPlay = false;
    private static final int MAX_CONTENT_LENGTH = 14;
    private boolean autoStopOnScroll = false;
    /**
     * -1 means no row is recorded as playing.
     */
    private int playingPosition = -1;
    private ImageView playingVoiceView;
    private ViewGroup container;

    private final static int VIEW_TYPE_CALL_STATE_ME = 26;

    private BaseMsgFragment.ChatListCallback chatListCallback;
    com.zentaria.dallas_mo.c.Task underpants;
    boolean loopPlayback;
    BaseMsgFragment fragment;
    Context context;
    private AudioManager audioManager;


    /**
     * Any view type not listed here returns null, so getItemViewType must only ever produce these
     * values.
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
            // Types 33, 34 and 35 all inflate the same service tips 02 layout and differ only in
            // their holder class.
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
     * An empty payload list means a full rebind, handled by the base adapter. A non-empty payload
     * only refreshes the send status, image preview or voice icon of an already bound row, so
     * other views keep their current state.
     */
    @java.lang.Override
    public void onBindViewHolder (@NonNull ViewHolder holder, int position, @NonNull List<Object > payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Captured once so the retry click listener below acts on the message that was bound,
            // not on whatever later sits at this position.
            ChatMessage message = (ChatMessage) getDataList().get(position);
            if (holder instanceof ChatViewImageMeHolder) {
                ChatViewImageMeHolder imageHolder = (ChatViewImageMeHolder) holder;
                // On a partial refresh the loading bar is always hidden. The cover image is hidden
                // only when the layout has one.
                imageHolder.loadingBar.setVisibility(View.GONE);
                if(imageHolder.coverImage!=null){
                    imageHolder.coverImage.setVisibility(View.GONE);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills in the
                // size fields of options.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(com.zentaria.dallas_core.util.storage.StoragePaths.getBasePath()  + getDataList().get(position).getPicCompressBase(), options);
                BitmapFactory.Options options1 = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                // The path is the storage base path joined with the compressed picture name.
                // decodeFile returns null if the file is missing or cannot be decoded.
                Bitmap bitmap = BitmapFactory.decodeFile(com.zentaria.dallas_core.util.storage.StoragePaths.getBasePath()  + getDataList().get(position).getPicCompressBase(), options1);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bitmap goes to Glide as PNG bytes, so Glide works from its own copy
                        // and the decoded bitmap can be recycled once the image is ready.
                        Glide.with(context).load(com.zentaria.dallas_core.util.AppUtil.bitmapToPngBytes(transformBitmap(bitmap))).o(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                // setImageLoadCallback must have been called before any image
                                // refresh, or this throws a NullPointerException.
                                underpants.execute();
                                if (bitmap != null) {
                                    bitmap.recycle();
                                }
                                // Returning false lets Glide go on and set the drawable on
                                // tempImage.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                // Returning false leaves failure handling to Glide. Neither the
                                // callback nor recycle runs, so the bitmap is left to garbage
                                // collection.
                                return false;
                            }
                        }).apply(requestOptions).into(imageHolder.tempImage);
                        // The temp image is shown straight away, before Glide has finished
                        // loading.
                        imageHolder.tempImage.setVisibility(View.VISIBLE);
                    }
                });

                // Status "3" shows the failed icon and enables retry, while "1" or "2" hide the
                // icon. Any other value leaves the icon as the recycled row last had it.
                // getMsgStatus must not be null.
                if (getDataList().get(position).getMsgStatus().equals("3")) {
                    imageHolder.statusGif.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.es_conversation_icon_failtosend).into(imageHolder.statusGif);
                    // Tapping the failed icon switches it to the sending icon. Only a message that
                    // is not multi is retried, and fragment must be a ChatFragment for the cast to
                    // hold.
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
                // Same status rule as for images, but text rows get no retry listener here.
                if (getDataList().get(position).getMsgStatus().equals("3")) {
                    chatMeHolder.statusGif.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.es_conversation_icon_failtosend).into(chatMeHolder.statusGif);
                } else if (getDataList().get(position).getMsgStatus().equals("1") || getDataList().get(position).getMsgStatus().equals("2")) {
                    chatMeHolder.statusGif.setVisibility(View.GONE);
                }
            } else if (holder instanceof ChatViewVoiceMeHolder) {
                ChatViewVoiceMeHolder chatVoiceMeHolder = (ChatViewVoiceMeHolder) holder;
                // The voice icon follows isMeSend rather than the holder side. This resets it to
                // the still icon after playback stops.
                if (getDataList().get(position).isMeSend()) {
                    chatVoiceMeHolder.voiceImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.voice_me_gif_mo));
                } else {
                    chatVoiceMeHolder.voiceImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.voice_other_gif));
                }
            } else if (holder instanceof ChatViewVoiceReceiverHolder) {
                ChatViewVoiceReceiverHolder chatVoiceReceiverHolder = (ChatViewVoiceReceiverHolder) holder;
                if (getDataList().get(position).isMeSend()) {
                    chatVoiceReceiverHolder.voiceImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.voice_me_gif_mo));
                } else {
                    chatVoiceReceiverHolder.voiceImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.voice_other_gif));
                }
            }
        }
    }

    public class ChatViewNoticeMeHolder extends ViewHolder {

        public TextView msgTime;
        public TextView noticeMsg;

        public ChatViewNoticeMeHolder(View v) {
            super(v);
            msgTime = (TextView) v.findViewById(R.id.tv_chat_msg_time);
            noticeMsg = (TextView) v.findViewById(R.id.tv_chat_notice_msg);
        }
    }

    public class ChatViewNoticeReceiverHolder extends ViewHolder {

        public TextView msgTime;
        public TextView noticeMsg;

        public ChatViewNoticeReceiverHolder(View v) {
            super(v);
            msgTime = (TextView) v.findViewById(R.id.tv_chat_msg_time);
            noticeMsg = (TextView) v.findViewById(R.id.tv_chat_notice_msg);
        }
    }

    /**
     * 撤回样式
     */
    public class ChatViewBackMeHolder extends ViewHolder {

        public TextView msgTime;
        public TextView noticeMsg;
        public TextView reEditText;

        public ChatViewBackMeHolder(View v) {
            super(v);
            msgTime = (TextView) v.findViewById(R.id.tv_chat_msg_time);
            noticeMsg = (TextView) v.findViewById(R.id.tv_chat_notice_msg);
            reEditText = (TextView) v.findViewById(R.id.tv_chat_re_edit);
        }
    }

    public class ChatViewBackReceiverHolder extends ViewHolder {

        public TextView msgTime;
        public TextView noticeMsg;
        public TextView reEditText;

        public ChatViewBackReceiverHolder(View v) {
            super(v);
            msgTime = (TextView) v.findViewById(R.id.tv_chat_msg_time);
            noticeMsg = (TextView) v.findViewById(R.id.tv_chat_notice_msg);
            reEditText = (TextView) v.findViewById(R.id.tv_chat_re_edit);
        }
    }

    /**
     * 通话状态样式
     */
    public class ChatViewCallStateMeHolder extends ViewHolder {

        public TextView msgTime;
        public TextView noticeMsg;

        public ChatViewCallStateMeHolder(View v) {
            super(v);
            msgTime = (TextView) v.findViewById(R.id.tv_chat_msg_time);
            noticeMsg = (TextView) v.findViewById(R.id.tv_chat_notice_msg);
        }
    }

    public class ChatViewCallStateReceiverHolder extends ViewHolder {

        public TextView msgTime;
        public TextView noticeMsg;

        public ChatViewCallStateReceiverHolder(View v) {
            super(v);
            msgTime = (TextView) v.findViewById(R.id.tv_chat_msg_time);
            noticeMsg = (TextView) v.findViewById(R.id.tv_chat_notice_msg);
        }
    }

    /**
     * Unlike the notice-style rows, this row has an avatar, content text and a checkbox.
     */
    public class ChatViewCallRecordMeHolder extends ViewHolder {

        public TextView msgTime;
        public ImageView avatar;
        public TextView contentText;
        public CheckBox moreCheckBox;

        public ChatViewCallRecordMeHolder(View v) {
            super(v);
            msgTime = (TextView) v.findViewById(R.id.tv_chat_msg_time);
            moreCheckBox = (CheckBox) v.findViewById(R.id.checkbox_more);
            avatar = (ImageView) v.findViewById(R.id.iv_chat_avatar);
            contentText = (TextView) v.findViewById(R.id.tv_chat_msg_content_text);
        }
    }

    /**
     * 投诉
     */
    public class ChatViewComplaintMeHolder extends ViewHolder {

        public TextView msgTime;
        public TextView noticeMsg;

        public ChatViewComplaintMeHolder(View v) {
            super(v);
            msgTime = (TextView) v.findViewById(R.id.tv_chat_msg_time);
            noticeMsg = (TextView) v.findViewById(R.id.tv_chat_notice_msg);
        }
    }

    public class ChatViewComplaintReceiverHolder extends ViewHolder {

        public TextView msgTime;
        public TextView noticeMsg;

        public ChatViewComplaintReceiverHolder(View v) {
            super(v);
            msgTime = (TextView) v.findViewById(R.id.tv_chat_msg_time);
            noticeMsg = (TextView) v.findViewById(R.id.tv_chat_notice_msg);
        }
    }

    /**
     * Speaker on uses MODE_NORMAL. Speaker off uses MODE_IN_COMMUNICATION from Lollipop (API 21)
     * on and MODE_IN_CALL below it. audioManager must be set before this is called.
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
     * Stops only when the flag is false and a player is actually playing. Setting it true never
     * starts or pauses playback here.
     */
    public void setPaused(boolean paused) {
        this.isPendingPlay = paused;
        if (mediaPlayer != null && mediaPlayer.isPlaying() && !isPendingPlay) {
            stopPlayback();
            // Passing a non-null payload routes the row through the partial bind above, which
            // resets only the voice icon.
            notifyItemChanged(playingPosition, playingVoiceView);
        }
    }

    /**
     * The task runs each time a refreshed image finishes loading.
     */
    public void setImageLoadCallback(com.zentaria.dallas_mo.c.Task underpants) {
        this.underpants = underpants;
    }

    public void setAutoStopOnScroll(boolean autoStop) {
        this.autoStopOnScroll = autoStop;
    }

    public void setLoopPlayback(boolean b) {
        this.loopPlayback = b;
    }

    public void setPlaybackCallback(BaseMsgFragment.ChatListCallback callback) {
        this.chatListCallback = callback;
    }
    /**
     * Calling this again when nothing is playing does nothing. When a player exists,
     * chatListCallback must be set, and it is told before the player is stopped.
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            chatListCallback.onItemsChanged();
            mediaPlayer.stop();
            mediaPlayer.release();
            // A released MediaPlayer cannot be reused. Clearing it makes the null checks here and
            // in setPaused treat playback as stopped.
            mediaPlayer = null;
        }
    }
}
