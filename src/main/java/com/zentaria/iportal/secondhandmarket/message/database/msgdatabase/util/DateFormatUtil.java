package com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers of the chat store and the payment lists. Date-only text is "yyyy-MM-dd"
 * (picker text like "2024-3-5" parses too); date-time text is "yyyy-MM-dd HH:mm:ss".
 */
public class DateFormatUtil {

    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateFormatUtil() {
    }

    /** Formats with the given SimpleDateFormat pattern. */
    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Formats as date-time text. */
    public static String format(Date date) {
        return format(date, DATE_TIME_PATTERN);
    }

    /** Chat time of a record or message: date-time text. */
    public static String formatDate(Date date) {
        return format(date, DATE_TIME_PATTERN);
    }

    /** Parses date-time text. */
    public static Date parse(String text) throws ParseException {
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault()).parse(text);
    }

    /** Parses date-time text, or date-only text when it has no time part. */
    public static Date parseDate(String text) throws ParseException {
        try {
            return parse(text);
        } catch (ParseException e) {
            return stringToDate(text);
        }
    }

    /** Parses the leading date of the text (any time part is ignored). */
    public static Date stringToDate(String text) throws ParseException {
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).parse(text);
    }

    /** Like stringToDate; a text that does not parse throws IllegalArgumentException. */
    public static Date toDate(String text) {
        try {
            return stringToDate(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
