// Stand-in for the image editor "imaging" (me.minetsh.imaging, a fork with share modes), which no registry serves.
// The editor shows the picture and keeps mode and pen colour; drawing, mosaic and clip gestures are not there.
package me.minetsh.imaging.core;

public enum IMGMode { NONE, DOODLE, MOSAIC, CLIP, Share, Email, ShareXXT }
