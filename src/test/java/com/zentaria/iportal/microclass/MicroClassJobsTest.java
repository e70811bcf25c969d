package com.zentaria.iportal.microclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.life.P5a;
import com.zentaria.iportal.lovereading.aty.AtyILoveReadingHome;
import com.zentaria.iportal.lovereading.aty.AtyLoveReadingWeb;
import com.zentaria.iportal.microclass.aty.AtyMicroClass;
import com.zentaria.iportal.microclass.aty.AtyMicroClassNotification;
import com.zentaria.iportal.microclass.aty.AtyMicroMyAttendance;
import com.zentaria.iportal.microclass.aty.AtyMicroMyChallenge;
import com.zentaria.iportal.microclass.aty.AtyMicroMyCourse;
import com.zentaria.iportal.microclass.aty.AtyMicroMyCredit;
import com.zentaria.iportal.microclass.aty.AtyMicroMyPlan;
import com.zentaria.iportal.microclass.aty.AtyMicroMyVacate;
import com.zentaria.iportal.microclass.aty.AtyOnlineLessonDetail;
import com.zentaria.iportalandroid.R;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Micro-class (FEAT-15…35) and reading (FEAT-165…168): the hubs from their home tiles, and the screens their tabs and menu rows open. */
@RunWith(RobolectricTestRunner.class)
public class MicroClassJobsTest {

    /**
     * FEAT-15: the hub lays out the served tabs, the first ("My") showing who I am; FEAT-32: its class-leave row lists
     * the classes I asked leave from; FEAT-20: the online tab lists the courses, and FEAT-18: a course opens on its
     * detail and its courseware page; FEAT-35: my course notices; FEAT-31: the month's study plan; FEAT-30: my credits
     * of the year; FEAT-29: the day's classes with my sign-in and sign-out times; FEAT-28: my courses to start; FEAT-26: my
     * reading challenges with their last scores; FEAT-165/166:
     * the reading hub's home lists the new and hot books, its bookshelf tab my books; FEAT-168: its children's-book tab
     * opens the page the server names; FEAT-167: its activities tab lists the events, one opening on its page.
     */
    @Test
    public void hubTabsOpenMyClassLeaveAndTheOnlineCoursesAndTheNoticesList() throws Exception {
        Activity main = P5a.logIn();

        Activity hub = P5a.tile(main, "H106");
        assertTrue(hub instanceof AtyMicroClass);
        assertEquals(Arrays.asList("My", "Class plan", "Online"), P5a.tabs(hub));
        assertEquals("E10001", ((TextView) Portal.find(hub, "my_tx_account")).getText().toString());
        Portal.find(hub, "micro_my_rlout_vacate").performClick();
        Activity vacate = Portal.follow(hub);
        assertTrue(vacate instanceof AtyMicroMyVacate);
        ListView leaves = (ListView) Portal.find(vacate, "micro_my_vacate_list");
        assertEquals(1, leaves.getAdapter().getCount());

        GridView tabs = (GridView) Portal.find(hub, "gv_tab_bar");
        tabs.performItemClick(tabs.getChildAt(2), 2, 2);
        Portal.settle();
        ListView lessons = (ListView) Portal.find(hub, "listview_online");
        View row = lessons.getAdapter().getView(0, null, lessons);
        assertEquals("Forklift safety", ((TextView) row.findViewById(R.id.tv_name_02)).getText().toString());
        row.findViewById(R.id.ly_02).performClick();
        Activity lesson = Portal.follow(hub);
        assertTrue(lesson instanceof AtyOnlineLessonDetail);
        assertEquals("Forklift safety", ((TextView) Portal.find(lesson, "tv_name_01")).getText().toString());
        assertEquals("Li Hua  ", ((TextView) Portal.find(lesson, "tv_teacher")).getText().toString());
        assertEquals("http://train.example/ware/C1", Shadows.shadowOf((WebView) Portal.find(lesson, "webView")).getLastLoadedUrl());
        assertEquals(lesson.getString(R.string.start_learning), ((TextView) Portal.find(lesson, "btn_go")).getText().toString());

        Activity notices = P5a.tile(main, "P531");
        assertTrue(notices instanceof AtyMicroClassNotification);
        ListView list = (ListView) Portal.find(notices, "lv_notification");
        String notice = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.notice_content)).getText().toString();
        assertTrue(notice, notice.contains("Safety course moved to room 2"));

        Activity plan = P5a.tile(main, "P532");
        assertTrue(plan instanceof AtyMicroMyPlan);
        RecyclerView plans = (RecyclerView) Portal.find(plan, "mRecyclerView");
        assertEquals(1, plans.getAdapter().getItemCount());
        RecyclerView.ViewHolder planRow = plans.getAdapter().createViewHolder(plans, plans.getAdapter().getItemViewType(0));
        plans.getAdapter().bindViewHolder(planRow, 0);
        assertEquals(Arrays.asList("Forklift safety", "Classroom", "Li Hua", "2", "2026/12/18 09:00-11:00"), Portal.texts(planRow.itemView));

        Portal.find(hub, "micro_my_rlout_credit").performClick();
        Activity credits = Portal.follow(hub);
        assertTrue(credits instanceof AtyMicroMyCredit);
        assertEquals("12.5", ((TextView) Portal.find(credits, "credit_result_count")).getText().toString());
        assertEquals(credits.getString(R.string.learning_objectives) + "20 credits",
                ((TextView) Portal.find(credits, "tv_credit_progress")).getText().toString());
        assertTrue(Portal.texts(Portal.find(credits, "credit_linearlayout_item")).contains("Forklift safety"));

        Portal.find(hub, "rl_my_attendance").performClick();
        Activity attendance = Portal.follow(hub);
        assertTrue(attendance instanceof AtyMicroMyAttendance);
        java.util.List<String> shown = Portal.texts(attendance.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Fire drill", "08:58", "10:31")));

        Portal.find(hub, "micro_my_rlout_course").performClick();
        Activity courses = Portal.follow(hub);
        assertTrue(courses instanceof AtyMicroMyCourse);
        ListView toStart = (ListView) Portal.find(courses, "lv");
        assertEquals("2026/12/20", Portal.texts(toStart.getAdapter().getView(0, null, toStart)).get(0));
        String course = Portal.texts(toStart.getAdapter().getView(1, null, toStart)).toString();
        assertTrue(course, course.contains("Hazardous goods handling") && course.contains("Training room 2"));

        Portal.find(hub, "micro_my_rlout_challenge").performClick();
        Activity challenge = Portal.follow(hub);
        assertTrue(challenge instanceof AtyMicroMyChallenge);
        ListView challenges = (ListView) Portal.find(challenge, "lv_challenge_list");
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < challenges.getAdapter().getCount(); i++) {
            rows.append(Portal.texts(challenges.getAdapter().getView(i, null, challenges)));
        }
        assertTrue(rows.toString(), rows.toString().contains("[Safe lifting, Li Hua, 90, 2026/12/11, 9/10]"));

        Activity reading = P5a.tile(main, "P560");
        assertTrue(reading instanceof AtyILoveReadingHome);
        assertEquals(Arrays.asList("The Little Prince"), Portal.texts(Portal.find(reading, "ly_new_class_love")));
        assertEquals(Arrays.asList("Charlotte's Web"), Portal.texts(Portal.find(reading, "ly_hot_class_love")));
        Portal.tap(reading, "ll_my_book_shelf");
        assertEquals("我的书架", ((TextView) Portal.find(reading, "title")).getText().toString());
        android.widget.GridView shelf = (android.widget.GridView) Portal.find(reading, "content_gridview");
        assertEquals("The Little Prince", ((BookInfo) shelf.getAdapter().getItem(0)).getTitle());
        Portal.tap(reading, "ll_children_book");
        ViewGroup page = (ViewGroup) Portal.find(reading, "fl_contain_webview");
        assertEquals("http://read.example/children-books", Shadows.shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl());
        Portal.tap(reading, "ll_participation_activities");
        ListView activities = (ListView) Portal.find(reading, "activity_list");
        View activity = activities.getAdapter().getView(0, null, activities);
        assertEquals(Arrays.asList("2026/12/01", "Winter reading month"), Portal.texts(activity));
        ListView details = (ListView) activity.findViewById(R.id.activity_list_item);
        assertEquals(Arrays.asList("Read 3 books, win a mug"), Portal.texts(details.getAdapter().getView(0, null, details)));
        activity.findViewById(R.id.fl_activity).performClick();
        Activity event = Portal.follow(reading);
        assertTrue(event instanceof AtyLoveReadingWeb);
        assertEquals("http://read.example/activity/winter", Shadows.shadowOf((WebView) ((ViewGroup) Portal.find(event, "fl_contain_webview")).getChildAt(0)).getLastLoadedUrl());
    }
}
