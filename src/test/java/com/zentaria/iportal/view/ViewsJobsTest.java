package com.zentaria.iportal.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zentaria.iportal.Portal.backendTable;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.calendar.aty.AtyCalendar;
import com.zentaria.iportal.customservice.ui.AtyCustomService;
import com.zentaria.iportal.customservice.ui.AtyFeedBackNew;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.flutter.MainFlutterActivity;
import com.zentaria.iportal.module.aty.AtyModule;
import com.zentaria.iportal.workinfo.aty.AtyMajorField;
import com.zentaria.iportal.workinfo.aty.AtyWorkExperience;
import com.zentaria.iportal.workinfo.aty.AtyWorkExperienceDetail;
import com.zentaria.iportal.zxing.aty.AtyMyQRCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The screens of the "Tools" menu (V0, served by the stand-in from seed-views.json), the scan/QR screens and the
 * Workplace tab's approvals card, as the
 * seed user zhangsan opens and uses them after one log-in (each job is one step below, named after what it checks).
 */
@RunWith(RobolectricTestRunner.class)
public class ViewsJobsTest {

    /** The "Tools" grid as its home tile opens it, then the row with that menu id tapped: the screen it opens. */
    static Activity open(String menuId) throws Exception {
        GridViewItemInfo grid = new OfflineDBHelper(RuntimeEnvironment.getApplication()).queryMenuGuideByMenuId("V0");
        assertNotNull("menu V0 synced", grid);
        Activity menu = Portal.start(new Intent(RuntimeEnvironment.getApplication(),
                com.zentaria.iportal.utils.CommonUtils.loadClassByName(grid.getAndroidClass())).putExtra("itemInfo", grid));
        GridView gridView = (GridView) Portal.find(menu, "gridview");
        for (int i = 0; i < gridView.getAdapter().getCount(); i++) {
            if (menuId.equals(((GridViewItemInfo) gridView.getAdapter().getItem(i)).getMenuID())) {
                gridView.performItemClick(gridView.getChildAt(i), i, i);
                Intent next = Portal.next(menu);
                assertNotNull("row " + menuId + " opens a screen", next);
                return Portal.start(next);
            }
        }
        throw new AssertionError("no row " + menuId + " in the Tools grid");
    }

    /** The screen's own view with that id name, not one of the same name inside a list or grid cell. */
    static View own(Activity activity, String idName) {
        View v = own(activity.getWindow().getDecorView(), activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
        if (v == null) throw new AssertionError("no view " + idName + " outside the cells of " + activity.getClass().getName());
        return v;
    }

    private static View own(View v, int id) {
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup && !(v instanceof android.widget.AdapterView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = own(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String text(View v, String id) {
        int res = v.getResources().getIdentifier(id, "id", v.getContext().getPackageName());
        return ((TextView) v.findViewById(res)).getText().toString();
    }

    /**
     * For a dispatched employee (role 30568), the calendar's "Appeal" button opens the exception form,
     * filled with my shift (WorkFlow-GetFrmExceptionAttendInfo) and the first swipe type and reason
     * (WorkFlow-GetFrmExceptionBaseInfo); without a description it is refused, with one it is kept
     * (WorkFlow-CreateFrmExceptionForm). The "Out" button's out-for-work form shows my shift
     * (WorkFlow-GetFrmPublicOutAttendInfo), and once the times are picked it is kept (WorkFlow-CreateFrmPublicOutForm).
     */
    @Test
    public void dispatchedEmployeeFilesAnExceptionAndAnOutForWorkForm() throws Exception {
        Portal.logIn("wushi", "202020");
        Activity calendar = open("V101");
        assertTrue(calendar instanceof AtyCalendar);
        own(calendar, "ly_02").performClick();
        Portal.settle();
        assertEquals("B09", ((TextView) Portal.find(calendar, "tv_abnormal_reply_form_06")).getText().toString());
        assertEquals("Clock-in", ((TextView) Portal.find(calendar, "sp_abnormal_reply_form_05")).getText().toString());
        assertEquals("Forgot to swipe", ((TextView) Portal.find(calendar, "sp_abnormal_reply_form_12")).getText().toString());
        Portal.tap(calendar, "btn_submit");
        int res = calendar.getResources().getIdentifier("please_fill_in9", "string", calendar.getPackageName());
        assertEquals(calendar.getString(res), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Portal.type(calendar, "et_abnormal_reply_form_15", "Card reader was down at gate 1");
        Portal.tap(calendar, "btn_submit");
        assertEquals("Exception form submitted", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Portal.tap(calendar, "img_popup_close");

        own(calendar, "ly_04").performClick();
        Portal.settle();
        assertEquals("B09", ((TextView) Portal.find(calendar, "tv_out_04")).getText().toString());
        for (String time : new String[] {"tv_out_07", "tv_out_09"}) {
            Portal.tap(calendar, time);
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(
                    calendar.getResources().getIdentifier("alertOk", "id", calendar.getPackageName())).performClick();
        }
        Portal.type(calendar, "et_out_10", "Vendor visit");
        Portal.tap(calendar, "btn_submit");
        assertEquals("Out-for-work form submitted", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** the swipe type and reason picked from their lists are the ones the exception form sends. */
    @Test
    public void exceptionFormSendsTheSwipeTypeAndReasonPicked() throws Exception {
        Portal.logIn("wushi", "202020");
        Activity calendar = open("V101");
        own(calendar, "ly_02").performClick();
        Portal.settle();
        for (String field : new String[] {"sp_abnormal_reply_form_05", "sp_abnormal_reply_form_12"}) {
            Portal.tap(calendar, field);
            ListView options = (ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(
                    calendar.getResources().getIdentifier("activity_application_simaple_lv", "id", calendar.getPackageName()));
            options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        }
        assertEquals("Clock-out", ((TextView) Portal.find(calendar, "sp_abnormal_reply_form_05")).getText().toString());
        Portal.type(calendar, "et_abnormal_reply_form_15", "Card reader was down at gate 1");
        Portal.tap(calendar, "btn_submit");
        com.alibaba.fastjson.JSONArray forms = backendTable("exceptionForms");
        assertEquals("2", forms.getJSONObject(forms.size() - 1).getString("PushCardType"));
        assertEquals("R2", forms.getJSONObject(forms.size() - 1).getString("UnusualReason"));
    }

    /** a month answered without a flag list (HR-GetCalendar's List3) still draws its days. */
    @Test
    public void calendarMonthWithoutFlagListDrawsItsDays() throws Exception {
        Portal.logIn("zhangsan", "123456");
        java.util.Map<Object, Object> flags = new java.util.HashMap<>();
        for (Object month : backendTable("calendarMonths")) flags.put(month, ((com.alibaba.fastjson.JSONObject) month).remove("List3"));
        try {
            Activity calendar = open("V101");
            GridView days = (GridView) own(calendar, "gv_calender");
            assertEquals("01", text(days.getAdapter().getView(1, null, days), "tv_day"));
        } finally {
            for (java.util.Map.Entry<Object, Object> month : flags.entrySet()) ((com.alibaba.fastjson.JSONObject) month.getKey()).put("List3", month.getValue());
        }
    }

    /** The recommendation chart's scale top (ChartView) is at or above the highest amount: 1200 gives 1500, not 1000. */
    @Test
    public void chartScaleTopIsNotBelowTheHighestAmount() {
        com.zentaria.iportal.bean.LineChartNode node = new com.zentaria.iportal.bean.LineChartNode();
        node.setCash("1200");
        assertEquals(1500f, ChartView.maxCash(java.util.Collections.singletonList(node), null), 0f);
    }

    /** The rounded weather picture of the home cards is drawn before its picture has a height, and is not a crash. */
    @Test
    public void roundedPictureWithoutASizeDraws() {
        RoundAngleImageView picture = new RoundAngleImageView(RuntimeEnvironment.getApplication());
        picture.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888)));
        assertEquals(0, picture.getHeight());
    }

    /** A signature already written survives the pad's next layout pass, so it can still be sent. */
    @Test
    public void signaturePadKeepsTheStrokesOverALayoutPass() {
        WebWriteView pad = new WebWriteView(RuntimeEnvironment.getApplication());
        int width = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        pad.measure(width, height);
        pad.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 120, 90, 0));
        pad.onTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 120, 90, 0));
        pad.forceLayout();
        pad.measure(width, height);
        assertNotNull(pad.exportBitmap());
    }

    /** Chat HTML: a code run closed inside a table cell goes into the table's markup; only the placeholder stays shown. */
    @Test
    public void chatHtmlCodeInATableCellRendersTheTable() {
        com.zentaria.iportal.view.xiaoxiao.htmltextview.HtmlTagHandler handler = new com.zentaria.iportal.view.xiaoxiao.htmltextview.HtmlTagHandler();
        android.text.SpannableStringBuilder out = new android.text.SpannableStringBuilder();
        for (String tag : new String[] {"table", "tr", "td", "code"}) handler.handleTag(true, tag, out, null);
        out.append("x = 1");
        handler.handleTag(false, "code", out, null);
        assertEquals("table placeholder", out.toString());
    }

    /** The ID-card mask keeps its 10dp side padding once: on xhdpi the frame is the screen width less 20 px a side. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "xhdpi")
    public void cardMaskFrameKeepsItsSidePadding() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        com.zentaria.iportal.view.photo.CameraMaskView mask = new com.zentaria.iportal.view.photo.CameraMaskView(context, null);
        assertEquals(context.getResources().getDisplayMetrics().widthPixels - 40, mask.frameWidth);
        assertEquals(20, mask.getCenterMarkRect().left);
    }

    @Test
    public void toolsScreensShowWhatTheServerHoldsForTheUser() throws Exception {
        Activity main = Portal.logIn("zhangsan", "123456");
        errandPaidWithAlipayIsSignedByTheServerAndLeftUnpaidOffADevice(main);
        homeNoticeOpensItsPageWhoseShareSheetShowsTheServedChannels(main);
        workExperienceListsTheEmployersAndOpensAnEmptyFormToAdd();
        majorFieldsListTheSavedMajorAndRefuseAnEmptyNewRow();
        flutterPlaceholderOpensFromItsMenuRow();
        myQrCodeShowsTheDepartmentAndDrawsTheCode();
        scanningAPictureOfATextCodeShowsItsText();
        attendanceCalendarShowsTheMonthTotals();
        hospitalBookingShowsTheFactoriesAndThePageOfTheOneTapped();
        // these two bind inner holders through butterknife (Outer$Holder_ViewBinding classes)
        monthlyDataListsTheRowsOfThePickedMonth();
        customServiceBottomMenuOpensTheFeedbackPage();
        robotServiceListsTheQuestionTagsAndAsksTheTappedOne();
        webShellLoadsTheRowsPageAndOpensTheMenuThePageAsksFor();
        formsToSignShowTheirRowsAndTheSignedOneLeavesTheList(main);
    }

    // the errands page (home tile P551) -> "help me do things": the errand posted, the stand-in gives it an order
    // number; Alipay has the order signed at UrlUtil.ALIPAY_ENCRYPTY_ORDER (domain setting 36: the stand-in) and hands the
    // signed order to the Alipay SDK's PayTask, which off a device leaves it unpaid: the form says the payment failed
    private void errandPaidWithAlipayIsSignedByTheServerAndLeftUnpaidOffADevice(Activity main) throws Exception {
        Activity errands = com.zentaria.iportal.life.HomeTiles.tile(main, "P551");
        Portal.tap(errands, "iv_help_do");
        Activity form = Portal.follow(errands);
        assertEquals(com.zentaria.iportal.food.aty.AtyHelpMeDoThings.class, form.getClass());
        // the server's hints for this kind of errand (getMsgUrl): the theme's and the details' hints, the notice
        assertEquals("What should the runner do?", ((android.widget.EditText) Portal.find(form, "et_problem_theme")).getHint().toString());
        assertEquals("Where, when and anything the runner needs to know", ((android.widget.EditText) Portal.find(form, "et_problem_detail")).getHint().toString());
        Portal.type(form, "et_problem_theme", "Collect a parcel");
        Portal.type(form, "et_problem_detail", "Gate 2, before noon");
        Portal.type(form, "et_phone", "13800000001");
        // a fee that is no number (a lone decimal point) is refused with the fee's message
        Portal.type(form, "et_money", ".");
        Portal.tap(form, "btn_submit");
        assertEquals("服务费是正数", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Portal.type(form, "et_money", "8");
        Portal.tap(form, "btn_submit");
        android.app.Dialog shown = null;
        for (int i = 0; i < 20 && !(shown instanceof cn.pedant.SweetAlert.SweetAlertDialog); i++) {
            Portal.settle(); // the signing call and the SDK run on their own threads
            shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        }
        assertTrue("a result dialog", shown instanceof cn.pedant.SweetAlert.SweetAlertDialog);
        assertEquals("支付失败", ((cn.pedant.SweetAlert.SweetAlertDialog) shown).getTitleText());
        shown.dismiss();
        form.finish();
        errands.finish();
    }

    // the Home tab's notice roll (served section type 25) lists the served notices once the log-in's menu sync
    // has refreshed the page; a notice opens its page, whose share button opens the share sheet with the channels that
    // the notice's ShareType names ("WX": WeChat and copy, not moments or collect)
    private void homeNoticeOpensItsPageWhoseShareSheetShowsTheServedChannels(Activity main) throws Exception {
        com.zentaria.iportal.marqueeview.MarqueeView roll = noticeRoll(main.getWindow().getDecorView());
        assertNotNull("the notice roll is shown", roll);
        assertEquals(1, roll.getChildCount());
        assertEquals(java.util.Arrays.asList("Canteen hours", "Canteen opens late on Friday"), Portal.texts(roll.getChildAt(0)));
        roll.getChildAt(0).performClick();
        Activity page = Portal.follow(main);
        assertEquals(com.zentaria.iportal.aty.AtyWebViewTBS.class, page.getClass());
        Portal.tap(page, "img_share_content");
        assertTrue(Portal.shown(page, "tv_wechat"));
        assertTrue(Portal.shown(page, "tv_copy"));
        assertTrue(!Portal.shown(page, "tv_wechat_moments"));
        assertTrue(!Portal.shown(page, "tv_collection"));
        page.finish();
    }

    private static com.zentaria.iportal.marqueeview.MarqueeView noticeRoll(View v) {
        if (v instanceof com.zentaria.iportal.marqueeview.MarqueeView
                && ((com.zentaria.iportal.marqueeview.MarqueeView) v).getAdapter() instanceof com.zentaria.iportal.adapter.GonggaoMarqueeAdapter) {
            return (com.zentaria.iportal.marqueeview.MarqueeView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            com.zentaria.iportal.marqueeview.MarqueeView found = noticeRoll(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    // a web menu row opens the web shell on the row's page; the page reaches the app through the shell's
    // "android" bridge: asking for a menu by its id opens that menu's screen
    private void webShellLoadsTheRowsPageAndOpensTheMenuThePageAsksFor() throws Exception {
        Activity web = open("V110");
        assertEquals("com.zentaria.iportal.aty.AtyWebViewForSuspend", web.getClass().getName());
        android.webkit.WebView page = (android.webkit.WebView) Portal.find(web, "fl_nwv");
        assertEquals("https://portal.example/h5/notices", org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl());
        Object bridge = org.robolectric.Shadows.shadowOf(page).getJavascriptInterface("android");
        assertNotNull("the page's bridge is named android", bridge);
        ((com.zentaria.iportal.web.assit.JsBridge) bridge).getCall("{\"id\":\"V101\"}");
        Intent asked = Portal.next(web);
        assertNotNull("the menu the page asked for opens", asked);
        assertEquals(AtyCalendar.class.getName(), asked.getComponent().getClassName());
    }

    private void workExperienceListsTheEmployersAndOpensAnEmptyFormToAdd() throws Exception {
        Activity experience = open("V102");
        assertTrue(experience instanceof AtyWorkExperience);
        ListView list = (ListView) Portal.find(experience, "cListView");
        ListAdapter rows = list.getAdapter();
        assertEquals(2 + 1, rows.getCount()); // two jobs and the "add" footer
        View first = rows.getView(0, null, list);
        assertEquals("Harbour Logistics Ltd", text(first, "companyName"));
        assertEquals("2019/03-2021/06", text(first, "dateTime"));
        View current = rows.getView(1, null, list);
        assertTrue(text(current, "dateTime").startsWith("2021/08-"));
        Portal.find(experience, "add_item").performClick();
        Intent add = Portal.next(experience);
        assertEquals(AtyWorkExperienceDetail.class.getName(), add.getComponent().getClassName());
    }

    private void majorFieldsListTheSavedMajorAndRefuseAnEmptyNewRow() throws Exception {
        Activity majors = open("V106");
        assertTrue(majors instanceof AtyMajorField);
        ListView list = (ListView) Portal.find(majors, "majorListView");
        assertEquals(1 + 1, list.getAdapter().getCount()); // the saved major and the "add" footer
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Engineering", text(row, "major_category"));
        assertEquals("Mechanical engineering", text(row, "major_name"));
        assertEquals("CNC machining", text(row, "major_desc"));
        // a new row left empty: the submit is refused at its category
        Portal.find(majors, "add_item").performClick();
        Portal.find(majors, "btn_submit").performClick();
        int res = majors.getResources().getIdentifier("please_select_the9", "string", majors.getPackageName());
        assertEquals(majors.getString(res), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private void flutterPlaceholderOpensFromItsMenuRow() throws Exception {
        Activity flutter = open("V105");
        assertTrue(flutter instanceof MainFlutterActivity);
        assertTrue(!flutter.isFinishing());
    }

    // "My QR code" of the Mine tab (FrgMine1.openMyQRCode starts it with no extras)
    private void myQrCodeShowsTheDepartmentAndDrawsTheCode() throws Exception {
        Activity qr = Portal.start(new Intent(RuntimeEnvironment.getApplication(), AtyMyQRCode.class));
        assertEquals("Assembly Dept", ((TextView) Portal.find(qr, "tv_dept")).getText().toString());
        assertEquals("Refreshes every minute", ((TextView) Portal.find(qr, "tv_waring")).getText().toString());
        assertEquals(View.VISIBLE, Portal.find(qr, "iv_on_the_job").getVisibility());
        assertNotNull("the code is drawn", ((android.widget.ImageView) Portal.find(qr, "iv_qr_code")).getDrawable());
    }

    // the home header's scan button opens the scanner; a QR picture picked from the album is decoded and its
    // plain text shown on the result page
    private void scanningAPictureOfATextCodeShowsItsText() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity scan = Portal.start(new Intent(RuntimeEnvironment.getApplication(), com.zentaria.iportal.zxing.aty.CaptureActivity.class));
        Portal.find(scan, "iv_photo").performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Portal.settle();
        Intent pick = Portal.next(scan);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        java.io.File png = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "locker-code.png");
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                .encode("Locker 12 B, floor 3", com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        javax.imageio.ImageIO.write(img, "png", png);
        org.robolectric.Shadows.shadowOf(scan).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(png)));
        Portal.settle();
        Intent result = Portal.next(scan);
        assertNotNull("the decoded text opens the result page", result);
        assertEquals(com.zentaria.iportal.zxing.aty.AtyScanResultTxt.class.getName(), result.getComponent().getClassName());
        assertEquals("Locker 12 B, floor 3", result.getStringExtra("SCAN_RESULT"));
        Activity shown = Portal.start(result);
        assertEquals("Locker 12 B, floor 3", ((TextView) Portal.find(shown, "scan_result")).getText().toString());
        // a circle code without its colon fields shows the unrecognised-code page
        ((com.zentaria.iportal.zxing.aty.CaptureActivity) scan).doResult("circleNoFieldsHere", "N");
        assertEquals("ERROR", Portal.next(scan).getStringExtra("FLAG"));
    }

    // the month's totals by type (HR-GetCalendar's List2), one cell each
    private void attendanceCalendarShowsTheMonthTotals() throws Exception {
        Activity calendar = open("V101");
        assertTrue(calendar instanceof AtyCalendar);
        GridView totals = (GridView) Portal.find(calendar, "gv_sum");
        assertEquals(3, totals.getAdapter().getCount());
        View late = totals.getAdapter().getView(0, null, totals);
        assertEquals("Late", text(late, "tv_week_item"));
        assertEquals("2", text(late, "tv_week_item_time"));
        assertEquals(View.VISIBLE, Portal.find(calendar, "ll_info").getVisibility());
        assertEquals(View.GONE, Portal.find(calendar, "ll_tip").getVisibility());
        // the bottom bar's first button (List4 type 1) opens the overtime form for today, filled with the employee's
        // data; a form without hours is refused
        assertEquals("Overtime", ((TextView) own(calendar, "tv_botton_01")).getText().toString());
        own(calendar, "ly_01").performClick();
        Portal.settle();
        assertEquals("Zhang San", ((TextView) Portal.find(calendar, "tv_apply_overtime_working_02")).getText().toString());
        String day = ((TextView) Portal.find(calendar, "tv_apply_overtime_working_03")).getText().toString();
        String month = ((TextView) own(calendar, "tv_time")).getText().toString().substring(0, 7); // yyyy-MM shown
        assertTrue(day, day.matches("\\d{4}-\\d{2}-\\d{2}.*") && day.startsWith(month)); // the selected day, dashed
        Portal.find(calendar, "btn_submit").performClick();
        int res = calendar.getResources().getIdentifier("please_fill_in8", "string", calendar.getPackageName());
        assertEquals(calendar.getString(res), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    // the template's month data (SvcTemplate-GetTemplateConfigShow names the data route and the month rule)
    private void monthlyDataListsTheRowsOfThePickedMonth() throws Exception {
        Activity module = open("V103");
        assertTrue(module instanceof AtyModule);
        TextView month = (TextView) Portal.find(module, "attendance_now_time");
        String thisMonth = month.getText().toString();
        Portal.find(module, "attendance_btn_left").performClick();
        Portal.settle();
        String lastMonth = month.getText().toString();
        assertTrue(!lastMonth.equals(thisMonth));
        RecyclerView rows = (RecyclerView) Portal.find(module, "rv_info");
        assertNotNull("the month's rows are listed", rows.getAdapter());
        assertEquals(1, rows.getAdapter().getItemCount());
        // Date_Min 1: one month back is the limit, a second tap keeps the month
        Portal.find(module, "attendance_btn_left").performClick();
        Portal.settle();
        assertEquals(lastMonth, month.getText().toString());
    }

    // the customer-service screen's bottom menu; its "feedback" cell opens the feedback page
    private void customServiceBottomMenuOpensTheFeedbackPage() throws Exception {
        Activity service = open("V104");
        assertTrue(service instanceof AtyCustomService);
        // the robot's greeting (chat server, s=p, once the token came): time, hello word, suggested questions
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) Portal.find(service, "chat_recycler_view")).getAdapter().getItemCount());
        GridView menu = (GridView) Portal.find(service, "bottom_menu");
        assertEquals(4, menu.getAdapter().getCount());
        View feedbackCell = menu.getAdapter().getView(2, null, menu);
        feedbackCell.findViewById(feedbackCell.getResources().getIdentifier("menu_image", "id", service.getPackageName())).performClick();
        Intent next = Portal.next(service);
        assertNotNull(next);
        assertEquals(AtyFeedBackNew.class.getName(), next.getComponent().getClassName());
    }

    // the hospital's booking tab shows the factories the server lists and the booking page of the one tapped
    private void hospitalBookingShowsTheFactoriesAndThePageOfTheOneTapped() throws Exception {
        Activity hospital = open("V107");
        assertEquals("com.zentaria.iportal.hospital.aty.AtyHospital", hospital.getClass().getName());
        ViewGroup factories = (ViewGroup) Portal.find(hospital, "ly_factory_list");
        assertEquals(2, factories.getChildCount());
        assertEquals("Plant A", text(factories.getChildAt(0), "tv_factory_item"));
        assertEquals("Plant B", text(factories.getChildAt(1), "tv_factory_item"));
        android.webkit.WebView page = (android.webkit.WebView) Portal.find(hospital, "webview_hospital");
        assertEquals("https://hospital.example/book?factory=F01", org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl());
        factories.getChildAt(1).performClick();
        Portal.settle();
        assertEquals("https://hospital.example/book?factory=F02", org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl());
    }

    // the robot service's question tags (the served customer menu list); a tag tapped asks the robot about it
    private void robotServiceListsTheQuestionTagsAndAsksTheTappedOne() throws Exception {
        Activity service = open("V108");
        assertTrue(service instanceof com.zentaria.iportal.custom.aty.AtyCustomServiceList);
        ListView modules = (ListView) Portal.find(service, "menuList");
        assertEquals(1, modules.getAdapter().getCount());
        View row = modules.getAdapter().getView(0, null, modules);
        assertEquals("Common questions", text(row, "tv_common_question"));
        ViewGroup tags = (ViewGroup) row.findViewById(service.getResources().getIdentifier("flowLayout", "id", service.getPackageName()));
        assertEquals(2, tags.getChildCount());
        assertEquals("Dormitory", ((TextView) tags.getChildAt(1)).getText().toString());
        tags.getChildAt(1).performClick();
        Intent ask = Portal.next(service);
        assertEquals("com.zentaria.iportal.aty.AtyCustomerServiceAutoAnswer", ask.getComponent().getClassName());
        assertEquals("Dormitory", ask.getStringExtra("content"));
        assertEquals("T02", ask.getStringExtra("type_id"));
        assertEquals("F01", ask.getStringExtra("site"));
        // the robot's answer (the gateway's recruit endpoint) and its related questions; a related one tapped is asked
        Activity answer = Portal.start(ask);
        TextView content = (TextView) Portal.find(answer, "answer_content");
        for (int i = 0; i < 20 && content.length() == 0; i++) {
            Portal.settle(); // the answer comes on the screen's own thread
        }
        assertEquals("Rooms are given out by the dormitory office, building C, on weekdays.",
                ((TextView) Portal.find(answer, "answer_content")).getText().toString());
        ListView related = (ListView) Portal.find(answer, "listView");
        assertEquals(2, related.getAdapter().getCount());
        assertEquals("1、How do I change rooms?", related.getAdapter().getItem(0));
        related.performItemClick(related.getAdapter().getView(0, null, related), 0, 0);
        for (int i = 0; i < 20 && content.length() == 0; i++) {
            Portal.settle();
        }
        assertEquals("How do I change rooms?", ((TextView) Portal.find(answer, "tv_question_title")).getText().toString());
        assertEquals("Fill in a room change request at the dormitory office; it takes two working days.",
                ((TextView) Portal.find(answer, "answer_content")).getText().toString());
        assertEquals(0, related.getAdapter().getCount());
    }

    /** The list (RecyclerView) under root whose adapter is of that class, or null. */
    static RecyclerView listOf(View root, Class<?> adapter) {
        if (root instanceof RecyclerView && adapter.isInstance(((RecyclerView) root).getAdapter())) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = listOf(((ViewGroup) root).getChildAt(i), adapter);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Row i of the list as the list shows it: its holder made and bound by the list's own adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View row(RecyclerView list, int i) {
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder holder = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(holder, i);
        return holder.itemView;
    }

    static View view(View root, String id) {
        return root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    // the Workplace tab's approvals card (served: the section, its group, its card) opens the forms to sign;
    // the form's rows are shown by their holders (text, one-of-several, attachment); the attachment is fetched and
    // handed to the document preview (without the TBS reader engine the type is refused and the file removed);
    // "confirm" signs the shown form with the opinion typed: the stand-in keeps it and the form leaves the list
    private void formsToSignShowTheirRowsAndTheSignedOneLeavesTheList(Activity main) throws Exception {
        Portal.tapTab(main, "Workplace");
        RecyclerView cards = listOf(main.getWindow().getDecorView(), com.zentaria.iportal.adapter.HomeWorkRVAdapterNew.class);
        assertNotNull("the approvals card is listed", cards);
        View card = row(cards, 0);
        assertEquals("Overtime forms", text(card, "tv_title"));
        assertEquals("2", text(card, "tv_count"));
        view(card, "rl").performClick();
        Intent open = Portal.next(main);
        assertNotNull("the card opens its menu's screen", open);
        assertEquals(com.zentaria.iportal.aty.AtyMOFormSignInfoNew.class.getName(), open.getComponent().getClassName());
        Activity forms = Portal.start(open);
        assertEquals("Overtime approval", ((TextView) Portal.find(forms, "title")).getText().toString());
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) Portal.find(forms, "viewPager")).getAdapter().getCount());

        RecyclerView sections = listOf(forms.getWindow().getDecorView(), com.zentaria.iportal.aty.AtyMOFormSignInfoNew.FormSliceAdapter.class);
        assertNotNull("the first form's sections are listed", sections);
        View section = row(sections, 0);
        assertEquals("Overtime", text(section, "tv_title"));
        RecyclerView rows = (RecyclerView) view(section, "rv_form_info");
        assertEquals(5, rows.getAdapter().getItemCount());
        View applicant = row(rows, 0);
        assertEquals("Applicant", text(applicant, "key"));
        assertEquals("Wang Wu", text(applicant, "value"));
        View compensation = row(rows, 2);
        assertEquals("Compensation", text(compensation, "key_new"));
        assertEquals("*", text(compensation, "bitian"));
        GridView options = (GridView) view(compensation, "value");
        assertEquals(2, options.getAdapter().getCount());
        View timeOff = options.getAdapter().getView(1, null, options);
        assertEquals("Time off", text(timeOff, "tv"));
        view(timeOff, "ll_touch").performClick();
        // the row shown again carries the option picked
        View again = options.getAdapter().getView(1, null, options);
        int picked = forms.getResources().getIdentifier("ydqh_button_xzyuan_sel", "drawable", forms.getPackageName());
        assertEquals(picked, org.robolectric.Shadows.shadowOf(view(again, "iv").getBackground()).getCreatedFromResId());

        View attachment = row(rows, 4);
        assertEquals("Shift plan", text(attachment, "attachment_name"));
        org.robolectric.shadows.ShadowToast.reset();
        view(attachment, "attachment_name").performClick();
        String refused = null;
        for (int i = 0; i < 20 && refused == null; i++) {
            Portal.settle();
            refused = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        assertEquals("不支持txt的文件", refused);
        assertTrue(!new java.io.File(com.zentaria.iportal.app.AppContants.PathConstants.SPFILE_DIR, "Shift plan.txt").exists());

        Portal.type(forms, "et_form_sugg", "Approved for December");
        Portal.tap(forms, "tv_form_confirm");
        com.alibaba.fastjson.JSONArray signed = backendTable("formSigns");
        assertEquals(1, signed.size());
        assertEquals("OT-1001", signed.getJSONObject(0).getString("FormCodes"));
        assertEquals("1", signed.getJSONObject(0).getString("Status"));
        assertEquals("Approved for December", signed.getJSONObject(0).getString("Remark"));
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) Portal.find(forms, "viewPager")).getAdapter().getCount());
        assertEquals("", ((TextView) Portal.find(forms, "et_form_sugg")).getText().toString());
    }

    /** a template configured with an empty EncKey (key 0, as the submit screen reads it) still lists its rows. */
    @Test
    public void monthlyDataWithAnEmptyEncKeyListsItsRows() throws Exception {
        Portal.logIn("zhangsan", "123456");
        com.alibaba.fastjson.JSONObject config = backendTable("templateConfigs").getJSONObject(0);
        Object key = config.put("EncKey", "");
        try {
            Activity module = open("V103");
            Portal.find(module, "attendance_btn_left").performClick();
            Portal.settle();
            RecyclerView rows = (RecyclerView) Portal.find(module, "rv_info");
            assertNotNull("the month's rows are listed", rows.getAdapter());
            assertEquals(1, rows.getAdapter().getItemCount());
        } finally {
            config.put("EncKey", key);
        }
    }
}
