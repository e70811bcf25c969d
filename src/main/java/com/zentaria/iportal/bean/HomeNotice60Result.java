/*
 * Holds one menu block of the home page: the menu id, its text and a model height, all as text,
 * plus two lists. List2 carries notice-level name and id pairs. List carries ListBeanX entries,
 * each of which can hold its own nested list of ListBean picture rows. Every accessor stores or
 * returns its value unchanged, with no checks or defaults, and the list getters hand back the same
 * list that was set.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class HomeNotice60Result extends CommonResult{


    /**
     * List2 : [{"NoticeLevelName":"全部","NoticeLevelId":"0"},{"NoticeLevelName":"健康一级","NoticeLevelId":"1"},{"NoticeLevelName":"技术一级","NoticeLevelId":"2"},{"NoticeLevelName":"管理一级","NoticeLevelId":"3"}]
     * ModelHeight : 3
     * MenuTxt : 培训
     * MenuId : 60
     */

    private String ModelHeight;
    private String MenuTxt;
    private String MenuId;
    /**
     * NoticeLevelName : 全部
     * NoticeLevelId : 0
     */

    private List<ListBeanX2> List2;
    /**
     * The field named List shares its name with java.util.List. In type positions, such as this
     * declaration, the name still means the interface; in expressions inside the class, as in
     * getList and setList, it means this field.
     */
    private List<ListBeanX> List;

    public List<ListBeanX> getList() {
        return List;
    }

    public List<ListBeanX2> getList2() {
        return List2;
    }

    /**
     * This MenuId belongs to the block, and ListBeanX has its own MenuId; the two are set and read
     * separately.
     */
    public String getMenuId() {
        return MenuId;
    }

    public String getMenuTxt() {
        return MenuTxt;
    }

    /**
     * Returns the height as the text it was given, so any caller using it as a number must parse
     * it and handle null or non-numeric input.
     */
    public String getModelHeight() {
        return ModelHeight;
    }

    /**
     * The parameter is the lowercase list, so the bare List on the left resolves to the field. A
     * parameter named List would shadow the field, and the assignment would change nothing.
     */
    public void setList(List<ListBeanX> list) {
        List = list;
    }

    public void setList2(List<ListBeanX2> list2) {
        List2 = list2;
    }

    public void setMenuId(String menuId) {
        MenuId = menuId;
    }

    public void setMenuTxt(String menuTxt) {
        MenuTxt = menuTxt;
    }

    public void setModelHeight(String modelHeight) {
        ModelHeight = modelHeight;
    }

    /**
     * Static, so it can be created on its own with no enclosing HomeNotice60Result instance.
     */
    public static class ListBeanX2 {
        private String NoticeLevelName;
        /**
         * Name and id are independent strings; nothing ties a name to an id or rejects a duplicate
         * pair.
         */
        private String NoticeLevelId;

        public String getNoticeLevelId() {
            return NoticeLevelId;
        }

        public String getNoticeLevelName() {
            return NoticeLevelName;
        }

        public void setNoticeLevelId(String noticeLevelId) {
            NoticeLevelId = noticeLevelId;
        }

        public void setNoticeLevelName(String noticeLevelName) {
            NoticeLevelName = noticeLevelName;
        }
    }

    /**
     * One entry of the block's List. Its fields cover both article-style items (title, subject,
     * counts, links) and course-style items (teacher, code, audience, classroom, dates). One class
     * serves both, and any field that is not set stays null.
     */
    public static class ListBeanX{
        /**
         * ChildType : 0
         * Title : 管理一级
         * CollectType : 0
         * IsShare : 0
         * Img :
         * IsPraise : 0
         * LinkTo :
         * Id : 6
         * Subject : 管理一级
         * MenuId : 60
         * ShareType : 0
         */

        private String ChildType;
        private String Title;
        private String CollectType;
        private String IsShare;
        private String Img;
        private String TipUrl;
        private String IsPraise;
        private String LinkTo;
        private String Id;
        private String Subject;
        private String MenuId;
        private String ShareType;

        private String DataId;
        private String EventType;
        /**
         * Counts such as UpTimes, LookTimes, CommentQty, RegisterQty and EmpQty are strings, so
         * any arithmetic on them needs parsing first.
         */
        private String UpTimes;
        private String LookTimes;
        private String Summary;

        private String CommentQty;
        private String CommentUrl;
        private String Tip;

        private String ShowType;
        private String ShowType1;

        /**
         * Dates are plain strings; nothing here parses, orders or validates them.
         */
        private String StardDate;
        private String Teacher;
        private String Code;
        private String TargetAudience;
        private String Status;
        private String CourseTypeImg;
        private String ClassroomLocation;
        private String RegisterQty;

        private String EmpQty;

        /**
         * Nested rows for this entry, typed by the inner ListBean of ListBeanX; the field is null
         * until setList is called.
         */
        private List<ListBean> List;

        private String Args;

        public String getChildType() {
            return ChildType;
        }

        public String getCollectType() {
            return CollectType;
        }

        public String getId() {
            return Id;
        }

        public String getImg() {
            return Img;
        }

        public String getIsPraise() {
            return IsPraise;
        }

        public String getTipUrl() {
            return TipUrl;
        }

        public String getIsShare() {
            return IsShare;
        }

        public String getLinkTo() {
            return LinkTo;
        }

        public String getMenuId() {
            return MenuId;
        }

        public String getShareType() {
            return ShareType;
        }

        public String getSubject() {
            return Subject;
        }

        public String getTitle() {
            return Title;
        }

        public String getDataId() {
            return DataId;
        }

        public String getEventType() {
            return EventType;
        }

        public String getLookTimes() {
            return LookTimes;
        }

        public String getSummary() {
            return Summary;
        }

        public String getUpTimes() {
            return UpTimes;
        }

        public String getCommentQty() {
            return CommentQty;
        }

        public String getCommentUrl() {
            return CommentUrl;
        }

        public String getTip() {
            return Tip;
        }

        public String getShowType() {
            return ShowType;
        }

        public String getShowType1() {
            return ShowType1;
        }

        public String getStardDate() {
            return StardDate;
        }

        public String getEmpQty() {
            return EmpQty;
        }

        public String getTeacher() {
            return Teacher;
        }

        public String getCode() {
            return Code;
        }

        public String getTargetAudience() {
            return TargetAudience;
        }

        public String getStatus() {
            return Status;
        }

        public String getClassroomLocation() {
            return ClassroomLocation;
        }

        public String getCourseTypeImg() {
            return CourseTypeImg;
        }

        public String getRegisterQty() {
            return RegisterQty;
        }

        public String getArgs() {
            return Args;
        }

        public void setArgs(String args) {
            Args = args;
        }

        /**
         * Returns the nested row list itself, so a caller that adds or removes rows changes this
         * entry's data.
         */
        public List<ListBean> getList() {
            return List;
        }

        public void setChildType(String childType) {
            ChildType = childType;
        }

        public void setCollectType(String collectType) {
            CollectType = collectType;
        }

        public void setId(String id) {
            Id = id;
        }

        public void setImg(String img) {
            Img = img;
        }

        public void setIsPraise(String isPraise) {
            IsPraise = isPraise;
        }

        public void setTipUrl(String tipUrl) {
            TipUrl = tipUrl;
        }

        public void setIsShare(String isShare) {
            IsShare = isShare;
        }

        public void setLinkTo(String linkTo) {
            LinkTo = linkTo;
        }

        public void setMenuId(String menuId) {
            MenuId = menuId;
        }

        public void setShareType(String shareType) {
            ShareType = shareType;
        }

        public void setSubject(String subject) {
            Subject = subject;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public void setDataId(String dataId) {
            DataId = dataId;
        }

        public void setEventType(String eventType) {
            EventType = eventType;
        }

        public void setLookTimes(String lookTimes) {
            LookTimes = lookTimes;
        }

        public void setSummary(String summary) {
            Summary = summary;
        }

        public void setUpTimes(String upTimes) {
            UpTimes = upTimes;
        }



        public void setCommentQty(String commentQty) {
            CommentQty = commentQty;
        }

        public void setCommentUrl(String commentUrl) {
            CommentUrl = commentUrl;
        }

        public void setTip(String tip) {
            Tip = tip;
        }

        public void setShowType(String showType) {
            ShowType = showType;
        }

        public void setShowType1(String showType1) {
            ShowType1 = showType1;
        }

        public void setStardDate(String stardDate) {
            StardDate = stardDate;
        }

        public void setEmpQty(String empQty) {
            EmpQty = empQty;
        }

        public void setTeacher(String teacher) {
            Teacher = teacher;
        }

        public void setCode(String code) {
            Code = code;
        }

        public void setTargetAudience(String targetAudience) {
            TargetAudience = targetAudience;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public void setClassroomLocation(String classroomLocation) {
            ClassroomLocation = classroomLocation;
        }

        public void setCourseTypeImg(String courseTypeImg) {
            CourseTypeImg = courseTypeImg;
        }

        public void setRegisterQty(String registerQty) {
            RegisterQty = registerQty;
        }

        public void setList(List<ListBean> list) {
            List = list;
        }

        /**
         * Row type for ListBeanX.List. Unlike its enclosing classes it implements Serializable,
         * and its two fields are public, so they can be read or written directly without the
         * accessors below.
         */
        public static class ListBean implements Serializable {


            /**
             * Both fields are text; RowNum is not parsed or checked here for order or duplicates.
             */
            public String RowNum;
            public String PicUrl;


            public String getPicUrl() {
                return PicUrl;
            }

            public String getRowNum() {
                return RowNum;
            }

            public void setPicUrl(String picUrl) {
                PicUrl = picUrl;
            }

            public void setRowNum(String rowNum) {
                RowNum = rowNum;
            }
        }
    }
}
