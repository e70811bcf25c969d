package com.zentaria.iportal.bean;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One home-page section view with its visibility record: when it came into view, when it left,
 * and how many whole seconds it was shown. getString() gives the record as the JSON object that
 * the page-log upload sends in its list.
 */
public class ViewBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private transient View view;
    private String sectionId;
    private String page;
    private boolean show;
    private boolean dismiss;
    private long inTime;
    private long outTime;
    private long showTime;

    public ViewBean() {
    }

    public ViewBean(View view, String sectionId, String page) {
        this.view = view;
        this.sectionId = sectionId;
        this.page = page;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isDismiss() {
        return dismiss;
    }

    public void setDismiss(boolean dismiss) {
        this.dismiss = dismiss;
    }

    public long getInTime() {
        return inTime;
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }

    public long getOutTime() {
        return outTime;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    /** Clears the record after it has been saved, so the next appearance starts afresh. */
    public void setDefault() {
        show = false;
        dismiss = false;
        inTime = 0;
        outTime = 0;
        showTime = 0;
    }

    /** The record as a JSON object: section, page, in/out times (ms) and shown seconds. */
    public String getString() {
        JSONObject object = new JSONObject();
        try {
            object.put("SectionId", sectionId);
            object.put("Page", page);
            object.put("InTime", inTime);
            object.put("OutTime", outTime);
            object.put("ShowTime", showTime);
        } catch (JSONException e) {
            return "";
        }
        return object.toString();
    }
}
