package com.zentaria.iportal.pz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.life.P5a;
import com.zentaria.iportal.pz.aty.AtyAllFormTrack;
import com.zentaria.iportal.pz.aty.AtyGoodsGateList;
import com.zentaria.iportal.pz.aty.AtyGoodsTraffic;
import com.zentaria.iportal.pz.aty.AtyLiaison;
import com.zentaria.iportal.pz.aty.AtyMOFormSign;
import com.zentaria.iportal.pz.aty.AtyPZAttendance;
import com.zentaria.iportal.pz.aty.AtyPZEntranceGuard;
import com.zentaria.iportal.pz.aty.AtyPZLeaveRecords;
import com.zentaria.iportal.pz.aty.AtyPZOvertimeWorkingRecords;
import com.zentaria.iportal.pz.aty.AtyPZService;
import com.zentaria.iportal.pz.aty.AtyPZUserInfo;
import com.zentaria.iportal.pz.aty.AtyPZVacateType;
import com.zentaria.iportal.pz.aty.AtyPZViolateRecord;
import com.zentaria.iportal.pz.bean.FormTrackMessage;
import com.zentaria.iportalandroid.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PZ self-service (FEAT-65…79): each screen opened from its home tile after a login, showing what the PZ services serve. */
@RunWith(RobolectricTestRunner.class)
public class PzJobsTest {

    private static String text(Activity a, String id) {
        return ((TextView) Portal.find(a, id)).getText().toString();
    }

    /**
     * FEAT-65: the PZ menu (its list comes from OfflineDBHelper.queryAllFunctions, which returns no rows in the first
     * commit); FEAT-66 the day's attendance; FEAT-68 the annual-leave balance; FEAT-71 the discipline notice names its
     * reader; FEAT-78 my forms still being signed;
     * FEAT-77: the security forms waiting for me, and the goods passes among them by day;
     * FEAT-72: my personnel info; FEAT-69: my overtime hours of the month; FEAT-75 the forms waiting for my signature
     * and, FEAT-76, a liaison form's briefs; FEAT-67: my gate access summary; FEAT-73: the PZ
     * leave form's leave types.
     */
    @Test
    public void pzScreensShowAttendanceLeaveRulesAndForms() throws Exception {
        Activity main = P5a.logIn();

        Activity menu = P5a.tile(main, "P510");
        assertTrue(menu instanceof AtyPZService);
        assertEquals("派驻服务", text(menu, "title"));
        assertEquals(0, ((ListView) Portal.find(menu, "lv_function_list")).getAdapter().getCount());

        Activity attendance = P5a.tile(main, "P511");
        assertTrue(attendance instanceof AtyPZAttendance);
        assertEquals("Late 5 min", text(attendance, "attendance_result"));
        assertEquals("A08", text(attendance, "attendance_code"));
        assertEquals("08:00-17:00", text(attendance, "attendance_time"));
        String punches = Portal.texts(Portal.find(attendance, "ly_listView")).toString();
        assertTrue(punches, punches.contains("08:05") && punches.contains("17:02"));

        Activity leave = P5a.tile(main, "P512");
        assertTrue(leave instanceof AtyPZLeaveRecords);
        assertEquals("10", text(leave, "tv_leave_restallday"));
        assertEquals("3", text(leave, "tv_leave_restleaveday"));
        assertEquals("7", text(leave, "tv_leave_restremainday"));

        Activity rules = P5a.tile(main, "P513");
        assertTrue(rules instanceof AtyPZViolateRecord);
        assertEquals("阅读人：Zhang San", text(rules, "tv_name"));
        assertEquals("阅读时间：2026/12/14 09:30", text(rules, "tv_time"));

        Activity forms = P5a.tile(main, "P514");
        assertTrue(forms instanceof AtyAllFormTrack);
        ListView list = (ListView) Portal.find(forms, "form_home_left_listview");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Leave form", ((FormTrackMessage) list.getAdapter().getItem(0)).getTitleName());

        Activity gateForms = P5a.tile(main, "P515");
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

        Activity info = P5a.tile(main, "P516");
        assertTrue(info instanceof AtyPZUserInfo);
        assertEquals("Assembly", text(info, "tv_dept_name"));
        assertEquals("13800000001", text(info, "tv_mobile_tel"));
        assertEquals("Plant A", text(info, "tv_main_work_factiory"));

        Activity overtime = P5a.tile(main, "P517");
        assertTrue(overtime instanceof AtyPZOvertimeWorkingRecords);
        assertEquals("12H", text(overtime, "tv_overtime_g1"));
        assertEquals("10H", text(overtime, "tv_overtime_pre_g1"));

        // FEAT-75: the forms waiting for my signature, by type; FEAT-76: a liaison form among them opens its briefs
        Activity toSign = P5a.tile(main, "P518");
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

        // FEAT-67: my gate access: the summary by area, each business unit's valid and barred passes
        Activity guard = P5a.tile(main, "P519");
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

        // FEAT-73: the PZ leave form offers the served leave types, the first chosen with its rule
        Activity leaveForm = P5a.tile(main, "P526");
        assertTrue(leaveForm instanceof AtyPZVacateType);
        assertEquals("Annual leave", text(leaveForm, "vacate_btn_list1"));
        assertEquals("Annual leave is taken in whole days.", text(leaveForm, "vacate_textView_explain"));
        assertEquals(View.GONE, Portal.find(leaveForm, "vacate_btn_list2").getVisibility());
    }
}
