/*
 * Exposes a SQLite database to other apps through the ContentProvider API. onCreate opens one
 * writable database that every later call shares. Query, insert, delete and update each take the
 * table name from the URI's last path segment and pass their other arguments straight to
 * SQLiteDatabase.
 */
package com.zentaria.iportal.dao;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * 欲向外部应用共享数据，可实现ContentProvider，而应用本身进行数据读写，则可直接使用SQLite即可
 */

public class BookContentProvider extends ContentProvider {

    private static final int DATABASE_VERSION = 2;

    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        // The version constant of 2 is passed to the helper, which compares it with the stored
        // database version.
        BookDatabaseHelper dbHelper = new BookDatabaseHelper(getContext(), null,
                null, DATABASE_VERSION);
        database = dbHelper.getWritableDatabase();
        // Returning false reports to the system that the provider failed to start.
        return database != null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // For a URI whose path ends in /books, this queries the table named books. groupBy and
        // having are always null here.
        String tableName = uri.getLastPathSegment();
        return database.query(tableName, projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String tableName = uri.getLastPathSegment();
        long id = database.insert(tableName, null, values);
        // SQLiteDatabase.insert returns -1 when no row is inserted, and that value is appended to
        // the URI unchanged.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String tableName = uri.getLastPathSegment();
        // Returns the number of rows deleted. A null selection matches every row in the table.
        return database.delete(tableName, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        String tableName = uri.getLastPathSegment();
        return database.update(tableName, values, selection, selectionArgs);
    }

}
