/*
 * Static text helpers with no state of their own, shared by the screens. Many of the short methods
 * are aliases that forward unchanged to another method here, so a change to that method changes
 * every alias with it. The rest check emptiness, paths and ranges, read and build URL queries,
 * split text on a literal delimiter and group amounts by thousands.
 */
package com.zentaria.iportal.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers shared by the screens: empty checks, URL query building from a menu's Args
 * JSON, placeholders of a title format, clipboard and TextView filling.
 */
public class StringUtils2 {

    private StringUtils2() {
    }

    /** True for null and for text of length 0. */
    public static boolean isEmpty(Object text) {
        // Goes through toString, so any object whose text is empty, such as an empty
        // StringBuilder, counts as empty too.
        return text == null || text.toString().length() == 0;
    }

    public static boolean isEmptyString(String text) {
        return isEmpty(text);
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    public static boolean isEmptyPath(String path) {
        return isEmpty(path);
    }

    /** Empty or only white space. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isGif(String path) {
        return path != null && path.toLowerCase().endsWith(".gif");
    }

    public static boolean isInRange(int value, int min, int max) {
        return value >= min && value <= max;
    }

    /** The value of one query parameter of a URL, or "" when the URL lacks it. */
    public static String getParamValue(String url, String key) {
        if (isEmpty(url) || isEmpty(key)) {
            return "";
        }
        // Without a '?' the whole string is read as the query, so "a=1&b=2" works as well as a
        // full URL; with one, only the text after the first '?' is searched.
        String query = url.contains("?") ? url.substring(url.indexOf('?') + 1) : url;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no '=' and pairs with an empty name such as "=5"; the name
            // must equal key exactly, and the first matching pair wins.
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                // The value is percent-decoded: for "page?x=1&y=a%20b" and key y the result is "a
                // b".
                return Uri.decode(pair.substring(eq + 1));
            }
        }
        return "";
    }

    public static String getUrlParam(String url, String key) {
        return getParamValue(url, key);
    }

    public static String[] splitByDelimiter(String text, String delimiter) {
        if (text == null) {
            return new String[0];
        }
        // Pattern.quote makes the delimiter literal, so "." splits only on dots; String.split
        // drops trailing empty pieces, so "a,b,," split on "," gives two elements.
        return text.split(Pattern.quote(delimiter));
    }

    /** Index of the n-th (1-based) occurrence of sub in text, or -1. */
    public static int indexOfNth(String text, int n, String sub) {
        if (text == null || sub == null || n < 1) {
            return -1;
        }
        int index = -1;
        for (int i = 0; i < n; i++) {
            // Each search starts one past the previous hit, so overlapping matches count: text
            // "aaa", n 2, sub "aa" gives 1.
            index = text.indexOf(sub, index + 1);
            if (index < 0) {
                return -1;
            }
        }
        return index;
    }

    public static int nthIndexOf(String text, int n, String sub) {
        return indexOfNth(text, n, sub);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void copyText(Context context, String text) {
        copyToClipboard(context, text);
    }

    /** Shows the values one per line. */
    public static void setTextFromArray(TextView textView, String[] values) {
        // textView must not be null; a null array clears the text.
        textView.setText(values == null ? "" : TextUtils.join("\n", values));
    }

    public static void setValueLines(TextView textView, String[] values) {
        setTextFromArray(textView, values);
    }

    public static void setArrayText(TextView textView, String[] values) {
        setTextFromArray(textView, values);
    }

    /**
     * Turns a menu's Args JSON ({"a":"1","b":"2"}) into a URL query ("a=1&b=2"). Text that is not
     * a JSON object is returned as it is.
     */
    public static String toUrlQuery(String args) {
        if (isEmpty(args)) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(args);
            StringBuilder sb = new StringBuilder();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // The '&' goes before every pair but the first.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys come in the JSONObject's own order, and neither keys nor values are
                // URL-encoded; a JSON null is written as null and a nested object or array as its
                // JSON text.
                sb.append(key).append('=').append(json.opt(key));
            }
            return sb.toString();
        } catch (JSONException e) {
            // Text that is not a JSON object, such as "a=1&b=2", passes through unchanged.
            return args;
        }
    }

    public static String toQueryString(String args) {
        return toUrlQuery(args);
    }

    public static String toUrlArgs(String args) {
        return toUrlQuery(args);
    }

    public static String toUrlParams(String args) {
        return toUrlQuery(args);
    }

    public static String formatArgs(String args) {
        return toUrlQuery(args);
    }

    public static String formatParams(String args) {
        return toUrlQuery(args);
    }

    public static String convertParams(String args) {
        return toUrlQuery(args);
    }

    public static String processParams(String args) {
        return toUrlQuery(args);
    }

    public static String processUserInfo(String args) {
        return toUrlQuery(args);
    }

    public static String parseArgs(String args) {
        return toUrlQuery(args);
    }

    /** The names inside braces of a title format: "{a}/{b}" gives [a, b]. */
    public static List<String> extractPlaceholders(String format) {
        List<String> list = new ArrayList<String>();
        if (format == null) {
            return list;
        }
        // [^}]* stops at the first closing brace, so "{}" yields an empty name and a "{" with no
        // closing brace yields nothing.
        Matcher matcher = Pattern.compile("\\{([^}]*)\\}").matcher(format);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list;
    }

    public static List<String> toList(String format) {
        return extractPlaceholders(format);
    }

    /** Groups the integer part by thousands: "1234.50" gives "1,234.50". */
    public static String formatAmount(String amount) {
        try {
            // Rounds to two decimals using the default locale's separators: "1234.5" gives
            // "1,234.50" where the locale groups with commas.
            return new DecimalFormat("#,##0.00").format(Double.parseDouble(amount));
        } catch (NumberFormatException e) {
            // Text that is not a number, such as "abc", comes back unchanged.
            return amount;
        }
    }
}
