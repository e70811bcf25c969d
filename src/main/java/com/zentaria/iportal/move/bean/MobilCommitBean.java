/*
 * Serializable set of seventeen string fields for one submission: an account password and password
 * type, a face id, photo and rate, card, app and local times, a site id, name and coordinates, the
 * app version, OS version and model number, a Func value and an isupSucced value. Every getter
 * maps a null field to an empty string, so a new instance reads as all empty strings, never nulls.
 * Setters store their argument unchanged, including null.
 */
package com.zentaria.iportal.move.bean;

import java.io.Serializable;

public class MobilCommitBean implements Serializable {
   private String AccountPwd;
   private String AppFaceId;
   /**
    * AppTime has no accessor with its own name; it is read and written only through getIsLoalTime
    * and setIsLoalTime, so bean tooling sees a property named isLoalTime, not appTime.
    */
   private String AppTime;
   private String AppVersion;
   private String CardTime;
   private String FacePhoto;
   private String FaceRate;
   private String Func;
   /**
    * LocalTime is a separate field from AppTime, so setLocalTime does not change what
    * getIsLoalTime returns.
    */
   private String LocalTime;
   private String ModelNo;
   private String OsVersion;
   private String PwdType;
   private String SiteId;
   /**
    * The coordinates are held as strings, unlike the double coordinates in
    * GetInitDataBean.ListBean, so copying a site across needs a number-to-text conversion; an
    * unset coordinate reads back as an empty string.
    */
   private String SiteLatitude;
   private String SiteLongitude;
   private String SiteName;
   /**
    * Unlike the other sixteen fields, isupSucced begins in lowercase, and it is a string, not a
    * boolean, so any true/false meaning depends on the text the caller stores.
    */
   private String isupSucced;

   public String getAccountPwd() {
      // A stored null and a stored empty string both come back as an empty string, so a reader
      // can't tell whether the field was ever set. Every other getter in this class follows the
      // same pattern.
      String value = this.AccountPwd;
      String result = value;
      if (value == null) {
         result = "";
      }

      return result;
   }

   public String getAppFaceId() {
      String value = this.AppFaceId;
      String result = value;
      if (value == null) {
         result = "";
      }

      return result;
   }

   public String getAppVersion() {
      String value = this.AppVersion;
      String result = value;
      if (value == null) {
         result = "";
      }

      return result;
   }

   public String getCardTime() {
      String value = this.CardTime;
      String result = value;
      if (value == null) {
         result = "";
      }

      return result;
   }

   public String getFacePhoto() {
      String value = this.FacePhoto;
      String result = value;
      if (value == null) {
         result = "";
      }

      return result;
   }

   public String getFaceRate() {
      String value = this.FaceRate;
      String result = value;
      if (value == null) {
         result = "";
      }

      return result;
   }

   public String getFunc() {
      String value = this.Func;
      String result = value;
      if (value == null) {
         result = "";
      }

      return result;
   }

   // Backed by the AppTime field.
   public String getIsLoalTime() {
      String value = this.AppTime;
      String result = value;
      if (value == null) {
         result = "";
      }

      return result;
   }

   public String getIsupSucced() {
      String value = this.isupSucced;
      String result = value;
      if (value == null) {
         result = "";
      }

      return result;
   }

   public String getLocalTime() {
      String value = this.LocalTime;
      String result = value;
      if (value == null) {
         result = "";
      }

      return result;
   }

   public String getModelNo() {
      String value = this.ModelNo;
      String result = value;
      if (value == null) {
         result = "";
      }

      return result;
   }

   public String getOsVersion() {
      String value = this.OsVersion;
      String result = value;
      if (value == null) {
         result = "";
      }

      return result;
   }

   public String getPwdType() {
      String value = this.PwdType;
      String result = value;
      if (value == null) {
         result = "";
      }

      return result;
   }

   public String getSiteId() {
      String value = this.SiteId;
      String result = value;
      if (value == null) {
         result = "";
      }

      return result;
   }

   public String getSiteLatitude() {
      String value = this.SiteLatitude;
      String result = value;
      if (value == null) {
         result = "";
      }

      return result;
   }

   public String getSiteLongitude() {
      String value = this.SiteLongitude;
      String result = value;
      if (value == null) {
         result = "";
      }

      return result;
   }

   public String getSiteName() {
      String value = this.SiteName;
      String result = value;
      if (value == null) {
         result = "";
      }

      return result;
   }

   public void setAccountPwd(String accountPwd) {
      this.AccountPwd = accountPwd;
   }

   public void setAppFaceId(String appFaceId) {
      this.AppFaceId = appFaceId;
   }

   public void setAppVersion(String appVersion) {
      this.AppVersion = appVersion;
   }

   public void setCardTime(String cardTime) {
      this.CardTime = cardTime;
   }

   public void setFacePhoto(String facePhoto) {
      this.FacePhoto = facePhoto;
   }

   public void setFaceRate(String faceRate) {
      this.FaceRate = faceRate;
   }

   public void setFunc(String func) {
      this.Func = func;
   }

   /**
    * This is the only method here that writes AppTime, because the class has no setAppTime.
    */
   public void setIsLoalTime(String appTime) {
      this.AppTime = appTime;
   }

   public void setIsupSucced(String isupSucced) {
      this.isupSucced = isupSucced;
   }

   public void setLocalTime(String localTime) {
      this.LocalTime = localTime;
   }

   public void setModelNo(String modelNo) {
      this.ModelNo = modelNo;
   }

   public void setOsVersion(String osVersion) {
      this.OsVersion = osVersion;
   }

   public void setPwdType(String pwdType) {
      this.PwdType = pwdType;
   }

   public void setSiteId(String siteId) {
      this.SiteId = siteId;
   }

   public void setSiteLatitude(String siteLatitude) {
      this.SiteLatitude = siteLatitude;
   }

   public void setSiteLongitude(String siteLongitude) {
      this.SiteLongitude = siteLongitude;
   }

   public void setSiteName(String siteName) {
      this.SiteName = siteName;
   }
}
