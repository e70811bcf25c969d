// Stand-in for the AMap navigation engine's TrafficFacilityInfo (com.autonavi.tbt), which no registry serves.
// A value the engine reports during guidance; the stand-in has no engine, so none is ever made.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
