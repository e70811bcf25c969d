package com.zentaria.dallas_mo.message.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.felipecsl.gifimageview.library.GifImageView;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.HeaderAndFooterAdapter;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.ViewHolder;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.b.TranslateAdapter;
import com.zentaria.dallas_mo.message.BaseMsgFragment;
import com.zentaria.dallas_mo.message.bean.MoreValueBean;
import com.zentaria.dallas_mo.view.ListViewForScrollView;

/**
 * Adapter for chat rows, with one holder per message kind and per side. "Me" holders bind messages
 * the user sent. "Receiver" holders bind received ones and add the sender's username and nickname
 * views. Each holder looks its views up once in its constructor, so it must be created with a
 * layout that contains those ids; findViewById returns null for any id the inflated layout lacks.
 */
public class ChatAdapterTest extends HeaderAndFooterAdapter<ChatMessage> {

    BaseMsgFragment fragment;
    TranslateAdapter messageHelper;

    /**
     * 发送消息的文字布局
     */
    public class ChatViewTextMeHolder extends ViewHolder {
        public TextView timeText;//时间
        public CheckBox moreCheckBox;//复选框
        public ImageView avatarImage;//头像
        public TextView contentText;//内容
        public ListViewForScrollView translateList;//自动翻译显示列表
        public RelativeLayout translateLayout;//翻译布局
        public GifImageView statusGif;
        private LinearLayout contentLayout;//内容布局
        private TextView quoteText; //引用Title

        /**
         * Of the text holders, only the sent one looks up a status gif (img_msg_status).
         * contentLayout and quoteText are private but still reachable from the enclosing adapter.
         */
        public ChatViewTextMeHolder(View view) {
            super(view);
            timeText = view.findViewById(R.DallasViewIds.tv_chat_msg_time);
            moreCheckBox = view.findViewById(R.DallasViewIds.checkbox_more);
            avatarImage = view.findViewById(R.DallasViewIds.iv_chat_avatar);
            contentText = view.findViewById(R.DallasViewIds.tv_chat_msg_content_text);
            translateList = view.findViewById(R.DallasViewIds.list_translate);
            translateLayout = view.findViewById(R.DallasViewIds.lin_tranalate);
            contentLayout = view.findViewById(R.DallasViewIds.ll_chat_msg_content_layout);
            quoteText = view.findViewById(R.DallasViewIds.tx_quote);
            statusGif = view.findViewById(R.DallasViewIds.img_msg_status);
        }
    }

    /**
     * 接收消息的文字布局
     */
    public class ChatViewTextReceiverHolder extends ViewHolder {
        public TextView timeText;
        public CheckBox moreCheckBox;
        public ImageView avatarImage;
        public TextView usernameText;
        public TextView nickNameText;
        public TextView contentText;
        private LinearLayout contentLayout;
        public ListViewForScrollView translateList;//自动翻译显示列表
        public RelativeLayout translateLayout;//翻译布局
        private TextView quoteText; //引用Title

        /**
         * Same text, quote and translation views as the sent holder, plus sender username and
         * nickname, but no status gif.
         */
        public ChatViewTextReceiverHolder(View view) {
            super(view);
            timeText = view.findViewById(R.DallasViewIds.tv_chat_msg_time);
            moreCheckBox = view.findViewById(R.DallasViewIds.checkbox_more);
            avatarImage = view.findViewById(R.DallasViewIds.iv_chat_avatar);
            usernameText = view.findViewById(R.DallasViewIds.tv_chat_msg_username);
            nickNameText = view.findViewById(R.DallasViewIds.tv_chat_msg_usernick_name);
            contentText = view.findViewById(R.DallasViewIds.tv_chat_msg_content_text);
            translateList = view.findViewById(R.DallasViewIds.list_translate);
            translateLayout = view.findViewById(R.DallasViewIds.lin_tranalate);
            contentLayout = view.findViewById(R.DallasViewIds.ll_chat_msg_content_layout);
            quoteText = view.findViewById(R.DallasViewIds.tx_quote);
        }
    }


    /**
     * 发送消息的图片布局
     */
    public class ChatViewImageMeHolder extends ViewHolder {

        public TextView timeText;
        public CheckBox moreCheckBox;
        public ImageView avatarImage;
        public ImageView contentImage;
        public ImageView tempImage;
        public ImageView coverImage;
        public ProgressBar loadingBar;
        public GifImageView statusGif;

        /**
         * This holder looks up its status gif under img_img_status, not the img_msg_status id used
         * by the sent text holder. The temp image, cover image and loading bar exist only on the
         * sent side.
         */
        public ChatViewImageMeHolder(View view) {
            super(view);
            timeText = view.findViewById(R.DallasViewIds.tv_chat_msg_time);
            moreCheckBox = view.findViewById(R.DallasViewIds.checkbox_more);
            avatarImage = view.findViewById(R.DallasViewIds.iv_chat_avatar);
            contentImage = view.findViewById(R.DallasViewIds.iv_chat_msg_content_image);
            tempImage = view.findViewById(R.DallasViewIds.iv_chat_msg_content_image_tem);
            coverImage = view.findViewById(R.DallasViewIds.iv_chat_msg_content_image_cover);
            loadingBar = view.findViewById(R.DallasViewIds.pb_temp_loading);
            statusGif = view.findViewById(R.DallasViewIds.img_img_status);
        }
    }

    /**
     * 接收消息的图片布局
     */
    public class ChatViewImageReceiverHolder extends ViewHolder {
        public TextView timeText;
        public CheckBox moreCheckBox;
        public ImageView avatarImage;
        public TextView usernameText;
        public TextView nickNameText;
        public ImageView contentImage;

        /**
         * The received image holder has only the content image, with no temp image, cover, loading
         * bar or status gif.
         */
        public ChatViewImageReceiverHolder(View view) {
            super(view);
            timeText = view.findViewById(R.DallasViewIds.tv_chat_msg_time);
            moreCheckBox = view.findViewById(R.DallasViewIds.checkbox_more);
            avatarImage = view.findViewById(R.DallasViewIds.iv_chat_avatar);
            usernameText = view.findViewById(R.DallasViewIds.tv_chat_msg_username);
            nickNameText = view.findViewById(R.DallasViewIds.tv_chat_msg_usernick_name);
            contentImage = view.findViewById(R.DallasViewIds.iv_chat_msg_content_image);
        }
    }

    /**
     * 发送消息的语音布局
     */
    public class ChatViewVoiceMeHolder extends ViewHolder {

        public TextView timeText;
        public CheckBox moreCheckBox;
        public ImageView avatarImage;
        public ImageView voiceImage;
        public TextView secondText;
        public TextView translateText;
        public LinearLayout contentLayout;

        public ChatViewVoiceMeHolder(View view) {
            super(view);
            timeText = view.findViewById(R.DallasViewIds.tv_chat_msg_time);
            moreCheckBox = view.findViewById(R.DallasViewIds.checkbox_more);
            avatarImage = view.findViewById(R.DallasViewIds.iv_chat_avatar);
            voiceImage = view.findViewById(R.DallasViewIds.iv_chat_msg_content_voice);
            secondText = view.findViewById(R.DallasViewIds.tv_chat_second);
            translateText = view.findViewById(R.DallasViewIds.tv_chat_msg_voice_translate);
            contentLayout = view.findViewById(R.DallasViewIds.ll_chat_msg_content_layout);
        }
    }

    /**
     * 接收消息的语音布局
     */
    public class ChatViewVoiceReceiverHolder extends ViewHolder {

        public TextView timeText;
        public CheckBox moreCheckBox;
        public ImageView avatarImage;
        public TextView usernameText;
        public TextView nickNameText;
        public ImageView voiceImage;
        public TextView secondText;
        public ImageView unreadImage;
        public TextView translateText;
        public LinearLayout contentLayout;

        public ChatViewVoiceReceiverHolder(View view) {
            super(view);
            timeText = view.findViewById(R.DallasViewIds.tv_chat_msg_time);
            moreCheckBox = view.findViewById(R.DallasViewIds.checkbox_more);
            avatarImage = view.findViewById(R.DallasViewIds.iv_chat_avatar);
            usernameText = view.findViewById(R.DallasViewIds.tv_chat_msg_username);
            nickNameText = view.findViewById(R.DallasViewIds.tv_chat_msg_usernick_name);
            voiceImage = view.findViewById(R.DallasViewIds.iv_chat_msg_content_voice);
            secondText = view.findViewById(R.DallasViewIds.tv_chat_second);
            // The unread marker exists only on the received voice holder.
            unreadImage = view.findViewById(R.DallasViewIds.iv_chat_unread);
            translateText = view.findViewById(R.DallasViewIds.tv_chat_msg_voice_translate);
            contentLayout = view.findViewById(R.DallasViewIds.ll_chat_msg_content_layout);
        }
    }

    /**
     * 接收消息的文件布局
     */
    public class ChatViewFileReceiverHolder extends ViewHolder {

        public TextView timeText;
        public CheckBox moreCheckBox;
        public ImageView avatarImage;
        public TextView usernameText;
        public TextView nickNameText;
        public TextView contentText;
        public LinearLayout contentLayout;

        public ChatViewFileReceiverHolder(View view) {
            super(view);
            timeText = view.findViewById(R.DallasViewIds.tv_chat_msg_time);
            moreCheckBox = view.findViewById(R.DallasViewIds.checkbox_more);
            avatarImage = view.findViewById(R.DallasViewIds.iv_chat_avatar);
            usernameText = view.findViewById(R.DallasViewIds.tv_chat_msg_username);
            nickNameText = view.findViewById(R.DallasViewIds.tv_chat_msg_usernick_name);
            // File holders read the "_no" content text and layout ids rather than the plain ones
            // used by text holders, so their layouts must define those ids.
            contentText = view.findViewById(R.DallasViewIds.tv_chat_msg_content_text_no);
            contentLayout = view.findViewById(R.DallasViewIds.ll_chat_msg_content_layout_no);
        }
    }

    /**
     * 发送消息的文件布局
     */
    public class ChatViewFileMeHolder extends ViewHolder {

        public TextView timeText;
        public CheckBox moreCheckBox;
        public ImageView avatarImage;
        public TextView contentText;
        public LinearLayout contentLayout;

        public ChatViewFileMeHolder(View view) {
            super(view);
            timeText = view.findViewById(R.DallasViewIds.tv_chat_msg_time);
            moreCheckBox = view.findViewById(R.DallasViewIds.checkbox_more);
            avatarImage = view.findViewById(R.DallasViewIds.iv_chat_avatar);
            contentText = view.findViewById(R.DallasViewIds.tv_chat_msg_content_text_no);
            contentLayout = view.findViewById(R.DallasViewIds.ll_chat_msg_content_layout_no);
        }
    }

    /**
     * 接收通知布局
     */
    public class ChatViewNoticeReceiverHolder extends ViewHolder {

        public TextView msgTime;
        public TextView noticeMsg;

        /**
         * Notice rows have only a time and a message text, with no avatar, checkbox or sender
         * name.
         */
        public ChatViewNoticeReceiverHolder(View view) {
            super(view);
            msgTime = view.findViewById(R.DallasViewIds.tv_chat_msg_time);
            noticeMsg = view.findViewById(R.DallasViewIds.tv_chat_notice_msg);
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
            msgTime = view.findViewById(R.DallasViewIds.tv_chat_msg_time);
            noticeMsg = view.findViewById(R.DallasViewIds.tv_chat_notice_msg);
        }
    }

    /**
     * 接收消息的撤回布局
     */
    public class ChatViewBackReceiverHolder extends ViewHolder {

        public TextView msgTime;
        public TextView noticeMsg;
        public TextView reEditText;

        /**
         * Recall rows add a re-edit text next to the notice text, and the sent and received
         * holders look up the same three ids.
         */
        public ChatViewBackReceiverHolder(View view) {
            super(view);
            msgTime = view.findViewById(R.DallasViewIds.tv_chat_msg_time);
            noticeMsg = view.findViewById(R.DallasViewIds.tv_chat_notice_msg);
            reEditText = view.findViewById(R.DallasViewIds.tv_chat_re_edit);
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
            msgTime = view.findViewById(R.DallasViewIds.tv_chat_msg_time);
            noticeMsg = view.findViewById(R.DallasViewIds.tv_chat_notice_msg);
            reEditText = view.findViewById(R.DallasViewIds.tv_chat_re_edit);
        }
    }

    /**
     * 接收消息的分享布局
     */
    public class ChatViewWebReceiverHolder extends ViewHolder {
        public TextView timeText;
        public CheckBox moreCheckBox;
        public ImageView avatarImage;
        public TextView usernameText;
        public TextView nickNameText;
        public TextView shareTitleText;
        public TextView shareContentText;
        public ImageView shareIconImage;
        public ImageView shareWebIconImage;
        public TextView shareWebNameText;
        public LinearLayout iportalLayout;
        public LinearLayout appLayout;

        public ChatViewWebReceiverHolder(View view) {
            super(view);
            timeText = view.findViewById(R.DallasViewIds.tv_chat_msg_time);
            moreCheckBox = view.findViewById(R.DallasViewIds.checkbox_more);
            avatarImage = view.findViewById(R.DallasViewIds.iv_chat_avatar);
            usernameText = view.findViewById(R.DallasViewIds.tv_chat_msg_username);
            nickNameText = view.findViewById(R.DallasViewIds.tv_chat_msg_usernick_name);
            shareTitleText = view.findViewById(R.DallasViewIds.tv_share_title);
            shareContentText = view.findViewById(R.DallasViewIds.tv_share_content);
            shareIconImage = view.findViewById(R.DallasViewIds.img_share_icon);
            shareWebIconImage = view.findViewById(R.DallasViewIds.img_share_web_icon);
            shareWebNameText = view.findViewById(R.DallasViewIds.tv_share_web_name);
            // Both share holders look up an iportal layout and an app layout in the same row.
            iportalLayout = view.findViewById(R.DallasViewIds.ll_chat_msg_share_iportal);
            appLayout = view.findViewById(R.DallasViewIds.lin_app);
        }
    }

    /**
     * 发送消息的分享布局
     */
    public class ChatViewWebMeHolder extends ViewHolder {

        public TextView timeText;
        public CheckBox moreCheckBox;
        public ImageView avatarImage;
        public TextView shareTitleText;
        public TextView shareContentText;
        public ImageView shareIconImage;
        public ImageView shareWebIconImage;
        public TextView shareWebNameText;
        public LinearLayout iportalLayout;
        public LinearLayout appLayout;

        public ChatViewWebMeHolder(View view) {
            super(view);
            timeText = view.findViewById(R.DallasViewIds.tv_chat_msg_time);
            moreCheckBox = view.findViewById(R.DallasViewIds.checkbox_more);
            avatarImage = view.findViewById(R.DallasViewIds.iv_chat_avatar);
            shareTitleText = view.findViewById(R.DallasViewIds.tv_share_title);
            shareContentText = view.findViewById(R.DallasViewIds.tv_share_content);
            shareIconImage = view.findViewById(R.DallasViewIds.img_share_icon);
            shareWebIconImage = view.findViewById(R.DallasViewIds.img_share_web_icon);
            shareWebNameText = view.findViewById(R.DallasViewIds.tv_share_web_name);
            iportalLayout = view.findViewById(R.DallasViewIds.ll_chat_msg_share_iportal);
            appLayout = view.findViewById(R.DallasViewIds.lin_app);
        }
    }


    /**
     * 接收消息的表情布局
     */
    public class ChatViewEmotionReceiverHolder extends ViewHolder {
        public TextView timeText;
        public CheckBox moreCheckBox;
        public ImageView avatarImage;
        public TextView usernameText;
        public TextView nickNameText;
        public TextView contentText;
        public LinearLayout contentLayout;
        public TextView quoteText;

        public ChatViewEmotionReceiverHolder(View view) {
            super(view);
            timeText = view.findViewById(R.DallasViewIds.tv_chat_msg_time);
            moreCheckBox = view.findViewById(R.DallasViewIds.checkbox_more);
            avatarImage = view.findViewById(R.DallasViewIds.iv_chat_avatar);
            usernameText = view.findViewById(R.DallasViewIds.tv_chat_msg_username);
            nickNameText = view.findViewById(R.DallasViewIds.tv_chat_msg_usernick_name);
            // Emotion holders read the "_two" content text and layout ids, while quoteText uses
            // the same tx_quote id as the text holders.
            contentText = view.findViewById(R.DallasViewIds.tv_chat_msg_content_text_two);
            quoteText = view.findViewById(R.DallasViewIds.tx_quote);
            contentLayout = view.findViewById(R.DallasViewIds.ll_chat_msg_content_layout_two);
        }
    }

    /**
     * 发送消息的表情布局
     */
    public class ChatViewEmotionMeHolder extends ViewHolder {

        public TextView timeText;
        public CheckBox moreCheckBox;
        public ImageView avatarImage;
        public TextView contentText;
        public LinearLayout contentLayout;
        public TextView quoteText;

        public ChatViewEmotionMeHolder(View view) {
            super(view);
            timeText = view.findViewById(R.DallasViewIds.tv_chat_msg_time);
            moreCheckBox = view.findViewById(R.DallasViewIds.checkbox_more);
            avatarImage = view.findViewById(R.DallasViewIds.iv_chat_avatar);
            contentText = view.findViewById(R.DallasViewIds.tv_chat_msg_content_text_two);
            quoteText = view.findViewById(R.DallasViewIds.tx_quote);
            contentLayout = view.findViewById(R.DallasViewIds.ll_chat_msg_content_layout_two);
        }
    }




    /**
     * 群消息长按监听类
     */
    private class MultiMsgLongClickListener implements View.OnLongClickListener {
        /**
         * The message is fixed at construction, so the listener must be recreated whenever the row
         * is bound to another message.
         */
        private ChatMessage message;

        public MultiMsgLongClickListener(ChatMessage chatML) {
            this.message = chatML;
        }

        /**
         * Always returns true, so the long press is consumed on every row, including own messages
         * and one-to-one messages where nothing else happens.
         */
        @Override
        public boolean onLongClick(View view) {
            // Only messages from others in a multi-person chat trigger the sender handling.
            if (!message.isMeSend()) { //不是自己
                if (message.isMulti()) {//是多人消息
                    // getMoreMsg must hold at least two comma-separated fields, and the second one
                    // is passed on. For "E001,Name" it passes "Name"; with no comma the index 1
                    // lookup throws ArrayIndexOutOfBoundsException.
                    handleSenderLongClick(message.getMoreMsg().split(",")[1]);
                }
            }
            return true;
        }
    }

    /**
     * 消息布局点击监听类
     */
    private class ChatItemClickListener implements View.OnClickListener {
        /**
         * The message is fixed at construction, so a rebound row needs a new listener or it acts
         * on the old message.
         */
        private ChatMessage message;

        public ChatItemClickListener(ChatMessage chatML) {
            this.message = chatML;
        }

        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            if (message.isMulti()) {//多人聊天
                // "2" marks a multi-person chat and "1" a one-to-one chat.
                bundle.putString("ChatFlag", "2");
            } else {//单人聊天
                bundle.putString("ChatFlag", "1");
            }
            if (message.isMeSend()) { //是自己
                // For own messages the id and name come from the local user's fields, and
                // getMoreMsg is not read.
                bundle.putString("empNo", message.getMeUsername());
                bundle.putString("name", message.getMeNickname());
            } else {
                // For a received group message the id is the first field of getMoreMsg, giving
                // "E001" from "E001,Name". For a one-to-one message the friend username is used
                // instead.
                bundle.putString("empNo", message.isMulti() ?
                        message.getMoreMsg().split(",")[0]
                        : message.getFriendUsername());
                // The name comes from the second field of getMoreMsg even in one-to-one chats, so
                // every received message needs that field in both modes.
                bundle.putString("name", message.getMoreMsg().split(",")[1]);
            }
            // NickName is added only when jsonMsg is non-empty, parses to a non-null MoreValueBean
            // and that bean holds a non-empty nickname. Otherwise the key is absent from the
            // bundle.
            if (!TextUtils.isEmpty(message.getJsonMsg())) {
                MoreValueBean moreValueBean = JSON.parseObject(message.getJsonMsg(), MoreValueBean.class);
                if (moreValueBean != null) {
                    if (!TextUtils.isEmpty(moreValueBean.getNickname())) {
                        bundle.putString("NickName", moreValueBean.getNickname());
                    }
                }
            }
            KeyboardUtils.j(fragment.getActivity());

        }
    }
}
