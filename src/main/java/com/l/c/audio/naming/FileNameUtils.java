/*
 * Two static helpers join two strings with a dash, and one of them also appends ".mp3" to form a
 * file name.
 */
package com.l.c.audio.naming;

public class FileNameUtils {
    /**
     * 将两个字符串用 '-' 连接
     *
     * @return 拼接后的字符串
     */
    public static String joinWithDash(String in1, String in2) { return in1 + "-" + in2; }

    public static String buildMp3FileName(String in1, String in2){
        return in1 + "-" + in2 + ".mp3";
    }

}
