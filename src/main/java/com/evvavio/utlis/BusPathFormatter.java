/*
 * Static helpers shared by the transit overlays. They convert LatLonPoints to the map's and the
 * navigation SDK's point types, and null maps to null. They also build the two texts shown for a
 * transit path: the names of the lines ridden, and a duration, distance and walking-distance line.
 * getRouteSummary and getRouteTip return these same two texts under other names.
 */
package com.evvavio.utlis;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.evvavio.overlay.DXNaviPath;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Point conversions for the AMap overlays and the texts of a transit path (lines taken, time, distance, walking). */
public final class BusPathFormatter {
    private BusPathFormatter() {
    }

    public static LatLng toLatLng(LatLonPoint p) {
        return p == null ? null : new LatLng(p.getLatitude(), p.getLongitude());
    }

    public static NaviLatLng toNaviLatLng(LatLonPoint p) {
        return p == null ? null : new NaviLatLng(p.getLatitude(), p.getLongitude());
    }

    public static List<LatLng> toLatLngList(List<? extends LatLonPoint> points) {
        List<LatLng> list = new ArrayList<>();
        if (points != null) {
            for (LatLonPoint p : points) {
                list.add(toLatLng(p));
            }
        }
        return list;
    }

    /** The lines of the path in riding order, for example "2路 > 地铁1号线". */
    public static String buildTitle(DXNaviPath.DXBusPath path) {
        StringBuilder sb = new StringBuilder();
        if (path != null) {
            for (DXNaviPath.DXBusStep step : path.getSteps()) {
                String name = null;
                // Uses the first bus line's name, or else the railway's name; steps with neither,
                // such as pure walking, add nothing to the title.
                if (step.mBuslines != null && !step.mBuslines.isEmpty()) {
                    name = step.mBuslines.get(0).mBuslineName;
                } else if (step.mRailway != null) {
                    name = step.mRailway.mName;
                }
                if (name != null && name.length() > 0) {
                    if (sb.length() > 0) {
                        sb.append(" > ");
                    }
                    // Cuts the name at its first '(', so "2路(火车站--机场)" becomes "2路". The check is
                    // bracket > 0, so a name that starts with '(' is kept whole.
                    int bracket = name.indexOf('(');
                    sb.append(bracket > 0 ? name.substring(0, bracket) : name);
                }
            }
        }
        return sb.toString();
    }

    /** Time, distance and walking distance of the path, for example "35分钟 | 8.2公里 | 步行600米". */
    public static String buildSubtitle(DXNaviPath.DXBusPath path) {
        if (path == null) {
            return "";
        }
        return formatDuration(path.getDuration()) + " | " + formatDistance(path.getDistance()) + " | 步行"
                + formatDistance(path.getWalkDistance());
    }

    public static String getRouteSummary(DXNaviPath.DXBusPath path) {
        return buildTitle(path);
    }

    public static String getRouteTip(DXNaviPath.DXBusPath path) {
        return buildSubtitle(path);
    }

    static String formatDuration(long seconds) {
        // For example, 4500 s gives "1小时15分钟"; leftover seconds are dropped.
        if (seconds >= 3600) {
            return (seconds / 3600) + "小时" + ((seconds % 3600) / 60) + "分钟";
        }
        // Below an hour the minutes are floored but never shown as less than 1, so 30 s gives
        // "1分钟".
        return Math.max(1, seconds / 60) + "分钟";
    }

    static String formatDistance(float metres) {
        // 8200 m gives "8.2公里" and 600 m gives "600米". Locale.ROOT keeps '.' as the decimal
        // separator whatever the device language.
        if (metres >= 1000) {
            return String.format(Locale.ROOT, "%.1f公里", metres / 1000f);
        }
        return Math.round(metres) + "米";
    }
}
