package com.zentaria.iportal.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.heart.aty.AtyHeartMark;
import com.zentaria.iportal.life.P5a;
import com.zentaria.iportal.salary.SalaryDailyAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** FEAT-151: a menu row marked IsValidate=1 (heart points) opens only after the password gate accepts the password. */
@RunWith(RobolectricTestRunner.class)
public class SalaryGateTest {

    private static void enter(Activity gate, String password) throws Exception {
        Portal.type(gate, "salary_pwd_login_content", password);
        Portal.tap(gate, "bt_salary_pwd_login_confirm");
    }

    /**
     * An empty password is not sent, a wrong one shows the server's message, and neither opens anything; the right one
     * opens the protected function: FEAT-137, the heart points of the period.
     */
    @Test
    public void onlyTheRightPasswordOpensTheHeartPoints() throws Exception {
        Activity main = P5a.logIn();
        Activity gate = P5a.tile(main, "P502");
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

        // FEAT-154: the daily-pay menu (802) asks for the password too, then shows the day's pay
        Activity dailyGate = P5a.tile(main, "802");
        assertEquals(SalaryPwdLoginActivity.class, dailyGate.getClass());
        enter(dailyGate, "123456");
        Activity daily = Portal.follow(dailyGate);
        assertTrue(daily instanceof SalaryDailyAty);
        assertEquals("2026/12/14 收入（元）", ((TextView) Portal.find(daily, "tv_pay_day_title")).getText().toString());
        assertEquals("180.00", ((TextView) Portal.find(daily, "tv_total_dsalary")).getText().toString());
        assertEquals("3600.00", ((TextView) Portal.find(daily, "tv_month_salary")).getText().toString());

        // FEAT-153: the payslip menu (10806): the password, then, the month not yet signed for, its receipt to sign
        Activity payslipGate = P5a.tile(main, "10806");
        assertEquals(SalaryPwdLoginActivity.class, payslipGate.getClass());
        enter(payslipGate, "123456");
        Activity receipt = Portal.follow(payslipGate);
        assertTrue(receipt instanceof SalaryManualSignAty);
        String message = ((TextView) Portal.find(receipt, "tv_overtime_salary_title")).getText().toString();
        assertTrue(message, message.contains("以下为2026年11月的电子薪资单"));

        // FEAT-152: the user signs the receipt with a finger on the pad and saves it; the payslip menu then opens the
        // signed month's payslip, whose banner page shows the served amounts
        View pad = Portal.find(receipt, "writeView");
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 220, 40, 0));
        Portal.tap(receipt, "btn_save");
        assertEquals(SalaryDetails.class.getName(), Portal.next(receipt).getComponent().getClassName());
        Activity signedGate = P5a.tile(main, "10806");
        enter(signedGate, "123456");
        Activity payslip = Portal.follow(signedGate);
        assertTrue(payslip instanceof SalaryDetailsNewA);
        assertEquals("202611", ((TextView) Portal.find(payslip, "salary_stage")).getText().toString());
        assertEquals("4200.00", ((TextView) Portal.find(payslip, "salary_value_one")).getText().toString());
        assertEquals("4800.00", ((TextView) Portal.find(payslip, "salary_value_two")).getText().toString());
    }
}
