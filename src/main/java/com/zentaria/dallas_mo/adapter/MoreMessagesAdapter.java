/*
 * Feeds a list widget with one text row per MoreChatMessage, reusing each inflated row through a
 * view holder stored in the row's tag. The adapter holds the caller's list object itself, so
 * updateMessages refills that same list in place and then asks the widget to redraw. Item ids are
 * simply the row positions.
 */
package com.zentaria.dallas_mo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.dallas_core.bean.msgbean.MoreChatMessage;
import com.zentaria.dallas_core.util.msgutil.MessageType;
import com.zentaria.dallas_mo.R;

import java.util.List;

public class MoreMessagesAdapter extends BaseAdapter {

    /**
     * Kept by reference from the constructor, so the clear and addAll in updateMessages also
     * change the caller's list.
     */
    List<MoreChatMessage> messages;

    private Context context;

    public MoreMessagesAdapter(List<MoreChatMessage> messages, Context context) {
        this.messages = messages;
        this.context = context;
    }

    /**
     * A null or empty result leaves the current rows as they are, yet notifyDataSetChanged still
     * runs and the widget redraws from the unchanged list.
     */
    public void updateMessages(List<MoreChatMessage> results) {

        if (results != null && results.size() > 0) {
            this.messages.clear();
            this.messages.addAll(results);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MessageViewHolder holder;

        MoreChatMessage message = messages.get(position);

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_more_messages, null);

            holder = new MessageViewHolder(convertView);

            // The holder is kept as the tag so a recycled row skips findViewById and only has its
            // text reset.
            convertView.setTag(holder);

        } else {

            holder = (MessageViewHolder) convertView.getTag();
        }

        /*图片或语音消息在列表中显示为发送者名称加对应的提示文字*/
        if (TextUtils.equals(message.getMsgType(), Integer.toString(MessageType.MESSAGE_TYPE_IMAGE.value()))) {
            // msgType is a string, so it is compared with the decimal text of the type's int
            // value; TextUtils.equals returns false for a null msgType instead of throwing.
            holder.contentView.setText(message.getName() + ":" + context.getResources().getString(R.string.chat_picture));
        } else if (TextUtils.equals(message.getMsgType(), Integer.toString(MessageType.MESSAGE_TYPE_VOICE.value()))) {
            holder.contentView.setText(message.getName() + ":" + context.getResources().getString(R.string.chat_voice));
        } else {
            // Any other type, including a null msgType, shows the raw content after the name, e.g.
            // name "Sam" and content "hi" give "Sam:hi".
            holder.contentView.setText(message.getName() + ":" + message.getContent());
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class MessageViewHolder {

        TextView contentView;

        public MessageViewHolder(View convertView) {

            contentView = convertView.findViewById(R.id.tv_moremessage_text);
        }
    }
}
