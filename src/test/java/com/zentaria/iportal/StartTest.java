package com.zentaria.iportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyLogin;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.frg.FrgHomeWork;
import com.zentaria.iportal.welcomepager.AtyWelcomePager;
import com.zentaria.iportal.welcomepager.WelcomeFirstPager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start as a user meets it: consent, intro, the main screen; logging in through the app's own screens. */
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
        // the intro's next button shows before the last page and moves one page on
        Activity pager = Portal.start(intro);
        Portal.tap(pager, "sys_welcomepage_bottom_next_tv");
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) Portal.find(pager, "pager")).getCurrentItem());
    }

    /** The terms the log-in shows (AgreementPopup): once their page has loaded, the agree and back row shows. */
    @Test
    public void loginTermsShowTheirButtonsOnceThePageHasLoaded() throws Exception {
        Activity login = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        com.zentaria.iportal.view.AgreementPopup terms = new com.zentaria.iportal.view.AgreementPopup(login);
        terms.open(() -> "https://portal.example/agreement");
        View buttons = terms.getContentView().findViewById(com.zentaria.iportalandroid.R.id.ly_btns);
        buttons.setVisibility(View.GONE);
        android.webkit.WebView page = terms.getContentView().findViewById(com.zentaria.iportalandroid.R.id.webview);
        org.robolectric.Shadows.shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.VISIBLE, buttons.getVisibility());
    }

    /** One log-in for the class (a log-in costs about a minute): a wrong password first, then the right one. */
    @Test
    public void wrongPasswordIsRefusedThenTheRightOneReachesTheMainScreenWithItsServedTabs() throws Exception {
        Activity screen = Portal.logIn("zhangsan", "654321");
        assertEquals(AtyLogin.class, screen.getClass());
        TextView error = (TextView) Portal.find(screen, "tv_error");
        assertTrue(error.isShown());
        assertEquals("Account or password is wrong", error.getText().toString());
        assertEquals("", AppPrefs.getUserId(screen));

        // the user types the right password on the same screen
        Portal.type(screen, "et_pwd", "123456");
        Portal.tap(screen, "btn_login");
        Activity main = Portal.follow(screen);
        assertEquals(AtyMain.class, main.getClass());
        assertEquals(Arrays.asList("Home", "Workplace", "Messages", "Mine", "Speak", "Service", "Online", "Hotline"),
                Portal.texts(Portal.find(main, "gv_tab_bar")));
        assertEquals("E10001", AppPrefs.getUserId(main));
        // the home tab lays out the sections the stand-in serves (Tabbar-GetHomePage): "Services" with its 8 entries
        ViewGroup home = (ViewGroup) Portal.find(main, "home_view");
        HomeFirstItem section = (HomeFirstItem) home.getChildAt(0).getTag();
        assertEquals("Services", section.getTitle());
        assertEquals(8, section.getHomeSecondItems().size());

        // the Workplace tab: the sections the stand-in serves for it (Tabbar-GetWorkPage): "Work" with its 4 entries
        main = Portal.tapTab(main, "Workplace");
        FrgHomeWork work = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof FrgHomeWork) work = (FrgHomeWork) f;
        }
        assertTrue("the Workplace tab shows its fragment", work != null && work.isVisible());
        ViewGroup sections = work.getView().findViewById(com.zentaria.iportalandroid.R.id.home_view);
        HomeFirstItem workSection = (HomeFirstItem) sections.getChildAt(0).getTag();
        assertEquals("Work", workSection.getTitle());
        assertEquals(4, workSection.getHomeSecondItems().size());
    }
}
