/*
 * Supplies the SQLiteDBConfig that DatabaseManager reads when building its connection.
 */
package com.zentaria.iportal.secondhandmarket.message.database.msgdatabase;

public interface SQLiteDBConfigProvider {
    /**
     * 获得配置信息
     */
    SQLiteDBConfig getConfig();
}
