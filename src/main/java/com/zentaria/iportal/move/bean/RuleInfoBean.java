/*
 * Serializable rule entry with a start time, an end time and two flag strings, isNeedFace and
 * isOutCard, each paired with its own color string. All six values are plain strings stored as
 * given, so nothing here checks that startTime comes before endTime.
 */
package com.zentaria.iportal.move.bean;

import java.io.Serializable;

public class RuleInfoBean implements Serializable {
   private String endTime;
   private String isNeedFace;
   /**
    * Each color field is independent of its flag: setting isNeedFace leaves isNeedFaceColor
    * unchanged, and the same is true for isOutCard and isOutCardColor.
    */
   private String isNeedFaceColor;
   private String isOutCard;
   private String isOutCardColor;
   private String startTime;

   public String getEndTime() {
      return this.endTime;
   }

   public String getIsNeedFace() {
      return this.isNeedFace;
   }

   public String getIsNeedFaceColor() {
      return this.isNeedFaceColor;
   }

   public String getIsOutCard() {
      return this.isOutCard;
   }

   public String getIsOutCardColor() {
      return this.isOutCardColor;
   }

   public String getStartTime() {
      return this.startTime;
   }

   public void setEndTime(String endTime) {
      this.endTime = endTime;
   }

   public void setIsNeedFace(String isNeedFace) {
      this.isNeedFace = isNeedFace;
   }

   public void setIsNeedFaceColor(String isNeedFaceColor) {
      this.isNeedFaceColor = isNeedFaceColor;
   }

   public void setIsOutCard(String isOutCard) {
      this.isOutCard = isOutCard;
   }

   public void setIsOutCardColor(String isOutCardColor) {
      this.isOutCardColor = isOutCardColor;
   }

   public void setStartTime(String startTime) {
      this.startTime = startTime;
   }
}
