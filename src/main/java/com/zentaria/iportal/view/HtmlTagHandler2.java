/*
 * Html.TagHandler that adds list, monospace and centered formatting for tags the framework's Html
 * parser passes on. An opening code or center tag leaves an empty marker span at the current end
 * of the text. The closing tag finds the newest such marker and replaces it with a real span
 * reaching to the end. ul, ol and dd push onto tagStack, whose depth sets each item's indent, and
 * a closing li formats the last line as a bullet or numbered item.
 */
package com.zentaria.iportal.view;

import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.TypefaceSpan;

import java.util.Vector;

import org.xml.sax.XMLReader;

/**
 * Android下的Html处理类
 *
 */
public class HtmlTagHandler2 implements Html.TagHandler {

    /**
     * Number for the next "ol" item. It is reset to 0 whenever any ul, ol or dd opens, and
     * restored to the enclosing list's value when it closes.
     */
    private int listIndex;

    /**
     * Saved item numbers of the enclosing lists.
     */
    private final Vector<Integer> indexStack = new Vector<Integer>();

    /**
     * Holds the open ul, ol and dd tags in order. Its size times 15 gives the item indent in
     * pixels, for example 30 inside a nested list.
     */
    private final Vector<String> tagStack = new Vector<String>();

    @SuppressWarnings("unchecked")
    private void applySpan(Editable output, Class clazz, Object replace, boolean addLineBreaks) {
        Object obj = findSpan(output, clazz);
        int where = output.getSpanStart(obj);
        int end = output.length();
        output.removeSpan(obj);
        // If the marker's start equals the text length, nothing was written between the tags, so
        // the marker is removed and no span is set.
        if (where != end) {
            if (addLineBreaks) {
                output.append("\n");
                end++;
            }
            output.setSpan(replace, where, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @SuppressWarnings("unchecked")
    private Object findSpan(Editable output, Class clazz) {
        Object[] objs = output.getSpans(0, output.length(), clazz);
        if (objs.length == 0) {
            return null;
        }
        // Walks the array backwards and returns the last span of that class flagged
        // SPAN_MARK_MARK.
        for (int i = objs.length; i > 0; i--) {
            if (output.getSpanFlags(objs[i - 1]) == Spannable.SPAN_MARK_MARK) {
                return objs[i - 1];
            }
        }
        return null;
    }

    private void addListItem(Editable text) {
        if (tagStack.lastElement().equals("ul")) {
            text.append("\n");
            // Example: "a\nfoo" becomes "a\nfoo\n" (length 6). split drops the trailing empty
            // string, giving ["a","foo"], so where = 6 - 3 - 1 = 2, the start of "foo". Text made
            // only of newlines splits to an empty array, and where falls back to 0.
            String[] lines = text.toString().split("\n");
            int last = lines.length - 1;
            int where = last < 0 ? 0 : (text.length() - lines[last].length()) - 1;
            text.setSpan(new BulletSpan(tagStack.size() * 15), where, text.length(), 0);

        } else if (tagStack.lastElement().equals("ol")) {
            listIndex++;
            text.append("\n");
            String[] lines = text.toString().split("\n");
            int last = lines.length - 1;
            int where = last < 0 ? 0 : (text.length() - lines[last].length()) - 1;
            // The number is inserted before the span is set, so the margin span's end, read after
            // the insert, also covers the "1. " prefix.
            text.insert(where, listIndex + ". ");
            text.setSpan(new LeadingMarginSpan.Standard(tagStack.size() * 15), where, text.length(), 0);

        }
    }

    private void insertSpanMarker(Editable text, Object mark) {
        int len = text.length();
        text.setSpan(mark, len, len, Spanned.SPAN_MARK_MARK);
    }

    private static class CodeSpan {

    }

    private static class CenterSpan {

    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // 处理标签
        if (opening) {
            // 开始标签
            if ("ul".equalsIgnoreCase(tag) || "ol".equalsIgnoreCase(tag)
                    || "dd".equalsIgnoreCase(tag)) {
                tagStack.add(tag);
                indexStack.add(listIndex);
                listIndex = 0;
            } else if ("code".equalsIgnoreCase(tag)) {
                insertSpanMarker(output, new CodeSpan());
            } else if ("center".equalsIgnoreCase(tag)) {
                insertSpanMarker(output, new CenterSpan());
            }
        } else {
            // 关闭标签
            if ("ul".equalsIgnoreCase(tag) || "ol".equalsIgnoreCase(tag)
                    || "dd".equalsIgnoreCase(tag)) {
                tagStack.remove(tag);
                listIndex = indexStack.isEmpty() ? 0 : indexStack.remove(indexStack.size() - 1);
            } else if ("li".equalsIgnoreCase(tag)) {
                addListItem(output);
            } else if ("code".equalsIgnoreCase(tag)) {
                applySpan(output, CodeSpan.class, new TypefaceSpan("monospace"), false);
            } else if ("center".equalsIgnoreCase(tag)) {
                applySpan(output, CenterSpan.class, new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), true);
            }
        }
    }
}
