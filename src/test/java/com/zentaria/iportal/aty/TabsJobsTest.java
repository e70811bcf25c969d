package com.zentaria.iportal.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zentaria.iportal.Portal.backendTable;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.im.connection.ImConnection;
import com.zentaria.iportal.Portal;
import com.zentaria.iportal.aty.xiaoxiao.AtySpeekNew5;
import com.zentaria.iportal.service.IportalService;

import org.apache.mina.core.session.IoSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The served bottom tabs (one per top-level menu row), the voice assistant, the customer-service tabs, the face check,
 * the circle IM's keep-alive service and the card camera: one log-in, one step per job.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsJobsTest {

    /** The app's connected circle session, other than the one given (null: any). */
    private static IoSession circleSession(IoSession not) throws Exception {
        for (int i = 0; i < 50; i++) {
            IoSession s = ImConnection.getInstance().getSession();
            if (s != null && s.isConnected() && s != not) return s;
            Thread.sleep(200);
        }
        throw new AssertionError("no circle session");
    }

    /** The Home tab's speak icon (the sections' rows hold views of the same id that take no taps). */
    private static View speakIcon(View v) {
        if (v.getId() == com.zentaria.iportalandroid.R.id.img_speack_icon && v.hasOnClickListeners()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = speakIcon(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The screen of that class that the app asked to start (the log-in screen, still resumed on this host, answers the
     * face photos' arrival with a face check of its own: passed over).
     */
    private static Intent opened(Activity from, Class<?> cls) {
        for (Intent next; (next = Portal.next(from)) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) return next;
        }
        throw new AssertionError("no " + cls.getSimpleName() + " started");
    }

    @Test
    public void servedTabsVoiceCustomerServiceFaceCheckKeepAliveAndCardCamera() throws Exception {
        Activity main = Portal.logIn("zhangsan", "123456");
        assertEquals(java.util.Arrays.asList("Home", "Workplace", "Messages", "Mine", "Speak", "Service", "Online", "Hotline"),
                Portal.texts(Portal.find(main, "gv_tab_bar")));

        // the circle IM's log-in starts the keep-alive service; when the circle session closes, it logs in again
        Intent keepAlive = null;
        for (Intent started : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (IportalService.class.getName().equals(started.getComponent().getClassName())) keepAlive = started;
        }
        assertNotNull("the circle log-in starts IportalService", keepAlive);
        Robolectric.buildService(IportalService.class, keepAlive).create().startCommand(0, 1);
        IoSession first = circleSession(null);
        first.closeNow().awaitUninterruptibly();
        assertTrue(circleSession(first).isConnected());

        // the Home speak icon (the server allows it: GetVoiceLimit) and the centre tab open the assistant, which
        // shows the served examples (GetVoiceShow); tapping one opens the function it names, and the choice is logged
        View icon = speakIcon(main.getWindow().getDecorView());
        assertTrue(icon.isShown());
        icon.performClick();
        opened(main, AtySpeekNew5.class);
        Portal.tap(main, "img_bottom_icon");
        Activity speak = Portal.start(opened(main, AtySpeekNew.class));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Portal.settle();
        assertEquals(java.util.Arrays.asList("Apply for leave", "Apply for overtime"), Portal.texts(Portal.find(speak, "listview")));
        Portal.find(speak, "rl_parent").performClick();
        Portal.settle();
        opened(speak, AtyLeaveApplication.class);
        assertEquals("H101", backendTable("voiceQueryLogs").getJSONObject(0).getString("MenuId"));

        // the customer-service tabs: the service home's served menus, the online agents, the hotline with its
        // number and hours (AppFrame.svc/GSP) and the rows under menu 60
        Portal.tapTab(main, "Service");
        assertTrue(Portal.texts(Portal.find(main, "menuList")).contains("Common questions"));
        Portal.tapTab(main, "Online");
        assertEquals(java.util.Arrays.asList("HR****Li2 HR", "hr****ng1 HR"), Portal.texts(Portal.find(main, "cutomer_list")));
        Portal.tapTab(main, "Hotline");
        ListView hotline = (ListView) Portal.find(main, "listview_service");
        assertEquals(java.util.Arrays.asList("Service hotline", "400-800-1234", "客服工作时间：08:00-20:00"), Portal.texts(hotline.getChildAt(0)));
        assertEquals(java.util.Arrays.asList("Online service"), Portal.texts(hotline.getChildAt(1)));

        // the hotline's face-checked row opens the face check (OpenCV's native part is left out on this host);
        // without comparison photos it asks for them, they are fetched again, and the check runs: no face is found
        // (the SeetaFace stand-in), so no result comes and the password button stays hidden
        hotline.performItemClick(hotline.getChildAt(1), 1, 1);
        Portal.settle();
        Activity face = Portal.start(opened(main, AtyCheckFaceLiving.class));
        assertEquals("未获取到对比照片", ((TextView) Portal.find(face, "tv_check_tip")).getText().toString());
        Portal.tap(face, "btn_again_download_pic");
        for (int i = 0; i < 30 && ((TextView) Portal.find(face, "tv_check_tip")).getText().toString().equals("未获取到对比照片"); i++) {
            Portal.settle();
        }
        assertEquals(face.getString(com.zentaria.iportalandroid.R.string.in_facial_recognition), ((TextView) Portal.find(face, "tv_check_tip")).getText().toString());
        assertEquals(View.GONE, Portal.find(face, "btn_input_pwd").getVisibility());

        // a certificate's photo is taken with the card camera: its surface comes up, the next preview frame is
        // captured, cropped and handed back to the certificate
        Activity certificates = AtyMenuJobsTest.openFromGrid("A0", "A153");
        ((androidx.recyclerview.widget.RecyclerView) Portal.find(certificates, "mRecyclerView_tobeupdated")).getChildAt(0).performClick();
        Activity details = Portal.start(Portal.next(certificates));
        // the host is a device with a camera, which the user lets the app use
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Portal.tap(details, "img_showPic_one");
        Activity camera = Portal.start(opened(details, com.zentaria.iportal.aty.certificate.CardCameraActivity.class));
        android.view.SurfaceView surface = (android.view.SurfaceView) Portal.find(camera, "camera_sv");
        for (android.view.SurfaceHolder.Callback c : Shadows.shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
        }
        Portal.tap(camera, "camera_iv");
        // one plain NV21 frame of the preview size, as the opened camera delivers it
        java.lang.reflect.Field opened = camera.getClass().getDeclaredField("camera");
        opened.setAccessible(true);
        android.hardware.Camera device = (android.hardware.Camera) opened.get(camera);
        android.hardware.Camera.Size size = device.getParameters().getPreviewSize();
        Shadows.shadowOf(device).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        for (int i = 0; i < 30 && !Portal.shown(camera, "result_rl"); i++) {
            Portal.settle();
        }
        assertTrue(((android.widget.ImageView) Portal.find(camera, "result_iv")).getDrawable() != null);
        Portal.tap(camera, "save_tv");
        assertTrue(camera.isFinishing());
        assertTrue(Portal.shown(details, "img_one_delete"));

        // the Home tab's floating entry shows the first of my served entries (Suspend-Get) and opens its menu
        // row; the Workplace tab shows it too. The Home tab's happy-moments section (type 33) shows the served modules
        // (App-Func): a card opens its menu row
        View home = tab(main, "Home", com.zentaria.iportal.frg.FrgHome.class);
        Portal.until(() -> floating(home, "tv_to_do_thing", "Annual leave balance") != null);
        assertEquals("Annual leave balance", ((TextView) floating(home, "tv_to_do_thing", "Annual leave balance")).getText().toString());
        floating(home, "rel_xuanfu", null).performClick();
        opened(main, AtyLeaveYear.class);
        androidx.recyclerview.widget.RecyclerView cards = happySection(home.findViewById(com.zentaria.iportalandroid.R.id.home_view))
                .findViewById(com.zentaria.iportalandroid.R.id.mRecyclerView);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 2000);
        assertEquals(1, cards.getAdapter().getItemCount());
        assertTrue(Portal.texts(cards).toString(), Portal.texts(cards).contains("Your leave balance"));
        // a moment after the entry's tap (the menus drop a second tap within half a second)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Thread.sleep(600);
        cards.getChildAt(0).performClick();
        opened(main, AtyLeaveYear.class);
        View work = tab(main, "Workplace", com.zentaria.iportal.frg.FrgHomeWork.class);
        Portal.until(() -> floating(work, "tv_to_do_thing", "Annual leave balance") != null);
        assertNotNull("the Workplace tab's floating entry", floating(work, "tv_to_do_thing", "Annual leave balance"));
    }

    /** Shows the main screen's tab with that label (as a tap on it does) and returns the view of its fragment. */
    private static View tab(Activity main, String label, Class<?> fragment) throws Exception {
        android.widget.GridView tabs = (android.widget.GridView) Portal.find(main, "gv_tab_bar");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (Portal.texts(tabs.getChildAt(i)).contains(label)) {
                tabs.performItemClick(tabs.getChildAt(i), tabs.getFirstVisiblePosition() + i, tabs.getItemIdAtPosition(i));
                Portal.settle();
            }
        }
        View shown = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f) && f.getView() != null && f.getView().isShown()) shown = f.getView();
        }
        if (shown == null) throw new AssertionError("no " + fragment.getSimpleName() + " shown");
        return shown;
    }

    /**
     * The tab's floating-entry view of that id name (a section's layout may hold a view of the same id): the text view
     * showing that text, or (text null) the entry that takes taps; null if none.
     */
    private static View floating(View v, String idName, String text) {
        if (v.getId() == v.getResources().getIdentifier(idName, "id", v.getContext().getPackageName())
                && (text == null ? v.hasOnClickListeners() : v instanceof TextView && text.equals(((TextView) v).getText().toString()))) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = floating(((android.view.ViewGroup) v).getChildAt(i), idName, text);
            if (found != null) return found;
        }
        return null;
    }

    /** The Home tab's happy-moments section (its served type 33 section). */
    private static View happySection(View page) {
        android.view.ViewGroup sections = (android.view.ViewGroup) page;
        for (int i = 0; i < sections.getChildCount(); i++) {
            Object tag = sections.getChildAt(i).getTag();
            if (tag instanceof com.zentaria.iportal.bean.HomeFirstItem && "33".equals(((com.zentaria.iportal.bean.HomeFirstItem) tag).getSectionType())) {
                return sections.getChildAt(i);
            }
        }
        throw new AssertionError("no happy-moments section");
    }
}
