/*
 * Parses each stored single-chat stanza in list2 into a Smack Message and passes the batch to
 * XmppManager in a single call, following the same path as the group task.
 */
package com.zentaria.iportal.frg.msg;

import com.zentaria.dallas_core.bean.GetSingleOfflineMsgUtc2;
import com.zentaria.dallas_core.chat.XmppManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class SingleOfflineMsgTask implements Runnable {

    final FrgMsgXXT owner;
    final GetSingleOfflineMsgUtc2 singleOfflineMsgUtc;

    SingleOfflineMsgTask(FrgMsgXXT owner, GetSingleOfflineMsgUtc2 singleOfflineMsgUtc) {
        this.owner = owner;
        this.singleOfflineMsgUtc = singleOfflineMsgUtc;
    }

    @Override
    public void run() {
        System.currentTimeMillis();
        // A null or empty list2 ends the task without calling the handler.
        if (singleOfflineMsgUtc.getList2() != null && singleOfflineMsgUtc.getList2().size() > 0) {
            List<Message> messageList = new ArrayList<>();
            for (int i = 0; i < singleOfflineMsgUtc.getList2().size(); i++) {
                try {
                    // Each element is cast to List2DTO, and its stanza text becomes one message.
                    XmlPullParser parser = PacketParserUtils.getParserFor(((GetSingleOfflineMsgUtc2.List2DTO) singleOfflineMsgUtc.getList2().get(i)).getStanza());
                    messageList.add(PacketParserUtils.parseMessage(parser));
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (SmackException e) {
                    // A stanza that fails to parse is printed and skipped, so the handler gets the
                    // remaining messages in their original order.
                    e.printStackTrace();
                }
            }
            XmppManager.getInstance().handleSingleOfflineMessages(messageList);
        }
    }
}
