package com.zentaria.iportal.microclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.zentaria.iportal.Portal.backendTable;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.life.HomeTiles;
import com.zentaria.iportal.lovereading.aty.AtyILoveReadingHome;
import com.zentaria.iportal.lovereading.aty.AtyLoveReadingWeb;
import com.zentaria.iportal.microclass.aty.AtyMicroClass;
import com.zentaria.iportal.microclass.aty.AtyMicroClassCollect;
import com.zentaria.iportal.microclass.aty.AtyMicroClassAttendanceStatistic;
import com.zentaria.iportal.microclass.aty.AtyMicroClassCourseStore;
import com.zentaria.iportal.microclass.aty.AtyMicroClassEnroll;
import com.zentaria.iportal.microclass.aty.AtyMicroClassHotLesson;
import com.zentaria.iportal.microclass.aty.AtyMicroClassList;
import com.zentaria.iportal.microclass.aty.AtyMicroClassSeminar;
import com.zentaria.iportal.microclass.aty.AtyMicroClassDetail;
import com.zentaria.iportal.microclass.aty.AtyMicroClassSearch;
import com.zentaria.iportal.microclass.aty.AtyMicroClassSearchNew;
import com.zentaria.iportal.microclass.aty.AtyMicroClassSearchNewResult;
import com.zentaria.iportal.microclass.aty.AtyMicroClassSign;
import com.zentaria.iportal.microclass.aty.AtyMicroClassNotification;
import com.zentaria.iportal.microclass.aty.AtyMicroMyAttendance;
import com.zentaria.iportal.microclass.aty.AtyMicroMyChallenge;
import com.zentaria.iportal.microclass.aty.AtyMicroMyCourse;
import com.zentaria.iportal.microclass.aty.AtyMicroMyCredit;
import com.zentaria.iportal.microclass.aty.AtyMicroMyPlan;
import com.zentaria.iportal.microclass.aty.AtyMicroMyVacate;
import com.zentaria.iportal.microclass.aty.FrgMyCourseCompletion;
import com.zentaria.iportal.microclass.aty.AtyOnlineLessonDetail;
import com.zentaria.iportalandroid.R;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Micro-class and reading: the hubs from their home tiles, and the screens their tabs and menu rows open. */
@RunWith(RobolectricTestRunner.class)
public class MicroClassJobsTest {

    /**
     * the hub lays out the served tabs, the first ("My") showing who I am; its class-leave row lists
     * the classes I asked leave from; the online tab lists the courses, and a course opens on its
     * detail and its courseware page; my course notices; the month's study plan; my credits
     * of the year; the day's classes with my sign-in and sign-out times; my courses to start; my
     * reading challenges with their last scores;
     * the reading hub's home lists the new and hot books, its bookshelf tab my books; its children's-book tab
     * opens the page the server names; its activities tab lists the events, one opening on its page; then
     * the hub's Courses, Home, Exam and Admin tabs and the training tiles (the steps below).
     */
    @Test
    public void hubTabsOpenMyClassLeaveAndTheOnlineCoursesAndTheNoticesList() throws Exception {
        Activity main = HomeTiles.logIn();

        Activity hub = HomeTiles.tile(main, "H106");
        assertTrue(hub instanceof AtyMicroClass);
        assertEquals(Arrays.asList("My", "Class plan", "Online", "Courses", "Home", "Exam", "Admin"), HomeTiles.tabs(hub));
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
        lessonCommentsListRepliesAndKeepMyCommentReplyAndPraise(lesson);

        Activity notices = HomeTiles.tile(main, "P531");
        assertTrue(notices instanceof AtyMicroClassNotification);
        ListView list = (ListView) Portal.find(notices, "lv_notification");
        String notice = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.notice_content)).getText().toString();
        assertTrue(notice, notice.contains("Safety course moved to room 2"));

        Activity plan = HomeTiles.tile(main, "P532");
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
        aCourseToStartAsksLeaveWhichTheClassLeaveListShowsUntilItIsCancelled(hub, courses);
        completedCoursesLoadAgainWhenTheScreenStoppedMidLoadComesBack(courses);

        Portal.find(hub, "micro_my_rlout_challenge").performClick();
        Activity challenge = Portal.follow(hub);
        assertTrue(challenge instanceof AtyMicroMyChallenge);
        ListView challenges = (ListView) Portal.find(challenge, "lv_challenge_list");
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < challenges.getAdapter().getCount(); i++) {
            rows.append(Portal.texts(challenges.getAdapter().getView(i, null, challenges)));
        }
        assertTrue(rows.toString(), rows.toString().contains("[Safe lifting, Li Hua, 90, 2026/12/11, 9/10]"));

        Activity reading = HomeTiles.tile(main, "P560");
        assertTrue(reading instanceof AtyILoveReadingHome);
        assertEquals(Arrays.asList("Safety handbook"), Portal.texts(Portal.find(reading, "ly_new_class_love")));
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

        coursesTabOpensTheNewestCoursesAndTheStoreOfTheSeries(hub);
        homeTabOpensTheSeriesAndTheHotLessons(hub);
        examTabListsTheOpenExamsAndStartsTheOnePicked(hub);
        searchByKeywordAndCourseTypeListsTheMatchingLessons(main);
        collectedCourseOpensOnItsPageWhereIApplyAndCollect(main);
        oldSearchListsTheCoursesOfTheKeyword(main);
        homeTabOpensTheMonthsClassroomLessonsWhereIEnrol(hub);
        homeTabOpensTheOnlineCourses(hub);
        adminTabShowsACoursesAttendanceAndOpensTheScannerToSign(hub);
        coursesTabShowsTheServedSeries(hub);

        // the hub rebuilt by the system (as on rotation) shows its first tab again and still switches tabs
        org.robolectric.android.controller.ActivityController<AtyMicroClass> turned =
                org.robolectric.Robolectric.buildActivity(AtyMicroClass.class, hub.getIntent()).setup();
        turned.recreate();
        Portal.settle();
        tabs = (GridView) Portal.find(turned.get(), "gv_tab_bar");
        tabs.performItemClick(tabs.getChildAt(2), 2, 2);
        tabs.performItemClick(tabs.getChildAt(0), 0, 0);
        Portal.settle();
        assertEquals("E10001", ((TextView) Portal.find(turned.get(), "my_tx_account")).getText().toString());
    }

    /**
     * The book club (as zhouba): a book of the reading hub's home opens on its details, which list its
     * comments with their replies; a praise of the book, a reply under a comment (an empty one refused) and a comment's
     * praise are kept; the comments page keeps a new comment, which it lists when opened again, and that comment's
     * praise and a reply under it; the home's hot book opens on its own details; the bookshelf opens
     * the magazine's issues and removes a book, which the shelf then no longer shows.
     */
    @Test
    public void bookClubDetailsCommentsMagazineIssuesAndShelfDelete() throws Exception {
        Activity reading = HomeTiles.tile(Portal.logIn("zhouba", "444444"), "P560");
        ((ViewGroup) Portal.find(reading, "ly_new_class_love")).getChildAt(0).performClick();
        Activity details = Portal.follow(reading);
        assertTrue(details instanceof com.zentaria.iportal.aty.AtyMyBooKDetails);
        assertEquals("Safety handbook", ((TextView) own(details, R.id.tv_name)).getText().toString());
        ListView comments = (ListView) Portal.find(details, "listview_book_comment");
        View comment = comments.getAdapter().getView(0, null, comments);
        ListView replies = (ListView) comment.findViewById(R.id.listview_book_comment_item);
        String shown = Portal.texts(comment).toString() + Portal.texts(replies.getAdapter().getView(0, null, replies));
        assertTrue(shown, shown.contains("Li Si") && shown.contains("Every new starter should read the forklift part.")
                && shown.contains("Agreed, it saved me a fine."));
        own(details, R.id.rl_book_prasie_detail).performClick();
        Portal.settle();
        assertEquals("E10013", backendTable("bookClubPraises").getJSONObject(0).getString("EmpNo"));
        comment.findViewById(R.id.img_speack).performClick();
        ShadowToast.reset();
        own(details, R.id.tv_ok).performClick();
        assertEquals("请输入内容!", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) own(details, R.id.edit_content)).setText("Thanks, I will start with it");
        own(details, R.id.tv_ok).performClick();
        Portal.settle();
        assertEquals("发表成功,请耐心等待审核", ShadowToast.getTextOfLatestToast());
        com.alibaba.fastjson.JSONArray thread = backendTable("bookClubComments").getJSONObject(0).getJSONArray("ReplyCommentList");
        assertEquals(thread.toString(), 2, thread.size());
        com.alibaba.fastjson.JSONObject reply = thread.getJSONObject(1);
        assertEquals(Arrays.asList("Thanks, I will start with it", "Zhou Ba"), Arrays.asList(reply.getString("ReplyCommentContent"), reply.getString("ReplyToName")));
        comment.findViewById(R.id.ly_01).performClick();
        Portal.settle();
        assertEquals("1", backendTable("bookClubCommentPraises").getJSONObject(0).getString("CommentID"));

        own(details, R.id.tv_go_book_comment).performClick();
        Activity page = Portal.follow(details);
        assertTrue(page instanceof com.zentaria.iportal.aty.AtyMyBookComment);
        ((android.widget.EditText) own(page, R.id.et_book_comment_detail)).setText("The loading bay part is new, read it");
        own(page, R.id.tv_my_book_title_comment_submit).performClick();
        Portal.settle();
        assertEquals("Comment published", ShadowToast.getTextOfLatestToast());
        Activity again = Portal.start(new android.content.Intent(details, page.getClass()).putExtra("BOOKID", "301"));
        ListView kept = (ListView) Portal.find(again, "listview_book_comment");
        String all = "";
        for (int i = 0; i < kept.getAdapter().getCount(); i++) {
            all += Portal.texts(kept.getAdapter().getView(i, null, kept));
        }
        assertTrue(all, all.contains("The loading bay part is new, read it") && all.contains("Zhou Ba"));
        View mine = kept.getAdapter().getView(1, null, kept);
        mine.findViewById(R.id.ly_01).performClick();
        Portal.settle();
        assertEquals("2", backendTable("bookClubCommentPraises").getJSONObject(1).getString("CommentID"));
        mine.findViewById(R.id.img_speack).performClick();
        ((android.widget.EditText) own(again, R.id.edit_content)).setText("Done, it is short");
        own(again, R.id.tv_ok).performClick();
        Portal.settle();
        String replied = backendTable("bookClubComments").getJSONObject(1).getJSONArray("ReplyCommentList").toString();
        assertTrue(replied, replied.contains("Done, it is short"));

        // the home's hot book opens on its own details (svc/bookDetailUrl answers each book's row by its id)
        ((ViewGroup) Portal.find(reading, "ly_hot_class_love")).getChildAt(0).performClick();
        assertEquals("Charlotte's Web", ((TextView) own(Portal.follow(reading), R.id.tv_name)).getText().toString());

        Portal.tap(reading, "ll_my_book_shelf");
        GridView shelf = (GridView) Portal.find(reading, "content_gridview");
        assertEquals("Works monthly", ((BookInfo) shelf.getAdapter().getItem(1)).getTitle());
        shelf.performItemClick(shelf.getAdapter().getView(1, null, shelf), 1, 1);
        Activity magazine = Portal.follow(reading);
        assertTrue(magazine instanceof com.zentaria.iportal.aty.AtyMyBookMagazineList);
        ListView issues = (ListView) Portal.find(magazine, "book_magazine_listview");
        assertTrue(Portal.texts(issues.getAdapter().getView(0, null, issues)).contains("Works monthly, November"));
        View book = shelf.getAdapter().getView(0, null, shelf);
        book.findViewById(R.id.book_self_item_del_iv).performClick();
        Portal.settle();
        assertEquals("Removed from your shelf", ShadowToast.getTextOfLatestToast());
        shelf = (GridView) Portal.find(reading, "content_gridview");
        assertEquals("Works monthly", ((BookInfo) shelf.getAdapter().getItem(0)).getTitle());
    }

    /** The screen's own view of that id (its list rows hold views of the same ids). */
    private static View own(Activity screen, int id) {
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == id) {
                return root.getChildAt(i);
            }
        }
        throw new AssertionError("no own view " + id + " on " + screen.getClass().getName());
    }

    /** The completed courses tab, its load cut off by the screen stopping (the app sent away), loads again when it comes back. */
    private void completedCoursesLoadAgainWhenTheScreenStoppedMidLoadComesBack(Activity courses) throws Exception {
        org.robolectric.android.controller.ActivityController<AtyMicroMyCourse> screen =
                org.robolectric.Robolectric.buildActivity(AtyMicroMyCourse.class, courses.getIntent()).setup();
        Portal.settle();
        Portal.find(screen.get(), "course_four").performClick();
        screen.get().getSupportFragmentManager().executePendingTransactions();
        screen.pause().stop();
        screen.restart().start().resume();
        Portal.settle();
        ListView done = (ListView) screen.get().getSupportFragmentManager()
                .findFragmentByTag(FrgMyCourseCompletion.class.getName()).getView().findViewById(R.id.lv);
        assertEquals(View.VISIBLE, done.getVisibility());
        assertEquals("2026/11/20", Portal.texts(done.getAdapter().getView(0, null, done)).get(0));
    }

    /** a course to start asks leave (leaveReasonUrl): an empty reason is refused, a given one is kept and the
     *  class-leave list shows the course, whose "cancel leave" (cancelLeaveReasonUrl) takes it off the list again. */
    private void aCourseToStartAsksLeaveWhichTheClassLeaveListShowsUntilItIsCancelled(Activity hub, Activity courses) throws Exception {
        ListView toStart = (ListView) Portal.find(courses, "lv");
        toStart.getAdapter().getView(1, null, toStart).findViewById(R.id.img_vacate).performClick();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btn_confirm).performClick();
        assertEquals(courses.getString(com.example.iddfacelibrary.R.string.reason_for_leave) + courses.getString(R.string.cannot_be_empty1),
                ShadowToast.getTextOfLatestToast());
        ((TextView) ask.findViewById(R.id.et_reason)).setText("Night shift that day");
        ask.findViewById(R.id.btn_confirm).performClick();
        Portal.until(() -> "Leave asked for".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Leave asked for", ShadowToast.getTextOfLatestToast());

        Portal.find(hub, "micro_my_rlout_vacate").performClick();
        Activity vacate = Portal.follow(hub);
        ListView leaves = (ListView) Portal.find(vacate, "micro_my_vacate_list");
        assertEquals(2, leaves.getAdapter().getCount());
        View leave = leaves.getAdapter().getView(1, null, leaves);
        assertEquals(Arrays.asList("Hazardous goods handling", "2026/12/20", "14:00-16:00"), Arrays.asList(
                ((TextView) leave.findViewById(R.id.tv_course_name)).getText().toString(),
                ((TextView) leave.findViewById(R.id.tv_course_date)).getText().toString(),
                ((TextView) leave.findViewById(R.id.tv_course_time)).getText().toString()));
        leave.findViewById(R.id.btn_cancle_vacate).performClick();
        android.app.Dialog cancel = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) cancel.findViewById(R.id.et_reason)).setText("Shift changed");
        cancel.findViewById(R.id.btn_confirm).performClick();
        Portal.until(() -> "Leave cancelled".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, leaves.getAdapter().getCount());
    }

    // the lesson's "comments" tab lists the served comment with its reply (Train-getCourseCommentList); its
    // comment page sends no empty comment, keeps a new one (Train-setCourseComment) that the page lists when opened
    // again, a reply under the comment it answers (Train-setCommentReply) and a praise of it (Train-setPraise)
    private void lessonCommentsListRepliesAndKeepMyCommentReplyAndPraise(Activity lesson) throws Exception {
        Portal.tap(lesson, "ly_comment");
        View tab = lesson.findViewById(R.id.fragment_comment);
        ListView comments = (ListView) tab.findViewById(R.id.listview);
        String shown = commentTexts(comments);
        assertTrue(shown, shown.contains("Zhang San") && shown.contains("Clear and short, thanks") && shown.contains("Zhao Liu")
                && shown.contains("The brake part helped me too"));
        tab.findViewById(R.id.ly_01).performClick();
        Activity page = Portal.follow(lesson);
        assertTrue(page instanceof com.zentaria.iportal.microclass.aty.AtyOnlineLessonCommentItem);
        // the page's own send button and field (its comment rows hold views of those ids too)
        ViewGroup own = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        View send = own.getChildAt(own.getChildCount() - 1);
        assertEquals(R.id.tv_ok, send.getId());
        send.performClick();
        Portal.settle();
        assertEquals(1, backendTable("courseComments").size());   // an empty comment is refused, nothing is sent
        ((android.widget.EditText) own.findViewById(R.id.edit_content)).setText("Please add a part on loading ramps");
        send.performClick();
        Portal.settle();
        assertEquals(2, backendTable("courseComments").size());
        assertEquals(page.getString(R.string.comment_successful), ShadowToast.getTextOfLatestToast());
        ListView rows = (ListView) page.findViewById(R.id.listview);
        View first = rows.getAdapter().getView(0, null, rows);
        first.findViewById(R.id.img_ok_or_no).performClick();
        Portal.settle();
        assertEquals("1", backendTable("trainPraises").getJSONObject(0).getString("NeedCommentId"));
        first.findViewById(R.id.img_go).performClick();
        Portal.type(page, "edit_content", "Thanks, it did");
        ((View) Portal.find(page, "btn_ok")).performClick();
        Portal.settle();
        Activity again = Portal.start(new android.content.Intent(lesson, page.getClass()).putExtra("SCH_ID", "C1"));
        ListView kept = (ListView) again.findViewById(R.id.listview);
        String all = commentTexts(kept);
        assertTrue(all, all.contains("Please add a part on loading ramps") && all.contains("Thanks, it did"));
    }

    /** The texts of a course's comment rows, each followed by the texts of its replies' rows. */
    private static String commentTexts(ListView comments) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < comments.getAdapter().getCount(); i++) {
            View row = comments.getAdapter().getView(i, null, comments);
            all.append(Portal.texts(row));
            ListView replies = (ListView) row.findViewById(R.id.listview_item);
            for (int j = 0; replies.getAdapter() != null && j < replies.getAdapter().getCount(); j++) {
                all.append(Portal.texts(replies.getAdapter().getView(j, null, replies)));
            }
        }
        return all.toString();
    }

    // the hub's "Home" tab opens the online courses (Train-getOnlineCourseList), their audiences offered
    // (Train-getApplyObject)
    private void homeTabOpensTheOnlineCourses(Activity hub) throws Exception {
        GridView tabs = (GridView) Portal.find(hub, "gv_tab_bar");
        tabs.performItemClick(tabs.getChildAt(4), 4, 4);
        Portal.settle();
        Portal.tap(hub, "rl_online");
        Activity online = Portal.follow(hub);
        assertTrue(online instanceof com.zentaria.iportal.microclass.aty.AtyMicroClassOnline);
        ListView courses = (ListView) Portal.find(online, "listview_online");
        assertEquals(2, courses.getAdapter().getCount());
        assertEquals("Ladder use", ((TextView) courses.getAdapter().getView(1, null, courses).findViewById(R.id.tv_name)).getText().toString());
    }

    // the hub's "Home" tab opens the classroom lessons of this month (the next month has none served);
    // "Apply" enrols me in a lesson: the server keeps it and the row shows me registered
    private void homeTabOpensTheMonthsClassroomLessonsWhereIEnrol(Activity hub) throws Exception {
        GridView tabs = (GridView) Portal.find(hub, "gv_tab_bar");
        tabs.performItemClick(tabs.getChildAt(4), 4, 4);
        Portal.settle();
        Portal.tap(hub, "rl_lesson");
        Activity enroll = Portal.follow(hub);
        assertTrue(enroll instanceof AtyMicroClassEnroll);
        java.util.Calendar month = java.util.Calendar.getInstance();
        java.text.SimpleDateFormat yearMonth = new java.text.SimpleDateFormat("yyyy-MM");
        assertEquals(yearMonth.format(month.getTime()), ((TextView) Portal.find(enroll, "tv_time")).getText().toString());
        ListView lessons = (ListView) Portal.find(enroll, "listview_enroll");
        assertEquals(2, lessons.getAdapter().getCount());
        View row = lessons.getAdapter().getView(0, null, lessons);
        assertEquals("Forklift safety", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("09:00-11:00", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("8/30", ((TextView) row.findViewById(R.id.tv_person_count)).getText().toString());
        assertEquals("Training room 1", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("Apply", ((TextView) row.findViewById(R.id.btn_agree)).getText().toString());
        row.findViewById(R.id.btn_agree).performClick();
        Portal.settle();
        assertEquals("S1", backendTable("microLessonApplies").getJSONObject(0).getString("SchId"));
        row = lessons.getAdapter().getView(0, null, lessons);
        assertEquals(enroll.getString(R.string.registered), ((TextView) row.findViewById(R.id.btn_agree)).getText().toString());
        // a series lesson asks for its phase and time (Train-getPhaseList: the lesson's phases, the first one's
        // times), the first of each chosen; saved, I am enrolled in them and the row shows me registered
        lessons.getAdapter().getView(1, null, lessons).findViewById(R.id.btn_agree).performClick();
        Portal.settle();
        assertEquals("Phase 1: theory", ((TextView) Portal.find(enroll, "tv_phase_value")).getText().toString());
        assertEquals("Mornings 09:00-11:00", ((TextView) Portal.find(enroll, "tv_package_value")).getText().toString());
        Portal.tap(enroll, "btn_save");
        com.alibaba.fastjson.JSONObject series = backendTable("microLessonApplies").getJSONObject(1);
        assertEquals(Arrays.asList("S2", "P1", "K1"), Arrays.asList(series.getString("SchId"), series.getString("PhaseNo"), series.getString("PackageNo")));
        assertEquals(enroll.getString(R.string.registered), ((TextView) lessons.getAdapter().getView(1, null, lessons).findViewById(R.id.btn_agree)).getText().toString());

        Portal.tap(enroll, "img_next_month");
        month.add(java.util.Calendar.MONTH, 1);
        assertEquals(yearMonth.format(month.getTime()), ((TextView) Portal.find(enroll, "tv_time")).getText().toString());
        assertTrue(Portal.shown(enroll, "img_default"));
        assertTrue(!Portal.shown(enroll, "listview_enroll"));
    }

    // the hub's "Admin" tab: attendance statistics lists the served courses, and a course opens on its
    // counts and who signed in and out; sign-in/out lists them too, a course opening the scanner for its schedule
    private void adminTabShowsACoursesAttendanceAndOpensTheScannerToSign(Activity hub) throws Exception {
        GridView tabs = (GridView) Portal.find(hub, "gv_tab_bar");
        tabs.performItemClick(tabs.getChildAt(6), 6, 6);
        Portal.settle();
        Portal.tap(hub, "micro_manager_statistic");
        Activity statistics = Portal.follow(hub);
        assertTrue(statistics instanceof AtyMicroClassSign);
        assertEquals(statistics.getString(R.string.attendance_statistics), ((TextView) Portal.find(statistics, "title")).getText().toString());
        ListView courses = (ListView) Portal.find(statistics, "lv_course_list");
        assertEquals(1, courses.getAdapter().getCount());
        View course = courses.getAdapter().getView(0, null, courses);
        assertEquals("Forklift safety", ((TextView) course.findViewById(R.id.tv_course_name)).getText().toString());
        assertEquals("Training room 1", ((TextView) course.findViewById(R.id.tv_course_place)).getText().toString());
        assertEquals("120" + statistics.getString(R.string.minute), ((TextView) course.findViewById(R.id.tv_course_length)).getText().toString());
        courses.performItemClick(course, 0, 0);
        Activity attendance = Portal.follow(statistics);
        assertTrue(attendance instanceof AtyMicroClassAttendanceStatistic);
        assertEquals("Forklift safety", ((TextView) Portal.find(attendance, "tv_course_name")).getText().toString());
        java.util.List<String> counts = new java.util.ArrayList<>();
        for (String id : new String[] {"tv_baoming", "tv_qingjia", "tv_yingdao", "tv_qiandao", "tv_qiantui", "tv_queqin"}) {
            counts.add(((TextView) Portal.find(attendance, id)).getText().toString());
        }
        assertEquals(Arrays.asList("8", "1", "7", "6", "5", "1"), counts);
        RecyclerView people = (RecyclerView) Portal.find(attendance, "mRecyclerView");
        assertEquals(1, people.getAdapter().getItemCount());
        RecyclerView.ViewHolder person = people.getAdapter().createViewHolder(people, people.getAdapter().getItemViewType(0));
        people.getAdapter().bindViewHolder(person, 0);
        assertEquals(Arrays.asList("Logistics", "E10002", "Li Si"), Portal.texts(person.itemView));

        Portal.tap(hub, "micro_manager_sign_in");
        Activity sign = Portal.follow(hub);
        assertTrue(sign instanceof AtyMicroClassSign);
        ListView toSign = (ListView) Portal.find(sign, "lv_course_list");
        toSign.performItemClick(toSign.getAdapter().getView(0, null, toSign), 0, 0);
        android.content.Intent scan = Portal.next(sign);
        assertEquals(com.zentaria.iportal.zxing.aty.CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("S1", scan.getStringExtra("COURSE_ID"));
    }

    // the hub's "Courses" tab (FrgMicroClassHome) opens the list of the newest courses (type 1), and a course
    // of the tab or of that list opens its detail on the course's schedule; its
    // "all courses" opens the course store, which lists the served series with their books
    private void coursesTabOpensTheNewestCoursesAndTheStoreOfTheSeries(Activity hub) throws Exception {
        GridView tabs = (GridView) Portal.find(hub, "gv_tab_bar");
        tabs.performItemClick(tabs.getChildAt(3), 3, 3);
        Portal.settle();
        ((ViewGroup) Portal.find(hub, "ly_new_class")).getChildAt(0).performClick();
        assertEquals("S1", Portal.next(hub).getStringExtra("SCH_ID"));
        Portal.tap(hub, "ly_all_new_class");
        Activity newest = Portal.follow(hub);
        assertTrue(newest instanceof AtyMicroClassList);
        ListView courses = (ListView) Portal.find(newest, "lv_class");
        assertEquals(1, courses.getAdapter().getCount());
        assertEquals(Arrays.asList("Forklift safety", "2026/12/18 09:00", "8/30" + newest.getString(R.string.people)),
                Portal.texts(courses.getAdapter().getView(0, null, courses)));
        courses.getAdapter().getView(0, null, courses).findViewById(R.id.btn_detail).performClick();
        assertEquals("S1", Portal.next(newest).getStringExtra("SCH_ID"));

        Portal.find(hub, "ly_all_courses").performClick();
        Activity store = Portal.follow(hub);
        assertTrue(store instanceof AtyMicroClassCourseStore);
        android.widget.ListAdapter series = ((ListView) Portal.find(store, "lv_micro_class_courses")).getAdapter();
        if (series instanceof android.widget.HeaderViewListAdapter) {
            series = ((android.widget.HeaderViewListAdapter) series).getWrappedAdapter();
        }
        com.zentaria.iportal.view.XPListView.BaseExpandableAdapter books = (com.zentaria.iportal.view.XPListView.BaseExpandableAdapter) series;
        assertEquals(1, books.getGroupCount());
        assertEquals("Safe driving", ((TextView) books.getGroupView(0, null, null).findViewById(R.id.tv_fmc_section_name)).getText().toString());
        View book = books.getChildView(0, 0, null, null);
        assertEquals("Forklift handbook", ((TextView) book.findViewById(R.id.tv_fmc_course_name)).getText().toString());
        assertEquals("Li Hua", ((TextView) book.findViewById(R.id.tv_fmc_course_author)).getText().toString());
        // the book opens on its details, where "download" asks for the file's address (svc/bookDownloadUrl) and fetches
        // it: the row to delete the kept book shows then
        book.findViewById(R.id.ll_fmc_course).performClick();
        final Activity detail = Portal.follow(store);
        assertTrue(detail instanceof com.zentaria.iportal.microclass.aty.AtyMicroClassCourseDetail);
        assertEquals("Forklift handbook", ((TextView) Portal.find(detail, "tv_amccd_name")).getText().toString());
        Portal.tap(detail, "btn_download");
        Portal.until(() -> Portal.shown(detail, "ll_delete"));
        assertTrue(Portal.shown(detail, "ll_delete"));
    }

    // the hub's "Home" tab (FrgMicroClassHomeNew) opens the course series under the served module name, listing
    // the served series; its hot lessons open on the online ones
    private void homeTabOpensTheSeriesAndTheHotLessons(Activity hub) throws Exception {
        GridView tabs = (GridView) Portal.find(hub, "gv_tab_bar");
        tabs.performItemClick(tabs.getChildAt(4), 4, 4);
        Portal.settle();
        Portal.tap(hub, "rl_seminar");
        Activity series = Portal.follow(hub);
        assertTrue(series instanceof AtyMicroClassSeminar);
        assertEquals("Series", ((TextView) Portal.find(series, "title")).getText().toString());
        GridView grid = (GridView) Portal.find(series, "my_grid_view_seminar");
        assertEquals(1, grid.getAdapter().getCount());
        View serie = grid.getAdapter().getView(0, null, grid);
        assertEquals("编码:SR-1", ((TextView) serie.findViewById(R.id.tv_name)).getText().toString());

        Portal.tap(hub, "rl_hot");
        Activity hot = Portal.follow(hub);
        assertTrue(hot instanceof AtyMicroClassHotLesson);
        assertEquals("Hot lessons", ((TextView) Portal.find(hot, "title")).getText().toString());
        ListView lessons = (ListView) Portal.find(hot, "listview_lesson");
        assertEquals(1, lessons.getAdapter().getCount());
        assertEquals("Forklift safety", ((TextView) lessons.getAdapter().getView(0, null, lessons).findViewById(R.id.tv_name_02)).getText().toString());
    }

    // the hub's "Exam" tab lists the open exams with the number signed up; "take the exam" opens its start
    // screen with the exam picked
    private void examTabListsTheOpenExamsAndStartsTheOnePicked(Activity hub) throws Exception {
        GridView tabs = (GridView) Portal.find(hub, "gv_tab_bar");
        tabs.performItemClick(tabs.getChildAt(5), 5, 5);
        Portal.settle();
        ListView exams = (ListView) Portal.find(hub, "test_online_list");
        assertEquals(1, exams.getAdapter().getCount());
        View exam = exams.getAdapter().getView(0, null, exams);
        assertEquals("Forklift safety exam", ((TextView) exam.findViewById(R.id.title_course)).getText().toString());
        assertEquals("12人已报名", ((TextView) exam.findViewById(R.id.person_num_tested)).getText().toString());
        exam.findViewById(R.id.btn_test_flag).performClick();
        android.content.Intent start = Portal.next(hub);
        assertEquals(com.zentaria.iportal.microclass.aty.AtyTestOnLineStartIndex.class.getName(), start.getComponent().getClassName());
        assertEquals("S1", ((com.zentaria.iportal.microclass.bean.TestOnlineLists.ListBean) start.getSerializableExtra("BEAN")).getScheduleId());
        // the start screen's "start" loads the paper (svc/urlGetTestQuestions); the answers picked are handed in
        // (svc/urlAddExamResult), kept, and the result screen opens with the score
        Activity index = Portal.start(start);
        Portal.tap(index, "btn_start_test");
        Activity paper = Portal.follow(index);
        assertTrue(paper instanceof com.zentaria.iportal.microclass.aty.AtyTestOnLineForTraining);
        assertEquals("Who may drive a forklift?", ((TextView) Portal.find(paper, "tv_test_online_question")).getText().toString());
        ListView options = (ListView) Portal.find(paper, "lv_question");
        options.getAdapter().getView(1, null, options).findViewById(R.id.rl_choice_item_answer).performClick();
        Portal.tap(paper, "btn_next_question");
        assertEquals("The top speed indoors?", ((TextView) Portal.find(paper, "tv_test_online_question")).getText().toString());
        options.getAdapter().getView(1, null, options).findViewById(R.id.rl_choice_item_answer).performClick();
        Portal.tap(paper, "ll_testpaper_submit");
        Portal.tap(paper, "bt_confirm");
        com.alibaba.fastjson.JSONObject handedIn = backendTable("examResults").getJSONObject(0);
        assertEquals(Arrays.asList("T1:O2;T2:O4", "100"), Arrays.asList(handedIn.getString("ANSWERS"), handedIn.getString("EXAMRESULT")));
        Activity result = Portal.follow(paper);
        assertTrue(result instanceof com.zentaria.iportal.microclass.aty.AtyTestResult);
    }

    // the course search (home tile M703; the hub's search icon is hidden on every tab) shows the served
    // headings and tags; a keyword with the course type "Classroom" picked
    // lists the lessons the server finds for both
    private void searchByKeywordAndCourseTypeListsTheMatchingLessons(Activity main) throws Exception {
        Activity search = HomeTiles.tile(main, "M703");
        assertTrue(search instanceof AtyMicroClassSearchNew);
        assertEquals("Course type", ((TextView) Portal.find(search, "tv_02")).getText().toString());
        ViewGroup types = (ViewGroup) Portal.find(search, "ly_02");
        assertEquals(Arrays.asList("Online", "Classroom"), Portal.texts(types));
        types.getChildAt(1).performClick();
        Portal.type(search, "et_key", "forklift");
        Portal.tap(search, "btn_ok");
        Activity result = Portal.follow(search);
        assertTrue(result instanceof AtyMicroClassSearchNewResult);
        ListView lessons = (ListView) Portal.find(result, "listview");
        assertEquals(1, lessons.getAdapter().getCount());
        View row = lessons.getAdapter().getView(0, null, lessons);
        assertEquals("Forklift safety", ((TextView) row.findViewById(R.id.tv_name_02)).getText().toString());
    }

    // my collected courses (home tile M701) list the served ones; a course opens on its page, where
    // "apply" and "collect" send the course's schedule to the server, which keeps them
    private void collectedCourseOpensOnItsPageWhereIApplyAndCollect(Activity main) throws Exception {
        Activity collect = HomeTiles.tile(main, "M701");
        assertTrue(collect instanceof AtyMicroClassCollect);
        ListView saved = (ListView) Portal.find(collect, "lv");
        assertEquals(1, saved.getAdapter().getCount());
        View row = saved.getAdapter().getView(0, null, saved);
        assertEquals("Forklift safety", ((TextView) row.findViewById(R.id.class_name)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.class_time)).getText().toString().startsWith("2课时，90"));
        saved.performItemClick(row, 0, 0);
        Activity course = Portal.follow(collect);
        assertTrue(course instanceof AtyMicroClassDetail);
        assertEquals("http://train.example/course/C1", Shadows.shadowOf((WebView) Portal.find(course, "web_class_detail")).getLastLoadedUrl());
        ShadowToast.reset();
        Portal.tap(course, "btn_class_apply");
        assertEquals(course.getString(R.string.registration_successful), ShadowToast.getTextOfLatestToast());
        assertEquals("S1", backendTable("microApplies").getJSONObject(0).getString("s3"));
        Portal.tap(course, "tv_collect");
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("C1", backendTable("microCollectAdds").getJSONObject(0).getString("s4"));
    }

    // the old course search (home tile M702): the keyword typed and Enter list the courses it finds (an empty
    // keyword only asks for one)
    private void oldSearchListsTheCoursesOfTheKeyword(Activity main) throws Exception {
        Activity search = HomeTiles.tile(main, "M702");
        assertTrue(search instanceof AtyMicroClassSearch);
        View key = Portal.find(search, "et_key");
        // an empty keyword is refused with a hint and sends nothing
        ShadowToast.reset();
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入查询关键字", ShadowToast.getTextOfLatestToast());
        Portal.type(search, "et_key", "hazard");
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Portal.settle();
        ListView found = (ListView) Portal.find(search, "lv_class");
        assertEquals(1, found.getAdapter().getCount());
        assertEquals(Arrays.asList("Hazardous goods handling", "2026/12/18 09:00", "12MB", "8人学习"),
                Portal.texts(found.getAdapter().getView(0, null, found)));
    }

    // the "Courses" tab shows its section of the served course series
    private void coursesTabShowsTheServedSeries(Activity hub) throws Exception {
        GridView tabs = (GridView) Portal.find(hub, "gv_tab_bar");
        tabs.performItemClick(tabs.getChildAt(3), 3, 3);
        Portal.settle();
        assertTrue(Portal.shown(hub, "ll_series"));
    }

    /** a courseware read online whose test is an exam (mode 1) opens the exam's start screen from its exam button. */
    @Test
    public void readerExamButtonOpensTheExamStart() throws Exception {
        Activity main = HomeTiles.logIn();
        java.util.ArrayList<String> pages = new java.util.ArrayList<>(Arrays.asList("http://train.example/pdf/C1/1.png"));
        Activity reader = Portal.start(new android.content.Intent(main,
                com.zentaria.iportal.microclass.aty.AtyMicroClassReadPDFOnline.class).putStringArrayListExtra("URLS", pages)
                .putExtra("course_id", "C1").putExtra("course_name", "Forklift safety").putExtra("can_test", true).putExtra("test_mode", "1"));
        Portal.tap(reader, "ll_exam");
        android.content.Intent exam = Portal.next(reader);
        assertEquals(com.zentaria.iportal.microclass.aty.AtyTestOnLineStartIndex.class.getName(),
                exam == null ? null : exam.getComponent().getClassName());
    }

    /** the old course search, back from another screen (a course's detail), still hints at an empty keyword */
    @Test
    public void oldSearchBackFromAnotherScreenStillHintsAtAnEmptyKeyword() throws Exception {
        com.zentaria.iportal.app.AppStatus.getInstance().setStatus(2);
        org.robolectric.android.controller.ActivityController<AtyMicroClassSearch> search =
                org.robolectric.Robolectric.buildActivity(AtyMicroClassSearch.class).setup();
        search.pause().stop().restart().start().resume();
        ShadowToast.reset();
        Portal.find(search.get(), "et_key").dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入查询关键字", ShadowToast.getTextOfLatestToast());
    }

    /** in my challenges' keyword field, backspace deletes as in any text field. */
    @Test
    public void challengeKeywordFieldTakesBackspace() throws Exception {
        Activity hub = HomeTiles.tile(HomeTiles.logIn(), "H106");
        Portal.find(hub, "micro_my_rlout_challenge").performClick();
        Activity challenge = Portal.follow(hub);
        android.widget.EditText keyword = (android.widget.EditText) Portal.find(challenge, "et_keyword");
        keyword.setText("lift");
        keyword.setSelection(4);
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("lif", keyword.getText().toString());
    }
}
