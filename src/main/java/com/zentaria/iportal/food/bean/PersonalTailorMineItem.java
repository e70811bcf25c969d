/*
 * Status summary with six String values: acceptance, ongoing, evaluate, tostart, waiting and
 * status. PersonalTailorMine keeps one instance for initiated items and one for received items, so
 * both sides report the same fields.
 */
package com.zentaria.iportal.food.bean;

import com.zentaria.iportal.bean.CommonResult;

public class PersonalTailorMineItem extends CommonResult {

    private static final long serialVersionUID = 1L;

    /**
     * Values stay as text as received. Nothing here parses them, so callers must convert any count
     * before arithmetic or comparison.
     */
    private String acceptance;

    private String ongoing;

    private String evaluate;

    /**
     * Lowercase tostart gives the accessor names getTostart and setTostart. Renaming the field to
     * toStart would mean renaming both accessors to match.
     */
    private String tostart;

    private String waiting;

    private String status;

    public String getAcceptance() {
        return acceptance;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public String getOngoing() {
        return ongoing;
    }

    public String getStatus() {
        return status;
    }

    public String getTostart() {
        return tostart;
    }

    public String getWaiting() {
        return waiting;
    }

    public void setAcceptance(String acceptance) {
        this.acceptance = acceptance;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public void setOngoing(String ongoing) {
        this.ongoing = ongoing;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTostart(String tostart) {
        this.tostart = tostart;
    }

    public void setWaiting(String waiting) {
        this.waiting = waiting;
    }
}
