package com.zentaria.iportal.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.p5b.Menus;
import com.zentaria.iportalandroid.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Union welfare (FEAT-127, 132, 134), from its tile on the home tab after the seed user logs in. */
@RunWith(RobolectricTestRunner.class)
public class WelfareJobsTest {

    /**
     * FEAT-127: the government tab, filter "in progress", lists the projects, and a project opens its introduction;
     * filter "ended" has none and shows the empty view. FEAT-134: My benefits, filter "3": the returned application's
     * button opens how to fix it, with the conditions.
     */
    @Test
    public void projectsOpenTheirIntroductionAndAReturnedApplicationHowToFixIt() throws Exception {
        Activity main = Portal.logIn("zhangsan", "123456");
        Activity welfare = Menus.open(main, "P5B01");
        ViewGroup filters = (ViewGroup) Portal.find(welfare, "sv_status");
        filters.getChildAt(1).performClick();
        Portal.settle();
        ListView list = (ListView) Portal.find(welfare, "lv_item");
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(Portal.texts(list).contains("Medical expense aid"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = Portal.next(welfare);
        assertNotNull(next);
        assertEquals("W1", next.getStringExtra("PROJECTID"));
        assertTrue(Portal.texts(Portal.start(next).getWindow().getDecorView()).contains("Employees may claim hospital costs above 500."));

        filters.getChildAt(2).performClick();
        Portal.settle();
        assertEquals(View.VISIBLE, Portal.find(welfare, "ll_no_value").getVisibility());

        ((com.google.android.material.tabs.TabLayout) Portal.find(welfare, "tbl_center")).getTabAt(2).select();
        filters.getChildAt(2).performClick();
        Portal.settle();
        ListView mine = (ListView) Portal.find(welfare, "lv_mine");
        View row = mine.getAdapter().getView(0, null, mine);
        row.findViewById(welfare.getResources().getIdentifier("btn_cancel", "id", welfare.getPackageName())).performClick();
        Intent help = Portal.next(welfare);
        assertEquals(AtyWelfareHelpInfo.class.getName(), help.getComponent().getClassName());
        assertEquals("W1", help.getStringExtra("PROJECTID"));
        List<String> texts = Portal.texts(Portal.start(help).getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("1.Hospital invoice") && texts.contains("Upload the stamped invoice of the hospital."));

        // FEAT-132: the union tab's wedding blessing opens its form; without a date the form asks for one; with the
        // date picked and the certificate number typed the application is sent and the success screen follows
        ((com.google.android.material.tabs.TabLayout) Portal.find(welfare, "tbl_center")).getTabAt(1).select();
        filters.getChildAt(0).performClick();
        Portal.settle();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity intro = Portal.start(Portal.next(welfare));
        Portal.tap(intro, "btn_apply");
        Activity form = Portal.start(Portal.next(intro));
        assertEquals(AtyWelfareWeddingBlessing.class, form.getClass());
        Menus.listTexts(form, "lv_template");
        Portal.tap(form, "btn_apply");
        assertEquals(form.getString(com.example.iddfacelibrary.R.string.please_select) + form.getString(R.string.marriage_registration_date),
                ShadowToast.getTextOfLatestToast());
        Portal.tap(form, "tv_date");
        Portal.tap(form, "alertOk");
        Portal.type(form, "et_no", "MC-2026-118");
        Portal.tap(form, "btn_apply");
        Intent success = Portal.next(form);
        assertEquals(AtyWelfareProjectSuccess.class.getName(), success.getComponent().getClassName());
    }
}
