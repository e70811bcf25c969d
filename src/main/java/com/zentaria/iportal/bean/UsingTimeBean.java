/*
 * Records one period of app use as two millisecond timestamps, and renders them as a quoted pair
 * of local times.
 */
package com.zentaria.iportal.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 记录应用使用时间类
 */

public class UsingTimeBean {
    private long inTime;
    private long outTime;

    public long getInTime() {
        return inTime;
    }

    public long getOutTime() {
        return outTime;
    }

    /**
     * A new formatter is built on every call, so no formatter state is shared between threads.
     * Times are shown in Asia/Shanghai, which is UTC+8. For example, inTime 0 and outTime 1500
     * give "19700101080000.000,19700101080001.500" wrapped in double quotes. An unset time is 0
     * and prints as that epoch instant.
     */
    public String getString() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss.SSS");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return "\"" + simpleDateFormat.format(new Date(inTime)) + "," + simpleDateFormat.format(new Date(outTime)) + "\"";
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }
}
