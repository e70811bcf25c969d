package com.zentaria.iportal;

import static com.zentaria.iportal.aty.AtyMenuJobsTest.openFromGrid;
import static com.zentaria.iportal.aty.AtyMenuJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.adapter.GreetingCardAdapter;
import com.zentaria.iportal.aty.AtyGreetingCardRecords;
import com.zentaria.iportal.aty.AtyMOFormSign;
import com.zentaria.iportal.aty.AtyToDay;
import com.zentaria.iportal.aty.AtyWeather;
import com.zentaria.iportal.aty.AtyWebViewForSuspend;
import com.zentaria.iportal.bean.GreetingCardResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.frg.FrgReceiveGreetingCards;
import com.zentaria.iportal.life.HomeTiles;
import com.zentaria.iportalandroid.R;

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
    public void aReusedGreetingCardRowTakesACardWithoutAThemePicture() throws Exception {
        Portal.logIn("lisi", "654321");
        Activity records = Portal.start(AtyGreetingCardRecords.class, new Intent());
        GreetingCardResult.CardItem spring = new GreetingCardResult.CardItem();
        spring.setMusicName("Spring");
        spring.setIsView("0");
        spring.setIconThemeUrl("https://portal.example/theme/spring.png");
        GreetingCardResult.CardItem plain = new GreetingCardResult.CardItem();
        plain.setMusicName("Autumn");
        plain.setIsView("1");
        GreetingCardAdapter adapter = new GreetingCardAdapter(records, Arrays.asList(spring, plain), FrgReceiveGreetingCards.RECEIVE_CARDS_KEY);
        ListView list = new ListView(records);
        View row = adapter.getView(0, null, list);
        assertTrue(Portal.texts(adapter.getView(1, row, list)).contains("Autumn"));
    }

    @Test
    public void liSiSeesHisOwnRecordsAndTheWeatherHeaderOpensTheWeather() throws Exception {
        Activity main = Portal.logIn("lisi", "654321");

        // an older URL-table call (the user encrypted in an s-value): the overtime form shows Li Si's own base info
        List<String> overtime = Portal.texts(HomeTiles.tile(main, "H102").getWindow().getDecorView());
        assertTrue(overtime.toString(), overtime.containsAll(Arrays.asList("E10002", "Li Si")) && !overtime.contains("Zhang San"));

        // a RestCall naming the user's EmpNo: the other-fees form shows his own name and department
        List<String> other = Portal.texts(Menus.open(main, "P5909").getWindow().getDecorView());
        assertTrue(other.toString(), other.containsAll(Arrays.asList("Li Si", "Assembly line 5")) && !other.contains("Zhang San"));

        // a user with no rows gets the empty list: no social-security payments are due for Li Si
        assertEquals(Arrays.asList(), Menus.listTexts(Menus.open(main, "P5907"), "recyclerView"));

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
        List<String> info = Portal.texts(HomeTiles.tile(main, "P516").getWindow().getDecorView());
        assertTrue(info.toString(), info.containsAll(Arrays.asList("13800000002", "Dormitory 5, room 512")) && !info.contains("Zhang San"));

        // his own rows: the shoe-box return and repair forms open on his work area, box and gate
        Activity returnBox = HomeTiles.tile(main, "P527");
        assertEquals("Plant A, workshop 5", text(returnBox, "work_area"));
        Portal.tap(returnBox, "shoes_box_no");
        ListView boxes = (ListView) Portal.find(returnBox, "activity_application_simaple_lv");
        boxes.performItemClick(boxes.getAdapter().getView(0, null, boxes), 0, 0);
        Portal.settle();
        assertEquals(Arrays.asList("A2-031", "A2"), Arrays.asList(text(returnBox, "shoes_box_no"), text(returnBox, "shoes_box_area")));
        assertEquals("Gate 1", text(HomeTiles.tile(main, "P528"), "gate_site"));
        // his travel dormitory, social insurance, self-insurance payments, certificates and treatment-period form
        assertEquals("Building 5, room 112", text(HomeTiles.tile(main, "P521"), "travel_room"));
        assertEquals("P789", text(openFromGrid("A0", "A111"), "tv_12_insure"));
        Activity expense = openFromGrid("A0", "A112");
        assertTrue(text(expense, "user").contains("E10002"));
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) Portal.find(expense, "rv_expense")).getAdapter().getItemCount());
        assertEquals(Arrays.asList("Health certificate", "H***********0", "Expires soon"),
                Portal.texts(Portal.find(openFromGrid("A0", "A153"), "mRecyclerView_tobeupdated")));
        Activity period = openFromGrid("A0", "A154");
        assertEquals(Arrays.asList("Li Si", "E10002"), Arrays.asList(text(period, "name"), text(period, "empno")));
        assertEquals("姓名:  Li Si", text(openFromGrid("A0", "A155"), "userName"));
        assertEquals("https://portal.example/hours/index.html?emp=E10002",
                org.robolectric.Shadows.shadowOf((android.webkit.WebView) Portal.find(openFromGrid("A0", "A143"), "wv_working_hours")).getLastLoadedUrl());
        // the NDA check with his own password and ID card opens the signing page
        Activity nda = HomeTiles.tile(main, "P541");
        Portal.type(nda, "et_pwd", "654321");
        Portal.type(nda, "et_idcard", "110101199202022345");
        Portal.tap(nda, "btn_confirm");
        assertEquals("http://safe.example/nda/sign", Portal.next(nda).getStringExtra("url"));

        // the Home tab's weather header opens the weather screen (its section's LinkUrl: menu row F101)
        Portal.tap(main, "ll_home_title_weather");
        assertTrue(Portal.follow(main) instanceof AtyWeather);

        // his AccountId (Repair-GetRepaireRole): the Service tab shows its menus
        Portal.tapTab(main, "Service");
        assertTrue(Portal.texts(Portal.find(main, "menuList")).contains("Common questions"));
    }

    /**
     * As lisi, who has no forms in progress, the form tracking screen shows the server's "nothing to show" message; the
     * Home notices' arrow opens the menu row its answer names, and the Workplace headers the list of the forms to sign.
     */
    @Test
    public void liSiHasNoFormsToTrackAndTheNoticeArrowAndWorkplaceHeadersOpenTheirMenus() throws Exception {
        Activity main = Portal.logIn("lisi", "654321");
        assertEquals("No forms in progress", ((TextView) Portal.find(HomeTiles.tile(main, "P514"), "form_visible_or_gone_tx")).getText().toString());

        assertTrue(tapIn(main.getWindow().getDecorView(), "Notices", R.id.img_gotoNext) instanceof AtyWebViewForSuspend);

        Portal.tapTab(main, "Workplace");
        assertTrue(tapIn(main.getWindow().getDecorView(), "My approvals", R.id.include) instanceof AtyMOFormSign);
        assertTrue(tapIn(main.getWindow().getDecorView(), "Notices", R.id.include) instanceof AtyMOFormSign);
    }

    /** Taps the view with that id in the shown section of that title; returns the screen it opens (null: no such section). */
    private static Activity tapIn(View v, String title, int id) throws Exception {
        if (v.getTag() instanceof HomeFirstItem && title.equals(((HomeFirstItem) v.getTag()).getTitle()) && v.isShown()) {
            v.findViewById(id).performClick();
            Portal.settle();
            return Portal.follow((Activity) v.getContext());
        }
        Activity opened = null;
        for (int i = 0; opened == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            opened = tapIn(((ViewGroup) v).getChildAt(i), title, id);
        }
        return opened;
    }
}
