/*
 * Appends incoming chatbot messages to a chat list. One helper takes a JSON reply and adds its
 * text only when its code equals CODE_SUCCESS. The other adds a plain string when it is not empty.
 */
package com.zentaria.iportal.utils.xiaoxiao;

import com.zentaria.iportal.bean.xiaoxiao.ChatMsgBean;
import com.zentaria.iportal.utils.StringUtils2;

import java.util.List;

import org.json.JSONObject;

public class ChatMessageUtils {
    public static final int CODE_SUCCESS = 100000;

    public static final String[] ARTICLE_FIELDS = {"source", "article", "detailurl"};
    public static final String[] ITEM_FIELDS = {"name", "info", "detailurl"};

    /**
     * optInt returns 0 when code is missing, so such a reply adds nothing. On success, a missing
     * text field becomes an empty message.
     */
    public static void addJsonMessage(List<ChatMsgBean> chatMsgBeanList, JSONObject jsonObject){
        if(jsonObject == null) return;
        
        int code = jsonObject.optInt("code");
        String text = jsonObject.optString("text");

        if(code == CODE_SUCCESS){
            chatMsgBeanList.add(new ChatMsgBean(text, ChatMsgBean.MsgType.MSG_FROM));
        }
    }

    /**
     * Both helpers tag the added bean as MSG_FROM, the incoming side of the conversation.
     */
    public static void addTextMessage(List<ChatMsgBean> chatMsgBeanList, String text){
        if(!StringUtils2.isEmpty(text)){
            chatMsgBeanList.add(new ChatMsgBean(text, ChatMsgBean.MsgType.MSG_FROM));
        }
    }
}
