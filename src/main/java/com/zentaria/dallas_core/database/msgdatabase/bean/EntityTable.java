package com.zentaria.dallas_core.database.msgdatabase.bean;

import java.util.LinkedHashMap;

/**
 * Table of an entity class: its name, its primary key column (the AutoIncrementColumn field) and
 * its other columns by name, in field order.
 */
public class EntityTable {
    private final String tableName;
    private final ColumnField primaryColumn;
    private final LinkedHashMap<String, ColumnField> columnFieldMap;

    public EntityTable(String tableName, ColumnField primaryColumn, LinkedHashMap<String, ColumnField> columnFieldMap) {
        this.tableName = tableName;
        this.primaryColumn = primaryColumn;
        this.columnFieldMap = columnFieldMap;
    }

    public String getTableName() {
        return tableName;
    }

    public ColumnField getPrimaryColumn() {
        return primaryColumn;
    }

    public LinkedHashMap<String, ColumnField> getColumnFieldMap() {
        return columnFieldMap;
    }
}
