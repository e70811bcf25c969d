package com.zentaria.iportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.welcomepager.AtyWelcomePager;
import com.zentaria.iportal.welcomepager.WelcomeFirstPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The program's start as a user meets it: the launcher asks for consent, then the first start shows the intro pages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        AppLauncher.settle();
        return activity;
    }

    private static Intent next(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartAsksConsentThenShowsTheIntro() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        WelcomeFirstPager launcher = start(WelcomeFirstPager.class, new Intent());
        View agree = AppLauncher.find(launcher, "tv_agree");
        assertTrue(agree.performClick());
        AppLauncher.settle();
        Intent intro = next(launcher);
        assertNotNull("the first start opens the intro pages", intro);
        assertEquals(AtyWelcomePager.class.getName(), intro.getComponent().getClassName());
    }
}
