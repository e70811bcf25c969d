/*
 * Response model with a list of per-day attendance entries, each holding a numeric date, a flag
 * string and a boolean that callers set through setInCurrentMon. The flag defaults to an empty
 * string and the boolean to false.
 */
package com.zentaria.iportal.microclass.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class AttendStatusReport extends CommonResult{

    private List<AttendStatusLT> list;

    public class AttendStatusLT {
        private int attendDate;
        private String attendFlag = "";

        public int getAttendDate() {
            return attendDate;
        }

        public String getAttendFlag() {
            return attendFlag;
        }

        public boolean isInCurrentMon() {
            return inCurrentMon;
        }

        /**
         * Keeps only the first eight characters as an int, so "12345678abc" gives 12345678. A
         * shorter string throws StringIndexOutOfBoundsException, and non-digits throw
         * NumberFormatException.
         */
        public void setAttendDate(String attendDate) {
            this.attendDate = Integer.valueOf(attendDate.substring(0, 8));
        }

        public void setAttendFlag(String attendFlag) {
            this.attendFlag = attendFlag;
        }

        public void setInCurrentMon(boolean inCurrentMon) {
            this.inCurrentMon = inCurrentMon;
        }

        private boolean inCurrentMon = false;

        public void setAttendDate(int attendDate) {
            this.attendDate = attendDate;
        }
    }

    public List<AttendStatusLT> getList() {
        return list;
    }

    public void setList(List<AttendStatusLT> list) {
        this.list = list;
    }
}
