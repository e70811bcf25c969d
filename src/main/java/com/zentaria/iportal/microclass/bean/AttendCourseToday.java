/*
 * Response model with a list of attendance rows for courses, each holding an attend flag, course
 * name, day time, and sign-in and sign-out times as strings. The status fields come from
 * CommonResult, and list is null until setList runs.
 */
package com.zentaria.iportal.microclass.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class AttendCourseToday extends CommonResult{

    private List<CourseTodayLT> list;

    /**
     * Non-static inner class, so code that builds one needs an enclosing instance, as in outer.new
     * CourseTodayLT().
     */
    public class CourseTodayLT {
        private String attendFlag;
        private String courseName;
        private String dayTime;
        private String signInTime;
        private String signOutTime;

        public String getAttendFlag() {
            return attendFlag;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getDayTime() {
            return dayTime;
        }

        public String getSignInTime() {
            return signInTime;
        }

        public String getSignOutTime() {
            return signOutTime;
        }

        public void setAttendFlag(String attendFlag) {
            this.attendFlag = attendFlag;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setDayTime(String dayTime) {
            this.dayTime = dayTime;
        }

        public void setSignInTime(String signInTime) {
            this.signInTime = signInTime;
        }

        public void setSignOutTime(String signOutTime) {
            this.signOutTime = signOutTime;
        }
    }

    public List<CourseTodayLT> getList() {
        return list;
    }

    public void setList(List<CourseTodayLT> list) {
        this.list = list;
    }

}
