package com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.strategy;

import android.database.sqlite.SQLiteDatabase;

/**
 * Tables are created on first use of each class, so nothing is needed on create; an upgrade
 * keeps the stored rows (new columns are added on first use too).
 */
public class DefaultDatabaseStrategy implements DatabaseStrategy {

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
