package com.zentaria.iportal.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.utils.CaptchaGenerator;
import com.zentaria.iportalandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** What a user does before logging in: register by phone, reset a forgotten password by phone (then logs in with it: his notices to sign). */
@RunWith(RobolectricTestRunner.class)
public class AtyAccountJobsTest {

    private static String text(Activity a, String id) {
        return ((TextView) Portal.find(a, id)).getText().toString();
    }

    /** The list (RecyclerView) under root tagged with that text (a Workplace card group's title), or null. */
    private static androidx.recyclerview.widget.RecyclerView listTagged(View root, String tag) {
        if (root instanceof androidx.recyclerview.widget.RecyclerView && tag.equals(root.getTag())) return (androidx.recyclerview.widget.RecyclerView) root;
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            androidx.recyclerview.widget.RecyclerView found = listTagged(((android.view.ViewGroup) root).getChildAt(i), tag);
            if (found != null) return found;
        }
        return null;
    }

    /** A table of the backend stand-in (the rows the app's calls stored). */
    private static com.alibaba.fastjson.JSONArray backendTable(String name) throws Exception {
        java.lang.reflect.Method table = Class.forName("backend.Backend").getDeclaredMethod("table", String.class);
        table.setAccessible(true);
        return (com.alibaba.fastjson.JSONArray) table.invoke(null, name);
    }

    /** The phone and the captcha the screen shows typed, the SMS code asked for; returns what the screen says then. */
    private static String askCode(Activity register, String phone) throws Exception {
        Portal.type(register, "et_account", phone);
        Portal.type(register, "et_security_code", CaptchaGenerator.getInstance().getCode());
        Portal.tap(register, "tv_dynamic_code");
        return text(register, "tv_dynamic_code_error");
    }

    /** ATY-09: the ID-card unlock from the same "forgot" screen;
     *  ATY-07: forgotten password: login, "forgot", by phone; a wrong SMS code is refused, the right one leads to the new password, which is kept;
     *  ATY-75: logged in with it, the employee signs the notices the Workplace serves him. */
    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        Activity select = Portal.tapTab(Portal.openApp(), "Mine");
        Portal.tap(select, "btn_login");
        Activity login = Portal.follow(select);
        Portal.tap(login, "tv_forget_pwd");
        Activity pre = Portal.start(Portal.next(login));
        // ATY-09: unlocking by ID card: the server's tip shown; an unknown number is refused, a known one goes on to bind a phone to its account
        Portal.tap(pre, "rl_idcard");
        Activity unlock = Portal.start(Portal.next(pre));
        assertEquals("Type the ID card number your account was opened with", text(unlock, "tv_tip"));
        Portal.type(unlock, "et_id_card", "410100199009099999");
        Portal.tap(unlock, "btn_next_step");
        assertEquals("Not found", ShadowToast.getTextOfLatestToast());
        Portal.type(unlock, "et_id_card", "410100199001010011");
        Portal.tap(unlock, "btn_next_step");
        Intent bind = Portal.next(unlock);
        assertEquals(AtyRegister.class.getName(), bind.getComponent().getClassName());
        assertEquals("10001", bind.getStringExtra("ACCOUNT_ID"));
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

        // the new password logs in. ATY-75: the Workplace's notices card (a section the server serves to this employee) opens the
        // notices to sign, each with its announcement; returned without a reason it is refused; signed with a remark, the stand-in
        // keeps it and the notice leaves the list
        Activity main = Portal.tapTab(Portal.logIn("wangwu", "new2026"), "Workplace");
        androidx.recyclerview.widget.RecyclerView cards = listTagged(main.getWindow().getDecorView(), "To read");
        androidx.recyclerview.widget.RecyclerView.ViewHolder card = cards.getAdapter().createViewHolder(cards, cards.getAdapter().getItemViewType(0));
        cards.getAdapter().bindViewHolder(card, 0);
        assertEquals("Notices to sign", ((TextView) card.itemView.findViewById(R.id.tv_title)).getText().toString());
        card.itemView.findViewById(R.id.rl).performClick();
        Intent toSign = Portal.next(main);
        assertEquals(FormSignAnnounceInfoAty.class.getName(), toSign.getComponent().getClassName());
        Activity notices = Portal.start(toSign);
        assertEquals("Notices to acknowledge", text(notices, "title"));
        androidx.viewpager.widget.ViewPager pages = (androidx.viewpager.widget.ViewPager) Portal.find(notices, "viewPager");
        assertEquals(2, pages.getAdapter().getCount());
        assertTrue(Portal.texts(pages).toString(), Portal.texts(pages).containsAll(java.util.Arrays.asList("Holiday schedule", "2026-12-14", "The plant closes from Dec 31 to Jan 2.")));
        Portal.tap(notices, "tv_form_reject");
        assertEquals(notices.getString(R.string.please_fill_in_the), ShadowToast.getTextOfLatestToast());
        Portal.type(notices, "et_form_sugg", "Read and noted");
        Portal.tap(notices, "tv_form_confirm");
        com.alibaba.fastjson.JSONObject signed = backendTable("atyNoticeSigns").getJSONObject(0);
        assertEquals("NT-2001 1 Read and noted", signed.getString("FormCode") + " " + signed.getString("SignFlag") + " " + signed.getString("Reason"));
        assertEquals(1, pages.getAdapter().getCount());
        // the second card opens the same notices in the forms screen, which shows the announcement rows too
        androidx.recyclerview.widget.RecyclerView.ViewHolder second = cards.getAdapter().createViewHolder(cards, cards.getAdapter().getItemViewType(1));
        cards.getAdapter().bindViewHolder(second, 1);
        second.itemView.findViewById(R.id.rl).performClick();
        Activity announcements = Portal.start(Portal.next(main));
        assertTrue(announcements instanceof AtyMOFormSignInfoNew);
        assertTrue(Portal.texts(Portal.find(announcements, "viewPager")).contains("Fire drill"));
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
