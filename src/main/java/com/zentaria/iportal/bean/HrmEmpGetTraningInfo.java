/*
 * Holds one training-list reply: four status strings, a message and a list of items, each item
 * carrying 26 string fields with accessors. Nothing is parsed or checked; getters return what was
 * last set and setters overwrite it. The outer fields start as null, and each item field starts as
 * an empty string, except IsEditable, which starts as "1".
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * Extends CommonResult, and its getMsg and setMsg override the parent's, so this type can be
 * handled through a CommonResult reference.
 */
public class HrmEmpGetTraningInfo extends CommonResult{


    private String IsOK;
    private String DialogType;
    private String ServerIP;
    private String Msg;
    /**
     * The name List does not hide the java.util.List type, because Java resolves type names and
     * variable names separately. The field is null until setList runs, so callers must check
     * before iterating.
     */
    private List<ListBean> List;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getDialogType() {
        return DialogType;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }
    /**
     * Returns this class's own Msg field even when called through a CommonResult reference,
     * because the override replaces the parent method.
     */
    @Override
    public String getMsg() {
        return Msg;
    }
    @Override
    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public List<ListBean> getList() {
        return List;
    }

    /**
     * Keeps the given list reference rather than a copy, so the caller and this object share the
     * same list.
     */
    public void setList(List<ListBean> List) {
        this.List = List;
    }

    /**
     * Static nested class; items are created independently, e.g. new
     * HrmEmpGetTraningInfo.ListBean(), then filled through the setters.
     */
    public static class ListBean {

        /**
         * All item fields default to "", so a partly filled item returns empty strings for its
         * unset fields; passing null to a setter replaces that default with null.
         */
        private String Id= "";
        private String EmpNo= "";
        private String EduLevelId= "";
        private String EduLevel= "";
        private String SchoolName= "";
        private String MajorName= "";
        /**
         * The start and end dates are plain strings; nothing here parses them or checks that the
         * start comes before the end.
         */
        private String TrainingStartDt= "";
        private String TrainingEndDt= "";
        private String CertificateNo= "";
        private String Status= "";
        private String StatusColor= "";
        private String QualificationsType= "";
        private String QualificationsTypeId= "";
        private String EduDegree= "";
        private String DegreeCertificateNo= "";
        private String ChsiLink= "";
        /**
         * Each of the three photo-path fields has a matching field with the Show suffix further
         * down; they are separate strings, and setting one never updates its partner.
         */
        private String CertificatePhotoPath= "";
        private String EduDegreePhotoPath= "";
        private String EduCheckPhotoPath= "";
        private String CertificatePhotoPathShow= "";
        private String EduDegreePhotoPathShow= "";
        private String EduCheckPhotoPathShow= "";
        /**
         * ImgTem1, ImgTem2 and ImgTem3 are independent strings, each empty until its own setter is
         * called.
         */
        private String ImgTem1= "";
        private String ImgTem2= "";
        private String ImgTem3= "";
        /**
         * The only item field whose default is not empty: an item where setIsEditable is never
         * called reports "1".
         */
        private String IsEditable = "1";

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getEmpNo() {
            return EmpNo;
        }

        public void setEmpNo(String EmpNo) {
            this.EmpNo = EmpNo;
        }

        public String getEduLevelId() {
            return EduLevelId;
        }

        public void setEduLevelId(String EduLevelId) {
            this.EduLevelId = EduLevelId;
        }

        public String getEduLevel() {
            return EduLevel;
        }

        public void setEduLevel(String EduLevel) {
            this.EduLevel = EduLevel;
        }

        public String getSchoolName() {
            return SchoolName;
        }

        public void setSchoolName(String SchoolName) {
            this.SchoolName = SchoolName;
        }

        public String getMajorName() {
            return MajorName;
        }

        public void setMajorName(String MajorName) {
            this.MajorName = MajorName;
        }

        public String getTrainingStartDt() {
            return TrainingStartDt;
        }

        public void setTrainingStartDt(String TrainingStartDt) {
            this.TrainingStartDt = TrainingStartDt;
        }

        public String getTrainingEndDt() {
            return TrainingEndDt;
        }

        public void setTrainingEndDt(String TrainingEndDt) {
            this.TrainingEndDt = TrainingEndDt;
        }

        public String getCertificateNo() {
            return CertificateNo;
        }

        public void setCertificateNo(String CertificateNo) {
            this.CertificateNo = CertificateNo;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getStatusColor() {
            return StatusColor;
        }

        public void setStatusColor(String StatusColor) {
            this.StatusColor = StatusColor;
        }

        public String getQualificationsType() {
            return QualificationsType;
        }

        public void setQualificationsType(String QualificationsType) {
            this.QualificationsType = QualificationsType;
        }

        public String getQualificationsTypeId() {
            return QualificationsTypeId;
        }

        public void setQualificationsTypeId(String QualificationsTypeId) {
            this.QualificationsTypeId = QualificationsTypeId;
        }

        public String getEduDegree() {
            return EduDegree;
        }

        public void setEduDegree(String EduDegree) {
            this.EduDegree = EduDegree;
        }

        public String getDegreeCertificateNo() {
            return DegreeCertificateNo;
        }

        public void setDegreeCertificateNo(String DegreeCertificateNo) {
            this.DegreeCertificateNo = DegreeCertificateNo;
        }

        public String getChsiLink() {
            return ChsiLink;
        }

        public void setChsiLink(String ChsiLink) {
            this.ChsiLink = ChsiLink;
        }

        public String getCertificatePhotoPath() {
            return CertificatePhotoPath;
        }

        public void setCertificatePhotoPath(String CertificatePhotoPath) {
            this.CertificatePhotoPath = CertificatePhotoPath;
        }

        public String getEduDegreePhotoPath() {
            return EduDegreePhotoPath;
        }

        public void setEduDegreePhotoPath(String EduDegreePhotoPath) {
            this.EduDegreePhotoPath = EduDegreePhotoPath;
        }

        public String getEduCheckPhotoPath() {
            return EduCheckPhotoPath;
        }

        public void setEduCheckPhotoPath(String EduCheckPhotoPath) {
            this.EduCheckPhotoPath = EduCheckPhotoPath;
        }

        public String getCertificatePhotoPathShow() {
            return CertificatePhotoPathShow;
        }

        public void setCertificatePhotoPathShow(String CertificatePhotoPathShow) {
            this.CertificatePhotoPathShow = CertificatePhotoPathShow;
        }

        public String getEduDegreePhotoPathShow() {
            return EduDegreePhotoPathShow;
        }

        public void setEduDegreePhotoPathShow(String EduDegreePhotoPathShow) {
            this.EduDegreePhotoPathShow = EduDegreePhotoPathShow;
        }

        public String getEduCheckPhotoPathShow() {
            return EduCheckPhotoPathShow;
        }

        public void setEduCheckPhotoPathShow(String EduCheckPhotoPathShow) {
            this.EduCheckPhotoPathShow = EduCheckPhotoPathShow;
        }

        public String getImgTem1() {
            return ImgTem1;
        }

        public void setImgTem1(String ImgTem1) {
            this.ImgTem1 = ImgTem1;
        }

        public String getImgTem2() {
            return ImgTem2;
        }

        public void setImgTem2(String ImgTem2) {
            this.ImgTem2 = ImgTem2;
        }

        public String getImgTem3() {
            return ImgTem3;
        }

        public void setImgTem3(String ImgTem3) {
            this.ImgTem3 = ImgTem3;
        }

        public String getIsEditable() {
            return IsEditable;
        }

        public void setIsEditable(String IsEditable) {
            this.IsEditable = IsEditable;
        }
    }
}
