package com.zentaria.iportal.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The asset-database helper of the sqliteassethelper library (it copies assets/databases/NAME on
 * first open and runs the upgrade scripts) under the package the offline helpers here name.
 */
public class SQLiteAssetHelper extends com.readystatesoftware.sqliteasset.SQLiteAssetHelper {

    public SQLiteAssetHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, null, factory, version);
    }

    public SQLiteAssetHelper(Context context, String name, String storageDirectory,
                             SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, storageDirectory, factory, version);
    }
}
