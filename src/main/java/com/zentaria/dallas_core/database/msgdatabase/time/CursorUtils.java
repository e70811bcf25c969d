/*
 * Turns SQLite query cursors into results: a list of entities, one entity, or the first column of
 * the first row as text or long. Entity mapping looks up the class's EntityTable through
 * EntityTableManager, then has the primary ColumnField and each ColumnField in the table's map
 * read the current row into a new instance. Each parsing method takes over the cursor and closes
 * it before returning, whether rows were found, none were, or reading failed, so callers must not
 * use it afterwards.
 */
package com.zentaria.dallas_core.database.msgdatabase.time;

import android.database.Cursor;

import com.zentaria.dallas_core.database.msgdatabase.bean.ColumnField;
import com.zentaria.dallas_core.database.msgdatabase.bean.EntityTable;
import com.zentaria.dallas_core.database.msgdatabase.log.Logger2;
import com.zentaria.dallas_core.database.msgdatabase.manager.EntityTableManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class CursorUtils {

    /**
     * Null-tolerant and repeatable: an already closed cursor is left alone, so every exit path can
     * call it.
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * 是否有数据
     */
    public static boolean hasRows(Cursor cursor) {
        if (cursor != null && cursor.getCount() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 解析查询结果
     */
    public static <T> List<T> parseList(Cursor cursor, Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        // Returns an empty list, never null, for a null or empty cursor; in that case the cursor
        // is closed.
        if (!hasRows(cursor)) {
            CursorUtils.closeCursor(cursor);
            return list;
        }
        long count = cursor.getCount();

        // 实体表
        final EntityTable table = EntityTableManager.getEntityTable(clazz);
        // 列名:列字段
        final LinkedHashMap<String, ColumnField> columnFieldMap = table.getColumnFieldMap();
        //主键
        final ColumnField primaryColumn = table.getPrimaryColumn();

        try {
            for (int i = 0; i < count; i++) {
                try {
                    cursor.moveToPosition(i);

                    // Needs an accessible no-argument constructor; without one the exception is
                    // caught below and rethrown.
                    T data = clazz.newInstance();
                    // The primary column is read first, then each mapped column in the map's
                    // insertion order.
                    primaryColumn.readFromCursor(data, cursor);
                    for (Iterator<String> iterator = columnFieldMap.keySet().iterator(); iterator.hasNext(); ) {
                        columnFieldMap.get(iterator.next()).readFromCursor(data, cursor);
                    }

                    list.add(data);
                } catch (Exception e) {
                    Logger2.error("解析查询结果集出错", e);
                    // One bad row aborts the whole parse: the error is logged and wrapped in
                    // IllegalArgumentException, and the finally block still closes the cursor.
                    throw new IllegalArgumentException(e);
                }
            }
        } finally {
            CursorUtils.closeCursor(cursor);
        }

        return list;
    }

    /**
     * 查询结果第一列
     */
    public static String getFirstString(Cursor cursor) {
        // Returns null on no rows or on a read error; the cursor is always closed.
        if (!hasRows(cursor)) {
            CursorUtils.closeCursor(cursor);
            return null;
        }
        try {
            cursor.moveToFirst();
            return cursor.getString(0);
        } catch (Exception e) {
            Logger2.error("解析实体类第一列结果出错", e);
        } finally {
            CursorUtils.closeCursor(cursor);
        }
        return null;
    }

    public static long getFirstLong(Cursor cursor) {
        String v = getFirstString(cursor);
        // A missing value counts as 0; text that is not a whole number throws
        // NumberFormatException.
        return Long.parseLong(v == null ? "0" : v);
    }

    public static <T> T parseOne(Cursor cursor, Class<T> clazz) {
        // Null for a null or empty cursor; otherwise only the first row is mapped, even when more
        // exist.
        if (!hasRows(cursor)) {
            CursorUtils.closeCursor(cursor);
            return null;
        }

        // 实体表
        final EntityTable table = EntityTableManager.getEntityTable(clazz);

        // 列名:列字段
        final LinkedHashMap<String, ColumnField> columnFieldMap = table.getColumnFieldMap();

        final ColumnField primaryColumn = table.getPrimaryColumn();

        T data = null;
        try {
            data = clazz.newInstance();
            cursor.moveToFirst();

            primaryColumn.readFromCursor(data, cursor);
            for (Iterator<String> iterator = columnFieldMap.keySet().iterator(); iterator.hasNext(); ) {
                columnFieldMap.get(iterator.next()).readFromCursor(data, cursor);
            }
        } catch (Exception e) {
            Logger2.error("解析查询结果集出错", e);
            throw new IllegalArgumentException(e);
        } finally {
            CursorUtils.closeCursor(cursor);
        }
        return data;
    }
}
