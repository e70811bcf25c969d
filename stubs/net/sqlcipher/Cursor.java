// Stand-in for SQLCipher for Android (net.zetetic:android-database-sqlcipher, net.sqlcipher.Cursor): its natives cannot
// load on the JVM. The stand-in databases are plain android.database.sqlite ones; this is the cursor type they return.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
