package com.zentaria.iportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.welcomepager.AtyWelcomePager;
import com.zentaria.iportal.welcomepager.WelcomeFirstPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start as a user meets it: the launcher asks for consent, then the first start shows the intro pages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartAsksConsentThenShowsTheIntro() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        WelcomeFirstPager launcher = Portal.start(WelcomeFirstPager.class, new Intent());
        View agree = Portal.find(launcher, "tv_agree");
        assertTrue(agree.performClick());
        Portal.settle();
        Intent intro = Portal.next(launcher);
        assertNotNull("the first start opens the intro pages", intro);
        assertEquals(AtyWelcomePager.class.getName(), intro.getComponent().getClassName());
    }
}
