/*
 * DatabaseCallback whose create and upgrade hooks do nothing, usable wherever an instance is
 * required.
 */
package com.zentaria.dallas_core.database.msgdatabase.callback;

import android.database.sqlite.SQLiteDatabase;

public class EmptyDatabaseCallback implements DatabaseCallback {

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
