// Stand-in for SQLCipher for Android (net.sqlcipher.database.SQLiteStatement): a compiled statement of the plain
// android.database.sqlite database under the stand-in SQLiteDatabase. Only the members greenDAO's
// EncryptedDatabaseStatement calls.
package net.sqlcipher.database;

/**
 * Extends nothing here, whereas SQLCipher's SQLiteStatement extends its SQLiteProgram, so it
 * cannot stand where that type is expected.
 */
public class SQLiteStatement {

    private final android.database.sqlite.SQLiteStatement statement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        statement.bindBlob(index, value);
    }

    public void clearBindings() {
        statement.clearBindings();
    }

    public void execute() {
        statement.execute();
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    public void close() {
        statement.close();
    }
}
