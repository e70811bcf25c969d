/*
 * Carries a list of CalendarDetailItem groups on top of CommonResult; the getter returns the
 * stored reference unchanged, and it is null until set.
 */
package com.zentaria.iportal.move.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class CalendarDetail extends CommonResult {
   private List<CalendarDetailItem> list;

   public List<CalendarDetailItem> getList() {
      return this.list;
   }

   public void setList(List<CalendarDetailItem> list) {
      this.list = list;
   }
}
