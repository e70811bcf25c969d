package com.zentaria.iportal.utils;

import java.util.regex.Pattern;

/**
 * Text helpers of the form screens (as FormSignAnnounceInfoAty has them as ToDBC / stringFilter).
 */
public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** 全角转半角: full-width characters to half-width, so long step texts wrap evenly. */
    public static String toDisplayText(String input) {
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] > '\uff00' && chars[i] < '\uff5f') {
                chars[i] = (char) (chars[i] - 65248);
            }
        }
        return new String(chars);
    }

    /** 替换中文标点并去掉书名号 */
    public static String normalizeText(String str) {
        String replaced = str.replaceAll("\u3010", "[").replaceAll("\u3011", "]").replaceAll("\uff01", "!")
                .replaceAll("\uff1a", ":");
        return Pattern.compile("[\u300e\u300f]").matcher(replaced).replaceAll("").trim();
    }
}
