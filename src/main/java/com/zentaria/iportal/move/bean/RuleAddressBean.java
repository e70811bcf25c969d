/*
 * Serializable site rule entry holding an address and a surrounding range, both strings stored and
 * returned unchanged. aroundRange is not parsed, unlike the int AroundRange in
 * GetInitDataBean.ListBean.
 */
package com.zentaria.iportal.move.bean;

import java.io.Serializable;

public class RuleAddressBean implements Serializable {
   private String aroundRange;
   private String siteAddress;

   public String getAroundRange() {
      return this.aroundRange;
   }

   public String getSiteAddress() {
      return this.siteAddress;
   }

   public void setAroundRange(String aroundRange) {
      this.aroundRange = aroundRange;
   }

   public void setSiteAddress(String siteAddress) {
      this.siteAddress = siteAddress;
   }
}
