/*
 * Holds one chat entry for display: its text and MsgType, fixed through the only constructor, plus
 * optional metadata, attached form or list rows, raw byte payloads and several view-state flags.
 * The boolean flags start false and change only through their setters. Nothing ties one flag to
 * another, so isLike and isDislike can both be true at once. Byte arrays and lists are stored and
 * returned by reference, not copied.
 */
package com.zentaria.iportal.bean.xiaoxiao;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgBean {

    private String CreateDt;
    private String DialogueId;
    private List<XiaoxiaoMessageBean.FormDataBean> leaveList;
    private boolean isHistory = false;
    private String ModuleId;
    private String ModuleSource;
    private String msg;
    private MsgType msgType;
    private List<DaixiuJiaMessageBean.ListBean> list_daixiu;
    private boolean isLike = false;
    private boolean isDislike = false;
    private boolean isplayVideo;
    private boolean isDonghua;
    private byte[] userBytes;
    private String talkId;
    private byte[] videobytes;

    public boolean isPlayComplete() {
        return isPlayComplete;
    }

    public void setPlayComplete(boolean playComplete) {
        isPlayComplete = playComplete;
    }

    /**
     * Declared below its accessors, which Java allows; like the other flags it starts false.
     */
    private boolean isPlayComplete = false;

    public boolean isplayVideo() {
        return isplayVideo;
    }

    public void setIsplayVideo(boolean isplayVideo) {
        this.isplayVideo = isplayVideo;
    }

    /**
     * With no no-argument constructor, every instance must be built with a text and a type.
     * Neither is checked, so either may be null.
     */
    public ChatMsgBean(String msg, MsgType type) {
        this.msg = msg;
        this.msgType = type;
    }

    public String getCreateDt() {
        return CreateDt;
    }

    public void setCreateDt(String createDt) {
        CreateDt = createDt;
    }

    public String getDialogueId() {
        return DialogueId;
    }

    public void setDialogueId(String dialogueId) {
        DialogueId = dialogueId;
    }

    public List<XiaoxiaoMessageBean.FormDataBean> getLeaveList() {
        return leaveList;
    }

    public void setLeaveList(List<XiaoxiaoMessageBean.FormDataBean> leaveList) {
        this.leaveList = leaveList;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    public String getModuleId() {
        return ModuleId;
    }

    public void setModuleId(String moduleId) {
        ModuleId = moduleId;
    }

    public String getModuleSource() {
        return ModuleSource;
    }

    public void setModuleSource(String moduleSource) {
        ModuleSource = moduleSource;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public MsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(MsgType msgType) {
        this.msgType = msgType;
    }

    /**
     * A null list yields a fresh empty ArrayList on every call, so items added to that result are
     * lost. For example, after new ChatMsgBean("hi", MsgType.MSG_FROM), getList_daixiu().add(x)
     * leaves the next call still returning an empty list. Call setList_daixiu first if the rows
     * must be kept.
     */
    public List<DaixiuJiaMessageBean.ListBean> getList_daixiu() {
        if (list_daixiu == null) return new ArrayList<>();
        return list_daixiu;
    }

    public void setList_daixiu(List<DaixiuJiaMessageBean.ListBean> list_daixiu) {
        this.list_daixiu = list_daixiu;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public boolean isDislike() {
        return isDislike;
    }

    public void setDislike(boolean dislike) {
        isDislike = dislike;
    }

    public boolean isDonghua() {
        return isDonghua;
    }

    public void setDonghua(boolean donghua) {
        isDonghua = donghua;
    }

    public byte[] getUserBytes() {
        return userBytes;
    }

    public void setUserBytes(byte[] userBytes) {
        this.userBytes = userBytes;
    }

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public byte[] getVideobytes() {
        return videobytes;
    }

    public void setVideobytes(byte[] videobytes) {
        this.videobytes = videobytes;
    }

    /**
     * Nine kinds of entry; the constructor takes one of them, and setMsgType may replace it later.
     */
    public enum MsgType {
        MSG_FROM,
        MSG_TO,
        MSG_QINGJIA,
        MSG_TIAOZHUAN,
        MSG_WorkPaiPei,
        MSG_XINJIANHUIHUA,
        MSG_BIAODANZHUIZONG,
        MSG_XIAOYICHANG,
        MSG_TIGONGCHU
    }
}
