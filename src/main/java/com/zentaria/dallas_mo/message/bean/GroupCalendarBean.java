/*
 * Extends CommonResult with a list of CalendarBean entries, each holding a workDate and an isClick
 * string plus a public isDay flag.
 */
package com.zentaria.dallas_mo.message.bean;

import com.zentaria.dallas_core.bean.CommonResult;

import java.util.List;

/**
 * 日历查询返回bean
 */
public class GroupCalendarBean extends CommonResult{

    private List<CalendarBean> list;

    public List<CalendarBean> getList() {
        return list;
    }

    public void setList(List<CalendarBean> list) {
        this.list = list;
    }

    public static class CalendarBean{

        private String workDate;
        private String isClick;
        /**
         * Public field with no accessor, read and written directly; every new entry starts true,
         * so an entry reads false only after code sets it.
         */
        public boolean isDay = true;

        public String getIsClick() {
            return isClick;
        }

        public String getWorkDate() {
            return workDate;
        }

        public void setIsClick(String isClick) {
            this.isClick = isClick;
        }

        public void setWorkDate(String workDate) {
            this.workDate = workDate;
        }
    }
}
