package com.zentaria.iportal.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zentaria.iportal.Portal.backendTable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportalandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home's function search, the Messages tab's dismissal notice and message search, settings and the password change, user info, form tracking, FAQ and its page, flash sales, career plan, member centre, swipes, dismissal, happy time, an overtime application sent, a new password, the disciplinary record signed, a rehire recommendation, the HR census, income tax behind the password, referral rewards, a partner app authorised, the home modules, an attendance exception answered and the test servers: rows of the HR self-service grid, one login. */
@RunWith(RobolectricTestRunner.class)
public class AtyFormsAndSettingsTest {

    private static String text(Activity a, String id) {
        return ((TextView) Portal.find(a, id)).getText().toString();
    }

    /** The settings' change-password row: the old password, the new one twice, sent; the toast it ends with. */
    private static void changePassword(Activity setting, String old, String changed, String toast) throws Exception {
        Portal.tap(setting, "change_login_pw_include");
        Activity modify = Portal.start(Portal.next(setting));
        assertTrue(modify instanceof AtyModifyPassword);
        Portal.type(modify, "modifypwd_oldpwd_et", old);
        Portal.type(modify, "modifypwd_newpwd_et", changed);
        Portal.type(modify, "modifypwd_confirmnewpwd_et", changed);
        Portal.tap(modify, "modifypwd_submit_bt");
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(toast.equals(setting.getString(R.string.password_modification_successful)), modify.isFinishing());
    }

    /** The rows of a list without the headers the pull-to-refresh list adds. */
    private static android.widget.ListAdapter unwrapped(ListView list) {
        return list.getAdapter() instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
    }

    /** settings' account deletion, confirmed with the password, removes the account and logs out. */
    @Test
    public void anAccountIsDeletedFromTheSettings() throws Exception {
        Portal.logIn("qianjiu", "555555");
        Activity setting = AtyMenuJobsTest.openFromGrid("A0", "A103");
        Portal.tap(setting, "ly_check_out");
        Intent password = Portal.next(setting);
        assertEquals(com.zentaria.iportal.salary.SalaryPwdLoginActivity.class.getName(), password.getComponent().getClassName());
        Shadows.shadowOf(setting).receiveResult(password, 1, new Intent());
        Portal.until(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
    }

    /** The HR census's work-experience step: a row's description goes to its editor as the server holds it. */
    @Test
    public void theCensusWorkExperienceKeepsItsDescription() throws Exception {
        Portal.logIn("zhangsan", "123456");
        Activity work = Portal.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AtyHRMSeven.class).putExtra("HRM", new com.zentaria.iportal.bean.HrmBean()));
        Portal.tap(work, "rl_descn");
        assertEquals("Machine operator", Portal.next(work).getStringExtra("CONTENT"));
    }

    @Test
    public void hrServiceRowsFromSettingsToAnOvertimeApplication() throws Exception {
        Activity main = Portal.logIn("zhangsan", "123456");

        // settings: the served languages to choose from, the change-password row opens its screen
        Activity setting = AtyMenuJobsTest.openFromGrid("A0", "A103");
        assertEquals(setting.getString(R.string.set_up), text(setting, "title"));
        Portal.tap(setting, "ll_switchLanguage");
        AlertDialog languages = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("English", languages.getListView().getAdapter().getItem(1));
        languages.dismiss();

        // the password changed with the old one (a wrong old one is refused), then changed back with the new one
        changePassword(setting, "000000", "abc12345", "The old password is wrong");
        changePassword(setting, "123456", "abc12345", setting.getString(R.string.password_modification_successful));
        changePassword(setting, "abc12345", "123456", setting.getString(R.string.password_modification_successful));

        // my HR contact information, and the edit button opens the edit screen
        Activity info = AtyMenuJobsTest.openFromGrid("A0", "A113");
        assertEquals("13800000001", ((TextView) Portal.find(info, "phone_no_include").findViewById(R.id.tv_info_content)).getText().toString());
        assertEquals("Assembly", ((TextView) Portal.find(info, "dept_name_include").findViewById(R.id.tv_info_content)).getText().toString());
        Portal.tap(info, "btn_modify");
        // the edit screen shows them; a new extension is saved, and the information shows it when opened again
        Activity modify = Portal.start(Portal.next(info));
        assertEquals("5678", ((TextView) Portal.find(modify, "modify_extension")).getText().toString());
        Portal.type(modify, "modify_extension", "5690");
        Portal.tap(modify, "btn_save");
        assertEquals("保存信息成功", ShadowToast.getTextOfLatestToast());
        info = AtyMenuJobsTest.openFromGrid("A0", "A113");
        assertEquals("5690", ((TextView) Portal.find(info, "tel_no_include").findViewById(R.id.tv_info_content)).getText().toString());

        // the forms under way, as the server tracks them
        Activity trace = AtyMenuJobsTest.openFromGrid("A0", "A110");
        assertTrue(Portal.texts(Portal.find(trace, "rv_underway")).contains("Leave form"));

        // FAQ categories, a category opens its page
        Activity faq = AtyMenuJobsTest.openFromGrid("A0", "A115");
        ListView categories = (ListView) Portal.find(faq, "lv_faq");
        assertEquals(2, categories.getAdapter().getCount());
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        Intent page = Portal.next(faq);
        assertEquals(AtyWebView.class.getName(), page.getComponent().getClassName());
        assertEquals("https://portal.example/faq/salary.html", ((GridViewItemInfo) page.getSerializableExtra("itemInfo")).getWebURL());
        // the web screen loads the page it is given
        Activity web = Portal.start(page);
        assertEquals("https://portal.example/faq/salary.html", Shadows.shadowOf((WebView) Portal.find(web, "webView1")).getLastLoadedUrl());

        // the flash sales on offer; joining an open one is confirmed
        Activity spike = AtyMenuJobsTest.openFromGrid("A0", "A116");
        ListView sales = (ListView) Portal.find(spike, "lv_spike_list");
        assertEquals(2, sales.getAdapter().getCount());
        View open = sales.getAdapter().getView(0, null, sales);
        assertEquals("Rice cooker", ((TextView) open.findViewById(com.zentaria.dallas_mo.R.id.tv_title)).getText().toString());
        open.findViewById(R.id.btn_start).performClick();
        Portal.settle();
        assertEquals(spike.getString(com.example.iddfacelibrary.R.string.success), text(spike, "spike_dialog_title"));
        ShadowDialog.getLatestDialog().dismiss();
        // my flash-sale records: a won gift is received, and its record then shows it received
        Portal.tap(spike, "tv_name_suspend");
        Activity records = Portal.start(Portal.next(spike));
        ListView won = (ListView) Portal.find(records, "listView");
        won.getAdapter().getView(0, null, won).findViewById(R.id.btn_get_gift).performClick();
        Portal.settle();
        assertEquals(records.getString(R.string.received_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("已领取", ((TextView) won.getAdapter().getView(0, null, won).findViewById(R.id.btn_get_gift)).getText().toString());

        // career plan: post level and rank, and the next levels' course progress
        Activity plan = AtyMenuJobsTest.openFromGrid("A0", "A117");
        assertEquals("Zhang San", text(plan, "tv_emp_name"));
        assertEquals("Senior technician", text(plan, "tv_post_rank"));
        assertEquals("P4", text(plan, "tv_post_level_1"));

        // member centre: coins, the card number and its QR and bar codes, the card's rights
        Activity member = AtyMenuJobsTest.openFromGrid("A0", "A118");
        assertEquals("350", text(member, "tv_member_coin"));
        assertEquals("No.88001234", text(member, "tv_num"));
        assertTrue(((ImageView) Portal.find(member, "code_img_one")).getDrawable() != null);
        assertTrue(((ImageView) Portal.find(member, "code_img_two")).getDrawable() != null);
        assertEquals(2, ((ListView) Portal.find(member, "member_eqyuity_listView")).getAdapter().getCount());

        // the day's card swipes and the attendance result
        Activity swipes = AtyMenuJobsTest.openFromGrid("A0", "A120");
        assertEquals("Normal", text(swipes, "attendance_result"));
        assertEquals("D8", text(swipes, "attendance_code"));
        assertTrue(Portal.texts(Portal.find(swipes, "ly_listView")).contains("Gate 3"));

        // the dismissal form's date, type, absences and the route it took
        Activity dismissal = AtyMenuJobsTest.openFromGrid("A0", "A121");
        assertEquals("2026-12-10", text(dismissal, "tv_date"));
        assertEquals("Absence", text(dismissal, "tv_type"));
        assertEquals(2, ((ListView) Portal.find(dismissal, "lv_detail")).getAdapter().getCount());
        assertEquals(1, ((ListView) Portal.find(dismissal, "lv_track")).getAdapter().getCount());

        // happy time: the question bank lists the served tests
        Activity happy = AtyMenuJobsTest.openFromGrid("A0", "A119");
        Portal.tap(happy, "aty_htt_top_left_btn");
        Activity tests = Portal.start(Portal.next(happy));
        ListView bank = (ListView) Portal.find(tests, "lv_happy_time_title_list");
        assertEquals("1.IQ test", ((TextView) bank.getAdapter().getView(0, null, bank).findViewById(R.id.tv_happy_time_title_name)).getText().toString());
        assertEquals("Psychology", ((TextView) bank.getAdapter().getView(1, null, bank).findViewById(R.id.tv_happy_time_title_type)).getText().toString());
        // the IQ test opens on its first question
        bank.performItemClick(bank.getAdapter().getView(0, null, bank), 0, 0);
        Activity iq = Portal.start(Portal.next(tests));
        assertEquals("1, 2, 4, … what comes next?", text(iq, "tv_iq_test_question"));

        // an overtime application with reason and hours is sent (the row asks no password: IsValidClk 0)
        Activity apply = AtyMenuJobsTest.openFromGrid("A0", "A106");
        Portal.type(apply, "et_apply_overtime_working_21", "Line changeover");
        Portal.type(apply, "et_apply_overtime_working_22", "2");
        Portal.tap(apply, "btn_submit");
        assertEquals(apply.getString(R.string.submit_success), text(apply, "title_text"));
        assertEquals("", text(apply, "et_apply_overtime_working_21"));

        // a new password in place of the default one: too short is refused; a valid one is kept and opens the home screen
        Activity setPassword = AtyMenuJobsTest.openFromGrid("A0", "A134");
        Portal.type(setPassword, "set_password", "12345");
        Portal.type(setPassword, "set_repassword", "12345");
        Portal.tap(setPassword, "set_password_login");
        assertEquals("密码不能小于六位", ShadowToast.getTextOfLatestToast());
        Portal.type(setPassword, "set_password", "123456");
        Portal.type(setPassword, "set_repassword", "123456");
        Portal.tap(setPassword, "set_password_login");
        assertEquals(AtyMain.class.getName(), Portal.next(setPassword).getComponent().getClassName());

        // the disciplinary record, unsigned; signed with the password, it shows when it was read
        Activity violate = AtyMenuJobsTest.openFromGrid("A0", "A135");
        Portal.tap(violate, "btn_confirm");
        android.content.Intent askPassword = Portal.next(violate);
        Activity password = Portal.start(askPassword);
        Portal.type(password, "salary_pwd_login_content", "123456");
        Portal.tap(password, "bt_salary_pwd_login_confirm");
        org.robolectric.Shadows.shadowOf(violate).receiveResult(askPassword, org.robolectric.Shadows.shadowOf(password).getResultCode(),
                org.robolectric.Shadows.shadowOf(password).getResultIntent());
        Portal.settle();
        assertEquals("Signed", ShadowToast.getTextOfLatestToast());
        assertEquals("阅读时间：2026-12-15 09:30", text(violate, "tv_time"));

        // a rehire recommendation: without a name it is refused; filled in with a date, it is sent
        Activity rehire = AtyMenuJobsTest.openFromGrid("A0", "A137");
        Portal.tap(rehire, "recommend_submit_btn");
        assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
        Portal.type(rehire, "recommend_name_edt", "Chen Qi");
        Portal.type(rehire, "recommend_phone_edt", "13700000001");
        Portal.type(rehire, "recommend_identity_edt", "410100199001011234");
        Portal.tap(rehire, "recommend_datetime_edt");
        Portal.tap(rehire, "alertOk");
        assertTrue(text(rehire, "recommend_datetime_edt").matches("\\d{4}/\\d{2}/\\d{2}"));
        Portal.tap(rehire, "recommend_submit_btn");
        assertEquals(rehire.getString(R.string.submitted_successfully), ShadowToast.getTextOfLatestToast());

        // the HR census: step one shows my personal data and goes on to step two, which lists my education
        Activity census = org.robolectric.Robolectric.buildActivity(AtyHRM.class, AtyMenuJobsTest.tap("A0", "A138")).setup().get();
        Portal.settle();
        assertEquals("410100199001010011", text(census, "tv_no"));
        assertEquals("Dorm 3-205", text(census, "tv_dorm_address"));
        Portal.tap(census, "btn_go");
        Activity education = Portal.start(Portal.next(census));
        assertTrue(education instanceof AtyHRMTwo);
        assertTrue(Portal.texts(education.getWindow().getDecorView()).contains("Zhengzhou University"));


        // the income-tax row goes through the password screen: a wrong password is refused; the right one opens the tax records
        android.content.Intent gate = AtyMenuJobsTest.tap("A0", "805");
        assertEquals("AtyTaxQuery", gate.getStringExtra("FLAG"));
        Activity taxPassword = Portal.start(gate);
        Portal.type(taxPassword, "salary_pwd_login_content", "000000");
        Portal.tap(taxPassword, "bt_salary_pwd_login_confirm");
        assertEquals("口令密码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        Portal.type(taxPassword, "salary_pwd_login_content", "123456");
        Portal.tap(taxPassword, "bt_salary_pwd_login_confirm");
        Activity tax = Portal.start(Portal.next(taxPassword));
        assertTrue(tax instanceof AtyTaxQuery);
        assertTrue(Portal.texts(Portal.find(tax, "tax_listView")).contains("3480"));

        // internal referral: the rewards in all, paid and still to pay
        Activity referral = AtyMenuJobsTest.openFromGrid("A0", "A139");
        assertEquals("900", text(referral, "tv_recommend_rmb01"));
        assertEquals("600", text(referral, "tv_recommend_rmb02"));
        assertEquals("300", text(referral, "tv_recommend_rmb03"));

        // the recruiting app opens the login with its key while the user is logged in: the authorisation names the app
        Activity partnerLogin = Portal.start(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), AtyLogin.class).putExtra("Key", "iRecurit"));
        Activity authorize = Portal.start(Portal.next(partnerLogin));
        assertEquals("iRecruit", text(authorize, "tv_name"));
        Portal.tap(authorize, "btn_login");
        assertTrue(authorize.isFinishing());

        // the home page's modules in my own order; the default layout can be picked, and my order is saved
        Activity modules = AtyMenuJobsTest.openFromGrid("A0", "A140");
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) Portal.find(modules, "rv_list")).getAdapter().getItemCount());
        assertTrue(Portal.find(modules, "btn_self").isSelected());
        Portal.tap(modules, "btn_default");
        assertTrue(Portal.find(modules, "btn_default").isSelected());
        Portal.tap(modules, "btn_self");
        Portal.tap(modules, "tv_name_suspend");
        assertTrue(modules.isFinishing());

        // an attendance exception answered: the employee comes filled in, the day defaults to today; sent, the form is cleared
        Activity reply = AtyMenuJobsTest.openFromGrid("A0", "A141");
        assertEquals("Zhang San", text(reply, "tv_abnormal_reply_form_02"));
        assertEquals("Assembly", text(reply, "tv_abnormal_reply_form_03"));
        Portal.type(reply, "et_abnormal_reply_form_15", "The reader was down");
        Portal.tap(reply, "btn_submit");
        assertEquals(reply.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(reply, "tv_abnormal_reply_form_04"));

        // the home's search bar (the served search section) finds the functions by name; a found one opens
        Portal.tap(main, "tv_home_title_search");
        Activity functions = Portal.start(Portal.next(main));
        assertTrue(functions instanceof AtySearchApply);
        Portal.type(functions, "et_search_key", "records");
        ((android.widget.EditText) Portal.find(functions, "et_search_key")).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals(functions.getString(R.string.found_together) + 2 + functions.getString(R.string.results), text(functions, "tv_search_result"));
        ListView found = (ListView) Portal.find(functions, "lv_apply_list");
        found.performItemClick(found.getChildAt(0), 0, 0);
        assertEquals(AtyLeaveRecords.class.getName(), Portal.next(functions).getComponent().getClassName());

        // the Messages tab's dismissal notice (action 9901) opens the notice to sign; a wrong password is refused, the right one signs it
        main = Portal.tapTab(main, "Messages");
        ListView inbox = (ListView) Portal.find(main, "lv_receive_msg");
        android.widget.ListAdapter messages = ((android.widget.HeaderViewListAdapter) inbox.getAdapter()).getWrappedAdapter();
        View notice = null;
        for (int i = 0; i < messages.getCount(); i++) {
            View row = messages.getView(i, null, inbox);
            if (Portal.texts(row).contains("Notice of dismissal")) {
                notice = row;
            }
        }
        notice.findViewById(R.id.notice_detail_label).performClick();
        Activity dropped = Portal.start(Portal.next(main));
        assertEquals("Notice of dismissal", text(dropped, "title"));
        Portal.type(dropped, "edit_compel_pwd", "654321");
        Portal.tap(dropped, "btn_confirm");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // with the right password the notice is signed
        Portal.type(dropped, "edit_compel_pwd", "123456");
        Portal.tap(dropped, "btn_confirm");
        assertEquals(dropped.getString(R.string.submit_success), ((cn.pedant.SweetAlert.SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());

        // the Messages tab's "more" popup searches the messages by a word: the one found, counted
        Portal.tap(main, "ll_more_func_click");
        Portal.tap(main, "tv_search_messages");
        Activity search = Portal.start(Portal.next(main));
        Portal.type(search, "et_search_key", "dismissal");
        ((android.widget.EditText) Portal.find(search, "et_search_key")).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Portal.settle();
        assertEquals(search.getString(R.string.whole) + "-" + search.getString(R.string.found_together) + 1 + search.getString(R.string.results), text(search, "tv_result_count"));
        assertTrue(Portal.texts(Portal.find(search, "lv_receive_msg")).contains("Notice of dismissal"));

        // the message centre row (a tab host whose served tab is the notices list) lists the categories; System opens its
        // notices, the unread one marked so; "mark all as read" marks it read at the server and the list shows it read
        Activity centre = AtyMenuJobsTest.openFromGrid("A0", "A176");
        android.widget.ListAdapter kinds = unwrapped((ListView) Portal.find(centre, "listview_msg"));
        for (int i = 0; i < kinds.getCount(); i++) {
            View kind = kinds.getView(i, null, null);
            if (Portal.texts(kind).contains("System")) {
                kind.findViewById(R.id.rl_parent).performClick();
            }
        }
        Activity ofKind = Portal.start(Portal.next(centre));
        assertTrue(ofKind instanceof AtyNotification);
        ListView inboxOfKind = (ListView) Portal.find(ofKind, "lv_receive_msg");
        assertEquals(1, unwrapped(inboxOfKind).getCount());
        assertEquals(java.util.Arrays.asList("Leave approved", "未读"), Portal.texts(unwrapped(inboxOfKind).getView(0, null, inboxOfKind)).subList(1, 3));
        Portal.tap(ofKind, "iv_my_class_table");
        Portal.tap(ofKind, "tv_clear_no_read");
        assertEquals("Y", backendTable("messages").getJSONObject(0).getString("ReadFlag"));
        assertTrue(Portal.texts(unwrapped(inboxOfKind).getView(0, null, inboxOfKind)).contains("已读"));

        // the alternate domains (last: it leaves the app set to them): switched on, the served domains are kept and a restart is asked for
        // (the runs start on the stand-ins' domains: the official ones marked first, as a switch turned off leaves them)
        com.zentaria.iportal.app.AppPrefs.setUrlIsOfficial(true);
        Activity servers = AtyMenuJobsTest.openFromGrid("A0", "A136");
        Portal.tap(servers, "switchview");
        assertTrue(com.zentaria.iportal.app.AppPrefs.getDomainValue("23").startsWith("http://127.0.0.1:"));
        assertEquals(false, com.zentaria.iportal.app.AppPrefs.isUrlOfficial());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
