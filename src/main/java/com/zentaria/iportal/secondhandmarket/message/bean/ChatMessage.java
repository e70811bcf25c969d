package com.zentaria.iportal.secondhandmarket.message.bean;

import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.annotation.ColumnInfo;

/**
 * A market chat message: the chat message with the goods it is about (mGoodsId), the market label
 * of a system message (mLableBody, e.g. "3.1" buyer cancelled), and, on the market's chat list, the
 * other side's role (avatar) and employee number (groupname).
 */
public class ChatMessage extends com.zentaria.dallas_core.bean.msgbean.ChatMessage {
    private static final long serialVersionUID = 1L;

    @ColumnInfo(columnName = "lableBody")
    private String mLableBody;
    @ColumnInfo(columnName = "goodsId")
    private String mGoodsId;
    @ColumnInfo(columnName = "avatar")
    private String avatar;
    @ColumnInfo(columnName = "groupname")
    private String groupname;

    public ChatMessage() {
        super();
    }

    public ChatMessage(int messageType, boolean isMeSend) {
        super(messageType, isMeSend);
    }

    public String getmLableBody() {
        return mLableBody;
    }

    public void setmLableBody(String mLableBody) {
        this.mLableBody = mLableBody;
    }

    public String getmGoodsId() {
        return mGoodsId;
    }

    public void setmGoodsId(String mGoodsId) {
        this.mGoodsId = mGoodsId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }
}
