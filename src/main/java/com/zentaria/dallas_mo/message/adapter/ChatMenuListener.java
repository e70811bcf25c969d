/*
 * Handles a choice from a message's menu by its index: copy the text, recall or delete the
 * message, start a translation, quote the message in the fragment, or enter multi-select. Recall
 * and delete keep the conversation's ChatRecord in step with the message list when the affected
 * message is the newest, then save the record and post it on EventBus. Translation runs on a new
 * thread and reports back through Runnables posted to the activity's UI thread, which read this
 * listener's fields. The adapter's data list, its notify calls and the message database are the
 * shared state changed here.
 */
package com.zentaria.dallas_mo.message.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.widget.RelativeLayout;

import com.zentaria.dallas_core.bean.MessageEvent;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.ui.view.FunctionTipView;
import com.zentaria.dallas_core.util.PingTask;
import com.zentaria.dallas_core.util.dialog.MsgBackDialog;
import com.zentaria.dallas_core.util.msgutil.MsgTimeUtil;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.ChatFragment;
import com.zentaria.dallas_mo.translate.TranslateClient;
import com.zentaria.dallas_mo.view.ListViewForScrollView;

import org.greenrobot.eventbus.EventBus;

class ChatMenuListener implements FunctionTipView.FunctionTipListener {
    /**
     * Made visible by TranslateResultUpdater when a translation arrives.
     */
    final RelativeLayout layout;
    /**
     * Receives the TranslateAdapter built from the translation results.
     */
    final ListViewForScrollView listView;
    final ChatMessage message;
    final ChatAdapterTest adapter;
    /**
     * Index of this message in the adapter's data list; delete removes exactly this index and
     * compares it with the list size to pick a branch.
     */
    final int position;
    /**
     * Passed unchanged to the TranslateAdapter that shows the translation.
     */
    final boolean flag;

    ChatMenuListener(ChatAdapterTest adapterTest, ChatMessage chatMessage, int n, RelativeLayout relativeLayout,
                     boolean bl, ListViewForScrollView listViewForScrollView) {
        this.adapter = adapterTest;
        this.message = chatMessage;
        this.position = n;
        this.layout = relativeLayout;
        this.flag = bl;
        this.listView = listViewForScrollView;
    }

    // n: 0 copy, 1 recall or delete, 2 translate, 3 hand the message to the fragment, 4 multi-select
    @Override
    public void onItemSelected(String startEdt, int n) {
        if (n == 0) {
            ((ClipboardManager) this.adapter.context.getSystemService("clipboard")).setText(this.message.getContent());
        } else if (n == 1) {
            // The chosen item's label decides between recall and delete, so it is compared with
            // the localized string resources.
            if (startEdt.equals(this.adapter.context.getResources().getString(R.string.msg_back))) {
                // a message can only be recalled within two minutes of being sent
                if (System.currentTimeMillis() - MsgTimeUtil.toMillis(this.message.getDatetime(), "yyyy-MM-dd HH:mm:ss.SSS") > 120000L) {
                    // Past the two-minute limit a dialog is shown instead and nothing is recalled;
                    // the dialog's confirm callback runs no code.
                    MsgBackDialog msgBackDialog = new MsgBackDialog(this.adapter.context);
                    msgBackDialog.setListener(new MsgBackDialogCallback(this));
                    msgBackDialog.show();
                } else {
                    // The type is set to 9 first, so both the resend below and the summary record
                    // read the new type; the resend happens only for non-multi messages.
                    this.message.setMessageType(9);
                    if (!this.message.isMulti()) {
                        ((ChatFragment) this.adapter.fragment).sendTextMessage(this.message.getContent(), true, this.message);
                    }
                    // Only the newest message feeds the conversation's summary record, including
                    // when it is the only message.
                    if (this.position == this.adapter.getData().size() - 1) {
                        ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper()
                                .queryFirst(ChatRecord.class, "friendUserName=?", new String[]{this.message.getFriendUsername()}, null,
                                null);
                        chatRecord.setmMessageType(this.message.getMessageType());
                        DatabaseManager.getInstance().getPrimaryHelper().save(chatRecord);
                        EventBus.getDefault().post(chatRecord);
                    }
                }
            } else if (startEdt.equals(this.adapter.context.getResources().getString(R.string.delete))) {
                // Deleting the newest message while older ones exist rebuilds the summary from the
                // message before it, e.g. with 5 messages and position 4, index 3 supplies type,
                // content, send state and, for multi messages, the nickname.
                if (this.position == this.adapter.getData().size() - 1 && this.position != 0) {
                    ChatRecord chatrecord = DatabaseManager.getInstance().getPrimaryHelper()
                            .queryFirst(ChatRecord.class, "friendUserName=?", new String[]{this.message.getFriendUsername()}, null,
                            null);
                    chatrecord.setLastMessage(((ChatMessage) this.adapter.getData().get(this.position - 1)).getMessageType(), ((ChatMessage) this.adapter.getData().get(this.position - 1)).getContent());
                    if (((ChatMessage) this.adapter.getData().get(this.position - 1)).isMulti()) {
                        // The nickname is the second comma-separated field, used only with more
                        // than two fields: "a,b,c" gives "b", while "a,b" gives an empty name.
                        String[] parts = ((ChatMessage) this.adapter.getData().get(this.position - 1)).getMoreMsg().split(",");
                        chatrecord.setFriendNickname(parts.length > 2 ? parts[1] : "");
                    }
                    chatrecord.setmMessageType(((ChatMessage) this.adapter.getData().get(this.position - 1)).getMessageType());
                    chatrecord.setSendOk(((ChatMessage) this.adapter.getData().get(this.position - 1)).isSendOk());
                    DatabaseManager.getInstance().getPrimaryHelper().save(chatrecord);
                    // The record is saved before the message row is deleted and the item removed;
                    // the range notify then covers the items after the removed index, which here
                    // is zero items.
                    DatabaseManager.getInstance().getPrimaryHelper().delete(this.message);
                    this.adapter.getData().remove(this.position);
                    this.adapter.notifyItemRemoved(this.position);
                    this.adapter.notifyItemRangeChanged(this.position, this.adapter.getData().size() - this.position);
                    EventBus.getDefault().post(chatrecord);
                } else if (this.adapter.getData().size() == 1 && this.position == 0) {
                    ChatRecord chatRecord = DatabaseManager.getInstance().getPrimaryHelper()
                            .queryFirst(ChatRecord.class, "friendUserName=?", new String[]{this.message.getFriendUsername()}, null,
                            null);
                    chatRecord.setLastMessage(this.message.getMessageType(), "");
                    chatRecord.setSendOk(true);
                    DatabaseManager.getInstance().getPrimaryHelper().save(chatRecord);
                    DatabaseManager.getInstance().getPrimaryHelper().delete(this.message);
                    this.adapter.getData().remove(this.position);
                    this.adapter.notifyItemRemoved(this.position);
                    this.adapter.notifyItemRangeChanged(this.position, this.adapter.getData().size() - this.position);

                    EventBus.getDefault().post(chatRecord);
                } else {
                    DatabaseManager.getInstance().getPrimaryHelper().delete(this.message);
                    this.adapter.getData().remove(this.position);
                    this.adapter.notifyItemRemoved(this.position);
                    this.adapter.notifyItemRangeChanged(this.position, this.adapter.getData().size() - this.position);
                }
            }
        } else {
            if (n == 2) {
                TranslateClient translateClient = new TranslateClient("YOUR_TRANSLATE_APP_ID", "YOUR_TRANSLATE_SECRET_KEY");
                // With no reachable network a toast is posted to the UI thread and no request is
                // made.
                if (PingTask.checkNetworkReachable()) {
                    // A new thread is used because TranslateTask makes the network call and saves
                    // to the database before posting results back to the UI thread.
                    new Thread(new TranslateTask(this, translateClient)).start();
                } else {
                    ((Activity) this.adapter.context).runOnUiThread(new NetworkUnavailableToast(this));
                }

            } else {
                if (n == 3) {
                    // Only non-multi messages can be quoted; for multi messages this choice does
                    // nothing.
                    if (!this.message.isMulti()) {
                        ((ChatFragment) this.adapter.fragment).showQuote(this.message);
                    }
                } else if (n == 4) {
                    // Multi-select is switched on for the whole adapter, every row is redrawn, and
                    // a "selectMore" MessageEvent tells other listeners.
                    this.adapter.isMultiSelect = true;
                    this.adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new MessageEvent("selectMore"));
                }
            }

        }
    }


    /**
     * No cleanup is needed when the menu closes.
     */
    @Override
    public void dismiss() {

    }


}
