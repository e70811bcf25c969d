package com.zentaria.iportal.aty;

/**
 * Web page screen that the menus, banners and notices open with the "itemInfo" extra
 * (GridViewItemInfo: title, WebURL, share and section data). It is the same page as
 * AtyWebView02 (JS bridge "android", share, save image through WebViewTBSSaveListener), under
 * the name its 81 callers start it by.
 */
public class AtyWebViewTBS extends AtyWebView02 {
}
