package com.zentaria.iportal.life;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomeSecondItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What the tests share: the home tab's tiles. The stand-in serves the home sections (seed.json's "Services",
 * seed-onsite.json's "Life and training"); each tile links to a menu row, which FrgHome opens as AtyGridView does.
 */
public final class HomeTiles {

    private HomeTiles() {
    }

    /** Logs the seed user zhangsan in through the app's screens (Portal.logIn, which runs the menu sync); returns the main screen. */
    public static Activity logIn() throws Exception {
        Activity main = Portal.logIn("zhangsan", "123456");
        if (!main.getClass().getSimpleName().equals("AtyMain")) {
            throw new AssertionError("the login did not reach the main screen: " + main.getClass().getName());
        }
        return main;
    }

    /** Taps the Home tab's tile that links to that menu row; returns the screen it opens (after any it passes). */
    public static Activity tile(Activity main, String menuId) throws Exception {
        ViewGroup home = (ViewGroup) Portal.find(main, "home_view");
        for (int s = 0; s < home.getChildCount(); s++) {
            View section = home.getChildAt(s);
            if (!(section.getTag() instanceof HomeFirstItem)) {
                continue;
            }
            // FrgHome lays the tiles out row by row (placeType 1, 2, …), each row in list order
            List<HomeSecondItem> items = ((HomeFirstItem) section.getTag()).getHomeSecondItems();
            List<HomeSecondItem> order = new ArrayList<>();
            for (int row = 1; order.size() < items.size() && row <= items.size(); row++) {
                for (HomeSecondItem item : items) {
                    if (item.getPlaceType().equals("" + row)) {
                        order.add(item);
                    }
                }
            }
            List<ImageView> tiles = new ArrayList<>();
            images(section, tiles);
            for (int i = 0; i < order.size() && i < tiles.size(); i++) {
                if (menuId.equals(order.get(i).getLinkUrl())) {
                    tiles.get(i).performClick();
                    Portal.settle();
                    return Portal.follow(main);
                }
            }
        }
        throw new AssertionError("no home tile for menu " + menuId);
    }

    /** The titles of a hub's tabs (its gv_tab_bar), in order. */
    public static List<String> tabs(Activity hub) {
        ViewGroup bar = (ViewGroup) Portal.find(hub, "gv_tab_bar");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            out.add(((TextView) bar.getChildAt(i).findViewById(com.zentaria.dallas_mo.R.id.tv_title)).getText().toString());
        }
        return out;
    }

    /** The tiles FrgHome made: the image views it gave a click listener, in layout order. */
    private static void images(View v, List<ImageView> out) {
        if (v instanceof ImageView && v.hasOnClickListeners()) {
            out.add((ImageView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                images(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
