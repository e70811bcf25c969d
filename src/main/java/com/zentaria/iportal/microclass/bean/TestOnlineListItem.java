/*
 * Holds one online test listing as fifteen String properties with plain accessors and no derived
 * values. Nothing is validated, and each property is null until set.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

public class TestOnlineListItem implements Serializable {
    /**
     * Field names use underscores, and the accessors keep them, for example getCourse_id.
     * JavaBeans introspection lowers only the first letter of Course_id, giving the property name
     * course_id, so names here are not camelCase like the other item beans.
     */
    private String course_category;
    private String course_id;
    private String course_limit;
    private String course_name;
    private String end_eum_emp;
    private String exam_emp_num;
    /**
     * exam_end_date, limit_time and pass_score are plain text, and no date or number parsing
     * happens here. Comparisons against the clock or a score need conversion by the caller.
     */
    private String exam_end_date;
    /**
     * LIB_ID is all capitals. Its accessor getLIB_ID leaves a name whose first two letters are
     * uppercase, so JavaBeans introspection keeps it as LIB_ID rather than lowering the first
     * letter.
     */
    private String LIB_ID;
    private String limit_time;
    private String pass_score;
    private String pic_url;
    private String schedule_id;
    /**
     * status_flag accepts any text, and no set of allowed values is enforced.
     */
    private String status_flag;
    private String test_comment;
    private String topic_num;

    public String getCourse_category() {
        return course_category;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getCourse_limit() {
        return course_limit;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getEnd_eum_emp() {
        return end_eum_emp;
    }

    public String getExam_emp_num() {
        return exam_emp_num;
    }

    public String getExam_end_date() {
        return exam_end_date;
    }

    public String getLIB_ID() {
        return LIB_ID;
    }

    public String getLimit_time() {
        return limit_time;
    }

    public String getPass_score() {
        return pass_score;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getSchedule_id() {
        return schedule_id;
    }

    public String getStatus_flag() {
        return status_flag;
    }

    public String getTest_comment() {
        return test_comment;
    }

    public String getTopic_num() {
        return topic_num;
    }

    public void setCourse_category(String course_category) {
        this.course_category = course_category;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCourse_limit(String course_limit) {
        this.course_limit = course_limit;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public void setEnd_eum_emp(String end_eum_emp) {
        this.end_eum_emp = end_eum_emp;
    }

    public void setExam_emp_num(String exam_emp_num) {
        this.exam_emp_num = exam_emp_num;
    }

    public void setExam_end_date(String exam_end_date) {
        this.exam_end_date = exam_end_date;
    }

    public void setLIB_ID(String LIB_ID) {
        this.LIB_ID = LIB_ID;
    }

    public void setLimit_time(String limit_time) {
        this.limit_time = limit_time;
    }

    public void setPass_score(String pass_score) {
        this.pass_score = pass_score;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setSchedule_id(String schedule_id) {
        this.schedule_id = schedule_id;
    }

    public void setStatus_flag(String status_flag) {
        this.status_flag = status_flag;
    }

    public void setTest_comment(String test_comment) {
        this.test_comment = test_comment;
    }

    public void setTopic_num(String topic_num) {
        this.topic_num = topic_num;
    }
}
