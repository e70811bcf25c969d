/*
 * Holds fixed build constants for the smack_tcp module: a release build type with debugging turned
 * off.
 */
package com.zentaria.smack_tcp;

public final class SmackTcpBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zentaria.smack_tcp";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
