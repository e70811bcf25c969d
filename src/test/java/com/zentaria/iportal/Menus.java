package com.zentaria.iportal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomeSecondItem;


import java.util.ArrayList;
import java.util.List;

/**
 * What the tests need beside Portal (which has no helper for these): tapping a tile of a tab's served sections,
 * reading a whole list as a user scrolling it does, and tapping a list's row.
 */
public final class Menus {

    private Menus() {
    }

    /**
     * Taps the tile of the shown tab's sections (FrgHome/FrgHomeWork, type "6" sections served by Tabbar-GetHomePage /
     * -GetWorkPage) that links to that menu id; returns the intent the app asks to start for it.
     */
    public static Intent tapTile(Activity main, String menuId) throws Exception {
        for (View section : sections(main.getWindow().getDecorView(), new ArrayList<View>())) {
            HomeFirstItem first = (HomeFirstItem) section.getTag();
            // FrgHome lays the section's items out row by row (rows 1..RowNum, each item in the row its PlaceType names)
            int rows = Integer.parseInt(first.getHomeSecondItems().get(0).getRowNum());
            int index = 0;
            for (int r = 1; r <= rows; r++) {
                for (HomeSecondItem item : first.getHomeSecondItems()) {
                    if (item.getPlaceType().equals("" + r)) {
                        if (menuId.equals(item.getLinkUrl())) {
                            View tile = tiles(section, new ArrayList<View>()).get(index);
                            tile.performClick();
                            Portal.settle();
                            Intent next = Portal.next(main);
                            if (next == null) throw new AssertionError("tile " + menuId + " opens nothing");
                            return next;
                        }
                        index++;
                    }
                }
            }
        }
        throw new AssertionError("no tile for " + menuId + " on the shown tab");
    }

    /** The screen that the tile of that menu id opens, started as the system would. */
    public static Activity open(Activity main, String menuId) throws Exception {
        return Portal.start(tapTile(main, menuId));
    }

    private static List<View> sections(View v, List<View> out) {
        if (!v.isShown()) return out;
        if (v.getTag() instanceof HomeFirstItem && ((HomeFirstItem) v.getTag()).getHomeSecondItems() != null
                && !((HomeFirstItem) v.getTag()).getHomeSecondItems().isEmpty()) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sections(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** The tiles FrgHome puts in the section's ly_content: one row layout per row, one image per item. */
    private static List<View> tiles(View v, List<View> out) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            boolean content = v.getId() == v.getResources().getIdentifier("ly_content", "id", v.getContext().getPackageName());
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (content && child instanceof ViewGroup) {
                    for (int j = 0; j < ((ViewGroup) child).getChildCount(); j++) out.add(((ViewGroup) child).getChildAt(j));
                } else {
                    tiles(child, out);
                }
            }
        }
        return out;
    }

    /**
     * The screen's own view with that id name (Portal.find prefers a dialog or popup window shown over it, which may be
     * one left from the screens before).
     */
    public static View view(Activity activity, String idName) {
        View v = activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
        if (v == null) throw new AssertionError("no view with id " + idName + " on " + activity.getClass().getName());
        return v;
    }

    /** The texts of a list's rows, laid out on a tall screen (all rows, as a user scrolling it reads them). */
    public static List<String> listTexts(Activity activity, String listId) {
        View list = view(activity, listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return Portal.texts(list);
    }

    /** Taps the row of the list that shows that text, as a user does; returns the screen it asks to start. */
    public static Intent tapRow(Activity activity, String listId, String text) throws Exception {
        View list = view(activity, listId);
        // a frame passes (the list lays out the rows its data brought), then the list laid out on a tall screen
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        listTexts(activity, listId);
        View shown = shownText(list, text);
        if (shown == null) shown = shownText(activity.getWindow().getDecorView(), text);
        View row = shown;
        // the row of the list, or (where the list's rows stand elsewhere) the nearest view around the text that takes taps
        while (row != null && row.getParent() != list && !row.hasOnClickListeners()) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        if (row == null) {
            throw new AssertionError("no row " + text + " in " + listId + " (" + list.getVisibility() + ", "
                    + ((ViewGroup) list).getChildCount() + " children; shown in " + (shown == null ? null : shown.getParent()) + ")");
        }
        row.performClick();
        Portal.settle();
        return Portal.next(activity);
    }

    private static View shownText(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
