package com.zentaria.dallas_core.database.msgdatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.zentaria.dallas_core.database.msgdatabase.annotation.AutoIncrementColumn;
import com.zentaria.dallas_core.database.msgdatabase.annotation.ColumnInfo;
import com.zentaria.dallas_core.database.msgdatabase.annotation.FieldFlag;
import com.zentaria.dallas_core.database.msgdatabase.annotation.TableInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Object store over one SQLite database. A bean class is a table: its name is TableInfo.name (or
 * the class name); its columns are the instance fields of the class and its superclasses, named
 * by ColumnInfo.columnName (or the field name), except FieldFlag and static/transient fields. The
 * AutoIncrementColumn field is the primary key. Booleans are stored as "true"/"false", numbers
 * as INTEGER/REAL, the rest as TEXT. Query methods take a where clause with ? and its values;
 * the last two arguments are an order column and "ASC"/"DESC" (either may be null or empty).
 */
public class DbHelper extends SQLiteOpenHelper {
    private final SQLiteDBConfig config;
    private final Set<Class<?>> created = new HashSet<>();

    public DbHelper(SQLiteDBConfig config) {
        super(config.getContext(), databaseName(config), null, Math.max(1, config.getVersion()));
        this.config = config;
    }

    private static String databaseName(SQLiteDBConfig config) {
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

    // ---- mapping ----

    static String tableName(Class<?> clazz) {
        TableInfo info = clazz.getAnnotation(TableInfo.class);
        return info != null && !TextUtils.isEmpty(info.name()) ? info.name() : clazz.getSimpleName();
    }

    static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || f.isAnnotationPresent(FieldFlag.class)) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    static String columnName(Field f) {
        AutoIncrementColumn key = f.getAnnotation(AutoIncrementColumn.class);
        ColumnInfo info = f.getAnnotation(ColumnInfo.class);
        if (info != null && !TextUtils.isEmpty(info.columnName())) {
            return info.columnName();
        }
        if (key != null && !TextUtils.isEmpty(key.columnName())) {
            return key.columnName();
        }
        return f.getName();
    }

    static Field keyField(Class<?> clazz) {
        for (Field f : columns(clazz)) {
            if (f.isAnnotationPresent(AutoIncrementColumn.class)) {
                return f;
            }
        }
        return null;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }

    private static ContentValues toValues(Object bean) {
        ContentValues values = new ContentValues();
        for (Field f : columns(bean.getClass())) {
            try {
                Object v = f.get(bean);
                String name = columnName(f);
                if (v == null) {
                    values.putNull(name);
                } else if (v instanceof Integer || v instanceof Short) {
                    values.put(name, ((Number) v).intValue());
                } else if (v instanceof Long) {
                    values.put(name, (Long) v);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(name, ((Number) v).doubleValue());
                } else {
                    values.put(name, String.valueOf(v));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }

    private static <T> T fromCursor(Class<T> clazz, Cursor cursor) {
        try {
            java.lang.reflect.Constructor<T> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            T bean = ctor.newInstance();
            for (Field f : columns(clazz)) {
                int i = cursor.getColumnIndex(columnName(f));
                if (i < 0 || cursor.isNull(i)) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t == int.class || t == Integer.class) {
                    f.set(bean, cursor.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(bean, cursor.getLong(i));
                } else if (t == short.class || t == Short.class) {
                    f.set(bean, cursor.getShort(i));
                } else if (t == double.class || t == Double.class) {
                    f.set(bean, cursor.getDouble(i));
                } else if (t == float.class || t == Float.class) {
                    f.set(bean, cursor.getFloat(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    String s = cursor.getString(i);
                    f.set(bean, "true".equalsIgnoreCase(s) || "1".equals(s));
                } else if (t == String.class) {
                    f.set(bean, cursor.getString(i));
                }
            }
            return bean;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + clazz.getName(), e);
        }
    }

    private static String orderBy(String column, String direction) {
        if (TextUtils.isEmpty(column)) {
            return null;
        }
        return TextUtils.isEmpty(direction) ? column : column + " " + direction;
    }

    // ---- schema ----

    /** Creates the table of a bean class, and adds columns a newer class has. */
    public synchronized void createTable(Class<?> clazz) {
        SQLiteDatabase db = getWritableDatabase();
        String table = tableName(clazz);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        List<Field> fields = columns(clazz);
        Set<String> names = new HashSet<>();
        boolean first = true;
        for (Field f : fields) {
            String name = columnName(f);
            if (!names.add(name.toLowerCase())) {
                continue;
            }
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(name).append(' ').append(sqlType(f.getType()));
            if (f.isAnnotationPresent(AutoIncrementColumn.class)) {
                sql.append(" PRIMARY KEY");
            }
        }
        sql.append(')');
        db.execSQL(sql.toString());
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        for (Field f : fields) {
            String name = columnName(f);
            if (existing.add(name.toLowerCase())) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + name + ' ' + sqlType(f.getType()));
            }
        }
        created.add(clazz);
    }

    private SQLiteDatabase db(Class<?> clazz) {
        if (!created.contains(clazz)) {
            createTable(clazz);
        }
        return getWritableDatabase();
    }

    // ---- writes ----

    /** Inserts a bean, replacing the row with the same primary key. */
    public long insert(Object bean) {
        return db(bean.getClass()).insertWithOnConflict(tableName(bean.getClass()), null, toValues(bean),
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
        SQLiteDatabase db = db(beans.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (Object bean : beans) {
                insert(bean);
            }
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
        Field key = keyField(clazz);
        try {
            Object id = key == null ? null : key.get(bean);
            if (id == null) {
                insert(bean);
                return 1;
            }
            return db(clazz).update(tableName(clazz), toValues(bean), columnName(key) + "=?",
                    new String[]{String.valueOf(id)});
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public int updateMessage(Object bean) {
        return update(bean);
    }

    public int updateRecord(Object bean) {
        return update(bean);
    }

    public int delete(Object bean) {
        Class<?> clazz = bean.getClass();
        Field key = keyField(clazz);
        try {
            Object id = key == null ? null : key.get(bean);
            if (id == null) {
                return 0;
            }
            return db(clazz).delete(tableName(clazz), columnName(key) + "=?", new String[]{String.valueOf(id)});
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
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
        return db(clazz).delete(tableName(clazz), null, null);
    }

    public void execSQL(String sql, Object[] args) {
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
        List<T> list = list(clazz, where, args, null, orderBy(orderColumn, direction), "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findFirst(Class<T> clazz, String where, String[] args, String orderColumn, String direction) {
        return queryFirst(clazz, where, args, orderColumn, direction);
    }

    public <T> T query(Class<T> clazz, String where, String[] args, String orderColumn, String direction) {
        return queryFirst(clazz, where, args, orderColumn, direction);
    }

    /** A page of rows: skip offset rows, then at most limit rows. */
    public <T> List<T> queryPage(Class<T> clazz, String where, String[] args, int offset, int limit,
                                 String orderColumn, String direction) {
        return list(clazz, where, args, null, orderBy(orderColumn, direction), offset + "," + limit);
    }

    public <T> List<T> queryAll(Class<T> clazz) {
        return list(clazz, null, null, null, null, null);
    }

    public <T> List<T> queryAll(Class<T> clazz, String orderColumn, String direction) {
        return list(clazz, null, null, null, orderBy(orderColumn, direction), null);
    }

    public <T> List<T> queryOrderBy(Class<T> clazz, String orderColumn) {
        return list(clazz, null, null, null, orderColumn, null);
    }

    public <T> List<T> queryGroupBy(Class<T> clazz, String groupColumn) {
        return list(clazz, null, null, groupColumn, null, null);
    }

    /** The row with a primary key value, or null. */
    public <T> T findById(Class<T> clazz, Object id) {
        Field key = keyField(clazz);
        if (key == null || id == null) {
            return null;
        }
        return queryFirst(clazz, columnName(key) + "=?", new String[]{String.valueOf(id)}, null, null);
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
        for (Field f : columns(clazz)) {
            if ("friendUserName".equals(columnName(f))) {
                return queryList(clazz, "friendUserName=?", new String[]{value}, null, null);
            }
        }
        List<T> list = new ArrayList<>();
        T one = findById(clazz, value);
        if (one != null) {
            list.add(one);
        }
        return list;
    }

    public <T> List<T> rawQuery(Class<T> clazz, String sql, String[] args) {
        db(clazz);
        List<T> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(clazz, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public Cursor rawQuery(String sql, String[] args) {
        return getReadableDatabase().rawQuery(sql, args);
    }

    private <T> List<T> list(Class<T> clazz, String where, String[] args, String groupBy, String orderBy, String limit) {
        SQLiteDatabase db = db(clazz);
        List<T> list = new ArrayList<>();
        Cursor cursor = db.query(tableName(clazz), null, TextUtils.isEmpty(where) ? null : where, args, groupBy, null,
                orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(clazz, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
