/*
 * Keeps two lists: allItems, loaded from the device database by loadConversations, and shownItems,
 * the subset whose group name contains the search text. The adapter and the row click both use
 * shownItems. A reload happens on resume, on each ACTION_MESSAGE broadcast, and through
 * handleIMMessage, and each reload reapplies the current search text. initViews must run first,
 * because reloads do nothing while the adapter is null.
 */
package com.zentaria.iportal.circle.delegate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.circle.aty.AtyCircleGroupChat;
import com.zentaria.iportal.circle.aty.AtyCreateGroupChat;
import com.zentaria.iportal.circle.bean.IMMessage;
import com.zentaria.iportal.circle.bean.MessageItemSec;
import com.zentaria.iportal.dao.chat.ChatMessageHelper;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Message tab of the circle section: the user's group conversations stored on this device, each
 * with its last message, filtered by the search box. Sent and received messages arrive as the
 * "...circle.delegate.MessageDelegate" broadcast and refresh the list.
 */
public class MessageDelegate1 extends CircleBaseDelegate {

    /**
     * Must match the action that senders broadcast exactly, or the list will not refresh; its text
     * equals the full name of MessageDelegate.
     */
    public static final String ACTION_MESSAGE = "com.zentaria.iportal.circle.delegate.MessageDelegate";

    /**
     * Registered while the tab is shown; AtyCircleMain unregisters it when the circle closes.
     */
    public static BroadcastReceiver receiver;

    ImageView imageView27;
    EditText etSearch;
    ListView lvMessage;
    TextView title;
    ImageView imgSuspend;
    ImageView imgClean;

    /**
     * Both lists must change together, followed by notifyDataSetChanged, because the adapter
     * counts and indexes shownItems.
     */
    private List<MessageItemSec> allItems = new ArrayList<>();
    private List<MessageItemSec> shownItems = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    public Object getLayout() {
        return R.layout.circle_message_delegate;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, @Nullable View rootView) {
        title.setText("消息");
        imgSuspend.setVisibility(View.VISIBLE);
        imgClean.setVisibility(View.GONE);
        adapter = new MessageAdapter();
        lvMessage.setAdapter(adapter);
        lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes shownItems, the filtered list, not allItems.
                MessageItemSec item = shownItems.get(position);
                Intent intent = new Intent(getContext(), AtyCircleGroupChat.class);
                intent.putExtra("GROUP_ID", item.getGroupId());
                intent.putExtra("GROUP_NAME", item.getGroupName());
                startActivity(intent);
            }
        });
        // Only one receiver is kept: any receiver left by an earlier instance is unregistered
        // before the static field is replaced.
        if (receiver != null) {
            try {
                getSupportActivity().unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // registered by an earlier tab that is gone
            }
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadConversations();
            }
        };
        getSupportActivity().registerReceiver(receiver, new IntentFilter(ACTION_MESSAGE));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading each time the tab returns picks up messages that were saved while it was
        // hidden.
        loadConversations();
    }

    /**
     * A message that arrived and was already saved: the list is reloaded on the main thread.
     */
    public void handleIMMessage(IMMessage message) {
        // The message itself is never read. The reload is posted to the main thread because it
        // changes adapter data.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadConversations();
            }
        });
    }

    private void loadConversations() {
        // Calls that arrive before initViews has created the adapter are skipped.
        if (getContext() == null || adapter == null) {
            return;
        }
        allItems.clear();
        allItems.addAll(ChatMessageHelper.getMessageItemSecs(getContext()));
        filter(etSearch.getText().toString().trim());
    }

    private void filter(String keyword) {
        shownItems.clear();
        for (MessageItemSec item : allItems) {
            // Case-sensitive substring test: the keyword Team keeps Team A but not team b. An
            // empty keyword keeps every item, and a null group name never matches a non-empty
            // keyword.
            if (keyword.isEmpty() || (item.getGroupName() != null && item.getGroupName().contains(keyword))) {
                shownItems.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    boolean onEditorAction(int actionId) {
        // Only the search key is consumed; other editor actions return false, so their default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            filter(etSearch.getText().toString().trim());
            return true;
        }
        return false;
    }

    void onTextChanged(CharSequence text) {
        imgClean.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
        // Text can change before initViews creates the adapter, so filtering waits until it
        // exists.
        if (adapter != null) {
            filter(text.toString().trim());
        }
    }

    /**
     * 发起群聊
     */
    void onImgClick() {
        startActivity(new Intent(getContext(), AtyCreateGroupChat.class));
    }

    void onImgCleanClick() {
        etSearch.setText("");
    }

    void onBack() {
        getSupportActivity().onBackPressed();
    }

    protected class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shownItems.size();
        }

        @Override
        public Object getItem(int position) {
            return shownItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.circle_message_item_fir, parent, false);
            }
            MessageItemSec item = shownItems.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getGroupName());
            // Looks up the latest stored message for the group each time the row is drawn.
            IMMessage last = ChatMessageHelper.getLastMessage(getContext(), item.getGroupId());
            TextView tvContent = convertView.findViewById(R.id.tv_content);
            TextView tvDate = convertView.findViewById(R.id.tv_date);
            if (last != null) {
                // Pictures (type 2) show as a label instead of their address.
                tvContent.setText("2".equals(last.getConType()) ? "[图片]" : last.getContent());
                tvDate.setText(last.getChatDate());
            } else {
                tvContent.setText("");
                // With no stored message, the row shows the item's own chat date.
                tvDate.setText(item.getChatDate());
            }
            Glide.with(getContext()).load(item.getIconUrl()).into((ImageView) convertView.findViewById(R.id.img_icon));
            return convertView;
        }
    }
}
