package com.zentaria.iportal.hrmsgcensus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.hrmsgcensus.atys.AtyCloseRelativesOfTheGroup;
import com.zentaria.iportal.hrmsgcensus.atys.AtyDiploma;
import com.zentaria.iportal.hrmsgcensus.atys.AtyFamily;
import com.zentaria.iportal.hrmsgcensus.atys.AtyLicence;
import com.zentaria.iportal.hrmsgcensus.atys.AtyPersonalInfo;
import com.zentaria.iportal.hrmsgcensus.atys.AtySkillCertification;
import com.zentaria.iportal.hrmsgcensus.atys.AtyWorkExperience;
import com.zentaria.iportal.p5b.Menus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The HR information census (FEAT-157…164), from its menu row: each entry opens its form with the stand-in's records. */
@RunWith(RobolectricTestRunner.class)
public class HrCensusJobsTest {

    private static Activity open(String entry) throws Exception {
        Activity main = Menus.open("P5B02");
        Portal.find(main, entry).performClick();
        Portal.settle();
        return Portal.follow(main);
    }

    /** FEAT-157: the census menu's seven entries open their seven screens. */
    @Test
    public void censusMenuOpensEachForm() throws Exception {
        Activity main = Menus.open("P5B02");
        String[] entries = {"tv_PersonalInfo", "tv_Diploma", "tv_Experience", "tv_Family", "tv_Relatives", "tv_Licence", "tv_SkillCertification"};
        Class<?>[] screens = {AtyPersonalInfo.class, AtyDiploma.class, AtyWorkExperience.class, AtyFamily.class,
                AtyCloseRelativesOfTheGroup.class, AtyLicence.class, AtySkillCertification.class};
        for (int i = 0; i < entries.length; i++) {
            Portal.find(main, entries[i]).performClick();
            assertEquals(screens[i].getName(), Portal.next(main).getComponent().getClassName());
        }
    }

    /** FEAT-158: the basic info comes from the stand-in; an edited department is submitted and served back. */
    @Test
    public void personalInfoEditIsSubmittedAndServedBack() throws Exception {
        Activity info = open("tv_PersonalInfo");
        EditText depart = (EditText) Portal.find(info, "et_work_depart");
        assertEquals("Assembly line 3", depart.getText().toString());
        depart.setText("Paint shop");
        Portal.find(info, "btn_go").performClick();
        Portal.settle();
        assertTrue(info.isFinishing());
        Activity again = open("tv_PersonalInfo");
        assertEquals("Paint shop", ((EditText) Portal.find(again, "et_work_depart")).getText().toString());
    }

    /** FEAT-159: the education records. */
    @Test
    public void diplomaShowsTheEducationRecords() throws Exception {
        assertTrue(Menus.listTexts(open("tv_Diploma"), "rl_education").contains("Riverside Polytechnic"));
    }

    /** FEAT-160: the work experience records. */
    @Test
    public void workExperienceShowsThePastEmployers() throws Exception {
        assertTrue(Menus.listTexts(open("tv_Experience"), "rl_work_experience").contains("Harbour Tools Ltd"));
    }

    /** FEAT-161: the family members. */
    @Test
    public void familyShowsTheMembers() throws Exception {
        assertTrue(Menus.listTexts(open("tv_Family"), "rl_family").contains("Wang Fang"));
    }

    /** FEAT-162: relatives working in the group. */
    @Test
    public void relativesShowTheirNamesAndRelation() throws Exception {
        java.util.List<String> texts = Menus.listTexts(open("tv_Relatives"), "rl_close_relatives_of_the_group");
        assertTrue(texts.toString(), texts.contains("Zhang Wei"));
    }

    /** FEAT-163: licences. */
    @Test
    public void licencesShowTheirNameAndValidity() throws Exception {
        java.util.List<String> texts = Menus.listTexts(open("tv_Licence"), "rl_licence");
        assertTrue(texts.toString(), texts.contains("Forklift licence") && texts.contains("2026-01-01"));
    }

    /** FEAT-164: skill certifications. */
    @Test
    public void skillsShowTheirDescription() throws Exception {
        assertTrue(Menus.listTexts(open("tv_SkillCertification"), "rl_skill_certification").contains("TIG welding of steel frames"));
    }
}
