/*
 * Parses each stored group-chat stanza in list2 into a Smack Message and passes the whole batch to
 * XmppManager in a single call.
 */
package com.zentaria.iportal.frg.msg;

import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.ichat.bean.GetGroupOfflineMsg2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class GroupOfflineMsgTask implements Runnable {

    final FrgMsgXXT owner;
    final GetGroupOfflineMsg2 offlineMsg;

    GroupOfflineMsgTask(FrgMsgXXT owner, GetGroupOfflineMsg2 offlineMsg) {
        this.owner = owner;
        this.offlineMsg = offlineMsg;
    }

    @Override
    public void run() {
        // A null or empty list2 ends the task without calling the handler.
        if (offlineMsg.getList2() != null && offlineMsg.getList2().size() > 0) {
            List<Message> list = new ArrayList<>();
            for (int i = 0; i < offlineMsg.getList2().size(); i++) {
                try {
                    // Each element is cast to List2DTO, and its stanza text is parsed as one
                    // message.
                    XmlPullParser parser = PacketParserUtils.getParserFor(((GetGroupOfflineMsg2.List2DTO) offlineMsg.getList2().get(i)).getStanza());
                    list.add(PacketParserUtils.parseMessage(parser));
                } catch (XmlPullParserException e) {
                    // A stanza that fails to parse is printed and skipped, so the batch can be
                    // shorter than list2 but keeps the order of the rest.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (SmackException e) {
                    e.printStackTrace();
                }
            }
            XmppManager.getInstance().handleGroupOfflineMessages(list);
        }
    }
}
