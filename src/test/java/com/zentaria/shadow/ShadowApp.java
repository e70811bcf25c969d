/*
 * Host stand-in for the tests and the start command (a Robolectric shadow, named in robolectric.properties) for one step of com.zentaria.iportal.app.App:
 * dexTool() puts a DexClassLoader over assets/libs.apk above the app's class loader by writing ClassLoader's private
 * "parent" field. The JVM that hosts the app has no dex loading and hides that field from reflection, so on this host
 * the step copies libs.apk as App does and leaves the class loader as it is (libs.apk holds no classes).
 * Also, as on a phone, Retrofit hands its answers to the main thread (see onCreate). And the app's own server setting
 * (see useTheStandInsDomains) points every address of ServerConfig at this machine's stand-ins. Each test's app starts
 * as in a new process, clear of what earlier tests' apps left in static fields (see onCreate).
 */
package com.zentaria.shadow;

import android.os.Environment;

import backend.Backend;

import com.alibaba.fastjson.JSON;
import com.im.connection.ImConnection;
import com.im.heartbeat.ClientIoHandler;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.DomainNameList;
import com.zentaria.iportal.download.DownloadManager;

import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

@Implements(App.class)
public class ShadowApp extends ShadowApplication {

    @RealObject
    private App app;

    /** The host's shared storage is mounted, as a phone's is, before the app starts using it. */
    @Implementation
    protected void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A phone starts the app in a new process; this JVM hosts one app per test and keeps what earlier ones left in
        // static fields: the download manager with their folder, the event bus with their screens still subscribed
        // (each home screen of every earlier test would load and draw the home page again on each refresh event), and
        // their circle connection (ImConnection), logged in as the same user, which would hand this app's chat screens
        // each message once more. All end here (the earlier app's keep-alive service, gone with it, does not log in again).
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ImConnection circle = ReflectionHelpers.getStaticField(ImConnection.class, "instance");
        if (circle != null) {
            ClientIoHandler.sessionClosedListener = () -> { };
            ReflectionHelpers.<NioSocketConnector>getField(circle, "connector").dispose();
            ReflectionHelpers.setStaticField(ImConnection.class, "instance", null);
        }
        // On a phone Retrofit answers the app's calls on the main thread (its Android platform, chosen when the VM is
        // named "Dalvik"); the JVM host has another name, so Retrofit's platform is chosen here as on the phone.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, App.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        useTheStandInsDomains();
        Shadow.directlyOn(app, App.class, "onCreate");
    }

    /**
     * The app's own server setting, as its settings screen (aty/AtyChangeDemoUrl) leaves it for the next start: the
     * official addresses off (AppPrefs.setUrlIsOfficial(false)) and each domain that "AppDomainName-GetList" serves kept
     * under its id (AppPrefs.setDomainUrl). Here the stand-in serves them (stubs/backend/seed-core.json, "domains"):
     * this machine. ServerConfig reads them once, when its class loads, so they are in place before the app starts.
     */
    private void useTheStandInsDomains() {
        // AppPrefs keeps them through App.getInstance(), which App.onCreate makes this app a few lines in
        ReflectionHelpers.setStaticField(App.class, "mInstance", app);
        try {
            HttpURLConnection call = (HttpURLConnection) new URL(Backend.baseUrl()).openConnection();
            call.setDoOutput(true);
            try (OutputStream out = call.getOutputStream()) {
                out.write("{\"Func\":\"AppDomainName-GetList\"}".getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner in = new Scanner(call.getInputStream(), "UTF-8")) {
                DomainNameList answer = JSON.parseObject(in.useDelimiter("\\A").next(), DomainNameList.class);
                for (DomainNameList.DomainName domain : answer.getList()) {
                    AppPrefs.setDomainUrl(domain.getId(), domain.getDomainNameUrl());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("the stand-in's domains", e);
        }
        AppPrefs.setUrlIsOfficial(false);
    }

    @Implementation
    protected void dexTool() {
        File dexDir = new File(app.getFilesDir(), "dlibs");
        dexDir.mkdir();
        try (InputStream ins = app.getAssets().open("libs.apk");
             FileOutputStream fos = new FileOutputStream(new File(dexDir, "libs.apk"))) {
            byte[] buf = new byte[4096];
            for (int l; (l = ins.read(buf)) != -1; ) {
                fos.write(buf, 0, l);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
