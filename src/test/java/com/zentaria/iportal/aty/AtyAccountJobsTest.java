package com.zentaria.iportal.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zentaria.iportal.Portal.backendTable;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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

    /** The row of that backend table whose column holds the value. */
    private static com.alibaba.fastjson.JSONObject row(String table, String column, String value) throws Exception {
        for (Object r : backendTable(table)) {
            if (value.equals(((com.alibaba.fastjson.JSONObject) r).getString(column))) return (com.alibaba.fastjson.JSONObject) r;
        }
        throw new AssertionError("no " + table + " row with " + column + " " + value);
    }

    /** The phone and the captcha the screen shows typed, the SMS code asked for; returns what the screen says then. */
    private static String askCode(Activity register, String phone) throws Exception {
        Portal.type(register, "et_account", phone);
        Portal.type(register, "et_security_code", CaptchaGenerator.getInstance().getCode());
        Portal.tap(register, "tv_dynamic_code");
        return text(register, "tv_dynamic_code_error");
    }

    /** the ID-card unlock from the same "forgot" screen; unlocking by phone refuses a number no account holds;
     *  forgotten password: login, "forgot", by phone; a wrong SMS code is refused, the right one leads to the new password, which is kept;
     *  logged in with it, the employee signs the notices the Workplace serves him. */
    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        Activity select = Portal.tapTab(Portal.openApp(), "Mine");
        Portal.tap(select, "btn_login");
        Activity login = Portal.follow(select);
        Portal.tap(login, "tv_forget_pwd");
        Activity pre = Portal.start(Portal.next(login));
        // unlocking by ID card: the server's tip shown; an unknown number is refused, a known one goes on to bind a phone to its account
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
        // unlocking by phone checks the typed number with the server; a number no account holds is refused
        Portal.tap(pre, "rl_unlock");
        Activity unlockByPhone = Portal.start(Portal.next(pre));
        Portal.type(unlockByPhone, "et_account", "13900000000");
        View number = Portal.find(unlockByPhone, "et_account");
        number.getOnFocusChangeListener().onFocusChange(number, false);
        Portal.settle();
        assertEquals("Not found", text(unlockByPhone, "tv_phone_error"));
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

        // the new password logs in. the Workplace's notices card (a section the server serves to this employee) opens the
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
        // the remark page, which holds the bridge, keeps its own site and sends other sites to the browser
        android.webkit.WebView remark = (android.webkit.WebView) Portal.find(notices, "webView");
        org.robolectric.shadows.ShadowWebView remarkShadow = org.robolectric.Shadows.shadowOf(remark);
        assertEquals("https://portal.example/hr/notice-remark.html", remarkShadow.getLastLoadedUrl());
        assertFalse(remarkShadow.getWebViewClient().shouldOverrideUrlLoading(remark, "https://portal.example/hr/holidays.html"));
        assertTrue(remarkShadow.getWebViewClient().shouldOverrideUrlLoading(remark, "https://elsewhere.example/form"));
        assertEquals("https://elsewhere.example/form", Portal.next(notices).getDataString());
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

    /** The services that AtyMain asked the system to start and that have not run yet, run as the system runs them. */
    private static void runStartedServices() throws Exception {
        Intent started;
        while ((started = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (com.zentaria.iportal.service.IportalUploadService.class.getName().equals(started.getComponent().getClassName())) {
                org.robolectric.Robolectric.buildIntentService(com.zentaria.iportal.service.IportalUploadService.class, started).create().handleIntent();
                Portal.settle();
            }
        }
    }

    /** Taps the row of the profile screen, picks the named entry of the list it opens and hands the choice back. */
    private static void pick(Activity info, String row, String name) throws Exception {
        Portal.tap(info, row);
        Intent open = Portal.next(info);
        Activity picker = Portal.start(open);
        android.widget.ListView list = (android.widget.ListView) Portal.find(picker, row.equals("rl_user") ? "listview_type" : "listview_company");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (Portal.texts(item).contains(name)) {
                item.findViewById(R.id.rl_01).performClick();
            }
        }
        org.robolectric.Shadows.shadowOf(info).receiveResult(open, org.robolectric.Shadows.shadowOf(picker).getResultCode(),
                org.robolectric.Shadows.shadowOf(picker).getResultIntent());
    }

    /** an account the server reports locked (NextAction LOCK) is sent, after the log-in, to verify its phone: the SMS code unlocks it. */
    @Test
    public void aLockedAccountIsUnlockedWithAnSmsCode() throws Exception {
        Activity main = Portal.logIn("zhaoliu", "222222");
        runStartedServices();
        Intent verify = Portal.next(main);
        assertEquals(AtyVerifyPhone.class.getName(), verify.getComponent().getClassName());
        Activity phone = Portal.start(verify);
        assertEquals("13800000011", text(phone, "tv_phone"));
        Portal.type(phone, "et_security_code", CaptchaGenerator.getInstance().getCode());
        Portal.tap(phone, "tv_dynamic_code");
        assertEquals("The code was sent by SMS", text(phone, "tv_dynamic_code_error"));
        Portal.type(phone, "et_dynamic_code", "112233");
        Portal.tap(phone, "btn_confirm");
        assertTrue(phone.isFinishing());
        assertEquals("Y", row("smsCodes", "Telephone", "13800000011").getString("Used"));
    }

    /** an account waiting for its profile (NextAction WAIT) is sent to complete it: user type, company and papers picked, the number typed, submitted and kept. */
    @Test
    public void aWaitingAccountCompletesItsProfile() throws Exception {
        Activity main = Portal.logIn("sunqi", "333333");
        runStartedServices();
        Activity info = Portal.start(Portal.next(main));
        assertTrue(info instanceof AtyPerfectInfo);
        assertEquals("Sun Qi 13800000012", text(info, "tv_name") + " " + text(info, "tv_num"));
        pick(info, "rl_user", "Contractor");
        pick(info, "rl_company", "Harbor Logistics");
        pick(info, "rl_credentials", "Passport");
        assertEquals("Contractor Harbor Logistics Passport", text(info, "tv_select_type") + " " + text(info, "tv_select_name") + " " + text(info, "tv_select_credentials"));
        // the number typed, the scan asked for (the host's scanner reads nothing) and the same number typed again
        Portal.type(info, "edit_card_no", "E12345678");
        Portal.tap(info, "img_card");
        Portal.type(info, "edit_card_no", "E12345678");
        Portal.tap(info, "btn_agree");
        assertTrue(info.isFinishing());
        com.alibaba.fastjson.JSONObject kept = row("users", "Account", "sunqi");
        assertEquals("sunqi 3 C31 2 E12345678", kept.getString("Account") + " " + kept.getString("TypeID") + " " + kept.getString("CompanyID") + " "
                + kept.getString("CardTypeID") + " " + kept.getString("UserCardNO"));
    }

    /**
     * the Home scan button; a PC log-in's QR code picked from the album is checked, the system it names shown, and
     * the log-in approved (kept by the stand-in) with the success animation;
     * the salary menu's password gate finds a compulsory agreement to sign: read, then signed with the password;
     * a password reset by ID-card photos.
     */
    @Test
    public void aPcLogInIsApprovedByScanningItsCodeAnAgreementIsSignedAndThePasswordResetByIdCard() throws Exception {
        Activity main = Portal.logIn("zhouba", "444444");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Portal.tap(main, "iv_home_title_scan");
        Activity scan = Portal.start(Portal.next(main));
        assertEquals("PC log-in", text(scan, "tv_select"));
        Portal.find(scan, "iv_photo").performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Portal.settle();
        Intent pickPhoto = Portal.next(scan);
        java.io.File png = new java.io.File(scan.getCacheDir(), "pc-login.png");
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(
                "iportal:" + com.zentaria.iportal.utils.CommonUtils.encodeTextByMode("PC=WEB01&SC=HRWEB&T=7", 0), com.google.zxing.BarcodeFormat.QR_CODE, 400, 400);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(400, 400, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        javax.imageio.ImageIO.write(img, "png", png);
        org.robolectric.Shadows.shadowOf(scan).receiveResult(pickPhoto, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        Portal.settle();
        Portal.settle();
        Activity login = Portal.start(Portal.next(scan));
        assertTrue(login instanceof OneIDLogIn);
        assertEquals("HR web portal", ((TextView) login.findViewById(com.zentaria.dallas_core.R.id.tv_name)).getText().toString());
        Portal.tap(login, "btn_agree");
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.zentaria.iportal.view.SucceedDialogGif);
        assertEquals("WEB01-7", backendTable("acctPcLogins").getJSONObject(0).getString("Param"));

        Activity agreement = com.zentaria.iportal.life.HomeTiles.tile(main, "801");
        assertTrue(agreement instanceof AtyCompelTest);
        assertEquals("Integrity pledge", text(agreement, "tv_compel_title"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS);
        Portal.type(agreement, "edit_compel_pwd", "444444");
        Portal.tap(agreement, "btn_compel_agree");
        assertTrue(agreement.isFinishing());
        assertEquals("PA-7", row("users", "Account", "zhouba").getString("PaScreenSigned"));

        // his dismissal notice (Messages) offers "forgot password", whose ID-card form takes the ID number, the phone
        // (checked), the SMS code and the card's two sides photographed and cropped (the host's camera answers); the submit
        // sends them, which the stand-in keeps
        main = Portal.tapTab(main, "Messages");
        ListView inbox = (ListView) Portal.find(main, "lv_receive_msg");
        android.widget.ListAdapter messages = ((android.widget.HeaderViewListAdapter) inbox.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < messages.getCount(); i++) {
            View row = messages.getView(i, null, inbox);
            if (Portal.texts(row).contains("Notice of dismissal")) {
                row.findViewById(R.id.notice_detail_label).performClick();
            }
        }
        Activity dropped = Portal.start(Portal.next(main));
        Portal.tap(dropped, "img_compel");
        Portal.tap(dropped, "tv_forget_pwd_compel");
        Activity forgot = Portal.start(Portal.next(dropped));
        Portal.tap(forgot, "tv_idcard");
        Activity byCard = Portal.start(Portal.next(forgot));
        Portal.type(byCard, "et_id_card", "410100199203030013");
        Portal.settle();
        Portal.find(byCard, "et_phone").requestFocus();
        Portal.type(byCard, "et_phone", "13800000013");
        Portal.find(byCard, "et_security_code").requestFocus();
        Portal.settle();
        Portal.type(byCard, "et_security_code", CaptchaGenerator.getInstance().getCode());
        Portal.tap(byCard, "tv_dynamic_code");
        Portal.type(byCard, "et_dynamic_code", "445566");
        com.zentaria.shadow.SystemCamera.useTheAppsStoragePaths(byCard);
        for (String side : new String[] {"btn_add_front", "btn_add_back"}) {
            Portal.tap(byCard, side);
            ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            com.zentaria.shadow.SystemCamera.answer(byCard);
            com.zentaria.shadow.SystemCamera.answer(byCard);
            assertTrue(side, ((android.widget.ImageView) Portal.find(byCard, side)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        }
        Portal.tap(byCard, "btn_submit");
        Portal.settle();
        assertEquals("Your ID photos were sent for review", text(byCard, "tv_tip"));
        com.alibaba.fastjson.JSONObject appeal = backendTable("acctIdentityAppeals").getJSONObject(0);
        assertEquals("UNLOCK 410100199203030013 13800000013", appeal.getString("SUBMIT_TYPE") + " " + appeal.getString("EMP_ID") + " " + appeal.getString("EMP_Phone"));
        assertTrue(appeal.getString("IMAGE_FRONT").length() > 100 && appeal.getString("IMAGE_BACK").length() > 100);

        // on the same "forgot" screen, by phone: the SMS code asked and checked (svc/upsUrl), then the new password kept (svc/snPasswordAltUrl)
        Portal.type(forgot, "forgetpwd_account_et", "13800000013");
        Portal.type(forgot, "forgetpwd_securitycode_et", CaptchaGenerator.getInstance().getCode());
        Portal.tap(forgot, "forgetpwd_getdynamicpwd_tv");
        Portal.type(forgot, "forgetpwd_dynamicpwd_et", "445566");
        Portal.tap(forgot, "forgetpwd_submit_bt");
        Activity newPassword = Portal.start(Portal.next(forgot));
        Portal.type(newPassword, "forgetpwd_newpwd_et", "zb2026x");
        Portal.type(newPassword, "forgetpwd_confirmnewpwd_et", "zb2026x");
        Portal.tap(newPassword, "forgetpwd_lastsubmit_bt");
        assertEquals("zb2026x", row("users", "Account", "zhouba").getString("Password"));
        row("users", "Account", "zhouba").put("Password", "444444");   // the seed password again, for the tests after this one
    }

    /** register by phone: without the terms ticked it is refused; ticked, the SMS code checked, the password set and the account made. */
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
