/*
 * Reads leave main types and sub types for one factory from the offline database, mapping each
 * cursor row into a bean by column name. Rows whose FID is empty match every factory, so shared
 * types come back together with the factory's own ones. Both queries close their cursor on every
 * path and return null, never an empty list, when no row matches.
 */
package com.zentaria.iportal.pz.dao;

import android.content.Context;
import android.database.Cursor;

import com.zentaria.iportal.bean.TLeaveMainType;
import com.zentaria.iportal.bean.TLeaveSubType;

import java.util.ArrayList;
import java.util.List;

public class PZOfflineDBHelper extends PZOffLineDBBaseHelper {
    public PZOfflineDBHelper(Context context) {
        super(context);
    }

    @Override
    protected void closeDatabase() {
        // Closes the single handle both queries use, so call it only after the last query.
        this.readDatabase.close();
    }

    @Override
    public List<TLeaveMainType> queryMainTypes(String factory) {
        // Main types come back ordered by LMTRANKID ascending; for factory "A" the result holds
        // the rows with FID "A" plus the rows with FID ''.
        String sql = "select * from " + TABLE_LEAVE_MAIN_TYPE + " where  FID= ? " + " or  FID = '' " +
                "order by LMTRANKID asc";
        Cursor cursor = readDatabase.rawQuery(sql, new String[]{factory});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                List<TLeaveMainType> list = new ArrayList<>();
                // moveToFirst followed by the isAfterLast loop visits each row exactly once.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    TLeaveMainType leaveMainType = new TLeaveMainType();
                    // Columns are looked up by name, so the table's column order does not matter.
                    leaveMainType.setFID(cursor.getString(cursor.getColumnIndex("FID")));
                    leaveMainType.setLMTID(cursor.getString(cursor.getColumnIndex("LMTID")));
                    leaveMainType.setLMTName(cursor.getString(cursor.getColumnIndex("LMTName")));
                    leaveMainType.setLMTDESC(cursor.getString(cursor.getColumnIndex("LMTDESC")));

                    list.add(leaveMainType);
                    cursor.moveToNext();
                }

                cursor.close();
                return list;
            }else {
                // An empty result closes the cursor and returns null, never an
                // empty list, so callers must check for null.
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public List<TLeaveSubType> querySubTypes(String factory, String mainType) {
        // The parentheses group the two FID tests so the LMTID filter applies to both; without
        // them AND binds first and every empty-FID row would match any main type. No ORDER BY
        // here, so rows come in whatever order SQLite returns them.
        String sql = "select * from " + TABLE_LEAVE_SUB_TYPE + " where  ( FID = ? "+ " or FID = '') "+" and  LMTID= ?" ;
        Cursor cursor = readDatabase.rawQuery(sql, new String[]{factory,mainType});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                List<TLeaveSubType> list = new ArrayList<>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    TLeaveSubType leaveSubType = new TLeaveSubType();
                    leaveSubType.setFID(cursor.getString(cursor.getColumnIndex("FID")));
                    leaveSubType.setLMTID(cursor.getString(cursor.getColumnIndex("LMTID")));
                    leaveSubType.setLSTID(cursor.getString(cursor.getColumnIndex("LSTID")));
                    leaveSubType.setLSTNAME(cursor.getString(cursor.getColumnIndex("LSTNAME")));

                    list.add(leaveSubType);
                    cursor.moveToNext();
                }

                cursor.close();
                return list;
            }else {
                cursor.close();
            }
        }
        // Same contract as queryMainTypes: null when nothing matches.
        return null;
    }
}
