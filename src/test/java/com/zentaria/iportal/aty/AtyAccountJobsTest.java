package com.zentaria.iportal.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.utils.CaptchaGenerator;
import com.zentaria.iportalandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** What a user does before logging in: register by phone, reset a forgotten password by phone. */
@RunWith(RobolectricTestRunner.class)
public class AtyAccountJobsTest {

    private static String text(Activity a, String id) {
        return ((TextView) Portal.find(a, id)).getText().toString();
    }

    /** The phone and the captcha the screen shows typed, the SMS code asked for; returns what the screen says then. */
    private static String askCode(Activity register, String phone) throws Exception {
        Portal.type(register, "et_account", phone);
        Portal.type(register, "et_security_code", CaptchaGenerator.getInstance().getCode());
        Portal.tap(register, "tv_dynamic_code");
        return text(register, "tv_dynamic_code_error");
    }

    /** ATY-07: forgotten password: login, "forgot", by phone; a wrong SMS code is refused, the right one leads to the new password, which is kept. */
    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        Activity select = Portal.tapTab(Portal.openApp(), "Mine");
        Portal.tap(select, "btn_login");
        Activity login = Portal.follow(select);
        Portal.tap(login, "tv_forget_pwd");
        Activity pre = Portal.start(Portal.next(login));
        Portal.tap(pre, "rl_phone");
        Activity register = Portal.start(Portal.next(pre));
        assertEquals(register.getString(R.string.forgot_password), text(register, "title"));
        assertEquals("The code was sent by SMS", askCode(register, "13800000009"));
        Portal.type(register, "et_dynamic_code", "111111");
        Portal.tap(register, "btn_next_step");
        assertEquals("Not found", text(register, "tv_dynamic_code_error"));
        assertEquals(register.getString(R.string.forgot_password), text(register, "title"));
        Portal.type(register, "et_dynamic_code", "246810");
        Portal.tap(register, "btn_next_step");
        assertEquals(register.getString(R.string.please_set_password), text(register, "title"));
        Portal.type(register, "et_pwd", "new2026");
        Portal.type(register, "et_confirm_pwd", "new2026");
        Portal.tap(register, "btn_update_pwd");
        assertEquals(register.getString(R.string.password_set_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(AtyLogin.class.getName(), Portal.next(register).getComponent().getClassName());
    }

    /** ATY-06: register by phone: without the terms ticked it is refused; ticked, the SMS code checked, the password set and the account made. */
    @Test
    public void aNewAccountIsRegisteredByPhone() throws Exception {
        Activity select = Portal.tapTab(Portal.openApp(), "Mine");
        Portal.tap(select, "btn_enroll");
        Activity register = Portal.start(Portal.next(select));
        assertEquals("The code was sent by SMS", askCode(register, "13900000077"));
        Portal.type(register, "et_dynamic_code", "135790");
        Portal.tap(register, "btn_next_step");
        assertEquals(register.getString(R.string.please_read_and_agree), ShadowToast.getTextOfLatestToast());
        Portal.tap(register, "ll_service_terms_book");
        Portal.tap(register, "btn_next_step");
        assertEquals(register.getString(R.string.please_set_password), text(register, "title"));
        Portal.type(register, "et_pwd", "abc12345");
        Portal.type(register, "et_confirm_pwd", "abc12345");
        Portal.tap(register, "btn_update_pwd");
        assertEquals(register.getString(R.string.password_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
