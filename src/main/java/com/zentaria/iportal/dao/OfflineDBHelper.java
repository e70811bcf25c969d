/*
 * Reads and writes an offline SQLite store that holds a menu tree in TMenuGuide and several small
 * lookup tables for leave types, degrees, marital status, relations and household registration.
 * Menu reads turn each cursor row into a GridViewItemInfo through fillMenuItem, which also picks a
 * localized display name from the NewMenuName JSON. User ordering lives in the UsrOdr column: the
 * save methods first reset a group to -1 and then write list positions back, and the visible-menu
 * queries filter out -1. Most methods end by closing readableDatabase, the handle shared with
 * OffLineDBBaseHelper, so each call does one self-contained unit of work on that handle.
 */
package com.zentaria.iportal.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.AllFunctionsViewItemInfo;
import com.zentaria.iportal.bean.AllHomeMenu;
import com.zentaria.iportal.bean.CheckDbUpdate;
import com.zentaria.iportal.bean.GetConfigPara;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.MenuGuideList;
import com.zentaria.iportal.bean.TCommonType;
import com.zentaria.iportal.bean.TGraduation;
import com.zentaria.iportal.bean.TLastWorkLeaveReason;
import com.zentaria.iportal.bean.TLeaveMainType;
import com.zentaria.iportal.bean.TLeaveReason;
import com.zentaria.iportal.bean.TLeaveSubType;
import com.zentaria.iportal.bean.TLeaveTypeDetail;
import com.zentaria.iportal.bean.TMarriageStatus;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.TNoticeInfo;
import com.zentaria.iportal.bean.TRelationToMe;
import com.zentaria.iportal.bean.TTYSSHukouAddress;
import com.zentaria.iportal.bean.TTYSSHukouType;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends OffLineDBBaseHelper, which provides the readableDatabase field and getWritableDatabase
 * used throughout; the overridden update* hooks each delete one row from a lookup table, keyed by
 * the payload of a CheckDbUpdate.
 */
public class OfflineDBHelper extends OffLineDBBaseHelper {
    
    /**
     * 数据库是否打开
     */
    public boolean open;
    /**
     * 环境
     */
    private Context context;
    
    public OfflineDBHelper(Context context) {
        super(context);
        this.context = context;
        // Captures whether the base helper left the handle open once construction finished.
        this.open = readableDatabase.isOpen();
    }
    
    /**
     * 关闭数据库并刷新打开状态。
     */
    @Override
    public void createTables() {
        readableDatabase.close();
        this.open = readableDatabase.isOpen();
    }
    
    /**
     * 删除对应的休假大类记录。
     *
     * @param obj
     */
    @Override
    protected void updateLeaveTables(CheckDbUpdate obj) {
        // A null update object, or a null payload below, returns early and leaves the database
        // open, unlike the delete path which closes it.
        if (obj == null) {
            return;
        }
        // The payload must really be a TLeaveMainType here; any other type makes the cast throw
        // ClassCastException.
        TLeaveMainType info = (TLeaveMainType) obj.getDataSupport();
        if (info == null) return;
        // Deletes every row whose LMTID matches; no match simply deletes nothing, and the number
        // of deleted rows is not used.
        readableDatabase.delete("TLeaveMainType", "LMTID =? ", new String[]{info.getLMTID()});
        readableDatabase.close();
    }
    
    /**
     * 删除对应的休假原因记录。
     *
     * @param obj
     */
    @Override
    protected void updateCommonTables(CheckDbUpdate obj) {
        if (obj == null) {
            return;
        }
        // Despite the hook's name, this path casts the payload to TLeaveReason and removes rows
        // from TLeaveReason by LRID.
        TLeaveReason info = (TLeaveReason) obj.getDataSupport();
        if (info == null) return;
        readableDatabase.delete("TLeaveReason", "LRID =? ", new String[]{info.getLRID()});
        readableDatabase.close();
    }
    
    /**
     * 删除对应的休假小类记录。
     *
     * @param obj
     */
    @Override
    protected void updateHukouTables(CheckDbUpdate obj) {
        if (obj == null) {
            return;
        }
        // Expects a TLeaveSubType payload; its LSTID selects the rows to delete from
        // TLeaveSubType.
        TLeaveSubType info = (TLeaveSubType) obj.getDataSupport();
        if (info == null) return;
        readableDatabase.delete("TLeaveSubType", "LSTID =? ", new String[]{info.getLSTID()});
        readableDatabase.close();
    }
    
    /**
     * 删除对应的休假类型明细记录。
     */
    @Override
    protected void updateNoticeTables(CheckDbUpdate obj) {
        if (obj == null) {
            return;
        }
        // Expects a TLeaveTypeDetail payload; rows are matched on LTDID.
        TLeaveTypeDetail info = (TLeaveTypeDetail) obj.getDataSupport();
        if (info == null) return;
        readableDatabase.delete("TLeaveTypeDetail", "LTDID =? ", new String[]{info.getLTDID()});
        readableDatabase.close();
    }
    
    /**
     * 删除对应的通知公告记录。
     */
    @Override
    protected void updateRelationTables(CheckDbUpdate obj) {
        if (obj == null) {
            return;
        }
        TNoticeInfo info = (TNoticeInfo) obj.getDataSupport();
        if (info == null) return;
        // The notice key is read through getId and compared against the TNIID column.
        readableDatabase.delete("TNoticeInfo", "TNIID =? ", new String[]{info.getId()});
        readableDatabase.close();
    }
    
    /**
     * 删除对应的本人关系记录。
     */
    @Override
    protected void updateMenuTables(CheckDbUpdate obj) {
        if (obj == null) {
            return;
        }
        TRelationToMe info = (TRelationToMe) obj.getDataSupport();
        if (info == null) return;
        // Deletes from TRelationToMe by TRTMID; the same table is read back by queryRelationsToMe.
        readableDatabase.delete("TRelationToMe", "TRTMID =? ", new String[]{info.getTRTMID()});
        readableDatabase.close();
    }
    
    /**
     * 按类型ID查询通用参数子项。
     *
     * @param typeId 类型ID
     * @return list，无数据时为null
     */
    public List<TCommonType> queryCommonTypes(String typeId) {
        // TCCHILDOrder is selected so the rows come back in child order, but only the id and name
        // are copied into each TCommonType.
        Cursor cursor = readableDatabase.rawQuery("select TCCHILDID,TCCHILDNAME,TCCHILDOrder from TCommon where TCTYPEID = ?  order by TCCHILDOrder asc ",
                new String[]{typeId});
        // Stays null when the type has no rows, so callers must check for null rather than for an
        // empty list; the menu queries below behave differently and return empty lists.
        List<TCommonType> list = null;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                list = new ArrayList<TCommonType>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    TCommonType t = new TCommonType();
                    t.setTCCHILDID(cursor.getString(cursor.getColumnIndex("TCCHILDID")));
                    t.setTCCHILDNAME(cursor.getString(cursor.getColumnIndex("TCCHILDNAME")));
                    list.add(t);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        // The database is closed even when the cursor was empty, so every call ends with the
        // handle closed.
        readableDatabase.close();
        return list;
    }
    
    /**
     * 查询休假原因。
     *
     * @return list，无数据时为null
     */
    public List<TLeaveReason> queryLeaveReasons() {
        List<TLeaveReason> list = null;
        // Selects every column, yet only LRID and LRName are mapped; ordering by LRRank gives the
        // display order.
        Cursor cursor = readableDatabase.rawQuery("select * from TLeaveReason order by LRRank asc", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                list = new ArrayList<TLeaveReason>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    TLeaveReason t = new TLeaveReason();
                    t.setLRID(cursor.getString(cursor.getColumnIndex("LRID")));
                    t.setLRName(cursor.getString(cursor.getColumnIndex("LRName")));
                    list.add(t);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        readableDatabase.close();
        return list;
    }
    
    /**
     * 插入一条学历记录。
     */
    protected void insertDegree(CheckDbUpdate obj) {
        // A null update object or a null TGraduation payload inserts nothing and starts no
        // transaction.
        if (obj != null) {
            TGraduation info = (TGraduation) obj.getDataSupport();
            if (info == null) {
                return;
            }
            // The statement is compiled before the transaction starts and is released in the
            // finally block whatever happens during the insert.
            SQLiteStatement statement = readableDatabase.compileStatement("insert into TDegree (TDID,TDNAME , TDRANK ) values (?,?,?) ");
            try {
                readableDatabase.beginTransaction();
                // Three values are bound as strings in column order TDID, TDNAME, TDRANK; the rank
                // is stored as text even though queryGraduations sorts on it.
                statement.bindString(1, info.getTDId());
                statement.bindString(2, info.getTDName());
                statement.bindString(3, info.getTDRank());
                statement.execute();
            } catch (SQLiteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                statement.clearBindings();
                statement.close();
                // The finally block marks the transaction successful and ends it, so the insert is
                // committed in the same place on both the normal and the exception path.
                readableDatabase.setTransactionSuccessful();
                readableDatabase.endTransaction();
            }
        }
    }
    
    /**
     * 用游标当前行填充菜单项。
     */
    private void fillMenuItem(Cursor cursor, GridViewItemInfo gridViewItemInfo) {
        // The raw MenuName is always kept as ChMenuName, while MenuName below may be replaced by a
        // localized value.
        gridViewItemInfo.setChMenuName(cursor.getString(cursor.getColumnIndex("MenuName")));
        String temp = cursor.getString(cursor.getColumnIndex("NewMenuName"));
        // An empty NewMenuName means no translations exist, so the stored MenuName is shown as is.
        if (StringUtils2.isEmpty(temp)) {//表示没有数据直接用以前的
            gridViewItemInfo.setMenuName(cursor.getString(cursor.getColumnIndex("MenuName")));
        } else {
            // Only text that starts with an opening brace and ends with a closing brace is parsed
            // as JSON; any other text falls through to the raw MenuName.
            if(temp.startsWith("{") && temp.endsWith("}")){
                try {
                    JSONObject jsonObject = new JSONObject(temp);
                    String language = null;
                    // The lookup key is the locale's language code, and for Chinese the country is
                    // appended, so a zh-CN locale yields the key zhCN while an en-US locale yields
                    // just en.
                    Locale currentLocale = context.getResources().getConfiguration().locale;
                    language = currentLocale.getLanguage();
                    if ("zh".equals(language)) {
                        language = language + currentLocale.getCountry();
                    }
                    // When a language mapping has been saved under the UpdateLanguage key, it can
                    // replace the Android key with the server's own language key before the JSON
                    // lookup.
                    if (!AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()).isEmpty()) {
                        final GetConfigPara getConfirmPara = JSON.parseObject(AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()), GetConfigPara.class);
                        if (getConfirmPara != null) {
                            //标识性判断
                            if ("1".equals(getConfirmPara.getIsOK()) && getConfirmPara.getList2() != null && getConfirmPara.getList2().size() != 0) {
                                List<GetConfigPara.List2Bean> list2Beans = getConfirmPara.getList2();//语言配置
                                //根据名字相同识别得到语言
                                for (int i = 0; i < list2Beans.size(); i++) {
                                    // The first entry whose Android language equals the computed
                                    // key wins; if none matches, the Android key is used
                                    // unchanged.
                                    if (list2Beans.get(i).getAndroidLanguage().equals(language)) {//表示Android中的语言跟后台获取的相同
                                        language = list2Beans.get(i).getAkdLanguage();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // For example, with NewMenuName {"en":"Home"} and an English locale the name
                    // becomes Home, while a French locale finds no en... key match and falls back
                    // to MenuName.
                    if (jsonObject.has(language)) {
                        gridViewItemInfo.setMenuName(jsonObject.getString(language));
                    } else {
                        gridViewItemInfo.setMenuName(cursor.getString(cursor.getColumnIndex("MenuName")));
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged together with the raw text, and the row still gets
                    // a usable name from MenuName.
                    AppLog.errorWithTag("AKDLog", OfflineDBHelper.class.getSimpleName() + "-" + temp);
                    gridViewItemInfo.setMenuName(cursor.getString(cursor.getColumnIndex("MenuName")));
                }
            }else{
                gridViewItemInfo.setMenuName(cursor.getString(cursor.getColumnIndex("MenuName")));
            }
        }
        // The remaining columns are read by name, so the result does not depend on the column
        // order of TMenuGuide, unlike queryHomeMenus.
        gridViewItemInfo.setIconName(cursor.getString(cursor.getColumnIndex("IconName")));
        gridViewItemInfo.setUsrOdr(cursor.getInt(cursor.getColumnIndex("UsrOdr")));
        gridViewItemInfo.setAndroidClass(cursor.getString(cursor.getColumnIndex("AndroidClass")));
        gridViewItemInfo.setTag(cursor.getString(cursor.getColumnIndex("Tag")));
        gridViewItemInfo.setType(cursor.getString(cursor.getColumnIndex("Type")));
        gridViewItemInfo.setMark(cursor.getString(cursor.getColumnIndex("Mark")));
        gridViewItemInfo.setWebURL(cursor.getString(cursor.getColumnIndex("WebURL")));
        gridViewItemInfo.setIsValidate(cursor.getInt(cursor.getColumnIndex("IsValidate")));
        gridViewItemInfo.setIsValidClk(cursor.getInt(cursor.getColumnIndex("IsValidClk")));
        gridViewItemInfo.setArgs(cursor.getString(cursor.getColumnIndex("Args")));
        gridViewItemInfo.setParentMenuId(cursor.getString(cursor.getColumnIndex("ParentMenuId")));
        gridViewItemInfo.setMenuID(cursor.getString(cursor.getColumnIndex("MenuID")));
        gridViewItemInfo.setIsLogin(cursor.getString(cursor.getColumnIndex("IsLogin")));
        gridViewItemInfo.setOdr(cursor.getInt(cursor.getColumnIndex("Odr")));
        gridViewItemInfo.setGroupId(cursor.getString(cursor.getColumnIndex("GroupID")));
        gridViewItemInfo.setWaterMark(cursor.getString(cursor.getColumnIndex("WaterMark")));
        gridViewItemInfo.setNeedUpdate(cursor.getString(cursor.getColumnIndex("NeedUpdate")));
    }
    
    /**
     * 按分组和父菜单查询菜单。
     *
     * @param groupId      分组ID
     * @param parentMenuId 父菜单
     * @return menu List<GridViewItemInfo>
     */
    public List<GridViewItemInfo> queryMenuGuidesByGroupAndParent(String groupId, String parentMenuId) {
        // The list is created up front, so no matching rows gives an empty list, never null.
        List<GridViewItemInfo> menus = new ArrayList<GridViewItemInfo>();
        String sql = "select * from TMenuGuide where GroupID" + " =? " + "and ParentMenuId" + " =? order by Odr";
        Cursor cursor = readableDatabase.rawQuery(sql, new String[]{groupId, parentMenuId});
        // On an empty cursor moveToFirst leaves isAfterLast true, so the loop body never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
            fillMenuItem(cursor, gridViewItemInfo);
            menus.add(gridViewItemInfo);
            cursor.moveToNext();
        }
        cursor.close();
        readableDatabase.close();
        return menus;
    }
    
    /**
     * 按菜单ID查询菜单。
     *
     * @param menuId
     * @return 菜单，不存在时为null
     */
    public GridViewItemInfo queryMenuGuideByMenuId(String menuId) {
        // Only the first row is mapped, so if several rows share a MenuID the others are ignored.
        String sql = "select * from " + "TMenuGuide" + " where " + "MenuID" + " = ? ";
        Cursor cursor = readableDatabase.rawQuery(sql, new String[]{menuId});
        cursor.moveToFirst();
        GridViewItemInfo gridViewItemInfo = null;
        // A count of zero leaves the result null, which is how callers learn the menu does not
        // exist.
        if (cursor.getCount() > 0) {
            gridViewItemInfo = new GridViewItemInfo();
            fillMenuItem(cursor, gridViewItemInfo);
        }
        cursor.close();
        readableDatabase.close();
        return gridViewItemInfo;
    }
    
    /**
     * 查询GroupId为1的菜单。
     *
     * @param ParentMenuId
     * @return List<GridViewItemInfo>
     */
    public List<GridViewItemInfo> queryGroup1MenuGuidesByParent(String ParentMenuId) {
        ArrayList<GridViewItemInfo> menus = new ArrayList<GridViewItemInfo>();
        // Group 1 is fixed in the SQL, and the rows come back in server order (Odr), not in user
        // order.
        String sql = "select * from TMenuGuide where ParentMenuId =" + " ?" + " and GroupID = '1' " + " order by Odr";
        Cursor cursor = readableDatabase.rawQuery(sql, new String[]{ParentMenuId});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
            fillMenuItem(cursor, gridViewItemInfo);
            menus.add(gridViewItemInfo);
            cursor.moveToNext();
        }
        cursor.close();
        readableDatabase.close();
        return menus;
    }
    
    /**
     * 查询GroupId为1的父菜单下所有子菜单的下级菜单。
     *
     * @param ParentMenuId
     * @return List<GridViewItemInfo>
     */
    public List<GridViewItemInfo> queryGroup1GrandchildMenus(String ParentMenuId) {
        // The first pass keeps only MenuID and Tag of each direct child, because those children
        // serve solely as keys for the second pass.
        List<TMenuGuide> list = new ArrayList<TMenuGuide>();
        String sql = "select * from TMenuGuide where GroupID = '1' and ParentMenuId = ? order by Odr";
        Cursor cursor = readableDatabase.rawQuery(sql, new String[]{ParentMenuId});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // A GridViewItemInfo is stored under its TMenuGuide supertype here, which lets the
            // list hold the lighter key objects.
            TMenuGuide tmg = new GridViewItemInfo();
            tmg.setMenuID(cursor.getString(cursor.getColumnIndex("MenuID")));
            tmg.setTag(cursor.getString(cursor.getColumnIndex("Tag")));
            list.add(tmg);
            cursor.moveToNext();
        }
        cursor.close();
        // The result is flat: for children A then B it holds all of A's children in Odr order,
        // followed by all of B's.
        ArrayList<GridViewItemInfo> grandchildList = new ArrayList<GridViewItemInfo>();
        Iterator<TMenuGuide> it = list.iterator();
        while (it.hasNext()) {
            TMenuGuide tmg = it.next();
            String sql2 = "select * from TMenuGuide where ParentMenuId = ?" + " and GroupID = '1' "
                    + "order by Odr";
            // Each child costs one more query, and only that child's group-1 rows are collected.
            Cursor cf = readableDatabase.rawQuery(sql2, new String[]{tmg.getMenuID()});
            cf.moveToFirst();
            while (!cf.isAfterLast()) {
                GridViewItemInfo tmgc = new GridViewItemInfo();
                fillMenuItem(cf, tmgc);
                grandchildList.add(tmgc);
                cf.moveToNext();
            }
            cf.close();
        }
        readableDatabase.close();
        return grandchildList;
    }
    
    /**
     * 查询GroupID是2 的数据。
     *
     * @param menuId
     * @return 菜单，不存在时为null
     */
    public GridViewItemInfo queryGroup2MenuGuideByMenuId(String menuId) {
        
        // Matches both MenuID and group 2, so a menu that exists only in another group returns
        // null.
        String sql = "select * from " + "TMenuGuide" + " where " + "MenuID" + " = ? and " + "GroupID" + " = '2' ";
        Cursor cursor = readableDatabase.rawQuery(sql, new String[]{menuId});
        cursor.moveToFirst();
        GridViewItemInfo gridViewItemInfo = null;
        if (cursor.getCount() > 0) {
            gridViewItemInfo = new GridViewItemInfo();
            fillMenuItem(cursor, gridViewItemInfo);
        }
        cursor.close();
        readableDatabase.close();
        return gridViewItemInfo;
    }
    
    /**
     * 搜索菜单（筛选）。
     *
     * @param keyword 搜索关键字
     * @return menus
     */
    public List<GridViewItemInfo> searchMenuGuides(String keyword) {
        List<GridViewItemInfo> menus = new ArrayList<GridViewItemInfo>();
        // Rows of Type Group are excluded, so section headers never appear among search hits; the
        // match is on the raw MenuName or Tag, not on the localized name.
        String sql = "select * from TMenuGuide where Type != 'Group' and GroupID = 2 and " + "(MenuName" + " like ?" + " or " + "Tag" +
                " like ?)";
        // The keyword is wrapped in percent signs for a contains match, so search for pay matches
        // Payroll; SQLite LIKE ignores ASCII case, and any % or _ in the keyword also act as
        // wildcards.
        String pattern = "%" + keyword + "%";
        Cursor cursor = readableDatabase.rawQuery(sql, new String[]{pattern, pattern});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
            fillMenuItem(cursor, gridViewItemInfo);
            menus.add(gridViewItemInfo);
            cursor.moveToNext();
        }
        cursor.close();
        readableDatabase.close();
        return menus;
    }
    
    /**
     * 查询菜单下的全部分组（按Odr排序），每个分组带有其自身的子菜单。
     *
     * @return list List<AllFunctionsViewItemInfo>
     */
    public List<AllFunctionsViewItemInfo> queryAllFunctions(String groupId) {
        List<AllFunctionsViewItemInfo> list = new ArrayList<AllFunctionsViewItemInfo>();
        List<GridViewItemInfo> grandchildList = new ArrayList<GridViewItemInfo>();
        // The parameter named groupId is bound to ParentMenuId, and the same statement is reused
        // for the second level, so neither level filters on GroupID.
        String sql = "select * from TMenuGuide where ParentMenuId = ? order by Odr";
        Cursor cursor = readableDatabase.rawQuery(sql, new String[]{groupId});
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            AllFunctionsViewItemInfo allFunctionsViewItemInfo = new AllFunctionsViewItemInfo();
            GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
            fillMenuItem(cursor, gridViewItemInfo);
            allFunctionsViewItemInfo.setGridViewItemInfo(gridViewItemInfo);
            // Runs once per top-level row, opening a nested cursor while the outer one is still
            // being walked.
            Cursor cf = readableDatabase.rawQuery(sql, new String[]{gridViewItemInfo.getMenuID()});
            for (cf.moveToFirst(); !cf.isAfterLast(); cf.moveToNext()) {
                GridViewItemInfo tmgc = new GridViewItemInfo();
                fillMenuItem(cf, tmgc);
                grandchildList.add(tmgc);
            }
            cf.close();
            // The child list is attached by reference, which is why a fresh list is created for
            // the next row instead of clearing this one.
            allFunctionsViewItemInfo.setList(grandchildList);
            list.add(allFunctionsViewItemInfo);
            grandchildList = new ArrayList<GridViewItemInfo>();
        }
        cursor.close();
        readableDatabase.close();
        return list;
    }
    
    /**
     * 查询父菜单下的菜单分组及其子菜单。
     *
     * @return list List<AllFunctionsViewItemInfo>
     */
    public List<AllFunctionsViewItemInfo> queryFunctionGroups(String ParentMenuId, String groupid) {
        List<AllFunctionsViewItemInfo> list = new ArrayList<AllFunctionsViewItemInfo>();
        // Both levels are limited to the given group, so a child in another group is skipped even
        // if its parent matches.
        String sql = "select * from " + "TMenuGuide" + " where " + "ParentMenuId" + " = ? and " + "GroupID" + " = ? order by " + "Odr";
        Cursor cursor = readableDatabase.rawQuery(sql, new String[]{ParentMenuId, groupid});
        List<GridViewItemInfo> grandchildList = new ArrayList<GridViewItemInfo>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            AllFunctionsViewItemInfo allFunctionsViewItemInfo = new AllFunctionsViewItemInfo();
            GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
            fillMenuItem(cursor, gridViewItemInfo);
            allFunctionsViewItemInfo.setGridViewItemInfo(gridViewItemInfo);
            String sql2 = "select * from TMenuGuide where ParentMenuId = ? and " + "GroupID" + " = ? order by Odr";
            // The same groupid is bound again, so grandchildren are also kept within that group.
            Cursor cf = readableDatabase.rawQuery(sql2, new String[]{gridViewItemInfo.getMenuID(), groupid});
            cf.moveToFirst();
            while (!cf.isAfterLast()) {
                GridViewItemInfo tmgc = new GridViewItemInfo();
                fillMenuItem(cf, tmgc);
                grandchildList.add(tmgc);
                cf.moveToNext();
            }
            allFunctionsViewItemInfo.setList(grandchildList);
            list.add(allFunctionsViewItemInfo);
            grandchildList = new ArrayList<GridViewItemInfo>();// 使用新的列表，避免改变引用。
            // The nested cursor is closed before the outer cursor advances, so at most two cursors
            // are open at once.
            cf.close();
            cursor.moveToNext();
        }
        cursor.close();
        readableDatabase.close();
        return list;
    }
    
    /**
     * 首页菜单子菜单。
     * 跳过第一个子菜单，获取其余子菜单的下级菜单。
     *
     * @param parentMenuId 父菜单
     * @return list List<GridViewItemInfo>
     */
    public List<GridViewItemInfo> queryChildMenusOfFirstMenu(String parentMenuId) {
        // The first pass collects MenuID keys for the group-1 children of the parent, in Odr
        // order.
        List<TMenuGuide> list1 = new ArrayList<TMenuGuide>();
        String sql = "select * from TMenuGuide where GroupID = '1' and ParentMenuId = ? order by Odr";
        Cursor cursor = readableDatabase.rawQuery(sql, new String[]{parentMenuId});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TMenuGuide tmg = new GridViewItemInfo();
            tmg.setMenuID(cursor.getString(cursor.getColumnIndex("MenuID")));
            tmg.setTag(cursor.getString(cursor.getColumnIndex("Tag")));
            list1.add(tmg);
            cursor.moveToNext();
        }
        cursor.close();
        List<GridViewItemInfo> list = new ArrayList<GridViewItemInfo>();
        // The guard skips remove(0) when the parent has no children; with children A, B and C,
        // only the children of B and C are gathered.
        if (!ListUtils.isEmpty(list1)) {
            // Drops the lowest-Odr child; queryFirstChildMenus returns exactly that child's
            // children, so the two methods split the tree between them.
            list1.remove(0);
            Iterator<TMenuGuide> it = list1.iterator();
            while (it.hasNext()) {
                TMenuGuide tmg = it.next();
                String sql2 = "select * from TMenuGuide where ParentMenuId = ? and GroupID = '1' order by Odr";
                // Each remaining child's group-1 children are appended in turn, giving one flat
                // list.
                Cursor cf = readableDatabase.rawQuery(sql2, new String[]{tmg.getMenuID()});
                cf.moveToFirst();
                while (!cf.isAfterLast()) {
                    GridViewItemInfo tmgc = new GridViewItemInfo();
                    fillMenuItem(cf, tmgc);
                    list.add(tmgc);
                    cf.moveToNext();
                }
                cf.close();
            }
        }
        readableDatabase.close();
        return list;
    }
    
    /**
     * 查询父菜单下GroupId为1的菜单。
     *
     * @param groupId      未使用
     * @param parentMenuId 父菜单
     * @return menu List<GridViewItemInfo>
     */
    public List<GridViewItemInfo> queryMenuGuidesByParentId(String groupId, String parentMenuId) {
        List<GridViewItemInfo> list = new ArrayList<GridViewItemInfo>();
        // The group is fixed at 1 in the SQL, which makes this return the same rows as
        // queryGroup1MenuGuides for the same parent.
        String sql = "select * from TMenuGuide where ParentMenuId = ? and GroupID = '1' order by Odr";
        Cursor cursor = readableDatabase.rawQuery(sql, new String[]{parentMenuId});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
            fillMenuItem(cursor, gridViewItemInfo);
            list.add(gridViewItemInfo);
            cursor.moveToNext();
        }
        cursor.close();
        readableDatabase.close();
        return list;
    }
    
    /**
     * 查询父菜单下GroupId为1的菜单。
     *
     * @param parentMenuId 父菜单
     * @return menu List<GridViewItemInfo>
     */
    public List<GridViewItemInfo> queryGroup1MenuGuides(String parentMenuId) {
        List<GridViewItemInfo> list = new ArrayList<GridViewItemInfo>();
        String sql = "select * from TMenuGuide where GroupID" + " = '1' and " + "ParentMenuId" + " = ? order by Odr";
        Cursor cursor = readableDatabase.rawQuery(sql, new String[]{parentMenuId});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
            fillMenuItem(cursor, gridViewItemInfo);
            list.add(gridViewItemInfo);
            cursor.moveToNext();
        }
        cursor.close();
        readableDatabase.close();
        return list;
    }
    
    /**
     * 首页菜单子菜单。
     * 获取第一个子菜单的下级菜单。
     *
     * @param parentMenuId 父菜单
     * @return list List<GridViewItemInfo>
     */
    public List<GridViewItemInfo> queryFirstChildMenus(String parentMenuId) {
        List<TMenuGuide> list1 = new ArrayList<TMenuGuide>();
        // GroupID is compared with the number 1 here rather than the text '1' used elsewhere; both
        // forms are used for the group filters in this class.
        String sql = "select * from TMenuGuide where GroupID = 1 and ParentMenuId = ?" + " order by Odr";
        Cursor cursor = readableDatabase.rawQuery(sql, new String[]{parentMenuId});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TMenuGuide tmg = new GridViewItemInfo();
            tmg.setMenuID(cursor.getString(cursor.getColumnIndex("MenuID")));
            tmg.setTag(cursor.getString(cursor.getColumnIndex("Tag")));
            list1.add(tmg);
            cursor.moveToNext();
        }
        cursor.close();
        List<GridViewItemInfo> list = new ArrayList<GridViewItemInfo>();
        // With no children the result is an empty list; otherwise only the first child by Odr is
        // expanded.
        if (list1.size() > 0) {
            String sql2 = "select * from TMenuGuide where ParentMenuId = ? and GroupID = 1 order by Odr";
            // list1.get(0) is the child with the lowest Odr, because the first query ordered by
            // Odr.
            Cursor cf = readableDatabase.rawQuery(sql2, new String[]{list1.get(0).getMenuID()});
            cf.moveToFirst();
            while (!cf.isAfterLast()) {
                GridViewItemInfo tmgc = new GridViewItemInfo();
                fillMenuItem(cf, tmgc);
                list.add(tmgc);
                cf.moveToNext();
            }
            cf.close();
        }
        readableDatabase.close();
        return list;
    }
    
    /**
     * 查询GroupId为2且用户顺序有效的菜单，末尾附加一个“ADD”项。
     *
     * @return group2List List<GridViewItemInfo>
     */
    public List<GridViewItemInfo> queryGroup2MenuGuides() {
        List<GridViewItemInfo> group2List = new ArrayList<GridViewItemInfo>();
        // Rows with UsrOdr -1 are hidden from the user's group-2 list, and the rest are sorted by
        // the user's own order.
        String sql = "select * from " + "TMenuGuide" + " where " + "GroupID" + " = '2' and " + "UsrOdr" + " != -1 " +
                " order by " + "UsrOdr";
        Cursor cursor = readableDatabase.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
            fillMenuItem(cursor, gridViewItemInfo);
            group2List.add(gridViewItemInfo);
            cursor.moveToNext();
        }
        // An item whose only field set is MenuID "ADD" is always appended, so the list has at
        // least one entry even when the table has no visible group-2 rows.
        GridViewItemInfo tmg = new GridViewItemInfo();
        tmg.setMenuID("ADD");
        group2List.add(tmg);
        // Closing here also affects moveMenuToEndOfUsrOrder, which calls this method and then
        // fetches the handle again.
        cursor.close();
        readableDatabase.close();
        return group2List;
    }
    
    /**
     * 查询父菜单下GroupId为1的菜单，按用户顺序排序。
     *
     * @param parentMenuId
     * @return group1List
     */
    public List<GridViewItemInfo> queryMenusByParentOrderedByUsrOdr(String parentMenuId) {
        List<GridViewItemInfo> group1List = new ArrayList<GridViewItemInfo>();
        // No -1 filter is applied, so hidden rows are included and, sorting ascending, come before
        // every visible row.
        String sql = "select * from " + "TMenuGuide" + " where " + "ParentMenuId" + " = ? and " + "GroupID" + " = '1' " +
                " order by " + "UsrOdr";
        Cursor cursor = readableDatabase.rawQuery(sql, new String[]{parentMenuId});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
            fillMenuItem(cursor, gridViewItemInfo);
            group1List.add(gridViewItemInfo);
            cursor.moveToNext();
        }
        cursor.close();
        readableDatabase.close();
        return group1List;
    }
    
    /**
     * 查询指定父菜单下的可见菜单。
     *
     * @param ParentMenuId 父菜单
     * @return group1List
     */
    public List<GridViewItemInfo> queryVisibleMenusByParent(String ParentMenuId) {
        List<GridViewItemInfo> group1List = new ArrayList<GridViewItemInfo>();
        // The -1 filter keeps only rows placed by the user, which are exactly the rows that
        // saveGroup1Order gave a position.
        String sql = "select * from " + "TMenuGuide" + " where " + "ParentMenuId" + " = ? and " + "GroupID" + " = '1' and "
                + "UsrOdr" + " != -1 " + " order by " + "UsrOdr";
        Cursor cursor = readableDatabase.rawQuery(sql, new String[]{ParentMenuId});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
            fillMenuItem(cursor, gridViewItemInfo);
            group1List.add(gridViewItemInfo);
            cursor.moveToNext();
        }
        cursor.close();
        readableDatabase.close();
        return group1List;
    }
    
    /**
     * 查询所有学历信息。
     *
     * @return list，无数据时为null
     */
    public List<TGraduation> queryGraduations() {
        // Returns null, not an empty list, when TDegree has no rows; the TDRANK ordering gives the
        // display order.
        List<TGraduation> list = null;
        Cursor cursor = readableDatabase.rawQuery("select * from TDegree order by TDRANK asc ", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                list = new ArrayList<TGraduation>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    TGraduation t = new TGraduation();
                    t.setTDName(cursor.getString(cursor.getColumnIndex("TDNAME")));
                    t.setTDId(cursor.getString(cursor.getColumnIndex("TDID")));
                    list.add(t);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        readableDatabase.close();
        return list;
    }
    
    /**
     * 查询上份工作离职原因。
     *
     * @return typeList，无数据时为null
     */
    public List<TLastWorkLeaveReason> queryLastWorkLeaveReasons() {
        List<TLastWorkLeaveReason> typeList = null;
        // Same null-on-empty rule; rows are ordered by TLWLRANK and only the name and id are kept.
        Cursor cursor = readableDatabase.rawQuery("select * from TLastWorkLeaveReason order by TLWLRANK asc ", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                typeList = new ArrayList<TLastWorkLeaveReason>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    TLastWorkLeaveReason t = new TLastWorkLeaveReason();
                    t.setTLWLRName(cursor.getString(cursor.getColumnIndex("TLWLRNAME")));
                    t.setTLWLRId(cursor.getString(cursor.getColumnIndex("TLWLRID")));
                    typeList.add(t);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        readableDatabase.close();
        return typeList;
    }
    
    /**
     * 查询婚姻状况。
     *
     * @return list，无数据时为null
     */
    public List<TMarriageStatus> queryMarriageStatuses() {
        List<TMarriageStatus> list = null;
        // Ordered by TMSRANK; only TMSNAME and TMSID are mapped.
        Cursor cursor = readableDatabase.rawQuery("select * from TMarriageStatus order by TMSRANK asc ", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                list = new ArrayList<TMarriageStatus>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    TMarriageStatus t = new TMarriageStatus();
                    t.setTMSName(cursor.getString(cursor.getColumnIndex("TMSNAME")));
                    t.setTMSId(cursor.getString(cursor.getColumnIndex("TMSID")));
                    list.add(t);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        readableDatabase.close();
        return list;
    }
    
    /**
     * 查询与推荐人的关系。
     *
     * @return list，无数据时为null
     */
    public List<TRelationToMe> queryRelationRecommends() {
        List<TRelationToMe> list = null;
        // Reads TRelationRecommend but reuses the TRelationToMe bean, since both tables share the
        // TRTMNAME, TRTMID and TRTMRANK columns read here.
        Cursor cursor = readableDatabase.rawQuery("select * from TRelationRecommend order by TRTMRANK asc", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                list = new ArrayList<TRelationToMe>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    TRelationToMe tRelationToMe = new TRelationToMe();
                    tRelationToMe.setTRTMNAME(cursor.getString(cursor.getColumnIndex("TRTMNAME")));
                    tRelationToMe.setTRTMID(cursor.getString(cursor.getColumnIndex("TRTMID")));
                    list.add(tRelationToMe);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        readableDatabase.close();
        return list;
    }
    
    /**
     * 查询本人关系。
     *
     * @return list，无数据时为null
     */
    public List<TRelationToMe> queryRelationsToMe() {
        List<TRelationToMe> list = null;
        // Same mapping as queryRelationsToMe's sibling above, but against the TRelationToMe table
        // that updateMenuTables deletes from.
        Cursor cursor = readableDatabase.rawQuery("select * from TRelationToMe order by TRTMRANK asc", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                list = new ArrayList<TRelationToMe>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    TRelationToMe tRelationToMe = new TRelationToMe();
                    tRelationToMe.setTRTMNAME(cursor.getString(cursor.getColumnIndex("TRTMNAME")));
                    tRelationToMe.setTRTMID(cursor.getString(cursor.getColumnIndex("TRTMID")));
                    list.add(tRelationToMe);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        readableDatabase.close();
        return list;
    }
    
    /**
     * 查询户口地址。
     *
     * @return list，无数据时为null
     */
    public List<TTYSSHukouAddress> queryHukouAddresses() {
        List<TTYSSHukouAddress> list = null;
        // Ordered by TARANK; only TANAME and TAID are copied.
        Cursor cursor = readableDatabase.rawQuery("select * from TTYSSHukouAddress order by TARANK asc ", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                list = new ArrayList<TTYSSHukouAddress>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    TTYSSHukouAddress tTYSSHukouAddress = new TTYSSHukouAddress();
                    tTYSSHukouAddress.setTAName(cursor.getString(cursor.getColumnIndex("TANAME")));
                    tTYSSHukouAddress.setTAId(cursor.getString(cursor.getColumnIndex("TAID")));
                    list.add(tTYSSHukouAddress);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        readableDatabase.close();
        return list;
    }
    
    /**
     * 查询户口类型。
     *
     * @return list，无数据时为null
     */
    public List<TTYSSHukouType> queryHukouTypes() {
        List<TTYSSHukouType> list = null;
        // Ordered by TTRANK; only TTNAME and TTID are copied.
        Cursor cursor = readableDatabase.rawQuery("select * from TTYSSHukouType order by TTRANK asc ", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                list = new ArrayList<TTYSSHukouType>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    TTYSSHukouType tTYSSHukouType = new TTYSSHukouType();
                    tTYSSHukouType.setTTName(cursor.getString(cursor.getColumnIndex("TTNAME")));
                    tTYSSHukouType.setTTId(cursor.getString(cursor.getColumnIndex("TTID")));
                    list.add(tTYSSHukouType);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        readableDatabase.close();
        return list;
    }
    
    /**
     * 清除菜单的更新标记。
     *
     * @param menuId
     */
    public void resetNeedUpdate(String menuId) {
        // Sets NeedUpdate to 0 for every row with this MenuID; a MenuID that matches no row
        // changes nothing.
        String sql = "update " + "TMenuGuide" + " set NeedUpdate = 0 " + " where MenuID = ?";
        readableDatabase.execSQL(sql, new Object[]{menuId});
        readableDatabase.close();
    }
    
    /**
     * 把菜单的用户顺序设为GroupId为2的常用菜单中最后一位之后。
     *
     * @param menuId
     */
    public void moveMenuToEndOfUsrOrder(String menuId) {
        // The lookup runs first because it includes the trailing ADD item and closes the handle
        // before returning.
        List<GridViewItemInfo> group2List = queryGroup2MenuGuides();
        int tempUsrOdr = 0;
        int size = group2List.size();
        // The handle is fetched again here because queryGroup2MenuGuides has just closed it.
        readableDatabase = this.getWritableDatabase();
        // 列表末尾是“ADD”项，取其前一项的顺序
        if (size == 1) {
            tempUsrOdr = 0;
        } else {
            // The ADD item sits at size-1, so the last real item is at size-2; with real UsrOdr
            // values 0, 1 and 2 the size is 4, get(2) gives 2, and the new order is 3.
            tempUsrOdr = group2List.get(size - 2).getUsrOdr() + 1;
        }
        // The computed order is concatenated straight into the SQL as an integer, while the MenuID
        // is bound as a parameter.
        String sql = "update " + "TMenuGuide" + " set " + "UsrOdr" + " = " + tempUsrOdr + " " + "where " + "MenuID" + "=? ";
        readableDatabase.execSQL(
                sql,
                new String[]{
                        menuId
                });
        readableDatabase.close();
    }
    
    /**
     * 保存GroupId为2的菜单的顺序（用户顺序）。
     * 其余GroupId为2的菜单的用户顺序置为-1。
     */
    public void saveGroup2Order(List<GridViewItemInfo> list) {
        // Every group-2 row is hidden first, so any menu missing from the list ends with UsrOdr -1
        // and drops out of queryGroup2MenuGuides.
        String sql2 = "update " + "TMenuGuide" + " set " + "UsrOdr" + " = -1" + " where " + "GroupID" + " = '2'";
        readableDatabase.execSQL(sql2);
        for (TMenuGuide tmg : list) {
            // The position comes from list.indexOf, the first element equal to tmg; for the list
            // A, B, C this writes 0, 1 and 2, and an element repeated later receives its first
            // index.
            String sql = "update " + "TMenuGuide" + " set " + "UsrOdr" + " = " + list.indexOf(tmg) + " where " + "MenuID" + " = ?" +
                    " and " + "GroupID" + " = '2'";
            // The update also requires group 2, so list items from another group keep the -1 that
            // was just written or their old value.
            readableDatabase.execSQL(sql, new Object[]{tmg.getMenuID()});
        }
        readableDatabase.close();
    }
    
    /**
     * 保存GroupId为1的菜单的顺序（用户顺序）。
     * 该父菜单下其余GroupId为1的菜单的用户顺序置为-1。
     */
    public void saveGroup1Order(List<GridViewItemInfo> list, String parentMenuId) {
        // This resets group-1 rows under parentMenuId only. Only listed rows that sit under
        // parentMenuId get a position back.
        String sql2 = "update " + "TMenuGuide" + " set " + "UsrOdr" + " = -1 " + " where " + "GroupID" + " = '1'"
                + " and ParentMenuId = ?";
        // The reset binds only the parent, so group-1 menus under other parents keep their order.
        readableDatabase.execSQL(sql2, new Object[]{parentMenuId});
        for (TMenuGuide tmg : list) {
            // Positions come from indexOf as in saveGroup2Order: the order in the list becomes
            // UsrOdr 0, 1, 2 and so on.
            String sql = "update " + "TMenuGuide" + " set " + "UsrOdr" + " = " + list.indexOf(tmg) + " where ParentMenuId = ? and "
                    + "MenuID" + " = ? and " + "GroupID" + " = '1'";
            // Two parameters are bound in SQL order, parent first and MenuID second.
            readableDatabase.execSQL(sql, new Object[]{parentMenuId, tmg.getMenuID()});
        }
        readableDatabase.close();
    }
    
    /**
     * 清空菜单表并写入新的菜单列表。
     *
     * @return 始终为true
     */
    public boolean saveMenuGuides(MenuGuideList menuGuideList) {
        // All menus are deleted before the new list is written, so the table ends up holding only
        // the rows from this list.
        readableDatabase.execSQL("delete from TMenuGuide");
        // Each TMenuGuide becomes one row; columns are filled by name, and ChMenuName is not
        // written because it is derived on read.
        for (TMenuGuide tmg : menuGuideList.getList()) {
            ContentValues values = new ContentValues();
            values.put("MenuName", tmg.getMenuName());
            values.put("IconName", tmg.getIconName());
            values.put("AndroidClass", tmg.getAndroidClass());
            values.put("MenuID", tmg.getMenuID());
            values.put("Odr", Integer.valueOf(tmg.getOdr()));
            values.put("Tag", tmg.getTag());
            values.put("Type", tmg.getType());
            values.put("ParentMenuId", tmg.getParentMenuId());
            values.put("WebURL", tmg.getWebURL());
            values.put("GroupID", tmg.getGroupId());
            values.put("IsValidate", Integer.valueOf(tmg.getIsValidate()));
            values.put("IsValidClk", Integer.valueOf(tmg.getIsValidClk()));
            values.put("Mark", tmg.getMark());
            values.put("UsrOdr", Integer.valueOf(tmg.getUsrOdr()));
            values.put("Args", tmg.getArgs());
            values.put("IsLogin", tmg.getIsLogin());
            values.put("WaterMark", tmg.getWaterMark());
            values.put("NeedUpdate", tmg.getNeedUpdate());
            values.put("NewMenuName", tmg.getNewMenuName());
            // The row id returned by insert is not read, so the returned value does not depend on
            // how the individual inserts went.
            readableDatabase.insert("TMenuGuide", null, values);
        }
        readableDatabase.close();
        return true;
    }
    
    /**
     * 查询GroupId为4的菜单（功能模块）。
     *
     * @return list
     */
    public List<GridViewItemInfo> queryGroup4MenuGuides(String parentMenuId) {
        List<GridViewItemInfo> list = new ArrayList<GridViewItemInfo>();
        // Group 4 is fixed in the SQL; the rows under the parent come back in Odr order.
        String sql = "select * from " + "TMenuGuide" + " where " + "ParentMenuId" + " = ? and " + "GroupID" + " = '4' " +
                " order by " + "Odr";
        Cursor cursor = readableDatabase.rawQuery(sql, new String[]{parentMenuId});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
            fillMenuItem(cursor, gridViewItemInfo);
            list.add(gridViewItemInfo);
            cursor.moveToNext();
        }
        cursor.close();
        readableDatabase.close();
        return list;
    }
    
    /**
     * 首页Tab的菜单数据。
     */
    public List<AllHomeMenu> queryHomeMenus() {
        
        List<AllHomeMenu> group2List = new ArrayList<AllHomeMenu>();
        
        // Joins each group-2 menu a to its parent b and keeps only pairs where b is a group-2
        // top-level menu (empty ParentMenuId); because the WHERE clause tests b's columns, rows
        // without a matching parent are dropped, so the left join acts like an inner join.
        String sql = "select * "
                + "from TMenuGuide a "
                + "left join TMenuGuide b "
                + "where a.ParentMenuId = b.MenuID "
                + "and a.GroupID = '2' "
                + "and b.GroupID = '2' "
                + "and b.ParentMenuId = '' "
                + "order by a.Odr";
        
        // select * over the join returns a's columns before b's, so the indexes used below refer
        // to a's columns in the table's defined order.
        Cursor cursor = readableDatabase.rawQuery(sql, null);
        List<GridViewItemInfo> list = new ArrayList<GridViewItemInfo>();
        List<AllFunctionsViewItemInfo> list2_temp = new ArrayList<AllFunctionsViewItemInfo>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            AllHomeMenu allHomeMenu = new AllHomeMenu();
            GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
            
            // 联表查询，按列序号读取a表的字段
            gridViewItemInfo.setGroupId(cursor.getString(0));
            // These positions depend on the column order of TMenuGuide; adding or reordering
            // columns in the table shifts every index read in this loop.
            gridViewItemInfo.setParentMenuId(cursor.getString(1));
            gridViewItemInfo.setMenuID(cursor.getString(2));
            gridViewItemInfo.setChMenuName(cursor.getString(3));
            // Position 18 is read as the JSON of translated names, and position 3 is the raw name
            // used as the fallback.
            String temp = cursor.getString(18);
            // The name selection below follows the same steps as fillMenuItem, but reads columns
            // by position because of the join.
            if (StringUtils2.isEmpty(temp)) {//表示没有数据直接用以前的
                gridViewItemInfo.setMenuName(cursor.getString(3));
            } else {
                if(temp.startsWith("{") && temp.endsWith("}")){
                    try {
                        JSONObject jsonObject = new JSONObject(temp);
                        String language = null;
                        Locale currentLocale = context.getResources().getConfiguration().locale;
                        language = currentLocale.getLanguage();
                        if ("zh".equals(language)) {
                            language = language + currentLocale.getCountry();
                        }
                        if (!AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()).isEmpty()) {
                            final GetConfigPara getConfirmPara = JSON.parseObject(AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()), GetConfigPara.class);
                            if (getConfirmPara != null) {
                                //标识性判断
                                if ("1".equals(getConfirmPara.getIsOK()) && getConfirmPara.getList2() != null && getConfirmPara.getList2().size() !=
                                        0) {
                                    List<GetConfigPara.List2Bean> list2Beans = getConfirmPara.getList2();//语言配置
                                    //根据名字相同识别得到语言
                                    for (int i = 0; i < list2Beans.size(); i++) {
                                        if (list2Beans.get(i).getAndroidLanguage().equals(language)) {//表示Android中的语言跟后台获取的相同
                                            language = list2Beans.get(i).getAkdLanguage();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        if (jsonObject.has(language)) {
                            gridViewItemInfo.setMenuName(jsonObject.getString(language));
                        } else {
                            gridViewItemInfo.setMenuName(cursor.getString(3));
                        }
                    } catch (JSONException e) {
                        AppLog.errorWithTag("AKDLog", OfflineDBHelper.class.getSimpleName() + "-" + temp);
                        gridViewItemInfo.setMenuName(cursor.getString(3));
                    }
                }else{
                    gridViewItemInfo.setMenuName(cursor.getString(3));
                }
            }
            // Only positions 0 to 18 of a are read; b's columns that follow are ignored, as are
            // GroupID-like fields beyond those mapped here.
            gridViewItemInfo.setTag(cursor.getString(4));
            gridViewItemInfo.setWaterMark(cursor.getString(5));
            gridViewItemInfo.setType(cursor.getString(6));
            gridViewItemInfo.setAndroidClass(cursor.getString(7));
            gridViewItemInfo.setWebURL(cursor.getString(8));
            gridViewItemInfo.setArgs(cursor.getString(9));
            gridViewItemInfo.setMark(cursor.getString(10));
            gridViewItemInfo.setIconName(cursor.getString(11));
            gridViewItemInfo.setIsLogin(cursor.getString(12));
            gridViewItemInfo.setIsValidate(cursor.getInt(13));
            gridViewItemInfo.setIsValidClk(cursor.getInt(14));
            gridViewItemInfo.setUsrOdr(cursor.getInt(15));
            gridViewItemInfo.setOdr(cursor.getInt(16));
            
            allHomeMenu.setGridViewItemInfo(gridViewItemInfo);
            // Each second-level menu gets its own query for its group-2 children, in Odr order.
            String sql2 = "select * from "
                    + "TMenuGuide"
                    + " where ParentMenuId = ?"
                    + " and GroupID = 2"
                    + " order by Odr";
            
            Cursor cf = readableDatabase.rawQuery(sql2, new String[]{gridViewItemInfo.getMenuID()});
            cf.moveToFirst();
            while (!cf.isAfterLast()) {
                GridViewItemInfo tmgc = new GridViewItemInfo();
                fillMenuItem(cf, tmgc);
                // Children whose Type is Group become section headers that carry their own
                // children list; every other child goes into the flat list of direct items.
                if (tmgc.getType().equals("Group")) {//Group 头部
                    AllFunctionsViewItemInfo allFunctionsViewItemInfo = new AllFunctionsViewItemInfo();
                    allFunctionsViewItemInfo.setGridViewItemInfo(tmgc);
                    List<GridViewItemInfo> list2 = new ArrayList<GridViewItemInfo>();
                    //获取group的下级菜单。
                    String sql3 = "select * from "
                            + "TMenuGuide"
                            + " where ParentMenuId = ?"
                            + " and GroupID = 2"
                            + " order by Odr";
                    
                    // A third cursor is open here together with the outer and middle ones, and it
                    // is closed before the middle cursor advances.
                    Cursor cf2 = readableDatabase.rawQuery(sql3, new String[]{tmgc.getMenuID()});
                    cf2.moveToFirst();
                    while (!cf2.isAfterLast()) {
                        GridViewItemInfo tmgc2 = new GridViewItemInfo();
                        fillMenuItem(cf2, tmgc2);
                        list2.add(tmgc2);
                        cf2.moveToNext();
                    }
                    allFunctionsViewItemInfo.setList(list2);
                    list2_temp.add(allFunctionsViewItemInfo);
                    cf2.close();
                } else {
                    list.add(tmgc);
                }
                cf.moveToNext();
            }
            // Both the flat items and the grouped sections are attached by reference before fresh
            // lists are created for the next menu.
            allHomeMenu.setGridViewItemInfos(list);
            allHomeMenu.setList(list2_temp);
            group2List.add(allHomeMenu);
            list2_temp = new ArrayList<AllFunctionsViewItemInfo>();// 使用新的列表，避免改变引用。
            list = new ArrayList<GridViewItemInfo>();// 使用新的列表，避免改变引用。
            // The middle cursor is closed only after its lists have been handed over, and before
            // the outer cursor moves on.
            cf.close();
            cursor.moveToNext();
        }
        cursor.close();
        readableDatabase.close();
        return group2List;
    }

    // ---- Other names that callers use for the queries above (same behaviour) ----

    public List<GridViewItemInfo> getMenuList(String groupId, String parentMenuId) {
        // Delegates unchanged, so its results, including the empty-list-on-no-rows behaviour and
        // the final close, are those of queryMenuGuidesByGroupAndParent.
        return queryMenuGuidesByGroupAndParent(groupId, parentMenuId);
    }

    public List<GridViewItemInfo> queryMenuList(String groupId, String parentMenuId) {
        return queryMenuGuidesByGroupAndParent(groupId, parentMenuId);
    }

    public GridViewItemInfo queryTMenuGuideByMGID(String menuId) {
        // Returns null when no menu has this MenuID, as the delegate does.
        return queryMenuGuideByMenuId(menuId);
    }

    public GridViewItemInfo getMenuGuide(String menuId) {
        return queryMenuGuideByMenuId(menuId);
    }

    /** The visible menus under the parent (the "mine" page rows). */
    public List<GridViewItemInfo> queryMyInfoTopByMGPID(String parentMenuId) {
        return queryVisibleMenusByParent(parentMenuId);
    }

    public List<GridViewItemInfo> queryMyInfoListByMGPID(String parentMenuId) {
        // Same visible-menu query as the alias above, under another name that callers use.
        return queryVisibleMenusByParent(parentMenuId);
    }

    public List<GridViewItemInfo> getMenuList(String parentMenuId) {
        return queryVisibleMenusByParent(parentMenuId);
    }

    public List<GridViewItemInfo> getTopMenuList(String parentMenuId) {
        return queryVisibleMenusByParent(parentMenuId);
    }

    public boolean saveMenuGuideList(MenuGuideList menuGuideList) {
        // Replaces the whole menu table, exactly as saveMenuGuides does.
        return saveMenuGuides(menuGuideList);
    }

    public boolean replaceAllMenuGuides(MenuGuideList menuGuideList) {
        return saveMenuGuides(menuGuideList);
    }

    public List<TCommonType> getCommonTypes(String typeId) {
        // Keeps the null-on-empty result of queryCommonTypes.
        return queryCommonTypes(typeId);
    }

    public List<TLeaveReason> getLeaveReasons() {
        // Returns null rather than an empty list when TLeaveReason has no rows.
        return queryLeaveReasons();
    }

    public List<TLastWorkLeaveReason> queryTLastWorkLeaveReason() {
        // Same TLastWorkLeaveReason query as queryLastWorkLeaveReasons, under the name callers
        // use.
        return queryLastWorkLeaveReasons();
    }

    public void closeDB() {
        // Closes only when a handle exists and is still open, so calling it after a query has
        // already closed the database does nothing.
        if (readableDatabase != null && readableDatabase.isOpen()) {
            readableDatabase.close();
        }
    }

    /**
     * The home grid pages of the group: one list per top-level menu (ParentMenuId ''), holding
     * that menu's children in Odr order.
     */
    public List<List<GridViewItemInfo>> queryHomeTMenu(String groupId) {
        List<List<GridViewItemInfo>> pages = new ArrayList<List<GridViewItemInfo>>();
        List<String> parents = new ArrayList<String>();
        // The first pass collects only the MenuID of each top-level menu of the group, in Odr
        // order.
        Cursor cursor = readableDatabase.rawQuery(
                "select MenuID from TMenuGuide where GroupID = ? and ParentMenuId = '' order by Odr",
                new String[]{groupId});
        // A fresh cursor starts before the first row, so moveToNext alone visits every row, and an
        // empty result skips the loop.
        while (cursor.moveToNext()) {
            parents.add(cursor.getString(0));
        }
        cursor.close();
        // One page is built per top-level menu; a top-level menu with no children still adds an
        // empty page, so there is exactly one page per top-level menu.
        for (String parent : parents) {
            List<GridViewItemInfo> page = new ArrayList<GridViewItemInfo>();
            Cursor c = readableDatabase.rawQuery(
                    "select * from TMenuGuide where GroupID = ? and ParentMenuId = ? order by Odr",
                    new String[]{groupId, parent});
            c.moveToFirst();
            while (!c.isAfterLast()) {
                GridViewItemInfo item = new GridViewItemInfo();
                fillMenuItem(c, item);
                page.add(item);
                c.moveToNext();
            }
            c.close();
            // The page order follows the Odr of the top-level menus, and items within a page
            // follow their own Odr.
            pages.add(page);
        }
        // Closed once, after all pages are read, so the per-page queries share one open handle.
        readableDatabase.close();
        return pages;
    }
}
