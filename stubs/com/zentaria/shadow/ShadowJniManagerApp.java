/*
 * Stand-in of the native library "iportalcommon" behind com.zentaria.iportal.jni.JniManagerApp (a Robolectric shadow,
 * named in robolectric.properties): the native code cannot load on the JVM. It hands the app the base URL of the local
 * backend stand-in (stubs/backend, started on first use) and the stand-in's own keys from its settings. It decodes nothing.
 */
package com.zentaria.shadow;

import backend.Backend;

import com.zentaria.iportal.jni.JniManagerApp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniManagerApp.class)
public class ShadowJniManagerApp {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    public String getCommonUrl() {
        return Backend.baseUrl();
    }

    @Implementation
    public String getCommonURLPost() {
        return Backend.baseUrl();
    }

    @Implementation
    public String getAesKey() {
        return Backend.setting("aesKey");
    }

    @Implementation
    public String getDynamicAesKey(int index) {
        return Backend.setting("dynamicAesKey");
    }

    @Implementation
    public String getiRecruitAesKey() {
        return Backend.setting("recruitAesKey");
    }
}
