/*
 * Carries one personnel move record: its type, its reason, the move and effective dates, and the
 * values before and after the move, each a String set and read through plain accessors. It does
 * not implement Serializable, nothing here parses dates or checks values, and unset fields stay
 * null.
 */
package com.zentaria.iportal.bean;

public class PersonnelChangesDetail {
    /**
     * Dates are plain text, so ordering or comparing them needs parsing by the caller.
     */
    private String effective_date;
    private String move_after;
    private String move_before;
    private String move_date;
    private String move_reason;
    private String move_type;
    public String getEffective_date() {
        return effective_date;
    }

    public String getMove_after() {
        return move_after;
    }

    public String getMove_before() {
        return move_before;
    }

    public String getMove_date() {
        return move_date;
    }

    public String getMove_reason() {
        return move_reason;
    }

    public String getMove_type() {
        return move_type;
    }

    public void setEffective_date(String effective_date) {
        this.effective_date = effective_date;
    }

    public void setMove_after(String move_after) {
        this.move_after = move_after;
    }

    public void setMove_before(String move_before) {
        this.move_before = move_before;
    }

    public void setMove_date(String move_date) {
        this.move_date = move_date;
    }

    public void setMove_reason(String move_reason) {
        this.move_reason = move_reason;
    }

    public void setMove_type(String move_type) {
        this.move_type = move_type;
    }
}
