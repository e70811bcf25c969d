/*
 * Describes one project template entry, shared by the list fields of the detail beans and
 * GetProjectTemplate, with a name, file content, an audit result and reason, upload locations and
 * two lists of PicBean pictures. fastjson's JSONField alternateNames lets templateName be read
 * from a TemplateName or DataName key and uploadUrl from a UserFileUrl key, so one class accepts
 * responses that name these keys differently. The two picture-list getters substitute a new empty
 * ArrayList for null, while every String getter returns its field as is.
 */
package com.zentaria.iportal.welfare.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectTemplate  implements Serializable{
    private String id;
    @JSONField(alternateNames = {"TemplateName","DataName"})
    private String templateName;
    private String FileContent;
    private String AuditingResult;//审核结果
    private String Reasion;//原因
    @JSONField(alternateNames = "UserFileUrl")
    private String uploadUrl;//上传照片的路径
    /**
     * localPath and uploadUrl are independent fields; nothing here keeps them in step.
     */
    private String localPath;
    private List<PicBean> list;
    /**
     * Starts as false, so a freshly built template reads false until setFistUpload is called or
     * the data sets it.
     */
    private boolean fistUpload=false;
    private String AuditingFileUrl;
    private List<PicBean> List2;

    public String getAuditingResult() {
        return AuditingResult;
    }

    public String getFileContent() {
        return FileContent;
    }

    public String getId() {
        return id;
    }

    public List<PicBean> getList() {
        // Null gives a new empty list on each call; items added to it are dropped, so store
        // pictures through setList or setList2.
        return list==null? new ArrayList<>() : list;
    }

    public List<PicBean> getList2() {
        return List2==null? new ArrayList<>() : List2;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getReasion() {
        return Reasion;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public boolean isFistUpload() {
        return fistUpload;
    }

    public void setAuditingResult(String auditingResult) {
        AuditingResult = auditingResult;
    }

    public void setFileContent(String fileContent) {
        FileContent = fileContent;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setList(List<PicBean> list) {
        this.list = list;
    }

    public void setList2(List<PicBean> list2) {
        List2 = list2;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setReasion(String reasion) {
        Reasion = reasion;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setFistUpload(boolean fistUpload) {
        this.fistUpload = fistUpload;
    }

    public String getAuditingFileUrl() {
        return AuditingFileUrl;
    }

    public void setAuditingFileUrl(String auditingFileUrl) {
        AuditingFileUrl = auditingFileUrl;
    }
}
