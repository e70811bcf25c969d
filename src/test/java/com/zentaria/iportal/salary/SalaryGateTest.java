package com.zentaria.iportal.salary;

import static com.zentaria.iportal.aty.AtyMenuJobsTest.openFromGrid;
import static com.zentaria.iportal.aty.AtyMenuJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.aty.AtyAnnualInOutDetail02;
import com.zentaria.iportal.aty.AtyCompelTest;
import com.zentaria.iportal.aty.AtyDroppedConfirmation;
import com.zentaria.iportal.aty.AtyPerformanceQuery;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SalaryIdpbgDetailsMonth;
import com.zentaria.iportal.heart.aty.AtyHeartMark;
import com.zentaria.iportal.life.HomeTiles;
import com.zentaria.iportal.Menus;
import com.zentaria.iportal.salary.SalaryDailyAty;
import com.zentaria.iportal.view.MZBannerView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** a menu row marked IsValidate=1 (heart points) opens only after the password gate accepts the password. */
@RunWith(RobolectricTestRunner.class)
public class SalaryGateTest {

    private static void enter(Activity gate, String password) throws Exception {
        Portal.type(gate, "salary_pwd_login_content", password);
        Portal.tap(gate, "bt_salary_pwd_login_confirm");
    }

    /** The banner on the screen that shows pages (the literature club's home banner). */
    private static MZBannerView banner(View v) {
        if (v instanceof MZBannerView && ((MZBannerView) v).getViewPager().getChildCount() > 0) {
            return (MZBannerView) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            MZBannerView found = banner(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static ListAdapter unwrapped(ListView list) {
        return list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
    }

    /**
     * An empty password is not sent, a wrong one shows the server's message, and neither opens anything; the right one
     * opens the protected function: the heart points of the period.
     */
    @Test
    public void onlyTheRightPasswordOpensTheHeartPoints() throws Exception {
        Activity main = HomeTiles.logIn();
        Activity gate = HomeTiles.tile(main, "P502");
        assertEquals(SalaryPwdLoginActivity.class, gate.getClass());

        enter(gate, "");
        assertEquals(gate.getString(com.zentaria.iportalandroid.R.string.please_enter_the_password), ShadowToast.getTextOfLatestToast());
        assertNull(Portal.next(gate));

        enter(gate, "000000");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(Portal.next(gate));

        enter(gate, "123456");
        Intent next = Portal.next(gate);
        assertEquals(AtyHeartMark.class.getName(), next.getComponent().getClassName());
        Activity points = Portal.start(next);
        assertEquals("2026/11/01", ((TextView) Portal.find(points, "tv_left_date")).getText().toString());
        assertEquals("86", ((TextView) Portal.find(points, "tv_point")).getText().toString());
        assertEquals("43.00", ((TextView) Portal.find(points, "tv_money")).getText().toString());
        assertTrue(points instanceof AtyHeartMark);

        // the daily-pay menu (802) asks for the password too, then shows the day's pay
        Activity dailyGate = HomeTiles.tile(main, "802");
        assertEquals(SalaryPwdLoginActivity.class, dailyGate.getClass());
        enter(dailyGate, "123456");
        Activity daily = Portal.follow(dailyGate);
        assertTrue(daily instanceof SalaryDailyAty);
        assertEquals("2026/12/14 收入（元）", ((TextView) Portal.find(daily, "tv_pay_day_title")).getText().toString());
        assertEquals("180.00", ((TextView) Portal.find(daily, "tv_total_dsalary")).getText().toString());
        assertEquals("3600.00", ((TextView) Portal.find(daily, "tv_month_salary")).getText().toString());

        // the payslip menu (10806): the password, then, the month not yet signed for, its receipt to sign
        Activity payslipGate = HomeTiles.tile(main, "10806");
        assertEquals(SalaryPwdLoginActivity.class, payslipGate.getClass());
        enter(payslipGate, "123456");
        Activity receipt = Portal.follow(payslipGate);
        assertTrue(receipt instanceof SalaryManualSignAty);
        String message = ((TextView) Portal.find(receipt, "tv_overtime_salary_title")).getText().toString();
        assertTrue(message, message.contains("以下为2026年11月的电子薪资单"));

        // the user signs the receipt with a finger on the pad and saves it; the payslip menu then opens the
        // signed month's payslip, whose banner page shows the served amounts
        View pad = Portal.find(receipt, "writeView");
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 220, 40, 0));
        Portal.tap(receipt, "btn_save");
        assertEquals(SalaryDetails.class.getName(), Portal.next(receipt).getComponent().getClassName());
        Activity signedGate = HomeTiles.tile(main, "10806");
        enter(signedGate, "123456");
        Activity payslip = Portal.follow(signedGate);
        assertTrue(payslip instanceof SalaryDetailsNewA);
        assertEquals("202611", ((TextView) Portal.find(payslip, "salary_stage")).getText().toString());
        assertEquals("4200.00", ((TextView) Portal.find(payslip, "salary_value_one")).getText().toString());
        assertEquals("4800.00", ((TextView) Portal.find(payslip, "salary_value_two")).getText().toString());

        // the HR self-service row 215 asks for the password of the performance query (an empty one is not
        // sent), then shows the assessments the server holds
        Activity performanceGate = openFromGrid("A0", "215");
        assertEquals("绩效查询", text(performanceGate, "salary_pwd_login_title"));
        enter(performanceGate, "");
        assertEquals(performanceGate.getString(com.zentaria.iportalandroid.R.string.please_enter_the_password), ShadowToast.getTextOfLatestToast());
        assertNull(Portal.next(performanceGate));
        enter(performanceGate, "123456");
        Activity performance = Portal.follow(performanceGate);
        assertTrue(performance instanceof AtyPerformanceQuery);
        ListView levels = (ListView) Portal.find(performance, "lv_performance_query");
        assertTrue(Portal.texts(levels.getAdapter().getView(0, null, levels)).containsAll(Arrays.asList("2026", "H1", "B+")));

        // row 809 signs the payslip as 801 does: the pledge shows over the password screen, and the password
        // opens the month signed above
        Activity signGate = openFromGrid("A0", "809");
        assertEquals(AtyCompelTest.class.getName(), Portal.next(signGate).getComponent().getClassName());
        enter(signGate, "123456");
        Activity signedPayslip = Portal.follow(signGate);
        assertTrue(signedPayslip instanceof SalaryDetailsNewA);
        assertEquals("202611", text(signedPayslip, "salary_stage"));

        // the message centre's HR notices: the dismissal notice (action 9901) opens the notice to sign
        Activity centre = openFromGrid("A0", "A176");
        ListAdapter kinds = unwrapped((ListView) Portal.find(centre, "listview_msg"));
        for (int i = 0; i < kinds.getCount(); i++) {
            View kind = kinds.getView(i, null, null);
            if (Portal.texts(kind).contains("HR")) {
                kind.findViewById(com.zentaria.iportalandroid.R.id.rl_parent).performClick();
            }
        }
        Activity hr = Portal.start(Portal.next(centre));
        ListView notices = (ListView) Portal.find(hr, "lv_receive_msg");
        for (int i = 0; i < unwrapped(notices).getCount(); i++) {
            View row = unwrapped(notices).getView(i, null, notices);
            if (Portal.texts(row).contains("Notice of dismissal")) {
                row.findViewById(com.zentaria.iportalandroid.R.id.notice_detail_label).performClick();
            }
        }
        Activity dropped = Portal.start(Portal.next(hr));
        assertTrue(dropped instanceof AtyDroppedConfirmation);
        assertEquals("Notice of dismissal", text(dropped, "title"));

        // the literature club home's banner (menu 806) asks for the password, then shows the year's income
        main = Portal.tapTab(main, "Workplace");
        Activity club = Portal.start(Menus.tapTile(main, "W204"));
        banner(club.getWindow().getDecorView()).getViewPager().getChildAt(0).performClick();
        Activity yearGate = Portal.follow(club);
        assertEquals("年度收支明细", text(yearGate, "salary_pwd_login_title"));
        enter(yearGate, "123456");
        Activity year = Portal.follow(yearGate);
        assertTrue(year instanceof AtyAnnualInOutDetail02);
        assertEquals("Salary", text(year, "tv_titile01"));
        assertEquals("62,400.00", text(year, "tv_content01"));

        // with a second month not yet signed (October), the payslip opened on the signed month asks to sign
        // October when the user moves to it by the banner's arrow
        List<SalaryIdpbgDetailsMonth> months = (List<SalaryIdpbgDetailsMonth>) payslip.getIntent()
                .getBundleExtra("salary_bundle").getParcelableArrayList("salary_list").get(0);
        SalaryIdpbgDetailsMonth october = new SalaryIdpbgDetailsMonth();
        october.setSalaryStage("202610");
        october.setIs_Confirm("N");
        october.setItem_List(months.get(0).getItem_List());
        october.setTop_Item_List(months.get(0).getTop_Item_List());
        months.add(october);
        SalaryDetailsNewA twoMonths = (SalaryDetailsNewA) Portal.start(new Intent(payslip.getIntent()));
        // (the banner's pages hold views of the same id name, so the arrow is the screen's bound one)
        assertTrue(twoMonths.img_banner_right.isShown());
        twoMonths.img_banner_right.performClick();
        Intent sign = Portal.next(twoMonths);
        assertEquals(SalaryPwdLoginActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("202610", sign.getStringExtra("Pro1"));

        // the salary confirmations go a year back on "previous", and the year shown follows at once, also
        // when that year's records do not come
        Activity confirmations = Portal.start(SalaryConfirmAty.class, new Intent().putExtra("itemInfo", new GridViewItemInfo()));
        Portal.tap(confirmations, "btn_previous");
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1), text(confirmations, "tv_year"));
    }

    /** the performance query, handed the assessments by the password gate, shows them with the network gone. */
    @Test
    public void thePerformanceQueryShowsTheAssessmentsItWasGivenOffline() throws Exception {
        HomeTiles.logIn();
        Activity gate = openFromGrid("A0", "215");
        enter(gate, "123456");
        Intent shown = Portal.next(gate);
        assertEquals(AtyPerformanceQuery.class.getName(), shown.getComponent().getClassName());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        Activity performance = Portal.start(shown);
        ListView levels = (ListView) Portal.find(performance, "lv_performance_query");
        assertTrue(Portal.texts(levels.getAdapter().getView(0, null, levels)).containsAll(Arrays.asList("2026", "H1", "B+")));
    }
}
