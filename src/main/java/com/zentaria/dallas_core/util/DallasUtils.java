package com.zentaria.dallas_core.util;

import android.content.Context;
import android.util.Xml;

import com.zentaria.dallas_core.app.AppContextHolder;
import com.zentaria.dallas_core.util.digest.Md5Utils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.UUID;

/**
 * Small helpers of the chat module: app context, MD5 names, random names, and the text of a
 * one-element XML reply (the web services answer {@code <string>text</string>}).
 */
public final class DallasUtils {

    private DallasUtils() {
    }

    public static Context getAppContext() {
        return AppContextHolder.getContext();
    }

    /** Lower-case hex MD5 of the text (file names of cached images). */
    public static String md5(String text) throws Exception {
        return Md5Utils.md5Hex(text);
    }

    /** prefix plus 32 random hex digits. */
    public static String randomXmlName(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "");
    }

    /** The text inside the first element of an XML document; "" when it has none. */
    public static String getStringFromXml(String xml, String charset) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                return parser.nextText();
            }
            event = parser.next();
        }
        return "";
    }
}
