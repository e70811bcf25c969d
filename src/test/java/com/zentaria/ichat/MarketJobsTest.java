package com.zentaria.ichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.p5b.Menus;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The second-hand market's jobs after one log-in (FEAT-01, 03, 06, 07, 08, 09, 10, 13): the home tab's Market tile
 * (menu H107) opens the market (Home), whose pages are served by the backend stand-in (seed-p5b.json: goods list;
 * seed-market.json: detail, seller profile, my page, my lists).
 */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {

    @Test
    public void marketJobsFromTheHomeTile() throws Exception {
        Activity main = Portal.logIn("zhangsan", "123456");
        Activity home = Menus.open(main, "H107");
        goodsOfTheMarketAreListedOnItsHomePage(home);
        detailOfAListedItemShowsItsPriceAndSellerAndFavouritingMarksIt(home);
        Activity mine = myPageShowsMyCountsAndTheReviewEntryForAnAdmin(home);
        myListsShowWhatISoldBoughtAndFavourited(mine);
    }

    /** FEAT-01: the home page's first tab lists the goods the server serves. */
    private void goodsOfTheMarketAreListedOnItsHomePage(Activity home) throws Exception {
        Portal.settle();
        List<String> shown = Menus.listTexts(home, "mRecyclerView");
        assertTrue(shown.toString(), shown.contains("Folding bicycle") && shown.contains("Rice cooker"));
    }

    /** FEAT-03: a row opens the detail of that goods id (title, price, seller); "favourite" is sent and marks it. */
    private void detailOfAListedItemShowsItsPriceAndSellerAndFavouritingMarksIt(Activity home) throws Exception {
        Intent open = Menus.tapRow(home, "mRecyclerView", "Folding bicycle");
        assertEquals("MG1", open.getStringExtra("GoodsId"));
        Activity detail = Portal.start(open);
        Portal.settle();
        List<String> shown = Portal.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Folding bicycle") && shown.contains("260") && shown.contains("原价￥900") && shown.contains("Li Si"));
        Portal.tap(detail, "ll_collect");
        Portal.settle();
        assertEquals("已收藏", ((TextView) Menus.view(detail, "tv_collect")).getText().toString());
        sellersProfileShowsTheSellersCountsAndRatings(detail);
    }

    /** FEAT-13: the seller's head in the detail opens the seller's profile with the counts and the ratings. */
    private void sellersProfileShowsTheSellersCountsAndRatings(Activity detail) throws Exception {
        tapable(detail.getWindow().getDecorView(), detail.getResources().getIdentifier("ly_head", "id", detail.getPackageName())).performClick();
        Intent open = Portal.next(detail);
        assertEquals("10002", open.getStringExtra("ACCOUNTID"));
        Activity seller = Portal.start(open);
        List<String> shown = Menus.listTexts(seller, "mRecyclerView"); // the profile is the list's header
        assertTrue(shown.toString(), shown.contains("在售宝贝 1") && shown.contains("全部 1"));
    }

    /** The view with that id that takes taps (the screen's sections repeat some ids). */
    private static View tapable(View v, int id) {
        if (v.getId() == id && v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = tapable(((android.view.ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** FEAT-06: the bottom tab "我的" shows my counts, and the review entry since the server names me an admin. */
    private Activity myPageShowsMyCountsAndTheReviewEntryForAnAdmin(Activity home) throws Exception {
        GridView tabs = (GridView) Menus.view(home, "gv_tab_bar");
        tabs.performItemClick(null, 2, 2);
        Portal.settle();
        assertEquals("1", ((TextView) Menus.view(home, "tv_sold")).getText().toString());
        assertEquals(View.VISIBLE, Menus.view(home, "tv_check").getVisibility());
        return home;
    }

    /** FEAT-07, FEAT-08, FEAT-09, FEAT-10: my listings on sale, sold, bought and favourite lists from my page. */
    private void myListsShowWhatISoldBoughtAndFavourited(Activity mine) throws Exception {
        Portal.tap(mine, "ly_published");
        Activity published = Portal.follow(mine);
        Portal.settle();
        List<String> listed = Menus.listTexts(published, "rv_publish");
        assertTrue(listed.toString(), listed.contains("Desk fan"));
        Portal.tap(mine, "ly_sold");
        Activity sold = Portal.follow(mine);
        Portal.settle();
        assertTrue(Menus.listTexts(sold, "rv_sold").toString(), Menus.listTexts(sold, "rv_sold").contains("Desk lamp"));
        Portal.tap(mine, "ly_bought");
        Activity bought = Portal.follow(mine);
        Portal.settle();
        assertTrue(Menus.listTexts(bought, "rv_bought").toString(), Menus.listTexts(bought, "rv_bought").contains("Kettle"));
        Portal.tap(mine, "ly_collect");
        Activity collected = Portal.follow(mine);
        Portal.settle();
        assertTrue(Menus.listTexts(collected, "rv_collect").toString(), Menus.listTexts(collected, "rv_collect").contains("Rice cooker"));
    }

}
