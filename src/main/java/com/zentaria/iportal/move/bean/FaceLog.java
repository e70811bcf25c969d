/*
 * Extends CommonResult with one string, outRecordid, which is stored and returned unchanged and is
 * null until set.
 */
package com.zentaria.iportal.move.bean;

import com.zentaria.iportal.bean.CommonResult;

public class FaceLog extends CommonResult {
   private String outRecordid;

   public String getOutRecordid() {
      return this.outRecordid;
   }

   public void setOutRecordid(String outRecordid) {
      this.outRecordid = outRecordid;
   }
}
