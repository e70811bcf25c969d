package com.zentaria.iportal.bean;

import java.util.List;

/**
 * Does not extend CommonResult, so it carries its own IsOK, Msg and SERVER_IP. It holds one Node
 * with its absence and sign-in lists.
 */
public class RemoveNameTrack {
    /*   <?xml version="1.0" 
     *   encoding="GB18030"?> <Return IsOK="Y" Msg="" SERVER_IP="203.0.113.12"/> <DifList IsOK="Y" Msg="" 
     *   SERVER_IP="203.0.113.13"> <Node LeaveType="" LevelParentId="" LevelId="" NextAction="Y" DimissionDate="20161010"> 
     *   <AbsentList> <rankLevel AbsentHours="12" AbsentDate="20151010" AbsentType="A1"/> </AbsentList> 
     *   <signRecordList> <signRecord SingTime="16:31:30" Empno="EMP00001"/> <signRecord SingTime="16:31:30" 
     *   Empno="EMP00001"/> <signRecord SingTime="16:31:30" Empno="EMP00001"/> </signRecordList> </Node> </DifList>*/
    private String IsOK;// Return IsOk
    /**
     * Eight-digit date text, "20161010" in the sample. It is not parsed here.
     */
    private String DimissionDate;// 离职期
    private String LeaveType;// <LeaveType>YuLiuZ</ LeaveType >
    /**
     * The sample has Return and DifList elements that both carry these attributes, but there is
     * only one set of fields.
     */
    private String SERVER_IP;// Return SERVER_IP
    private String Msg;// msg
    /**
     * "Y" in the sample. Compare it as a string.
     */
    private String NextAction;
    
    /**
     * Despite its comment, the entries are absence records (type, date, hours), one per rankLevel
     * element in the sample.
     */
    private List<RemoveNameTrackItemDetail> AbsentHourDetail;// 出勤率List
    private List<RemoveNameTrackItemLog> SignLog;// 刷卡记录

    public List<RemoveNameTrackItemDetail> getAbsentHourDetail() {
        return AbsentHourDetail;
    }

    public String getDimissionDate() {
        return DimissionDate;
    }

    public String getIsOK() {
        return IsOK;
    }

    public String getLeaveType() {
        return LeaveType;
    }

    public String getMsg() {
        return Msg;
    }

    public String getNextAction() {
        return NextAction;
    }

    public String getSERVER_IP() {
        return SERVER_IP;
    }

    public List<RemoveNameTrackItemLog> getSignLog() {
        return SignLog;
    }

    public void setAbsentHourDetail(List<RemoveNameTrackItemDetail> absentHourDetail) {
        AbsentHourDetail = absentHourDetail;
    }

    public void setDimissionDate(String dimissionDate) {
        DimissionDate = dimissionDate;
    }

    public void setIsOK(String isOK) {
        IsOK = isOK;
    }

    public void setLeaveType(String leaveType) {
        LeaveType = leaveType;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public void setNextAction(String nextAction) {
        NextAction = nextAction;
    }

    /**
     * Parameter name serverIp. It is assigned to the capitalised field.
     */
    public void setSERVER_IP(String serverIp) {
        SERVER_IP = serverIp;
    }

    public void setSignLog(List<RemoveNameTrackItemLog> signLog) {
        SignLog = signLog;
    }

}
