package com.zentaria.iportal.p5b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.repair.aty.AtyRepair;
import com.zentaria.iportalandroid.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * p5b's services from their tiles after the seed user logs in (one log-in for the class): forum (FEAT-106),
 * repair types (FEAT-141), the repair manager's unassigned orders (FEAT-143).
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobsTest {

    @Test
    public void forumRepairTypesAndUnassignedRepairOrdersFromTheirTiles() throws Exception {
        Activity main = Menus.logIn();

        // FEAT-106: the forum's first page lists the posts and the pinned post's title
        List<String> forum = Portal.texts(Menus.open(main, "H108").getWindow().getDecorView());
        assertTrue(forum.toString(), forum.contains("【Canteen hours change】"));
        assertTrue(forum.toString(), forum.contains("Who joins the badminton match after the shift?"));

        // FEAT-141: the repair types are offered; a type opens the request form for it
        Activity types = Menus.open(main, "P5B03");
        assertTrue(Portal.texts(Portal.find(types, "ly_01")).containsAll(java.util.Arrays.asList("Electrical", "Plumbing")));
        View plumbing = ((android.view.ViewGroup) Portal.find(types, "ly_01")).getChildAt(1);
        plumbing.findViewById(R.id.ly_parent).performClick();
        Intent form = Portal.next(types);
        assertEquals(AtyRepair.class.getName(), form.getComponent().getClassName());
        assertEquals("T2", form.getStringExtra("TYPE"));
        assertEquals("Plumbing", form.getStringExtra("NAME"));

        // FEAT-143: the unassigned orders (tab "0"), without the finished one
        Activity manage = Menus.open(main, "P5B04");
        List<String> rows = Menus.listTexts(manage, "listview");
        assertTrue(rows.toString(), rows.contains("R2601") && rows.contains("Canteen 1") && !rows.contains("R2590"));
    }
}
