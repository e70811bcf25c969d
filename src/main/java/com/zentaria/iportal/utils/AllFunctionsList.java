/*
 * Loads menu entries for a function grid from the offline database, one category at a time, keyed
 * by a parent id string. Each getCategory call clears the single items list, refills it with that
 * parent's rows through loadCategoryN and returns a new ArrayList of those entries. Only the list
 * is new: the GridViewItemInfo objects inside are the ones the query returned. createAddItem
 * builds a separate placeholder entry that is not part of any category.
 */
package com.zentaria.iportal.utils;

import android.content.Context;

import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.dao.OfflineDBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部功能列表
 */
public class AllFunctionsList {

    private Context context;
    /**
     * Working buffer reused by every load and never handed out directly; its contents reflect only
     * the most recent load.
     */
    private List<GridViewItemInfo> items = new ArrayList<>();

    /**
     * Holds the latest placeholder; each createAddItem call replaces it with a new object.
     */
    private GridViewItemInfo addItem;

    public AllFunctionsList(Context context) {
        this.context = context;
    }

    private void loadCategory10(){
        // Cleared first so that rows from the previously loaded category don't mix with this one.
        items.clear();
        // A new helper is built on every load and the parent id is passed as a string.
        OfflineDBHelper offlineDBHelper = new OfflineDBHelper(context);
        // If the query returns null, addAll throws NullPointerException and items stays empty.
        List<GridViewItemInfo> temp = offlineDBHelper.queryGroup1MenuGuidesByParent("10");

        items.addAll(temp);
    }

    private void loadCategory27(){
        items.clear();
        OfflineDBHelper offlineDBHelper = new OfflineDBHelper(context);
        List<GridViewItemInfo> temp = offlineDBHelper.queryGroup1MenuGuidesByParent("27");

        items.addAll(temp);
    }

    private void loadCategory8(){
        items.clear();
        OfflineDBHelper offlineDBHelper = new OfflineDBHelper(context);
        List<GridViewItemInfo> temp = offlineDBHelper.queryGroup1MenuGuidesByParent("8");

        items.addAll(temp);
    }

    private void loadCategory2(){
        items.clear();
        OfflineDBHelper offlineDBHelper = new OfflineDBHelper(context);
        List<GridViewItemInfo> temp = offlineDBHelper.queryGroup1MenuGuidesByParent("2");

        items.addAll(temp);
    }

    private void loadCategory5(){
        items.clear();
        OfflineDBHelper offlineDBHelper = new OfflineDBHelper(context);
        List<GridViewItemInfo> temp = offlineDBHelper.queryGroup1MenuGuidesByParent("5");

        items.addAll(temp);
    }

    private void loadCategory4(){
        items.clear();
        OfflineDBHelper offlineDBHelper = new OfflineDBHelper(context);
        List<GridViewItemInfo> temp = offlineDBHelper.queryGroup1MenuGuidesByParent("4");

        items.addAll(temp);
    }

    /**
     * Every call returns a fresh item with icon name "add" and menu name 添加, so earlier
     * placeholders are not changed.
     */
    public GridViewItemInfo createAddItem() {
        addItem = new GridViewItemInfo();
        addItem.setIconName("add");
        addItem.setMenuName("添加");

        return addItem;
    }


    /**
     * Returns a copy of the shared list, so a list held from getCategory10 keeps its contents
     * after a later getCategory call.
     */
    public List<GridViewItemInfo> getCategory10() {
        loadCategory10();
        return new ArrayList<>(items);
    }

    public List<GridViewItemInfo> getCategory27() {
        loadCategory27();
        return new ArrayList<>(items);
    }

    public List<GridViewItemInfo> getCategory8() {
        loadCategory8();
        return new ArrayList<>(items);
    }

    public List<GridViewItemInfo> getCategory2() {
        loadCategory2();
        return new ArrayList<>(items);
    }

    public List<GridViewItemInfo> getCategory5() {
        loadCategory5();
        return new ArrayList<>(items);
    }

    public List<GridViewItemInfo> getCategory4() {
        loadCategory4();
        return new ArrayList<>(items);
    }

    /**
     * Loads parent 12 in the same clear-and-refill way as the other loaders.
     */
    private void loadCategory12(){
        items.clear();
        OfflineDBHelper offlineDBHelper = new OfflineDBHelper(context);
        List<GridViewItemInfo> temp = offlineDBHelper.queryGroup1MenuGuidesByParent("12");

        items.addAll(temp);
    }

    /**
     * Same load-then-copy sequence as the other getters, for parent 12.
     */
    public List<GridViewItemInfo> getCategory12() {
        loadCategory12();
        return new ArrayList<>(items);
    }
}
