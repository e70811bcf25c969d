/*
 * Base for the app's offline database, which SQLiteAssetHelper provides from a database file
 * bundled with the app. It defines the database file name and the table names for subclasses. The
 * constructor opens a readable database right away and only logs a failure, which leaves
 * readableDatabase null. Subclasses implement table creation, separate update steps for each group
 * of tables driven by a CheckDbUpdate, and lookups of common types and leave reasons.
 */
package com.zentaria.iportal.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zentaria.iportal.bean.CheckDbUpdate;
import com.zentaria.iportal.bean.TCommonType;
import com.zentaria.iportal.bean.TLeaveReason;
import com.zentaria.iportal.utils.AppLog;

import java.util.List;

/**
 * 基于{@link SQLiteAssetHelper}的离线数据库帮助类，建表与各表更新由子类实现
 */

public abstract class OffLineDBBaseHelper extends SQLiteAssetHelper {

    /**
     * SQLiteAssetHelper opens the database under this name, so changing it makes the helper look
     * for a different file.
     */
    public static final String DATABASE_NAME = "iportaldb4.0.4.db";
    protected static final String ttysHukouAddressTable = "TTYSSHukouAddress";// 户口Address表
    protected static final String ttysHukouTypeTable = "TTYSSHukouType";// 户口type表
    protected static final String lastWorkLeaveReasonTable = "TLastWorkLeaveReason";// 离职原因表
    protected static final String relationRecommendTable = "TRelationRecommend";// 推荐人关系表
    protected static final String menuGuideTable = "TMenuGuide";
    protected static final String marriageStatusTable = "TMarriageStatus";//婚否
    protected static final String degreeTable = "TDegree";//学历
    protected static final String relationToMeTable = "TRelationToMe";//关系

    protected static final String commonTable = "TCommon";
    protected static final String leaveMainTypeTable = "TLeaveMainType";
    protected static final String leaveSubTypeTable = "TLeaveSubType";
    protected static final String imageCacheTable = "ImageCache";
    protected static final String leaveReasonTable = "TLeaveReason";
    protected static final String leaveTypeDetailTable = "TLeaveTypeDetail";
    protected static final String noticeInfoTable = "TNoticeInfo";
    /**
     * Kept apart from DATABASE_VERSION, which the parent receives and which stays 1. No code in
     * this class reads this value.
     */
    protected static final int LATEST_DB_VERSION = 18;//数据库更新一定要提高该值
    private static final int DATABASE_VERSION = 1;
    /**
     * Null when opening failed in the constructor. writableDatabase is never assigned in this
     * class.
     */
    protected SQLiteDatabase readableDatabase;
    protected SQLiteDatabase writableDatabase;

    public OffLineDBBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Any exception while opening is logged with its message and swallowed, so construction
        // still succeeds.
        try {
            readableDatabase = getReadableDatabase();
        } catch (Exception e) {
            AppLog.debugTagged(getClass(), e.getMessage());
        }
    }

    /**
     * Returns the version number stored in the SQLite file. It throws instead of returning a value
     * when the constructor could not open the database.
     */
    public int getCurrentDataBaseVersion() {
        if (readableDatabase == null) {
            throw new IllegalStateException("getCurrentDataBaseVersion error db==null");
        }
        return readableDatabase.getVersion();
    }

    protected abstract void createTables();

    protected abstract void updateNoticeTables(CheckDbUpdate data);


    protected abstract void updateLeaveTables(CheckDbUpdate data);


    protected abstract void updateCommonTables(CheckDbUpdate data);

    protected abstract void updateHukouTables(CheckDbUpdate data);

    protected abstract void updateRelationTables(CheckDbUpdate data);

    protected abstract void updateMenuTables(CheckDbUpdate data);

    /**
     * Takes the name of the table to read, e.g. commonTable or marriageStatusTable.
     */
    protected abstract List<TCommonType> getCommonTypes(String table);

    /**
     * 获取当前系统所有的离职原因
     */
    protected abstract List<TLeaveReason> getLeaveReasons();

}
