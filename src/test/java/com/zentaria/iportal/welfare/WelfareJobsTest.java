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
import com.zentaria.iportal.Menus;
import com.zentaria.iportalandroid.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Union welfare, from its tile on the home tab after the seed user logs in. */
@RunWith(RobolectricTestRunner.class)
public class WelfareJobsTest {

    /**
     * the government tab, filter "in progress", lists the projects, and a project opens its introduction;
     * filter "ended" has none and shows the empty view. My benefits, filter "3": the returned application's
     * button opens how to fix it, with the conditions.
     */
    @Test
    public void projectsOpenTheirIntroductionAndAReturnedApplicationHowToFixIt() throws Exception {
        Activity main = Portal.logIn("zhangsan", "123456");
        Activity welfare = Menus.open(main, "P5901");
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
        // filter "2" (pictures asked for again): the application's button opens it with what I sent and my uploads' review
        filters.getChildAt(1).performClick();
        Portal.settle();
        mine.getAdapter().getView(0, null, mine).findViewById(welfare.getResources().getIdentifier("btn_cancel", "id", welfare.getPackageName())).performClick();
        Activity sent = Portal.start(Portal.next(welfare));
        assertEquals(AtyWelfareProjectMedical.class, sent.getClass());
        Menus.listTexts(sent, "lv_template");
        assertEquals("Broken leg, one week in hospital", ((android.widget.TextView) field(sent, "et_medical_explain")).getText().toString());
        assertTrue(Portal.texts(Menus.view(sent, "lv_template")).contains("The stamp cannot be read"));

        // the union tab's wedding blessing opens its form; without a date the form asks for one; with the
        // date picked and the certificate number typed the application is sent and the success screen follows
        ((com.google.android.material.tabs.TabLayout) Portal.find(welfare, "tbl_center")).getTabAt(1).select();
        filters.getChildAt(0).performClick();
        Portal.settle();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity intro = Portal.start(Portal.next(welfare));
        Portal.tap(intro, "btn_apply");
        Activity form = Portal.start(Portal.next(intro));
        assertEquals(AtyWelfareWeddingBlessing.class, form.getClass());
        // the form asks for the project's pictures (Welfare-GetProjectTemplate), each with its example
        assertTrue(Menus.listTexts(form, "lv_template").toString().contains("Marriage certificate" + form.getString(R.string.see_example)));
        Portal.tap(form, "btn_apply");
        assertEquals(form.getString(com.example.iddfacelibrary.R.string.please_select) + form.getString(R.string.marriage_registration_date),
                ShadowToast.getTextOfLatestToast());
        Portal.tap(form, "tv_date");
        Portal.tap(form, "alertOk");
        Portal.type(form, "et_no", "MC-2026-118");
        Portal.tap(form, "btn_apply");
        Intent success = Portal.next(form);
        assertEquals(AtyWelfareProjectSuccess.class.getName(), success.getComponent().getClassName());

        // staff medical aid: an empty field is named; with all amounts and the illness it is sent
        Activity medical = apply(welfare, list, 1, AtyWelfareProjectMedical.class);
        String[] amounts = {"et_medical_all", "et_medical_shebao", "et_medical_company", "et_medical_other"};
        type(medical, "et_medical_all", "."); // an amount begun with its point: no crash
        type(medical, "et_medical_all", "0.3");
        type(medical, "et_medical_shebao", "0.1");
        assertEquals("0.2", ((android.widget.TextView) field(medical, "et_medical_self")).getText().toString());
        for (String field : amounts) type(medical, field, "100");
        tap(medical, "btn_apply");
        assertEquals(medical.getString(R.string.please_enter) + medical.getString(R.string.description_of_illness_and1), ShadowToast.getTextOfLatestToast());
        type(medical, "et_medical_explain", "Broken arm, two weeks in hospital");
        sent(medical);

        // family medical aid: the served kinds are offered; total less social security is the self-paid part
        Activity members = apply(welfare, list, 2, AtyWelfareMembersMedical.class);
        kind(members);
        type(members, "et_member_name", "Wang Fang");
        type(members, "et_member_card", "F1002");
        type(members, "et_medical_all", "-"); // an amount begun with a minus: no crash, no self-paid part yet
        assertEquals("", ((android.widget.TextView) field(members, "et_medical_self")).getText().toString());
        type(members, "et_medical_all", "1000");
        type(members, "et_medical_shebao", "300");
        assertEquals("700.0", ((android.widget.TextView) field(members, "et_medical_self")).getText().toString());
        type(members, "et_medical_explain", "Surgery");
        sent(members);

        // family sickness aid: the reason is asked for, then the application is sent
        Activity sickness = apply(welfare, list, 3, AtyWelfareFamilySckness.class);
        type(sickness, "et_member_name", "Zhang Wei");
        type(sickness, "et_member_card", "F1003");
        tap(sickness, "btn_apply");
        assertEquals(sickness.getString(R.string.welfare_input_reason), ShadowToast.getTextOfLatestToast());
        type(sickness, "et_medical_explain", "Long illness");
        sent(sickness);

        // funeral condolence: kind, name, number and the date picked
        Activity funeral = apply(welfare, list, 4, AtyWelfareFuneralCondolences.class);
        kind(funeral);
        type(funeral, "et_member_name", "Zhang Lei");
        type(funeral, "et_member_card", "F1004");
        tap(funeral, "btn_apply");
        assertEquals(funeral.getString(R.string.welfare_select_date), ShadowToast.getTextOfLatestToast());
        tap(funeral, "tv_date");
        Portal.tap(funeral, "alertOk");
        sent(funeral);

        // a project of another kind opens the template form with the applicant's number; it is sent as it stands
        Activity template = apply(welfare, list, 5, AtyWelfareProjectTemplate.class);
        assertEquals(((com.zentaria.iportal.app.App) template.getApplication()).getEmpNo(), ((android.widget.TextView) field(template, "tv_empNo")).getText().toString());
        sent(template);
    }

    /** Taps the union project of that row, then the introduction's apply button; returns the form it opens. */
    private static Activity apply(Activity welfare, ListView list, int row, Class<?> form) throws Exception {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Activity intro = Portal.start(Portal.next(welfare));
        Portal.tap(intro, "btn_apply");
        Activity opened = Portal.start(Portal.next(intro));
        assertEquals(form, opened.getClass());
        Menus.listTexts(opened, "lv_template");
        return opened;
    }

    /** Picks the first kind the stand-in serves (Welfare-GetKind) in the form's kind list. */
    private static void kind(Activity form) throws Exception {
        tap(form, "tv_type");
        ListView kinds = (ListView) Portal.find(form, "listview");
        kinds.performItemClick(kinds.getAdapter().getView(0, null, kinds), 0, 0);
        Portal.settle();
        assertEquals("Parent", ((android.widget.TextView) field(form, "tv_type")).getText().toString());
    }

    /** The form's own view (its list's header or footer), not one of a dialog left open by the form before. */
    private static View field(Activity form, String id) {
        View v = Menus.view(form, "lv_template").findViewById(form.getResources().getIdentifier(id, "id", form.getPackageName()));
        assertNotNull(id, v);
        return v;
    }

    private static void type(Activity form, String id, String text) {
        ((android.widget.EditText) field(form, id)).setText(text);
    }

    private static void tap(Activity form, String id) throws Exception {
        field(form, id).performClick();
        Portal.settle();
    }

    /** Sends the form; the success screen follows. */
    private static void sent(Activity form) throws Exception {
        tap(form, "btn_apply");
        // two calls in a row (the application, then its pictures): the answer may take longer than one settle
        Intent success = Portal.next(form);
        for (int i = 0; i < 5 && success == null; i++) {
            Portal.settle();
            success = Portal.next(form);
        }
        assertNotNull(ShadowToast.getTextOfLatestToast(), success);
        assertEquals(AtyWelfareProjectSuccess.class.getName(), success.getComponent().getClassName());
    }
}
