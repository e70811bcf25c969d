package com.zentaria.dallas_core.database.msgdatabase.time;

public class StringUtils2 {

    /**
     * Null and zero-length both count as empty; whitespace-only text does not.
     */
    public static boolean isEmptyString(String string) {
        if (string == null || string.length() == 0) {
            return true;
        }

        return false;
    }

    public static boolean isEmptyObject(Object object) {
        if (object == null) return true;
        return isEmptyString(object.toString());
    }

}
