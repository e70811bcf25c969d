/*
 * Serializable holder with capitalized field names such as CarNo, CarState, Driver, DriTel,
 * StartStation and EndStation, plus a nested GPSBean and a list of StationListBean entries. Apart
 * from StationID and the two lists, every value is a string stored and returned as given, so
 * callers parse them themselves. Setters come in two styles: those whose parameter has the field's
 * exact name use this. to reach the field, while the others assign the capitalized field directly.
 */
package com.zentaria.iportal.life.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes GPS, the stationList list and its elements, and whatever
 * lineList holds. Each of those objects must be Serializable, or writeObject throws
 * NotSerializableException.
 */
public class LifeWalkBean1 implements Serializable{
    /**
     * CarNo : 车牌号
     * CarState : 运行状态
     * Driver : 驾驶员
     * CarPosition : 停靠位置
     * IsOk : 1
     * Msg : 回传成功
     * Week : 星期
     * TimeSpan : 时间段
     * ClassLine : 路线
     * CarRule : 发车规则
     * CarPic :车辆图片链接
     * GPS : 经度、纬度、速度
     * stationList :  已停靠站点
     * lineList:今日计划站点
     */
	
    private String CarNo;
    private String CarState;
    private String Driver;
    private String CarPosition;
    /**
     * The field is IsOK while the setter's parameter is spelled IsOk. The accessor names getIsOK
     * and setIsOK follow the field.
     */
    private String IsOK;
    private String Msg;
    private String Week;
    private String TimeSpan;
    private String ClassLine;
    private String CarRule;
    private String CarPic;
    private String DriTel;
    
    private GPSBean GPS;
    private List<StationListBean> stationList;
    /**
     * The element type is unknown here, so readers of getLineList must cast each element. A
     * mismatch only surfaces at run time as a ClassCastException.
     */
    private List<?> lineList;
    /**
     * Text, not a boolean, so any check on it compares strings, and null means it was never set.
     */
    private String  OpenGPSFlag;
    private String StartStation;
    private String EndStation;
    
    public String getStartStation() {
		return StartStation;
	}

	public void setStartStation(String startStation) {
		StartStation = startStation;
	}

	public String getEndStation() {
		return EndStation;
	}

	public void setEndStation(String endStation) {
		EndStation = endStation;
	}

	

	public String getOpenGPSFlag() {
		return OpenGPSFlag;
	}

	public void setOpenGPSFlag(String openGPSFlag) {
		OpenGPSFlag = openGPSFlag;
	}

	public String getCarNo() {
        return CarNo;
    }

    /**
     * The parameter shadows the field of the same name, so this. is required. Without it the
     * assignment would write the parameter to itself and leave the field unchanged.
     */
    public void setCarNo(String CarNo) {
        this.CarNo = CarNo;
    }

    public String getCarState() {
        return CarState;
    }

    public void setCarState(String CarState) {
        this.CarState = CarState;
    }

    public String getDriver() {
        return Driver;
    }

    public void setDriver(String Driver) {
        this.Driver = Driver;
    }

    public String getCarPosition() {
        return CarPosition;
    }

    public void setCarPosition(String CarPosition) {
        this.CarPosition = CarPosition;
    }

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOk) {
        this.IsOK = IsOk;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getWeek() {
        return Week;
    }

    public void setWeek(String Week) {
        this.Week = Week;
    }

    public String getTimeSpan() {
        return TimeSpan;
    }

    public void setTimeSpan(String TimeSpan) {
        this.TimeSpan = TimeSpan;
    }

    public String getClassLine() {
        return ClassLine;
    }

    public void setClassLine(String ClassLine) {
        this.ClassLine = ClassLine;
    }

    public String getCarRule() {
        return CarRule;
    }

    public void setCarRule(String CarRule) {
        this.CarRule = CarRule;
    }

    public String getCarPic() {
        return CarPic;
    }

    public void setCarPic(String CarPic) {
        this.CarPic = CarPic;
    }

    public GPSBean getGPS() {
        return GPS;
    }

    public void setGPS(GPSBean GPS) {
        this.GPS = GPS;
    }

    public List<StationListBean> getStationList() {
        return stationList;
    }

    public void setStationList(List<StationListBean> stationList) {
        this.stationList = stationList;
    }
    
    public List<?> getLineList() {
        return lineList;
    }

    public void setLineList(List<?> lineList) {
        this.lineList = lineList;
    }

    public String getDriTel() {
		return DriTel;
	}

	public void setDriTel(String driTel) {
		DriTel = driTel;
	}

	/**
	 * Static nested class, so it can be created and deserialized without an outer LifeWalkBean1
	 * instance. It is Serializable because the outer class holds it in the GPS field, and
	 * Longitude, Latitude and Speed stay strings.
	 */
	public static class GPSBean implements Serializable {

        private String Longitude;
        private String Latitude;
        private String Speed;

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getSpeed() {
            return Speed;
        }

        public void setSpeed(String Speed) {
            this.Speed = Speed;
        }
    }

    public static class StationListBean implements Serializable {

        /**
         * Primitive int, so an unset StationID reads as 0 rather than null. A station whose ID is
         * really 0 cannot be told apart from a missing one.
         */
        private int StationID;
        private String StationName;
        private String StationTime;

        public int getStationID() {
            return StationID;
        }

        public void setStationID(int StationID) {
            this.StationID = StationID;
        }

        public String getStationName() {
            return StationName;
        }

        public void setStationName(String StationName) {
            this.StationName = StationName;
        }

        public String getStationTime() {
            return StationTime;
        }

        public void setStationTime(String StationTime) {
            this.StationTime = StationTime;
        }

       
    }
}
