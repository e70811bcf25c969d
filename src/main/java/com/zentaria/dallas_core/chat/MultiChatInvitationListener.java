/*
 * For each multi-user chat invitation, joins the room under the current user's nickname, stores it
 * through ChatRoomStore and registers it with MultiChatManager so its messages reach the shared
 * listener. It then saves a ChatUser row for the room. Any exception is logged and skips all
 * remaining steps, so a failed join saves nothing.
 */
package com.zentaria.dallas_core.chat;

import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.msgutil.MsgUtils;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class MultiChatInvitationListener implements InvitationListener {
    @Override
    public void invitationReceived(XMPPConnection conn, MultiUserChat room, String inviter, String reason,
                                   String password, Message message) {
        try {
            // The join comes first, so the room is stored, registered and saved only after the
            // join returns without an exception.
            room.join(MsgUtils.getCurrentUser().getNickname());
            ChatRoomStore.saveChatRoom(room);
            MultiChatManager.addMultiUserChat(room);
            String mRoomId = room.getRoom();
            // The part from the first "/" onward, slash included, is kept as the ChatUser's second
            // value; a room JID without a "/" is kept whole.
            int index = mRoomId.indexOf("/");
            String substring = mRoomId.substring(Math.max(index, 0));
            ChatUser chatUser = new ChatUser(mRoomId, substring, true);
            DatabaseManager.getInstance().getPrimaryHelper().saveChatUser(chatUser);
        } catch (Exception e) {
            LogUtils2.errorWithException(MultiChatInvitationListener.class, "join multiChat failure on invitationReceived", e);
        }
    }
}
