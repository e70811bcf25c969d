/*
 * Holds two lists on top of CommonResult: CalendarDay entries in list and CalendarInfo entries in
 * list2. The getters and setters pass the list references straight through, and each list is null
 * until it is set.
 */
package com.zentaria.iportal.move.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class CalendarBean extends CommonResult {
   private List<CalendarDay> list;
   private List<CalendarInfo> list2;

   public List<CalendarDay> getList() {
      return this.list;
   }

   public List<CalendarInfo> getList2() {
      return this.list2;
   }

   public void setList(List<CalendarDay> list) {
      this.list = list;
   }

   public void setList2(List<CalendarInfo> list2) {
      this.list2 = list2;
   }
}
