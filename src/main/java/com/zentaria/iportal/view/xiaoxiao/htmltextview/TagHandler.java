package com.zentaria.iportal.view.xiaoxiao.htmltextview;

import android.text.Editable;

import org.xml.sax.Attributes;

/**
 * Handles the HTML tags that Html.fromHtml leaves to the caller, with the tag's attributes
 * (HtmlTextView passes them through).
 */
public interface TagHandler {
    boolean handleTag(boolean isOpening, String tag, Editable output, Attributes attributes);
}
