/*
 * Declares native entry points implemented in the JNIIportalApi library, which the static block
 * loads when the class is first initialised. AesCipher takes its keys from getDynamicString.
 */
package com.zentaria.iportal.api;

/**
 * <p>
 * 类描述：JNI管理类
 */
public class JniManager {

    static {
        // Runs once, before any native method can be called. If the library cannot be found,
        // UnsatisfiedLinkError is thrown here.
        System.loadLibrary("JNIIportalApi");
    }

    public static native String getToken(Object context,String tokenKey,String verifyKey,String deviceId);

    public static native String verifyInfo(Object context,String key);

    public static native String getEmpNumByDomain(Object context,String strEmpNum,String server,String sdkValidtyCode);

    public static native String getsha(Object context);

    public static native String getpac(Object context);

    public static native String getEmpNum(Object context,String tokenKey,String verifyKey,String deviceId);

    public static native String getResult(String key,int index,int source);

    public static native String getDynamicString(int source);
}
