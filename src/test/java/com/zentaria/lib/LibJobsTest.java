package com.zentaria.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zentaria.android.widget.LoadingPage;
import com.zentaria.iportal.Portal;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportal.adapter.HomeWorkRVAdapterNew;
import com.zentaria.iportal.app.AppStatus;
import com.zentaria.iportal.aty.AtyMOFormSignInfoNew;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.aty.pocketManager.H5IMGEditActivity;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.microclass.aty.AtyCoursePDFList;
import com.zentaria.iportal.microclass.aty.AtyMyChallengeIndex;
import com.zentaria.iportal.microclass.aty.AtyTestForOnlineCourse;
import com.zentaria.iportal.send.blessings.aty.AtySendBlessingsShow;
import com.zentaria.iportal.view.PhotoDialog;
import com.zentaria.iportal.welcomepager.WelcomeFirstPager;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportalandroid.wxapi.WXEntryActivity;
import com.zentaria.widget.MoveClockInWidget;
import com.zentaria.widget.ScheduleWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/** The shared pieces of the portal as the screens, the home screen and WeChat start them. */
@RunWith(RobolectricTestRunner.class)
public class LibJobsTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * once logged in, the home-screen widgets placed by the user show what the server has for them
     * (the home screen places a widget and sends its first update, as Robolectric's widget manager does here); WeChat
     * coming back from a share shows its result and the share is reported; a form's photo row opens its photo.
     */
    @Test
    public void widgetsShowTheUsersClockInAndTodaysScheduleAndWeChatReportsTheShare() throws Exception {
        Activity main = Portal.logIn("zhangsan", "123456");
        assertTrue(main instanceof AtyMain);
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));

        int clockIn = widgets.createWidget(MoveClockInWidget.class, R.layout.move_clock_in_widget);
        Portal.settle();
        View tool = widgets.getViewFor(clockIn);
        assertEquals("Mobile clock-in", text(tool, R.id.appwidget_text));
        assertEquals("12/15 Tuesday", text(tool, R.id.tv_date));
        assertEquals("Clock in", text(tool, R.id.tv_btn));
        // a tap opens the app at its clock-in
        tool.findViewById(R.id.ll_move_clock_in).performClick();
        Intent open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeFirstPager.class.getName(), open.getComponent().getClassName());
        assertEquals("statMoveClockIn", open.getAction());

        int schedule = widgets.createWidget(ScheduleWidget.class, R.layout.schedule_widget);
        Portal.settle();
        View today = widgets.getViewFor(schedule);
        assertEquals("Tuesday", text(today, R.id.tv_week_day));
        assertEquals("12", text(today, R.id.tv_day));
        assertEquals("/15", text(today, R.id.tv_month));
        assertEquals("共 2 项", text(today, R.id.tv_count));
        assertEquals(View.VISIBLE, today.findViewById(R.id.lv_schedule).getVisibility());
        assertEquals(View.GONE, today.findViewById(R.id.tv_no_schedule).getVisibility());
        assertEquals("1 more tomorrow", text(today, R.id.tv_more_schedule));
        assertEquals(View.GONE, today.findViewById(R.id.ll_followee).getVisibility());

        // WeChat answers a share (its SDK's message to the app's WXEntryActivity)
        Activity entry = Portal.start(fromWeChat(BaseRespOk()));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());

        aFormsPhotoRowOpensThePhoto(main);
    }

    /**
     * the Workplace tab's site-photos card opens its forms to sign; the form's picture row (PhotoViewBinder) shows
     * its title, and a tap on the photo opens the photo dialog.
     */
    private static void aFormsPhotoRowOpensThePhoto(Activity main) throws Exception {
        Portal.tapTab(main, "Workplace");
        RecyclerView cards = listOf(main.getWindow().getDecorView(), HomeWorkRVAdapterNew.class);
        View card = null;
        for (int i = 0; i < cards.getAdapter().getItemCount() && card == null; i++) {
            View shown = row(cards, i);
            card = "Site photos".equals(text(shown, R.id.tv_title)) ? shown : null;
        }
        assertTrue("the site-photos card is listed", card != null);
        card.findViewById(R.id.rl).performClick();
        Activity forms = Portal.start(Portal.next(main));
        assertTrue(forms instanceof AtyMOFormSignInfoNew);
        assertEquals("Site inspection", ((TextView) Portal.find(forms, "title")).getText().toString());
        View section = row(listOf(forms.getWindow().getDecorView(), AtyMOFormSignInfoNew.FormSliceAdapter.class), 0);
        View photo = row((RecyclerView) section.findViewById(R.id.rv_form_info), 0);
        assertEquals("Site photo", text(photo, butterknife.R.id.title));
        photo.findViewById(R.id.iv).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PhotoDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The list on screen that the adapter of that class fills. */
    private static RecyclerView listOf(View root, Class<?> adapter) {
        if (root instanceof RecyclerView && adapter.isInstance(((RecyclerView) root).getAdapter())) return (RecyclerView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = listOf(((ViewGroup) root).getChildAt(i), adapter);
            if (found != null) return found;
        }
        return null;
    }

    /** Row i of the list as the list shows it: its holder made and bound by the list's own adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(RecyclerView list, int i) {
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder holder = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** nobody logged in: the server has no schedule for the widget, which keeps its first look. */
    @Test
    public void scheduleWidgetWithoutAUserKeepsItsFirstLook() throws Exception {
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int schedule = widgets.createWidget(ScheduleWidget.class, R.layout.schedule_widget);
        Portal.settle();
        assertEquals("", text(widgets.getViewFor(schedule), R.id.tv_count));
    }

    /** The screen named by the stand-in's menu row with that id (stubs/backend/seed-lib.json), opened as a home row does. */
    static Activity open(String menuId) throws Exception {
        AppStatus.getInstance().setStatus(2);
        JSONArray rows = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/backend/seed-lib.json")), StandardCharsets.UTF_8))
                .getJSONObject("tables").getJSONArray("menus");
        for (Object o : rows) {
            JSONObject row = (JSONObject) o;
            if (row.getString("MenuID").equals(menuId)) {
                GridViewItemInfo info = new GridViewItemInfo();
                info.setMenuID(menuId);
                info.setMenuName(row.getString("Name"));
                info.setAndroidClass(row.getString("AndroidClass"));
                info.setType(row.getString("Type"));
                info.setIsLogin(row.getString("IsLogin"));
                return Portal.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), row.getString("AndroidClass")).putExtra("itemInfo", info));
            }
        }
        throw new AssertionError("no menu row " + menuId);
    }

    /**
     * a received greeting card opened from the card records shows its song as "name-singer";
     * its song (the stand-in's file) is downloaded into the app's cache, and the seek bar shows it fully buffered.
     */
    @Test
    public void aReceivedGreetingCardShowsItsSongAndDownloadsIt() throws Exception {
        Portal.logIn("zhangsan", "123456");
        Activity records = open("L02");
        ListView cards = (ListView) Portal.find(records, "cardList");
        assertEquals(1, cards.getAdapter().getCount());
        cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);
        Activity card = Portal.follow(records);
        assertTrue(card instanceof AtySendBlessingsShow);
        assertEquals("Happy Days-The Band", ((TextView) Portal.find(card, "tv_song_name")).getText().toString());
        String song = "http://127.0.0.1:" + System.getProperty("backend.running") + "/files/card_song.wav";
        File saved = new File(card.getCacheDir(), "download/" + Integer.toHexString(song.hashCode()));
        Portal.until(() -> saved.length() == new File("stubs/backend/files/card_song.wav").length());
        assertTrue(Arrays.equals(Files.readAllBytes(Paths.get("stubs/backend/files/card_song.wav")), Files.readAllBytes(saved.toPath())));
        SeekBar bar = (SeekBar) Portal.find(card, "seekBar");
        assertEquals(bar.getMax(), bar.getSecondaryProgress());
    }

    /**
     * "start the challenge" on a course's challenge page: the test page loads behind its loading page, then
     * shows the first of the course's questions; for a course the server has no questions for, the loading page
     * shows its error view with the server's message.
     */
    @Test
    public void challengeLoadsTheQuestionsBehindItsLoadingPage() throws Exception {
        Activity index = challenge("C1");
        assertEquals("Li Si", ((TextView) Portal.find(index, "tv_champion_name")).getText().toString());
        assertEquals("01:05", ((TextView) Portal.find(index, "tv_champion_game_time")).getText().toString());
        Portal.tap(index, "btn_start_challenge");
        Activity test = Portal.follow(index);
        assertTrue(test instanceof AtyTestForOnlineCourse);
        ViewGroup page = (ViewGroup) ((ViewGroup) Portal.find(test, "fl_content")).getChildAt(0);
        assertTrue(page instanceof LoadingPage);
        // the loading page's views: loading, error, empty, then the content
        List<String> shown = Portal.texts(page);
        assertTrue(shown.toString(), shown.contains("1/2") && shown.contains("Where is the fire exit of Line 3?"));
        assertEquals(View.VISIBLE, page.getChildAt(3).getVisibility());
        assertEquals(View.GONE, page.getChildAt(1).getVisibility());

        Activity other = challenge("C9");
        Portal.tap(other, "btn_start_challenge");
        ViewGroup failed = (ViewGroup) ((ViewGroup) Portal.find(Portal.follow(other), "fl_content")).getChildAt(0);
        assertEquals("Not found", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, failed.getChildAt(1).getVisibility());
        assertEquals(View.GONE, failed.getChildAt(3).getVisibility());
    }

    /** The challenge page of a course, as the course reader opens it in challenge mode. */
    private static Activity challenge(String courseId) throws Exception {
        AppStatus.getInstance().setStatus(2);
        return Portal.start(new Intent(RuntimeEnvironment.getApplication(), AtyMyChallengeIndex.class)
                .putExtra("course_id", courseId).putExtra("course_name", "Safety course"));
    }

    /**
     * a course's reference materials (the course's "materials" link); tapping a Word file downloads it, and
     * with no app on the device that opens Word documents, the screen asks for one.
     */
    @Test
    public void aCourseWordFileWithNoViewerAsksForOne() throws Exception {
        AppStatus.getInstance().setStatus(2);
        Intent materials = new Intent(RuntimeEnvironment.getApplication(), AtyCoursePDFList.class).putExtra("CourseId", "C1");
        Activity list = Portal.start(materials);
        ListView files = (ListView) Portal.find(list, "listview");
        View row = files.getAdapter().getView(0, null, files);
        assertEquals("Safety handbook", ((TextView) row.findViewById(com.zentaria.dallas_core.R.id.tv_name)).getText().toString());
        row.findViewById(R.id.ly_parent).performClick();
        Portal.settle();
        assertEquals("请安装wps或能够查看office文档的相关app", ShadowToast.getTextOfLatestToast());
    }

    /**
     * the pocket manager's chart picture opened in the image editor (as the chart page hands it over), shared
     * to the chat app: the share SDK first needs its server's approval of the app, which nothing here can reach, so
     * the share answers that it is still initialising and nothing is sent to the chat app.
     */
    @Test
    public void sharingAnEditedChartToTheChatAppWaitsForTheSdksApproval() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chart.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AppStatus.getInstance().setStatus(2);
        Activity editor = Portal.start(new Intent(RuntimeEnvironment.getApplication(), H5IMGEditActivity.class)
                .putExtra("EXTRA_IMAGE_URI", Uri.fromFile(picture)).putExtra("CfgId", "7").putExtra("Parms", "").putExtra("funcs", ""));
        Portal.tap(editor, "btn_share_xxt");
        assertTrue(ShadowToast.showedToast("分享中"));
        assertTrue(ShadowToast.showedToast("正在进行初始化"));
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** the labour-protection shop (menu row) lists the goods the server offers, with their prices. */
    @Test
    public void labourShopListsTheGoodsWithTheirPrices() throws Exception {
        Activity shop = open("L03");
        ListView goods = (ListView) Portal.find(shop, "lv_goods");
        assertEquals(2, goods.getAdapter().getCount());
        View first = goods.getAdapter().getView(0, null, goods);
        assertEquals("Safety gloves", text(first, R.id.tv_ProtectionName));
        assertEquals("¥12.50", text(first, R.id.tv_Price));
        assertEquals("Safety shoes", text(goods.getAdapter().getView(1, null, goods), R.id.tv_ProtectionName));
    }

    private static SendMessageToWX.Resp BaseRespOk() {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        return resp;
    }

    /** The intent WeChat sends back to the app: its SDK's message (checksum and token) carrying the answer. */
    private static Intent fromWeChat(SendMessageToWX.Resp resp) {
        AppStatus.getInstance().setStatus(2);
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=WX_APP_ID_PLACEHOLDER";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
