/*
 * Holds a single ChatContext created by the first init, and every getter reaches it through
 * chat(), which throws if init has not run. When the wrapped context is an Application, init also
 * starts AppActivityManager's tracking. ChatContext builds the chat database file name from the
 * current user and creates a new SQLiteDBConfig only when that name changes. Each new config
 * raises a changed flag, and getDbConfig clears it.
 */
package com.zentaria.dallas_core.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.zentaria.dallas_core.bean.msgbean.User;
import com.zentaria.dallas_core.database.msgdatabase.SQLiteDBConfig;
import com.zentaria.dallas_core.util.msgutil.MsgUtils;

/**
 * The application context for the chat module, set once by the Application (init). get(),
 * getInstance() and getProvider() give the module's context, which is also its AppProvider and
 * AppConfig: one chat database per logged-in user ("chat_<user>.db").
 */
public final class AppContextHolder {
    private static ChatContext chatContext;

    private AppContextHolder() {
    }

    /** Called from Application.onCreate. */
    public static synchronized void init(Context context) {
        // Later calls are ignored, so the context from the first call stays.
        if (chatContext == null) {
            // Prefers the application context and falls back to the given one when it is null.
            chatContext = new ChatContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            if (chatContext.getBaseContext() instanceof android.app.Application) {
                AppActivityManager.getInstance().register((android.app.Application) chatContext.getBaseContext());
            }
        }
    }

    private static ChatContext chat() {
        if (chatContext == null) {
            throw new IllegalStateException("AppContextHolder.init(Context) was not called");
        }
        return chatContext;
    }

    public static Context getContext() {
        return chat().getBaseContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Context getApplication() {
        return getContext();
    }

    public static ChatContext get() {
        return chat();
    }

    public static ChatContext getInstance() {
        return chat();
    }

    public static ChatContext getProvider() {
        return chat();
    }

    /** The chat module's context: the app context plus the per-user database config. */
    public static final class ChatContext extends ContextWrapper implements AppProvider, AppConfig {
        private SQLiteDBConfig userConfig;
        /**
         * Starts true, so the first getDbConfig reports a change.
         */
        private boolean changed = true;

        ChatContext(Context base) {
            super(base);
        }

        @Override
        public synchronized void configure() {
            User user = MsgUtils.getCurrentUser();
            // User "Alice" gives "chat_alice.db"; no user or an empty name gives "chat.db".
            // Lowercasing makes names that differ only in case share one file.
            String name = user == null || TextUtils.isEmpty(user.getUsername()) ? "chat.db"
                    : "chat_" + user.getUsername().toLowerCase() + ".db";
            // The same name keeps the existing config and leaves the flag as it is.
            if (userConfig == null || !name.equals(userConfig.getName())) {
                userConfig = new SQLiteDBConfig(getBaseContext(), name);
                changed = true;
            }
        }

        @Override
        public void initialize() {
            configure();
        }

        @Override
        public void refresh() {
            configure();
        }

        @Override
        public synchronized SQLiteDBConfig getUserDbConfig() {
            if (userConfig == null) {
                configure();
            }
            return userConfig;
        }

        @Override
        public synchronized boolean isDbConfigChanged() {
            return changed;
        }

        @Override
        public synchronized SQLiteDBConfig getDbConfig() {
            SQLiteDBConfig config = getUserDbConfig();
            // Reading clears the flag, so isDbConfigChanged stays true only until the next
            // getDbConfig after a new config.
            changed = false;
            return config;
        }
    }
}
