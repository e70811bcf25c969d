/*
 * Serializable group of CalendarDetailItemBean entries that share one type id, type name and color
 * value string. All four fields start null and are stored and returned directly.
 */
package com.zentaria.iportal.move.bean;

import java.io.Serializable;
import java.util.List;

public class CalendarDetailItem implements Serializable {
   private String colorValue;
   /**
    * The setter keeps the caller's list, not a copy, so later changes the caller makes to that
    * list also show through getList.
    */
   private List<CalendarDetailItemBean> list;
   private String typeId;
   private String typeName;

   public String getColorValue() {
      return this.colorValue;
   }

   public List<CalendarDetailItemBean> getList() {
      return this.list;
   }

   public String getTypeId() {
      return this.typeId;
   }

   public String getTypeName() {
      return this.typeName;
   }

   public void setColorValue(String colorValue) {
      this.colorValue = colorValue;
   }

   public void setList(List<CalendarDetailItemBean> list) {
      this.list = list;
   }

   public void setTypeId(String typeId) {
      this.typeId = typeId;
   }

   public void setTypeName(String typeName) {
      this.typeName = typeName;
   }
}
