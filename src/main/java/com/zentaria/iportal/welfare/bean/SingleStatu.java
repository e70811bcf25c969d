/*
 * Holds one project status row. It reads the id and status from whichever key the JSON uses,
 * through fastjson alternate names, and keeps the creation, edit and end times as text along with
 * the welfare type and id.
 */
package com.zentaria.iportal.welfare.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SingleStatu  implements Serializable{
   /**
    * Filled from either a ProjectId or an Id key, so rows from differently shaped responses end up
    * in the same field.
    */
   @JSONField(alternateNames = {"ProjectId","Id"})
   private String ProjectId;
   private String ProjectName;
   @JSONField(alternateNames = {"IsStatue","SatisfactionStatus"})
   private String IsStatue;//（满意度等） ：key值不一样，使用fastJson注解兼容

   private String CreateDt;
   private String LastEditDt;
   private String ProjectEndTime;//结束日期时间
   /**
    * Stays "0" when neither the JSON nor setWelfareType supplies a value.
    */
   private String WelfareType="0";//0：成员  1:家属
   private String WelfareId;//选择成员或家属之后的id

   public String getProjectId() {
      return ProjectId;
   }

   public String getProjectName() {
      return ProjectName;
   }

   public String getIsStatue() {
      return IsStatue;
   }

   public String getCreateDt() {
      return CreateDt;
   }

   public String getLastEditDt() {
      return LastEditDt;
   }

   public String getProjectEndTime() {
      return ProjectEndTime;
   }

   public String getWelfareType() {
      return WelfareType;
   }

   public String getWelfareId() {
      return WelfareId;
   }

   /**
    * The setter repeats the field's alternate names; keep both lists identical when changing
    * either one.
    */
   @JSONField(alternateNames = {"ProjectId","Id"})
   public void setProjectId(String projectId) {
      ProjectId = projectId;
   }

   public void setProjectName(String projectName) {
      ProjectName = projectName;
   }

   /**
    * Same pairing as for ProjectId: these names must match the ones on the IsStatue field.
    */
   @JSONField(alternateNames = {"IsStatue","SatisfactionStatus"})
   public void setIsStatue(String isStatue) {
      IsStatue = isStatue;
   }

   public void setCreateDt(String createDt) {
      CreateDt = createDt;
   }

   public void setLastEditDt(String lastEditDt) {
      LastEditDt = lastEditDt;
   }

   public void setProjectEndTime(String projectEndTime) {
      ProjectEndTime = projectEndTime;
   }

   public void setWelfareType(String welfareType) {
      WelfareType = welfareType;
   }

   public void setWelfareId(String welfareId) {
      WelfareId = welfareId;
   }
}
