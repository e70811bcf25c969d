/*
 * Parses each unread single-chat stanza from getList() into a Smack Message and collects its
 * unread count beside it. It passes both lists, the raw list and a latch to
 * handleUnreadOfflineMessages. This task never counts the latch down itself, so a thread waiting
 * on it depends on the handler.
 */
package com.zentaria.iportal.frg.msg;

import com.zentaria.dallas_core.bean.GetSingleOfflineMsgUtc2;
import com.zentaria.dallas_core.chat.XmppManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class SingleOfflineMsgLatchTask implements Runnable {

    final FrgMsgXXT owner;
    final GetSingleOfflineMsgUtc2 singleOfflineMsgUtc;
    final CountDownLatch doneLatch;

    SingleOfflineMsgLatchTask(FrgMsgXXT owner, GetSingleOfflineMsgUtc2 singleOfflineMsgUtc, CountDownLatch doneLatch) {
        this.owner = owner;
        this.singleOfflineMsgUtc = singleOfflineMsgUtc;
        this.doneLatch = doneLatch;
    }

    @Override
    public void run() {
        List<Message> messageList = new ArrayList<>();
        List<String> unreadNumList = new ArrayList<>();
        // getList() is not null-checked; a null list throws a NullPointerException out of run,
        // because only the three parse exceptions are caught.
        for (int i = 0; i < singleOfflineMsgUtc.getList().size(); i++) {
            try {
                XmlPullParser parser = PacketParserUtils.getParserFor(((GetSingleOfflineMsgUtc2.ListDTO) singleOfflineMsgUtc.getList().get(i)).getStanza());
                messageList.add(PacketParserUtils.parseMessage(parser));
                // The count is added only after its message parses, so both lists stay aligned;
                // the raw list keeps every entry, so with entries 0, 1 and 2 where 1 fails, index
                // 1 means entry 2 in the new lists but entry 1 in the raw list.
                unreadNumList.add(((GetSingleOfflineMsgUtc2.ListDTO) singleOfflineMsgUtc.getList().get(i)).getUnreadNum());
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SmackException e) {
                e.printStackTrace();
            }
        }
        XmppManager.getInstance().handleUnreadOfflineMessages(messageList, unreadNumList, singleOfflineMsgUtc.getList(), doneLatch);
    }
}
