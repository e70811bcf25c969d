/*
 * Keeps one process-wide open helper, DaoMaster and DaoSession in static fields and creates them
 * lazily. The name-and-password path (initInstance, initDaoMaster, initDaoSession,
 * getWritableDatabase) opens the helper's encrypted writable database with the password as key.
 * The name-only path opens a plain readable database instead. Whichever path first creates
 * daoMaster decides the database every later session uses; later name and password arguments are
 * ignored.
 */
package com.zentaria.iportal.dao.chat;

import android.content.Context;

import com.zentaria.iportal.app.App;

import org.greenrobot.greendao.database.Database;

public class DatabaseManager {

    public static final boolean DEBUG = true;
    private static DaoMaster daoMaster;
    private static volatile DaoSession daoSession;
    private static DaoMaster.DevOpenHelper helper;
    private static DatabaseManager instance;

    private DatabaseManager(String name) {
        // The helper is assigned first, so the lookups below find it set and do not call back into
        // getInstance.
        helper = new DaoMaster.DevOpenHelper(App.getContext(), name);
        getDaoMaster(name);
        getDaoSession(name);
    }

    //密文
    private DatabaseManager(String name, String psw) {
        // Assigning helper first means getWritableDatabase, reached through initDaoMaster, finds
        // it set and does not call initInstance again.
        helper = new DaoMaster.DevOpenHelper(App.getContext(), name);
        initDaoMaster(name, psw);
        initDaoSession(name, psw);
    }

    public static synchronized DaoMaster getDaoMaster(String name) {
        if (daoMaster == null) {
            daoMaster = new DaoMaster(getReadableDatabase(name));
        }
        return daoMaster;
    }

    public static synchronized DaoMaster initDaoMaster(String name, String psw) {
        if (daoMaster == null) {
            daoMaster = new DaoMaster(getWritableDatabase(name, psw));
        }
        return daoMaster;
    }

    /**
     * Double-checked locking on the volatile field: the second check inside the lock stops two
     * threads that both saw null from each creating a session.
     */
    public static DaoSession getDaoSession(String name) {
        if (daoSession == null) {
            synchronized (DatabaseManager.class) {
                if (daoSession == null) {
                    daoSession = getDaoMaster(name).newSession();
                }
            }
        }
        return daoSession;
    }

    /**
     * Same locking as getDaoSession, but it reaches the encrypted writable path through
     * initDaoMaster.
     */
    public static DaoSession initDaoSession(String name, String psw) {
        if (daoSession == null) {
            synchronized (DatabaseManager.class) {
                if (daoSession == null) {
                    daoSession = initDaoMaster(name, psw).newSession();
                }
            }
        }
        return daoSession;
    }

    public static synchronized DatabaseManager getInstance(String name) {
        if (instance == null) {
            instance = new DatabaseManager(name);
        }
        return instance;
    }

    public static synchronized DatabaseManager initInstance(String name, String psw) {
        if (instance == null) {
            instance = new DatabaseManager(name, psw);
        }
        return instance;
    }

    public static Database getDatabase(Context context, String name, String password) {
        if (helper == null) {
            initInstance(name, password);
        }
        // When helper is null, initInstance runs the constructor, which sets helper and builds the
        // master and session before the encrypted database is returned here.
        return helper.getEncryptedWritableDb(password);
    }

    public static Database getReadableDatabase(String name) {
        if (helper == null) {
            getInstance(name);
        }
        return helper.getReadableDb();
    }

    public static Database getWritableDatabase(String name, String psw) {
        if (helper == null) {
            initInstance(name, psw);
        }
        return helper.getEncryptedWritableDb(psw);
    }

    public void close() {
        if (helper != null) {
            helper.close();
        }
    }
}
