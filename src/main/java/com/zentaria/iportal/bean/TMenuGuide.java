/*
 * Describes one menu entry both as a LitePal row, through DataSupport, and as an object that
 * fastjson fills from JSON, where @JSONField maps the keys Name, Url, Icon, NewName and
 * UpdateVersion onto their fields. Fields absent from the input keep their initial values: "N" for
 * the watermark and login flags, 0 for both validation ints, -1 for both orders and "0" for the
 * update marker. The second set of fields and alias setters at the end takes in the other menu
 * list and writes to the same storage, so androidClass, groupId, parentMenuId, odr and usrOdr
 * serve both sources.
 */
package com.zentaria.iportal.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class TMenuGuide extends DataSupport implements Serializable{
	public static class TAG{
		public static final String GROUPID = "GroupID";
		public static final String PARENTMENUID = "ParentMenuId";
		public static final String MENUID = "MenuID";
		public static final String MENUNAME = "MenuName";
		public static final String TAG = "Tag";
		public static final String WATERMARK = "WaterMark";
		public static final String TYPE = "Type";
		public static final String ANDROIDCLASS = "AndroidClass";
		public static final String WEBURL = "WebURL";
		public static final String ARGS = "Args";
		public static final String MARK = "Mark";
		public static final String ICONNAME = "IconName";
		public static final String ISLOGIN ="IsLogin";
		public static final String ISVALIDATE = "IsValidate";
		public static final String ISVALIDCLK = "IsValidClk";
		public static final String ODR = "Odr";
		public static final String USRODR = "UsrOdr";
		public static final String NEWMENUNAME = "NewMenuName";
		public static final String NEEDUPDATE = "NeedUpdate";
		
	}
	
	private String groupId;
	private String parentMenuId;
	private String menuID;
	
	@JSONField(name = "Name")
	private String menuName;
	
	private String tag;
	
	private String waterMark = "N";
	
	private String type;
	
	private String androidClass;
	
	@JSONField(name = "Url")
	private String webURL;
	
	private String args;
	
	private String mark;
	
	@JSONField(name = "Icon")
	private String iconName;
	
	private String isLogin = "N";
	
	/**
	 * isValidate and isValidClk are plain ints that start at 0, so an entry built without them
	 * reads 0 rather than null.
	 */
	private int isValidate = 0;
	
	private int isValidClk = 0;
	
	/**
	 * -1 marks an order that no source has set; setMenuOrder and setMyOrder leave it at -1 when
	 * they receive null.
	 */
	private int odr = -1;
	
	private int usrOdr = -1;
	
	@JSONField(name = "NewName")
	private String newMenuName;
	
	/**
	 * Filled from the JSON key UpdateVersion but kept as text, holding "0" until something sets
	 * it.
	 */
	@JSONField(name = "UpdateVersion")
	private String needUpdate = "0";

	public String getAndroidClass() {
		return androidClass;
	}

	public String getArgs() {
		return args;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getIconName() {
		return iconName;
	}

	public String getIsLogin() {
		return isLogin;
	}

	public int getIsValidClk() {
		return isValidClk;
	}

	public int getIsValidate() {
		return isValidate;
	}

	public String getMark() {
		return mark;
	}

	public String getMenuID() {
		return menuID;
	}

	public String getMenuName() {
		return menuName;
	}

	public String getNeedUpdate() {
		return needUpdate;
	}

	public String getNewMenuName() {
		return newMenuName;
	}

	public int getOdr() {
		return odr;
	}

	public String getParentMenuId() {
		return parentMenuId;
	}

	public String getTag() {
		return tag;
	}

	public String getType() {
		return type;
	}

	public int getUsrOdr() {
		return usrOdr;
	}

	public String getWaterMark() {
		return waterMark;
	}

	public String getWebURL() {
		return webURL;
	}

	public void setAndroidClass(String androidClass) {
		this.androidClass = androidClass;
	}

	public void setArgs(String args) {
		this.args = args;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public void setIsLogin(String isLogin) {
		this.isLogin = isLogin;
	}

	public void setIsValidClk(int isValidClk) {
		this.isValidClk = isValidClk;
	}

	public void setIsValidate(int isValidate) {
		this.isValidate = isValidate;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setMenuID(String menuID) {
		this.menuID = menuID;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public void setNeedUpdate(String needUpdate) {
		this.needUpdate = needUpdate;
	}

	public void setNewMenuName(String newMenuName) {
		this.newMenuName = newMenuName;
	}

	public void setOdr(int odr) {
		this.odr = odr;
	}

	public void setParentMenuId(String parentMenuId) {
		this.parentMenuId = parentMenuId;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUsrOdr(int usrOdr) {
		this.usrOdr = usrOdr;
	}

	public void setWaterMark(String waterMark) {
		this.waterMark = waterMark;
	}

	public void setWebURL(String webURL) {
		this.webURL = webURL;
	}

	/*
	 * The menu list of MenuGuideList (JsonAccount) names some of the fields above differently:
	 * AndroidClassName is androidClass, GroupID groupId, ParentMenuID parentMenuId, MenuOrder odr
	 * and MyOrder usrOdr. The rest are its own.
	 */
	/** "0" usable, "1" in development, "2" planned, "3" needs a login. */
	private String menuState;
	/** "2" a web page, "3" a web page whose URL the server gives first; "0", "1", "4" a native screen. */
	private String menuType;
	/** Badge images of a new or a popular entry. */
	private String newPath;
	private String hotPath;
	private String isShow;
	/** "Y" when the entry is in the user's own menu. */
	private String myMenu;
	private String groupAddId;

	public String getClassName() {
		return androidClass;
	}

	/**
	 * Writes androidClass, the same field setAndroidClass sets, so whichever of the two setters
	 * runs last decides the value.
	 */
	public void setClassName(String className) {
		this.androidClass = className;
	}

	public String getGroupID() {
		return groupId;
	}

	public void setGroupID(String groupID) {
		this.groupId = groupID;
	}

	public String getMenuPID() {
		return parentMenuId;
	}

	public void setMenuPID(String menuPID) {
		this.parentMenuId = menuPID;
	}

	/**
	 * Takes a boxed Integer so that a null MenuOrder leaves odr at its earlier value, which is -1
	 * if nothing set it. A value of 5 sets odr to 5.
	 */
	public void setMenuOrder(Integer menuOrder) {
		if (menuOrder != null) {
			this.odr = menuOrder;
		}
	}

	/**
	 * Applies the same null rule as setMenuOrder, but to usrOdr.
	 */
	public void setMyOrder(Integer myOrder) {
		if (myOrder != null) {
			this.usrOdr = myOrder;
		}
	}

	/** The list sends IsValidate as text; empty counts as 0. */
	public void setIsValidate(String isValidate) {
		// Trims before parsing, so " 2 " gives 2. Null and "" give 0 through TextUtils.isEmpty,
		// but "  " is not empty: it trims to "" and parseInt throws NumberFormatException, as it
		// does for any non-digit text.
		this.isValidate = TextUtils.isEmpty(isValidate) ? 0 : Integer.parseInt(isValidate.trim());
	}

	public String getMenuState() {
		return menuState;
	}

	public void setMenuState(String menuState) {
		this.menuState = menuState;
	}

	public String getMenuType() {
		return menuType;
	}

	public void setMenuType(String menuType) {
		this.menuType = menuType;
	}

	public String getNewPath() {
		return newPath;
	}

	public void setNewPath(String newPath) {
		this.newPath = newPath;
	}

	public String getHotPath() {
		return hotPath;
	}

	public void setHotPath(String hotPath) {
		this.hotPath = hotPath;
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public String getMyMenu() {
		return myMenu;
	}

	public void setMyMenu(String myMenu) {
		this.myMenu = myMenu;
	}

	public String getGroupAddId() {
		return groupAddId;
	}

	public void setGroupAddId(String groupAddId) {
		this.groupAddId = groupAddId;
	}

	/**
	 * Lists eighteen fields. needUpdate and the seven fields of the second set do not appear, and
	 * newMenuName is printed without the quotes given to the string fields before it.
	 */
	@Override
	public String toString() {
		return "TMenuGuide{" +
				"groupId='" + groupId + '\'' +
				", parentMenuId='" + parentMenuId + '\'' +
				", menuID='" + menuID + '\'' +
				", menuName='" + menuName + '\'' +
				", tag='" + tag + '\'' +
				", waterMark='" + waterMark + '\'' +
				", type='" + type + '\'' +
				", androidClass='" + androidClass + '\'' +
				", webURL='" + webURL + '\'' +
				", args='" + args + '\'' +
				", mark='" + mark + '\'' +
				", iconName='" + iconName + '\'' +
				", isLogin='" + isLogin + '\'' +
				", isValidate=" + isValidate +
				", isValidClk=" + isValidClk +
				", odr=" + odr +
				", usrOdr=" + usrOdr +
				", newMenuName=" + newMenuName +
				'}';
	}
}
