// Stand-in for the ym1 ID-card scanner SDK (com.ym1.idcard.reg), which no registry serves. The camera is driven
// as the SDK does; the recogniser itself is absent, so nothing is ever read from a frame.
package com.ym1.idcard.reg;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScannerView {
    private static final Pattern ID = Pattern.compile("\\d{17}[\\dXx]");

    /** The 18-character ID number found in a recognition result text, or "" when there is none. */
    public static String parseIdCardNumber(String result) {
        if (result == null) {
            return "";
        }
        Matcher m = ID.matcher(result);
        return m.find() ? m.group().toUpperCase() : "";
    }
}
