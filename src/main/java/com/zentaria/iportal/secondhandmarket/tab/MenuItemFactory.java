/*
 * Builds the three bottom menu entries in a fixed order: home, post and mine. Each entry carries a
 * target class name, two icon values from MediaImageUtils.getResourceUri, and a label. Each call
 * returns a new list, so callers may change it freely.
 */
package com.zentaria.iportal.secondhandmarket.tab;

import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.utils.MediaImageUtils;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单项：首页、发布、我的
 */
public class MenuItemFactory {

    public static List<GridViewItemInfo> createMenuItems() {
        List<GridViewItemInfo> items = new ArrayList<>();

        GridViewItemInfo item1 = new GridViewItemInfo();
        // Targets are class name strings, so the compiler does not catch a rename or move of
        // HomeFrg, PostAty or MineFrg; these strings must be updated by hand.
        item1.setAndroidClass("com.zentaria.iportal.secondhandmarket.frg.HomeFrg");
        item1.setIconName(MediaImageUtils.getResourceUri(R.drawable.second_hand_button_home_normal));
        item1.setShareIcon(MediaImageUtils.getResourceUri(R.drawable.second_hand_button_home_sel));
        item1.setMenuName("首页");
        items.add(item1);

        GridViewItemInfo item2 = new GridViewItemInfo();
        // List position follows insertion order, so this entry is index 1; reordering the adds
        // changes every entry's index.
        item2.setAndroidClass("com.zentaria.iportal.secondhandmarket.PostAty");
        item2.setIconName(MediaImageUtils.getResourceUri(R.drawable.second_hand_button_add_1));
        item2.setShareIcon(MediaImageUtils.getResourceUri(R.drawable.ic_rate_solid));
        item2.setMenuName("发布");
        items.add(item2);

        GridViewItemInfo item3 = new GridViewItemInfo();
        item3.setAndroidClass("com.zentaria.iportal.secondhandmarket.frg.MineFrg");
        item3.setIconName(MediaImageUtils.getResourceUri(R.drawable.second_hand_button_mine_normal));
        item3.setShareIcon(MediaImageUtils.getResourceUri(R.drawable.second_hand_button_mine_sel));
        item3.setMenuName("我的");
        items.add(item3);
        return items;
    }
}
