package com.zentaria.iportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zentaria.iportal.aty.AtyGreetingCardRecords;
import com.zentaria.iportal.aty.AtyToDay;
import com.zentaria.iportal.aty.AtyWeather;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.life.P5a;
import com.zentaria.iportal.p5b.Menus;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Logged in as the second seed user (lisi: Li Si, E10002), the screens of a user's own records show his, or none; and a
 * Home section's header opens the screen of the menu row its LinkUrl names.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnRecordsTest {

    @Test
    public void liSiSeesHisOwnRecordsAndTheWeatherHeaderOpensTheWeather() throws Exception {
        Activity main = Portal.logIn("lisi", "654321");

        // an older URL-table call (the user encrypted in an s-value): the overtime form shows Li Si's own base info
        List<String> overtime = Portal.texts(P5a.tile(main, "H102").getWindow().getDecorView());
        assertTrue(overtime.toString(), overtime.containsAll(Arrays.asList("E10002", "Li Si")) && !overtime.contains("Zhang San"));

        // a RestCall naming the user's EmpNo: the other-fees form shows his own name and department
        List<String> other = Portal.texts(Menus.open(main, "P5B09").getWindow().getDecorView());
        assertTrue(other.toString(), other.containsAll(Arrays.asList("Li Si", "Assembly line 5")) && !other.contains("Zhang San"));

        // a user with no rows gets the empty list: no social-security payments are due for Li Si
        assertEquals(Arrays.asList(), Menus.listTexts(Menus.open(main, "P5B07"), "recyclerView"));

        // the user's uid in an s-value: the greeting cards he received are the one Zhang San sent him
        ListView received = (ListView) Portal.find(Portal.start(AtyGreetingCardRecords.class, new Intent()), "cardList");
        assertEquals(1, received.getAdapter().getCount());
        assertTrue(Portal.texts(received.getAdapter().getView(0, null, received)).containsAll(Arrays.asList("Zhang San", "Spring")));

        // the user inside the posted JSON string: the week's tasks are Zhang San's, none of them Li Si's
        GridViewItemInfo week = new GridViewItemInfo();
        week.setMenuID("A146");
        ListView tasks = (ListView) Portal.find(Portal.start(AtyToDay.class, new Intent().putExtra("itemInfo", week)), "today_home_listView");
        assertEquals(0, tasks.getAdapter() == null ? 0 : tasks.getAdapter().getCount());

        // the user encrypted in s4 (PersonalInfo.svc/GEBI): 人事信息 shows Li Si's own phone and dormitory
        List<String> info = Portal.texts(P5a.tile(main, "P516").getWindow().getDecorView());
        assertTrue(info.toString(), info.containsAll(Arrays.asList("13800000002", "Dormitory 5, room 512")) && !info.contains("Zhang San"));

        // the Home tab's weather header opens the weather screen (its section's LinkUrl: menu row F101)
        Portal.tap(main, "ll_home_title_weather");
        assertTrue(Portal.follow(main) instanceof AtyWeather);

        // his AccountId (Repair-GetRepaireRole): the Service tab shows its menus
        Portal.tapTab(main, "Service");
        assertTrue(Portal.texts(Portal.find(main, "menuList")).contains("Common questions"));
    }
}
