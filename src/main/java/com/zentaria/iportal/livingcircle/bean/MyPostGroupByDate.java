/*
 * Serializable bucket of posts that share one date, with separate string labels for the day, the
 * year and month, and the full date, plus the PostDetailBean list for that date. MyPostGroupResult
 * holds a list of these buckets.
 */
package com.zentaria.iportal.livingcircle.bean;

import java.io.Serializable;
import java.util.List;

public class MyPostGroupByDate implements Serializable {

    private String dayName;    //日
    private String monthName;  //年月
    private String postDate;   //年月日
    /**
     * Stays null until setPostList is called; nothing here checks that the posts match postDate.
     */
    private List<PostDetailBean> postList;

    public String getDayName() {
        return dayName;
    }

    public String getMonthName() {
        return monthName;
    }

    public String getPostDate() {
        return postDate;
    }

    public List<PostDetailBean> getPostList() {
        return postList;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public void setPostList(List<PostDetailBean> postList) {
        this.postList = postList;
    }

}
