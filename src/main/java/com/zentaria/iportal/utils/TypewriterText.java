/*
 * Reveals a string in a TextView one character at a time. Each step runs on a new thread that
 * posts the current prefix to the view's UI thread, sleeps for the delay, then starts the next
 * step until the whole text is shown. All state is static, so creating a second instance replaces
 * the view and text used by any run already in progress.
 */
package com.zentaria.iportal.utils;

import android.widget.TextView;

public class TypewriterText {
    private static TextView textView;
    private static String text;
    private static long charDelayMillis;
    private static int textLength;
    /**
     * Starting prefix length, left at 0 here, so the first frame shows empty text.
     */
    static int startIndex;
    private static int nextIndex;

    public TypewriterText(TextView aTextView, String aText, long aCharDelayInMillis) {
        textView = aTextView;
        text = aText;
        charDelayMillis = aCharDelayInMillis;
        textLength = aText.length();
        typeFrom(startIndex);
    }

    public static void typeFrom(final int index) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String currentText = text;
                    if (index > currentText.length()) {
                        return;
                    }
                    final String subText = currentText.substring(0, index);
                    textView.post(new Runnable() {
                        @Override
                        public void run() {
                            textView.setText(subText);
                        }
                    });

                    Thread.sleep(charDelayMillis);

                    nextIndex = index + 1;
                    if (nextIndex <= textLength) {
                        typeFrom(nextIndex);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

}
