/*
 * Wraps a nested ObjResult in a CommonResult and gives both a readable toString. The outer
 * toString passes obj to StringBuilder.append(Object), which calls ObjResult.toString, so printing
 * the outer result also prints the inner fields. A null obj prints as the text null.
 */
package com.zentaria.iportal.move.bean;

import com.zentaria.iportal.bean.CommonResult;

public class FaceCaptureResult extends CommonResult {
   private ObjResult obj;

   public ObjResult getObj() {
      return this.obj;
   }

   public void setObj(ObjResult obj) {
      this.obj = obj;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("FaceCaptureResult{obj=");
      builder.append(this.obj);
      builder.append('}');
      return builder.toString();
   }

   /**
    * ObjResult itself extends CommonResult and holds four strings: an image name, a plate, a local
    * time and a face rate. All four are kept as text and none is parsed.
    */
   public static class ObjResult extends CommonResult {
      private String faceRate;
      private String img_name;
      private String localTime;
      private String plate;

      public String getFaceRate() {
         return this.faceRate;
      }

      public String getImg_name() {
         return this.img_name;
      }

      public String getLocalTime() {
         return this.localTime;
      }

      public String getPlate() {
         return this.plate;
      }

      public void setFaceRate(String faceRate) {
         this.faceRate = faceRate;
      }

      public void setImg_name(String img_name) {
         this.img_name = img_name;
      }

      public void setLocalTime(String localTime) {
         this.localTime = localTime;
      }

      public void setPlate(String plate) {
         this.plate = plate;
      }

      public String toString() {
         StringBuilder builder = new StringBuilder();
         // Fields print in the order img_name, plate, localTime, faceRate, each in single quotes,
         // and a null field prints as null inside them; for example, img_name a.jpg with all else
         // unset gives ObjResult{img_name='a.jpg', plate='null', localTime='null',
         // faceRate='null'}.
         builder.append("ObjResult{img_name='");
         builder.append(this.img_name);
         builder.append('\'');
         builder.append(", plate='");
         builder.append(this.plate);
         builder.append('\'');
         builder.append(", localTime='");
         builder.append(this.localTime);
         builder.append('\'');
         builder.append(", faceRate='");
         builder.append(this.faceRate);
         builder.append('\'');
         builder.append('}');
         return builder.toString();
      }
   }
}
