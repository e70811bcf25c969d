package com.zentaria.iportal.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zentaria.iportal.bean.BookInfo;

/**
 * The local record of downloaded books and course files (micro-class course store, my books): which book id was
 * saved, under which file name. The callers check a record together with the file on storage before opening it.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "downloaded_books.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "downloaded_book";

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (book_id TEXT PRIMARY KEY, file_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean hasBook(String bookId) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"book_id"}, "book_id = ?",
                new String[]{String.valueOf(bookId)}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public boolean isBookSaved(String bookId) {
        return hasBook(bookId);
    }

    public boolean isBookDownloaded(String bookId) {
        return hasBook(bookId);
    }

    /** Records the book under its file name (a second download of the same id replaces the name). */
    public void insertBook(String bookId, String fileName) {
        ContentValues values = new ContentValues();
        values.put("book_id", bookId);
        values.put("file_name", fileName);
        getWritableDatabase().replace(TABLE, null, values);
    }

    public void updateBookFileName(String bookId, String fileName) {
        insertBook(bookId, fileName);
    }

    public void deleteBook(String bookId) {
        getWritableDatabase().delete(TABLE, "book_id = ?", new String[]{String.valueOf(bookId)});
    }

    public void deleteBookRecord(String bookId) {
        deleteBook(bookId);
    }

    /** The saved book whose file name is the title (with its extension), or a chapter of it (the title, a space and the chapter's title), or null. */
    public BookInfo findBookByTitle(String title) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"book_id", "file_name"},
                "file_name = ? OR file_name LIKE ? OR file_name LIKE ?", new String[]{title, title + ".%", title + " %"}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            BookInfo info = new BookInfo();
            info.setBookId(cursor.getString(0));
            info.setBookName(cursor.getString(1));
            return info;
        } finally {
            cursor.close();
        }
    }
}
