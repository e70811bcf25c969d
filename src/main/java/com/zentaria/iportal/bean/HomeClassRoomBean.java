/*
 * Mutable data holder for a listing response: a status string, a menu id, a message and a list of
 * nested ListBean entries, each a flat bag of string attributes with getters and setters. Nothing
 * is parsed or validated, and values come back as given, except that getMenuId and
 * getCourseTypeText return an empty string instead of null. Field names keep their capitalized
 * spelling, and reflection-based mapping sees that spelling, so renaming a field changes its
 * visible name even if the accessors stay the same.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HomeClassRoomBean {

    /**
     * IsOK is held as a string, not a boolean, and no value is checked or converted here.
     */
    private String IsOK;
    private String MenuId;
    private String Msg;
    /**
     * A field named List can coexist with the java.util.List type because Java keeps type names
     * and variable names apart, so List in a type position still means the interface.
     */
    private List<ListBean> List;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String isOK) {
        // The capitalized field differs from the lowercase parameter, so no this is needed;
        // renaming the parameter to match the field would make this a self-assignment that leaves
        // the field unchanged.
        IsOK = isOK;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> list) {
        List = list;
    }

    public String getMenuId() {
        // Null becomes an empty string here while the setter still stores null, so the field and
        // the getter can disagree.
        return MenuId == null ? "" : MenuId;
    }

    public void setMenuId(String menuId) {
        MenuId = menuId;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    /**
     * One entry of the list, holding only string fields and plain accessors; several fields are
     * declared beside or after their accessors, which Java allows anywhere in a class body.
     */
    public static class ListBean {

        private String Img;
        private String ModuleId;
        private String Code;
        private String Id;
        private String Name;
        /**
         * BrowseNumber, EnrollNum, LimitNum and PraiseNumber are strings; nothing here parses
         * them, so any arithmetic must parse them and handle null or non-numeric text.
         */
        private String BrowseNumber;
        private String CourseSize;

        public String getClickStatus() {
            return clickStatus;
        }

        public void setClickStatus(String clickStatus) {
            this.clickStatus = clickStatus;
        }

        /**
         * Lowercase fields such as clickStatus, enrollStatus and btnColor sit among capitalized
         * ones; the accessor names hide the difference, but the field names keep it.
         */
        private String clickStatus;

        public String getEnrollStatus() {
            return enrollStatus;
        }

        public void setEnrollStatus(String enrollStatus) {
            this.enrollStatus = enrollStatus;
        }

        private String enrollStatus;

        public String getCourseTypeText() {
            // Applies the same null-to-empty rule as getMenuId, while getCourseTypeImg has no such
            // default and can return null.
            return CourseTypeText == null ? "" : CourseTypeText;
        }

        public void setCourseTypeText(String courseTypeText) {
            CourseTypeText = courseTypeText;
        }

        private String CourseTypeText;
        private String CourseTypeImg;
        private String TeacherName;
        private String EnrollNum;
        private String LimitNum;
        private String PraiseNumber;
        /**
         * IsPraise and IsSeries are strings, not booleans, and are returned exactly as set.
         */
        private String IsPraise;
        private String IsSeries;
        private String CourseDetailUrl;
        private String CoursewareFormat;
        /**
         * EndTime and StartTime are plain strings, and no format or ordering between them is
         * checked.
         */
        private String EndTime;
        private String StartTime;
        private String LinkUrl;
        private String ApplyObject;
        private String Intro;

        private String StudyAddress;

        public String getBtnColor() {
            return btnColor;
        }

        public void setBtnColor(String btnColor) {
            this.btnColor = btnColor;
        }

        private String btnColor;

        public String getStyleType() {
            return StyleType;
        }

        public void setStyleType(String styleType) {
            StyleType = styleType;
        }

        private String StyleType;

        public String getStudyAddress() {
            return StudyAddress;
        }

        public void setStudyAddress(String studyAddress) {
            StudyAddress = studyAddress;
        }

        public String getImg() {
            return Img;
        }

        public void setImg(String img) {
            Img = img;
        }

        public String getModuleId() {
            return ModuleId;
        }

        public void setModuleId(String moduleId) {
            ModuleId = moduleId;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            Code = code;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getBrowseNumber() {
            return BrowseNumber;
        }

        public void setBrowseNumber(String browseNumber) {
            BrowseNumber = browseNumber;
        }

        public String getCourseSize() {
            return CourseSize;
        }

        public void setCourseSize(String courseSize) {
            CourseSize = courseSize;
        }

        public String getCourseTypeImg() {
            return CourseTypeImg;
        }

        public void setCourseTypeImg(String courseTypeImg) {
            CourseTypeImg = courseTypeImg;
        }

        public String getTeacherName() {
            return TeacherName;
        }

        public void setTeacherName(String teacherName) {
            TeacherName = teacherName;
        }

        public String getEnrollNum() {
            return EnrollNum;
        }

        public void setEnrollNum(String enrollNum) {
            EnrollNum = enrollNum;
        }

        public String getLimitNum() {
            return LimitNum;
        }

        public void setLimitNum(String limitNum) {
            LimitNum = limitNum;
        }

        public String getPraiseNumber() {
            return PraiseNumber;
        }

        public void setPraiseNumber(String praiseNumber) {
            PraiseNumber = praiseNumber;
        }

        public String getIsPraise() {
            return IsPraise;
        }

        public void setIsPraise(String isPraise) {
            IsPraise = isPraise;
        }

        public String getIsSeries() {
            return IsSeries;
        }

        public void setIsSeries(String isSeries) {
            IsSeries = isSeries;
        }

        public String getCourseDetailUrl() {
            return CourseDetailUrl;
        }

        public void setCourseDetailUrl(String courseDetailUrl) {
            CourseDetailUrl = courseDetailUrl;
        }

        public String getCoursewareFormat() {
            return CoursewareFormat;
        }

        public void setCoursewareFormat(String coursewareFormat) {
            CoursewareFormat = coursewareFormat;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String endTime) {
            EndTime = endTime;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            LinkUrl = linkUrl;
        }

        public String getApplyObject() {
            return ApplyObject;
        }

        public void setApplyObject(String applyObject) {
            ApplyObject = applyObject;
        }

        public String getIntro() {
            return Intro;
        }

        public void setIntro(String intro) {
            Intro = intro;
        }
    }
}
