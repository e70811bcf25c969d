package com.zentaria.iportal.view.xiaoxiao.htmltextview;

import android.view.View;

/**
 * Intercepts taps on links in HTML text: onLinkClick returns true when it handled the link,
 * false to let the link open normally.
 */
public interface LinkHandler {
    boolean onLinkClick(View widget, String linkText, String url);

    /** Supplies the LinkHandler that HtmlTagHandler asks on each link tap. */
    interface LinkHandlerProvider {
        LinkHandler getLinkHandler();
    }
}
