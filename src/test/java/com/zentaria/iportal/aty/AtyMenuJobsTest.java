package com.zentaria.iportal.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.MenuGuideList;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportalandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** The HR self-service grid (menu A0 served by the stand-in) and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class AtyMenuJobsTest {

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

    public static Activity openFromGrid(String gridMenuId, String menuId) throws Exception {
        return Portal.start(tap(gridMenuId, menuId));
    }

    public static String text(Activity a, String id) {
        return ((TextView) Portal.find(a, id)).getText().toString();
    }

    /** after a certificate's details ask the centre to reload (the "refush" event), a certificate still opens its details. */
    @Test
    public void certificateOpensItsDetailsAfterTheCentreReloads() throws Exception {
        Portal.logIn("zhangsan", "123456");
        Activity certificates = openFromGrid("A0", "A153");
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.zentaria.iportal.event.MessageEvent2("refush"));
        Portal.settle();
        androidx.recyclerview.widget.RecyclerView mine = (androidx.recyclerview.widget.RecyclerView) Portal.find(certificates, "mRecyclerView_mycertificate");
        assertEquals(2, mine.getAdapter().getItemCount());
        mine.getChildAt(0).performClick();
        Intent details = Portal.next(certificates);
        assertNotNull("a certificate opens its details", details);
        assertEquals(com.zentaria.iportal.aty.certificate.CertificateDetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    /** the HR self-service rows, one after the other after one login; then signed out. */
    @Test
    public void hrSelfServiceRowsShowWhatTheServerHolds() throws Exception {
        Portal.logIn("zhangsan", "123456");
        // annual leave shows the balance from the server
        {
            Activity year = openFromGrid("A0", "A101");
            assertTrue(year instanceof AtyLeaveYear);
            assertEquals("16H", text(year, "tv_leave_value1"));
            assertEquals("32H", text(year, "tv_leave_value4"));
        }
        // leave records list the months leave
        {
            Activity records = openFromGrid("A0", "A102");
            assertEquals("12H", text(records, "tv_leave__value1"));
            ListView list = (ListView) Portal.find(records, "lv_leave_records_query");
            assertEquals(2, list.getAdapter().getCount());
        }
        // about checks the servers version and says it is the latest
        {
            Activity about = openFromGrid("A0", "A104");
            assertEquals("About", text(about, "title"));
            assertEquals("4.0.4", text(about, "tv_version_code"));
            Portal.find(about, "version_update_include").performClick();
            Portal.settle();
            assertEquals(about.getString(R.string.it_is_already), ShadowToast.getTextOfLatestToast());
        }
        // overtime records show the hours and the days overtime
        {
            Activity records = openFromGrid("A0", "A105");
            assertEquals("10H", text(records, "tv_overtime_g1"));
            assertEquals("12H", text(records, "tv_overtime_pre_g1"));
            ListView list = (ListView) Portal.find(records, "lv_overtime_working_records_query");
            assertEquals(1, list.getAdapter().getCount());
        }
        // overtime application without a reason is refused
        {
            Activity apply = openFromGrid("A0", "A106");
            Portal.find(apply, "btn_submit").performClick();
            Portal.settle();
            assertEquals(apply.getString(R.string.please_fill_in8), ShadowToast.getTextOfLatestToast());
            assertEquals("14", text(apply, "tv_apply_overtime_working_18"));
        }
        // seniority shows the years of service
        {
            Activity seniority = openFromGrid("A0", "A107");
            assertEquals("6.5" + seniority.getString(R.string.year), text(seniority, "tv_seniority_sum"));
            assertEquals("4.5" + seniority.getString(R.string.year), text(seniority, "tv_seniority_infox"));
        }
        // absenteeism shows the hours and the leave rate
        {
            Activity absent = openFromGrid("A0", "A108");
            assertEquals("8H", text(absent, "not_work_result_count"));
            assertEquals("12%", text(absent, "not_work_leave_warning"));
        }
        // a password gated row goes through the password screen first
        {
            Intent next = tap("A0", "A109");
            assertEquals(com.zentaria.iportal.salary.SalaryPwdLoginActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("A109", next.getStringExtra("FLAG"));
            assertEquals(AtyPerformanceQuery.class.getName(), ((GridViewItemInfo) next.getSerializableExtra("itemInfo")).getAndroidClass());
        }
        // social insurance shows the contributions and numbers
        {
            Activity insure = openFromGrid("A0", "A111");
            assertEquals("800", text(insure, "tv_02_insure"));
            assertEquals("P123", text(insure, "tv_12_insure"));
        }
        // self insurance shows the months reimbursements
        {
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
        // health check shows the result and the doctors advice
        {
            Activity health = openFromGrid("A0", "A114");
            assertEquals("Normal", text(health, "health_tv_one"));
            assertEquals("Keep exercising", text(health, "health_tv_three"));
        }
        // a finished custom report with a favourites button (FavBtn Y) opens the favourites dashboard, its categories as tabs
        {
            Activity mine = openFromGrid("F0", "F114");
            ListView list = (ListView) Portal.find(mine, "listview_info");
            android.widget.ListAdapter requests = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            requests.getView(0, null, list).findViewById(R.id.rl_parent).performClick();
            Activity result = Portal.start(Portal.next(mine));
            assertTrue(Portal.shown(result, "tv_shouchangjia"));
            Portal.tap(result, "tv_shouchangjia");
            Activity favourites = Portal.follow(result);
            assertTrue(favourites instanceof com.zentaria.iportal.aty.pocketManager.PocketLovelyActivity);
            assertEquals(java.util.Arrays.asList("Headcount", "Attendance"), Portal.texts(Portal.find(favourites, "tab_lovely")));
        }
        // the face-recognition setting shows the switch as the server holds it
        {
            Activity face = openFromGrid("A0", "A150");
            assertEquals("Face recognition", text(face, "title"));
            assertTrue(((com.zentaria.iportal.view.SwitchView) Portal.find(face, "switchview")).isOpened());
        }
        // the documents to hand in: the served types, the first chosen with its tip; next opens its photo upload
        {
            Activity types = openFromGrid("A0", "A151");
            assertEquals("Documents", text(types, "title"));
            assertEquals("Marriage certificate", text(types, "tv_hospital_name"));
            assertEquals("Both pages, clearly readable", text(types, "tv_tips"));
            Portal.tap(types, "btn_next");
            Intent upload = Portal.next(types);
            assertEquals(com.zentaria.iportal.aty.onerun.PicUpActivity.class.getName(), upload.getComponent().getClassName());
            assertEquals("T1", upload.getStringExtra("hospitalTypeId"));
            assertEquals("OneRun-UploadMarriage", upload.getStringExtra("urlFunc"));
        }
        // my hospital reimbursements; a reviewed one opens its review result
        {
            Activity claims = openFromGrid("A0", "A152");
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) Portal.find(claims, "mRecyclerView");
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals(java.util.Arrays.asList("2026-11-12", "Inpatient", "Surgery", "BX2026110004", "Approved"), Portal.texts(list.getChildAt(0)));
            list.getChildAt(0).performClick();
            Intent result = Portal.next(claims);
            assertEquals(CheckResultActivity.class.getName(), result.getComponent().getClassName());
            assertEquals("BX2026110004", result.getStringExtra("applyNo"));
        }
        // the certificate centre: the one to update and mine, numbers masked; a certificate opens its details
        {
            Activity certificates = openFromGrid("A0", "A153");
            assertEquals(java.util.Arrays.asList("Health certificate", "H***********5", "Expires soon"), Portal.texts(Portal.find(certificates, "mRecyclerView_tobeupdated")));
            androidx.recyclerview.widget.RecyclerView mine = (androidx.recyclerview.widget.RecyclerView) Portal.find(certificates, "mRecyclerView_mycertificate");
            assertEquals(2, mine.getAdapter().getItemCount());
            assertEquals(java.util.Arrays.asList("ID card", "4***********1", "Valid"), Portal.texts(mine.getChildAt(0)));
            mine.getChildAt(0).performClick();
            Intent details = Portal.next(certificates);
            assertEquals(com.zentaria.iportal.aty.certificate.CertificateDetailsActivity.class.getName(), details.getComponent().getClassName());
            assertEquals("1", details.getStringExtra("TypeCode"));
        }
        // the treatment-period application: my name and number, the statuses; another status asks for its own attachments
        {
            Activity period = openFromGrid("A0", "A154");
            assertEquals("Zhang San", text(period, "name"));
            assertEquals("E10001", text(period, "empno"));
            android.widget.AdapterView<?> statuses = (android.widget.AdapterView<?>) Portal.find(period, "myGridView");
            assertEquals(2, statuses.getAdapter().getCount());
            androidx.recyclerview.widget.RecyclerView attachments = (androidx.recyclerview.widget.RecyclerView) Portal.find(period, "mRecyclerView");
            assertEquals(1, attachments.getAdapter().getItemCount());
            statuses.performItemClick(null, 1, 1);
            assertEquals(2, attachments.getAdapter().getItemCount());
        }
        // the ID-card update shows my card's validity and its state as the server holds them
        {
            Activity idCard = openFromGrid("A0", "A156");
            assertEquals("E10001", text(idCard, "sysUserID"));
            assertEquals("Zhang San", text(idCard, "userName"));
            assertEquals("2026-12-20", text(idCard, "deadLine"));
            assertEquals("Expires in 5 days", text(idCard, "validStatus"));
        }
        // on the days-off form (behind the password) the work handed to an agent is dictated: the voice screen
        // records (the microphone allowed), and the text recognised for the menu fills the work field
        {
            Activity gate = Portal.start(tap("A0", "A157"));
            Portal.type(gate, "salary_pwd_login_content", "123456");
            Portal.tap(gate, "bt_salary_pwd_login_confirm");
            Activity daysOff = Portal.follow(gate);
            Portal.tap(daysOff, "vacate_need_proxy");
            ListView agents = (ListView) Portal.find(daysOff, "vacate_from_listview");
            agents.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            agents.layout(0, 0, 1080, 1920);
            org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            agents.getChildAt(0).findViewById(R.id.iv_voice_txt_agent).performClick();
            Activity voice = Portal.follow(daysOff);
            Portal.tap(voice, "btn_submit");
            assertEquals("Finish the line 3 inspection report", ((TextView) agents.getChildAt(0).findViewById(R.id.et_proxy_content_agent)).getText().toString());
        }
        // the attendance calendar opens with my served jobs (HR-GetJobList); a job opens the menu row it links to
        {
            Activity calendar = openFromGrid("V0", "V101");
            ListView jobs = (ListView) Portal.find(calendar, "lv_wait");
            assertEquals(2, jobs.getAdapter().getCount());
            View job = jobs.getAdapter().getView(0, null, jobs);
            assertEquals(java.util.Arrays.asList("1.Check this year's annual leave"), Portal.texts(job));
            job.findViewById(com.yc.video.R.id.content).performClick();
            assertEquals(AtyLeaveYear.class.getName(), Portal.next(calendar).getComponent().getClassName());
        }
        // signed out in the settings (the stand-in agrees), a row needing a log-in opens the login choice instead
        {
            Activity setting = openFromGrid("A0", "A103");
            Portal.tap(setting, "setting_exit");
            assertEquals("", AppPrefs.getUserId(setting));
            assertEquals(AtyLoginSelect.class.getName(), tap("A0", "A101").getComponent().getClassName());
        }
    }

    /** My applications put in a new order under one menu (the pocket manager's save): the other menus keep theirs. */
    @Test
    public void savingTheOrderUnderOneMenuKeepsTheOtherMenusShown() throws Exception {
        java.util.List<TMenuGuide> rows = new java.util.ArrayList<>();
        for (String id : new String[]{"P1-1", "P1-2", "P2-1", "P2-2"}) {
            TMenuGuide row = new TMenuGuide();
            row.setMenuID(id);
            row.setMenuName(id);
            row.setParentMenuId(id.substring(0, 2));
            row.setGroupId("1");
            row.setUsrOdr(id.endsWith("1") ? 0 : 1);
            rows.add(row);
        }
        MenuGuideList menus = new MenuGuideList();
        menus.setList(rows);
        new OfflineDBHelper(RuntimeEnvironment.getApplication()).saveMenuGuides(menus);
        java.util.List<GridViewItemInfo> mine = new OfflineDBHelper(RuntimeEnvironment.getApplication()).queryVisibleMenusByParent("P1");
        java.util.Collections.reverse(mine);
        new OfflineDBHelper(RuntimeEnvironment.getApplication()).saveGroup1Order(mine, "P1");
        assertEquals("P1-2", new OfflineDBHelper(RuntimeEnvironment.getApplication()).queryVisibleMenusByParent("P1").get(0).getMenuID());
        assertEquals(2, new OfflineDBHelper(RuntimeEnvironment.getApplication()).queryVisibleMenusByParent("P2").size());
    }
}
