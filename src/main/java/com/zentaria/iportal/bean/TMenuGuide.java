package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Menu entry stored through LitePal and also filled from JSON by fastjson; Serializable so a whole
 * entry can be written as one object.
 */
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
	
	/**
	 * fastjson reads and writes this field under the JSON key "Name".
	 */
	@JSONField(name = "Name")
	private String menuName;
	
	private String tag;
	
	/**
	 * Defaults to "N" when the JSON omits the key.
	 */
	private String waterMark = "N";
	
	private String type;
	
	private String androidClass;
	
	/**
	 * Bound to JSON key "Url".
	 */
	@JSONField(name = "Url")
	private String webURL;
	
	private String args;
	
	private String mark;
	
	/**
	 * Bound to JSON key "Icon".
	 */
	@JSONField(name = "Icon")
	private String iconName;
	
	/**
	 * Also defaults to "N" when the key is absent.
	 */
	private String isLogin = "N";
	
	/**
	 * Stays 0 when absent; because it is an int, a non-numeric JSON value makes parsing fail.
	 */
	private int isValidate = 0;
	
	private int isValidClk = 0;
	
	/**
	 * -1 lies below any real order, so unset entries come first in an ascending sort; usrOdr uses
	 * the same default.
	 */
	private int odr = -1;
	
	private int usrOdr = -1;
	
	/**
	 * Bound to JSON key "NewName".
	 */
	@JSONField(name = "NewName")
	private String newMenuName;
	
	/**
	 * Bound to "UpdateVersion"; stays "0" when the key is missing.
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
