package com.zentaria.iportal.pz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zentaria.iportal.Portal.until;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norratec.parser.ServiceUrls;
import com.zentaria.iportal.Portal;
import com.zentaria.iportal.aty.AtyMenuJobsTest;
import com.zentaria.iportal.aty.AtyPerformanceQuery;
import com.zentaria.iportal.life.HomeTiles;
import com.zentaria.iportal.pz.aty.AtyAllFormTrack;
import com.zentaria.iportal.pz.aty.AtyFormDetail;
import com.zentaria.iportal.pz.aty.AtyGoodsGateList;
import com.zentaria.iportal.pz.aty.AtyGoodsTraffic;
import com.zentaria.iportal.pz.aty.AtyLiaison;
import com.zentaria.iportal.pz.aty.AtyMOFormSign;
import com.zentaria.iportal.pz.aty.AtyNewMOFormSign;
import com.zentaria.iportal.pz.aty.AtyPZAttendance;
import com.zentaria.iportal.pz.aty.AtyPZEntranceGuard;
import com.zentaria.iportal.pz.aty.AtyPZLeaveRecords;
import com.zentaria.iportal.pz.aty.AtyPZOvertimeWorkingRecords;
import com.zentaria.iportal.pz.aty.AtyPZService;
import com.zentaria.iportal.pz.aty.AtyPZUserInfo;
import com.zentaria.iportal.pz.aty.AtyPZVacateSubmit;
import com.zentaria.iportal.pz.aty.AtyPZVacateType;
import com.zentaria.iportal.pz.aty.CheckPwdLoginActivity;
import com.zentaria.iportal.pz.aty.AtyPZViolateRecord;
import com.zentaria.iportal.pz.bean.FormTrackMessage;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PZ self-service: each screen opened from its home tile after a login, showing what the PZ services serve. */
@RunWith(RobolectricTestRunner.class)
public class PzJobsTest {

    private static String text(Activity a, String id) {
        return ((TextView) Portal.find(a, id)).getText().toString();
    }

    /**
     * the PZ menu (its list comes from OfflineDBHelper.queryAllFunctions: the groups under menu 13, each with
     * its own functions, stubs/backend/seed-gridservice.json), a function opening its screen; the day's attendance;
     * the annual-leave balance; the discipline notice names its reader; my forms still being signed;
     * the security forms waiting for me, and the goods passes among them by day;
     * my personnel info; my overtime hours of the month; the forms waiting for my signature
     * and a liaison form's briefs; my gate access summary; the PZ
     * leave form's leave types.
     */
    @Test
    public void pzScreensShowAttendanceLeaveRulesAndForms() throws Exception {
        Activity main = HomeTiles.logIn();

        Activity menu = HomeTiles.tile(main, "P510");
        assertTrue(menu instanceof AtyPZService);
        assertEquals("派驻服务", text(menu, "title"));
        ListView groups = (ListView) Portal.find(menu, "lv_function_list");
        assertEquals(2, groups.getAdapter().getCount());
        assertEquals(Arrays.asList("PZ attendance", "PZ leave records", "PZ overtime records", "PZ leave application"), functions(groups, 0));
        assertEquals(Arrays.asList("PZ personnel info", "Gate access", "PZ discipline rules"), functions(groups, 1));
        GridView second = grid(groups, 1);
        second.performItemClick(second.getAdapter().getView(0, null, second), 0, 0);
        assertTrue(Portal.follow(menu) instanceof AtyPZUserInfo);

        Activity attendance = HomeTiles.tile(main, "P511");
        assertTrue(attendance instanceof AtyPZAttendance);
        assertEquals("Late 5 min", text(attendance, "attendance_result"));
        assertEquals("A08", text(attendance, "attendance_code"));
        assertEquals("08:00-17:00", text(attendance, "attendance_time"));
        String punches = Portal.texts(Portal.find(attendance, "ly_listView")).toString();
        assertTrue(punches, punches.contains("08:05") && punches.contains("17:02"));

        // the floating button (attendanceDetailUrl) opens my overtime records, whose own one (GET_menu_Url) leads back
        until(() -> Portal.find(attendance, "tv_name_suspend").getVisibility() == View.VISIBLE);
        Portal.tap(attendance, "tv_name_suspend");
        Activity fromAttendance = Portal.follow(attendance);
        assertTrue(fromAttendance instanceof AtyPZOvertimeWorkingRecords);
        until(() -> Portal.find(fromAttendance, "tv_name_suspend").getVisibility() == View.VISIBLE);
        Portal.tap(fromAttendance, "tv_name_suspend");
        assertTrue(Portal.follow(fromAttendance) instanceof AtyPZAttendance);

        Activity leave = HomeTiles.tile(main, "P512");
        assertTrue(leave instanceof AtyPZLeaveRecords);
        assertEquals("10", text(leave, "tv_leave_restallday"));
        assertEquals("3", text(leave, "tv_leave_restleaveday"));
        assertEquals("7", text(leave, "tv_leave_restremainday"));

        Activity rules = HomeTiles.tile(main, "P513");
        assertTrue(rules instanceof AtyPZViolateRecord);
        assertEquals("阅读人：Zhang San", text(rules, "tv_name"));
        assertEquals("阅读时间：2026/12/14 09:30", text(rules, "tv_time"));

        Activity forms = HomeTiles.tile(main, "P514");
        assertTrue(forms instanceof AtyAllFormTrack);
        ListView list = (ListView) Portal.find(forms, "form_home_left_listview");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Leave form", ((FormTrackMessage) list.getAdapter().getItem(0)).getTitleName());

        Activity gateForms = HomeTiles.tile(main, "P515");
        assertTrue(gateForms instanceof AtyGoodsGateList);
        ListView kinds = (ListView) Portal.find(gateForms, "listview_safe");
        View goodsPass = kinds.getAdapter().getView(0, null, kinds);
        assertEquals(Arrays.asList("物品放行申請單", "1"), Portal.texts(goodsPass));
        goodsPass.findViewById(R.id.ly_01).performClick();
        Activity passes = Portal.follow(gateForms);
        assertTrue(passes instanceof AtyGoodsTraffic);
        ListView days = (ListView) Portal.find(passes, "listview_parent");
        View day = days.getAdapter().getView(0, null, days);
        assertEquals("2026/12/15", ((TextView) day.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("1", ((TextView) day.findViewById(R.id.tv_wait_num)).getText().toString());

        Activity info = HomeTiles.tile(main, "P516");
        assertTrue(info instanceof AtyPZUserInfo);
        assertEquals("Assembly", text(info, "tv_dept_name"));
        assertEquals("13800000001", text(info, "tv_mobile_tel"));
        assertEquals("Plant A", text(info, "tv_main_work_factiory"));

        Activity overtime = HomeTiles.tile(main, "P517");
        assertTrue(overtime instanceof AtyPZOvertimeWorkingRecords);
        assertEquals("12H", text(overtime, "tv_overtime_g1"));
        assertEquals("10H", text(overtime, "tv_overtime_pre_g1"));

        // the forms waiting for my signature, by type; a liaison form among them opens its briefs
        Activity toSign = HomeTiles.tile(main, "P518");
        assertTrue(toSign instanceof AtyMOFormSign);
        ListView types = (ListView) Portal.find(toSign, "lv_form_sign_title_list");
        View type = types.getAdapter().getView(0, null, types);
        assertEquals("Liaison forms", ((TextView) type.findViewById(R.id.tv_form_sign_type_name)).getText().toString());
        ListView waiting = (ListView) type.findViewById(R.id.lv_type_detail);
        View form = waiting.getAdapter().getView(0, null, waiting);
        assertEquals("工程联络单", ((TextView) form.findViewById(com.zentaria.dallas_core.R.id.tv_name)).getText().toString());
        assertEquals("2", ((TextView) form.findViewById(R.id.tv_content)).getText().toString());
        waiting.performItemClick(form, 0, 0);
        Activity liaison = Portal.follow(toSign);
        assertTrue(liaison instanceof AtyLiaison);
        assertEquals("工程联络单", text(liaison, "title"));
        View brief = ((ViewGroup) Portal.find(liaison, "ly_liaison_list")).getChildAt(0);
        assertEquals("Line 3 fixture change", ((TextView) brief.findViewById(R.id.tv_brief_title)).getText().toString());
        ListView lines = (ListView) brief.findViewById(R.id.lv_brief);
        View line = lines.getAdapter().getView(0, null, lines);
        assertEquals("Applicant", ((TextView) line.findViewById(com.zentaria.dallas_core.R.id.tv_name)).getText().toString());
        assertEquals("Li Si", ((TextView) line.findViewById(R.id.tv_content)).getText().toString());

        // my gate access: the summary by area, each business unit's valid and barred passes
        Activity guard = HomeTiles.tile(main, "P519");
        assertTrue(guard instanceof AtyPZEntranceGuard);
        ListView records = (ListView) Portal.find(guard, "entrance_listview_detail");
        View head = records.getAdapter().getView(records.getHeaderViewsCount(), null, records);
        ListView areas = (ListView) head.findViewById(R.id.entrance_listview_total);
        View area = areas.getAdapter().getView(0, null, areas);
        assertEquals("Plant A", ((TextView) area.findViewById(R.id.entrance_up_tx)).getText().toString());
        ListView units = (ListView) area.findViewById(R.id.entrance_up_listView);
        View unit = units.getAdapter().getView(0, null, units);
        assertEquals("Assembly", ((TextView) unit.findViewById(R.id.entrance_item_bu)).getText().toString());
        assertEquals("12", ((TextView) unit.findViewById(R.id.entrance_item_effective)).getText().toString());
        assertEquals("1", ((TextView) unit.findViewById(R.id.entrance_item_forbid)).getText().toString());

        // the PZ leave form offers the served leave types, the first chosen with its rule
        Activity leaveForm = HomeTiles.tile(main, "P526");
        assertTrue(leaveForm instanceof AtyPZVacateType);
        assertEquals("Annual leave", text(leaveForm, "vacate_btn_list1"));
        assertEquals("Annual leave is taken in whole days.", text(leaveForm, "vacate_textView_explain"));
        assertEquals(View.GONE, Portal.find(leaveForm, "vacate_btn_list2").getVisibility());

        // agreeing to the goods pass offline only shows the network dialog; back online, agree sends it
        ConnectivityManager network = (ConnectivityManager) passes.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        int signs = Portal.backendTable("pzGoodsSigns").size();
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        Portal.tap(passes, "ck_all");
        Portal.tap(passes, "btn_agree");
        ShadowDialog.getLatestDialog().dismiss();
        Shadows.shadowOf(network).setActiveNetworkInfo(online);
        Portal.tap(passes, "btn_agree");
        assertEquals(signs + 1, Portal.backendTable("pzGoodsSigns").size());
    }

    /**
     * As lisi. The PZ leave application: the server's notice (HR-WorkflowLeaveMessage), the type check (CLI)
     * opens the form, the picked times give my balance (GLBI), my password (CPCOM) lets the submit (SLF) through, and form
     * tracking then lists it; its second tab (MoveOffice.svc/FCFT) my closed forms by month; a cancel (CFFI) without a
     * reason is refused, with one the form leaves the list. A form
     * waiting for my signature shows its rows (WorkFlow.svc/GWSL); a change of my personal info is kept (CUEI).
     * The HR grid's rows 10 (form signing) and 1304, 1319 (performance) pass my password check first.
     */
    @Test
    public void lisiTracksCancelsAndAppliesForLeave() throws Exception {
        Activity main = Portal.logIn("lisi", "654321");

        Activity type = HomeTiles.tile(main, "P526");
        assertTrue(type instanceof AtyPZVacateType);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(Portal.texts(notice.getWindow().getDecorView()).contains("Before you apply"));
        button(notice.getWindow().getDecorView(), type.getString(android.R.string.ok)).performClick();
        Portal.tap(type, "vacate_btn_down");
        Activity form = Portal.follow(type);
        assertTrue(form instanceof AtyPZVacateSubmit);
        for (String time : new String[] {"vacate_form_textView2", "vacate_form_textView4"}) {
            Portal.tap(form, time);
            ShadowDialog.getLatestDialog().findViewById(R.id.alertOk).performClick();
            Portal.settle();
        }
        assertEquals("8", ((TextView) Portal.find(form, "vacate_form_textView5")).getText().toString());
        assertEquals("56", ((TextView) Portal.find(form, "vacate_form_textView6")).getText().toString());
        Portal.type(form, "vacate_edittext_reason", "Family visit");
        Portal.tap(form, "vacate_submit_btn");
        Intent ask = Shadows.shadowOf(form).getNextStartedActivity();
        Activity password = Portal.start(ask);
        assertTrue(password instanceof CheckPwdLoginActivity);
        Portal.type(password, "salary_pwd_login_content", "654321");
        Portal.tap(password, "bt_salary_pwd_login_confirm");
        until(password::isFinishing);
        Shadows.shadowOf(form).receiveResult(ask, Shadows.shadowOf(password).getResultCode(), Shadows.shadowOf(password).getResultIntent());
        until(() -> form.getString(R.string.leave_application_submitted_successfully).equals(text(form, "vacate_hint")));
        assertEquals(form.getString(R.string.leave_application_submitted_successfully), text(form, "vacate_hint"));

        Activity again = HomeTiles.tile(main, "P514");
        ListView mine = (ListView) Portal.find(again, "form_home_left_listview");
        assertEquals(1, mine.getAdapter().getCount());
        FormTrackMessage submitted = (FormTrackMessage) mine.getAdapter().getItem(0);
        assertEquals("Leave form", submitted.getTitleName());
        assertEquals("Family visit", submitted.getUp().get(2).getContent());

        // the closed forms' tab lists them by month; the leave just sent is cancelled, with a reason
        Activity forms = again;
        ListView ongoing = mine;
        Portal.tap(forms, "form_track_right");
        ListView closed = (ListView) Portal.find(forms, "form_home_right_listview");
        assertEquals(1, closed.getAdapter().getCount());
        FormTrackMessage month = (FormTrackMessage) closed.getAdapter().getItem(0);
        assertEquals("Leave form", month.getList().get(0).getTitleName());
        Portal.tap(forms, "form_track_left");
        ongoing.getAdapter().getView(0, null, ongoing).findViewById(R.id.form_cancel).performClick();
        Portal.tap(forms, "btn_confirm");
        assertEquals("请填取消原因", ShadowToast.getTextOfLatestToast());
        Portal.type(forms, "et_reason", "Plans changed");
        Portal.tap(forms, "btn_confirm");
        assertEquals("取消表单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ongoing.getAdapter().getCount());

        // a form waiting for my signature opens its rows (WorkFlow.svc/GWSL)
        Activity toSign = HomeTiles.tile(main, "P518");
        ListView types = (ListView) Portal.find(toSign, "lv_form_sign_title_list");
        View kind = types.getAdapter().getView(0, null, types);
        assertEquals("Overtime forms", ((TextView) kind.findViewById(R.id.tv_form_sign_type_name)).getText().toString());
        ListView waiting = (ListView) kind.findViewById(R.id.lv_type_detail);
        waiting.performItemClick(waiting.getAdapter().getView(0, null, waiting), 0, 0);
        Activity detail = Portal.follow(toSign);
        assertTrue(detail instanceof AtyFormDetail);
        List<String> shown = Portal.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Line change-over"));

        // a change of my personal info (PersonalInfo.svc/CUEI) is taken, and the info screen then shows it
        Activity info = HomeTiles.tile(main, "P516");
        Portal.tap(info, "btn_modify");
        Activity modify = Portal.follow(info);
        Portal.type(modify, "modify_phone", "13900000002");
        Portal.tap(modify, "btn_save");
        assertEquals("13900000002", text(HomeTiles.tile(main, "P516"), "tv_mobile_tel"));

        // the HR grid's row 10 asks my password (an empty one is refused), its check (WorkFlow.svc/GWSTT) opens form signing
        Activity signCheck = AtyMenuJobsTest.openFromGrid("A0", "10");
        assertEquals("表单签核", text(signCheck, "salary_pwd_login_title"));
        Portal.tap(signCheck, "bt_salary_pwd_login_confirm");
        assertEquals(signCheck.getString(R.string.please_enter_the_password), ShadowToast.getTextOfLatestToast());
        Portal.type(signCheck, "salary_pwd_login_content", "654321");
        Portal.tap(signCheck, "bt_salary_pwd_login_confirm");
        until(signCheck::isFinishing);
        Activity signing = Portal.follow(signCheck);
        assertTrue(signing instanceof AtyNewMOFormSign);
        assertEquals("Form signing", text(signing, "title"));
        // its groups (the menu rows under 10), each headed by its name, with a grid of its functions; a tap opens its screen
        GridView groups = (GridView) Portal.find(signing, "gridview");
        assertEquals(2, groups.getAdapter().getCount());
        assertEquals("Waiting for me", ((TextView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.tv_functions_item_tag)).getText().toString());
        assertEquals(Arrays.asList("Forms to sign", "Goods and gate forms"), functions(groups, 0));
        assertEquals(Arrays.asList("Form tracking"), functions(groups, 1));
        GridView grid = grid(groups, 1);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(Portal.follow(signing) instanceof AtyAllFormTrack);

        // rows 1304 and 1319 check my password (InforQuery.svc/GASI), whose answer lists my assessments
        for (String row : new String[] {"1304", "1319"}) {
            Activity check = AtyMenuJobsTest.openFromGrid("A0", row);
            assertEquals("绩效查询", text(check, "salary_pwd_login_title"));
            Portal.type(check, "salary_pwd_login_content", "654321");
            Portal.tap(check, "bt_salary_pwd_login_confirm");
            until(check::isFinishing);
            Activity performance = Portal.follow(check);
            assertTrue(performance instanceof AtyPerformanceQuery);
            ListView periods = (ListView) Portal.find(performance, "lv_performance_query");
            View period = periods.getAdapter().getView(0, null, periods);
            assertEquals("2025", ((TextView) period.findViewById(R.id.tv_performance_year)).getText().toString());
            assertEquals("B+", ((TextView) period.findViewById(R.id.tv_performance_yearend)).getText().toString());
            assertEquals("A", ((TextView) period.findViewById(R.id.tv_performance_yearmiddle)).getText().toString());
            assertEquals(2, periods.getAdapter().getCount());
        }
    }

    /** The keyed leave form (AtyPZVacateSubmit with a KEY_URL) sends the deputy flag and the reason each under its name. */
    @Test
    public void keyedLeaveQueryNamesDeputyFlagAndReason() {
        String query = String.format(new ServiceUrls().submitLeaveQuery,
                "E1", "pw", "B", "S", "2025-01-02", "08:00", "2025-01-02", "17:00", "N", "Family visit", "W1");
        assertTrue(query, query.endsWith("&endTime=17:00&IsDeputy=N&reason=Family visit&signId=W1"));
    }

    /** The grid of functions of that group row of the list. */
    private static GridView grid(AdapterView<?> groups, int row) {
        return (GridView) groups.getAdapter().getView(row, null, groups).findViewById(R.id.gv_functions_item);
    }

    /** The names shown in the grid of that group row of the list. */
    private static List<String> functions(AdapterView<?> groups, int row) {
        GridView grid = grid(groups, row);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.addAll(Portal.texts(grid.getAdapter().getView(i, null, grid)));
        }
        return names;
    }

    /** The button with that text inside the view. */
    private static Button button(View v, String text) {
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
            return (Button) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = button(((ViewGroup) v).getChildAt(i), text);
            if (b != null) {
                return b;
            }
        }
        return null;
    }
}
