package com.zentaria.iportal.frg;

import com.zentaria.iportal.bean.MsgMainItemNew;
import com.zentaria.iportal.frg.msg.FrgMsgNotification;

/**
 * Message tab under the class name that server menus and AtyMain use for it: the message-type
 * navigation and notice list of FrgMsgNotification, with the entry points of view.MessageTypePopup
 * and AtyMain.
 */
public class FrgNotificationNew2 extends FrgMsgNotification {

    /**
     * Reloads the message types (and with them the list of the selected type).
     *
     * @param isCache true shows the cached types first
     */
    public void requestMainList(boolean isCache) {
        loadMainTypes(isCache);
    }

    /**
     * A type tapped in MessageTypePopup: selects it and loads its messages.
     */
    public void onTypeItemClick(int position, MsgMainItemNew item) {
        selectType(position, item);
    }
}
