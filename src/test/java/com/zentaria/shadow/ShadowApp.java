/*
 * Host stand-in for the tests and the start command (a Robolectric shadow, named in robolectric.properties) for one step of com.zentaria.iportal.app.App:
 * dexTool() puts a DexClassLoader over assets/libs.apk above the app's class loader by writing ClassLoader's private
 * "parent" field. The JVM that hosts the app has no dex loading and hides that field from reflection, so on this host
 * the step copies libs.apk as App does and leaves the class loader as it is (libs.apk holds no classes).
 * Also, as on a phone, Retrofit hands its answers to the main thread (see onCreate).
 */
package com.zentaria.shadow;

import android.os.Environment;

import com.zentaria.iportal.app.App;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@Implements(App.class)
public class ShadowApp extends ShadowApplication {

    @RealObject
    private App app;

    /** The host's shared storage is mounted, as a phone's is, before the app starts using it. */
    @Implementation
    protected void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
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
        Shadow.directlyOn(app, App.class, "onCreate");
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
