package com.zentaria.dallas_mo.message.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.HeaderAndFooterAdapter;
import com.zentaria.dallas_core.util.dialog.ImagePreviewDialog;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_core.util.msgutil.MsgTimeUtil;
import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.BaseMsgFragment;
import com.zentaria.dallas_mo.message.ChatFragment;
import com.zentaria.dallas_mo.message.bean.MoreValueBean;
import com.zentaria.dallas_mo.message.bean.ServiceTipsBean;
import com.zentaria.dallas_mo.message.view.MsgContentDialog;
import com.zentaria.dallas_mo.view.ChatEmojiHelper;
import com.zentaria.dallas_mo.view.ListViewForScrollView;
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

/**
 * 聊天的adapter
 */

public class ChatAdapterTest extends HeaderAndFooterAdapter<ChatMessage> {

    private static final int MULTI_NOTICE_SEND_TYPE = 18;

    /**
     * 是否处于多选模式
     */
    boolean isMultiSelect;

    private BaseMsgFragment.ChatListCallback playbackCallback;
    public MediaPlayer mediaPlayer;
    private boolean autoPlay = true;
    private int playingPosition = -1;

    //图片最大显示尺寸：屏幕宽度的2/3
    private int maxWidth = ((Integer) com.zentaria.dallas_core.util.AppUtil.getScreenSizes().get(0)).intValue() / 3 * 2;
    private int maxHeight = maxWidth;

    BaseMsgFragment fragment;
    Context context;

    private ViewGroup container;

    /***************************************语音类型***************************************/
    /**
     * 设置语音长度
     *
     * @param tvVoiceTime
     */
    private void setVoiceDuration(TextView tvVoiceTime, LinearLayout linearLayout, ChatMessage message) {
        String timeStr;
        if (-1 != message.getVoiceTime().indexOf(".")) {
            timeStr = message.getVoiceTime().substring(0, message.getVoiceTime().indexOf("."));
            tvVoiceTime.setText(timeStr + "\"");
        } else {
            timeStr = message.getVoiceTime();
            tvVoiceTime.setText(message.getVoiceTime() + "\"");
        }

        //设置语音类型布局的宽度
        int screenWidths = ((Integer) com.zentaria.dallas_core.util.AppUtil.getScreenSizes().get(0)).intValue() * 2 / 3;
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        // The voice time must be whole seconds, optionally followed by a fraction that is cut off
        // above ("12.5" becomes "12"). Any other text makes parseInt throw.
        if (Integer.parseInt(timeStr) < 3) {
            params.width = screenWidths / 4;
        } else if (Integer.parseInt(timeStr) >= 3 && Integer.parseInt(timeStr) <= 60) {
            // Linear growth from a quarter to the full bubble width between 3 and 62 seconds. With
            // a 1080 px screen, screenWidths is 720: 2 s gives 180, 32 s gives 540*30/60+180 =
            // 450, 60 s gives 702, and anything over 60 gives 720.
            params.width = (screenWidths * 3 / 4) * (Integer.parseInt(timeStr) - 2) / 60 + (screenWidths / 4);
        } else if (Integer.parseInt(timeStr) > 60) {
            params.width = screenWidths;
        }
        linearLayout.setLayoutParams(params);
    }

    /***************************************图片类型-大图片大小设置逻辑***************************************/
    private int[] computeImageSize(String path) {
        int[] size = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixels are allocated. If decoding fails, outWidth and
        // outHeight stay non-positive and the EXIF fallback below runs.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int width = options.outWidth;
        int height = options.outHeight;
        int ver;

        // The fallback reads the dimensions from EXIF tags and defaults each one to 1 when the tag
        // is absent. On an IOException the decoded values are kept.
        if (height <= 0 || width <= 0) {
            try {
                ExifInterface exifInterface = new ExifInterface(path);
                ver = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 1);
                height = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 1);
                width = ver;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        int maxWidth = this.maxWidth;
        int maxHeight = this.maxHeight;
        // maxHeight equals maxWidth, so maxRatio is 1. Wider images are fitted by width and taller
        // ones by height.
        float maxRatio = maxWidth / maxHeight;

        // Images that fit inside the box keep their natural size. Only larger ones are scaled,
        // keeping their aspect ratio.
        if (width > maxWidth || height > maxHeight) {
            float ratio = (float) width / (float) height;
            if (ratio > maxRatio) {
                width = this.maxWidth;
                // Example with a 720 px box: 1440x360 gives ratio 4, so the size is 720x180.
                // 4000x200 gives ratio 20 and height 36, which is raised to the 55 px minimum so
                // the bubble stays tappable.
                height = (int) (width / ratio);
                if (height < 55) {
                    height = 55;
                }
            } else {
                height = this.maxHeight;
                // Example: 400x3000 gives ratio about 0.133, so the size is about 96x720. Very
                // thin images are widened to at least 55 px.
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
        // A tap while anything is playing only stops playback. It never starts the tapped clip in
        // the same tap.
        int state = mediaPlayer != null && mediaPlayer.isPlaying() ? 1 : 0;

        if (state == 1) {
            // The item that was playing is refreshed first, so its animation is reset before the
            // player stops.
            notifyItemChanged(playingPosition, voiceImageView);
            stopPlayback();
            return;
        }
        // This records which row is playing so that a later tap can refresh that row. -1 means
        // none.
        playingPosition = position;
        if (message.isMeSend()) {//自己发的消息
            //播放自己的动画
            Glide.with(context).load(R.drawable.voice_me_gif_mo).into(voiceImageView);//设置动画
        } else {
            Glide.with(context).load(R.drawable.voice_other_gif).into(voiceImageView);//设置动画
        }

        // Each playback gets a fresh player. The completion listener swaps the animated GIF back
        // to a still bitmap.
        mediaPlayer = new MediaPlayer();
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
            mediaPlayer.setDataSource(message.getContent());
            mediaPlayer.prepareAsync();
            mediaPlayer.setLooping(false);
            //设置准备完成的监听
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtils2.logWithTag("setOnPreparedListener", "Prepared----完成");
                    // Playback starts only once async preparation finishes, and the callback is
                    // told about it first.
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
            LogUtils2.logMessage("smack=====moreValueBean=====" + message.getJsonMsg() + "--------" + message.getContent());
            tvQuotes.setVisibility(View.VISIBLE);
            // Quote content has the form "type,name,content" and needs at least three
            // comma-separated parts. Content containing commas is cut at the next comma.
            final String[] strings = (moreValueBean.getQuoteContent()).split(",");

            if (strings.length >= 3) {
                // Type "0" is text: a tap opens the quoted text in a dialog.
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
                    // For type "15", a trailing "-图文]" or "-文字]" tag is dropped from the displayed
                    // text, keeping the part before the first "-" and closing it with "]". The
                    // dialog still gets the full text.
                    if (strings[2].endsWith("-图文]") || strings[2].endsWith("-文字]")) {
                        String[] str = strings[2].split("-");
                        tvQuotes.setText(strings[1] + "：" + str[0] + "]");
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

    private void forwardToChat(String str) {
        if (fragment instanceof ChatFragment) {
            ((ChatFragment) fragment).onChatAction(str);
        }
    }


    /**
     * A null stream is ignored and close failures are swallowed, so this can be called from
     * finally blocks.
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
        // Outside multi-select the box is always hidden. Inside it, the listed system-like types
        // stay hidden.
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

        // The listener only toggles the model. setChecked below does not fire an OnClickListener,
        // so rebinding does not flip the selection again.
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
        long currentTime = MsgTimeUtil.parseToMillis(message.getDatetime(), "yyyy-MM-dd HH:mm:ss.SSS");
        long baseTime = MsgTimeUtil.parseToMillis(messageLast.getDatetime(), "yyyy-MM-dd HH:mm:ss.SSS");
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
        Observable.w0(new Observable.OnSubscribe<VCard>() {
            @Override
            public void call(Subscriber<? super VCard> subscriber) {
                // The user id is lowercased before the vCard lookup.
                VCard mVCard = XmppManager.getInstance().getVCard(userId.toLowerCase());
                // When there is no vCard, nothing is emitted, so the TextView keeps whatever text
                // it already had.
                if (mVCard == null) return;
                subscriber.onNext(mVCard);
                subscriber.onCompleted();
            }
        }).y4(Schedulers.e()).M2(AndroidSchedulers.mainThread()).v4(new Action1<VCard>() {
            @Override
            public void call(VCard card) {
                // The English name is appended in parentheses only when it is non-empty and
                // differs from the shown name.
                if (card != null && !TextUtils.isEmpty(card.getEnname()) && !TextUtils.equals(card.getEnname(), userName)) {
                    userTv.setText(userName + " (" + card.getEnname() + ")");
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
        // The first field is a notice code from "1" to "8". Each code requires a minimum length
        // before its fields are read. Unknown codes or short arrays hide the view.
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
                // Code "6" places the name between two strings instead of in front of them.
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
        Matcher matcher = p.matcher(urlStr.trim());
        // The whole trimmed string must match, not just a part of it. Path segments may not
        // contain commas, semicolons or CJK characters.
        boolean isURL = matcher.matches();//若url地址合法，isURL="true"
        if (!isURL) {
            return isURL;
        }
        return true;
    }

    public boolean isSelectMode() {
        return isMultiSelect;
    }

    @Override
    public int getContentItemType(int nItemPosition) {
        LogUtils2.logMessage("smack=====messages==position===" + nItemPosition);
        // The welcome flag is checked first, so it overrides the message type.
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

            // Person, group-deletion and add-approval messages share 19 with received group
            // notices and the fallback.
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
            try {
                // The service-tip view type depends on messagType "0" to "3", giving 32 to 35. Any
                // other value, a null bean or a parse failure falls through to 19.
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
            // Custom emotions reuse the text view types 10 and 11.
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

            // Here the sent message gets 37 and the received one 36, unlike the other pairs where
            // the sent value is the smaller one.
            if (getItem(nItemPosition).isMeSend()) {
                return 37; //自己发送
            } else {
                return 36;//别人发送
            }

        }

        return 19;//不显示逻辑

    }

}
