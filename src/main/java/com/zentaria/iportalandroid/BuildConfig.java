package com.zentaria.iportalandroid;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
