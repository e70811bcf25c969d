/*
 * Hooks receiving a SQLiteDatabase on creation and on a version change.
 */
package com.zentaria.dallas_core.database.msgdatabase.callback;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseCallback {

    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

}
