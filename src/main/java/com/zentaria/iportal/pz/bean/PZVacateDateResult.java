/*
 * Extends VacateDateResult with a leave-hours value, which is kept as text.
 */
package com.zentaria.iportal.pz.bean;

import com.zentaria.iportal.bean.VacateDateResult;

public class PZVacateDateResult extends VacateDateResult
{
    private String leaveHours;// 请假时数

    public String getLeaveHours()
    {
        return leaveHours;
    }

    public void setLeaveHours(String leaveHours)
    {
        // Stored unchanged, with no parsing or range check.
        this.leaveHours = leaveHours;
    }
}
