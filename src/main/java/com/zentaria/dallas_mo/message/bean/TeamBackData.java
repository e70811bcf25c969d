/*
 * Bundles the three parts of an activity result (request code, result code and returned Intent) so
 * they travel as one object; the three-argument constructor fills all of them, while the empty one
 * leaves both codes at 0 and data null until the setters run.
 */
package com.zentaria.dallas_mo.message.bean;

import java.io.Serializable;

/**
 * EventBus event: an activity result for the web page of the team chat.
 */
public class TeamBackData implements Serializable {
    private int requestCode;
    private int resultCode;
    /**
     * May be null, as an activity result can come back with no Intent.
     */
    private android.content.Intent data;

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public android.content.Intent getData() {
        return data;
    }

    public void setData(android.content.Intent data) {
        this.data = data;
    }

    /**
     * Leaves requestCode and resultCode at 0, so a reader cannot tell an unset code from a real 0.
     */
    public TeamBackData() {
    }

    public TeamBackData(int requestCode, int resultCode, android.content.Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
