package com.zentaria.iportal.salary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.life.P5a;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** FEAT-151: a menu row marked IsValidate=1 (heart points) opens only after the password gate accepts the password. */
@RunWith(RobolectricTestRunner.class)
public class SalaryGateTest {

    private static final String HEART_MARK = "com.zentaria.iportal.heart.aty.AtyHeartMark";

    @Before
    public void signIn() {
        P5a.signIn();
    }

    private static Activity enter(String password) throws Exception {
        Activity gate = Portal.start(P5a.gated("P502", "Heart points", HEART_MARK));
        ((EditText) Portal.find(gate, "salary_pwd_login_content")).setText(password);
        Portal.find(gate, "bt_salary_pwd_login_confirm").performClick();
        Portal.settle();
        return gate;
    }

    @Test
    public void theRightPasswordOpensTheProtectedFunction() throws Exception {
        Activity gate = enter("123456");
        Intent next = Portal.next(gate);
        assertEquals(HEART_MARK, next.getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndOpensNothing() throws Exception {
        Activity gate = enter("000000");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(Portal.next(gate));
    }

    @Test
    public void anEmptyPasswordIsNotSent() throws Exception {
        Activity gate = enter("");
        assertEquals(gate.getString(com.zentaria.iportalandroid.R.string.please_enter_the_password), ShadowToast.getTextOfLatestToast());
        assertNull(Portal.next(gate));
    }
}
