/*
 * Static helpers that read and write book records through a ContentResolver against two tables of
 * one content provider, book_info and book_fav, each reached by a content URI parsed on every
 * call. Every read copies cursor columns into MediaItem fields through getCursorString, and every
 * insert does the reverse, so the column-to-field mapping must stay the same across the insert,
 * find and query methods of a table. book_info rows carry ten columns, with book_id and
 * book_category_id parsed back as int, while book_fav rows carry four. Each query closes its
 * cursor before returning, and the class keeps no state between calls.
 */
package com.zentaria.iportal.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.l.c.media.model.MediaItem;

import java.util.ArrayList;

public class BookProviderDao
{
    public BookProviderDao()
    {
        super();
    }

    /**
     * Removes every book_fav row whose book_name equals bookName; the name is the only key used,
     * so all favourites sharing that name go together.
     */
    public static void deleteBookFav(ContentResolver resolver, String bookName)
    {
        Uri uri = Uri.parse("content://com.zentaria.iportal.reader.BookContentProvider/book_fav");
        String selection = "book_name=?";
        // Concatenating with "" turns a null bookName into the text "null" rather than passing a
        // null argument.
        String[] selectionArgs = new String[] {"" + bookName};
        resolver.delete(uri, selection, selectionArgs);
    }

    /**
     * Removes the book_info rows whose book_id matches; bookId is bound as its decimal text, e.g.
     * 42 becomes "42".
     */
    public static void deleteBookInfo(ContentResolver resolver, long bookId)
    {
        Uri uri = Uri.parse("content://com.zentaria.iportal.reader.BookContentProvider/book_info");
        String selection = "book_id=?";
        String[] selectionArgs = new String[] {"" + bookId};
        resolver.delete(uri, selection, selectionArgs);
    }

    /**
     * Looks up a favourite by any book_fav column and maps only the first matching row, returning
     * null when nothing matches. column goes into the selection text as-is, so it must name a real
     * column; only value is bound as a parameter.
     */
    public static MediaItem findBookFav(ContentResolver resolver, String column, String value)
    {
        Uri uri = Uri.parse("content://com.zentaria.iportal.reader.BookContentProvider/book_fav");
        String selection = column + "=?";
        String[] selectionArgs = new String[] {"" + value};
        Cursor cursor = resolver.query(uri, null, selection, selectionArgs, null);
        MediaItem book = null;
        // On a fresh cursor moveToNext moves to the first row, so later matches are ignored.
        if(cursor.moveToNext()) {
            book = new MediaItem();
            // Field reuse mirrors insertBookFav: book_path goes to coverUrl, book_add_time to
            // playUrl and book_size to localPath.
            book.setTitle(BookProviderDao.getCursorString(cursor, "book_name"));
            book.setCoverUrl(BookProviderDao.getCursorString(cursor, "book_path"));
            book.setPlayUrl(BookProviderDao.getCursorString(cursor, "book_add_time"));
            book.setLocalPath(BookProviderDao.getCursorString(cursor, "book_size"));
        }

        cursor.close();
        return book;
    }

    /**
     * Returns the first book_info row where column equals value, or null when there is none; a
     * null or non-numeric book_id or book_category_id makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static MediaItem findBookInfo(ContentResolver resolver, String column, String value)
    {
        Uri uri = Uri.parse("content://com.zentaria.iportal.reader.BookContentProvider/book_info");
        String selection = column + "=?";
        String[] selectionArgs = new String[] {"" + value};
        Cursor cursor = resolver.query(uri, null, selection, selectionArgs, null);
        MediaItem book = null;
        if(cursor.moveToNext()) {
            book = new MediaItem();
            // book_id is held in MediaItem's duration and book_category_id in trackNumber,
            // matching insertBookInfo; the other text columns go to the string fields set below.
            book.setDuration(Integer.parseInt(BookProviderDao.getCursorString(cursor, "book_id")));
            book.setTitle(BookProviderDao.getCursorString(cursor, "book_name"));
            book.setArtist(BookProviderDao.getCursorString(cursor, "book_author"));
            book.setCoverUrl(BookProviderDao.getCursorString(cursor, "book_path"));
            book.setPlayUrl(BookProviderDao.getCursorString(cursor, "book_add_time"));
            book.setAlbum(BookProviderDao.getCursorString(cursor, "book_open_time"));
            book.setTrackNumber(Integer.parseInt(BookProviderDao.getCursorString(cursor, "book_category_id")));
            book.setSourceUrl(BookProviderDao.getCursorString(cursor, "book_category_name"));
            book.setLocalPath(BookProviderDao.getCursorString(cursor, "book_size"));
            book.setGenre(BookProviderDao.getCursorString(cursor, "book_progress"));
        }

        cursor.close();
        return book;
    }

    /**
     * Same mapping as findBookInfo, except value is bound unchanged instead of through "" + value,
     * so a null value is not turned into the text "null".
     */
    public static MediaItem findBookInfoStrict(ContentResolver resolver, String column, String value)
    {
        Uri uri = Uri.parse("content://com.zentaria.iportal.reader.BookContentProvider/book_info");
        String selection = column + "=?";
        String[] selectionArgs = new String[] {value};
        Cursor cursor = resolver.query(uri, null, selection, selectionArgs, null);
        MediaItem book = null;
        if(cursor.moveToNext()) {
            book = new MediaItem();
            book.setDuration(Integer.parseInt(BookProviderDao.getCursorString(cursor, "book_id")));
            book.setTitle(BookProviderDao.getCursorString(cursor, "book_name"));
            book.setArtist(BookProviderDao.getCursorString(cursor, "book_author"));
            book.setCoverUrl(BookProviderDao.getCursorString(cursor, "book_path"));
            book.setPlayUrl(BookProviderDao.getCursorString(cursor, "book_add_time"));
            book.setAlbum(BookProviderDao.getCursorString(cursor, "book_open_time"));
            book.setTrackNumber(Integer.parseInt(BookProviderDao.getCursorString(cursor, "book_category_id")));
            book.setSourceUrl(BookProviderDao.getCursorString(cursor, "book_category_name"));
            book.setLocalPath(BookProviderDao.getCursorString(cursor, "book_size"));
            book.setGenre(BookProviderDao.getCursorString(cursor, "book_progress"));
        }

        cursor.close();
        return book;
    }

    /**
     * Reads a column by name from the cursor's current row; getColumnIndex returns -1 when that
     * name is not in the result.
     */
    public static String getCursorString(Cursor cursor, String column)
    {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    /**
     * Writes the four book_fav columns from the same MediaItem fields that findBookFav and
     * queryAllBookFavs read them back into.
     */
    public static void insertBookFav(ContentResolver resolver, MediaItem book)
    {
        ContentValues values = new ContentValues();
        values.put("book_name", book.getTitle());
        values.put("book_path", book.getCoverUrl());
        values.put("book_add_time", book.getPlayUrl());
        values.put("book_size", book.getLocalPath());
        Uri uri = Uri.parse("content://com.zentaria.iportal.reader.BookContentProvider/book_fav");
        resolver.insert(uri, values);
    }

    /**
     * Inserts one book_info row; book_id is stored as a Long built from duration and
     * book_category_id as an Integer from trackNumber, and the readers parse both back with
     * Integer.parseInt.
     */
    public static void insertBookInfo(ContentResolver resolver, MediaItem book)
    {
        ContentValues values = new ContentValues();
        values.put("book_id", Long.valueOf(book.getDuration()));
        values.put("book_name", book.getTitle());
        values.put("book_author", book.getArtist());
        values.put("book_path", book.getCoverUrl());
        values.put("book_add_time", book.getPlayUrl());
        values.put("book_open_time", book.getAlbum());
        values.put("book_category_id", Integer.valueOf(book.getTrackNumber()));
        values.put("book_category_name", book.getSourceUrl());
        values.put("book_size", book.getLocalPath());
        values.put("book_progress", book.getGenre());
        Uri uri = Uri.parse("content://com.zentaria.iportal.reader.BookContentProvider/book_info");
        resolver.insert(uri, values);
    }

    /**
     * Returns every book_fav row in provider order, since no selection or sort order is given,
     * mapped as in findBookFav; an empty table gives an empty list, not null.
     */
    public static ArrayList<MediaItem> queryAllBookFavs(ContentResolver resolver)
    {
        ArrayList<MediaItem> list = new ArrayList<>();
        Uri uri = Uri.parse("content://com.zentaria.iportal.reader.BookContentProvider/book_fav");
        Cursor cursor = resolver.query(uri, null, null, null, null);
        while(cursor.moveToNext()) {
            MediaItem book = new MediaItem();
            book.setTitle(BookProviderDao.getCursorString(cursor, "book_name"));
            book.setCoverUrl(BookProviderDao.getCursorString(cursor, "book_path"));
            book.setPlayUrl(BookProviderDao.getCursorString(cursor, "book_add_time"));
            book.setLocalPath(BookProviderDao.getCursorString(cursor, "book_size"));
            list.add(book);
        }

        cursor.close();
        return list;
    }

    /**
     * Loads all book_info rows with the same mapping as findBookInfo; a single row with an
     * unparsable book_id or book_category_id ends the whole load with NumberFormatException.
     */
    public static ArrayList<MediaItem> queryAllBooks(ContentResolver resolver)
    {
        ArrayList<MediaItem> list = new ArrayList<>();
        Uri uri = Uri.parse("content://com.zentaria.iportal.reader.BookContentProvider/book_info");
        Cursor cursor = resolver.query(uri, null, null, null, null);
        while(cursor.moveToNext()) {
            MediaItem book = new MediaItem();
            book.setDuration(Integer.parseInt(BookProviderDao.getCursorString(cursor, "book_id")));
            book.setTitle(BookProviderDao.getCursorString(cursor, "book_name"));
            book.setArtist(BookProviderDao.getCursorString(cursor, "book_author"));
            book.setCoverUrl(BookProviderDao.getCursorString(cursor, "book_path"));
            book.setPlayUrl(BookProviderDao.getCursorString(cursor, "book_add_time"));
            book.setAlbum(BookProviderDao.getCursorString(cursor, "book_open_time"));
            book.setTrackNumber(Integer.parseInt(BookProviderDao.getCursorString(cursor, "book_category_id")));
            book.setSourceUrl(BookProviderDao.getCursorString(cursor, "book_category_name"));
            book.setLocalPath(BookProviderDao.getCursorString(cursor, "book_size"));
            book.setGenre(BookProviderDao.getCursorString(cursor, "book_progress"));
            list.add(book);
        }

        cursor.close();
        return list;
    }

    /**
     * Like findBookInfo but keeps every matching row, e.g. column book_category_id with value "3"
     * returns all books in that category; no match gives an empty list.
     */
    public static ArrayList<MediaItem> queryBookInfoList(ContentResolver resolver, String column, String value)
    {
        ArrayList<MediaItem> list = new ArrayList<>();
        Uri uri = Uri.parse("content://com.zentaria.iportal.reader.BookContentProvider/book_info");
        String selection = column + "=?";
        String[] selectionArgs = new String[] {"" + value};
        Cursor cursor = resolver.query(uri, null, selection, selectionArgs, null);
        while(cursor.moveToNext()) {
            MediaItem book = new MediaItem();
            book.setDuration(Integer.parseInt(BookProviderDao.getCursorString(cursor, "book_id")));
            book.setTitle(BookProviderDao.getCursorString(cursor, "book_name"));
            book.setArtist(BookProviderDao.getCursorString(cursor, "book_author"));
            book.setCoverUrl(BookProviderDao.getCursorString(cursor, "book_path"));
            book.setPlayUrl(BookProviderDao.getCursorString(cursor, "book_add_time"));
            book.setAlbum(BookProviderDao.getCursorString(cursor, "book_open_time"));
            book.setTrackNumber(Integer.parseInt(BookProviderDao.getCursorString(cursor, "book_category_id")));
            book.setSourceUrl(BookProviderDao.getCursorString(cursor, "book_category_name"));
            book.setLocalPath(BookProviderDao.getCursorString(cursor, "book_size"));
            book.setGenre(BookProviderDao.getCursorString(cursor, "book_progress"));
            list.add(book);
        }

        cursor.close();
        return list;
    }

    /**
     * Sets book_progress on every book_info row whose book_name equals bookName; other columns
     * stay as they were because only that value is in the ContentValues.
     */
    public static void updateBookProgress(ContentResolver resolver, String progress, String bookName)
    {
        ContentValues values = new ContentValues();
        values.put("book_progress", progress);
        Uri uri = Uri.parse("content://com.zentaria.iportal.reader.BookContentProvider/book_info");
        String selection = "book_name=?";
        String[] selectionArgs = new String[] {"" + bookName};
        resolver.update(uri, values, selection, selectionArgs);
    }
}
