/*
 * Records four long values, named for open, show, and the start and end of intent guessing, with
 * plain accessors and no arithmetic or ordering checks.
 */
package com.zentaria.iportal.quickstart.bean;

import java.io.Serializable;

public class GuessIntentLogBean implements Serializable {
    /**
     * Primitive longs default to 0, so a value never set reads as 0, and end minus start only
     * means something once both have been set.
     */
    private long openTime;
    private long showTime;
    private long startGuessIntentTime;
    private long endGuessIntentTime;

    public long getEndGuessIntentTime() {
        return endGuessIntentTime;
    }

    public long getOpenTime() {
        return openTime;
    }

    public long getShowTime() {
        return showTime;
    }

    public long getStartGuessIntentTime() {
        return startGuessIntentTime;
    }

    public void setEndGuessIntentTime(long endGuessIntentTime) {
        this.endGuessIntentTime = endGuessIntentTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public void setStartGuessIntentTime(long startGuessIntentTime) {
        this.startGuessIntentTime = startGuessIntentTime;
    }
}
