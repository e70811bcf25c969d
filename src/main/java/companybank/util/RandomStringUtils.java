/*
 * Builds random strings of letters and digits from a 62-character set, using one shared
 * SecureRandom.
 */
package companybank.util;

import java.security.SecureRandom;

/** Random letters and digits, for example for a visitor's generated id. */
public class RandomStringUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generate(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) yields 0 to 61, so each position is any of the 62 characters with equal
            // chance. A length of 0 gives an empty string.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Same result as generate.
     */
    public static String randomString(int length) {
        return generate(length);
    }
}
