/*
 * Stores plain objects as rows of one SQLite database and reads them back, through an
 * SQLiteOpenHelper whose create and upgrade callbacks go to the config's strategy. Each public
 * data call first resolves the object's runtime class to a cached TableMapping, which reads its
 * annotated fields once by reflection. On that first lookup it also creates the table if absent
 * and adds any missing columns. Writes turn fields into ContentValues through the mapping, and
 * reads build fresh instances from cursor rows through it. The cache is a plain HashMap reached
 * only from synchronized methods, so calls on one connection run one at a time.
 */
package com.zentaria.iportal.secondhandmarket.message.database.msgdatabase;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zentaria.dallas_core.database.msgdatabase.annotation.AutoIncrementColumn;
import com.zentaria.dallas_core.database.msgdatabase.annotation.TableInfo;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.annotation.ColumnInfo;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.annotation.PrimaryKey;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.annotation.TableName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * One open chat database (the file named by the config, placed by StorageContextWrapper). Rows are
 * plain objects: a class maps to the table of its TableName (or the chat beans' TableInfo, else
 * its simple name), and each field marked ColumnInfo/PrimaryKey (or the chat beans' ColumnInfo/
 * AutoIncrementColumn), in the class or its superclasses, to a column. A table is created, and
 * missing columns added, the first time its class is used. All values go in as parameters.
 */
public class DatabaseConnection {

    private final SQLiteDBConfig config;
    /**
     * The database is not opened here; SQLiteOpenHelper opens it on the first getWritableDatabase
     * or getReadableDatabase call, which is also when the strategy callbacks can run.
     */
    private final SQLiteOpenHelper helper;
    /**
     * Keyed by the exact runtime class, so a subclass gets a mapping of its own, built from its
     * own class and its own table name.
     */
    private final Map<Class<?>, TableMapping> mappings = new HashMap<>();

    DatabaseConnection(final SQLiteDBConfig config) {
        this.config = config;
        this.helper = new SQLiteOpenHelper(new StorageContextWrapper(config.getContext(), config),
                config.getName(), null, config.getVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when the database file is new; tables are still created later by
                // ensureTable on first use of each class.
                config.getStrategy().onCreate(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Runs when config.getVersion() is higher than the version stored in the file.
                config.getStrategy().onUpgrade(db, oldVersion, newVersion);
            }
        };
    }

    public SQLiteDBConfig getConfig() {
        return config;
    }

    /** Inserts the object as a new row; an auto-generated key is written back. Returns the row id. */
    public synchronized long insert(Object object) {
        TableMapping mapping = mapping(object.getClass());
        ContentValues values = mapping.toValues(object, !mapping.autoKey);
        long rowId = helper.getWritableDatabase().insert(mapping.table, null, values);
        // SQLiteDatabase.insert returns -1 on failure, so the key is written back only for a
        // stored row; for example, row id 42 becomes 42 in an int key field.
        if (rowId != -1 && mapping.autoKey) {
            mapping.setKey(object, rowId);
        }
        return rowId;
    }

    /** Updates the row with the object's key. Returns the number of rows changed. */
    public synchronized int update(Object object) {
        TableMapping mapping = mapping(object.getClass());
        // Without a key field no row can be addressed. Returning 0 makes save fall through to
        // insert.
        if (mapping.keyField == null) {
            return 0;
        }
        Object key = mapping.get(mapping.keyField, object);
        if (key == null) {
            return 0;
        }
        // toValues(false) leaves the key column out so the key never changes. The key is bound as
        // its String.valueOf text.
        return helper.getWritableDatabase().update(mapping.table, mapping.toValues(object, false),
                mapping.keyColumn + " = ?", new String[]{String.valueOf(key)});
    }

    /** Updates the object's row, or inserts it when no row has its key. */
    public synchronized void save(Object object) {
        // update returns 0 when no row has the key, when the key is null, or when the class has no
        // key field. For example, a new object whose auto int key is still 0 matches no row and is
        // inserted.
        if (update(object) == 0) {
            insert(object);
        }
    }

    /** Stores a changed message (for example its read flag) in its row. */
    public synchronized int updateMessage(com.zentaria.dallas_core.bean.msgbean.ChatMessage message) {
        // The row is found by the mapped key field of the message's class, not by its uuid.
        return update(message);
    }

    /** Deletes the stored row of a message (by its uuid). */
    public synchronized int deleteMessage(com.zentaria.dallas_core.bean.msgbean.ChatMessage message) {
        // Uses the message's runtime class to pick the table, and expects that table to have a
        // column literally named uuid.
        return delete(message.getClass(), "uuid=?", new String[]{message.getUuid()});
    }

    /** Deletes the rows of clazz's table that match where (null deletes all). */
    public synchronized int delete(Class<?> clazz, String where, String[] args) {
        // Even a delete goes through mapping, so the first call for a class creates its table if
        // it is absent.
        TableMapping mapping = mapping(clazz);
        return helper.getWritableDatabase().delete(mapping.table, where, args);
    }

    /** Rows of clazz's table matching where (null for all), in orderBy order (null for any). */
    public synchronized <T> List<T> queryList(Class<T> clazz, String where, String[] args, String orderBy) {
        TableMapping mapping = mapping(clazz);
        List<T> result = new ArrayList<>();
        // A null column list selects every column; fromCursor then finds each mapped column by
        // name and skips any the row lacks.
        Cursor cursor = helper.getReadableDatabase().query(mapping.table, null, where, args, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                result.add(mapping.fromCursor(clazz, cursor));
            }
        } finally {
            // Runs even when fromCursor throws, for example when the class has no usable
            // no-argument constructor.
            cursor.close();
        }
        return result;
    }

    /** The first row matching where, or null. */
    public synchronized <T> T queryFirst(Class<T> clazz, String where, String[] args, String orderBy) {
        // All matching rows are read and built before the first is taken; no LIMIT is added.
        List<T> list = queryList(clazz, where, args, orderBy);
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized void close() {
        // The mappings stay cached, so a later call that reopens the database does not run
        // ensureTable again.
        helper.close();
    }

    private TableMapping mapping(Class<?> clazz) {
        TableMapping mapping = mappings.get(clazz);
        if (mapping == null) {
            mapping = new TableMapping(clazz);
            // The mapping is cached only after ensureTable succeeds, so a failed create is retried
            // on the next call.
            mapping.ensureTable(helper.getWritableDatabase());
            mappings.put(clazz, mapping);
        }
        return mapping;
    }

    private static final class TableMapping {
        final String table;
        final Map<String, Field> columns = new HashMap<>();
        Field keyField;
        String keyColumn;
        /**
         * True when the key annotation asks for generation. insert then omits the key and writes
         * the row id back, and the column is declared INTEGER PRIMARY KEY AUTOINCREMENT.
         */
        boolean autoKey;

        TableMapping(Class<?> clazz) {
            TableName tableName = clazz.getAnnotation(TableName.class);
            TableInfo tableInfo = clazz.getAnnotation(TableInfo.class);
            // A non-empty TableName wins, then a non-empty TableInfo; an empty name falls through
            // to the next choice.
            if (tableName != null && !tableName.name().isEmpty()) {
                table = tableName.name();
            } else if (tableInfo != null && !tableInfo.name().isEmpty()) {
                table = tableInfo.name();
            } else {
                table = clazz.getSimpleName();
            }
            // Walks from the class itself up through its superclasses, so subclass fields are seen
            // first.
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Static fields are never columns, even when annotated.
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    String column = null;
                    PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
                    AutoIncrementColumn autoColumn = field.getAnnotation(AutoIncrementColumn.class);
                    ColumnInfo columnInfo = field.getAnnotation(ColumnInfo.class);
                    com.zentaria.dallas_core.database.msgdatabase.annotation.ColumnInfo coreInfo =
                            field.getAnnotation(com.zentaria.dallas_core.database.msgdatabase.annotation.ColumnInfo.class);
                    // Either key annotation marks a key column. Only the first one met becomes
                    // keyField; a later key-annotated field is stored as a plain column.
                    if (primaryKey != null || autoColumn != null) {
                        String name = primaryKey != null ? primaryKey.columnName() : autoColumn.columnName();
                        column = name.isEmpty() ? field.getName() : name;
                        if (keyField == null) {
                            keyField = field;
                            keyColumn = column;
                            autoKey = primaryKey != null ? primaryKey.isAutoGenerate() : autoColumn.isAutoGenerate();
                        }
                    } else if (columnInfo != null) {
                        column = columnInfo.columnName().isEmpty() ? field.getName() : columnInfo.columnName();
                    } else if (coreInfo != null) {
                        column = coreInfo.columnName().isEmpty() ? field.getName() : coreInfo.columnName();
                    }
                    // The first field met for a column name keeps it, so a subclass field hides a
                    // superclass field with the same column name.
                    if (column != null && !columns.containsKey(column)) {
                        // Lets private fields be read and written by get and set.
                        field.setAccessible(true);
                        columns.put(column, field);
                    }
                }
            }
        }

        void ensureTable(SQLiteDatabase db) {
            // Columns appear in HashMap iteration order, not field order. IF NOT EXISTS makes this
            // a no-op for a table that already exists, even if its columns differ.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (");
            boolean first = true;
            for (Map.Entry<String, Field> entry : columns.entrySet()) {
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                sql.append('"').append(entry.getKey()).append("\" ").append(sqlType(entry.getValue()));
                if (entry.getValue() == keyField) {
                    sql.append(autoKey ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            sql.append(')');
            db.execSQL(sql.toString());
            // Columns of fields added after the table was made.
            Set<String> existing = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
            try {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(cursor.getColumnIndex("name")));
                }
            } finally {
                cursor.close();
            }
            // Columns are only ever added. A removed field's column stays, and a changed field
            // type does not change the column's type.
            for (Map.Entry<String, Field> entry : columns.entrySet()) {
                if (!existing.contains(entry.getKey())) {
                    db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + entry.getKey() + "\" "
                            + sqlType(entry.getValue()));
                }
            }
        }

        private String sqlType(Field field) {
            Class<?> type = field.getType();
            // SQLite accepts AUTOINCREMENT only on an INTEGER PRIMARY KEY, whatever the field's
            // Java type.
            if (field == keyField && autoKey) {
                return "INTEGER";
            }
            if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                    || type == boolean.class || type == Boolean.class || type == short.class || type == Short.class) {
                // Booleans are stored as INTEGER, written as 1 or 0 by toValues.
                return "INTEGER";
            }
            if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
                return "REAL";
            }
            // Every other type, including enums, chars, bytes and Dates, gets a TEXT column.
            return "TEXT";
        }

        ContentValues toValues(Object object, boolean withKey) {
            ContentValues values = new ContentValues();
            for (Map.Entry<String, Field> entry : columns.entrySet()) {
                Field field = entry.getValue();
                // withKey is false for updates and for auto-key inserts.
                if (field == keyField && !withKey) {
                    continue;
                }
                Object value = get(field, object);
                String column = entry.getKey();
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Integer) {
                    values.put(column, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(column, (Long) value);
                } else if (value instanceof Short) {
                    values.put(column, (Short) value);
                } else if (value instanceof Double) {
                    values.put(column, (Double) value);
                } else if (value instanceof Float) {
                    values.put(column, (Float) value);
                } else {
                    // Other values are stored as their String.valueOf text. An enum is stored as
                    // its toString text and a Date as Date.toString output, which fromCursor
                    // parses back.
                    values.put(column, String.valueOf(value));
                }
            }
            return values;
        }

        <T> T fromCursor(Class<T> clazz, Cursor cursor) {
            T object;
            try {
                // Each mapped class needs a no-argument constructor; any failure to build it is
                // rethrown as IllegalStateException.
                object = clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("No no-argument constructor in " + clazz.getName(), e);
            }
            for (Map.Entry<String, Field> entry : columns.entrySet()) {
                int index = cursor.getColumnIndex(entry.getKey());
                // A missing or NULL column leaves the field at the value the constructor gave it.
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Field field = entry.getValue();
                Class<?> type = field.getType();
                Object value;
                if (type == int.class || type == Integer.class) {
                    value = cursor.getInt(index);
                } else if (type == long.class || type == Long.class) {
                    value = cursor.getLong(index);
                } else if (type == short.class || type == Short.class) {
                    value = cursor.getShort(index);
                } else if (type == boolean.class || type == Boolean.class) {
                    // Any nonzero integer reads as true, matching the 1 or 0 written by toValues.
                    value = cursor.getInt(index) != 0;
                } else if (type == double.class || type == Double.class) {
                    value = cursor.getDouble(index);
                } else if (type == float.class || type == Float.class) {
                    value = cursor.getFloat(index);
                } else if (type == String.class) {
                    value = cursor.getString(index);
                } else if (type.isEnum()) {
                    String text = cursor.getString(index);
                    value = null;
                    // Compared with the same String.valueOf text toValues wrote. Text matching no
                    // constant leaves the field unchanged.
                    for (Object constant : type.getEnumConstants()) {
                        if (String.valueOf(constant).equals(text)) {
                            value = constant;
                            break;
                        }
                    }
                    if (value == null) {
                        continue;
                    }
                } else if (type == char.class || type == Character.class) {
                    String text = cursor.getString(index);
                    // Empty text leaves a char field unchanged; otherwise only the first character
                    // is kept.
                    if (text.isEmpty()) {
                        continue;
                    }
                    value = text.charAt(0);
                } else if (type == byte.class || type == Byte.class) {
                    value = (byte) cursor.getInt(index);
                } else if (type == Date.class) {
                    try {
                        // This pattern with Locale.US matches Date.toString output, the text
                        // toValues writes for a Date. Text that does not parse leaves the field
                        // unchanged.
                        value = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US)
                                .parse(cursor.getString(index));
                    } catch (ParseException e) {
                        continue;
                    }
                } else {
                    // Field types not listed above are never filled from the row.
                    continue;
                }
                set(field, object, value);
            }
            return object;
        }

        void setKey(Object object, long rowId) {
            Class<?> type = keyField.getType();
            // A long key takes the row id as is. An int key takes it cast to int, so ids above the
            // int range wrap. A String key gets its decimal text, and any other type is left
            // unchanged.
            if (type == long.class || type == Long.class) {
                set(keyField, object, rowId);
            } else if (type == int.class || type == Integer.class) {
                set(keyField, object, (int) rowId);
            } else if (type == String.class) {
                set(keyField, object, String.valueOf(rowId));
            }
        }

        Object get(Field field, Object object) {
            try {
                // Fields were made accessible when the mapping was built. IllegalAccessException
                // is rethrown unchecked so callers need no checked handling.
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void set(Field field, Object object, Object value) {
            try {
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
