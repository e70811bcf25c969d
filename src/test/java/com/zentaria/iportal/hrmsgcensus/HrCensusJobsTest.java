/*
 * Drives the HR census screens in a Robolectric run: each test logs the seed user in, opens the
 * census menu by its code, then taps entries and starts the screen each tap asks for. The first
 * test checks every entry's target class, sends an edited department through submit and a reopen,
 * and reads each record list's texts. The second edits a company name with quotes and reads the
 * newest submission's Data field back as JSON.
 */
package com.zentaria.iportal.hrmsgcensus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zentaria.iportal.Portal.backendTable;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.Portal;
import com.zentaria.iportal.hrmsgcensus.atys.AtyCloseRelativesOfTheGroup;
import com.zentaria.iportal.hrmsgcensus.atys.AtyDiploma;
import com.zentaria.iportal.hrmsgcensus.atys.AtyFamily;
import com.zentaria.iportal.hrmsgcensus.atys.AtyLicence;
import com.zentaria.iportal.hrmsgcensus.atys.AtyPersonalInfo;
import com.zentaria.iportal.hrmsgcensus.atys.AtySkillCertification;
import com.zentaria.iportal.hrmsgcensus.atys.AtyWorkExperience;
import com.zentaria.iportal.Menus;
import com.zentaria.iportalandroid.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The HR information census, from its home tile after the seed user logs in. */
@RunWith(RobolectricTestRunner.class)
public class HrCensusJobsTest {

    /**
     * Taps the entry's view, then starts the intent that tap produced, so the caller gets the live
     * screen rather than just the intent.
     */
    private static Activity entry(Activity census, String entry) throws Exception {
        Portal.tap(census, entry);
        return Portal.start(Portal.next(census));
    }

    /**
     * the census menu's seven entries open their seven screens; the basic info comes from the
     * stand-in and an edited department is submitted and served back; each record screen lists the
     * stand-in's records.
     */
    @Test
    public void censusEntriesOpenTheirFormsWithTheServedRecords() throws Exception {
        Activity census = Menus.open(Portal.logIn("zhangsan", "123456"), "P5902");
        String[] entries = {"tv_PersonalInfo", "tv_Diploma", "tv_Experience", "tv_Family", "tv_Relatives", "tv_Licence", "tv_SkillCertification"};
        Class<?>[] screens = {AtyPersonalInfo.class, AtyDiploma.class, AtyWorkExperience.class, AtyFamily.class,
                AtyCloseRelativesOfTheGroup.class, AtyLicence.class, AtySkillCertification.class};
        // The two arrays are parallel: position i of entries must open position i of screens, so
        // their order and length must match; here only the intent's class is checked and no screen
        // is started.
        for (int i = 0; i < entries.length; i++) {
            Portal.find(census, entries[i]).performClick();
            assertEquals(screens[i].getName(), Portal.next(census).getComponent().getClassName());
        }

        Activity info = entry(census, "tv_PersonalInfo");
        EditText depart = (EditText) Portal.find(info, "et_work_depart");
        assertEquals("Assembly line 3", depart.getText().toString());
        depart.setText("Paint shop");
        Portal.find(info, "btn_go").performClick();
        Portal.settle();
        // A successful submit finishes the form; the reopen below starts a new screen, so its
        // department text comes from the reload, not from the edited field.
        assertTrue(info.isFinishing());
        assertEquals("Paint shop", ((EditText) Portal.find(entry(census, "tv_PersonalInfo"), "et_work_depart")).getText().toString());

        assertTrue(Menus.listTexts(entry(census, "tv_Diploma"), "rl_education").contains("Riverside Polytechnic"));
        assertTrue(Menus.listTexts(entry(census, "tv_Experience"), "rl_work_experience").contains("Harbour Tools Ltd"));
        assertTrue(Menus.listTexts(entry(census, "tv_Family"), "rl_family").contains("Wang Fang"));
        List<String> relatives = Menus.listTexts(entry(census, "tv_Relatives"), "rl_close_relatives_of_the_group");
        assertTrue(relatives.toString(), relatives.contains("Zhang Wei"));
        List<String> licences = Menus.listTexts(entry(census, "tv_Licence"), "rl_licence");
        // The list text is given as the failure message so a missing name or date shows what was
        // listed.
        assertTrue(licences.toString(), licences.contains("Forklift licence") && licences.contains("2026-01-01"));
        assertTrue(Menus.listTexts(entry(census, "tv_SkillCertification"), "rl_skill_certification").contains("TIG welding of steel frames"));
    }

    /** A work experience whose company name has quotes in it, edited and submitted, reaches the stand-in as typed. */
    @Test
    public void workExperienceWithQuotedCompanyNameIsSubmittedAsTyped() throws Exception {
        Activity census = Menus.open(Portal.logIn("zhangsan", "123456"), "P5902");
        Activity experience = entry(census, "tv_Experience");
        assertTrue(Menus.listTexts(experience, "rl_work_experience").contains("Harbour Tools Ltd"));
        ViewGroup rows = (ViewGroup) Menus.view(experience, "rl_work_experience");
        // The row holding that company has no fixed index, so every row is searched; rows without
        // the company field, such as the footer, give null and are skipped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            EditText company = rows.getChildAt(i).findViewById(R.id.et_service_company);
            if (company != null && "Harbour Tools Ltd".equals(company.getText().toString())) {
                company.setText("Harbour \"Blue Anchor\" Tools");
            }
        }
        // the footer's submit button
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.btn_go).performClick();
        Portal.settle();
        assertTrue(experience.isFinishing());
        com.alibaba.fastjson.JSONArray sent = backendTable("hrmSubmissions");
        // The last entry of the table is the newest submission.
        String data = sent.getJSONObject(sent.size() - 1).getString("Data");
        // Data holds records joined by ';', and only the first is parsed, so the edited experience
        // must be the first record; the inner quotes coming back whole show they were escaped on
        // the way.
        assertEquals("Harbour \"Blue Anchor\" Tools", JSON.parseObject(data.split(";")[0]).getString("serviceCompany"));
    }
}
