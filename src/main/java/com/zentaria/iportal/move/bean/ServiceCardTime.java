/*
 * Serializable holder for a start time, an end time and a result, all stored as strings and
 * returned unchanged, plus a toString that joins the three into one line.
 */
package com.zentaria.iportal.move.bean;

import java.io.Serializable;

public class ServiceCardTime implements Serializable {
   private String endTime;
   private String result;
   private String startTime;

   public String getEndTime() {
      return this.endTime;
   }

   public String getResult() {
      return this.result;
   }

   public String getStartTime() {
      return this.startTime;
   }

   public void setEndTime(String endTime) {
      this.endTime = endTime;
   }

   public void setResult(String result) {
      this.result = result;
   }

   public void setStartTime(String startTime) {
      this.startTime = startTime;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      // Builds the text Start:<startTime>, End:<endTime>, <result>} and prints a null field as
      // null; for example, start 08:00, end 18:00 and result OK give Start:08:00, End:18:00, OK}.
      builder.append("Start:");
      builder.append(this.startTime);
      builder.append(", End:");
      builder.append(this.endTime);
      builder.append(", ");
      builder.append(this.result);
      builder.append("}");
      return builder.toString();
   }
}
