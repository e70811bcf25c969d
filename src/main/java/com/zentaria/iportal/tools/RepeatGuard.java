/*
 * Rejects repeats: isRepeat returns true when the same value recurs within 500 ms of the last
 * accepted call, and only accepted calls update the shared static state.
 */
package com.zentaria.iportal.tools;

/**
 * 点击重复校验
 *
 */
public class RepeatGuard {

    private static int lastValue = -1;
    private static long lastCallTime;

    /**
     * 判断点击的界面是否重复了，大于指定时间才能继续处理
     * @param newValue
     * @return
     */
    public static boolean isRepeat(int newValue) {
        long currentCallTime = System.currentTimeMillis();
        if (newValue == lastValue && (currentCallTime - lastCallTime) < 500) {
            return true;
        }
        lastCallTime = currentCallTime;
        lastValue = newValue;
        return false;
    }
}
