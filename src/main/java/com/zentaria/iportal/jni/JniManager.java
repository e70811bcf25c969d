/*
 * Holds one shared instance whose native methods return strings from the "iportalcommon" library.
 * That library loads once, when the class is first initialized, before any native call can run.
 */
package com.zentaria.iportal.jni;

public class JniManager {

    private static final String TAG = "JniManager";

    private static JniManager instance;

    private JniManager() {}

    static {
        System.loadLibrary("iportalcommon");
    }

    public static JniManager getInstance()
    {
        if(instance == null){
            instance = new JniManager();
        }
        return instance;
    }

    public native String getCommonUrl();
    public native String getAesKey();
    public native String getDynamicAesKey(int index);
    public native String getCommonURLPost();
    public native String getiRecruitAesKey();

}
