/*
 * Carries initial data on top of CommonResult: a server address, a dialog type, a user photo, a
 * last card time, several control strings, and three lists of nested Serializable entries.
 * ListBean entries describe sites with an address, coordinates, a range and a time zone; ListBeanX
 * entries are menu items with an id, a name and an icon url; List3Bean entries pair an id with
 * Android and iOS package names. getLastCardTime is the only getter that replaces null; every
 * other getter in this file returns its field as stored.
 */
package com.zentaria.iportal.move.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class GetInitDataBean extends CommonResult {
   private String DialogType;
   private String LastCardTime;
   private String ServerIP;
   private String UserPhoto;
   private String allowPwd;
   private String faceControl;
   /**
    * The fields List, List2 and List3 share their names with java.util.List; in a type position
    * such as List<ListBean>, the name still means the interface.
    */
   private List<ListBean> List;
   private List<ListBeanX> List2;
   private List<List3Bean> List3;
   private String siteControl;

   public String getAllowPwd() {
      return this.allowPwd;
   }

   public String getDialogType() {
      return this.DialogType;
   }

   public String getFaceControl() {
      return this.faceControl;
   }

   public String getLastCardTime() {
      // Returns an empty string instead of null, so callers can compare or concatenate the result
      // without a null check. A stored empty string comes back the same way, so the two cases
      // can't be told apart.
      String value = this.LastCardTime;
      String result = value;
      if (value == null) {
         result = "";
      }

      return result;
   }

   public List<ListBean> getList() {
      return this.List;
   }

   public List<ListBeanX> getList2() {
      return this.List2;
   }

   public List<List3Bean> getList3() {
      return this.List3;
   }

   public String getServerIP() {
      return this.ServerIP;
   }

   public String getSiteControl() {
      return this.siteControl;
   }

   public String getUserPhoto() {
      return this.UserPhoto;
   }

   public void setAllowPwd(String allowPwd) {
      this.allowPwd = allowPwd;
   }

   public void setDialogType(String dialogType) {
      this.DialogType = dialogType;
   }

   public void setFaceControl(String faceControl) {
      this.faceControl = faceControl;
   }

   public void setLastCardTime(String lastCardTime) {
      this.LastCardTime = lastCardTime;
   }

   public void setList(List<ListBean> list) {
      this.List = list;
   }

   public void setList2(List<ListBeanX> list) {
      this.List2 = list;
   }

   public void setList3(List<List3Bean> list) {
      this.List3 = list;
   }

   public void setServerIP(String serverIP) {
      this.ServerIP = serverIP;
   }

   public void setSiteControl(String siteControl) {
      this.siteControl = siteControl;
   }

   public void setUserPhoto(String userPhoto) {
      this.UserPhoto = userPhoto;
   }

   public static class List3Bean implements Serializable {
      private String AndroidPackageName;
      private String Id;
      private String IosPackageName;

      public String getAndroidPackageName() {
         return this.AndroidPackageName;
      }

      public String getId() {
         return this.Id;
      }

      public String getIosPackageName() {
         return this.IosPackageName;
      }

      public void setAndroidPackageName(String androidPackageName) {
         this.AndroidPackageName = androidPackageName;
      }

      public void setId(String id) {
         this.Id = id;
      }

      public void setIosPackageName(String iosPackageName) {
         this.IosPackageName = iosPackageName;
      }
   }

   public static class ListBeanX implements Serializable {
      private String IconUrl;
      /**
       * MenuId is a primitive int, so an unset entry reads 0, not null.
       */
      private int MenuId;
      private String MenuName;

      public String getIconUrl() {
         return this.IconUrl;
      }

      public int getMenuId() {
         return this.MenuId;
      }

      public String getMenuName() {
         return this.MenuName;
      }

      public void setIconUrl(String iconUrl) {
         this.IconUrl = iconUrl;
      }

      public void setMenuId(int menuId) {
         this.MenuId = menuId;
      }

      public void setMenuName(String menuName) {
         this.MenuName = menuName;
      }
   }

   public static class ListBean implements Serializable {
      /**
       * AroundRange and Id are ints and the coordinates are doubles, so unset values read 0 and
       * 0.0; a site at 0.0, 0.0 looks the same as one whose coordinates were never set.
       */
      private int AroundRange;
      private int Id;
      private String SiteAddress;
      private double SiteLatitude;
      private double SiteLongitude;
      private String TimeZone;

      // Sites are considered equal when their ids match.
      public boolean equals(Object other) {
         // Compares only Id and ignores the address, coordinates, range and time zone; for
         // example, two entries with Id 7 and different addresses are equal. A null argument
         // returns false.
         if (other != null && ((GetInitDataBean.ListBean)other).getId() == this.Id) {
            return true;
         } else {
            return false;
         }
      }

      public int getAroundRange() {
         return this.AroundRange;
      }

      public int getId() {
         return this.Id;
      }

      public String getSiteAddress() {
         return this.SiteAddress;
      }

      public double getSiteLatitude() {
         return this.SiteLatitude;
      }

      public double getSiteLongitude() {
         return this.SiteLongitude;
      }

      public String getTimeZone() {
         return this.TimeZone;
      }

      public int hashCode() {
         // Hashes only Id, matching equals, so equal entries always get the same hash.
         // Objects.hash over one value gives 31 + Id, for example 38 for Id 7.
         return Objects.hash(new Object[]{this.Id});
      }

      public void setAroundRange(int aroundRange) {
         this.AroundRange = aroundRange;
      }

      public void setId(int id) {
         this.Id = id;
      }

      public void setSiteAddress(String siteAddress) {
         this.SiteAddress = siteAddress;
      }

      public void setSiteLatitude(double siteLatitude) {
         this.SiteLatitude = siteLatitude;
      }

      public void setSiteLongitude(double siteLongitude) {
         this.SiteLongitude = siteLongitude;
      }

      public void setTimeZone(String timeZone) {
         this.TimeZone = timeZone;
      }
   }
}
