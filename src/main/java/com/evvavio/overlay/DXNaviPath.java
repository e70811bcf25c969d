/*
 * Groups the route data model as nested static classes. Transit plans are DXBusPath objects
 * holding DXBusStep entries, and each step may carry bus lines, a walk, a railway trip or a taxi
 * leg. General results are DXRouteResult objects holding DXRoutePath lists of DXRouteStep
 * variants, and walk routes are built from DXWalkStep. All fields are public and mutable, and the
 * getters return the live fields and lists, so editing a returned list changes the owner. The
 * DXRouteStep subclasses override clone and copyFrom so a copy keeps its runtime subtype; copies
 * are shallow and share polylines, point info and paths with the source.
 */
package com.evvavio.overlay;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.services.core.LatLonPoint;
import com.evvavio.utlis.DXLatLonPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DXNaviPath {


    /**
     * One transit plan: an ordered list of steps plus totals for distance, walking distance,
     * duration and cost.
     */
    public static class DXBusPath implements Serializable {
        private static final long serialVersionUID = 5304245235338564708L;

        /**
         * This is the live list that getSteps returns; adding to it adds steps to this plan.
         */
        public List<DXBusStep> mSteps = new ArrayList<DXBusStep>();
        public float mDistance;
        public float mWalkDistance;
        public long mDuration;
        public float mCost;

        /**
         * 获取公交路段所花费的预估金额。
         */
        public float getCost() {
            return mCost;
        }

        /**
         * 获取路段距离
         */
        public float getDistance() {
            return mDistance;
        }

        /**
         * 步行总距离
         */
        public float getWalkDistance() {
            return mWalkDistance;
        }

        /**
         * 获取公交路段所花费的时间
         */
        public long getDuration() {
            return mDuration;
        }

        /**
         * 获取该方案包含的所有公交步骤.
         */
        public List<DXBusStep> getSteps() {
            return mSteps;
        }
    }

    public static class DXBusStationItem implements Serializable {
        private static final long serialVersionUID = 4107456806457246602L;
        /**
         * The strings default to empty, but the location stays null until it is set.
         */
        public String mBusStationName = "";
        public DXLatLonPoint mLocation;
        public String mId = "";

        /**
         * 获取站点名称
         */
        public String getBusStationName() {
            return mBusStationName;
        }

        /**
         * 获取站点id
         */
        public String getId() {
            return mId;
        }

        /**
         * 获取站点的经纬度。
         */
        public LatLonPoint getLatLonPoint() {
            // Returns the stored DXLatLonPoint as a LatLonPoint, which it must extend, so callers
            // receive the same object.
            return mLocation;
        }

        /*
         * 获取过站数
         */
        public int getPassStationNum() {
            // Returns 0 in every case, because this class stores no pass count.
            return 0;
        }
    }

    /**
     * 公交路段-某个具体的路段
     */
    public static class DXBusStep implements Serializable {
        private static final long serialVersionUID = -572711399427803270L;
        /**
         * 如果是公交
         */
        public List<DXRouteBusLineItem> mBuslines = new ArrayList<DXRouteBusLineItem>();
        /**
         * The single line and the mBuslines list are independent fields; nothing here keeps them
         * in step.
         */
        public DXRouteBusLineItem mBusline = null;

        /**
         * A step may fill any combination of the walk, railway and taxi slots; any slot left unset
         * stays null.
         */
        public DXRouteBusWalkItem mWalk;
        public DXRouteRailwayItem mRailway;
        /**
         * The taxi leg is stored as a DXWalkRoute, the same type used for walking routes.
         */
        public DXWalkRoute mTaxi;

        public List<DXLatLonPoint> mPolyline = new ArrayList<DXLatLonPoint>();

        /**
         * 获取乘坐公交的具体信息。
         */
        public DXRouteBusLineItem getBusLine() {
            return mBusline;
        }

        /**
         * 获取公交信息集合
         */
        public List<DXRouteBusLineItem> getBusLines() {
            return mBuslines;
        }

        /**
         * 获取路段的点坐标集
         */
        public List<DXLatLonPoint> getPolyline() {
            return mPolyline;
        }

        /**
         * 获取火车的具体信息。
         */

        public DXRouteRailwayItem getRailway() {
            return mRailway;
        }

        /**
         * 获取出租车的具体信息。
         */
        public DXWalkRoute getTaxi() {
            return mTaxi;
        }

        /**
         * 获取进行公交过程中步行的具体信息。
         */

        public DXRouteBusWalkItem getWalk() {
            return mWalk;
        }
    }

    /**
     * Describes one end of a route step. The strings start empty rather than null, and mIdType
     * starts at -1.
     */
    public static class DXPointInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String mName = "";// 对应的名称
        public String mFloorId = "";// 对应的楼层id
        public DXLatLonPoint mPosition;

        public String mTargetId = "";// PI点对应的父ID

        public int mIdType = -1;// 对应的名称的类型

        public String getFloorId() {
            return mFloorId;
        }

        /**
         * 获取id的类型
         */
        public int getIdType() {
            return mIdType;
        }

        /**
         * 获取名称
         */
        public String getName() {
            return mName;
        }

        /**
         * 获取中心坐标
         *
         * @return 中心坐标
         */
        public LatLonPoint getPosition() {
            return mPosition;
        }

        public String getTargetId() {
            return mTargetId;
        }

    }

    public static class DXRailwayStationItem implements Serializable {
        private static final long serialVersionUID = 7308670824858671032L;
        public String mId = "";
        public String mName = "";
        public DXLatLonPoint mLocation;

        /**
         * 获取站点id
         */
        public String getId() {
            return mId;
        }

        /**
         * 火车站地址
         */
        public LatLonPoint getLocation() {
            return mLocation;
        }

        /**
         * 火车站的名称
         */
        public String getName() {
            return mName;
        }

        /**
         * 获取过站数
         */
        public int getPassStationNum() {
            // Returns 0 in every case, because this class keeps no pass count.
            return 0;
        }
    }


    /**
     * Base step of a general route path. Subclasses add transport-specific data and override clone
     * so that copies keep their subtype.
     */
    public static class DXRouteStep implements Serializable {
        public List<DXLatLonPoint> mPolyline = new ArrayList<DXLatLonPoint>();
        public int mRouteType = -1;
        public String mBDID = "";
        public String mView = "";
        public String mRoad = "";
        public String mInstruction = "";
        public String mAction = "";//转弯方式，例如 左转， 默认为""
        public String mButtonText = "";
        public int routeState = 0;//路线方向
        public int id = -1;//每一步的唯一标识
        public DXPointInfo mStartPoint;

        public DXPointInfo mEndPoint;
        public boolean mHandleLocationTypeChange = false;

        /**
         * Formats a point as longitude first, then latitude, joined by a comma, using
         * String.valueOf for each double.
         */
        private String formatLonLat(LatLonPoint p) {
            String str = new StringBuilder(String.valueOf(p.getLongitude())).append(",").toString();
            str = new StringBuilder(String.valueOf(str)).append(p.getLatitude()).toString();
            return str;
        }

        /**
         * Copies this step's fields into des, despite the name. References such as mPolyline and
         * the start and end points are shared, and id is not copied at this level.
         */
        public void copyFrom(DXRouteStep des) {
            des.mPolyline = mPolyline;
            des.mRouteType = mRouteType;
            des.mBDID = mBDID;
            des.mView = mView;
            des.mRoad = mRoad;
            des.mInstruction = mInstruction;
            des.mAction = mAction;
            des.mButtonText = mButtonText;
            des.routeState = routeState;
            des.mStartPoint = mStartPoint;
            des.mEndPoint = mEndPoint;
            des.mHandleLocationTypeChange = mHandleLocationTypeChange;
        }

        /**
         * Builds a new DXRouteStep and fills it through copyFrom rather than Object.clone, so the
         * result is a shallow copy.
         */
        @Override
        public DXRouteStep clone() {
            DXRouteStep other = new DXRouteStep();
            copyFrom(other);
            return other;
        }

        /**
         * 获取转弯方式
         *
         * @return 转弯方式 例如，左转
         */
        public String getAction() {
            return mAction;
        }

        /**
         * 终点点位信息
         */
        public DXPointInfo getEndPoint() {
            return mEndPoint;
        }

        /**
         * 获取指导信息
         */
        public String getInstruction() {
            return mInstruction;
        }

        /**
         * 获取此路段的点坐标集,连接成线段则为此路段的路径
         */
        public String getLineStr() {
            // Joins every point as a lon,lat pair, separated by semicolons; an empty polyline
            // gives an empty string. For example, points at longitude 116.3, latitude 39.9 and
            // longitude 116.4, latitude 39.8 give 116.3,39.9;116.4,39.8.
            if (mPolyline.size() == 0)
                return "";
            String dataString = formatLonLat(mPolyline.get(0));
            // The loop starts at 1 because the first point was written without a leading
            // separator.
            for (int i = 1; i < mPolyline.size(); i++) {
                dataString = new StringBuilder(String.valueOf(dataString)).append(";").toString();
                dataString = new StringBuilder(String.valueOf(dataString)).append(formatLonLat(mPolyline.get(i))).toString();
            }
            return dataString;
        }

        public List<DXLatLonPoint> getPolyline() {
            return mPolyline;
        }

        /**
         * 获取路名
         */
        public String getRoad() {
            return mRoad;
        }

        /**
         * 获取起点点位信息
         */
        public DXPointInfo getStartPoint() {
            return mStartPoint;
        }

    }


    public static class DXRouteBusLineItem implements Serializable {
        private static final long serialVersionUID = 479523094079005354L;
        public String mBuslineName = "";
        public String mId = "";
        public String mType = "";


        public DXBusStationItem mDepartureBusStation;

        public DXBusStationItem mArrivalBusStation;
        public float mDistance;
        public long mDuration;
        public List<DXLatLonPoint> mPolyline = new ArrayList<DXLatLonPoint>();

        public DXBusStationItem getArrivalBusStation() {
            return mArrivalBusStation;
        }

        /**
         * 得到公交名称
         */
        public String getBusLineName() {
            return mBuslineName;
        }

        /**
         * 得到路线类型
         *
         * @return 路线类型
         */
        public String getBusLinetype() {
            return mType;
        }

        public DXBusStationItem getDepartureBusStation() {
            return mDepartureBusStation;
        }

        /**
         * 获得乘坐距离
         *
         * @return 乘坐距离，单位为米。
         */
        public float getDistance() {
            return mDistance;
        }

        /**
         * 返回公交路段所需时间
         */
        public long getDuration() {
            return mDuration;
        }

        /**
         * 返回经折线数据
         */
        public List<DXLatLonPoint> getPolyline() {
            return mPolyline;
        }

        /**
         * 过站数
         */
        public int getPassStationNum() {
            // Returns 0 in every case, because this class keeps no pass count.
            return 0;
        }
    }

    public static class DXRouteRailwayItem implements Serializable {
        private static final long serialVersionUID = 1235829533694959967L;
        public String mTrip = "";
        public String mName = "";
        public DXRailwayStationItem mDepartureStop;
        public DXRailwayStationItem mArrivalStop;
        /**
         * The via stops and the sub-step list start empty, and getViastops returns the live list.
         */
        public List<DXRailwayStationItem> mViastops = new ArrayList<DXRailwayStationItem>();
        public List<DXBusStep> mSteps = new ArrayList<DXBusStep>();

        /**
         * 获取到达车站信息，DXRailwayStationItem为嵌套类
         */
        public DXRailwayStationItem getArrivalstop() {
            return mArrivalStop;
        }

        /**
         * 获取出发点车站信息，DXRailwayStationItem为嵌套类
         */
        public DXRailwayStationItem getDeparturestop() {
            return mDepartureStop;
        }

        /**
         * 获取名称
         */
        public String getName() {
            return mName;
        }

        /**
         * 列车信息
         */
        public String getTrip() {
            return mTrip;
        }

        /**
         * 沿途车站信息
         */
        public List<DXRailwayStationItem> getViastops() {
            return mViastops;
        }
    }

    /**
     * One route alternative: the ordered steps, an outdoor step that stays null until set, and
     * totals that start at zero.
     */
    public static class DXRoutePath implements Serializable {
        private static final long serialVersionUID = -3748990691772530529L;
        public List<DXRouteStep> mSteps = new ArrayList<DXRouteStep>();
        public DXRouteStep mOutdoorStep = null;
        public float mDistance = 0;
        public long mDuration = 0;

        public float getDistance() {
            return mDistance;
        }

        public long getDuration() {
            return mDuration;
        }

        public DXRouteStep getOutdoorStep() {
            return mOutdoorStep;
        }

        public List<DXRouteStep> getSteps() {
            return mSteps;
        }
    }

    /**
     * Top of the general route model; it holds the alternative paths and is empty until filled.
     */
    public static class DXRouteResult implements Serializable {
        private static final long serialVersionUID = -4174815364827476861L;
        public List<DXRoutePath> mPaths = new ArrayList<DXRoutePath>();

        public List<DXRoutePath> getPaths() {
            return mPaths;
        }
    }

    /**
     * Step variant with a tag and its own mView, which hides the inherited field of the same name;
     * copyFrom copies both.
     */
    public static class DXRouteABConnectStep extends DXRouteStep {
        private static final long serialVersionUID = 5412091011932720132L;
        public String mTag;
        public String mView;

        @Override
        public DXRouteStep clone() {
            DXRouteABConnectStep other = new DXRouteABConnectStep();
            copyFrom(other);
            return other;
        }

        @Override
        public void copyFrom(DXRouteStep des) {
            super.copyFrom(des);
            // The cast requires des to be a DXRouteABConnectStep, so copyFrom must receive only
            // this subtype; clone meets that by creating one.
            DXRouteABConnectStep other = (DXRouteABConnectStep) des;
            other.mTag = mTag;
            other.mView = mView;
        }

    }

    /**
     * The walking part of a transit step, with origin, destination, totals and its own DXWalkStep
     * list.
     */
    public static class DXRouteBusWalkItem implements Serializable {
        private static final long serialVersionUID = 6558415788343434396L;
        public DXLatLonPoint mOrigin;
        public DXLatLonPoint mDestination;
        public float mDistance;
        public long mDuration;
        public List<DXWalkStep> mSteps = new ArrayList<DXWalkStep>();

        public LatLonPoint getDestination() {
            return mDestination;
        }

        public float getDistance() {
            return mDistance;
        }

        public long getDuration() {
            return mDuration;
        }

        public LatLonPoint getOrigin() {
            return mOrigin;
        }

        public List<DXWalkStep> getSteps() {
            return mSteps;
        }
    }

    public static class DXRouteBusStep extends DXRouteStep {
        private static final long serialVersionUID = 4540749535179888047L;
        public DXBusPath mBusPath;

        @Override
        public DXRouteStep clone() {
            DXRouteBusStep other = new DXRouteBusStep();
            copyFrom(other);
            return other;
        }

        /**
         * Adds the shared bus path reference after the base fields. des must be a DXRouteBusStep
         * or a subclass, or the cast fails.
         */
        @Override
        public void copyFrom(DXRouteStep des) {
            super.copyFrom(des);
            ((DXRouteBusStep) des).mBusPath = mBusPath;
        }
    }

    public static class DXRouteDriveStep extends DXRouteStep {
        public AMapNaviPath naviPath;

        @Override
        public DXRouteStep clone() {
            DXRouteDriveStep other = new DXRouteDriveStep();
            copyFrom(other);
            return other;
        }

        /**
         * Copies the navigation path reference and also the id, which the base copyFrom leaves
         * out. des must be a DXRouteDriveStep or a subclass.
         */
        @Override
        public void copyFrom(DXRouteStep des) {
            super.copyFrom(des);
            ((DXRouteDriveStep) des).naviPath = naviPath;
            ((DXRouteDriveStep) des).id = id;
        }
    }

    /**
     * Adds no fields; overriding clone only keeps the copy's runtime type, while the inherited
     * copyFrom fills in the base fields.
     */
    public static class DXRouteIndoorWalkStep extends DXRouteStep {

        private static final long serialVersionUID = -8951841795166634386L;

        @Override
        public DXRouteStep clone() {
            DXRouteIndoorWalkStep other = new DXRouteIndoorWalkStep();
            copyFrom(other);
            return other;
        }
    }


    /**
     * Inherits copyFrom from DXRouteBusStep, so a clone also shares the bus path.
     */
    public static class DXRouteSubwayStep extends DXRouteBusStep {
        private static final long serialVersionUID = 2949583179495880681L;

        @Override
        public DXRouteStep clone() {
            DXRouteSubwayStep other = new DXRouteSubwayStep();
            copyFrom(other);
            return other;
        }
    }

    /**
     * Inherits the drive copyFrom, so a clone carries the navigation path reference and the id.
     */
    public static class DXRouteTaxiStep extends DXRouteDriveStep {
        private static final long serialVersionUID = -190498382821296890L;

        @Override
        public DXRouteStep clone() {
            DXRouteTaxiStep other = new DXRouteTaxiStep();
            copyFrom(other);
            return other;
        }
    }


    public static class DXRouteWalkStep extends DXRouteDriveStep {
        private static final long serialVersionUID = 501279062800652831L;
        public int id = -1;// 每一步的唯一标识
        public AMapNaviPath naviPath;

        /**
         * Returns a DXRouteWalkStep filled through the inherited drive copyFrom.
         */
        @Override
        public DXRouteStep clone() {
            DXRouteWalkStep other = new DXRouteWalkStep();
            copyFrom(other);
            return other;
        }
    }

    /**
     * 步行规划方案详情，包括整体描述内容，各个步骤的导航说明，路线集合，距离以及时间。
     */
    public static class DXWalkRoute implements Serializable {

        /**
         * Like the other route types, this class is Serializable.
         */
        public List<DXWalkStep> steps = new ArrayList<DXWalkStep>();
        public float distance;
        public long duration;
        public String name;
        /**
         * Origin and destination are plain LatLonPoint values, unlike the DXLatLonPoint fields
         * used by the other classes.
         */
        public LatLonPoint origin;
        public LatLonPoint destination;

        /**
         * The getters here carry a 2 suffix and return the public fields directly.
         */
        public LatLonPoint getDestination2() {
            return destination;
        }

        /**
         * 获取方案总长度，单位：米。
         *
         * @return 方案总长度。
         */
        public float getDistance2() {
            return distance;
        }

        /**
         * 获取方案总时间，单位：秒。
         *
         * @return 方案总时间。
         */
        public long getDuration2() {
            return duration;
        }

        public LatLonPoint getOrigin2() {
            return origin;
        }

        /**
         * 获取方案中的各个步骤的导航说明。
         *
         * @return 各个步骤的导航说明。
         */
        public List<DXWalkStep> getSteps2() {
            return steps;
        }

        public String getName2() {
            return name;
        }
    }

    /**
     * 某个具体路段的步行指导
     */
    public static class DXWalkStep implements Serializable {
        private static final long serialVersionUID = 3302825163841104114L;

        /**
         * Text fields start empty and numeric fields start at zero, so an unfilled step reads as
         * blank rather than null.
         */
        public String mRoad = "";
        public String mInstruction = "";
        public String mAction = "";
        public String mAssistantAction = "";

        public List<DXLatLonPoint> mPolyline = new ArrayList<DXLatLonPoint>();
        public long mDuration = 0;
        public float mDistance = 0;

        /**
         * 返回导航主要动作。
         *
         * @return 导航主要动作。
         */
        public String getAction() {
            return mAction;
        }

        /**
         * 返回导航辅助动作。
         *
         * @return 导航辅助动作。
         */
        public String getAssistantAction() {
            return mAssistantAction;
        }

        /**
         * 返回下个导航点与当前路点的距离，单位为米。
         *
         * @return 下个导航点与当前路点的距离。
         */
        public float getDistance() {
            return mDistance;
        }

        public long getDuration() {
            return mDuration;
        }

        /**
         * 返回导航指示。
         *
         * @return 导航指示。
         */
        public String getInstruction() {
            return mInstruction;
        }

        /**
         * 返回此步骤的点坐标集,连接成线段则为此步骤的路径。
         *
         * @return 此步骤的点坐标集。
         */
        public List<DXLatLonPoint> getPolyline() {
            return mPolyline;
        }

        /**
         * 得到改行驶路线点所处的道路名称。
         *
         * @return 行路线点所处的道路名称。
         */
        public String getRoad() {
            return mRoad;
        }
    }

}
