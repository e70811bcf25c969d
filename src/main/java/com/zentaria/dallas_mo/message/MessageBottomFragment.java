/*
 * Hosts one chat screen inside a bottom container for a given friend id, nickname and chat type.
 * The constructor only stores those values. onCreate builds a ChatUser whose chat JID is the id
 * plus "@chat.example", wraps it in a ChatFragment and queues that fragment in fragments.
 * onBindView then loads the queued list as the container's root fragments, so it depends on
 * onCreate having run first. The static listener is a shared slot for connection callbacks.
 */
package com.zentaria.dallas_mo.message;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.dallas_core.chat.MultiChatMessageListener;
import com.zentaria.dallas_core.fragments.DallasFragment;

import java.util.ArrayList;

import me.yokeyword.fragmentation.ISupportFragment;

@SuppressLint("ValidFragment")
public class MessageBottomFragment extends DallasFragment {

    protected View bgView;

    private int chatType;
    private String sourceTag, friendJid, chatNickname;
    private final ArrayList<DallasFragment> fragments = new ArrayList<>();
    /**
     * Static, so one receiver is shared by every instance; this class does not set it.
     */
    public static MessageBottomListener listener;

    @SuppressLint("ValidFragment")
    public MessageBottomFragment(String tag, String jid, String chatName, int chatType) {
        this.sourceTag = tag;
        this.friendJid = jid;
        this.chatNickname = chatName;
        this.chatType = chatType;
        Log.d("dpfcppddd", "MessageBottomFragment:" + sourceTag + "," + friendJid + "," + chatNickname + "," + chatType);
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_bottom;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        bgView = findView(R.id.view_bg);

        // With the single fragment added in onCreate, the array has length 1 and index 0 shows
        // that fragment first.
        final ISupportFragment[] array = fragments.toArray(new ISupportFragment[1]);
        getSupportDelegate().loadMultipleRootFragment(
                R.id.bottom_bar_delegate_container,
                0,
                array);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("dpfcppddd", "onCreate:" + sourceTag + "," + friendJid + "," + chatNickname + "," + chatType);
        ChatFragment chatFragment;
        //两人聊天或者群聊
        ChatUser u = com.zentaria.dallas_core.database.msgdatabase.ChatDao.getOrCreateUser(friendJid, "");
        u.setChatJid(String.format("%s@chat.example", friendJid));
        chatFragment = new ChatFragment(chatNickname, chatType);
        Bundle bundle = new Bundle();
        bundle.putParcelable("ChatUser", u);
        bundle.putSerializable("GroupFriendsBean", null);
        chatFragment.setArguments(bundle);
        // lastSender is recorded here as well, since this path builds the ChatFragment itself
        // instead of going through ChatLauncher.
        MultiChatMessageListener.lastSender = u.getFriendUsername();

        fragments.add(chatFragment);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
