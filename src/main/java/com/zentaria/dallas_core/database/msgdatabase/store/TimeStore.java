package com.zentaria.dallas_core.database.msgdatabase.store;

import com.zentaria.dallas_core.database.msgdatabase.time.DateUtils2;

/**
 * Time values sent with the contact-book requests, in the server's "yyyy/MM/dd HH:mm:ss" form
 * (the same form AddFriendApply sends as ApplyTime).
 */
public final class TimeStore {

    private TimeStore() {
    }

    /** The current local time. */
    public static String getTime() {
        return DateUtils2.formatNow("yyyy/MM/dd HH:mm:ss");
    }
}
