package com.zentaria.iportal.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.service.IportalMenuIntentService;
import com.zentaria.iportalandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The HR self-service grid (menu A0 served by the stand-in) and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class AtyMenuJobsTest {

    /** Logs the seed user in through the login screen, then syncs the menus as the start does after a login. */
    static void logIn() throws Exception {
        com.zentaria.iportal.app.AppStatus.getInstance().setStatus(2);
        AtyLogin login = Portal.start(AtyLogin.class, new Intent());
        ((EditText) Portal.find(login, "et_account")).setText("zhangsan");
        ((EditText) Portal.find(login, "et_pwd")).setText("123456");
        // the terms must be read and agreed first: the box opens the agreement, whose agree button ticks it
        Portal.find(login, "ll_service_terms_book_click").performClick();
        Portal.settle();
        agreeToTerms(login);
        Portal.find(login, "btn_login").performClick();
        Portal.settle();
        assertEquals("E10001", AppPrefs.getUserId(login));
        syncMenus();
    }

    static void agreeToTerms(Activity login) throws Exception {
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the agreement opens", popup);
        android.view.View agree = popup.getContentView().findViewById(R.id.tv_agree);
        assertNotNull("the agreement has an agree button", agree);
        agree.performClick();
        Portal.settle();
    }

    /** Syncs the menus as the start does (the user is not logged in unless logIn ran first). */
    static void syncMenus() throws Exception {
        // what the launcher (WelcomeFirstPager) marks before any screen: the app was started, not restored
        com.zentaria.iportal.app.AppStatus.getInstance().setStatus(2);
        Intent sync = new Intent(RuntimeEnvironment.getApplication(), IportalMenuIntentService.class).putExtra("PullDown", true);
        Robolectric.buildIntentService(IportalMenuIntentService.class, sync).create().handleIntent();
        Portal.settle();
    }

    /** The grid of the sub-menu as its home tile opens it, then the row with that menu id tapped: what it asks to start. */
    static Intent tap(String gridMenuId, String menuId) throws Exception {
        GridViewItemInfo grid = new OfflineDBHelper(RuntimeEnvironment.getApplication()).queryMenuGuideByMenuId(gridMenuId);
        assertNotNull("menu " + gridMenuId + " synced", grid);
        Activity menu = Portal.start(new Intent(RuntimeEnvironment.getApplication(), com.zentaria.iportal.utils.CommonUtils.loadClassByName(grid.getAndroidClass())).putExtra("itemInfo", grid));
        GridView gridView = (GridView) Portal.find(menu, "gridview");
        for (int i = 0; i < gridView.getAdapter().getCount(); i++) {
            if (menuId.equals(((GridViewItemInfo) gridView.getAdapter().getItem(i)).getMenuID())) {
                gridView.performItemClick(gridView.getChildAt(i), i, i);
                Intent next = Portal.next(menu);
                assertNotNull("row " + menuId + " opens a screen", next);
                return next;
            }
        }
        throw new AssertionError("no row " + menuId + " in grid " + gridMenuId);
    }

    static Activity openFromGrid(String gridMenuId, String menuId) throws Exception {
        return Portal.start(tap(gridMenuId, menuId));
    }

    static String text(Activity a, String id) {
        return ((TextView) Portal.find(a, id)).getText().toString();
    }

    @Test
    public void annualLeaveShowsTheBalanceFromTheServer() throws Exception {
        logIn();
        Activity year = openFromGrid("A0", "A101");
        assertTrue(year instanceof AtyLeaveYear);
        assertEquals("16H", text(year, "tv_leave_value1"));
        assertEquals("32H", text(year, "tv_leave_value4"));
    }

    @Test
    public void leaveRecordsListTheMonthsLeave() throws Exception {
        logIn();
        Activity records = openFromGrid("A0", "A102");
        assertEquals("12H", text(records, "tv_leave__value1"));
        ListView list = (ListView) Portal.find(records, "lv_leave_records_query");
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void aboutChecksTheServersVersionAndSaysItIsTheLatest() throws Exception {
        logIn();
        Activity about = openFromGrid("A0", "A104");
        assertEquals("About", text(about, "title"));
        assertEquals("4.0.4", text(about, "tv_version_code"));
        Portal.find(about, "version_update_include").performClick();
        Portal.settle();
        assertEquals(about.getString(R.string.it_is_already), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void overtimeRecordsShowTheHoursAndTheDaysOvertime() throws Exception {
        logIn();
        Activity records = openFromGrid("A0", "A105");
        assertEquals("10H", text(records, "tv_overtime_g1"));
        assertEquals("12H", text(records, "tv_overtime_pre_g1"));
        ListView list = (ListView) Portal.find(records, "lv_overtime_working_records_query");
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void overtimeApplicationLoadsTheEmployeeAndIsSubmitted() throws Exception {
        logIn();
        Activity apply = openFromGrid("A0", "A106");
        assertEquals("Zhang San", text(apply, "tv_apply_overtime_working_02"));
        assertEquals("Assembly", text(apply, "tv_apply_overtime_working_09"));
        assertEquals("14", text(apply, "tv_apply_overtime_working_18"));
        ((EditText) Portal.find(apply, "et_apply_overtime_working_21")).setText("Inventory count");
        ((EditText) Portal.find(apply, "et_apply_overtime_working_22")).setText("2");
        Portal.find(apply, "btn_submit").performClick();
        Portal.settle();
        // only an accepted application clears the form (the total back to 0)
        assertEquals("0", text(apply, "tv_apply_overtime_working_18"));
    }

    @Test
    public void overtimeApplicationWithoutAReasonIsRefused() throws Exception {
        logIn();
        Activity apply = openFromGrid("A0", "A106");
        Portal.find(apply, "btn_submit").performClick();
        Portal.settle();
        assertEquals(apply.getString(R.string.please_fill_in8), ShadowToast.getTextOfLatestToast());
        assertEquals("14", text(apply, "tv_apply_overtime_working_18"));
    }

    @Test
    public void seniorityShowsTheYearsOfService() throws Exception {
        logIn();
        Activity seniority = openFromGrid("A0", "A107");
        assertEquals("6.5" + seniority.getString(R.string.year), text(seniority, "tv_seniority_sum"));
        assertEquals("4.5" + seniority.getString(R.string.year), text(seniority, "tv_seniority_infox"));
    }

    @Test
    public void absenteeismShowsTheHoursAndTheLeaveRate() throws Exception {
        logIn();
        Activity absent = openFromGrid("A0", "A108");
        assertEquals("8H", text(absent, "not_work_result_count"));
        assertEquals("12%", text(absent, "not_work_leave_warning"));
    }

    @Test
    public void aRowNeedingLoginOpensTheLoginChoiceWhenNobodyIsLoggedIn() throws Exception {
        syncMenus();
        Intent next = tap("A0", "A101");
        assertEquals(AtyLoginSelect.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPasswordGatedRowGoesThroughThePasswordScreenFirst() throws Exception {
        logIn();
        Intent next = tap("A0", "A109");
        assertEquals(com.zentaria.iportal.salary.SalaryPwdLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A109", next.getStringExtra("FLAG"));
        assertEquals(AtyPerformanceQuery.class.getName(), ((GridViewItemInfo) next.getSerializableExtra("itemInfo")).getAndroidClass());
    }

    @Test
    public void myFormsListTheOngoingFormAndCancelIt() throws Exception {
        logIn();
        Activity forms = openFromGrid("A0", "A110");
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) Portal.find(forms, "rv_underway");
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Leave form", ((TextView) list.getChildAt(0).findViewById(R.id.tv_form_title)).getText().toString());
        list.getChildAt(0).findViewById(R.id.tv_cancel_form).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Portal.settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void socialInsuranceShowsTheContributionsAndNumbers() throws Exception {
        logIn();
        Activity insure = openFromGrid("A0", "A111");
        assertEquals("800", text(insure, "tv_02_insure"));
        assertEquals("P123", text(insure, "tv_12_insure"));
    }

    @Test
    public void settingsSwitchesTheLanguageAndRestartsTheApp() throws Exception {
        logIn();
        Activity settings = openFromGrid("A0", "A103");
        Portal.find(settings, "ll_switchLanguage").performClick();
        Portal.settle();
        android.app.AlertDialog languages = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, languages.getListView().getAdapter().getCount());
        assertEquals("English", languages.getListView().getAdapter().getItem(1).toString());
        languages.getListView().performItemClick(null, 1, 1);
        Intent restart = Portal.next(settings);
        assertEquals(com.zentaria.iportal.welcomepager.WelcomeFirstPager.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void selfInsuranceShowsTheMonthsReimbursements() throws Exception {
        logIn();
        Activity expense = openFromGrid("A0", "A112");
        assertTrue(text(expense, "user").contains("E10001"));
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) Portal.find(expense, "rv_expense")).getAdapter().getItemCount());
        String month = text(expense, "tv_show_month");
        // a month after the current one cannot be asked for: the screen refuses and stays on its month
        Portal.find(expense, "bt_next_month").performClick();
        Portal.settle();
        assertEquals(expense.getString(R.string.you_still_can_not_find), ShadowToast.getTextOfLatestToast());
        assertEquals(month, text(expense, "tv_show_month"));
    }
}
