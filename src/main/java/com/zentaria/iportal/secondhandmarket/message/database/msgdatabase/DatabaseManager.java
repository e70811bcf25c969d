/*
 * Lazily creates one shared DatabaseConnection from the config that App supplies through
 * SQLiteDBConfigProvider. getDatabase builds the connection on its first call. close releases it,
 * so the next getDatabase builds a fresh one.
 */
package com.zentaria.iportal.secondhandmarket.message.database.msgdatabase;

import com.zentaria.iportal.app.App;

public class DatabaseManager {

    private static DatabaseManager instance;
    private SQLiteDBConfigProvider configProvider;
    private DatabaseConnection database;

    private DatabaseManager() {
        // App.getInstance() must return an SQLiteDBConfigProvider here; its config is read only
        // when a connection is built.
        configProvider = App.getInstance();
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    public void close() {
        if (database != null) {
            database.close();
        }
        database = null;
    }

    public synchronized DatabaseConnection getDatabase() {
        if (database == null) {
            database = DatabaseFactory.create(configProvider.getConfig());
        }
        return database;
    }

}
