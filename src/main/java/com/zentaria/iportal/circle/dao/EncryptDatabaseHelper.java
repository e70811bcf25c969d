/*
 * Opens an SQLCipher-encrypted database holding one chat table, using the device signature from
 * CommonUtils as the key. The constructor opens it writable at once and keeps the handle in db for
 * subclasses.
 */
package com.zentaria.iportal.circle.dao;

import android.content.Context;

import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class EncryptDatabaseHelper extends SQLiteOpenHelper {
    private final static String DATABASE_NAME = "iportaldb_chart1.5.db";
    private final static int DATABASE_VERSION = 1;
    /**
     * Every column is TEXT except TYPE. The table has no primary key, so identical rows can be
     * stored twice.
     */
    public final static String CREATE_CHAT_TABLE_SQL = "CREATE TABLE CHAT_TABLE (GROUP_ID TEXT ,TYPE SHORT ,FROM_USER_ID TEXT ,FROM_NAME TEXT ,CON_TYPE TEXT ,CONTENT TEXT ,SCALE TEXT ,FILE_PATH TEXT ,CHAT_DATE TEXT ,"
            + "TIME_STAMP TEXT ,HOST_UID TEXT)";
    private Context context;
    protected SQLiteDatabase db;

    public EncryptDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        try {
            // If getting the key or opening the database fails, the exception is only logged and
            // db stays null, so later users of db must check for null.
            this.db = getWritableDatabase(CommonUtils.getDeviceSignature(context));
        } catch (Exception e) {
            AppLog.debugTagged(EncryptDatabaseHelper.class,e.getMessage());
        }

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, at version 1.
        db.execSQL(CREATE_CHAT_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
