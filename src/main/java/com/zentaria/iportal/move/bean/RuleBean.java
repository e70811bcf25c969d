/*
 * Pairs two lists on top of CommonResult: RuleInfoBean entries in list and RuleAddressBean entries
 * in list2. Both are held by reference and are null until set.
 */
package com.zentaria.iportal.move.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class RuleBean extends CommonResult {
   private List<RuleInfoBean> list;
   private List<RuleAddressBean> list2;

   public List<RuleInfoBean> getList() {
      return this.list;
   }

   public List<RuleAddressBean> getList2() {
      return this.list2;
   }

   public void setList(List<RuleInfoBean> list) {
      this.list = list;
   }

   public void setList2(List<RuleAddressBean> list2) {
      this.list2 = list2;
   }
}
