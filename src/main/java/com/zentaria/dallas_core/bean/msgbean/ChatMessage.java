package com.zentaria.dallas_core.bean.msgbean;

import android.os.Parcel;

import com.zentaria.dallas_core.database.msgdatabase.annotation.ColumnInfo;
import com.zentaria.dallas_core.database.msgdatabase.annotation.TableInfo;

@TableInfo(name = "ChatMessage")
public class ChatMessage extends ChatUser {
    public ChatMessage() {
    }

    public ChatMessage(int messageType, boolean isMeSend) {
        this();
    }
}
