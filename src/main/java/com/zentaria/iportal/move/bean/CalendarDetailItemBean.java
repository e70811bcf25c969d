/*
 * Serializable record of thirteen string fields for one entry in a calendar detail group: titles,
 * a group name, record and record-item ids, a status and its color, a value, work content, and an
 * "other" color, description and link. Each field has a getter and a setter that store and return
 * the value as given, and every field is null until it is set.
 */
package com.zentaria.iportal.move.bean;

import java.io.Serializable;

public class CalendarDetailItemBean implements Serializable {
   /**
    * The field is IsBold with a capital I, but the getIsBold/setIsBold pair defines a bean
    * property named isBold, so code that reads fields by name and code that goes through the
    * accessors see different names.
    */
   private String IsBold;
   private String contentTitle;
   private String groupName;
   private String otherColor;
   private String otherDesc;
   private String otherLink;
   private String recordId;
   private String recordItemId;
   private String status;
   /**
    * statusColor is stored separately from status, and nothing here keeps the two in step. The
    * same holds for otherColor, otherDesc and otherLink.
    */
   private String statusColor;
   private String title;
   private String value;
   private String workContent;

   public String getContentTitle() {
      return this.contentTitle;
   }

   public String getGroupName() {
      return this.groupName;
   }

   public String getIsBold() {
      return this.IsBold;
   }

   public String getOtherColor() {
      return this.otherColor;
   }

   public String getOtherDesc() {
      return this.otherDesc;
   }

   public String getOtherLink() {
      return this.otherLink;
   }

   public String getRecordId() {
      return this.recordId;
   }

   public String getRecordItemId() {
      return this.recordItemId;
   }

   public String getStatus() {
      return this.status;
   }

   public String getStatusColor() {
      return this.statusColor;
   }

   public String getTitle() {
      return this.title;
   }

   public String getValue() {
      return this.value;
   }

   public String getWorkContent() {
      return this.workContent;
   }

   public void setContentTitle(String contentTitle) {
      this.contentTitle = contentTitle;
   }

   public void setGroupName(String groupName) {
      this.groupName = groupName;
   }

   public void setIsBold(String isBold) {
      this.IsBold = isBold;
   }

   public void setOtherColor(String otherColor) {
      this.otherColor = otherColor;
   }

   public void setOtherDesc(String otherDesc) {
      this.otherDesc = otherDesc;
   }

   public void setOtherLink(String otherLink) {
      this.otherLink = otherLink;
   }

   public void setRecordId(String recordId) {
      this.recordId = recordId;
   }

   public void setRecordItemId(String recordItemId) {
      this.recordItemId = recordItemId;
   }

   public void setStatus(String status) {
      this.status = status;
   }

   public void setStatusColor(String statusColor) {
      this.statusColor = statusColor;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public void setValue(String value) {
      this.value = value;
   }

   public void setWorkContent(String workContent) {
      this.workContent = workContent;
   }
}
