/*
 * Holds the settings for one SQLite database: the Context, the target folder, the file name, the
 * schema version and a DatabaseStrategy. Each constructor starts from the static defaults and
 * installs a DefaultDatabaseStrategy, and setters can change any field afterwards.
 */
package com.zentaria.iportal.secondhandmarket.message.database.msgdatabase;

import android.content.Context;

import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.strategy.DatabaseStrategy;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.strategy.DefaultDatabaseStrategy;

public final class SQLiteDBConfig {

    /**
     * These defaults are mutable statics that instance fields copy at construction, so changing
     * them affects only configs created later.
     */
    public static String defaultFolder = "/TigerDB/"; //默认放置数据库文件的目录
    public static String defaultName = "Tiger.db";
    public static int defaultVersion = 1;

    private String folder = defaultFolder;
    private String name = defaultName;
    /**
     * No constructor takes a version, so it stays at defaultVersion unless setVersion is called.
     */
    private int version = defaultVersion;

    private Context context;
    /**
     * Each constructor sets a DefaultDatabaseStrategy here, and setStrategy can replace it.
     */
    private DatabaseStrategy strategy;

    public SQLiteDBConfig(Context context) {
        this.context = context;
        strategy = new DefaultDatabaseStrategy();
    }

    public SQLiteDBConfig(Context context, String name) {
        this.context = context;
        this.name = name;
        strategy = new DefaultDatabaseStrategy();
    }

    /**
     * StorageContextWrapper.getDatabasePath decides whether this folder is used as given or placed
     * under the storage root.
     */
    public SQLiteDBConfig(Context context, String folder, String name) {
        this.context = context;
        this.folder = folder;
        this.name = name;
        strategy = new DefaultDatabaseStrategy();
    }

    public Context getContext() {
        return context;
    }

    public String getFolder() {
        return folder;
    }

    public DatabaseStrategy getStrategy() {
        return strategy;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setStrategy(DatabaseStrategy strategy) {
        this.strategy = strategy;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
