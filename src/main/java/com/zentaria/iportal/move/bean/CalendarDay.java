/*
 * Serializable holder for one calendar day: a workDate string, a datatype, three status strings
 * (isLeave, isRecord, isexception) and a boolean flag, each read and written through plain
 * accessors.
 */
package com.zentaria.iportal.move.bean;

import java.io.Serializable;

public class CalendarDay implements Serializable {
   private String datatype;
   /**
    * Starts as true, so a new instance reports isDay() true until setDay(false) is called.
    */
   private boolean isDay = true;
   private String isLeave;
   private String isRecord;
   private String isexception;
   private String workDate;

   public String getDatatype() {
      return this.datatype;
   }

   public String getIsLeave() {
      return this.isLeave;
   }

   public String getIsRecord() {
      return this.isRecord;
   }

   public String getIsexception() {
      return this.isexception;
   }

   public String getWorkDate() {
      return this.workDate;
   }

   /**
    * The boolean accessor pair is isDay/setDay, so tools that follow JavaBeans naming see a
    * property named day, not isDay.
    */
   public boolean isDay() {
      return this.isDay;
   }

   public void setDatatype(String datatype) {
      this.datatype = datatype;
   }

   public void setDay(boolean isDay) {
      this.isDay = isDay;
   }

   public void setIsLeave(String isLeave) {
      this.isLeave = isLeave;
   }

   public void setIsRecord(String isRecord) {
      this.isRecord = isRecord;
   }

   public void setIsexception(String isexception) {
      this.isexception = isexception;
   }

   public void setWorkDate(String workDate) {
      this.workDate = workDate;
   }
}
