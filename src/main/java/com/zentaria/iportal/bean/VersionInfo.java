package com.zentaria.iportal.bean;

/**
 * Update-check reply. The version fields are added on top of CommonResult's.
 */
public class VersionInfo extends CommonResult {
    private static final long serialVersionUID = 1L;
	private String android_ver; // 版本号
	/**
	 * This is the only numeric field. It is 0 until set, while android_ver holds the version as a
	 * string.
	 */
	private int android_version_code;
	private String android_update_url; // 下载的路径
	private String android_version_desc; // 升级的描述
	/** "Y" when the update is to be taken from the application market instead of the download URL. */
	private String applicationMarket;
	/** Heading shown above the update description; empty keeps the dialog's default. */
	private String titleDesc;

	public String getApplicationMarket() {
		return applicationMarket;
	}

	public void setApplicationMarket(String applicationMarket) {
		this.applicationMarket = applicationMarket;
	}

	public String getTitleDesc() {
		return titleDesc;
	}

	/** Dialog title of the update prompt. */
	private String title;
	/** Line under the description naming the new version (and its size). */
	private String androidVersionTitle;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAndroidVersionTitle() {
		return androidVersionTitle;
	}

	public void setAndroidVersionTitle(String androidVersionTitle) {
		this.androidVersionTitle = androidVersionTitle;
	}

	public void setTitleDesc(String titleDesc) {
		this.titleDesc = titleDesc;
	}

	/**
	 * @return the android_ver
	 */
	public String getAndroid_ver() {
		return android_ver;
	}

	/**
	 * @param android_ver
	 *            the android_ver to set
	 */
	public void setAndroid_ver(String android_ver) {
		this.android_ver = android_ver;
	}

	/**
	 * @return the android_update_url
	 */
	public String getAndroid_update_url() {
		return android_update_url;
	}

	/**
	 * @param android_update_url
	 *            the android_update_url to set
	 */
	public void setAndroid_update_url(String android_update_url) {
		this.android_update_url = android_update_url;
	}

	/**
	 * @return the android_version_desc
	 */
	public String getAndroid_version_desc() {
		return android_version_desc;
	}

	/**
	 * @param android_version_desc
	 *            the android_version_desc to set
	 */
	public void setAndroid_version_desc(String android_version_desc) {
		this.android_version_desc = android_version_desc;
	}

	@Override
	public String toString() {
		// The output prints all four version fields.
		return "VersionInfo [android_ver=" + android_ver
				+ ", android_version_code=" + android_version_code
				+ ", android_update_url=" + android_update_url
				+ ", android_version_desc=" + android_version_desc + "]";
	}

	/**
	 * @return the android_version_code
	 */
	public int getAndroid_version_code() {
		return android_version_code;
	}

	/**
	 * @param android_version_code
	 *            the android_version_code to set
	 */
	public void setAndroid_version_code(int android_version_code) {
		this.android_version_code = android_version_code;
	}

	/**
	 * Key names for the "GetVersionInfoResult" reply. FLAG names the reply element. The constant
	 * ANDROID_VER_CODE holds the key "ANDROID_VERSION_CODE", so the two names differ.
	 */
	public static class TAG {
		public static final String FLAG = "GetVersionInfoResult";
		public static final String ANDROID_VER = "ANDROID_VER";
		public static final String ANDROID_VER_CODE = "ANDROID_VERSION_CODE";
		public static final String ANDROID_VERSION_DESC = "ANDROID_VERSION_DESC";
		public static final String ANDROID_UPDATE_URL = "ANDROID_UPDATE_URL";
	}
}
