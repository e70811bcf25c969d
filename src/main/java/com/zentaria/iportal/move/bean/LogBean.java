package com.zentaria.iportal.move.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/**
 * Wraps a list of log items. The list stays null until it is set.
 */
public class LogBean extends CommonResult {
   private List<LogItemBean> list;

   public List<LogItemBean> getList() {
      return this.list;
   }

   public void setList(List<LogItemBean> list) {
      this.list = list;
   }
}
