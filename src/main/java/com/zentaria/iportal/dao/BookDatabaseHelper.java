package com.zentaria.iportal.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The reader's book database behind BookContentProvider: book_info (the books on the shelf) and
 * book_fav (favourites), with the columns BookProviderDao reads and writes.
 */
public class BookDatabaseHelper extends SQLiteOpenHelper {

    /** Used when the caller passes no name. */
    public static final String DATABASE_NAME = "book.db";

    public BookDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name == null ? DATABASE_NAME : name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS book_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "book_id INTEGER, book_name TEXT, book_author TEXT, book_path TEXT, book_add_time TEXT, "
                + "book_open_time TEXT, book_category_id INTEGER, book_category_name TEXT, book_size TEXT, "
                + "book_progress TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS book_fav (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "book_name TEXT, book_path TEXT, book_add_time TEXT, book_size TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS book_info");
        db.execSQL("DROP TABLE IF EXISTS book_fav");
        onCreate(db);
    }
}
