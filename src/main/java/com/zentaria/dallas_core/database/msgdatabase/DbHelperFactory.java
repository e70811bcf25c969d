package com.zentaria.dallas_core.database.msgdatabase;

/**
 * Opens a DbHelper for a database config.
 */
public final class DbHelperFactory {

    private DbHelperFactory() {
    }

    public static DbHelper create(SQLiteDBConfig config) {
        return new DbHelper(config);
    }
}
