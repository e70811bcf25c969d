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

    /** FEAT-134: My benefits, filter "3": a returned application's button opens how to fix it, with the conditions. */
    @Test
    public void returnedApplicationOpensHowToFixIt() throws Exception {
        Activity main = Menus.open("P5B01");
        ((com.google.android.material.tabs.TabLayout) Portal.find(main, "tbl_center")).getTabAt(2).select();
        ((ViewGroup) Portal.find(main, "sv_status")).getChildAt(2).performClick();
        Portal.settle();
        ListView mine = (ListView) Portal.find(main, "lv_mine");
        android.view.View row = mine.getAdapter().getView(0, null, mine);
        row.findViewById(main.getResources().getIdentifier("btn_cancel", "id", main.getPackageName())).performClick();
        Intent help = Portal.next(main);
        assertEquals(AtyWelfareHelpInfo.class.getName(), help.getComponent().getClassName());
        assertEquals("W1", help.getStringExtra("PROJECTID"));
        java.util.List<String> texts = Menus.texts(Portal.start(help));
        assertTrue(texts.toString(), texts.contains("1.Hospital invoice") && texts.contains("Upload the stamped invoice of the hospital."));
    }
}
