package com.zentaria.iportal.secondhandmarket.message.database.msgdatabase;

/**
 * Opens a DatabaseConnection for a config.
 */
public class DatabaseFactory {

    private DatabaseFactory() {
    }

    public static DatabaseConnection create(SQLiteDBConfig config) {
        return new DatabaseConnection(config);
    }
}
