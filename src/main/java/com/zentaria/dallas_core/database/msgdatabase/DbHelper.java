/*
 * Maps bean classes to SQLite tables and reads and writes them as objects. Each public operation
 * first goes through db(clazz). That method runs createTable once per class per helper instance,
 * so a table, and any columns a newer class adds, appear on first use rather than in onCreate.
 * Writes turn a bean into ContentValues through its table's ColumnFields. Reads build SQL in
 * list() and hand the cursor to CursorUtils. The many same-shaped methods forward to insert,
 * update, queryList, queryFirst or findById. Creation and upgrade steps go to the config's dbImpl
 * when one is set.
 */
package com.zentaria.dallas_core.database.msgdatabase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.zentaria.dallas_core.database.msgdatabase.bean.ColumnField;
import com.zentaria.dallas_core.database.msgdatabase.bean.EntityTable;
import com.zentaria.dallas_core.database.msgdatabase.manager.EntityTableManager;
import com.zentaria.dallas_core.database.msgdatabase.time.CursorUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Object store over one SQLite database. A bean class is a table as EntityTableManager maps it
 * (rows are read back with CursorUtils). Query methods take a where clause with ? and its values;
 * the last two arguments are an order column and "ASC"/"DESC" (either may be null or empty).
 */
public class DbHelper extends SQLiteOpenHelper {
    /**
     * Supplies the context, the file name, an optional directory, the schema version and an
     * optional onCreate/onUpgrade delegate.
     */
    private final SQLiteDBConfig config;
    private final Set<Class<?>> created = new HashSet<>();

    public DbHelper(SQLiteDBConfig config) {
        // SQLiteOpenHelper rejects versions below 1, so a config version of 0 or less opens as
        // version 1.
        super(config.getContext(), databaseName(config), null, Math.max(1, config.getVersion()));
        this.config = config;
    }

    private static String databaseName(SQLiteDBConfig config) {
        // With no directory the bare name is used, which SQLiteOpenHelper places in the app's
        // default database folder; otherwise the directory is created if needed and the absolute
        // file path is passed.
        if (TextUtils.isEmpty(config.getPath())) {
            return config.getName();
        }
        File dir = new File(config.getPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, config.getName()).getAbsolutePath();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only the delegate runs here; bean tables are created lazily by createTable.
        if (config.getDbImpl() != null) {
            config.getDbImpl().onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (config.getDbImpl() != null) {
            config.getDbImpl().onUpgrade(db, oldVersion, newVersion);
        }
    }

    private static EntityTable table(Class<?> clazz) {
        return EntityTableManager.getEntityTable(clazz);
    }

    private static ContentValues toValues(Object bean) {
        // The primary column goes in first, then the other columns in field order. A null key
        // value is written as NULL, which for an INTEGER PRIMARY KEY column makes SQLite assign a
        // new rowid.
        EntityTable table = table(bean.getClass());
        ContentValues values = new ContentValues();
        table.getPrimaryColumn().writeTo(bean, values);
        for (ColumnField column : table.getColumnFieldMap().values()) {
            column.writeTo(bean, values);
        }
        return values;
    }

    private static String orderBy(String column, String direction) {
        // Example: ("time", "DESC") gives "time DESC", ("time", null) gives "time", and (null,
        // "DESC") gives null, so a direction without a column is dropped.
        if (TextUtils.isEmpty(column)) {
            return null;
        }
        return TextUtils.isEmpty(direction) ? column : column + " " + direction;
    }

    // ---- schema ----

    /** Creates the table of a bean class, and adds columns a newer class has. */
    public synchronized void createTable(Class<?> clazz) {
        SQLiteDatabase db = getWritableDatabase();
        EntityTable table = table(clazz);
        ColumnField primary = table.getPrimaryColumn();
        // For a bean on table T with a Long key field id and a String field name, this builds
        // CREATE TABLE IF NOT EXISTS T (id INTEGER PRIMARY KEY, name TEXT); an existing table is
        // left untouched by this statement.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.getTableName())
                .append(" (").append(primary.getColumnName()).append(' ').append(primary.getSqlType()).append(" PRIMARY KEY");
        for (ColumnField column : table.getColumnFieldMap().values()) {
            sql.append(", ").append(column.getColumnName()).append(' ').append(column.getSqlType());
        }
        sql.append(')');
        db.execSQL(sql.toString());
        Set<String> existing = new HashSet<>();
        // Reads the columns the table really has; the names are lowercased because SQLite column
        // names are case-insensitive.
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table.getTableName() + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        for (ColumnField column : table.getColumnFieldMap().values()) {
            // Set.add returns true only for a name not yet present, so each missing column is
            // added once. Columns are never dropped or retyped, and the primary key column is not
            // checked here.
            if (existing.add(column.getColumnName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + table.getTableName() + " ADD COLUMN " + column.getColumnName() + ' '
                        + column.getSqlType());
            }
        }
        // Marked only after all statements succeed, so a failure leaves the class to be retried on
        // the next call.
        created.add(clazz);
    }

    private SQLiteDatabase db(Class<?> clazz) {
        // A second createTable run for the same class finds the table and its columns present and
        // changes nothing.
        if (!created.contains(clazz)) {
            createTable(clazz);
        }
        return getWritableDatabase();
    }

    // ---- writes ----

    /** Inserts a bean, replacing the row with the same primary key. */
    public long insert(Object bean) {
        // CONFLICT_REPLACE removes any row with the same primary key before inserting, so this
        // works as an upsert. The result is the new row id, or -1 on failure as SQLiteDatabase
        // reports it.
        return db(bean.getClass()).insertWithOnConflict(table(bean.getClass()).getTableName(), null, toValues(bean),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public long insertMessage(Object bean) {
        return insert(bean);
    }

    public long save(Object bean) {
        return insert(bean);
    }

    public long saveChatUser(Object bean) {
        return insert(bean);
    }

    public void insertAll(Collection<?> beans) {
        if (beans == null || beans.isEmpty()) {
            return;
        }
        // The open helper hands out one database object, so the inserts below join this
        // transaction. The first bean's table is ensured before the transaction starts; tables of
        // other classes are ensured inside it.
        SQLiteDatabase db = db(beans.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (Object bean : beans) {
                insert(bean);
            }
            // Reached only if every insert returned without throwing; an exception skips it and
            // endTransaction rolls all rows back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void replaceAll(Collection<?> beans) {
        insertAll(beans);
    }

    /** Updates the row with the bean's primary key; a bean without a key value is inserted. */
    public int update(Object bean) {
        Class<?> clazz = bean.getClass();
        ColumnField key = table(clazz).getPrimaryColumn();
        Object id = key.getValue(bean);
        // A bean with no key value cannot be matched to a row, so it is inserted and 1 is returned
        // whatever insert produced.
        if (id == null) {
            insert(bean);
            return 1;
        }
        // The key is bound as text, e.g. 42 as "42", and SQLite applies the INTEGER column's
        // affinity to the comparison, so it still matches. Returns 0 when no row has the key;
        // nothing is inserted then.
        return db(clazz).update(table(clazz).getTableName(), toValues(bean), key.getColumnName() + "=?",
                new String[]{String.valueOf(id)});
    }

    public int updateMessage(Object bean) {
        return update(bean);
    }

    public int updateRecord(Object bean) {
        return update(bean);
    }

    public int delete(Object bean) {
        Class<?> clazz = bean.getClass();
        ColumnField key = table(clazz).getPrimaryColumn();
        Object id = key.getValue(bean);
        // Without a key value nothing is deleted and 0 is returned.
        if (id == null) {
            return 0;
        }
        return db(clazz).delete(table(clazz).getTableName(), key.getColumnName() + "=?", new String[]{String.valueOf(id)});
    }

    /** Deletes the rows of a bean class that match where (its ? bound to args). */
    public int delete(Class<?> clazz, String where, String[] args) {
        // A null where deletes every row of the table.
        return db(clazz).delete(table(clazz).getTableName(), where, args);
    }

    public void deleteList(Collection<?> beans) {
        if (beans == null) {
            return;
        }
        for (Object bean : beans) {
            delete(bean);
        }
    }

    public void deleteAll(Collection<?> beans) {
        deleteList(beans);
    }

    /** Empties the table of a bean class. */
    public int deleteAll(Class<?> clazz) {
        return db(clazz).delete(table(clazz).getTableName(), null, null);
    }

    public void execSQL(String sql, Object[] args) {
        // Runs directly on the database without creating any bean table; null args become an empty
        // array so a statement without ? runs with no bindings.
        getWritableDatabase().execSQL(sql, args == null ? new Object[0] : args);
    }

    // ---- reads ----

    public <T> List<T> queryList(Class<T> clazz, String where, String[] args, String orderColumn, String direction) {
        return list(clazz, where, args, null, orderBy(orderColumn, direction), null);
    }

    public <T> List<T> findList(Class<T> clazz, String where, String[] args, String orderColumn, String direction) {
        return queryList(clazz, where, args, orderColumn, direction);
    }

    public <T> List<T> selectList(Class<T> clazz, String where, String[] args, String orderColumn, String direction) {
        return queryList(clazz, where, args, orderColumn, direction);
    }

    public <T> T queryFirst(Class<T> clazz, String where, String[] args, String orderColumn, String direction) {
        // Limit "1" makes SQLite return at most one row; the result is null when none matches.
        List<T> list = list(clazz, where, args, null, orderBy(orderColumn, direction), "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findFirst(Class<T> clazz, String where, String[] args, String orderColumn, String direction) {
        return queryFirst(clazz, where, args, orderColumn, direction);
    }

    public <T> T query(Class<T> clazz, String where, String[] args, String orderColumn, String direction) {
        return queryFirst(clazz, where, args, orderColumn, direction);
    }

    /** Page number page (from 1) of rows, limit rows a page (ChatDao's callers pass the chat screen's page, first 1). */
    public <T> List<T> queryPage(Class<T> clazz, String where, String[] args, int page, int limit,
                                 String orderColumn, String direction) {
        // The offset is (page - 1) * limit: page 3 with limit 20 gives "40,20", which skips 40
        // rows and takes 20. Page 0 or below is treated as page 1.
        return list(clazz, where, args, null, orderBy(orderColumn, direction), Math.max(page - 1, 0) * limit + "," + limit);
    }

    public <T> List<T> queryAll(Class<T> clazz) {
        return list(clazz, null, null, null, null, null);
    }

    public <T> List<T> queryAll(Class<T> clazz, String orderColumn, String direction) {
        return list(clazz, null, null, null, orderBy(orderColumn, direction), null);
    }

    public <T> List<T> queryOrderBy(Class<T> clazz, String orderColumn) {
        // The column text goes into ORDER BY unchanged, so a caller may append ASC or DESC itself.
        return list(clazz, null, null, null, orderColumn, null);
    }

    public <T> List<T> queryGroupBy(Class<T> clazz, String groupColumn) {
        // Groups on one column with no aggregate; SQLite decides which row of each group comes
        // back.
        return list(clazz, null, null, groupColumn, null, null);
    }

    /** The row with a primary key value, or null. */
    public <T> T findById(Class<T> clazz, Object id) {
        if (id == null) {
            return null;
        }
        // Matches on the primary column with the id bound as String.valueOf(id); no order is
        // needed because the key is unique.
        return queryFirst(clazz, table(clazz).getPrimaryColumn().getColumnName() + "=?", new String[]{String.valueOf(id)},
                null, null);
    }

    public <T> T queryById(Class<T> clazz, Object id) {
        return findById(clazz, id);
    }

    public <T> T queryOne(Class<T> clazz, Object id) {
        return findById(clazz, id);
    }

    public <T> T findByKey(Class<T> clazz, Object id) {
        return findById(clazz, id);
    }

    /** All rows of a chat partner (friendUserName), or the row with that primary key. */
    public <T> List<T> findAllByKey(String value, Class<T> clazz) {
        // The column map is keyed by column name, so this checks for a column literally named
        // friendUserName. Tables without one fall back to a primary key lookup, which gives a list
        // of zero or one row.
        if (table(clazz).getColumnFieldMap().containsKey("friendUserName")) {
            return queryList(clazz, "friendUserName=?", new String[]{value}, null, null);
        }
        List<T> list = new ArrayList<>();
        T one = findById(clazz, value);
        if (one != null) {
            list.add(one);
        }
        return list;
    }

    public <T> List<T> rawQuery(Class<T> clazz, String sql, String[] args) {
        // Called only so the class's table and columns exist before the caller's SQL runs against
        // them.
        db(clazz);
        return CursorUtils.parseList(getReadableDatabase().rawQuery(sql, args), clazz);
    }

    public Cursor rawQuery(String sql, String[] args) {
        // Returns the open cursor as is and creates no table; the caller must close it.
        return getReadableDatabase().rawQuery(sql, args);
    }

    private <T> List<T> list(Class<T> clazz, String where, String[] args, String groupBy, String orderBy, String limit) {
        // An empty where becomes null so no empty WHERE clause is built; null columns select every
        // column for CursorUtils to map.
        Cursor cursor = db(clazz).query(table(clazz).getTableName(), null, TextUtils.isEmpty(where) ? null : where, args,
                groupBy, null, orderBy, limit);
        return CursorUtils.parseList(cursor, clazz);
    }
}
