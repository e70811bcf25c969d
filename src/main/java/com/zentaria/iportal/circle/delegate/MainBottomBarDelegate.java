/*
 * Supplies the circle module's bottom tab bar: three tabs, each pairing a label with default and
 * pressed icons, mapped to the message, contact and mine delegates. The LinkedHashMap keeps
 * insertion order, so the tabs appear in the order they are put. The highlight colour is read from
 * the current skin's resources, so it follows skin changes.
 */
package com.zentaria.iportal.circle.delegate;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.circle.bean.TextSpan;

import java.util.LinkedHashMap;

import skin.support.content.res.SkinCompatResources;

public class MainBottomBarDelegate extends BaseBottomDelegate {

    @Override
    public int getSelectedColor() {
        return SkinCompatResources.getInstance().getColor(R.color.theme);
    }

    @Override
    public LinkedHashMap<TextSpan, Object> createTabMap(ParamsBuilder builder) {
        final LinkedHashMap<TextSpan, Object> items = new LinkedHashMap<>();
        items.put(
                new TextSpan("消息", com.zentaria.iportalandroid.R.drawable.circle_message_default,
                        com.zentaria.iportalandroid.R.drawable.circle_message_pressed),
                new MessageDelegate1());
        items.put(
                new TextSpan("通讯录", com.zentaria.iportalandroid.R.drawable.circle_contact_default,
                        com.zentaria.iportalandroid.R.drawable.circle_contact_pressed),
                new ContactDelegate());
        items.put(
                new TextSpan("我的圈", com.zentaria.iportalandroid.R.drawable.circle_mine_default,
                        com.zentaria.iportalandroid.R.drawable.circle_mine_pressed),
                new MineDelegate());
        return builder.putAll(items).getParams();
    }

    @Override
    public int getContainerId() {
        return 0;
    }
}
