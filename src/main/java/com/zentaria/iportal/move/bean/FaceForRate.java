/*
 * Carries five threshold strings on top of CommonResult: a current threshold, a decrement, and a
 * maximum, minimum and step. None is parsed or range-checked here, so a caller that needs numbers
 * has to convert them and handle null or non-numeric text.
 */
package com.zentaria.iportal.move.bean;

import com.zentaria.iportal.bean.CommonResult;

public class FaceForRate extends CommonResult {
   /**
    * The field names Thresholdmax, Thresholdmin and Thresholdstep begin with a capital letter,
    * while their accessors define the bean properties thresholdmax, thresholdmin and
    * thresholdstep.
    */
   private String Thresholdmax;
   private String Thresholdmin;
   private String Thresholdstep;
   private String threshold;
   private String thresholdDecr;

   public String getThreshold() {
      return this.threshold;
   }

   public String getThresholdDecr() {
      return this.thresholdDecr;
   }

   public String getThresholdmax() {
      return this.Thresholdmax;
   }

   public String getThresholdmin() {
      return this.Thresholdmin;
   }

   public String getThresholdstep() {
      return this.Thresholdstep;
   }

   public void setThreshold(String threshold) {
      this.threshold = threshold;
   }

   public void setThresholdDecr(String thresholdDecr) {
      this.thresholdDecr = thresholdDecr;
   }

   public void setThresholdmax(String thresholdmax) {
      this.Thresholdmax = thresholdmax;
   }

   public void setThresholdmin(String thresholdmin) {
      this.Thresholdmin = thresholdmin;
   }

   public void setThresholdstep(String thresholdstep) {
      this.Thresholdstep = thresholdstep;
   }
}
