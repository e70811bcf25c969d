/*
 * Serializable bean that Gson fills from the decrypted channel-info reply in ConnectPush. Gson
 * matches JSON keys to field names as written unless configured otherwise, so these capitalized
 * names are the keys expected in the reply, and renaming a field leaves it null.
 */
package com.zentaria.mfrspush;

import java.io.Serializable;
import java.util.List;

public class AppChannelInfo implements Serializable {
    /**
     * ConnectPush accepts only the exact string "1"; null, empty or any other value makes it call
     * resetPush.
     */
    private String IsOK;

    private List<AppChannelInfoIntem> List;

    private String Msg;

    public String getIsOK() {
        return IsOK;
    }

    public List<AppChannelInfoIntem> getList() {
        return List;
    }

    public String getMsg() {
        return Msg;
    }

    public void setIsOK(String isOK) {
        IsOK = isOK;
    }

    public void setList(List<AppChannelInfoIntem> list) {
        List = list;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    /**
     * Only the first list item is read, and each flag enables its manufacturer only when it equals
     * "1", so a missing flag counts as off.
     */
    public class AppChannelInfoIntem implements Serializable{
        private String HwChannel;
        private String MiChannel;
        private String OppoChannel;
        private String VivoChannel;

        public String getHwChannel() {
            return HwChannel;
        }

        public String getMiChannel() {
            return MiChannel;
        }

        public String getOppoChannel() {
            return OppoChannel;
        }

        public String getVivoChannel() {
            return VivoChannel;
        }

        public void setHwChannel(String hwChannel) {
            HwChannel = hwChannel;
        }

        public void setMiChannel(String miChannel) {
            MiChannel = miChannel;
        }

        public void setOppoChannel(String oppoChannel) {
            OppoChannel = oppoChannel;
        }

        public void setVivoChannel(String vivoChannel) {
            VivoChannel = vivoChannel;
        }
    }
}
