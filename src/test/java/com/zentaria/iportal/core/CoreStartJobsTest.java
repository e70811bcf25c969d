package com.zentaria.iportal.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zentaria.iportal.Portal.backendTable;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.push.RemoteMessage;
import com.zentaria.iportal.Portal;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyCheckFaceLiving;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.aty.AtySearchApply;
import com.zentaria.iportal.aty.AtySetting;
import com.zentaria.iportal.aty.AtyUserInfo;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.circle.aty.AtyCircleGroupChat;
import com.zentaria.iportal.circle.bean.IMMessage;
import com.zentaria.iportal.dao.chat.ChatMessageHelper;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.dao.UserDaoImpl;
import com.zentaria.iportal.quickstart.AtyAuthorizationCertification;
import com.zentaria.iportal.quickstart.AtyGuessThinkHalfScreen;
import com.zentaria.iportal.quickstart.SwipeNotification;
import com.zentaria.iportal.quickstart.bean.EventData;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportal.service.IportalMenuIntentService;
import com.zentaria.iportal.service.IportalSkinService;
import com.zentaria.iportal.service.IportalUploadService;
import com.zentaria.iportal.view.UpdateDialogView2;
import com.zentaria.mfrspush.HuaweiPushService;
import com.zentaria.mfrspush.PushPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the program does in the background after a log-in: menu sync, start-up work, version check; then logging out. */
@RunWith(RobolectricTestRunner.class)
// The start-up work reads the face threshold into the face check's presenter, whose class loads OpenCV's native library:
// instrumented, its System.loadLibrary does nothing on this JVM host (no native code runs here).
@Config(instrumentedPackages = "com.cyvitor.silentliving.mvp")
public class CoreStartJobsTest {

    /**
     * Runs the services the app asked to start, as the system would (the menu sync, which Portal.logIn ran, is only
     * listed); returns their class names in order.
     */
    static List<String> runStartedServices() throws Exception {
        List<String> ran = new ArrayList<>();
        Intent next;
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<?> cls = Class.forName(next.getComponent().getClassName());
            ran.add(cls.getSimpleName());
            if (cls == IportalMenuIntentService.class) {
                continue;   // the menu sync: Portal.logIn ran it
            }
            if (IntentService.class.isAssignableFrom(cls)) {
                @SuppressWarnings("unchecked")
                Class<? extends IntentService> s = (Class<? extends IntentService>) cls;
                Robolectric.buildIntentService(s, next).create().handleIntent();
            } else {
                @SuppressWarnings("unchecked")
                Class<? extends Service> s = (Class<? extends Service>) cls;
                Robolectric.buildService(s, next).create().startCommand(0, 1);
            }
            Portal.settle();
        }
        return ran;
    }

    /**
     * The screens started while the app answers (the main screen's two instances both listen), kept in opened; the
     * first of that class, or null.
     */
    private static Intent startedFrom(Activity main, List<Intent> opened, Class<?> screen) throws Exception {
        for (int i = 0; i < 3; i++) {
            Portal.settle();
            for (Intent next; (next = Portal.next(main)) != null; ) {
                opened.add(next);
            }
            for (Intent started : opened) {
                if (screen.getName().equals(started.getComponent().getClassName())) {
                    return started;
                }
            }
        }
        return null;
    }

    /**
     * The app's minute timer (AtyBase.mTimerMiniCard, a static) lasts as long as its process: as a new process, the test
     * starts without one left by an earlier test in this JVM, and leaves none running.
     */
    @Before
    @After
    public void noMiniCardTimerOutsideTheTest() {
        if (AtyBase.mTimerMiniCard != null) {
            AtyBase.mTimerMiniCard.cancel();
            AtyBase.mTimerMiniCard = null;
        }
    }

    /**
     * The event list of the newest bottom popup shown over that screen, or null. (Portal.logIn leaves the main screen of the
     * app's opening behind, still listening: a push runs the guess on both, and the other one's late answers can open a
     * popup over it, which a device, with one main screen, would not.)
     */
    private static View popupOf(Activity screen) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        View newest = null;
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            View list = root == null ? null : root.findViewById(com.zentaria.iportalandroid.R.id.rl_content_view);
            if (list != null && list.getContext() == screen && root.isShown()) {
                newest = list;
            }
        }
        return newest;
    }

    /** The texts of the swipe cards shown at the top of the screen (SwipeNotificationManager's window). */
    private static List<String> swipeCards() {
        List<String> texts = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root instanceof ViewGroup && ((ViewGroup) root).getChildCount() > 0
                    && ((ViewGroup) root).getChildAt(0) instanceof SwipeNotification) {
                texts.addAll(Portal.texts(root));
            }
        }
        return texts;
    }

    /** The start-up work after the log-in; a screenshot uploaded and logged; the user store. */
    @Test
    public void afterLoginTheMenusSyncTheNewerVersionIsOfferedAndLogoutClearsTheUser() throws Exception {
        // the installed app is one version older (403) than the one the stand-in serves (404)
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 403;
        AppPrefs.putStringAt(app, "blue", AppContants.SkinTag.SKIN_NAME.name());    // a skin chosen before
        Activity main = Portal.logIn("zhangsan", "123456");
        assertEquals(AtyMain.class, main.getClass());

        // the log-in and the calls below go through RestCall's envelope, AES-encrypted with the key
        // of the native layer (its shadow: the stand-in's key), which the stand-in decrypts and answers encrypted
        // AtyMain starts the menu sync; it asks which keys changed (StartUp-CheckRefresh) and fetches them
        // its "refreshMenuState" makes AtyMain start the start-up work service
        // on a Huawei phone (the maker set here) that work asks HMS for this app's push token; the push gateway
        // opens the Huawei channel (消息推送-PublicPushV2-GetAppChannelInfo) and keeps the token registered for the user
        ShadowBuild.setManufacturer("HUAWEI");
        List<String> ran = runStartedServices();
        Portal.until(() -> pushRegistration() != null);
        assertEquals("HW " + PushPrefs.getRegId(app), pushRegistration().getString("ChannelType") + " " + pushRegistration().getString("Device"));
        assertNotEquals(App.getUserToken(), PushPrefs.getRegId(app));
        assertTrue(ran.toString(), ran.contains(IportalMenuIntentService.class.getSimpleName()));
        assertTrue(ran.toString(), ran.contains(IportalUploadService.class.getSimpleName()));
        assertFalse("the menu is synced", AppPrefs.getMenuBoolean(AppContants.MenuKey.Menu.toString()));
        // the served icon path is downloaded and unzipped, and the theme key starts the skin service, whose
        // answer (the default theme) drops the skin chosen before
        assertTrue(ran.toString(), ran.contains(IportalSkinService.class.getSimpleName()));
        assertEquals("", AppPrefs.getStringByKey(app, AppContants.SkinTag.SKIN_NAME.name()));
        assertTrue(new java.io.File(AppContants.PathConstants.MENU_ICON_NEW_DIR, "home.png").isFile());
        // the start-up work prefetches the employee's photos for the face check (MobileCard-GetEmpPhotos) and
        // keeps the list it compares against
        for (int i = 0; i < 30 && AppPrefs.getHeadLivingList(app).isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(AppPrefs.getHeadLivingList(app), AppPrefs.getHeadLivingList(app).contains("photos/E10001.jpg"));
        Portal.settle();
        // (the log-in screen, which a device pauses under the main screen, is still resumed on this host and answers
        // the photos' arrival with the face check of a log-in: not this test's screen)
        for (Intent stray; (stray = Portal.next(main)) != null; ) {
            assertEquals(AtyCheckFaceLiving.class.getName(), stray.getComponent().getClassName());
        }
        // the chat store (greenDAO over SQLCipher, keyed with the device signature): a group message kept as the
        // circle IM's receiver keeps it is listed by the group's chat, which reads the store when it opens
        IMMessage got = new IMMessage();
        got.setConType("1");
        got.setFromUserId("10002");
        got.setFromName("Li Si");
        got.setGroupId("G100");
        got.setType((short) 102);
        got.setScale("0");
        got.setContent("Kept for later");
        got.setChatDate("2026/12/15 08:00");
        got.setTimeStamp(String.valueOf(System.currentTimeMillis()));
        ChatMessageHelper.saveMessage(app, got);
        Activity chat = Portal.start(AtyCircleGroupChat.class, new Intent().putExtra("GROUP_ID", "G100"));
        List<String> listed = Portal.texts(Portal.find(chat, "rv_msg"));
        assertTrue(listed.toString(), listed.contains("Kept for later"));

        // the synced keys and values are kept in the menu store (MMKV)
        assertTrue("the served languages are kept",
                AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()).contains("English"));

        // the version check (Frame-GetVersionInfo) finds 404 newer and offers the update
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof UpdateDialogView2 && dialog.isShowing());
        assertTrue(AppPrefs.isAppNeedUpdate(main));
        dialog.findViewById(com.zentaria.iportalandroid.R.id.btn_cancel).performClick();
        assertFalse("an update that is not forced can be put off", dialog.isShowing());

        // a PC sign-in pushed to the phone (an HMS push of TYPE 4, broadcast as the authorization action) makes
        // the main screen ask for its events (BgEvent-GetEventList); the served temporary event 1000, checked
        // (BgEvent-ChkEvent), opens the authorization card for that sign-in; refused, it closes. Its push logged
        // (BgEvent-SubmitSpecialTriggerLog), the same push again opens no card but the served event 2000 that the check
        // triggers: the half screen with its title and menu. ("agree" signs the PC in, BgEvent-PcSpecialLogin, and shows
        // SucceedDialogGif, whose GIF decoder is native code that cannot load on this JVM host)
        HuaweiPushService push = Robolectric.buildService(HuaweiPushService.class).create().get();
        RemoteMessage pcSignIn = new RemoteMessage("m4", "{\"PARAMETER\":\"{\\\"TYPE\\\":\\\"4\\\"}\"}",
                new RemoteMessage.Notification("Portal", "Sign in on the PC"));
        push.onMessageReceived(pcSignIn);
        List<Intent> opened = new ArrayList<>();
        Intent card = startedFrom(main, opened, AtyAuthorizationCertification.class);
        assertNotNull("the authorization card opens", card);
        assertEquals("P-1000-1", card.getStringExtra("PushId"));
        Activity authorize = Portal.start(card);
        assertEquals("Company portal (PC)", ((TextView) Portal.find(authorize, "tv_name")).getText().toString());
        Portal.tap(authorize, "btn_refuse");
        assertTrue(authorize.isFinishing());
        push.onMessageReceived(pcSignIn);
        Intent half = startedFrom(main, opened, AtyGuessThinkHalfScreen.class);
        assertNotNull(opened.toString(), half);
        assertEquals("Clock in", ((EventData) half.getSerializableExtra("eventData")).getTitle());
        assertEquals("H101", ((EventData) half.getSerializableExtra("eventData")).getMenuId());
        int cards = 0;
        for (Intent i : opened) {
            cards += AtyAuthorizationCertification.class.getName().equals(i.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals("the card opens once per push id", 1, cards);
        // the home's to-do bell (the last search bar, served with the to-do flag: FrgHome.homeRootView) asks for
        // the events again, from the cache: the check (BgEvent-ChkEvent) triggers event 2000, listed by the bottom popup
        // (MultipleEventPopupWindow) over the main screen; its close button puts it away (it would shrink into the bell;
        // here the generated home layout gives the bell's header no height, so the popup is dismissed at once)
        // (a popup already over main stays under the new one: see popupOf)
        View before = popupOf(main);
        // (main's own bell: FrgHome.homeRootView is the header of whichever main screen's home bound it last)
        View bell = main.findViewById(com.zentaria.iportalandroid.R.id.rl_view_todo_list);
        assertTrue("the home shows the to-do bell", bell != null && bell.isShown());
        bell.performClick();
        Portal.until(() -> popupOf(main) != null && popupOf(main) != before);
        View waiting = popupOf(main);
        assertTrue("the bottom popup shows", waiting != null && waiting != before);
        List<String> popupRows = Portal.texts(waiting);
        assertTrue(popupRows.toString(), popupRows.contains("Clock in") && !popupRows.contains("Your payslip is out"));
        waiting.findViewById(com.zentaria.iportalandroid.R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse("the popup is put away", waiting.isShown());

        // the home search looks the synced menus up in the offline database (work menus, group 2)
        Activity search = Portal.start(AtySearchApply.class, new Intent());
        EditText key = (EditText) Portal.find(search, "et_search_key");
        key.setText("overtime");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = (ListView) Portal.find(search, "lv_apply_list");
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("Overtime records", ((GridViewItemInfo) found.getAdapter().getItem(0)).getMenuName());
        key.setText("no-such-menu");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue("nothing found: the tip shows", Portal.find(search, "tv_tip").isShown());
        assertFalse(found.isShown());

        // the minute timer that the app's first screen started (AtyBase.startMiniCardTimer; first run 60 s later,
        // which the steps above use up) checks the stored events again: event 4000, not triggered today, is triggered now
        // (BgEvent-ChkEvent) and, new to the waiting list, is announced by a swipe card at the top of the screen
        List<String> swiped = swipeCards();
        for (int i = 0; i < 90 && !swiped.contains("Your payslip is out"); i++) {
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper();
            swiped = swipeCards();
        }
        assertTrue(swiped.toString(), swiped.contains("Your payslip is out"));

        // every screen watches the media store for screenshots (AtyBase: ScreenShotListenManager, listening
        // while resumed): a screenshot saved while the main screen is shown is uploaded (SvcApi-Upload2) and its served
        // address logged with the screen's name (Log-AddScreenshotInfo)
        // (the phone's screenshot tool saves the picture into the media store, which tells its watchers)
        ContentValues shot = new ContentValues();
        shot.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "Screenshot_20261215.png");
        shot.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        shot.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "Pictures/Screenshots");
        shot.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        shot.put(MediaStore.Images.ImageColumns.WIDTH, 120);
        shot.put(MediaStore.Images.ImageColumns.HEIGHT, 200);
        Uri saved = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shot);
        String path;
        try (Cursor row = app.getContentResolver().query(saved, new String[] {MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            assertTrue(row.moveToFirst());
            path = row.getString(0);
        }
        assertTrue(new File(path).getParentFile().isDirectory() || new File(path).getParentFile().mkdirs());
        try (OutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(120, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        JSONObject logged = null;
        for (int i = 0; i < 5 && logged == null; i++) {
            Portal.settle();
            for (Object row : backendTable("screenshots")) {
                logged = "AtyMain".equals(((JSONObject) row).getString("FunctionName")) ? (JSONObject) row : logged;
            }
        }
        assertNotNull("the main screen logs the screenshot", logged);
        assertTrue(logged.toString(), logged.getString("ImgUrl").startsWith(backend.Backend.baseUrl() + "files/"));

        // the HR grid (menu A0, a home tile) -> Settings -> log out: the stand-in answers the log-out, the
        // user's data is cleared. (The Mine tab's own Settings row: FrgMine is not in the build yet.)
        GridViewItemInfo grid = new OfflineDBHelper(app).queryMenuGuideByMenuId("A0");
        assertNotNull("the synced menus hold the HR grid", grid);
        Activity menu = Portal.start(new Intent(app, CommonUtils.loadClassByName(grid.getAndroidClass())).putExtra("itemInfo", grid));
        // my HR information (row A113) keeps the served record in the user store (UserDaoImpl, LitePal)
        Activity info = openRow(menu, "A113");
        assertEquals(AtyUserInfo.class, info.getClass());
        assertEquals("Assembly", new UserDaoImpl().getLastUserInfo("").getDeptName());
        Activity settings = openRow(menu, "A103");
        assertNotNull("the grid lists Settings", settings);
        assertEquals(AtySetting.class, settings.getClass());
        // (the log-out call goes through the legacy URL-table layer, JsonAccount.requestRaw of svc/loginOutUrl
        // with the AES-encrypted user id, parsed from its "LoginOutResult")
        Portal.tap(settings, "setting_exit");
        Intent back = Portal.next(settings);
        assertNotNull("logging out returns to the main screen", back);
        assertEquals(AtyMain.class.getName(), back.getComponent().getClassName());
        assertEquals("REFRESH", back.getStringExtra("AtyMain"));
        assertEquals("", AppPrefs.getUserId(settings));
        assertFalse(AppPrefs.isLogin(settings));
        assertEquals("the user store is emptied", null, new UserDaoImpl().getLastUserInfo(""));
        assertTrue(settings.isFinishing());
        // the push gateway no longer keeps the user's registration
        Portal.until(() -> pushRegistration() == null);
        assertNull(pushRegistration());
    }

    @Test
    public void aMenuIconZipWithAFolderEntryUnzipsEveryIconUnderItsName() throws Exception {
        // the icon zip lists its folder before the icons in it, whose names may be Chinese
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File zip = new File(cache, "icons.zip");
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new java.util.zip.ZipEntry("menu/"));
            out.putNextEntry(new java.util.zip.ZipEntry("menu/首页.png"));
            out.write(new byte[] {1, 2, 3});
        }
        assertTrue(FileImageUtils.unzip(zip, new File(cache, "icons").getPath()));
        assertEquals(3, new File(cache, "icons/menu/首页.png").length());
    }

    /** The push gateway stand-in's registration of Zhang San (Uid 10001), or null. */
    private static JSONObject pushRegistration() throws Exception {
        for (Object row : backendTable("pushRegistrations")) {
            if ("10001".equals(((JSONObject) row).getString("AccountNo"))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    /** Taps the grid's row with that menu id; returns the screen it opens, or null when the grid has no such row. */
    private static Activity openRow(Activity menu, String menuId) throws Exception {
        GridView rows = (GridView) Portal.find(menu, "gridview");
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (menuId.equals(((GridViewItemInfo) rows.getAdapter().getItem(i)).getMenuID())) {
                rows.performItemClick(rows.getChildAt(i), i, i);
                Portal.settle();
                return Portal.follow(menu);
            }
        }
        return null;
    }
}
