/*
 * Posts trigger and event logs to the server through RestCall with the function
 * BgEvent-SaveTriggerLog, the user's uid, the device model and "Android" as the device type.
 * saveTriggerLog copies time, site, longitude, latitude, event id and operate info from a
 * TriggerLogBean. saveEventLog sends only an event id and text, with the trigger fields empty.
 * Both posts are fire-and-forget: the success, error and failure callbacks are empty, so no
 * outcome reaches the caller and nothing is retried.
 */
package com.zentaria.iportal.quickstart.util;

import android.annotation.SuppressLint;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.quickstart.bean.TriggerLogBean;
import com.zentaria.iportal.utils.CommonUtils;

public class TriggerLogSender {

  public static void saveTriggerLog(TriggerLogBean triggerLogBean) {
    RestCall.builder().addParam("Func", "BgEvent-SaveTriggerLog")
        .addParam("AccountId", App.getUserUid())
        .addParam("ModelNo", CommonUtils.getDeviceModel())
        .addParam("DeviceType", "Android")
        .addParam("TriggerTime", triggerLogBean.getTriggerTime())
        .addParam("TriggerSite", triggerLogBean.getTriggerSite())
        .addParam("TriggerLongitude", triggerLogBean.getTriggerLongitude())
        .addParam("TriggerLatitude", triggerLogBean.getTriggerLatitude())
        .addParam("EventId", triggerLogBean.getEventId())
        .addParam("OperateInfo", triggerLogBean.getOperateInfo())
        .setSuccessCallback(new SuccessCallback() {
          @SuppressLint("NewApi")
          @Override
          public void onSuccess(String result) {
          }
        }).setErrorCallback(new ErrorCallback() {
          @Override
          public void onError(int result, String msg) {
          }
        }).setFailureCallback(new FailureCallback() {
          @Override
          public void onFailure() {
          }
        }).prepare().post();
  }

  /**
   * Sends the same request as saveTriggerLog, but the four trigger fields are empty strings,
   * eventId goes to EventId and str goes to OperateInfo.
   */
  public static void saveEventLog(String eventId, String str) {
    RestCall.builder().addParam("Func", "BgEvent-SaveTriggerLog")
        .addParam("AccountId", App.getUserUid())
        .addParam("ModelNo", CommonUtils.getDeviceModel())
        .addParam("DeviceType", "Android")
        .addParam("TriggerTime", "") 
        .addParam("TriggerSite", "")
        .addParam("TriggerLongitude", "")
        .addParam("TriggerLatitude", "") 
        .addParam("EventId", eventId)
        .addParam("OperateInfo", str)
        .setSuccessCallback(new SuccessCallback() {
          @SuppressLint("NewApi")
          @Override
          public void onSuccess(String result) {
          }
        }).setErrorCallback(new ErrorCallback() {
          @Override
          public void onError(int result, String msg) {
          }
        }).setFailureCallback(new FailureCallback() {
          @Override
          public void onFailure() {
          }
        }).prepare().post();
  }

  /**
   * Every field is an empty string except OperateInfo, which receives the argument. The setters
   * chain, so the finished bean comes straight out of the builder expression.
   */
  public static TriggerLogBean createTriggerLog(String eventId) {
    TriggerLogBean log = new TriggerLogBean()
        .setTriggerLatitude("")
        .setTriggerLongitude("")
        .setTriggerTime("")
        .setTriggerSite("")
        .setEventId("")
        .setOperateInfo(eventId);
    return log;
  }
}
