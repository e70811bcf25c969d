/*
 * Shows a chat transcript of ServiceInfo messages in a RecyclerView with three kinds of row.
 * getItemViewType maps each message's type field (0 sent, 1 received, 2 divider) to an Item_Type
 * ordinal, onCreateViewHolder inflates the matching layout for that ordinal, and onBindViewHolder
 * picks its branch by the holder's class. Sent rows show the user's avatar from a stored file
 * path, received rows show a fixed drawable plus an optional list of suggested questions, and
 * divider rows show a timestamp.
 */
package com.zentaria.iportal.customservice.base;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.customservice.bean.ServiceInfo;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.view.HtmlTextView;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

import java.util.Calendar;
import java.util.List;

public class ChatRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /*
     * 子项
     */
    private List<ServiceInfo> messages;

    private RequestOptions glideOptions = new RequestOptions().circleCrop();

    public ChatRVAdapter(Context context, List<ServiceInfo> messages) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;

        //chat send type
        if (messages.get(position).getType() == 0) {
            viewType = Item_Type.CHATSENDTYPE.ordinal();
            //chat from type
        } else if (messages.get(position).getType() == 1) {
            viewType = Item_Type.CHATFROMTYPE.ordinal();
            //divider type
        } else if (messages.get(position).getType() == 2) {
            viewType = Item_Type.DIVIDERTYPE.ordinal();
            //error type
        } else {
            viewType = -1;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServiceInfo chatMsg = messages.get(position);

        if (holder instanceof ChatSendViewHolder) {
            ChatSendViewHolder sendHolder = (ChatSendViewHolder) holder;
            sendHolder.htmlContent.setText(chatMsg.getSubtitle());
            // The tip goes to the user info line; the avatar after it is decoded from the file
            // path stored in AppPrefs and rounded by BitmapUtils2 with 20 on every bind, not kept
            // per holder.
            sendHolder.user_info.setText(chatMsg.getTip());
            /* load image */
            sendHolder.icon_head.setImageBitmap(BitmapUtils2.roundBitmap(BitmapFactory.decodeFile(
                    AppPrefs.getHeadIconPath(context)),
                    20)
            );
        } else if (holder instanceof ChatReceiveViewHolder) {
            ChatReceiveViewHolder receiveHolder = (ChatReceiveViewHolder) holder;
            receiveHolder.htmlContent.setText(chatMsg.getSubtitle());
            receiveHolder.user_info.setText(chatMsg.getTip());
            // Received rows always use the bundled drawable as avatar, rounded with the same value
            // as sent rows.
            receiveHolder.icon_head.setImageBitmap(BitmapUtils2.roundBitmap(
                    BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.a000063_1), 20));
            // Hidden first because holders are recycled: without this, a row bound earlier with
            // suggested questions would keep showing them for a message that has none.
            receiveHolder.listView.setVisibility(View.GONE);
            if (chatMsg.getTopAsks() != null) {
                receiveHolder.listView.setVisibility(View.VISIBLE);
                // A new TopAskAdapter is created on each bind that has questions, so the list
                // shows only this message's getTopAsks().
                TopAskAdapter adapter = new TopAskAdapter(context, chatMsg.getTopAsks());
                receiveHolder.listView.setAdapter(adapter);
            }
        } else {
            // Any holder that is neither chat kind is handled as a divider; its label shows the
            // device's current time at the moment of binding, formatted as yyyy-MM-dd HH:mm:ss,
            // not a time read from the message, so the text changes whenever the row is rebound.
            DividerViewHolder dividerHolder = (DividerViewHolder) holder;
            dividerHolder.tv_time_label.setText(DateUtils3.formatMillis(
                    Calendar.getInstance().getTimeInMillis(),
                    "yyyy-MM-dd HH:mm:ss"));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Each layout is inflated with the parent passed but not attached, so the row gets the
        // RecyclerView's layout params while RecyclerView adds it itself.
        if (viewType == Item_Type.CHATSENDTYPE.ordinal()) {
            View viewSend = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_send_to, parent, false);
            viewHolder = new ChatSendViewHolder(viewSend);
        } else if (viewType == Item_Type.CHATFROMTYPE.ordinal()) {
            View viewReceive = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_receive_from, parent, false);
            viewHolder = new ChatReceiveViewHolder(viewReceive);
        } else if (viewType == Item_Type.DIVIDERTYPE.ordinal()) {
            View viewDivider = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_divider, parent, false);
            viewHolder = new DividerViewHolder(viewDivider);
        }
        return viewHolder;
    }

    public static class ChatSendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_head)
        ImageView icon_head;
        @BindView(R.id.user_info)
        TextView user_info;
        @BindView(R.id.tv_message_time)
        TextView tv_message_time;
        @BindView(R.id.htmlContent)
        HtmlTextView htmlContent;
        @BindView(com.zentaria.dallas_mo.R.id.listView)
        MyListView listView;

        public ChatSendViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields through the matching _ViewBinding class,
            // so each listed id must exist in the inflated layout.
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ChatReceiveViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_head)
        ImageView icon_head;
        @BindView(R.id.user_info)
        TextView user_info;
        @BindView(R.id.tv_message_time)
        TextView tv_message_time;
        @BindView(R.id.htmlContent)
        HtmlTextView htmlContent;
        @BindView(com.zentaria.dallas_mo.R.id.listView)
        MyListView listView;

        public ChatReceiveViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class DividerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time_label)
        AppCompatTextView tv_time_label;
        @BindView(R.id.ll_history_label)
        LinearLayout ll_history_label;

        public DividerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Only the ordinals are used as view types, and getItemViewType and onCreateViewHolder both
     * read them, so this order need not match the message type numbers.
     */
    public enum Item_Type {
        CHATSENDTYPE,
        CHATFROMTYPE,
        DIVIDERTYPE
    }
}
