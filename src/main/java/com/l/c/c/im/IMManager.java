package com.l.c.c.im;

import android.content.Context;

/**
 * Keeps the circle IM client's set-up state for the whole process: LoginHelper marks it set up
 * when it starts a login, logout and leaving the circle screen clear it so the next start sets it
 * up again.
 */
public class IMManager {

    private static IMManager instance = null;

    private boolean initialized = false;

    private IMManager() {
    }

    public static synchronized IMManager getInstance(Context context) {
        if (instance == null) {
            instance = new IMManager();
        }
        return instance;
    }

    /**
     * Marks the client set up; true when it was not yet.
     */
    public synchronized boolean initialize() {
        if (initialized) {
            return false;
        }
        initialized = true;
        return true;
    }

    /**
     * 退出登陆后重置初始化标志，下次登陆时重新初始化。
     */
    public synchronized void resetInitialized() {
        initialized = false;
    }

    /**
     * Releases the client when the circle screen closes: the set-up state is cleared like after a
     * logout.
     */
    public void release2() {
        resetInitialized();
    }
}
