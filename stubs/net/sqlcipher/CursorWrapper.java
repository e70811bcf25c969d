// Stand-in for SQLCipher for Android (net.sqlcipher.CursorWrapper): a cursor of android.database.sqlite seen as
// SQLCipher's Cursor type (what SQLiteDatabase.rawQuery of the stand-in returns).
package net.sqlcipher;

public class CursorWrapper extends android.database.CursorWrapper implements Cursor {

    public CursorWrapper(android.database.Cursor cursor) {
        super(cursor);
    }
}
