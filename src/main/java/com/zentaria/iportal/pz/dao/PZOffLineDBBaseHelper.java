/*
 * Opens the offline database file named below through the SQLiteAssetHelper base and keeps one
 * readable handle for subclasses, which supply the leave-type queries and the close. The handle is
 * opened in the constructor itself. If opening throws, only the message is logged and readDatabase
 * stays null.
 */
package com.zentaria.iportal.pz.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zentaria.iportal.bean.TLeaveMainType;
import com.zentaria.iportal.bean.TLeaveSubType;
import com.zentaria.iportal.dao.SQLiteAssetHelper;
import com.zentaria.iportal.utils.AppLog;

import java.util.List;

public abstract class PZOffLineDBBaseHelper extends SQLiteAssetHelper {
    private static final String DB_NAME = "pziportaloffdb03.db";
    private static final int DB_VERSION = 1;

    protected SQLiteDatabase readDatabase,writeDatabase;

    protected static final String TABLE_LEAVE_MAIN_TYPE = "TLeaveMainType";
    protected static final String TABLE_LEAVE_SUB_TYPE = "TLeaveSubType";
    protected static final String TABLE_FACTORY = "TFactory";

    public PZOffLineDBBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        try {
            // Opened at construction so subclass queries can run right away, with no separate open
            // call.
            readDatabase = getReadableDatabase();
        }catch (Exception e){
            AppLog.debugTagged(getClass(),e.getMessage());
        }
    }

    protected abstract List<TLeaveMainType> queryMainTypes(String factory);
    protected abstract List<TLeaveSubType> querySubTypes(String factory,String mainType);
    protected abstract void closeDatabase();
}
