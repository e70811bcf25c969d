/*
 * Precomputes the segment lengths of a polyline so that a point can be found at any fraction of
 * its total length. The constructor sums straight-line distances taken directly on latitude and
 * longitude degrees. It records where each segment starts as a fraction of the total.
 * findSegmentIndex looks a fraction up in that table, and getPointAtRatio walks the remaining
 * distance along the chosen segment.
 */
package com.evvavio.overlay;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责维护一条折线并且提供点坐标内插服务的实体类。
 */
public class PolylineInterpolator {
    /**
     *
     * @param points 内插折线的折点。
     * @return 推荐线宽。
     */
    public static int getDefaultWidth(List<LatLng> points) {
        return 100;
    }

    private List<LatLng> points; /** 折线点列。 */
    private int segmentCount; /** 折线段数。 */
    /**
     * Units are degrees, since distance treats latitude and longitude as plane coordinates.
     */
    private double totalLength; /** 全折线段长之和。 */
    /**
     * Holds segmentCount + 1 entries, and the last one is always 1.0.
     */
    private List<Double> segmentRatios; // 每线段起点在整条折线上的累积比率。
    private List<Double> cumulativeLengths; /** 累积的长度。 */

    /**
     * 构造函数，初始化内插函数。
     * @param points 内插的折线点列。
     */
    public PolylineInterpolator(List<LatLng> points) {
        this.points = points;
        this.segmentCount = this.points.size() - 1;
        this.segmentRatios = new ArrayList<Double>();
        this.cumulativeLengths = new ArrayList<Double>();
        this.totalLength = 0.0;
        List<Double> p = new ArrayList<Double>();

        for (int i = 0; i < this.segmentCount; ++i) {
            this.totalLength += distance(this.points.get(i + 1), this.points.get(i));
            cumulativeLengths.add(new Double(totalLength));
            p.add(cumulativeLengths.get(i));
        }
        double r = 0.0;
        List<Double> eachRatio = new ArrayList<Double>();
        for (int i = 0; i < this.segmentCount; ++i) {
            segmentRatios.add(new Double(r));
            eachRatio.add(r);
            // The ratio is stored before this segment's share is added, so each entry marks where
            // its segment begins. For example, segment lengths 1 and 3 give totalLength 4 and
            // entries 0 and 0.25.
            r += distance(this.points.get(i + 1), this.points.get(i)) / this.totalLength;
        }
        // The closing boundary is the constant 1.0 rather than the running sum, so rounding in the
        // summed shares cannot move it.
        segmentRatios.add(new Double(1.0));
    }

    /**
     * 返回两个折起点的距离公式函数。
     * @return 两点间的直线距离。
     */
    private double distance(LatLng p1, LatLng p2) {
        LatLng d = new LatLng(p1.latitude - p2.latitude, p1.longitude - p2.longitude);
        return Math.sqrt(d.latitude * d.latitude + d.longitude * d.longitude);
    }

    /**
     * 从p2到p1的单位向量。
     *
     * @return 从p2到p1的单位向量。
     */
    private LatLng unitDirection(LatLng p1, LatLng p2) {
        LatLng d = new LatLng(p1.latitude - p2.latitude, p1.longitude - p2.longitude);
        double l = Math.sqrt(d.latitude * d.latitude + d.longitude * d.longitude);
        return new LatLng(d.latitude / l, d.longitude / l);
    }

    /**
     * 计算两个比例之间对应的折线长度。
     *
     * @param start 起始比例。
     * @param end 结束比例。
     * @return 两比例之间的折线长度。
     */
    double segmentLength(double start, double end) {
        start = Math.max(0.0, Math.min(start, 1.0));
        end = Math.max(0.0, Math.min(end, 1.0));
        // With totalLength 4, the ratios 0.25 and 0.5 give 1.0.
        return this.totalLength * Math.abs(end - start);
    }

    /**
     * 得到所占比率点点坐标。
     * @param ratio 所占比例。
     * @return 所占比率点的点坐标。
     */
    public LatLng getPointAtRatio(float ratio) {
        int segment = findSegmentIndex(ratio);
        // 比例到达终点时仍落在最后一段上
        segment = Math.min(segment, segmentCount - 1);
        // t is a distance in degrees, not a fraction. With lengths 1 and 3 and ratio 0.5, segment
        // 1 starts at 0.25, so t = 4 × 0.25 = 1, one unit past the second point toward the third.
        double t = segmentLength(this.segmentRatios.get(segment), ratio);
        LatLng from = points.get(segment);
        LatLng to = points.get(segment + 1);
        LatLng delta = unitDirection(to, from);
        delta = new LatLng(delta.latitude * t, delta.longitude * t);
        from = points.get(segment);
        return new LatLng(from.latitude + delta.latitude, from.longitude + delta.longitude);
    }

    /**
     * 找到所占比例某一时刻所出现的段位置。
     * @param ratio 所占比例。
     * @return 所占比例某时刻所出现的段位置。
     */
    public int findSegmentIndex(float ratio) {
        int segmentIndex = 0;
        while (segmentIndex <= segmentCount) {
            // Stops at the first boundary strictly greater than ratio, and the step back selects
            // the segment that boundary closes. With boundaries [0, 0.25, 1.0], ratio 0.5 stops at
            // 2 and returns 1.
            if (this.segmentRatios.get(segmentIndex) > ratio) {
                break;
            }
            ++segmentIndex;
        }
        // If no boundary exceeds ratio (ratio ≥ 1.0), segmentCount is returned, which
        // getPointAtRatio clamps to the last segment. A ratio below 0 returns -1.
        --segmentIndex;
        return segmentIndex;
    }

    /**
     * 得到路径折线全长。
     */
    public double getTotalLength() {
        return this.totalLength;
    }
}
