/*
 * Static helpers connect to the IM server, turn a received chat payload into a stored IMMessage,
 * and send packets, while the listener method reacts to incoming packet ids. loginIm starts the
 * keep-alive service before connecting.
 */
package com.zentaria.iportal.circle.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.circle.bean.IMMessage;
import com.zentaria.iportal.dao.chat.ChatMessageHelper;
import com.zentaria.iportal.im.entry.DBResult;
import com.zentaria.iportal.im.message.Packet;
import com.zentaria.iportal.im.model.Account;
import com.zentaria.iportal.im.model.ChatMessage;
import com.zentaria.iportal.service.IportalService;
import com.zentaria.iportal.utils.DateUtils3;
import com.im.heartbeat.MessageListener2;
import com.im.protocol.JsonUtils;
import com.im.protocol.PacketSender;

public class CircleImManager implements MessageListener2 {

    public static void loginIm(final Context context) {
        // Below API 21 the method returns without starting the service or connecting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Account account = new Account();
            account.setUserId(AppPrefs.getUid(context));
            account.setPassword("circle");
            account.setState(App.getInstance().getDisplayMode());
            System.setProperty("zookeeper.sasl.client", "false");
            // The keep-alive service sets the heartbeat handler's session-closed listener, which logs in again.
            context.startService(new Intent(context, IportalService.class));

            // A failed connect attempt is only printed; the caller gets no signal.
            try {
                PacketSender.connectAsync(account);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveReceivedMessage(short packetId, String payload) {
        // fastjson fills ChatMessage from the JSON fields by name.
        ChatMessage chatMessage = JSON.parseObject(payload, ChatMessage.class);
        String msg = chatMessage.getMsg();

        IMMessage message = new IMMessage();
        message.setConType(String.valueOf(chatMessage.getType()));
        message.setFromUserId(chatMessage.getFromJid());
        message.setFromName(chatMessage.getFromName());
        message.setType(packetId);
        // Packet id 102 files the message under the target group id; any other id files it under
        // the sender, so one-to-one chats are keyed by the other user.
        message.setGroupId((packetId == 102) ? chatMessage.getToGid() : chatMessage.getFromJid());
        // Type 2 messages carry a "?scale=" suffix: for "a.jpg?scale=0.75" scale becomes "0.75"
        // (the 7 characters of the marker are skipped) and content becomes "a.jpg"; other types
        // store scale "0" and the text unchanged.
        message.setScale(chatMessage.getType() == 2 ? msg.substring(msg.lastIndexOf("?scale=") + 7, msg.length()) : "0");
        message.setContent(chatMessage.getType() == 2 ? msg.substring(0, msg.lastIndexOf("?scale")) : msg);
        // Both dates use the time of arrival on this device, not any time from the payload.
        message.setChatDate(DateUtils3.formatMillis(System.currentTimeMillis(),"yyyy/MM/dd HH:mm"));
        message.setTimeStamp(new DateUtils3().formatCurrentTimestampMillis());
        ChatMessageHelper.saveMessage(App.getContext(), message);
    }

    public static void sendPacket(DBResult result, short module, short cmd){
        Packet packet = new Packet();
        packet.setModule(module);
        packet.setCmd(cmd);
        // QoS is always 0, and a null result sends the packet with no content.
        packet.setQos((short) 0);
        if (result != null) {
            packet.setContent(JsonUtils.toBytes(result));
        }
        PacketSender.sendRaw(packet);
    }

    @Override
    public void onReceiveMessage(short packetId, String payload) {
        /*
         * 接收收的消息
         */
        switch (packetId){
            case 203:
                // Only id 203 is acted on, marking the app offline; every other id falls through
                // with no effect.
                App.getInstance().setOffline(true);
                break;

        }
    }
}
