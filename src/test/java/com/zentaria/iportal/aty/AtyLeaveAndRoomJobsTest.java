package com.zentaria.iportal.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportalandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Leave tracking (a form cancelled with a reason), days-off and resignation tracking, the nursing-room seats, the service robot, the allowance and overtime statements, announcements, a server-configured statement, an out-of-office application, the resignation handover, the online report's sign-in, the daily work hours, the week's tasks, door access, the contest scores, the online service, the induction surveys and the paid-leave attachments: rows of the HR self-service grid. */
@RunWith(RobolectricTestRunner.class)
public class AtyLeaveAndRoomJobsTest {

    private static String text(Activity a, String id) {
        return ((TextView) Portal.find(a, id)).getText().toString();
    }

    @Test
    public void leaveAndResignationFormsAreTrackedAndTheSeatsListed() throws Exception {
        Portal.logIn("zhangsan", "123456");

        // my leave form under signing; a cancel with a reason is sent, the form shows cancelled
        Activity track = AtyMenuJobsTest.openFromGrid("A0", "A122");
        assertEquals("LV2026120001", text(track, "vacate_code"));
        assertEquals("簽核中", text(track, "vacate_state"));
        assertEquals("Annual leave", text(track, "vacate_track_type"));
        Portal.tap(track, "vacate_form_cancel");
        Portal.type(track, "et_reason", "Plans changed");
        Portal.tap(track, "btn_confirm");
        assertEquals(track.getString(R.string.the_leave_application), ShadowToast.getTextOfLatestToast());
        assertEquals("已取消", text(track, "vacate_state"));

        // a leave request: the company's leave types, the chosen type checked opens the form, which
        // comes with today, the day's shift, the hours and the balance; without a reason it is refused, with one it is sent
        Activity type = AtyMenuJobsTest.openFromGrid("A0", "A201");
        if (!"Annual leave".equals(text(type, "vacate_btn_list1"))) {
            // the types load once the leave notice (Agreement-GetAgreement, another part's call) has nothing to agree to
            java.lang.reflect.Method types = AtyVacateType.class.getDeclaredMethod("initDataOnline");
            types.setAccessible(true);
            types.invoke(type);
            Portal.settle();
        }
        assertEquals("Annual leave", text(type, "vacate_btn_list1"));
        assertTrue(text(type, "vacate_textView_explain").startsWith("Paid days of the year"));
        Portal.tap(type, "vacate_btn_down");
        Activity form = Portal.start(Portal.next(type));
        java.text.SimpleDateFormat chinaDay = new java.text.SimpleDateFormat("yyyy/MM/dd");
        chinaDay.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai")); // the form's today is the company's (China) day
        String today = chinaDay.format(new java.util.Date());
        assertEquals(java.util.Arrays.asList(today, "08:00", today, "17:00", "8", "8", "HA2026-E10001", "32"),
                java.util.Arrays.asList(text(form, "vacate_form_textView1"), text(form, "vacate_form_textView2"), text(form, "vacate_form_textView3"),
                        text(form, "vacate_form_textView4"), text(form, "vacate_form_textView5"), text(form, "vacate_form_textView6"),
                        text(form, "vacate_form_textView7"), text(form, "vacate_form_textView8")));
        Portal.tap(form, "vacate_submit_btn");
        assertEquals(form.getString(R.string.please_fill_in_the6), ShadowToast.getTextOfLatestToast());
        Portal.type(form, "vacate_edittext_reason", "Moving house");
        Portal.tap(form, "vacate_submit_btn");
        assertEquals(form.getString(R.string.leave_application_submitted_successfully), text(form, "vacate_hint"));
        assertEquals("", text(form, "vacate_form_textView1"));

        // my days-off form, its hours and reason
        Activity daysOff = AtyMenuJobsTest.openFromGrid("A0", "A125");
        assertEquals("TX2026120003", text(daysOff, "tv_form_code"));
        assertEquals("4", text(daysOff, "tv_leave_hours"));
        assertEquals("Doctor's appointment", text(daysOff, "tv_leave_reason"));

        // my resignation form's number, status and the route it took
        Activity resign = AtyMenuJobsTest.openFromGrid("A0", "A124");
        assertEquals("DM2026120007", text(resign, "tv_leave_application_trace_oddnums"));
        assertEquals("Under review", text(resign, "tv_leave_application_trace_status"));
        assertEquals(2, ((android.widget.ListView) Portal.find(resign, "lv_leave_application_process_workflow")).getAdapter().getCount());

        // the nursing room's free seats
        Activity room = AtyMenuJobsTest.openFromGrid("A0", "A123");
        GridView seats = (GridView) Portal.find(room, "gridview");
        assertEquals(2, seats.getAdapter().getCount());
        assertEquals("201-1", ((TextView) seats.getAdapter().getView(0, null, seats).findViewById(com.zentaria.dallas_mo.R.id.tv_title)).getText().toString());

        // the service robot's page opens for this user
        Activity robot = AtyMenuJobsTest.openFromGrid("A0", "A126");
        String page = org.robolectric.Shadows.shadowOf((android.webkit.WebView) Portal.find(robot, "webView")).getLastLoadedUrl();
        assertTrue(page, page.contains("robot_iportal/#/index?userid=E10001&roleid="));
    
        // the key-post allowance statements of the year; a tap opens the month's statement
        Activity allowance = AtyMenuJobsTest.openFromGrid("A0", "A127");
        android.widget.ListView months = (android.widget.ListView) Portal.find(allowance, "ll_key_allowance");
        assertEquals(2, months.getAdapter().getCount());
        android.view.View november = months.getAdapter().getView(0, null, months);
        assertEquals("2026-11", ((TextView) november.findViewById(R.id.tv_key_post_allowance_month)).getText().toString());
        assertEquals("21", ((TextView) november.findViewById(R.id.tv_key_post_allowance_k)).getText().toString());
        november.findViewById(R.id.ll_key_post_allowance_status).performClick();
        Activity book = Portal.start(Portal.next(allowance));
        assertEquals("21", text(book, "tv_Key_post_allowance_book_k"));

        // the overtime consent forms of the year
        Activity consent = AtyMenuJobsTest.openFromGrid("A0", "A128");
        assertTrue(Portal.texts(Portal.find(consent, "overtime_listView")).contains("2026-11"));

        // the paid-overtime statements of the year, with the hours by kind
        Activity statement = AtyMenuJobsTest.openFromGrid("A0", "A129");
        java.util.List<String> shown = Portal.texts(Portal.find(statement, "affirm_listView"));
        assertTrue(shown.toString(), shown.contains("2026-11") && shown.contains("10H"));

        // the announcements of the first type
        Activity notices = AtyMenuJobsTest.openFromGrid("A0", "A130");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the screen shows the answer a second later
        assertTrue(Portal.texts(Portal.find(notices, "notice_listView")).contains("Canteen hours change"));
        // a notice's like (Notice-SetUpNotice) is confirmed and kept
        android.widget.ListView noticeList = (android.widget.ListView) Portal.find(notices, "notice_listView");
        noticeList.getAdapter().getView(noticeList.getHeaderViewsCount(), null, noticeList).findViewById(R.id.notice_up_down).performClick();
        Portal.until(() -> notices.getString(R.string.like_successful).equals(ShadowToast.getTextOfLatestToast()));

        // a statement whose calls the menu row names: the months, a tap opens the month's statement
        Activity mould = AtyMenuJobsTest.openFromGrid("A0", "A131");
        android.widget.ListView statements = (android.widget.ListView) Portal.find(mould, "mould_listView");
        android.view.View month = statements.getAdapter().getView(0, null, statements);
        assertEquals(java.util.Arrays.asList("2026-11", "Unconfirmed"), Portal.texts(month));
        assertEquals(2, ((android.widget.ListView) month.findViewById(R.id.mould_listView_item)).getAdapter().getCount());
        statements.performItemClick(statements.getChildAt(0), 0, 0);
        android.content.Intent open = Portal.next(mould);
        assertEquals(AtyMouldBook.class.getName(), open.getComponent().getClassName());
        assertEquals("Mould-GetConfirmDetail", open.getStringExtra("FunNameDetail"));

        // an out-of-office application: the employee and the day's shift come filled in; without a reason it is refused, with one it is sent
        Activity away = AtyMenuJobsTest.openFromGrid("A0", "A132");
        assertEquals("E10001", text(away, "tv_out_01"));
        assertEquals("D8", text(away, "tv_out_04"));
        assertEquals("17:00", text(away, "tv_out_09"));
        Portal.tap(away, "btn_submit");
        assertEquals(away.getString(R.string.please_fill_in3), ShadowToast.getTextOfLatestToast());
        Portal.type(away, "et_out_10", "Supplier visit");
        Portal.tap(away, "btn_submit");
        assertEquals("Out-of-office form submitted", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(away, "tv_out_06"));

        // the resignation handover: date, type, the attendance still to confirm, the items to hand over; then that attendance
        Activity handover = AtyMenuJobsTest.openFromGrid("A0", "A133");
        assertEquals("2026-12-31", text(handover, "tv_date"));
        assertEquals("Resignation", text(handover, "tv_type"));
        assertEquals(handover.getString(com.example.iddfacelibrary.R.string.to_be_confirmed), text(handover, "tv_confirm"));
        assertTrue(Portal.texts(Portal.find(handover, "lv_detail")).contains("Return the locker key"));
        Portal.tap(handover, "tv_confirm");
        Activity attendance = Portal.start(Portal.next(handover));
        assertEquals("E10001", text(attendance, "tv_userno"));
        assertTrue(Portal.texts(Portal.find(attendance, "lv_detail")).contains("Leave hours"));

        // the online report: without an ID number it is refused; a new hire's ID number opens the base-info page for that hire
        Activity report = AtyMenuJobsTest.openFromGrid("A0", "A142");
        Portal.tap(report, "report_login_bt");
        assertEquals(report.getString(R.string.recommend_idCard_not_null), ShadowToast.getTextOfLatestToast());
        Portal.type(report, "report_password_et", "410100200001011234");
        Portal.tap(report, "report_login_bt");
        android.content.Intent baseInfo = Portal.next(report);
        assertEquals(AtyReportOnlineInputBaseInfo.class.getName(), baseInfo.getComponent().getClassName());
        assertEquals("N20260001", baseInfo.getStringExtra("ACCOUNT"));
        assertEquals("Chen Qi", baseInfo.getStringExtra("NAME"));

        // daily work hours: the server names my hours page and the screen shows it
        Activity hours = AtyMenuJobsTest.openFromGrid("A0", "A143");
        assertEquals("https://portal.example/hours/index.html?emp=E10001",
                org.robolectric.Shadows.shadowOf((android.webkit.WebView) Portal.find(hours, "wv_working_hours")).getLastLoadedUrl());

        // the week's tasks (served with dates around today), grouped by work type; a task opens its daily hours
        Activity week = AtyMenuJobsTest.openFromGrid("A0", "A146");
        android.widget.ListView groups = (android.widget.ListView) Portal.find(week, "today_home_listView");
        assertEquals(1, groups.getAdapter().getCount());
        android.widget.ListView tasks = (android.widget.ListView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.today_home_type_listView);
        android.view.View task = tasks.getAdapter().getView(0, null, tasks);
        assertTrue(Portal.texts(task).contains("Fixture-check"));
        task.findViewById(R.id.today_home_subject).performClick();
        android.content.Intent day = Portal.next(week);
        assertEquals(AtyToDayEveryDay.class.getName(), day.getComponent().getClassName());
        assertEquals("YES", day.getStringExtra("CLICKYESORNO"));
        // the task's work log: the stage is asked for first, then the hours are kept (workLogUrl)
        Activity dayPage = Portal.start(day);
        Portal.type(dayPage, "everyday_hours_edit", "2");
        Portal.type(dayPage, "everyday_content_edit", "Checked line 3");
        Portal.tap(dayPage, "everyday_submit_btn");
        assertEquals("工作阶段不能为空!", ShadowToast.getTextOfLatestToast());
        Portal.tap(dayPage, "everyday_stage_edit");
        android.widget.ListView stages = (android.widget.ListView) Portal.find(dayPage, "activity_application_simaple_lv");
        stages.performItemClick(stages.getAdapter().getView(0, null, stages), 0, 0);
        Portal.tap(dayPage, "everyday_submit_btn");
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        // the task closed with a note (updateTaskFinishedUrl): the week then shows it finished, opened read-only
        Portal.tap(dayPage, "everyday_over_img");
        Activity close = Portal.follow(dayPage);
        Portal.type(close, "over_content_edit", "Fixtures all fine");
        Portal.tap(close, "over_submit_btn");
        assertEquals("结束任务成功!", ShadowToast.getTextOfLatestToast());
        Activity weekAgain = AtyMenuJobsTest.openFromGrid("A0", "A146");
        android.widget.ListView groupsAgain = (android.widget.ListView) Portal.find(weekAgain, "today_home_listView");
        android.widget.ListView tasksAgain = (android.widget.ListView) groupsAgain.getAdapter().getView(0, null, groupsAgain).findViewById(R.id.today_home_type_listView);
        tasksAgain.getAdapter().getView(0, null, tasksAgain).findViewById(R.id.today_home_subject).performClick();
        assertEquals("NO", Portal.next(weekAgain).getStringExtra("CLICKYESORNO"));

        // door access: the areas' totals, then a search for a gate lists the doors that match
        Activity doors = AtyMenuJobsTest.openFromGrid("A0", "A144");
        android.widget.ListView doorList = (android.widget.ListView) Portal.find(doors, "entrance_listview_detail");
        assertTrue(Portal.texts(doorList).contains("Plant A"));
        Portal.type(doors, "entrance_edt_content", "B-07");
        Portal.tap(doors, "entrance_btn_search");
        assertEquals("1", text(doors, "entrance_total_record"));
        android.widget.ListAdapter found = ((android.widget.HeaderViewListAdapter) doorList.getAdapter()).getWrappedAdapter();
        assertEquals(2, found.getCount());
        assertEquals(java.util.Arrays.asList("2026-06-01~2026-12-31", "Gate B-07", "3F", "Forbidden"), Portal.texts(found.getView(1, null, doorList)));

        // the contest's teams in groups of their reports; a team's button opens its scoring
        Activity teams = AtyMenuJobsTest.openFromGrid("A0", "A145");
        assertEquals("Quality", text(teams, "tv_title_01"));
        assertEquals("Delivery", text(teams, "tv_title_03"));
        assertEquals(1, ((GridView) Portal.find(teams, "score_home_gridview_3")).getAdapter().getCount());
        Portal.tap(teams, "score_home_item_start");
        android.content.Intent score = Portal.next(teams);
        assertEquals(AtyTDKSystemScore.class.getName(), score.getComponent().getClassName());
        assertEquals("T1", score.getStringExtra("ID"));

        // the online service lists the agents online (name masked); a tap opens the chat with that agent
        Activity agents = AtyMenuJobsTest.openFromGrid("A0", "A147");
        android.widget.ListView online = (android.widget.ListView) Portal.find(agents, "cutomer_list");
        android.view.View agent = online.getAdapter().getView(0, null, online);
        assertEquals(java.util.Arrays.asList("HR****Li2 HR"), Portal.texts(agent));
        agent.findViewById(R.id.textView).performClick();
        android.content.Intent chat = Portal.next(agents);
        assertEquals(AtyCustomServiceOnline.class.getName(), chat.getComponent().getClassName());
        assertEquals("HR desk Li", chat.getStringExtra("who"));

        // the induction: without an ID number it is refused; a new hire's ID number lists the hire's surveys (recruiting API)
        Activity induction = AtyMenuJobsTest.openFromGrid("A0", "A149");
        Portal.tap(induction, "report_login_bt");
        assertEquals("输入的身份证号不能为空", ShadowToast.getTextOfLatestToast());
        Portal.type(induction, "report_password_et", "410100200001011234");
        Portal.tap(induction, "report_login_bt");
        Activity surveys = Portal.start(Portal.next(induction));
        android.widget.ListView surveyList = (android.widget.ListView) Portal.find(surveys, "listview_in");
        assertEquals(1, surveyList.getAdapter().getCount());
        assertTrue(Portal.texts(surveyList.getAdapter().getView(0, null, surveyList)).contains("First-week survey"));

        // my calendar opens on this month, with the month's totals the server counts
        Activity calendar = AtyMenuJobsTest.openFromGrid("A0", "A148");
        assertEquals(new java.text.SimpleDateFormat("yyyy/MM").format(new java.util.Date()), text(calendar, "tv_time"));
        GridView totals = (GridView) Portal.find(calendar, "gv_sum");
        assertEquals("Overtime : 4H", ((TextView) totals.getAdapter().getView(0, null, totals).findViewById(R.id.tv_week_item)).getText().toString());

        // paid-leave attachments: my name and the served dates; the query lists my paid-leave forms still to prove
        Activity attachments = AtyMenuJobsTest.openFromGrid("A0", "A155");
        assertEquals("姓名:  Zhang San", text(attachments, "userName"));
        assertEquals("2026/12/01", text(attachments, "dateStart"));
        Portal.tap(attachments, "query");
        android.widget.ListView forms = (android.widget.ListView) Portal.find(attachments, "lv_leave");
        android.widget.ListAdapter leaveForms = ((android.widget.HeaderViewListAdapter) forms.getAdapter()).getWrappedAdapter();
        assertEquals(1, leaveForms.getCount());
        assertTrue(Portal.texts(leaveForms.getView(0, null, forms)).containsAll(java.util.Arrays.asList("表单号: PL2026120002", "Marriage leave", "Certificate missing")));
    }

    /** a contest of fewer than seven teams opens; the group left without teams shows no title. */
    @Test
    public void aContestOfFewerThanSevenTeamsOpens() throws Exception {
        Portal.logIn("zhangsan", "123456");
        com.alibaba.fastjson.JSONArray teams = ((com.alibaba.fastjson.JSONObject) Portal.backendTable("tdkScoreHomes").get(0)).getJSONArray("ScoreItem");
        java.util.List<Object> all = new java.util.ArrayList<>(teams);
        teams.subList(4, teams.size()).clear();
        try {
            Activity contest = AtyMenuJobsTest.openFromGrid("A0", "A145");
            assertEquals("Quality", text(contest, "tv_title_01"));
            assertEquals("", text(contest, "tv_title_03"));
        } finally {
            teams.clear();
            teams.addAll(all);
        }
    }

    /** a task's work log with hours that are no number (a lone ".") is refused with a toast, the screen stays. */
    @Test
    public void aLoneDotAsTheWorkHoursIsRefusedWithAToast() throws Exception {
        Portal.logIn("zhangsan", "123456");
        Activity week = AtyMenuJobsTest.openFromGrid("A0", "A146");
        android.widget.ListView groups = (android.widget.ListView) Portal.find(week, "today_home_listView");
        android.widget.ListView tasks = (android.widget.ListView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.today_home_type_listView);
        tasks.getAdapter().getView(0, null, tasks).findViewById(R.id.today_home_subject).performClick();
        Activity dayPage = Portal.start(Portal.next(week));
        Portal.tap(dayPage, "everyday_stage_edit");
        android.widget.ListView stages = (android.widget.ListView) Portal.find(dayPage, "activity_application_simaple_lv");
        stages.performItemClick(stages.getAdapter().getView(0, null, stages), 0, 0);
        Portal.type(dayPage, "everyday_hours_edit", ".");
        Portal.type(dayPage, "everyday_content_edit", "Checked line 3");
        Portal.tap(dayPage, "everyday_submit_btn");
        assertEquals("工作时数格式不正确!", ShadowToast.getTextOfLatestToast());
    }

    /** a like tapped offline is not kept as done; once online again the like is sent and confirmed. */
    @Test
    public void aNoticeLikedOfflineCanBeLikedOnceOnline() throws Exception {
        Portal.logIn("zhangsan", "123456");
        for (Object row : Portal.backendTable("notices")) {
            for (Object notice : ((com.alibaba.fastjson.JSONObject) row).getJSONArray("List2")) {
                ((com.alibaba.fastjson.JSONObject) notice).put("IsPraise", "N");
            }
        }
        Activity notices = AtyMenuJobsTest.openFromGrid("A0", "A130");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        android.widget.ListView noticeList = (android.widget.ListView) Portal.find(notices, "notice_listView");
        com.zentaria.iportal.app.AppPrefs.setNetworkState(notices, false);
        noticeList.getAdapter().getView(noticeList.getHeaderViewsCount(), null, noticeList).findViewById(R.id.notice_up_down).performClick();
        com.zentaria.iportal.app.AppPrefs.setNetworkState(notices, true);
        noticeList.getAdapter().getView(noticeList.getHeaderViewsCount(), null, noticeList).findViewById(R.id.notice_up_down).performClick();
        Portal.until(() -> notices.getString(R.string.like_successful).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(notices.getString(R.string.like_successful), ShadowToast.getTextOfLatestToast());
    }

    /** days off asked for after the notice is agreed to, a days-off form cancelled; the day's memos added, changed and removed. */
    @Test
    public void daysOffIsAskedForAfterTheNoticeAndTheDaysMemosAreKept() throws Exception {
        Portal.logIn("zhangsan", "123456");

        // days off, behind the password: the notice comes first (agreed to); today's work hours fill the times;
        // without a reason the form is refused; with one and the password again it is sent
        Activity gate = Portal.start(AtyMenuJobsTest.tap("A0", "A157"));
        Portal.type(gate, "salary_pwd_login_content", "123456");
        Portal.tap(gate, "bt_salary_pwd_login_confirm");
        Activity daysOff = Portal.follow(gate);
        android.app.Dialog notice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Days-off notice", ((TextView) notice.findViewById(com.zentaria.dallas_core.R.id.tv_name)).getText().toString());
        notice.findViewById(R.id.btn_confirm).performClick();
        Portal.settle();
        assertTrue(daysOff.toString(), !daysOff.isFinishing());
        assertEquals("08:00", text(daysOff, "tv_start_time"));
        assertEquals("17:00", text(daysOff, "tv_end_time"));
        Portal.tap(daysOff, "btn_submit");
        assertEquals(daysOff.getString(R.string.modaysoff_reason), ShadowToast.getTextOfLatestToast());
        Portal.type(daysOff, "ed_reason", "Family visit");
        Portal.tap(daysOff, "btn_submit");
        android.content.Intent ask = Portal.next(daysOff);
        Activity password = Portal.start(ask);
        Portal.type(password, "salary_pwd_login_content", "123456");
        Portal.tap(password, "bt_salary_pwd_login_confirm");
        org.robolectric.Shadows.shadowOf(daysOff).receiveResult(ask, org.robolectric.Shadows.shadowOf(password).getResultCode(),
                org.robolectric.Shadows.shadowOf(password).getResultIntent());
        Portal.settle();
        assertEquals(daysOff.getString(R.string.submitted_successfully), text(daysOff, "tv_hint"));

        // the form just sent is the one tracked; it is cancelled with a reason and shows so
        Activity track = AtyMenuJobsTest.openFromGrid("A0", "A125");
        assertEquals("Family visit", text(track, "tv_leave_reason"));
        assertEquals("Signing", text(track, "tv_form_status"));
        Portal.tap(track, "btn_cancel_track");
        Portal.type(track, "et_reason", "Plans changed");
        Portal.tap(track, "btn_confirm");
        assertEquals(track.getString(R.string.canceled_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("Cancelled", text(track, "tv_form_status"));

        // the calendar's add button lists today's periods with my memos; one added to the afternoon is listed,
        // then changed, then removed
        Activity calendar = AtyMenuJobsTest.openFromGrid("A0", "A148");
        Portal.tap(calendar, "img_menu_add");
        Activity memos = Portal.follow(calendar);
        assertEquals(3, periods(memos).getCount());
        assertTrue(Portal.texts(period(memos, 0)).contains("Line 3 safety walk"));
        period(memos, 1).findViewById(R.id.rl_memo_add).performClick();
        assertEquals("Buy safety shoes", memo(memos, "Buy safety shoes", null));
        period(memos, 1).findViewById(R.id.ll_memo_detail).performClick();
        assertEquals("Buy safety shoes and gloves", memo(memos, "Buy safety shoes and gloves", null));
        period(memos, 1).findViewById(R.id.ll_memo_detail).performClick();
        assertEquals(null, memo(memos, null, "iv_remove"));
    }

    /** The memo screen the list started: its text typed and saved (or the named button tapped); the afternoon's first memo after the list reloads. */
    private static String memo(Activity memos, String content, String button) throws Exception {
        android.content.Intent open = Portal.next(memos);
        Activity edit = Portal.start(open);
        if (content != null) {
            Portal.type(edit, "et_memo_input", content);
        }
        Portal.tap(edit, button != null ? button : "iv_save");
        org.robolectric.Shadows.shadowOf(memos).receiveResult(open, org.robolectric.Shadows.shadowOf(edit).getResultCode(),
                org.robolectric.Shadows.shadowOf(edit).getResultIntent());
        Portal.settle();
        java.util.List<String> shown = Portal.texts(period(memos, 1));
        return shown.size() > 1 ? shown.get(1) : null;
    }

    /** The memo list's periods, its header left out. */
    private static android.widget.ListAdapter periods(Activity memos) {
        return ((android.widget.HeaderViewListAdapter) ((android.widget.ListView) Portal.find(memos, "lv_note_list")).getAdapter()).getWrappedAdapter();
    }

    private static android.view.View period(Activity memos, int position) {
        return periods(memos).getView(position, null, (android.view.ViewGroup) Portal.find(memos, "lv_note_list"));
    }

    /** The Workplace tab's tile that links to that menu row; returns the screen it opens. */
    private static Activity workTile(Activity main, String menuId) throws Exception {
        Portal.tapTab(main, "Workplace");
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.zentaria.iportal.frg.FrgHomeWork) {
                android.view.ViewGroup home = f.getView().findViewById(R.id.home_view);
                for (int s = 0; s < home.getChildCount(); s++) {
                    if (home.getChildAt(s).getTag() instanceof com.zentaria.iportal.bean.HomeFirstItem) {
                        java.util.List<com.zentaria.iportal.bean.HomeSecondItem> items = ((com.zentaria.iportal.bean.HomeFirstItem) home.getChildAt(s).getTag()).getHomeSecondItems();
                        java.util.List<android.view.View> tiles = new java.util.ArrayList<>();
                        tiles(home.getChildAt(s), tiles);
                        for (int i = 0; i < items.size() && i < tiles.size(); i++) {
                            if (menuId.equals(items.get(i).getLinkUrl())) {
                                tiles.get(i).performClick();
                                Portal.settle();
                                return Portal.follow(main);
                            }
                        }
                    }
                }
            }
        }
        throw new AssertionError("no Workplace tile for " + menuId);
    }

    private static void tiles(android.view.View v, java.util.List<android.view.View> out) {
        if (v instanceof android.widget.ImageView && v.hasOnClickListeners()) {
            out.add(v);
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                tiles(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** As lisi: the resignation form (its reasons, an empty form refused, the form sent behind the password), the floating menus of the HR screens, the service robot's answer; the runner application. */
    @Test
    public void liSisResignationFormFloatingMenusAndSupportJobs() throws Exception {
        Activity main = Portal.logIn("lisi", "654321");

        // the resignation form: an empty form is refused; the reasons and the social-security choices are served
        // (the latter only with my base info); its floating button names resignation tracking
        Activity resign = com.zentaria.iportal.life.HomeTiles.tile(main, "H101");
        assertEquals("E10002", text(resign, "leave_account"));
        Portal.tap(resign, "bt_submit");
        assertEquals(resign.getString(R.string.work_content), ShadowToast.getTextOfLatestToast());
        Portal.tap(resign, "bt_main_reason1");
        assertEquals(java.util.Arrays.asList("Personal reasons", "Work reasons"), items(Portal.find(resign, "activity_application_simaple_lv")));
        Portal.tap(resign, "bt_social_security");
        assertEquals(java.util.Arrays.asList("Transfer out", "Stop paying"), items(Portal.find(resign, "activity_application_simaple_lv")));
        assertEquals("Resignation tracking", text(resign, "tv_name_suspend"));
        // filled in and confirmed with the password, the form is sent and kept
        for (String picker : new String[] {"bt_main_reason1", "bt_main_reason2", "bt_second_reason1", "bt_second_reason2", "bt_third_reason1",
                "bt_third_reason2", "bt_social_security", "bt_accumulation_fund", "tv_gongshang"}) {
            Portal.tap(resign, picker);
            android.widget.ListView choices = (android.widget.ListView) Portal.find(resign, "activity_application_simaple_lv");
            choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        }
        Portal.type(resign, "et_urrent_bear", "2026-12-31");
        Portal.type(resign, "et_phone_number", "13800000002");
        Portal.type(resign, "et_leaving_instructions", "Moving home");
        Portal.type(resign, "et_address_whereabouts", "Chengdu");
        Portal.type(resign, "et_turnover_of_advice", "None");
        Portal.tap(resign, "bt_submit");
        android.content.Intent askResign = Portal.next(resign);
        Activity resignPassword = Portal.start(askResign);
        Portal.type(resignPassword, "salary_pwd_login_content", "654321");
        Portal.tap(resignPassword, "bt_salary_pwd_login_confirm");
        org.robolectric.Shadows.shadowOf(resign).receiveResult(askResign, org.robolectric.Shadows.shadowOf(resignPassword).getResultCode(), org.robolectric.Shadows.shadowOf(resignPassword).getResultIntent());
        Portal.settle();
        assertEquals("Resignation application submitted", ShadowToast.getTextOfLatestToast());
        assertTrue(resign.isFinishing());

        // no runner, I am offered the runner application on the errands' "mine" tab; its form shows the server's
        // notice (AppFrame.svc/GMSG) and stops at the first thing missing, here the ID photos (taken with the camera)
        Activity errands = com.zentaria.iportal.life.HomeTiles.tile(main, "P551");
        Portal.tap(errands, "ll_mine");
        Portal.tap(errands, "rl_apply_runningman");
        Activity runner = Portal.follow(errands);
        assertEquals("Runners take errands in their free time. Bring your ID card photos; the deposit is 100.00.", text(runner, "tv_notices"));
        Portal.type(runner, "et_idcard", "110101199202022345");
        Portal.type(runner, "et_place", "Dormitory 3, room 306");
        Portal.type(runner, "et_phone", "13800000002");
        Portal.type(runner, "et_alipay_account", "lisi@example.com");
        Portal.tap(runner, "btn_submit");
        assertEquals(runner.getString(R.string.front_photo_of_id), ShadowToast.getTextOfLatestToast());

        // the floating buttons of leave records, overtime records and annual leave open the related screen
        Activity year = workTile(main, "W203");
        assertEquals("Leave records", text(year, "tv_name_suspend"));
        Portal.tap(year, "tv_name_suspend");
        assertEquals(AtyLeaveRecords.class.getName(), Portal.next(year).getComponent().getClassName());
        assertEquals("Apply for overtime", text(workTile(main, "W202"), "tv_name_suspend"));
        assertEquals("Annual leave", text(workTile(main, "W201"), "tv_name_suspend"));

        // the Service tab's "Payslip" question gets the robot's answer
        Portal.tapTab(main, "Service");
        tapText(Portal.find(main, "menuList"), "Payslip");
        Activity robot = Portal.start(Portal.next(main));
        assertEquals("Payslips are under Workplace, Salary, on the 10th of each month.", text(robot, "answer_content"));
        // the tapped question is also sent (ServerRequests: svc/sendRequestUrlFormat) and kept under my Uid
        java.util.List<?> asked = Portal.backendTable("serviceRequests");
        Portal.until(() -> !asked.isEmpty());
        com.alibaba.fastjson.JSONObject question = (com.alibaba.fastjson.JSONObject) asked.get(asked.size() - 1);
        assertEquals("10002 -3 Payslip", question.getString("Uid") + " " + question.getString("FuncId") + " " + question.getString("Content"));

        // certificates (grid row A160) list my licences
        Activity licences = AtyMenuJobsTest.openFromGrid("A0", "A160");
        android.widget.ListView licenceList = (android.widget.ListView) Portal.find(licences, "li_certificate_list");
        assertEquals(2, licenceList.getAdapter().getCount());
        assertTrue(items(licenceList).contains("Electrician certificate"));

        // internal referral: my base info fills the factory; an empty name is refused, a filled form is sent
        Activity referral = AtyMenuJobsTest.openFromGrid("A0", "A139");
        Portal.tap(referral, "iv_no_recommend_info");
        Activity recommend = Portal.start(Portal.next(referral));
        assertEquals("Plant A", text(recommend, "bt_want_recommend_factory"));
        Portal.tap(recommend, "bt_want_recommend_submit");
        assertEquals(recommend.getString(R.string.recommend_name_not_null), ShadowToast.getTextOfLatestToast());

        // factory support: enrolling in a demand, confirmed with the password, is kept
        Activity demands = AtyMenuJobsTest.openFromGrid("F0", "F119");
        ((android.view.ViewGroup) Portal.find(demands, "rv_support")).getChildAt(1).findViewById(R.id.tv_support_detail).performClick();
        Activity apply = Portal.start(Portal.next(demands));
        Portal.tap(apply, "tv_summit");
        android.content.Intent askEnrol = Portal.next(apply);
        Activity enrolPassword = Portal.start(askEnrol);
        Portal.type(enrolPassword, "salary_pwd_login_content", "654321");
        Portal.tap(enrolPassword, "bt_salary_pwd_login_confirm");
        org.robolectric.Shadows.shadowOf(apply).receiveResult(askEnrol, org.robolectric.Shadows.shadowOf(enrolPassword).getResultCode(), org.robolectric.Shadows.shadowOf(enrolPassword).getResultIntent());
        Portal.settle();
        assertEquals("You are enrolled for this support", ShadowToast.getTextOfLatestToast());
        assertEquals(apply.getString(R.string.factory_cancel_support), text(apply, "tv_summit"));
    }

    @Test
    public void theOnlineReportsWorkPageKeepsTheLeaveReasonPickedBefore() throws Exception {
        // the online report's work page: opened the first time (the pages before pass the leave reason keys
        // without values), the first stored reason is shown; opened again with the reason picked before, that one
        Portal.logIn("zhangsan", "123456");
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        java.util.List<com.zentaria.iportal.bean.TLastWorkLeaveReason> reasons =
                new com.zentaria.iportal.dao.OfflineDBHelper(app).queryLastWorkLeaveReasons();
        android.content.Intent first = new android.content.Intent(app, AtyReportOnlineInputWorkInfo.class)
                .putExtra("isTyUser", "0").putExtra("majorBeans", new com.zentaria.iportal.bean.ReportOnlineBean())
                .putExtra("report_leave_reason", (String) null).putExtra("report_leave_reason_id", (String) null);
        Activity work = Portal.start(AtyReportOnlineInputWorkInfo.class, first);
        assertEquals(reasons.get(0).getTLWLRName(), text(work, "report_leave_reason"));

        android.content.Intent again = new android.content.Intent(first)
                .putExtra("report_leave_reason", reasons.get(1).getTLWLRName())
                .putExtra("report_leave_reason_id", reasons.get(1).getTLWLRId());
        work = Portal.start(AtyReportOnlineInputWorkInfo.class, again);
        assertEquals(reasons.get(1).getTLWLRName(), text(work, "report_leave_reason"));
    }

    /** As lisi: a resignation reason changed after its sub-reason was picked needs a sub-reason from the new list. */
    @Test
    public void aChangedResignationReasonSendsASubReasonOfItsOwn() throws Exception {
        Activity resign = com.zentaria.iportal.life.HomeTiles.tile(Portal.logIn("lisi", "654321"), "H101");
        // Personal reasons / Further study, then Work reasons: the sub-reason picked before is cleared
        for (String[] pick : new String[][] {{"bt_main_reason1", "0"}, {"bt_main_reason2", "0"}, {"bt_main_reason1", "1"},
                {"bt_second_reason1", "0"}, {"bt_second_reason2", "0"}, {"bt_third_reason1", "0"}, {"bt_third_reason2", "0"},
                {"bt_social_security", "0"}, {"bt_accumulation_fund", "0"}, {"tv_gongshang", "0"}}) {
            Portal.tap(resign, pick[0]);
            android.widget.ListView choices = (android.widget.ListView) Portal.find(resign, "activity_application_simaple_lv");
            int at = Integer.parseInt(pick[1]);
            choices.performItemClick(choices.getAdapter().getView(at, null, choices), at, at);
        }
        Portal.type(resign, "et_urrent_bear", "2026-12-31");
        Portal.type(resign, "et_phone_number", "13800000002");
        Portal.type(resign, "et_leaving_instructions", "Moving home");
        Portal.type(resign, "et_address_whereabouts", "Chengdu");
        Portal.type(resign, "et_turnover_of_advice", "None");
        Portal.tap(resign, "bt_submit");
        assertEquals(resign.getString(R.string.reason_one), ShadowToast.getTextOfLatestToast());
        // Work reasons / Pay is sent
        Portal.tap(resign, "bt_main_reason2");
        android.widget.ListView subReasons = (android.widget.ListView) Portal.find(resign, "activity_application_simaple_lv");
        assertEquals(java.util.Arrays.asList("Pay", "Working hours"), items(subReasons));
        subReasons.performItemClick(subReasons.getAdapter().getView(0, null, subReasons), 0, 0);
        Portal.tap(resign, "bt_submit");
        android.content.Intent askResign = Portal.next(resign);
        Activity resignPassword = Portal.start(askResign);
        Portal.type(resignPassword, "salary_pwd_login_content", "654321");
        Portal.tap(resignPassword, "bt_salary_pwd_login_confirm");
        org.robolectric.Shadows.shadowOf(resign).receiveResult(askResign, org.robolectric.Shadows.shadowOf(resignPassword).getResultCode(), org.robolectric.Shadows.shadowOf(resignPassword).getResultIntent());
        Portal.settle();
        assertEquals("Resignation application submitted", ShadowToast.getTextOfLatestToast());
        com.alibaba.fastjson.JSONArray sent = Portal.backendTable("dimissionForms");
        assertEquals("R2", sent.getJSONObject(sent.size() - 1).getString("s4"));
        assertEquals("R21", sent.getJSONObject(sent.size() - 1).getString("s3"));
    }

    /** The texts of a list's rows, from its adapter (rows past the shown ones too). */
    private static java.util.List<String> items(android.view.View list) {
        android.widget.ListAdapter adapter = ((android.widget.ListView) list).getAdapter();
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.addAll(Portal.texts(adapter.getView(i, null, (android.view.ViewGroup) list)));
        }
        return out;
    }

    /** Taps the view under v that shows that text. */
    private static void tapText(android.view.View v, String text) throws InterruptedException {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            v.performClick();
            Portal.settle();
            return;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            tapText(((android.view.ViewGroup) v).getChildAt(i), text);
        }
    }
}
