package com.zentaria.ichat.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.zentaria.dallas_core.activites.ProxyActivity;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.dallas_core.bean.msgbean.GroupFriendsBean;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.prefs.AppPrefs;
import com.zentaria.ichat.frg.MessageBottomXXTFragment;

/**
 * Screen of the chat inbox (XXT): one chat (start, with the record's ChatUser and the group list),
 * or search (type 0) / contacts (type 1) (startWithType). MessageBottomXXTFragment picks the chat
 * fragment from the ChatUser.
 */
public class AtyChatPage extends ProxyActivity {
    private static final String EXTRA_ARGS = "args";
    private static final String EXTRA_TYPE = "type";

    /** Opens the chat of a record; groupFriends is handed to group chats ("GroupFriendsBean"). */
    public static void start(Context context, ChatUser chatUser, GroupFriendsBean groupFriends) {
        Bundle args = new Bundle();
        args.putParcelable("ChatUser", chatUser);
        args.putSerializable("GroupFriendsBean", groupFriends);
        Intent intent = new Intent(context, AtyChatPage.class);
        intent.putExtra(EXTRA_ARGS, args);
        context.startActivity(intent);
    }

    /** Opens search (0) or contacts (1). */
    public static void startWithType(Context context, int type) {
        Intent intent = new Intent(context, AtyChatPage.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public DallasFragment createRootFragment() {
        Intent intent = getIntent();
        Bundle args = intent.getBundleExtra(EXTRA_ARGS);
        return new MessageBottomXXTFragment(args, intent.getIntExtra(EXTRA_TYPE, -1));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same as the older chat host (xxt.MainActivity): no screenshots in this mode.
        if (AppPrefs.isFake()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
