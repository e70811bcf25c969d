package com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.strategy;

import android.database.sqlite.SQLiteDatabase;

/**
 * What a connection does when the database file is created or its version rises.
 */
public interface DatabaseStrategy {
    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
