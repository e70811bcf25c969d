package com.zentaria.iportal.frg.msg;

import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.ichat.bean.GetGroupOfflineMsg2;

import org.jivesoftware.smack.packet.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Hands the unread count of each group room (getList(): room id + unread number) to XmppManager
 * together with the latch, which is released there. The stanzas themselves (getList2()) are
 * parsed by GroupOfflineMsgTask.
 */
class GroupOfflineMsgLatchTask implements Runnable {

    final FrgMsgXXT owner;
    final GetGroupOfflineMsg2 offlineMsg;
    final CountDownLatch doneLatch;

    GroupOfflineMsgLatchTask(FrgMsgXXT owner, GetGroupOfflineMsg2 offlineMsg, CountDownLatch doneLatch) {
        this.owner = owner;
        this.offlineMsg = offlineMsg;
        this.doneLatch = doneLatch;
    }

    @Override
    public void run() {
        List<String> unreadNumList = new ArrayList<>();
        for (int i = 0; i < offlineMsg.getList().size(); i++) {
            unreadNumList.add(((GetGroupOfflineMsg2.ListDTO) offlineMsg.getList().get(i)).getUnreadNum());
        }
        XmppManager.getInstance().handleUnreadOfflineMessages(new ArrayList<Message>(), unreadNumList, offlineMsg.getList(), doneLatch);
    }
}
