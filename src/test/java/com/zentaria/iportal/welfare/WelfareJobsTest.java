package com.zentaria.iportal.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.p5b.Menus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Union welfare (FEAT-127…134), from the welfare menu row. */
@RunWith(RobolectricTestRunner.class)
public class WelfareJobsTest {

    /** FEAT-127: the government tab, filter "in progress", lists the projects; a project opens its introduction. */
    @Test
    public void inProgressProjectsListAndOpenTheirIntroduction() throws Exception {
        Activity main = Menus.open("P5B01");
        ViewGroup filters = (ViewGroup) Portal.find(main, "sv_status");
        filters.getChildAt(1).performClick();
        Portal.settle();
        ListView list = (ListView) Portal.find(main, "lv_item");
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(Menus.texts(main).contains("Medical expense aid"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = Portal.next(main);
        assertNotNull(next);
        assertEquals("W1", next.getStringExtra("PROJECTID"));
        Activity intro = Portal.start(next);
        assertTrue(Menus.texts(intro).contains("Employees may claim hospital costs above 500."));
    }

    /** An empty filter shows the empty view, not the last list. */
    @Test
    public void endedProjectsShowTheEmptyView() throws Exception {
        Activity main = Menus.open("P5B01");
        ViewGroup filters = (ViewGroup) Portal.find(main, "sv_status");
        filters.getChildAt(2).performClick();
        Portal.settle();
        assertEquals(android.view.View.VISIBLE, Portal.find(main, "ll_no_value").getVisibility());
    }
}
