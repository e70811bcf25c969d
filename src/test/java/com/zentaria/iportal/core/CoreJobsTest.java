package com.zentaria.iportal.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.Portal;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.AppStatus;
import com.l.c.media.model.MediaItem;
import com.zentaria.iportal.aty.AtyMain;
import com.zentaria.iportal.aty.AtyMyBooKDetails;
import com.zentaria.iportal.aty.AtySearchApply;
import com.zentaria.iportal.dao.BookProviderDao;
import com.zentaria.iportal.lock.CreateGesturePasswordActivity;
import com.zentaria.iportal.lock.UnlockGesturePasswordActivity;
import com.zentaria.iportal.nettest.AtyNetConnectTest;
import com.zentaria.iportal.nettest.NetTestBean;
import com.zentaria.iportal.service.OnlineService;
import com.zentaria.iportal.utils.ServerConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Base jobs a user or the system starts without a log-in: the net self-test, the system broadcasts, the gesture lock. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

    @Test
    public void theServerSettingPointsEveryServerAddressAtThisMachine() throws Exception {
        // the URL table (ServerConfig) under the app's server setting (official addresses off, the served
        // domains kept), as the tests and the start command run
        assertFalse(AppPrefs.isUrlOfficial());
        String base = backend.Backend.baseUrl();
        assertEquals(base, ServerConfig.baseUrl);
        assertEquals(base, ServerConfig.CLOUD_SERVER_URL);
        assertEquals(base + "v10/", ServerConfig.EC_V10_URL);
        assertEquals(base + "api/faceid", ServerConfig.FACE_ID_URL);
        for (Field f : ServerConfig.class.getFields()) {
            // (TEST_SERVER_URL, a fixed address without a setting, has no caller)
            if (Modifier.isStatic(f.getModifiers()) && f.getName().endsWith("_URL") && f.getType() == String.class
                    && !f.getName().equals("TEST_SERVER_URL")) {
                String url = (String) f.get(null);
                assertFalse(f.getName() + " " + url, url.contains("203.0.113.") || url.contains("10.195."));
            }
        }
    }

    @Test
    public void netSelfTestListsTheServedHostsAndMarksAnUnreachableOne() throws Exception {
        // the search screen (Home's search box) opens the self-test for the word "ping200"
        AppStatus.getInstance().setStatus(2);
        Activity search = Portal.start(AtySearchApply.class, new Intent());
        EditText key = (EditText) Portal.find(search, "et_search_key");
        key.setText("ping200");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = Portal.next(search);
        assertNotNull("ping200 opens the net self-test", next);
        Activity test = Portal.start(next);
        assertEquals(AtyNetConnectTest.class, test.getClass());
        ListView list = (ListView) Portal.find(test, "lv_net");
        // the header row, then the hosts the stand-in serves (SocketCheck-GetCheckList)
        assertEquals(3, list.getAdapter().getCount());
        NetTestBean host = (NetTestBean) list.getAdapter().getItem(1);
        assertEquals("Portal", host.getProject());
        NetTestBean named = (NetTestBean) list.getAdapter().getItem(2);
        Portal.tap(test, "btn_start");
        for (int i = 0; i < 20 && named.getStatus() == null; i++) {
            Portal.settle();
        }
        assertEquals("the closed port is marked unreachable", "0", host.getStatus());
        // a host name of the code, answered over https by the backend stand-in
        assertEquals(named.getAddress() + " is marked reachable", "1", named.getStatus());
        Portal.tap(test, "btn_stop");
    }

    @Test
    public void netSelfTestMarksAPlainHttpHostUnreachableWithoutStopping() throws Exception {
        // a listed host given over plain http (not https) is marked unreachable; the probe does not throw
        assertFalse(com.zentaria.iportal.utils.UrlChecker.isUrlReachable("http://127.0.0.1:1/"));
    }

    @Test
    public void networkChangesReachTheAppsReceiverWhichRelaysThemAndRestartsPush() throws Exception {
        Activity main = Portal.openApp();
        assertEquals(AtyMain.class, main.getClass());
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // the services the start asked for (menu sync) are not this test's
        }
        // the network goes away: the main screen shows its "no network" bar, push is not restarted
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Portal.settle();
        assertTrue(Portal.find(main, "atymain_network_tv").isShown());
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // it comes back: the bar goes, and the push service is reset
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Portal.settle();
        assertFalse(Portal.find(main, "atymain_network_tv").isShown());
        Intent push = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the push service is restarted", push);
        assertEquals(OnlineService.class.getName(), push.getComponent().getClassName());
        assertEquals("RESET", push.getStringExtra("CMD"));
        // the push service connects to the push server (stubs/ddpush), which pushes a news item and a chat
        // message: the news is shown as a notification that opens the main screen and counted as unread, the chat
        // message as one that opens its group chat
        Robolectric.buildService(OnlineService.class, push).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification news = null;
        Notification chat = null;
        for (int i = 0; i < 50 && (news == null || chat == null); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            for (Notification n : Shadows.shadowOf(nm).getAllNotifications()) {
                String title = n.extras.getString(Notification.EXTRA_TITLE);
                news = "Canteen notice".equals(title) ? n : news;
                chat = "Li Si".equals(title) ? n : chat;
            }
        }
        assertNotNull("the pushed news is shown", news);
        assertTrue(AppPrefs.getHaveNews(app) >= 1);
        Intent open = Shadows.shadowOf(news.contentIntent).getSavedIntent();
        assertEquals(AtyMain.class.getName(), open.getComponent().getClassName());
        assertEquals("-1", open.getStringExtra("MODULE"));
        assertFalse("module -1 routes nowhere", open.hasExtra("AtyMain"));
        assertNotNull("the pushed chat message is shown", chat);
        open = Shadows.shadowOf(chat.contentIntent).getSavedIntent();
        assertEquals("ATY_CIRCLE_MAIN", open.getStringExtra("AtyMain"));
        assertEquals("G7", open.getBundleExtra("VALUE").getString("GROUP_ID"));
        assertEquals("an unnamed group is named by its size", "群聊(3)", open.getBundleExtra("VALUE").getString("GROUP_NAME"));
        // after a boot it only ticks
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Portal.settle();
        push = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(push);
        assertEquals("TICK", push.getStringExtra("CMD"));
    }

    @Test
    public void anUncaughtCrashIsWrittenToTheCrashLog() throws Exception {
        // the app (App.onCreate) hands uncaught exceptions to CrashHandler2, which keeps a crash log in the
        // working folders that the app makes when it first starts (PathConstants' class load: once per JVM here)
        AppContants.PathConstants.createDirs();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("crash-test");
        });
        worker.start();
        worker.join();
        File dir = new File(AppContants.PathConstants.getBaseDir() + "/Iportal/.crashlog/");
        File[] logs = null;
        for (int i = 0; i < 30 && (logs == null || logs.length == 0); i++) {
            Thread.sleep(100);
            logs = dir.listFiles();
        }
        assertNotNull(dir + " is written", logs);
        assertEquals(1, logs.length);
        String report = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(report, report.contains("Exception: crash-test"));
    }

    @Test
    public void aDownloadedTextBookIsKeptInTheBookProvider() throws Exception {
        // the book details (the shelf and the book city open them with the book's id): "download" asks for the
        // book's address (svc/downloadUrl), fetches the text and records it in the app's book provider
        AppStatus.getInstance().setStatus(2);
        Activity details = Portal.start(AtyMyBooKDetails.class, new Intent().putExtra("BOOKID", "301"));
        Portal.tap(details, "btn_download_all");
        MediaItem kept = null;
        for (int i = 0; i < 10 && kept == null; i++) {
            Portal.settle();
            kept = BookProviderDao.findBookInfoStrict(details.getContentResolver(), "book_id", "301");
        }
        assertNotNull("the downloaded book is on record", kept);
        assertEquals("Safety handbook.txt", kept.getTitle());

        // the book city (menu row F106) lists the recommended books (svc/bookRecommendUrl) and, on its ranking
        // tab, the ranked ones (svc/bookRankingUrl); a recommended book opens its details, and its download is its own file
        Activity city = Portal.start(com.zentaria.iportal.aty.AtyMyBookCity.class, new Intent());
        ListView recommended = bookTab(city, com.zentaria.iportalandroid.R.id.book_fragment1);
        Portal.until(() -> recommended.getAdapter() != null && recommended.getAdapter().getCount() > 1);
        assertTrue(Portal.texts(recommended.getAdapter().getView(0, null, recommended)).contains("The River Town"));
        assertTrue(Portal.texts(recommended.getAdapter().getView(1, null, recommended)).contains("Safety handbook"));
        Portal.tap(city, "ly_book_ranking_info");
        ListView ranked = bookTab(city, com.zentaria.iportalandroid.R.id.book_fragment2);
        Portal.until(() -> ranked.getAdapter() != null && ranked.getAdapter().getCount() > 1);
        assertTrue(Portal.texts(ranked.getAdapter().getView(0, null, ranked)).contains("Night Shift"));
        Portal.tap(city, "ly_book_recommend_info");
        recommended.performItemClick(recommended.getAdapter().getView(0, null, recommended), 0, 0);
        Intent open = Portal.next(city);
        assertEquals("101", open.getStringExtra("BOOKID"));
        Activity river = Portal.start(open);
        Portal.tap(river, "btn_download_all");
        File book = new File(AtyMyBooKDetails.SAVEPATH + "The River Town.txt");
        Portal.until(() -> book.length() > 0 && BookProviderDao.findBookInfoStrict(river.getContentResolver(), "book_id", "101") != null);
        assertTrue(new String(Files.readAllBytes(book.toPath()), StandardCharsets.UTF_8).startsWith("The River Town"));

        // an online book's "read online" asks for its chapters (svc/bookAgendaUrl), fetches the first one and opens it
        // in the reader
        Activity online = Portal.start(AtyMyBooKDetails.class, new Intent().putExtra("BOOKID", "302"));
        Portal.tap(online, "btn_read_online");
        Portal.until(() -> Shadows.shadowOf(online).peekNextStartedActivity() != null);
        Activity reader = Portal.follow(online);
        TextView chapter = (TextView) Portal.find(reader, "tv_content");
        Portal.until(() -> chapter.getText().length() > 0);
        assertTrue(chapter.getText().toString(), chapter.getText().toString().startsWith("Before you drive: walk round the forklift"));
    }

    @Test
    public void aDeletedTextBookLeavesTheBookProvider() throws Exception {
        // deleting a downloaded text book on its details also takes it out of the app's book provider, which
        // the local shelf lists
        AppStatus.getInstance().setStatus(2);
        Activity details = Portal.start(AtyMyBooKDetails.class, new Intent().putExtra("BOOKID", "301"));
        Portal.tap(details, "btn_download_all");
        Portal.until(() -> Portal.shown(details, "btn_delete_book")
                && BookProviderDao.findBookInfoStrict(details.getContentResolver(), "book_id", "301") != null);
        Portal.tap(details, "btn_delete_book");
        assertTrue("the deleted book is off record", BookProviderDao.findBookInfoStrict(details.getContentResolver(), "book_id", "301") == null);
    }

    /** The book list of the book city's tab (the tabs are fragments of one layout, with one list id). */
    private static ListView bookTab(Activity city, int fragment) {
        return ((androidx.fragment.app.FragmentActivity) city).getSupportFragmentManager().findFragmentById(fragment).getView()
                .findViewById(com.zentaria.iportalandroid.R.id.frg_listView);
    }

    /** Draws the pattern through the dots (0..8, row by row) with one finger on the gesture grid. */
    static void draw(View grid, int... dots) {
        float w = grid.getWidth() / 3f;
        float h = grid.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = (dots[i] % 3) * w + w / 2;
            float y = (dots[i] / 3) * h + h / 2;
            MotionEvent e = MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0);
            grid.dispatchTouchEvent(e);
            e.recycle();
        }
        MotionEvent up = MotionEvent.obtain(t, t + dots.length, MotionEvent.ACTION_UP, 0, 0, 0);
        grid.dispatchTouchEvent(up);
        up.recycle();
    }

    @Test
    public void gestureLockKeepsTheConfirmedPatternAcceptsItAndRefusesAnother() throws Exception {
        AppStatus.getInstance().setStatus(2);
        // a new gesture: drawn, then drawn again to confirm
        Activity create = Portal.start(CreateGesturePasswordActivity.class, new Intent());
        View grid = Portal.find(create, "gesturepwd_create_lockview");
        assertTrue("the grid is laid out", grid.getWidth() > 0 && grid.getHeight() > 0);
        draw(grid, 0, 1, 2, 5, 8);
        assertEquals("请再次绘制手势密码", ((TextView) Portal.find(create, "gesturepwd_create_text")).getText().toString());
        draw(grid, 0, 1, 2, 5, 8);
        assertTrue(create.isFinishing());
        assertTrue(App.getInstance().getLockPatternUtils().savedPatternExists());

        // the lock screen as a locked screen opens it (FLAGS 5): another pattern is refused, the saved one unlocks
        Activity unlock = Portal.start(UnlockGesturePasswordActivity.class,
                new Intent().putExtra(UnlockGesturePasswordActivity.FLAGS, UnlockGesturePasswordActivity.DEVICE_LOCK_SETTING_FLAG_OFFEN));
        View lock = Portal.find(unlock, "gesturepwd_unlock_lockview");
        draw(lock, 0, 3, 6, 7);
        assertEquals("密码错误，还可以再输入4次", ((TextView) Portal.find(unlock, "gesturepwd_unlock_text")).getText().toString());
        assertFalse(unlock.isFinishing());
        draw(lock, 0, 1, 2, 5, 8);
        assertTrue("the right pattern unlocks", unlock.isFinishing());
    }
}
