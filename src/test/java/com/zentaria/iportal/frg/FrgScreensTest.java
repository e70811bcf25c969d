package com.zentaria.iportal.frg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zentaria.iportal.Portal.backendTable;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ListAdapter;
import com.zentaria.iportal.app.AppStatus;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.aty.AtyBestone;
import com.zentaria.iportal.aty.BigPicViewPagerActivity;
import com.zentaria.iportal.bean.ImageInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.aty.AtyMyEquitiesClose;
import com.zentaria.iportal.aty.AtyNewsFocus;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.aty.AtyWeather;
import com.zentaria.iportal.aty.AtyWeatherChooseCity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The screens of the tabs' pages (frg/), each reached from the screen that shows it, on the backend stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class FrgScreensTest {

    /**
     * One login (Portal.logIn, as a user logs in), then the screens of the tabs and of the "Daily tools" grid, each
     * checked as its job (the methods below): they share the login because a login costs a minute.
     */
    @Test
    public void afterALoginTheMessagesTabAndTheDailyToolsShowTheServersData() throws Exception {
        Activity main = Portal.logIn("zhangsan", "123456");
        homeNoticeExpressShowsTheServedNoticesAndATappedOneOpensAndIsLogged(main);
        aTappedBannerOfTheHomeOrWorkplaceTabOpensItsPageAndIsCounted(main);
        messagesTabShowsTheServedCategoriesWithTheirUnreadCountsAndTheMessages(main);
        workplacePlusTileOpensAllFunctionsWithTheMenuGroups(main);
        aPocketReportsSpeakIconSendsTheDictatedFilterToItsPage(main);
        mineTabShowsTheUserTheServersCountersAndOpensAMenuRow(main);
        joinUsShowsThePageTheServerNames();
        careerPlanPageShowsTheNextLevelsCoursesAndOpensACoursesDetails();
        Activity chart = favouritesTurnedSidewaysShowTheChartOfTheShownCategory(myCustomReportsListTheRequestsAndOpenTheChosenResult());
        aReportsPushSettingsShowTheServedChoicesAndSaveTheChosenOnes(chart);
        View player = aReportsVoiceButtonShowsTheFloatingPlayerOverTheChart(chart);
        aReportsScreenshotOpensTheEditorWhoseMailSubmitsThePicture(chart);
        weatherShowsTodayAndTheComingDays();
        weatherOfAnUnknownCityShowsTheServersMessage();
        phoneDirectoryShowsEachFactorysNumbers();
        rightsListShowsEachPlaceAndItsBenefit();
        dailyNewsListsTheServersStories();
        greetingCardRecordsShowTheReceivedThenTheSentCards();
        goldenEggShowsTheServedChancesAndAHitsPrizeIsInThePrizeRecords();
        questionnairesListTheServersSurveysAndOpenTheChosenOne();
        testFeedbackAsksForTheFunctionThenSendsTheDefect();
        consumptionShowsTheMonthsTotalAndItsRecords();
        applicationFormsListEachGroupsFormsAndOpenTheChosenForm();
        addressBookAsksForANumberOrNameThenShowsWhoMatches();
        midLevelFormsShowEachGroupsPendingCountsAndOpenTheChosenType();
        visitorProfileShowsTheServedDetailsAndOpensTheSexChoiceWithTheCurrentOne();
        feedbackAsksForTheContentThenSendsItAndClearsTheForm();
        mySuggestionsShowTheReplyOnlyOnceReplied();
        myOrdersListTheServersOrdersAndOpenAnOrdersDetails();
        factorySupportListsTheDemandsAndOpensTheChosenOne();
        rollCallRefusesAWrongCodeThenReportsTheRightOne();
        distributionOfAnUnknownNumberIsRefusedAndAKnownOneOpensItsPlace();
        bookCityCategoriesListTheServersCategoriesWithTheirBooks();
        pointsShowTheBalanceTheRechargesByMonthAndTheExchanges();
        aWebTabShowsItsPageUnderItsOwnTitleBar();
        suggestionsTabsShowEverybodysAndTheUsersSuggestions();
        temporaryBadgeShowsARejectionsReasonOrTheGrantedBadge();
        eventsListTheServedEventsAndTheUserEnrollsInTheChosenOne();
        inviteFriendsShowsThePageTheServerNamesWithItsShareBridge();
        customerServiceHomeShowsTheServedRepairMenuAndOpensAnEntrysPage();
        idNumberScreenAsksForANumberThenHandsItBack();
        phoneTopUpShowsTheNumbersOffersAndLeavesTheOrderUnpaidOffADevice();
        // the player stays over every screen until the user leaves the app from the home screen
        assertNotNull(player.getParent());
        main.onBackPressed();
        Portal.settle();
        assertEquals(null, player.getParent());
    }

    /** the Home tab's notice express (a type 39 section) shows the first two served notices (noticeListUrl),
     *  each after its coloured tag, under its weather tile dated as served; a tapped notice opens its page and its
     *  opening is logged (insertHomePageLogUrl). */
    private void homeNoticeExpressShowsTheServedNoticesAndATappedOneOpensAndIsLogged(Activity main) throws Exception {
        View express = section(Portal.find(main, "home_view"), "S-HOME-NEWS");
        TextView first = express.findViewById(R.id.ts_content_1);
        Portal.until(() -> first.getText().toString().startsWith("HR "));
        assertEquals("HR Year-end party sign-up is open", first.getText().toString());
        android.text.Spanned tagged = (android.text.Spanned) first.getText();
        assertEquals("the whole tag is coloured", 2, tagged.getSpanEnd(tagged.getSpans(0, tagged.length(), android.text.style.ForegroundColorSpan.class)[0]));
        assertEquals("Safety Fire drill on Friday at 10:00", textIn(express, "ts_content_2"));
        assertEquals("Shenzhen", textIn(express, "tv_place"));
        assertEquals(new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date()), textIn(express, "tv_date"));
        first.performClick();
        Intent page = Portal.next(main);
        assertEquals("http://news.example/notice/41", ((GridViewItemInfo) page.getSerializableExtra("itemInfo")).getWebURL());
        Portal.until(() -> !backendTable("homePageLogs").isEmpty());
        com.alibaba.fastjson.JSONObject log = (com.alibaba.fastjson.JSONObject) backendTable("homePageLogs").get(0);
        assertEquals(Arrays.asList("10001", "NE-1", "Year-end party sign-up is open"), Arrays.asList(log.getString("User"), log.getString("NoticeId"), log.getString("Title")));
    }

    /** the Home tab's banner (Banner-GetBanners) opens its page when tapped and the tap is counted (sessionLogUrl);
     *  the Workplace tab's banner is counted as well (periodicReportUrl). */
    private void aTappedBannerOfTheHomeOrWorkplaceTabOpensItsPageAndIsCounted(Activity main) throws Exception {
        com.zentaria.iportal.view.MZBannerView<?> banner = section(Portal.find(main, "home_view"), "S-HOME-BANNER").findViewById(R.id.banner);
        Portal.until(() -> banner.getViewPager().getChildCount() > 0);
        banner.getViewPager().getChildAt(0).performClick();
        assertEquals("http://news.example/banner/winter-games", ((GridViewItemInfo) Portal.next(main).getSerializableExtra("itemInfo")).getWebURL());
        Portal.until(() -> backendTable("bannerClicks").size() == 1);
        com.alibaba.fastjson.JSONObject count = (com.alibaba.fastjson.JSONObject) backendTable("bannerClicks").get(0);
        assertEquals(Arrays.asList("E10001", "B-1", "Home"), Arrays.asList(count.getString("EmpNo"), count.getString("BannerId"), count.getString("Tab")));

        Portal.tapTab(main, "Workplace");
        View work = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            work = f instanceof FrgHomeWork ? f.getView() : work;
        }
        com.zentaria.iportal.view.MZBannerView<?> workBanner = section(work.findViewById(R.id.home_view), "S-WORK-BANNER").findViewById(R.id.banner);
        Portal.until(() -> workBanner.getViewPager().getChildCount() > 0);
        workBanner.getViewPager().getChildAt(0).performClick();
        Portal.until(() -> backendTable("bannerClicks").size() == 2);
        assertEquals("Workplace", ((com.alibaba.fastjson.JSONObject) backendTable("bannerClicks").get(1)).getString("Tab"));
        Portal.next(main);
        Portal.tapTab(main, "Home");
    }

    /** The section of a tab's page that shows the served section of that id. */
    private static View section(View page, String sectionId) {
        android.view.ViewGroup sections = (android.view.ViewGroup) page;
        for (int i = 0; i < sections.getChildCount(); i++) {
            Object tag = sections.getChildAt(i).getTag();
            if (tag instanceof com.zentaria.iportal.bean.HomeFirstItem && sectionId.equals(((com.zentaria.iportal.bean.HomeFirstItem) tag).getSectionId())) {
                return sections.getChildAt(i);
            }
        }
        throw new AssertionError("no section " + sectionId);
    }

    /** the golden egg (menu F126) shows the served activity's chances and rules; a hammer hit shows the prize the
     *  server draws, leaves no chance, and the prize records list that prize. */
    private void goldenEggShowsTheServedChancesAndAHitsPrizeIsInThePrizeRecords() throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        Activity egg = openTool("F126");
        Portal.settle();
        String have = egg.getString(R.string.egg_have), chance = egg.getString(R.string.egg_chance);
        assertEquals(have + "1" + chance, text(egg, "tv_hit_egg_count"));
        assertEquals("One egg per employee this week", text(egg, "tv_hit_egg_details"));
        Portal.tap(egg, "iv_hammer");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Portal.settle();
        android.app.Dialog prize = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Thermos cup", ((TextView) prize.findViewById(R.id.tv_hit_egg_result)).getText().toString());
        prize.findViewById(R.id.btn_exit).performClick();
        assertEquals(have + "0" + chance, text(egg, "tv_hit_egg_count"));
        Portal.tap(egg, "btn_prize_records");
        Activity records = Portal.follow(egg);
        Portal.settle();
        ListView list = (ListView) Portal.find(records, "lv_luckyturntable_title_list");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Thermos cup", ((com.zentaria.iportal.bean.LuckyTurntablePrizeRecordsItem) list.getAdapter().getItem(0)).getPrizeName());
        // the prize's picture opens its details page: the prize's place to collect it, with the award id
        list.getAdapter().getView(0, null, list).findViewById(R.id.card_img).performClick();
        Intent details = Portal.next(records);
        String page = ((GridViewItemInfo) details.getSerializableExtra("itemInfo")).getWebURL();
        assertTrue(page, page.contains("/h5/prize?PrizeID=") && page.contains("&UserNO="));
    }

    /** the temporary badge (menu F127) looks the typed ID number up: a rejected application shows the server's
     *  message and reason, a granted one the badge with its site, holder and number. */
    private void temporaryBadgeShowsARejectionsReasonOrTheGrantedBadge() throws Exception {
        Activity entry = openTool("F127");
        Portal.type(entry, "report_idcard_et", "410102199203035678");
        Portal.tap(entry, "report_login_bt");
        Activity rejected = Portal.follow(entry);
        assertEquals(com.zentaria.iportal.aty.AtyTempBrandResult.class, rejected.getClass());
        assertEquals(View.VISIBLE, Portal.find(rejected, "ll_reject").getVisibility());
        assertEquals("The ID photo is blurred", text(rejected, "tv_reject_reason"));
        Portal.type(entry, "report_idcard_et", "410102199001011234");
        Portal.tap(entry, "report_login_bt");
        Activity badge = Portal.follow(entry);
        assertEquals(View.VISIBLE, Portal.find(badge, "temp_brand_status").getVisibility());
        assertEquals(Arrays.asList("Zhengzhou Park A", "Zhou Jiu", "T80012"),
                Arrays.asList(text(badge, "brand_district"), text(badge, "brand_name"), text(badge, "brand_userid")));
    }

    /** event registration (menu F128) lists the served events; "register" on one opens its form on that event's
     *  first item, and sending it with a phone number keeps the enrolment and clears the number. */
    private void eventsListTheServedEventsAndTheUserEnrollsInTheChosenOne() throws Exception {
        Activity events = openTool("F128");
        ListView list = (ListView) Portal.find(events, "activity_list");
        assertEquals(2, list.getAdapter().getCount());
        View openDay = list.getAdapter().getView(1, null, list);
        assertEquals("Family open day", textIn(openDay, "theme_name"));
        assertEquals("Park A square", textIn(openDay, "location"));
        openDay.findViewById(R.id.btn_activity_regist).performClick();
        Activity form = Portal.follow(events);
        assertEquals("Family open day", text(form, "tv_enroll_activity"));
        assertEquals("Morning tour", text(form, "btn_activity_item"));
        Portal.type(form, "et_tel", "13900000001");
        Portal.tap(form, "btn_submit");
        assertEquals(form.getString(R.string.registration_successful), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("", text(form, "et_tel"));
        com.alibaba.fastjson.JSONObject kept = lastRow("frgEnrolls");
        assertEquals(Arrays.asList("EV2", "I21", "13900000001"), Arrays.asList(kept.getString("EventID"), kept.getString("ItemID"), kept.getString("Phone")));
    }

    /** "invite friends" (menu F129) asks the server for its page (svc/inviteWebUrl) and shows it, with the
     *  "invite" bridge the page's share buttons call. */
    private void inviteFriendsShowsThePageTheServerNamesWithItsShareBridge() throws Exception {
        Activity invite = openTool("F129");
        android.webkit.WebView web = (android.webkit.WebView) Portal.find(invite, "webview_friends");
        String shown = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(shown, shown.endsWith("/h5/invite-friends"));
        assertNotNull(Shadows.shadowOf(web).getJavascriptInterface("invite"));
    }

    /** the customer-service home (menu F130), once the server gives the user's repair role, lists the served
     *  modules: the repair module with its entries; an entry opens its page. */
    private void customerServiceHomeShowsTheServedRepairMenuAndOpensAnEntrysPage() throws Exception {
        Activity service = openTool("F130");
        assertEquals("Customer service", text(service, "title"));
        ListView modules = (ListView) Portal.find(service, "menuList");
        assertEquals(1, modules.getAdapter().getCount());
        View repairs = modules.getAdapter().getView(0, null, modules);
        assertTrue(Portal.texts(repairs).toString(), Portal.texts(repairs).contains("Repairs"));
        android.view.ViewGroup entries = repairs.findViewById(R.id.ll_container);
        assertEquals(2, entries.getChildCount());
        assertEquals("Workshop repair", textIn(entries.getChildAt(1), "repair_type_name"));
        entries.getChildAt(1).performClick();
        Intent page = Portal.next(service);
        assertTrue(((GridViewItemInfo) page.getSerializableExtra("itemInfo")).getWebURL().endsWith("/h5/workshop-repair"));
    }

    /** the ID-number screen (menu F131) asks for a number; confirmed, it closes handing the number back. */
    private void idNumberScreenAsksForANumberThenHandsItBack() throws Exception {
        Activity input = openTool("F131");
        Portal.tap(input, "btn_confirm");
        assertEquals(input.getString(R.string.please_enter_id_number), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!input.isFinishing());
        Portal.type(input, "et_id_card", "410102199001011234");
        Portal.tap(input, "btn_confirm");
        assertTrue(input.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(input).getResultCode());
        assertEquals("410102199001011234", Shadows.shadowOf(input).getResultIntent().getStringExtra("IDCARD"));
    }

    /** the phone top-up (menu F132) looks the typed number up (svc/phoneInfoUrl): its region and the served
     *  offers; an offer places the order (svc/purchaseUrl), which Alipay, off a device, leaves unpaid. */
    private void phoneTopUpShowsTheNumbersOffersAndLeavesTheOrderUnpaidOffADevice() throws Exception {
        Activity topUp = openTool("F132");
        Portal.type(topUp, "edit_phone", "13800000001");
        Portal.settle();
        assertEquals("默认号码(Henan Mobile)", ((TextView) own(topUp, "tv_region")).getText().toString());
        GridView offers = (GridView) own(topUp, "gridview_phone");
        assertEquals(2, offers.getAdapter().getCount());
        View thirty = offers.getAdapter().getView(1, null, offers);
        assertEquals(Arrays.asList("30元", "售价29.80元"), Arrays.asList(textIn(thirty, "tv_price"), textIn(thirty, "tv_cost")));
        thirty.findViewById(R.id.lly1).performClick();
        android.app.Dialog shown = null;
        for (int i = 0; i < 20 && !(shown instanceof cn.pedant.SweetAlert.SweetAlertDialog); i++) {
            Portal.settle(); // the signing call and the SDK run on their own threads
            shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        }
        assertTrue("a result dialog", shown instanceof cn.pedant.SweetAlert.SweetAlertDialog);
        assertEquals("支付失败", ((cn.pedant.SweetAlert.SweetAlertDialog) shown).getTitleText());
        shown.dismiss();
        com.alibaba.fastjson.JSONObject order = lastRow("frgPhoneOrders");
        assertEquals(Arrays.asList("13800000001", "C2"), Arrays.asList(order.getString("Phone"), order.getString("ChoiceID")));
    }

    /** The view with that id name among the screen layout's own children (its grid items' generated layouts repeat the ids). */
    private static View own(Activity a, String id) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        int res = a.getResources().getIdentifier(id, "id", a.getPackageName());
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == res) return root.getChildAt(i);
        }
        throw new AssertionError("no " + id + " on " + a.getClass().getName());
    }

    /** the suggestions screen (menu F105); choosing its "mine" tab reloads both lists: all the served
     *  suggestions on the first page, the user's own on the second. */
    private void suggestionsTabsShowEverybodysAndTheUsersSuggestions() throws Exception {
        Activity advice = openTool("F105");
        com.google.android.material.tabs.TabLayout tabs = (com.google.android.material.tabs.TabLayout) Portal.find(advice, "tl_tabs");
        tabs.getTabAt(1).select();
        Portal.settle();
        androidx.recyclerview.widget.RecyclerView all = null;
        androidx.recyclerview.widget.RecyclerView mine = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) advice).getSupportFragmentManager().getFragments()) {
            if (f instanceof FrgAllOfUserAdvice) all = f.getView().findViewById(R.id.recyclerView);
            if (f instanceof FrgMyOfUserAdvice) mine = f.getView().findViewById(R.id.recyclerView);
        }
        assertEquals(2, all.getAdapter().getItemCount());
        assertEquals(1, mine.getAdapter().getItemCount());
        // a vote for the first suggestion (3 for, 1 against) still shows 4 to 1 when its row is bound again
        androidx.recyclerview.widget.RecyclerView.Adapter rows = all.getAdapter();
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = rows.createViewHolder(all, rows.getItemViewType(0));
        rows.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.iv_want).performClick();
        rows.bindViewHolder(row, 0);
        assertEquals(80f, ((com.zentaria.iportal.view.WProgressBar) row.itemView.findViewById(R.id.w_progress_bar)).getProgress(), 0.01f);
    }

    /** a hub whose first tab is a web row (menu F125, tab F1251) shows that row's page in the web fragment, under the fragment's own title bar. */
    private void aWebTabShowsItsPageUnderItsOwnTitleBar() throws Exception {
        Activity hub = openTool("F125");
        FrgWebView page = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) hub).getSupportFragmentManager().getFragments()) {
            if (f instanceof FrgWebView) page = (FrgWebView) f;
        }
        assertNotNull("the web tab is shown", page);
        assertEquals("攻略", textIn(page.getView(), "title"));
        android.webkit.WebView web = page.getView().findViewById(R.id.webView);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl(), Shadows.shadowOf(web).getLastLoadedUrl().endsWith("/h5/guide"));
    }

    /** the points redemption shows the balance and the offers; its records show the recharges by month (total of
     *  the paid ones) and, on the right tab, the exchanges by month; the older records screen lists the same months. */
    private void pointsShowTheBalanceTheRechargesByMonthAndTheExchanges() throws Exception {
        Activity zone = openTool("F123");
        assertEquals("我的积分   1280", text(zone, "tv_count"));
        assertEquals(2, ((GridView) Portal.find(zone, "gridview_convert")).getAdapter().getCount());
        Portal.tap(zone, "btn_recharge_list");
        Activity records = Portal.follow(zone);
        assertEquals(com.zentaria.iportal.aty.AtyRechargeNote02.class, records.getClass());
        assertEquals("Lv3", text(records, "tv_lev"));
        assertEquals("1 point per check-in", text(records, "tv_integral_desc"));
        ListView months = (ListView) Portal.find(records, "listview_left");
        assertEquals(2, months.getAdapter().getCount());
        View december = months.getAdapter().getView(0, null, months);
        assertEquals("2026-12", textIn(december, "tv_month"));
        assertEquals("充值总额: 30", textIn(december, "tv_num"));
        // December's row, recycled for a month with no recharges, lists none of December's
        ((com.zentaria.iportal.bean.RechargeRecordListBean) months.getAdapter().getItem(1)).setRecordList(new ArrayList<>());
        ListAdapter recycled = ((ListView) months.getAdapter().getView(1, december, months).findViewById(R.id.listview_item)).getAdapter();
        assertTrue(recycled == null || recycled.getCount() == 0);
        Portal.tap(records, "ly_right");
        ListView exchanges = (ListView) Portal.find(records, "listview_right");
        assertEquals(1, exchanges.getAdapter().getCount());
        assertEquals("兑换叮当币: 17", textIn(exchanges.getAdapter().getView(0, null, exchanges), "tv_num"));
        Activity older = openTool("F124");
        assertEquals("Lv3", text(older, "tv_lev"));
        ListView olderMonths = (ListView) Portal.find(older, "listview_left");
        View november = olderMonths.getAdapter().getView(1, null, olderMonths);
        assertEquals("2026-11", textIn(november, "tv_month"));
        assertEquals("充值总额: 20", textIn(november, "tv_num"));
    }

    /** a new employee's distribution: an unknown job number shows the server's refusal; a known one opens its distribution. */
    private void distributionOfAnUnknownNumberIsRefusedAndAKnownOneOpensItsPlace() throws Exception {
        Activity login = openTool("F121");
        Portal.type(login, "distribute_login_et", "N39999");
        Portal.tap(login, "distribute_login_bt");
        assertEquals("Not found", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, Portal.next(login));
        Portal.type(login, "distribute_login_et", "N30001");
        Portal.tap(login, "distribute_login_bt");
        Intent place = Portal.next(login);
        assertEquals(com.zentaria.iportal.aty.AtyDistribute.class.getName(), place.getComponent().getClassName());
        assertEquals("B3-2F", ((com.zentaria.iportal.bean.DistributeBean) place.getSerializableExtra("distribute")).getWork_floor());
    }

    /** a staff member's roll-call report with a code no roll call has shows the server's refusal; the right code is reported and closes the screen. */
    private void rollCallRefusesAWrongCodeThenReportsTheRightOne() throws Exception {
        Activity report = openTool("F120");
        Portal.type(report, "pwv_pwd", "111111");
        Portal.tap(report, "btn_confirm");
        assertEquals("No roll call with this code", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!report.isFinishing());
        Portal.type(report, "pwv_pwd", "482913");
        Portal.tap(report, "btn_confirm");
        assertEquals("Roll call reported", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }

    /** the factory-support list shows each served demand; "details" opens the registration of that demand. */
    private void factorySupportListsTheDemandsAndOpensTheChosenOne() throws Exception {
        Activity demands = openTool("F119");
        androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) Portal.find(demands, "rv_support");
        assertEquals(2, rv.getAdapter().getItemCount());
        View second = rv.getChildAt(1);
        assertEquals("Warehouse inventory", textIn(second, "tv_title"));
        second.findViewById(R.id.tv_support_detail).performClick();
        Intent apply = Portal.next(demands);
        assertEquals(com.zentaria.iportal.aty.AtyFactorySupportApply.class.getName(), apply.getComponent().getClassName());
        assertEquals("D2", apply.getStringExtra("DemandId"));
    }

    /** "my orders" lists the user's orders; an order's details button opens its page. */
    private void myOrdersListTheServersOrdersAndOpenAnOrdersDetails() throws Exception {
        Activity orders = openTool("F118");
        ListView list = (ListView) Portal.find(orders, "lv_my_orders");
        assertEquals(2, list.getAdapter().getCount());
        View lamp = list.getAdapter().getView(1, null, list);
        assertEquals("SO-1002", textIn(lamp, "tv_order_id"));
        assertEquals("Desk lamp", textIn(lamp, "tv_order_name"));
        lamp.findViewById(R.id.bt_order_detail).performClick();
        Intent page = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(((GridViewItemInfo) page.getSerializableExtra("itemInfo")).getWebURL().endsWith("/h5/order?no=SO-1002"));
    }

    /** "my suggestions" lists the user's suggestions with their state; the reply shows only on a replied one. */
    private void mySuggestionsShowTheReplyOnlyOnceReplied() throws Exception {
        Activity mine = openTool("F117");
        ListView list = (ListView) Portal.find(mine, "my_idea_listView");
        assertEquals(2, list.getAdapter().getCount());
        View replied = list.getAdapter().getView(0, null, list);
        assertEquals("【已回复】", textIn(replied, "my_idea_state"));
        assertTrue(Portal.texts(replied).contains("From Monday it opens at 21:00"));
        View open = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, open.findViewById(R.id.my_idea_lay2).getVisibility());
    }

    /** the feedback form asks for the content after the theme, then sends both and clears the form. */
    private void feedbackAsksForTheContentThenSendsItAndClearsTheForm() throws Exception {
        Activity form = openTool("F116");
        Portal.type(form, "et_problem_theme", "Shuttle");
        Portal.tap(form, "btn_confirm");
        assertEquals("请输入内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Portal.type(form, "et_problem_detail", "The 7:40 bus was full");
        Portal.tap(form, "btn_confirm");
        assertEquals(form.getString(R.string.submitted_successfully), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("", text(form, "et_problem_detail"));
    }

    /**
     * the profile shows the user's details, those the app keeps after the log-in first (it asks the server,
     * AppFrame.svc/GUI, only when none are kept); "sex" opens its choice on the current one.
     */
    private void visitorProfileShowsTheServedDetailsAndOpensTheSexChoiceWithTheCurrentOne() throws Exception {
        Activity profile = openTool("F115");
        assertEquals("Zhang San", text(profile, "tv_visitior_info_01"));
        String shownSex = text(profile, "tv_visitior_info_02");
        Portal.tap(profile, "ll_my_03");
        Intent sex = Portal.next(profile);
        assertEquals(com.zentaria.iportal.aty.AtyVisitorInfoSex.class.getName(), sex.getComponent().getClassName());
        assertEquals(shownSex, sex.getCharSequenceExtra("sex").toString());
    }


    /** the mid-level forms screen shows each served group with its forms' pending counts; a form opens its list. */
    private void midLevelFormsShowEachGroupsPendingCountsAndOpenTheChosenType() throws Exception {
        Activity groups = openTool("F113");
        androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) Portal.find(groups, "rv_form");
        assertEquals(1, rv.getAdapter().getItemCount());
        View personnel = rv.getChildAt(0);
        assertEquals("Personnel", textIn(personnel, "tv_form_label"));
        GridView forms = personnel.findViewById(R.id.mgv_subform);
        View transfer = forms.getAdapter().getView(0, null, forms);
        assertEquals(Arrays.asList("Transfer", "3"), Portal.texts(transfer));
        transfer.performClick();
        Intent open = Portal.next(groups);
        assertEquals(com.zentaria.iportal.aty.AtyMOFormSignInfo.class.getName(), open.getComponent().getClassName());
        assertEquals("TR", open.getStringExtra("VALUE"));
        // the type's three pending forms; a search keeps the one that matches; signing it leaves two when opened again
        Activity pending = Portal.start(open);
        TextView count = (TextView) Portal.find(pending, "form_num");
        assertTrue(count.getText().toString(), count.getText().toString().endsWith("(1/3)"));
        Portal.tap(pending, "form_serach");
        Portal.type(pending, "search_bar", "TR2026120012");
        ((TextView) Portal.find(pending, "search_bar")).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Portal.settle();
        assertTrue(count.getText().toString(), count.getText().toString().endsWith("(1/1)"));
        Portal.tap(pending, "tv_form_confirm");
        count = (TextView) Portal.find(Portal.start(open), "form_num");
        assertTrue(count.getText().toString(), count.getText().toString().endsWith("(1/2)"));
    }

    /** the address-book search asks for a staff number or a name, then lists the colleagues who match. */
    private void addressBookAsksForANumberOrNameThenShowsWhoMatches() throws Exception {
        Activity search = openTool("F112");
        Portal.tap(search, "btn_search");
        assertEquals("请输入工号或姓名", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Portal.type(search, "et_name", "Wang Wu");
        Portal.tap(search, "btn_search");
        Activity found = Portal.follow(search);
        ListView list = (ListView) Portal.find(found, "nameaddress_listview");
        assertEquals(1, list.getAdapter().getCount());
        View colleague = list.getAdapter().getView(0, null, list);
        assertEquals("Canteen", textIn(colleague, "tv_bumen_view"));
        assertEquals("13800000003", textIn(colleague, "tv_phone_numbers_view"));
    }

    /** the application-form screen lists the menu's form groups, each with its forms; a form opens its page. */
    private void applicationFormsListEachGroupsFormsAndOpenTheChosenForm() throws Exception {
        Activity forms = openTool("F111");
        ListView groups = (ListView) Portal.find(forms, "lv");
        assertEquals(2, groups.getAdapter().getCount());
        View attendance = groups.getAdapter().getView(0, null, groups);
        assertEquals("Attendance", textIn(attendance, "tv_title"));
        ListView entries = attendance.findViewById(R.id.lv_content);
        assertEquals(2, entries.getAdapter().getCount());
        entries.performItemClick(entries.getAdapter().getView(1, null, entries), 1, 1);
        Intent form = Portal.next(forms);
        assertNotNull("a form opens its page", form);
        assertEquals("F11112", ((GridViewItemInfo) form.getSerializableExtra("itemInfo")).getMenuID());
    }

    /** the questionnaire list numbers the server's surveys; a tap opens the survey's page. */
    private void questionnairesListTheServersSurveysAndOpenTheChosenOne() throws Exception {
        Activity surveys = openTool("F108");
        ListView list = (ListView) Portal.find(surveys, "lv_queston_survey_title_list");
        assertEquals(2, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("2.Shuttle routes", textIn(second, "tv_questiong_survey_title_name"));
        assertEquals("45 answered", textIn(second, "tv_questiong_survey_user_number"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent page = Portal.next(surveys);
        assertTrue(((GridViewItemInfo) page.getSerializableExtra("itemInfo")).getWebURL().endsWith("/h5/survey?id=S1"));
    }

    /** the tester's defect form asks for the function first, then sends the defect and shows the server's answer. */
    private void testFeedbackAsksForTheFunctionThenSendsTheDefect() throws Exception {
        Activity form = openTool("F109");
        Portal.type(form, "et_problem_detail", "Crash when saving");
        Portal.tap(form, "btn_confirm");
        assertEquals("请输入功能名", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Portal.type(form, "et_problem_theme", "Leave form");
        Portal.tap(form, "btn_confirm");
        assertEquals("Thanks, the defect is recorded", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("", text(form, "et_problem_theme"));
    }

    /** the consumption screen shows the month's total and a row for each record the server keeps. */
    private void consumptionShowsTheMonthsTotalAndItsRecords() throws Exception {
        Activity records = openTool("F110");
        assertEquals("36.50 元", text(records, "consumer_record"));
        ListView list = (ListView) Portal.find(records, "consumer_listview");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
    }

    /** the Messages tab lays out the categories the server serves (Message-GetMsgMain2), "all" first, each
     *  with its unread count, and lists the user's messages of all categories (Message-GetMsgDetail2). */
    private void messagesTabShowsTheServedCategoriesWithTheirUnreadCountsAndTheMessages(Activity main) throws Exception {
        main = Portal.tapTab(main, "Messages");
        View bar = Portal.find(main, "rv_horizontally_navigation");
        // each category shows its unread badge (when above 0) over its name: "all", System with 1 unread, HR with none
        assertEquals(Arrays.asList(main.getString(R.string.whole), "1", "System", "HR"), Portal.texts(bar).subList(0, 4));
        ListView list = (ListView) Portal.find(main, "lv_receive_msg");
        ListAdapter messages = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(3, messages.getCount());
        List<String> shown = Portal.texts(list);
        assertTrue(shown.toString(), shown.contains("Leave approved") && shown.contains("Your leave request for 2026-12-20 was approved."));
        assertTrue(Portal.texts(messages.getView(1, null, list)).contains("Payslip for November"));
    }

    /** "my custom reports" lists the user's requests (SvcPocketII-CustList) with their state; a tap opens the result of that request. */
    private Intent myCustomReportsListTheRequestsAndOpenTheChosenResult() throws Exception {
        Activity mine = openTool("F114");
        ListView list = (ListView) Portal.find(mine, "listview_info");
        ListAdapter requests = list.getAdapter();
        if (requests instanceof android.widget.HeaderViewListAdapter) {
            requests = ((android.widget.HeaderViewListAdapter) requests).getWrappedAdapter();
        }
        assertEquals(1, requests.getCount());
        View request = requests.getView(0, null, list);
        assertEquals("Overtime by line", textIn(request, "tv_name"));
        assertEquals("已完成", textIn(request, "tv_status"));
        request.findViewById(R.id.rl_parent).performClick();
        Intent result = Portal.next(mine);
        assertEquals(com.zentaria.iportal.aty.pocketManager.AtyCustomResult.class.getName(), result.getComponent().getClassName());
        assertEquals("C1", result.getStringExtra("detail_id"));
        return result;
    }

    /** the result's favourites (PocketLovelyActivity), turned on its side as the accelerometer tells it, open the
     *  landscape chart of the shown category: every category a tab, the category's report under its title with its menu's
     *  page; a tap on the title folds the report away and a second one opens it again (Collapse-Get agreed), the mail
     *  button has the report mailed (Email-Get's message). */
    private Activity favouritesTurnedSidewaysShowTheChartOfTheShownCategory(Intent customResult) throws Exception {
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.SENSOR_SERVICE);
        android.hardware.Sensor accelerometer = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER);
        Shadows.shadowOf(sensors).addSensor(accelerometer);
        Activity result = Portal.start(customResult);
        Portal.tap(result, "tv_shouchangjia");
        Activity favourites = Portal.follow(result);
        // held upright (gravity along the phone's y axis): nothing opens
        Shadows.shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {0f, 9.81f, 0f}).setTimestamp(1L).build());
        assertEquals(null, Portal.next(favourites));
        // on its side (gravity along x)
        Shadows.shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {9.81f, 0f, 0f}).setTimestamp(2L).build());
        Intent turned = Portal.next(favourites);
        assertEquals(com.zentaria.iportal.aty.AtyHorizontalChart.class.getName(), turned.getComponent().getClassName());
        Activity chart = Portal.start(turned);
        assertEquals(Arrays.asList("Headcount", "Attendance"), Portal.texts(Portal.find(chart, "ll_title")));
        assertEquals("Headcount by month", text(chart, "tv_group"));
        View page = Portal.find(chart, "webcontain");
        assertEquals(View.VISIBLE, page.getVisibility());
        String shown = Shadows.shadowOf((android.webkit.WebView) Portal.find(chart, "webview")).getLastLoadedUrl();
        assertTrue(shown, shown.contains("/h5/guide") && shown.contains("Dept=HR"));
        Portal.tap(chart, "img_pocket_sendemail");
        assertEquals("The report is mailed to you", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Portal.tap(chart, "rel_title");
        assertEquals(View.GONE, page.getVisibility());
        assertEquals(View.GONE, Portal.find(chart, "img_pocket_sendemail").getVisibility());
        Portal.tap(chart, "rel_title");
        assertEquals(View.VISIBLE, page.getVisibility());
        return chart;
    }

    /** a report's push settings (OrdingBottomDialogFragment) show the served frequency and times; without a time
     *  the dialog refuses to save; with one, Push-ConfigSave keeps the chosen frequency, time and way. */
    private void aReportsPushSettingsShowTheServedChoicesAndSaveTheChosenOnes(Activity chart) throws Exception {
        Portal.tap(chart, "img_pocket_ordering");
        assertEquals("Daily", text(chart, "tv_hz_name"));
        androidx.recyclerview.widget.RecyclerView times = (androidx.recyclerview.widget.RecyclerView) Portal.find(chart, "gr_select_time");
        assertEquals(Arrays.asList("08:00", "12:00"), Portal.texts(times));
        times.getChildAt(0).performClick();
        Portal.tap(chart, "btn_ok");
        assertEquals("请选择推送时间！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        times.getChildAt(1).performClick();
        Portal.tap(chart, "btn_ok");
        assertEquals("Push settings saved", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        com.alibaba.fastjson.JSONObject saved = lastRow("frgPushConfigs");
        assertEquals(Arrays.asList("DAILY", "12:00", "APP"), Arrays.asList(saved.getString("Frequence"), saved.getString("TimeList"), saved.getString("TypeList")));
    }

    /** a report served with its screenshot button (ScreenshotBtn Y) asks its page for the picture
     *  (javascript:hybrid()); the picture the page hands back (the "android" bridge's getCall with imgStr) opens the image
     *  editor (H5IMGEditActivity) for that report; its mail button submits the edited picture with the report's question
     *  and functions (Submit-Edit) and records a mail share carrying the question (Report-Share). */
    private void aReportsScreenshotOpensTheEditorWhoseMailSubmitsThePicture(Activity chart) throws Exception {
        android.webkit.WebView page = (android.webkit.WebView) Portal.find(chart, "webview");
        Portal.tap(chart, "img_pocket_jietu");
        assertEquals("javascript:hybrid()", Shadows.shadowOf(page).getLastLoadedUrl());
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        com.alibaba.fastjson.JSONObject picture = new com.alibaba.fastjson.JSONObject(true);
        picture.put("imgStr", "data:image/jpeg;base64," + android.util.Base64.encodeToString(jpeg.toByteArray(), android.util.Base64.NO_WRAP));
        picture.put("cfgId", "5101");
        picture.put("question", "Why did headcount drop?");
        picture.put("funcs", "HR");
        Object bridge = Shadows.shadowOf(page).getJavascriptInterface("android");
        java.lang.reflect.Method getCall = bridge.getClass().getMethod("getCall", String.class);
        getCall.setAccessible(true);
        getCall.invoke(bridge, picture.toJSONString());
        Intent edit = Portal.next(chart);
        assertEquals(com.zentaria.iportal.aty.pocketManager.H5IMGEditActivity.class.getName(), edit.getComponent().getClassName());
        Activity editor = Portal.start(edit);
        Portal.tap(editor, "btn_email");
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("The edited report is submitted"));
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("Share recorded"));
        com.alibaba.fastjson.JSONObject submitted = lastRow("frgEditedReports");
        assertEquals(Arrays.asList("5101", "Why did headcount drop?", "HR"),
                Arrays.asList(submitted.getString("CfgId"), submitted.getString("Parms"), submitted.getString("Funcs")));
        assertTrue("the edited picture is sent", !submitted.getString("d").isEmpty());
        com.alibaba.fastjson.JSONObject shared = lastRow("frgReportShares");
        assertEquals(Arrays.asList("5101", "mail", "Why did headcount drop?"),
                Arrays.asList(shared.getString("CfgId"), shared.getString("ShareType"), shared.getString("ShareParam")));
    }

    /** The row the app's calls stored last in a table of the backend stand-in (earlier tests in this JVM may have stored others). */
    private static com.alibaba.fastjson.JSONObject lastRow(String name) throws Exception {
        com.alibaba.fastjson.JSONArray rows = backendTable(name);
        return rows.getJSONObject(rows.size() - 1);
    }

    /** the report's page asks for its voice (the "android" bridge's getData with voiceurl, as the page's voice
     *  button does): the floating player shows over the chart as playing and the audio service is started on that address;
     *  the service's player cannot open it here (no media behind the address), which the app does not show. */
    private View aReportsVoiceButtonShowsTheFloatingPlayerOverTheChart(Activity chart) throws Exception {
        Object bridge = Shadows.shadowOf((android.webkit.WebView) Portal.find(chart, "webview")).getJavascriptInterface("android");
        java.lang.reflect.Method getData = bridge.getClass().getMethod("getData", String.class);
        getData.setAccessible(true);
        String voice = "http://127.0.0.1:" + System.getProperty("backend.running") + "/files/voice/headcount.mp3";
        getData.invoke(bridge, "{\"voicetitle\": \"Headcount explained\", \"voiceurl\": \"" + voice + "\"}");
        Portal.settle();
        android.view.ViewGroup content = chart.findViewById(android.R.id.content);
        View player = content.getChildAt(content.getChildCount() - 1);
        assertTrue(player instanceof com.zentaria.iportal.view.FloatingView.EnFloatingView);
        assertTrue(player.isSelected());
        Intent service;
        do {
            service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("the audio service is started", service);
        } while (!com.zentaria.iportal.view.FloatingView.PlayAudioService.class.getName().equals(service.getComponent().getClassName()));
        assertEquals(voice, service.getStringExtra("URL"));
        org.robolectric.Robolectric.buildService(com.zentaria.iportal.view.FloatingView.PlayAudioService.class, service).create().startCommand(0, 1);
        assertTrue(player.isShown() && player.isSelected());
        return player;
    }

    /** the career plan's first page (FrgWorkPlanDetail, type 1) shows the next level and its management
     *  courses with their rate; a tap on a course shows its details. */
    private void careerPlanPageShowsTheNextLevelsCoursesAndOpensACoursesDetails() throws Exception {
        Activity plan = openFromGrid("A0", "A117");
        Portal.settle();
        View page = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) plan).getSupportFragmentManager().getFragments()) {
            if (f instanceof FrgWorkPlanDetail && f.getArguments().getInt("type") == 1) page = f.getView();
        }
        assertEquals("P4", textIn(page, "tv_post_level"));
        assertEquals("管理类完成1/2", textIn(page, "tv_course_left"));
        ListView courses = page.findViewById(R.id.lv_man_course);
        assertEquals(2, courses.getAdapter().getCount());
        courses.performItemClick(courses.getAdapter().getView(0, null, courses), 0, 0);
        View first = courses.getAdapter().getView(0, null, courses);
        assertEquals(View.VISIBLE, first.findViewById(R.id.ly_detail).getVisibility());
        assertEquals("Li Si", textIn(first, "tv_course_teacher"));
    }

    /** "join us" asks the server for its page (svc/inviteUrl) and shows that page in its web view. */
    private void joinUsShowsThePageTheServerNames() throws Exception {
        Activity join = openTool("F122");
        android.view.ViewGroup box = (android.view.ViewGroup) Portal.find(join, "fl_contain_webview");
        assertEquals(1, box.getChildCount());
        String shown = Shadows.shadowOf((android.webkit.WebView) box.getChildAt(0)).getLastLoadedUrl();
        assertTrue(shown, shown.endsWith("/h5/invite"));
    }

    /** the Workplace tab's "my apps" section ends with the "+" tile, which opens all functions: a title per menu group. */
    private void workplacePlusTileOpensAllFunctionsWithTheMenuGroups(Activity main) throws Exception {
        Portal.tapTab(main, "Workplace");
        GridView apps = gridOf(main.getWindow().getDecorView(), com.zentaria.iportal.adapter.GridMenuAdapter.class);
        assertNotNull("the my-apps section is shown", apps);
        int plus = apps.getAdapter().getCount() - 1;
        apps.performItemClick(apps.getAdapter().getView(plus, null, apps), plus, plus);
        Intent all = Portal.next(main);
        assertEquals(com.zentaria.iportal.aty.AtyAllFucntion.class.getName(), all.getComponent().getClassName());
        Activity functions = Portal.start(all);
        java.util.List<com.zentaria.iportal.bean.AllHomeMenu> groups = new OfflineDBHelper(functions).queryHomeMenus();
        android.view.ViewGroup titles = (android.view.ViewGroup) Portal.find(functions, "ll_title");
        assertTrue(groups.size() > 0);
        assertEquals(groups.size(), titles.getChildCount());
        assertEquals(groups.get(0).getGridViewItemInfo().getMenuName(), textIn(titles.getChildAt(0), "tv_title"));
    }

    /** a report of the Workplace's pocket manager (PocketSettingActivity) takes a spoken filter: its speak icon
     *  opens the voice screen, which records (the microphone allowed), and the commands the server finds for the text
     *  recognised (PocketVoice-GetCommondList) go to the report's page. */
    private void aPocketReportsSpeakIconSendsTheDictatedFilterToItsPage(Activity main) throws Exception {
        Portal.find(main, "viewpager_newpocket").findViewById(R.id.rel_group).performClick();
        Activity report = Portal.follow(main);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Portal.tap(report, "iv_ai_speak");
        Portal.tap(Portal.follow(report), "btn_submit");
        String sent = Shadows.shadowOf((android.webkit.WebView) report.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(sent, sent.startsWith("javascript:callH5(") && sent.contains("Line") && sent.contains("3"));
    }

    private static GridView gridOf(View v, Class<?> adapter) {
        if (v instanceof GridView && ((GridView) v).getAdapter() != null && adapter.isInstance(((GridView) v).getAdapter())) return (GridView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                GridView found = gridOf(((android.view.ViewGroup) v).getChildAt(i), adapter);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** the Mine tab shows the user, the server's counters (AppFrame.svc/GMBI) under their menu rows' names,
     *  and the menu rows; a row opens its screen. */
    private void mineTabShowsTheUserTheServersCountersAndOpensAMenuRow(Activity main) throws Exception {
        main = Portal.tapTab(main, "Mine");
        View mine = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof FrgMine) mine = f.getView();
        }
        assertNotNull("the Mine tab is shown", mine);
        ListView rows = mine.findViewById(R.id.listView);
        View header = rows.getAdapter().getView(0, null, rows);
        assertEquals("Zhang San", textIn(header, "emp_name"));
        // the counters of the server (M511 5, M512 12) over their rows' names
        assertEquals(Arrays.asList("5", "Annual leave", "12", "Overtime"), Portal.texts(header.findViewById(R.id.item_container)));
        assertEquals(5, rows.getAdapter().getCount());   // the header, then the menu's rows M501..M504
        // the header's sign-in (DailySign.svc/AS) shows the day signed; the stand-in keeps it for the user
        header.findViewById(R.id.sign_in).performClick();
        Portal.until(() -> "已签到".equals(textIn(header, "sign_in")));
        for (Object info : backendTable("myInfos")) {
            if ("E10001".equals(((com.alibaba.fastjson.JSONObject) info).getString("EmpNo"))) assertEquals("1", ((com.alibaba.fastjson.JSONObject) info).getString("Is_Sign"));
        }
        assertEquals("Settings", textIn(rows.getAdapter().getView(3, null, rows), "tv_my_01"));
        rows.performItemClick(rows.getAdapter().getView(3, null, rows), 3, 3);
        Intent settings = Portal.next(main);
        assertEquals(com.zentaria.iportal.aty.AtySetting.class.getName(), settings.getComponent().getClassName());
        assertEquals("M503", ((GridViewItemInfo) settings.getSerializableExtra("itemInfo")).getMenuID());
    }

    /** The "Daily tools" grid (menu F0 served by the stand-in) opened as its home tile opens it, then its row tapped. */
    private static Activity openTool(String menuId) throws Exception {
        return openFromGrid("F0", menuId);
    }

    /** A menu grid (a home tile's grid, served by the stand-in) opened as its tile opens it, then its row tapped. */
    private static Activity openFromGrid(String gridMenuId, String menuId) throws Exception {
        GridViewItemInfo tools = new OfflineDBHelper(RuntimeEnvironment.getApplication()).queryMenuGuideByMenuId(gridMenuId);
        assertNotNull("menu " + gridMenuId + " synced", tools);
        Activity grid = Portal.start(new Intent(RuntimeEnvironment.getApplication(), CommonUtils.loadClassByName(tools.getAndroidClass()))
                .putExtra("itemInfo", tools));
        GridView rows = (GridView) Portal.find(grid, "gridview");
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (menuId.equals(((GridViewItemInfo) rows.getAdapter().getItem(i)).getMenuID())) {
                rows.performItemClick(rows.getChildAt(i), i, i);
                Intent next = Portal.next(grid);
                assertNotNull("row " + menuId + " opens a screen", next);
                return Portal.start(next);
            }
        }
        throw new AssertionError("no row " + menuId + " in the tools grid");
    }

    private static String text(Activity a, String id) {
        return ((TextView) Portal.find(a, id)).getText().toString();
    }

    /** the weather screen shows today's forecast of the saved city and the coming days below it. */
    private void weatherShowsTodayAndTheComingDays() throws Exception {
        AtyWeather weather = (AtyWeather) openTool("F101");
        assertEquals("Shenzhen", text(weather, "tv_city"));
        assertEquals("15~23°C", text(weather, "tv_temperature"));
        // as a user sees it: the forecast takes the screen's room and the no-data text is gone
        assertTrue(Portal.find(weather, "tv_temperature").getGlobalVisibleRect(new android.graphics.Rect()) && !Portal.shown(weather, "tv_no_data"));
        ListView days = (ListView) Portal.find(weather, "lv_future_weather");
        assertEquals(2, days.getAdapter().getCount());
    }

    /** a city the server has no forecast for shows the server's message instead of the pages. */
    private void weatherOfAnUnknownCityShowsTheServersMessage() throws Exception {
        AtyWeather weather = (AtyWeather) openTool("F101");
        Portal.find(weather, "tv_name_suspend").performClick();
        Intent choose = Portal.next(weather);
        assertNotNull(choose);
        assertEquals(AtyWeatherChooseCity.class.getName(), choose.getComponent().getClassName());
        Intent picked = new Intent().putExtra("weatherCity", "atlantis").putExtra("weatherCityId", "99")
                .putExtra("searchCity", "Atlantis");
        Shadows.shadowOf(weather).receiveResult(choose, Activity.RESULT_OK, picked);
        Portal.settle();
        assertEquals("No weather for Atlantis yet", text(weather, "tv_no_data"));
    }
    /** the forecast runs from today; the city name opens the city choice, whose hot city shows that
     *  city's forecast and its coming days. */
    @Test
    public void anotherCityIsChosenOnTheWeatherScreen() throws Exception {
        Portal.logIn("zhangsan", "123456");
        AtyWeather weather = (AtyWeather) openTool("F101");
        String today = new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date());
        assertTrue(text(weather, "tv_date"), text(weather, "tv_date").startsWith(today + "  "));
        Portal.tap(weather, "tv_name_suspend");
        Intent open = Portal.next(weather);
        org.robolectric.android.controller.ActivityController<AtyWeatherChooseCity> choice =
                org.robolectric.Robolectric.buildActivity(AtyWeatherChooseCity.class, open).setup();
        Portal.settle();
        GridView hot = (GridView) Portal.find(choice.get(), "hotGridView");
        Portal.until(() -> hot.getAdapter() != null);
        assertEquals(4, hot.getAdapter().getCount());
        View beijing = hot.getAdapter().getView(0, null, hot);
        assertEquals("北京", textIn(beijing, "city"));
        beijing.findViewById(R.id.city).performClick();
        Shadows.shadowOf(weather).receiveResult(open, Activity.RESULT_OK, Shadows.shadowOf(choice.get()).getResultIntent());
        Portal.until(() -> "Beijing".equals(text(weather, "tv_city")));
        assertEquals("Beijing", text(weather, "tv_city"));
        assertEquals("-6~3°C", text(weather, "tv_temperature"));
        assertEquals(2, ((ListView) Portal.find(weather, "lv_future_weather")).getAdapter().getCount());
        // a searched city (Weather-SearchCityList), tapped, is shown and the search kept in the history
        Portal.tap(weather, "tv_name_suspend");
        Intent again = Portal.next(weather);
        org.robolectric.android.controller.ActivityController<AtyWeatherChooseCity> search =
                org.robolectric.Robolectric.buildActivity(AtyWeatherChooseCity.class, again).setup();
        Portal.type(search.get(), "et_search_bar", "cheng");
        Portal.tap(search.get(), "tv_search");
        ListView found = (ListView) Portal.find(search.get(), "listView");
        Portal.until(() -> found.getAdapter() != null);
        assertEquals("成都", textIn(found.getAdapter().getView(0, null, found), "city"));
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        search.pause().stop();
        Portal.until(() -> !backendTable("weatherSearchHistory").isEmpty());
        assertEquals("chengdu cheng", ((com.alibaba.fastjson.JSONObject) backendTable("weatherSearchHistory").get(0)).getString("EnglishName")
                + " " + ((com.alibaba.fastjson.JSONObject) backendTable("weatherSearchHistory").get(0)).getString("SearchKey"));
        Shadows.shadowOf(weather).receiveResult(again, Activity.RESULT_OK, Shadows.shadowOf(search.get()).getResultIntent());
        Portal.until(() -> "Chengdu".equals(text(weather, "tv_city")));
        assertEquals("5~11°C", text(weather, "tv_temperature"));
    }

    /** a search that finds nothing after one that did brings back the hot cities, not the earlier matches. */
    @Test
    public void aFailedSearchBringsBackTheHotCities() throws Exception {
        Portal.logIn("zhangsan", "123456");
        AtyWeather weather = (AtyWeather) openTool("F101");
        Portal.tap(weather, "tv_name_suspend");
        AtyWeatherChooseCity choice = org.robolectric.Robolectric.buildActivity(AtyWeatherChooseCity.class, Portal.next(weather)).setup().get();
        GridView hot = (GridView) Portal.find(choice, "hotGridView");
        Portal.until(() -> hot.getAdapter() != null);
        Portal.type(choice, "et_search_bar", "cheng");
        Portal.tap(choice, "tv_search");
        Portal.until(() -> Portal.shown(choice, "listView"));
        Portal.type(choice, "et_search_bar", "atlantis");
        Portal.tap(choice, "tv_search");
        Portal.until(() -> Portal.shown(choice, "hotGridView"));
        assertEquals(4, hot.getAdapter().getCount());
        assertEquals("北京", textIn(hot.getAdapter().getView(0, null, hot), "city"));
    }

    /** a demand whose registration could not be loaded ("Not found") stays open when the identity check then passes. */
    @Test
    public void aDemandThatDidNotLoadStaysOpenAfterThePassedCheck() throws Exception {
        Portal.logIn("zhangsan", "123456");
        Activity apply = Portal.start(new Intent(RuntimeEnvironment.getApplication(), com.zentaria.iportal.aty.AtyFactorySupportApply.class)
                .putExtra("DemandId", "D9"));
        Portal.tap(apply, "tv_summit");
        Intent check = Portal.next(apply);
        Shadows.shadowOf(apply).receiveResult(check, check.getComponent().getClassName().endsWith("AtyCheckFaceLiving") ? 11 : 1, null);
        Portal.settle();
        assertTrue(!apply.isFinishing());
    }

    private static String textIn(View v, String id) {
        int res = v.getResources().getIdentifier(id, "id", v.getContext().getPackageName());
        return ((TextView) v.findViewById(res)).getText().toString();
    }

    /** the phone directory opens on the Zhengzhou numbers, and its tabs switch factories; one with no entry shows none. */
    private void phoneDirectoryShowsEachFactorysNumbers() throws Exception {
        AtyBestone directory = (AtyBestone) openTool("F102");
        ListView zz = (ListView) Portal.find(directory, "zz_myexlist");
        ExpandableListAdapter zzNumbers = ((android.widget.ExpandableListView) zz).getExpandableListAdapter();
        assertEquals(2, zzNumbers.getGroupCount());
        assertEquals("Security", textIn(zzNumbers.getGroupView(0, true, null, zz), "tv_number_type"));
        View fire = zzNumbers.getChildView(0, 1, false, null, zz);
        assertEquals("Fire desk", textIn(fire, "tv_tel_key"));
        assertEquals("8119", textIn(fire, "tv_tel_val"));

        Portal.find(directory, "btn_gl_numbers").performClick();
        Portal.settle();
        android.widget.ExpandableListView gl = (android.widget.ExpandableListView) Portal.find(directory, "gl_myexlist");
        assertEquals(View.VISIBLE, gl.getVisibility());
        assertEquals("Canteen office", textIn(gl.getExpandableListAdapter().getChildView(0, 0, true, null, gl), "tv_tel_key"));

        Portal.find(directory, "btn_ty_numbers").performClick();
        Portal.settle();
        assertEquals(View.GONE, Portal.find(directory, "ty_myexlist").getVisibility());
        assertEquals(View.VISIBLE, Portal.find(directory, "ty_tv_nodata_show").getVisibility());
    }

    /** the card-voucher screen lists the user's rights from the server. */
    private void rightsListShowsEachPlaceAndItsBenefit() throws Exception {
        AtyMyEquitiesClose vouchers = (AtyMyEquitiesClose) openTool("F103");
        ListView list = (ListView) Portal.find(vouchers, "listView");
        ListAdapter rights = list.getAdapter();
        assertEquals(2, rights.getCount());
        View first = rights.getView(0, null, list);
        assertEquals("Riverside Hotel", textIn(first, "tv_name"));
        assertEquals("15% off rooms", textIn(first, "tv_right"));
        assertEquals("1 River Road", textIn(first, "tv_address"));
    }
    private static ImageInfo picture(String path) {
        ImageInfo info = new ImageInfo();
        info.setFilePath(path);
        return info;
    }

    /**
     * As lisi: the Workplace's today's schedule (TodaySchedule-GetList2) lists his day; signing in an item and
     * starring it are kept (SetSign, SetStarTarget: the list read again shows them), signing in again only tells him so.
     */
    @Test
    public void asLisiTheSchedulesSignInAndStarAreKept() throws Exception {
        Activity main = Portal.logIn("lisi", "654321");
        Portal.tapTab(main, "Workplace");
        View schedule = card(main.getWindow().getDecorView(), R.id.tv_no_schedule, com.yc.video.R.id.recycler_view);
        assertNotNull("the schedule section is shown", schedule);
        Portal.until(() -> ((TextView) schedule.findViewById(R.id.tv_count)).getText().length() > 0);
        assertEquals("2", ((TextView) schedule.findViewById(R.id.tv_count)).getText().toString());
        androidx.recyclerview.widget.RecyclerView items = schedule.findViewById(com.yc.video.R.id.recycler_view);
        View first = row(items, 0);
        assertEquals(Arrays.asList("09:00-10:30", "Sign in", "Safety training", "Room 3F-2"), Portal.texts(first).subList(0, 4));
        first.findViewById(R.id.tv_start).performClick();
        Portal.settle();
        assertEquals("Signed in", ((TextView) row(items, 0).findViewById(R.id.tv_start)).getText().toString());
        row(items, 0).findViewById(R.id.img_star).performClick();
        Portal.settle();
        // a second tap on the signed item sends nothing and says so
        row(items, 0).findViewById(R.id.tv_start).performClick();
        assertEquals("Signed in", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        com.alibaba.fastjson.JSONObject kept = null;
        for (Object row : backendTable("scheduleDays")) {
            if ("E10002".equals(((com.alibaba.fastjson.JSONObject) row).getString("EmpNo"))) kept = ((com.alibaba.fastjson.JSONObject) row).getJSONArray("list").getJSONObject(0);
        }
        assertEquals("Signed in", kept.getString("signType"));
        assertEquals("1", kept.getString("starTarget"));
        // the next day has no schedule ("No schedule that day"): today's list and its full-list link stay
        schedule.findViewById(R.id.img_end).performClick();
        Portal.settle();
        assertEquals(2, items.getAdapter().getItemCount());
        while (Portal.next(main) != null) ;
        schedule.findViewById(R.id.img_schedule_more).performClick();
        assertTrue(((GridViewItemInfo) Portal.next(main).getSerializableExtra("itemInfo")).getWebURL().endsWith("/h5/schedule"));
        // the Workplace's work calendar (AppHomePage-GetMyCalendar) shows today's shift
        View work = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            work = f instanceof FrgHomeWork ? f.getView() : work;
        }
        android.widget.GridView day = section(work.findViewById(R.id.home_view), "SB27").findViewById(R.id.gv_date);
        Portal.until(() -> day.getAdapter() != null && day.getAdapter().getCount() > 0);
        assertTrue(Portal.texts(day.getAdapter().getView(0, null, day)).toString(), Portal.texts(day.getAdapter().getView(0, null, day)).containsAll(Arrays.asList("Shift", "08:00-17:00")));
        // its arrow opens the month pop-up, whose next month is the server's month (AppHomePage-GetMyCalendar4)
        section(work.findViewById(R.id.home_view), "SB27").findViewById(R.id.iv_next).performClick();
        Portal.settle();
        View month = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        month.findViewById(R.id.iv_switch_month_next).performClick();
        String next = java.time.YearMonth.now().plusMonths(1).toString();
        Portal.until(() -> next.equals(textIn(month, "tv_titile_year_month")));
        assertEquals(next, textIn(month, "tv_titile_year_month"));
        assertTrue(((android.view.ViewGroup) month.findViewById(R.id.ll_calendar)).getChildCount() > 0);
        // it shows that month's own days (the Month it asked for), from its first: "01" and its weekday
        android.widget.GridView firstWeek = (android.widget.GridView) ((android.view.ViewGroup) month.findViewById(R.id.ll_calendar)).getChildAt(0);
        String firstDay = new java.text.SimpleDateFormat("EEE").format(java.sql.Date.valueOf(java.time.YearMonth.now().plusMonths(1).atDay(1)));
        assertEquals(Arrays.asList("01", firstDay), Portal.texts(firstWeek.getAdapter().getView(0, null, firstWeek)).subList(0, 2));
        // the card itself now pages through the served month's five weeks (Type 2)
        androidx.viewpager.widget.ViewPager weeks = section(work.findViewById(R.id.home_view), "SB27").findViewById(R.id.viewpager_date);
        Portal.until(() -> weeks.getAdapter().getCount() == 5);
        assertEquals(5, weeks.getAdapter().getCount());
    }

    /** The list's row at that position, laid out as the screen shows it. */
    private static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list.getChildAt(position);
    }

    /** The card of the tab's sections that holds a view of the first id: its nearest parent that also holds the second. */
    private static View card(View root, int id, int alsoId) {
        View v = root.findViewById(id);
        while (v != null && v.findViewById(alsoId) == null) v = (View) v.getParent();
        return v;
    }

    /** the big-picture pager (as the image picker opens it) drops pictures without a file, counts the rest, and a tap on the picture closes it. */
    @Test
    public void bigPicturePagerCountsThePicturesAndClosesOnTap() throws Exception {
        ArrayList<ImageInfo> pictures = new ArrayList<>();
        pictures.add(picture("/sdcard/DCIM/a.jpg"));
        pictures.add(picture(""));
        pictures.add(picture("/sdcard/DCIM/c.jpg"));
        AppStatus.getInstance().setStatus(2);   // what the launcher records at the start (WelcomeFirstPager)
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BigPicViewPagerActivity.class)
                .putParcelableArrayListExtra("imageUrlList", pictures).putExtra("point", 1).putExtra("isDelete", true);
        BigPicViewPagerActivity viewer = Portal.start(BigPicViewPagerActivity.class, open);
        assertEquals("2 / 2", text(viewer, "indicator"));
        Portal.find(viewer, "imageView").performClick();
        assertTrue(viewer.isFinishing());
    }

    /** a picture without a file before the tapped one is dropped; the pager still opens the tapped picture. */
    @Test
    public void bigPicturePagerOpensTheTappedPictureWhenAnEarlierOneHasNoFile() throws Exception {
        ArrayList<ImageInfo> pictures = new ArrayList<>();
        pictures.add(picture(""));
        pictures.add(picture("/sdcard/DCIM/b.jpg"));
        pictures.add(picture("/sdcard/DCIM/c.jpg"));
        AppStatus.getInstance().setStatus(2);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BigPicViewPagerActivity.class)
                .putParcelableArrayListExtra("imageUrlList", pictures).putExtra("point", 1).putExtra("isDelete", true);
        BigPicViewPagerActivity viewer = Portal.start(BigPicViewPagerActivity.class, open);
        assertEquals("1 / 2", text(viewer, "indicator"));
    }

    /** the news screen asks the server where its lists are, then the daily tab shows that list. */
    private void dailyNewsListsTheServersStories() throws Exception {
        AtyNewsFocus news = (AtyNewsFocus) openTool("F104");
        Portal.settle();
        ListView list = (ListView) Portal.find(news, "tops_listView");
        ListAdapter stories = list.getAdapter();
        if (stories instanceof android.widget.HeaderViewListAdapter) {
            stories = ((android.widget.HeaderViewListAdapter) stories).getWrappedAdapter();
        }
        assertEquals(2, stories.getCount());
        View first = stories.getView(0, null, list);
        assertEquals("Canteen opens a night window", textIn(first, "news_title"));
        assertEquals("Campus news", textIn(first, "news_source"));
    }

    /** the book city's "categories" tab lists the server's book categories, each with its books; a category opens its books. */
    private void bookCityCategoriesListTheServersCategoriesWithTheirBooks() throws Exception {
        Activity city = openTool("F106");
        Portal.find(city, "ly_book_category_info").performClick();
        Portal.settle();
        // the three tabs are fragments of one layout: the categories are those of the third
        View tab = ((androidx.fragment.app.FragmentActivity) city).getSupportFragmentManager().findFragmentById(R.id.book_fragment3).getView();
        ListView categories = tab.findViewById(R.id.lv_category);
        assertEquals(2, categories.getAdapter().getCount());
        View novels = categories.getAdapter().getView(0, null, categories);
        assertEquals("Novels", textIn(novels, "tv_category_name"));
        assertEquals(2, ((ListView) novels.findViewById(com.zentaria.iportalandroid.R.id.category_book_listView)).getAdapter().getCount());
        // a category opens the list of its books (svc/bookTypeDetailUrl)
        novels.findViewById(R.id.lout_book_type_detail).performClick();
        Activity books = Portal.follow(city);
        assertEquals(com.zentaria.iportal.aty.AtyMyBookTypeDetail.class, books.getClass());
        ListView bookList = (ListView) Portal.find(books, "aty_book_type_detail");
        assertEquals(2, bookList.getAdapter().getCount() - bookList.getFooterViewsCount());
    }

    private static ListView cardsOf(Activity records, Class<?> tab) {
        View page = ((androidx.fragment.app.FragmentActivity) records).getSupportFragmentManager().findFragmentByTag(tab.getName()).getView();
        return page.findViewById(R.id.cardList);
    }

    /** the greeting-card records open on the cards the user received; the "sent" tab lists the cards sent. */
    private void greetingCardRecordsShowTheReceivedThenTheSentCards() throws Exception {
        Activity records = openTool("F107");
        ListView received = cardsOf(records, FrgReceiveGreetingCards.class);
        assertEquals(1, received.getAdapter().getCount());
        List<String> card = Portal.texts(received.getAdapter().getView(0, null, received));
        assertTrue(card.toString(), card.contains("Li Si") && card.contains("Happy Days") && card.contains("Unread"));
        Portal.tap(records, "tv_send_card");
        ListView sent = cardsOf(records, FrgSendGreetingCards.class);
        assertEquals(View.VISIBLE, sent.getVisibility());
        assertEquals(2, sent.getAdapter().getCount());
        assertTrue(Portal.texts(sent.getAdapter().getView(0, null, sent)).contains("Wang Wu"));
    }
}
