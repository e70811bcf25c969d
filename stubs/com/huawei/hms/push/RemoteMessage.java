// Stand-in for the Huawei HMS push SDK (com.huawei.hms.push), which no registry serves. No push arrives off the device.
package com.huawei.hms.push;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteMessage implements Parcelable {
    public static class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() { return title; }
        public String getBody() { return body; }
    }

    private String messageId;
    private String data;
    private String from;
    private Notification notification;

    public RemoteMessage(String messageId, String data, Notification notification) {
        this.messageId = messageId;
        this.data = data;
        this.notification = notification;
    }

    public String getMessageId() { return messageId; }
    public String getData() { return data; }
    /**
     * Nothing here sets from, so this always gives null in this stub, while HMS gives the sender
     * of a received message.
     */
    public String getFrom() { return from; }
    public Notification getNotification() { return notification; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeString(data);
    }

    public static final Creator<RemoteMessage> CREATOR = new Creator<RemoteMessage>() {
        @Override
        public RemoteMessage createFromParcel(Parcel in) {
            return new RemoteMessage(in.readString(), in.readString(), null);
        }

        @Override
        public RemoteMessage[] newArray(int size) {
            return new RemoteMessage[size];
        }
    };
}
