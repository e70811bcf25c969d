/*
 * Configures a bottom bar of four tabs, tinted from the current skin and opening on the first tab.
 * createTabs fills the given ItemMapBuilder with TextRange labels and icons, each mapped to a
 * fresh delegate page, and the map's insertion order is the tab order.
 */
package com.zentaria.iportal.literatureclub.delegate;

import com.zentaria.iportal.literatureclub.bean.TextRange;
import com.zentaria.iportalandroid.R;

import java.util.LinkedHashMap;

public class MainBottomBarDelegate extends BaseBottomDelegate
{
    @Override
    public int getTintColor()
    {
        // The color is read through the skin library's resources, so it follows the active skin.
        return skin.support.content.res.SkinCompatResources.getInstance().getColor(R.color.watermelon);
    }

    @Override
    public LinkedHashMap<TextRange, Object> createTabs(ItemMapBuilder builder)
    {
        final LinkedHashMap<TextRange, Object> items = new LinkedHashMap<>();
        items.put(new TextRange("首页", R.drawable.literature_club_home_default, R.drawable.literature_club_home_pressed), new HomeDelegate());
        items.put(new TextRange("关注", R.drawable.literature_club_concern_default, R.drawable.literature_club_concern_pressed), new ConcernDelegate());
        items.put(new TextRange("投稿", R.drawable.literature_club_contribute_default, R.drawable.literature_club_contribute_pressed), new ContributeDelegate());
        items.put(new TextRange("我的", R.drawable.literature_club_mine_default, R.drawable.literature_club_mine_pressed), new MineDelegate());

        return builder.putAll(items).build();
    }

    @Override
    public int getDefaultIndex()
    {
        return 0;
    }
}
