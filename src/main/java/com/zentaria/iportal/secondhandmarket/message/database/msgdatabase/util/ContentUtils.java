package com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.util;

/**
 * Text checks of the chat screens and the chat store.
 */
public class ContentUtils {

    private ContentUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True for null, "" or text of whitespace only. */
    public static boolean isBlank(CharSequence text) {
        if (isEmpty(text)) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * StorageContextWrapper's test of the configured folder: true when no folder of its own is
     * set (null or blank), so the database stays at the context's default location; any other
     * folder is used as the database directory.
     */
    public static boolean isFolderValid(String folder) {
        return isBlank(folder);
    }
}
