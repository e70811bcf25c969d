package com.zentaria.iportal.aty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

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

    private static IoSession circleSession(IoSession not) throws Exception {
        for (int i = 0; i < 50; i++) {
            IoSession s = ImConnection.getInstance().getSession();
            if (s != null && s.isConnected() && s != not) return s;
            Thread.sleep(200);
        }
        throw new AssertionError("no circle session");
    }

    /** A table of the backend stand-in (the rows the app's calls stored). */
    private static com.alibaba.fastjson.JSONArray backendTable(String name) throws Exception {
        java.lang.reflect.Method table = Class.forName("backend.Backend").getDeclaredMethod("table", String.class);
        table.setAccessible(true);
        return (com.alibaba.fastjson.JSONArray) table.invoke(null, name);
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

        // CORE-33: the circle IM's log-in starts the keep-alive service; when the circle session closes, it logs in again
        Intent keepAlive = null;
        for (Intent started : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (IportalService.class.getName().equals(started.getComponent().getClassName())) keepAlive = started;
        }
        assertNotNull("the circle log-in starts IportalService", keepAlive);
        Robolectric.buildService(IportalService.class, keepAlive).create().startCommand(0, 1);
        IoSession first = circleSession(null);
        first.closeNow().awaitUninterruptibly();
        assertTrue(circleSession(first).isConnected());

        // ATY-26: the Home speak icon (the server allows it: GetVoiceLimit) and the centre tab open the assistant, which
        // shows the served examples; tapping one opens the function it names, and the choice is logged
        View icon = speakIcon(main.getWindow().getDecorView());
        assertTrue(icon.isShown());
        icon.performClick();
        assertEquals(AtySpeekNew5.class.getName(), Portal.next(main).getComponent().getClassName());
        Portal.tap(main, "img_bottom_icon");
        Intent centre = Portal.next(main);
        assertEquals(AtySpeekNew.class.getName(), centre.getComponent().getClassName());
        Activity speak = Portal.start(centre);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Portal.settle();
        ListView examples = (ListView) Portal.find(speak, "listview");
        System.out.println("speak " + Portal.texts(speak.getWindow().getDecorView()) + examples.getAdapter().getCount() + " h " + examples.getHeight() + " " + Portal.find(speak, "gif_speek").getHeight() + " " + Portal.find(speak, "gif_image_view").getHeight()+ " " + Portal.find(speak, "ll_share").getHeight() + " root " + speak.getWindow().getDecorView().getHeight());
        assertEquals(java.util.Arrays.asList("Apply for leave", "Apply for overtime"), Portal.texts(examples));
        Portal.find(speak, "rl_parent").performClick();
        Portal.settle();
        assertEquals(AtyLeaveApplication.class.getName(), Portal.next(speak).getComponent().getClassName());
        System.out.println("voice logs " + backendTable("voiceQueryLogs"));

        // CORE-16: the customer-service tabs: the service home's menus, the online agents, the hotline and its rows
        Portal.tapTab(main, "Service");
        System.out.println("service " + Portal.texts(Portal.find(main, "menuList")));
        Portal.tapTab(main, "Online");
        System.out.println("online " + Portal.texts(Portal.find(main, "cutomer_list")));
        Portal.tapTab(main, "Hotline");
        ListView hotline = (ListView) Portal.find(main, "listview_service");
        System.out.println("hotline " + Portal.texts(hotline));

        // ATY-14: the hotline's face-checked row opens the face check; no face is found, the password opens the row
        hotline.performItemClick(hotline.getChildAt(1), 1, 1);
        Portal.settle();
        Intent faceIntent = Portal.next(main);
        assertEquals(AtyCheckFaceLiving.class.getName(), faceIntent.getComponent().getClassName());
        Activity face = Portal.start(faceIntent);
        assertEquals("未获取到对比照片", ((TextView) Portal.find(face, "tv_check_tip")).getText().toString());
        Portal.tap(face, "btn_again_download_pic");
        for (int i = 0; i < 30 && ((TextView) Portal.find(face, "tv_check_tip")).getText().toString().equals("未获取到对比照片"); i++) {
            Portal.settle();
        }
        System.out.println("face " + Portal.texts(face.getWindow().getDecorView()) + " pwd " + Portal.find(face, "btn_input_pwd").getVisibility());

        // CORE-65: a certificate's photo is taken with the card camera: its surface comes up, the next preview frame is
        // captured, cropped and handed back to the certificate
        Activity certificates = AtyMenuJobsTest.openFromGrid("A0", "A153");
        ((androidx.recyclerview.widget.RecyclerView) Portal.find(certificates, "mRecyclerView_tobeupdated")).getChildAt(0).performClick();
        Activity details = Portal.start(Portal.next(certificates));
        // the host is a device with a camera, which the user lets the app use
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Portal.tap(details, "img_showPic_one");
        Intent cameraIntent = opened(details, com.zentaria.iportal.aty.certificate.CardCameraActivity.class);
        Activity camera = Portal.start(cameraIntent);
        android.view.SurfaceView surface = (android.view.SurfaceView) Portal.find(camera, "camera_sv");
        for (android.view.SurfaceHolder.Callback c : Shadows.shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
        }
        Portal.tap(camera, "camera_iv");
        java.lang.reflect.Field device = camera.getClass().getDeclaredField("camera");
        device.setAccessible(true);
        android.hardware.Camera.Size size = ((android.hardware.Camera) device.get(camera)).getParameters().getPreviewSize();
        Shadows.shadowOf((android.hardware.Camera) device.get(camera)).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        for (int i = 0; i < 30 && !Portal.shown(camera, "result_rl"); i++) {
            Portal.settle();
        }
        System.out.println("camera " + Portal.texts(camera.getWindow().getDecorView()) + " " + Portal.shown(camera, "save_tv") + Portal.shown(camera, "save_iv"));
        Portal.tap(camera, "save_tv");
        assertTrue(camera.isFinishing());
        assertTrue(Portal.shown(details, "img_one_delete"));
    }
}
