package com.zentaria.dallas_core.util.msgutil;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentaria.dallas_core.app.AppContextHolder;
import com.zentaria.dallas_core.bean.msgbean.User;

/**
 * The chat user now logged in: set in memory (setCurrentUser) or also kept in preferences
 * (saveUser), so it survives a restart.
 */
public final class MsgUtils {
    private static final String PREFS = "chat_current_user";
    private static User currentUser;

    private MsgUtils() {
    }

    public static synchronized void setCurrentUser(User user) {
        currentUser = user;
    }

    public static synchronized void saveUser(User user) {
        currentUser = user;
        prefs().edit()
                .putString("username", user.getUsername())
                .putString("nickname", user.getNickname())
                .apply();
    }

    /** The current user; read from preferences if none was set in this process, else empty. */
    public static synchronized User getCurrentUser() {
        if (currentUser == null) {
            SharedPreferences p = prefs();
            User user = new User();
            user.setUsername(p.getString("username", ""));
            user.setNickname(p.getString("nickname", ""));
            currentUser = user;
        }
        return currentUser;
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
