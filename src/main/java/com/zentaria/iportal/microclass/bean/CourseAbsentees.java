/*
 * Response model with a list of absentee rows, each an item, a name and a number held as strings.
 * It overrides the CommonResult status getters to return its own isOk and msg fields, and
 * absentees starts as an empty list, so its getter is non-null unless it is replaced.
 */
package com.zentaria.iportal.microclass.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.ArrayList;
import java.util.List;

public class CourseAbsentees extends CommonResult {

    private List<Absentee> absentees = new ArrayList<>();

    @Override
    public String getIsOk() {
        return isOk;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public List<Absentee> getAbsentees() {
        return absentees;
    }

    public void setAbsentees(List<Absentee> absentees) {
        this.absentees = absentees;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private String msg;
    private String isOk;


    /**
     * Non-static inner class, so building one needs an enclosing CourseAbsentees instance.
     */
    public class Absentee {
        private String item;
        private String name;
        private String num;

        public String getItem() {
            return item;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
