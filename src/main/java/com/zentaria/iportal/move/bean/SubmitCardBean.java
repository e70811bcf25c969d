/*
 * Serializable holder of nine strings: an alert with button text and info, a carding id, a dialog
 * type, IsOK, a message, a server address and a last card time. getAlertButton, getAlertInfo and
 * getCardingId map null to an empty string, while getDialogType, getIsOK, getLastCardTime, getMsg
 * and getServerIP return null when their field is unset.
 */
package com.zentaria.iportal.move.bean;

import java.io.Serializable;

public class SubmitCardBean implements Serializable {
   private String Alert;
   private String AlertButton;
   private String AlertInfo;
   private String CardingId;
   private String DialogType;
   private String IsOK;
   private String Msg;
   private String ServerIP;
   /**
    * lastCardTime begins in lowercase while the other eight fields are capitalized. Its getter
    * here returns null when unset, unlike GetInitDataBean.getLastCardTime, which returns an empty
    * string.
    */
   private String lastCardTime;

   // Always reports "Y", whatever was stored in Alert.
   public String getAlert() {
      return "Y";
   }

   public String getAlertButton() {
      // A stored null and a stored empty string both read back as an empty string; getAlertInfo
      // and getCardingId follow the same rule.
      String value = this.AlertButton;
      String result = value;
      if (value == null) {
         result = "";
      }

      return result;
   }

   public String getAlertInfo() {
      String value = this.AlertInfo;
      String result = value;
      if (value == null) {
         result = "";
      }

      return result;
   }

   public String getCardingId() {
      String value = this.CardingId;
      String result = value;
      if (value == null) {
         result = "";
      }

      return result;
   }

   public String getDialogType() {
      return this.DialogType;
   }

   public String getIsOK() {
      return this.IsOK;
   }

   public String getLastCardTime() {
      return this.lastCardTime;
   }

   public String getMsg() {
      return this.Msg;
   }

   public String getServerIP() {
      return this.ServerIP;
   }

   public void setAlert(String alert) {
      this.Alert = alert;
   }

   public void setAlertButton(String alertButton) {
      this.AlertButton = alertButton;
   }

   public void setAlertInfo(String alertInfo) {
      this.AlertInfo = alertInfo;
   }

   public void setCardingId(String cardingId) {
      this.CardingId = cardingId;
   }

   public void setDialogType(String dialogType) {
      this.DialogType = dialogType;
   }

   public void setIsOK(String isOK) {
      this.IsOK = isOK;
   }

   public void setLastCardTime(String lastCardTime) {
      this.lastCardTime = lastCardTime;
   }

   public void setMsg(String msg) {
      this.Msg = msg;
   }

   public void setServerIP(String serverIP) {
      this.ServerIP = serverIP;
   }
}
