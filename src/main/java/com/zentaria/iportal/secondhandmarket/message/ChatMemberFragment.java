/*
 * Screen that inflates the chat member layout and, on creation, reads the "roomName" intent extra,
 * turns it into a JID through XmppManager and asks XmppManager for the members of that room.
 */
package com.zentaria.iportal.secondhandmarket.message;

import android.os.Bundle;
import android.view.View;

import com.zentaria.iportal.secondhandmarket.message.base.DallasFragment;
import com.zentaria.iportal.secondhandmarket.message.manager.XmppManager;
import com.zentaria.iportalandroid.R;

public class ChatMemberFragment extends DallasFragment implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_member_fragment);
        String roomName = getIntent().getStringExtra("roomName");
        XmppManager.getInstance().requestRoomMembers(XmppManager.getInstance().toJid(roomName));
    }

    @Override
    public void onClick(View v) {

    }
}
