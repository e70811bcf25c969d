package com.zentaria.iportal.utils;

import android.content.Context;

import com.zentaria.dallas_core.util.msgutil.ByteCodec;
import com.zentaria.dallas_core.util.msgutil.ObjectCodec;
import com.zentaria.iportal.app.AppPrefs;

import java.io.Serializable;

/**
 * A list a screen shows before its first answer, kept between runs in the app's preferences
 * (AppPrefs.putObject / readObject) under the caller's key.
 */
public class ObjectCache {

    public static Object read(String key) {
        return AppPrefs.readObject(key);
    }

    public static Object load(String key) {
        return read(key);
    }

    public static void save(Context context, Serializable object, String key) {
        AppPrefs.putObject(key, object);
    }

    /** True when the stored copy is the same as the given object. */
    public static boolean isSaved(String key, Serializable object) {
        try {
            String stored = AppPrefs.getStringDefault(key, null);
            return stored != null && stored.equals(ByteCodec.encode(ObjectCodec.serialize(object)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isUnchanged(String key, Serializable object) {
        return isSaved(key, object);
    }
}
