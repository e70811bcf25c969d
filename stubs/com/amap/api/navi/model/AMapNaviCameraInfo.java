// Stand-in for the AMap (Gaode) navigation SDK (com.amap.api.navi), which no registry serves.
// A value the navigation engine reports during guidance; the stand-in has no engine, so none is ever made.
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
}
