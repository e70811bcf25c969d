package com.zentaria.dallas_mo.message;

/**
 * Callbacks for dismissal and for a chosen user's login name.
 */
public interface MessageBottomListener {
    void onDismiss();

    void onUserSelected(String loginName);
}
