/*
 * Serializable icon description with three strings: a type, an image and a name. Each is stored
 * and returned unchanged and is null until its setter is called.
 */
package com.zentaria.iportal.move.bean;

import java.io.Serializable;

public class CalendarInfo implements Serializable {
   private String iconType;
   private String iconimg;
   private String iconname;

   public String getIconType() {
      return this.iconType;
   }

   public String getIconimg() {
      return this.iconimg;
   }

   public String getIconname() {
      return this.iconname;
   }

   public void setIconType(String iconType) {
      this.iconType = iconType;
   }

   public void setIconimg(String iconimg) {
      this.iconimg = iconimg;
   }

   public void setIconname(String iconname) {
      this.iconname = iconname;
   }
}
