/*
 * Serializable data holder for a message. The outer bean has top-level status and identifier
 * strings, one nested DataBean record and a list of FormDataBean rows. Apart from those two nested
 * references every field is a String, so dates, times, hours and flags stay as text and callers
 * must parse them. Some getters turn a null field into the empty string and others return null.
 * Which ones do so differs per field and per nested class, so check a getter before calling
 * methods on its result. Serializing the outer bean also serializes Data and each FormData
 * element, which is why both nested classes implement Serializable as well.
 */
package com.zentaria.iportal.bean.xiaoxiao;

import java.io.Serializable;
import java.util.List;

/**
 * Each capitalized field has a matching getter and setter (getMsg/setMsg for Msg). Every setter
 * stores its argument as given, with no trimming, copying or checks, so null and empty values pass
 * straight through.
 */
public class XiaoxiaoMessageBean implements Serializable {

    /**
     * This single nested record stays null until setData is called, and getData returns it as is,
     * so callers must null-check it before reading any DataBean field.
     */
    private DataBean Data;
    private String DialogueId;
    private String Done;
    /**
     * Holds the ordered FormDataBean rows. It is null until setFormData is called and no empty
     * list is put in its place, so iterating getFormData() on an unset bean throws
     * NullPointerException.
     */
    private List<FormDataBean> FormData;
    private String FuncType;
    private String HasCancel;
    private String HasCommit;
    /**
     * Flag-like values here (Done, HasCancel, HasCommit, IsOk) are Strings, not booleans, so any
     * test on them is a string comparison. An unset flag reads as null or "" rather than false,
     * depending on its getter.
     */
    private String IsOk;
    private String LayoutContent;
    private String MenuId;
    private String ModuleId;
    private String ModuleSource;
    private String Msg;

    public DataBean getData() {
        return Data;
    }

    public String getDialogueId() {
        return DialogueId;
    }

    public String getDone() {
        return Done;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through the result
     * changes this bean. The list object must itself be Serializable (an ArrayList is) for the
     * bean to serialize.
     */
    public List<FormDataBean> getFormData() {
        return FormData;
    }

    public String getFuncType() {
        return FuncType;
    }

    /**
     * This is the only outer getter that guards against null. An unset HasCancel comes back as "",
     * so getHasCancel().equals(x) cannot throw, whereas every other outer getter can return null.
     */
    public String getHasCancel() {
        return HasCancel == null ? "" : HasCancel;
    }

    /**
     * Unlike getHasCancel, this returns null when HasCommit was never set. Compare with the
     * literal on the left ("x".equals(getHasCommit())) or check for null first.
     */
    public String getHasCommit() {
        return HasCommit;
    }

    public String getIsOk() {
        return IsOk;
    }

    public String getLayoutContent() {
        return LayoutContent;
    }

    public String getMenuId() {
        return MenuId;
    }

    public String getModuleId() {
        return ModuleId;
    }

    public String getModuleSource() {
        return ModuleSource;
    }

    public String getMsg() {
        return Msg;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public void setDialogueId(String DialogueId) {
        this.DialogueId = DialogueId;
    }

    public void setDone(String Done) {
        this.Done = Done;
    }

    /**
     * Keeps the caller's list reference, so any later change the caller makes to that list also
     * shows up in this bean.
     */
    public void setFormData(List<FormDataBean> FormData) {
        this.FormData = FormData;
    }

    public void setFuncType(String FuncType) {
        this.FuncType = FuncType;
    }

    /**
     * Storing null is allowed here, and getHasCancel then reports "". A reader therefore cannot
     * tell a null value from an explicit empty string.
     */
    public void setHasCancel(String HasCancel) {
        this.HasCancel = HasCancel;
    }

    public void setHasCommit(String HasCommit) {
        this.HasCommit = HasCommit;
    }

    public void setIsOk(String IsOk) {
        this.IsOk = IsOk;
    }

    public void setLayoutContent(String LayoutContent) {
        this.LayoutContent = LayoutContent;
    }

    public void setMenuId(String MenuId) {
        this.MenuId = MenuId;
    }

    public void setModuleId(String ModuleId) {
        this.ModuleId = ModuleId;
    }

    public void setModuleSource(String ModuleSource) {
        this.ModuleSource = ModuleSource;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    /**
     * Flat record of text fields reached through getData(). Getters for EReason, EReasonId,
     * ExCardId, ExCardType, ExInfo, FCardDate, FCardTime, FRemark, HasEx, OutType, OutTypeId and
     * WorkDate map null to "". The remaining getters return the field as is, so they may return
     * null.
     */
    public static class DataBean implements Serializable {

        private String WorkTimeDetail;
        private String FRemark;
        private String MainTypeName;
        private String LeaveHours;
        private String HasEx;
        private String StartDate;
        private String ExCardType;
        private String EndTime;
        private String ExCardId;
        private String SubTypeName;
        private String EndDate;
        private String MainTypeCode;
        private String OutType;
        private String FCardTime;
        private String HasAgent;
        private String ExInfo;
        private String OutTypeId;
        private String Reason;
        private String SubTypeCode;
        private String StartTime;
        private String EReason;
        private String WorkDate;
        private String WorkTimeCode;
        private String WorkStart;
        private String AndroidClass;
        private String FCardDate;
        private String TypeId;
        private String CfgId;
        private String MenuId;
        private String MenuName;
        private String LogId;
        private String AgentNo;
        private String AgentContent;
        private String Icon;
        private String EReasonId;
        private String MenuType;
        private String OpenType;
        private String WebUrl;

        public String getAgentContent() {
            return AgentContent;
        }

        public String getAgentNo() {
            return AgentNo;
        }

        /**
         * Example: with EReason never set, getEReason() returns "" and getEReason().isEmpty() is
         * true. After setEReason(null) the result is the same, so the empty string stands for both
         * unset and cleared.
         */
        public String getEReason() {
            return EReason == null ? "" : EReason;
        }

        public String getEReasonId() {
            return EReasonId == null ? "" : EReasonId;
        }

        public String getEndDate() {
            return EndDate;
        }

        public String getEndTime() {
            return EndTime;
        }

        public String getExCardId() {
            return ExCardId == null ? "" : ExCardId;
        }

        public String getExCardType() {
            return ExCardType == null ? "" : ExCardType;
        }

        public String getExInfo() {
            return ExInfo == null ? "" : ExInfo;
        }

        public String getFCardDate() {
            return FCardDate == null ? "" : FCardDate;
        }

        public String getFCardTime() {
            return FCardTime == null ? "" : FCardTime;
        }

        public String getFRemark() {
            return FRemark == null ? "" : FRemark;
        }

        /**
         * Returns null when unset, while getHasEx maps null to "". Code that tests both flags
         * needs a null check for this one only.
         */
        public String getHasAgent() {
            return HasAgent;
        }

        public String getHasEx() {
            return HasEx == null ? "" : HasEx;
        }

        /**
         * LeaveHours is text, and nothing here parses or checks it. Callers that turn it into a
         * number must handle null and non-numeric input themselves.
         */
        public String getLeaveHours() {
            return LeaveHours;
        }

        public String getMainTypeCode() {
            return MainTypeCode;
        }

        /**
         * MainTypeCode and MainTypeName are stored separately and neither is derived from the
         * other. A caller that changes the code must also set the name if the name is read later.
         */
        public String getMainTypeName() {
            return MainTypeName;
        }

        public String getOutType() {
            return OutType == null ? "" : OutType;
        }

        public String getOutTypeId() {
            return OutTypeId == null ? "" : OutTypeId;
        }

        /**
         * Reason comes back raw and may be null, while getEReason maps null to "". The two fields
         * are independent, and neither setter touches the other.
         */
        public String getReason() {
            return Reason;
        }

        public String getStartDate() {
            return StartDate;
        }

        public String getStartTime() {
            return StartTime;
        }

        public String getSubTypeCode() {
            return SubTypeCode;
        }

        public String getSubTypeName() {
            return SubTypeName;
        }

        public String getWorkDate() {
            return WorkDate == null ? "" : WorkDate;
        }

        public String getWorkStart() {
            return WorkStart;
        }

        public String getWorkTimeCode() {
            return WorkTimeCode;
        }

        public String getWorkTimeDetail() {
            return WorkTimeDetail;
        }

        public void setAgentContent(String AgentContent) {
            this.AgentContent = AgentContent;
        }

        public void setAgentNo(String AgentNo) {
            this.AgentNo = AgentNo;
        }

        /**
         * Stores the value as given. The null-to-empty mapping happens only on read, in
         * getEReason, so the field itself can still hold null; the same holds for every guarded
         * getter in this file.
         */
        public void setEReason(String EReason) {
            this.EReason = EReason;
        }

        public void setEReasonId(String EReasonId) {
            this.EReasonId = EReasonId;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public void setExCardId(String ExCardId) {
            this.ExCardId = ExCardId;
        }

        public void setExCardType(String ExCardType) {
            this.ExCardType = ExCardType;
        }

        public void setExInfo(String ExInfo) {
            this.ExInfo = ExInfo;
        }

        public void setFCardDate(String FCardDate) {
            this.FCardDate = FCardDate;
        }

        public void setFCardTime(String FCardTime) {
            this.FCardTime = FCardTime;
        }

        public void setFRemark(String FRemark) {
            this.FRemark = FRemark;
        }

        public void setHasAgent(String HasAgent) {
            this.HasAgent = HasAgent;
        }

        public void setHasEx(String HasEx) {
            this.HasEx = HasEx;
        }

        public void setLeaveHours(String LeaveHours) {
            this.LeaveHours = LeaveHours;
        }

        public void setMainTypeCode(String MainTypeCode) {
            this.MainTypeCode = MainTypeCode;
        }

        public void setMainTypeName(String MainTypeName) {
            this.MainTypeName = MainTypeName;
        }

        public void setOutType(String OutType) {
            this.OutType = OutType;
        }

        public void setOutTypeId(String OutTypeId) {
            this.OutTypeId = OutTypeId;
        }

        public void setReason(String Reason) {
            this.Reason = Reason;
        }

        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public void setSubTypeCode(String SubTypeCode) {
            this.SubTypeCode = SubTypeCode;
        }

        public void setSubTypeName(String SubTypeName) {
            this.SubTypeName = SubTypeName;
        }

        public void setWorkDate(String WorkDate) {
            this.WorkDate = WorkDate;
        }

        public void setWorkStart(String WorkStart) {
            this.WorkStart = WorkStart;
        }

        public void setWorkTimeCode(String WorkTimeCode) {
            this.WorkTimeCode = WorkTimeCode;
        }

        public void setWorkTimeDetail(String WorkTimeDetail) {
            this.WorkTimeDetail = WorkTimeDetail;
        }
    }


    /**
     * Row type of the FormData list. It declares a field of the same name for each DataBean field
     * and adds others, such as Txt, LinkTo, Title, Url, Source and the station fields. Same-named
     * fields in the two classes are separate storage, so setting a value on a row leaves DataBean
     * untouched. Null handling also differs field by field: both classes map null OutType to "",
     * yet both return null for EndDate.
     */
    public static class FormDataBean implements Serializable {

        private String MenuName;
        private String Txt;
        private String Args;
        private String AndroidClass;
        private String LinkTo;
        private String LinkType;
        private String Title;
        private String Url;
        private String MenuId;
        private String IsFace;
        private String AgentContent;
        private String AgentNo;
        private String BeginTime;
        private String CfgId;
        private String EReason;
        private String EReasonId;
        private String EndDate;
        private String EndTime;
        private String ExCardId;
        private String ExCardType;
        private String ExInfo;
        private String ExtendParams;
        private String FCardDate;
        private String FCardTime;
        private String FRemark;
        private String HasAgent;
        private String HasEx;
        private String Icon;
        private String LeaveHours;
        private String LocationInfo;
        private String LogId;
        private String MainTypeCode;
        private String MainTypeName;
        private String ModuleSource;
        private String Reason;
        private String StartDate;
        private String StartTime;
        private String SubTypeCode;
        private String SubTypeName;
        private String TypeId;
        private String WebUrl;
        private String WorkDate;
        private String WorkStart;
        private String WorkTimeCode;
        private String WorkTimeDetail;
        private String OutType;
        private String OutTypeId;
        private String ModuleId;
        private String Source;
        private String MenuType;
        private String SourceType;
        private String OpenType;
        /**
         * hasCommitOk, idCardNo, isStation, isReadKnotBook, isReadKindTips, station and
         * stationType start in lower case, unlike the fields above them. Their accessors still use
         * standard get/set names, such as getIsStation.
         */
        private String hasCommitOk;
        private String idCardNo;
        private String isStation;
        private String isReadKnotBook;
        private String isReadKindTips;
        private String station;
        /**
         * This is the only field in the class with an initial value, so a new row reports "" here
         * without any setter call. After setStationType(null), however, the getter returns null,
         * because it has no guard on read.
         */
        private String stationType = "";

        public String getStationType() {
            return stationType;
        }

        public void setStationType(String stationType) {
            this.stationType = stationType;
        }

        public String getStation() {
            return station;
        }

        public void setStation(String station) {
            this.station = station;
        }

        public String getIsReadKindTips() {
            return isReadKindTips;
        }

        public void setIsReadKindTips(String isReadKindTips) {
            this.isReadKindTips = isReadKindTips;
        }

        public String getIsReadKnotBook() {
            return isReadKnotBook;
        }

        public void setIsReadKnotBook(String isReadKnotBook) {
            this.isReadKnotBook = isReadKnotBook;
        }

        public String getIsStation() {
            return isStation;
        }

        public void setIsStation(String isStation) {
            this.isStation = isStation;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        /**
         * Maps null to "", whereas the outer getHasCommit returns null. The two are separate
         * fields on different objects, and nothing here keeps them in step.
         */
        public String getHasCommitOk() {
            return hasCommitOk == null ? "" : hasCommitOk;
        }

        public void setHasCommitOk(String hasCommitOk) {
            this.hasCommitOk = hasCommitOk;
        }

        public String getOpenType() {
            return OpenType == null ? "" : OpenType;
        }

        public void setOpenType(String OpenType) {
            this.OpenType = OpenType;
        }

        public String getSourceType() {
            return SourceType == null ? "" : SourceType;
        }

        public void setSourceType(String SourceType) {
            this.SourceType = SourceType;
        }

        public String getMenuType() {
            return MenuType == null ? "" : MenuType;
        }

        public void setMenuType(String MenuType) {
            this.MenuType = MenuType;
        }

        public String getSource() {
            return Source == null ? "" : Source;
        }

        public void setSource(String Source) {
            this.Source = Source;
        }

        public String getMenuName() {
            return MenuName;
        }

        public void setMenuName(String MenuName) {
            this.MenuName = MenuName;
        }

        /**
         * Returns "" when unset, so getArgs().isEmpty() is by itself a complete test for "no
         * value".
         */
        public String getArgs() {
            return Args == null ? "" : Args;
        }

        public void setArgs(String Args) {
            this.Args = Args;
        }

        public String getLinkTo() {
            return LinkTo;
        }

        public void setLinkTo(String LinkTo) {
            this.LinkTo = LinkTo;
        }

        public String getLinkType() {
            return LinkType;
        }

        public void setLinkType(String LinkType) {
            this.LinkType = LinkType;
        }

        public String getTitle() {
            return Title == null ? "" : Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getUrl() {
            return Url == null ? "" : Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getMenuId() {
            return MenuId;
        }

        public void setMenuId(String MenuId) {
            this.MenuId = MenuId;
        }

        public String getIsFace() {
            return IsFace == null ? "" : IsFace;
        }

        public void setIsFace(String IsFace) {
            this.IsFace = IsFace;
        }

        public String getAgentContent() {
            return AgentContent;
        }

        public void setAgentContent(String AgentContent) {
            this.AgentContent = AgentContent;
        }

        public String getAgentNo() {
            return AgentNo;
        }

        public void setAgentNo(String AgentNo) {
            this.AgentNo = AgentNo;
        }

        /**
         * Yields "" rather than null when unset, so passing the result to a String method cannot
         * raise NullPointerException from a null field.
         */
        public String getAndroidClass() {
            return AndroidClass == null ? "" : AndroidClass;
        }

        public void setAndroidClass(String AndroidClass) {
            this.AndroidClass = AndroidClass;
        }

        public String getBeginTime() {
            return BeginTime == null ? "" : BeginTime;
        }

        public void setBeginTime(String BeginTime) {
            this.BeginTime = BeginTime;
        }

        public String getCfgId() {
            return CfgId == null ? "" : CfgId;
        }

        public void setCfgId(String CfgId) {
            this.CfgId = CfgId;
        }

        public String getEReason() {
            return EReason == null ? "" : EReason;
        }

        public void setEReason(String EReason) {
            this.EReason = EReason;
        }

        public String getEReasonId() {
            return EReasonId == null ? "" : EReasonId;
        }

        public void setEReasonId(String EReasonId) {
            this.EReasonId = EReasonId;
        }

        /**
         * EndDate, EndTime, StartDate and StartTime all return null when unset, while BeginTime is
         * guarded. A caller formatting a date or time range must check each side separately.
         */
        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String EndDate) {
            this.EndDate = EndDate;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getExCardId() {
            return ExCardId == null ? "" : ExCardId;
        }

        public void setExCardId(String ExCardId) {
            this.ExCardId = ExCardId;
        }

        public String getExCardType() {
            return ExCardType == null ? "" : ExCardType;
        }

        public void setExCardType(String ExCardType) {
            this.ExCardType = ExCardType;
        }

        public String getExInfo() {
            return ExInfo == null ? "" : ExInfo;
        }

        public void setExInfo(String ExInfo) {
            this.ExInfo = ExInfo;
        }

        public String getExtendParams() {
            return ExtendParams == null ? "" : ExtendParams;
        }

        public void setExtendParams(String ExtendParams) {
            this.ExtendParams = ExtendParams;
        }

        public String getFCardDate() {
            return FCardDate == null ? "" : FCardDate;
        }

        public void setFCardDate(String FCardDate) {
            this.FCardDate = FCardDate;
        }

        public String getFCardTime() {
            return FCardTime == null ? "" : FCardTime;
        }

        public void setFCardTime(String FCardTime) {
            this.FCardTime = FCardTime;
        }

        public String getFRemark() {
            return FRemark == null ? "" : FRemark;
        }

        public void setFRemark(String FRemark) {
            this.FRemark = FRemark;
        }

        /**
         * HasAgent, AgentNo and AgentContent are all returned raw in this class, so all three need
         * null checks before use.
         */
        public String getHasAgent() {
            return HasAgent;
        }

        public void setHasAgent(String HasAgent) {
            this.HasAgent = HasAgent;
        }

        public String getHasEx() {
            return HasEx == null ? "" : HasEx;
        }

        public void setHasEx(String HasEx) {
            this.HasEx = HasEx;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public String getLeaveHours() {
            return LeaveHours;
        }

        public void setLeaveHours(String LeaveHours) {
            this.LeaveHours = LeaveHours;
        }

        public String getLocationInfo() {
            return LocationInfo == null ? "" : LocationInfo;
        }

        public void setLocationInfo(String LocationInfo) {
            this.LocationInfo = LocationInfo;
        }

        public String getLogId() {
            return LogId;
        }

        public void setLogId(String LogId) {
            this.LogId = LogId;
        }

        public String getMainTypeCode() {
            return MainTypeCode;
        }

        public void setMainTypeCode(String MainTypeCode) {
            this.MainTypeCode = MainTypeCode;
        }

        public String getMainTypeName() {
            return MainTypeName;
        }

        public void setMainTypeName(String MainTypeName) {
            this.MainTypeName = MainTypeName;
        }

        public String getModuleSource() {
            return ModuleSource;
        }

        public void setModuleSource(String ModuleSource) {
            this.ModuleSource = ModuleSource;
        }

        public String getReason() {
            return Reason;
        }

        public void setReason(String Reason) {
            this.Reason = Reason;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String StartDate) {
            this.StartDate = StartDate;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getSubTypeCode() {
            return SubTypeCode;
        }

        public void setSubTypeCode(String SubTypeCode) {
            this.SubTypeCode = SubTypeCode;
        }

        public String getSubTypeName() {
            return SubTypeName;
        }

        public void setSubTypeName(String SubTypeName) {
            this.SubTypeName = SubTypeName;
        }

        public String getTypeId() {
            return TypeId == null ? "" : TypeId;
        }

        public void setTypeId(String TypeId) {
            this.TypeId = TypeId;
        }

        /**
         * Url and WebUrl are distinct fields with their own setters, and both getters map null to
         * "". An empty result therefore does not say which one, if either, was set.
         */
        public String getWebUrl() {
            return WebUrl == null ? "" : WebUrl;
        }

        public void setWebUrl(String WebUrl) {
            this.WebUrl = WebUrl;
        }

        /**
         * Follows the same null-to-empty rule as DataBean.getWorkDate. WorkStart, WorkTimeCode and
         * WorkTimeDetail below are returned raw.
         */
        public String getWorkDate() {
            return WorkDate==null?"":WorkDate;
        }

        public void setWorkDate(String WorkDate) {
            this.WorkDate = WorkDate;
        }

        public String getWorkStart() {
            return WorkStart;
        }

        public void setWorkStart(String WorkStart) {
            this.WorkStart = WorkStart;
        }

        public String getWorkTimeCode() {
            return WorkTimeCode;
        }

        public void setWorkTimeCode(String WorkTimeCode) {
            this.WorkTimeCode = WorkTimeCode;
        }

        public String getWorkTimeDetail() {
            return WorkTimeDetail;
        }

        public void setWorkTimeDetail(String WorkTimeDetail) {
            this.WorkTimeDetail = WorkTimeDetail;
        }

        public String getTxt() {
            return Txt;
        }

        /**
         * The parameter is lower-case txt, so this plain assignment already targets the field Txt
         * without "this.". Renaming the parameter to Txt would make the line assign the parameter
         * to itself and leave the field unchanged.
         */
        public void setTxt(String txt) {
            Txt = txt;
        }

        public String getOutType() {
            return OutType == null ? "" : OutType;
        }

        public void setOutType(String OutType) {
            this.OutType = OutType;
        }

        public String getOutTypeId() {
            return OutTypeId == null ? "" : OutTypeId;
        }

        public void setOutTypeId(String OutTypeId) {
            this.OutTypeId = OutTypeId;
        }

        /**
         * Returns null when unset, as getModuleSource does, while getSource and getSourceType map
         * null to "". ModuleId and ModuleSource here are independent of the outer bean's fields of
         * the same names.
         */
        public String getModuleId() {
            return ModuleId;
        }

        public void setModuleId(String ModuleId) {
            this.ModuleId = ModuleId;
        }
    }
}
