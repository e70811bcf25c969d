package com.zentaria.dallas_core.database.msgdatabase.bean;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;

/**
 * One column of an entity table and the field it maps: ColumnInfo.columnName (or the field
 * name). Booleans are stored as "true"/"false", whole numbers as INTEGER, decimals as REAL, the
 * rest as TEXT.
 */
public class ColumnField {
    private final Field field;
    private final String columnName;

    public ColumnField(Field field, String columnName) {
        this.field = field;
        this.columnName = columnName;
        field.setAccessible(true);
    }

    public String getColumnName() {
        return columnName;
    }

    public Field getField() {
        return field;
    }

    public String getSqlType() {
        Class<?> t = field.getType();
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }

    public Object getValue(Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts the entity's value of this column into the values. */
    public void writeTo(Object entity, ContentValues values) {
        Object v = getValue(entity);
        if (v == null) {
            values.putNull(columnName);
        } else if (v instanceof Integer || v instanceof Short) {
            values.put(columnName, ((Number) v).intValue());
        } else if (v instanceof Long) {
            values.put(columnName, (Long) v);
        } else if (v instanceof Double || v instanceof Float) {
            values.put(columnName, ((Number) v).doubleValue());
        } else {
            values.put(columnName, String.valueOf(v));
        }
    }

    /** Sets this column of the cursor's current row on the entity; a missing or null column is skipped. */
    public void readFromCursor(Object entity, Cursor cursor) throws IllegalAccessException {
        int i = cursor.getColumnIndex(columnName);
        if (i < 0 || cursor.isNull(i)) {
            return;
        }
        Class<?> t = field.getType();
        if (t == int.class || t == Integer.class) {
            field.set(entity, cursor.getInt(i));
        } else if (t == long.class || t == Long.class) {
            field.set(entity, cursor.getLong(i));
        } else if (t == short.class || t == Short.class) {
            field.set(entity, cursor.getShort(i));
        } else if (t == double.class || t == Double.class) {
            field.set(entity, cursor.getDouble(i));
        } else if (t == float.class || t == Float.class) {
            field.set(entity, cursor.getFloat(i));
        } else if (t == boolean.class || t == Boolean.class) {
            String s = cursor.getString(i);
            field.set(entity, "true".equalsIgnoreCase(s) || "1".equals(s));
        } else if (t == String.class) {
            field.set(entity, cursor.getString(i));
        }
    }
}
