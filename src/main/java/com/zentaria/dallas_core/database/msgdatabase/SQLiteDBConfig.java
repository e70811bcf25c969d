/*
 * Mutable settings for one SQLite database: folder path, file name, schema version, Android
 * Context and a DatabaseCallback. Each constructor copies the current static defaults into any
 * field it is not given and installs a fresh EmptyDatabaseCallback, so a new config never starts
 * with a null callback; the setters then override fields one at a time.
 */
package com.zentaria.dallas_core.database.msgdatabase;

import android.content.Context;

import com.zentaria.dallas_core.database.msgdatabase.callback.DatabaseCallback;
import com.zentaria.dallas_core.database.msgdatabase.callback.EmptyDatabaseCallback;

public final class SQLiteDBConfig {
    /**
     * These defaults are public and mutable, and the constructors read them at construction time,
     * so changing one affects only configs created afterwards.
     */
    public static String defaultName;
    public static String defaultPath;
    public static int defaultVersion = 1;

    static {
        // The default path is empty, so a config built with the one- or two-argument constructor
        // has no folder unless setPath is called.
        defaultName = "Tiger.db";
        defaultPath = "";
    }

    private Context context;
    private DatabaseCallback dbImpl;
    private String name;
    private String path;
    private int version;


    public SQLiteDBConfig(Context context) {
        this.path = defaultPath;
        this.name = defaultName;
        this.version = defaultVersion;
        this.context = context;
        this.dbImpl = new EmptyDatabaseCallback();
    }


    public Context getContext() {
        return this.context;
    }

    public String getPath() {
        return this.path;
    }

    public DatabaseCallback getDbImpl() {
        return this.dbImpl;
    }

    public String getName() {
        return this.name;
    }

    public int getVersion() {
        return this.version;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPath(String str) {
        this.path = str;
    }

    public void setDbImpl(DatabaseCallback databaseCallback) {
        this.dbImpl = databaseCallback;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setVersion(int i) {
        this.version = i;
    }


    /**
     * 创建数据库配置
     *
     * @param name    db名称
     */
    public SQLiteDBConfig(Context context, String name) {
        this.path = defaultPath;
        this.version = defaultVersion;
        this.context = context;
        this.name = name;
        this.dbImpl = new EmptyDatabaseCallback();
    }

    /**
     * 创建数据库配置
     *
     * @param dbFolderPath db存储的路径
     * @param name         db名称
     */
    public SQLiteDBConfig(Context context, String dbFolderPath, String name) {
        // Only version comes from the defaults here; path and name are taken exactly as given,
        // including null.
        this.version = defaultVersion;
        this.context = context;
        this.path = dbFolderPath;
        this.name = name;
        this.dbImpl = new EmptyDatabaseCallback();
    }

}
