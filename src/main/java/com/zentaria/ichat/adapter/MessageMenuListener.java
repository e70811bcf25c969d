/*
 * Acts on an entry picked from the long-press menu over one chat message, dispatching on the item
 * index: 0 copies the text, 1 opens a forward fragment, 2 recalls or deletes, 3 translates on a
 * worker thread, 4 quotes the message and 5 turns on multi-select. The position given at
 * construction is used as the message's index in adapter.getMessages(), so it must still match
 * that list when an item is picked. Recall and delete keep the conversation's ChatRecord in step
 * and post it on EventBus.
 */
package com.zentaria.ichat.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.bean.MessageEvent;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.ui.view.FunctionTipView;
import com.zentaria.dallas_core.util.dialog.MsgBackDialog;
import com.zentaria.dallas_core.util.PingTask;
import com.zentaria.dallas_core.util.msgutil.MsgTimeUtil;
import com.zentaria.dallas_mo.translate.TranslateClient;
import com.zentaria.dallas_mo.view.ListViewForScrollView;
import com.zentaria.ichat.frg.ChatXXTFragment;
import com.zentaria.ichat.frg.ForwardImageFragment;
import com.zentaria.ichat.frg.MultiChatXXTFragment;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

class MessageMenuListener implements FunctionTipView.FunctionTipListener {
    final boolean showOriginal;
    final int position;
    final ChatMessage message;
    /**
     * Made visible by TranslateResultUpdater once translations arrive.
     */
    final RelativeLayout layout;
    final ListViewForScrollView listView;
    final ChatAdapterXXTTest adapter;

    MessageMenuListener(ChatAdapterXXTTest adapter, ChatMessage message, int position, RelativeLayout layout, boolean showOriginal, ListViewForScrollView listView) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
        this.layout = layout;
        this.showOriginal = showOriginal;
        this.listView = listView;
    }

    @Override
    public void dismiss() {
    }

    @Override
    public void onItemSelected(String function, int index) {
        // Index 2 covers two actions, so the item label is compared with string resources to tell
        // recall from delete.
        if (index == 0) {
            ClipboardManager cm = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(message.getContent());
        } else if (index == 2) {
            if (function.equals(adapter.context.getResources().getString(R.string.msg_back))) {
                // The datetime is parsed with millisecond precision; a message sent 90 s ago gives
                // 90000, under the 120000 ms limit, so it is recalled, while 150000 shows the
                // dialog instead.
                long timeDiff = System.currentTimeMillis() - MsgTimeUtil.toMillis(message.getDatetime(), "yyyy-MM-dd HH:mm:ss.SSS");
                if (timeDiff > 1000*60*2) {//大于2分钟，弹出信息，不可撤回
                    MsgBackDialog msgBackDialog = new MsgBackDialog(adapter.context);
                    msgBackDialog.setListener(new MsgBackDismissCallback(MessageMenuListener.this));
                    msgBackDialog.show();
                } else {
                    //修改此消息类型为9（撤回消息类型）
                    message.setMessageType(9);
                    //发送此消息告诉对方，自己向对方发送一条撤回消息
                    if (message.isMulti()) {
                        ((MultiChatXXTFragment)adapter.fragment).sendTextMessage(message.getContent(), true, message, "0");
                    } else {
                        ((ChatXXTFragment)adapter.fragment).sendTextMessage(message.getContent(), true, message);
                    }
                    //这里需要修改首页最后一条消息的信息类型为此消息的类型
                    if (position == adapter.getMessages().size() - 1) {
                        // The conversation record is changed only when the recalled message is the
                        // newest in the list; it is found by the friend's username and takes the
                        // recall type so the conversation list shows a recall.
                        ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().queryFirst(ChatRecord.class, "friendUserName=?", new String[]{message.getFriendUsername()}, null, null);
                        chatRecord.setmMessageType(message.getMessageType());
                        DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);
                        EventBus.getDefault().post(chatRecord);//更新
                    }
                }
            } else if (function.equals(adapter.context.getResources().getString(R.string.delete))) {
                //判断此条信息是否为首页显示的信息，如果是
                //若数据库还有上一条消息 则修改首页显示
                if (position == adapter.getMessages().size() - 1 && position != 0) {//长按是最后一条信息且此条信息不是第一条消息，同时数据库存在上一条消息,则修改首页及首页数据
                    //需要把上一条消息显示到首页
                    //先获取首页数据
                    ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().queryFirst(ChatRecord.class, "friendUserName=?", new String[]{message.getFriendUsername()}, null, null);
                    // Here the deleted message is the newest of several, so the previous one at
                    // position - 1 becomes the preview: its type, content, send state and, for
                    // group messages, sender fields.
                    chatRecord.setLastMessage(adapter.getMessages().get(position - 1).getMessageType(), adapter.getMessages().get(position - 1).getContent());//改变最后一条信息
                    ChatMessage nextMessage = adapter.getMessages().get(position - 1);

                    //判断是否为群聊信息  来设置首页数据
                    if (adapter.getMessages().get(position - 1).isMulti()) {
                        // For group messages moreMsg is split on commas; with more than two parts,
                        // part 0 becomes the employee number and part 1 the nickname, so "e1,n1,x"
                        // gives "e1" and "n1" while "e1,n1" gives empty strings for both.
                        String md = adapter.getMessages().get(position - 1).getMoreMsg();
                        String[] dd = md.split(",");
                        chatRecord.setFriendNickname(dd.length> 2 ? dd[1] : "");
                        chatRecord.setFriendChName("");
                        chatRecord.setFriendEnName("");
                        chatRecord.setFriendEmpNo(dd.length> 2 ? dd[0] : "");
                    }

                    chatRecord.setmMessageType(adapter.getMessages().get(position - 1).getMessageType());
                    chatRecord.setSendOk(adapter.getMessages().get(position - 1).isSendOk());
                    DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);//更新首页数据
                    //删除某一项
                    DatabaseManager.getInstance().getPrimaryHelper().delete(message);//消息数据库
                    adapter.getMessages().remove(position);
                    adapter.notifyItemRemoved(position);
                    // Rows from the removed index to the end are refreshed; removing index 3 from
                    // 6 messages leaves 5 and refreshes 2 rows, indexes 3 and 4.
                    adapter.notifyItemRangeChanged(position, adapter.getMessages().size() - position);//刷新当前位置，这里adatper的size已经是减1了
                    //刷新首页
                    EventBus.getDefault().post(chatRecord);
                } else if (adapter.getMessages().size() == 1 && position == 0) {//如果当前消息只有一条且位置是本条位置，需要把消息置空
                    //首先修改首页数据库   修改置空
                    //先获取首页数据
                    ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper().queryFirst(ChatRecord.class, "friendUserName=?", new String[]{message.getFriendUsername()}, null, null);
                    // With the only message gone, the preview keeps that message's type but has
                    // empty content, and its send state is set to true.
                    chatRecord.setLastMessage(message.getMessageType(), "");//改变最后一条信息
                    chatRecord.setSendOk(true);
                    DatabaseManager.getInstance().getPrimaryHelper().update(chatRecord);//更新首页数据

                    //删除某一项
                    DatabaseManager.getInstance().getPrimaryHelper().delete(message);
                    // After removal the list is empty, so the range notified below covers zero
                    // items.
                    adapter.getMessages().remove(position);
                    adapter.notifyItemRemoved(position);
                    adapter.notifyItemRangeChanged(position, adapter.getMessages().size() - position);
                    //刷新首页
                    EventBus.getDefault().post(chatRecord);
                } else {//不用更改首页数据
                    // Any message other than the newest leaves the preview untouched, so only the
                    // database row and list entry go.
                    DatabaseManager.getInstance().getPrimaryHelper().delete(message);
                    adapter.getMessages().remove(position);
                    adapter.notifyItemRemoved(position);
                    adapter.notifyItemRangeChanged(position, adapter.getMessages().size() - position);
                }
            }
        } else if (index == 3) {
            // A new client is built on each request, and the network check runs on the calling
            // thread before any worker starts.
            final TranslateClient client = new TranslateClient("YOUR_APP_ID", "YOUR_SECRET_KEY");
            if (PingTask.checkNetworkReachable()) {
                new Thread(new TranslateTask(this, client)).start();
            } else {
                ((Activity) adapter.context).runOnUiThread(new NetworkUnavailableToast(MessageMenuListener.this));
            }
        } else if (index == 4) {
            // Group and one-to-one chats use different quote methods; the cast assumes the
            // fragment type matches isMulti().
            if (message.isMulti()) {
                ((MultiChatXXTFragment)adapter.fragment).setQuoteMessage(message);
            } else {
                ((ChatXXTFragment)(adapter.fragment)).showQuote(message);
            }
        } else if (index == 1) {
            ForwardImageFragment imageForwardFragment = new ForwardImageFragment();
            Bundle bundle = new Bundle();
            // The forward fragment gets the whole message list and this message's index, under the
            // same keys ImageClickListener uses.
            bundle.putSerializable("Photos", (Serializable) adapter.getMessages());
            bundle.putInt("Position", this.position);
            imageForwardFragment.setArguments(bundle);
            adapter.fragment.getSupportDelegate().start(imageForwardFragment);
        } else if (index == 5) {
            // selectMode is set before notifyDataSetChanged so the full rebind sees it, and a
            // "selectMore" event tells subscribers to switch too.
            adapter.selectMode = true;
            adapter.notifyDataSetChanged();
            MessageEvent event = new MessageEvent("selectMore");
            EventBus.getDefault().post(event);
        }
    }
}
