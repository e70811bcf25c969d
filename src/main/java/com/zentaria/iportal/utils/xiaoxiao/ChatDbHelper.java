/*
 * Builds the SQLite schema for locally stored chat rows. A single table named user has an
 * autoincrement integer key and the text columns character, type and contents; only contents may
 * be null.
 */
package com.zentaria.iportal.utils.xiaoxiao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class ChatDbHelper extends SQLiteOpenHelper {
    public ChatDbHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createTable = "CREATE TABLE " + "user" +
                "(userid integer primary key autoincrement," +
                "character text not null," +
                "type text not null," +
                "contents text)";
        db.execSQL(createTable);
    }

    /**
     * Left empty, so raising the database version keeps the existing table and its rows unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
