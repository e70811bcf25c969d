package com.zentaria.iportal.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.heart.aty.AtyHeart;
import com.zentaria.iportal.heart.aty.AtyHeartMenuList;
import com.zentaria.iportal.heart.aty.AtyHeartMonthSurvey;
import com.zentaria.iportal.heart.aty.AtyHeartQuestionOld;
import com.zentaria.iportal.heart.aty.AtyHeartWorkDynamicsOld;
import com.zentaria.iportal.life.P5a;
import com.zentaria.iportalandroid.R;

import java.util.Arrays;
import java.util.List;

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
     * FEAT-139: the senior menu lists the served functions; from the help tab's helper functions, FEAT-140: my abnormal
     * attendance days, and FEAT-136: my questions with their replies (an old employee's feedback page).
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

        Portal.tap(hub, "ly_help");
        ListView helpers = (ListView) Portal.find(hub, "listview_help");
        GridView functions = (GridView) helpers.getAdapter().getView(0, null, helpers).findViewById(R.id.gridview);
        helperFunction(functions, 0).performClick();
        Activity abnormal = Portal.follow(hub);
        assertTrue(abnormal instanceof AtyHeartWorkDynamicsOld);
        List<String> days = Portal.texts(Portal.find(abnormal, "listview_work"));
        assertTrue(days.toString(), days.containsAll(Arrays.asList("2026/12/10", "Missing clock-out")));
        helperFunction(functions, 1).performClick();
        Activity feedback = Portal.follow(hub);
        assertTrue(feedback instanceof AtyHeartQuestionOld);
        ListView questions = (ListView) Portal.find(feedback, "listview");
        View question = questions.getAdapter().getView(0, null, questions);
        assertEquals("Can the canteen open earlier?", ((TextView) question.findViewById(com.zentaria.dallas_mo.R.id.tv_title)).getText().toString());
        assertEquals("From January it opens at 06:30", ((TextView) question.findViewById(R.id.tv_content_item)).getText().toString());
    }

    /** The tappable cell of one of a helper's functions (the help tab's grid). */
    private static View helperFunction(GridView functions, int position) {
        return functions.getAdapter().getView(position, null, functions).findViewById(com.zentaria.dallas_mo.R.id.rl_parent);
    }
}
