/*
 * Integer codes for a download's state: idle, running or paused.
 */
package com.zentaria.iportal.download;

public class DownloadState {
    public static int STATE_IDLE = 0;
    public static int STATE_RUNNING = 1;
    public static int STATE_PAUSED = 2;
}
