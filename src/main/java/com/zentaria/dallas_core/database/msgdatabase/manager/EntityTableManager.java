/*
 * Turns a class into an EntityTable by reflection and caches it, so each class is inspected once
 * per process. Fields are collected from the topmost superclass down to the class itself. Some are
 * skipped by modifier or annotation, and each remaining field becomes a ColumnField named by its
 * annotations or its field name.
 */
package com.zentaria.dallas_core.database.msgdatabase.manager;

import android.text.TextUtils;

import com.zentaria.dallas_core.database.msgdatabase.annotation.AutoIncrementColumn;
import com.zentaria.dallas_core.database.msgdatabase.annotation.ColumnInfo;
import com.zentaria.dallas_core.database.msgdatabase.annotation.FieldFlag;
import com.zentaria.dallas_core.database.msgdatabase.annotation.TableInfo;
import com.zentaria.dallas_core.database.msgdatabase.bean.ColumnField;
import com.zentaria.dallas_core.database.msgdatabase.bean.EntityTable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds (once per class) the table of an entity class: TableInfo.name or the class name; the
 * instance fields of the class and its superclasses, except FieldFlag and static/transient
 * fields; the AutoIncrementColumn field as primary key. A class without such a field is not an
 * entity (IllegalArgumentException).
 */
public final class EntityTableManager {
    /**
     * Plain HashMap guarded by the synchronized getEntityTable. A class whose build throws is not
     * stored, so the next call builds it again.
     */
    private static final Map<Class<?>, EntityTable> TABLES = new HashMap<>();

    private EntityTableManager() {
    }

    public static synchronized EntityTable getEntityTable(Class<?> clazz) {
        EntityTable table = TABLES.get(clazz);
        if (table == null) {
            table = build(clazz);
            TABLES.put(clazz, table);
        }
        return table;
    }

    private static EntityTable build(Class<?> clazz) {
        TableInfo info = clazz.getAnnotation(TableInfo.class);
        // An empty TableInfo name counts as absent and falls back to the simple class name.
        String name = info != null && !TextUtils.isEmpty(info.name()) ? info.name() : clazz.getSimpleName();
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            // Inserting at index 0 orders the list root first, so superclass fields come before
            // subclass fields in the column map.
            hierarchy.add(0, c);
        }
        ColumnField primary = null;
        LinkedHashMap<String, ColumnField> columns = new LinkedHashMap<>();
        for (Class<?> c : hierarchy) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || f.isAnnotationPresent(FieldFlag.class)) {
                    continue;
                }
                ColumnField column = new ColumnField(f, columnName(f));
                if (f.isAnnotationPresent(AutoIncrementColumn.class)) {
                    // If several fields carry AutoIncrementColumn, the last one met becomes the
                    // key: the deepest subclass, last declared. It is kept out of the column map.
                    primary = column;
                } else if (!columns.containsKey(column.getColumnName())) {
                    columns.put(column.getColumnName(), column);
                }
            }
        }
        if (primary == null) {
            throw new IllegalArgumentException(clazz.getName() + " has no @AutoIncrementColumn field");
        }
        return new EntityTable(name, primary, columns);
    }

    private static String columnName(Field f) {
        // ColumnInfo's name takes precedence over AutoIncrementColumn's; an empty name in either
        // is ignored.
        ColumnInfo info = f.getAnnotation(ColumnInfo.class);
        if (info != null && !TextUtils.isEmpty(info.columnName())) {
            return info.columnName();
        }
        AutoIncrementColumn key = f.getAnnotation(AutoIncrementColumn.class);
        if (key != null && !TextUtils.isEmpty(key.columnName())) {
            return key.columnName();
        }
        return f.getName();
    }
}
