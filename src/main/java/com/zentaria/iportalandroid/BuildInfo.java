/*
 * Fixed build constants for this app: its application id, a release build type with debug off, and
 * version code 166 named V5.0.9.
 */
package com.zentaria.iportalandroid;

public final class BuildInfo {
  public static final String applicationId = "com.zentaria.iportalandroid";
  public static final String buildType = "release";
  public static final boolean debug = false;
  public static final int versionCode = 166;
  public static final String versionName = "V5.0.9";
}
