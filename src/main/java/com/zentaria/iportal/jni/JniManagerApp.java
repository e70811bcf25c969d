/*
 * A second singleton with the same native method set. It loads the same "iportalcommon" library in
 * its own static initializer, so either class can be used first.
 */
package com.zentaria.iportal.jni;

public class JniManagerApp {

    private static final String TAG = "JniManager";


    private static JniManagerApp instance;

    private JniManagerApp() {}

    static {
        System.loadLibrary("iportalcommon");
    }

    public static JniManagerApp getInstance()
    {
        if(instance == null){
            instance = new JniManagerApp();
        }
        return instance;
    }

    public native String getCommonUrl();
    public native String getAesKey();
    public native String getDynamicAesKey(int index);
    public native String getCommonURLPost();
    public native String getiRecruitAesKey();

}
