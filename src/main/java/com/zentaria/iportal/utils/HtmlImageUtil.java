/*
 * Uses Jsoup to set every img tag in an HTML string to width 100% and height auto, returning the
 * whole reserialized document, which Jsoup wraps in html, head and body.
 */
package com.zentaria.iportal.utils;

import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class HtmlImageUtil {
    public static String scaleImagesInHtml(String html) {
        Element document = Jsoup.parse(html);
        Iterator it = document.select("img").iterator();
        while(it.hasNext()) {
            Element img = (Element) it.next();
            img.attr("width", "100%").attr("height", "auto");
        }
        return document.toString();
    }

}
