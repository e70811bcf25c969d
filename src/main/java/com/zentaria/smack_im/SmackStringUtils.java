package com.zentaria.smack_im;

/**
 * String helpers the chat module's Smack fork had in org.jivesoftware.smack.util.StringUtils and
 * plain Smack 4.1 lacks.
 */
public final class SmackStringUtils {

    private SmackStringUtils() {
    }

    /** The first maxLength characters of text (all of it when shorter; null stays null). */
    public static String cutString(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }
}
