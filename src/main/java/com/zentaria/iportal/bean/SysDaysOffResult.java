/*
 * Carries a code, a times value and a system hours value, all strings, on top of CommonResult, and
 * toString prints all three. The nested TAG class holds a FLAG key and one key for each field.
 */
package com.zentaria.iportal.bean;

public class SysDaysOffResult extends CommonResult {

    private static final long serialVersionUID = 1L;
    private String haea_code;
    private String haea_times;
    private String sysHours;

    public String getHaea_code() {
        return haea_code;
    }

    public String getHaea_times() {
        return haea_times;
    }

    public String getSysHours() {
        return sysHours;
    }

    public void setHaea_code(String haea_code) {
        this.haea_code = haea_code;
    }

    public void setHaea_times(String haea_times) {
        this.haea_times = haea_times;
    }

    public void setSysHours(String sysHours) {
        this.sysHours = sysHours;
    }


    @Override
    public String toString() {
        return "SysDaysOffResult [haea_code=" + haea_code + ", haea_times=" + haea_times + ", sysHours=" + sysHours + "]";
    }


    /**
     * Not static, yet its constants can still be read as SysDaysOffResult.TAG.HAEA_CODE, because
     * static final String fields initialized with literals are compile-time constants.
     */
    public class TAG {
        public static final String FLAG = "GetSysTiaoXiuHoursResult";

        public static final String HAEA_CODE = "HAEA_CODE";
        public static final String HAEA_TIMES = "HAEA_TIMES";
        public static final String SYS_HOURS = "SysHours";

    }


}
