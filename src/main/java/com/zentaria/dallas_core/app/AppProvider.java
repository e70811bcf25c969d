package com.zentaria.dallas_core.app;

import com.zentaria.dallas_core.database.msgdatabase.SQLiteDBConfig;

/**
 * The chat module's view of the running app: the per-user chat database. configure/initialize
 * set it up for the user now logged in (MsgUtils.getCurrentUser), refresh after a login.
 */
public interface AppProvider {
    void configure();

    void initialize();

    void refresh();

    SQLiteDBConfig getUserDbConfig();
}
