/*
 * Extends CommonResult with a Protocol string, a UserInfo string and a list of ListBean entries,
 * where each entry holds an id, a name and a url as strings. All accessors store and return values
 * unchanged.
 */
package com.zentaria.iportal.move.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class FaceCollecttionTipBean extends CommonResult {
   /**
    * The field is named List, the same as the imported java.util.List; where a type is expected,
    * as in List<ListBean>, the name still means the interface, while this.List refers to the
    * field.
    */
   private List<ListBean> List;
   private String Protocol;
   private String UserInfo;

   public List<ListBean> getList() {
      return this.List;
   }

   public String getProtocol() {
      return this.Protocol;
   }

   public String getUserInfo() {
      return this.UserInfo;
   }

   public void setList(List<ListBean> list) {
      this.List = list;
   }

   public void setProtocol(String protocol) {
      this.Protocol = protocol;
   }

   public void setUserInfo(String userInfo) {
      this.UserInfo = userInfo;
   }

   /**
    * Here Id is a string, unlike the int Id of the site entries in GetInitDataBean.ListBean.
    */
   public static class ListBean implements Serializable {
      private String Id;
      private String Name;
      private String Url;

      public String getId() {
         return this.Id;
      }

      public String getName() {
         return this.Name;
      }

      public String getUrl() {
         return this.Url;
      }

      public void setId(String id) {
         this.Id = id;
      }

      public void setName(String name) {
         this.Name = name;
      }

      public void setUrl(String url) {
         this.Url = url;
      }
   }
}
