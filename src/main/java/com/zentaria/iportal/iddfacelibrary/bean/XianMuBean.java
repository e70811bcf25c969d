/*
 * Holds a REPAIR_PROJECT string and nests three static classes: AttrsBean with calendar display
 * settings, DateBean with one calendar day's data, and MyContentBean with the location fields of a
 * returned record. The nested classes share no fields with the outer class or with each other.
 * Because they are static, they can be created without an XianMuBean instance. Of the four
 * classes, only MyContentBean implements Serializable.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import android.graphics.Color;

import com.example.iddfacelibrary.R;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * @Description:TODO: 维修项目
 * 
 */
public class XianMuBean {

	private String REPAIR_PROJECT;

	public String getREPAIR_PROJECT() {
		return REPAIR_PROJECT;
	}

	public void setREPAIR_PROJECT(String rEPAIR_PROJECT) {
		REPAIR_PROJECT = rEPAIR_PROJECT;
	}

	@Override
	public String toString() {
		return "XianMuBean{" + "REPAIR_PROJECT='" + REPAIR_PROJECT + '\'' + '}';
	}

	/**
	 * @Description:TODO: 日历显示属性
	 * 
	 */
	public static class AttrsBean {
		/**
		 * showLastNext, showLunar, showTerm and switchChoose default to true, and showHoliday
		 * defaults to false. These values apply until a setter changes them.
		 */
		private boolean showLastNext = true;
		private boolean showLunar = true;
		private boolean showHoliday = false;
		private boolean showTerm = true;
		private boolean switchChoose = true;
		/**
		 * Colors are packed ARGB ints. 0xFF000000 is opaque black and 0xFFFF0000 is opaque red;
		 * the leading FF gives full alpha, while a value written as 0x000000 would be fully
		 * transparent.
		 */
		private int colorSolar = 0xFF000000;
		/**
		 * Color.parseColor runs for every new instance. The six-digit form gets full alpha, so
		 * "#999999" becomes 0xFF999999, and a malformed string throws IllegalArgumentException.
		 */
		private int colorLunar = Color.parseColor("#999999");
		private int colorHoliday = Color.parseColor("#EC9729");
		private int colorLunarError = 0xFFFF0000;
		private int colorChoose = 0xFF000000;
		/**
		 * The two sizes are plain ints, solar 14 and lunar 8. This class attaches no unit to them
		 * and checks no range.
		 */
		private int sizeSolar = 14;
		private int sizeLunar = 8;
		/**
		 * These date arrays start null, and nothing here checks their length or ordering. The
		 * setters store the caller's array reference, so later edits to that array show through
		 * the getters.
		 */
		private int startDate[];
		private int endDate[];
		private int singleDate[];
		private List<int[]> multiDates;
		private int disableStartDate[];
		private int disableEndDate[];
		/**
		 * The default background is a drawable resource ID taken from the library's R class.
		 * setDayBg replaces it with any int, unchecked.
		 */
		private int dayBg = R.drawable.bg_blue_dan_oval;
		/**
		 * chooseType starts at 0, and this class defines no other values for it.
		 */
		private int chooseType = 0;

		/**
		 * specifyMap starts null and is stored by reference through its setter.
		 */
		private Map<String, String> specifyMap;

		public int getChooseType() {
			return chooseType;
		}

		public int getColorChoose() {
			return colorChoose;
		}

		public int getColorHoliday() {
			return colorHoliday;
		}

		public int getColorLunar() {
			return colorLunar;
		}

		public int getColorSolar() {
			return colorSolar;
		}

		public int getDayBg() {
			return dayBg;
		}

		public int[] getDisableEndDate() {
			return disableEndDate;
		}

		public int[] getDisableStartDate() {
			return disableStartDate;
		}

		public int[] getEndDate() {
			return endDate;
		}

		public List<int[]> getMultiDates() {
			return multiDates;
		}

		public int[] getSingleDate() {
			return singleDate;
		}

		public int getSizeLunar() {
			return sizeLunar;
		}

		public int getSizeSolar() {
			return sizeSolar;
		}

		public Map<String, String> getSpecifyMap() {
			return specifyMap;
		}

		public int[] getStartDate() {
			return startDate;
		}

		public boolean isShowHoliday() {
			return showHoliday;
		}

		public boolean isShowLastNext() {
			return showLastNext;
		}

		public boolean isShowLunar() {
			return showLunar;
		}

		public boolean isShowTerm() {
			return showTerm;
		}

		public boolean isSwitchChoose() {
			return switchChoose;
		}

		public void setChooseType(int chooseType) {
			this.chooseType = chooseType;
		}

		public void setColorChoose(int colorChoose) {
			this.colorChoose = colorChoose;
		}

		public void setColorHoliday(int colorHoliday) {
			this.colorHoliday = colorHoliday;
		}

		public void setColorLunar(int colorLunar) {
			this.colorLunar = colorLunar;
		}

		public void setColorSolar(int colorSolar) {
			this.colorSolar = colorSolar;
		}

		public void setDayBg(int dayBg) {
			this.dayBg = dayBg;
		}

		public void setDisableEndDate(int[] disableEndDate) {
			this.disableEndDate = disableEndDate;
		}

		public void setDisableStartDate(int[] disableStartDate) {
			this.disableStartDate = disableStartDate;
		}

		public void setEndDate(int[] endDate) {
			this.endDate = endDate;
		}

		public void setMultiDates(List<int[]> multiDates) {
			this.multiDates = multiDates;
		}

		public void setShowHoliday(boolean showHoliday) {
			this.showHoliday = showHoliday;
		}

		public void setShowLastNext(boolean showLastNext) {
			this.showLastNext = showLastNext;
		}

		public void setShowLunar(boolean showLunar) {
			this.showLunar = showLunar;
		}

		public void setShowTerm(boolean showTerm) {
			this.showTerm = showTerm;
		}

		public void setSingleDate(int[] singleDate) {
			this.singleDate = singleDate;
		}

		public void setSizeLunar(int sizeLunar) {
			this.sizeLunar = sizeLunar;
		}

		public void setSizeSolar(int sizeSolar) {
			this.sizeSolar = sizeSolar;
		}

		public void setSpecifyMap(Map<String, String> specifyMap) {
			this.specifyMap = specifyMap;
		}

		public void setStartDate(int[] startDate) {
			this.startDate = startDate;
		}

		public void setSwitchChoose(boolean switchChoose) {
			this.switchChoose = switchChoose;
		}
	}

	/**
	 * @Description:TODO: 日历中某一天的数据
	 * 
	 */
	public static class DateBean {
		/**
		 * lunar is a String array while solar is an int array. All reference fields start null and
		 * type starts at 0 until set.
		 */
		private String[] lunar;
		private int[] solar;
		private String solarHoliday;
		private String lunarHoliday;
		private String term;
		private int type;

		public String[] getLunar() {
			return lunar;
		}

		public String getLunarHoliday() {
			return lunarHoliday;
		}

		/**
		 * Returns the stored array itself, so a caller that writes into it changes this bean's
		 * date.
		 */
		public int[] getSolar() {
			return solar;
		}

		public String getSolarHoliday() {
			return solarHoliday;
		}

		public String getTerm() {
			return term;
		}

		public int getType() {
			return type;
		}

		public void setLunar(String[] lunar) {
			this.lunar = lunar;
		}

		public void setLunarHoliday(String lunarHoliday) {
			this.lunarHoliday = lunarHoliday;
		}

		/**
		 * Unlike the other setters, this one takes three ints and builds a new array in year,
		 * month, day order, so setSolar(1, 2, 3) stores {1, 2, 3}. The values are stored exactly
		 * as passed, with no range check.
		 */
		public void setSolar(int year, int month, int day) {
			solar = new int[] { year, month, day };
		}

		public void setSolarHoliday(String solarHoliday) {
			this.solarHoliday = solarHoliday;
		}

		public void setTerm(String term) {
			this.term = term;
		}

		public void setType(int type) {
			this.type = type;
		}
	}

	/**
	 * @Description:TODO: 返回内容实体类
	 * 
	 */
	public static class MyContentBean implements Serializable {
		/**
		 * All eight fields are strings, including REQUIRE_DATE and ID, so no date or number
		 * parsing happens in this class.
		 */
		private String REQUIRE_DATE;
		private String FACTORY;
		private String AREA;
		private String BUILD;
		private String FLOOR;
		private String POSITION;
		private String CATEGORY;
		private String ID;

		public String getAREA() {
			return AREA;
		}

		public String getBUILD() {
			return BUILD;
		}

		public String getCATEGORY() {
			return CATEGORY;
		}

		public String getFACTORY() {
			return FACTORY;
		}

		public String getFLOOR() {
			return FLOOR;
		}

		public String getID() {
			return ID;
		}

		public String getPOSITION() {
			return POSITION;
		}

		public String getREQUIRE_DATE() {
			return REQUIRE_DATE;
		}

		public void setAREA(String aREA) {
			AREA = aREA;
		}

		public void setBUILD(String bUILD) {
			BUILD = bUILD;
		}

		public void setCATEGORY(String cATEGORY) {
			CATEGORY = cATEGORY;
		}

		public void setFACTORY(String fACTORY) {
			FACTORY = fACTORY;
		}

		public void setFLOOR(String fLOOR) {
			FLOOR = fLOOR;
		}

		public void setID(String iD) {
			ID = iD;
		}

		public void setPOSITION(String pOSITION) {
			POSITION = pOSITION;
		}

		public void setREQUIRE_DATE(String rEQUIRE_DATE) {
			REQUIRE_DATE = rEQUIRE_DATE;
		}

		@Override
		public String toString() {
			// The output leaves out ID, so two records that differ only in ID print the same.
			return "MyContentBean{" + "REQUIRE_DATE='" + REQUIRE_DATE + '\''
					+ ", FACTORY='" + FACTORY + '\'' + ", AREA='" + AREA + '\''
					+ ", BUILD='" + BUILD + '\'' + ", FLOOR='" + FLOOR + '\''
					+ ", POSITION='" + POSITION + '\'' + ", CATEGORY='"
					+ CATEGORY + '\'' + '}';
		}
	}
}
