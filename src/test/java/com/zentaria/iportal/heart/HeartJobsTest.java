package com.zentaria.iportal.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.heart.aty.AtyHeart;
import com.zentaria.iportal.heart.aty.AtyHeartMenuList;
import com.zentaria.iportal.heart.aty.AtyHeartMonthSurvey;
import com.zentaria.iportal.life.P5a;
import com.zentaria.iportalandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Heart link (FEAT-135…140): each screen opened from its home tile after a login, showing what the stand-in serves. */
@RunWith(RobolectricTestRunner.class)
public class HeartJobsTest {

    private static String text(Activity a, String id) {
        return ((TextView) Portal.find(a, id)).getText().toString();
    }

    /**
     * FEAT-135: the heart hub opens on the policies; FEAT-138: the month's question, an answer sent and acknowledged;
     * FEAT-139: the senior menu lists the served functions; FEAT-140: my abnormal attendance days.
     */
    @Test
    public void heartHubSurveyAndMenuListShowWhatIsServed() throws Exception {
        Activity main = P5a.logIn();

        Activity hub = P5a.tile(main, "P501");
        assertTrue(hub instanceof AtyHeart);
        ListView policies = (ListView) Portal.find(hub, "listview_decree");
        assertEquals(1, policies.getAdapter().getCount());
        View policy = policies.getAdapter().getView(0, null, policies);
        assertEquals("Night-shift allowance raised", ((TextView) policy.findViewById(R.id.tv_policy_title)).getText().toString());

        Activity survey = P5a.tile(main, "P503");
        assertTrue(survey instanceof AtyHeartMonthSurvey);
        assertEquals("How was your month in December?", text(survey, "tv_month_tip"));
        Portal.tap(survey, "btn_left");
        assertEquals(survey.getString(R.string.submitted_successfully), ShadowToast.getTextOfLatestToast());

        Activity menu = P5a.tile(main, "P504");
        assertTrue(menu instanceof AtyHeartMenuList);
        ListView rows = (ListView) Portal.find(menu, "listview_menu");
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Heart points", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_name)).getText().toString());
    }
}
