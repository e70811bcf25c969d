package com.zentaria.dallas_mo.bean;

import com.zentaria.dallas_core.bean.MenuBean;

/**
 * A grid menu entry (a link in a chat message) opened by FrgWebView.
 */
public class GridViewItemInfo extends MenuBean {
}
