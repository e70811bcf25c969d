package com.zentaria.dallas_mo.message.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.zentaria.dallas_core.bean.MessageEvent;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.ui.view.FunctionTipItem;
import com.zentaria.dallas_core.ui.view.FunctionTipView;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.HeaderAndFooterAdapter;
import com.zentaria.dallas_core.util.NetworkUtil;
import com.zentaria.dallas_core.util.dialog.MsgBackDialog;
import com.zentaria.dallas_core.util.msgutil.MsgTimeUtil;
import com.zentaria.dallas_core.util.voice.VoiceToTextTask;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.BaseMsgFragment;
import com.zentaria.dallas_mo.message.ChatFragment;
import com.zentaria.dallas_mo.view.ListViewForScrollView;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Header-and-footer adapter for chat messages. It builds the popup action menus for text, voice
 * and forwarded items.
 */
public class ChatAdapterTest extends HeaderAndFooterAdapter<ChatMessage> {

    /**
     * Must be an Activity, since the menu callbacks cast it to run toasts on the UI thread.
     */
    Context context;

    /**
     * Cast to ChatFragment when recalling or quoting.
     */
    BaseMsgFragment fragment;
    private static final int MAX_CONTENT_LENGTH = 14;
    private static final int MAX_LINE_COUNT = 2;
    /**
     * Also passed to setSpeakerOn, so it tracks the current speaker routing.
     */
    private boolean autoPlay = true;
    private boolean autoStopOnScroll = false;
    private ViewGroup container;

    private ProgressDialog progressDialog;
    private StringBuffer callStatusText = new StringBuffer();

    /**
     * Set when the user picks multi-select from any menu.
     */
    boolean isMultiSelect;


    /**
     * Builds the text message menu. The listener gets this message, its adapter position, its row
     * and whether it is the user's own.
     */
    private void showChatMenu(boolean isMine, View view, int[] location, ChatMessage chatMessage, int top, final int position, RelativeLayout item, ListViewForScrollView listViewFroTypes) {
        float windowX = location[0];
        float windowY = location[1];
        String delete = context.getResources().getString(R.string.delete);
        Bitmap deleteBit = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_delete_message);
        // Own messages can be recalled within two minutes of sending instead of deleted
        if (isMine) {
            // Datetime must be in the "yyyy-MM-dd HH:mm:ss.SSS" format. 120000 ms is the
            // two-minute recall window.
            if (System.currentTimeMillis() - MsgTimeUtil.parseToMillis(chatMessage.getDatetime(), "yyyy-MM-dd HH:mm:ss.SSS") > 120000) {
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

        // The menu is anchored at the horizontal centre of the row view, plus top vertically. For
        // example, location[0] = 100 and width 200 give x = 200. The width is halved with integer
        // division.
        FunctionTipView.Builder funcItem1 = new FunctionTipView.Builder(context, container, (int) (windowX + view.getWidth() / 2), (int) (windowY + top));
        funcItem1.addItems(itemList)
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
        // Within two minutes of sending, own messages get the recall label and icon in place of
        // delete.
        if (isMine) {
            if (System.currentTimeMillis() - MsgTimeUtil.parseToMillis(chatMessage.getDatetime(), "yyyy-MM-dd HH:mm:ss.SSS") > 120000) {
                delete = context.getResources().getString(R.string.delete);
            } else {
                deleteBit = BitmapFactory.decodeResource(context.getResources(), R.mipmap.msg_back);
                delete = context.getResources().getString(R.string.msg_back);
            }
        }
        String strLeft;
        int drawLeft;
        // autoPlay true means speaker output is on, so the menu offers to turn it off, and the
        // reverse.
        if (!autoPlay) {
            strLeft = context.getResources().getString(R.string.chat_turn_on_speaker);
            drawLeft = R.mipmap.loud_icon;
        } else {
            strLeft = context.getResources().getString(R.string.chat_turn_off_speaker);
            drawLeft = R.mipmap.ear_icon;
        }
        FunctionTipView.Builder functionTipView = new FunctionTipView.Builder(context, container, (int) (windowX + view.getWidth() / 2), (int) (windowY + top));

        // The click handler below dispatches on item index, not label: 0 speaker toggle, 1
        // voice-to-text, 2 delete or recall, 3 multi-select. Reordering or inserting addItem calls
        // changes what each index does.
        functionTipView.addItem
                (new FunctionTipItem(strLeft, BitmapFactory.decodeResource(context.getResources(), drawLeft), context))
                .addItem(new FunctionTipItem(context.getResources().getString(R.string.voicetotext), BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_voice_totext), context))
                .addItem(new FunctionTipItem(delete, deleteBit, context))
                .addItem(new FunctionTipItem("多选", BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_multi_select_icon), context))
                .setOnItemClickListener(new FunctionTipView.OnItemClickListener() {
                    @Override
                    public void onItemSelected(String selectedItem, int location) {
                        if (location == 1) {
                            // Conversion is only attempted when the network is reachable.
                            // Otherwise a toast is shown and the text row is left unchanged.
                            if (NetworkUtil.checkNetworkReachable()) {
                                voiceStrContent.setVisibility(View.VISIBLE);
                                voiceStrContent.setText("正在转换...");
                                // The message content is passed to the task as the voice URL.
                                String voiceUrl = chatMessage.getContent();
                                new VoiceToTextTask(
                                        voiceUrl, context
                                ) {
                                    @Override
                                    public void onResult(String voiceText) {
                                        // An empty result hides the text row again and reports the
                                        // failure on the UI thread. context must be an Activity
                                        // for this cast.
                                        if (StringUtils.isEmpty(voiceText)) {
                                            ((Activity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    voiceStrContent.setVisibility(View.GONE);
                                                    Toast.makeText(context, context.getResources().getString(R.string.failed_to_convert_text), Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        } else {
                                            // The converted text is stored on the message and
                                            // persisted, so it is kept with the message in the
                                            // database.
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
                                        Toast.makeText(context, "网络不可用", Toast.LENGTH_LONG).show();

                                    }
                                });
                            }
                        } else if (location == 2) {
                            if (selectedItem.equals(context.getResources().getString(R.string.msg_back))) {
                                // The window is checked again at click time, because the menu may
                                // stay open past two minutes after it was built with the recall
                                // label. Once the window has expired, a dialog is shown instead of
                                // recalling.
                                if (System.currentTimeMillis() - MsgTimeUtil.parseToMillis(chatMessage.getDatetime(), "yyyy-MM-dd HH:mm:ss.SSS") > 120000) {
                                    MsgBackDialog msgBackDialog = new MsgBackDialog(context);
                                    msgBackDialog.setListener(new MsgBackDialog.MsgBackListener() {
                                        @Override
                                        public void onConfirm() {

                                        }
                                    });
                                    msgBackDialog.show();

                                } else {
                                    // The type is changed to 9 before the resend, so the resent
                                    // message and any record update below carry it. Only single
                                    // messages are resent, and fragment must be a ChatFragment for
                                    // the cast.
                                    chatMessage.setMessageType(9);
                                    if (!chatMessage.isMulti()) {
                                        ((ChatFragment)fragment).resendVoiceMessage(true,chatMessage);
                                    }
                                    // Only a recalled last message (in a list of more than one)
                                    // updates the conversation record's type and posts it.
                                    // Recalling any other message leaves the summary as is.
                                    if(position == getItems().size() - 1 && position != 0){
                                        ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().queryFirst(ChatRecord.class, "friendUserName=?", new String[]{chatMessage.getFriendUsername()}, null, null);
                                        chatRecord.setmMessageType(chatMessage.getMessageType());
                                        DatabaseManager.getInstance().getPrimaryHelper().save(chatRecord);
                                        EventBus.getDefault().post(chatRecord);
                                    }
                                }
                            } else if (selectedItem.equals(context.getResources().getString(R.string.delete))) {
                                getItems();
                                if (position == getItems().size() - 1 && position != 0) {
                                    ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().queryFirst(ChatRecord.class, "friendUserName=?", new String[]{chatMessage.getFriendUsername()}, null, null);
                                    // The summary falls back to the message just above the deleted
                                    // one. position - 1 is valid here because position 0 is
                                    // excluded by the check above. It must be read before the
                                    // removal below shifts the list.
                                    chatRecord.setLastMessage(getItems().get(position - 1).getMessageType(), getItems().get(position - 1).getContent());
                                    if(getItems().get(position - 1).isMulti()){
                                        // moreMsg is split on commas, and the nickname is the
                                        // second field only when there are at least three fields.
                                        // For example, "a,b,c" gives "b", while "a,b" gives "".
                                        String[] split = getItems().get(position - 1).getMoreMsg().split(",");

                                        chatRecord.setFriendNickname(split.length > 2 ? split[1]: "");
                                    }
                                    chatRecord.setmMessageType(getItems().get(position - 1).getMessageType());
                                    chatRecord.setSendOk(getItems().get(position - 1).isSendOk());
                                    DatabaseManager.getInstance().getPrimaryHelper().save(chatRecord);
                                    DatabaseManager.getInstance().getPrimaryHelper().delete(chatMessage);

                                    getItems().remove(position);

                                    notifyItemRemoved(position);
                                    // Rows after the removed one are rebound so their stored
                                    // positions match again. For example, deleting index 2 of 5
                                    // leaves 4 items and rebinds range (2, 2).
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
                            // Playback is stopped before the output is switched, then the same
                            // message is replayed through the new output and marked read.
                            stopPlayback();
                            autoPlay = !autoPlay;
                            setSpeakerOn(autoPlay);
                            playVoice(voiceImageView, chatMessage, position);
                            chatMessage.setRead(true);
                            DatabaseManager.getInstance().getPrimaryHelper().save(chatMessage);
                        }else if(location == 3){
                            // Entering multi-select rebinds every row so they can show selection
                            // state. The "selectMore" event is posted for other listeners.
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
     * Builds the menu for forwarded or shared messages. Recall and delete here follow the same
     * rules as the voice menu.
     */
    private void showForwardMenu(boolean isMine, View view, int[] location, ChatMessage chatMessage, int top, int position) {
        float windowX = location[0];
        float windowY = location[1];
        String delete = context.getResources().getString(R.string.delete);
        Bitmap deleteBit = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_delete_message);
        // Same two-minute recall rule as the other menus.
        if (isMine) {
            if (System.currentTimeMillis() - MsgTimeUtil.parseToMillis(chatMessage.getDatetime(), "yyyy-MM-dd HH:mm:ss.SSS") > 120000) {
                delete = context.getResources().getString(R.string.delete);
            } else {
                deleteBit = BitmapFactory.decodeResource(context.getResources(), R.mipmap.msg_back);
                delete = context.getResources().getString(R.string.msg_back);
            }
        }
        FunctionTipView.Builder functionTipView = new FunctionTipView.Builder(context, container, (int) (windowX + view.getWidth() / 2), (int) (windowY + top));

            // Item indexes used by the handler below: 0 forward, 1 delete or recall, 2 quote, 3
            // multi-select. Keep this order in step with the location checks.
            functionTipView.addItem
                    (new FunctionTipItem("转发", BitmapFactory.decodeResource(context.getResources(), R.mipmap.forward_icon), context))
                    .addItem(new FunctionTipItem(delete, deleteBit, context))
                    .addItem(new FunctionTipItem("引用", BitmapFactory.decodeResource(context.getResources(), R.mipmap.chat_quote), context))
                    .addItem(new FunctionTipItem("多选", BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_multi_select_icon), context))
                    .setOnItemClickListener(new FunctionTipView.OnItemClickListener() {
                        @Override
                        public void onItemSelected(String selectedItem, int location) {


                            if (location == 1) {
                                if (selectedItem.equals(context.getResources().getString(R.string.msg_back))) {
                                    if (System.currentTimeMillis() - MsgTimeUtil.parseToMillis(chatMessage.getDatetime(), "yyyy-MM-dd HH:mm:ss.SSS") > 120000) {
                                        MsgBackDialog msgBackDialog = new MsgBackDialog(context);
                                        msgBackDialog.setListener(new MsgBackDialog.MsgBackListener() {
                                            @Override
                                            public void onConfirm() {

                                            }
                                        });
                                        msgBackDialog.show();
                                    } else {
                                        // Same recall handling as the voice menu, but the message
                                        // is resent through sendShareMessage.
                                        chatMessage.setMessageType(9);
                                        if (!chatMessage.isMulti()) {
                                            ((ChatFragment)fragment).sendShareMessage(chatMessage);
                                        }
                                        if(position == getItems().size() - 1 && position != 0){
                                            ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().queryFirst(ChatRecord.class, "friendUserName=?", new String[]{chatMessage.getFriendUsername()}, null, null);
                                            chatRecord.setmMessageType(chatMessage.getMessageType());
                                            DatabaseManager.getInstance().getPrimaryHelper().save(chatRecord);
                                            EventBus.getDefault().post(chatRecord);
                                        }
                                    }
                                } else if (selectedItem.equals(context.getResources().getString(R.string.delete))) {
                                    getItems();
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
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("Photos", (Serializable) getItems());
                                bundle.putInt("Position",position);
                            } else if (location == 2) {

                                // Quoting applies only to single messages. Multi messages are
                                // ignored here.
                                if (!chatMessage.isMulti()) {
                                    ((ChatFragment)fragment).showQuote(chatMessage);
                                }
                            }else if(location == 3){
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



}
