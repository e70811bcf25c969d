/*
 * Holds process-wide settings and identifiers as public static mutable fields, so any class can
 * overwrite them and every later reader in the process sees the change.
 */
package com.obvalio.core.location.runtime;

public class LocationConfig {

    public static int sampleIntervalMs = 500;
    public static int bufferSize = 100;
    public static int queueSize = 100;
    public static int windowSize = 30;
    public static int historyLength = 30;

    public static int smoothingLevel = 1;
    public static int filterOrder = 1;
    public static int retryCount = 1;
    public static int minSamples = 3;

    public static int sensorFusionLevel = 1;
    public static int mapMatchLevel = 1;

    public static boolean enableWifi = true;
    public static boolean enableBeacon = true;
    public static boolean enableLogging = true;

    public static String logTag = "EvvaVio";
    /**
     * These defaults are the literal text "NULL", not a Java null, so a null check does not catch
     * an unset id.
     */
    public static String defaultBuildingId = "NULL";
    public static String defaultFloorId = "NULL";
    public static String defaultMapId = "NULL";

    public static int errorCode = 0;
    public static int notFoundCode = 404;

    public static int threshold = 50;

    // Sent in every offline position request (LocationEvaluationService.makePositionRequest).
    public static String version = "1.0";
    public static String user = "NULL";
    public static String key = "NULL";

}
